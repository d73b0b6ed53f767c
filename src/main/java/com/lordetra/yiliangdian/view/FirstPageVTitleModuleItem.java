/*
 * Builds, once per item, a vertical recommendation block from a TitleModule: its title, a "more"
 * link, and one inflated row per book appended to a LinearLayout. Each row loads its cover through
 * Glide from getUrlPath plus getPicUrl and shows the book name. A click on the link sends the
 * module and a click on a row sends that row's BookModule, both to the listener last stored by
 * setOnViewClickListener.
 */
package com.lordetra.yiliangdian.view;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.lordetra.yiliangdian.R;
import com.lordetra.yiliangdian.common.CommUtils;
import com.lordetra.yiliangdian.firstpage.BookModule;
import com.lordetra.yiliangdian.firstpage.TitleModule;
import com.lordetra.yiliangdian.interfaceapi.FirstPageRecyclerHolder;
import com.lordetra.yiliangdian.interfaceapi.FirstPageRecyclerItem;
import com.lordetra.yiliangdian.interfaceapi.OnViewClickListener;

import java.util.ArrayList;

/**
 * 第一页首推内容的菜单项(竖版)
 */
public class FirstPageVTitleModuleItem extends FirstPageRecyclerItem {
    private TitleModule mTitleModule;
    private OnViewClickListener mOnClickListener;

    @Override
    public FirstPageRecyclerHolder getRecyclerHolder(ViewGroup parent) {
        // Rows are added only here, on the first call, so the book list is read once; later calls
        // return the cached holder.
        if (mHolder == null) {
            mTitleModule = (TitleModule) mItemObject;
            getRecyclerItemView(parent);

            //首推菜单名字
            TextView textTitleName = (TextView) mItemView.findViewById(R.id.text_view_title_name_id);
            textTitleName.setText(mTitleModule.getName());

            //绑定本菜单项的OnViewClickListener成员对象
            mHolder = new FirstPageRecyclerHolder(mItemView) {
                @Override
                public void setOnViewClickListener(OnViewClickListener onClickListener) {
                    FirstPageVTitleModuleItem.this.mOnClickListener = onClickListener;
                }
            };


            //首推菜单更多，为空的话不显示
            LinearLayout layoutMore = (LinearLayout) mItemView.findViewById(R.id.layout_more_id);
            layoutMore.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if(CommUtils.isFastClick())
                        return;
                    // mOnClickListener is read on each tap, so a listener set after building is
                    // still used.
                    mOnClickListener.onClick(v, mTitleModule);
                }
            });
            // The link keeps its click handler but is hidden when getMore is empty.
            if (TextUtils.isEmpty(mTitleModule.getMore())) {
                layoutMore.setVisibility(View.GONE);
            }

            //每本书的信息添加进去
            ArrayList<BookModule> bookList = mTitleModule.getBookList();
            // A null or empty book list leaves the content layout with no rows.
            if(null != bookList && bookList.size() > 0){
                Context context = parent.getContext();
                LinearLayout layoutContent = (LinearLayout) mItemView.findViewById(R.id.layout_vtitle_content_id);
                for (BookModule book : bookList) {
                    // Inflated without a parent; the LayoutParams built below supply full width
                    // and wrapped height instead.
                    View view = LayoutInflater.from(context).inflate(R.layout.item_firstpage_vbookmodule, null);

                    SelectableRoundedImageView imageView = (SelectableRoundedImageView) view.findViewById(R.id.image_view_book_cover_id);
                    // picUrl is not checked here: the URL is always the module's getUrlPath joined
                    // with it.
                    Glide.with(context.getApplicationContext())
                            .load(mTitleModule.getUrlPath() + book.getPicUrl()).into(imageView);

                    TextView textView = (TextView) view.findViewById(R.id.text_view_book_name_id);
                    textView.setText(book.getBookName());

                    LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                    // Each row gets a bottom margin from y32, so rows are evenly spaced, the last
                    // one included.
                    layoutParams.bottomMargin = (int) context.getResources().getDimension(R.dimen.y32);
                    layoutContent.addView(view,layoutParams);

                    // The tag carries the book to the click handler, which passes v.getTag() on.
                    view.setTag(book);
                    view.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if(CommUtils.isFastClick())
                                return;
                            mOnClickListener.onClick(v, v.getTag());
                        }
                    });
                }
            }

            mItemView.setTag(mHolder); //将这些一些控件等view对象，缓存起来
            mHolder.setHolderObject(this);
        }
        return mHolder;
    }

}
