/*
 * Builds a device screen that holds one data mask for each distinct mask class the device
 * providers offer, and hands those masks to callers as typed request and service interfaces. show
 * asks an InternalDeviceProviderManager for the providers of types 1 to 6 and creates each mask
 * once per class name in maskHash. addMaskToXMLContainer wraps each mask in its own numbered
 * frame, then show pads the list to 15 frames with empty masks before it inserts the layout. The
 * getDevice...WithID methods find a provider by device ID, cache it in a per-type selection field,
 * create its mask and frame on first use, and return the cached mask cast to the requested
 * interface. A separate table keeps blocked device IDs with the code needed to release them; show
 * must run before any lookup because it creates devMan and the tables, and dispose releases the
 * frames and resets frame numbering.
 */
package torreza.masks;

import AppServer.basic.PDAppServerException;
import AppServer.basic.PDAppServerXMLMaskFrame;
import AppServer.basic.PDAppServerXMLMaskFrameInfo;
import AppServer.basic.PDBasicObject;
import AppServer.basic.Session;
import AppServer.display_logic.PDFrameEquivalent;
import AppServer.display_logic.PDMaskEquivalent;
import AppServer.display_logic.PDMaskInformation;
import AppServer.display_logic.XMLDisplayPluginContainer;
import AppServer.factories.InternalDeviceProviderManager;
import AppServer.interface_logic.DeviceAvailability;
import AppServer.interface_logic.InternalDeviceDaimlerRequestInterface;
import AppServer.interface_logic.InternalDeviceEOBDAURequestInterface;
import AppServer.interface_logic.InternalDeviceGasRequestInterface;
import AppServer.interface_logic.InternalDeviceGasServiceInterface;
import AppServer.interface_logic.InternalDeviceHandlerInterface;
import AppServer.interface_logic.InternalDeviceProviderInterface;
import AppServer.interface_logic.InternalDeviceRPMRequestInterface;
import AppServer.interface_logic.InternalDeviceSerialDiagnosisRequestInterface;
import AppServer.interface_logic.InternalDeviceSmokeRequestInterface;
import AppServer.interface_logic.InternalDeviceSmokeServiceInterface;
import AppServer.interface_logic.InternalDeviceTempRequestInterface;

import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

public class Mask_device_handlermaskImpl extends Mask_device_handlermaskStub implements InternalDeviceHandlerInterface {
    /**
     * Maps a mask class name, as reported by PDMaskInformation.getClassName, to the one mask
     * instance made for it. Every provider whose mask has that class shares this instance, and
     * service masks are stored here too. A fresh table replaces it on every show.
     */
    private Hashtable<String, PDMaskEquivalent> maskHash;
    /**
     * Maps each generated frame name, such as device_main_data_frame_3, to its frame so dispose
     * can release every frame ever created, including frames from several show calls.
     */
    private Hashtable<String, PDFrameEquivalent> frameHash;
    private Hashtable<Integer, String> emptyHash;
    /**
     * Device ID (autoboxed) to block record; an entry alone means the device is blocked. A new
     * table replaces it on every show, so any block set before that show is dropped.
     */
    private Hashtable<Integer, BlockedInfo> blockedDeviceHash;
    /**
     * Frames in creation order. Its size plus one gives the number of the next frame, so entries
     * must be appended in the same order in which frames are numbered.
     */
    private Vector<PDAppServerXMLMaskFrame> dataMaskFrames = new Vector<PDAppServerXMLMaskFrame>();
    
    /**
     * Built in show. Every lookup and name query goes through it, so the getters and block methods
     * throw NullPointerException if they are called before the first show.
     */
    private InternalDeviceProviderManager devMan = null;
    /**
     * Last provider resolved for each device kind. A getter reuses it when called again with the
     * same ID and clears it when a lookup fails.
     */
    private InternalDeviceProviderInterface selectedDeviceGas = null;
    private InternalDeviceProviderInterface selectedDeviceSmoke = null;
    private InternalDeviceProviderInterface selectedDeviceRPM = null;
    private InternalDeviceProviderInterface selectedDeviceTemp = null;
    private InternalDeviceProviderInterface selectedDeviceEOBDAU = null;
    private InternalDeviceProviderInterface selectedDeviceSerialDiagnosis = null;
   
    private Vector<InternalDeviceProviderInterface> activatedDevicesRPM = new Vector<InternalDeviceProviderInterface>();
    private Vector<InternalDeviceProviderInterface> activatedDevicesTemp = new Vector<InternalDeviceProviderInterface>();
    
    public Mask_device_handlermaskImpl(Session clientSession, String xmlFile) throws PDAppServerException {
        super(clientSession, xmlFile);
    }

    @Override
    public void show(Session session, Hashtable initParams,
                     XMLDisplayPluginContainer xmlDisplayPluginContainer) throws PDAppServerException {
        // Only these three selections are reset. The RPM, temperature and serial diagnosis
        // selections carry over into the next getter call after a new show.
        this.selectedDeviceGas = null;
        this.selectedDeviceSmoke = null;
        this.selectedDeviceEOBDAU = null;
        this.activatedDevicesRPM.clear();
        this.activatedDevicesTemp.clear();
        
        // These tables are rebuilt on every show, except frameHash, which keeps earlier frames until
        // dispose. dataMaskFrames is emptied only in dispose, and
        // frame numbering continues from whatever it still holds.
        this.maskHash = new Hashtable<String, PDMaskEquivalent>();
        if (this.frameHash == null)
            this.frameHash = new Hashtable<String, PDFrameEquivalent>();
        this.emptyHash = new Hashtable<Integer, String>();
        this.blockedDeviceHash = new Hashtable<Integer, BlockedInfo>();

        // A new manager is built on each show. The getters query it again on every cache miss
        // rather than reusing the provider lists fetched here.
        this.devMan = new InternalDeviceProviderManager(super.application);
        //create Masks for GAS devices
        for (InternalDeviceProviderInterface gasdevice : devMan.getDeviceProviderInterfacesForType(1, session, initParams, xmlDisplayPluginContainer))
        {
            // Mask information is requested with the same type code as the provider list, so each
            // loop asks only for the content mask of its own type.
            PDMaskInformation di = gasdevice.getContentMaskInformation(1, session, initParams, xmlDisplayPluginContainer);
            
            // Masks are deduplicated by mask class, not by device. If devices 4 and 7 both report
            // class X, only deviceGasMask_4 is created and framed, and device 7 is later served
            // that same instance.
            if (!this.maskHash.containsKey(di.getClassName(session, initParams, xmlDisplayPluginContainer))){
                PDMaskEquivalent deviceGasMask = di.getMaskInstance("deviceGasMask_" + gasdevice.getDeviceID(session, initParams, xmlDisplayPluginContainer), 
                                                                        session, initParams, xmlDisplayPluginContainer);
                this.maskHash.put(di.getClassName(session, initParams, xmlDisplayPluginContainer), deviceGasMask);
                dataMaskFrames.add(addMaskToXMLContainer(deviceGasMask, session, initParams, xmlDisplayPluginContainer));
            }
        }
        //create Masks for SMOKE devices
        for (InternalDeviceProviderInterface smokedevice : devMan.getDeviceProviderInterfacesForType(2, session, initParams, xmlDisplayPluginContainer))
        {
            PDMaskInformation di = smokedevice.getContentMaskInformation(2, session, initParams, xmlDisplayPluginContainer);
            
            if (!this.maskHash.containsKey(di.getClassName(session, initParams, xmlDisplayPluginContainer))){
                PDMaskEquivalent deviceSmokeMask = di.getMaskInstance("deviceSmokeMask_" + smokedevice.getDeviceID(session, initParams, xmlDisplayPluginContainer), 
                                                                          session, initParams, xmlDisplayPluginContainer);
                this.maskHash.put(di.getClassName(session, initParams, xmlDisplayPluginContainer), deviceSmokeMask);
                dataMaskFrames.add(addMaskToXMLContainer(deviceSmokeMask, session, initParams, xmlDisplayPluginContainer));
            }
        }
        //create Masks for RPM devices
        for (InternalDeviceProviderInterface rpmdevice : devMan.getDeviceProviderInterfacesForType(3, session, initParams, xmlDisplayPluginContainer))
        {
            int rpmDeviceID = rpmdevice.getDeviceID(session, initParams, xmlDisplayPluginContainer);
            PDMaskInformation di = rpmdevice.getContentMaskInformation(3, session, initParams, xmlDisplayPluginContainer);
            
            if (!this.maskHash.containsKey(di.getClassName(session, initParams, xmlDisplayPluginContainer))){
                PDMaskEquivalent deviceRPMMask = di.getMaskInstance("deviceRPMMask_" + rpmDeviceID, session, initParams, xmlDisplayPluginContainer);
                this.maskHash.put(di.getClassName(session, initParams, xmlDisplayPluginContainer), deviceRPMMask);
                dataMaskFrames.add(addMaskToXMLContainer(deviceRPMMask, session, initParams, xmlDisplayPluginContainer));
            }
        }
        //create Masks for Temp devices
        for (InternalDeviceProviderInterface tmpdevice : devMan.getDeviceProviderInterfacesForType(4, session, initParams, xmlDisplayPluginContainer))
        {
            int tempDeviceID = tmpdevice.getDeviceID(session, initParams, xmlDisplayPluginContainer);
            PDMaskInformation di = tmpdevice.getContentMaskInformation(4, session, initParams, xmlDisplayPluginContainer);
            
            if (!this.maskHash.containsKey(di.getClassName(session, initParams, xmlDisplayPluginContainer))){
                PDMaskEquivalent deviceTempMask = di.getMaskInstance("deviceTempMask_" + tempDeviceID, session, initParams, xmlDisplayPluginContainer);
                this.maskHash.put(di.getClassName(session, initParams, xmlDisplayPluginContainer), deviceTempMask);
                dataMaskFrames.add(addMaskToXMLContainer(deviceTempMask, session, initParams, xmlDisplayPluginContainer));
            }
        }
        
        //create Masks for EOBDAU devices
        for (InternalDeviceProviderInterface eobdAUDevice : devMan.getDeviceProviderInterfacesForType(5, session, initParams, xmlDisplayPluginContainer))
        {
            int eobdAUDeviceID = eobdAUDevice.getDeviceID(session, initParams, xmlDisplayPluginContainer);
            PDMaskInformation di = eobdAUDevice.getContentMaskInformation(5, session, initParams, xmlDisplayPluginContainer);
            
            if (!this.maskHash.containsKey(di.getClassName(session, initParams, xmlDisplayPluginContainer))){
                PDMaskEquivalent deviceEOBDAUMask = di.getMaskInstance("deviceEOBDAUMask_" + eobdAUDeviceID, session, initParams, xmlDisplayPluginContainer);
                this.maskHash.put(di.getClassName(session, initParams, xmlDisplayPluginContainer), deviceEOBDAUMask);
                dataMaskFrames.add(addMaskToXMLContainer(deviceEOBDAUMask, session, initParams, xmlDisplayPluginContainer));
            }
        }
        
        //create Masks for Serial Diagnosis devices
        for (InternalDeviceProviderInterface serialDiagnosisDevice : devMan.getDeviceProviderInterfacesForType(6, session, initParams, xmlDisplayPluginContainer))
        {
            int serialDiagnosisDeviceID = serialDiagnosisDevice.getDeviceID(session, initParams, xmlDisplayPluginContainer);
            PDMaskInformation di = serialDiagnosisDevice.getContentMaskInformation(6, session, initParams, xmlDisplayPluginContainer);
            
            if (!this.maskHash.containsKey(di.getClassName(session, initParams, xmlDisplayPluginContainer))){
                PDMaskEquivalent deviceSerialDiagnosisMask = di.getMaskInstance("deviceSerialDiagnosisMask_"+serialDiagnosisDeviceID, session, initParams, xmlDisplayPluginContainer);
                this.maskHash.put(di.getClassName(session, initParams, xmlDisplayPluginContainer), deviceSerialDiagnosisMask);
                dataMaskFrames.add(addMaskToXMLContainer(deviceSerialDiagnosisMask, session, initParams, xmlDisplayPluginContainer));
            }
        }
        
        //Fill data mask frames with empty masks
        for (int i=dataMaskFrames.size(); i<15; i++)
        {
            dataMaskFrames.add(addEmptyMaskToXMLContainer(session, initParams, xmlDisplayPluginContainer));
        }
        
        // The layout goes in only after addMaskToXMLContainer has pushed every frame value and
        // frame layout into the container.
        xmlDisplayPluginContainer.insertMask(getMaskLayout());
    }
    
    /**
     * Wraps one mask in a new numbered frame, shows the mask, registers the frame for dispose and
     * pushes the frame value and frame layout into the container. The returned frame is not stored
     * here. The caller must append it to dataMaskFrames before the next call, or the next frame
     * gets the same number and replaces this one in frameHash.
     */
    private PDAppServerXMLMaskFrame addMaskToXMLContainer(PDMaskEquivalent mask, Session session, 
            Hashtable initParams, XMLDisplayPluginContainer cont) throws PDAppServerException
    {
        // Numbers start at 1. With 3 frames already held, this one is number 4, named
        // dataMaskFrame_4 and device_main_data_frame_4.
        int maskFrameCounter = dataMaskFrames.size()+1;

        PDAppServerXMLMaskFrame dataMaskFrame = new PDAppServerXMLMaskFrame(new PDAppServerXMLMaskFrameInfo(
                this, "dataMaskFrame_"+maskFrameCounter, session.realSessionID));
        String frameName = "device_main_data_frame_" + maskFrameCounter;
        PDFrameEquivalent contentFrame = super.application.createFrame(0,0,1,1, frameName);
        contentFrame.setContainerMode("fit");
        // The mask is placed under mask_data_container before its own show runs, so it is shown
        // while already attached to its frame.
        contentFrame.insertMask(mask, "mask_data_container", session, initParams, cont);
        mask.show(session, initParams, cont);
        // The frame is registered before the container inserts, so dispose can still reach it if
        // one of those inserts throws.
        frameHash.put(frameName, contentFrame);

        //Insert the mask and frame in the xml container
        cont.insertValue(dataMaskFrame.replace(contentFrame));

        cont.insertFrame(contentFrame.getFrameLayout());
        
        return dataMaskFrame;
    }
    
    /**
     * Empty masks are requested from the application under one fixed class and name, then framed
     * like device masks. They are never entered in maskHash, so no getter can return them.
     */
    private PDAppServerXMLMaskFrame addEmptyMaskToXMLContainer(Session session, Hashtable initParams, XMLDisplayPluginContainer cont) 
            throws PDAppServerException
    {
        PDMaskEquivalent emptyMask = super.application.getMask(session, "torreza.masks.Mask_device_handlermask_emptyImpl", "device_empty_mask");
        return addMaskToXMLContainer(emptyMask, session, initParams, cont);
    }

    /**
     * Always returns null. No provider type is looked up for this interface.
     */
    public InternalDeviceDaimlerRequestInterface getDeviceDaimler() {
        return null;
    }
    
    /**
     * Finds a gas provider by device ID and returns its content mask as a request interface. A
     * negative ID, an ID no type 1 provider reports, or a mask missing from maskHash all clear the
     * selection and return null. A new or changed ID scans every type 1 provider; the same ID as
     * the current selection reuses it and only reads its mask information again.
     */
    public InternalDeviceGasRequestInterface getDeviceGasWithID(int selectedDeviceGasID, Session session, 
            Hashtable initParams, XMLDisplayPluginContainer cont) throws PDAppServerException
    {
        PDMaskInformation di = null;
        if (selectedDeviceGasID >= 0)
        {
            if (this.selectedDeviceGas == null || selectedDeviceGasID != selectedDeviceGas.getDeviceID(session, initParams, cont))
            {
                // The scan does not stop at a match, so if two providers report the same ID the
                // last one becomes the selection. A mask created here gets a frame numbered after
                // all existing ones; after a show that padded to 15, it becomes frame 16.
                for (InternalDeviceProviderInterface gasdevice : devMan.getDeviceProviderInterfacesForType(1, session, initParams, cont))
                {
                    if (selectedDeviceGasID == gasdevice.getDeviceID(session, initParams, cont))
                    {
                        this.selectedDeviceGas = gasdevice;
                        di = gasdevice.getContentMaskInformation(1, session, initParams, cont);
                        if (!this.maskHash.containsKey(di.getClassName(session, initParams, cont))){
                            PDMaskEquivalent deviceGasMask = di.getMaskInstance("deviceGasMask_" + gasdevice.getDeviceID(session, initParams, cont), 
                                                                                    session, initParams, cont);
                            this.maskHash.put(di.getClassName(session, initParams, cont), deviceGasMask);
                            dataMaskFrames.add(addMaskToXMLContainer(deviceGasMask, session, initParams, cont));
                        }
                    }
                }
            } else {
                // Cached path: there is no scan, but the mask information is fetched again so the
                // check below can confirm the class is still in maskHash, which each show
                // replaces.
                di = this.selectedDeviceGas.getContentMaskInformation(1, session, initParams, cont);
            }
        }
        
        // The cast needs the stored mask to implement the gas request interface, or a
        // ClassCastException is thrown. Lookup is by class name, so a shared class returns the
        // mask named after whichever device created it first.
        if (di != null && this.maskHash.containsKey(di.getClassName(session, initParams, cont)))
            return (InternalDeviceGasRequestInterface) this.maskHash.get(di.getClassName(session, initParams, cont));
        
        this.selectedDeviceGas = null;
        return null;
    }
    /**
     * Same steps as the gas lookup, using provider type 2, the smoke request interface and the
     * selectedDeviceSmoke cache.
     */
    public InternalDeviceSmokeRequestInterface getDeviceSmokeWithID(int selectedDeviceSmokeID, Session session, Hashtable initParams, XMLDisplayPluginContainer cont) throws PDAppServerException {
        PDMaskInformation di = null;
        if (selectedDeviceSmokeID >= 0)
        {
            if (this.selectedDeviceSmoke == null || selectedDeviceSmokeID != selectedDeviceSmoke.getDeviceID(session, initParams, cont))
            {
                for (InternalDeviceProviderInterface smokedevice : devMan.getDeviceProviderInterfacesForType(2, session, initParams, cont))
                {
                    if (selectedDeviceSmokeID == smokedevice.getDeviceID(session, initParams, cont))
                    {
                        this.selectedDeviceSmoke = smokedevice;
                        di = smokedevice.getContentMaskInformation(2, session, initParams, cont);
                        if (!this.maskHash.containsKey(di.getClassName(session, initParams, cont))){
                            PDMaskEquivalent deviceSmokeMask = di.getMaskInstance("deviceSmokeMask_" + smokedevice.getDeviceID(session, initParams, cont), 
                                                                                      session, initParams, cont);
                            this.maskHash.put(di.getClassName(session, initParams, cont), deviceSmokeMask);
                            dataMaskFrames.add(addMaskToXMLContainer(deviceSmokeMask, session, initParams, cont));
                        }
                    }
                }
            } else {
                di = this.selectedDeviceSmoke.getContentMaskInformation(2, session, initParams, cont);
            }
        }
        
        if (di != null && this.maskHash.containsKey(di.getClassName(session, initParams, cont)))
            return (InternalDeviceSmokeRequestInterface) this.maskHash.get(di.getClassName(session, initParams, cont));
        
        this.selectedDeviceSmoke = null;
        return null;
    }
    /**
     * Resolves each ID through getDeviceRPMWithID in order and drops the nulls, so the result can
     * be shorter than the input and is an empty array when nothing matches. Each call moves the
     * RPM selection: for IDs {3, -1} the array holds the mask for 3, but the selection ends
     * cleared. Duplicate IDs, or IDs whose masks share a class, put the same mask in the array
     * more than once.
     */
    public InternalDeviceRPMRequestInterface[] getDeviceRPMWithIDs(int[] selectedDeviceRpmIDs, Session session, Hashtable initParams, XMLDisplayPluginContainer cont) throws PDAppServerException {
        Vector <InternalDeviceRPMRequestInterface> tempDevices = new Vector <InternalDeviceRPMRequestInterface>();
        
        for (int i=0; i<selectedDeviceRpmIDs.length; i++){
            InternalDeviceRPMRequestInterface devRPM = this.getDeviceRPMWithID(selectedDeviceRpmIDs[i], session, initParams, cont);
            if (devRPM != null)
                tempDevices.add(devRPM);
        }
        
        return tempDevices.toArray(new InternalDeviceRPMRequestInterface[0]);
    }
    /**
     * Same steps as the gas lookup, using provider type 3 and the selectedDeviceRPM cache.
     */
    public InternalDeviceRPMRequestInterface getDeviceRPMWithID(int selectedDeviceRpmID, Session session, Hashtable initParams, XMLDisplayPluginContainer cont) throws PDAppServerException {
        PDMaskInformation di = null;
        if (selectedDeviceRpmID >= 0)
        {
            if (this.selectedDeviceRPM == null || selectedDeviceRpmID != selectedDeviceRPM.getDeviceID(session, initParams, cont))
            {
                for (InternalDeviceProviderInterface rpmdevice : devMan.getDeviceProviderInterfacesForType(3, session, initParams, cont))
                {
                    if (selectedDeviceRpmID == rpmdevice.getDeviceID(session, initParams, cont))
                    {
                        this.selectedDeviceRPM = rpmdevice;
                        di = rpmdevice.getContentMaskInformation(3, session, initParams, cont);
                        if (!this.maskHash.containsKey(di.getClassName(session, initParams, cont))){
                            PDMaskEquivalent deviceRPMMask = di.getMaskInstance("deviceRPMMask_" + rpmdevice.getDeviceID(session, initParams, cont), 
                                                                                    session, initParams, cont);
                            this.maskHash.put(di.getClassName(session, initParams, cont), deviceRPMMask);
                            dataMaskFrames.add(addMaskToXMLContainer(deviceRPMMask, session, initParams, cont));
                        }
                    }
                }
            } else {
                di = this.selectedDeviceRPM.getContentMaskInformation(3, session, initParams, cont);
            }
        }
        
        if (di != null && this.maskHash.containsKey(di.getClassName(session, initParams, cont)))
            return (InternalDeviceRPMRequestInterface) this.maskHash.get(di.getClassName(session, initParams, cont));
        
        this.selectedDeviceRPM = null;
        return null;
    }
    /**
     * Works like getDeviceRPMWithIDs for temperature devices: IDs are resolved in order, misses
     * are dropped, and the last ID decides whether selectedDeviceTemp stays set.
     */
    public InternalDeviceTempRequestInterface[] getDeviceTempWithIDs(int[] selectedDeviceTempIDs, Session session, Hashtable initParams, XMLDisplayPluginContainer cont) throws PDAppServerException {
        Vector <InternalDeviceTempRequestInterface> tempDevices = new Vector <InternalDeviceTempRequestInterface>();
        
        for (int i=0; i<selectedDeviceTempIDs.length; i++){
            InternalDeviceTempRequestInterface devRPM = this.getDeviceTempWithID(selectedDeviceTempIDs[i], session, initParams, cont);
            if (devRPM != null)
                tempDevices.add(devRPM);
        }
        
        return tempDevices.toArray(new InternalDeviceTempRequestInterface[0]);
    }
    /**
     * Same steps as the gas lookup, using provider type 4 and the selectedDeviceTemp cache.
     */
    public InternalDeviceTempRequestInterface getDeviceTempWithID(int selectedDeviceTempID, Session session, Hashtable initParams, XMLDisplayPluginContainer cont) throws PDAppServerException {
        PDMaskInformation di = null;
        if (selectedDeviceTempID >= 0)
        {
            if (this.selectedDeviceTemp == null || selectedDeviceTempID != selectedDeviceTemp.getDeviceID(session, initParams, cont))
            {
                for (InternalDeviceProviderInterface tmpdevice : devMan.getDeviceProviderInterfacesForType(4, session, initParams, cont))
                {
                    if (selectedDeviceTempID == tmpdevice.getDeviceID(session, initParams, cont))
                    {
                        this.selectedDeviceTemp = tmpdevice;
                        di = tmpdevice.getContentMaskInformation(4, session, initParams, cont);
                        if (!this.maskHash.containsKey(di.getClassName(session, initParams, cont))){
                            PDMaskEquivalent deviceTempMask = di.getMaskInstance("deviceTempMask_" + tmpdevice.getDeviceID(session, initParams, cont), 
                                                                                    session, initParams, cont);
                            this.maskHash.put(di.getClassName(session, initParams, cont), deviceTempMask);
                            dataMaskFrames.add(addMaskToXMLContainer(deviceTempMask, session, initParams, cont));
                        }
                    }
                }
            } else {
                di = this.selectedDeviceTemp.getContentMaskInformation(4, session, initParams, cont);
            }
        }
        
        if (di != null && this.maskHash.containsKey(di.getClassName(session, initParams, cont)))
            return (InternalDeviceTempRequestInterface) this.maskHash.get(di.getClassName(session, initParams, cont));
        
        this.selectedDeviceTemp = null;
        return null;
    }

    /**
     * Follows the gas lookup with provider type 5, except that the ID must be strictly positive,
     * so ID 0 returns null and clears the selection.
     */
    public InternalDeviceEOBDAURequestInterface getDeviceEOBDAUInterfaceWithID(int selectedDeviceEOBDAUID, Session session, Hashtable initParams, XMLDisplayPluginContainer cont) throws PDAppServerException {
        PDMaskInformation di = null;
    
        if (selectedDeviceEOBDAUID > 0)
        {
            if (this.selectedDeviceEOBDAU == null || selectedDeviceEOBDAUID != selectedDeviceEOBDAU.getDeviceID(session, initParams, cont))
            {
                for (InternalDeviceProviderInterface EOBDAUDevice : devMan.getDeviceProviderInterfacesForType(5, session, initParams, cont))
                {
                    if (selectedDeviceEOBDAUID == EOBDAUDevice.getDeviceID(session, initParams, cont))
                    {
                        this.selectedDeviceEOBDAU = EOBDAUDevice;
                        di = EOBDAUDevice.getContentMaskInformation(5, session, initParams, cont);
                        if (!this.maskHash.containsKey(di.getClassName(session, initParams, cont)))
                        {
                            PDMaskEquivalent deviceEOBDAUMask = di.getMaskInstance("deviceEOBDAUMask_" +
                                    EOBDAUDevice.getDeviceID(session, initParams, cont), session, initParams, cont);
                            this.maskHash.put(di.getClassName(session, initParams, cont), deviceEOBDAUMask);
                            dataMaskFrames.add(addMaskToXMLContainer(deviceEOBDAUMask, session, initParams, cont));
                        }
                    }
                }
            } else {
                di = this.selectedDeviceEOBDAU.getContentMaskInformation(5, session, initParams, cont);
            }
        }
        
        if (di != null && this.maskHash.containsKey(di.getClassName(session, initParams, cont)))
            return (InternalDeviceEOBDAURequestInterface) this.maskHash.get(di.getClassName(session, initParams, cont));
        
        this.selectedDeviceEOBDAU = null;
        return null;
    }

    /**
     * Returns the service mask of the selected gas provider. The lookup by ID runs only when
     * nothing is selected; if a gas provider is already selected, its service mask is returned
     * even when selectedDeviceGasID names another device. Service masks are created on demand
     * under the fixed name deviceGas_Service and kept in maskHash, but they get no frame and are
     * not added to the container.
     */
    public InternalDeviceGasServiceInterface getDeviceGasServiceInterfaceWithID(int selectedDeviceGasID, Session session, Hashtable initParams, XMLDisplayPluginContainer cont) throws PDAppServerException {
        PDMaskInformation di = null;
        if (this.selectedDeviceGas == null){ 
            this.getDeviceGasWithID(selectedDeviceGasID, session, initParams, cont);
        }
        if (this.selectedDeviceGas != null){
            di = this.selectedDeviceGas.getServiceMaskInformation(1, session, initParams, cont);
            // A provider with no service mask information yields null, while the gas selection
            // stays in place.
            if (di != null){
                if (!this.maskHash.containsKey(di.getClassName(session, initParams, cont)))
                    this.maskHash.put(di.getClassName(session, initParams, cont), di.getMaskInstance("deviceGas_Service", session, initParams, cont));
                return (InternalDeviceGasServiceInterface) this.maskHash.get(di.getClassName(session, initParams, cont));    
            }
        }
        return null;
    }
    /**
     * Same as the gas service lookup, using provider type 2, the smoke selection and the fixed
     * mask name deviceSmoke_Service.
     */
    public InternalDeviceSmokeServiceInterface getDeviceSmokeServiceInterfaceWithID(int selectedDeviceSmokeID, Session session, Hashtable initParams, XMLDisplayPluginContainer cont) throws PDAppServerException {
        PDMaskInformation di = null;
        if (this.selectedDeviceSmoke == null){
            this.getDeviceSmokeWithID(selectedDeviceSmokeID, session, initParams, cont);
        }
        if (this.selectedDeviceSmoke != null){
            di = this.selectedDeviceSmoke.getServiceMaskInformation(2, session, initParams, cont);
            if (di != null){
                if (!this.maskHash.containsKey(di.getClassName(session, initParams, cont)))
                    this.maskHash.put(di.getClassName(session, initParams, cont), di.getMaskInstance("deviceSmoke_Service", session, initParams, cont));
                return (InternalDeviceSmokeServiceInterface) this.maskHash.get(di.getClassName(session, initParams, cont));    
            }
        }
        return null;
    }
    /**
     * Follows the EOBDAU lookup with provider type 6: the ID must be above 0, and the
     * selectedDeviceSerialDiagnosis cache is used.
     */
    public InternalDeviceSerialDiagnosisRequestInterface getDeviceSerialDiagnosisInterfaceWithID(int selectedDeviceSerialDiagnosisID, Session session, Hashtable initParams, XMLDisplayPluginContainer cont) throws PDAppServerException {
        PDMaskInformation di = null;
    
        if (selectedDeviceSerialDiagnosisID > 0)
        {
            if (this.selectedDeviceSerialDiagnosis == null || selectedDeviceSerialDiagnosisID != selectedDeviceSerialDiagnosis.getDeviceID(session, initParams, cont))
            {
                for (InternalDeviceProviderInterface serialDiagnosisDevice : devMan.getDeviceProviderInterfacesForType(6, session, initParams, cont))
                {
                    if (selectedDeviceSerialDiagnosisID == serialDiagnosisDevice.getDeviceID(session, initParams, cont))
                    {
                        this.selectedDeviceSerialDiagnosis = serialDiagnosisDevice;
                        di = serialDiagnosisDevice.getContentMaskInformation(6, session, initParams, cont);
                        if (!this.maskHash.containsKey(di.getClassName(session, initParams, cont)))
                        {
                            PDMaskEquivalent deviceSerialDiagnosisMask = di.getMaskInstance("deviceSerialDiagnosisMask_" +
                                    serialDiagnosisDevice.getDeviceID(session, initParams, cont), session, initParams, cont);
                            this.maskHash.put(di.getClassName(session, initParams, cont), deviceSerialDiagnosisMask);
                            dataMaskFrames.add(addMaskToXMLContainer(deviceSerialDiagnosisMask, session, initParams, cont));
                        }
                    }
                }
            } else {
                di = this.selectedDeviceSerialDiagnosis.getContentMaskInformation(6, session, initParams, cont);
            }
        }
        
        if (di != null && this.maskHash.containsKey(di.getClassName(session, initParams, cont)))
            return (InternalDeviceSerialDiagnosisRequestInterface) this.maskHash.get(di.getClassName(session, initParams, cont));
        
        this.selectedDeviceSerialDiagnosis = null;
        return null;
    }

    /**
     * Searches all providers from devMan, whatever their type, for a display name. The fixed
     * labels for IDs 8 and 2 apply only when no provider reports that ID, so a provider reporting
     * ID 2 keeps its own name. Any other unknown ID gives an empty string.
     */
    private String getDeviceName(int deviceID, Session session, Hashtable initParams, XMLDisplayPluginContainer cont) throws PDAppServerException
    {
        for (InternalDeviceProviderInterface dev : this.devMan.getDeviceProviderInterfaces(session, initParams, cont))
        {
            if (deviceID == dev.getDeviceID(session, initParams, cont))
                return dev.getDeviceName(session, initParams, cont);
        }
        
        if (deviceID == 8)
            return super.application.getLabel("#DEVICE_NAME_CDP#");
        
        if (deviceID == 2)
            return super.application.getLabel("#SIMULATOR#");
        
        return "";
    }

    /**
     * An unblocked device gets a fresh availability with status 2, its current name and an empty
     * session string. A blocked device gets the object stored at block time, with status 3, the
     * blocking session ID and the name as it was then.
     */
    public DeviceAvailability getDeviceAvailability(int deviceID, Session session, Hashtable initParams, XMLDisplayPluginContainer cont) throws PDAppServerException {
        BlockedInfo blockedInfo = this.blockedDeviceHash.get(deviceID);
        
        if (blockedInfo == null)
            return new DeviceAvailability(2, deviceID, getDeviceName(deviceID, session, initParams, cont), "");
        
        return blockedInfo.getDeviceAvailability();
    }
    
    /**
     * Only the presence of a block entry decides the result; the device does not need to exist
     * among the providers.
     */
    private boolean checkIsDeviceAvailable(int deviceID, Session session, Hashtable initParams, XMLDisplayPluginContainer cont) throws PDAppServerException
    {
        if (this.blockedDeviceHash.containsKey(deviceID))
            return false;
        return true;
    }

    /**
     * Blocks only when no entry exists, so a second block fails even with the same code and the
     * first holder keeps the device. An ID unknown to every provider can still be blocked and is
     * recorded with a fallback label or an empty name.
     */
    public boolean blockDevice(int deviceID, String blockingCode, String blockingSessionID, Session session, Hashtable initParams, XMLDisplayPluginContainer cont) throws PDAppServerException {
        if (this.checkIsDeviceAvailable(deviceID, session, initParams, cont))
        {
            this.blockedDeviceHash.put(deviceID, new BlockedInfo(
                    blockingCode,
                    new DeviceAvailability(
                            3, 
                            deviceID, 
                            getDeviceName(deviceID, session, initParams, cont), 
                            blockingSessionID)));
            
            return true;
        }
        return false;
    }

    /**
     * A device with no block entry counts as released and returns true. Otherwise the given code
     * must equal the stored one, and a mismatch returns false and leaves the block in place; a
     * null code against a stored non-null code is a mismatch.
     */
    public boolean unBlockDevice(int deviceID, String blockingCode, Session session, Hashtable initParams, XMLDisplayPluginContainer cont) throws PDAppServerException {
        BlockedInfo blockedInfo = this.blockedDeviceHash.get(deviceID);
        
        if (blockedInfo == null)
            return true;
        
        if (blockedInfo.getBlockingCode().equals(blockingCode))
        {
            this.blockedDeviceHash.remove(deviceID);
            return true;
        }
        
        return false;
    }

    /**
     * Disposes every frame created since the last dispose, then empties frameHash and
     * dataMaskFrames so the next show numbers frames from 1 again. maskHash and the block table
     * are not touched here; the next show replaces them. The superclass dispose runs last, after
     * the frames are released.
     */
    @Override
    public void dispose(Session session, Hashtable initProperties, XMLDisplayPluginContainer cont)
    {
        if (this.frameHash != null)
        {
            Enumeration<String> frameHashKeys = this.frameHash.keys();
            while (frameHashKeys.hasMoreElements())
            {
                String mKey = frameHashKeys.nextElement();
                PDFrameEquivalent pdFrame = this.frameHash.get(mKey);               
                pdFrame.dispose(session, initProperties, cont);
                log4("dispose", "Frame " + mKey + " disposed!");
            }
            this.frameHash.clear();
        }
        if (this.dataMaskFrames != null)
            this.dataMaskFrames.removeAllElements();
        
        super.dispose(session, initProperties, cont);
    }
    
    /**
     * Writes through PDBasicObject.log with the simple class name and the given method name at
     * level 2; log4 does the same at level 4.
     */
    private void log2(String method, String s) {
        PDBasicObject.log(0,
                          this.getClass().getSimpleName(), method,
                          2, s);
    }

    private void log4(String method, String s) {
        PDBasicObject.log(0,
                          this.getClass().getSimpleName(), method,
                          4, s);
    }
    
    /**
     * Block record holding the code that unBlockDevice must be given and the availability reported
     * while the block lasts. As an inner class it keeps a reference to the enclosing mask, though
     * it reads none of its state.
     */
    class BlockedInfo {
        private String blockingCode;
        private DeviceAvailability da;
        
        public BlockedInfo(String blockingCode, DeviceAvailability da)
        {
            this.blockingCode = blockingCode;
            this.da = da;
        }
        
        public String getBlockingCode()
        {
            return this.blockingCode;
        }
        
        public DeviceAvailability getDeviceAvailability()
        {
            return this.da;
        }
        
    }
}
