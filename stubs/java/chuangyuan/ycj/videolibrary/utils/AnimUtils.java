// Stand-in for the VideoPlayModule wrapper's utils.AnimUtils: only its progress listener.
package chuangyuan.ycj.videolibrary.utils;

public class AnimUtils {

    public interface UpdateProgressListener {
        /** 位置、已缓冲位置、总时长，单位毫秒 */
        void updateProgress(long position, long bufferedPosition, long duration);
    }
}
