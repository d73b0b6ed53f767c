package xyh.lordetra.extprovisionmultisynchro.view;

import android.annotation.SuppressLint;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.NinePatch;
import android.graphics.Paint;
import android.graphics.PaintFlagsDrawFilter;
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

@SuppressLint({ "NewApi", "HandlerLeak", "WrongCall" })
public class ContentView extends LinearLayout {
	// Starting x and y of every draw. Both are public and static, so they are shared by all
	// instances.
	public static int MARGINLEFT = 10;
	public static int MARGINTOP = 38;
	private int mTextColor;
	private MediaPlayer mMediaPlayer;
	private boolean mSoundIsPlaying = false;
	private Paint mPaint;
	private long mCurrentTime = -1;
	private int mTextHeight = 45;
	// One height per item of mList, indexed by section.
	public ArrayList<Integer> mContentHenghtList;
	private ArrayList<ContentRect> mLineTextList;
	private ArrayList<ArrayList<String>> mAllLinesTextList = new ArrayList<ArrayList<String>>();
	private ArrayList<ArrayList<RectF>> mAllLinesTextRectList = new ArrayList<ArrayList<RectF>>();
	private ScrollView temp = null;
	private int mTextSize = 26;
	private int mWidth = 0;
	public boolean mContentIsRead = false;
	private boolean mChangeRightViewSelect = true;
	public boolean mComplex = false;
	public boolean mSimple = true;
	public ArrayList<Integer> mDescriptionHeightList;
	public ArrayList<Integer> mDescriptionContentHeightList;

	// Scroll container for the item list. It holds the rects and counters that RightView fills
	// while drawing.
	public class RightScrollView extends ScrollView {
		private List<DataItem> mList = new ArrayList<DataItem>();
		private int mWordNum = 1;
		private int mSentenceNum = 1;
		private ArrayList<ContentRect> mContentRectList;
		private ArrayList<ArrayList<ContentRect>> mAllContentRectList;
		private List<ImageRect> mReadRectList;
		private int yScroll = 0;
		private int mContentMarginTop = 20;
		// 这里控制整个页面条目之间的间隙
		private int mContentExpend = 40;

		/**
		 * Draws the item list onto a canvas. The first draw lays out and records positions, and
		 * later draws replay those records.
		 */
		public class RightView extends View {
			private int parentWidth = 0;
			private float x = MARGINLEFT;
			private float y = MARGINTOP;
			private Bitmap mImageBitmap; // 存储有关符号的图片资源
			private SectionInfo mDrawContentInfo;
			private String mPre = null;
			private float mPreLength = 0;
			private String mNextPre = null;
			private float mNextPreLength = 0;
			private String mNext = null;
			private float mNextLength = 0;
			private String temp = null;
			private Bitmap mBackBitmap; // 存储背景
			private NinePatch mNinePatch;
			private Bitmap mReadBitmap;
			public boolean mAddRect = false;
			private Paint mBackPaint;
			private Bitmap mDescriptionBitmap;// 与背景颜色相对的description背景资源
			private int mDescriptionMaginLeft = 50;// description的位置及边距
			private int mDescriptionMaginRight = 30;
			private int mDescriptionMaginBottom = 10;
			private RectF mDecriptionNinePatchRectF;
			private ArrayList<Bitmap> mBackDrawableSaveList = new ArrayList<Bitmap>();
			private ArrayList<RectF> mDecriptionNinePatchRectFList = new ArrayList<RectF>();
			private ArrayList<Bitmap> mDescriptionDrawableList = new ArrayList<Bitmap>();
			private List<Bitmap> mReadBitmapList = new ArrayList<Bitmap>();
			private List<List<Long>> mAllTimeList = new ArrayList<List<Long>>();
			private List<Long> mTimeList = new ArrayList<Long>();
			private int mSelectSection = -1;
			private boolean mSectionRead = false;
			private float mViewHeight = 0;// 控件的总高
			private ArrayList<SectionInfo> mDrawContentInfoList = new ArrayList<SectionInfo>();
			private ArrayList<SectionInfo> mChildDrawContentInfoList = new ArrayList<SectionInfo>();
			int mListNum = 0;
			private String mNnextString = null;
			private String mNnextQname = null;
			private String mPreString = null;
			private String mPpreString = null;
			private String mPpreQname = null;
			private String mPreQname = null;
			private String mNextString = null;
			private String mNextQname = null;
			private String mQnameString = null;
			private DataItem mItem = null;
			private boolean mChangePaint = false;
			private String mSoundSource = null;
			private String mQname = null;
			private int mReadSelect = 0;
			private int mListSize2Control = 0;
			private boolean mPinyinDrawControl = false;
			boolean mLineDraw = false;
			private float mCenterLength = 0;

			/**
			 * Draws the sections of mList. Without mComplex every section goes through drawSimple.
			 * With mComplex, each section gets an alternating nine-patch background, read icons,
			 * text and description blocks.
			 */
			private void contentDraw(Canvas canvas) {
				x = MARGINLEFT;
				y = MARGINTOP;
				mSentenceNum = 1;
				mWordNum = 1;
				float mY = y;
				mLineTextList = new ArrayList<ContentRect>();
				// Turns on anti-aliasing and bitmap filtering for everything drawn below.
				canvas.setDrawFilter(new PaintFlagsDrawFilter(0,
						Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG));
				// 这一部分用来添加不带背景的段
				if (mSimple && !mComplex) {
					drawSimple(canvas, 0, 0, mY, true);
				} else if (mComplex) {
					// 这一部分用来添加带背景的段
					if (!mAddRect) {
						// 首次进入时，若已有与列表等长的段高度记录则直接使用，否则通过drawSimple计算
						if (ContentUtil.mContentHenghtList == null
								|| ContentUtil.mContentHenghtList.size() != mList
										.size()) {
							drawSimple(canvas, 0, 0, mY, false);
						} else {
							mContentHenghtList = ContentUtil.mContentHenghtList;
							mDescriptionHeightList = ContentUtil.mDescriptionHeightList;
							mDescriptionContentHeightList = ContentUtil.mDescriptionContentHeightList;
						}
					}
					// All per-draw state is reset here so the previous draw's counters and
					// neighbour strings cannot leak into this one.
					mChangePaint = false;
					mReadSelect = 0;
					mSentenceNum = 1;
					mWordNum = 1;
					mViewHeight = 0;
					mAllLinesTextList = new ArrayList<ArrayList<String>>();
					mAllLinesTextRectList = new ArrayList<ArrayList<RectF>>();
					mListSize2Control = 0;
					mNextString = null;
					mNnextString = null;
					mNnextQname = null;
					mPreString = null;
					mPreQname = null;
					mNextQname = null;
					mPpreString = null;
					mPpreQname = null;
					mQnameString = null;
					mItem = null;
					mSoundSource = null;
					mQname = null;
					mPinyinDrawControl = false;

					int m = 0;
					int m2 = 0;
					for (int j = 0; j < mList.size(); j++) {
						mBackPaint.setColor(Color.BLACK);
						mPaint.setColor(mTextColor);
						mPre = null;
						mPreLength = 0;
						mNextPre = null;
						mNextPreLength = 0;
						mNext = null;
						mNextLength = 0;
						mPinyinDrawControl = false;
						mSoundSource = null;
						// 已排版过时，借助记录的段信息结束描画或跳过滚动位置以上的段
						if (mAddRect && mDrawContentInfoList.size() > j
								&& y > mDrawContentInfoList.get(j).mHeight) {
							return;
						} else if (mAddRect && y < yScroll && !mContentIsRead
								&& !mSoundIsPlaying
								&& mDrawContentInfoList.size() > j
								&& mDrawContentInfoList.get(j).mHeight < yScroll) {
							mReadSelect = mDrawContentInfoList.get(j).mSoundNum;
							mWordNum = mDrawContentInfoList.get(j).mWordNum;
							mSentenceNum = mDrawContentInfoList.get(j).mSentenceNum;
							mListSize2Control = mDrawContentInfoList.get(j).mListNum;
							y = mDrawContentInfoList.get(j).mHeight;
							// m follows the restored y, so the next background starts where the
							// skipped section ended.
							m = (int) y;
						} else {
							// mBackBitmap is cleared after every section, so each section draws
							// its background once. Even and odd sections alternate between the
							// first two saved drawables, so the list needs at least two entries.
							if (mBackBitmap == null) {
								// ----栏目背景变色----
								if (j % 2 == 0) {
									mBackBitmap = mBackDrawableSaveList.get(0);
								} else {
									mBackBitmap = mBackDrawableSaveList.get(1);
								}
								// For a content height of 200, the rect covers 200 + 40 + 10 = 250
								// px from m. The extra 20 px of mContentMarginTop added when m
								// advances leaves the gap between sections.
								RectF rectF = new RectF(
										0,
										m,
										parentWidth,
										m
												+ mContentHenghtList.get(j)
												+ mContentExpend
												+ mDescriptionMaginBottom);
								mNinePatch = new NinePatch(mBackBitmap,
										mBackBitmap.getNinePatchChunk(), null);
								mNinePatch.draw(canvas, rectF);
							}
							x = MARGINLEFT;
							mDecriptionNinePatchRectF = null;
							int descriptionJoined = 0;
							for (int kk = 0; kk < mList.get(j).mChildrem
									.size(); kk++) {
								mPaint.setColor(mTextColor);
								// On the first pass, the times collected so far are stored as one
								// group before the next child starts a new list.
								if (mTimeList.size() != 0 && !mAddRect) {
									mAllTimeList.add(mTimeList);
									mTimeList = new ArrayList<Long>();
								}
								mQname = mList.get(j).mChildrem.get(kk).mQName;
								if ("content".equals(mQname)) {
									// 除第一段外，每段之前先换行
									if (j != 0 || kk != 0) {
										y += mTextHeight;
									}
								}
								// A trailing "\n" child ends the paragraph. On the first pass, its
								// collected text rects are stored as one group and a new list is
								// started.
								if ("\n".equals(mList.get(j).mChildrem.get(kk).mValue)
										&& kk == mList.get(j).mChildrem.size() - 1) {
									if (!mAddRect
											&& !(mContentRectList.size() == 0)) {
										// 非沉浸模式下，将本段的文字区域列表存入总列表
										mAllContentRectList.add(mContentRectList);
										mContentRectList = new ArrayList<ContentRect>();
									}
								} else {
									if (mList.get(j).mChildrem.get(kk).mSound != null) {
										mSoundSource = mList.get(j).mChildrem.get(kk).mSound;
										if (mReadRectList.size() >= mReadSelect
												&& mAddRect) {
											if (mReadRectList.get(
													mReadSelect).mIsSelect) {
												mSectionRead = true;
												int m3 = -1;
												// m3 starts at -1, so the first "content" read rect
												// up to mReadSelect yields section 0.
												for (int i = 0; i < mReadSelect + 1; i++) {
													if ("content"
															.equals(mReadRectList
																	.get(i).mQname)) {
														m3++;
													}
												}
												mSelectSection = m3;
												// The selection is kept while more than 500 ms of
												// playback remain and mChangeRightViewSelect is
												// false. Otherwise it is cleared and handler message
												// 0 is sent.
												if (mMediaPlayer != null
														&& mCurrentTime < mMediaPlayer
																.getDuration() - 500
														&& !mChangeRightViewSelect) {
												} else {
													mPaint.setColor(mTextColor);
													mReadRectList.get(
															mReadSelect).mIsSelect = false;
													handler.sendEmptyMessage(0);
												}
												mChangePaint = true;
												// Index 1 of mReadBitmapList is the selected read
												// icon and index 0 the normal one.
												mReadBitmap = mReadBitmapList
														.get(1);
											} else if (!mReadRectList.get(
													mReadSelect).mIsSelect) {
												mSectionRead = false;
												mSelectSection = -1;
												mPaint.setColor(mTextColor);
												mReadBitmap = mReadBitmapList
														.get(0);
											}
										} else {
											mReadBitmap = mReadBitmapList
													.get(0);
										}
										if (!mContentIsRead) {
											// The icon sits mTextSize + 3 px above y. The same
											// rectangle is passed to addReadRect.
											canvas.drawBitmap(mReadBitmap,
													MARGINLEFT, y- mTextSize- 3f, null);
										}
										float width = mReadBitmap.getWidth();
										float height = mReadBitmap.getHeight();
										addReadRect(MARGINLEFT, y - mTextSize
												- 3f, width, height, mAddRect,
												mSoundSource, mQname,
												mReadBitmap);
										x = MARGINLEFT + width;
										mReadSelect++;
									} else {
										x = MARGINLEFT;
									}
									// This assignment replaces the x set just above. Text
									// therefore always starts at MARGINLEFT + 2 * mTextSize, which
									// is 62 with the defaults, whatever the icon width.
									x = MARGINLEFT + 2 * mTextSize;
									String mQName = mList.get(j).mChildrem
											.get(kk).mQName;
									int size = mList.get(j).mChildrem.get(kk).mChildrem
											.size();
									if (size != 0) {
										int description = 0;
										for (int k = 0; k < size; k++) {
											mNextString = null;
											mPreString = null;
											mPreQname = null;
											mNextQname = null;
											mNnextQname = null;
											mNnextString = null;
											mQnameString = mList.get(j).mChildrem
													.get(kk).mChildrem.get(k).mQName;
											temp = null;
											if (mQnameString != null
													&& ("pinyin"
															.equals(mQnameString) || "center"
															.equals(mQnameString))) {
												mPinyinDrawControl = true;
											}
											// Skips a child lying wholly above yScroll on later
											// passes by restoring the x, y and counters recorded
											// for it in the first pass. This only works while
											// mListSize2Control matches the index that child had
											// when it was recorded. Once a pinyin or center child
											// has set mPinyinDrawControl, skipping stays off until
											// the next section resets it.
											if (mAddRect
													&& y < yScroll
													&& !mContentIsRead
													&& !mSoundIsPlaying
													&& !mPinyinDrawControl
													&& mListSize2Control >= 1
													&& mChildDrawContentInfoList
															.size() > mListSize2Control
													&& mChildDrawContentInfoList
															.get(mListSize2Control).mHeight < yScroll) {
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
												if ("description"
														.equals(mQnameString)
														|| "description"
																.equals(mQName)) {
													descriptionJoined = 1;
												}
												continue;
											}
											if (mQnameString != "text"
													&& mQnameString != "sentence"
													&& mQnameString != "word"
													&& mQnameString != "description"
													&& mQName != "description"
													&& mQnameString != "line"
													&& mQnameString != "center"
													&& mQnameString != "font") {
												temp = mList.get(j).mChildrem
														.get(kk).mChildrem
														.get(k).mValue;
												if (k < size - 1) {
													mNextString = mList
															.get(j).mChildrem
															.get(kk).mChildrem
															.get(k + 1).mValue;
													mNextQname = mList.get(j).mChildrem
															.get(kk).mChildrem
															.get(k + 1).mQName;
													if (mNextString != null) {
														mNextString = mNextString
																.replace(" ",
																		"");
													}
												}
												if (k < size - 2) {
													mNnextQname = mList.get(j).mChildrem
															.get(kk).mChildrem
															.get(k + 2).mQName;
													mNnextString = mList
															.get(j).mChildrem
															.get(kk).mChildrem
															.get(k + 2).mValue;
													if (mNnextString != null) {
														mNnextString = mNnextString
																.replace(" ",
																		"");
													}
												}
												if (k > 0) {
													mPreString = mList.get(j).mChildrem
															.get(kk).mChildrem
															.get(k - 1).mValue;
													mPreQname = mList.get(j).mChildrem
															.get(kk).mChildrem
															.get(k - 1).mQName;
													if (mPreString != null) {
														mPreString = mPreString
																.replace(" ",
																		"");
													}
												}
												if (k > 1) {
													mPpreQname = mList.get(j).mChildrem
															.get(kk).mChildrem
															.get(k - 2).mQName;
													mPpreString = mList
															.get(j).mChildrem
															.get(kk).mChildrem
															.get(k - 2).mValue;
													if (mPpreString != null) {
														mPpreString = mPpreString
																.replace(" ",
																		"");
													}
												}

												// A bare "\n" child is not drawn, but each of these
												// branches still records a SectionInfo on the first
												// pass and advances mListSize2Control. That keeps
												// the indices into mChildDrawContentInfoList in step
												// with the children that are drawn.
												if (mPreString == null
														&& "\n".equals(temp)
														&& k == 0) {
													if (!mAddRect) {
														addSectionInfo(x, y,
																mReadSelect,
																mWordNum,
																mSentenceNum);
														mListNum++;
													}
													mListSize2Control++;
													continue;
												} else if (("content"
														.equals(mQName)
														&& "\n".equals(temp) && k == size - 1)
														|| ("content"
																.equals(mQName)
																&& "\n".equals(temp)
																&& k == size - 2 && ""
																.equals(mNextString))) {
													if (!mAddRect) {
														addSectionInfo(x, y,
																mReadSelect,
																mWordNum,
																mSentenceNum);
														mListNum++;
													}
													mListSize2Control++;
													continue;
												} else if (("text".equals(mPreQname)
														&& "\n".equals(temp)
														&& !"\n".equals(mPreString) && ("text"
														.equals(mNnextQname)
														|| "sentence"
																.equals(mNnextQname)
														|| "sentence"
																.equals(mNextQname) || "sentence"
															.equals(mNextQname)))
														|| (mPpreString != null
																&& "text"
																		.equals(mPpreQname)
																&& "".equals(mPreString) && "\n"
																	.equals(temp))) {
													if (!mAddRect) {
														addSectionInfo(x, y,
																mReadSelect,
																mWordNum,
																mSentenceNum);
														mListNum++;
													}
													mListSize2Control++;
													continue;
												} else if (mNextQname != null
														&& "\n".equals(temp) && (mNextQname
														.equals("sentence") || mNextQname
														.equals("text"))) {
													if (!mAddRect) {
														addSectionInfo(x, y,
																mReadSelect,
																mWordNum,
																mSentenceNum);
														mListNum++;
													}
													mListSize2Control++;
													continue;
												} else if ("\n".equals(mNextString)
														&& "\n".equals(temp)) {
													if (!mAddRect) {
														addSectionInfo(x, y,
																mReadSelect,
																mWordNum,
																mSentenceNum);
														mListNum++;
													}
													mListSize2Control++;
													continue;
												} else if (mNextString != null
														&& mNextString
																.equals("")
														&& "\n".equals(mNnextString)
														&& "\n".equals(temp)
														&& !"sentence"
																.equals(mNnextQname)
														&& !"sentence"
																.equals(mPreQname)) {
													if (!mAddRect) {
														addSectionInfo(x, y,
																mReadSelect,
																mWordNum,
																mSentenceNum);
														mListNum++;
													}
													mListSize2Control++;
													continue;
												} else if (mNextString != null
														&& mNextString
																.equals("")
														&& "\n".equals(temp)
														&& mNnextQname != null
														&& (mNnextQname
																.equals("sentence") || mNnextQname
																.equals("text"))) {
													if (!mAddRect) {
														addSectionInfo(x, y,
																mReadSelect,
																mWordNum,
																mSentenceNum);
														mListNum++;
													}
													mListSize2Control++;
													continue;
												}
												mItem = mList.get(j).mChildrem
														.get(kk).mChildrem
														.get(k);
												doDraw(temp, canvas,
														mChangePaint, mItem,
														false, mAddRect, true);
											} else if (mQnameString == "word") {
												mWordListErgodic(canvas,
														mList.get(j).mChildrem
																.get(kk).mChildrem
																.get(k), true,
														mAddRect, mLineDraw,
														mChangePaint);
												drawSignBitmap(canvas,
														mImageBitmap,
														mWordNum, "word",
														mAddRect, mLineDraw);
												// Word and sentence counters number the sign bitmaps
												// and continue across sections.
												mWordNum++;
											} else if (mQName != "description"
													&& mQnameString != "description") {
												if (mQnameString == "sentence") {
													drawSignBitmap(canvas,
															mImageBitmap,
															mSentenceNum,
															mQnameString,
															mAddRect, false);
													mSentenceNum++;
												} else if (mQnameString
														.equals("line")) {
													DataItem tempItem = mList
															.get(j).mChildrem
															.get(kk).mChildrem
															.get(k);
													// mLineDraw is true only while a line child is
													// traversed.
													mLineDraw = true;
													mLineListErgodic(canvas,
															tempItem, true,
															mAddRect, mLineDraw,
															mChangePaint);
													mLineDraw=false;
												}else if (mQnameString
														.equals("center")) {
													DataItem tempItem = mList
															.get(j).mChildrem
															.get(kk).mChildrem
															.get(k);
													// Centering is done in two passes. The first
													// traversal only measures into mCenterLength, then x
													// is set from the result. For example, mWidth 600
													// and a length of 200 give x = 200.
													mCenterLength=0;
													mListErgodic(canvas, tempItem, false, mAddRect,false, mChangePaint);
													x=(mWidth-mCenterLength)/2;
													mListErgodic(canvas, tempItem, true, mAddRect,false, mChangePaint);
												}else if (mQnameString
														.equals("font")) {
													mListErgodic(
															canvas,
															mList.get(j).mChildrem
																	.get(kk).mChildrem
																	.get(k),
															true, mAddRect, false,mChangePaint);
												}
											} else {
												if (mDescriptionBitmap == null) {
													// ----栏目背景变色----
													if (j % 2 == 0) {
														mDescriptionBitmap = mDescriptionDrawableList
																.get(0);
													} else {
														mDescriptionBitmap = mDescriptionDrawableList
																.get(1);
													}
												}
												if (mQnameString == "description") {
													if (mList.get(j).mChildrem
															.get(kk).mChildrem
															.get(k).mSound != null) {
														mSoundSource = mList
																.get(j).mChildrem
																.get(kk).mChildrem
																.get(k).mSound;
														if (mReadRectList
																.size() >= mReadSelect
																&& mAddRect) {
															if (mReadRectList
																	.get(mReadSelect).mIsSelect) {
																mSectionRead = true;
																int m4 = -1;
																// Same count as for the section icons: the first
																// "content" read rect gives 0.
																for (int i = 0; i < mReadSelect + 1; i++) {
																	if ("content"
																			.equals(mReadRectList
																					.get(i).mQname)) {
																		m4++;
																	}
																}
																mSelectSection = m4;
																// Same 500 ms rule as for the section icons.
																if (mMediaPlayer != null
																		&& mCurrentTime < mMediaPlayer
																				.getDuration() - 500
																		&& !mChangeRightViewSelect) {
																} else {
																	mPaint.setColor(mTextColor);
																	mReadRectList
																			.get(mReadSelect).mIsSelect = false;
																	handler.sendEmptyMessage(0);
																}
																mChangePaint = true;
																mReadBitmap = mReadBitmapList
																		.get(1);
															} else if (!mReadRectList
																	.get(mReadSelect).mIsSelect) {
																mSectionRead = false;
																mSelectSection = -1;
																mPaint.setColor(mTextColor);
																mReadBitmap = mReadBitmapList
																		.get(0);
															}
														} else {
															mReadBitmap = mReadBitmapList
																	.get(0);
														}
														if (!mContentIsRead) {
															canvas.drawBitmap(
																	mReadBitmap,
																	MARGINLEFT, y
																			- mTextSize
																			- 3f,
																	null);
														}
														float width = mReadBitmap
																.getWidth();
														float height = mReadBitmap
																.getHeight();
														addReadRect(
																MARGINLEFT,
																y - mTextSize
																		- 3f,
																width, height,
																mAddRect,
																mSoundSource,
																mList.get(j).mChildrem
																		.get(kk).mChildrem
																		.get(k).mQName,
																mReadBitmap);
														x = MARGINLEFT + width;
														mReadSelect++;
													}
													// m2 indexes mDescriptionContentHeightList across
													// all sections and is never reset per section. The
													// size check stops drawing once the heights run out.
													if (mDescriptionBitmap != null
															&& m2 < mDescriptionContentHeightList
																	.size()) {
														// ----描述背景变色----
														mDecriptionNinePatchRectF = new RectF(
																mDescriptionMaginLeft,
																y,
																parentWidth
																		- mDescriptionMaginRight,
																y
																		+ mDescriptionContentHeightList
																				.get(m2)
																		+ mDescriptionMaginBottom);
														m2++;
														mNinePatch = new NinePatch(
																mDescriptionBitmap,
																mDescriptionBitmap
																		.getNinePatchChunk(),
																null);
														mNinePatch.draw(
																canvas,
																mDecriptionNinePatchRectF);
														mDecriptionNinePatchRectF = null;
													}
												}
												// The whole-block description background is drawn
												// once per child group, before its first line. On
												// later passes the rectangle recorded for section j
												// is reused instead of a new one.
												if (description == 0
														&& mDescriptionBitmap != null
														&& mQName == "description") {
													if (mAddRect) {
														mDecriptionNinePatchRectF = mDecriptionNinePatchRectFList
																.get(j);
													}
													if (mDecriptionNinePatchRectF == null) {
														mDecriptionNinePatchRectF = new RectF(
																mDescriptionMaginLeft,
																y,
																parentWidth
																		- mDescriptionMaginRight,
																y
																		+ mDescriptionHeightList
																				.get(j)
																		+ mDescriptionMaginBottom);
													}
													mNinePatch = new NinePatch(
															mDescriptionBitmap,
															mDescriptionBitmap
																	.getNinePatchChunk(),
															null);
													mNinePatch.draw(canvas,
															mDecriptionNinePatchRectF);
												}
												temp = null;
												if (mQnameString == "description") {
													if (mList.get(j).mChildrem
															.get(kk).mChildrem
															.get(k).mChildrem
															.size() > 0) {
														for (int kl = 0; kl < mList
																.get(j).mChildrem
																.get(kk).mChildrem
																.get(k).mChildrem
																.size(); kl++) {
															temp = mList.get(j).mChildrem
																	.get(kk).mChildrem
																	.get(k).mChildrem
																	.get(kl).mValue;
															if (temp != null) {
																temp = temp
																		.replace(
																				"\n",
																				"");
																// A value that is empty after removing newlines does
																// not advance y and draws nothing.
																if (!("".equals(temp))) {
																	y += mTextHeight;
																	doDrawDescription(
																			temp,
																			canvas,
																			true);
																	x = MARGINLEFT;
																	description++;
																}
															}
														}
														temp = null;
													} else {
														temp = mList.get(j).mChildrem
																.get(kk).mChildrem
																.get(k).mValue;
														if (temp != null) {
															temp = temp
																	.replace(
																			"\n",
																			"");
															if (!("".equals(temp))) {
																y += mTextHeight;
																doDrawDescription(
																		temp,
																		canvas,
																		true);
																x = MARGINLEFT;
																description++;
															}
														}
													}
												} else {
													String description2 = mList
															.get(j).mChildrem
															.get(kk).mValue;
													temp = mList.get(j).mChildrem
															.get(kk).mChildrem
															.get(k).mValue;
													// If the next child also has non-empty text, this
													// fragment is skipped. The next child then prepends
													// it, so ["A", "B"] is drawn once as "AB".
													if (!"".equals(temp)
															&& !"\n"
																	.equals(temp)
															&& k < (mList
																	.get(j).mChildrem
																	.get(kk).mChildrem
																	.size() - 1)) {
														String descriptionTemp = mList
																.get(j).mChildrem
																.get(kk).mChildrem
																.get(k + 1).mValue;
														if (descriptionTemp != null) {
															descriptionTemp = descriptionTemp
																	.replace("\n",
																			"");
														}
														if (descriptionTemp != null
																&& !"".equals(descriptionTemp)) {
															continue;
														}
													}
													if (!"".equals(temp)
															&& !"\n"
																	.equals(temp)
															&& k > 0) {
														String descriptionTemp = mList
																.get(j).mChildrem
																.get(kk).mChildrem
																.get(k - 1).mValue;
														if (descriptionTemp != null) {
															descriptionTemp = descriptionTemp
																	.replace("\n",
																			"");
														}
														if (descriptionTemp != null
																&& !"".equals(descriptionTemp)) {
															temp = descriptionTemp
																	+ temp;
														}
													}
													// The parent's own value is joined only once per
													// section, in front of the first non-empty fragment.
													// descriptionJoined blocks any repeat, including
													// after a skipped child.
													if (description2 != null
															&& descriptionJoined == 0
															&& temp != null
															&& !"".equals(temp)
															&& !"\n"
																	.equals(temp)) {
														temp = description2
																+ temp;
														description2 = null;
														descriptionJoined = 1;
													}
													if (temp != null) {
														temp = temp.replace(
																"\n", "");
														// When the fragment was empty, the parent's value is
														// still drawn, on its own line.
														if (description2 != null
																&& descriptionJoined == 0) {
															temp = temp
																	+ description2;
															descriptionJoined = 1;
														}
														if (!("".equals(temp))) {
															y += mTextHeight;
															doDrawDescription(
																	temp,
																	canvas,
																	true);
															x = MARGINLEFT;
															description++;
														}
													}
												}
											}
											// 第一遍走到这里时，记录当前描画位置等信息
											if (!mAddRect) {
												addSectionInfo(x, y, mReadSelect, mWordNum, mSentenceNum);
												mListNum++;
											}
											mListSize2Control++;
										}
									} else if (mList.get(j).mChildrem.get(kk).mChildrem
											.size() == 0
											&& (mQName != null && mQName
													.equals("description"))) {
										// A description without children draws its background from
										// the section height list and its own value as one line.
										if (mDescriptionBitmap == null) {
											// ----描述背景变色----
											if (j % 2 == 0) {
												mDescriptionBitmap = mDescriptionDrawableList
														.get(0);
											} else {
												mDescriptionBitmap = mDescriptionDrawableList
														.get(1);
											}
											if (mAddRect) {
												mDecriptionNinePatchRectF = mDecriptionNinePatchRectFList
														.get(j);
											}
											if (mDecriptionNinePatchRectF == null) {
												mDecriptionNinePatchRectF = new RectF(
														mDescriptionMaginLeft,
														y, parentWidth
																- mDescriptionMaginRight,
														y
																+ mDescriptionHeightList
																		.get(j)
																+ mDescriptionMaginBottom);
											}
											mNinePatch = new NinePatch(
													mDescriptionBitmap,
													mDescriptionBitmap
															.getNinePatchChunk(),
													null);
											mNinePatch
													.draw(canvas,
															mDecriptionNinePatchRectF);
										}
										if (mDescriptionBitmap != null) {
											mDecriptionNinePatchRectF = new RectF(
													mDescriptionMaginLeft,
													y,
													parentWidth
															- mDescriptionMaginRight,
													y
															+ mDescriptionHeightList
																	.get(j)
															+ mDescriptionMaginBottom);
											mNinePatch = new NinePatch(
													mDescriptionBitmap,
													mDescriptionBitmap
															.getNinePatchChunk(),
													null);
											mNinePatch.draw(canvas,
													mDecriptionNinePatchRectF);
										}
										temp = mList.get(j).mChildrem.get(kk).mValue;
										if (temp != null && !("".equals(temp))) {
											y += mTextHeight;
											doDrawDescription(temp, canvas,
													true);
											x = MARGINLEFT;
										}
									}
									// Content is followed by one blank line height. On the first
									// pass, its text rects are stored as one group.
									if ("content".equals(mQname)) {
										y += mTextHeight;
										if (!mAddRect
												&& !(mContentRectList.size() == 0)) {
											// 添加存储一个段描述的所有控件的描述对象的集合
											mAllContentRectList
													.add(mContentRectList);
											mContentRectList = new ArrayList<ContentRect>();
										}
									}
								}
							}
							// This advances to the next section. A height of 200 moves m by 200 +
							// 20 + 40 + 10 = 270, and y follows it.
							m += mContentHenghtList.get(j) + mContentMarginTop
									+ mContentExpend + mDescriptionMaginBottom;
							mBackBitmap = null;
							mDescriptionBitmap = null;
							y = m;
							// The first pass records the end state of each section. Exactly one
							// description rectangle, possibly null, is added per section, so that
							// get(j) lines up on later passes.
							if (!mAddRect) {
								mDrawContentInfo = new SectionInfo();
								mDrawContentInfo.mHeight = y;
								mDrawContentInfo.mWidth = x;
								mDrawContentInfo.mListNum = mListNum;
								mDrawContentInfo.mSoundNum = mReadSelect;
								mDrawContentInfo.mWordNum = mWordNum;
								mDrawContentInfo.mSentenceNum = mSentenceNum;
								mDrawContentInfoList.add(mDrawContentInfo);
								mDecriptionNinePatchRectFList
										.add(mDecriptionNinePatchRectF);
							}
						}
					}
					// 首次排版时累计整个视图的高度
					if (!mAddRect) {
						// Total view height is the sum of every section's height plus margins. For
						// example, sections of 200 and 300 give 270 + 370 = 640.
						for (int i = 0; i < mList.size(); i++) {
							mViewHeight += mContentHenghtList.get(i)
									+ mContentMarginTop + mContentExpend
									+ mDescriptionMaginBottom;
						}
					}
					// Stores the last group of times, which no later child would flush.
					if (mTimeList.size() != 0 && !mAddRect) {
						mAllTimeList.add(mTimeList);
						mTimeList = new ArrayList<Long>();
					}
				}
				// Only the first call is the layout pass. Every later call replays the recorded
				// SectionInfo lists and reuses the description rectangles.
				mAddRect = true;
			}
		}
	}
}
