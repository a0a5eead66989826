// Stand-in for the look-and-feel library's helpers: draws a gradient given as {ratio1, ratio2, colour1, colour2, colour3}.
package wow.laf.plaf;

import java.awt.Color;
import java.awt.GradientPaint;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.util.List;

import javax.swing.JComponent;

public class WOWUtils
{
	/** First part colour1 to colour2, then colour2 to colour3; ratio1 and ratio2 set the share of the first part. */
	public static void drawGradient(JComponent c, Graphics g, List spec, int x, int y, int w, int h, boolean vertical)
	{
		float r1 = ((Number) spec.get(0)).floatValue(), r2 = ((Number) spec.get(1)).floatValue();
		Color c1 = (Color) spec.get(2), c2 = (Color) spec.get(3), c3 = (Color) spec.get(4);
		int length = vertical ? h : w;
		int split = (int) (length * r1 / (r1 + r2));
		Graphics2D g2 = (Graphics2D) g.create();
		if (vertical)
		{
			g2.setPaint(new GradientPaint(x, y, c1, x, y + split, c2));
			g2.fillRect(x, y, w, split);
			g2.setPaint(new GradientPaint(x, y + split, c2, x, y + h, c3));
			g2.fillRect(x, y + split, w, h - split);
		}
		else
		{
			g2.setPaint(new GradientPaint(x, y, c1, x + split, y, c2));
			g2.fillRect(x, y, split, h);
			g2.setPaint(new GradientPaint(x + split, y, c2, x + w, y, c3));
			g2.fillRect(x + split, y, w - split, h);
		}
		g2.dispose();
	}
}
