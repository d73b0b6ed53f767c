/*
 * Builds a recording card for one word: the word name, a record button, a voice line view and a
 * score panel. The constructor wires the caller's touch listener to the record button and the
 * caller's click listener to the word-sound and recorded-sound areas, tagging each with the
 * WordData so shared listeners can tell which word was used. If the word data is incomplete its
 * XML is downloaded first; either way a handler message then fills the views, even after a failed
 * download. dataSetChanged refreshes the score panel on demand from the recording path and score
 * in WordData.
 */
package com.lordetra.yiliangdian.view;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import com.lordetra.yiliangdian.R;
import com.lordetra.yiliangdian.common.CommAttr;
import com.lordetra.yiliangdian.download.DownLoadInputStream;
import com.lordetra.yiliangdian.interfaceapi.ResultListener;
import com.lordetra.yiliangdian.word.WordData;
import com.lordetra.yiliangdian.word.XmlParserWordData;

import java.io.InputStream;

/**
 * @ProjectName: YiLiangDian
 * @Package: com.lordetra.yiliangdian.view
 * @ClassName: WordEvaluationView
 * @Description: 录音单词view
 */

public class WordEvaluationView {
    private Context         mContext;
    private WordData mWordData;      //词数据

    private View      mRootView;            //根界面
    private TextView  mTxtViewWord;         //词名
    private TextView  mTxtViewScore;        //分数
    private ImageButton mImgBtnRecord;        //录音按钮
    private VoiceLineView                   mVoiceLineView;
    private View        mScoreResule;       //得分页面

    /**
     * Every message, whatever its code, runs the fill, so the success and failure paths both just
     * post 0.
     */
    private Handler mHandler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            setWordDataToView();
            return false;
        }
    });

    /**
     * 构造函数
     * @param context activity上下文
     * @param wordData 词数据
     * @param soundListener 录音监听事件
     * @param recordTouchListener 录音事件
     */
    public WordEvaluationView(Context context, WordData wordData, View.OnClickListener soundListener, View.OnTouchListener recordTouchListener){
        mContext = context;
        mWordData = wordData;

        mRootView = LayoutInflater.from(mContext).inflate(R.layout.item_wordevaluation, null);
        mTxtViewWord = mRootView.findViewById(R.id.text_view_word_id);
        mTxtViewScore = mRootView.findViewById(R.id.text_view_score_id);
        mImgBtnRecord = mRootView.findViewById(R.id.image_button_record_id);
        mImgBtnRecord.setOnTouchListener(recordTouchListener);
        mImgBtnRecord.setTag(mWordData);
        mVoiceLineView = mRootView.findViewById(R.id.voice_line_view_id);

        View layout_word_sound = mRootView.findViewById(R.id.layout_word_sound_id);
        layout_word_sound.setOnClickListener(soundListener);
        layout_word_sound.setTag(mWordData);

        View layout_record_sound = mRootView.findViewById(R.id.layout_record_sound_id);
        layout_record_sound.setOnClickListener(soundListener);
        layout_record_sound.setTag(mWordData);

        mScoreResule = mRootView.findViewById(R.id.layout_score_id);
        // Hidden until a recording path exists.
        mScoreResule.setVisibility(View.INVISIBLE);

        //从服务器爬取数据
        if(mWordData.isDataEmpty()){
            //解析xml项
            new DownLoadInputStream(mContext, false, mWordData.getWordUrl(), new ResultListener() {
                @Override
                public void onSuccess(Object obj) {
                    //解析外部xml文件
                    InputStream is = (InputStream) obj;
                    XmlParserWordData xmlParserWordData = new XmlParserWordData(mContext, mWordData, is);
                    mHandler.sendEmptyMessage(0);
                }

                @Override
                public void onFailure(Object obj, String errorCode) {
                    // A failed download still fills the view, so at least the word name is shown.
                    mHandler.sendEmptyMessage(0);
                }
            });
        }else{
            mHandler.sendEmptyMessage(0);
        }

        //记录单项词，方便找到其对应位置
        mRootView.setTag(mWordData);
    }

    //获取根界面
    public View getItemView(){
        return mRootView;
    }

    //更新数据，这里主要更新分数数据
    public void dataSetChanged(){
        //设置分数
        if(TextUtils.isEmpty(mWordData.getRecordPath())) {
            // The score shows only when a recording path is set; an empty or null path hides the
            // panel.
            mScoreResule.setVisibility(View.INVISIBLE);
        }else{
            mScoreResule.setVisibility(View.VISIBLE);
            // The empty-string prefix turns the score into a String for setText.
            mTxtViewScore.setText(""+mWordData.getRecordScore());
        }
    }

    public VoiceLineView getVoiceLineView(){
        return mVoiceLineView;
    }

    /**
     * 将数据设置到view上
     */
    private void setWordDataToView(){
        for(CommAttr attr : mWordData.getAttrList()){
            String name = attr.getType();
            String value = attr.getStrValue();
            //获取读音的Url
            if("duyin".equals(name)){
                mWordData.setSoundUrl(mWordData.getUrlPath() + value);
            }
        }

        mTxtViewWord.setText(mWordData.getName());

        //设置分数
        if(TextUtils.isEmpty(mWordData.getRecordPath())) {
            // Same score rule as dataSetChanged, so the first fill already shows any existing
            // recording's score.
            mScoreResule.setVisibility(View.INVISIBLE);
        }else{
            mScoreResule.setVisibility(View.VISIBLE);
            mTxtViewScore.setText(""+mWordData.getRecordScore());
        }
    }
}
