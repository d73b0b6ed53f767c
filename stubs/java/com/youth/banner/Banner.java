// Stand-in for Banner 1.4's Banner: pages the given items through the app's image loader, plays them in turn and shows a dot or "n/total" indicator.
package com.youth.banner;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.youth.banner.loader.ImageLoaderInterface;

import java.util.ArrayList;
import java.util.List;

public class Banner extends FrameLayout {
    /** 圆点指示器 */
    private static final int STYLE_CIRCLE_INDICATOR = 1;
    /** 数字指示器 */
    private static final int STYLE_NUM_INDICATOR = 2;
    /** 自动翻页间隔 */
    private static final long DELAY_TIME = 3000;

    private final ViewPager mViewPager;
    private final LinearLayout mDotLayout;
    private final TextView mNumText;
    private final List<Object> mImages = new ArrayList<>();
    private final List<View> mPageViews = new ArrayList<>();
    private ImageLoaderInterface mImageLoader;
    private int mBannerStyle = STYLE_CIRCLE_INDICATOR;
    private boolean mStarted;

    /**
     * Auto play keeps running while the user drags, unlike Banner 1.4, whose dispatchTouchEvent
     * stops it on touch down and restarts it on release.
     */
    private final Runnable mAutoPlay = new Runnable() {
        @Override
        public void run() {
            if (mPageViews.size() > 1) {
                // Goes from the last page back to page 0 by smooth-scrolling across every page,
                // unlike Banner 1.4, which keeps an extra page at each end and loops forward
                // seamlessly.
                mViewPager.setCurrentItem((mViewPager.getCurrentItem() + 1) % mPageViews.size(), true);
                // The delay is fixed at 3000 ms, unlike Banner 1.4, whose default is 2000 ms and
                // can be changed with setDelayTime.
                postDelayed(this, DELAY_TIME);
            }
        }
    };

    public Banner(Context context) {
        this(context, null);
    }

    public Banner(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public Banner(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        float density = context.getResources().getDisplayMetrics().density;

        mViewPager = new ViewPager(context);
        mViewPager.setId(View.generateViewId());
        addView(mViewPager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));

        mDotLayout = new LinearLayout(context);
        mDotLayout.setOrientation(LinearLayout.HORIZONTAL);
        LayoutParams dotLp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT,
                Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
        dotLp.bottomMargin = (int) (8 * density);
        addView(mDotLayout, dotLp);

        mNumText = new TextView(context);
        mNumText.setTextColor(Color.WHITE);
        mNumText.setTextSize(12);
        mNumText.setPadding((int) (8 * density), (int) (2 * density), (int) (8 * density), (int) (2 * density));
        GradientDrawable numBg = new GradientDrawable();
        numBg.setColor(0x80000000);
        numBg.setCornerRadius(10 * density);
        mNumText.setBackground(numBg);
        LayoutParams numLp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT,
                Gravity.BOTTOM | Gravity.RIGHT);
        numLp.bottomMargin = (int) (8 * density);
        numLp.rightMargin = (int) (8 * density);
        addView(mNumText, numLp);

        mViewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                updateIndicator(position);
            }
        });
    }

    public Banner setImages(List<?> imageUrls) {
        mImages.clear();
        if (imageUrls != null) {
            mImages.addAll(imageUrls);
        }
        return this;
    }

    public Banner setBannerAnimation(Class<? extends ViewPager.PageTransformer> transformer) {
        try {
            mViewPager.setPageTransformer(true, transformer.newInstance());
        } catch (Exception e) {
            e.printStackTrace();
        }
        return this;
    }

    public Banner setBannerStyle(int bannerStyle) {
        mBannerStyle = bannerStyle;
        return this;
    }

    public Banner setImageLoader(ImageLoaderInterface imageLoader) {
        mImageLoader = imageLoader;
        return this;
    }

    @SuppressWarnings("unchecked")
    public Banner start() {
        stopAutoPlay();
        mPageViews.clear();
        for (Object item : mImages) {
            View view = null;
            if (mImageLoader != null) {
                view = mImageLoader.createImageView(getContext());
            }
            if (view == null) {
                view = new View(getContext());
            }
            if (mImageLoader != null) {
                mImageLoader.displayImage(getContext(), item, view);
            }
            mPageViews.add(view);
        }
        mViewPager.setAdapter(new BannerPagerAdapter());
        mViewPager.setCurrentItem(0, false);

        mDotLayout.removeAllViews();
        float density = getContext().getResources().getDisplayMetrics().density;
        int dotSize = (int) (6 * density);
        for (int i = 0; i < mPageViews.size(); i++) {
            View dot = new View(getContext());
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(dotSize, dotSize);
            lp.leftMargin = dotSize / 2;
            lp.rightMargin = dotSize / 2;
            mDotLayout.addView(dot, lp);
        }
        updateIndicator(0);

        mStarted = true;
        startAutoPlay();
        return this;
    }

    private void updateIndicator(int position) {
        int count = mPageViews.size();
        // Only the circle (1) and number (2) styles show an indicator, and no title is ever shown,
        // unlike Banner 1.4, whose title styles (3 to 5) also show titles.
        mDotLayout.setVisibility(mBannerStyle == STYLE_CIRCLE_INDICATOR && count > 1 ? View.VISIBLE : View.GONE);
        mNumText.setVisibility(mBannerStyle == STYLE_NUM_INDICATOR && count > 0 ? View.VISIBLE : View.GONE);
        for (int i = 0; i < mDotLayout.getChildCount(); i++) {
            GradientDrawable dot = new GradientDrawable();
            dot.setShape(GradientDrawable.OVAL);
            dot.setColor(i == position ? Color.WHITE : 0x88888888);
            mDotLayout.getChildAt(i).setBackground(dot);
        }
        mNumText.setText((position + 1) + "/" + count);
    }

    private void startAutoPlay() {
        removeCallbacks(mAutoPlay);
        if (mStarted && isAttachedToWindow() && mPageViews.size() > 1) {
            postDelayed(mAutoPlay, DELAY_TIME);
        }
    }

    private void stopAutoPlay() {
        removeCallbacks(mAutoPlay);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        startAutoPlay();
    }

    @Override
    protected void onDetachedFromWindow() {
        stopAutoPlay();
        super.onDetachedFromWindow();
    }

    private class BannerPagerAdapter extends PagerAdapter {
        @Override
        public int getCount() {
            return mPageViews.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            View view = mPageViews.get(position);
            if (view.getParent() instanceof ViewGroup) {
                ((ViewGroup) view.getParent()).removeView(view);
            }
            container.addView(view);
            return view;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }
    }
}
