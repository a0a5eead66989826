/*
 * Shows a contract text read from readme.txt under the root_dir system property and offers agree
 * and not-agree buttons when needed. The answer is recorded in the "contract_info" configuration
 * parameter, the callback function named by a mask parameter is called, and the internal window is
 * closed. show also builds an HTML copy of the text in htmlPrint, which onPrint and print put into
 * the contract report together with the current date.
 */
package torreza.masks;

import AppServer.basic.PDAppServerException;
import AppServer.basic.Session;
import AppServer.display_logic.XMLDisplayPluginContainer;
import AppServer.interface_logic.InternalGUIComponentInterface;
import AppServer.interface_logic.InternalPrintFunctionInterface;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.util.Hashtable;

public class Mask_contractinfomaskImpl extends Mask_contractinfomaskStub 
implements InternalPrintFunctionInterface{
   /**
    * HTML copy built by show. It stays null until show reads the file, and in that case onPrint
    * adds only the date.
    */
   StringBuffer htmlPrint = null;
   private InternalGUIComponentInterface printInterface;
   public Mask_contractinfomaskImpl(Session session, String aname) throws PDAppServerException{
      super (session, aname);
      }
    public void show(Session session, Hashtable params, XMLDisplayPluginContainer xmlContainer)
            throws PDAppServerException {
      // The buttons are offered only when getBool reads neither contract_info nor service_login as
      // true. Otherwise both buttons are hidden and the text is shown without a choice.
      if ((!getBool(application.getConfigurationParameter(session, "contract_info")))&&
        (!getBool(session.getStringParam("service_login")))){
        button_notAgreeBtn.requestFocus();
        xmlContainer.insertValue(button_notAgreeBtn.show(params));
        }
        else{
            button_agreeBtn.setVisibleState("hidden");
            button_notAgreeBtn.setVisibleState("hidden");
            xmlContainer.insertValue(button_agreeBtn.show(params));
            xmlContainer.insertValue(button_notAgreeBtn.show(params));
            }
      
      BufferedReader br = null;
      try{
      File readme =  new File (System
            .getProperty ("root_dir")+ "/readme.txt");
         br = new BufferedReader(new FileReader(readme));
         StringBuffer stringBuffer = new StringBuffer();
         htmlPrint = new StringBuffer("<html><body>");
         // Lines are read while the reader reports ready and a line is returned. Each line goes to
         // the memo followed by CRLF and to the HTML followed by <br>. For example, lines "A" and
         // "B" give the memo "A\r\nB\r\n" and the HTML "<html><body>A<br>B<br></body></html>".
         while (br.ready()){
            String line = br.readLine();
            if (line==null)
            break;
            stringBuffer.append(line);
            stringBuffer.append("\r\n");
            htmlPrint.append(line);
            htmlPrint.append("<br>");
            }
        br.close();
        htmlPrint.append("</body></html>");
        memo_contract.setValue(stringBuffer.toString());
        xmlContainer.insertValue(memo_contract.show(params));
         }
      catch (Exception ex){
         // On any exception while reading or showing the text, the reader is closed, contract_info
         // is set to "0" and the function_onagree callback runs. The mask layout is still inserted
         // afterwards.
         if (br != null) try { br.close(); } catch (Exception closeEx) {}
         showWindowBreak = true;
         application.setConfigurationParameter(session, "contract_info", "0");
         callbackFunction(this.getMaskStringParam("function_onagree"), 
               session, params, xmlContainer);
         }
      xmlContainer.insertMask(getMaskLayout());
    }
    public void onNotAgree(Session session, Hashtable params, XMLDisplayPluginContainer xmlContainer)
            throws PDAppServerException {
        // "0" is stored before the not-agree callback runs and before the window closes.
        application.setConfigurationParameter(session, "contract_info", "0");
        callbackFunction(this.getMaskStringParam("function_notagree"), 
                    session, params, xmlContainer);
        closeInternalMaskWindow(session, params, xmlContainer);
    }
    public void onAgree(Session session, Hashtable params, XMLDisplayPluginContainer xmlContainer)
            throws PDAppServerException {
        // "1" is stored before the agree callback runs and before the window closes.
        application.setConfigurationParameter(session, "contract_info", "1");
        callbackFunction(this.getMaskStringParam("function_onagree"),
                session, params, xmlContainer);
        closeInternalMaskWindow(session, params, xmlContainer);
    }
    
    public void onPrint(Session session, Hashtable params, XMLDisplayPluginContainer xmlContainer)
            throws PDAppServerException {
         if (htmlPrint != null)
            report_contractReport.addElementData("html", "HTML", htmlPrint.toString());
         // The date comes from the current time, formatted with the pattern dd.MMM.yyyy, and is
         // always added, even when there is no HTML.
         report_contractReport.addElementData("date", "TEXTBOX", 
               convertLongToDateString (System.currentTimeMillis(), "dd.MMM.yyyy"));
         xmlContainer.insertValue(report_contractReport.show(params));
         xmlContainer.setDrawMode("valueupdate");
    }
    public void print(Session session, Hashtable params, XMLDisplayPluginContainer xmlContainer)
            throws PDAppServerException {
         // The print interface entry point, with the same effect as onPrint.
         onPrint (session, params, xmlContainer);
    }

    public void setPrintButtonInterface(InternalGUIComponentInterface guiInterface,
            Session session, Hashtable params, XMLDisplayPluginContainer xmlContainer)
            throws PDAppServerException {
          printInterface = guiInterface;
          // Stores the interface, hides this mask's own print button and refreshes by value update
          // only.
          button_printBtn.setVisibleStateHidden();
          xmlContainer.insertValue(button_printBtn.show(params));
          xmlContainer.setDrawModeValueupdate();
    }
}
