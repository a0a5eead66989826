/*
 * Starts the RemoteXML, RemoteSynchronisation and RemoteImage servlets once in an embedded Jetty,
 * on a temporary copy of the server folder, and exercises them over HTTP as their clients do.
 * RemoteXML calls go through remote: it builds the APPLICATION request, XORs it with KEY and turns
 * the XOR-ed, serialized answer back into an object with the codec. Sync calls post zips made by
 * request, and unzip reads their answers; image calls are plain GETs. All tests share the one
 * server and the one copied folder, so files that a test writes, such as logs or new image
 * archives, stay there for later tests.
 */
package welledex;

import static org.junit.Assert.*;

import java.io.*;
import java.net.HttpURLConnection;
import java.net.InetSocketAddress;
import java.net.URL;
import java.nio.file.*;
import java.util.*;
import java.util.zip.*;

import org.eclipse.jetty.server.Server;
import org.eclipse.jetty.server.ServerConnector;
import org.eclipse.jetty.servlet.ServletContextHandler;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

import AppServer.basic.PDAppServerListRow;
import welledex.application.*;

/** The three servlets in an embedded Jetty, on a copy of the data folder server/, driven over HTTP as their clients do. */
public class WelledexServletsTest
{
	/**
	 * The XOR key for RemoteXML bodies: byte i of a body is XOR-ed with key byte i modulo the key
	 * length.
	 */
	private static final byte[] KEY = "CKEY_PLACEHOLDER".getBytes();
	/**
	 * Serializes field values for the requests and deserializes the answers.
	 */
	private static final XMLServerApplication codec = new XMLServerApplication();
	/**
	 * The temporary copy of server/ that the servlets work on; tests read the files the servlets
	 * write from here.
	 */
	private static Path root;
	private static Server server;
	private static String base;

	@BeforeClass
	public static void start() throws Exception
	{
		root = Files.createTempDirectory("server");
		Path from = Paths.get("server");
		// Files.walk lists each directory before its contents, so Files.copy creates a folder
		// before any file is copied into it; the start folder itself is skipped because the
		// temporary directory already exists.
		try (java.util.stream.Stream<Path> files = Files.walk(from)) {
			for (Path f : (Iterable<Path>) files::iterator)
				if (!f.equals(from)) Files.copy(f, root.resolve(from.relativize(f).toString()));
		}
		String userDir = System.getProperty("user.dir");
		// user.dir points at the copy only while the server starts; setInitOrder(0) makes the
		// servlets load during start, so they initialise while it is set, and the old value is
		// restored afterwards.
		System.setProperty("user.dir", root.toString());
		// Port 0 lets the system choose a free port, which is read back from the connector once
		// the server is running.
		server = new Server(new InetSocketAddress("127.0.0.1", 0));
		ServletContextHandler context = new ServletContextHandler(ServletContextHandler.SESSIONS);
		for (Class c : new Class[] {RemoteXML.class, RemoteSynchronisation.class, RemoteImage.class})
			context.addServlet(c, "/" + c.getSimpleName()).setInitOrder(0);
		server.setHandler(context);
		server.start();
		System.setProperty("user.dir", userDir);
		base = "http://127.0.0.1:" + ((ServerConnector) server.getConnectors()[0]).getLocalPort() + "/";
	}

	@AfterClass
	public static void stop() throws Exception { server.stop(); }

	@Test
	public void recordIsCreatedReadEditedListedAndDeletedThroughRemoteXML() throws Exception
	{
		String fields = "USER_ID;MECHANIC_NAME";
		// newRecord takes the values as one string, a { followed by each serialized value and a $,
		// in the order of field_names; the answer is the new record id as text.
		int id = Integer.parseInt((String) remote("getRecordData", "object", "WOW_MechanicsRecord", "function_type", "newRecord",
				"field_names", fields, "field_values", "{" + codec.serializeObject("u7") + "$" + codec.serializeObject("Anna") + "$"));
		assertTrue(id > 0);
		Object[] read = {"getRecordData", "object", "WOW_MechanicsRecord", "function_type", "getFieldsByRecordID", "field_names", fields, "recordID", "" + id};
		// The same read request is reused after the delete, where it must answer null.
		assertArrayEquals(new String[] {"u7", "Anna"}, (String[]) remote(read));
		// editRecord answers 0 and here changes only MECHANIC_NAME; this time its field_values
		// have no leading {.
		assertEquals("0", remote("getRecordData", "object", "WOW_MechanicsRecord", "function_type", "editRecord", "recordID", "" + id,
				"field_names", "MECHANIC_NAME", "field_values", codec.serializeObject("Berta") + "$"));

		// an earlier request's filter doesn't narrow a later list
		assertEquals(0, ((PDAppServerListRow[]) remote("getListData", "object", "WOW_MechanicsList", "fields", "MECHANIC_NAME",
				"filtercount", "1", "filter0", "USER_ID:0:none", "minIndex", "0", "maxIndex", "10")).length);
		// With the u7 filter only the record made above matches, now carrying its edited name.
		PDAppServerListRow[] rows = (PDAppServerListRow[]) remote("getListData", "object", "WOW_MechanicsList", "fields", "MECHANIC_NAME",
				"filtercount", "1", "filter0", "USER_ID:0:u7", "minIndex", "0", "maxIndex", "10");
		assertEquals(1, rows.length);
		assertEquals(id, rows[0].row_id);
		assertArrayEquals(new String[] {"Berta"}, rows[0].row_data);
		assertArrayEquals(new String[] {"Berta"}, (String[]) remote("getSelectData", "object", "WOW_MechanicsList", "field_names", "MECHANIC_NAME",
				"filtercount", "1", "filter0", "USER_ID:0:u7", "recordID", "" + id));

		assertEquals("0", remote("getRecordData", "object", "WOW_MechanicsRecord", "function_type", "deleteRecord", "recordID", "" + id));
		assertNull(remote(read));

		// an unknown function is answered by the plain (not XOR-ed) error; a missing module's type by an empty answer
		assertTrue(new String(http("RemoteXML", xor("<APPLICATION><FUNCTION name=\"noSuch\"/><PARAMS></PARAMS></APPLICATION>"))).startsWith("<ERROR>"));
		assertEquals(0, http("RemoteXML", xor("<APPLICATION><FUNCTION name=\"getADXMLListData\"/><PARAMS><PARAM name=\"object\">x</PARAM></PARAMS></APPLICATION>")).length);
	}

	@Test
	public void functionLogsAreSavedAndClientsyncSendsOnlyTheChangedFile() throws Exception
	{
		assertEquals("available", new String(http("RemoteSynchronisation?function=checkServer", null)));
		// A login with an empty session answers a zip whose response.xml carries the new session
		// value, which the regex below takes out.
		String login = unzip(http("RemoteSynchronisation", request("<FUNCTION name=\"login\" /><SESSION value=\"\" />", null))).get("response.xml");
		String session = login.replaceAll(".*<SESSION value=\"([^\"]*)\".*", "$1");

		ByteArrayOutputStream logs = new ByteArrayOutputStream();
		try (ZipOutputStream zip = new ZipOutputStream(logs)) {
			zip.putNextEntry(new ZipEntry("client.log"));
			zip.write("started".getBytes());
		}
		// The function logs travel as a zip inside the request zip, and client.log must land under
		// logs/ in the copied folder.
		http("RemoteSynchronisation", request("<FUNCTION name=\"functionLogs\" /><SESSION value=\"" + session + "\" />", logs.toByteArray()));
		assertEquals("started", new String(Files.readAllBytes(root.resolve("logs/client.log"))));

		// version.txt is sent with its real CRC and readme.txt with 1, so only readme.txt must
		// come back in the update; the names use the platform separator, as the entry name
		// expected below does.
		String sync = unzip(http("RemoteSynchronisation", request("<FUNCTION name=\"clientsync\" /><SESSION value=\"" + session + "\" />"
				+ "<FILE name=\"program" + File.separator + "version.txt\" crc=\"" + crc(root.resolve("program/version.txt")) + "\" />"
				+ "<FILE name=\"program" + File.separator + "readme.txt\" crc=\"1\" />", null))).get("response.xml");
		// getData fetches the update prepared by clientsync, and the sync response must have
		// announced its byte length in file_length.
		byte[] update = http("RemoteSynchronisation", request("<FUNCTION name=\"getData\" /><SESSION value=\"" + session + "\" />", null));
		assertEquals(sync, sync.replaceAll(".*file_length\">(-?\\d+)<.*", "$1"), "" + update.length);
		assertEquals(Collections.singleton("program" + File.separator + "readme.txt"), unzip(update).keySet());
	}

	/** The older protocol's plain posts: the login that offers function logs, then the logs. */
	@Test
	public void theOlderProtocolSavesTheFunctionLogsItsLoginOffers() throws Exception
	{
		// The older protocol posts bare bodies: first the login param that offers function logs,
		// then the log zip itself, which is saved at the top of the copied folder rather than
		// under logs/.
		http("RemoteSynchronisation", "<PARAM name=\"functionlogs_available\">true</PARAM>".getBytes());
		ByteArrayOutputStream logs = new ByteArrayOutputStream();
		try (ZipOutputStream zip = new ZipOutputStream(logs)) {
			zip.putNextEntry(new ZipEntry("function.log"));
			zip.write("brakes opened".getBytes());
		}
		http("RemoteSynchronisation", logs.toByteArray());
		assertEquals("brakes opened", new String(Files.readAllBytes(root.resolve("function.log"))));
	}

	@Test
	public void eachClientGetsTheUpdateOfItsOwnClientsync() throws Exception
	{
		String[] sessions = new String[2], syncs = new String[2];
		// Two logins give two sessions; each then syncs, and only the first session's update is
		// fetched, which must match the length its own sync announced.
		for (int i = 0; i < 2; i++)
			sessions[i] = unzip(http("RemoteSynchronisation", request("<FUNCTION name=\"login\" /><SESSION value=\"\" />", null))).get("response.xml").replaceAll(".*<SESSION value=\"([^\"]*)\".*", "$1");
		for (int i = 0; i < 2; i++)
			syncs[i] = unzip(http("RemoteSynchronisation", request("<FUNCTION name=\"clientsync\" /><SESSION value=\"" + sessions[i] + "\" />"
					+ "<FILE name=\"program" + File.separator + "readme.txt\" crc=\"1\" />", null))).get("response.xml");
		byte[] update = http("RemoteSynchronisation", request("<FUNCTION name=\"getData\" /><SESSION value=\"" + sessions[0] + "\" />", null));
		assertEquals(syncs[0], syncs[0].replaceAll(".*file_length\">(-?\\d+)<.*", "$1"), "" + update.length);
	}

	@Test
	public void imageIsServedFromTheNewestDeliveryOfItsArchive() throws Exception
	{
		// images/parts is a zip archive; the image path goes in the query string, and the archive
		// entry must be served byte for byte.
		try (ZipFile archive = new ZipFile(root.resolve("images/parts").toFile())) {
			byte[] gif = archive.getInputStream(archive.getEntry("wheel.gif")).readAllBytes();
			assertArrayEquals(gif, http("RemoteImage?/images/parts/wheel.gif", null));
		}
		// An entry missing from the archive answers an empty body.
		assertEquals(0, http("RemoteImage?/images/parts/missing.gif", null).length);

		// parts.dir.1 and parts.dir.2 are written after the base archive; number 2 has both the
		// higher suffix and the later write, and its text must be served.
		for (int n = 1; n <= 2; n++) {
			try (ZipOutputStream zip = new ZipOutputStream(new FileOutputStream(root.resolve("images/parts.dir." + n).toFile()))) {
				zip.putNextEntry(new ZipEntry("wheel.gif"));
				zip.write(("delivery " + n).getBytes());
			}
		}
		assertEquals("delivery 2", new String(http("RemoteImage?/images/parts/wheel.gif", null)));
	}

	/** Sends an XOR-ed RemoteXML request with the given name/value params and returns the deserialized answer. */
	private static Object remote(Object... functionAndParams) throws Exception
	{
		// Index 0 is the function name, followed by name/value pairs; a name without its value
		// throws ArrayIndexOutOfBoundsException.
		StringBuilder xml = new StringBuilder("<APPLICATION><FUNCTION name=\"" + functionAndParams[0] + "\"/><PARAMS>");
		for (int i = 1; i < functionAndParams.length; i += 2)
			xml.append("<PARAM name=\"" + functionAndParams[i] + "\">" + functionAndParams[i + 1] + "</PARAM>");
		// XOR with the same key restores the bytes, so xor both encodes the request and decodes
		// the answer before the text goes to the codec.
		byte[] answer = xor(new String(http("RemoteXML", xor(xml + "</PARAMS></APPLICATION>"))));
		return codec.deSerializeObject(new String(answer));
	}

	private static byte[] xor(String text)
	{
		byte[] b = text.getBytes();
		// Applying this twice from offset 0 gives back the input, because a ^ k ^ k is a; text is
		// turned into bytes with the platform charset.
		for (int i = 0; i < b.length; i++) b[i] ^= KEY[i % KEY.length];
		return b;
	}

	/** A sync request: a zip with request.xml and, if given, Functionlogs.zip. */
	private static byte[] request(String body, byte[] functionLogs) throws IOException
	{
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		try (ZipOutputStream zip = new ZipOutputStream(out)) {
			zip.putNextEntry(new ZipEntry("request.xml"));
			// The body goes inside a CS_SYNC element as the entry request.xml; Functionlogs.zip is
			// added only when logs are given.
			zip.write(("<CS_SYNC>" + body + "</CS_SYNC>").getBytes());
			if (functionLogs != null) {
				zip.putNextEntry(new ZipEntry("Functionlogs.zip"));
				zip.write(functionLogs);
			}
		}
		return out.toByteArray();
	}

	private static Map<String, String> unzip(byte[] zip) throws IOException
	{
		Map<String, String> entries = new HashMap<>();
		try (ZipInputStream in = new ZipInputStream(new ByteArrayInputStream(zip))) {
			// Entries are read as text with the platform charset, and a repeated name keeps its
			// last entry.
			for (ZipEntry e; (e = in.getNextEntry()) != null; ) entries.put(e.getName(), new String(in.readAllBytes()));
		}
		return entries;
	}

	/** The servlet's checksum: CRC32 over the whole 10000-byte buffer after every read, the last (empty) one too. */
	private static long crc(Path file) throws IOException
	{
		CRC32 crc = new CRC32();
		// CRC32 over the file's whole content in a single update.
		crc.update(Files.readAllBytes(file));
		return crc.getValue();
	}

	/** A GET (body null) or a POST of the body; returns the answer's body. */
	private static byte[] http(String path, byte[] body) throws IOException
	{
		HttpURLConnection c = (HttpURLConnection) new URL(base + path).openConnection();
		// Writing a body makes HttpURLConnection send a POST; without one it sends a GET.
		if (body != null) {
			c.setDoOutput(true);
			c.getOutputStream().write(body);
		}
		// An error status (400 and above) makes getInputStream throw an IOException, which fails
		// the calling test.
		try (InputStream in = c.getInputStream()) {
			return in.readAllBytes();
		}
	}
}
