/*
 * One data point in value units, which DiagramDrawer maps onto page positions through the
 * diagram's axis ranges.
 */
package calvonix.common.flight_recorder_diagram;

import java.io.Serializable;

public class DataValue implements Serializable
{
	private static final long serialVersionUID = 1L;
	
	public double x_value;
	public double y_value;
	
	public DataValue(double x_value, double y_value)
	{
		this.x_value = x_value;
		this.y_value = y_value;
	}
}
