// Stand-in for the VideoPlayModule wrapper's VideoWindowListener: which item of the play list is playing.
package chuangyuan.ycj.videolibrary.listener;

public interface VideoWindowListener {

    void onCurrentIndex(int currentIndex, int windowCount);
}
