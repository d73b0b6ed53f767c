/*
 * Feeds a RecyclerView from the caller's list of CommItem entries (kept by reference, not copied)
 * and uses each item's type as the view type. Type 1 builds a CharItemCatalog holder with the
 * catalog layout, and any other type builds a CharItemOneView holder with the single-character
 * layout. On bind, the CharacterRecyclerItem behind the holder is given the item at that position
 * and the shared click listener. An optional enable callback then sets the row to full opacity or
 * dims it to 0.3.
 */
package com.lordetra.yiliangdian.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import com.lordetra.yiliangdian.R;
import com.lordetra.yiliangdian.character.CharItemCatalog;
import com.lordetra.yiliangdian.character.CharItemOneView;
import com.lordetra.yiliangdian.common.CommItem;
import com.lordetra.yiliangdian.interfaceapi.CharacterRecyclerItem;
import com.lordetra.yiliangdian.interfaceapi.OnViewClickListener;

import java.util.ArrayList;

public class CharacterViewAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private ArrayList<CommItem> mItemList = null;
    private OnCharacterViewEnable mOnViewEnable = null;
    private OnViewClickListener mOnViewClickListener = null;

    /**
     * Callback that decides, per item, whether its row is drawn at full opacity (true) or dimmed
     * (false).
     */
    public interface OnCharacterViewEnable {
        boolean isEnable(CommItem item);
    }

    public CharacterViewAdapter(ArrayList<CommItem> itemList) {
        mItemList = itemList;
    }

    public void setOnViewClickListener(OnViewClickListener onViewClickListener) {
        mOnViewClickListener = onViewClickListener;
    }


    public void setOnCharacterViewEnable(OnCharacterViewEnable onViewEnable) {
        mOnViewEnable = onViewEnable;
    }

    @Override
    public int getItemViewType(int position) {
        // A null list or a null entry falls back to type 1, so that position is drawn with the
        // catalog layout.
        CommItem commItem = (mItemList == null ? null : mItemList.get(position));
        if (commItem != null) {
            return commItem.getType();
        }
        return 1;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        CharacterRecyclerItem characterRecyclerItem = null;
        // view type 1 is the catalog entry, everything else a single character view
        if (1 == viewType) {
            characterRecyclerItem = new CharItemCatalog();
            characterRecyclerItem.setItemInfo(viewType, R.layout.layout_character_catalog, R.id.text_view_catalog_id, "");
        } else {
            characterRecyclerItem = new CharItemOneView();
            characterRecyclerItem.setItemInfo(viewType, R.layout.layout_character_oneview, R.id.text_view_character_id, "");
        }

        if (characterRecyclerItem != null) {
            return characterRecyclerItem.getRecyclerHolder(viewGroup);
        }
        return null;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {
        if (viewHolder instanceof CharacterRecyclerItem.ItemViewHolder) {
            // Each holder wraps its own CharacterRecyclerItem, so a recycled holder is rebound by
            // replacing that wrapper's item and listener.
            CharacterRecyclerItem characterRecyclerItem = ((CharacterRecyclerItem.ItemViewHolder) viewHolder).getItem();
            characterRecyclerItem.setRecyclerItem(mItemList.get(i));
            characterRecyclerItem.setOnViewClickListener(mOnViewClickListener);

            // With no enable callback set, the alpha is left untouched. Otherwise the item is
            // re-evaluated on every bind, so calling notify after a state change updates the
            // dimming.
            if (mOnViewEnable != null) {
                characterRecyclerItem.getRecyclerItemView().setAlpha(
                        mOnViewEnable.isEnable(mItemList.get(i)) ? 1 : 0.3f);
            }
        }
    }

    @Override
    public int getItemCount() {
        return mItemList == null ? 0 : mItemList.size();
    }
}
