/*
 * Shows a title bar for a menu module as either a single title text or, when the module has two or
 * more remaining entries, a MagicIndicator tab strip. setTabClassTitleData first drops entries
 * that CommUtils.isModuleDel flags and writes the filtered list back into the module, then picks
 * the mode from the count. setIndex reports the chosen entry to the OnViewClickListener, both
 * right after setup and on each tab tap, and mCurrIndex is shared by both paths so re-selecting
 * the current entry sends no callback. A back button is shown once a non-null
 * OnClassTitleViewListener is set.
 */
package com.lordetra.famous.yingyu.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lordetra.famous.yingyu.R;
import com.lordetra.famous.yingyu.data.TMenuModule;
import com.lordetra.famous.yingyu.data.TTextIcon;
import com.lordetra.yiliangdian.common.CommUtils;
import com.lordetra.yiliangdian.interfaceapi.OnViewClickListener;

import java.util.ArrayList;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.SimplePagerTitleView;

public class ClassTitleView extends RelativeLayout {
    private TextView mTitleText;
    private MagicIndicator mMagicIndicator;

    private TMenuModule mMenuModule;
    /**
     * -1 means no entry has been reported yet; setIndex compares against it to skip repeats.
     */
    private int mCurrIndex = -1;
    private OnViewClickListener mOnViewClickListener;

    private OnClassTitleViewListener mOnTitleViewListener;

    public ClassTitleView(Context context) {
        this(context, null);
    }

    public ClassTitleView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ClassTitleView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        LayoutInflater.from(context).inflate(R.layout.layout_classtitle_view, this, true);
        mTitleText = (TextView) findViewById(R.id.text_view_title_id);
        mMagicIndicator = (MagicIndicator) findViewById(R.id.magic_indicator_id);
    }

    /**
     * Only updates while mTitleText is visible; setTabClassTitleData makes it visible in the zero-
     * and one-entry cases, and otherwise the call has no effect.
     */
    public void setTitleText(String tt) {
        if (mTitleText.getVisibility() == View.VISIBLE) {
            mTitleText.setText(tt);
        }
    }

    /**
     * Returns the module's entries minus those flagged by CommUtils.isModuleDel on their xml type,
     * in the same order. The result is null rather than empty when the source is null, empty or
     * fully flagged; e.g. three entries with the middle one flagged yield a two-element list.
     */
    private ArrayList<TTextIcon> getTextIconList(TMenuModule menuModule) {
        ArrayList<TTextIcon> arrayList = menuModule.getIconList();

        ArrayList<TTextIcon> retList = null;

        if (arrayList != null && arrayList.size() > 0) {
            for (TTextIcon ticon : arrayList) {
                if (CommUtils.isModuleDel(ticon.getXmlType())) {
                    continue;
                }

                if (retList == null) {
                    retList = new ArrayList<>();
                }
                retList.add(ticon);
            }
        }
        return retList;
    }

    public void setTabClassTitleData(TMenuModule tmm, OnViewClickListener ovl) {
        ArrayList<TTextIcon> iconList = getTextIconList(tmm);

        // Writes the filtered list, possibly null, back into the module, so getCount, getTitleView
        // and setIndex index only the surviving entries.
        tmm.setIconList(iconList);

        mMenuModule = tmm;
        mOnViewClickListener = ovl;

        // No entries: show the module name and select nothing, so no click callback fires.
        if (iconList == null || iconList.size() == 0) {
            mTitleText.setText(tmm.getName());
            mTitleText.setVisibility(View.VISIBLE);
        } else if (1 == iconList.size()) {
            String strName = iconList.get(0).getIconInfo();
            if (TextUtils.isEmpty(strName)) {
                strName = tmm.getName();
            }

            mTitleText.setText(strName);
            mTitleText.setVisibility(View.VISIBLE);
            setIndex(0);
        } else {
            // Two or more entries: the adapter below reads the list through mMenuModule on every
            // call rather than capturing iconList.
            CommonNavigator commonNavigator = new CommonNavigator(getContext());
            commonNavigator.setAdjustMode(false);
            commonNavigator.setNavigatorLayoutId(R.layout.pager_navigator_layout_no_scroll, R.layout.pager_navigator_layout, R.id.scroll_view, R.id.title_container, R.id.indicator_container);
            CommonNavigatorAdapter commonNavigatorAdapter = new CommonNavigatorAdapter() {
                @Override
                public int getCount() {
                    return mMenuModule.getIconList().size();
                }

                @Override
                public IPagerTitleView getTitleView(Context context, final int index) {
                    int padding5 = getResources().getDimensionPixelSize(R.dimen.x40);

                    SimplePagerTitleView simplePagerTitleView = new SimplePagerTitleView(context);
                    simplePagerTitleView.setText(mMenuModule.getIconList().get(index).getIconInfo());

                    simplePagerTitleView.setPadding(padding5, 0, padding5, 0);
                    simplePagerTitleView.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimensionPixelSize(R.dimen.text_size_34));
                    simplePagerTitleView.setNormalColor(getResources().getColor(R.color.black62));
                    // Normal and selected colours are the same, so only the line indicator marks
                    // the selected tab.
                    simplePagerTitleView.setSelectedColor(getResources().getColor(R.color.black62));
                    simplePagerTitleView.setOnClickListener(new OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Goes through setIndex, which moves the indicator and notifies the
                            // listener unless this tab is already current.
                            setIndex(index);
                        }
                    });
                    return simplePagerTitleView;
                }

                @Override
                public IPagerIndicator getIndicator(Context context) {
                    LinePagerIndicator indicator = new LinePagerIndicator(context);
                    indicator.setLineHeight(6);
                    indicator.setMode(1);
                    indicator.setColors(getResources().getColor(R.color.colorMain));
                    return indicator;
                }
            };
            commonNavigator.setAdapter(commonNavigatorAdapter);
            mMagicIndicator.setNavigator(commonNavigator);
            mMagicIndicator.setVisibility(View.VISIBLE);

            // Selects the first tab so the listener learns the initial entry right after setup.
            setIndex(0);
        }
    }

    public void setOnClassTitleViewListener(OnClassTitleViewListener oavl) {
        mOnTitleViewListener = oavl;
        // A null listener is stored but leaves the back button as it was.
        if (mOnTitleViewListener != null) {
            ImageButton backButton = (ImageButton) findViewById(R.id.image_button_back_id);

            if (backButton != null) {
                backButton.setVisibility(View.VISIBLE);
                backButton.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Rapid repeat taps, as judged by CommUtils.isFastClick, are dropped.
                        if (CommUtils.isFastClick()) {
                            return;
                        }
                        mOnTitleViewListener.onBackButtonClick();
                    }
                });
            }
        }
    }

    /**
     * In tab mode the entry at index is chosen with the indicator as source view, after the
     * navigator is told about the new page; otherwise the first entry is chosen with the title
     * text as source. mCurrIndex advances only when an entry was found, and the listener receives
     * the source view and the TTextIcon.
     */
    private void setIndex(int index) {
        if (mCurrIndex == index) {
            return;
        }

        View ov = null;
        TTextIcon selectedIcon = null;

        ArrayList<TTextIcon> iconList = mMenuModule.getIconList();
        if (mMagicIndicator.getVisibility() == View.VISIBLE) {
            ov = mMagicIndicator;
            selectedIcon = iconList.get(index);

            mMagicIndicator.getNavigator().onPageSelected(index);
            mMagicIndicator.getNavigator().notifyDataSetChanged();
        } else {
            if (iconList != null && iconList.size() > 0) {
                ov = mTitleText;
                selectedIcon = iconList.get(0);
            }
        }

        if (null != selectedIcon) {
            mCurrIndex = index;
            if (mOnViewClickListener != null) {
                mOnViewClickListener.onClick(ov, selectedIcon);
            }
        }

    }

    public interface OnClassTitleViewListener {
        public void onBackButtonClick();
    }
}
