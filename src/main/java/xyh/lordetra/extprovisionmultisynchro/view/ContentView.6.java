package xyh.lordetra.extprovisionmultisynchro.view;

import android.annotation.SuppressLint;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.media.MediaPlayer;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import java.util.ArrayList;
import java.util.List;
import xyh.lordetra.extprovisionmultisynchro.common.ContentRect;
import xyh.lordetra.extprovisionmultisynchro.common.ImageRect;
import xyh.lordetra.extprovisionmultisynchro.content.ContentUtil;
import xyh.lordetra.extprovisionmultisynchro.content.SectionInfo;
import xyh.lordetra.extprovisionmultisynchro.data.DataItem;

//自定义内容显示类
@SuppressLint({ "NewApi", "HandlerLeak", "WrongCall" })
public class ContentView extends LinearLayout {

	// Drawing origin shared by all instances. y returns to MARGINTOP after each pass.
	public static int MARGINLEFT = 10;
	public static int MARGINTOP = 38;

	private MediaPlayer mMediaPlayer;
	private long mCurrentTime = -1, mSentenceTime = -1;
	private boolean mSoundIsPlaying = false;
	private boolean mChangeRightViewSelect = true;

	private boolean mLeftSoundIsPlaying = false;
	public boolean mContentIsRead = false;

	private ScrollView temp = null;

	private Paint mPaint;

	public ArrayList<Integer> mContentHenghtList;
	public ArrayList<Integer> mDescriptionHeightList;
	private int mTextColor;
	public ArrayList<Integer> mDescriptionContentHeightList;

	private ArrayList<ArrayList<String>> mAllLinesTextList = new ArrayList<ArrayList<String>>();
	private ArrayList<ArrayList<RectF>> mAllLinesTextRectList = new ArrayList<ArrayList<RectF>>();

	// mTextHeight is the line step used for every line break and description measure.
	private int mTextSize = 26;
	private int mTextHeight = 45;

	private int mWidth = 0;

	// 右边视图类
	public class RightScrollView extends ScrollView {

		private ArrayList<ArrayList<ContentRect>> mAllContentRectList;
		private ArrayList<ContentRect> mContentRectList;
		private List<ImageRect> mReadRectList;
		private int mWordNum = 1;
		private int mSentenceNum = 1;
		private int yScroll = 0;
		private List<ContentRect> pinyinList = new ArrayList<ContentRect>();
		private boolean mHavePinyin = false;
		private List<DataItem> mList = new ArrayList<DataItem>();

		public class RightView extends View {

			private float x = MARGINLEFT;
			private float y = MARGINTOP;
			private String mPre = null;
			private float mPreLength = 0;
			private String mNextPre = null;
			private float mNextPreLength = 0;
			private String mNext = null;
			private float mNextLength = 0;
			private String temp = null;

			public boolean mAddRect = false;
			private int mDescriptionMaginBottom = 10;
			private SectionInfo mDrawContentInfo;
			private int mSignWidth = 0;
			private List<Bitmap> mReadBitmapList = new ArrayList<Bitmap>();
			private Bitmap mReadBitmap, mImageBitmap;
			private List<List<Long>> mAllTimeList = new ArrayList<List<Long>>();
			private List<Long> mTimeList = new ArrayList<Long>();
			private int mSelectSection = -1;
			private boolean mSectionRead = false;
			private float mViewHeight = 0;
			private ArrayList<SectionInfo> mDrawContentInfoList = new ArrayList<SectionInfo>();
			private ArrayList<SectionInfo> mChildDrawContentInfoList = new ArrayList<SectionInfo>();

			int mListNum = 0;
			private String mNnextString = null, mNnextQname = null, mPreString = null,
					mPpreString = null, mPpreQname = null, mPreQname = null,
					mNextString = null, mNextQname = null, mQnameString = null;
			private DataItem mItem = null;
			
			private boolean mChangePaint = false;
			
			private String mSoundSource = null;
			private String mQname = null;
			private int mReadSelect = 0;
			
			private int mListSize2Control = 0;
			
			private boolean mPinyinDrawControl = false;
		
			private boolean mContinsPinyin = false;
			
			boolean
			mLineDraw = false;
			
			private float mCenterLength = 0.0f;
		

			/**
			 * Lays out the three-level mList: sections, children, tokens. With mAddRect false it
			 * measures and records heights and position snapshots. With mAddRect true it draws and
			 * uses those snapshots to skip content above yScroll. controlDraw limits painting and
			 * snapshot recording.
			 */
			private void drawSimple(Canvas canvas, float d_size, float yIndent,
					float distance, boolean controlDraw) {
				// 赋空
				mNnextString = null;mNnextQname = null;mPreString = null;mPpreString = null;
				mPpreQname = null;mPreQname = null;mNextString = null;mNextQname = null;
				mQnameString = null;mItem = null;mChangePaint = false;mSoundSource = null;mQname = null;
				mReadSelect = 0;mAllLinesTextList = new ArrayList<ArrayList<String>>();
				mAllLinesTextRectList = new ArrayList<ArrayList<RectF>>();
				mListSize2Control = 0;mPinyinDrawControl = false;

				// Hands the height lists to ContentUtil only when its list is null or empty, so
				// the first populated set stays in place. The && binds tighter than the ||, so
				// mAddRect guards only the null-or-empty test together with the size check.
				if (mAddRect
						&& (ContentUtil.mContentHenghtList != null
								&& ContentUtil.mContentHenghtList.size() == 0 || ContentUtil.mContentHenghtList == null)) {

					ContentUtil.mContentHenghtList = mContentHenghtList;
					ContentUtil.mDescriptionHeightList = mDescriptionHeightList;
					ContentUtil.mDescriptionContentHeightList = mDescriptionContentHeightList;
				}

				// controlDraw 为绘制标志位
				if (mAddRect && !mContinsPinyin
						&& (!mSoundIsPlaying || mLeftSoundIsPlaying)
						&& !mContentIsRead && controlDraw && mAllContentRectList.size() != 0) {

					drawRectContent(canvas, yScroll);

					return;
				}

				// 遍历双层列表
				for (int i = 0; i < mList.size(); i++) {

					if (pinyinList != null && pinyinList.size() != 0) {
						pinyinList.clear();
					}
					mPaint.setColor(mTextColor);
					// 初始化
					mPre = null;
					mPreLength = 0;
					mNextPre = null;
					mNextPreLength = 0;
					mNext = null;
					mNextLength = 0;
					temp = null;
					mPinyinDrawControl = false;
					mSoundSource = null;
					mQname = null;

					// In the drawing pass, stop as soon as y is already past the recorded end of
					// section i.
					if (controlDraw && mAddRect && mDrawContentInfoList.size() > i&& y > mDrawContentInfoList.get(i).mHeight) {
						return;
					}
					// 跳回时恢复已记录的位置
					if (controlDraw && mAddRect && y < yScroll&& mDrawContentInfoList.size() > i && !mContentIsRead&& !mSoundIsPlaying&& mDrawContentInfoList.get(i).mHeight < yScroll) {

						mReadSelect = mDrawContentInfoList.get(i).mSoundNum;
						mWordNum = mDrawContentInfoList.get(i).mWordNum;
						mSentenceNum = mDrawContentInfoList.get(i).mSentenceNum;
						mListSize2Control = mDrawContentInfoList.get(i).mListNum;

						y = mDrawContentInfoList.get(i).mHeight;
					} else {
						// 记录描述内容高度之和

						int dSum = 0, hNum = 0;
						// 遍历子列表
						for (int j = 0; j < mList.get(i).mChildrem.size(); j++) {

							mPaint.setColor(mTextColor);
							mChangePaint = false;

							// In the measuring pass, the timing list of the previous child is
							// moved to mAllTimeList before a new one starts. The last one is
							// flushed after the loop.
							if (mTimeList.size() != 0 && !mAddRect) {
								mAllTimeList.add(mTimeList);// 存放每个子列表中的音频信息
								mTimeList = new ArrayList<Long>();
							}
							mQname = mList.get(i).mChildrem.get(j).mQName;
							// A content child starts a new line, except the very first child of
							// the first section. For a section's first child, distance marks where
							// the section height is measured from.
							if ("content".equals(mQname)
									&& (i != 0 || j != 0)) {// 判断为元素名为content时，换行
								y += mTextHeight;
								if (j == 0) {
									distance = y;
								}
							}
							// 考虑\n为独立子列表的情况
							if ("\n"
									.equals(mList.get(i).mChildrem.get(j).mValue)
									&& j == mList.get(i).mChildrem.size() - 1) {
								if (!mAddRect
										&& mContentRectList.size() != 0) {

									mAllContentRectList.add(mContentRectList);
									mContentRectList = new ArrayList<ContentRect>();
								}
								continue;
							} else {
								// 有音频时绘制朗读图标
								if (mList.get(i).mChildrem.get(j).mSound != null
										&& mQname != "description") {
									mSoundSource = mList.get(i).mChildrem
											.get(j).mSound;
									// mReadSelect indexes mReadRectList in the order the icons
									// were added, so it must advance once per sound child.
									if (mReadRectList.size() != 0 && mAddRect) {
										if (!mReadRectList.get(mReadSelect).mIsSelect) {
											mSectionRead = false;
											mSelectSection = -1;
											mPaint.setColor(mTextColor);

											mReadBitmap = mReadBitmapList
													.get(0);
										} else if (mReadRectList.get(mReadSelect).mIsSelect) {
											mSectionRead = true;
											mSelectSection = mReadSelect;
											if (mMediaPlayer != null) {
												// Selection is cleared once playback is within 500
												// ms of the end, e.g. at 11500 for a 12000 ms clip,
												// or when mChangeRightViewSelect is set. handler
												// message 0 reports the change.
												if (mCurrentTime >= (mMediaPlayer
														.getDuration() - 500)
														|| mChangeRightViewSelect) {
													mPaint.setColor(mTextColor);
													mReadRectList
															.get(mReadSelect).mIsSelect = false;

													handler.sendEmptyMessage(0);

												}
											} else {
												mPaint.setColor(mTextColor);
											}

											mReadBitmap = mReadBitmapList
													.get(1);

										}
									} else {
										mReadBitmap = mReadBitmapList.get(0);
									}

									if (controlDraw && !mContentIsRead) {
										canvas.drawBitmap(mReadBitmap, MARGINLEFT,
												y - mTextSize - 3, mPaint);
									}
									float mReadBitmapWidth = mReadBitmap
											.getWidth();
									float mReadBitmapHeight = mReadBitmap
											.getHeight();
									

									if (controlDraw) {
										addReadRect(MARGINLEFT, y - mTextSize - 3,
												mReadBitmapWidth,
												mReadBitmapHeight, mAddRect,
												mSoundSource, mQname,mReadBitmap);
									}
									
									x = MARGINLEFT + mReadBitmapWidth;

									mReadSelect++;
								} else {
									x = MARGINLEFT;

								}
								// Paragraph indent of two characters: 10 + 2 * 26 = 62.
								x = MARGINLEFT + 2 * mTextSize; // 段首缩进
								String q_name = mList.get(i).mChildrem.get(j).mQName;

								int cChloren_Num = mList.get(i).mChildrem.get(j).mChildrem
										.size();
								float cNum;
								if (mList.get(i).mChildrem.get(j).mChildrem
										.size() != 0) {

									cNum = 0;
									// 遍历第三层， 寻找字，词，描述等元素
									for (int k = 0; k < cChloren_Num; k++) {
										mNextString = null;mPreString = null;mPreQname = null;mNextQname = null;mNnextQname = null;mNnextString = null;
										mQnameString = mList.get(i).mChildrem.get(j).mChildrem.get(k).mQName;
										mItem = mList.get(i).mChildrem.get(j).mChildrem.get(k);

										if (mQnameString != null && ("pinyin".equals(mQnameString) || "center".equals(mQnameString)))
										{
											mPinyinDrawControl = true;
										}
										// 跳回时恢复已记录的位置

										if (mAddRect&& y < yScroll&& !mContentIsRead&& !mSoundIsPlaying&& !mPinyinDrawControl&& mListSize2Control >= 1&& mChildDrawContentInfoList.size() > mListSize2Control&& mChildDrawContentInfoList.get(mListSize2Control).mHeight < yScroll)
										{
											x = mChildDrawContentInfoList
													.get(mListSize2Control).mWidth;
											y = mChildDrawContentInfoList
													.get(mListSize2Control).mHeight;
											mReadSelect = mChildDrawContentInfoList
													.get(mListSize2Control).mSoundNum;
											mWordNum = mChildDrawContentInfoList
													.get(mListSize2Control).mWordNum;
											mSentenceNum = mChildDrawContentInfoList
													.get(mListSize2Control).mSentenceNum;
											mListSize2Control++;
											continue;
										}
										if (mQnameString != "text"&&mQnameString != "sentence"&&mQnameString != "word"&&mQnameString != "description"&&q_name != "description"&& mQnameString != "line"&& mQnameString != "center"&&mQnameString != "font") {

											// Neighbour tokens up to two either side, with spaces
											// removed. They stay null at the ends of the list, and
											// the newline checks below depend on that.
											int uChNum = mList
													.get(i).mChildrem
													.get(j).mChildrem
													.size();
											if (k < (uChNum - 1)) {

												mNextString = mList
														.get(i).mChildrem
														.get(j).mChildrem
														.get(k + 1).mValue;
												mNextQname = mList
														.get(i).mChildrem
														.get(j).mChildrem
														.get(k + 1).mQName;
												if (mNextString != null)
													mNextString = mNextString
															.replace(
																	" ",
																	"");

											}
											if (k < (uChNum - 2)) {
												mNnextQname = mList
														.get(i).mChildrem
														.get(j).mChildrem
														.get(k + 2).mQName;
												mNnextString = mList
														.get(i).mChildrem
														.get(j).mChildrem
														.get(k + 2).mValue;
												if (mNnextString != null)
													mNnextString = mNnextString
															.replace(
																	" ",
																	"");

											}

											if (k > 0) {
												mPreString = mList
														.get(i).mChildrem
														.get(j).mChildrem
														.get(k - 1).mValue;

												mPreQname = mList
														.get(i).mChildrem
														.get(j).mChildrem
														.get(k - 1).mQName;
												if (mPreString != null)
													mPreString = mPreString
															.replace(
																	" ",
																	"");
											}
											if (k > 1) {
												mPpreString = mList
														.get(i).mChildrem
														.get(j).mChildrem
														.get(k - 2).mValue;
												mPpreQname = mList
														.get(i).mChildrem
														.get(j).mChildrem
														.get(k - 2).mQName;
												if (mPpreString != null)
													mPpreString = mPpreString
															.replace(
																	" ",
																	"");
											}
											temp = mList.get(i).mChildrem
													.get(j).mChildrem
													.get(k).mValue;
											
											mItem = mList.get(i).mChildrem.get(j).mChildrem
											.get(k);

											// Each of the following newline cases treats the "\n"
											// token as a layout separator. It is not drawn, but it
											// still uses one section-info slot and one
											// mListSize2Control step, so the indices stay aligned.
											if (mPreString == null
													&& "\n"
															.equals(temp)
													&& k == 0) {
												if (!mAddRect
														&& controlDraw) {
													addSectionInfo(x, y,
															mReadSelect,mWordNum,mSentenceNum);
													mListNum++;
												}
												mListSize2Control++;
												continue;
											}
											if ("content".equals(q_name)
													&& "\n".equals(temp)
													&& k == (uChNum - 1)
													|| "content"
															.equals(q_name)
													&& "\n".equals(temp)
													&& k == (uChNum - 2)
													&& "".equals(mNextString)) {
												if (!mAddRect
														&& controlDraw) {
													addSectionInfo(x, y,
															mReadSelect,mWordNum,mSentenceNum);
													mListNum++;
												}
												mListSize2Control++;
												continue;
											}

											if ("text"
													.equals(mPreQname)
													&& "\n".equals(temp)
													&& !"\n"
															.equals(mPreString)
													&& ("text"
															.equals(mNnextQname)
															|| "sentence"
																	.equals(mNnextQname)
															|| "sentence"
																	.equals(mNextQname) || "sentence"
																.equals(mNextQname))
													|| mPpreString != null
													&& "text"
															.equals(mPpreQname)
													&& "".equals(mPreString)
													&& "\n".equals(temp)) {

												if (!mAddRect
														&& controlDraw) {
													addSectionInfo(x, y,
															mReadSelect,mWordNum,mSentenceNum);
													mListNum++;
												}
												mListSize2Control++;
												continue;

											}
											if (("sentence"
													.equals(mNextQname)
													|| "text"
															.equals(mNextQname)
													|| "description"
															.equals(mNextQname))

													&& "\n".equals(temp)) {
												if (!mAddRect
														&& controlDraw) {
													addSectionInfo(x, y,
															mReadSelect,mWordNum,mSentenceNum);
													mListNum++;
												}
												mListSize2Control++;
												continue;
											}
											if ("\n"
													.equals(mNextString)
													&& "\n".equals(temp)) {
												if (!mAddRect
														&& controlDraw) {
													addSectionInfo(x, y,
															mReadSelect,mWordNum,mSentenceNum);
													mListNum++;
												}
												mListSize2Control++;
												continue;
											}
											if ("".equals(mNextString)
													&& "\n".equals(mNnextString)
													&& !"sentence"
															.equals(mNnextQname)
													&& !"sentence"
															.equals(mPreQname)
													&& "\n".equals(temp)) {
												if (!mAddRect
														&& controlDraw) {
													addSectionInfo(x, y,
															mReadSelect,mWordNum,mSentenceNum);
													mListNum++;
												}
												mListSize2Control++;
												continue;
											}

											if (mNextString != null
													&& mNextString
															.equals("")
													&& "\n".equals(temp)
													&& mNnextQname != null
													&& (mNnextQname
															.equals("sentence")
															|| mNnextQname
																	.equals("text") || mNnextQname
																.equals("description"))) {
												if (!mAddRect
														&& controlDraw) {
													addSectionInfo(x, y,
															mReadSelect,mWordNum,mSentenceNum);
													mListNum++;
												}
												mListSize2Control++;
												continue;
											}

											// Any token not consumed as a separator is drawn as
											// ordinary text.
											doDraw(temp, canvas,mChangePaint,mItem,
													false, mAddRect,
													controlDraw);

										} else if (mQnameString == "word") {

											mWordListErgodic(canvas,
													mList.get(i).mChildrem
															.get(j).mChildrem
															.get(k), true,
													mAddRect,mLineDraw,mChangePaint);

											drawSignBitmap(canvas,mImageBitmap,
													mWordNum, "word",
													mAddRect,mLineDraw);
											mWordNum++;
										} else if (mQnameString == "sentence") {
											if (controlDraw) {
												drawSignBitmap(
														canvas,
														mImageBitmap,
														mSentenceNum,
														mQnameString,
														mAddRect,false);
												mSentenceNum++;
											} else {
												x = x + mSignWidth
														+ MARGINLEFT;
											}
										} else if (mQnameString != "description"&& q_name != "description") {
											if (mQnameString.equals("line")) {
												DataItem item=mList.get(i).mChildrem.get(j).mChildrem
												.get(k);
												
												// mLineDraw is true only while the line element is
												// traversed, so the next word is not drawn as a
												// line.
												mLineDraw = true;
												
												mLineListErgodic(canvas,item, true,mAddRect,mLineDraw,mChangePaint);
												mLineDraw = false;

											}else if(mQnameString.equals("center")){
												DataItem item=mList.get(i).mChildrem.get(j).mChildrem
												.get(k);
												
												// Centering takes two passes: the first, not drawn,
												// only sums the width into mCenterLength. E.g.
												// mWidth 720 and length 300 gives x = 210.
												mCenterLength = 0.0f;
												mListErgodic(canvas,item, false,mAddRect,false,mChangePaint);
												x = (mWidth-mCenterLength)/2;

												mListErgodic(canvas,item, true,mAddRect, false,mChangePaint);

											}else if(mQnameString.equals("font")){
												DataItem item=mList.get(i).mChildrem.get(j).mChildrem
												.get(k);
												mListErgodic(canvas,item, true,mAddRect, false,mChangePaint);

											}

										} else {

											temp = null;
											
											if(mQnameString == "description"){
												
												int textLength = mList.get(i).mChildrem
												.get(j).mChildrem.get(k).mChildrem.size();
												
												if(textLength>0){
													for(int n = 0; n < mList.get(i).mChildrem
															.get(j).mChildrem.get(k).mChildrem.size();n++){
														
														temp = mList.get(i).mChildrem
														.get(j).mChildrem.get(k).mChildrem.get(n).mValue;
														
														if(temp != null){
															temp = temp.replace("\n", "");
															
															if(!"".equals(temp)){
																// A description is measured without moving the main
																// flow. doDrawDescription advances y, the difference
																// plus one line goes to cNum, and y is put back.
																// E.g. y 100 to 190 adds 90 + 45 = 135.
																float currentVale=y;
																doDrawDescription(temp, canvas, false);
																cNum += y-currentVale+mTextHeight;
																y=currentVale;
															}
														}
														
													}
													
													temp=null;
												}else{
													temp = mList.get(i).mChildrem
													.get(j).mChildrem.get(k).mValue;
												}
												

											}else{
												temp = mList.get(i).mChildrem
												.get(j).mChildrem.get(k).mValue;
												
												String atemp=mList.get(i).mChildrem
												.get(j).mValue;
												
												// A non-empty token followed by another non-empty
												// token is skipped. The next token then prepends it,
												// so the pair is drawn once as one string.
												if(!"".equals(temp)&&!"\n".equals(temp)&&k<mList.get(i).mChildrem
														.get(j).mChildrem.size()-1){
													
													String key=mList.get(i).mChildrem
													.get(j).mChildrem.get(k+1).mValue.replace("\n", "");
													
													if(key!=null &&!"".equals(key)){
														continue;
													}
												}
												if(!"".equals(temp)&&!"\n".equals(temp)&&k>0){
													
													String key=mList.get(i).mChildrem
													.get(j).mChildrem.get(k-1).mValue.replace("\n", "");
													
													if(key!=null &&!"".equals(key)){
														temp=key+temp;
													}
												}
												
												// hNum is per section, so the parent child's own
												// value is joined to at most one token per section:
												// before it when the token has text, after it
												// otherwise.
												if(atemp!=null&&hNum==0){

													if(temp!=null&&!"".equals(temp)&&!"\n".equals(temp)){
														temp=mList.get(i).mChildrem
														.get(j).mValue+temp;
														atemp=null;
														hNum=1;
													}
													if(atemp!=null&&hNum==0){
														temp=temp+atemp;
														hNum=1;
													}
													
												}
											}
											

											if (temp != null) {
												temp = temp.replace("\n",
														"");

												if (!"".equals(temp)) {
													float currentVale=y;
													doDrawDescription(temp, canvas, false);
													
													// Description heights go into cNum, which is
													// recorded per child. Other text goes into d_size,
													// which is recorded per section.
													if(mQnameString == "description"){
														cNum += y-currentVale+mTextHeight;
													}else{
														d_size += y-currentVale+mTextHeight;
													}
													
													y=currentVale;
												}
											}

										}
										if (!mAddRect
												&& controlDraw) {
											addSectionInfo(x, y,
													mReadSelect,mWordNum,mSentenceNum);

											mListNum++;
										}
										mListSize2Control++;
										
									}
								} else {
									// 无子元素的描述直接绘制
									if (mList.get(i).mChildrem.get(j).mChildrem					.size() == 0
											&& q_name != null
											&& q_name.equals("description")) {

										temp = mList.get(i).mChildrem.get(j).mValue;

										if (temp != null) {
											temp = temp.replace("\n", "");

											if (!"".equals(temp)) {
												float vValue = y;

												doDrawDescription(temp, canvas, false);

												d_size += y - vValue + mTextHeight;

												y = vValue;
											}
										}
									}
									// With no grandchildren there is no description height to
									// record for this child.
									cNum = 0;
								}

								mSentenceTime = -1;

								// Closing a content child moves to the next line and closes its
								// rect group, so each content line keeps its own list.
								if ("content".equals(mQname)) {
									y += mTextHeight;

									if (!mAddRect
											&& mContentRectList.size() != 0) {

										mAllContentRectList
												.add(mContentRectList);
										mContentRectList = new ArrayList<ContentRect>();
									}

								}

								// Only children that produced description height get an entry, so
								// mDescriptionContentHeightList need not have one entry per child.
								if (!mAddRect && cNum != 0) {
									mDescriptionContentHeightList.add((int) cNum);

									dSum = (int) (dSum + cNum);
								}

							}

						}

						// Section height, e.g. distance 38, y 218, dSum 135, d_size 0: 218 - 38 +
						// 135 + 0 + 10 = 325. A measuring run with pinyin and no drawing adds two
						// lines (90).
						if (!mAddRect ){

							if(mHavePinyin && !controlDraw){
								y+=mTextHeight*2;
							}
							
								mContentHenghtList.add((int) (y - distance
										+ dSum + d_size + mDescriptionMaginBottom));
								mDescriptionHeightList.add((int) d_size);
								// d_size is reused across sections, so it must restart at zero.
								d_size = 0;
								
						}
						// One snapshot per section, in list order, which the jump-back at the top
						// of the loop reads by index i.
						if ( !mAddRect && controlDraw) {
							mDrawContentInfo = new SectionInfo();
							mDrawContentInfo.mHeight = y;
							mDrawContentInfo.mWidth = x;
							mDrawContentInfo.mListNum = mListNum;
							mDrawContentInfo.mSoundNum = mReadSelect;
							mDrawContentInfo.mWordNum = mWordNum;
							mDrawContentInfo.mSentenceNum = mSentenceNum;
							mDrawContentInfoList.add(mDrawContentInfo);
						}
					}
				}
				if (mTimeList.size() != 0 && !mAddRect) {
					mAllTimeList.add(mTimeList);// 存放每个子列表中的音频信息
					mTimeList = new ArrayList<Long>();
				}

				// The final y is the full content height. y goes back to MARGINTOP so the next
				// pass starts at the top, while x keeps its last value.
				mViewHeight = y;
				y = MARGINTOP;

			}

		}

	}

}
