/*
 * Plays a single video in full screen and stops it at an optional trial limit. onCreate and
 * onNewIntent read the launch extras into fields through getIntentInfo, which posts MSG_INIT_VIEW.
 * handleActivityMessage then runs initView, which builds the player, starts it, and rewires the
 * back controls and hint layouts so that each of them finishes the activity. A progress listener
 * compares the position with the trial limit and, once it is reached, pauses playback and shows
 * the play hint layout. The player field is shared by the lifecycle callbacks; finish or onDestroy
 * release it and set it to null so later callbacks skip it.
 */
package com.lordetra.yiliangdian.activity;

import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Message;
import android.support.annotation.Nullable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import chuangyuan.ycj.videolibrary.listener.OnCoverMapImageListener;
import chuangyuan.ycj.videolibrary.listener.VideoInfoListener;
import chuangyuan.ycj.videolibrary.listener.VideoWindowListener;
import chuangyuan.ycj.videolibrary.utils.AnimUtils;
import chuangyuan.ycj.videolibrary.video.ExoUserPlayer;
import chuangyuan.ycj.videolibrary.video.VideoPlayerManager;
import chuangyuan.ycj.videolibrary.widget.ActionControlView;
import chuangyuan.ycj.videolibrary.widget.GestureControlView;
import chuangyuan.ycj.videolibrary.widget.VideoPlayerView;

import com.lordetra.yiliangdian.R;
import com.lordetra.yiliangdian.common.CommUtils;
import com.lordetra.yiliangdian.data.Data2Source;
import com.google.android.exoplayer2.ExoPlaybackException;
import com.google.android.exoplayer2.ui.ExoPlayerView;

/**
 * 视频播放
 */

public class VideoPlayActivity extends BaseActivity {
    /**
     * Created in initView and null before that and after release; every lifecycle callback checks
     * it for null before use.
     */
    private ExoUserPlayer mExoPlayer = null;

    /**
     * 视频路径
     */
    private String mVideoPath;
    /**
     * 视频名称
     */
    private String mVideoName;
    /**
     * 视频播放路径
     */
    private String mVideoUrl;
    /**
     * 试看限制的时长
     */
    private int mLimitTime;
    /**
     * 视频时长
     */
    private int mVideoLength;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_video);
        // Initialization is deferred: getIntentInfo only stores the extras and posts
        // MSG_INIT_VIEW, so the player is built when handleActivityMessage processes that message.
        getIntentInfo(getIntent(), null);
    }

    @Override
    public void getIntentInfo(Intent i, String strValue) {
        mVideoPath = i.getStringExtra("VIDEO_URL");
        mVideoName = CommUtils.getFileName(mVideoPath);
        mVideoUrl = CommUtils.getFileToUrlPath(mVideoPath);
        // A missing TRY_LENGTH extra gives -1, which the progress listener treats as no trial
        // limit; a missing VIDEO_LENGTH also gives -1 and is passed unchanged to Data2Source.
        mLimitTime = i.getIntExtra("TRY_LENGTH", -1);
        mVideoLength = i.getIntExtra("VIDEO_LENGTH", -1);

        sendEmptyMessage(MSG_INIT_VIEW);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        getIntentInfo(intent, null);
    }

    @Override
    public boolean isCanStudy(Object objFocus) {
        return false;
    }

    @Override
    public void dealWithCannotStudy() {

    }

    /**
     * 初始化视图
     */
    private void initView() {
        // Builds the player bound to the view with id video_player_view_id, with gestures on, no
        // video switch and no vertical full screen; mExoPlayer is assigned only once create
        // returns.
        mExoPlayer = new VideoPlayerManager.Builder(this, 1, R.id.video_player_view_id)
                .setDataSource(new Data2Source(this, mVideoPath, mVideoLength))//设置媒体源
                .setPlayUri(mVideoUrl)
                .setTitle(mVideoName)
                .setPlayerGestureOnTouch(true)  //是否开启手势
                .setShowVideoSwitch(false)
                .setVerticalFullScreen(false)
                .addUpdateProgressListener(new AnimUtils.UpdateProgressListener() {
                    @Override
                    public void updateProgress(long currentPosition, long bufferPosition, long duration) {
                        // The limit check runs only when the duration is positive and a limit was
                        // given. Example: with mLimitTime 30000 and positions reported as 29000
                        // then 30500, only the second update pauses playback and shows the hint,
                        // whose click finishes the activity.
                        if (0 < duration && -1 != mLimitTime) {
                            if (currentPosition >= mLimitTime) {
                                mExoPlayer.setStartOrPause(false);
                                showPlayHintLayout(true);
                            }
                        }
                    }
                }).addOnWindowListener(new VideoWindowListener() {
                    @Override
                    public void onCurrentIndex(int currentIndex, int id) {
                    }
                }).addVideoInfoListener(new VideoInfoListener() {
                    @Override
                    public void onLoadingChanged() {

                    }

                    @Override
                    public void onPlayerError(@Nullable ExoPlaybackException error) {

                    }

                    @Override
                    public void isPlaying(boolean playWhenReady) {
                    }

                    @Override
                    public void onPlayStart(long current) {
                    }

                    @Override
                    public void onPlayEnd() {
                    }
                }).setOnCoverMapImage(new OnCoverMapImageListener() {
                    @Override
                    public void onCoverMap(ImageView map) {
                        // The cover image is shown on a black background.
                        map.setBackgroundColor(Color.BLACK);
                    }
                }).create();
        mExoPlayer.startPlayer();
        //全屏播放
        mExoPlayer.getVideoPlayerView().doOnConfigurationChanged(true);
        //替换后退按钮事件
        replaceControlsBackEvent();
        //初始化播放提示布局(禁用)
        showPlayHintLayout(false);
        //初始化错误提示布局(禁用)
        showErrorLayout(false);
    }

    /**
     * 设置播放提示布局，flag为true时显示
     */
    private void showPlayHintLayout(boolean flag) {
        // When flag is true, the lock button, control panel and brightness gesture layer are
        // hidden and only the play hint of the ActionControlView is made visible; in either case
        // the hint layout and its button get the back listener.
        VideoPlayerView videoPlayerView = mExoPlayer.getVideoPlayerView();
        if (flag) {
            //隐藏锁屏按钮
            videoPlayerView.getLockControlView().setVisibility(View.INVISIBLE);
            //隐藏控制面板
            videoPlayerView.getPlaybackControlView().hide();
        }
//播放暂停提示布局
        ActionControlView actionControlLayout = (ActionControlView) videoPlayerView.getPlayHintLayout().getParent();
        if (flag) {
            actionControlLayout.hideAllView();
            actionControlLayout.getPlayBtnHintLayout().setVisibility(View.VISIBLE);
        }
        actionControlLayout.getPlayBtnHintLayout().setOnClickListener(mOnBackClickListener);
        actionControlLayout.getPlayBtnHintLayout()
                .findViewById(R.id.exo_player_btn_hint_btn_id)
                .setOnClickListener(mOnBackClickListener);
        if (flag) {
            ((GestureControlView) videoPlayerView.getGestureBrightnessLayout().getParent()).setVisibility(View.INVISIBLE);
        }
    }

    /**
     * 设置错误提示布局，flag为true时显示
     */
    private void showErrorLayout(boolean flag) {
        // Same steps as showPlayHintLayout, but for the error layout and its text, which also
        // finish the activity when clicked.
        VideoPlayerView videoPlayerView = mExoPlayer.getVideoPlayerView();
        if (flag) {
            //隐藏锁屏按钮
            videoPlayerView.getLockControlView().setVisibility(View.INVISIBLE);
            //隐藏控制面板
            videoPlayerView.getPlaybackControlView().hide();
        }

        ActionControlView actionControlLayout = (ActionControlView) videoPlayerView.getPlayHintLayout().getParent();
        if (flag) {
            actionControlLayout.hideAllView();
            actionControlLayout.getExoPlayErrorLayout().setVisibility(View.VISIBLE);
        }
        actionControlLayout.getExoPlayErrorLayout().setOnClickListener(mOnBackClickListener);
        actionControlLayout.getExoPlayErrorLayout()
                .findViewById(R.id.exo_player_error_text)
                .setOnClickListener(mOnBackClickListener);
        if (flag) {
            ((GestureControlView) videoPlayerView.getGestureBrightnessLayout().getParent()).setVisibility(View.INVISIBLE);
        }
    }

    /**
     * 返回事件
     */
    private View.OnClickListener mOnBackClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            // finish releases the player itself, so every control wired to this listener both ends
            // playback and closes the screen.
            finish();
        }
    };

    /**
     * 替换后退按钮事件
     */
    private void replaceControlsBackEvent() {
        //找到返回控件，设置返回按钮监听。
        ExoPlayerView exoPlayerView = (ExoPlayerView) mExoPlayer.getVideoPlayerView().getPlayerView();
        // Only direct children of the player view are searched; a back control nested deeper keeps
        // its own click handling.
        int count = exoPlayerView.getChildCount();
        for (int i = 0; i < count; i++) {
            View vw = exoPlayerView.getChildAt(i);
            if (R.id.exo_controls_back == vw.getId()) {
                vw.setOnClickListener(mOnBackClickListener);
            }
        }

        RelativeLayout controllerTopLayout = (RelativeLayout) mExoPlayer.getVideoPlayerView()
                .getPlaybackControlView().getExoControllerTop();

        // An extra back button is added to the controller's top bar; with no layout rules,
        // RelativeLayout places it at the top-left corner.
        ImageButton backBtn = new ImageButton(this);
        backBtn.setId(R.id.image_button_back_id);
        backBtn.setBackgroundResource(R.mipmap.icon_video_back);
        backBtn.setOnClickListener(mOnBackClickListener);
        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        controllerTopLayout.addView(backBtn, lp);
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (null != mExoPlayer) {
            mExoPlayer.onResume();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (null != mExoPlayer) {
            mExoPlayer.onPause();
        }
    }

    @Override
    public void onConfigurationChanged(Configuration configuration) {
        // Errors from the player's configuration handling are printed and swallowed so that
        // super.onConfigurationChanged, which Android requires, still runs.
        try {
            if (null != mExoPlayer && null != configuration) {
                mExoPlayer.onConfigurationChanged(configuration);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        super.onConfigurationChanged(configuration);
    }

    @Override
    protected void onDestroy() {
        if (null != mExoPlayer) {
            mExoPlayer.onDestroy();
            mExoPlayer = null;
        }
        super.onDestroy();
    }

    @Override
    public void finish() {
        // The player is released here as well as in onDestroy. Nulling it makes later
        // onPause/onResume calls skip it.
        super.finish();
        if (null != mExoPlayer) {
            mExoPlayer.onDestroy();
            mExoPlayer = null;
        }
    }

    @Override
    public boolean handleActivityMessage(Message msg) {
        // Only MSG_INIT_VIEW is acted on; every message returns false.
        int iWhat = msg.what;
        if (MSG_INIT_VIEW == iWhat) {
            initView();
        }
        return false;
    }
}
