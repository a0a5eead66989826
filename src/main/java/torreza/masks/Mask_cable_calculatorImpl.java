/*
 * Implements a cable cross-section calculator mask. show fills four in-memory lists (system
 * voltage, cable material, cable usage and power type) with fixed rows and default selections,
 * then renders them with the layout. onCalculate reads the selected rows and entered length and
 * power, derives a current, computes a required cross-section, and rounds it up to a standard size
 * whose current density is within its limit. Usage text is passed through replaceLabels, which
 * swaps "#KEY#" markers for application labels and then decodes numeric entities.
 */
package torreza.masks;

import AppServer.basic.PDAppServerException;
import AppServer.basic.PDAppServerListRow;
import AppServer.basic.PDAppServerRAMList;
import AppServer.basic.Session;
import AppServer.display_logic.XMLDisplayPluginContainer;

import java.text.DecimalFormat;
import java.util.Hashtable;
import java.util.Locale;
import java.util.StringTokenizer;

public class Mask_cable_calculatorImpl extends Mask_cable_calculatorStub{

    /**
     * The stub's list objects are cast to PDAppServerRAMList through Object, which compiles for
     * any declared type but throws at runtime if the object is not a RAM list.
     */
    private PDAppServerRAMList systemVoltage_list = (PDAppServerRAMList) (Object) CableCalculator_SystemVoltageRAM;
    private PDAppServerRAMList cableMaterial_list = (PDAppServerRAMList) (Object) CableCalculator_CableMaterialRAM;
    private PDAppServerRAMList cableUsage_list = (PDAppServerRAMList) (Object) CableCalculator_CableUsageRAM;
    private PDAppServerRAMList powerType_list = (PDAppServerRAMList) (Object) CableCalculator_PowerTypeRAM;

    public Mask_cable_calculatorImpl(final Session session, String instance) throws PDAppServerException{
        super(session, instance);
    }

    public void show(final Session session, Hashtable params, XMLDisplayPluginContainer xmlContainer) throws PDAppServerException {

        // Power type row 1 ("A") means the entered power is already a current; row 2 ("W") means
        // it is divided by the system voltage in onCalculate.
        powerType_list.insertListRow(new PDAppServerListRow(1, new String[]{"A"}, new String[]{"TYPE"}));
        powerType_list.insertListRow(new PDAppServerListRow(2, new String[]{"W"}, new String[]{"TYPE"}));
        combobox_power_type.setValue("1");

        // The REF column names the usage-list column to read, so 12 V selects "UA_12" and 24 V
        // selects "UA_24".
        systemVoltage_list.insertListRow(new PDAppServerListRow(1, new String[]{"12 V", "UA_12"}, new String[]{"VOLTAGE", "REF"}));
        systemVoltage_list.insertListRow(new PDAppServerListRow(2, new String[]{"24 V", "UA_24"}, new String[]{"VOLTAGE", "REF"}));
        combobox_system_voltage.setValue("2");

        // The RO column is read as Ro in onCalculate's formula; the material name is a translated
        // label.
        cableMaterial_list.insertListRow(new PDAppServerListRow(1, new String[]{application.getLabel("#SILVER#"), "0.0150"},  new String[]{"MATERIAL", "RO"}));
        cableMaterial_list.insertListRow(new PDAppServerListRow(2, new String[]{application.getLabel("#COOPER#"), "0.0178"},   new String[]{"MATERIAL", "RO"}));
        cableMaterial_list.insertListRow(new PDAppServerListRow(3, new String[]{application.getLabel("#ALUMINUM#"), "0.0278"}, new String[]{"MATERIAL", "RO"}));
        combobox_cable_material.setValue("2");

        // Rows 1 and 5 leave both UA columns empty, while the other rows give one value per system
        // voltage, e.g. the generator row gives 0.4 at 12 V and 0.8 at 24 V.
        cableUsage_list.insertListRow(new PDAppServerListRow(1, new String[]{replaceLabels("#LIGHTS# - #LIGHT_SWITCH# ..."), "", ""}, new String[]{"USAGE", "UA_12", "UA_24"}));
        cableUsage_list.insertListRow(new PDAppServerListRow(2, new String[]{replaceLabels("    #LAMPS# <15 W"), "0.1", "0.1"}, new String[]{"USAGE", "UA_12", "UA_24"}));
        cableUsage_list.insertListRow(new PDAppServerListRow(3, new String[]{replaceLabels("    #LAMPS# >15 W"), "0.5", "0.5"}, new String[]{"USAGE", "UA_12", "UA_24"}));
        cableUsage_list.insertListRow(new PDAppServerListRow(4, new String[]{replaceLabels("    #HEADLAMPS#"), "0.3", "0.3"}, new String[]{"USAGE", "UA_12", "UA_24"}));
        cableUsage_list.insertListRow(new PDAppServerListRow(5, new String[]{replaceLabels("#CHARGER# - #CLAMP# B+ ..."), "", ""}, new String[]{"USAGE", "UA_12", "UA_24"}));
        cableUsage_list.insertListRow(new PDAppServerListRow(6, new String[]{replaceLabels("    #GENERATOR#"), "0.4", "0.8"}, new String[]{"USAGE", "UA_12", "UA_24"}));

        xmlContainer.insertValue(systemVoltage_list.show(params));
        xmlContainer.insertValue(cableMaterial_list.show(params));
        xmlContainer.insertValue(cableUsage_list.show(params));
        xmlContainer.insertValue(powerType_list.show(params));

        xmlContainer.insertMask(getMaskLayout());
    }

  public void onCalculate(final Session session, Hashtable params, XMLDisplayPluginContainer xmlContainer) throws PDAppServerException{
    // The result is cleared first, so any missing selection or zero input leaves an empty result
    // on screen.
    edit_result.setValue("");
    PDAppServerListRow systemVoltage_row = systemVoltage_list.getSavedRow(getInt(combobox_system_voltage.getValue()));
    PDAppServerListRow cableMaterial_row = cableMaterial_list.getSavedRow(getInt(combobox_cable_material.getValue()));
    PDAppServerListRow cableUsage_row = cableUsage_list.getSavedRow(getInt(combobox_cable_usage.getValue()));
    double cableLength = getDouble(edit_cable_length.getValue());
    double powerUsage = getDouble(edit_power_usage.getValue());

    // A zero length or power, or a combobox value that matches no saved row, skips the calculation
    // entirely.
    if (systemVoltage_row!=null && cableMaterial_row!=null && cableUsage_row!=null && cableLength!=0 && powerUsage!=0){
      double Ua = getDouble(cableUsage_row.getData(systemVoltage_row.getData("REF")));
      double Ro = getDouble(cableMaterial_row.getData("RO"));
      // Example: 120 with type "W" at 24 V (row id 2) gives I = 5; with type "A" the 120 is used
      // as the current directly.
      double I  = "1".equals(combobox_power_type.getValue()) ? powerUsage : systemVoltage_row.row_id == 1 ? powerUsage/12 : powerUsage/24;
      // Calculate cable cross-section
      double A = (I * Ro * cableLength)/Ua;

      // Cable cross-sections (mm^2) and the maximum current per mm^2 for each
      double[][] iso_diameters = {{0,20}, {1,20}, {1.5,16.7}, {2.5,13.6}, {4,11.2}, {6,9.5}, {10,7.8}, {16,6.5}, {25,5.5}, {35,4.8}, {50,4.2}, {70,3.7}, {95,3.3}, {120,2.8}};

      // Find next greater value in diameter table
      int i;
      // Example: I = 10, Ro = 0.0178, length 5, Ua = 0.5 gives A = 1.78, which falls in (1.5,
      // 2.5], so i = 3 and the candidate is 2.5; 10 / 2.5 = 4 is below 13.6, so the result is "2.5
      // mm^2". A value of zero or less, or above 120, matches no interval and leaves the result
      // empty.
      for (i=1; i<iso_diameters.length; i++){
        if (A > iso_diameters[i-1][0] && A <= iso_diameters[i][0]){
          double A_new = iso_diameters[i][0];
          // check currents
          for (; i<iso_diameters.length; i++){
            // If the density limit is exceeded, the scan moves to larger sections; if none
            // qualifies up to 120, the result stays empty.
            if ((I/iso_diameters[i][0]) < iso_diameters[i][1]){
              // The number is formatted with the default locale, so 2.5 may appear as "2,5".
              edit_result.setValue(DecimalFormat.getNumberInstance().format(iso_diameters[i][0]) + " mm^2");
              break;
            }
          }
          break;
        }
      }
    }

    xmlContainer.insertValue(edit_result.show(params));
    // Only the result value is sent and the draw mode is value-update, so the rest of the mask is
    // not redrawn.
    xmlContainer.setDrawMode("valueupdate");
  }



    /**
     * Text between a pair of '#' is replaced by the label for "#KEY#", with the key upper-cased. A
     * '#' right after '&', "color=", "link=" or "ref=" (optionally quoted) is kept as is, so
     * entities such as "&#948;" survive. For example, "    #LAMPS# <15 W" keeps the spaces and "
     * <15 W" around the translated label.
     */
    private String replaceLabels(String inString){

        // Passing true returns each '#' as its own token, which the loop needs to tell label
        // markers from text.
        StringTokenizer tok = new StringTokenizer(inString, "#", true);
        String token;
        // lastToken holds the last non-'#' token as appended, so after a translation it holds the
        // label's text and not the key.
        String lastToken = "";
        boolean label = false;
        StringBuffer outString = new StringBuffer();

        while (tok.hasMoreTokens()){
            token = tok.nextToken();

            if ("#".equals(token)){
                if (lastToken.endsWith("&") || lastToken.endsWith("color=") || lastToken.endsWith("color='") || lastToken.endsWith("color=\"")
                        || lastToken.endsWith("link=") || lastToken.endsWith("link='") || lastToken.endsWith("link=\"")
                        || lastToken.endsWith("ref=") || lastToken.endsWith("ref='") || lastToken.endsWith("ref=\"")){
                    outString.append(token);
                }
                else {
                    // Each unprotected '#' toggles label mode, and the '#' itself is dropped from
                    // the output.
                    label = !label;
                }
            }
            else{
                if (label){
                    // Upper-casing with a fixed German locale keeps the key the same whatever the
                    // default locale is.
                    token = application.getLabel("#" + token.toUpperCase(Locale.GERMAN) + "#");
                }
                outString.append(token);
                lastToken = token;
            }
        }
        // Entity decoding runs last, so entities from the input and from translated labels are
        // both decoded.
        return parseSpecialCharacter(outString.toString());
    }

    private String parseSpecialCharacter(String str){

        int c;
        // This decodes decimal entities "&#n;" one at a time from the left, recursing until none
        // remain. A missing ';' or a code that is not a decimal number stops decoding and returns
        // the string as it stands. "&#948;" is emitted as capital delta (916).
        int index = str.indexOf("&#");
        if (index!=-1){
            int index_2 = str.indexOf(";", index);
            if (index_2!=-1){
                // t is the text between "&#" and the first ';' after it; for example, "a&#65;b"
                // gives t = "65" and becomes "aAb".
                String t = str.substring(index+2, index_2);
                try{
                    if ("948".equals(t)){
                        c = 916; // greek delta
                    }
                    else{
                      c = Integer.parseInt(t);
                    }
                }
                catch (Exception ex){
                    return str;
                }
                // The offset index+(index_2-index)+1 equals index_2+1, just past the ';'; the code
                // is cast to char, keeping its low 16 bits.
                return parseSpecialCharacter(str.substring(0, index) + ((char)c) + str.substring(index+(index_2-index)+1));
            }
            else{
                return str;
            }
        }
        else{
            return str;
        }
    }

}
