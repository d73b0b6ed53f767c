/*
 * Process-wide static values for the exam screens: layout sizes, ARGB colors, mode and category
 * codes, and shared mutable state such as selection-bar rectangles and a bitmap cache. Non-final
 * fields are shared by every reader and writer in the process, so a change made in one place is
 * seen everywhere.
 */
package xyh.lordetra.extprovisionexamination.util;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.RectF;

public class ExaminationViewState {
	
	public static boolean IS_TONGBUDIANDU_FUNC = false;
	
	public static final int LEFT_MARGIN = 0;
	
	public static final int HEIGHT = 30;
	
	public static final int BUTTOM_MARGIN = 30;
	
	public static int BOTTOM = 0;
	
	public static int TOP = 0;
	
	public static boolean mEnableWork = true;
	
	public static boolean mHaveDialogFlag = false;
	
	public static boolean mIsShowMeun = true;
	
	public static final int TOAST_DELAY_TIME = 0;
	
	/**
	 * Non-final ARGB colors that can be changed at run time; 0xFF in the top byte means full
	 * opacity.
	 */
	public static int PRESSED_COLOR = 0xFFFF00FF;
	
	public static int SELECTED_COLOR = 0xFFFF0000;
	
	/**
	 * Full-width and ASCII punctuation, plus a few brackets and symbols such as / - +.
	 */
	public static final String[] BIAODIAN = new String[] {"。", "，", ")", ".", ","
			, "?", "!",";", "”", "：", "；", "？", "！", "、", "）", "》", "〕"
			, "/", "-", "]", "+", ",", "”", "’", "（", "(", "’", ":", "'"
			, "《", "“", "】", "【","〗", "〖", "\""};
	
	/**
	 * A line break with four spaces before and after it.
	 */
	public static final String STRING_ENTER = "    \n    ";
	
	public static String mExaminationDataFileNameUrl = "";
	
	public static int VIEWWIDTH = 690;
	
	public static int LINELENGTH = 80;
	
	public static int mFillSelectWidth = 340;
	
	public static final int STATE_COMPLETE = 0;
	
	public static final int STATE_COMPLETING = 1;
	
	public static final int STATE_REDUCE = 2;
	
	/**
	 * Parsed once, when the class loads.
	 */
	public static final int PRESSED_COLOR_MONI = Color.parseColor("#87CEFF");
	
	public static final int NORMAL_COLOR = 0xFF000000;
	
	public static final int SELECTED_COLOR_MONI = 0xFF0000FF;
	
	public static final int ANSWER_COLOR = 0xFFFF0000;
	
	public static final int FAVORITES = 0;
	
	public static final int KNOWLEDGEPOINT = 1;
	
	public static final int USER = 2;
	
	public static final int MULTISYCHRO = 0;
	
	public static final int MIDDLE = 1;
	
	/**
	 * Single RectF instances shared by every user; both start empty.
	 */
	public static RectF SELECT_BAR_RECT_BEGIN = new RectF();
	
	public static RectF SELECT_BAR_RECT_END = new RectF();
	
	public static boolean IS_MOVING_SELECT_BAR_BEGIN = false;
	
	public static boolean IS_MOVING_SELECT_BAR_END = false;
	
	public static boolean IS_TEXT_SELECTED = false;
	
	public static String TEXT_SELECTED_STRING = "";
	
	/**
	 * One bitmap cache keyed by string, created with 100 and shared across the process.
	 */
	public static LruCache<String, Bitmap> mLruCache = new LruCache<String, Bitmap>(100);
	
	/**
	 * Distinct codes from 0 to 5. WIN_IN_COLLEGE is 3 and COLLEGE_EXAM is 4, so the declaration
	 * order is not the value order.
	 */
	public static final int PRIMERY = 0;
	
	public static final int PROBLEMS = 1;
	
	public static final int SYNTHETIC_EXAMINATION = 2;
	
	public static final int COLLEGE_EXAM= 4;
	
	public static final int WIN_IN_COLLEGE = 3;
	
	public static final int SCHOOL_ASKT = 5;
	
	//永久的状态
    public static final int MODE_NORMAL = 0;

    
    //要么在画，要么在擦
    public static final int MODE_PAINT = 1;
    public static final int MODE_EARSE = 2;
    
    public static final int MODE_WRITING = 3;
}
