// Stand-in for the application-server framework's image: address, location and scaling of a picture.
package AppServer.basic;

public class PDAppServerXMLImage extends PDAppServerControlObject {
    private String url;
    private String location;
    private boolean scaling = true;

    public PDAppServerXMLImage(PDAppServerXMLImageInfo info) { super(info.mask, info.name); }

    public void setUrl(String url) throws PDAppServerException { this.url = url; }
    public void setLocation(String location) throws PDAppServerException { this.location = location; }
    public void setScaling(boolean scaling) throws PDAppServerException { this.scaling = scaling; }

    public String generateValue() throws PDAppServerException {
        return super.generateValue() + "<IMAGE url=\"" + (url == null ? "" : convertToXMLString(url)) + "\" location=\""
                + (location == null ? "" : convertToXMLString(location)) + "\" scaling=\"" + scaling + "\"/>";
    }
}
