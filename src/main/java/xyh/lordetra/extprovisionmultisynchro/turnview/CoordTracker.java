/*
 * Computes the geometry of a page fold from one corner. setCoordSysSize must come before
 * setCornerType, because the corner point is built from the axis sizes. trace then runs calTouch,
 * calInters, calPaths, calTheta and calVertices in that order, each reading fields the previous
 * step wrote. The getters for shadow bounds, rotations, translations and the range read those
 * shared fields, so they are meaningful only after a trace.
 */
package xyh.lordetra.extprovisionmultisynchro.turnview;

import android.graphics.Path;
import android.graphics.PointF;
import android.graphics.Rect;

public class CoordTracker {
	private static final String TAG = "CoordTacker";
	private PointF mCorner;
	private CornerType mCornerType;
	private PointF mTouch;
	private PointF mInter1;
	private PointF mInter2;
	private Path mPagePath;
	private Path mBackPath;
	private int mXAxis;
	private int mYAxis;
	private double mThetaRad;// the theta to rotate in radian
	private PointF mVertex1;
	private PointF mVertex2;
	
	/**
	 * The order is required: calInters needs mTouch, calTheta needs the intersections, and
	 * calVertices needs mThetaRad.
	 */
	public void trace(PointF point) {
		calTouch(point);
		calInters();
		calPaths();
		calTheta();
		calVertices();
	}
	
	/**
	 * 计算顶点
	 */
	private void calVertices() {
		// Vertex1 and vertex2 are where the folded edge and the fold line leave the page when the
		// fold line does not meet the corner's vertical edge.
		mVertex1 = new PointF();
		mVertex2 = new PointF();
		// If inter2 lies within 0..mYAxis, the fold line crosses the corner's vertical edge, so
		// both vertices collapse onto inter2.
		if (mInter2.y >= 0 && mInter2.y <= mYAxis) {
			mVertex1.x = mVertex2.x = mInter2.x;
			mVertex1.y = mVertex2.y = mInter2.y;
		} else {
			// This is the horizontal edge opposite the corner: y is mYAxis for a top corner and 0
			// for a bottom corner.
			mVertex1.y = mVertex2.y = mYAxis - mCorner.y;
			if (MathUtils.equals(mTouch.y, mCorner.y)) {
				mVertex1.x = mTouch.x;
				mVertex2.x = mInter1.x;
			}
			// k is the fold line's slope, perpendicular to touch-corner. vertex2 is where the fold
			// line through inter1 reaches the opposite edge.
			float k = CoordUtils.verticalSlope(CoordUtils.slope(mTouch, mCorner));
			mVertex2.x = CoordUtils.calX(k, mInter1, mVertex2.y);
			
			// The folded edge from the touch point runs at 2θ − π/2. Its slope is negated for LB
			// and RT, which mirror LT and RB.
			double thetaRad = 2 * mThetaRad - Math.PI / 2;
			float thetaDeg = (float) Math.toDegrees(thetaRad);
			switch (mCornerType) {
			case LT:
			case RB:
				double k0 = Math.tan(thetaRad);
				mVertex1.x = CoordUtils.calX((float) k0, mTouch, mVertex1.y);
				break;
			case LB:
			case RT:
				double k1 = -Math.tan(thetaRad);
				mVertex1.x = CoordUtils.calX((float) k1, mTouch, mVertex1.y);
				break;
			default:
				break;
			}
		}
	}
	
	private void calTheta() {
		// The legs of the triangle corner, inter1, inter2 give the fold angle. For example, corner
		// (0,0), inter1 (100,0) and inter2 (0,100) give atan(1) = π/4.
		mThetaRad = Math.atan(Math.abs(mInter2.y - mCorner.y) / (Math.abs(mCorner.x - mInter1.x)));
	}
	
	
	/**
	 * 计算直线交点
	 */
	private void calInters() {
		// The fold line is the perpendicular bisector of touch and corner. inter1 is where it
		// meets the corner's horizontal line, and inter2 is where it meets the corner's vertical
		// line.
		mInter1 = new PointF();
		mInter1.y = mCorner.y;
		mInter2 = new PointF();
		mInter2.x = mCorner.x;
		// When touch and corner share a y, the fold is vertical: inter1 is the x midpoint, and
		// inter2 is pushed to ±FLOAT_MAX because the line never meets that edge.
		if (MathUtils.equals(mTouch.y, mCorner.y)) {
			mInter1.x = (mCorner.x + mTouch.x) / 2;
			mInter2.y = MathUtils.equals(mTouch.y, 0F) ? CoordUtils.FLOAT_MAX : -CoordUtils.FLOAT_MAX;
		} else if (MathUtils.equals(mCorner.x, mTouch.x)) {
			// When touch and corner share an x, the fold is horizontal, so inter1 goes to
			// ±FLOAT_MAX and inter2 is the y midpoint.
			mInter1.x = MathUtils.equals(mCorner.x, 0F) ? CoordUtils.FLOAT_MAX : -CoordUtils.FLOAT_MAX;
			mInter2.y = (mCorner.y + mTouch.y) / 2;
		} else {
			// Example: corner (0,0) and touch (100,100) give k = −1 and middle (50,50), so inter1
			// is (100,0) and inter2 is (0,100).
			float k = CoordUtils.verticalSlope(CoordUtils.slope(mTouch, mCorner));
			// 折线中点
			PointF middle = CoordUtils.middle(mTouch, mCorner);
			mInter1.x = CoordUtils.calX(k, middle, mInter1.y);
			mInter2.y = CoordUtils.calY(k, middle, mInter2.x);
		}
	}
	
	/**
	 * 计算触点
	 */
	private void calTouch(PointF point) {
		// The raw point is kept only while its x lies between the limit's x and the corner's x;
		// otherwise the limit point replaces it.
		PointF touchLimit = getTouchLimit(point);
		float x1 = point.x;
		float x2 = touchLimit.x;
		float x3 = mCorner.x;
		boolean between = between(x1, x2, x3);
		mTouch = between ? point : touchLimit;
	}
	
	private boolean between(float x1, float x2, float x3) {
		return x1 >= Math.min(x2, x3) && x1 <= Math.max(x2, x3);
	}
	
	/**
	 * 触点限制到矩形
	 */
	private PointF getTouchLimit(PointF point) {
		// A point level with the corner is limited at the mirrored x, mXAxis − corner.x.
		if (MathUtils.equals(point.y, mCorner.y)) {
			return new PointF(mXAxis - mCorner.x, point.y);
		}
		// A point directly above or below the corner is limited to the corner itself.
		if (MathUtils.equals(point.x, mCorner.x)) {
			return new PointF(mCorner.x, mCorner.y);
		}
		// k3 is the double-angle tangent of k2. The limit is where a line of slope k3 through the
		// middle of the corner's horizontal edge meets the corner-to-point line, so the limit
		// always lies on that line.
		float k1 = CoordUtils.slope(point, mCorner);
		float k2 = CoordUtils.verticalSlope(k1);
		float k3 = 2 * k2 / (1 - k2 * k2);
		PointF center = new PointF(mXAxis / 2, mCorner.y);
		return CoordUtils.junction(k3, center, k1, mCorner);
	}
	
	/**
	 * 计算路径
	 */
	private void calPaths() {

		// Both paths are reused and reset on each trace instead of being reallocated.
		if (mPagePath == null) {
			mPagePath = new Path();
		} else {
			mPagePath.reset();
		}
		// The page path is the quadrilateral touch, inter1, corner, inter2, which is the area
		// folded away from the corner.
		mPagePath.moveTo(mTouch.x, mTouch.y);
		mPagePath.lineTo(mInter1.x, mInter1.y);
		mPagePath.lineTo(mCorner.x, mCorner.y);
		mPagePath.lineTo(mInter2.x, mInter2.y);
		mPagePath.close();
		
		if (mBackPath == null) {
			mBackPath = new Path();
			
		} else {
			mBackPath.reset();
		}
		// The back path is the triangle touch, inter1, inter2, which is the fold region without
		// the corner.
		mBackPath.moveTo(mTouch.x, mTouch.y);
		mBackPath.lineTo(mInter1.x, mInter1.y);
		mBackPath.lineTo(mInter2.x, mInter2.y);
		mBackPath.close();
	}
	
	public Path getPagePath() {
		return mPagePath;
	}
	
	public Path getBackPath() {
		return mBackPath;
	}
	
	public PointF getTouch() {
		return mTouch;
	}
	
	public void setCorner(PointF cornerPoint) {
		mCorner = cornerPoint;
	}
	
	public PointF getCorner() {
		return mCorner;
	}
	
	/**
	 * The strip starts at inter1's x, is backShadowWidth wide toward the page, and spans the
	 * inter1-inter2 distance vertically from the corner's edge. The side it extends to depends on
	 * the corner.
	 */
	public Rect getBackShadowBounds() {
		Rect result = new Rect();
		double backShadowWidth = getBackShadowWidth();
		double distance = CoordUtils.distance(mInter1, mInter2);
		switch (mCornerType) {
		case LT:
			result.right = (int) mInter1.x;
			result.top = (int) mCorner.y;
			result.left = (int) (mInter1.x - backShadowWidth);
			result.bottom = (int) (mCorner.y + distance);
			break;
		case RB:
			result.left = (int) mInter1.x;
			result.top = (int) (mCorner.y - distance);
			result.right = (int) (mInter1.x + backShadowWidth);
			result.bottom = (int) mInter1.y;
			break;
		case LB:
			result.right = (int) mInter1.x;
			result.top = (int) (mCorner.y - distance);
			result.left = (int) (mInter1.x - backShadowWidth);
			result.bottom = (int) mCorner.y;
			break;
		case RT:
			result.left = (int) mInter1.x;
			result.top = (int) mCorner.y;
			result.right = (int) (mInter1.x + backShadowWidth);
			result.bottom = (int) (mCorner.y + distance);
			break;
		default:
			break;
		}
		return result;
	}

	/**
	 * The width grows as distance/8 up to half the width, then shrinks. With mXAxis 800, distances
	 * 200 and 600 both give 25.
	 */
	private double getBackShadowWidth() {
		double distance = CoordUtils.distance(mTouch, mCorner);
		if (distance < mXAxis / 2) {
			return distance / 8;
		} else {
			return (mXAxis - distance) / 8;
		}
	}
	
	/**
	 * Reads mXAxis and mYAxis, so it needs setCoordSysSize first. A later size change does not
	 * move an already-set corner.
	 */
	public void setCornerType(CornerType cornerType) {
		mCornerType = cornerType;
		// set the mCorner according to cornerType
		switch (cornerType) {
		case LT:
			mCorner = new PointF(0, 0);
			break;
		case RB:
			mCorner = new PointF(mXAxis, mYAxis);
			break;
		case LB:
			mCorner = new PointF(0, mYAxis);
			break;
		case RT:
			mCorner = new PointF(mXAxis, 0);
			break;
		default:
			break;
		}
	}
	
	public void setCoordSysSize(int xAxis, int yAxis) {
		mXAxis = xAxis;
		mYAxis = yAxis;
	}

	/**
	 * Returns π − 2θ in degrees, negated for LB and RT; θ = π/4 gives 90. An unset corner type
	 * falls back to LT.
	 */
	float getBackRotate() {
		if (mCornerType == null) {
			mCornerType = CornerType.LT;
		}
		double result = 0;
		switch (mCornerType) {
		case LT:
		case RB:
			result = Math.PI - 2 * mThetaRad;
			result = Math.toDegrees(result);
			break;
		case LB:
		case RT:
			result = Math.PI - 2 * mThetaRad;
			result = -Math.toDegrees(result);
			break;
		default:
			break;
		}
		return (float) result;
	}
	
	/**
	 * The offset is from a reference point on the corner's horizontal line to the touch. Missing
	 * corner or touch points count as the origin.
	 */
	public PointF getBackTranslate() {
		if (mCorner == null) {
			mCorner = new PointF();
		}
		PointF touch = mTouch;
		PointF inter2 = new PointF();
		inter2.y = mCorner.y;
		// The reference x is half the width for a left corner and 0 for a right corner. For
		// example, mXAxis 800, corner (0,0) and touch (300,100) give (−100, 100).
		inter2.x = MathUtils.equals(mCorner.x, 0F) ? mXAxis / 2 : mXAxis
				- mCorner.x;
		if (touch == null) {
			touch = new PointF();
		}
		return new PointF(touch.x - inter2.x, touch.y - inter2.y);
	}

	/**
	 * Same as getBackTranslate but with the reference at the full width for left corners. It needs
	 * setCornerType and trace first, since it reads mCorner and mTouch without defaults.
	 */
	public PointF getToBigBackTranslate() {
		PointF touch = mTouch;
		PointF inter2 = new PointF();
		inter2.y = mCorner.y;
		inter2.x = MathUtils.equals(mCorner.x, 0F) ? mXAxis : mXAxis
				- mCorner.x;
		return new PointF(touch.x - inter2.x, touch.y - inter2.y);
	}

	/**
	 * Bounding box of the touch, fold and shadow for the corner type, clamped at the corner's
	 * edges.
	 */
	public Rect getRange() {
		Rect result = new Rect();
		float backShadowWidth = (float) getBackShadowWidth();
		// Dividing the shadow width by sin θ gives its extent along the horizontal edge, where the
		// box is widened past vertex2.
		float shadowDeltaDis = (float) (backShadowWidth /  Math.sin(mThetaRad));
		switch (mCornerType) {
		case LT:
			result.left = (int) Math.max(mCorner.x, mVertex2.x - shadowDeltaDis);
			result.top = (int) mCorner.y;
			result.right = (int) Math.max(mInter1.x, mTouch.x);
			result.bottom = (int) Math.max(mVertex1.y, mTouch.y);
			break;
		case RB:
			result.right = (int) Math.min(mCorner.x, mVertex2.x + shadowDeltaDis);
			result.bottom = (int) mCorner.y;
			result.top = (int) Math.min(mVertex1.y, mTouch.y);
			result.left = (int) Math.min(mInter1.x, mTouch.x);
			break;
		case LB:
			result.left = (int) Math.max(mCorner.x, mVertex2.x - shadowDeltaDis);
			result.bottom = (int) mCorner.y;
			result.top = (int) Math.min(mVertex1.y, mTouch.y);
			result.right = (int) Math.max(mInter1.x, mTouch.x);
			break;
		case RT:
			result.right = (int) Math.min(mVertex2.x + shadowDeltaDis,
					mCorner.x);
			result.top = (int) mCorner.y;
			result.left = (int) Math.min(mInter1.x, mTouch.x);
			result.bottom = (int) Math.max(mVertex1.y, mTouch.y);
			break;
		default:
			break;
		}
		// Growing the box by one pixel on each side covers pixels lost when the float edges were
		// truncated to int.
		result.left--;
		result.top--;
		result.right++;
		result.bottom++;
		return result;
	}

	/**
	 * Rotates shadows to (π/2 − θ) in degrees, negated for LB and RT the same way as
	 * getBackRotate.
	 */
	public float getShadowRotateDegree() {
		float result;
		if (mCornerType == CornerType.RB || mCornerType == CornerType.LT) {
			result = (float) Math.toDegrees(Math.PI / 2 - mThetaRad);
		} else {
			result = (float) -Math.toDegrees(Math.PI / 2 - mThetaRad);
		}
		return result;
	}
	
	public PointF getInter1() {
		return mInter1;
	}
}
