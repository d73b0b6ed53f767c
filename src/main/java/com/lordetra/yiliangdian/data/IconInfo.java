/*
 * Plain holder for an icon entry's xml type, data URL, button and info strings, set and read
 * without checks or defaults; every field is null until its setter runs.
 */
package com.lordetra.yiliangdian.data;

public class IconInfo {
	private String mXmlType;
	private String mDataUrl;
	private String mIconBtn;
	private String mIconInfo;
	
	public void setXmlType(String mXmlType) {
		this.mXmlType = mXmlType;
	}
	
	public void setDataUrl(String mDataUrl) {
		this.mDataUrl = mDataUrl;
	}
	
	public void setIconBtn(String mIconBtn) {
		this.mIconBtn = mIconBtn;
	}
	
	public void setIconInfo(String mIconInfo) {
		this.mIconInfo = mIconInfo;
	}
	
	public String getXmlType() {
		return mXmlType;
	}
	
	public String getDataUrl() {
		return mDataUrl;
	}
	
	public String getIconBtn() {
		return mIconBtn;
	}
	
	public String getIconInfo() {
		return mIconInfo;
	}
}
