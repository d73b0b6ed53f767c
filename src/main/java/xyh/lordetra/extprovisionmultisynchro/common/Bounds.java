/*
 * Public holder pairing a rectangle with a flag that starts false.
 */
package xyh.lordetra.extprovisionmultisynchro.common;

import android.graphics.Rect;

public class Bounds {
	
	public Rect bounds;
	
	public boolean mIsRect = false;
}
