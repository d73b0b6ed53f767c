/*
 * Shows one card for a searched word. setSearchModule first clears any previous card through
 * onViewClose, then builds a CharacterData or WordData from the input and the module, wraps it in
 * a CharacterDataView or WordDataView, and adds its item view. Both card types share
 * mOnClickListener, whose tag carries a sound address, and mOnSpellViewListener. Both lead to
 * playSound, which creates one hidden player on first use and reuses it after that. When a
 * spelling sound finishes, the stored mSpellDataParam is handed back to whichever card is showing
 * its spell side.
 */
package com.lordetra.yiliangdian.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.google.android.exoplayer2.ui.PlayerControlView;
import com.lordetra.yiliangdian.character.CharacterData;
import com.lordetra.yiliangdian.data.SearchModule;
import com.lordetra.yiliangdian.interfaceapi.OnCompletionListener;
import com.lordetra.yiliangdian.word.WordData;

/**
 * 查询结果：按查询模块的类型把输入的汉字（Chinese）或单词（其他）做成一张字卡/词卡显示，
 * 卡片上的发音按钮在这里播放
 */
public class SearchResultView extends FrameLayout {

    /**
     * At most one of these two is non-null at a time, because setSearchModule clears both before
     * setting one.
     */
    private CharacterDataView mCharacterDataView;
    private WordDataView mWordDataView;
    /**
     * Root view of the current card, or null when no card is shown.
     */
    private View mItemView;

    /**
     * Created on the first sound, and kept as a child even after onViewClose.
     */
    private PlayerControlView mPlayerControlView;
    private UserAudioPlayer mUserAudioPlayer;
    private Object mSpellDataParam;             // 正在播放的拼写字母，播放完成后交回卡片

    public SearchResultView(Context context) {
        this(context, null);
    }

    public SearchResultView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SearchResultView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * 显示查询结果
     *
     * @param searchModule  查询模块（路径、扩展名、类型）
     * @param input         输入的汉字或单词
     * @param charLayoutId  字卡布局，-1 为默认
     * @param wordLayoutId  词卡布局，-1 为默认
     * @param spellLayoutId 拼写布局，-1 为默认
     */
    public void setSearchModule(SearchModule searchModule, String input, int charLayoutId, int wordLayoutId, int spellLayoutId) {
        // Runs even when the new input is invalid, so a null module or empty input leaves the view
        // blank.
        onViewClose();
        if (null == searchModule || TextUtils.isEmpty(input)) {
            return;
        }

        String url = searchModule.getSearchInfoUrl(input);
        // 扩展名为 .bin 时是 json 数据，地址为 路径 + 名字 + .bin
        boolean isBin = url.toLowerCase().endsWith(".bin");

        // Any other view type, null included, takes the word branch.
        if (SearchModule.TYPE_CHINESE.equals(searchModule.getViewType())) {
            CharacterData characterData = new CharacterData();
            characterData.setName(input);
            characterData.setParentUrl(searchModule.getSearchPath());
            characterData.setCharacterUrl(url);
            mCharacterDataView = new CharacterDataView(getContext(), characterData, charLayoutId, spellLayoutId, isBin, mOnClickListener);
            mCharacterDataView.setOnSpellViewListener(mOnSpellViewListener);
            mItemView = mCharacterDataView.getItemView();
        } else {
            WordData wordData = new WordData();
            wordData.setName(input);
            wordData.setParentUrl(searchModule.getSearchPath());
            wordData.setWordUrl(url);
            mWordDataView = new WordDataView(getContext(), wordData, wordLayoutId, spellLayoutId, isBin, mOnClickListener);
            mWordDataView.setOnSpellViewListener(mOnSpellViewListener);
            mItemView = mWordDataView.getItemView();
        }
        addView(mItemView, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    /**
     * 返回键：卡片翻到拼写面时先翻回信息面
     *
     * @return 是否已处理
     */
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Consumed only for the back key while the spell side is showing and the card view is a
        // Rotate3DView.
        if (KeyEvent.KEYCODE_BACK == keyCode && isSpellView() && mItemView instanceof Rotate3DView) {
            ((Rotate3DView) mItemView).startRotation3D(Rotate3DView.SECOND_TO_FIRST, null);
            return true;
        }
        // False lets the host handle the key itself.
        return false;
    }

    /**
     * 关闭查询结果：停止播放并移除卡片
     */
    public void onViewClose() {
        if (null != mUserAudioPlayer) {
            // The listener is removed before stopping, and the fields below are cleared, so a
            // completion can no longer reach the card being removed.
            mUserAudioPlayer.setOnCompletionListener(null);
            mUserAudioPlayer.onStop();
        }
        mSpellDataParam = null;
        if (null != mItemView) {
            // Only the card is removed; the hidden player view stays.
            removeView(mItemView);
        }
        mItemView = null;
        mCharacterDataView = null;
        mWordDataView = null;
    }

    private boolean isSpellView() {
        // The character card is checked first.
        if (null != mCharacterDataView) return mCharacterDataView.isSpellView();
        if (null != mWordDataView) return mWordDataView.isSpellView();
        return false;
    }

    /**
     * 播放声音，completion 为播放完成的回调
     */
    private void playSound(String uri, OnCompletionListener completion) {
        // An empty address plays nothing and does not create the player.
        if (TextUtils.isEmpty(uri)) return;

        if (null == mUserAudioPlayer) {
            mPlayerControlView = new PlayerControlView(getContext(), null);
            mPlayerControlView.setVisibility(GONE);
            // The control view is hidden and sized 0×0, so it takes no space in the frame.
            addView(mPlayerControlView, new LayoutParams(0, 0));
            mUserAudioPlayer = new UserAudioPlayer(getContext(), mPlayerControlView);
        }
        // The listener is replaced on every call, so a plain tap, which passes null, drops any
        // pending spelling callback.
        mUserAudioPlayer.setOnCompletionListener(completion);
        mUserAudioPlayer.setUserPlayerData(uri, -1);
        mUserAudioPlayer.setPlayUri(uri);
        mUserAudioPlayer.playUserPlayer();
    }

    // 卡片上发音按钮/文字的点击：tag 为声音地址
    private OnClickListener mOnClickListener = new OnClickListener() {
        @Override
        public void onClick(View v) {
            Object object = v.getTag();
            if (object instanceof String) {
                // A plain tap is not part of a spelling sequence, so no data is kept for a later
                // completion.
                mSpellDataParam = null;
                playSound((String) object, null);
            }
        }
    };

    // 拼写字母的点击：播放完成后通知卡片播下一个
    private SpellView.OnSpellViewListener mOnSpellViewListener = new SpellView.OnSpellViewListener() {
        @Override
        public void onSpellClick(Object strObject, Object dataObject) {
            if (strObject instanceof String) {
                // The completion reads this field rather than a captured value, so a newer
                // spelling tap replaces the data that will be handed back.
                mSpellDataParam = dataObject;
                playSound(strObject.toString(), new OnCompletionListener() {
                    @Override
                    public void onCompletion(Object userInfo) {
                        // The data goes back only if a card is still on its spell side; the
                        // character card is checked first.
                        if (null != mCharacterDataView && mCharacterDataView.isSpellView()) {
                            mCharacterDataView.audioPlayEnd(mSpellDataParam);
                        } else if (null != mWordDataView && mWordDataView.isSpellView()) {
                            mWordDataView.audioPlayEnd(mSpellDataParam);
                        }
                    }
                });
            }
        }
    };
}
