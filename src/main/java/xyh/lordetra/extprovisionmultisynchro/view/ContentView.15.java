package xyh.lordetra.extprovisionmultisynchro.view;

import android.annotation.SuppressLint;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import java.util.ArrayList;
import java.util.List;
import xyh.lordetra.extprovisionmultisynchro.common.ContentRect;
import xyh.lordetra.extprovisionmultisynchro.common.ImageRect;
import xyh.lordetra.extprovisionmultisynchro.data.DataItem;

@SuppressLint({ "NewApi", "HandlerLeak", "WrongCall" })
public class ContentView extends LinearLayout {

	public static int MARGINLEFT = 10;
	public static int MARGINTOP = 38;
	// Height of the visible window that later passes draw down to before stopping.
	private static int VIEWHEIGHT = 900;
	private ArrayList<ContentRect> mLineTextList;
	private Paint mPaint;
	private int mTextColor;
	private boolean mSoundIsPlaying = false;
	private ScrollView temp = null;
	private TextScrollView mContentView = null;
	private String mPath = null;
	public boolean mDescriptionComplex = false;
	// One list of word rects per text line, built only on the first pass.
	private ArrayList<ArrayList<ContentRect>> mLinesTextList = new ArrayList<ArrayList<ContentRect>>();
	private int mTextSize = 26;
	private int mTextHeight = 45;
	private int mWidth = 0;
	// -1 means no image top has been recorded in this pass.
	private int mLeftImageMarginTop = -1;
	private int mRightImageMarginTop = -1;
	public boolean mAddContentButton = false;
	public boolean mContentIsRead = false;
	private boolean mAddDescriptionRect = false;
	private List<ImageRect> mDescriptionRectList = new ArrayList<ImageRect>();
	private int mTextScrollTo = 0;
	// Top of the visible region. Content above it is restored from recorded positions and content
	// far below it is not drawn.
	private int yTextScroll = 0;

	public class TextContentView extends View {

		private float x = MARGINLEFT;
		private float y = MARGINTOP;
		private String temp = null;
		private float mNextPreLength = 0;
		private String pTemp = null;
		private String nTemp = null;
		private List<ContentRect> pinyinList = new ArrayList<ContentRect>();
		private List<DataItem> mList = new ArrayList<DataItem>();
		private boolean mAddRect = false;
		private float mViewHeight = 0;
		/**
		 * Per-paragraph pen positions from the first pass, indexed by paragraph.
		 */
		private ArrayList<Float> mDrawContentHenghtList = new ArrayList<Float>();
		private ArrayList<Float> mDrawContentWidthList = new ArrayList<Float>();
		//mDrawChiledContentHenghtList子控件高度（shift+enter） mDrawChiledContentWidthList子控件宽度
		private ArrayList<Float> mDrawChiledContentHenghtList = new ArrayList<Float>();
		private ArrayList<Float> mDrawChiledContentWidthList = new ArrayList<Float>();
		/**
		 * Right image top for each child, indexed like the two per-child lists above.
		 */
		private ArrayList<Integer> mDrawChiledBitmapMarginList = new ArrayList<Integer>();
		private float mImageWidth = 0;
		private float mImageCenterHeight = 0;
		private float mNextImageHeight = 0;
		private float mImageMargin = 0;
		private float mRightImageHeight = 0;
		private Bitmap mReadBitmap;
		private String mSoundSource = null;
		private int mReadSelect = 0;
		private List<ImageRect> mReadRectList;
		private List<Bitmap> mReadBitmapList = new ArrayList<Bitmap>();
		/**
		 * One list of times per paragraph that produced any.
		 */
		private List<List<Long>> mAllTimeList = new ArrayList<List<Long>>();
		private List<Long> mTimeList = new ArrayList<Long>();
		private int mSelectSection = -1;
		private boolean mSectionRead = false;

		private void drawContent(Canvas canvas) {
			// Once the line list exists, and no content button or sound playback forces a full
			// redraw, the whole layout is skipped in favour of drawRectContent at the current
			// scroll offset.
			if (mAddRect && mLinesTextList.size() != 0
					&& !mAddContentButton
					&& !mSoundIsPlaying) {
				drawRectContent(canvas, yTextScroll);
				return;
			}
			x = MARGINLEFT;
			y = MARGINTOP;
			temp = null;
			mImageMargin = 0;
			mImageCenterHeight = 0;
			mImageWidth = 0;
			mLeftImageMarginTop = -1;
			mRightImageMarginTop = -1;
			mLineTextList = new ArrayList<ContentRect>();
			new DataItem();
			mReadSelect = 0;
			// Zero means no pending scroll. A negative target is clamped to the top before
			// scrolling.
			if (mTextScrollTo != 0) {
				if (mTextScrollTo < 0) {
					mTextScrollTo = 0;
				}
				mContentView.scrollTo(0, mTextScrollTo);
			}
			String path = null;
			String mLastPath = null;
			String mLastAlign = null;
			int mChildremNumber = 0;
			int mDescriptionNumber = 0;
			for (int i = 0; i < mList.size(); i++) {
				mImageCenterHeight = 0;
				// Default indent is two characters after the left margin and any left image, e.g.
				// 10 + 0 + 26 * 2 = 62.
				x = MARGINLEFT + mImageWidth + mTextSize * 2;
				// One text line above the paragraph baseline, e.g. 38 - 45 = -7 for the first
				// paragraph with defaults.
				int centerImageHeight = (int) y - mTextHeight;
				if (pinyinList != null) {
					if (pinyinList.size() != 0) {
						pinyinList.clear();
					}
				}
				// 可见区域上方已绘制过的段落，直接使用记录的位置
				if (mAddRect && y < (int) yTextScroll
						&& mDrawContentHenghtList.size() > i
						&& !mAddContentButton
						&& !mSoundIsPlaying
						&& mRightImageMarginTop
								+ mRightImageHeight < y
						&& mDrawContentHenghtList.get(i) < yTextScroll) {
					x = mDrawContentWidthList.get(i);
					y = mDrawContentHenghtList.get(i);
					// A skipped paragraph must still advance mChildremNumber by its child count,
					// or mChildremNumber + j would point at another paragraph's recorded child
					// positions.
					if (mList.get(i).mChildrem.size() != 0) {
						mChildremNumber += mList.get(i).mChildrem.size();
					}
				} else {
					// Times gathered for the previous paragraph become one entry of mAllTimeList,
					// and only on the first pass.
					if (mTimeList.size() != 0) {
						if (!mAddRect) {
							mAllTimeList.add(mTimeList);
							mTimeList = new ArrayList<Long>();
						}
					}
					if (mList.get(i).mSound != null) {
						mSoundSource = mList.get(i).mSound;
						// mReadSelect counts sound paragraphs drawn in this pass and indexes
						// mReadRectList. The list's bitmap 0 is used when the rect is not selected
						// and bitmap 1 when it is.
						if (mReadRectList.size() != 0 && mAddRect) {
							if (!mReadRectList.get(mReadSelect).mIsSelect) {
								mSectionRead = false;
								mSelectSection = -1;
								mPaint.setColor(mTextColor);
								mReadBitmap = mReadBitmapList.get(0);
							} else {
								if (mReadRectList
										.get(mReadSelect).mIsSelect) {
									mSectionRead = true;
									mSelectSection = mReadSelect;
									mReadBitmap = mReadBitmapList.get(1);
								}
							}
						} else {
							mReadBitmap = mReadBitmapList.get(0);
						}
						// The hit rect is registered even when the icon is not drawn.
						if (!mContentIsRead) {
							canvas.drawBitmap(mReadBitmap, MARGINLEFT, y
									- mTextSize - 3.0f, mPaint);
						}
						float width = mReadBitmap.getWidth();
						float height = mReadBitmap.getHeight();
						addReadRect(MARGINLEFT, y - mTextSize - 3.0f, width,
								height, mAddRect, mSoundSource,
								mList.get(i).mQName, mReadBitmap);

						// Text after a sound icon starts right of the icon instead of the
						// two-character indent.
						x = MARGINLEFT + mImageWidth + width;
						mReadSelect++;
					} else {
						x = MARGINLEFT + mImageWidth + mTextSize * 2;
					}
					for (int j = 0; j < mList.get(i).mChildrem.size(); j++) {
						mNextImageHeight = 0;
						mNextPreLength = 0;
						nTemp = null;
						pTemp = null;
						// Later passes stop drawing once y passes the bottom of the visible window
						// (yTextScroll + VIEWHEIGHT, e.g. 0 + 900). This returns before the final
						// line flush and flag updates below, which only the first pass needs.
						if (mAddRect && y > (int) yTextScroll + VIEWHEIGHT
								&& !mAddContentButton
								&& pinyinList.size() == 0) {
							return;
						}
						DataItem mChildDataList = mList.get(i).mChildrem
								.get(j);
						if (mChildDataList.mChildrem.size() == 0
								|| "center".equals(mChildDataList.mQName)) {
							path = mChildDataList.mPath;
							temp = mChildDataList.mValue;
							temp = StringReplace(temp);
							// A newline as the first child pushes the centre image position down
							// one line.
							if (j == 0) {
								if ("\n".equals(temp)) {
									centerImageHeight = centerImageHeight
											+ mTextHeight;
								}
							}
							// On later passes a text child above the visible top takes its
							// position from the per-child lists the first pass filled, instead of
							// being measured again.
							if (mAddRect
									&& path == null
									&& y < (int) yTextScroll
									&& !mAddContentButton
									&& !mSoundIsPlaying) {
								if (mDrawChiledContentHenghtList.size() > mChildremNumber
										+ j
										&& mDrawChiledContentHenghtList
												.get(mChildremNumber + j) < yTextScroll) {
									x = mDrawChiledContentWidthList
											.get(mChildremNumber + j);
									y = mDrawChiledContentHenghtList
											.get(mChildremNumber + j);
									// A recorded y larger than the previous child's means this
									// child began a new line, so the centre image offset no longer
									// applies.
									if (mChildremNumber + j > 0
											&& mDrawChiledContentHenghtList
													.get(mChildremNumber + j) > mDrawChiledContentHenghtList
													.get(mChildremNumber + j
															- 1)) {
										mImageCenterHeight = 0;
									}
									mRightImageMarginTop = mDrawChiledBitmapMarginList
											.get(mChildremNumber + j);
									continue;
								}
							}
							if ("description".equals(mChildDataList.mQName)) {
								// On the first pass every description sign is drawn in its
								// expanded form.
								if (!mAddDescriptionRect
										&& "description".equals(mChildDataList.mQName)) {
									y = drawDescriptionSign(canvas, x, y,
											mDescriptionNumber, true, mAddRect,
											centerImageHeight);
									x = MARGINLEFT + mTextSize * 2;
								}
								if (mAddDescriptionRect
										&& "description".equals(mChildDataList.mQName)) {
									// mDescriptionNumber counts description nodes in document
									// order and must match indices in mDescriptionRectList. An
									// unselected description draws only its sign and skips its
									// text.
									if (!mDescriptionRectList
											.get(mDescriptionNumber).mIsSelect) {
										mDescriptionComplex = false;
										y = drawDescriptionSign(canvas, x, y,
												mDescriptionNumber,
												mDescriptionComplex, mAddRect,
												centerImageHeight);
										x = MARGINLEFT + mTextSize * 2;
										mDescriptionNumber++;
										continue;
									} else {
										mDescriptionComplex = true;
										y = drawDescriptionSign(canvas, x, y,
												mDescriptionNumber,
												mDescriptionComplex, mAddRect,
												centerImageHeight);
										x = MARGINLEFT + mTextSize * 2;
									}
								}
								mDescriptionNumber++;
							}
							String tempLength1 = null;
							String tempLength2 = null;
							if (j < mList.get(i).mChildrem.size() - 1) {
								tempLength1 = mList.get(i).mChildrem
										.get(j + 1).mValue;
								if (tempLength1 != null) {
									tempLength1 = tempLength1.replace(" ", "");
								}
								mLastPath = mList.get(i).mChildrem.get(j + 1).mPath;
								mLastAlign = mList.get(i).mChildrem.get(j + 1).mAlign;
							}
							if (j < mList.get(i).mChildrem.size() - 2) {
								tempLength2 = mList.get(i).mChildrem
										.get(j + 2).mValue;
								if (tempLength2 != null) {
									tempLength2 = tempLength2.replace(" ", "");
								}
							}
							String tempLength3 = null;
							if (j > 0) {
								tempLength3 = mList.get(i).mChildrem.get(
										j - 1).mValue;
								if (tempLength3 != null) {
									tempLength3 = tempLength3.replace(" ", "");
								}
							}
							// A center node goes to mListErgodic twice, first with the fourth
							// argument false and then true. It records its position and skips the
							// line-end check below.
							if ("center".equals(mChildDataList.mQName)) {
								mListErgodic(canvas, mChildDataList, 0, false,
										mAddRect, false, false);
								mListErgodic(canvas, mChildDataList, 0, true,
										mAddRect, false, false);
								if (!mAddRect) {
									mDrawChiledContentHenghtList.add(y);
									mDrawChiledContentWidthList.add(x);
									mDrawChiledBitmapMarginList
											.add(mRightImageMarginTop);
								}
								continue;
							}
							if (temp != null && path == null) {
								if (!"".equals(temp)) {
									DataItem mDrawDataList = mList.get(i).mChildrem
											.get(j);
									// A leading newline with no text before it is not drawn. In
									// paragraph 0 it is always skipped. In later paragraphs it is
									// skipped only when the paragraph has a sound icon on that
									// line.
									if ((tempLength3 == null || "".equals(tempLength3))
											&& temp.equals("\n") && j == 0) {
										if (i != 0) {
											if (mList.get(i).mSound != null) {
												if (!mAddRect) {
													mDrawChiledContentHenghtList
															.add(y);
													mDrawChiledContentWidthList
															.add(x);
													mDrawChiledBitmapMarginList
															.add(mRightImageMarginTop);
												}
												continue;
											}
										} else {
											if (!mAddRect) {
												mDrawChiledContentHenghtList
														.add(y);
												mDrawChiledContentWidthList
														.add(x);
												mDrawChiledBitmapMarginList
														.add(mRightImageMarginTop);
											}
											continue;
										}
									}
									// The next sibling is a right-aligned image, so its width is
									// reserved and its top is recorded at the current y. If x is
									// already past the reserved edge it goes one line lower, e.g.
									// mWidth 800, margin 10 and width 200 give a threshold of 590.
									if (mLastAlign != null && mLastPath != null) {
										if ("right".equals(mLastAlign)) {
											Bitmap tempBitmap = getImage(mLastPath);
											if (tempBitmap != null) {
												mImageMargin = tempBitmap
														.getWidth();
												int imageHeregt = tempBitmap
														.getHeight();
												mRightImageHeight = imageHeregt;
												mRightImageMarginTop = (int) y;
												if (x > (mWidth - MARGINLEFT
														- mImageMargin)) {
													mRightImageMarginTop = mRightImageMarginTop
															+ mTextHeight;
												}
											}
										}
									}
									doDrawContent(temp, canvas, mDrawDataList,
											mAddRect, false);
								}
							} else if (path != null) {
								// Images are drawn only with a sibling on both sides, so a first
								// or last image child is not drawn here. A neighbour counts as its
								// value, else "font" for a valueless font node, else "image" if it
								// has a path; font is checked first.
								if (j > 0
										&& j < mList.get(i).mChildrem
												.size() - 1) {
									pTemp = mList.get(i).mChildrem
											.get(j - 1).mValue;
									nTemp = mList.get(i).mChildrem
											.get(j + 1).mValue;
									if (pTemp == null) {
										if ("font"
												.equals(mList.get(i).mChildrem
														.get(j - 1).mQName)) {
											pTemp = "font";
										}
									}
									if (nTemp == null) {
										if ("font"
												.equals(mList.get(i).mChildrem
														.get(j + 1).mQName)) {
											nTemp = "font";
										}
									}
									if (pTemp == null) {
										if (mList.get(i).mChildrem
												.get(j - 1).mPath != null) {
											pTemp = "image";
										}
									}
									if (nTemp == null) {
										if (mList.get(i).mChildrem
												.get(j + 1).mPath != null) {
											nTemp = "image";
										}
									}
									drawContentImage(canvas, path, pTemp, nTemp,
											mChildDataList, mAddRect);
								}
							}
							// When the next sibling's value is empty after removing spaces, the
							// current line is closed. Its word rects are finished, x returns to
							// the indent and y moves down one line. A null next value, as for the
							// last child, does not close the line.
							if (!"".equals(temp) && !"\n".equals(temp)
									&& path == null) {
								if ("".equals(tempLength1)) {
									addWordGetInfo(mLineTextList, mAddRect);
									if (!mAddRect) {
										mLinesTextList.add(mLineTextList);
										mLineTextList = new ArrayList<ContentRect>();
									}
									x = MARGINLEFT + mImageWidth + mTextSize
											* 2;
									y = y + mTextHeight;
								}
							}
						} else {
							if (mAddRect
									&& path == null
									&& y < (int) yTextScroll
									&& !mAddContentButton
									&& !mSoundIsPlaying) {
								if (mDrawChiledContentHenghtList.size() > mChildremNumber
										+ j
										&& mDrawChiledContentHenghtList
												.get(mChildremNumber + j) < yTextScroll) {
									x = mDrawChiledContentWidthList
											.get(mChildremNumber + j);
									y = mDrawChiledContentHenghtList
											.get(mChildremNumber + j);
									continue;
								}
							}
							DataItem mDataList = mList.get(i).mChildrem
									.get(j);
							if ("description".equals(mDataList.mQName)) {
								if (!mAddDescriptionRect
										&& "description".equals(mDataList.mQName)) {
									y = drawDescriptionSign(canvas, x, y,
											mDescriptionNumber, true, mAddRect,
											centerImageHeight);
									x = MARGINLEFT + mTextSize * 2;
								}
								if (mAddDescriptionRect
										&& "description".equals(mDataList.mQName)) {
									if (mDescriptionRectList.size() >= mDescriptionNumber + 1) {
										if (!mDescriptionRectList
												.get(mDescriptionNumber).mIsSelect) {
											mDescriptionComplex = false;
											y = drawDescriptionSign(canvas, x,
													y, mDescriptionNumber,
													mDescriptionComplex,
													mAddRect, centerImageHeight);
											x = MARGINLEFT + mTextSize * 2;
											mDescriptionNumber++;
											continue;
										} else {
											mDescriptionComplex = true;
											y = drawDescriptionSign(canvas, x,
													y, mDescriptionNumber,
													mDescriptionComplex,
													mAddRect, centerImageHeight);
											x = MARGINLEFT + mTextSize * 2;
										}
									}
								}
								mDescriptionNumber++;
							}
							// The node's own value is drawn before its children.
							if (mList.get(i).mChildrem.get(j).mValue != null) {
								temp = mList.get(i).mChildrem.get(j).mValue;
								DataItem mDrawDataList = mList.get(i).mChildrem
										.get(j);
								doDrawContent(temp, canvas, mDrawDataList,
										mAddRect, false);
							}

							for (int k = 0; k < mList.get(i).mChildrem.get(j).mChildrem
									.size(); k++) {
								temp = mList.get(i).mChildrem.get(j).mChildrem
										.get(k).mValue;
								path = mList.get(i).mChildrem.get(j).mChildrem.get(k).mPath;
								DataItem mDrawDataList = mList.get(i).mChildrem.get(j).mChildrem
										.get(k);
								if ("description".equals(mDrawDataList.mQName)) {
									if (!mAddDescriptionRect
											&& "description".equals(mDrawDataList.mQName)) {
										y = drawDescriptionSign(canvas, x, y,
												mDescriptionNumber, true, mAddRect,
												centerImageHeight);
										x = MARGINLEFT + mTextSize * 2;
									}
									if (mAddDescriptionRect
											&& "description".equals(mDrawDataList.mQName)) {
										if (!mDescriptionRectList
												.get(mDescriptionNumber).mIsSelect) {
											mDescriptionComplex = false;
											y = drawDescriptionSign(canvas, x,
													y, mDescriptionNumber,
													mDescriptionComplex,
													mAddRect, centerImageHeight);
											x = MARGINLEFT + mTextSize * 2;
											mDescriptionNumber++;
											continue;
										} else {
											mDescriptionComplex = true;
											y = drawDescriptionSign(canvas, x,
													y, mDescriptionNumber,
													mDescriptionComplex,
													mAddRect, centerImageHeight);
											x = MARGINLEFT + mTextSize * 2;
										}
									}
									mDescriptionNumber++;
								}
								if ("center".equals(mDrawDataList.mQName)) {
									mListErgodic(canvas, mDrawDataList, 0,
											false, mAddRect, false, false);
									mListErgodic(canvas, mDrawDataList, 0,
											true, mAddRect, false, false);
									if (!mAddRect) {
										mDrawChiledContentHenghtList.add(y);
										mDrawChiledContentWidthList.add(x);
										mDrawChiledBitmapMarginList
												.add(mRightImageMarginTop);
									}
								} else if (temp != null && !"".equals(temp)
										&& path == null) {
									// A leading newline among nested children is not drawn.
									if (k == 0
											&& "\n".equals(temp)) {
										continue;
									}
									doDrawContent(temp, canvas,
											mDrawDataList, mAddRect,
											false);
									if (mDrawDataList.mChildrem
											.size() != 0) {
										for (int m = 0; m < mDrawDataList.mChildrem
												.size(); m++) {
											DataItem mSubDataList = mDrawDataList.mChildrem
													.get(m);
											temp = mSubDataList.mValue;
											path = mSubDataList.mPath;
											if (temp != null
													&& path == null) {
												if (!"".equals(temp)) {
													doDrawContent(
															temp,
															canvas,
															mSubDataList,
															mAddRect,
															false);
												}
											} else {
												if (path != null) {
													if (m > 0
															&& m < mList
																	.get(i).mChildrem
																	.get(j).mChildrem
																	.get(k).mChildrem
																	.size() - 1) {
														pTemp = mList
																.get(i).mChildrem
																.get(j).mChildrem
																.get(k).mChildrem
																.get(m - 1).mValue;
														nTemp = mList
																.get(i).mChildrem
																.get(j).mChildrem
																.get(k).mChildrem
																.get(m + 1).mValue;
														if (pTemp == null) {
															if ("font"
																	.equals(mList
																			.get(i).mChildrem
																			.get(j).mChildrem
																			.get(k).mChildrem
																			.get(m - 1).mQName)) {
																pTemp = "font";
															}
														}
														if (nTemp == null) {
															if ("font"
																	.equals(mList
																			.get(i).mChildrem
																			.get(j).mChildrem
																			.get(k).mChildrem
																			.get(m + 1).mQName)) {
																nTemp = "font";
															}
														}
														if (pTemp == null) {
															if (mList
																	.get(i).mChildrem
																	.get(j).mChildrem
																	.get(k).mChildrem
																	.get(m - 1).mPath != null) {
																pTemp = "image";
															}
														}
														if (nTemp == null) {
															if (mList
																	.get(i).mChildrem
																	.get(j).mChildrem
																	.get(k).mChildrem
																	.get(m + 1).mPath != null) {
																nTemp = "image";
															}
														}
														drawContentImage(
																canvas,
																path,
																pTemp,
																nTemp,
																mDrawDataList,
																mAddRect);
													}
												} else {
													// A node with neither value nor path has its
													// children's values drawn; nodes nested deeper than
													// that are not visited.
													if (temp == null) {
														if (mSubDataList.mChildrem
																.size() != 0) {
															for (int q = 0; q < mSubDataList.mChildrem
																	.size(); q++) {
																DataItem mLeafDataList = mSubDataList.mChildrem
																		.get(q);
																temp = mLeafDataList.mValue;
																doDrawContent(
																		temp,
																		canvas,
																		mLeafDataList,
																		mAddRect,
																		false);
															}
														}
													}
												}
											}
										}
									}
								} else if (path != null) {
									if (k > 0
											&& k < mList.get(i).mChildrem
													.get(j).mChildrem
													.size() - 1) {
										pTemp = mList.get(i).mChildrem
												.get(j).mChildrem
												.get(k - 1).mValue;
										nTemp = mList.get(i).mChildrem
												.get(j).mChildrem
												.get(k + 1).mValue;
										if (pTemp == null) {
											if ("font"
													.equals(mList
															.get(i).mChildrem
															.get(j).mChildrem
															.get(k - 1).mQName)) {
												pTemp = "font";
											}
										}
										if (nTemp == null) {
											if ("font"
													.equals(mList
															.get(i).mChildrem
															.get(j).mChildrem
															.get(k + 1).mQName)) {
												nTemp = "font";
											}
										}
										if (pTemp == null) {
											if (mList
													.get(i).mChildrem
													.get(j).mChildrem
													.get(k - 1).mPath != null) {
												pTemp = "image";
											}
										}
										if (nTemp == null) {
											if (mList
													.get(i).mChildrem
													.get(j).mChildrem
													.get(k + 1).mPath != null) {
												nTemp = "image";
											}
										}
										drawContentImage(canvas, path,
												pTemp, nTemp, mDrawDataList,
												mAddRect);
									}
								} else if ((temp == null || "".equals(temp))
										&& mDrawDataList.mChildrem.size() != 0) {
									for (int m = 0; m < mDrawDataList.mChildrem
											.size(); m++) {
										DataItem mSubDataList = mDrawDataList.mChildrem
												.get(m);
										path = mSubDataList.mPath;
										temp = mSubDataList.mValue;
										if (temp != null && !"".equals(temp)) {
											doDrawContent(temp, canvas,
													mSubDataList, mAddRect,
													false);
										} else if (path != null && m > 0
												&& m < mDrawDataList.mChildrem
														.size() - 1) {
											pTemp = mDrawDataList.mChildrem
													.get(m - 1).mValue;
											nTemp = mDrawDataList.mChildrem
													.get(m + 1).mValue;
											if (pTemp == null
													&& "font".equals(mDrawDataList.mChildrem
															.get(m - 1).mQName)) {
												pTemp = "font";
											}
											if (nTemp == null
													&& "font".equals(mDrawDataList.mChildrem
															.get(m + 1).mQName)) {
												nTemp = "font";
											}
											if (pTemp == null
													&& mDrawDataList.mChildrem
															.get(m - 1).mPath != null) {
												pTemp = "image";
											}
											if (nTemp == null
													&& mDrawDataList.mChildrem
															.get(m + 1).mPath != null) {
												nTemp = "image";
											}
											drawContentImage(canvas, path,
													pTemp, nTemp, mSubDataList,
													mAddRect);
										}
									}
								}

							}

						}
						// On the first pass every child must add exactly one entry to each of the
						// three per-child lists, because later passes look them up by
						// mChildremNumber + j. Each continue above that skips this block adds its
						// own entry first. When pinyin was drawn and the text is not a newline,
						// the stored y is one line lower, e.g. 200 + 45 = 245.
						if (!mAddRect) {
							if (pinyinList.size() != 0
									&& !"\n".equals(temp)) {
								mDrawChiledContentHenghtList.add(y
										+ mTextHeight);
								mDrawChiledContentWidthList.add(x);
								mDrawChiledBitmapMarginList
										.add(mRightImageMarginTop);
							} else {
								mDrawChiledContentHenghtList.add(y);
								mDrawChiledContentWidthList.add(x);
								mDrawChiledBitmapMarginList
										.add(mRightImageMarginTop);
							}
						}
					}
					// One recorded position per paragraph, indexed by i, with the same pinyin
					// adjustment as for children.
					if (!mAddRect) {
						if (pinyinList.size() != 0
								&& !"\n".equals(temp)) {
							mDrawContentHenghtList.add(y + mTextHeight);
							mDrawContentWidthList.add(x);
						} else {
							mDrawContentHenghtList.add(y);
							mDrawContentWidthList.add(x);
						}
					}
					if (mList.get(i).mChildrem.size() != 0) {
						mChildremNumber += mList.get(i).mChildrem.size();
					}
					// Every paragraph ends one text line lower, e.g. 45 pixels with defaults.
					y = y + mTextHeight;
				}
			}
			// Closes the last open line, which no empty sibling ended.
			if (mLineTextList != null) {
				addWordGetInfo(mLineTextList, mAddRect);
				if (!mAddRect) {
					mLinesTextList.add(mLineTextList);
					mLineTextList = new ArrayList<ContentRect>();
				}
			}
			if (!mAddRect) {
				// The first pass's final y becomes the full content height.
				mViewHeight = (int) y;
			}
			if (mTimeList.size() != 0) {
				if (!mAddRect) {
					mAllTimeList.add(mTimeList);
					mTimeList = new ArrayList<Long>();
				}
			}
			// After the first full pass both flags flip, so later draws reuse recorded positions,
			// stop below the visible window and read description selection from
			// mDescriptionRectList. The position and line lists are only filled while mAddRect is
			// false.
			mAddRect = true;
			mAddDescriptionRect = true;
			mImageWidth = 0;
		}

	}
}
