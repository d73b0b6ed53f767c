// Stand-in media for the replacement server: tiny placeholder images, silent audio, stub video and click-read page files, generated at start.
package stubs.server;

import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.imageio.ImageIO;

/**
 * 扫描 content 下的 XML / JSON，把其中引用而 content 里没有的 .png/.jpg/.mp3/.mp4 生成到 gen 目录：
 * 图片是一块纯色加文件名，声音是静音 MP3 帧，视频是只有文件头的小文件。
 * 点读书（XmlParserPointReadRelationInfo 的入口文件）逐页生成 .cri/.crv/.crp，绘本逐页生成 .hbp/.mp3。
 * 页文件名为 三位页码 + 扩展名（如 001.cri）；服务端对页文件名也接受不补零或别的补零位数。
 */
public final class Media {
	/** 一帧 MPEG-1 Layer III，128 kbps，44.1 kHz，不带填充：417 字节 */
	public static final int MP3_FRAME = 417;
	public static final int MP3_FRAMES = 40;
	public static final int MP3_SIZE = MP3_FRAME * MP3_FRAMES;
	public static final int MP4_SIZE = 2048;

	private static final Charset GBK = Charset.forName("GBK");
	private static final String HOST_PREFIX = "http://[a-z.]+\\.example/";
	private static final Pattern URLPATH = Pattern.compile("Urlpath=\"" + HOST_PREFIX + "([^\"]*)\"");
	private static final Pattern MEDIA = Pattern.compile("(" + HOST_PREFIX + ")?([A-Za-z0-9_./-]+\\.(png|jpg|mp3|mp4))");
	private static final Pattern TOTAL = Pattern.compile("<MoreInfo[^>]*\"TotalPage\"[^>]*Value=\"(\\d+)\"");
	private static final Pattern FIRST = Pattern.compile("<MoreInfo[^>]*\"FirstPage\"[^>]*Value=\"(\\d+)\"");

	private Media() {
	}

	public static void generate(File contentDir, File genDir) throws IOException {
		System.setProperty("java.awt.headless", "true");
		Set<String> wanted = new LinkedHashSet<String>();
		// 分享缩略图（InviteActivity 用的固定地址）
		wanted.add("static/images/logo2.png");
		List<File> files = new ArrayList<File>();
		collect(contentDir, files);
		for (File file : files) {
			String text = new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8);
			String base = "";
			Matcher m = URLPATH.matcher(text);
			if (m.find()) {
				base = m.group(1);
			}
			m = MEDIA.matcher(text);
			while (m.find()) {
				wanted.add(null != m.group(1) ? m.group(2) : base + m.group(2));
			}
			Matcher total = TOTAL.matcher(text);
			Matcher first = FIRST.matcher(text);
			if (total.find() && first.find()) {
				int firstPage = Integer.parseInt(first.group(1));
				int totalPage = Integer.parseInt(total.group(1));
				File out = new File(genDir, base);
				if (text.contains("Type=\"Picture\"")) {
					pictureBook(out, firstPage, totalPage);
				} else {
					clickReadBook(out, firstPage, totalPage);
				}
			}
			spelling(text, base, genDir);
		}
		for (String path : wanted) {
			if (new File(contentDir, path).isFile()) {
				continue;
			}
			File out = new File(genDir, path);
			if (out.isFile()) {
				continue;
			}
			out.getParentFile().mkdirs();
			String lower = path.toLowerCase();
			String label = out.getName().replaceFirst("\\.[^.]+$", "");
			if (lower.endsWith(".png")) {
				Files.write(out.toPath(), image(label, 240, 180, "png"));
			} else if (lower.endsWith(".jpg")) {
				Files.write(out.toPath(), image(label, 240, 180, "jpg"));
			} else if (lower.endsWith(".mp3")) {
				Files.write(out.toPath(), mp3(MP3_FRAMES));
			} else if (lower.endsWith(".mp4")) {
				Files.write(out.toPath(), mp4());
			}
		}
	}

	private static void collect(File dir, List<File> out) {
		File[] list = dir.listFiles();
		if (null == list) {
			return;
		}
		for (File file : list) {
			if (file.isDirectory()) {
				collect(file, out);
			} else if (file.getName().endsWith(".xml") || file.getName().endsWith(".json")) {
				out.add(file);
			}
		}
	}

	/** 页文件名 */
	public static String page(int page, String ext) {
		return String.format("%03d%s", page, ext);
	}

	private static void pictureBook(File dir, int first, int total) throws IOException {
		dir.mkdirs();
		for (int p = first; p <= total; p++) {
			Files.write(new File(dir, page(p, ".hbp")).toPath(), image("Page " + p, 480, 360, "jpg"));
			Files.write(new File(dir, page(p, ".mp3")).toPath(), mp3(MP3_FRAMES));
		}
	}

	private static void clickReadBook(File dir, int first, int total) throws IOException {
		dir.mkdirs();
		for (int p = first; p <= total; p++) {
			Files.write(new File(dir, page(p, ".crp")).toPath(), image("Page " + p, 600, 800, "jpg"));
			String[] texts = {"Page " + p + ": Hello! I'm Tom.", "你好！我是汤姆。", "Page " + p + ": Nice to meet you.", "见到你很高兴。"};
			Files.write(new File(dir, page(p, ".cri")).toPath(), info(p, first, total, 600, 800, texts));
			Files.write(new File(dir, page(p, ".crv")).toPath(), voice(p, 2));
		}
	}

	private static final Pattern DATA_NAME = Pattern.compile("<Data Name=\"([^\"]*)\"");
	private static final Pattern CARD_ATTR = Pattern.compile("Type=\"(pinyin|bihua|bishun|pindu|yinqu)\" Value=\"([^\"]*)\"");

	/**
	 * 汉字、单词卡引用的笔顺文件（BiShunData）、拼读文件（SpellData）和拼读音频：
	 * 笔顺按卡上的笔画数画横竖笔；汉字按拼音拆成声母、韵母+声调，单词按元音/辅音字母组拆开。
	 */
	private static void spelling(String text, String base, File genDir) throws IOException {
		Matcher name = DATA_NAME.matcher(text);
		if (!name.find()) {
			return;
		}
		java.util.Map<String, String> attrs = new java.util.HashMap<String, String>();
		Matcher m = CARD_ATTR.matcher(text);
		while (m.find()) {
			attrs.put(m.group(1), m.group(2));
		}
		if (attrs.containsKey("bishun")) {
			int strokes = 2;
			try {
				strokes = Integer.parseInt(attrs.get("bihua"));
			} catch (Exception e) {
				// 没有笔画数时画两笔
			}
			write(new File(genDir, base + attrs.get("bishun")), biShun(strokes));
		}
		if (attrs.containsKey("pindu")) {
			boolean chinese = attrs.containsKey("pinyin");
			List<String> pieces = chinese ? pinyinPieces(attrs.get("pinyin")) : letterGroups(name.group(1));
			write(new File(genDir, base + attrs.get("pindu")), spell(name.group(1), chinese, pieces));
			String sound = base + (attrs.containsKey("yinqu") ? attrs.get("yinqu") : "");
			for (int i = 1; i <= pieces.size(); i++) {
				write(new File(genDir, sound + (chinese ? "chaAudio/" : "ameAudio/") + String.format("%04d.mp3", i)), mp3(5));
			}
			write(new File(genDir, sound + (chinese ? "hanAudio/0001.mp3" : name.group(1) + ".mp3")), mp3(10));
		}
	}

	private static void write(File out, byte[] data) throws IOException {
		out.getParentFile().mkdirs();
		Files.write(out.toPath(), data);
	}

	/** 笔顺（BiShunData，小端序）：类型、short 名长、每笔一字节的笔画名（1 横 2 竖）、int 点数据长、点数据 */
	public static byte[] biShun(int strokes) {
		ByteArrayOutputStream points = new ByteArrayOutputStream();
		byte[] names = new byte[strokes];
		int rows = (strokes + 1) / 2;
		for (int i = 0; i < strokes; i++) {
			boolean across = 0 == i % 2;
			int at = 50 + (i / 2) * (150 / Math.max(1, rows));
			names[i] = (byte) (across ? '1' : '2');
			// 每笔以 0xFF 开头，其后每 4 字节是笔画两边各一点（坐标 0..254）
			points.write(0xFF);
			for (int j = 0; j <= 8; j++) {
				int along = 40 + j * 22;
				if (across) {
					points.write(along);
					points.write(at - 6);
					points.write(along);
					points.write(at + 6);
				} else {
					points.write(at - 6);
					points.write(along);
					points.write(at + 6);
					points.write(along);
				}
			}
		}
		LE out = new LE();
		out.putInt(538511124);
		out.putShort(names.length);
		out.put(names);
		out.putInt(points.size());
		out.put(points.toByteArray());
		return out.toByteArray();
	}

	/**
	 * 拼读（SpellData，小端序，GBK 字符串）：类型（0x20191025 汉字 / 0x20191022 英语）、名、动画序号、条数；
	 * 每条：整读音频序号、"-" 连接的拼读、单元数，每单元音频序号和相关字数（这里为 0）。英语两条：美音、英音。
	 */
	public static byte[] spell(String name, boolean chinese, List<String> pieces) {
		LE out = new LE();
		out.putInt(chinese ? 0x20191025 : 0x20191022);
		byte[] nameBytes = name.getBytes(GBK);
		out.putShort(nameBytes.length);
		out.put(nameBytes);
		out.putShort(0);
		int entries = chinese ? 1 : 2;
		out.putShort(entries);
		StringBuilder info = new StringBuilder();
		for (String piece : pieces) {
			info.append(0 == info.length() ? "" : "-").append(piece);
		}
		byte[] infoBytes = info.toString().getBytes(GBK);
		for (int e = 0; e < entries; e++) {
			out.putShort(1);
			out.putShort(infoBytes.length);
			out.put(infoBytes);
			out.putShort(pieces.size());
			for (int i = 1; i <= pieces.size(); i++) {
				out.putShort(i);
				out.putShort(0);
			}
		}
		return out.toByteArray();
	}

	private static final String TONED = "āáǎàōóǒòēéěèīíǐìūúǔùǖǘǚǜ";

	/** "rén" → [r, en2]，"shuǐ" → [sh, ui3] */
	static List<String> pinyinPieces(String pinyin) {
		StringBuilder plain = new StringBuilder();
		int tone = 0;
		for (char c : pinyin.toCharArray()) {
			int at = TONED.indexOf(c);
			if (at >= 0) {
				plain.append("aoeiuv".charAt(at / 4));
				tone = at % 4 + 1;
			} else {
				plain.append('ü' == c ? 'v' : c);
			}
		}
		String s = plain.toString();
		int split = 0;
		if (s.startsWith("zh") || s.startsWith("ch") || s.startsWith("sh")) {
			split = 2;
		} else if (s.length() > 0 && "aoeiuv".indexOf(s.charAt(0)) < 0) {
			split = 1;
		}
		List<String> pieces = new ArrayList<String>();
		if (split > 0) {
			pieces.add(s.substring(0, split));
		}
		pieces.add(s.substring(split) + tone);
		return pieces;
	}

	/** "apple" → [a, ppl, e]：元音字母组和辅音字母组交替 */
	static List<String> letterGroups(String word) {
		List<String> pieces = new ArrayList<String>();
		StringBuilder piece = new StringBuilder();
		for (char c : word.toCharArray()) {
			boolean vowel = "aeiou".indexOf(Character.toLowerCase(c)) >= 0;
			if (piece.length() > 0 && vowel != ("aeiou".indexOf(Character.toLowerCase(piece.charAt(0))) >= 0)) {
				pieces.add(piece.toString());
				piece.setLength(0);
			}
			piece.append(c);
		}
		if (piece.length() > 0) {
			pieces.add(piece.toString());
		}
		return pieces;
	}

	/** 纯色图块，写上文字；颜色由文字决定，便于区分 */
	public static byte[] image(String label, int width, int height, String format) throws IOException {
		BufferedImage img = new BufferedImage(width, height, BufferedImage.TYPE_INT_RGB);
		Graphics2D g = img.createGraphics();
		float hue = (label.hashCode() & 0xffff) / 65535f;
		g.setColor(Color.getHSBColor(hue, 0.45f, 0.85f));
		g.fillRect(0, 0, width, height);
		try {
			g.setColor(Color.BLACK);
			g.setFont(new Font(Font.SANS_SERIF, Font.BOLD, Math.max(12, height / 10)));
			g.drawString(label, width / 12, height / 2);
		} catch (Throwable t) {
			// 没有字体时只留色块
		}
		g.dispose();
		ByteArrayOutputStream bos = new ByteArrayOutputStream();
		ImageIO.write(img, format, bos);
		return bos.toByteArray();
	}

	/** 静音 MP3：帧头 FF FB 90 64，其余为 0 */
	public static byte[] mp3(int frames) {
		byte[] data = new byte[MP3_FRAME * frames];
		for (int i = 0; i < frames; i++) {
			int at = i * MP3_FRAME;
			data[at] = (byte) 0xFF;
			data[at + 1] = (byte) 0xFB;
			data[at + 2] = (byte) 0x90;
			data[at + 3] = (byte) 0x64;
		}
		return data;
	}

	/** 只有 ftyp 与 free 盒的 MP4（播放器是替身，不解码） */
	public static byte[] mp4() {
		byte[] data = new byte[MP4_SIZE];
		LE.putBE(data, 0, 24);
		System.arraycopy("ftypisom".getBytes(StandardCharsets.US_ASCII), 0, data, 4, 8);
		LE.putBE(data, 12, 0x200);
		System.arraycopy("isommp41".getBytes(StandardCharsets.US_ASCII), 0, data, 16, 8);
		LE.putBE(data, 24, MP4_SIZE - 24);
		System.arraycopy("free".getBytes(StandardCharsets.US_ASCII), 0, data, 28, 4);
		return data;
	}

	/**
	 * 点读页信息（InfoData，小端序）：类型、块地址、文字地址、9 个 short 的页头；每块 12 个 short；
	 * 文字区为 int 个数 + (个数+1) 个起止地址 + GBK 文字；末尾 int 0 + short 页码。
	 */
	public static byte[] info(int page, int first, int total, int width, int height, String[] texts) {
		LE out = new LE();
		int blockNum = texts.length / 2;
		int blockAddr = 30;
		int textAddr = blockAddr + blockNum * 24;
		out.putInt(538510337);
		out.putInt(blockAddr);
		out.putInt(textAddr);
		out.putShort(total);
		out.putShort(first);
		out.putShort(page);
		out.putShort(0);
		out.putShort(width);
		out.putShort(height);
		out.putShort(blockNum);
		out.putShort(0);
		out.putShort(-1);
		for (int i = 0; i < blockNum; i++) {
			int top = height / 8 + i * height / 3;
			out.putShort(width / 10);
			out.putShort(top);
			out.putShort(width * 9 / 10);
			out.putShort(top + height / 4);
			out.putShort(i + 1);
			out.putShort(1);
			out.putShort(i * 2);
			out.putShort(i);
			out.putShort(i * 2 + 1);
			out.putShort(-1);
			out.putShort(-1);
			out.putShort(-1);
		}
		byte[][] encoded = new byte[texts.length][];
		for (int i = 0; i < texts.length; i++) {
			encoded[i] = texts[i].getBytes(GBK);
		}
		out.putInt(texts.length);
		int pos = textAddr + 4 + (texts.length + 1) * 4;
		for (byte[] text : encoded) {
			out.putInt(pos);
			pos += text.length;
		}
		out.putInt(pos);
		for (byte[] text : encoded) {
			out.put(text);
		}
		out.putInt(0);
		out.putShort(page);
		return out.toByteArray();
	}

	/** 点读页声音（VoiceData）：类型、个数、(个数+1) 个起止地址、MP3 数据，末尾 short 页码；第 i 段为 5+i 帧，便于分辨 */
	public static byte[] voice(int page, int count) {
		LE out = new LE();
		out.putInt(538510338);
		out.putInt(count);
		int pos = 8 + (count + 1) * 4;
		for (int i = 0; i <= count; i++) {
			out.putInt(pos);
			pos += MP3_FRAME * (5 + i);
		}
		for (int i = 0; i < count; i++) {
			out.put(mp3(5 + i));
		}
		out.putShort(page);
		return out.toByteArray();
	}

	/** 小端序写出 */
	static final class LE {
		private final ByteArrayOutputStream mOut = new ByteArrayOutputStream();

		void putInt(int v) {
			mOut.write(v);
			mOut.write(v >> 8);
			mOut.write(v >> 16);
			mOut.write(v >> 24);
		}

		void putShort(int v) {
			mOut.write(v);
			mOut.write(v >> 8);
		}

		void put(byte[] data) {
			mOut.write(data, 0, data.length);
		}

		byte[] toByteArray() {
			return mOut.toByteArray();
		}

		static void putBE(byte[] data, int at, int v) {
			data[at] = (byte) (v >> 24);
			data[at + 1] = (byte) (v >> 16);
			data[at + 2] = (byte) (v >> 8);
			data[at + 3] = (byte) v;
		}
	}
}
