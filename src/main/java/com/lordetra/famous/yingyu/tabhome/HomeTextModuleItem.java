/*
 * Builds the home-page card for one TextModule, only once per item, and returns the same holder on
 * later calls. It fills the title and an optional point icon, then adds one TextCollView row for
 * each TextColl group to the content layout. The holder's setOnViewClickListener stores its
 * listener in mOnClickListener, which is shared by the "more" area and every row. The "more" click
 * calls that listener without a null check, so it must be set before the user can tap.
 */
package com.lordetra.famous.yingyu.tabhome;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lordetra.famous.yingyu.R;
import com.lordetra.famous.yingyu.view.TextCollView;
import com.lordetra.yiliangdian.common.CommUtils;
import com.lordetra.yiliangdian.interfaceapi.FirstPageRecyclerHolder;
import com.lordetra.yiliangdian.interfaceapi.FirstPageRecyclerItem;
import com.lordetra.yiliangdian.interfaceapi.OnViewClickListener;

import java.util.ArrayList;

public class HomeTextModuleItem extends FirstPageRecyclerItem {

    private TextModule mTextModule;

    private OnViewClickListener mOnClickListener;

    private LinearLayout mContentLayout;

    @Override
    public FirstPageRecyclerHolder getRecyclerHolder(ViewGroup parent) {

        // Views are set up only on the first call; later calls skip all of this and return the
        // cached mHolder.
        if (null == mHolder) {

            // mItemObject must be a TextModule, or this cast throws ClassCastException.
            mTextModule = (TextModule) mItemObject;

            // Must run before the findViewById calls below, which all read mItemView.
            getRecyclerItemView(parent);

            TextView nameText = (TextView) mItemView.findViewById(R.id.text_view_title_name_id);

            nameText.setText(mTextModule.getName());

            ImageView imageView = (ImageView) mItemView.findViewById(R.id.image_view_point_id);

            // An mItemId of -1 leaves the point image as the layout defines it; any other value is
            // applied as a drawable resource id.
            if (null != imageView && -1 != mItemId) {

                imageView.setBackgroundResource(mItemId);

                imageView.setVisibility(View.VISIBLE);

            }

            // The listener is kept on the enclosing item, not the holder, so both click paths read
            // whichever listener was set last.
            mHolder = new FirstPageRecyclerHolder(mItemView) {

                @Override
                public void setOnViewClickListener(OnViewClickListener onViewClickListener) {

                    mOnClickListener = onViewClickListener;

                }

            };

            LinearLayout layout = (LinearLayout) mItemView.findViewById(R.id.layout_more_id);

            layout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // CommUtils.isFastClick drops taps that come too quickly after an earlier one.
                    if (CommUtils.isFastClick()) {
                        return;
                    }

                    mOnClickListener.onClick(v, mTextModule);

                }
            });

            // A null or empty "more" value hides the area; INVISIBLE still reserves its space, so
            // the title row does not shift.
            if (TextUtils.isEmpty(mTextModule.getMore())) {
                layout.setVisibility(View.INVISIBLE);
            }

            mContentLayout = (LinearLayout) mItemView.findViewById(R.id.layout_content_id);

            ArrayList<TextColl> list = mTextModule.getTextColl();

            if (null != list && 0 < list.size()) {
                for (TextColl data : list) {

                    TextCollView view = new TextCollView(parent.getContext());

                    // The wrapper reads mOnClickListener when the row is clicked and ignores the
                    // click while it is still null.
                    view.setTextCollData(mTextModule, data, new OnViewClickListener() {
                        @Override
                        public void onClick(View itemView, Object object) {

                            if (null != mOnClickListener) {
                                mOnClickListener.onClick(itemView, object);
                            }

                        }
                    });

                    mContentLayout.addView(view);
                }
            }

        }

        return mHolder;

    }

}
