/*
 * Servlet that streams an image out of a file archive below the working directory, chosen by the
 * request's query string. service expands the query into candidate paths and drops any that
 * resolve outside the working directory. For each remaining candidate it opens the archive named
 * by the parent directory, tries numbered deliveries from the highest down, and then tries the
 * unnumbered archive. The first candidate whose entry can be read is copied to the response and
 * ends the request. Failures are logged and the next candidate is tried.
 */
package welledex.application;

import AppServer.basic.PDBasicObject;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.StringTokenizer;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import wow.mobile.db.files.FileArchive;

public class RemoteImage extends HttpServlet
{
   /**
    * Set once in init to the JVM working directory and read by every request.
    */
   private String root_dir=null;
    
    public RemoteImage()
    {
    }

    public void init()
		throws ServletException
    {
		super.init();
			
		root_dir=System.getProperty("user.dir");		
    }

    public void service(HttpServletRequest request, HttpServletResponse response)
	throws IOException, ServletException
    {
		try
		{
		    // The query string is used as a path fragment and is appended directly to root_dir, so
		    // it needs a leading separator.
		    String requeststr = request.getQueryString();
			if(requeststr != null) 
			{
				String[] newPaths = new String[]{requeststr};
				
				try
				{
					// Braces give alternatives: "/img/{de;en}/a.png" yields "/img/de/a.png", then
					// "/img/en/a.png", then the literal query. If "}" comes before "{", substring
					// throws before newPaths is replaced, so only the query itself is tried.
					if(requeststr.indexOf("{")!=-1)
					{
						String before = requeststr.substring(0,requeststr.indexOf("{"));
						String after = requeststr.substring(requeststr.lastIndexOf("}")+1);
						String tmp = requeststr.substring(requeststr.indexOf("{")+1,requeststr.lastIndexOf("}"));
						
						String[] paths = PDBasicObject.getStringArray(tmp,";");
						newPaths = new String[paths.length+1];
						
						for(int i=0;i<paths.length;i++)
						{
							newPaths[i] = before + paths[i] + after;
						}
						newPaths[paths.length] = requeststr;
					}
				}
				catch(Exception e)
				{}
				
				for(int k=0;k<newPaths.length;k++)
				{
					String image_path = root_dir+newPaths[k];
										
					File file = new File(image_path);
					// Canonical-path check: a candidate such as "/../x" is skipped.
					if (!isInsideRoot(file))
					{
						continue;
					}
					
					String archiveName = file.getParent();
				    String fileName = file.getName();
				    FileArchive arc = new FileArchive();

					try
					{
						//collect the delivery numbers found next to the image directory
						ArrayList al_int= new ArrayList();
						// If the grandparent directory cannot be listed, list returns null and the
						// loop throws. The catch below logs this and moves on to the next
						// candidate.
						String[] tmp = file.getParentFile().getParentFile().list();
						String name = file.getParentFile().getName();
						for(int i=0;i<tmp.length;i++)
						{
							// For parent directory "pics" with a sibling "pics.3.dir", the tokens
							// are pics, 3 and dir, and only 3 parses as an Integer.
							if(tmp[i].indexOf(name+".dir")!=-1||tmp[i].indexOf(name+".config")!=-1)
							{
								StringTokenizer token = new StringTokenizer(tmp[i],".");
								while(token.hasMoreElements())
								{
									String tok = token.nextToken();
									try
									{
										Integer integer = new Integer(tok);
										if(!al_int.contains(integer))al_int.add(integer);
									}
									catch(Exception e)
									{
					
									}
								}
							}
						}
						
						//sort ascending; the deliveries are then tried from the highest number down
						Integer[] sorted = (Integer[])al_int.toArray(new Integer[0]);
						Arrays.sort(sorted);
													
						InputStream is = null;
						for(int i = sorted.length ; i>0 && is == null ; i--)
						{
							try
							{
								// A failed open or read closes the archive before the next lower
								// number is tried.
								arc.archiveOpenIn(archiveName,""+sorted[i-1]);	
								is = arc.recallFileAsStream(fileName);
							}
							catch(Exception ex)
							{
								arc.close();
							}
						}
						
						if(is == null)
						{
							// Fallback without a delivery number, used when no numbered archive
							// gave a stream.
							arc.archiveOpenIn(archiveName);
							is = arc.recallFileAsStream(fileName);
						}
						
					    if (is == null)
					    {
						    try
						    {
						        arc.close();
						        continue;
						    }
						    catch (Exception ex)
						    {
						        System.out.println("InputStream is null");
						     	ex.printStackTrace();
						    }
					    }

				        OutputStream os = response.getOutputStream();
				        
						int total_count=0;
						int count;
						StringBuffer temp= new StringBuffer(2000); 
						byte[] b= new byte[1000];

						try
						{
							for(;;)
					    	{
								count = is.read(b);
								if(count==-1)
								{
									break;
								}
								os.write(b, 0, count);
							}
						}
						finally
						{
							// The archive is closed even if closing either stream throws.
							try
							{
								is.close();
								os.close();
							}
							finally
							{
								arc.close();
							}
						}
						return;
					}
					catch(Exception e)
					{
						System.out.println("Log:... ERROR: RemoteImage.service(): e: "+String.valueOf(e.getMessage()));
					}
				}
			}
		}
   		catch(Exception ex)
		{
		    System.out.println("Log:... ERROR: RemoteImage.service(): ex: "+String.valueOf(ex.getMessage()));
		}	
    }
	
    //destroy  method
    public void destroy()
    {
    }
    
    //true if the file lies below the root directory
    private boolean isInsideRoot(File file)
    {
		try
		{
			String base = new File(root_dir).getCanonicalPath();
			// The trailing separator stops a sibling such as "/srv/app2" from matching root
			// "/srv/app". Any IOException counts as outside.
			if (!base.endsWith(File.separator)) base = base + File.separator;
			return file.getCanonicalPath().startsWith(base);
		}
		catch(IOException e)
		{
			return false;
		}
    }
    

	//separate cipher string
	private byte[] ckey = "CKEY_PLACEHOLDER".getBytes();
}
