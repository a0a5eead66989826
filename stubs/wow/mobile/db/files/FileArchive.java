// Stand-in for the mobile-db file archive: an archive is a zip file; a numbered delivery of archive "x" is the zip file "x.dir.<number>".
package wow.mobile.db.files;

import java.io.IOException;
import java.io.InputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;
import AppServer.basic.PDAppServerException;

public class FileArchive {
    private ZipFile zip;

    public FileArchive() { }
    public void archiveOpenIn(String archive) throws PDAppServerException {
        close();
        try {
            zip = new ZipFile(archive);
        } catch (IOException e) {
            throw new PDAppServerException("cannot open archive " + archive + ": " + e.getMessage());
        }
    }
    public void archiveOpenIn(String archive, String delivery) throws PDAppServerException {
        archiveOpenIn(archive + ".dir." + delivery);
    }
    public void close() throws PDAppServerException {
        try {
            if (zip != null) zip.close();
        } catch (IOException e) {
            throw new PDAppServerException(e.getMessage());
        } finally {
            zip = null;
        }
    }
    /** The stream of the entry of that name in the open archive, or null without one. */
    public InputStream recallFileAsStream(String name) throws PDAppServerException {
        ZipEntry entry = zip == null ? null : zip.getEntry(name);
        try {
            return entry == null ? null : zip.getInputStream(entry);
        } catch (IOException e) {
            throw new PDAppServerException(e.getMessage());
        }
    }
}
