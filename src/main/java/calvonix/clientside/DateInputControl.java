/*
 * Builds a date entry field from an XML description and keeps it in step with later value updates.
 * addChild reads the PROPERTIES and EVENTS children into fields, configures a DateTextField from
 * them and applies the current values. On its first call it also attaches key, resize,
 * property-change and focus listeners, then hands the component to the parent for placement.
 * processValues, also reached through updateValue, finds this control's VALUE node by the
 * enclosing mask's instance name and applies date, background, focus and visibility. The listeners
 * forward the configured action names to the nearest MaskObject ancestor, and remove detaches the
 * field and drops the references.
 */
package calvonix.clientside;

import dateinput.DateTextField;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.event.ComponentEvent;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.Date;
import java.util.StringTokenizer;

import javax.swing.BorderFactory;
import javax.swing.FocusManager;
import javax.swing.border.Border;
import javax.swing.border.LineBorder;
import javax.swing.text.html.StyleSheet;

import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

import valsaza.displayplugin.DisplayObject;
import valsaza.displayplugin.MaskControlObject;
import valsaza.displayplugin.MaskObject;
import valsaza.displayplugin.ResizableXYConstraints;

public class DateInputControl extends DisplayObject {

  DateTextField dateTextField;  
  KeyAdapter keyAdapter;
  PropertyChangeListener propertyChangeListener;
  FocusAdapter focusAdapter;

  /**
   * Restored on every focus loss, replacing the two-pixel black border drawn on focus gain.
   */
  Border borderObj = new LineBorder(Color.lightGray, 1);
  Color color = null;
  Color font_color = null;
  Font font = null;
  int min_height;
  int min_width;
  int max_height;
  int max_width;
  /**
   * Action names stay null until an EVENTS element supplies them; the listeners and processValues
   * throw an action only when its name is non-null.
   */
  String onShow = null;
  String onPost = null;
  String onHide = null;
  String onChange = null;
  String onEnterKey = null;  
  String tooltip = null;
  String shortcutkey = null;
  /**
   * Stays -1 unless a TAB property sets it, and is passed to parent.drawChild with the text field.
   */
  int taborder = -1;
  String border = null; //XP, flat
  String transparent = null; //yes,no
  String line="0";
  /**
   * Only the exact value "yes" makes the field read-only; the empty default leaves it editable.
   */
  String readonly= "";  
  String textselect="";  
  String align="";
  String format = null;
  /**
   * Defaults are overwritten element by element only when the matching property supplies exactly
   * 12, 7 or 3 comma-separated tokens.
   */
  String [] monthnames = {"J","F","M","A","M","J","J","A","S","O","N","D"};
  String [] daynames = {"M","D","M","D","F","S","D"};
  String [] buttonnames = {"Gestern","Heute","Morgen"};
  String nullstring = "_";
  /**
   * Only "no", in any letter case, hides the calendar button; the empty default shows it.
   */
  String calendarbuttonvisible = "";

  public DateInputControl() {
	  super(null,null);
  }
  
  public void addChild(org.w3c.dom.Node el, org.w3c.dom.Node values) {
   if (el.getNodeType()!=Node.ELEMENT_NODE) {
		return;
	}
	org.w3c.dom.Node childNode=null;
	NodeList nodes=el.getChildNodes();
	// Properties and events are parsed before the field is configured, so the font, format, size
	// and names read below already hold the XML values, whatever order the two elements have in
	// the XML.
	for (int i=0; i<nodes.getLength();i++) {
		childNode=nodes.item(i);
		if (childNode.getNodeType()==Node.ELEMENT_NODE) {
			if ("PROPERTIES".equals(((org.w3c.dom.Element)childNode).getNodeName())) {
				processProperties(childNode);
			} else if ("EVENTS".equals(((org.w3c.dom.Element)childNode).getNodeName())) {
				processEvents(childNode);
			}
		}
	 }
   	// Reused on later calls, so a second addChild reconfigures the same field instead of building
   	// a new one.
   	if (dateTextField==null)	{
     dateTextField = new DateTextField();
    }

   dateTextField.setFont(font);
   dateTextField.textfield.setFont(font);
   dateTextField.textfield.setBackground(color);
   dateTextField.__setBackground(color);
   dateTextField.setPreferredSize(new Dimension(width,height));
   dateTextField.setPattern(format);
   dateTextField.setMonthNames(monthnames);
   dateTextField.setNullString(nullstring);
   dateTextField.setDayNames(daynames);
   dateTextField.setButtonNames(buttonnames);
   System.out.println(calendarbuttonvisible);
   if("no".equalsIgnoreCase(calendarbuttonvisible)) {
	   dateTextField.setButtonVisible(false);
   }else {
	   dateTextField.setButtonVisible(true);
   }
   // This only ever switches editing off; editing comes back on through an "enabled"
   // VISIBLE_STATUS in processValues.
   if (readonly.equals("yes")) {
		dateTextField.setEditable(false);
   }
	// init runs after all setters, and processValues comes after it because processValues returns
	// early while dateTextField is null.
	dateTextField.init();
   	processValues(values);
   	   	
   	// keyAdapter is null only on the first call or after remove(), so each field gets one set of
   	// listeners; without this guard every call would stack another set and fire each action
   	// repeatedly.
   	if (keyAdapter==null) {
   	keyAdapter = new KeyAdapter() {
 	   public void keyReleased(KeyEvent e) {
 	     // Fires onChange on each key release except Enter, so typing "12" throws the action
 	     // twice.
 	     if (onChange!=null && e.getKeyChar()!='\n') {
 	        throwMaskAction(onChange);
 	     }
	   }
 	   public void keyTyped(KeyEvent e) {
 	     // Enter first moves focus to the next component, then throws onEnterKey.
 	     if (e.getKeyChar()=='\n') {
 	       FocusManager.getCurrentManager().focusNextComponent(dateTextField.textfield);
 	        if (onEnterKey!=null) {
 	           throwMaskAction(onEnterKey);
 	        }
 	     }
	   }

    };
    dateTextField.textfield.addKeyListener(keyAdapter);
    
    // The font is rescaled when an ancestor is resized and when the field itself is shown or
    // resized.
    dateTextField.addHierarchyBoundsListener(new java.awt.event.HierarchyBoundsAdapter() {
        public void ancestorResized(java.awt.event.HierarchyEvent e) {
        	scaleFont(dateTextField,font);
        }
      });

    dateTextField.addComponentListener(new java.awt.event.ComponentAdapter() {
      public void componentShown(ComponentEvent e) {
    	  scaleFont(dateTextField,font);
      }
      public void componentResized(ComponentEvent e) {
    	  scaleFont(dateTextField,font);
      }
    });
    
    propertyChangeListener = new PropertyChangeListener() {
		public void propertyChange(PropertyChangeEvent evt) {
	        if (onPost!=null) {
	           throwMaskAction(onPost);
	        }
		}
    	
    };
    // Only a "changeDate" property change on the inner text field throws onPost.
    dateTextField.textfield.addPropertyChangeListener("changeDate",propertyChangeListener);
	   
    focusAdapter = new FocusAdapter() {
		// The thick border is drawn only while the field is enabled and visible, but focusLost
		// always restores borderObj.
		public void focusGained(FocusEvent e) {
		       if (dateTextField.isEnabled() && dateTextField.isVisible()) {
		    	   dateTextField.textfield.setBorder(BorderFactory.createLineBorder(Color.black,2)); 
		       }
	     }    	
	      public void focusLost(FocusEvent e) {
	    	  dateTextField.textfield.setBorder(borderObj);
	      }
	    };
	    
    dateTextField.textfield.addFocusListener(focusAdapter);
    }
    
	// Runs on every call, including repeats, passing the inner text field and taborder for focus
	// ordering.
	parent.drawChild(dateTextField,new ResizableXYConstraints(x,y,width,height),dateTextField.textfield,taborder);  
   
  }

   public void processValues(org.w3c.dom.Node values) {
    DisplayObject tempparent=parent;
    // Climbs until a MaskObject or a MaskControlObject, whose instanceName keys the lookup
    // together with this control's instanceName.
    while (!(tempparent instanceof MaskObject) && !(tempparent instanceof MaskControlObject)) {
    	tempparent=tempparent.parent;
    }
    org.w3c.dom.Node valueNode=getNode(values,"VALUE","mask_instance",tempparent.instanceName,"control",instanceName);
    // Nothing happens when no matching VALUE exists or when addChild has not yet built the field.
    if (valueNode==null || dateTextField==null)
    	return;
    
    if (valueNode.getNodeType()!=Node.ELEMENT_NODE) {
		return;
	}
    org.w3c.dom.Node childNode=null;
	NodeList nodes=valueNode.getChildNodes();
	for (int i=0; i<nodes.getLength();i++) {
		childNode=nodes.item(i);
		if (childNode.getNodeType()==Node.ELEMENT_NODE) {
			   if ("DATE".equals(((org.w3c.dom.Element)childNode).getNodeName())) {
			      try {
			         // The "long" attribute holds epoch milliseconds, e.g. "0" gives 1 January
			         // 1970 UTC; a missing attribute yields "" and parseLong throws, so the field
			         // is cleared.
			         dateTextField.setDate(new Date(Long.parseLong(((org.w3c.dom.Element)childNode).getAttribute("long"))));			         
			      } catch (Exception ex) {
			    	  dateTextField.clearValue();  
			      }
			   } else if ("BACKGROUND".equals(((org.w3c.dom.Element)childNode).getNodeName())) {
					StyleSheet stylesheet = new StyleSheet();
					// The attribute is a hex colour without "#", e.g. "ff0000" becomes "#ff0000";
					// when no colour results, the PROPERTIES background is used.
					Color _color=stylesheet.stringToColor("#"+((org.w3c.dom.Element)childNode).getAttribute("color"));
					if (_color!=null) {
					    dateTextField.textfield.setBackground(_color);
					} else {
					    dateTextField.textfield.setBackground(color);
					}			   
			   } else if ("HAS_FOCUS".equals(((org.w3c.dom.Element)childNode).getNodeName())) {
					String status = ((org.w3c.dom.Element)childNode).getAttribute("status");
					// Only "yes" registers focus; any other status leaves focus unchanged.
					if ("yes".equals(status)) {
						topFrame.registerFocus(dateTextField.textfield);
					}				   
			   } else if ("VISIBLE_STATUS".equals(((org.w3c.dom.Element)childNode).getNodeName())) {
					String status = ((org.w3c.dom.Element)childNode).getAttribute("status");
					// "disabled" keeps the field visible but stops editing, and throws onHide like
					// "hidden".
					if ("disabled".equals(status)) {
					    dateTextField.setEditable(false);
					    if (onHide!=null) {
							throwMaskAction(onHide);
					    }
					} else if ("enabled".equals(status)) {
					    dateTextField.setVisible(true);		
					    // Re-enabling still respects the READ_ONLY property, so a "yes" field
					    // stays uneditable.
					    if ("yes".equals(readonly)) {
						  dateTextField.setEditable(false);
					    } else {
					      dateTextField.setEditable(true);						
					    }
					    if (onShow!=null) {
							throwMaskAction(onShow);
					    }
					} else if ("hidden".equals(status)) {
					    dateTextField.setVisible(false);
					    if (onHide!=null) {
							throwMaskAction(onHide);
					    }
					}
			   }
		}
	}
   }

  /**
   * Each recognised child stores its action name; a repeated element overwrites the earlier one,
   * and a missing action attribute stores "", which is non-null and so still gets thrown.
   */
  public void processEvents(org.w3c.dom.Node el) {
   if (el.getNodeType()!=Node.ELEMENT_NODE) {
		return;
	}
	org.w3c.dom.Node childNode=null;
	NodeList nodes=el.getChildNodes();
	for (int i=0; i<nodes.getLength();i++) {
		childNode=nodes.item(i);
		if (childNode.getNodeType()==Node.ELEMENT_NODE) {
			if ("ONCHANGE".equals(((org.w3c.dom.Element)childNode).getNodeName())) {
				onChange = ((org.w3c.dom.Element)childNode).getAttribute("action");
		    } else if ("ONPOST".equals(((org.w3c.dom.Element)childNode).getNodeName())) {
				onPost = ((org.w3c.dom.Element)childNode).getAttribute("action");
			} else if ("ONHIDE".equals(((org.w3c.dom.Element)childNode).getNodeName())) {
				onHide = ((org.w3c.dom.Element)childNode).getAttribute("action");
			} else if ("ONSHOW".equals(((org.w3c.dom.Element)childNode).getNodeName())) {
				onShow = ((org.w3c.dom.Element)childNode).getAttribute("action");
			} else if ("ONENTERKEY".equals(((org.w3c.dom.Element)childNode).getNodeName())) {
				onEnterKey = ((org.w3c.dom.Element)childNode).getAttribute("action");				
			}
		}
	 }

  }

  /**
   * Unknown element names are ignored, and a repeated element overwrites the values stored by the
   * earlier one.
   */
  public void processProperties(org.w3c.dom.Node el) {
   if (el.getNodeType()!=Node.ELEMENT_NODE) {
		return;
	}
	org.w3c.dom.Node childNode=null;
	NodeList nodes=el.getChildNodes();
	for (int i=0; i<nodes.getLength();i++) {
		childNode=nodes.item(i);
		if (childNode.getNodeType()==Node.ELEMENT_NODE) {
			if ("POSITION".equals(((org.w3c.dom.Element)childNode).getNodeName())) {
				x = getInt(((org.w3c.dom.Element)childNode).getAttribute("left"));
			    y = getInt(((org.w3c.dom.Element)childNode).getAttribute("top"));
			} else if ("SIZE".equals(((org.w3c.dom.Element)childNode).getNodeName())) {
				width = getInt(((org.w3c.dom.Element)childNode).getAttribute("width"));
				height = getInt(((org.w3c.dom.Element)childNode).getAttribute("height"));
			} else if ("CAPTION".equals(((org.w3c.dom.Element)childNode).getNodeName())) {
				caption = ((org.w3c.dom.Element)childNode).getAttribute("caption");
			} else if ("FONT".equals(((org.w3c.dom.Element)childNode).getNodeName())) {
				String font_type = ((org.w3c.dom.Element)childNode).getAttribute("type");
				String style = ((org.w3c.dom.Element)childNode).getAttribute("style");
				int font_size = getInt(((org.w3c.dom.Element)childNode).getAttribute("size"));
				// A style other than bold, italic or normal keeps 0, which equals Font.PLAIN.
				int font_style = 0;
				if ("bold".equals(style)) {
					font_style = Font.BOLD;
				} else if ("italic".equals(style)) {
					font_style = Font.ITALIC;
				} else if ("normal".equals(style)) {
					font_style = Font.PLAIN;
				}
				font = new java.awt.Font(font_type,font_style,font_size);
				StyleSheet stylesheet = new StyleSheet();
			    font_color=stylesheet.stringToColor("#"+((org.w3c.dom.Element)childNode).getAttribute("color"));
			} else if ("BACKGROUND".equals(((org.w3c.dom.Element)childNode).getNodeName())) {
				StyleSheet stylesheet = new StyleSheet();
			    color=stylesheet.stringToColor("#"+((org.w3c.dom.Element)childNode).getAttribute("color"));
			} else if ("TOOLTIP".equals(((org.w3c.dom.Element)childNode).getNodeName())) {
			    tooltip =((org.w3c.dom.Element)childNode).getAttribute("text");
			} else if ("TAB".equals(((org.w3c.dom.Element)childNode).getNodeName())) {
			    taborder =getInt(((org.w3c.dom.Element)childNode).getAttribute("order"));			
			} else if ("SHORTCUT".equals(((org.w3c.dom.Element)childNode).getNodeName())) {
			    shortcutkey =((org.w3c.dom.Element)childNode).getAttribute("key");			
			} else if ("BORDER".equals(((org.w3c.dom.Element)childNode).getNodeName())) {
			    border =((org.w3c.dom.Element)childNode).getAttribute("style");
			    line =((org.w3c.dom.Element)childNode).getAttribute("linesize");			
			} else if ("TRANSPARENT".equals(((org.w3c.dom.Element)childNode).getNodeName())) {
			    transparent =((org.w3c.dom.Element)childNode).getAttribute("status");			
			} else if ("READ_ONLY".equals(((org.w3c.dom.Element)childNode).getNodeName())) {
			    readonly =((org.w3c.dom.Element)childNode).getAttribute("status");										
			} else if ("TEXT_SELECT".equals(((org.w3c.dom.Element)childNode).getNodeName())) {
			    textselect =((org.w3c.dom.Element)childNode).getAttribute("status");										
			} else if ("ALIGN".equals(((org.w3c.dom.Element)childNode).getNodeName())) {
			    align =((org.w3c.dom.Element)childNode).getAttribute("type");			
			} else if ("FORMAT".equals(((org.w3c.dom.Element)childNode).getNodeName())) {
			    format =((org.w3c.dom.Element)childNode).getAttribute("string");
		    } else if ("MONTH_NAMES".equals(((org.w3c.dom.Element)childNode).getNodeName())) {
			    String status =((org.w3c.dom.Element)childNode).getAttribute("string");
		    	StringTokenizer token = new StringTokenizer(status,",");
		        // StringTokenizer skips empty tokens, so "a,,b" counts 2 and, like any list not
		        // exactly 12 long, keeps all defaults.
		        if (token.countTokens()==12) {
		           int nr = 0;
		           while (token.hasMoreElements()) {
		        	   // Writes into this instance's array in place; the count check above keeps
		        	   // nr within the 12 slots.
		        	   monthnames[nr++]=token.nextToken();
		           }
		        }			    
		    } else if ("DAY_NAMES".equals(((org.w3c.dom.Element)childNode).getNodeName())) {
			    String status =((org.w3c.dom.Element)childNode).getAttribute("string");
		    	StringTokenizer token = new StringTokenizer(status,",");
		        // Same rule as the month names: exactly 7 non-empty tokens or the defaults stay.
		        if (token.countTokens()==7) {
		           int nr = 0;
		           while (token.hasMoreElements()) {
		        	   daynames[nr++]=token.nextToken();
		           }
		        }			    
		    } else if ("BUTTON_NAMES".equals(((org.w3c.dom.Element)childNode).getNodeName())) {
			    String status =((org.w3c.dom.Element)childNode).getAttribute("string");
		    	StringTokenizer token = new StringTokenizer(status,",");
		        // Exactly 3 non-empty tokens replace the button captions; any other count keeps
		        // the defaults.
		        if (token.countTokens()==3) {
		           int nr = 0;
		           while (token.hasMoreElements()) {
		        	   buttonnames[nr++]=token.nextToken();
		           }
		        }			    
		    } else if ("NULL_CHAR".equals(((org.w3c.dom.Element)childNode).getNodeName())) {
			    String status =((org.w3c.dom.Element)childNode).getAttribute("string");
		    	// Stored as given, and passed to setNullString on the next addChild.
		    	nullstring = status;
		       }		    			
			else if ("CALENDAR_BUTTON_VISIBLE".equals(((org.w3c.dom.Element)childNode).getNodeName())) {
			    String status =((org.w3c.dom.Element)childNode).getAttribute("status");
		    	calendarbuttonvisible = status;
		        }

		}
	 }

  }
  
  /**
   * Left empty: this control places its own field through the parent and hosts no child
   * components.
   */
  public void drawChild(java.awt.Component c,Object constraints,java.awt.Component tabComponent,int taborder) {
	 
  }
  
  /**
   * Returns the date as epoch milliseconds in decimal, e.g. "86400000" for 2 January 1970 UTC; any
   * exception, such as a missing date or field, gives "".
   */
  public String getValue() {
	  String ret="";
	  try {
	    ret = dateTextField.getDate().getTime()+"";
	  } catch (Exception e) {
		 return "";  
	  }
	  return ret;
  }
  
  private void throwMaskAction(String action) {
	  DisplayObject p = parent;
	  // Unlike processValues, this climb stops only at a MaskObject, passing over any
	  // MaskControlObject in between.
	  while (!(p instanceof MaskObject)) {
		  p = p.parent;
	  }
	  ((MaskObject)p).throwAction(action);
  }

  public void removeChild(java.awt.Component c) {
	  
  }

  /**
   * The field is taken off the parent before its reference is nulled; afterwards dateTextField and
   * keyAdapter are null, so a later addChild builds a new field with fresh listeners.
   */
  public void remove() {
	 parent.removeChild(dateTextField);
	 removeChildren();
    dateTextField.textfield.removeKeyListener(keyAdapter);
    dateTextField.textfield.removeFocusListener(focusAdapter);
    dateTextField=null;
    keyAdapter=null;
    focusAdapter=null;
  }
  
  /**
   * Applies a new VALUE tree through the same lookup and rules as the initial values passed to
   * addChild.
   */
  public void updateValue(org.w3c.dom.Node values) {	  
      processValues(values);
  }
  
}
