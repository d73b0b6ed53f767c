/*
 * Mutable holder for an image placed on screen: its bitmap, bounds, float position, size and
 * margins, number, name and source text, plus touch, selection and line flags.
 */
package xyh.lordetra.extprovisionmultisynchro.common;

import android.graphics.Bitmap;
import android.graphics.Rect;

public class ImageRect {
	public Bitmap mBitmap;
	public int mImageNum;
	public String mQname;
	public Rect bounds;	
	public boolean mIsTouched;
	 public float xCoordinate;//X坐标
	 public float yCoordinate;//y坐标
	 public float mWidth;
	 public float mHeight;
	 public float mMaginTop;
	 public String mSource;
	 public Boolean mIsSelect = false;
	 public boolean mDrawLine;
	 public int mTextMarginTop;
}
