/*
 * Builds a home page image row once from a MoreResData: the image view found by mItemId shows its
 * drawable resource, and the holder's setOnViewClickListener attaches a tap handler that sends
 * mItemObject to the listener it is given.
 */
package com.lordetra.yiliangdian.view;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.lordetra.yiliangdian.common.CommUtils;
import com.lordetra.yiliangdian.data.MoreResData;
import com.lordetra.yiliangdian.interfaceapi.HomeRecyclerHolder;
import com.lordetra.yiliangdian.interfaceapi.HomeRecyclerItem;
import com.lordetra.yiliangdian.interfaceapi.OnViewClickListener;

/**
 * 主页的更多资源菜单项
 */
public class HomeMoreResItem extends HomeRecyclerItem{

    @Override
    public HomeRecyclerHolder getRecyclerHolder(ViewGroup parent){
        if(mHolder == null){
            getRecyclerItemView(parent);

            //查找内部各种控件
            ImageView imageView = (ImageView) mItemView.findViewById(mItemId);
            // mItemObject must be a MoreResData or the cast throws.
            MoreResData moreResData = (MoreResData) mItemObject;
            imageView.setImageResource(moreResData.getResId());
            imageView.setTag(moreResData);

            //点击监听直接设置到图片控件上
            mHolder = new HomeRecyclerHolder(mItemView) {
                @Override
                public void setOnViewClickListener(final OnViewClickListener onClickListener) {
                    // The listener is captured in the handler rather than kept in a field; calling
                    // this again replaces the previous handler.
                    View itemView = HomeMoreResItem.this.mItemView.findViewById(HomeMoreResItem.this.mItemId);
                    itemView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if(CommUtils.isFastClick())
                                return;
                            // isFastClick drops rapid repeat taps before the item object is sent
                            // on.
                            onClickListener.onClick(v, HomeMoreResItem.this.mItemObject);
                        }
                    });
                }
            };

            mItemView.setTag(mHolder); //将这些一些控件等view对象，缓存起来
            mHolder.setHolderObject(this);
        }

        return mHolder;
    }

}
