// Stand-in for the Windows API library's window queries: this system has no Win32 windows, so none is ever open.
package WinAPI;

public class Window
{
	public static boolean isWindowOpen(String windowClass, String title)
	{
		return false;
	}

	/** Whether the window's open state became status within the time: it stays closed. */
	public static boolean waitForWindowStatusChangeTo(boolean status, String windowClass, String title, long waitMax, long checkAgain)
	{
		return !status;
	}
}
