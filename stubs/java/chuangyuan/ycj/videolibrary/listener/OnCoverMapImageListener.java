// Stand-in for the VideoPlayModule wrapper's OnCoverMapImageListener: lets the app style the player's cover image.
package chuangyuan.ycj.videolibrary.listener;

import android.widget.ImageView;

public interface OnCoverMapImageListener {

    void onCoverMap(ImageView imageView);
}
