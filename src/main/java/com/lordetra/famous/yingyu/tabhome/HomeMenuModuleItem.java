/*
 * Home-page list item that shows a grid of menu icons from a MenuModule. getRecyclerHolder builds
 * the view once: it drops deleted icons, attaches an adapter, sizes the item height to the number
 * of rows, and wraps the view in a holder whose setOnViewClickListener stores the listener. Grid
 * taps then hand the tapped IconData to that listener. Each icon loads from a URL with Glide, or
 * falls back to a bundled mipmap picked by name.
 */
package com.lordetra.famous.yingyu.tabhome;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.lordetra.famous.yingyu.R;
import com.lordetra.yiliangdian.common.CommUtils;
import com.lordetra.yiliangdian.interfaceapi.FirstPageRecyclerHolder;
import com.lordetra.yiliangdian.interfaceapi.FirstPageRecyclerItem;
import com.lordetra.yiliangdian.interfaceapi.OnViewClickListener;

import java.util.ArrayList;

public class HomeMenuModuleItem extends FirstPageRecyclerItem {
    private MenuModule mMenuModule;
    private OnViewClickListener mOnClickListener;

    public HomeMenuModuleItem() {}
    @Override
    public FirstPageRecyclerHolder getRecyclerHolder(ViewGroup parent) {
        // Only the first call builds anything; later calls return the cached holder, so the icon
        // filtering and the height are fixed at that time.
        if (mHolder == null) {
            // mItemObject must be a MenuModule here, or the cast throws.
            mMenuModule = (MenuModule) mItemObject;
            // Filtering runs before the adapter exists, so the adapter count and the row count
            // below see only the kept icons.
            checkMenuIconData();
            getRecyclerItemView(parent);
            HomeMenuAdapter adapter = new HomeMenuAdapter();
            GridView gridView = (GridView) mItemView.findViewById(R.id.grid_view_id);
            gridView.setAdapter(adapter);
            gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    // Taps before a listener is set through the holder are dropped.
                    if (mOnClickListener != null) {
                        Object object = view.getTag();
                        // The tag is the ViewHolder set in getView, which carries the IconData for
                        // that cell.
                        if (object != null && object instanceof HomeMenuAdapter.ViewHolder) {
                            HomeMenuAdapter.ViewHolder holder = (HomeMenuAdapter.ViewHolder) object;
                            mOnClickListener.onClick(view, holder.mIconData);
                        }
                    }
                }
            });
            int iconCount = adapter.getCount();
            if (iconCount > 0) {
                // A non-positive column count falls back to 4 columns.
                int columnNum = gridView.getNumColumns() <= 0 ? 4 : gridView.getNumColumns();
                // This is ceiling division: 9 icons in 4 columns gives (9+3)/4 = 3 rows.
                int rowNum = ((iconCount + columnNum -1) / columnNum);
                // Each row takes one cell height plus spacing, minus half a spacing. With a
                // 140-unit cell, spacing 10 and 3 rows, that is 150*3 - 5 = 445 before padding;
                // spacing/2 is integer division.
                int height = (int) ((parent.getResources().getDimension(R.dimen.x140) + gridView.getVerticalSpacing()) * rowNum - (gridView.getVerticalSpacing() / 2));
                // Adds the y10 dimension twice, once for the top and once for the bottom.
                height += parent.getResources().getDimension(R.dimen.y10) * 2;
                mItemView.getLayoutParams().height = height;
            }

            mHolder = new FirstPageRecyclerHolder(mItemView) {
                @Override
                public void setOnViewClickListener(OnViewClickListener onClickListener) {
                    mOnClickListener = onClickListener;
                }
            };
            mItemView.setTag(mHolder);
            mHolder.setHolderObject(this);
        }

        return mHolder;
    }

    /**
     * Keeps only icons whose XmlType CommUtils.isModuleDel rejects. If every icon is removed, the
     * list becomes null and the adapter reports 0 items; a null or empty list is left as it is.
     */
    private void checkMenuIconData() {
        ArrayList<IconData> iconDatas = mMenuModule.getIconData();
        if (iconDatas != null && iconDatas.size() > 0) {
            ArrayList<IconData> newIconDatas = null;
            for (IconData data : iconDatas) {
                if (!CommUtils.isModuleDel(data.getXmlType())) {
                    if (newIconDatas == null) {
                        newIconDatas = new ArrayList<>();
                    }
                    newIconDatas.add(data);
                }
            }
            mMenuModule.setIconData(newIconDatas);
        }
    }

    /**
     * Matches the name ignoring case against eight known names; an unknown or null name falls back
     * to icon_btn_type_00.
     */
    private int getIconResId(String IconBtn) {
        String iconBtnNames[] = {"icon_btn_type_00", "icon_btn_type_01", "icon_btn_type_02", "icon_btn_type_03", "icon_btn_type_04", "icon_btn_type_05", "icon_btn_type_06", "icon_btn_type_07"};
        int iconBtnIds[] = {R.mipmap.icon_btn_type_00, R.mipmap.icon_btn_type_01, R.mipmap.icon_btn_type_02, R.mipmap.icon_btn_type_03, R.mipmap.icon_btn_type_04, R.mipmap.icon_btn_type_05, R.mipmap.icon_btn_type_06, R.mipmap.icon_btn_type_07};

        for (int i = 0; i < iconBtnNames.length; i++) {
            if (iconBtnNames[i].equalsIgnoreCase(IconBtn)) {
                return  iconBtnIds[i];
            }
        }
        return R.mipmap.icon_btn_type_00;
    }

    /**
     * Reads mMenuModule on every call, so it always reflects the filtered icon list.
     */
    private class HomeMenuAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            if (mMenuModule != null && mMenuModule.getIconData() != null) {
                return mMenuModule.getIconData().size();
            }

            return 0;
        }

        @Override
        public Object getItem(int position) {
            return mMenuModule.getIconData().get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            Context context = parent.getContext();
            ViewHolder holder = null;
            // A new cell is inflated only when there is no view to recycle; recycled cells reuse
            // their ViewHolder from the tag.
            if (convertView == null) {
                convertView = LayoutInflater.from(context).inflate(R.layout.item_icon_layout, parent, false);
                holder = new ViewHolder();
                holder.mImageView =(ImageView) convertView.findViewById(R.id.image_view_icon_id);
                convertView.setTag(holder);
            }else {
                holder = (ViewHolder)convertView.getTag();
            }
            IconData iconData = (IconData) getItem(position);
            if (iconData != null) {
                String url = iconData.getIconUrl();
                // An empty or null URL uses the bundled icon; otherwise the module's URL path is
                // joined directly in front of the icon URL.
                if (TextUtils.isEmpty(url)) {
                    holder.mImageView.setBackgroundResource(getIconResId(iconData.getIconBtn()));
                }else {
                    // Using the application context ties the Glide request to the application
                    // rather than to an activity.
                    Glide.with(context.getApplicationContext()).load(mMenuModule.getUrlPath() + url).into(holder.mImageView);
                }
            }
            // Stored on every bind, so a recycled cell always reports the IconData it currently
            // shows.
            holder.mIconData = iconData;
            return convertView;
        }

        class ViewHolder{
            IconData mIconData;
            ImageView mImageView;
        }
    }
}
