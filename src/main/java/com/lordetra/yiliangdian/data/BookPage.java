/*
 * Page number plus an image path formed as the caller's prefix followed by FileUtils.getPageFormat
 * of that number with ".crp"; the path is null until setImagePath runs.
 */
package com.lordetra.yiliangdian.data;

import com.lordetra.yiliangdian.common.FileUtils;

public class BookPage {
	private int mPageNum;
	public String mImagePath;
	
	public BookPage(int mPageNum) {
		this.mPageNum = mPageNum;
	}
	
	public int getPageNum() {
		return mPageNum;
	}
	
	public void setImagePath(String str) {
		mImagePath = str + FileUtils.getPageFormat(mPageNum, ".crp");
	}
	
	public String getImagePath() {
		return mImagePath;
	}
}
