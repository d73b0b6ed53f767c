package xyh.lordetra.extprovisionmultisynchro.view;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.NinePatch;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import java.util.ArrayList;
import java.util.List;

import xyh.lordetra.extprovisionmultisynchro.R;
import xyh.lordetra.extprovisionmultisynchro.common.ContentRect;
import xyh.lordetra.extprovisionmultisynchro.common.ImageRect;
import xyh.lordetra.extprovisionmultisynchro.common.Lines;
import xyh.lordetra.extprovisionmultisynchro.content.CoursesViewState;
import xyh.lordetra.extprovisionmultisynchro.content.SectionInfo;
import xyh.lordetra.extprovisionmultisynchro.data.DataItem;
import xyh.lordetra.extprovisionmultisynchro.interfaceapi.ICoursesViewCallback;
import xyh.lordetra.extprovisionmultisynchro.paint.PaintBean;
import xyh.lordetra.extprovisionmultisynchro.paint.PaintUtil;
import xyh.lordetra.extprovisionmultisynchro.paint.StrokeInfo;
import xyh.lordetra.extprovisionmultisynchro.paint.TouchReadPaintUtil;

@SuppressLint({"NewApi", "HandlerLeak", "WrongCall"})
public class ContentView extends LinearLayout {


    // These are static and shared by every instance. They set RightView's starting draw position,
    // and MARGINTOP is also the scroll threshold in onScrollChanged.
    public static int MARGINLEFT = 10;
    public static int MARGINTOP  = 38;

    //选择光标的宽度
    public static int mSelectBegBarWidth = 0;

    public Bitmap mBitmap;
    //画笔
    public PaintBean mPaintBean;
    private int PEN_COLOR = Color.BLACK;
    public boolean isScrollable = false;

    //右侧view
    public RightScrollView mRightView;
    private TextContentView mContent;

    public List<DataItem> mRootItemList;

    private String mName = null;
    private ArrayList<ArrayList<String>> mAllLinesTextList = new ArrayList<>();
    private ArrayList<ArrayList<RectF>> mAllLinesTextRectList = new ArrayList<>();

    private int mTabIndex = 0;
    private int mTextSize = 26;

    private List<ImageRect> mWordList = new ArrayList<>();
    private List<ImageRect> mSentenceList = new ArrayList<>();

    private RectF mTouchRectF = null;

    private Bitmap mTextSelectBarBegin;
    private Bitmap mTextSelectBarEnd;

    public ICoursesViewCallback mCallback;

    private PrimarySchoolCoursesView mpView;

    private boolean mInitOptionMenuFlag = false;

    private ArrayList<Integer[]> mSelectedTextIdxList = new ArrayList<>();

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
                    if (mSentenceList.size() >= 0) {
                        yScrollTo = (int) mSentenceList.get(0).mMaginTop;
                    }
                } else {
                    if (mWordList.size() >= 0) {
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

}
