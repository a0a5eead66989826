/*
 * Shows a tree of variations as a list the user walks down one level at a time, and reports the
 * final choice through a callback. The host sets the callback, the variations and optionally the
 * anchor data and document before calling show. show may render anchored content first, then calls
 * showVariationList. That method either settles the choice at once when only one entry counts, or
 * fills the RAM list with the parent as a header row, the entries, and a back or cancel row.
 * onSelectVariation maps the clicked row back to its variation and then drills down, hands the
 * variation to the callback, or sends a message. dispose cuts the parent links of the top-level
 * entries.
 */
package torreza.masks;

import AppServer.basic.PDAppServerException;
import AppServer.basic.PDAppServerListRow;
import AppServer.basic.PDAppServerRAMList;
import AppServer.basic.PDAppServerXMLFontTag;
import AppServer.basic.Session;
import AppServer.business_logic.Application;
import AppServer.business_logic.HeaderVariation;
import AppServer.display_logic.PDMaskInformation;
import AppServer.display_logic.XMLDisplayPluginContainer;
import AppServer.interface_logic.InternalDocumentReceiverInterface;
import AppServer.interface_logic.InternalVariationCallbackInterface;
import AppServer.interface_logic.InternalVariationInterface;
import AppServer.interface_logic.Variation;
import AppServer.interface_logic.content.ContentAnchorFilter;
import AppServer.interface_logic.content.InternalContentFunctionInterface;

import java.util.Hashtable;
import java.util.Vector;

public class Mask_variationmaskImpl extends Mask_variationmaskStub implements InternalVariationInterface, InternalDocumentReceiverInterface {
    
    private Application.DOCUMENT document;
    private Vector selectedSystemInfoVariations;
    private InternalVariationCallbackInterface callback;
    private Variation[] variations;
    
    public Mask_variationmaskImpl(Session session, String instance) throws PDAppServerException {
        super(session, instance);
    }
    
    /** Called, when the mask is displayed */
    public void show(Session session, Hashtable params, XMLDisplayPluginContainer xmlContainer) throws PDAppServerException {
        // Content is rendered only when the application supports content functions and
        // setAnchorInformation has set a nonzero anchor id.
        if (this.application instanceof InternalContentFunctionInterface && this.anchor_id != 0) {
        	// Without a document and without filters, the overload without a filter argument is
        	// used; if either is set, the overload with filters gets them, even when the filters
        	// are null.
        	if (this.document == null && this.anchor_filters == null) {
        		((InternalContentFunctionInterface)this.application).showContentData(
            			this.getInstance(), 
            			this.document, 
            			this.anchor_id, 
            			this.anchor_module,
                        null,
                        session, params, xmlContainer);
        	}
        	else {
        		((InternalContentFunctionInterface)this.application).showContentData(
            			this.getInstance(), 
            			this.document, 
            			this.anchor_id, 
            			this.anchor_module,
            			this.anchor_filters,
                        null,
                        session, params, xmlContainer);
        	}
        }
        
        // The variation group should be unavailable for selection
        (new HeaderVariation(this.variations, this.application.getLabel("#variation#"))).preselectable = false;
        // The variations must be set through setVariations first; the counting loop reads the
        // array's length.
        showVariationList(this.variations, session, params, xmlContainer);
        
        // The mask layout is inserted after the list values have been written to the container.
        xmlContainer.insertMask(getMaskLayout());
    }
    
    /**
     * Called again for each lower level, either directly when only one entry counts, or when a
     * preselected entry has children.
     */
    private void showVariationList(
            Variation[] variations, Session session, Hashtable params, XMLDisplayPluginContainer xmlContainer)
            throws PDAppServerException {
        
        // Check if it is only one single variation
        int variation_cnt = 0;
        // Counts the entries that can lead somewhere: any non-header, or a header that has
        // children. For example, [empty header, A, B] counts 2, so the list is built.
        for (int i = 0; i < variations.length; i++)
            if (!(variations[i] instanceof HeaderVariation) || variations[i].children.length != 0) variation_cnt++;
        // With exactly one candidate, nothing is listed; the candidate is handled directly.
        if (variation_cnt == 1) {
            Variation variation = null;
            // Keeps the last match, which is the only match because the count was one.
            for (int i = 0; i < variations.length; i++)
                if (!(variations[i] instanceof HeaderVariation) || variations[i].children.length != 0) variation = variations[i];
            // A single leaf that has not expired is the answer: it goes to the callback and the
            // window break is set.
            if (!variation.expired && variation.children.length == 0) {
                callback.onVariation(variation, session, params, xmlContainer);
                showWindowBreak = true;
                return;
            }
            else if (!variation.expired && variation.children.length > 0) {
                // Children that hold detail variations are handled by the detail mask, so the
                // whole variation goes to the callback instead of descending.
                if (Mask_variation_detailmaskImpl.containsDetailVariations(variation.children)) {
                    callback.onVariation(variation, session, params, xmlContainer);
                    showWindowBreak = true;
                    return;
                }
                else {
                    // Otherwise descend one level; the child level is counted again and may
                    // resolve on its own.
                    showVariationList(variation.children, session, params, xmlContainer);
                    return;
                }
            }
            else if (variation.expired) {
                // A single expired candidate cannot be chosen, so the user gets the expired
                // message and no list is shown.
                sendMessage(xmlContainer, session.getMessage(11065));
                showWindowBreak = true;
                return;
            }
        }
        else if (variation_cnt == 0) {
            // No candidate at all, such as only empty headers: only the window break is set.
            showWindowBreak = true;
            return;
        }
        
        // Build the variation list
        ((PDAppServerRAMList) WOW_VariationRAMList).clearListRows();
        // The parent of the first entry becomes header row 0; all entries are treated as siblings,
        // and this parent must not be null.
        Variation parentVariation = variations[0].parent;
        ((PDAppServerRAMList) WOW_VariationRAMList).insertListRow(
            new PDAppServerListRow(0, new String[]{parentVariation.desc}, new String[]{"DESC"}, parentVariation) );
        // Rows use id i+1 so that id 0 stays with the header row.
        for (int i = 0; i < variations.length; i++) {
            // An entry whose desc is in the preselection vector is taken at once: a leaf goes to
            // the callback, a node is opened, and the list built so far is dropped.
            if (variations[i].preselectable && this.selectedSystemInfoVariations != null
                    && this.selectedSystemInfoVariations.contains(variations[i].desc)) {
                if (variations[i].children.length == 0) {
                    callback.onVariation(variations[i], session, params, xmlContainer);
                    showWindowBreak = true;
                    return;
                }
                else {
                    showVariationList(variations[i].children, session, params, xmlContainer);
                    return;
                }
            }
            // Info is appended only when present and the desc is not empty, so desc "A" with info
            // "x" shows as "A - x".
            if (variations[i].info != null
                    && !"".equals(variations[i].desc))
                ((PDAppServerRAMList) WOW_VariationRAMList).insertListRow(
                    new PDAppServerListRow(i+1, new String[]{variations[i].desc + " - " + variations[i].info}, 
                        new String[]{"DESC"}, variations[i]));
            else
                ((PDAppServerRAMList) WOW_VariationRAMList).insertListRow(
                    new PDAppServerListRow(i+1, new String[]{variations[i].desc}, 
                        new String[]{"DESC"}, variations[i]));
        }
        
        // One switch to the parent variation or a cancel option has to be provided
        boolean addedBackVariation = false;
        // Walks up from the list's parent to the first ancestor whose own parent has several
        // children. A back step to a parent with a single child would show one candidate, which
        // showVariationList descends again at once, landing where the user started.
        while (parentVariation.parent != null) {
            if (parentVariation.parent.children.length > 1) {
                ((PDAppServerRAMList) WOW_VariationRAMList).insertListRow(
                    new PDAppServerListRow(variations.length+1, 
                    new String[]{"[ "+this.application.getLabel("#back#")+" ]"}, new String[]{"DESC"}, new BackVariation(parentVariation.parent)));
                // Only one back row is added, with the id after the last entry.
                addedBackVariation = true;
                break;
            }
            parentVariation = parentVariation.parent;
        }
        // No ancestor offers a real choice, so the user gets a cancel row that ends the
        // navigation.
        if (!addedBackVariation)
            ((PDAppServerRAMList) WOW_VariationRAMList).insertListRow(
                new PDAppServerListRow(variations.length+1, 
                new String[]{"[ "+this.application.getLabel("#cancel#")+" ]"}, new String[]{"DESC"}, new CloseVariation()));
        
        // Show the list
        list_variationGrid.setValue("0");
        // The selection was reset to the header row just before, so no entry appears chosen when
        // the list is shown.
        xmlContainer.insertValue(WOW_VariationRAMList.show(params));
    }
   
    /** Called, when a variation is selected from the list */
    public void onSelectVariation(
            Session session, Hashtable params, XMLDisplayPluginContainer xmlContainer) throws PDAppServerException {
        // Detect the variation to be selected
        PDAppServerListRow row = WOW_VariationRAMList.getSavedRow(getInt(list_variationGrid.getValue()));
        // The row object is the variation attached when the row was built: the parent header, an
        // entry, a BackVariation or a CloseVariation.
        Variation variation = (Variation) row.object;
        // Cancel reports a null variation so the callback can close the navigation.
        if (variation instanceof CloseVariation) {
            callback.onVariation(null, session, params, xmlContainer);
            return;
        }
        
        // Headers items are not allowed to be selected
        if (variation instanceof HeaderVariation && variation.children.length == 0)
            return;
        
        // If expired, send message
        if (variation.expired)
            this.application.sendMessage(getInstance(), session.getMessage(11065), session, params, xmlContainer);
        // If this variation contains subvariations, show them
        else if (variation.children.length > 0) {
            // A BackVariation copies its target's children, so choosing it takes this branch and
            // shows the level above.
            if (Mask_variation_detailmaskImpl.containsDetailVariations(variation.children))
                callback.onVariation(variation, session, params, xmlContainer);
            else {
                showVariationList(variation.children, session, params, xmlContainer);
                // Only the list values changed, so the mask is redrawn in value update mode
                // instead of being rebuilt.
                xmlContainer.setDrawMode("valueupdate");
            }
        }
        // If this has no children, this is the selected variation
        else
            callback.onVariation(variation, session, params, xmlContainer);
    }
    
    /** Sets the callback */
    public void setInternalVariationCallbackInterface(InternalVariationCallbackInterface callback, 
            Session session, Hashtable params, XMLDisplayPluginContainer xmlContainer) throws PDAppServerException {
        // Stored for show and onSelectVariation, which both report choices through it.
        this.callback = callback;
    }
    
    /** Receives the variations to display */
    public void setVariations(Variation[] variations, Session session, Hashtable params, XMLDisplayPluginContainer xmlContainer) 
            throws PDAppServerException {
        // Kept as the top level; show and dispose both read it.
        this.variations = variations;
    }
    
    /** Returns the mask dimensions */
    public int[] getMaskDimensions() {
        return new int[]{758,428};
    }
    
    /**
    * Set to which anchor this mask is assigned to and how the document is filtered 
    */
    private int anchor_id = 0;
    /**
     * Passed to showContentData together with the anchor id.
     */
    private String anchor_module = null;
    /**
     * Null means show may use the overload without filters, if no document is set either.
     */
    private ContentAnchorFilter[] anchor_filters = null;
    public void setAnchorInformation(int anchor_id, Application.DOCUMENT document, String requesting_module, 
        ContentAnchorFilter[] filters, Session session, Hashtable params, XMLDisplayPluginContainer xmlContainer) 
        throws PDAppServerException {
        // Zero disables content rendering in show.
        this.anchor_id = anchor_id;
        // Shares its field with setDocument; whichever call comes last decides the document show
        // passes on.
        this.document = document;
        this.anchor_module = requesting_module;
        this.anchor_filters = filters;
    }
    
    /**
     * Picks the style for each row: headers are bold, expired variations italic, and all others
     * normal, always black Arial at size 19.
     */
    protected PDAppServerListRow variationGrid_convertVirtualListRow(PDAppServerListRow listRow) {
        // The variation group - not for selection
        if (listRow.object instanceof HeaderVariation) {
            // Every font slot of the row is replaced, so no earlier style stays.
            for (int i = 0; i < listRow.fonts.length; i++)
                listRow.fonts[i] = new PDAppServerXMLFontTag("#000000","Arial", 19, PDAppServerXMLFontTag.fsBOLD);
            return listRow;
        }
        
        // Removed variations
        else if (((Variation)listRow.object).expired) {
            // A BackVariation copies the expired flag of its target, so it is italic when the
            // target is expired.
            for (int i = 0; i < listRow.fonts.length; i++)
                listRow.fonts[i] = new PDAppServerXMLFontTag("#000000","Arial", 19, PDAppServerXMLFontTag.fsITALIC);
            return listRow;
        }
        
        // Default formating
        for (int i = 0; i < listRow.fonts.length; i++)
            listRow.fonts[i] = new PDAppServerXMLFontTag("#000000","Arial", 19, PDAppServerXMLFontTag.fsNORMAL);
        return listRow;
    }
    
    /**
    * Disposing (removing the parent links of the variation tree)
    */
    public void dispose(Session session, Hashtable params, XMLDisplayPluginContainer xmlContainer) {
        // Only the top-level entries lose their parent link; deeper links stay. The variations
        // must have been set, because the array is read here.
        for (int i = 0; i < this.variations.length; i++)
            this.variations[i].parent = null;
        // The superclass cleanup runs after the links are cleared.
        super.dispose(session, params, xmlContainer);
    }
    
    
    /**
    * This variation can be chosen to close this variation navigation
    */
    class CloseVariation extends Variation {
        public CloseVariation() {
            // Empty strings: the cancel row takes its label from the "#cancel#" text, not from
            // this variation.
            super("", "");
        }
        
        /**
        * Returns no data mask.
        */
        public PDMaskInformation getDataMask(Session session, Hashtable params, XMLDisplayPluginContainer xmlContainer)
                throws PDAppServerException {
            // No data mask, since choosing this entry only ends the navigation.
            return null;
        }
    };
    
    /**
    * This variation can be chosen to move to the parent variation stage
    */
    class BackVariation extends Variation {
        
        /**
         * The ancestor this entry returns to.
         */
        public Variation variation = null;
        
        public BackVariation(Variation variation) {
            // Copies the target's children, desc, data and expired flag, so selecting this entry
            // lists the target's children, the level the user came from.
            super(variation.children, variation.desc, variation.data, variation.expired);
            // The parent is copied as well, so this entry sits at the same place in the tree as
            // its target.
            this.parent = variation.parent;
            this.variation = variation;
            
            // Such a variation is not a real variation and cannot be
            // preselected
            this.preselectable = false;
        }
        
        /**
        * Returns the mask information (null by default).
        */
        public PDMaskInformation getDataMask(Session session, Hashtable params, XMLDisplayPluginContainer xmlContainer)
                throws PDAppServerException {
            // A back entry only changes the level shown and has no data of its own.
            return null;
        }
    };
    
    /** Sets the document to be analyzed */
    public void setDocument(Application.DOCUMENT document, Session session, Hashtable params, XMLDisplayPluginContainer xmlContainer) 
            throws PDAppServerException {
        // Uses the same field as setAnchorInformation, so a later call of either one replaces the
        // document.
        this.document = document;
    }

}
