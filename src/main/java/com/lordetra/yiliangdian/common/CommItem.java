/*
 * Holds one list entry: NameAndValue's name and value plus an int type, a CommData payload, an
 * arbitrary attached object and an index, each set and read through plain accessors.
 */
package com.lordetra.yiliangdian.common;

public class CommItem extends NameAndValue {

	private int mType;
	private CommData mData;
	private Object mObject;
	private int mItemIndex;
	
	public CommItem() {
	}
	
	public void setType(int type) {
		mType = type;
	}
	
	public void setItemIndex(int itemIndex) {
		mItemIndex = itemIndex;
	}
	
	public void setData(CommData data) {
		mData = data;
	}

	public void setObject(Object obj) {
		mObject = obj;
	}

	public int getItemIndex() {
		return mItemIndex;
	}
	
	public int getType() {
		return mType;
	}
	
	public CommData getData() {
		return mData;
	}
	
	public Object getObject() {
		return mObject;
	}
	
	@Override
	public String toString() {
		// The attached object and the index are left out of this text, so two items differing only
		// in those print the same.
		return "type : " + mType + ", name : " + getName() + ", value : " + getStrValue() + ", data : " + mData;
	}
}
