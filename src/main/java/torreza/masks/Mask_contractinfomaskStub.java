/*
 * Abstract base for the "contractinfomask" mask. Its constructor builds one label, one memo, three
 * buttons and one report, each tied to this mask and the session's real session ID. Subclasses
 * supply show and the three button handlers onAgree, onNotAgree and onPrint. The label and memo
 * route their output text through overridable hooks, which by default return it unchanged.
 * valueupdate only switches the container to the "valueupdate" draw mode.
 */
package torreza.masks;

import AppServer.basic.FileManager;
import AppServer.basic.PDAppServerException;
import AppServer.basic.PDAppServerXMLButton;
import AppServer.basic.PDAppServerXMLButtonInfo;
import AppServer.basic.PDAppServerXMLLabel;
import AppServer.basic.PDAppServerXMLLabelInfo;
import AppServer.basic.PDAppServerXMLMemo;
import AppServer.basic.PDAppServerXMLMemoInfo;
import AppServer.basic.PDAppServerXMLReport;
import AppServer.basic.PDAppServerXMLReportInfo;
import AppServer.basic.Session;
import AppServer.display_logic.PDMaskEquivalent;
import AppServer.display_logic.XMLDisplayPluginContainer;

import java.util.Hashtable;

public abstract class Mask_contractinfomaskStub extends PDMaskEquivalent{
    protected PDAppServerXMLLabel label_TCLabel11;
    protected PDAppServerXMLButton button_agreeBtn;
    protected PDAppServerXMLButton button_notAgreeBtn;
    protected PDAppServerXMLMemo memo_contract;
    protected PDAppServerXMLButton button_printBtn;
    protected PDAppServerXMLReport report_contractReport;

    public Mask_contractinfomaskStub(Session session,String session_instance_id)throws PDAppServerException{
        // The FileManager is read from the session parameter "fileManager" and cast, so a value of
        // another type there throws ClassCastException before any control is built.
        super(session_instance_id,(FileManager)session.getParam("fileManager"));
        // The anonymous subclass forwards processOutput to TCLabel11_processOutput, so a subclass
        // changes the label's text by overriding that hook rather than replacing the field.
        this.label_TCLabel11 = new PDAppServerXMLLabel(new PDAppServerXMLLabelInfo(this, null, "TCLabel11", "",session.realSessionID)){
            public String processOutput(String input){
                return Mask_contractinfomaskStub.this.TCLabel11_processOutput(input);
            }
        };
        this.button_agreeBtn = new PDAppServerXMLButton(new PDAppServerXMLButtonInfo(this,"agreeBtn",session.realSessionID));
        this.button_notAgreeBtn = new PDAppServerXMLButton(new PDAppServerXMLButtonInfo(this,"notAgreeBtn",session.realSessionID));
        // The memo uses the same forwarding pattern, calling contract_processOutput.
        this.memo_contract = new PDAppServerXMLMemo(new PDAppServerXMLMemoInfo(this, null, "contract", "",session.realSessionID)){
            public String processOutput(String input){
                return Mask_contractinfomaskStub.this.contract_processOutput(input);
            }
        };
        this.button_printBtn = new PDAppServerXMLButton(new PDAppServerXMLButtonInfo(this,"printBtn",session.realSessionID));
        this.report_contractReport = new PDAppServerXMLReport(new PDAppServerXMLReportInfo(this, null, "contractReport",session.realSessionID));
    }

    public abstract void show(Session session, Hashtable params, XMLDisplayPluginContainer pluginContainer)throws PDAppServerException;

    public abstract void onNotAgree(Session session, Hashtable params, XMLDisplayPluginContainer pluginContainer)throws PDAppServerException;
    public abstract void onAgree(Session session, Hashtable params, XMLDisplayPluginContainer pluginContainer)throws PDAppServerException;
    public abstract void onPrint(Session session, Hashtable params, XMLDisplayPluginContainer pluginContainer)throws PDAppServerException;
    public String getMaskName(){
        return"contractinfomask";}

    /**
     * Nothing is inserted into the container here; only the draw mode changes.
     */
    public void valueupdate(Session session, Hashtable params, XMLDisplayPluginContainer pluginContainer)throws PDAppServerException{
        pluginContainer.setDrawMode("valueupdate");
    }

    


    /**
     * Identity hook: input "abc" comes back as "abc" unless a subclass overrides it.
     */
    protected String TCLabel11_processOutput(String input){
        return input;
    }

    protected String contract_processOutput(String input){
        return input;
    }
}
