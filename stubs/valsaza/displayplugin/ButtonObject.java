// Stand-in for the thin client's button: a push button that runs its intercepts and then its ONCLICK action.
package valsaza.displayplugin;

import java.awt.Component;

import javax.swing.JButton;

import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

public class ButtonObject extends DisplayObject
{
	private final JButton button = new JButton();
	private String onClick;

	public ButtonObject()
	{
		super(null, null);
		button.addActionListener(e -> {
			fireEventIntercepts("ONCLICK");
			if (onClick != null && parent instanceof MaskObject)
				((MaskObject) parent).throwAction(onClick);
		});
	}

	/** Reads POSITION, SIZE and CAPTION from PROPERTIES and ONCLICK from EVENTS. */
	public void addChild(Node definition, Node values)
	{
		NodeList parts = definition.getChildNodes();
		for (int i = 0; i < parts.getLength(); i++)
		{
			NodeList items = parts.item(i).getChildNodes();
			for (int j = 0; j < items.getLength(); j++)
			{
				if (!(items.item(j) instanceof Element))
					continue;
				Element item = (Element) items.item(j);
				if ("POSITION".equals(item.getNodeName()))
				{
					x = getInt(item.getAttribute("left"));
					y = getInt(item.getAttribute("top"));
				}
				else if ("SIZE".equals(item.getNodeName()))
				{
					width = getInt(item.getAttribute("width"));
					height = getInt(item.getAttribute("height"));
				}
				else if ("CAPTION".equals(item.getNodeName()))
					button.setText(item.getAttribute("caption"));
				else if ("ONCLICK".equals(item.getNodeName()))
					onClick = item.getAttribute("action");
			}
		}
		parent.drawChild(button, new ResizableXYConstraints(x, y, width, height), button, -1);
	}

	/** "enabled", "disabled" or "hidden". */
	public void set_VisibleState(String state)
	{
		button.setEnabled("enabled".equals(state));
		button.setVisible(!"hidden".equals(state));
	}

	public void drawChild(Component comp, Object constraints, Component tabComponent, int tabOrder)
	{
	}

	public void removeChild(Component comp)
	{
	}

	public void remove()
	{
		parent.removeChild(button);
	}

	public String getValue()
	{
		return null;
	}

	public void updateValue(Node values)
	{
	}
}
