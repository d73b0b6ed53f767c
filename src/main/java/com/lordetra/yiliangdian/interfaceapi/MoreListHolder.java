/*
 * Footer row for a paged list that shows one of five text views according to an integer state. The
 * state arrives as the holder's data: setData stores it, initData copies it into currentState, and
 * refleshView toggles visibility. Asking for the item view while the state is STATE_LOADMORE, or
 * clicking the error view while it is STATE_ERROR, calls loadMore on the adapter passed to the
 * constructor.
 */
package com.lordetra.yiliangdian.interfaceapi;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lordetra.yiliangdian.adapter.XXXXMoreListAdapter;

public class MoreListHolder extends BaseListHolder<Integer> implements
		View.OnClickListener {

	public static final int STATE_LOADMORE = 0;// \u52a0\u8f7d\u66f4\u591a
	public static final int STATE_LOADING = 1;// \u6b63\u5728\u52a0\u8f7d\u4e2d..
	public static final int STATE_LOADED = 2;// \u52a0\u8f7d\u6210\u529f
	public static final int STATE_NOMORE = 3;// \u6ca1\u6709\u66f4\u591a\u6570\u636e\u4e86
	public static final int STATE_ERROR = 4;// \u52a0\u8f7d\u5931\u8d25,\u70b9\u51fb\u91cd\u8bd5

	/**
	 * These view fields are assigned inside initView, which runs from the superclass constructor
	 * before this class's field initializers do; giving them an initializer here would overwrite
	 * the views already built.
	 */
	private TextView loadMoreView;// \u52a0\u8f7d\u66f4\u591a\u7684\u8303\u56f4

	private TextView loadingView;// \u52a0\u8f7d\u4e2d
	private TextView loadedView;// \u52a0\u8f7d\u6210\u529f\u7684\u8303\u56f4
	private TextView noMoreView;// \u6ca1\u6709\u66f4\u591a\u4e86
	private TextView loadingErrorView;// \u52a0\u8f7d\u5931\u8d25\u8303\u56f4
	private LinearLayout layout;

	/**
	 * During initView this is still the int default 0, which equals STATE_LOADMORE; the
	 * initializer sets it again afterwards, and then the constructor's setData applies the real
	 * state.
	 */
	private int currentState = STATE_LOADMORE;// \u5f53\u524d\u7684\u72b6\u6001

	private XXXXMoreListAdapter baseAdapter;

	public MoreListHolder(Context context, boolean hasmore,
			XXXXMoreListAdapter baseAdapter) {
		super(context);
		// hasmore true gives STATE_LOADMORE and false gives STATE_NOMORE; baseAdapter is still
		// null at this point, which is fine because initData does not use it.
		setData(hasmore ? STATE_LOADMORE : STATE_NOMORE); // \u8bbe\u7f6e\u6570\u636e,\u4f1a\u548c\u72b6\u6001\u6765\u9009\u62e9\u663e\u793a\u5408\u9002\u7684\u5185\u5bb9
		this.baseAdapter = baseAdapter;
	}

	@Override
	public View initView() {

		layout = new LinearLayout(mContext);
		layout.setOrientation(LinearLayout.VERTICAL);

		layout.setGravity(Gravity.CENTER);
		layout.setClickable(false);
		LinearLayout.LayoutParams mParams = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
		mParams.gravity = Gravity.CENTER;

		loadMoreView = new TextView(mContext);
		loadMoreView.setText("\u52a0\u8f7d\u66f4\u591a");
		loadMoreView.setPadding(40, 40, 40, 40);
		loadMoreView.setGravity(Gravity.CENTER);
		loadMoreView.setVisibility(View.GONE);

		loadingView = new TextView(mContext);
		loadingView.setText("\u6b63\u5728\u52a0\u8f7d\u4e2d");
		loadingView.setGravity(Gravity.CENTER);
		loadingView.setVisibility(View.GONE);
		loadingView.setPadding(40, 40, 40, 40);

		loadedView = new TextView(mContext);
		loadedView.setText("\u52a0\u8f7d\u6210\u529f");
		loadedView.setPadding(40, 40, 40, 40);
		loadedView.setGravity(Gravity.CENTER);
		loadedView.setVisibility(View.GONE);

		noMoreView = new TextView(mContext);
		noMoreView.setText("------\u6211\u662f\u6709\u5e95\u7ebf\u7684------");
		noMoreView.setGravity(Gravity.CENTER);
		noMoreView.setPadding(40, 40, 40, 40);
		noMoreView.setVisibility(View.GONE);

		loadingErrorView = new TextView(mContext);
		loadingErrorView.setText("\u52a0\u8f7d\u5931\u8d25\uff0c\u70b9\u51fb\u91cd\u8bd5");
		loadingErrorView.setPadding(40, 40, 40, 40);
		loadingErrorView.setGravity(Gravity.CENTER);
		loadingErrorView.setVisibility(View.GONE);

		loadingErrorView.setOnClickListener(this);

		// Every child shares one MATCH_PARENT params object and starts out GONE, so refleshView
		// alone decides which view shows.
		layout.addView(loadMoreView, mParams);
		layout.addView(loadingView, mParams);

		layout.addView(loadedView, mParams);
		layout.addView(noMoreView, mParams);
		layout.addView(loadingErrorView, mParams);
		refleshView();
		return layout;
	}

	/**
	 * \u6839\u636e\u72b6\u6001\u5237\u65b0UI
	 */
	private void refleshView() {
		// The state constants are distinct, so at most one view is VISIBLE; a value outside 0 to 4
		// hides all five.
		loadMoreView.setVisibility(currentState == STATE_LOADMORE ? View.VISIBLE
				: View.GONE);
		loadingView.setVisibility(currentState == STATE_LOADING ? View.VISIBLE
				: View.GONE);
		loadedView.setVisibility(currentState == STATE_LOADED ? View.VISIBLE
				: View.GONE);
		noMoreView.setVisibility(currentState == STATE_NOMORE ? View.VISIBLE
				: View.GONE);
		loadingErrorView
				.setVisibility(currentState == STATE_ERROR ? View.VISIBLE
						: View.GONE);
	}
	public int getCurrentState() {
		return currentState;
	}

	@Override
	public void initData() {
		// getData is auto-unboxed here, so null data would throw; the constructor always supplies
		// a value.
		currentState = getData();
		refleshView();
	}

	/**
	 * Every call made while the data is STATE_LOADMORE and an adapter is set triggers loadMore, so
	 * loading starts as soon as the list asks for the footer; the same view is returned either
	 * way.
	 */
	@Override
	public View getItemView() {
		// \u5224\u65ad\u7b49\u4e8e\u52a0\u8f7d\u66f4\u591a\u65f6\uff0c\u624d\u4f1a\u53bb\u52a0\u8f7d\u4e0b\u4e00\u9875
		if (getData() == STATE_LOADMORE && baseAdapter != null) {
			// \u52a0\u8f7d\u4e0b\u4e00\u9875\u7684\u6570\u636e
			baseAdapter.loadMore();

		}
		return super.getItemView();
	}

	@Override
	public void onClick(View v) {
		// Only clicks on the error view count, and only while the data is still STATE_ERROR; they
		// then ask the adapter to loadMore again.
		if (v == loadingErrorView) {
			if (getData() == STATE_ERROR && baseAdapter != null) {
				// \u52a0\u8f7d\u4e0b\u4e00\u9875\u7684\u6570\u636e
				baseAdapter.loadMore();

			}
		}
	}

}
