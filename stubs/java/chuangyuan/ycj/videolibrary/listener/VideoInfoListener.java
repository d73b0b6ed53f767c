// Stand-in for the VideoPlayModule wrapper's VideoInfoListener: the playback events the player stand-in reports.
package chuangyuan.ycj.videolibrary.listener;

import android.support.annotation.Nullable;

import com.google.android.exoplayer2.ExoPlaybackException;

public interface VideoInfoListener {

    /** 开始播放，参数为总时长（毫秒） */
    void onPlayStart(long duration);

    /** 加载开始或结束 */
    void onLoadingChanged();

    void onPlayerError(@Nullable ExoPlaybackException e);

    /** 播放到结尾 */
    void onPlayEnd();

    /** 播放 / 暂停状态改变 */
    void isPlaying(boolean playWhenReady);
}
