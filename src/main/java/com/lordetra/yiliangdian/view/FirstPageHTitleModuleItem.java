/*
 * Shows a titled home page section with one row per book in its TitleModule, built once on the
 * first holder request. Each row shows a Glide-loaded cover, the book name and the book info. A
 * tap on a row, minus rapid repeats, goes to the listener handed in through the holder, together
 * with that row's BookModule.
 */
package com.lordetra.yiliangdian.view;

import android.content.Context;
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
 * 模块标题及其对应书籍列表
 */
public class FirstPageHTitleModuleItem extends FirstPageRecyclerItem {
    private OnViewClickListener mOnClickListener;
    private TitleModule mTitleModule;

    /**
     * Picks the cover placeholder by book name: names containing 数学 get ic_home_math, else those
     * containing 语文 get ic_home_cha, and all others get ic_home_eng. The 数学 check runs first when
     * both occur.
     */
    private int getImageId(String title) {
        int imageId;

        if (title.contains("数学")) {
            imageId = R.mipmap.ic_home_math;
        }
        else if (title.contains("语文")) {
            imageId = R.mipmap.ic_home_cha;
        }
        else {
            imageId = R.mipmap.ic_home_eng;
        }

        return imageId;
    }

    @Override
    public FirstPageRecyclerHolder getRecyclerHolder(ViewGroup parent) {
        if (null == mHolder) {
            // The bound object must be a TitleModule; the cast throws otherwise.
            mTitleModule = (TitleModule) mItemObject;
            getRecyclerItemView(parent);

            TextView textName = mItemView.findViewById(R.id.text_view_title_name_id);
            textName.setText(mTitleModule.getName());

            mHolder = new FirstPageRecyclerHolder(mItemView) {
                @Override
                public void setOnViewClickListener(OnViewClickListener listener) {
                    mOnClickListener = listener;
                }
            };

            ArrayList<BookModule> bookList = mTitleModule.getBookList();
            // Rows are added only here, inside the one-time build, so later changes to the
            // module's book list are not shown.
            if (bookList != null && bookList.size() > 0) {      // 获取媒体资料
                Context context = parent.getContext();
                LinearLayout layout = mItemView.findViewById(R.id.layout_htitle_content_id);
                for (BookModule bookModule : bookList) {        // 显示每一本书籍
                    int imageId = getImageId(bookModule.getBookName());

                    // Inflated without a parent, so the row takes its size from the MATCH_PARENT
                    // by WRAP_CONTENT params given to addView below.
                    View view = LayoutInflater.from(context).inflate(R.layout.item_firstpage_hbookmodule, null);
                    SelectableRoundedImageView imageView = view.findViewById(R.id.image_view_book_cover_id);
                    // The cover URL is the module's URL path joined directly to the book's picture
                    // path.
                    Glide.with(context.getApplicationContext()).load(mTitleModule.getUrlPath() + bookModule.getPicUrl()).placeholder(imageId).into(imageView);

                    textName = view.findViewById(R.id.text_view_book_name_id);
                    textName.setText(bookModule.getBookName());

                    TextView textInfo = view.findViewById(R.id.text_view_book_info_id);
                    textInfo.setText(bookModule.getBookInfo());

                    layout.addView(view, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

                    // The tag carries the BookModule that the click handler forwards.
                    view.setTag(bookModule);
                    view.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (CommUtils.isFastClick()) {
                                return;
                            }

                            mOnClickListener.onClick(v, v.getTag());
                        }
                    });
                }
            }

            mItemView.setTag(mHolder);
            mHolder.setHolderObject(this);
        }

        return mHolder;
    }
}
