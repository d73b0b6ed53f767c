package xyh.creativityidea.extprovisionexamination.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.NinePatch;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.net.Uri;
import android.util.AttributeSet;
import android.util.Log;
import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import xyh.lordetra.extprovisionexaminationhdres.R;
import xyh.lordetra.extprovisionexamination.data.ContentItem;
import xyh.lordetra.extprovisionexamination.data.QuestionItem;
import xyh.lordetra.extprovisionexamination.interfaceapi.IContentView;
import xyh.lordetra.extprovisionexamination.interfaceapi.NormalQuestionItemListener;
import xyh.lordetra.extprovisionexamination.interfaceapi.OnFillQuestionButtonClickListener;
import xyh.creativityidea.extprovisionexamination.util.DisplayQuestion;
import xyh.lordetra.extprovisionexamination.util.Examination;
import xyh.lordetra.extprovisionexamination.util.ExaminationViewState;

/**
 * The layout cursor is the pair mCurrentX/mCurrentY, where mCurrentY is the baseline of the line
 * being filled. Every segment drawn by drawContent(Canvas, String, ...) starts at this cursor and
 * leaves it where the segment ended, so segments flow one after another across lines.
 */
@SuppressWarnings({"deprecation", "rawtypes"})
public class ContentView extends View implements IContentView {
	private final static String TAG = "ContentView";
	
	// Matches a run of Latin letters, including tone-marked vowels, optionally joined by one
	// apostrophe, period or full-width stop/comma to more letters. judgeWord uses it so that a
	// word is moved to the next line as a whole rather than split.
	private static final Pattern sWordPattern = Pattern.compile("([a-z]|[A-Z]|[ā|á|ǎ|à|ō|ó|ǒ|ò|ē|é|ě|è|ī|í|ǐ|ì|ū|ú|ǔ|ù|ǖ|ǘ|ǚ|ǜ])+('|’|\\.|。|，)?([a-z]|[A-Z]|[ā|á|ǎ|à|ō|ó|ǒ|ò|ē|é|ě|è|ī|í|ǐ|ì|ū|ú|ǔ|ù|ǖ|ǘ|ǚ|ǜ])*");
	
	// Matches a run of ASCII or full-width punctuation. The wrap code uses the last such run in
	// the current line to decide how far to back up when punctuation would start a new line.
	private static final Pattern sBiaoDianPattern = Pattern.compile("(。|，|\\)|\\.|,|\\?|!|;|\"|：|；|\\？|！|、|）|》|〕|/|-|]|\\+|,|”|’|（|\\(|’|:|'|《|“|】|【|〗|〖)+");
	
	// Items drawn in order; an item's position in this list is the key used in mResultMap,
	// mQuestionIndexList and mResultRect.
	private ArrayList<ContentItem> mContentList = null;
	
	// 解答
	private HashMap mResultMap = null;
	
	// 当前内容
	private String mContent = "";
	
	// 字体大小
	private int mTextSize = 20;
	
	// 题目序号
	private int mQuestionIndex;
	
	// 字体颜色
	private int mTextColor = Color.BLACK;

	// 上/下文字高度间距
	private static int LINE_SPACE = 2;
	
	// Set to true only by releasePopupTranslateMenu.
	private boolean mInitOptionMenuFlag = false;
	
	private static final int FLAG_SECOND_INIT_MENU = 2;
	
	// 当前选中的填空下标
	private int mFillQuestionIdx = -1;
	
	// Left x where every new line starts: view left, plus the select-bar width when the menu is
	// shown, plus mContentViewLeft.
	private int mLeft = 0;
	
	// View top captured at the start of each layout pass.
	private int mTop = 0;
	// 答案的最大范围
	private int mMaxX = 0;

	private int mGloableTop = 65;
	private int mContentViewLeft = 0;
	private int mContentViewMinHeight = 0;
	// 题目的区域
	private ArrayList<RectF> mQuestionRegionList = null;
	// 题目的序号
	private ArrayList<Integer> mQuestionIndexList = null;
	//内容的区域
	private ArrayList<RectF> mContentRegionList = null;
	// 表示编辑范围
	private static int RANGE = 5;
	
	// 当前座标
	private float mCurrentX;
	
	// Baseline y of the current line; a pass starts it at mLineHeight so the first line's ascent
	// fits inside the view.
	private float mCurrentY;
	
	// When true, every drawn text run and image appends a padded rectangle to mContentRegionList,
	// which isContentRect searches.
	private boolean mEnableSaveContentRegion = false;
	
	// Set during layout to the type of the most recent item of type 5, 6 or 7; displayFillQuestion
	// uses it to choose how a tap is handled.
	private int mType = -1;
	// 是否为主观题
	private boolean mIsSubjectiveQuestion = false;
	
	// Recomputed each pass as max(LINE_SPACE, 40% of the text size).
	private int mLineSpace = LINE_SPACE;
	
	// Text size plus line spacing; the distance added to the baseline for each new line.
	private int mLineHeight = mTextSize;
	
	// View top recorded in onMeasure; touchEvent and onScroll subtract it and add the scroll
	// offset to turn event y into layout y.
	private int mOffsetY = 0;
	
	// Latest scroll offset passed to touchEvent, reused by onScroll.
	private int mScrollY = 0;

	//表示是否有解答
	private boolean mHasResult = false;
	
	// True while a blank is being edited; drawLine draws the cursor only then.
	private boolean mDrawLine = false;
	
	// When 6, drawLine is skipped for segments that are not answers.
	public int mQuestionType = -1;
	
	// 绘制光标
	Paint mLinePaint;
	
	// 绘制文本
	private Paint mTextPaint;
	
	// Blink phase: drawLine flips it every mDrawLineDelay ms and draws the cursor only while it is
	// true.
	private boolean mDrawLineCycle = false;
	
	// 间隔时间
	private int mDrawLineDelay = 500;
	
	// 最后一次绘制时间
	private long mLastDrawLineTime;
	
	// Tap position inside a non-empty answer, or -1 when there is none; drawLine uses it once to
	// place the cursor in the text.
	private float mDownX = -1;
	
	private float mDownY = -1;
	
	// 表示最后选择填空下标
	private int mLastFillQuestionInde = -1;
	
	// 光标距答案末尾的位置
	private int mLineIndex = -2;
	
	// 答案换行
	private boolean mIsHuanHang = true;
	
	// 选择文本
	private static Bitmap mTextSelectBarBegin;
	
	// Shared by all instances and decoded only once, while the menu is shown.
	private static Bitmap mTextSelectBarEnd;
	
	// When true, onDraw stretches mNinePatch behind the content before drawing it.
	private boolean mDrawBackground = false;
	
	private NinePatch mNinePatch;
	
	// Content-item index of each type 7 item, in layout order; drawFillAnswer turns a blank's
	// ordinal into its item index through this list.
	private ArrayList<Integer> mFillSelectIndex = new ArrayList<Integer>();
	
	// One-shot flag: the next onDraw shifts the content so it is centred in mCenterWidth, then
	// clears the flag.
	private boolean mIsCenter = false;
	
	private int mCenterWidth;
	
	// Running count of type 7 items in the current pass; the count is drawn inside the blank as
	// its number.
	private int mFilledSelectdCount = 0;
	
	// For each type 7 run that wraps, the number of tap regions present at that moment, so that
	// the extra region of a wrapped blank can be discounted when mapping a tap to an ordinal.
	private ArrayList<Integer> mFilledPosition = new ArrayList<Integer>();
	
	// When true and content regions are saved, images are outlined.
	private boolean mEnableSelectedImage = false;
	
	// Together with a non-zero mUserWidth, makes onMeasure lay out at mUserWidth instead of the
	// measured width.
	private boolean mIsDrawFillIner = false;
	
	// True once calculationSize has run a layout pass; clearing it makes the next onMeasure lay
	// out again.
	private boolean mIsCalculation = false;
	
	private boolean mIsDoAnim = false;
	
	private int mUserWidth;
	
	// Big-area mode starts the subjective tap area one line higher and adds extra bottom padding.
	private boolean mIsBigArea = false;
	
	// Number of items counted in the answer-choice branch of the current pass; the sort dialog
	// builds one answer letter for each.
	private int mSortNum = 0;
	
	// Layout width: the horizontal span between the left and right margins.
	private int mWidth = 0;
	
	// Layout height, which onMeasure reports.
	private int mHeight = 0;
	
	// Height of the tallest image on the current line; a line advance uses the larger of this and
	// mLineHeight.
	private int mLastImageHeight = 0;
	
	// Layout y below which a tap on a subjective question starts editing its answer.
	private float mTitleHeight = 0f;
	
	// Option lists for the sort dialog; when non-null, taps on blanks open the dialog instead of
	// inline editing.
	private ArrayList<ArrayList<ContentItem>> mSortQuestionItem;
	
	// Upper-case letters taken from the answer items, one per blank; when finished, the dialog is
	// told the letter for the tapped region.
	private String mSortStrAnswer;
	
	// Option text chosen for each item index; it is drawn in blue in place of the blank.
	private SparseArray<String> mSortAnswer = null;
	
	// Index of the option chosen for each item index, with -1 meaning none.
	private SparseIntArray mSortAnswerInt = null;
	
	// Items whose text, with a leading option label removed, is drawn in every blank when
	// answering is disabled.
	private ArrayList<ContentItem> mRimAnswer;
	
	// Start/end pairs of each word match in the string being laid out, filled by judgeWord.
	private ArrayList<Integer> mWordPosition = new ArrayList<Integer>();
	
	private ArrayList<Integer> mBiaoDianPosition = new ArrayList<Integer>();
	
	// 填空数量
	public int mCount = 0;
	
	// Whether completion status 0 (all blanks filled) was last reported; it decides when status 2
	// is sent after an answer becomes empty.
	private boolean mIsAnswer = false;
	
	private NormalQuestionItemListener mNormalQuestionItemListener; 
	
	// 所有题目
	private ArrayList<QuestionItem> mQuestionItemList;
	
	// Whether the previous deleteAnswer removed an enter sequence, which suppresses a second
	// deleteEnter notice.
	private boolean mLastDeleteEnter = false; 
	// Layout y recorded after the previous answer edit; comparing it with mCurrentY detects a
	// gained or lost line.
	private float mLastY = Float.MAX_VALUE;
	// Whether the previous drawAnswer inserted an enter sequence, which suppresses a second
	// inputEnter notice.
	private boolean mLastInputEnter = false;
	
	// 答案字符区域
	private HashMap mResultRect = new HashMap();
	
	// Character rectangles of the answer being laid out. Newlines add empty placeholders so that
	// rectangle k matches character k of the padded answer; the finished list is stored in
	// mResultRect under the item index.
	private ArrayList<RectF> mResultRectF = new ArrayList<RectF>();

	private DisplayQuestion.OnFillQuestionRadioSelectedListener mOnFillQuestionRadioSelectedListener;
	
	// 行数据列表
	private ArrayList<ArrayList<RectF>> mAllLinesTextRectList = new ArrayList<ArrayList<RectF>>();
	
	// 单行数据列表
	private ArrayList<RectF> mOneLineTextRectList = new ArrayList<RectF>();
	
	// 行文本列表
	private ArrayList<ArrayList<String>> mAllLinesTextList = new ArrayList<ArrayList<String>>();
	
	// 单行文本
	private ArrayList<String> mOneLineTextList = new ArrayList<String>();
	
	// 选中文本
	private ArrayList<Integer[]> mSelectedTextIdxList = new ArrayList<Integer[]>();
	
	private boolean mFinish;
	
	// Typeface applied to the selection-highlight and outline paints when set.
	private Typeface mFace = null;
	
	private CompletedQuestionItemListener mCompletedQuestionItemListener;
	
	// When the ExaminationViewState flag IS_TONGBUDIANDU_FUNC is set, getBitmap asks this listener
	// for images it has not cached.
	private OnTouchReadBitmapLoadListener mOnTouchReadBitmapLoadListener = null;
	
	// When set, type 7 items are drawn as numbered blanks instead of going through the
	// answer-choice branch.
	private boolean mIsSynthetic = false;
	
	// When false, single taps are ignored.
	private boolean mIsCanTouch = true;
	
	// When false, taps are ignored, and blanks show mRimAnswer or their plain content instead of
	// the user's answer.
	private boolean mIsCanAnswer = true;
	
	// One third of the begin-bar bitmap width, reserved on both sides of the text while the menu
	// is shown; shared by all instances.
	public static int mSelectBegBarWidth;

	public ContentView(Context context) {
		super(context);
		init(context);
	}

	public ContentView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init(context);
	}
	
	public void setIsHuanHang(boolean huanhang) {
		this.mIsHuanHang = huanhang;
	}

	// Delegates to the three-argument constructor, which also calls init.
	public ContentView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
		init(context);
	}

	// init sets up the view; its steps below read the text size from resources, load shared
	// bitmaps and the font once per process, and create the two paints.
	private void init(Context context) {
		mLastDrawLineTime = System.currentTimeMillis();
		mTextSize = (int) context.getResources().getDimension(R.dimen.text_size_hd22);
		mGestureDetector = new GestureDetector(getContext(), new MyGestureDetector());
		
		// The bars are static and decoded only when the menu is shown. For example, a bitmap 90 px
		// wide gives a margin of 30 px.
		if (mTextSelectBarBegin == null && ExaminationViewState.mIsShowMeun) {		
			mTextSelectBarBegin = BitmapFactory.decodeResource(getResources(), R.drawable.select_bar_begin);
			mSelectBegBarWidth = mTextSelectBarBegin.getWidth() / 3;
		}
		
		if (mTextSelectBarEnd == null && ExaminationViewState.mIsShowMeun) {
			mTextSelectBarEnd = BitmapFactory.decodeResource(getResources(), R.drawable.select_bar_end);
		}
		
		mAllLinesTextList.clear();
		mAllLinesTextRectList.clear();
		mSelectedTextIdxList.clear();

		// Long press stays off until the first onDraw turns it on.
		mGestureDetector.setIsLongpressEnabled(false);
		
		mLinePaint = new Paint();
		mLinePaint.setColor(Color.BLACK);
		mLinePaint.setStyle(Paint.Style.FILL);
		
		mTextPaint = new Paint();
		mTextPaint.setColor(Color.BLACK);
		mLinePaint.setStyle(Paint.Style.FILL);
		
		mTextPaint.setAntiAlias(true);
		// The font is loaded once into a static field; if loading throws, the paint keeps its
		// default typeface.
		if (sTextFace == null) {
			try {
				sTextFace = Typeface.createFromAsset(getContext().getAssets(), "fonts/wqy-zenhei-nobitmap.ttf");
			} catch (Exception e) {
				
			}
		}
		if (sTextFace != null) {
			mTextPaint.setTypeface(sTextFace);
		}
		
	}
	
	private static Typeface sTextFace;

	@Override
	public void setTextSize(int size) {
		this.mTextSize = size;
	}

	@Override
	public void setTextColor(int color) {
		this.mTextColor = color;
	}
	
	public void setEnableSelectedImage(boolean enable) {
		this.mEnableSelectedImage = enable;
	}
	
	public void setSubjectiveQuestionType(boolean isQuestion) {
		this.mIsSubjectiveQuestion = isQuestion;
	}
	
	public void setViewLeft(int left) {
		this.mContentViewLeft = left;
	}
	
	public void setMinHeight(int height) {
		this.mContentViewMinHeight = height;
	}
	
 	// The header text is laid out on its own line before the content items.
 	public void setContent(String content) {
		this.mContent = content;
		postInvalidate();
	}
 	
 	@Override
 	public void setContentList(ArrayList<ContentItem> list, HashMap resultMap) {
 		// The list is changed in place: items holding one fixed message text get a different fixed
 		// message before the list is stored.
 		for(int i = 0; i < list.size(); i++) {
 			if(list.get(i).getContent().equals("该题数据已被破坏，请更新题库。")) {
 				list.get(i).setContent("该题目存储消失，请清除该题目。");
 			}
 		}
 		this.mContentList = list;
 		this.mResultMap = resultMap;
 		postInvalidate();
 	}
 	
 	public ArrayList<RectF> getQuestionRegion() {
 		return mQuestionRegionList;
 	}
 	
 	public void setEnableSaveContentRegion(boolean enable) {
 		this.mEnableSaveContentRegion = enable;
 	}
 	
 	// Returns true if any saved content region contains the point. The list is empty or null
 	// unless region saving is enabled, so the result is then false.
 	public boolean isContentRect(float x, float y) {
 		boolean result = false;
 		int count = mContentRegionList == null ? 0 : mContentRegionList.size();
 		for (int idx = 0; idx < count; idx++) {
 			if (mContentRegionList.get(idx).contains(x, y)) {
 				result = true;
 				break;
 			}
 		}
 		return result;
 	}
 	
 	public void setDrawFillIner(boolean is) {
 		this.mIsDrawFillIner = is;
 	}
 	
 	public void setUserWidth(int width) {
 		this.mUserWidth = width;
 	}
	
	// onMeasure runs the layout pass through calculationSize at either the measured width or
	// mUserWidth and reports mHeight as the height. Widths under 40 px skip this and keep the size
	// set by the superclass.
	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		final int widthSize = MeasureSpec.getSize(widthMeasureSpec);
		final int heightSize = MeasureSpec.getSize(heightMeasureSpec);
		if (widthSize >= 40) {
			if (!(mIsDrawFillIner && mUserWidth != 0)) {
				calculationSize(widthSize);
				final int measuredWidth = Math.max(widthSize, mWidth);
				final int measuredHeight = Math.max(heightSize, mHeight);
				setMeasuredDimension(measuredWidth, mHeight);
			} else {
				calculationSize(mUserWidth);
				final int measuredWidth = Math.max(widthSize, mWidth);
				final int measuredHeight = Math.max(heightSize, mHeight);		
				setMeasuredDimension(mUserWidth, mHeight);
			}
			// Records the view top so touch coordinates can be shifted into layout space.
			mOffsetY = getTop();
			ContentView.this.getLeft();
		}	
	}
	
	private int mItemWidth;
	
	public void setConnectionQuestionWidth(int width) {
		this.mItemWidth = width;
	}
	
	public void setIsDoAnim(boolean flag) {
		this.mIsDoAnim = flag;
	}
	
	// calculationSize does a dry-run layout on a Canvas with no bitmap, only to fill mWidth and
	// mHeight. For example, maxX 720 with a bar width of 30 gives mMaxX 690, and a non-zero
	// mItemWidth overrides that.
	private void calculationSize(int maxX) {
		Canvas canvas = new Canvas();	
		if (ExaminationViewState.mIsShowMeun) {
			this.mMaxX = maxX - mSelectBegBarWidth;
		} else {
			this.mMaxX = maxX;
		}
		if (mItemWidth != 0) {
			this.mMaxX = mItemWidth;
		}
		// Layout runs once; after that it runs again only when something clears mIsCalculation.
		if (!mIsCalculation && this.mMaxX > 40) {
			drawContent(canvas);
			mIsCalculation = true;
		}
		
	}
	
	//表示手势
	private GestureDetector mGestureDetector = null;
	
 	public void setIsDrawBackground(boolean drawBackground) {
 		mDrawBackground = drawBackground;
 	}
 	
 	public void setNinePatch(NinePatch ninePatch) {
 		mNinePatch = ninePatch;
 	}
 	
 	// Requires setNinePatch to have been called. The patch is stretched from x 0 to the content
 	// width given by getCurrentX and over the full layout height.
 	public void drawBackground(Canvas canvas) {
 		mNinePatch.draw(canvas, new Rect(0, 0, (int) getCurrentX(), mHeight));
 	}
 	
 	public void setBigArae(boolean is) {
 		this.mIsBigArea = is;
 	}
	
	// 绘制内容
	private synchronized void drawContent(Canvas canvas) {
		// drawContent(Canvas) performs one full layout-and-paint pass, and returns before changing
		// any state when there is neither a content list nor header text.
		if (mContentList == null && (mContent == null || "".equals(mContent))) {
			return;
		}
		
		// Each pass appends to these lists, so they must be emptied first, or the regions and line
		// data from earlier passes would pile up and shift every index.
		if (mQuestionIndexList != null) {
			mQuestionIndexList.clear();
		}
		if(mQuestionRegionList != null) {
			mQuestionRegionList.clear();
		}
		if (mAllLinesTextList != null) {
			mAllLinesTextList.clear();
		}
		if (mAllLinesTextRectList != null) {
			mAllLinesTextRectList.clear();
		}
		if (mOneLineTextRectList != null) {
			mOneLineTextRectList.clear();
		}
		if (mOneLineTextList != null) {
			mOneLineTextList.clear();
		}
		
		if (mFilledPosition != null) {
			mFilledPosition.clear();
		}
		mLastImageHeight = 0;
		this.mFilledSelectdCount = 0;
		mFillSelectIndex.clear();
		mSortNum = 0;
		
		if(mEnableSaveContentRegion) {
			if(mContentRegionList == null) {
				mContentRegionList = new ArrayList<RectF>();
			}
			else {
				mContentRegionList.clear();
			}
		}
		int left;
		int right;
		// While the menu is shown, a bar-width margin is kept on each side so the selection bars
		// are not clipped.
		if (ExaminationViewState.mIsShowMeun) {
			left = getLeft() + mSelectBegBarWidth;
			right = getRight() - mSelectBegBarWidth;
		} else {
			left = getLeft();
			right = getRight();
		}
		int maxX = right - left;
		int top = getTop();
		mLeft = left + mContentViewLeft;
		mTop = top;
		
		mCurrentX = mLeft;
		// 行距
		mLineSpace = Math.max(LINE_SPACE, (int) (mTextSize * 0.4));
		
		mLineHeight = mTextSize + mLineSpace;
		
		mCurrentY = mLineHeight;
		
		mTextPaint.setTextSize(mTextSize);
		// The font metrics give the ascent and bottom used for every character rectangle in this
		// pass.
		mFontMetrics = mTextPaint.getFontMetrics();
		
		// The header is followed by a line break, so items start on a new line.
		if (null != mContent && !"".equals(mContent)) {
			drawContent(canvas, mContent, 0, 0, false);
			mCurrentY += mLineHeight;
			mCurrentX = mLeft;
		}
		
		int size = (mContentList == null) ? 0 : mContentList.size();
		// With no items, the line advance just added after the header is taken back.
		if (size <= 0) {
			mCurrentY -= mLineHeight;
		}
		
		ContentItem contentItem = null;
		for (int idx = 0; idx < size; idx++) {
			contentItem = mContentList.get(idx);
			
			int type = contentItem.getType();
			
			// Types 5 and 6, and type 7 outside the marker-path and synthetic modes, show an
			// answer: the sort or rim answer when there is no result map or a sort is active, and
			// otherwise the stored result.
			if (type == 5 || type == 6 
					|| (type == 7 && (!ExaminationViewState.mExaminationDataFileNameUrl.contains("模拟考场") && !mIsSynthetic))) {
				++mSortNum;
				mType = type;
				if (mResultMap == null || mSortAnswer != null) {
					if (mIsCanAnswer) {
					// Sort mode with at least one choice made: the chosen text is shown in blue
					// with two spaces on each side; items with no choice keep their own content.
					if (mSortAnswer != null && mSortAnswer.size() > 0) {
						int colorTmp = mTextColor;
						mTextColor = Color.BLUE;
						if (mSortAnswer.get(idx) != null) {
							drawContent(canvas, "  " + mSortAnswer.get(idx) + "  ", contentItem.getType(), idx, false);
						} else {
							drawContent(canvas, contentItem.getContent(), type, idx, false);
						}
						mTextColor = colorTmp;
					} else {
						mHasResult = false;
						drawContent(canvas, contentItem.getContent(), type, idx, false);
					}
					} else {
					// Answering disabled: every type 0 rim item is joined, with a leading option
					// label such as "A." removed, and drawn in blue in each blank.
					if (mRimAnswer != null && mRimAnswer.size() > 0) {
						int colorTmp = mTextColor;
						mTextColor = Color.BLUE;
						String txt = "";
						for (ContentItem item : mRimAnswer) {
							if (item.getType() == 0) {
								String content = item.getContent();
								Pattern patternPaint = Pattern.compile("^([A-H][.|、])");
								Matcher matcherPaint = patternPaint.matcher(content);
								if (matcherPaint.find()) {
									content = content.substring(matcherPaint.end());
								}
								txt += content;
							}
						}
						drawContent(canvas, "  " + txt + "  ", contentItem.getType(), idx, false);
						mTextColor = colorTmp;
					} else {
						mHasResult = false;
						drawContent(canvas, contentItem.getContent(), type, idx, false);
					}
					}
				} else {
					// A stored answer is drawn with four spaces on each side. drawLine, drawAnswer
					// and deleteAnswer all rely on that four-character padding when they convert
					// between rectangles and string offsets.
					String result = (String) mResultMap.get(idx);
					if (result == null || "".equals(result)) {
						mHasResult = false;
						drawContent(canvas, contentItem.getContent(), type, idx, false);
					} else {
						mHasResult = true;
						// A new list is started so it holds only this answer's rectangles before
						// being stored under the item index.
						mResultRectF = new ArrayList<RectF>();
						int colorTmp = mTextColor;
						mTextColor = Color.BLUE;
						drawContent(canvas, "    " + result + "    ", contentItem.getType(), idx, true);
						if (mResultRectF.size() > 0) {
							mResultRect.put(idx, mResultRectF);
						}
						mTextColor = colorTmp;
					}					
				}
			} else if (type == 7){
				mType = type;
				++mFilledSelectdCount;		
				int colorTmp = mTextColor;
				mTextColor = Color.BLUE;
				mHasResult = true;
				mResultRectF = new ArrayList<RectF>();
				drawContent(canvas, "    " + mFilledSelectdCount + "    ", contentItem.getType(), idx, true);
				if (mResultRectF.size() > 0) {
					mResultRect.put(idx, mResultRectF);
				}
				mTextColor = colorTmp;
			} else {
				mHasResult = false;
				drawContent(canvas, contentItem.getContent(), type, idx, false);
			}
		}	
		
		// 解决本行可能的最后没有文本
		if (mCurrentX > mLeft) {
			// Moves the baseline past any image on the last line, so the height below covers it.
			mCurrentY += Math.max(mLastImageHeight, 0);
		}
		// A subjective question, with no type 5 or 6 blank last, gets a blue prompt line followed
		// by answer 0. The y where that line starts becomes mTitleHeight, the start of the tap
		// area for editing.
		if (mIsSubjectiveQuestion && (mType != 5) && (mType != 6)) {
			mTitleHeight = mCurrentY + mLineHeight;
			if (mIsBigArea) {
				mTitleHeight = mCurrentY;
			}
			if (size > 0) {
				mCurrentY += mLineHeight;
			}
			mCurrentX = mLeft;
			int colorTmp = mTextColor;
			mTextColor = Color.BLUE;	
			String buffer = "    " + getContext().getString(R.string.msg_exam_subjective);
			if (mResultMap != null && mResultMap.size() > 0) {
				String result = (String) mResultMap.get(0);
				if (result != null) {
					buffer += "    ";
					buffer += result;
					buffer += "    ";
				}
			}
			mLastImageHeight = 0;
			mResultRectF = new ArrayList<RectF>();
			addTextLine();
			drawContent(canvas, buffer, 0, 0, true);
			// The prompt and its leading four spaces are dropped from the rectangles. What remains
			// covers "    " + answer + "    ", the same layout as a padded blank answer, and it is
			// stored under the edited index.
			if (mResultRectF.size() > getContext().getString(R.string.msg_exam_subjective).length() + 4) {
				for (int i = 0; i < getContext().getString(R.string.msg_exam_subjective).length() + 4; i++) {
					mResultRectF.remove(0);
				}
				mResultRect.put(mFillQuestionIdx, mResultRectF);
			}
			mTextColor = colorTmp;	
		}
		
		// The height includes the descent with some extra, and is at least the minimum. Example:
		// baseline 120 and descent 5 give (int)(120 + 0.5 + 7.5) = 128.
		int measuredHeight = Math.max(mContentViewMinHeight, (int) (mCurrentY + 0.5 + mTextPaint.descent() * 1.5f));
		
		mWidth = maxX;
		mHeight = measuredHeight;
		if ((mIsBigArea || mIsHuanHang)) {
			mHeight += 2 * mLineSpace;
		}
		// Room for the lowest glyph part, followed by flushing the last line into the line lists.
		mHeight += mFontMetrics.bottom;
		addTextLine();
	}
	
	private Paint.FontMetrics mFontMetrics;
	
	@Override
	protected void onDraw(Canvas canvas) {
		// The one-shot centring uses the width from the previous layout pass.
		if (mIsCenter) {
			mContentViewLeft = (int) ((mCenterWidth - getCurrentX()) / 2f);
			mIsCenter = false;
		}
		
		if (mDrawBackground) {
			drawBackground(canvas);
		}
		// The layout runs again on every draw, so regions and the cursor always match what is on
		// screen.
		drawContent(canvas);
		
		// Each selected character gets a translucent red box, then both bars are drawn. If stored
		// selection indexes no longer fit the rebuilt line lists, the rest is skipped and a
		// warning is logged.
		if (ExaminationViewState.IS_TEXT_SELECTED) {
			if (mSelectedTextIdxList.size() <= 0 || mAllLinesTextRectList.size() <= 0) {
				return;
			}
			int color = Color.RED;
			Paint paint = new Paint();
			paint.setColor(color);
			if(mFace != null) {
				paint.setTypeface(mFace);
			}
			paint.setAlpha(80);
			try {
				for (int i = 0; i < mSelectedTextIdxList.size(); i++) {
					Integer[] idx = mSelectedTextIdxList.get(i);
					canvas.drawRect(mAllLinesTextRectList.get(idx[0]).get(idx[1]), paint);
				}
							
				initSelectBarRect();
				canvas.drawBitmap(mTextSelectBarBegin, ExaminationViewState.SELECT_BAR_RECT_BEGIN.left, ExaminationViewState.SELECT_BAR_RECT_BEGIN.top, null);
				canvas.drawBitmap(mTextSelectBarEnd, ExaminationViewState.SELECT_BAR_RECT_END.left, ExaminationViewState.SELECT_BAR_RECT_END.top, null);		
			} catch (IndexOutOfBoundsException e) {
				Log.w(TAG, "横纵屏");
			}
			
		}
		// Long press becomes available only after a draw, so the line lists it relies on exist.
		mGestureDetector.setIsLongpressEnabled(true);
		// When no blank is being edited, remembers the last selected blank.
		if (!mDrawLine) {
			mLastFillQuestionInde = mFillQuestionIdx;
		}
	}
	
	// Always replaces the shared bar rectangles; with an empty selection they stay empty, so
	// touches cannot hit them. The begin bar is centred on the left edge of the first selected
	// character: a character at left 100, top 40, height 30 with a 60x60 bitmap gives a bar at
	// (70, 25).
	private void initSelectBarRect() {
		ExaminationViewState.SELECT_BAR_RECT_BEGIN = new RectF();
		ExaminationViewState.SELECT_BAR_RECT_END = new RectF();
		if (mSelectedTextIdxList.size() <= 0 || mAllLinesTextRectList.size() <= 0) {
			return;
		}
		Integer[] idx = mSelectedTextIdxList.get(0);
		RectF firstRect = mAllLinesTextRectList.get(idx[0]).get(idx[1]);
		ExaminationViewState.SELECT_BAR_RECT_BEGIN.left = firstRect.left - mTextSelectBarBegin.getWidth() / 2; 
		ExaminationViewState.SELECT_BAR_RECT_BEGIN.top =  firstRect.top + firstRect.height() / 2 - mTextSelectBarBegin.getHeight() / 2;
		ExaminationViewState.SELECT_BAR_RECT_BEGIN.right = ExaminationViewState.SELECT_BAR_RECT_BEGIN.left + mTextSelectBarBegin.getWidth();
		ExaminationViewState.SELECT_BAR_RECT_BEGIN.bottom = ExaminationViewState.SELECT_BAR_RECT_BEGIN.top + mTextSelectBarBegin.getHeight();
		
		idx = mSelectedTextIdxList.get(mSelectedTextIdxList.size() - 1);
		RectF lastRect = mAllLinesTextRectList.get(idx[0]).get(idx[1]);
		ExaminationViewState.SELECT_BAR_RECT_END.left = lastRect.right - mTextSelectBarEnd.getWidth() / 2; 
		ExaminationViewState.SELECT_BAR_RECT_END.top =  lastRect.top + lastRect.height() / 2 - mTextSelectBarEnd.getHeight() / 2;
		ExaminationViewState.SELECT_BAR_RECT_END.right = ExaminationViewState.SELECT_BAR_RECT_END.left + mTextSelectBarEnd.getWidth();
		ExaminationViewState.SELECT_BAR_RECT_END.bottom = ExaminationViewState.SELECT_BAR_RECT_END.top + mTextSelectBarEnd.getHeight();
	}
	
	
	// Returns the gesture detector's result. Multi-touch events return false and never reach the
	// detector.
	public boolean touchEvent(MotionEvent event, int scrollY) {
		mScrollY = scrollY;
		final float x = event.getX();
		// Event y is shifted into layout coordinates using the recorded view top and the caller's
		// scroll offset.
		final float y = event.getY() - mOffsetY + mScrollY;
		
		if (event.getPointerCount() > 1) {
			return false;
		}
		switch (event.getAction()) {
			case MotionEvent.ACTION_DOWN:
				// 选中文本时
				if (ExaminationViewState.IS_TEXT_SELECTED) {
					// 开始框
					if (ExaminationViewState.SELECT_BAR_RECT_BEGIN.contains(x, y)) {
						ExaminationViewState.IS_MOVING_SELECT_BAR_BEGIN = true;
						ExaminationViewState.IS_MOVING_SELECT_BAR_END = false;
						mGestureDetector.setIsLongpressEnabled(false);
					} else if (ExaminationViewState.SELECT_BAR_RECT_END.contains(x, y)) {
						// 结束框
						ExaminationViewState.IS_MOVING_SELECT_BAR_END = true;
						ExaminationViewState.IS_MOVING_SELECT_BAR_BEGIN = false;
						mGestureDetector.setIsLongpressEnabled(false);
					} else {
						// 去掉选择文本
						onPopupTranslateMenu(false, null);
						
						// A press away from both bars drops the selection, empties the bar
						// rectangles and redraws.
						mSelectedTextIdxList.clear();
						initSelectBarRect();
						ExaminationViewState.IS_TEXT_SELECTED = false;
						postInvalidate();
					}
				}
				break;
			case MotionEvent.ACTION_MOVE:
				break;
			case MotionEvent.ACTION_UP:
				// Lifting or cancelling ends any bar drag and refreshes the translate menu for the
				// current selection.
				mGestureDetector.setIsLongpressEnabled(true);
				if (ExaminationViewState.IS_TEXT_SELECTED) {
					onPopupTranslateMenu(true, event);
				}
				break;
			case MotionEvent.ACTION_CANCEL:
				mGestureDetector.setIsLongpressEnabled(true);
				if (ExaminationViewState.IS_TEXT_SELECTED) {
					onPopupTranslateMenu(true, event);
				}
				break;
		}
		return mGestureDetector.onTouchEvent(event);
	}
	
	// recycleBitmap recycles the bitmap unless it is already recycled, then requests a garbage
	// collection.
	private void recycleBitmap(Bitmap bitmap) {
		if (bitmap != null && !bitmap.isRecycled()) {
			bitmap.recycle();
		}
		if (bitmap != null) {
			bitmap = null;
			System.gc();
		}
	}

	// This overload lays out one string starting at the layout cursor and wraps at mMaxX. It
	// paints runs through drawText and records each character's rectangle in the current line list
	// and, for answers, in mResultRectF. It then leaves mCurrentX/mCurrentY at the end so the next
	// segment continues from there.
	private void drawContent(Canvas canvas, String content, int type, int idx, boolean isAnswer) {
		int length;
		length = (content == null) ? 0 : content.length();
		// textWidth/textHeight 为当前绘制位置，mCurrentX 为本段文本的起点
		float textHeight = mCurrentY;
		float textWidth = mCurrentX;
		if (length == 0) {
			return;
		}
		
		mTextPaint.setTextSize(mTextSize);
		mTextPaint.setColor(mTextColor);
		mTextPaint.setUnderlineText(false);
		
		// The cursor check runs once per segment, at the segment's starting point.
		if (isAnswer || mQuestionType != 6) {
			drawLine(canvas, idx, textWidth, textHeight, type);
		}
		
		// One entry per type 7 segment keeps mFillSelectIndex in blank order.
		if (type == 7) {		
			mFillSelectIndex.add(idx);
		}
		
		// Types 1 and 2 use half-size text, for example 22 becomes 11. Types 3 and 5 are
		// underlined. Types 6 and 7 are underlined only when there is a result, answering is
		// disabled, or sort mode is active.
		switch (type) {
			case 1:
			case 2:
				mTextPaint.setTextSize((int) (mTextSize / 2.0 + 0.5));
				break;
			case 3:
			case 5:
				mTextPaint.setUnderlineText(true);
				break;
			case 6:
			case 7:
				if (!mHasResult && mIsCanAnswer && mSortAnswer == null) {
					break;
				}
				mTextPaint.setUnderlineText(true);
				break;
			case 11: {
				// A type 11 item is an image path. A bitmap that cannot be loaded is skipped and
				// the cursor stays where it was.
				Bitmap bitmap = getBitmap(content);
				if (bitmap == null) {
					return;
				}
				int width = bitmap.getWidth();
				int height = bitmap.getHeight();
				float left;
				float top;

				// An image wider than the text width is scaled to fit and starts a new line.
				// Example: mMaxX 690 and mLeft 30 leave 660, so a 1320x400 image becomes 660x200.
				if (width > (mMaxX - mLeft)) {
					// 缩放策略
					float scale = (mMaxX - mLeft) * 1f / width;
					width = (int) (width * scale + 0.5);
					height = (int) (height * scale + 0.5);

					// 换行
					mCurrentX = mLeft;
					mCurrentY += Math.max(mLastImageHeight, mLineHeight);
					
					Bitmap scaledBitmap = null;
					try {
						if (bitmap.getWidth() != width) {		
							// The scaled copy is drawn into an RGB_565 bitmap and put into the
							// shared cache under the item's content string.
							scaledBitmap = Bitmap.createBitmap(width, height, Bitmap.Config.RGB_565);
							Canvas canvas2 = new Canvas(scaledBitmap);
							canvas2.drawBitmap(bitmap, null, new Rect(0, 0, width, height), mTextPaint);
							ExaminationViewState.mLruCache.put(content, scaledBitmap);
							bitmap = scaledBitmap;
						}
						
						left = mCurrentX;
						// The image top is aligned with the top of the current line: one line
						// height above the baseline, then down by the line spacing.
						top = mCurrentY - mLineHeight + mLineSpace;
						if (scaledBitmap != null) {
							canvas.drawBitmap(bitmap, left, top, mTextPaint);
						}
					} catch (OutOfMemoryError ex) {
						Log.e(TAG, "get image failure.", ex);
						return;
					} catch (Exception ex) {
						Log.e(TAG, "get image failure.", ex);
						return;
					}
				} else {
					// An image that fits the width but not the rest of this line moves to the next
					// line.
					if (width > mMaxX - mCurrentX) {
						mCurrentX = mLeft;
						mCurrentY += Math.max(mLastImageHeight, mLineHeight);
					}
					left = mCurrentX;
					top = mCurrentY - mLineHeight + mLineSpace;

					ExaminationViewState.mLruCache.put(content, bitmap);		
					canvas.drawBitmap(bitmap, left, top, mTextPaint);
				}
					
				float right = left + width;
				float bottom = top + height;
				
				// 记录最大高度
				if (height > mLastImageHeight) {
					mLastImageHeight = height;
				}
				mCurrentX += width;
				if (mDrawWidth < mCurrentX) {
					mDrawWidth = mCurrentX;
				}
				// The image's box joins the content regions and is outlined when both flags allow
				// it.
				addContentRegion(left, top, right, bottom);
				if (mEnableSaveContentRegion && mEnableSelectedImage) {
					drawRectangle(canvas, left, top, right, bottom, mTextColor);
				}
				return;
			}
			default:
				break;
		}

		float[] charWidths;
		String currentStr = "";
		String nextStr;
		
		// 是否处于新行的开头
		boolean isLineStart = false;
		charWidths = new float[1];
		// Word spans are computed for this string so the wrap check below can treat a word as one
		// unit.
		judgeWord(content);
		for (int i = 0; i < length; i++) {
			nextStr = content.substring(i, i + 1);
			
			// 行首的连续空格只保留最后一个
			if (!isAnswer && " ".equals(nextStr) && isLineStart && i + 1 < length
					&& " ".equals(content.substring(i + 1, i + 2))) {
				continue;
			}
			// An explicit newline flushes the pending run and starts a new line. For a non-empty
			// answer it also adds an empty placeholder rectangle, so rectangle indexes keep
			// matching string offsets.
			if ("\n".equals(nextStr) || "\r".equals(nextStr)) {
				drawText(canvas, mCurrentX, textHeight, mTextPaint, currentStr,
						type, idx);

				if (isAnswer) {
				if (type == 7
						|| type == 6 
						|| type == 5) {
					if (mResultMap.get(idx) == null
							|| "".equals(mResultMap.get(idx))) {

					} else {
						mResultRectF.add(new RectF(0,0,0,0));		
					}
				} else if (mIsSubjectiveQuestion) {
					if (mResultMap.get(0) == null
							|| "".equals(mResultMap.get(0))) {

					} else {
						mResultRectF.add(new RectF(0,0,0,0));		
					}							
				}
				}
				
				addTextLine();
				currentStr = "";
				textWidth = mLeft;
				// 换行
				textHeight += Math.max(mLastImageHeight, mLineHeight);
				mLastImageHeight = 0;
				
				if(mDrawWidth < mCurrentX) {
					mDrawWidth = mCurrentX;
				}
				mCurrentX = mLeft;
				isLineStart = true;
			} else {
				// 处理tab字符
				if ("\t".equals(nextStr)) {
					// A tab is drawn and measured as one space.
					nextStr = " ";
				}
				currentStr += nextStr;
				mTextPaint.getTextWidths(nextStr, charWidths);
				// Answer rectangles are only collected when the answer is non-empty, which matches
				// the check before the list is stored.
				if (isAnswer) {
					if (type == 7
							|| type == 6
							|| type == 5) {
						if (mResultMap == null || mResultMap.get(idx) == null
								|| "".equals(mResultMap.get(idx))) {

						} else {
							mResultRectF.add(new RectF(textWidth,
									mFontMetrics.ascent + textHeight, charWidths[0]
											+ textWidth, mFontMetrics.bottom
											+ textHeight));		
						}
					} else if (mIsSubjectiveQuestion) {
						if (mResultMap.get(0) == null
								|| "".equals(mResultMap.get(0))) {

						} else {
							mResultRectF.add(new RectF(textWidth,
									mFontMetrics.ascent + textHeight,
									charWidths[0] + textWidth,
									mFontMetrics.bottom + textHeight));
						}						
					}
				}
				// Every visible character gets a rectangle in the current line list; selection and
				// word picking work from these.
				mOneLineTextRectList.add(new RectF(textWidth,
						mFontMetrics.ascent + textHeight,
						charWidths[0] + textWidth, mFontMetrics.bottom
								+ textHeight));
				mOneLineTextList.add(nextStr);
				
				textWidth += charWidths[0];
	
				// Looks ahead at the next character's width; at the end of the string a fixed 15
				// px is used so a run right at the edge still wraps.
				if(i + 1 < length) {
					nextStr = content.substring(i + 1, i + 2);
					mTextPaint.getTextWidths(nextStr, charWidths);
				} else {
					charWidths[0] = 15;
				}
				int count = 0;
				boolean isWord = false;
				
				// If the next character lies inside a word, the whole rest of the word is
				// measured. Example: in "say hello" at i = 3 the word span is [4, 9), so the width
				// of "hello" decides the wrap.
				if(!isAnswer) {
					for(int idxs = 0; idxs < mWordPosition.size(); idxs += 2) {
						if(i + 1 >= mWordPosition.get(idxs) && i + 1 < mWordPosition.get(idxs + 1)) {		
							String word = content.substring(i + 1, mWordPosition.get(idxs + 1));
							charWidths[0] = mTextPaint.measureText(word);
							isWord = true;
							break;
						}
					}
				} 
				
				// The wrap happens before the next character or word would pass mMaxX.
				if (textWidth + charWidths[0] > mMaxX) {				
					// 处理单词在中间折断
					if(!isAnswer && isWord == false && judgeBiaoDian(nextStr) && i + 1 < length) {
						String str = currentStr + nextStr;
						Matcher matcherPaint = sBiaoDianPattern.matcher(str);
						int end = 0;
						int start = 0;
						boolean isRepair = false;
						while(matcherPaint.find()) {
							start = matcherPaint.start();
							end = matcherPaint.end();				
						}
						if(end == str.length() && start > 1) {
							isRepair = true;
							str = str.substring(0, start - 1);
						}
						boolean isFindWord = false;
						if(end - start > 1) {
							isFindWord = true;
							count = i - 1;
						} else {
							count = i;
						}
						int length2 = 0;
						for(int idxs = 0; idxs < mWordPosition.size(); idxs += 2) {
							if(count >= mWordPosition.get(idxs) && (count < mWordPosition.get(idxs + 1))) {
								length2 = mWordPosition.get(idxs + 1) - mWordPosition.get(idxs);
								if(isFindWord) {
									length2 -= 1;
								}
								str = str.substring(0, str.length() - length2);
								break;
							}
						}
						if(isRepair) {
							drawText(canvas, mCurrentX, textHeight, mTextPaint, str, type, idx);
							i = i - length2 - end + start;
						} else {
							str = str.substring(0, str.length() - 1);
							drawText(canvas, mCurrentX, textHeight, mTextPaint, str, type, idx);
							i -= length2;
						}
					} else if (isWord == true && i == 0){
						--i;
					} else {
						drawText(canvas, mCurrentX, textHeight, mTextPaint, currentStr, type, idx);
					}
					// Records that this blank is split across lines, so its second tap region is
					// discounted when ordinals are computed.
					if (type == 7) {
						mFilledPosition.add(mQuestionRegionList.size());
					}
					
					addTextLine();
					currentStr = "";
					textWidth = mLeft;
					// 换行
					textHeight += Math.max(mLastImageHeight, mLineHeight); 
					mLastImageHeight = 0;
					mCurrentX = mLeft;
					// Once any line has wrapped, the content width is the full text width.
					mDrawWidth = mMaxX;
					isLineStart = true;
				} else {
					isLineStart = false;
				}
			}
		}

		// Draws the rest of the run and hands the end position to the next segment.
		if (currentStr != null && !"".equals(currentStr)) {
			drawText(canvas, mCurrentX, textHeight, mTextPaint, currentStr,
					type, idx);
			
		}
		if (mDrawWidth < textWidth) {
			mDrawWidth = textWidth;
		}
		this.mCurrentX = textWidth;
		this.mCurrentY = textHeight;
		
	}
	
	// 绘制光标
	private void drawLine(Canvas canvas, int idx, float textWidth, float textHeight, int type) {
		float textHeight1 = textHeight;
		if (mDrawLine) {
			mLinePaint.setColor(Color.BLACK);
			if (mDrawLineCycle && mFillQuestionIdx >= 0 && idx == mFillQuestionIdx) {
				// With no answer yet, the cursor sits 5 px inside the start of a type 5 or 6
				// blank. For a subjective question it sits one line lower, 28 px from the left
				// edge.
				if (mResultMap == null || mResultMap.get(idx) == null || "".equals(mResultMap.get(idx))) {
					if (type == 5 || type == 6) {	
						textWidth += 5;
						canvas.drawLine(textWidth, textHeight1 + LINE_SPACE, textWidth, textHeight1 
								- mTextSize + LINE_SPACE, mLinePaint);
					} else {
						if (mIsSubjectiveQuestion) {
							textHeight1 += mLineHeight;
							canvas.drawLine(mLeft + 28, textHeight1 + LINE_SPACE, mLeft + 28, textHeight1 
									- mTextSize + LINE_SPACE, mLinePaint);
						}
					} 
				} else {
					// With an answer, the rectangles from the previous pass cover "    " + answer
					// + "    ". mLineIndex counts from the end, and text is inserted at offset
					// answerLength - mLineIndex + 1.
					ArrayList list = (ArrayList) mResultRect.get(idx);
					String content = (String) mResultMap.get(mFillQuestionIdx);
					float textWidth1 = 0f;
					if (mDownX != -1 && mDownY != -1) {
						// On the first frame after a tap, the rectangle under the tap decides the
						// cursor. A tap in the leading padding puts it before the first character,
						// with mLineIndex size - 7, which gives insertion offset 0. A tap in the
						// trailing padding puts it after the last character, with mLineIndex 1.
						if (mLineIndex == -2) {
							if (list == null) {
								return;
							}
							boolean isOk = false;
							for (int ix = 0; ix < list.size(); ix++) {
								if (!((RectF) list.get(ix)).contains(mDownX, mDownY)) {
									continue;
								}
								if (ix <= 3) {
									textWidth1 = ((RectF) list.get(4)).left;
									textHeight1 = ((RectF) list.get(4)).bottom - 5;
									mLineIndex = list.size() - 7;
								} else if (ix >= list.size() - 4 ) {
									textWidth1 = ((RectF) list.get(list.size() - 4)).left;
									textHeight1 = ((RectF) list.get(list.size() - 4)).bottom - 5;
									mLineIndex = 1;	
								} else {
									// A tap on a middle character puts the cursor after it.
									// Example: answer "abc" has 11 rectangles; a tap on rectangle
									// 5 ('b') gives mLineIndex 2, draws at rectangle 6 and inserts
									// at offset 2.
									mLineIndex = list.size() - ix - 4;
									int cursor = content.length() - mLineIndex;
									// If the tapped character is a space within four characters of
									// an enter sequence "    \n    ", the cursor snaps to the
									// start of the new line or to the end of the previous line,
									// and mLineIndex is adjusted to match.
									if(" ".equals(content.substring(cursor, cursor + 1))) {
										for (int ixk = 0; ixk < content.length() - 8; ixk++) {
											if ("    \n    ".equals(content.substring(ixk, ixk + 9))) {
												int position = content.indexOf("\n", ixk);
												int offset = cursor - position;
												if (offset <= 4 && offset > 0) {
													int rectIdx = ix + 1 + 4 - cursor + position;
													textWidth1 = ((RectF) list.get(rectIdx)).left;
													textHeight1 = ((RectF) list.get(rectIdx)).bottom - 5;
													mLineIndex = list.size() - ix - 8 + cursor - position;
													break;
												}
												if (offset >= -4 && offset < 0) {
													int rectIdx = position - 1;
													textWidth1 = ((RectF) list.get(rectIdx)).right;
													textHeight1 = ((RectF) list.get(rectIdx)).bottom - 5;
													mLineIndex = list.size() - position - 3;
													break;
												}
											}
										}
									} else {
										textWidth1 = ((RectF) list.get(ix + 1)).left;
										textHeight1 = ((RectF) list.get(ix + 1)).bottom - 5;												
									}										
								}
								canvas.drawLine(textWidth1, textHeight1 + LINE_SPACE, textWidth1, textHeight1 
										- mTextSize + LINE_SPACE, mLinePaint);
								isOk = true;
								break;
							}
							// For a subjective answer, a tap that hits no character rectangle puts
							// the cursor at the end.
							if (!isOk && mIsSubjectiveQuestion) {
								float left = ((RectF) list.get(list.size() - 4)).left;
								float bottom = ((RectF) list.get(list.size() - 4)).bottom - 5;
								mLineIndex = 1;	
								canvas.drawLine(left, bottom + LINE_SPACE, left, bottom 
										- mTextSize + LINE_SPACE, mLinePaint);
							}
						} else if (mLineIndex <= content.length()) {
							textWidth1 = ((RectF) list.get(list.size() - mLineIndex - 3)).left;
							textHeight1 = ((RectF) list.get(list.size() - mLineIndex - 3)).bottom - 5;	
							canvas.drawLine(textWidth1, textHeight1 + LINE_SPACE, textWidth1, textHeight1 
									- mTextSize + LINE_SPACE, mLinePaint);
						} else {
							textWidth1 = ((RectF) list.get(4)).left;
							textHeight1 = ((RectF) list.get(4)).bottom - 5;
							canvas.drawLine(textWidth1, textHeight1 + LINE_SPACE, textWidth1, textHeight1 
									- mTextSize + LINE_SPACE, mLinePaint);
						}
					} else {
						// With no tap position, the cursor goes to the end. Before any rectangles
						// exist it is measured from the segment start, including the four-space
						// padding and any wrap point. After a trailing newline it moves down one
						// line height per newline, back to the left edge.
						if (!"\n".equals(content.substring(content.length() - 1))) {
							if (list == null) {
								float width = mLinePaint.measureText(content + "    ");
								if (textWidth + width > mMaxX) {
									float[] widths = new float[1];
									int i = 0;
									while (i < content.length()) {
										mLinePaint.getTextWidths(content.substring(i, i + 1), widths);
										++i;
										if (textWidth + widths[0] > mMaxX) {
											String result1 = content.substring(i - 1) + "    ";
											width = mLinePaint.measureText(result1);
											break;
										}
									}
									textWidth1 = textWidth + width + 5;
									canvas.drawLine(textWidth1, textHeight1 + LINE_SPACE, textWidth1, textHeight1 
											- mTextSize + LINE_SPACE, mLinePaint);
								} else {
									textWidth1 = textWidth + width + 5;
									canvas.drawLine(textWidth1, textHeight1 + LINE_SPACE, textWidth1, textHeight1 
											- mTextSize + LINE_SPACE, mLinePaint);
								}

							} else {
								textWidth1 = ((RectF) list.get(list.size() - 4)).left;
								textHeight1 = ((RectF) list.get(list.size() - 4)).bottom - 5;
								canvas.drawLine(textWidth1, textHeight1 + LINE_SPACE, textWidth1, textHeight1 
										- mTextSize + LINE_SPACE, mLinePaint);
							}
						} else {
							int sum = 0;
							for (int ix = 0; ix < content.length(); ix++) {
								if (content.charAt(ix) == '\n') {
									sum += mLineHeight;
								}
							}
							textHeight1 += sum;
							textWidth1 = mLeft;
							canvas.drawLine(textWidth1, textHeight1 + LINE_SPACE, textWidth1, textHeight1 
									- mLineHeight + LINE_SPACE * 4, mLinePaint);
						}
						mLineIndex = 1;							
					}
				}
			}
			//间隔实现动画
			if (System.currentTimeMillis() - mLastDrawLineTime >= mDrawLineDelay) {
				mDrawLineCycle = !mDrawLineCycle;
				mLastDrawLineTime = System.currentTimeMillis();
				postInvalidateDelayed(mDrawLineDelay);
			}
		}
	}
	
	// Returns true only when the one-character string equals an entry of the shared punctuation
	// list; null or empty gives false.
	private boolean judgeBiaoDian(String content) {
		if (content == null || "".equals(content)) {
			return false;
		}
		for (int i = 0; i < ExaminationViewState.BIAODIAN.length; i++) {
			if (ExaminationViewState.BIAODIAN[i].equals(content)) {
				return true;
			}
		}
		return false;
	}
	
	
	private void judgeWord(String content) {
		mWordPosition.clear();
		Matcher matcherPaint = sWordPattern.matcher(content);
		while(matcherPaint.find()) {
			mWordPosition.add(matcherPaint.start());
			mWordPosition.add(matcherPaint.end());
		}
	}
	
	// drawText draws one run with its baseline at top. Type 1 is raised by a third of a line
	// height, type 2 lowered by a fifth, and type 4 gets a dot under the centre of each character,
	// 1.5 descents below the baseline. Types 5, 6 and 7 are blue and also add a tap region.
	private void drawText(Canvas canvas, float left, float top, Paint textPaint,
			String text, int type, int idx) {
		float firstTop = top;

		textPaint.setColor(mTextColor);
		int length;
		length = (text == null) ? 0 : text.length();

		switch (type) {
			case 1:
				firstTop -= mLineHeight / 3;
				canvas.drawText(text, left, firstTop, textPaint);
				break;
			case 2:
				firstTop += mLineHeight / 5;
				canvas.drawText(text, left, firstTop, textPaint);
				break;
			case 4: {
				// 着重号
				if (length <= 0) {
					break;
				}
				canvas.drawText(text, left, firstTop, textPaint);
				float[] dotWidths = new float[length];
				textPaint.getTextWidths(text, dotWidths);
				float dotTop = textPaint.descent() * 1.5f;
				float dotOffset = -3f;
				for (int i = 0; i < length; i++) {
					canvas.drawText(".", left + dotOffset + dotWidths[i] / 2f, firstTop + dotTop, textPaint);
					dotOffset += dotWidths[i];
				}
				break;
			}
			case 5:
			case 6:
			case 7: {
				// A type 6 run that is only spaces keeps the normal text colour.
				if (type == 6) {
					if (!"".equals(text.trim())) {
						textPaint.setColor(Color.BLUE);
					}
				} else {
					textPaint.setColor(Color.BLUE);
				}
				if (mQuestionRegionList == null) {
					mQuestionRegionList = new ArrayList<RectF>();
				}
				
				if(mQuestionIndexList == null) {
					mQuestionIndexList = new ArrayList<Integer>();
				}

				int pointLength = text == null ? 0 : text.length();
				float pointWidth = 0f;
				if (pointLength > 0) {
					float[] pointWidths = new float[pointLength];
					textPaint.getTextWidths(text, pointWidths);
					for (int i = 0; i < pointLength; i++) {
						pointWidth += pointWidths[i];
					}
				}
				// 保存填空的点击区域
				int[] locationInWindows = new int[2];
				getLocationInWindow(locationInWindows);

				// The tap region spans one line height above the baseline and is padded by RANGE
				// on every side. Example: left 100, width 60, baseline 90, line height 30 gives
				// (95, 55, 165, 95).
				final RectF pointRegion = new RectF();
				pointRegion.left = left - RANGE;
				pointRegion.top = firstTop - mLineHeight - RANGE;
				pointRegion.right = left + pointWidth + RANGE;
				pointRegion.bottom = firstTop + RANGE;
				mQuestionRegionList.add(pointRegion);
				// The item index is stored at the same position as its region, so hit tests can
				// map a region back to its item.
				mQuestionIndexList.add(idx);
				canvas.drawText(text, left, firstTop, textPaint);
				break;
			}

			default:
				canvas.drawText(text, left, firstTop, textPaint);
				break;
		}
		
		length = (text == null) ? 0 : text.length();
		float textWidth = 0f;
		if (length > 0) {
			float[] charWidths = new float[length];
			textPaint.getTextWidths(text, charWidths);
			for (int i = 0; i < length; i++) {
				textWidth += charWidths[i];
			}
		}
		// The run's content region spans one line height up from its baseline.
		addContentRegion(left, top - mLineHeight, left + textWidth, top);
	}
	
	private void drawRectangle(Canvas canvas, float left, float top, float right, float bottom, int color) {
		Paint paint = new Paint();
		if(mFace != null) {
			paint.setTypeface(mFace);
		}
		paint.setStrokeWidth(2f);
		paint.setColor(color);
		
		// 上边
		canvas.drawLine(left, top, right, top, paint);
		// 右边
		canvas.drawLine(right, top, right, bottom, paint);
		// 下边
		canvas.drawLine(right, bottom, left, bottom, paint);
		// 左边
		canvas.drawLine(left, bottom, left, top, paint);
	}
	
	// addContentRegion rebuilds the vertical band from the bottom using the font metrics and pads
	// it by a tenth of the given height. Example: bottom 90, top 60, ascent -20 and bottom metric
	// 5 give a band from 67 to 98.
	private void addContentRegion(float left, float top, float right, float bottom) {
		if(mEnableSaveContentRegion) {
			if(mContentRegionList == null) {
				mContentRegionList = new ArrayList<RectF>();
			}
			float t = bottom + mFontMetrics.ascent;
			float b = bottom + mFontMetrics.bottom;
			t -= (bottom - top) / 10.0f;
			b += (bottom - top) / 10.0f;
			
			mContentRegionList.add(new RectF(left, t, right, b));
		}
	}

	// 获取图片
	private Bitmap getBitmap(String url) {
		// getBitmap looks images up in the shared cache using the data path plus the url as key. A
		// cached null marks an earlier failure and returns null with no retry. Otherwise an
		// uncached image is decoded from the file, copied into an RGB_565 bitmap and cached; when
		// decoding gives no bitmap, null is cached.
		Bitmap bitmap = null;
		String key = ExaminationViewState.mExaminationDataFileNameUrl + url;
		if(ExaminationViewState.mLruCache.containsKey(key) && ExaminationViewState.mLruCache.get(key) == null) {
			return null;
		} else {
			if(!ExaminationViewState.mLruCache.containsKey(key)) {
				// In this mode the listener supplies the image and its result is not cached.
				if(ExaminationViewState.IS_TONGBUDIANDU_FUNC) {
					return mOnTouchReadBitmapLoadListener != null ? mOnTouchReadBitmapLoadListener.onTouchReadBitmapLoad(url) : null;
				}
				InputStream inputStream = null;
				Uri uri;

				String path = ExaminationViewState.mExaminationDataFileNameUrl;
				if (url == null || "".equals(url) || path == null || "".equals(path)) {
					return null;
				}
				// Joins path and url with exactly one separator: "dir" and "/a.png" become
				// "dir/a.png".
				if(path.charAt(path.length() - 1) != File.separatorChar) {
					path = path + File.separatorChar;
				}
				if(url.charAt(0) == File.separatorChar) {
					url = url.substring(1);
				}
				uri = Uri.withAppendedPath(Uri.parse(path), url);
				try {
					inputStream = Examination.getFileInputStream(uri.getPath());		
					if (inputStream != null) {
						Bitmap oldBitmap = BitmapFactory.decodeStream(inputStream);
						if (oldBitmap != null) {
							bitmap = Bitmap.createBitmap(oldBitmap.getWidth(), oldBitmap.getHeight(), Bitmap.Config.RGB_565);
							Canvas canvas = new Canvas(bitmap);
							canvas.drawBitmap(oldBitmap, 0f, 0f, null);
							ExaminationViewState.mLruCache.put(key, bitmap);	
							inputStream.close();
							inputStream = null;
						} else {
							ExaminationViewState.mLruCache.put(key, null);
						}
					}
				} catch (OutOfMemoryError ex) {
					Log.e(TAG, "get image (" + uri.toString() + ") failure.", ex);
				} catch (IOException ex) {
					Log.e(TAG, "get image (" + uri.toString() + ") failure.", ex);
				} catch (Exception ex) {
					Log.e(TAG, "get image (" + uri.toString() + ") failure.", ex);
				} finally {
					if (inputStream != null) {
						try {
							inputStream.close();
						} catch (IOException e) {
						}
					}
				}
			} else {
				Bitmap bitmap2 = ExaminationViewState.mLruCache.get(key);
				bitmap = bitmap2;	
			}
		}		
		return bitmap;
	}
	
	// 绘制的最大宽度
	private float mDrawWidth = 0;
	
	// displayFillQuestion handles a single tap and always returns false. Outside subjective
	// editing it hit-tests the blank regions: sort questions open the dialog, types 5 and 6 start
	// inline editing, and other blanks are reported by ordinal. A subjective question is edited by
	// tapping below its title.
	private boolean displayFillQuestion(float x, float y) {
		if (mType == 13) {
			return false;
		}
		if (!mIsSubjectiveQuestion || !ExaminationViewState.mEnableWork || (mType == 5) || (mType == 6)) {
			int count = mQuestionRegionList == null ? 0 : mQuestionRegionList.size();
			for (int i = 0; i < count; i++) {
				// The first region containing the tap wins; its item becomes the blank being
				// edited.
				if (mQuestionRegionList.get(i).contains(x, y) && mQuestionIndexList.size() >= i) {
					mFillQuestionIdx = mQuestionIndexList.get(i);
					if (mResultMap != null) {
						String result = (String) mResultMap.get(mFillQuestionIdx);
					}
					if (mSortQuestionItem != null) {
						final SortQuestionDialog dialog = new SortQuestionDialog(getContext());
						// When an option is picked, its text, with a leading label removed, and
						// its index are stored. The answer string is then rebuilt as one letter
						// per counted blank in region order, where index 0 gives 'A' and an unset
						// blank gives (char) 64. The question is marked for a new layout.
						dialog.setQuestionItems(mSortQuestionItem, mFillQuestionIdx, mSortAnswerInt.get(mFillQuestionIdx, -1), new SortQuestionDialog.OnClickItem() {
								@Override
								public void clickItem(int p, int index) {
									mIsCalculation = false;
									String content = "";
									for (ContentItem item : mSortQuestionItem.get(index)) {
										if (item.getType() == 0) {
											String content1 = item.getContent();
											Pattern patternPaint = Pattern.compile("^([A-Z][.|、])");
											Matcher matcherPaint = patternPaint.matcher(content1);
											if (matcherPaint.find()) {
												content1 = content1.substring(matcherPaint.end());
											}
											content += content1;
										}
									}
									mSortAnswer.put(p, content);
									mSortAnswerInt.put(p, index);
									
									int position = 0;
									String result = "";
									while(position < mSortNum) {
										String result1 = String.valueOf((char) (mSortAnswerInt.get(mQuestionIndexList.get(position), -1) + 65));
										result += result1;
										position++; 
									}
									mResultMap.put(0, result);
									// Status 0 is sent the first time every counted blank has a
									// choice; every other pick sends status 1.
									if (!mIsAnswer && mSortAnswerInt.size() == mSortNum) {
										if (mCompletedQuestionItemListener != null) {
											mCompletedQuestionItemListener.isCompleted(mQuestionIndex, 0);
										}		
										mIsAnswer = true;
									} else {
										if (mCompletedQuestionItemListener != null) {
											mCompletedQuestionItemListener.isCompleted(mQuestionIndex, 1);
										}
									}
									invalidate();
								}
							});
						// When finished, the dialog is given the expected letter at the tapped
						// region's position.
						if (mFinish) {	
							dialog.setAnswer(mSortStrAnswer.charAt(i));
						} 
						dialog.show();
					} else if (mType == 5 || mType == 6) {
						// The tap point is kept only when an answer exists, so drawLine can place
						// the cursor inside the text; otherwise the cursor goes to the blank's
						// start.
						if (mResultMap == null || mResultMap.get(mFillQuestionIdx) == null || "".equals(mResultMap.get(mFillQuestionIdx))) {
							
						} else {
							mDownX = x;
							mDownY = y;
						}
						mDrawLine = true;
						mDrawLineCycle = true;
						invalidate();
						mNormalQuestionItemListener.inputStart();
					} else {
						// Converts the region index to a blank ordinal by subtracting the wrapped
						// continuations recorded before it. Example: mFilledPosition [2] and
						// region 3 give ordinal 2.
						int position = 0;
						while (position < mFilledPosition.size()) {
							if (i >= mFilledPosition.get(position)) {
								++position;
							} else {
								break;
							}
						}
						position = i - position;
						if (mNormalQuestionItemListener != null) {
							mNormalQuestionItemListener.clickFilled(position);
						}
					}
					
					return false;
				} 
				
			}
			
			// A tap outside every region ends editing and tells the listener that input has ended.
			if (mNormalQuestionItemListener != null) {
				hideLine();
				mNormalQuestionItemListener.inputEnd();
			}
		} else {	
			// The subjective answer area runs from mTitleHeight to the bottom of the layout, and
			// its answer is always key 0.
			if (x >= getLeft() && x < getRight() && y >= mTitleHeight && y < mHeight) {
				mFillQuestionIdx = 0;
				if (mResultMap != null) {
					String result = (String) mResultMap.get(mFillQuestionIdx);
				}
				if (mResultMap.get(mFillQuestionIdx) == null || "".equals(mResultMap.get(mFillQuestionIdx))) {
					
				} else {
					mDownX = x;
					mDownY = y;
				}
				mDrawLine = true;
				mDrawLineCycle = true;
				invalidate();
				mNormalQuestionItemListener.inputStart();
			} else {
				if (mNormalQuestionItemListener != null) {
					hideLine();
					mNormalQuestionItemListener.inputEnd();
				}
			}
		} 
		return false;
	}
	
	public void setNormalQuestionItemListener(NormalQuestionItemListener listener) {
		this.mNormalQuestionItemListener = listener;
	}
	
	public void setQuestion(ArrayList<QuestionItem> questionItem) {
		this.mQuestionItemList = questionItem;
	}
	
	public void setCompletedQusetionItemListener(CompletedQuestionItemListener listener) {
		mCompletedQuestionItemListener = listener;
	}
	
	public void setQuestionIndex(int index) {
		this.mQuestionIndex = index;
	}
	
	// deleteAnswer removes the character before the cursor, or the last character when no cursor
	// position is set. Example: "abcd" with mLineIndex 2 becomes "abd".
	public void deleteAnswer() {
		if (mResultMap.get(mFillQuestionIdx) == null || "".equals(mResultMap.get(mFillQuestionIdx))) {	
			
			return;
		} else {
			String result = (String) mResultMap.get(mFillQuestionIdx);
			boolean isEnter = false;
			if (mLineIndex != -2) {
				if (result.length() - mLineIndex >= 0) {	
					// Fewer than eight characters before the cursor leaves no room for a
					// nine-character enter sequence, so only one character is removed.
					if (result.length() - mLineIndex < 8) {
						result = result.substring(0, result.length() - mLineIndex) + result.substring(result.length() - mLineIndex + 1);
					} else {
						// If the nine characters ending at the cursor are the enter sequence "
						// \n    ", all nine are removed and the listener is told an enter was
						// deleted.
						if ("    \n    ".equals(result.substring(result.length() - mLineIndex - 8, result.length() - mLineIndex + 1))) {
							mNormalQuestionItemListener.deleteEnter();
							
							result = result.substring(0, result.length() - mLineIndex - 8) + result.substring(result.length() - mLineIndex + 1);		
							
							isEnter = true;
						} else {
							result = result.substring(0, result.length() - mLineIndex) + result.substring(result.length() - mLineIndex + 1);
						}
					}
					
				}
			} else {
				result = result.substring(0, result.length() - 1);
			}
			mResultMap.put(mFillQuestionIdx, result);
			// An answer that becomes empty while complete sends status 2 and is removed, so the
			// answer count no longer includes it.
			if (mIsAnswer && (mResultMap.get(mFillQuestionIdx) == null
					|| "".equals(mResultMap.get(mFillQuestionIdx)))) {
				if (mCompletedQuestionItemListener != null) {
					mCompletedQuestionItemListener.isCompleted(mQuestionIndex, 2);
				}
				mResultMap.remove(mFillQuestionIdx);
				mIsAnswer = false;
			}
			// Status 0 is sent when every blank has an answer and that was not already reported;
			// otherwise status 1 is sent.
			if (mResultMap.size() == mCount && !mIsAnswer) {
				mIsAnswer = true;
				if (mCompletedQuestionItemListener != null) {
					mCompletedQuestionItemListener.isCompleted(mQuestionIndex, 0);
				}
			} else {
				if (mCompletedQuestionItemListener != null) {
					mCompletedQuestionItemListener.isCompleted(mQuestionIndex, 1);
				}
			}
			
			updateBtnStatus();
			postInvalidate();
			requestLayout();
			// A smaller layout height than at the previous call means a line was lost, unless an
			// enter sequence was already reported.
			if (mLastY != Float.MAX_VALUE && mLastY > mCurrentY && !mLastDeleteEnter && mNormalQuestionItemListener != null) {
				mNormalQuestionItemListener.deleteEnter();
			}
			mLastY = mCurrentY;
			mLastDeleteEnter = isEnter;
		}
	}
	
	// drawAnswer inserts text at the cursor, or appends it when no cursor position is set.
	// Example: "abc" with mLineIndex 2 and "x" gives "abxc". mLineIndex does not change, so the
	// cursor stays after the inserted text.
	public void drawAnswer(String content) {
		mIsCalculation = false;
		boolean isEnter = false;
		if ("    \n    ".equals(content)) {
			isEnter = true;
		}
		// Empty input only withdraws a complete status; if nothing is stored for this blank, it
		// returns.
		if (content == null || "".equals(content)) {
			if (mIsAnswer) {
				if (mCompletedQuestionItemListener != null) {
					mCompletedQuestionItemListener.isCompleted(mQuestionIndex, 2);
				}
				mResultMap.remove(mFillQuestionIdx);
				mIsAnswer = false;
			}
			if (mResultMap == null || mResultMap.get(mFillQuestionIdx) == null) {
				return;
			}
		}
		if (mResultMap == null) {
			mResultMap = new HashMap();
		}
		if (mResultMap.get(mFillQuestionIdx) == null || "".equals(mResultMap.get(mFillQuestionIdx))) {	
			
		} else {
			if (mLineIndex == -2) {
				content = mResultMap.get(mFillQuestionIdx) + content;
			} else {
				String result = (String) mResultMap.get(mFillQuestionIdx);
				content = result.substring(0, result.length() - mLineIndex + 1)	+ content;
				content += result.substring(result.length() - mLineIndex + 1);
			}
		}
		mResultMap.put(mFillQuestionIdx, content);
		if (mIsAnswer && (mResultMap.get(mFillQuestionIdx) == null
				|| "".equals(mResultMap.get(mFillQuestionIdx)))) {
			if (mCompletedQuestionItemListener != null) {
				mCompletedQuestionItemListener.isCompleted(mQuestionIndex, 2);
			}
			mResultMap.remove(mFillQuestionIdx);
			mIsAnswer = false;
		}
		if (mResultMap.size() == mCount && !mIsAnswer) {
			mIsAnswer = true;
			if (mCompletedQuestionItemListener != null) {
				mCompletedQuestionItemListener.isCompleted(mQuestionIndex, 0);
			}
		} else {
			if (mCompletedQuestionItemListener != null) {
				mCompletedQuestionItemListener.isCompleted(mQuestionIndex, 1);
			}
		}
		
		updateBtnStatus();
		postInvalidate();
		requestLayout();
		// A greater layout height means the answer grew by a line, which is reported unless the
		// input was an enter that was already reported.
		if (mLastY < mCurrentY && !mLastInputEnter && mNormalQuestionItemListener != null) {
			mNormalQuestionItemListener.inputEnter();
		}
		mLastY = mCurrentY;
		mLastInputEnter = isEnter;
	}
	
	// drawFillAnswer stores content for the blank with the given ordinal, mapped to its item index
	// through mFillSelectIndex. Empty content is stored only when the blank already had an answer.
	public void drawFillAnswer(int index, String content) {
		int idx = mFillSelectIndex.get(index);
		if (content != null && !"".equals(content) || ((mResultMap != null && mResultMap.get(idx) != null))) {
			if (mResultMap == null) {
				mResultMap = new HashMap();
			}
			mResultMap.put(idx, content);
			if (mIsAnswer && (mResultMap.get(idx) == null
					|| "".equals(mResultMap.get(idx)))) {
				if (mCompletedQuestionItemListener != null) {
					mCompletedQuestionItemListener.isCompleted(mQuestionIndex, 2);
				}
				mResultMap.remove(idx);
				mIsAnswer = false;
			}
			if (mResultMap.size() == mCount && !mIsAnswer) {
				mIsAnswer = true;
				if (mCompletedQuestionItemListener != null) {
					mCompletedQuestionItemListener.isCompleted(mQuestionIndex, 0);
				}
			} else {
				// Unlike drawAnswer, any state short of all blanks filled clears mIsAnswer.
				mIsAnswer = false;
				if (mCompletedQuestionItemListener != null) {
					mCompletedQuestionItemListener.isCompleted(mQuestionIndex, 1);
				}
			}
			
			updateBtnStatus();
			postInvalidate();
			requestLayout();
		}
	}
	
	// Applies the same store-and-report steps as drawFillAnswer to the currently selected blank.
	private class FillQuestionClickListener implements
			OnFillQuestionButtonClickListener {

		@Override
		public void onCommitButtonClick(String content) {		
			if (content != null && !"".equals(content) || ((mResultMap != null && mResultMap.get(mFillQuestionIdx) != null))) {
				if (mResultMap == null) {
					mResultMap = new HashMap();
				}
				mResultMap.put(mFillQuestionIdx, content);
				if (mIsAnswer && (mResultMap.get(mFillQuestionIdx) == null
						|| "".equals(mResultMap.get(mFillQuestionIdx)))) {
					if (mCompletedQuestionItemListener != null) {
						mCompletedQuestionItemListener.isCompleted(mQuestionIndex, 2);
					}
					mResultMap.remove(mFillQuestionIdx);
					mIsAnswer = false;
				}
				if (mResultMap.size() == mCount && !mIsAnswer) {
					mIsAnswer = true;
					if (mCompletedQuestionItemListener != null) {
						mCompletedQuestionItemListener.isCompleted(mQuestionIndex, 0);
					}
				} else {
					mIsAnswer = false;
					if (mCompletedQuestionItemListener != null) {
						mCompletedQuestionItemListener.isCompleted(mQuestionIndex, 1);
					}
				}
				
				updateBtnStatus();
				postInvalidate();
				requestLayout();
			}
		}

		@Override
		public void onCancelButtonClick() {
		}

	}
	
	private View mOk = null;
	private View mWrong = null;
	private View mDisplayAnswer = null;
	
	public void setAnswerBtn(View ok, View wrong, View displayAnswer) {
		this.mOk = ok;
		this.mWrong = wrong;
		this.mDisplayAnswer = displayAnswer;
	}
	
	// After any answer change, the check, wrong and show-answer buttons are enabled.
	private void updateBtnStatus() {
		if (mOk != null) {
			mOk.setEnabled(true);
		}
		if (mWrong != null) {
			mWrong.setEnabled(true);
		}
		if (mDisplayAnswer != null) {
			mDisplayAnswer.setEnabled(true);
		}
	}
	
	public void setOnFillQuestionRadioSelectedListener(DisplayQuestion.OnFillQuestionRadioSelectedListener listener) {
		this.mOnFillQuestionRadioSelectedListener = listener;
	}
	
	// Clears the shared selection flag and the selected indexes. The bar rectangles are emptied
	// only on request.
	public void releasePopupTranslateMenu(boolean resetBar) {
		mInitOptionMenuFlag = true;
		ExaminationViewState.IS_TEXT_SELECTED = false;
		mSelectedTextIdxList.clear();
		if (resetBar) {
			ExaminationViewState.SELECT_BAR_RECT_BEGIN = new RectF();
			ExaminationViewState.SELECT_BAR_RECT_END = new RectF();
		}
	}
	
	// 选取点击处的整个英文单词
	private String getSelectWord(int line, int index) {
		// getSelectWord adds the tapped character to the selection. If it is an ASCII letter, the
		// selection grows left and right over neighbouring letters whose rectangles touch the
		// word, each widened by 1 px, and the indexes are kept in reading order.
		ArrayList<String> list = mAllLinesTextList.get(line);
		ArrayList<RectF> rectList = mAllLinesTextRectList.get(line);
		String word = list.get(index);
		mSelectedTextIdxList.add(new Integer[]{line, index});
		RectF wordRect = new RectF(rectList.get(index));
		if ("A".compareTo(word) <= 0 && "Z".compareTo(word) >= 0 || "a".compareTo(word) <= 0 && "z".compareTo(word) >= 0) {
			if (index != 0) {
				for (int i = index - 1; i >= 0; i--) {
					String str = list.get(i);
					RectF rect = new RectF(rectList.get(i));
					rect.right += 1;
					if ("A".compareTo(str) > 0 || "Z".compareTo(str) < 0 && "a".compareTo(str) > 0 || "z".compareTo(str) < 0
							|| !RectF.intersects(wordRect, rect)) {
						break;
					}
					word = list.get(i) + word;
					wordRect.union(rectList.get(i));
					mSelectedTextIdxList.add(0, new Integer[]{line, i});
				}
			}
			if (index != list.size() - 1) {
				for (int i = index + 1; i < list.size(); i++) {
					String str = list.get(i);
					RectF rect = new RectF(rectList.get(i));
					rect.left -= 1;
					if ("A".compareTo(str) > 0 || "Z".compareTo(str) < 0 && "a".compareTo(str) > 0 || "z".compareTo(str) < 0
							|| !RectF.intersects(wordRect, rect)) {
						return word;
					}
					word = word + list.get(i);
					wordRect.union(rectList.get(i));
					mSelectedTextIdxList.add(new Integer[]{line, i});
				}
			}
		}
		return word;
	}
	
	// Commits the current line only if it has characters, then always starts new lists, so line
	// lists already committed are never changed.
	private void addTextLine() {
		if (mOneLineTextRectList != null && mOneLineTextRectList.size() > 0) {
			mAllLinesTextRectList.add(mOneLineTextRectList);
			mAllLinesTextList.add(mOneLineTextList);
		}
		mOneLineTextRectList = new ArrayList<RectF>();
		mOneLineTextList = new ArrayList<String>();
	}
	
	// Joins the selected characters in selection order and trims the ends.
	private String getSelectedContent() {
		int size = mSelectedTextIdxList.size();
		String content = "";
		for (int i = 0; i < size; i++) {
			Integer[] idx = mSelectedTextIdxList.get(i);
			content += mAllLinesTextList.get(idx[0]).get(idx[1]);
		}
		return content.trim();
	}
	
	// Midpoint between the left edges of the first and last selected characters; 0 with no
	// selection.
	private int getPopupTranslateMenuX() {
		int size = mSelectedTextIdxList.size();
		if (mSelectedTextIdxList != null && size > 0) {
			Integer[] firstIdx = mSelectedTextIdxList.get(0);
			Integer[] lastIdx = mSelectedTextIdxList.get(size - 1);
			RectF firstRect = mAllLinesTextRectList.get(firstIdx[0]).get(firstIdx[1]);
			RectF lastRect = mAllLinesTextRectList.get(lastIdx[0]).get(lastIdx[1]);
			return (int) (firstRect.left + (lastRect.left - firstRect.left) / 2f);
		}
		return 0;
	}
	
	// Bottom of the last selected character; 0 with no selection.
	private int getPopupTranslateMenuY() {
		int size = mSelectedTextIdxList.size();
		if (mSelectedTextIdxList != null && size > 0) {
			Integer[] firstIdx = mSelectedTextIdxList.get(0);
			Integer[] lastIdx = mSelectedTextIdxList.get(size - 1);
			RectF firstRect = mAllLinesTextRectList.get(firstIdx[0]).get(firstIdx[1]);
			return (int) mAllLinesTextRectList.get(lastIdx[0]).get(lastIdx[1]).bottom;
		}
		return 0;
	}
	
	// Distance from the first selected character's top to the last one's bottom.
	private int getSelectRectHeight() {
		int size = mSelectedTextIdxList.size();
		if (mSelectedTextIdxList != null && size > 0) {
			Integer[] firstIdx = mSelectedTextIdxList.get(0);
			Integer[] lastIdx = mSelectedTextIdxList.get(size - 1);
			RectF firstRect = mAllLinesTextRectList.get(firstIdx[0]).get(firstIdx[1]);
			return (int) (mAllLinesTextRectList.get(lastIdx[0]).get(lastIdx[1]).bottom - firstRect.top);
		}
		return 0;
	}
	
	public int getSelectBegBarWidth() {
		return mSelectBegBarWidth;
	}
	
	private class MyGestureDetector extends GestureDetector.SimpleOnGestureListener {	
		//长按事件
		@Override
		public void onLongPress(MotionEvent e) {
			// A long press ends text input. With the menu shown and touch allowed, it does nothing
			// more.
			if (mNormalQuestionItemListener != null) {
				mNormalQuestionItemListener.inputEnd();
			}
			if (ExaminationViewState.mIsShowMeun && mIsCanTouch) {	
				return;
			}
		}
		
		@Override
		public boolean onDown(MotionEvent e) {
			return super.onDown(e);
		}
		
		@Override
		public void onShowPress(MotionEvent e) {
			super.onShowPress(e);
		}

		@Override
		public boolean onSingleTapUp(MotionEvent e) {	
			// Disabled touch or answering consumes nothing.
			if(!mIsCanTouch || !mIsCanAnswer) {
				return false;
			}
			final float x = e.getX();
			final float y = e.getY();		
			ContentView.this.invalidate();
			// Blank handling runs when no text is selected and work is enabled, or always for type
			// 7 or sort questions. The raw event coordinates are used.
			if (!ExaminationViewState.IS_TEXT_SELECTED && ExaminationViewState.mEnableWork
					|| mType == 7 || mSortQuestionItem != null) {
				return displayFillQuestion(x, y);
			} 
			
			return super.onSingleTapUp(e);
		}
		
		//滚动
		@Override
		public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX,
				float distanceY) {
			// Without the menu, scrolls are consumed and ignored.
			if (!ExaminationViewState.mIsShowMeun) {
				return true;
			}
			float x = e2.getX();
			float y = e2.getY() - mOffsetY + mScrollY;
			if (ExaminationViewState.IS_TEXT_SELECTED) {
				if (mSelectedTextIdxList.size() <= 0) {
					ExaminationViewState.IS_TEXT_SELECTED = false;
					return super.onScroll(e1, e2, distanceX, distanceY);
				}
				int line = mAllLinesTextRectList.size();
				int i = 0;
				int j = 0;
				// Dragging the begin bar keeps the last selected character as the anchor. The
				// pointer is clamped above the anchor's bottom, and the first line whose first
				// character's bottom plus half its height is below the pointer is found.
				if (ExaminationViewState.IS_MOVING_SELECT_BAR_BEGIN) {
					Integer[] idxs = mSelectedTextIdxList.get(mSelectedTextIdxList.size() - 1);
					ArrayList<RectF> list = mAllLinesTextRectList.get(idxs[0]);
					RectF textRect = list.get(idxs[1]);
					float top = textRect.top;
					float right = textRect.right;
					float bottom = textRect.bottom;
					// 当前点在选择框下方
					if (y >= bottom) {
						y = textRect.bottom - 1;
					}
					// 选择框左或下
					for (i = 0; i < line; i++) {
						if (!mAllLinesTextRectList.get(i).isEmpty()) {
							if (y < mAllLinesTextRectList.get(i).get(0).bottom + mAllLinesTextRectList.get(i).get(0).height() / 2) {
								break;
							}
						}
					}
					if (i >= line) {
						i = 0;
					}

					list = mAllLinesTextRectList.get(i);
					// On the anchor's row the pointer is kept left of the anchor, and the start is
					// the first character whose left lies beyond the pointer.
					if (list.get(0).top == top) {
						if (x >= right) {
							x = right - 1;
						}
					}
					for (j = 0; j < list.size(); j++) {
						if (x < list.get(j).left) {
							break;
						} else if ((list.get(j).right == right) && list.get(j).top == top) {
							break;
						}
					}
					if (j >= list.size()) {
						j = 0;
					}
					textRect = list.get(j);
					mSelectedTextIdxList.clear();
					// The selection is rebuilt from the start to the anchor: on one row up to the
					// anchor's right, otherwise to the end of the start line, then whole lines,
					// then the anchor's row up to the anchor.
					if (textRect.top == top) {
						//同一行选择框左
						for (int k = j; k < list.size(); k++) {
							if (list.get(k).right > right) {
								break;
							}
							mSelectedTextIdxList.add(new Integer[]{i, k});
						}
					} else {
						for (int k = j; k < list.size(); k++) {
							mSelectedTextIdxList.add(new Integer[]{i, k});
						}
						for (int k = i + 1; k < line; k++ ) {
							if (mAllLinesTextRectList.get(k).get(0).top != top) {
								for (int m = 0; m < mAllLinesTextRectList.get(k).size(); m++) {
									mSelectedTextIdxList.add(new Integer[]{k, m});
								}
							} else {
								for (int m = 0; m < mAllLinesTextRectList.get(k).size(); m++) {
									if (mAllLinesTextRectList.get(k).get(m).right > right) {
										break;
									}
									mSelectedTextIdxList.add(new Integer[]{k, m});
								}
								break;
							}
						}
					}
				}
				
				// Dragging the end bar keeps the first selected character as the anchor. The
				// pointer is clamped below the anchor's top, and the end is on the last line whose
				// first character's top is above the pointer.
				if (ExaminationViewState.IS_MOVING_SELECT_BAR_END) {
					Integer[] idxs = mSelectedTextIdxList.get(0);
					ArrayList<RectF> list = mAllLinesTextRectList.get(idxs[0]);
					RectF textRect = list.get(idxs[1]);
					if (y <= textRect.top) {
						y = textRect.top + 1;
					}
					// 选择框右或上
					int endLine;
					for (endLine = line - 1; endLine >= 0; endLine--) {
						if (!mAllLinesTextRectList.get(endLine).isEmpty()) {
							if (y > mAllLinesTextRectList.get(endLine).get(0).top) {
								break;
							}
						}
					}
					if (endLine < 0) {
						// If no line qualifies, the line found by the begin-bar pass is used; that
						// is 0 when that pass did not run.
						endLine = i;
					}
					if (mAllLinesTextRectList.get(endLine).get(0).bottom == textRect.bottom) {
						if (x <= textRect.left) {
							x = textRect.left + 1;
						}
					}
					list = mAllLinesTextRectList.get(endLine);
					// The end is the last character whose right edge is left of the pointer, or
					// the anchor itself.
					for (int k = list.size() - 1; k >= 0; k--) {
						if (x > list.get(k).right
								|| (list.get(k).left == textRect.left) && list.get(k).bottom == textRect.bottom) {
							j = k;
							break;
						}
					}
					RectF endRect = list.get(j);
					mSelectedTextIdxList.clear();
					if (endRect.bottom == textRect.bottom) {
						for (int k = 0; k <= j; k++) {
							if (list.get(k).left < textRect.left) {
								continue;
							}
							mSelectedTextIdxList.add(new Integer[]{endLine, k});
						}
					} else {
						// Rows above the anchor are skipped, the anchor row is taken from the
						// anchor onward, middle rows are taken whole and the end row runs up to
						// the end character.
						for (int k = 0; k < line; k++) {
							if (mAllLinesTextRectList.get(k).get(0).top < textRect.top) {
								continue;
							} else if (mAllLinesTextRectList.get(k).get(0).top == textRect.top) {
								for (int m = 0; m < mAllLinesTextRectList.get(k).size(); m++) {
									if (mAllLinesTextRectList.get(k).get(m).left < textRect.left) {
										continue;
									}
									mSelectedTextIdxList.add(new Integer[]{k, m});
								}
							} else if (k == endLine) {
								for (int m = 0; m <= j; m++) {
									mSelectedTextIdxList.add(new Integer[]{k, m});
								}
								break;
							} else {
								for (int m = 0; m < mAllLinesTextRectList.get(k).size(); m++) {
									mSelectedTextIdxList.add(new Integer[]{k, m});
								}
							}
						}
					}
				}
				// Redraws the highlight, refreshes the menu and consumes the scroll.
				postInvalidate();	
				onPopupTranslateMenu(true, e2);
				return true;
			}
			return super.onScroll(e1, e2, distanceX, distanceY);
		}
	}

	// Leaves editing: hides the cursor, drops the tap point and resets mLineIndex to -2, meaning
	// no cursor position.
	public void hideLine() {
		mDrawLine = false;
		mDrawLineCycle = false;
		mFillQuestionIdx = -1;
		mDownY = -1;
		mDownX = -1;
		mLineIndex = -2;
	}
	
	// 选中文本
	public void onPopupTranslateMenu(boolean flag, MotionEvent e) {}
	
	public interface TranslateMeunListener {
		public void showTranslateMeun();
		public void hideTranslateMeun();
	}
	
	private TranslateMeunListener mTranslateMeunListener;
	
	public void setTranslateMeunListener(TranslateMeunListener listener) {
		this.mTranslateMeunListener = listener;
	}
	
	public float getCurrentX() {
		// After more than one line the widest line drawn is returned; on a single line, the end x
		// of that line.
		return mCurrentY > mLineHeight ? mDrawWidth : mCurrentX;
	}
	
	// Affects only the next onDraw, which shifts the content by half the unused width.
	public void setCenter(int width) {
		this.mIsCenter = true;
		this.mCenterWidth = width;
	}
	
	public void setIsCalculation(boolean flag) {
		this.mIsCalculation = flag;
	}
	
	public interface CompletedQuestionItemListener {
		public void isCompleted(int index, int type);
	}
	
	public void setOnTouchReadBitmapLoadListener(OnTouchReadBitmapLoadListener listener) {

		mOnTouchReadBitmapLoadListener = listener;
	}
	
	public interface OnTouchReadBitmapLoadListener {
		public Bitmap onTouchReadBitmapLoad(String imageUrl);
	}
	
	public void setIsSynthetic() {

		mIsSynthetic = true;
	}
	
	public void setTypeface(Typeface mFace) {
		this.mFace = mFace;
	}
	
	@Override
	public void setCanTouch(boolean flag) {

		mIsCanTouch = flag;
	}
	
	public void setCanAnswer(boolean flag) {
		this.mIsCanAnswer = flag;
	}
	
	public void setRimAnswer(ArrayList<ContentItem> list) {
		this.mRimAnswer = list;
	}
	
	// Starts with empty choices and builds the expected-answer string from the upper-case letters
	// of each type 0 answer item. Example: "A、C" gives "AC".
	public void setSortQuestionItems(ArrayList<ArrayList<ContentItem>> sortQuestionItem, ArrayList<ContentItem> strAnswer) {
		this.mSortAnswer = new SparseArray<String>();
		this.mSortAnswerInt = new SparseIntArray();
		this.mSortQuestionItem = sortQuestionItem;		
		mSortStrAnswer = "";
		for (ContentItem item : strAnswer) {
			String result = "";
			if (item.getType() == 0) {
				String content = item.getContent();
				for (int i = 0; i < content.length(); i++) {
					if (content.charAt(i) >= 'A' && content.charAt(i) <= 'Z') {
						result += String.valueOf(content.charAt(i));
					}
				}
			}
			mSortStrAnswer += result;
		}
	}
	
	public void setFinish(boolean is) {
		this.mFinish = is;
	}
}
