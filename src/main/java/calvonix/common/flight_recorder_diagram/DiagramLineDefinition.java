/*
 * One plotted series: its colour, stroke width, rendering mode and points in value units, plus an
 * optional legend label that DiagramDrawer shows only when has_legend is set.
 */
package calvonix.common.flight_recorder_diagram;

import java.awt.Color;
import java.io.Serializable;
import java.util.Vector;

public class DiagramLineDefinition implements Serializable
{
	private static final long serialVersionUID = 1L;
	
	public Color line_color;
	public double line_width;
	/**
	 * True makes DiagramDrawer draw a step line, and false joins the points directly.
	 */
	public boolean static_values;
	
	public boolean has_legend;
	public String legend_text;

	public Vector<DataValue> points;

	
	public DiagramLineDefinition(Color line_color, double line_width, boolean static_values)
	{
		this.line_color = line_color;
		this.line_width = line_width;
		this.static_values = static_values;
		this.points = new Vector<DataValue>();
		this.has_legend = false;
		this.legend_text = null;
	}
	
	public void addPoint(double x, double y)
	{
		DataValue pt = new DataValue(x, y);
		this.points.add(pt);
	}
	
	/**
	 * Null clears the legend; any other text, even an empty one, turns it on and makes
	 * DiagramDrawer reserve the legend strip.
	 */
	public void setLegend(String text)
	{
		if (text == null)
		{
			this.has_legend = false;
			this.legend_text = null;
		}
		else
		{
			this.has_legend = true;
			this.legend_text = text;
		}
	}
}
