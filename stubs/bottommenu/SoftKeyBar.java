// Stand-in for the bottom menu library's common part: a bar of soft keys with popup entries.
// A menu string holds keys separated by ';', a key is "caption" or "caption|text=action|text=action...".
package bottommenu;

import java.awt.Color;
import java.awt.Component;
import java.awt.Font;
import java.awt.event.MouseAdapter;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JButton;
import javax.swing.JMenuItem;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;

abstract class SoftKeyBar extends JPanel
{
	private final List<JButton> keys = new ArrayList<JButton>();
	private final List<JPopupMenu> popups = new ArrayList<JPopupMenu>();
	private final List<MouseAdapter> mouseAdapters = new ArrayList<MouseAdapter>();
	private String selected = "";
	private int[] positions = new int[0], widths = new int[0];
	private int barHeight;
	private Font font;
	private Color keyBackground, keyForeground, popupBackground, popupForeground;

	SoftKeyBar()
	{
		setLayout(null);
	}

	/** Appends the keys of menuString. */
	void addKeys(String menuString)
	{
		for (String key : (menuString == null ? "" : menuString).split(";"))
		{
			if (key.trim().length() == 0)
				continue;
			String[] parts = key.split("\\|");
			final JButton button = new JButton(parts[0]);
			final JPopupMenu popup = parts.length > 1 ? new JPopupMenu() : null;
			for (int i = 1; i < parts.length; i++)
			{
				final String[] entry = parts[i].split("=", 2);
				JMenuItem item = new JMenuItem(entry[0]);
				item.addActionListener(e -> select(entry.length > 1 ? entry[1] : entry[0]));
				popup.add(item);
			}
			button.addActionListener(e -> {
				if (popup != null)
					popup.show(button, 0, -popup.getPreferredSize().height);
				else
					select(parts[0]);
			});
			for (MouseAdapter adapter : mouseAdapters)
				button.addMouseListener(adapter);
			keys.add(button);
			popups.add(popup);
			add(button);
		}
		restyle();
	}

	private void select(String action)
	{
		String old = selected;
		selected = action;
		firePropertyChange("menuitemclicked", old.equals(action) ? null : old, action);
	}

	void clearKeys()
	{
		for (JButton key : keys)
			remove(key);
		keys.clear();
		popups.clear();
	}

	public void removeMenu(int pos)
	{
		if (pos >= 0 && pos < keys.size())
		{
			remove(keys.remove(pos));
			popups.remove(pos);
		}
		restyle();
	}

	/** The action of the entry chosen last. */
	public String getSelectedItem()
	{
		return selected;
	}

	/** Opens the first key that has entries. */
	public void showPopup()
	{
		for (int i = 0; i < keys.size(); i++)
			if (popups.get(i) != null && keys.get(i).isShowing())
			{
				popups.get(i).show(keys.get(i), 0, -popups.get(i).getPreferredSize().height);
				return;
			}
	}

	public void addMouseAdapter(MouseAdapter adapter)
	{
		mouseAdapters.add(adapter);
		for (JButton key : keys)
			key.addMouseListener(adapter);
	}

	public void setAllFonts(Font font)
	{
		this.font = font;
		restyle();
	}

	/** Left edges and widths of the keys, as "10;50;" lists. */
	public void setButtonSizes(String pos, String width)
	{
		positions = numbers(pos);
		widths = numbers(width);
		restyle();
	}

	private static int[] numbers(String list)
	{
		List<Integer> out = new ArrayList<Integer>();
		for (String n : (list == null ? "" : list).split(";"))
			if (n.trim().length() > 0)
				out.add(Integer.parseInt(n.trim()));
		int[] a = new int[out.size()];
		for (int i = 0; i < a.length; i++)
			a[i] = out.get(i);
		return a;
	}

	public void setHeight(int height)
	{
		barHeight = height;
		restyle();
	}

	public void setMenuButtonBackgroundColor(Color color)
	{
		keyBackground = color;
		restyle();
	}

	public void setMenuButtonForegroundColor(Color color)
	{
		keyForeground = color;
		restyle();
	}

	public void setPopupBackgroundColor(Color color)
	{
		popupBackground = color;
		restyle();
	}

	public void setPopupForegroundColor(Color color)
	{
		popupForeground = color;
		restyle();
	}

	public void doLayout()
	{
		int left = 0;
		int height = barHeight > 0 ? barHeight : getHeight();
		for (int i = 0; i < keys.size(); i++)
		{
			int w = i < widths.length ? widths[i] : 100;
			int x = i < positions.length ? positions[i] : left;
			keys.get(i).setBounds(x, 0, w, height);
			left = x + w;
		}
	}

	private void restyle()
	{
		for (int i = 0; i < keys.size(); i++)
		{
			style(keys.get(i), keyBackground, keyForeground);
			if (popups.get(i) != null)
				for (Component item : popups.get(i).getComponents())
					style(item, popupBackground, popupForeground);
		}
		revalidate();
		repaint();
	}

	private void style(Component c, Color background, Color foreground)
	{
		if (font != null)
			c.setFont(font);
		if (background != null)
			c.setBackground(background);
		if (foreground != null)
			c.setForeground(foreground);
	}
}
