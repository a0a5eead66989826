// Stand-in for the dialog library's internal dialog frame: a frame inside the client window that a mask control shows and prints.
package wow.basic.dialog;

import java.awt.image.BufferedImage;

import javax.swing.JInternalFrame;

import valsaza.displayplugin.DisplayObject;

public class InternalDialogFrameControl extends JInternalFrame
{

	/** The mask control that shows this frame. */
	public void setParentControl(DisplayObject control)
	{
	}

	/** A snapshot of the frame's content, or null while it has no size. */
	public BufferedImage preparePrint()
	{
		if (getContentPane().getWidth() <= 0 || getContentPane().getHeight() <= 0)
			return null;
		BufferedImage image = new BufferedImage(getContentPane().getWidth(), getContentPane().getHeight(), BufferedImage.TYPE_INT_RGB);
		getContentPane().paintAll(image.getGraphics());
		return image;
	}

	public double getPrintWidth()
	{
		return getContentPane().getWidth();
	}

	public double getPrintHeight()
	{
		return getContentPane().getHeight();
	}
}
