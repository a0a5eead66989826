/*
 * Renders a PDF page once to an RGB image at 96 dpi and shows it in a label on a panel; scale
 * rebuilds the icon from that kept image, so zooming does not render again.
 */
package calvonix.clientside;

import java.awt.Image;
import java.awt.image.BufferedImage;
import java.io.IOException;

import javax.swing.ImageIcon;
import javax.swing.JLabel;
import javax.swing.JPanel;

import org.apache.pdfbox.pdmodel.PDPage;

/**
 * One page of PDF_PanelJava: the page rendered to an image, shown at a zoom factor.
 */
public class MyPageWrapper {

	private final JPanel panel = new JPanel();
	private final JLabel label = new JLabel();
	private BufferedImage image;

	public MyPageWrapper() {
		panel.add(label);
	}

	public void displayPage(PDPage page) throws IOException {
		image = page.convertToImage(BufferedImage.TYPE_INT_RGB, 96);
		scale(1.0);
	}

	public JPanel getPanel() {
		return panel;
	}

	public void scale(double factor) {
		// Before displayPage no image exists, so scaling does nothing.
		if (image != null) {
			label.setIcon(new ImageIcon(image.getScaledInstance((int) (image.getWidth() * factor), (int) (image.getHeight() * factor), Image.SCALE_SMOOTH)));
			panel.revalidate();
		}
	}
}
