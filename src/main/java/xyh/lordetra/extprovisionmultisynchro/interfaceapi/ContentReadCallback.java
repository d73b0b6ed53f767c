/*
 * Callback that reports one boolean through mContentIsReading.
 */
package xyh.lordetra.extprovisionmultisynchro.interfaceapi;

public interface ContentReadCallback {
	void mContentIsReading(boolean isReading);
}
