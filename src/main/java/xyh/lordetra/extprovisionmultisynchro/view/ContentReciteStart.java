/*
 * Holds a start screen that is replaced by a ContentReadView showing the stored content when its
 * button is pressed. loadData saves the path and item and shows the start screen. setView,
 * loadHeight and the callback setter only store values that the button press hands on to the read
 * view, so they must be called before the press. setView matters most, since the press
 * dereferences the stored course view. destroyMusic shuts down the read view's playback.
 */
package xyh.lordetra.extprovisionmultisynchro.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;

import xyh.lordetra.extprovisionmultisynchro.R;
import xyh.lordetra.extprovisionmultisynchro.data.DataItem;
import xyh.lordetra.extprovisionmultisynchro.interfaceapi.ContentReadCallback;

/**
 * 背诵开始视图，点击开始后显示点读视图
 */
public class ContentReciteStart extends LinearLayout {
    private PrimarySchoolCoursesView mPView;
    private String path = null;
    private DataItem item = null;
    private LinearLayout mStartView;
    private ContentReadView mContentReadView;
    /**
     * Height passed on to the read view at start; stays 0 if loadHeight is never called.
     */
    private int mPaintViewHeight = 0;
    private ContentReadCallback mContentReadStartCallback;

    public ContentReciteStart(Context context) {
        super(context);
        init();
    }

    public ContentReciteStart(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public ContentReciteStart(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    public void init() {
        // Inflated without attaching, so the start screen appears only once loadData adds it.
        mStartView = (LinearLayout) LayoutInflater.from(getContext()).inflate(
                R.layout.content_recitestart, this, false);
        // Built once here and reused; the button press configures it and attaches it.
        mContentReadView = new ContentReadView(getContext());
        ImageButton mRsctartBtn = (ImageButton) mStartView
                .findViewById(R.id.kaishi_button);
        mRsctartBtn.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The start screen is removed first, so the read view added last at full size
                // takes its place.
                removeView(mStartView);
                mContentReadView.loadData(path, item);
                mContentReadView.setView(mPView);
                mContentReadView.loadHeight(mPaintViewHeight);
                mPView.setmReciteBarShow(true);
                mPView.mReciteBtn.setBackgroundResource(R.drawable.help_recite_btn_pressed);
                mContentReadView.setContentReadViewCallbackListener(mContentReadStartCallback);
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.MATCH_PARENT,
                        LinearLayout.LayoutParams.MATCH_PARENT);
                addView(mContentReadView, params);
            }
        });
    }

    public void loadData(String path, DataItem item) {
        this.path = path;
        this.item = item;
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.MATCH_PARENT);
        addView(mStartView, params);
    }

    public void setView(PrimarySchoolCoursesView pView) {
        this.mPView = pView;
    }

    public void setContentReadStartCallbackListener(ContentReadCallback callback) {
        this.mContentReadStartCallback = callback;
    }

    public void loadHeight(int h) {
        this.mPaintViewHeight = h;
    }

    /**
     * Adds no handling of its own; keys go to LinearLayout's default.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        return super.onKeyDown(keyCode, event);
    }

    /**
     * 让mContent线程结束，让music 销毁
     */
    public void destroyMusic() {
        if (mContentReadView != null) {
            // The inner content is told to stop only when both nested references exist;
            // musicDestroy still runs whenever the read view exists.
            if (mContentReadView.mRightView != null
                    && mContentReadView.mRightView.mContent != null) {
                mContentReadView.mRightView.mContent.contentReadDestroy();
                mContentReadView.mRightView.mContent.setMusicIsDestroy(true);
            }
            mContentReadView.musicDestroy();
        }
    }
}
