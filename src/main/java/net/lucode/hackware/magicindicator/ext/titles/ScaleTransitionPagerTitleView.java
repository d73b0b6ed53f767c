/*
 * Scales a pager title between a minimum size and full size as it becomes or stops being the
 * selected tab, on top of the color change done by the parent's onEnter and onLeave.
 */
package net.lucode.hackware.magicindicator.ext.titles;

import android.content.Context;

import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.ColorTransitionPagerTitleView;

/**
 * 支持缩放的IPagerTitleView
 */
public class ScaleTransitionPagerTitleView extends ColorTransitionPagerTitleView {
    public ScaleTransitionPagerTitleView(Context context) {
        super(context);
    }

    private float mMinScale = 0.75f;//textview的最小scale值

    @Override
    public void onEnter(int index, int totalCount, float enterPercent, boolean leftToRight) {
        super.onEnter(index, totalCount, enterPercent, leftToRight);

        // Linear blend from mMinScale at 0 to 1.0 at 1; with the default 0.75 and enterPercent 0.5
        // the scale is 0.875.
        setScaleX(mMinScale + (1.0f - mMinScale) * enterPercent);
        setScaleY(mMinScale + (1.0f - mMinScale) * enterPercent);
    }

    @Override
    public void onLeave(int index, int totalCount, float leavePercent, boolean leftToRight) {
        super.onLeave(index, totalCount, leavePercent, leftToRight);

        // Mirrors onEnter by inverting the percent, so leavePercent 0.2 gives 0.75 + 0.25 * 0.8 =
        // 0.95.
        setScaleX(mMinScale + (1.0f - mMinScale) * (1 - leavePercent));
        setScaleY(mMinScale + (1.0f - mMinScale) * (1 - leavePercent));
    }

    /**
     * 获取 普通状态时  textview的缩放倍数
     *
     * @return 缩放倍数
     */
    public float getMinScale() {
        return mMinScale;
    }

    /**
     * 设置 普通状态时  textview的缩放倍数
     *
     * @param minScale 缩放倍数
     */
    public void setMinScale(float minScale) {
        // The new value only shows on the next onEnter or onLeave call; the current scale is not
        // changed here.
        this.mMinScale = minScale;
    }
}
