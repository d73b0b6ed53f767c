/*
 * Base for list item holders: the constructor builds the view once through initView and tags it
 * with the holder, and each setData stores the data and then calls initData.
 */
package com.lordetra.yiliangdian.interfaceapi;

import android.content.Context;
import android.view.View;

public abstract class BaseListHolder<T> {
	private View mItemView;
	private T data;
	public Context mContext;

	public BaseListHolder(Context mContext) {
		this.mContext = mContext;

		mItemView = initView();
		mItemView.setTag(this);
	}

	public T getData() {
		return data;
	}

	public void setData(T data) {
		this.data = data;
		initData();
	}

	public View getItemView() {
		return mItemView;
	}

	public abstract View initView();

	public abstract void initData();

}
