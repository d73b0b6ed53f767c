/*
 * Describes one book: its name, subject, edition, grade, index number and URLs, plus selection and
 * hide flags and an attached object. The grade, subject and edition setters cache each string's
 * hashCode, and equals compares those cached codes together with the book name. setType turns a
 * type word into a BookType id.
 */
package com.lordetra.yiliangdian.data;

import com.lordetra.yiliangdian.common.BookType;

public class BookClass {
	private String mBookName;
	private String mSubject;
	private String mEdition;
	private String mGrade;
	private String mIndexNum;
	private String mPicUrl;
	private String mDataUrl;
	/**
	 * Each stays 0 until the matching setter runs, so two books with none of them set match on
	 * these codes.
	 */
	private int mGradeHashCode;
	private int mSubjectHashCode;
	private int mEditionHashCode;
	private boolean mBookSelected;
	private Object mBookObject;
	private String mType;
	private int mTypeId;
	private String mExtInfo;
	private int mTagId;
	private boolean mBookHide;

	public BookClass() {

	}

	public void setIndexNum(String mIndexNum) {
		this.mIndexNum = mIndexNum;
	}

	/**
	 * Calls hashCode on the new value at once, so a null grade throws here; the subject and
	 * edition setters work the same way.
	 */
	public void setGrade(String mGrade) {
		this.mGrade = mGrade;
		mGradeHashCode = this.mGrade.hashCode();
	}

	public void setSubject(String mSubject) {
		this.mSubject = mSubject;
		mSubjectHashCode = this.mSubject.hashCode();
	}

	public void setEdition(String mEdition) {
		this.mEdition = mEdition;
		mEditionHashCode = this.mEdition.hashCode();
	}

	public void setBookName(String mBookName) {
		this.mBookName = mBookName;
	}

	public void setPicUrl(String mPicUrl) {
		this.mPicUrl = mPicUrl;
	}

	public void setDataUrl(String mDataUrl) {
		this.mDataUrl = mDataUrl;
	}

	public void setBookSelected(boolean mBookSelected) {
		this.mBookSelected = mBookSelected;
	}

	public void setBookObject(Object mBookObject) {
		this.mBookObject = mBookObject;
	}
	
	public void setExtInfo(String mExtInfo) {
		this.mExtInfo = mExtInfo;
	}
	
	public void setTagId(int mTagId) {
		this.mTagId = mTagId;
	}
	
	/**
	 * Matching ignores case, and two spellings map to each of the point-read and teaching ids, so
	 * "point" and "Pointread" both give TYPE_ID_POINTREAD. An unrecognised word leaves mTypeId
	 * unchanged: 0 on a new object, otherwise the previous id.
	 */
	public void setType(String mType) {
		this.mType = mType;
		if("Video".equalsIgnoreCase(mType)) {
			mTypeId = BookType.TYPE_ID_VIDEO;
		} else if("Pointread".equalsIgnoreCase(mType) || "Point".equalsIgnoreCase(mType)) {
			mTypeId = BookType.TYPE_ID_POINTREAD;
		} else if("Teaching".equalsIgnoreCase(mType) || "Teach".equalsIgnoreCase(mType)) {
			mTypeId = BookType.TYPE_ID_TEACHING;
		} else if("Audio".equalsIgnoreCase(mType)) {
			mTypeId = BookType.TYPE_ID_AUDIO;
		} else if("Character".equalsIgnoreCase(mType)) {
			mTypeId = BookType.TYPE_ID_CHARACTER;
		} else if("Word".equalsIgnoreCase(mType)) {
			mTypeId = BookType.TYPE_ID_WORD;
		}
	}
		
	public void setBookHide(boolean mBookHide) {
		this.mBookHide = mBookHide;
	}

	public String getIndexNum() {
		return mIndexNum;
	}

	public String getGrade() {
		return mGrade;
	}

	public String getEdition() {
		return mEdition;
	}

	public String getSubject() {
		return mSubject;
	}

	public String getBookName() {
		return mBookName;
	}

	public String getPicUrl() {
		return mPicUrl;
	}

	public String getDataUrl() {
		return mDataUrl;
	}

	public int getSubjectHashCode() {
		return mSubjectHashCode;
	}

	public int getGradeHashCode() {
		return mGradeHashCode;
	}

	public int getEditionHashCode() {
		return mEditionHashCode;
	}

	public boolean getBookSelected() {
		return mBookSelected;
	}

	public Object getBookObject() {
		return mBookObject;
	}
	
	public String getExtInfo() {
		return mExtInfo;
	}
	
	public String getType() {
		return mType;
	}
	
	public int getTypeId() {
		return mTypeId;
	}
	
	public int getTagId() {
		return mTagId;
	}
	
	public boolean getBookHide() {
		return mBookHide;
	}

	@Override
	public String toString() {
		return "g : " + mGrade + ", s : " + mSubject + ", e : " + mEdition + ", n : " + mBookName + ", d : " + mDataUrl + ", p : " + mPicUrl;
	}

	/**
	 * Two books match when the cached grade, subject and edition hash codes are equal and the
	 * names are equal. The hash codes are compared, not the strings themselves. A null mBookName
	 * throws on a BookClass argument.
	 */
	@Override
	public boolean equals(Object o) {
		if (o instanceof BookClass) {
			BookClass c = (BookClass) o;

			if (this.mGradeHashCode != c.getGradeHashCode()) {
				return false;
			}

			if (this.mSubjectHashCode != c.getSubjectHashCode()) {
				return false;
			}

			if (this.mEditionHashCode != c.getEditionHashCode()) {
				return false;
			}

			if (!this.mBookName.equals(c.getBookName())) {
				return false;
			}

			return true;
		}

		// o is null or not a BookClass here, so Object.equals, which checks identity, returns
		// false.
		return super.equals(o);
	}
}
