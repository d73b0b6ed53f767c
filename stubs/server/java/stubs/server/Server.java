// Stand-in for the app's backend (videoapp.example and the other *.example hosts) and WeChat's sign-in host: a small HTTP server on port 80.
package stubs.server;

import com.sun.net.httpserver.Headers;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.RandomAccessFile;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.Executors;

/**
 * 一个进程答所有主机名（stubs/hosts 把它们指到 127.0.0.1）：
 * /videoapp/&lt;接口&gt; 由 {@link Api} 处理；/sns/ 是微信登录的替身，一律拒绝；
 * 其它路径是文件：先找 stubs/server/content，再找启动时生成的 target/server-gen。
 * 文件带 Content-Length，支持 Range（206）。
 */
public class Server {
	public static final String PROP_PORT = "server.port";
	public static final String PROP_CONTENT = "server.content";
	public static final String PROP_GEN = "server.gen";

	private final File mContentDir;
	private final File mGenDir;
	private final Api mApi;
	private HttpServer mHttpServer;

	public Server(File contentDir, File genDir) {
		mContentDir = contentDir.getAbsoluteFile();
		mGenDir = genDir.getAbsoluteFile();
		mApi = new Api(mContentDir);
	}

	public static void main(String[] args) throws Exception {
		int port = Integer.getInteger(PROP_PORT, 80);
		File content = new File(System.getProperty(PROP_CONTENT, "stubs/server/content"));
		File gen = new File(System.getProperty(PROP_GEN, "target/server-gen"));
		if (!new File(content, "res/home.xml").isFile()) {
			System.err.println("content folder not found: " + content.getAbsolutePath()
					+ " (start from the project folder or set -D" + PROP_CONTENT + ")");
			System.exit(2);
		}
		Server server = new Server(content, gen);
		server.generate();
		server.start(port);
		System.out.println("stub server listening on port " + port + ", data file " + Store.dataFile());
	}

	/** 生成媒体小文件与同步课本 */
	public void generate() throws IOException {
		Media.generate(mContentDir, mGenDir);
		for (String name : new String[]{"tb1", "tb2"}) {
			File dir = new File(mGenDir, "res/teach/" + name);
			dir.mkdirs();
			TextbookBuilder.build(dir);
		}
	}

	public void start(int port) throws IOException {
		mHttpServer = HttpServer.create(new InetSocketAddress(port), 50);
		mHttpServer.createContext("/", new HttpHandler() {
			@Override
			public void handle(HttpExchange exchange) throws IOException {
				try {
					dispatch(exchange);
				} catch (Throwable t) {
					t.printStackTrace();
					try {
						send(exchange, 500, "text/plain", "error".getBytes(StandardCharsets.UTF_8));
					} catch (IOException ignored) {
					}
				} finally {
					exchange.close();
				}
			}
		});
		mHttpServer.setExecutor(Executors.newFixedThreadPool(8));
		mHttpServer.start();
	}

	public void stop() {
		if (null != mHttpServer) {
			mHttpServer.stop(0);
		}
	}

	private void dispatch(HttpExchange exchange) throws IOException {
		String path = exchange.getRequestURI().getRawPath();
		if (path.startsWith("/videoapp/")) {
			String body = "";
			if ("POST".equalsIgnoreCase(exchange.getRequestMethod())) {
				body = readAll(exchange.getRequestBody());
			}
			Api.Reply reply = mApi.handle(path.substring("/videoapp/".length()),
					exchange.getRequestURI().getRawQuery(), body);
			if (null == reply) {
				send(exchange, 404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8));
			} else {
				send(exchange, 200, "text/plain; charset=utf-8", reply.body.getBytes(StandardCharsets.UTF_8));
			}
		} else if (path.startsWith("/sns/")) {
			// 微信登录服务的替身：拒绝一切授权
			String json = "{\"errcode\":40029,\"errmsg\":\"invalid code\"}";
			// The path, query and body are all ignored, and every request gets this same fixed
			// error reply with status 200, whereas the real WeChat sign-in service exchanges a
			// valid code for an access token.
			send(exchange, 200, "application/json", json.getBytes(StandardCharsets.UTF_8));
		} else {
			serveFile(exchange, URLDecoder.decode(path, "UTF-8"));
		}
	}

	private File findFile(String path) throws IOException {
		File found = findPlain(path);
		if (null != found) {
			return found;
		}
		// 页文件（点读、绘本）：页码补零位数不同也认
		java.util.regex.Matcher m = PAGE.matcher(path);
		if (m.matches()) {
			int page = Integer.parseInt(m.group(2));
			for (String format : new String[]{"%03d", "%d", "%02d", "%04d"}) {
				found = findPlain(m.group(1) + String.format(format, page) + m.group(3));
				if (null != found) {
					return found;
				}
			}
		}
		return null;
	}

	private File findPlain(String path) throws IOException {
		for (File root : new File[]{mContentDir, mGenDir}) {
			File file = new File(root, path);
			String canon = file.getCanonicalPath();
			if (canon.startsWith(root.getCanonicalPath() + File.separator) && file.isFile()) {
				return file;
			}
		}
		return null;
	}

	private static final java.util.regex.Pattern PAGE =
			java.util.regex.Pattern.compile("(.*/)(\\d+)(\\.(?:cri|crv|crp|hbp|mp3))");

	private void serveFile(HttpExchange exchange, String path) throws IOException {
		File file = findFile(path);
		if (null == file) {
			send(exchange, 404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8));
			return;
		}
		long length = file.length();
		long start = 0, end = length - 1;
		int code = 200;
		Headers headers = exchange.getResponseHeaders();
		headers.set("Accept-Ranges", "bytes");
		headers.set("Content-Type", contentType(file.getName()));
		String range = exchange.getRequestHeaders().getFirst("Range");
		if (null != range && range.startsWith("bytes=") && !range.contains(",") && length > 0) {
			String spec = range.substring(6).trim();
			int dash = spec.indexOf('-');
			try {
				if (0 == dash) {
					start = Math.max(0, length - Long.parseLong(spec.substring(1)));
				} else {
					start = Long.parseLong(spec.substring(0, dash));
					if (dash < spec.length() - 1) {
						end = Math.min(end, Long.parseLong(spec.substring(dash + 1)));
					}
				}
				if (start > end || start >= length) {
					headers.set("Content-Range", "bytes */" + length);
					exchange.sendResponseHeaders(416, -1);
					return;
				}
				code = 206;
				headers.set("Content-Range", "bytes " + start + "-" + end + "/" + length);
			} catch (NumberFormatException e) {
				start = 0;
				end = length - 1;
			}
		}
		long count = end - start + 1;
		if ("HEAD".equalsIgnoreCase(exchange.getRequestMethod())) {
			headers.set("Content-Length", Long.toString(count));
			exchange.sendResponseHeaders(code, -1);
			return;
		}
		if (count <= 0) {
			exchange.sendResponseHeaders(code, -1);
			return;
		}
		exchange.sendResponseHeaders(code, count);
		try (RandomAccessFile raf = new RandomAccessFile(file, "r"); OutputStream out = exchange.getResponseBody()) {
			raf.seek(start);
			byte[] buf = new byte[16384];
			long left = count;
			while (left > 0) {
				int n = raf.read(buf, 0, (int) Math.min(buf.length, left));
				if (n < 0) {
					break;
				}
				out.write(buf, 0, n);
				left -= n;
			}
		}
	}

	private static String contentType(String name) {
		String lower = name.toLowerCase();
		if (lower.endsWith(".xml")) return "text/xml; charset=utf-8";
		if (lower.endsWith(".json")) return "application/json; charset=utf-8";
		if (lower.endsWith(".html")) return "text/html; charset=utf-8";
		if (lower.endsWith(".png")) return "image/png";
		if (lower.endsWith(".jpg") || lower.endsWith(".crp")) return "image/jpeg";
		if (lower.endsWith(".mp3")) return "audio/mpeg";
		if (lower.endsWith(".mp4")) return "video/mp4";
		if (lower.endsWith(".lrc") || lower.endsWith(".txt")) return "text/plain; charset=utf-8";
		return "application/octet-stream";
	}

	private static void send(HttpExchange exchange, int code, String type, byte[] body) throws IOException {
		exchange.getResponseHeaders().set("Content-Type", type);
		if (0 == body.length) {
			exchange.sendResponseHeaders(code, -1);
			return;
		}
		exchange.sendResponseHeaders(code, body.length);
		try (OutputStream out = exchange.getResponseBody()) {
			out.write(body);
		}
	}

	private static String readAll(InputStream in) throws IOException {
		java.io.ByteArrayOutputStream bos = new java.io.ByteArrayOutputStream();
		byte[] buf = new byte[4096];
		int n;
		while ((n = in.read(buf)) > 0) {
			bos.write(buf, 0, n);
		}
		return new String(bos.toByteArray(), StandardCharsets.UTF_8);
	}
}
