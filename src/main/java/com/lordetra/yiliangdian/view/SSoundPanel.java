/*
 * Drives a swipeable panel of pronunciation items: a ViewPager of item pages, a current/total
 * counter, press-and-hold recording scored by an SSound engine, playback of an item's reference
 * sound through a host-supplied OriginalSound, and playback of the user's own recording through a
 * MediaPlayer. Clicks act at once, but recording start, stop and cancel, engine results, volume
 * and page changes are posted as codes to mHandler, whose callback handles them in arrival order.
 * Starting one sound source first stops or cancels the others. Child views are looked up in init
 * after inflation, and setSSoundData must then load items before playback or recording can use
 * mCurrSSoundData.
 */
package com.lordetra.yiliangdian.view;

import android.content.Context;
import android.media.MediaPlayer;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.lordetra.yiliangdian.R;
import com.lordetra.yiliangdian.adapter.SSoundPagerAdapter;
import com.lordetra.yiliangdian.common.CommUtils;
import com.lordetra.yiliangdian.interfaceapi.OnViewClickListener;
import com.lordetra.yiliangdian.ssound.SSound;
import com.lordetra.yiliangdian.ssound.SSoundData;
import com.lordetra.yiliangdian.ssound.SSoundResult;
import com.lordetra.yiliangdian.ssound.SSoundUtils;
import com.xs.BaseSingEngine;

import java.io.IOException;
import java.util.ArrayList;

import org.json.JSONObject;

public class SSoundPanel extends RelativeLayout {
    private final String TAG = SSoundPanel.class.getSimpleName();

    /**
     * Host callback that plays or stops the reference sound for an item; the panel calls play from
     * the word-sound button, and calls stop before a recording or the user's own playback starts.
     */
    public interface OriginalSound  {
        void playOriginalSound(SSoundData ssoundData);
        void stopOriginalSound();
    }

    /**
     * Scales pages by their distance from the centre: position is clamped to [-1, 1], then scale =
     * (1 - |position|) * 0.1 + 0.9. The centred page (0) gets 1.0, a page half scrolled away (0.5)
     * gets 0.95, and a neighbour at 1 or beyond stays at 0.9.
     */
    public class LoopTransformer implements ViewPager.PageTransformer {
        private static final float MIN_SCALE = 0.9f;

        @Override
        public void transformPage(View page, float position) {
            if (position < -1) {
                position = -1;
            } else if (position > 1) {
                position = 1;
            }
            float scaleFactor = ((1-Math.abs(position))*0.1f)+MIN_SCALE;
            page.setScaleX(scaleFactor);
            page.setScaleY(scaleFactor);
        }

    }

    /**
     * Codes posted to mHandler; its callback maps each one to the start, cancel, stop, volume,
     * result or page-selected step.
     */
    private final int MSG_START    = 100;
    private final int MSG_CANCEL   = 101;
    private final int MSG_STOP     = 102;
    private final int MSG_UPDATE   = 103;
    private final int MSG_RESULT   = 104;
    private final int MSG_SELECTED = 105;

    /**
     * Plays back the user's recording; playRecordSound creates it on first use and reuses it
     * through reset, and closeSSoundPanel releases it and sets it to null.
     */
    private MediaPlayer mMediaPlayer;

    private Context mContext;
    private TextView mTxtCurrNum;
    private TextView mTxtTotalNum;
    private ViewPager mViewPager;
    private ArrayList<SSoundData> mDataList;
    private SSoundPagerAdapter mPagerAdapter;
    /**
     * 1-based number of the shown page: the ViewPager position plus 1, and the value passed to
     * setProgressInfo.
     */
    private int mCurrNum;
    private SSound mSSound;
    /**
     * Time of the record button's ACTION_DOWN in milliseconds; 0 means no press is in progress, so
     * an ACTION_UP without a counted press does nothing.
     */
    private long mPressTime;
    private SSound.OnSSoundPermissionsCheck mCheck;

    private OnViewClickListener mOnViewClickListener;
    private SSoundData mCurrSSoundData;
    /**
     * Item view taken from the tag of the last pressed record button; it shows the volume line and
     * receives the score result.
     */
    private SSoundItemView mSSoundItemView;
    private OriginalSound mOriginalSound;

    /**
     * Handles taps on item pages, returning early when CommUtils.isFastClick reports a fast click,
     * then dispatching by view id.
     */
    private View.OnClickListener mOnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            int id = v.getId();

            if (CommUtils.isFastClick()) {
                return;
            }

            if (R.id.layout_word_sound_id == id) {
                playWordSound();
            } else if (R.id.layout_ssound_result_id == id) {
                playRecordSound();
            } else if (R.id.image_button_soundback_id == id) {
                if (null != mOnViewClickListener) {
                    mOnViewClickListener.onClick(v, mCurrSSoundData);
                }
            }
        }
    };

    /**
     * Press-and-hold recording on the record button. ACTION_DOWN starts a take only when the
     * engine exists and then returns true to keep receiving the gesture; on ACTION_UP the hold
     * time decides between stop and cancel.
     */
    private View.OnTouchListener mOnTouchListener = new View.OnTouchListener() {
        @Override
        public boolean onTouch(View v, MotionEvent event) {
            if (R.id.image_button_record_id != v.getId()) {
                return false;
            }

            if (event.getAction() == MotionEvent.ACTION_DOWN) {
                v.setPressed(true);
                if (null != mSSound) {
                    Object obj = v.getTag();
                    if (null != obj && obj instanceof SSoundItemView) {
                        mSSoundItemView = ((SSoundItemView)obj);
                        mSSoundItemView.setVoiceLineVisibility(View.VISIBLE);
                    }

                    mPressTime = System.currentTimeMillis();
                    sendEmptyMessage(MSG_START);

                    return true;
                } else {
                    // With no engine, dispToastInfo falls back to its fixed default text.
                    dispToastInfo("");
                }
            } else if (MotionEvent.ACTION_UP == event.getAction()) {
                v.setPressed(false);
                // No timed press is pending, for example because the gesture was already
                // cancelled.
                if (0 == mPressTime) {
                    return true;
                }
                // Holds under 1000 ms are discarded: a 700 ms hold shows a warning and posts
                // MSG_CANCEL, while a 1500 ms hold posts MSG_STOP.
                if (1000 > System.currentTimeMillis() - mPressTime) {
                    dispToastInfo("录音时间太短");
                    sendEmptyMessage(MSG_CANCEL);
                } else {
                    sendEmptyMessage(MSG_STOP);
                }

                mPressTime = 0;
            } else if (MotionEvent.ACTION_CANCEL == event.getAction()) {
                mPressTime = 0;
                v.setPressed(false);
                sendEmptyMessage(MSG_CANCEL);
            }

            return false;
        }
    };

    /**
     * All three constructors do the same setup: fields are cleared, the counter starts at 1, and
     * only the context is kept; child views are not looked up until onFinishInflate.
     */
    public SSoundPanel(Context context) {
        super(context);

        mDataList      = null;
        mViewPager     = null;
        mPagerAdapter = null;

        mContext    = null;
        mSSound    = null;
        mPressTime = 0;
        mCurrNum   = 1;

        mContext = context;
    }

    public SSoundPanel(Context context, AttributeSet attrs) {
        super(context, attrs);

        mDataList      = null;
        mViewPager     = null;
        mPagerAdapter = null;

        mContext    = null;
        mSSound    = null;
        mPressTime = 0;
        mCurrNum   = 1;

        mContext = context;
    }

    public SSoundPanel(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        mDataList      = null;
        mViewPager     = null;
        mPagerAdapter = null;

        mContext    = null;
        mSSound    = null;
        mPressTime = 0;
        mCurrNum   = 1;

        mContext = context;
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();

        // Runs here because the children from the layout exist only once inflation has finished.
        init();
    }

    /**
     * Takes the 1-based page number, so currNum 1 shows item index 0. With no data nothing
     * changes, and mCurrSSoundData keeps its old value.
     */
    private void setProgressInfo(int currNum) {
        if (null != mDataList && mDataList.size() > 0) {
            mTxtCurrNum.setText("" + currNum);
            mTxtTotalNum.setText("" + mDataList.size());

            mCurrSSoundData = mDataList.get(currNum - 1);
        }
    }

    private void init() {
        ImageButton imageButton = (ImageButton) findViewById(R.id.image_button_soundback_id);
        imageButton.setOnClickListener(mOnClickListener);

        mTxtCurrNum  = ((TextView) findViewById(R.id.text_view_curr_num_id));
        mTxtTotalNum = ((TextView) findViewById(R.id.text_view_total_num_id));

        mViewPager = ((ViewPager) findViewById(R.id.view_pager_id));
        // Keeps three pages on each side of the current one alive, so the scaled neighbours are
        // already built when the user swipes.
        mViewPager.setOffscreenPageLimit(3);
        mViewPager.setPageTransformer(false, new LoopTransformer());
        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Converts the 0-based position to the counter's 1-based number; the counter
                // update and the sound stops run later, when mHandler handles MSG_SELECTED.
                mCurrNum = position + 1;
                sendEmptyMessage(MSG_SELECTED);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        // Does nothing until setSSoundData supplies a list, because mDataList is still null here.
        setProgressInfo(mCurrNum);

        mSSound = new SSound(mContext, CommUtils.getCurApplication().getSSoundUserId());
        mSSound.initSSound(false, new BaseSingEngine.ResultListener() {
            @Override
            public void onBegin() {

            }

            @Override
            public void onRecordLengthOut() {

            }

            @Override
            public void onRecordingBuffer(byte[] bytes, int i) {

            }

            @Override
            public void onFrontVadTimeOut() {

            }

            @Override
            public void onBackVadTimeOut() {

            }

            // The result is parsed here, but it is applied to the recorded item only when
            // MSG_RESULT is handled.
            @Override
            public void onResult(JSONObject jsonObject) {
                SSoundResult result = SSoundUtils.getSSoundResult(mContext, jsonObject.toString());

                // Posting through mHandler moves the handling of the result onto the looper of the
                // thread that built this panel.
                Message msg = new Message();
                msg.what = MSG_RESULT;
                msg.obj  = result;

                sendMessage(msg);
            }

            @Override
            public void onEnd(int i, String s) {

            }

            @Override
            public void onReady() {

            }

            @Override
            public void onUpdateVolume(int volume) {
                // The volume travels in arg1, and the MSG_UPDATE handler doubles it before it
                // reaches the item view's line.
                Message msg = new Message();
                msg.what     = MSG_UPDATE;
                msg.arg1     = volume;

                sendMessage(msg);
            }

            @Override
            public void onPlayCompeleted() {

            }

            @Override
            public void onRecordStop() {

            }
        }, new BaseSingEngine.AudioErrorCallback() {
            @Override
            public void onAudioError(int i) {
                dispToastInfo("录音失败");
            }
        });
    }

    public void setOriginalSound(OriginalSound originalSound) {
        mOriginalSound = originalSound;
    }

    /**
     * Stops each sound source in turn: cancels and then stops the engine, stops playback and
     * releases the MediaPlayer (playRecordSound builds a new one if it is needed later), and stops
     * the reference sound.
     */
    public void closeSSoundPanel() {
        cancelSSound();
        stopSSound();
        stopRecordSound();
        if (null != mMediaPlayer) {
            mMediaPlayer.release();
            mMediaPlayer = null;
        }
        stopWordSound();
    }

    public void setSSoundPermissionsCheck(SSound.OnSSoundPermissionsCheck check) {
        mCheck = check;
    }

    /**
     * Copies the given items into a new list, so later changes to the caller's list do not reach
     * the pager; null or empty input gives an empty pager. Each call builds a new adapter and
     * resets the counter to item 1.
     */
    public void setSSoundData(ArrayList<SSoundData> mDataList) {
        this.mDataList = new ArrayList<>();
        if (mDataList != null && mDataList.size() > 0) {
            for (SSoundData data : mDataList) {
                this.mDataList.add(data);
            }
        }

        mPagerAdapter = new SSoundPagerAdapter(this.mDataList, mOnClickListener, mOnTouchListener);
        mViewPager.setAdapter(mPagerAdapter);

        mCurrNum = 1;
        setProgressInfo(mCurrNum);
    }

    /**
     * index is 0-based, like ViewPager positions; an index past the end, or having no data, is
     * ignored. Moving to a different page then fires onPageSelected.
     */
    public void setSSoundIndex(int index) {
        if (null == mDataList || index >= mDataList.size()) {
            return;
        }

        mViewPager.setCurrentItem(index);
    }

    public void setOnViewClickListener(OnViewClickListener onViewClickListener) {
        mOnViewClickListener = onViewClickListener;
    }

    private void dispToastInfo(String info) {
        // A null or empty info shows a fixed default message instead.
        ToastInfo.showToastInfo(mContext, TextUtils.isEmpty(info) ? "你还不是会员，暂时不能使用此功能。" : info, Toast.LENGTH_SHORT);
    }

    private void sendEmptyMessage(int id) {
        mHandler.sendEmptyMessage(id);
    }

    private void sendMessage(Message msg) {
        mHandler.sendMessage(msg);
    }

    private void stopWordSound() {
        if (null != mOriginalSound) {
            mOriginalSound.stopOriginalSound();
        }
    }

    /**
     * Cancels any take and stops the user's playback first, then asks the host to play the current
     * item's reference sound.
     */
    private void playWordSound() {
        cancelSSound();
        stopRecordSound();

        if (null != mOriginalSound) {
            mOriginalSound.playOriginalSound(mCurrSSoundData);
        }
    }

    private void stopRecordSound() {
        if (null != mMediaPlayer) {
            mMediaPlayer.stop();
        }
    }

    /**
     * Needs a stored record path on the current item; without one it returns before touching any
     * other sound.
     */
    private void playRecordSound() {
        if (null == mCurrSSoundData) {
            return;
        }
        String path = mCurrSSoundData.getResultVoice();
        if (TextUtils.isEmpty(path)) {
            return;
        }

        cancelSSound();
        stopWordSound();

        // Other audio is paused for this playback and resumed on completion, or when setting the
        // source fails.
        CommUtils.pauseOtherMusic(mContext);
        if (null == mMediaPlayer) {
            mMediaPlayer = new MediaPlayer();
        }
        try {
            // reset puts the reused player back in its idle state, which setDataSource requires.
            mMediaPlayer.reset();
            mMediaPlayer.setDataSource(path);
            // Preparation is asynchronous; playback starts in the prepared callback.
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
                    CommUtils.resumeOtherMusic(mContext);
                }
            });
        } catch (IOException e) {
            e.printStackTrace();
            CommUtils.resumeOtherMusic(mContext);
            dispToastInfo("播放失败");
        }
    }

    /**
     * Stops both playback sources and cancels any running take before starting a new one for the
     * current item's text, and resets the item view's volume line to 0. Needs mCurrSSoundData,
     * which is set only after data has been loaded.
     */
    private void startSSound() {
        stopWordSound();
        stopRecordSound();

        if (null != mSSound) {
            mSSound.cancelSSound();
            if (null != mSSoundItemView) {
                mSSoundItemView.setVoiceLineVolume(0);
            }

            // The permission check is applied again on every start, so a check set after init is
            // still used.
            mSSound.setOnSSoundPermissionsCheck(mCheck);
            mSSound.startSSound(mCurrSSoundData.getTextInfo());
        }
    }

    /**
     * Used for holds of at least 1000 ms, where cancelSSound handles shorter ones; both hide the
     * pressed item's volume line.
     */
    private void stopSSound() {
        if (null != mSSound) {
            mSSound.stopSSound();
            if (null != mSSoundItemView) {
                mSSoundItemView.setVoiceLineVisibility(View.INVISIBLE);
            }
        }
    }

    private void cancelSSound() {
        if (null != mSSound) {
            mSSound.cancelSSound();
            if (null != mSSoundItemView) {
                mSSoundItemView.setVoiceLineVisibility(View.INVISIBLE);
            }
        }
    }

    /**
     * The record path and overall score go to the recorded item, which the pressed item view
     * stores on its own data; the current item may be another page by the time the result
     * arrives. playRecordSound needs that path.
     */
    private void resultSSound(SSoundResult result) {
        if (null != mSSoundItemView) {
            mSSoundItemView.setSSoundResult(result);
            mSSoundItemView.changeItemView();
        } else {
            mCurrSSoundData.setResultVoice(result.getRecordPath());
            mCurrSSoundData.setResultScore(result.getOverall());
        }
    }

    /**
     * Created in a field initializer, so it binds to the looper of the thread that builds the
     * panel, and every posted code runs there in order. Returning false also lets the Handler's
     * own handleMessage run.
     */
    private Handler mHandler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            int what = msg.what;
            if (MSG_SELECTED == what) {

                // A page change refreshes the counter and the current item, then silences all
                // sound so that nothing from the old page keeps playing or recording.
                setProgressInfo(mCurrNum);
                stopRecordSound();
                stopWordSound();
                cancelSSound();
            } else if (MSG_START == what) {
                startSSound();
            } else if (MSG_STOP == what) {
                stopSSound();
            } else if (MSG_RESULT == what) {
                resultSSound((SSoundResult) msg.obj);
            } else if (MSG_CANCEL == what) {
                cancelSSound();
            } else if (MSG_UPDATE == what) {
                // No item has been pressed yet, so there is no line to update.
                if (null == mSSoundItemView) {
                    return false;
                }

                // The engine volume is doubled for the line; for example, 20 becomes 40.
                mSSoundItemView.setVoiceLineVolume(msg.arg1 * 2);
            }
            return false;
        }
    });
}
