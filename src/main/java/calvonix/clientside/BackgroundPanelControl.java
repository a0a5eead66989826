package calvonix.clientside;

import java.awt.Component;

import javax.swing.JPanel;
import javax.swing.text.html.StyleSheet;

import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

import valsaza.displayplugin.DisplayObject;
import valsaza.displayplugin.MainContainerInterface;
import valsaza.displayplugin.ResizableXYConstraints;

/**
 *    Any kind of control should create a class which extends DisplayObject.
 * This control shows a plain background panel.
 * 
 */
public class BackgroundPanelControl
  extends DisplayObject
{
  /**
   * Created with the object and kept for its whole lifetime, so properties can be applied to it
   * directly, even before it is drawn.
   */
  private JPanel backgroundPanel = new JPanel();

  public BackgroundPanelControl()
  {
    super(null, null);
  }

  public BackgroundPanelControl(DisplayObject parent, MainContainerInterface topFrame)
  {
    super(parent, topFrame); // constructor-call
  }

  /**
   * Reads the display parameters of this control and draws it on the parent.
   * 
   * @param xmlElement    Every node <CONTROL> is also a follower and represents display parameters.
   * @param values        Every control has his concrete values.
   */
  public void addChild(Node xmlElement, Node values)
  {

    // we only want Elements, not text
    if (xmlElement.getNodeType() != Node.ELEMENT_NODE)
    {
      return;
    }

    // follow the nodes to get all parameters
    NodeList nodes = xmlElement.getChildNodes();
    for (int i = 0; i < nodes.getLength(); i++)
    {
      Node childNode = nodes.item(i);

      // only ELEMENT_NODES are of interest
      if (childNode.getNodeType() == Node.ELEMENT_NODE)
      {
        // follower-list of node <CONTROL> again contains two branches,
        // <properties> and <events>
        String temp = ((Element) childNode).getNodeName();
        if ("PROPERTIES".equals(((Element) childNode).getNodeName()))
        {
          processProperties(childNode);
        }
        else if ("EVENTS".equals(((Element) childNode).getNodeName()))
        {
          processEvents(childNode);
        }
      }
    }

    // now we know everything about the represented element and the values
    // next step is do draw it on parent
    processValues(values);
    // x, y, width and height keep their earlier values when POSITION or SIZE is missing.
    parent.drawChild(backgroundPanel, new ResizableXYConstraints(x, y, width, height), backgroundPanel, -1);
  }

  /**
   * Processes the <properties> node.
   * 
   * @param xmlElement    node representing the <properties> entrance
   */
  public void processProperties(Node xmlElement)
  {
    if (xmlElement.getNodeType() != Node.ELEMENT_NODE)
    {
      return;
    }
    NodeList nodes = xmlElement.getChildNodes();
    for (int i = 0; i < nodes.getLength(); i++)
    {
      Node childNode = nodes.item(i);
      if (childNode.getNodeType() == Node.ELEMENT_NODE)
      {
        String tmp = ((Element) childNode).getNodeName();
        if ("POSITION".equals(tmp))
        {
          x = getInt(((Element)childNode).getAttribute("left"));
          y = getInt(((Element)childNode).getAttribute("top"));
        }
        
        else if ("SIZE".equals(tmp))
        {
          width = getInt(((Element)childNode).getAttribute("width"));
          height = getInt(((Element)childNode).getAttribute("height"));
        }

        else if ("BACKGROUND".equals(tmp))
        {
          StyleSheet stylesheet = new StyleSheet();
          // The colour attribute is hex without '#'. For example, "00FF00" becomes "#00FF00".
          backgroundPanel.setBackground(stylesheet.stringToColor("#"+((Element)childNode).getAttribute("color")));
        }

        else if ("VISIBLE_STATUS".equals(tmp))
        {
          // Visibility is read here as a property, not from the values. Each status sets both
          // flags explicitly, so "hidden" also re-enables the panel and "disabled" makes it
          // visible again.
          String status = ((Element)childNode).getAttribute("status");
          if ("disabled".equals(status))
          {
            backgroundPanel.setEnabled(false);
            backgroundPanel.setVisible(true);
          }
          else if ("enabled".equals(status))
          {
            backgroundPanel.setEnabled(true);
            backgroundPanel.setVisible(true);
          }
          else if ("hidden".equals(status))
          {
            backgroundPanel.setEnabled(true);
            backgroundPanel.setVisible(false);
          }
        }
      }
    }
  }

  /**
   * processes the <events>; this control has none.
   * 
   * @param xmlElement    the node <events> which is the entrance for processing
   */
  public void processEvents(Node xmlElement)
  {
  }


  /**
   * Processes the <values> node; this control has no values.
   * 
   * @param values  the <values> node
   */
  public void processValues(Node values)
  {
    Node value = getNode(values, "VALUE", "mask_instance", parent.instanceName, "control", instanceName);
    if (value != null) processProperties(value);
  }

  /**
   * Overwrites the drawChild method of the super-class DisplayObject
   * Draws nothing, this control has no children.
   * 
   * @param comp        Component to place on parent.
   * @param constr      Constraints-Object to place component on parent
   * @param tabComp     Component to place in TabbedPanel
   * @param tabNr       int-Value, which is greater than -1 means,
   *                    that the tabComp will be placed at tabNr.
   */
  @Override
  public void drawChild(Component comp, Object constr, Component tabComp, int tabNr)
  {
  }

  /**
   * This control has no value.
   * 
   * @return String     always ""
   */
  public String getValue()
  {
    return "";
  }

  /**
   * Removes the panel from the parent and removes the Children of this object.
   */
  public void remove()
  {
    // The panel itself is kept, so it can be drawn again with the same settings.
    parent.removeChild(backgroundPanel);
    removeChildren();
  }

  /**
   * Overwrites the removeChild method of the base-class DisplayObject;
   * does nothing here.
   * 
   * @param comp    Component to remove
   */
  @Override
  public void removeChild(Component comp)
  {
  }

  /**
   * Nothing to update for this control.
   * 
   * @param values  node <WEB> or the represented element.
   */
  public void updateValue(Node values)
  {
    processValues(values);
  }
} // class BackgroundPanelControl
