// Stand-in for the thin client's main window: it receives the plug-in's answers and, instead of drawing them, prints each on one line.
package valsaza.basic;

public class ValsaZaRootPane
{
	public void showXML(String xml)
	{
		System.out.println(xml.replace("\r", "&#13;").replace("\n", "&#10;"));
	}
}
