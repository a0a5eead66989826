// Stand-in for the group logging library's log uploader: sends a log archive by HTTP POST to the logging service's URL.
package wow_group.logging.upload;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.file.Files;
import AppServer.basic.PDAppServerException;

public class LogUploader {
    private String url;
    private String application;
    private String user;
    private int company;

    public LogUploader(String url, String application, String user, int company) {
        this.url = url;
        this.application = application;
        this.user = user;
        this.company = company;
    }

    /**
     * POSTs the file's bytes to the URL, with application, user, company and file name as query parameters.
     * True when the service answers HTTP 200; then, with deleteAfterUpload, the file is deleted.
     */
    public boolean uploadLogfile(File file, boolean deleteAfterUpload) throws PDAppServerException {
        try {
            String target = url + (url.indexOf('?') < 0 ? "?" : "&") + "application=" + URLEncoder.encode(application, "UTF-8")
                    + "&user=" + URLEncoder.encode(user, "UTF-8") + "&company=" + company
                    + "&file=" + URLEncoder.encode(file.getName(), "UTF-8");
            HttpURLConnection con = (HttpURLConnection) new URL(target).openConnection();
            con.setRequestMethod("POST");
            con.setDoOutput(true);
            con.setRequestProperty("Content-Type", "application/zip");
            con.setFixedLengthStreamingMode(file.length());
            try (OutputStream out = con.getOutputStream()) {
                Files.copy(file.toPath(), out);
            }
            boolean ok = con.getResponseCode() == 200;
            con.disconnect();
            if (ok && deleteAfterUpload) file.delete();
            return ok;
        } catch (IOException e) {
            return false;
        }
    }
}
