/*
 * Feeds book page images to a ViewPager, one zoomable image view per page. instantiateItem
 * inflates the page view, adds it to the pager, starts the image load and tags the view with its
 * BookPage. destroyItem cancels the load and removes the view. getItemPosition uses the tag to
 * decide whether a page view survives a data change. The view itself is the key object the pager
 * tracks.
 */
package com.lordetra.yiliangdian.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.lordetra.yiliangdian.R;
import com.lordetra.yiliangdian.data.BookPage;
import com.lordetra.yiliangdian.view.ZoomImageView;

import java.util.List;

public class BookPageAdapter extends PagerAdapter {

    //tag
    private final String TAG = BookPageAdapter.class.getSimpleName();

    //globals
    private List<BookPage> mPagesList;
    private Context mContext;
    private ZoomImageView.OnZoomImageViewClickListener mClickListener;

    public BookPageAdapter(Context context, List<BookPage> pageList, ZoomImageView
            .OnZoomImageViewClickListener listener) {
        mPagesList = pageList;
        mContext = context;
        mClickListener = listener;
    }

    @Override
    public int getCount() {
        return (mPagesList != null) ? mPagesList.size() : 0;
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        BookPage page = mPagesList.get(position);

        //inflate a view, set the image in the view
        LayoutInflater inflater = LayoutInflater.from(mContext);
        // Inflated with no parent because the container adds it right after.
        View view = inflater.inflate(R.layout.layout_bookpage, null);
        //get the zoom imageView
        ZoomImageView zoomImageView = (ZoomImageView) view.findViewById(R.id.zoom_image_view_id);
        //set the click listener
        zoomImageView.setOnZoomImageViewClickListener(mClickListener);
        //add the view
        container.addView(view);

        //load the image
        Glide.with(mContext.getApplicationContext())
                .load(page.getImagePath())
                .skipMemoryCache(true)
                .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                .into(zoomImageView);

        //set tag
        view.setTag(page);

        return view;
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {

        View view = (View) object;
        //get the zoom image view
        ZoomImageView zoomImageView = (ZoomImageView) view.findViewById(R.id.zoom_image_view_id);
        if (null != zoomImageView) {
            //release the glide
            Glide.clear(zoomImageView);
        }
        //remove from the view pager
        container.removeView(view);
    }

    @Override
    public int getItemPosition(@NonNull Object object) {
        if (mPagesList == null) {
            return PagerAdapter.POSITION_NONE;
        }

        //get the page from the object
        View view = (View) object;
        BookPage page = (BookPage) view.getTag();
        // Lookup uses BookPage equality. A page still in the list keeps its view at its new index,
        // while a missing one gets POSITION_NONE so the pager destroys its view after
        // notifyDataSetChanged.
        int index = mPagesList.indexOf(page);
        if (index >= 0) {
            //view already exist, don't need to create a new view
            return index;
        }

        return PagerAdapter.POSITION_NONE;
    }

    @Nullable
    @Override
    public CharSequence getPageTitle(int position) {
        if (mPagesList != null) {
            // The title is the page number as text, e.g. page 7 gives "7".
            return "" + mPagesList.get(position).getPageNum();
        }
        return super.getPageTitle(position);
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        return view == object;
    }
}
