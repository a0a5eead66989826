/*
 * Declares the base of the variation list mask: its constructor looks up the
 * "WOW_VariationRAMList" datasource through the session. It binds that datasource to the
 * "variationGrid" list, keyed by "ID" and showing one DESC column. The grid forwards its three
 * rendering hooks to protected methods that pass data through unchanged, so a subclass styles rows
 * by overriding them. show and onSelectVariation are left abstract, and a value update only
 * switches the draw mode.
 */
package torreza.masks;

import AppServer.basic.FileManager;
import AppServer.basic.PDAppServerException;
import AppServer.basic.PDAppServerList;
import AppServer.basic.PDAppServerListRow;
import AppServer.basic.PDAppServerXMLList;
import AppServer.basic.PDAppServerXMLListInfo;
import AppServer.basic.Session;
import AppServer.display_logic.PDMaskEquivalent;
import AppServer.display_logic.XMLDisplayPluginContainer;

import java.util.Hashtable;

abstract public class Mask_variationmaskStub extends PDMaskEquivalent {
    protected PDAppServerList WOW_VariationRAMList;
    protected PDAppServerXMLList list_variationGrid;
    
    public Mask_variationmaskStub(Session session, String instance) throws PDAppServerException {
        // Requires a FileManager stored under "fileManager" in the session; otherwise the cast
        // throws.
        super(instance, (FileManager) session.getParam("fileManager"));
        
        WOW_VariationRAMList = getListDatasource(session, "WOW_VariationRAMList");
        // Built after the datasource lookup, because the list info needs the datasource; the list
        // object is an inner instance, so its hooks reach overrides in subclasses.
        list_variationGrid = new PDAppServerXMLList(
            new PDAppServerXMLListInfo(this, WOW_VariationRAMList,"variationGrid", "ID", 
                new String[]{"DESC"},40,session.realSessionID)) { 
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
    }
    
    abstract public void show(
        Session session, Hashtable params, XMLDisplayPluginContainer xmlContainer) throws PDAppServerException;
    
    /**
     * Name constant for this mask, distinct from "variation_detailmask".
     */
    public String getMaskName() { return "variationmask"; }
    
    /**
     * Redraws in value update mode and writes nothing else.
     */
    public void valueupdate(Session session, Hashtable params, XMLDisplayPluginContainer xmlContainer) 
        throws PDAppServerException { xmlContainer.setDrawMode("valueupdate"); }
    
    abstract public void onSelectVariation(
        Session session, Hashtable params, XMLDisplayPluginContainer xmlContainer) throws PDAppServerException;
    
    // Virtual list methods (overwrite this)
    protected String variationGrid_processOutput(String inString) { 
        // Default hooks make the grid render the datasource unchanged until a subclass overrides
        // them.
        return inString; 
    }
    protected String[] variationGrid_convertVirtualFieldnames(String[] fieldnames) { 
        return fieldnames;
    }
    protected PDAppServerListRow variationGrid_convertVirtualListRow(PDAppServerListRow listRow) { 
        return listRow; 
    }
}
