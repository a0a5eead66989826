/*
 * A vertical marker at an x value with optional text lines. DiagramDrawer draws it in line_color
 * with a fixed 0.4 width and stacks the labels upward from its bottom end.
 */
package calvonix.common.flight_recorder_diagram;

import java.awt.Color;
import java.io.Serializable;

public class XMarker implements Serializable
{
	private static final long serialVersionUID = 1L;
	
	public double x_position;
	public double line_width;
	public Color line_color;
	public String[] text_lines;
	
	public XMarker(double x_position, double line_width, Color line_color, String[] text_lines)
	{
		this.x_position = x_position;
		this.line_width = line_width;
		this.line_color = line_color;
		this.text_lines = text_lines;
	}
}
