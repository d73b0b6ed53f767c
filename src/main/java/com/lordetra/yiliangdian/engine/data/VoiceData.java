/*
 * Reads a voice file whose header is a clip count followed by an offset table, and returns raw
 * clip bytes by index. A page number is taken from the last two bytes.
 */
package com.lordetra.yiliangdian.engine.data;

import android.content.Context;

public class VoiceData extends BaseData {

    private int mVoiceCount = 0;
    private int mIndexAddr = 0;
    private byte[] mVoiceData = null;
    private int mCheckPageNum;

    public VoiceData(Context context, String filePathName, String decryptKey) {
        super(context, filePathName, decryptKey);

        mVoiceCount = readInt();
        // The offset table begins right after the count; entry index and index + 1 give a clip's
        // start and end.
        mIndexAddr = dataTell();

        getCheckPageNum();
    }

    /**
     * 得到数据末端枚举的页码
     */
    private void getCheckPageNum() {
        int availableLen = getDataLen();
        if (availableLen > 0) {
            dataSeek(availableLen - 2);
            mCheckPageNum = readShort();
        }
    }

    public byte[] getVoiceData(int index) {
        // Holds only the most recent clip; an out-of-range index or empty range returns null.
        mVoiceData = null;
        if (index >= 0 && mVoiceCount > index) {
            dataSeek(mIndexAddr + index * 4);
            int startPos = readInt();
            int endPos = readInt();
            int validLen = (endPos - startPos);
            if (validLen > 0) {
                dataSeek(startPos);
                mVoiceData = readBytes(validLen);
            }
        }
        return mVoiceData;
    }

    @Override
    public void close() {
        super.close();
        mVoiceData = null;
    }

    @Override
    public String toString() {
        return "VoiceData count : " + mVoiceCount + ", addr : " + mIndexAddr;
    }

    public int getPageNum() { return mCheckPageNum; }
}
