// Stand-in for the group logging library's file filter: accepts files whose name ends with one of the given suffixes.
package wow_group.logging.upload;

import java.io.File;

public class FileNameEndswithFilter implements java.io.FileFilter {
    private String[] suffixes = new String[0];
    private boolean ignoreCase;

    public FileNameEndswithFilter(String suffix, boolean ignoreCase) {
        this(new String[] { suffix }, ignoreCase);
    }
    /** With ignoreCase, ".LOG" matches ".log". */
    public FileNameEndswithFilter(String[] suffixes, boolean ignoreCase) {
        this.suffixes = suffixes;
        this.ignoreCase = ignoreCase;
    }
    public boolean accept(File file) {
        String name = file.getName();
        for (String suffix : suffixes)
            if (name.regionMatches(ignoreCase, name.length() - suffix.length(), suffix, 0, suffix.length()))
                return true;
        return false;
    }
}
