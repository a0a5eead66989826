// Stand-in for the logging web service that log archives are uploaded to: an HTTP server on this machine that keeps every upload as a file.
package logserver;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;

import com.sun.net.httpserver.HttpServer;

public class LogServer
{
	/**
	 * Listens on the port (0: a free one) of this machine; the body of every POST is kept in the
	 * folder under the name of its "file" query parameter (else the time of arrival) and answered
	 * with 200.
	 */
	public static HttpServer start(int port, final File folder) throws IOException
	{
		folder.mkdirs();
		HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
		server.createContext("/", exchange -> {
			if (!"POST".equals(exchange.getRequestMethod()))
			{
				exchange.sendResponseHeaders(405, -1);
				exchange.close();
				return;
			}
			String name = System.currentTimeMillis() + ".zip";
			String query = exchange.getRequestURI().getRawQuery();
			for (String pair : query == null ? new String[0] : query.split("&"))
				if (pair.startsWith("file="))
					name = new File(URLDecoder.decode(pair.substring(5), "UTF-8")).getName();
			Files.copy(exchange.getRequestBody(), new File(folder, name).toPath(), StandardCopyOption.REPLACE_EXISTING);
			byte[] answer = "OK".getBytes("UTF-8");
			exchange.sendResponseHeaders(200, answer.length);
			try (OutputStream out = exchange.getResponseBody())
			{
				out.write(answer);
			}
		});
		server.start();
		return server;
	}

	/** java logserver.LogServer [port [folder]]: port 8089 and folder log_server by default. */
	public static void main(String[] args) throws IOException
	{
		File folder = new File(args.length > 1 ? args[1] : "log_server");
		HttpServer server = start(args.length > 0 ? Integer.parseInt(args[0]) : 8089, folder);
		System.out.println("log server on port " + server.getAddress().getPort() + ", keeping uploads in " + folder.getAbsolutePath());
	}
}
