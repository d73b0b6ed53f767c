/*
 * Shows a book's price and tip text in a DialogView, with one button for each TipPerButton in the
 * tip, and turns the button that closed the dialog into a call on OnBookPriceViewListener.
 * showBookPriceView builds and shows the dialog and keeps it in mDialog. mOnDismissListener later
 * reads the dismissing tag from that same mDialog and picks a listener method from the button's
 * gototype. Navigation only happens if a listener was set before the dialog is dismissed.
 */
package com.lordetra.famous.yingyu.common;

import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.lordetra.famous.yingyu.R;
import com.lordetra.yiliangdian.common.BookPrice;
import com.lordetra.yiliangdian.data.TipPerButton;
import com.lordetra.yiliangdian.data.TipRemarkDialog;
import com.lordetra.yiliangdian.view.DialogView;

public class BookPriceView {

    /**
     * The dialog now on screen, or null; it is replaced on each showBookPriceView call and read by
     * mOnDismissListener.
     */
    private DialogView mDialog;
    private Context mContext;
    private BookPrice mPrice;
    private OnBookPriceViewListener mOnListener;

    public void setOnBookPriceViewListener(OnBookPriceViewListener listener) {
        mOnListener = listener;
    }

    /**
     * Navigation targets, chosen by a button's gototype string in mOnDismissListener.
     */
    public interface OnBookPriceViewListener {

        void gotoLogin();

        void gotoMyBook();

        void gotoPayment();

        void gotoAddDelBook();

        void gotoRecharge();
    }


    public BookPriceView(Context context) {
        mContext = context;
    }

    public void showBookPriceView(BookPrice price) {
        String originalPrice = price.getCP();
        String presentPrice = price.getDP();

        mPrice = price;

        // The old dialog's dismiss listener is cleared before it is dismissed, so closing it here
        // does not send a navigation call through mOnDismissListener.
        if (mDialog != null) {
            mDialog.setOnDismissListener(null);
            mDialog.dismiss();
            mDialog = null;
        }

        TipRemarkDialog tipInfo = price.getTipInfo();

        LayoutInflater inflater = LayoutInflater.from(mContext);
        View view = inflater.inflate(R.layout.layout_bookprice_view, null);
        ((TextView)view.findViewById(R.id.text_view_title_id)).setText(tipInfo == null ? "title empty" : tipInfo.getTitle());
        ((TextView)view.findViewById(R.id.text_view_content_id)).setText(tipInfo == null ? "content empty" : tipInfo.getContent());
        View priceView = view.findViewById(R.id.layout_all_price_id);

        // Each price row is hidden when its string is null or empty, so a book with only a present
        // price shows one row.
        if (TextUtils.isEmpty(originalPrice)) {
            priceView.setVisibility(View.GONE);
        } else {
            ((TextView)view.findViewById(R.id.text_view_orig_price_id)).setText(originalPrice);
            priceView.setVisibility(View.VISIBLE);
        }
        if (TextUtils.isEmpty(presentPrice)) {
            view.findViewById(R.id.layout_present_price_id).setVisibility(View.GONE);
        } else {
            ((TextView)view.findViewById(R.id.text_view_present_price_id)).setText(presentPrice);
            view.findViewById(R.id.layout_present_price_id).setVisibility(View.VISIBLE);
        }

        // The count is zero when there is no tip info or its button list is null. With zero
        // buttons no dialog is built, and because any earlier dialog was already dropped above,
        // nothing is shown.
        int len = tipInfo != null && tipInfo.getButton().getButtonList() != null ? tipInfo.getButton().getButtonList().length : 0;

        if (len > 0) {
            int color = mContext.getResources().getColor(R.color.price_button_text_color_selector);
            Object buttonTags[] = new Object[len];
            String buttonTexts[] = new String[len];
            int buttonTextColors[] = new int[len];

            int index = 0;
            TipPerButton[] lists = tipInfo.getButton().getButtonList();
            // Each TipPerButton is stored as its button's tag so the dismiss handler can read its
            // gototype; all buttons share one text color.
            for (TipPerButton TipPerButton : lists) {
                buttonTexts[index] = new String(TipPerButton.getContent());
                buttonTags[index] = TipPerButton;
                buttonTextColors[index] = color;
                index++;
            }

            mDialog = new DialogView(mContext).setButtonTags(buttonTags)
                    .setButtonTextColor(buttonTextColors)
                    .setButtonTextStr(buttonTexts)
                    .setCustomView(view)
                    .setLayoutRes(R.layout.layout_fdialogview)
                    .setOnDismissListener(mOnDismissListener);
        }

        if (mDialog != null)
            mDialog.show();
    }

    private DialogInterface.OnDismissListener mOnDismissListener = new DialogInterface.OnDismissListener() {
        @Override
        public void onDismiss(DialogInterface dialog) {
            // The tag comes from the current mDialog; a tag that is not a TipPerButton, or a
            // missing listener, leads to no action.
            Object tag = mDialog.getTagDismiss();
            if (tag != null && tag instanceof TipPerButton && mOnListener != null) {
                // Example: a button whose gototype is "PaymentModule" calls gotoPayment, while a
                // close type or any unlisted gototype does nothing.
                String gototype = ((TipPerButton)tag).getGototype();
                if ("MyBookModule".equals(gototype)) {
                    mOnListener.gotoMyBook();
                } else if ("PaymentModule".equals(gototype)) {
                    mOnListener.gotoPayment();
                } else if ("CloseModule".equals(gototype) || "Close".equals(gototype)){
                    // closing the dialog needs no further action
                } else if ("RechargeModule".equals(gototype)) {
                    mOnListener.gotoRecharge();
                } else if ("AddDelBookApi".equals(gototype)) {
                    mOnListener.gotoAddDelBook();
                } else if ("UserLogModule".equals(gototype)) {
                    mOnListener.gotoLogin();
                }
            }
        }
    };
}
