/*
 * TurnModel with no pages: six null bitmaps, count 0, no previous or next page, and offset −2. The
 * size, offset, decor and forced-update calls do nothing. Navigation, fireUpdated and listener
 * registration throw RuntimeException, so callers must check hasPrev or hasNext and avoid those
 * calls on this model.
 */
package xyh.lordetra.extprovisionmultisynchro.turnview;

import android.graphics.Bitmap;

import java.util.Arrays;

/**
 * 空数据模型
 */
public class EmptyTurnModel implements TurnModel {
	@Override
	public Bitmap[] getBitmaps() {
		Bitmap bitmaps[] = new Bitmap[6];
		Arrays.fill(bitmaps, null);
		return bitmaps;
	}

	
	@Override
	public void prev() {
		// hasPrev always returns false here, so only code that skips that check reaches this
		// exception.
		throw new RuntimeException("unsupported operation");
	}
	
	@Override
	public boolean hasPrev() {
		return false;
	}
	
	@Override
	public boolean hasNext() {
		return false;
	}
	
	@Override
	public void next() {
		throw new RuntimeException("unsupported operation");
	}

	@Override
	public void setWidth(int Width) {
		
	}

	@Override
	public void setHeight(int Height) {
	
	}

	@Override
	public void fireForceUpdated() {
		
	}

	@Override
	public void fireUpdated() {
	  // Unlike fireForceUpdated, which returns quietly, this throws.
	  throw new RuntimeException("unsupported operation");
	}

	@Override
	public void addOnModelUpdatedListener(OnModelUpdatedListener listener) {
		throw new RuntimeException("unsupported operation");
	}

	@Override
	public void removeOnModelUpdatedListener(OnModelUpdatedListener listener) {
		throw new RuntimeException("unsupported operation");
	}

	@Override
	public void loadBitmapDecor(Bitmap bitmap, int index, boolean next) {
		
	}

	@Override
	public int getOffset() {
		// Fixed value; setOffset does not change it.
		return -2;
	}

	@Override
	public void setOffset(int offset) {
		
	}

	@Override
	public byte[] getOriginalBuffer(int index) {
		return null;
	}


	@Override
	public int getCount() {
		return 0;
	}

	
}
