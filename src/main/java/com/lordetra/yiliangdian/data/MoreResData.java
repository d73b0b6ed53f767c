/*
 * Pair of a resource id and a type string, both fixed by the constructor and only readable
 * afterwards.
 */
package com.lordetra.yiliangdian.data;

public class MoreResData {
	private int mResId;
	private String mResType;
	
	public MoreResData(int mResId, String mResType) {
		this.mResId = mResId;
		this.mResType = mResType;
	}
	
	public int getResId() {
		return mResId;
	}
	
	public String getResType() {
		return mResType;
	}
}
