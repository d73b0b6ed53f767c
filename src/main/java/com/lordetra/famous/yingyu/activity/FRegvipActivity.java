/*
 * Shows the VIP purchase screen, where price tiers fetched from the server fill a one-row grid and
 * the selected tier's page is shown in a web view. Work moves through handler messages:
 * getInvestPage stores the tiers and posts 2000, whose handler builds the views in initView.
 * Tapping a tier posts 2002 to reload the web view, and the refresh button calls queRecharge,
 * which stores author and expiry and posts 2008 to redraw the expiry label. The network callbacks,
 * the grid and the pay dialog all share mPriceInfo, mCurrPrice and mVipImage, so initView must not
 * run before mPriceInfo is set.
 */
package com.lordetra.famous.yingyu.activity;

import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Paint;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.lordetra.famous.yingyu.R;
import com.lordetra.famous.yingyu.common.FamousUtils;
import com.lordetra.famous.yingyu.common.PayDialogView;
import com.lordetra.famous.yingyu.wxapi.WXPayEntryActivity;
import com.lordetra.yiliangdian.common.CommUtils;
import com.lordetra.yiliangdian.common.DataInfo;
import com.lordetra.yiliangdian.common.PriceInfo;
import com.lordetra.yiliangdian.interfaceapi.ResultListener;
import com.lordetra.yiliangdian.user.UserInfo;
import com.lordetra.yiliangdian.view.ToastInfo;

public class FRegvipActivity extends WXPayEntryActivity {
	/**
	 * URL of the page the web view shows, taken from the selected tier's VIP image value.
	 */
	private String mVipImage;
	private GridView mGridView;
	private PriceInfo[] mPriceInfo;
	private PriceAdapter mPriceAdapter;
	private PayDialogView mPayDialogView;
	/**
	 * Index into mPriceInfo of the selected tier; the preselect loop and grid taps set it, and
	 * showPayDialog reads it to pick the tier to pay for.
	 */
	private int mCurrPrice;
	private WebView mWebView;
	/**
	 * On success the pay dialog callback posts message 2010 after a 300 ms delay; on failure it
	 * does nothing.
	 */
	private PayDialogView.OnPayDialogViewListener mOnPayDialogViewListener = new PayDialogView.OnPayDialogViewListener() {
		@Override
		public void OnPaySuccess() {
			sendEmptyMessageDelay(2010, 300L);
		}

		@Override
		public void OnPayFailed() {

		}
	};

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_fregvip);
		initActionBar(R.string.reg_vip_title, "", R.drawable.btn_back_selector, -1);
		mIsNeedCheckAgree = true;
	}

	@Override
	public void getIntentInfo(Intent intent, String intentData) {
		// Loading starts from the intent hook rather than onCreate, and nothing is drawn from the
		// tier list until the fetch succeeds and posts 2000.
		getInvestPage();
	}

	private void getInvestPage() {
		// Requests tiers for the user's phone number; a failed request only shows a short toast,
		// so that attempt never builds the price grid.
		CommUtils.getNetUtils().getInvestPage(UserInfo.getTelephone(), new ResultListener() {
			@Override
			public void onSuccess(Object object) {
				if (object != null && object instanceof DataInfo) {
					DataInfo dataInfo = (DataInfo) object;
					mPriceInfo = dataInfo.getPriceinfo();
					if (mPriceInfo != null) {
						// Preselect the last entry whose sort flag is not "0"
						int curr = 0;
						// With sort values "0", "1", "0", "2" the loop ends with mCurrPrice = 3
						// and that tier's image; if every value is "0", mCurrPrice keeps its
						// earlier value (0 on first load) and mVipImage stays unset, so the
						// default page loads.
						for (PriceInfo info : mPriceInfo) {
							if (!"0".equals(info.getSort())) {
								mVipImage = info.getVIPImage();
								mCurrPrice = curr;
							}
							curr++;
						}
						// Posted whenever the array is non-null, even if it is empty;
						// handleActivityMessage answers 2000 by calling initView.
						sendEmptyMessage(2000);
					}
				}
			}

			@Override
			public void onFailure(Object object, String errorMsg) {
				ToastInfo.showToastInfo(FRegvipActivity.this, "获取信息失败", Toast.LENGTH_SHORT);
			}
		});
	}

	private void initView() {
		ImageView imageView = (ImageView) findViewById(R.id.image_view_portrait_id);
		imageView.setBackgroundResource(FamousUtils.getUserVipType());

		TextView textView = (TextView) findViewById(R.id.text_view_nickname_id);
		textView.setText(UserInfo.getNickName());

		textView = (TextView) findViewById(R.id.text_view_isvip_id);
		// The expiry label is hidden when UserInfo holds no expiry text; message 2008 repeats this
		// same check after a refresh.
		if (TextUtils.isEmpty(UserInfo.getExpire())) {
			textView.setVisibility(View.GONE);
		} else {
			textView.setVisibility(View.VISIBLE);
			textView.setText(UserInfo.getExpire());
		}

		ImageButton imageButton = (ImageButton) findViewById(R.id.image_button_refresh);
		imageButton.setOnClickListener(mOnClickListener);

		mGridView = (GridView) findViewById(R.id.grid_view_id);
		// One column per tier lays every tier out in a single row.
		mGridView.setNumColumns(mPriceInfo.length);
		mPriceAdapter = new PriceAdapter(this, mPriceInfo);
		// The adapter's highlight starts at the preselected tier so the grid, mCurrPrice and the
		// pay dialog agree.
		mPriceAdapter.setSelectIndex(mCurrPrice);
		mGridView.setAdapter(mPriceAdapter);
		mGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// A tap moves the selection, redraws the highlight and posts 2002 so the web view
				// loads the tapped tier's page.
				mCurrPrice = position;
				mPriceAdapter.setSelectIndex(position);
				mPriceAdapter.notifyDataSetChanged();
				mVipImage = mPriceInfo[position].getVIPImage();
				sendEmptyMessage(2002);
			}
		});

		findViewById(R.id.image_button_open_vip_id).setOnClickListener(mOnClickListener);
		mWebView = (WebView) findViewById(R.id.web_view_id);
		mWebView.setLongClickable(true);
		// Returning true consumes the long click, so the web view does not act on a long press.
		mWebView.setOnLongClickListener(new View.OnLongClickListener() {
			@Override
			public boolean onLongClick(View v) {
				return true;
			}
		});

		// JavaScript and DOM storage are on, file access is off, and the cache mode skips the
		// cache, so the page is fetched fresh each time.
		WebSettings webSettings = mWebView.getSettings();
		webSettings.setJavaScriptEnabled(true);
		webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
		webSettings.setAllowFileAccess(false);
		webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
		webSettings.setSupportZoom(true);
		webSettings.setBuiltInZoomControls(true);
		webSettings.setUseWideViewPort(true);
		webSettings.setSupportMultipleWindows(false);
		webSettings.setAppCacheEnabled(false);
		webSettings.setDomStorageEnabled(true);
		webSettings.setGeolocationEnabled(true);
		webSettings.setAppCacheMaxSize(Long.MAX_VALUE);
		webSettings.setPluginState(WebSettings.PluginState.ON_DEMAND);
		webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
		// An empty tier image falls back to a fixed privilege page.
		mWebView.loadUrl(TextUtils.isEmpty(mVipImage) ? "http://vip.example/static/app/Privilege.html" : mVipImage);
		// The portrait layout becomes visible only after everything above is set up.
		findViewById(R.id.layout_portrait_id).setVisibility(View.VISIBLE);
	}

	private void showPayDialog() {
		// Returns silently if the tier list has not loaded yet or is empty, so the array lookup
		// below always has an array to index.
		if (mPriceInfo == null || mPriceInfo.length == 0) {
			return;
		}
		// The dialog is created once and reused on later taps.
		if (mPayDialogView == null) {
			mPayDialogView = new PayDialogView(this);
		}
		PriceInfo info = mPriceInfo[mCurrPrice];
		// A discount price wins over the cost price: a discount of "19.9" with a cost of "30"
		// charges 19.9, and an empty discount charges 30.
		String price = TextUtils.isEmpty(info.getDiscPrice()) ? info.getCostPrice() : info.getDiscPrice();
		mPayDialogView.showPayDialog(info.getPriceId(), info.getPriceId(), info.getItemCat(), price);
		mPayDialogView.setOnPayDialogViewListener(mOnPayDialogViewListener);
		mPayDialogView.setPayVipType(info.getVIPType());
	}

	/**
	 * Refreshes membership state; onSuccess writes author and expiry into UserInfo and posts 2008,
	 * while a failed request changes nothing.
	 */
	private void queRecharge() {
		try {
			CommUtils.getNetUtils().getQueRecharge(UserInfo.getTelephone(),"",new ResultListener() {
				@Override
				public void onSuccess(Object object) {
					if (object != null && object instanceof DataInfo) {
						DataInfo dataInfo = (DataInfo) object;
						UserInfo.setAuthor(dataInfo.getAuthor());
						UserInfo.setExpire(dataInfo.getExpire());
						sendEmptyMessage(2008);
					}
				}

				@Override
				public void onFailure(Object object, String errorMsg) {

				}
			});
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	@Override
	protected void onPause() {
		super.onPause();
	}

	@Override
	public void finish() {
		super.finish();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	@Override
	public boolean handleActivityMessage(Message message) {
		if (2000 == message.what) {
			initView();
		} else if (2002 == message.what) {
			if (mWebView != null) {
				mWebView.loadUrl(mVipImage);
			}
		} else if (2008 == message.what) {
			TextView textView = (TextView) findViewById(R.id.text_view_isvip_id);
			if (TextUtils.isEmpty(UserInfo.getExpire())) {
				textView.setVisibility(View.GONE);
			} else {
				textView.setVisibility(View.VISIBLE);
				textView.setText(UserInfo.getExpire());
			}
		}
		return false;
	}

	private View.OnClickListener mOnClickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			// Returns early when CommUtils.isFastClick() reports true, so a quick repeated tap is
			// ignored.
			if (CommUtils.isFastClick()) {
				return;
			}
			int id = v.getId();
			if (R.id.image_button_open_vip_id == id) {
				// Visitors are sent to the login screen instead of the pay dialog.
				if (UserInfo.getIsVisitor()) {
					Intent intent = new Intent();
					intent.setClass(FRegvipActivity.this, FLoginActivity.class);
					startActivity(intent);
				} else {
					showPayDialog();
				}
			} else if (R.id.image_button_refresh == id) {
				queRecharge();
			}
		}
	};

	/**
	 * Grid adapter over the tier array; mSelectIndex decides which cell is drawn with the selected
	 * background and colours.
	 */
	private class PriceAdapter extends BaseAdapter {
		private int mSelectIndex = 0;
		private Context mContext;
		private PriceInfo[] mPriceInfos;
		private int mBlackColor;
		private int mWhiteColor;
		private int mNormalColor;
		private int mSelectColor;

		public PriceAdapter(Context context, PriceInfo[] priceInfo) {
			mContext = context;
			mPriceInfos = priceInfo;
			// Colours are read once here and reused by every getView call.
			Resources resources = mContext.getResources();
			mBlackColor = resources.getColor(R.color.black);
			mWhiteColor = resources.getColor(R.color.white);
			mNormalColor = resources.getColor(R.color.price_normal_color);
			mSelectColor = resources.getColor(R.color.price_select_color);
		}

		public void setSelectIndex(int selectIndex) {
			mSelectIndex = selectIndex;
		}

		public int getSelectIndex() {
			return mSelectIndex;
		}

		@Override
		public int getCount() {
			// A null array gives an empty grid.
			return mPriceInfos != null ? mPriceInfos.length : 0;
		}

		@Override
		public Object getItem(int position) {
			return mPriceInfos != null ? mPriceInfos[position] : null;
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public int getItemViewType(int position) {
			return position;
		}

		@Override
		public View getView(int position, View view, ViewGroup parent) {
			PriceInfo priceInfo = (PriceInfo) getItem(position);
			ViewHolder viewHolder = null;
			// Each cell is inflated once and its child views are cached in a ViewHolder tag;
			// recycled cells reuse the holder, so every visibility below is set both ways.
			if (view == null) {
				view = LayoutInflater.from(FRegvipActivity.this).inflate(R.layout.item_fprice_info_select, parent, false);
				viewHolder = new ViewHolder();
				viewHolder.mBackgroundId = (RelativeLayout) view.findViewById(R.id.layout_price_background_id);
				viewHolder.mTextTermId = (TextView) view.findViewById(R.id.text_view_price_term_id);
				viewHolder.mTextOnlyId = (TextView) view.findViewById(R.id.text_view_price_only_id);
				viewHolder.mActLayoutId = (LinearLayout) view.findViewById(R.id.layout_price_act_id);
				viewHolder.mTextActId = (TextView) view.findViewById(R.id.text_view_price_act_id);
				viewHolder.mTextOrigId = (TextView) view.findViewById(R.id.text_view_price_orig_id);
				view.setTag(viewHolder);
			} else {
				viewHolder = (ViewHolder) view.getTag();
			}

			// The selected cell gets the select background, black term text and the select price
			// colour; every other cell gets the normal background, white text and the normal
			// colour.
			viewHolder.mBackgroundId.setBackgroundResource(position == mSelectIndex ? R.mipmap.bg_price_select : R.mipmap.bg_price_normal);

			viewHolder.mTextTermId.setTextColor(position == mSelectIndex ? mBlackColor : mWhiteColor);
			viewHolder.mTextTermId.setText(priceInfo.getItemCat());

			int textColor = position == mSelectIndex ? mSelectColor : mNormalColor;
			// With no discount only the cost price shows; with a discount, the discount shows in
			// the act layout and a non-empty cost price is shown beside it struck through.
			if (TextUtils.isEmpty(priceInfo.getDiscPrice())) {
				viewHolder.mTextOnlyId.setVisibility(View.VISIBLE);
				viewHolder.mTextOnlyId.setText(priceInfo.getCostPrice());
				viewHolder.mTextOnlyId.setTextColor(textColor);
				viewHolder.mActLayoutId.setVisibility(View.GONE);
			} else {
				viewHolder.mTextOnlyId.setVisibility(View.GONE);
				viewHolder.mActLayoutId.setVisibility(View.VISIBLE);
				viewHolder.mTextActId.setTextColor(textColor);
				viewHolder.mTextActId.setText(priceInfo.getDiscPrice());
				if (TextUtils.isEmpty(priceInfo.getCostPrice())) {
					viewHolder.mTextOrigId.setVisibility(View.GONE);
				} else {
					viewHolder.mTextOrigId.setVisibility(View.VISIBLE);
					viewHolder.mTextOrigId.getPaint().setAntiAlias(true);
					viewHolder.mTextOrigId.setText(priceInfo.getCostPrice());
					// The strike-through flag is added to the paint's existing flags rather than
					// replacing them.
					viewHolder.mTextOrigId.getPaint().setFlags(viewHolder.mTextOrigId.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
				}
			}

			return view;
		}

		class ViewHolder {
			RelativeLayout mBackgroundId;
			TextView mTextTermId;
			TextView mTextOnlyId;
			LinearLayout mActLayoutId;
			TextView mTextActId;
			TextView mTextOrigId;
		}
	}
}
