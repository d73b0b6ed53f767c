/*
 * Builds, once per item, a horizontal recommendation row from a TitleModule: a title with optional
 * size, colour and marker image, a "more" link, and a CustomViewPager of books. getRecyclerHolder
 * configures the views, then gives mPagerAdapterImpl to XXXXPagerAdapter. That adapter calls
 * instantiateItem to inflate a view and attach an IPaperHolderImpl to each BookModule, and
 * getPaperHolder to fill the cover, name and click handling from it. Each book's setObject slot is
 * the state shared by these calls, so it is cleared before the adapter is built. Clicks on the
 * link and on books go to the listener last stored by setOnViewClickListener.
 */
package com.lordetra.yiliangdian.view;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.lordetra.yiliangdian.R;
import com.lordetra.yiliangdian.adapter.XXXXPagerAdapter;
import com.lordetra.yiliangdian.common.CommUtils;
import com.lordetra.yiliangdian.firstpage.BookModule;
import com.lordetra.yiliangdian.firstpage.TitleModule;
import com.lordetra.yiliangdian.interfaceapi.FirstPageRecyclerHolder;
import com.lordetra.yiliangdian.interfaceapi.FirstPageRecyclerItem;
import com.lordetra.yiliangdian.interfaceapi.IPagerAdapterImpl;
import com.lordetra.yiliangdian.interfaceapi.IPaperHolderImpl;
import com.lordetra.yiliangdian.interfaceapi.OnViewClickListener;

import java.util.ArrayList;

/**
 * 第一页首推内容的菜单项(横版)
 */
public class FirstPageTTitleModuleItem extends FirstPageRecyclerItem {
    /**
     * Books shown in the pager, taken from the TitleModule; every adapter callback indexes into it
     * by page position.
     */
    private ArrayList<BookModule> mBookList;
    private TitleModule mTitleModule;
    /**
     * Set through the holder's setOnViewClickListener; the click handlers read it when a tap
     * happens, not when they are created.
     */
    private OnViewClickListener mOnClickListener;

    @Override
    public FirstPageRecyclerHolder getRecyclerHolder(ViewGroup parent) {
        // Views are built only on the first call; later calls return the cached holder unchanged,
        // so later changes to mItemObject are not shown.
        if (mHolder == null) {
            mTitleModule = (TitleModule) mItemObject;
            getRecyclerItemView(parent);

            //首推菜单名字
            TextView textTitleName = (TextView) mItemView.findViewById(R.id.text_view_title_name_id);
            textTitleName.setText(mTitleModule.getName());
            // A title size of 0 keeps the layout's size; otherwise CommUtils converts it and the
            // result is applied in raw pixels.
            if (0 != mTitleModule.getTitleSize()) {
                textTitleName.setTextSize(TypedValue.COMPLEX_UNIT_PX, CommUtils.getTextSize(mItemView.getContext(), mTitleModule.getTitleSize()));

            }
            // An empty colour string keeps the layout colour; a non-empty one must be a form
            // Color.parseColor accepts, or it throws.
            if (!TextUtils.isEmpty(mTitleModule.getTitleColor()))
                textTitleName.setTextColor(Color.parseColor(mTitleModule.getTitleColor()));

            ImageView imageView = (ImageView) mItemView.findViewById(R.id.image_view_point_id);
            // -1 in mItemId means no marker drawable; any other value is used as the marker's
            // background resource.
            if (null != imageView && -1 != mItemId) {
                imageView.setBackgroundResource(mItemId);
                imageView.setVisibility(View.VISIBLE);
            }
            // Runs after the block above, so getShowp alone decides the final visibility, even
            // when a drawable was just set.
            if(null != imageView){
                boolean showp = mTitleModule.getShowp();
                imageView.setVisibility(showp?View.VISIBLE:View.GONE);

            }

            //绑定本菜单项的OnViewClickListener成员对象
            mHolder = new FirstPageRecyclerHolder(mItemView) {
                @Override
                public void setOnViewClickListener(OnViewClickListener onClickListener) {
                    FirstPageTTitleModuleItem.this.mOnClickListener = onClickListener;
                }
            };

            //首推菜单更多，为空的话不显示
            LinearLayout layoutMore = (LinearLayout) mItemView.findViewById(R.id.layout_more_id);
            layoutMore.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if(CommUtils.isFastClick())
                        return;
                    // isFastClick drops rapid repeat taps; the title module itself is passed as
                    // the clicked object.
                    mOnClickListener.onClick(v, mTitleModule);
                }
            });
            // The click handler is attached before this check, but the link is hidden when getMore
            // is empty.
            if (TextUtils.isEmpty(mTitleModule.getMore())) {
                layoutMore.setVisibility(View.GONE);
            }

            //用ViewPager展示书本列表
            mBookList = mTitleModule.getBookList();
            // Books can still carry IPaperHolderImpl objects from an earlier build; clearing them
            // makes instantiateItem inflate fresh views for this pager.
            clearBookListObject();
            CustomViewPager customViewPager = (CustomViewPager) mItemView.findViewById(R.id.custom_view_pager_id);
            XXXXPagerAdapter xxxxPagerAdapter = new XXXXPagerAdapter(mBookList, mPagerAdapterImpl);
            customViewPager.setAdapter(xxxxPagerAdapter);

            mItemView.setTag(mHolder); //将这些一些控件等view对象，缓存起来
            mHolder.setHolderObject(this);
            //根据配置的书本高度调整条目高度
            int bookHeight = mTitleModule.getBookHeight();
            // Only a positive book height resizes the row. The height is x400 - (x280 - offset):
            // e.g. with dimensions of 400 and 280 pixels and an offset of 300, the row is 400 -
            // (280 - 300) = 420 pixels tall.
            if (bookHeight > 0) {
                Resources resources = parent.getResources();
                float y400 = resources.getDimension(R.dimen.x400);
                float y280 = resources.getDimension(R.dimen.x280);
                float offset = CommUtils.getVerSizeOffset(parent.getContext(), bookHeight);
                int itemHeight = (int) (y400 - (y280 - offset));
                ViewGroup.LayoutParams layoutParams = mItemView.getLayoutParams();
                layoutParams.height = itemHeight;
            }
        }
        return mHolder;
    }

    /**
     * 清空之前绑定的IPaperHolderImpl
     */
    private void clearBookListObject() {
        // A null or empty list needs no clearing.
        if (mBookList == null || mBookList.size() == 0) return;

        for (BookModule book : mBookList) {
            book.setObject(null);
        }
    }

    /**
     * Created with the item, but it relies on mBookList and mTitleModule, which getRecyclerHolder
     * sets before the pager gets this adapter.
     */
    private IPagerAdapterImpl mPagerAdapterImpl = new IPagerAdapterImpl() {

        /**
         * 书本还没有绑定对象时，创建IPaperHolderImpl并绑定到书本上，返回的是之前绑定的对象
         */
        @Override
        public Object instantiateItem(ViewGroup container, ArrayList<?> pagerViewList, int position) {
            BookModule book = mBookList.get(position);
            Object object = book.getObject();
            // A book that already holds an object keeps it; only a book without one gets a newly
            // inflated view.
            if (object == null) {
                View view = LayoutInflater.from(container.getContext())
                        .inflate(R.layout.item_firstpage_tbookmodule, container, false);
                book.setObject(new IPaperHolderImpl(view, book));

                //配置了书本宽高时调整封面大小
                int bookWidth = mTitleModule.getBookWidth();
                int bookHeight = mTitleModule.getBookHeight();
                // The cover is resized only when both dimensions are positive; both go through the
                // horizontal offset helper, height included.
                if(bookWidth > 0 && bookHeight > 0){
                    Context context = container.getContext();
                    SelectableRoundedImageView imageView = (SelectableRoundedImageView) view.findViewById(R.id.image_view_book_cover_id);
                    int width = (int) CommUtils.getHorSizeOffset(context, bookWidth);
                    int height = (int) CommUtils.getHorSizeOffset(context, bookHeight);
                    ViewGroup.LayoutParams layoutParams = imageView.getLayoutParams();
                    layoutParams.width = width;
                    layoutParams.height = height;
                }
            }
            // object is the value read before binding, so for a newly bound book this returns null
            // while the new holder stays stored on the book.
            return object;
        }

        @Override
        public IPaperHolderImpl getPaperHolder(Context context, ArrayList<?> pagerViewList, int position) {
            BookModule book = mBookList.get(position);
            Object iPaperHolder = book.getObject();
            View rootView;
            IPaperHolderImpl holderImpl;

            // A book with no IPaperHolderImpl bound, as before instantiateItem has run for that
            // position, yields null and its page is not filled.
            if (null != iPaperHolder && iPaperHolder instanceof IPaperHolderImpl) {
                holderImpl = (IPaperHolderImpl) iPaperHolder;
                rootView = holderImpl.getPaperHolderView();
            }else{
                return null;
            }

            SelectableRoundedImageView coverView = (SelectableRoundedImageView) rootView.findViewById(R.id.image_view_book_cover_id);
            // Cover source order: picUrl, then iconUrl, each prefixed with getUrlPath; with
            // neither, the bitmap is cleared and, if mGetImageId is set, a local drawable chosen
            // from getIconBtn becomes the background.
            if (!TextUtils.isEmpty(book.getPicUrl())) {
                Glide.with(context.getApplicationContext())
                        .load(mTitleModule.getUrlPath() + book.getPicUrl()).into(coverView);
            } else {
                String iconUrl = book.getIconUrl(); //资源图标，为空时根据iconBtn显示本地图标
                if (!TextUtils.isEmpty(iconUrl)) {
                    Glide.with(context.getApplicationContext())
                            .load(mTitleModule.getUrlPath() + iconUrl).into(coverView);
                }else{
                    coverView.setImageBitmap(null);
                    if(null != mGetImageId){
                        coverView.setBackgroundResource(mGetImageId.getImageId(book.getIconBtn()));
                    }
                }
            }

            TextView textName = (TextView) rootView.findViewById(R.id.text_view_book_name_id);
            textName.setText(book.getBookName());
            // An empty book name hides the name view instead of leaving a blank line.
            textName.setVisibility(TextUtils.isEmpty(book.getBookName())?View.GONE:View.VISIBLE);

            //设置点击监听对象的地方
            rootView.setTag(book);
            rootView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if(CommUtils.isFastClick())
                        return;
                    mOnClickListener.onClick(v, v.getTag());
                }
            });

            return holderImpl;
        }

        @Override
        public float getPageWidth(int position) {
            // A positive configured scale is used as the page width; zero, a negative value or a
            // missing module falls back to 0.333f.
            if(null != mTitleModule && 0.0f < mTitleModule.getBookScale()){
                return mTitleModule.getBookScale();
            }
            return 0.333f;
        }
    };

}
