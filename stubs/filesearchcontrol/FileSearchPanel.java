// Stand-in for the file search library's panel: searches the local file systems for a file by name and offers the paths found.
package filesearchcontrol;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Font;
import java.awt.GridLayout;
import java.io.File;

import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

public class FileSearchPanel extends JPanel
{
	/** The path chosen; fires property "changeValue" when a search or the user sets it. */
	public JTextField textField1 = new PathField();
	private final JComboBox<String> found = new JComboBox<String>();
	private final JButton search = new JButton("Search"), cancel = new JButton("Cancel");
	private final JLabel labelCombo = new JLabel(), labelPath = new JLabel();
	private final JPanel buttons = new JPanel(new GridLayout(1, 2));
	private String searchFileName = "";
	private volatile Thread searchThread;

	private static class PathField extends JTextField
	{
		void changed(String old, String now)
		{
			firePropertyChange("changeValue", old, now);
		}
	}

	public FileSearchPanel()
	{
		super(new BorderLayout());
		JPanel rows = new JPanel(new GridLayout(2, 2));
		rows.setOpaque(false);
		rows.add(labelCombo);
		rows.add(found);
		rows.add(labelPath);
		rows.add(textField1);
		buttons.add(search);
		buttons.add(cancel);
		add(rows, BorderLayout.CENTER);
		add(buttons, BorderLayout.SOUTH);
		search.addActionListener(e -> startSearching());
		cancel.addActionListener(e -> killSearchThread());
		found.addActionListener(e -> { if (found.getSelectedItem() != null) setPath((String) found.getSelectedItem()); });
		textField1.addActionListener(e -> ((PathField) textField1).changed(null, textField1.getText()));
	}

	private void setPath(String path)
	{
		String old = textField1.getText();
		textField1.setText(path);
		((PathField) textField1).changed(old, path);
	}

	public String getFoundFile()
	{
		return textField1.getText();
	}

	/** Walks every file-system root on a thread; each file named like the search name is offered, the first one chosen. */
	public void startSearching()
	{
		killSearchThread();
		found.removeAllItems();
		final String name = new File(searchFileName).getName();
		searchThread = new Thread(() -> {
			for (File root : File.listRoots())
				walk(root, name, Thread.currentThread());
		});
		searchThread.setDaemon(true);
		searchThread.start();
	}

	private void walk(File dir, String name, Thread self)
	{
		File[] files = dir.listFiles();
		for (int i = 0; files != null && i < files.length && searchThread == self; i++)
		{
			final File f = files[i];
			if (f.isDirectory() && !java.nio.file.Files.isSymbolicLink(f.toPath()))
				walk(f, name, self);
			else if (f.getName().equalsIgnoreCase(name))
				SwingUtilities.invokeLater(() -> {
					found.addItem(f.getPath());
					if (found.getItemCount() == 1)
						setPath(f.getPath());
				});
		}
	}

	public void killSearchThread()
	{
		searchThread = null;
	}

	/** The name of the file to search for. */
	public void setSearchFileName(String name)
	{
		searchFileName = name == null ? "" : name;
	}

	/** The path offered before any search. */
	public void setFileName(String path)
	{
		textField1.setText(path == null ? "" : path);
	}

	public void setEditable(boolean editable)
	{
		textField1.setEditable(editable);
		search.setEnabled(editable);
		found.setEnabled(editable);
	}

	public void setBackGroundColor(Color color)
	{
		buttons.setBackground(color);
	}

	public void setButtonFont(Font font)
	{
		search.setFont(font);
		cancel.setFont(font);
	}

	public void setLabelFont(Font font)
	{
		labelCombo.setFont(font);
		labelPath.setFont(font);
	}

	public void setFontColor(Color color)
	{
		labelCombo.setForeground(color);
		labelPath.setForeground(color);
	}

	public void setButtonTextSearch(String text)
	{
		search.setText(text);
	}

	public void setButtonTextCancel(String text)
	{
		cancel.setText(text);
	}

	public void setLabelComboText(String text)
	{
		labelCombo.setText(text);
	}

	public void setLabelPathText(String text)
	{
		labelPath.setText(text);
	}

	/** Lays the parts out at the panel's size. */
	public void setsizes()
	{
		revalidate();
	}
}
