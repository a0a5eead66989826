// Stand-in for the navigation menu library's toolbar: one row of buttons, sub-entries in pull-down menus.
package navigationmenu;

import java.awt.Color;

import javax.swing.AbstractButton;
import javax.swing.border.Border;

public class MenuPanel3_ extends MenuPanel
{
	private final Node root = new Node(null, 0);
	private int alignment = 2;

	public MenuPanel3_(MenuCallback callback)
	{
		super(callback);
	}

	Node root()
	{
		return root;
	}

	/** Left to right, or (alignment 1) right to left from the right edge. */
	void layoutButtons()
	{
		int left = getInsets().left + spacing;
		for (AbstractButton b : buttons)
		{
			int x = alignment == 1 ? getWidth() - left - buttonWidth : left;
			b.setBounds(x, getInsets().top, buttonWidth, buttonHeight);
			left += buttonWidth + spacing;
		}
	}

	/** child goes under parent (null: the toolbar) at its place by order. */
	public void addSubMenuItem(MenuPunkt parent, MenuPunkt child, int order)
	{
		Node p = root.find(parent);
		if (p == null)
			return;
		int index = 0;
		while (index < p.children.size() && p.children.get(index).order <= order)
			index++;
		add(p, new Node(child, order), index);
	}

	public void updateMenuItem(MenuPunkt child)
	{
		update(child);
	}

	public void rmvMenuItem(MenuPunkt child)
	{
		removeItem(child);
	}

	public void requestFocus(MenuPunkt child)
	{
		focus(child);
	}

	/** 1 right, 2 left. */
	public void setAlignment(int alignment)
	{
		this.alignment = alignment;
		rebuild();
	}

	public void setBackgroundColor(Color color)
	{
		buttonBackground = color;
		rebuild();
	}

	public void setForegroundColor(Color color)
	{
		setForeground(color);
	}

	public void setMenuBorder(Border border)
	{
		buttonBorder = border;
		rebuild();
	}

	public void setTransparent(boolean transparent)
	{
		setOpaque(!transparent);
	}
}
