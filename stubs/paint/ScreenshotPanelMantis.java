// Stand-in for the paint library's screenshot panel of the bug-tracker variant: the same panel, built with the tracker's settings file.
package paint;

public class ScreenshotPanelMantis extends ScreenshotPanel
{
	public ScreenshotPanelMantis(String iniPath)
	{
	}
}
