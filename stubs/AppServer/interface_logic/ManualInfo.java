// Stand-in for the application-server framework's manual description: file, place in the manual tree and type of a manual that a module provides.
package AppServer.interface_logic;

public class ManualInfo {
    public static final int MANUAL_TYPE_PDF = 1;

    protected String filePath;
    protected String structurePath;
    protected int manualType;

    public String getFilePath() { return filePath; }
    public int getManualType() { return manualType; }
    /** Place in the manual tree, levels separated by "/". */
    public String getStructurePath() { return structurePath; }
}
