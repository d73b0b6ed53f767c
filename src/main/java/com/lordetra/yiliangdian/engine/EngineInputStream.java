/*
 * Wraps an InputStream and passes each chunk read into a caller's buffer through
 * EngineData.readData before returning it. mContentOffset counts the bytes consumed so far and is
 * sent with each chunk as its position; skip advances it and reset sets it back to 0. When the
 * name ends in ".jpg" the engine is not called and only the offset moves. Each method delegates to
 * the wrapped stream when there is one, otherwise it uses InputStream's defaults. close also
 * releases the engine handle.
 */
package com.lordetra.yiliangdian.engine;

import android.content.Context;

import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;

public class EngineInputStream extends InputStream {
	private Context mContext = null;
	private InputStream mInputStream = null;
	private int mContentLength = 0;
	private int mContentOffset = 0;
	private EngineData mEngineData = null;
	private boolean mNormalData = false;
	
	/*
	 * 初始化引擎流，从文件读取数据
	 */
	public EngineInputStream(Context context, String strName, String strUserInfo) {
		mContext = context;
		try {
			// If the open throws FileNotFoundException, mInputStream and mEngineData stay null.
			// Reads then go to the fallback paths and return -1.
			mInputStream = new FileInputStream(strName);
			mContentLength = mInputStream.available();
			mEngineData = new EngineData(mContext, strName, strUserInfo, mContentLength);
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}	
	}
	
	/*
	 * 初始化引擎流，并将内存数据进行解包
	 * 
	 * @param strName 路径名称
	 * @param strUserInfo -- 用户信息
	 * @param inputStream 输入流
	 * @param contentLen 数据长度
	 */
	public EngineInputStream(Context context, String strName, String strUserInfo, InputStream inputStream, int contentLen) {
		mContext = context;
		mInputStream = inputStream;
		mContentLength = contentLen;
		mEngineData = new EngineData(mContext, strName, strUserInfo, mContentLength);
		
		// Only this constructor checks the suffix. The file-path constructor always sends chunks
		// to the engine.
		if(strName.endsWith(".jpg")) {
			mNormalData = true;
		}
	}
	
	@Override
	public int read() throws IOException {
		if(null != mInputStream){
			return mInputStream.read();
		}
		return -1;
	}
	
	@Override
	public int available() throws IOException {
		if(null != mInputStream) {
			return mInputStream.available();
		}
		// With no wrapped stream this reports the declared length rather than 0.
		return mContentLength;	
	}
	
	@Override
	public void close() throws IOException {
		if(null != mInputStream) {
			mInputStream.close();
		} else {
			super.close();
		}
		// Frees the native data handle; a second close finds it already 0.
		if(null != mEngineData) {
			mEngineData.destroy();
		}
	}
	
	@Override
	public void mark(int readlimit) {
		if(null != mInputStream) {
			mInputStream.mark(readlimit);
		} else {
			super.mark(readlimit);
		}
	}
	
	@Override
	public boolean markSupported() {
		if(null != mInputStream) {
			return mInputStream.markSupported();
		}
		return super.markSupported();
	}
	
	@Override
	public int read(byte[] buffer, int byteOffset, int byteCount) throws IOException {
		if(null != mInputStream) {
			int nRet = mInputStream.read(buffer, byteOffset, byteCount);
			if(-1 != nRet) {
				// The offset is read before it is advanced, so the engine gets the position of the
				// chunk's first byte. For example, a second 100-byte read is sent at offset 100.
				if(!mNormalData) {
					mEngineData.readData(mContentOffset, buffer, byteOffset, nRet);
				}
				mContentOffset += nRet;
			}
			return nRet;
		}
		return super.read(buffer, byteOffset, byteCount);
	}
	
	@Override
	public int read(byte[] buffer) throws IOException {
		if(null != mInputStream) {
			int nRet = mInputStream.read(buffer);
			if(-1 != nRet) {
				if(!mNormalData) {
					mEngineData.readData(mContentOffset, buffer, 0, nRet);
				}
				mContentOffset += nRet;
			}
			return nRet;
		}
		return super.read(buffer);
	}
	
	@Override
	public synchronized void reset() throws IOException {
		if(null != mInputStream) {
			mInputStream.reset();
			// The offset goes back to 0 wherever mark was called, so later chunks are sent as if
			// reading restarted at the first byte.
			mContentOffset = 0;
		} else {
			super.reset();
		}
	}
	
	@Override
	public long skip(long byteCount) throws IOException {
		if(null != mInputStream) {
			long lRet = mInputStream.skip(byteCount);
			// Only a positive skip count moves the offset, which keeps it equal to the bytes
			// actually passed over.
			if(0 < lRet) {
				mContentOffset += lRet;
			}
			return lRet;
		}
		return super.skip(byteCount);
	}
}
