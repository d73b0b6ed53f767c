package xyh.lordetra.extprovisionmultisynchro.view;

import android.annotation.SuppressLint;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.view.View;
import android.widget.LinearLayout;
import java.util.ArrayList;
import java.util.List;

import xyh.lordetra.extprovisionmultisynchro.R;
import xyh.lordetra.extprovisionmultisynchro.common.ContentRect;
import xyh.lordetra.extprovisionmultisynchro.common.ImageRect;
import xyh.lordetra.extprovisionmultisynchro.content.ContentUtil;
import xyh.lordetra.extprovisionmultisynchro.data.DataItem;

@SuppressLint({ "NewApi", "HandlerLeak", "WrongCall" }) public class ContentView extends LinearLayout {

    public static int MARGINLEFT = 10;

    private static int imageMarginTop = 5;

    private ArrayList<ContentRect> mLineTextList;

    private Paint mPaint;

    private int mTextColor;

    private String mPath = null;

    public boolean mDescriptionComplex = false;

    private ArrayList<ArrayList<ContentRect>> mLinesTextList = new ArrayList<ArrayList<ContentRect>>();

    private ArrayList<ArrayList<String>> mAllLinesTextList = new ArrayList<ArrayList<String>>();

    private ArrayList<ArrayList<RectF>> mAllLinesTextRectList = new ArrayList<ArrayList<RectF>>();

    private int mTextSize = 26;

    private int mTextHeight = 45;

    private int mWidth = 0;

    private int mLeftImageMarginTop = -1;

    private int mRightImageMarginTop = -1;

    private RectF mTouchRectF = null;

    private boolean mAddDescriptionRect = false;

    private List<ImageRect> mDescriptionRectList = new ArrayList<ImageRect>();

    /**
     * 文字内容显示部分
     */
    public class TextContentView extends View {

        private Paint mPinyinPaint;

        private float x = MARGINLEFT;

        private float y = MARGINTOP;

        private float mNextPreLength = 0;

        private String mNext = null;

        private float mNextLength = 0;

        private List<ContentRect> pinyinList = new ArrayList<ContentRect>();

        private int mPinyinMargin = 10;

        private boolean mAddRect = false;

        private float[] widths = null;

        private int count = 0;

        private int mNum = 0;

        private float mImageWidth = 0;

        private float mImageCenterHeight = 0;

        private float mNextImageHeight = 0;

        private float mImageMargin = 0;

        private float mRightImageHeight = 0;

        private boolean mSentenceRead = false;

        private boolean mSectionRead = false;

        private String mCharText = null;

        private ArrayList<String> mTextList = null;

        private ArrayList<RectF> mTextRectList = null;

        private String mPaintColor = null;

        private boolean mPaintBold = false;

        /**
         * Draws one content item at the running x/y cursor. The cursor, image margins and line
         * lists persist across calls, so items must be passed in reading order. Only the per-item
         * measuring state is reset at the start.
         */
        private void doDrawContent(String paramStirng, Canvas canvas, DataItem dataItem, boolean mTSFlag,
                boolean mCharFlag) {
            // Returns only when both the text and the item path are null. Later steps still
            // dereference the text where it is non-null.
            if ((paramStirng == null) && (dataItem.mPath == null))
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

            String parker = dataItem.mQName;
            // 上标
            if ("sup".equals(parker) || "SUP".equals(parker)) {
                mPaint.setTextSize(mTextSize / 2);
                canvas.drawText(paramStirng, x, y - mTextSize / 2, mPaint);
                addTextContentRect(paramStirng, x, y - mTextSize / 2, mTextSize / 2, mTSFlag, parker, mPaintColor, mPaintBold);
                x = x + paramStirng.length() * (mTextSize / 2);
                mPaint.setTextSize(mTextSize);
                return;
            }
            // 下标
            else if ("sub".equals(parker) || "SUB".equals(parker)) {
                mPaint.setTextSize(mTextSize / 2);
                canvas.drawText(paramStirng, x, y, mPaint);
                addTextContentRect(paramStirng, x, y, mTextSize / 2, mTSFlag, parker, mPaintColor, mPaintBold);
                x = x + paramStirng.length() * (mTextSize / 2);
                mPaint.setTextSize(mTextSize);
                return;
            }
            else if ("line".equals(dataItem.mParent.mQName)) {
                parker = "line";
            }
            // Description text is tinted red. It is drawn only when mDescriptionComplex is set,
            // whether the tag is on the item, its parent or its grandparent.
            if ("description".equals(parker) || "description".equals(dataItem.mParent.mQName) || "description".equals(dataItem.mParent.mParent.mQName)) {
                mPaint.setColor(Color.RED);
                if (!mDescriptionComplex) {
                    return;
                }
            }

            if (paramStirng != null && !"".equals(paramStirng)) {
                paramStirng = lrcTempChange(paramStirng, canvas, false, dataItem, mTSFlag);

                widths = new float[paramStirng.length()];
                count = mPaint.getTextWidths(paramStirng, 0, paramStirng.length(), widths);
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
                for (int pCount = 0; paramStirng != null && pCount < count; pCount++) {
                    // 以空格分隔拼音
                    if (" ".equals(String.valueOf(paramStirng.charAt(mCount)))) {
                        // 截取拼音
                        String mPinyin = paramStirng.substring(0, mCount);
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
                        paramStirng = paramStirng.substring(mCount + 1, paramStirng.length());
                        if (paramStirng != null) {
                            paramStirng = paramStirng.replace("\u3000", "").replace("\t", "");
                            paramStirng = paramStirng.replace("\t", "");
                            paramStirng = paramStirng.replace("null", "");
                        }

                        mCount = -1;
                    }
                    mCount++;
                }
                // 拼音判断字符串最后一个
                if (paramStirng != null && !"".equals(paramStirng)) {
                    ContentRect mTempItem = new ContentRect();
                    mTempItem.bounds = new RectF(x, y, x + mPinyinPaint.measureText(paramStirng), y + mTextSize);
                    mTempItem.mTemp = paramStirng;
                    mTempItem.mTextLength = mPinyinPaint.measureText(paramStirng);
                    pinyinList.add(mTempItem);
                    x = x + mPinyinPaint.measureText(paramStirng);
                }

                return;
            }
            // 文字随着拼音定位
            if (!"pinyin".equals(dataItem.mQName) && pinyinList.size() != 0 && !"\n".equals(paramStirng)) {

                float mPWidth = 0.0f;
                String mDigits = null;
                for (int mCount = 0; mCount < count; mCount++) {
                    String mText = String.valueOf(paramStirng.charAt(mCount));

                    // 连续数字合并后绘制
                    if (mText.matches("^[-+]?(([0-9]+)([.]([0-9]+))?|([.]([0-9]+))?)$")) {
                        // Consecutive digit characters are accumulated and flushed as a single
                        // draw. The whole run consumes only one pinyin box.
                        mDigits = mDigits + mText;
                    }
                    else {
                        if (mDigits != null) {
                            String mDigitText = StringReplace(mDigits);

                            if (pinyinList.size() != 0) {
                                x = pinyinList.get(0).bounds.left;
                                y = pinyinList.get(0).bounds.top + mTextHeight;
                                doDrawText(canvas, mDigitText, dataItem, parker, x, y, colorFlag);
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
                            doDrawText(canvas, mText, dataItem, parker, x, y, colorFlag);
                            pinyinList.remove(0);
                        }
                    }
                }

                return;
            }

            if (paramStirng != null) {
                paramStirng = StringReplace(paramStirng);
                // 换行处理
                if ("\n".equals(paramStirng)) {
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

                if ("".equals(paramStirng)) {
                    return;
                }

                // 右对齐
                if ("right".equals(dataItem.mQName)
                        && x + mPaint.measureText(paramStirng) < mWidth - MARGINLEFT) {
                    x = mWidth - mPaint.measureText(paramStirng) - MARGINLEFT * 2
                            - mImageMargin;
                }

                mNext = paramStirng;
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
                                doDrawText(canvas, mCharText, dataItem, parker, x, y, colorFlag);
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

                            if (mNum - 1 < count && pCount == mNum - 1) {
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

                            if (mCharText != null) {
                                // 英语作为完整的单词
                                if (pCount != mNum - 1 && mCount > pCount) {
                                    break;
                                }
                                doDrawText(canvas, mCharText, dataItem, parker, x, y, colorFlag);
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
                                doDrawText(canvas, mSign, dataItem, parker, x, y, colorFlag);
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
        private void doDrawText(Canvas canvas, String paramString, DataItem dataItem, String parker, float x,
                float y, boolean colorFlag) {
            if (paramString == null || "".equals(paramString)) {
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
                if (!ContentUtil.getInstance().englishCheck(paramString)) {
                    mTouchRectF = null;
                }
            }

            // 阅读时改变字体的颜色
            if (colorFlag) {
                mPaint.setColor(Color.RED);
            }

            canvas.drawText(paramString, x, y, mPaint);
            // 添加文字区域
            addTextContentRect(paramString, x, y, mTextSize, mAddRect, parker,
                    mPaintColor, mPaintBold);

            // 绘图
            drawPoint(canvas, paramString, x, y, parker);
            drawLine(canvas, paramString, x, y, parker);

        }

        /**
         * The description icon is decoded on every call and recycled right after drawing. It sits
         * 20 px from the right edge, and its top is the baseline minus one text height plus 30.
         * The return value is the baseline moved below the icon plus 20. With a 40 px icon at
         * baseline 100, it returns 160.
         */
        private float drawDescriptionSign(Canvas canvas, float paramFloat1, float paramFloat2, int imageNum,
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
            canvas.drawBitmap(bitmap, mWidth - bitmapWidth - 20, paramFloat2 - mTextHeight + 6 * imageMarginTop,
                    mPaint);
            bitmap.recycle();
            addDescriptionRect(imageNum, mWidth - bitmapWidth - 20, paramFloat2 - mTextHeight + 6 * imageMarginTop,
                    bitmapWidth, bitmapHeight, mTSFlag, mTextMarginTop);
            return paramFloat2 + bitmapHeight + 4 * imageMarginTop;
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
    }
}
