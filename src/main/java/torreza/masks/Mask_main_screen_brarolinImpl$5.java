/*
 * Loads or builds the owner's line parser on a background thread. It first tries to read a
 * serialized LineParser from data\fzg.data under the root_dir system property and initialise it
 * with the registered identification providers. On any exception it builds a new parser from a
 * fresh data provider and writes that parser back to the same file. Both paths replace the owner's
 * data provider and set lineParserReady to true once a parser has been built.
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

class Mask_main_screen_brarolinImpl$5 extends Thread {
	final Mask_main_screen_brarolinImpl owner;
	private final Session session;

	Mask_main_screen_brarolinImpl$5(Mask_main_screen_brarolinImpl owner, Session session) {
		this.owner = owner;
		this.session = session;
	}

	@Override
	public void run() {
		// The providers are gathered before the file is opened, so the cached parser and the
		// rebuilt parser receive the same array.
		IdentificationProvider[] identProviders = (IdentificationProvider[]) Mask_main_screen_brarolinImpl.applicationOf(this.owner)
				.getRegisteredModuleApplications(new Class[] { IdentificationProvider.class })
				.toArray(new IdentificationProvider[0]);
		try (FileInputStream inputStream = new FileInputStream(System.getProperty("root_dir") + "\\data\\fzg.data");
				ObjectInputStream objectInputStream = new ObjectInputStream(inputStream)) {
			Mask_main_screen_brarolinImpl.setData(this.owner, new FzgDataProvider_Application(
					Mask_main_screen_brarolinImpl.applicationOf(this.owner), this.session));
			Mask_main_screen_brarolinImpl.setLineParser(this.owner,(LineParser) objectInputStream.readObject());
			Mask_main_screen_brarolinImpl.lineParserOf(this.owner).init(Mask_main_screen_brarolinImpl.applicationOf(this.owner),
					identProviders, this.session);
			// lineParserReady is set only after init returns. Any exception before that falls through
			// to the rebuild path.
			Mask_main_screen_brarolinImpl.setLineParserReady(this.owner,true);
		} catch (Exception e) {
			// no usable cache file: build the parser anew and write it to the cache
			try {
				Mask_main_screen_brarolinImpl.setData(this.owner, new FzgDataProvider_Application(
						Mask_main_screen_brarolinImpl.applicationOf(this.owner), this.session));
				Mask_main_screen_brarolinImpl.setLineParser(this.owner, new LineParser(
						Mask_main_screen_brarolinImpl.dataOf(this.owner), identProviders));
				// Ready is set before the cache is written, so a failed write still leaves a
				// usable parser. The write failure is only printed.
				Mask_main_screen_brarolinImpl.setLineParserReady(this.owner,true);
				try (FileOutputStream outputStream = new FileOutputStream(
						System.getProperty("root_dir") + "\\data\\fzg.data");
						ObjectOutputStream objectOutputStream = new ObjectOutputStream(outputStream)) {
					objectOutputStream.writeObject(Mask_main_screen_brarolinImpl.lineParserOf(this.owner));
				}
				return;
			} catch (Exception e1) {
				e1.printStackTrace();
				return;
			}
		}
	}
}
