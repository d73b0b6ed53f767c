/*
 * Adds a pressed-item highlight on top of TurnView's page turning. The listener maps each touch to
 * an item index, and that index is drawn while no page turn is running. A release while an item is
 * still selected is reported as a click.
 */
package xyh.lordetra.extprovisionmultisynchro.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.MotionEvent;

import xyh.lordetra.extprovisionmultisynchro.turnview.TurnView;

public class TurnPageView extends TurnView {
	/**
	 * 当前选中项的索引，-1表示没有选中项
	 */
	private int mIndex = -1;

	/**
	 * 监听
	 */
	private OnTurnPageViewListener mListener;

	public interface OnTurnPageViewListener {
		/**
		 * 根据MotionEvent，获取当前索引
		 *
		 * @param event 事件
		 * @return 当前索引
		 */
		public int getClickIndex(MotionEvent event);

		public void checkClickIndex(int index);

		public void drawPageItem(Canvas canvas, int currentIndex);
	}

	/**
	 * 设置监听
	 *
	 * @param listener
	 */
	public void setOnTurnPageViewListener(OnTurnPageViewListener listener) {
		mListener = listener;
	}

	/**
	 * 画点击
	 *
	 * @param canvas
	 */
	@SuppressLint("WrongCall")
    @Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		/*
		 * 只有在没有翻页的时候，DRAW CLICK才有效
		 */
		if (-1 != mIndex && !isInTurningModes()) {// 有选中项
			if (mListener != null) {
				mListener.drawPageItem(canvas, mIndex);
			}
		}
	}

	public TurnPageView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public TurnPageView(Context context) {
		super(context);
	}

	/**
	 * 触摸响应
	 *
	 * @param event
	 */
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		switch (event.getAction()) {
			case MotionEvent.ACTION_DOWN: {
				/**
				 * 判断点击的项，决定是否重画或者作其他事
				 */
				int index = -1;
				if (null != mListener) {
					index = mListener.getClickIndex(event);
				}

				/**
				 * 当获取点和缓存索引不一致时，才进行更新
				 */
				if (index != mIndex) {
					mIndex = index;
					invalidate();
				}
			}
			break;
			case MotionEvent.ACTION_MOVE: {

				/**
				 * 判断点击的项，决定是否重画或者作其他事
				 */
				int index = -1;
				if (null != mListener) {
					index = mListener.getClickIndex(event);
				}
				/**
				 * 当获取点和缓存索引不一致时，才进行更新
				 */
				if (-1 != mIndex) {
					if (index != mIndex) {
						mIndex = -1;
						invalidate();
					}
				}
			}
			break;
			case MotionEvent.ACTION_UP: {

				if (-1 != mIndex) {
					if (null != mListener) {
						mListener.checkClickIndex(mIndex);
					}
					// invalidate only schedules a redraw, which runs after mIndex is reset below,
					// so the highlight disappears.
					invalidate();
					mIndex = -1;
				}
			}
			break;
			case MotionEvent.ACTION_CANCEL:
			case MotionEvent.ACTION_OUTSIDE:
				if (-1 != mIndex) {
					mIndex = -1;
					invalidate();
				}
				break;

			default:
				break;
		}
		// Every event still goes to TurnView, so page turning keeps working alongside item
		// selection.
		return super.onTouchEvent(event);
	}
}
