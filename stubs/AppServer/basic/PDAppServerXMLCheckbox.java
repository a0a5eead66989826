// Stand-in for the application-server framework's checkbox: value "1" when checked, "0" when not, and a caption.
package AppServer.basic;

public class PDAppServerXMLCheckbox extends PDAppServerControlObject {
    private String caption;

    public PDAppServerXMLCheckbox(PDAppServerXMLCheckboxInfo info) {
        super(info.mask, info.name);
        value = "0";
    }

    public void setCaption(String caption) throws PDAppServerException { this.caption = caption; }

    public String generateValue() throws PDAppServerException {
        return super.generateValue() + (caption == null ? "" : "<CAPTION>" + text(labels(caption)) + "</CAPTION>");
    }
}
