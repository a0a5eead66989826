package torreza.application;

/**
 * Base of the dispatchers of the program variants. A dispatcher is built by the plug-in with the
 * root directory of the installation and then answers every request XML of the thin client.
 * Each subclass does all of its set-up (properties, session, modules, application) from that
 * directory in its own constructor.
 */
public abstract class Dispatcher
{
	public Dispatcher(String root_dir)
	{
	}

	/**
	 * One request XML in, the answer XML out.
	 */
	public abstract String generateValue(String xml);
}
