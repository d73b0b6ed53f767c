// Stand-in for ExoPlayer 2's ui.PlayerControlView (with the wrapper's setTitle): the play/pause controller shown for the player stand-in.
package com.google.android.exoplayer2.ui;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lordetra.yiliangdian.R;

import java.util.Locale;

public class PlayerControlView extends FrameLayout {

    /** 代码创建时的顶部栏、标题与时间；XML 里的控制条由布局给出子控件，这三个为 null */
    private RelativeLayout mControllerTop;
    private TextView mTitleView;
    private TextView mTimeView;

    public PlayerControlView(Context context) {
        this(context, null);
    }

    public PlayerControlView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * ExoPlayer's controller inflates its control layout in every constructor. This stub builds
     * its own bar only when created from code without attributes.
     */
    public PlayerControlView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // 布局里的控制条自带 exo_play、exo_pause 等子控件；代码创建的才自建一套
        if (null == attrs) {
            buildControls(context);
        }
    }

    private void buildControls(Context context) {
        int dp = (int) getResources().getDisplayMetrics().density;

        mControllerTop = new RelativeLayout(context);
        mControllerTop.setBackgroundColor(0x80000000);
        mTitleView = new TextView(context);
        mTitleView.setTextColor(Color.WHITE);
        mTitleView.setSingleLine(true);
        mTitleView.setPadding(56 * dp, 12 * dp, 12 * dp, 12 * dp);
        mControllerTop.addView(mTitleView, new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT));
        addView(mControllerTop, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, Gravity.TOP));

        LinearLayout bottom = new LinearLayout(context);
        bottom.setOrientation(LinearLayout.HORIZONTAL);
        bottom.setGravity(Gravity.CENTER_VERTICAL);
        bottom.setBackgroundColor(0x80000000);
        bottom.addView(makeButton(context, R.id.exo_play, "播放", 0xFF2E7D32));
        bottom.addView(makeButton(context, R.id.exo_pause, "暂停", 0xFFEF6C00));
        mTimeView = new TextView(context);
        mTimeView.setTextColor(Color.WHITE);
        mTimeView.setPadding(12 * dp, 0, 12 * dp, 0);
        bottom.addView(mTimeView);
        addView(bottom, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));
        setProgress(0, 0);
    }

    private Button makeButton(Context context, int id, String text, int color) {
        Button button = new Button(context);
        button.setId(id);
        button.setText(text);
        button.setTextColor(Color.WHITE);
        button.setBackgroundColor(color);
        return button;
    }

    public void setTitle(String title) {
        if (null != mTitleView) {
            mTitleView.setText(title);
        }
    }

    /**
     * This only makes the view visible. ExoPlayer's controller also hides itself again after its
     * show timeout, which this stub never does.
     */
    public void show() {
        setVisibility(VISIBLE);
    }

    public void hide() {
        setVisibility(GONE);
    }

    public View getExoControllerTop() {
        return mControllerTop;
    }

    /**
     * 播放中显示暂停键，否则显示播放键
     */
    public void setPlaying(boolean playing) {
        View play = findViewById(R.id.exo_play);
        View pause = findViewById(R.id.exo_pause);
        if (null != play) {
            play.setVisibility(playing ? GONE : VISIBLE);
        }
        if (null != pause) {
            pause.setVisibility(playing ? VISIBLE : GONE);
        }
    }

    public void setProgress(long position, long duration) {
        if (null != mTimeView) {
            mTimeView.setText(formatTime(position) + " / " + formatTime(duration));
        }
    }

    private static String formatTime(long ms) {
        long seconds = Math.max(0, ms) / 1000;
        return String.format(Locale.US, "%02d:%02d", seconds / 60, seconds % 60);
    }
}
