// Stand-in for the vehicle search library's application data provider: reads the manufacturers and their models from the application.
package searchable_components;

import AppServer.basic.PDAppServerException;
import AppServer.basic.Session;
import AppServer.business_logic.Application;

public class FzgDataProvider_Application extends FzgDataProvider {
    public FzgDataProvider_Application() { }
    /** One entry per manufacturer ("VW") and per model ("VW Golf"); an application without data gives none. */
    public FzgDataProvider_Application(Application application, Session session) {
        try {
            Application.MANUFACTURER[] manufacturers = application.getManufacturers(session);
            for (int i = 0; manufacturers != null && i < manufacturers.length; i++) {
                Application.MANUFACTURER man = manufacturers[i];
                items.add(new Suggestion("100:" + man.getId(), 100, 100, man.getName(), true));
                Application.MODEL[] models = application.getModels(man, session);
                for (int j = 0; models != null && j < models.length; j++)
                    items.add(new Suggestion("200:" + man.getId() + ":" + models[j].getId(), 200, 200,
                            man.getName() + " " + models[j].getName(), true));
            }
        } catch (PDAppServerException e) {
            e.printStackTrace();
        }
    }
}
