// Test helper for the stand-in backend (stubs/server): starts it as a separate java process on port 80 and resets its data folder.
package stubs.server;

import java.io.File;
import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.net.URL;

/**
 * ensureStarted()：端口 80 没有应答时，用 test-classes 目录作类路径另起一个 java 进程运行 {@link Server}
 * （不在 Robolectric 的沙箱里），等到它应答，JVM 退出时结束它。
 * resetData()：清空服务端数据文件夹（下一次请求按初始状态读）。只有测试代码会改这个数据文件，例如把用户设成已付费。
 */
public final class TestServer {
	public static final int PORT = 80;
	/**
	 * The process this JVM started; it stays null when a server already answered.
	 */
	private static Process sProcess;

	private TestServer() {
	}

	/** 服务端数据文件夹（与服务端进程相同） */
	public static File dataDir() {
		// Falls back to Store.DEFAULT_DATA when the property is unset, and is made absolute so
		// that the child process gets the same folder.
		return new File(System.getProperty(Store.PROP_DATA, Store.DEFAULT_DATA)).getAbsoluteFile();
	}

	/** 服务端数据文件 */
	public static File dataFile() {
		return new File(dataDir(), Store.FILE_NAME);
	}

	/**
	 * Synchronized, so a second caller waits while the first probes and starts the process, then
	 * finds it answering.
	 */
	public static synchronized void ensureStarted() {
		if (answers()) {
			return;
		}
		try {
			File classes = classesDir();
			String java = new File(System.getProperty("java.home"), "bin/java").getPath();
			File log = new File(classes.getParentFile(), "stub-server.log");
			ProcessBuilder builder = new ProcessBuilder(java,
					"-D" + Store.PROP_DATA + "=" + dataDir().getPath(),
					"-D" + Server.PROP_CONTENT + "=" + new File("stubs/server/content").getAbsolutePath(),
					"-D" + Server.PROP_GEN + "=" + new File(classes.getParentFile(), "server-gen").getAbsolutePath(),
					"-cp", classes.getPath(), Server.class.getName());
			// Errors and output are appended to stub-server.log beside test-classes, which both
			// failure messages name.
			builder.redirectErrorStream(true);
			builder.redirectOutput(ProcessBuilder.Redirect.appendTo(log));
			sProcess = builder.start();
			final Process process = sProcess;
			Runtime.getRuntime().addShutdownHook(new Thread(new Runnable() {
				@Override
				public void run() {
					process.destroy();
					try {
						// 等它真的停下, 下一个测试 JVM 才不会连到正在退出的服务
						process.waitFor();
					} catch (InterruptedException e) {
						Thread.currentThread().interrupt();
					}
				}
			}));
			// Probes every 200 ms for up to 60 s, and fails early if the child has already exited.
			long end = System.currentTimeMillis() + 60000;
			while (System.currentTimeMillis() < end) {
				if (answers()) {
					return;
				}
				if (!process.isAlive()) {
					throw new IllegalStateException("stub server exited, see " + log);
				}
				Thread.sleep(200);
			}
			throw new IllegalStateException("stub server did not answer, see " + log);
		} catch (IOException | InterruptedException e) {
			throw new IllegalStateException(e);
		}
	}

	/** 放 stubs.server.Server 的 test-classes 目录（按系统类加载器找，沙箱里也一样） */
	private static File classesDir() {
		URL url = ClassLoader.getSystemClassLoader().getResource("stubs/server/Server.class");
		if (null != url && "file".equals(url.getProtocol())) {
			try {
				// Server.class lies in stubs/server under the classes root, so three getParentFile
				// steps reach that root.
				return new File(url.toURI()).getParentFile().getParentFile().getParentFile();
			} catch (java.net.URISyntaxException e) {
				e.printStackTrace();
			}
		}
		// Used when the class is not found as a plain file.
		return new File("target/test-classes").getAbsoluteFile();
	}

	/** 清空数据文件夹 */
	public static synchronized void resetData() {
		// Deletes only direct entries; listFiles gives null for a missing folder, and then nothing
		// happens.
		File[] files = dataDir().listFiles();
		if (null != files) {
			for (File file : files) {
				file.delete();
			}
		}
	}

	private static boolean answers() {
		// A TCP connect limited to 500 ms rules out a closed port before the slower HTTP check.
		try (Socket socket = new Socket()) {
			socket.connect(new InetSocketAddress("127.0.0.1", PORT), 500);
		} catch (IOException e) {
			return false;
		}
		try {
			HttpURLConnection conn = (HttpURLConnection) new URL("http://127.0.0.1:" + PORT + "/res/home.xml").openConnection();
			conn.setConnectTimeout(1000);
			conn.setReadTimeout(2000);
			// Only status 200 for /res/home.xml counts, so another program on the port without
			// that file is not taken for the server.
			return 200 == conn.getResponseCode();
		} catch (IOException e) {
			return false;
		}
	}
}
