/*
 * Base for the "gasoline_calculator" mask, whose constructor creates eight labels and six edit
 * fields bound to this mask and the session's realSessionID. Each widget is an anonymous subclass
 * whose processOutput delegates to a protected hook that returns its input unchanged. In
 * Mask_gasoline_calculatorImpl, onCalculate reads mileage, liter and price, then writes
 * average_use, cost_100_km and total_cost and inserts only those three. Subclasses must implement
 * show and onCalculate; valueupdate only switches the container's draw mode.
 */
package torreza.masks;

import AppServer.basic.FileManager;
import AppServer.basic.PDAppServerException;
import AppServer.basic.PDAppServerXMLEdit;
import AppServer.basic.PDAppServerXMLEditInfo;
import AppServer.basic.PDAppServerXMLLabel;
import AppServer.basic.PDAppServerXMLLabelInfo;
import AppServer.basic.Session;
import AppServer.display_logic.PDMaskEquivalent;
import AppServer.display_logic.XMLDisplayPluginContainer;

import java.util.Hashtable;

public abstract class Mask_gasoline_calculatorStub extends PDMaskEquivalent
{
  /**
   * Static text labels declared out of numeric order; each is bound to the TCLabelN hook with its
   * own number, so field, key and hook must stay matched when one is added or moved.
   */
  protected PDAppServerXMLLabel label_TCLabel1;
  protected PDAppServerXMLLabel label_TCLabel3;
  protected PDAppServerXMLLabel label_TCLabel7;
  protected PDAppServerXMLLabel label_TCLabel2;
  protected PDAppServerXMLLabel label_TCLabel5;
  protected PDAppServerXMLLabel label_TCLabel6;
  protected PDAppServerXMLLabel label_TCLabel8;
  protected PDAppServerXMLLabel label_TCLabel4;
  /**
   * mileage, liter and price are the inputs read by onCalculate in Mask_gasoline_calculatorImpl.
   * With mileage 500, liter 40 and price 1.5, it writes average_use 8, cost_100_km 12 and
   * total_cost 60.
   */
  protected PDAppServerXMLEdit edit_mileage;
  /**
   * onCalculate writes liter/mileage*100 here, formatted with "#.##". It writes "---" instead when
   * mileage, liter or price is zero.
   */
  protected PDAppServerXMLEdit edit_average_use;
  protected PDAppServerXMLEdit edit_liter;
  protected PDAppServerXMLEdit edit_price;
  /**
   * Holds average use times price; total_cost holds liter times price. Both get "---" under the
   * same zero check.
   */
  protected PDAppServerXMLEdit edit_cost_100_km;
  protected PDAppServerXMLEdit edit_total_cost;
  
  public Mask_gasoline_calculatorStub(Session session, String instance) throws PDAppServerException
  {
    // The FileManager is the session parameter "fileManager", cast directly; a value of another
    // type throws ClassCastException before any widget is built.
    super(instance, (FileManager)session.getParam("fileManager"));
    // Each label override routes rendered text through the hook with the same TCLabel number, so a
    // subclass can rewrite one label's output by overriding only that hook.
    this.label_TCLabel1 = new PDAppServerXMLLabel(new PDAppServerXMLLabelInfo(this, null, "TCLabel1", "", session.realSessionID))
    {
      public String processOutput(String inString)
      {
        return Mask_gasoline_calculatorStub.this.TCLabel1_processOutput(inString);
      }
    };
    this.label_TCLabel3 = new PDAppServerXMLLabel(new PDAppServerXMLLabelInfo(this, null, "TCLabel3", "", session.realSessionID))
    {
      public String processOutput(String inString)
      {
        return Mask_gasoline_calculatorStub.this.TCLabel3_processOutput(inString);
      }
    };
    this.label_TCLabel7 = new PDAppServerXMLLabel(new PDAppServerXMLLabelInfo(this, null, "TCLabel7", "", session.realSessionID))
    {
      public String processOutput(String inString)
      {
        return Mask_gasoline_calculatorStub.this.TCLabel7_processOutput(inString);
      }
    };
    this.label_TCLabel2 = new PDAppServerXMLLabel(new PDAppServerXMLLabelInfo(this, null, "TCLabel2", "", session.realSessionID))
    {
      public String processOutput(String inString)
      {
        return Mask_gasoline_calculatorStub.this.TCLabel2_processOutput(inString);
      }
    };
    this.label_TCLabel5 = new PDAppServerXMLLabel(new PDAppServerXMLLabelInfo(this, null, "TCLabel5", "", session.realSessionID))
    {
      public String processOutput(String inString)
      {
        return Mask_gasoline_calculatorStub.this.TCLabel5_processOutput(inString);
      }
    };
    this.label_TCLabel6 = new PDAppServerXMLLabel(new PDAppServerXMLLabelInfo(this, null, "TCLabel6", "", session.realSessionID))
    {
      public String processOutput(String inString)
      {
        return Mask_gasoline_calculatorStub.this.TCLabel6_processOutput(inString);
      }
    };
    this.label_TCLabel8 = new PDAppServerXMLLabel(new PDAppServerXMLLabelInfo(this, null, "TCLabel8", "", session.realSessionID))
    {
      public String processOutput(String inString)
      {
        return Mask_gasoline_calculatorStub.this.TCLabel8_processOutput(inString);
      }
    };
    this.label_TCLabel4 = new PDAppServerXMLLabel(new PDAppServerXMLLabelInfo(this, null, "TCLabel4", "", session.realSessionID))
    {
      public String processOutput(String inString)
      {
        return Mask_gasoline_calculatorStub.this.TCLabel4_processOutput(inString);
      }
    };
    // Edits use the same delegation as the labels, with one hook per field named after the field's
    // key.
    this.edit_mileage = new PDAppServerXMLEdit(new PDAppServerXMLEditInfo(this, null, "mileage", "", session.realSessionID))
    {
      public String processOutput(String inString)
      {
        return Mask_gasoline_calculatorStub.this.mileage_processOutput(inString);
      }
    };
    this.edit_average_use = new PDAppServerXMLEdit(new PDAppServerXMLEditInfo(this, null, "average_use", "", session.realSessionID))
    {
      public String processOutput(String inString)
      {
        return Mask_gasoline_calculatorStub.this.average_use_processOutput(inString);
      }
    };
    this.edit_liter = new PDAppServerXMLEdit(new PDAppServerXMLEditInfo(this, null, "liter", "", session.realSessionID))
    {
      public String processOutput(String inString)
      {
        return Mask_gasoline_calculatorStub.this.liter_processOutput(inString);
      }
    };
    this.edit_price = new PDAppServerXMLEdit(new PDAppServerXMLEditInfo(this, null, "price", "", session.realSessionID))
    {
      public String processOutput(String inString)
      {
        return Mask_gasoline_calculatorStub.this.price_processOutput(inString);
      }
    };
    this.edit_cost_100_km = new PDAppServerXMLEdit(new PDAppServerXMLEditInfo(this, null, "cost_100_km", "", session.realSessionID))
    {
      public String processOutput(String inString)
      {
        return Mask_gasoline_calculatorStub.this.cost_100_km_processOutput(inString);
      }
    };
    this.edit_total_cost = new PDAppServerXMLEdit(new PDAppServerXMLEditInfo(this, null, "total_cost", "", session.realSessionID))
    {
      public String processOutput(String inString)
      {
        return Mask_gasoline_calculatorStub.this.total_cost_processOutput(inString);
      }
    };
  }
  
  public abstract void show(Session session, Hashtable params, XMLDisplayPluginContainer xmlContainer)
                     throws PDAppServerException;
  
  /**
   * Mask_gasoline_calculatorImpl's version inserts only the three result fields and sets the
   * "valueupdate" draw mode instead of inserting the whole mask layout.
   */
  public abstract void onCalculate(Session session, Hashtable params, XMLDisplayPluginContainer xmlContainer)
                     throws PDAppServerException;
  
  public String getMaskName()
  {
    return "gasoline_calculator";
  }
  
  /**
   * Only sets the draw mode to "valueupdate"; it inserts no field values.
   */
  public void valueupdate(Session session, Hashtable params, XMLDisplayPluginContainer xmlContainer)
                     throws PDAppServerException
  {
    xmlContainer.setDrawMode("valueupdate");
  }
  
  /**
   * Default label hook: returns the text unchanged.
   */
  protected String TCLabel1_processOutput(String inString)
  {
    return inString;
  }
  
  protected String TCLabel3_processOutput(String inString)
  {
    return inString;
  }
  
  protected String TCLabel7_processOutput(String inString)
  {
    return inString;
  }
  
  protected String TCLabel2_processOutput(String inString)
  {
    return inString;
  }
  
  protected String TCLabel5_processOutput(String inString)
  {
    return inString;
  }
  
  protected String TCLabel6_processOutput(String inString)
  {
    return inString;
  }
  
  protected String TCLabel8_processOutput(String inString)
  {
    return inString;
  }
  
  protected String TCLabel4_processOutput(String inString)
  {
    return inString;
  }
  
  /**
   * Default edit hooks return their input unchanged; override one to reformat a single field's
   * output.
   */
  protected String mileage_processOutput(String inString)
  {
    return inString;
  }
  
  protected String average_use_processOutput(String inString)
  {
    return inString;
  }
  
  protected String liter_processOutput(String inString)
  {
    return inString;
  }
  
  protected String price_processOutput(String inString)
  {
    return inString;
  }
  
  protected String cost_100_km_processOutput(String inString)
  {
    return inString;
  }
  
  /**
   * Last hook, also identity; each hook name must stay in step with the delegation set up in the
   * constructor.
   */
  protected String total_cost_processOutput(String inString)
  {
    return inString;
  }
}
