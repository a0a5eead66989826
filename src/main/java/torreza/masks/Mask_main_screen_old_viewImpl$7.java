/*
 * A document for the storage module. Every getContentMask call returns the same mask description
 * given at construction. Its type name and title come from application labels, so they follow the
 * current label set.
 */
package torreza.masks;

import AppServer.basic.PDAppServerException;
import AppServer.basic.Session;
import AppServer.business_logic.Application;
import AppServer.display_logic.PDMaskInformation;
import AppServer.display_logic.XMLDisplayPluginContainer;

import java.util.Hashtable;

class Mask_main_screen_old_viewImpl$7 extends Application.DOCUMENT
{

	public PDMaskInformation getContentMask(Session session, Hashtable params, XMLDisplayPluginContainer xmlContainer)
		throws PDAppServerException
	{
		return storageMask;
	}

	public String getTypeName()
	{
		return outer.getApplication().getLabel("#storage_module#");
	}

	public String getTitle()
	{
		return outer.getApplication().getLabel("#ADMINISTRATION_OF_SAVED_CAR_INFORMATION#");
	}

	Mask_main_screen_old_viewImpl$7(Mask_main_screen_old_viewImpl mainMask, Application application, Application.SYSTEM system, String names[], PDMaskInformation storageMask)
	{
		application.super(system, names);
		outer = mainMask;
		this.storageMask = storageMask;
	}

	final Mask_main_screen_old_viewImpl outer;
	/**
	 * A single shared mask description, reused each time this document is displayed.
	 */
	private final PDMaskInformation storageMask;
}
