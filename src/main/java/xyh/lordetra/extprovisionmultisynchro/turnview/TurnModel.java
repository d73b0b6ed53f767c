package xyh.lordetra.extprovisionmultisynchro.turnview;

import android.graphics.Bitmap;

/**
 * 
 * Model
 */
public interface TurnModel {

    /**
     * 向前一页前进
     */
    public abstract void next();

    /**
     * 向后退一页
     */
    public abstract void prev();

    /**
     * 当前是否可以前进一页
     */
    public abstract boolean hasNext();

    /**
     * 当前是否可以后退一页
     */
    public abstract boolean hasPrev();

    /**
     * 获得图片的缓存
     */
    public abstract Bitmap[] getBitmaps();

    /**
     * 获取一共有多少页
     * 
     * @return count
     */
    public abstract int getCount();

    /**
     * 获取数据的偏移量
     * 
     * @return offset
     */
    public int getOffset();

    /**
     * 设置数据的偏移量
     * 
     * @param offset
     */
    public void setOffset(int offset);

    /**
     * 获得原始BMP缓冲区
     * 
     * @param srcId
     */
    public byte[] getOriginalBuffer(int srcId);

    /**
     * 向支持其更新的接口发出更新命令
     */
    public void fireUpdated();

    /**
     * 向支持其更新的接口发出强制更新命令
     */
    public void fireForceUpdated();

    /**
     * 加载额外装饰图片
     * 
     * @param bmp
     * @param index
     * @param isClear
     */
    void loadBitmapDecor(Bitmap bmp, int index, boolean isClear);

    /**
     * Registers a listener. removeOnModelUpdatedListener undoes this for the same instance.
     */
    void addOnModelUpdatedListener(OnModelUpdatedListener l);

    /**
     * Undoes addOnModelUpdatedListener for the given instance.
     */
    void removeOnModelUpdatedListener(OnModelUpdatedListener l);

    /**
     * 写回当前显示视图的宽度
     */
    public abstract void setWidth(int width);

    /**
     * 写回当前显示视图的高度
     */
    public abstract void setHeight(int height);
}
