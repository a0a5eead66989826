// Stand-in for the vehicle registration (VRM) lookup web service: answers a plate with the vehicles of a local data file.
package vrmservice;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.List;

import com.sun.net.httpserver.HttpServer;

/**
 * Serves GET .../strB2BGetVehicleByVRM?...&strVRM=<plate> on localhost. The data file is a table:
 * its first line names the answer's fields, separated by ';', each further line is one vehicle
 * (first field the plate). The answer is <Vehicles> with one <Vehicle> per matching line, each
 * field an element; an unknown plate gives <Vehicles></Vehicles>.
 */
public class VrmService
{
	/** Arguments: port (0: any free one) and data file; prints the URL base to set as rac.vrm.url. */
	public static void main(String[] args) throws IOException
	{
		HttpServer server = start(Integer.parseInt(args[0]), args[1]);
		System.out.println("http://localhost:" + server.getAddress().getPort());
	}

	public static HttpServer start(int port, final String dataFile) throws IOException
	{
		HttpServer server = HttpServer.create(new InetSocketAddress("localhost", port), 0);
		server.createContext("/CarweBVrrB2Bproxy/carwebVrrWebService.asmx/strB2BGetVehicleByVRM", exchange -> {
			String plate = "";
			String query = exchange.getRequestURI().getRawQuery();
			for (String pair : (query == null) ? new String[0] : query.split("&"))
			{
				if (pair.startsWith("strVRM="))
					plate = URLDecoder.decode(pair.substring(7), StandardCharsets.UTF_8).replace(" ", "");
			}
			List<String> lines = Files.readAllLines(Paths.get(dataFile), StandardCharsets.UTF_8);
			String[] fields = lines.get(0).split(";");
			StringBuilder xml = new StringBuilder("<?xml version=\"1.0\" encoding=\"utf-8\"?><Vehicles>");
			for (String line : lines.subList(1, lines.size()))
			{
				String[] values = line.split(";", -1);
				if (!values[0].replace(" ", "").equalsIgnoreCase(plate))
					continue;
				xml.append("<Vehicle>");
				for (int i = 0; i < fields.length && i < values.length; i++)
					xml.append("<" + fields[i] + ">" + values[i].replace("&", "&amp;").replace("<", "&lt;") + "</" + fields[i] + ">");
				xml.append("</Vehicle>");
			}
			byte[] body = xml.append("</Vehicles>").toString().getBytes(StandardCharsets.UTF_8);
			exchange.getResponseHeaders().set("Content-Type", "text/xml; charset=utf-8");
			exchange.sendResponseHeaders(200, body.length);
			try (OutputStream out = exchange.getResponseBody())
			{
				out.write(body);
			}
		});
		server.start();
		return server;
	}
}
