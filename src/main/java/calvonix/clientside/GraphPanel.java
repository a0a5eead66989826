package calvonix.clientside;

import java.awt.Color;
import java.awt.Graphics;
import java.util.LinkedList;

import javax.swing.JPanel;

/**
 * Live time chart of one reading: the readings of the last timeToDisplay milliseconds as a line from left (oldest)
 * to right (newest), scaled to the smallest and largest value shown, with the caption and the scale in the corners.
 */
public class GraphPanel extends JPanel {

	private final LinkedList<double[]> values = new LinkedList<double[]>();
	private String caption = "";
	private long timeToDisplay = 60000;
	private Color lineColor = Color.blue;
	private Color divisorColor = Color.lightGray;

	/** A reading taken at time (ms); a time of 0 is taken as now. */
	public synchronized void setMessuredValue(double value, long time) {
		values.add(new double[] { value, time == 0 ? System.currentTimeMillis() : time });
		while (values.getLast()[1] - values.getFirst()[1] > timeToDisplay) {
			values.removeFirst();
		}
	}

	public synchronized void resetValues() {
		values.clear();
		repaint();
	}

	public void setCaption(String caption) {
		this.caption = caption == null ? "" : caption;
	}

	public void setTimeToDisplay(long timeToDisplay) {
		this.timeToDisplay = Math.max(1, timeToDisplay);
	}

	public void setLineColor(Color lineColor) {
		this.lineColor = lineColor;
	}

	public void setDivisorColor(Color divisorColor) {
		this.divisorColor = divisorColor;
	}

	protected synchronized void paintComponent(Graphics g) {
		super.paintComponent(g);
		int w = getWidth(), h = getHeight();
		g.setColor(divisorColor);
		for (int i = 1; i < 4; i++) {
			g.drawLine(0, h * i / 4, w, h * i / 4);
			g.drawLine(w * i / 4, 0, w * i / 4, h);
		}
		g.setColor(getForeground());
		g.drawString(caption, 4, 14);
		if (values.isEmpty()) {
			return;
		}
		double min = Double.MAX_VALUE, max = -Double.MAX_VALUE;
		for (double[] v : values) {
			min = Math.min(min, v[0]);
			max = Math.max(max, v[0]);
		}
		double range = max > min ? max - min : 1;
		g.drawString(String.valueOf(max), 4, 28);
		g.drawString(String.valueOf(min), 4, h - 4);
		double end = values.getLast()[1];
		g.setColor(lineColor);
		int lastX = -1, lastY = -1;
		for (double[] v : values) {
			int x = (int) (w - (end - v[1]) * w / timeToDisplay);
			int y = (int) (h - 1 - (v[0] - min) * (h - 1) / range);
			if (lastX >= 0) {
				g.drawLine(lastX, lastY, x, y);
			}
			lastX = x;
			lastY = y;
		}
	}
}
