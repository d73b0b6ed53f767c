/*
 * Holds one banner's text fields plus the View made for it; every setter stores its argument as
 * given, and getters return it unchanged.
 */
package com.lordetra.yiliangdian.data;

import android.view.View;

public class BannerData {
	private String content;
	private String imgurl;
	private String datatype;
	private String dataurl;
	private String xmltype;
	/**
	 * Set only through setBannerView and returned as is; the string setters never touch it.
	 */
	private View mBannerView;

	public void setXmltype(String xmltype) {
		this.xmltype = xmltype;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public void setImgurl(String imgurl) {
		this.imgurl = imgurl;
	}

	public void setDatatype(String datatype) {
		this.datatype = datatype;
	}

	public void setDataurl(String dataurl) {
		this.dataurl = dataurl;
	}

	public void setBannerView(View mBannerView) {
		this.mBannerView = mBannerView;
	}

	public String getContent() {
		return content;
	}

	public String getImgurl() {
		return imgurl;
	}

	public String getDatatype() {
		return datatype;
	}

	public String getDataurl() {
		return dataurl;
	}

	public String getXmltype() {
		return xmltype;
	}

	public View getBannerView() {
		return mBannerView;
	}
}
