// Stand-in for the navigation menu library's common part of its menus: the item tree, its buttons and their popup sub-menus.
package navigationmenu;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.io.File;
import java.util.ArrayList;
import java.util.List;

import javax.swing.AbstractButton;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JMenu;
import javax.swing.JMenuItem;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.border.Border;

abstract class MenuPanel extends JPanel
{
	/** One menu entry with its sub-entries. */
	static class Node
	{
		MenuPunkt item;
		int order;
		final List<Node> children = new ArrayList<Node>();

		Node(MenuPunkt item, int order)
		{
			this.item = item;
			this.order = order;
		}

		/** The node of the entry with id (this one or below), else null; null id is this node. */
		Node find(MenuPunkt wanted)
		{
			if (wanted == null || (item != null && item.id == wanted.id))
				return this;
			for (Node child : children)
			{
				Node found = child.find(wanted);
				if (found != null)
					return found;
			}
			return null;
		}

		Node parentOf(Node node)
		{
			if (children.contains(node))
				return this;
			for (Node child : children)
			{
				Node found = child.parentOf(node);
				if (found != null)
					return found;
			}
			return null;
		}
	}

	final MenuCallback callback;
	final List<AbstractButton> buttons = new ArrayList<AbstractButton>();
	JPopupMenu popup;
	int buttonHeight = 35, buttonWidth = 220, spacing = 2;
	Color buttonBackground, menuBackground, menuForeground;
	Border buttonBorder;

	MenuPanel(MenuCallback callback)
	{
		this.callback = callback;
		setLayout(null);
	}

	/** The top node of the entries shown now. */
	abstract Node root();

	/** Places the buttons of the top entries. */
	abstract void layoutButtons();

	public void doLayout()
	{
		layoutButtons();
	}

	void rebuild()
	{
		for (AbstractButton b : buttons)
			remove(b);
		buttons.clear();
		for (final Node node : root().children)
		{
			if (node.item.status == 0)
				continue;
			JButton button = new JButton(node.item.name, icon(node.item));
			button.setEnabled(isEnabled() && node.item.status == 2);
			if (buttonBackground != null)
				button.setBackground(buttonBackground);
			if (menuForeground != null)
				button.setForeground(menuForeground);
			if (buttonBorder != null)
				button.setBorder(buttonBorder);
			button.setFont(getFont());
			button.putClientProperty(Node.class, node);
			button.addActionListener(e -> choose(node, (Component) e.getSource()));
			buttons.add(button);
			add(button);
		}
		layoutButtons();
		revalidate();
		repaint();
	}

	/** A leaf goes to the callback; an entry with sub-entries opens them in a popup under its button. */
	void choose(Node node, Component source)
	{
		hidePopupMenu();
		if (node.children.isEmpty())
		{
			callback.menuClicked(node.item, false);
			return;
		}
		popup = new JPopupMenu();
		if (menuBackground != null)
			popup.setBackground(menuBackground);
		for (Node child : node.children)
			popup.add(menuItem(child));
		if (source.isShowing())
			popup.show(source, 0, source.getHeight());
	}

	private JMenuItem menuItem(final Node node)
	{
		JMenuItem item;
		if (node.children.isEmpty())
		{
			item = new JMenuItem(node.item.name, icon(node.item));
			item.addActionListener(e -> callback.menuClicked(node.item, false));
		}
		else
		{
			item = new JMenu(node.item.name);
			for (Node child : node.children)
				((JMenu) item).add(menuItem(child));
		}
		item.setVisible(node.item.status != 0);
		item.setEnabled(node.item.status == 2);
		if (menuForeground != null)
			item.setForeground(menuForeground);
		return item;
	}

	static ImageIcon icon(MenuPunkt item)
	{
		return item.iconPath != null && new File(item.iconPath).isFile() ? new ImageIcon(item.iconPath) : null;
	}

	void add(Node parent, Node child, int index)
	{
		if (parent != null)
			parent.children.add(Math.max(0, Math.min(index, parent.children.size())), child);
		rebuild();
	}

	void update(MenuPunkt item)
	{
		Node node = root().find(item);
		if (node != null && node != root())
			node.item = item;
		rebuild();
	}

	void removeItem(MenuPunkt item)
	{
		Node node = root().find(item);
		Node parent = node == null ? null : root().parentOf(node);
		if (parent != null)
			parent.children.remove(node);
		rebuild();
	}

	void focus(MenuPunkt item)
	{
		for (AbstractButton b : buttons)
			if (((Node) b.getClientProperty(Node.class)).item.id == item.id)
				b.requestFocusInWindow();
	}

	public void setEnabled(boolean enabled)
	{
		super.setEnabled(enabled);
		rebuild();
	}

	public void hidePopupMenu()
	{
		if (popup != null)
			popup.setVisible(false);
		popup = null;
	}

	public void setButtonHeight(int height)
	{
		buttonHeight = height;
		rebuild();
	}

	public void setButtonWidth(int width)
	{
		buttonWidth = width;
		rebuild();
	}

	public void setTopMenuSpacing(int pixel)
	{
		spacing = pixel;
		rebuild();
	}

	public void setMenuBackgroundColor(Color color)
	{
		menuBackground = color;
	}

	public void setMenuForegroundColor(Color color)
	{
		menuForeground = color;
		rebuild();
	}

	public Dimension getPreferredSize()
	{
		return isPreferredSizeSet() ? super.getPreferredSize() : new Dimension(buttonWidth, buttonHeight);
	}
}
