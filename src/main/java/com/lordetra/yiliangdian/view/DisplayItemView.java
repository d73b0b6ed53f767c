/*
 * A row view showing a name, a sub-text and an optional right image, with styled attributes
 * choosing its layout, texts, colors and sizes. Any view can take the sub-text's place in the
 * right sub layout. Once a double-click listener is set, onTouchEvent counts releases within a 500
 * ms window started by the first press; a Runnable posted on this view reads the count and sends
 * it to a Handler, which calls the listener for a count of two, or of zero when the press is still
 * held.
 */
package com.lordetra.yiliangdian.view;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lordetra.yiliangdian.R;

public class DisplayItemView extends RelativeLayout {

    private TextView                mTextViewName;
    private TextView                mTextViewSub;
    private ImageView               mImageViewRight;
    private RelativeLayout          mRightSubLayout;

    private OnDoubleClickListener   mOnDoubleClickListener;
    private TouchEventHandler       mTouchEventHandler;
    private TouchEventCountThread   mInTouchEventCount;

    public DisplayItemView(Context context) {
        this(context, null);
    }

    public DisplayItemView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public DisplayItemView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Defaults come from resources and are overridden by the DisplayItemView styled attributes
        // only when attrs is given; -1 ids mean no text or image is set.
        int layoutRes = R.layout.layout_displayitem;
        int nameId = -1;
        int nameColor = context.getResources().getColor(R.color.black85);
        float nameSize = context.getResources().getDimension(R.dimen.text_size_32);
        int subId = -1;
        int subColor = context.getResources().getColor(R.color.black150);
        float subSize = context.getResources().getDimension(R.dimen.text_size_30);
        int rightId = -1;

        Resources.Theme theme = context.getTheme();
        if (null != attrs) {
            TypedArray arrayType = theme.obtainStyledAttributes(attrs, R.styleable.DisplayItemView, 0, 0);
            try {
                // Styleable indices: 1 is the layout, 2 and 5 the name and sub text ids, 3-4 and
                // 6-7 their colors and sizes, 0 the right image; recycle() in finally runs even if
                // a read throws.
                layoutRes = arrayType.getResourceId(1, R.layout.layout_displayitem);
                nameId = arrayType.getResourceId(2, -1);
                nameSize = arrayType.getDimension(4, nameSize);
                nameColor = arrayType.getColor(3, nameColor);
                subId = arrayType.getResourceId(5, -1);
                subSize = arrayType.getDimension(7, subSize);
                subColor = arrayType.getColor(6, subColor);
                rightId = arrayType.getResourceId(0, -1);
            } finally {
                arrayType.recycle();
            }
        }

        LayoutInflater.from(context).inflate(layoutRes, this, true);

        mTextViewName = (TextView) findViewById(R.id.text_view_display_name_id);
        if (-1 != nameId) {
            mTextViewName.setText(nameId);
        }
        mTextViewName.setTextColor(nameColor);
        // getDimension returns pixels, so the size is applied as COMPLEX_UNIT_PX to avoid scaling
        // it a second time.
        mTextViewName.setTextSize(TypedValue.COMPLEX_UNIT_PX, nameSize);

        mTextViewSub = (TextView) findViewById(R.id.text_view_display_sub_id);
        if (-1 != subId) {
            mTextViewSub.setText(subId);
        }
        mTextViewSub.setTextColor(subColor);
        mTextViewSub.setTextSize(TypedValue.COMPLEX_UNIT_PX, subSize);
        mImageViewRight = (ImageView) findViewById(R.id.image_view_display_right_id);
        if (-1 != rightId) {
            mImageViewRight.setBackgroundResource(rightId);
            mImageViewRight.setVisibility(View.VISIBLE);
        } else {
            mImageViewRight.setVisibility(View.GONE);
            // Without a right image the sub-text is pinned to the right edge of its parent; the
            // cast requires that parent to be a RelativeLayout.
            RelativeLayout.LayoutParams param = (LayoutParams) mTextViewSub.getLayoutParams();
            param.addRule(ALIGN_PARENT_RIGHT);
            mTextViewSub.setLayoutParams(param);
        }

        // May be null when a custom layout lacks this id; addRightSubView checks for that.
        mRightSubLayout = (RelativeLayout) findViewById(R.id.layout_right_sub_id);
    }

    public void setOnDoubleClickListener(OnDoubleClickListener onDoubleClickListener) {
        mOnDoubleClickListener = onDoubleClickListener;

        // The counter and the Handler exist only after this call, and onTouchEvent uses them only
        // while the listener is non-null. The Handler binds to the calling thread's Looper, so
        // this must be called on the main thread.
        mInTouchEventCount = new TouchEventCountThread();
        mTouchEventHandler = new TouchEventHandler();
    }

    public void setTextViewName(String name) {
        mTextViewName.setText(name);
    }

    public void setTextViewSub(String sub) {
        mTextViewSub.setText(sub);
    }

    public void setImageViewRight(int imageViewRightId) {
        mImageViewRight.setBackgroundResource(imageViewRightId);
    }

    public void addRightSubView(View view) {
        if (null != mRightSubLayout) {
            mTextViewSub.setVisibility(View.GONE);
            mRightSubLayout.removeAllViews();
            mRightSubLayout.addView(view);
            mRightSubLayout.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {

        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                if (mOnDoubleClickListener != null) {

                    // A press with no count pending starts a gesture. The count of a release
                    // that came after the gesture's runnable ran is dropped with it.
                    if (!mInTouchEventCount.isPending) {
                        mInTouchEventCount.touchCount = 0;
                        mInTouchEventCount.isPending = true;
                        // Example: a press at 0 ms posts the runnable for 500 ms; the release
                        // makes the count 1; a second press finds it pending and posts nothing;
                        // the second release makes it 2; at 500 ms arg1 is 2 and the listener
                        // fires. A single tap sends 1 and fires nothing.
                        postDelayed(mInTouchEventCount, 500); //设置长按的间隔
                    }
                    // Consuming the press keeps super.onTouchEvent from seeing ACTION_DOWN, so the
                    // view's own click handling never starts from it.
                    return true;
                }
                break;
            case MotionEvent.ACTION_UP:
                if (mOnDoubleClickListener != null) {
                    mInTouchEventCount.touchCount++;
                    // After a held press the runnable has already run with a count of 0 and set
                    // isLongClick; the count of this release is dropped so the next window does
                    // not start at 1.
                    if (mInTouchEventCount.isLongClick) {
                        mInTouchEventCount.touchCount = 0;
                        mInTouchEventCount.isLongClick = false;
                    }
                }
                break;
            case MotionEvent.ACTION_CANCEL:
                if (mOnDoubleClickListener != null) {
                    // A cancelled press (a parent took the gesture) fires nothing.
                    removeCallbacks(mInTouchEventCount);
                    mInTouchEventCount.isPending = false;
                    mInTouchEventCount.touchCount = 0;
                    mInTouchEventCount.isLongClick = false;
                }
                break;
        }

        return super.onTouchEvent(event);
    }

    public class TouchEventHandler extends Handler {
        @Override
        public void handleMessage(Message msg) {
            if (mOnDoubleClickListener != null) {
                // arg1 is 0 when the press was still held as the window ended; a count of 1, or of
                // more than 2, fires nothing.
                if (2 == msg.arg1 || 0 == msg.arg1) {
                    mOnDoubleClickListener.onDoubleClick(DisplayItemView.this);
                }
            }
        }
    }

    /**
     * Posted with postDelayed, so it runs on the main thread; its fields are the state shared
     * between onTouchEvent and run, and each new window resets touchCount.
     */
    public class TouchEventCountThread implements Runnable {
        public int touchCount = 0;
        public boolean isLongClick = false;
        public boolean isPending = false;

        @Override
        public void run() {
            isPending = false;
            Message msg = new Message();
            if (touchCount == 0) {
                isLongClick = true;
                msg.arg1 = 0;
                mTouchEventHandler.sendMessage(msg);
            } else {
                msg.arg1 = touchCount;
                mTouchEventHandler.sendMessage(msg);
                touchCount = 0;
            }
        }
    }

    public interface OnDoubleClickListener {
        void onDoubleClick(View view);
    }
}
