/*
 * Renders a DiagramDefinition onto a PageAreaBuilder page in millimetre units: an outer frame, a
 * title, an optional legend, X and Y scales with grid lines, the data lines and vertical markers.
 * drawDiagram first computes the inner plot rectangle and the value-to-page scale factors into
 * instance fields. getDiagramX and getDiagramY then read those fields for every scale item, point
 * and marker, so they give meaningful results only after drawDiagram has set them. Each drawing
 * step wraps its stroke, font and clipping changes in saveGraphicsState and restoreGraphicsState
 * pairs, so later steps start from the caller's state.
 */
package calvonix.common.flight_recorder_diagram;

import java.awt.Color;

import wow.report_engine.PageAreaBuilder;
import wow.report_engine.raw_enums.AlignmentHorizontal;
import wow.report_engine.raw_enums.LineCap;
import wow.report_engine.raw_enums.LineJoin;
import wow.report_engine.raw_enums.ReportFont;
import wow.report_engine.raw_structs.PathDefinition;

public class DiagramDrawer
{
	/**
	 * Per-call state: drawDiagram overwrites this and the layout fields below on every call, so
	 * one instance should draw one diagram at a time.
	 */
	private DiagramDefinition data = null;
	
	private ReportFont reportfont_regular = null;
	private ReportFont reportfont_bold = null;
	private double fontsize_title = 0.0;
	private double fontsize_scale = 0.0;
	
	/**
	 * Fixed gaps in mm between the outer drawing area and the plot rectangle; the left gap is a
	 * drawDiagram parameter, and the bottom gap grows by 8 when a legend is drawn.
	 */
	private static final double DIAGRAM_INSET_RIGHT = 5.0;
	private static final double DIAGRAM_INSET_TOP = 6.0;

	private static final double DIAGRAM_INSET_BOTTOM = 12.0;

	private double drawing_area_x = 0.0;
	private double drawing_area_y = 0.0;
	private double drawing_area_width = 0.0;
	private double drawing_area_height = 0.0;
	
	private double diagram_area_x = 0.0;
	private double diagram_area_y = 0.0;
	private double diagram_area_width = 0.0;
	private double diagram_area_height = 0.0;
	
	/**
	 * These map value units to page mm as: page = area origin + (value - offset) * scale.
	 */
	private double diagram_values_offset_x = 0.0;
	private double diagram_values_offset_y = 0.0;
	private double diagram_values_scale_x = 0.0;
	private double diagram_values_scale_y = 0.0;
	
	
	public DiagramDrawer()
	{
	}
	
	/**
	 * Throws IllegalArgumentException for a width under 100 or a height under 50 mm before
	 * touching the page. pos_x and pos_y are the lower-left corner; y grows upward, since the
	 * title is placed above the plot's top edge.
	 */
	public void drawDiagram(DiagramDefinition diagram, PageAreaBuilder page, double pos_x, double pos_y, double width, double height, double diagram_inset_left)
	{
		if (width < 100)
		{
			throw new IllegalArgumentException("Parameter width is invalid, drawing area width is less than 100 mm!");
		}
		if (height < 50)
		{
			throw new IllegalArgumentException("Parameter height is invalid, drawing area height is less than 50 mm!");
		}
		
		this.data = diagram;

		this.reportfont_regular = ReportFont.Arial;
		this.reportfont_bold = ReportFont.ArialBold;
		
		this.fontsize_title = 4.0;
		this.fontsize_scale = 2.75;
		
		this.drawing_area_x = pos_x;
		this.drawing_area_y = pos_y;
		this.drawing_area_width  = width;
		this.drawing_area_height = height;

		
		// Example: height 80 with a legend gives a bottom inset of 12 + 8 = 20, so the plot height
		// is 80 - (20 + 6) = 54 mm.
		double diagram_inset_bottom = DIAGRAM_INSET_BOTTOM;
		boolean has_legend = legendNeeded();
		if (has_legend)
		{
			diagram_inset_bottom += 8.0;
		}
		
		
		this.diagram_area_x = this.drawing_area_x + diagram_inset_left;
		this.diagram_area_y = this.drawing_area_y + diagram_inset_bottom;
		this.diagram_area_height = this.drawing_area_height - (diagram_inset_bottom + DIAGRAM_INSET_TOP);
		// Example: width 180 with a left inset of 15 gives a plot width of 180 - (15 + 5) = 160
		// mm.
		this.diagram_area_width = this.drawing_area_width - (diagram_inset_left + DIAGRAM_INSET_RIGHT);
		
		this.diagram_values_offset_x = this.data.x_range_start;
		this.diagram_values_offset_y = this.data.y_range_start;

		// With an x range of 0..100 and a 160 mm plot, the scale is 1.6, so value 25 lands 40 mm
		// right of the plot's left edge. Equal start and end divide by zero and give an infinite
		// scale; a reversed range gives a negative scale that flips the axis.
		double dw = this.data.x_range_end - this.data.x_range_start;
		this.diagram_values_scale_x = this.diagram_area_width / dw;
		
		double dh = this.data.y_range_end - this.data.y_range_start;
		this.diagram_values_scale_y = this.diagram_area_height / dh;
		
		// Draw drawing area
		page.saveGraphicsState();
		page.setLineWidth(0.35);
		page.setStrokeColor(Color.BLACK);
		page.drawRectangle(this.drawing_area_x, this.drawing_area_y, this.drawing_area_width, this.drawing_area_height, true, false);
		page.restoreGraphicsState();
		
		// Draw title
		page.setFontMetric(this.reportfont_bold, this.fontsize_title);
		// The title baseline sits 2 mm above the plot's top edge, inside the 6 mm top inset.
		page.drawText(this.diagram_area_x, this.diagram_area_y + this.diagram_area_height + 2.0, this.data.title_diagram);

		// Draw diagram area
		page.saveGraphicsState();
		page.setLineWidth(0.20);
		page.setStrokeColor(new Color(0.4f, 0.4f, 0.4f));
		page.drawRectangle(this.diagram_area_x, this.diagram_area_y, this.diagram_area_width, this.diagram_area_height, true, false);
		page.restoreGraphicsState();

		
		// Set clipping to drawing area
		page.saveGraphicsState();
		// This clip to the outer frame stays active through the legend and both scales, and it is
		// removed only by the second restore after the Y axis title.
		PathDefinition clipping_path = new PathDefinition();
		clipping_path.appendRectangle(this.drawing_area_x, this.drawing_area_y, this.drawing_area_width, this.drawing_area_height);
		page.setClippingPath(clipping_path);

		if (has_legend)
		{
			// Legend entries run left to right along the bottom strip: a 6 mm stroke, a 1 mm gap,
			// the text, then 3 mm before the next entry. Nothing wraps, so entries past the right
			// edge are cut off by the clip.
			double legend_pos_x = this.drawing_area_x + 2.0;
			double legend_pos_y = this.drawing_area_y + 4.0;
			// This lowers the text baseline by 0.35 of the font size relative to the stroke; the Y
			// labels use the same offset against their grid line.
			double legend_pos_text_y = legend_pos_y - (this.fontsize_scale * 0.35); 
			
			page.setFontMetric(this.reportfont_regular, this.fontsize_scale);
			
			for (DiagramLineDefinition line : this.data.lines)
			{
				if (line.has_legend)
				{
					page.saveGraphicsState();
					page.setLineWidth(line.line_width);
					page.setLineJoin(LineJoin.RoundJoin);
					page.setLineCap(LineCap.RoundCap);
					page.setStrokeColor(line.line_color);
					PathDefinition path = new PathDefinition();
					path.moveTo(legend_pos_x, legend_pos_y);
					legend_pos_x += 6.0;
					path.lineTo(legend_pos_x, legend_pos_y);
					page.drawPath(path, true, false);
					
					legend_pos_x += 1.0;
					double text_width = page.getStringWidth(line.legend_text, this.reportfont_regular, this.fontsize_scale);
					page.drawText(legend_pos_x, legend_pos_text_y, line.legend_text);
					legend_pos_x += text_width;
					legend_pos_x += 3.0;
					page.restoreGraphicsState();
				}
			}
		}

		
		// Draw X scale
		page.saveGraphicsState();
		page.setLineWidth(0.15);
		page.setFontMetric(this.reportfont_regular, this.fontsize_scale);
		for (XScaleItem x_scale : this.data.x_items)
		{
			// Labels sit fontsize + 1 mm below the plot's bottom edge, centred on the tick
			// position, while grid lines span only the plot height.
			double x = getDiagramX(x_scale.value);
			
			if (x_scale.hasLine)
			{
				page.setStrokeColor(new Color(0.75f, 0.75f, 0.75f));
				PathDefinition path = new PathDefinition();
				path.moveTo(x, this.diagram_area_y);
				path.lineTo(x, this.diagram_area_y + this.diagram_area_height);
				page.drawPath(path, true, false);
			}
			
			page.setStrokeColor(Color.BLACK);
			
			page.drawText(x, this.diagram_area_y - this.fontsize_scale - 1.0, AlignmentHorizontal.Center, x_scale.text);
		}
		page.setFontMetric(this.reportfont_bold, this.fontsize_scale);
		page.drawText(this.diagram_area_x + this.diagram_area_width - 1.0, this.diagram_area_y + 0.5, AlignmentHorizontal.Right, this.data.title_x_axis);
		page.restoreGraphicsState();

		
		// Draw Y scale
		page.saveGraphicsState();
		page.setLineWidth(0.15);
		page.setFontMetric(this.reportfont_regular, this.fontsize_scale);
		for (YScaleItem y_scale : this.data.y_items)
		{
			double y  = getDiagramY(y_scale.value);
			
			if (y_scale.hasLine)
			{
				page.setStrokeColor(new Color(0.75f, 0.75f, 0.75f));
				PathDefinition path = new PathDefinition();
				// Y grid lines start 2 mm left of the plot and so double as ticks; the label is
				// right-aligned 2.5 mm left of the plot.
				path.moveTo(this.diagram_area_x - 2.0, y);
				path.lineTo(this.diagram_area_x + this.diagram_area_width, y);
				page.drawPath(path, true, false);
			}
			
			page.setStrokeColor(Color.BLACK);
			
			page.drawText(this.diagram_area_x - 2.5, y - (this.fontsize_scale * 0.35), AlignmentHorizontal.Right, y_scale.text);
		}
		// The width is measured before the font is set, so the bold font is passed explicitly. The
		// title is drawn at 90 degrees, starting text_width + 1 mm below the plot top, so it ends
		// 1 mm under the top edge.
		double text_width = page.getStringWidth(this.data.title_y_axis, this.reportfont_bold, this.fontsize_scale);
		page.setFontMetric(this.reportfont_bold, this.fontsize_scale);
		page.drawText(this.diagram_area_x + this.fontsize_scale + 0.5, this.diagram_area_y + this.diagram_area_height - 1.0 - text_width, 90.0, this.data.title_y_axis);
		page.restoreGraphicsState();
		// This second restore removes the drawing-area clip that was set before the legend.
		page.restoreGraphicsState();
		
		
		
		// Process lines
		page.saveGraphicsState();
		
		// Lines are clipped to the plot rectangle, so points outside the X or Y range are cut at
		// its edges instead of spilling over the scales.
		clipping_path = new PathDefinition();
		clipping_path.appendRectangle(this.diagram_area_x, this.diagram_area_y, this.diagram_area_width, this.diagram_area_height);
		page.setClippingPath(clipping_path);

		for(DiagramLineDefinition line : this.data.lines)
		{
			// Stroke settings are set per line without a save and restore; each line overwrites
			// the previous line's settings, and the restore after the loop drops them all.
			page.setLineWidth(line.line_width);
			page.setLineJoin(LineJoin.RoundJoin);
			page.setLineCap(LineCap.RoundCap);
			page.setStrokeColor(line.line_color);
			boolean first = true;
			
			// Step rendering: a point with a new y first draws horizontally at the previous y to
			// the new x, then vertically. Example: (0,10) then (5,20) gives a path from (0,10) to
			// (5,10) to (5,20) in page units. The comparison is on page y, so equal values give a
			// single horizontal segment.
			if (line.static_values)
			{
				double last_value_y = 0.0;
				PathDefinition path = new PathDefinition();
				
				for(DataValue value : line.points)
				{
					double plot_x = getDiagramX(value.x_value);
					double plot_y = getDiagramY(value.y_value);
					
					if (first)
					{
						path.moveTo(plot_x, plot_y);
						first = false;
					}
					else
					{
						if (plot_y != last_value_y)
						{
							path.lineTo(plot_x, last_value_y);
						}
						path.lineTo(plot_x, plot_y);
					}
					
					last_value_y = plot_y;
				}
				page.drawPath(path, true, false);
			}
			
			else
			{
				// Points are joined with straight segments in insertion order, without sorting by
				// x. An empty point list builds an empty path that is still passed to drawPath.
				PathDefinition path = new PathDefinition();
				
				for(DataValue value : line.points)
				{
					double plot_x = getDiagramX(value.x_value);
					double plot_y = getDiagramY(value.y_value);
					if (first)
					{
						path.moveTo(plot_x, plot_y);
						first = false;
					}
					else
					{
						path.lineTo(plot_x, plot_y);
					}
				}
				page.drawPath(path, true, false);
			}
		}
		
		page.restoreGraphicsState();
		
		
		// Process marker
		page.saveGraphicsState();
		
		// The marker clip spans the plot's width but the full drawing-area height, so markers
		// extend below the plot into the scale area but vanish when their x lies outside the X
		// range.
		clipping_path = new PathDefinition();
		clipping_path.appendRectangle(this.diagram_area_x, this.drawing_area_y, this.diagram_area_width, this.drawing_area_height);
		page.setClippingPath(clipping_path);

		for(XMarker marker : this.data.marker)
		{
			page.saveGraphicsState();
			page.setLineWidth(0.4);
			page.setLineJoin(LineJoin.RoundJoin);
			page.setLineCap(LineCap.RoundCap);
			page.setStrokeColor(marker.line_color);
			
			double marker_x = getDiagramX(marker.x_position);
			// The marker runs from 10 mm below the plot bottom to 1.5 mm above its top, crossing
			// the X labels.
			double marker_bottom = this.diagram_area_y - 10.0;
			double marker_top = this.diagram_area_y + this.diagram_area_height + 1.5;

			PathDefinition path = new PathDefinition();
			path.moveTo(marker_x, marker_bottom);
			path.lineTo(marker_x, marker_top);
				
			page.drawPath(path, true, false);
			
			if (marker.text_lines != null)
			{
				page.setFontMetric(this.reportfont_regular, this.fontsize_scale);

				int line_count = marker.text_lines.length;
				// Text lines stack upward from the marker's bottom end: the first line is highest
				// and the last sits at marker_bottom. Example: 3 lines at 2.75 mm give baselines
				// at bottom + 5.5, bottom + 2.75 and bottom + 0.
				double start_pos_y = marker_bottom + (this.fontsize_scale * (line_count -1));
				for(String line : marker.text_lines)
				{
					page.drawText(marker_x + 1.0, start_pos_y, line);
					start_pos_y -= this.fontsize_scale;
				}
			}

			page.restoreGraphicsState();
		}
		
		page.restoreGraphicsState();
	}
	
	/**
	 * The result is valid only after drawDiagram has set the area and scale fields; values outside
	 * the range map outside the plot rectangle.
	 */
	private double getDiagramX(double x)
	{		
		double x_in_diagramm = (x - this.diagram_values_offset_x) * this.diagram_values_scale_x;
		
		return this.diagram_area_x + x_in_diagramm;
	}
	
	private double getDiagramY(double y)
	{
		double y_in_diagramm = (y - this.diagram_values_offset_y) * this.diagram_values_scale_y;
		
		return this.diagram_area_y + y_in_diagramm;
	}

	/**
	 * Returns true as soon as one line has has_legend set; an empty line list gives false and no
	 * extra bottom inset.
	 */
	private boolean legendNeeded()
	{
		for (DiagramLineDefinition line : this.data.lines)
		{
			if (line.has_legend)
			{
				return true;
			}
		}
		
		return false;
	}
}
