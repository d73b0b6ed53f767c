/*
 * Holds four strings, a type, a jump page, content and a button, each set and read through plain
 * accessors with no checks or defaults beyond null.
 */
package com.lordetra.yiliangdian.common;

public class ErrInfo {

	private String Type;
	private String Jumppage;
	private String Content;
	private String Button;
	
	public void setType(String str) {
		Type = str;
	}
	
	public void setJumppage (String str) {
		Jumppage = str;
	}
	
	public void setContent (String str) {
		Content = str;
	}
	
	public void setButton (String str) {
		Button = str;
	}
	
	public String getType() {
		return Type;
	}
	
	public String getJumppage() {
		return Jumppage;
	}
	
	public String getContent() {
		return Content;
	}
	
	public String getButton() {
		return Button;
	}
}
