/*
 * Holds one block of questions: its type code, score, name and the QuestionItem entries appended
 * by addQuestions.
 */
package xyh.lordetra.extprovisionexamination.util;

import java.util.ArrayList;

import xyh.lordetra.extprovisionexamination.data.QuestionItem;

public class Questions {
	private int mType=0;
	private int mScore=0;
	private int mCount=0;
	private String mName="";
	private ArrayList<QuestionItem> mQuestionList=new ArrayList<QuestionItem>();
	public void setType(int mType) {
		this.mType = mType;
	}
	public int getType() {
		return mType;
	}
	public void setScore(int mScore) {
		this.mScore = mScore;
	}
	public int getScore() {
		return mScore;
	}
	public void setCount(int mCount) {
		this.mCount = mCount;
	}
	/**
	 * Reports the current list size. The value passed to setCount is stored but not read here.
	 */
	public int getCount() {
		if (mQuestionList!=null) {
			return mQuestionList.size();
		}else {
			return 0;
		}
	}
	public void setName(String mName) {
		this.mName = mName;
	}
	public String getName() {
		return mName;
	}
	/**
	 * Returns the live list, so changes made by callers alter this block.
	 */
	public ArrayList<QuestionItem> getQuestionList() {
		return mQuestionList;
	}
	public void addQuestions(QuestionItem questions){
		mQuestionList.add(questions);
	}
	
	
}
