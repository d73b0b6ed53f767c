/*
 * Classifies strings against fixed tables of punctuation, digits and tone-marked vowels, or
 * against ASCII-letter and CJK ranges, and offers helpers for drawing text content:
 * drawable-to-rounded-bitmap conversion, minute:second[.millis] time parsing, width-based line
 * splitting, whitespace cleanup and image extension case fixing. No method keeps state between
 * calls, so the instance from getInstance is only a shared receiver. The three public static
 * height lists are shared mutable state that no method in this class reads or writes.
 */
package xyh.lordetra.extprovisionmultisynchro.content;

import android.graphics.Bitmap;
import android.graphics.Bitmap.Config;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.NinePatchDrawable;

import java.util.ArrayList;
import java.util.regex.Pattern;

public class ContentUtil {

	/**
	 * Created on the first getInstance call and returned on every later one.
	 */
	private static ContentUtil mContentUtil;

	private static final String[] BIAODIAN_TABLE = { "。", "，", "(", ")", ".",",", "?", "!", ";", "”", "：", "；", "？", "！", "、", "）", "》", "{","}", "〔", "〕", "/","~","—","●","-","[","]","+",",","“","”","’","（","(","’",":",".","'","《", "“", "————" ,
		"——","—","…","……"};	
	/**
	 * Used by signCheck with substring search, so any one of these anywhere in a word is enough.
	 */
	private static final String[] NEXTBIAODIAN_TABLE = { "。", "，", ")", ".", ",","?", "!", ";", "”", "：", "；", "？", "！", "、", "）", "》","〕","/","-","]","+",",","”","’","…","}"};
		
	/**
	 * Used by signPreEqual, which needs an exact whole-string match.
	 */
	private static final String[] PREBIAODIAN_TABLE = { "〔", "（", "(", "’","'", "《", "“", ".", "—" ,"{" };
	private static final String[] SHUZI_TABLE = { "1", "2", "3", "4", "5", "6","7", "8", "9", "0" };
	/**
	 * Each row holds a base letter followed by its other forms; pinyinEqual accepts any entry,
	 * plain base letters included.
	 */
	private static final String[][] PINYIN_TABLE = {
		  {"a", "ā", "á", "ǎ", "à" },
		  {"o", "ō","ó","ǒ","ò"},
		  {"e","ē","é","ě","è"},
		  {"i","ī","í","ǐ","ì"},
		  {"u", "ū", "ú", "ǔ", "ù" },
		  {"v","ǖ","ǘ","ǚ","ǜ"},
		  {"g","\u0261"},};
	
	/**
	 * Leaves out the plain base letters, so havePinyin fires on the marked forms (and the extra
	 * last-row entry) but not on "a" or "o".
	 */
	private static final String[][] HAVE_PINYIN_TABLE = {
		  { "ā", "á", "ǎ", "à" },
		  {"ō","ó","ǒ","ò"},
		  {"ē","é","ě","è"},
		  {"ī","í","ǐ","ì"},
		  { "ū", "ú", "ǔ", "ù" },
		  {"ǖ","ǘ","ǚ","ǜ","\u0261"},};
	
	public static ArrayList<Integer> mContentHenghtList = new ArrayList<Integer>();
	public static ArrayList<Integer> mDescriptionHeightList = new ArrayList<Integer>();
	public static ArrayList<Integer> mDescriptionContentHeightList = new ArrayList<Integer>();
	
	public static ContentUtil getInstance() {
		
		if(mContentUtil == null)
		{
			mContentUtil = new ContentUtil();
		}
		return mContentUtil;
	}
	
	/**
	 * Whole-string match only: "a" and "ā" give true, "ab" gives false.
	 */
	public boolean pinyinEqual(String word)
	{
		for (int i = 0; i < PINYIN_TABLE.length; i++) {
			
			for (int j = 0; j < PINYIN_TABLE[i].length; j++) {
				
				if (word.equals(PINYIN_TABLE[i][j])) {
					return true;
				}
			}			
		}
		return false;
	}
	
	/**
	 * Substring search, so "hǎo" gives true and "hao" gives false.
	 */
	public boolean havePinyin(String word)
	{
		for (int i = 0; i < HAVE_PINYIN_TABLE.length; i++) {
			
			for (int j = 0; j < HAVE_PINYIN_TABLE[i].length; j++) {
				
				if (word.contains(HAVE_PINYIN_TABLE[i][j])) {
					return true;
				}
			}			
		}
		return false;
	}
	
	/**
	 * True only for a string that is exactly one ASCII digit; "12" gives false.
	 */
	public boolean shuziEqual(String word)
	{
		for (int i = 0; i < SHUZI_TABLE.length; i++) {

			if (word.equals(SHUZI_TABLE[i])) {
				return true;
			}
		}
		return false;
	}

	// 标点
	public boolean signEqual(String word) {
		
		// Exact match, so multi-character entries such as the double dash match only as a whole
		// string.
		for (int i = 0; i < BIAODIAN_TABLE.length; i++) {
			
			if (word.equals(BIAODIAN_TABLE[i])||word.equals(BIAODIAN_TABLE[i])) {
				return true;
			}
		}
		return false;
	}
	
	public boolean signPreEqual(String word) {
		
		for (int i = 0; i < PREBIAODIAN_TABLE.length; i++) {
			
			if(word.equals(PREBIAODIAN_TABLE[i])) {
				return true;
			}
		}
		return false;
	}

	/**
	 * The only classifier here that returns false for null instead of throwing; "好。" gives true
	 * because it contains a listed mark.
	 */
	public boolean signCheck(String word) {
		
		if (word == null) {
			return false;
		}
		for (int i = 0; i < NEXTBIAODIAN_TABLE.length; i++) {
			if (word.contains(NEXTBIAODIAN_TABLE[i])) {
				return true;
			}
		}
		return false;
	}

	// 字母
	public boolean pinyinCheck(String word)
	{
    	// 查看是否包含字母
    	for(int i=0; i<word.length(); i++) {
    		// ASCII ranges only: "ā" gives false, and an empty string gives false.
    		if ((word.charAt(i)>='a' && word.charAt(i)<='z') || (word.charAt(i)>='A' && word.charAt(i)<='Z')) {
    			return true;
    		}
    	}
    	
    	return false;
	}
	
	public boolean englishCheck(String word) {

		// A lone PINYIN_TABLE entry such as "ā" counts even though it is outside the ASCII ranges
		// checked below.
		if (pinyinEqual(word)) {
			return true;
		}
		// 查看是否包含字母
		for (int i = 0; i < word.length(); i++) {
			if ((word.charAt(i) >= 'a' && word.charAt(i) <= 'z')
					|| (word.charAt(i) >= 'A' && word.charAt(i) <= 'Z')
					|| '\'' == word.charAt(i)) {
				return true;
			}
		}

		return false;
	}
	
	/**
	 * Returns false at the first character not in BIAODIAN_TABLE and true only on reaching the
	 * last character: "。，" gives true, "。a" false, and "" false because the loop never runs.
	 */
	public boolean pinyin2Check(String str) {

		for (int i = 0; i < str.length(); i++) {
			if ((signEqual(String.valueOf(str.charAt(i))))||"".equals(String.valueOf(str.charAt(i)))) {
				if (i == str.length() - 1) {
					return true;
				}
			} else {
				return false;
			}
		}
		return false;
	}

	// 汉字
	public boolean isChinese(String word) {

		// Only single-character strings can pass, so "中国" gives false despite both characters
		// being in the range.
		if (null != word && 1 == word.length()) {
			return Pattern.matches("[\u4E00-\u9FA5]", word);
		}

		return false;
	}
		
	/**
	 * Scales the drawable to width×height, using ARGB_8888 unless it reports itself opaque (then
	 * RGB_565), and returns a rounded copy with a 10-pixel corner radius.
	 */
	public Bitmap drawableToBitmap(Drawable drawable,int width,int height) 
	{ 
	    Bitmap bitmap = Bitmap.createBitmap( 
	                    width, 
	                    height, 
	                    drawable.getOpacity() != PixelFormat.OPAQUE ? Config.ARGB_8888 : Config.RGB_565); 
	    Canvas canvas = new Canvas(bitmap); 
	    drawable.setBounds(0, 0, width, height); 
	    drawable.draw(canvas); 
	    
	    return getRoundedCornerBitmap(bitmap,10.0f);
	} 
	
	/**
	 * A BitmapDrawable's own bitmap is returned unscaled and unrounded, ignoring width and height;
	 * a nine-patch is rendered and rounded as in drawableToBitmap; any other type gives null.
	 */
	public Bitmap drawable2Bitmap(Drawable drawable,int width,int height) {
	        if (drawable instanceof BitmapDrawable) {
	                return ((BitmapDrawable) drawable).getBitmap();
	        }
	        else if (drawable instanceof NinePatchDrawable) {
	                Bitmap bitmap = Bitmap
	                                .createBitmap(
	                                                width,
	                                                height,
	                                                drawable.getOpacity() != PixelFormat.OPAQUE ? Config.ARGB_8888
	                                                                : Config.RGB_565);
	                Canvas canvas = new Canvas(bitmap);
	                drawable.setBounds(0, 0, width, height);
	                drawable.draw(canvas);
	                
	                return getRoundedCornerBitmap(bitmap,10.0f);
	        } else {
	                return null;
	        }
	}
	
	/**
	 * Draws an opaque rounded rectangle on a transparent ARGB output as a mask, then SRC_IN keeps
	 * source pixels only where the mask is, so the corners outside roundPx become transparent; the
	 * input bitmap is left unchanged.
	 */
	public Bitmap getRoundedCornerBitmap(Bitmap bitmap, float roundPx) {
		
	    int w = bitmap.getWidth();
	    int h = bitmap.getHeight();
	    
	    Bitmap output = Bitmap.createBitmap(w, h, Config.ARGB_8888);
	    Canvas canvas = new Canvas(output);
	    final Paint paint = new Paint();
	    final Rect rect = new Rect(0, 0, w, h);
	    final RectF rectF = new RectF(rect);
	 
	    paint.setAntiAlias(true);
	    canvas.drawARGB(0, 0, 0, 0);
	    paint.setColor(0xff424242);
	    canvas.drawRoundRect(rectF, roundPx, roundPx, paint);
	    paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
	    canvas.drawBitmap(bitmap, rect, rect, paint);
	    return output;
	}
	
	/**
	 * Splits on ':' or '.': "03:25" gives (3*60+25)*1000 = 205000 and "03:25.500" gives 205500,
	 * but "03:25.5" gives 205005 because the third field is read as whole milliseconds. Other
	 * field counts, non-numbers, negatives, seconds ≥ 60 or millis > 999 give -1.
	 */
	public long parseTime(String timeString) {
		String str[] = timeString.split("\\:|\\.");
		if (str.length < 2) {
			return -1;
		}

		int minute = 0;
		int second = 0;
		int millisecond = 0;
		if (str.length == 2) {
			try {
				minute = Integer.parseInt(str[0]);
				second = Integer.parseInt(str[1]);
				if (minute >= 0 && second >= 0 && second < 60) {
					return ((minute * 60) + (second)) * 1000L;
				}
			} catch (Exception e) {
				return -1;
			}
		} else if (str.length == 3) {
			try {
				minute = Integer.parseInt(str[0]);
				second = Integer.parseInt(str[1]);
				millisecond = Integer.parseInt(str[2]);

				if (minute >= 0 && second >= 0 && second < 60
						&& millisecond >= 0 && millisecond <= 999) {
					return ((minute * 60) + (second)) * 1000L + millisecond;
				}
			} catch (Exception e) {
				return -1;
			}
		}
		return -1;
	}
	
	/**
	 * Adds per-character widths and, when the sum reaches drawWidth, cuts the line before the
	 * character that overflowed. With widths of 10 and drawWidth 25, characters one and two sum to
	 * 20; the third makes 30, so a two-character line is emitted and the new line starts at 10.
	 * The remainder is always added, so empty text gives [""].
	 */
	public ArrayList<String> getDrawStringList(String text, float drawSize,
			float drawWidth) {

		ArrayList<String> drawStringList = new ArrayList<String>();
		String predoStr = new String(text);
		float fontSize[] = new float[text.length()];
		Paint mPaint = new Paint();

		mPaint.setAntiAlias(true);
		mPaint.setStrokeCap(Paint.Cap.ROUND);
		mPaint.setTextSize(drawSize);

		int characterSize = mPaint.getTextWidths(predoStr, 0, predoStr.length(),
				fontSize);
		int indexInStr = 0;
		float widthSum = 0.0f;
		for (int i = 0; i < characterSize; i++) {
			widthSum += fontSize[i];
			if (widthSum < drawWidth) {
				indexInStr++;
			} else {
				// Clamps the cut so at least one character stays in predoStr.
				indexInStr = Math.min(indexInStr, predoStr.length() - 1);
				drawStringList.add(predoStr.substring(0, indexInStr));
				predoStr = predoStr.substring(indexInStr);
				// Counts the overflowing character, which now opens the new line, with widthSum
				// restarting from its width.
				indexInStr = 1;
				widthSum = fontSize[i];
			}
		}
		drawStringList.add(predoStr);

		return drawStringList;
	}
	
	/**
	 * Removes every ideographic space, tab and literal "null" substring ("nullable" becomes
	 * "able"), then strips leading ASCII spaces while keeping interior ones.
	 */
	public String StringReplace(String str)
	{
		if (str == null) {
			return null;
		}

		String dstString = str;

		dstString = dstString.replace("\u3000", "");
		dstString = dstString.replace("\t", "");
		dstString = dstString.replace("\t", "");
		dstString = dstString.replace("null", "");

		int len = dstString.length();
		for (int i = 0; i < len; i++) {
			if (!String.valueOf(dstString.charAt(i)).equals(" ")) {
				dstString = dstString.substring(i, len);
				break;
			}
		}

		// A leading space can remain here only when the string was all spaces, since the loop
		// found no other character; removing every space then yields "".
		if (dstString.length() > 0) {
			if (String.valueOf(dstString.charAt(0)).equals(" ")) {
				dstString = dstString.replace(" ", "");
			}
		}

		return dstString;
	}
	
	/**
	 * Splits at the first '.' and uppercases the suffix only when it is exactly ".bmp", otherwise
	 * lowercases it: "a.bmp" gives "a.BMP", "a.PNG" gives "a.png", and "a.BMP" gives "a.bmp". With
	 * no dot the input is returned as is.
	 */
	public String imagePathChange(String str)
	{
		String rString = "";
		String lString = "";
		String mString = "";
		
		int len = str.length();
		for(int i = 0; i < len; i++)	{
			
			if (String.valueOf(str.charAt(i)).equals(".")) {
				
				lString = str.substring(0, i);
				rString = str.substring(i, len);
				mString = lString;
				mString += ".bmp".equals(rString) ? rString.toUpperCase() : rString.toLowerCase();
				
				return mString;
			}
		}
		
		return str;
	}

	/**
	 * Same rule as imagePathChange for ".jpg": "x.jpg" gives "x.JPG", "x.JPG" gives "x.jpg".
	 */
	public String imageJPGPathChange(String str) {
		String rString = "";
		String lString = "";
		String mString = "";

		int len = str.length();
		for (int i = 0; i < len; i++) {

			if (String.valueOf(str.charAt(i)).equals(".")) {

				lString = str.substring(0, i);
				rString = str.substring(i, len);
				mString = lString;
				mString += ".jpg".equals(rString) ? rString.toUpperCase() : rString
						.toLowerCase();

				return mString;
			}
		}

		return str;
	}	
	
	/**
	 * Single-method string predicate callback that no method in this class calls.
	 */
	public interface IContentXXXXCheckListener {

		public abstract boolean xxxxCheck(String str);

	}
}
