/*
 * Builds a fixed vertical skeleton of a tab bar, a one-pixel divider and a frame container.
 * setDropDownMenu fills the container, in stacking order, with the content view, a mask and a
 * holder of popups, so the open popup sits above the mask and the mask sits above the content.
 * Tapping a tab calls switchMenu, and tapping the mask calls closeMenu. Both keep
 * mCurrentTabPosition in step with the highlighted tab, the visible popup and the mask.
 * setDropDownMenu must run before any tab can be tapped, because it creates the mask and the popup
 * holder.
 */
package com.lordetra.yiliangdian.view;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * 下拉筛选菜单：顶部一排标签，点击标签在内容上方展开对应的下拉视图，再点或点遮罩收起
 */
public class DropDownMenu extends LinearLayout {

    private static final int COLOR_TAB_NORMAL = Color.parseColor("#FF333333");
    private static final int COLOR_TAB_SELECTED = Color.parseColor("#FF3BB4F2");
    private static final int COLOR_DIVIDER = Color.parseColor("#FFDDDDDD");
    private static final int COLOR_MASK = Color.parseColor("#88000000");

    private LinearLayout mTabMenuView;          // 标签栏
    private FrameLayout mContainerView;         // 内容 + 遮罩 + 下拉视图
    private FrameLayout mPopupMenuViews;        // 下拉视图的容器
    private View mMaskView;                     // 遮罩
    /**
     * Index i here matches popup child i and the position passed to switchMenu.
     */
    private List<TextView> mTabViews = new ArrayList<>();

    private int mCurrentTabPosition = -1;       // 当前展开的标签，-1 为收起

    public DropDownMenu(Context context) {
        this(context, null);
    }

    public DropDownMenu(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * The tab bar and container are created once and stay for the view's life; later calls only
     * replace their children.
     */
    public DropDownMenu(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setOrientation(VERTICAL);

        mTabMenuView = new LinearLayout(context);
        mTabMenuView.setOrientation(HORIZONTAL);
        mTabMenuView.setBackgroundColor(Color.WHITE);
        addView(mTabMenuView, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        View divider = new View(context);
        divider.setBackgroundColor(COLOR_DIVIDER);
        // The divider height is 1 raw pixel, not 1 dp.
        addView(divider, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 1));

        mContainerView = new FrameLayout(context);
        addView(mContainerView, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    /**
     * 设置菜单：标签文字、每个标签对应的下拉视图、下方显示的内容
     */
    public void setDropDownMenu(List<String> tabTexts, List<View> popupViews, View contentView) {
        mTabMenuView.removeAllViews();
        mTabViews.clear();
        mContainerView.removeAllViews();
        // The tabs are recreated below, so the open state is reset without restoring any old tab's
        // color.
        mCurrentTabPosition = -1;

        // Extra entries in the longer list are ignored: 3 texts with 2 popups give 2 tabs.
        int count = Math.min(tabTexts.size(), popupViews.size());
        int padding = dpToPx(12);
        for (int i = 0; i < count; i++) {
            TextView tab = new TextView(getContext());
            tab.setGravity(Gravity.CENTER);
            tab.setSingleLine(true);
            tab.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
            tab.setTextColor(COLOR_TAB_NORMAL);
            // The padding is 12 dp on top and bottom and 6 dp on each side.
            tab.setPadding(padding / 2, padding, padding / 2, padding);
            tab.setText(tabTexts.get(i));
            final int position = i;
            tab.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    switchMenu(position);
                }
            });
            // Zero width with weight 1 gives every tab an equal share of the bar.
            mTabMenuView.addView(tab, new LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1.0f));
            mTabViews.add(tab);
        }
        mTabMenuView.setVisibility(count > 0 ? VISIBLE : GONE);

        if (null != contentView) {
            // Android refuses to add a view that already has a parent, so the view is detached
            // from its old parent first.
            if (null != contentView.getParent()) {
                ((ViewGroup) contentView.getParent()).removeView(contentView);
            }
            mContainerView.addView(contentView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        }

        mMaskView = new View(getContext());
        mMaskView.setBackgroundColor(COLOR_MASK);
        mMaskView.setVisibility(GONE);
        // Because it has a click listener, the mask takes taps while it is visible, so they close
        // the menu instead of reaching the content.
        mMaskView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                closeMenu();
            }
        });
        mContainerView.addView(mMaskView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

        mPopupMenuViews = new FrameLayout(getContext());
        mPopupMenuViews.setVisibility(GONE);
        // Popups are added in tab order, and all of them start hidden.
        for (int i = 0; i < count; i++) {
            View popup = popupViews.get(i);
            if (null != popup.getParent()) {
                ((ViewGroup) popup.getParent()).removeView(popup);
            }
            // Any background a popup had is replaced with white.
            popup.setBackgroundColor(Color.WHITE);
            popup.setVisibility(GONE);
            mPopupMenuViews.addView(popup, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        }
        // Added last so it draws on top. Its height wraps to the one visible popup, because hidden
        // popups take no space.
        mContainerView.addView(mPopupMenuViews, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
    }

    /**
     * 清空标签、下拉视图和内容
     */
    public void cleanDropDownMenu() {
        // The menu is closed first, while the popup and mask references still exist. Afterward a
        // new setDropDownMenu call is needed before the menu is usable again.
        closeMenu();
        mTabMenuView.removeAllViews();
        mTabViews.clear();
        mContainerView.removeAllViews();
        mPopupMenuViews = null;
        mMaskView = null;
    }

    /**
     * 设置当前展开标签的文字
     */
    public void setTabText(String text) {
        // While the menu is closed the position is -1, so the call does nothing.
        setTabText(text, mCurrentTabPosition);
    }

    /**
     * 设置指定标签的文字
     */
    public void setTabText(String text, int position) {
        // Positions out of range are ignored with no error.
        if (position >= 0 && position < mTabViews.size()) {
            mTabViews.get(position).setText(text);
        }
    }

    /**
     * 是否有下拉视图展开
     */
    public boolean isShowing() {
        return -1 != mCurrentTabPosition;
    }

    /**
     * 收起下拉视图
     */
    public void closeMenu() {
        // Restores the color of the tab that was open.
        if (-1 != mCurrentTabPosition) {
            mTabViews.get(mCurrentTabPosition).setTextColor(COLOR_TAB_NORMAL);
        }
        mCurrentTabPosition = -1;
        if (null != mPopupMenuViews) {
            // Hides every popup, not only the current one.
            for (int i = 0; i < mPopupMenuViews.getChildCount(); i++) {
                mPopupMenuViews.getChildAt(i).setVisibility(GONE);
            }
            mPopupMenuViews.setVisibility(GONE);
        }
        if (null != mMaskView) {
            mMaskView.setVisibility(GONE);
        }
    }

    /**
     * 点击标签：展开它的下拉视图，已展开时收起
     */
    private void switchMenu(int position) {
        // Tapping the open tab again closes it.
        if (position == mCurrentTabPosition) {
            closeMenu();
            return;
        }
        // The old state is cleared first: with tab 0 open, tapping tab 2 resets tab 0's color,
        // hides popup 0, then shows popup 2.
        closeMenu();
        mCurrentTabPosition = position;
        mTabViews.get(position).setTextColor(COLOR_TAB_SELECTED);
        mPopupMenuViews.getChildAt(position).setVisibility(VISIBLE);
        mPopupMenuViews.setVisibility(VISIBLE);
        mMaskView.setVisibility(VISIBLE);
    }

    private int dpToPx(float dp) {
        // Scales by screen density, so 12 dp becomes 24 px at density 2.
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, getResources().getDisplayMetrics());
    }
}
