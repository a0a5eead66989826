// Stand-in for the thin client's rounded border: a line border with rounded corners.
package valsaza.displayplugin;

import java.awt.Color;

import javax.swing.border.LineBorder;

public class RoundedLineBorder extends LineBorder
{
	public RoundedLineBorder(Color color, int thickness)
	{
		super(color, thickness, true);
	}
}
