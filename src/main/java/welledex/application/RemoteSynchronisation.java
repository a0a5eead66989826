package welledex.application;

import AppServer.basic.PDAppServerException;

import java.io.BufferedReader;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.PrintWriter;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;
import java.util.zip.CRC32;
import java.util.zip.Deflater;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;
import java.util.zip.ZipInputStream;
import java.util.zip.ZipOutputStream;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

/**
 * This class is the server class for remote client synchronisation between all
 * clients and the server. Thru this wow system will update there files with the
 * current one on the system. Only changed files will be up- or downloaded trough
 * the servlet.
 *
 */

public class RemoteSynchronisation extends HttpServlet
{
	/**
	 * The root dir of the wow system.
	 */
	private String root_dir = null;

	/**
	 * Flag which indicates if a update is available for the client.
	 */
	private boolean update_available = false;

	/**
	 * Total length of path for root dir.
	 */
	private int root_dir_length = 0;

	/**
	 * A hash table which contains all clients who have been logged in at this moment.
	 * The hash table works like [key = client ip address] [value = last function params]
	 * The last function params contains a String value, which indicates which function
	 * the servlet has been started, for the transmission of data between client and
	 * server.
	 */
	private Hashtable clients = new Hashtable();

	/**
	 * Two dimensional String array which contains file which are protected.
	 * The first column contains the file name and the second column the
	 * protection directive, which is for type of protection.
	 */
	private String[][] protected_files = new String[0][0];

	boolean clientHasNewClient = false;

	/**
	 * Initialation of servlet - called by servlet container.
	 * Here we get the root directory of systems and all protected files to
	 * determine if we have to send files to the client, which are protected.
	 */
	public void init() throws ServletException
	{
		this.root_dir = System.getProperty("user.dir");
		this.root_dir_length = root_dir.length();

		getProtectedFiles();
	}

	/**
	 * This function handles the get-requests of the client.
	 */
	public void doGet(HttpServletRequest request, HttpServletResponse response) throws ServletException, IOException
	{
		String function = request.getParameter("function");
		if( function == null) return;
		if( "".equals(function)) return;

		if( "checkServer".equals(function) )
		{
			PrintWriter writer = response.getWriter();
			writer.write("available");
			writer.close();
		}
	}

	/**
	 * This function handles the post-requests of the client.
	 */
	public void doPost(HttpServletRequest request, HttpServletResponse response) throws ServletException, IOException
	{
		try
		{
			// The body is read once: the zip protocol looks at it first, the older protocol after it.
			byte[] body = request.getInputStream().readAllBytes();
			clientHasNewClient = receiveDataFromClient(request, response, body);

			if( clientHasNewClient ) return;

			String client_ip = request.getRemoteAddr();
			String last_function = null;
			if( clients.containsKey(request.getRemoteAddr()))
			{
				last_function = (clients.get(client_ip)).toString();
			}

			//////////////////////////////////////////////////////////////////

			if( last_function == null)
			{
				//
				// At this point we know at least valid user want to login on server.
				// Now is is time to prepare for the next steps of functions
				//
				clients.put(client_ip, "login");

				StringBuffer buffer = new StringBuffer();

				int pos = 0;
				byte[] buff = new byte[4096];
				InputStream in  = new ByteArrayInputStream(body);
					while( (pos = in.read(buff)) != -1 )
					{
						buffer.append(new String(buff).substring(0, pos));
					}
				in.close();

				String xml = buffer.toString();
				int start = xml.indexOf("<PARAM name=\"functionlogs_available\">true</PARAM>");
				if( start == -1) clients.put(client_ip, "functionlogs");
				
				buffer = new StringBuffer();

				buffer.append("<CS_SYNC>");
				buffer.append("<PARAMS>");
				buffer.append("<PARAM name=\"status\">");
				buffer.append("success");
				buffer.append("</PARAM>");
				buffer.append("</PARAMS>");
				buffer.append("</CS_SYNC>");

				OutputStream out = response.getOutputStream();

				out.write(new String(buffer).getBytes());

				out.close();

			}
			else if( "login".equals(last_function))
			{
				//
				// In this case we expect the client send to the server the functionlogs
				// zip file. This file will be saved in the logs directory of the wow
				// system. You can say its compying the functionlogs file from the client
				// to the server, to keep track on server too what users have been doing
				// on their system.
				//
				clients.put(client_ip, "functionlogs");
				parseRequest("functionlogs", null, new ByteArrayInputStream(body));
			}
			else if( "functionlogs".equals(last_function))
			{
				//
				// At this point server has saved the functionlogs zip file for this client.
				// Now its time to check if there is a update for client.
				// 1. Get file list from client (file list consists of filename and crc value for file)
				// 2. Get file list from server (file list consists of filename and crc value for file)
				// 3. Compare
				//
				last_function = "getData()";
				clients.put(client_ip, "getData()");

				try
				{
					//
					// First part to send the updates for client.
					// Here we get and parse the client classes and there crc values for
					// sending back to the client the changed classes as archive
					//
					StringBuffer buffer = new StringBuffer();
					int pos = 0;
					byte[] buff = new byte[4096];

					InputStream in  = new ByteArrayInputStream(body);
					while( (pos = in.read(buff)) != -1 )
					{
						buffer.append(new String(buff).substring(0, pos));
					}

					String req = new String(buffer);

					Hashtable client_files = this.getClientFilesHastable(req);
					Hashtable server_files = this.getServerFilesHashtable(this.root_dir);

					boolean update_available;
					synchronized(this)
					{
						prepareArchive(server_files, client_files, this.root_dir, "");
						update_available = this.update_available;
					}

					if( update_available)
					{
						//
						// Yep, files for sending to client available
						//
						File zip_file = new File(this.root_dir + "\\_UpdateFilesForClient.zip");

						if( zip_file.exists())
						{
							buffer = new StringBuffer();

							buffer.append("<PARAM name=\"file_length\">");
							buffer.append(zip_file.length());
							buffer.append("</PARAM>");

							String str = new String(buffer);

							OutputStream out = response.getOutputStream();

							out.write(str.getBytes());

							out.close();
						}
					}
					else
					{
						//
						// No updates found
						//
						
						buffer = new StringBuffer();

						buffer.append("<PARAM name=\"file_length\">");
						buffer.append(-1);
						buffer.append("</PARAM>");

						String str = new String(buffer);

						OutputStream out = response.getOutputStream();

						out.write(str.getBytes());

						out.close();
					}
				}
				catch (Exception ex)
				{
					ex.printStackTrace();
				}
			}
			else if( "getData()".equals(last_function))
			{
				clients.put(client_ip, "transmit");

				// here we send the update zip file to client (single package)
				
				byte[] buff = new byte[10 * 1024];
				File zip_file = new File(this.root_dir + "\\_UpdateFilesForClient.zip");

				// Start send process to the client
				OutputStream out = response.getOutputStream();
				FileInputStream in = new FileInputStream(zip_file);
				int pos = 0;
				try
				{
					while( (pos = in.read(buff)) != -1 )
					{
						out.write(buff, 0, pos);
					}
					in.close();
					out.close();
				}
				catch( Exception ex)
				{
					ex.printStackTrace();
					out.close();
					in.close();
				}
				
				// delete update zip
				zip_file.delete();
				
				clients.remove(client_ip);
				
				last_function = null;
				
				this.clientHasNewClient = true;
			}
		}
		catch(Throwable ex)
		{
			System.out.println("Log:... [ERROR] " + ex.getMessage());
			ex.printStackTrace();
		}
	}

	private Hashtable hashClients = new Hashtable(); 
	
	/**
	 * This function receives the data from client.
	 * @param request Request object
	 * @param response Response object
	 * @param body The request's body
	 * @return Boolean value which returns if there is a new client
	 */
	private boolean receiveDataFromClient(HttpServletRequest request, HttpServletResponse response, byte[] body)
	{
		Hashtable receivedFiles = new Hashtable();

		try
		{
			InputStream input = new ByteArrayInputStream(body);
			if( input != null )
			{
				ZipInputStream zip_in = new ZipInputStream(input);

				ZipEntry entry = null;

				this.clientHasNewClient = false;
				while( true )
				{
					entry = zip_in.getNextEntry();

					if( entry != null )
					{
						if( "request.xml".equals(entry.getName())) clientHasNewClient = true;
					}

					if( entry != null )
					{
						byte[] buff = new byte[4096];
						int len = 0;
						ByteArrayOutputStream baos = new ByteArrayOutputStream();
						while( (len = zip_in.read(buff)) != -1 )
						{
							baos.write(buff, 0, len);
						}
						receivedFiles.put(entry.getName(), baos.toByteArray());
						baos.close();
					}
					else
					{
						input.close();
						break;
					}
				}
				zip_in.close();

				input.close();
			}
		}
		catch(Exception ex)
		{
			System.out.println("Log:... [ERROR] 2001 [MESSAGE] Error processing server response");
			System.out.println("Log:... [ERROR] 2001 [EXCEPTION] " + ex.getMessage());
			ex.printStackTrace();
			return false;
		}

		if( this.clientHasNewClient) this.processClientRequest(request, response, receivedFiles);
				
		receivedFiles.clear();
		
		receivedFiles = null;
		
		return clientHasNewClient;
	}

	/**
	 * This function processes the client request. Here we start with creating a response for client.
	 * @param request Request object
	 * @param response Response object
	 * @param receivedFiles Hashtable which contains all receives from client. In this hashtable is also the request file include.
	 */
	private void processClientRequest(HttpServletRequest request, HttpServletResponse response, Hashtable receivedFiles)
	{
		if( !receivedFiles.containsKey("request.xml"))
		{
			System.out.println("Log:... [REQUEST STRUCTURE UNKNOWN]");
			return;
		}

		String xml = "";
		try
		{
			xml = new String((byte[])receivedFiles.get("request.xml"));
		}
		catch(Exception ex)
		{
			ex.printStackTrace();
		}
		
		int sIndex = 0;
		int eIndex = 0;

		String function = null;
		String sessionID = null;
		String version = null;

		if( xml.indexOf("<FUNCTION name=\"") > 0)
		{
			sIndex = xml.indexOf("<FUNCTION name=\"") + 16;
			eIndex = xml.indexOf("\" />", sIndex);
			function = xml.substring(sIndex, eIndex);
		}

		if( xml.indexOf("<SESSION value=\"") > 0)
		{
			sIndex = xml.indexOf("<SESSION value=\"") + 16;
			eIndex = xml.indexOf("\" />", sIndex);
			sessionID = xml.substring(sIndex, eIndex);
		}

		if( sessionID != null && function != null )
		{
			if( !"login".equals(function))
			{
				//
				// Check if client has ever logged in
				//
				if( ! hashClients.containsKey(sessionID))
				{
					System.out.println("Log:... [ERROR] 2005 [MESSAGE] Client has no permission to access the server!!!");
					System.out.println("Log:... [ERROR] 2005 [CLIENT IP] " + request.getRemoteAddr());
					System.out.println("Log:... [ERROR] 2005 [CLIENT HOST] " + request.getRemoteHost());
					return;
				}
			}
		}
		
		StringBuffer buffer = new StringBuffer();
	
		if( function != null)
		{
			if( "login".equals(function))
			{
				//
				// Only for login session we need to check if the version is up to date
				//
				if( xml.indexOf("<VERSION value=\"") > 0)
				{
					sIndex = xml.indexOf("<VERSION value=\"") + 16;
					eIndex = xml.indexOf("\" />", sIndex);
					version = xml.substring(sIndex, eIndex);
				}
	
				sessionID = request.getSession().getId();

				//
				// set new session now
				//

				buffer.append("<CS_SYNC>");
				buffer.append("<FUNCTION name=\"login\" />");
				buffer.append("<SESSION value=\"" + sessionID + "\" />");
				buffer.append("</CS_SYNC>");

				sendDataToClient(request, response, buffer.toString(), null);
				
				hashClients.put(sessionID, "login");
	
			}
			else if( "functionLogs".equals(function))
			{
				//
				// function logs save (this are the logs which will be send from client program)
				//
				buffer.append("<CS_SYNC>");
				buffer.append("<FUNCTION name=\"functionLogs\" />");
				buffer.append("<SESSION value=\"" + sessionID + "\" />");
				buffer.append("</CS_SYNC>");
	
				saveFunctionLogs(receivedFiles, sessionID);

				sendDataToClient(request, response, buffer.toString(), null);
				
				hashClients.put(sessionID, "functionLogs");
		
			}
			else if( "clientsync".equals(function))
			{
				//
				// In this case we have to check if the client files are up to date with server files
				//

				buffer.append("<CS_SYNC>");
				buffer.append("<FUNCTION name=\"clientsync\" />");
				buffer.append("<SESSION value=\"" + sessionID + "\" />");
				buffer.append("<PARAM name=\"file_length\">");

				Hashtable client_files = this.getClientFilesHastable(xml);
				Hashtable server_files = this.getServerFilesHashtable(this.root_dir);

				boolean update_available;
				synchronized(this)
				{
					prepareArchive(server_files, client_files, this.root_dir, sessionID);
					update_available = this.update_available;
				}

				if( update_available)
				{
					File zip_file = new File(this.root_dir + "/" + sessionID  + "_UpdateFilesForClient.zip");

					if( zip_file.exists())
					{
						buffer.append(zip_file.length());
					}
				}
				else
				{
					buffer.append(-1);
				}

				buffer.append("</PARAM>");

				buffer.append("</CS_SYNC>");

				sendDataToClient(request, response, buffer.toString(), null);
				hashClients.put(sessionID, "clientsync");

			}
			else if( "getData".equals(function))
			{
				byte[] buff = new byte[10 * 1024];

				File zip_file = new File(this.root_dir + "/" + sessionID  + "_UpdateFilesForClient.zip");

				// Start send process to the client
				try
				{
					OutputStream out = response.getOutputStream();
					FileInputStream in = new FileInputStream(zip_file);
					try
					{
						int pos = 0;
						while( (pos = in.read(buff)) != -1 )
						{
							out.write(buff, 0, pos);
						}
					}
					finally
					{
						in.close();
					}
					out.close();
				}
				catch( Exception ex)
				{
					System.out.println("Log:... [ERROR] 2007 [MESSAGE] Error sending update to client");
					System.out.println("Log:... [ERROR] 2007 [EXCEPTION] " + ex.getMessage());
					ex.printStackTrace();
				}
				
				// delete update zip
				zip_file.delete();
	
				hashClients.remove(sessionID);
			}
			else
			{
				System.out.println("Log:... [ERROR] 2010 [MESSAGE] Unknown function called!!!");
				System.out.println("Log:... [ERROR] 2010 [FUNCTION] " + function);
				System.out.println("Log:... [ERROR] 2010 [CLIENT IP] " + request.getRemoteAddr());
				System.out.println("Log:... [ERROR] 2010 [CLIENT HOST] " + request.getRemoteHost());
			}
		}
	}

	/**
	 * This function sends a response to client.
	 * @param request Request object
	 * @param response Response object
	 * @param xml XML which will be send to client
	 * @param files Optional array of files for sending to client
	 */
	private void sendDataToClient(HttpServletRequest request, HttpServletResponse response, String xml, File[] files)
	{
		try
		{
			ByteArrayOutputStream baos = new ByteArrayOutputStream();
			ZipOutputStream zos = new ZipOutputStream(baos);
			zos.setMethod(ZipOutputStream.DEFLATED);
	
			Hashtable response_files = new Hashtable();
	
			ZipEntry requestEntry = new ZipEntry("response.xml");
			zos.putNextEntry(new ZipEntry(requestEntry));
			zos.write(xml.getBytes());
			zos.closeEntry();
	
			if( files != null)
			{
				for( int i = 0 ; i < files.length ; i ++)
				{
					File file = files[i];
					ZipEntry zEntry = new ZipEntry(file.getName());
					zos.putNextEntry(new ZipEntry(zEntry));
					zos.write(getBytesForFile(file));
					zos.closeEntry();
				} // for
			}
			zos.flush();
			zos.close();
	
			OutputStream os = response.getOutputStream();

			os.write(baos.toByteArray());
	
			os.close();
		}
		catch( Throwable ex)
		{
			System.out.println("Log:... [ERROR] 2000 [MESSAGE] Error sending data to client");
			System.out.println("Log:... [ERROR] 2000 [EXCEPTION] " + ex.getMessage());
			ex.printStackTrace();
		}
	}

	/**
	 * This function returns the bytes for an given file.
	 * @param file File from which we want get the bytes
	 * @return Byte array for file
	 */
	private byte[] getBytesForFile(File file)
	{
		try
		{
			FileInputStream fis = new FileInputStream(file);
			ByteArrayOutputStream baos = new ByteArrayOutputStream();
			byte[] b = new byte[20000];   int len = 0;   while ((len = fis.read(b)) != -1) baos.write(b, 0, len);   byte[] file_bytes = baos.toByteArray();
			baos.close();
			fis.close();
			return file_bytes;
		}
		catch( Exception ex)
		{
		}
		return new byte[0];
	}

	/**
	 * This function saves on server the received functionlogs file from client.
	 * It saves them and execute extractFunctionLogs function for expand them
	 *
	 * @param receivedFiles All received files in a hashtable
	 * @param sessionID Session ID of the client
	 */
	private void saveFunctionLogs(Hashtable receivedFiles, String sessionID)
	{
		try
		{
			if( receivedFiles.containsKey("Functionlogs.zip"))
			{
				File log_dir = new File(this.root_dir + "/logs/");
				if( !log_dir.exists()) log_dir.mkdirs();

				File functionlogs = new File(this.root_dir + "/logs/" + sessionID  + "_ClientFunctionLog.zip");

				FileOutputStream fos = new FileOutputStream(functionlogs);

				fos.write((byte[])receivedFiles.get("Functionlogs.zip"));

				fos.close();
				extractFunctionLogs(functionlogs);
			}
		}
		catch( Exception ex)
		{
			System.out.println("Log:... [ERROR] 2006 [MESSAGE] Error saving function logs");
			System.out.println("Log:... [ERROR] 2006 [EXCEPTION] " + ex.getMessage());
			ex.printStackTrace();
		}
	}

	/**
	 * This function expand the functionlogs file from client and
	 * saves it in the logs directory of the server
	 * @param functionlogs Zip file which contains all logs from client
	 */
	private void extractFunctionLogs(File functionlogs)
	{
		try
		{
			File temp_dir = new File(this.root_dir + "/logs/temp/");
			temp_dir.mkdirs();

			ZipFile zip_file = new ZipFile(functionlogs);

			Enumeration _enum = zip_file.entries();

			while( _enum.hasMoreElements())
			{
				ZipEntry entry = (ZipEntry)_enum.nextElement();

				InputStream in = zip_file.getInputStream(entry);

				/////////////////////////////////////////////////////////

				if( "function.log".equals(entry.getName()) )
				{
					File orig_function_log = new File(this.root_dir + "/function.log");

					if( orig_function_log.exists())
					{
						File new_function_log = new File(this.root_dir + "/logs/temp/function.log");

						FileOutputStream output = new FileOutputStream(new_function_log);

						byte[] buff = new byte[4096];
						int pos = 0;
						while( (pos = in.read(buff)) != -1)
						{
							output.write(buff, 0, pos);
						}

						output.close();
						in.close();

						///////////

						int line_pos = 0;
						FileWriter writer = new FileWriter(orig_function_log.getAbsolutePath(), true);
						BufferedReader reader = new BufferedReader(new FileReader(new_function_log));

						while( reader.ready() )
						{
							line_pos ++;
							String line = reader.readLine();

							if( line_pos >= 10 )
							{
								//
								// first 9 lines are unessesary xml
								//
								if( line == null) continue;

								writer.write("\r\n");
								writer.write(line);
							}
						}

						reader.close();
						writer.close();

						new_function_log.delete();
						continue;
					}

					//
					// no function log on server yet, so the received one is taken as it is
					//
					byte[] buff = new byte[4096];
					int pos = 0;
					FileOutputStream out = new FileOutputStream(orig_function_log);
					while( (pos = in.read(buff)) != -1)
					{
						out.write(buff, 0, pos);
					}
					out.close();
					in.close();
					continue;
				}

				/////////////////////////////////////////////////////////

				byte[] buff = new byte[4096];
				int pos = 0;

				String entry_name = entry.getName();

				int index = entry_name.indexOf("logs\\");
				if( index != -1)
				{
					entry_name = entry_name.substring(index + 5);
				}

				File target_file = new File(this.root_dir + "/logs/" + entry_name);
				if( ! isInsideLogDir(target_file))
				{
					System.out.println("Log:... [ERROR] 2008 [MESSAGE] Log entry outside of logs directory skipped");
					System.out.println("Log:... [ERROR] 2008 [ENTRY] " + entry.getName());
					in.close();
					continue;
				}

				FileOutputStream out = new FileOutputStream(target_file);

				while( (pos = in.read(buff)) != -1)
				{
					out.write(buff, 0, pos);
				}

				out.close();
				in.close();
			}

			zip_file.close();

			temp_dir.delete();
			functionlogs.delete();

		}
		catch(Exception ex)
		{
			ex.printStackTrace();
		}
	}

	/**
	 * Checks whether the given file lies within the logs directory of the server.
	 * @param file File to check
	 * @return true if the file is located below the logs directory
	 */
	private boolean isInsideLogDir(File file) throws IOException
	{
		String base = new File(this.root_dir + "/logs/").getCanonicalPath();
		if( ! base.endsWith(File.separator) && ! base.endsWith("\\"))
		{
			base = base + File.separator;
		}
		String target = file.getCanonicalPath();
		return target.startsWith(base) && target.length() > base.length();
	}

	/**
	 * Extract all client files from a string. A client file consists of info (file name and crc value)
	 * @param xml XML String which contains info about client files
	 * @return Array with informations about client
	 */
	private String[][] getClientFiles(String xml)
	{
		try
		{
			int start = xml.indexOf("<FILE name=\"");
			int end = xml.indexOf("\" crc=\"", start);

			Vector vecFiles = new Vector();

			while( start != -1)
			{
				String[] file = new String[2];
				file[0] = xml.substring(start+12, end);
				start = end;
				end = xml.indexOf("\" />", start);
				file[1] = xml.substring(start+7, end);
				vecFiles.addElement(file);
				start = xml.indexOf("<FILE name=\"", end);
				end = xml.indexOf("\" crc=\"", start);
			}

			String[][] client_files = new String[vecFiles.size()][2];
			client_files = (String[][])vecFiles.toArray(client_files);

			vecFiles = null;

			try{ System.gc();}catch(Exception e){}

			return client_files;
		}
		catch( Exception ex)
		{
			ex.printStackTrace();
		}
		return null;

	}

	/**
	 * Extract all client files from a string. A client file consists of info (file name and crc value)
	 * @param xml XML String which contains info about client files
	 * @return Hashtable with informations about client as String array
	 */
	private Hashtable getClientFilesHastable(String xml)
	{
		try
		{
			int start = xml.indexOf("<FILE name=\"");
			int end = xml.indexOf("\" crc=\"", start);

			Hashtable hashFiles = new Hashtable();

			while( start != -1)
			{
				String[] file = new String[2];
				file[0] = xml.substring(start+12, end);
				start = end;
				end = xml.indexOf("\" />", start);
				file[1] = xml.substring(start+7, end);
				hashFiles.put(file[0], file);
				start = xml.indexOf("<FILE name=\"", end);
				end = xml.indexOf("\" crc=\"", start);
			}

			try{System.gc();}catch(Exception e){}

			return hashFiles;
		}
		catch( Exception ex)
		{
			ex.printStackTrace();
		}

		return null;
	}

	/**
	 * Get all server file as informations. Here we access the each file from server dir
	 * @param root_dir Root dir of system
	 * @return Array with all informations about server files
	 */
	private String[][] getServerFiles(String root_dir)
	{
		try
		{
			int len = root_dir.length();

			File[] files = getInstalledFiles(root_dir);
			String[][] server_files = new String[files.length][2];

			createRequestXML(files);

			Vector vec_files = new Vector();

			for( int i = 0 ; i < this.protected_files.length ; i ++)
			{
				String type = this.protected_files[i][1];
				if( "protectifexists".equals(type))
				{
					vec_files.addElement(this.protected_files[i][0]);
				}
				else if( "no_protect".equals(type))
				{
					vec_files.addElement(this.protected_files[i][0]);
				}
			}

			File[] new_files = new File[files.length + vec_files.size()];
			for( int i = 0 ; i < files.length ; i ++)
			{
				new_files[i] = files[i];
			}
			for( int i = 0 ; i < vec_files.size() ; i ++)
			{
				new_files[i + files.length] = new File(root_dir + "\\" + vec_files.get(i).toString());
			}

			for( int i = 0 ; i < new_files.length ; i ++)
			{
				String file_path = new_files[i].getAbsolutePath();
				server_files[i][0] = getFileDesc(file_path);
				server_files[i][1] = Long.toString(getFileCRC(file_path));
			}

			files = null;

			try{System.gc();}catch(Exception e){}

			return server_files;
		}
		catch( Exception ex)
		{
			ex.printStackTrace();
		}

		return null;
	}

	/**
	 * Gets informations about all files on server.
	 * @param root_dir the root dir from our system
	 * @return Hashtable with all informations about server files
	 */
	private Hashtable getServerFilesHashtable(String root_dir)
	{
		try
		{
			int len = root_dir.length();

			File[] files = getInstalledFiles(root_dir);

			Vector vec_files = new Vector();

			for( int i = 0 ; i < this.protected_files.length ; i ++)
			{
				String type = this.protected_files[i][1];
				if( "protectifexists".equals(type))
				{
					vec_files.addElement(this.protected_files[i][0]);
				}
				else if( "no_protect".equals(type))
				{
					vec_files.addElement(this.protected_files[i][0]);
				}
			}

			File[] new_files = new File[files.length + vec_files.size()];
			for( int i = 0 ; i < files.length ; i ++)
			{
				new_files[i] = files[i];
			}
			for( int i = 0 ; i < vec_files.size() ; i ++)
			{
				new_files[i + files.length] = new File(root_dir + "/" + vec_files.get(i).toString());
			}

			files = new_files;

			Hashtable server_files = new Hashtable();

			createRequestXML(files);

			for( int i = 0 ; i < files.length ; i ++)
			{
				String[] server_file = new String[2];

				String file_path = files[i].getAbsolutePath();
				server_file[0] = getFileDesc(file_path);
				server_file[1] = Long.toString(getFileCRC(file_path));

				server_files.put(server_file[0], server_file);
			}

			files = null;

			try{System.gc();}catch(Exception e){}

			return server_files;
		}
		catch( Exception ex)
		{
			ex.printStackTrace();
		}

		return null;
	}

	/**
	 * Creates the request xml from the given files.
	 * @param files All files which aren't protected on system (when need of update is)
	 * @return The XML String created from files
	 */
	private String createRequestXML(File[] files)
	{
		StringBuffer buffer = new StringBuffer();

		buffer.append("<CS_SYNC>\n");
		buffer.append("<FUNCTION name=\"clientsync\" />\n");
		buffer.append("<PARAMS>\n");
		buffer.append("<PARAM name=\"filelist\" >\n");

		for( int i = 0 ; i < files.length ; i ++)
		{
			File file = files[i];
			buffer.append("<FILE name=\"" + getFileDesc(file.getAbsolutePath()) + "\" crc=\"" + getFileCRC(file.getAbsolutePath()) + "\" />\n");
		}

		buffer.append("</PARAM>\n");
		buffer.append("</PARAMS>\n");
		buffer.append("</CS_SYNC>");

		return new String(buffer);
	}

	/**
	 * Cut the primary unnessesary informations about filename
	 * @param file_name Complete filename
	 * @return Only filename without root dir
	 */
	private String getFileDesc(String file_name)
	{
		if( file_name == null) return null;
		if( "".equals(file_name)) return null;

		String name = file_name.substring(this.root_dir.length() + 1);

		return name;
	}

	/**
	 * Prepares the archive file for send to client. The archive is also optional.
	 * Files will only included in archive, if really needed
	 * @param server_files All server files
	 * @param client_files All client files
	 */
	private void prepareArchive(Hashtable server_files, Hashtable client_files, String root_dir, String sessionID)
	{
		try
		{
			// Create file for zipping into archive for the client system
			Vector vecFilesForClient = new Vector();

			Enumeration server_enum = server_files.elements();

			while( server_enum.hasMoreElements())
			{
				String[] server_file = (String[])server_enum.nextElement();
				boolean file_is_protected = false;
				for( int j = 0 ; j < this.protected_files.length ; j ++)
				{
					String prot_file = this.protected_files[j][0];
					if( ! server_file[0].toLowerCase().endsWith(prot_file.toLowerCase())) continue;
					if( "protectifexists".equals(this.protected_files[j][1]))
					{
						if( client_files.containsKey(server_file[0]))
						{
							file_is_protected = true;
						}
						else
						{
							// File not available on client, exclude him from logic
							continue;
						}
					}
					else if( "protect".equals(this.protected_files[j][1]))
					{
						file_is_protected = true;
					}
					else if( "no_protect".equals(this.protected_files[j][1]))
					{
						file_is_protected = false;
					}
					else
					{
						// no_protect
						file_is_protected = false;
					}
					break;
				}

				if( file_is_protected) continue;

				boolean file_is_new = false;
				boolean file_changed = false;

				if( client_files.containsKey(server_file[0]))
				{
					file_is_new = false;
					String[] client_file = (String[])client_files.get(server_file[0]);
					if( client_file[1].equals(server_file[1]))
					{
						file_changed = false;
					}
					else
					{
						file_changed = true;
						vecFilesForClient.addElement(server_file[0]);
					}
				}
				else
				{
					file_is_new = true;
					vecFilesForClient.addElement(server_file[0]);
				}
			}

			if( vecFilesForClient.size() == 0)
			{
				// No need for update
				this.update_available = false;
				return;
			}

			this.update_available = true;

			String[] zip_files = new String[vecFilesForClient.size()];
			for( int i = 0 ; i < vecFilesForClient.size() ; i ++)
			{
				zip_files[i] = root_dir + "/" + vecFilesForClient.get(i).toString();
			}

			boolean b = createZip(root_dir + "/" + sessionID + "_UpdateFilesForClient.zip", zip_files, root_dir);
			if(! b)
			{
				throw new PDAppServerException("Fehler beim erstellen des Updates für den Client!");
			}
		}
		catch(Exception ex)
		{
			ex.printStackTrace();
			this.update_available = false;
		}

	}

	/**
	 * Here we get all protected files from config file.
	 * This file includes files which should protected from updates.
	 * The result is stored in protected_files.
	 * @return Always null
	 */
	private String[] getProtectedFiles()
	{
		try
		{
			String server_dir = System.getProperty("user.dir");
			File file = new File(server_dir + "/xml_server.xml");

			if( ! file.exists()) return null;

			Vector vec_protected_files = new Vector(20);

			BufferedReader reader = new BufferedReader(new FileReader(file));
			try
			{
			while( reader.ready() )
			{
				String line = reader.readLine();

				String[] protected_file = new String[2];

				int start = line.indexOf("(");
				int end = line.indexOf(")");
				if( start == -1 || end < start) continue;
				String type = line.substring(0, start);
				String name = line.substring(start + 1, end);

				if( !this.clientHasNewClient)
				{
					if( "wow.zip".equals(name))
					{
						continue;
					}
				}

				protected_file[0] = name;
				protected_file[1] = type;

				vec_protected_files.addElement(protected_file);
			}
			}
			finally
			{
				reader.close();
			}

			this.protected_files = (String[][]) vec_protected_files.toArray(new String[0][0]);

			return null;
		}
		catch( Exception ex)
		{
			ex.printStackTrace();
		}
		return null;
	}

	/**
	 * Returns all files in a directory with recursive subdirectories
	 * @param installPath Root dir for search process
	 * @return Array with all files
	 */
	private File[] getInstalledFiles(String installPath)
	{
		if( installPath == null )
		{
			return null;
		}

		if( "".equals(installPath))
		{
			return null;
		}

		File installPathFile = new File(installPath);
		if( ! installPathFile.exists() )
		{
			return null;
		}
		if( ! installPathFile.isDirectory() )
		{
			return null;
		}

		File[] files = installPathFile.listFiles();

		if( files == null )
		{
			return null;
		}
		if( files.length == 0 )
		{
			return null;
		}

		//
		// Now we have to get all files, include the files included in subfolders
		// first of all, place the files in vector and get there content
		//
		Vector vecTempFiles = new Vector();
		for(int i = 0 ; i < files.length ; i ++)
		{
			File f = files[i];
			String path = f.getAbsolutePath().toLowerCase();
			boolean file_is_protected = false;
			for( int j = 0 ; j < this.protected_files.length ; j ++)
			{
				String prot_file = this.protected_files[j][0];
				if( ! path.toLowerCase().endsWith(prot_file.toLowerCase())) continue;
				if( "protectifexists".equals(this.protected_files[j][1]) || "no_protect".equals(this.protected_files[j][1]))
				{
					file_is_protected = false;
				}
				else
				{
					file_is_protected = true;
				}
				break;
			}

			if( file_is_protected)
			{
				if( ! "wow.zip".equals(f.getName()))
				{
					continue;
				}
			}

			// old update archives of sessions no longer active are removed, none are listed
			if( path.endsWith("updatefilesforclient.zip"))
			{
				String zip_name = f.getName();
				int cut = zip_name.length() - "_UpdateFilesForClient.zip".length();
				if( cut <= 0 || ! hashClients.containsKey(zip_name.substring(0, cut))) f.delete();
				continue;
			}

			vecTempFiles.addElement(f);

			if( f.isDirectory())
			{
				File[] ffiles = getInstalledFiles(f.getAbsolutePath());

				if( ffiles != null )
				{
					for(int j = 0 ; j < ffiles.length ; j ++)
					{
						vecTempFiles.addElement(ffiles[j]);
					}
				}
			}
		}
		files = new File[vecTempFiles.size()];
		for(int i = 0 ; i < files.length ; i ++)
		{
			files[i] = (File)vecTempFiles.get(i);
		}

		return files;
	}

	/**
	 * Returnes the crc value from given file
	 * @param filename Name of file, which should evaluated for crc value
	 * @return a Long value
	 */
	private long getFileCRC(String filename)
	{
		if( filename == null ) return -1;

		if( "".equals(filename)) return -1;

		CRC32 crc32 = new CRC32();

		File file = new File(filename);

		if( ! file.exists()) return -1;
		if( file.isDirectory()) return -1;

		try
		{
			FileInputStream instream = new FileInputStream(filename);
			byte[] data = new byte[10000];
			int pos = 0;
			while( pos != -1 )
			{
				pos = instream.read(data);
				if( pos > 0 ) crc32.update(data, 0, pos);
			}

			instream.close();

			data = null;
			long crc = crc32.getValue();
			crc32 = null;

			return crc;
		}
		catch( Exception ex)
		{
			ex.printStackTrace();
		}
		return -1;
	}

	/**
	 * Here we create the zip archive with given filename.
	 * This archive include all files which
	 * should send to client.
	 * @param zipFile Filename of the archive to create.
	 * @param filename All files which we want in the archive, with absolute path needed
	 * @return Boolean: true if successfull created, false if not
	 */
	public boolean createZip(String zipFile, String[] filename, String root_dir )
	{
		if( zipFile == null ) return false;
		if( filename == null ) return false;

		if( "".equals(zipFile)) return false;
		if( filename.length == 0) return false;

		ZipOutputStream stream = null;
		try
		{
			stream = new ZipOutputStream(new FileOutputStream(zipFile));
			stream.setMethod(ZipOutputStream.DEFLATED);
			stream.setLevel(Deflater.BEST_COMPRESSION);

			int length = root_dir.length() + 1;

			for( int i = 0 ; i < filename.length ; i ++)
			{
				File f = new File(filename[i]);

				if( f.isDirectory()) continue;

				if( ! f.exists()) continue;

				String file_name = filename[i].substring(length);

				if( ! clientHasNewClient)
				{
					if( "wow.zip".equals(file_name))
					{
						this.createUpdaterZip(stream);
						f = new File(root_dir + "\\tmp_basics\\updater");
						file_name = "tmp_basics\\updater";
					}
				}

				ZipEntry entry = new ZipEntry(file_name);
				stream.putNextEntry(entry);

				byte[] buff = new byte[10*1024];
				int pos = 0;
				FileInputStream instream = new FileInputStream(f);
				try
				{
					while( (pos = instream.read(buff)) != -1 )
					{
						stream.write(buff, 0, pos);
					}
				}
				finally
				{
					instream.close();
				}
				stream.closeEntry();

				try{System.gc();}catch(Exception e){}
			}

			stream.finish();
			stream.close();

			return true;
		}
		catch( Exception ex)
		{
			ex.printStackTrace();
			if( stream != null) try{ stream.close(); }catch(IOException e){}
		}
		return false;
	}


	/**
	 * Creates the updater zip file for server.
	 * @param stream The ZipOutputStream which is opened
	 */
	private void createUpdaterZip( ZipOutputStream stream)
	{
		ZipOutputStream updater_stream = null;
		FileInputStream instream = null;
		try
		{
			updater_stream = new ZipOutputStream(new FileOutputStream(this.root_dir + "\\tmp_basics\\updater"));
	
			stream.setMethod(ZipOutputStream.DEFLATED);
			stream.setLevel(Deflater.BEST_COMPRESSION);
	
			ZipEntry entry = new ZipEntry("wow.zip");
			updater_stream.putNextEntry(entry);
	
			byte[] buff = new byte[10*1024];
			int pos = 0;
			instream = new FileInputStream(this.root_dir + "\\wow.zip");
	
			while( (pos = instream.read(buff)) != -1 )
			{
				updater_stream.write(buff, 0, pos);
			}
	
			updater_stream.closeEntry();
			updater_stream.close();
		}
		catch(Exception ex)
		{
			ex.printStackTrace();
		}
		finally
		{
			if( instream != null) try{ instream.close(); }catch(IOException e){}
			if( updater_stream != null) try{ updater_stream.close(); }catch(IOException e){}
		}
	}

	/**
	 * Reads the given file and returns its content
	 * @param filename Name of file
	 * @return Byte array with the content of the file
	 */
	public byte[] readFile( String filename )
	{
		try
		{
			if( filename == null ) return null;

			if( "".equals(filename)) return null;

			File file = new File(filename);

			if( ! file.exists()) return null;

			int pos = 0;
			byte[] bdata = new byte[10*1024];
			StringBuffer buffer = new StringBuffer();

			FileInputStream stream = new FileInputStream(file);

			while( (pos = stream.read(bdata)) != -1)
			{
				buffer.append(new String(bdata).substring(0, pos));
			}
			return buffer.toString().getBytes();
		}
		catch( Exception ex )
		{
			ex.printStackTrace();
		}

		return null;
	}

	/**
	 * Destroys the servlet.
	 *
	 */
	public void destroy()
	{
	}

	private void parseRequest(String function, String xml, InputStream in)
	{
		try
		{
			if( "login".equals(function) )
			{
				StringBuffer buffer = new StringBuffer();

				buffer.append("<CS_SYNC>");
				buffer.append("<PARAMS>");
				buffer.append("<PARAM name=\"status\">");
				buffer.append("success");
				buffer.append("</PARAM>");
				buffer.append("</PARAMS>");
				buffer.append("</CS_SYNC>");
			}
			else if( "functionlogs".equals(function))
			{
				saveFunctionLogs(in);
			}
		}
		catch( Exception ex)
		{
			ex.printStackTrace();
		}
	}

	private void saveFunctionLogs(InputStream in)
	{
		try
		{
			File log_dir = new File(this.root_dir + "\\logs\\");
			if( !log_dir.exists()) log_dir.mkdirs();

			File functionlogs = new File(this.root_dir + "\\logs\\ClientFunctionLog.zip");

			FileOutputStream fos = new FileOutputStream(functionlogs);

			byte[] buff = new byte[4096];

			int pos = 0;
			while( (pos = in.read(buff)) != -1)
			{
				fos.write(buff, 0 , pos);
			}
			fos.close();
			in.close();

			extractFunctionLogs(functionlogs);
		}
		catch( Exception ex)
		{
			ex.printStackTrace();
		}
	}
}
