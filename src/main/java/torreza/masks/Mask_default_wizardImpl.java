/*
 * Concrete wizard mask that shows pages in a wizard viewer and turns clicks into callbacks. show
 * and showPage both reload a table of actions from the session. showPage picks the wizard file,
 * preferring a per-module override directory when the resulting file exists. onClick looks up the
 * viewer's current value in that table and calls the named callback. Both window overloads enlarge
 * the requested height by 33.
 */
package torreza.masks;

import AppServer.basic.ModuleManager;
import AppServer.basic.PDAppServerException;
import AppServer.basic.PDAppServerXMLWizardViewer;
import AppServer.basic.PDAppServerXMLWizardViewerInfo;
import AppServer.basic.Session;
import AppServer.display_logic.XMLDisplayPluginContainer;

import java.io.File;
import java.util.Hashtable;

public class Mask_default_wizardImpl extends Mask_default_wizardStub{

    protected PDAppServerXMLWizardViewer wizard;
    /**
     * Maps a wizard value to a callback name; it is re-read from the session on every show and
     * showPage and is null when the session holds no table.
     */
    protected Hashtable wizard_actions;

    public Mask_default_wizardImpl(Session session,String session_instance_id) throws PDAppServerException{
        super(session, session_instance_id);
        wizard = new PDAppServerXMLWizardViewer(new PDAppServerXMLWizardViewerInfo(this, null, "wizard", "",session.realSessionID));
    }

    public void show(Session session, Hashtable params, XMLDisplayPluginContainer xmlContainer)throws PDAppServerException{
        wizard_actions = (Hashtable)session.getParam("Mask_default_wizardImpl.wizard_actions");
        xmlContainer.insertMask(this.getMaskLayout());
    }

    public void showPage(String wizard_file, String page, Session session, Hashtable params, XMLDisplayPluginContainer xmlContainer)throws PDAppServerException{
        wizard_actions = (Hashtable)session.getParam("Mask_default_wizardImpl.wizard_actions");
        //check for a redefined wizard base given by the "<module>.wizard_base" property
        try{
            // tmp[1] is used as the module name and the last element as the file name; for
            // example, if the split yields {"", "sales", "w.xml"}, the base becomes the
            // "sales.wizard_base" system property plus "/w.xml".
            String[] tmp = getStringArray(wizard_file,"/");
            // When the property is unset, the concatenation yields "null/…", which normally names
            // no existing file, so the else branch uses wizard_file; a split with fewer than two
            // elements throws and is caught below.
            String wizard_base = System.getProperty(tmp[1]+".wizard_base")+"/"+tmp[tmp.length-1];
            wizard_base = ModuleManager.prepareURL(wizard_base);
            File wb_file = new File(wizard_base);
            if(wb_file.exists()){
                log(session.realSessionID,"Mask_default_wizardImpl",
                    "showPage",4,"Wizard "+wizard_base+"/"+page);
                wizard.setWizardPage(wizard_base,page);
            }else{
                log(session.realSessionID,"Mask_default_wizardImpl",
                    "showPage",4,"Wizard "+wizard_file+"/"+page);
                wizard.setWizardPage(wizard_file,page);
            }
        }catch(Exception ex){
            log(session.realSessionID,"Mask_default_wizardImpl",
                "showPage",4,"Exception: Wizard "+wizard_file+"/"+page);
            wizard.setWizardPage(wizard_file,page);
        }
	// The page is sent as a value followed by a "valueupdate" draw mode, so it updates the current
	// view rather than inserting the full mask layout.
	xmlContainer.insertValue(wizard.show(params));
        xmlContainer.setDrawMode("valueupdate");
    }

    public void onClick(Session session, Hashtable params, XMLDisplayPluginContainer xmlContainer)throws PDAppServerException{
        // Without an action table, clicks are ignored.
        if(wizard_actions==null){
            return;
        }
        // Only viewer values present as keys trigger a callback; any other value is dropped
        // silently.
        if(wizard_actions.containsKey(wizard.getValue())){
            callbackFunction((String)wizard_actions.get(wizard.getValue()),session,params,xmlContainer);
        }
    }

    public void showMaskWindow(int x, int y, int w, int h, boolean modal, boolean semimodal, Session session, Hashtable params, XMLDisplayPluginContainer xmlContainer)throws PDAppServerException {
        // Height is increased by 33, so a call with h = 400 opens a window 433 high; the overload
        // below does the same.
        super.showMaskWindow(x, y, w, h + 33, modal, semimodal, session, params, xmlContainer);
    }

    public void showMaskWindow(int x, int y, int w, int h, boolean modal, boolean semimodal, boolean closeable, Session session, Hashtable params, XMLDisplayPluginContainer xmlContainer) throws PDAppServerException {
        super.showMaskWindow(x, y, w, h + 33, modal, semimodal, closeable, session, params, xmlContainer);
    }
}
