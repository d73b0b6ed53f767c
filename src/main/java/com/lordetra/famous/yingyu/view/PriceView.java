/*
 * Shows a BookPrice either as one price or as a pair of prices, choosing the layout by whether the
 * DP value is empty.
 */
package com.lordetra.famous.yingyu.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lordetra.famous.yingyu.R;
import com.lordetra.yiliangdian.common.BookPrice;

public class PriceView extends RelativeLayout {
    public PriceView(Context context) {
        this(context, null);
    }

    public PriceView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PriceView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        LayoutInflater.from(context).inflate(R.layout.layout_price_view, this, true);
    }

    /**
     * Empty or null DP hides the pair layout and shows CP alone in text_view_only_orig_id.
     * Otherwise that view is hidden, CP goes to text_view_orig_price_id and DP to
     * text_view_present_price_id, and the pair is shown. Views are looked up on every call, so
     * repeated calls just switch between the two states.
     */
    public void setBookPrice(BookPrice bookPrice) {
        String cp = bookPrice.getCP();
        String dp = bookPrice.getDP();

        View allPriceLayout = findViewById(R.id.layout_all_price_id);
        TextView textView = (TextView) findViewById(R.id.text_view_only_orig_id);
        if (TextUtils.isEmpty(dp)) {
            allPriceLayout.setVisibility(View.GONE);
            textView.setVisibility(View.VISIBLE);

            textView.setText(cp);
        } else {
            textView.setVisibility(View.GONE);

            textView = (TextView) findViewById(R.id.text_view_orig_price_id);
            textView.setText(cp);

            textView = (TextView) findViewById(R.id.text_view_present_price_id);
            textView.setText(dp);

            allPriceLayout.setVisibility(View.VISIBLE);
        }
    }
}
