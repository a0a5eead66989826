/*
 * Base for the content info mask. The constructor binds one label and the close, next and previous
 * buttons to their layout element names, and a concrete subclass supplies show plus the three
 * button handlers. The label's output passes through TCLabel1_processOutput, which returns the
 * text unchanged unless it is overridden.
 */
package torreza.masks;

import AppServer.basic.FileManager;
import AppServer.basic.PDAppServerException;
import AppServer.basic.PDAppServerXMLButton;
import AppServer.basic.PDAppServerXMLButtonInfo;
import AppServer.basic.PDAppServerXMLLabel;
import AppServer.basic.PDAppServerXMLLabelInfo;
import AppServer.basic.Session;
import AppServer.display_logic.PDMaskEquivalent;
import AppServer.display_logic.XMLDisplayPluginContainer;

import java.util.Hashtable;

public abstract class Mask_contentInfo_maskStub extends PDMaskEquivalent{
   protected PDAppServerXMLLabel label_TCLabel1;
   protected PDAppServerXMLButton button_closeBtn;
   protected PDAppServerXMLButton button_nextBtn;
   protected PDAppServerXMLButton button_prevBtn;
   public Mask_contentInfo_maskStub (Session session, String aname) throws PDAppServerException{
      // The session's "fileManager" parameter is cast to FileManager and passed along with the
      // instance name.
      super(aname, (FileManager)session.getParam("fileManager"));
      label_TCLabel1 = new PDAppServerXMLLabel (new PDAppServerXMLLabelInfo (this, null, "TCLabel1", "", session.realSessionID)) {
         public String processOutput (String text) {return TCLabel1_processOutput (text);}
      };
      button_closeBtn = new PDAppServerXMLButton(new PDAppServerXMLButtonInfo (this, "closeBtn", session.realSessionID));
      button_nextBtn = new PDAppServerXMLButton(new PDAppServerXMLButtonInfo (this, "nextBtn", session.realSessionID));
      button_prevBtn = new PDAppServerXMLButton(new PDAppServerXMLButtonInfo (this, "prevBtn", session.realSessionID));
      }
   /**
    * All four handlers are abstract, so a concrete subclass must implement each of them.
    */
   public abstract void show (Session session, Hashtable params, XMLDisplayPluginContainer xmlContainer)throws PDAppServerException;
   public abstract void onNext (Session session, Hashtable params, XMLDisplayPluginContainer xmlContainer)throws PDAppServerException;
   public abstract void onClose (Session session, Hashtable params, XMLDisplayPluginContainer xmlContainer)throws PDAppServerException;
   public abstract void onPrevious (Session session, Hashtable params, XMLDisplayPluginContainer xmlContainer)throws PDAppServerException;
   /**
    * Returns a fixed identifier for the mask type, independent of aname.
    */
   public String getMaskName(){
      return "contentInfo_mask";
      }
   /**
    * The default refresh only sets value-update draw mode and inserts no values.
    */
   public void valueupdate(Session session, Hashtable params, XMLDisplayPluginContainer xmlContainer)throws PDAppServerException{
      xmlContainer.setDrawMode("valueupdate");
      }
   protected String TCLabel1_processOutput (String text){return text;}
   }
