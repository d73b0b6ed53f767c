/*
 * Builds the home page banner row once: getRecyclerHolder finds the Banner, applies a shadow and
 * starts it with mBannerList, a tablet page transformer and the inner GlideImageloader.
 * GlideImageloader loads each BannerData's image URL and makes a tap forward that BannerData to
 * the listener stored through the holder. setBannerList must come before the first
 * getRecyclerHolder, while updateBannerList restarts an already built banner with new data.
 */
package com.lordetra.yiliangdian.view;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.lordetra.yiliangdian.R;
import com.lordetra.yiliangdian.common.CommUtils;
import com.lordetra.yiliangdian.data.BannerData;
import com.lordetra.yiliangdian.interfaceapi.HomeRecyclerHolder;
import com.lordetra.yiliangdian.interfaceapi.HomeRecyclerItem;
import com.lordetra.yiliangdian.interfaceapi.OnViewClickListener;
import com.youth.banner.Banner;
import com.youth.banner.loader.ImageLoader;
import com.youth.banner.transformer.TabletTransformer;

import java.util.List;

/**
 * 主页的Banner菜单项
 */
public class HomeBannerItem extends HomeRecyclerItem{
    private OnViewClickListener mOnClickListener;
    private List<BannerData> mBannerList;
    private Banner mBanner;

    /**
     * Only stores the list; it takes effect when getRecyclerHolder first builds the banner.
     */
    public void setBannerList(List<BannerData> bannerList) {
        mBannerList = bannerList;
    }

    /**
     * Uses mBanner, which only getRecyclerHolder sets, so this must run after the row has been
     * built.
     */
    public void updateBannerList(List<BannerData> bannerList) {
        mBannerList = bannerList;

        mBanner.setImages(mBannerList)
                .setBannerAnimation(TabletTransformer.class)
                .setBannerStyle(2)
                .setImageLoader(new GlideImageloader())
                .start();
    }


    @Override
    public HomeRecyclerHolder getRecyclerHolder(ViewGroup parent){
        if(mHolder == null){
            getRecyclerItemView(parent);

            //设置Banner的对象加载
            mBanner = (Banner) mItemView.findViewById(R.id.layout_head_banner_id);
            CommUtils.shadowDrawableView(mBanner);
            mBanner.setImages(mBannerList)
                    .setBannerAnimation(TabletTransformer.class)
                    .setBannerStyle(2)
                    .setImageLoader(new GlideImageloader())
                    .start();

            //绑定本菜单项的OnViewClickListener成员对象
            mHolder = new HomeRecyclerHolder(mItemView) {
                @Override
                public void setOnViewClickListener(OnViewClickListener onClickListener) {
                    HomeBannerItem.this.mOnClickListener = onClickListener;
                }
            };

            mItemView.setTag(mHolder); //将这些一些控件等view对象，缓存起来
            mHolder.setHolderObject(this);
        }

        return mHolder;
    }

    public class GlideImageloader extends ImageLoader{

        @Override
        public ImageView createImageView(Context context) {
            return super.createImageView(context);
        }

        @Override
        public void displayImage(Context context, Object path, ImageView imageView) {
            // Images that are not BannerData stay empty and get no click handler.
            if(path instanceof BannerData){
                BannerData data = (BannerData) path;
                Glide.with(context.getApplicationContext()).load(data.getImgurl()).into(imageView);

                imageView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // isFastClick drops rapid repeat taps; mOnClickListener is read at tap
                        // time, so it must already have been set through the holder.
                        if(CommUtils.isFastClick())
                            return;
                        mOnClickListener.onClick(v, path);
                    }
                });
            }
        }
    }
}
