/*
 * Shows a lesson text parsed from a GBK-encoded XML file as a scrollable, hand-drawn page and
 * reads its sounded sections aloud one after another, colouring the sentence whose time mark
 * covers the playing position. loadData parses the file and builds the nested views; the inner
 * RightView then lays the text out on every pass, but only its first pass records button areas,
 * time lists and end heights, and every later pass draws from those records. Playback is driven
 * from drawing: a draw pass with no player starts the next section, a Timer posts position updates
 * to a Handler every 500 ms, and completion posts the next section. click() stops reading and
 * swaps the page for the recitation view.
 */
package xyh.lordetra.extprovisionmultisynchro.view;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import javax.xml.parsers.ParserConfigurationException;
import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

import org.xml.sax.InputSource;
import org.xml.sax.SAXException;

import xyh.lordetra.extprovisionmultisynchro.R;
import xyh.lordetra.extprovisionmultisynchro.common.ContentRect;
import xyh.lordetra.extprovisionmultisynchro.common.ContentsParse;
import xyh.lordetra.extprovisionmultisynchro.common.ImageRect;
import xyh.lordetra.extprovisionmultisynchro.common.Logger;
import xyh.lordetra.extprovisionmultisynchro.content.ContentUtil;
import xyh.lordetra.extprovisionmultisynchro.data.DataItem;
import xyh.lordetra.extprovisionmultisynchro.interfaceapi.ContentReadCallback;
import xyh.lordetra.extprovisionmultisynchro.interfaceapi.ICoursesViewCallback;
import xyh.lordetra.extprovisionmultisynchro.interfaceapi.ReciteCallBack;
import xyh.lordetra.extprovisionmultisynchro.provider.IndexPathProvider;

/**
 * Holds the paint, margins, player and timer that the nested RightScrollView and RightView read
 * and write directly as outer fields; the courses view reaches it through ReciteCallBack once
 * setView has registered it.
 */
public class ContentReadView extends LinearLayout implements ReciteCallBack {
	// 朗读进度定时器
	private Timer timer;
	private static final String TAG = "ContentView";
	// 解析得到的内容
	public List<DataItem> mRootItemList;
	/**
	 * Courses view given by setView; click() changes this view's recite button, so setView must
	 * have run before click().
	 */
	private PrimarySchoolCoursesView mPView;
	LinearLayout mTextLayout;
	/**
	 * Created by initView during loadData, so it stays null until a file has been parsed; loadData
	 * and click() check for that.
	 */
	public RightScrollView mRightView;
	// 背诵视图
	private ContentHelpRecite mContentHelpRecite;
	// 左右容器
	private LinearLayout mLeftAndRight = null;
	// 右侧容器
	private LinearLayout mRightLinearLayout;
	// 朗读布局
	LinearLayout mReadView;
	public ICoursesViewCallback mCallback;
	// 内容朗读回调
	private ContentReadCallback mContentReadViewCallback;
	// 文件path 文件名字
	private String mPath = null;
	private String mName = null;
	// 文本大小
	private int mTextSize = 23;
	// 边距
	public static int MARGINLEFT = 32;
	/**
	 * MARGINLEFT and MARGINTOP are static, so every instance's init overwrites them for all
	 * instances; RightView uses them as the start of each line and as the first baseline.
	 */
	public static int MARGINTOP = 30;
	/**
	 * Extra space taken off the right edge when RightView works out its usable width in onMeasure.
	 */
	static private int XMARGINRIGHT = 10;
	// 字体高度,加行间距
	private int mTextHeight = 33;
	// 颜色
	private int mTextColor;
	/**
	 * Shared paint: RightView.init replaces this instance with its own, and all text drawing,
	 * measuring and StringReplace then use that one paint, so a colour or bold setting left on it
	 * carries into the next draw call.
	 */
	private Paint mPaint;
	// 多媒体播放器
	private MediaPlayer mMediaPlayer;
	// 当前播放位置
	private long mCurrentTime = -1L;
	// 一个句子朗读的时间
	private long mSentenceTime = -1L;
	// 是否正在朗读
	public boolean mContentIsRead = false;

	public ContentReadView(Context context) {
		super(context);
		init();
	}

	public ContentReadView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	public ContentReadView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init();
	}

	private void init() {
		mTextColor = this.getResources().getColor(R.color.text_color_textcontent);
		mTextSize = this.getResources().getDimensionPixelSize(R.dimen.text_size_hd22);
		// Line height is 1.4 times the text size; a 22 px text size gives 30.8, truncated to 30
		// px.
		mTextHeight = (int) (mTextSize * 1.4f);
		// The same dimension resource sets both the left and the top margin.
		MARGINLEFT = MARGINTOP = this.getResources().getDimensionPixelSize(R.dimen.ldx30);
		XMARGINRIGHT = this.getResources().getDimensionPixelSize(R.dimen.ldx10);
		// 画笔
		mPaint = new Paint();
		mPaint.setAntiAlias(true);
		mPaint.setDither(true);
		mPaint.setStrokeCap(Paint.Cap.ROUND);
		mPaint.setTextSize(mTextSize);
	}

	/**
	 * Resolves the item's file against path with an "@" separator, parses it with the SAX
	 * ContentsParse handler and builds the views; when the stream is missing, or parsing or
	 * reading throws, it returns without building views or replacing mRootItemList.
	 */
	public void loadData(String path, DataItem item) {
		// Kept as the base that loadSound resolves sound files against.
		mPath = path;
		mName = item.mName;
		Logger.v(TAG, mName);
		Logger.v(TAG, mPath);
		// Only the Uri's path part is handed to IndexPathProvider to open.
		Uri uri = Uri.parse(path + "@" + item.mPath);
		try {
			InputStream inputStream = IndexPathProvider.getFileInputStream(getContext(), uri.getPath());
			if (inputStream == null) {
				return;
			}
			// 解析原文解析器
			SAXParserFactory factory = SAXParserFactory.newInstance();
			SAXParser parser = factory.newSAXParser();
			ContentsParse handler = new ContentsParse();
			// The file is decoded as GBK; text in another encoding would come out as wrong
			// characters.
			InputStreamReader inputStreamReader = new InputStreamReader(inputStream, "GBK");
			parser.parse(new InputSource(inputStreamReader), handler);
			inputStreamReader.close();
			// 关闭流
			inputStream.close();
			// 获取内容
			mRootItemList = handler.getRootChildrenList();
			// 初始化容器
			initView();
			// Hands the parsed tree to the scroll view, whose RightView draws from it; RightView
			// has no other source of content.
			if (mRightView != null) {
				mRightView.mList = this.mRootItemList;
			}
		} catch (SAXException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		} catch (ParserConfigurationException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Registers this view as the recite callback of the courses view; click() relies on this
	 * having been called.
	 */
	public void setView(PrimarySchoolCoursesView view) {
		this.mPView = view;
		this.mPView.setReciteCallBack(this);
	}

	/**
	 * Minimum height for RightView, set through loadHeight; onMeasure never reports a height below
	 * it.
	 */
	private int mPaintViewHeight = 0;

	public void loadHeight(int mPaintViewBottomMargin) {
		this.mPaintViewHeight = mPaintViewBottomMargin;
	}

	/**
	 * 初始化容器
	 */
	private void initView() {
		// Builds the nesting this, then the content_read layout, then its TestLayout, then the
		// horizontal mLeftAndRight, then the vertical mRightLinearLayout, then the
		// RightScrollView. The recitation view is created here but not attached; click() attaches
		// it.
		Context context = this.getContext();
		// 设置方向
		this.setOrientation(LinearLayout.VERTICAL);
		// 左右容器
		mLeftAndRight = new LinearLayout(context);
		mLeftAndRight.setOrientation(LinearLayout.HORIZONTAL);
		// 右侧纵向容器
		mRightLinearLayout = new LinearLayout(context);
		mRightLinearLayout.setOrientation(LinearLayout.VERTICAL);
		mLeftAndRight.addView(mRightLinearLayout, new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT,
				LayoutParams.WRAP_CONTENT));
		// 右边容器
		mRightView = new RightScrollView(context);
		mRightLinearLayout.addView(mRightView, new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT,
				LayoutParams.WRAP_CONTENT));
		// Starts the new scroll view at the top.
		mRightView.scrollTo(0, 0);
		// 朗读layout
		mReadView = (LinearLayout) LayoutInflater.from(this.getContext()).inflate(R.layout.content_read, this, false);
		// 放置原文的容器
		mTextLayout = (LinearLayout) mReadView.findViewById(R.id.TestLayout);
		// 添加到原文放置容器中
		mTextLayout.addView(this.mLeftAndRight, new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT,
				LayoutParams.WRAP_CONTENT));
		// 背诵视图
		mContentHelpRecite = new ContentHelpRecite(getContext());
		// 添加朗读布局
		LayoutParams contentHelpLayoutParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		// Each call attaches a freshly inflated reading layout to this view.
		this.addView(mReadView, contentHelpLayoutParams);

	}

	/**
	 * Added on top of RightView's measured height in onMeasure.
	 */
	private int viewExpand = 0;

	/**
	 * 自定义view
	 * 
	 */
	public class RightScrollView extends ScrollView {
		/**
		 * Vertical scroll offset, refreshed on every scroll change.
		 */
		private int yScroll = 0;
		/**
		 * The drawing view, added as the scroll view's single child.
		 */
		public RightView mContent;
		// 读的集合
		private List<ImageRect> mReadRectList;
		/**
		 * Overscroll limit in pixels: MAX_Y_OVERSCROLL_DISTANCE scaled by screen density, for
		 * example 200 × 2.0 = 400 px.
		 */
		private int mMaxYOverscrollDistance;
		/**
		 * Gap in pixels left after each pinyin syllable when syllables are laid out.
		 */
		private static final int mPinyinMargin = 10;
		// 拼音矩形集合
		private List<ContentRect> pinyinList = new ArrayList<ContentRect>();
		// 是否有拼音
		private boolean mHavePinyin = false;

		public RightScrollView(Context context) {
			super(context);
			init();
		}

		public RightScrollView(Context context, AttributeSet attrs) {
			super(context, attrs);
			init();
		}

		public RightScrollView(Context context, AttributeSet attrs, int defStyle) {
			super(context, attrs, defStyle);
			init();
		}

		// 要绘制的节点
		private List<DataItem> mList = new ArrayList<DataItem>();

		/**
		 * mRightView is the outer field, which points at this same scroll view once initView has
		 * run.
		 */
		@Override
		protected void onScrollChanged(int l, int t, int oldl, int oldt) {
			super.onScrollChanged(l, t, oldl, oldt);
			yScroll = mRightView.getScrollY();
		}

		/**
		 * Creates the rect list and the RightView child; a ScrollView hosts a single direct child,
		 * so mContent must remain the only view added to it.
		 */
		private void init() {
			// 读的集合
			mReadRectList = new ArrayList<ImageRect>();
			float density = getContext().getResources().getDisplayMetrics().density;
			mMaxYOverscrollDistance = (int) (density * MAX_Y_OVERSCROLL_DISTANCE);
			mContent = new RightView(getContext());
			android.widget.FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(
					LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
			this.addView(mContent, layoutParams);
		}

		/**
		 * Passes every overscroll request through unchanged except that the vertical limit is
		 * replaced by the density-scaled one.
		 */
		@Override
		protected boolean overScrollBy(int deltaX, int deltaY, int scrollX, int scrollY, int scrollRangeX,
				int scrollRangeY, int maxOverScrollX, int maxOverScrollY, boolean isTouchEvent) {
			return super.overScrollBy(deltaX, deltaY, scrollX, scrollY, scrollRangeX, scrollRangeY, maxOverScrollX,
					mMaxYOverscrollDistance, isTouchEvent);
		}

		private static final int MAX_Y_OVERSCROLL_DISTANCE = 200;

		/**
		 * 右边View
		 * 
		 * 
		 */
		@SuppressLint({ "DrawAllocation", "DrawAllocation" })
		public class RightView extends View {
			// Normal or pressed button image for the current sounded child; drawSimple uses its
			// width and height to size the recorded button area.
			private Bitmap mReadBitmap;

			public RightView(Context context) {
				super(context);
				init();
			}

			public RightView(Context context, AttributeSet attrs) {
				super(context, attrs);
				init();
			}

			public RightView(Context context, AttributeSet attrs, int defStyle) {
				super(context, attrs, defStyle);
				init();
			}

			// 父布局高度，父布局宽度
			private int parentHeight = 0;
			// Size from the last measure spec; onMeasure then raises parentHeight to the content
			// height if that is larger.
			private int parentWidth = 0;
			// 当前绘制位置
			private float x = MARGINLEFT;
			// Layout cursor: x is the pen position and y the current baseline. Every doDraw and
			// drawAndSave call reads and moves them, so the order of calls decides where text
			// lands.
			private float y = MARGINTOP;
			// When text is split at a line end, mPre is the part drawn on this line and mNext the
			// carried remainder, with its width in mNextLength; drawSimple clears all four at each
			// top-level item.
			private String mPre = null;
			private float mPreLength = 0f;
			private String mNext = null;
			private float mNextLength = 0f;
			/**
			 * 临时存放原文字
			 */
			private String temp = null;
			// False only during the first contentDraw pass, which records read rects, time lists
			// and end heights; contentDraw sets it true afterwards and nothing in this class sets
			// it back, so later passes only draw from what was recorded.
			private boolean mAddRect = false;
			// 下一个要朗读的段落序号
			public int mContentReadIndex = 0;
			// 朗读按钮图片
			private List<Bitmap> mReadBitmapList = new ArrayList<Bitmap>();
			// 所有时间的集合
			private List<List<Long>> mAllTimeList = new ArrayList<List<Long>>();
			// Times parsed from the current sounded child; lrcTempChange fills it during the
			// recording pass and drawSimple moves it into mAllTimeList.
			private List<Long> mTimeList = new ArrayList<Long>();
			private static final int mDescriptionMaginLeft = 40;
			private static final int mDescriptionMaginRight = 30;
			// 是否有拼音
			private boolean mContainsPinyin = false;
			// 选择了哪段
			private int mSelectSection = -1;
			// 当前句子是否在朗读
			boolean mSentenceRead = false;
			// 是否在朗读描述
			private boolean mDescriptionContentRead = false;
			// 当前段落是否在朗读
			boolean mSectionRead = false;
			// 拼音画笔
			private Paint mPinyinPaint;
			// 内容总高度
			private float mViewHeight = 0;
			// 各段落结束高度
			private ArrayList<Float> mDrawContentHenghtList = new ArrayList<Float>();
			// 各子节点结束高度
			private ArrayList<Float> mDrawChiledContentHenghtList = new ArrayList<Float>();
			// 孙节点结束高度
			private ArrayList<Float> mDrawChiled2ContentHenghtList = new ArrayList<Float>();
			// 孙节点结束宽度
			private ArrayList<Float> mDrawChiled2ContentWidthList = new ArrayList<Float>();
			// 是否在绘制 line 节点
			boolean mLineDraw = false;

			boolean mSentenceSignPoint = false;
			// 当前节点名
			private String mQnameString = null;
			// Node being drawn; the traversal methods set it before calling doDraw.
			private DataItem mItem = null;
			// Sum of text widths collected by the measuring call of mListErgodic for a center
			// node, used to place that line in the middle.
			private float mCenterLength = 0f;
			// 获取时间
			private int mLrcTimeCount = 0;
			// Scratch state for lrcTempChange: length of the text being scanned, indexes of the
			// '[' and ']' found in it, the text before the mark and the text still to scan.
			private int mLrcTimePre = 0;
			private int mLrcTimeNext = 0;
			private String mLrcTimePreTemp = null;
			private String mLrcTimeNextTemp = null;

			// Index 0 of mReadBitmapList is the normal button image and index 1 the pressed one.
			// This also replaces the outer shared paint, so it has to run before any StringReplace
			// or measuring call.
			private void init() {
				mReadBitmapList.add(BitmapFactory.decodeResource(getResources(), R.drawable.read_image_normal));
				mReadBitmapList.add(BitmapFactory.decodeResource(getResources(), R.drawable.read_image_pressed));
				mPaint = new Paint();
				mPaint.setColor(mTextColor);
				mPaint.setAntiAlias(true);
				// 设置亚像素
				mPaint.setSubpixelText(true);
				mPaint.setDither(true);
				mPaint.setStrokeCap(Paint.Cap.ROUND);
				mPaint.setTextSize(mTextSize);
				// 拼音画笔
				mPinyinPaint = new Paint();
				// Pinyin has its own paint with the same size and colour, so turning the text
				// paint red for a highlight does not recolour the syllables.
				mPinyinPaint.setColor(mTextColor);
				mPinyinPaint.setAntiAlias(true);
				// 设置亚像素
				mPinyinPaint.setSubpixelText(true);
				mPinyinPaint.setDither(true);
				mPinyinPaint.setStrokeCap(Paint.Cap.ROUND);
				mPinyinPaint.setTextSize(mTextSize);
			}

			@Override
			public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
				// Usable text width is the spec width less padding and XMARGINRIGHT; it must be
				// set before contentDraw, because every wrapping test compares against mWidth -
				// MARGINLEFT.
				parentWidth = MeasureSpec.getSize(widthMeasureSpec);
				parentHeight = MeasureSpec.getSize(heightMeasureSpec);
				mWidth = parentWidth - getPaddingLeft() - getPaddingRight() - XMARGINRIGHT;
				// Runs a full layout pass on a canvas with no bitmap just to learn the content
				// height in mViewHeight; the first such pass is also the recording pass.
				contentDraw(new Canvas());
				// Example: an 800 px spec, 1200 px of content and a 900 px minimum give 1200 px,
				// plus viewExpand.
				parentHeight = Math.max(parentHeight, (int) mViewHeight);
				parentHeight = Math.max(parentHeight, mPaintViewHeight);
				setMeasuredDimension(parentWidth, parentHeight + viewExpand);
			}

			@Override
			public void onDraw(Canvas canvas) {
				super.onDraw(canvas);
				// Redraws the whole text on each invalidate; highlight colours come from the
				// playing position stored in mCurrentTime.
				contentDraw(canvas);
			}

			private int mWidth = 0;

			@SuppressLint("DrawAllocation")
			private void contentDraw(Canvas canvas) {
				// Every pass starts from the top-left margin, so the cursor left over from the
				// previous pass does not shift the layout.
				x = MARGINLEFT;
				y = MARGINTOP;
				drawSimple(canvas, 0, y);
				// From here on no pass records anything again.
				mAddRect = true;
			}

			/**
			 * 绘制朗读按钮、原文和拼音；首次调用时只测量并记录区域和时间
			 * 
			 * @param canvas 画布
			 * @param offsetX 未使用
			 * @param offsetY 未使用
			 */
			private void drawSimple(Canvas canvas, float offsetX, float offsetY) {
				// Walks top-level items, their children and grandchildren. A child with a sound
				// gets a button area and a time list, content children start on a new line, and
				// grandchildren go to the traversal methods or to doDraw. On a drawing pass with
				// no player it first starts the next unread section, so playback advances through
				// redraws.
				if (mAddRect && mMediaPlayer == null) {
					// 内容朗读
					contentReadPlay();
				}
				// Index of the next sounded child; it equals that child's position in
				// mReadRectList and in mAllTimeList.
				int signNumber = 0;
				// 前两个节点的值和名字，跨节点保留
				String prePreString = null;
				String pre2 = null;
				for (int index = 0; index < mList.size(); index++) {
					mPaint.setColor(mTextColor);
					// Pending split text is dropped at each top-level item, so a remainder never
					// carries into the next item.
					mPre = null;
					mPreLength = 0f;
					mNext = null;
					mNextLength = 0f;
					temp = null;
					for (int childrenIndex = 0; childrenIndex < mList.get(index).mChildrem.size(); childrenIndex++) {
						mPaint.setColor(mTextColor);
						// A non-empty time list belongs to the previous sounded child and is
						// closed off when the next child starts. A sounded child without time marks
						// gets an empty list, so lists and read rects pair up.
						if (mTimeList.size() != 0 && !mAddRect) {
							mAllTimeList.add(mTimeList);
							mTimeList = new ArrayList<Long>();
						}
						// 是不是content
						String mQname = mList.get(index).mChildrem.get(childrenIndex).mQName;
						// Each content child after the very first one starts a line lower.
						if ("content".equals(mQname) && !(index == 0 && childrenIndex == 0)) {
							y += mTextHeight;
							if (childrenIndex == 0) {
								y += 0;
							}
						}
						// 判断是不是换行了，如果是换行了，就不再继续了
						if ("\n".equals(mList.get(index).mChildrem.get(childrenIndex).mValue)
								&& (childrenIndex == mList.get(index).mChildrem.size() - 1)) {
							continue;
						}
						// Description children are neither drawn nor given a button area here.
						if ("description".equals(mQname)) {
							continue;
						}
						// A child with a sound file becomes a read section; in the drawing pass
						// its selected flag, set by contentReadPlay, decides whether its sentences
						// may be highlighted.
						if (mList.get(index).mChildrem.get(childrenIndex).mSound != null
								&& mList.get(index).mChildrem.get(childrenIndex).mQName != "description") {
							// 播放资源
							String mSound = mList.get(index).mChildrem.get(childrenIndex).mSound;
							// Only drawing passes consult the recorded rects, which the recording
							// pass is still building.
							if (mReadRectList.size() != 0 && mAddRect) {
								if (!mReadRectList.get(signNumber).mIsSelect) {
									// 选择为否
									mSectionRead = false;
									mSelectSection = -1;
									mPaint.setColor(mTextColor);
									mReadBitmap = mReadBitmapList.get(0);
								} else if (mReadRectList.get(signNumber).mIsSelect) {
									mSectionRead = true;
									mSelectSection = signNumber;
									if (mMediaPlayer != null) {
										// Within the last 500 ms of the clip the section is
										// deselected and a redraw queued, so the highlight clears
										// as the audio ends. Example: duration 8000 and position
										// 7600 is not below 7500, so the section is deselected.
										if (mCurrentTime < mMediaPlayer.getDuration() - 500) {
											mPaint.setColor(mTextColor);
										} else {
											mPaint.setColor(mTextColor);
											mReadRectList.get(signNumber).mIsSelect = false;
											handler.sendEmptyMessage(0);
										}
									} else {
										mPaint.setColor(mTextColor);
									}
									mReadBitmap = mReadBitmapList.get(1);
								}
							} else {
								mReadBitmap = mReadBitmapList.get(0);
							}
							// Pads with empty lists up to signNumber; for example, if sections 0
							// and 1 had no marks and signNumber is 2, two empty lists are added
							// before this section's times are collected.
							while (!mAddRect && mAllTimeList.size() < signNumber) {
								mAllTimeList.add(new ArrayList<Long>());
							}
							float addReadRectWidth = mReadBitmap.getWidth();
							float addReadRectHeight = mReadBitmap.getHeight();
							// The button area sits at the left margin with its top one text size
							// above the baseline, covering the section's first line.
							addReadRect(MARGINLEFT, y - mTextSize, addReadRectWidth, addReadRectHeight, mAddRect, mSound,
									mQname);
							x = (MARGINLEFT + addReadRectWidth);
							signNumber++;
						} else {
							x = MARGINLEFT;
						}
						// Text of every child starts two text sizes in from the margin, whatever x
						// was set to just above; doDraw's newline handling uses the same indent.
						x = MARGINLEFT + mTextSize * 2;
						// 循环遍历孩子节点
						String mQName = mList.get(index).mChildrem.get(childrenIndex).mQName;
						int chindChildren = mList.get(index).mChildrem.get(childrenIndex).mChildrem.size();
						if (mList.get(index).mChildrem.get(childrenIndex).mChildrem.size() != 0) {
							for (int soucontenIndex = 0; soucontenIndex < mList.get(index).mChildrem
									.get(childrenIndex).mChildrem.size(); soucontenIndex++) {
								mQnameString = mList.get(index).mChildrem.get(childrenIndex).mChildrem
										.get(soucontenIndex).mQName;
								if (soucontenIndex < mList.get(index).mChildrem.get(childrenIndex).mChildrem.size() - 1) {
									String nextQName = mList.get(index).mChildrem.get(childrenIndex).mChildrem
											.get(soucontenIndex + 1).mQName;
								}
								// 这些节点不直接绘制，word、line、center、font 交给遍历方法
								if (mQnameString == "text" || mQnameString == "sentence"
										|| mQnameString == "word" || mQnameString == "description"||
										mQName == "description"||mQnameString=="line"
										|| mQnameString=="center"||mQnameString=="font") {
									if (mQnameString == "word") {
										// Word grandchildren go to mWordListErgodic; text,
										// sentence and description grandchildren fall into this
										// branch but are not drawn by it.
										mWordListErgodic(canvas,
												mList.get(index).mChildrem.get(childrenIndex).mChildrem
														.get(soucontenIndex), 0, true, mAddRect, mLineDraw, false);
									} else if (mQnameString.equals("line")) {
										DataItem mDataItem = mList.get(index).mChildrem.get(childrenIndex).mChildrem
												.get(soucontenIndex);
										// mLineDraw is true only while the line traversal runs.
										mLineDraw = true;
										mLineListErgodic(canvas, mDataItem, 0, true, mAddRect, mLineDraw, false);
										mLineDraw = false;
									}else if (mQnameString.equals("center")) {
										DataItem mDataItem = mList.get(index).mChildrem.get(childrenIndex).mChildrem
												.get(soucontenIndex);
										// Center: a measuring traversal sums widths into
										// mCenterLength, x is set to half the spare width, then a
										// drawing traversal draws from there. Example: mWidth 600
										// and text 200 wide give x = 200.
										mCenterLength = 0;
										mListErgodic(canvas, mDataItem, 0, false, mAddRect, false, false);
										x = (mWidth - mCenterLength)/2;
										mListErgodic(canvas, mDataItem, 0, true, mAddRect, false, false);
									}else if (mQnameString.equals("font")) {
										DataItem mDataItem = mList.get(index).mChildrem.get(childrenIndex).mChildrem
												.get(soucontenIndex);
										mListErgodic(canvas, mDataItem, 0, true, mAddRect, false, false);
									}
								} else {
									// Values and names of the neighbours one and two places ahead
									// and one and two behind are gathered for the newline rules
									// below; values are cleaned with StringReplace.
									String mValue = null;
									String mQName1 = null;
									String mValue2 = null;
									String mQName2 = null;
									String preString = null;
									String preQName = null;
									if (soucontenIndex < mList.get(index).mChildrem.get(childrenIndex).mChildrem
											.size() - 1) {
										mValue = mList.get(index).mChildrem.get(childrenIndex)
												.mChildrem.get(soucontenIndex + 1).mValue;
										mQName1 = mList.get(index).mChildrem.get(childrenIndex).mChildrem
												.get(soucontenIndex + 1).mQName;
										if (mValue != null) {
											mValue = StringReplace(mValue);
										}
									}
									if (soucontenIndex < mList.get(index).mChildrem.get(childrenIndex).mChildrem
											.size() - 2) {
										mQName2 = mList.get(index).mChildrem.get(childrenIndex).mChildrem
												.get(soucontenIndex + 2).mQName;
										mValue2 = mList.get(index).mChildrem.get(childrenIndex).mChildrem
												.get(soucontenIndex + 2).mValue;
									}
									if (soucontenIndex > 0) {
										preString = mList.get(index).mChildrem.get(childrenIndex).mChildrem
												.get(soucontenIndex - 1).mValue;
										preQName = mList.get(index).mChildrem.get(childrenIndex)
												.mChildrem.get(soucontenIndex - 1).mQName;
										if (preString != null) {
											preString = StringReplace(preString);
										}

									}
									// prePreString and pre2 are declared outside the child loop,
									// so when soucontenIndex is 0 or 1 they still hold values from
									// an earlier grandchild.
									if (soucontenIndex > 1) {
										prePreString = mList.get(index).mChildrem.get(childrenIndex).mChildrem
												.get(soucontenIndex - 2).mValue;
										pre2 = mList.get(index).mChildrem.get(childrenIndex).mChildrem
												.get(soucontenIndex - 2).mQName;
										if (prePreString != null) {
											prePreString = prePreString.replace(" ", "");
										}

									}
									temp = mList.get(index).mChildrem.get(childrenIndex).mChildrem
											.get(soucontenIndex).mValue;
									// 当前节点
									mItem = mList.get(index).mChildrem.get(childrenIndex).mChildrem
											.get(soucontenIndex);
									// 多余的换行不画
									if ((preString == null && ("\n".equals(temp) && soucontenIndex == 0))
											|| ("content".equals(mQName) && "\n".equals(temp) && soucontenIndex == (chindChildren - 1))
											|| ("content".equals(mQName) && "\n".equals(temp) && (soucontenIndex == chindChildren - 2 && "".equals(mValue)))
											|| (("text".equals(preQName) && "\n".equals(temp)) && !("\n".equals(preString)) && ("text".equals(mQName2) || "sentence".equals(mQName2) || "sentence".equals(mQName1) || "sentence".equals(mQName1)))
											|| (prePreString != null && "text".equals(pre2) && "".equals(preString) && "\n".equals(temp))
											|| (("sentence".equals(mQName1) || "text".equals(mQName1)) && "\n".equals(temp)&&!"center".equals(preQName))
											|| (("\n".equals(mValue)) && "\n".equals(temp))
											|| ("".equals(mValue) && ("\n".equals(mValue2) && !"sentence".equals(mQName2))&&"\n".equals(temp))
											|| (mValue != null && (mValue.equals("")) && ("\n".equals(temp)) && mQName2 != null && (mQName2.equals("sentence") || mQName2.equals("text")))
											) {
										// Skipped newline cases include a leading newline, one
										// that ends a content child or comes just before its empty
										// last value, one directly before a sentence or text node,
										// one next to another newline, and one after text with an
										// empty value, so only newlines that end real lines move
										// y.
										continue;
									} else   {
										// Everything else goes to doDraw, which handles time
										// marks, pinyin and wrapping.
										doDraw(temp, canvas, false, mItem, mAddRect);
									}
								}
								// The recording pass notes where each grandchild ended.
								if (!mAddRect) {
									mDrawChiled2ContentHenghtList.add(y);
									mDrawChiled2ContentWidthList.add(x);
								}

							}
						}
						// The last parsed time is forgotten once a child is done.
						mSentenceTime = -1;
						if (!mAddRect) {
							mDrawChiledContentHenghtList.add(y);
						}
						// Content children leave an extra line after themselves.
						if ("content".equals(mQname)) {
							y += mTextHeight;
						}
					}
					if (!mAddRect) {
						// 有拼音时多留两行高度
						if (mHavePinyin) {
							// Only the recording pass adds this, so once pinyin has appeared the
							// recorded heights and mViewHeight include two more lines per item.
							y += mTextHeight * 2;
						}
						y += 0;
					}
					if (!mAddRect) {
						mDrawContentHenghtList.add(y);
					}
				}
				// Closes the last section's times after the walk, then pads so mAllTimeList has an
				// entry for every rect.
				if (mTimeList.size() != 0 && !mAddRect) {
					mAllTimeList.add(mTimeList);
					mTimeList = new ArrayList<Long>();
				}
				while (!mAddRect && mAllTimeList.size() < signNumber) {
					mAllTimeList.add(new ArrayList<Long>());
				}
				// The final baseline becomes the content height used by onMeasure; y is then reset
				// for the next pass.
				mViewHeight = y;
				y = MARGINTOP;
			}

			/**
			 * 递归遍历子节点并绘制；isDraw 为 false 时只累加居中所需的宽度
			 * 
			 * @param canvas
			 * @param mDataItem
			 * @param offsetX
			 * @param isDraw
			 * @param addRect
			 * @param lineDraw
			 * @param colored
			 */
			private void mListErgodic(Canvas canvas, DataItem mDataItem, float offsetX, boolean isDraw, boolean addRect,
					boolean lineDraw,boolean colored) {
				// Depth-first walk: each child is handled and then its own children are walked, so
				// nested values come out in document order. With isDraw false nothing is drawn,
				// and only the widths of text outside sentence nodes are summed into
				// mCenterLength.
				for (int word = 0; word < mDataItem.mChildrem.size(); word++) {
					mItem = mDataItem.mChildrem.get(word);
					temp = mDataItem.mChildrem.get(word).mValue;
					mQnameString = mDataItem.mChildrem.get(word).mQName;
					// Spaces, tabs and all newlines are stripped, so text inside these nodes never
					// breaks a line by itself.
					if (temp != null) {
						// 去掉空白和换行
						temp = StringReplace(temp);
						temp = temp.replace("\n", "");
					}
					if (isDraw) {
						if ("line".equals(mQnameString)) {
							// Line and word subtrees go to their own walkers and are skipped here
							// with continue, so they are not walked twice.
							mLineListErgodic(canvas, mItem, offsetX, isDraw, addRect, true, colored);
							lineDraw = false;
							continue;
						} else {
							String mColor = mItem.mColor;
							// 判断是不是word
							if ("word".equals(mQnameString)) {
								mWordListErgodic(canvas, mItem, offsetX, isDraw, addRect, lineDraw, colored);
								continue;
							} else {
								// Text that is, or sits directly under, a sentence node is not
								// drawn.
								if (!"sentence".equals(mQnameString) && !"sentence".equals(mItem.mParent.mQName)) {
									doDraw(temp, canvas, colored, mItem, addRect);
								}
							}
						}
					} else {
						if (temp != null && !"sentence".equals(mItem.mParent.mQName)) {
							mCenterLength += mPaint.measureText(temp);
						} 
					}
					// 递归子节点
					mListErgodic(canvas, mItem, offsetX, isDraw, addRect, lineDraw, colored);
				}
			}

			/**
			 * 递归遍历 word 节点并绘制
			 * 
			 * @param canvas
			 * @param mDataItem
			 * @param offsetX
			 * @param isDraw
			 * @param addRect
			 * @param lineDraw
			 * @param colored
			 */
			private void mWordListErgodic(Canvas canvas, DataItem mDataItem, float offsetX, boolean isDraw, boolean addRect,
					boolean lineDraw,boolean colored) {
				// Same walk as mListErgodic without a measuring branch: a line child goes to
				// mLineListErgodic, other children are drawn unless they are or sit under a
				// sentence node, then their children are walked.
				for (int word = 0; word < mDataItem.mChildrem.size(); word++) {
					mItem = mDataItem.mChildrem.get(word);
					temp = mDataItem.mChildrem.get(word).mValue;
					mQnameString = mDataItem.mChildrem.get(word).mQName;
					if (temp != null) {
						// 去掉空白和换行
						temp = StringReplace(temp);
						temp = temp.replace("\n", "");
					}
					if (isDraw) {
						if ("line".equals(mQnameString)) {
							mLineListErgodic(canvas, mItem, offsetX, isDraw, addRect, true, colored);
							lineDraw = false;
							continue;
						} else {
							if (!"sentence".equals(mQnameString) && !"sentence".equals(mItem.mParent.mQName)) {
								doDraw(temp, canvas, colored, mItem, addRect);
							}
						}

					}
					// 递归子节点
					mWordListErgodic(canvas, mItem, offsetX, isDraw, addRect, lineDraw, colored);
				}
			}

			/**
			 * 递归遍历 line 节点并绘制
			 * 
			 * @param canvas
			 * @param mDataItem
			 * @param offsetX
			 * @param isDraw
			 * @param addRect
			 * @param lineDraw
			 * @param colored
			 */
			private void mLineListErgodic(Canvas canvas, DataItem mDataItem, float offsetX, boolean isDraw, boolean addRect,
					boolean lineDraw,boolean colored) {
				// Walks a line node; only the first child's newlines are removed, so later newline
				// values reach doDraw and move to the next line. Word children go to
				// mWordListErgodic.
				for (int word = 0; word < mDataItem.mChildrem.size(); word++) {
					mItem = mDataItem.mChildrem.get(word);
					temp = mDataItem.mChildrem.get(word).mValue;
					mQnameString = mDataItem.mChildrem.get(word).mQName;
					if (temp != null) {
						// 去掉空白，第一个节点去掉换行
						temp = StringReplace(temp);
						if (word == 0) {
							temp = temp.replace("\n", "");
						}
					}
					if (isDraw) {
						if ("word".equals(mQnameString)) {
							mWordListErgodic(canvas, mItem, offsetX, isDraw, addRect, lineDraw, colored);
							continue;
						} else {
							if (!"sentence".equals(mQnameString) && !"sentence".equals(mItem.mParent.mQName)) {
								doDraw(temp, canvas, colored, mItem, addRect);
							}
						}

					}
					// 递归子节点
					mLineListErgodic(canvas, mItem, offsetX, isDraw, addRect, lineDraw, colored);
				}
			}

			/**
			 * 居中绘制
			 * 
			 * @param temp
			 * @param canvas
			 * @param mItem
			 * @param draw
			 */
			private void centerDraw(String temp, Canvas canvas, DataItem mItem, boolean draw) {
				// Centres text only when the cursor is at the left margin, otherwise draws in
				// place. Example: mWidth 500 and text 120 wide give x = 190.
				float measureText = mPaint.measureText(temp);
				if (x == MARGINLEFT) {
					x = (mWidth - measureText) / 2;

				}
				doDraw(temp, canvas, draw, mItem, mAddRect);
			}

			/**
			 * 记录朗读按钮区域
			 */
			private void addReadRect(float x, float y, float addReadRectWidth, float addReadRectHeight, boolean mAddRect,
					String source, String mQName) {
				// Records a button area only in the recording pass; the list order follows the
				// sounded children, and contentReadPlay walks it by mContentReadIndex.
				if (mAddRect) {
					return;
				}
				ImageRect mRect = new ImageRect();
				// Bounds are truncated to whole pixels.
				mRect.bounds = new Rect((int) x, (int) y, (int) (x + addReadRectWidth), (int) (y + addReadRectHeight));
				mRect.mSource = source;
				mRect.mQname = mQName;
				mReadRectList.add(mRect);

			}

			/**
			 * 解析文本中的 [时间] 标记，画出标记前的文字，返回剩余文字
			 * 
			 * @param temp
			 * @param canvas
			 * @param draw
			 * @param mItem
			 * @param mAddRect
			 */
			private String lrcTempChange(String temp, Canvas canvas, boolean draw, DataItem mItem,
					boolean mAddRect) {
				// Splits on [time] marks: text before a mark is drawn at once with the current
				// highlight, the bracketed time is parsed into mSentenceTime, and what follows is
				// returned for the caller to draw. Example: "abc[00:01]def" draws "abc", parses
				// "00:01" and returns "def"; text without both brackets is returned unchanged.
				if (temp.contains("[") && temp.contains("]")) {
					mLrcTimeNextTemp = temp;
					mLrcTimeCount = 0;
					mLrcTimePre = 0;
					mLrcTimeNext = 0;
					mLrcTimePreTemp = null;
					while (mLrcTimeNextTemp.contains("[") && mLrcTimeNextTemp.contains("]")) {
						mLrcTimeCount = mLrcTimeNextTemp.length();
						mLrcTimePre = 0;
						mLrcTimeNext = 0;
						for (int k = 0; k < mLrcTimeCount; k++) {
							// A '[' at index 0 leaves mLrcTimePre at 0, which counts as not found,
							// so the scan goes on to look for the closing ']'.
							if (String.valueOf(mLrcTimeNextTemp.charAt(k)).equals("[")) {
								mLrcTimePre = k;
							}
							// A '[' after the start ends this scan: the text before it is drawn,
							// and the next round of the while loop begins at that '['.
							if (mLrcTimePre != 0) {
								mLrcTimePreTemp = mLrcTimeNextTemp.substring(0, mLrcTimePre);
								mLrcTimeNextTemp = mLrcTimeNextTemp.substring(mLrcTimePre, mLrcTimeCount);
								boolean setColored = false;
								if (mSentenceRead && mSectionRead) {
									mPaint.setColor(Color.RED);
									setColored = true;
								} else {
									mPaint.setColor(mTextColor);
									setColored = false;
								}
								doDraw(mLrcTimePreTemp, canvas, setColored, mItem, mAddRect);
								break;
							} else {
								if (String.valueOf(mLrcTimeNextTemp.charAt(k)).equals("]")) {
									mLrcTimeNext = k;
									break;
								}
							}
						}
						// A leading "]" is no mark: the rest is plain text.
						if (mLrcTimePre == 0 && mLrcTimeNext == 0) {
							break;
						}
						if (mLrcTimeNext != 0) {
							// The time is the text between the brackets, and scanning resumes
							// after the ']'.
							String time = mLrcTimeNextTemp.substring(mLrcTimePre + 1, mLrcTimeNext);
							ContentUtil mContentUtil = ContentUtil.getInstance();
							mSentenceTime = mContentUtil.parseTime(time);
							// 测量阶段记录时间
							if (!mAddRect) {
								// Times are collected only in the recording pass, in the order
								// they appear.
								mTimeList.add(mSentenceTime);
							}
							mLrcTimeNextTemp = mLrcTimeNextTemp.substring(mLrcTimeNext + 1, mLrcTimeCount);
							// 绘制阶段判断当前句子是否在朗读
							if (mAddRect) {
								// Drawing pass: this mark is looked up in the selected section's
								// time list. A mark other than the last is current while
								// mCurrentTime lies in [its time, next time), the last one once
								// mCurrentTime has passed it. Example: times 0, 3000, 7000 and
								// position 4500 make the 3000 sentence current.
								if (mSelectSection != -1) {
									for (int i = 0; i < mAllTimeList.get(mSelectSection).size(); i++) {
										currentSentenceTime = mAllTimeList.get(mSelectSection).get(i);// 获取当前节点时间
										if (mSentenceTime == currentSentenceTime && i < mAllTimeList.get(mSelectSection).size() - 1) {
											if (mCurrentTime >= currentSentenceTime && mCurrentTime < mAllTimeList.get(mSelectSection).get(i + 1)) {
												mSentenceRead = true;
												// While a non-description section plays, the view
												// scrolls so the current line, or the pending pinyin
												// row above it, sits one line height below the top.
												if (mContentIsRead && !mDescriptionContentRead) {
													if (pinyinList.size() == 0) {
														mRightView.scrollTo(0, (int) y - mTextHeight);
													} else {
														mRightView.scrollTo(0, (int) pinyinList.get(0).bounds.top - mTextHeight);
													}
												}
											} else {
												mSentenceRead = false;
											}
										} else if (mSentenceTime == currentSentenceTime && i == mAllTimeList.get(mSelectSection).size() - 1) {
											if (mCurrentTime > currentSentenceTime) {
												mSentenceRead = true;
												if (mContentIsRead && !mDescriptionContentRead) {
													if (pinyinList.size() == 0) {
														mRightView.scrollTo(0, (int) y - mTextHeight);
													} else {
														mRightView.scrollTo(0, (int) pinyinList.get(0).bounds.top - mTextHeight);
													}
												}
											} else {
												mSentenceRead = false;
											}
										}
									}
								} else {
									mPaint.setColor(mTextColor);
								}
							}
						}
					}
					// Returns the text after the last mark.
					return mLrcTimeNextTemp != null ? mLrcTimeNextTemp : temp;
				}
				return temp;
			}

			/**
			 * 开始画，画拼音，原文
			 * 
			 * @param temp
			 * @param canvas
			 * @param draw
			 * @param mItem
			 * @param mAddRect
			 */
			private void doDraw(String temp, Canvas canvas, boolean draw, DataItem mItem,
					boolean mAddRect) {
				// Lays out and draws one piece of text at the cursor: a lone newline moves down
				// and re-indents, time marks go through lrcTempChange, pinyin syllables are laid
				// out and kept for the next text node, text under pending pinyin is drawn
				// character by character beneath it, and other text wraps at mWidth - MARGINLEFT
				// with the overflow carried in mNext.
				mPaint.setFakeBoldText(false);
				mContainsPinyin = false;
				// 取得对应关系的节点
				String mQName = mItem.mQName;
				if (temp != null) {
					temp = StringReplace(temp);
					// A newline moves to the next baseline with the two-character indent used for
					// paragraph starts.
					if (temp.equals("\n")) {
						y += mTextHeight;
						x = MARGINLEFT + 2*mTextSize;
						return;
					}
					// Empty text is ignored when nothing is carried over in mNext.
					if (!(mNext == null && ("".equals(temp)))) {
						// 解析时间标记
						temp = lrcTempChange(temp, canvas, draw, mItem, mAddRect);
						int chearLength = 0;
						float chearWidth = 0;
						float[] widths = null;
						// 取得每一个字的宽度
						if (temp != null) {
							temp = StringReplace(temp);
							// Nothing left after the marks means nothing to draw.
							if ("".equals(temp)) {
								return;
							}
							widths = new float[temp.length()];
							chearLength = mPaint.getTextWidths(temp, 0, temp.length(), widths);
							chearWidth = mPaint.measureText(temp);
						}
						if ("pinyin".equals(mItem.mQName)) {
							mContainsPinyin = true;
						}
						ContentRect rect = new ContentRect();
						// Pinyin text is not drawn here: each space-separated syllable becomes a
						// rect in pinyinList at the cursor, wrapping two lines down when it would
						// pass the right limit, and the following text node draws the syllables
						// together with its characters.
						if ("pinyin".equals(mItem.mQName)) {
							mHavePinyin = true;
							// Syllables of an earlier pinyin node that no character used are
							// dropped here.
							pinyinList.clear();
							// 画笔颜色
							mPinyinPaint.setColor(mTextColor);
							char phoneticSymbol;
							int widthIndex = 0;
							for (int charIndex = 0; temp != null && widthIndex < chearLength
									&& charIndex < temp.length(); charIndex++, widthIndex++) {
								phoneticSymbol = temp.charAt(charIndex);
								if (" ".equals(String.valueOf(phoneticSymbol))) {
									// Example: for "ni hao", "ni" is taken at the first space; the
									// rest " hao" is trimmed to "hao" and the scan restarts at
									// index 0 through charIndex = -1.
									String mPinyin = temp.substring(0, charIndex);
									if ((x + mPinyinPaint.measureText(mPinyin)) > mWidth - MARGINLEFT) {
										// 换行
										y += mTextHeight * 2;
										x = MARGINLEFT;
									}
									rect = new ContentRect();
									rect.bounds = new RectF(x, y, (x + mPinyinPaint.measureText(mPinyin)), (y - 0 + mTextSize));
									rect.mTemp = mPinyin;
									rect.mTextLength = mPinyinPaint.measureText(mPinyin);
									pinyinList.add(rect);
									// Advances past the syllable plus the fixed gap.
									x += mPinyinPaint.measureText(mPinyin) + mPinyinMargin;
									temp = temp.substring(charIndex, temp.length());
									if (temp != null) {
										temp = StringReplace(temp);
									}
									charIndex = -1;
								}
							}
							rect = null;
							// 剩下的最后一个拼音
							if (temp != null) {
								rect = new ContentRect();
								rect.bounds = new RectF(x, y, (x + mPinyinPaint.measureText(temp)),
										(y - 0 + mTextSize));
								rect.mTemp = temp;
								pinyinList.add(rect);
								x += mPinyinPaint.measureText(temp);
							}
						} else {
							boolean setColored = false;
							// Highlight only when the sentence is current and its section is
							// selected.
							if (mSentenceRead && mSectionRead) {
								mPaint.setColor(Color.RED);
								setColored = true;
							} else {
								mPaint.setColor(mTextColor);
								setColored = false;
							}
							// 有拼音时，原文逐字对齐到拼音下方
							if (!"pinyin".equals(mItem.mQName) && pinyinList.size() != 0) {
								char chearA;
								String tempString = null;
								for (int mPreLast = 0; mPreLast < chearLength; mPreLast++) {
									chearA = temp.charAt(mPreLast);
									String chearB = String.valueOf(chearA);
									if (chearB.matches("^[-+]?(([0-9]+)([.]([0-9]+))?|([.]([0-9]+))?)$")) {
										tempString = tempString + chearB;
									} else {
										if (tempString != null) {
											tempString = StringReplace(tempString);
											if (pinyinList.size() != 0) {
												x = pinyinList.get(0).bounds.left;
												y = pinyinList.get(0).bounds.top + mTextHeight;
												// 画数字
												drawAndSave(canvas, tempString, mItem, mQName, setColored, -1);
												pinyinList.remove(0);
											}
											tempString = null;
										}
										// 画拼音和对应的字
										if (pinyinList.size() != 0) {
											x = pinyinList.get(0).bounds.left;
											y = pinyinList.get(0).bounds.top + mTextHeight;
											// Syllables that are themselves numbers or
											// punctuation, as judged by ContentUtil, are not drawn
											// above the text.
											if (!pinyinList.get(0).mTemp
													.matches("^[-+]?(([0-9]+)([.]([0-9]+))?|([.]([0-9]+))?)$")
													&& !ContentUtil.getInstance().signEqual(
															pinyinList.get(0).mTemp)
													&& !ContentUtil.getInstance().signPreEqual(
															pinyinList.get(0).mTemp)) {
												// 拼音
												canvas.drawText(pinyinList.get(0).mTemp, x, y - mTextHeight,
														mPinyinPaint);
											}
											// 拼音描述和原文的差
											float offset = (pinyinList.get(0).mTextLength - mPaint
													.measureText(chearB)) / 2;
											// Example: a syllable 40 px wide over a 22 px
											// character gives an offset of 9 px.
											x += offset;
											// 画内容
											drawAndSave(canvas, chearB, mItem, mQName, setColored, -1);
											pinyinList.remove(0);
										}
									}
								}
								if (tempString != null) {
									tempString = StringReplace(tempString);
									if (pinyinList.size() != 0) {
										x = pinyinList.get(0).bounds.left;
										y = pinyinList.get(0).bounds.top + mTextHeight;
										// 画数字
										drawAndSave(canvas, tempString, mItem, mQName, setColored, -1);
										pinyinList.remove(0);
									}
								}
								// Text under pinyin never reaches the wrapping code below.
								return;
							}

							// Wrapping against the limit mWidth - MARGINLEFT: if the carried text
							// and this text both fit they are drawn in order; otherwise the text
							// is split where it first overflows.
							if (x + mNextLength <= mWidth - MARGINLEFT) {
								if (x + mNextLength + (int) chearWidth <= mWidth - MARGINLEFT) {
									// 本行放得下，直接画
									if (mNext != null) {
										mNext = StringReplace(mNext);
										drawAndSave(canvas, mNext, mItem, mQName, setColored, -1);
										mNext = null;
										mNextLength = 0;
									}
									if (temp != null && !"".equals(temp)) {
										drawAndSave(canvas, temp, mItem, mQName, setColored, -1);
									}
									if (x > mWidth) {
										y += mTextHeight;
										x = MARGINLEFT;
									}
								} else {
									// 本行放不下，找本行能放下的长度
									int pre = 0;
									// Sums character widths until the limit is passed, leaving pre
									// one past the last character that fits. Example: limit 370, x
									// 300 and 23 px characters stop at pre 4, so three characters,
									// 69 px, stay on this line.
									while (x + mNextLength + (int) mPreLength <= mWidth - MARGINLEFT) {
										mPreLength += widths[pre];
										pre++;
									}
									int lengthTarget = pre - 1;
									if (pre > 0) {
										// 不在字母、拼音、数字中间断行
										char phoneticSymbolTarget = temp.charAt(lengthTarget);
										// Moves the break back while it would fall inside Latin
										// letters, pinyin letters, digits or characters
										// ContentUtil.signPreEqual accepts, so a word or number is
										// not split; if it runs past the start, nothing is drawn
										// on this line and the whole text is carried.
										while (phoneticSymbolTarget != 0
												&& ((phoneticSymbolTarget >= 'a' && phoneticSymbolTarget <= 'z')
														|| (phoneticSymbolTarget >= 'A' && phoneticSymbolTarget <= 'Z')
														|| ContentUtil.getInstance().pinyinEqual(
																String.valueOf(phoneticSymbolTarget)) || String.valueOf(
														phoneticSymbolTarget)
														.matches("^[-+]?(([0-9]+)([.]([0-9]+))?|([.]([0-9]+))?)$"))
												|| ContentUtil.getInstance().signPreEqual(
														String.valueOf(phoneticSymbolTarget))) {
											lengthTarget--;
											if (lengthTarget < 0) {
												lengthTarget = -1;
												break;
											}
											phoneticSymbolTarget = temp.charAt(lengthTarget);
										}
										if (lengthTarget >= 0) {
											mPre = temp.substring(0, lengthTarget);
										} else {
											mPre = null;
										}
									}
									mPre = StringReplace(mPre);
									if (mNext != null) {
										mNext = StringReplace(mNext);
										drawAndSave(canvas, mNext, mItem, mQName, setColored, -1);
										mNext = null;
										mNextLength = 0;
									}
									if (mPre != null) {
										drawAndSave(canvas, mPre, mItem, mQName, setColored, -1);
									}
									mPreLength = 0f;
									if (lengthTarget == -1) {
										lengthTarget = 0;
									}
									// The remainder from the break point becomes mNext and is
									// measured for the following lines.
									if (lengthTarget >= 0 && lengthTarget <= chearLength) {
										mNext = temp.substring(lengthTarget, chearLength);
									} else {
										mNext = null;
									}
									if (mNext != null) {
										mNext = StringReplace(mNext);
										mNextLength = mPaint.measureText(mNext);
									} else {
										mNextLength = 0;
									}
									// Lays out the remainder: punctuation at its front is drawn on
									// the current line so no line starts with it, lines are filled
									// while the rest is wider than the limit, and the last piece
									// is drawn on a new line.
									while (mNext != null && !("".equals(mNext))) {
										if (!(mNext == null || "".equals(mNext))) {
											// 行首的标点先画在上一行
											if (!(mNext == null || "".equals(mNext))) {
												char phoneticSymbolTarget2 = mNext.charAt(0);
												while (phoneticSymbolTarget2 != 0
														&& ContentUtil.getInstance().signEqual(
																String.valueOf(phoneticSymbolTarget2))) {
													drawAndSave(canvas, String.valueOf(phoneticSymbolTarget2), mItem,
															mQName, setColored, -1);
													int length = mNext.length();
													if (length > 0) {
														mNext = mNext.substring(1, length);
													} else {
														mNext = "";
													}
													if (!(mNext == null || "".equals(mNext))) {
														phoneticSymbolTarget2 = mNext.charAt(0);
													} else {
														phoneticSymbolTarget2 = 0;
													}
												}
											}
										}
										if (!("".equals(mNext))) {
											x = MARGINLEFT;
										}
										if (mNext != null) {
											mNextLength = mPaint.measureText(mNext);
										} else {
											mNextLength = 0;
										}
										// 剩余文字仍超过一行时逐行断开
										while (x + mNextLength >= mWidth - MARGINLEFT && !("".equals(mNext))) {
											float[] widthsTarget = new float[mNext.length()];
											int chearLengthTarget = mPaint.getTextWidths(mNext, 0,
													mNext.length(), widthsTarget);
											int k = 0;
											// Same width sum as above, measured from the left
											// margin; the break rules here also move a full-width
											// opening parenthesis onto the next line with what
											// follows it.
											while (x + (int) mPreLength < mWidth - MARGINLEFT) {
												mPreLength = mPreLength + widthsTarget[k];
												k++;
											}
											int breakIndex = k - 1;
											if (k > 0) {
												char breakChar = mNext.charAt(breakIndex);
												while (breakChar != 0
														&& ((breakChar >= 'a' && breakChar <= 'z')
																|| (breakChar >= 'A' && breakChar <= 'Z')
																|| ContentUtil.getInstance().pinyinEqual(
																		String.valueOf(breakChar)) || String.valueOf(
																breakChar)
																.matches("^[-+]?(([0-9]+)([.]([0-9]+))?|([.]([0-9]+))?)$"))
														|| String.valueOf(breakChar).equals("（")) {
													breakIndex--;
													if (breakIndex < 0) {
														breakIndex = -1;
														break;
													}
													breakChar = mNext.charAt(breakIndex);
												}
												if (breakIndex >= 0)
													mPre = mNext.substring(0, breakIndex);
												else
													mPre = null;
											}
											// 行首是标点时先单独画出
											if (mPre != null && !"".equals(mPre)) {
												// A punctuation mark at the front of this line's
												// piece is drawn first at the end of the previous
												// line, then dropped from mPre.
												String signInside = String.valueOf(mPre.charAt(0));
												if (ContentUtil.getInstance().signEqual(signInside)) {
													drawAndSave(canvas, signInside, mItem, mQName, setColored,-1);
													if (k > 0) {
														mPre = mNext.substring(1, breakIndex);
													}
												}
											}
											// Each filled line moves the baseline down one line
											// height.
											y += mTextHeight;
											if (mPre != null) {
												drawAndSave(canvas, mPre, mItem, mQName, setColored, -1);
											}
											mPre = null;
											if (breakIndex >= 0 && breakIndex <= chearLengthTarget)
												mNext = mNext.substring(breakIndex, chearLengthTarget);
											else
												mNext = null;
											if (!("".equals(mNext))) {
												if (!(mNext == null || "".equals(mNext))) {
													char phoneticSymbolTarget3 = mNext.charAt(0);
													while (phoneticSymbolTarget3 != 0
															&& ContentUtil.getInstance().signEqual(
																	String.valueOf(phoneticSymbolTarget3))) {
														drawAndSave(canvas, String.valueOf(phoneticSymbolTarget3), mItem,
																mQName, setColored, -1);
														int length = mNext.length();
														if (length > 0) {
															mNext = mNext.substring(1, length);
														} else {
															mNext = "";
														}
														if (!(mNext == null || "".equals(mNext))) {
															phoneticSymbolTarget3 = mNext.charAt(0);
														} else {
															phoneticSymbolTarget3 = 0;
														}
													}
												}
											}
											if (mNext != null) {
												if (!"".equals(mNext)) {
													x = MARGINLEFT;
													mNextLength = mPaint.measureText(mNext);
												}
											} else {
												mNextLength = 0;
											}

											mPreLength = 0;
										}
										// The last piece goes on a fresh line, after a leading
										// punctuation mark is drawn on the current one.
										if (!"".equals(mNext)) {
											if (!(mNext == null || "".equals(mNext))) {
												String phoneticSymbolTarget5 = String.valueOf(mNext.charAt(0));
												if (ContentUtil.getInstance().signEqual(phoneticSymbolTarget5)) {
													drawAndSave(canvas, phoneticSymbolTarget5, mItem, mQName, setColored, -1);
													int length = mNext.length();
													if (length > 0) {
														mNext = mNext.substring(1, length);
													} else {
														mNext = "";
													}
												}
											}
											if (mNext != null) {
												mNextLength = mPaint.measureText(mNext);
											} else {
												mNextLength = 0;
											}
											x = MARGINLEFT;
											y += mTextHeight;
										}
										if (mNext != null)
											drawAndSave(canvas, mNext, mItem, mQName, setColored, -1);
										// The carried text is fully drawn, so the carry state is
										// cleared and the outer loop ends.
										mNextLength = 0;
										mNext = null;
										mPreLength = 0;
									}
								}
							} else {
								// Carried text already reaches the limit: leading punctuation of
								// this text stays on the current line, then the rest starts a new
								// line through a recursive call.
								if (!(temp == null || "".equals(temp))) {
									char phoneticSymbolTarget4 = temp.charAt(0);
									while (phoneticSymbolTarget4 != 0
											&& ContentUtil.getInstance().signEqual(String.valueOf(phoneticSymbolTarget4))) {
										drawAndSave(canvas, String.valueOf(phoneticSymbolTarget4), mItem, mQName, setColored,-1);
										int length = temp.length();
										if (length > 0) {
											temp = temp.substring(1, length);
										} else {
											temp = "";
										}
										if (!(temp == null || "".equals(temp))) {
											phoneticSymbolTarget4 = temp.charAt(0);
										} else {
											phoneticSymbolTarget4 = 0;
										}
									}
								}
								if (!("".equals(temp))) {
									x = MARGINLEFT;
									y += mTextHeight;
									doDraw(temp, canvas, setColored, mItem, mAddRect);
								}
							}
						}
					}
				}
			}

			private void drawAndSave(Canvas canvas, String temp, DataItem mItem, String mQName,
					boolean colored, long mTime) {
				boolean setSentenceSignPoint = false;
				// Picks red or the normal colour and bold, then draws one character at a time,
				// advancing x by each measured width. A word node with children is red if any
				// child has a colour and bold if any has a typeface; the item's own colour, or
				// colored, also makes it red.
				if (mItem.mChildrem.size() != 0 && mQName == "word") {

					for (int i = 0; i < mItem.mChildrem.size(); i++) {
						if (mItem.mChildrem.get(i).mColor != null) {
							mPaint.setColor(Color.RED);
							setSentenceSignPoint = true;
						}
						// 设置粗体
						if (mItem.mChildrem.get(i).mTypeface != null) {
							mPaint.setFakeBoldText(true);
						}
					}
				} else {
					if (!colored) {
						mPaint.setColor(mTextColor);
						mPaint.setFakeBoldText(false);
					}
				}
				if (mItem.mColor != null || colored ) {
					mPaint.setColor(Color.RED);
					setSentenceSignPoint = true;
				} else {
					if (!colored) {
						mPaint.setColor(mTextColor);
					}
				}
				float[] widths = new float[temp.length()];
				int chearLength = mPaint.getTextWidths(temp, 0, temp.length(), widths);
				for (int mTempCharIndex = 0; mTempCharIndex < chearLength; mTempCharIndex++) {
					String mTempChar = String.valueOf(temp.charAt(mTempCharIndex));
					// The colour is set again for every character, so red shows only when a red
					// rule matched and the current doDraw item is not pinyin.
					if (setSentenceSignPoint && !mContainsPinyin) {
						mPaint.setColor(Color.RED);
					} else {
						mPaint.setColor(mTextColor);
					}
					canvas.drawText(mTempChar, x, y, mPaint);
					x += widths[mTempCharIndex];
				}
			}

			/**
			 * 跟读播放
			 */
			public void contentReadPlay() {
				// Starts the next section in mReadRectList order: stops any playback, loads its
				// sound, marks its rect selected so drawSimple highlights it, and advances
				// mContentReadIndex. After setMusicIsDestroy(true) it only redraws; past the last
				// rect nothing starts.
				if (musicDestroy) {
					handler.sendEmptyMessage(0);
					return;
				}
				contentReadDestroy();
				if (mReadRectList.size() != 0 && mContentReadIndex < mReadRectList.size()) {
					mCurrentTime = -1;
					handler.sendEmptyMessage(0);
					loadSound(mReadRectList.get(mContentReadIndex).mSource);
					mReadRectList.get(mContentReadIndex).mIsSelect = true;
					mContentIsRead = true;
					// Description sections play without scrolling the view to the current
					// sentence.
					if ("description".equals(mReadRectList.get(mContentReadIndex).mQname)) {
						// 如果有描述
						mDescriptionContentRead = true;
					} else {
						mDescriptionContentRead = false;
					}

					contentReadPlaying();
					mContentReadIndex++;
				}
			}

			/**
			 * 停止朗读
			 */
			public void contentReadDestroy() {
				// Tells the callback reading stopped, resets the position and releases the player
				// through the outer musicDestroy; unless setMusicIsDestroy(true) was called, the
				// next draw pass with no player starts the section at mContentReadIndex.
				if (mContentReadViewCallback != null) {
					mContentReadViewCallback.mContentIsReading(false);
				}
				mCurrentTime = -1;
				mContentIsRead = false;
				musicDestroy();
			}

			@Override
			public boolean onKeyDown(int keyCode, KeyEvent event) {
				// Any key press stops reading before normal key handling.
				contentReadDestroy();
				return super.onKeyDown(keyCode, event);
			}

			/**
			 * 开始播放，播完后朗读下一段
			 */
			private void contentReadPlaying() {
				// Starts the prepared player, reports it to the callback and, on completion, posts
				// message 2 so the next section plays; the Handler runs that on the thread that
				// created it. Position polling starts afterwards.
				if (mMediaPlayer != null && mMediaPlayer.isPlaying()) {
					return;
				}
				try {
					mMediaPlayer.start();
					if (mContentReadViewCallback != null) {
						mContentReadViewCallback.mContentIsReading(true);
					}
					mMediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
						@Override
						public void onCompletion(MediaPlayer arg0) {
							handler.sendEmptyMessage(2);
						}
					});
				} catch (Exception e) {
					e.printStackTrace();
				}
				mTimerControl();
			}

			// Time of the mark being compared in lrcTempChange.
			private long currentSentenceTime;

			// Schedules a task that posts message 3 every 500 ms from the timer thread; the
			// Handler then reads the position and redraws, so the highlight follows the audio in
			// 500 ms steps.
			public void mTimerControl() {
				timer = new Timer();
				final TimerTask task = new TimerTask() {
					public void run() {
						handler.sendEmptyMessage(3);
					}
				};
				// Polling starts only while the stored position is before the clip's end.
				if (mCurrentTime < mMediaPlayer.getDuration()) {
					timer.schedule(task, 0, 500);
				} else {
					// 销毁timer
					timer.cancel();
				}
			}

			// With true, contentReadPlay stops starting sections and only redraws.
			public void setMusicIsDestroy(boolean destroy) {
				this.musicDestroy = destroy;
			}

			public boolean musicDestroy = false;

			// Same release steps as the outer musicDestroy, plus telling the callback that reading
			// stopped and queueing a redraw.
			public void music_Destroy() {
				if (timer != null) {
					timer.cancel();
				}
				if (mMediaPlayer != null) {
					mMediaPlayer.release();
					mMediaPlayer = null;
				}
				if (mContentHelpRecite != null) {
					mContentHelpRecite.destroyMusic();
				}
				if (mContentReadViewCallback != null) {
					mContentReadViewCallback.mContentIsReading(false);
				}
				handler.sendEmptyMessage(0);
			}

			// Message 0 redraws, 1 stops playback and redraws, 2 plays the next section, 3 reads
			// the playing position and redraws.
			private Handler handler = new Handler() {
				public void handleMessage(Message msg) {
					super.handleMessage(msg);
					switch (msg.what) {
					case 0:
						// Case 0 treats the context as an Activity and skips the redraw once it is
						// finishing, so this view must live in an Activity context.
						if (((Activity) getContext()).isFinishing()) {
							break;
						}
						RightScrollView.this.mContent.postInvalidate();
						break;
					case 1:
						musicDestroy();
						RightScrollView.this.mContent.postInvalidate();
						break;
					case 2:
						contentReadPlay();
						break;
					case 3:
						// The position is read only while playing, so after playback ends
						// mCurrentTime keeps its last value until contentReadPlay resets it.
						if (mMediaPlayer != null && mMediaPlayer.isPlaying()) {
							mCurrentTime = mMediaPlayer.getCurrentPosition();
							handler.sendEmptyMessage(0);
						}
						break;
					}
				}
			};
		}
	}

	/**
	 * Removes ideographic spaces, tabs and the literal text "null", then trims leading spaces;
	 * text made only of spaces becomes empty. Examples: "  ab c" gives "ab c" and "   " gives "".
	 * Null stays null.
	 */
	private String StringReplace(String source) {
		if (source == null) {
			return null;
		}

		source = source.replace("　", "");
		source = source.replace("\t", "");
		source = source.replace("	", "");
		source = source.replace("null", "");
		float[] widths = new float[source.length()];
		// 判断宽度
		int chearLength = mPaint.getTextWidths(source, 0, source.length(), widths);
		// 去掉开头的空格
		for (int i = 0; i < chearLength; i++) {
			String chearA = String.valueOf(source.charAt(i));
			if (!chearA.equals(" ")) {
				source = source.substring(i, chearLength);
				break;
			}
		}
		int length = source.length();
		// Reached with a leading space only when the loop found no other character, so every space
		// is removed.
		if (length > 0 && String.valueOf(source.charAt(0)).equals(" ")) {
			source = source.replace(" ", "");
		}
		return source;
	}

	/**
	 * 加载MP3音乐播放
	 * 
	 * @param source
	 */
	public void loadSound(String source) {
		// Copies the sound file, resolved against mPath with "@" and a fixed folder name before
		// source, to tmp.tmp in external storage and prepares a new player from that copy
		// synchronously. A null source or a missing stream returns without preparing.
		if (source == null) {
			return;
		}

		String file = Environment.getExternalStorageDirectory().getPath() + "/tmp.tmp";
		mMediaPlayer = new MediaPlayer();
		// On a player error the player is released and the outer musicDestroy runs, which also
		// cancels polling.
		mMediaPlayer.setOnErrorListener(new MediaPlayer.OnErrorListener() {
			@Override
			public boolean onError(MediaPlayer arg0, int arg1, int arg2) {
				mMediaPlayer.release();
				Logger.e(TAG, "MediaPlayer 发生错误了");
				musicDestroy();
				return false;
			}
		});
		byte[] buffer = null;
		Uri uri = Uri.parse(mPath + "@" + "/课文讲解" + source);
		Logger.e(TAG, "ContentReadView loadSound : " + uri.toString());
		InputStream in = null;
		try {
			in = IndexPathProvider.getFileInputStream(getContext(), uri.getPath());
			if (in == null) {
				return;
			}
			int size = in.available();
			// A size of zero leaves buffer null, and then no copy is written.
			if (size > 0) {
				buffer = new byte[size];
				in.read(buffer);
			}
			in.close();
			if (buffer != null) {
				// Every call overwrites the same temporary file.
				OutputStream out = new FileOutputStream(file);
				try {
					out.write(buffer);
				} finally {
					out.close();
				}
			}
		} catch (FileNotFoundException e1) {
			e1.printStackTrace();
			return;
		} catch (IOException e2) {
			e2.printStackTrace();
			return;
		}

		try {
			// prepare() blocks until the file is ready; its exceptions are printed and leave the
			// player unprepared.
			mMediaPlayer.setDataSource(file);
			mMediaPlayer.prepare();
		} catch (IllegalArgumentException e3) {
			e3.printStackTrace();
		} catch (SecurityException e4) {
			e4.printStackTrace();
		} catch (IllegalStateException e5) {
			e5.printStackTrace();
		} catch (IOException e6) {
			e6.printStackTrace();
		}
	}

	/**
	 * 回调接口
	 * 
	 * @param contentReadViewCallback
	 */
	public void setContentReadViewCallbackListener(ContentReadCallback contentReadViewCallback) {
		// The callback hears true when playback starts and false when reading stops or the player
		// is destroyed.
		this.mContentReadViewCallback = contentReadViewCallback;
	}

	/**
	 * 释放播放器
	 */
	public void soundRelease() {
		// Releases without clearing mMediaPlayer, so drawSimple, which starts playback only when
		// that field is null, does not start another section afterwards.
		if (mMediaPlayer != null) {
			mMediaPlayer.release();
		}
	}

	/**
	 * 销毁
	 */
	public void musicDestroy() {
		// Cancels polling, releases the player, clears the field and stops the recitation view's
		// audio; with the field null the next draw pass may start the next section.
		if (timer != null) {
			timer.cancel();
		}
		if (mMediaPlayer != null) {
			mMediaPlayer.release();
			mMediaPlayer = null;
		}
		if (mContentHelpRecite != null) {
			mContentHelpRecite.destroyMusic();
		}
	}

	/**
	 * 停止朗读并切换到背诵视图
	 */
	@Override
	public void click() {
		// Stops reading, swaps the reading layout for the recitation view fed with the same parsed
		// tree, and passes on the shared callback. mPView must have been set by setView, since its
		// recite button is changed here.
		if (mRightView != null && mRightView.mContent != null) {
			mRightView.mContent.contentReadDestroy();
		}
		removeView(mReadView);
		if (mContentHelpRecite != null) {
			mContentHelpRecite.loadData(mRootItemList);
			mContentHelpRecite.setView(this.mPView);
			mPView.mReciteBtn.setBackgroundResource(R.drawable.can_recite_btn);
			mContentHelpRecite.setContentHelpReciteCallbackListener(mContentReadViewCallback);
			LayoutParams contentHelpLayoutParams = new LayoutParams(LayoutParams.WRAP_CONTENT,
					LayoutParams.WRAP_CONTENT);
			addView(mContentHelpRecite, contentHelpLayoutParams);
		}
	}

	/**
	 * Label handed to the courses view through ReciteCallBack for the recite action.
	 */
	@Override
	public String mReciteString() {
		return "试背";
	}
}
