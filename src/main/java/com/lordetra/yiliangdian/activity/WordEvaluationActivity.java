/*
 * Shows a pager of word cards, plays each word's reference sound and the user's own recording, and
 * records the user saying the word to get a pronunciation score. onCreate posts MSG_INIT_VIEW, and
 * initView builds the cards from WordComm, sets up the pager and initializes the SSound evaluator.
 * Touches on the record button, page changes and evaluator callbacks are all turned into numbered
 * messages, and handleActivityMessage carries out the matching start, stop, cancel, result or
 * volume step. The word sound player, the recording MediaPlayer and the evaluator are kept apart:
 * starting one stops or cancels the other two. mCurrNum selects the current word, and
 * mRecordWordData remembers which word a pending score belongs to.
 */
package com.lordetra.yiliangdian.activity;

import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.lordetra.yiliangdian.R;
import com.lordetra.yiliangdian.adapter.WordEvaluationAdapter;
import com.lordetra.yiliangdian.common.CommItem;
import com.lordetra.yiliangdian.common.CommUtils;
import com.lordetra.yiliangdian.interfaceapi.LoopTransformer;
import com.lordetra.yiliangdian.ssound.SSound;
import com.lordetra.yiliangdian.ssound.SSoundResult;
import com.lordetra.yiliangdian.ssound.SSoundUtils;
import com.lordetra.yiliangdian.view.ToastInfo;
import com.lordetra.yiliangdian.view.UserAudioPlayer;
import com.lordetra.yiliangdian.view.VoiceLineView;
import com.lordetra.yiliangdian.view.WordEvaluationView;
import com.lordetra.yiliangdian.word.WordComm;
import com.lordetra.yiliangdian.word.WordData;
import com.google.android.exoplayer2.ui.PlayerControlView;
import com.xs.BaseSingEngine;

import java.io.IOException;
import java.util.ArrayList;

import org.json.JSONObject;

/**
 * 单词发音评级
 */

public class WordEvaluationActivity extends BaseActivity {
    private final String TAG = WordEvaluationActivity.class.getSimpleName();

    private ViewPager mViewPager;
    private WordEvaluationAdapter mWordEvaluationAdapter;
    /**
     * 播放控制器
     */
    private PlayerControlView mPlayerControlView;
    /**
     * 播放单词的播放器
     */
    private UserAudioPlayer mUserAudioPlayer;
    /**
     * 播放录音的播放器
     */
    private MediaPlayer mMediaPlayer;
    /**
     * 录音声波
     */
    private VoiceLineView mVoiceLineView;
    /**
     * 当前显示的编号
     */
    private TextView mTxtCurrNum;
    private TextView mTxtTotalNum;
    /**
     * 当前是第几张单词卡(从1开始)
     */
    private int mCurrNum = 1;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wordevaluation);
        initActionBar(-1, "", R.drawable.btn_back_selector, -1);
        mPlayerControlView = findViewById(R.id.player_control_view_id);
        // The word sound player is bound to the PlayerControlView taken from the layout.
        mUserAudioPlayer = new UserAudioPlayer(this, mPlayerControlView);
        getIntentInfo(getIntent(), null);
    }

    @Override
    public void getIntentInfo(Intent i, String strValue) {
        // The intent's contents are not read; each call only posts MSG_INIT_VIEW, so a new intent
        // rebuilds the view from WordComm.
        sendEmptyMessage(MSG_INIT_VIEW);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        getIntentInfo(intent, null);
    }

    @Override
    public boolean isCanStudy(Object objFocus) {
        return false;
    }

    @Override
    public void dealWithCannotStudy() {

    }

    private void initView() {
        setTitleInfo(WordComm.getName());

        String strUrl = WordComm.getUrlPath();
        ArrayList<Object> wordsList = WordComm.getArrayList();
        ArrayList<WordData> wordDataList = new ArrayList<>();
        // Items that are not CommItem are skipped, and each CommItem's data is cast to WordData.
        // Its word URL becomes the common base plus the item's value, so base P and value V give
        // PV. The word object is cleared here; startSSound and resultSSound later look in it for a
        // WordEvaluationView.
        if (null != wordsList && 0 < wordsList.size()) {
            for (Object item : wordsList) {
                if (item instanceof CommItem) {
                    CommItem commItem = (CommItem) item;

                    WordData wordData = (WordData) commItem.getData();
                    wordData.setWordUrl(strUrl + commItem.getStrValue());
                    wordData.setWordObject(null);
                    wordDataList.add(wordData);
                }
            }
        }
        mViewPager = findViewById(R.id.view_page_id);
        // Keeps up to three pages on each side of the current one alive instead of destroying and
        // recreating them.
        mViewPager.setOffscreenPageLimit(3);
        mViewPager.setPageTransformer(false, new LoopTransformer());
        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Converts the 0-based page position to the 1-based card number; message 2002 then
                // updates the counter and stops all audio.
                mCurrNum = position + 1;
                sendEmptyMessage(2002);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        mWordEvaluationAdapter = new WordEvaluationAdapter(this, wordDataList, mOnClickListener, mOnTouchListener);

        mViewPager.setAdapter(mWordEvaluationAdapter);

        mTxtCurrNum = findViewById(R.id.text_view_curr_num_id);
        mTxtCurrNum.setText(mCurrNum + "");
        mTxtTotalNum = findViewById(R.id.text_view_total_num_id);
        mTxtTotalNum.setText(mWordEvaluationAdapter.getCount() + "");
//初始化语音评测
        mSSound = new SSound(this, CommUtils.getCurApplication().getSSoundUserId());
        mSSound.initSSound(false, new BaseSingEngine.ResultListener() {
            @Override
            public void onReady() {

            }

            @Override
            public void onBegin() {

            }

            @Override
            public void onUpdateVolume(int volume) {
                Message msgObj = new Message();
                msgObj.what = 2010;
                msgObj.arg1 = volume;
                sendMessage(msgObj);
            }

            @Override
            public void onFrontVadTimeOut() {

            }

            @Override
            public void onRecordStop() {

            }

            @Override
            public void onRecordLengthOut() {

            }

            @Override
            public void onRecordingBuffer(byte[] data, int length) {
            }

            @Override
            public void onBackVadTimeOut() {

            }

            @Override
            public void onEnd(int errcode, String filePath) {

            }

            @Override
            public void onResult(JSONObject json) {
                //首先获ssound结果
                SSoundResult ssResult = SSoundUtils.getSSoundResult(mContext, json.toString());

                Message msgObj = new Message();
                msgObj.what = 2008;
                msgObj.obj = ssResult;
                sendMessage(msgObj);
            }

            @Override
            public void onPlayCompeleted() {

            }
        }, new BaseSingEngine.AudioErrorCallback() {
            @Override
            public void onAudioError(int errcode) {
                dispToastInfo("录音失败");
            }
        });

        mSSound.setOnSSoundPermissionsCheck(new SSound.OnSSoundPermissionsCheck() {
            @Override
            public boolean onPermissionsCheck() {
                // Returns false after requesting RECORD_AUDIO when the permission check fails, and
                // true otherwise.
                boolean flag = true;
                if (!CommUtils.isPermissions(WordEvaluationActivity.this, false, true)) {
                    CommUtils.PermissionsRequest(WordEvaluationActivity.this, true, null,
                            "android.permission.RECORD_AUDIO");
                    flag = false;
                }
                return flag;
            }
        });
    }

    private void dispToastInfo(String info) {
        // A null or empty info falls back to a fixed default message.
        ToastInfo.showToastInfo(this,
                TextUtils.isEmpty(info) ? "你还不是会员，暂时不能使用此功能。" : info,
                0);
    }

    /**
     * 停止播放单词音
     */
    private void stopWordSound() {
        if (null != mUserAudioPlayer) {
            mUserAudioPlayer.onStop();
        }
    }

    /**
     * 播放单词音
     */
    private void playWordSound() {
        // The current card is adapter index mCurrNum - 1; a missing word or empty sound URL does
        // nothing. Evaluation is cancelled and recording playback stopped first, so only one
        // source is heard.
        WordData wordData = mWordEvaluationAdapter.getWordData(mCurrNum - 1);
        if (null != wordData) {
            String strUrl = wordData.getSoundUrl();
            if (!TextUtils.isEmpty(strUrl)) {
                cancelSSound();
                stopRecordSound();

                mUserAudioPlayer.setUserPlayerData(strUrl, -1);
                mUserAudioPlayer.setPlayUri(strUrl);
                mUserAudioPlayer.startPlayer();
            }
        }
    }

    /**
     * 停止播放录音文件
     */
    private void stopRecordSound() {
        if (null != mMediaPlayer) {
            mMediaPlayer.stop();
        }
    }

    /**
     * 播放录音文件
     */
    private void playRecordSound() {
        WordData wordData = mWordEvaluationAdapter.getWordData(mCurrNum - 1);
        if (null != wordData) {
            String strPath = wordData.getRecordPath();
            if (!TextUtils.isEmpty(strPath)) {
                cancelSSound();
                stopWordSound();

                // Other music is paused before playback and resumed on completion, on a load
                // failure, or in onPause.
                CommUtils.pauseOtherMusic(this);
                // One MediaPlayer is created lazily and reused; reset puts it back in the idle
                // state that setDataSource needs, even after an earlier stop or completion.
                if (null == mMediaPlayer) {
                    mMediaPlayer = new MediaPlayer();
                }
                try {
                    mMediaPlayer.reset();
                    mMediaPlayer.setDataSource(strPath);
                    // Preparation is asynchronous; playback starts only in the prepared callback.
                    mMediaPlayer.prepareAsync();
                    mMediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                        @Override
                        public void onPrepared(MediaPlayer mp) {
                            mMediaPlayer.start();
                        }
                    });
                    mMediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                        @Override
                        public void onCompletion(MediaPlayer mp) {
                            CommUtils.resumeOtherMusic(WordEvaluationActivity.this);
                        }
                    });
                } catch (IOException e) {
                    e.printStackTrace();
                    CommUtils.resumeOtherMusic(this);
                    dispToastInfo("播放失败");
                }
            }
        }
    }

    /**
     * 录音
     */
    private SSound mSSound = null;
    /**
     * Time in milliseconds of the DOWN that started a recording; 0 while no recording press is in
     * progress.
     */
    private long mPressTime = 0;
    /** The word of the last started recording; its result is stored on it. */
    private WordData mRecordWordData = null;

    /**
     * Only the record button is handled; touches on any other view return false.
     */
    private View.OnTouchListener mOnTouchListener = new View.OnTouchListener() {
        @Override
        public boolean onTouch(View view, MotionEvent event) {
            if (R.id.image_button_record_id == view.getId()) {
                // DOWN returns true only when the evaluator exists, which keeps the following UP
                // or CANCEL events coming to this listener; without an evaluator it posts 3008 and
                // falls through to false.
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    view.setPressed(true);
                    if (null != mSSound) {
                        mPressTime = System.currentTimeMillis();
                        sendEmptyMessage(2006);
                        return true;
                    } else {
                        sendEmptyMessage(3008);
                    }

                } else if (event.getAction() == MotionEvent.ACTION_UP) {
                    view.setPressed(false);
                    // A zero mPressTime means no DOWN started a recording, so this UP is ignored.
                    if (0 == mPressTime) {
                        return true;
                    }

                    // A hold shorter than one second is discarded: releasing after 600 ms gives
                    // 600 < 1000, a toast and a cancel (2009). Holding for 1500 ms posts 2007,
                    // which stops recording, and the score then arrives as message 2008.
                    if (1000 > (System.currentTimeMillis() - mPressTime)) {
                        dispToastInfo("录音时间太短");
                        sendEmptyMessage(2009);
                    } else {
                        sendEmptyMessage(2007);
                    }
                    mPressTime = 0;
                } else if (event.getAction() == MotionEvent.ACTION_CANCEL) {
                    mPressTime = 0;
                    view.setPressed(false);
                    sendEmptyMessage(2009);
                }
            }
            return false;
        }
    };

    /**
     * Stops both players, cancels any evaluation still running, then starts a new one for the
     * current card's word name. The word is kept in mRecordWordData so the score lands on it even
     * if the page changes before the result arrives. The volume line is taken from the word's
     * WordEvaluationView only when none is held; stop and cancel clear it, so the next recording
     * picks up the current card's line.
     */
    private void startSSound() {
        stopWordSound();
        stopRecordSound();
        if (null != mSSound) {
            mSSound.cancelSSound();

            WordData wordData = mWordEvaluationAdapter.getWordData(mCurrNum - 1);
            mRecordWordData = wordData;
            if (null == mVoiceLineView) {
                Object obj = wordData.getWordObject();
                if (obj instanceof WordEvaluationView) {
                    mVoiceLineView = ((WordEvaluationView) obj).getVoiceLineView();
                    mVoiceLineView.setVisibility(View.VISIBLE);
                }
            }
            mSSound.startSSound(wordData.getName());
        }
    }

    /**
     * Used after a long enough hold, while cancelSSound discards the recording; either way the
     * volume line is hidden and released, so later volume messages are dropped.
     */
    private void stopSSound() {
        if (null != mSSound) {
            mSSound.stopSSound();
            if (null != mVoiceLineView) {
                mVoiceLineView.setVisibility(View.INVISIBLE);
                mVoiceLineView = null;
            }
        }
    }

    private void cancelSSound() {
        if (null != mSSound) {
            mSSound.cancelSSound();
            if (null != mVoiceLineView) {
                mVoiceLineView.setVisibility(View.INVISIBLE);
                mVoiceLineView = null;
            }
        }
    }

    /**
     * 录音评级结果
     */
    private void resultSSound(SSoundResult ssResult) {
        // The recorded word, which need not be the current page's once the page has changed.
        WordData wordData = mRecordWordData;
        Object obj = wordData.getWordObject();
        wordData.setRecordPath(ssResult.getRecordPath());
        // The overall score is cast to int, dropping any fractional part.
        wordData.setRecordScore((int) ssResult.getOverall());
        // Both the card's own view and the adapter are refreshed so the new recording path and
        // score are shown.
        if (obj instanceof WordEvaluationView) {
            ((WordEvaluationView) obj).dataSetChanged();
        }
        mWordEvaluationAdapter.notifyDataSetChanged();
    }

    /**
     * 单击事件
     */
    private View.OnClickListener mOnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            int iOne = view.getId();
            // A tap on the word sound area plays the reference sound, and a tap on the record area
            // plays back the user's recording; other ids are ignored.
            if (R.id.layout_word_sound_id == iOne) {
                playWordSound();
            } else if (R.id.layout_record_sound_id == iOne) {
                playRecordSound();
            }

        }
    };

    @Override
    protected void onResume() {
        super.onResume();
        if (null != mUserAudioPlayer) {
            mUserAudioPlayer.onResume();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (null != mUserAudioPlayer) {
            mUserAudioPlayer.onPause();
        }
        // Leaving the screen cancels an ongoing evaluation and resumes other music that
        // playRecordSound may have paused.
        cancelSSound();
        CommUtils.resumeOtherMusic(this);
    }

    @Override
    protected void onDestroy() {
        if (null != mUserAudioPlayer) {
            mUserAudioPlayer.onDestroy();
            mUserAudioPlayer = null;
        }
        super.onDestroy();
    }

    @Override
    public void finish() {
        // Resources are released in finish; the player also in onDestroy. Nulling the fields makes
        // later lifecycle calls skip them.
        super.finish();
        if (null != mUserAudioPlayer) {
            mUserAudioPlayer.onDestroy();
        }
        mUserAudioPlayer = null;

        if (null != mSSound) {
            mSSound.destroySSound();
            mSSound = null;
        }

        if (null != mMediaPlayer) {
            mMediaPlayer.release();
            mMediaPlayer = null;
        }
    }

    @Override
    public boolean handleActivityMessage(Message msg) {
        // Every message returns false.
        int iWhat = msg.what;
        if (MSG_INIT_VIEW == iWhat) {
            initView();
        } else if (2002 == iWhat) {
            // A page change stops every audio source and discards a recording of the previous word
            // still in progress; a score already on its way is stored on that word.
            mTxtCurrNum.setText(mCurrNum + "");
            stopRecordSound();
            stopWordSound();
            cancelSSound();
        } else if (2006 == iWhat) {
            startSSound();
        } else if (2007 == iWhat) {
            stopSSound();
        } else if (2008 == iWhat) {
            // obj is the SSoundResult posted by onResult.
            resultSSound((SSoundResult) msg.obj);
        } else if (2009 == iWhat) {
            cancelSSound();
        } else if (2010 == iWhat) {
            if (null != mVoiceLineView) {
                // The volume is doubled before it is drawn, so 30 becomes 60; with no volume line
                // active the update is dropped.
                mVoiceLineView.setVolume(msg.arg1 * 2);
            }
        }
        return false;
    }
}
