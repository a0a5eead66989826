/*
 * Edits four proxy settings kept as application configuration parameters. show copies the values
 * under pr_serv, pr_port, pr_name and pr_pass into four edit fields and inserts them and the
 * layout. configurationSave writes the edits' current values back under the same keys.
 */
package torreza.masks;

import AppServer.basic.PDAppServerException;
import AppServer.basic.Session;
import AppServer.display_logic.XMLDisplayPluginContainer;

import java.util.Hashtable;

public class Mask_proxyconfigurationmaskImpl extends Mask_proxyconfigurationmaskStub { 	

	public Mask_proxyconfigurationmaskImpl(Session sess, String masklayout) throws PDAppServerException { 
		super( sess, masklayout );	}
	
	public void show(Session sess, Hashtable caller_params,	XMLDisplayPluginContainer xml_container) throws PDAppServerException {

		// Each edit maps to one key, and the same key must be used in configurationSave for a
		// value to round-trip.
		edit_proxy_server.setValue(application.getConfigurationParameter(sess, "pr_serv"));
		edit_proxy_port.setValue(application.getConfigurationParameter(sess, "pr_port"));
		edit_proxy_username.setValue(application.getConfigurationParameter(sess, "pr_name"));
		edit_proxy_password.setValue(application.getConfigurationParameter(sess, "pr_pass"));
		
		// All four edits are inserted before the layout.
		xml_container.insertValue(edit_proxy_server.show(caller_params));
		xml_container.insertValue(edit_proxy_port.show(caller_params));
		xml_container.insertValue(edit_proxy_username.show(caller_params));
		xml_container.insertValue(edit_proxy_password.show(caller_params));

		xml_container.insertMask(getMaskLayout());
	}
	
	/**
	 * Only stores values; nothing is inserted into the container and no draw mode is set.
	 */
	public void configurationSave(Session sess, Hashtable caller_params, XMLDisplayPluginContainer xml_container) throws PDAppServerException { 
	
		application.setConfigurationParameter(sess, "pr_serv", edit_proxy_server.getValue());
		// The port is stored as the raw edit text with no numeric check.
		application.setConfigurationParameter(sess, "pr_port", edit_proxy_port.getValue());
		application.setConfigurationParameter(sess, "pr_name", edit_proxy_username.getValue());
		application.setConfigurationParameter(sess, "pr_pass", edit_proxy_password.getValue());
	}
}
