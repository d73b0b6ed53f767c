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
							mHorizontalScrollView.scrollTo(hscroll, 0);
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
}
