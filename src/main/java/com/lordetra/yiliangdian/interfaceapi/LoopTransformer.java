/*
 * Scales each ViewPager page between 0.9 and 1.0 according to its distance from the centre.
 */
package com.lordetra.yiliangdian.interfaceapi;

import android.support.v4.view.ViewPager;
import android.view.View;

public class LoopTransformer implements ViewPager.PageTransformer {

    private static final float MIN_SCALE = 0.9f;

    @Override
    public void transformPage(View page, float position) {
        if (position < -1) {//[-Infinity,-1)

            position = -1;
        } else if (position > 1) {//(1,+Infinity]

            position = 1;

        }

        // After clamping to [-1, 1], this is 1 minus the absolute position; for example, position
        // 0.5 gives a scale of 0.9 + 0.5 * 0.1 = 0.95, and pages at or beyond ±1 stay at 0.9.
        float tempScale = position < 0 ? 1 + position : 1 - position;

        float slope = 0.1f;

        float scaleValue = MIN_SCALE + tempScale * slope;
        page.setScaleX(scaleValue);
        page.setScaleY(scaleValue);
    }
}
