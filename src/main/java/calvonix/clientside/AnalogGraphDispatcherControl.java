/*
 * Gathers the GraphPanel2 instances of sibling AnalogGraphControl2 controls into one
 * GraphDispatcher. addChild creates the dispatcher once and passes each PROPERTIES child to
 * processProperties. That method reads a comma-separated names attribute from GRAPH elements,
 * resolves each name through the parent's getNeighboreChild and registers the panel of each match.
 * Nothing is drawn, and values are ignored.
 */
package calvonix.clientside;

import java.awt.Component;

import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

import valsaza.displayplugin.DisplayObject;
import valsaza.displayplugin.MainContainerInterface;

public class AnalogGraphDispatcherControl
  extends DisplayObject
{
  GraphDispatcher dispatcher;
  /**
   * Never assigned after construction, so getValue returns "".
   */
  String value = "";

  public AnalogGraphDispatcherControl()
  {
    super(null, null);
  }

  public AnalogGraphDispatcherControl(DisplayObject parent, MainContainerInterface topFrame)
  {
    super(parent, topFrame);
  }


  /**
   * The named graphs must have run their own addChild first, because their panel fields are read
   * when they are registered.
   */
  public void addChild(Node xmlElement, Node values)
  {
    if (xmlElement.getNodeType() != Node.ELEMENT_NODE)
    {
      return;
    }

    if (dispatcher == null)
    {
      dispatcher = new GraphDispatcher();
    }

    NodeList nodes = xmlElement.getChildNodes();
    for (int i = 0; i < nodes.getLength(); i++)
    {
      Node childNode = nodes.item(i);
      if (childNode.getNodeType() == Node.ELEMENT_NODE)
      {
        if ("PROPERTIES".equals(((Element) childNode).getNodeName()))
        {
          processProperties(childNode);
        }
      }
    }
  }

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
        if ("GRAPH".equals(((Element) childNode).getNodeName()))
        {
String[] names;
          String name = ((Element) childNode).getAttribute("names");
          if (name != null)
          {
          // For example, names="g1,g2" is split into g1 and g2, and each name is looked up
          // separately.
          names = getStringArray(name, ",");
          for (int n = 0; n < names.length; n++)
          {
            DisplayObject graph = parent.getNeighboreChild(names[n]);
            // Names that do not resolve, or that resolve to other control types, are skipped.
            if (graph instanceof AnalogGraphControl2)
            {
              dispatcher.addGraphPanel(((AnalogGraphControl2) graph).panel);
            }
          }
        }
      }
      }
    }
  }

  @Override
  public void drawChild(Component comp, Object constr, Component tabComponent, int tabNr)
  {
  }

   
  public String getValue()
  {
    return (value);
  }

  @Override
  public void removeChild(Component comp)
  {
  }

  public void remove()
  {
    removeChildren();
  }

   
  /**
   * Does nothing; the dispatcher has no values to refresh.
   */
  public void updateValue(Node values)
  {
  }
}
