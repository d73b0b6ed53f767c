/*
 * Per-book list state: name, cover, path, selection, download progress and task id, and
 * delete-button visibility.
 */
package xyh.lordetra.extprovisionmultisynchro.entity;

import android.graphics.Bitmap;

public class BookEntity {


    public String bookName;
    public Bitmap bookpic;
    public String path;
    public boolean isChecked;
    public int downloadStatus;
    public int reason;
    public long totalSize;
    public long downloadedSize;
    public long downloadTaskID;
    /** 是否显示删除下载书籍的按钮 */
    public boolean deleteBtnVisible;

}
