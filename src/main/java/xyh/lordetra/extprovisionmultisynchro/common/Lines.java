/*
 * Plain holder for a line: slope and intercept, endpoint rectangles, integer start and stop
 * coordinates, and two form flags.
 */
package xyh.lordetra.extprovisionmultisynchro.common;

import android.graphics.Rect;

public class Lines {

	public boolean mIsEquation = false;//是否是斜率，true的话是斜率如y=ax+b，X=constant的话 false
	public boolean mIsRect = false;
	public double a;//斜率 
	public double b;//(与y轴的)交点
	public Rect startbound;//线的起始点矩形位置
	public Rect stopbound;//线的结束点矩形位置
	public int starX;	
	public int starY;
	public int stopX;
	public int stopY;
	
}
