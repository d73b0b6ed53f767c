/*
 * Shows a set of words as swipeable ViewPager pages and plays their audio through one shared
 * UserAudioPlayer. onCreate builds the player and asks for MSG_INIT_VIEW, which
 * handleActivityMessage answers with initView: it turns WordComm's CommItem list into WordData,
 * fills the adapter and page counter, then sends 2002. Each 2002, also sent on every page change,
 * takes the current page's WordDataView from its WordData and attaches the flip and letter-click
 * listeners, so mCurrWordDataView follows the visible page. Word sounds go through playWordSound,
 * while spell-mode pages play letter by letter and are told when each letter's audio ends.
 */
package com.lordetra.yiliangdian.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import chuangyuan.ycj.videolibrary.listener.VideoInfoListener;

import com.lordetra.yiliangdian.R;
import com.lordetra.yiliangdian.adapter.WordStudyAdapter;
import com.lordetra.yiliangdian.common.CommItem;
import com.lordetra.yiliangdian.common.CommUtils;
import com.lordetra.yiliangdian.interfaceapi.LoopTransformer;
import com.lordetra.yiliangdian.interfaceapi.ResultListener;
import com.lordetra.yiliangdian.view.SpellView;
import com.lordetra.yiliangdian.view.UserAudioPlayer;
import com.lordetra.yiliangdian.view.WordDataView;
import com.lordetra.yiliangdian.word.WordComm;
import com.lordetra.yiliangdian.word.WordData;
import com.google.android.exoplayer2.ExoPlaybackException;
import com.google.android.exoplayer2.ui.PlayerControlView;

import java.util.ArrayList;

/**
 * 单词学习运行界面
 */
public class WordStudyActivity extends BaseActivity {

    private final String TAG = WordStudyActivity.class.getSimpleName();
    private TextView mTxtCurrNum, mTxtTotalNum;
    private WordStudyAdapter mWordStudyAdapter;
    private ViewPager mViewPager;
    /**
     * 1-based number of the visible page, shown in the counter; subtract 1 to index the adapter.
     */
    private int mCurrNum = 1;
    /**
     * Data object from the last letter click, handed back to the spell view when that letter's
     * audio ends.
     */
    private Object mCurrWordDataParam;
    private UserAudioPlayer mUserAudioPlayer;
    private PlayerControlView mPlayerControlView;
    /**
     * View of the visible page, set in the 2002 handler and null before the first one; the
     * listeners below check it before use.
     */
    private WordDataView mCurrWordDataView;
    private Button mSoudButton;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_wordstudy);
        initActionBar(-1, "", R.drawable.btn_back_selector, -1);

        mPlayerControlView = (PlayerControlView) findViewById(R.id.player_control_view_id);

        // The listener is registered here and again in onResume, and removed in onPause, before
        // word playback and on release.
        mUserAudioPlayer = new UserAudioPlayer(this, mPlayerControlView);
        mUserAudioPlayer.addVideoInfoListener(mVideoInfoListener);

        //获取Intent里面的内容
        getIntentInfo(getIntent(), null);
    }

    @Override
    public void getIntentInfo(Intent intent, String type) {
        // onCreate and onNewIntent both end here, so a new intent rebuilds the pages from
        // WordComm's static data; the intent and type are not read.
        sendEmptyMessage(MSG_INIT_VIEW);
    }

    @Override
    public boolean isCanStudy(Object params) {
        return false;
    }

    @Override
    public void dealWithCannotStudy() {

    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        getIntentInfo(intent, null);
    }

    private void initView() {
        setTitleInfo(WordComm.getName());

        String strParentUrl = WordComm.getUrlPath();
        ArrayList<Object> arrayList = WordComm.getArrayList();
        ArrayList<WordData> arrayDatas = new ArrayList<>();
        WordData wordData;
        CommItem commItem;
        // With no items the method returns before the pager, counters or sound button are set up.
        if (arrayList == null || arrayList.size() <= 0) {//无数据

            return;
        }
        // Items that are not CommItem are skipped, and each CommItem's data is cast to WordData.
        // The word URL is the parent path plus the item's string value, e.g. "a/" and "b" give
        // "a/b".
        for (Object oo : arrayList) {
            if (oo instanceof CommItem) {
                commItem = (CommItem) oo;
                wordData = (WordData) commItem.getData();
                wordData.setName(commItem.getName());
                wordData.setParentUrl(strParentUrl);
                wordData.setWordUrl(strParentUrl + commItem.getStrValue());
                // Drops any view reference left on this WordData, so the one read in the 2002
                // handler belongs to the current adapter.
                wordData.setWordObject(null);
                arrayDatas.add(wordData);
            }
        }

        //进行ViewPager的处理
        mViewPager = (ViewPager) findViewById(R.id.view_page_id);
        //设置滑动预加载页数
        mViewPager.setOffscreenPageLimit(3);
        //设置滑动动画
        mViewPager.setPageTransformer(false, new LoopTransformer());
        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset,
                                       int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // position is 0-based, so page 0 shows as 1; message 2002 then updates the counter
                // and rebinds listeners to the new page.
                mCurrNum = position + 1;
                sendEmptyMessage(2002);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        mWordStudyAdapter = getWordStudyAdapter(this, arrayDatas,mOnClickListener);
        mViewPager.setAdapter(mWordStudyAdapter);

        mTxtCurrNum = (TextView) findViewById(R.id.text_view_curr_num_id);
        mTxtCurrNum.setText("" + mCurrNum);
        mTxtTotalNum = (TextView) findViewById(R.id.text_view_total_num_id);
        // The total is the adapter's count, which matches the number of CommItems kept above.
        mTxtTotalNum.setText("" + mWordStudyAdapter.getCount());
        // A single word hides the counter; INVISIBLE keeps its space in the layout.
        if (1 >= arrayDatas.size()) {//不显示页数页面
            findViewById(R.id.layout_display_num_id).setVisibility(View.INVISIBLE);
        }

        mSoudButton = (Button) findViewById(R.id.button_word_sound_id);
        mSoudButton.setOnClickListener(mOnClickListener);

        // Sets up the first page the same way a page change would, without waiting for a swipe.
        sendEmptyMessage(2002);
    }

    /**
     * Public and overridable, so a subclass can supply a different adapter for the same word list.
     */
    public WordStudyAdapter getWordStudyAdapter(Context context,ArrayList<WordData> listImgs,View.OnClickListener listener){

        return new WordStudyAdapter(context,listImgs,listener);
    }

    //播放单词声音
    private void playWordSound(String strUri) {
        // On a spell-mode page strUri is ignored and the view plays its whole spelling. Otherwise
        // an empty strUri falls back to the current word's sound URL, and if that is empty too
        // nothing plays.
        if (mUserAudioPlayer == null) {
            return;
        }
        if(mCurrWordDataView!= null && mCurrWordDataView.isSpellView()){
            mCurrWordDataView.playSpellAll();
            return;
        }
        if (TextUtils.isEmpty(strUri)) {
            WordData wordData;
            wordData = mWordStudyAdapter.getWordData(mCurrNum-1);
            if (wordData == null) {
                return;
            }
            strUri = wordData.getSoundUrl();
            if (TextUtils.isEmpty(strUri)) {
                return;
            }
        }
        if (mUserAudioPlayer != null) {
            // Removing the listener keeps the end or error of a whole-word sound from reaching the
            // spell view; onSpellClick adds it back for letter sounds.
            mUserAudioPlayer.removeVideoInfoListener(mVideoInfoListener);
            mUserAudioPlayer.setUserPlayerData(strUri, -1);
            mUserAudioPlayer.setPlayUri(strUri);
            mUserAudioPlayer.startPlayer();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (mUserAudioPlayer != null) {
            mUserAudioPlayer.onResume();
            mUserAudioPlayer.addVideoInfoListener(mVideoInfoListener);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (mUserAudioPlayer != null) {
            mUserAudioPlayer.onPause();
            mUserAudioPlayer.removeVideoInfoListener(mVideoInfoListener);
        }
        CommUtils.resumeOtherMusic(this);
    }

    @Override
    protected void onDestroy() {
        if (mUserAudioPlayer != null) {
            mUserAudioPlayer.removeVideoInfoListener(mVideoInfoListener);
            mUserAudioPlayer.onDestroy();
        }
        // With the field null, the checks in playWordSound, onResume and onPause skip the player.
        mUserAudioPlayer = null;
        super.onDestroy();
    }

    @Override
    public void finish() {
        super.finish();
        // The player is released here or in onDestroy; afterwards the null checks above stop
        // further use.
        if (mUserAudioPlayer != null) {
            mUserAudioPlayer.removeVideoInfoListener(mVideoInfoListener);
            mUserAudioPlayer.onDestroy();
        }
        mUserAudioPlayer = null;
    }

    @Override
    public boolean handleActivityMessage(Message message) {
        // MSG_INIT_VIEW builds the pages; 2002 refreshes the counter and binds the current page.
        if (MSG_INIT_VIEW == message.what) {//加载数据
            initView();
        } else if (2002 == message.what) {
            mTxtCurrNum.setText("" + mCurrNum);
            // The page's view is kept on its WordData as the word object, found by the 0-based
            // index mCurrNum-1.
            mCurrWordDataView = (WordDataView) mWordStudyAdapter.getWordData(mCurrNum-1).getWordObject();
            //设置翻转结束时的操作接口
            mCurrWordDataView.setRotate3DResultListener(mRotate3DListener);
            //设置字母点击事件回调接口
            mCurrWordDataView.setOnSpellViewListener(mOnSpellViewListener);

            // The button label shows whether a press will spell the word or play its sound.
            mSoudButton.setText(mCurrWordDataView.isSpellView()?R.string.button_spell_text:R.string.button_sound_text);
        }
        return false;
    }

    //单词发音点击事件回调监听器
    private View.OnClickListener mOnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // The sound button passes an empty URI so the current word's URL is used; other views
            // play the String in their tag, and views without a String tag do nothing.
            if(R.id.button_word_sound_id == v.getId()){
                playWordSound("");
            }else {
                Object object = v.getTag();
                if (object != null && object instanceof String) {
                    playWordSound((String) object);
                }
            }
        }
    };

    //播放监听事件
    private VideoInfoListener mVideoInfoListener = new VideoInfoListener() {
        @Override
        public void onPlayerError(@Nullable ExoPlaybackException e) {
            // In spell mode an error is reported to the view as an end of playback, with null in
            // place of the click data.
            if(mCurrWordDataView != null && mCurrWordDataView.isSpellView()){
                mCurrWordDataView.audioPlayEnd(null);
            }
        }

        @Override
        public void onPlayStart(long total) {

        }

        @Override
        public void onLoadingChanged() {

        }

        @Override
        public void onPlayEnd() {
            if(mCurrWordDataView != null && mCurrWordDataView.isSpellView()){
                // Passes back the data saved in onSpellClick, which ties this end of playback to
                // the clicked letter.
                mCurrWordDataView.audioPlayEnd(mCurrWordDataParam);
            }
        }

        @Override
        public void isPlaying(boolean isPlaying) {

        }
    };

    //3D翻转执行完毕后的操作接口
    private ResultListener mRotate3DListener = new ResultListener() {
        @Override
        public void onSuccess(Object t) {
            // A flip can switch the page between spell and sound mode, so the label is refreshed
            // once it finishes.
            if(mCurrWordDataView != null){
                mSoudButton.setText(mCurrWordDataView.isSpellView()?R.string.button_spell_text:R.string.button_sound_text);
            }
        }

        @Override
        public void onFailure(Object reasonObject, String strReason) {

        }
    };

    //字母点击的事件回调监听
    private SpellView.OnSpellViewListener mOnSpellViewListener = new SpellView.OnSpellViewListener() {
        @Override
        public void onSpellClick(Object strObject, Object dataObject) {
            // Non-String objects are ignored. The listener, which playWordSound may have removed,
            // is registered again so the end of this letter reaches onPlayEnd.
            if (strObject instanceof String) {
                String strUri = strObject.toString();
                mCurrWordDataParam = dataObject;

                mUserAudioPlayer.removeVideoInfoListener(mVideoInfoListener);
                mUserAudioPlayer.addVideoInfoListener(mVideoInfoListener);
                mUserAudioPlayer.setUserPlayerData(strUri, -1);
                mUserAudioPlayer.setPlayUri(strUri);
                mUserAudioPlayer.startPlayer();
            }
        }
    };
}
