/*
 * Feeds an ExpandableListView from a list of CatalogItem groups, each of which holds childItems.
 * Each group row is a single TextView showing the group's mName. Each child row is a horizontal
 * layout: a play icon followed by a TextView showing the child's mName. A view is styled once when
 * it is created; a recycled view only gets new text. Child rows find their TextView by the id 100,
 * which createChildViewWidthVedio assigns.
 */
package xyh.lordetra.extprovisionmultisynchro.fragment;

import android.content.Context;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.widget.AbsListView;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;

import xyh.lordetra.extprovisionmultisynchro.R;
import xyh.lordetra.extprovisionmultisynchro.data.CatalogItem;

public class VedioCatalogAdapter extends BaseExpandableListAdapter {
    private Context context;
    /**
     * Kept by reference, not copied, and read on every call, so changes to the caller's list
     * appear once the view refreshes.
     */
    private ArrayList<CatalogItem> mCatalogItem;
    private boolean showVideo = false;

    public VedioCatalogAdapter(Context context,
                               ArrayList<CatalogItem> catalogItem) {
        this.context = context;
        this.mCatalogItem = catalogItem;
    }

    public VedioCatalogAdapter(Context context,
                               ArrayList<CatalogItem> catalogItem, boolean showVideo) {
        this.context = context;
        this.mCatalogItem = catalogItem;
        this.showVideo = showVideo;
    }

    @Override
    public int getGroupCount() {
        return mCatalogItem.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        return mCatalogItem.get(groupPosition).childItems.size();
    }

    @Override
    public Object getGroup(int groupPosition) {
        return mCatalogItem.get(groupPosition);
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        return mCatalogItem.get(groupPosition).childItems.get(childPosition);
    }

    /**
     * Ids are plain positions, and child ids repeat across groups, which is why hasStableIds
     * returns false.
     */
    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded,
                             View convertView, ViewGroup parent) {
        // Styling is applied only when a new TextView is made; a recycled view keeps its styling
        // and only gets new text.
        if (convertView == null) {
            TextView textView = new TextView(context);
            convertView = textView;
            // Raw pixel size, not scaled by density.
            textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, 28);
            textView.setPadding(20, 15, 0, 0);
            textView.setTextColor(context.getResources().getColor(
                    R.color.textColor_90));
            textView.setLayoutParams(new AbsListView.LayoutParams(
                    LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        }
        TextView textView = (TextView) convertView;
        textView.setText(mCatalogItem.get(groupPosition).mName);
        return textView;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition,
                             boolean isLastChild, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = createChildViewWidthVedio();
        }
        // Id 100 must match the id that createChildViewWidthVedio gives the text view.
        TextView textView = (TextView) convertView.findViewById(100);
        textView.setText(mCatalogItem.get(groupPosition).childItems
                .get(childPosition).mName);
        return convertView;
    }

    /**
     * Builds one child row: a selector background, a 30px left indent, a play icon, then the text
     * view tagged with id 100.
     */
    private View createChildViewWidthVedio() {
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.HORIZONTAL);
        layout.setLayoutParams(new AbsListView.LayoutParams(
                LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        layout.setBackgroundResource(R.drawable.textview_selector);
        layout.setPadding(30, 0, 0, 0);
        // The icon and the text share this one LayoutParams object. Both are therefore vertically
        // centred with a 10px right margin, and a later change to it affects both.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        params.gravity = Gravity.CENTER_VERTICAL;
        params.rightMargin = 10;
        ImageView imageView = new ImageView(context);
        imageView.setLayoutParams(params);
        imageView.setImageResource(R.drawable.play_selector);
        layout.addView(imageView);
        TextView textView = new TextView(context);
        textView.setId(100);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, 24);
        textView.setPadding(0, 8, 0, 5);
        textView.setTextColor(context.getResources().getColor(
                R.color.textColor_90));
        textView.setLayoutParams(params);
        layout.addView(textView);
        return layout;
    }

    /**
     * Returning true lets taps on child rows reach the list's child click handling.
     */
    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }

}
