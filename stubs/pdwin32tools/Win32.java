// Stand-in for the Win32 wrapper library: this system has no Win32 API, so no process is started and no window is found.
package pdwin32tools;

public class Win32
{
	public static void createProcess(String commandLine, String title, boolean inheritHandles, int creationFlags, Object environment,
			String workDir, ProcessStartupInfo startupInfo)
	{
		throw new UnsupportedOperationException("Win32 createProcess is not there on this system: " + commandLine);
	}

	/** The handles of the top-level windows: none, there are no Win32 windows here. */
	public static int[] enumWindows()
	{
		return new int[0];
	}

	public static String getWindowText(int handle)
	{
		throw new UnsupportedOperationException("Win32 windows are not there on this system");
	}

	public static void setForegroundWindow(int handle)
	{
		throw new UnsupportedOperationException("Win32 windows are not there on this system");
	}

	public static void showWindow(int handle, int command)
	{
		throw new UnsupportedOperationException("Win32 windows are not there on this system");
	}
}
