/*
 * Integer codes for how a block of questions is answered or shown: single or multiple choice,
 * fill-in, line connection, sorting, image or sound. The values are fixed codes, not a contiguous
 * range.
 */
package xyh.lordetra.extprovisionexamination.util;

public class QuestionType {
	public static final int TYPE_QUESTIONS = 0;// 标识一个题目块开始，一个题目块内包含了一整套问题
	public static final int TYPE_RADIOBOX = 1;// 标识一个题目块中有一些问题，采用选择框的选择方式。目前只支持单选。
	public static final int TYPE_CHECKBOX = 2;// 标识一个题目块中有一些问题，采用多选框的选择方式，可以有多个选择。目前只支持多选。
	public static final int TYPE_CHECK_YESNO = 3;// 标识一个题目块中有一些问题，采用对与错的选择方式。目前只支持单选。
	public static final int TYPE_FILL_RADIO_SELECT = 4;// 标识一个题目块中有一些问题，采用手写填空的方式，可以是单一的选项。
	/**
	 * Has the same fill-in description as TYPE_FILL_RADIO_SELECT but is a separate code, 11, so a
	 * check for one does not match the other.
	 */
	public static final int TYPE_FILL_RADIO_SELECT_INTER = 11;// 标识一个题目块中有一些问题，采用手写填空的方式，可以是单一的选项。
	public static final int TYPE_FILL_SELECT = 5;// 标识一个题目块中有一些问题，采用手写填空的方式，可以是选择多个填空。（这种类型的填空题不能加括号和特殊符号）如果加则不予支持
	public static final int TYPE_DISPLAY_SELECT = 6;
	public static final int TYPE_CONNECTION = 12;// 标识一个题目块中有一些问题，采用直线连接的方式
	public static final int TYPE_RADIOBOX_RIM = 13;
	public static final int TYPE_SORT_NORMAL=15;
	public static final int TYPE_IMAGE_QUESTION = 16;// 标识一个题目块中有一些问题，只显示一张图
	public static final int TYPE_SORT = 7;
	
	public static final int TYPE_SOUND_RADIO = 8;
	public static final int TYPE_SOUND_FILL = 9;
}
