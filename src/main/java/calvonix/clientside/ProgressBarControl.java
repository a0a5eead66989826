/*
 * Shows a Swing JProgressBar configured from XML. addChild reads PROPERTIES (position, size,
 * colors, font, orientation, starting value, visibility) and EVENTS (the ONMAX action), applies
 * the value node, then hands the bar to the parent. The value node, also applied again by
 * updateValue, can set the bar's value, visibility and text painting. It can also switch the bar
 * to a busy animation, fix a range for manual stepping, or start a background thread that counts
 * up by a step at a fixed interval and throws the max action on the parent once the maximum is
 * reached. value, maxValue, step, interval and onMax are shared between the XML handlers and that
 * thread.
 */
package calvonix.clientside;

import java.awt.Component;
import java.awt.Font;

import javax.swing.JProgressBar;

import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

import valsaza.displayplugin.DisplayObject;
import valsaza.displayplugin.MainContainerInterface;
import valsaza.displayplugin.MaskControlObject;
import valsaza.displayplugin.MaskObject;
import valsaza.displayplugin.ResizableXYConstraints;

public class ProgressBarControl extends DisplayObject {

	/**
	 * Range, count and timing; value is what getValue reports and where the interval thread counts
	 * from.
	 */
	private int minValue = 0;
	private int maxValue = 100;
	private int value = 0;
	private long interval = 0;
	private int step = 1;

	private String onMax = null;

	/**
	 * Marks the one thread allowed to keep counting. The thread checks it on each pass, so
	 * replacing or clearing it stops the old thread, and volatile makes the change visible across
	 * threads.
	 */
	private volatile Thread intervalThread = null;

	/**
	 * Built with the default 0 to 100 range; INTERVAL or STEPPING entries replace the range later.
	 */
	private JProgressBar progressBar = new JProgressBar(minValue, maxValue);

	public ProgressBarControl() {
		super(null, null);
	}

	public ProgressBarControl(DisplayObject parent,
			MainContainerInterface topFrame) {
		super(parent, topFrame);
	}

	public void addChild(Node xmlDefNode, Node xmlValueNode) {
		if (xmlDefNode.getNodeType() != Node.ELEMENT_NODE) { return; }
		NodeList actions = xmlDefNode.getChildNodes();

		for (int j = 0; j < actions.getLength(); j++) {
			Node pdev = actions.item(j);
			if (pdev.getNodeType() == Node.ELEMENT_NODE) {
				String devid = ((Element) pdev).getNodeName();

				if ("PROPERTIES".equals(((Element) pdev).getNodeName())) {
					processProperties(pdev);

				} else if ("EVENTS".equals(((Element) pdev).getNodeName())) {
					processEvents(pdev);
				}
			}
		}

		processValues(xmlValueNode);

		// Set after processValues, so the text is painted even when the value node chose busy mode
		// or SHOW_TEXT false.
		progressBar.setStringPainted(true);

		parent.drawChild(progressBar, new ResizableXYConstraints(x, y, width,
				height), progressBar, -1);

	}

	// First initialize processProperties() and only then processValues()
	public void processProperties(Node xmlDefNode) {
		if (xmlDefNode.getNodeType() != Node.ELEMENT_NODE) { return; }
		NodeList actions = xmlDefNode.getChildNodes();

		for (int j = 0; j < actions.getLength(); j++) {
			Node pdev = actions.item(j);
			if (pdev.getNodeType() == Node.ELEMENT_NODE) {
				String tmp = ((Element) pdev).getNodeName();

				if ("POSITION".equals(tmp)) {
					x = getInt(((Element) pdev).getAttribute("left"));
					y = getInt(((Element) pdev).getAttribute("top"));
				} else if ("SIZE".equals(tmp)) {
					width = getInt(((Element) pdev).getAttribute("width"));
					height = getInt(((Element) pdev).getAttribute("height"));
				} else if ("CAPTION".equals(tmp)) {

				} else if ("TOOLTIP".equals(tmp)) {

				} else if ("BACKGROUND".equals(tmp)) {
					javax.swing.text.html.StyleSheet stylesheet = new javax.swing.text.html.StyleSheet();
					progressBar.setBackground(stylesheet.stringToColor("#"
							+ ((Element) pdev).getAttribute("color")));

				} else if ("FONT".equals(tmp)) {
					String font_type = ((Element) pdev).getAttribute("type");
					String style = ((Element) pdev).getAttribute("style");
					int font_size = getInt((((Element) pdev)
							.getAttribute("size")));
					// A style other than bold, italic or normal keeps 0, the value of Font.PLAIN.
					int font_style = 0;

					if ("bold".equals(style)) {
						font_style = Font.BOLD;
					} else if ("italic".equals(style)) {
						font_style = Font.ITALIC;
					} else if ("normal".equals(style)) {
						font_style = Font.PLAIN;
					}
					progressBar.setFont(new Font(font_type, font_style,
							font_size));

				} else if ("TAB".equals(tmp)) {

				} else if ("SHORTCUT".equals(tmp)) {

				} else if ("ALIGNMENT".equals(tmp)) {
					// Any align value other than horizontal, including a missing attribute (read
					// as an empty string), gives a vertical bar.
					progressBar
							.setOrientation("horizontal"
									.equals(((Element) pdev)
											.getAttribute("align")) ? JProgressBar.HORIZONTAL
									: JProgressBar.VERTICAL);

				} else if ("BORDER".equals(tmp)) {

				} else if ("TRANSPARENT".equals(tmp)) {

				} else if ("VALUE".equals(tmp)) {
					// The only place this.value is set from XML; the interval thread is the only
					// other writer, and INTERVAL and STEPPING start the bar from this value.
					this.value = getInt(((Element) pdev).getAttribute("value"));
					progressBar.setValue(this.value);

				} else if ("SHOW_TEXT".equals(tmp)) {
					progressBar.setStringPainted(getBool(((Element) pdev)
							.getAttribute("showText")));

				} else if ("VISIBLE_STATUS".equals(tmp)) {
					String status = ((Element) pdev).getAttribute("status");

					if ("disabled".equals(status)) {
						progressBar.setEnabled(false);
						progressBar.setVisible(true);
					} else if ("enabled".equals(status)) {
						progressBar.setEnabled(true);
						progressBar.setVisible(true);
					} else if ("hidden".equals(status)) {
						progressBar.setVisible(false);
					}
				}
			}
		}
	}

	public void processEvents(Node xmlDefNode) {
		if (xmlDefNode.getNodeType() != Node.ELEMENT_NODE) { return; }
		NodeList actions = xmlDefNode.getChildNodes();

		for (int j = 0; j < actions.getLength(); j++) {
			Node pdev = actions.item(j);
			if (pdev.getNodeType() == Node.ELEMENT_NODE) {
				String tmp = ((Element) pdev).getNodeName();

				if ("ONMAX".equals(tmp)) {
					this.onMax = ((Element) pdev).getAttribute("action");
				}
			}
		}
	}

	/**
	 * Looks up the VALUE node by the enclosing mask's instance name and this control's instance
	 * name, then applies its children in document order.
	 */
	public void processValues(Node xmlValueNode) {

		DisplayObject tempparent = parent;

		// walk up to the enclosing mask
		while (!((tempparent instanceof MaskObject) || (tempparent instanceof MaskControlObject))) {
			tempparent = tempparent.parent;
		}

		Node parts = getNode(xmlValueNode, "VALUE", "mask_instance",
				tempparent.instanceName, "control", this.instanceName);

		if (parts == null) { return; }
		if (parts.getNodeType() != Node.ELEMENT_NODE) { return; }
		NodeList actions = parts.getChildNodes();

		for (int j = 0; j < actions.getLength(); j++) {
			Node pdev = actions.item(j);
			if (pdev.getNodeType() == Node.ELEMENT_NODE) {
				String tmp = ((Element) pdev).getNodeName();

				if ("VALUE".equals(tmp)) {
					// Sets only the bar. The text is the completed fraction as a whole percent,
					// truncated: with min 0, max 200 and value 50, getPercentComplete is 0.25,
					// shown as 25%.
					int _value = getInt(((Element) pdev).getAttribute("value"));
					progressBar.setValue(_value);

					Double d = new Double(progressBar.getPercentComplete()
							* 100);
					progressBar.setString(d.intValue() + "%");

				} else if ("VISIBLE_STATUS".equals(tmp)) { 
					String status = ((Element) pdev).getAttribute("status");

					if ("disabled".equals(status)) {
						progressBar.setEnabled(false);
						progressBar.setVisible(true);
					} else if ("enabled".equals(status)) {
						progressBar.setEnabled(true);
						progressBar.setVisible(true);
					} else if ("hidden".equals(status)) {
						progressBar.setVisible(false);
					}
				} else if ("INTERVAL".equals(tmp)) {
					this.interval = getLong(((Element) pdev).getAttribute("interval"));
					this.minValue = getInt(((Element) pdev).getAttribute("min"));
					this.maxValue = getInt(((Element) pdev).getAttribute("max"));
					this.step = getInt(((Element) pdev).getAttribute("step"));
					// onmax here replaces the action set by EVENTS.
					this.onMax = ((Element) pdev).getAttribute("onmax");

					progressBar.setMinimum(this.minValue);
					progressBar.setMaximum(this.maxValue);
					progressBar.setValue(this.value);
					// Shows the raw count, such as 40 rather than 40%, until the thread or a VALUE
					// entry writes a percentage.
					progressBar.setString(this.value + "");

					if (interval == 0) { // intervall 0 => set progressbar in busy mode
						progressBar.setIndeterminate(true);
						progressBar.setStringPainted(false);
						progressBar.setValue(0);
					} else { // otherwise start interval and show value
						// A negative interval reaches here too, but startInterval acts only above
						// zero, so no thread starts and the bar stays determinate.
						startInterval();
					}

				} else if ("STEPPING".equals(tmp)) {
					// Sets the range for values pushed by later VALUE entries; it starts no thread
					// and does not change busy mode.
					this.interval = 0;
					this.minValue = getInt(((Element) pdev).getAttribute("min"));
					this.maxValue = getInt(((Element) pdev).getAttribute("max"));
					this.step = getInt(((Element) pdev).getAttribute("step"));
					this.onMax = ((Element) pdev).getAttribute("onmax");

					progressBar.setMinimum(this.minValue);
					progressBar.setMaximum(this.maxValue);
					progressBar.setValue(this.value);
					progressBar.setString(this.value + "");

				} else if ("SHOW_TEXT".equals(tmp)) {
					progressBar.setStringPainted(getBool(((Element) pdev)
							.getAttribute("showText")));
				}
			}
		}
	}

	public void drawChild(Component comp, Object constraints, Component tab,
			int taborder) {
		// here nothing to draw
	}

	/**
	 * Reports this.value, not the bar's model value.
	 */
	public String getValue() {
		return "" + this.value;
	}

	/**
	 * Takes the bar off the parent, then clears child objects.
	 */
	public void remove() {
		parent.removeChild(progressBar);
		this.removeChildren();
	}

	public void removeChild(Component comp) {
		// here nothing to delete
	}

	public void updateValue(Node xmlValueNode) {
		processValues(xmlValueNode);
	}

	/**
	 * Each call ends any earlier interval thread and starts a new one that adds step to value
	 * every interval milliseconds until value reaches maxValue. step must be positive or the loop
	 * never ends. With value 0, step 30
	 * and max 100, value runs 30, 60, 90, 120; the bar model clamps the bar to 100, but this.value
	 * ends at 120.
	 */
	private void startInterval() {
		if (this.interval > 0) {
			Thread previous = intervalThread;
			if (previous != null) {
				intervalThread = null;
				// Clearing the field first makes the old loop's check fail. interrupt wakes that
				// thread from sleep, whose exception is caught and printed, and join waits until
				// it has exited, so two threads never count at once.
				previous.interrupt();
				try {
					previous.join();
				} catch (InterruptedException e) {
					// Restores the caller's interrupt flag instead of dropping it.
					Thread.currentThread().interrupt();
				}
			}
			Runnable r = new Runnable() { // runnable for controling thread
				public void run() {

					// Both tests are read again on each pass, so a newer startInterval call or
					// reaching maxValue ends the loop.
					while (intervalThread == Thread.currentThread() && value < maxValue) {
						progressBar.setValue(value += step); 
						Double d = new Double(progressBar.getPercentComplete() * 100);
						progressBar.setString(d.intValue() + "%");

						try {
							Thread.sleep(interval);

						} catch (Exception e) {
							e.printStackTrace();
						}
					}

					// Fires only if this thread is still the current one, so a thread stopped by a
					// newer call never throws the max action.
					if (intervalThread == Thread.currentThread() && onMax != null
							&& onMax.length() > 0) {
						((MaskObject) parent).throwAction(onMax);
					}
				}
			};
			Thread t = new Thread(r);
			intervalThread = t;
			t.start();

		}

	}
}
