/*
 * Integer codes that tag each parsed content piece. The SAX handler maps markup element names onto
 * them, and grading accepts only TYPE_NORMAL answer items.
 */
package xyh.lordetra.extprovisionexamination.util;

/**
 * 考试内容概览
 *
 */
public class ContentType {

	public static final int TYPE_NORMAL = 0; // 普通文本
	public static final int TYPE_SUP = 1; // 上标

	public static final int TYPE_SUB = 2; // 下标

	public static final int TYPE_UNDERLINE = 3; // 需要补空的下划线

	public static final int TYPE_DOT = 4; // 需要选中的点

	public static final int TYPE_QUESTION = 5; // 普通题目

	public static final int TYPE_QUESTION_LINE = 6; // 画线题

	public static final int TYPE_QUESTION_FILL_SELECT = 7; // 补空选择题，补空时填空题，补空选择题两个都是此项目

	/**
	 * Also assigned to IMAGE elements, whose path attribute becomes the content.
	 */
	public static final int TYPE_BMP = 11; // BMP图片

}
