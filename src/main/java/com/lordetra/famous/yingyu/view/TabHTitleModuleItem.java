/*
 * Recycler item that renders a TitleModule's books as a row of tappable cover images. The holder
 * is built once: each book gets an inflated cover view in layout_htitle_content_id with its image
 * loaded by Glide, and a tap forwards that BookModule to the listener the holder's
 * setOnViewClickListener stored in this item.
 */
package com.lordetra.famous.yingyu.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.bumptech.glide.Glide;
import com.lordetra.famous.yingyu.R;
import com.lordetra.yiliangdian.common.CommUtils;
import com.lordetra.yiliangdian.firstpage.BookModule;
import com.lordetra.yiliangdian.firstpage.TitleModule;
import com.lordetra.yiliangdian.interfaceapi.FirstPageRecyclerHolder;
import com.lordetra.yiliangdian.interfaceapi.FirstPageRecyclerItem;
import com.lordetra.yiliangdian.interfaceapi.OnViewClickListener;
import com.lordetra.yiliangdian.view.SelectableRoundedImageView;

import java.util.ArrayList;

public class TabHTitleModuleItem extends FirstPageRecyclerItem {
    private TitleModule mTitleModule;
    private OnViewClickListener mOnClickListener;

    @Override
    public FirstPageRecyclerHolder getRecyclerHolder(ViewGroup parent) {
        if (null == mHolder) {
            // mItemObject must be a TitleModule; the cast throws otherwise.
            mTitleModule = (TitleModule) mItemObject;

            getRecyclerItemView(parent);

            mHolder = new FirstPageRecyclerHolder(mItemView) {
                @Override
                public void setOnViewClickListener(OnViewClickListener listener) {
                    // Stored on the item, where the cover click handlers read it at tap time, so
                    // it must be set before the first tap.
                    mOnClickListener = listener;
                }
            };

            ArrayList<BookModule> bookModuleArrayList = mTitleModule.getBookList();
            // With no books the row keeps only what its layout already holds.
            if (bookModuleArrayList != null && bookModuleArrayList.size() > 0) {
                Context context = parent.getContext();

                LinearLayout linearLayout = (LinearLayout) mItemView.findViewById(R.id.layout_htitle_content_id);
                for (final BookModule booksModule : bookModuleArrayList) {
                    // Inflated without a parent, so the item layout's root params are not applied;
                    // the MATCH_PARENT params passed to addView supply them instead.
                    View bookView = LayoutInflater.from(context).inflate(R.layout.item_tabhbookmodule, null);
                    SelectableRoundedImageView imageView = (SelectableRoundedImageView) bookView.findViewById(R.id.image_view_book_cover_id);
                    // The cover URL is the module's url path concatenated with the book's pic url,
                    // with a placeholder until it loads. The application context ties the load to
                    // the app rather than to one activity.
                    Glide.with(context.getApplicationContext()).load(mTitleModule.getUrlPath() + booksModule.getPicUrl()).placeholder(R.mipmap.icon_course_default).into(imageView);

                    linearLayout.addView(bookView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));

                    // The BookModule rides on the view tag and is handed back as the click
                    // payload.
                    bookView.setTag(booksModule);
                    bookView.setOnTouchListener(CommUtils.mOnViewZoomTouchListener);
                    bookView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Fast repeated taps are ignored.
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
