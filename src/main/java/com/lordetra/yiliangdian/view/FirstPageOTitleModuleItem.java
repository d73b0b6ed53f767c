/*
 * Shows a section title and a single cover image for a TitleModule as a home page list item, built
 * once on the first holder request. The title text takes an optional size and colour from the
 * module. The cover is taken from the first book, loaded with Glide and sized from the module's
 * book width and height. Tapping the cover passes the image view and its BookModule to the
 * listener handed in through the holder.
 */
package com.lordetra.yiliangdian.view;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.lordetra.yiliangdian.R;
import com.lordetra.yiliangdian.common.CommUtils;
import com.lordetra.yiliangdian.firstpage.BookModule;
import com.lordetra.yiliangdian.firstpage.TitleModule;
import com.lordetra.yiliangdian.interfaceapi.FirstPageRecyclerHolder;
import com.lordetra.yiliangdian.interfaceapi.FirstPageRecyclerItem;
import com.lordetra.yiliangdian.interfaceapi.OnViewClickListener;

/**
 * 显示模块标题及书籍封面图片
 */
public class FirstPageOTitleModuleItem extends FirstPageRecyclerItem {
    private TitleModule mTitleModule;
    private ImageView mTitleImage;
    private OnViewClickListener mOnClickListener;

    @Override
    public FirstPageRecyclerHolder getRecyclerHolder(ViewGroup parent) {
        if (null == mHolder) {
            mTitleModule = (TitleModule) mItemObject;
            getRecyclerItemView(parent);

            Context context = mItemView.getContext();
            TextView textView = mItemView.findViewById(R.id.text_view_title_name_id);
            textView.setText(mTitleModule.getName());
            // A size of 0 keeps the layout's text size; otherwise CommUtils.getTextSize converts
            // the module value to pixels.
            if (mTitleModule.getTitleSize() != 0) {
                textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, CommUtils.getTextSize(context, mTitleModule.getTitleSize()));
            }
            // Color.parseColor throws IllegalArgumentException when the string is not a recognised
            // colour.
            if (!TextUtils.isEmpty(mTitleModule.getTitleColor())) {
                textView.setTextColor(Color.parseColor(mTitleModule.getTitleColor()));
            }

            ImageView imageTypePic = mItemView.findViewById(R.id.image_view_point_id);
            // An mItemId of -1 means no marker drawable; the visibility set here is replaced just
            // below by the module's showp flag.
            if (imageTypePic != null && -1 != mItemId) {
                imageTypePic.setBackgroundResource(mItemId);
                imageTypePic.setVisibility(View.VISIBLE);
            }
            if (imageTypePic != null) {
                imageTypePic.setVisibility(mTitleModule.getShowp() ? View.VISIBLE : View.GONE);
            }

            // An empty title hides the whole title bar.
            if (TextUtils.isEmpty(mTitleModule.getName())) {
                mItemView.findViewById(R.id.layout_title_id).setVisibility(View.GONE);
            }

            mHolder = new FirstPageRecyclerHolder(mItemView) {
                @Override
                public void setOnViewClickListener(OnViewClickListener listener) {
                    mOnClickListener = listener;
                }
            };

            mTitleImage = mItemView.findViewById(R.id.image_view_title_id);
            // The cover is set up only when mGetImageId is provided, and it then needs a non-empty
            // book list, since only the first book is used.
            if (mTitleImage != null && mGetImageId != null) {
                BookModule bookModule = mTitleModule.getBookList().get(0);
                // The placeholder is resolved from the book's button name, while the real image
                // loads from the URL path joined to the icon path.
                int imageId = mGetImageId.getImageId(bookModule.getIconBtn());
                String url = mTitleModule.getUrlPath() + bookModule.getIconUrl();
                Glide.with(context.getApplicationContext()).load(url).placeholder(imageId).into(mTitleImage);

                ViewGroup.LayoutParams layoutParams = mTitleImage.getLayoutParams();
                // Width and height go through CommUtils.getHorSizeOffset and are truncated to
                // whole pixels.
                int imageWidth = (int) CommUtils.getHorSizeOffset(context, mTitleModule.getBookWidth());
                int imageHeight = (int) CommUtils.getHorSizeOffset(context, mTitleModule.getBookHeight());
                // Existing layout params are reused when present, so any margins they carry are
                // kept.
                if (layoutParams != null) {
                    layoutParams.width = imageWidth;
                    layoutParams.height = imageHeight;
                } else {
                    layoutParams = new ViewGroup.LayoutParams(imageWidth, imageHeight);
                }
                mTitleImage.setLayoutParams(layoutParams);

                mTitleImage.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (mOnClickListener != null) {
                            // The tag is read at tap time, so it is the BookModule set just after
                            // this listener.
                            mOnClickListener.onClick(mTitleImage, mTitleImage.getTag());
                        }
                    }
                });
                mTitleImage.setTag(bookModule);
            }

            mItemView.setTag(mHolder);
            mHolder.setHolderObject(this);
        }

        return mHolder;
    }
}
