/*
 * Row holder for one UCashData entry. initView inflates item_tixian and keeps its four child
 * views, and initData, which needs initView to have run first, fills them from getData(): the head
 * image through Glide, then nickname, pay time and money as text.
 */
package com.lordetra.yiliangdian.invite;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.lordetra.yiliangdian.R;
import com.lordetra.yiliangdian.data.UCashData;
import com.lordetra.yiliangdian.interfaceapi.BaseListHolder;

public class ListTiXianBaseHolder extends BaseListHolder {
    private TextView mTextViewNickName;
    private TextView mTextViewPayTime;
    private TextView mTextViewMoney;
    private ImageView mImageViewHead;

    public ListTiXianBaseHolder(Context context) {
        super(context);
    }

    @Override
    public View initView() {
        // Inflated with a null parent, so the root's layout attributes from the XML are not
        // applied here.
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_tixian, null);

        mTextViewNickName = (TextView) view.findViewById(R.id.text_view_nickname_id);
        mTextViewPayTime = (TextView) view.findViewById(R.id.text_view_paytime_id);
        mTextViewMoney = (TextView) view.findViewById(R.id.text_view_money_id);
        mImageViewHead = (ImageView) view.findViewById(R.id.image_view_head_id);

        return view;
    }

    @Override
    public void initData() {
        // getData() must hold a UCashData; any other type throws ClassCastException.
        UCashData data = (UCashData) getData();
        // Loaded with the application context so the image request is not tied to an activity
        // lifecycle.
        Glide.with(mContext.getApplicationContext()).load(data.getHeadimgurl()).into(mImageViewHead);
        mTextViewNickName.setText(data.getNickName());
        mTextViewPayTime.setText(data.getPayTime());
        mTextViewMoney.setText(data.getMoney());
    }
}
