/*
 * Plain holder for a response that carries a message and a fastjson "mapinfo" object, filled
 * through setters and read back through getters with no checks.
 */
package com.lordetra.yiliangdian.common;

import com.alibaba.fastjson.JSONObject;

/**
 * 返回内容中带有 mapinfo 的对象 ( {"message":"ok","mapinfo":{}} )
 */
public class MapInfo {

	private String message;
	/**
	 * Stays null until setMapinfo is called.
	 */
	private JSONObject mapinfo;

	public void setMessage(String str) {
		message = str;
	}

	public void setMapinfo(JSONObject info) {
		mapinfo = info;
	}

	public String getMessage() {
		return message;
	}

	public JSONObject getMapinfo() {
		return mapinfo;
	}
}
