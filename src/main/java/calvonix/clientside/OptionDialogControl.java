/*
 * Builds and shows modal Swing message, confirm, input and wait dialogs, and returns which button
 * was pressed or what text was entered. Every public show method records a dialog kind, then runs
 * init, initTopPanel, initButtonPanel and initContentPanel in that order before calling show,
 * which blocks until a button handler disposes the dialog or hideWaitDialog hides it. init must
 * come first because it creates the dialog and its content pane. The kind must be set first
 * because the button and content builders branch on it. The dialog, result, resultValue and the
 * input values stay in fields between calls, so one instance reuses a single window.
 */
package calvonix.clientside;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;

import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;
import javax.swing.WindowConstants;

import org.w3c.dom.Node;

import valsaza.displayplugin.DisplayObject;
import valsaza.displayplugin.MainContainerInterface;

public class OptionDialogControl extends DisplayObject {
	
	/**
	 * Result codes are distinct bits so that the option types below can be written as their sums.
	 */
	public static int RESULT_OK = 1;
	public static int RESULT_CANCEL = 2;
	public static int RESULT_YES = 4;
	public static int RESULT_NO = 8;
	
	/**
	 * Each option type is the sum of the result bits for its buttons, e.g. YES_NO = 4+8 = 12 and
	 * YES_NO_CANCEL = 2+4+8 = 14; initButtonPanel compares for equality, so only these four sums
	 * pick a button set.
	 */
	public static int OPTION_TYPE_OK = 1;
	public static int OPTION_TYPE_OK_CANCEL = 1+2;
	public static int OPTION_TYPE_YES_NO = 4+8;
	public static int OPTION_TYPE_YES_NO_CANCEL = 2+4+8;
	
	/**
	 * Message types choose the default title and the header icon in initTopPanel; any other value
	 * with a null title leaves the header with no text and no icon.
	 */
	public static int MESSAGE_TYPE_WARNING = 1;
	public static int MESSAGE_TYPE_INFORMATION = 2;
	public static int MESSAGE_TYPE_ERROR = 3;
	public static int MESSAGE_TYPE_QUESTION = 4;
	
	/**
	 * Only showWaitDialog passes this type; it gets the info icon and the wait title.
	 */
	private static int MESSAGE_TYPE_WAIT = 5;
	
	
	/**
	 * Header icons, loaded from the images folder next to this class when the instance is created.
	 */
	private ImageIcon IMAGE_ERROR = new ImageIcon(OptionDialogControl.class.getResource("images/error.png"));
	private ImageIcon IMAGE_WARNING = new ImageIcon(OptionDialogControl.class.getResource("images/warning.png"));
	private ImageIcon IMAGE_INFO = new ImageIcon(OptionDialogControl.class.getResource("images/info.png"));
	private ImageIcon IMAGE_QUESTION = new ImageIcon(OptionDialogControl.class.getResource("images/question.png"));
	
	private JPanel mainPanel = null;
	private JPanel topicPanel = null;
	private JPanel contentPanel = null;
	private JPanel buttonPanel = null;
	
	/**
	 * Created by the first init call and reused by every later show call; null until then.
	 */
	private JDialog dialog = null;
	
	private BorderLayout mainLayout = null;
	
	private JLabel topicImageLabel = null;
	private JLabel topicLabel = null;
	
	private BorderLayout topicPanelLayout = null;
	
	private FlowLayout buttonPanelLayout = null;
	private JButton buttonOK = null;
	private JButton buttonCancel = null;
	private JButton buttonYes = null;
	private JButton buttonNo = null;
	
	private BorderLayout contentLayout = null;
	private JTextArea contentArea = null;
	private JScrollPane contentScrollPane = null;
	private JTextField contentField = null;
	private JList contentList = null;
	private JScrollPane contentScrollList = null;
	
	/**
	 * Button code of the last dialog: -1 before the first show, then reset to 0 by init, so 0
	 * means no button set it, as after hideWaitDialog or after OK in an input dialog.
	 */
	private int result = -1;
	/**
	 * Text returned by showInputDialog; only onOK and onCancel write it.
	 */
	private String resultValue = null;
	
	/**
	 * Which show method is running; the button builder, the content builder and the button
	 * handlers all branch on it.
	 */
	private int dialogType = -1;
	private int DIALOG_TYPE_MESSAGE = 1;
	private int DIALOG_TYPE_INPUT = 2;
	private int DIALOG_TYPE_CONFIRM = 3;
	private int DIALOG_TYPE_WAIT = 4;
	
	/**
	 * Choices for an input dialog: more than one gives a list, exactly one pre-fills the text
	 * field.
	 */
	private String[] values = null;
	private String preselectedValue = null;
	
	public OptionDialogControl(DisplayObject parent,
			MainContainerInterface topFrame) {
		super(parent, topFrame);
	}

	/**
	 * The display-object hooks from here to resize have empty bodies and getValue returns null, so
	 * this object does its work only through its show methods.
	 */
	public void addChild(Node xmlElement, Node values) {
	}

	public void remove() {
	}

	@Override
	public void removeChild(Component comp) {
	}

	@Override
	public void drawChild(Component comp, Object constr, Component tabComp,
			int tabNr) {
	}

	public void updateValue(Node values) {
	}

	public String getValue() {
		return null;
	}

	public void resize(double xFactor, double yFactor) {
	}

	
	
	
	public void showMessageDialog(
			Component parentComponent, 
			String message, 
			String title, 
			int messageType) 
	{
		// show blocks here because the dialog is modal, and returns once a button handler disposes
		// the dialog.
		this.dialogType = this.DIALOG_TYPE_MESSAGE;
		init();
		initTopPanel(title, messageType);
		initButtonPanel(OPTION_TYPE_OK);
		initContentPanel(message);
		dialog.show();
	}
	
	public void showMessageDialog(
			Component parentComponent, 
			String message, 
			int messageType) 
	{
		showMessageDialog(parentComponent, message, null, messageType);
	}
	
	public void showMessageDialog(
			String message, 
			String title,
			int messageType) 
	{
		showMessageDialog(null, message, title, messageType);
	}
	
	public void showMessageDialog(
			String message,
			int messageType) 
	{
		showMessageDialog(null, message, null, messageType);
	}
	
	
	public int showConfirmDialog(
			Component parentComponent, 
			String message, 
			String title, 
			int messageType, 
			int optionType) 
	{
		// Returns the code of the pressed button, e.g. RESULT_NO after No in a YES_NO dialog.
		this.dialogType = this.DIALOG_TYPE_CONFIRM;
		init();
		initTopPanel(title, messageType);
		initButtonPanel(optionType);
		initContentPanel(message);
		dialog.show();
		return this.result;
	}
	
	public int showConfirmDialog(
			Component parentComponent, 
			String message, 
			int messageType, 
			int optionType) 
	{
		return showConfirmDialog(parentComponent, message, null, messageType, optionType);
	}
	
	public int showConfirmDialog(
			String message, 
			String title, 
			int messageType, 
			int optionType) 
	{
		return showConfirmDialog(null, message, title, messageType, optionType);
	}
	
	public int showConfirmDialog(
			String message, 
			int messageType, 
			int optionType) 
	{
		return showConfirmDialog(null, message, null, messageType, optionType);
	}
	
	
	public String showInputDialog(
			Component parentComponent, 
			String message, 
			String title, 
			int messageType, 
			String initialValue)
	{
		return showInputDialog(parentComponent, message, title, messageType, 
				(String[])null, initialValue);
	}

	public String showInputDialog(
			Component parentComponent, 
			String message, 
			String title, 
			int messageType, 
			String[] values, 
			String initialValue)
	{
		this.dialogType = this.DIALOG_TYPE_INPUT;
		// Stored before the builders run because initContentPanel reads them from these fields.
		this.values = values;
		this.preselectedValue = initialValue;
		init();
		initTopPanel(title, messageType);
		// Input dialogs always get OK and Cancel; OK returns the list selection or the field text,
		// Cancel returns null.
		initButtonPanel(OPTION_TYPE_OK_CANCEL);
		initContentPanel(message);
		dialog.show();
		return this.resultValue;
	}
	
	public String showInputDialog(
			Component parentComponent, 
			String message, 
			int messageType, 
			String initialValue)
	{
		return showInputDialog(parentComponent, message, null, messageType, (String[])null, initialValue);
	}
	
	public String showInputDialog(
			Component parentComponent, 
			String message, 
			int messageType, 
			String[] values, 
			String initialValue)
	{
		return showInputDialog(parentComponent, message, null, messageType, values, initialValue);
	}
	
	public String showInputDialog(
			String message, 
			String title, 
			int messageType, 
			String initialValue)
	{
		return showInputDialog(null, message, title, messageType, (String[])null, initialValue);
	}
	
	public String showInputDialog(
			String message, 
			String title, 
			int messageType, 
			String[] values, 
			String initialValue)
	{
		return showInputDialog(null, message, title, messageType, values, initialValue);
	}
	
	public String showInputDialog(
			String message, 
			int messageType, 
			String initialValue)
	{
		return showInputDialog(null, message, null, messageType, (String[])null, initialValue);
	}
	
	public String showInputDialog(
			String message, 
			int messageType, 
			String[] values, 
			String initialValue)
	{
		return showInputDialog(null, message, null, messageType, values, initialValue);
	}
	
	
	// shows a modal wait dialog with message and title
	public void showWaitDialog(
			Component parentComponent, 
			String message, 
			String title, 
			int optionType) 
	{
		// The call blocks until Cancel is pressed or hideWaitDialog runs from another event or
		// thread; afterwards getResult gives RESULT_CANCEL for Cancel, otherwise the code last set
		// by a button, or 0.
		this.dialogType = this.DIALOG_TYPE_WAIT;
		init();
		
		initTopPanel(title, MESSAGE_TYPE_WAIT);
		initButtonPanel(optionType);
		initContentPanel(message);
		// Undoes the disable that initButtonPanel applies to unmatched option types, so Cancel can
		// be clicked in any wait dialog.
		if (buttonCancel != null) {
			buttonCancel.setEnabled(true);
		}
		dialog.show();
	}
	
	// hides the wait dialog without changing this.result
	public void hideWaitDialog() {
		if(dialog != null) {
			// Hiding a modal dialog makes its pending show call return, so the thread blocked in
			// showWaitDialog continues.
			dialog.setVisible(false);
		}
	}
	
	
	private void init() {
		// Cleared on every show so a previous dialog's button cannot carry over into this result.
		result = 0;
		if(dialog == null) {
			if (this.topFrame != null) {
				// The top frame's plugin supplies the dialog; without a frame a plain JDialog is
				// used.
				dialog = topFrame.getXmlPlugin().getRootPane().createModalDialog();
			} else {
				dialog = new JDialog();
			}
			
			// These settings and the centring run only on first creation; later sizes come from
			// resizeDialog, and setSize keeps the current top-left position.
			dialog.setModal(true);
			dialog.setSize(400, 300);
			dialog.setResizable(false);
			dialog.setLocationRelativeTo(null); // null = center to screen
			// The window's close button does nothing, so only the button handlers or
			// hideWaitDialog end the modal call.
			dialog.setDefaultCloseOperation(WindowConstants.DO_NOTHING_ON_CLOSE);
			
			mainLayout = new BorderLayout();
			mainPanel = (JPanel)dialog.getContentPane();
			mainPanel.setLayout(mainLayout);
		} else {
			// On reuse the old header, content and buttons are removed before the builders add new
			// ones.
			mainPanel.removeAll();
			mainPanel.setLayout(mainLayout);
		}
	}
	
	private void initTopPanel(String title, int messageType) {
		topicPanelLayout = new BorderLayout();
		topicPanel = new JPanel();
		topicPanel.setLayout(topicPanelLayout);
		topicPanel.setBackground(Color.WHITE);
		
		topicLabel = new JLabel();
		topicLabel.setOpaque(true);
		topicLabel.setPreferredSize(new Dimension(200,30));
		topicLabel.setFont(new Font("Arial", Font.BOLD, 16));
		topicLabel.setHorizontalAlignment(SwingConstants.CENTER);
		topicLabel.setBackground(Color.WHITE);
		topicLabel.setForeground(Color.BLACK);
		// A null title is replaced by the label for the message type's key; a title that was
		// passed in, even an empty one, is kept.
		if(title == null) {
			if(messageType == MESSAGE_TYPE_ERROR) {
				title = getLabel("#ERROR#");
			} else if(messageType == MESSAGE_TYPE_INFORMATION) {
				title = getLabel("#INFORMATION#");
			} else if(messageType == MESSAGE_TYPE_QUESTION) {
				title = getLabel("#QUESTION#");
			} else if(messageType == MESSAGE_TYPE_WARNING) {
				title = getLabel("#WARNING#");
			} else if(messageType == MESSAGE_TYPE_WAIT) {
				title = getLabel("#PLEASE_WAIT#");
			}
		}
		topicLabel.setText(title);
		
		topicImageLabel = new JLabel();
		topicImageLabel.setHorizontalAlignment(SwingConstants.CENTER);
		topicImageLabel.setPreferredSize(new Dimension(30,30));
		topicImageLabel.setBackground(Color.WHITE);
		topicImageLabel.setForeground(Color.BLACK);
		if(messageType == MESSAGE_TYPE_ERROR) {
			topicImageLabel.setIcon(IMAGE_ERROR);
		} else if(messageType == MESSAGE_TYPE_INFORMATION) {
			topicImageLabel.setIcon(IMAGE_INFO);
		} else if(messageType == MESSAGE_TYPE_QUESTION) {
			topicImageLabel.setIcon(IMAGE_QUESTION);
		} else if(messageType == MESSAGE_TYPE_WARNING) {
			topicImageLabel.setIcon(IMAGE_WARNING);
		} else if(messageType == MESSAGE_TYPE_WAIT) {
			topicImageLabel.setIcon(IMAGE_INFO);
		}
		
		// The title fills the centre with the icon at its left, and the header goes to the top of
		// the dialog.
		topicPanel.add(topicLabel, BorderLayout.CENTER);
		topicPanel.add(topicImageLabel, BorderLayout.WEST);
		
		mainPanel.add(topicPanel, BorderLayout.NORTH);
	}
	
	private void initButtonPanel(int optionType) {
		buttonPanelLayout = new FlowLayout();
		buttonPanelLayout.setHgap(5);
		buttonPanelLayout.setVgap(2);
		buttonPanel = new JPanel();
		buttonPanel.setLayout(buttonPanelLayout);
		buttonPanel.setBackground(Color.WHITE);
		buttonPanel.setForeground(Color.BLACK);
		
		// All four buttons are rebuilt on each show, so listeners never pile up on reused buttons;
		// only the ones picked below are added to the panel.
		buttonCancel = new JButton();
		buttonNo = new JButton();
		buttonOK = new JButton();
		buttonYes = new JButton();
		
		buttonCancel.setPreferredSize(new Dimension(100,30));
		buttonNo.setPreferredSize(new Dimension(100,30));
		buttonOK.setPreferredSize(new Dimension(100,30));
		buttonYes.setPreferredSize(new Dimension(100,30));
		
		buttonCancel.setText(getLabel("#CANCEL#"));
		buttonNo.setText(getLabel("#NO#"));
		buttonOK.setText(getLabel("#OK#"));
		buttonYes.setText(getLabel("#YES#"));
		
		buttonCancel.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {
				onCancel();
			}
		});
		
		buttonNo.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {
				onNo();
			}
		});
		
		buttonOK.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {
				onOK();
			}
		});
		
		buttonYes.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {
				onYes();
			}
		});
		
		// Enter on a focused button runs the same handler as a click.
		buttonYes.addKeyListener(new KeyListener() {
			@Override
			public void keyTyped(KeyEvent e) {
			}
			@Override
			public void keyReleased(KeyEvent e) {
			}
			@Override
			public void keyPressed(KeyEvent e) {
				if(e.getKeyCode() == KeyEvent.VK_ENTER) {
					onYes();
				}
			}
		});
		
		buttonCancel.addKeyListener(new KeyListener() {
			@Override
			public void keyTyped(KeyEvent e) {
			}
			@Override
			public void keyReleased(KeyEvent e) {
			}
			@Override
			public void keyPressed(KeyEvent e) {
				if(e.getKeyCode() == KeyEvent.VK_ENTER) {
					onCancel();
				}
			}
		});
		
		buttonNo.addKeyListener(new KeyListener() {
			@Override
			public void keyTyped(KeyEvent e) {
			}
			@Override
			public void keyReleased(KeyEvent e) {
			}
			@Override
			public void keyPressed(KeyEvent e) {
				if(e.getKeyCode() == KeyEvent.VK_ENTER) {
					onNo();
				}
			}
		});
		
		buttonOK.addKeyListener(new KeyListener() {
			@Override
			public void keyTyped(KeyEvent e) {
			}
			@Override
			public void keyReleased(KeyEvent e) {
			}
			@Override
			public void keyPressed(KeyEvent e) {
				if(e.getKeyCode() == KeyEvent.VK_ENTER) {
					onOK();
				}
			}
		});
		
		// In a wait dialog OPTION_TYPE_OK shows Cancel instead of OK, so the user can end the
		// wait.
		if(optionType == OPTION_TYPE_OK) {
			if(this.dialogType == DIALOG_TYPE_WAIT) {
				buttonPanel.add(buttonCancel);
			} else {
				buttonPanel.add(buttonOK);
			}
		} else if(optionType == OPTION_TYPE_OK_CANCEL) {
			buttonPanel.add(buttonOK);
			buttonPanel.add(buttonCancel);
		} else if(optionType == OPTION_TYPE_YES_NO) {
			buttonPanel.add(buttonYes);
			buttonPanel.add(buttonNo);
		} else if(optionType == OPTION_TYPE_YES_NO_CANCEL) {
			buttonPanel.add(buttonYes);
			buttonPanel.add(buttonNo);
			buttonPanel.add(buttonCancel);
		} else if(this.dialogType == DIALOG_TYPE_WAIT) {
			buttonPanel.add(buttonCancel);
			buttonCancel.setEnabled(false);
		}

		mainPanel.add(buttonPanel, BorderLayout.SOUTH);
	}

	private void initContentPanel(String message) {
		contentLayout = new BorderLayout();
		contentPanel = new JPanel();
		contentPanel.setBackground(Color.WHITE);
		contentPanel.setLayout(contentLayout);
		contentLayout.setHgap(2);
		contentLayout.setVgap(2);
		
		contentArea = new JTextArea();
		contentArea.setBackground(Color.WHITE);
		contentArea.setForeground(Color.BLACK);
		contentArea.setFont(new Font("Arial", Font.BOLD, 12));
		contentArea.setText(message);
		contentArea.setEditable(false);
		contentArea.setBorder(null);
		contentArea.setLineWrap(true);
		
		contentScrollPane = new JScrollPane();
		contentScrollPane.getViewport().add(contentArea);
		contentScrollPane.setBorder(null);
		contentScrollPane.getViewport().setBorder(null);
		contentScrollPane.setPreferredSize(new Dimension(50,30));
		
		// Pixel width of the whole message drawn as one line; resizeDialog uses it to decide
		// whether to widen the dialog.
		int width = SwingUtilities.computeStringWidth(contentArea.getFontMetrics( contentArea.getFont() ), contentArea.getText());
		int tmp_width = width;
		// The font size, 12, stands for one line's height; the starting allowance is 12+5 = 17.
		int height = contentArea.getFont().getSize();
		int dialog_width = dialog.getWidth();
		int dialog_height = dialog.getHeight();
		int contentHeight = height+5;
		
		// getLineCount counts newline-separated lines, not wrapped ones.
		int lineCount = contentArea.getLineCount();
		int offset = 0;
		for(int i=0;i<lineCount;i++) {
			try {
				if(contentArea.getLineEndOffset(i) > offset) {
					offset = contentArea.getLineEndOffset(i);
				}
			} catch(Exception e){} // should never happen
		}
		// Each line adds 22 and one spare line is added after it: for the message a newline b this
		// gives 17 + 2*22 + 22 = 83.
		contentHeight += lineCount * (height+10);
		
		
		contentHeight += (height+10);
		
		// Message, confirm and wait dialogs show only the text.
		if(this.dialogType == DIALOG_TYPE_CONFIRM || this.dialogType == DIALOG_TYPE_MESSAGE || this.dialogType == DIALOG_TYPE_WAIT) {
			contentPanel.add(contentScrollPane, BorderLayout.CENTER);
		} else if(this.dialogType == DIALOG_TYPE_INPUT) {
			// Two or more values give a selectable list under the message, with the preselected
			// value highlighted and scrolled into view.
			if(values != null && values.length > 1) {
				contentScrollList = new JScrollPane();
				contentList = new JList();
				
				contentList.setBackground(Color.WHITE);
				contentList.setForeground(Color.BLACK);
				contentList.setFont(new Font("Arial", Font.BOLD, 14));
				contentList.setBorder(null);
				
				contentList.setListData(values);
				
				contentList.setSelectedValue(preselectedValue, true);
				contentList.requestFocus();
				contentScrollList.getViewport().add(contentList);

				contentPanel.add(contentScrollPane, BorderLayout.NORTH);
				contentPanel.add(contentScrollList, BorderLayout.CENTER);
				
				// Lists with more than ten entries get 200 extra pixels of height.
				if(values.length > 10) {
					contentHeight += 200;
				}
			} else {
				// Cleared so onOK reads the text field and not a list left from an earlier input
				// dialog.
				contentList = null;
				contentField = new JTextField();
				contentField.setBackground(Color.WHITE);
				contentField.setForeground(Color.BLACK);
				contentField.setFont(new Font("Arial", Font.BOLD, 14));
				contentField.requestFocus();
				
				// A single value takes precedence over initialValue as the field's starting text.
				if(values != null && values.length == 1) {
					contentField.setText(values[0]);
				} else if(preselectedValue != null) {
					contentField.setText(preselectedValue);
				}
				
				
				contentPanel.add(contentScrollPane, BorderLayout.CENTER);
				contentPanel.add(contentField, BorderLayout.SOUTH);
				
				// The field's preferred height plus 5 is added so the field fits below the
				// message.
				contentHeight += contentField.getPreferredSize().height +5 ;
			}
		}
		
		// Blank 10-pixel white strips keep the content off the left and right edges.
		JLabel label1 = new JLabel();
		JLabel label2 = new JLabel();
		
		label1.setOpaque(true);
		label2.setOpaque(true);
		
		label1.setBackground(Color.WHITE);
		label2.setBackground(Color.WHITE);
		
		label1.setPreferredSize(new Dimension(10,10));
		label2.setPreferredSize(new Dimension(10,10));
		
		contentPanel.add(label1, BorderLayout.EAST);
		contentPanel.add(label2, BorderLayout.WEST);
		
		// Must run after init, since it reads and sets the dialog size.
		resizeDialog(contentHeight, width);
		
		mainPanel.add(contentPanel, BorderLayout.CENTER);
	}

	/**
	 * Cancel closes every dialog kind, the wait dialog included, and makes an input dialog return
	 * null.
	 */
	private void onCancel() {
		result = RESULT_CANCEL;
		resultValue = null;
		dialog.dispose();
	}
	
	/**
	 * In a wait dialog Yes, No and OK only record their code and leave the dialog open.
	 */
	private void onNo() {
		result = RESULT_NO;
		if(this.dialogType != this.DIALOG_TYPE_WAIT) dialog.dispose();
	}
	
	private void onOK() {
		// Input dialogs store the text but leave result at 0; with no list selection resultValue
		// is not written.
		if(dialogType == DIALOG_TYPE_INPUT) {
			if(contentList != null) {
				if(!contentList.isSelectionEmpty()) {
					resultValue = contentList.getSelectedValue().toString();
				}
			} else if(contentField != null) {
				resultValue = contentField.getText();
			}
		} else {
			result = RESULT_OK;
		}
		if(this.dialogType != this.DIALOG_TYPE_WAIT) dialog.dispose();
	}
	
	private void onYes() {
		result = RESULT_YES;
		if(this.dialogType != this.DIALOG_TYPE_WAIT) dialog.dispose();
	}
	
	private void resizeDialog(int contentHeight, int contentWidth) {
		// Height is 20 of margins, 35 for the 30-pixel header, the content estimate, and 35 for
		// the 30-pixel button row; for content 83 that is 20+35+83+35 = 173.
		int height = 10+10;
		height += 30+5;
		height += contentHeight;
		height += 30+5;
		
		// Width only grows: a message wider than the dialog but under 550 pixels sets it to the
		// message width plus 32, e.g. 450 on a 400-wide dialog gives 482; wider messages wrap
		// instead, and the width carries over to later dialogs.
		int dialog_width = dialog.getWidth();
		if(contentWidth > dialog_width && contentWidth < 550) {
			dialog_width = contentWidth + 32;
		}
		dialog.setSize(dialog_width, height);
	}

	/**
	 * Result of the last dialog, which matters after showWaitDialog because that method returns
	 * nothing.
	 */
	public int getResult() {
		return this.result;
	}
	
	public boolean isVisible() {
		// False before any dialog has been created.
		if(dialog != null) return dialog.isVisible();
		return false;
	}
}
