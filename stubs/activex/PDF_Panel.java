// Stand-in for the ActiveX PDF panel: the Acrobat ActiveX control is not there on this system; the panel says so and names the file.
package activex;

import java.awt.BorderLayout;

import javax.swing.JLabel;
import javax.swing.JPanel;

public class PDF_Panel extends JPanel
{
	private final JLabel label = new JLabel("", JLabel.CENTER);

	public PDF_Panel()
	{
		super(new BorderLayout());
		add(label, BorderLayout.CENTER);
	}

	public void loadPage(String file, boolean toolbar)
	{
		label.setText("<html>The Acrobat ActiveX viewer is not there on this system.<br>" + file + "</html>");
	}

	public void shutdown()
	{
	}
}
