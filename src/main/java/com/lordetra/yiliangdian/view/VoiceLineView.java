/*
 * Draws a recording volume indicator as three stacked sine waves whose height follows the last
 * volume set. setVolume clamps the value and stores it as a target. Each onDraw moves the shown
 * volume a third of the way toward that target, draws the waves, advances their phase and
 * schedules another frame 50 ms later while target and shown volume still differ by more than 0.5.
 * Once they meet, redrawing stops until setVolume is called again, so callers drive the motion by
 * setting the volume repeatedly.
 */
package com.lordetra.yiliangdian.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;

/**
 * 录音音量波形：setVolume 传入音量（0~100），按音量画几条相位移动的正弦线
 */
public class VoiceLineView extends View {

    private static final int MAX_VOLUME = 100;
    private static final int LINE_COUNT = 3;
    private static final long FRAME_DELAY = 50;

    private Paint mPaint;
    private Path mPath = new Path();
    private float mVolume = 0;          // 当前显示的音量（向目标值平滑变化）
    private float mTargetVolume = 0;    // setVolume 设置的目标音量
    private float mPhase = 0;

    public VoiceLineView(Context context) {
        this(context, null);
    }

    public VoiceLineView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public VoiceLineView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mPaint.setStyle(Paint.Style.STROKE);
        mPaint.setStrokeWidth(3);
        mPaint.setColor(Color.parseColor("#FF3BB4F2"));
    }

    /**
     * 设置音量，超出 0~100 的值取边界
     */
    public void setVolume(int volume) {
        mTargetVolume = Math.max(0, Math.min(MAX_VOLUME, volume));
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int width = getWidth();
        int height = getHeight();
        if (width <= 0 || height <= 0) return;

        // Easing by a third each frame: going from 0 toward 90, the shown volume becomes 30, 50,
        // 63.3 and so on, so it settles over several frames instead of jumping.
        mVolume += (mTargetVolume - mVolume) / 3;
        float centerY = height / 2.0f;
        // 最小保留一点起伏，音量为 0 时也能看出在录音
        float amplitude = Math.max(2, (height / 2.0f - 2) * mVolume / MAX_VOLUME);

        for (int line = 0; line < LINE_COUNT; line++) {
            // Each later line is shorter and fainter, with amplitudes of 3/3, 2/3 and 1/3 of the
            // full value and alpha 255, 185 and 115; e.g. height 100 at volume 50 gives (50 - 2) *
            // 0.5 = 24 px for the first line.
            float lineAmplitude = amplitude * (LINE_COUNT - line) / LINE_COUNT;
            mPaint.setAlpha(255 - line * 70);
            mPath.reset();
            // Samples every 4 px; x lands exactly on width only when the width is a multiple of 4.
            for (int x = 0; x <= width; x += 4) {
                // 两端收拢到中线
                float attenuation = (float) Math.sin(Math.PI * x / width);
                // Two full sine periods span the width (2π·2·x/width), and each line is offset by
                // a further 0.6 rad of phase so the three waves do not coincide.
                float y = centerY + lineAmplitude * attenuation
                        * (float) Math.sin(2 * Math.PI * 2 * x / width + mPhase + line * 0.6f);
                if (0 == x) {
                    mPath.moveTo(x, y);
                } else {
                    mPath.lineTo(x, y);
                }
            }
            canvas.drawPath(mPath, mPaint);
        }

        // 每画一次移动相位形成波动；音量还没到目标值时继续刷新
        mPhase += 0.4f;
        if (Math.abs(mTargetVolume - mVolume) > 0.5f) {
            postInvalidateDelayed(FRAME_DELAY);
        }
    }
}
