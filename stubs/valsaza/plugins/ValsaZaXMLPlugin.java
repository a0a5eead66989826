// Stand-in for the thin client's plug-in base: keeps the host's root pane and hands the plug-in's answers to it.
package valsaza.plugins;

import valsaza.basic.ValsaZaRootPane;

public abstract class ValsaZaXMLPlugin
{
	private ValsaZaRootPane rootPane;

	public ValsaZaXMLPlugin(ValsaZaRootPane rootPane)
	{
		this.rootPane = rootPane;
	}

	/** Called by the host once the plug-in is loaded, before the first request. */
	public void afterLoad()
	{
	}

	/** Called by the host before the plug-in is dropped. */
	public void beforeUnload()
	{
	}

	/** The host hands every request XML to this method. */
	public abstract void writeToPlugin(String xml);

	/** Hands an answer XML back to the host. */
	public void writeToRedirector(String xml)
	{
		rootPane.showXML(xml);
	}

	public ValsaZaRootPane getRootPane()
	{
		return rootPane;
	}
}
