// Stand-in for the thin client's main window: it receives the plug-in's answers and, instead of drawing them, prints each on one line; it owns the controls' dialogs.
package valsaza.basic;

import java.awt.FileDialog;
import java.awt.Point;

import javax.swing.JDialog;

public class ValsaZaRootPane extends javax.swing.JFrame
{
	private Point lastMouse;


	/** Set by an answer whose application state is "exit": the client closes. */
	public boolean exitRequested;

	public void showXML(String xml)
	{
		System.out.println(xml.replace("\r", "&#13;").replace("\n", "&#10;"));
		exitRequested |= xml.contains(" state=\"exit\"");
	}

	/** The last click, in screen coordinates: dialogs open there. */
	public void setLastMouseCoordinates(Point screenPoint)
	{
		lastMouse = screenPoint;
	}

	/** A file dialog of this window; mode is FileDialog.LOAD or SAVE. */
	public FileDialog createFileDialog(String title, int mode)
	{
		FileDialog dialog = new FileDialog(this, title, mode);
		if (lastMouse != null)
			dialog.setLocation(lastMouse);
		return dialog;
	}

	public JDialog createModalDialog()
	{
		JDialog dialog = new JDialog(this, true);
		if (lastMouse != null)
			dialog.setLocation(lastMouse);
		return dialog;
	}
}
