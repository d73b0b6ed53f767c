/*
 * Builds and updates one list item for a pronunciation-scoring entry. The constructor inflates the
 * layout, wires click and touch listeners, and tags views with this object so handlers can find
 * their item. It also hides the result panel. setSSoundResult parses the scoring JSON into a word
 * or sentence bean and stores it, with the score and recording path, in the shared SSoundData.
 * changeItemView then reads that object back and renders score tiles, wrapping them into rows by
 * measured width, so a new result appears only after setSSoundResult is followed by
 * changeItemView.
 */
package com.lordetra.yiliangdian.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.Resources;
import android.text.method.ScrollingMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.lordetra.yiliangdian.R;
import com.lordetra.yiliangdian.ssound.DetailsPhoneBean;
import com.lordetra.yiliangdian.ssound.ResultDetailsBean;
import com.lordetra.yiliangdian.ssound.ResultDetailsSentBean;
import com.lordetra.yiliangdian.ssound.SSoundData;
import com.lordetra.yiliangdian.ssound.SSoundResult;
import com.lordetra.yiliangdian.ssound.SentResultBean;
import com.lordetra.yiliangdian.ssound.WordResultBean;

@SuppressLint("InflateParams")
public class SSoundItemView {
    private View mRootView = null;
    private Context mContext = null;
    private SSoundData mSSoundData = null;
    private int mLastState = 0;
    private Resources mResources = null;

    // Phone codes from the scoring result and their phonetic symbols, matched by index
    private String[] strArray = new String[]{"ih", "ax", "oo", "uh", "ah", "eh", "ae", "iy", "er", "ao", "uw", "aa",
            "ey", "ay", "oy", "aw", "ow", "ir", "ar", "ur", "p", "b", "t", "d", "k", "g", "f", "v", "th", "dh", "s", "z",
            "sh", "zh", "ch", "jh", "hh", "m", "n", "ng", "l", "r", "j", "w"};
    /**
     * Must keep the same length and order as strArray, because getPhoneString maps a code to the
     * entry at the same index.
     */
    private String[] phoArray = new String[]{"ɪ", "ə", "ɒ", "ʊ", "ʌ", "e", "æ", "i:", "\u025c\u02d0", "ɔ:", "u:", "\u0251\u02d0", "eɪ", "aɪ", "ɔɪ", "aʊ", "əʊ",
            "ɪə", "eə", "ʊə", "p", "b", "t", "d", "k", "g", "f", "v", "θ", "ð", "s", "z", "ʃ", "ʒ", "tʃ",
            "dʒ", "h", "m", "n", "ŋ", "l", "r", "j", "w"};

    /**
     * Attached to the result panel of each newly inflated result layout, so clicks on the result
     * reach the caller.
     */
    private View.OnClickListener mOnClickListener = null;

    private VoiceLineView mVoiceLineView;
    private RelativeLayout mLayoutResult;
    private LinearLayout mLayoutResultContent;
    private int mState;

    /**
     * listener handles clicks on the word and text views, while listener2 handles touches on the
     * record button.
     */
    public SSoundItemView(Context context, SSoundData data, View.OnClickListener listener,
                          View.OnTouchListener listener2) {
        mContext = context;
        mSSoundData = data;
        mOnClickListener = listener;
        mResources = mContext.getResources();
        mState = mLastState = data.getState();

        // With a null parent, the root's layout_ attributes are not applied until the list adds
        // this view to a container.
        mRootView = LayoutInflater.from(context).inflate(
                R.layout.layout_ssound_itemview, null);

        // Passing a listener also sets this object as the view's tag, so the shared click handler
        // can tell which item was clicked.
        getView(R.id.layout_word_sound_id, listener);
        TextView textView = (TextView) getView(R.id.txt_view_original_id, listener);
        // Lets long original text scroll inside the TextView's fixed bounds instead of being
        // clipped.
        textView.setMovementMethod(ScrollingMovementMethod.getInstance());
        textView.setText(data.getTextInfo());
        // A null listener means getView only finds the button, so the tag is set here by hand for
        // the touch handler.
        ImageButton button = (ImageButton) getView(R.id.image_button_record_id, null);
        button.setOnTouchListener(listener2);
        button.setTag(this);

        mVoiceLineView = (VoiceLineView) mRootView.findViewById(R.id.voice_line_view_id);

        getView(R.id.layout_word_sound_id, listener);

        mLayoutResult = (RelativeLayout) getView(R.id.layout_result_id, null);
        // INVISIBLE rather than GONE keeps the panel's space, so the item does not change height
        // when a result is shown.
        mLayoutResult.setVisibility(View.INVISIBLE);

        mLayoutResultContent = (LinearLayout) getView(R.id.layout_result_content_id, null);

        mRootView.setTag(this);
    }

    /**
     * Linear search over strArray, for example "th" at index 28 gives "θ". An unknown code such as
     * "xx" is returned unchanged. text must not be null, since equals is called on it.
     */
    private String getPhoneString(String text) {
        String ret = text;

        for (int i = 0; i < strArray.length; i++) {
            if (text.equals(strArray[i])) {
                ret = phoArray[i];
                break;
            }
        }

        return ret;
    }

    public View getItemView() {
        return mRootView;
    }

    public void setVoiceLineVisibility(int i) {
        mVoiceLineView.setVisibility(i);
    }

    public void setVoiceLineVolume(int i) {
        mVoiceLineView.setVolume(i);
    }

    /**
     * The total shown comes from mSSoundData, not from the bean. The (int) casts drop any
     * fractional part, so 87.9 shows as 87.
     */
    private void setSentResultBean(SentResultBean bean) {
        View view = LayoutInflater.from(mContext).inflate(
                R.layout.layout_sentresult, null);

        TextView textView = (TextView) view.findViewById(R.id.text_view_score_id);
        textView.setText(mResources.getString(R.string.score_total) + (int) mSSoundData.getResultScore());

        textView = (TextView) view.findViewById(R.id.text_view_accuracy_id);
        textView.setText(mResources.getString(R.string.score_accuracy) + (int) bean.getAccuracy());

        textView = (TextView) view.findViewById(R.id.text_view_fluency_id);
        textView.setText(mResources.getString(R.string.score_fluency) + (int) bean.getFluency().getOverall());

        textView = (TextView) view.findViewById(R.id.text_view_integrity_id);
        textView.setText(mResources.getString(R.string.score_integrity) + (int) bean.getIntegrity());

        view.findViewById(R.id.layout_ssound_result_id).setOnClickListener(mOnClickListener);

        ResultDetailsSentBean[] arrayBean = bean.getDetails();

        // Read at render time, so it is 0 before the first layout pass, and each tile after the
        // first then gets its own row.
        int totalWidth = mLayoutResultContent.getWidth();
        int lineWidth = 0;

        LinearLayout layoutSentResult = (LinearLayout) view.findViewById(R.id.layout_sentresult_id);
        if (arrayBean != null && arrayBean.length > 0) {

            LinearLayout layoutLine = new LinearLayout(mContext);
            layoutLine.setOrientation(LinearLayout.HORIZONTAL);

            for (ResultDetailsSentBean detailsBean : arrayBean) {
                SSoundResultView resultView = new SSoundResultView(mContext, detailsBean
                        .getChars(), detailsBean.getScore());
                int width = resultView.getResultWidth();

                // Start a new line once the current one would overflow
                if (lineWidth > 0 && totalWidth < lineWidth + width) {
                    layoutSentResult.addView(layoutLine);
                    layoutLine = new LinearLayout(mContext);
                    layoutLine.setOrientation(LinearLayout.HORIZONTAL);
                    lineWidth = 0;
                }

                layoutLine.addView(resultView.getResultView());
                lineWidth += width;
            }

            // The last row is never flushed inside the loop, so it is added here.
            layoutSentResult.addView(layoutLine);
        }

        // Clears any earlier result so repeated scoring replaces it rather than stacking.
        mLayoutResultContent.removeAllViews();
        mLayoutResultContent.addView(view);
    }

    /**
     * Renders one tile per phone, with the phone code shown as its phonetic symbol. Only the first
     * entry of the details array is used.
     */
    private void setWordResultBean(WordResultBean bean) {
        View view = LayoutInflater.from(mContext).inflate(
                R.layout.layout_wordresult, null);

        TextView textView = (TextView) view.findViewById(R.id.text_view_score_id);
        textView.setText(mResources.getString(R.string.score_total) + (int) mSSoundData.getResultScore());

        view.findViewById(R.id.layout_ssound_result_id).setOnClickListener(mOnClickListener);

        ResultDetailsBean[] detailsBean = bean.getDetails();

        int totalWidth = mLayoutResultContent.getWidth();
        int lineWidth = 0;

        LinearLayout layoutSentResult = (LinearLayout) view.findViewById(R.id.layout_sentresult_id);
        if (detailsBean != null && detailsBean.length > 0) {

            LinearLayout layoutLine = new LinearLayout(mContext);
            layoutLine.setOrientation(LinearLayout.HORIZONTAL);

            DetailsPhoneBean[] arrayBean = detailsBean[0].getPhone();
            for (DetailsPhoneBean phoneBean : arrayBean) {
                SSoundResultView resultView = new SSoundResultView(mContext, getPhoneString(phoneBean.
                        getChars()), phoneBean.getScore());
                int width = resultView.getResultWidth();

                // Start a new line once the current one would overflow
                if (lineWidth > 0 && totalWidth < lineWidth + width) {
                    layoutSentResult.addView(layoutLine);
                    layoutLine = new LinearLayout(mContext);
                    layoutLine.setOrientation(LinearLayout.HORIZONTAL);
                    lineWidth = 0;
                }

                layoutLine.addView(resultView.getResultView());
                lineWidth += width;
            }

            layoutSentResult.addView(layoutLine);
        }

        mLayoutResultContent.removeAllViews();
        mLayoutResultContent.addView(view);
    }

    /**
     * Any other object type, including null, leaves the old content in place, but the panel is
     * still made visible.
     */
    public void changeItemView() {
        Object object = mSSoundData.getResultObject();

        if (object instanceof SentResultBean) {
            setSentResultBean((SentResultBean) object);
        } else if (object instanceof WordResultBean) {
            setWordResultBean((WordResultBean) object);
        }

        mLayoutResult.setVisibility(View.VISIBLE);
    }

    /**
     * The tag and click listener are set only when a listener is given, so lookups with null leave
     * the view's tag untouched.
     */
    private View getView(int iId, View.OnClickListener listener) {
        View view = mRootView.findViewById(iId);
        if (listener != null) {
            view.setOnClickListener(listener);
            view.setTag(this);
        }

        return view;
    }

    /**
     * isIsword picks the bean class the JSON is parsed into, and changeItemView later dispatches
     * on that class.
     */
    public void setSSoundResult(SSoundResult result) {
        if (result.isIsword()) {
            WordResultBean wordResultBean = JSON.parseObject(result.getResultInfo(), WordResultBean.class);
            mSSoundData.setResultObject(wordResultBean);
        } else {
            SentResultBean sentResultBean = JSON.parseObject(result.getResultInfo(), SentResultBean.class);
            mSSoundData.setResultObject(sentResultBean);
        }

        // The overall score is stored apart from the bean, and the result layouts read their total
        // from here.
        mSSoundData.setResultScore(result.getOverall());
        mSSoundData.setResultVoice(result.getRecordPath());
    }
}
