/*
 * Feeds a ListView with RecordItem rows, each showing a name, a time, a lesson icon and a state
 * icon. The host calls setSelectPosition to store a selected row, which redraws the list so that
 * row gets the selected icon, and can find its neighbours with getPreviousPosition and
 * getNextPosition. Two optional callbacks decide for each row whether it shows a lock and which
 * state icon it gets. Only the share state wires the host's click listener, with the row's item as
 * the icon's tag.
 */
package com.lordetra.famous.yingyu.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.lordetra.famous.yingyu.R;
import com.lordetra.yiliangdian.common.RecordItem;
import com.lordetra.yiliangdian.interfaceapi.OnListViewGetAble;
import com.lordetra.yiliangdian.interfaceapi.OnListViewGetState;

import java.util.ArrayList;

public class FVideoUnitsListAdapter extends BaseAdapter {
	private Context mContext;
	private ArrayList<RecordItem> mList;
	/**
	 * -1 means no row is selected, which is the value after construction.
	 */
	private int mSelectPosition;
	
	private OnListViewGetAble mOnListViewGetAble;
	private OnListViewGetState mOnListViewGetState;
    
	/**
	 * Codes that an OnListViewGetState callback returns; any code other than STATE_SHARE or
	 * STATE_MIAN, including STATE_SHITING, gets the ic_kecheng_t icon.
	 */
	public final static int STATE_SHARE = 0;
	public final static int STATE_MIAN = 1;
	public final static int STATE_SHITING = 2;
	
	private View.OnClickListener mOnClickListener;
	
	public FVideoUnitsListAdapter(Context context,ArrayList<RecordItem> list){
		mContext = context;
		mList = list;
		mSelectPosition = -1;
	}
	public void setOnListViewGetAble(OnListViewGetAble getAble){
		mOnListViewGetAble = getAble;
	}
	public void setOnListViewGetState(OnListViewGetState getState){
		mOnListViewGetState = getState;
	}
	
	public void setOnClickListener(View.OnClickListener listener){
		mOnClickListener = listener;
	}
	
	public void setSelectPosition(int position){
		mSelectPosition = position;
		notifyDataSetChanged();
	}
	
	/**
	 * With selection 0 or -1 there is no previous row, so this returns -1.
	 */
	public int getPreviousPosition(){
		if(mSelectPosition > 0){
			return mSelectPosition - 1;
		}
		return -1;
	}
	
	/**
	 * Returns -1 past the end: with 5 rows and selection 4, the test 5 > 5 fails; with no
	 * selection (-1) it returns 0 whenever the list is non-empty.
	 */
	public int getNextPosition(){
		if (getCount() > (mSelectPosition + 1)){
			return mSelectPosition + 1;
		}
		return -1;
	}
	
	@Override
	public int getCount() {
		return null == mList ? 0 : mList.size();
	}

	@Override
	public Object getItem(int position) {
		return null == mList ? null : mList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		// A recycled view already carries its ViewHolder in its tag, so the view lookups run only
		// when a row is inflated.
		if (null != convertView){
			holder = (ViewHolder)convertView.getTag();
		}else{
			convertView = LayoutInflater.from(mContext).inflate(R.layout.item_videounits, null);
			holder = new ViewHolder(convertView);
			
			convertView.setTag(holder);
		}
		holder.setRecordItem(position);
		return convertView;
	}

	private class ViewHolder{
		TextView mTextViewName;
		TextView mTextViewTime;
		ImageView mImageViewIcon;
		ImageView mImageStateIcon;
		
		private ViewHolder(View view){
			mTextViewName = (TextView)view.findViewById(R.id.text_view_item_name_id);
			mTextViewTime = (TextView)view.findViewById(R.id.text_view_item_time_id);
			mImageViewIcon = (ImageView)view.findViewById(R.id.image_view_ic_item_id);
			mImageStateIcon = (ImageView)view.findViewById(R.id.image_view_ic_state_id);
		}
		
		public void setRecordItem(int position){
			RecordItem item = mList.get(position);
			int selectID = (position == mSelectPosition) ? R.mipmap.ic_kecheng_selected : R.mipmap.ic_kecheng;
			mImageViewIcon.setBackgroundResource(selectID);
			// Runs after the selection icon is set, so a locked row shows the lock icon even when
			// it is selected.
			if (null != mOnListViewGetAble){
				if (!mOnListViewGetAble.isEnable(position, item)){
					mImageViewIcon.setBackgroundResource(R.mipmap.ic_kecheng_suo);
				}
			}
			if (null != mOnListViewGetState){
				int iCode = mOnListViewGetState.getState(position,item);
				int res;
				if (STATE_SHARE == iCode){
					res = R.mipmap.ic_kecheng_share;
				}else if (STATE_MIAN == iCode){
					res = R.mipmap.ic_kecheng_mian;
				}else{
					res = R.mipmap.ic_kecheng_t;
				}
				mImageStateIcon.setTag(item);
				mImageStateIcon.setBackgroundResource(res);
				// Non-share states get a null listener, so a recycled icon does not keep the
				// listener it had on a share row.
				mImageStateIcon.setOnClickListener((STATE_SHARE == iCode) ? mOnClickListener : null);
			}
			if (null != mTextViewName){
				mTextViewName.setText(item.getName());
			}
			if(null != mTextViewTime){
				mTextViewTime.setText(item.getTime());
			}
			
		}
	}
}
