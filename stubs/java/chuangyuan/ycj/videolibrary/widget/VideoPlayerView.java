// Stand-in for the VideoPlayModule wrapper's VideoPlayerView: the video player widget of the player stand-in (player area, controller, overlays, lock).
package chuangyuan.ycj.videolibrary.widget;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.FrameLayout;

import com.google.android.exoplayer2.ui.ExoPlayerView;
import com.google.android.exoplayer2.ui.PlayerControlView;

public class VideoPlayerView extends FrameLayout {

    private ExoPlayerView mPlayerView;
    private ActionControlView mActionControlView;
    private GestureControlView mGestureControlView;
    private Button mLockView;
    private boolean mLocked;
    private boolean mFullScreen;

    public VideoPlayerView(Context context) {
        this(context, null);
    }

    public VideoPlayerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public VideoPlayerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mPlayerView = new ExoPlayerView(context);
        addView(mPlayerView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        mGestureControlView = new GestureControlView(context);
        addView(mGestureControlView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        mActionControlView = new ActionControlView(context);
        addView(mActionControlView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));

        // 锁屏键：全屏时显示，锁定后点击画面不再显示控制条
        mLockView = new Button(context);
        mLockView.setText("锁定");
        mLockView.setTextColor(Color.WHITE);
        mLockView.setBackgroundColor(0xFF616161);
        mLockView.setVisibility(GONE);
        mLockView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                mLocked = !mLocked;
                mLockView.setText(mLocked ? "解锁" : "锁定");
                mLockView.setBackgroundColor(mLocked ? 0xFF1565C0 : 0xFF616161);
                mPlayerView.setEnabled(!mLocked);
                if (mLocked) {
                    mPlayerView.getControllerView().hide();
                }
            }
        });
        addView(mLockView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER_VERTICAL | Gravity.START));
    }

    public void setTitle(String title) {
        mPlayerView.getControllerView().setTitle(title);
    }

    /**
     * 横屏全屏 / 竖屏
     */
    public void doOnConfigurationChanged(boolean fullScreen) {
        mFullScreen = fullScreen;
        mLockView.setVisibility(fullScreen ? VISIBLE : GONE);
        if (getContext() instanceof Activity) {
            if (fullScreen) {
                ((Activity) getContext()).getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
            } else {
                ((Activity) getContext()).getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
            }
        }
    }

    public boolean isFullScreen() {
        return mFullScreen;
    }

    public View getLockControlView() {
        return mLockView;
    }

    public PlayerControlView getPlaybackControlView() {
        return mPlayerView.getControllerView();
    }

    public View getPlayHintLayout() {
        return mActionControlView.getPlayHintLayout();
    }

    public View getGestureBrightnessLayout() {
        return mGestureControlView.getGestureBrightnessLayout();
    }

    public ExoPlayerView getPlayerView() {
        return mPlayerView;
    }

    public ActionControlView getActionControlView() {
        return mActionControlView;
    }

    public void setShowBack(boolean showBack) {
        mPlayerView.getBackView().setVisibility(showBack ? VISIBLE : GONE);
    }

    /**
     * 手势（亮度、音量、进度）开关；替身不识别手势，只保存开关
     */
    public void setPlayerGestureOnTouch(boolean playerGestureOnTouch) {
        mGestureControlView.setVisibility(playerGestureOnTouch ? VISIBLE : GONE);
    }
}
