/*
 * Builds the shop page mask for the OTD document. Each getMaskInstance call fetches the OTD mask
 * and reads the document's data as a classified model. It then picks the page address: a default
 * page, or one of four fixed demo pages when the model matches a hard-coded combination.
 */
package torreza.masks;

import AppServer.basic.PDAppServerException;
import AppServer.basic.Session;
import AppServer.business_logic.Application;
import AppServer.display_logic.PDMaskEquivalent;
import AppServer.display_logic.PDMaskInformation;
import AppServer.display_logic.XMLDisplayPluginContainer;

import java.util.Hashtable;

class Mask_main_screen_old_viewImpl$8$1 extends PDMaskInformation
{

	public PDMaskEquivalent getMaskInstance(String maskName, Session session, Hashtable params, XMLDisplayPluginContainer xmlContainer)
		throws PDAppServerException
	{
		Mask_otd_maskImpl mask = (Mask_otd_maskImpl)owner.outer.getApplication().getMask(session, "torreza.masks.Mask_otd_maskImpl", "otd_mask");
		// The document data is cast to a classified model. Null data keeps the default page.
		Application.CLASSIFIED_MODEL model = (Application.CLASSIFIED_MODEL)owner.getData();
		String url = "http://www.parts-shop.example/";
		if(model != null)
		{
			// Each rule needs a name prefix plus exact motor code, kW and PS strings. Missing
			// properties default to "", so a model lacking any of them never matches. Rules are
			// tried in order and the first match wins. The last two rules share motor code and
			// power and differ only by name prefix.
			if(model.getName().startsWith("A4") && "CAGC".equals(model.getSelectedProperty("MOTOR_CODE", "")) && "88".equals(model.getSelectedProperty("KW", "")) && "120".equals(model.getSelectedProperty("PS", "")))
				url = "http://shop.parts-shop.example/demo_wow_static_object.php?1";
			else
			if(model.getName().startsWith("B-Class") && "640.941".equals(model.getSelectedProperty("MOTOR_CODE", "")) && "103".equals(model.getSelectedProperty("KW", "")) && "140".equals(model.getSelectedProperty("PS", "")))
				url = "http://shop.parts-shop.example/demo_wow_static_object.php?2";
			else
			if(model.getName().startsWith("Golf VI") && "CAYC".equals(model.getSelectedProperty("MOTOR_CODE", "")) && "77".equals(model.getSelectedProperty("KW", "")) && "105".equals(model.getSelectedProperty("PS", "")))
				url = "http://shop.parts-shop.example/demo_wow_static_object.php?3";
			else
			if(model.getName().startsWith("A3") && "CAYC".equals(model.getSelectedProperty("MOTOR_CODE", "")) && "77".equals(model.getSelectedProperty("KW", "")) && "105".equals(model.getSelectedProperty("PS", "")))
				url = "http://shop.parts-shop.example/demo_wow_static_object.php?4";
		}
		// The page is set whether or not a rule matched.
		mask.setPage(url);
		return mask;
	}

	Mask_main_screen_old_viewImpl$8$1(Mask_main_screen_old_viewImpl$8 owner, Application application, String name, String title, int width, int height)
	{
		super(application, name, title, width, height);
		this.owner = owner;
	}

	final Mask_main_screen_old_viewImpl$8 owner;
}
