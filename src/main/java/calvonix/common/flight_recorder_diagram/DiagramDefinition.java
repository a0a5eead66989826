/*
 * Serializable description of one diagram that DiagramDrawer renders: titles, value ranges for
 * both axes, scale labels, data lines and vertical markers. Callers fill it through the set and
 * add methods or directly through the public fields. Ranges map linearly onto the plot area, and
 * scale items, lines and markers are drawn in the order they were added.
 */
package calvonix.common.flight_recorder_diagram;

import java.awt.Color;
import java.io.Serializable;
import java.util.Vector;

public class DiagramDefinition implements Serializable
{
	private static final long serialVersionUID = 1L;

	public String title_diagram;
	public String title_y_axis;
	public String title_x_axis;

	public double y_range_start;
	public double y_range_end;
	public Vector<YScaleItem> y_items;

	public double x_range_start;
	public double x_range_end;
	public Vector<XScaleItem> x_items;
		
	public Vector<DiagramLineDefinition> lines;
	public Vector<XMarker> marker;


	/**
	 * Defaults give 0..100 on both axes and empty lists, so a bare instance draws only the frames
	 * and the titles.
	 */
	public DiagramDefinition()
	{
		title_diagram = "Diagrammtitel";
		title_y_axis = "Y-Achse";
		title_x_axis = "X_Achse";
		
		y_range_start = 0.0;
		y_range_end = 100.0;
		y_items = new Vector<YScaleItem>();

		x_range_start = 0.0;
		x_range_end = 100.0;
		x_items = new Vector<XScaleItem>();
		
		lines = new Vector<DiagramLineDefinition>();
		marker = new Vector<XMarker>();
	}
	
	
	/**
	 * start maps to the plot's left edge and end to its right edge; there is no ordering check,
	 * and equal values give DiagramDrawer an infinite scale factor.
	 */
	public void setRangeX(double start, double end)
	{
		this.x_range_start = start;
		this.x_range_end = end;
	}

	public void setRangeY(double start, double end)
	{
		this.y_range_start = start;
		this.y_range_end = end;
	}

	public void addXScaleItem(double value, String text, boolean hasLine)
	{
		XScaleItem xs = new XScaleItem(value, text, hasLine);
		this.x_items.add(xs);
	}
	
	public void addYScaleItem(double value, String text, boolean hasLine)
	{
		YScaleItem ys = new YScaleItem(value, text, hasLine);
		this.y_items.add(ys);
	}
	
	public void addLine(DiagramLineDefinition line)
	{
		this.lines.add(line);
	}

	/**
	 * Both marker helpers differ only in colour; text may be null, which DiagramDrawer treats as
	 * an unlabelled marker.
	 */
	public void addBlueMarker(double x_pos, String[] text)
	{
		XMarker xm = new XMarker(x_pos, 0.5, Color.BLUE, text);
		this.marker.add(xm);
	}
	
	public void addRedMarker(double x_pos, String[] text)
	{
		XMarker xm = new XMarker(x_pos, 0.5, Color.RED, text);
		this.marker.add(xm);
	}
}
