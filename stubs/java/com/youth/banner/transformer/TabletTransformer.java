// Stand-in for Banner 1.4's TabletTransformer: pages turn about their inner edge as they slide, like tablets.
package com.youth.banner.transformer;

import android.support.v4.view.ViewPager;
import android.view.View;

public class TabletTransformer implements ViewPager.PageTransformer {
    private static final float MAX_ROTATION = 30f;

    @Override
    public void transformPage(View page, float position) {
        float p = Math.max(-1f, Math.min(1f, position));
        page.setPivotX(p < 0 ? page.getWidth() : 0f);
        page.setPivotY(page.getHeight() * 0.5f);
        page.setRotationY(-MAX_ROTATION * p);
    }
}
