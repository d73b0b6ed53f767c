/*
 * Compound view that inflates a price layout and fills it from a PriceInfo. The constructor looks
 * up the child views once. setPriceInfo then sets the category and cost price, shows the discount
 * price and the overlay on the cost price only when a discount exists, and attaches the given
 * listener to the open-VIP button.
 */
package com.lordetra.yiliangdian.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lordetra.yiliangdian.R;
import com.lordetra.yiliangdian.common.PriceInfo;

/**
 * 价格相关
 */

public class PriceInfoView extends RelativeLayout {
    private TextView mTextViewItemCat;
    private TextView mTextViewDiscprice;
    private TextView mTextViewCostPrice;
    private View mViewOverlayCostprice;
    private Button mButtonOpenVip;

    public PriceInfoView(Context context) {
        this(context, null, 0);
    }

    public PriceInfoView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PriceInfoView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        // Inflated with no parent, so layout_ attributes on the layout's root are not applied; the
        // layout is then added with default parameters.
        RelativeLayout layout = (RelativeLayout) LayoutInflater.from(context).inflate(R.layout.layout_priceinfo, null);
        addView(layout);
        mTextViewItemCat = (TextView) layout.findViewById(R.id.text_view_itemcat_id);
        mTextViewDiscprice = (TextView) layout.findViewById(R.id.text_view_discprice_id);
        mTextViewCostPrice = (TextView) layout.findViewById(R.id.text_view_costprice_id);
        mViewOverlayCostprice = layout.findViewById(R.id.view_overlay_costprice_id);
        mButtonOpenVip = (Button) layout.findViewById(R.id.button_open_vip_id);
    }

    public void setPriceInfo(PriceInfo priceInfo, OnClickListener clickListener){
        mTextViewItemCat.setText(priceInfo.getItemCat());
        mTextViewCostPrice.setText(priceInfo.getCostPrice());
        // An empty or null discount price hides both the discount text and the overlay on the cost
        // price.
        if (TextUtils.isEmpty(priceInfo.getDiscPrice())){
            mTextViewDiscprice.setVisibility(GONE);
            mViewOverlayCostprice.setVisibility(GONE);
        }else{
            mTextViewDiscprice.setVisibility(VISIBLE);
            mViewOverlayCostprice.setVisibility(VISIBLE);
            mTextViewDiscprice.setText(priceInfo.getDiscPrice());
        }
        mButtonOpenVip.setOnClickListener(clickListener);
        // The PriceInfo is stored as the button's tag, so one shared listener can tell which item
        // was clicked.
        mButtonOpenVip.setTag(priceInfo);
    }
}
