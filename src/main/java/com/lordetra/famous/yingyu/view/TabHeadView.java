/*
 * Header bar with a title and two icons: a question icon that opens WebViewActivity and a share
 * icon that opens a ShareDialogView. Both icons use one click listener that branches on view id.
 * setParentActivity must be called before the first share tap, because the dialog is created
 * lazily from that activity and then reused.
 */
package com.lordetra.famous.yingyu.view;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lordetra.famous.yingyu.R;
import com.lordetra.famous.yingyu.common.ShareDialogView;
import com.lordetra.yiliangdian.activity.WebViewActivity;

public class TabHeadView extends RelativeLayout {
    private TextView mTitle;
    private ShareDialogView mShareView;
    private Activity mParentActivity;

    public TabHeadView(Context context) {
        this(context, null);
    }

    public TabHeadView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TabHeadView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        LayoutInflater.from(context).inflate(R.layout.layout_tabheadview, this, true);

        ((ImageView) findViewById(R.id.image_view_share_id)).setOnClickListener(mOnClickListener);
        ((ImageView) findViewById(R.id.image_view_question_id)).setOnClickListener(mOnClickListener);

        mTitle = (TextView) findViewById(R.id.text_view_title_id);
    }

    public void setParentActivity(Activity parentActivity) {
        mParentActivity = parentActivity;
    }

    /**
     * Takes a string resource id.
     */
    public void setTitle(int title) {
        mTitle.setText(title);
    }

    public void setTitle(String title) {
        mTitle.setText(title);
    }

    /**
     * Instance initializers run right after super(), so this field is already assigned when the
     * constructor body attaches it to the icons, even though it is declared below the constructor.
     */
    private OnClickListener mOnClickListener = new OnClickListener() {
        @Override
        public void onClick(View v) {
            if (R.id.image_view_question_id == v.getId()) {
                Intent intent = new Intent();
                intent.putExtra("WEBVIEW_TYPE", "Customer");
                intent.setClass(getContext(), WebViewActivity.class);
                getContext().startActivity(intent);
            } else if (R.id.image_view_share_id == v.getId()) {
                // Created on the first share tap and kept, so later taps reuse the same dialog.
                if (mShareView == null) {
                    mShareView = new ShareDialogView(mParentActivity, "ShareApp");
                }
                mShareView.showShareDialogView("");
            }
        }
    };
}
