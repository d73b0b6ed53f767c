/*
 * Public mutable holder of layout and text-drawing values for one content element, such as bounds,
 * coordinates, text size, color and draw flags; it has no behavior.
 */
package xyh.lordetra.extprovisionmultisynchro.common;

import android.graphics.RectF;

public class ContentRect{
	
	public RectF bounds;
	public String mQname;
	public String mTemp;
	public float xCoordinate;
	public float yCoordinate;
	public float mMarginTop;
	public float xLeft;
	public float mTextWidth;
	public boolean isRect;
	public int mTextSize;
	public String mColor;
	public float mTextLength;
	public boolean mTextChangeFont;
	public boolean mDrawPoint;
	public boolean mDrawLine;
	public long mContentTime;
	public float mHanziMargin;
}
