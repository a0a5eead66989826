/*
 * Connects the plugin to the application server in the same process. afterLoad creates a
 * Dispatcher_Car rooted at "valsaza.root_dir", and each XML message written to the plugin is
 * answered by passing the dispatcher's result to writeToRedirector.
 */
package brarolin.application;

import valsaza.basic.ValsaZaRootPane;
import valsaza.plugins.ValsaZaXMLPlugin;

/**
 * Plugin fuer AppServer-Kommunikation
 */
public class BrarolinXMLDirectPlugin extends ValsaZaXMLPlugin
{

    private Dispatcher_Car dispatcher = null;
    
    public int getObjectID() { return 8; } 
 
    public String getXMLPluginName() { return "XMLDirectPlugin"; }

    public BrarolinXMLDirectPlugin(ValsaZaRootPane root_pane)
    {
        super(root_pane);
    }

    public void afterLoad()
    {
        super.afterLoad();
        
        dispatcher = new Dispatcher_Car(System.getProperty("valsaza.root_dir"));
    }

    public void writeToPlugin(String xml)
    {
        // This depends on afterLoad having run first, since the dispatcher field is null until
        // then.
        writeToRedirector(dispatcher.generateValue(xml));
    }

    public void beforeUnload()
    {
        super.beforeUnload();
    }
    
}
