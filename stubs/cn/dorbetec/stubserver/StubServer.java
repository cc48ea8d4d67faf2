// Stands in for the app's real backend server (which can't be had): a small HTTP server on 127.0.0.1 (JDK only) that
// holds its data in memory and answers POST /service and /upload (multipart) as {"ret","message","object","list"},
// serves stored files at GET /file/<id>, and answers the weather XML at /xml.php for requests sent through it as proxy.
package cn.dorbetec.stubserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.io.UncheckedIOException;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class StubServer {

	// 上传的文件
	static class Upload {
		String name, mime;
		byte[] bytes;
	}

	private final HttpServer http;
	private final ExecutorService pool = Executors.newCachedThreadPool();
	final Service service = new Service(this);

	private StubServer(int port) throws IOException {
		http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
		http.createContext("/service", this::service);
		http.createContext("/upload", this::service);
		http.createContext("/file/", this::file);
		http.createContext("/xml.php", this::weather);
		http.setExecutor(pool);
		http.start();
	}

	public static StubServer start(int port) {
		try {
			StubServer s = new StubServer(port);
			System.out.println("stub server on 127.0.0.1:" + s.port());
			return s;
		} catch (IOException e) {
			throw new UncheckedIOException(e);
		}
	}

	public int port() {
		return http.getAddress().getPort();
	}

	public void stop() {
		http.stop(0);
		pool.shutdownNow();
	}

	String fileUrl(String id) {
		return "http://127.0.0.1:" + port() + "/file/" + id;
	}

	// 供运行和测试使用：账号（手机号或邮箱）、初始密码、消息、版本、验证码
	public String addUser(String loginNo, String password) {
		return addUser(loginNo, password, loginNo);
	}

	public String addUser(String loginNo, String password, String name) {
		synchronized (service) {
			Service.User u = service.newUser(name);
			if (loginNo.contains("@")) {
				u.email = loginNo;
			} else {
				u.mobile = loginNo;
			}
			u.pwd = Service.md5(Service.md5(password));
			return u.mid;
		}
	}

	// 该账号登录后须先修改初始密码
	public void setInitialPwd(String loginNo) {
		synchronized (service) {
			service.findUser(loginNo).initPwd = true;
		}
	}

	public String addMessage(String mid, int btype, String content) {
		synchronized (service) {
			Service.Msg m = new Service.Msg();
			m.sendNo = service.next();
			m.mid = mid;
			m.btype = btype;
			m.content = content;
			service.msgs.add(m);
			return m.sendNo;
		}
	}

	public int pendingMessages(String mid) {
		synchronized (service) {
			int n = 0;
			for (Service.Msg m : service.msgs) {
				if (m.mid.equals(mid) && !m.delivered) {
					n++;
				}
			}
			return n;
		}
	}

	public void setLatestVersion(int code, String name, String url) {
		synchronized (service) {
			Map<String, Object> v = new LinkedHashMap<>();
			v.put("versionCode", code);
			v.put("versionName", name);
			v.put("url", url);
			service.version = v;
		}
	}

	public String lastCode(String target) {
		synchronized (service) {
			Service.Code c = service.codes.get(target);
			return c == null ? null : c.code;
		}
	}

	public void expireCode(String target) {
		synchronized (service) {
			service.codes.get(target).expires = 0;
		}
	}

	public String clientId(String mid) {
		synchronized (service) {
			return service.users.get(mid).clientId;
		}
	}

	public List<String> dayLogs(String mid) {
		synchronized (service) {
			return new ArrayList<>(service.users.get(mid).logs);
		}
	}

	// POST /service 与 /upload
	private void service(HttpExchange ex) throws IOException {
		Map<String, String> p = new HashMap<>();
		byte[] body = ex.getRequestBody().readAllBytes();
		String type = ex.getRequestHeaders().getFirst("Content-Type");
		form(ex.getRequestURI().getRawQuery(), p, StandardCharsets.UTF_8);
		Upload up = null;
		if (type != null && type.startsWith("multipart/form-data")) {
			up = multipart(body, type.substring(type.indexOf("boundary=") + 9).replace("\"", ""), p);
		} else {
			form(new String(body, StandardCharsets.UTF_8), p, StandardCharsets.UTF_8);
		}
		try {
			send(ex, 200, "application/json; charset=utf-8", service.handle(p, up).getBytes(StandardCharsets.UTF_8));
		} catch (RuntimeException e) {
			e.printStackTrace();
			send(ex, 500, "text/plain", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
		}
	}

	// GET /file/<id>
	private void file(HttpExchange ex) throws IOException {
		Service.StoredFile f;
		synchronized (service) {
			f = service.files.get(ex.getRequestURI().getPath().substring("/file/".length()));
		}
		if (f == null) {
			send(ex, 404, "text/plain", "no such file".getBytes(StandardCharsets.UTF_8));
		} else {
			send(ex, 200, f.mime == null || f.mime.isEmpty() ? "application/octet-stream" : f.mime, f.bytes);
		}
	}

	// 新浪天气接口的替身：city 参数为 GB2312 编码，按城市名得出固定的天气
	private static final String[] SKY = { "晴", "多云", "阴", "小雨", "阵雨", "雷阵雨", "小雪", "雾" };
	private static final String[] WIND = { "北风", "东北风", "东风", "东南风", "南风", "西南风", "西风", "西北风" };

	private void weather(HttpExchange ex) throws IOException {
		ex.getRequestBody().readAllBytes();
		Map<String, String> q = new HashMap<>();
		form(ex.getRequestURI().getRawQuery(), q, Charset.forName("GB2312"));
		String city = q.getOrDefault("city", "");
		StringBuilder sb = new StringBuilder("<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n<Profiles>\n");
		if (!city.isEmpty()) {
			Random r = new Random(city.hashCode());
			int high = 5 + r.nextInt(28), power = 1 + r.nextInt(4);
			sb.append("<Weather>\n<city>").append(city.replace("&", "&amp;").replace("<", "&lt;")).append("</city>\n")
					.append("<status1>").append(SKY[r.nextInt(SKY.length)]).append("</status1>\n")
					.append("<status2>").append(SKY[r.nextInt(SKY.length)]).append("</status2>\n")
					.append("<direction1>").append(WIND[r.nextInt(WIND.length)]).append("</direction1>\n")
					.append("<power1>").append(power).append("-").append(power + 1).append("</power1>\n")
					.append("<temperature1>").append(high).append("</temperature1>\n")
					.append("<temperature2>").append(high - 4 - r.nextInt(7)).append("</temperature2>\n")
					.append("<savedate_weather>").append(LocalDate.now()).append("</savedate_weather>\n</Weather>\n");
		}
		send(ex, 200, "text/xml; charset=utf-8", sb.append("</Profiles>\n").toString().getBytes(StandardCharsets.UTF_8));
	}

	private static void send(HttpExchange ex, int code, String type, byte[] bytes) throws IOException {
		ex.getResponseHeaders().set("Content-Type", type);
		ex.sendResponseHeaders(code, bytes.length);
		try (OutputStream os = ex.getResponseBody()) {
			os.write(bytes);
		}
	}

	private static void form(String s, Map<String, String> p, Charset cs) {
		if (s == null || s.isEmpty()) {
			return;
		}
		for (String kv : s.split("&")) {
			int i = kv.indexOf('=');
			if (i > 0) {
				p.put(URLDecoder.decode(kv.substring(0, i), cs), URLDecoder.decode(kv.substring(i + 1), cs));
			}
		}
	}

	private static final Pattern DISPOSITION = Pattern.compile("[; ](name|filename)=\"([^\"]*)\"");

	// multipart/form-data：普通字段放进 p，带 filename 的部分作为上传文件
	private static Upload multipart(byte[] body, String boundary, Map<String, String> p) {
		byte[] sep = ("--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
		Upload up = null;
		int at = indexOf(body, sep, 0);
		while (at >= 0 && at + sep.length + 1 < body.length && body[at + sep.length] != '-') {
			int start = at + sep.length + 2;
			int next = indexOf(body, sep, start);
			int data = indexOf(body, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), start) + 4;
			if (next < 0 || data < 4) {
				break;
			}
			String head = new String(body, start, data - start, StandardCharsets.UTF_8);
			String name = null, filename = null, mime = null;
			Matcher m = DISPOSITION.matcher(head);
			while (m.find()) {
				if (m.group(1).equals("name")) {
					name = m.group(2);
				} else {
					filename = m.group(2);
				}
			}
			for (String line : head.split("\r\n")) {
				if (line.toLowerCase().startsWith("content-type:")) {
					mime = line.substring(13).trim();
				}
			}
			int end = next - 2;
			if (filename != null) {
				up = new Upload();
				up.name = filename;
				up.mime = mime;
				up.bytes = Arrays.copyOfRange(body, data, end);
			} else if (name != null) {
				p.put(name, new String(body, data, end - data, StandardCharsets.UTF_8));
			}
			at = next;
		}
		return up;
	}

	private static int indexOf(byte[] a, byte[] b, int from) {
		outer:
		for (int i = from; i <= a.length - b.length; i++) {
			for (int j = 0; j < b.length; j++) {
				if (a[i + j] != b[j]) {
					continue outer;
				}
			}
			return i;
		}
		return -1;
	}

	// 手写的 JSON 输出：Map、Collection、数字、布尔、字符串、null
	static String json(Object o) {
		StringBuilder sb = new StringBuilder();
		json(sb, o);
		return sb.toString();
	}

	private static void json(StringBuilder sb, Object o) {
		if (o == null || o instanceof Number || o instanceof Boolean) {
			sb.append(o);
		} else if (o instanceof Map) {
			sb.append('{');
			for (Map.Entry<?, ?> e : ((Map<?, ?>) o).entrySet()) {
				if (sb.charAt(sb.length() - 1) != '{') {
					sb.append(',');
				}
				json(sb, String.valueOf(e.getKey()));
				sb.append(':');
				json(sb, e.getValue());
			}
			sb.append('}');
		} else if (o instanceof Collection) {
			sb.append('[');
			for (Object v : (Collection<?>) o) {
				if (sb.charAt(sb.length() - 1) != '[') {
					sb.append(',');
				}
				json(sb, v);
			}
			sb.append(']');
		} else {
			sb.append('"');
			for (char c : o.toString().toCharArray()) {
				if (c == '"' || c == '\\') {
					sb.append('\\').append(c);
				} else if (c < 0x20) {
					sb.append(String.format("\\u%04x", (int) c));
				} else {
					sb.append(c);
				}
			}
			sb.append('"');
		}
	}

	// java cn.dorbetec.stubserver.StubServer [port] [--user loginNo:password[:name]]... [--initpwd loginNo]...
	//     [--version code:name[:url]] [--msg loginNo:btype:content]...
	public static void main(String[] args) {
		int port = 0;
		List<String[]> opts = new ArrayList<>();
		for (int i = 0; i < args.length; i++) {
			if (args[i].startsWith("--")) {
				if (!Arrays.asList("--user", "--initpwd", "--version", "--msg").contains(args[i])) {
					throw new IllegalArgumentException("unknown option " + args[i]);
				}
				opts.add(new String[] { args[i], args[++i] });
			} else {
				port = Integer.parseInt(args[i]);
			}
		}
		StubServer s = start(port);
		for (String[] o : opts) {
			String[] v = o[1].split(":", 3);
			if (o[0].equals("--user")) {
				s.addUser(v[0], v[1], v.length > 2 ? v[2] : v[0]);
			} else if (o[0].equals("--initpwd")) {
				s.setInitialPwd(o[1]);
			} else if (o[0].equals("--version")) {
				s.setLatestVersion(Integer.parseInt(v[0]), v[1], v.length > 2 ? v[2] : null);
			} else {
				s.addMessage(s.service.findUser(v[0]).mid, Integer.parseInt(v[1]), v[2]);
			}
		}
	}
}
