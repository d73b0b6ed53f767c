// Stand-in for the VideoPlayModule wrapper's ExoUserPlayer: a plain player that reads the media through the app's data source, keeps play/pause/seek state and reports progress and completion; it decodes nothing.
package chuangyuan.ycj.videolibrary.video;

import android.content.res.Configuration;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.Base64;
import android.view.View;

import com.google.android.exoplayer2.ExoPlaybackException;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.ui.PlayerControlView;
import com.google.android.exoplayer2.upstream.DataSource;
import com.google.android.exoplayer2.upstream.DataSpec;
import com.lordetra.yiliangdian.R;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

import chuangyuan.ycj.videolibrary.listener.DataSourceListener;
import chuangyuan.ycj.videolibrary.listener.ExoPlayerViewListener;
import chuangyuan.ycj.videolibrary.listener.VideoInfoListener;
import chuangyuan.ycj.videolibrary.listener.VideoWindowListener;
import chuangyuan.ycj.videolibrary.utils.AnimUtils;
import chuangyuan.ycj.videolibrary.widget.ActionControlView;
import chuangyuan.ycj.videolibrary.widget.VideoPlayerView;

public class ExoUserPlayer {

    private static final long TICK_MS = 500;
    /** 时长按字节数估算：128 kbit/s；WAV 用文件头里的字节率 */
    private static final long DEFAULT_BYTES_PER_SECOND = 16000;

    private static final int STATE_IDLE = 1;
    private static final int STATE_LOADING = 2;
    private static final int STATE_READY = 3;
    private static final int STATE_ENDED = 4;

    private final VideoPlayerView mVideoPlayerView;
    private final PlayerControlView mControlView;
    private final DataSourceListener mDataSourceListener;
    private final View.OnClickListener mOnPlayClickListener;
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    /**
     * The SimpleExoPlayer passed to view listeners is never given the media or prepared here; play
     * state, position and duration live only in this class's fields, whereas a real
     * ExoPlayer-backed player would decode and report them itself.
     */
    private final SimpleExoPlayer mPlayer = new SimpleExoPlayer();
    private final List<VideoInfoListener> mVideoInfoListeners = new ArrayList<>();
    private final List<AnimUtils.UpdateProgressListener> mUpdateProgressListeners = new ArrayList<>();
    private final List<ExoPlayerViewListener> mExoPlayerViewListeners = new ArrayList<>();
    private final List<VideoWindowListener> mVideoWindowListeners = new ArrayList<>();

    private String mPlayUri;
    private int mState = STATE_IDLE;
    private int mLoadId;
    private boolean mPlayWhenReady;
    private boolean mStartReported;
    private boolean mResumeOnResume;
    private long mDuration;
    /** 位置在 mPositionTime 时刻的值；播放中按经过的时间和速度推算 */
    private long mPosition;
    private long mPositionTime;
    private float mSpeed = 1f;

    ExoUserPlayer(VideoPlayerView videoPlayerView, PlayerControlView controlView,
                  DataSourceListener dataSourceListener, View.OnClickListener onPlayClickListener) {
        mVideoPlayerView = videoPlayerView;
        mControlView = null != videoPlayerView ? videoPlayerView.getPlaybackControlView() : controlView;
        mDataSourceListener = dataSourceListener;
        mOnPlayClickListener = onPlayClickListener;

        View play = null != mControlView ? mControlView.findViewById(R.id.exo_play) : null;
        View pause = null != mControlView ? mControlView.findViewById(R.id.exo_pause) : null;
        if (null != play) {
            play.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // 设置了播放键监听时由调用方决定如何播放
                    if (null != mOnPlayClickListener) {
                        mOnPlayClickListener.onClick(v);
                    } else if (STATE_IDLE == mState) {
                        startPlayer();
                    } else {
                        if (STATE_ENDED == mState) {
                            setPosition(0);
                        }
                        setStartOrPause(true);
                    }
                }
            });
        }
        if (null != pause) {
            pause.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    setStartOrPause(false);
                }
            });
        }
        if (null != mVideoPlayerView) {
            mVideoPlayerView.getActionControlView().getReplayButton().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mVideoPlayerView.getActionControlView().hideAllView();
                    setPosition(0);
                    setStartOrPause(true);
                }
            });
        }
        showPlaying();
    }

    public void setPlayUri(String uri) {
        release();
        mPlayUri = uri;
        mPosition = 0;
        mDuration = 0;
    }

    public void startPlayer() {
        if (TextUtils.isEmpty(mPlayUri)) {
            return;
        }
        for (ExoPlayerViewListener listener : new ArrayList<>(mExoPlayerViewListeners)) {
            listener.startPlayer(this);
        }
        if (STATE_IDLE == mState) {
            mPlayWhenReady = true;
            notifyIsPlaying(true);
            prepare();
        } else {
            setStartOrPause(true);
        }
    }

    public void setStartOrPause(boolean playWhenReady) {
        syncPosition();
        boolean changed = mPlayWhenReady != playWhenReady;
        mPlayWhenReady = playWhenReady;
        showPlaying();
        if (changed) {
            notifyIsPlaying(playWhenReady);
        }
    }

    public void setPosition(long position) {
        syncPosition();
        mPosition = Math.max(0, position);
        if (0 < mDuration) {
            mPosition = Math.min(mPosition, mDuration);
        }
        if (STATE_ENDED == mState && mPosition < mDuration) {
            mState = STATE_READY;
        }
        showPlaying();
        if (STATE_READY == mState) {
            notifyProgress();
        }
    }

    public void setPlaybackParameters(float speed, float pitch) {
        syncPosition();
        if (0 < speed) {
            mSpeed = speed;
        }
        showPlaying();
    }

    public boolean isPlaying() {
        return STATE_READY == mState && mPlayWhenReady;
    }

    public long getDuration() {
        return mDuration;
    }

    public long getCurrentPosition() {
        if (isPlaying()) {
            long position = mPosition + (long) ((SystemClock.elapsedRealtime() - mPositionTime) * mSpeed);
            return Math.min(position, mDuration);
        }
        return mPosition;
    }

    public VideoPlayerView getVideoPlayerView() {
        return mVideoPlayerView;
    }

    public void hideControllerView() {
        if (null != mControlView) {
            mControlView.hide();
        }
    }

    public void addExoPlayerViewListener(ExoPlayerViewListener listener) {
        mExoPlayerViewListeners.add(listener);
        listener.setPlayer(mPlayer);
    }

    public void addVideoInfoListener(VideoInfoListener listener) {
        if (null != listener && !mVideoInfoListeners.contains(listener)) {
            mVideoInfoListeners.add(listener);
        }
    }

    public void removeVideoInfoListener(VideoInfoListener listener) {
        mVideoInfoListeners.remove(listener);
    }

    void addUpdateProgressListener(AnimUtils.UpdateProgressListener listener) {
        mUpdateProgressListeners.add(listener);
    }

    void addVideoWindowListener(VideoWindowListener listener) {
        mVideoWindowListeners.add(listener);
    }

    public void onResume() {
        if (mResumeOnResume) {
            mResumeOnResume = false;
            for (ExoPlayerViewListener listener : new ArrayList<>(mExoPlayerViewListeners)) {
                listener.onResumeStart();
            }
            setStartOrPause(true);
        }
    }

    public void onPause() {
        mResumeOnResume = mPlayWhenReady && STATE_IDLE != mState;
        if (mPlayWhenReady) {
            setStartOrPause(false);
        }
    }

    public void onStop() {
        boolean wasPlaying = mPlayWhenReady;
        release();
        if (wasPlaying) {
            notifyIsPlaying(false);
        }
    }

    public void onDestroy() {
        release();
        for (ExoPlayerViewListener listener : new ArrayList<>(mExoPlayerViewListeners)) {
            listener.onDestroy();
        }
        mVideoInfoListeners.clear();
        mUpdateProgressListeners.clear();
        mExoPlayerViewListeners.clear();
        mVideoWindowListeners.clear();
        mHandler.removeCallbacksAndMessages(null);
    }

    public void onConfigurationChanged(Configuration newConfig) {
        boolean fullScreen = Configuration.ORIENTATION_LANDSCAPE == newConfig.orientation;
        if (null != mVideoPlayerView) {
            mVideoPlayerView.doOnConfigurationChanged(fullScreen);
        }
        for (ExoPlayerViewListener listener : new ArrayList<>(mExoPlayerViewListeners)) {
            listener.onConfigurationChanged(fullScreen);
        }
    }

    /**
     * 替身没有自己的全屏模式要先退出，返回键总是交给界面
     */
    public boolean onBackPressed() {
        return true;
    }

    /** 停止并丢掉已加载的媒体，保留地址和位置 */
    private void release() {
        syncPosition();
        mLoadId++;
        mState = STATE_IDLE;
        mPlayWhenReady = false;
        mResumeOnResume = false;
        showPlaying();
    }

    private void prepare() {
        final int loadId = ++mLoadId;
        final String uri = mPlayUri;
        final DataSource.Factory factory = null != mDataSourceListener ? mDataSourceListener.getDataSourceFactory() : null;
        mState = STATE_LOADING;
        mStartReported = false;
        if (null != mVideoPlayerView) {
            ActionControlView actionControlView = mVideoPlayerView.getActionControlView();
            actionControlView.getPlayHintLayout().setVisibility(View.GONE);
            actionControlView.getExoPlayErrorLayout().setVisibility(View.GONE);
        }
        notifyLoadingChanged();
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    // The whole source is read to its end before onLoaded runs, so playback of a
                    // streamed or large file starts only after it has been fully downloaded,
                    // unlike ExoPlayer, which starts once enough is buffered.
                    final long duration = readDuration(uri, factory);
                    mHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            if (loadId == mLoadId) {
                                onLoaded(duration);
                            }
                        }
                    });
                } catch (final IOException | RuntimeException e) {
                    mHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            if (loadId == mLoadId) {
                                onLoadError(e);
                            }
                        }
                    });
                }
            }
        }, "ExoUserPlayer-load").start();
    }

    private void onLoaded(long duration) {
        mState = STATE_READY;
        mDuration = duration;
        mPosition = Math.min(mPosition, duration);
        mPositionTime = SystemClock.elapsedRealtime();
        notifyLoadingChanged();
        for (ExoPlayerViewListener listener : new ArrayList<>(mExoPlayerViewListeners)) {
            listener.onPrepared();
        }
        for (VideoWindowListener listener : new ArrayList<>(mVideoWindowListeners)) {
            // Only one item is ever loaded, so the play list is always reported as index 0 of 1
            // window.
            listener.onCurrentIndex(0, 1);
        }
        if (mPosition >= mDuration) {
            onEnded();
            return;
        }
        showPlaying();
        notifyProgress();
    }

    private void onLoadError(Exception e) {
        mState = STATE_IDLE;
        mPlayWhenReady = false;
        showPlaying();
        notifyLoadingChanged();
        if (null != mVideoPlayerView) {
            ActionControlView actionControlView = mVideoPlayerView.getActionControlView();
            actionControlView.hideAllView();
            actionControlView.getExoPlayErrorLayout().setVisibility(View.VISIBLE);
        }
        ExoPlaybackException error = new ExoPlaybackException(e);
        for (VideoInfoListener listener : new ArrayList<>(mVideoInfoListeners)) {
            listener.onPlayerError(error);
        }
    }

    private void onEnded() {
        mPosition = mDuration;
        mState = STATE_ENDED;
        showPlaying();
        notifyProgress();
        if (null != mVideoPlayerView) {
            ActionControlView actionControlView = mVideoPlayerView.getActionControlView();
            actionControlView.hideAllView();
            actionControlView.getPlayHintLayout().setVisibility(View.VISIBLE);
        }
        for (VideoInfoListener listener : new ArrayList<>(mVideoInfoListeners)) {
            listener.onPlayEnd();
        }
    }

    /** 播放中的位置记入 mPosition */
    private void syncPosition() {
        mPosition = getCurrentPosition();
        mPositionTime = SystemClock.elapsedRealtime();
    }

    /** 按当前状态更新播放 / 暂停键并排定进度回报 */
    private void showPlaying() {
        mHandler.removeCallbacks(mTick);
        boolean playing = isPlaying();
        if (null != mControlView) {
            mControlView.setPlaying(playing);
            mControlView.setProgress(mPosition, mDuration);
        }
        if (playing) {
            if (!mStartReported) {
                mStartReported = true;
                for (VideoInfoListener listener : new ArrayList<>(mVideoInfoListeners)) {
                    listener.onPlayStart(mDuration);
                }
            }
            mHandler.postDelayed(mTick, nextTickDelay());
        }
    }

    private long nextTickDelay() {
        long remaining = (long) ((mDuration - getCurrentPosition()) / mSpeed);
        // 至少 1ms：倍速下余下不足 1ms 时按 0 延时会原地反复执行
        return Math.max(1, Math.min(TICK_MS, remaining));
    }

    private final Runnable mTick = new Runnable() {
        @Override
        public void run() {
            if (!isPlaying()) {
                return;
            }
            if (getCurrentPosition() >= mDuration) {
                onEnded();
                return;
            }
            notifyProgress();
            // 回调里可能已暂停或换了地址
            if (isPlaying()) {
                mHandler.removeCallbacks(mTick);
                mHandler.postDelayed(mTick, nextTickDelay());
            }
        }
    };

    private void notifyProgress() {
        long position = getCurrentPosition();
        if (null != mControlView) {
            mControlView.setProgress(position, mDuration);
        }
        for (AnimUtils.UpdateProgressListener listener : new ArrayList<>(mUpdateProgressListeners)) {
            // The buffered position is passed as the full duration, so the buffer always looks
            // complete; ExoPlayer would report how much is actually buffered.
            listener.updateProgress(position, mDuration, mDuration);
        }
    }

    private void notifyIsPlaying(boolean playWhenReady) {
        for (VideoInfoListener listener : new ArrayList<>(mVideoInfoListeners)) {
            listener.isPlaying(playWhenReady);
        }
    }

    private void notifyLoadingChanged() {
        for (VideoInfoListener listener : new ArrayList<>(mVideoInfoListeners)) {
            listener.onLoadingChanged();
        }
    }

    /**
     * 把媒体数据整个读一遍（经应用的数据源，或直接按地址读），按字节数得出时长（毫秒）
     */
    private static long readDuration(String uri, DataSource.Factory factory) throws IOException {
        byte[] head = new byte[44];
        long total = 0;
        if (uri.startsWith("data:")) {
            // data URI：逗号后是 base64 数据
            byte[] data = Base64.decode(uri.substring(uri.indexOf(',') + 1), Base64.DEFAULT);
            System.arraycopy(data, 0, head, 0, Math.min(head.length, data.length));
            total = data.length;
        } else {
            Uri parsed = Uri.parse(uri);
            String scheme = parsed.getScheme();
            byte[] buffer = new byte[16 * 1024];
            int read;
            if (null != factory) {
                DataSource source = factory.createDataSource();
                try {
                    source.open(new DataSpec(parsed, 0, -1));
                    while (-1 != (read = source.read(buffer, 0, buffer.length))) {
                        total = addRead(head, total, buffer, read);
                    }
                } finally {
                    source.close();
                }
            } else {
                InputStream in = "http".equalsIgnoreCase(scheme) || "https".equalsIgnoreCase(scheme)
                        ? new URL(uri).openStream()
                        : new FileInputStream(null == scheme || "file".equalsIgnoreCase(scheme) ? parsed.getPath() : uri);
                try {
                    while (-1 != (read = in.read(buffer))) {
                        total = addRead(head, total, buffer, read);
                    }
                } finally {
                    in.close();
                }
            }
        }
        long bytesPerSecond = DEFAULT_BYTES_PER_SECOND;
        long dataBytes = total;
        if (total >= head.length && 'R' == head[0] && 'I' == head[1] && 'F' == head[2] && 'F' == head[3]
                && 'W' == head[8] && 'A' == head[9] && 'V' == head[10] && 'E' == head[11]) {
            // WAV：第 28 字节起是小端的字节率
            long byteRate = (head[28] & 0xFF) | (head[29] & 0xFF) << 8 | (head[30] & 0xFF) << 16 | (long) (head[31] & 0xFF) << 24;
            if (0 < byteRate) {
                bytesPerSecond = byteRate;
                dataBytes = total - head.length;
            }
        }
        // Worked number: a 1,600,000-byte non-WAV file gives 1,600,000 * 1000 / 16000 = 100,000 ms
        // whatever its real bitrate; for a WAV with a byte rate of 176,400, the 44-byte header is
        // dropped first.
        return dataBytes * 1000 / bytesPerSecond;
    }

    private static long addRead(byte[] head, long total, byte[] buffer, int read) {
        if (total < head.length) {
            System.arraycopy(buffer, 0, head, (int) total, (int) Math.min(read, head.length - total));
        }
        return total + Math.max(0, read);
    }
}
