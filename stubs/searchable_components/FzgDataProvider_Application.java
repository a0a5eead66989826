// Stand-in for the vehicle search library's application data provider: reads the manufacturers, their models and engines from the application.
package searchable_components;

import AppServer.basic.PDAppServerException;
import AppServer.basic.Session;
import AppServer.business_logic.Application;

public class FzgDataProvider_Application extends FzgDataProvider {
    /**
     * One entry per manufacturer ("Avento"), per model ("Avento Carra") and per engine system of a model ("Avento Carra CFN 1.6
     * Petrol", an engine-code identification 252 whose value is the first word, the code); an application without data gives none.
     */
    public FzgDataProvider_Application(Application application, Session session) {
        try {
            Application.MANUFACTURER[] manufacturers = application.getManufacturers(session);
            for (int i = 0; manufacturers != null && i < manufacturers.length; i++) {
                Application.MANUFACTURER man = manufacturers[i];
                items.add(new Suggestion("100:" + man.getId(), 100, 100, man.getName(), true));
                Application.MODEL[] models = application.getModels(man, session);
                for (int j = 0; models != null && j < models.length; j++) {
                    String model = man.getName() + " " + models[j].getName();
                    items.add(new Suggestion("200:" + man.getId() + ":" + models[j].getId(), 200, 200, model, true));
                    for (Application.SYSTEM engine : application.getSystemsByType(models[j], 1, session)) {
                        String code = engine.getName().split(" ")[0];
                        items.add(new Suggestion("250:" + man.getId() + ":" + models[j].getId(), 250, 252, model + " " + engine.getName(), "", code, true));
                    }
                }
            }
        } catch (PDAppServerException e) {
            e.printStackTrace();
        }
    }
}
