package xyh.lordetra.extprovisionmultisynchro.view;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.media.MediaPlayer;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import java.util.ArrayList;
import java.util.List;

import xyh.lordetra.extprovisionmultisynchro.R;
import xyh.lordetra.extprovisionmultisynchro.common.ContentRect;
import xyh.lordetra.extprovisionmultisynchro.common.ImageRect;
import xyh.lordetra.extprovisionmultisynchro.common.Util;
import xyh.lordetra.extprovisionmultisynchro.content.SectionInfo;
import xyh.lordetra.extprovisionmultisynchro.data.DataItem;

/**
 * WrongCall is suppressed because onMeasure calls onDraw directly. HandlerLeak is suppressed
 * because LeftView holds an anonymous Handler.
 */
@SuppressLint({ "NewApi", "HandlerLeak", "WrongCall" })
public class ContentView extends LinearLayout {

	public static int MARGINLEFT = 10;
	public static int MARGINTOP = 38;
	private static int XMARGINLEFT = 248;

	private long mCurrentTime = -1;
	private boolean mChangeLeftViewSelcect = false;
	private boolean mLeftSoundIsPlaying = false;
	private boolean mSignOrContentSelect = false;
	private MediaPlayer mMediaPlayer;
	private Paint mPaint;
	private ScrollView temp = null;
	public LeftScrollView MARGINLEFTView;
	private int mTextSize = 26;
	private int mTextHeight = 45;
	private int viewExpand = 0;
	private int mWidth = 0;
	private RectF mLeftTouchRectF = null;
	public boolean mContentIsRead = false;

	private TextContentView mContent;

	/**
	 * 画选中效果 通过scroll位置判断 得到的集合content记录位置用于滑动时话附属属性
	 */
	public class LeftScrollView extends ScrollView {

		/** 字体扩句标识图片 */
		private Bitmap mImageBitmap;
		public LeftView mContent;
		private String mNextPre = null;
		private float mNextPreLength = 0.0F;
		private int mMaxYOverscrollDistance;
		/** 扩句图片的矩形位置集合 */
		private ArrayList<ContentRect> mContentRectList;
		/** 扩句区域所有内容的矩形集合 */
		private ArrayList<ArrayList<ContentRect>> mAllContentRectList;
		private String mNext = null;
		private float mNextLength = 0.0F;
		private String temp = null;
		/** view内容集合 */
		private List<DataItem> mList = new ArrayList<DataItem>();
		/** 扩句关键字图片集合 */
		private List<Bitmap> mImageBitmapList = new ArrayList<Bitmap>();
		private float[] widths = null;
		private int count = 0;
		private float yTop = MARGINTOP;
		/** 滑动用的y值 */
		private int yLeftScroll = 0;

		public LeftScrollView(Context paramContext) {
			this(paramContext, null);
		}

		public LeftScrollView(Context paramContext, AttributeSet paramAttributeSet) {
			this(paramContext, paramAttributeSet, 0);
		}

		public LeftScrollView(Context paramContext,
				AttributeSet paramAttributeSet, int paramInt) {
			super(paramContext, paramAttributeSet, paramInt);
			init();
		}

		private void init() {
			// Limit is 200 dp converted to pixels. For example, density 2.0 gives 400 px.
			this.mMaxYOverscrollDistance = ((int) (200.0F * getContext()
					.getResources().getDisplayMetrics().density));
			this.mContent = new LeftView(getContext());
			FrameLayout.LayoutParams localLayoutParams = new FrameLayout.LayoutParams(
					-2, -2);
			addView(this.mContent, localLayoutParams);

			this.mAllContentRectList = new ArrayList<ArrayList<ContentRect>>();
			this.mContentRectList = new ArrayList<ContentRect>();
			// Index 0 is the word sign and index 1 is the sentence sign.
			this.mImageBitmapList.add(BitmapFactory.decodeResource(
					getResources(), R.drawable.word_sign));
			this.mImageBitmapList.add(BitmapFactory.decodeResource(
					getResources(), R.drawable.sentence_sign));
		}
		@Override
		protected void onScrollChanged(int left, int top, int oldLeft,
				int oldTop) {
			super.onScrollChanged(left, top, oldLeft, oldTop);
			// Keeps the scroll offset that the skip logic in onDraw compares against, then drops
			// the touched rectangle because its position is now stale.
			this.yLeftScroll = MARGINLEFTView.getScrollY();
			mLeftTouchRectF = null;
			mContent.contentInvalidate();
		}

		/**
		 * 将纵向越界滚动距离限制为 mMaxYOverscrollDistance
		 */
		@Override
		protected boolean overScrollBy(int deltaX, int deltaY, int scrollX,
				int scrollY, int scrollRangeX, int scrollRangeY,
				int maxOverScrollX, int maxOverScrollY, boolean isTouchEvent) {
			return super.overScrollBy(deltaX, deltaY, scrollX, scrollY,
					scrollRangeX, scrollRangeY, maxOverScrollX,
					this.mMaxYOverscrollDistance, isTouchEvent);
		}

		public class LeftView extends View {
			private ArrayList<ContentRect> mDrawContentRectList;
			private ContentRect mDrawContentRect;
			private Bitmap mLeftBack;
			private int mLeftTextColor;
			private Paint mLinePaint;
			private Paint mPaint;
			/** 朗读相关(playing) */
			public List<ImageRect> mReadRectList;
			private Bitmap mReadBitmap;
			/** 单词图标所在矩形位置集合 */
			private List<ImageRect> mWordBitmapRectList = new ArrayList<ImageRect>();
			/** 句子图标所在矩形位置集合 */
			private List<ImageRect> mSentenceBitmapRectList = new ArrayList<ImageRect>();
			private DataItem mItem;
			private String mSoundSource;
			private boolean mAdd = false;
			private float x = MARGINLEFT;
			private float y = MARGINTOP;
			private boolean mAddRect = false;
			private int LeftPicMargin = 18;
			private int mLeftTextsize = 25;
			private float mViewHeight = 0.0F;
			/** 绘制前对内容区域分段 */
			private ArrayList<SectionInfo> mDrawContentInfoList = new ArrayList<SectionInfo>();
			private ArrayList<SectionInfo> mChildDrawContentInfoList = new ArrayList<SectionInfo>();
			/** 绘制内容分组的count计数 */
			private int mListNum = 0;
			/** 控制listSize;(结合scrollView的滑动) */
			private int mListSize2Control = 0;
			private SectionInfo mDrawContentInfo;
			private List<Bitmap> mReadBitmapList = new ArrayList<Bitmap>();
			private int mSentenceNumber = 1;
			private int mWordNumber = 1;
			private int mReadSelect = 0;
			private Handler handler = new Handler() {
				@Override
				public void handleMessage(Message message) {
					super.handleMessage(message);
					switch (message.what) {
					case 0:
						// Assumes the view's context is an Activity. The redraw is skipped once it
						// is finishing.
						if (((Activity) LeftView.this.getContext()).isFinishing()) {
							System.out.println("hello==ContentView--exit-return--5846");
							return;
						}
						LeftScrollView.this.mContent.postInvalidate();
						break;
					// Releases the player first, so the following redraw no longer sees a playing
					// sound.
					case 1:
						ContentView.this.musicDestroy();
						LeftScrollView.this.mContent.postInvalidate();
						break;
					default:
						break;
					}
				}
			};

			public LeftView(Context paramContext) {
				this(paramContext, null);
			}

			public LeftView(Context paramContext,
					AttributeSet paramAttributeSet) {
				this(paramContext, paramAttributeSet, 0);
			}

			public LeftView(Context paramContext,
					AttributeSet paramAttributeSet, int paramInt) {
				super(paramContext, paramAttributeSet, paramInt);
				init();
			}

			private void init() {
				this.LeftPicMargin = getDimen(R.dimen.ldx18);
				this.mLeftTextsize = getDimen(R.dimen.text_size_hd22);
				this.mLeftTextColor = getResources().getColor(
						R.color.text_color_textcontent);
				this.mPaint = new Paint();
				this.mPaint.setColor(this.mLeftTextColor);
				this.mPaint.setAntiAlias(true);
				this.mPaint.setStrokeCap(Paint.Cap.ROUND);
				this.mPaint.setTextSize(this.mLeftTextsize);
				this.mPaint.setFakeBoldText(true);
				Typeface localTypeface = Util.getKaiTiTypeFace(getContext());
				this.mPaint.setTypeface(localTypeface);
				this.mReadRectList = new ArrayList<ImageRect>();
				this.mLinePaint = new Paint();
				this.mLinePaint.setStrokeWidth(2.0F);
				this.mLinePaint.setColor(-65536);
				// Index 0 is the normal read icon and index 1 is the pressed one. mSignListErgodic
				// picks between them by these indices.
				this.mReadBitmapList.add(BitmapFactory.decodeResource(
						getResources(), R.drawable.read_image_normal));
				this.mReadBitmapList.add(BitmapFactory.decodeResource(
						getResources(), R.drawable.read_image_pressed));
				this.mLeftBack = BitmapFactory.decodeResource(getResources(),
						R.drawable.left_background);
			}

			public void onMeasure(int paramInt1, int paramInt2) {
				int i = View.MeasureSpec.getSize(paramInt2);
				// Runs a full drawing pass on a throwaway canvas only to find the content height.
				// On the first pass (mAddRect false) this pass also fills the section and
				// rectangle caches that later draws depend on.
				onDraw(new Canvas());
				int j = (int) this.mViewHeight;
				// Width is fixed at XMARGINLEFT (248). Height is the larger of the parent's size
				// and the drawn content height, plus viewExpand.
				setMeasuredDimension(XMARGINLEFT, Math.max(i, j)
						+ ContentView.this.viewExpand);
			}

			public void onDraw(Canvas paramCanvas) {
				super.onDraw(paramCanvas);
				this.mPaint.setColor(this.mLeftTextColor);
				// init enables fake bold. Each draw resets it, so text starts unbolded.
				this.mPaint.setFakeBoldText(false);
				// After the first pass, draw only the cached rectangles, unless content reading or
				// left-side sound playback needs the text recoloured. In that case fall through to
				// a full redraw.
				if ((mAddRect)&& !ContentView.this.mContentIsRead && !mLeftSoundIsPlaying) {// 重绘
					drawRectContent(paramCanvas, yLeftScroll);
					return;
				}
				mSentenceNumber = 1;
				mWordNumber = 1;
				mReadSelect = 0;
				this.y = MARGINTOP;

				mListSize2Control = 0;

                int j = 0;
				for (; j < mList.size(); j++) {
					// Each SectionInfo stores y at the end of its top-level item. Once y passes
					// that cached end, the walk stops early.
					if (mAddRect && (mDrawContentInfoList.size() > j)) {
						if (y > mDrawContentInfoList.get(j).mHeight)
							return;
					}
					// Skips whole items that end above the scrolled top. It restores the read,
					// word and sentence counters from the cache so numbering and the mReadRectList
					// indices stay the same as in a full walk.
					if (mAddRect && (y < yLeftScroll)
							&& (mDrawContentInfoList.size() > j)) {
						if (!ContentView.this.mContentIsRead
								&& (mDrawContentInfoList.get(j).mHeight < yLeftScroll)) {
							y = mDrawContentInfoList.get(j).mHeight;
							mListSize2Control = mDrawContentInfoList.get(j).mListNum;
							mReadSelect = mDrawContentInfoList.get(j).mSoundNum;
							mSentenceNumber = mDrawContentInfoList.get(j).mSentenceNum;
							mWordNumber = mDrawContentInfoList.get(j).mWordNum;
							continue;
						}
					}

					for (int i = 0; i < mList.get(j).mChildrem.size(); i++) {
						for (int k = 0; k < mList.get(j).mChildrem.get(i).mChildrem
								.size(); k++) {
							mSoundSource = null;
							// Same skip per child item. mListSize2Control counts children across
							// all items in traversal order, so it must advance exactly as in the
							// first pass for the cache lookups to match.
							if (mAddRect && (y < yLeftScroll)
									&& !ContentView.this.mContentIsRead
									&& (mListSize2Control >= 1)
									&& (mChildDrawContentInfoList.size() > mListSize2Control))
								if (mChildDrawContentInfoList.get(
										mListSize2Control).mHeight < yLeftScroll) {
									this.x = mChildDrawContentInfoList
											.get(mListSize2Control).mWidth;
									this.y = mChildDrawContentInfoList
											.get(mListSize2Control).mHeight;
									this.mWordNumber = mChildDrawContentInfoList
											.get(mListSize2Control).mWordNum;
									this.mSentenceNumber = mChildDrawContentInfoList
											.get(mListSize2Control).mSentenceNum;
									this.mReadSelect = mChildDrawContentInfoList
											.get(mListSize2Control).mSoundNum;
									mListSize2Control += 1;
									continue;
								}

							this.mItem = mList.get(j).mChildrem.get(i).mChildrem
									.get(k);
							String str = this.mItem.mQName;
							this.x = MARGINLEFT;
							// 每次初始化mAdd,防止同一个边框内字符串显示在不同的矩形框内
							this.mAdd = false;
							temp = null;
							mSignListErgodic(paramCanvas, this.mItem, mAddRect,
									false, str);
							if (!mAddRect) {
								mDrawContentInfo = new SectionInfo();
								mDrawContentInfo.mHeight = this.y;
								mDrawContentInfo.mWidth = this.x;
								mDrawContentInfo.mSoundNum = this.mReadSelect;
								mDrawContentInfo.mWordNum = this.mWordNumber;
								mDrawContentInfo.mSentenceNum = this.mSentenceNumber;
								mChildDrawContentInfoList.add(mDrawContentInfo);
								// Running child count. It is stored as mListNum at the end of each
								// item so a later pass can resume counting from there.
								mListNum += 1;
							}
							mListSize2Control += 1;
						}

					}

					if (!mAddRect) {
						if (mContentRectList.size() != 0) {// 当前content大小==0不加（防止这样的数据）
							mAllContentRectList.add(mContentRectList);
							mContentRectList = new ArrayList<ContentRect>();// 到新content数据加入后清空
						}
						mDrawContentInfo = new SectionInfo();
						mDrawContentInfo.mHeight = this.y;// 当前高度
						mDrawContentInfo.mWidth = this.x;
						mDrawContentInfo.mSentenceNum = this.mSentenceNumber;
						mDrawContentInfo.mWordNum = this.mWordNumber;
						mDrawContentInfo.mSoundNum = this.mReadSelect;
						mDrawContentInfo.mListNum = mListNum;
						mDrawContentInfoList.add(mDrawContentInfo);
					}
				}
                // Set only after the whole list has been walked once. Every later pass relies on
                // the caches built while this was false.
                mAddRect = true;
                this.mViewHeight = this.y;
			}

			private void mSignListErgodic(Canvas canvas, DataItem paramDataItem,
					boolean paramBoolean1, boolean paramBoolean2, String paramString) {
				// Only "text" and "sentence" items get a read icon, a sign and a hit rectangle.
				// Every item still has its children walked below.
				if (("text".equals(paramString)) || ("sentence".equals(paramString))) {
					mSoundSource = this.mItem.mSound;
					if (mSoundSource != null) {
						// Before rectangles exist, or during the first pass, the normal icon is
						// used, because mReadSelect cannot index mReadRectList yet.
						if ((this.mReadRectList.size() == 0) || (paramBoolean1 == false)) {
							this.mReadBitmap = ((Bitmap) this.mReadBitmapList.get(0));
						} else if ((paramBoolean1) && (this.mReadRectList.get(this.mReadSelect).mIsSelect)) {

							if (ContentView.this.mMediaPlayer != null) {
								// Stops the red highlight once the user switched selection, or
								// once playback is within 500 ms of the end. For example, with a
								// 12000 ms clip this happens from 11500 ms on. The view then posts
								// a redraw to repaint the text in its normal colour.
								if (mSignOrContentSelect || mCurrentTime >= ContentView.this.mMediaPlayer.getDuration() - 500
										|| mChangeLeftViewSelcect) {
									this.mPaint.setColor(this.mLeftTextColor);
									this.mReadRectList.get(this.mReadSelect).mIsSelect = false;
									this.handler.sendEmptyMessage(0);
								} else {
									this.mPaint.setColor(Color.RED);
								}
							} else {
								this.mPaint.setColor(this.mLeftTextColor);
							}
							this.mReadBitmap = ((Bitmap) this.mReadBitmapList.get(1));
						} else {
							this.mPaint.setColor(this.mLeftTextColor);
							this.mReadBitmap = ((Bitmap) this.mReadBitmapList.get(0));
						}
						if (!ContentView.this.mContentIsRead) {
							// The icon's top sits mTextSize + 3 (29) pixels above the text
							// baseline y. The hit rectangle is registered even when the icon is
							// not drawn.
							canvas.drawBitmap(this.mReadBitmap, MARGINLEFT, this.y - ContentView.this.mTextSize - 3.0F, this.mPaint);
						}
						float f6 = this.mReadBitmap.getWidth();
						float f7 = this.mReadBitmap.getHeight();
						addReadRect(MARGINLEFT, this.y - ContentView.this.mTextSize - 3.0F, f6, f7, paramBoolean1,
								this.mSoundSource, this.mReadBitmap);
						this.x = (MARGINLEFT + f6);
						// One read slot per item that has a sound. This keeps mReadSelect aligned
						// with the order of mReadRectList.
						this.mReadSelect += 1;
					} else {
						this.x = MARGINLEFT;
					}
					this.mAdd = true;
					mNextPreLength = 0.0F;
					if (paramString == "text") {
						this.x = drawSignBitmap(canvas, mImageBitmap, this.x, this.y, this.mWordNumber, paramString, paramBoolean1, this.mSoundSource);
					} else if (paramString == "sentence") {
						this.x = drawSignBitmap(canvas, mImageBitmap, this.x, this.y, this.mSentenceNumber, paramString, paramBoolean1, this.mSoundSource);
					}

					mTextListErgodic(canvas, paramDataItem, paramBoolean1,
							paramBoolean2, paramString);

					this.x = MARGINLEFT;

					if (!paramBoolean1) {
						mAllContentRectList.add(mContentRectList);
						mContentRectList = new ArrayList<ContentRect>();
					}

					// Each sign entry advances y by mTextHeight (45) and then by mTextSize (26),
					// 71 pixels in total. The rectangle is taken between these two steps.
					this.y += ContentView.this.mTextHeight;
					if (paramString == "sentence" && mAdd) {
						mAdd = false;
						// The rectangle spans from the previous entry's end (yTop - MARGINTOP) to
						// the current y, 238 pixels wide (248 - 10).
						addSentenceRect(this.mSentenceNumber, this.x, (float) (yTop - MARGINTOP), XMARGINLEFT - MARGINLEFT, this.y, paramString, paramBoolean1, mSoundSource);
						this.mSentenceNumber += 1;
						yTop = this.y;
					} else if (paramString == "text" && mAdd) {
						mAdd = false;
						addWordRect(this.mWordNumber, this.x, (float) (yTop - MARGINTOP), XMARGINLEFT - MARGINLEFT, this.y, paramString, paramBoolean1, mSoundSource);
						this.mWordNumber += 1;
						yTop = this.y;
					}
					this.y += ContentView.this.mTextSize;

					if (!paramBoolean1) {
						if (mContentRectList.size() != 0) {// 当前content大小==0不加（防止这样的数据）
							mAllContentRectList.add(mContentRectList);
							mContentRectList = new ArrayList<ContentRect>();// 到新content数据加入后清空
						}
					}
				}
				for (int i = 0; i < paramDataItem.mChildrem.size(); i++) {
					this.mItem = paramDataItem.mChildrem.get(i);
					String str = paramDataItem.mChildrem.get(i).mQName;
					mSignListErgodic(canvas, this.mItem, paramBoolean1,
							paramBoolean2, str);
				}
			}

			private void mTextListErgodic(Canvas canvas, DataItem paramDataItem,
					boolean paramBoolean1, boolean paramBoolean2, String paramString) {
				for (int i = 0; i < paramDataItem.mChildrem.size(); i++) {
					this.mItem = paramDataItem.mChildrem.get(i);
					temp = paramDataItem.mChildrem.get(i).mValue;
					String str = paramDataItem.mChildrem.get(i).mQName;

					if (temp != null) {
						// Newlines are removed so the text is laid out only by the width check
						// above.
						temp = StringReplace(temp);
						temp = temp.replace("\n", "");
					}
					// Wraps to a new line once x passes 238 (248 - 10). During the first pass the
					// wrap also closes the current rectangle group.
					if (this.x > XMARGINLEFT - MARGINLEFT) {
						if (!paramBoolean1) {
							mAllContentRectList.add(mContentRectList);
							mContentRectList = new ArrayList<ContentRect>();// 到新content数据加入后清空
						}
						this.y += ContentView.this.mTextHeight;
						this.x = MARGINLEFT;
					}
					doDrawDescription(temp, canvas, this.mItem, str);
					// Depth-first recursion keeps the drawing order the same as the data order,
					// which the counters and caches depend on.
					mTextListErgodic(canvas, this.mItem, paramBoolean1,
							paramBoolean2, str);
				}
			}
		}
	}
}
