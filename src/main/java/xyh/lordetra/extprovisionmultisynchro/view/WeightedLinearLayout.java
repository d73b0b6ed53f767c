package xyh.lordetra.extprovisionmultisynchro.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.widget.LinearLayout;

import xyh.lordetra.extprovisionmultisynchro.R;

/**
 * LinearLayout whose width becomes a share of the screen when it is sized AT_MOST, and is
 * otherwise capped by maxWidth.
 */
public class WeightedLinearLayout extends LinearLayout {
    private int mMaxWidth = 0;
    private float mMajorWeight = 0.65f;
    private float mMinorWeight = 0.9f;

    public WeightedLinearLayout(Context context) {
        this(context, null);
    }

    public WeightedLinearLayout(Context context, AttributeSet attrs, int defStyle) {
        this(context, attrs);
    }

    public WeightedLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);

        /**
         * 获取关于xml属性文件
         */
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.WeightedLinearLayout, 0, 0);

        // maxWidth is in pixels. The default of 0 means no cap.
        mMaxWidth = a.getDimensionPixelSize(R.styleable.WeightedLinearLayout_maxWidth, mMaxWidth);
        a.recycle();
    }

    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        DisplayMetrics metrics = getContext().getResources().getDisplayMetrics();
        final int screenWidth = metrics.widthPixels;
        final int screenHeight = metrics.heightPixels;
        final boolean portrait = screenWidth < screenHeight;
        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        // Measures once normally. The measured width is then used for the maxWidth check, and the
        // height is measured again if the width changes.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        final int width = getMeasuredWidth();
        boolean remeasure = false;
        int height = getMeasuredHeight();
        int newWidth = MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY);
        final int newHeight = MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY);
        // 0.9 of the screen width in portrait and 0.65 in landscape.
        final float widthWeight = portrait ? mMinorWeight : mMajorWeight;

        // Constrain the width
        if (widthMode == MeasureSpec.AT_MOST && widthWeight > 0) {
            // The width does not depend on content. For example, a 1080 px portrait screen gives
            // 972 px. maxWidth is not applied on this path.
            newWidth = MeasureSpec.makeMeasureSpec((int) (widthWeight * screenWidth), MeasureSpec.EXACTLY);
            remeasure = true;
        } else if (mMaxWidth > 0 && mMaxWidth < width) {
            // Caps the width only when the first pass came out wider than maxWidth.
            newWidth = MeasureSpec.makeMeasureSpec(mMaxWidth, MeasureSpec.EXACTLY);
            remeasure = true;
        }

        if (remeasure) {
            // A second pass with the width EXACTLY lays the children out at the new width. The
            // height is measured again from the original height spec.
            super.onMeasure(newWidth, heightMeasureSpec);
        }
    }
}
