/*
 * Row holder for one UShareData entry. initView inflates item_yaoqing and keeps references to its
 * four text views; initData, valid only after initView, writes the entry's telephone, time stamp,
 * receive time and money into them.
 */
package com.lordetra.yiliangdian.invite;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.lordetra.yiliangdian.R;
import com.lordetra.yiliangdian.data.UShareData;
import com.lordetra.yiliangdian.interfaceapi.BaseListHolder;

public class ListYaoQingBaseHolder extends BaseListHolder {
    private TextView mTextViewTelephone;
    private TextView mTextViewTimeStamp;
    private TextView mTextViewRecTime;
    private TextView mTextViewMoney;

    public ListYaoQingBaseHolder(Context context) {
        super(context);
    }

    @Override
    public View initView() {
        // A null parent means the root's layout attributes in the XML are not applied at
        // inflation.
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_yaoqing, null);

        mTextViewTelephone = (TextView) view.findViewById(R.id.text_view_telephone_id);
        mTextViewTimeStamp = (TextView) view.findViewById(R.id.text_view_timestamp_id);
        mTextViewRecTime = (TextView) view.findViewById(R.id.text_view_rectime_id);
        mTextViewMoney = (TextView) view.findViewById(R.id.text_view_money_id);

        return view;
    }

    @Override
    public void initData() {
        // The holder's data must be a UShareData; anything else throws ClassCastException.
        UShareData data = (UShareData) getData();
        mTextViewTelephone.setText(data.getTelephone());
        mTextViewTimeStamp.setText(data.getTimeStamp());
        mTextViewRecTime.setText(data.getRecTime());
        mTextViewMoney.setText(data.getMoney());
    }
}
