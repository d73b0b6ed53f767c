// Stand-in backend (plain JDK): the small JSON reader/writer the replacement server uses for requests, replies and its data file.
package stubs.server;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * JSON 读写：对象读成 LinkedHashMap，数组读成 ArrayList，数字读成 Long 或 Double。
 */
public final class Json {
	private final String mText;
	private int mPos;

	private Json(String text) {
		mText = text;
	}

	/** 解析；文本不是 JSON 时抛 IllegalArgumentException */
	public static Object parse(String text) {
		Json json = new Json(text);
		json.skipSpace();
		Object value = json.readValue();
		json.skipSpace();
		if (json.mPos != text.length()) {
			throw new IllegalArgumentException("trailing text at " + json.mPos);
		}
		return value;
	}

	/** 解析为对象；不是对象时答 null */
	@SuppressWarnings("unchecked")
	public static Map<String, Object> parseObject(String text) {
		if (null == text) {
			return null;
		}
		try {
			Object value = parse(text.trim());
			return value instanceof Map ? (Map<String, Object>) value : null;
		} catch (RuntimeException e) {
			return null;
		}
	}

	private void skipSpace() {
		while (mPos < mText.length() && Character.isWhitespace(mText.charAt(mPos))) {
			mPos++;
		}
	}

	private char peek() {
		if (mPos >= mText.length()) {
			throw new IllegalArgumentException("unexpected end");
		}
		return mText.charAt(mPos);
	}

	private void expect(char c) {
		if (peek() != c) {
			throw new IllegalArgumentException("expected " + c + " at " + mPos);
		}
		mPos++;
	}

	private Object readValue() {
		char c = peek();
		if ('{' == c) {
			return readObject();
		} else if ('[' == c) {
			return readArray();
		} else if ('"' == c) {
			return readString();
		} else if (mText.startsWith("true", mPos)) {
			mPos += 4;
			return Boolean.TRUE;
		} else if (mText.startsWith("false", mPos)) {
			mPos += 5;
			return Boolean.FALSE;
		} else if (mText.startsWith("null", mPos)) {
			mPos += 4;
			return null;
		}
		return readNumber();
	}

	private Map<String, Object> readObject() {
		Map<String, Object> map = new LinkedHashMap<String, Object>();
		expect('{');
		skipSpace();
		if ('}' == peek()) {
			mPos++;
			return map;
		}
		while (true) {
			skipSpace();
			String key = readString();
			skipSpace();
			expect(':');
			skipSpace();
			map.put(key, readValue());
			skipSpace();
			if (',' == peek()) {
				mPos++;
				continue;
			}
			expect('}');
			return map;
		}
	}

	private List<Object> readArray() {
		List<Object> list = new ArrayList<Object>();
		expect('[');
		skipSpace();
		if (']' == peek()) {
			mPos++;
			return list;
		}
		while (true) {
			skipSpace();
			list.add(readValue());
			skipSpace();
			if (',' == peek()) {
				mPos++;
				continue;
			}
			expect(']');
			return list;
		}
	}

	private String readString() {
		expect('"');
		StringBuilder sb = new StringBuilder();
		while (true) {
			char c = peek();
			mPos++;
			if ('"' == c) {
				return sb.toString();
			}
			if ('\\' == c) {
				char e = peek();
				mPos++;
				switch (e) {
					case 'n': sb.append('\n'); break;
					case 'r': sb.append('\r'); break;
					case 't': sb.append('\t'); break;
					case 'b': sb.append('\b'); break;
					case 'f': sb.append('\f'); break;
					case 'u':
						sb.append((char) Integer.parseInt(mText.substring(mPos, mPos + 4), 16));
						mPos += 4;
						break;
					// An unknown escape such as \q keeps just the letter, where standard JSON
					// rejects it; \" \\ and \/ give the character itself, as JSON requires.
					default: sb.append(e);
				}
			} else {
				sb.append(c);
			}
		}
	}

	private Object readNumber() {
		int start = mPos;
		// Any run of these characters is taken as the number, so "+5" reads as 5 although JSON
		// allows no leading plus, and a run such as "1-2" makes Long.valueOf throw
		// NumberFormatException.
		while (mPos < mText.length() && "+-0123456789.eE".indexOf(mText.charAt(mPos)) >= 0) {
			mPos++;
		}
		String num = mText.substring(start, mPos);
		if (num.isEmpty()) {
			throw new IllegalArgumentException("bad value at " + start);
		}
		// A value with a fraction or exponent becomes a Double and any other a Long, so an integer
		// past the long range, such as 12345678901234567890, throws here, while JSON itself sets
		// no limit on number size.
		if (num.contains(".") || num.contains("e") || num.contains("E")) {
			return Double.valueOf(num);
		}
		return Long.valueOf(num);
	}

	/** 写成紧凑 JSON 文本 */
	public static String write(Object value) {
		StringBuilder sb = new StringBuilder();
		write(sb, value, -1, 0);
		return sb.toString();
	}

	/** 写成带缩进的 JSON 文本（数据文件用，方便手改） */
	public static String writePretty(Object value) {
		StringBuilder sb = new StringBuilder();
		write(sb, value, 2, 0);
		return sb.append('\n').toString();
	}

	private static void newLine(StringBuilder sb, int indent, int depth) {
		if (indent < 0) {
			return;
		}
		sb.append('\n');
		for (int i = 0; i < indent * depth; i++) {
			sb.append(' ');
		}
	}

	@SuppressWarnings("unchecked")
	private static void write(StringBuilder sb, Object value, int indent, int depth) {
		if (null == value) {
			sb.append("null");
		} else if (value instanceof Map) {
			Map<String, Object> map = (Map<String, Object>) value;
			sb.append('{');
			boolean first = true;
			for (Map.Entry<String, Object> entry : map.entrySet()) {
				if (!first) {
					sb.append(',');
				}
				first = false;
				newLine(sb, indent, depth + 1);
				writeString(sb, entry.getKey());
				sb.append(':');
				write(sb, entry.getValue(), indent, depth + 1);
			}
			if (!first) {
				newLine(sb, indent, depth);
			}
			sb.append('}');
		} else if (value instanceof List) {
			sb.append('[');
			boolean first = true;
			for (Object item : (List<Object>) value) {
				if (!first) {
					sb.append(',');
				}
				first = false;
				newLine(sb, indent, depth + 1);
				write(sb, item, indent, depth + 1);
			}
			if (!first) {
				newLine(sb, indent, depth);
			}
			sb.append(']');
		} else if (value instanceof Object[]) {
			List<Object> list = new ArrayList<Object>();
			for (Object item : (Object[]) value) {
				list.add(item);
			}
			write(sb, list, indent, depth);
		} else if (value instanceof Number || value instanceof Boolean) {
			sb.append(value.toString());
		} else {
			writeString(sb, value.toString());
		}
	}

	private static void writeString(StringBuilder sb, String s) {
		sb.append('"');
		for (int i = 0; i < s.length(); i++) {
			char c = s.charAt(i);
			switch (c) {
				case '"': sb.append("\\\""); break;
				case '\\': sb.append("\\\\"); break;
				case '\n': sb.append("\\n"); break;
				case '\r': sb.append("\\r"); break;
				case '\t': sb.append("\\t"); break;
				default:
					if (c < 0x20) {
						sb.append(String.format("\\u%04x", (int) c));
					} else {
						sb.append(c);
					}
			}
		}
		sb.append('"');
	}
}
