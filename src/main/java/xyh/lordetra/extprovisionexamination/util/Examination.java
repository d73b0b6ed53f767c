/*
 * Holds one parsed exam: its time, its name and the question groups that the SAX handler appends
 * as each group closes, in document order. A static listener, shared by every instance, turns file
 * names into input streams for any caller.
 */
package xyh.lordetra.extprovisionexamination.util;

import java.io.InputStream;
import java.util.ArrayList;

import xyh.lordetra.extprovisionexamination.interfaceapi.OnGetFileInputStreamListener;

/**
 * 此类中保存所有的考试题信息，包括每场考试的考试时间，名称，以及问题集合
 * 
 * 
 */

public class Examination {

	private int mTime = 0;// 考试时间

	private String mName = ""; // 考试名称

	/**
	 * getQuestionList returns this list itself, so callers see and can change the live list.
	 */
	private ArrayList<Questions> mQuestionList = new ArrayList<Questions>();// 题型集合

	public void setTime(int time) {
		mTime = time;
	}

	public int getTime() {
		return mTime;
	}

	public void setName(String name) {
		mName = name;
	}

	public String getName() {
		return mName;
	}

	public ArrayList<Questions> getQuestionList() {
		return mQuestionList;
	}

	public void addQuestions(Questions questions) {
		mQuestionList.add(questions);
	}

	private static OnGetFileInputStreamListener mGetFileInputStream = null;

	public static void setOnGetFileInputStreamListener(
			OnGetFileInputStreamListener listener) {
		mGetFileInputStream = listener;
	}

	/**
	 * Returns null until a listener is registered; the most recent registration replaces any
	 * earlier one.
	 */
	public static InputStream getFileInputStream(String name) {
		return mGetFileInputStream != null ? mGetFileInputStream
				.getFileInputStream(name) : null;
	}
}
