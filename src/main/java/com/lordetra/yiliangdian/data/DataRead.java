package com.lordetra.yiliangdian.data;

import android.content.Context;

import com.lordetra.yiliangdian.engine.EngineData;

/**
 * Sequential reader over an EngineData. It keeps a running position that each read advances, until
 * closeVideoData releases the engine.
 */
public class DataRead {
	private EngineData mEngineData;
	private int mPosition;
	
	public DataRead(Context context, String path, int position, int length) {
		mEngineData = new EngineData(context, path, null, length);
		mPosition = position;
	}
	
    /**
     * Reports readLength as the count read without checking what readData did, and moves the
     * position by the same amount. It returns -1 when readLength is not positive or after close.
     */
    public int readVideoData(byte[] data, int offset, int readLength) {
		int len = -1;
		
		if (readLength > 0 && mEngineData != null) {
			mEngineData.readData(mPosition, data, offset, readLength);
			mPosition += readLength;
			len = readLength;
		}

		return len;
    }

    /**
     * Safe to call twice, since the field is nulled; reads made after this return -1.
     */
    public void closeVideoData() {
    	if(mEngineData != null) {
    		mEngineData.destroy();
    		mEngineData = null;
    	}
    }
}
