/*
 * Interpolates a point for an animator. x moves linearly from start to end, while y follows a
 * quadratic that leaves the start with the given vertical velocity and still lands on the end
 * value. y is then clamped to the range 0 to the stored height.
 */
package xyh.lordetra.extprovisionmultisynchro.turnview;

import android.animation.TypeEvaluator;
import android.graphics.PointF;

/**
 * <b>类型估值器</b>
 * <p><i>动画效果</i>
 */
class TurningEvaluator implements TypeEvaluator<PointF> {
    private static final String TAG = "TurningEvaluator";

    private float mVelocityY;
    private long mDuration;
    private int mHeight;

    public TurningEvaluator(float velocityY, long duration, int height) {
        mVelocityY = velocityY;
        mDuration = duration;
        mHeight = height;
    }

    @Override
    public PointF evaluate(float fraction, PointF startValue, PointF endValue) {
        PointF point = new PointF();

        if (startValue == null) startValue = new PointF();
        if (endValue == null) endValue = new PointF();

        // x moves linearly, y follows a curve starting with the initial vertical velocity
        point.x = startValue.x * (1 - fraction) + endValue.x * fraction;
        // Example: start y 100, end y 500, velocity 0.5 and duration 400 give a velocity term of
        // 200; at fraction 0.5, y = 100 + 100 + 0.25 × (500 − 100 − 200) = 250.
        point.y = startValue.y + mVelocityY * mDuration * fraction + fraction * fraction * (endValue.y - startValue.y - mVelocityY * mDuration);

        if (point.y >= mHeight) {
            point.y = mHeight;
        } else if (point.y < 0) {
            point.y = 0;
        }

        return point;
    }
}
