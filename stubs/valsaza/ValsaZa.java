// Stand-in for the thin client's start: loads the plug-in named on the command line and feeds it one request XML a line from standard input.
package valsaza;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;

import valsaza.basic.ValsaZaRootPane;
import valsaza.plugins.ValsaZaXMLPlugin;

public class ValsaZa
{
	/** The main window. */
	public static ValsaZaRootPane jFrame;

	public static void main(String[] args) throws Exception
	{
		ValsaZaXMLPlugin plugin = (ValsaZaXMLPlugin) Class.forName(args[0])
			.getConstructor(ValsaZaRootPane.class).newInstance(jFrame = new ValsaZaRootPane());
		plugin.afterLoad();
		BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
		String line;
		while (!jFrame.exitRequested && (line = in.readLine()) != null)
		{
			if (line.trim().length() > 0)
				plugin.writeToPlugin(line);
		}
		plugin.beforeUnload();
		// The end of the input, or an answer that ends the application, closes the client: the process ends, whatever threads the plug-in still runs.
		System.exit(0);
	}
}
