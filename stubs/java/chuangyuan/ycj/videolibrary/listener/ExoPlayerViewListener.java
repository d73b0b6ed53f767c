// Stand-in for the VideoPlayModule wrapper's ExoPlayerViewListener: the view callbacks of the player stand-in, exactly those the app implements.
package chuangyuan.ycj.videolibrary.listener;

import android.support.annotation.NonNull;
import android.text.SpannableString;

import com.google.android.exoplayer2.SimpleExoPlayer;

import java.util.List;

import chuangyuan.ycj.videolibrary.video.ExoUserPlayer;

public interface ExoPlayerViewListener {

    void onDestroy();

    void onResumeStart();

    void startPlayer(ExoUserPlayer exoUserPlayer);

    void setPlayer(SimpleExoPlayer player);

    void exitFull();

    void onPrepared();

    void showErrorStateView(int visibility);

    void showLoadStateView(int visibility);

    void showGestureView(int visibility);

    int getHeight();

    void setVolumePosition(int volumePosition, int maxVolume);

    void setBrightnessPosition(int brightnessPosition, int maxBrightness);

    void setTimePosition(@NonNull SpannableString spannableString);

    void reset();

    void onConfigurationChanged(boolean fullScreen);

    void toggoleController(boolean isShow, boolean isLock);

    void setOpenSeek(boolean openSeek);

    void setControllerHideOnTouch(boolean controllerHideOnTouch);

    void setSeekBarOpenSeek(boolean openSeek);

    void setShowWitch(boolean showVideoSwitch);

    void setPlayerBtnOnTouch(boolean isTouch);

    void setUseController(boolean useController);

    void setSwitchName(@NonNull List<String> name, int switchIndex);

    void showNetSpeed(String netSpeed);

    void showPreview(int currPosition, boolean anim);

    void showReplayView(int visibility);

    void showAlertDialog();

    void setTag(Integer tag);
}
