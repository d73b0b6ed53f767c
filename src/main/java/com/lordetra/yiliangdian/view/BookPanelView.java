/*
 * A RelativeLayout that pages through book pages with a ViewPager taken from its inflated
 * children, and reports page changes to a listener. onFinishInflate looks up R.id.view_page_id, so
 * the view must come from XML with that child before setBookPagesList or setPageSelected is used.
 * setBookPagesList copies the pages into a new list, wraps them in a BookPageAdapter and reports
 * page 0 as selected. After that, selection changes reach the listener through the pager's
 * onPageSelected.
 */
package com.lordetra.yiliangdian.view;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

import com.lordetra.yiliangdian.R;
import com.lordetra.yiliangdian.adapter.BookPageAdapter;
import com.lordetra.yiliangdian.data.BookPage;

import java.util.ArrayList;

public class BookPanelView extends RelativeLayout {
    private final String TAG = BookPanelView.class.getSimpleName();

    private Context mContext = null;
    //页显示
    private ViewPager mViewPager = null;

    //页面列表
    private ArrayList<BookPage> mBookList = null;
    //页面适配器
    private BookPageAdapter mBookPageAdapter = null;

    public BookPanelView(Context context){
        super(context);
        mContext = context;
    }

    public BookPanelView(Context context, AttributeSet attrs){
        super(context,attrs);
        mContext = context;
    }

    public BookPanelView(Context context, AttributeSet attrs, int defStyle){
        super(context,attrs,defStyle);
        mContext = context;
    }
    /**页面切换*/
    public void setPageSelected(int position){
        // Scrolls smoothly to the page; any resulting selection change is passed on by the
        // page-change listener.
        mViewPager.setCurrentItem(position,true);
    }

    @Override
    protected void onFinishInflate()
    {
        super.onFinishInflate();

        mViewPager = (ViewPager)findViewById(R.id.view_page_id);
        //设置预加载页数
        mViewPager.setOffscreenPageLimit(3);
        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {}

            @Override
            public void onPageSelected(int position) {
                if(mOnBookPanelListener != null){
                    mOnBookPanelListener.onPageSelected(position);
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {}
        });
    }

    //操作接口
    public interface OnBookPanelListener{
        void onPageSelected(int position);
    }
    /**
     * Stays null until set; set it before setBookPagesList to receive the initial page 0
     * notification.
     */
    private OnBookPanelListener mOnBookPanelListener = null;
    public void setOnBookPanelListener(OnBookPanelListener listener){
        mOnBookPanelListener = listener;
    }

    //设置电子书
    public void setBookPagesList(ArrayList<BookPage> bookPages,ZoomImageView.OnZoomImageViewClickListener listener){
        //页面列表
        mBookList = new ArrayList<BookPage>();
        //加载书籍
        for(BookPage bookPage : bookPages){
            mBookList.add(bookPage);
        }

        mBookPageAdapter = new BookPageAdapter(mContext,mBookList/*每页数据*/,listener);
        mViewPager.setAdapter(mBookPageAdapter);
        //通知选中第一页
        if(mOnBookPanelListener != null){
            // Reports page 0 right after setting the adapter, so the listener learns the starting
            // page without waiting for a swipe.
            mOnBookPanelListener.onPageSelected(0);
        }
    }
}
