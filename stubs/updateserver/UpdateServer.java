// Stand-in for the online update server: answers from a local folder what the updater asks (versions.dat, module files) and refuses every licence request.
package updateserver;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;

import com.sun.net.httpserver.HttpServer;

public class UpdateServer
{
	/**
	 * java updateserver.UpdateServer PORT FOLDER: a GET of /versions.dat or of any other file path is answered with
	 * that file of FOLDER (404 when there is none); a request for permissions, registrations or a licence, and every
	 * request that is not a GET, is refused (403).
	 */
	public static void main(String[] args) throws IOException
	{
		final Path folder = Paths.get(args[1]).toAbsolutePath().normalize();
		HttpServer server = HttpServer.create(new InetSocketAddress("localhost", Integer.parseInt(args[0])), 0);
		server.createContext("/", exchange -> {
			String path = exchange.getRequestURI().getPath();
			Path file = folder.resolve(path.replaceFirst("^/+", "")).normalize();
			int status = 200;
			byte[] body;
			if (!"GET".equals(exchange.getRequestMethod()) || path.matches("(?i).*(permission|registration|licen[cs]e).*"))
			{
				status = 403;
				body = "refused".getBytes(StandardCharsets.UTF_8);
			}
			else if (file.startsWith(folder) && Files.isRegularFile(file))
				body = Files.readAllBytes(file);
			else
			{
				status = 404;
				body = "not found".getBytes(StandardCharsets.UTF_8);
			}
			exchange.sendResponseHeaders(status, body.length);
			try (OutputStream out = exchange.getResponseBody())
			{
				out.write(body);
			}
		});
		server.start();
		System.out.println("update server on http://localhost:" + server.getAddress().getPort() + " serving " + folder);
	}
}
