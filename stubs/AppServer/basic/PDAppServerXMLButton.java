// Stand-in for the application-server framework's button: caption, image and tooltip.
package AppServer.basic;

public class PDAppServerXMLButton extends PDAppServerControlObject {
    private String imageURL;
    private String imageLocation;
    private String toolTip;

    public PDAppServerXMLButton(PDAppServerXMLButtonInfo info) { super(info.mask, info.name); }

    /** A client-resolved address such as "%valsaza.image_base%/buttons/ZOOM_UP.png". */
    public void setButtonImageURL(String url) throws PDAppServerException { imageURL = url; }
    public void setButtonImageLocation(String location) throws PDAppServerException { imageLocation = location; }
    public void setToolTipText(String text) throws PDAppServerException { toolTip = text; }

    String shownText() { return labels(value); }

    public String generateValue() throws PDAppServerException {
        String out = super.generateValue();
        if (imageURL != null || imageLocation != null) {
            out += "<IMAGE url=\"" + encoded(imageURL) + "\" location=\"" + encoded(imageLocation) + "\"/>";
        }
        if (toolTip != null) out += "<TOOLTIP>" + convertToXMLString(labels(toolTip)) + "</TOOLTIP>";
        return out;
    }

    private static String encoded(String s) { return s == null ? "" : convertToXMLString(s); }
}
