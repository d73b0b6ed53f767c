/*
 * Extends SingleTurnView to time each onDraw made while a turn is in progress. The elapsed
 * milliseconds go to an FpsTracker, and the resulting rate is posted through a Handler to every
 * registered listener. Frames drawn outside turning modes are neither timed nor reported.
 */
package xyh.lordetra.extprovisionmultisynchro.turnview;

import android.content.Context;
import android.graphics.Canvas;
import android.os.Handler;
import android.util.AttributeSet;

import java.util.ArrayList;
import java.util.List;

/**
 * 
 * 增强版翻页控件<br>
 * 通过提供的监听器，得到帧率
 */
public class SingleTurnViewWithFps extends SingleTurnView {

    /**
     * 用于向监听器投递帧率
     */
    private Handler mHandler = new Handler();

    /**
     * 帧率记录器，只有个时间统计作用
     */
    private FpsTracker mFpsTracker = new FpsTracker();

    /**
     * 帧率接收器
     */
    private List<OnFpsUpdatedListener> mOnFpsUpdatedListeners = new ArrayList<OnFpsUpdatedListener>();

    /**
     * 帧率请求者接口
     */
    public interface OnFpsUpdatedListener {

        /**
         * 帧率请求回调
         * 
         * @param fps
         */
        void onFpsUpdated(double fps);
    }

    public SingleTurnViewWithFps(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (isInTurningModes()) {
            long start = System.currentTimeMillis();
            super.onDraw(canvas);
            // Only the draw call itself is timed, not the gap between frames, so the rate reflects
            // rendering cost.
            long delta = System.currentTimeMillis() - start;
            mFpsTracker.trace(delta);
            fire();
        } else {
            super.onDraw(canvas);
        }
    }

    /**
     * 添加帧率监听器
     */
    public void addOnFpsUpdatedListener(OnFpsUpdatedListener listener) {
        // Duplicates are not filtered, so a listener added twice is called twice per frame.
        mOnFpsUpdatedListeners.add(listener);
    }

    private void fire() {
        // The rate is computed at draw time and captured as a final value. Listeners then run
        // later on the looper of the thread that created mHandler.
        final double fps = mFpsTracker.fps();
        mHandler.post(new Runnable() {

            @Override
            public void run() {
                for (OnFpsUpdatedListener l : mOnFpsUpdatedListeners) {
                    l.onFpsUpdated(fps);
                }
            }
        });
    }
}
