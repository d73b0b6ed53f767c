/*
 * Mutable holder for one lyric line: its start and end times in milliseconds, its text, and the
 * text split into display lines. The getters return what the setters stored, with no check that
 * start comes before end, and getList returns the same list object that was passed in.
 */
package com.lordetra.yiliangdian.engine.bean.lrc;

import java.util.ArrayList;

/**
 * 一句歌词：开始、结束时间（毫秒）、歌词文字及按宽度拆分后的行
 */
public class LrcBean {
    private long mStart;
    private long mEnd;
    private String mLrc;
    private ArrayList<String> mList;

    public void setStart(long start) {
        mStart = start;
    }

    public void setEnd(long end) {
        mEnd = end;
    }

    public void setLrc(String lrc) {
        mLrc = lrc;
    }

    public void setList(ArrayList<String> list) {
        mList = list;
    }

    public long getStart() {
        return mStart;
    }

    public long getEnd() {
        return mEnd;
    }

    public String getLrc() {
        return mLrc;
    }

    public ArrayList<String> getList() {
        return mList;
    }
}
