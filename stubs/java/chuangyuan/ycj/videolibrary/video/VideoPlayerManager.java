// Stand-in for the VideoPlayModule wrapper's VideoPlayerManager: its Builder sets up the player stand-in (ExoUserPlayer) on a VideoPlayerView or a PlayerControlView.
package chuangyuan.ycj.videolibrary.video;

import android.app.Activity;
import android.content.Context;
import android.view.View;

import com.google.android.exoplayer2.ui.PlayerControlView;

import java.util.ArrayList;
import java.util.List;

import chuangyuan.ycj.videolibrary.listener.DataSourceListener;
import chuangyuan.ycj.videolibrary.listener.OnCoverMapImageListener;
import chuangyuan.ycj.videolibrary.listener.VideoInfoListener;
import chuangyuan.ycj.videolibrary.listener.VideoWindowListener;
import chuangyuan.ycj.videolibrary.utils.AnimUtils;
import chuangyuan.ycj.videolibrary.widget.VideoPlayerView;

public class VideoPlayerManager {

    public static class Builder {
        private final VideoPlayerView mVideoPlayerView;
        private final PlayerControlView mControlView;
        private DataSourceListener mDataSourceListener;
        private String mPlayUri;
        private String mTitle;
        private boolean mPlayerGestureOnTouch = true;
        private OnCoverMapImageListener mOnCoverMapImageListener;
        private View.OnClickListener mOnPlayClickListener;
        private final List<AnimUtils.UpdateProgressListener> mUpdateProgressListeners = new ArrayList<>();
        private final List<VideoWindowListener> mVideoWindowListeners = new ArrayList<>();
        private final List<VideoInfoListener> mVideoInfoListeners = new ArrayList<>();

        /**
         * 视频：播放器界面是 activity 布局里的 VideoPlayerView
         *
         * @param type 播放器类型，替身只有一种
         */
        public Builder(Activity activity, int type, int videoPlayerViewId) {
            mVideoPlayerView = (VideoPlayerView) activity.findViewById(videoPlayerViewId);
            mControlView = null;
        }

        /**
         * 音频：只有一个控制条
         */
        public Builder(Context context, PlayerControlView controlView) {
            mVideoPlayerView = null;
            mControlView = controlView;
        }

        public Builder setDataSource(DataSourceListener dataSourceListener) {
            mDataSourceListener = dataSourceListener;
            return this;
        }

        public Builder setPlayUri(String uri) {
            mPlayUri = uri;
            return this;
        }

        public Builder setTitle(String title) {
            mTitle = title;
            return this;
        }

        public Builder setPlayerGestureOnTouch(boolean playerGestureOnTouch) {
            mPlayerGestureOnTouch = playerGestureOnTouch;
            return this;
        }

        /** 替身没有多清晰度切换键，开关不起作用 */
        public Builder setShowVideoSwitch(boolean showVideoSwitch) {
            return this;
        }

        /** 替身没有自己的全屏键，开关不起作用 */
        public Builder setVerticalFullScreen(boolean verticalFullScreen) {
            return this;
        }

        public Builder addUpdateProgressListener(AnimUtils.UpdateProgressListener updateProgressListener) {
            mUpdateProgressListeners.add(updateProgressListener);
            return this;
        }

        public Builder addOnWindowListener(VideoWindowListener videoWindowListener) {
            mVideoWindowListeners.add(videoWindowListener);
            return this;
        }

        public Builder addVideoInfoListener(VideoInfoListener videoInfoListener) {
            mVideoInfoListeners.add(videoInfoListener);
            return this;
        }

        public Builder setOnCoverMapImage(OnCoverMapImageListener onCoverMapImageListener) {
            mOnCoverMapImageListener = onCoverMapImageListener;
            return this;
        }

        public Builder setOnPlayClickListener(View.OnClickListener onPlayClickListener) {
            mOnPlayClickListener = onPlayClickListener;
            return this;
        }

        public ExoUserPlayer create() {
            ExoUserPlayer player = new ExoUserPlayer(mVideoPlayerView, mControlView, mDataSourceListener, mOnPlayClickListener);
            for (AnimUtils.UpdateProgressListener listener : mUpdateProgressListeners) {
                player.addUpdateProgressListener(listener);
            }
            for (VideoWindowListener listener : mVideoWindowListeners) {
                player.addVideoWindowListener(listener);
            }
            for (VideoInfoListener listener : mVideoInfoListeners) {
                player.addVideoInfoListener(listener);
            }
            if (null != mVideoPlayerView) {
                mVideoPlayerView.setPlayerGestureOnTouch(mPlayerGestureOnTouch);
                if (null != mTitle) {
                    mVideoPlayerView.setTitle(mTitle);
                }
                if (null != mOnCoverMapImageListener) {
                    mOnCoverMapImageListener.onCoverMap(mVideoPlayerView.getPlayerView().getCoverView());
                }
            } else if (null != mControlView && null != mTitle) {
                mControlView.setTitle(mTitle);
            }
            if (null != mPlayUri) {
                player.setPlayUri(mPlayUri);
            }
            return player;
        }
    }
}
