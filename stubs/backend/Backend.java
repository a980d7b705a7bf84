// Stands in for the app's PHP backend (/index.php?app=…&ac=…&ts=…, POSTed forms, JSON answers), its pictures,
// pages and update file: a small HTTP server on a plain socket. Start alone: java -cp <classpath> backend.Backend 8088
package backend;

import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.zip.CRC32;
import java.util.zip.Deflater;
import java.util.zip.DeflaterOutputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import org.json.JSONArray;
import org.json.JSONObject;
import org.json.JSONTokener;

public class Backend {

	public interface Handler {
		Object handle(Req r) throws Exception;
	}

	public static final class Req {
		public Map<String, String> form = new HashMap<String, String>();
		public Map<String, String> query = new HashMap<String, String>();
		public String path;
		/** The request's Host header ("127.0.0.1:<port>"), for picture and page URLs. */
		public String host;
		public Backend server;

		public String p(String name) {
			String v = form.get(name);
			if (v == null)
				v = query.get(name);
			return v == null ? "" : v;
		}

		public int i(String name) {
			try {
				return Integer.parseInt(p(name).trim());
			} catch (NumberFormatException e) {
				return 0;
			}
		}
	}

	private final ServerSocket socket;
	private final ExecutorService pool;
	private final Map<String, Handler> routes = new HashMap<String, Handler>();
	public final CatalogueApi catalogue;
	public final UserApi users;

	private Backend(int port) throws IOException {
		socket = new ServerSocket(port, 50, InetAddress.getByName("127.0.0.1"));
		pool = Executors.newCachedThreadPool(run -> {
			Thread t = new Thread(run, "backend");
			t.setDaemon(true);
			return t;
		});
		catalogue = new CatalogueApi(this);
		users = new UserApi(this);
	}

	public static Backend start(int port) throws IOException {
		Backend b = new Backend(port);
		b.pool.execute(b::accept);
		return b;
	}

	public int port() {
		return socket.getLocalPort();
	}

	public String url() {
		return "http://127.0.0.1:" + port();
	}

	public void stop() {
		try {
			socket.close();
		} catch (IOException e) {
		}
		pool.shutdownNow();
	}

	public void route(String app, String ac, String ts, Handler h) {
		routes.put(app + "/" + ac + "/" + ts, h);
	}

	public static void main(String[] args) throws Exception {
		Backend b = start(Integer.parseInt(args[0]));
		System.out.println(b.url());
		Thread.currentThread().join();
	}

	private void accept() {
		while (!socket.isClosed()) {
			try {
				Socket s = socket.accept();
				pool.execute(() -> serve(s));
			} catch (IOException e) {
			}
		}
	}

	/**
	 * One HTTP/1.1 exchange per connection, on a plain socket: the JDK's com.sun.net.httpserver finds no context for
	 * the app's "//index.php" (it reads "//index.php" as a host name), so requests are read here.
	 */
	private void serve(Socket s) {
		try (Socket c = s) {
			InputStream in = new BufferedInputStream(c.getInputStream());
			String target = line(in).split(" ")[1];
			Map<String, String> headers = new HashMap<String, String>();
			for (String h = line(in); !h.isEmpty(); h = line(in))
				headers.put(h.substring(0, h.indexOf(':')).trim().toLowerCase(), h.substring(h.indexOf(':') + 1).trim());
			byte[] body = new byte[Integer.parseInt(headers.getOrDefault("content-length", "0"))];
			new DataInputStream(in).readFully(body);
			Req r = new Req();
			r.server = this;
			r.path = target.contains("?") ? target.substring(0, target.indexOf('?')) : target;
			r.host = headers.getOrDefault("host", "127.0.0.1:" + port());
			parse(target.contains("?") ? target.substring(target.indexOf('?') + 1) : null, r.query);
			parse(new String(body, StandardCharsets.UTF_8), r.form);
			try {
				answer(c.getOutputStream(), 200, dispatch(r));
			} catch (Exception e) {
				e.printStackTrace();
				answer(c.getOutputStream(), 500, "<html><body>" + e + "</body></html>");
			}
		} catch (Exception e) {
		}
	}

	private static String line(InputStream in) throws IOException {
		ByteArrayOutputStream b = new ByteArrayOutputStream();
		for (int ch = in.read(); ch != -1 && ch != '\n'; ch = in.read())
			if (ch != '\r')
				b.write(ch);
		return b.toString("UTF-8");
	}

	private Object dispatch(Req r) throws Exception {
		String path = r.path.replaceAll("^/+", "/");
		if (path.equals("/index.php")) {
			Handler h = routes.get(r.p("app") + "/" + r.p("ac") + "/" + r.p("ts"));
			if (h == null)
				h = routes.get(r.p("app") + "/" + r.p("ac") + "/null");
			return h == null ? new JSONObject().put("status", 0).put("msg", "unknown") : h.handle(r);
		}
		if (path.startsWith("/pic/") && path.endsWith(".png"))
			return png(path.hashCode() & 0xffffff);
		if (path.startsWith("/upload/")) {
			Path f = Paths.get("target", "backend-upload", path.substring(8));
			if (Files.isRegularFile(f))
				return Files.readAllBytes(f);
		}
		if (path.equals("/d/file/AndroidNew/taojingxuan.apk"))
			return apk();
		return null;
	}

	private static void parse(String s, Map<String, String> into) throws IOException {
		if (s == null || s.isEmpty())
			return;
		for (String pair : s.split("&")) {
			int eq = pair.indexOf('=');
			String k = eq < 0 ? pair : pair.substring(0, eq), v = eq < 0 ? "" : pair.substring(eq + 1);
			into.put(URLDecoder.decode(k, "UTF-8"), URLDecoder.decode(v, "UTF-8"));
		}
	}

	private static void answer(OutputStream out, int code, Object o) throws IOException {
		byte[] body;
		String type;
		if (o == null) {
			code = 404;
			body = "not found".getBytes(StandardCharsets.UTF_8);
			type = "text/plain; charset=utf-8";
		} else if (o instanceof byte[]) {
			body = (byte[]) o;
			type = body.length > 3 && body[1] == 'P' && body[2] == 'N' && body[3] == 'G' ? "image/png" : "application/octet-stream";
		} else {
			String s = o.toString();
			body = s.getBytes(StandardCharsets.UTF_8);
			type = o instanceof JSONObject || o instanceof JSONArray || !s.startsWith("<") ? "application/json; charset=utf-8"
					: "text/html; charset=utf-8";
		}
		out.write(("HTTP/1.1 " + code + (code == 200 ? " OK" : code == 404 ? " Not Found" : " Server Error") + "\r\nContent-Type: " + type
				+ "\r\nContent-Length: " + body.length + "\r\nConnection: close\r\n\r\n").getBytes(StandardCharsets.US_ASCII));
		out.write(body);
		out.flush();
	}

	/** A 16×16 PNG of one colour (rgb). */
	static byte[] png(int rgb) throws IOException {
		ByteArrayOutputStream pixels = new ByteArrayOutputStream();
		DeflaterOutputStream z = new DeflaterOutputStream(pixels, new Deflater());
		for (int y = 0; y < 16; y++) {
			z.write(0);
			for (int x = 0; x < 16; x++)
				z.write(new byte[] { (byte) (rgb >> 16), (byte) (rgb >> 8), (byte) rgb });
		}
		z.close();
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		out.write(new byte[] { (byte) 0x89, 'P', 'N', 'G', '\r', '\n', 0x1a, '\n' });
		chunk(out, "IHDR", new byte[] { 0, 0, 0, 16, 0, 0, 0, 16, 8, 2, 0, 0, 0 });
		chunk(out, "IDAT", pixels.toByteArray());
		chunk(out, "IEND", new byte[0]);
		return out.toByteArray();
	}

	private static void chunk(ByteArrayOutputStream out, String type, byte[] data) throws IOException {
		DataOutputStream d = new DataOutputStream(out);
		d.writeInt(data.length);
		CRC32 crc = new CRC32();
		crc.update(type.getBytes(StandardCharsets.US_ASCII));
		crc.update(data);
		d.write(type.getBytes(StandardCharsets.US_ASCII));
		d.write(data);
		d.writeInt((int) crc.getValue());
	}

	/** The update package: a small zip naming the version the catalogue's site data announces. */
	private byte[] apk() throws Exception {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		ZipOutputStream zip = new ZipOutputStream(out);
		zip.putNextEntry(new ZipEntry("version.txt"));
		zip.write(catalogue.site.getString("versionName").getBytes(StandardCharsets.UTF_8));
		zip.close();
		return out.toByteArray();
	}

	/** The current time as the answers give it. */
	static String now() {
		return new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date());
	}

	/** A data file of stubs/backend/data, as JSON. */
	static Object read(String name) {
		try {
			return new JSONTokener(new String(Files.readAllBytes(Paths.get("stubs/backend/data", name)), StandardCharsets.UTF_8)).nextValue();
		} catch (Exception e) {
			throw new RuntimeException(e);
		}
	}
}
