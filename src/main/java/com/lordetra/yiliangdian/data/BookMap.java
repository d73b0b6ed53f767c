/*
 * Key/value pair whose hash code is supplied by the caller and stored as given, not computed from
 * the key. The two-argument constructor leaves the value null.
 */
package com.lordetra.yiliangdian.data;

public class BookMap {
	private String mKey;
	private String mValue;
	private int mKeyHashCode;
	
	public BookMap(String mKey, int mKeyHashCode) {
		this.mKey = mKey;
		this.mKeyHashCode = mKeyHashCode;
	}
	
	public BookMap(String mKey, String mValue, int mKeyHashCode) {
		this.mKey = mKey;
		this.mValue = mValue;
		this.mKeyHashCode = mKeyHashCode;
	}
	
	public String getKey() {
		return mKey;
	}
	
	public String getValue() {
		return mValue;
	}
	
	public int getKeyHashCode() {
		return mKeyHashCode;
	}
}
