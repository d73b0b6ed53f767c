/*
 * Lays out and draws a tree of DataItem nodes parsed from XML as wrapped text, with pinyin above
 * characters, superscript and subscript, dots, underlines, floating images, read icons and
 * collapsible description icons, and reports touched words. The first drawContent pass, with
 * mAddRect false, moves the shared cursor x/y through the tree, wraps against mWidth and records
 * each glyph, image and icon, then sets mAddRect so later draws replay the records through
 * drawRectContent. onMeasure sets mWidth and runs that pass on a blank Canvas, so mViewHeight
 * becomes the measured height. setList, setContentString and a description tap call init and
 * requestLayout to force a new pass.
 */
package xyh.lordetra.extprovisionmultisynchro.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

import org.xml.sax.InputSource;
import org.xml.sax.SAXException;

import xyh.lordetra.extprovisionmultisynchro.R;
import xyh.lordetra.extprovisionmultisynchro.common.ContentRect;
import xyh.lordetra.extprovisionmultisynchro.common.ContentsParse;
import xyh.lordetra.extprovisionmultisynchro.common.ImageRect;
import xyh.lordetra.extprovisionmultisynchro.common.Lines;
import xyh.lordetra.extprovisionmultisynchro.common.Util;
import xyh.lordetra.extprovisionmultisynchro.content.ContentUtil;
import xyh.lordetra.extprovisionmultisynchro.data.DataItem;
import xyh.lordetra.extprovisionmultisynchro.interfaceapi.ITouchStringListener;
import xyh.lordetra.extprovisionmultisynchro.paint.PaintUtil;

public class TextContentView extends View {

    /**
     * Static, so init overwrites it from dimension resources for every instance, and the last view
     * initialised sets the left margin read by all of them; the layout methods use it as the left
     * edge of continuation lines.
     */
    public static int MARGINLEFT = 10;
    /**
     * Also static and reset in init; it is the baseline y of the first line, since drawContent
     * starts its cursor here.
     */
    public static int MARGINTOP = 38;

    private static int VIEWHEIGHT = 900;
    private static int imageMarginTop = 5;

    private long currentSentenceTime;
    //字体大小
    private int mTextSize = 26;
    //行距
    private int mTextHeight = 45;
    /**
     * mPaint draws body text and is recoloured, resized and bolded per glyph, so its state after
     * any call is that of the last glyph drawn; mPointPaint draws emphasis dots, mLinePaint
     * underlines and mPinyinPaint the syllables above characters.
     */
    private Paint mPaint, mPointPaint, mLinePaint, mPinyinPaint;
    private int mTextColor;
    private String temp;
    /**
     * mWidth is the wrap width from onMeasure: the measured width minus horizontal padding minus
     * one text size. mNum counts the characters measured in the current wrap attempt, including
     * the one that crossed the limit.
     */
    private int mWidth, mNum;
    /**
     * -1 means no left-floating image is active; otherwise it holds the y at which the float ends,
     * after which line starts drop the indentation mImageWidth.
     */
    private int mLeftImageMarginTop = -1;
    /**
     * -1 means no right-floating image; otherwise the baseline y where it starts. Text stays
     * narrowed by mImageMargin until y passes this value plus mRightImageHeight.
     */
    private int mRightImageMarginTop = -1;
    /**
     * The layout cursor shared by every layout method: x is the next glyph's left edge and y the
     * current baseline. The methods hand work on to each other by moving it, so the order of calls
     * within drawContent decides the layout.
     */
    private float x = MARGINLEFT;
    private float y = MARGINTOP;
    /**
     * While wrapping, mNextPreLength sums the widths of characters that fit on the current line
     * and mNextLength holds the width of the text still to place.
     */
    private float mNextPreLength = 0, mNextLength = 0;
    private String mNext = null;
    /**
     * Receives the touched string, its type and its bounds on ACTION_UP; while it is null, glyph
     * hit testing is skipped on ACTION_DOWN.
     */
    private ITouchStringListener mTouchStringListener;
    private float[] widths;
    private int count;
    /**
     * One list of ContentRect per laid-out line, appended only during a pass with mAddRect false.
     * drawRectContent replays it and onTouchRead hit-tests it, so neighbouring glyphs of a line
     * are adjacent entries.
     */
    private ArrayList<ArrayList<ContentRect>> mLinesTextList;
    /**
     * Filled in step with mAllLinesTextRectList by addWordGetInfo: entry i of this list holds the
     * strings and entry i of the other the bounds of the same line.
     */
    private ArrayList<ArrayList<String>> mAllLinesTextList;
    private ArrayList<ArrayList<RectF>> mAllLinesTextRectList;
    /**
     * False until a full drawContent pass finishes. Once true, addReadRect, addContentImageList
     * and addWordGetInfo return at once, no more lines are appended to mLinesTextList, and
     * drawContent replays instead of laying out. init sets it back to false.
     */
    private boolean mAddRect = false;
    /**
     * Set at the end of a recording pass to the final baseline minus half a line; onMeasure
     * reports it as the height and drawRectContent uses it as the visible span below yTextScroll.
     */
    private float mViewHeight = 0;
    /**
     * Scroll offset used for culling; init resets it to 0 and nothing else in this class changes
     * it.
     */
    private int yTextScroll = 0;
    /**
     * Syllable boxes left by a pinyin node. The following character node takes them from the
     * front, one per character, and centres the character below each; drawContent clears the list
     * at the start of each item.
     */
    private List<ContentRect> pinyinList;
    /**
     * Horizontal gap added after each syllable, so the characters centred beneath them spread out
     * by the same amount.
     */
    private int mPinyinMargin = 10;
    /**
     * Coordinates of the latest touch event in view space, compared directly with the recorded
     * bounds.
     */
    private float xRect = 0;
    private float yRect = 0;
    /**
     * Top-level nodes; each one's children are walked in order and each item ends with an extra
     * line advance.
     */
    private List<DataItem> mList = new ArrayList<>();
    private ArrayList<Lines> bList;
    private boolean isEstart = false;
    private boolean mIsDrawDB = true;
    private boolean mIsDispatchDraw = true;

    /**
     * Bounds of the touched glyph or of the merged digit or English run. Glyphs inside it are
     * drawn red; it is cleared after ACTION_UP or ACTION_CANCEL.
     */
    private RectF mTouchRectF = null;
    /**
     * When true, drawContent skips the replay and the above-scroll shortcuts, and onTouchRead
     * skips glyph and description hit testing; musicDestroy sets it false.
     */
    private boolean mSoundIsPlaying = false;

    /**
     * Public switch: while true, drawContent does a full layout walk on every draw instead of
     * replaying, and the early stop below the visible area is off.
     */
    public boolean mAddContentButton = false;
    private String mTouchString = null;
    /**
     * Classification sent to the listener: onTouchRead sets 4 for a shuziEqual run, 2 for an
     * englishCheck run and 0 otherwise; checkTouchType then sets 3 for havePinyin, 1 for isChinese
     * and 5 when it is still 0.
     */
    private int mTouchType = 0;


    /**
     * 初始化数据，行距等数据初始化。
     * @param context
     * @param attrs
     * @param defStyleAttr
     */
    public TextContentView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Field initialisers such as handler and mReadBitmapList have already run here, since Java
        // runs them after super returns; init uses both.
        init();
    }

    public TextContentView(Context context) {
        // Chains to the two-argument form and then to the three-argument one with defStyleAttr 0,
        // so every constructor runs init exactly once.
        this(context, null);
    }

    public TextContentView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Runs from the constructor, again when a description icon is toggled, and from setList. It
     * recreates the recorded-layout lists and clears mAddRect so the next draw does a full pass.
     * mDescriptionRectList is kept, so description selections survive; setList clears it itself.
     */
    private void init() {
        // Dimension resources give pixel sizes for the current density and replace the field
        // defaults; mTextSize also drives the paragraph indent of two text sizes.
        MARGINLEFT = getDimen(R.dimen.ldx6);
        MARGINTOP = getDimen(R.dimen.ldy30);
        VIEWHEIGHT = 0;
        mTextSize = getDimen(R.dimen.text_size_hd24);
        mTextHeight = getDimen(R.dimen.ldy32);
        mPinyinMargin = getDimen(R.dimen.ldy10);
        imageMarginTop = getDimen(R.dimen.ldy5);
        // A new list drops every read icon record and its selection, so after a description toggle
        // or setList the next recording pass rebuilds them unselected.
        mReadRectList = new ArrayList<>();
        // Index 0 is the normal and index 1 the pressed read icon; the drawing code picks between
        // them by selection state.
        mReadBitmapList.add(BitmapFactory.decodeResource(getResources(), R.drawable.read_image_normal));
        mReadBitmapList.add(BitmapFactory.decodeResource(getResources(), R.drawable.read_image_pressed));
        mTextColor = this.getResources().getColor(R.color.text_color_textcontent);
        mAddRect = false;
        yTextScroll = 0;
        // All record lists are replaced rather than cleared, together with the per-item and
        // per-child coordinate lists that drawContent indexes by i and by k + j.
        mLinesTextList = new ArrayList<>();
        mLineTextList = new ArrayList<>();
        mAllLinesTextList = new ArrayList<>();
        mAllLinesTextRectList = new ArrayList<>();
        mDrawContentHenghtList = new ArrayList<>();
        mDrawContentWidthList = new ArrayList<>();
        mDrawChiledContentHenghtList = new ArrayList<>();
        mDrawChiledContentWidthList = new ArrayList<>();
        mDrawChiledBitmapMarginList = new ArrayList<>();
        bList = new ArrayList<>();
        pinyinList = new ArrayList<>();
        // Paints are rebuilt with the fresh sizes; text and pinyin share the typeface from Util,
        // so syllable and glyph widths are measured with the same face.
        mPaint = new Paint();
        mPaint.setAntiAlias(true);
        mPaint.setStrokeCap(Paint.Cap.ROUND);
        mPaint.setColor(mTextColor);
        mPaint.setTextSize(mTextSize);
        mPaint.setTypeface(Util.getWQYZhengHeiTypeFace(getContext()));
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
        mIsDrawDB = true;
        // Queues a redraw through the handler instead of invalidating directly; postInvalidate may
        // be called from any thread.
        handler.sendEmptyMessage(0);
    }

    /**
     * Bound to the Looper of the constructing thread. Message 0 schedules a redraw; message 1
     * first stops reading, clearing every read icon selection.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 0:
                    postInvalidate();
                    break;

                case 1:
                    musicDestroy();
                    postInvalidate();
                    break;
            }

        }
    };


    /**
     * 将内容字符串包装成XML，用SAX解析后设置为内容数据列表。
     * @param string
     */
    public void setContentString(String string) {

        // Wraps the fragment in two content elements and parses it with SAX, so markup inside the
        // string is parsed. Malformed input is only logged and leaves mList unchanged. setList
        // clears the recorded layout and mAddRect, so the next pass lays out the new content.
        try {
            SAXParserFactory spf = SAXParserFactory.newInstance();
            SAXParser parser = spf.newSAXParser();
            ContentsParse contentsParse = new ContentsParse();

            // Markup inside the string is parsed as XML, so a literal < or & in plain text has to
            // be escaped. getBytes uses the platform default charset, UTF-8 on Android, which is
            // also what the parser assumes for a byte stream without an XML declaration.
            InputStream inputStream = new ByteArrayInputStream(("<content type=\"part\" name=\"内容标题\">\n" +
                    "<content type=\"text\" name=\"显示内容\">\n" + string + "</content></content>").getBytes());
            parser.parse(new InputSource(inputStream), contentsParse);
            setList(contentsParse.getRootChildrenList());
            // Closing a ByteArrayInputStream has no effect, so a stream left open when parsing
            // throws holds no resource.
            inputStream.close();
        } catch (SAXException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * getDimensionPixelSize already returns whole pixels, rounding the scaled value; every layout
     * size in init passes through here.
     */
    public int getDimen(int resId) {
        return (int) getContext().getResources().getDimensionPixelSize(resId);
    }

    /**
     * Without a listener onTouchRead skips glyph hit testing and checkTouchType reports nothing.
     */
    public void setITouchStringListener(ITouchStringListener touchStringListener) {
        mTouchStringListener = touchStringListener;

    }

    /**
     * Scratch references reused by drawRectContent while it iterates the recorded lines.
     */
    private ContentRect mDrawContentRect;
    private ArrayList<ContentRect> mDrawContentRectList;
    /**
     * End coordinates recorded per top-level item (by index i) and per child (by running index k +
     * j) during the recording pass. Later passes read them to jump the cursor past content above
     * yTextScroll without laying it out; mDrawChiledBitmapMarginList restores mRightImageMarginTop
     * at the same indices.
     */
    private ArrayList<Float> mDrawContentHenghtList = new ArrayList<>();
    private ArrayList<Float> mDrawContentWidthList = new ArrayList<>();
    private ArrayList<Float> mDrawChiledContentHenghtList = new ArrayList<>();
    private ArrayList<Float> mDrawChiledContentWidthList = new ArrayList<>();
    private ArrayList<Integer> mDrawChiledBitmapMarginList = new ArrayList<>();

    /**
     * mWidth must be set before drawContent because wrapping compares against it: a measured width
     * of 720 with no padding and mTextSize 24 gives mWidth 696. On the first measure after init
     * the blank Canvas receives the recording pass and mViewHeight becomes the content height; on
     * later measures mAddRect is true and the pass only replays.
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int measuredWidth = MeasureSpec.getSize(widthMeasureSpec);
        int measuredHeight = MeasureSpec.getSize(heightMeasureSpec);
        mWidth = measuredWidth - getPaddingLeft() - getPaddingRight() - mTextSize;
        Canvas canvas = new Canvas();
        drawContent(canvas);
        // The height spec is not consulted; the measured height is mViewHeight truncated to an
        // int.
        setMeasuredDimension(measuredWidth, (int) mViewHeight);
    }

    /**
     * 按已记录的文字和图片矩形信息，绘制可视区内的内容
     * @param canvas 画布
     * @param scrollY 当前的Y坐标值
     */
    private void drawRectContent(Canvas canvas, float scrollY) {
        // Replay walks every recorded line and glyph; nothing is laid out, so x, y and the wrap
        // state are left untouched.
        for (int z = 0; z < mLinesTextList.size(); z++) {
            mDrawContentRectList = mLinesTextList.get(z);
            for (int i = 0; i < mDrawContentRectList.size(); i++) {
                mDrawContentRect = mDrawContentRectList.get(i);
                // Glyphs are culled on their baseline, which mMarginTop holds; the comparison with
                // scrollY is strict, so a baseline exactly at scrollY is skipped.
                if (mDrawContentRect.mMarginTop < mViewHeight + scrollY && mDrawContentRect.mMarginTop >
                        scrollY) {
                    // 点击的字符以红色显示
                    if (mTouchRectF != null && mTouchRectF.contains(mDrawContentRect.bounds)) {
                        mPaint.setColor(Color.RED);
                    } else {
                        mPaint.setColor(mTextColor);
                    }
                    // A stored colour overrides the touch highlight. Color.parseColor throws
                    // IllegalArgumentException on an unknown colour string, but doDrawText stores
                    // only colours it could parse.
                    if (mDrawContentRect.mColor != null) {
                        if ("red".equals(mDrawContentRect.mColor)) {
                            mPaint.setColor(Color.RED);

                        } else if ("green".equals(mDrawContentRect.mColor)) {
                            mPaint.setColor(Color.GREEN);

                        } else if ("yellow".equals(mDrawContentRect.mColor)) {
                            mPaint.setColor(Color.YELLOW);

                        } else if ("blue".equals(mDrawContentRect.mColor)) {
                            mPaint.setColor(Color.BLUE);

                        } else {
                            mPaint.setColor(Color.parseColor(mDrawContentRect.mColor));
                        }
                    } else {
                        // Without a stored colour the touch colour chosen above is kept, and the
                        // text colour is reapplied only when nothing is touched.
                        if (mTouchRectF == null) {
                            mPaint.setColor(mTextColor);
                        }
                    }

                    // Bold and size are set for every glyph because mPaint is shared; otherwise
                    // the previous glyph's settings would carry over.
                    if (mDrawContentRect.mTextChangeFont) {
                        mPaint.setFakeBoldText(true);
                    } else {
                        mPaint.setFakeBoldText(false);
                    }
                    // The stored size is the one passed to addTextContentRect: half of mTextSize
                    // for sup and sub, e.g. 12 when mTextSize is 24, and mTextSize for ordinary
                    // glyphs and syllables.
                    if (mDrawContentRect.mTextSize != 0 && mDrawContentRect.mTextSize != mTextSize) {
                        mPaint.setTextSize(mDrawContentRect.mTextSize);
                    } else {
                        mPaint.setTextSize(mTextSize);
                    }
                    // Pinyin syllables were recorded with no qName and no colour, so they replay
                    // through mPaint rather than mPinyinPaint.
                    canvas.drawText(mDrawContentRect.mTemp, mDrawContentRect.xCoordinate, mDrawContentRect.yCoordinate,
                            mPaint);
                    // 绘制红色点
                    drawPoint(canvas, mDrawContentRect.mTemp, mDrawContentRect.xCoordinate, mDrawContentRect.yCoordinate,
                            mDrawContentRect.mQname);
                    // 绘制下划线
                    drawLine(canvas, mDrawContentRect.mTemp, mDrawContentRect.xCoordinate, mDrawContentRect.yCoordinate,
                            mDrawContentRect.mQname);
                }
            }
        }
        // Read icons are culled on their bottom edge, which addReadRect stores in mMaginTop. As in
        // the full pass, a selected icon draws the pressed bitmap and any other the normal one.
        for (int j = 0; j < mReadRectList.size(); j++) {
            mContentImage = mReadRectList.get(j);
            if (mContentImage.mMaginTop < mViewHeight + scrollY && mContentImage.mMaginTop >
                    scrollY) {
                canvas.drawBitmap(mReadBitmapList.get(mContentImage.mIsSelect ? 1 : 0), mContentImage.xCoordinate,
                        mContentImage.yCoordinate, mPaint);
            }
        }
        // Description icons are drawn as drawDescriptionSign draws them on later passes: pressed
        // when selected, normal otherwise, at the recorded left edge and top.
        for (int j = 0; j < mDescriptionRectList.size(); j++) {
            mContentImage = mDescriptionRectList.get(j);
            // A description bitmap is decoded for every replay and recycled right after drawing;
            // the stored selection only picks which resource is decoded.
            Bitmap bitmap = BitmapFactory.decodeResource(getResources(), mContentImage.mIsSelect
                    ? R.drawable.description_pressed : R.drawable.description_normal);
            canvas.drawBitmap(bitmap, mContentImage.bounds.left, mContentImage.mMaginTop, mPaint);
            bitmap.recycle();
        }
        // Images are culled on both edges: skipped when their top is below the visible span or
        // their bottom is above scrollY.
        for (int i = 0; i < mContentImageList.size(); i++) {
            mContentImage = mContentImageList.get(i);
            if (mContentImage.mMaginTop > mViewHeight + scrollY || (mContentImage.mMaginTop + mContentImage
                    .mBitmap.getHeight()) < scrollY) {
                // 不在可视区内，不绘制
            } else {
                canvas.drawBitmap(mContentImage.mBitmap, mContentImage.xCoordinate, mContentImage.yCoordinate, null);
            }
        }
    }


    /**
     * Records a read icon's box only during the recording pass; on later passes it returns, so the
     * existing records keep their mIsSelect flags. mMaginTop stores the bottom edge, e.g.
     * yCoordinate 100 with a 30-pixel bitmap gives 130, which drawRectContent uses for culling.
     */
    private void addReadRect(float xCoordinate, float yCoordinate, float width, float height, boolean addRect, String
                             mSource, String mQname, Bitmap bitmap) {
        if (addRect) {
            return;
        }
        ImageRect imageRect = new ImageRect();
        Rect rect = new Rect((int) xCoordinate, (int) yCoordinate, (int) (xCoordinate + width), (int) (yCoordinate +
                height));
        imageRect.bounds = rect;
        imageRect.mSource = mSource;
        imageRect.mQname = mQname;
        imageRect.xCoordinate = xCoordinate;
        imageRect.yCoordinate = yCoordinate;
        imageRect.mMaginTop = yCoordinate + bitmap.getHeight();
        imageRect.mBitmap = bitmap;
        mReadRectList.add(imageRect);
    }


    /**
     * One record per read icon in layout order; each one's position matches mReadSelect as
     * drawContent counts sound items, which is how its selection is looked up on later passes.
     */
    private List<ImageRect> mReadRectList;

    /**
     * 遍历内容列表进行整体排版和绘制。
     * 首次绘制时记录文字、图片的位置信息，之后只根据记录的信息绘制可视区内容。
     * 全部绘制完毕后设置mAddRect。
     * @param canvas
     */
    private void drawContent(Canvas canvas) {
        // Replay applies only after a finished recording pass that produced at least one line, and
        // only when neither mAddContentButton nor mSoundIsPlaying forces a full walk.
        if (mAddRect && mLinesTextList.size() != 0 && !mAddContentButton && !mSoundIsPlaying) {
            drawRectContent(canvas, yTextScroll);
            return;
        }
        // Empty or null content leaves mAddRect false and mViewHeight as it was, so every draw
        // returns here until setList supplies items.
        if (mList == null || mList.size() == 0) {
            return;
        }
        // Each full walk restarts the cursor and clears float and image state, since these fields
        // carry over from the previous walk.
        x = MARGINLEFT;
        y = MARGINTOP;
        temp = null;
        mImageMargin = 0;
        mRightImageMarginTop = -1;
        mImageCenterHeight = 0;
        mImageWidth = 0;
        mLeftImageMarginTop = -1;
        mLineTextList = new ArrayList<>();
        DataItem dataItem = new DataItem();
        mReadSelect = 0;
        // k is the number of children of earlier items, so k + j is a child's position in the flat
        // per-child lists; n counts description nodes and indexes mDescriptionRectList.
        int k = 0;
        int n = 0;
        String path = null;
        String mNextPath = null;
        String mAlign = null;
        for (int i = 0; i < mList.size(); i++) {
            mImageCenterHeight = 0;
            // Paragraph indent of two text sizes past any left float: MARGINLEFT 6, no float and
            // mTextSize 24 give x 54.
            x = MARGINLEFT + mImageWidth + mTextSize * 2;
            // Top of the line above the current baseline, passed to drawDescriptionSign and stored
            // as the icon's mTextMarginTop.
            int rectY = (int) y - mTextHeight;
            if (pinyinList != null && pinyinList.size() != 0) pinyinList.clear();
            // Shortcut for an item wholly above the scroll position on a later walk: the cursor
            // jumps to the item's recorded end, provided no right float reaches down to y, and k
            // still advances so child indices stay aligned.
            if (mAddRect && y < yTextScroll && mDrawContentHenghtList.size() > i && !mAddContentButton && !mSoundIsPlaying
                    && mRightImageMarginTop + mRightImageHeight < y
                    && mDrawContentHenghtList.get(i) < yTextScroll) {
                //位于可视区上方的内容，直接使用记录的坐标
                x = mDrawContentWidthList.get(i);
                y = mDrawContentHenghtList.get(i);
                if (mList.get(i).mChildrem.size() != 0) {
                    k += mList.get(i).mChildrem.size();
                }
            } else {
                if (mTimeList.size() != 0 && !mAddRect) {
                    mAllTimeList.add(mTimeList);
                    mTimeList = new ArrayList<>();
                }
                // An item with a sound source gets a read icon at the left margin, its top
                // mTextSize + 3 above the baseline. On later walks the record at index mReadSelect
                // decides the bitmap and mSectionRead; on the first walk the normal bitmap is
                // used.
                if (mList.get(i).mSound != null) {
                    mSoundSource = mList.get(i).mSound;
                    // The running count mReadSelect finds the right record only because sound
                    // items are met in the same order as on the recording walk.
                    if (mReadRectList.size() != 0 && mAddRect) {
                        if (!mReadRectList.get(mReadSelect).mIsSelect) {
                            mSectionRead = false;
                            mSelectSection = -1;
                            mPaint.setColor(mTextColor);
                            mReadBitmap = mReadBitmapList.get(0);
                        } else {
                            if (mReadRectList.get(mReadSelect).mIsSelect) {
                                mSectionRead = true;
                                mSelectSection = mReadSelect;
                                mReadBitmap = mReadBitmapList.get(1);
                            }
                        }
                    } else {
                        mReadBitmap = mReadBitmapList.get(0);

                    }
                    // mContentIsRead only suppresses drawing; the box is still recorded, so the
                    // icon stays hit-testable.
                    if (!mContentIsRead) {
                        canvas.drawBitmap(mReadBitmap, MARGINLEFT, y - mTextSize - 3, mPaint);
                    }
                    float xCoordinate = MARGINLEFT;
                    float yCoordinate = y - mTextSize - 3;
                    float width = mReadBitmap.getWidth();
                    float height = mReadBitmap.getHeight();
                    addReadRect(xCoordinate, yCoordinate, width, height, mAddRect, mSoundSource, mList.get(i)
                            .mQName, mReadBitmap);
                    // Text starts right after the icon instead of at the indent: MARGINLEFT 6 and
                    // a 40-pixel icon put x at 46.
                    x = MARGINLEFT + mImageWidth + width;
                    mReadSelect++;
                } else {
                    x = MARGINLEFT + mImageWidth + mTextSize * 2;
                }
                for (int j = 0; j < mList.get(i).mChildrem.size(); j++) {
                    // Per-child state for image placement and wrapping is reset, so values from
                    // the previous child do not leak in.
                    mNextImageHeight = 0;
                    mNextPreLength = 0;
                    nTemp = null;
                    pTemp = null;
                    // On later walks the walk stops once the baseline is below the visible span,
                    // unless syllables are still waiting for their characters; mAddRect and
                    // mAddDescriptionRect are already true whenever this return is taken.
                    if (mAddRect && y > yTextScroll + mViewHeight && !mAddContentButton && pinyinList.size() ==
                            0) {
                        //绘制不可视区时，停止查找
                        return;
                    }

                    DataItem dataItem1 = mList.get(i).mChildrem.get(j);
                    // Leaves and center nodes are handled here; center nodes keep their children
                    // because mListErgodic walks them itself.
                    if (dataItem1.mChildrem.size() == 0 || "center".equals(dataItem1.mQName)) {
                        //该节点为最底层节点
                        path = dataItem1.mPath;
                        temp = dataItem1.mValue;
                        temp = StringReplace(temp);
                        // A newline as the first child moves rectY, the top passed to a
                        // description icon, one line down.
                        if (j == 0 && "\n".equals(temp)) {
                            rectY = rectY + mTextHeight;
                        }

                        // A leaf above the scroll position with a recorded end: x, y and the
                        // right-float top are restored from index k + j and the leaf is skipped. A
                        // y that differs from the previous child's means a new line, so the inline
                        // image height is dropped.
                        if (mAddRect && path == null && y < yTextScroll && !mAddContentButton && !mSoundIsPlaying) {
                            //位于可视区上方的内容，直接使用记录的坐标
                            if (mDrawChiledContentHenghtList.size() > (k + j) && mDrawChiledContentHenghtList
                                    .get(k + j) < yTextScroll) {
                                x = mDrawChiledContentWidthList.get(k + j);
                                y = mDrawChiledContentHenghtList.get(k + j);
                                if (((k + j) > 0) && (mDrawChiledContentHenghtList.get(k + j) >
                                        mDrawChiledContentHenghtList.get((k + j) - 1))) {
                                    mImageCenterHeight = 0;
                                }
                                mRightImageMarginTop = mDrawChiledBitmapMarginList.get(k + j);
                                continue;
                            }
                        }
                        // Description nodes: the first walk (mAddDescriptionRect false) draws the
                        // pressed bitmap and appends an unselected record; later walks draw by the
                        // record's selection. An unselected record skips the node's own content
                        // via continue, and n advances on every path, so records stay aligned with
                        // node order.
                        if ("description".equals(dataItem1.mQName)) {
                            if (!mAddDescriptionRect && "description".equals(dataItem1.mQName)) {
                                y = drawDescriptionSign(canvas, x, y, n, true, mAddRect, rectY);
                                x = MARGINLEFT + mTextSize * 2;
                            }
                            if (mAddDescriptionRect && "description".equals(dataItem1.mQName)) {
                                // The record at n was appended at the same n on the first walk,
                                // which this lookup relies on.
                                if (!mDescriptionRectList.get(n).mIsSelect) {
                                    mDescriptionComplex = false;
                                    y = drawDescriptionSign(canvas, x, y, n, mDescriptionComplex, mAddRect, rectY);
                                    x = MARGINLEFT + mTextSize * 2;
                                    n++;
                                    continue;
                                } else {
                                    mDescriptionComplex = true;
                                    y = drawDescriptionSign(canvas, x, y, n, mDescriptionComplex, mAddRect, rectY);
                                    x = MARGINLEFT + mTextSize * 2;
                                }
                            }
                            n++;
                        }

                        // Neighbour values with spaces removed decide line ends and image
                        // placement: an empty next value ends the line after this text, and the
                        // next node's path and mAlign announce a right-aligned image.
                        String mNextTemp = null;
                        if (j < mList.get(i).mChildrem.size() - 1) {
                            mNextTemp = mList.get(i).mChildrem.get(j + 1).mValue;
                            if (mNextTemp != null) {
                                mNextTemp = mNextTemp.replace(" ", "");
                            }
                            mNextPath = mList.get(i).mChildrem.get(j + 1).mPath;
                            mAlign = mList.get(i).mChildrem.get(j + 1).mAlign;
                        }
                        String mNextNextTemp = null;
                        if (j < mList.get(i).mChildrem.size() - 2) {
                            mNextNextTemp = mList.get(i).mChildrem.get(j + 2).mValue;
                            if (mNextNextTemp != null) {
                                mNextNextTemp = mNextNextTemp.replace(" ", "");
                            }
                        }
                        String mPreTemp = null;
                        if (j > 0) {
                            mPreTemp = mList.get(i).mChildrem.get(j - 1).mValue;
                            if (mPreTemp != null) mPreTemp = mPreTemp.replace(" ", "");
                        }

                        // A center node is walked twice: the first call sums widths and leaves x
                        // at the centred start, the second draws from there. Its per-child end is
                        // recorded here because continue skips the common record below.
                        if ("center".equals(dataItem1.mQName)) {
                            float textSize = 0;
                            mListErgodic(canvas, dataItem1, textSize, false, mAddRect, false, false);
                            mListErgodic(canvas, dataItem1, textSize, true, mAddRect, false, false);
                            if (!mAddRect) {
                                mDrawChiledContentHenghtList.add(y);
                                mDrawChiledContentWidthList.add(x);
                                mDrawChiledBitmapMarginList.add(mRightImageMarginTop);
                            }
                            continue;
                        }

                        if (temp != null && path == null) {
                            if (!"".equals(temp)) {
                                DataItem item = mList.get(i).mChildrem.get(j);
                                // A leading newline in the first item, or in an item with a read
                                // icon, is dropped since the indent or icon already starts the
                                // line; the record is still appended so k + j indexing holds.
                                if ((mPreTemp == null || "".equals(mPreTemp)) && temp.equals("\n") && j == 0 && (i ==
                                        0 || (i != 0 && mList.get(i).mSound != null))) {
                                    if (!mAddRect) {
                                        mDrawChiledContentHenghtList.add(y);
                                        mDrawChiledContentWidthList.add(x);
                                        mDrawChiledBitmapMarginList.add(mRightImageMarginTop);
                                    }
                                    continue;
                                } else {
                                    // Room is reserved for a right-aligned image in the next node
                                    // before this text is drawn: mImageMargin narrows the wrap
                                    // limit and mRightImageMarginTop marks its top. With mWidth
                                    // 696, MARGINLEFT 6 and a 200-pixel image, text may run to
                                    // 490; if x is already 500, the image starts one line lower.
                                    if (mAlign != null && mNextPath != null && "right".equals(mAlign)) {
                                        Bitmap bitmap = getImage(mNextPath);
                                        if (bitmap != null) {
                                            mImageMargin = bitmap.getWidth();
                                            mRightImageHeight = bitmap.getHeight();
                                            mRightImageMarginTop = (int) y;
                                            if (x > mWidth - MARGINLEFT - mImageMargin) {
                                                mRightImageMarginTop += mTextHeight;
                                            }
                                        }
                                    }
                                }
                                doDrawContent(temp, canvas, item, mAddRect, false);
                            }
                        } else {
                            // An image between two siblings is placed by its neighbours: their
                            // values, or "font" for a null-valued font node and "image" for a node
                            // with a path. An image that is the first or last child is not drawn
                            // by this branch.
                            if (path != null && j > 0 && (j < mList.get(i).mChildrem.size() - 1)) {
                                pTemp = mList.get(i).mChildrem.get(j - 1).mValue;
                                nTemp = mList.get(i).mChildrem.get(j + 1).mValue;
                                if (pTemp == null) {
                                    if ("font".equals(mList.get(i).mChildrem.get(j - 1).mQName)) {
                                        pTemp = "font";
                                    }
                                }
                                if (nTemp == null) {
                                    if ("font".equals(mList.get(i).mChildrem.get(j + 1).mQName)) {
                                        nTemp = "font";
                                    }
                                }
                                if (pTemp == null) {
                                    if (mList.get(i).mChildrem.get(j - 1).mPath != null) {
                                        pTemp = "image";
                                    }
                                }
                                if (nTemp == null) {
                                    if (mList.get(i).mChildrem.get(j + 1).mPath != null) {
                                        nTemp = "image";
                                    }
                                }
                                drawContentImage(canvas, path, pTemp, nTemp, dataItem1, mAddRect);
                            }
                        }
                        // An empty next sibling (after removing spaces) ends the line after this
                        // text: the line's glyphs are closed and the cursor returns to the indent
                        // one line lower. A null next value, as for the last child, does not end
                        // the line here.
                        if (!"".equals(temp) && !"\n".equals(temp) && (path == null && "".equals(mNextTemp))) {
                            addWordGetInfo(mLineTextList, mAddRect);
                            if (!mAddRect) {
                                mLinesTextList.add(mLineTextList);
                                mLineTextList = new ArrayList<>();
                            }
                            x = MARGINLEFT + mImageWidth + mTextSize * 2;
                            y += mTextHeight;
                        }
                    } else {
                        //View绘制进行优化，获取当前的Y的数据，判断是否属于可视区数据
                        if (mAddRect && path == null && y < yTextScroll && !mAddContentButton && !mSoundIsPlaying) {
                            //位于可视区上方的内容，直接使用记录的坐标
                            if (mDrawChiledContentHenghtList.size() > (k + j) && mDrawChiledContentHenghtList
                                    .get(k + j) < yTextScroll) {
                                x = mDrawChiledContentWidthList.get(k + j);
                                y = mDrawChiledContentHenghtList.get(k + j);
                                continue;
                            }
                        }
                        DataItem item = mList.get(i).mChildrem.get(j);
                        // Same description handling as for leaves, with a bounds check on
                        // mDescriptionRectList before the record is read.
                        if ("description".equals(dataItem1.mQName)) {
                            if (!mAddDescriptionRect && "description".equals(dataItem1.mQName)) {
                                y = drawDescriptionSign(canvas, x, y, n, true, mAddRect, rectY);
                                x = MARGINLEFT + mTextSize * 2;
                            }
                            if (mAddDescriptionRect && "description".equals(dataItem1.mQName)) {
                                if (mDescriptionRectList.size() >= n + 1) {
                                    if (!mDescriptionRectList.get(n).mIsSelect) {
                                        mDescriptionComplex = false;
                                        y = drawDescriptionSign(canvas, x, y, n, mDescriptionComplex, mAddRect, rectY);
                                        x = MARGINLEFT + mTextSize * 2;
                                        n++;
                                        continue;
                                    } else {
                                        mDescriptionComplex = true;
                                        y = drawDescriptionSign(canvas, x, y, n, mDescriptionComplex, mAddRect, rectY);
                                        x = MARGINLEFT + mTextSize * 2;
                                    }
                                }
                            }
                            n++;
                        }

                        // A container's own value is drawn before its children.
                        if (mList.get(i).mChildrem.get(j).mValue != null) {
                            temp = mList.get(i).mChildrem.get(j).mValue;
                            DataItem item1 = mList.get(i).mChildrem.get(j);
                            doDrawContent(temp, canvas, item1, mAddRect, false);
                        }
                        // Grandchildren: center nodes are centred, text is drawn with a newline
                        // dropped at z == 0, images are placed by their neighbours, and value-less
                        // nodes are walked one or two levels deeper.
                        for (int z = 0; z < mList.get(i).mChildrem.get(j).mChildrem.size(); z++) {

                            temp = mList.get(i).mChildrem.get(j).mChildrem.get(z).mValue;
                            path = mList.get(i).mChildrem.get(j).mChildrem.get(z).mPath;
                            DataItem item1 = mList.get(i).mChildrem.get(j).mChildrem.get(z);
                            if ("description".equals(item1.mQName)) {
                                if (!mAddDescriptionRect && "description".equals(item1.mQName)) {
                                    y = drawDescriptionSign(canvas, x, y, n, true, mAddRect, rectY);
                                    x = MARGINLEFT + mTextSize * 2;
                                }
                                if (mAddDescriptionRect && "description".equals(item1.mQName)) {
                                    if (!mDescriptionRectList.get(n).mIsSelect) {
                                        mDescriptionComplex = false;
                                        y = drawDescriptionSign(canvas, x, y, n, mDescriptionComplex, mAddRect, rectY);
                                        x = MARGINLEFT + mTextSize * 2;
                                        n++;
                                        continue;
                                    } else {
                                        mDescriptionComplex = true;
                                        y = drawDescriptionSign(canvas, x, y, n, mDescriptionComplex, mAddRect, rectY);
                                        x = MARGINLEFT + mTextSize * 2;
                                    }
                                }
                                n++;
                            }

                            if ("center".equals(item1.mQName)) {
                                float textSize = 0;
                                mListErgodic(canvas, item1, textSize, false, mAddRect, false, false);
                                mListErgodic(canvas, item1, textSize, true, mAddRect, false, false);
                                if (!mAddRect) {
                                    mDrawChiledContentHenghtList.add(y);
                                    mDrawChiledContentWidthList.add(x);
                                    mDrawChiledBitmapMarginList.add(mRightImageMarginTop);
                                }
                            } else if (temp != null && !"".equals(temp) && path == null) {
                                // A newline as the first grandchild is dropped, so it neither
                                // breaks the line nor is drawn.
                                if (z == 0 && "\n".equals(temp)) {
                                    continue;
                                } else {
                                    doDrawContent(temp, canvas, item1, mAddRect, false);

                                    // Great-grandchildren are drawn as text, or as images placed
                                    // between neighbours inside item1; mAlign for those images is
                                    // read from item1.
                                    if (item1.mChildrem.size() != 0) {
                                        for (int k1 = 0; k1 < item1.mChildrem.size(); k1++) {
                                            DataItem item2 = item1.mChildrem.get(k1);
                                            temp = item2.mValue;
                                            path = item2.mPath;
                                            if (temp != null && path == null && !"".equals(temp)) {
                                                doDrawContent(temp, canvas, item2, mAddRect, false);
                                            } else if (path != null) {
                                                if (k1 > 0 && (k1 < mList.get(i).mChildrem.get(j).mChildrem.get(z).mChildrem.size()-1)){
                                                    pTemp = mList.get(i).mChildrem.get(j).mChildrem.get(z).mChildrem.get(k1-1).mValue;
                                                    nTemp = mList.get(i).mChildrem.get(j).mChildrem.get(z).mChildrem.get(k1+1).mValue;
                                                    if (pTemp == null) {
                                                        if ("font".equals(mList.get(i).mChildrem.get(j).mChildrem.get(z).mChildrem.get(k1 - 1).mQName)) {
                                                            pTemp = "font";
                                                        }
                                                    }
                                                    if (nTemp == null) {
                                                        if ("font".equals(mList.get(i).mChildrem.get(j).mChildrem.get(z).mChildrem.get(k1 + 1).mQName)) {
                                                            nTemp = "font";
                                                        }
                                                    }
                                                    if (pTemp == null) {
                                                        if (mList.get(i).mChildrem.get(j).mChildrem.get(z).mChildrem.get(k1 - 1).mPath != null) {
                                                            pTemp = "image";
                                                        }
                                                    }
                                                    if (nTemp == null) {
                                                        if (mList.get(i).mChildrem.get(j).mChildrem.get(z).mChildrem.get(k1 + 1).mPath != null) {
                                                            nTemp = "image";
                                                        }
                                                    }
                                                    drawContentImage(canvas, path, pTemp, nTemp, item1, mAddRect);
                                                }
                                            } else if (temp == null) {
                                                // A great-grandchild without a value has its own
                                                // children drawn as text, the deepest level this
                                                // walk reaches.
                                                if (item2.mChildrem.size() != 0) {
                                                    for (int k2 = 0; k2 < item2.mChildrem.size(); k2++) {
                                                        DataItem dataItem2 = item2.mChildrem.get(k2);
                                                        temp = dataItem2.mValue;
                                                        doDrawContent(temp, canvas, dataItem2, mAddRect, false);
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            } else if (path != null) {

                                // An image among grandchildren is placed only when it has a
                                // sibling on each side, as in the child branch.
                                if ((z > 0 && (z < mList.get(i).mChildrem.get(j).mChildrem.size() - 1))) {
                                    pTemp = mList.get(i).mChildrem.get(j).mChildrem.get(z - 1).mValue;
                                    nTemp = mList.get(i).mChildrem.get(j).mChildrem.get(z + 1).mValue;
                                    if (pTemp == null) {
                                        if ("font".equals(mList.get(i).mChildrem.get(j).mChildrem.get(z - 1).mQName)) {
                                            pTemp = "font";
                                        }
                                    }
                                    if (nTemp == null) {
                                        if ("font".equals(mList.get(i).mChildrem.get(j).mChildrem.get(z + 1).mQName)) {
                                            nTemp = "font";
                                        }
                                    }
                                    if (pTemp == null) {
                                        if (mList.get(i).mChildrem.get(j).mChildrem.get(z - 1).mPath != null) {
                                            pTemp = "image";
                                        }
                                    }
                                    if (nTemp == null) {
                                        if (mList.get(i).mChildrem.get(j).mChildrem.get(z + 1).mPath != null) {
                                            nTemp = "image";
                                        }
                                    }
                                    drawContentImage(canvas, path, pTemp, nTemp, item1, mAddRect);
                                }

                            } else if (temp == null || "".equals(temp)) {
                                if (item1.mChildrem.size() != 0) {
                                    for (int k1 = 0; k1 < item1.mChildrem.size(); k1++) {

                                        DataItem item2 = item1.mChildrem.get(k1);
                                        path = item2.mPath;
                                        temp = item2.mValue;
                                        if (temp != null && !"".equals(temp)) {
                                            doDrawContent(temp, canvas, item2, mAddRect, false);
                                        } else if (path != null) {
                                            if ((k1 > 0 && k1 < item1.mChildrem.size() - 1)) {
                                                pTemp = item1.mChildrem.get(k1 - 1).mValue;
                                                nTemp = item1.mChildrem.get(k1 + 1).mValue;
                                                if (pTemp == null) {
                                                    if ("font".equals(item1.mChildrem.get(k1 - 1).mQName)) {
                                                        pTemp = "font";
                                                    }
                                                }
                                                if (nTemp == null) {
                                                    if ("font".equals(item1.mChildrem.get(k1 + 1).mQName)) {
                                                        nTemp = "font";
                                                    }
                                                }
                                                if (pTemp == null) {
                                                    if (item1.mChildrem.get(k1 - 1).mPath != null) {
                                                        pTemp = "image";
                                                    }
                                                }
                                                if (nTemp == null) {
                                                    if (item1.mChildrem.get(k1 + 1).mPath != null) {
                                                        nTemp = "image";
                                                    }
                                                }
                                                drawContentImage(canvas, path, pTemp, nTemp, item2, mAddRect);
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                    // Per-child end coordinates are appended on the recording walk, in the order k
                    // + j reads them. When syllables are pending and the text is not a newline, y
                    // + mTextHeight is recorded, the row where the characters will sit.
                    if (!mAddRect) {
                        if (pinyinList.size() != 0 && !"\n".equals(temp)) {
                            mDrawChiledContentHenghtList.add(y + mTextHeight);
                            mDrawChiledContentWidthList.add(x);
                            mDrawChiledBitmapMarginList.add(mRightImageMarginTop);
                        } else {
                            mDrawChiledContentHenghtList.add(y);
                            mDrawChiledContentWidthList.add(x);
                            mDrawChiledBitmapMarginList.add(mRightImageMarginTop);
                        }
                    }
                }
                // Per-item end, indexed by i, recorded with the same one-line adjustment for
                // pending syllables.
                if (!mAddRect) {
                    if (pinyinList.size() != 0 && !"\n".equals(temp)) {
                        mDrawContentHenghtList.add(y + mTextHeight);
                        mDrawContentWidthList.add(x);

                    } else {
                        mDrawContentHenghtList.add(y);
                        mDrawContentWidthList.add(x);
                    }
                }

                if (mList.get(i).mChildrem.size() != 0) {
                    k += mList.get(i).mChildrem.size();
                }
                // Items are separated by one line advance on top of any line break inside the
                // item.
                y += mTextHeight;
            }
        }

        // Closes the last line, whose glyphs were not followed by a newline or a wrap.
        if (mLineTextList != null) {
            addWordGetInfo(mLineTextList, mAddRect);
            if (!mAddRect) {
                mLinesTextList.add(mLineTextList);
                mLineTextList = new ArrayList<>();
            }
        }
        if (!mAddRect) {
            // Height from the final baseline minus half a line: y 500 and mTextHeight 32 give 484.
            mViewHeight = ((int) y) - (mTextHeight / 2);
        }
        if (mTimeList.size() != 0 && !mAddRect) {
            mAllTimeList.add(mTimeList);
            mTimeList = new ArrayList<>();
        }
        // From here on drawContent replays, and description records are updated in place instead
        // of appended.
        mAddRect = true;
        mAddDescriptionRect = true;
        // Clears the left float indent so it does not leak into the next walk's first line.
        mImageWidth = 0;
    }

    /**
     * Draws and records a read icon for a sound source at the left margin, choosing the pressed
     * bitmap on a later walk when the record at mReadSelect is selected, then advances
     * mReadSelect.
     */
    private void DrawSoundSign(Canvas canvas, String mSource, String qName) {
        if (mSource != null) {
            mSoundSource = mSource;
            if (mReadRectList.size() != 0 && mAddRect) {
                if (!mReadRectList.get(mReadSelect).mIsSelect) {
                    mSectionRead = false;
                    mSelectSection = -1;
                    mPaint.setColor(mTextColor);
                    mReadBitmap = mReadBitmapList.get(0);
                } else {
                    if (mReadRectList.get(mReadSelect).mIsSelect) {
                        mSectionRead = true;
                        mSelectSection = mReadSelect;
                        mReadBitmap = mReadBitmapList.get(1);
                    }
                }
            } else {

                mReadBitmap = mReadBitmapList.get(0);
            }
            if (!mContentIsRead) {
                canvas.drawBitmap(mReadBitmap, MARGINLEFT, y - mTextSize - 3, mPaint);
            }
            float xCoordinate = MARGINLEFT;
            float yCoordinate = y - mTextSize - 3;
            float width = mReadBitmap.getWidth();
            float height = mReadBitmap.getHeight();
            addReadRect(xCoordinate, yCoordinate, width, height, mAddRect, mSoundSource, qName,
                    mReadBitmap);
            // Text shifts right of the icon only while the cursor is still at the paragraph
            // indent, so an icon met mid-line does not move text already placed.
            if (x == (MARGINLEFT + mImageWidth + 2 * mTextSize)) {
                x = MARGINLEFT + mImageWidth + width;
            }
            mReadSelect++;
        }

    }

    /**
     * Node currently visited by mListErgodic; one field serves every recursion level, so it holds
     * the last node visited.
     */
    private DataItem mItem = null;

    /**
     * 递归遍历内容节点：addDraw为false时累计文字宽度，设置居中绘制的X坐标；addDraw为true时绘制各节点的内容。
     * @param canvas 画布
     * @param dataItem 当前查找的内容节点
     * @param textSize 已累计的文字宽度
     * @param addDraw 是否绘制
     * @param addRect　是否已添加过Rect信息
     * @param markWord 未使用
     * @param isEnglishOrNumer 传给doDrawContent的参数
     */
    private void mListErgodic(Canvas canvas, DataItem dataItem, float textSize,
                              boolean addDraw, boolean addRect, boolean markWord, boolean isEnglishOrNumer) {
        // Children are visited depth first; each child's subtree is handled by the recursive call
        // right after the child itself.
        for (int i = 0; i < dataItem.mChildrem.size(); i++) {
            mItem = dataItem.mChildrem.get(i);
            temp = dataItem.mChildrem.get(i).mValue;
            if (temp != null) {
                temp = StringReplace(temp);
                // Newlines are removed so centred content stays on one line.
                temp = temp.replace("\n", "");
            }
            if (addDraw) {
                // In the drawing call the cursor advances from the centred x through
                // doDrawContent; a node with a null value and no path is skipped there.
                doDrawContent(temp, canvas, mItem, addRect, isEnglishOrNumer);
            } else {
                if (temp != null) {
                    float textWidth = mPaint.measureText(temp);
                    // textSize is a value parameter: a subtree sees the running total up to its
                    // root, but later siblings continue from this level's total without the
                    // subtree's widths.
                    textSize += textWidth;
                }
                // Each step recomputes the centred start, so after the measuring call x holds the
                // value for the last total computed; mWidth 696 and a total of 200 give x 248.
                x = (mWidth - textSize) / 2;
            }
            mListErgodic(canvas, mItem, textSize, addDraw, addRect, markWord, isEnglishOrNumer);
        }
    }

    /**
     * mNextImageHeight, reset per child, lets a wrap advance by an image height plus 5 when that
     * exceeds the line height; nTemp and pTemp carry a neighbour's value, or the markers font and
     * image, into drawContentImage.
     */
    private float mNextImageHeight = 0;
    private String nTemp, pTemp;


    /**
     * 根据图片前后相邻的内容和对齐方式，确定图片的位置并绘制
     * @param canvas 画布
     * @param mSource 图片路径
     * @param mPreTemp 前一个节点的内容
     * @param mNextTemp 后一个节点的内容
     * @param item 图片节点
     * @param isAddRect 是否已添加过Rect信息
     */
    private void drawContentImage(Canvas canvas, String mSource, String mPreTemp, String mNextTemp, DataItem item,
                                  boolean isAddRect) {
        // A null bitmap leaves the cursor and all float state unchanged.
        Bitmap mBitmap = getImage(mSource);
        if (mPreTemp != null) {
            mPreTemp = mPreTemp.replace(" ", "");
        }
        if (mNextTemp != null) {
            mNextTemp = mNextTemp.replace(" ", "");
        }
        if (mBitmap != null) {
            // Case 1: text before and nothing after, or align right. The first right-aligned image
            // met while no right float is active becomes the right float and fixes its top at the
            // current baseline.
            if ((mPreTemp != null && !"".equals(mPreTemp) && !"\n".equals(mPreTemp) && (mNextTemp == null || ""
                    .equals(mNextTemp) || "\n".equals(mNextTemp))) || ((item.mAlign != null) &&
                    (item.mAlign.equals("right")))) {
                if ("right".equals(item.mAlign) && mRightImageMarginTop == -1) {
                    mImageMargin = mBitmap.getWidth();
                    mRightImageHeight = mBitmap.getHeight();
                    mRightImageMarginTop = (int) y;
                }

                // With a right float active the image sits at the right edge, its top one text
                // size above the float's baseline; otherwise it is drawn inline at the cursor and,
                // unless right-aligned, y drops by its height.
                if (mRightImageMarginTop != -1) {
                    doDrawContentImage(canvas, mBitmap, (mWidth - mBitmap.getWidth()), mRightImageMarginTop -
                            mTextSize, isAddRect);
                } else {

                    doDrawContentImage(canvas, mBitmap, x, y - mTextSize, isAddRect);
                    if (!"right".equals(item.mAlign)) {
                        y += mBitmap.getHeight();
                    }
                }
            } else if ((mNextTemp != null && !"".equals(mNextTemp) && !"\n".equals(mNextTemp) && ("".equals(mPreTemp) ||
                    "\n".equals(mPreTemp))) || ((item.mAlign != null) && (item.mAlign.equals("left")))) {
                if ("left".equals(item.mAlign)) {
                    x = MARGINLEFT;
                } else {
                    x = MARGINLEFT + mTextSize * 2;
                    mImageCenterHeight = mBitmap.getHeight();
                }

                doDrawContentImage(canvas, mBitmap, x, y - mTextSize, isAddRect);
                if ("left".equals(item.mAlign)) {
                    mImageWidth = mBitmap.getWidth() + 10;
                    mLeftImageMarginTop = (int) y - mTextSize + imageMarginTop + mBitmap.getHeight();
                    x = x + mImageWidth + 2 * mTextSize;
                } else {
                    x = x + mBitmap.getWidth();
                }
            } else if (mPreTemp != null && !"".equals(mPreTemp) && !"\n".equals(mPreTemp) && (mNextTemp != null && !""
                    .equals(mNextTemp) && !"\n".equals(mNextTemp))) {
                if (x + mBitmap.getWidth() > mWidth - MARGINLEFT) {
                    if (mImageCenterHeight > mTextHeight) {
                        y += mImageCenterHeight;
                        mImageCenterHeight = 0;
                    } else {
                        y += mTextHeight;
                    }
                    x = MARGINLEFT;
                }
                doDrawContentImage(canvas, mBitmap, x, y - mTextSize - imageMarginTop, isAddRect);
                mImageCenterHeight = Math.max(mImageCenterHeight, mBitmap.getHeight());
                x = x + mBitmap.getWidth();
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
                x = MARGINLEFT + 2 * mTextSize;
                if (mBitmap != null) {
                    if (x + mBitmap.getWidth() > mWidth) {
                        int width = mBitmap.getWidth();
                        int height = mBitmap.getHeight();
                        float scaleWidth = mWidth / (x + mBitmap.getWidth());
                        Matrix matrix = new Matrix();
                        matrix.reset();
                        matrix.postScale(scaleWidth, scaleWidth);
                        mBitmap = Bitmap.createBitmap(mBitmap, 0, 0, width, height, matrix, true);
                    }
                }
                if (mBitmap != null && canvas != null) {
                    doDrawContentImage(canvas, mBitmap, x, y - mTextSize, isAddRect);

                }
                // Followed by text, the cursor continues right of the image on a baseline moved
                // down by the image height less one text size plus imageMarginTop; otherwise y
                // drops by the full height.
                if (mNextTemp != null && !"\n".equals(mNextTemp)) {
                    x = x + mBitmap.getWidth();
                    y += (mBitmap.getHeight() - mTextSize + imageMarginTop);
                } else {
                    y += mBitmap.getHeight();
                }
            }
        }
    }

    /**
     * Shifts the image down by imageMarginTop before drawing and recording; nothing happens
     * without a bitmap or a canvas.
     */
    private void doDrawContentImage(Canvas canvas, Bitmap mBitmap, float xCoordinate, float yCoordinate, boolean
            isAddRect) {
        if (mBitmap != null && canvas != null) {
            drawImage(canvas, mBitmap, xCoordinate, yCoordinate + imageMarginTop, isAddRect);
        }
    }

    /**
     * Draws at the given top-left with no paint and records the position for replay.
     */
    private void drawImage(Canvas canvas, Bitmap mBitmap, float xCoordinate, float yCoordinate, boolean addRect) {
        canvas.drawBitmap(mBitmap, xCoordinate, yCoordinate, null);
        addContentImageList(mBitmap, xCoordinate, yCoordinate, addRect);

    }

    private ArrayList<ImageRect> mContentImageList = new ArrayList<>();
    private ImageRect mContentImageRect = new ImageRect();
    private ImageRect mContentImage;

    /**
     * Records only on the recording walk; mMaginTop is the image top, which drawRectContent
     * combines with the bitmap height to cull.
     */
    private void addContentImageList(Bitmap mBitmap, float xCoordinate, float yCoordinate, boolean addRect) {
        if (addRect) {
            return;
        }
        mContentImageRect = new ImageRect();
        mContentImageRect.xCoordinate = xCoordinate;
        mContentImageRect.yCoordinate = yCoordinate;
        mContentImageRect.mMaginTop = yCoordinate;
        mContentImageRect.mBitmap = mBitmap;
        mContentImageList.add(mContentImageRect);
    }

    /**
     * mCharText holds the single character drawn by the wrap loop; mTextList and mTextRectList are
     * the per-line lists built by addWordGetInfo.
     */
    private String mCharText = null;
    private ArrayList<String> mTextList = null;
    private ArrayList<RectF> mTextRectList = null;

    /**
     * 绘制一个节点的字符串：处理上标、下标、注释、拼音、换行，超出宽度时自动折行。
     * @param text 需要绘制的字符串
     * @param canvas 绘制的画布
     * @param item 当前的数据节点
     * @param addRect 是否已添加过矩形信息
     * @param isEstart 未使用
     */
    private void doDrawContent(String text, Canvas canvas, DataItem item, boolean addRect, boolean isEstart) {
        if (text == null && item.mPath == null) {
            return;
        }
        // Wrap state from the previous call is cleared so measurements start over for this text.
        mNext = null;
        mNextLength = 0;
        widths = null;
        count = 0;
        mNum = 0;
        mNextPreLength = 0;
        mPaint.setColor(mTextColor);
        // Floats end once the baseline has passed them: the right margin reservation drops and the
        // left indent is removed.
        if (mRightImageMarginTop != -1 && y > mRightImageMarginTop + mRightImageHeight) {
            mImageMargin = 0;
        }
        if (mLeftImageMarginTop != -1 && y >= mLeftImageMarginTop) {
            mImageWidth = 0;
            mLeftImageMarginTop = -1;
        }
        String qName = item.mQName;
        // Superscript is drawn at half size, raised by half a text size; x advances by length
        // times half the size rather than a measured width, so "23" at mTextSize 24 moves x by 24.
        if ("sup".equals(qName) || "SUP".equals(qName)) {

            mPaint.setTextSize(mTextSize / 2);
            canvas.drawText(text, x, y - mTextSize / 2, mPaint);
            addTextContentRect(text, x, y - mTextSize / 2, mTextSize / 2, addRect, qName, mPaintColor, mPaintBold);
            x = x + text.length() * (mTextSize / 2);
            mPaint.setTextSize(mTextSize);
            //绘制完成
            return;
        }
        // Subscript uses the same half size on the current baseline.
        if ("sub".equals(qName) || "SUB".equals(qName)) {
            mPaint.setTextSize(mTextSize / 2);
            canvas.drawText(text, x, y, mPaint);
            addTextContentRect(text, x, y, mTextSize / 2, addRect, qName, mPaintColor, mPaintBold);
            x = x + text.length() * (mTextSize / 2);
            mPaint.setTextSize(mTextSize);
            //绘制完成
            return;
        }

        // Text inside a line element is underlined, so the parent's name replaces qName for
        // drawLine. item.mParent and item.mParent.mParent are dereferenced, so a node drawn here
        // needs two ancestors.
        if ("line".equals(item.mParent.mQName)) {
            qName = "line";
        }

        // Description text is red and drawn only while mDescriptionComplex is true, which the walk
        // sets when it meets a selected description record.
        if ("description".equals(qName) || "description".equals(item.mParent.mQName) || "description"
                .equals(item.mParent.mParent.mQName)) {

            mPaint.setColor(Color.RED);
            if (!mDescriptionComplex) {
                return;
            }
        }
        if (text != null && !"".equals(text)) {
            text = lrcTempChange(text, canvas, false, item, addRect);
            widths = new float[text.length()];
            count = mPaint.getTextWidths(text, 0, text.length(), widths);
        }
        boolean isAddDraw = false;
        if (mSentenceRead && mSectionRead) {
            mPaint.setColor(Color.RED);
            isAddDraw = true;
        } else {
            mPaint.setColor(mTextColor);
        }

        // 记录各个拼音的位置，绘制后续汉字时一并绘制
        if ("pinyin".equals(item.mQName)) {
            pinyinList.clear();
            mPinyinPaint.setColor(mTextColor);
            int textLength = 0;
            // i counts up to the original length while textLength indexes the shrinking remainder
            // and restarts at -1 after each cut, so the loop takes as many steps as the text had
            // characters.
            for (int i = 0, noMsg = 0; text != null && i < count; i++, textLength++) {
                char m = text.charAt(textLength);
                if (" ".equals(String.valueOf(m))) {
                    String mTempText = text.substring(0, textLength);
                    if (x + mPinyinPaint.measureText(mTempText) > mWidth - MARGINLEFT - mImageMargin) {
                        y += mTextHeight * 2;
                        x = MARGINLEFT;
                        if (mRightImageMarginTop != -1 && y > mRightImageMarginTop + mRightImageHeight) {
                            mImageMargin = 0;
                        }
                        if (mLeftImageMarginTop != -1) {
                            if (y > mLeftImageMarginTop) {
                                mImageCenterHeight = 0;
                                x = mTextSize * 2;
                                mImageWidth = 0;
                                mLeftImageMarginTop = -1;
                            } else {
                                x = MARGINLEFT + mImageWidth;
                            }
                        }
                    }
                    ContentRect rect = new ContentRect();
                    RectF rectf = new RectF(x, y, x + mPinyinPaint.measureText(mTempText), y + mTextSize);
                    rect.bounds = rectf;
                    rect.mTemp = mTempText;
                    rect.mTextLength = mPinyinPaint.measureText(mTempText);
                    pinyinList.add(rect);
                    x = x + mPinyinPaint.measureText(mTempText) + mPinyinMargin;
                    noMsg = textLength + 1;
                    // The syllable and its space are cut off, and ideographic spaces, tabs and the
                    // text null are removed from the rest.
                    text = text.substring(noMsg, text.length());
                    if (text != null) {
                        text = text.replace("\u3000", "");
                        text = text.replace("\t", "");
                        text = text.replace("\t", "");
                        text = text.replace("null", "");
                    }
                    textLength = -1;
                }
            }
            if (text != null && !"".equals(text)) {
                ContentRect rect = new ContentRect();
                RectF rectf = new RectF(x, y, x + mPinyinPaint.measureText(text), y + mTextSize);
                rect.bounds = rectf;
                rect.mTemp = text;
                rect.mTextLength = mPinyinPaint.measureText(text);
                pinyinList.add(rect);
                x = x + mPinyinPaint.measureText(text);
            }
            return;
        } else if ("pinyin".equals(item.mQName) || pinyinList.size() == 0 || "\n".equals(text)) {
            if (text != null) {
                text = StringReplace(text);
                // A newline closes the line and advances by the line height or by a taller inline
                // image. When a left float ends here x keeps its offset and the method returns;
                // otherwise x goes back to the indent unless a left float remains.
                if ("\n".equals(text)) {
                    addWordGetInfo(mLineTextList, addRect);
                    if (!addRect) {
                        mLinesTextList.add(mLineTextList);
                        mLineTextList = new ArrayList<>();
                    }
                    if (mImageCenterHeight > mTextHeight) {
                        y += mImageCenterHeight;
                    } else {
                        y += mTextHeight;
                    }
                    if (mRightImageMarginTop != -1 && y > mRightImageMarginTop + mRightImageHeight) {
                        mImageMargin = 0;
                    }
                    if (mLeftImageMarginTop != -1) {
                        if (y > mLeftImageMarginTop) {
                            x = MARGINLEFT + mImageWidth;
                            mImageWidth = 0;
                            mLeftImageMarginTop = -1;
                            return;
                        } else {
                            x = MARGINLEFT + mImageWidth;
                        }
                    }
                    mImageCenterHeight = 0;
                    if (mLeftImageMarginTop == -1) {
                        x = MARGINLEFT + 2 * mTextSize;
                    }
                    return;
                }
                if (!"".equals(text)) {
                    // A right node that fits is aligned to the right edge: mWidth 696, text width
                    // 100 and MARGINLEFT 6 give x 584 with no right float.
                    if ("right".equals(item.mQName) && (x + mPaint.measureText(text) < mWidth - MARGINLEFT)) {
                        x = mWidth - mPaint.measureText(text) - MARGINLEFT * 2 - mImageMargin;
                    }
                    mNext = text;
                    // Wrap loop: each round either places all of mNext on this line or places the
                    // part that fits and carries the rest to a new line.
                    while (mNext != null && !"".equals(mNext)) {
                        mNextLength = mPaint.measureText(mNext);
                        mNum = 0;
                        widths = new float[mNext.length()];
                        count = mPaint.getTextWidths(mNext, 0, mNext.length(), widths);
                        // Everything fits, so each character is drawn at x and x advances by its
                        // own width.
                        if (x + (int) mNextLength < mWidth - MARGINLEFT - mImageMargin) {
                            for (int i = 0; i < count; i++) {
                                mCharText = String.valueOf(mNext.charAt(i));
                                if (mCharText != null) {
                                    doDrawText(canvas, mCharText, item, qName, x, y, isAddDraw);
                                }
                                x += widths[i];
                            }
                            mNext = null;
                            mNextLength = 0;
                            continue;
                        } else {
                            // Adds widths until the cursor crosses the limit. With 100 pixels left
                            // and 24-pixel characters, four fit (96) and the fifth makes 120, so
                            // mNum is 5, characters 0 to 3 are drawn and the fifth starts the next
                            // line.
                            while ((x + (int) (mNextPreLength) < mWidth - MARGINLEFT - mImageMargin) && widths != null) {
                                if (mNum < widths.length) {
                                    mNextPreLength = mNextPreLength + widths[mNum];
                                    mNum++;
                                } else {
                                    break;
                                }
                            }
                            char ch;
                            // l starts at the first character that did not fit. If that character
                            // belongs to a run of Latin letters, pinyin, digits or ContentUtil's
                            // signPre characters, l walks back through the run. It ends just below
                            // the first character outside the run, and everything from l + 1
                            // onward is carried to the next line instead of being split. A run
                            // that fills the whole line from its start cannot move, so it is split
                            // at the limit: l is set just before the character that crossed.
                            int l = mNum - 1;
                            for (int i = 0; i < mNum - 1; i++) {
                                mCharText = String.valueOf(mNext.charAt(i));
                                if ((mNum - 1 < count) && (l == (mNum - 1))) {
                                    ch = mNext.charAt(mNum - 1);
                                } else {
                                    ch = 0;
                                }
                                // 折行处的英文单词、拼音、数字等不拆开，整体移到下一行
                                while (ch != 0 && ((ch >= 'a' && ch <= 'z') || (ch >= 'A' && ch <= 'Z') || ContentUtil
                                        .getInstance().pinyinEqual(String.valueOf(ch)) || ContentUtil.getInstance()
                                        .shuziEqual(String.valueOf(ch))
                                        || ContentUtil.getInstance().signPreEqual(String.valueOf((ch))))) {
                                    if (l < count && l >= 0) {
                                        ch = mNext.charAt(l);
                                        l--;
                                    } else {
                                        l = -1;
                                        break;
                                    }
                                }
                                if (l < 0 && x <= MARGINLEFT + mImageWidth) {
                                    l = mNum - 2;
                                }
                                if (mCharText != null) {
                                    // Characters past l belong to the carried run and are left for
                                    // the next line.
                                    if (l != (mNum - 1)) {
                                        if (i > l) {
                                            break;
                                        }
                                    }
                                    doDrawText(canvas, mCharText, item, qName, x, y, isAddDraw);
                                }
                                x += widths[i];
                            }
                            if (mNum > 0) {
                                if (l != (mNum - 1)) {
                                    // The rest starts after l when a run was moved, otherwise at
                                    // the character that crossed the limit.
                                    mNext = mNext.substring(l + 1, count);
                                } else {
                                    mNext = mNext.substring(mNum - 1, count);
                                }
                            }
                            // "".endsWith(mNext) is true only for an empty mNext, so this block
                            // runs whenever text remains.
                            if (!"".endsWith(mNext)) {
                                char charText = mNext.charAt(0);
                                // Leading punctuation (signEqual but not signPreEqual) is pulled
                                // back onto the current line, even past the wrap limit while x
                                // stays under mWidth, so such a mark does not open the next line
                                // while that room remains.
                                while (charText != 0 && !"".equals(String.valueOf(charText)) && ContentUtil
                                        .getInstance().signEqual(String.valueOf(charText))
                                        && !ContentUtil.getInstance().signPreEqual(String.valueOf(charText))
                                        && x < mWidth) {
                                    doDrawText(canvas, String.valueOf(charText), item, qName, x, y, isAddDraw);
                                    x = x + mPaint.measureText(String.valueOf(charText));
                                    int len = mNext.length();
                                    mNext = mNext.substring(1, len);
                                    if (!"".equals(mNext)) {
                                        charText = mNext.charAt(0);
                                    } else {
                                        charText = 0;
                                    }
                                }

                                // Starting the next line: y grows by a pending image height plus
                                // 5, a taller inline image, or one line; the finished line is
                                // closed, floats that y has passed end, and x restarts at the
                                // margin plus any left float, without the paragraph indent.
                                if (mNext != null && !"".equals(mNext)) {
                                    mNext = StringReplace(mNext);
                                    if (mNextImageHeight != 0 && (mNextImageHeight + 5) > mTextHeight) {
                                        y += mNextImageHeight + 5;
                                        mNextImageHeight = 0;
                                    } else if (mImageCenterHeight > mTextHeight) {
                                        y += mImageCenterHeight;
                                        mImageCenterHeight = 0;
                                    } else {
                                        y += mTextHeight;
                                    }
                                    addWordGetInfo(mLineTextList, addRect);
                                    if (!addRect) {
                                        mLinesTextList.add(mLineTextList);
                                        mLineTextList = new ArrayList<>();
                                    }
                                    if (mRightImageMarginTop != -1 && y > mRightImageMarginTop + mRightImageHeight) {
                                        mImageMargin = 0;
                                    }
                                    // On a wrap the left float ends only once y is one text size
                                    // past its bottom.
                                    if (mLeftImageMarginTop != -1 && y > (mLeftImageMarginTop + mTextSize)) {
                                        mImageWidth = 0;
                                        mLeftImageMarginTop = -1;
                                    }
                                    mImageCenterHeight = 0;
                                    x = MARGINLEFT + mImageWidth;
                                }
                            }
                            mNextPreLength = 0;
                        }
                    }
                }
            }
        } else {
            // Syllables pending: each character is placed under the next syllable, one line below
            // its row, centred by half the width difference, so a 60-pixel syllable over a
            // 24-pixel character shifts it 18 pixels.
            String numberText = null;
            for (int i = 0; i < count; i++) {
                char textStr = text.charAt(i);
                String charText = String.valueOf(textStr);
                // The pattern also matches "-" and "+" on their own, because the part after the
                // sign may be empty. A lone "." does not match. Digits only gather while a
                // syllable is left for them.
                if (pinyinList.size() != 0 && charText.matches("^[-+]?(([0-9]+)([.]([0-9]+))?|([.]([0-9]+))?)$")) {
                    // 连续的数字合并后一起绘制，开头拼出的"null"由StringReplace去除
                    numberText = numberText + charText;
                } else {
                    // A digit run that has just ended is drawn as a whole under one syllable.
                    if (numberText != null) {
                        String strText = StringReplace(numberText);
                        if (pinyinList.size() != 0) {
                            x = pinyinList.get(0).bounds.left;
                            y = pinyinList.get(0).bounds.top + mTextHeight;
                            doDrawText(canvas, strText, item, qName, x, y, isAddDraw);
                            pinyinList.remove(0);
                        }
                        numberText = null;
                    }
                    if (pinyinList.size() != 0) {
                        x = pinyinList.get(0).bounds.left;
                        y = pinyinList.get(0).bounds.top + mTextHeight;
                        // The syllable itself is drawn one line above unless it is a number or a
                        // signEqual mark, and is recorded for replay and hit testing.
                        if (!pinyinList.get(0).mTemp.matches("^[-+]?(([0-9]+)([.]([0-9]+))?|([.]([0-9]+))?)$")) {
                            if (!ContentUtil.getInstance().signEqual(pinyinList.get(0).mTemp)) {
                                canvas.drawText(pinyinList.get(0).mTemp, x, y - mTextHeight, mPinyinPaint);
                                addTextContentRect(pinyinList.get(0).mTemp, x, y - mTextHeight, mTextSize, addRect,
                                        null, null, false);
                            }
                        }
                        float left = (pinyinList.get(0).mTextLength - mPaint.measureText(charText)) / 2;
                        x += left;
                        doDrawText(canvas, charText, item, qName, x, y, isAddDraw);
                        pinyinList.remove(0);
                    } else {
                        // No syllable is left, so the rest of the text follows the glyph drawn
                        // last (mContentRect) on the same row and wraps as ordinary text.
                        x = mContentRect.bounds.right;
                        doDrawContent(text.substring(i), canvas, item, addRect, isEstart);
                        return;
                    }
                }
            }
            // A digit run at the end of the text takes the next syllable as well.
            if (numberText != null && pinyinList.size() != 0) {
                x = pinyinList.get(0).bounds.left;
                y = pinyinList.get(0).bounds.top + mTextHeight;
                doDrawText(canvas, StringReplace(numberText), item, qName, x, y, isAddDraw);
                pinyinList.remove(0);
            }
        }
    }

    /**
     * On the recording walk, copies a finished line's strings and bounds into the parallel
     * per-line lists. Empty lines add nothing, so those lists can be shorter than mLinesTextList,
     * which does take empty lines.
     */
    private void addWordGetInfo(ArrayList<ContentRect> list, boolean addRect) {
        if (addRect) {
            return;
        }
        if (list.size() == 0) {
            return;
        }
        mTextList = new ArrayList<>();
        for (int i = 0; i < list.size(); i++) {
            mTextList.add(list.get(i).mTemp);
        }
        mAllLinesTextList.add(mTextList);


        mTextRectList = new ArrayList<>();
        for (int i = 0; i < list.size(); i++) {
            mTextRectList.add(list.get(i).bounds);
        }
        mAllLinesTextRectList.add(mTextRectList);
    }

    /**
     * Draws one string at a given point and records it. Colour precedence: red, blue, yellow,
     * green in that order whether set on the item or its parent, then the item's own colour
     * string, then the parent's, else the text colour; mPaintColor and mPaintBold carry the result
     * into the record.
     */
    private void doDrawText(Canvas canvas, String text, DataItem item, String qName, float x, float y, boolean
            isAddDraw) {
        if (text != null && !"".equals(text)) {
            if ("bold".equals(item.mTypeface) || "bold".equals(item.mParent.mTypeface)) {
                mPaint.setFakeBoldText(true);
                mPaintBold = true;
            } else {
                mPaintBold = false;
                mPaint.setFakeBoldText(false);
            }
            // A named colour on the parent outranks a different one on the item when it comes
            // earlier in this chain: an item marked blue under a red parent draws red.
            if ("red".equals(item.mColor) || "red".equals(item.mParent.mColor)) {
                mPaint.setColor(Color.RED);
                mPaintColor = "red";
            } else if ("blue".equals(item.mColor) || "blue".equals(item.mParent.mColor)) {
                mPaint.setColor(Color.BLUE);
                mPaintColor = "blue";
            } else if ("yellow".equals(item.mColor) || "yellow".equals(item.mParent.mColor)) {
                mPaint.setColor(Color.YELLOW);
                mPaintColor = "yellow";
            } else if ("green".equals(item.mColor) || "green".equals(item.mParent.mColor)) {
                mPaint.setColor(Color.GREEN);
                mPaintColor = "green";
            } else {
                try {
                    if (!TextUtils.isEmpty(item.mColor)) {
                        mPaintColor = item.mColor;
                        mPaint.setColor(Color.parseColor(mPaintColor));
                    } else if (!TextUtils.isEmpty(item.mParent.mColor)) {
                        mPaintColor = item.mParent.mColor;
                        mPaint.setColor(Color.parseColor(mPaintColor));
                    } else {
                        mPaintColor = null;
                        mPaint.setColor(mTextColor);
                    }
                } catch (IllegalArgumentException e) {
                    // A colour Color.parseColor does not know falls back to the text colour, and
                    // none is recorded, so the replay does not parse it either.
                    mPaintColor = null;
                    mPaint.setColor(mTextColor);
                }
            }
            // 点击的字符以红色显示
            if (mTouchRectF != null && mTouchRectF.contains(x, y)) {
                mPaint.setColor(Color.RED);
                if (!ContentUtil.getInstance().englishCheck(text)) {
                    mTouchRectF = null;
                }
            }
            if (isAddDraw) {
                mPaint.setColor(Color.RED);
            }
            canvas.drawText(text, x, y, mPaint);

            addTextContentRect(text, x, y, mTextSize, mAddRect, qName, mPaintColor, mPaintBold);

            drawPoint(canvas, text, x, y, qName);


            drawLine(canvas, text, x, y, qName);


        }
    }

    /**
     * mReadBitmap is the read icon chosen for the current sound item. mDescriptionComplex lets
     * description text be drawn when true; the walk sets it from each description record's
     * selection.
     */
    private Bitmap mReadBitmap;
    public boolean mDescriptionComplex = false;
    /**
     * Left float indent, the bitmap width plus 10, added to line starts while the float lasts.
     */
    private float mImageWidth = 0;
    /**
     * Tallest inline image on the current line; a line advance uses it instead of mTextHeight when
     * it is larger, then resets it.
     */
    private float mImageCenterHeight = 0;
    /**
     * Width reserved at the right for a right float; it narrows the wrap limit to mWidth -
     * MARGINLEFT - mImageMargin.
     */
    private float mImageMargin = 0;
    private float mRightImageHeight = 0;
    /**
     * True after the first recording walk. init leaves it alone, so description selections survive
     * a re-layout; setList resets it together with the records.
     */
    private boolean mAddDescriptionRect = false;
    private List<ImageRect> mDescriptionRectList = new ArrayList<>();
    private String mPaintColor = null;
    private boolean mPaintBold = false;


    /**
     * Draws a description icon at the right edge (mWidth - width - 20), its top 6 * imageMarginTop
     * below the line above, records it, and returns a baseline below the icon. With y 100,
     * mTextHeight 32, imageMarginTop 5 and a 40-pixel icon: top 98, returned y 160. The bitmap is
     * decoded and recycled on each call.
     */
    private float drawDescriptionSign(Canvas canvas, float xCoordinate, float yCoordinate, int n,
                                      boolean isComplex, boolean addRect, int markTop) {
        Bitmap mBitmap = null;
        if (isComplex) {
            mBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.description_pressed);
        } else {
            mBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.description_normal);
        }
        float width = mBitmap.getWidth();
        float height = mBitmap.getHeight();
        xCoordinate = mWidth - width - 20;
        float imageTop = yCoordinate - mTextHeight + 6 * imageMarginTop;
        canvas.drawBitmap(mBitmap, xCoordinate, imageTop, mPaint);
        mBitmap.recycle();
        addDescriptionRect(n, xCoordinate, imageTop, width, height, addRect, markTop);
        return yCoordinate + height + 4 * imageMarginTop;
    }

    /**
     * On the first walk appends an unselected record per icon. Later walks update the existing
     * record at mImageNum, keeping mIsSelect, when its top moved or it is the first; an index with
     * no record is ignored.
     */
    private void addDescriptionRect(int mImageNum, float xLeft, float mMaginTop, float width, float height,
                                    boolean addRect, int mTextMarginTop) {
        if (mAddDescriptionRect) {
            if (mDescriptionRectList.size() < mImageNum + 1) {
                return;
            }
            if (mDescriptionRectList.get(mImageNum) != null) {
                if (mDescriptionRectList.get(mImageNum).mMaginTop != mMaginTop || mImageNum == 0) {
                    Rect rect = new Rect((int) xLeft, (int) mMaginTop, (int) (xLeft + width), (int) (mMaginTop +
                            height));
                    mDescriptionRectList.get(mImageNum).bounds = rect;
                    mDescriptionRectList.get(mImageNum).mMaginTop = mMaginTop;
                    mDescriptionRectList.get(mImageNum).mTextMarginTop = mTextMarginTop;
                }
            }
            return;
        }
        ImageRect imageRect = new ImageRect();
        Rect rect = new Rect((int) xLeft, (int) mMaginTop, (int) (xLeft + width), (int) (mMaginTop + height));
        imageRect.bounds = rect;
        imageRect.mImageNum = mImageNum;
        imageRect.mMaginTop = mMaginTop;
        imageRect.mIsSelect = false;
        imageRect.mTextMarginTop = mTextMarginTop;
        mDescriptionRectList.add(imageRect);
    }

    private ContentRect mContentRect = null;
    private ArrayList<ContentRect> mLineTextList;

    /**
     * Records one glyph run: bounds run from size - 3 above the baseline to 3 below, with the
     * width measured by mPaint at its current size. x 54, baseline 100, size 24 and width 24 give
     * (54, 79, 78, 103). The mTextSize parameter shadows the field, so the record keeps the size
     * passed in.
     */
    private void addTextContentRect(String text, float xLeft, float yCoordinate, int mTextSize, boolean addRect,
                                    String qName, String mColor, boolean mTextChangeFont) {
        if ("".equals(text)) {
            return;
        }
        mContentRect = new ContentRect();
        float length = mPaint.measureText(text);
        RectF rect = new RectF(xLeft, yCoordinate - mTextSize + 3, xLeft + length, yCoordinate + 3);
        mContentRect.bounds = rect;
        mContentRect.mTextSize = mTextSize;
        mContentRect.mTemp = text;
        mContentRect.xLeft = xLeft;
        mContentRect.xCoordinate = xLeft;
        mContentRect.yCoordinate = yCoordinate;
        mContentRect.mQname = qName;
        mContentRect.mMarginTop = yCoordinate;
        mContentRect.mColor = mColor;
        mContentRect.mTextChangeFont = mTextChangeFont;
        mLineTextList.add(mContentRect);
    }

    /**
     * 设置SAX解析出来内容信息列表,主要是通过解析工具获取的。
     * @param list
     */
    public void setList(List<DataItem> list) {
        mList = list;
        // The old content's records would otherwise be replayed, so they are dropped, as on a
        // description toggle, together with the description records of the old content.
        mDescriptionRectList.clear();
        mAddDescriptionRect = false;
        // init clears mAddRect and the records, and requestLayout leads to onMeasure, where the
        // new content is laid out with the current width.
        init();
        requestLayout();
    }

    /**
     * Removes ideographic spaces, tabs and the literal text null (what concatenating onto a null
     * String produces), then strips leading ASCII spaces: "  ab c" becomes "ab c". An all-space
     * string becomes empty, because the scan finds no other character and the check below removes
     * every space.
     */
    private String StringReplace(String text) {

        if (text == null) return null;

        String mNewString = text;
        mNewString = mNewString.replace("\u3000", ""); // 全角空格
        mNewString = mNewString.replace("\t", "");
        mNewString = mNewString.replace("\t", "");
        mNewString = mNewString.replace("null", "");

        for (int index = 0; index < mNewString.length(); index++) {
            String charText = String.valueOf(mNewString.charAt(index));
            if (!charText.equals(" ")) {
                mNewString = mNewString.substring(index, mNewString.length());
                break;
            }
        }
        if (mNewString.length() > 0) {
            String charText = String.valueOf(mNewString.charAt(0));
            if (charText.equals(" ")) {
                mNewString = mNewString.replace(" ", "");
            }
        }
        return mNewString;
    }


    /**
     * Every draw goes through drawContent, which lays out on the first walk after init and replays
     * afterwards.
     */
    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        drawContent(canvas);
    }

    /**
     * 判断当前的字符串是否为空，并且判断标签是否是dot，是则在各个字符下方绘制着重点。

     * @param canvas 画布
     * @param text 需要绘制的标记红点的字符串
     * @param x X坐标
     * @param y Y坐标
     * @param qName 标签
     */
    private void drawPoint(Canvas canvas, String text, float x, float y, String qName) {
        if ("".equals(text)) {
            return;
        }
        // For dot text, one red dot of radius 2 goes half a text size right of and below each
        // non-space character's start, so x 54 and mTextSize 24 put it at 66. Spaces add no width,
        // and a text that signEqual matches as a whole gets no dots.
        if ("dot".equals(qName)) {
            float[] widths = new float[text.length()];
            int count = mPaint.getTextWidths(text, 0, text.length(), widths);
            for (int index = 0; index < count; index++) {
                if (!" ".equals(String.valueOf(text.charAt(index)))) {
                    if (ContentUtil.getInstance().signEqual(text)) {
                        continue;
                    } else {
                        canvas.drawCircle(x + mTextSize / 2, y + mTextSize / 2, 2, mPointPaint);
                    }
                    x += widths[index];
                }
            }

        }
    }

    /**
     * 判断字符串是否是null，并且判断标签是否是line，是则绘制相应的下划线。

     * @param canvas 画布
     * @param text
     * @param x
     * @param y
     * @param qName
     */
    private void drawLine(Canvas canvas, String text, float x, float y, String qName) {
        if (text == null) {
            return;
        }
        // The underline sits half a text size below the baseline, raised by imageMarginTop:
        // baseline 100, size 24 and margin 5 give y 107; it is as long as the measured text.
        if ("line".equals(qName)) {
            float width = mPaint.measureText(text);
            canvas.drawLine(x, y + mTextSize / 2 - imageMarginTop, x + width, y + mTextSize / 2 -
                    imageMarginTop, mLinePaint);
        }
    }

    private void TouchStart(float x, float y) {
        isEstart= true;
    }

    /**
     * Marks lines in PaintUtil's shared list whose start box contains the point, or whose stop box
     * does while they are not yet marked.
     */
    private void TouchMove(float x, float y) {
        bList = PaintUtil.getInstance().bList;
        for (int i = 0; i < bList.size(); i++) {
            if (bList.get(i).startbound.contains((int) x, (int) y) || (bList.get(i).stopbound.contains((int) x,
                    (int) y) && !bList.get(i).mIsRect)) {
                bList.get(i).mIsRect = true;
            }
            if (!bList.get(i).mIsEquation && IsEquation((int) x, (int) y, i)) {
                bList.get(i).mIsEquation = true;
            }

        }
    }

    private void TouchUp() {
        handler.sendEmptyMessage(0);
    }

    public boolean IsEquation(int x, int y, int n) {
        return false;
    }

    /**
     * The result for ACTION_DOWN decides whether the rest of the gesture arrives: onTouchRead
     * returns true only when a glyph with text was hit, so ACTION_UP and the listener callback
     * follow only such a press.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return onTouchRead(event);
    }

    /**
     * 按下时查找触摸到的字符（相邻的英文、数字合并为一个字符串），并切换注释图标和朗读图标的选中状态；
     * 抬起时把触摸到的字符串回调出去。
     * @param event
     * @return
     */
    private boolean onTouchRead(MotionEvent event) {
        int action = event.getAction();
        xRect = event.getX();
        yRect = event.getY();
        switch (action) {
            case MotionEvent.ACTION_DOWN:
                // Each press starts with no string; glyph and description hit testing run only
                // while nothing is playing.
                mTouchString = null;
                boolean isEnglish = false;
                if (!mSoundIsPlaying) {
                    if (mTouchStringListener != null) {
                        for (int i = 0; i < mLinesTextList.size(); i++) {
                            int regionSize = mLinesTextList.get(i).size();
                            for (int j = 0; j < regionSize; j++) {
                                RectF rectF = mLinesTextList.get(i).get(j).bounds;
                                // The first glyph of a line containing the point wins; break
                                // leaves only this line's loop, so a hit on a later line would
                                // replace it.
                                if (rectF.contains((int) xRect, (int) yRect)) {
                                    mTouchRectF = rectF;
                                    mTouchString = mLinesTextList.get(i).get(j).mTemp;
                                    mTouchType = 0;
                                    if (mTouchString != null) {
                                        // Neighbours on the same line for which shuziEqual holds
                                        // are merged leftwards, then rightwards, and the highlight
                                        // spans from the first merged box to the last.
                                        if (ContentUtil.getInstance().shuziEqual(mTouchString)) {

                                            mTouchType = 4;
                                            int mEnIndex = j;
                                            if (mEnIndex > 0) {
                                                for (int k = mEnIndex; k > 0; k--) {
                                                    String nextTemp = mLinesTextList.get(i).get(k - 1).mTemp;
                                                    if (ContentUtil.getInstance().shuziEqual(nextTemp)) {
                                                        mEnIndex--;
                                                        mTouchString = nextTemp + mTouchString;
                                                    } else {
                                                        break;
                                                    }
                                                }
                                            }
                                            int mEnIndex2 = j;
                                            if (mEnIndex2 + 1 < mLinesTextList.get(i).size()) {

                                                for (int k = mEnIndex2 + 1; k < mLinesTextList.get(i).size(); k++) {
                                                    String nextTemp = mLinesTextList.get(i).get(k).mTemp;
                                                    if (ContentUtil.getInstance().shuziEqual(nextTemp)) {
                                                        mTouchString = mTouchString + nextTemp;
                                                        mEnIndex2++;
                                                    } else {
                                                        break;
                                                    }
                                                }

                                            }
                                            mTouchRectF = new RectF(mLinesTextList.get(i).get(mEnIndex).bounds.left,
                                                    mLinesTextList.get(i).get(mEnIndex).bounds.top,
                                                    mLinesTextList.get(i).get(mEnIndex2).bounds.right,
                                                    mLinesTextList.get(i).get(mEnIndex2).bounds.bottom);

                                        } else if (ContentUtil.getInstance().englishCheck(mTouchString)) {

                                            mTouchType = 2;
                                            int mEnIndex = j;
                                            if (mEnIndex > 0) {
                                                for (int k = mEnIndex; k > 0; k--) {
                                                    String nextTemp = mLinesTextList.get(i).get(k - 1).mTemp;
                                                    if (ContentUtil.getInstance().englishCheck(nextTemp)) {
                                                        mEnIndex--;
                                                        mTouchString = nextTemp + mTouchString;
                                                    } else {

                                                        break;
                                                    }
                                                }
                                            }
                                            int mEnIndex2 = j;
                                            if (mEnIndex2 + 1 < mLinesTextList.get(i).size()) {

                                                for (int k = mEnIndex2 + 1; k < mLinesTextList.get(i).size(); k++) {
                                                    String nextTemp = mLinesTextList.get(i).get(k).mTemp;
                                                    if (ContentUtil.getInstance().englishCheck(nextTemp)) {
                                                        mTouchString = mTouchString + nextTemp;
                                                        mEnIndex2++;
                                                    } else {
                                                        break;
                                                    }
                                                }

                                            }
                                            mTouchRectF = new RectF(mLinesTextList.get(i).get(mEnIndex).bounds.left,
                                                    mLinesTextList.get(i).get(mEnIndex).bounds.top,
                                                    mLinesTextList.get(i).get(mEnIndex2).bounds.right,
                                                    mLinesTextList.get(i).get(mEnIndex2).bounds.bottom);
                                        }
                                        isEnglish = true;
                                    }
                                    handler.sendEmptyMessage(0);
                                    break;
                                }
                            }
                        }
                    }

                    // Tapping a description icon flips its selection and re-lays the page: init
                    // clears mAddRect and also the read icon records, while mDescriptionRectList
                    // and mAddDescriptionRect keep the new state.
                    for (int i = 0; i < mDescriptionRectList.size(); i++) {
                        Rect rect = mDescriptionRectList.get(i).bounds;
                        if (rect.contains((int) xRect, (int) yRect)) {
                            if (mDescriptionRectList.get(i).mIsSelect) {
                                mDescriptionRectList.get(i).mIsSelect = false;
                            } else {
                                mDescriptionRectList.get(i).mIsSelect = true;
                            }
                            init();
                            requestLayout();
                            break;
                        }
                    }
                }
                // Read icons respond even while playing. Selecting one stops reading, which clears
                // every selection, then selects only that icon; tapping a selected icon deselects
                // it and stops reading.
                for (int i = 0; i < mReadRectList.size(); i++) {
                    Rect rect = mReadRectList.get(i).bounds;
                    if (rect.contains((int) xRect, (int) yRect)) {
                        if (!mReadRectList.get(i).mIsSelect) {
                            musicDestroy();
                            mReadRectList.get(i).mIsSelect = true;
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
                handler.sendEmptyMessage(0);
                return isEnglish;
            // Cancel joins ACTION_UP but reports nothing; both clear the highlight and redraw.
            // Other actions are ignored and return false.
            case MotionEvent.ACTION_CANCEL:

            case MotionEvent.ACTION_UP:
                break;

            default:
                return false;
        }
        if (MotionEvent.ACTION_UP == action) checkTouchType(mTouchRectF);
        mTouchRectF = null;
        handler.sendEmptyMessage(0);
        return false;
    }

    /**
     * Type precedence: havePinyin gives 3 and isChinese 1; otherwise the 4 or 2 set on press
     * stands, and 0 becomes 5. The rectangle is mTouchRectF at release, which a redraw clears
     * after a non-English glyph, so the listener can receive null.
     */
    private void checkTouchType(RectF rectF) {

        if (mTouchString == null || mTouchStringListener == null) return;

        if (ContentUtil.getInstance().havePinyin(mTouchString)) mTouchType = 3;
        else if (ContentUtil.getInstance().isChinese(mTouchString)) mTouchType = 1;
        // 已经有英文或者数字的检测
        else if (mTouchType == 0) mTouchType = 5;

        mTouchStringListener.onTouchStringListener(mTouchString, mTouchType, rectF);

    }

    /**
     * 停止朗读：清除所有朗读图标的选中状态，同时发送Handler进行绘制刷新。
     */
    private void musicDestroy() {
        // Stopping reading clears every icon selection, so the next draw shows all read icons as
        // normal.
        mSoundIsPlaying = false;
        if (mReadRectList != null) {
            for (int i = 0; i < mReadRectList.size(); i++) {
                mReadRectList.get(i).mIsSelect = false;
            }
        }
        handler.sendEmptyMessage(0);
    }

    /**
     * If the content is changed, to invalidate the content.
     *
     */
    public void contentInvalidate() {
        // Only redraws: mAddRect stays set, so recorded positions are replayed; new content needs
        // setList to be laid out again.
        handler.sendEmptyMessage(0);
    }

    /**
     * mReadSelect counts sound items on the current walk and indexes mReadRectList; drawContent
     * resets it to 0. mContentIsRead, public, hides read icons while keeping them recorded and
     * hit-testable.
     */
    private String mSoundSource = null;
    private int mReadSelect = 0;
    public boolean mContentIsRead = false;
    private List<Bitmap> mReadBitmapList = new ArrayList<>();

    public void DrawingBoard(MotionEvent event) {
    }

    private String lrcTempChange(String temp2, Canvas canvas, boolean mAddRect2, DataItem
            dataItem, boolean isAddDraw) {
        return temp2;
    }

    private int mLrcTimeCount = 0;
    private int mLrcTimePre = 0;
    private int mLrcTimeNext = 0;
    private String mLrcTimeNextTemp = null;
    private String mLrcTimePreTemp = null;
    private List<List<Long>> mAllTimeList = new ArrayList<>();
    private List<Long> mTimeList = new ArrayList<>();
    /**
     * mSelectSection and mSectionRead record whether the read icon met last on a walk was
     * selected, with -1 and false when it was not.
     */
    private int mSelectSection = -1;
    private boolean mSentenceRead = false;
    private boolean mSectionRead = false;
    private Bitmap getImage(String path) {
        return null;
    }

}
