/*
 * Plays one video, either in full or up to a trial limit, and finishes the activity from the
 * player's own back and hint controls. The intent extras give the file path, the trial limit and
 * the video length; getIntentInfo derives the title and play URL from the path and posts
 * MSG_INIT_VIEW. handleActivityMessage then runs initView, which releases any existing player,
 * builds and starts a new one, points the back, hint and error controls at finish, and hides both
 * overlays. A progress listener pauses playback and shows the hint overlay once the position
 * reaches the limit. Resume, pause and configuration changes are forwarded to the player while it
 * exists; finish and onDestroy release it and clear the field.
 */
package com.lordetra.famous.yingyu.activity;

import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Message;
import android.support.annotation.Nullable;
import android.view.View;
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

import com.lordetra.famous.yingyu.R;
import com.lordetra.yiliangdian.activity.BaseActivity;
import com.lordetra.yiliangdian.common.CommUtils;
import com.lordetra.yiliangdian.data.Data2Source;
import com.google.android.exoplayer2.ExoPlaybackException;
import com.google.android.exoplayer2.ui.ExoPlayerView;

public class FVideoPlayActivity extends BaseActivity {
    private ExoUserPlayer mExoPlayer;
    private String mVideoPath;
    private String mVideoName;
    private String mVideoUrl;
    /**
     * Compared directly with the player's reported position, so it is in the same units; -1, the
     * default when the extra is absent, means no limit.
     */
    private int mLimitTime;
    /**
     * Passed to Data2Source; -1 when the extra is absent.
     */
    private int mVideoLength;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_video);

        // onNewIntent uses the same call, so a first launch and a reused instance read their
        // extras the same way.
        getIntentInfo(getIntent(), null);
    }

    @Override
    public void getIntentInfo(Intent intent, String action) {
        mVideoPath = intent.getStringExtra("VIDEO_URL");
        mVideoName = CommUtils.getFileName(mVideoPath);
        mVideoUrl = CommUtils.getFileToUrlPath(mVideoPath);
        mLimitTime = intent.getIntExtra("TRY_LENGTH", -1);
        mVideoLength = intent.getIntExtra("VIDEO_LENGTH", -1);

        // Building the player is deferred to the message handler, which then calls initView.
        sendEmptyMessage(MSG_INIT_VIEW);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        getIntentInfo(intent, null);
    }

    private void initView() {
        // 权限检查通过或新意图时会再建一次播放器，先释放旧的
        if (mExoPlayer != null) mExoPlayer.onDestroy();
        // The builder binds to video_player_view_id from the layout, so setContentView must
        // already have run.
        mExoPlayer = new VideoPlayerManager.Builder(this, 1, R.id.video_player_view_id)
                .setDataSource(new Data2Source(this, mVideoPath, mVideoLength))
                .setPlayUri(mVideoUrl)// 设置播放地址
                .setTitle(mVideoName) // 设置播放的视频标题
                .setPlayerGestureOnTouch(true)
                .setShowVideoSwitch(false)
                .setVerticalFullScreen(false)
                .addUpdateProgressListener(new AnimUtils.UpdateProgressListener() {
                    @Override
                    public void updateProgress(long currentPosition, long bufferedPosition, long duration) {
                        // Nothing happens until the duration is known. Example: with a limit of
                        // 30000 and a position of 30500, playback pauses and the hint shows. The
                        // check runs on every progress update, so playback that is resumed past
                        // the limit pauses again.
                        if (0 < duration) {
                            if ((-1 != mLimitTime) && (currentPosition >= mLimitTime)) {
                                mExoPlayer.setStartOrPause(false);
                                showPlayHintLayout(true);
                            }
                        }
                    }
                })
                .addOnWindowListener(new VideoWindowListener() {  // 监听点击了第几个剧集
                    @Override
                    public void onCurrentIndex(int index, int size) {
                    }
                })
                .addVideoInfoListener(new VideoInfoListener() {  // 播放信息监听
                    @Override
                    public void onPlayerError(@Nullable ExoPlaybackException error) {
                    }

                    @Override
                    public void onPlayStart(long duration) {
                    }

                    @Override
                    public void isPlaying(boolean isPlayer) {
                    }

                    @Override
                    public void onLoadingChanged() {
                    }

                    @Override
                    public void onPlayEnd() {
                    }
                })
                .setOnCoverMapImage(new OnCoverMapImageListener() {
                    @Override
                    public void onCoverMap(ImageView imageView) {
                        // The cover image gets a black background.
                        imageView.setBackgroundColor(Color.BLACK);
                    }
                })
                .create();
        // 开始播放
        mExoPlayer.startPlayer();

        mExoPlayer.getVideoPlayerView().doOnConfigurationChanged(true);
        // 替换默认的返回事件
        replaceControlsBackEvent();
        // Both overlays are called with false so their click listeners are attached to finish
        // while they stay hidden.
        showPlayHintLayout(false);
        showErrorLayout(false);
    }

    @SuppressWarnings("ResourceType")
    private void showPlayHintLayout(boolean show) {
        // With true, this hides the lock control, the playback controls, the other action views
        // and the gesture layout, then shows the play hint. With either value, the hint layout and
        // its button are set to finish the activity.
        VideoPlayerView videoPlayerView = mExoPlayer.getVideoPlayerView();
        if (show) {
            videoPlayerView.getLockControlView().setVisibility(View.INVISIBLE);
            videoPlayerView.getPlaybackControlView().hide();
        }
        // The ActionControlView is reached as the parent of the hint layout, and the cast relies
        // on that view structure.
        ActionControlView actionControlView = (ActionControlView) videoPlayerView.getPlayHintLayout().getParent();
        if (show) {
            actionControlView.hideAllView();
            actionControlView.getPlayBtnHintLayout().setVisibility(View.VISIBLE);
        }
        actionControlView.getPlayBtnHintLayout().setOnClickListener(mOnBackClickListener);
        actionControlView.getPlayBtnHintLayout().findViewById(R.id.exo_player_btn_hint_btn_id).setOnClickListener(mOnBackClickListener);

        if (show) {
            GestureControlView gestureControlView = (GestureControlView) videoPlayerView.getGestureBrightnessLayout().getParent();
            gestureControlView.setVisibility(View.INVISIBLE);
        }
    }

    @SuppressWarnings("ResourceType")
    private void showErrorLayout(boolean show) {
        // Follows the same steps as showPlayHintLayout, but for the error layout and its text
        // view.
        VideoPlayerView videoPlayerView = mExoPlayer.getVideoPlayerView();
        if (show) {
            videoPlayerView.getLockControlView().setVisibility(View.INVISIBLE);
            videoPlayerView.getPlaybackControlView().hide();
        }
        ActionControlView actionControlView = (ActionControlView) videoPlayerView.getPlayHintLayout().getParent();
        if (show) {
            actionControlView.hideAllView();
            actionControlView.getExoPlayErrorLayout().setVisibility(View.VISIBLE);
        }
        actionControlView.getExoPlayErrorLayout().setOnClickListener(mOnBackClickListener);
        actionControlView.getExoPlayErrorLayout().findViewById(R.id.exo_player_error_text).setOnClickListener(mOnBackClickListener);

        if (show) {
            GestureControlView gestureControlView = (GestureControlView) videoPlayerView.getGestureBrightnessLayout().getParent();
            gestureControlView.setVisibility(View.INVISIBLE);
        }
    }

    private void replaceControlsBackEvent() {
        ExoPlayerView exoPlayerView = (ExoPlayerView) mExoPlayer.getVideoPlayerView().getPlayerView();
        // Only direct children of the player view are scanned for exo_controls_back; deeper views
        // with that id keep their own handler.
        int nCount = exoPlayerView.getChildCount();
        for (int nIndex = 0; nIndex < nCount; nIndex++) {
            View childView = exoPlayerView.getChildAt(nIndex);
            if (childView.getId() == R.id.exo_controls_back) {
                childView.setOnClickListener(mOnBackClickListener);
            }
        }

        RelativeLayout relativeLayoutTop = (RelativeLayout) mExoPlayer.getVideoPlayerView().getPlaybackControlView().getExoControllerTop();
        // An extra back button is added to the top controller bar, with the same finish listener.
        ImageButton imageButtonBack = new ImageButton(this);
        imageButtonBack.setId(R.id.image_button_back_id);
        imageButtonBack.setBackgroundResource(R.mipmap.icon_video_back);
        imageButtonBack.setOnClickListener(mOnBackClickListener);
        relativeLayoutTop.addView(imageButtonBack, new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT));
    }

    private View.OnClickListener mOnBackClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Every back and hint hook ends here, and finish also releases the player.
            finish();
        }
    };

    @Override
    protected void onResume() {
        super.onResume();
        if (mExoPlayer != null) {
            mExoPlayer.onResume();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (mExoPlayer != null) {
            mExoPlayer.onPause();
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        // 将屏幕的旋转事件传递给 ExoUserPlayer
        try {
            // The player exists only after initView has run, hence the null check. Exceptions from
            // the player are printed so that super.onConfigurationChanged still runs.
            if (mExoPlayer != null && newConfig != null) {
                mExoPlayer.onConfigurationChanged(newConfig);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        super.onConfigurationChanged(newConfig);
    }

    @Override
    protected void onDestroy() {
        // The player is released before super.onDestroy, and the field cleared so nothing uses it
        // afterwards.
        if (mExoPlayer != null) {
            mExoPlayer.onDestroy();
            mExoPlayer = null;
        }
        super.onDestroy();
    }

    @Override
    public void finish() {
        // super.finish runs before the release, and the field is cleared afterwards, so a later
        // onDestroy finds it null and skips a second release.
        super.finish();
        /**
         * 释放资源
         */
        if (mExoPlayer != null) {
            // The player is released here as well as in onDestroy, then nulled so the later
            // onPause and onResume null checks skip it.
            mExoPlayer.onDestroy();
            mExoPlayer = null;
        }
    }

    @Override
    public boolean handleActivityMessage(Message message) {
        switch (message.what) {
            // start player initialization
            case MSG_INIT_VIEW:
                // initView destroys any previous player first, so a new intent replaces the
                // current playback.
                initView();
                break;
            default:
                break;
        }
        // False is returned for every message, including MSG_INIT_VIEW.
        return false;
    }

    @Override
    public boolean isCanStudy(Object object) {
        // Always returns false, whatever object is passed.
        return false;
    }

    @Override
    public void dealWithCannotStudy() {

    }
}
