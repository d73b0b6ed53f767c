/*
 * Computes the geometry of a page corner being curled toward a touch point on a page mXAxis wide
 * and mYAxis tall. It turns that geometry into Android Paths, shadow rectangles, rotation angles
 * and offsets for drawing. setCoordSysSize must run before setCornerType, which places the corner
 * on the right edge at the top or bottom. Each trace call then clamps the touch, derives the fold
 * points into the shared public PointF fields, rebuilds the front and back paths and updates the
 * fold angle. The getters only read what the latest trace left behind.
 */
package xyh.lordetra.extprovisionmultisynchro.turnview;

import android.graphics.Path;
import android.graphics.PointF;
import android.graphics.Rect;

public class SingleBaserCoordTracker {

    private static final String TAG = "CoordTacker";
    /**
     * x轴长度
     */
    private int mXAxis;
    /**
     * y轴长度
     */
    private int mYAxis;

    /**
     * 触摸点
     */
    public PointF touch;
    /**
     * 翻起来的部分与页面水平边的交点
     */
    public PointF inter1;
    /**
     * 翻起来的部分边缘上水平边一侧贝塞尔曲线的起点
     */
    public PointF controlB;
    /**
     * 触摸点与center的中点
     */
    public PointF middleTouch;
    /**
     * 页面水平边上的贝塞尔曲线控制点
     */
    public PointF ctrlTop;
    /**
     * 页面竖直边上的贝塞尔曲线控制点
     */
    public PointF ctrlFar;
    /**
     * 翻起来的部分和页面边缘的贝塞尔曲线的结束
     */
    public PointF pageEnd;
    /**
     * 翻起来的部分和页面边缘的贝塞尔曲线的开始
     */
    public PointF pageStart;
    /**
     * center在页面水平边上的投影点
     */
    public PointF axisPoint;
    /**
     * 触摸点与页面角的中点
     */
    public PointF center;
    /**
     * 页面的角
     */
    public PointF corner;
    /**
     * back区域在竖直边一侧的顶点
     */
    public PointF backInter;
    /**
     * back区域在水平边一侧的顶点
     */
    public PointF backAnchor;
    /**
     * center在页面竖直边上的投影点
     */
    public PointF axisCenter;


    /**
     * Region of the lifted corner, or the whole page rectangle once the touch is far left. It is
     * created on the first trace and reset in place afterwards, so getPagePath returns the same
     * object each time, and null before any trace.
     */
    private Path mPagePath;
    /**
     * Triangle showing the page's back between backInter, touch and backAnchor. It is allocated
     * and reused like mPagePath, and collapsed to a zero-area path in the full-rectangle case.
     */
    private Path mBackPath;

    /**
     * 翻起来的边的倾角（弧度）
     */
    private double mThetaRad;

    /**
     * Order matters: calInters reads the clamped touch that calTouch sets, calPaths reads the
     * points calInters writes, and calTheta reads ctrlFar and ctrlTop. corner and mCornerType must
     * already be set, or reading corner.y or switching on the enum throws NullPointerException.
     */
    public void trace(PointF touch) {
        calTouch(touch);
        calInters();
        calPaths();
        calTheta();
    }

    private void calTheta() {
        // The fold runs from ctrlTop to ctrlFar, so its angle to the horizontal edge is the
        // vertical leg over the horizontal leg measured from corner. With corner (1000,0), ctrlTop
        // (687.5,0) and ctrlFar (1000,416.67), atan(416.67/312.5) is about 0.927 rad (53.13°). If
        // down is 0 and top is not, float division gives Infinity and the angle becomes π/2.
        float top = Math.abs(ctrlFar.y - corner.y);
        float down = Math.abs(corner.x - ctrlTop.x);
        mThetaRad = Math.atan(top / down);

    }

    private void calInters() {
        // LT and RT run the same steps, as do LB and RB. The top pair works on the edge y = 0 and
        // the bottom pair on y = mYAxis, with the vertical offsets mirrored.
        switch (mCornerType) {
            case LT:
                //-------------Top第一类：与页面边界的交点和与页面顶端交点的控制点
                center = new PointF();// touch与corner的中点
                // Worked example used below: a 1000 by 1500 page, corner (1000,0) and touch
                // (600,300) give center (800,150).
                center.x = (touch.x + corner.x) / 2;
                center.y = (touch.y + corner.y) / 2;
                axisPoint = new PointF(center.x, 0);//center与corner连线的垂线与页面轴的交点

                double distance = CoordUtils.distance(center, axisPoint);
                // By the right-triangle altitude rule, center's height squared over the run from
                // axisPoint to corner is how far from axisPoint the perpendicular to center–corner
                // through center meets the edge. Here 150²/200 = 112.5, so ctrlTop is (687.5,0),
                // which is 312.5 from both corner and touch.
                distance = distance * distance / CoordUtils.distance(axisPoint, corner);
                ctrlTop = new PointF((float) (center.x - distance), 0);

                //-------------Far第二类：与两条相邻边界线与贝塞尔曲线交点的控制点（垂线与中线的交点的镜像）
                axisCenter = new PointF(mXAxis, center.y);
                distance = CoordUtils.distance(center, axisCenter);
                // The same rule on the vertical edge x = mXAxis gives 200²/150 ≈ 266.67, so
                // ctrlFar is (1000,416.67), again equidistant from touch and corner.
                distance = distance * distance / CoordUtils.distance(axisCenter, corner);
                //因为corner的y是0，所以相加
                ctrlFar = new PointF(mXAxis, (float) (center.y + distance));
                // inter1 is moved back from ctrlTop by half of ctrlTop's distance to corner and
                // clamped at x = 0. pageStart is moved past ctrlFar by half of ctrlFar's distance,
                // giving (531.25,0) and (1000,625) in the example. pageStart.y has no clamp to
                // mYAxis.
                middleTouch = CoordUtils.middle(touch, center);
                // 以下中线斜率皆指与翻起来的部分边缘的第一类控制点与第二类控制点连线的中线
                // 与页面边缘的第一类贝塞尔曲线交点 距离为corner与两个控制点距离的一半
                inter1 = new PointF((float) Math.max(0, ctrlTop.x - CoordUtils.distance(ctrlTop, corner) / 2), 0);
                // 与页面竖直边的交点
                pageStart = new PointF(mXAxis, (float) (ctrlFar.y + CoordUtils.distance(ctrlFar, corner) / 2));

                //controlB为边缘的第一类贝塞尔曲线另一控制点，可以用推倒出的两个控制点的斜率坐标点确定，这里通过过touch的只存在一个点的交点的方法计算
                //这里控制点的计算是看作一条直线形式的计算
                controlB = CoordUtils.junction(CoordUtils.slope(inter1, pageStart),
                        inter1, CoordUtils.slope(touch, ctrlTop), touch);
                // controlB (above) and pageEnd here are where the straight line inter1–pageStart
                // meets the lines from touch to ctrlTop and from touch to ctrlFar.
                // CoordUtils.junction takes a slope and a point for each of the two lines.
                pageEnd = CoordUtils.junction(CoordUtils.slope(inter1, pageStart),
                        inter1, CoordUtils.slope(touch, ctrlFar), touch);

                // backAnchor averages the midpoint of inter1 and controlB with ctrlTop, and
                // backInter does the same with pageEnd, pageStart and ctrlFar. These are the two
                // far vertices of the back triangle drawn in calPaths.
                backAnchor = new PointF();
                // 计算back区域的更新贝塞尔控制点
                backAnchor.x = ((inter1.x + controlB.x) / 2 + ctrlTop.x) / 2;
                backAnchor.y = ((inter1.y + controlB.y) / 2 + ctrlTop.y) / 2;
                backInter = new PointF();
                // 计算back区域的更新贝塞尔控制点
                backInter.x = ((pageEnd.x + pageStart.x) / 2 + ctrlFar.x) / 2;
                backInter.y = ((pageEnd.y + pageStart.y) / 2 + ctrlFar.y) / 2;

                break;
            case LB:
                //-------------Top第一类：与页面边界的交点和与页面顶端交点的控制点
                center = new PointF();// touch与corner的中点
                center.x = (touch.x + corner.x) / 2;
                center.y = (touch.y + corner.y) / 2;
                // For bottom corners the projection lands on the bottom edge y = mYAxis.
                axisPoint = new PointF(center.x, mYAxis);//center与corner连线的垂线与页面轴的交点

                distance = CoordUtils.distance(center, axisPoint);
                distance = distance * distance / CoordUtils.distance(axisPoint, corner);
                ctrlTop = new PointF((float) (center.x - distance), mYAxis);

                //-------------Far第二类：与两条相邻边界线与贝塞尔曲线交点的控制点（垂线与中线的交点的镜像）
                axisCenter = new PointF(mXAxis, center.y);
                distance = CoordUtils.distance(center, axisCenter);
                distance = distance * distance / CoordUtils.distance(axisCenter, corner);
                // The corner is at the bottom, so ctrlFar lies above center and pageStart is
                // pushed further up by subtraction.
                ctrlFar = new PointF(mXAxis, (float)(center.y - distance));
                middleTouch = CoordUtils.middle(touch, center);
                // 以下中线斜率皆指与翻起来的部分边缘的第一类控制点与第二类控制点连线的中线
                // 与页面边缘的第一类贝塞尔曲线交点 距离为corner与两个控制点距离的一半
                inter1 = new PointF((float) Math.max(0, ctrlTop.x - CoordUtils.distance(ctrlTop, corner) / 2), mYAxis);
                // 与页面竖直边的交点
                pageStart = new PointF(mXAxis, (float) (ctrlFar.y - CoordUtils.distance(ctrlFar, corner) / 2));

                //controlB为边缘的第一类贝塞尔曲线另一控制点，可以用推倒出的两个控制点的斜率坐标点确定，这里通过过touch的只存在一个点的交点的方法计算
                //这里控制点的计算是看作一条直线形式的计算
                controlB = CoordUtils.junction(CoordUtils.slope(inter1, pageStart),
                        inter1, CoordUtils.slope(touch, ctrlTop), touch);
                pageEnd = CoordUtils.junction(CoordUtils.slope(inter1, pageStart),
                        inter1, CoordUtils.slope(touch, ctrlFar), touch);

                backAnchor = new PointF();
                // 计算back区域的更新贝塞尔控制点
                backAnchor.x = ((inter1.x + controlB.x) / 2 + ctrlTop.x) / 2;
                backAnchor.y = ((inter1.y + controlB.y) / 2 + ctrlTop.y) / 2;
                backInter = new PointF();
                // 计算back区域的更新贝塞尔控制点
                backInter.x = ((pageEnd.x + pageStart.x) / 2 + ctrlFar.x) / 2;
                backInter.y = ((pageEnd.y + pageStart.y) / 2 + ctrlFar.y) / 2;

                break;
            case RT:
                //-------------Top第一类：与页面边界的交点和与页面顶端交点的控制点
                center = new PointF();// touch与corner的中点
                center.x = (touch.x + corner.x) / 2;
                center.y = (touch.y + corner.y) / 2;
                axisPoint = new PointF(center.x, 0);//center与corner连线的垂线与页面轴的交点

                distance = CoordUtils.distance(center, axisPoint);
                distance = distance * distance / CoordUtils.distance(axisPoint, corner);
                ctrlTop = new PointF((float) (center.x - distance), 0);

                //-------------Far第二类：与两条相邻边界线与贝塞尔曲线交点的控制点（垂线与中线的交点的镜像）
                axisCenter = new PointF(mXAxis, center.y);
                distance = CoordUtils.distance(center, axisCenter);
                distance = distance * distance / CoordUtils.distance(axisCenter, corner);
                //因为corner的y是0，所以相加
                ctrlFar = new PointF(mXAxis, (float) (center.y + distance));
                middleTouch = CoordUtils.middle(touch, center);
                // 以下中线斜率皆指与翻起来的部分边缘的第一类控制点与第二类控制点连线的中线
                // 与页面边缘的第一类贝塞尔曲线交点 距离为corner与两个控制点距离的一半
                inter1 = new PointF((float) Math.max(0, ctrlTop.x - CoordUtils.distance(ctrlTop, corner) / 2), 0);
                // 与页面竖直边的交点
                pageStart = new PointF(mXAxis, (float) (ctrlFar.y + CoordUtils.distance(ctrlFar, corner) / 2));

                //controlB为边缘的第一类贝塞尔曲线另一控制点，可以用推倒出的两个控制点的斜率坐标点确定，这里通过过touch的只存在一个点的交点的方法计算
                //这里控制点的计算是看作一条直线形式的计算
                controlB = CoordUtils.junction(CoordUtils.slope(inter1, pageStart),
                        inter1, CoordUtils.slope(touch, ctrlTop), touch);
                pageEnd = CoordUtils.junction(CoordUtils.slope(inter1, pageStart),
                        inter1, CoordUtils.slope(touch, ctrlFar), touch);

                backAnchor = new PointF();
                // 计算back区域的更新贝塞尔控制点
                backAnchor.x = ((inter1.x + controlB.x) / 2 + ctrlTop.x) / 2;
                backAnchor.y = ((inter1.y + controlB.y) / 2 + ctrlTop.y) / 2;
                backInter = new PointF();
                // 计算back区域的更新贝塞尔控制点
                backInter.x = ((pageEnd.x + pageStart.x) / 2 + ctrlFar.x) / 2;
                backInter.y = ((pageEnd.y + pageStart.y) / 2 + ctrlFar.y) / 2;

                break;
            case RB:
                //-------------Top第一类：与页面边界的交点和与页面顶端交点的控制点
                center = new PointF();// touch与corner的中点
                center.x = (touch.x + corner.x) / 2;
                center.y = (touch.y + corner.y) / 2;
                axisPoint = new PointF(center.x, mYAxis);//center与corner连线的垂线与页面轴的交点

                distance = CoordUtils.distance(center, axisPoint);
                distance = distance * distance / CoordUtils.distance(axisPoint, corner);
                ctrlTop = new PointF((float) (center.x - distance), mYAxis);

                //-------------Far第二类：与两条相邻边界线与贝塞尔曲线交点的控制点（垂线与中线的交点的镜像）
                axisCenter = new PointF(mXAxis, center.y);
                distance = CoordUtils.distance(center, axisCenter);
                distance = distance * distance / CoordUtils.distance(axisCenter, corner);
                ctrlFar = new PointF(mXAxis, (float)(center.y - distance));
                middleTouch = CoordUtils.middle(touch, center);
                // 以下中线斜率皆指与翻起来的部分边缘的第一类控制点与第二类控制点连线的中线
                // 与页面边缘的第一类贝塞尔曲线交点 距离为corner与两个控制点距离的一半
                inter1 = new PointF((float) Math.max(0, ctrlTop.x - CoordUtils.distance(ctrlTop, corner) / 2), mYAxis);
                // 与页面竖直边的交点
                pageStart = new PointF(mXAxis, (float) (ctrlFar.y - CoordUtils.distance(ctrlFar, corner) / 2));

                //controlB为边缘的第一类贝塞尔曲线另一控制点，可以用推倒出的两个控制点的斜率坐标点确定，这里通过过touch的只存在一个点的交点的方法计算
                //这里控制点的计算是看作一条直线形式的计算
                controlB = CoordUtils.junction(CoordUtils.slope(inter1, pageStart),
                        inter1, CoordUtils.slope(touch, ctrlTop), touch);
                pageEnd = CoordUtils.junction(CoordUtils.slope(inter1, pageStart),
                        inter1, CoordUtils.slope(touch, ctrlFar), touch);

                backAnchor = new PointF();
                // 计算back区域的更新贝塞尔控制点
                backAnchor.x = ((inter1.x + controlB.x) / 2 + ctrlTop.x) / 2;
                backAnchor.y = ((inter1.y + controlB.y) / 2 + ctrlTop.y) / 2;
                backInter = new PointF();
                // 计算back区域的更新贝塞尔控制点
                backInter.x = ((pageEnd.x + pageStart.x) / 2 + ctrlFar.x) / 2;
                backInter.y = ((pageEnd.y + pageStart.y) / 2 + ctrlFar.y) / 2;
                break;
        }
    }

    /**
     * Stores the touch, replacing it with the limit point from getTouchLimit when it falls outside
     * the allowed area. Until it is replaced, this.touch is the caller's own PointF object.
     */
    private void calTouch(PointF touch) {
        PointF xy = getTouchLimit(touch);
        this.touch = touch;
        if (corner.y == 0) {
            // For a top corner, x must lie between the limit's x and corner.x, inclusive.
            boolean areaContain = between(touch.x, xy.x, corner.x);
            if (!areaContain) {
                this.touch = xy;
            }
        } else if (!(this.touch.y > xy.y)) {
            this.touch = xy;
        }
        // && binds tighter than ||, so this reads: a bottom corner with the touch within 1 of its
        // edge, or a top corner with the touch within 1 of y = 0. Such touches always take the
        // limit point, overriding the checks above.
        if (touch.y >= corner.y - 1 && corner.y != 0 || touch.y <= corner.y + 1 && corner.y == 0) {
            this.touch = xy;
        }
    }

    /**
     * 判断 between 是否在 valueA 与 valueB之间
     */
    private boolean between(float between, float valueA, float valueB) {
        // Inclusive at both ends, and it works whichever bound is larger.
        return between >= Math.min(valueA, valueB)
                && between <= Math.max(valueA, valueB);
    }

    /**
     * Builds the point the touch falls back to when calTouch rejects it.
     */
    private PointF getTouchLimit(PointF touch) {
        // Within 5 of the corner's horizontal edge, the limit keeps touch.x and sits 1 inside that
        // edge: y = 1 for top corners, mYAxis − 1 for bottom ones.
        if (touch.y >= corner.y - 5 && corner.y != 0|| touch.y <= corner.y + 5 && corner.y == 0) {
            float y = corner.y == 0 ? corner.y + 1 : corner.y - 1;
            float x = touch.x;
            return new PointF(x, y);
        }
        // A touch straight in line with the corner would give an undefined slope, so a fixed point
        // 5 left of and 5 above the corner is used instead.
        if (MathUtils.equals(touch.x, corner.x)) {
            return new PointF(corner.x - 5, corner.y - 5);
        }
        // k is the slope from touch to corner, and vk is what CoordUtils.verticalSlope returns for
        // it. vtVk is where the line of slope k through corner meets the line of slope vk through
        // the left end of the corner's edge, (0,0) or (0,mYAxis).
        float k = CoordUtils.slope(touch, corner);
        float vk = CoordUtils.verticalSlope(k);
        float iy = corner.y == 0 ? Math.abs(vk) * corner.x : corner.y - Math.abs(vk) * corner.x;
        PointF vtVk = CoordUtils.junction(k, corner, vk, corner.y == 0 ? new PointF(0, 0) : new PointF(0, mYAxis));
        float leftTrianglePointAY = CoordUtils.calY(k, corner, 4 * vtVk.x / 3 - corner.x / 3);
        // The result lies on the touch–corner line at x = vtVk.x − (corner.x − vtVk.x)/3, a third
        // of the span past vtVk, away from corner. With corner.x 900 and vtVk.x 300 this gives 400
        // − 300 = 100.
        return new PointF(4 * vtVk.x / 3 - corner.x / 3, CoordUtils.calY(k, corner, 4 * vtVk.x / 3 - corner.x / 3));
    }

    /**
     * Once touch.x is left of −mXAxis/3.1 (about −322.58 for a 1000-wide page), the page path
     * becomes the full rectangle and the back path has no area.
     */
    private void calPaths() {
        if (touch.x < -mXAxis / 3.1f){
            //直接画一个矩形
            if (mPagePath == null) {
                mPagePath = new Path();
            } else {
                mPagePath.reset();
            }
            mPagePath.moveTo(0, 0);
            mPagePath.lineTo(0, mYAxis);
            mPagePath.lineTo(mXAxis, mYAxis);
            mPagePath.lineTo(mXAxis, 0);
            mPagePath.close();
            // back
            if (mBackPath == null) {
                mBackPath = new Path();
            } else {
                mBackPath.reset();
            }
            mBackPath.moveTo(0, 0);
            mBackPath.lineTo(0, 0);
            mBackPath.lineTo(0, 0);
            mBackPath.close();
        } else {
            // 上面正面部分
            if (mPagePath == null) {
                mPagePath = new Path();
            } else {
                mPagePath.reset();
            }

            // Front region: from pageStart along a quadratic curve bent toward ctrlFar to pageEnd,
            // straight to touch and controlB, curved toward ctrlTop to inter1, then to corner. It
            // encloses the lifted part between the two fold curves.
            mPagePath.moveTo(pageStart.x, pageStart.y);
            mPagePath.quadTo(ctrlFar.x, ctrlFar.y, pageEnd.x, pageEnd.y);
            mPagePath.lineTo(touch.x, touch.y);
            mPagePath.lineTo(controlB.x, controlB.y);
            mPagePath.quadTo(ctrlTop.x, ctrlTop.y, inter1.x, inter1.y);
            mPagePath.lineTo(corner.x, corner.y);
            mPagePath.close();
            // back
            if (mBackPath == null) {
                mBackPath = new Path();
            } else {
                mBackPath.reset();
            }
            // Back triangle with its tip at touch.
            mBackPath.moveTo(backInter.x, backInter.y);
            mBackPath.lineTo(touch.x, touch.y);
            mBackPath.lineTo(backAnchor.x, backAnchor.y);
            mBackPath.close();
        }
    }

    public Path getPagePath() {
        return mPagePath;
    }

    public Path getBackPath() {
        return mBackPath;
    }

    public PointF getTouch() {
        return touch;
    }

    public void setCorner(PointF corner) {
        this.corner = corner;
    }

    public PointF getCorner() {
        return corner;
    }

    /**
     * Thin strip anchored at inter1.x. Its width is an eighth of the touch–corner distance plus 3,
     * and its height is the inter1–pageStart distance. With touch (600,300) and corner (1000,0)
     * the width is 500/8 + 3 = 65.5, added to inter1.x before the int cast. For bottom corners it
     * ends at inter1.y, which is mYAxis.
     */
    public Rect getBackSmallShadowBounds() {
        Rect bounds = new Rect();
        double backShadowWidth = getBackShadowWidth();
        double distance = CoordUtils.distance(inter1, pageStart);
        switch (mCornerType) {
            case LT:
                bounds.left = (int) inter1.x;
                bounds.top = (int) corner.y;
                bounds.right = (int) (inter1.x + backShadowWidth + 3);
                bounds.bottom = (int) (corner.y + distance + 3);
                break;
            case LB:
                bounds.left = (int) inter1.x;
                bounds.top = (int) (corner.y - distance + 3);
                bounds.right = (int) (inter1.x + backShadowWidth + 3);
                bounds.bottom = (int) (inter1.y);
                break;
            case RT:
                bounds.left = (int) inter1.x;
                bounds.top = (int) corner.y;
                bounds.right = (int) (inter1.x + backShadowWidth + 3);
                bounds.bottom = (int) (corner.y + distance + 3);
                break;
            case RB:
                bounds.left = (int) inter1.x;
                bounds.top = (int) (corner.y - distance + 3);
                bounds.right = (int) (inter1.x + backShadowWidth + 3);
                bounds.bottom = (int) (inter1.y);
                break;
        }
        return bounds;
    }

    /**
     * Like getBackSmallShadowBounds, but twice getBelowShadowWidth wide and without the 3-pixel
     * padding. It returns an empty Rect when touch.x is at or left of −mXAxis/3.1, matching the
     * full-rectangle case in calPaths.
     */
    public Rect getBackShadowBounds() {
        Rect bounds = new Rect();
        double belowShadowWidth = getBelowShadowWidth();
        double distance = CoordUtils.distance(inter1, pageStart);
        switch (mCornerType) {
            case LT:
                bounds.left = (int) inter1.x;
                bounds.top = (int) corner.y;
                bounds.right = (int) (inter1.x + belowShadowWidth * 2);
                bounds.bottom = (int) (corner.y + distance);
                break;
            case LB:
                bounds.left = (int) inter1.x;
                bounds.top = (int) (corner.y - distance);
                bounds.right = (int) (inter1.x + belowShadowWidth * 2);
                bounds.bottom = (int) (inter1.y);
                break;
            case RT:
                bounds.left = (int) inter1.x;
                bounds.top = (int) corner.y;
                bounds.right = (int) (inter1.x + belowShadowWidth * 2);
                bounds.bottom = (int) (corner.y + distance);
                break;
            case RB:
                bounds.left = (int) inter1.x;
                bounds.top = (int) (corner.y - distance);
                bounds.right = (int) (inter1.x + belowShadowWidth * 2);
                bounds.bottom = (int) (inter1.y);
                break;
        }
        if ( touch.x > -mXAxis / 3.1f)
            return bounds;
        else
            return new Rect(0, 0, 0, 0);
    }

    /**
     * Sized by the touch–ctrlFar distance along x and a fixed 35 across. LT and RB anchor at
     * touch, while LB and RT anchor at inter1. RB spans vertically from touch.y − width + 35 down
     * to ctrlFar.y.
     */
    public Rect getCurrentAHShadowBounds() {
        Rect bounds = new Rect();
        double backShadowWidth = CoordUtils.distance(touch, ctrlFar);
        switch (mCornerType) {
            case LT:
                bounds.left = (int) (touch.x);
                bounds.top = (int) backAnchor.y;
                bounds.right = (int) (touch.x + backShadowWidth);
                bounds.bottom = (int) (corner.y + 35);
                break;
            case LB:
                bounds.left = (int) inter1.x;
                bounds.top = (int) (corner.y - 35);
                bounds.right = (int) (inter1.x + backShadowWidth);
                bounds.bottom = (int) (inter1.y);
                break;
            case RT:
                bounds.left = (int) inter1.x;
                bounds.top = (int) corner.y;
                bounds.right = (int) (inter1.x + backShadowWidth);
                bounds.bottom = (int) (corner.y + 35);
                break;
            case RB:
                bounds.left = (int) (touch.x);
                bounds.top = (int) (touch.y - backShadowWidth + 35);
                bounds.right = (int) (touch.x + backShadowWidth);
                bounds.bottom = (int) (ctrlFar.y);
                break;
        }
        return bounds;
    }

    /**
     * Strip 35 wide starting at inter1.x, running the touch–ctrlTop distance from the corner's
     * edge: downward for top corners, and upward ending at inter1.y for bottom ones.
     */
    public Rect getCurrentAEShadowBounds() {
        Rect bounds = new Rect();
        double backShadowWidth = CoordUtils.distance(touch, ctrlTop);
        switch (mCornerType) {
            case LT:
                bounds.left = (int) inter1.x;
                bounds.top = (int) corner.y;
                bounds.right = (int) (inter1.x + 35);
                bounds.bottom = (int) (corner.y + backShadowWidth);
                break;
            case LB:
                bounds.left = (int) inter1.x;
                bounds.top = (int) (corner.y - backShadowWidth);
                bounds.right = (int) (inter1.x + 35);
                bounds.bottom = (int) (inter1.y);
                break;
            case RT:
                bounds.left = (int) inter1.x;
                bounds.top = (int) corner.y;
                bounds.right = (int) (inter1.x + 35);
                bounds.bottom = (int) (corner.y + backShadowWidth);
                break;
            case RB:
                bounds.left = (int) inter1.x;
                bounds.top = (int) (corner.y - backShadowWidth);
                bounds.right = (int) (inter1.x + 35);
                bounds.bottom = (int) (inter1.y);
                break;
        }
        return bounds;
    }

    /**
     * Grows with the touch–corner distance d as d/8 until d reaches mXAxis, then shrinks as
     * (2·mXAxis − d)/8. With mXAxis 1000, d = 500 and d = 1500 both give 62.5, and the peak is 125
     * at d = 1000.
     */
    private double getBelowShadowWidth() {
        double touchToCornerDis = CoordUtils.distance(touch, corner);
        if (touchToCornerDis < mXAxis) {
            return (touchToCornerDis / 8);
        }
        return ((2 * mXAxis - touchToCornerDis) / 8);
    }

    /**
     * One eighth of the touch–corner distance, with no cap.
     */
    private double getBackShadowWidth() {
        double touchToCornerDis = CoordUtils.distance(touch, corner);
        return (touchToCornerDis / 8);
    }


    /**
     * Chosen corner; it is null until setCornerType, and each switch on it throws
     * NullPointerException before then.
     */
    private CornerType mCornerType;

    /**
     * All four types put the corner on the right edge x = mXAxis: LT and RT at y = 0, LB and RB at
     * y = mYAxis. The sizes are read here, so setCoordSysSize must come first, otherwise the
     * corner lands at (0,0).
     */
    public void setCornerType(CornerType type) {
        mCornerType = type;
        switch (type) {
            case LT:
                corner = new PointF(mXAxis, 0);
                break;
            case LB:
                corner = new PointF(mXAxis, mYAxis);
                break;
            case RT:
                corner = new PointF(mXAxis, 0);
                break;
            case RB:
                corner = new PointF(mXAxis, mYAxis);
                break;
        }
    }

    /**
     * Stores the page size only; a corner already placed by setCornerType keeps its old
     * coordinates.
     */
    public void setCoordSysSize(int xAxis, int yAxis) {
        mXAxis = xAxis;
        mYAxis = yAxis;
    }

    /**
     * Offset from an anchor to touch. The anchor sits at corner.y, with x = mXAxis/2 (integer
     * division) when corner.x is 0 and mXAxis − corner.x otherwise, which is 0 for corners set by
     * setCornerType. With touch (600,300) and corner (1000,0) the result is (600,300).
     */
    public PointF getBackTranslate() {
        PointF _move = touch;
        PointF _absCoords = new PointF();
        _absCoords.y = corner.y;
        float _targetX = MathUtils.equals(corner.x, 0) ? (mXAxis / 2) : (mXAxis - corner.x);
        _absCoords.x = _targetX;
        return new PointF(_move.x - _absCoords.x, _move.y - _absCoords.y);
    }

    /**
     * Same offset, except a corner at x = 0 uses mXAxis as the anchor x instead of half of it.
     */
    public PointF getToBigBackTranslate() {
        PointF _move = touch;
        PointF _absCoords = new PointF();
        _absCoords.y = corner.y;
        float _targetX = MathUtils.equals(corner.x, 0) ? mXAxis: (mXAxis - corner.x);
        _absCoords.x = _targetX;
        return new PointF(_move.x - _absCoords.x, _move.y - _absCoords.y);
    }

    /**
     * 获取此区域范围，已加入适当的放大处理
     */
    public Rect getRange() {
        // rlen is 0 whenever sin θ is nonzero, so right reduces to the smaller of corner.x and
        // pageStart.x.
        Rect region = new Rect();
        float rlen = (float) ( 0 / Math.sin(mThetaRad));
        switch (mCornerType) {
            case LT:
                region.left = (int) Math.min(inter1.x, touch.x);
                region.right = (int) Math.min(corner.x, pageStart.x + rlen);
                region.top = (int) corner.y;
                region.bottom = (int) Math.max(pageStart.y, touch.y);
                break;
            case LB:
                region.left = (int) Math.min(inter1.x, touch.x);
                region.right = (int) Math.min(corner.x, pageStart.x + rlen);
                region.bottom = (int) corner.y;
                region.top = (int) Math.min(pageStart.y, touch.y);
                break;
            case RT:
                region.left = (int) Math.min(inter1.x, touch.x);
                region.right = (int) Math.min(corner.x, pageStart.x + rlen);
                region.top = (int) corner.y;
                region.bottom = (int) Math.max(pageStart.y, touch.y);
                break;
            case RB:
                region.left = (int) Math.min(inter1.x, touch.x);
                region.right = (int) Math.min(corner.x, pageStart.x + rlen);
                region.bottom = (int) corner.y;
                region.top = (int) Math.min(pageStart.y, touch.y);
                break;
        }
        // Each side grows by one pixel. In the example, left is min(531.25,600) cast to 531, then
        // 530; top becomes −1 and right becomes 1001.
        region.left--;
        region.top--;
        region.right++;
        region.bottom++;
        return region;
    }

    /**
     * Bottom corners get 90° − θ and top corners its negative; θ of 53.13° gives ±36.87°.
     */
    public float getShadowRotateDegree() {
        if (mCornerType == CornerType.RB || mCornerType == CornerType.LB){
            return (float) Math.toDegrees(Math.PI / 2 - mThetaRad);
        } else {
            return (float)-Math.toDegrees(Math.PI / 2 - mThetaRad);
        }
    }

    /**
     * For bottom corners this is the angle of the touch–ctrlFar line from horizontal, negative
     * when touch.y ≥ ctrlFar.y and positive otherwise. For top corners it is −(90° minus that
     * angle). In the example the line rises 116.67 over 400, about 16.26°, so LT gets about
     * −73.74°.
     */
    public float getShadowAHRotateDegree() {
        float distance;
        if (mCornerType == CornerType.RB || mCornerType == CornerType.LB){
            distance = -(float) Math.toDegrees(Math.atan(Math.abs(ctrlFar.y - touch.y) / Math.abs(touch.x - ctrlFar.x)));
            if (touch.y < ctrlFar.y)
                distance = (float) Math.toDegrees(Math.atan(Math.abs(touch.y - ctrlFar.y) / Math.abs(touch.x - ctrlFar.x)));
        } else {
            distance = (float)-Math.toDegrees(Math.PI / 2 - Math.atan(Math.abs(ctrlFar.y - touch.y) / Math.abs(touch.x - ctrlFar.x)));
        }
        return distance;
    }

    /**
     * Same formula as getShadowRotateDegree.
     */
    public float getShadowAERotateDegree() {
        if (mCornerType == CornerType.RB || mCornerType == CornerType.LB){
            return (float) Math.toDegrees(Math.PI / 2 - mThetaRad);
        } else {
            return (float)-Math.toDegrees(Math.PI / 2 - mThetaRad);
        }
    }

    /**
     * 180° − 2θ, negated for top corners. θ of 53.13° gives −73.74° for LT, equal to the AH angle
     * in the example.
     */
    float getBackRotate(){
        double backRotate = 0;
        switch (mCornerType) {
            case LT:
                backRotate = -Math.toDegrees(Math.PI - mThetaRad * 2);
                break;
            case LB:
                backRotate = Math.toDegrees(Math.PI - mThetaRad * 2);
                break;
            case RT:
                backRotate = -Math.toDegrees(Math.PI - mThetaRad * 2);
                break;
            case RB:
                backRotate = Math.toDegrees(Math.PI - mThetaRad * 2);
                break;
        }
        return (float) backRotate;
    }

    public PointF getInter1() {
        return inter1;
    }
}
