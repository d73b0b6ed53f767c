/*
 * Two no-argument callbacks, one for opening and one for closing an input method.
 */
package xyh.lordetra.extprovisionexamination.interfaceapi;

public interface InputMethodListener {
	public void openMethd();
	public void closeMethod();

}
