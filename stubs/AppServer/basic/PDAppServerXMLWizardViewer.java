// Stand-in for the application-server framework's wizard viewer: shows one page of a wizard file; its value is the user's choice.
package AppServer.basic;

public class PDAppServerXMLWizardViewer extends PDAppServerControlObject {
    private String file;
    private String page;

    public PDAppServerXMLWizardViewer(PDAppServerXMLWizardViewerInfo info) { super(info.mask, info.name); }

    public void setWizardPage(String file, String page) throws PDAppServerException {
        this.file = file;
        this.page = page;
    }

    public String generateValue() throws PDAppServerException {
        String out = super.generateValue();
        if (file != null) out += "<WIZARD file=\"" + convertToXMLString(file) + "\" page=\"" + convertToXMLString(page) + "\"/>";
        return out;
    }
}
