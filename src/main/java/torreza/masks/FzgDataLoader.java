/*
 * A background thread that prepares the screen's vehicle-identification parser. It first tries to
 * read a serialized LineParser from data\fzg.data under the root_dir property and reinitialize it.
 * If anything fails, it builds a new parser from the registered identification providers and
 * writes that parser to the same file. Either path stores fzgProvider and fzg_dp on the screen and
 * then sets is_fzg_ident_available.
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

class FzgDataLoader extends Thread {
	private final Session session;

	FzgDataLoader(Mask_main_screen_racImpl impl, Session s) {
		super();
	
		this.screen = impl;
		this.session = s;
	}

	final Mask_main_screen_racImpl screen;
	@Override
	public void run() {
		// The providers are collected once, before either path runs, and are used by both the
		// cached path and the freshly built path.
		IdentificationProvider[] ident_interfaces = (IdentificationProvider[]) this.screen.getApplication()
				.getRegisteredModuleApplications(new Class[] { IdentificationProvider.class })
				.toArray(new IdentificationProvider[0]);
		try {
			FileInputStream is = new FileInputStream(System
					.getProperty("root_dir") //$NON-NLS-1$
					+ "\\data\\fzg.data"); //$NON-NLS-1$
			try {
				ObjectInputStream ois = new ObjectInputStream(is);
				this.screen.fzgProvider = new FzgDataProvider_Application(this.screen.getApplication(), this.session);

				this.screen.fzg_dp = (LineParser) ois
						.readObject();
				// A deserialized parser carries only its saved state, so init gives it the
				// application, the providers and the session before the flag marks it usable.
				this.screen.fzg_dp.init(this.screen.getApplication(), ident_interfaces, this.session);
				this.screen.is_fzg_ident_available = true;
			} finally {
				is.close();
			}
		} catch (Exception e) {
			// No cached data available: build the parser and write the cache file
			try {
				this.screen.fzgProvider = new FzgDataProvider_Application(this.screen.getApplication(), this.session);
				this.screen.fzg_dp = new LineParser(this.screen.fzgProvider,
						ident_interfaces);
				// The flag is set before the file is written, so if the write fails the freshly
				// built parser is still in use.
				this.screen.is_fzg_ident_available = true;

				FileOutputStream os = new FileOutputStream(
						System
								.getProperty("root_dir") //$NON-NLS-1$
								+ "\\data\\fzg.data"); //$NON-NLS-1$
				try {
					ObjectOutputStream oos = new ObjectOutputStream(os);
					oos.writeObject(this.screen.fzg_dp);
					oos.close();
				} finally {
					os.close();
				}
			} catch (Exception e1) {
				// A failure while building or writing is only printed.
				e1.printStackTrace();
			}
		}
	}
}
