// Sample synchronized textbook for the stand-in server: writes index.ncw and the unit .ndw containers in the layout IndexPathProvider reads.
package stubs.server;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.List;

import javax.imageio.ImageIO;

/**
 * 生成一本示例同步课本：目录容器 index.ncw（/index.xml 目录、/CoverImg.png 封面）和三个单元容器
 * lesson1.ndw、lesson2.ndw、review1.ndw、review2.ndw（课程目录、课文讲解、句子和单词的声音、练习题、生字卡片）。
 * <p>
 * 容器布局（全部小端序）：int magic, int 保留, int count, int addr[count+1]；每个条目在 addr[i] 处为
 * int nameLen, name(GBK), int dataLen, data；addr[count] 指向文件尾再写一次的 magic。
 * 条目名按 IndexPathProvider 的路径规则取："/index.xml"、"/CoverImg.png" 在 index.ncw 中，
 * "/lesson1/..." 在 lesson1.ndw 中。XML 均为 GBK。
 */
public class TextbookBuilder {
	public static final int MAGIC_NCW = 0x20200525;
	public static final int MAGIC_NDW = 0x20200526;

	private static final Charset GBK = Charset.forName("GBK");
	private static final String XML_HEAD = "<?xml version=\"1.0\" encoding=\"GBK\"?>\n";

	/** 课文讲解条目的名称；讲解和背诵的声音都放在这个名字的目录下 */
	private static final String EXPLAIN = "课文讲解";

	/** 背诵、插图页、生字卡片条目的名称 */
	private static final String RECITE = "课文背诵";
	private static final String PICTURE = "课文插图";
	private static final String CARDS = "生字卡片";

	/** 生字卡片：汉字和它的读音名（读音在另一个应用的汉字声音库里按这个名字查） */
	public static final String[][] CHARACTERS = {
			{"你", "ni3"}, {"好", "hao3"}, {"我", "wo3"}, {"是", "shi4"}, {"见", "jian4"}, {"到", "dao4"},
			{"很", "hen3"}, {"高", "gao1"}, {"兴", "xing4"}, {"也", "ye3"}, {"给", "gei3"}, {"看", "kan4"},
	};

	public static final String BOOK_NAME = "小学英语 三年级上册";

	/** 一课的素材：课名、对话句子（英文|中文）、单词（英文|中文）、讲解 */
	private static class Lesson {
		final String seg;
		final String name;
		final String[][] sentences;
		final String[][] words;
		final String note;

		Lesson(String seg, String name, String[][] sentences, String[][] words, String note) {
			this.seg = seg;
			this.name = name;
			this.sentences = sentences;
			this.words = words;
			this.note = note;
		}
	}

	private static final Lesson LESSON1 = new Lesson("lesson1", "Lesson 1 Let's talk",
			new String[][] {
					{"Hello! I'm Mike.", "你好！我是迈克。"},
					{"Hi, I'm Sarah.", "嗨，我是萨拉。"},
					{"Nice to meet you.", "见到你很高兴。"},
					{"Nice to meet you, too.", "我也很高兴见到你。"},
			},
			new String[][] {
					{"hello", "你好"},
					{"hi", "嗨"},
					{"meet", "遇见"},
			},
			"Hello 和 Hi 都是见面时的问候语；回答 Nice to meet you 时说 Nice to meet you, too.");

	private static final Lesson LESSON2 = new Lesson("lesson2", "Lesson 2 Let's learn",
			new String[][] {
					{"Show me your pencil.", "给我看看你的铅笔。"},
					{"I have a ruler.", "我有一把尺子。"},
					{"Me too!", "我也有！"},
			},
			new String[][] {
					{"pencil", "铅笔"},
					{"ruler", "尺子"},
					{"eraser", "橡皮"},
					{"crayon", "蜡笔"},
			},
			"I have a ... 表示“我有一个……”；Show me ... 表示“给我看看……”。");

	/** 第二、三单元的课：沿用前两课的句子和单词 */
	private static final Lesson LESSON3 = new Lesson("lesson3", "Lesson 3 Let's talk", LESSON1.sentences, LESSON1.words, LESSON1.note);
	private static final Lesson LESSON4 = new Lesson("lesson4", "Lesson 4 Let's learn", LESSON2.sentences, LESSON2.words, LESSON2.note);
	private static final Lesson LESSON5 = new Lesson("lesson5", "Lesson 5 Let's talk", LESSON1.sentences, LESSON1.words, LESSON1.note);
	private static final Lesson LESSON6 = new Lesson("lesson6", "Lesson 6 Let's learn", LESSON2.sentences, LESSON2.words, LESSON2.note);

	/** 写出示例课本 */
	public static void build(File dir) throws IOException {
		if (!dir.isDirectory() && !dir.mkdirs()) {
			throw new IOException("cannot create " + dir);
		}

		List<Object[]> ncw = new ArrayList<Object[]>();
		ncw.add(entry("/index.xml", bookCatalog()));
		ncw.add(entry("/CoverImg.png", coverImage()));
		writeContainer(new File(dir, "index.ncw"), MAGIC_NCW, ncw);

		writeContainer(new File(dir, LESSON1.seg + ".ndw"), MAGIC_NDW, lessonEntries(LESSON1));
		writeContainer(new File(dir, LESSON2.seg + ".ndw"), MAGIC_NDW, lessonEntries(LESSON2));
		for (Lesson lesson : new Lesson[] {LESSON3, LESSON4, LESSON5, LESSON6}) {
			writeContainer(new File(dir, lesson.seg + ".ndw"), MAGIC_NDW, lessonEntries(lesson));
		}

		List<Object[]> review = new ArrayList<Object[]>();
		review.add(entry("/review1/index.xml", gbk(XML_HEAD
				+ "<catalog name=\"Unit 1 复习测验\">"
				+ "<item type=\"test\" name=\"单元测验\" path=\"/test/index.xml\"/>"
				+ "</catalog>\n")));
		review.add(entry("/review1/test/index.xml", gbk(reviewExam())));
		writeContainer(new File(dir, "review1.ndw"), MAGIC_NDW, review);

		// 复习单元只有一个条目：生字卡片
		List<Object[]> words = new ArrayList<Object[]>();
		words.add(entry("/review2/index.xml", gbk(XML_HEAD
				+ "<catalog name=\"Unit 2 复习\">"
				+ "<item type=\"word\" name=\"" + CARDS + "\" path=\"/" + CARDS + "/index.xml\"/>"
				+ "</catalog>\n")));
		words.add(entry("/review2/" + CARDS + "/index.xml", gbk(cards())));
		writeContainer(new File(dir, "review2.ndw"), MAGIC_NDW, words);
	}

	public static void main(String[] args) throws IOException {
		if (args.length < 1) {
			System.err.println("usage: TextbookBuilder <outDir>");
			System.exit(1);
		}
		File dir = new File(args[0]);
		build(dir);
		System.out.println("textbook written to " + dir.getAbsolutePath());
	}

	// ---------------------------------------------------------------- 目录

	/** index.ncw 里的 /index.xml：书 → 单元 → 课（path 的第二段即单元容器名） */
	private static byte[] bookCatalog() {
		StringBuilder sb = new StringBuilder(XML_HEAD);
		sb.append("<book name=\"").append(BOOK_NAME).append("\">\n");
		sb.append("<unit name=\"Unit 1 Hello!\">\n");
		sb.append("<lesson name=\"").append(LESSON1.name).append("\" path=\"/").append(LESSON1.seg).append("/index.xml\"/>\n");
		sb.append("<lesson name=\"").append(LESSON2.name).append("\" path=\"/").append(LESSON2.seg).append("/index.xml\"/>\n");
		sb.append("<lesson type=\"test\" name=\"Unit 1 复习测验\" path=\"/review1/index.xml\"/>\n");
		sb.append("</unit>\n");
		sb.append("<unit name=\"Unit 2 My school things\">\n");
		sb.append("<lesson name=\"").append(LESSON3.name).append("\" path=\"/").append(LESSON3.seg).append("/index.xml\"/>\n");
		sb.append("<lesson name=\"").append(LESSON4.name).append("\" path=\"/").append(LESSON4.seg).append("/index.xml\"/>\n");
		sb.append("<lesson type=\"review\" name=\"Unit 2 复习\" path=\"/review2/index.xml\"/>\n");
		sb.append("</unit>\n");
		sb.append("<unit name=\"Unit 3 Let's play\">\n");
		sb.append("<lesson name=\"").append(LESSON5.name).append("\" path=\"/").append(LESSON5.seg).append("/index.xml\"/>\n");
		sb.append("<lesson name=\"").append(LESSON6.name).append("\" path=\"/").append(LESSON6.seg).append("/index.xml\"/>\n");
		sb.append("</unit>\n");
		sb.append("</book>\n");
		return gbk(sb.toString());
	}

	/** 课程目录：栏目 → 条目（讲解、背诵、练习） */
	private static String lessonCatalog(Lesson lesson) {
		return XML_HEAD
				+ "<catalog name=\"" + lesson.name + "\">\n"
				+ "<section name=\"课文学习\">\n"
				+ "<item type=\"explanation\" name=\"" + EXPLAIN + "\" path=\"/" + EXPLAIN + "/index.xml\"/>\n"
				+ "<item type=\"recite\" name=\"" + RECITE + "\" path=\"/" + RECITE + "/index.xml\"/>\n"
				+ "<item type=\"content\" name=\"" + PICTURE + "\" path=\"/" + PICTURE + "/index.xml\"/>\n"
				+ "<item type=\"word\" name=\"" + CARDS + "\" path=\"/" + CARDS + "/index.xml\"/>\n"
				+ "</section>\n"
				+ "<section name=\"课后练习\">\n"
				+ "<item type=\"test\" name=\"课堂练习\" path=\"/test/index.xml\"/>\n"
				+ "</section>\n"
				+ "</catalog>\n";
	}

	private static List<Object[]> lessonEntries(Lesson lesson) throws IOException {
		String base = "/" + lesson.seg;
		String sound = base + "/" + EXPLAIN;
		List<Object[]> list = new ArrayList<Object[]>();
		list.add(entry(base + "/index.xml", gbk(lessonCatalog(lesson))));
		list.add(entry(sound + "/index.xml", gbk(lessonContent(lesson))));

		// 整段朗读、每句、每个单词各一段声音
		StringBuilder all = new StringBuilder();
		for (int i = 0; i < lesson.sentences.length; i++) {
			list.add(entry(sound + "/s" + (i + 1) + ".wav", speechTone(lesson.sentences[i][0])));
			all.append(lesson.sentences[i][0]).append(' ');
		}
		list.add(entry(sound + "/p1.wav", speechTone(all.toString())));
		for (int i = 0; i < lesson.words.length; i++) {
			list.add(entry(sound + "/w" + (i + 1) + ".wav", speechTone(lesson.words[i][0])));
		}
		list.add(entry(base + "/test/index.xml", gbk(lessonExam(lesson))));
		list.add(entry(base + "/test/pic1.png", coverImage()));
		list.add(entry(base + "/" + RECITE + "/index.xml", gbk(reciteContent(lesson))));
		// 插图页（只有文字和图，单栏显示）和生字卡片
		list.add(entry(base + "/" + PICTURE + "/index.xml", gbk(XML_HEAD + "<data name=\"" + PICTURE + "\"><tab name=\"看图\">"
				+ "<content><text>Look at the picture.</text><image path=\"/pic1.png\"/>看图，说一说。</content></tab></data>\n")));
		list.add(entry(base + "/" + PICTURE + "/pic1.png", coverImage()));
		list.add(entry(base + "/" + CARDS + "/index.xml", gbk(cards())));
		return list;
	}

	/** 生字卡片的 index.xml */
	private static String cards() {
		StringBuilder cards = new StringBuilder(XML_HEAD + "<data name=\"" + CARDS + "\"><content>");
		for (String[] card : CHARACTERS) {
			cards.append("<item text=\"").append(card[0]).append("\" sound=\"").append(card[1]).append("\"/>");
		}
		return cards.append("</content></data>\n").toString();
	}

	// ---------------------------------------------------------------- 课文

	/**
	 * 课文讲解（ContentsParse）：根 → tab → 栏目 content → 段落 content；每句一段，带自己的声音（相对课文讲解目录），
	 * 英文是段落的文字（type="text"），中文在段落的 sentence 里（左栏列出）；单词一段，英文在 word 里、中文在 text 里。
	 * 栏目内元素之间不留空白，description 为讲解，单独一栏。
	 */
	private static String lessonContent(Lesson lesson) {
		StringBuilder sb = new StringBuilder(XML_HEAD);
		sb.append("<data name=\"").append(EXPLAIN).append("\">\n");

		sb.append("<tab name=\"Let's talk\">\n<content>");
		for (int i = 0; i < lesson.sentences.length; i++) {
			sb.append("<content type=\"text\" sound=\"/s").append(i + 1).append(".wav\">")
					.append(xml(lesson.sentences[i][0])).append("<sentence>")
					.append(xml(lesson.sentences[i][1])).append("</sentence></content>");
		}
		sb.append("</content>\n");
		sb.append("<content><description>").append(xml(lesson.note)).append("</description></content>\n");
		sb.append("</tab>\n");

		sb.append("<tab name=\"Let's learn\">\n<content>");
		for (int i = 0; i < lesson.words.length; i++) {
			sb.append("<content sound=\"/w").append(i + 1).append(".wav\"><word>")
					.append(xml(lesson.words[i][0])).append("</word><text>")
					.append(xml(lesson.words[i][1])).append("</text></content>");
		}
		sb.append("</content>\n</tab>\n");

		sb.append("</data>\n");
		return sb.toString();
	}

	/** 课文背诵：带时间标签的一段课文（英文和中文），时间按整段朗读 p1.wav 里每句的长度算 */
	private static String reciteContent(Lesson lesson) {
		StringBuilder sb = new StringBuilder(XML_HEAD);
		sb.append("<data name=\"").append(RECITE).append("\"><tab name=\"Let's talk\"><content type=\"text\" sound=\"/p1.wav\">");
		int ms = 0;
		for (String[] sentence : lesson.sentences) {
			sb.append(String.format("[%02d:%02d.%03d]", ms / 60000, ms / 1000 % 60, ms % 1000)).append(xml(sentence[0] + " " + sentence[1]));
			for (String word : sentence[0].trim().split("\\s+")) {
				ms += toneMillis(word) + GAP_MILLIS;
			}
		}
		return sb.append("</content></tab></data>\n").toString();
	}

	// ---------------------------------------------------------------- 练习（ExaminationSaxHandler）

	private static String question(int type, int score, String content, String[] items, String answer, String description) {
		StringBuilder sb = new StringBuilder();
		sb.append("<QUESTION type=\"").append(type).append("\" level=\"1\" score=\"").append(score).append("\">");
		if (null != content) {
			sb.append("<CONTENT>").append(xml(content)).append("</CONTENT>");
		}
		if (null != items) {
			for (String item : items) {
				sb.append("<ITEM>").append(xml(item)).append("</ITEM>");
			}
		}
		sb.append("<ANSWER>").append(xml(answer)).append("</ANSWER>");
		if (null != description) {
			sb.append("<DESCRIPTION>").append(xml(description)).append("</DESCRIPTION>");
		}
		sb.append("</QUESTION>\n");
		return sb.toString();
	}

	private static String group(String name, int score, String... questions) {
		StringBuilder sb = new StringBuilder();
		sb.append("<QUESTION type=\"0\" name=\"").append(xml(name)).append("\" score=\"").append(score)
				.append("\" count=\"").append(questions.length).append("\">\n");
		for (String q : questions) {
			sb.append(q);
		}
		sb.append("</QUESTION>\n");
		return sb.toString();
	}

	/** 单选、多选、判断、选词填空和填空、排序、看拼音写汉字、连线、看图选择 */
	private static String lessonExam(Lesson lesson) {
		String[] s = {lesson.sentences[0][0], lesson.sentences[1][0], lesson.sentences[2][0]};
		String[] w = {lesson.words[0][0], lesson.words[1][0], lesson.words[2][0]};
		StringBuilder sb = new StringBuilder(XML_HEAD);
		sb.append("<TEST name=\"").append(xml(lesson.name)).append(" 课堂练习\" time=\"600\">\n");
		sb.append(group("一、单项选择", 10,
				question(1, 5, "“" + lesson.words[0][1] + "”用英语怎么说？",
						new String[] {w[1], w[0], w[2]}, "B", w[0] + " 的意思是“" + lesson.words[0][1] + "”。"),
				question(1, 5, "“" + lesson.sentences[1][1] + "”用英语怎么说？",
						new String[] {s[1], s[0], s[2]}, "A", s[1] + " 的意思是“" + lesson.sentences[1][1] + "”。")));
		sb.append(group("二、多项选择", 10,
				question(2, 10, "下面哪些是本课学过的单词？",
						new String[] {w[0], "apple", w[2], "tiger"}, "AC", "本课的单词有 " + w[0] + "、" + w[1] + "、" + w[2] + "。")));
		sb.append(group("三、判断", 10,
				question(3, 5, w[1] + " 的意思是“" + lesson.words[1][1] + "”。", null, "true",
						w[1] + " 的意思是“" + lesson.words[1][1] + "”。"),
				question(3, 5, w[2] + " 的意思是“" + lesson.words[0][1] + "”。", null, "false",
						w[2] + " 的意思是“" + lesson.words[2][1] + "”。")));
		sb.append(fillQuestion());
		// 排序：CONTENT 里每个 Q 是一个空位，点空位从选项里选一句
		sb.append(group("五、排序", 10,
				"<QUESTION type=\"15\" level=\"1\" score=\"10\"><CONTENT>把句子排成对话：<Q>1</Q> <Q>2</Q> <Q>3</Q></CONTENT>"
						+ "<ITEM>A. " + xml(s[1]) + "</ITEM><ITEM>B. " + xml(s[0]) + "</ITEM><ITEM>C. " + xml(s[2]) + "</ITEM>"
						+ "<ANSWER>BAC</ANSWER><DESCRIPTION>先由 " + xml(s[0]) + " 开始对话。</DESCRIPTION></QUESTION>\n"));
		// 写汉字：拼音另起一行，每个拼音一个手写格（WordViewGroup 按行找拼音，拼音前的行照原样显示）
		sb.append(group("六、看拼音写汉字", 10,
				question(11, 10, "看拼音，写汉字。\nni hao", null, "你好", "ni hao 写作“你好”。")));
		// 连线：每个 GROUP 一列，答案按列内字母写（A-B 即第一列 A 连第二列 B）
		sb.append(group("七、连线", 10,
				"<QUESTION type=\"12\" level=\"1\" score=\"10\"><CONTENT>把单词和意思连起来。</CONTENT>"
						+ "<GROUP><ITEM>" + xml(w[0]) + "</ITEM><ITEM>" + xml(w[1]) + "</ITEM></GROUP>"
						+ "<GROUP><ITEM>" + xml(lesson.words[1][1]) + "</ITEM><ITEM>" + xml(lesson.words[0][1]) + "</ITEM></GROUP>"
						+ "<ANSWER>A-B B-A</ANSWER><DESCRIPTION>" + xml(w[0] + "：" + lesson.words[0][1] + "；" + w[1] + "：" + lesson.words[1][1]) + "</DESCRIPTION></QUESTION>\n"));
		// 看图选择：图在练习目录下（/test/pic1.png），每个 ITEM 一个按钮
		sb.append(group("八、看图选择", 10,
				"<QUESTION type=\"16\" level=\"1\" score=\"10\"><CONTENT>图上是什么颜色？<IMAGE path=\"/pic1.png\"/></CONTENT>"
						+ "<ITEM>red</ITEM><ITEM>green</ITEM><ITEM>blue</ITEM>"
						+ "<ANSWER>B</ANSWER><DESCRIPTION>图是绿色的：green。</DESCRIPTION></QUESTION>\n"));
		sb.append("</TEST>\n");
		return sb.toString();
	}

	/**
	 * 选词填空：type 4 题的 CONTENT 里 QA 为空位，每个空位一道内嵌的单选题；
	 * 填空：type 5 题的 CONTENT 里 Q 为空位，点空位用键盘输入
	 */
	private static String fillQuestion() {
		return group("四、填空", 20,
				"<QUESTION type=\"4\" level=\"1\" score=\"10\">"
						+ "<CONTENT>I <QA>    </QA> Mike. Nice to <QA>    </QA> you.</CONTENT>"
						+ "<QUESTION type=\"1\" level=\"1\" score=\"5\"><ITEM>am</ITEM><ITEM>is</ITEM><ITEM>are</ITEM>"
						+ "<ANSWER>A</ANSWER><DESCRIPTION>主语是 I 时用 am。</DESCRIPTION></QUESTION>"
						+ "<QUESTION type=\"1\" level=\"1\" score=\"5\"><ITEM>see</ITEM><ITEM>meet</ITEM><ITEM>show</ITEM>"
						+ "<ANSWER>B</ANSWER><DESCRIPTION>Nice to meet you. 意为“见到你很高兴”。</DESCRIPTION></QUESTION>"
						+ "</QUESTION>\n",
				"<QUESTION type=\"5\" level=\"1\" score=\"10\"><CONTENT>Nice to meet you, <Q>1</Q>.</CONTENT>"
						+ "<ANSWER>too</ANSWER><DESCRIPTION>回答 Nice to meet you 时说 Nice to meet you, too.</DESCRIPTION></QUESTION>\n");
	}

	/** 复习单元的测验：两课内容合在一起 */
	private static String reviewExam() {
		StringBuilder sb = new StringBuilder(XML_HEAD);
		sb.append("<TEST name=\"Unit 1 复习测验\" time=\"900\">\n");
		sb.append(group("一、单项选择", 10,
				question(1, 5, "“" + LESSON2.words[0][1] + "”用英语怎么说？",
						new String[] {LESSON2.words[1][0], LESSON2.words[2][0], LESSON2.words[0][0]}, "C",
						LESSON2.words[0][0] + " 的意思是“" + LESSON2.words[0][1] + "”。"),
				question(1, 5, "见面问好时说：",
						new String[] {LESSON1.words[0][0], "goodbye"}, "A", "见面时说 hello。")));
		sb.append(group("二、判断", 10,
				question(3, 10, LESSON2.sentences[1][0] + " 的意思是“" + LESSON2.sentences[1][1] + "”。", null, "true",
						null)));
		sb.append(fillQuestion());
		sb.append("</TEST>\n");
		return sb.toString();
	}

	// ---------------------------------------------------------------- 素材

	/** 封面：一块纯色图 */
	private static byte[] coverImage() throws IOException {
		BufferedImage image = new BufferedImage(120, 160, BufferedImage.TYPE_INT_RGB);
		for (int y = 0; y < image.getHeight(); y++) {
			for (int x = 0; x < image.getWidth(); x++) {
				image.setRGB(x, y, 0x2E7D32);
			}
		}
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		ImageIO.write(image, "png", out);
		return out.toByteArray();
	}

	/** 示例声音里单词之间的静音 */
	private static final int GAP_MILLIS = 100;

	/** 示例声音里一个单词的短音长度（毫秒） */
	private static int toneMillis(String word) {
		return 120 + 40 * Math.min(word.length(), 8);
	}

	/**
	 * 示例声音（8 kHz 单声道 16 位 PCM WAV）：每个单词一声短音，音高随单词变化，
	 * 所以时长跟句子长度走。
	 */
	public static byte[] speechTone(String text) {
		final int rate = 8000;
		String[] words = text.trim().split("\\s+");
		ByteArrayOutputStream pcm = new ByteArrayOutputStream();
		for (String word : words) {
			double freq = 220 + Math.abs(word.toLowerCase().hashCode() % 440);
			int toneLen = rate * toneMillis(word) / 1000;
			for (int i = 0; i < toneLen; i++) {
				double env = Math.min(1.0, Math.min(i, toneLen - i) / (rate * 0.01));
				short v = (short) (Math.sin(2 * Math.PI * freq * i / rate) * 8000 * env);
				pcm.write(v & 0xff);
				pcm.write((v >> 8) & 0xff);
			}
			for (int i = 0; i < rate * GAP_MILLIS / 1000; i++) {
				pcm.write(0);
				pcm.write(0);
			}
		}
		byte[] data = pcm.toByteArray();
		ByteArrayOutputStream wav = new ByteArrayOutputStream();
		wav.write('R'); wav.write('I'); wav.write('F'); wav.write('F');
		writeInt(wav, 36 + data.length);
		wav.write('W'); wav.write('A'); wav.write('V'); wav.write('E');
		wav.write('f'); wav.write('m'); wav.write('t'); wav.write(' ');
		writeInt(wav, 16);
		writeShort(wav, 1);
		writeShort(wav, 1);
		writeInt(wav, rate);
		writeInt(wav, rate * 2);
		writeShort(wav, 2);
		writeShort(wav, 16);
		wav.write('d'); wav.write('a'); wav.write('t'); wav.write('a');
		writeInt(wav, data.length);
		wav.write(data, 0, data.length);
		return wav.toByteArray();
	}

	// ---------------------------------------------------------------- 容器

	private static Object[] entry(String name, byte[] data) {
		return new Object[] {name, data};
	}

	private static void writeContainer(File file, int magic, List<Object[]> entries) throws IOException {
		int count = entries.size();
		int addr = 4 * 3 + 4 * (count + 1);
		int[] addrs = new int[count + 1];
		for (int i = 0; i < count; i++) {
			addrs[i] = addr;
			addr += 4 + ((String) entries.get(i)[0]).getBytes(GBK).length + 4 + ((byte[]) entries.get(i)[1]).length;
		}
		addrs[count] = addr;

		ByteArrayOutputStream out = new ByteArrayOutputStream();
		writeInt(out, magic);
		writeInt(out, 0);
		writeInt(out, count);
		for (int a : addrs) {
			writeInt(out, a);
		}
		for (Object[] e : entries) {
			byte[] name = ((String) e[0]).getBytes(GBK);
			byte[] data = (byte[]) e[1];
			writeInt(out, name.length);
			out.write(name, 0, name.length);
			writeInt(out, data.length);
			out.write(data, 0, data.length);
		}
		writeInt(out, magic);

		try (OutputStream os = new FileOutputStream(file)) {
			out.writeTo(os);
		}
	}

	private static void writeInt(ByteArrayOutputStream out, int v) {
		out.write(v & 0xff);
		out.write((v >> 8) & 0xff);
		out.write((v >> 16) & 0xff);
		out.write((v >> 24) & 0xff);
	}

	private static void writeShort(ByteArrayOutputStream out, int v) {
		out.write(v & 0xff);
		out.write((v >> 8) & 0xff);
	}

	private static byte[] gbk(String text) {
		return text.getBytes(GBK);
	}

	private static String xml(String text) {
		return text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
	}
}
