/*
 * Callback with a no-argument click notice and a method that returns a String.
 */
package xyh.lordetra.extprovisionmultisynchro.interfaceapi;

public interface ReciteCallBack {
	void click();
	String mReciteString();
}
