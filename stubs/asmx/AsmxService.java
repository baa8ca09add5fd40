// Replacement for the app's two ASMX web services (Service.asmx and DigitalSaralRogopchar.asmx),
// which can't be reached here. One HTTP server on loopback answers both: it dispatches on the
// SOAPAction header, as ASMX does, reads its rows from data.txt beside this file, filters them by
// the request's parameters and answers in the .NET DataSet shape. start() points the JVM's
// http.proxyHost and http.proxyPort at it, so the app's URLs stay as they are written.
package asmx;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

public final class AsmxService {
	private static final String NAMESPACE = "http://tempuri.org/";
	private final Map<String, List<Map<String, String>>> tables = new HashMap<String, List<Map<String, String>>>();

	/** Reads the tables of data.txt: a "[Name]" line, a line of column names, then one row a line, tab-separated. */
	AsmxService(List<String> lines) {
		List<Map<String, String>> table = null;
		String[] columns = null;
		for (String line : lines) {
			if (line.isEmpty() || line.startsWith("#")) {
				continue;
			}
			if (line.startsWith("[")) {
				table = new ArrayList<Map<String, String>>();
				tables.put(line.substring(1, line.length() - 1), table);
				columns = null;
			} else if (columns == null) {
				columns = line.split("\t");
			} else {
				Map<String, String> row = new LinkedHashMap<String, String>();
				String[] cells = line.split("\t");
				for (int i = 0; i < columns.length; i++) {
					row.put(columns[i], cells[i]);
				}
				table.add(row);
			}
		}
	}

	public static HttpServer start() throws IOException {
		return start(Files.readAllLines(Paths.get("stubs/asmx/data.txt")));
	}

	/** Serves the given lines, in data.txt's form, instead of data.txt. */
	public static HttpServer start(List<String> lines) throws IOException {
		AsmxService service = new AsmxService(lines);
		HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
		server.createContext("/", service::handle);
		server.start();
		System.setProperty("http.proxyHost", "127.0.0.1");
		System.setProperty("http.proxyPort", String.valueOf(server.getAddress().getPort()));
		return server;
	}

	private void handle(HttpExchange exchange) throws IOException {
		String method = exchange.getRequestHeaders().getFirst("SOAPAction").replace("\"", "").replace(NAMESPACE, "");
		String body;
		int status = 200;
		try {
			Map<String, String> parameters = parameters(exchange, method);
			StringBuilder rows = new StringBuilder();
			int id = 0;
			for (Map<String, String> row : rows(method, parameters)) {
				rows.append("<Table diffgr:id=\"Table").append(++id).append("\">");
				for (Map.Entry<String, String> cell : row.entrySet()) {
					rows.append('<').append(cell.getKey()).append('>').append(escape(cell.getValue()))
							.append("</").append(cell.getKey()).append('>');
				}
				rows.append("</Table>");
			}
			body = "<" + method + "Response xmlns=\"" + NAMESPACE + "\"><" + method + "Result>"
					+ "<xs:schema id=\"NewDataSet\" xmlns:xs=\"http://www.w3.org/2001/XMLSchema\"/>"
					+ "<diffgr:diffgram xmlns:diffgr=\"urn:schemas-microsoft-com:xml-diffgram-v1\">"
					+ "<NewDataSet xmlns=\"\">" + rows + "</NewDataSet></diffgr:diffgram>"
					+ "</" + method + "Result></" + method + "Response>";
		} catch (Exception e) {
			status = 500;
			body = "<soap:Fault><faultcode>soap:Client</faultcode><faultstring>" + escape(e.toString())
					+ "</faultstring></soap:Fault>";
		}
		byte[] reply = ("<?xml version=\"1.0\" encoding=\"utf-8\"?><soap:Envelope xmlns:soap=\"http://schemas.xmlsoap.org/soap/envelope/\">"
				+ "<soap:Body>" + body + "</soap:Body></soap:Envelope>").getBytes(StandardCharsets.UTF_8);
		exchange.getResponseHeaders().set("Content-Type", "text/xml; charset=utf-8");
		exchange.sendResponseHeaders(status, reply.length);
		try (OutputStream out = exchange.getResponseBody()) {
			out.write(reply);
		}
	}

	/** The parameters of the request's method element, by name; a body without that element is refused. */
	private static Map<String, String> parameters(HttpExchange exchange, String method) throws Exception {
		DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
		factory.setNamespaceAware(true);
		Element envelope = factory.newDocumentBuilder().parse(exchange.getRequestBody()).getDocumentElement();
		if (envelope.getElementsByTagNameNS(NAMESPACE, method).getLength() == 0) {
			throw new IllegalArgumentException("The request element " + method + " is missing");
		}
		Map<String, String> parameters = new HashMap<String, String>();
		NodeList values = envelope.getElementsByTagNameNS(NAMESPACE, "*");
		for (int i = 0; i < values.getLength(); i++) {
			parameters.put(values.item(i).getLocalName(), values.item(i).getTextContent());
		}
		return parameters;
	}

	private List<Map<String, String>> rows(String method, Map<String, String> parameters) {
		switch (method) {
		case "GetNoticeBoardAll":
			return tables.get("Notice");
		case "GetQType":
			return tables.get("QType");
		case "GetAppDetails":
			return tables.get("App");
		case "GetSubject":
			return select("Subject", parameters, "StdCode");
		case "GetChapterEng":
			List<Map<String, String>> chapters = new ArrayList<Map<String, String>>();
			for (Map<String, String> chapter : select("Chapter", parameters, "StdCode", "SubCode")) {
				Map<String, String> row = new LinkedHashMap<String, String>(chapter);
				Map<String, String> filter = new HashMap<String, String>(parameters);
				filter.put("ChapterCode", chapter.get("ChapterCode"));
				row.put("ChapterTotRec", String.valueOf(select("Question", filter, "StdCode", "SubCode", "QTypeCode", "ChapterCode").size()));
				chapters.add(row);
			}
			return chapters;
		case "GetQuestionEng":
			return select("Question", parameters, "StdCode", "SubCode", "QTypeCode", "ChapterCode");
		default:
			throw new IllegalArgumentException("Unknown SOAPAction: " + method);
		}
	}

	/**
	 * The rows of a table whose integer columns match the parameters of the same names; a
	 * parameter may hold a comma list of values. A missing or unparsable one throws.
	 */
	private List<Map<String, String>> select(String table, Map<String, String> parameters, String... keys) {
		List<Map<String, String>> rows = new ArrayList<Map<String, String>>();
		List<List<Integer>> wanted = new ArrayList<List<Integer>>();
		for (String key : keys) {
			List<Integer> values = new ArrayList<Integer>();
			for (String value : String.valueOf(parameters.get(key)).split(",")) {
				values.add(Integer.parseInt(value.trim()));
			}
			wanted.add(values);
		}
		for (Map<String, String> row : tables.get(table)) {
			boolean match = true;
			for (int i = 0; i < keys.length; i++) {
				match &= wanted.get(i).contains(Integer.parseInt(row.get(keys[i])));
			}
			if (match) {
				rows.add(row);
			}
		}
		return rows;
	}

	private static String escape(String text) {
		return text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
	}
}
