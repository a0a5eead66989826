/*
 * Passes each XML string written to the plugin to a car dispatcher created after loading, and
 * sends the generated answer on to the redirector.
 */
package rac.application;

import valsaza.basic.ValsaZaRootPane;
import valsaza.plugins.ValsaZaXMLPlugin;

public class RACXMLDirectPlugin extends ValsaZaXMLPlugin {
	
	private Dispatcher_Car dispatcher = null;
	
	public RACXMLDirectPlugin(ValsaZaRootPane rootPane) {
		super(rootPane);
	}
	   
	public int getObjectID() {
		return 8;
	}
	
	public String getXMLPluginName() {
		return "XMLDirectPlugin";
	}

	public void afterLoad() {
		super.afterLoad();
		dispatcher = new Dispatcher_Car(System.getProperty("valsaza.root_dir"));
	}

	/**
	 * Needs afterLoad to have run, since the dispatcher stays null until then.
	 */
	public void writeToPlugin(String xml) {
		String result = dispatcher.generateValue(xml);
		writeToRedirector(result);
	}
	
	public void beforeUnload() {
		super.beforeUnload();
	}
}
