// Stand-in for the report engine's path: lines and rectangles in page millimetres.
package wow.report_engine.raw_structs;

import java.awt.geom.Path2D;

public class PathDefinition
{
	/** The path in millimetres, y upwards. */
	public final Path2D.Double path = new Path2D.Double();

	public void appendRectangle(double x, double y, double width, double height)
	{
		path.append(new java.awt.geom.Rectangle2D.Double(x, y, width, height), false);
	}

	public void moveTo(double x, double y)
	{
		path.moveTo(x, y);
	}

	public void lineTo(double x, double y)
	{
		path.lineTo(x, y);
	}
}
