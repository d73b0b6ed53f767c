/*
 * Supplies one first-page recycler row that shows either an empty-state add button or the books in
 * a ViewPager. getRecyclerHolder builds the row view and holder once and reuses them. setBookClass
 * and updateBookClass replace the list and clear each book's cached page holder, and
 * updateBookClass also rebuilds the row at once. The pager callbacks read the same mBookList and
 * mUrlPath, caching one page holder per BookClass, and clicks are forwarded to the listener the
 * holder stores in this item.
 */
package com.lordetra.yiliangdian.view;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.lordetra.yiliangdian.R;
import com.lordetra.yiliangdian.adapter.XXXXPagerAdapter;
import com.lordetra.yiliangdian.common.CommUtils;
import com.lordetra.yiliangdian.data.BookClass;
import com.lordetra.yiliangdian.interfaceapi.FirstPageRecyclerHolder;
import com.lordetra.yiliangdian.interfaceapi.FirstPageRecyclerItem;
import com.lordetra.yiliangdian.interfaceapi.IPagerAdapterImpl;
import com.lordetra.yiliangdian.interfaceapi.IPaperHolderImpl;
import com.lordetra.yiliangdian.interfaceapi.OnViewClickListener;

import java.util.ArrayList;

public class FirstPageAddBookItem extends FirstPageRecyclerItem {

    private String mUrlPath;
    private ArrayList<BookClass> mBookList;
    private Context mContext;
    /**
     * Assigned through the holder's setOnViewClickListener; the click handlers call it directly,
     * so it must be set before the row receives clicks.
     */
    private OnViewClickListener mOnViewClickListener;
    private boolean mIsHide;

    /**
     * Passed to the analytics event and to the book-selection intent built on add clicks.
     */
    private String mBookType;


    @Override
    public FirstPageRecyclerHolder getRecyclerHolder(ViewGroup parent) {
        // The holder is created on the first call only; later calls return the same holder and
        // keep the first parent's Context.
        if (null == mHolder) {
            mContext = parent.getContext();
            getRecyclerItemView(parent);
            initView();
            mHolder = new FirstPageRecyclerHolder(mItemView) {
                @Override
                public void setOnViewClickListener(OnViewClickListener l) {
                    mOnViewClickListener = l;
                }
            };
            mItemView.setTag(mHolder);
            mHolder.setHolderObject(this);
        }
        return mHolder;
    }

    public void setBookType(String bookType) {
        mBookType = bookType;
    }

    /**
     * Dropping each book's cached page holder makes instantiateItem inflate fresh page views for
     * the new list.
     */
    private void clearBookObject(){
        if(null == mBookList || 0 == mBookList.size()) {
            return;
        }
        for(BookClass bc : mBookList) {
            bc.setBookObject(null);
        }
    }

    public void setBookClass(ArrayList<BookClass> bookList, String urlPath) {
        mUrlPath = urlPath;
        mBookList = bookList;
        clearBookObject();
    }

    public void updateBookClass(ArrayList<BookClass> bookList, String urlPath) {
        mUrlPath = urlPath;
        mBookList = bookList;
        clearBookObject();
        // Before the holder exists, initView returns early and the row is built later by
        // getRecyclerHolder.
        initView();
    }

    private void initView() {
        if (null == mItemView) {
            return;
        }
        View addLayout = mItemView.findViewById(R.id.layout_addbook_id);
        View noBookLayout = mItemView.findViewById(R.id.layout_no_book_id);
        View haveBookLayout = mItemView.findViewById(R.id.layout_have_book_id);

        // A null or empty list takes the else branch: the add bar becomes INVISIBLE and still
        // keeps its space, while the no-book layout with its own add button replaces the pager.
        if (null != mBookList && 0 != mBookList.size()) {
            //设置文字说明栏
            addLayout.setVisibility(View.VISIBLE);
            addLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Rapid repeated taps are ignored; otherwise an analytics event is sent and a
                    // book-selection intent for mBookType goes to the listener as the click
                    // payload.
                    if (CommUtils.isFastClick()) {
                        return;
                    }
                    CommUtils.onAgentEvent(mContext, mBookType, "", "添加教材");
                    mOnViewClickListener.onClick(v, CommUtils.getStartSieveBookIntent(mContext, mBookType, -1, true));
                }
            });
            noBookLayout.setVisibility(View.GONE);

            //设置ViewPager相关
            ViewPager pager = (ViewPager) mItemView.findViewById(R.id.custom_view_pager_id);
            // A new adapter is set on every initView call, so the pager rebuilds its pages from
            // the current list.
            pager.setAdapter(new XXXXPagerAdapter(mBookList, mPagerAdapterImpl));
            haveBookLayout.setVisibility(View.VISIBLE);
        } else {
            addLayout.setVisibility(View.INVISIBLE);
            haveBookLayout.setVisibility(View.GONE);
            noBookLayout.setVisibility(View.VISIBLE);
            View addImageButton = mItemView.findViewById(R.id.image_button_addbook_id);
            addImageButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (CommUtils.isFastClick()) {
                        return;
                    }
                    CommUtils.onAgentEvent(mContext, mBookType, "", "添加教材");
                    mOnViewClickListener.onClick(v, CommUtils.getStartSieveBookIntent(mContext, mBookType, -1, true));
                }
            });
        }
    }

    private IPagerAdapterImpl mPagerAdapterImpl = new IPagerAdapterImpl() {
        @Override
        public Object instantiateItem(ViewGroup container, ArrayList<?> arrayList, int position) {
            BookClass bc = mBookList.get(position);
            // A page holder is inflated only when the book has none cached, and it is stored on
            // the BookClass so getPaperHolder can find it for the same position.
            Object obj = bc.getBookObject();
            if(null == obj) {
                View v = LayoutInflater.from(container.getContext()).inflate(R.layout.item_firstpage_mybook, container, false);
                IPaperHolderImpl holder = new IPaperHolderImpl(v, bc);
                bc.setBookObject(holder);
            }
            return obj;
        }

        @Override
        public IPaperHolderImpl getPaperHolder(Context context, ArrayList<?> arrayList, int position) {
            BookClass bc = mBookList.get(position);
            Object obj = bc.getBookObject();
            // Returns null while no holder has been cached for this book.
            if(null == obj || !(obj instanceof IPaperHolderImpl)) {
                return null;
            }
            IPaperHolderImpl holder = (IPaperHolderImpl)obj;
            View itemView = holder.getPaperHolderView();

            SelectableRoundedImageView imageview = (SelectableRoundedImageView) itemView.findViewById(R.id.image_view_mybook_id);
            // The URL is mUrlPath followed directly by getPicUrl(), with no separator added.
            Glide.with(context.getApplicationContext()).load(mUrlPath + bc.getPicUrl()).into(imageview);

            //更新教材信息
            TextView name = (TextView) itemView.findViewById(R.id.text_view_bookname_id);
            name.setText(bc.getBookName());

            //添加监听事件
            itemView.setTag(bc);
            // The listener receives the BookClass tagged on the page just above as its payload.
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (CommUtils.isFastClick()) {
                        return;
                    }
                    mOnViewClickListener.onClick(v, v.getTag());
                }
            });
            return holder;
        }


        @Override
        public float getPageWidth(int position) {
            // Widths are fractions of the pager: one book fills it, two take 0.5 each, and three
            // or more take 0.371 each, so about 2.7 pages show at once (1 / 0.371 ≈ 2.7).
            if(1 == mBookList.size()) {
                return 1;
            } else if(2 == mBookList.size()) {
                return 0.5f;
            } else {
                return 0.371f;
            }
        }
    };
}
