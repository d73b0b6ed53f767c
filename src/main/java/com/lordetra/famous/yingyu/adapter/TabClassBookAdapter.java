/*
 * Binds a RecyclerView list of BookClass entries, where each entry's tag id picks its row:
 * TAG_ID_HEAD gives three add icons driven by a BookTotal, TAG_ID_TITLE gives a plain heading, and
 * any other id gives a book card with a cover, a name, an HTML info line and a button. The icons
 * and buttons share one click listener that drops fast repeat clicks and passes the view's
 * BookClass tag to OnTabClassBookListener.onBookClassReview. The same listener interface supplies
 * a host prefix for cover URLs, and setType switches the cards between normal and my-class
 * wording.
 */
package com.lordetra.famous.yingyu.adapter;

import android.content.Context;
import android.os.Build;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.lordetra.famous.yingyu.R;
import com.lordetra.yiliangdian.common.BookItem;
import com.lordetra.yiliangdian.common.BookType;
import com.lordetra.yiliangdian.common.BookTotal;
import com.lordetra.yiliangdian.common.CommUtils;
import com.lordetra.yiliangdian.data.BookClass;

import java.util.ArrayList;
import java.util.List;

public class TabClassBookAdapter extends RecyclerView.Adapter{
	public  static final int CLASSBOOK_ADAPTER_TYPE_NORMAL	= 1;
	public  static final int CLASSBOOK_ADAPTER_TYPE_MYCLASS	= 2;	// 我的班级Adapter
	
	public  static final int TAG_ID_CLASS = 0;
	public  static final int TAG_ID_TITLE = 1;
	public  static final int TAG_ID_HEAD = 2;
	
	private Context 				mContext;
	private List<BookClass> 		mBookList;
	private int						mType = CLASSBOOK_ADAPTER_TYPE_NORMAL;
	
	private OnTabClassBookListener	mOnBookClassListener;
	
	/**
	 * Views are tagged with a BookClass during binding; taps on views without such a tag, or when
	 * no listener was given, do nothing.
	 */
	private final View.OnClickListener mOnClickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			if (CommUtils.isFastClick()) {
				return;
			}
			Object object = v.getTag();
			if (object instanceof BookClass && mOnBookClassListener != null){
				mOnBookClassListener.onBookClassReview((BookClass)object);
			}
		}
	};
	
	public TabClassBookAdapter(Context context, ArrayList<BookClass> list,OnTabClassBookListener listener){
		mContext = context;
		mBookList = list;
		// The main colour is turned into a hex string and its first two characters are dropped;
		// what remains follows the '#' in the font tags that getBookInfoString builds.
		mAppColor = CommUtils.intToHexString(mContext.getResources().getColor(R.color.colorMain));  
		mAppColor = mAppColor.substring(2);
		mOnBookClassListener = listener;
		// The stable ids are the positions that getItemId returns.
		setHasStableIds(true);
	}
	
	/**
	 * This does not notify the adapter, so rows already bound keep their old wording until they
	 * are bound again.
	 */
	public void setType(int type){
		mType = type;
	}
	
	public class TabClassBookViewHolder extends RecyclerView.ViewHolder {
		
		ImageView mImageViewBookCover;
		TextView  mTextViewBookName;
		TextView  mTextViewBookInfo;
		TextView  mTextViewDueTime;
		Button    mButtonDetails;
		
		public TabClassBookViewHolder(View itemView) {
			super(itemView);
			mImageViewBookCover = (ImageView) itemView.findViewById(R.id.image_view_cover_id);
			mTextViewBookName = (TextView) itemView.findViewById(R.id.text_view_name_id);
			mTextViewBookInfo = (TextView) itemView.findViewById(R.id.text_view_info_id);
			mTextViewDueTime  = (TextView) itemView.findViewById(R.id.text_view_duetime_id);
			mButtonDetails    = (Button)itemView.findViewById(R.id.button_details_id);
			// Registered once per holder; the BookClass it forwards comes from the button's tag,
			// which onBindViewHolder sets.
			mButtonDetails.setOnClickListener(mOnClickListener);
		}
	}
	
	public class TabClassBookTitleHolder extends RecyclerView.ViewHolder {
		TextView mTextTitle;
		
		public TabClassBookTitleHolder(View itemView) {
			super(itemView);
			mTextTitle = (TextView)itemView.findViewById(R.id.text_view_title_name_id);
		}
	}
	
	public class TabClassBookHeadHolder extends RecyclerView.ViewHolder {
		ImageView mImageViewClick;
		ImageView mImageViewTeach;
		ImageView mImageViewVideo;
		
		public TabClassBookHeadHolder(View itemView) {
			super(itemView);
			mImageViewClick = (ImageView)itemView.findViewById(R.id.image_view_add_click_id);
			mImageViewTeach= (ImageView)itemView.findViewById(R.id.image_view_add_teach_id);
			mImageViewVideo = (ImageView)itemView.findViewById(R.id.image_view_add_video_id);
			
			// setHeadState sets these listeners again when it tags each icon with its add type.
			mImageViewClick.setOnClickListener(mOnClickListener);
			mImageViewTeach.setOnClickListener(mOnClickListener);
			mImageViewVideo.setOnClickListener(mOnClickListener);
		}
	}
	
	private String mAppColor;
	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		if (TAG_ID_HEAD == viewType){
			return new TabClassBookHeadHolder(LayoutInflater.from(mContext).inflate(R.layout.item_addbook_view, parent, false));
		}else if (TAG_ID_TITLE == viewType){
			return new TabClassBookTitleHolder(LayoutInflater.from(mContext).inflate(R.layout.item_title_view, parent, false));
		}
		// Any view type other than head or title, including TAG_ID_CLASS, gets the book card
		// layout.
		return new TabClassBookViewHolder(LayoutInflater.from(mContext).inflate(R.layout.layout_tabclassbook, parent, false));
	}

	/**
	 * Returns an empty string when the extra info is empty or the type id matches none of the
	 * three cases. For a video book with extra info "12" it yields 共<font
	 * color="#...">12</font>个视频, which Html.fromHtml shows with the number in the app colour.
	 */
	private String getBookInfoString(BookClass bc){
		if (TextUtils.isEmpty(bc.getExtInfo())){
			return "";
		}

		StringBuilder bookInfo = new StringBuilder();

		switch(bc.getTypeId()){
			case BookType.TYPE_ID_POINTREAD:
				bookInfo.append("共<font color=\"#");
				bookInfo.append(mAppColor);
				bookInfo.append("\">");
				bookInfo.append(bc.getExtInfo());
				bookInfo.append("</font>页");
			break;
			case BookType.TYPE_ID_VIDEO:
				bookInfo.append("共<font color=\"#");
				bookInfo.append(mAppColor);
				bookInfo.append("\">");
				bookInfo.append(bc.getExtInfo());
				bookInfo.append("</font>个视频");
			break;
			case BookType.TYPE_ID_TEACHING:
				bookInfo.append("共<font color=\"#");
				bookInfo.append(mAppColor);
				bookInfo.append("\">");
				bookInfo.append(bc.getExtInfo());
				bookInfo.append("</font>章节");
				break;
		}
		return bookInfo.toString();
	}

	/**
	 * A count of "-1" hides the icon's parent container, or the icon itself if it has no parent.
	 * "0" shows the icon at half opacity, and any other count shows it fully. A visible icon gets
	 * bc as its tag, so the shared listener reports which add type was tapped.
	 */
	private void setHeadState(String num,View view,BookClass bc){
		if ("-1".equalsIgnoreCase(num)){
			View  v;
			v = (View) view.getParent();
			if (null != v){
				v.setVisibility(View.GONE);
			}else{
				view.setVisibility(View.GONE);
			}
		}else{
			view.setTag(bc);
			view.setVisibility(View.VISIBLE);
			if ("0".equalsIgnoreCase(num)){
				view.setAlpha(0.5f);
				view.setOnClickListener(mOnClickListener);
			}else{
				view.setAlpha(1.0f);
				view.setOnClickListener(mOnClickListener);
			}
		}
	}
	
	@Override
	public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
		BookClass bc = mBookList.get(position);
		
		if (holder instanceof TabClassBookHeadHolder){
			TabClassBookHeadHolder headHolder = (TabClassBookHeadHolder)holder;
			// A head entry must carry a BookTotal as its book object, or this cast throws.
			BookTotal bookTotal = (BookTotal)bc.getBookObject();
			
			// Each icon gets its own BookClass marked TAG_ID_HEAD with the type Point, Teach or
			// Video, so the click handler can tell the three icons apart.
			BookClass bc2 = new BookClass();
			bc2.setTagId(TAG_ID_HEAD);
			bc2.setType("Point");
			setHeadState(bookTotal.getPointNum(),headHolder.mImageViewClick,bc2);
			BookClass bc3 = new BookClass();
			bc3.setTagId(TAG_ID_HEAD);
			bc3.setType("Teach");
			setHeadState(bookTotal.getTeachNum(),headHolder.mImageViewTeach,bc3);
			BookClass bc4 = new BookClass();
			bc4.setTagId(TAG_ID_HEAD);
			bc4.setType("Video");
			setHeadState(bookTotal.getVideoNum(),headHolder.mImageViewVideo,bc4);	
		}else if(holder instanceof TabClassBookTitleHolder){
			TabClassBookTitleHolder titleHolder = (TabClassBookTitleHolder)holder;
			titleHolder.mTextTitle.setText(bc.getBookName());
		}else if(holder instanceof TabClassBookViewHolder){
			TabClassBookViewHolder viewHolder = (TabClassBookViewHolder)holder;
			
			viewHolder.mTextViewBookName.setText(bc.getBookName());
			// The Html.fromHtml form with a mode flag exists only from API 24; older versions use
			// the one-argument form.
			if (Build.VERSION.SDK_INT >= 24){
				viewHolder.mTextViewBookInfo.setText(Html.fromHtml(getBookInfoString(bc),Html.FROM_HTML_MODE_LEGACY));
			}else{
				viewHolder.mTextViewBookInfo.setText(Html.fromHtml(getBookInfoString(bc)));
			}
			// In my-class mode the book object is read as a BookItem for the due time, and a null
			// object leaves the earlier text in place. The other branch uses INVISIBLE, which
			// keeps the due-time space in the layout.
			if (CLASSBOOK_ADAPTER_TYPE_MYCLASS == mType) {
				BookItem bookItem = (BookItem)bc.getBookObject();
				if(null != bookItem){
					viewHolder.mTextViewDueTime.setText(bookItem.getDueTime());
				}
				viewHolder.mTextViewDueTime.setVisibility(View.VISIBLE);
				viewHolder.mButtonDetails.setText(R.string.gotostudy_text);
			} else {
				viewHolder.mTextViewDueTime.setVisibility(View.INVISIBLE);
				viewHolder.mButtonDetails.setText(R.string.details_text);
			}
			ImageView imageView = viewHolder.mImageViewBookCover;
			String url = bc.getPicUrl();
			if (!TextUtils.isEmpty(url)){
				// The listener is used here without a null check, so cards with a cover URL need
				// one. A non-empty host is put in front of the URL.
				String host = mOnBookClassListener.getBookClassUrlPath();
				if (!TextUtils.isEmpty(host)){
					url = host + url;
				}
				// Loads through the application context, skipping the memory cache and caching the
				// transformed result on disk, with the default cover shown until the image is
				// ready.
				Glide.with(mContext.getApplicationContext()).load(url).skipMemoryCache(true).diskCacheStrategy(DiskCacheStrategy.RESULT).placeholder(R.mipmap.icon_book_class_default).into(imageView);
			}else{
				// Clearing cancels any load still pending on a recycled view, so it cannot replace
				// the default cover.
				Glide.clear(imageView);
				imageView.setImageResource(R.mipmap.icon_book_class_default);
			}
			// The shared listener passes this tag to onBookClassReview.
			viewHolder.mButtonDetails.setTag(bc);
		}
	}
	
	@Override
	public int getItemViewType(int position) {
		// The entry's tag id is the view type; with no list this falls back to the base adapter.
		if (null != mBookList){
			BookClass bookClass = mBookList.get(position);
			return bookClass.getTagId();
		}
		return super.getItemViewType(position);
	}
	
	@Override
	public int getItemCount() {
		return null != mBookList ? mBookList.size() : 0;
	}
	
	@Override
	public long getItemId(int position) {
		return position;
	}

	/**
	 * Hosts implement this to handle taps on book buttons and head icons, and to supply the prefix
	 * for cover URLs.
	 */
	public interface OnTabClassBookListener{
		public void onBookClassReview(BookClass bc);
		public String getBookClassUrlPath();
	}
}
