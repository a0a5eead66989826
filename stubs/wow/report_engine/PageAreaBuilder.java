// Stand-in for the report engine's page area: draws in millimetres, y upwards from the page's bottom, onto a Graphics2D.
package wow.report_engine;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics2D;
import java.awt.Shape;
import java.awt.geom.AffineTransform;
import java.awt.geom.Rectangle2D;
import java.awt.image.BufferedImage;
import java.util.ArrayDeque;
import java.util.Deque;

import wow.report_engine.raw_enums.AlignmentHorizontal;
import wow.report_engine.raw_enums.LineCap;
import wow.report_engine.raw_enums.LineJoin;
import wow.report_engine.raw_enums.ReportFont;
import wow.report_engine.raw_structs.PathDefinition;

/**
 * Draws shapes and text in millimetres on a copy of the target Graphics2D, with the y axis flipped
 * so y grows upwards from the page's bottom edge. saveGraphicsState pushes the current graphics
 * and works on a copy, and restoreGraphicsState disposes that copy and pops, so the calls must
 * pair. Text is flipped back so it reads upright, and the join and cap setters always choose round
 * without reading their argument.
 */
public class PageAreaBuilder
{
	private final Deque<Graphics2D> states = new ArrayDeque<Graphics2D>();
	private Graphics2D g;
	private float lineWidth = 0.2f;
	private int cap = BasicStroke.CAP_BUTT, join = BasicStroke.JOIN_MITER;

	/** Draws on target, a page heightMm high, at pixelsPerMm. */
	public PageAreaBuilder(Graphics2D target, double heightMm, double pixelsPerMm)
	{
		g = (Graphics2D) target.create();
		g.scale(pixelsPerMm, -pixelsPerMm);
		g.translate(0, -heightMm);
		g.setColor(Color.BLACK);
		stroke();
	}

	public void saveGraphicsState()
	{
		states.push(g);
		g = (Graphics2D) g.create();
	}

	public void restoreGraphicsState()
	{
		g.dispose();
		g = states.pop();
	}

	public void setLineWidth(double mm)
	{
		lineWidth = (float) mm;
		stroke();
	}

	public void setStrokeColor(Color color)
	{
		g.setColor(color);
	}

	public void setLineJoin(LineJoin lineJoin)
	{
		join = BasicStroke.JOIN_ROUND;
		stroke();
	}

	public void setLineCap(LineCap lineCap)
	{
		cap = BasicStroke.CAP_ROUND;
		stroke();
	}

	private void stroke()
	{
		g.setStroke(new BasicStroke(lineWidth, cap, join));
	}

	public void drawRectangle(double x, double y, double width, double height, boolean stroke, boolean fill)
	{
		draw(new Rectangle2D.Double(x, y, width, height), stroke, fill);
	}

	public void drawPath(PathDefinition path, boolean stroke, boolean fill)
	{
		draw(path.path, stroke, fill);
	}

	private void draw(Shape shape, boolean stroke, boolean fill)
	{
		if (fill)
			g.fill(shape);
		if (stroke)
			g.draw(shape);
	}

	public void setClippingPath(PathDefinition path)
	{
		g.clip(path.path);
	}

	/** The font for the texts that follow, size in millimetres. */
	public void setFontMetric(ReportFont font, double size)
	{
		g.setFont(font(font, size));
	}

	private static Font font(ReportFont font, double size)
	{
		return new Font("SansSerif", font == ReportFont.ArialBold ? Font.BOLD : Font.PLAIN, 1).deriveFont((float) size);
	}

	public void drawText(double x, double y, String text)
	{
		drawText(x, y, 0.0, text);
	}

	public void drawText(double x, double y, AlignmentHorizontal alignment, String text)
	{
		double w = g.getFontMetrics().getStringBounds(text, g).getWidth();
		drawText(alignment == AlignmentHorizontal.Center ? x - w / 2 : x - w, y, 0.0, text);
	}

	/** Text with its baseline at (x, y), turned angle degrees counter-clockwise. */
	public void drawText(double x, double y, double angle, String text)
	{
		AffineTransform old = g.getTransform();
		g.translate(x, y);
		g.rotate(Math.toRadians(angle));
		g.scale(1, -1);
		g.drawString(text, 0f, 0f);
		g.setTransform(old);
	}

	public double getStringWidth(String text, ReportFont font, double size)
	{
		Graphics2D m = new BufferedImage(1, 1, BufferedImage.TYPE_INT_RGB).createGraphics();
		double w = m.getFontMetrics(font(font, size)).getStringBounds(text, m).getWidth();
		m.dispose();
		return w;
	}
}
