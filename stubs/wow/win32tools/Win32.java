// Stand-in for the Windows tools library: there is no Windows registry here, so every value reads as empty.
package wow.win32tools;

import AppServer.basic.PDAppServerException;

public class Win32 {
    /** An empty value, which the callers replace by their defaults. */
    public static String readRegistryValueString(int hkey, String key, String name) throws PDAppServerException { return ""; }
}
