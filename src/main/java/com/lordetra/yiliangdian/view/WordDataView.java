/*
 * Builds a flippable word card: a Rotate3DView whose first face is the info card (DataView) and
 * whose second face is the spelling card (SpellWordView). The constructor inflates both faces,
 * then either posts MSG_DATA_TO_VIEW at once or first downloads the word's .bin JSON or XML. Every
 * view update goes through mHandler as a chain: MSG_DATA_TO_VIEW fills the info card and scans
 * attributes for a "pindu" URL, which posts MSG_GET_SPELL_DATA; the fetch result comes back as
 * MSG_SET_SPELL_DATA and is handed to the spell view. Flip icons rotate the card, and rotation
 * results, sound clicks and spell clicks go to listeners supplied by the caller.
 */
package com.lordetra.yiliangdian.view;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.bumptech.glide.Glide;
import com.lordetra.yiliangdian.R;
import com.lordetra.yiliangdian.common.CommAttr;
import com.lordetra.yiliangdian.common.CommUtils;
import com.lordetra.yiliangdian.common.FileUtils;
import com.lordetra.yiliangdian.danci.DanCiData;
import com.lordetra.yiliangdian.download.DownLoadInputStream;
import com.lordetra.yiliangdian.engine.data.SpellData;
import com.lordetra.yiliangdian.interfaceapi.ResultListener;
import com.lordetra.yiliangdian.word.WordData;
import com.lordetra.yiliangdian.word.XmlParserWordData;

import java.io.InputStream;
import java.util.List;

/**
 * @ProjectName: YiLiangDian
 * @Package: com.lordetra.yiliangdian.view
 * @ClassName: WordDataView
 * @Description: 单词卡片界面
 */

public class WordDataView {
    //信息展示卡片
    public class DataView {
        /**
         * Inflated root of the info face; inside DataView this name means this View, not the outer
         * field of the same name, which holds the DataView object itself.
         */
        private View      mDataView;
        private ImageView mImageViewWordPic;                //图片
        private ImageButton mImageButtonSound;               //读音
        private TextView  mTxtViewWord;                     //单词
        private TextView  mTxtViewYinBiao;                  //音标
        private TextView  mTxtViewShiYi;                    //释义
        private TextView  mTxtViewLiJu;                     //例句
        private ImageView  mImgViewDataCardFlip;             //翻转图标

        //获取展示卡片
        public View getDataView(Context context){
            // Uses the outer layout id, so the constructor must resolve mDataCharViewLayoutId
            // before calling this; the loading page stays up until setWordDataToView swaps it out.
            mDataView = LayoutInflater.from(context).inflate(mDataCharViewLayoutId,null);
            //隐藏内容页，显示加载提醒页
            mDataView.findViewById(R.id.layout_content_id).setVisibility(View.INVISIBLE);
            mDataView.findViewById(R.id.layout_loading_data_id).setVisibility(View.VISIBLE);

            mImageViewWordPic = mDataView.findViewById(R.id.image_view_word_pic_id);

            //读音
            mImageButtonSound = mDataView.findViewById(R.id.image_button_soundback_id);

            mTxtViewWord = mDataView.findViewById(R.id.text_view_word_id);
            mTxtViewYinBiao = mDataView.findViewById(R.id.text_view_yinbiao_id);
            mTxtViewShiYi = mDataView.findViewById(R.id.text_view_shiyi_id);
            mTxtViewLiJu = mDataView.findViewById(R.id.text_view_liju_id);

            //只有带频度的单词才有翻转按钮
            mImgViewDataCardFlip = mDataView.findViewById(R.id.image_view_data_card_flip_id);
            // The flip icon is optional in the layout; when present it shares mOnClickListener
            // with the spell card and starts hidden until setWordDataToView finds a "pindu"
            // attribute.
            if(null != mImgViewDataCardFlip){
                mImgViewDataCardFlip.setOnClickListener(mOnClickListener);
                mImgViewDataCardFlip.setVisibility(View.INVISIBLE);
            }

            return mDataView;
        }

        /**
         * A fresh params object is made for every row, each centred horizontally in danci_view.
         */
        private LinearLayout.LayoutParams getLayoutParams(){
            LinearLayout.LayoutParams params =
                    new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
                            LinearLayout.LayoutParams.WRAP_CONTENT);
            params.gravity = Gravity.CENTER_HORIZONTAL;
            return params;
        }

        //从数据转换数据到view中，将数据内容展示在view上
        public void setWordDataToView(){
            // Stays false on the danci-list path, so only the attribute path can show the flip
            // icon.
            boolean pinduFlag = false;
            try {
                List<DanCiData> danci_list = mWordData.getDanCiList();
                // Two data shapes: a non-empty danci list, as the .bin branch stores, is rendered
                // as generated rows; otherwise the named attributes are put into the fixed views.
                if(null != danci_list && danci_list.size() > 0){
                    LinearLayout danci_view = (LinearLayout) mDataView.findViewById(R.id.layout_danci_view_id);
                    // Without the container the method returns before the final visibility switch,
                    // so the card stays on its loading page.
                    if(null == danci_view){
                        Log.e("WordDataView", "danciinfo layout is null!!!!!!");
                        return;
                    }
                    // Cleared first so a repeated fill does not append a second copy of every row.
                    danci_view.removeAllViews();
                    // getDimension returns pixels, which is why getPerDanciLayout applies sizes
                    // with COMPLEX_UNIT_PX.
                    float type_size = mDataView.getResources().getDimension(R.dimen.text_size_40);  //词性
                    float yinbiao_size = mDataView.getResources().getDimension(R.dimen.text_size_44);  //音标
                    int type_color = mDataView.getResources().getColor(R.color.black);
                    // Each entry adds four rows in this order: the name in black at the type size,
                    // the phonetic with an optional sound link, then the meaning and the example
                    // at the layout's own size and colour.
                    for(DanCiData danci : danci_list){
                        //词性
                        View typeView = getPerDanciLayout(mContext, "", "", danci.getName(), type_size, type_color);
                        danci_view.addView(typeView, getLayoutParams());

                        //音标
                        String dv = TextUtils.isEmpty(danci.getDuyin()) ? "" : danci.getUrlpath()+danci.getDuyin().replace("voice/","sound/");
                        View yinbiaoView = getPerDanciLayout(mContext, dv, "", danci.getYinbiao(), yinbiao_size, -1);
                        danci_view.addView(yinbiaoView, getLayoutParams());

                        //释义
                        View shiyiView = getPerDanciLayout(mContext, "", "", danci.getShiyi().replaceAll("\\\\n", "\n"), 0, -1);
                        danci_view.addView(shiyiView, getLayoutParams());

                        //例句
                        View lijuView = getPerDanciLayout(mContext, "", "", danci.getLiju().replaceAll("\\\\n", "\n"), 0, -1);
                        danci_view.addView(lijuView, getLayoutParams());
                    }
                }else {
                    // Attribute types are matched ignoring case; types not listed here are
                    // skipped.
                    for (CommAttr attr : mWordData.getAttrList()) {
                        String name = attr.getType();
                        String value = attr.getStrValue();
                        if ("tupian".equalsIgnoreCase(name)) {
                            if (TextUtils.isEmpty(value)) {
                                // An empty picture value removes the image from the layout rather
                                // than leaving an empty box.
                                mImageViewWordPic.setVisibility(View.GONE);
                            } else {
                                mImageViewWordPic.setVisibility(View.VISIBLE);
                                // Glide is given the application context, and the picture path is
                                // joined to the word's base URL.
                                Glide.with(mContext.getApplicationContext())
                                        .load(mWordData.getUrlPath() + value)    //显示图片
                                        .into(mImageViewWordPic);
                            }
                        } else if ("shiyi".equalsIgnoreCase(name)) {
                            mTxtViewShiYi.setText(value);
                        } else if ("yinbiao".equalsIgnoreCase(name)) {
                            mTxtViewYinBiao.setText(value);
                        } else if ("duyin".equalsIgnoreCase(name)) {
                            // The sound URL is only stored on mWordData; no view changes here.
                            mWordData.setSoundUrl(mWordData.getUrlPath() + value);
                        } else if ("liju".equalsIgnoreCase(name)) {
                            mTxtViewLiJu.setText(value);
                        } else if ("pindu".equalsIgnoreCase(name)) {
                            pinduFlag = true;
                        }
                    }
                }
            } catch (Exception e){
                // Any failure in the fill, such as a null field, is only printed; the code below
                // still runs and shows the content page with whatever was set.
                e.printStackTrace();
            }

            if(null != mImgViewDataCardFlip){
                // Example: an attribute list containing "pindu" shows the flip icon; a word filled
                // from the danci list always hides it.
                mImgViewDataCardFlip.setVisibility(pinduFlag ? View.VISIBLE : View.INVISIBLE);
            }

            if(null != mTxtViewWord) {
                mTxtViewWord.setText(mWordData.getName());
            }

            //显示内容页，隐藏加载提醒页
            mDataView.findViewById(R.id.layout_content_id).setVisibility(View.VISIBLE);
            // Switching pages last means the content page only appears after every field above has
            // been set.
            mDataView.findViewById(R.id.layout_loading_data_id).setVisibility(View.GONE);
        }

        //设置加载失败提示
        public void setLoadingDataError(){
            // Only the message text changes; the loading page stays visible and the content page
            // stays hidden.
            TextView loading_data_log = (TextView)mDataView.findViewById(R.id.text_view_loading_data_id);
            if(null != loading_data_log) {
                // For .bin words the message says the entry was not found; otherwise it asks the
                // user to retry.
                loading_data_log.setText(mIsBin ? "没有找到哦，联系客服老师进行补充吧！" : "数据加载失败，请重试");
            }
        }
    }

    //拼写卡片
    public class SpellWordView {
        private View     mView;
        /**
         * Full URL of the "pindu" resource, kept between setSpellDataToView and setSpellData
         * because the fetch runs through two handler messages.
         */
        private String   mUrlSpr;
        private SpellView spellView;
        private ImageView  mImgViewSpellCardFlip;   //翻转图标

        /**
         * URL built from the "yinqu" attribute, passed to the spell view together with the clip
         * path.
         */
        private String mUrlYinQu;

        //获取拼写卡片view
        public View getSpellView(Context context){
            // Inflated with the outer spell layout id; the flip icon here rotates back to the info
            // face.
            mView = LayoutInflater.from(context).inflate(mSpellCharViewLayoutId,null);
            spellView = mView.findViewById(R.id.layout_spell_view_id);
            mImgViewSpellCardFlip = mView.findViewById(R.id.image_view_spell_card_flip_id);
            mImgViewSpellCardFlip.setOnClickListener(mOnClickListener);
            return mView;
        }

        //从数据转换数据到view中，将数据内容展示在view上
        public void setSpellDataToView(){
            // Both URLs are joined to the word's base URL. The pindu request is only queued, so
            // the loop finishes and mUrlYinQu is set before the spell data arrives even when
            // "yinqu" comes later in the list; with several "pindu" entries each posts a request
            // and mUrlSpr keeps the last.
            for (CommAttr attr : mWordData.getAttrList()) {
                String name = attr.getType();
                String value = attr.getStrValue();
                if ("pindu".equalsIgnoreCase(name)) {
                    mUrlSpr = mWordData.getUrlPath() + value;
                    Message message = new Message();
                    message.obj = mUrlSpr;
                    message.what = MSG_GET_SPELL_DATA;
                    mHandler.sendMessage(message);
                } else if ("yinqu".equalsIgnoreCase(name)) {
                    mUrlYinQu = mWordData.getUrlPath() + value;
                }
            }
        }

        //设置拼写的数据
        public void setSpellData(SpellData spellData){
            // The base path is whatever FileUtils.getInfoFromUrl returns for the spell URL with 0
            // and -1, followed by a slash; mUrlSpr must already be set by setSpellDataToView.
            String clipPath = FileUtils.getInfoFromUrl(mUrlSpr, 0, -1) + "/";
            spellView.setSpellPath(clipPath, mUrlYinQu);
            // The wrapper reads mOnSpellViewListener at click time, so a listener set after the
            // data arrives still receives clicks.
            spellView.setSpellData(spellData,new SpellView.OnSpellViewListener(){
                @Override
                public void onSpellClick(Object obj1, Object obj2) {
                    if(null != mOnSpellViewListener){
                        mOnSpellViewListener.onSpellClick(obj1, obj2);
                    }
                }
            });
        }
    }

    /**
     * Message codes for mHandler; each step of loading the card is one message, handled in the
     * order posted.
     */
    private final int                   MSG_DATA_TO_VIEW     = 0;        //消息1:数据转换到view中
    private final int                   MSG_GET_SPELL_DATA   = 1;        //消息2:获取拼写数据
    private final int                   MSG_SET_SPELL_DATA   = 2;        //消息3:设置拼写数据
    private final int                   MSG_GET_DATA_ERROR   = 3;        //消息4:获取数据错误
    /**
     * Bound to the looper of the thread that constructs this object, so download callbacks reach
     * the views only through these messages.
     */
    private       Handler               mHandler             = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            if(MSG_GET_DATA_ERROR == msg.what){     //获取数据错误
                //设置界面为数据加载失败并可选择重试
                mDataView.setLoadingDataError();
                // The error case also reports through onSuccess, passing the word name.
                if(null != mWordDataResultListener) mWordDataResultListener.onSuccess(mWordData.getName());
            }else if(msg.what == MSG_DATA_TO_VIEW){//显示数据
                mDataView.setWordDataToView();
                // Runs after the info fill on the same message; it queues the spell fetch when a
                // "pindu" attribute exists.
                mSpellWordView.setSpellDataToView();    //并在拼写数据中找拼写的路径
            }else if(MSG_GET_SPELL_DATA == msg.what){   //获取本地路径或者去服务器下载拼写数据
                String url = (String) msg.obj;
                // FileUtils.getXXXXData is given "/spell/" and the URL; its result object is
                // reposted as a message rather than applied inside the callback.
                FileUtils.getXXXXData(mContext, "/spell/", url, new ResultListener() {
                    @Override
                    public void onSuccess(Object obj) {
                        Message message = new Message();
                        message.what = MSG_SET_SPELL_DATA;
                        message.obj = obj;
                        mHandler.sendMessage(message);
                    }

                    // On failure nothing is posted, so the spell face gets no spell data.
                    @Override
                    public void onFailure(Object flag, String errorCode) {

                    }
                });
            }else if(MSG_SET_SPELL_DATA == msg.what){   //设置拼写的数据到view中
                Object obj = msg.obj;
                // The result is used through toString() as a path for SpellData; when that yields
                // no spell name the file is deleted, but the data is still passed to the spell
                // view.
                SpellData spellData = new SpellData(mContext, obj.toString(), null);
                if(TextUtils.isEmpty(spellData.getSpellName())){
                    FileUtils.fileDelete(obj.toString());
                }
                mSpellWordView.setSpellData(spellData);
            }
            // Returning false lets the Handler also run its own handleMessage, which does nothing
            // by default.
            return false;
        }
    });
    /**
     * The rotating container that owns both faces and is returned by getItemView.
     */
    private Rotate3DView                mRootView;
    private Context                     mContext;                       //当前宿主activity
    private WordData                    mWordData;                      //单词项具体信息

    /**
     * -1 means no layout was given; the constructor replaces it with a default before inflating.
     */
    private int                      mDataCharViewLayoutId = -1;        //信息界面的layout id
    private int                      mSpellCharViewLayoutId = -1;       //拼写界面的layout id

    private DataView mDataView;              //信息展示view
    private SpellWordView            mSpellWordView;     //拼写view

    /**
     * Also picks the load path (.bin JSON versus XML) and the error text.
     */
    private boolean                     mIsBin;             //标识是否是bin文件,bin文件没有拼写界面
    private View.OnClickListener        mOnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            if(CommUtils.isFastClick()) return;
            int id = view.getId();

            //信息展示页的话翻转应该是spell view(0~1)
            if(R.id.image_view_data_card_flip_id == id) {
                // Both directions report to mResultListener, which forwards to the caller's
                // rotation listener.
                mRootView.startRotation3D(Rotate3DView.FIRST_TO_SECOND, mResultListener);
            }else if(R.id.image_view_spell_card_flip_id == id){   //拼写展示页的话翻转应该是data view(1~0)
                mRootView.startRotation3D(Rotate3DView.SECOND_TO_FIRST, mResultListener);
            }
        }
    };
    private View.OnClickListener        mOnActivityClickListener;           //activity点击监听事件处理
    private SpellView.OnSpellViewListener   mOnSpellViewListener;           //拼写点击监听事件处理
    private ResultListener              mRotate3DResultListener;            //翻转rotatelayout结果回调
    private ResultListener              mWordDataResultListener;            //WordData结果回调
    /**
     * Reads mRotate3DResultListener at each call, so it can be set or replaced after construction;
     * with none set, results are dropped.
     */
    private ResultListener              mResultListener      = new ResultListener(){//翻转rotatelayout结果回调
        @Override
        public void onSuccess(Object obj) {
            if(null != mRotate3DResultListener) mRotate3DResultListener.onSuccess(obj);
        }

        @Override
        public void onFailure(Object flag, String errorCode) {
            if(null != mRotate3DResultListener) mRotate3DResultListener.onFailure(flag, errorCode);
        }
    };

    /**
     * This listener receives the word name when loading fails.
     */
    public void setWordDataResultListener(ResultListener wordDataResultListener){
        mWordDataResultListener = wordDataResultListener;
    }

    /**
     * 构造函数
     * @param context           activity
     * @param wordData          词具体信息项
     * @param layoutId          数据布局id
     * @param layout_spell_id   拼写布局id
     * @param isBin             是否是bin文件
     * @param listener          出现事件处理
     */
    public WordDataView(Context context, WordData wordData, int layoutId, int layout_spell_id, boolean isBin, View.OnClickListener listener){
        // Fields are assigned first because the inner cards and listeners read them while the
        // faces are built.
        mContext = context;
        mWordData = wordData;
        mIsBin = isBin;
        mOnActivityClickListener = listener;

        mRootView = new Rotate3DView(mContext);

        //如果信息展示页id空，那么就使用默认ID
        mDataCharViewLayoutId = (-1 == layoutId ? R.layout.item_worddata : layoutId);
        //如果拼写展示页id空，那么就使用默认ID
        mSpellCharViewLayoutId = (-1 == layout_spell_id ? R.layout.item_wordspell : layout_spell_id);

        //词展示卡片
        mDataView = new DataView();
        // The layout ids must be resolved above before either face is inflated.
        mRootView.setFirstView(mDataView.getDataView(mContext));

        //词拼写卡片
        mSpellWordView = new SpellWordView();
        mRootView.setSecondView(mSpellWordView.getSpellView(mContext));

        //如果当前词项有一些为空着需要进行xml文件读取解析获取
        if(mWordData.isDataEmpty()){
            //如果是bin文件的话，下载json数据
            if(isBin) {
                // The .bin URL is the parent URL plus the word name, e.g. parent "p/" and name
                // "apple" give "p/apple.bin".
                String txtUrl = mWordData.getParentUrl()+mWordData.getName()+".bin";
                new DownLoadInputStream(mContext, false, txtUrl, new ResultListener() {
                    @Override
                    public void onSuccess(Object obj) {
                        try {
                            // Empty text, a null parse result, a missing or empty "Datainfo" array
                            // and any thrown exception all end in MSG_GET_DATA_ERROR.
                            InputStream is = (InputStream) obj;
                            String json = CommUtils.getStringFromInputStream(is, false);
                            if(TextUtils.isEmpty(json)) {
                                mHandler.sendEmptyMessage(MSG_GET_DATA_ERROR);
                                return;
                            }

                            JSONObject jsonObject = JSON.parseObject(json);
                            if(null == jsonObject) {
                                mHandler.sendEmptyMessage(MSG_GET_DATA_ERROR);
                                return;
                            }

                            if(jsonObject.containsKey("Datainfo")) {
                                String danciJson = jsonObject.getJSONArray("Datainfo").toJSONString();
                                List<DanCiData> danci_list = JSON.parseArray(danciJson, DanCiData.class);

                                if(null == danci_list || danci_list.size() <= 0) {
                                    mHandler.sendEmptyMessage(MSG_GET_DATA_ERROR);
                                    return;
                                }
                                // The list is stored before posting, so the handler sees it. Only
                                // a non-empty "Datainfo" array triggers the fill; anything else
                                // posts the error message.
                                mWordData.setDanciList(danci_list);
                                mHandler.sendEmptyMessage(MSG_DATA_TO_VIEW);
                                return;
                            }
                            mHandler.sendEmptyMessage(MSG_GET_DATA_ERROR);
                        }catch(Exception ex) {
                            ex.printStackTrace();
                            mHandler.sendEmptyMessage(MSG_GET_DATA_ERROR);
                        }
                    }
                    @Override
                    public void onFailure(Object obj, String errorCode) {
                        mHandler.sendEmptyMessage(MSG_GET_DATA_ERROR);
                    }
                });
            }else { //普通词解析xml项
                // Plain words fetch their XML from getWordUrl and hand the stream with mWordData
                // to XmlParserWordData before posting the fill.
                new DownLoadInputStream(mContext, false, mWordData.getWordUrl(), new ResultListener() {
                    @Override
                    public void onSuccess(Object obj) {
                        //解析外部xml文件
                        InputStream is = (InputStream) obj;
                        XmlParserWordData xmlParserWordData = new XmlParserWordData(mContext, mWordData, is);
                        mHandler.sendEmptyMessage(MSG_DATA_TO_VIEW);
                    }

                    @Override
                    public void onFailure(Object obj, String errorCode) {
                        //提示用户错误信息
                        mHandler.sendEmptyMessage(MSG_GET_DATA_ERROR);
                    }
                });
            }
        }else{  //如果是完整的，那么直接设置到view中去
            // Complete data is still filled through the handler, so the views are set after the
            // constructor returns, not inside it.
            mHandler.sendEmptyMessage(MSG_DATA_TO_VIEW);
        }

        //记录单项词，方便找到其对应位置
        mRootView.setTag(mWordData);
    }

    /**
     * 构造函数
     * @param context 宿主activity
     * @param wordData 单项词内容
     */
    public WordDataView(Context context, WordData wordData){
        // Defaults: both built-in layouts, the XML load path and no sound click listener.
        this(context, wordData, -1, -1, false, null);
    }

    public View getItemView(){
        return mRootView;
    }

    /**
     * 设置翻转监听事件，用于外部监听
     * @param resultListener  监听事件处理
     */
    public void setRotate3DResultListener(ResultListener resultListener){
        mRotate3DResultListener = resultListener;
    }

    /**
     * 判断是否拼写界面已经展开
     * @return
     */
    public boolean isSpellView(){
        // True while the second (spelling) face is showing.
        return !mRootView.isFirstView();
    }

    /**
     * 设置拼写的监听事件
     * @param listener
     */
    public void setOnSpellViewListener(SpellView.OnSpellViewListener listener){
        mOnSpellViewListener = listener;
    }

    /**
     * 获取单个词性对象
     * @param context 宿主
     * @param url 音标网络链接
     * @param type 类型
     * @param content 内容
     * @param content_size 内容字号，0为不设置
     * @param content_color 内容颜色，-1为不设置
     * @return
     */
    private View getPerDanciLayout(Context context, String url, String type, String content, float content_size, int content_color){
        // Each call inflates a fresh row; the sound button and the type and content texts only
        // become visible when they have something to show.
        View view = LayoutInflater.from(context).inflate(R.layout.item_playsound, null);
        ImageButton bn_sound = view.findViewById(R.id.image_button_soundback_id);
        if(null != bn_sound && !TextUtils.isEmpty(url)) {
            bn_sound.setVisibility(View.VISIBLE);
            bn_sound.setOnClickListener(mOnActivityClickListener);
            // The URL is stored as the tag on both the button and the content text, so the shared
            // activity listener can read it from whichever view was clicked.
            bn_sound.setTag(url);
        }

        TextView txt_type = view.findViewById(R.id.text_view_type_id);
        if(null != txt_type && !TextUtils.isEmpty(type)) {
            txt_type.setVisibility(View.VISIBLE);
            txt_type.setText(type);
        }

        TextView txt_content = view.findViewById(R.id.text_view_content_id);
        if(null != txt_content && !TextUtils.isEmpty(content)) {
            txt_content.setVisibility(View.VISIBLE);
            txt_content.setText(content);
            // A size of 0 keeps the layout's text size and a colour of -1 keeps its colour; any
            // other size is read as pixels.
            if(0 != content_size){
                txt_content.setTextSize(TypedValue.COMPLEX_UNIT_PX, content_size);
            }
            if(-1 != content_color){
                txt_content.setTextColor(content_color);
            }

            //点击事件
            if(!TextUtils.isEmpty(url)){
                txt_content.setTag(url);
                txt_content.setOnClickListener(mOnActivityClickListener);
            }
        }

        return view;
    }

    //音频播放完成
    public void audioPlayEnd(Object obj){
        // mSpellWordView is created in the constructor, so after construction this always reaches
        // the spell view.
        if(null != mSpellWordView) {
            mSpellWordView.spellView.onCompletion(obj);
        }
    }

    //播放拼写
    public void playSpellAll(){
        if(null != mSpellWordView){
            mSpellWordView.spellView.setSpellAll();
        }
    }
}
