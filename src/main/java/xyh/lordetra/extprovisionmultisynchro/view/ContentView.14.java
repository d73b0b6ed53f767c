package xyh.lordetra.extprovisionmultisynchro.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.util.LruCache;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import java.util.ArrayList;
import java.util.List;
import java.util.Timer;

import xyh.lordetra.extprovisionmultisynchro.R;
import xyh.lordetra.extprovisionmultisynchro.common.ContentRect;
import xyh.lordetra.extprovisionmultisynchro.common.ImageRect;
import xyh.lordetra.extprovisionmultisynchro.common.Lines;
import xyh.lordetra.extprovisionmultisynchro.common.Util;
import xyh.lordetra.extprovisionmultisynchro.data.DataItem;
import xyh.lordetra.extprovisionmultisynchro.paint.PaintBean;
import xyh.lordetra.extprovisionmultisynchro.paint.PaintUtil;

/**
 * 内容页展示view
 */
@SuppressLint({ "NewApi", "HandlerLeak", "WrongCall" })
public class ContentView extends LinearLayout
{

    private TextScrollView mContentView = null;

    private TextContentView mContent;

    // These are the starting x and y for TextContentView text; they are public static, so a change
    // affects all instances.
    public static int MARGINLEFT = 10;

    public static int MARGINTOP = 38;

    private static int imageMarginTop = 5;

    private int mTextSize = 26;// 正文textView上的字号

    private int mTextColor; // 初始化本文字体颜色

    private Paint mPaint;

    // The height in pixels of the window that drawRectContent draws, measured down from the
    // visible top f.
    private static int VIEWHEIGHT = 900;// 像素

    // This field is public static, so one value is shared by every ContentView.
    public static int mSelectBegBarWidth;

    private int mPaintSize = 28;

    private Timer timer;// 播放音频

    private ArrayList<ContentRect> mLineTextList;// 每行数据

    private ArrayList<ArrayList<ContentRect>> mLinesTextList = new ArrayList<ArrayList<ContentRect>>();// 一篇文章所有数据

    private ArrayList<ArrayList<String>> mAllLinesTextList = new ArrayList<ArrayList<String>>();

    private ArrayList<ArrayList<RectF>> mAllLinesTextRectList = new ArrayList<ArrayList<RectF>>();

    private Bitmap mTextSelectBarBegin; // 起始文字选择框

    private Bitmap mTextSelectBarEnd; // 结束文字选择框

    public RightScrollView mRightView;

    public PaintBean mPaintBean;

    private int mPaintViewHeight = 0;

    /** 是否变换左面阅读框选中图片 **/
    private boolean mChangeLeftViewSelcect = false;

    /** 更换右面页面选中状态 **/
    private boolean mChangeRightViewSelect = true;

    private int viewExpand = 0;

    private int mWidth = 0;

    private int mCanvasWidth = 0;

    private int mCanvasHeight = 0;

    /** 选择签还是内容框 **/
    private boolean mSignOrContentSelect = false;

    private List<ImageRect> mWordList = new ArrayList<ImageRect>();

    private List<ImageRect> mSentenceList = new ArrayList<ImageRect>();

    private RectF mTouchRectF = null;

    public boolean needDrawPaint = false;

    /** 签的内容阅读框 **/
    public Paint mLPaint = new Paint();

    public Bitmap mBitmap;

    public Canvas mCanvas;

    /** 点击更换选中状态 */
    private long mCurrentTime = -1;
    
    // onMeasure reapplies this scroll target whenever it is nonzero.
    private int mTextScrollTo = 0;
    
    private int yTextScroll = 0;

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
         * @param f 可见范围的起始高度
         */
        private void drawRectContent(Canvas canvas, float f)
        {

            for (int j = 0; j < mLinesTextList.size(); j++)
            {
                mDrawContentRectList = mLinesTextList.get(j);
                for (int i = 0; i < mDrawContentRectList.size(); i++)
                {
                    // The visibility test below is strict: with f = 300 an item is drawn only when
                    // 300 < mMarginTop < 1200, and items exactly on either edge are skipped.
                    mDrawContentRect = mDrawContentRectList.get(i);
                    // 只绘制可见范围内的内容
                    if (!(mDrawContentRect.mMarginTop < VIEWHEIGHT + f && mDrawContentRect.mMarginTop > f))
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
                if (!(mContentImage.mMaginTop < VIEWHEIGHT + f && mContentImage.mMaginTop > f))
                    continue;
                canvas.drawBitmap(mContentImage.mBitmap, mContentImage.xCoordinate,
                                  mContentImage.yCoordinate, mPaint);
            }

            // 特殊框中的内容图片
            for (int i = 0; i < mContentImageList.size(); i++)
            {
                mContentImage = mContentImageList.get(i);
                // Unlike the loops above, an image is skipped only when it lies fully outside the
                // window, so partly visible ones are drawn; e.g. f = 300, mMaginTop 250 and height
                // 100 end at 350, so the image is drawn.
                if (mContentImage.mMaginTop > VIEWHEIGHT + f
                        || mContentImage.mMaginTop + mContentImage.mBitmap.getHeight() < f)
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
    }

    public class LeftScrollView extends ScrollView
    {

        public LeftView mContent;

        private List<Bitmap> mImageBitmapList = new ArrayList<Bitmap>();

        public class LeftView extends View
        {

            private Paint mPaint;

            private Paint mLinePaint;

            private List<ImageRect> mWordBitmapRectList = new ArrayList<ImageRect>();

            private List<ImageRect> mSentenceBitmapRectList = new ArrayList<ImageRect>();

            /**
             * touchPlaySound searches this list, not TextContentView's list of the same name.
             */
            public List<ImageRect> mReadRectList;

            /**
             * Signs are drawn LeftPicMargin + 3 = 21 px above the given y.
             */
            private int LeftPicMargin = 18;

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

}
