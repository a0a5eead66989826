/*
 * A tick on the X axis at a value with its label, where hasLine adds a grey vertical grid line;
 * DiagramDrawer reads the package-private fields directly.
 */
package calvonix.common.flight_recorder_diagram;

import java.io.Serializable;

public class XScaleItem implements Serializable
{
	private static final long serialVersionUID = 1L;
	
	double value;
	String text;
	boolean hasLine;
	
	public XScaleItem(double value, String text, boolean hasLine)
	{
		this.value = value;
		this.text = text;
		this.hasLine = hasLine;
	}
	
	/**
	 * Defaults to drawing a grid line.
	 */
	public XScaleItem(double value, String text)
	{
		this.value = value;
		this.text = text;
		this.hasLine = true;
	}
}
