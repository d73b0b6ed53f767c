/*
 * Shows the home page's row of book-type buttons inside a horizontally paged strip. The buttons
 * come from the icon list passed in, after dropping any whose XML type matches a name in the
 * control info's module delete list. When no icons remain, they come from six built-in types
 * instead, or five when CommUtils.mHideAddBook drops Pointread, filtered the same way.
 * dealWithBookType sizes the holder cache and fills the parallel arrays the pager adapter reads,
 * so it must run after filtering and before an adapter is made. The adapter is attached only once
 * a click listener arrives through the holder, and each tap forwards the button's IconInfo or
 * MoreResData.
 */
package com.lordetra.yiliangdian.view;

import android.support.v4.view.PagerAdapter;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.lordetra.yiliangdian.R;
import com.lordetra.yiliangdian.common.CommUtils;
import com.lordetra.yiliangdian.common.ControlInfo;
import com.lordetra.yiliangdian.data.IconInfo;
import com.lordetra.yiliangdian.data.MoreResData;
import com.lordetra.yiliangdian.interfaceapi.FirstPageRecyclerHolder;
import com.lordetra.yiliangdian.interfaceapi.FirstPageRecyclerItem;
import com.lordetra.yiliangdian.interfaceapi.OnViewClickListener;

import java.util.ArrayList;

/**
 * 主页中的图书类型Item类
 */
public class FirstPageBookTypeItem extends FirstPageRecyclerItem {
    private CustomViewPager mViewPager;
    private OnViewClickListener mOnViewClickListener;
    /**
     * Null when the control info is missing or its list is empty, which makes isTypeHide hide
     * nothing.
     */
    private String[] mTypeDel;                            // 需要隐藏的模块名字列表
    /**
     * Null rather than empty when nothing survives filtering, which switches the item to the
     * built-in types.
     */
    private ArrayList<IconInfo> mIconList;                // 模块列表

    private int[] mImageViewId = new int[] {              // 创建图书图标
            R.mipmap.icon_booktype_00,
            R.mipmap.icon_booktype_01,
            R.mipmap.icon_booktype_02,
            R.mipmap.icon_booktype_03,
            R.mipmap.icon_booktype_04,
            R.mipmap.icon_booktype_05,
    };
    private int[] mTextViewIdOn = new int[] {             // 创建图书文字
            R.string.text_booktype_00,
            R.string.text_booktype_01,
            R.string.text_booktype_02,
            R.string.text_booktype_03,
            R.string.text_booktype_04,
            R.string.text_booktype_05,
    };
    /**
     * Index-aligned with mImageViewId and mTextViewIdOn; entry i of each array describes the same
     * type.
     */
    private String[] mResTypeId = new String[] {            // 模块类型名字
            "Pointread",
            "Video",
            "Teaching",
            "Audio",
            "Word",
            "Character",
    };
    /**
     * The Off arrays are the On arrays minus their first entry, Pointread, and stay index-aligned
     * with each other.
     */
    private int[] mImageViewIdOff = new int[] {             // 隐藏时，创建图书图标
            R.mipmap.icon_booktype_01,
            R.mipmap.icon_booktype_02,
            R.mipmap.icon_booktype_03,
            R.mipmap.icon_booktype_04,
            R.mipmap.icon_booktype_05,
    };
    private int[] mTextViewIdOff = new int[] {              // 隐藏时，创建图书文字
            R.string.text_booktype_01,
            R.string.text_booktype_02,
            R.string.text_booktype_03,
            R.string.text_booktype_04,
            R.string.text_booktype_05,
    };
    private String[] mResTypeIdOff = new String[] {         // 隐藏时，模块类型名字
            "Video",
            "Teaching",
            "Audio",
            "Word",
            "Character",
    };

    /**
     * These two and mMoreRes are rebuilt by dealWithBookType in the built-in case and then hold
     * only the visible types, in page order.
     */
    private int[] mTextViewId = mTextViewIdOn;              // 默认显示开启状态的模块名字
    private int[] mShownImageId = mImageViewId;             // 当前显示的模块图标
    private MoreResData[] mMoreRes = null;                  // 更多媒体资料
    /**
     * One cached view holder per pager page; its length is the page count, so it is replaced
     * whenever the shown entries change.
     */
    private ViewHolder[] mViewHolders = new ViewHolder[mImageViewId.length];

    /**
     * 构造器
     * @param iconList
     */
    public FirstPageBookTypeItem(ArrayList<IconInfo> iconList) {
        // Sized for all six types; with an icon list only the built-in path would fill it, so its
        // entries stay null.
        mMoreRes = new MoreResData[mImageViewId.length];
        // The delete list must be read first, because getIconList and dealWithBookType both filter
        // through isTypeHide.
        getTypeDelArray();
        mIconList = getIconList(iconList);
        dealWithBookType();
    }

    /**
     * Uses String.compareTo, which for names that differ only in the last character returns the
     * character difference: "icon_booktype_03" gives 3. Null or empty names give 0, and the caller
     * clamps results outside the icon table to 0.
     */
    private int getBookTypeIndex(String iconName) {
        int index = 0;

        if (!TextUtils.isEmpty(iconName)) {
            index = iconName.compareTo("icon_booktype_00");
        }

        return index;
    }

    /**
     * Reads the shared CommUtils.mControlInfo on every call, so a changed delete list takes effect
     * on the next update.
     */
    private void getTypeDelArray() {
        ControlInfo controlInfo = CommUtils.mControlInfo;
        mTypeDel = controlInfo != null ? controlInfo.getModuleDel() : null;
        if (mTypeDel != null && mTypeDel.length <= 0) {
            mTypeDel = null;
        }
    }

    private ArrayList<IconInfo> getIconList(ArrayList<IconInfo> iconList) {
        ArrayList<IconInfo> iconInfoList = null;

        // Keeps the icons whose XML type is not hidden, in order; returns null, not an empty list,
        // for null or empty input or when every icon is hidden.
        if (iconList != null && iconList.size() > 0) {
            for (IconInfo iconInfo : iconList) {
                if (!isTypeHide(iconInfo.getXmlType())) {
                    if (null == iconInfoList)
                        iconInfoList = new ArrayList<>();

                    iconInfoList.add(iconInfo);
                }
            }
        }

        return iconInfoList;
    }

    private boolean isTypeHide(String resType) {
        boolean bHide = false;

        if (null != mTypeDel) {
            for (String type : mTypeDel) {
                // Substring match: a type is hidden when any delete name occurs anywhere in it, so
                // the delete name "Video" hides every type containing that text.
                if (resType.contains(type)) {
                    bHide = true;                   // 类型需要隐藏
                    break;
                }
            }
        }

        return bHide;
    }

    /**
     * 更新模块类型窗口
     */
    public void updateBookTypeItem(ArrayList<IconInfo> iconList) {
        // Needs mViewPager, which only getRecyclerHolder sets, so that must have run first; a new
        // adapter is set because the page count and holder cache were replaced.
        getTypeDelArray();
        mIconList = getIconList(iconList);
        dealWithBookType();
        TypePagerAdapter adapter = new TypePagerAdapter();
        mViewPager.setAdapter(adapter);
    }

    private void dealWithBookType() {
        // With icons, only the holder cache is resized; the adapter reads straight from mIconList.
        if (mIconList != null && mIconList.size() > 0) {
            mViewHolders = new ViewHolder[mIconList.size()];
        }
        else {
            int[] imageViewId = mImageViewId;
            int[] textViewIdOn = mTextViewIdOn;
            String[] resTypeId = mResTypeId;
            // The Off arrays leave out Pointread.
            if (CommUtils.mHideAddBook) {
                imageViewId = mImageViewIdOff;
                textViewIdOn = mTextViewIdOff;
                resTypeId = mResTypeIdOff;
            }

            // The first pass counts the visible types so the arrays can be sized exactly, and the
            // second pass fills them. Example: mHideAddBook false and a delete list of {"Audio"}
            // gives 5 entries: Pointread, Video, Teaching, Word, Character.
            int index = 0;
            int bookTypeCount = imageViewId.length;
            for (int i = 0; i < bookTypeCount; i++) {
                if (!isTypeHide(resTypeId[i])) {
                    index++;
                }
            }

            if (index > 0) {
                mTextViewId = new int[index];
                mShownImageId = new int[index];
                mMoreRes = new MoreResData[index];
                mViewHolders = new ViewHolder[index];

                index = 0;
                for (int i = 0; i < bookTypeCount; i++) {       // 获取模块名字
                    if (!isTypeHide(resTypeId[i])) {
                        mTextViewId[index] = textViewIdOn[i];
                        mShownImageId[index] = imageViewId[i];
                        mMoreRes[index] = new MoreResData(imageViewId[i],resTypeId[i]);
                        index++;
                    }
                }
            }
            else {
                // When every type is hidden, all six built-in types are shown, ignoring both the
                // delete list and mHideAddBook.
                mTextViewId = mTextViewIdOn;
                mShownImageId = mImageViewId;
                mMoreRes = new MoreResData[mImageViewId.length];
                mViewHolders = new ViewHolder[mImageViewId.length];
                for (int i = 0; i < mImageViewId.length; i++) {
                    mMoreRes[i] = new MoreResData(mImageViewId[i],mResTypeId[i]);
                }
            }
        }
    }

    @Override
    public FirstPageRecyclerHolder getRecyclerHolder(ViewGroup parent) {
        // Built once; later content changes go through updateBookTypeItem.
        if (null == mHolder) {
            getRecyclerItemView(parent);

            mViewPager = mItemView.findViewById(R.id.custom_view_pager_id);

            mHolder = new FirstPageRecyclerHolder(mItemView) {
                @Override
                public void setOnViewClickListener(OnViewClickListener listener) {
                    mOnViewClickListener = listener;

                    // The adapter is created only here, so no pages appear until a listener is
                    // supplied; up to 3 pages on each side of the current one stay attached.
                    TypePagerAdapter adapter = new TypePagerAdapter();
                    mViewPager.setAdapter(adapter);
                    mViewPager.setOffscreenPageLimit(3);
                }
            };

            mItemView.setTag(mHolder);
            mHolder.setHolderObject(this);
        }

        return mHolder;
    }

    /**
     * Returns the first filtered icon whose XML type contains "Pointread", or null when there is
     * none or the built-in types are in use.
     */
    public IconInfo getPointReadIcon() {
        IconInfo pointIconInfo = null;
        if (mIconList != null) {
            for (IconInfo iconInfo : mIconList) {
                if (iconInfo.getXmlType().contains("Pointread")) {
                    pointIconInfo = iconInfo;
                    break;
                }
            }
        }

        return pointIconInfo;
    }
    /**
     * The result depends on the source. With an icon list it is the full XML type of the first
     * icon containing "Pointread", else "". With the built-in types it is "Pointread" only on an
     * exact match, else "".
     */
    public String includePointRead() {
        String resId = "Pointread";

        if (mIconList != null) {
            resId = "";
            for (IconInfo iconInfo : mIconList) {
                if (iconInfo.getXmlType().contains("Pointread")) {
                    resId = iconInfo.getXmlType();
                    break;
                }
            }
        }
        else if (null != mMoreRes) {
            resId = "";
            for (MoreResData moreRes : mMoreRes) {
                if (moreRes.getResType().equals("Pointread")) {
                    resId = moreRes.getResType();
                    break;
                }
            }
        }

        return resId;
    }

    /**
     * 图书类型分页适配器
     */
    private class TypePagerAdapter extends PagerAdapter {

        @Override
        public int getCount() {
            // The page count follows the holder cache, which dealWithBookType sizes to the shown
            // entries.
            return mViewHolders.length;
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public float getPageWidth(int position) {
            // Returns each page's width as a fraction of the pager. Up to four entries share the
            // width evenly; five or more take 0.23 each, so six entries span 1.38 pager widths and
            // the strip scrolls.
            int typeCount = getCount();

            if (1 == typeCount) {
                return 1.0f;
            }
            else if (2 == typeCount) {
                return 0.5f;
            }
            else if (3 == typeCount) {
                return 0.33f;
            }
            else if (4 == typeCount) {
                return 0.25f;
            }
            else {
                return 0.23f;
            }
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // Only the view is detached; its holder stays in mViewHolders and is added again when
            // the page comes back.
            container.removeView((View) object);
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // Holders are cached by position, so each position inflates its layout once for each
            // holder cache.
            ViewHolder viewHolder = mViewHolders[position];
            if (null == viewHolder) {
                View view = LayoutInflater.from(container.getContext()).inflate(R.layout.item_firstpage_booktype, container, false);
                viewHolder = new ViewHolder(view);
                mViewHolders[position] = viewHolder;
            }

            if (mIconList != null && mIconList.size() > 0) {
                IconInfo iconInfo = mIconList.get(position);
                // The drawable comes from the icon's button name, so "icon_booktype_02" selects
                // mImageViewId[2]; results outside 0 to 5 fall back to entry 0.
                int bookTypeIndex = getBookTypeIndex(iconInfo.getIconBtn());
                if (bookTypeIndex < 0 || mImageViewId.length <= bookTypeIndex) {
                    bookTypeIndex = 0;
                }

                viewHolder.imageView.setBackgroundResource(mImageViewId[bookTypeIndex]);
                viewHolder.textView.setText(iconInfo.getIconInfo());
                viewHolder.view.setTag(iconInfo);
            } else {
                // The tag is what the click listener forwards: MoreResData here, IconInfo in the
                // branch above.
                viewHolder.view.setTag(mMoreRes[position]);
                viewHolder.imageView.setBackgroundResource(mShownImageId[position]);
                viewHolder.textView.setText(mTextViewId[position]);
            }

            container.addView(viewHolder.view);

            // A new listener replaces the old one each time the page is instantiated; rapid repeat
            // taps are dropped.
            viewHolder.view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (CommUtils.isFastClick()) {
                        return;
                    }

                    if (mOnViewClickListener != null) {
                        mOnViewClickListener.onClick(v, v.getTag());
                    }
                }
            });

            return viewHolder.view;
        }
    }

    /**
     * 图书类型视图的控件持有类
     */
    private class ViewHolder {
        View view;
        ImageView imageView;
        TextView textView;

        /**
         * Looks up the icon and label views once for each inflated page.
         */
        public ViewHolder(View view) {
            this.view = view;

            imageView = view.findViewById(R.id.image_view_booktype_id);
            textView = view.findViewById(R.id.text_view_booktype_id);
        }
    }
}
