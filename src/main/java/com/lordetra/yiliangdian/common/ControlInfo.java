/*
 * Carries two string arrays, edition and module entries, stored and returned by the same reference
 * with no copying.
 */
package com.lordetra.yiliangdian.common;

public class ControlInfo {

	private String[] EditionDel;
	private String[] ModuleDel;
	
	public void setEditionDel(String[] del) {
		EditionDel = del;
	}
	
	public void setModuleDel(String[] del) {
		ModuleDel = del;
	}
	
	public String[] getEditionDel() {
		return EditionDel;
	}
	
	public String[] getModuleDel() {
		return ModuleDel;
	}
}
