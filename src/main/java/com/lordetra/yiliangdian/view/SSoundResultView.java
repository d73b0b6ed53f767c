/*
 * Builds a score badge view: the score is drawn on a background image chosen by score band, next
 * to an info text, and the width the view needs is worked out at construction. getScoreLevel picks
 * the image and also sets the text colour as a side effect, so it must run before the info text is
 * coloured.
 */
package com.lordetra.yiliangdian.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.lordetra.yiliangdian.R;

@SuppressLint("InflateParams")
public class SSoundResultView {
    private int mTextColor = Color.WHITE;
    /**
     * Fallback width, used when the background image cannot be decoded.
     */
    private int mMinWidth = 46;
    private int mViewWidth;

    private View mView;

    public SSoundResultView(Context context, String info, int score) {
        View view = LayoutInflater.from(context).inflate(R.layout.layout_ssound_result_content, null);
        TextView scoreTxt = (TextView) view.findViewById(R.id.txt_view_score_level);
        int resId = getScoreLevel(context.getResources(), score);
        Bitmap bitmap = BitmapFactory.decodeResource(context.getResources(), resId);
        scoreTxt.setBackgroundResource(resId);
        scoreTxt.setText("" + score);
        if (null != bitmap) {
            // The image is decoded only to measure its width; for example, a 60 px image with 8 px
            // side padding gives 76.
            mMinWidth = bitmap.getWidth() + view.getPaddingLeft() + view.getPaddingRight();
            bitmap.recycle();
        }

        TextView txt = (TextView) view.findViewById(R.id.txt_view_score_text);
        txt.setText(info);
        txt.setTextColor(mTextColor);
        // Text width plus both layers of side padding; the larger of this and mMinWidth wins, so
        // 74 against 76 gives 76.
        int mWidth = (int) (txt.getPaint().measureText(info) + view.getPaddingLeft() + view.getPaddingRight() + txt.getPaddingLeft() + txt.getPaddingRight());
        mViewWidth = mMinWidth >= mWidth ? mMinWidth : mWidth;

        view.setTag(info);

        mView = view;
    }

    public View getResultView() {
        return mView;
    }

    public int getResultWidth() {
        return mViewWidth;
    }

    private int getScoreLevel(Resources resource, int score) {
        int id = 0;
        // Bands are 80 and up, 60 to 79, and below 60; for example, a score of 75 picks the middle
        // image and colour.
        if (80 <= score) {
            id = R.mipmap.ssound_score_bg_02;
            mTextColor = resource.getColor(R.color.result_content_02);
        } else if (60 <= score) {
            id = R.mipmap.ssound_score_bg_01;
            mTextColor = resource.getColor(R.color.result_content_01);
        } else {
            id = R.mipmap.ssound_score_bg_00;
            mTextColor = resource.getColor(R.color.result_content_00);
        }

        return id;
    }
}
