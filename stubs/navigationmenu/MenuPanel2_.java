// Stand-in for the navigation menu library's vertical menu: one column of buttons per tab instance, sub-entries in popups.
package navigationmenu;

import java.awt.Color;
import java.util.Hashtable;

import javax.swing.AbstractButton;
import javax.swing.border.Border;

public class MenuPanel2_ extends MenuPanel
{
	private final Hashtable<String, Node> tabs = new Hashtable<String, Node>();
	private String tab = "null";

	public MenuPanel2_(MenuCallback callback)
	{
		super(callback);
	}

	/** The entries of tab become the ones shown. */
	private Node tab(String name)
	{
		tab = String.valueOf(name);
		if (!tabs.containsKey(tab))
			tabs.put(tab, new Node(null, 0));
		return tabs.get(tab);
	}

	Node root()
	{
		return tab(tab);
	}

	void layoutButtons()
	{
		int top = getInsets().top + spacing;
		for (AbstractButton b : buttons)
		{
			b.setBounds(getInsets().left, top, buttonWidth, buttonHeight);
			top += buttonHeight + spacing;
		}
	}

	public void addSubMenuItem_start(String tabInstance, MenuPunkt parent, MenuPunkt child)
	{
		add(tab(tabInstance).find(parent), new Node(child, 0), 0);
	}

	public void addSubMenuItem_end(String tabInstance, MenuPunkt parent, MenuPunkt child)
	{
		add(tab(tabInstance).find(parent), new Node(child, 0), Integer.MAX_VALUE);
	}

	public void addSubMenuItem_before(String tabInstance, MenuPunkt parent, MenuPunkt child, MenuPunkt existing)
	{
		Node p = tab(tabInstance).find(parent);
		if (p != null)
			add(p, new Node(child, 0), p.children.indexOf(p.find(existing)));
	}

	public void addSubMenuItem_after(String tabInstance, MenuPunkt parent, MenuPunkt child, MenuPunkt existing)
	{
		Node p = tab(tabInstance).find(parent);
		if (p != null)
			add(p, new Node(child, 0), p.children.indexOf(p.find(existing)) + 1);
	}

	public void updateMenuItem(String tabInstance, MenuPunkt child)
	{
		tab(tabInstance);
		update(child);
	}

	/** Opens the sub-entries of child (inclusive) or of the entry that holds child. */
	public void popupUntil(String tabInstance, MenuPunkt child, boolean inclusive)
	{
		Node node = tab(tabInstance).find(child);
		if (node != null && !inclusive)
			node = root().parentOf(node);
		for (AbstractButton b : buttons)
			if (b.getClientProperty(Node.class) == node && !node.children.isEmpty())
				choose(node, b);
	}

	public void rmvMenuItem(String tabInstance, MenuPunkt child)
	{
		tab(tabInstance);
		removeItem(child);
	}

	public void rmvSubMenuItem(String tabInstance, MenuPunkt parent)
	{
		Node p = tab(tabInstance).find(parent);
		if (p != null)
			p.children.clear();
		rebuild();
	}

	public void requestFocus(String tabInstance, MenuPunkt child)
	{
		tab(tabInstance);
		focus(child);
	}

	public void setEnabled(String tabInstance, boolean enabled)
	{
		tab(tabInstance);
		setEnabled(enabled);
	}

	public void setBorderForButtons(Border border)
	{
		buttonBorder = border;
		rebuild();
	}

	public void setButtonBackgroundColor(Color color)
	{
		buttonBackground = color;
		rebuild();
	}

	/** The scroll buttons' texts: this menu shows all its buttons and has no scroll buttons. */
	public void setButtonUpText(String text)
	{
	}

	public void setButtonDownText(String text)
	{
	}
}
