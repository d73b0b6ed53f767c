package xyh.lordetra.extprovisionmultisynchro.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.media.MediaPlayer;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckedTextView;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;
import java.util.Timer;

import javax.xml.parsers.ParserConfigurationException;
import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

import org.xml.sax.InputSource;
import org.xml.sax.SAXException;

import xyh.lordetra.extprovisionmultisynchro.R;
import xyh.lordetra.extprovisionmultisynchro.common.ContentRect;
import xyh.lordetra.extprovisionmultisynchro.common.ContentsParse;
import xyh.lordetra.extprovisionmultisynchro.common.ImageRect;
import xyh.lordetra.extprovisionmultisynchro.common.InternetUtils;
import xyh.lordetra.extprovisionmultisynchro.common.Logger;
import xyh.lordetra.extprovisionmultisynchro.common.Util;
import xyh.lordetra.extprovisionmultisynchro.content.ContentUtil;
import xyh.lordetra.extprovisionmultisynchro.data.DataItem;
import xyh.lordetra.extprovisionmultisynchro.interfaceapi.ContentReadCallback;
import xyh.lordetra.extprovisionmultisynchro.interfaceapi.ICoursesViewCallback;
import xyh.lordetra.extprovisionmultisynchro.interfaceapi.ITouchStringListener;
import xyh.lordetra.extprovisionmultisynchro.paint.PaintBean;
import xyh.lordetra.extprovisionmultisynchro.paint.PaintUtil;
import xyh.lordetra.extprovisionmultisynchro.paint.TouchReadPaintUtil;
import xyh.lordetra.extprovisionmultisynchro.provider.IndexPathProvider;
import android.graphics.Rect;
import android.view.MotionEvent;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.OutputStream;
import xyh.lordetra.extprovisionmultisynchro.content.CoursesViewState;
import android.app.Activity;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.NinePatch;
import android.os.Handler;
import android.os.Message;
import xyh.lordetra.extprovisionmultisynchro.common.Lines;
import xyh.lordetra.extprovisionmultisynchro.content.SectionInfo;
import xyh.lordetra.extprovisionmultisynchro.paint.StrokeInfo;
import android.graphics.PaintFlagsDrawFilter;
import java.util.TimerTask;
import android.util.LruCache;
import android.graphics.Matrix;

/**
 * NewApi is suppressed, and calls such as setTextAlignment need API 17 or later.
 */
@SuppressLint({ "NewApi", "HandlerLeak", "WrongCall" })
public class ContentView extends LinearLayout {
	private static final String TAG = "ContentView";
	// This field is static, so it is shared by all ContentView instances.
	private static int imageMarginTop = 5;//检测topMergin
	public List<DataItem> mRootItemList;
	private ITouchStringListener mTouchStringListener;
	private HorizontalScrollView mHorizontalScrollView;
	private CheckedTextView[] mButtonList;
	public ArrayList<Integer> mContentHenghtList;
	public ArrayList<Integer> mDescriptionHeightList;//描述对应文字中“描述”按钮的高度的集合(上一个总和)
	public ArrayList<Integer> mDescriptionContentHeightList;
	public ICoursesViewCallback mCallback;
	private TextContentView mContent;
	private Paint mPaint;
	public boolean mIsCataloguePage;
	public boolean mIsKeepPaint;
	public boolean mIsPort;
	private ArrayList<ContentRect> mLineTextList;
	private MediaPlayer mMediaPlayer;
	private Paint mRectPaint;
	private int mTextColor;
	private int mTabType = 0;
	private ContentReadCallback mContentReadCallback;
    static public  int PICMARGINTOP = 27; 
	/**
	 * 是否可以滚动
	 */
	public boolean isScrollable = false;

	public LeftScrollView MARGINLEFTView;
	public RightScrollView mRightView;
	private boolean mHasTouch;
	public Bitmap mBitmap;
	public Canvas mCanvas;
	private Paint mBitmapPaint;
	// ARGB value; this is opaque black.
	private int PEN_COLOR = 0xff000000;
	public boolean mIslErase = false;
	public boolean mIsErase = false;
	public boolean mIslPaint = true;
	public PaintBean mPaintBean;
	public Paint mEPaint;
	// 实时显示笔迹的paint
	public Paint mLPaint = new Paint();
	private float mScaleFactor = 1.0f;
	// 是否进入画线状态
	public boolean mIsDrawPaint = false;//判断是否画线
	public boolean mIsWord = false;//判断是否是single word
	private ImageButton mleftButton;
	private ImageButton mRightButton;
	
	
	
	
	private long mCurrentTime = -1L;
	private long mSentenceTime = -1L;
	private boolean mSoundIsPlaying = false;
	private boolean mChangeLeftViewSelcect = false;
	private boolean mChangeRightViewSelect = true;
	private boolean mLeftSoundIsPlaying = false;
	private boolean mSignOrContentSelect = false;
	private int mOffsetX = 0;
	private int mOffsetY = 0;
	private int mCanvasWidth = 0;
	private int mCanvasHeight = 0;
	// 画笔大小
	private int mPaintSize = 28;
	private LinearLayout MARGINLEFTLinearLayout;
	private LinearLayout mRightLinearLayout;
	public boolean mIsDispatchTouch = true;
	private LinearLayout mLeftAndRight = null;
	private LinearLayout mDescriptionLinearLayout = null;
	private Button mDescriptionButton = null;
	private LinearLayout mTabButtonView = null;
	private ScrollView temp = null;
	private TextScrollView mContentView = null;//课文具体内容视图
	private static int VIEWHEIGHT = 900;
	private static int VIEWSHADEHEight = 300;
	private TextView mTabName;
	private Bitmap mTextSelectBarBegin;
	private Bitmap mTextSelectBarEnd;
	// 选中文本时的左右bar的宽度
	public static int mSelectBegBarWidth;
	private String mPath = null;
	private String mName = null;
	private String mImagePathName = null;
	public boolean mComplex = false;
	public boolean mSimple = true;
	public boolean mDescriptionComplex = false;
	private ArrayList<ArrayList<ContentRect>> mLinesTextList = new ArrayList<ArrayList<ContentRect>>();
	private ArrayList<ArrayList<String>> mAllLinesTextList = new ArrayList<ArrayList<String>>();
	private ArrayList<ArrayList<RectF>> mAllLinesTextRectList = new ArrayList<ArrayList<RectF>>();
	private int mTabIndex = 0;
	private int mTextSize = 26;
	private int mTextHeight = 45;
	private int mPaintViewHeight = 0;
	private int viewExpand = 0;
	private int mWidth = 0;
	private int mLeftImageMarginTop = -1;//左侧上边距
    private int mRightImageMarginTop = -1;//右侧上边距
	public static int MARGINTOP = 38;
	private static int XMARGINLEFT = 248;
	private static int XMARGINRIGHT = 20;
	public static int MARGINLEFT = 10;
	private List<ImageRect> mWordList = new ArrayList<ImageRect>();
	private List<ImageRect> mSentenceList = new ArrayList<ImageRect>();
	public boolean mChangeView = false;
	public boolean mAddContentButton = false;
	public boolean mAddSountReadButton = false;
	private RectF mTouchRectF = null;
	private RectF mLeftTouchRectF = null;
	public boolean mContentIsRead = false;
	private String mTouchString = null;
	private int mTouchType = 0;
	public boolean needDrawPaint = false;
	private boolean mInitOptionMenuFlag = false;

	private boolean mAddDescriptionRect = false;
	private List<ImageRect> mDescriptionRectList = new ArrayList<ImageRect>();
	private static final int MAX_Y_OVERSCROLL_DISTANCE = 200;
	public int mTouchAction;
	private float startX;
	private float startY;
	private float stopX;
	private float stopY;
	private Timer timer;
	private PrimarySchoolCoursesView mpView;
	private ArrayList<Integer[]> mSelectedTextIdxList = new ArrayList<Integer[]>();
	private int mTextScrollTo = 0;
	private int yTextScroll = 0;

	public int getDimen(int dimenId) {
		return this.getContext().getResources()
				.getDimensionPixelSize(dimenId);
	}

	public void setTabType(int type) {
		this.mTabType = type;
	}
	//立即停止触摸
	public void pause(){
		
		this.mHasTouch=false;
	}

	public boolean isNeedDrawPaint() {
		return needDrawPaint;
	}

	public void setNeedDrawPaint(boolean needDrawPaint) {
		this.needDrawPaint = needDrawPaint;
	}

	public ContentView(Context context) {
		this(context, null);
	}

	public ContentView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public ContentView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		// This view registers itself with both paint singletons before init runs.
		PaintUtil.getInstance().setPaintView(this);
		TouchReadPaintUtil.getInstance().setPaintView(this);
		init();
	}

	public void setITouchStringListener(ITouchStringListener l) {
		this.mTouchStringListener = l;
	}

	// 0--invalidate
	// 1--chinese
	// 2--english
	// 3--pinyin
	// 4--biaodian
	// 5--xxxx
	private void checkTouchType(RectF mTouchRectF) {
		// Nothing is reported unless both a touched string and a listener exist. Pinyin is tested
		// before Chinese. Type 5 is set only when mTouchType is still 0, so a type set earlier
		// (e.g. 2 or 4) is kept and reported as is.
		if (mTouchString != null && mTouchStringListener != null) {
			if (ContentUtil.getInstance().havePinyin(mTouchString)) {
				mTouchType = 3;
			} else if (ContentUtil.getInstance().isChinese(mTouchString)) {
				mTouchType = 1;
			} else if (mTouchType == 0) {
				mTouchType = 5;
			}
			mTouchStringListener.onTouchStringListener(mTouchString,
					mTouchType, mTouchRectF);
		}
	}

	// Grows mTouchString outward from index while neighbouring cells on the same line pass
	// xxxxCheck, stopping at the first one that fails on each side. mTouchString must already hold
	// the text of the cell at index. For example, with index 2, where cells 1 and 3 pass and cell
	// 0 fails, the string becomes cells 1+2+3. The rect then runs from cell 1's left/top to cell
	// 3's right/bottom.
	private RectF checkTouchString(int lineNum, int index,
			ArrayList<ArrayList<ContentRect>> mLinesTextList,
			ContentUtil.IContentXXXXCheckListener listener) {
		int oldIndexLeft = index;
		int oldIndexRight = index;
		while (oldIndexLeft > 0) {
			String tempString = mLinesTextList.get(lineNum)
					.get(oldIndexLeft - 1).mTemp;
			if (!listener.xxxxCheck(tempString))
				break;
			oldIndexLeft--;
			mTouchString = tempString + mTouchString;
		}
		while (oldIndexRight + 1 < mLinesTextList.get(lineNum).size()) {
			String tempString = mLinesTextList.get(lineNum)
					.get(oldIndexRight + 1).mTemp;
			if (!listener.xxxxCheck(tempString))
				break;
			oldIndexRight += 1;
			mTouchString = mTouchString + tempString;
		}
		RectF rectF = new RectF(mLinesTextList.get(lineNum).get(oldIndexLeft).bounds.left,mLinesTextList.get(lineNum).get(oldIndexLeft).bounds.top,
				mLinesTextList.get(lineNum).get(oldIndexRight).bounds.right,
				mLinesTextList.get(lineNum).get(oldIndexRight).bounds.bottom);
		return rectF;
	}

	// 初始化
	private void init() {
		// These static sizes are overwritten from dimension resources by every instance. The
		// initial field values apply only until the first ContentView is built, and all instances
		// share the result.
		imageMarginTop = getDimen(R.dimen.ldy5);
		VIEWHEIGHT = getDimen(R.dimen.ldx600);
		VIEWSHADEHEight = getDimen(R.dimen.ldy300);
		mTextSize = getDimen(R.dimen.text_size_hd24);
		mTextHeight = getDimen(R.dimen.ldy45);
        PICMARGINTOP = getDimen(R.dimen.ldy27);
		MARGINTOP = getDimen(R.dimen.ldy38);
		MARGINLEFT = getDimen(R.dimen.ldx10);
		//横向滚动条左边距
		XMARGINLEFT = getDimen(R.dimen.ldx248);
		//横向滚动条右边距
		XMARGINRIGHT = getDimen(R.dimen.ldx20);
		mTextColor = getResources()
				.getColor(R.color.text_color_textcontent);
		mRectPaint = new Paint();
		// Opaque red stroke paint, used only for outlines.
		mRectPaint.setColor(0xffff0000);
		mRectPaint.setStyle(Paint.Style.STROKE);
		mPaint = new Paint();
		mPaint.setAntiAlias(true);
		mPaint.setDither(true);
		mPaint.setStrokeCap(Paint.Cap.ROUND);
		mPaint.setTextSize(mTextSize);
		Typeface font = Util.getWQYZhengHeiTypeFace(getContext());
		mPaint.setTypeface(font);
		mDescriptionHeightList = new ArrayList<Integer>();//描述对应文字中“描述”按钮的高度的集合(上一个总和)
		mDescriptionContentHeightList = new ArrayList<Integer>();
		mContentHenghtList = new ArrayList<Integer>();
	}

	public void loadData(String path, DataItem item) {
		mPath = path;
		mName = item.mName;
		// 初始化mContentHenghtList，和mDescriptionHeightList
		ContentUtil.mContentHenghtList = null;
		ContentUtil.mDescriptionHeightList = null;
		ContentUtil.mDescriptionContentHeightList = null;
		Logger.v(TAG, mName);
		Logger.v(TAG, mPath);
		// The provider receives only the path part of this combined URI.
		Uri uri = Uri.parse(mPath + "@" + item.mPath);
		System.out.println("ContentView == loadData--uri:" + uri.getPath());
		try {
			InputStream fileInputStream = IndexPathProvider.getFileInputStream(
					getContext(), uri.getPath());
			if (fileInputStream != null) {
				SAXParserFactory factory = SAXParserFactory.newInstance();
				SAXParser parser = factory.newSAXParser();
				ContentsParse parserHandler = new ContentsParse();
				// The bytes are decoded as GBK. Because the parser is given a Reader, it parses
				// these characters rather than decoding the bytes itself.
				InputStreamReader inputStreamReader = new InputStreamReader(
						fileInputStream, "GBK");
				parser.parse(new InputSource(inputStreamReader),
						parserHandler);
				inputStreamReader.close();
				fileInputStream.close();
				mRootItemList = parserHandler.getRootChildrenList();
				// With an empty list, mImagePathName keeps its previous value, and loadTabView
				// returns without building tabs.
				if(mRootItemList.size() != 0){
					if(mRootItemList.get(0).mName != null
							&& mName.contains(mRootItemList.get(0).mName)){
						mImagePathName = mRootItemList.get(0).mName;
					}else {
						mImagePathName = mName;
					}
				}
				loadTabView();
				loadContentView(0);
			} else {
				// Duration 1 is the long toast length.
				Toast.makeText(getContext(),
						getResources().getString(R.string.data_parse_error), 1)
						.show();
			}
		} catch (SAXException e) {
			e.printStackTrace();
			Toast.makeText(getContext(),
					getResources().getString(R.string.data_parse_error), 1)
					.show();
		} catch (IOException e) {
			e.printStackTrace();
			Toast.makeText(getContext(),
					getResources().getString(R.string.data_parse_error), 1)
					.show();
		} catch (ParserConfigurationException e) {
			e.printStackTrace();
			Toast.makeText(getContext(),
					getResources().getString(R.string.data_parse_error), 1)
					.show();
		}
	}

	public void loadHeight(int mPaintViewHeight) {
		this.mPaintViewHeight = mPaintViewHeight;
	}

	public void loadPreView(PrimarySchoolCoursesView preView) {
		this.mpView = preView;
	}

	public void loadExplainButton(boolean complex, boolean simple) {
		this.mComplex = complex;
		this.mSimple = simple;
	}

	public void loadDescriptionButton(boolean descriptionComplex) {
		this.mDescriptionComplex = descriptionComplex;
	}

	public void setCallbackListener(ICoursesViewCallback callback) {
		this.mCallback = callback;
	}

	public void setReadCallbackListener(ContentReadCallback contentReadCallback) {
		this.mContentReadCallback = contentReadCallback;

	}

	// The three flags are cleared first, so they describe only the list passed in. The scan
	// reaches at most three levels below each root item; deeper nodes are never inspected. A
	// content node with a sound sets the read button, description sets the content button, and
	// word/sentence set mChangeView.
	private void mCheck(List<DataItem> mRootItemList) {
		this.mChangeView = false;
		this.mAddContentButton = false;
		this.mAddSountReadButton = false;
		for (int i = 0; i < mRootItemList.size(); i++) {
			for (int j = 0; j < mRootItemList.get(i).mChildrem.size(); j++) {
				if ("content".equals(mRootItemList.get(i).mChildrem.get(j).mQName)) {
					if (mRootItemList.get(i).mChildrem.get(j).mSound != null) {
						this.mAddSountReadButton = true;
					}
				}
				if (mRootItemList.get(i).mChildrem.get(j).mChildrem.size() != 0
						&& mRootItemList.get(i).mChildrem.get(j).mQName != "word"
						&& mRootItemList.get(i).mChildrem.get(j).mQName != "sentence"
						&& mRootItemList.get(i).mChildrem.get(j).mQName != "description") {
					for (int k = 0; k < mRootItemList.get(i).mChildrem.get(j).mChildrem
							.size(); k++) {
						if (mRootItemList.get(i).mChildrem.get(j).mChildrem
								.get(k).mChildrem.size() != 0
								&& mRootItemList.get(i).mChildrem.get(j).mChildrem
										.get(k).mQName != "word"
								&& mRootItemList.get(i).mChildrem.get(j).mChildrem
										.get(k).mQName != "sentence"
								&& mRootItemList.get(i).mChildrem.get(j).mChildrem
										.get(k).mQName != "description") {
							for (int l = 0; l < mRootItemList.get(i).mChildrem
									.get(j).mChildrem.get(k).mChildrem.size(); l++) {
								if ("description" == mRootItemList.get(i).mChildrem
										.get(j).mChildrem.get(k).mChildrem
										.get(l).mQName) {
									this.mAddContentButton = true;
								}
								if ("content".equals(mRootItemList.get(i).mChildrem
										.get(j).mChildrem.get(k).mChildrem
										.get(l).mQName)) {
									if (mRootItemList.get(i).mChildrem.get(j).mChildrem
											.get(k).mChildrem.get(l).mSound != null) {
										this.mAddSountReadButton = true;
									}
								}
								if ("word" == mRootItemList.get(i).mChildrem
										.get(j).mChildrem.get(k).mChildrem
										.get(l).mQName
										|| "sentence" == mRootItemList
												.get(i).mChildrem.get(j).mChildrem
												.get(k).mChildrem.get(l).mQName) {
									this.mChangeView = true;
								}
							}
						} else {
							if ("description" == mRootItemList.get(i).mChildrem
									.get(j).mChildrem.get(k).mQName) {
								this.mAddContentButton = true;
							}
							if ("content".equals(mRootItemList.get(i).mChildrem
									.get(j).mChildrem.get(k).mQName)) {
								if (mRootItemList.get(i).mChildrem.get(j).mChildrem
										.get(k).mSound != null) {
									this.mAddSountReadButton = true;
								}
							}
							if ("word" == mRootItemList.get(i).mChildrem
									.get(j).mChildrem.get(k).mQName
									|| "sentence" == mRootItemList.get(i).mChildrem
											.get(j).mChildrem.get(k).mQName) {
								this.mChangeView = true;
							}
						}
					}
				} else {
					if ("description" == mRootItemList.get(i).mChildrem.get(j).mQName) {
						this.mAddContentButton = true;
					}
					if ("content".equals(mRootItemList.get(i).mChildrem.get(j).mQName)) {
						if (mRootItemList.get(i).mChildrem.get(j).mSound != null) {
							this.mAddSountReadButton = true;
						}
					}
					if ("word" == mRootItemList.get(i).mChildrem.get(j).mQName
							|| "sentence" == mRootItemList.get(i).mChildrem
									.get(j).mQName) {
						this.mChangeView = true;
					}
				}
			}
		}
	}

	@SuppressWarnings("deprecation")
	private void loadTabView() {
		// With no items, no tab view is created.
		if (mRootItemList == null || mRootItemList.size() == 0) {
			return;
		}
		// The tab bar is built only when the first root item has no type or has type "tab".
		if (mRootItemList.get(0).mType == null
				|| "tab".equals(mRootItemList.get(0).mType)) {
			Context context = this.getContext();
			this.mTabButtonView = new LinearLayout(context);
			// Type 1 shows a single tab name with previous/next arrows. Any other type shows one
			// checkable button per root item.
			if (mTabType == 1) {
				mTabButtonView.setOrientation(LinearLayout.HORIZONTAL);
				mTabButtonView.setGravity(Gravity.LEFT);
				FrameLayout frameLayout = new FrameLayout(context);
				frameLayout.setBackgroundResource(R.drawable.background_tab);
				LinearLayout.LayoutParams lParam = new LayoutParams(
						LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT);
				lParam.leftMargin = 20;
				lParam.rightMargin = 20;
				mTabButtonView.addView(frameLayout, lParam);
				ImageView imageView = new ImageView(context);
				imageView.setBackgroundResource(R.drawable.background_tab_text);
				FrameLayout.LayoutParams frameLayoutParam = new FrameLayout.LayoutParams(
						LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
				frameLayoutParam.leftMargin = 16;
				frameLayout.addView(imageView, frameLayoutParam);
				mTabName = new TextView(context);
				mTabName.setGravity(Gravity.CENTER);
				// 设置tab字体
				mTabName.setTextSize(0, mTextSize);
				mTabName.setText(mRootItemList.get(0).mName);
				mTabName.setTextColor(mTextColor);
				mTabIndex = 0;
				FrameLayout.LayoutParams textParam = new FrameLayout.LayoutParams(
						140, LayoutParams.WRAP_CONTENT);
				textParam.leftMargin = 55;
				textParam.topMargin = 10;
				frameLayout.addView(mTabName, textParam);
				mleftButton = new ImageButton(context);
				mleftButton.setBackgroundResource(R.drawable.tab_left_button);
				mleftButton.setOnClickListener(new OnClickListener() {

					@Override
					public void onClick(View v) {
						// 点击上一课
						changeTabContent(false);

					}
				});
				FrameLayout.LayoutParams leftParam = new FrameLayout.LayoutParams(
						LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
				leftParam.leftMargin = 21;
				leftParam.topMargin = 3;
				frameLayout.addView(mleftButton, leftParam);
				mRightButton = new ImageButton(context);
				mRightButton
						.setBackgroundResource(R.drawable.tab_right_button);
				mRightButton.setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View v) {
						// 点击下一课
						changeTabContent(true);

					}
				});
				FrameLayout.LayoutParams rightParam = new FrameLayout.LayoutParams(
						LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
				rightParam.leftMargin = getDimen(R.dimen.ldx199);
				rightParam.topMargin = getDimen(R.dimen.ldy3);
				frameLayout.addView(mRightButton, rightParam);
				setTabButtonState();
			} else {
				mTabButtonView.setOrientation(LinearLayout.HORIZONTAL);
				mTabButtonView.setGravity(Gravity.RIGHT);
				mButtonList = new CheckedTextView[mRootItemList.size()];
				for (int i = 0; i < mButtonList.length; i++) {
					mButtonList[i] = new CheckedTextView(context);
					mButtonList[i].setText(Util
							.getName(mRootItemList.get(i).mName));
					mButtonList[i].setTextSize(0, mTextSize);
					mButtonList[i].setTextColor(this.getResources()
							.getColorStateList(R.color.tab_btn_textcolor));
					mButtonList[i].setMaxLines(2);
					mButtonList[i].setPadding(0, 8, 0, 8);
					mButtonList[i].setTextAlignment(TEXT_ALIGNMENT_CENTER);
					final int index = i;
					mButtonList[i].setOnClickListener(new OnClickListener() {
						@Override
						public void onClick(View v) {
							// Rapid repeated taps are ignored.
							if (InternetUtils.isFastClick()) {
								return;
							}
							// The strip's horizontal scroll is saved before reloading and restored
							// after, so switching tabs does not move the strip.
							int hscroll = 0;
							if (mHorizontalScrollView != null) {
								hscroll = mHorizontalScrollView.getScrollX();
							}
							// The line/rect list is replaced before loading the new tab, so no
							// rects from the previous tab are reused.
							mLinesTextList = new ArrayList<ArrayList<ContentRect>>();
							loadContentView(index);
							// A redraw is requested here only when mChangeView is false after the
							// load.
							if (!mChangeView) {
								mContent.invalidate();
							}
							mTabIndex = index;
							setTabButtonState();
							if (mHorizontalScrollView != null) {
								mHorizontalScrollView.scrollTo(hscroll, 0);
							}
						}
					});
					mTabButtonView.addView(mButtonList[i]);
				}
			}
			// Always resets to the first tab after building. setTabButtonState uses the arrow
			// buttons when mTabType is 1 and mButtonList otherwise, so setTabType must be called
			// before loadData and not changed afterwards.
			mTabIndex = 0;
			setTabButtonState();
		}
	}

	// Moves one tab within 0..size-1 and does nothing at either end. It uses mTabName, which is
	// only created for tab type 1.
	protected void changeTabContent(boolean isRight) {
		if (isRight) {
			if (mTabIndex + 1 < mRootItemList.size()) {
				mTabIndex++;
				mTabName.setText(mRootItemList.get(mTabIndex).mName);
				loadContentView(mTabIndex);
				if (!mChangeView) {
					mContent.invalidate();
				}
				setTabButtonState();
			}

		} else {
			if (mTabIndex - 1 >= 0) {
				mTabIndex--;
				mTabName.setText(mRootItemList.get(mTabIndex).mName);
				loadContentView(mTabIndex);
				if (!mChangeView) {
					mContent.invalidate();
				}
				setTabButtonState();
			}

		}
	}

	// For mTabType 1, the arrows are disabled at the ends. With 3 tabs, index 0 disables left and
	// index 2 disables right. Otherwise all buttons are unchecked, then only the current one is
	// checked, so mTabIndex must lie within mButtonList.
	private void setTabButtonState() {
		if (mTabType == 1) {
			if (mTabIndex <= 0) {
				mleftButton.setEnabled(false);
			} else {
				mleftButton.setEnabled(true);
			}
			if (mTabIndex >= mRootItemList.size() - 1) {
				mRightButton.setEnabled(false);
			} else {
				mRightButton.setEnabled(true);
			}
		} else {
			for (int i = 0; i < mButtonList.length; i++) {
				mButtonList[i].setChecked(false);
			}
			mButtonList[mTabIndex].setChecked(true);
		}
	}

	private void initView(int index){
		Context context = getContext();
		if (mChangeView) {
			this.setOrientation(VERTICAL);
			if (mTabButtonView != null) {
				if (temp != null && mContentView == null) {
					temp.removeAllViews();
					removeView(temp);
				}
				temp = new ScrollView(context);
				LinearLayout.LayoutParams param = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
				this.addView(temp ,param);
				// In split mode the tab buttons are placed only while no single-column content
				// view exists; a tab switch moves them out of the previous holder first.
				if (mContentView == null) {
					if (mTabButtonView.getParent() != null) {
						((ViewGroup) mTabButtonView.getParent()).removeView(mTabButtonView);
					}
					temp.addView(mTabButtonView,new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
				}
			}
			
			if (mLeftAndRight != null) {
				removeView(mLeftAndRight);
			}
			mLeftAndRight = new LinearLayout(context);
			mLeftAndRight.setOrientation(HORIZONTAL);
			//垂直组件放置左右容器和课程点评按钮
			MARGINLEFTLinearLayout = new LinearLayout(context);
			MARGINLEFTLinearLayout.setOrientation(VERTICAL); 
			mLeftAndRight.addView(MARGINLEFTLinearLayout,new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
			//初始化左边文本框
			MARGINLEFTView = new LeftScrollView(context);
			MARGINLEFTView.setOnTouchListener(getOnTouchListener());
			MARGINLEFTView.setBackgroundResource(R.drawable.left_background);
			//初始化课文详解按钮
			if (mTabButtonView != null) {
				if (mAddContentButton) {
					//初始化文本按钮
					mDescriptionLinearLayout = new LinearLayout(context);
					mDescriptionButton = new Button(context);
					mDescriptionButton.setText("课文详解");
					mDescriptionButton.setOnClickListener(new OnClickListener() {
								
								public void onClick(View arg0) {
									// The button toggles mComplex and rebuilds the same tab. It
									// reuses the index captured when the button was made.
									if (mComplex) {
										mComplex = false;
									} else {
										mComplex = true;
									}
									loadContentView(index);
								}
							});
					mDescriptionLinearLayout.addView(mDescriptionButton,new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
					MARGINLEFTLinearLayout.addView(mDescriptionLinearLayout,new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
				}
			}
			
			MARGINLEFTLinearLayout.addView(MARGINLEFTView,new LayoutParams(getDimen(R.dimen.ldx248), LayoutParams.WRAP_CONTENT));
			//设置左边内容界面的起始显示
			MARGINLEFTView.scrollTo(0, 0);
			
			//右边的控件是右边的一个容器LineaLayout
			mRightLinearLayout = new LinearLayout(context);
			mRightLinearLayout.setOrientation(VERTICAL);
			//把这个容器放到左右容器中
			mLeftAndRight.addView(mRightLinearLayout,new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
			//初始化右边文本框
			mRightView = new RightScrollView(context);
			mRightView.setOnTouchListener(getOnTouchListener());
			//把右边文本框放到右边容器中
			mRightLinearLayout.addView(mRightView,new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
			//设置右边内容界面的起始显示
			mRightView.scrollTo(0, 0);
			//设置滚动同步
			mRightView.setScrollView(MARGINLEFTView);
			//把左右容器放到主View中
			this.addView(mLeftAndRight,new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
		} else {//这个代表的是竖向增长的时候
			this.setOrientation(VERTICAL);
			// A View can have only one parent. The old containers are emptied and detached so
			// that mTabButtonView can be added to a new one without an IllegalStateException.
			if (temp != null) {
				temp.removeAllViews();
				removeView(temp);
			}
			if (mContentView != null) {
				removeView(mContentView);
			}
			temp = new ScrollView(context);
			LinearLayout.LayoutParams param = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
			this.addView(temp ,param);
			if (mTabButtonView != null) {
				LinearLayout.LayoutParams pm = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
				if (mHorizontalScrollView != null) {
					mHorizontalScrollView.removeAllViews();
				}
				mHorizontalScrollView = new HorizontalScrollView(getContext());
				mHorizontalScrollView.addView(mTabButtonView);
				temp.addView(mHorizontalScrollView,pm);
			}
			
			mContentView = new TextScrollView(context);
			mContentView.setOnTouchListener(getOnTouchListener());
			LinearLayout.LayoutParams para = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
			
			this.addView(mContentView,para);
		}
	}
	
	private void loadContentView(int index){
		//关闭正在显示的笔记对话框
		if (mpView != null && mpView.mNoteDialog != null && mpView.mNoteDialog.isShowing()) {
			mpView.mNoteDialog.dismiss();
		}
		// Old children are removed before initView adds new containers. Otherwise repeated loads
		// would stack views.
		if (!mChangeView && mContentView != null) {
			mContentView.removeAllViews();
		}
		//再次加载的时候，要停止正在播放的音乐
		musicDestroy();
		if (this.mChangeView && mLeftAndRight != null) {
			mLeftAndRight.removeAllViews();
		}
		
		//判断data是否只有一个节点的内容
		Logger.e("ContentView", "loadContentView mChangeView : " + mChangeView + ", size : " + 
				mRootItemList.size() + ", index : " + index);
		// When the first item has no type or is "tab", the list is treated as tabs and index picks
		// one tab's children, so index must be in range. An empty list or any other type shows the
		// whole list, and index is passed on to initView only.
		if (mRootItemList.size() != 0 && (mRootItemList.get(0).mType == null ||mRootItemList.get(0).mType.equals("tab")) ) {
			mCheck(mRootItemList.get(index).mChildrem);
			initView(index);
			if (this.mChangeView) {
				mRightView.mList = mRootItemList.get(index).mChildrem;
				MARGINLEFTView.mList = mRootItemList.get(index).mChildrem;
			}
			else{
				mContent = new TextContentView(getContext());
				LinearLayout.LayoutParams param = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
				mContentView.addView(mContent,param);
				// Restores a saved vertical position, and otherwise starts at the top.
				if (mTextScrollTo != 0) {
					mContentView.scrollTo(0,mTextScrollTo);
				}
				else{
					mContentView.scrollTo(0,0);
				}
				mContent.mList = mRootItemList.get(index).mChildrem;
			}
		}
		else{
			mCheck(mRootItemList);
			initView(index);
			if (this.mChangeView) {
				mRightView.mList = mRootItemList;
				MARGINLEFTView.mList = mRootItemList;
			}
			else{
				mContent = new TextContentView(getContext());
				LinearLayout.LayoutParams param = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
				mContentView.addView(mContent,param);
				if (mTextScrollTo != 0) {
					mContentView.scrollTo(0,mTextScrollTo);
				}
				else{
					mContentView.scrollTo(0,0);
				}
				mContent.mList = mRootItemList;
			}
		}
	}
	
	// When isScrollable is set, every ACTION_DOWN is taken from the children, so the whole gesture
	// reaches this view's onTouchEvent.
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		switch (ev.getAction()) {
		case MotionEvent.ACTION_DOWN:
			return isScrollable;

		default:
			break;
		}
		return super.onInterceptTouchEvent(ev);
	}
	private void WordRead(MotionEvent event,View context){
		// Maps the touch into content coordinates. It removes the drawing offset and the child's
		// top, then adds the child's scroll. For example, y 300, offset 20, top 50 and scroll 400
		// give 630.
		float y = event.getY() - mOffsetY + (-context.getTop()) + context.getScrollY();
		onPopupTranslateMenu(false, event);
		//内容区域进行缩放后的横坐标的修正
		float fx;
		if (mChangeView) {
			// In the two-pane layout, x is shifted left by XMARGINLEFT before hit-testing against
			// the text rects.
			fx = event.getX() - XMARGINLEFT;
		}
		else{
			fx = event.getX();
		}
		//多点触控时不处理
    	if (event.getPointerCount() > 1) {
    		return;
		}
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN: {
			int x = (int)fx;
			int iy = (int)y;
			
			if (CoursesViewState.IS_TEXT_SELECTED) {
				if (CoursesViewState.SELECT_BAR_RECT_BEGIN.contains(x, iy)) {
				}//按在开始光标身上
				else if (CoursesViewState.SELECT_BAR_RECT_END.contains(x, iy)) {
				}//按在结束光标身上
				else{
				}
			}
			
			//当文本被选中并且文本按钮显示着的时候，如果用户没有按在光标上，则取消文本选中状态
			if (CoursesViewState.IS_TEXT_SELECTED) {
				onPopupTranslateMenu(false, null);
				//判断有没有选择滑动控制条,如果按下控制条，那么控制条可以开始移动
				if (CoursesViewState.SELECT_BAR_RECT_BEGIN.contains(x, iy)) {
					CoursesViewState.IS_MOVING_SELECT_BAR_BEGIN = true;
					CoursesViewState.IS_MOVING_SELECT_BAR_END = false;
				}
				else if (CoursesViewState.SELECT_BAR_RECT_END.contains(x, iy)) {
					CoursesViewState.IS_MOVING_SELECT_BAR_END = true;
					CoursesViewState.IS_MOVING_SELECT_BAR_BEGIN = false;
				}
				else{
					//文本选择状态取消
					mSelectedTextIdxList.clear();
					initSelectBarRect();
	    			CoursesViewState.IS_TEXT_SELECTED = false;
	    			postInvalidate();
				}
			}
			//当按下屏幕的时候，判断用户有没有准备要开始选择文本
			if ( !CoursesViewState.IS_TEXT_SELECTED && !CoursesViewState.SELECT_BAR_RECT_BEGIN.contains(x, iy) && !CoursesViewState.SELECT_BAR_RECT_END.contains(x, iy)) {
				if (mAllLinesTextRectList != null) {
					for (int i = 0; i < mAllLinesTextRectList.size(); i++) {
						ArrayList<RectF> colsRectList = mAllLinesTextRectList.get(i);
						if (colsRectList != null) {
							for (int j = 0; j < colsRectList.size(); j++) {
								RectF rect = colsRectList.get(j);
								//判断手指有没有点击到文本内容
								if (rect.contains(x, iy)) {
									Rect startCursor = new Rect();
									mSelectedTextIdxList.clear();
									//恢复开始和结束光标
									initSelectBarRect();
					                CoursesViewState.TEXT_SELECTED_STRING = getSelectWord(i,j);
					                ArrayList<Rect> list = new ArrayList<Rect>();
					                list.add(startCursor);
					                CoursesViewState.IS_TEXT_SELECTED = true;
					                postInvalidate();
									break;
								}
							}
						}
					}
					//===========用于检测是否点击到文本、是否记录文本选择的信息
					onPopupTranslateMenu(true, event);
				}
			}
            
			break;
		}

		case MotionEvent.ACTION_MOVE:
			//当文本被选中的时候，手指按住屏幕上来水平或者上下移动的时候，进行特殊处理
			WordReadMove(event,context);
			break;
		case MotionEvent.ACTION_UP:
			if (CoursesViewState.IS_TEXT_SELECTED) {
				//===========用于检测是否点击到文本、是否记录文本选择的信息
				onPopupTranslateMenu(true , event);
			}
			break;
		case MotionEvent.ACTION_CANCEL:
			if (CoursesViewState.IS_TEXT_SELECTED) {
				//===========用于检测是否点击到文本、是否记录文本选择的信息
				onPopupTranslateMenu(true , event);
			}
			break;
		default:
			break;
		}
	}
	
	/**
	 * 当选中文本状态等于TRUE的时候，进行开始和结束滚动条的拖动操作
	 */
	public boolean WordReadMove(MotionEvent event,View parent){
		
		float x;
		float y = event.getY();
		
		//内容区域进行缩放后的横坐标的修正
		y = y - mOffsetY - parent.getTop() + parent.getScrollY();
		if (mChangeView) {
			x = event.getX() - XMARGINLEFT;
		}
		else{
			x = event.getX();
		}
		if (CoursesViewState.IS_TEXT_SELECTED) {
			// With the flag set but nothing recorded, the selection state is dropped and the event
			// goes to the default handling.
			if (mSelectedTextIdxList.size() <= 0) {
	    		CoursesViewState.IS_TEXT_SELECTED = false;
	    		return super.onTouchEvent(event);
	    	}
			//保存文本行的行数
			int lineTotle = mAllLinesTextRectList.size();//总行数
			int lineIdx = 0;
			int colsIdx = 0;
			//当滚动条允许拖动的时候，才能拖动滚动条
	    	if (CoursesViewState.IS_MOVING_SELECT_BAR_BEGIN) {
				//算出当前预拖动位置的的选中集合，新的开始光标位于此集合之前
				Integer[] idxBuf = mSelectedTextIdxList.get(mSelectedTextIdxList.size() - 1);
				RectF rect = mAllLinesTextRectList.get(idxBuf[0]).get(idxBuf[1]);
				float top = rect.top;
				float right = rect.right;
				float bottom = rect.bottom;
				//为防止错误点击越界，当手指位置超出边框时，进行越界预处理
				if ( y >= bottom) {
					y = bottom - 1.0f;
				}
				for (int i = 0; i < lineTotle; i++) {
					if (!mAllLinesTextRectList.get(i).isEmpty()) {
						float lineTop = mAllLinesTextRectList.get(i).get(0).top;
						float lineBottom = mAllLinesTextRectList.get(i).get(0).bottom;
						//判断当前位置Y轴落在哪一行
						if ( y < lineBottom + ((lineBottom - lineTop)/2.0f)) {
							lineIdx = i;
							break;
						}
					}
				}
				//手指坐标位置落在指定的行中时，继续找該行找锁定字符X轴位置
				ArrayList<RectF> arrRectF = mAllLinesTextRectList.get(lineIdx);
				//当手指移动的行为开始字符所在行时判断是否移动超过出字符的范围
				float sizeArr = arrRectF.get(0).top;
				// On the anchor's own row, x is held left of the anchor's right edge, so the begin
				// cannot pass the end.
				if ( sizeArr == top && x >= right) {
					x = right - 1.0f;
				}
				for (int i = 0; i < arrRectF.size(); i++) {
					//找到手指右侧的第一个字，或者原来的结束字
					if (x < arrRectF.get(i).left || (arrRectF.get(i).right == right && arrRectF.get(i).top == top)) {
						colsIdx = i;
						break;
					}
				}
				//选中框锁定
				RectF targetRectF = arrRectF.get(colsIdx);
				//移出选中集合中老的坐标，重置拖动
				mSelectedTextIdxList.clear();
				if (targetRectF.top == top) {
					//和结束字在同一行时，向右添加到结束字为止
					for (int idx = colsIdx; idx < arrRectF.size(); idx++) {
						//当前循环的字符右侧X值大于锁定的字符的右侧X值时不在选中范围
						if (arrRectF.get(idx).right > right) {
							break;
						}
						mSelectedTextIdxList.add(new Integer[]{lineIdx,idx});
					}
				}
				else{
					//笔迹开始的行和预测行不同
					//将预测行的字符全部添加
					for (int idx = colsIdx; idx < arrRectF.size(); idx++) {
						mSelectedTextIdxList.add(new Integer[]{lineIdx,idx});
					}
					// Rows after the chosen one are added in full until the row whose top equals
					// the anchor's top. That row is cut at the anchor's right edge and ends the
					// loop.
					for (int i = lineIdx + 1; i < lineTotle; i++) {
						//遍历锁定行的该行字符，判断最后的字符是否合法，
						float arrtop = mAllLinesTextRectList.get(i).get(0).top;
						if ( arrtop == top ) {
							for (int idx = 0; idx < mAllLinesTextRectList.get(i).size(); idx++) {
								//当前循环的字符右侧X值大于锁定的字符的右侧X值时不在选中范围
								if (mAllLinesTextRectList.get(i).get(idx).right > right) {
									break;
								}
								mSelectedTextIdxList.add(new Integer[]{i,idx});
							}
							break;
						}
						else{
							//中间行添加全部字符
							for (int idx = 0; idx < mAllLinesTextRectList.get(i).size(); idx++) {
								mSelectedTextIdxList.add(new Integer[]{i,idx});
							}
						}
					}
				}
			}
			//当拖动结束滚动条的时候，算出结束光标的位置
	    	if (CoursesViewState.IS_MOVING_SELECT_BAR_END) {
				//开始光标所在的字
				Integer[] idxBuf = mSelectedTextIdxList.get(0);
				RectF rect = mAllLinesTextRectList.get(idxBuf[0]).get(idxBuf[1]);
				float top = rect.top;
				float left = rect.left;
				if ( y <= top) {
					y = top + 1.0f;
				}
				//从最后一行往前找出手指所在的行
				for (int i = lineTotle -1; i >= 0; i--) {
					if (!mAllLinesTextRectList.get(i).isEmpty()) {
						float lineTop = mAllLinesTextRectList.get(i).get(0).top;
						//判断当前位置Y轴落在哪一行
						if ( y > lineTop) {
							lineIdx = i;
							break;
						}
					}
				}
				//该行为开始字所在行时，手指不能越过开始字
				float arrtop = mAllLinesTextRectList.get(lineIdx).get(0).top;
				// On the start character's row, x is held right of its left edge, so the end
				// cannot pass the start.
				if ( arrtop == top &&  x <= left) {
					x = left + 1.0f;
				}
				
				ArrayList<RectF> arrRectF = mAllLinesTextRectList.get(lineIdx);
				//找出该字有没有在当前位置之前
				int sizeArr = arrRectF.size();
				// Scans right to left for the last character whose right edge is left of the
				// finger, or for the anchor itself.
				for (int i = sizeArr - 1; i >= 0; i--) {
					if (x > arrRectF.get(i).right || (arrRectF.get(i).left == left && arrRectF.get(i).top == top)) {
						colsIdx = i;
						break;
					}
				}
				//选中框锁定
				RectF targetRectF = arrRectF.get(colsIdx);
				//移出选中集合中老的坐标，重置拖动
				mSelectedTextIdxList.clear();
				if (targetRectF.top == top) {
					//和原始位置在同一行
					for (int idx = 0; idx <= colsIdx; idx++) {
						//当前循环的字符左侧X值小于锁定的字符的左侧X值时不在选中范围
						if (arrRectF.get(idx).left < left) {
							continue;
						}
						mSelectedTextIdxList.add(new Integer[]{lineIdx,idx});
					}
				}
				else{
					//笔迹开始的行和预测行不同
					for (int i = 0; i < lineTotle; i++) {
						// Rows above the start row are skipped. The start row contributes only
						// characters at or right of the start's left edge. The chosen row is cut
						// at colsIdx and ends the loop, and rows in between are added in full.
						if (mAllLinesTextRectList.get(i).size() != 0 && mAllLinesTextRectList.get(i).get(0).top < top) {
							continue;
						}
						else if (mAllLinesTextRectList.get(i).size() != 0 && mAllLinesTextRectList.get(i).get(0).top == top) {
							//和起始位置在同一行
							for (int idx = 0; idx < mAllLinesTextRectList.get(i).size(); idx++) {
								//当前循环的字符左侧X值小于锁定的字符的左侧X值时不在选中范围，添加剔除
								if (mAllLinesTextRectList.get(i).get(idx).left < left) {
									continue;
								}
								mSelectedTextIdxList.add(new Integer[]{i,idx});
							}
						}
						else{
							if (i == lineIdx) {
								for (int idx = 0; idx <= colsIdx; idx++) {
									mSelectedTextIdxList.add(new Integer[]{i,idx});
								}
								break;
							}
							else{
								//中间行添加全部字符
								for (int idx = 0; idx < mAllLinesTextRectList.get(i).size(); idx++) {
									mSelectedTextIdxList.add(new Integer[]{i,idx});
								}
							}
						}
					}
				}
			}
	    	postInvalidate();
			onPopupTranslateMenu(true, event);
	    	return true;
		}
		return super.onTouchEvent(event);
	}
	
	
	/**
	 * 画图
	 */
	public void drawImage(Canvas canvas,Bitmap image,int viewLeft,int viewTop,int viewWidth,int viewHeight,int imageLeft,int imageTop){
		 /**
	     * 传入属性定义：
	     * canvas：画布
	     * image：图片资源
	     * viewLeft：视图资源的左边
	     * viewTop：视图资源的顶部
	     * viewWidth：资格视图的宽度
	     * viewHeight：资格视图的高度
	     * imageLeft：图片资源的左边
	     * imageTop：图片资源的顶部
	     */
		Rect srcRect = new Rect();
		Rect desRect = new Rect();
		//图片的截取范围
		srcRect.left = imageLeft;
		srcRect.top = imageTop;
		// Source and destination share width and height, so the bitmap is cropped, never scaled.
		// For example, imageLeft 10 and viewWidth 100 copy columns 10 to 110.
		srcRect.right = imageLeft + viewWidth;
		srcRect.bottom = imageTop + viewHeight;

		// view的位置
		desRect.left = viewLeft; 
		desRect.top = viewTop;
		desRect.right = viewLeft + viewWidth;
		desRect.bottom = viewTop + viewHeight;
		// 截取一块图片，并且放到canvas的desRect中去
		canvas.drawBitmap(image, srcRect, desRect, null);
	}

	//去除某些数据里面的空格和/t
	private String StringReplace(String str){
		if (str == null) {
			return null;
		}
		// Full-width spaces, tabs and every "null" substring are removed, even inside words. For
		// example, "nullify" becomes "ify".
		str = str.replace("　", "");
		str = str.replace("\t", "");
		str = str.replace("	", "");
		str = str.replace("null", "");
		int end = str.length();
		// Drops leading ASCII spaces. An all-space string finds no break here and is emptied by
		// the replace below. For example, "  ab c" becomes "ab c" and "   " becomes "".
		for (int i = 0; i < end; i++) {
			if (!String.valueOf(str.charAt(i)).equals(" ")) {
				str = str.substring(i, end);
				break;
			}
		}
		if (str.length() > 0) {
			if (String.valueOf(str.charAt(0)).equals(" ")) {
				str = str.replace(" ","");
			}
		}
		return str;
	}
	public void loadSound(String name){
		if (name == null) {
			return ;
		}
		
		//将音频复制到sd卡临时文件，再用mMediaPlayer进行播放
		String mTmpSoundPath = Util.getSdCardDirectory() + "/" + "tmp" + ".tmp";
		mMediaPlayer = new MediaPlayer();
		mMediaPlayer.setOnErrorListener(new MediaPlayer.OnErrorListener() {
			public boolean onError(MediaPlayer mp, int what, int extra) {
				mMediaPlayer.release();
				Logger.e("ContentView", "MediaPlayer 发生错误了");
				musicDestroy();
				return false;
			}
		});
		// The path is mPath, then "@/", then mName, then the given name. Only its path part is
		// passed to the provider.
		Uri uri = Uri.parse(mPath+"@/"+mName+name);
		Logger.e("ContentView", "------------ ContentView loadSound : " +  uri.toString());
    	InputStream is = null;
    	byte[] data = null;
		try {
			is = IndexPathProvider.getFileInputStream(getContext(), uri.getPath());
			if (is == null) {
				Toast.makeText(getContext(), "未找到对应音频", Toast.LENGTH_LONG).show();
				return;
			}
			int length = is.available();
			if(length > 0)
			{
				data = new byte[length];
				is.read(data);
			}
			is.close();
			if (data != null) {
				OutputStream os = new FileOutputStream(mTmpSoundPath);
				try {
					os.write(data);
				} finally {
					os.close();
				}
			}
		} catch (FileNotFoundException e1) {
			e1.printStackTrace();
			return;
		} catch (IOException e) {
			e.printStackTrace();
			return;
		}	
		try {
			mMediaPlayer.setDataSource(mTmpSoundPath);
			// prepare() is synchronous, so the player is ready or has failed before this method
			// returns.
			mMediaPlayer.prepare();
		} catch (IllegalArgumentException e) {
			e.printStackTrace();
		} catch (SecurityException e) {
			e.printStackTrace();
		} catch (IllegalStateException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}
	
	public void soundRelease(){
		if (mMediaPlayer != null) {
			mMediaPlayer.release();
		}
	}
	
	
	/**
	 * 停止音乐播放，重置mMediaPlayer
	 */
	public void musicDestroy(){
		// The reading timer is cancelled first, so no scheduled reading step runs after the
		// players are released.
		if (timer != null) {
			timer.cancel();
			timer = null;
		}
		if (mRightView != null && mRightView.mContent != null) {
			mRightView.mContent.musicDestroy();
		}
		if (MARGINLEFTView != null && MARGINLEFTView.mContent != null) {
			MARGINLEFTView.mContent.musicDestroy();
		}
		if (mContent != null) {
			mContent.musicDestroy();
		}
		if (mMediaPlayer != null) {
			mMediaPlayer.release();//重置mMediaPlayer
			// Nulled after release so that later calls here skip the released player.
			mMediaPlayer = null;
		}
		
		//将课文朗读的状态设置为未朗读状态
		if (mpView != null && mpView.mContentReadButton != null) {
			mpView.mContentIsRead = false;
			mpView.mContentReadButton.setBackgroundResource(R.drawable.content_read_play_btn);
			//反馈课文朗读接口信息
			mContentIsRead = false;
			if (mContentReadCallback != null) {
				mContentReadCallback.mContentIsReading(false);
			}
			
		}
	}

	public boolean onTouchEvent(MotionEvent event) {
		if (isScrollable) {
			if (!mChangeView) {
				if (mContentView != null) {
					// Forwards to the content child that loadContentView adds after initView.
					// Until then getChildAt(0) has nothing to return.
					return mContentView.getChildAt(0).onTouchEvent(event);
				}
				return true;
			}
			if (mRightView != null) {
				return mRightView.getChildAt(0).onTouchEvent(event);
			}
			return true;
		}
		return super.onTouchEvent(event);
	}

	public boolean IslErase(){
		return mIslErase;
	}
	public void setIslErase(boolean isLErase){
		this.mIslErase = isLErase;
	}
	public boolean IsErase(){
		return mIsErase;
	}
	public void setIsErase(boolean isErase){
		this.mIsErase = isErase;
	}
	public boolean IslPaint(){
		return mIslPaint;
	}
	public void setIslPaint(boolean mIslPaint){
		this.mIslPaint = mIslPaint;
	}
	//设置画图的缩放比例和偏移量
	public void setScaleFactor(float scaleFactor,int offsetX,int offsetY) {
		mScaleFactor = scaleFactor;
		mOffsetX = offsetX;
		mOffsetY = offsetY;
	}

    public void clear() {
    }

    public void clearCanvas() {
        StrokeInfo mPaintInfo = new StrokeInfo();
        PaintUtil.getInstance().setStrokeInfo(mPaintInfo, 0);
    }

    public void clearPaintView() {

        if (mBitmap == null) {
            return;
        }

        // The top byte of this color is zero, so every pixel becomes fully transparent.
        mBitmap.eraseColor(0xAAAAAA);

        clearCanvas();
        invalidate();
        // The page key comes from getPage(), so mName and the current tab decide which stored
        // paint is saved and deleted.
        TouchReadPaintUtil.getInstance().saveCurrentPagePaint(getContext(), mCallback.getBookName(), getPage());
        TouchReadPaintUtil.getInstance().deleteCurrentPageLPaint(getContext(), mCallback.getBookName(), getPage(), 2);
    }

    public int getPenColor() {
        return PEN_COLOR;
    }

    // On first use the bean is created with red and type 1. The red is replaced at once by the
    // requested color.
    public void setPenColor(int color) {
        // 设置画笔的颜色
        if (mPaintBean == null) {
            mPaintBean = new PaintBean();
            mPaintBean.setPaintColor(Color.RED);
            mPaintBean.setPaintType(1);
        }

        PEN_COLOR = color;
        mPaintBean.setPaintColor(PEN_COLOR);
    }

    public void setScrollable(boolean isEnable){
        isScrollable = isEnable;
    }

    // The page key is mName plus the name of the item at mTabIndex. A tab index past the end of
    // the list adds nothing, and all single quotes are removed.
    public String getPage() {

        String page = mName;

        if (mRootItemList != null) {
            if (mTabIndex < mRootItemList.size()) {
                page += mRootItemList.get(mTabIndex).mName;
            }
        }

        if (page != null) {
            page = page.replace("'", "");
        }
        return page;
    }

    // Unlike unSelectText, this leaves the select bar rects as they are and does not redraw.
    public void releasePopupTranslateMenu() {
        mInitOptionMenuFlag = true;
        CoursesViewState.IS_TEXT_SELECTED = false;
        mSelectedTextIdxList.clear();
    }

    public void unSelectText() {
        if (mSelectedTextIdxList == null){
            return;
        }

        // The menu is hidden before the indices are cleared. initSelectBarRect then sees an empty
        // list and resets both bar rects.
        onPopupTranslateMenu(false, null);

        mSelectedTextIdxList.clear();
        initSelectBarRect();

        CoursesViewState.IS_TEXT_SELECTED = false;

        postInvalidate();
    }

    // 根据选中文字的首尾位置计算两个选择光标的矩形
    private void initSelectBarRect() {
        CoursesViewState.SELECT_BAR_RECT_BEGIN = new Rect();
        CoursesViewState.SELECT_BAR_RECT_END = new Rect();

        if (mSelectedTextIdxList.size() > 0 && mAllLinesTextRectList.size() > 0) {
            Integer[] firstText = mSelectedTextIdxList.get(0);
            RectF begRectF = mAllLinesTextRectList.get(firstText[0]).get(firstText[1]);
            Rect begin = CoursesViewState.SELECT_BAR_RECT_BEGIN;
            // The begin bar is centered horizontally on the first glyph's left edge. The end bar
            // is centered on the last glyph's right edge.
            begin.left = (int) begRectF.left - mTextSelectBarBegin.getWidth() / 2;
            // The bar is centered vertically on the glyph, then moved down by mTextSize. For
            // example, glyph top 100, height 30, bar height 40, size 26: top = 100 + 15 - 20 + 26
            // = 121.
            begin.top = (int) (begRectF.top + begRectF.height() / 2.0F
                    - mTextSelectBarBegin.getHeight() / 2) + mTextSize;
            begin.right = begin.left + mTextSelectBarBegin.getWidth();
            begin.bottom = begin.top + mTextSelectBarBegin.getHeight();

            Integer[] lastText = mSelectedTextIdxList.get(mSelectedTextIdxList.size() - 1);
            RectF endRectF = mAllLinesTextRectList.get(lastText[0]).get(lastText[1]);
            Rect end = CoursesViewState.SELECT_BAR_RECT_END;
            end.left = (int) (endRectF.right - mTextSelectBarEnd.getWidth() / 2);
            end.top = (int) (endRectF.top + endRectF.height() / 2.0F
                    - mTextSelectBarEnd.getHeight() / 2) + mTextSize;
            end.right = end.left + mTextSelectBarEnd.getWidth();
            end.bottom = end.top + mTextSelectBarEnd.getHeight();
        }
    }

    // Once a finger lifts, this polls the view's scroll offset every 5 ms. When two polls in a row
    // read the same value, the fling is treated as finished and the view is pinned at that offset.
    // It returns false, so the ScrollView still gets the event and scrolls normally.
    private View.OnTouchListener getOnTouchListener(){

        return new View.OnTouchListener() {
            private final static int TOUCH_EVENT_ID = 1;
            private int lastY = 0;
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_UP){
                    onTouchHandler.sendMessageDelayed(onTouchHandler.obtainMessage(TOUCH_EVENT_ID,v),5);
                }

                return false;
            }

            private void handleStop(Object o){
                ScrollView scrollView = (ScrollView)o;
                scrollView.scrollTo(0, lastY);
            }


            Handler onTouchHandler = new Handler(){
                @Override
                public void handleMessage(Message msg) {
                    super.handleMessage(msg);
                    View v = (View)msg.obj;
                    if (msg.what == TOUCH_EVENT_ID){
                        // lastY starts at 0, so a view already at offset 0 stops on the first
                        // poll.
                        if (lastY == v.getScrollY()){
                            handleStop(v);
                        }else{
                            onTouchHandler.sendMessageDelayed(onTouchHandler.obtainMessage(TOUCH_EVENT_ID, v), 5);
                            lastY = v.getScrollY();
                        }
                    }
                }
            };
        };
    }

    // A ScrollView that hosts one RightView. As it scrolls, it moves the view given to
    // setScrollView to the offset of the sentence or word nearest the top.
    public class RightScrollView extends ScrollView {
        public RightView mContent;
        private int mMaxYOverscrollDistance;
        private int mSelect = 1;
        private boolean mSelectBoolean = false;// 句子和单词组合在一起时用来判断
        private int mWordNum = 1;
        private int mSentenceNum = 1;
        private int yScroll = 0;// 滚动条的值
        private int yScrollTo = 0;
        private int SignChangeLength = 40; // 左边标记随句子改变的长度
        private int mContentMarginTop = 20; // 目录距离上边的距离
        private int mContentExpend = 40; // 目录自动打开的距离
        private int mPinyinMargin = 10; // 拼音距离左边的距离

        private List<ImageRect> mWordRectList;// 存放所有单词长度的数组
        private List<ImageRect> mSentencemRectList;// 存放所有句子长度的数组

        private View mView;
        private List<ContentRect> pinyinList = new ArrayList<>();
        private boolean mHavePinyin = false;// 是否含有拼音
        private List<DataItem> mList = new ArrayList<>();
        private boolean isEstart = false;
        private boolean mIsDrawDB = true;
        private Boolean mBegin = false;
        private ArrayList<ArrayList<ContentRect>> mAllContentRectList;// 目录的所有内容
        private ArrayList<ContentRect> mContentRectList;
        private List<ImageRect> mReadRectList;// 目录阅读时的矩形数组

        public RightScrollView(Context context, AttributeSet attrs) {
            super(context, attrs);
            init();
        }

        public RightScrollView(Context context, AttributeSet attrs, int defStyle) {
            super(context, attrs, defStyle);
            init();
        }

        public RightScrollView(Context context) {
            super(context);
            init();
        }

        /**
         * This also sets outer-class fields: both select bar bitmaps and the static
         * mSelectBegBarWidth. A RightScrollView must be built before initSelectBarRect runs, or
         * the bar bitmaps are still null.
         */
        public void init() {

            SignChangeLength = getDimen(R.dimen.ldy40);
            mContentMarginTop = getDimen(R.dimen.ldy20);
            mContentExpend = getDimen(R.dimen.ldy40);
            mPinyinMargin = getDimen(R.dimen.ldy10);

            mWordRectList = new ArrayList<ImageRect>();
            mSentencemRectList = new ArrayList<ImageRect>();
            mAllContentRectList = new ArrayList<ArrayList<ContentRect>>();
            mContentRectList = new ArrayList<ContentRect>();
            mReadRectList = new ArrayList<ImageRect>();

            mTextSelectBarBegin = BitmapFactory.decodeResource(getResources(), R.drawable.mul_select_bar);
            // This is static, so the last instance built sets it for every ContentView.
            mSelectBegBarWidth = mTextSelectBarBegin.getWidth() / 3;
            mTextSelectBarEnd = BitmapFactory.decodeResource(getResources(), R.drawable.mul_select_bar);

            mMaxYOverscrollDistance = (int) (200 * getContext().getResources().getDisplayMetrics().density);

            mContent = new RightView(getContext());
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
            addView(mContent, params);
        }

        @Override
        protected void onScrollChanged(int l, int t, int oldl, int oldt) {
            super.onScrollChanged(l, t, oldl, oldt);
            yScroll = mRightView.getScrollY();
            // Any touch highlight is dropped on every scroll, because its rect no longer matches
            // the screen position.
            mTouchRectF = null;
            mContent.contentInvalidate();
            Boolean mBack =false;
            // Work out the target offset for mView. The first pass seeds it from whichever list
            // starts higher. Later passes look for a sentence band first, then a word band.
            // mSelectBoolean and mSelect are reset at the end, so they only affect one scroll
            // event.
            boolean needScroll = !mSelectBoolean;
            //以下是确定yScrollTo的逻辑
            if (needScroll && !mBegin
                    && mSentencemRectList.size() != 0
                    && mWordRectList.size() != 0) {

                if (mSentencemRectList.get(0).mMaginTop <= mWordRectList
                        .get(0).mMaginTop) {
                    if (mSentenceList.size() > 0) {
                        yScrollTo = (int) mSentenceList.get(0).mMaginTop;
                    }
                } else {
                    if (mWordList.size() > 0) {
                        yScrollTo = (int) mWordList.get(0).mMaginTop;
                    }
                }
                mBegin = true; // to avoid repetition
                needScroll = false;
            }

            if (needScroll) {
                // A rect whose mMaginTop is T matches when T - SignChangeLength - mTextSize <
                // yScroll < T. For example, with T=500, 40 and 26, the band is 435 to 499. The
                // first match wins, and a sentence match stops the word search.
                for (int x = 0; x < mSentencemRectList.size(); x++) {
                    if (mSentencemRectList.get(x).mMaginTop
                            - SignChangeLength-mTextSize < yScroll
                            && yScroll < mSentencemRectList.get(x).mMaginTop) {
                        mSelect = x;
                        needScroll = false;
                        // The index x belongs to mSentencemRectList, but it is used to read
                        // mSentenceList. It is bounds-checked against that list.
                        if (!mBack && mSentenceList.size() != 0 && mSentenceList.size() > mSelect) {
                            yScrollTo = (int) mSentenceList.get(mSelect).mMaginTop;
                        }
                        mBack = true;

                        break;
                    }
                }
            }

            if (needScroll) {
                for (int x = 0; x < mWordRectList.size(); x++) {
                    if (mWordRectList.get(x).mMaginTop- SignChangeLength-mTextSize < yScroll
                             && yScroll < mWordRectList.get(x).mMaginTop) {
                        mSelect = x;
                        needScroll = false;
                        if (!mBack && mWordList.size() != 0 && mWordList.size() > mSelect) {
                            yScrollTo = (int) mWordList.get(mSelect).mMaginTop;
                        }
                        mBack = true;

                        break;
                    }
                }
            }

            mSelectBoolean = false;
            mSelect = 1;

            if (mView != null) {
                // Above MARGINTOP the linked view goes back to the top. Otherwise it goes to
                // yScrollTo, which keeps its previous value when no band matched.
                if (yScroll < MARGINTOP) {
                    mView.scrollTo(0, 0);
                } else {
                    mView.scrollTo(0, yScrollTo);
                }
            }
        }

        @Override
        protected boolean overScrollBy(int deltaX, int deltaY, int scrollX,
                                       int scrollY, int scrollRangeX, int scrollRangeY, int maxOverScrollX,
                                       int maxOverScrollY, boolean isTouchEvent) {
            // Only the vertical limit is replaced, with 200 dp. At density 2.0 that is 400 px of
            // overscroll. The horizontal limit passes through unchanged.
            return super.overScrollBy(deltaX, deltaY, scrollX, scrollY,
                    scrollRangeX, scrollRangeY, maxOverScrollX, mMaxYOverscrollDistance,
                    isTouchEvent);
        }

        public void setScrollView(View view) {
            this.mView = view;
        }

        public class RightView extends View {
            private int parentHeight = 0;
            private int parentWidth = 0;
            private float x = MARGINLEFT;
            private float y = MARGINTOP;
            private String mPre = null;
            private float mPreLength = 0;
            private String mNextPre = null;
            private float mNextPreLength = 0;
            private String mNext = null;
            private float mNextLength = 0;
            private String temp = null;
            public boolean mAddRect = false;// 添加矩形
            public int mContentReadIndex = 0;
            private RectF mDecriptionNinePatchRectF;// 小组示意矩形
            private int mDescriptionMaginLeft = 50;// 小组示意矩形距离左侧边距
            private int mDescriptionMaginRight = 30;// 小组示意矩形距离右侧边距
            private int mDescriptionMaginBottom = 10;// 小组示意矩形距离底侧边距
            private Bitmap mDescriptionBitmap;
            private Bitmap mBackBitmap;
            private Bitmap mReadBitmap;
            private Bitmap mImageBitmap;
            private int LINEMAGINGTOP = 5; // 目录分割线问题
            private int mSignWidth = 0; // 标记的长度

            private List<Bitmap> mImageBitmapList = new ArrayList<>();
            private ArrayList<Bitmap> mBackDrawableSaveList = new ArrayList<>();
            private ArrayList<RectF> mDecriptionNinePatchRectFList = new ArrayList<>();
            private ArrayList<Lines> bList = new ArrayList<>();
            private ArrayList<Bitmap> mDescriptionDrawableList = new ArrayList<>();
            private List<Bitmap> mReadBitmapList = new ArrayList<Bitmap>();
            private List<List<Long>> mAllTimeList = new ArrayList<List<Long>>();
            private List<Long> mTimeList = new ArrayList<Long>();
            private boolean mContainsPinyin = false;
            private int mSelectSection = -1;
            boolean mSentenceRead = false;
            private boolean mDescriptionContentRead = false;
            private boolean mSectionRead = false;
            private Paint mPinyinPaint;
            private Paint mPointPaint;
            private Paint mLinePaint;
            private Paint mDescriptionPaint;
            private Paint mBackPaint;
            private NinePatch mNinePatch;
            private RectF mContentBounds;
            private ContentRect mContentRect;
            private float mViewHeight = 0;
            private long currentSentenceTime;
            private Rect bounds;// 小组的矩形
            private float mStringWidth;
            private int mLrcTimeCount = 0;
            private int mLrcTimePre = 0;
            private int mLrcTimeNext = 0;
            private String mLrcTimePreTemp = null;
            private String mLrcTimeNextTemp = null;
            private ArrayList<SectionInfo> mDrawContentInfoList = new ArrayList<>();
            private ArrayList<SectionInfo> mChildDrawContentInfoList = new ArrayList<>();
            private SectionInfo mDrawContentInfo;
            private ArrayList<ContentRect> mDrawContentRectList;
            private ContentRect mDrawContentRect;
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
            private boolean mContinsPinyin = false;
            boolean mLineDraw = false;
            boolean mSentenceSignPoint = false;// 句子节点标志位
            private float mCenterLength = 0;
            private ImageRect mImageRect = new ImageRect();
            private float[] mWidths;
            private float[] mTextWidths;
            private float[] widths = null;
            private int count = 0;
            private String mItemQnameString = null;
            private String mEndString = null;
            private int mLength = 0;
            private int mTextLength = 0;
            private String mTextString = null;
            private String mContentColor = null;
            private boolean mWordColorChange = false;
            private boolean mTextChangeFont = true;
            float hanziMargin = 0;
            private Bitmap signImage = null;
            private Canvas mSignCanvas = null;
            private Paint iconPaint = new Paint();
            private Rect src = null;
            private Rect dst = null;
            private Paint countPaint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.DEV_KERN_TEXT_FLAG);
            private String signString = null;
            private ArrayList<Bitmap> mWordSignBitmapList = new ArrayList<>();
            private ArrayList<Bitmap> mSententsSignBitmapList = new ArrayList<>();
            private Handler handler = new Handler() {
                @Override
                public void handleMessage(Message msg) {
                    super.handleMessage(msg);
                    switch (msg.what) {
                        case 0:
                            // The cast needs the context to be an Activity. No redraw is posted
                            // once that Activity is finishing.
                            if (((Activity) getContext()).isFinishing()) {
                                System.out.println("hello==ContentView--exit-return--11604");
                                return;
                            }
                            mContent.postInvalidate();
                            break;
                        case 1:
                            musicDestroy();
                            mContent.postInvalidate();
                            break;
                        case 2:
                            contentReadPlay();
                            break;
                        default:
                            break;
                    }
                }
            };

            public RightView(Context context) {
                super(context);
                init();
            }

            public RightView(Context context, AttributeSet attrs, int defStyle) {
                super(context, attrs, defStyle);
                init();
            }

            public RightView(Context context, AttributeSet attrs) {
                super(context, attrs);
                init();
            }

			private void init() {
				// Writes the outer class's static MARGINLEFT and MARGINTOP from dimension
				// resources, so every ContentView shares the last values set, and x and y start at
				// those margins.
				x = MARGINLEFT = getDimen(R.dimen.ldx10);
				y = MARGINTOP = getDimen(R.dimen.ldy38);
				mDescriptionMaginLeft = getDimen(R.dimen.ldx50);
				mDescriptionMaginRight = getDimen(R.dimen.ldx30);
				mDescriptionMaginBottom = getDimen(R.dimen.ldy20);
				LINEMAGINGTOP = getDimen(R.dimen.ldy5);
				mAllLinesTextRectList = new ArrayList<ArrayList<RectF>>();
				mDescriptionHeightList = new ArrayList<Integer>();// 存放每个笔记各段或者词语的高度
				mDescriptionContentHeightList = new ArrayList<Integer>();// 存放每个笔记内容加备注的高度
				mContentHenghtList = new ArrayList<Integer>();
				// word_sign is decoded here only to read its width into mSignWidth, and the
				// reference is dropped. The copy that is drawn is the one added to
				// mImageBitmapList.
				mImageBitmap = BitmapFactory.decodeResource(getResources(),
						R.drawable.word_sign);
				mSignWidth = mImageBitmap.getWidth();
				mImageBitmap = null;
				mReadBitmapList.add(BitmapFactory.decodeResource(getResources(),
						R.drawable.read_image_normal));
				mReadBitmapList.add(BitmapFactory.decodeResource(getResources(),
						R.drawable.read_image_pressed));
				mImageBitmapList.add(BitmapFactory.decodeResource(
						getResources(), R.drawable.word_sign));
				mImageBitmapList.add(BitmapFactory.decodeResource(
						getResources(), R.drawable.sentence_sign));
				mDescriptionDrawableList.add(BitmapFactory.decodeResource(
						getResources(), R.drawable.rightback_11));
				mDescriptionDrawableList.add(BitmapFactory.decodeResource(
						getResources(), R.drawable.rightback_12));
				mBackDrawableSaveList.add(BitmapFactory.decodeResource(
						getResources(), R.drawable.rightback_21));
				mBackDrawableSaveList.add(BitmapFactory.decodeResource(
						getResources(), R.drawable.rightback_22));
				mBackPaint = new Paint();
				mBackPaint.setDither(true);
				mBackPaint.setFilterBitmap(true);
				mBackPaint.setColor(0xff000000);
				mBackPaint.setStrokeCap(Paint.Cap.ROUND);
				mBackPaint.setTextSize(mTextSize);
				mBackPaint.setAntiAlias(true);
				mBackPaint.setSubpixelText(true);
				mDescriptionPaint = new Paint();
				mDescriptionPaint.setDither(true);
				mDescriptionPaint.setFilterBitmap(true);
				mDescriptionPaint.setColor(0xff0000ff);
				mDescriptionPaint.setStrokeCap(Paint.Cap.ROUND);
				mDescriptionPaint.setTextSize(mTextSize);
				mDescriptionPaint.setAntiAlias(true);
				mDescriptionPaint.setSubpixelText(true);
				mPaint=new Paint();
				// mPaint and mPinyinPaint take mTextColor as it is when init runs; a later change
				// to mTextColor does not reach them.
				mPaint.setColor(mTextColor);
				mPaint.setAntiAlias(true);
				mPaint.setSubpixelText(true);
				mPaint.setDither(true);
				mPaint.setStrokeCap(Paint.Cap.ROUND);
				mPaint.setTextSize(mTextSize);
				 countPaint = new Paint(
		                  Paint.DEV_KERN_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
		          countPaint.setColor(0xffff0000);
		          countPaint.setTextSize(18);
				mPaint.setTypeface(Util.getWQYZhengHeiTypeFace(getContext()));
				mPinyinPaint = new Paint();
				mPinyinPaint.setColor(mTextColor);
				mPinyinPaint.setAntiAlias(true);
				mPinyinPaint.setSubpixelText(true);
				mPinyinPaint.setDither(true);
				mPinyinPaint.setStrokeCap(Paint.Cap.ROUND);
				mPinyinPaint.setTextSize(mTextSize);
				mPinyinPaint.setTypeface(Util.getWQYZhengHeiTypeFace(getContext()));
				mPointPaint = new Paint();
				mPointPaint.setColor(0xffff0000);
				mPointPaint.setStrokeWidth(2);
				mPointPaint.setStrokeCap(Paint.Cap.ROUND);
				mLinePaint = new Paint();
				mLinePaint.setStrokeWidth(2);
				mLinePaint.setColor(0xffff0000);
				mBitmap = null;
				mCanvas = null;
				PaintUtil.getInstance().init();
				needDrawPaint = true;
				// 激光笔
				mLPaint.setAntiAlias(true);
				mLPaint.setAlpha(127);
				mLPaint.setStyle(Paint.Style.STROKE);
				mLPaint.setStrokeJoin(Paint.Join.ROUND);
				mLPaint.setStrokeCap(Paint.Cap.ROUND);
				mLPaint.setStrokeWidth(mPaintSize);
				mLPaint.setColor(0x779933ff);

				PaintUtil.getInstance().recycleBitmap();

				handler.sendEmptyMessage(0);
			}

			@Override
			public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
				parentWidth = MeasureSpec.getSize(widthMeasureSpec);
				parentHeight = MeasureSpec.getSize(heightMeasureSpec);
				// Text width leaves out the padding and XMARGINRIGHT. With a width of 800, padding
				// 0 and XMARGINRIGHT 20, this gives 780.
				mWidth = parentWidth - this.getPaddingLeft()
						- this.getPaddingRight() - XMARGINRIGHT;
				// contentDraw runs on a Canvas with no bitmap behind it, before mViewHeight is
				// read below.
				contentDraw(new Canvas());
				// The height is the largest of the spec size, the notes height and the handwriting
				// height. viewExpand is then added on top.
				parentHeight = Math.max(parentHeight, (int) (mViewHeight));
				parentHeight = Math.max(parentHeight, mPaintViewHeight);
				mCanvasWidth = parentWidth;
				// mCanvasHeight must match the measured height, because onDraw sizes the stroke
				// bitmap from it.
				mCanvasHeight = parentHeight + viewExpand;
				setMeasuredDimension(parentWidth, parentHeight + viewExpand); // 保存测量得到的宽高
			}

			@Override
			public void onDraw(Canvas canvas) {
				super.onDraw(canvas);
				contentDraw(canvas);

				// The stroke bitmap is made only once, at the first draw, from the size measured
				// then. It is made again only after mBitmap is set back to null.
				if (mBitmap == null) {
					mBitmap = Bitmap.createBitmap(parentWidth, mCanvasHeight,
							Bitmap.Config.ARGB_4444);
				}
				if (mCanvas == null) {
					mCanvas = new Canvas(mBitmap);
				}
				// Saved strokes for this book and page are drawn into mCanvas once per view, since
				// mIsDrawDB goes false. This does not happen while isEstart is set.
				if (!isEstart && mIsDrawDB) {
					PaintUtil.getInstance().drawLPaint(mCanvas, getContext(),
							mCallback.getBookName(), getPage());
					TouchReadPaintUtil.getInstance().DrawPaint(getContext(),
							mCallback.getBookName(), getPage());
					mIsDrawDB = false;
				}
				// In complex mode, neither the stroke bitmap nor the laser line is drawn.
				if (mBitmap != null && !mComplex) {
					canvas.drawBitmap(mBitmap, 0, 0, mBitmapPaint);
				}
				// The laser line is drawn only while laser paint is active and neither erase mode
				// is on.
				if (IslErase() || IsErase() || !IslPaint() || mComplex) {
				} else {
					canvas.drawLine(startX, startY, stopX, stopY, mLPaint);
				}

				if (CoursesViewState.IS_TEXT_SELECTED) {// 绘制文案选中的块
					// Returning here skips only the selection drawing, because the stroke and
					// laser layers are already done.
					if (mSelectedTextIdxList.size() <= 0
							|| mAllLinesTextRectList.size() <= 0) {
						return;
					}
					Paint paint = new Paint();
					paint.setColor(0xfff74a87);
					// An alpha of 90 out of 255 keeps the selected text readable under the
					// highlight.
					paint.setAlpha(90);

					for (int i = 0; i < mSelectedTextIdxList.size(); i++) {
						Integer[] idx = mSelectedTextIdxList.get(i);
						// idx[0] picks the line in mAllLinesTextRectList, and idx[1] picks the
						// character rect within that line.
						canvas.drawRect(
								mAllLinesTextRectList.get(idx[0]).get(idx[1]),
								paint);// 绘制选中的位置块
					}

					// The handle positions are recalculated on every draw, before both handle
					// bitmaps are placed at them.
					initSelectBarRect();// 重新计算选择条的位置
					canvas.drawBitmap(mTextSelectBarBegin,
							CoursesViewState.SELECT_BAR_RECT_BEGIN.left,
							CoursesViewState.SELECT_BAR_RECT_BEGIN.top, null);
					canvas.drawBitmap(mTextSelectBarEnd,
							CoursesViewState.SELECT_BAR_RECT_END.left,
							CoursesViewState.SELECT_BAR_RECT_END.top, null);
				}
			}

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

									while (!mAddRect && mAllTimeList.size() < mReadSelect) {
										mAllTimeList.add(new ArrayList<Long>());
									}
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
													.get(j).mChildrem.get(k+1).mValue;
													if(key!=null) key=key.replace("\n", "");
													
													if(key!=null &&!"".equals(key)){
														continue;
													}
												}
												if(!"".equals(temp)&&!"\n".equals(temp)&&k>0){
													
													String key=mList.get(i).mChildrem
													.get(j).mChildrem.get(k-1).mValue;
													if(key!=null) key=key.replace("\n", "");
													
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
				while (!mAddRect && mAllTimeList.size() < mReadSelect) {
					mAllTimeList.add(new ArrayList<Long>());
				}

				// The final y is the full content height. y goes back to MARGINTOP so the next
				// pass starts at the top, while x keeps its last value.
				mViewHeight = y;
				y = MARGINTOP;

			}

            private void mListErgodic(Canvas canvas, DataItem v, boolean readOver, boolean background, boolean left,
                                      boolean readOvered) {
                for (int i = 0; i < v.mChildrem.size(); i++) {

                    mItem = v.mChildrem.get(i);
                    temp = v.mChildrem.get(i).mValue;
                    mQnameString = v.mChildrem.get(i).mQName;

                    if (temp != null) {
                        temp = StringReplace(temp);
                        temp = temp.replace("\n", "");
                    }
                    // On the pass with readOver false nothing is drawn. Only the widths of text
                    // not directly under a sentence are summed into mCenterLength.
                    if (readOver) {
                        if ("line".equals(mQnameString)) {
                            /**
                             * 表示是标记line
                             */
                            mLineListErgodic(canvas, mItem, readOver, background, true, readOvered);
                            left = false;
                            // continue skips the recursion below, because mLineListErgodic has
                            // already walked this subtree. Siblings after a line are handled with
                            // left false.
                            continue;
                        } else {
                            String mColor = mItem.mColor;
                            if ("word".equals(mQnameString)) {
                                /**
                                 * 表示是标记word
                                 */
                                mWordListErgodic(canvas, mItem, readOver, background, left, readOvered);
                                // The word sign is drawn after the word's own text, and the count
                                // then moves on. mWordNum starts at 1, so signs are numbered from
                                // 1.
                                drawSignBitmap(canvas, mImageBitmap, mWordNum, "word", background, left);
                                mWordNum++;
                                continue;
                            } else if ("sentence".equals(mQnameString) || "sentence".equals(mItem.mParent.mQName)) {
                                /**
                                 * 标记sentence
                                 */
                                if ("sentence".equals(mQnameString)) {
                                    drawSignBitmap(canvas, mImageBitmap, mSentenceNum, "sentence", background, left);
                                    mSentenceNum++;
                                }
                            } else {
                                doDraw(temp, canvas, readOvered, mItem, left, background, true);
                            }
                        }
                    } else {
                        if (temp != null) {
                            if (!"sentence".equals(mItem.mParent.mQName)) {
                                mCenterLength = mCenterLength + mPaint.measureText(temp);
                            }
                        }
                    }
                    // mItem, temp and mQnameString are shared fields, and this recursion
                    // overwrites them. Each iteration therefore reads them before recursing and
                    // never after.
                    mListErgodic(canvas, mItem, readOver, background, left, readOvered);
                }

            }

            private void mWordListErgodic(Canvas canvas, DataItem v, boolean readOver, boolean background, boolean left,
                                          boolean readOvered) {
                for (int i = 0; i < v.mChildrem.size(); i++) {

                    mItem = v.mChildrem.get(i);
                    temp = v.mChildrem.get(i).mValue;
                    mQnameString = v.mChildrem.get(i).mQName;

                    if (temp != null) {
                        temp = StringReplace(temp);
                        temp = temp.replace("\n", "");
                    }
                    if (readOver) {
                        if ("line".equals(mQnameString)) {
                            /**
                             * 表示是标记line
                             */
                            mLineListErgodic(canvas, mItem, readOver, background, true, readOvered);
                            left = false;
                            continue;
                        } else if ("sentence".equals(mQnameString) || "sentence".equals(mItem.mParent.mQName)) {
                            /**
                             * 标记sentence：此处不绘制
                             */
                        } else {
                            doDraw(temp, canvas, readOvered, mItem, left, background, true);
                        }

                    }
                    // This walk draws no word or sentence signs and has no measuring branch. With
                    // readOver false it only recurses.
                    mWordListErgodic(canvas, mItem, readOver, background, left, readOvered);
                }

            }

            private void mLineListErgodic(Canvas canvas, DataItem v, boolean readOver, boolean background, boolean left,
                                          boolean readOvered) {
                for (int i = 0; i < v.mChildrem.size(); i++) {

                    mItem = v.mChildrem.get(i);
                    temp = v.mChildrem.get(i).mValue;
                    mQnameString = v.mChildrem.get(i).mQName;
                    if (temp != null) {
                        temp = StringReplace(temp);
                        // Only the first child of a line has its line breaks removed. Later
                        // children keep theirs.
                        if (i == 0) {
                            temp = temp.replace("\n", "");
                        }
                    }
                    if (readOver) {
                        if ("word".equals(mQnameString)) {
                            /**
                             * 表示是标记word
                             */
                            mWordListErgodic(canvas, mItem, readOver, background, left, readOvered);
                            drawSignBitmap(canvas, mImageBitmap, mWordNum, "word", background, left);
                            mWordNum++;
                            continue;
                        } else if ("sentence".equals(mQnameString) || "sentence".equals(mItem.mParent.mQName)) {
                            /**
                             * 标记sentence
                             */
                            if ("sentence".equals(mQnameString)) {
                                drawSignBitmap(canvas, mImageBitmap, mSentenceNum, "sentence", background, left);
                                mSentenceNum++;
                            }
                        } else {
                            doDraw(temp, canvas, readOvered, mItem, left, background, true);
                        }

                    }
                    mLineListErgodic(canvas, mItem, readOver, background, left, readOvered);
                }

            }

            /**
             * Records one section's size and the sound, word and sentence counters at that point.
             */
            private void addSectionInfo(float width, float root1, int root2, int count1, int count2) {
                mDrawContentInfo = new SectionInfo();
                mDrawContentInfo.mHeight = root1;
                mDrawContentInfo.mWidth = width;
                mDrawContentInfo.mSoundNum = root2;
                mDrawContentInfo.mWordNum = count1;
                mDrawContentInfo.mSentenceNum = count2;
                mChildDrawContentInfoList.add(mDrawContentInfo);
            }

            private void addReadRect(float xCoordinate,
                                     float yCoordinate, float mWidth, float mHeight, boolean left,
                                     String sentence, String QName, Bitmap mBitmap) {
                // Read images are not recorded when left is true.
                if (left) {
                    return;
                }

                mImageRect = new ImageRect();
                // Coordinates are truncated to int for the touch bounds, while the float
                // coordinates are kept for drawing.
                bounds = new Rect((int) xCoordinate, (int) yCoordinate,
                        (int) (xCoordinate + mWidth), (int) (yCoordinate + mHeight));
                mImageRect.bounds = bounds;
                mImageRect.mSource = sentence;
                mImageRect.mQname = QName;
                mImageRect.xCoordinate = xCoordinate;
                mImageRect.yCoordinate = yCoordinate;
                // mMaginTop is the image bottom, which is what the scroll window test in
                // drawRectContent compares.
                mImageRect.mMaginTop = yCoordinate + mBitmap.getHeight();
                mImageRect.mBitmap = mBitmap;
                mReadRectList.add(mImageRect);
            }

            private void addSentenceRect(int num, float xCoordinate, float yCoordinate, float mWidth, float mHeight,
                                         String str, boolean false1, Bitmap mBitmap, boolean left) {
                // Nothing is recorded when false1 is true. left decides whether drawRectContent
                // underlines the image.
                if (false1) {
                    return;
                }
                mImageRect = new ImageRect();
                bounds = new Rect((int) xCoordinate, (int) yCoordinate,
                        (int) (xCoordinate + mWidth), (int) (yCoordinate + mHeight));
                mImageRect.bounds = bounds;
                mImageRect.mImageNum = num;
                mImageRect.mQname = str;
                mImageRect.mBitmap = mBitmap;
                mImageRect.xCoordinate = xCoordinate;
                mImageRect.yCoordinate = yCoordinate;
                mImageRect.mWidth = mWidth;
                mImageRect.mHeight = mHeight;
                mImageRect.mDrawLine = left;
                mImageRect.mMaginTop = yCoordinate + mBitmap.getHeight();
                mSentencemRectList.add(mImageRect);
            }

            private void addWordRect(int num, float xCoordinate, float yCoordinate, float mWidth, float mHeight,
                                     String str, boolean false1, Bitmap mBitmap, boolean left) {
                if (false1) {
                    return;
                }
                mImageRect = new ImageRect();
                bounds = new Rect((int) xCoordinate, (int) yCoordinate,
                        (int) (xCoordinate + mWidth), (int) (yCoordinate + mHeight));
                mImageRect.bounds = bounds;
                mImageRect.mImageNum = num;
                mImageRect.mQname = str;
                mImageRect.mMaginTop = mBitmap.getHeight() + yCoordinate;
                mImageRect.xCoordinate = xCoordinate;
                mImageRect.yCoordinate = yCoordinate;
                mImageRect.mWidth = mWidth;
                mImageRect.mHeight = mHeight;
                mImageRect.mDrawLine = left;
                mImageRect.mBitmap = mBitmap;
                mWordRectList.add(mImageRect);
            }

            private void addContentRect(String temp, float xLeft, float v, int mTextSize, boolean false1, String str,
                                        boolean false2, String color, float length, boolean font) {
                // Empty and single-space fragments get no rectangle and so are never drawn or
                // touch-tested.
                if ("".equals(temp) || " ".equals(temp)) {
                    return;
                }
                if (false1) {
                    return;
                }
                mContentRect = new ContentRect();
                mStringWidth = mPaint.measureText(temp);
                // The bounds run from the baseline v minus the text size plus 3 down to 3 below
                // the baseline. For v 100 and size 26 that is 77 to 103.
                mContentBounds = new RectF(xLeft, v - mTextSize + 3, xLeft + mStringWidth, 3 + v);
                mContentRect.bounds = mContentBounds;
                mContentRect.mTextSize = mTextSize;
                mContentRect.mTemp = temp;
                mContentRect.xLeft = xLeft;
                mContentRect.xCoordinate = xLeft;
                mContentRect.yCoordinate = v;
                // The baseline doubles as the top value that drawRectContent tests for visibility.
                mContentRect.mMarginTop = v;
                mContentRect.mTextChangeFont = font;
                mContentRect.mTextWidth = length;
                mContentRect.mColor = color;
                mContentRect.mQname = str;
                mContentRect.mDrawLine = false2;
                mContentRectList.add(mContentRect);
            }

            private void drawRectContent(Canvas canvas, float scrollY2) {
                float top2;
                for (int m = 0; m < mAllContentRectList.size(); m++) {
                    mDrawContentRectList = mAllContentRectList.get(m);
                    for (int n = 0; n < mDrawContentRectList.size(); n++) {
                        mDrawContentRect = mDrawContentRectList.get(n);
                        // An item is drawn only when its baseline lies strictly inside the window
                        // from scrollY2 to scrollY2 + VIEWHEIGHT. With scroll 300, baselines from
                        // 301 to 1199 are drawn.
                        if (mDrawContentRect.mMarginTop < VIEWHEIGHT + scrollY2
                                && mDrawContentRect.mMarginTop > scrollY2) {
                            // Colour precedence runs as follows. Text inside the touch rectangle
                            // starts red, and a named colour overrides that. An unknown name keeps
                            // the touch or default colour. With no name and no touch, the colour
                            // is reset to mTextColor.
                            if (mTouchRectF != null && mTouchRectF.contains(mDrawContentRect.bounds)) {
                                mPaint.setColor(Color.RED);
                            } else {
                                mPaint.setColor(mTextColor);
                            }
                            if (mDrawContentRect.mColor != null) {
                                if ("red".equals(mDrawContentRect.mColor)) {
                                    mPaint.setColor(Color.RED);
                                } else if ("green".equals(mDrawContentRect.mColor)) {
                                    mPaint.setColor(Color.GREEN);
                                } else if ("yellow".equals(mDrawContentRect.mColor)) {
                                    mPaint.setColor(Color.YELLOW);
                                } else if ("blue".equals(mDrawContentRect.mColor)) {
                                    mPaint.setColor(Color.BLUE);
                                }
                            } else {
                                if (mTouchRectF == null) {
                                    mPaint.setColor(mTextColor);
                                }
                            }
                            // Bold is set for every item because mPaint is shared across all
                            // items.
                            if (mDrawContentRect.mTextChangeFont) {
                                mPaint.setFakeBoldText(true);
                            } else {
                                mPaint.setFakeBoldText(false);
                            }
                            canvas.drawText(mDrawContentRect.mTemp, mDrawContentRect.xCoordinate,
                                    mDrawContentRect.yCoordinate, mPaint);
                            drawPoint(canvas, mDrawContentRect.mTemp, mDrawContentRect.xCoordinate,
                                    mDrawContentRect.yCoordinate, mDrawContentRect.mQname,
                                    mDrawContentRect.mTextWidth);
                            drawLine(canvas, mDrawContentRect.mTemp, mDrawContentRect.xCoordinate,
                                    mDrawContentRect.yCoordinate, mDrawContentRect.mDrawLine,
                                    mDrawContentRect.mTextWidth);

                        }
                    }
                }

                // Images are drawn after all text, and in the order read, word, sentence, so later
                // ones cover earlier ones.
                mImageRect = new ImageRect();
                for (int i = 0; i < mReadRectList.size(); i++) {
                    mImageRect = mReadRectList.get(i);
                    if (mImageRect.mMaginTop < VIEWHEIGHT + scrollY2 && mImageRect.mMaginTop > scrollY2) {
                        canvas.drawBitmap(mImageRect.mBitmap, mImageRect.xCoordinate, mImageRect.yCoordinate,
                                mPaint);
                    }

                }
                for (int i = 0; i < mWordRectList.size(); i++) {
                    mImageRect = mWordRectList.get(i);
                    if (mImageRect.mMaginTop < VIEWHEIGHT + scrollY2 && mImageRect.mMaginTop > scrollY2) {

                        canvas.drawBitmap(mImageRect.mBitmap, mImageRect.xCoordinate, mImageRect.yCoordinate,
                                mPaint);
                        if (mImageRect.mDrawLine) {
                            // The underline sits at yCoordinate + 27 + 13 - 5, that is 35 px below
                            // the image top, using the outer mTextSize of 26 with integer halving.
                            // It extends MARGINLEFT / 2 = 5 px beyond each side of the image.
                            top2 = mImageRect.yCoordinate + PICMARGINTOP + mTextSize / 2 - LINEMAGINGTOP;
                            canvas.drawLine(mImageRect.xCoordinate - MARGINLEFT / 2, top2,
                                    mImageRect.xCoordinate + mImageRect.mWidth + MARGINLEFT / 2, top2, mLinePaint);
                        }
                    }
                }

                for (int i = 0; i < mSentencemRectList.size(); i++) {
                    mImageRect = mSentencemRectList.get(i);
                    if (mImageRect.mMaginTop < VIEWHEIGHT + scrollY2 && mImageRect.mMaginTop > scrollY2) {

                        canvas.drawBitmap(mImageRect.mBitmap, mImageRect.xCoordinate, mImageRect.yCoordinate,
                                mPaint);

                        if (mImageRect.mDrawLine) {
                            top2 = mImageRect.yCoordinate + PICMARGINTOP + mTextSize / 2 - LINEMAGINGTOP;
                            canvas.drawLine(mImageRect.xCoordinate - MARGINLEFT / 2, top2,
                                    mImageRect.xCoordinate + mImageRect.mWidth + MARGINLEFT / 2, top2, mLinePaint);
                        }
                    }
                }
            }

            /**
             * Lays out a description, wrapping it within the margins from mDescriptionMaginLeft to
             * mDescriptionMaginRight. The paint colour is yellow only while the section is read
             * and a player exists.
             */
            private void doDrawDescription(String s, Canvas canvas, boolean readOvered) {
                if (mSectionRead && mMediaPlayer != null) {
                    mPaint.setColor(Color.YELLOW);
                } else {
                    mPaint.setColor(Color.WHITE);
                }
                mNext = null;
                mNextLength = 0;
                mNextPreLength = 0;
                mNextPre = null;
                x = MARGINLEFT + mDescriptionMaginLeft;
                if (s != null) {
                    s = StringReplace(s);
                    if (!"".equals(s)) {
                        mNext = s;
                        while (mNext != null) {
                            mNextLength = mPaint.measureText(mNext);
                            widths = new float[mNext.length()];
                            count = mPaint.getTextWidths(mNext, 0, mNext.length(), widths);
                            if (x + (int) mNextLength < mWidth - mDescriptionMaginRight) {
                                // With readOvered false the text is still measured and y still
                                // advances, but nothing is drawn.
                                if (readOvered) {
                                    canvas.drawText(mNext, x, y, mPaint);
                                }
                                mNext = null;
                            } else {
                                int i = 0;
                                // Add character widths until the running width crosses the right
                                // limit. When the loop stops, i is one past the character that
                                // overflowed. Example: mWidth 700 gives a limit of 670 with x at
                                // 60 (10 + 50). At 26 px per character, 23 characters reach 598
                                // (658 < 670), so the 24th is added and i ends at 24. The line
                                // keeps the first 23.
                                while (x + (int) mNextPreLength < mWidth - mDescriptionMaginRight && widths != null && i < widths.length) {
                                    mNextPreLength = mNextPreLength + widths[i];
                                    i++;
                                }
                                {
                                    // The character at i - 1 is the one that crossed the limit, so
                                    // it is left out of this line and starts the next one.
                                    mNextPre = mNext.substring(0, i - 1);
                                    char end = mNext.charAt(i - 1);
                                    int k = i - 1;
                                    {
                                        // Step back so a run of letters, pinyin, digits or signs is not split
                                        while ((end >= 'a' && end <= 'z') || (end >= 'A' && end <= 'Z')
                                                || ContentUtil.getInstance().pinyinEqual(String.valueOf(end))
                                                || String.valueOf(end)
                                                .matches("^[-+]?(([0-9]+)([.]([0-9]+))?|([.]([0-9]+))?)$")
                                                || (ContentUtil.getInstance().signEqual(String.valueOf(end)))) {
                                            k--;
                                            if (k >= 0) {
                                                end = mNext.charAt(k);
                                            } else {
                                                break;
                                            }

                                        }
                                        // Break before the run only when the step-back moved and
                                        // stayed inside the string. The character at k also goes
                                        // to the next line. If the run reaches back to index 0, or
                                        // no step-back happened, the split stays at the width
                                        // break i - 1.
                                        if (k != i - 1 && k >= 0) {
                                            mNextPre = mNext.substring(0, k);
                                            // count is the number of widths returned by
                                            // getTextWidths and serves as the end index of the
                                            // remainder. When k is past it, nothing is carried to
                                            // the next line.
                                            if (k <= count) {
                                                mNext = mNext.substring(k, count);
                                            } else {
                                                mNext = null;
                                            }
                                        } else {
                                            mNextPre = mNext.substring(0, i - 1);
                                            mNext = mNext.substring(i - 1, count);
                                        }
                                    }
                                }

                                if (readOvered) {
                                    canvas.drawText(mNextPre, x, y, mPaint);
                                }
                                // Each wrapped line moves y down by mTextHeight (45) and returns x
                                // to the left margin. The last piece that fits does not move y, so
                                // y stays on the last drawn line.
                                y += mTextHeight;
                                x = MARGINLEFT + mDescriptionMaginLeft;
                                mNextPreLength = 0;
                            }
                        }
                    }
                }
            }


			private String lrcTempChange(String temp, Canvas canvas,
		            boolean description, DataItem data,
		            boolean showPinYin, boolean contentKeyTime,boolean isLandSpeed) {

				// Text with no complete tag pair, or whose first "]" comes before its first "[",
				// is returned unchanged and nothing is drawn here.
				if (temp.contains("[") && temp.contains("]")) {
					if (temp.indexOf("]") < temp.indexOf("[")){
						return temp;
					}else {
						mLrcTimeNextTemp = temp;
					}
				} else {
					return temp;
				}

				//Initialize temporary variables
				mLrcTimeCount = 0;
				mLrcTimePre = 0;
				mLrcTimeNext = 0;
				mLrcTimePreTemp = null;

				// Each pass either draws the plain text before the next "[" or consumes one
				// "[time]" tag. Example: "ab[00:01]cd[00:02]ef" draws "ab", reads 00:01, draws
				// "cd", reads 00:02 and returns "ef".
				while (mLrcTimeNextTemp.contains("[") && mLrcTimeNextTemp.contains("]")) {
					//Total length of the lyric/content text
					mLrcTimeCount = mLrcTimeNextTemp.length();
					//Initialize temporary variables
					mLrcTimePre = 0;
					mLrcTimeNext = 0;
					//Loop over each character and split the text
					for (int i = 0; i < mLrcTimeCount; i++) {
						//Record the index of the start position of the time tag
						if (String.valueOf(mLrcTimeNextTemp.charAt(i)).equals("[")) {
							mLrcTimePre = i;
						}
						// A "[" at index 0 leaves mLrcTimePre at 0, so scanning continues to the
						// closing "]"; a "[" further in splits off the text before it instead.
						if (mLrcTimePre != 0) {
							mLrcTimePreTemp = mLrcTimeNextTemp.substring(0, mLrcTimePre);
							mLrcTimeNextTemp = mLrcTimeNextTemp.substring(mLrcTimePre, mLrcTimeCount);
							// The colour comes from the read state left by the previous tag, so
							// text before a tag is painted according to the earlier sentence.
							if (mSentenceRead && mSectionRead){
									mPaint.setColor(Color.RED);
								doDraw(mLrcTimePreTemp, canvas, true, data, showPinYin, contentKeyTime,isLandSpeed);
							} else {
								mPaint.setColor(mTextColor);
								doDraw(mLrcTimePreTemp, canvas, false, data, showPinYin, contentKeyTime,isLandSpeed);
							}
							break;
						}
						//Record the index of the end position of the time tag
						else if (String.valueOf(mLrcTimeNextTemp.charAt(i)).equals("]")) {
							mLrcTimeNext = i;
							break;
						}
					}
					// Zero here means this pass only drew text, so no tag is parsed.
					if (mLrcTimeNext != 0) {
						//Get the time string
						String timeTemp = mLrcTimeNextTemp.substring(mLrcTimePre + 1,
								mLrcTimeNext);

						//Parse the time
						mSentenceTime = ContentUtil.getInstance().parseTime(
								timeTemp);

						// Outside key-time mode the tags are only collected into mTimeList.
						if (!contentKeyTime){
							mTimeList.add(mSentenceTime);
						}
						mLrcTimeNextTemp = mLrcTimeNextTemp.substring(
								mLrcTimeNext + 1, mLrcTimeCount);

						if (contentKeyTime){
							// -1 means no section is selected; an index beyond mAllTimeList gets
							// the same default colour below.
							if ((mSelectSection == -1)) {
								mPaint.setColor(mTextColor);
							} else if (mSelectSection < mAllTimeList.size()) {
								for (int j = 0; j < mAllTimeList.get(
										mSelectSection).size(); j++) {
									currentSentenceTime = mAllTimeList
											.get(mSelectSection).get(j);
									if ((mSentenceTime == currentSentenceTime)
											&& (j < mAllTimeList.get(
													mSelectSection).size() - 1)) {
										long timeNext = mAllTimeList.get(
												mSelectSection).get(j + 1);
										// A sentence counts as read while playback lies strictly
										// between its key time and the next one; the section's
										// last key time has no upper bound.
										if ((mCurrentTime > currentSentenceTime)
												&& mCurrentTime < timeNext) {
											mSentenceRead = true;
											// Scrolls only while content or sound is playing and
											// the description is not being read, keeping one line
											// height above the sentence.
											if (mContentIsRead || mSoundIsPlaying){
												if (!mDescriptionContentRead){
													Logger.v("fx-----------Scroll", y - mTextHeight + "");
													if (pinyinList.size() == 0) {
														int newScrollY = (int) y - mTextHeight;
														mRightView.scrollTo(0, newScrollY);
													}else {
														// With pinyin rectangles present, the first one's
														// top is used instead of the running y offset.
														int newScrollY = (int) pinyinList.get(0).bounds.top - mTextHeight;
														mRightView.scrollTo(0, newScrollY);
													}
												}
											}
										} else {
											mSentenceRead = false;
										}
									} else if ((mSentenceTime == currentSentenceTime)
											&& (j == mAllTimeList.get(
													mSelectSection).size() - 1)) {
										if ((mCurrentTime > currentSentenceTime)) {
											mSentenceRead = true;
											if (mContentIsRead || mSoundIsPlaying){
												if (!mDescriptionContentRead){
													Logger.v("fx-----------Scroll", y - mTextHeight + "");
													if (pinyinList.size() == 0) {
														int newScrollY = (int) y - mTextHeight;
														mRightView.scrollTo(0, newScrollY);
													}else {
														int newScrollY = (int) pinyinList.get(0).bounds.top - mTextHeight;
														mRightView.scrollTo(0, newScrollY);
													}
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
				// mLrcTimeNextTemp is set before the loop, so this returns the untagged tail after
				// the last tag.
				return !(mLrcTimeNextTemp == null) ? mLrcTimeNextTemp : temp;
			}
		
		/**
		 * Draws one string at the running pen position (x, y) and wraps at mWidth - MARGINLEFT.
		 * Text that did not fit is kept in mNext/mNextLength and drawn first on the next call, so
		 * calls must come in reading order.
		 */
		private void doDraw(String strTemp,Canvas canvas,boolean isRead,DataItem item,boolean isClick,boolean isComplex,boolean isRefresh) {
			mPaint.setFakeBoldText(false);
			mContainsPinyin = false;
			mItemQnameString = item.mQName;
			if(strTemp == null){
				return;
			}
			strTemp = StringReplace(strTemp);
			// A lone newline closes the current row and indents the next line by two character
			// widths, e.g. 10 + 26 * 2 = 62.
			if( strTemp.equals("\n") ){
				if(!isComplex){
					mAllContentRectList.add(mContentRectList);
					mContentRectList = new ArrayList<ContentRect>();
				}
				y += mTextHeight;
				x = MARGINLEFT + mTextSize * 2;
				return;
			}
			
			// An empty string is dropped only when nothing is pending; otherwise it falls through
			// so the pending mNext still gets drawn.
			if(mNext == null && "".equals(strTemp)){
				return;
			}
			
			mWidths = null;
			mLength = 0;
			strTemp = lrcTempChange(strTemp,canvas,isRead,item,isClick,isComplex,isRefresh);
			
			float width = 0;
			if (strTemp != null) {
				if ("".equals(strTemp)) {
					return;
				}
				mWidths = new float[strTemp.length()];
				mLength = mPaint.getTextWidths(strTemp, 0, strTemp.length(), mWidths);
				width = mPaint.measureText(strTemp);
			}
			// Right-aligned items are moved to the right edge when they fit, e.g. mWidth 480,
			// width 100 gives x = 480 - 100 - 20 = 360.
			if ("right".equals(item.mQName) && ((x + width) < (mWidth-2*MARGINLEFT)) ) {
				x = mWidth - width - 2*MARGINLEFT;
			}
			if ("pinyin".equals(item.mQName)) {
				mContainsPinyin = true;
				isClick = false;
			}
			mContentRect = new ContentRect();
			// Pinyin is not drawn here. Its syllables are split on spaces and their positions
			// stored in pinyinList, so the characters that follow can be centred under them.
			if ("pinyin".equals(item.mQName)) {
				mContinsPinyin = true;
				mHavePinyin = true;
				pinyinList.clear();
				mPinyinPaint.setColor(mTextColor);
				int tempLength = 0;
				String strEndTemp = null;
				// 按空格拆分拼音,逐个记录其位置
				for (int j = 0; strTemp != null && j < mLength; j++) {
					if (" ".equals(String.valueOf(strTemp.charAt(tempLength)))) {
						strEndTemp = strTemp.substring(0, tempLength);
						// On a wrap y moves by two line heights, leaving room for the character
						// row below the pinyin row.
						if(x+mPinyinPaint.measureText(strEndTemp)>mWidth-MARGINLEFT){
							y += mTextHeight * 2;
							x = MARGINLEFT;
						}
						
						if(!"".equals(strEndTemp)){
							mContentRect = new ContentRect();
							RectF rectF = new RectF(x,y,x+mPinyinPaint.measureText(strEndTemp),y+mTextSize);
							mContentRect.bounds = rectF;
							mContentRect.mTemp = strEndTemp;
							mContentRect.mTextLength = mPinyinPaint.measureText(strEndTemp);
							pinyinList.add(mContentRect);
							x += mPinyinPaint.measureText(strEndTemp)+mPinyinMargin;
						}
						tempLength += 1;
						if (tempLength <= strTemp.length()) {
							strTemp = strTemp.substring(tempLength,	strTemp.length());
						}
						// Set to -1 so the increment below restarts the scan at index 0 of the
						// shortened string.
						tempLength = -1;
					}
					tempLength++;
				}
				
				
				
				// Whatever follows the last space is the final syllable.
				if(strTemp != null){
					mContentRect = new ContentRect();
					RectF rectF = new RectF(x,y,x
							+ mPinyinPaint.measureText(strTemp),y+mTextSize);
					mContentRect.bounds = rectF;
					mContentRect.mTextLength = mPinyinPaint.measureText(strTemp);
					mContentRect.mTemp =  strTemp;
					pinyinList.add(mContentRect);
					x += mPinyinPaint.measureText(strTemp);
				}
				return;
			}
			
			
			boolean startColor = false;
			if (mSentenceRead && mSectionRead) {
				mPaint.setColor(0xffff0000);
				startColor = true;
			} else {
				mPaint.setColor(mTextColor);
			}
			// 有拼音时,文字逐个对齐到对应拼音的下方
			if (!"pinyin".equals(item.mQName) && pinyinList.size() != 0) {
				String strEndTemp = null;
				for (int j = 0; j < mLength; j++) {
					String ss = String.valueOf(strTemp.charAt(j));
					
					// Runs of digits are collected and drawn as one group against a single
					// syllable.
					if (ss.matches("^[-+]?(([0-9]+)([.]([0-9]+))?|([.]([0-9]+))?)$")) {
						strEndTemp += ss;
					} else {
						if (strEndTemp != null) {
							String strTempString = StringReplace(strEndTemp);
							if(pinyinList.size() != 0){
								x = pinyinList.get(0).bounds.left;
								y = pinyinList.get(0).bounds.top + mTextHeight;
								// In complex mode, syllables scrolled above yScroll are consumed
								// without drawing so the following characters stay paired with the
								// right syllable.
								if(isComplex && y < yScroll && !mComplex){
									pinyinList.remove(0);
									if(ss != null && pinyinList.size() > 0){
										pinyinList.remove(0);
									}
									strEndTemp = null;
									continue;
								}
								drawAndSave(canvas, strTempString,item,mItemQnameString,isClick,isRefresh, startColor);
								pinyinList.remove(0);
							}
							strEndTemp = null;
						}
						if (pinyinList.size() != 0) {
							x = pinyinList.get(0).bounds.left;
							y = pinyinList.get(0).bounds.top + mTextHeight;
							if(isComplex && y < yScroll && !mComplex){
								// Centres the character under its syllable, e.g. syllable 40 wide,
								// character 26 wide gives x += 7.
								float delax = (pinyinList.get(0).mTextLength - mPaint.measureText(ss))/2;
								x += delax;
								pinyinList.remove(0);
							}else{
								// Syllable text is painted only on refresh, and never for numbers
								// or for signs.
								if(isRefresh && !(pinyinList.get(0).mTemp.matches("^[-+]?(([0-9]+)([.]([0-9]+))?|([.]([0-9]+))?)$")) && !ContentUtil.getInstance().signEqual(pinyinList.get(0).mTemp)&&!ContentUtil.getInstance().signPreEqual(pinyinList.get(0).mTemp)){
									canvas.drawText(pinyinList.get(0).mTemp, x, y-mTextHeight, mPinyinPaint);
								}
								float delax = (pinyinList.get(0).mTextLength - mPaint.measureText(ss))/2;
								x += delax;
								drawAndSave(canvas, ss,item,mItemQnameString,isClick,isRefresh, startColor);
								pinyinList.remove(0);
							}
						}
					}
				}
				if (strEndTemp != null && pinyinList.size() != 0) {
					x = pinyinList.get(0).bounds.left;
					y = pinyinList.get(0).bounds.top + mTextHeight;
					if (!(isComplex && y < yScroll && !mComplex)) {
						drawAndSave(canvas, StringReplace(strEndTemp),item,mItemQnameString,isClick,isRefresh, startColor);
					}
					pinyinList.remove(0);
				}
				return;
			}
			// The pending tail still fits on this line.
			if (x + mNextLength <= mWidth-MARGINLEFT) {
				if (x + mNextLength + (int) width <= mWidth-MARGINLEFT) {
					
					if (mNext != null) {
						drawAndSave(canvas, mNext,item,mItemQnameString,isClick,isRefresh, startColor);
						mNext = null;
						mNextLength = 0.0f;
					}
					
					if(strTemp != null && !"".equals(strTemp)){
						drawAndSave(canvas, strTemp,item,mItemQnameString,isClick,isRefresh, startColor);
					}
					
					if (x > mWidth) {
						if(!isComplex){
							mAllContentRectList.add(mContentRectList);
							mContentRectList = new ArrayList<ContentRect>();
						}
						y += mTextHeight;
						x = MARGINLEFT;
					}
				} else {
					// Adds glyph widths until the line is full. s ends one past the last glyph
					// that fits.
					int s = 0;
					while (x + mNextLength + (int) mPreLength <= mWidth-MARGINLEFT) {
						if (s >= mWidths.length)
							break;
						mPreLength += mWidths[s];
						s++;
					}
					// 向前回退,避免把字母、数字等从中间断开
					int k = s - 1;
					char ch = 0;
					if (k > 0) {
						ch = strTemp.charAt(k);
						while ((ch != '\0' && ((ch >= 'a' && ch <= 'z')
								|| (ch >= 'A' && ch <= 'Z')
								|| ContentUtil.getInstance().pinyinEqual(String.valueOf(ch))
								|| String.valueOf(ch).matches("^[-+]?(([0-9]+)([.]([0-9]+))?|([.]([0-9]+))?)$")))
								|| ContentUtil.getInstance().signPreEqual(String.valueOf(ch))) {
							k--;
							if (k < 0)
								break;
							ch = strTemp.charAt(k);
						}
					}
					if (k >= 0) {
						mPre = strTemp.substring(0, k);
					} else {
						mPre = null;
					}
					
					if (mNext != null) {
						drawAndSave(canvas, mNext,item,mItemQnameString,isClick,isRefresh, startColor);
						mNext = null;
						mNextLength = 0.0f;
					}
					
					if (mPre != null) {
						drawAndSave(canvas, mPre,item,mItemQnameString,isClick,isRefresh, startColor);
					}
					
					mPreLength = 0.0f;
					if (k >= 0 && k <= mLength) {
						mNext = strTemp.substring(k, mLength);
					} else {
						mNext = null;
					}
					if (mNext != null) {
						mNextLength = mPaint.measureText(mNext);
					}else{
						mNextLength = 0.0f;
					}
					
					// Signs that may not start a line (signEqual but not signPreEqual) are peeled
					// off the tail and drawn at the end of the current line before the tail wraps.
					while (mNext != null && !"".equals(mNext)) {
						if ("".equals(mNext)) {
							break;
						} else {
							mEndString = null;
							if(mNext != null && !"".equals(mNext)){
								mEndString = String.valueOf(mNext.charAt(0));
								while(mEndString != null && !"".equals(mEndString) && ContentUtil.getInstance().signEqual(mEndString) && !ContentUtil.getInstance().signPreEqual(mEndString)){
									drawAndSave(canvas, mEndString,item,mItemQnameString,isClick,isRefresh, startColor);
									if(mNext.length() > 0){
										mNext = mNext.substring(1, mNext.length());
									}else{
										mNext = "";
									}
									
									if(mNext != null && !"".equals(mNext)){
										mEndString = String.valueOf(mNext.charAt(0));
									}else{
										mEndString = null;
									}
								}
							}
							
							if (mNext != null) {
								mNext = StringReplace(mNext);
							}
							if (mNext != null && !"".equals(mNext)) {
								x = MARGINLEFT;
							}
							if (mNext != null) {
								mNextLength = mPaint.measureText(mNext);
							} else {
								mNextLength = 0;
							}
						}
						// While the tail is still wider than a line, it is split again, one row
						// per pass, each pass moving y down by mTextHeight.
						while (  x + mNextLength >= mWidth-MARGINLEFT && mNext != null && !"".equals(mNext)) {
							int w = 0;
							int v = 0;
							
							mWidths = new float[mNext.length()];
							mLength = mPaint.getTextWidths(mNext, 0, mNext.length(), mWidths);
							while ((x + (int) mPreLength < mWidth-MARGINLEFT)) {
								mPreLength += mWidths[v];
								v++;
							}
							w = v - 1;
							char char_str = 0; 
							if (v > 0) {
								char_str = mNext.charAt(w);
								while ((char_str != '\0' && ((char_str >= 'a' && char_str <= 'z')
										|| (char_str >= 'A' && char_str <= 'Z')
										|| ContentUtil.getInstance().pinyinEqual(
												String.valueOf(char_str))
										|| String.valueOf(char_str).matches(
												"^[-+]?(([0-9]+)([.]([0-9]+))?|([.]([0-9]+))?)$")))
										|| ContentUtil.getInstance().signPreEqual(String.valueOf(char_str))) {
									w--;
									if (w < 0)
										break;
									char_str = mNext.charAt(w);
								}
								if (w >= 0) {
									mPre = mNext.substring(0, w);
								} else {
									mPre = null;
								}
							}
							if(!isComplex){
								mAllContentRectList.add(mContentRectList);
								mContentRectList = new ArrayList<ContentRect>();
							}
							
							mEndString = null;
							if(mPre != null && !"".equals(mPre)){
								mEndString = String.valueOf(mPre.charAt(0));
								if(mEndString != null && !"".equals(mEndString) && ContentUtil.getInstance().signEqual(mEndString) && !ContentUtil.getInstance().signPreEqual(mEndString)){
									drawAndSave(canvas, mEndString,item,mItemQnameString,isClick,isRefresh, startColor);
									if(v > 0){
										mPre = mNext.substring(1, w);
									}
								}
							}
							y += mTextHeight;
							
							if (mPre != null) {
								drawAndSave(canvas, mPre,item,mItemQnameString,isClick,isRefresh, startColor);
							}
							
							mPre = null;
							if (w >= 0 && w <= mLength) {
								mNext = mNext.substring(w, mLength);
							} else {
								mNext = null;
							}
							
							if(!"".equals(mNext)){
								mEndString = null;
								if(mNext != null && !"".equals(mNext)){
									mEndString = String.valueOf(mNext.charAt(0));
									while(mEndString != null && !"".equals(mEndString) && ContentUtil.getInstance().signEqual(mEndString) && !ContentUtil.getInstance().signPreEqual(mEndString)){
										drawAndSave(canvas, mEndString,item,mItemQnameString,isClick,isRefresh, startColor);
										mEndString = null;
										int length = mNext.length();
										if(length > 0){
											mNext = mNext.substring(1, length);
										}else{
											mNext = "";
										}
										if(mNext != null && !"".equals(mNext)){
											mEndString = String.valueOf(mNext.charAt(0));
										}else{
											mEndString = null;
										}
									}
								}
							}
							
							if (mNext != null) {
								if(!"".equals(mNext)){
									x = MARGINLEFT;
									mNextLength = mPaint.measureText(mNext);
								}
							} else {
								mNextLength = 0.0f;
							}
							
							mPreLength = 0.0f;
						}
						
						// Closes the row holding the last full wrapped line before the final piece
						// is drawn.
						if(!isComplex){
							mAllContentRectList.add(mContentRectList);
							mContentRectList = new ArrayList<ContentRect>();
						}
						
						if(mNext != null && !"".equals(mNext)){
							mEndString = null;
							if(mNext != null && !"".equals(mNext)){
								mEndString = String.valueOf(mNext.charAt(0));
								if(mEndString != null && !"".equals(mEndString) && ContentUtil.getInstance().signEqual(mEndString) && !ContentUtil.getInstance().signPreEqual(mEndString)){
									drawAndSave(canvas, mEndString,item,mItemQnameString,isClick,isRefresh, startColor);
									
									if(mNext.length() > 0){
										mNext = mNext.substring(1, mNext.length());
									}else{
										mNext = "";
									}
								}
							}
							if (mNext != null) {
								mNextLength = mPaint.measureText(mNext);
							}else {
								mNextLength = 0.0f;
							}
							x = MARGINLEFT;
							y += mTextHeight;
							drawAndSave(canvas, mNext,item,mItemQnameString,isClick,isRefresh, startColor);
						}
						// Clears the carried state so the next call starts with no pending text.
						mNext = null;
						mNextLength = 0.0f;
						mPreLength = 0.0f;
					}
				}
				
			}
			
			else {
				// The pending tail no longer fits. Leading closing signs are still drawn on the
				// current line, and the rest is laid out again from the start of a new line.
				if (x < mWidth && !"".equals(strTemp)) {
					mEndString = null;
					if(strTemp != null && !"".equals(strTemp)){
						mEndString = String.valueOf(strTemp.charAt(0));
						while(mEndString != null && !"".equals(mEndString) && ContentUtil.getInstance().signEqual(mEndString) && !ContentUtil.getInstance().signPreEqual(mEndString)){
							drawAndSave(canvas, mEndString,item,mItemQnameString,isClick,isRefresh, startColor);
							mEndString = null;
							
							int lengthA = strTemp.length();
							if(lengthA > 0){
								strTemp = strTemp.substring(1, lengthA);
							}else{
								strTemp = "";
							}
							
							if(strTemp != null && !"".equals(strTemp)){
								mEndString = String.valueOf(strTemp.charAt(0));
							}
						}
					}
				}
				if(!"".equals(strTemp)){
					x = MARGINLEFT;
					y += mTextHeight;
					doDraw(strTemp,canvas, startColor,item,isClick,isComplex,isRefresh);
				}
			}
		}

			// Draws the text character by character in the item's colour and records each character's rect
			private void drawAndSave(Canvas canvas, String userdata,
					DataItem dataItem, String type, boolean hasLine,
					boolean draw, boolean touchtextcolor) {
				// Reset on every call so one item's colour cannot carry over to the next item.
				mContentColor = null;
				if (userdata == null) {
					return;
				}
				// Once rects are recorded, drawing skips text more than one line height above the
				// scroll offset and only advances x by its measured width, so later characters
				// keep their positions.
				if (mAddRect && draw && y < yScroll - mTextHeight) {
					x += mPaint.measureText(userdata);
					return;
				}
				mWordColorChange = false;
				mTextChangeFont = true;
				if (dataItem.mChildrem.size() == 0 || type != "word") {
					if(touchtextcolor == false){
						mPaint.setColor(mTextColor);
						mPaint.setFakeBoldText(false);
						mTextChangeFont = false;
					}
				} else {
					for (int k = 0; k < dataItem.mChildrem.size(); k++) {
						if (dataItem.mChildrem.get(k).mColor != null) {
							if ("red"
									.equals(dataItem.mChildrem.get(k).mColor)) {
								mPaint.setColor(Color.RED);
								mContentColor = "red";
							} else if ("green".equals(dataItem.mChildrem.get(k).mColor)) {
								mPaint.setColor(Color.GREEN);
								mContentColor = "green";
							} else if ("yellow".equals(dataItem.mChildrem.get(k).mColor)) {
								mPaint.setColor(Color.YELLOW);
								mContentColor = "yellow";
							} else if ("blue".equals(dataItem.mChildrem.get(k).mColor)) {
								mPaint.setColor(Color.BLUE);
								mContentColor = "blue";
							}
							mWordColorChange = true;
						}
						if (dataItem.mChildrem.get(k).mTypeface != null) {
							mPaint.setFakeBoldText(true);
							mTextChangeFont = true;
						}
					}
				}
				// This overrides the bold setting chosen in the child loop. Only the item's or
				// parent's typeface decides boldness, and dataItem.mParent must be non-null.
				if (dataItem.mTypeface == null
						&& dataItem.mParent.mTypeface == null) {
					mTextChangeFont = false;
					mPaint.setFakeBoldText(false);
				} else {
					mPaint.setFakeBoldText(true);
					mTextChangeFont = true;
				}
				// Item or parent colour takes precedence over child colours. With neither set,
				// mTextColor applies unless touchtextcolor keeps the touch colour.
				if (dataItem.mColor == null && dataItem.mParent.mColor == null) {
					if(touchtextcolor == false){
						mPaint.setColor(mTextColor);
					}
				} else {
					if ("red".equals(dataItem.mColor)
							|| "red".equals(dataItem.mParent.mColor)) {
						mPaint.setColor(Color.RED);
						mContentColor = "red";
					} else if ("green".equals(dataItem.mColor)
							|| "green".equals(dataItem.mParent.mColor)) {
						mPaint.setColor(Color.GREEN);
						mContentColor = "green";
					} else if ("yellow".equals(dataItem.mColor)
							|| "yellow".equals(dataItem.mParent.mColor)) {
						mPaint.setColor(Color.YELLOW);
						mContentColor = "yellow";
					} else if ("blue".equals(dataItem.mColor)
							|| "blue".equals(dataItem.mParent.mColor)) {
						mPaint.setColor(Color.BLUE);
						mContentColor = "blue";
					}
					mWordColorChange = true;
				}

				mTextWidths = new float[userdata.length()];
				mTextLength = mPaint.getTextWidths(userdata, 0,
						userdata.length(), mTextWidths);
				for (int i = 0; i < mTextLength; i++) {
					mTextString = String.valueOf(userdata.charAt(i));
					if (draw) {
						// Colour is reapplied per character so a red touch highlight on one
						// character does not stay on the following ones.
						if (mWordColorChange && mContentColor != null
								&& mContainsPinyin == false) {
							if ("red".equals(mContentColor)) {
								mPaint.setColor(Color.RED);
							} else if ("green".equals(mContentColor)) {
								mPaint.setColor(Color.GREEN);
							} else if ("yellow".equals(mContentColor)) {
								mPaint.setColor(Color.YELLOW);
							} else if ("blue".equals(mContentColor)) {
								mPaint.setColor(Color.BLUE);
							}
						} else {
							mPaint.setColor(mTextColor);
						}
						// The touch rect is cleared on the first hit, so a single touch highlights
						// at most one character.
						if (mTouchRectF != null && mTouchRectF.contains(x, y)) {
							mPaint.setColor(Color.RED);
							mTouchRectF = null;
						}
						if (touchtextcolor == true) {
							mPaint.setColor(Color.RED);
						}
						// Without rect recording, text beyond mPaintViewHeight plus
						// VIEWSHADEHEight is not drawn, but points, lines and rects are still
						// produced for it.
						if (!mAddRect
								&& y < mPaintViewHeight + VIEWSHADEHEight) {
							canvas.drawText(mTextString, x, y, mPaint);
						} else if (mAddRect) {
							canvas.drawText(mTextString, x, y, mPaint);
						}
						drawPoint(canvas, mTextString, x, y, dataItem.mQName,
								mTextWidths[i]);
						drawLine(canvas, mTextString, x, y, hasLine,
								mTextWidths[i]);
						addContentRect(mTextString, x, y, mTextSize,
								mAddRect, dataItem.mQName, hasLine,
								mContentColor, mTextWidths[i],
								mTextChangeFont);
					}
					// x advances even when draw is false, so a measuring pass yields the same
					// layout as a drawing pass.
					x += mTextWidths[i];
				}
			}

			// Marks a "dot" item with a small circle below the character
			private void drawPoint(Canvas canvas, String text, float posX,
					float posY, String qName, float textWidth) {
				if (!text.equals("") && !" ".equals(text)
						&& !ContentUtil.getInstance().signEqual(text)) {
					if (qName == "dot") {
						canvas.drawCircle(posX + mTextSize / 2, posY
								+ mTextSize / 2, 2.0f, mPointPaint);
					}
				}
			}

			// Underlines the character, widened to the first pinyin entry when there is one
			private void drawLine(Canvas canvas, String text, float posX,
					float posY, boolean hasLine, float textWidth) {
				if (!hasLine) {
					return;
				}
				if (text == null) {
					return;
				}
				hanziMargin = 0.0f;
				// With pinyin of width 60, mPinyinMargin 10 and a character measuring 26, the line
				// extends from posX - 17 to posX + 70. That is max(70, 36) to the right and
				// max(|60 - 26| / 2, 15) to the left.
				if (pinyinList.size() != 0) {
					textWidth = Math.max(pinyinList.get(0).mTextLength
							+ mPinyinMargin, textWidth + mPinyinMargin);
					hanziMargin = Math.abs((pinyinList.get(0).mTextLength
							- mPaint.measureText(text)) / 2.0f);
					hanziMargin = Math.max(hanziMargin, 15.0f);
				}
				canvas.drawLine(posX - hanziMargin, mTextSize / 2 + posY
						- LINEMAGINGTOP, posX + textWidth, posY + mTextSize / 2
						- LINEMAGINGTOP, mLinePaint);
			}

			// Draws a numbered word or sentence sign, records its rect and moves the pinyin after it
			private void drawSignBitmap(Canvas canvas, Bitmap bitmap,
					int number, String type, boolean redraw, boolean hasLine) {
				boolean isWord = "word".equals(type);
				Bitmap iconBitmap;
				if (isWord) {
					// mImageBitmapList must hold the word icon at index 0 and the sentence icon at
					// index 1.
					iconBitmap = mImageBitmapList.get(0);
				} else if ("sentence".equals(type)) {
					iconBitmap = mImageBitmapList.get(1);
				} else {
					iconBitmap = bitmap;
				}
				float iconHeight = iconBitmap.getHeight();
				float iconWidth = iconBitmap.getWidth();
				// Wrap when the icon would pass mWidth + XMARGINRIGHT - 5. On the first pass the
				// finished row's rects are stored and a new row starts; a redraw keeps the
				// existing lists.
				if (x + iconWidth >= mWidth + XMARGINRIGHT - 5) {
					x = MARGINLEFT;
					y += (float) mTextHeight;
					if (!redraw) {
						mAllContentRectList.add(mContentRectList);
						mContentRectList = new ArrayList<ContentRect>();
					}
				}
				x += (float) (MARGINLEFT / 2);
				// On redraw the number comes from the stored rect at the same top and integer
				// left. This only matches if layout repeats exactly, and the last match wins.
				if (redraw && (mWordRectList.size() != 0
						|| mSentencemRectList.size() != 0)) {
					if ("word".equals(type) && mWordRectList.size() != 0) {
						for (int k = 0; k < mWordRectList.size(); k++) {
							if ((int) (y - PICMARGINTOP) == mWordRectList.get(k).mMaginTop
									&& (int) x == mWordRectList.get(k).bounds.left) {
								number = mWordRectList.get(k).mImageNum;
							}
						}
					}
					if ("sentence".equals(type) && mSentencemRectList.size() != 0) {
						for (int k = 0; k < mSentencemRectList.size(); k++) {
							if ((int) (y - PICMARGINTOP) == mSentencemRectList.get(k).mMaginTop
									&& (int) x == mSentencemRectList.get(k).bounds.left) {
								number = mSentencemRectList.get(k).mImageNum;
							}
						}
					}
				}
				int width = (int) iconWidth;
				signImage = null;
				// Cached signs are indexed by number - 1, so numbers start at 1.
				if (redraw) {
					if ("sentence".equals(type)
							&& mSententsSignBitmapList.size() > number - 1) {
						signImage = mSententsSignBitmapList.get(number - 1);
					} else if ("word".equals(type)
							&& mWordSignBitmapList.size() > number - 1) {
						signImage = mWordSignBitmapList.get(number - 1);
					}
				}
				// The sign is built once: icon copied, then the number centred horizontally. For
				// width 40 and text size 20 the baseline is (40 + 16) / 2 = 28.
				if (signImage == null) {
					int height = (int) iconHeight;
					signImage = Bitmap.createBitmap(width, height,
							Bitmap.Config.ARGB_8888);
					mSignCanvas = new Canvas(signImage);
					iconPaint = new Paint();
					iconPaint.setDither(true);
					iconPaint.setFilterBitmap(true);
					src = new Rect(0, 0, width, height);
					dst = new Rect(0, 0, width, height);
					mSignCanvas.drawBitmap(iconBitmap, src, dst, iconPaint);
					signString = String.valueOf(number);
					countPaint.setColor(Color.RED);
					countPaint.setTextSize(getResources().getDimension(
							R.dimen.text_size_hd18));
					float[] widths = new float[signString.length()];
					int count = countPaint.getTextWidths(signString, 0,
							signString.length(), widths);
					float textWidth = 0.0f;
					for (int k = 0; k < count; k++) {
						textWidth += widths[k];
					}
					float signWidth = width;
					mSignCanvas.drawText(signString,
							(signWidth - textWidth) / 2.0f,
							(signWidth + countPaint.getTextSize() * 4.0f / 5.0f) / 2.0f,
							countPaint);
					// Signs are cached only on the first pass, so number - 1 finds them on redraw
					// when signs were first drawn in number order.
					if ("sentence".equals(type) && !redraw) {
						mSententsSignBitmapList.add(signImage);
					} else if ("word".equals(type) && !redraw) {
						mWordSignBitmapList.add(signImage);
					}
				}
				// The icon sits PICMARGINTOP above the text baseline y.
				canvas.drawBitmap(signImage, x, y - PICMARGINTOP, iconPaint);
				if (hasLine) {
					canvas.drawLine(x - MARGINLEFT / 2, y + mTextSize / 2
							- LINEMAGINGTOP, x + iconWidth + MARGINLEFT / 2, y
							+ mTextSize / 2 - LINEMAGINGTOP, mLinePaint);
				}
				if ("word".equals(type)) {
					addWordRect(number, x, y - PICMARGINTOP, iconWidth,
							iconHeight, type, redraw, signImage, hasLine);
				} else if ("sentence".equals(type)) {
					addSentenceRect(number, x, y - PICMARGINTOP, iconWidth,
							iconHeight, type, redraw, signImage, hasLine);
				}
				// The icon gets half of MARGINLEFT on each side. With MARGINLEFT 10 it occupies 5
				// + iconWidth + 5.
				x += (float) (MARGINLEFT / 2);
				// Pinyin already placed above this row is shifted right past the icon. Entries
				// that would cross mWidth - MARGINLEFT move two text heights down, starting at
				// MARGINLEFT + iconWidth.
				if (pinyinList.size() != 0
						&& pinyinList.get(0).bounds.top < y) {
					float pinyinLeft = Math.max(x, pinyinList.get(0).bounds.left);
					float lineY = y;
					for (int index = 0; index < pinyinList.size(); index++) {
						float start = pinyinLeft + iconWidth;
						if (pinyinList.get(index).mTextLength + start < mWidth
								- MARGINLEFT) {
							pinyinList.get(index).bounds = new RectF(start,
									lineY - mTextHeight,
									pinyinList.get(index).mTextLength + start,
									lineY - mTextHeight + mTextSize);
							pinyinLeft += pinyinList.get(index).mTextLength
									+ mPinyinMargin;
						} else {
							float lineStart = MARGINLEFT;
							lineY += (float) (mTextHeight * 2);
							start = lineStart + iconWidth;
							pinyinList.get(index).bounds = new RectF(start,
									lineY - mTextHeight,
									pinyinList.get(index).mTextLength + start,
									lineY - mTextHeight + mTextSize);
							// pinyinLeft omits iconWidth here because the next start adds it
							// again.
							pinyinLeft = lineStart
									+ (pinyinList.get(index).mTextLength + mPinyinMargin);
						}
					}
				}
				x += iconWidth;
			}

			/**
			 * Only sets the flag; the touch coordinates are ignored.
			 */
			private void TouchStart(float touchX, float touchY) {
				isEstart = true;
			}

			private void TouchMove(float touchX, float touchY) {
				// Works on the shared line list from PaintUtil. A line is marked when the touch
				// hits either endpoint rect or lies on the line itself.
				bList = PaintUtil.getInstance().bList;
				for (int i = 0; i < bList.size(); i++) {
					Rect startbound = bList.get(i).startbound;
					int pointX = (int) touchX;
					int pointY = (int) touchY;
					if (startbound.contains(pointX, pointY)
							|| bList.get(i).stopbound.contains(pointX, pointY)) {
						bList.get(i).mIsRect = true;
					}
					if (IsEquation(pointX, pointY, i)) {
						PaintUtil.getInstance().bList.get(i).mIsEquation = true;
					}
				}
			}

			private void TouchUp() {
				// When not erasing, the line is drawn into the backing bitmap and saved for the
				// current book and page. Otherwise the bitmap is cleared, mIsDrawDB is set and the
				// handler is notified.
				if (!IslErase()) {
					mCanvas.drawLine(startX, startY, stopX, stopY, mLPaint);
					TouchReadPaintUtil.getInstance().saveCurrentPageLPaint(
							(int) startX, (int) startY, (int) stopX,
							(int) stopY, getContext(),
							mCallback.getBookName(), getPage());
				} else {
					mBitmap.eraseColor(11184810);
					mIsDrawDB = true;
					isEstart = false;
					handler.sendEmptyMessage(0);
				}
				// Coordinates are zeroed so the next stroke does not start from this one.
				startX = 0.0f;
				startY = 0.0f;
				stopX = 0.0f;
				stopY = 0.0f;
			}

			/**
			 * Lines are stored as y = a * x + b, and i must be a valid index into PaintUtil's
			 * list.
			 */
			public boolean IsEquation(int x, int y, int i) {
				bList = PaintUtil.getInstance().bList;
				// A very large |b| (over 5000 or under -3000) is treated as near-vertical. Any x
				// within mPaintSize of the line's x span counts as a hit.
				if ((bList.get(i).b > 5000.0 || bList.get(i).b < -3000.0)
						&& ((bList.get(i).starX > bList.get(i).stopX
								&& x > bList.get(i).stopX - mPaintSize && x < bList
								.get(i).starX + mPaintSize) || (bList.get(i).stopX > bList
								.get(i).starX
								&& x > bList.get(i).starX - mPaintSize && x < bList
								.get(i).stopX + mPaintSize))) {
					return true;
				}
				// Otherwise the point must lie within 2 * mPaintSize (56 at size 28) of the line,
				// and also inside its endpoint box widened by the same amount. In double
				// arithmetic, b / a with a == 0 gives an infinity or NaN rather than an exception.
				double pointY = y;
				double pointX = x;
				return ((pointY <= bList.get(i).a * pointX + bList.get(i).b
						+ mPaintSize * 2.0 && pointY >= bList.get(i).a * pointX
						+ bList.get(i).b - mPaintSize * 2.0)
						|| (pointX <= pointY - bList.get(i).b / bList.get(i).a
								+ mPaintSize * 2.0 && pointX >= pointY - bList.get(i).b
								/ bList.get(i).a - mPaintSize * 2.0)
						|| (pointY == bList.get(i).a * pointX + bList.get(i).b)
						|| (bList.get(i).a == 0.0 && pointY <= bList.get(i).starY
								+ mPaintSize * 2.0 && pointY >= bList.get(i).starY
								- mPaintSize * 2.0)
						|| (bList.get(i).a == 1.0 && pointX <= bList.get(i).starX
								+ mPaintSize * 2.0 && pointX >= bList.get(i).starX
								- mPaintSize * 2.0)
						|| Math.abs(bList.get(i).starX - bList.get(i).stopX) < 5)
						&& ((bList.get(i).starX >= bList.get(i).stopX
								&& x >= bList.get(i).stopX - mPaintSize * 2 && x <= bList
								.get(i).starX + mPaintSize * 2) || (bList
								.get(i).starX <= bList.get(i).stopX
								&& x <= bList.get(i).stopX + mPaintSize * 2 && x >= bList
								.get(i).starX - mPaintSize * 2))
						&& ((bList.get(i).starY >= bList.get(i).stopY
								&& y >= bList.get(i).stopY - mPaintSize * 2 && y <= bList
								.get(i).starY + mPaintSize * 2) || (bList
								.get(i).starY <= bList.get(i).stopY
								&& y <= bList.get(i).stopY + mPaintSize * 2 && y >= bList
								.get(i).starY - mPaintSize * 2));
			}


            public void DrawingBoard(MotionEvent event) {
                // Converts the raw event into content coordinates: x loses the fixed left margin,
                // and y loses the scroll view's top and gains its scroll offset, so y=300 with top
                // 100 and scrollY 50 becomes 250.
                float x = event.getX() - XMARGINLEFT;
                float y = event.getY() - ContentView.this.mRightView.getTop()
                    + ContentView.this.mRightView.getScrollY();
                mTouchAction = event.getAction();
                
                // Free drawing runs only when no straight-line or erase flag is set; strokes go
                // through PaintUtil and are saved per book and page on ACTION_UP.
                if (IslPaint() == false && IslErase() == false && IsErase() == false) {
                    mTouchAction = event.getAction();
                    Logger.d("ContentView", "event.getAction():" + event.getAction());
                    // Set on the first free-drawing event and never cleared in this class.
                    if(!mHasTouch) {
                        mHasTouch = true;
                    }
                    if (event.getAction() == MotionEvent.ACTION_DOWN) {
                        Logger.d("test", "MotionEvent.ACTION_DOWN");
                        // A new stroke clears mIsKeepPaint and requests drawing of the paint
                        // layer.
                        mIsKeepPaint = false;
                        needDrawPaint = true;
                    } else if (event.getAction() == MotionEvent.ACTION_UP) {
                        // 保存笔迹
                        TouchReadPaintUtil.getInstance().saveCurrentPagePaint(getContext(),
                            mCallback.getBookName(), getPage());
                    }
                    // The last argument is the same vertical shift used for y above, without the
                    // left margin, so free strokes and straight lines share one frame.
                    PaintUtil.getInstance().dispatchTouchEvent(this, event, 0, mOffsetX, mOffsetY, mScaleFactor, mIsErase,
                        mPaintBean, 0 - ContentView.this.mRightView.getTop()
                            + ContentView.this.mRightView.getScrollY());
                }

                // Straight-line mode records only the DOWN and UP points; MOVE just updates the
                // end point and asks for a redraw.
                if (IslPaint() == true && IslErase() == false && IsErase()==false) {
                    switch (event.getAction()) {
                        case MotionEvent.ACTION_DOWN: {
                            startX = x;
                            startY = y;

                            break;
                        }
                        case MotionEvent.ACTION_UP: {
                            stopX = x;
                            stopY = y;

                            Rect rect = new Rect(0, 0, 15, 15);
                            Rect rect1 = new Rect(0, 0, 15, 15);
                            Lines lines = new Lines();

                            // Each endpoint gets a 15x15 box whose corner is 5 pixels up and left
                            // of the point, so the point sits at (5,5) inside it, not at the
                            // centre; a start of (100,200) gives the box (95,195)-(110,210).
                            rect.offsetTo((int) startX - 5, (int) startY - 5);
                            rect1.offsetTo((int) stopX - 5, (int) stopY - 5);
                            lines.startbound = rect;
                            lines.stopbound = rect1;
                            lines.starX = (int) startX;
                            lines.starY = (int) startY;
                            lines.stopX = (int) stopX;
                            lines.stopY = (int) stopY;
                            // Slope and intercept of the line y = a*x + b through the start and
                            // end points; for (0,0) to (10,20) this gives a = 2 and b = 0.
                            lines.a = ((double) startY - stopY) / ((double) startX - stopX);
                            // b equals startY - a*startX with both terms put over the common
                            // denominator startX - stopX.
                            lines.b = ((double) startX * stopY - (double) stopX * startY)
                                / ((double) startX - stopX);
                            PaintUtil.getInstance().bList.add(lines);
                            TouchUp();
                            handler.sendEmptyMessage(0);
                            break;
                        }
                        case MotionEvent.ACTION_MOVE: {
                            stopX = x;
                            stopY = y;
                            handler.sendEmptyMessage(0);
                            break;
                        }

                    }
                }

                // Erase mode forwards the event to PaintUtil first, then tracks the eraser path
                // through TouchStart, TouchMove and TouchUp.
                if (IslErase() == true) {
                    PaintUtil.getInstance().dispatchTouchEvent(this, event, 0, mOffsetX, mOffsetY, mScaleFactor,
                        mIsErase, mPaintBean, 0 - ContentView.this.mRightView.getTop()
                            + ContentView.this.mRightView.getScrollY());
                    switch (event.getAction()) {
                        case MotionEvent.ACTION_DOWN: {
                            TouchStart(x, y);
                            break;
                        }
                        case MotionEvent.ACTION_UP: {

                            // The erase pass replaces the shared line list in PaintUtil with this
                            // view's list before the stored lines are deleted and the page is
                            // saved again.
                            PaintUtil.getInstance().bList = bList;
                            if (mCallback != null) {
                                TouchReadPaintUtil.getInstance().deleteCurrentLineLPaint(getContext(),
                                    mCallback.getBookName(), getPage(), 2);
                            }
                            TouchUp();
                            TouchReadPaintUtil.getInstance().saveCurrentPagePaint(getContext(),
                                mCallback.getBookName(), getPage());
                            handler.sendEmptyMessage(0);
                            break;
                        }
                        case MotionEvent.ACTION_MOVE: {
                            TouchMove(x, y);
                            handler.sendEmptyMessage(0);
                            break;
                        }

                    }
                }

            }

            @Override
            public boolean onTouchEvent(MotionEvent event) {
                // While the catalog list is showing, a touch only closes it and is consumed, so it
                // never reaches reading or drawing.
                if (mpView != null && mpView instanceof PrimarySchoolContentView) {
                    if (((PrimarySchoolContentView) mpView).mCatalog.getVisibility() == View.VISIBLE) {
                        ((PrimarySchoolContentView) mpView).initCatalogButton();
                        ((PrimarySchoolContentView) mpView).hideCatalogList();
                        mTouchString = null;
                        return true;
                    }
                }

                // During whole-text reading all touches are swallowed so the sequence cannot be
                // disturbed.
                if (mContentIsRead) {
                    return true;
                }
                // Word mode takes priority over drawing, and drawing over touch-to-read.
                if (mIsWord) {
                    WordRead(event, mRightView);
                } else if (mIsDrawPaint) {
                    DrawingBoard(event);
                } else {
                    touchRead(event);
                }
                return true;
            }
            

            /**
             * Plays the item at mContentReadIndex, marks it selected and moves the index on for
             * the next call.
             */
            public void contentReadPlay() {
                // Reading ends when the list is empty or the index has passed the last item.
                if (mReadRectList.size() == 0 || !(mContentReadIndex < mReadRectList.size())) {
                    contentReadDestroy();
                } else {

                    // Stops audio on both sides before the next clip is loaded, so only one player
                    // is active.
                    initData();

                    mCurrentTime = -1;

                    handler.sendEmptyMessage(0);

                    loadSound(mReadRectList.get(mContentReadIndex).mSource);
                    mReadRectList.get(mContentReadIndex).mIsSelect = true;

                    mContentIsRead = true;
                    
                    if ("description".equals(mReadRectList.get(mContentReadIndex).mQname)) {
                        mDescriptionContentRead = true;
                    } else {
                        mDescriptionContentRead = false;
                    }
                    contentReadPlaying();
                    mContentReadIndex ++;
                }
            }

            /**
             * Ends whole-text reading; the button icon and the outer flag are reset only when
             * mpView and its read button exist, but the player is always released.
             */
            public void contentReadDestroy() {
                if (mpView != null) {
                    mpView.enableButton();
                }
                if (mReadRectList.size() != 0) {
                    for (int i = 0; i < mReadRectList.size(); i++) {
                        mReadRectList.get(i).mIsSelect = false;
                    }
                }

                if(mpView != null && mpView.mContentReadButton != null) {
                    mpView.mContentIsRead  = false;
                    mpView.mContentReadButton.setBackgroundResource(R.drawable.content_read_play_btn);
                    mContentIsRead = false;
                    if (mContentReadCallback != null) {
                        mContentReadCallback.mContentIsReading(false);
                    }
                }
                mCurrentTime = -1;
                mContentIsRead = false;
                musicDestroy();
                handler.sendEmptyMessage(0);
            }
            
            /**
             * 播放
             * 
             */
            private void contentReadPlaying() {
                // If the player is already running, this returns without registering a second
                // completion listener or a second timer.
                if (mMediaPlayer != null) {
                    if (mMediaPlayer.isPlaying()) {
                        return;
                    }
                }
                try {
                    mMediaPlayer.start();
                    if (mContentReadCallback != null) {
                        mContentReadCallback.mContentIsReading(true);
                    }
                    if (mpView != null) {
                        mpView.disableButton();
                    }
                    mMediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {

                        @Override
                        public void onCompletion(MediaPlayer mp) {
                            // Message 2 is sent for every finished clip in whole-text reading; the
                            // reset below runs only after the final clip.
                            handler.sendEmptyMessage(2);
                            // mContentReadIndex is advanced right after playback starts, so it
                            // equals the list size only when the clip that just finished was the
                            // last one.
                            if( mContentReadIndex == mReadRectList.size() ) {
                                if(mpView != null && mpView.mContentReadButton != null) {
                                    mpView.mContentIsRead  = false;
                                    mpView.mContentReadButton.setBackgroundResource(R.drawable.content_read_play_btn);
                                    mContentIsRead = false;
                                    if (mContentReadCallback != null) {
                                        mContentReadCallback.mContentIsReading(false);
                                    }
                                }
                                if(mpView != null && !mComplex) {
                                    mpView.enableButton();
                                }
                            }
                            // Set on every completion, whichever item was playing.
                            mDescriptionContentRead = true;
                        }
                    });

                    mTimerControl();

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            
            /**
             * 控制音频播放
             *
             */
            private void playing() {
                if (mMediaPlayer == null) {
                    return;
                }
                if (mMediaPlayer != null && mMediaPlayer.isPlaying()) {
                } else {
                    try {
                        mMediaPlayer.start();
                        mSoundIsPlaying = true;
                        if (mpView != null) {
                            mpView.disableButton();
                        }

                        if (mContentReadCallback != null) {
                            mContentReadCallback.mContentIsReading(true);
                        }

                        mMediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {

                            @Override
                            public void onCompletion(MediaPlayer mp) {
                                // Message 1 marks the end of a single tapped clip; buttons are
                                // re-enabled only when a read callback is set and mComplex is
                                // false.
                                handler.sendEmptyMessage(1);
                                if (mContentReadCallback != null) {
                                    mContentReadCallback.mContentIsReading(false);
                                    if (mpView != null && !mComplex) {
                                        mpView.enableButton();
                                    }
                                }
                            }
                        });

                        mTimerControl();

                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                }
            }

            public void contentInvalidate() {
                handler.sendEmptyMessage(0);

            }

            /**
             * Polls the playback position every 500 ms on the timer thread and asks for a redraw
             * through handler message 0.
             */
            public void mTimerControl() {

                if (mMediaPlayer == null) {
                    musicDestroy();
                    return;
                }

                // A new Timer is created on every call; callers stop the previous one through
                // musicDestroy before loading a new clip.
                timer = new Timer();
                TimerTask task = new TimerTask() {
                    @Override
                    public void run() {
                        if (mMediaPlayer != null) {
                            try {
                                if (mMediaPlayer.isPlaying()) {
                                    mCurrentTime = mMediaPlayer.getCurrentPosition();// 获取播放进度

                                    handler.sendEmptyMessage(0);
                                }
                            } catch (Exception e) {
                                if (timer != null) {
                                    timer.cancel();
                                    timer = null;
                                }
                                handler.sendEmptyMessage(1);
                                e.printStackTrace();

                            }
                        }
                    }
                };
                // mCurrentTime is set to -1 before each new clip, so a fresh clip always passes
                // this check (for example -1 < 3000) and gets the 500 ms polling task.
                if (mCurrentTime < mMediaPlayer.getDuration()) {
                    timer.schedule(task, 0, 500);// 定时器每500毫秒刷新进度

                } else {
                    timer.cancel();
                }
            }


            /**
             * 停止播放，音频释放
             * 
             */
            public void musicDestroy() {
                mSoundIsPlaying = false;
                if (timer != null) {
                    timer.cancel();
                    timer = null;
                }
                if (mMediaPlayer != null) {
                    mMediaPlayer.release();
                    mMediaPlayer = null;
                }
                if (mpView != null && !mComplex) {
                    mpView.enableButton();
                }

                if (mReadRectList != null) {
                    for (int i = 0; i < mReadRectList.size(); i++) {
                        mReadRectList.get(i).mIsSelect = false;
                    }
                }
                if (mContentReadCallback != null) {
                    mContentReadCallback.mContentIsReading(false);
                }
                handler.sendEmptyMessage(0);
            }
            
            public boolean touchRead(MotionEvent event) {
                int action = event.getAction();
                float x = event.getX();
                float y = event.getY();
                switch (action) {
                    case MotionEvent.ACTION_DOWN:
                        mTouchString = null;
                        // Character hit-testing is skipped while a clip is playing or when no
                        // listener is set; the word, sentence and read lists below are still
                        // tested.
                        if (mSoundIsPlaying == false && mTouchStringListener != null) {
                            for (int j = 0; j < mAllContentRectList.size(); j++) {
                                for (int i = 0; i < mAllContentRectList.get(j).size(); i++) {
                                    if (mAllContentRectList.get(j).get(i).bounds.contains((int) x, (int) y)) {
                                        initData();
                                        mTouchType = 0;
                                        mTouchString = mAllContentRectList.get(j).get(i).mTemp;
                                        mTouchRectF = mAllContentRectList.get(j).get(i).bounds;
                                        // A digit string gives touch type 4 and an English string
                                        // type 2; any other string keeps type 0 and the single
                                        // character's bounds.
                                        if(mTouchString != null) {
                                            if(ContentUtil.getInstance().shuziEqual(mTouchString)) {
                                                mTouchType = 4;
                                                // The rectangle is replaced by what checkTouchString
                                                // returns for this line and index, given the same
                                                // check that chose the touch type.
                                                mTouchRectF = checkTouchString(j, i, mAllContentRectList, new ContentUtil.IContentXXXXCheckListener() {
                                                    @Override
                                                    public boolean xxxxCheck(String checkString) {
                                                        return ContentUtil.getInstance().shuziEqual(checkString);
                                                    }
                                                });
                                            } else if(ContentUtil.getInstance().englishCheck(mTouchString)) {
                                                mTouchType = 2;
                                                mTouchRectF = checkTouchString(j, i, mAllContentRectList, new ContentUtil.IContentXXXXCheckListener() {
                                                    @Override
                                                    public boolean xxxxCheck(String checkString) {
                                                        return ContentUtil.getInstance().englishCheck(checkString);
                                                    }
                                                });
                                            } 
                                            
                                        } 
                                        handler.sendEmptyMessage(0);
                                        // This break leaves only the inner loop; later lines are
                                        // still scanned, and a further hit would run initData
                                        // again and overwrite the touch string and rectangle.
                                        break;
                                    }
                                }
                            }
                        }
                        
                        
                        for (int i = 0; i < mWordRectList.size(); i++) {
                            if (mWordRectList.get(i).bounds.contains((int) x, (int) y)) {
                                initData();
                                // Word rectangle i is paired with mWordList entry i; when that
                                // list is shorter, yScrollTo keeps its previous value and no sound
                                // is played.
                                if (mWordList.size() > i) {
                                    yScrollTo = (int) mWordList.get(i).mMaginTop;
                                }
                                if (mView != null) {
                                    RightScrollView.this.mView.scrollTo(0, yScrollTo);
                                    if (mWordList.size() > i) {
                                        MARGINLEFTView.mContent.touchPlaySound(mWordList.get(i).mSource);
                                        break;
                                    }
                                }
                            }
                        }
                        for (int i = 0; i < mSentencemRectList.size(); i++) {
                            if (mSentencemRectList.get(i).bounds.contains((int) x, (int) y)) {
                                initData();
                                if (mSentenceList.size() > i) {
                                    yScrollTo = (int) mSentenceList.get(i).mMaginTop;
                                }
                                if (mView != null) {
                                    RightScrollView.this.mView.scrollTo(0, yScrollTo);
                                    if (mSentenceList.size() > i) {
                                        MARGINLEFTView.mContent.touchPlaySound(mSentenceList.get(i).mSource);
                                        break;
                                    }
                                }
                            }
                        }
                        // Tapping an unselected read item stops audio on both sides, selects only
                        // that item and plays its clip; tapping the selected item deselects it and
                        // stops playback.
                        for (int i = 0; i < mReadRectList.size(); i++) {
                            if (mReadRectList.get(i).bounds.contains((int) x, (int) y)) {
                                
                                if (mReadRectList.get(i).mIsSelect == false) {
                                    // The timer is cancelled here before musicDestroy also cancels
                                    // it and clears the field.
                                    if (timer != null) {
                                        timer.cancel();
                                    }
                                    mChangeLeftViewSelcect = true;
                                    mChangeRightViewSelect = false;

                                    MARGINLEFTView.mContent.musicDestroy();
                                    musicDestroy();                        
                                    
                                    mReadRectList.get(i).mIsSelect = true;
                                    
                                    String mSource = mReadRectList.get(i)
                                            .mSource;
                                    
                                    if ("description".equals(mReadRectList.get(i).mQname)) {
                                        mDescriptionContentRead = true;
                                    } else {
                                        mDescriptionContentRead = false;
                                    }

                                    // Reset so mTimerControl schedules progress polling for the
                                    // new clip.
                                    mCurrentTime = -1;
                                    loadSound(mSource);
                                    playing();
                                    if (i > 0) {
                                        for (int j = 0; j < i; j++) {
                                            mReadRectList.get(j).mIsSelect = false;
                                        }
                                    }
                                    if (i < mReadRectList.size() - 1) {
                                        for (int j = i + 1; j < mReadRectList.size(); j++) {
                                            mReadRectList.get(j).mIsSelect = false;
                                        }
                                    }
                                } else {
                                    mReadRectList.get(i).mIsSelect = false;
                                    musicDestroy();
                                }                                
                                handler.sendEmptyMessage(0);
                            }
                        }                                                
                        break;
                    case MotionEvent.ACTION_MOVE:
                        break;
                    case MotionEvent.ACTION_UP:
                        // The touch type and rectangle collected on ACTION_DOWN are handed over on
                        // release, then the rectangle is cleared before the redraw message.
                        checkTouchType(mTouchRectF);
                        mTouchRectF = null;                        
                        handler.sendEmptyMessage(0);
                        break;
                }
              return true;
            }
            
            
            /**
             * Marks the left side as changing selection and stops audio on both sides before any
             * new clip starts.
             */
            private void initData() {
                mChangeLeftViewSelcect = true;
                mChangeRightViewSelect = false;
                mSignOrContentSelect = true;
                MARGINLEFTView.mContent.musicDestroy();
                musicDestroy();
            }

        }

    }

    public void closeAllDialog(){
        if(mpView!=null){
            if(mpView.mNoteDialog!=null&&mpView.mNoteDialog.isShowing()){
                mpView.mNoteDialog.dismiss();
            }
        }

    }


    public void onPopupTranslateMenu(boolean bShow, MotionEvent event) {

    }

    public void hideMenu() {

    }

    private String getSelectedContent() {

        String selectedText = "";

        // The text is joined in selection order, with leading and trailing whitespace removed. An
        // empty selection gives "".
        for (int i = 0; i < mSelectedTextIdxList.size(); i++) {
            Integer[] text = mSelectedTextIdxList.get(i);
            selectedText += mAllLinesTextList.get(text[0]).get(text[1]);
        }

        return selectedText.trim();
    }

    private int getPopupTranslateMenuX() {

        int selectSize = mSelectedTextIdxList.size();
        if (null != mSelectedTextIdxList && selectSize > 0) {
            Integer[] firstText = mSelectedTextIdxList.get(0);
            Integer[] lastText = mSelectedTextIdxList.get(selectSize - 1);

            RectF begRectF = mAllLinesTextRectList.get(firstText[0]).get(firstText[1]);
            RectF endRectF = mAllLinesTextRectList.get(lastText[0]).get(lastText[1]);

            // This is the midpoint of the first and last glyphs' left edges. For example, lefts of
            // 100 and 300 give 200. An empty selection gives 0.
            return (int)(begRectF.left+(endRectF.left - begRectF.left) /2);

        }

        return 0;
    }

    private int getPopupTranslateMenuY() {

        int selectSize = mSelectedTextIdxList.size();
        if (null != mSelectedTextIdxList && selectSize > 0) {

            Integer[] lastText = mSelectedTextIdxList.get(selectSize - 1);
            RectF rectF = mAllLinesTextRectList.get(lastText[0]).get(lastText[1]);
            // The menu is placed at the bottom edge of the last selected glyph, or at 0 when
            // nothing is selected.
            return (int) rectF.bottom;

        }

        return 0;
    }

    // This selects the cell at (line, position). If the cell is a letter, it grows left and right
    // over neighboring letter cells that touch it. It stops at the first non-letter or gap, then
    // returns the joined text. Indices are kept in reading order in mSelectedTextIdxList.
    private String getSelectWord(int line, int position) {

        String word = "";
        ArrayList<String> rowStrings = mAllLinesTextList.get(line);
        ArrayList<RectF> rowRectFs = mAllLinesTextRectList.get(line);

        word = rowStrings.get(position);

        mSelectedTextIdxList.add(new Integer[]{line, position});

        RectF wordRectF = new RectF(rowRectFs.get(position));

        // 判断这个单词如果不是字母还是汉字的话，不用向左向右延展
        if (("A".compareTo(word) <= 0 && "Z".compareTo(word) >= 0) || ("a".compareTo(word) <= 0 && "z".compareTo(word) >= 0)) {

            // 向左延展
            if (position != 0) {
                for (int i = (position - 1); i >= 0; i--) {

                    String text = rowStrings.get(i);
                    RectF textRect = new RectF(rowRectFs.get(i));
                    // RectF.intersects needs real overlap, so glyphs that only share an edge would
                    // not match. Widening by 1 lets letters that just touch join the word.
                    textRect.right = textRect.right + 1;
                    if (("A".compareTo(text) <= 0 && "Z".compareTo(text) >= 0) || ("a".compareTo(text) <= 0 && "z".compareTo(text) >= 0)) {
                        if (RectF.intersects(wordRectF, textRect)) {
                            word = rowStrings.get(i) + word;
                            wordRectF.union(rowRectFs.get(i));
                            // Inserting at the front keeps the list in reading order. The first
                            // entry and the last entry are the ends used for the select bars and
                            // the menu position.
                            mSelectedTextIdxList.add(0, new Integer[]{line, i});
                        } else {
                            break;
                        }
                    } else {
                        break;
                    }
                }
            }

            // 向右延展
            if (position != (rowStrings.size() - 1)) {
                for (int i = (position + 1); i < rowStrings.size(); i++) {

                    String text = rowStrings.get(i);
                    RectF textRect = new RectF(rowRectFs.get(i));
                    textRect.left = textRect.left - 1;
                    if (("A".compareTo(text) <= 0 && "Z".compareTo(text) >= 0) || ("a".compareTo(text) <= 0 && "z".compareTo(text) >= 0)) {
                        if (RectF.intersects(wordRectF, textRect)) {
                            word += rowStrings.get(i);
                            wordRectF.union(rowRectFs.get(i));
                            mSelectedTextIdxList.add(new Integer[]{line, i});
                        } else {
                            break;
                        }

                    } else {
                        break;
                    }
                }
            }
        }

        return word;
    }

    // Left-hand scroll view; its inner view plays the sounds for words and sentences tapped on the
    // right.
    public class LeftScrollView extends ScrollView {

        private ArrayList<ArrayList<ContentRect>> mAllContentRectList;
        public LeftView mContent;
        private ArrayList<ContentRect> mContentRectList;

		/** 字体扩句标识图片 */
		private Bitmap mImageBitmap;
		private String mNextPre = null;
		private float mNextPreLength = 0.0F;
		private int mMaxYOverscrollDistance;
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

		public LeftScrollView(Context context) {
			this(context, null);
		}

		public LeftScrollView(Context context, AttributeSet attrs) {
			this(context, attrs, 0);
		}

		public LeftScrollView(Context context,
				AttributeSet attrs, int defStyle) {
			super(context, attrs, defStyle);
			init();
		}

		private void init() {
			// Limit is 200 dp converted to pixels. For example, density 2.0 gives 400 px.
			this.mMaxYOverscrollDistance = ((int) (200.0F * getContext()
					.getResources().getDisplayMetrics().density));
			this.mContent = new LeftView(getContext());
			FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
					FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
			addView(this.mContent, params);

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

			public LeftView(Context context) {
				this(context, null);
			}

			public LeftView(Context context,
					AttributeSet attrs) {
				this(context, attrs, 0);
			}

			public LeftView(Context context,
					AttributeSet attrs, int defStyle) {
				super(context, attrs, defStyle);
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
				this.mPaint.setTypeface(Util.getKaiTiTypeFace(getContext()));
				this.mReadRectList = new ArrayList<ImageRect>();
				this.mLinePaint = new Paint();
				this.mLinePaint.setStrokeWidth(2.0F);
				this.mLinePaint.setColor(Color.RED);
				// Index 0 is the normal read icon and index 1 is the pressed one. mSignListErgodic
				// picks between them by these indices.
				this.mReadBitmapList.add(BitmapFactory.decodeResource(
						getResources(), R.drawable.read_image_normal));
				this.mReadBitmapList.add(BitmapFactory.decodeResource(
						getResources(), R.drawable.read_image_pressed));
				this.mLeftBack = BitmapFactory.decodeResource(getResources(),
						R.drawable.left_background);
			}

			public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
				int parentHeight = View.MeasureSpec.getSize(heightMeasureSpec);
				// Runs a full drawing pass on a throwaway canvas only to find the content height.
				// On the first pass (mAddRect false) this pass also fills the section and
				// rectangle caches that later draws depend on.
				onDraw(new Canvas());
				int contentHeight = (int) this.mViewHeight;
				// Width is fixed at XMARGINLEFT (248). Height is the larger of the parent's size
				// and the drawn content height, plus viewExpand.
				setMeasuredDimension(XMARGINLEFT, Math.max(parentHeight, contentHeight)
						+ ContentView.this.viewExpand);
			}

			public void onDraw(Canvas canvas) {
				super.onDraw(canvas);
				this.mPaint.setColor(this.mLeftTextColor);
				// init enables fake bold. Each draw resets it, so text starts unbolded.
				this.mPaint.setFakeBoldText(false);
				// After the first pass, draw only the cached rectangles, unless content reading or
				// left-side sound playback needs the text recoloured. In that case fall through to
				// a full redraw.
				if ((mAddRect)&& !ContentView.this.mContentIsRead && !mLeftSoundIsPlaying) {// 重绘
					drawRectContent(canvas, yLeftScroll);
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
							mSignListErgodic(canvas, this.mItem, mAddRect,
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

			private void mSignListErgodic(Canvas canvas, DataItem dataItem,
					boolean addRect, boolean paramBoolean2, String qName) {
				// Only "text" and "sentence" items get a read icon, a sign and a hit rectangle.
				// Every item still has its children walked below.
				if (("text".equals(qName)) || ("sentence".equals(qName))) {
					mSoundSource = this.mItem.mSound;
					if (mSoundSource != null) {
						// Before rectangles exist, or during the first pass, the normal icon is
						// used, because mReadSelect cannot index mReadRectList yet.
						if ((this.mReadRectList.size() == 0) || (addRect == false)) {
							this.mReadBitmap = this.mReadBitmapList.get(0);
						} else if ((addRect) && (this.mReadRectList.get(this.mReadSelect).mIsSelect)) {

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
							this.mReadBitmap = this.mReadBitmapList.get(1);
						} else {
							this.mPaint.setColor(this.mLeftTextColor);
							this.mReadBitmap = this.mReadBitmapList.get(0);
						}
						if (!ContentView.this.mContentIsRead) {
							// The icon's top sits mTextSize + 3 (29) pixels above the text
							// baseline y. The hit rectangle is registered even when the icon is
							// not drawn.
							canvas.drawBitmap(this.mReadBitmap, MARGINLEFT, this.y - ContentView.this.mTextSize - 3.0F, this.mPaint);
						}
						float iconWidth = this.mReadBitmap.getWidth();
						float iconHeight = this.mReadBitmap.getHeight();
						addReadRect(MARGINLEFT, this.y - ContentView.this.mTextSize - 3.0F, iconWidth, iconHeight, addRect,
								this.mSoundSource, this.mReadBitmap);
						this.x = (MARGINLEFT + iconWidth);
						// One read slot per item that has a sound. This keeps mReadSelect aligned
						// with the order of mReadRectList.
						this.mReadSelect += 1;
					} else {
						this.x = MARGINLEFT;
					}
					this.mAdd = true;
					mNextPreLength = 0.0F;
					if (qName == "text") {
						this.x = drawSignBitmap(canvas, mImageBitmap, this.x, this.y, this.mWordNumber, qName, addRect, this.mSoundSource);
					} else if (qName == "sentence") {
						this.x = drawSignBitmap(canvas, mImageBitmap, this.x, this.y, this.mSentenceNumber, qName, addRect, this.mSoundSource);
					}

					mTextListErgodic(canvas, dataItem, addRect,
							paramBoolean2, qName);

					this.x = MARGINLEFT;

					if (!addRect) {
						mAllContentRectList.add(mContentRectList);
						mContentRectList = new ArrayList<ContentRect>();
					}

					// Each sign entry advances y by mTextHeight (45) and then by mTextSize (26),
					// 71 pixels in total. The rectangle is taken between these two steps.
					this.y += ContentView.this.mTextHeight;
					if (qName == "sentence" && mAdd) {
						mAdd = false;
						// The rectangle spans from the previous entry's end (yTop - MARGINTOP) to
						// the current y, 238 pixels wide (248 - 10).
						addSentenceRect(this.mSentenceNumber, this.x, yTop - MARGINTOP, XMARGINLEFT - MARGINLEFT, this.y, qName, addRect, mSoundSource);
						this.mSentenceNumber += 1;
						yTop = this.y;
					} else if (qName == "text" && mAdd) {
						mAdd = false;
						addWordRect(this.mWordNumber, this.x, yTop - MARGINTOP, XMARGINLEFT - MARGINLEFT, this.y, qName, addRect, mSoundSource);
						this.mWordNumber += 1;
						yTop = this.y;
					}
					this.y += ContentView.this.mTextSize;

					if (!addRect) {
						if (mContentRectList.size() != 0) {// 当前content大小==0不加（防止这样的数据）
							mAllContentRectList.add(mContentRectList);
							mContentRectList = new ArrayList<ContentRect>();// 到新content数据加入后清空
						}
					}
				}
				for (int i = 0; i < dataItem.mChildrem.size(); i++) {
					this.mItem = dataItem.mChildrem.get(i);
					String str = dataItem.mChildrem.get(i).mQName;
					mSignListErgodic(canvas, this.mItem, addRect,
							paramBoolean2, str);
				}
			}

			private void mTextListErgodic(Canvas canvas, DataItem dataItem,
					boolean addRect, boolean paramBoolean2, String qName) {
				for (int i = 0; i < dataItem.mChildrem.size(); i++) {
					this.mItem = dataItem.mChildrem.get(i);
					temp = dataItem.mChildrem.get(i).mValue;
					String str = dataItem.mChildrem.get(i).mQName;

					if (temp != null) {
						// Newlines are removed so the text is laid out only by the width check
						// above.
						temp = StringReplace(temp);
						temp = temp.replace("\n", "");
					}
					// Wraps to a new line once x passes 238 (248 - 10). During the first pass the
					// wrap also closes the current rectangle group.
					if (this.x > XMARGINLEFT - MARGINLEFT) {
						if (!addRect) {
							mAllContentRectList.add(mContentRectList);
							mContentRectList = new ArrayList<ContentRect>();// 到新content数据加入后清空
						}
						this.y += ContentView.this.mTextHeight;
						this.x = MARGINLEFT;
					}
					doDrawDescription(temp, canvas, this.mItem, str);
					// Depth-first recursion keeps the drawing order the same as the data order,
					// which the counters and caches depend on.
					mTextListErgodic(canvas, this.mItem, addRect,
							paramBoolean2, str);
				}
			}

			/**
			 * Redraws through the handler with message 0, the same message the timer thread sends.
			 */
			public void contentInvalidate() {
				handler.sendEmptyMessage(0);
			}

			/**
			 * 
			 * @Description:描画文字
			 * @param:描画文字
			 * @return: void
			 */
			private void doDrawDescription(String mDescription, Canvas canvas,
					DataItem dataItem, String qname) {
				// These scan fields belong to LeftScrollView and are shared across calls, so each
				// description starts from a clean state.
				mNext = null;
				mNextLength = 0;
				widths = null;
				count = 0;
				mNextPre = null;
				if ("bold".equals(dataItem.mParent.mType)) {// 判断课文是否需要加粗
					mPaint.setFakeBoldText(true);
				} else {
					mPaint.setFakeBoldText(false);
				}
				if (mDescription != null) {
					mDescription = StringReplace(mDescription);// 替换掉一些特殊字符串
					if (!"".equals(mDescription)) {// 判断此行是否为空行
						mNext = mDescription;
						// 判断此行是否存在字符串，存在继续循环处理
						while (mNext != null && !"".equals(mNext)) {
							mNextLength = mPaint.measureText(mNext);// 此时文字长度
							widths = new float[mNext.length()];
							count = mPaint.getTextWidths(mNext, 0, mNext.length(), widths);// 此时文字个数
							// A run fits only if its truncated width plus x stays below
							// XMARGINLEFT - MARGINLEFT (248 - 10 = 238). Otherwise it is split and
							// wrapped.
							if ((int) mNextLength + x < (XMARGINLEFT - MARGINLEFT)) {// 判断此行是否可以放完
							    if ("line".equals(qname)) {
	                                drawLine(canvas, mNext, x, y, qname);
	                            }
								// 一字一字的描画
								for (int i = 0; i < count; i++) {
									// 描画内容
								    if (mLeftTouchRectF != null) {
	                                    // Only the first character whose baseline origin lies
	                                    // inside the touched rect turns red. Clearing the rect
	                                    // stops any later match in this pass.
	                                    if (mLeftTouchRectF.contains(x, y)) {
	                                        mPaint.setColor(Color.RED);
	                                        mLeftTouchRectF = null;
	                                        canvas.drawText(String.valueOf(mNext.charAt(i)), x, y, mPaint);
	                                        mPaint.setColor(mLeftTextColor);
	                                    } else {
	                                        canvas.drawText(String.valueOf(mNext.charAt(i)), x, y, mPaint);
	                                    }
	                                }else {
	                                    canvas.drawText(String.valueOf(mNext.charAt(i)), x, y, mPaint);
	                                }
									addContentRect(String.valueOf(mNext.charAt(i)), x, y, mTextSize, mAddRect, qname);// 内容数据
									x += widths[i];// 设置下一个字的开始位置
								}
								mNext = null;
							} else {// 判断此处文字描画需要换行
								int indexVB = 0;// 此行可放下的字符个数
								// Adds character widths until the next one would cross 238. With x
								// = 10 and 26-px characters, nine are counted (sum 234) and the
								// prefix below keeps eight, ending at 218.
								for (; (int) mNextPreLength + x < (XMARGINLEFT - MARGINLEFT); indexVB++) {
									mNextPreLength += widths[indexVB];// 下一行中的字符串长度
								}
								// 避免越界
								if (indexVB >= 1) {
									mNextPre = mNext.substring(0, indexVB - 1);
								}

								// 判断是汉字换行主处理
								if (mNextPre != null && !"".equals(mNextPre)) {
									// The walk starts at the last character of mNextPre. Letters,
									// digits, pinyin and signPreEqual characters are stepped over
									// so that a word or number is not split across lines.
									char indexEN = '0';// mNextPre 中最后一个字符的前一个字符位置
									if (indexVB >= 1) {
										indexEN = mNext.charAt(indexVB - 2);
									}
									int a = indexVB - 1;
									// 判断最后一个字符是英文字母、数字、汉字拼音、特殊字符等；进而处理换行更为合理
									while ((indexEN >= 'a' && indexEN <= 'z')
											|| (indexEN >= 'A' && indexEN <= 'Z')
											|| ContentUtil.getInstance()
													.pinyinEqual(
															String.valueOf(indexEN))
											|| String
													.valueOf(indexEN)
													.matches(
															"^[-+]?(([0-9]+)([.]([0-9]+))?|([.]([0-9]+))?)$")
											|| ContentUtil.getInstance()
													.signPreEqual(
															String.valueOf(indexEN))) {
										a--;
										// The walk ends at -1 only when the whole prefix is word
										// characters. The a + 1 below then turns it into 0, so mNextPre
										// becomes empty and the whole run moves to the next line.
										if (a < 0) {
											a = -1;
											break;
										}
										indexEN = mNext.charAt(a);
									}

									// If the walk moved, the split goes just after the last
									// non-word character found. If it did not move, the split
									// stays at indexVB - 1.
									if (a != indexVB - 1) {
										a = a + 1;
									}
									// 进而处理换行更为合理后确定最后一个字符开始位置
									if (a >= 0) {
										mNextPre = mNext.substring(0, a);
									} else {
										mNextPre = null;
									}
									if (mNextPre != null) {
									    if ("line".equals(qname)) {
	                                        drawLine(canvas, mNextPre, x, y, qname);
	                                    }
										float[] wid = new float[mNextPre.length()];
										int coun = mPaint.getTextWidths(mNextPre, 0, mNextPre.length(), wid);// 此时文字个数
										//描画剩余汉字
										for (int k = 0; k < coun; k++) {
	                                        if (mLeftTouchRectF != null) {
	                                            if (mLeftTouchRectF.contains(x, y)) {
	                                                mPaint.setColor(Color.RED);
	                                                mLeftTouchRectF = null;
	                                                canvas.drawText(String.valueOf(mNextPre.charAt(k)), x, y, mPaint);
	                                                mPaint.setColor(mLeftTextColor);
	                                            } else {
	                                                canvas.drawText(String.valueOf(mNextPre.charAt(k)), x, y, mPaint);
	                                            }
	                                        }else {
	                                            canvas.drawText(String.valueOf(mNextPre.charAt(k)), x, y, mPaint);
	                                        }
	                                        // 内容数据
											addContentRect(String.valueOf(mNextPre.charAt(k)), x, y,
													mTextSize, mAddRect, qname);
											// Indexing widths, which was measured on mNext, is
											// valid because mNextPre is a prefix of mNext.
											x += widths[k];
										}
									}
									// 重新设置开始位置
									if (a >= 0 && a <= count) {
										// The rest of the text, from the split point on, is
										// handled by the next loop pass on a new line.
										mNext = mNext.substring(a, count);
									} else {
										mNext = null;
									}

								}

								// 描画标点符号等在此行；符号特殊处理，不能离开此行
								if (mNext != null) {
									String mMnext = null;
									if (mNext != null && !"".equals(mNext)) {
										mMnext = String.valueOf(mNext.charAt(0));// 取一个字符
									}
									// 特殊处理
									while (mMnext != null
											&& !"".equals(mNext)
											&& (ContentUtil.getInstance().signEqual(mMnext))
											&& !ContentUtil.getInstance().signPreEqual(mMnext)) {
										if (x + mPaint.measureText(mMnext) < XMARGINLEFT) {
	                                        if (mLeftTouchRectF != null) {
	                                            if (mLeftTouchRectF.contains(x, y)) {
	                                                mPaint.setColor(Color.RED);
	                                                mLeftTouchRectF = null;
	                                                canvas.drawText(mMnext, x, y, mPaint);
	                                                mPaint.setColor(mLeftTextColor);
	                                            } else {
	                                                canvas.drawText(mMnext, x, y, mPaint);
	                                            }
	                                        }else {
	                                            canvas.drawText(mMnext, x, y, mPaint);
	                                        }
	                                        if ("line".equals(qname)) {
                                                drawLine(canvas, mNext, x, y, qname);
                                            }
											// 内容数据
											addContentRect(mMnext, x, y, mTextSize, mAddRect, qname);
											x += mPaint.measureText(mMnext);
											// 重新准备数据
											int y = mNext.length();
											if (y >= 1) {
												mNext = mNext.substring(1, y);
												if (mNext != null && !"".equals(mNext)) {
													mMnext = String.valueOf(mNext.charAt(0));
												}
											}
										} else {
											break;
										}
									}
								}
								// Resets the accumulated width so the next wrap measures from
								// zero.
								mNextPreLength = 0;
								// 文字到较后时转行
								if (mNext != null && !"".equals(mNext)) {
									// When mAddRect is set, no rects were recorded, so no line
									// list is saved.
									if (!mAddRect) {
										// 保存此行的数据
										mAllContentRectList.add(mContentRectList);
										mContentRectList = new ArrayList<ContentRect>();
									}
									y += mTextHeight;
									x = MARGINLEFT;// 新的开始位置
								}
							}
						}
					}
				}
			}

			/**
			 * 描画每一行
			 */
			private void drawRectContent(Canvas canvas, float scrollY) {
				int size;
				for (int i = 0; i < mAllContentRectList.size(); i++) {
					mDrawContentRectList = mAllContentRectList.get(i);
					size = mDrawContentRectList.size();
					for (int j = 0; j < size; j++) {
						mDrawContentRect = mDrawContentRectList.get(j);
						// Only items whose top lies strictly between scrollY and scrollY + VIEWHEIGHT (900)
						// are drawn.
						if (mDrawContentRect.mMarginTop < VIEWHEIGHT + scrollY && mDrawContentRect.mMarginTop > scrollY) {
						    // 描画选中内容
	                        if (mLeftTouchRectF != null) {
	                        	// The whole touched group turns red, because the group rect must
	                        	// contain each character's bounds.
	                        	if (mLeftTouchRectF.contains(mDrawContentRect.bounds)) {
	                        		mPaint.setColor(Color.RED);
	                        	}else {
	                        		mPaint.setColor(mTextColor);
	                        	}
	                        }else {
	                        	mPaint.setColor(mTextColor);
	                        }
							canvas.drawText(mDrawContentRect.mTemp,
									mDrawContentRect.xCoordinate,
									mDrawContentRect.yCoordinate, mPaint);
						}
					}
				}

				ImageRect rect = new ImageRect();
				// 描画选中朗读位置图标
				for (int i = 0; i < mReadRectList.size(); i++) {
					rect = mReadRectList.get(i);
					if (rect.mMaginTop < VIEWHEIGHT + scrollY
							&& rect.mMaginTop > scrollY) {
						canvas.drawBitmap(rect.mBitmap, rect.xCoordinate,
								rect.yCoordinate, mPaint);
					}
				}
				// 描画小朗读图标
				for (int i = 0; i < mWordBitmapRectList.size(); i++) {
					rect = mWordBitmapRectList.get(i);
					if (rect.mMaginTop < VIEWHEIGHT + scrollY
							&& rect.mMaginTop > scrollY) {
						canvas.drawBitmap(rect.mBitmap, rect.xCoordinate,
								rect.yCoordinate, mPaint);
					}
				}
				// 描画大朗读图标
				for (int i = 0; i < mSentenceBitmapRectList.size(); i++) {
					rect = mSentenceBitmapRectList.get(i);
					if (rect.mMaginTop < VIEWHEIGHT + scrollY
							&& rect.mMaginTop > scrollY) {
						canvas.drawBitmap(rect.mBitmap, rect.xCoordinate,
								rect.yCoordinate, mPaint);
					}
				}
			}

			private void addContentRect(String mTemp, float xLeft,
					float yCoordinate, int mTextSize, boolean add, String qname) {
				// Empty and single-space characters get no rect, so they can never be hit by a
				// touch.
				if (add || "".equals(mTemp) || " ".equals(mTemp)) {
					return;
				} else {
					ContentRect rect = new ContentRect();
					float mSplitTempLength = mPaint.measureText(mTemp);
					// The box spans baseline - size + 3 to baseline + 3. For example, baseline 100
					// and size 26 give 77 to 103.
					rect.bounds = new RectF(xLeft, yCoordinate - mTextSize + 3,
								xLeft + mSplitTempLength, yCoordinate + 3);
					rect.mTextSize = mTextSize;
					rect.mTemp = mTemp;
					rect.xLeft = xLeft;
					rect.xCoordinate = xLeft;
					rect.yCoordinate = yCoordinate;
					rect.mMarginTop = yCoordinate;
					rect.mQname = qname;
					mContentRectList.add(rect);
				}

			}

			/**
			 * 播放课文音频
			 */
			private void playing() {
				// Returns early while audio is already playing, so start is not repeated and a
				// second completion listener or timer is not added.
				if (mMediaPlayer != null && mMediaPlayer.isPlaying()) {
					return;
				}
				try {
					mMediaPlayer.start();
					mSoundIsPlaying = true;
					mLeftSoundIsPlaying = true;
					if (mpView != null) {
						mpView.disableButton();
					}
					if (mContentReadCallback != null) {
						mContentReadCallback.mContentIsReading(true);
					}
					mMediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
						@Override
						public void onCompletion(MediaPlayer player) {
							handler.sendEmptyMessage(1);
							mSoundIsPlaying = false;
							mLeftSoundIsPlaying = false;
							if (mContentReadCallback != null) {
								mContentReadCallback.mContentIsReading(false);
							}
							// Buttons come back only when mComplex is false. In complex mode they
							// stay disabled.
							if (mpView != null && !mComplex) {
								mpView.enableButton();
							}
						}
					});
					mTimerControl();
				} catch (Exception e) {
					e.printStackTrace();
				}
			}

			/**
			 * 定时记录音频播放位置并刷新
			 */
			public void mTimerControl() {
				// Each call makes a new timer that polls every 500 ms. If the position is already
				// at or past the duration, the timer is cancelled without being scheduled.
				timer = new Timer();
				TimerTask task = new TimerTask() {
					@Override
					public void run() {
						if (mMediaPlayer != null) {
							try {
								if (mMediaPlayer.isPlaying()) {
									mCurrentTime = mMediaPlayer.getCurrentPosition();
									handler.sendEmptyMessage(0);
								}
							} catch (Exception e) {
								// If the player fails during polling, the polling stops and the
								// player is released. This keeps the next tick from touching a
								// broken player.
								if (timer != null) {
									timer.cancel();
									timer = null;
								}
								handler.sendEmptyMessage(1);
								e.printStackTrace();
							}
						}
					}
				};
				if (mCurrentTime < mMediaPlayer.getDuration()) {
					timer.schedule(task, 0L, 500L);
				} else {
					Logger.v("\u6700\u540e\u97f3\u9891\u64ad\u653e\u65f6\u95f4", "" + mCurrentTime);
					timer.cancel();
				}
			}

			/**
			 * 停止并释放课文音频
			 */
			public void musicDestroy() {
				// Clears the playing flags, every read-icon selection and the reading callback,
				// then asks for a redraw with message 0.
				mSoundIsPlaying = false;
				mLeftSoundIsPlaying = false;
				if (timer != null) {
					timer.cancel();
				}
				if (mMediaPlayer != null) {
					mMediaPlayer.release();
					mMediaPlayer = null;
				}
				if (mpView != null && !mComplex) {
					mpView.enableButton();
				}
				if (mReadRectList != null) {
					for (int i = 0; i < mReadRectList.size(); i++) {
						mReadRectList.get(i).mIsSelect = false;
					}
				}
				if (mContentReadCallback != null) {
					mContentReadCallback.mContentIsReading(false);
				}
				handler.sendEmptyMessage(0);
			}

			@Override
			public boolean onTouchEvent(MotionEvent event) {
				switch (event.getAction()) {
				case MotionEvent.ACTION_DOWN:
					float eventX = event.getX();
					float eventY = event.getY();
					// While the catalog is open, the first tap only closes it and is consumed.
					if (mpView != null && mpView instanceof PrimarySchoolContentView
							&& mpView.mCatalog.getVisibility() == View.VISIBLE) {
						mpView.initCatalogButton();
						mpView.hideCatalogList();
						mTouchString = null;
						return true;
					}
					mTouchString = null;
					// Touches are swallowed while mContentIsRead is set.
					if (mContentIsRead) {
						return true;
					}

					// Text hit testing is skipped while lesson audio plays.
					if (!mSoundIsPlaying && mTouchStringListener != null) {
						for (int i = 0; i < mAllContentRectList.size(); i++) {
							for (int j = 0; j < mAllContentRectList.get(i)
									.size(); j++) {
								if (mAllContentRectList.get(i).get(j).bounds
										.contains((int) eventX, (int) eventY)) {
									mTouchString = mAllContentRectList.get(i).get(j).mTemp;
									mLeftTouchRectF = mAllContentRectList.get(i).get(j).bounds;
									mTouchType = 0;
									if (mTouchString != null) {
										// Type 4 is a digit group and type 2 an English group; any
										// other character keeps type 0. For groups, the rect from
										// checkTouchString replaces the single character's bounds.
										if (ContentUtil.getInstance()
												.shuziEqual(
														mTouchString)) {// 判断是否是数字，连续数字作为一组
											mTouchType = 4;
											mLeftTouchRectF = checkTouchString(
													i,
													j,
													mAllContentRectList,
													new ContentUtil.IContentXXXXCheckListener() {
														@Override
														public boolean xxxxCheck(
																String mCheckString) {
															if (ContentUtil
																	.getInstance()
																	.shuziEqual(
																			mCheckString)) {
																return true;
															}
															return false;
														}
													});
										} else if (ContentUtil
												.getInstance()
												.englishCheck(mTouchString)) { // 判断是否是英文，连续英文作为一组
											mTouchType = 2;
											mLeftTouchRectF = checkTouchString(
													i,
													j,
													mAllContentRectList,
													new ContentUtil.IContentXXXXCheckListener() {

														@Override
														public boolean xxxxCheck(
																String mCheckString) {
															if (ContentUtil
																	.getInstance()
																	.englishCheck(
																			mCheckString)) {
																return true;
															}
															return false;
														}
													});
										}
									}
									handler.sendEmptyMessage(0);
									// This break leaves only the inner loop; the remaining lines
									// are still scanned.
									break;
								}
							}
						}
					}

					for (int i = 0; i < mReadRectList.size(); i++) {// 触发朗读
						if (mReadRectList.get(i).bounds.contains((int) eventX,
								(int) eventY)) {
							if (!mReadRectList.get(i).mIsSelect) {// 判断 i 处朗读是否被选中
								// Both views' audio is stopped before the new source loads.
								// musicDestroy clears every selection, so this icon is marked
								// selected after it.
								if (timer != null) {
									timer.cancel();
								}
								mChangeLeftViewSelcect = false;
								mChangeRightViewSelect = true;
								mRightView.mContent.musicDestroy();
								musicDestroy();
								mReadRectList.get(i).mIsSelect = true;// 选中
								String mSource = mReadRectList.get(i).mSource;// 触发 Imagerect 中朗读的路径放在 String
								// Setting -1 makes the check against the duration pass when
								// mTimerControl runs from playing.
								mCurrentTime = -1;
								mSignOrContentSelect = false;
								loadSound(mSource);// 加载路径
								playing();// 播放音频
								if (i > 0) {
									for (int j = 0; j < i; j++) {
										mReadRectList.get(j).mIsSelect = false;// 未点击朗读强制处理成未选中
									}

								}
								if (i < mReadRectList.size() - 1) {
									for (int j = i + 1; j < mReadRectList.size(); j++) {
										mReadRectList.get(j).mIsSelect = false;// 未点击朗读强制处理成未选中
									}

								}
							} else {// 再次点击取消朗读
								// Tapping a selected icon again stops the audio.
								mReadRectList.get(i).mIsSelect = false;
								musicDestroy();
							}
							handler.sendEmptyMessage(0);
						}
					}

					break;
				case MotionEvent.ACTION_MOVE:
					break;
				case MotionEvent.ACTION_UP:
					if (mContentIsRead) {
						return true;
					}
					// On release the touched group is handed to checkTouchType, then the highlight
					// is dropped.
					checkTouchType(mLeftTouchRectF);
					mLeftTouchRectF = null;
					handler.sendEmptyMessage(0);
					break;
				default:
					break;
				}
				// Always returning true keeps the move and up events coming to this view.
				return true;
			}

            /**
             * 点击左面阅读框中图片时进行查找播放
             * 
             * @param source
             */
            public void touchPlaySound(String source)
            {
                // A null source does nothing. If several rects share the source, each match
                // restarts playback, and the last match ends up as the only selected one.
                if (source == null) return;

                for (int i = 0; i < mReadRectList.size(); i++)
                {
                    if (source.equals(mReadRectList.get(i).mSource))
                    {
                        if (timer != null)
                        {
                            // A cancelled java.util.Timer accepts no further tasks, and the field
                            // still refers to it afterwards.
                            timer.cancel();
                        }
                        mChangeRightViewSelect = true;
                        mChangeLeftViewSelcect = false;
                        // The right view's player and this one are both stopped before the new
                        // source is loaded and played.
                        mRightView.mContent.musicDestroy();
                        musicDestroy();
                        mReadRectList.get(i).mIsSelect = true;
                        mCurrentTime = -1;
                        mSignOrContentSelect = false;
                        loadSound(source);
                        playing();
                        // Every other entry is deselected, leaving exactly one selected rect.
                        if (i > 0)
                        {
                            for (int j = 0; j < i; j++)
                            {
                                mReadRectList.get(j).mIsSelect = false;
                            }
                        }
                        if (i < mReadRectList.size() - 1)
                        {
                            for (int j = i + 1; j < mReadRectList.size(); j++)
                            {
                                mReadRectList.get(j).mIsSelect = false;
                            }
                        }
                    }
                }
            }

            /**
             * 画签的bitmap 一定要先画，不然会把选择的阅读框覆盖掉。。。。
             * 
             * @param canvas
             * @param bitmap
             * @param xCoordinate
             * @param yCoordinate
             * @param num
             * @param qname
             */
            private float drawSignBitmap(Canvas canvas, Bitmap bitmap, float xCoordinate, float yCoordinate, int num,
                                         String qname, boolean mAdd, String source)
            {

                // "text" uses list entry 0 and "sentence" uses entry 1, so mImageBitmapList needs
                // at least two bitmaps; any other qname keeps the bitmap passed in.
                if ("text".equals(qname))
                {
                    bitmap = mImageBitmapList.get(0);
                }
                else if ("sentence".equals(qname))
                {
                    bitmap = mImageBitmapList.get(1);
                }

                // The sign is square, with a side equal to the source width, so a 40x50 bitmap is
                // scaled into 40x40.
                float maxSize = bitmap.getWidth();
                Bitmap bitmapSign = Bitmap.createBitmap((int) maxSize, (int) maxSize, Bitmap.Config.ARGB_8888);
                Canvas canvas2 = new Canvas(bitmapSign);
                Paint paint = new Paint();
                paint.setDither(true);
                paint.setFilterBitmap(true);
                canvas2.drawBitmap(bitmap, new Rect(0, 0, bitmap.getWidth(), bitmap.getHeight()), new Rect(0, 0,
                                          (int) maxSize, (int) maxSize), paint);

                Paint mpPaint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.DEV_KERN_TEXT_FLAG);
                mpPaint.setColor(Color.RED);
                // 字体大小
                mpPaint.setTextSize(ContentView.this.getContext().getResources().getDimension(R.dimen.text_size_hd18));
                String waterMaskTime = String.valueOf(num);
                float width = 0;
                float widths[] = new float[waterMaskTime.length()];
                // 获取bount中每个字的数据，并返回获取的个数
                int widthCount = mpPaint.getTextWidths(waterMaskTime, 0, waterMaskTime.length(), widths);
                // The summed glyph widths center the number: "12" at 10 px per digit is 20 wide,
                // so in a 40 px square it starts at x = 10. The baseline is (side + 0.8 * text
                // size) / 2; side 40 and size 20 give 28, which roughly centers the digits
                // vertically.
                for (int i = 0; i < widthCount; i++)
                {
                    width += widths[i];
                }

                // 你要添加的文字内容(num) , 文字x坐标, 文字y坐标,画笔
                canvas2.drawText(waterMaskTime, (maxSize - width) / 2,
                                 (maxSize + (mpPaint.getTextSize() * 4 / 5)) / 2,
                                 mpPaint);

                // The same offsets (+5 in x, -(LeftPicMargin + 3) in y) are passed to the add
                // calls below, so the touch rects match the drawn image; with y = 100 the top is
                // at 79.
                canvas.drawBitmap(bitmapSign, xCoordinate + 5, yCoordinate - LeftPicMargin - 3, paint);
                if ("text".equals(qname))
                {
                    addWordBitmapRect(bitmapSign, xCoordinate + 5, yCoordinate - LeftPicMargin - 3, mAdd, source);
                }
                else if ("sentence".equals(qname))
                {
                    addSentenceBitmapRect(bitmapSign, xCoordinate + 5, yCoordinate - LeftPicMargin - 3, mAdd, source);
                }
                // Returns the next x: a 40 px sign at x = 0 spans 5 to 45, and the next one starts
                // at 50.
                return xCoordinate + maxSize + 10;
            }

            /**
             * 画线
             * 
             * @param canvas
             */
            private void drawLine(Canvas canvas, String temp, float xCoordinate, float yCoordinate, String quname)
            {
                if (temp == null) return;
                if ("line".equals(quname))
                {
                    // mPaint here is LeftView's own field, which shadows ContentView.mPaint, so
                    // the underline width follows that paint's text size.
                    float textWidth = mPaint.measureText(temp);
                    // mTextSize is an int, so 26 / 2 gives 13, and the underline sits 13 - 5 = 8
                    // px below the baseline.
                    canvas.drawLine(xCoordinate, yCoordinate + mTextSize / 2 - imageMarginTop, xCoordinate + textWidth, yCoordinate
                        + mTextSize / 2 - imageMarginTop, mLinePaint);
                    return;
                }
            }

            /**
             * 添加签在图片中的坐标
             * 
             * @param num
             * @param mLeft
             * @param mTop
             * @param mRight
             * @param mBottom
             * @param quname
             * @param mAdd
             */
            private void addWordRect(int num, float mLeft, float mTop, float mRight, float mBottom, String quname,
                                     boolean mAdd, String source)
            {
                // Nothing is recorded when mAdd is true.
                if (mAdd) return;
                ImageRect imageRect = new ImageRect();
                imageRect.bounds = new Rect((int) mLeft, (int) mTop, (int) mRight, (int) mBottom);
                imageRect.mImageNum = num;
                imageRect.mQname = quname;
                imageRect.xCoordinate = mLeft;
                imageRect.mSource = source;
                imageRect.yCoordinate = mTop;
                // Word and sentence rects store their top edge in mMaginTop, while the bitmap
                // rects and read rects store the bottom edge.
                imageRect.mMaginTop = mTop;
                // The rect goes into ContentView's shared mWordList, not into a list owned by
                // LeftView.
                mWordList.add(imageRect);
            }

            /**
             * 添加签的图片到list中，用于触摸
             * 
             * @param bitmap
             */
            private void addWordBitmapRect(Bitmap bitmap, float mLeft, float mTop, boolean mAdd, String source)
            {
                if (mAdd) return;
                ImageRect imageRect = new ImageRect();
                imageRect.xCoordinate = mLeft;
                imageRect.yCoordinate = mTop;
                imageRect.mBitmap = bitmap;
                imageRect.mSource = source;
                // Here mMaginTop is the bottom edge of the sign bitmap.
                imageRect.mMaginTop = mTop + bitmap.getHeight();
                mWordBitmapRectList.add(imageRect);
            }

            /**
             * 加入句话的图片
             * 
             * @param bitmap
             * @param mLeft
             * @param mTop
             */
            private void addSentenceBitmapRect(Bitmap bitmap, float mLeft, float mTop, boolean mAdd, String source)
            {
                if (mAdd) return;
                ImageRect imageRect = new ImageRect();
                imageRect.xCoordinate = mLeft;
                imageRect.yCoordinate = mTop;
                imageRect.mMaginTop = mTop + bitmap.getHeight();
                imageRect.mBitmap = bitmap;
                imageRect.mSource = source;
                mSentenceBitmapRectList.add(imageRect);
            }

            /**
             * 添加阅读框
             */
            private void addReadRect(float xCoordinate, float yCoordinate, float mWidth, float mHeight, boolean mAdd,
                                     String source, Bitmap bitmap)
            {
                if (mAdd) return;
                ImageRect rect = new ImageRect();
                rect.bounds = new Rect((int) xCoordinate, (int) yCoordinate, (int) (mWidth + xCoordinate),
                        (int) (mHeight + yCoordinate));
                rect.mSource = source;
                rect.mBitmap = bitmap;
                rect.xCoordinate = xCoordinate;
                rect.yCoordinate = yCoordinate;
                rect.mMaginTop = yCoordinate + bitmap.getHeight();
                mReadRectList.add(rect);
            }

            /**
             * 添加句的框大小
             * 
             * @param num
             * @param mLeft
             * @param mTop
             * @param mRight
             * @param mBottom
             * @param quname
             * @param mAdd
             */
            private void addSentenceRect(int num, float mLeft, float mTop, float mRight, float mBottom,
                    String quname, boolean mAdd, String source)
            {
                if (mAdd) return;
                ImageRect imageRect = new ImageRect();
                imageRect.bounds = new Rect((int) mLeft, (int) mTop, (int) mRight, (int) mBottom);
                imageRect.mImageNum = num;
                imageRect.mQname = quname;
                imageRect.xCoordinate = mLeft;
                imageRect.yCoordinate = mTop;
                imageRect.mSource = source;
                imageRect.mMaginTop = mTop;
                mSentenceList.add(imageRect);
            }
		}
    }

    public class TextContentView extends View
    {

        private LruCache<String, Bitmap> mBitmapCache;

        private final static int THUMBNAIL_CACHE_CAPACITY = 20; // LRU capacity

        /** 起始x **/
        private float x = MARGINLEFT;

        /** 起始y **/
        private float y = MARGINTOP;

        private float mNextPreLength = 0;// 测量宽度

        private String mNext = null;

        private float mNextLength = 0;// 下一页测量字距

        /** 下一页文本框 **/
        private String temp = null;

        private String pTemp = null;

        private String nTemp = null;

        private List<ContentRect> pinyinList = new ArrayList<ContentRect>();

        private Paint mLinePaint;

        private Paint mPointPaint;

        private Paint mPinyinPaint;// 拼音画笔

        private int mPinyinMargin = 10;// 拼音与文字距离

        private float xRect = 0;// 阅读框位置

        private float yRect = 0;

        private ContentRect mDrawContentRect;

        private ArrayList<ContentRect> mDrawContentRectList;

        private ImageRect mContentImage;

        private List<DataItem> mList = new ArrayList<DataItem>();

        private boolean isEstart = false;// 是否为下一个p段落开始

        private boolean mIsDrawDB = true;// 是否绘制恢复原内容

        private boolean mIsDispatchDraw = true;// 是否已经开始绘制onDispatch

        private Bitmap mReadBitmap;

        private ArrayList<Lines> bList = new ArrayList<Lines>();

        private boolean mAddRect = false;

        private List<ImageRect> mReadRectList;

        private float mViewHeight = 0;

        /** 页面内容高度 **/
        private ArrayList<Float> mDrawContentHenghtList = new ArrayList<Float>();

        /** 页面内容的宽度 **/
        private ArrayList<Float> mDrawContentWidthList = new ArrayList<Float>();

        /** 签页子view内容高度 **/
        private ArrayList<Float> mDrawChiledContentHenghtList = new ArrayList<Float>();

        /** 签页子view内容宽度 **/
        private ArrayList<Float> mDrawChiledContentWidthList = new ArrayList<Float>();

        /** 签页子view内容bitmap margin设置 **/
        private ArrayList<Integer> mDrawChiledBitmapMarginList = new ArrayList<Integer>();

        private float[] widths = null;

        private int count = 0;

        /** 签页的顺序 */
        private int mNum = 0;

        private float mImageWidth = 0;

        /** 图片中心高度 */
        private float mImageCenterHeight = 0;

        /** 两张读签图片间的距离 */
        private float mNextImageHeight = 0;

        /** 读签时图片的margin */
        private float mImageMargin = 0;

        /** 判断右面view图片高度 */
        private float mRightImageHeight = 0;

        /** 所播放的音频文件( mp3 ) */
        private String mSoundSource = null;

        /** 判断选择图片 */
        private int mReadSelect = 0;

        private List<Bitmap> mReadBitmapList = new ArrayList<Bitmap>();

        /** 总的歌词时间轴轴 **/
        private int mLrcTimeCount = 0;

        /** 前一个时间轴 **/
        private int mLrcTimePre = 0;

        /** 下一个时间轴 **/
        private int mLrcTimeNext = 0;

        /** 下一个翻页tempk **/
        private String mLrcTimeNextTemp = null;

        /** 当前翻页tempk **/
        private String mLrcTimePreTemp = null;

        /** 所有段落的时间轴 ，大list是段落，小list是段落的时间轴 **/
        private List<List<Long>> mAllTimeList = new ArrayList<List<Long>>();

        /** 段落的时间轴 **/
        private List<Long> mTimeList = new ArrayList<Long>();

        /** 段落选中 **/
        private int mSelectSection = -1;

        /** true为选中语句 **/
        private boolean mSentenceRead = false;

        /** true为选中段落 **/
        private boolean mSectionRead = false;

        private DataItem mItem = null;

        /** 当前句子播放时间 **/
        private long currentSentenceTime;

        /** 当前横向点击时的坐标 */
        private int horTouch = 0;

        /** 当前竖向点击时的坐标 */
        private int verTouch = 0;

        /** 只要是特殊框中的内容都会加到改多维数组中 */
        private ArrayList<ImageRect> mContentImageList = new ArrayList<ImageRect>();

        private String mCharText = null;

        private ArrayList<String> mTextList = null;

        private ArrayList<RectF> mTextRectList = null;

        private String mPaintColor = null;

        private boolean mPaintBold = false;

        private ContentRect mContentRect = null;

        /** 0：刷新内容；1：停止播放并刷新内容 **/
        private Handler handler = new Handler()
        {
            @Override
            public void handleMessage(Message msg)
            {
                super.handleMessage(msg);
                // Message 0 only schedules a redraw; message 1 stops playback first and then
                // schedules one.
                switch (msg.what)
                {
                    case 0:
                        ContentView.this.mContent.postInvalidate();
                        break;
                    case 1:
                        TextContentView.this.musicDestroy();
                        ContentView.this.mContent.postInvalidate();
                        break;
                    default:
                        break;
                }
            }
        };

        public TextContentView(Context context, AttributeSet attrs)
        {
            super(context, attrs);
            init();
        }

        public TextContentView(Context context)
        {
            this(context, null);
        }

        private void init()
        {

            mPinyinMargin = getDimen(R.dimen.ldy10);
            // sizeOf is not overridden, so the cache counts entries and holds at most 20 bitmaps
            // whatever their byte size.
            mBitmapCache = new LruCache<String, Bitmap>(THUMBNAIL_CACHE_CAPACITY);
            mReadRectList = new ArrayList<ImageRect>();
            // Index 0 is the normal image and index 1 the pressed one; any lookup by index relies
            // on this order.
            mReadBitmapList.add(BitmapFactory.decodeResource(getResources(), R.drawable.read_image_normal));
            mReadBitmapList.add(BitmapFactory.decodeResource(getResources(), R.drawable.read_image_pressed));
            mAddRect = false;
            yTextScroll = 0;
            // These fields belong to the enclosing ContentView, so building a TextContentView
            // empties the outer line lists as well as its own state.
            mLinesTextList = new ArrayList<ArrayList<ContentRect>>();
            mLineTextList = new ArrayList<ContentRect>();
            mAllLinesTextList = new ArrayList<ArrayList<String>>();
            mAllLinesTextRectList = new ArrayList<ArrayList<RectF>>();

            mDrawContentHenghtList = new ArrayList<Float>();
            mDrawContentWidthList = new ArrayList<Float>();
            mDrawChiledContentHenghtList = new ArrayList<Float>();
            mDrawChiledContentWidthList = new ArrayList<Float>();
            mDrawChiledBitmapMarginList = new ArrayList<Integer>();

            bList = new ArrayList<Lines>();
            pinyinList = new ArrayList<ContentRect>();
            mPaint = new Paint();
            mPaint.setAntiAlias(true);
            mPaint.setStrokeCap(Paint.Cap.ROUND);
            // The color is copied into the paint at this point; drawRectContent reads mTextColor
            // again for each item, but mPinyinPaint keeps the value copied here.
            mPaint.setColor(mTextColor);
            mPaint.setTextSize(mTextSize);
            mPaint.setTypeface(Util.getWQYZhengHeiTypeFace(getContext()));
            mTextSelectBarBegin = BitmapFactory.decodeResource(getResources(), R.drawable.mul_select_bar);
            // This is a static field, so every init overwrites the value for all instances; e.g. a
            // 90 px wide bar gives 30.
            mSelectBegBarWidth = mTextSelectBarBegin.getWidth() / 3;
            // The same resource is decoded a second time, giving a separate Bitmap object for the
            // end bar.
            mTextSelectBarEnd = BitmapFactory.decodeResource(getResources(), R.drawable.mul_select_bar);
            // 初始化
            mPointPaint = new Paint();
            mPointPaint.setColor(Color.RED);
            mPointPaint.setStrokeWidth(2);
            mPointPaint.setStrokeCap(Paint.Cap.ROUND);
            mLinePaint = new Paint();
            mLinePaint.setStrokeWidth(2);
            mLinePaint.setColor(Color.RED);

            mPinyinPaint = new Paint();
            mPinyinPaint.setColor(mTextColor);
            mPinyinPaint.setAntiAlias(true);
            mPinyinPaint.setSubpixelText(true);
            mPinyinPaint.setDither(true);
            mPinyinPaint.setStrokeCap(Paint.Cap.ROUND);
            mPinyinPaint.setTextSize(mTextSize);
            mPinyinPaint.setTypeface(Util.getWQYZhengHeiTypeFace(getContext()));
            mBitmap = null;
            mCanvas = null;

            mIsDrawDB = true;
            // 初始化画笔
            mPaintBean = new PaintBean();
            mPaintBean.setPaintColor(Color.RED);
            mPaintBean.setPaintType(1);
            PaintUtil.getInstance().init();
            needDrawPaint = true;
            mLPaint.setAntiAlias(true);
            mLPaint.setAlpha(127);
            mLPaint.setStyle(Paint.Style.STROKE);
            mLPaint.setStrokeJoin(Paint.Join.ROUND);
            mLPaint.setStrokeCap(Paint.Cap.ROUND);
            mLPaint.setStrokeWidth(mPaintSize);
            // Paint.setColor takes a full ARGB int, so this value also sets the stroke's alpha,
            // and it is applied after the setAlpha call above.
            mLPaint.setColor(2006529023);
            PaintUtil.getInstance().recycleBitmap();
            // Field initializers run before init(), so handler already exists here. The
            // no-argument Handler is bound to the looper of the thread that builds this view, and
            // the redraw happens later on that looper, not during construction.
            handler.sendEmptyMessage(0);

        }

        @Override
        protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec)
        {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
            int width = MeasureSpec.getSize(widthMeasureSpec);
            int height = MeasureSpec.getSize(heightMeasureSpec);

            // The usable text width leaves out the padding and one text size; e.g. 720 px with no
            // padding and size 26 gives 694.
            mWidth = width - this.getPaddingLeft() - this.getPaddingRight() - mTextSize;

            // drawContent runs against a Canvas with no backing bitmap, and it runs before
            // this.mViewHeight is read on the next line.
            Canvas c1 = new Canvas();
            drawContent(c1);
            /* 获得view的实际高度 */
            int mViewHeight = Math.max(height, (int) this.mViewHeight);
            mViewHeight = Math.max(mViewHeight, mPaintViewHeight);
            ContentView.this.mCanvasWidth = width;
            ContentView.this.mCanvasHeight = mViewHeight;
            // A target of 0 is skipped, so this step never scrolls back to the top; a nonzero
            // target is reapplied on every measure pass.
            if(mTextScrollTo != 0 ){
                mContentView.scrollTo(0, mTextScrollTo);
            }
            // viewExpand is added only to the measured size, so the mCanvasHeight stored above
            // excludes it.
            setMeasuredDimension(width, mViewHeight + viewExpand);
            // Called with false and null on every measure pass.
            onPopupTranslateMenu(false, null);

        }

        /**
         * 画内容
         * 
         * @param canvas
         * @param scrollY 可见范围的起始高度
         */
        private void drawRectContent(Canvas canvas, float scrollY)
        {

            for (int j = 0; j < mLinesTextList.size(); j++)
            {
                mDrawContentRectList = mLinesTextList.get(j);
                for (int i = 0; i < mDrawContentRectList.size(); i++)
                {
                    // The visibility test below is strict: with scrollY = 300 an item is drawn only when
                    // 300 < mMarginTop < 1200, and items exactly on either edge are skipped.
                    mDrawContentRect = mDrawContentRectList.get(i);
                    // 只绘制可见范围内的内容
                    if (!(mDrawContentRect.mMarginTop < VIEWHEIGHT + scrollY && mDrawContentRect.mMarginTop > scrollY))
                        continue;

                    // Only items whose bounds lie wholly inside the touch rectangle turn red.
                    if (mTouchRectF != null && mTouchRectF.contains(mDrawContentRect.bounds))
                    {
                        mPaint.setColor(Color.RED);
                    }
                    else
                    {
                        mPaint.setColor(mTextColor);
                    }
                    // A named color overrides the touch highlight; names other than these four
                    // keep the color chosen above.
                    if (mDrawContentRect.mColor != null)
                    {
                        if ("red".equals(mDrawContentRect.mColor))
                        {
                            mPaint.setColor(Color.RED);
                        }
                        else if ("green".equals(mDrawContentRect.mColor))
                        {
                            mPaint.setColor(Color.GREEN);
                        }
                        else if ("yellow".equals(mDrawContentRect.mColor))
                        {
                            mPaint.setColor(Color.YELLOW);
                        }
                        else if ("blue".equals(mDrawContentRect.mColor))
                        {
                            mPaint.setColor(Color.BLUE);
                        }
                    }
                    else
                    {
                        if (mTouchRectF == null) mPaint.setColor(mTextColor);
                    }
                    // mPaint is shared by every item, so bold and text size are set again for each
                    // one; otherwise one item's style would carry into the next.
                    if (mDrawContentRect.mTextChangeFont)
                    {
                        mPaint.setFakeBoldText(true);
                    }
                    else
                    {
                        mPaint.setFakeBoldText(false);
                    }
                    // 读签的时候文字大小会发生变化
                    if (mDrawContentRect.mTextSize == 0 || mDrawContentRect.mTextSize == mTextSize)
                    {
                        // Reached for size 0, which means no override, and for a size equal to
                        // mTextSize.
                        mPaint.setTextSize(mTextSize);
                    }
                    else
                    {
                        mPaint.setTextSize(mDrawContentRect.mTextSize);
                    }
                    canvas.drawText(mDrawContentRect.mTemp, mDrawContentRect.xCoordinate,
                                    mDrawContentRect.yCoordinate, mPaint);

                    // 下面绘制下划线、点着重等
                    drawPoint(canvas, mDrawContentRect.mTemp, mDrawContentRect.xCoordinate,
                              mDrawContentRect.yCoordinate, mDrawContentRect.mQname);
                    drawLine(canvas, mDrawContentRect.mTemp, mDrawContentRect.xCoordinate,
                             mDrawContentRect.yCoordinate, mDrawContentRect.mQname);
                }
            }

            // readlist里面是所有的图片框
            for (int i = 0; i < mReadRectList.size(); i++)
            {
                mContentImage = mReadRectList.get(i);
                // For read rects mMaginTop is the bitmap's bottom edge (see addReadRect), so this
                // window test uses the bottom, not the top.
                if (!(mContentImage.mMaginTop < VIEWHEIGHT + scrollY && mContentImage.mMaginTop > scrollY))
                    continue;
                canvas.drawBitmap(mContentImage.mBitmap, mContentImage.xCoordinate,
                                  mContentImage.yCoordinate, mPaint);
            }

            // 特殊框中的内容图片
            for (int i = 0; i < mContentImageList.size(); i++)
            {
                mContentImage = mContentImageList.get(i);
                // Unlike the loops above, an image is skipped only when it lies fully outside the
                // window, so partly visible ones are drawn; e.g. scrollY = 300, mMaginTop 250 and height
                // 100 end at 350, so the image is drawn.
                if (mContentImage.mMaginTop > VIEWHEIGHT + scrollY
                        || mContentImage.mMaginTop + mContentImage.mBitmap.getHeight() < scrollY)
                {
                    continue;
                }
                canvas.drawBitmap(mContentImage.mBitmap, mContentImage.xCoordinate,
                                  mContentImage.yCoordinate, null);
            }
        }

        /**
         * 添加阅读框
         * 
         * @param xCoordinate
         * @param yCoordinate
         * @param mWidth
         * @param mHeight
         * @param mAdd
         * @param sourceString
         * @param mQname
         * @param bitmap
         */
        private void addReadRect(float xCoordinate, float yCoordinate, float mWidth, float mHeight, boolean mAdd,
                                 String sourceString, String mQname, Bitmap bitmap)
        {
            // Nothing is recorded when mAdd is true.
            if (mAdd) return;
            ImageRect rect = new ImageRect();
            rect.bounds = new Rect((int) xCoordinate, (int) yCoordinate, (int) (mWidth + xCoordinate),
                    (int) (mHeight + yCoordinate));
            rect.mSource = sourceString;
            rect.mQname = mQname;
            rect.xCoordinate = xCoordinate;
            rect.yCoordinate = yCoordinate;
            // mMaginTop is the bottom edge taken from the bitmap height, while bounds use mHeight;
            // the two agree only when mHeight equals that height.
            rect.mMaginTop = yCoordinate + bitmap.getHeight();
            rect.mBitmap = bitmap;
            mReadRectList.add(rect);
        }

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
				if (mAddRect && y < yTextScroll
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
						while (!mAddRect && mAllTimeList.size() < mReadSelect) {
							mAllTimeList.add(new ArrayList<Long>());
						}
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
						if (mAddRect && y > yTextScroll + VIEWHEIGHT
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
									&& y < yTextScroll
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
									&& y < yTextScroll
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
			while (!mAddRect && mAllTimeList.size() < mReadSelect) {
				mAllTimeList.add(new ArrayList<Long>());
			}
			// After the first full pass both flags flip, so later draws reuse recorded positions,
			// stop below the visible window and read description selection from
			// mDescriptionRectList. The position and line lists are only filled while mAddRect is
			// false.
			mAddRect = true;
			mAddDescriptionRect = true;
			mImageWidth = 0;
		};;

		//draw the sound icon
		private void DrawSoundSign(Canvas canvas, String soundSource,String qname) {
			if(null != soundSource) {
				this.mSoundSource = soundSource;

				//pick the read icon by whether the section is selected
				if (mReadRectList.size() == 0 || !mAddRect) {
					mReadBitmap = mReadBitmapList.get(0);
				} else {
					if (!mReadRectList.get(mReadSelect).mIsSelect) {
						mSectionRead = false;
						mSelectSection = -1;
						mPaint.setColor(mTextColor);
						mReadBitmap = mReadBitmapList.get(0);
					}
					if (mReadRectList.get(mReadSelect).mIsSelect) {
						mSectionRead = true;
						mSelectSection = mReadSelect;
						mReadBitmap = mReadBitmapList.get(1);
					}
				}

				//if the course content is not read as a whole
				if (!mContentIsRead) {
					// The icon is hidden during whole-content reading, but its touch rect is still
					// added below.
					canvas.drawBitmap(mReadBitmap, MARGINLEFT, y - mTextSize - 3, mPaint);
				}
				float bwidth = mReadBitmap.getWidth();
				float height = mReadBitmap.getHeight();
				addReadRect(MARGINLEFT, y - mTextSize - 3, bwidth, height, mAddRect, mSoundSource, qname,mReadBitmap);
				// Text still at the indent position (two text sizes past the margin and any left
				// image) is moved to start right after the icon.
				if (x == MARGINLEFT +mImageWidth+ 2 * mTextSize) {
					x = MARGINLEFT +mImageWidth+ bwidth;
				}
				mReadSelect++;
			}
		}

		/**
		 * Returns the input unchanged unless it holds "[", "]", ":" and "." with the first "]" not
		 * before the first "[". Example: "ab[00:01.50]cd" draws "ab" on the first pass, parses
		 * "00:01.50" on the second, and returns "cd" undrawn.
		 */
		private String lrcTempChange(String lrcTimeTemp, Canvas canvas,boolean isDraw, DataItem item,boolean isScroll) {
			if (!lrcTimeTemp.contains("[") || !lrcTimeTemp.contains("]") || !lrcTimeTemp.contains(":")||!lrcTimeTemp.contains(".")
					||lrcTimeTemp.indexOf("]")<lrcTimeTemp.indexOf("[")) {
				return lrcTimeTemp;
			}

			mLrcTimeNextTemp = lrcTimeTemp;
			mLrcTimeCount= 0;
			mLrcTimePre = 0;
			mLrcTimeNext = 0;
			mLrcTimePreTemp = null;
			while (mLrcTimeNextTemp.contains("[") && mLrcTimeNextTemp.contains("]") && mLrcTimeNextTemp.contains(":") && mLrcTimeNextTemp.contains(".")) {

				mLrcTimeCount = mLrcTimeNextTemp.length();
				mLrcTimePre = 0;
				mLrcTimeNext = 0;
				for (int j = 0; j < mLrcTimeCount; j++) {
					if (String.valueOf(mLrcTimeNextTemp.charAt(j)).equals("[")) {
						mLrcTimePre = j;
					}
					// Only a "[" past index 0 triggers this, so text ahead of a tag is drawn and
					// the remainder restarts at "[". The next pass then finds "]" with mLrcTimePre
					// still 0.
					if (mLrcTimePre != 0) {
						mLrcTimePreTemp = mLrcTimeNextTemp.substring(0, mLrcTimePre);
						mLrcTimeNextTemp = mLrcTimeNextTemp.substring(mLrcTimePre, mLrcTimeCount);
						boolean isVisiable = false;
						if (mSentenceRead && mSectionRead) {
							mPaint.setColor(Color.RED);
							isVisiable = true;
						} else {
							mPaint.setColor(mTextColor);
						}
						doDrawContent(mLrcTimePreTemp, canvas, item, isScroll,isVisiable);
						break;
					}
					if (String.valueOf(mLrcTimeNextTemp.charAt(j)).equals("]")) {
						mLrcTimeNext = j;
						break;
					}
				}

				if (mLrcTimeNext != 0) {
					String timeTemp = mLrcTimeNextTemp.substring(mLrcTimePre + 1, mLrcTimeNext);
					mSentenceTime = ContentUtil.getInstance().parseTime(timeTemp);
					if (!isScroll) {
						// Times are collected only on the non-scroll pass, so repeated scroll
						// passes never append duplicates to mTimeList.
						mTimeList.add(mSentenceTime);
					}
					mLrcTimeNextTemp = mLrcTimeNextTemp.substring(mLrcTimeNext + 1, mLrcTimeCount);
					if(isScroll){
						if(mSelectSection != -1){
							for(int m = 0;m < mAllTimeList.get(mSelectSection).size();m++) {
								currentSentenceTime = mAllTimeList.get(mSelectSection).get(m);
								//read the sentence and scroll
								if ((mSentenceTime == currentSentenceTime && m < mAllTimeList.get(mSelectSection).size() - 1)) {
									if (mCurrentTime > currentSentenceTime && mCurrentTime < mAllTimeList.get(mSelectSection).get(m + 1)) {
										mSentenceRead = true;
										if (mContentIsRead || mSoundIsPlaying) {
											if (pinyinList.size() == 0) {
												// Scrolls so the current line sits one text height
												// below the top, measured from the first pinyin box
												// when pinyin is present.
												mContentView.scrollTo(0, (int) y - mTextHeight);
											} else {
												mContentView.scrollTo(0, (int) pinyinList.get(0).bounds.top - mTextHeight);
											}
										}
									} else {
										mSentenceRead = false;
									}
								}else if (mSentenceTime == currentSentenceTime && m == mAllTimeList.get(mSelectSection).size() - 1) {
									if (mCurrentTime > currentSentenceTime) {
										mSentenceRead = true;
										if (mContentIsRead || mSoundIsPlaying) {
											if (pinyinList.size() == 0) {
												mContentView.scrollTo(0, (int) y - mTextHeight);
											} else {
												mContentView.scrollTo(0, (int) pinyinList.get(0).bounds.top - mTextHeight);
											}
										}
									} else {
										mSentenceRead = false;
									}
								}
							}
						}else {
							mPaint.setColor(mTextColor);
						}
					}
				}
			}
			if(mLrcTimeNextTemp != null) {
				return mLrcTimeNextTemp;
			}else{
				return lrcTimeTemp;
			}
		}

		private void mListErgodic(Canvas canvas, DataItem item, float width,boolean isdrawing,boolean isScroll,boolean mIsAddRect, boolean mIsSelect){
			for (int i = 0; i < item.mChildrem.size(); i++) {
				mItem = item.mChildrem.get(i);
				temp = item.mChildrem.get(i).mValue;
				if (temp != null) {
					temp = StringReplace(temp);
					temp = temp.replace("\n","");
				}

				if (isdrawing) {
					doDrawContent(temp,canvas, mItem, isScroll,mIsSelect);
				} else {
					if (temp!=null) {
						width += mPaint.measureText(temp);
					}
					// In the measuring pass x centres the accumulated width. With mWidth 720 and
					// width 320, x is 200. width is passed by value, so each child continues from
					// its parent's running total.
					x = (mWidth - width)/2;
				}
				mListErgodic(canvas, mItem, width,isdrawing,isScroll,mIsAddRect,mIsSelect);
			}
		}

		private void drawContentImage(Canvas canvas, String mPath, String qName, String lastQName, DataItem item, boolean isCalcMode) {
			boolean isLeft = false;
			boolean isRight = false;
			Bitmap bitmap = getImage(mPath);
			if (qName != null) {
				qName = qName.replace(" ","");
			}
			if (lastQName != null) {
				lastQName = lastQName.replace(" ","");
			}
			if (bitmap != null) {
				if ((qName != null && !"".equals(qName) && !"\n".equals(qName)&&(lastQName == null||"".equals(lastQName)||"\n".equals(lastQName))) || item.mAlign != null && item.mAlign.equals("right")) {
					if ("right".equals(item.mAlign)) {
						isRight = true;
					}
					// The first right-aligned image fixes mRightImageMarginTop, and later ones
					// reuse that top at the right edge.
					if (isRight && mRightImageMarginTop == -1) {
						mImageMargin = bitmap.getWidth();
						mRightImageHeight = bitmap.getHeight();
						mRightImageMarginTop = (int) y;
					}
					if (mRightImageMarginTop != -1) {
						doDrawContentImage(canvas, bitmap, mWidth - bitmap.getWidth(), mRightImageMarginTop - mTextSize, isCalcMode);
					} else {
						doDrawContentImage(canvas, bitmap, x,y - mTextSize, isCalcMode);
						if (!isRight) {
							y += bitmap.getHeight();
						}
					}

				} else if ((lastQName != null &&!"".equals(lastQName) && !"\n".equals(lastQName)&& ("".equals(qName)||"\n".equals(qName))) || item.mAlign!= null && item.mAlign.equals("left")) {
					isLeft = "left".equals(item.mAlign);
					if(isLeft){
						x = MARGINLEFT;
					}else {
						x = MARGINLEFT + 2*mTextSize;
						mImageCenterHeight = bitmap.getHeight();
					}

					doDrawContentImage(canvas, bitmap,x,y - mTextSize, isCalcMode);
					if (isLeft) {
						mImageWidth = bitmap.getWidth()+10;
						// Records the bottom edge of the left image.
						mLeftImageMarginTop = (int) y - mTextSize+imageMarginTop+bitmap.getHeight();
						x = x+mImageWidth+2*mTextSize;
					}else{
						x += bitmap.getWidth();
					}
				} else if (qName != null && !"".equals(qName)&& !"\n".equals(qName)&& lastQName != null &&!"".equals(lastQName) && !"\n".equals(lastQName)) {
					// An inline image that would pass the right margin wraps first. The line
					// advance is the taller of the tallest image on the line and the text height.
					if (x + bitmap.getWidth() > mWidth - MARGINLEFT) {
						if (mImageCenterHeight > mTextHeight) {
							y += mImageCenterHeight;
							mImageCenterHeight = 0;
						} else {
							y += mTextHeight;
						}
						x = MARGINLEFT;
					}
					doDrawContentImage(canvas, bitmap, x,y - mTextSize - imageMarginTop, isCalcMode);
					mImageCenterHeight = Math.max(mImageCenterHeight, bitmap.getHeight());
					x += bitmap.getWidth();
					if (x > mWidth - MARGINLEFT) {
						x = MARGINLEFT;
						if (mImageCenterHeight > mTextHeight) {
							y += mImageCenterHeight;
							mImageCenterHeight = 0;
						} else {
							y += mTextHeight;
						}
					}
				} else {
					x = MARGINLEFT + 2*mTextSize;
					float scale = 0;
					if (bitmap != null && x + bitmap.getWidth() > mWidth) {
						int sourceHeight = bitmap.getHeight();
						int sourceWidth = bitmap.getWidth();
						// x is a float, so this is float division. With mWidth 720, x 62 (10 +
						// 2*26) and a bitmap 800 wide, scale is 720/862, about 0.835.
						scale = mWidth / (x + bitmap.getWidth());
						Matrix matrix = new Matrix();
						matrix.reset();
						matrix.postScale(scale, scale);
						bitmap = Bitmap.createBitmap(bitmap, 0, 0, sourceWidth,sourceHeight, matrix, true);
					}
					if (bitmap != null&& canvas != null) {
						doDrawContentImage(canvas, bitmap, x,y - mTextSize, isCalcMode);
					}
					if (lastQName == null || "\n".equals(lastQName)) {
						y += bitmap.getHeight();
					} else {
						x += bitmap.getWidth();
						y += bitmap.getHeight() - mTextSize+imageMarginTop;
					}
				}
			}
		}

		private Bitmap getImage(String mPath) {
			// The cache key is the full composed path, so equal relative names under different
			// roots do not collide.
			String path = ContentView.this.mPath + "@/" + mImagePathName + mPath;
			Bitmap bitmap = mBitmapCache.get(path);

			if (bitmap == null) {
				try {
					InputStream inputStream = IndexPathProvider.getFileInputStream(getContext(),path);
					if (inputStream == null) {
						// A missing stream or undecodable image returns null and caches nothing,
						// so the next call tries again.
						return bitmap;
					}
					bitmap = BitmapFactory.decodeStream(inputStream);
					if (bitmap == null) {
						return bitmap;
					}
					int imgWidth = bitmap.getWidth();
					int imgHeight = bitmap.getHeight();
					//enlarge images smaller than the text size
					if (mTextSize > imgWidth && mTextSize > imgHeight) {
						float scaleWidth = mTextSize;
						float scaleHeight = (imgHeight * mTextSize) / imgWidth;
						Bitmap tt = Bitmap.createScaledBitmap(bitmap,(int) scaleWidth, (int) scaleHeight, false);
						// Only the scaled copy is cached, so the decoded original is recycled
						// here.
						bitmap.recycle();
						bitmap = tt;
					}
					mBitmapCache.put(path, bitmap);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
			return bitmap;
		}

		private void doDrawContentImage(Canvas canvas, Bitmap bitmap, float x, float y,boolean isCalcMode) {
			if (bitmap != null&& canvas != null) {
				// Images are drawn imageMarginTop below the requested y.
				drawImage(canvas, bitmap, x, y + imageMarginTop, isCalcMode);
			}
		}

		private void drawImage(Canvas canvas, Bitmap bitmap, float xCoordinate,float yCoordinate , boolean isCalcMode) {
			canvas.drawBitmap(bitmap, xCoordinate, yCoordinate, null);
			addContentImageList(bitmap, xCoordinate, yCoordinate, isCalcMode);
		}

		private void dealWithContentImageClick(int x, int y, boolean isSeted) {
			ImageRect rect = null;
			// A coordinate of -1 means no touch position and is ignored.
			if (-1 == x || -1 == y) {
				return;
			}
			if (!isSeted) {
				horTouch = x;
				verTouch = y;
			} else {
				// A tap counts only if the release lies within 10 px of the press on both axes.
				// Every image containing the point toggles, and the last match is reported.
				if (10 >= Math.abs(horTouch - x)&& 10 >= Math.abs(verTouch - y)) {
					for (ImageRect temp : mContentImageList) {
						if (temp.bounds != null && temp.bounds.contains(x, y)) {
							temp.mIsTouched = !temp.mIsTouched;
							rect = temp;
						}
					}
				}
				if (rect != null) {
					handler.sendEmptyMessage(0);
					//set the picture of the course
					if(mCallback != null) {
						mCallback.setCoursesImage(rect.mBitmap);
					}
				}
			}
		}

		private void addContentImageList(Bitmap bitmap, float xCoordinate,float yCoordinate, boolean isSeted) {
			// Images are registered for hit testing only when the caller passes false, which
			// drawImage does with isCalcMode.
			if (isSeted) {
				return;
			}
			ImageRect imageRect = new ImageRect();
			imageRect.xCoordinate = xCoordinate;
			imageRect.yCoordinate = yCoordinate;
			imageRect.mMaginTop = yCoordinate;
			imageRect.mBitmap = bitmap;
			imageRect.bounds = new Rect((int)xCoordinate, (int)yCoordinate, (int)(xCoordinate + bitmap.getWidth()),(int)(yCoordinate + bitmap.getHeight()));
			mContentImageList.add(imageRect);
		}

        /**
         * Draws one content item at the running x/y cursor. The cursor, image margins and line
         * lists persist across calls, so items must be passed in reading order. Only the per-item
         * measuring state is reset at the start.
         */
        private void doDrawContent(String text, Canvas canvas, DataItem dataItem, boolean mTSFlag,
                boolean mCharFlag) {
            // Returns only when both the text and the item path are null. Later steps still
            // dereference the text where it is non-null.
            if ((text == null) && (dataItem.mPath == null))
                return;

            mNext = null;
            mNextLength = 0;
            widths = null;
            count = 0;
            mNum = 0;
            mNextPreLength = 0;
            mPaint.setColor(mTextColor);
            // 图片右边文字
            if (mRightImageMarginTop != -1 && y > mRightImageMarginTop + mRightImageHeight) {
                mImageMargin = 0;
            }

            // 图片左边文字
            if (mLeftImageMarginTop != -1 && y >= mLeftImageMarginTop) {
                mImageWidth = 0;
                mLeftImageMarginTop = -1;
            }

            String qName = dataItem.mQName;
            // 上标
            if ("sup".equals(qName) || "SUP".equals(qName)) {
                mPaint.setTextSize(mTextSize / 2);
                canvas.drawText(text, x, y - mTextSize / 2, mPaint);
                addTextContentRect(text, x, y - mTextSize / 2, mTextSize / 2, mTSFlag, qName, mPaintColor, mPaintBold);
                x = x + text.length() * (mTextSize / 2);
                mPaint.setTextSize(mTextSize);
                return;
            }
            // 下标
            else if ("sub".equals(qName) || "SUB".equals(qName)) {
                mPaint.setTextSize(mTextSize / 2);
                canvas.drawText(text, x, y, mPaint);
                addTextContentRect(text, x, y, mTextSize / 2, mTSFlag, qName, mPaintColor, mPaintBold);
                x = x + text.length() * (mTextSize / 2);
                mPaint.setTextSize(mTextSize);
                return;
            }
            else if ("line".equals(dataItem.mParent.mQName)) {
                qName = "line";
            }
            // Description text is tinted red. It is drawn only when mDescriptionComplex is set,
            // whether the tag is on the item, its parent or its grandparent.
            if ("description".equals(qName) || "description".equals(dataItem.mParent.mQName) || "description".equals(dataItem.mParent.mParent.mQName)) {
                mPaint.setColor(Color.RED);
                if (!mDescriptionComplex) {
                    return;
                }
            }

            if (text != null && !"".equals(text)) {
                text = lrcTempChange(text, canvas, false, dataItem, mTSFlag);

                widths = new float[text.length()];
                count = mPaint.getTextWidths(text, 0, text.length(), widths);
            }

            boolean colorFlag = false;
            if (mSentenceRead && mSectionRead) {
                mPaint.setColor(Color.RED);
                colorFlag = true;
            }
            else {
                mPaint.setColor(mTextColor);
            }

            // 拼音
            if ("pinyin".equals(dataItem.mQName)) {
                pinyinList.clear();
                mPinyinPaint.setColor(mTextColor);
                int mCount = 0;

                // Iterates up to the width count of the original string. mCount is reset to -1
                // after each cut, so after the increment it indexes the start of the shortened
                // string again.
                for (int pCount = 0; text != null && pCount < count; pCount++) {
                    // 以空格分隔拼音
                    if (" ".equals(String.valueOf(text.charAt(mCount)))) {
                        // 截取拼音
                        String mPinyin = text.substring(0, mCount);
                        // 换行
                        if (x + mPinyinPaint.measureText(mPinyin) > mWidth - MARGINLEFT - mImageMargin) {
                            y = y + mTextHeight * 2;
                            x = MARGINLEFT;
                            // 图片右边文字
                            if (mRightImageMarginTop != -1 && y > mRightImageMarginTop + mRightImageHeight) {
                                mImageMargin = 0;
                            }

                            if (mLeftImageMarginTop != -1) {
                                if (y > mLeftImageMarginTop) {
                                    mImageCenterHeight = 0;
                                    x = mTextSize * 2;
                                    mImageWidth = 0;
                                    mLeftImageMarginTop = -1;
                                }
                                else {
                                    x = MARGINLEFT + mImageWidth;
                                }
                            }
                        }

                        // 存储拼音在pinyinList中
                        ContentRect mTempItem = new ContentRect();
                        mTempItem.bounds = new RectF(x, y, x + mPinyinPaint.measureText(mPinyin), y + mTextSize);
                        mTempItem.mTemp = mPinyin;
                        mTempItem.mTextLength = mPinyinPaint.measureText(mPinyin);
                        pinyinList.add(mTempItem);
                        // 预留pinyin空格
                        x = x + mPinyinPaint.measureText(mPinyin) + mPinyinMargin;
                        // Keeps the text after the space. Ideographic spaces, tabs and the literal
                        // text "null" are stripped from the remainder.
                        text = text.substring(mCount + 1, text.length());
                        if (text != null) {
                            text = text.replace("\u3000", "").replace("\t", "");
                            text = text.replace("\t", "");
                            text = text.replace("null", "");
                        }

                        mCount = -1;
                    }
                    mCount++;
                }
                // 拼音判断字符串最后一个
                if (text != null && !"".equals(text)) {
                    ContentRect mTempItem = new ContentRect();
                    mTempItem.bounds = new RectF(x, y, x + mPinyinPaint.measureText(text), y + mTextSize);
                    mTempItem.mTemp = text;
                    mTempItem.mTextLength = mPinyinPaint.measureText(text);
                    pinyinList.add(mTempItem);
                    x = x + mPinyinPaint.measureText(text);
                }

                return;
            }
            // 文字随着拼音定位
            if (!"pinyin".equals(dataItem.mQName) && pinyinList.size() != 0 && !"\n".equals(text)) {

                float mPWidth = 0.0f;
                String mDigits = null;
                for (int mCount = 0; mCount < count; mCount++) {
                    String mText = String.valueOf(text.charAt(mCount));

                    // 连续数字合并后绘制
                    if (pinyinList.size() != 0 && mText.matches("^[-+]?(([0-9]+)([.]([0-9]+))?|([.]([0-9]+))?)$")) {
                        // Consecutive digit characters are accumulated and flushed as a single
                        // draw. The whole run consumes only one pinyin box, so digits only gather
                        // while a box is left for them.
                        mDigits = mDigits + mText;
                    }
                    else {
                        if (mDigits != null) {
                            String mDigitText = StringReplace(mDigits);

                            if (pinyinList.size() != 0) {
                                x = pinyinList.get(0).bounds.left;
                                y = pinyinList.get(0).bounds.top + mTextHeight;
                                doDrawText(canvas, mDigitText, dataItem, qName, x, y, colorFlag);
                                pinyinList.remove(0);
                            }
                            mDigits = null;
                        }

                        // pinyinList的第一个对应第一个
                        if (pinyinList.size() != 0) {
                            x = pinyinList.get(0).bounds.left;
                            y = pinyinList.get(0).bounds.top + mTextHeight;
                            // 数字和符号不绘制拼音
                            if (!(pinyinList.get(0).mTemp.matches("^[-+]?(([0-9]+)([.]([0-9]+))?|([.]([0-9]+))?)$"))
                                    && !ContentUtil.getInstance().signEqual(pinyinList.get(0).mTemp)) {
                                canvas.drawText(pinyinList.get(0).mTemp, x,
                                        y - mTextHeight,
                                        mPinyinPaint);
                                addTextContentRect(pinyinList.get(0).mTemp, x,
                                        y - mTextHeight,
                                        mTextSize, mTSFlag,
                                        null, null, false);
                            }
                            mPWidth = pinyinList.get(0).mTextLength;
                            // Centres the character under its syllable. For a syllable 40 wide and
                            // a character 26 wide, x moves right by 7.
                            mPWidth = (mPWidth - mPaint.measureText(mText)) / 2;
                            x = x + mPWidth;
                            doDrawText(canvas, mText, dataItem, qName, x, y, colorFlag);
                            pinyinList.remove(0);
                        }
                        else {
                            // No pinyin box is left, so the rest of the text follows the glyph
                            // drawn last (mContentRect) on the same row and wraps as ordinary text.
                            x = mContentRect.bounds.right;
                            doDrawContent(text.substring(mCount), canvas, dataItem, mTSFlag, mCharFlag);
                            return;
                        }
                    }
                }
                if (mDigits != null && pinyinList.size() != 0) {
                    x = pinyinList.get(0).bounds.left;
                    y = pinyinList.get(0).bounds.top + mTextHeight;
                    doDrawText(canvas, StringReplace(mDigits), dataItem, qName, x, y, colorFlag);
                    pinyinList.remove(0);
                }

                return;
            }

            if (text != null) {
                text = StringReplace(text);
                // 换行处理
                if ("\n".equals(text)) {
                    // 添加行信息
                    addWordGetInfo(mLineTextList, mTSFlag);
                    if (!mTSFlag) {
                        mLinesTextList.add(mLineTextList);
                        mLineTextList = new ArrayList<ContentRect>();
                    }
                    // 跨行时最后一行字符为图片时，重新定位y
                    if (mImageCenterHeight > mTextHeight) {
                        y = y + mImageCenterHeight;
                    }
                    else {
                        y = y + mTextHeight;
                    }

                    // 图片右边文字
                    if (mRightImageMarginTop != -1 && y > mRightImageMarginTop + mRightImageHeight) {
                        mImageMargin = 0;
                    }

                    // 图片左边文字
                    if (mLeftImageMarginTop != -1) {
                        if (y > mLeftImageMarginTop) {
                            x = MARGINLEFT + mImageWidth;
                            mImageWidth = 0;
                            mLeftImageMarginTop = -1;
                            return;
                        }
                        else {
                            x = MARGINLEFT + mImageWidth;
                        }

                    }
                    mImageCenterHeight = 0;
                    if (mLeftImageMarginTop == -1) {
                        // With no left image in the way, a new paragraph is indented by two text
                        // sizes. With size 26 and margin 10, x becomes 62.
                        x = MARGINLEFT + 2 * mTextSize;
                    }

                    return;
                }

                if ("".equals(text)) {
                    return;
                }

                // 右对齐
                if ("right".equals(dataItem.mQName)
                        && x + mPaint.measureText(text) < mWidth - MARGINLEFT) {
                    x = mWidth - mPaint.measureText(text) - MARGINLEFT * 2
                            - mImageMargin;
                }

                mNext = text;
                // 字符切分
                while (mNext != null && !"".equals(mNext)) {
                    // 字符大小
                    mNextLength = mPaint.measureText(mNext);
                    mNum = 0;
                    // 字符宽度数组
                    widths = new float[mNext.length()];
                    count = mPaint.getTextWidths(mNext, 0, mNext.length(), widths);

                    // x、y应该是第i行文字的起始坐标
                    if (x + (int) mNextLength < mWidth - MARGINLEFT - mImageMargin) {
                        for (int pCount = 0; pCount < count; pCount++) {
                            mCharText = String.valueOf(mNext.charAt(pCount));
                            if (mCharText != null) {
                                doDrawText(canvas, mCharText, dataItem, qName, x, y, colorFlag);
                            }
                            x = x + widths[pCount];
                        }
                        mNext = null;
                        mNextLength = 0;
                    }
                    else {
                        // Sums widths until the line margin is reached. mNum ends as the count of
                        // characters summed, including the one that crosses the margin.
                        while (x + (int) mNextPreLength < mWidth - MARGINLEFT - mImageMargin
                                && widths != null && mNum < widths.length) {

                            mNextPreLength = mNextPreLength + widths[mNum];
                            mNum++;
                        }
                        // 最后一个字符
                        int pCount = mNum - 1;

                        // 英文单词不拆行
                        for (int mCount = 0; mCount < mNum - 1; mCount++) {
                            char mChar = '\0';
                            mCharText = String.valueOf(mNext.charAt(mCount));

                            if (mNum - 1 < count && mCount == 0) {
                                mChar = mNext.charAt(mNum - 1);
                            }
                            // Walks back from the break point over Latin letters, pinyin letters,
                            // digits and leading signs, so that a word is not split across lines.
                            // pCount ends just before the word start.
                            while (mChar != '\0'
                                    && ((mChar >= 'a' && mChar <= 'z') || (mChar >= 'A' && mChar <= 'Z')
                                            || ContentUtil.getInstance().pinyinEqual(String.valueOf(mChar))
                                            || ContentUtil.getInstance().shuziEqual(String.valueOf(mChar))
                                            || ContentUtil.getInstance().signPreEqual(String.valueOf(mChar)))) {
                                if (pCount < count && pCount >= 0) {
                                    mChar = mNext.charAt(pCount);
                                    pCount--;
                                }
                                else {
                                    pCount = -1;
                                    break;
                                }
                            }
                            if (pCount < 0 && x <= MARGINLEFT + mImageWidth) {
                                pCount = mNum - 1;
                            }

                            if (mCharText != null) {
                                // 英语作为完整的单词
                                if (pCount != mNum - 1 && mCount > pCount) {
                                    break;
                                }
                                doDrawText(canvas, mCharText, dataItem, qName, x, y, colorFlag);
                            }
                            x = x + widths[mCount];
                        }

                        // The carry-over starts after pCount when the break was moved back to a
                        // word start. Otherwise it starts at the character that overflowed.
                        if (mNum > 0) {
                            // 若被打断则使用pCount
                            if (pCount != mNum - 1) {
                                mNext = mNext.substring(pCount + 1, count);
                            }
                            else {
                                mNext = mNext.substring(mNum - 1, count);
                            }
                        }

                        // This holds whenever mNext is non-empty.
                        if (!"".endsWith(mNext)) {
                            // 添加标点
                            String mSign = String.valueOf(mNext.charAt(0));
                            // Closing punctuation (signEqual but not signPreEqual) is kept on the
                            // current line even past the text margin, as long as x stays inside
                            // the view. This way it never starts a line.
                            while (mSign != null && !"".equals(mSign)
                                    && ContentUtil.getInstance().signEqual(mSign) && !ContentUtil.getInstance().signPreEqual(mSign)
                                    && x < mWidth) {
                                doDrawText(canvas, mSign, dataItem, qName, x, y, colorFlag);
                                x = x + mPaint.measureText(mSign);

                                int mLen = mNext.length() - 1;
                                mNext = mNext.substring(1, mLen + 1);
                                if (!"".equals(mNext)) {
                                    mSign = String.valueOf(mNext.charAt(0));
                                }
                                else {
                                    mSign = null;
                                }

                            }

                            if (mNext != null && !"".equals(mNext)) {
                                mNext = StringReplace(mNext);
                                // 跨行时第一字符为图片时，重新定位y
                                if (mNextImageHeight != 0 && (mNextImageHeight + 5) > mTextHeight) {
                                    y = y + mNextImageHeight + 5;
                                    mNextImageHeight = 0;
                                }
                                else if (mImageCenterHeight > mTextHeight) {
                                    y = y + mImageCenterHeight;
                                    mImageCenterHeight = 0;
                                }
                                else {
                                    y = y + mTextHeight;
                                }

                                // 添加行信息
                                addWordGetInfo(mLineTextList, mTSFlag);
                                if (!mTSFlag) {
                                    mLinesTextList.add(mLineTextList);
                                    mLineTextList = new ArrayList<ContentRect>();
                                }

                                // 图片右边文字
                                if (mRightImageMarginTop != -1 && y > mRightImageMarginTop + mRightImageHeight) {
                                    mImageMargin = 0;
                                }

                                // 图片左边文字
                                if (mLeftImageMarginTop != -1
                                        && y > mLeftImageMarginTop + mTextSize) {
                                    mImageWidth = 0;
                                    mLeftImageMarginTop = -1;
                                }
                                mImageCenterHeight = 0;
                                x = MARGINLEFT + mImageWidth;
                            }
                        }

                        // Cleared so the next pass measures the remaining text from zero.
                        mNextPreLength = 0;
                    }
                }
            }
        }

        /**
         * 添加并获取文字信息
         */
        private void addWordGetInfo(ArrayList<ContentRect> mLineTextList, boolean mTSFlag) {
            if (mTSFlag) {
                return;
            }
            if (mLineTextList.size() == 0) {
                return;
            }

            // 存储单行文字图片信息
            mTextList = new ArrayList<String>();
            for (int pCount = 0; pCount < mLineTextList.size(); pCount++) {
                mTextList.add(mLineTextList.get(pCount).mTemp);
            }
            mAllLinesTextList.add(mTextList);
            // 存储每个文字信息
            mTextRectList = new ArrayList<RectF>();
            for (int pCount = 0; pCount < mLineTextList.size(); pCount++) {
                mTextRectList.add(mLineTextList.get(pCount).bounds);
            }
            mAllLinesTextRectList.add(mTextRectList);
        }

        /**
         * 绘制单个文字
         */
        private void doDrawText(Canvas canvas, String text, DataItem dataItem, String qName, float x,
                float y, boolean colorFlag) {
            if (text == null || "".equals(text)) {
                return;
            }
            // 加粗
            if ("bold".equals(dataItem.mTypeface) || "bold".equals(dataItem.mParent.mTypeface)) {
                mPaint.setFakeBoldText(true);
                mPaintBold = true;
            }
            else {
                mPaintBold = false;
                mPaint.setFakeBoldText(false);
            }

            // 字体颜色
            if ("red".equals(dataItem.mColor) || "red".equals(dataItem.mParent.mColor)) {
                mPaint.setColor(Color.RED);
                mPaintColor = "red";
            }
            else if ("blue".equals(dataItem.mColor) || "blue".equals(dataItem.mParent.mColor)) {
                mPaint.setColor(Color.BLUE);
                mPaintColor = "blue";

            }
            else if ("yellow".equals(dataItem.mColor) || "yellow".equals(dataItem.mParent.mColor)) {
                mPaint.setColor(Color.YELLOW);
                mPaintColor = "yellow";

            }
            else if ("green".equals(dataItem.mColor) || "green".equals(dataItem.mParent.mColor)) {
                mPaint.setColor(Color.GREEN);
                mPaintColor = "green";

            }
            else {
                mPaintColor = null;
                mPaint.setColor(mTextColor);
            }

            // 英语的点击事件
            if (mTouchRectF != null && mTouchRectF.contains(x, y)) {
                mPaint.setColor(Color.RED);
                if (!ContentUtil.getInstance().englishCheck(text)) {
                    mTouchRectF = null;
                }
            }

            // 阅读时改变字体的颜色
            if (colorFlag) {
                mPaint.setColor(Color.RED);
            }

            canvas.drawText(text, x, y, mPaint);
            // 添加文字区域
            addTextContentRect(text, x, y, mTextSize, mAddRect, qName,
                    mPaintColor, mPaintBold);

            // 绘图
            drawPoint(canvas, text, x, y, qName);
            drawLine(canvas, text, x, y, qName);

        }

        /**
         * The description icon is decoded on every call and recycled right after drawing. It sits
         * 20 px from the right edge, and its top is the baseline minus one text height plus 30.
         * The return value is the baseline moved below the icon plus 20. With a 40 px icon at
         * baseline 100, it returns 160.
         */
        private float drawDescriptionSign(Canvas canvas, float x, float y, int imageNum,
                boolean colorFlag, boolean mTSFlag, int mTextMarginTop) {
            Bitmap bitmap = null;

            // 当说明按下时 有红色提示
            if (colorFlag) {
                bitmap = BitmapFactory.decodeResource(getResources(), R.drawable.description_pressed);
            }
            else {
                bitmap = BitmapFactory.decodeResource(getResources(), R.drawable.description_normal);
            }

            float bitmapWidth = bitmap.getWidth();
            float bitmapHeight = bitmap.getHeight();
            canvas.drawBitmap(bitmap, mWidth - bitmapWidth - 20, y - mTextHeight + 6 * imageMarginTop,
                    mPaint);
            bitmap.recycle();
            addDescriptionRect(imageNum, mWidth - bitmapWidth - 20, y - mTextHeight + 6 * imageMarginTop,
                    bitmapWidth, bitmapHeight, mTSFlag, mTextMarginTop);
            return y + bitmapHeight + 4 * imageMarginTop;
        }

        /**
         * On the first pass (mAddDescriptionRect false), one entry is appended per call, so list
         * order follows draw order. On later passes, the entry at mImageNum is updated only if its
         * top has moved or it is entry 0. Indices beyond the list are ignored.
         */
        private void addDescriptionRect(int mImageNum, float mRectLeft, float mMaginTop, float mRectWidth,
                float mRectHeight, boolean mTSFlag, int mTextMarginTop) {
            if (mAddDescriptionRect) {
                if (mDescriptionRectList.size() >= mImageNum + 1 && mDescriptionRectList.get(mImageNum) != null) {

                    if (mDescriptionRectList.get(mImageNum).mMaginTop != mMaginTop || mImageNum == 0) {
                        Rect mRect = new Rect((int) mRectLeft, (int) mMaginTop, (int) (mRectLeft + mRectWidth),
                                (int) (mRectHeight + mMaginTop));
                        mDescriptionRectList.get(mImageNum).bounds = mRect;
                        mDescriptionRectList.get(mImageNum).mMaginTop = mMaginTop;
                        mDescriptionRectList.get(mImageNum).mTextMarginTop = mTextMarginTop;
                    }
                }

            }
            else {
                ImageRect mDescriptionRect = new ImageRect();
                mDescriptionRect.bounds = new Rect((int) mRectLeft, (int) mMaginTop, (int) (mRectLeft + mRectWidth),
                        (int) (mRectHeight + mMaginTop));
                // 图片标志
                mDescriptionRect.mImageNum = mImageNum;
                // 图片上边坐标
                mDescriptionRect.mMaginTop = mMaginTop;
                // 默认false
                mDescriptionRect.mIsSelect = false;
                mDescriptionRect.mTextMarginTop = mTextMarginTop;
                mDescriptionRectList.add(mDescriptionRect);
            }
        }

		public void setList(List<DataItem> list) {
			mList = list;
		}

		/**
		 * Appends one text run to mLineTextList, which must be set beforehand; an empty string
		 * adds nothing.
		 */
		private void addTextContentRect(String mTemp, float xLeft,
				float yCoordinate, int mTextSize, boolean mIsPic, String mQname,
				String mColor,boolean mTextChangeFont) {
			
			if ("".equals(mTemp)) {
				return;
			}
			mContentRect = new ContentRect();
			float measureText = mPaint.measureText(mTemp);
			// The rect runs from the baseline minus the text size plus 3 down to the baseline plus
			// 3; for yCoordinate 100 and size 26 it spans 77 to 103, as wide as the measured
			// string.
			RectF rect = new RectF(xLeft, yCoordinate - mTextSize + 3,
					xLeft + measureText, yCoordinate + 3);
			mContentRect.bounds = rect;
			mContentRect.mTextSize = mTextSize;
			mContentRect.mTemp = mTemp;
			mContentRect.xLeft = xLeft;
			mContentRect.xCoordinate = xLeft;
			mContentRect.yCoordinate = yCoordinate;
			mContentRect.mQname = mQname;
			mContentRect.mMarginTop = yCoordinate;
			mContentRect.mColor = mColor;
			mContentRect.mTextChangeFont = mTextChangeFont;
			mLineTextList.add(mContentRect);
		}

		@Override
		protected void onDraw(Canvas canvas) {
			super.onDraw(canvas);

			// mCanvasWidth and mCanvasHeight must be positive before the first draw, since
			// Bitmap.createBitmap rejects zero sizes.
			if (mBitmap == null) {
				mBitmap = Bitmap.createBitmap(mCanvasWidth, mCanvasHeight,
						Bitmap.Config.ARGB_4444);
			}
			if (mCanvas == null) {
				if (mBitmap != null) {
					mCanvas = new Canvas(mBitmap);
					mCanvas.drawColor(0xaaaaaa);
				}
			}
			drawContent(canvas);
			// Saved drawings for this book page are replayed once, then again only after an erase
			// resets mIsDrawDB and isEstart.
			if (!isEstart && mIsDrawDB) {
				PaintUtil.getInstance().drawLPaint(mCanvas, getContext(),
						mCallback.getBookName(), getPage());
				TouchReadPaintUtil.getInstance().DrawPaint(getContext(),
						mCallback.getBookName(), getPage());
				mIsDrawDB = false;
			}
			// needDrawPaint is a one-shot request and is cleared after the stroke layer is
			// redrawn.
			if (needDrawPaint || !mHasTouch || !mIsDispatchDraw || mIsKeepPaint) {
				PaintUtil.getInstance().drawPaint(this, mCanvas, 0, mOffsetX,
						mOffsetY, mScaleFactor);
				needDrawPaint = false;
			}
			if (!IslPaint() && !IslErase() && !IsErase() && mIsDispatchDraw) {
				PaintUtil.getInstance().dispatchDraw(mCanvas, 0, mScaleFactor,
						mIsErase, mPaintBean);
			}
			canvas.drawColor(0xaaaaaa);
			if (mBitmap != null) {
				canvas.drawBitmap(mBitmap, 0, 0, mBitmapPaint);
			}
			// The line being dragged is drawn only on the screen canvas; TouchUp commits it to
			// mCanvas.
			if (!IslErase() && !IsErase()) {
				if (IslPaint()) {
					canvas.drawLine(startX, startY, stopX, stopY, mLPaint);
				}
			}
			
			// 画选中文字背景框。
			if(CoursesViewState.IS_TEXT_SELECTED){
				// Returning here ends onDraw, so the select bars are skipped when nothing is
				// selected; each entry is a {line, position} pair that must index
				// mAllLinesTextRectList.
				if(mSelectedTextIdxList.size() <= 0 || mAllLinesTextRectList.size() <= 0 )
					return ;
				Paint rectPaint = new Paint();
				rectPaint.setColor(0xfff74a87);
				// Applied after setColor, this replaces the colour's full alpha with 90 of 255.
				rectPaint.setAlpha(90);
				for(int i = 0 ; i < mSelectedTextIdxList.size(); i++){
					Integer[] index = mSelectedTextIdxList.get(i);
					canvas.drawRect(mAllLinesTextRectList.get(index[0]).get(index[1]), rectPaint);
				}
				// Bar positions are read from CoursesViewState, so they are refreshed before the
				// bitmaps are drawn.
				initSelectBarRect();
				canvas.drawBitmap(mTextSelectBarBegin, CoursesViewState.SELECT_BAR_RECT_BEGIN.left, CoursesViewState.SELECT_BAR_RECT_BEGIN.top, null);
				canvas.drawBitmap(mTextSelectBarEnd, CoursesViewState.SELECT_BAR_RECT_END.left, CoursesViewState.SELECT_BAR_RECT_END.top, null);
			}
		}

		private void drawPoint(Canvas canvas, String temp, float left,
				float top, String mFunction) {
			float[] widths;
			int length;
			if ("".equals(temp)) {
				return;
			}
			if ("dot".equals(mFunction)) {
				length = temp.length();
				widths = new float[length];
				// getTextWidths returns the number of widths filled; with mTextSize 26 a dot sits
				// at (left + 13, top + 13).
				int head = mPaint.getTextWidths(temp, 0, length, widths);
				for (int i = 0; i < head; i++) {
					if (!" ".equals(String.valueOf(temp.charAt(i)))) {
						if (!ContentUtil.getInstance().signEqual(temp)) {
							canvas.drawCircle(
									mTextSize / 2 + left,
									mTextSize / 2 + top, 2, mPointPaint);
							left += widths[i];
						}
					}
				}
			} else {
				return;
			}
		}

		@SuppressWarnings("unused")
		private void drawLine(Canvas canvas, String temp, float left,
				float top, String mFunction) {
			float wordLength;
			if (temp == null) {
				return;
			}
			if ("line".equals(mFunction)) {
				wordLength = mPaint.measureText(temp);
				// The line sits mTextSize / 2 - imageMarginTop below top, 8 px with the defaults.
				canvas.drawLine(
						left,
						mTextSize / 2 + top - imageMarginTop,
						left + wordLength,
						top + mTextSize / 2 - imageMarginTop,
						mLinePaint);
			} else {
				return;
			}
		}

		private void TouchStart(float x, float y) {
			isEstart = true;
		}

		/**
		 * Flags are only set here, never cleared; the stop handle marks a line only if it is not
		 * marked yet.
		 */
		private void TouchMove(float x, float y) {
			bList = PaintUtil.getInstance().bList;
			for (int i = 0; i < bList.size(); i++) {
				Rect bound = bList.get(i).startbound;
				if (bound.contains((int) x, (int) y)
						|| (bList.get(i).stopbound.contains((int) x, (int) y) && !bList
								.get(i).mIsRect)) {
					bList.get(i).mIsRect = true;
				}
				if (!bList.get(i).mIsEquation) {
					if (IsEquation((int) x, (int) y, i)) {
						bList.get(i).mIsEquation = true;
					}
				}
			}
		}

		/**
		 * Outside erase mode the line is committed to the bitmap and saved for the page; in erase
		 * mode the bitmap is cleared and the flags make the next onDraw replay saved drawings.
		 */
		private void TouchUp() {
			if (!IslErase()) {
				mCanvas.drawLine(startX, startY, stopX, stopY, mLPaint);
				TouchReadPaintUtil.getInstance().saveCurrentPageLPaint(
						(int) startX, (int) startY, (int) stopX, (int) stopY,
						getContext(), mCallback.getBookName(), getPage());
			} else {
				mBitmap.eraseColor(0xaaaaaa);
				mIsDrawDB = true;
				isEstart = false;
				handler.sendEmptyMessage(0);
			}
			// Zeroed so the next preview does not start from the previous line's points.
			startX = 0;
			startY = 0;
			stopX = 0;
			stopY = 0;
		}

		// Hit test of a touch point against the stored line y = a * x + b, with a tolerance of the paint size
		public boolean IsEquation(int x, int y, int idx) {
			bList = PaintUtil.getInstance().bList;
			// An intercept above 5000 or below -3000 is handled by testing x alone, between the
			// two end x values widened by one paint size.
			if (bList.get(idx).b > 5000 || bList.get(idx).b < -3000) {
				if ((bList.get(idx).starX > bList.get(idx).stopX && (x > bList
						.get(idx).stopX - mPaintSize && x < bList.get(idx).starX
						+ mPaintSize))
						|| (bList.get(idx).stopX > bList.get(idx).starX && (x > bList
								.get(idx).starX
								- mPaintSize && x < bList.get(idx).stopX
								+ mPaintSize))) {
					return true;
				}
			}
			// Accept a point within twice the paint size of the line, or on one of the special
			// cases, but only inside the segment's box grown by the same margin; with mPaintSize
			// 28 that margin is 56 px on each side.
			if (((y <= bList.get(idx).a * x + bList.get(idx).b
					+ mPaintSize * 2.0
					&& y >= bList.get(idx).a * x
					+ bList.get(idx).b - mPaintSize * 2.0)
					|| (x <= y
							- bList.get(idx).b
							/ bList.get(idx).a + mPaintSize * 2.0 && x >= y
							- bList.get(idx).b
							/ bList.get(idx).a - mPaintSize * 2.0)
					|| (y == bList.get(idx).a * x
							+ bList.get(idx).b)
					|| (bList.get(idx).a == 0
							&& y <= bList.get(idx).starY + mPaintSize * 2.0 && y >= bList
							.get(idx).starY
							- mPaintSize
							* 2.0)
					|| (bList.get(idx).a == 1
							&& x <= bList.get(idx).starX + mPaintSize * 2.0 && x >= bList
							.get(idx).starX
							- mPaintSize
							* 2.0)
					|| Math.abs(bList.get(idx).starX - bList.get(idx).stopX) < 5)
					&& ((bList.get(idx).starX >= bList.get(idx).stopX
							&& x >= bList.get(idx).stopX - mPaintSize * 2 && x <= bList
							.get(idx).starX
							+ mPaintSize
							* 2)
					|| (bList.get(idx).starX <= bList.get(idx).stopX
							&& x <= bList.get(idx).stopX + mPaintSize * 2 && x >= bList
							.get(idx).starX
							- mPaintSize
							* 2))
					&& ((bList.get(idx).starY >= bList.get(idx).stopY
							&& y >= bList.get(idx).stopY - mPaintSize * 2 && y <= bList
							.get(idx).starY
							+ mPaintSize
							* 2) || (bList.get(idx).starY <= bList.get(idx).stopY
					&& y <= bList.get(idx).stopY + mPaintSize * 2 && y >= bList
					.get(idx).starY
					- mPaintSize * 2))) {
				return true;
			}
			return false;
		}

		@Override
		public boolean onTouchEvent(MotionEvent event) {
			// While the catalog list is open a touch only closes it and is consumed.
			if (mpView != null
					&& mpView instanceof PrimarySchoolContentView
					&& mpView.mCatalog.getVisibility() == View.VISIBLE) {
				mpView.initCatalogButton();
				mpView.hideCatalogList();
				mTouchString = null;
				return true;
			}
			// Word mode wins over drawing mode, which wins over touch reading.
			if (mIsWord) {
				WordRead(event, mContentView);
			} else if (mIsDrawPaint) {
				DrawingBoard(event);
			} else {
				mTouchRead(event);
			}
			return true;
		}

		private void mTouchRead(MotionEvent event) {
			
			int action = event.getAction();
			xRect = event.getX();
			yRect = event.getY();

			switch (action) {
			case MotionEvent.ACTION_DOWN:
				
				mTextScrollTo = 0;
				
				mTouchString = null;
				
				int i = 0, j = 0;
				
				// While sound is playing, text and description taps are ignored, but read areas
				// still respond.
				if( !mSoundIsPlaying ){
					dealWithContentImageClick((int)xRect,(int)yRect,false);

					if(mTouchStringListener != null){
						
						for (i = 0; i < mLinesTextList.size(); i++) {
							for (j = 0; j < mLinesTextList.get(i).size(); j++) {
								
								if (mLinesTextList.get(i).get(j).bounds.contains((int) xRect,
										(int) yRect)) {
									mTouchRectF= mLinesTextList.get(i).get(j).bounds;
									mTouchString = mLinesTextList.get(i).get(j).mTemp;
									mTouchType = 0;
									
									if(mTouchString != null){
										
										// Type 4 marks digits and type 2 English; both replace the
										// rect through checkTouchString with a check of the same
										// kind, other text keeps type 0.
										if(ContentUtil.getInstance().shuziEqual(mTouchString)){
											mTouchType = 4;
											mTouchRectF = checkTouchString(i, j, mLinesTextList, new ContentUtil.IContentXXXXCheckListener() {
												
												@Override
												public boolean xxxxCheck(String c) {
													boolean b = ContentUtil.getInstance().shuziEqual(c);
													return b;
												}
											});
										}else if(ContentUtil.getInstance().englishCheck(mTouchString)){
											mTouchType = 2;
											mTouchRectF = checkTouchString(i, j, mLinesTextList, new ContentUtil.IContentXXXXCheckListener() {
												
												@Override
												public boolean xxxxCheck(String c) {
													boolean b = ContentUtil.getInstance().englishCheck(c);
													return b;
												}
											});
										}
										
										
									}
									
									handler.sendEmptyMessage(0);
									// This break leaves only the inner loop, so later lines are
									// still tested and can overwrite the touched string and rect.
									break;
									
								}
							}
						}						
					}
					
					for (i = 0; i < mDescriptionRectList.size(); i++) {
						if (mDescriptionRectList.get(i).bounds.contains((int) xRect,
								(int) yRect)) {
							if (mDescriptionRectList.get(i).mIsSelect) {
								mDescriptionRectList.get(i).mIsSelect = false;
							} else {
								mDescriptionRectList.get(i).mIsSelect = true;
							}
							init();
							requestLayout();
							
							// The first description scrolls MARGINTOP higher than its own top
							// margin.
							mTextScrollTo = mDescriptionRectList.get(i).mTextMarginTop;
							if(i == 0)
								mTextScrollTo -= MARGINTOP;
							
							break;
						}
					}
					
				}
				
				// Read areas are exclusive: starting one deselects all others, and tapping the
				// selected one stops playback.
				for (i = 0; i < mReadRectList.size(); i++) {
					if (mReadRectList.get(i).bounds
							.contains((int) xRect, (int) yRect)) {
						if (!mReadRectList.get(i).mIsSelect) {
							if (timer != null) {
								timer.cancel();
							}
							musicDestroy();
							mReadRectList.get(i).mIsSelect = true;
							String mSource = mReadRectList.get(i).mSource;
							// Reset to -1 so mTimerControl sees a time below the duration and
							// schedules polling.
							mCurrentTime = -1;
							loadSound(mSource);
							playing();
							if (i > 0) {
								for (int p = 0; p < i; p++) {
									mReadRectList.get(p).mIsSelect = false;
								}
							}
							if (i < mReadRectList.size() - 1) {
								for (int r = i + 1; r < mReadRectList.size(); r++) {
									mReadRectList.get(r).mIsSelect = false;
								}
							}
						} else {
							mReadRectList.get(i).mIsSelect = false;
							musicDestroy();
						}
						
						handler.sendEmptyMessage(0);
					}
				}
				handler.sendEmptyMessage(0);
				break;
			case MotionEvent.ACTION_UP:
				dealWithContentImageClick((int)xRect,(int)yRect, true);
				
				// Uses the rect found on ACTION_DOWN, then clears it for the next touch.
				checkTouchType(mTouchRectF );
				
				mTouchRectF = null;
				
				handler.sendEmptyMessage(0);
				break;
			}
		}

		/**
		 * Polls the position every 500 ms while playing; any error cancels the timer and releases
		 * the player.
		 */
		public void mTimerControl() {
			if (mMediaPlayer == null) {
				musicDestroy();
				return;
			}
			timer = new Timer();
			TimerTask task = new TimerTask() {
				@Override
				public void run() {
					if (mMediaPlayer == null) {
						return;
					}
					try {
						if (mMediaPlayer.isPlaying()) {
							mCurrentTime = mMediaPlayer.getCurrentPosition();
							handler.sendEmptyMessage(0);
						}

					} catch (Exception e) {
						if (timer != null) {
							timer.cancel();
							timer = null;
						}
						handler.sendEmptyMessage(1);
						e.printStackTrace();
					}
				}
			};
			if (mCurrentTime < mMediaPlayer.getDuration()) {
				timer.schedule(task, 0, 500);
			} else {
				timer.cancel();
			}
		}

		private void playing() {
			// In effect this needs a player that exists and is not playing.
			if (mMediaPlayer != null
					&& (mMediaPlayer == null || !mMediaPlayer.isPlaying())) {
				try {
					mMediaPlayer.start();
					mSoundIsPlaying = true;
					if (mpView != null) {
						mpView.disableButton();
					}
					if (mContentReadCallback != null)
						mContentReadCallback.mContentIsReading(true);
					mMediaPlayer
							.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
								@Override
								public void onCompletion(MediaPlayer mp) {
									// Message 1 is sent on completion, unlike the 0 used for
									// redraw requests elsewhere.
									handler.sendEmptyMessage(1);
									if (mContentReadCallback != null) {
										mContentReadCallback
												.mContentIsReading(false);
										// Buttons come back only when a read callback is set and
										// the view is not complex.
										if (mpView != null && !mComplex) {
											mpView.enableButton();
										}
									}
								}
							});
					mTimerControl();
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}

        /**
         * Ends sentence playback: stops the timer, releases the player, re-enables buttons unless
         * mComplex is set, clears every read highlight, reports not-reading and requests a redraw.
         */
        private void musicDestroy() {
            mSoundIsPlaying = false;
            if (timer != null) {
                timer.cancel();
                timer = null;
            }
            if (mMediaPlayer != null) {
                mMediaPlayer.release();
                mMediaPlayer = null;
            }
            if(mpView!=null&&!mComplex){
            	mpView.enableButton();
            }
            if (mReadRectList != null) {
                for (int i = 0; i < mReadRectList.size(); i++) {
                    mReadRectList.get(i).mIsSelect = false;
                }
            }
            if (mContentReadCallback != null) {
                mContentReadCallback.mContentIsReading(false);
            }
            handler.sendEmptyMessage(0);
        }
        
        public void contentInvalidate() {
            handler.sendEmptyMessage(0);
        }

        public void DrawingBoard(MotionEvent event) {
            if (mCanvas == null || mBitmap == null) {
                return;
            }
            final float x = event.getX();
            // Vertical position translated into the scrolled content's coordinates
            final float y = event.getY()-mContentView.getTop()+mContentView.getScrollY();

            mTouchAction = event.getAction();

            // Free drawing runs only when IslPaint, IslErase and IsErase are all false. DOWN
            // re-arms drawing, and UP saves the page's strokes.
            if (!IslPaint() && !IslErase() && !IsErase()) {
            	mTouchAction = event.getAction();
                if (!mHasTouch) {
                    mHasTouch = true;
                }
                if(event.getAction() == MotionEvent.ACTION_DOWN){
                	 mIsKeepPaint=false;
                    needDrawPaint = true;
                    mIsDispatchDraw = true;
                }else if (event.getAction() == MotionEvent.ACTION_UP) {
                    mIsDispatchDraw = false;
                    TouchReadPaintUtil.getInstance().
                    saveCurrentPagePaint(getContext(),mCallback.getBookName(),getPage());
                }
        		PaintUtil.getInstance().
                dispatchTouchEvent(this,event, 0, mOffsetX, mOffsetY, mScaleFactor,mIsErase,mPaintBean,
                        0-mContentView.getTop()+mContentView.getScrollY());
            }
            // Line mode: DOWN fixes the start point, MOVE updates the end point and redraws, and
            // only UP stores a finished Lines entry.
            if (IslPaint() && !IslErase() && !IsErase()) {
                switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    startX = x;
                    startY = y;
                    break;
                case MotionEvent.ACTION_MOVE:
                    stopX = x;
                    stopY = y;
                    handler.sendEmptyMessage(0);
                    break;
                case MotionEvent.ACTION_UP:
                	 stopX = x;
                     stopY = y;
                     Rect startbound = new Rect(0, 0, 15, 15);
                     Rect stopbound=new Rect(0, 0, 15, 15);
                     
                     Lines lines=new Lines();
                     // The 15x15 box is shifted by 5, so the point sits 5 px in from its top-left
                     // corner rather than at its centre. Example: a start of (100,200) gives the
                     // box 95,195 to 110,210.
                     startbound.offsetTo((int) startX-5, (int) startY-5);
                     stopbound.offsetTo((int) stopX-5, (int) stopY-5);
                     lines.startbound=startbound;
                     lines.stopbound=stopbound;
                     lines.starX=(int)startX;
                     lines.starY=(int)startY;
                     lines.stopX=(int)stopX;
                     lines.stopY=(int)stopY;
                     // Slope and intercept of the line through the start and stop points
                     lines.a=((double) startY-stopY)/((double) startX-stopX);
                     lines.b=((double) startX*stopY-(double) stopX*startY)/((double) startX-stopX);
                     PaintUtil.getInstance().bList.add(lines);
                TouchUp();
               handler.sendEmptyMessage(0);
                    break;
                default:
                    break;
                }

            }
            if (IslErase()) {
            	// In erase mode PaintUtil sees the event before the local
            	// TouchStart/TouchMove/TouchUp handling.
            	PaintUtil.getInstance().
                dispatchTouchEvent(this,event, 0, mOffsetX, mOffsetY, mScaleFactor,mIsErase,mPaintBean,
                        0-mContentView.getTop()+mContentView.getScrollY());
                switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    TouchStart(x, y);
                    break;
                case MotionEvent.ACTION_MOVE:
                    TouchMove(x, y);
                    handler.sendEmptyMessage(0);
                    break;
                case MotionEvent.ACTION_UP:
                	// This shares one list object: after this line, changes to either bList are
                	// seen by both.
                	PaintUtil.getInstance().bList=bList;
                	if(mCallback!=null){
                		 TouchReadPaintUtil.getInstance().
                 		deleteCurrentLineLPaint(getContext(),mCallback.getBookName(),getPage(), 2);
                	}
                    TouchUp();
                    handler.sendEmptyMessage(0);
                    break;
                default:
                    break;
                }
            }
        }
    }
	/**
	 * 滚动条滚动时使用的对象，继承ScrollView，限制纵向的回弹距离。
	 */
	public class TextScrollView extends ScrollView {
		private int mMaxYOverscrollDistance;
		
		public TextScrollView(Context context, AttributeSet attrs, int defStyle) {
			super(context, attrs, defStyle);
			init();
		}

		public TextScrollView(Context context, AttributeSet attrs) {
			super(context, attrs);
			init();
		}

		public TextScrollView(Context context) {
			super(context);
			init();
		}

		private void init() {
			// Overscroll limit scales with screen density. Example: a density of 2.0 allows 400
			// px.
			mMaxYOverscrollDistance = (int) (getContext().getResources().
					getDisplayMetrics().density * 200.0F);
		}
		
		
		@Override
		protected void onScrollChanged(int l, int t, int oldl, int oldt) {
			super.onScrollChanged(l, t, oldl, oldt);
			yTextScroll= mContentView.getScrollY();
			
			mContent.contentInvalidate();
			mTouchRectF = null;
		}
		
		@Override
		protected boolean overScrollBy(int deltaX, int deltaY, int scrollX, int scrollY, int scrollRangeX,
				int scrollRangeY, int maxOverScrollX, int maxOverScrollY, boolean isTouchEvent) {

			// Only the vertical overscroll limit is replaced; the horizontal one passes through
			// unchanged.
			return super.overScrollBy(deltaX, deltaY, scrollX, scrollY, scrollRangeX, scrollRangeY, maxOverScrollX,
					mMaxYOverscrollDistance, isTouchEvent);
		}

	}
}
