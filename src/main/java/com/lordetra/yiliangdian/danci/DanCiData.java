/*
 * Plain holder for one word entry: nine strings, set and read with no checks or defaults, so each
 * is null until its setter runs. toString shows only Name, yinbiao and shiyi.
 */
package com.lordetra.yiliangdian.danci;

public class DanCiData {
	private String Name;
	private String yinbiao;
	private String shiyi;
	private String duyin;
	private String liju;
	private String pindu;
	private String yinqu;
	private String tupian;
	private String Urlpath;

	public void setTupian(String tupian) {
		this.tupian = tupian;
	}

	public void setDuyin(String duyin) {
		this.duyin = duyin;
	}

	public void setShiyi(String shiyi) {
		this.shiyi = shiyi;
	}

	public void setYinqu(String yinqu) {
		this.yinqu = yinqu;
	}

	public void setPindu(String pindu) {
		this.pindu = pindu;
	}

	public void setYinbiao(String yinbiao) {
		this.yinbiao = yinbiao;
	}

	public void setLiju(String liju) {
		this.liju = liju;
	}

	public void setUrlpath(String urlpath) {
		Urlpath = urlpath;
	}

	public void setName(String name) {
		Name = name;
	}

	public String getDuyin() {
		return duyin;
	}

	public String getLiju() {
		return liju;
	}

	public String getName() {
		return Name;
	}

	public String getPindu() {
		return pindu;
	}

	public String getShiyi() {
		return shiyi;
	}

	public String getTupian() {
		return tupian;
	}

	public String getUrlpath() {
		return Urlpath;
	}

	public String getYinbiao() {
		return yinbiao;
	}

	public String getYinqu() {
		return yinqu;
	}

	/**
	 * Leaves out the other six fields, so log lines built from it show just these three values.
	 */
	@Override
	public String toString() {
		return "name : " + Name + ", yinbiao : " + yinbiao + ", shiyi : "
				+ shiyi;
	}
}
