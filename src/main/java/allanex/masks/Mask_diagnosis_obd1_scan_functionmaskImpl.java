/*
 * Holds fixed diagnosis tables and hands them out by system number. The static arrays are filled
 * once in the static block, and each instance also gets its own array of datalist numbers. Every
 * getter returns its array only for system 1 and null otherwise, except the button description,
 * which is null for every system. The getters return the arrays themselves, so a caller writing
 * into one changes it for all later callers, across instances for the static ones.
 */
package allanex.masks;

import AppServer.basic.PDAppServerException;
import AppServer.basic.Session;
import AppServer.display_logic.XMLDisplayPluginContainer;

import java.util.Hashtable;

public class Mask_diagnosis_obd1_scan_functionmaskImpl
{
	/**
	 * Sized for one category; slot 0 is filled in the static block below.
	 */
	private static int[][] categoryTypes = new int[1][];
	private static String[] categoryHeadlines =  new String[1];
	private static int[] notGroupedSystems = new int[3];

	public Mask_diagnosis_obd1_scan_functionmaskImpl(Session session, String elementName) throws PDAppServerException
	{
	}

	public void show(Session session, Hashtable eventNotStoredObjectContainer, XMLDisplayPluginContainer xmlDisplayPluginContainer) throws PDAppServerException
	{
		
	}
	
	public String getTitle()
	{
		return "";
	}

	public void onBack(Session session, Hashtable eventNotStoredObjectContainer, XMLDisplayPluginContainer xmlDisplayPluginContainer) throws PDAppServerException
	{
		
	}

	/**
	 * Runs once at class load, after the field initializers above, so the arrays are filled before
	 * any getter can run.
	 */
	static
	{
		categoryHeadlines[0] = "#diagnosis_service#";
		categoryTypes[0] = new int[]{10, 2, 41, 17, 7, 8, 6};
		
		notGroupedSystems[0] = 21;

		notGroupedSystems[1] = 12;

		notGroupedSystems[2] = 1;

	}
	
	protected int[][] getDiagnosisCategories(int system)
	{
		if (system == 1)
		{
			return categoryTypes;
		}
		else
		{
			return null;
		}
	}
	
	protected String getDiagnosisButtonDescription(int system)
	{
		if (system == 1)
		{
			return null;
		}
		else
		{
			return null;
		}
	}
	
	protected String[] getDiagnosisCategoryHeadlines(int system)
	{
		if (system == 1)
		{
			return categoryHeadlines;
		}
		else
		{
			return null;
		}
	}
	
	protected int[] getDiagnosisDatalists(int system)
	{
		if (system == 1)
		{
			return datalists;
		}
		else
		{
			return null;
		}
	}
	
	protected int[] getDiagnosisGrouping(int system)
	{
		if (system == 1)
		{
			return notGroupedSystems;
		}
		else
		{
			return null;
		}
	}
	
	/**
	 * Instance field with 18 entries, unlike the static tables, so each object owns a separate
	 * copy.
	 */
	int[] datalists = new int[]{500, 712, 711, 710,716,717,900,901,605,604,1005,1003,1004,1002,1001,1000,1100,1101};
}
