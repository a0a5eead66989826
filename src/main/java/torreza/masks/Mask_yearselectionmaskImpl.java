package torreza.masks;

import AppServer.basic.PDAppServerException;
import AppServer.basic.PDAppServerList;
import AppServer.basic.PDAppServerListRow;
import AppServer.basic.Session;
import AppServer.display_logic.XMLDisplayPluginContainer;

import java.util.Hashtable;

import torreza.application.WuerthAutoApplication;

/*******************************************************************************
 * Screen implementation for the mask "yearselectionmask".
 ******************************************************************************/

public class Mask_yearselectionmaskImpl extends Mask_yearselectionmaskStub
{
	public Mask_yearselectionmaskImpl(Session session, String instancePostFix) throws PDAppServerException
	{
		super(session, instancePostFix);
	}
	
	/***************************************************************************
	 * Shows the years available for the selected mid within the start and
	 * end year stored in the session.
   *
	 * @param session is the actual session instance.
   * @param params - mask specific parameter set.
   * @param xmlContainer - this is the "output" which contains the XML
   *        information to display this mask.
	 * @throws PDAppServerException in case of communication or display problems
	 **************************************************************************/
	public void show(Session session, Hashtable params, XMLDisplayPluginContainer xmlContainer) throws PDAppServerException
	{
		// The range bounds and the mid are read from the session as strings and handed unchanged
		// to the list filters.
		String yearMin = session.getStringParam("start_year");
		String yearMax = session.getStringParam("end_year");
		String mid = session.getStringParam("mid");
		
		// get available year ids from the stored data and copy them into an array
		WOW_DiagnosisProtocolSelection.clearFilter();
		// Filters are cleared first so that conditions from an earlier call do not combine with
		// this mid and year range. The range includes both bounds.
		WOW_DiagnosisProtocolSelection.setFilter("MID", PDAppServerList.FILTER_EQUAL, new String[]{mid});
		WOW_DiagnosisProtocolSelection.setFilter("YEAR_ID", PDAppServerList.FILTER_GREATER_EQUAL, new String[]{yearMin});
		WOW_DiagnosisProtocolSelection.setFilter("YEAR_ID", PDAppServerList.FILTER_LES_EQUAL, new String[]{yearMax});

		// Only the YEAR_ID column is requested, so row_data[0] of each row holds the year id.
		PDAppServerListRow[] idRows = WOW_DiagnosisProtocolSelection.getBlockDataByIndex(0, -1, new String[]{"YEAR_ID"});
		// With no matching rows this array is empty, and it is still passed as the WOW_Years
		// filter.
		String[] value = new String[idRows.length];
		for(int i = 0; i < idRows.length; i++)
			value[i] = idRows[i].row_data[0];

		WOW_Years.clearFilter();
		WOW_Years.clearFieldOrder();
		// YEARS_DESC is matched against the collected YEAR_ID values, and the list is ordered by
		// YEARS_DESC descending.
		WOW_Years.setFilter("YEARS_DESC", PDAppServerList.FILTER_EQUAL, value);
		WOW_Years.setFieldOrder("YEARS_DESC", PDAppServerList.ORDER_DESC);
		
		// The filtered list values go into the container before the mask layout.
		xmlContainer.insertValue(WOW_Years.show(params));
		xmlContainer.insertMask(this.getMaskLayout());
	}
	
	
	/***************************************************************************
	 * A year was selected from the choice box.
   *
	 * @param session is the actual session instance.
   * @param params - mask specific parameter set.
   * @param xmlContainer - this is the "output" which contains the XML
   *        information to display this mask.
	 * @throws PDAppServerException in case of communication or display problems
	 **************************************************************************/
	public void yearSelected(Session session, Hashtable params, XMLDisplayPluginContainer xmlContainer) throws PDAppServerException
	{
		String year = WOW_Years.getValue();
    // The year is stored before the popup closes so the callback can read it. The callback runs
    // even if closing fails.
    session.addParam("year", year);
    
    // --- close this mask popup
    //
    try
    {
      ((WuerthAutoApplication) application).closeQuestionMaskDialog(this, session, params, xmlContainer);
    }
    catch (Exception ex)
    {
      // errors while closing the popup are ignored
    }

    // --- execute callback function
    //
    callbackFunction(session, params, xmlContainer);

	}
	
	
	/***************************************************************************
	 * Call the callback function (if there is one).
   *
	 * @param session is the actual session instance.
   * @param params - mask specific parameter set.
   * @param xmlContainer - this is the "output" which contains the XML
   *        information to display this mask.
	 * @throws PDAppServerException in case of communication or display problems
	 **************************************************************************/
	private void callbackFunction(Session session, Hashtable params, XMLDisplayPluginContainer xmlContainer) throws PDAppServerException 
	{
		// This local shadows the inherited application field and is read from the session
		// parameter "torreza".
		WuerthAutoApplication application = (WuerthAutoApplication) session.getParam("torreza");
	
		
    // --- is the callback set ?
    //
    String callbackFunction = session.getStringParam("Mask_yearselectionmaskImpl.callbackfunction");
    // The name is split on dots. For example, "a.b" passes "a" as the first argument and "b" as
    // the function. A single part passes null first, and any other count calls nothing.
    String[] aCall = getStringArray(callbackFunction, ".");
    
    if (aCall.length == 1)
    {
      application.callFunction(null, aCall[0], session, params, xmlContainer);
    }
    else if (aCall.length == 2)
    {
      application.callFunction(aCall[0], aCall[1], session, params, xmlContainer);
    }
  }	
}
