/*
 * Routes thin-client XML through a car dispatcher whose application factory yields the allanex car
 * application; writeToPlugin passes each request to it and forwards the answer to the redirector.
 */
package allanex.application;

import torreza.application.Dispatcher_Car;
import torreza.application.WuerthAutoApplication_Car;
import valsaza.basic.ValsaZaRootPane;
import valsaza.plugins.ValsaZaXMLPlugin;

/** The allanex variant's plug-in: the main program's dispatcher with the allanex application. */
public class AllanexXMLDirectPlugin extends ValsaZaXMLPlugin {
	
	private Dispatcher_Car dispatcher = null;
	
	public AllanexXMLDirectPlugin(ValsaZaRootPane rootPane) {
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
		// Until afterLoad has run, dispatcher is null, so writeToPlugin needs this call first.
		dispatcher = new Dispatcher_Car(System.getProperty("valsaza.root_dir")) {
			protected WuerthAutoApplication_Car createApplication() {
				return new AllanexApplication_Car();
			}
		};
	}

	public void writeToPlugin(String xml) {
		writeToRedirector(dispatcher.generateValue(xml));
	}
}
