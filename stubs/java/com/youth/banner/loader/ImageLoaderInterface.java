// Stand-in for Banner 1.4's ImageLoaderInterface: the app's hook that makes and fills one banner page view.
package com.youth.banner.loader;

import android.content.Context;
import android.view.View;

public interface ImageLoaderInterface<T extends View> {
    void displayImage(Context context, Object path, T imageView);

    T createImageView(Context context);
}
