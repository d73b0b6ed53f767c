/*
 * Holds a tap's x and y and an index; the View passed to the constructor is not kept.
 */
package xyh.lordetra.extprovisionmultisynchro.turnview;

import android.view.View;

public class ClickEvent {
	private float mX;
	private float mY;
	private int mIndex;
	
	ClickEvent(float x, float y, int index, View view) {
		mX = x;
		mY = y;
		mIndex = index;
	}
	
	public float getX() {
		return mX;
	}
	
	public float getY() {
		return mY;
	}
	
	public int getIndex() {
		return mIndex;
	}
}
