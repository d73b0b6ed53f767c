/*
 * Shows the invite screen: it fetches the user's invite data, fills in totals, and offers sharing
 * to WeChat and a cashout page. onResume calls getInviteInfo on every visit. Its network callback
 * posts MSG_INIT_VIEW, and handleActivityMessage hands the result to initView. initView refreshes
 * the amounts each time but builds the three-tab ViewPager and MagicIndicator only once, guarded
 * by mIndicatorList. All clicks go through mOnClickListener: the share button opens a bottom
 * dialog, and its two icons call shareWeiXin with a WeChat scene. shareWeiXin builds the link and
 * text, then shareUrlToWx sends the request once a thumbnail download finishes or fails.
 */
package com.lordetra.yiliangdian.activity;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Message;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.lordetra.yiliangdian.R;
import com.lordetra.yiliangdian.adapter.XXXXPagerAdapter;
import com.lordetra.yiliangdian.common.CommUtils;
import com.lordetra.yiliangdian.common.DataInfo;
import com.lordetra.yiliangdian.common.ErrInfo;
import com.lordetra.yiliangdian.download.DownLoadInputStream;
import com.lordetra.yiliangdian.interfaceapi.IPagerAdapterImpl;
import com.lordetra.yiliangdian.interfaceapi.IPaperHolderImpl;
import com.lordetra.yiliangdian.interfaceapi.ResultListener;
import com.lordetra.yiliangdian.invite.LayoutJiangLi;
import com.lordetra.yiliangdian.invite.LayoutTiXian;
import com.lordetra.yiliangdian.invite.LayoutYaoQing;
import com.lordetra.yiliangdian.user.UserInfo;
import com.lordetra.yiliangdian.view.ToastInfo;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;

import java.io.InputStream;
import java.util.ArrayList;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.ViewPagerHelper;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.WrapPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.SimplePagerTitleView;

public class InviteActivity extends BaseActivity {

	/**
	 * Log tag; it is used by the cashout click to print the extras it passes on.
	 */
	private final String TAG = InviteActivity.class.getSimpleName() ;

	/**
	 * The share dialog currently on screen, or null; its dismiss listener resets this to null.
	 */
	private Dialog mShareDialog ;

	/**
	 * Page positions used by the pager adapter to choose a layout; they match the order of
	 * mIndicatorIds.
	 */
	private final int TAG_JIANGLI = 0 ;
	private final int TAG_YAOQING = 1 ;
	private final int TAG_TIXIAN = 2 ;
	/**
	 * Side length in pixels of the square thumbnail attached to a WeChat share.
	 */
	private final int THUMB_SIZE = 120 ;

	/**
	 * Filled from the invite response in initView; read later by the reward page and the cashout
	 * click, so they stay null until data has arrived.
	 */
	private String mJiangLiUrl ;
	private String mCashoutValue ;
	private String mCashoutUrl ;
	private String mCashoutAble ;
	private String mInvitecode ;
	/**
	 * Title resources for the three tabs, in page order. initView wraps each one in an
	 * IndicatorRes.
	 */
	private int [] mIndicatorIds =
			new int[]{R.string.indicator_jiangli, R.string.indicator_yaoqing, R.string.indicator_tixian};

	/**
	 * Null until initView first builds the pager; later calls see it set and skip rebuilding the
	 * tabs.
	 */
	private ArrayList<IndicatorRes> mIndicatorList ;
	private MagicIndicator mMagicIndicator ;
	private ViewPager mViewPager ;

	@Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState) ;
		setContentView(R.layout.activity_invite);
		initActionBar(R.string.invite_text, "", R.drawable.btn_back_selector, -1) ;
    }

	private void getInviteInfo(){
		// Every outcome except an ErrInfo posts MSG_INIT_VIEW so the screen is still set up. With
		// no DataInfo the message carries no object, and initView only shows the share button.
		CommUtils.getNetUtils().getObtainInvitecode(UserInfo.getTelephone(), new ResultListener() {
			@Override
			public void onSuccess(Object o) {
				if(o instanceof DataInfo){
					Message message = new Message() ;
					message.what = MSG_INIT_VIEW ;
					message.obj = o ;
					sendMessage(message);
				}else if(o instanceof ErrInfo){
					dealWithErrInfo((ErrInfo)o);
				}else{
					sendEmptyMessage(MSG_INIT_VIEW);
				}
			}

			@Override
			public void onFailure(Object o, String s) {
				sendEmptyMessage(MSG_INIT_VIEW) ;
			}
		});
	}

	/**
	 * Runs on the handler thread through MSG_INIT_VIEW. The share button is enabled even when
	 * dataInfo is null, so sharing works without invite data, although the link then lacks a code.
	 */
	private void initView(DataInfo dataInfo){
		Button mButtonShareAPP = (Button)findViewById(R.id.button_share_app_to_id) ;
		mButtonShareAPP.setOnClickListener(mOnClickListener);
		mButtonShareAPP.setVisibility(View.VISIBLE);

		if(null == dataInfo){
			return ;
		}

		mJiangLiUrl = dataInfo.getRewardUrl() ;
		mCashoutValue = dataInfo.getYMoney() ;
		mCashoutUrl = dataInfo.getCashoutUrl() ;
		mCashoutAble = dataInfo.getCashout() ;
		mInvitecode = dataInfo.getInvitecode() ;

		TextView mTextViewAmount = (TextView)findViewById(R.id.text_view_totalamount_id) ;
		mTextViewAmount.setText(dataInfo.getZMoney());

		TextView mTextViewInvited = (TextView)findViewById(R.id.text_view_invited_id) ;
		mTextViewInvited.setText(dataInfo.getShareNum());

		TextView mTextViewCashout = (TextView)findViewById(R.id.text_view_cashout_id) ;
		mTextViewCashout.setText(dataInfo.getYMoney());

		// On later resumes only the fields and the three totals above are refreshed. The invite
		// code text, pager, indicator and cashout click are set up once.
		if(null != mIndicatorList){
			return ;
		}

		TextView mTextViewMyinvite = (TextView)findViewById(R.id.text_view_myinvite_id) ;
		mTextViewMyinvite.setText(dataInfo.getInvitecode()) ;

		// Each entry starts with a null holder; mPagerAdapterImpl fills it the first time its page
		// is created.
		mIndicatorList = new ArrayList<IndicatorRes>() ;
		for(int i=0; i<mIndicatorIds.length; i++){
			IndicatorRes indicatorRes = new IndicatorRes() ;
			indicatorRes.mResId = mIndicatorIds[i] ;
			mIndicatorList.add(indicatorRes) ;
		}

		mViewPager = (ViewPager) findViewById(R.id.view_pager_id);
		mViewPager.setAdapter(new XXXXPagerAdapter(mIndicatorList, mPagerAdapterImpl));

		mMagicIndicator = (MagicIndicator) findViewById(R.id.magic_indicator_id) ;
		CommonNavigator commonNavigator = new CommonNavigator(this) ;
		// Adjust mode is off, so tab titles keep their natural width instead of being stretched to
		// fill the bar.
		commonNavigator.setAdjustMode(false) ;
		commonNavigator.setNavigatorLayoutId(R.layout.pager_navigator_layout_no_scroll, R.layout.pager_navigator_layout,
				R.id.scroll_view, R.id.title_container, R.id.indicator_container);
		commonNavigator.setAdapter(new CommonNavigatorAdapter() {

			@Override
			public int getCount() {
				return mIndicatorList.size();
			}

			@Override
			public IPagerTitleView getTitleView(Context context, final int index) {
				SimplePagerTitleView simplePagerTitleView = new SimplePagerTitleView(context);
				simplePagerTitleView.setText(mIndicatorList.get(index).mResId);
				simplePagerTitleView.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.text_size_30));
				simplePagerTitleView.setNormalColor(getResources().getColor(R.color.black62));
				simplePagerTitleView.setSelectedColor(getResources().getColor(R.color.black62));
				simplePagerTitleView.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View view) {
						// index is captured per title, so a tap jumps the pager to that tab's
						// page.
						mViewPager.setCurrentItem(index);
					}
				});
				return simplePagerTitleView;
			}

			@Override
			public IPagerIndicator getIndicator(Context context) {
				WrapPagerIndicator wrapPagerIndicator = new WrapPagerIndicator(context) ;
				wrapPagerIndicator.setFillColor(getResources().getColor(R.color.colorMain));
				return wrapPagerIndicator;
			}
		});
		mMagicIndicator.setNavigator(commonNavigator);
		// Links pager scrolling and the indicator, so swipes move the highlight and tab taps move
		// the pages.
		ViewPagerHelper.bind(mMagicIndicator, mViewPager);

		findViewById(R.id.layout_cashout_id).setOnClickListener(mOnClickListener);
		findViewById(R.id.layout_invite_content_id).setVisibility(View.VISIBLE);	// 显示
	}

	@Override
	public void dealWithCannotStudy() {

	}

	@Override
	public void getIntentInfo(Intent intent, String url) {

	}

	@Override
	public boolean isCanStudy(Object o) {
		return false;
	}

	@Override
	public boolean handleActivityMessage(Message message) {
		// obj is null when the fetch failed or returned an unknown type; initView handles that
		// case.
		if(MSG_INIT_VIEW == message.what){
			initView((DataInfo)message.obj) ;
		}

		return false ;
	}

	@Override
    public void finish() {
        super.finish();
    }

	@Override
	protected void onStart() {
		super.onStart();
	}

	@Override
	protected void onStop() {
		super.onStop();
	}

	@Override
	protected void onPause() {
		super.onPause();
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Invite data is fetched again on each resume, so totals are refreshed after returning
		// from cashout or sharing.
		getInviteInfo();
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
	}

	/**
	 * Dismissing any previous dialog first keeps at most one share dialog on screen.
	 */
	private void displayShareDialog(){
		if(null != mShareDialog){
			mShareDialog.dismiss();
		}

		View shareLayoutView = LayoutInflater.from(this).inflate(R.layout.layout_sharedialog, null) ;
		ImageView shareWeChatView = (ImageView)shareLayoutView.findViewById(R.id.image_view_share_pengyouquan_id) ;
		shareWeChatView.setOnClickListener(mOnClickListener);
		ImageView shareFriendView = (ImageView)shareLayoutView.findViewById(R.id.image_view_share_weixin_id) ;
		shareFriendView.setOnClickListener(mOnClickListener);

		mShareDialog = new Dialog(this, R.style.DialogView) ;
		mShareDialog.setContentView(shareLayoutView);

		Window dialogWindow = mShareDialog.getWindow() ;
		// The decor padding is cleared and the width set to match parent, so the sheet spans the
		// full screen width at the bottom.
		dialogWindow.getDecorView().setPadding(0, 0, 0, 0);
		WindowManager.LayoutParams lp = dialogWindow.getAttributes() ;
		lp.gravity = Gravity.BOTTOM ;
		lp.width = WindowManager.LayoutParams.MATCH_PARENT ;
		dialogWindow.setAttributes(lp) ;

		mShareDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
			@Override
			public void onDismiss(DialogInterface dialogInterface) {
				mShareDialog = null ;
			}
		});

		mShareDialog.show();
	}

	/**
	 * wxSceneSession is the WeChat scene passed on to SendMessageToWX. If WeChat is missing,
	 * nothing is sent. If its API level is below the threshold, a toast is shown, but only a scene
	 * value of 1 stops there; other scenes still share.
	 */
	private void shareWeiXin(int wxSceneSession){
		IWXAPI iwxapi = CommUtils.getCurApplication().getIwxapi() ;
		if(!iwxapi.isWXAppInstalled()){					// 是否安装微信
			ToastInfo.showToastInfo(this, "未安装微信", Toast.LENGTH_SHORT) ;
			return ;
		}else if(553779201 > iwxapi.getWXAppSupportAPI()){	// 微信版本过低，不能分享到朋友圈
			ToastInfo.showToastInfo(this, "不支持分享到朋友圈", Toast.LENGTH_SHORT) ;
			if(1 == wxSceneSession){
				return ;
			}
		}

		String strAbout = getResources().getString(R.string.hint_about) ;
		// The description is the first line of hint_about: for "Read more\nDetails" the index is 9
		// and the content is "Read more". With no newline, the whole string is used.
		int index = strAbout.indexOf('\n') ;
		int endIndex = -1 == index ? strAbout.length() : index ;
		String content = strAbout.substring(0, endIndex ) ;

		// mInvitecode comes from the last invite fetch; before any data it is null and is appended
		// as the text "null".
		String url = "http://share.example/readapp/ShareApp?Invitecode=" + mInvitecode ;
		String title = getResources().getString(R.string.app_name);
		String desc = content ;
		String imageUrl = "http://share.example/static/images/logo2.png" ;

		shareUrlToWx(url, title, desc, imageUrl, wxSceneSession);
	}

	/**
	 * Builds a webpage message and gives it the local launcher icon, scaled to THUMB_SIZE, as the
	 * thumbnail. It then downloads imageUrl and, if that decodes, uses it as the thumbnail before
	 * sending the request through the shared IWXAPI.
	 */
	public void shareUrlToWx(String url, String title, String desc, String imageUrl, final int wxSceneSession){
		WXWebpageObject webpage = new WXWebpageObject() ;
		webpage.webpageUrl = url ;
		final WXMediaMessage msg = new WXMediaMessage(webpage) ;
		msg.title = title ;
		msg.description = desc ;

		Resources resources = getApplicationContext().getResources() ;
		Bitmap thumbBmp =  BitmapFactory.decodeResource(resources, R.mipmap.ic_launcher_web) ;
		// A one-element array, so the anonymous callback can swap in the downloaded thumbnail.
		final Bitmap[] bmpSend = new Bitmap[]{Bitmap.createScaledBitmap(thumbBmp, THUMB_SIZE, THUMB_SIZE, true)} ;
		// The full-size source is recycled once its scaled copy exists; only the copy is sent.
		thumbBmp.recycle();

		// When the download fails, or a stream arrives but does not decode, the share is still
		// sent with the fallback thumbnail.
		new DownLoadInputStream(this, true, imageUrl, new ResultListener() {
			@Override
			public void onSuccess(Object o) {
				CommUtils.hideLoadingDialog() ;
				try {
					Bitmap netBmp =  BitmapFactory.decodeStream((InputStream) o) ;
					if(null != netBmp){
						bmpSend[0] = Bitmap.createScaledBitmap(netBmp, THUMB_SIZE, THUMB_SIZE, true);
						netBmp.recycle();
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
				msg.setThumbImage(bmpSend[0]);

				SendMessageToWX.Req req = new SendMessageToWX.Req() ;
				req.transaction = buildTransaction("webpage") ;
				req.message = msg ;
				req.scene = wxSceneSession ;

				IWXAPI iwxapi = CommUtils.getCurApplication().getIwxapi() ;
				iwxapi.sendReq(req) ;
			}

			@Override
			public void onFailure(Object o, String s) {
				onSuccess(null) ;
			}
		});
	}

	/**
	 * Gives each request a unique transaction id: the type followed by the current milliseconds,
	 * or only the milliseconds when type is null.
	 */
	private String buildTransaction(final String type) {
		return (type == null) ? String.valueOf(System.currentTimeMillis()) : type + System.currentTimeMillis();
	}

	/**
	 * Page views are created lazily and cached in IndicatorRes.mObject. instantiateItem picks
	 * LayoutJiangLi for position 0, LayoutYaoQing for 1 and LayoutTiXian for any other position.
	 * getPaperHolder returns the cached holder.
	 */
	private IPagerAdapterImpl mPagerAdapterImpl = new IPagerAdapterImpl() {
		@Override
		public Object instantiateItem(ViewGroup container, ArrayList<?> objects, int position) {
			IndicatorRes res = mIndicatorList.get(position) ;
			Object object = res.mObject ;
			if(null == object){
				LinearLayout  layoutResView = null ;

				if(position == TAG_JIANGLI){
					layoutResView = new LayoutJiangLi(mContext) ;
				}else if(position == TAG_YAOQING){
					layoutResView = new LayoutYaoQing(mContext) ;
				}else{
					layoutResView = new LayoutTiXian(mContext) ;
				}

				IPaperHolderImpl impl = new IPaperHolderImpl(layoutResView, res) ;
				res.mObject = impl ;
			}
			return object;
		}

		@Override
		public float getPageWidth(int i) {
			return 1f;
		}

		@Override
		public IPaperHolderImpl getPaperHolder(Context context, ArrayList<?> objects, int position) {
			Object object = mIndicatorList.get(position).mObject ;
			IPaperHolderImpl pagerView = null ;
			// Each time the reward page's holder is requested, it is given the current
			// mJiangLiUrl, so a refreshed URL reaches that page.
			if(null != object && object instanceof IPaperHolderImpl){
				IPaperHolderImpl impl = (IPaperHolderImpl)object ;
				if(position == TAG_JIANGLI){
					((LayoutJiangLi)impl.getPaperHolderView()).setUrl(mJiangLiUrl);
				}
				pagerView = impl ;
			}
			return pagerView;
		}
	} ;

	/**
	 * Pairs a tab title resource with its lazily created page holder.
	 */
	private class IndicatorRes{
		public int mResId ;
		public Object mObject ;
	}

	private View.OnClickListener mOnClickListener = new View.OnClickListener() {
		@Override
		public void onClick(View view) {
			int id = view.getId() ;
			if(R.id.button_share_app_to_id == id){
				displayShareDialog();
			}else if(R.id.image_view_share_pengyouquan_id == id){
				shareWeiXin(SendMessageToWX.Req.WXSceneTimeline);
			}else if(R.id.image_view_share_weixin_id == id){
				shareWeiXin(SendMessageToWX.Req.WXSceneSession);
			}else if(R.id.layout_cashout_id == id){
				Intent intent = new Intent() ;
				// CASHOUT_ABLE is true only when the server value is exactly "T"; null or any
				// other value gives false.
				intent.putExtra("CASHOUT_ABLE", "T".equals(mCashoutAble)) ;
				intent.putExtra("CASHOUT_VALUE", mCashoutValue) ;
				intent.putExtra("CASHOUT_URL", mCashoutUrl) ;
				Log.e(TAG, "-------------- mCashoutAble : " + mCashoutAble + ", " + mCashoutValue + ", " +mCashoutUrl);
				intent.setClass(InviteActivity.this, CashoutActivity.class) ;
				startActivity(intent) ;
			}
		}
	} ;
}
