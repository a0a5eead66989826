/*
 * Maps, checks and disconnects network drives through the Windows "net use" command when the
 * mask's value data asks for it, and reports each outcome by triggering a configured action on the
 * enclosing mask. addChild first reads the EVENTS configuration into the six action fields and
 * then hands the value data to processValues; updateValue reuses processValues for later value
 * changes. processValues looks up the VALUE node for this control, walks its OBJECT/FUNCTION/PARAM
 * tree, and for a NETWORKCONNECTION object calls checkNetworkConnection, openNetworkConnection or
 * closeNetworkConnection. The success or failure action for that operation is then sent to the
 * nearest MaskObject ancestor. No Swing components are created, so the drawing, removing and
 * resizing methods do nothing.
 */
package calvonix.clientside;

import java.awt.Component;
import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Hashtable;
import java.util.List;

import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

import valsaza.displayplugin.DisplayObject;
import valsaza.displayplugin.MaskControlObject;
import valsaza.displayplugin.MaskObject;

/**
 * Steuert Netzlaufwerksverbindungen ("net use") und meldet das Ergebnis als Aktion an die Maske.
 */
public class NetworkConnectionControl extends DisplayObject {

  /**
   * Returned unchanged by getValue; it starts as the empty string.
   */
  String value = "";

  /**
   * Action names for each operation outcome, taken from the action attribute of the matching
   * EVENTS child; while a field is null, no action is thrown for that outcome.
   */
  String eventCheckNetworkConnectionSucceeded = null;

  String eventCheckNetworkConnectionFailed = null;


  /**
   * Same scheme for the openNetworkConnection outcomes.
   */
  String eventOpenNetworkConnectionSucceeded = null;

  String eventOpenNetworkConnectionFailed = null;


  /**
   * Same scheme for the closeNetworkConnection outcomes.
   */
  String eventCloseNetworkConnectionSucceeded = null;

  String eventCloseNetworkConnectionFailed = null;

  /**
   * Konstruktor.
   * 
   */
  public NetworkConnectionControl() {
    super(null, null);
  }

  /**
   * 
   * @param xmlElement Node
   * @param values Node
   */
  public void addChild(Node xmlElement, Node values) {

    // Text, comment and other non-element nodes carry no configuration, so they are ignored.
    if (xmlElement.getNodeType() != Node.ELEMENT_NODE) {
        return;
    }

    NodeList nodes = xmlElement.getChildNodes();
    for (int i = 0; i < nodes.getLength(); i++) {
      Node childNode = nodes.item(i);

      if (childNode.getNodeType() == Node.ELEMENT_NODE) {
        String tmp = ((Element)childNode).getNodeName();
        // Events are parsed before processValues runs, so that an operation triggered by the
        // initial values already finds its action fields set.
        if ("EVENTS".equals(((Element)childNode).getNodeName())) {
          processEvents(childNode);
        }

      }
    }
    processValues(values);
  }

  /**
   *
   * @param xmlElement Node
   */
  public void processEvents(Node xmlElement) {

    if (xmlElement.getNodeType() != Node.ELEMENT_NODE) {
      return;
    }

    NodeList nodes = xmlElement.getChildNodes();
    for (int i = 0; i < nodes.getLength(); i++) {
      Node childNode = nodes.item(i);

      if (childNode.getNodeType() == Node.ELEMENT_NODE) {
        String tmp = ((Element)childNode).getNodeName();
        // Each recognised element name sets one action field, and unknown names are skipped. A
        // repeated element overwrites the earlier value. By DOM rules a missing action attribute
        // yields an empty string, so the field becomes non-null and an empty action name is
        // thrown.
        if ("CHECKNETWORKCONNECTIONSUCCEEDED".equals(((Element)childNode).getNodeName())) {
          eventCheckNetworkConnectionSucceeded = ((Element)childNode).getAttribute("action");
        } else if ("CHECKNETWORKCONNECTIONFAILED".equals(((Element)childNode).getNodeName())) {
          eventCheckNetworkConnectionFailed = ((Element)childNode).getAttribute("action");
        } else if ("OPENNETWORKCONNECTIONSUCCEEDED".equals(((Element)childNode).getNodeName())) {
          eventOpenNetworkConnectionSucceeded = ((Element)childNode).getAttribute("action");
      } else if ("OPENNETWORKCONNECTIONFAILED".equals(((Element)childNode).getNodeName())) {
          eventOpenNetworkConnectionFailed = ((Element)childNode).getAttribute("action");
       }else if ("CLOSENETWORKCONNECTIONSUCCEEDED".equals(((Element)childNode).getNodeName())) {
           eventCloseNetworkConnectionSucceeded = ((Element)childNode).getAttribute("action");
       }else if ("CLOSENETWORKCONNECTIONFAILED".equals(((Element)childNode).getNodeName())) {
           eventCloseNetworkConnectionFailed = ((Element)childNode).getAttribute("action");
       }
      }
    }
  }

  /**
   * Climbs the parent chain until it reaches a MaskObject. Unlike the loop in processValues, it
   * does not stop at a MaskControlObject, so outcome actions always go to the mask itself.
   */
  private MaskObject findMaskObject() {
    DisplayObject tempparent = parent;
    while (!(tempparent instanceof MaskObject)) {
      tempparent = tempparent.parent;
    }
    return (MaskObject) tempparent;
  }

  /**
   *
   * @param values Node
   */
  public void processValues(Node values) {
    DisplayObject tempparent = parent;
    // Stops at the nearest MaskObject or MaskControlObject, whichever comes first. Its
    // instanceName is the mask_instance used to find this control's VALUE entry.
    while(!((Object)tempparent instanceof MaskObject) && !((Object)tempparent instanceof MaskControlObject)) {
      tempparent = tempparent.parent;
    }

    // Selects the VALUE node whose mask_instance and control match the enclosing container and
    // this control. When there is no such node, no operation runs.
    Node valueNode = getNode(values, "VALUE", "mask_instance", tempparent.instanceName, "control", instanceName);
    if (valueNode == null) {
      return;
    }
    if (valueNode.getNodeType() != Node.ELEMENT_NODE) {
        return;
    }

    NodeList nodes = valueNode.getChildNodes();
    for (int i = 0; i < nodes.getLength(); i++) {
      Node childNode = nodes.item(i);

      if (childNode.getNodeType() == Node.ELEMENT_NODE) {
        String tmp = ((Element)childNode).getNodeName();
        if ("OBJECT".equals(((Element)childNode).getNodeName())) {
          String object_name = ((Element)childNode).getAttribute("name");
          String function_name = "";
          // The table is rebuilt for each FUNCTION element, so parameters never carry over from
          // one function call to the next.
          Hashtable function_params = null;
          NodeList objectNodes = childNode.getChildNodes();
          for (int j = 0; j < objectNodes.getLength(); j++) {
            Node objectNode = objectNodes.item(j);
        	if(objectNode == null){
        		continue;
        	}
            if (objectNode.getNodeType() == Node.ELEMENT_NODE) {
              tmp = ((Element)objectNode).getNodeName();
              if ("FUNCTION".equals(((Element)objectNode).getNodeName())) {
                function_name = ((Element)objectNode).getAttribute("name");
                function_params = new Hashtable();
                NodeList functionNodes = objectNode.getChildNodes();
                for (int k = 0; k < functionNodes.getLength(); k++) {
                  Node functionNode = functionNodes.item(k);
                  if (functionNode.getNodeType() == Node.ELEMENT_NODE) {
                    tmp = ((Element)functionNode).getNodeName();
                    if ("PARAM".equals(((Element)functionNode).getNodeName())) {
                      String param_name = ((Element)functionNode).getAttribute("name");
                      String param_value = ((Element)functionNode).getAttribute("value");
                      // If a PARAM name appears twice, the later value replaces the earlier one in
                      // the table.
                      function_params.put(param_name, param_value);
                    }
                  }
                }

                // The dispatch sits inside the FUNCTION loop, so every FUNCTION under a
                // NETWORKCONNECTION object runs once, in document order. Function names that are
                // not recognised do nothing.
                if ("NETWORKCONNECTION".equals(object_name)) {

                  if ("checkNetworkConnection".equals(function_name)) {
                      // A parameter absent from the XML comes back from the table as null.
                      String driveName = (String)function_params.get("DriveName");
                      String serverPath = (String)function_params.get("ServerPath");
                      String username = (String)function_params.get("UserName");
                      String password = (String)function_params.get("Password");
                      boolean persistent = getBool((String)function_params.get("Persistent"));
                      if (checkNetworkConnection(driveName, serverPath, username, password, persistent)) {
                        if (eventCheckNetworkConnectionSucceeded != null) {
                        	// The action is thrown only when one was configured for this outcome.
                        	findMaskObject().throwSilentAction(eventCheckNetworkConnectionSucceeded);
                        }
                      } else {
                        if (eventCheckNetworkConnectionFailed != null) {
                        	findMaskObject().throwSilentAction(eventCheckNetworkConnectionFailed);
                        }
                      }
                  } else if ("openNetworkConnection".equals(function_name)) {
                      String driveName = (String)function_params.get("DriveName");
                      String serverPath = (String)function_params.get("ServerPath");
                      String username = (String)function_params.get("UserName");
                      String password = (String)function_params.get("Password");
                      boolean persistent = getBool((String)function_params.get("Persistent"));
                      if (openNetworkConnection(driveName, serverPath, username, password, persistent)) {
                        if (eventOpenNetworkConnectionSucceeded != null) {
                        	findMaskObject().throwSilentAction(eventOpenNetworkConnectionSucceeded);
                        }
                      } else {
                        if (eventOpenNetworkConnectionFailed != null) {
                        	findMaskObject().throwSilentAction(eventOpenNetworkConnectionFailed);
                        }
                      }
                  }  else if ("closeNetworkConnection".equals(function_name)) {
                	  // Disconnecting needs only the drive name; all other parameters are ignored.
                	  String driveName = (String)function_params.get("DriveName");
                      if (closeNetworkConnection(driveName)) {
                        if (eventCloseNetworkConnectionSucceeded != null) {
                        	findMaskObject().throwSilentAction(eventCloseNetworkConnectionSucceeded);
                        }
                      } else {
                        if (eventCloseNetworkConnectionFailed != null) {
                        	findMaskObject().throwSilentAction(eventCloseNetworkConnectionFailed);
                        }
                      }
                   }

                }
              }
            }

          }
        }
      }
    }
  }

  /**
   * Entfernt dieses Control und die ihm zugeordneten Controls.
   * 
   * @param comp Component
   */
  @Override
  public void removeChild(Component comp) {
    //no components
  }

  /**
   * Entfernt dieses Control und die ihm zugeordneten Controls.
   */
  public void remove() {
    //no components
  }

  @Override
  public void drawChild(Component parent,
                        Object constr,
                        Component comp,
                        int pos) {
    //no components
  }

  /**
   * Wertänderung.
   * 
   * @param values Node
   */
  public void updateValue(Node values) {
    processValues(values);
  }

  /**
   * Gibt zugewiesenen Wert zurück.
   * 
   * @return String
   */
  public String getValue() {
    return value;
  }

  /**
   * Ändert die Größe dieses Control und der ihm zugeordneten Controls.
   * 
   * @param xRate double
   * @param yRate double
   */
  public void resize(double xRate, double yRate) {
    //no components or bounds
  }
  
  // Verbindet das Laufwerk, prüft es per Schreibtest und trennt es wieder.
  private boolean checkNetworkConnection(String driveName, String serverPath, String username, String password, boolean persistent) {
      // Set from the exit code of net use, so the catch block only disconnects a drive that this
      // call actually mapped.
      boolean mapped = false;
      try {
            String[] netuse = buildNetUseCommand(driveName, serverPath, username, password, persistent);
    		
            Process p = Runtime.getRuntime().exec(netuse);
            // Closing stdin and draining stdout before waitFor lets the command finish instead of
            // blocking on a full output pipe or waiting for console input.
            p.getOutputStream().close();
            while (p.getInputStream().read() != -1) {
            }
            mapped = p.waitFor() == 0;
            // A write test on the drive root decides the result. For example, driveName "Z:" gives
            // "Z:/test.txt"; if the write fails, the exception leads to false.
            File test = new File(driveName + "/test.txt");
            FileOutputStream testFile = new FileOutputStream(test);
            testFile.write(("test").getBytes());
            testFile.close();
            if (test.exists()) {
                test.delete();
              }
            // The disconnect is started without waiting for it, so its exit status does not affect
            // the returned true.
            Runtime.getRuntime().exec(new String[] {"NET", "USE", driveName, "/DELETE"});
            return true;
        } catch(Exception ex) {
            // After a failed write on a drive that was mapped, the drive is still disconnected so
            // the check leaves no mapping behind.
            if (mapped) {
                try {
                    Runtime.getRuntime().exec(new String[] {"NET", "USE", driveName, "/DELETE"});
                } catch(Exception e) {
                    e.printStackTrace();
                }
            }
            return false;
        }
  }

  // Verbindet das Laufwerk und prüft es per Schreibtest; die Verbindung bleibt bestehen.
  private boolean openNetworkConnection(String driveName, String serverPath, String username, String password, boolean persistent) {
	  try {
        String[] netuse = buildNetUseCommand(driveName, serverPath, username, password, persistent);
        Process p = Runtime.getRuntime().exec(netuse);
        p.getOutputStream().close();
        while (p.getInputStream().read() != -1) {
        }
        // The exit code is not examined here; the write test alone decides the result. The mapping
        // stays in place afterwards, and unlike in checkNetworkConnection, a failure does not
        // disconnect it.
        p.waitFor();
        File test = new File(driveName + "/test.txt");
        FileOutputStream testFile = new FileOutputStream(test);
        testFile.write(("test").getBytes());
        testFile.close();
        if (test.exists()) {
            test.delete();
          }
        return true;
      } catch(Exception ex) {
    	System.out.println("openNetworkConnection");
    	ex.printStackTrace();
        return false;
      }
  }
  
  private boolean closeNetworkConnection(String driveName) {
      try {
        Process del = Runtime.getRuntime().exec(new String[] {"NET", "USE", driveName, "/DELETE"});
        // Success means net use /DELETE exited with 0. For example, when the drive was not mapped,
        // the command exits non-zero and the failure action fires.
        return del.waitFor() == 0;
	  } catch(Exception ex) {
    	System.out.println("closeNetworkConnection");
    	ex.printStackTrace();
        return false;
	  }
  }

  // Baut den "net use"-Aufruf als Argumentliste auf.
  private String[] buildNetUseCommand(String driveName, String serverPath, String username, String password, boolean persistent) {
      List<String> args = new ArrayList<String>();
      args.add("net");
      args.add("use");
      args.add(driveName);
      // Two backslashes are prepended, so a ServerPath of "srv\share" becomes the UNC path
      // \\srv\share.
      args.add("\\\\" + serverPath);
      // An empty password or user name is left out of the argument list instead of being passed as
      // an empty argument.
      if(!"".equals(password)) {
          args.add(password);
      }
      if(!"".equals(username)) {
          args.add("/User:" + username);
      }
      // The arguments are ordered as drive, share, password, user, persistence. For example: net
      // use Z: \\srv\share pw /User:user /persistent:no.
      if(persistent) {
          args.add("/persistent:yes");
      }else {
          args.add("/persistent:no");
      }
      // Passing the arguments as an array to exec avoids splitting paths with spaces at the
      // spaces.
      return args.toArray(new String[args.size()]);
  }
  

}
