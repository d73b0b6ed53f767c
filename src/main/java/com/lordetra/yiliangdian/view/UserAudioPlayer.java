/*
 * Wraps an ExoUserPlayer, built by VideoPlayerManager.Builder around a PlayerControlView, to play
 * audio from a Data2Source, a file path or an in-memory byte array. The builder's callbacks read
 * listener fields when they fire, so callers can set or replace listeners at any time after
 * construction. Around playback the code calls CommUtils.pauseOtherMusic when play starts and
 * CommUtils.resumeOtherMusic on error, on end, or on an explicit pause. onDestroy sets the player
 * to null, so later calls must not use it.
 */
package com.lordetra.yiliangdian.view;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.Base64;
import android.view.View;

import chuangyuan.ycj.videolibrary.listener.VideoInfoListener;
import chuangyuan.ycj.videolibrary.utils.AnimUtils;
import chuangyuan.ycj.videolibrary.video.ExoUserPlayer;
import chuangyuan.ycj.videolibrary.video.VideoPlayerManager;

import com.lordetra.yiliangdian.common.CommUtils;
import com.lordetra.yiliangdian.data.Data2Source;
import com.lordetra.yiliangdian.interfaceapi.OnCompletionListener;
import com.google.android.exoplayer2.ExoPlaybackException;
import com.google.android.exoplayer2.ui.PlayerControlView;

/**
 * 音频播放类
 *
 */
public class UserAudioPlayer {

    /**
     * Stays null when the constructor gets mp3 false, and then setUserPlayerData does nothing.
     */
    private Data2Source mData2Source = null;
    private ExoUserPlayer mExoUserPlayer;
    private OnCompletionListener mOnCompletionListener;
    private View.OnClickListener mOnPlayClickListener;
    /**
     * The builder callback reads this field on each progress update, so a listener set later takes
     * effect without rebuilding the player.
     */
    AnimUtils.UpdateProgressListener mOnUpdateProgressListener;
    private Context mContext;
    private PlayerControlView mControlView;

    public UserAudioPlayer(Context context, PlayerControlView controlView) {
        // Defaults mp3 to true, so a Data2Source is always created on this path.
        this(context, controlView, true);
    }

    public UserAudioPlayer(Context context, PlayerControlView controlView, boolean mp3) {
        mContext = context;
        mControlView = controlView;

        if (mp3) {
            // Created with an empty name and type -1; setUserPlayerData supplies the real file and
            // type afterwards.
            mData2Source = new Data2Source(mContext, "", -1);
        }

        mExoUserPlayer = new VideoPlayerManager.Builder(mContext, controlView)
                .setDataSource(mData2Source)
                .addVideoInfoListener(new VideoInfoListener() {
                    @Override
                    public void onLoadingChanged() {

                    }

                    @Override
                    public void onPlayStart(long duration) {
                        // Playback has begun, so other music is paused; error and end below undo
                        // this.
                        CommUtils.pauseOtherMusic(mContext);
                    }

                    @Override
                    public void isPlaying(boolean playWhenReady) {

                    }

                    @Override
                    public void onPlayerError(@Nullable ExoPlaybackException error) {
                        CommUtils.resumeOtherMusic(mContext);
                    }

                    @Override
                    public void onPlayEnd() {
                        CommUtils.resumeOtherMusic(mContext);
                        if (null != mOnCompletionListener) {
                            // Passes the wrapped ExoUserPlayer, not this wrapper, to the
                            // completion listener.
                            mOnCompletionListener.onCompletion(mExoUserPlayer);
                        }
                    }
                })
                .setOnPlayClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Rapid repeat taps, as judged by CommUtils.isFastClick, are dropped
                        // before reaching the caller's listener.
                        if (CommUtils.isFastClick()) return;

                        if (mOnPlayClickListener != null) {
                            mOnPlayClickListener.onClick(view);
                        }
                    }
                })
                .addUpdateProgressListener(new AnimUtils.UpdateProgressListener() {
                    @Override
                    public void updateProgress(long currentPosition, long bufferedPosition, long currentBuffered) {
                        if (mOnUpdateProgressListener != null) {
                            mOnUpdateProgressListener.updateProgress(currentPosition, bufferedPosition, currentBuffered);
                        }
                    }
                })
                .create();
    }

    public void setUpdateProgressListener(@NonNull AnimUtils.UpdateProgressListener updateProgressListener) {
        mOnUpdateProgressListener = updateProgressListener;
    }

    public void removeVideoInfoListener(@NonNull VideoInfoListener listener) {
        mExoUserPlayer.removeVideoInfoListener(listener);
    }

    public void addVideoInfoListener(@NonNull VideoInfoListener listener) {
        mExoUserPlayer.addVideoInfoListener(listener);
    }

    public void setOnPlayClickListener(@Nullable View.OnClickListener onPlayClickListener) {
        mOnPlayClickListener = onPlayClickListener;
    }

    /**
     * 设置播放完成回调
     *
     * @param onCompletionListener
     */
    public void setOnCompletionListener(OnCompletionListener onCompletionListener) {
        mOnCompletionListener = onCompletionListener;
    }

    /**
     * 通过文件格式及路径播放
     *
     * @param dataSourceType
     */
    public void setUserPlayerData(String filename, int dataSourceType) {
        // Ignores an empty or null filename, and does nothing on players built without a
        // Data2Source.
        if (null != mData2Source && !TextUtils.isEmpty(filename)) {
            mData2Source.setDataSource(filename, dataSourceType);
        }
    }

    /**
     * 通过字节流播放
     *
     * @param buffer
     */
    public void setPlayBuffer(byte[] buffer) {
        // The whole buffer is encoded into one string; every 3 bytes become 4 characters, so a
        // 3000-byte clip yields about 4000 characters in the URI.
        String base64 = Base64.encodeToString(buffer, Base64.DEFAULT);
        mExoUserPlayer.setPlayUri("data://audio;base64," + base64);
    }

    public void setPlayerSpeed(float parameters) {
        // Only the speed varies; the second parameter is held at 1f.
        mExoUserPlayer.setPlaybackParameters(parameters, 1f);
    }

    /**
     * 通过文件路径播放
     *
     * @param filpath
     */
    public void setPlayUri(String filpath) {
        // The control view's title shows the file name taken from the path.
        mControlView.setTitle(CommUtils.getFileName(filpath));
        mExoUserPlayer.setPlayUri(CommUtils.getFileToUrlPath(filpath));
        // Stopping and rewinding after setting the URI leaves the new source at position 0 until
        // playUserPlayer or startPlayer is called.
        mExoUserPlayer.onStop();
        mExoUserPlayer.setPosition(0);
    }

    /**
     * 播放
     */
    public void playUserPlayer() {
        // Always restarts from the beginning, unlike startPlayer, which continues from the current
        // position.
        CommUtils.pauseOtherMusic(mContext);
        mExoUserPlayer.onStop();
        mExoUserPlayer.setPosition(0);
        mExoUserPlayer.startPlayer();
    }


    public void startPlayer() {
        // This null check makes the call a no-op after onDestroy.
        if (null != mExoUserPlayer) {
            mExoUserPlayer.startPlayer();
        }
    }


    public void onDestroy() {
        // Must be called only once; onResume, onPause, isPlaying, setStartOrPause and onDestroy
        // have no null check and would throw a NullPointerException afterwards.
        mExoUserPlayer.onDestroy();
        mExoUserPlayer = null;
    }

    public void onStop() {
        if (null != mExoUserPlayer) {
            mExoUserPlayer.onStop();
        }
    }

    public void onResume() {
        mExoUserPlayer.onResume();
    }

    public void onPause() {
        mExoUserPlayer.onPause();
    }

    public boolean isPlaying() {
        return mExoUserPlayer.isPlaying();
    }

    public long getDuration() {
        // Returns 0 once the player has been destroyed; getCurrentPosition below does the same.
        return mExoUserPlayer == null ? 0 : mExoUserPlayer.getDuration();
    }

    public long getCurrentPosition() {
        return mExoUserPlayer == null ? 0 : mExoUserPlayer.getCurrentPosition();
    }

    public void setStartOrPause(boolean playWhenReady) {
        mExoUserPlayer.setStartOrPause(playWhenReady);
        // Pausing hands audio back to other music; starting does not call pauseOtherMusic here.
        if (!playWhenReady) {
            CommUtils.resumeOtherMusic(mContext);
        }
    }

}
