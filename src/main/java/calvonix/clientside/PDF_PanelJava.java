/*
 * Displays and prints a PDF with PDFBox. openDocument loads the file into the shared document
 * field. preview then lays out one page wrapper per page in a vertical stack inside a scroll pane,
 * and zoom passes a factor to every wrapper. print and removeAll close the document, so
 * openDocument must run again before a later preview or print.
 */
package calvonix.clientside;

import java.awt.BorderLayout;
import java.io.IOException;
import java.util.List;
import java.util.Vector;

import javax.swing.BoxLayout;
import javax.swing.JPanel;
import javax.swing.JScrollPane;

import org.apache.pdfbox.pdmodel.PDDocument;
import org.apache.pdfbox.pdmodel.PDPage;

public class PDF_PanelJava extends JPanel {

	private PDDocument document = null;
	private JPanel documentPanel = null;
	private Vector<MyPageWrapper> wrappers = null;

	public PDF_PanelJava() {
		super();
		init();
	}

	private void init() {
		setLayout(new BorderLayout());
	}

	/**
	 * Shows the document that openDocument loaded; without one, nothing is shown. Only an
	 * IOException is caught here.
	 */
	public void preview() {
		if (document == null) {
			return;
		}
		try {
			documentPanel = new JPanel();
			wrappers = new Vector<MyPageWrapper>();

			documentPanel.setLayout(new BoxLayout(documentPanel, BoxLayout.Y_AXIS));

			// Pages keep the document's order, top to bottom in the Y_AXIS box.
			List<PDPage> pages = document.getDocumentCatalog().getAllPages();
			MyPageWrapper wrapper;

			for (PDPage page : pages) {
				wrapper = new MyPageWrapper();
				wrapper.displayPage(page);
				wrappers.add(wrapper);
				documentPanel.add(wrapper.getPanel());
			}

			JScrollPane documentScrollPane = new JScrollPane();
			documentScrollPane.setAutoscrolls(true);
			// Each arrow click or wheel notch scrolls 30 pixels.
			documentScrollPane.getVerticalScrollBar().setUnitIncrement(30);
			documentScrollPane.getViewport().add(documentPanel);

			this.add(documentScrollPane, BorderLayout.CENTER);

		} catch (IOException ex) {
			ex.printStackTrace();
		}
	}

	/**
	 * Does nothing until preview has built the wrappers.
	 */
	public void zoom(double factor) {
		if (documentPanel != null && wrappers != null) {
			for (MyPageWrapper wrapper : wrappers) {
				wrapper.scale(factor);
			}
		}
	}

	public void print(boolean silent) {
		try {

			if (document != null) {
				if (silent) {
					document.silentPrint();

				} else {
					document.print();
				}
			}
		} catch (Exception ex) {
			ex.printStackTrace();

		} finally {
			// Runs whether printing succeeded or threw.
			closeDocument();
		}
	}

	public void openDocument(String filePath) {
		try {
			// If loading throws, the field keeps its previous document, or null.
			document = PDDocument.load(filePath);

		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}

	public void closeDocument() {
		try {

			if (document != null) {
				document.close();
			}

		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}

	@Override
	public void removeAll() {
		closeDocument();
		super.removeAll();
	}
}
