/*
 * Shows a list of book classes in a RecyclerView, each row with a cover image, a name and, when
 * selection is enabled, a checkbox. Binding stores the row's BookClass as the tag of the checkbox
 * and of the cover layout. The click and check listeners are created once per holder and read that
 * tag back, so they act on whichever book the recycled row shows now. Checked state is kept on
 * each BookClass itself. The OnBookClassListener receives review clicks and selection changes, and
 * supplies the base path put before cover URLs.
 */
package com.lordetra.yiliangdian.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.lordetra.yiliangdian.R;
import com.lordetra.yiliangdian.common.CommUtils;
import com.lordetra.yiliangdian.data.BookClass;
import com.lordetra.yiliangdian.view.SBCTextView;

import java.util.ArrayList;
import java.util.List;

public class BookClassAdapter extends RecyclerView.Adapter {

    //globals
    private Context mContext;
    /**
     * Held by reference, so changes made to the caller's list show up after this adapter is
     * notified.
     */
    private List<BookClass> mBookList;
    /**
     * When false, checkboxes are hidden and only review clicks reach the listener.
     */
    private boolean mCanSelected;
    private OnBookClassListener mOnBookClassListener;

    public interface OnBookClassListener {
        void onBookClassSelect(BookClass bookClass);

        void onBookClassReview(BookClass bookClass);

        /**
         * The returned string is put in front of each non-empty picture URL; an empty or null
         * value leaves the URL as it is.
         */
        String getBookClassUrlPath();
    }

    /**
     * constructor
     *
     * @param context          context
     * @param bookList         book list
     * @param listener         book class listener
     * @param canSelected      can selected flag
     */
    public BookClassAdapter(Context context, ArrayList<BookClass> bookList,
                            OnBookClassListener listener, boolean canSelected) {
        mContext = context;
        mBookList = bookList;
        mCanSelected = canSelected;
        mOnBookClassListener = listener;
        setHasStableIds(true);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(mContext);
        View view = inflater.inflate(R.layout.layout_bookclass, parent, false);
        return new BookClassAdapter.BookClassViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {

        if (holder instanceof BookClassViewHolder) {

            //get the holder
            BookClassViewHolder bannerHolder = (BookClassViewHolder) holder;
            //get the book class
            BookClass bookClass = mBookList.get(position);
            //set the book name
            bannerHolder.mTextViewBookName.setSBCText(bookClass.getBookName());

            //book cover
            ImageView imageViewBookCover = bannerHolder.mImageViewBookCover;
            String picUrl = bookClass.getPicUrl();
            if (!TextUtils.isEmpty(picUrl)) {
                // The listener is called here without a null check, so a listener must be given
                // whenever any book has a picture URL.
                String urlPath = mOnBookClassListener.getBookClassUrlPath();
                String uri;
                if (!TextUtils.isEmpty(urlPath)) {
                    // For example, a path of "covers/" and a picUrl of "a.png" load
                    // "covers/a.png".
                    uri = urlPath + picUrl;
                } else {
                    uri = picUrl;
                }
                Glide.with(mContext.getApplicationContext())
                        .load(uri)
                        .skipMemoryCache(true)
                        .diskCacheStrategy(DiskCacheStrategy.RESULT)
                        .placeholder(R.mipmap.icon_book_class_default)
                        .into(imageViewBookCover);
            } else {
                // Cancels any load still pending from the book this recycled view showed before,
                // so that load cannot replace the default cover set next.
                Glide.clear(imageViewBookCover);
                imageViewBookCover.setImageResource(R.mipmap.icon_book_class_default);
            }

            //just review or can select
            if (mCanSelected) {
                // The tag is set before setChecked so that, if the state changes, the check
                // listener writes to this book rather than the one the row held earlier; such a
                // change also reaches onBookClassSelect.
                bannerHolder.mCheckBoxSelect.setTag(bookClass);
                bannerHolder.mCheckBoxSelect.setChecked(bookClass.getBookSelected());
                bannerHolder.mCheckBoxSelect.setVisibility(View.VISIBLE);
            } else {
                bannerHolder.mCheckBoxSelect.setVisibility(View.GONE);
            }
            // The cover's click handler reads this tag to know which book to review.
            bannerHolder.mLayoutBookCover.setTag(bookClass);
        }
    }

    @Override
    public int getItemViewType(int position) {
        return super.getItemViewType(position);
    }

    @Override
    public int getItemCount() {
        return (mBookList != null) ? mBookList.size() : 0;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }


    /**
     * Looks up the row's views once and attaches both listeners; the listeners find their book
     * through view tags set in onBindViewHolder, never through a stored position.
     */
    public class BookClassViewHolder extends RecyclerView.ViewHolder {

        //globals
        ImageView mImageViewBookCover;
        CheckBox mCheckBoxSelect;
        SBCTextView mTextViewBookName;
        RelativeLayout mLayoutBookCover;

        /**
         * constructor
         *
         * @param itemView view
         */
        public BookClassViewHolder(View itemView) {
            super(itemView);

            //init the views
            mImageViewBookCover = (ImageView) itemView.findViewById(R.id.image_view_cover_id);
            mCheckBoxSelect = (CheckBox) itemView.findViewById(R.id.check_box_select_id);
            mTextViewBookName = (SBCTextView) itemView.findViewById(R.id.text_view_name_id);
            mLayoutBookCover = (RelativeLayout) itemView.findViewById(R.id.layout_view_cover_id);

            mLayoutBookCover.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // 防止快速重复点击
                    if (CommUtils.isFastClick()) {
                        return;
                    }
                    Object object = v.getTag();
                    if (object instanceof BookClass) {
                        BookClass bookClass = (BookClass) object;
                        // Clicks are ignored when no listener was given.
                        if (null == mOnBookClassListener) {
                            return;
                        }
                        mOnBookClassListener.onBookClassReview(bookClass);
                    }
                }
            });

            //state change
            mCheckBoxSelect.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    Object object = buttonView.getTag();
                    if (object instanceof BookClass) {
                        BookClass bookClass = (BookClass) object;
                        // The selection is stored on the book before the listener is told, so it
                        // is kept even without a listener and is already set when the listener
                        // reads it.
                        bookClass.setBookSelected(isChecked);
                        if (null == mOnBookClassListener) {
                            return;
                        }
                        mOnBookClassListener.onBookClassSelect(bookClass);
                    }
                }
            });
        }
    }
}
