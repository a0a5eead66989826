/*
 * Handles XML plugin requests in-process: the XML goes straight to a Dispatcher_Car, and its
 * answer goes back through the redirector. afterLoad creates the dispatcher from valsaza.root_dir,
 * so writeToPlugin only works after loading.
 */
package valsaza.plugins;

import valsaza.basic.ValsaZaRootPane;

import torreza.application.Dispatcher_Car;

public class ValsaZaXMLDirectPlugin extends ValsaZaXMLPlugin
{
  private Dispatcher_Car dispatcher = null;

	private String url_str = "";

  public ValsaZaXMLDirectPlugin(ValsaZaRootPane rootPane)
  {
    super(rootPane);
  }

  public int getObjectID()
  {
    return 8;
  }


	public String getXMLPluginName()
	{
		return "XMLDirectPlugin";
	}

	@Override
	public void afterLoad()
	{
		super.afterLoad();

    // The dispatcher is rebuilt on every load, which reloads properties and modules each time.
    this.dispatcher = new Dispatcher_Car(System.getProperty("valsaza.root_dir"));
  }

	public void writeToPlugin(String xml)
	{
    // call direct
	  String content = this.dispatcher.generateValue(xml);

		writeToRedirector(content);
  }

	@Override
	public void beforeUnload()
	{
    super.beforeUnload();
	}
}
