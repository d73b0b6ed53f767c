/*
 * Lays out a line-matching question as a grid, with one column per group, and draws straight lines
 * between chosen options. setQuestionItem builds one ConnectionItem child per option and sets up
 * the paint. setAnswer or drawPath then turns a letter-pair string into points that onDraw joins.
 * Children must be laid out before drawPath runs, because the points come from their current
 * positions.
 */
package xyh.lordetra.extprovisionexamination.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Point;
import android.util.AttributeSet;
import android.view.View;
import android.widget.GridLayout;

import java.util.ArrayList;

import xyh.lordetra.extprovisionexamination.data.ContentItem;
import xyh.lordetra.extprovisionexamination.data.QuestionItem;
import xyh.lordetra.extprovisionexamination.interfaceapi.ISelectedListener;
import xyh.lordetra.extprovisionexamination.util.ExaminationViewState;

public class ConnectionContentView extends GridLayout{
	private Paint paint;
	private QuestionItem mQuestionItem;
	
	private ArrayList<ConnectionItem> mConnectionItemList=new ArrayList<ConnectionItem>();
	/**
	 * Alternating start and end points, so its size stays even.
	 */
	private ArrayList<Point> mPointList=new ArrayList<Point>();
	private String mAnswer="";

	public ConnectionContentView(Context context) {
		super(context);
	}
	public ConnectionContentView(Context context, AttributeSet attrs) {
		super(context,attrs);
	}
	public void setQuestionItem(QuestionItem questionItem){
		mQuestionItem=questionItem;
		init();
	}
	private void init(){
		setWillNotDraw(false);
		// Each group entry is the number of options in one column. Example: groups [3,3] give 2
		// columns, 3 rows and 6 children. Vertical orientation fills column 0 with children 0 to 2
		// before moving to column 1.
		ArrayList<Integer> groupList=mQuestionItem.getGroup();
		setColumnCount(groupList.size());
		int a=0;
		int count_b=0;
		for (int i = 0; i < groupList.size(); i++) {
			if (a<groupList.get(i)) {
				a=groupList.get(i);
			}
			count_b=count_b+groupList.get(i);
		}
		
		setRowCount(a);
		setOrientation(ConnectionContentView.VERTICAL); 
		// Splits the view width equally among the columns after leaving one line gap between
		// neighbours. Example: width 1000, gap 100 and 3 columns give (1000-200)/3 = 266.
		int ab=(ExaminationViewState.VIEWWIDTH-(groupList.size()-1)*ExaminationViewState.LINELENGTH)/groupList.size();
		for (int i = 0; i < count_b; i++) {
			ConnectionItem connectionItem = new ConnectionItem(getContext());
			connectionItem.setUserWidth(ab);
			addView(connectionItem);
			// Child i takes the i-th entry of the item list, so that list needs at least count_b
			// entries.
			ArrayList<ContentItem> contentList=(ArrayList<ContentItem>) mQuestionItem.getQuestionItemList().get(i);
			connectionItem.setContentList(contentList,null);
			GridLayout.LayoutParams params=new GridLayout.LayoutParams();
			// the last column gets no right margin for the connecting lines
			if (i>=count_b-groupList.get(groupList.size()-1)) {
				params.setMargins(0, 20, 0, 0);
			}else {
				params.setMargins(0, 20, ExaminationViewState.LINELENGTH, 0);
			}
			connectionItem.setLayoutParams(params);
			connectionItem.setItemId(i);
			mConnectionItemList.add(connectionItem);
		}
		
		paint=new Paint();
		paint.setColor(ExaminationViewState.SELECTED_COLOR);
		paint.setAntiAlias(true);
		paint.setStrokeWidth(5f);
	}
	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		int size=mPointList.size();
		// Steps two points at a time, matching the pairs that drawPath adds.
		for (int i = 0; i < size; i+=2) {
			float startX=mPointList.get(i).x;
			float startY=mPointList.get(i).y;
			float stopX=mPointList.get(i+1).x;
			float stopY=mPointList.get(i+1).y;
			canvas.drawLine(startX, startY, stopX, stopY, paint);
		}
		
	}
	public void setISelectedListener(ISelectedListener l){
		int childCount=getChildCount();
		for (int i = 0; i < childCount; i++) {
			View view=getChildAt(i);
			if (view instanceof ConnectionItem) {
				((ConnectionItem) view).setISelectedListener(l);
			}
		}
	}
	public ArrayList<ConnectionItem> getConnectionItemList(){
		return mConnectionItemList;
	}
	// each pair is three characters: start letter, separator, stop letter ('A' = child 0)
	public void drawPath(String a){
		mPointList.clear();
		// Characters past the last full triple are ignored. Example: "A-DB-E" gives count 2, with
		// lines from child 0 to child 3 and from child 1 to child 4.
		int count=a.length()/3;
		for (int i = 0; i < count; i++) {
			int start=a.charAt(i*3)-'A';
			int stop=a.charAt(i*3+2)-'A';
			// A line starts at getR of the start child and ends at the left edge of the stop
			// child, both at the child's vertical middle.
			Point pointStart=new Point(((ConnectionItem) getChildAt(start)).getR(), (getChildAt(start).getBottom()+getChildAt(start).getTop())/2);
			Point pointStop=new Point(getChildAt(stop).getLeft(), (getChildAt(stop).getBottom()+getChildAt(stop).getTop())/2);
			mPointList.add(pointStart);
			mPointList.add(pointStop);
		}
		postInvalidate();
	}
	/**
	 * 设置答案
	 * @param answer
	 */
	public void setAnswer(String answer){
		mAnswer=answer;
		// A null or empty answer leaves the earlier points, and any lines already drawn,
		// unchanged.
		if (mAnswer!=null && (!"".equals(answer))) {
			drawPath(mAnswer);
		}
	}
}
