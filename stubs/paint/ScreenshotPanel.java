// Stand-in for the paint library's screenshot panel: shows an image the user can draw on with the mouse and saves it back.
package paint;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Point;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.image.BufferedImage;
import java.io.File;

import javax.imageio.ImageIO;
import javax.swing.JPanel;

public class ScreenshotPanel extends JPanel
{
	private BufferedImage image;
	private File file;
	private Point last;

	public ScreenshotPanel()
	{
		MouseAdapter pen = new MouseAdapter() {
			public void mousePressed(MouseEvent e)
			{
				last = e.getPoint();
			}

			public void mouseDragged(MouseEvent e)
			{
				if (image == null || last == null)
					return;
				Graphics2D g = image.createGraphics();
				g.setColor(Color.red);
				g.setStroke(new BasicStroke(3));
				g.drawLine(last.x, last.y, e.getX(), e.getY());
				g.dispose();
				last = e.getPoint();
				repaint();
			}
		};
		addMouseListener(pen);
		addMouseMotionListener(pen);
	}

	public void loadWithImage(String path)
	{
		file = new File(path);
		try
		{
			BufferedImage read = ImageIO.read(file);
			image = new BufferedImage(read.getWidth(), read.getHeight(), BufferedImage.TYPE_INT_RGB);
			image.getGraphics().drawImage(read, 0, 0, null);
		}
		catch (Exception e)
		{
			image = null;
		}
		repaint();
	}

	/** Writes the image with the user's drawing back to the file it came from. */
	public void saveToMetaInfo()
	{
		if (image == null)
			return;
		String name = file.getName();
		try
		{
			ImageIO.write(image, name.substring(name.lastIndexOf('.') + 1), file);
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
	}

	protected void paintComponent(Graphics g)
	{
		super.paintComponent(g);
		if (image != null)
			g.drawImage(image, 0, 0, null);
	}
}
