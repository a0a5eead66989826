// Stand-in for the thin client's base object: its development-mode switch and number parsing.
package valsaza.basic;

public class BasicObject
{
	public static boolean DEVELOPMENT_MODE;

	/** text as a float, or defaultValue where it is none. */
	public static float getFloat(String text, float defaultValue)
	{
		try
		{
			return Float.parseFloat(text.trim());
		}
		catch (Exception e)
		{
			return defaultValue;
		}
	}
}
