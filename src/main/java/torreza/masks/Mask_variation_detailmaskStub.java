/*
 * Declares the base of a detail mask that pairs a variation grid with seven year buttons and
 * leaves all event handling to subclasses. The constructor looks up the "WOW_VariationRAMList"
 * datasource through the session. It binds that datasource to the "variationGrid" list, keyed by
 * "DIAGNOSIS_REL_ID" and showing the DESC and DESC2 columns. It then registers the buttons "year1"
 * to "year7" with the same session id. The grid's rendering hooks are forwarded to protected
 * methods, so a subclass changes how rows look by overriding those methods instead of subclassing
 * the list.
 */
package torreza.masks;

import AppServer.basic.FileManager;
import AppServer.basic.PDAppServerException;
import AppServer.basic.PDAppServerList;
import AppServer.basic.PDAppServerListRow;
import AppServer.basic.PDAppServerXMLButton;
import AppServer.basic.PDAppServerXMLButtonInfo;
import AppServer.basic.PDAppServerXMLList;
import AppServer.basic.PDAppServerXMLListInfo;
import AppServer.basic.Session;
import AppServer.display_logic.PDMaskEquivalent;
import AppServer.display_logic.XMLDisplayPluginContainer;

import java.util.Hashtable;

abstract public class Mask_variation_detailmaskStub extends PDMaskEquivalent {
    /**
     * Filled once in the constructor and shared by the grid and by subclasses, which read and
     * write its rows.
     */
    protected PDAppServerList WOW_VariationRAMList;
    /**
     * Wraps the datasource above; its three overridden hooks route into the variationGrid_ methods
     * of this mask, so an override in a subclass takes effect for every render.
     */
    protected PDAppServerXMLList list_variationGrid;
    /**
     * Declared in the same order as the abstract onSelectYear1 to onSelectYear7 handlers; each is
     * created with a matching "yearN" name.
     */
    protected PDAppServerXMLButton 
        button_year1, button_year2, button_year3, button_year4, button_year5, button_year6, button_year7;
    
    public Mask_variation_detailmaskStub(Session session, String instance) throws PDAppServerException {
        // The session must hold a FileManager under "fileManager"; a value of another type makes
        // this cast throw ClassCastException before any field is set.
        super(instance, (FileManager) session.getParam("fileManager"));
        
        // Must run before the grid is built, because the grid info takes this datasource as an
        // argument.
        WOW_VariationRAMList = getListDatasource(session, "WOW_VariationRAMList");
        // The anonymous subclass is an inner instance of this mask, so its overrides can call the
        // protected hooks, including subclass overrides of them.
        list_variationGrid = new PDAppServerXMLList(
            new PDAppServerXMLListInfo(this, WOW_VariationRAMList,"variationGrid", "DIAGNOSIS_REL_ID", 
                new String[]{"DESC","DESC2"},40,session.realSessionID)) { 
                    public String processOutput(String inString) { 
                        return variationGrid_processOutput(inString); 
                    }
                    public String[] convertVirtualFieldnames(String[] fieldnames) { 
                        return variationGrid_convertVirtualFieldnames(fieldnames);
                    }
                    public PDAppServerListRow convertVirtualListRow(PDAppServerListRow listRow) { 
                        return variationGrid_convertVirtualListRow(listRow);
                    }
            };
        // Each button gets this mask as its owner and the real session id, the same id the grid
        // uses.
        button_year1 = new PDAppServerXMLButton(new PDAppServerXMLButtonInfo(this, "year1", session.realSessionID));
        button_year2 = new PDAppServerXMLButton(new PDAppServerXMLButtonInfo(this, "year2", session.realSessionID));
        button_year3 = new PDAppServerXMLButton(new PDAppServerXMLButtonInfo(this, "year3", session.realSessionID));
        button_year4 = new PDAppServerXMLButton(new PDAppServerXMLButtonInfo(this, "year4", session.realSessionID));
        button_year5 = new PDAppServerXMLButton(new PDAppServerXMLButtonInfo(this, "year5", session.realSessionID));
        button_year6 = new PDAppServerXMLButton(new PDAppServerXMLButtonInfo(this, "year6", session.realSessionID));
        button_year7 = new PDAppServerXMLButton(new PDAppServerXMLButtonInfo(this, "year7", session.realSessionID));
    }
    
    abstract public void show(
        Session session, Hashtable params, XMLDisplayPluginContainer xmlContainer) throws PDAppServerException;
    
    /**
     * Fixed name that identifies this mask; the variation list mask returns a different one.
     */
    public String getMaskName() { return "variation_detailmask"; }
    
    /**
     * Only switches the draw mode, so a value update adds no output of its own here.
     */
    public void valueupdate(Session session, Hashtable params, XMLDisplayPluginContainer xmlContainer) 
        throws PDAppServerException { xmlContainer.setDrawMode("valueupdate"); }
    
    abstract public void onSelectVariation(
        Session session, Hashtable params, XMLDisplayPluginContainer xmlContainer) throws PDAppServerException;
    
    abstract public void onSelectYear1(
        Session session, Hashtable params, XMLDisplayPluginContainer xmlContainer) throws PDAppServerException;
    
    abstract public void onSelectYear2(
        Session session, Hashtable params, XMLDisplayPluginContainer xmlContainer) throws PDAppServerException;
    
    abstract public void onSelectYear3(
        Session session, Hashtable params, XMLDisplayPluginContainer xmlContainer) throws PDAppServerException;
    
    abstract public void onSelectYear4(
        Session session, Hashtable params, XMLDisplayPluginContainer xmlContainer) throws PDAppServerException;
    
    abstract public void onSelectYear5(
        Session session, Hashtable params, XMLDisplayPluginContainer xmlContainer) throws PDAppServerException;
    
    abstract public void onSelectYear6(
        Session session, Hashtable params, XMLDisplayPluginContainer xmlContainer) throws PDAppServerException;
    
    abstract public void onSelectYear7(
        Session session, Hashtable params, XMLDisplayPluginContainer xmlContainer) throws PDAppServerException;
    
    
    // Virtual list methods (overwrite this)
    protected String variationGrid_processOutput(String inString) { 
        // Default hook: passes list output through unchanged.
        return inString; 
    }
    /**
     * Default hook: keeps the field names as given.
     */
    protected String[] variationGrid_convertVirtualFieldnames(String[] fieldnames) { 
        return fieldnames;
    }
    /**
     * Default hook: returns the row as is, with no font or value changes.
     */
    protected PDAppServerListRow variationGrid_convertVirtualListRow(PDAppServerListRow listRow) { 
        return listRow; 
    }
}
