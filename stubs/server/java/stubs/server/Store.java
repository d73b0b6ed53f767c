// Stand-in backend (plain JDK): the replacement server's state (users, codes, orders, feedback), kept in a JSON data file re-read on each request.
package stubs.server;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * 数据文件 &lt;server.data&gt;/state.json（默认 target/server-data）。每次请求都重新读取，
 * 测试可以直接改这个文件。
 */
public final class Store {
	public static final String PROP_DATA = "server.data";
	public static final String DEFAULT_DATA = "target/server-data";
	public static final String FILE_NAME = "state.json";

	private Store() {
	}

	public static File dataDir() {
		return new File(System.getProperty(PROP_DATA, DEFAULT_DATA)).getAbsoluteFile();
	}

	public static File dataFile() {
		return new File(dataDir(), FILE_NAME);
	}

	/** 空的初始状态 */
	public static Map<String, Object> empty() {
		Map<String, Object> state = new LinkedHashMap<String, Object>();
		state.put("users", new LinkedHashMap<String, Object>());
		state.put("codes", new LinkedHashMap<String, Object>());
		state.put("orders", new ArrayList<Object>());
		state.put("feedback", new ArrayList<Object>());
		state.put("lackwords", new ArrayList<Object>());
		state.put("nextUserId", 1L);
		return state;
	}

	/** 读取状态；文件不存在或读不出时为初始状态 */
	public static synchronized Map<String, Object> load() {
		File file = dataFile();
		Map<String, Object> state = null;
		if (file.isFile()) {
			try {
				state = Json.parseObject(new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8));
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		Map<String, Object> base = empty();
		if (null != state) {
			base.putAll(state);
		}
		return base;
	}

	public static synchronized void save(Map<String, Object> state) {
		File file = dataFile();
		file.getParentFile().mkdirs();
		File tmp = new File(file.getPath() + ".tmp");
		try {
			Files.write(tmp.toPath(), Json.writePretty(state).getBytes(StandardCharsets.UTF_8));
			Files.move(tmp.toPath(), file.toPath(), java.nio.file.StandardCopyOption.REPLACE_EXISTING);
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	@SuppressWarnings("unchecked")
	public static Map<String, Object> map(Map<String, Object> parent, String key) {
		Object value = parent.get(key);
		if (!(value instanceof Map)) {
			value = new LinkedHashMap<String, Object>();
			parent.put(key, value);
		}
		return (Map<String, Object>) value;
	}

	@SuppressWarnings("unchecked")
	public static List<Object> list(Map<String, Object> parent, String key) {
		Object value = parent.get(key);
		if (!(value instanceof List)) {
			value = new ArrayList<Object>();
			parent.put(key, value);
		}
		return (List<Object>) value;
	}

	public static String str(Map<String, Object> map, String key) {
		Object value = null == map ? null : map.get(key);
		return null == value ? "" : value.toString();
	}
}
