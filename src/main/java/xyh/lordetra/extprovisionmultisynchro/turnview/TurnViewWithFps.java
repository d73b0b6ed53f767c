/*
 * Times each draw while a page turn is in progress, feeds the frame duration to an FpsTracker and
 * reports the resulting rate to registered listeners. Drawing outside turning modes goes straight
 * to TurnView untimed. Reports are posted through a Handler, so listeners run later on the looper
 * of the thread that built the view, once per timed frame.
 */
package xyh.lordetra.extprovisionmultisynchro.turnview;

import android.content.Context;
import android.graphics.Canvas;
import android.os.Handler;
import android.util.AttributeSet;

import java.util.ArrayList;
import java.util.List;

public class TurnViewWithFps extends TurnView {
    private Handler mHandler = new Handler();
    private FpsTracker mFpsTracker = new FpsTracker();
    private List<OnFpsUpdatedListener> mOnFpsUpdatedListeners = new ArrayList<OnFpsUpdatedListener>();

    public TurnViewWithFps(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (!isInTurningModes()) {
            super.onDraw(canvas);
            return;
        }

        // Measure how long one frame takes while a page is turning
        long dt = System.currentTimeMillis();
        super.onDraw(canvas);
        dt = (System.currentTimeMillis() - dt);

        mFpsTracker.trace(dt);
        fire();
    }

    public void addOnFpsUpdatedListener(OnFpsUpdatedListener onFpsUpdatedListener) {
        mOnFpsUpdatedListeners.add(onFpsUpdatedListener);
    }

    private void fire() {
        // Reads the rate now, so each posted task delivers the value for this frame and not one
        // computed when the task finally runs.
        final double fps = mFpsTracker.fps();
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                for (OnFpsUpdatedListener onFpsUpdatedListener : mOnFpsUpdatedListeners) {
                    onFpsUpdatedListener.onFpsUpdated(fps);
                }
            }
        });
    }

    public static interface OnFpsUpdatedListener {
        void onFpsUpdated(double fps);
    }
}
