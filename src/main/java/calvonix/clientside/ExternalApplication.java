/*
 * Launches external programs, finds executables on disk, and checks or activates top-level windows
 * by their captions, using the pdwin32tools and WinAPI libraries. runApplication can skip the
 * launch depending on whether a marker file exists. Otherwise it starts the process on a worker
 * thread and blocks until that thread has slept through its delays. The searchForApplication pair
 * tries a remembered path first, then drive roots or a recursive walk, and stores results in a
 * field that getApplicationExistingPath reads. Each window method lists every window handle and
 * compares trimmed, non-empty captions against the given titles.
 */
package calvonix.clientside;

import WinAPI.Window;

import java.io.File;

public class ExternalApplication {
	 
	
	/**
	 * Reset by runApplication and cleared by the worker thread on failure; the join before the
	 * return makes the thread's write visible to the caller.
	 */
	private boolean bResultRunApplication;
	/**
	 * Stays null until a search stores a path; the roots-only search leaves it unchanged when
	 * nothing is found.
	 */
	private String sApplicationExistingPath;
	public String getApplicationExistingPath(){
		return sApplicationExistingPath;
	}
	/**
	 * Passes empty check-file arguments, so the marker-file test is skipped and a launch is
	 * attempted.
	 */
	public boolean runApplication(final String sApplication_PathFound, final String sParameter,final long lWaitMSecAfterCall){
		return runApplication(sApplication_PathFound, sParameter, lWaitMSecAfterCall, "", "" , false);
	}
	/**
	 * checkFileinPath and checkFile are joined with no separator, so the path part must end with
	 * one. The launch goes ahead only when the file's existence equals fileExist; for example,
	 * fileExist false with the file present returns true without launching.
	 */
	public boolean runApplication(final String sApplication_PathFound, final String sParameter,final long lWaitMSecAfterCall , String checkFile , String checkFileinPath , boolean fileExist  ){
		if(!"".equals(checkFile) && !"".equals(checkFileinPath)){						
			System.out.println("checkFileinPath+checkFile   " + checkFileinPath + checkFile);
			File f = new File(checkFileinPath + checkFile);
			if(f.exists() && !fileExist){
				System.out.println("external application: " + sApplication_PathFound+" parameter: " + sParameter+" delaytime "+lWaitMSecAfterCall + "   file : " + f.getAbsolutePath() + " exists" );	
				return true;
			}else if (!f.exists() && fileExist){
				System.out.println("external application: " + sApplication_PathFound+" parameter: " + sParameter+" delaytime "+lWaitMSecAfterCall + "   file : " + f.getAbsolutePath() + " not exists" );	
				return true;				
			}
		}
		// Starts as true on every call; it becomes false only for an empty path or an exception
		// inside the worker.
		bResultRunApplication = true;
		System.out.println("external application: " + sApplication_PathFound+" parameter: " + sParameter+" delaytime "+lWaitMSecAfterCall);
		if("".equals(sApplication_PathFound)){
			System.out.println("no path specified - can not run application");
			bResultRunApplication = false;			
		}else{
			// Because of the later join, the caller waits 2000 ms, plus the process creation time,
			// plus lWaitMSecAfterCall.
			Runnable runnable = new Runnable(){
				public void run(){
					try{
						Thread.sleep(2000);						
						// working directory is the folder containing the executable
						String workpath="";
						// The forward slash is checked before the backslash; "C:\\apps\\tool.exe"
						// gives workpath "C:\\apps", and a bare name leaves workpath empty.
						if(sApplication_PathFound.lastIndexOf("/")!=-1){
							workpath = sApplication_PathFound.substring(0, sApplication_PathFound.lastIndexOf("/"));
						}else if(sApplication_PathFound.lastIndexOf("\\")!=-1){
							workpath = sApplication_PathFound.substring(0, sApplication_PathFound.lastIndexOf("\\"));						
						}
						if("".equals(sParameter)){
							pdwin32tools.Win32.createProcess(sApplication_PathFound, "", true, 32, null, workpath, new pdwin32tools.ProcessStartupInfo());							
						}else{
							// Path and parameter are joined with one space into a single command
							// line.
							pdwin32tools.Win32.createProcess(sApplication_PathFound + " " + sParameter, "", true, 32, null, workpath, new pdwin32tools.ProcessStartupInfo());							
						}
						Thread.sleep(lWaitMSecAfterCall);
					}catch(Exception ex){
						ex.printStackTrace();
						bResultRunApplication = false;
					}
				}
			};
			Thread thread = new Thread(runnable);
			thread.start();
			// Waits for the worker to finish; an interrupt while waiting is swallowed.
			try{thread.join();}catch(Exception ex){};			
		}
		return bResultRunApplication;		
	}
	
	public String searchForApplication(final String sDrive, final String sFileName, final String sFileExistingPosition) {
		try{
			java.io.File file = null;
			// An empty remembered position leaves file null and forces a search.
			if(!sFileExistingPosition.equals("")){
				file = new java.io.File(sFileExistingPosition);					
			}
			// A remembered path is accepted only if it ends with sFileName, ignoring case;
			// "D:\\Tools\\App.EXE" matches "app.exe".
			if(!sFileExistingPosition.toLowerCase().endsWith(sFileName.toLowerCase())){
				file = null;
			}
			if(file != null && file.exists() && file.isFile()==true){
				System.out.println(sFileName + " found on previous position " + sFileExistingPosition);
				sApplicationExistingPath = sFileExistingPosition;
				return sFileExistingPosition;
			}else{
				// "all" checks only the top of each root, such as "C:\\" + "app.exe", with no
				// recursion, and returns "" without touching the field.
				if("all".equals(sDrive.toLowerCase())){
					java.io.File[] roots = new java.io.File(".").listRoots();		
					for(int i=0;i<roots.length;i++){
						file = new java.io.File(roots[i].getAbsolutePath()+sFileName);
						if(file != null && file.exists() && file.isFile()==true){
							System.out.println(sFileName + " found on " + file.getAbsolutePath());
							sApplicationExistingPath = file.getAbsolutePath();
							return sApplicationExistingPath;
						}						
					}
					return "";
				}else{
					System.out.println(sFileName + " not found on previous position - searching now");					
				}
			}
			// Stores the deep search result for the getter and returns it.
			sApplicationExistingPath = searchForApplication(sDrive, sFileName);
			return sApplicationExistingPath;
		}catch(java.lang.SecurityException ex){
		}catch(java.lang.NullPointerException ex){
		}catch(java.lang.Exception ex){
		}
		// Reached only through a caught exception, which is reported as not found.
		return "";
	}	
	
	/**
	 * Depth-first search. The loop stops as soon as sFilePosition is non-empty, so the first match
	 * in listFiles order wins. Names are compared after upper-casing both, and an unreadable
	 * directory or a non-directory returns "".
	 */
	public String searchForApplication(final String sDrive, final String sFileName) {
		java.io.File fileDrive;
		String sFilePosition = "";
		try{
			fileDrive = new java.io.File(sDrive);
			java.io.File[] fileList = fileDrive.listFiles();
			if(fileList == null) return sFilePosition;
			for( int i = 0; i < fileList.length && "".equals(sFilePosition); i++){
				java.io.File file = fileList[i];
				if(file.isFile() && file.getName().toUpperCase().equals(sFileName.toUpperCase())){
					sFilePosition = file.getAbsolutePath();
				}else if(file.isDirectory()){
					sFilePosition = searchForApplication(file.getAbsolutePath(), sFileName);
				}
			}
		}catch (java.lang.Exception ex){
			ex.printStackTrace();
		}
		return sFilePosition;
	}
	
	public boolean[] areWindowsOpen(String sApplication_WindowTitle[]){ 
		return areWindowsOpen(sApplication_WindowTitle,true);
	}
	/**
	 * Entry i is true if any window's caption equals title i, or starts with it when
	 * compareCompleteWindowTitle is false. All entries stay false if enumeration throws.
	 */
	public boolean[] areWindowsOpen(String sApplication_WindowTitle[],boolean compareCompleteWindowTitle){ // SCHICKT [] zurück
		boolean[] bool=new boolean[sApplication_WindowTitle.length];
		for (int i=0;i< sApplication_WindowTitle.length;i++){			
			bool[i]=false;
		}
	try{
	        int[] handles = pdwin32tools.Win32.enumWindows();
	        for (int n = 0; n < handles.length; n++) {
	            // Captions are trimmed, and windows without a title are ignored.
	            String caption = pdwin32tools.Win32.getWindowText(handles[n]).trim();
	            if (caption.length() > 0) {
	            	for (int i=0;i< sApplication_WindowTitle.length;i++){	            		
	            		if(compareCompleteWindowTitle){
	            			if (caption.equals(sApplication_WindowTitle[i].trim()) ){
		            			bool[i] = true;	            				
		            		}
	            		}else{
	            			if (caption.startsWith(sApplication_WindowTitle[i].trim()) ){
		            			bool[i] = true;	            				
		            		}	            			
	            		}	            		
	            	}
	            }
	        }
	}catch(java.lang.Exception ex){
        ex.printStackTrace();
	}
		return bool;
	}
	/**
	 * filterType runs parallel to the titles: "equal" needs an exact caption and "like" a
	 * substring, while any other value matches nothing. The break adds a window's caption at most
	 * once, but two windows with the same caption both appear.
	 */
	public String[] getWindowNamesAreOpen(String sApplication_WindowTitle[],String filterType[]){
		java.util.ArrayList list = new java.util.ArrayList();
        try {
            int[] handles = pdwin32tools.Win32.enumWindows();
            for (int n = 0; n < handles.length; n++) {
                String caption = pdwin32tools.Win32.getWindowText(handles[n]).trim();
                boolean find = false;
                if (caption.length() > 0) {
                    for (int i=0;i< sApplication_WindowTitle.length;i++){
                    	if("equal".equals(filterType[i].trim()) && caption.equals(sApplication_WindowTitle[i].trim())){
                    	    list.add(caption);
                    	    find = true;
                    	    break;
                    	}else if("like".equals(filterType[i].trim()) && caption.indexOf(sApplication_WindowTitle[i].trim())!=-1){
                    	    list.add(caption);
                    	    find = true;
                    	    break;
                    	}
                    }
                }
            }
        } catch (Exception ex) {
        	ex.printStackTrace();
        }
        // Holds the captions collected before any exception, or an empty array if there are none.
        return (String[]) list.toArray(new String[0]);
		
	}	
	public boolean isWindowOpen (String sApplication_WindowClass,String sApplication_WindowTitle) {
		return Window.isWindowOpen(sApplication_WindowClass,sApplication_WindowTitle);
	}
	/**
	 * Uses exact caption comparison.
	 */
	public boolean changeToWindowIfAppears(String sApplication_WindowClass,String sApplication_WindowTitle, long lWaitMSecMax,long lCheckAgainMSec,long lDelayDisplayTime ){
		return changeToWindowIfAppears(sApplication_WindowClass, sApplication_WindowTitle, lWaitMSecMax, lCheckAgainMSec, lDelayDisplayTime,true);
	}
	/**
	 * Scans the current windows once, with no polling. The first matching window in enumeration
	 * order is brought to the foreground and shown with show command 1, and the method returns
	 * true.
	 */
	public boolean changeToWindowIfAppears(String sApplication_WindowClass,String sApplication_WindowTitle, long lWaitMSecMax,long lCheckAgainMSec,long lDelayDisplayTime,boolean compareCompleteWindowTitle ){
		try{
			int[] handles = pdwin32tools.Win32.enumWindows();
			for (int n = 0; n < handles.length; n++) {
				String caption = pdwin32tools.Win32.getWindowText(handles[n]).trim();
				if (caption.length() > 0) {
					if(compareCompleteWindowTitle){
						if (caption.equals(sApplication_WindowTitle.trim()) ){
							pdwin32tools.Win32.setForegroundWindow(handles[n]);
							pdwin32tools.Win32.showWindow(handles[n],1);
							return true;	            				
						}
					}else{
						if (caption.startsWith(sApplication_WindowTitle.trim()) ){
							pdwin32tools.Win32.setForegroundWindow(handles[n]);
							pdwin32tools.Win32.showWindow(handles[n],1);
							return true;	            				
						}	            			
					}	            		
				}
			}
		}catch(java.lang.Exception ex){
			ex.printStackTrace();
		}		
		return false;
		
	}
	
	/**
	 * Passes the class, title and timing values straight to Window.
	 */
	public boolean waitForWindowStatusChangeTo(boolean bStatus, String sApplication_WindowClass, String sApplication_WindowTitle, long lWaitMSecMax, long lCheckAgainMSec){
		return Window.waitForWindowStatusChangeTo(bStatus, sApplication_WindowClass, sApplication_WindowTitle,lWaitMSecMax,lCheckAgainMSec);
	}	
}
