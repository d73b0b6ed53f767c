package xyh.lordetra.extprovisionmultisynchro.turnview;

import android.graphics.PointF;

/**
 * Static float helpers for straight lines in point-slope form, used by CoordTracker's fold
 * geometry. Vertical lines or zero slopes produce Infinity or NaN by float division rather than
 * exceptions.
 */
class CoordUtils {
	public static final float FLOAT_MAX = Float.MAX_VALUE;
	/**
	 * 求直线的斜率
	 */
	static float slope(PointF p1, PointF p2) {
		return (p1.y - p2.y) / (p1.x - p2.x);
	}
	
	/**
	 * Inverts y = k(x − px) + py; k = 0 gives ±Infinity.
	 */
	static float calX(float k, PointF point, float y) {
		return (y - point.y) / k + point.x;
	}
	
	static float calY(float k, PointF point, float x) {
		return k * (x - point.x) + point.y;
	}
	
	/**
	 * 已知斜率和经过的一个点，求两条直线的交点
	 */
	static PointF junction(float k1, PointF point1, float k2, PointF point2) {
		// Solves the two point-slope equations together; equal slopes divide by zero.
		float x = (k1 * point1.x - k2 * point2.x + point2.y - point1.y) / (k1 - k2);
		float y = (k1 * k2 * (point1.x - point2.x) + k1 * point2.y - k2 * point1.y) / (k1 - k2);
		return new PointF(x, y);
	}
	
	static double distance(PointF p0, PointF p1) {
		float dx = p0.x - p1.x;
		float dy = p0.y - p1.y;
		return Math.hypot(dx, dy);
	}
	
	/**
	 * 判断点是否在线段上
	 */
	public static boolean isOnSeg(PointF first, PointF second, PointF third) {
		// The cross-product test checks exact collinearity, and the two products check that third
		// lies between first and second on each axis.
		return (second.x - first.x) * (third.y - first.y) == (second.y - first.y) * (third.x - first.x)
				&& (first.x - third.x) * (third.x - second.x) >= 0
				&& (first.y - third.y) * (third.y - second.y) >= 0;
	}
	
	/**
	 * 获取两点中点
	 */
	public static PointF middle(PointF first, PointF second) {
		return new PointF((first.x + second.x) / 2, (first.y + second.y) / 2);
	}
	
	/**
	 * Perpendicular slope −1/k; k = 0 yields −Infinity.
	 */
	public static float verticalSlope(float k) {
		return -1 / k;
	}
	

}
