/*
 * Clips everything the view draws, background included, to a rounded rectangle with a fixed corner
 * radius. The constructor converts the radius from dp to pixels once. onSizeChanged rebuilds the
 * clip path from the view size, and draw applies that path around the whole super.draw call.
 */
package com.lordetra.yiliangdian.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.RectF;
import android.support.v7.widget.AppCompatImageView;
import android.util.AttributeSet;
import android.util.TypedValue;

/**
 * 圆角图片（封面、横幅）：图片和背景都按圆角裁剪
 */
public class SelectableRoundedImageView extends AppCompatImageView {

    /** 默认圆角半径，单位 dp */
    private static final float DEFAULT_RADIUS_DP = 6;

    private float mRadius;
    private Path mClipPath = new Path();
    private RectF mRectF = new RectF();

    public SelectableRoundedImageView(Context context) {
        this(context, null);
    }

    public SelectableRoundedImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SelectableRoundedImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // TypedValue converts dp to px using the screen density, e.g. 6 dp at density 2.0 gives a
        // 12 px radius; it is set only here, so a later change to mRadius would also need the path
        // rebuilt.
        mRadius = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, DEFAULT_RADIUS_DP,
                context.getResources().getDisplayMetrics());
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        mRectF.set(0, 0, w, h);
        mClipPath.reset();
        mClipPath.addRoundRect(mRectF, mRadius, mRadius, Path.Direction.CW);
    }

    @Override
    public void draw(Canvas canvas) {
        // 背景和图片一起裁剪成圆角
        int save = canvas.save();
        // Clipping in draw rather than onDraw is what rounds the background as well as the image;
        // restoreToCount then removes only this clip, so the canvas goes back to the caller as it
        // was.
        canvas.clipPath(mClipPath);
        super.draw(canvas);
        canvas.restoreToCount(save);
    }
}
