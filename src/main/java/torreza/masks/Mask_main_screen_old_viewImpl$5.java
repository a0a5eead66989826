/*
 * A background thread that prepares the outer mask's vehicle data provider and line parser. It
 * first tries to deserialize a cached parser from the cache file and initialize it with the
 * application's registered identification providers. On any exception it builds a new parser and
 * writes it to the same file. The loaded flag is set as soon as a parser is in place, before the
 * cache write, so a failed write still leaves the data marked loaded. Failures in the rebuild are
 * only printed.
 */
package torreza.masks;

import AppServer.basic.Session;

import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;

import searchable_components.FzgDataProvider_Application;
import searchable_components.IdentificationProvider;
import searchable_components.LineParser;

class Mask_main_screen_old_viewImpl$5 extends Thread
{

	public void run()
	{
		// Collects every registered module application that implements IdentificationProvider. The
		// result is an empty array when there are none.
		IdentificationProvider ident_interfaces[] = (IdentificationProvider[])outer.getApplication().getRegisteredModuleApplications(new Class[] {
			IdentificationProvider.class
		}).toArray(new IdentificationProvider[0]);
		// reads the cached line parser; if that fails, builds a new one and writes it to the cache
		try (
			// The cache path is root_dir followed by "/data/fzg.data". If
			// root_dir is unset, the path starts with "null".
			FileInputStream is = new FileInputStream((new StringBuilder()).append(System.getProperty("root_dir")).append("/data/fzg.data").toString());
			ObjectInputStream ois = new ObjectInputStream(is))
		{
			// The provider is set before the file is read, so a failure in readObject or init
			// leaves it set until the fallback replaces it.
			outer.setFzgDataProvider(new FzgDataProvider_Application(outer.getApplication(), session));
			outer.setLineParser((LineParser)ois.readObject());
			// The parser read from the file is initialized with the current application, providers
			// and session before the loaded flag is set.
			outer.getLineParser().init(outer.getApplication(), ident_interfaces, session);
			outer.setDataLoaded(true);
		}
		catch(Exception ex)
		{
			try
			{
				outer.setFzgDataProvider(new FzgDataProvider_Application(outer.getApplication(), session));
				outer.setLineParser(new LineParser(outer.getFzgDataSource(), ident_interfaces));
				outer.setDataLoaded(true);
				FileOutputStream os = new FileOutputStream((new StringBuilder()).append(System.getProperty("root_dir")).append("/data/fzg.data").toString());
				ObjectOutputStream oos = new ObjectOutputStream(os);
				oos.writeObject(outer.getLineParser());
				oos.close();
			}
			catch(Exception ey)
			{
				ey.printStackTrace();
			}
		}
	}

	Mask_main_screen_old_viewImpl$5(Mask_main_screen_old_viewImpl mainMask, Session session)
	{
		outer = mainMask;
		this.session = session;
	}

	final Mask_main_screen_old_viewImpl outer;
	/**
	 * Session given at construction and used for both the provider and the parser setup.
	 */
	private final Session session;
}
