// Stand-in for the wrapper's ui.ExoPlayerView: the video area of the player stand-in (cover, back button, controller); it draws no frames.
package com.google.android.exoplayer2.ui;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.lordetra.yiliangdian.R;

public class ExoPlayerView extends FrameLayout {

    private ImageView mCoverView;
    private Button mBackView;
    private PlayerControlView mControllerView;
    private boolean mControllerHideOnTouch = true;

    public ExoPlayerView(Context context) {
        this(context, null);
    }

    public ExoPlayerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mCoverView = new ImageView(context);
        mCoverView.setBackgroundColor(Color.BLACK);
        addView(mCoverView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));

        mControllerView = new PlayerControlView(context);
        addView(mControllerView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));

        // 返回键：播放器视图的直接子控件
        mBackView = new Button(context);
        mBackView.setId(R.id.exo_controls_back);
        mBackView.setText("返回");
        mBackView.setTextColor(Color.WHITE);
        mBackView.setBackgroundColor(0xFF616161);
        addView(mBackView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.START));

        // 点击画面：显示控制条；允许时再点一次隐藏
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mControllerView.getVisibility() == VISIBLE) {
                    if (mControllerHideOnTouch) {
                        mControllerView.hide();
                    }
                } else {
                    mControllerView.show();
                }
            }
        });
    }

    public void setControllerHideOnTouch(boolean controllerHideOnTouch) {
        mControllerHideOnTouch = controllerHideOnTouch;
    }

    public ImageView getCoverView() {
        return mCoverView;
    }

    public View getBackView() {
        return mBackView;
    }

    public PlayerControlView getControllerView() {
        return mControllerView;
    }
}
