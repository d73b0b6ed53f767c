/*
 * Shows the home page's image carousel as one list item. The first holder request inflates the
 * item view, gives the stored banner list to the Banner widget and starts it; the inner loader
 * then draws each page. The loader fetches each BannerData image with Glide and sends taps, minus
 * rapid repeats, to the listener handed in through the holder, passing the tapped view and its
 * BannerData.
 */
package com.lordetra.yiliangdian.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.bumptech.glide.Glide;
import com.lordetra.yiliangdian.R;
import com.lordetra.yiliangdian.common.CommUtils;
import com.lordetra.yiliangdian.data.BannerData;
import com.lordetra.yiliangdian.interfaceapi.FirstPageRecyclerHolder;
import com.lordetra.yiliangdian.interfaceapi.FirstPageRecyclerItem;
import com.lordetra.yiliangdian.interfaceapi.OnViewClickListener;
import com.youth.banner.Banner;
import com.youth.banner.loader.ImageLoaderInterface;
import com.youth.banner.transformer.DefaultTransformer;

import java.util.List;

/**
 * 主页中Banner图片Item类
 */
public class FirstPageBannerItem extends FirstPageRecyclerItem {
    private final String TAG = FirstPageBannerItem.class.getSimpleName();
    /**
     * Set through the holder's setOnViewClickListener and read at tap time by every banner page.
     */
    private OnViewClickListener mOnClickListener;
    /**
     * Read only when the holder is first built, so it must be set before the first
     * getRecyclerHolder call; later calls to setBannerList do not reach the banner.
     */
    private List<BannerData> mBannerList;
    private Banner mBanner;

    /**
     * Banner数据
     *
     * @param bannerList
     */
    public void setBannerList(List<BannerData> bannerList) {
        mBannerList = bannerList;
    }

    @Override
    public FirstPageRecyclerHolder getRecyclerHolder(ViewGroup parent) {
        // The item view and banner are built once; repeat calls return the same holder.
        if (null == mHolder) {
            getRecyclerItemView(parent);

            mBanner = mItemView.findViewById(R.id.layout_head_banner_id);
            // The list itself is handed to the banner, so each element reaching displayImage as
            // path is one BannerData.
            mBanner.setImages(mBannerList)
                    .setBannerAnimation(DefaultTransformer.class)
                    .setBannerStyle(1)
                    .setImageLoader(new BannerImageLoader()).start();

            mHolder = new FirstPageRecyclerHolder(mItemView) {
                @Override
                public void setOnViewClickListener(OnViewClickListener listener) {
                    mOnClickListener = listener;
                }
            };

            mItemView.setTag(mHolder);
            mHolder.setHolderObject(this);
        }

        return mHolder;
    }

    /**
     * Banner图片加载器
     */
    public class BannerImageLoader implements ImageLoaderInterface<View> {

        @Override
        public void displayImage(Context context, final Object path, View view) {
            //Glide 加载图片简单用法
            if (path instanceof BannerData) {
                BannerData bannerData = (BannerData) path;
                SelectableRoundedImageView imageView = view.findViewById(R.id.image_view_banner_id);
                Glide.with(context.getApplicationContext()).load(bannerData.getImgurl()).into(imageView);

                // Taps within the interval that CommUtils.isFastClick checks are dropped; other
                // taps pass the tapped image and its BannerData to the listener.
                imageView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (CommUtils.isFastClick()) {
                            return;
                        }

                        mOnClickListener.onClick(view, path);
                    }
                });
            }
        }

        @Override
        public View createImageView(Context context) {
            // Inflated without a parent; the returned view becomes one banner page, and
            // displayImage later looks up the image view inside it.
            View view = LayoutInflater.from(context).inflate(R.layout.item_firstpage_banner_imageview, null);
            return view;
        }
    }
}
