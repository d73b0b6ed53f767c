/*
 * Listener that receives a text string together with a record id and a RectF.
 */
package xyh.lordetra.extprovisionmultisynchro.interfaceapi;

import android.graphics.RectF;

public interface ITouchStringListener {
	 void onTouchStringListener(String text,int recordId,RectF rectf);
}
