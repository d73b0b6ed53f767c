/*
 * Per-item state for one practice text: the text and its cached hash, reference audio bytes with
 * an index, the recorded result voice, a score, a state and an attached SSoundItemView. Callers
 * move the state through the STATE_ constants and may store any result object; getResultLevel
 * turns the score into a level from 0 to 3, and equals compares items by text alone.
 */
package com.lordetra.yiliangdian.ssound;

import com.lordetra.yiliangdian.view.SSoundItemView;

public class SSoundData {
    /**
     * Allowed values for mState; nothing here checks transitions, so any int can be set.
     */
    public static final int STATE_NONE = 0;
    public static final int STATE_RECORDING = 1;
    public static final int STATE_RESULT = 2;
    public static final int STATE_CANCEL = 3;

    private boolean mIsWord;
    /**
     * -1 means no score yet, which getResultLevel reports as level 0.
     */
    private float mResultScore = -1;
    private int mState = STATE_NONE;
    private String mTextInfo;
    private byte[] mTextVoice;
    private int mTextVoiceIndex;
    private String mResultVoice;
    private SSoundItemView mItemView;
    private Object mResultObject;
    private int mTextHashCode;

    public SSoundData() {
    }

    public void setState(int state) {
        mState = state;
    }

    public void setIsWord(boolean isWord) {
        mIsWord = isWord;
    }

    public void setItemView(SSoundItemView itemView) {
        mItemView = itemView;
    }

    public void setTextInfo(String textInfo) {
        mTextInfo = textInfo;
        // The hash is cached when the text is set, so it stays 0 until setTextInfo is called; a
        // null text throws here.
        mTextHashCode = mTextInfo.hashCode();
    }

    public int getTextHashCode() {
        return mTextHashCode;
    }

    public void setTextVoiceIndex(int index) {
        mTextVoiceIndex = index;
    }

    public void setTextVoice(byte[] voice) {
        if(voice != null) {
            // Keeps a copy, so later changes to the caller's array do not affect it; a null
            // argument leaves the previous bytes in place.
            mTextVoice = voice.clone();
        }
    }

    public void setResultScore(float score) {
        mResultScore = score;
    }

    public void setResultVoice(String resultVoice) {
        mResultVoice = resultVoice;
    }

    public String getTextInfo() {
        return mTextInfo;
    }

    public byte[] getTextVoice() {
        return mTextVoice;
    }

    public int getTextVoiceIndex() {
        return mTextVoiceIndex;
    }

    public float getResultScore() {
        return mResultScore;
    }

    public String getResultVoice() {
        return mResultVoice;
    }

    public boolean getIsWord() {
        return mIsWord;
    }

    public int getState() {
        return mState;
    }

    public SSoundItemView getItemView() {
        return mItemView;
    }

    public int getResultLevel() {
        // Thresholds are inclusive: 85 or more gives 3, 60 up to below 85 gives 2, 0 up to below
        // 60 gives 1, and any negative score, including the initial -1, gives 0. Example: 59.9
        // gives 1.
        if(85.0F <= mResultScore) {
            return 3;
        }else if(60.0F <= mResultScore) {
            return 2;
        }else if(0.0F <= mResultScore) {
            return 1;
        }
        return 0;
    }

    @Override
    public String toString() {
        return "SSoundData info : " + (mTextInfo) + ", voice : " + (mTextVoice == null ? "NULL" : mTextVoice.length);
    }

    public Object getResultObject() {
        return mResultObject;
    }

    public void setResultObject(Object resultObject) {
        mResultObject = resultObject;
    }

    @Override
    public boolean equals(Object obj) {
        // Two items are equal when their texts match, whatever their score, state or audio; this
        // item's text must be non-null or the comparison throws.
        if(obj instanceof SSoundData) {
            SSoundData soundData = (SSoundData) obj;
            if(mTextInfo.equals(soundData.getTextInfo())) {
                return true;
            }else {
                return false;
            }
        }else {
            return false;
        }
    }
}
