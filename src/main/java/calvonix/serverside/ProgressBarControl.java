package calvonix.serverside;

import AppServer.basic.PDAppServerControlObject;
import AppServer.basic.PDAppServerException;

import java.util.Hashtable;

public class ProgressBarControl extends PDAppServerControlObject
{

	private ProgressBarControlInfo	progressBarControlInfo	= null;

	private String				value = "";
	
	private String				interval = "";
	
	private String				stepping = "";
	
	
	/**
	 * ProgressBarControl Constructor.
	 */
	public ProgressBarControl(ProgressBarControlInfo progressBarControlInfo)
		throws PDAppServerException
	{

		this.progressBarControlInfo = progressBarControlInfo;
		
		if (progressBarControlInfo.mask != null)
		{
			progressBarControlInfo.mask.registerBusinessComponent(
					progressBarControlInfo.instanceName, this);
		}

	}

	/**
	 * Generator method responsible for creating the xml string returned back
	 * to the client and there for interpretation into a ProgressBarControl.
	 */
	public String generateValue()
			throws PDAppServerException
	{
		String outString = "";

		if (!update)
		{
			update = true;

			return "";
		}
		
		outString += stepping;
		outString += interval;
		outString += value;
		outString += "<VISIBLE_STATUS status=\"" + visibleState + "\" />";

		return outString;
	}

	/**
	 * Return the ProgressBarControl's instance as a String.
	 */
	public String getInstanceName()
	{

		return (progressBarControlInfo.instanceName);
	}

	/**
	 * Called for the initial showing of the control.
	 */
	public String show(Hashtable params)
			throws PDAppServerException
	{

		String		outString	= "";

		// open value tag
		outString += "<VALUE mask_instance=\""
				+ progressBarControlInfo.mask.getInstance()
				+ "\" control=\""
				+ progressBarControlInfo.instanceName
				+ "\">";

		outString += generateValue();

		// end value tag
		outString += "</VALUE>";

		return (outString);

	}

	/**
	 * Set a interval
	 * 
	 * @param interval  The interval value
	 * @param min		The minimum value
	 * @param max		The maximum value
	 * @param step		The step value
	 * @param onMax  The callback call, when the progressbar reached his maximum value
	 * 
	 */
	public void setInterval(long interval, int min, int max, int step, String onMax) {
		this.stepping = "";
		this.interval = "<INTERVAL interval=\""+interval+"\" min=\""+min+"\" max=\""+max+"\" step=\""+step+"\" onmax=\""+(onMax == null ? "" : onMax)+"\" />";
	}
	
	/**
	 * Set a stepping value
	 * 
	 * @param min		The minimum value
	 * @param max		The maximum value
	 * @param step		The step value
	 * @param onMax  The callback call, when the progressbar reached his maximum value
	 * 
	 */
	public void setStepping(int min, int max, int step, String onMax)
	{
		this.interval = "";
		this.stepping = "<STEPPING min=\""+min+"\" max=\""+max+"\" step=\""+step+"\" onmax=\""+(onMax == null ? "" : onMax)+"\" />";
	}

	/**
	 * Set a interval
	 * 
	 * @param interval  The interval value
	 * @param min		The minimum value
	 * @param max		The maximum value
	 * @param step		The step value
	 * 
	 */
	public void setInterval(long interval, int min, int max, int step) {
		setInterval(interval, min, max, step, null);
	}
	
	/**
	 * Set a stepping value
	 * 
	 * @param min		The minimum value
	 * @param max		The maximum value
	 * @param step		The step value
	 * 
	 */
	public void setStepping(int min, int max, int step)
	{
		setStepping(min, max, step, null);
	}
	
	/**
	 * Set the progressbars value
	 * 
	 * @param value  The value
	 * 
	 */
	public void setValue(int value) {
		this.interval = "";
		this.stepping = "";
		this.value = "<VALUE value=\""+value+"\" />";
	}

}
