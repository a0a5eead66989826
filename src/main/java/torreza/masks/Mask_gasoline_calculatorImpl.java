package torreza.masks;

import AppServer.basic.PDAppServerException;
import AppServer.basic.Session;
import AppServer.display_logic.XMLDisplayPluginContainer;

import java.text.DecimalFormat;
import java.util.Hashtable;

/**
 * Gasoline calculation page implementation
 */
public class Mask_gasoline_calculatorImpl extends Mask_gasoline_calculatorStub
{

	/**
	 *
	 * @param  session    Session information
	 * @param  instance   Instance name
	 * @throws PDAppServerException if error happens
	 */
	public Mask_gasoline_calculatorImpl(Session session, String instance) throws PDAppServerException
	{
		super(session, instance);
	}

	/**
	 * Displays the page to the user
	 *
	 * @param  session    Session information
	 * @param  params     Parameters from the websdk
	 * @param  outStr    Output string
	 * @throws PDAppServerException if error happens
	 */
	public void show(Session session, Hashtable params, XMLDisplayPluginContainer outStr)
	throws PDAppServerException
	{
        outStr.insertMask(getMaskLayout());
	}

	/**
	 * Calculates the average consumption, the cost per 100 km and the cost for the
	 * trip.
	 *
	 *
	 * @param  session    Session information
	 * @param  params     Parameters from the websdk
	 * @param  outStr    Output string
	 * @throws PDAppServerException if error happens
	 */
	public void onCalculate(Session session, Hashtable params, XMLDisplayPluginContainer outStr)
	throws PDAppServerException
	{

		double mileage= getDouble(edit_mileage.getValue());
		double liter = getDouble(edit_liter.getValue());
		double cost_per_liter = getDouble(edit_price.getValue());

		// If any input is zero, all three results show "---". This also keeps mileage out of the
		// divisor at zero, where double division would give Infinity or NaN instead of throwing.
		// Negative values pass this check.
		if(mileage != 0 && liter != 0 && cost_per_liter != 0)
		{
			// Rounds to at most two decimals with no trailing zeros, using the default locale's
			// decimal separator. Example: liter 45, mileage 600, price 1.5 gives 7.5, 11.25 and
			// 67.5.
			DecimalFormat df = new DecimalFormat("#.##"); 
			edit_average_use.setValue( df.format(liter/mileage*100));
			edit_cost_100_km.setValue(df.format((liter/mileage)*100*cost_per_liter));
			edit_total_cost.setValue(df.format(liter*cost_per_liter));
		}
		else
		{
			edit_average_use.setValue("---");
			edit_cost_100_km.setValue("---" );
			edit_total_cost.setValue("---");
		}
		// Only the three result fields are sent back, and the draw mode is "valueupdate", so the
		// rest of the mask is not redrawn.
		outStr.insertValue(edit_average_use.show(params));
		outStr.insertValue(edit_cost_100_km.show(params));
		outStr.insertValue(edit_total_cost.show(params));

		outStr.setDrawMode("valueupdate");
	}
}
