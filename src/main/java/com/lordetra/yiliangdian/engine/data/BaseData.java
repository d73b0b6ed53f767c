/*
 * Reads little-endian ints, shorts, strings and bytes in sequence, and records the first int as
 * the data type. The data comes from one of three sources: an EngineData opened on a file path, an
 * InputStream whose chunks pass through EngineData.readData, or an InputStream with no engine.
 * Each reader uses the stream when one is set and otherwise calls the matching EngineData method.
 * Subclasses such as BiShunData read their fields straight after this constructor, so the order of
 * reads must follow the layout of the data.
 */
package com.lordetra.yiliangdian.engine.data;

import android.content.Context;

import com.lordetra.yiliangdian.engine.EngineData;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;

/**
 * BaseData定义了字典参数数据，静态几个常量表示各个数据块的ID
 * 读取字串时若最后一个字节为0x00，则去掉该字节
 * */
public class BaseData {
	
	public static final int TAG_EXT              =   5527621;///< 扩展标记块标签
	public static final int TYPE_BISHUN          =538511124;///< 笔顺
	public static final int TYPE_INFO            =538510337;///< 信息
	public static final int TYPE_VOICE           =538510338;///< 语音
	public static final int TYPE_SPELLC          =538513445;
	public static final int TYPE_SPELLE          =538513442;
    /**
     * Null in the form without decoding, where readInputStreamData returns the bytes exactly as
     * read.
     */
    private EngineData mEngineData = null;
    private InputStream mInputStream = null;
	private int mDataType = 0;
	/**
	 * Count of bytes passed through the engine so far. It is sent with each chunk as that chunk's
	 * position.
	 */
	private int mDataOffset = 0;
	private int mDataLen = 0;
	
	/**
	 * 从字典文件里面读出字典信息
	 * 
	 * @param context
	 * @param  resname -- 字典文件路径
	 * @param  strUserInfo -- 用户信息
	 */
	public BaseData(Context context, String resname, String strUserInfo) {
		mEngineData = new EngineData(context, resname, strUserInfo);
		// This consumes the first four bytes before any subclass reads its fields.
		mDataType = readInt();
		// Gets the length by opening the file a second time. If that fails, mDataLen stays 0.
		getDataLen(resname);
	}
	
	/**
	 * 从输入流里面读出字典信息，并经引擎解码
	 * 
	 * @param context
	 * @param  input_stream 输入流
	 * @param  resname 字典文件路径
	 * @param  strUserInfo 用户信息
	 * @param  length 数据长度
	 */
	public BaseData(Context context, InputStream input_stream, String resname, String strUserInfo, int length) {
		// The type int here is read through readInputStreamData, so it is the first chunk sent to
		// the engine, at offset 0.
		mDataOffset = 0;
		mInputStream = input_stream;
		mEngineData = new EngineData(context, resname, strUserInfo, length);
		mDataType = readInt();
		mDataLen = length;
	}
	
	/**
	 * 从输入流里面读出字典信息，不经解码
	 * 
	 * @param  input_stream 输入流
	 */
	public BaseData(Context context, InputStream input_stream) {
		// There is no engine and no length in this form, so mDataLen stays 0 and reads return the
		// stream bytes unchanged.
		mInputStream = input_stream;
		mDataType = readInt();
	}
	
	/**
	 * 获取文件长度
	 * 
	 * @param  strResName 资源文件路径
	 */
	private void getDataLen(String strResName) {
		try {
			FileInputStream fileInput = new FileInputStream(strResName);
			mDataLen = fileInput.available();
			fileInput.close();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * 从输入流中读取数据，有引擎时解码
	 * 
	 * @param nReadLen 读取长度
	 */
	private byte[] readInputStreamData(int nReadLen){
		try {
			// 一次读出的数据
			byte abOnceDataBuf[] = new byte[nReadLen];
			// Whatever read returns, the array handed back is nReadLen long. Only the nReadIn
			// bytes actually read are passed to the engine.
			int nReadIn = mInputStream.read(abOnceDataBuf);

			if(null != mEngineData) {
				// 放到内存读出
				mEngineData.readData(mDataOffset, abOnceDataBuf, 0, nReadIn);
				// 记录偏移数值 后面其他地方可能需要使用
				mDataOffset += nReadIn;
			}
			return abOnceDataBuf;
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}
	
	/**
	 * 从缓存中按小端序转换数据
	 * 
	 * @param b 缓存
	 * @param offset 偏移
	 * @param len 字节数
	 */
	private int getValue(byte[] b, int offset, int len) {
		int value = 0;
		if(null != b) {
			for (int i = 0; i<len; i++) {
				// Takes bytes from last to first, so the first byte ends up lowest. For example,
				// {0x01,0x02,0x00,0x00} gives 0x0201 = 513. A null buffer yields 0.
				int x = b[offset+len-1-i] & 0xff;
				value = value << 8;
				value|=x;
			}
		}
		return value;
	}
	
	public short readShort() {
		if(null != mInputStream) {
			byte b[] = readInputStreamData(2);
			// The cast keeps the low 16 bits, so bytes FF FF give -1.
			return (short)getValue(b, 0, 2);
		} else {
			return mEngineData.readShort();
		}
	}
	
	public int readInt() {
		if(null != mInputStream) {
			byte b[] = readInputStreamData(4);
			return getValue(b, 0, 4);
		} else {
			return mEngineData.readInt();
		}
	}
	
	public String readString(int nCount, String encode) {
		try {
			if(null != mInputStream) {
				byte b[] = readInputStreamData(nCount);
				if(b[nCount-1] == 0){
					return new String(b, 0, nCount-1, encode);
				} else {
					return new String(b, encode);
				}
			}
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		
		// On the engine path, only the exact name "GBK" uses the GBK reader and every other name
		// goes to the UTF-8 reader. An unsupported encoding on the stream path also ends up here.
		if("GBK".equals(encode)) {
			return mEngineData.readString(nCount);
		} else {
			return mEngineData.readStringUTF8(nCount);
		}
	}
	public byte[] readBytes(int nCount) {
		if(null != mInputStream) {
			return readInputStreamData(nCount);
		} else {
			return mEngineData.readBytes(nCount);
		}
	}
	
	public int dataSeek(int nDistance) {
		if(null != mInputStream) {
			try {
				// Returns nDistance as requested, not the count that skip reports.
				mInputStream.skip(nDistance);
				return nDistance;
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		
		return mEngineData.readSeek(nDistance);
	}
	
	public int dataTell() {
		if(null != mInputStream) {
			// The stream forms always report 0; only the engine form tracks a position.
			return 0;
		} else {
			return mEngineData.readTell();
		}
	}
	
	public int getDataType(){
		return mDataType;
	}
	
	/**
	 * 获取数据长度
	 */
	public int getDataLen(){
		return mDataLen;
	}
	
	/**
	 * 关闭
	 */
	public void close(){
		// The InputStream is not closed here, so the caller keeps ownership of it.
		if(null != mEngineData) {
			mEngineData.destroy();
		}
	}
}
