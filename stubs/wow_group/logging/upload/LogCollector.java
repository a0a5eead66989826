// Stand-in for the group logging library's log collector: gathers log files of folders and packs them into one zip file.
package wow_group.logging.upload;

import java.io.File;
import java.io.FileFilter;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;
import AppServer.basic.PDAppServerException;

public class LogCollector {
    // entry name in the zip -> file
    private final Map<String, File> files = new LinkedHashMap<String, File>();

    public LogCollector() { }

    /**
     * Adds the files of the folder that the filter accepts, under zipFolder in the zip (null: at the top);
     * with recursive, also those of its subfolders. A missing folder adds nothing.
     */
    public void addFiles(File folder, FileFilter filter, String zipFolder, boolean recursive) throws PDAppServerException {
        File[] list = folder.listFiles();
        if (list == null) return;
        String prefix = zipFolder == null ? "" : zipFolder + "/";
        for (File f : list) {
            if (f.isDirectory() && recursive) addFiles(f, filter, prefix + f.getName(), true);
            else if (f.isFile() && filter.accept(f)) files.put(prefix + f.getName(), f);
        }
    }

    /** Writes the collected files into <folder>/<name>[_<time>].zip; nothing when none were collected. */
    public void packFiles(File folder, String name, boolean withTimestamp) throws PDAppServerException {
        if (files.isEmpty()) return;
        String zipName = name + (withTimestamp ? "_" + new SimpleDateFormat("yyyyMMdd_HHmmss").format(new Date()) : "") + ".zip";
        try (ZipOutputStream zip = new ZipOutputStream(new FileOutputStream(new File(folder, zipName)))) {
            for (Map.Entry<String, File> e : files.entrySet()) {
                zip.putNextEntry(new ZipEntry(e.getKey()));
                Files.copy(e.getValue().toPath(), zip);
                zip.closeEntry();
            }
        } catch (IOException e) {
            throw new PDAppServerException("cannot pack the log files into " + zipName + ": " + e.getMessage());
        }
    }
}
