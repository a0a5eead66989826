// Stand-in for the thin client's report printer: fills the report's fields and shows them in a preview window.
package valsaza.displayplugin;

import java.io.InputStream;
import java.util.LinkedHashMap;
import java.util.Map;

import javax.swing.JDialog;
import javax.swing.JEditorPane;
import javax.swing.JScrollPane;

public class PrintReport
{
	private final MainContainerInterface topFrame;
	private final Map<String, String[]> fields = new LinkedHashMap<String, String[]>();

	/** template: the report definition; captions: the texts of the preview's ten buttons, the first one "close". */
	public PrintReport(InputStream template, String[] captions, MainContainerInterface topFrame)
	{
		this.topFrame = topFrame;
	}

	public void setValue(String field, String[] values)
	{
		fields.put(field, values);
	}

	/** Shows the fields' HTML in a preview window. */
	public void preview(String title, boolean direct)
	{
		StringBuilder html = new StringBuilder();
		for (String[] values : fields.values())
			for (String value : values)
				html.append(value);
		JDialog dialog = new JDialog(topFrame == null ? null : topFrame.getParentFrame(), title);
		JEditorPane pane = new JEditorPane("text/html", html.toString());
		pane.setEditable(false);
		dialog.add(new JScrollPane(pane));
		dialog.setSize(700, 500);
		dialog.setVisible(true);
	}
}
