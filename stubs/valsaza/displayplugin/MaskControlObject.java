// Stand-in for the thin client's embedded mask: a display object that stands for a mask inside another.
package valsaza.displayplugin;

public abstract class MaskControlObject extends DisplayObject
{
	public MaskControlObject(DisplayObject parent, MainContainerInterface topFrame)
	{
		super(parent, topFrame);
	}
}
