/*
 * Builds DataRead objects for one video, keeping the path and total length given at construction
 * and filling them in from the first createVideoData call when they are empty or -1.
 */
package com.lordetra.yiliangdian.interfaceapi;

import android.content.Context;
import android.text.TextUtils;

import com.lordetra.yiliangdian.data.DataRead;

public class VideoDataImpl implements IVideoDataImpl {
    private Context mContext;
    private int mTotalLen;
    private String mVideoPath;

    public VideoDataImpl(Context context, String pathName, int totalLen) {
        mContext = context;
        mTotalLen = totalLen;
        mVideoPath = new String(pathName);
    }

    @Override
    public DataRead createVideoData(String path, int position, int length) {
        if (TextUtils.isEmpty(mVideoPath))
            mVideoPath = new String(path);
        // A total of -1 means unknown: it becomes position plus length of that call, e.g. position
        // 100 and length 50 give 150, and then stays fixed.
        mTotalLen = -1 == mTotalLen ? length + position : mTotalLen;
        return new DataRead(mContext, mVideoPath, position, mTotalLen);
    }
}
