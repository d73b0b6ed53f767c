/*
 * Callback pair reporting an outcome: an object on success, or an object plus error text on
 * failure.
 */
package xyh.lordetra.extprovisioncommon.interfaceapi;

public interface ResultListener {
	public void onFailure(Object object, String errorInfo);

	public void onSuccess(Object object);

}
