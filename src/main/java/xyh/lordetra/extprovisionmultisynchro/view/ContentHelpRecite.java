/*
 * Renders a tree of DataItem text nodes as wrapped lines on a custom View inside a ScrollView.
 * Each sentence's characters are covered with blue masks that the reader taps away, and the host
 * switches to a ContentRecite when the recite callback fires. On every measure and draw,
 * drawSimple walks mList and the Ergodic methods recurse into word, line, center and font nodes.
 * sentenceCreat and lrcTempChange gather text into the shared mTemp buffer and pull out bracketed
 * time tags, and doDraw lays out each finished sentence and records per-character rectangles. The
 * pen position, pending text and pending start time are fields shared by all these calls, and the
 * first pass builds the sentence list that later passes only refresh by position.
 */
package xyh.lordetra.extprovisionmultisynchro.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import xyh.lordetra.extprovisionmultisynchro.R;
import xyh.lordetra.extprovisionmultisynchro.common.Bounds;
import xyh.lordetra.extprovisionmultisynchro.data.DataItem;
import xyh.lordetra.extprovisionmultisynchro.data.LrcSentence;
import xyh.lordetra.extprovisionmultisynchro.interfaceapi.ContentReadCallback;
import xyh.lordetra.extprovisionmultisynchro.interfaceapi.ReciteCallBack;

/**
 * Holds one child at a time: loadData removes all children before adding the masked layout, and
 * click removes that layout before adding the recorder view.
 */
public class ContentHelpRecite extends LinearLayout implements ReciteCallBack{

	private HelpReciteView mLrcView;
	/**
	 * mHelpReciteView is the inflated layout added as this view's child; mTextLayout is the
	 * container inside it that receives the ScrollView.
	 */
	private LinearLayout mHelpReciteView,mTextLayout;
	private ScrollView mContentView;
	/**
	 * Created once in init and reused by every click, which reloads its data each time.
	 */
	private ContentRecite mContentRecite;
	private List<DataItem> mList;
	/**
	 * Set by setView and read by click, so setView must run before the callback can fire.
	 */
	private PrimarySchoolCoursesView mPView;
	private ContentReadCallback mContentHelpReciteCallback;


	public ContentHelpRecite(Context context) {
		super(context);
		init();
	}

	public ContentHelpRecite(Context context, AttributeSet attrs,
			int defStyle) {
		super(context, attrs, defStyle);
		init();
	}

	public ContentHelpRecite(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	/**
	 * Builds the inflated layout, then shibeilayout, then the ScrollView and then HelpReciteView,
	 * but inflates with attachToRoot false, so nothing is shown until loadData attaches it.
	 */
	public void init() {
		mHelpReciteView = (LinearLayout) LayoutInflater.from(getContext()).inflate(
				R.layout.content_helprecite, this, false);
		mTextLayout = (LinearLayout) mHelpReciteView.findViewById(R.id.shibeilayout);
		mLrcView = new HelpReciteView(getContext());
		mContentView = new ScrollView(getContext());
		mContentView.addView(mLrcView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
				ViewGroup.LayoutParams.WRAP_CONTENT));
		mTextLayout.addView(mContentView,new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
				ViewGroup.LayoutParams.WRAP_CONTENT));
		mContentRecite = new ContentRecite(getContext());
	}
	public void setContentHelpReciteCallbackListener(ContentReadCallback  contentReadCallback) {
		mContentHelpReciteCallback = contentReadCallback;
	}
	/**
	 * Attaching mHelpReciteView here is what lets the inner view measure and draw, and both read
	 * mList, so the list must be set first; removeAllViews also detaches a ContentRecite added by
	 * an earlier click.
	 */
	public void loadData(List<DataItem> list){
		this.mList = list;
		removeAllViews();
		addView(mHelpReciteView);
	}

	/**
	 * Each LrcSentence holds one flushed run of text, its start time from the last bracket tag or
	 * -1, and one RectF per non-punctuation character that serves both as mask and as tap target.
	 */
	public class HelpReciteView extends View {
		public int MARGINLEFT=30;
		public int MARGINTOP=30;
		/**
		 * Pen position: x is the left edge and y the text baseline for the next drawText; every
		 * layout method reads and moves them.
		 */
		private float x = MARGINLEFT,y = MARGINTOP;
		private int mTextSize=25,mTextColor;
		private float mViewHeight=0;
		private int mWidth=0;
		private int mTextHeight = 33;
		/**
		 * Milliseconds from the latest bracket tag; doDraw stamps it onto the next sentence and
		 * then resets it to -1.
		 */
		private long mStartTime=-1;
		/**
		 * Wrap state used only inside doDraw: the slice that fits on the line and the width
		 * accumulated to find where it ends.
		 */
		private String mPre=null;
		private float mPreLength=0;
		private String temp=null;
		/**
		 * Pending sentence text: sentenceCreat appends to it until a leading time tag or the end
		 * of a child node flushes it through doDraw.
		 */
		private String mTemp=null;
		private List<LrcSentence> mLrcSentencesList=new ArrayList<LrcSentence>();
		/**
		 * True until the first drawSimple finishes: until then doDraw appends new sentences,
		 * afterwards it overwrites the rectangles of the sentence at mSentenceIndex.
		 */
		private boolean mAddList=true;
		private int mSentenceIndex=0;
		private Paint mPaint,rPaint;
		public ArrayList<Bounds> bList=new ArrayList<Bounds>();
		private String mQnameString=null;
		private DataItem mItem=null;
		/**
		 * Width summed by the measuring walk of a center node; center is a one-shot flag that
		 * makes the next single-line doDraw center its text and then break the line.
		 */
		private float mCenterLength=0.0f;
		boolean center=false;


		public HelpReciteView(Context context, AttributeSet attrs, int defStyle) {
			super(context, attrs, defStyle);
			init();
		}
		public HelpReciteView(Context context, AttributeSet attrs) {
			super(context, attrs);
			init();
		}
		public HelpReciteView(Context context) {
			super(context);
			init();
		}
		@Override
		public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {

			int measureWidth = MeasureSpec.getSize(widthMeasureSpec);
			int measureHeight = MeasureSpec.getSize(heightMeasureSpec);
			
			// Text may run to mWidth minus another MARGINLEFT in doDraw, so one margin is reserved
			// here and one there.
			mWidth=measureWidth-getPaddingLeft()-getPaddingRight()-MARGINLEFT;
			// A throwaway Canvas runs the whole layout pass only to compute mViewHeight. The first
			// pass is also the one that fills mLrcSentencesList; later passes refresh its tap
			// rectangles.
			drawSimple(new Canvas());

			// The larger of the offered height and the laid-out text height, so the ScrollView can
			// scroll long text.
			setMeasuredDimension(measureWidth, Math.max(measureHeight, (int) mViewHeight));
		}
		
		private void init(){
			setFocusable(true);//可获得焦点
			mTextSize = getResources().getDimensionPixelSize(
					R.dimen.text_size_hd22);
			mTextColor=getResources().getColor(R.color.text_color_textcontent);
			// The left margin and start position reuse the top margin; line spacing is 1.4 times
			// the text size, e.g. 22 px text gives 30 px lines after truncation.
			MARGINTOP=getResources().getDimensionPixelSize(R.dimen.ldx30);
			MARGINLEFT=MARGINTOP;
			x=y=MARGINTOP;
			mTextHeight= (int) (mTextSize*1.4f);
			mPaint = new Paint();
			mPaint.setColor(mTextColor);
			mPaint.setTextSize(mTextSize);
			mPaint.setAntiAlias(true);
			mPaint.setStrokeCap(Paint.Cap.ROUND);//设置线帽

			rPaint=new Paint();
			rPaint.setAntiAlias(true);
			rPaint.setStyle(Paint.Style.FILL);//填充模式
			rPaint.setStrokeWidth(mTextHeight);//线宽
			// Fill paint for the masks drawn over sentences that are not yet revealed.
			rPaint.setColor(Color.rgb(139, 210, 238));
		}

		@Override
		public void onDraw(Canvas canvas) {
			super.onDraw(canvas);
			// Text is laid out and drawn first so that the masks from drawBounds paint over it.
			drawSimple(canvas);
			drawBounds(canvas);


		}
		@Override
		protected void onSizeChanged(int w, int h, int oldw, int oldh) {
			super.onSizeChanged(w, h, oldw, oldh);
		}
		private void drawSimple(Canvas canvas){
			// Each pass restarts at the top margin and the first sentence index so its rectangles
			// land on the same LrcSentence entries built in the first pass.
			y=MARGINTOP;
			mSentenceIndex=0;
			mTemp=null;
			String qNameString = null;
			String qString=null;
			for (int i = 0; i < mList.size(); i++) {
				mPre=null;
				mPreLength=0.0f;
				temp=null;
				for(int j=0;j<mList.get(i).mChildrem.size();j++){
					//局部变量，本段内容的名字
					mPaint.setColor(mTextColor);
					// Every child starts two text-size widths right of the margin; continuation
					// lines wrapped in doDraw start at MARGINLEFT instead.
					x=MARGINLEFT+2*mTextSize;
					qString=mList.get(i).mChildrem.get(j).mQName;
					if(mList.get(i).mChildrem.get(j).mChildrem.size()!=0){
						for(int k=0;k<mList.get(i).mChildrem.get(j).mChildrem.size();k++){
							qNameString=mList.get(i).mChildrem.get(j).mChildrem.get(k).mQName;

							if(qNameString=="text"||qNameString=="sentence"||qNameString == "word"||qNameString == "description"||qString=="description"||qNameString=="line"||qNameString=="center"||qNameString=="font"){
								if(qNameString=="word"){
									mWordListErgodic(canvas, mList.get(i).mChildrem.get(j).mChildrem.get(k), 0, true, mAddList, false,false);
								}else if("line".equals(qNameString)){
									mLineListErgodic(canvas, mList.get(i).mChildrem.get(j).mChildrem.get(k), 0, true, mAddList, false,false);
								}else if ("center".equals(qNameString)) {
									// Centering takes two walks of the same node after a line
									// break: the first, with ispaint false, only sums widths into
									// mCenterLength, the second draws from half the free width,
									// e.g. mWidth 600 and text width 200 start x at 200.
									DataItem mChildString=mList.get(i).mChildrem.get(j).mChildrem.get(k);
									x=MARGINLEFT+2*mTextSize;
									y+=mTextHeight;
									mCenterLength=0;
									mListErgodic(canvas, mChildString, 0, false, mAddList, false,false);
									x=(mWidth-mCenterLength)/2;
									mListErgodic(canvas, mChildString, 0, true, mAddList, false,false);
								}else if("font".equals(qNameString)){
									mListErgodic(canvas, mList.get(i).mChildrem.get(j).mChildrem.get(k), 0, true, mAddList, false,false);
								}
							}else if(mList.get(i).mChildrem.get(j).mChildrem.get(k).mChildrem.size()==0){
								// A leaf grandchild feeds its value straight into the pending
								// sentence.
								temp=mList.get(i).mChildrem.get(j).mChildrem.get(k).mValue;
								sentenceCreat(temp,canvas,mAddList,qNameString);
							}else{
								// Deeper nodes are walked by hand down to five more levels; the
								// int loop variables x and y shadow the pen-position fields only
								// within these loops, and sentenceCreat still moves the fields.
								DataItem mChildString=mList.get(i).mChildrem.get(j).mChildrem.get(k);
								for(int x=0;x<mChildString.mChildrem.size();x++){
									temp=null;
									if(mChildString.mChildrem.get(x).mChildrem.size()==0){
										temp=mChildString.mChildrem.get(x).mValue;
										sentenceCreat(temp,canvas,mAddList,qNameString);
									}else{
										// A node with both its own value and children contributes
										// its value before its children's.
										if(mChildString.mChildrem.get(x).mValue!=null){
											temp=mChildString.mChildrem.get(x).mValue;
											sentenceCreat(temp,canvas,mAddList,qNameString);
										}
										for(int y=0;y<mChildString.mChildrem.get(x).mChildrem.size();y++){
											if(mChildString.mChildrem.get(x).mChildrem.get(y).mChildrem.size()!=0){
												for(int z=0;z<mChildString.mChildrem.get(x).mChildrem.get(y).mChildrem.size();z++){
													if(mChildString.mChildrem.get(x).mChildrem.get(y).mChildrem.get(z).mChildrem.size()!=0){

														for(int m=0;m<mChildString.mChildrem.get(x).mChildrem.get(y).mChildrem.get(z).mChildrem.size();m++){

															if(mChildString.mChildrem.get(x).mChildrem.get(y).mChildrem.get(z).mChildrem.get(m).mChildrem.size()!=0){
																for(int n=0;n<mChildString.mChildrem.get(x).mChildrem.get(y).mChildrem.get(z).mChildrem.get(m).mChildrem.size();n++){
																	temp=mChildString.mChildrem.get(x).mChildrem.get(y).mChildrem.get(z).mChildrem.get(m).mChildrem.get(n).mValue;
																}
															}else{
																temp=mChildString.mChildrem.get(x).mChildrem.get(y).mChildrem.get(z).mChildrem.get(m).mValue;
															}
															sentenceCreat(temp,canvas,mAddList,qNameString);
														}
													}else{
														temp=mChildString.mChildrem.get(x).mChildrem.get(y).mChildrem.get(z).mValue;
														sentenceCreat(temp,canvas,mAddList,qNameString);
													}
												}
											}else{
												temp=mChildString.mChildrem.get(x).mChildrem.get(y).mValue;
												sentenceCreat(temp,canvas,mAddList,qNameString);
											}
										}
									}
								}
							}
						}
					}
					// Text still pending at the end of a child is flushed as its own sentence and
					// followed by a line break.
					if(mTemp!=null){
						doDraw(mTemp, canvas,mAddList,qNameString);
						mTemp=null;
						y+=mTextHeight;
					}
				}
				// An extra line of space separates top-level items.
				y+=mTextHeight;
				x=MARGINLEFT+2*mTextSize;
			}
			// From here on doDraw only refreshes existing entries, so later passes must produce
			// the same sequence of sentences.
			mAddList=false;
			// Final baseline plus the bottom margin gives the height that onMeasure reports.
			mViewHeight=y+MARGINTOP;
		}


		/**
		 * Depth-first walk of a node's children: when painting, line and word children are handed
		 * to their walkers, nodes named sentence or directly under one give no text but are still
		 * descended into, and other text goes to sentenceCreat; when measuring, only widths are
		 * summed. It overwrites the shared mItem, temp and mQnameString fields at every step.
		 */
		private void mListErgodic(Canvas canvas,DataItem mChildString,float value,boolean ispaint,boolean addLrc,boolean lineTAG,boolean center){
			String mSignCheckString;
			for (int i = 0; i < mChildString.mChildrem.size(); i++) {
				mItem=mChildString.mChildrem.get(i);
				temp=mChildString.mChildrem.get(i).mValue;
				mQnameString=mChildString.mChildrem.get(i).mQName;
				if(temp!=null){
					temp=StringReplace(temp);
					temp=temp.replace("\n", "");
				}
				if(ispaint){
					if("line".equals(mQnameString)){
						mLineListErgodic(canvas, mItem, value, ispaint, addLrc, lineTAG,center);
						continue;
					}
					mSignCheckString=mItem.mColor;
					if("word".equals(mQnameString)){
						mWordListErgodic(canvas, mItem, value, ispaint, addLrc, lineTAG,center);
						continue;
					}
					if("sentence".equals(mQnameString)||"sentence".equals(mItem.mParent.mQName)){

					}else{
						sentenceCreat(temp, canvas,addLrc,mQnameString);
					}
				}else {
					if(temp!=null){
						if(!"sentence".equals(mItem.mParent.mQName)){
							mCenterLength+=mPaint.measureText(temp);
						}
					}
				}
				mListErgodic(canvas, mItem, value, ispaint, addLrc, lineTAG,center);

			}
		}
		/**
		 * Same painting walk as mListErgodic, except that word children are walked here rather
		 * than handed off and there is no measuring branch; line children still go to
		 * mLineListErgodic.
		 */
		private void mWordListErgodic(Canvas canvas,DataItem mChildString,float value,boolean ispaint,boolean addLrc,boolean lineTAG,boolean center){
			for (int i = 0; i < mChildString.mChildrem.size(); i++) {
				mItem=mChildString.mChildrem.get(i);
				temp=mChildString.mChildrem.get(i).mValue;
				mQnameString=mChildString.mChildrem.get(i).mQName;
				if(temp!=null){
					temp=StringReplace(temp);
					temp=temp.replace("\n", "");
				}
				if(ispaint){
					if("line".equals(mQnameString)){
						mLineListErgodic(canvas, mItem, value, ispaint, addLrc, lineTAG, center);
						continue;
					}
					if("sentence".equals(mQnameString)||"sentence".equals(mItem.mParent.mQName)){

					}else{
						sentenceCreat(temp, canvas,addLrc,mQnameString);
					}
				}
				mWordListErgodic(canvas, mItem, value, ispaint, addLrc, lineTAG, center);

			}
		}
		/**
		 * Mirror of mWordListErgodic: word children go to mWordListErgodic and line children are
		 * walked here.
		 */
		private void mLineListErgodic(Canvas canvas,DataItem mChildString,float value,boolean ispaint,boolean addLrc,boolean lineTAG,boolean center){
			for (int i = 0; i < mChildString.mChildrem.size(); i++) {
				mItem=mChildString.mChildrem.get(i);
				temp=mChildString.mChildrem.get(i).mValue;
				mQnameString=mChildString.mChildrem.get(i).mQName;
				if(temp!=null){
					temp=StringReplace(temp);
					if(i==0){
						temp=temp.replace("\n", "");
					}
				}
				if(ispaint){
					if("word".equals(mQnameString)){
						mWordListErgodic(canvas, mItem, value, ispaint, addLrc, lineTAG, center);
						continue;
					}
					if("sentence".equals(mQnameString)||"sentence".equals(mItem.mParent.mQName)){

					}else{
						sentenceCreat(temp, canvas,addLrc,mQnameString);
					}
				}
				mLineListErgodic(canvas, mItem, value, ispaint, addLrc, lineTAG, center);

			}
		}
		/**
		 * Feeds one fragment into the pending sentence: a fragment opening with a time tag first
		 * closes the sentence already pending, then lrcTempChange draws any complete sentences
		 * inside it and returns the tail, which is appended to mTemp if it passes the filter
		 * below.
		 */
		private void sentenceCreat(String temp,Canvas canvas,boolean mAddList,String mQNameString){		
			String nTemp=StringReplace(temp);
			if(nTemp==null||"".equals(nTemp)){

			}else{
				if("[".equals(String.valueOf(nTemp.charAt(0)))&&mTemp!=null){
					doDraw(mTemp, canvas,mAddList,mQNameString);
					mTemp=null;
				}
				nTemp=lrcTempChange(nTemp,canvas,mAddList,mQNameString);
				// The tail is kept if it has a CJK ideograph, has no Latin letters, or holds a
				// full-width or ASCII pair of parentheses; a romanized line like ni hao is
				// dropped, but (ni hao) is kept.
				if(pinyinShield(nTemp)||(nTemp.contains("（")&&nTemp.contains("）"))||(nTemp.contains("(")&&nTemp.contains(")"))){
					if(!"".equals(nTemp)){
						// When mTemp is null, concatenation yields the literal null followed by
						// the text; StringReplace in doDraw strips that literal before drawing.
						mTemp+=nTemp;
						// Only the most recent fragment decides the center flag that doDraw reads.
						if("center".equals(mQNameString)){
							center=true;
						}else{
							center=false;
						}
					}
				}
			}
		}
		/**
		 * Lays out one sentence at the pen position, wrapping at mWidth minus MARGINLEFT, draws
		 * it, and records a rectangle per non-punctuation character from one text size above the
		 * baseline to a quarter text size below.
		 */
		private void doDraw(String pTemp,Canvas canvas,boolean mAddList,String mQNameString){
			float[] widths;
			int count;
			if(pTemp==null||"".equals(pTemp)){
				return;
			}
			pTemp=StringReplace(pTemp);
			LrcSentence mLrcSentence=new LrcSentence();
			mLrcSentence.mTemp=pTemp;
			mLrcSentence.mStartTimeString=mStartTime;
			while(pTemp!=null){
				float mlength=mPaint.measureText(pTemp);
				widths=new float[pTemp.length()];
				count = mPaint.getTextWidths(pTemp, 0, pTemp.length(), widths);
				int length=0;
				// The prefix loop adds widths while the running width still fits, so the cut falls
				// after the character that crosses the limit: with x 90, limit 100 and 6 px
				// characters it takes two and ends at 102.
				if(x+(int)(mlength)>mWidth-MARGINLEFT){
					while(x+(int)(mPreLength)<=mWidth-MARGINLEFT){
						mPreLength+=widths[length++];
					}
					mPre=pTemp.substring(0, length);
					canvas.drawText(mPre , x, y, mPaint);
					float[] preWidths=new float[mPre.length()];
					int preCount = mPaint.getTextWidths(mPre, 0, mPre.length(), preWidths);
					for (int i = 0; i < preCount; i++) {
						String mSubString=String.valueOf(mPre.charAt(i));
						if (null!=mSubString&&!signCheck(mSubString)) {
							RectF mRectF=new RectF(x,y-mTextSize,x+preWidths[i],y+mTextSize*0.25f);
							mLrcSentence.mRectList.add(mRectF);
						}
						x += preWidths[i];
					}
					// The rest after the drawn prefix goes round the loop again on a new line
					// starting at MARGINLEFT, without the two-character indent.
					pTemp=pTemp.substring(length, count);
					if(!"".equals(pTemp)){
						y +=mTextHeight;
						x=MARGINLEFT;
					}else{
						pTemp=null;
					}
					mPreLength=0;
				}
				else{
					// A centered sentence gets its own line: x comes from the whole text width,
					// and afterwards the pen moves to the next line.
					if(center){
						x=(mWidth-mlength)/2;
					}
					canvas.drawText(pTemp , x, y, mPaint);
					for (int i = 0; i < count; i++) {
						String mSubString=String.valueOf(pTemp.charAt(i));
						if (null!=mSubString&&!signCheck(mSubString)) {
							RectF mRectF=new RectF(x,y-mTextSize,x+widths[i],y+mTextSize*0.25f);
							mLrcSentence.mRectList.add(mRectF);
						}
						x += widths[i];
					}
					if(center){
						x=MARGINLEFT;
						y+=mTextHeight;
						center=false;
					}
					pTemp=null;
				}
			}
			// The first pass appends each sentence unrevealed; later passes copy fresh rectangles
			// into the entry with the same index, so a relaid sentence keeps its tap state.
			if(mAddList){
				mLrcSentence.mFirstSelect=false;
				mLrcSentence.isSelect=false;
				mLrcSentencesList.add(mLrcSentence);
			}else if(mSentenceIndex<mLrcSentencesList.size()){
				mLrcSentencesList.get(mSentenceIndex).mRectList.clear();
				mLrcSentencesList.get(mSentenceIndex).mRectList.addAll(mLrcSentence.mRectList);
			}
			mSentenceIndex++;
			// A time tag stamps only the one sentence drawn after it.
			mStartTime=-1;
		}
		/**
		 * The two tests together cover both mFirstSelect values, so every sentence with isSelect
		 * false is masked and a mask disappears only once isSelect is set.
		 */
		private void drawBounds(Canvas canvas){
			for (int i = 0; i < mLrcSentencesList.size(); i++) {
				if(mLrcSentencesList.get(i).mFirstSelect&&!mLrcSentencesList.get(i).isSelect){
					for (RectF mbRect:mLrcSentencesList.get(i).mRectList) {
						canvas.drawRect(mbRect, rPaint);
					}
				}
				if(!mLrcSentencesList.get(i).isSelect&&!mLrcSentencesList.get(i).mFirstSelect){
					for (RectF mbRect:mLrcSentencesList.get(i).mRectList) {
						canvas.drawRect(mbRect, rPaint);
					}
				}
			}
		}
		@Override
		public boolean onTouchEvent(MotionEvent pEvent){
			int action=pEvent.getAction();
			float pointX,pointY;
			pointX=pEvent.getX();
			pointY=pEvent.getY();
			switch (action) {
			case MotionEvent.ACTION_DOWN:
				for (int i = 0; i < mLrcSentencesList.size(); i++) {
					for(int j=0;j<mLrcSentencesList.get(i).mRectList.size();j++){
						if(mLrcSentencesList.get(i).mRectList.get(j).contains(pointX, pointY)){
							if(!mLrcSentencesList.get(i).mFirstSelect&&!mLrcSentencesList.get(i).isSelect){
								mLrcSentencesList.get(i).mFirstSelect=true;//记录第一次点击，蒙版在第二次点击后解除
								invalidate();
							}else if(mLrcSentencesList.get(i).mFirstSelect&&!mLrcSentencesList.get(i).isSelect){
								mLrcSentencesList.get(i).isSelect=true;
								invalidate();
							}
						}
					}
				}
				break;
			default:
				break;
			}
			return true;
		}
		/**
		 * True if the text has an ideograph in U+4E00 to U+9FA5, otherwise false only when it
		 * holds an ASCII letter; e.g. 12。 gives true, abc gives false, empty text gives true.
		 */
		private boolean pinyinShield(String str){
			Pattern mStringPattern = Pattern.compile("[\\u4e00-\\u9fa5]");
			Matcher mPatcher = mStringPattern.matcher(str);
			boolean isContain=mPatcher.find();
			if(isContain){
				return true;
			}else{
				char ch;
				for (int i = 0; i < str.length(); i++) {
					ch=str.charAt(i);
					if(ch>='a'&&ch<='z'||ch>='A'&&ch<='Z'){
						return false;
					}
				}
			}

			return true;
		}
		/**
		 * Strips bracketed time tags, storing each parsed time in mStartTime and drawing text
		 * between tags as separate sentences; the text after the last tag is returned to stay
		 * pending. Example: [00:01.20]ab[00:03.00]cd draws ab stamped 1020 ms and returns cd with
		 * mStartTime 3000.
		 */
		private String lrcTempChange(String str,Canvas canvas,boolean mAddList,String mQNameString){
			float[] widths;
			int count;
			if(str==null){
				return null;
			}
			widths=new float[str.length()];
			count = mPaint.getTextWidths(str, 0, str.length(), widths);

			if(str==null||"".equals(str)){

			}else{
				// Text before the first bracket belongs to the sentence already pending, so it is
				// appended to mTemp and flushed before any tag is read.
				if(str.contains("[")||str.contains("]")){
					if("[".equals(String.valueOf(str.charAt(0)))){

					}else{
						widths=new float[str.length()];
						count = mPaint.getTextWidths(str, 0, str.length(), widths);
						for (int x = 0; x < count; x++) {
							if(String.valueOf(str.charAt(x)).equals("[")){
								String cTemp=null;
								cTemp=str.substring(0, x);
								mTemp+=cTemp;
								if(mTemp!=null){
									doDraw(mTemp, canvas,mAddList,mQNameString);
									mTemp=null;
								}
								str=str.substring(x, count);
								break;
							}
						}
					}
				}
			}
			while(str.contains("[")||str.contains("]")){
				widths=new float[str.length()];
				count = mPaint.getTextWidths(str, 0, str.length(), widths);
				int subA=-1;
				int subB=-1;
				// subA ends at the last [ before the first ], so an earlier stray [ stays in the
				// text as plain characters.
				for (int i = 0; i < count; i++) {
					if(String.valueOf(str.charAt(i)).equals("[")){
						subA=i;
					}
					if(String.valueOf(str.charAt(i)).equals("]")){
						subB=i;
						break;
					}
				}
				if(subB!=-1&&subA!=-1){
					String tString= str.substring(subA+1, subB);
					long msStartTime=parseTime(tString);
					mStartTime=msStartTime;

					String tLeftString=str.substring(0, subA);
					String tRightString=str.substring(subB+1, count);
					str=tLeftString+tRightString; 
				}else{
					// A "]" with no "[" before it, or a "[" with no "]": the rest is plain text.
					break;
				}
				// Text before the next tag is drawn at once as its own sentence carrying the time
				// just parsed; the loop then continues from that tag.
				if(str.contains("[")){
					widths=new float[str.length()];
					count = mPaint.getTextWidths(str, 0, str.length(), widths);
					int sub=-1;
					for (int i = 0; i < count; i++) {
						if(String.valueOf(str.charAt(i)).equals("[")){
							sub=i;
							break;
						}
					}
					if(sub==-1){

					}else{
						String pTemp=null;
						pTemp=str.substring(0, sub);
						String nTemp=null;
						nTemp=str.substring(sub, count);
						str=nTemp;
						doDraw(pTemp, canvas,mAddList,mQNameString);
					}
				}
			}

			return str;
		}
		/**
		 * Splits on colon or dot: mm:ss gives (min*60+sec)*1000, and a third part is added as
		 * plain milliseconds, so 01:02.5 gives 62005. Other part counts, non-numeric parts,
		 * negative values, seconds from 60 or milliseconds over 999 give -1.
		 */
		private long parseTime(String str){
			String[] times=str.split("\\:|\\.");
			if (times.length < 2) {
				return -1;
			} else {
				if (times.length == 2) {
					try {
						int min = Integer.parseInt(times[0]);
						int sec = Integer.parseInt(times[1]);
						// The exception thrown here is caught just below and turned into -1.
						if (min < 0 || sec < 0 || sec >= 60) {
							throw new RuntimeException("\u951f\u65a4\u62f7\u951f\u8857\u8be7\u62f7\u951f\u8f83\u51e4\u62f7!");
						}
						return ((min * 60 + sec) * 1000L);
					} catch (Exception e) {
						return -1;
					}
				} else if (times.length == 3) {
					try {
						int min = Integer.parseInt(times[0]);
						int sec = Integer.parseInt(times[1]);
						int msec = Integer.parseInt(times[2]);
						if (min < 0 || sec < 0 || sec >= 60 || msec < 0
								|| msec > 999) {
							throw new RuntimeException("RuntimeException");
						}
						return ((min * 60 + sec) * 1000L) + msec;
					} catch (Exception e) {
						return -1;
					}
				}
			}
			return -1;
		}
		/**
		 * doDraw passes single characters, and those matching one of these full-width marks get no
		 * rectangle, so punctuation is never masked or tappable.
		 */
		private boolean signCheck(String str){
			if(str==null){
				return false;
			}
			if(str.contains("。")||str.contains("，")||str.contains("“")||str.contains("”")||str.contains("：")||str.contains("；")||str.contains("？")||str.contains("！")){
				return true;
			}else{
				return false;
			}
		}
		/**
		 * Removes line breaks, ideographic spaces, tabs, ASCII spaces and the literal text null;
		 * the walkers and doDraw all normalize through it, so source spacing never reaches the
		 * canvas.
		 */
		private String StringReplace(String string){
			if(string==null){
				return null;
			}
			string=string.replace("\n", "");
			string=string.replace("\u3000", "");
			string=string.replace("\t", "");
			string=string.replace("\t", "");
			string=string.replace(" ", "");
			string=string.replace("null", "");
			return string;
		}
	}
	/**
	 * Registering this view as the recite callback is what lets the course view call click later.
	 */
	public void setView(PrimarySchoolCoursesView pView) {
		mPView=pView;
		mPView.setReciteCallBack(this);
	}
	/**
	 * mContentRecite is created in init by every constructor, so the check only matters if it is
	 * cleared elsewhere.
	 */
	public void destroyMusic() {
		if (mContentRecite!=null) {
			mContentRecite.destroyAndSaveRecord();
		}
	}
	@Override
	public void click() {
		removeView(mHelpReciteView);
		mContentRecite.loadData(mList);
		mContentRecite.setView(mPView);
		mContentRecite.setContentReciteCallbackListener(mContentHelpReciteCallback);
		mPView.mReciteBtn.setBackgroundResource(R.drawable.recite_btn_save);
		mContentRecite.destroyMusic();
		mContentRecite.record();
		LinearLayout.LayoutParams lParams=new LinearLayout.LayoutParams(
				ViewGroup.LayoutParams.WRAP_CONTENT,ViewGroup.LayoutParams.WRAP_CONTENT);
		addView(mContentRecite,lParams);
	}
	@Override
	public String mReciteString() {
		return "会背了";
	}
}
