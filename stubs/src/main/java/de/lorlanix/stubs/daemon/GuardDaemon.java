/* Stand-in for the guard daemon, which can't be had: its SOAP port at https://127.0.0.1:50359. */
package de.lorlanix.stubs.daemon;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.security.KeyStore;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;
import java.util.stream.Stream;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;
import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Node;

/**
 * Reads NumDaemons, AccessMask, IncludePath, ExcludePath and LogTo from its config file and
 * watches the include paths: each new or changed file counts as scanned, one starting with the
 * EICAR test string counts as blocked and is logged to LogTo.
 */
public class GuardDaemon implements HttpHandler {

	/** The daemon's self-signed key; the client trusts it as its javax.net.ssl.trustStore. */
	public static final String KEYSTORE = "/usr/lib/LorlaNix/gui/cert/avguard.jks";
	public static final String PASSWORD = "avguard";

	private static final String EICAR = "X5O!P%@AP[4\\PZX54(P^)7CC)7}$EICAR" + "-STANDARD-ANTIVIRUS-TEST-FILE!$H+H*";
	private static final String SOAPENV = "http://schemas.xmlsoap.org/soap/envelope/";

	private final File conffile;
	private final Timer timer = new Timer(true);
	private HttpsServer server;

	private int numDaemons, accessMask;
	private List<String> include, exclude;
	private String logTo, lastFile;
	private long files, bytes, blocked;
	private boolean logChanged, baseline;
	private Map<Path, String> seen = new HashMap<>();

	public GuardDaemon(String conffile) {
		this.conffile = new File(conffile).getAbsoluteFile();
	}

	public static void main(String[] args) throws Exception {
		new GuardDaemon(args.length > 0 ? args[0] : "/etc/avguard.conf").start();
	}

	private synchronized void start() throws Exception {
		readConfig();
		scan();
		server = HttpsServer.create(new InetSocketAddress("127.0.0.1", 50359), 0);
		server.setHttpsConfigurator(new HttpsConfigurator(sslContext()));
		server.createContext("/", this);
		server.start();
		timer.schedule(new TimerTask() {
			public void run() {
				scan();
			}
		}, 500, 500);
	}

	/** Ends the daemon; once the server is stopped the JVM of a daemon started by main exits. */
	private void stop() {
		timer.cancel();
		server.stop(0);
	}

	private synchronized void readConfig() throws IOException {
		List<String> lines = Files.readAllLines(conffile.toPath(), StandardCharsets.ISO_8859_1);
		numDaemons = 3;
		accessMask = 3;
		include = new ArrayList<>();
		exclude = new ArrayList<>();
		logTo = null;
		for (String line : lines) {
			String[] entry = line.trim().split("\\s+", 2);
			if (entry.length < 2) continue;
			switch (entry[0]) {
				case "NumDaemons": numDaemons = Integer.parseInt(entry[1]); break;
				case "AccessMask": accessMask = Integer.parseInt(entry[1]); break;
				case "IncludePath": include.add(entry[1]); break;
				case "ExcludePath": exclude.add(entry[1]); break;
				case "LogTo": logTo = entry[1]; break;
			}
		}
		// files already in the (new) include paths are not counted as scanned
		baseline = true;
	}

	private synchronized void scan() {
		Map<Path, String> last = seen;
		seen = new HashMap<>();
		for (String root : include) {
			try (Stream<Path> paths = Files.walk(Paths.get(root))) {
				paths.filter(Files::isRegularFile).forEach(p -> check(p, last));
			} catch (Exception e) {
			}
		}
		baseline = false;
	}

	private void check(Path p, Map<Path, String> last) {
		for (String path : exclude) {
			if (p.startsWith(path)) return;
		}
		File f = p.toFile();
		String stamp = f.lastModified() + " " + f.length();
		seen.put(p, stamp);
		if (baseline || stamp.equals(last.get(p))) return;
		files++;
		bytes += f.length();
		lastFile = p.toString();
		try (InputStream in = new FileInputStream(f)) {
			if (!new String(in.readNBytes(128), StandardCharsets.ISO_8859_1).startsWith(EICAR)) return;
		} catch (IOException e) {
			return;
		}
		blocked++;
		if (logTo == null) return;
		try (FileWriter log = new FileWriter(logTo, true)) {
			log.write(new Date() + " avguard: access to " + p + " blocked (Eicar-Test-Signature)\n");
			logChanged = true;
		} catch (IOException e) {
		}
	}

	private synchronized String answer(String operation) throws Exception {
		switch (operation) {
			case "getCurrentConffile": return part("return", "string", conffile.getPath());
			case "getLogChanged":
				boolean changed = logChanged;
				logChanged = false;
				return part("return", "boolean", changed);
			case "getCurrentStats":
				return part("numDaemons", "int", numDaemons) + part("accessMask", "int", accessMask)
						+ part("scannedFiles", "long", files) + part("scannedBytes", "long", bytes)
						+ part("blockedCount", "long", blocked);
			case "ping": return part("return", "int", 1);
			case "reload": readConfig(); return "";
			case "stop": return "";
			case "getLastScannedFile": return part("return", "string", lastFile);
		}
		throw new IllegalArgumentException("unknown operation " + operation);
	}

	private static String part(String name, String type, Object value) {
		if (value == null) return "<" + name + " xsi:nil=\"true\"/>";
		String text = value.toString().replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
		return "<" + name + " xsi:type=\"xsd:" + type + "\">" + text + "</" + name + ">";
	}

	public void handle(HttpExchange exchange) throws IOException {
		String operation = null, body;
		int status = 200;
		try {
			DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
			factory.setNamespaceAware(true);
			Node call = factory.newDocumentBuilder().parse(exchange.getRequestBody())
					.getElementsByTagNameNS(SOAPENV, "Body").item(0).getFirstChild();
			while (call.getNodeType() != Node.ELEMENT_NODE) call = call.getNextSibling();
			operation = call.getLocalName();
			body = "<ns:" + operation + "Response xmlns:ns=\"urn:avguard\" soapenv:encodingStyle=\"http://schemas.xmlsoap.org/soap/encoding/\">"
					+ answer(operation) + "</ns:" + operation + "Response>";
		} catch (Exception e) {
			status = 500;
			body = "<soapenv:Fault><faultcode>soapenv:Server</faultcode><faultstring>" + e + "</faultstring></soapenv:Fault>";
		}
		byte[] reply = ("<?xml version=\"1.0\" encoding=\"UTF-8\"?><soapenv:Envelope xmlns:soapenv=\"" + SOAPENV
				+ "\" xmlns:xsd=\"http://www.w3.org/2001/XMLSchema\" xmlns:xsi=\"http://www.w3.org/2001/XMLSchema-instance\"><soapenv:Body>"
				+ body + "</soapenv:Body></soapenv:Envelope>").getBytes(StandardCharsets.UTF_8);
		exchange.getResponseHeaders().set("Content-Type", "text/xml; charset=utf-8");
		exchange.sendResponseHeaders(status, reply.length);
		try (OutputStream out = exchange.getResponseBody()) {
			out.write(reply);
		}
		if ("stop".equals(operation)) new Thread(this::stop).start();
	}

	private static SSLContext sslContext() throws Exception {
		if (!new File(KEYSTORE).exists()) {
			new File(KEYSTORE).getParentFile().mkdirs();
			new ProcessBuilder(System.getProperty("java.home") + "/bin/keytool", "-genkeypair", "-alias", "avguard",
					"-keyalg", "RSA", "-dname", "CN=127.0.0.1", "-validity", "3650", "-storetype", "JKS",
					"-keystore", KEYSTORE, "-storepass", PASSWORD, "-keypass", PASSWORD).inheritIO().start().waitFor();
		}
		KeyStore store = KeyStore.getInstance("JKS");
		try (InputStream in = new FileInputStream(KEYSTORE)) {
			store.load(in, PASSWORD.toCharArray());
		}
		KeyManagerFactory keys = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
		keys.init(store, PASSWORD.toCharArray());
		SSLContext context = SSLContext.getInstance("TLS");
		context.init(keys.getKeyManagers(), null, null);
		return context;
	}
}
