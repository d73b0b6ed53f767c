// Stand-in for MagicIndicator's CommonNavigator: lays out the adapter's titles and indicator in the layout the app passes, selects and follows the pager.
package net.lucode.hackware.magicindicator.buildins.commonnavigator;

import android.content.Context;
import android.graphics.Rect;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import net.lucode.hackware.magicindicator.abs.IPagerNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;

import java.util.ArrayList;
import java.util.List;

public class CommonNavigator extends FrameLayout implements IPagerNavigator {
    private boolean mAdjustMode;
    private CommonNavigatorAdapter mAdapter;

    private int mNoScrollLayoutId;
    private int mLayoutId;
    private int mScrollViewId;
    private int mTitleContainerId;
    private int mIndicatorContainerId;

    private View mScrollView;
    private LinearLayout mTitleContainer;
    private ViewGroup mIndicatorContainer;
    private IPagerIndicator mIndicator;
    private final List<IPagerTitleView> mTitleViews = new ArrayList<>();

    private boolean mAttached;
    private int mCurrentIndex;
    private float mLastScroll;
    private int mScrollState = ViewPager.SCROLL_STATE_IDLE;

    public CommonNavigator(Context context) {
        super(context);
    }

    public void setAdjustMode(boolean adjustMode) {
        mAdjustMode = adjustMode;
    }

    /**
     * 设置导航所用的布局：不滚动时用noScrollLayoutId，否则用layoutId，后三个为其中的控件id
     */
    public void setNavigatorLayoutId(int noScrollLayoutId, int layoutId, int scrollViewId, int titleContainerId, int indicatorContainerId) {
        mNoScrollLayoutId = noScrollLayoutId;
        mLayoutId = layoutId;
        mScrollViewId = scrollViewId;
        mTitleContainerId = titleContainerId;
        mIndicatorContainerId = indicatorContainerId;
    }

    public void setAdapter(CommonNavigatorAdapter adapter) {
        mAdapter = adapter;
        if (mAttached) {
            init();
        }
    }

    public CommonNavigatorAdapter getAdapter() {
        return mAdapter;
    }

    private void init() {
        removeAllViews();
        mTitleViews.clear();
        mIndicator = null;
        mScrollView = null;

        // The layouts and ids come from setNavigatorLayoutId, which CommonNavigator does not have;
        // CommonNavigator inflates its own scrolling and non-scrolling layouts.
        int layoutId = mAdjustMode ? mNoScrollLayoutId : mLayoutId;
        if (layoutId != 0) {
            View root = LayoutInflater.from(getContext()).inflate(layoutId, this, false);
            addView(root);
            mScrollView = root.findViewById(mScrollViewId);
            mTitleContainer = (LinearLayout) root.findViewById(mTitleContainerId);
            mIndicatorContainer = (ViewGroup) root.findViewById(mIndicatorContainerId);
        } else {
            // With no layout id set, this stub builds a bare frame with no scroll view, so the
            // titles can never scroll.
            FrameLayout frame = new FrameLayout(getContext());
            mTitleContainer = new LinearLayout(getContext());
            mIndicatorContainer = new FrameLayout(getContext());
            frame.addView(mIndicatorContainer, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
            frame.addView(mTitleContainer, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
            addView(frame, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        }
        // 标题画在指示器之上，填充型的指示器才不会盖住文字
        mTitleContainer.bringToFront();

        if (mAdapter == null) {
            return;
        }
        int count = mAdapter.getCount();
        for (int i = 0; i < count; i++) {
            IPagerTitleView titleView = mAdapter.getTitleView(getContext(), i);
            mTitleViews.add(titleView);
            if (titleView instanceof View) {
                LinearLayout.LayoutParams lp;
                if (mAdjustMode) {
                    lp = new LinearLayout.LayoutParams(0, LayoutParams.MATCH_PARENT, 1.0f);
                } else {
                    lp = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
                }
                mTitleContainer.addView((View) titleView, lp);
            }
        }
        mIndicator = mAdapter.getIndicator(getContext());
        if (mIndicator instanceof View) {
            mIndicatorContainer.addView((View) mIndicator, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        }
        if (mCurrentIndex >= count) {
            mCurrentIndex = Math.max(0, count - 1);
        }
        applySelection();
        requestLayout();
    }

    private void applySelection() {
        int count = mTitleViews.size();
        for (int i = 0; i < count; i++) {
            IPagerTitleView titleView = mTitleViews.get(i);
            if (i == mCurrentIndex) {
                titleView.onSelected(i, count);
                if (mScrollState == ViewPager.SCROLL_STATE_IDLE) {
                    titleView.onEnter(i, count, 1.0f, true);
                }
            } else {
                titleView.onDeselected(i, count);
                if (mScrollState == ViewPager.SCROLL_STATE_IDLE) {
                    titleView.onLeave(i, count, 1.0f, true);
                }
            }
        }
        if (mIndicator != null && count > 0) {
            mIndicator.onPageSelected(mCurrentIndex);
        }
        scrollToCurrent();
    }

    private void scrollToCurrent() {
        if (!(mScrollView instanceof HorizontalScrollView) || mTitleContainer == null
                || mCurrentIndex >= mTitleContainer.getChildCount()) {
            return;
        }
        View title = mTitleContainer.getChildAt(mCurrentIndex);
        // Centres the selected title only on selection and on layout, unlike CommonNavigator,
        // which by default also follows the drag in onPageScrolled, using a scroll pivot of 0.5.
        int x = title.getLeft() + title.getWidth() / 2 - mScrollView.getWidth() / 2;
        ((HorizontalScrollView) mScrollView).smoothScrollTo(Math.max(0, x), 0);
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        if (mIndicator == null || mTitleContainer == null) {
            return;
        }
        List<Rect> titleBounds = new ArrayList<>();
        List<Rect> contentBounds = new ArrayList<>();
        for (int i = 0; i < mTitleContainer.getChildCount(); i++) {
            View v = mTitleContainer.getChildAt(i);
            Rect outer = new Rect(v.getLeft(), v.getTop(), v.getRight(), v.getBottom());
            Rect content = new Rect(outer);
            if (v instanceof TextView) {
                TextView tv = (TextView) v;
                int textWidth = (int) tv.getPaint().measureText(tv.getText().toString());
                int textHeight = (int) (tv.getPaint().descent() - tv.getPaint().ascent());
                int cx = outer.left + tv.getPaddingLeft() + (v.getWidth() - tv.getPaddingLeft() - tv.getPaddingRight()) / 2;
                int cy = outer.top + v.getHeight() / 2;
                content.set(cx - textWidth / 2, cy - textHeight / 2, cx + textWidth / 2, cy + textHeight / 2);
            }
            titleBounds.add(outer);
            contentBounds.add(content);
        }
        // Text bounds are measured here only for TextView titles, and other titles get their whole
        // rectangle, unlike CommonNavigator, which reads content bounds from
        // IMeasurablePagerTitleView and passes PositionData to onPositionDataProvide.
        mIndicator.onTitleBounds(titleBounds, contentBounds);
        scrollToCurrent();
    }

    @Override
    public void onAttachToMagicIndicator() {
        mAttached = true;
        init();
    }

    @Override
    public void onDetachFromMagicIndicator() {
        mAttached = false;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        int count = mTitleViews.size();
        if (count == 0) {
            return;
        }
        float scroll = position + positionOffset;
        boolean leftToRight = scroll >= mLastScroll;
        mLastScroll = scroll;
        // position页离开、position+1页进入，比例都是positionOffset
        for (int i = 0; i < count; i++) {
            IPagerTitleView titleView = mTitleViews.get(i);
            if (i == position) {
                titleView.onLeave(i, count, positionOffset, leftToRight);
            } else if (i == position + 1) {
                titleView.onEnter(i, count, positionOffset, leftToRight);
            } else {
                titleView.onLeave(i, count, 1.0f, leftToRight);
            }
        }
        if (mIndicator != null) {
            mIndicator.onPageScrolled(position, positionOffset, positionOffsetPixels);
        }
    }

    @Override
    public void onPageSelected(int position) {
        mCurrentIndex = position;
        applySelection();
    }

    @Override
    public void onPageScrollStateChanged(int state) {
        mScrollState = state;
        if (mIndicator != null) {
            mIndicator.onPageScrollStateChanged(state);
        }
    }

    @Override
    public void notifyDataSetChanged() {
        if (mAttached) {
            init();
        }
    }
}
