/*
 * Home-page list item for the user header: portrait, nickname, expiry text and a class button.
 * getRecyclerHolder builds and fills these views once from UserInfo and FamousUtils. The views
 * share one click listener that forwards the tapped view and this item's mItemObject to the
 * OnViewClickListener given through the holder. updateMyUser re-reads the same values so the
 * header can be refreshed in place.
 */
package com.lordetra.famous.yingyu.tabhome;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.lordetra.famous.yingyu.R;
import com.lordetra.famous.yingyu.common.FamousUtils;
import com.lordetra.yiliangdian.interfaceapi.FirstPageRecyclerHolder;
import com.lordetra.yiliangdian.interfaceapi.FirstPageRecyclerItem;
import com.lordetra.yiliangdian.interfaceapi.OnViewClickListener;
import com.lordetra.yiliangdian.user.UserInfo;

public class HomeMyUserModuleItem extends FirstPageRecyclerItem {
    private ImageView mPortraitView;
    private TextView mNickName;
    private TextView mExpireView;
    private Context mContext;

    private OnViewClickListener mOnViewClickListener;

    public HomeMyUserModuleItem() {
    }

    /**
     * The null checks allow this to run before getRecyclerHolder has created the views.
     */
    public void updateMyUser() {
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

    @Override
    public FirstPageRecyclerHolder getRecyclerHolder(ViewGroup parent) {
        // Views are built only on the first call; later calls return the cached holder.
        if (mHolder == null) {
            mContext = parent.getContext();
            getRecyclerItemView(parent);

            mPortraitView = (ImageView) mItemView.findViewById(R.id.image_view_portrait_id);
            // mOnClickListener is set by its field initializer, which runs before any method, so
            // it is already non-null here.
            mPortraitView.setOnClickListener(mOnClickListener);
            mPortraitView.setBackgroundResource(FamousUtils.getUserVipType());

            mNickName = (TextView) mItemView.findViewById(R.id.text_view_nickname_id);
            mNickName.setText(UserInfo.getNickName());
            mNickName.setOnClickListener(mOnClickListener);


            mExpireView = (TextView) mItemView.findViewById(R.id.text_view_expire_id);
            mExpireView.setText(UserInfo.getExpire());
            mExpireView.setOnClickListener(mOnClickListener);
            // A null or empty expiry hides the view with GONE.
            mExpireView.setVisibility(TextUtils.isEmpty(UserInfo.getExpire()) ? View.GONE :View.VISIBLE);


            mItemView.findViewById(R.id.button_myclass_id).setOnClickListener(mOnClickListener);//去上课

            // The holder only stores the outer listener; the inner view listeners read it at tap
            // time, so a listener set after building still takes effect.
            mHolder = new FirstPageRecyclerHolder(mItemView) {
                @Override
                public void setOnViewClickListener(OnViewClickListener onViewClickListener) {
                    mOnViewClickListener = onViewClickListener;
                }
            };
            mItemView.setTag(mHolder);
            mHolder.setHolderObject(this);
        }

        return mHolder;
    }

    /**
     * Every view passes the same mItemObject, so the receiver must tell views apart by the View
     * argument; taps before a listener is set are ignored.
     */
    private View.OnClickListener mOnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if(mOnViewClickListener != null) {
                mOnViewClickListener.onClick(v,mItemObject);
            }
        }
    };
}
