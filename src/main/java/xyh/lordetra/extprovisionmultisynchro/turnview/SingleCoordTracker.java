/*
 * Models a page being peeled from one of its four corners. Given a touch point, it works out the
 * fold line, and from it the outline of the lifted flap and the flat page, plus the rotations,
 * translations and rectangles used to draw them. Callers set the page size, then the corner type
 * (which places mCorner from that size), then call trace for each touch. trace clamps the touch,
 * finds where the perpendicular bisector of touch and corner meets the corner's two edges, builds
 * the paths, then derives the fold angle and the vertices on the opposite edge, each step reading
 * fields the earlier ones wrote. The getters only read the state left by the last trace.
 */
package xyh.lordetra.extprovisionmultisynchro.turnview;

import android.graphics.Path;
import android.graphics.PointF;
import android.graphics.Rect;

/**
 * <p>
 *     单页坐标跟踪器
 *        根据触摸点计算翻页的交点、顶点以及页面路径和背面路径
 * </p>
 */

public class SingleCoordTracker {

    private static final String TAG = "CoordTacker";
    // 顶点,背后覆盖的三角形，两根切边的交点，以及顶点
    private PointF mVertex1, mVertex2;
    // 偏移的角,垂直偏移点，水平偏移点，相当于一个四边形...
    private PointF mCorner, mInter1, mInter2;
    // 页面路径和背面路径
    private Path mPagePath, mBackPath ;
    // 触摸坐标
    private PointF mTouch;
    // 坐标系尺寸
    private int mXAxis, mYAxis;
    /**
     * Fold angle in radians, the atan of the vertical leg over the horizontal leg of the
     * corner-mInter1-mInter2 triangle; set by calTheta and read by calVertices and the rotation
     * and range getters.
     */
    private double mThetaRad;
    /**
     * Chooses the corner and the sign of every rotation: LT and RB share one sign, LB and RT the
     * other.
     */
    private CornerType mCornerType;

    /**
     * 坐标跟踪
     * @param touch 触摸点
     */
    public void trace(PointF touch) {
        // Order matters: each step reads fields written by the earlier ones, calTheta needs both
        // intersections and calVertices needs the angle.
        calTouch(touch);
        calInters();
        calPaths();
        calTheta();
        calVertices();
    }

    /**
     * 计算顶点
     */
    private void calVertices() {
        mVertex1 = new PointF();
        mVertex2 = new PointF();
        // If the fold line meets the corner's vertical edge inside the page, the flap is a
        // triangle and both vertices collapse onto mInter2.
        if(mInter2.y >= 0 && mInter2.y <= mYAxis) {
            mVertex1.x = mVertex2.x = mInter2.x;
            mVertex1.y = mVertex2.y = mInter2.y;
            return;
        }
        // Otherwise the fold reaches the opposite horizontal edge, so y is mYAxis for a top corner
        // and 0 for a bottom one.
        mVertex1.y = mVertex2.y = mYAxis - mCorner.y;
        // A horizontal drag makes the fold vertical, so vertex2 sits straight across from mInter1
        // and the folded side edge passes through the touch.
        if (MathUtils.equals(mTouch.y, mCorner.y)) {
            mVertex1.x = mTouch.x;
            mVertex2.x = mInter1.x;
            return;
        }
        // Vertex2 = Inter1 沿着底部移动
        // k = Touch与corner的斜率，90度旋转后的切线作为底部的形变线
        // 为简化变为水平下移，y = h(减line1的y，换上line2) 减去 corner的y即可求得交点距离底部的距离
        float verticalSlope = CoordUtils.verticalSlope(CoordUtils.slope(mTouch, mCorner));
        float line2Y = mVertex1.y;
        // Example: LT corner (0,0), height 80, touch (100,100): the fold line of slope -1 through
        // (100,0) meets y = 80 at x = 20.
        mVertex2.x = CoordUtils.calX(verticalSlope, mInter1, line2Y);

        // 根据theta，求得Vertex1，两个等腰三角形，沿着角点等比例放大
        float thetaDegree = (float) Math.toDegrees(2 * mThetaRad - 0.5 * Math.PI);
        switch (mCornerType) {
            case LT:
            case RB:
                float tan1 = (float) Math.tan(Math.toRadians(thetaDegree));
                mVertex1.x = CoordUtils.calX(tan1, mTouch, line2Y);
                break;
            case LB:
            case RT:
                float tan2 = (float) -Math.tan(Math.toRadians(thetaDegree));
                mVertex1.x = CoordUtils.calX(tan2, mTouch, line2Y);
                break;
        }
    }

    /**
     * 计算翻折角
     */
    private void calTheta() {
        // Example: corner (0,0) and touch (100,100) give mInter1 (100,0) and mInter2 (0,100), so θ
        // = atan(100/100) = 45°; when mInter2.y is ±Float.MAX_VALUE, θ comes out close to 90°.
        mThetaRad = Math.atan(Math.abs(mInter2.y - mCorner.y) / Math.abs(mCorner.x - mInter1.x));
    }

    /**
     * 为mInter赋值
     * 1、touch与原来触摸位置纵坐标相同
     *     mInter1 [ mTouch + mCorner的横坐标 / 2 ]
     *     mInter2 [ mCorner横坐标，无穷大 ]
     * 2、touch与原来触摸位置横坐标相同
     *     mInter1 [ mCorner横坐标，mCorner纵坐标 ]
     *     mInter2 [ mCorner横坐标，mCorner纵坐标 ]
     * else：
     *  求touch与corner连线的中垂线，求该直线与两个轴的交点
     *  A、求得mInter1
     *      作y = mCorner.y 与中垂线的交点
     *  B、求得mInter2
     *      作x = mCorner.x 与中垂线的交点
     */
    private void calInters() {
        // mInter1 always lies on the corner's horizontal edge and mInter2 on its vertical edge;
        // only the other coordinate is solved below.
        mInter1 = new PointF();
        mInter1.y = mCorner.y;
        mInter2 = new PointF();
        mInter2.x = mCorner.x;
        if(MathUtils.equals(mTouch.y, mCorner.y)) {
            mInter1.x = (mCorner.x + mTouch.x)/2;
            // A horizontal drag makes the bisector vertical, parallel to the corner's vertical
            // edge, so mInter2 is pushed to the far end: downward for a top corner, upward for a
            // bottom one.
            mInter2.y  = MathUtils.equals(mTouch.y, 0) ? Float.MAX_VALUE : - Float.MAX_VALUE;
            return;
        }
        if(MathUtils.equals(mCorner.x, mTouch.x)) {
            // A vertical drag collapses both intersections onto the corner itself.
            mInter1.x = mCorner.x;
            mInter2.y = mCorner.y;
            return;
        }
        float k = CoordUtils.slope(mTouch, mCorner);
        float verticalSlope = CoordUtils.verticalSlope(k);

        PointF middlePoint = CoordUtils.middle(mTouch, mCorner);
        // Example: touch (100,100), corner (0,0): slope 1, so the bisector of slope -1 through
        // (50,50) meets y = 0 at x = 100 and x = 0 at y = 100.
        mInter1.x = CoordUtils.calX(verticalSlope, middlePoint, mInter1.y);
        mInter2.y = CoordUtils.calY(verticalSlope, middlePoint, mInter2.x);
    }

    /**
     * 计算触摸点
     * @param point 坐标点
     * 触摸点横坐标超出限定点与角点之间的范围时，取限定点
     */
    private void calTouch(PointF point) {
        PointF touchLimit = getTouchLimit(point);
        // Only x is checked: a touch outside the span from the limit to the corner is replaced by
        // the limit point, e.g. LT with width 1000 and touch (1200,0) becomes (1000,0); an
        // accepted point is stored as the caller's own object.
        if (between(point.x, touchLimit.x, mCorner.x)) {
            mTouch = point;
        } else {
            mTouch = touchLimit;
        }
    }

    /**
     * Inclusive at both ends, whichever bound is larger.
     */
    private boolean between(float source, float value1, float value2) {
        return source >= Math.min(value1, value2) && source <= Math.max(value1, value2);
    }

    /**
     * 获取touch的限定坐标
     * @param currentTouch 当前触摸点
     * @return touch点的最小Coord
     */
    private PointF getTouchLimit(PointF currentTouch) {
        // A horizontal drag is limited at the opposite side edge: x = mXAxis for a left corner, 0
        // for a right one.
        if(MathUtils.equals(currentTouch.y, mCorner.y)) {
            return new PointF(mXAxis - mCorner.x, currentTouch.y);
        }
        // A vertical drag is limited at the corner itself.
        if(MathUtils.equals(currentTouch.x, mCorner.x)) {
            return new PointF(mCorner.x, mCorner.y);
        }
        float k = CoordUtils.slope(currentTouch, mCorner);
        float verticalSlope = CoordUtils.verticalSlope(k);
        // 中垂线斜率的倍角斜率
        float t = 2 * verticalSlope / (1 - verticalSlope * verticalSlope);
        // The other end of the corner's horizontal edge, chosen by whether the corner sits at x =
        // 0.
        PointF horizontalOrVertical = mCorner.x == 0 ?
                new PointF(mXAxis, mCorner.y) : new PointF(0, mCorner.y);
        // The limit comes from the line of slope t through that opposite end and the touch-corner
        // line of slope k.
        return CoordUtils.junction(t, horizontalOrVertical, k, mCorner);
    }

    /**
     * 计算页面路径和背面路径
     * touch -- inter1 -- corner -- inter2
     */
    private void calPaths() {
        // Paths are reset and reused across traces rather than reallocated, so a Path returned by
        // a getter changes on the next trace.
        if(mPagePath == null) {
            mPagePath = new Path();
        } else {
            mPagePath.reset();
        }
        mPagePath.moveTo(mTouch.x, mTouch.y);
        mPagePath.lineTo(mInter1.x, mInter1.y);
        mPagePath.lineTo(mCorner.x, mCorner.y);
        mPagePath.lineTo(mInter2.x, mInter2.y);
        mPagePath.close();
        if(mBackPath == null) {
            mBackPath = new Path();
        } else {
            mBackPath.reset();
        }
        // The back is the triangle touch, mInter1, mInter2, the corner triangle mirrored over the
        // fold line.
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

    public void setCorner(PointF corner) {
        mCorner = corner;
    }

    public PointF getCorner() {
        return mCorner;
    }

    /**
     * Anchored at mInter1, backShadowWidth wide on the corner side and as tall as the fold
     * segment, going down from a top corner or up from a bottom one. Example: LT, touch (100,100):
     * width ≈ 17.7, height ≈ 141.4, giving left 82, right 100, top 0, bottom 141 after int
     * truncation.
     */
    public Rect getBackShadowBounds() {
        Rect shadowRect = new Rect();
        double backShadowWidth = getBackShadowWidth();
        double shadowHeight = CoordUtils.distance(mInter1, mInter2);
        switch (mCornerType) {
            case LT:
                shadowRect.right = (int) mInter1.x;
                shadowRect.top = (int) mCorner.y;
                shadowRect.left = (int) (mInter1.x - backShadowWidth);
                shadowRect.bottom = (int) (mCorner.y + shadowHeight);
                break;
            case RB:
                shadowRect.left = (int) mInter1.x;
                shadowRect.top = (int) (mCorner.y - shadowHeight);
                shadowRect.right = (int) (mInter1.x + backShadowWidth);
                shadowRect.bottom = (int) mInter1.y;
                break;
            case LB:
                shadowRect.right = (int) mInter1.x;
                shadowRect.top = (int) (mCorner.y - shadowHeight);
                shadowRect.left = (int) (mInter1.x - backShadowWidth);
                shadowRect.bottom = (int) mCorner.y;
                break;
            case RT:
                shadowRect.left = (int) mInter1.x;
                shadowRect.top = (int) mCorner.y;
                shadowRect.right = (int) (mInter1.x + backShadowWidth);
                shadowRect.bottom = (int) (mCorner.y + shadowHeight);
                break;
        }
        return shadowRect;
    }

    /**
     * 获取背阴影宽度
     * @return 触摸点与角点距离/8，粗略获取渐变范围
     */
    private double getBackShadowWidth() {
        return CoordUtils.distance(mTouch, mCorner) / 8.0f;
    }

    /**
     * mXAxis and mYAxis are read here, so setCoordSysSize must come first; a later size change
     * does not move the corner until this is called again.
     */
    public void setCornerType(CornerType type) {
        this.mCornerType = type;
        switch (type) {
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
        }
    }

    public void setCoordSysSize(int xAxis, int yAxis) {
        this.mXAxis = xAxis;
        this.mYAxis = yAxis;
    }

    /**
     * 获取背后页面旋转角度
     * @return 旋转角度
     */
    float getBackRotate() {
        // Example: θ = 45° gives 180° - 90° = 90° for LT and RB, and -90° for LB and RT.
        double i = 0;
        switch (mCornerType) {
            case LT:
            case RB:
                i = Math.toDegrees(Math.PI - 2 * mThetaRad);
                break;
            case LB:
            case RT:
                i =  - Math.toDegrees(Math.PI - 2 * mThetaRad);
                break;
        }
        return (float) i;
    }

    /**
     * 获取平滑过度时的平移距离
     * @return 平移距离mTouch - 镜象点
     */
    public PointF getBackTranslate() {
        PointF touch = mTouch;
        PointF mirrorPoint = new PointF();
        mirrorPoint.y = mCorner.y;
        // The mirror point is the middle of the corner's edge for a left corner and x = 0 for a
        // right one; mXAxis / 2 is integer division, so an odd width rounds down. Example: LT,
        // width 1000, touch (100,100) gives mirror (500,0) and result (-400,100).
        mirrorPoint.x = MathUtils.equals(mCorner.x, 0f) ? mXAxis / 2 : mXAxis - mCorner.x;
        return new PointF(touch.x - mirrorPoint.x, touch.y - mirrorPoint.y);
    }

    /**
     * 获取拉伸到正常大小的平移距离
     * @return 平移距离mTouch - 镜象点
     */
    public PointF getToBigBackTranslate() {
        PointF touch = mTouch;
        PointF mirrorPoint = new PointF();
        mirrorPoint.y = mCorner.y;
        // Here the mirror point is the far end of the corner's edge: x = mXAxis for a left corner,
        // 0 for a right one. Example: LT, width 1000, touch (100,100) gives (-900,100).
        mirrorPoint.x = MathUtils.equals(mCorner.x, 0f) ? mXAxis : mXAxis - mCorner.x;
        return new PointF(touch.x - mirrorPoint.x, touch.y - mirrorPoint.y);
    }

    public Rect getRange() {
        Rect rect = new Rect();
        float v = (float) getBackShadowWidth();
        // A band of perpendicular width v beside a line at angle θ spans v / sin θ along the edge,
        // e.g. v ≈ 17.7 at θ = 45° gives about 25.
        float additionalShadowWidth = (float) (v / Math.sin(mThetaRad));
        switch (mCornerType) {
            case LT:
                // The shadow side is clamped at the corner's x; the other sides take whichever of
                // the fold, vertex or touch reaches further.
                rect.left = (int) Math.max(mCorner.x, mVertex2.x - additionalShadowWidth);
                rect.top = (int) mCorner.y;
                rect.right = (int) Math.max(mInter1.x, mTouch.x);
                rect.bottom = (int) Math.max(mVertex1.y, mTouch.y);
                break;
            case RB:
                rect.right = (int) Math.min(mCorner.x, mVertex2.x + additionalShadowWidth);
                rect.bottom = (int) mCorner.y;
                rect.top = (int) Math.min(mVertex1.y, mTouch.y);
                rect.left = (int) Math.min(mInter1.x, mTouch.x);
                break;
            case LB:
                rect.left = (int) Math.max(mCorner.x, mVertex2.x - additionalShadowWidth);
                rect.bottom = (int) mCorner.y;
                rect.top = (int) Math.min(mVertex1.y, mTouch.y);
                rect.right = (int) Math.max(mInter1.x, mTouch.x);
                break;
            case RT:
                rect.right = (int) Math.min(mVertex2.x + additionalShadowWidth, mCorner.x);
                rect.top = (int) mCorner.y;
                rect.left = (int) Math.min(mInter1.x, mTouch.x);
                rect.bottom = (int) Math.max(mVertex1.y, mTouch.y);
                break;
        }
        // Grow by one pixel on each side to cover what the int truncation above cuts off.
        rect.left--;
        rect.top--;
        rect.right++;
        rect.bottom++;
        return rect;
    }

    /**
     * 获取前页阴影的旋转角度
     * @return 前页阴影旋转角度
     */
    public float getShadowRotateDegree() {
        if (mCornerType == CornerType.RB || mCornerType == CornerType.LT) {
            // The complement of θ: θ = 45° gives 45°, and a fold near 90° gives about 0°; LB and
            // RT take the negative.
            return (float) Math.toDegrees(0.5 * Math.PI - mThetaRad);
        }
        return (float) -Math.toDegrees(0.5 * Math.PI - mThetaRad);
    }

    public PointF getInter1() {
        return mInter1;
    }

}
