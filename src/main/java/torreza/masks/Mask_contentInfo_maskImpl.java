/*
 * Steps through an array of content holders taken from the "dataHolders" mask parameter, showing
 * each holder's "content_show" mask inside a 700 by 400 frame named "content_frame". show resets
 * the position to the first holder and builds the frame. onNext and onPrevious then move the
 * shared showCounter by one, swap the inner mask and refresh with a value update. manageButtons
 * keeps the previous and next buttons in step with the position, and onClose passes the close on
 * to the callback stored by setInternalMaskCallBackInterface.
 */
package torreza.masks;

import AppServer.basic.PDAppServerException;
import AppServer.basic.PDAppServerXMLMaskFrame;
import AppServer.basic.PDAppServerXMLMaskFrameInfo;
import AppServer.basic.Session;
import AppServer.display_logic.PDFrameEquivalent;
import AppServer.display_logic.PDMaskEquivalent;
import AppServer.display_logic.XMLDisplayPluginContainer;
import AppServer.interface_logic.InternalMaskCallBackInterface;
import AppServer.interface_logic.InternalMaskInterface;
import AppServer.interface_logic.content.ContentDataHolder;

import java.util.Hashtable;

public class Mask_contentInfo_maskImpl extends Mask_contentInfo_maskStub
      implements InternalMaskInterface {
   /**
    * Stored only by setInternalMaskCallBackInterface and called only by onClose.
    */
   private InternalMaskCallBackInterface callback;
   /**
    * Read again on every show, while onNext and onPrevious index into it without re-reading.
    */
   private ContentDataHolder[] dataHolders = null;
   /**
    * Index of the holder on screen, ranging from 0 to dataHolders.length - 1. show resets it to 0.
    */
   private int showCounter = 0;
   private PDAppServerXMLMaskFrame info;

   public Mask_contentInfo_maskImpl (Session session, String aname) throws PDAppServerException {
      super (session, aname);
      // Frame slot named "info" in this mask's layout, whose content the show and navigation
      // methods replace.
      info = new PDAppServerXMLMaskFrame (new PDAppServerXMLMaskFrameInfo(this, "info", session.realSessionID));
      }
   
   public void show(Session session, Hashtable params, XMLDisplayPluginContainer xmlContainer)
                  throws PDAppServerException {
      // A null or empty array makes the method return before any button, frame or layout is
      // inserted.
      dataHolders = (ContentDataHolder[])getMaskParam("dataHolders");
      if (dataHolders == null)
         return;
      if (dataHolders.length == 0)
         return;
      showCounter = 0;
      // At position 0 the previous button is disabled, and next is enabled only when there is more
      // than one holder. For example, a length of 1 disables both.
      manageButtons (session, params, xmlContainer);
      xmlContainer.insertValue(button_nextBtn.show(params));
      xmlContainer.insertValue(button_prevBtn.show(params));
      // The frame is placed at 0,0 with size 700 by 400, and onNext and onPrevious find it again
      // by the name "content_frame".
      PDFrameEquivalent frame = application.createFrame(0, 0, 700, 400, "content_frame");
      PDMaskEquivalent maskg = dataHolders[0].maskInfo.getMaskInstance("content_show", session, params, xmlContainer);
      frame.setContainerMode("fit");
      frame.insertMask(maskg, "contentmask_container", session, params, xmlContainer);
      // The inner mask is inserted into the frame and shown before the info slot, the frame layout
      // and this mask's layout are inserted.
      maskg.show(session, params, xmlContainer);
      xmlContainer.insertValue(info.replace(frame));
      xmlContainer.insertFrame(frame.getFrameLayout());
      xmlContainer.insertMask(getMaskLayout());
      }
   public void onNext(Session session, Hashtable params, XMLDisplayPluginContainer xmlContainer)
                  throws PDAppServerException {
      PDFrameEquivalent frame = application.getFrame("content_frame");
      // The counter is pre-incremented before indexing. It stays in range only if this runs while
      // the next button is enabled, since manageButtons disables that button at the last index.
      // For example, with length 3, index 1 moves to 2 and next is then disabled.
      PDMaskEquivalent maskg = dataHolders[++showCounter].maskInfo.getMaskInstance("content_show", session, params, xmlContainer);
      frame.insertMask(maskg, "contentmask_container", session, params, xmlContainer);
      manageButtons (session, params, xmlContainer);
      // The frame update and value-update draw mode refresh the existing display, instead of
      // inserting full layouts as show does.
      xmlContainer.insertFrame(frame.update());
      xmlContainer.insertValue(info.replace(frame));
      xmlContainer.setDrawMode("valueupdate");
      maskg.show(session, params, xmlContainer);
      }
   /**
    * Sets the previous button from whether showCounter is 0, and the next button from whether it
    * is below the last index, inserting each new state. With length 3, index 0 gives previous
    * disabled and next enabled, and index 2 gives previous enabled and next disabled.
    */
   private void manageButtons (Session session, Hashtable params, XMLDisplayPluginContainer xmlContainer)
               throws PDAppServerException {
      if (showCounter==0){
         button_prevBtn.setVisibleStateDisabled();
         xmlContainer.insertValue(button_prevBtn.show(params));
         }
         else{
         button_prevBtn.setVisibleStateEnabled();
         xmlContainer.insertValue(button_prevBtn.show(params));
         }
         if (showCounter==dataHolders.length-1){
            button_nextBtn.setVisibleStateDisabled();
            xmlContainer.insertValue(button_nextBtn.show(params));
            }
       if (showCounter<dataHolders.length-1){
          button_nextBtn.setVisibleStateEnabled();
          xmlContainer.insertValue(button_nextBtn.show(params));
          }
      }
   public void onPrevious(Session session, Hashtable params, XMLDisplayPluginContainer xmlContainer)
                  throws PDAppServerException {
       PDFrameEquivalent frame = application.getFrame("content_frame");
       // Mirror of onNext with a pre-decrement. It stays in range only while the previous button
       // is enabled, which manageButtons allows only above index 0.
       PDMaskEquivalent maskg = dataHolders[--showCounter].maskInfo.getMaskInstance("content_show", session, params, xmlContainer);
       frame.insertMask(maskg, "contentmask_container", session, params, xmlContainer);
       manageButtons(session, params, xmlContainer);
       xmlContainer.insertFrame(frame.update());
       xmlContainer.insertValue(info.replace());
       xmlContainer.setDrawMode("valueupdate");
       maskg.show(session, params, xmlContainer);
      }
   public void onClose(Session session, Hashtable params, XMLDisplayPluginContainer xmlContainer)
                  throws PDAppServerException {
        // Hands the close over to the registered callback.
        callback.onClose(session, params, xmlContainer);
      }

   public void setInternalMaskCallBackInterface(InternalMaskCallBackInterface callback,
                                        Session session, Hashtable params,
                                        XMLDisplayPluginContainer xmlContainer)
                  throws PDAppServerException {
      // Only stores the callback for onClose to use.
      this.callback = callback;
      }
}
