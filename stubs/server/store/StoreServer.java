// Stand-in for the store's HTTP servers (store API, downloads, stats, name lookup) used by runs and tests.
package store;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.*;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.function.Predicate;
import java.util.stream.Collectors;
import java.util.zip.CRC32;
import java.util.zip.DeflaterOutputStream;

import static java.nio.charset.StandardCharsets.UTF_8;

/**
 * Serves the data of store.txt by path, whatever the host; lists are 12 to a page from page 1.
 */
public class StoreServer {
	static final String HOST = "http://down.appmarket.example";
	final Map<String, String[]> apps = new LinkedHashMap<>();
	final Map<String, String> topics = new HashMap<>(), hosts = new HashMap<>();
	final Map<String, String[]> huodong = new HashMap<>();
	final TreeMap<Integer, List<String[]>> home = new TreeMap<>();
	// {appid, days ago}; a download reported now is 0 days ago.
	final List<String[]> downs = new ArrayList<>();
	final Map<String, List<String>> records = new HashMap<>();
	final ExecutorService pool = Executors.newFixedThreadPool(4);
	final HttpServer server;

	StoreServer(int port) throws IOException {
		for (String line : Files.readAllLines(Paths.get("stubs/server/store/store.txt"), UTF_8)) {
			String[] f = line.split("\\|", -1);
			switch (f[0]) {
			case "a": apps.put(f[1], f); break;
			case "t": topics.put(f[1], f[2]); break;
			case "j": home.computeIfAbsent(Integer.valueOf(f[1]), k -> new ArrayList<>()).add(f); break;
			case "h": huodong.put(f[1], f); break;
			case "n": hosts.put(f[1], f[2]); break;
			case "d": for (String d : f[2].split(",")) downs.add(new String[] {f[1], d}); break;
			}
		}
		server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
		server.createContext("/", x -> {
			try {
				handle(x);
			} finally {
				x.close();
			}
		});
		server.setExecutor(pool);
		server.start();
	}

	public static StoreServer start(int port) throws IOException {
		return new StoreServer(port);
	}

	public int port() {
		return server.getAddress().getPort();
	}

	public void stop() {
		server.stop(0);
		pool.shutdownNow();
	}

	/** The URL-decoded bodies POSTed to that path, oldest first. */
	public synchronized List<String> recorded(String path) {
		return new ArrayList<>(records.getOrDefault(path, Collections.emptyList()));
	}

	public static void main(String[] args) throws IOException {
		System.out.println("StoreServer on port " + start(args.length > 0 ? Integer.parseInt(args[0]) : 18080).port());
	}

	void handle(HttpExchange x) throws IOException {
		String path = x.getRequestURI().getPath();
		String raw = new String(x.getRequestBody().readAllBytes(), UTF_8);
		Map<String, String> q = new HashMap<>();
		for (String p : (x.getRequestURI().getRawQuery() + "&" + raw).split("&")) {
			int i = p.indexOf('=');
			if (i > 0)
				q.put(p.substring(0, i), URLDecoder.decode(p.substring(i + 1), UTF_8));
		}
		String id = q.get("id");
		int page = num(q.get("page"), 1);
		switch (path) {
		case "/apinew/youxihome.php":
			json(x, "{\"bg\":" + str(img("bg")) + ",\"jp\":" + home.entrySet().stream()
					.map(e -> "{\"position\":" + e.getKey() + ",\"list\":"
							+ e.getValue().stream().map(this::item).collect(Collectors.joining(",", "[", "]")) + "}")
					.collect(Collectors.joining(",", "[", "]")) + "}");
			return;
		case "/apinew/paihangall.php":
			json(x, page(rank(q.get("type"), num(q.get("day"), 0)), page));
			return;
		case "/apinew/desc.php":
			json(x, page(rank(q.get("modid"), Integer.MAX_VALUE), page));
			return;
		case "/apinew/typelist.php":
			json(x, page(filter(a -> a[3].equals(q.get("type"))), page));
			return;
		case "/apinew/zhuanti.php":
			List<String> m = Arrays.asList(topics.getOrDefault(id, "").split(","));
			json(x, page(filter(a -> m.contains(a[1])), page));
			return;
		case "/apinew/detail.php":
			if (apps.containsKey(id)) {
				json(x, app(apps.get(id)));
				return;
			}
			break;
		case "/apinew/huodong.php":
			String[] h = huodong.get(id);
			if (h != null) {
				json(x, "{\"0\":" + obj("big", img("huodong" + h[1]), "mtime", h[3], "type", h[5],
						"downurl", HOST + "/apk/" + h[2] + ".apk", "baoming", h[4], "appid", h[2]) + "}");
				return;
			}
			break;
		case "/apinew/downnum.php":
		case "/api/down/zndsuser.php":
			synchronized (this) {
				if (x.getRequestMethod().equals("POST")) {
					records.computeIfAbsent(path, k -> new ArrayList<>()).add(URLDecoder.decode(raw, UTF_8));
					if (path.startsWith("/apinew"))
						downs.add(new String[] {q.get("appid"), "0"});
				}
				List<String> r = recorded(path);
				json(x, "{\"count\":" + r.size() + ",\"records\":"
						+ r.stream().map(StoreServer::str).collect(Collectors.joining(",", "[", "]")) + "}");
			}
			return;
		case "/d":
			if (hosts.containsKey(q.get("dn"))) {
				send(x, "text/plain", hosts.get(q.get("dn")).getBytes(UTF_8));
				return;
			}
			break;
		}
		String name = path.substring(path.lastIndexOf('/') + 1);
		if (path.startsWith("/img/") && name.endsWith(".png")) {
			send(x, "image/png", png(name));
			return;
		}
		String[] a = apps.get(name.replace(".apk", ""));
		if (path.startsWith("/apk/") && name.endsWith(".apk") && a != null) {
			send(x, "application/vnd.android.package-archive", new byte[Integer.parseInt(a[8])]);
			return;
		}
		x.sendResponseHeaders(404, -1);
	}

	/** Apps of that type by downloads less than days ago, most first, then by appid. */
	List<String[]> rank(String type, int days) {
		Map<String, Integer> n = new HashMap<>();
		synchronized (this) {
			for (String[] d : downs)
				if (Integer.parseInt(d[1]) < days)
					n.merge(d[0], 1, Integer::sum);
		}
		List<String[]> l = filter(a -> a[2].equals(type));
		l.sort(Comparator.comparing((String[] a) -> -n.getOrDefault(a[1], 0)).thenComparing(a -> Integer.valueOf(a[1])));
		return l;
	}

	List<String[]> filter(Predicate<String[]> p) {
		return apps.values().stream().filter(p).collect(Collectors.toList());
	}

	String page(List<String[]> l, int page) {
		return l.stream().skip((page - 1) * 12L).limit(12).map(this::app).collect(Collectors.joining(",", "[", "]"));
	}

	String app(String[] a) {
		return obj("appid", a[1], "apptitle", a[4], "appico", img("ico" + a[1]), "appver", a[6], "appcode", a[7],
				"appsize", a[8], "downurl", HOST + "/apk/" + a[1] + ".apk", "packname", a[5], "view", view(a[1]));
	}

	/** A home item from a j line: tagtype 1 links topic f[4], tagtype 2 activity f[4]. */
	String item(String[] f) {
		String[] a = apps.get(f[2]);
		return obj("appid", f[2], "apptitle", a[4], "appimg", img("pic" + f[2]), "appico", img("ico" + f[2]),
				"view", view(f[2]), "packname", a[5], "tagtype", f[3],
				"tagurl", f[3].equals("2") ? HOST + "/apinew/huodong.php?id=" + f[4] : "",
				"url", f[3].equals("1") ? HOST + "/apinew/zhuanti.php?id=" + f[4] + "&page=" : "",
				"tjdes", f[6], "xbpfen", f[5]);
	}

	static String view(String id) {
		return HOST + "/apinew/detail.php?id=" + id;
	}

	static String img(String name) {
		return HOST + "/img/" + name + ".png";
	}

	static String obj(String... kv) {
		StringBuilder b = new StringBuilder("{");
		for (int i = 0; i < kv.length; i += 2)
			b.append(i > 0 ? "," : "").append(str(kv[i])).append(':').append(str(kv[i + 1]));
		return b.append('}').toString();
	}

	static String str(String s) {
		return "\"" + s.replace("\\", "\\\\").replace("\"", "\\\"") + "\"";
	}

	static int num(String s, int def) {
		try {
			return Integer.parseInt(s);
		} catch (NumberFormatException e) {
			return def;
		}
	}

	static void json(HttpExchange x, String s) throws IOException {
		send(x, "application/json; charset=utf-8", s.getBytes(UTF_8));
	}

	static void send(HttpExchange x, String type, byte[] b) throws IOException {
		x.getResponseHeaders().set("Content-Type", type);
		x.sendResponseHeaders(200, b.length);
		x.getResponseBody().write(b);
	}

	/** A 16x16 PNG of one dark colour (white text stays readable on it) taken from the name's hash. */
	static byte[] png(String name) throws IOException {
		int c = name.hashCode();
		byte[] rows = new byte[16 * 49];
		for (int i = 0; i < rows.length; i++)
			rows[i] = i % 49 == 0 ? 0 : (byte) ((c >> (8 * (2 - (i % 49 - 1) % 3))) & 0x7f);
		ByteArrayOutputStream z = new ByteArrayOutputStream();
		try (DeflaterOutputStream d = new DeflaterOutputStream(z)) {
			d.write(rows);
		}
		ByteArrayOutputStream b = new ByteArrayOutputStream();
		DataOutputStream o = new DataOutputStream(b);
		o.write(new byte[] {(byte) 137, 80, 78, 71, 13, 10, 26, 10});
		chunk(o, "IHDR", new byte[] {0, 0, 0, 16, 0, 0, 0, 16, 8, 2, 0, 0, 0});
		chunk(o, "IDAT", z.toByteArray());
		chunk(o, "IEND", new byte[0]);
		return b.toByteArray();
	}

	static void chunk(DataOutputStream o, String type, byte[] data) throws IOException {
		CRC32 crc = new CRC32();
		crc.update(type.getBytes(UTF_8));
		crc.update(data);
		o.writeInt(data.length);
		o.writeBytes(type);
		o.write(data);
		o.writeInt((int) crc.getValue());
	}
}
