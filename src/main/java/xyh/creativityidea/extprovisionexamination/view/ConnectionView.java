/*
 * Builds a matching question: the item's options are laid out in side-by-side vertical columns,
 * one column per entry of the question's group list, and the user joins two options in
 * neighbouring columns by tapping both. Each join is kept in mAnswer as a three-character pair
 * such as "A-D", and mAnswer is copied into the item's result map under key 0. drawPath turns the
 * pairs into line endpoints, onDraw strokes them, and checkComplete reports progress to the
 * listener. setQuestionItem must run before any tap, because it builds the columns and the
 * index-to-view list that the click handler reads.
 */
package xyh.creativityidea.extprovisionexamination.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Point;
import android.view.View;
import android.widget.LinearLayout;

import java.util.ArrayList;

import xyh.lordetra.extprovisionexaminationhdres.R;
import xyh.lordetra.extprovisionexamination.data.QuestionItem;
import xyh.lordetra.extprovisionexamination.util.ExaminationViewState;

/**
 * 连线题
 *
 */
public class ConnectionView extends LinearLayout{
	private QuestionItem mQuestionItem;
	private int mQuestionIndex;
	private String mAnswer = "";
	/**
	 * Endpoints are stored as start/end pairs; drawPath always adds two at a time, so onDraw can
	 * step through the list by two.
	 */
	private ArrayList<Point> mPointList = new ArrayList<Point>();// 用来记录需要连线的点
	private ArrayList<LinearLayout> mLayoutArr = new ArrayList<LinearLayout>();// 用来存放子选项
	/**
	 * -1 means no option is waiting for a partner; any other value is the global index of the
	 * first tap.
	 */
	private int mLastIndex = -1; // 第一次点击的位置(存放的是子选项的位序)
	private Paint mPaint; // 画路径的画笔
	private int mWidth;// item的宽度

	private ContentView.CompletedQuestionItemListener mCompletedQuestionItemListener;

	public ConnectionView(Context context) {
		super(context);
	}

	public void setQuestionIndex(int index) {
		mQuestionIndex = index;
	}

	public void setQuestionItem(QuestionItem questionItem) {
		mQuestionItem = questionItem;
		init();
	}

	private void init() {
		setWillNotDraw(false);// 设置在viewGroup中onDraw能够被调用
		this.setOrientation(LinearLayout.HORIZONTAL);

		// Seeds key 0 with the empty answer so the result exists before the first join.
		mQuestionItem.getResult().put(0, mAnswer);

		// 计算出Item的宽度
		ArrayList<Integer> group = mQuestionItem.getGroup();
		// Splits the view width among the columns after reserving one line-length gap between each
		// neighbouring pair; with a width of 600, a line length of 60 and two groups, each option
		// is (600 - 60) / 2 = 270 wide.
		mWidth = (ExaminationViewState.VIEWWIDTH - (group.size() - 1) * ExaminationViewState.LINELENGTH)
				/ group.size();

		// count runs across all columns, so it follows the order of the question item list and
		// matches the tag set on each option.
		int count = 0;// 用来创建选项（全局的）
		for (int i = 0; i < group.size(); ++i) {
			LinearLayout ll = new LinearLayout(getContext());
			ll.setOrientation(LinearLayout.VERTICAL);
			for (int j = 0; j < group.get(i); ++j, ++count) {
				LinearLayout.LayoutParams params = new LayoutParams(
						LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
				if (i < group.size() - 1) {
					params.setMargins(0, 0, ExaminationViewState.LINELENGTH, 0);// 设置每组item之间的margin
				}
				params.bottomMargin = 6;
				ll.addView(initOneItemLayout(count), params);
			}
			addView(ll, new LayoutParams(LayoutParams.WRAP_CONTENT,
					LayoutParams.WRAP_CONTENT));
		}

		mPaint = new Paint();
		mPaint.setColor(ExaminationViewState.SELECTED_COLOR);
		mPaint.setAntiAlias(true);
		mPaint.setStrokeWidth(2);
	}

	private LinearLayout initOneItemLayout(int count) {
		LinearLayout ll = new ConnectionView(getContext());

		ContentView tv = new ContentView(getContext());
		tv.setIsHuanHang(false);
		tv.setContentList(mQuestionItem.getQuestionItemList().get(count), null);
		ll.addView(tv, new LayoutParams(mWidth, LayoutParams.WRAP_CONTENT));

		ll.setBackgroundResource(R.drawable.connection_background);
		ll.setTag(count);
		ll.setOnClickListener(mOnClickListener);
		mLayoutArr.add(ll);
		return ll;
	}

	private OnClickListener mOnClickListener = new OnClickListener() {
		@Override
		public void onClick(View v) {
			int index = (Integer) v.getTag();
			if (mLastIndex == -1) {
				mLayoutArr.get(index).setSelected(true);
				mLastIndex = index;
			} else {
				mLayoutArr.get(index).setSelected(false);
				mLayoutArr.get(mLastIndex).setSelected(false);

				int a, b;
				// a gets the larger global index and b the smaller, so a pair is written the same
				// way whichever option was tapped first.
				if (mLastIndex > index) {
					a = mLastIndex;
					b = index;
				} else {
					a = index;
					b = mLastIndex;
				}
				mLastIndex = -1;
				// Only options in adjacent columns can be joined; a second tap in the same column,
				// or two columns away, just clears the selection.
				if (getGroup(b) - getGroup(a) != 1
						&& getGroup(b) - getGroup(a) != -1) {
					return;
				}

				// Encodes indexes as letters counted from 'A', smaller index first: joining
				// options 0 and 3 gives "A-D". Joining the same pair again removes it.
				String s = (char) (b + 65) + "-" + (char) (a + 65);
				// Every '-' in mAnswer sits at a position 3i+1, so a match for a three-character
				// pair can only start on a pair boundary.
				if (isExist(s)) {
					// 已经存在了
					mAnswer = mAnswer.replace(s, "");
				} else {
					mAnswer += s;
				}
				mQuestionItem.getResult().put(0, mAnswer);
				drawPath();
				checkComplete();
			}
		}
	};
	private boolean mCompleted = false;

	/**
	 * 检查连线题是否完成 并执行接口
	 */
	private void checkComplete() {
		if (mCompletedQuestionItemListener != null) {
			// Counts compare the pieces left after splitting on '-': "A-CB-D" gives three. Code 0
			// is sent when the count first reaches that of the correct answer, 2 when it falls
			// below after that, and 1 for any other change; mCompleted records which side of the
			// target the last report was on.
			if (mCompleted
					&& mAnswer.split("-").length < mQuestionItem
							.getAnswerString().split("-").length) {
				mCompletedQuestionItemListener
						.isCompleted(mQuestionIndex, 2);
				mCompleted = false;
			} else if (!mCompleted
					&& mAnswer.split("-").length == mQuestionItem
							.getAnswerString().split("-").length) {
				mCompletedQuestionItemListener
						.isCompleted(mQuestionIndex, 0);
				mCompleted = true;
			} else {
				mCompletedQuestionItemListener
						.isCompleted(mQuestionIndex, 1);
			}
		}
	}

	/**
	 * 判断答案是否存在
	 */
	private boolean isExist(String s) {
		return mAnswer.contains(s);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		for (int i = 0; i < mPointList.size(); i += 2) {
			float startX = mPointList.get(i).x;
			float startY = mPointList.get(i).y;
			canvas.drawLine(startX, startY, mPointList.get(i + 1).x,
					mPointList.get(i + 1).y, mPaint);
		}
	}

	/**
	 * 根据答案获取所有需要连线的点，存放在mPointList中
	 */
	public void drawPath() {
		mPointList.clear();
		// Each pair takes three characters, so the loop reads the letters at 3i and 3i+2 and maps
		// them back to indexes.
		for (int i = 0; i < mAnswer.length() / 3; ++i) {
			int a = mAnswer.charAt(3 * i) - 65;
			int b = mAnswer.charAt(3 * i + 2) - 65;
			// The line spans the gap to the left of the second option's column, from one line
			// length before that column's left edge to the edge itself, at the vertical middles of
			// the two options; these positions come from layout and mean nothing before the views
			// are laid out.
			int startX = ((LinearLayout) getChildAt(getGroup(b))).getLeft()
					- ExaminationViewState.LINELENGTH;
			int endX = ((LinearLayout) getChildAt(getGroup(b))).getLeft();
			Point p1 = new Point(startX,
					(mLayoutArr.get(a).getBottom() + mLayoutArr.get(a).getTop())
							/ 2);
			Point p2 = new Point(endX, (mLayoutArr.get(b).getBottom() + mLayoutArr
					.get(b).getTop()) / 2);
			mPointList.add(p1);
			mPointList.add(p2);
		}
		// postInvalidate schedules onDraw and may be called from a non-UI thread.
		this.postInvalidate();
	}

	/**
	 * 返回所在组的位置
	 * 
	 * @param index
	 *            全局位置
	 */
	public int getGroup(int index) {
		// Walks a running total of group sizes until it exceeds index; with groups [3, 2], index 4
		// fails against 3, then passes against 5, and the method returns 1.
		int real = 0;
		ArrayList<Integer> group = mQuestionItem.getGroup();
		int item = group.get(real);
		while (real < group.size()) {
			if (index < item) {
				return real;
			}
			++real;
			item += group.get(real);
		}
		return 0;
	}

	public void setCompletedQuestionItemListener(
			ContentView.CompletedQuestionItemListener listener) {
		mCompletedQuestionItemListener = listener;
	}
}
