/*
 * Callback by which a view is asked to load a DataItem and is handed a Bitmap image, and which
 * supplies a book name.
 */
package xyh.lordetra.extprovisionmultisynchro.interfaceapi;

import android.graphics.Bitmap;

import xyh.lordetra.extprovisionmultisynchro.data.DataItem;

/**
 * @ClassName: ICoursesViewCallback
 * @Description:课件视图的回调接口
 */
public interface ICoursesViewCallback {
    void loadViewByItem(DataItem item);
    void setCoursesImage(Bitmap bitmap);
    String getBookName();

}
