/*
 * Reads a stroke-order record that follows the BaseData header. The record is a short length and
 * that many name bytes, then an int length and that many bytes of point data. The point bytes are
 * split into strokes at 0xFF markers, and each four bytes in a stroke become two Points with one
 * unsigned byte per coordinate. Getters expose the resulting list of strokes and the raw name
 * bytes.
 */
package com.lordetra.yiliangdian.engine.data;

import android.content.Context;
import android.graphics.Point;

import java.util.ArrayList;

/**
 * 读出笔顺数据
 * */
public class BiShunData extends BaseData {

	private ArrayList<ArrayList<Point>> mPointArrayList = null;// 存储笔顺数据
	private byte [] mBiShunName = null;// 因为不确定子节数组长度 存为字节数组

	/**
	 * 从字典文件里面读出笔顺信息
	 * 
	 * @param context
	 * @param  file 字典文件路径
	 * @param  strUserInfo 用户信息
	 */
	public BiShunData(Context context, String file, String strUserInfo) {
		super(context, file, strUserInfo);
		// 读取笔顺名称
		short bishun_size = readShort();
		// The name is kept as raw bytes, with no charset applied.
		mBiShunName = readBytes(bishun_size);
		
		// 读取笔顺点数据
		int bishunbuf_len =  readInt();
		byte abBishunBuf [] = readBytes(bishunbuf_len);
		mPointArrayList = new ArrayList<ArrayList<Point>>();
		ArrayList<ArrayList<Integer>> listStrokePoint = bytes2HexString(abBishunBuf);
		for (int i=0; i<listStrokePoint.size(); ++i) {
			// 转换成笔顺没组成Points 数组
			ArrayList<Point> listPoint = new ArrayList<Point>();
			ArrayList<Integer> ec = listStrokePoint.get(i);
			// Steps two values at a time, taking each pair as x then y.
			for(int j = 0; j < ec.size(); j+=2) {
				Point p = new Point(ec.get(j), ec.get(j+1));
				listPoint.add(p);
			}
			// 添加一画进集合
			mPointArrayList.add(listPoint);
		}
	}
	
	@Override
	public void close(){
		super.close();
	}
	
	public ArrayList<ArrayList<Point>> getBiShunPointList(){
		return mPointArrayList;
	}
	
	public byte[] getBiShunName() {
		return mBiShunName;
	}
	
	private ArrayList<ArrayList<Integer>> bytes2HexString(byte[] b) {
        ArrayList<ArrayList<Integer>> ret_vec = new ArrayList<ArrayList<Integer>>();
        
        ArrayList<Integer> ec = null;
        // For example, bytes FF 01 02 03 04 FF 05 06 07 08 give strokes [1,2,3,4] and [5,6,7,8],
        // that is, points (1,2),(3,4) and then (5,6),(7,8).
        for(int i = 0; i < b.length;) {
            if ( (b[i] & 0xFF) != 0xFF ) {
                ec.add(Integer.valueOf(b[i] & 0xFF));i++;
                ec.add(Integer.valueOf(b[i] & 0xFF));i++;
                ec.add(Integer.valueOf(b[i] & 0xFF));i++;
                ec.add(Integer.valueOf(b[i] & 0xFF));i++;
            } else {
                // A marker at index 0 opens the first stroke without adding anything; each later
                // marker closes the stroke before it.
                if(i!=0) {
                    ret_vec.add(ec);//普通一画的添加
                }
                ec = new ArrayList<Integer>();
                i++;
            }
        }
        // The stroke still open when the bytes run out is added here.
        ret_vec.add(ec);//添加最后一画
        
        return ret_vec;
    }
}
