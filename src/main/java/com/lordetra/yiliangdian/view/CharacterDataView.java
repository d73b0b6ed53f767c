/*
 * Builds one flippable card for a single character. The front face shows character details and the
 * back face shows spelling playback, both inside a Rotate3DView. When the CharacterData has no
 * content yet, the constructor downloads it, either a ".bin" file parsed as JSON or an XML
 * document. Every outcome is sent as a message to mHandler, which fills both faces on the
 * handler's thread. The spell face then asks FileUtils for its spell file through a second round
 * of messages and passes the resulting SpellData to the SpellView. The field initializers for
 * mHandler and the click and rotation listeners run before the constructor body, so both faces can
 * use them while they are being built.
 */
package com.lordetra.yiliangdian.view;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewParent;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.bumptech.glide.Glide;
import com.lordetra.yiliangdian.R;
import com.lordetra.yiliangdian.character.CharacterData;
import com.lordetra.yiliangdian.character.XmlParserCharacterData;
import com.lordetra.yiliangdian.common.CommAttr;
import com.lordetra.yiliangdian.common.CommUtils;
import com.lordetra.yiliangdian.common.FileUtils;
import com.lordetra.yiliangdian.download.DownLoadInputStream;
import com.lordetra.yiliangdian.engine.data.SpellData;
import com.lordetra.yiliangdian.hanzi.HanZiData;
import com.lordetra.yiliangdian.interfaceapi.ResultListener;

import java.io.InputStream;
import java.util.List;

public class CharacterDataView {

    /**
     * Message codes for mHandler. MSG_DATA_TO_VIEW fills both faces, MSG_GET_SPELL_DATA fetches a
     * spell file, MSG_SET_SPELL_DATA applies it, and MSG_GET_DATA_ERROR shows the failure text.
     */
    private final int MSG_DATA_TO_VIEW = 0;
    private final int MSG_GET_SPELL_DATA = 1;
    private final int MSG_SET_SPELL_DATA = 2;
    private final int MSG_GET_DATA_ERROR = 3;

    private CharacterData mCharacterData = null;
    private Context mContext = null;
    private DataCharView mDataCharView = null;
    private SpellCharView mSpellCharView = null;
    private Rotate3DView mRootView = null;
    private ResultListener mRotate3DResultListener = null;
    private ResultListener mCharacterDataResultListener = null;
    private View.OnClickListener mOnActivityClickListener = null;
    SpellView.OnSpellViewListener mOnSpellViewListener = null;
    private int mDataCharViewLayoutId = -1;
    private int mSpellCharViewLayoutId = -1;
    /**
     * Chooses the ".bin"/JSON source over the XML source. It also changes the error text and lets
     * empty button rows collapse their parent layouts.
     */
    private boolean mIsBin = false;

    /**
     * This listener is read only when an error message is handled. Setting it after construction
     * still works, because loading always finishes on a later pass of the message loop.
     */
    public void setCharacterDataResultListener(ResultListener characterDataResultListener) {
        mCharacterDataResultListener = characterDataResultListener;
    }

    public CharacterDataView(Context context, CharacterData characterData, View.OnClickListener onClickListener) {
        this(context, characterData, -1, -1, false, onClickListener);
    }

    /**
     * A layout id of -1 selects the default card layout. The flip happens inside mRootView, so the
     * first view set is the data face and the second is the spell face.
     */
    public CharacterDataView(Context context, CharacterData characterData,
                             int dataCharViewLayout, int spellCharViewLayout, boolean isBin, View.OnClickListener onClickListener) {
        mIsBin = isBin;
        mContext = context;
        mCharacterData = characterData;
        mOnActivityClickListener = onClickListener;
        mRootView = new Rotate3DView(context);

        mDataCharViewLayoutId = -1 == dataCharViewLayout ? R.layout.item_characterdata : dataCharViewLayout;
        mSpellCharViewLayoutId = -1 == spellCharViewLayout ? R.layout.item_characterspell : spellCharViewLayout;

        // Both faces must be created before any load starts. The handler calls into mDataCharView
        // and mSpellCharView as soon as a message arrives.
        mDataCharView = new DataCharView();
        mRootView.setFirstView(mDataCharView.getDataCharView(context));

        mSpellCharView = new SpellCharView();
        mRootView.setSecondView(mSpellCharView.getSpellView(context));

        if (mCharacterData.isDataEmpty()) {
            if (isBin) {
                // The file name is the parent URL plus the character name plus ".bin". For
                // example, parent "a/" and name "水" give "a/水.bin".
                String url = mCharacterData.getParentUrl() + mCharacterData.getName() + ".bin";
                new DownLoadInputStream(context, false, url, new ResultListener() {
                    @Override
                    public void onSuccess(Object object) {
                        try {
                            String resultString = CommUtils.getStringFromInputStream((InputStream) object, false);
                            // Only a non-empty "Datainfo" list triggers rendering. Anything else,
                            // including a parse exception, reports an error instead.
                            if (!TextUtils.isEmpty(resultString)) {
                                JSONObject jsonObject = JSON.parseObject(resultString);
                                if (null != jsonObject && jsonObject.containsKey("Datainfo")) {
                                    // The "Datainfo" array is serialised again and parsed as a
                                    // typed HanZiData list, which then replaces the character's
                                    // list before rendering.
                                    List<HanZiData> list = JSON.parseArray(jsonObject.getJSONArray("Datainfo").toJSONString(), HanZiData.class);
                                    if (null != list && list.size() > 0) {
                                        mCharacterData.setHanZiList(list);
                                        mHandler.sendEmptyMessage(MSG_DATA_TO_VIEW);
                                        return;
                                    }
                                }
                            }
                            // Reached when the body is empty, has no "Datainfo" key, or holds an
                            // empty list.
                            mHandler.sendEmptyMessage(MSG_GET_DATA_ERROR);
                        } catch (Exception e) {
                            mHandler.sendEmptyMessage(MSG_GET_DATA_ERROR);
                        }
                    }

                    @Override
                    public void onFailure(Object object, String errorStr) {
                        mHandler.sendEmptyMessage(MSG_GET_DATA_ERROR);
                    }
                });

            } else {
                new DownLoadInputStream(context, false, mCharacterData.getCharacterUrl(), new ResultListener() {
                    @Override
                    public void onSuccess(Object object) {
                        // The parser object is created only for its side effect: it fills
                        // mCharacterData from the stream before the render message is sent.
                        new XmlParserCharacterData(mContext, mCharacterData, (InputStream) object);
                        mHandler.sendEmptyMessage(MSG_DATA_TO_VIEW);
                    }

                    @Override
                    public void onFailure(Object object, String errorStr) {
                        mHandler.sendEmptyMessage(MSG_GET_DATA_ERROR);
                    }
                });
            }
        } else {
            // Data that is already present is still rendered through the handler, so the views
            // fill after the constructor returns rather than inside it.
            mHandler.sendEmptyMessage(MSG_DATA_TO_VIEW);
        }

        // Tagging the root with its CharacterData lets click handlers that receive this view find
        // which character it shows.
        mRootView.setTag(mCharacterData);
    }

    public View getItemView() {
        return mRootView;
    }

    public void setRotate3DResultListener(ResultListener resultListener) {
        mRotate3DResultListener = resultListener;
    }

    /**
     * The card is on its spell face whenever the rotate view is not showing its first view.
     */
    public boolean isSpellView() {
        return !mRootView.isFirstView();
    }

    public void setOnSpellViewListener(SpellView.OnSpellViewListener onSpellViewListener) {
        mOnSpellViewListener = onSpellViewListener;
    }

    /**
     * Forwards an audio completion event to the SpellView so it can move on from the sound that
     * just ended.
     */
    public void audioPlayEnd(Object extra) {
        if (null != mSpellCharView) {
            mSpellCharView.spellView.onCompletion(extra);
        }
    }

    public void playSpellAll() {
        if (null != mSpellCharView) {
            mSpellCharView.spellView.setSpellAll();
        }
    }

    /**
     * 汉字信息布局-类型、内容及发音
     */
    private View getPerHanZiLayout(Context context, String soundUrl, String strTypeTextView, String strContentTextView) {
        // Each part is made visible only when its value is non-empty. Otherwise it keeps whatever
        // visibility the item layout gives it. The sound URL is stored as a tag so the activity's
        // click listener can play it.
        View perHanZiLayout = LayoutInflater.from(context).inflate(R.layout.item_playsound, null);

        ImageButton soundImageButton = (ImageButton) perHanZiLayout.findViewById(R.id.image_button_soundback_id);
        if (null != soundImageButton && !TextUtils.isEmpty(soundUrl)) {
            soundImageButton.setVisibility(View.VISIBLE);
            soundImageButton.setOnClickListener(mOnActivityClickListener);
            soundImageButton.setTag(soundUrl);
        }

        TextView typeTextView = (TextView) perHanZiLayout.findViewById(R.id.text_view_type_id);
        if (null != typeTextView && !TextUtils.isEmpty(strTypeTextView)) {
            typeTextView.setVisibility(View.VISIBLE);
            typeTextView.setText(strTypeTextView);
        }

        TextView contentTextView = (TextView) perHanZiLayout.findViewById(R.id.text_view_content_id);
        if (null != contentTextView && !TextUtils.isEmpty(strContentTextView)) {
            contentTextView.setVisibility(View.VISIBLE);
            contentTextView.setText(strContentTextView);

            // The content text becomes clickable for sound only when a sound URL exists, so rows
            // built with an empty URL stay plain text.
            if (!TextUtils.isEmpty(soundUrl)) {
                contentTextView.setTag(soundUrl);
                contentTextView.setOnClickListener(mOnActivityClickListener);
            }
        }

        return perHanZiLayout;
    }

    /**
     * The Handler is built without an explicit Looper, so it runs on the thread that creates this
     * object. Download callbacks therefore reach the views only through messages. Returning false
     * lets the Handler's default handleMessage run afterwards.
     */
    private Handler mHandler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            if (MSG_GET_DATA_ERROR == msg.what) {
                // On failure the loading panel stays up and only its text changes. The result
                // listener is then called through onSuccess with the character's name.
                mDataCharView.setLoadingDataError();
                if (null != mCharacterDataResultListener) {
                    mCharacterDataResultListener.onSuccess(mCharacterData.getName());
                }
            } else if (msg.what == MSG_DATA_TO_VIEW) {
                mDataCharView.setCharacterDataToView();
                mSpellCharView.setSpellDataToView();
            } else if (MSG_GET_SPELL_DATA == msg.what) {
                String strSpr = (String) msg.obj;
                // Asks FileUtils to fetch the spell resource under "/spell/". On success the
                // result is posted back as MSG_SET_SPELL_DATA, so applying it happens on the
                // handler thread. Failure is ignored, and the spell face then gets no data.
                FileUtils.getXXXXData(mContext, "/spell/", strSpr, new ResultListener() {
                    @Override
                    public void onSuccess(Object object) {
                        Message msg = new Message();
                        msg.what = MSG_SET_SPELL_DATA;
                        msg.obj = object;
                        mHandler.sendMessage(msg);
                    }

                    @Override
                    public void onFailure(Object object, String errorStr) {
                    }
                });
            } else if (MSG_SET_SPELL_DATA == msg.what) {
                String url = msg.obj.toString();
                // The result object is used as a path to build SpellData. If that yields no spell
                // name, the file at that path is deleted, but the SpellData is still passed on to
                // the spell view.
                SpellData spellData = new SpellData(mContext, url, null);
                if (TextUtils.isEmpty(spellData.getSpellName())) {
                    FileUtils.fileDelete(url);
                }
                mSpellCharView.setSpellData(spellData);
            }

            return false;
        }
    });

    private View.OnClickListener mOnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            int id = v.getId();

            // Clicks that come too soon after the previous one are dropped before any flip or
            // playback starts.
            if (CommUtils.isFastClick()) {
                return;
            }

            if (R.id.image_view_data_card_flip_id == id) {
                // Both flip directions report through mResultListener. That listener reads
                // mRotate3DResultListener when the rotation ends, not when the click happens.
                mRootView.startRotation3D(Rotate3DView.FIRST_TO_SECOND, mResultListener);
            } else if (R.id.image_view_spell_card_flip_id == id) {
                mRootView.startRotation3D(Rotate3DView.SECOND_TO_FIRST, mResultListener);
            } else if (R.id.button_spell_id == id) {
                playSpellAll();
            }

        }
    };

    /**
     * Forwards rotation results to the listener set through setRotate3DResultListener. When none
     * is set, the results are dropped.
     */
    private ResultListener mResultListener = new ResultListener() {
        @Override
        public void onSuccess(Object object) {
            if (null != mRotate3DResultListener) {
                mRotate3DResultListener.onSuccess(object);
            }
        }

        @Override
        public void onFailure(Object object, String errorStr) {
            if (null != mRotate3DResultListener) {
                mRotate3DResultListener.onFailure(object, errorStr);
            }
        }
    };

    /**
     * Front face. It is inflated showing the loading panel and switches to the content panel once
     * setCharacterDataToView runs.
     */
    public class DataCharView {

        private View mDataCharView = null;
        private ImageView mImgViewDataCardFlip = null;
        private ImageView mImageViewCharPic = null;
        private TextView mTxtViewPinYin = null;
        private TextView mTxtViewBuShou = null;
        private TextView mTxtViewBiHua = null;
        private TextView mTxtViewJieGou = null;
        private TextView mTxtViewZuCi = null;
        private TextView mTxtViewChengYu = null;
        private TextView mTxtViewShiYi = null;

        public View getDataCharView(Context context) {

            // The layout is inflated with no parent. mRootView adopts it through setFirstView.
            mDataCharView = LayoutInflater.from(context).inflate(mDataCharViewLayoutId, null);

            mDataCharView.findViewById(R.id.layout_content_id).setVisibility(View.INVISIBLE);
            mDataCharView.findViewById(R.id.layout_loading_data_id).setVisibility(View.VISIBLE);

            mImageViewCharPic = (ImageView) mDataCharView.findViewById(R.id.image_view_hanzi_id);
            mImageViewCharPic.setOnClickListener(mOnActivityClickListener);

            ImageButton soundImageButton = (ImageButton) mDataCharView.findViewById(R.id.image_button_hanzi_sound_id);
            if (null != soundImageButton) {
                soundImageButton.setOnClickListener(mOnActivityClickListener);
            }

            ImageButton shuxieImageButton = (ImageButton) mDataCharView.findViewById(R.id.image_button_hanzi_play_id);
            if (null != shuxieImageButton) {
                shuxieImageButton.setOnClickListener(mOnActivityClickListener);
            }

            ImageButton yumaobiImageButton = (ImageButton) mDataCharView.findViewById(R.id.image_button_yumaobi_id);
            // The brush button starts hidden. setCharacterDataToView shows it only when a
            // stroke-order URL exists.
            if (null != yumaobiImageButton) {
                yumaobiImageButton.setOnClickListener(mOnActivityClickListener);
                yumaobiImageButton.setVisibility(View.GONE);
            }

            mTxtViewPinYin = (TextView) mDataCharView.findViewById(R.id.text_view_pinyin_id);
            if (null != mTxtViewPinYin) {
                mTxtViewPinYin.setOnClickListener(mOnActivityClickListener);
            }

            mTxtViewBuShou = (TextView) mDataCharView.findViewById(R.id.text_view_bushou_content_id);
            mTxtViewBiHua = (TextView) mDataCharView.findViewById(R.id.text_view_bihua_content_id);
            mTxtViewJieGou = (TextView) mDataCharView.findViewById(R.id.text_view_jiegou_content_id);
            mTxtViewZuCi = (TextView) mDataCharView.findViewById(R.id.text_view_zuci_content_id);
            mTxtViewChengYu = (TextView) mDataCharView.findViewById(R.id.text_view_chengyu_content_id);
            mTxtViewShiYi = (TextView) mDataCharView.findViewById(R.id.text_view_shiyi_content_id);

            mImgViewDataCardFlip = (ImageView) mDataCharView.findViewById(R.id.image_view_data_card_flip_id);
            if (null != mImgViewDataCardFlip) {
                mImgViewDataCardFlip.setOnClickListener(mOnClickListener);
                // The flip icon starts invisible and appears only when spelling data is found.
                mImgViewDataCardFlip.setVisibility(View.INVISIBLE);
            }

            return mDataCharView;
        }

        public void setCharacterDataToView() {
            boolean isShowFlip = false;

            try {
                // There are two data shapes. A non-empty HanZiData list, from the ".bin" path or
                // set elsewhere, takes priority. Otherwise the generic attribute list is read key
                // by key.
                List<HanZiData> hanZiList = mCharacterData.getHanZiList();

                if (null != hanZiList && hanZiList.size() > 0) {
                    LinearLayout hanZiLayout = (LinearLayout) mDataCharView.findViewById(R.id.layout_hanzi_view_id);
                    if (null == hanZiLayout) {
                        Log.e("CharacterDataView", "hanziInfo layout is null!!!!!");
                        return;
                    }
                    // Old rows are cleared first, so rendering again does not duplicate them.
                    hanZiLayout.removeAllViews();

                    // The stroke, radical, structure, image and URL fields are overwritten on
                    // every pass, so with several entries the last one wins. Rows are added for
                    // every entry. For example, two entries that each have a pinyin and a word
                    // group add four rows.
                    for (HanZiData perHanZiData : hanZiList) {
                        mTxtViewBiHua.setText(perHanZiData.getBihua());
                        mDataCharView.findViewById(R.id.layout_bihua_id).setVisibility(View.VISIBLE);
                        mTxtViewBuShou.setText(perHanZiData.getBushou());
                        mDataCharView.findViewById(R.id.layout_bushou_id).setVisibility(View.VISIBLE);
                        mTxtViewJieGou.setText(perHanZiData.getJiegou());
                        mDataCharView.findViewById(R.id.layout_jiegou_id).setVisibility(View.VISIBLE);

                        if (TextUtils.isEmpty(perHanZiData.getShuxue())) {
                            mCharacterData.setShuXieUrl("");
                        } else {
                            // The handwriting URL swaps the "videox/" segment for "video/". For
                            // example, urlpath "p/" with "videox/a.mp4" gives "p/video/a.mp4".
                            mCharacterData.setShuXieUrl(perHanZiData.getUrlpath()
                                + perHanZiData.getShuxue().replace("videox/", "video/"));
                        }

                        if (TextUtils.isEmpty(perHanZiData.getBishun())) {
                            mCharacterData.setBiShunUrl("");
                        } else {
                            mCharacterData.setBiShunUrl(perHanZiData.getUrlpath() + perHanZiData.getBishun());
                        }

                        Glide.with(mContext.getApplicationContext()).load(perHanZiData.getUrlpath() + perHanZiData.getTupian()).into(mImageViewCharPic);

                        //汉字拼音及发音信息布局
                        String soundUrl = perHanZiData.getUrlpath() + perHanZiData.getDuyin().replace("voice/", "sound/");
                        hanZiLayout.addView(getPerHanZiLayout(mContext, soundUrl, "",
                            perHanZiData.getPinyin()));

                        //汉字组词信息布局
                        String zuCi = perHanZiData.getZuci();
                        if (!TextUtils.isEmpty(zuCi)) {
                            hanZiLayout.addView(getPerHanZiLayout(mContext, "",
                                "组词：", zuCi));
                        }

                        //形近字信息布局
                        String xinJin = perHanZiData.getXingjin();
                        if (!TextUtils.isEmpty(xinJin)) {
                            hanZiLayout.addView(getPerHanZiLayout(mContext, "",
                                "形近：", xinJin));
                        }

                        //汉字造句信息布局
                        String zaoJu = perHanZiData.getZaoju();
                        if (!TextUtils.isEmpty(zaoJu)) {
                            hanZiLayout.addView(getPerHanZiLayout(mContext, "",
                                "造句：", zaoJu));
                        }

                        //汉字释义信息布局
                        String shiyi = perHanZiData.getShiyi();
                        if (!TextUtils.isEmpty(shiyi)) {
                            hanZiLayout.addView(getPerHanZiLayout(mContext, "",
                                "释义：", shiyi));
                        }
                    }
                } else {
                    // Attribute keys are matched ignoring case, and keys with no branch below are
                    // skipped. Text fields hide their whole row when the value is empty, except
                    // pinyin, which only sets its text.
                    for (CommAttr perAttr : mCharacterData.getAttrList()) {
                        String key = perAttr.getType();
                        String value = perAttr.getStrValue();

                        if ("bihua".equalsIgnoreCase(key)) {
                            //笔画数绘制
                            if (null != mTxtViewBiHua) {
                                mTxtViewBiHua.setText(value);
                                mDataCharView.findViewById(R.id.layout_bihua_id).setVisibility(TextUtils.isEmpty(value) ? View.GONE : View.VISIBLE);
                            }
                        } else if ("bushou".equalsIgnoreCase(key)) {
                            //部首绘制
                            if (null != mTxtViewBuShou) {
                                mTxtViewBuShou.setText(value);
                                mDataCharView.findViewById(R.id.layout_bushou_id).setVisibility(TextUtils.isEmpty(value) ? View.GONE : View.VISIBLE);
                            }
                        } else if ("chengyu".equalsIgnoreCase(key)) {
                            //成语绘制
                            if (null != mTxtViewChengYu) {
                                mTxtViewChengYu.setText(value);
                                mDataCharView.findViewById(R.id.layout_chengyu_id).setVisibility(TextUtils.isEmpty(value) ? View.GONE : View.VISIBLE);
                            }
                        } else if ("shiyi".equalsIgnoreCase(key)) {
                            //释义绘制
                            if (null != mTxtViewShiYi) {
                                mTxtViewShiYi.setText(value);
                                mDataCharView.findViewById(R.id.layout_shiyi_id).setVisibility(TextUtils.isEmpty(value) ? View.GONE : View.VISIBLE);
                            }
                        } else if ("pinyin".equalsIgnoreCase(key)) {
                            //汉字拼音绘制
                            if (null != mTxtViewPinYin) {
                                mTxtViewPinYin.setText(value);
                            }
                        } else if ("zuci".equalsIgnoreCase(key)) {
                            //组词绘制
                            if (null != mTxtViewZuCi) {
                                mTxtViewZuCi.setText(value);
                                mDataCharView.findViewById(R.id.layout_zuci_id).setVisibility(TextUtils.isEmpty(value) ? View.GONE : View.VISIBLE);
                            }
                        } else if ("shuxie".equalsIgnoreCase(key)) {
                            if (!TextUtils.isEmpty(value)) {
                                //汉字手写体地址获取
                                mCharacterData.setShuXieUrl(mCharacterData.getUrlPath() + value);
                            }
                        } else if ("duyin".equalsIgnoreCase(key)) {
                            //汉字发音地址获取
                            mCharacterData.setSoundUrl(mCharacterData.getUrlPath() + value);
                        } else if ("tupian".equalsIgnoreCase(key)) {
                            //汉字图片地址获取
                            if (!TextUtils.isEmpty(value)) {
                                Glide.with(mContext.getApplicationContext()).load(mCharacterData.getUrlPath() + value).into(mImageViewCharPic);
                            }

                        } else if ("bishun".equalsIgnoreCase(key)) {
                            //汉字笔顺地址获取
                            if (!TextUtils.isEmpty(value)) {
                                mCharacterData.setBiShunUrl(mCharacterData.getUrlPath() + value);
                            }
                        } else if ("pindu".equalsIgnoreCase(key)) {
                            //有拼读数据，显示翻牌图标
                            isShowFlip = true;
                        } else if ("jiegou".equalsIgnoreCase(key)) {
                            //结构绘制
                            if (null != mTxtViewJieGou) {
                                mTxtViewJieGou.setText(value);
                                mDataCharView.findViewById(R.id.layout_jiegou_id).setVisibility(TextUtils.isEmpty(value) ? View.GONE : View.VISIBLE);
                            }
                        }
                    }
                }

            } catch (Exception e) {
                // An exception here stops rendering partway, but the steps below still run, so the
                // loading panel is always replaced.
                e.printStackTrace();
            }

            if (null != mImgViewDataCardFlip) {
                mImgViewDataCardFlip.setVisibility(isShowFlip ? View.VISIBLE : View.INVISIBLE);
            }


            // The handwriting play button is shown only when a handwriting URL was set above. For
            // ".bin" cards, an empty URL also collapses the button's parent LinearLayout row.
            int visibility = TextUtils.isEmpty(mCharacterData.getShuXieUrl()) ? View.GONE : View.VISIBLE;
            mDataCharView.findViewById(R.id.image_button_hanzi_play_id).setVisibility(visibility);
            if (View.GONE == visibility && mIsBin) {
                ViewParent obj = mDataCharView.findViewById(R.id.image_button_hanzi_play_id).getParent();
                if (null != obj && obj instanceof LinearLayout) {
                    ((LinearLayout) obj).setVisibility(visibility);
                }
            }

            // Same rule as above, applied to the stroke-order URL and the brush button.
            visibility = TextUtils.isEmpty(mCharacterData.getBiShunUrl()) ? View.GONE : View.VISIBLE;
            mDataCharView.findViewById(R.id.image_button_yumaobi_id).setVisibility(visibility);
            if (View.GONE == visibility && mIsBin) {
                ViewParent obj = mDataCharView.findViewById(R.id.image_button_yumaobi_id).getParent();
                if (null != obj && obj instanceof LinearLayout) {
                    ((LinearLayout) obj).setVisibility(visibility);
                }
            }

            // Swapping panels last means partial data never appears while the loading view is
            // still showing.
            mDataCharView.findViewById(R.id.layout_content_id).setVisibility(View.VISIBLE);
            mDataCharView.findViewById(R.id.layout_loading_data_id).setVisibility(View.GONE);
        }

        public void setLoadingDataError() {
            TextView textView = (TextView) mDataCharView.findViewById(R.id.text_view_loading_data_id);
            if (null != textView) {
                // Shows a message asking the user to contact customer service for ".bin" sources,
                // or a retry hint otherwise.
                textView.setText(mIsBin ? "没有找到哦，联系客服老师进行补充吧！" : "数据加载失败，请重试");
            }
        }
    }

    /**
     * Back face. It holds the SpellView and remembers the spell and audio URLs between requesting
     * and applying spell data.
     */
    public class SpellCharView {
        private View mView = null;
        private ImageView mImgViewSpellCardFlip = null;
        private SpellView spellView = null;
        private Button mBtnSpell = null;

        private String mUrlSpr = null;
        private String mUrlYinQu = null;

        public View getSpellView(Context context) {

            mView = LayoutInflater.from(context).inflate(mSpellCharViewLayoutId, null);

            spellView = (SpellView) mView.findViewById(R.id.layout_spell_view_id);

            mImgViewSpellCardFlip = (ImageView) mView.findViewById(R.id.image_view_spell_card_flip_id);
            // Both the flip icon and the spell button use the internal click listener, not the
            // activity's listener.
            mImgViewSpellCardFlip.setOnClickListener(mOnClickListener);

            mBtnSpell = (Button) mView.findViewById(R.id.button_spell_id);
            mBtnSpell.setOnClickListener(mOnClickListener);

            return mView;
        }

        public void setSpellDataToView() {

            // Each "pindu" attribute saves its URL and posts a fetch request, so several such
            // attributes cause several fetches, with mUrlSpr left at the last one. The "yinqu" URL
            // is only stored here for setSpellData.
            for (CommAttr perAttr : mCharacterData.getAttrList()) {
                String key = perAttr.getType();
                String value = perAttr.getStrValue();

                if ("pindu".equalsIgnoreCase(key)) {
                    //汉字拼读的Spr
                    mUrlSpr = mCharacterData.getUrlPath() + value;
                    Message msg = new Message();
                    msg.obj = mUrlSpr;
                    msg.what = MSG_GET_SPELL_DATA;
                    mHandler.sendMessage(msg);
                } else if ("yinqu".equalsIgnoreCase(key)) {
                    //汉字拼读的音频地址
                    mUrlYinQu = mCharacterData.getUrlPath() + value;
                }
            }
        }

        public void setSpellData(SpellData spellData) {
            // Passes the SpellView a base path built from mUrlSpr by FileUtils.getInfoFromUrl with
            // a trailing "/", along with the stored audio URL. This depends on setSpellDataToView
            // having run first.
            spellView.setSpellPath(FileUtils.getInfoFromUrl(mUrlSpr, 0, -1) + "/", mUrlYinQu);

            // Spell clicks are forwarded to mOnSpellViewListener as it is when the click happens,
            // so a listener set later still receives them.
            spellView.setSpellData(spellData, new SpellView.OnSpellViewListener() {
                @Override
                public void onSpellClick(Object infoName, Object errorStr) {
                    if (null != mOnSpellViewListener) {
                        mOnSpellViewListener.onSpellClick(infoName, errorStr);
                    }
                }
            });
        }
    }
}
