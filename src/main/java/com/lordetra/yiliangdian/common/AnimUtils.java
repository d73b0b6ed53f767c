/*
 * Builds ViewCompat animators that slide and fade a view out of place or back into it. Each method
 * starts from ViewCompat.animate on the given view, sets a 500 ms duration and returns the
 * animator so the caller can chain more settings or listeners.
 */
package com.lordetra.yiliangdian.common;

import android.support.v4.view.ViewCompat;
import android.support.v4.view.ViewPropertyAnimatorCompat;
import android.view.View;

public class AnimUtils {

    /**
     * When isOutAnim is true the view moves down by its own height, otherwise up by the same
     * amount, while fading to 0.1 alpha. getHeight is 0 before layout, so in that case only the
     * fade is visible.
     */
    public static ViewPropertyAnimatorCompat setOutAnim(View view, boolean isOutAnim) {
        return ViewCompat.animate(view)
                .translationY(isOutAnim ? view.getHeight() : -view.getHeight())
                .setDuration(500)
                .alpha(0.1f);
    }

    public static ViewPropertyAnimatorCompat setOutAlpha(View view) {
        return ViewCompat.animate(view)
                .alpha(0.1f)
                .setDuration(500);
    }

    /**
     * Sets translationY back to 0, so it reverses either direction used by setOutAnim.
     */
    public static ViewPropertyAnimatorCompat setInAnim(View view) {
        return ViewCompat.animate(view)
                .translationY(0)
                .alpha(1)
                .setDuration(500);
    }

    public static ViewPropertyAnimatorCompat setInAlpha(View view) {
        return ViewCompat.animate(view)
                .alpha(1)
                .setDuration(500);
    }

}
