/*
 * Queues one-shot page commands for a viewer control, a page load and a print request, as XML
 * fragments. generateValue emits each queued fragment once and then empties it. show wraps that
 * output in a VALUE element addressed by the mask instance and the instance name.
 */
package calvonix.serverside;

import AppServer.basic.PDAppServerControlObject;
import AppServer.basic.PDAppServerException;
import AppServer.basic.PDBasicObject;

import java.util.Hashtable;

public class IEViewerControl extends PDAppServerControlObject {
    private IEViewerControlInfo imageInfo;
    private String filepath = "";
    private String print = "";

    public IEViewerControl(IEViewerControlInfo info) throws PDAppServerException {

        if (info.container != null) {

            info.container.registerControl(this, info.fieldName);
        }

        imageInfo = info;

        info.mask.registerBusinessComponent(info.instanceName, this);
    }

    public String generateValue() throws PDAppServerException {
        String outString = "";
        if (!update) {
            update = true;
            return "";
        }

        outString += "<VISIBLE_STATUS status=\"" + visibleState + "\" />";

        // When cleared, only the visibility status is sent; the queued load and print fragments
        // are kept for the next refresh.
        if (cleared) {
            cleared = false;
            return outString += "";
        }

        // Resetting to the empty string after emitting keeps each command from being sent twice.
        if (filepath != null ) {
            outString += filepath;
            filepath = "";
        }
        if(print != null){
            outString +=print;
            print = "";
        }
        return outString;
    }

    public String show(Hashtable params) throws PDAppServerException {
        String outString = "";

        outString += "<VALUE mask_instance=\"" + imageInfo.mask.getInstance() + "\" control=\"" + imageInfo.instanceName + "\">";
        outString += generateValue();
        outString += "</VALUE>";

        return outString;
    }

    public String getInstanceName() {
        return imageInfo.instanceName;
    }


      /**
       * Overwrites any load still queued, so only the last call before a refresh is sent.
       */
      public void loadPage(String filePath) {
         filepath = "<LOAD_PAGE filepath=\"" +PDBasicObject.convertToXMLString(filePath)
                 + "\"/>";

    }

     public void printPage(boolean direct, String header, String footer) {
         // direct is written as "true" or "false"; the header and footer are escaped.
         print = "<PRINT_PAGE direct=\"" + direct  + "\" header=\""+ PDBasicObject.convertToXMLString(header)+ "\" footer=\""+PDBasicObject.convertToXMLString(footer)+  "\" />";
     }

}
