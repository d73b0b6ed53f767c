/*
 * Builds the account tab. On first view creation it inflates the layout once, fills the portrait
 * background, nickname and expiry text from UserInfo, and registers the inherited mOnClickListener
 * on those three views and on seven menu rows. onViewClick maps the clicked view id to an Intent
 * for a login, VIP, class, settings, user or WebViewActivity screen, or opens the share dialog.
 * updateFragment later re-reads the same three values from UserInfo, so the header reflects
 * changes made elsewhere.
 */
package com.lordetra.famous.yingyu.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.lordetra.famous.yingyu.R;
import com.lordetra.famous.yingyu.activity.FLoginActivity;
import com.lordetra.famous.yingyu.activity.FMyClassActivity;
import com.lordetra.famous.yingyu.activity.FRegvipActivity;
import com.lordetra.famous.yingyu.activity.FSettingsActivity;
import com.lordetra.famous.yingyu.activity.FUserActivity;
import com.lordetra.famous.yingyu.common.FamousUtils;
import com.lordetra.famous.yingyu.common.ShareDialogView;
import com.lordetra.yiliangdian.activity.WebViewActivity;
import com.lordetra.yiliangdian.user.UserInfo;

public class TabMyselfFragment extends BaseFragment {

    private ImageView mPortraitView;
    private TextView mNickName;
    private TextView mExpireView;
    private ShareDialogView mShareDialogView;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // When the fragment's view is recreated, initView returns without work, so the same
        // mRootView, listeners and dialog are handed back.
        initView(inflater,container);
        return mRootView;
    }

    private void initView(LayoutInflater inflater, @Nullable ViewGroup container) {
        // This guard means the views are inflated and wired only once per fragment instance.
        if (mRootView == null) {
            super.initView(inflater,R.layout.layout_tabmyself);

            mPortraitView = (ImageView) mRootView.findViewById(R.id.image_view_user_portrait_id);
            mPortraitView.setOnClickListener(mOnClickListener);
            // The background is a resource id chosen by FamousUtils.getUserVipType, not an image
            // loaded from a URL.
            mPortraitView.setBackgroundResource(FamousUtils.getUserVipType());

            mNickName = (TextView) mRootView.findViewById(R.id.text_view_user_nickname_id);
            mNickName.setText(UserInfo.getNickName());
            mNickName.setOnClickListener(mOnClickListener);

            mExpireView = (TextView) mRootView.findViewById(R.id.text_view_user_expire_id);
            mExpireView.setText(UserInfo.getExpire());
            mExpireView.setOnClickListener(mOnClickListener);
            // A null or empty expiry hides the view entirely (GONE), so it takes no layout space.
            mExpireView.setVisibility(TextUtils.isEmpty(UserInfo.getExpire()) ? View.GONE :View.VISIBLE);

            // All seven rows share one listener, and onViewClick tells them apart by view id.
            int[] layoutIds = new int[]{R.id.layout_myself_member_id,R.id.layout_myself_myclass_id,
                    R.id.layout_myself_settings_id,R.id.layout_myself_question_id,R.id.layout_myself_about_id,
                    R.id.layout_myself_recommend_id,R.id.layout_myself_complaint_id};
            for (int id : layoutIds) {
                mRootView.findViewById(id).setOnClickListener(mOnClickListener);
            }

            // The dialog is built once here and reused each time the recommend row is tapped.
            mShareDialogView = new ShareDialogView(getParentActivity(),"ShareApp");
        }
    }

    @Override
    public void onViewClick(View v) {
        // startIntent stays null for the recommend row, which opens the dialog instead, and for
        // any unlisted id, so nothing is started then.
        Intent startIntent = null;
        int id = v.getId();
        if (R.id.layout_myself_member_id == id) {
            startIntent = new Intent();
            // Visitors are sent to the login screen instead of VIP registration; the portrait and
            // nickname branch below applies the same rule.
            if(UserInfo.getIsVisitor()){
                startIntent.setClass(getContext(), FLoginActivity.class);
            }else{
                startIntent.setClass(getContext(), FRegvipActivity.class);
            }
        }else if (R.id.layout_myself_myclass_id == id) {
            startIntent = new Intent();
            startIntent.setClass(getContext(), FMyClassActivity.class);
        }else if (R.id.layout_myself_settings_id == id) {
            startIntent = new Intent();
            startIntent.setClass(getContext(), FSettingsActivity.class);
        }else if(R.id.layout_myself_question_id == id) {
            startIntent = new Intent();
            // Each web entry opens the same WebViewActivity and differs only in its WEBVIEW_TYPE
            // string extra.
            startIntent.putExtra("WEBVIEW_TYPE", "Question");
            startIntent.setClass(getContext(), WebViewActivity.class);
        }else if(R.id.layout_myself_recommend_id == id) {
            mShareDialogView.showShareDialogView("");
        }else if(R.id.layout_myself_about_id == id) {
            startIntent = new Intent();
            startIntent.putExtra("WEBVIEW_TYPE", "AndAbout");
            startIntent.setClass(getContext(), WebViewActivity.class);
        }else if(R.id.image_view_user_portrait_id == id || R.id.text_view_user_nickname_id == id) {
            if(UserInfo.getIsVisitor()){
                startIntent = new Intent();
                startIntent.setClass(getContext(), FLoginActivity.class);
            }else{
                startIntent = new Intent();
                startIntent.setClass(getContext(), FUserActivity.class);
            }
        }else if(R.id.layout_myself_complaint_id == id) {
            startIntent = new Intent();
            startIntent.putExtra("WEBVIEW_TYPE", "Complaint");
            startIntent.setClass(getContext(), WebViewActivity.class);
        }

        // Any exception from startActivity, such as an unresolved activity, is printed and
        // swallowed, so a tap cannot crash the tab.
        if (null != startIntent) {
            try {
                getContext().startActivity(startIntent);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void updateFragment() {
        // The null checks allow updateFragment to be called before initView has created the views.
        if(mNickName != null) {
            mNickName.setText(UserInfo.getNickName());
        }

        if(null != mPortraitView) {
            mPortraitView.setBackgroundResource(FamousUtils.getUserVipType());
        }

        if(null != mExpireView) {
            mExpireView.setText(UserInfo.getExpire());
            mExpireView.setVisibility(TextUtils.isEmpty(UserInfo.getExpire()) ? View.GONE :View.VISIBLE);
        }
    }

    /**
     * Always returns false and handles no messages.
     */
    @Override
    public boolean handleFragmentMessage(Message msg) {
        return false;
    }
}
