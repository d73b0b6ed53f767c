/*
 * Downloads and parses a lesson's audio description, then lists its audio items and plays them
 * through one shared player with previous/next buttons and an optional synced lyric (text) panel.
 * getIntentInfo fetches the XML through either the encrypted path or DownLoadInputStream, and
 * parserAudioClass stores the AudioClass and posts MSG_INIT_VIEW so that initView runs from
 * handleActivityMessage. Every item selection goes through setPlayerUrl, which checks isCanStudy,
 * loads the audio and .lrc URLs, updates the selection and button states, and reports whether
 * playback may begin. mNeedStartPlay marks that a URL is loaded but the play button still has to
 * start it. Study time is started in initView and reported in finish.
 */
package com.lordetra.yiliangdian.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import chuangyuan.ycj.videolibrary.listener.VideoInfoListener;
import chuangyuan.ycj.videolibrary.utils.AnimUtils;

import com.lordetra.yiliangdian.R;
import com.lordetra.yiliangdian.adapter.BookUnitsListAdapter;
import com.lordetra.yiliangdian.audio.AudioClass;
import com.lordetra.yiliangdian.audio.XmlParserAudioClass;
import com.lordetra.yiliangdian.common.CommUtils;
import com.lordetra.yiliangdian.common.FileUtils;
import com.lordetra.yiliangdian.common.RecordItem;
import com.lordetra.yiliangdian.download.DownLoadInputStream;
import com.lordetra.yiliangdian.engine.EngineInputStream;
import com.lordetra.yiliangdian.interfaceapi.OnListViewGetAble;
import com.lordetra.yiliangdian.interfaceapi.ResultListener;
import com.lordetra.yiliangdian.user.UserInfo;
import com.lordetra.yiliangdian.view.LrcView;
import com.lordetra.yiliangdian.view.ToastInfo;
import com.lordetra.yiliangdian.view.UserAudioPlayer;
import com.google.android.exoplayer2.ExoPlaybackException;
import com.google.android.exoplayer2.ui.PlayerControlView;

import java.io.InputStream;

/**
 * 每课的音频播放界面，支持文字切换
 */

public class BookAudioActivity extends BaseActivity {

    private final String TAG = BookAudioActivity.class.getSimpleName();

    private ListView mListView;
    private BookUnitsListAdapter mBookUnitsAdapter;

    private PlayerControlView mPlayerControlView;
    private UserAudioPlayer mUserAudioPlayer;
    private View mPlayBtn;
    private View mPauseBtn;
    private View mPreviousBtn;
    private View mNextBtn;
    private View mWenZiBtn;
    private LrcView mLrcView;
    private View mLrcViewParent;

    private AudioClass mAudioClass;
    private XmlParserAudioClass mXmlParserAudioClass;

    private boolean mNeedStartPlay;  // 设置为true的话，说明已经有要播放的url了，现在就是要手动启动。

    /**
     * Read from the IS_FREE extra; when true every index passes isCanStudy, whatever the VIP
     * status.
     */
    private boolean mIsFree;
    /**
     * Read from the BOOK_ENCRYPT extra; picks the FileUtils/EngineInputStream branch instead of
     * the plain DownLoadInputStream branch in getIntentInfo.
     */
    private boolean mIsEncrypt;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bookaudio);
        initActionBar(-1, "", R.drawable.btn_back_selector, -1);
        mPlayerControlView = (PlayerControlView) findViewById(R.id.player_control_view_id);
        mUserAudioPlayer = new UserAudioPlayer(this, mPlayerControlView);
        // The player's own play click starts playback directly and leaves mNeedStartPlay
        // untouched.
        mUserAudioPlayer.setOnPlayClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mUserAudioPlayer.startPlayer();
            }
        });

        mUserAudioPlayer.addVideoInfoListener(new VideoInfoListener() {
            @Override
            public void onPlayStart(long allPlayTime) {

            }

            @Override
            public void onLoadingChanged() {

            }

            @Override
            public void onPlayerError(@Nullable ExoPlaybackException error) {

            }

            @Override
            public void isPlaying(boolean playing) {

            }

            @Override
            public void onPlayEnd() {
                // On track end, move to the next item if it is allowed by posting message 2002,
                // which handleActivityMessage turns into setPlayerUrl plus playAudio. If the next
                // item is locked, item 0 is loaded instead, which isCanStudy always allows, but it
                // is not played; mNeedStartPlay makes the play button start it. A -1 from
                // getNextPosition does nothing.
                int nextP = mBookUnitsAdapter.getNextPosition();
                if (-1 != nextP) {
                    if (isCanStudy(nextP + "")) {
                        Message msg = new Message();
                        msg.what = 2002;
                        msg.arg1 = nextP;
                        sendMessage(msg);
                    } else {
                        mNeedStartPlay = true;
                        setPlayerUrl(0);
                    }
                }
            }
        });

        mUserAudioPlayer.setUpdateProgressListener(new AnimUtils.UpdateProgressListener() {
            @Override
            public void updateProgress(long position, long bufferedPosition, long duration) {

            }
        });
        // getBtn looks up buttons inside mPlayerControlView, so it must run after that view is
        // found; the text button is wired later in initView, once data exists.
        getBtn();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Passing a null url makes getIntentInfo read BOOK_URL from the new intent.
        getIntentInfo(intent, null);
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        if (null != mUserAudioPlayer) {
            // finish also releases and nulls the player, so this null check keeps it from being
            // destroyed twice.
            mUserAudioPlayer.onDestroy();
            mUserAudioPlayer = null;
        }
        super.onDestroy();
    }

    @Override
    public void finish() {
        // Ends the lyric view, reports study time from getTime (reset in initView) for the current
        // class, and releases the player; once the player is null, setPlayerUrl returns false.
        super.finish();
        if (null != mLrcView) {
            mLrcView.setLRCViewEnd();
        }
        if (null != mAudioClass) {
            CommUtils.onStudyEnd(mContext, mAudioClass.getIndexNum(), getTime());
        }
        if (null != mUserAudioPlayer) {
            mUserAudioPlayer.onDestroy();
            mUserAudioPlayer = null;
        }
    }

    @Override
    public boolean handleActivityMessage(Message msg) {
        // MSG_INIT_VIEW comes from parserAudioClass, 2002 from onPlayEnd with the position in
        // arg1, and MSG_RELOAD carries an Intent in obj; every branch returns false.
        if (MSG_INIT_VIEW == msg.what) {
            initView();
        } else if (2002 == msg.what) {
            if (setPlayerUrl(msg.arg1)) {
                playAudio();
            }
        } else if (MSG_RELOAD == msg.what) {
            Intent newIntent = (Intent) msg.obj;
            getIntentInfo(newIntent, null);
        } else if (2010 == msg.what) {
            if (null != mBookUnitsAdapter) {
                mBookUnitsAdapter.notifyDataSetChanged();
            }
        }
        return false;
    }

    @Override
    public void getIntentInfo(Intent intent, String url) {
        // A non-empty url argument takes precedence over the BOOK_URL extra.
        if (TextUtils.isEmpty(url)) {
            url = intent.getStringExtra("BOOK_URL");
        }
        mIsFree = intent.getBooleanExtra("IS_FREE", false);
        mIsEncrypt = intent.getBooleanExtra("BOOK_ENCRYPT", false);
        // The free and encrypt flags are updated even when loading stops here.
        if (TextUtils.isEmpty(url) || mIsNetWorkError) {
            return;
        }
        if (mIsEncrypt) {
            // For encrypted books the result is a String handed to EngineInputStream. The stream
            // is closed after parsing, and any exception is printed and reported as a failure.
            FileUtils.getXXXXData(this, "/", url, new ResultListener() {
                @Override
                public void onSuccess(Object result) {
                    try {
                        InputStream inputStream = new EngineInputStream(BookAudioActivity.this,
                                (String) result, null);
                        parserAudioClass(inputStream);
                        inputStream.close();
                    } catch (Exception e) {
                        e.printStackTrace();
                        sendEmptyMessage(MSG_GETDATA_ERROR);
                    }
                }

                @Override
                public void onFailure(Object result, String msg) {
                    sendEmptyMessage(MSG_GETDATA_ERROR);
                }
            });
        } else {
            new DownLoadInputStream(this, true, url, new ResultListener() {
                @Override
                public void onSuccess(Object result) {
                    parserAudioClass((InputStream) result);
                }

                @Override
                public void onFailure(Object result, String msg) {
                    sendEmptyMessage(MSG_GETDATA_ERROR);
                }
            });
        }
    }

    @Override
    public boolean isCanStudy(Object param) {
        if (param instanceof String) {
            // The index arrives as a decimal String: "0" is always allowed, and "3" only when free
            // or VIP; a non-String returns false, and a non-numeric string makes parseInt throw
            // NumberFormatException.
            int selectIndex = Integer.parseInt(param.toString());
            return mIsFree || UserInfo.getIsVIP() || 0 == selectIndex;
        }
        return false;
    }

    @Override
    public void dealWithCannotStudy() {
        sendEmptyMessage(3008);
    }

    private void getBtn() {
        mPlayBtn = mPlayerControlView.findViewById(R.id.exo_play);
        mPlayBtn.setOnClickListener(mOnClickListener);

        mPauseBtn = mPlayerControlView.findViewById(R.id.exo_pause);
        mPauseBtn.setOnClickListener(mOnClickListener);
        mPreviousBtn = mPlayerControlView.findViewById(R.id.image_button_previous_id);
        mPreviousBtn.setOnClickListener(mOnClickListener);
        mNextBtn = mPlayerControlView.findViewById(R.id.image_button_next_id);
        mNextBtn.setOnClickListener(mOnClickListener);
    }

    /**
     * Parsing does not touch views; success posts MSG_INIT_VIEW, while a null result or a parser
     * error posts MSG_GETDATA_ERROR.
     */
    private void parserAudioClass(InputStream inputStream) {
        mXmlParserAudioClass = new XmlParserAudioClass(this, inputStream);
        AudioClass audioClass = mXmlParserAudioClass.getAudioClass();
        Log.e(TAG, audioClass + ", " + mXmlParserAudioClass.isError());
        if (null != audioClass && !mXmlParserAudioClass.isError()) {
            mAudioClass = audioClass;
            sendEmptyMessage(MSG_INIT_VIEW);
        } else {
            sendEmptyMessage(MSG_GETDATA_ERROR);
        }
    }

    private void initView() {
        // Starts the timer that finish later reads through getTime.
        resetTime();
        CommUtils.onStudyStart(mContext, mAudioClass.getIndexNum());
        setTitleInfo(mAudioClass.getName());
        mWenZiBtn = findViewById(R.id.layout_wenzi_id);
        mWenZiBtn.setOnClickListener(mOnClickListener);
        // The text button is hidden when the lesson's text-show value is "None",
        // case-insensitively.
        if ("None".equalsIgnoreCase(mAudioClass.getTextShow())) {
            mWenZiBtn.setVisibility(View.GONE);
        }
        mLrcViewParent = findViewById(R.id.layout_lrc_view_id);
        // The lyric panel starts hidden and is toggled by mWenZiBtn or closed by back.
        mLrcViewParent.setVisibility(View.GONE);
        mLrcView = (LrcView) findViewById(R.id.lrc_view_id);
        mLrcView.setOnLRCViewListener(mOnLRCViewListener);
        mListView = (ListView) findViewById(R.id.list_view_book_units_id);
        mBookUnitsAdapter = new BookUnitsListAdapter(mContext, mAudioClass.getRecordItems(), R.layout.item_bookunits,
                R.id.image_view_ic_item_id, new int[]{R.mipmap.ic_audio, R.mipmap.ic_audio_selected, R.mipmap.ic_audio_disable},
                R.id.text_view_item_name_id, -1);
        // Row enablement uses the same isCanStudy rule that setPlayerUrl applies to playback.
        mBookUnitsAdapter.setOnListViewGetAble(new OnListViewGetAble() {
            @Override
            public boolean isEnable(int index, Object item) {
                return isCanStudy(index + "");
            }
        });
        mListView.setAdapter(mBookUnitsAdapter);
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // When the item is locked, setPlayerUrl has already paused the player and called
                // dealWithCannotStudy; item 0 is then loaded without playing.
                if (setPlayerUrl(position)) {
                    playAudio();
                } else {
                    mNeedStartPlay = true;
                    setPlayerUrl(0);
                }
            }
        });
        // The first item is loaded but not played, and mNeedStartPlay makes the first play press
        // call startPlayer; an empty list leaves the player without a URL.
        if (mBookUnitsAdapter.getCount() > 0) {
            setPlayerUrl(0);
            mNeedStartPlay = true;
        }
    }

    /**
     * Returns false without any effect once the player is released. A locked position returns
     * false after pausing and calling dealWithCannotStudy, leaving the selection unchanged.
     */
    private boolean setPlayerUrl(int position) {
        if (null == mUserAudioPlayer) {
            return false;
        }
        if (isCanStudy(position + "")) {
            RecordItem recordItem = (RecordItem) mBookUnitsAdapter.getItem(position);
            mPlayerControlView.setTitle(recordItem.getName());
            // The item path is appended to the class's base path, e.g. "audio/" + "unit1.MP3"
            // gives "audio/unit1.MP3".
            String url = mAudioClass.getUrlPath() + recordItem.getPath();
            mUserAudioPlayer.setUserPlayerData(url, CommUtils.getFileSize(recordItem.getSize()));
            mUserAudioPlayer.setPlayUri(url);
            mBookUnitsAdapter.setSelectPosition(position);
            mBookUnitsAdapter.notifyDataSetChanged();
            // The lyric URL swaps ".mp3" or ".MP3" for ".lrc", so the example becomes
            // "audio/unit1.lrc"; replace changes every occurrence in the string, not only the
            // extension.
            String lrcUrl = (mAudioClass.getUrlPath() + recordItem.getPath()).replace(".mp3", ".lrc");
            lrcUrl = lrcUrl.replace(".MP3", ".lrc");
            mLrcView.setLrcUrl(lrcUrl);
            // Previous is disabled only at position 0; with 5 items, next stays enabled at
            // position 3 (4 > 3) and is disabled at position 4.
            CommUtils.setViewEnabled(0 != position, mPreviousBtn);
            CommUtils.setViewEnabled(mBookUnitsAdapter.getCount() - 1 > position, mNextBtn);
            return true;
        } else {
            mUserAudioPlayer.setStartOrPause(false);
            dealWithCannotStudy();
            return false;
        }
    }

    private void playAudio() {
        mUserAudioPlayer.playUserPlayer();
    }

    @Override
    public void onBackPressed() {
        if (null != mLrcViewParent && View.VISIBLE == mLrcViewParent.getVisibility()) {
            mLrcViewParent.setVisibility(View.GONE);
            mWenZiBtn.setSelected(false);
        } else {
            super.onBackPressed();
        }
    }

    /**
     * One listener serves all buttons and dispatches by view identity.
     */
    private View.OnClickListener mOnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (v == mPlayBtn) {
                // The first play after a load calls startPlayer and clears the flag; later presses
                // resume with setStartOrPause(true). The play and pause buttons swap visibility by
                // hand.
                if (mNeedStartPlay) {
                    mUserAudioPlayer.startPlayer();
                    mNeedStartPlay = false;
                } else {
                    mUserAudioPlayer.setStartOrPause(true);
                }
                mPlayBtn.setVisibility(View.GONE);
                mPauseBtn.setVisibility(View.VISIBLE);
            } else if (v == mPauseBtn) {
                mUserAudioPlayer.setStartOrPause(false);
                mPauseBtn.setVisibility(View.GONE);
                mPlayBtn.setVisibility(View.VISIBLE);
            } else if (v == mPreviousBtn) {
                if (null != mBookUnitsAdapter) {
                    // Unlike next, a locked previous item has no fallback to item 0.
                    int previousP = mBookUnitsAdapter.getPreviousPosition();
                    if (-1 != previousP) {
                        if (setPlayerUrl(previousP)) {
                            playAudio();
                        }
                    }
                }
            } else if (v == mNextBtn) {
                if (null != mBookUnitsAdapter) {
                    int nextP = mBookUnitsAdapter.getNextPosition();
                    if (-1 != nextP) {
                        if (setPlayerUrl(nextP)) {
                            playAudio();
                        } else {
                            mNeedStartPlay = true;
                            setPlayerUrl(0);
                        }
                    }
                }
            } else if (v == mWenZiBtn) {
                if (mWenZiBtn.isSelected()) {
                    mWenZiBtn.setSelected(false);
                    mLrcViewParent.setVisibility(View.GONE);
                } else {
                    // The text panel opens only once the player reports a positive duration,
                    // meaning audio is loaded; otherwise a toast is shown.
                    if (null != mUserAudioPlayer && 0 < mUserAudioPlayer.getDuration()) {
                        mWenZiBtn.setSelected(true);
                        mLrcViewParent.setVisibility(View.VISIBLE);
                    } else {
                        ToastInfo.showToastInfo(BookAudioActivity.this, R.string.select_audio_first, 0);
                    }
                }
            }
        }
    };

    private LrcView.OnLRCViewListener mOnLRCViewListener = new LrcView.OnLRCViewListener() {
        @Override
        public int getCurrentPosition() {
            // Reports -1 while the duration is not positive, 0 once the player is released, and
            // otherwise the player position cast to int.
            if (null != mUserAudioPlayer) {
                long count = mUserAudioPlayer.getDuration();
                if (0 < count) {
                    return (int) mUserAudioPlayer.getCurrentPosition();
                } else {
                    return -1;
                }
            }
            return 0;
        }
    };
}
