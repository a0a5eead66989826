// Stand-in for the vehicle search library's field: a text field that asks its callback for suggestions while the user types and shows them in a popup.
package searchable_components;

import java.awt.BorderLayout;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.util.List;

import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JMenuItem;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

public class SearchField extends JPanel
{
	private final SearchFieldCallback callback;
	private final JTextField field = new JTextField();
	private final JPopupMenu popup = new JPopupMenu();

	public SearchField(SearchFieldCallback callback, ImageIcon keyboardIcon, ImageIcon searchIcon)
	{
		super(new BorderLayout());
		this.callback = callback;
		JButton search = searchIcon == null ? new JButton("?") : new JButton(searchIcon);
		add(field, BorderLayout.CENTER);
		add(search, BorderLayout.EAST);
		field.addKeyListener(new KeyAdapter() {
			public void keyReleased(KeyEvent e)
			{
				if (e.getKeyCode() == KeyEvent.VK_ENTER)
					choose(null);
				else if (!e.isActionKey())
					ask(field.getText());
			}
		});
		search.addActionListener(e -> ask(field.getText()));
	}

	/** Asks the callback on a worker thread (it waits for the server), then shows the answer. */
	private void ask(final String pattern)
	{
		new Thread(() -> {
			final List<Suggestion> values = callback.getValues(pattern);
			SwingUtilities.invokeLater(() -> setSuggestions(values));
		}).start();
	}

	/** The chosen suggestion (null: the typed text) goes to the callback. */
	private void choose(final Suggestion suggestion)
	{
		popup.setVisible(false);
		if (suggestion != null)
			field.setText(suggestion.replace);
		final String text = field.getText();
		new Thread(() -> callback.setValue(suggestion, text)).start();
	}

	public void setEditable(boolean editable)
	{
		field.setEditable(editable);
	}

	public void setSuggestions(List<Suggestion> suggestions)
	{
		popup.setVisible(false);
		popup.removeAll();
		if (suggestions == null || suggestions.isEmpty())
			return;
		for (final Suggestion s : suggestions)
		{
			if (!s.isVisible)
				continue;
			JMenuItem item = new JMenuItem(s.replace);
			item.addActionListener(e -> choose(s));
			popup.add(item);
		}
		if (field.isShowing())
		{
			popup.setFocusable(false);
			popup.show(field, 0, field.getHeight());
		}
	}

	/** Shows the suggestion's text; openPopup asks for the suggestions that go with it. */
	public void setSelectedSuggestion(Suggestion suggestion, boolean openPopup)
	{
		field.setText(suggestion.replace);
		if (openPopup)
			ask(suggestion.replace);
	}
}
