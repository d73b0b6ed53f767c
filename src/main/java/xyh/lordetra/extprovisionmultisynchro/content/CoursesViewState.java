/*
 * Static flags, strings and rectangles for text selection and select-bar dragging, plus fixed ARGB
 * colors, all mutable process-wide without an instance; nothing here resets them.
 */
package xyh.lordetra.extprovisionmultisynchro.content;

import android.graphics.Rect;

public class CoursesViewState {
	
	public static boolean IS_TEXT_SELECTED = false;
	public static final int NORMAL_COLOR = 0xFF000000;
	public static final int PRESSED_COLOR = 0xFFFF00FF;
	public static final int SELECTED_COLOR = 0xFFFF0000;
	public static String TEXT_SELECTED_STRING = "";
	
	public static boolean IS_MOVING_SELECT_BAR_BEGIN = false;
	public static boolean IS_MOVING_SELECT_BAR_END = false;
	public static Rect SELECT_BAR_RECT_BEGIN = new Rect();
	public static Rect SELECT_BAR_RECT_END = new Rect();
	
	public static String mExaminationDataFileNameUrl = "";
	public static boolean IS_TONGBUDIANDU_FUNC = false;

	public static boolean mEnableWork = false;

	public static final int TOAST_DELAY_TIME = 0;
	
}
