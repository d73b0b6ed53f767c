// Stand-in for the missing handwriting-recognition library libhandwriting.so behind com.oblaren.gbime.engine.GBHW (Robolectric shadow).
package stubs.shadows;

import com.oblaren.gbime.engine.GBHW;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.List;

/**
 * 简单的手写识别替身：按笔画数和第一笔的笔形（横、竖、撇、点、折）从一张常用汉字表里排出候选字。
 * 笔迹缓冲区为 x,y 对，(-1, 0) 结束一笔，(-1, -1) 结束全部输入。
 */
@Implements(GBHW.class)
public class ShadowGBHW {
	private static final char H = 'H';
	private static final char S = 'S';
	private static final char P = 'P';
	private static final char D = 'D';
	private static final char Z = 'Z';

	/** 候选表：每组为 笔画数、第一笔笔形、字 */
	private static final String[] TABLE = {
			"1H一", "1Z乙",
			"2H二十丁七厂", "2S卜", "2P人八九儿入几", "2Z了力又刀",
			"3H三大工土干下才", "3S上小山口巾", "3P千川个么", "3D之门广亡", "3Z子女也飞马已",
			"4H天王开井木五不", "4S中日水少", "4P手牛毛气月今", "4D文方火心六", "4Z书双",
			"5H正石本打", "5S田电目四", "5P白生禾用", "5D主半写头", "5Z出奶",
			"6H地在有西", "6S早虫同", "6P年先休", "6D米字羊", "6Z好红",
			"7H花两走还", "7S里足时", "7P我你体", "7D快没间", "7Z妈",
			"8H林雨青", "8S果明国", "8P和鱼朋", "8D河学法", "8Z姐",
	};

	private static final int RANGE_CHINESE = GBHW.RANGE_GB2312 | GBHW.RANGE_GBK | GBHW.RANGE_GB18030 | GBHW.RANGE_BIG5;

	private static boolean sInit = false;
	private static int sSpeed = 0;

	@Implementation
	protected static void __staticInitializer__() {
		// 不加载 libhandwriting.so
	}

	@Implementation
	protected static int init(byte[] buffer, int dimension) {
		sInit = false;
		if (null == buffer || 0 == buffer.length) {
			return GBHW.ErrInitNullData;
		}
		if (dimension < 0) {
			return GBHW.ErrInitInvalidDim;
		}
		sInit = true;
		return GBHW.OK;
	}

	@Implementation
	protected static int setOption(int index, int value) {
		if (GBHW.OptionIndexSetSpeed != index) {
			return GBHW.ErrOptionInvalidIndex;
		}
		if (value < 0) {
			return GBHW.ErrOptionInvalidSpeed;
		}
		sSpeed = value;
		return GBHW.OK;
	}

	@Implementation
	protected static int recognize(short buffer[], char result_buff[], int buff_len, int cand_range) {
		return recognizeEx(buffer, result_buff, buff_len, cand_range, null);
	}

	@Implementation
	protected static int recognizeEx(short buffer[], char result_buff[], int buff_len,
			int cand_range, int result_count[]) {
		if (!sInit) {
			return GBHW.ErrNotInit;
		}
		if (null == result_buff || buff_len <= 0 || buff_len > result_buff.length) {
			return GBHW.ErrRecgInvalidResultLen;
		}
		List<short[]> strokes = parseStrokes(buffer);
		int count = 0;
		if (!strokes.isEmpty() && 0 != (cand_range & RANGE_CHINESE)) {
			char first = strokeShape(strokes.get(0));
			List<String> cands = candidates(strokes.size(), first);
			for (; count < buff_len && count < cands.size(); count++) {
				result_buff[count] = cands.get(count).charAt(0);
			}
		}
		if (null != result_count && result_count.length > 0) {
			result_count[0] = count;
		}
		return count;
	}

	/** 把缓冲区拆成笔画，每笔为 x,y 对 */
	private static List<short[]> parseStrokes(short[] buffer) {
		List<short[]> strokes = new ArrayList<short[]>();
		if (null == buffer) {
			return strokes;
		}
		short[] cur = new short[buffer.length];
		int n = 0;
		for (int i = 0; i + 1 < buffer.length; i += 2) {
			short x = buffer[i];
			short y = buffer[i + 1];
			if (-1 == x) {
				if (n > 0) {
					strokes.add(Arrays.copyOf(cur, n));
				}
				n = 0;
				if (-1 == y) {
					break;
				}
				continue;
			}
			cur[n++] = x;
			cur[n++] = y;
		}
		if (n > 0) {
			strokes.add(Arrays.copyOf(cur, n));
		}
		return strokes;
	}

	/** 笔形：离首尾连线最远的点偏得多为折，否则按首尾方向分横、竖、撇、点 */
	private static char strokeShape(short[] s) {
		int x0 = s[0], y0 = s[1];
		int x1 = s[s.length - 2], y1 = s[s.length - 1];
		double dx = x1 - x0, dy = y1 - y0;
		double chord = Math.sqrt(dx * dx + dy * dy);
		double maxDist = 0;
		for (int i = 0; i + 1 < s.length; i += 2) {
			double px = s[i] - x0, py = s[i + 1] - y0;
			double dist = chord > 0 ? Math.abs(px * dy - py * dx) / chord : Math.sqrt(px * px + py * py);
			maxDist = Math.max(maxDist, dist);
		}
		if (maxDist > 0.35 * Math.max(chord, 1)) {
			return Z;
		}
		if (Math.abs(dy) < 0.5 * Math.abs(dx)) {
			return H;
		}
		if (Math.abs(dx) < 0.5 * Math.abs(dy)) {
			return S;
		}
		return dx < 0 ? P : D;
	}

	/** 笔画数差得越少、第一笔笔形相同的越靠前 */
	private static List<String> candidates(final int strokeCount, final char firstShape) {
		List<String> list = new ArrayList<String>();
		for (String group : TABLE) {
			int num = group.charAt(0) - '0';
			char shape = group.charAt(1);
			for (int i = 2; i < group.length(); i++) {
				list.add("" + group.charAt(i) + num + shape);
			}
		}
		final List<String> order = new ArrayList<String>(list);
		list.sort(new Comparator<String>() {
			@Override
			public int compare(String a, String b) {
				int diff = score(a) - score(b);
				return 0 != diff ? diff : order.indexOf(a) - order.indexOf(b);
			}

			private int score(String c) {
				int num = c.charAt(1) - '0';
				char shape = c.charAt(2);
				return Math.abs(num - strokeCount) * 2 + (shape == firstShape ? 0 : 1);
			}
		});
		return list;
	}
}
