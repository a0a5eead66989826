// Stand-in for the thin client's layout: places components at their designed boxes, scaled to the container's size.
package valsaza.displayplugin;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Insets;
import java.awt.LayoutManager2;
import java.util.Hashtable;

public class ResizableXYLayout implements LayoutManager2
{
	private Hashtable<Component, ResizableXYConstraints> boxes = new Hashtable<Component, ResizableXYConstraints>();

	public void addLayoutComponent(Component comp, Object constraints)
	{
		if (constraints instanceof ResizableXYConstraints)
			boxes.put(comp, (ResizableXYConstraints) constraints);
	}

	public void addLayoutComponent(String name, Component comp)
	{
	}

	public void removeLayoutComponent(Component comp)
	{
		boxes.remove(comp);
	}

	/** The designed size: the union of all boxes. */
	public Dimension preferredLayoutSize(Container parent)
	{
		int w = 0, h = 0;
		for (ResizableXYConstraints c : boxes.values())
		{
			w = Math.max(w, c.x + c.width);
			h = Math.max(h, c.y + c.height);
		}
		Insets in = parent.getInsets();
		return new Dimension(w + in.left + in.right, h + in.top + in.bottom);
	}

	public Dimension minimumLayoutSize(Container parent)
	{
		return new Dimension(0, 0);
	}

	public Dimension maximumLayoutSize(Container parent)
	{
		return new Dimension(Integer.MAX_VALUE, Integer.MAX_VALUE);
	}

	/** The zoom of parent against its designed size (1 before it has a size). */
	double getScale(Container parent)
	{
		return Math.min(factor(parent.getWidth(), preferredLayoutSize(parent).width), factor(parent.getHeight(), preferredLayoutSize(parent).height));
	}

	private static double factor(int actual, int designed)
	{
		return actual <= 0 || designed <= 0 ? 1 : (double) actual / designed;
	}

	public void layoutContainer(Container parent)
	{
		Dimension designed = preferredLayoutSize(parent);
		double fx = factor(parent.getWidth(), designed.width), fy = factor(parent.getHeight(), designed.height);
		Insets in = parent.getInsets();
		for (Component comp : parent.getComponents())
		{
			ResizableXYConstraints c = boxes.get(comp);
			if (c != null)
				comp.setBounds(in.left + (int) (c.x * fx), in.top + (int) (c.y * fy), (int) (c.width * fx), (int) (c.height * fy));
		}
	}

	public float getLayoutAlignmentX(Container target)
	{
		return 0;
	}

	public float getLayoutAlignmentY(Container target)
	{
		return 0;
	}

	public void invalidateLayout(Container target)
	{
	}
}
