// Stand-in for the application-server framework's module manager: the installed modules listed in the modules file of the root folder.
package AppServer.basic;

import java.io.FileInputStream;
import java.io.InputStream;
import java.util.*;

public class ModuleManager {
    private static String[] moduleNames = new String[0];
    private static String[] applicationClassNames = new String[0];

    /**
     * Reads root_dir/modulesFile ("module_name=application class name" a line); without the file
     * there are no modules.
     */
    public ModuleManager(String rootDir, String modulesFile) {
        Properties modules = new Properties();
        try (InputStream in = new FileInputStream(rootDir + "/" + modulesFile)) {
            modules.load(in);
        } catch (Exception ex) {
            PDBasicObject.log(0, "ModuleManager", "ModuleManager", 3, "no modules file: " + ex.getMessage());
        }
        moduleNames = new TreeSet<String>(modules.stringPropertyNames()).toArray(new String[0]);
        applicationClassNames = new String[moduleNames.length];
        for (int i = 0; i < moduleNames.length; i++)
            applicationClassNames[i] = modules.getProperty(moduleNames[i]).trim();
    }

    public static String[] getApplicationClassNames() { return applicationClassNames.clone(); }

    public static String[] getModuleNames() { return moduleNames.clone(); }

    /** The given template bases that are set, in their order. */
    public static String[] getTemplatePaths(String[] bases) {
        List<String> paths = new ArrayList<String>();
        for (String base : bases)
            if (base != null)
                paths.add(base);
        return paths.toArray(new String[0]);
    }

    /** The URL with every %name% of a set system property replaced by its value. */
    public static String prepareURL(String url) throws PDAppServerException {
        if (url == null)
            return null;
        StringBuilder out = new StringBuilder();
        int start = 0;
        for (int open = url.indexOf('%'); open >= 0; open = url.indexOf('%', start)) {
            int close = url.indexOf('%', open + 1);
            String value = close < 0 ? null : System.getProperty(url.substring(open + 1, close));
            if (value == null) {
                out.append(url, start, open + 1);
                start = open + 1;
            } else {
                out.append(url, start, open).append(value);
                start = close + 1;
            }
        }
        return out.append(url.substring(start)).toString();
    }
}
