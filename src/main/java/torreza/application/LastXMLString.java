package torreza.application;

/**
 * Keeps the last answer produced by the XML server application, for debugging.
 */
public class LastXMLString
{
	public static String lastXMLString;
}
