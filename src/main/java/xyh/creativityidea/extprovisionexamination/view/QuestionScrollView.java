/*
 * A scroll view that behaves normally while mMode is 0; for any other value it neither intercepts
 * nor handles touches, which leaves them to its children.
 */
package xyh.creativityidea.extprovisionexamination.view;

import android.content.Context;
import android.view.MotionEvent;
import android.widget.ScrollView;

public class QuestionScrollView extends ScrollView {
	/**
	 * Public, so callers switch scrolling on or off by writing the field directly.
	 */
	public int mMode = 0;

	public QuestionScrollView(Context context) {
		super(context);
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent event) {
		if (mMode == 0) {
			try {
				// An IllegalArgumentException from the scroll view's own interception is treated
				// as not intercepting.
				return super.onInterceptTouchEvent(event);
			} catch (IllegalArgumentException e) {
				return false;
			}
		}
		return false;
	}

	@Override
	protected boolean overScrollBy(int deltaX, int deltaY, int scrollX,
			int scrollY, int scrollRangeX, int scrollRangeY,
			int maxOverScrollX, int maxOverScrollY, boolean isTouchEvent) {
		return super.overScrollBy(deltaX, deltaY, scrollX, scrollY,
				scrollRangeX, scrollRangeY, maxOverScrollX, maxOverScrollY,
				isTouchEvent);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (mMode != 0) {
			return false;
		}
		return super.onTouchEvent(event);
	}
}
