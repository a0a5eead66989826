// Stand-in for the thin client's layout constraints: a component's box in designed coordinates.
package valsaza.displayplugin;

public class ResizableXYConstraints
{
	public int x, y, width, height;

	public ResizableXYConstraints(int x, int y, int width, int height)
	{
		this.x = x;
		this.y = y;
		this.width = width;
		this.height = height;
	}
}
