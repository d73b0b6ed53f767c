/*
 * One timed sentence of a media sync: a start time as a long, the screen rects it covers, and
 * selection flags.
 */
package xyh.lordetra.extprovisionmultisynchro.data;

import android.graphics.RectF;

import java.util.ArrayList;
import java.util.List;

/**
 * @description: 多媒体同步关键字实体
 */
public class LrcSentence {
    public long mStartTimeString;
    public List<RectF> mRectList = new ArrayList<RectF>();//存放一句歌词的rect位置，方便定位切换图片
    public String mTemp;//方便画关键字
    public int mSectionNum;
    public boolean mFirstSelect;//数据第一次选中需要刷新页码
    public boolean isSelect;
}
