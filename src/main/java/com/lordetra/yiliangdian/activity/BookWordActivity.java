/*
 * Loads a book's word catalog from the URL in the launching intent, then shows one unit's words
 * with a pop-up unit picker and three modes: study, evaluation and listen. Study and evaluation
 * hand the chosen words to other screens through WordComm's static state. Listen mode is a message
 * loop on the activity's handler: 2011 plays the selected word, the player's end callback sends
 * 2007 to start a countdown, and 2010 ticks every PER_INTERVAL ms until the interval is done, then
 * the next word is selected and 2011 is sent again. Taps go through one listener that turns them
 * into message 2002 carrying the view id, so an open unit list can finish hiding first. Pending
 * 2007, 2010 and 2011 messages are cleared on every unit switch, pause, stop, tap on a word and on
 * finish, so a stale step cannot advance the loop.
 */
package com.lordetra.yiliangdian.activity;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v4.view.ViewPropertyAnimatorListener;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import chuangyuan.ycj.videolibrary.listener.VideoInfoListener;

import com.lordetra.yiliangdian.R;
import com.lordetra.yiliangdian.adapter.NameListAdapter;
import com.lordetra.yiliangdian.adapter.WordUnitsListAdapter;
import com.lordetra.yiliangdian.common.AnimUtils;
import com.lordetra.yiliangdian.common.CommItem;
import com.lordetra.yiliangdian.common.CommUtils;
import com.lordetra.yiliangdian.common.NameAndValue;
import com.lordetra.yiliangdian.download.DownLoadInputStream;
import com.lordetra.yiliangdian.interfaceapi.ResultListener;
import com.lordetra.yiliangdian.user.UserInfo;
import com.lordetra.yiliangdian.view.DialogView;
import com.lordetra.yiliangdian.view.UserAudioPlayer;
import com.lordetra.yiliangdian.word.WordClass;
import com.lordetra.yiliangdian.word.WordComm;
import com.lordetra.yiliangdian.word.WordData;
import com.lordetra.yiliangdian.word.XmlParserWordClass;
import com.lordetra.yiliangdian.word.XmlParserWordData;
import com.google.android.exoplayer2.ExoPlaybackException;
import com.google.android.exoplayer2.ui.PlayerControlView;

import java.io.InputStream;
import java.util.ArrayList;

/**
 * 课本单词学习的主界面Activity；
 * 判断学习权限，如果没有权限，则发送消息进行处理；
 */
public class BookWordActivity extends BaseActivity {
    private final String TAG = BookWordActivity.class.getSimpleName();
    private PlayerControlView mPlayerControlView;
    private ListView mListView, mNameListView;
    private TextView mTextViewUnitName, mTextViewInterval;
    private NameListAdapter mNameListAdapter;
    private ImageView mImageViewRow;
    /**
     * Parsed catalog, set only after a successful parse; initView and setDisplayIndex dereference
     * it, so they may run only after MSG_INIT_VIEW.
     */
    private WordClass mWordClass;
    private XmlParserWordClass mXmlParserWordClass;
    private WordUnitsListAdapter mWordUnitsListAdapter;
    /**
     * Text colors handed to each word list adapter for normal and selected items.
     */
    private int mSelectedColor, mNameColor;
    private UserAudioPlayer mUserAudioPlayer;
    private DialogView mDialogView;
    private RelativeLayout mLayoutNormal, mLayoutListen;
    private View mViewCover;
    /**
     * Interval settings dialog; it is null whenever no dialog is open, because its dismiss
     * listener clears it.
     */
    private Dialog mIntervalDialog;
    /**
     * These are looked up only in initListenLayout, so they stay null until listen mode is first
     * entered.
     */
    private Button mButtonStart, mButtonPause;
    /**
     * Length of one countdown tick in milliseconds; an interval of mListenInterval seconds becomes
     * mListenInterval * 1000 / PER_INTERVAL ticks, e.g. 5 s gives 100 ticks.
     */
    private final int PER_INTERVAL = 50;
    /**
     * Loaded from the LISTEN_INTERVAL preference and changed only in steps of 5, kept within 5 to
     * 120 by the settings dialog.
     */
    private int mListenInterval = 5; // 听单词的间隔（秒）
    /**
     * Word being played; replaced by the parsed result when its data first has to be downloaded.
     */
    private WordData mWordData;
    /**
     * Ticks elapsed in the current countdown; 2007 resets it to 0 and each 2010 adds one.
     */
    private int mProgressValue;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bookword);
        initActionBar(-1, "", R.drawable.btn_back_selector, -1);
        mPlayerControlView = (PlayerControlView) findViewById(R.id.player_control_view_id);
        // The player exists from onCreate, before any data loads, so onResume and onPause can
        // reach it; their null checks cover the time after finish or onDestroy has released it.
        mUserAudioPlayer = new UserAudioPlayer(this, mPlayerControlView);
        mNameColor = getResources().getColor(R.color.text_view_color);
        mSelectedColor = getResources().getColor(R.color.black);
        // Only the end-of-playback event drives the listen loop; the other callbacks do nothing.
        mUserAudioPlayer.addVideoInfoListener(new VideoInfoListener() {
            @Override
            public void onLoadingChanged() {
            }

            @Override
            public void onPlayerError(@Nullable ExoPlaybackException e) {
            }

            @Override
            public void onPlayStart(long duration) {
            }

            @Override
            public void onPlayEnd() {
                // Pending ticks and countdown starts are dropped before a fresh countdown is
                // queued, so two countdowns never run side by side.
                removeMessages(2010);
                removeMessages(2007);
                sendEmptyMessage(2007); // 播放结束，开始间隔计时
            }

            @Override
            public void isPlaying(boolean isPlaying) {
            }
        });
    }

    @Override
    public boolean isCanStudy(Object userInfo) {
        // Study is allowed only when the value is a String holding an integer and either the user
        // is a VIP or that integer is 0. setDisplayIndex passes the unit index as text, so a
        // non-VIP user can open only unit 0. Any non-String value is refused, and a non-numeric
        // string makes parseInt throw NumberFormatException.
        boolean userType = false;
        if (userInfo instanceof String) {
            int type = Integer.parseInt(userInfo.toString());
            userType = UserInfo.getIsVIP() || 0 == type;
        }
        return userType;
    }

    @Override
    public void dealWithCannotStudy() {
        sendEmptyMessage(3008);
    }

    @Override
    public void getIntentInfo(Intent intent, String url) {
        // The book address comes from the BOOK_URL extra; the url parameter is not read.
        String bookUrl = intent.getStringExtra("BOOK_URL");
        new DownLoadInputStream(this, true, bookUrl, new ResultListener() {
            @Override
            public void onSuccess(Object o) {
                // When o is null or not an InputStream, no message is sent and the screen stays
                // unchanged. mWordClass is replaced only on a good parse; a parse flagged by
                // isError reports MSG_GETDATA_ERROR even if it produced a class.
                if (null != o && o instanceof InputStream) {
                    mXmlParserWordClass = new XmlParserWordClass(BookWordActivity.this, (InputStream) o);
                    WordClass wordClass = mXmlParserWordClass.getWordClass();
                    if (null == wordClass || mXmlParserWordClass.isError()) {
                        sendEmptyMessage(MSG_GETDATA_ERROR);
                    } else {
                        mWordClass = wordClass;
                        sendEmptyMessage(MSG_INIT_VIEW);
                    }
                }
            }

            @Override
            public void onFailure(Object o, String result) {
                sendEmptyMessage(MSG_GETDATA_ERROR);
            }
        });
    }

    private void displayStartButton() {
        // Does nothing until initListenLayout has looked up the buttons.
        if (null != mButtonStart) {
            mButtonPause.setVisibility(View.GONE);
            mButtonStart.setVisibility(View.VISIBLE);
        }
    }

    private void displayPauseButton() {
        if (null != mButtonPause) {
            mButtonStart.setVisibility(View.GONE);
            mButtonPause.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 设置需要展示的项的序号
     */
    private void setDisplayIndex(int index) {
        // The running listen loop is stopped and the selection cleared before switching, so a
        // countdown from the previous unit cannot advance into the new unit's list.
        removeMessages(2011);
        removeMessages(2007);
        removeMessages(2010);
        displayStartButton();
        if (null != mWordUnitsListAdapter) {
            mWordUnitsListAdapter.setSelected(-1, -1);
        }
        // The access check runs after the stop, so a refused unit leaves playback stopped and the
        // previous list still shown.
        if (!isCanStudy(index + "")) {
            dealWithCannotStudy();
            return;
        }
        // Catalog entries and item lists share one index; the unit name set here is later copied
        // into WordComm.
        NameAndValue nameAndValue = (NameAndValue) mWordClass.getCatalogList().get(index);
        ArrayList<CommItem> commItemList = mWordClass.getCommItemList(index);
        mTextViewUnitName.setText(nameAndValue.getName());
        // A new adapter for each unit means selection and progress start from nothing.
        mWordUnitsListAdapter = new WordUnitsListAdapter(this, commItemList, R.layout.item_wordunits,
                R.id.text_view_item_name_id, R.id.progress_bar_id, mNameColor, mSelectedColor);
        mListView.setAdapter(mWordUnitsListAdapter);
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // In listen mode a tap jumps playback to that word: it is selected with a full
                // tick count for the current interval, pending steps are dropped and 2011 plays it
                // at once. In normal mode the tap opens study for that single word.
                if (mLayoutListen.getVisibility() == View.VISIBLE) { // 听单词界面
                    // 选定并将进度置于初始状态
                    mWordUnitsListAdapter.setSelected(position, (mListenInterval * 1000) / PER_INTERVAL);
                    removeMessages(2011);
                    removeMessages(2007);
                    removeMessages(2010);
                    sendEmptyMessage(2011);
                } else { // 学习单词界面
                    startWordStudyActivity(position);
                }
            }
        });
    }

    /**
     * 显示目录list
     */
    private void showNameList() {
        // Both views are made visible before their in-animations start, and no end listener is
        // attached to the show animations.
        mNameListView.setVisibility(View.VISIBLE);
        mViewCover.setVisibility(View.VISIBLE);
        mImageViewRow.setBackgroundResource(R.mipmap.icon_up_row);
        AnimUtils.setInAnim(mNameListView).setListener(null).start();
        AnimUtils.setInAlpha(mViewCover).setListener(null).start();
    }

    /**
     * 隐藏目录list
     */
    private void hideNameList(final int viewId) {
        // The views are hidden, and the deferred click dispatched, only when the out-animation
        // ends. With viewId -1 the resulting 2002 matches no branch, because resource ids are
        // positive, so nothing else happens.
        mImageViewRow.setBackgroundResource(R.mipmap.icon_down_row);
        AnimUtils.setOutAlpha(mViewCover).start();
        AnimUtils.setOutAnim(mNameListView, false).setListener(new ViewPropertyAnimatorListener() {
            @Override
            public void onAnimationStart(View view) {
            }

            @Override
            public void onAnimationEnd(View view) {
                mNameListView.setVisibility(View.GONE);
                mViewCover.setVisibility(View.GONE);
                // Posting the original click as 2002 here lets a button tapped while the list was
                // open take effect once the list is gone.
                Message msg = new Message();
                msg.what = 2002;
                msg.arg1 = viewId;
                sendMessage(msg);
            }

            @Override
            public void onAnimationCancel(View view) {
            }
        }).start();
    }

    private void initView() {
        // resetTime and onStudyStart mark the start of the session; finish reports the elapsed
        // getTime through onStudyEnd.
        resetTime();
        CommUtils.onStudyStart(mContext, mWordClass.getIndexNum());
        // The stored interval is parsed as an int; "5" is the default when none is saved.
        mListenInterval = Integer.parseInt(CommUtils.getValueFromPreferences(this,
                "LISTEN_INTERVAL", "5"));
        setTitleInfo(mWordClass.getName());
        mNameListAdapter = new NameListAdapter(this, mWordClass.getCatalogList(),
                R.layout.item_wordname, R.id.text_view_name_id);
        mTextViewUnitName = (TextView) findViewById(R.id.text_view_word_unit_id);
        mListView = (ListView) findViewById(R.id.list_view_word_units_id);
        mViewCover = findViewById(R.id.view_cover_id);
        mViewCover.setOnClickListener(mOnClickListener);
        mNameListView = (ListView) findViewById(R.id.list_view_units_name_id);
        mNameListView.setAdapter(mNameListAdapter);
        // Choosing a unit hides the list with -1, so no follow-up action runs, and switches the
        // shown unit at once without waiting for the animation.
        mNameListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                hideNameList(-1); // 不需要跳转到指定界面
                setDisplayIndex(position);
            }
        });
        mImageViewRow = (ImageView) findViewById(R.id.image_view_word_unit_row_id);
        RelativeLayout layoutWordUnit = (RelativeLayout) findViewById(R.id.layout_word_unit_id);
        layoutWordUnit.setOnClickListener(mOnClickListener);
        Button buttonStudy = (Button) findViewById(R.id.button_word_study_id);
        buttonStudy.setOnClickListener(mOnClickListener);
        Button buttonListen = (Button) findViewById(R.id.button_word_listen_id);
        buttonListen.setOnClickListener(mOnClickListener);
        Button buttonEvaluation = (Button) findViewById(R.id.button_word_evaluation_id);
        buttonEvaluation.setOnClickListener(mOnClickListener);

        mLayoutListen = (RelativeLayout) findViewById(R.id.layout_word_listen_id);
        mLayoutNormal = (RelativeLayout) findViewById(R.id.layout_word_normal_id);
        // Unit 0 is shown first and passes the access check for every user, since type 0 is always
        // allowed.
        setDisplayIndex(0);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        // A new intent reloads the book from its BOOK_URL; on success initView runs again through
        // MSG_INIT_VIEW.
        super.onNewIntent(intent);
        getIntentInfo(intent, null);
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (null != mUserAudioPlayer) {
            mUserAudioPlayer.onResume();
        }
    }

    @Override
    protected void onPause() {
        // Pausing the activity stops audio and the loop and shows Start again; the selection is
        // kept, so Start later replays the word that was current.
        super.onPause();
        if (null != mUserAudioPlayer) {
            mUserAudioPlayer.onPause();
        }
        removeMessages(2011);
        removeMessages(2007);
        removeMessages(2010);
        if (null != mButtonPause && mButtonPause.getVisibility() == View.VISIBLE) {
            displayStartButton();
        }
        CommUtils.resumeOtherMusic(this);
    }

    @Override
    protected void onDestroy() {
        // finish may already have released the player and set it to null, which the null check
        // covers.
        if (null != mUserAudioPlayer) {
            mUserAudioPlayer.onDestroy();
            mUserAudioPlayer = null;
        }
        super.onDestroy();
    }

    @Override
    public void finish() {
        super.finish();
        // After finishing, no loop step stays queued; study time is reported only when a book was
        // loaded.
        removeMessages(2010);
        removeMessages(2007);
        removeMessages(2011);
        if (null != mWordClass) {
            CommUtils.onStudyEnd(mContext, mWordClass.getIndexNum(), getTime());
        }
        if (null != mUserAudioPlayer) {
            mUserAudioPlayer.onDestroy();
        }
        mUserAudioPlayer = null;
    }

    /**
     * 获取到单词学习Activity的意图
     */
    public Intent getStartWordStudyIntent() {
        // The word list is not passed in the intent; the study screen receives it through
        // WordComm.
        Intent intent = new Intent();
        intent.setClass(this, WordStudyActivity.class);
        return intent;
    }

    /**
     * 进入到单词学习界面
     */
    private void startWordStudyActivity(int selected) {
        // WordComm has to be filled before the launch, because the next screen takes its words
        // from there.
        getWordDataToComm(selected);
        startActivity(getStartWordStudyIntent());
    }

    /**
     * 进入到单词测试界面
     */
    private void startWordEvaluationActivity(int selected) {
        // Evaluation receives the same WordComm data; the evaluation button passes -1, so the
        // whole unit is used.
        getWordDataToComm(selected);
        Intent intent = new Intent();
        intent.setClass(this, WordEvaluationActivity.class);
        startActivity(intent);
    }

    /**
     * 显示音频播放的间隔（秒）
     */
    private void setIntervalValue() {
        // Shows the seconds followed by the unit character, e.g. "5秒".
        mTextViewInterval.setText(mListenInterval + "秒");
    }

    /**
     * 显示间隔时间的设置对话框
     */
    private void displayListenSetting() {
        // An earlier dialog is dismissed first; its dismiss listener still saves the interval and
        // may restart playback.
        if (null != mIntervalDialog) {
            mIntervalDialog.dismiss();
        }
        mIntervalDialog = new Dialog(this, R.style.DialogView);
        View contentView = LayoutInflater.from(this).inflate(R.layout.layout_listen_settings, null);
        mTextViewInterval = (TextView) contentView.findViewById(R.id.text_view_interval_id);
        // A stored preference takes precedence; the in-memory value is only the fallback when
        // nothing is saved.
        mListenInterval = Integer.parseInt(CommUtils.getValueFromPreferences(this, "LISTEN_INTERVAL", mListenInterval + ""));
        setIntervalValue();
        // The plus, minus and confirm buttons go through mOnClickListener, so they act through
        // 2002 handling and are subject to the fast-click filter.
        ImageButton imageButtonIncrease = (ImageButton) contentView.findViewById(R.id.image_button_increase_id);
        imageButtonIncrease.setOnClickListener(mOnClickListener);
        ImageButton imageButtonDecrease = (ImageButton) contentView.findViewById(R.id.image_button_decrease_id);
        imageButtonDecrease.setOnClickListener(mOnClickListener);
        ImageButton imageButtonSelected = (ImageButton) contentView.findViewById(R.id.image_button_selected);
        imageButtonSelected.setOnClickListener(mOnClickListener);
        mIntervalDialog.setContentView(contentView);
        // The window is placed at the bottom, full width, with zero decor padding, so the panel
        // spans the screen edges.
        Window window = mIntervalDialog.getWindow();
        View decorView = window.getDecorView();
        decorView.setPadding(0, 0, 0, 0);
        WindowManager.LayoutParams layoutParams = window.getAttributes();
        layoutParams.gravity = Gravity.BOTTOM;
        layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
        window.setAttributes(layoutParams);
        window.setWindowAnimations(R.style.view_bt_enter_exit);
        mIntervalDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialogInterface) {
                // Saving runs on every dismissal, including back or an outside touch, so the value
                // showing when the dialog closes is kept.
                CommUtils.setValueToPreferences(BookWordActivity.this, "LISTEN_INTERVAL", mListenInterval + "");
                mIntervalDialog = null;
                // Save the chosen interval. If playback is paused at this point, it is restarted
                // as the start button's message 2002. This also happens when it was paused by
                // opening this dialog.
                if (mButtonStart.getVisibility() == View.VISIBLE) { // 处于暂停状态则重新开始播放
                    sendMessage(Message.obtain(null, 2002, R.id.button_word_start_id, 0));
                }
            }
        });
        mIntervalDialog.show();
    }

    /**
     * 显示开始听单词的对话框，提示用户即将进入到听单词的界面
     */
    private void displayStartListenDialog() {
        if (null != mDialogView) {
            mDialogView.dismiss();
        }
        mDialogView = new DialogView(this)
                .setCancelable(false).setCanceledOnTouchOutside(false)
                .setTitleInfo(R.string.study_hint_text).setContentInfo(R.string.start_listen_word_text)
                .setOnDismissListener(new DialogInterface.OnDismissListener() {
                    @Override
                    public void onDismiss(DialogInterface dialogInterface) {
                        // The null check stops a second run once the field has been cleared.
                        if (null == mDialogView) {
                            return;
                        }
                        // Only a dismissal by the confirm button enters listen mode; the type is
                        // read before the field is cleared, because the field is the only
                        // reference used.
                        int typeDismiss = mDialogView.getTypeDismiss();
                        mDialogView = null;
                        if (DialogView.TYPE_DISMISS_DETERMINE == typeDismiss) { // 进入到听单词界面
                            // Entering listen mode swaps layouts, hides the unit arrow and
                            // disables the unit header, so the unit cannot change while listening;
                            // the stop branch reverses each of these.
                            mLayoutNormal.setVisibility(View.GONE);
                            mLayoutListen.setVisibility(View.VISIBLE);
                            mImageViewRow.setVisibility(View.INVISIBLE);
                            findViewById(R.id.layout_word_unit_id).setEnabled(false);
                            initListenLayout();
                        }
                    }
                });
        mDialogView.show();
    }

    @Override
    public boolean handleActivityMessage(Message msg) {
        if (MSG_INIT_VIEW == msg.what) { // 处理初始化ui等信息
            initView();
        } else if (2002 == msg.what) {
            int viewId = msg.arg1;
            if (R.id.button_word_study_id == viewId) { // 跳转到学单词界面
                // -1 means every word of the current unit.
                startWordStudyActivity(-1);
            } else if (R.id.button_word_evaluation_id == viewId) { // 跳转到测评界面
                startWordEvaluationActivity(-1);
            } else if (R.id.button_word_listen_id == viewId) { // 跳转到听单词界面
                displayStartListenDialog();
            } else if (R.id.button_word_start_id == viewId) { // 开始播放
                displayPauseButton();
                // Start resumes from the selected word when there is one; only with no selection
                // is item 0 selected with a full tick maximum.
                int selected = mWordUnitsListAdapter.getSelected();
                mListView.requestFocus();
                if (-1 == selected) {// 从初始位置开始播放
                    mWordUnitsListAdapter.setSelected(0, (mListenInterval * 1000) / PER_INTERVAL);
                }
                // Removing 2011 before sending keeps at most one play request queued.
                removeMessages(2011);
                sendEmptyMessage(2011);
            } else if (R.id.button_word_pause_id == viewId) { // 暂停播放
                displayStartButton();
                // Pause stops audio and the countdown but keeps the selection, so Start replays
                // that word from its beginning.
                if (null != mUserAudioPlayer) {
                    mUserAudioPlayer.onStop();
                }
                removeMessages(2010);
                removeMessages(2007);
            } else if (R.id.button_word_stop_id == viewId) { // 结束播放，恢复到原始状态
                // Stop clears all three loop messages and the selection, then restores the normal
                // layout and re-enables the unit header.
                removeMessages(2010);
                removeMessages(2011);
                removeMessages(2007);
                mUserAudioPlayer.onStop();
                mWordUnitsListAdapter.setSelected(-1, -1);
                mLayoutListen.setVisibility(View.GONE);
                mLayoutNormal.setVisibility(View.VISIBLE);
                mImageViewRow.setVisibility(View.VISIBLE);
                findViewById(R.id.layout_word_unit_id).setEnabled(true);
            } else if (R.id.button_word_setting_id == viewId) { // 设置时间间隔
                // Pause first so the countdown does not run while the interval is being changed.
                // The pause goes as its own message: a performClick this soon after the tap would
                // be dropped as a fast click.
                if (mButtonPause.getVisibility() == View.VISIBLE) {
                    sendMessage(Message.obtain(null, 2002, R.id.button_word_pause_id, 0)); // 如果没有暂停，先暂停播放
                }
                displayListenSetting();
            } else if (R.id.image_button_decrease_id == viewId) { // 减少音频播放间隔的时间
                // Steps of 5 keep the value within 5 to 120: it decreases only above 5 and
                // increases only below 120, e.g. 115 goes to 120 and then stays. The new value is
                // saved only when the dialog closes.
                if (5 < mListenInterval) {
                    mListenInterval = mListenInterval - 5;
                    setIntervalValue();
                }
            } else if (R.id.image_button_increase_id == viewId) { // 增加音频播放间隔的时间
                if (120 > mListenInterval) {
                    mListenInterval = mListenInterval + 5;
                    setIntervalValue();
                }
            } else if (R.id.image_button_selected == viewId) { // 选定音频播放间隔时间
                // Confirm only dismisses; saving and any restart happen in the dismiss listener.
                mIntervalDialog.dismiss();
            }
        } else if (2011 == msg.what) { // 播放当前选定的单词
            // 2011 can come from Start, a tap on a word, an auto-advance or a finished download,
            // so the Pause button is shown here for all of them.
            displayPauseButton();
            playWordSound();
        } else if (2007 == msg.what) { // 开始间隔计时
            removeMessages(2010);
            // Each countdown starts at 0 with a maximum of mListenInterval * 1000 / PER_INTERVAL,
            // e.g. 10 s gives 200 ticks, one every 50 ms.
            mProgressValue = 0;
            mWordUnitsListAdapter.setMax((mListenInterval * 1000) / PER_INTERVAL);
            mWordUnitsListAdapter.setProgress(mProgressValue);
            sendEmptyMessageDelay(2010, PER_INTERVAL);
        } else if (2010 == msg.what) { // 间隔计时进度
            mProgressValue++;
            // A false result from setProgress is taken as the countdown being complete. If more
            // words follow, the next one is selected and played at once; after the last word the
            // loop ends with Start shown and no selection. For a unit of 3 words, after index 2
            // the test 3 - 1 > 2 fails, so it stops.
            if (!mWordUnitsListAdapter.setProgress(mProgressValue)) { // 本次间隔完成
                int selected = mWordUnitsListAdapter.getSelected();
                if (mWordUnitsListAdapter.getCount() - 1 > selected) { // 不是最后一项，展示下一项
                    mWordUnitsListAdapter.setSelected(selected + 1, (mListenInterval * 1000) / PER_INTERVAL);
                    removeMessages(2011);
                    removeMessages(2007);
                    removeMessages(2010);
                    sendEmptyMessage(2011);
                } else {
                    displayStartButton();
                    mWordUnitsListAdapter.setSelected(-1, -1);
                }
            } else {
                sendEmptyMessageDelay(2010, PER_INTERVAL);
            }
        } else if (MSG_RELOAD == msg.what) {
            // MSG_RELOAD carries the intent in obj and repeats the download for it.
            getIntentInfo((Intent) msg.obj, null);
        }
        return false;
    }

    @Override
    public void onBackPressed() {
        // Back first closes an open unit list instead of leaving the screen.
        if (null != mNameListView && mNameListView.getVisibility() == View.VISIBLE) {
            hideNameList(-1);
        } else {
            super.onBackPressed();
        }
    }

    private View.OnClickListener mOnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Clicks that follow too quickly are dropped, and this would also apply to
            // performClick calls made from code.
            if (CommUtils.isFastClick()) {
                return;
            }
            // The unit header toggles the list and the cover closes it. Any other view is either
            // deferred until the list has closed or posted at once as 2002.
            int viewId = v.getId();
            if (R.id.layout_word_unit_id == viewId) { // 点击了单元名称
                if (mNameListView.getVisibility() == View.VISIBLE) {
                    hideNameList(-1);
                } else {
                    showNameList();
                }
            } else if (R.id.view_cover_id == viewId) { // 单击了遮罩层
                hideNameList(-1);
            } else {
                if (mNameListView.getVisibility() == View.VISIBLE) { // 判断目录树是否显示着，如果显示着则先关闭目录树
                    hideNameList(viewId);
                } else {
                    Message msg = new Message();
                    msg.what = 2002;
                    msg.arg1 = viewId;
                    sendMessage(msg);
                }
            }
        }
    };

    /**
     * 初始化听单词的界面
     */
    private void initListenLayout() {
        // From here the start and pause helpers find their buttons and take effect.
        mButtonStart = (Button) findViewById(R.id.button_word_start_id);
        mButtonStart.setVisibility(View.VISIBLE);
        mButtonStart.setOnClickListener(mOnClickListener);
        // Sent as message 2002 with the start button id, as a click is (a performClick right
        // after the dialog's button would be dropped as a fast click). That path selects item 0
        // when nothing is selected and starts playback.
        sendMessage(Message.obtain(null, 2002, R.id.button_word_start_id, 0));
        mButtonPause = (Button) findViewById(R.id.button_word_pause_id);
        mButtonPause.setVisibility(View.GONE);
        mButtonPause.setOnClickListener(mOnClickListener);
        Button buttonStop = (Button) findViewById(R.id.button_word_stop_id);
        buttonStop.setOnClickListener(mOnClickListener);
        Button buttonSetting = (Button) findViewById(R.id.button_word_setting_id);
        buttonSetting.setOnClickListener(mOnClickListener);
    }

    /**
     * 把数据放到公共空间里
     */
    private void getWordDataToComm(int selected) {
        // WordComm is static state read by the study and evaluation screens; it is reset to index
        // 0 with an empty list before each fill, so earlier selections do not carry over.
        WordComm.setName(mTextViewUnitName.getText().toString());
        WordComm.setUrlPath(mWordClass.getUrlPath());
        WordComm.setIndex(0);
        WordComm.clearArrayList();
        if (-1 == selected) { // 没有指定项，加入当前单元的全部单词
            // -1 copies every item of the current unit in list order; any other value copies only
            // the item at that position.
            int count = mWordUnitsListAdapter.getCount();
            for (int i = 0; i < count; i++) {
                WordComm.addArrayList(mWordUnitsListAdapter.getItem(i));
            }
        } else {
            WordComm.addArrayList(mWordUnitsListAdapter.getItem(selected));
        }
    }

    /**
     * 播放单词音频，没有音频地址时先下载单词数据
     */
    private void playWordSound() {
        // Plays the adapter's selected item, so a word must be selected before 2011 is sent.
        int selected = mWordUnitsListAdapter.getSelected();
        CommItem commItem = (CommItem) mWordUnitsListAdapter.getItem(selected);
        mWordData = (WordData) commItem.getData();
        removeMessages(2011);
        // When a sound URL exists the player starts on it, and its end callback then sends 2007 to
        // continue the loop.
        if (null != mWordData) {
            String playUri = mWordData.getSoundUrl();
            if (!TextUtils.isEmpty(playUri)) {
                if (null != mUserAudioPlayer) {
                    mUserAudioPlayer.setUserPlayerData(playUri, -1);
                    mUserAudioPlayer.setPlayUri(playUri);
                    mUserAudioPlayer.startPlayer();
                }
                return;
            }
        }
        // The word has no sound URL yet. Download its data, parse it into mWordData and retry
        // through 2011 once it has one. On failure, or when the data has no sound either, no
        // message is sent, so listening stops at this word.
        new DownLoadInputStream(this, false, mWordData.getWordUrl(), new ResultListener() {
            @Override
            public void onSuccess(Object o) {
                // The parser receives the current mWordData together with the stream, and its
                // result replaces the field; a 2011 sent here replays through playWordSound, which
                // now finds the sound URL.
                XmlParserWordData xmlParserWordData = new XmlParserWordData(BookWordActivity.this,
                        mWordData, (InputStream) o);
                mWordData = xmlParserWordData.getWordData();
                removeMessages(2011);
                if (!TextUtils.isEmpty(mWordData.getSoundUrl())) {
                    sendEmptyMessage(2011);
                }
            }

            @Override
            public void onFailure(Object o, String result) {
            }
        });
    }
}
