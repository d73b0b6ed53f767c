package xyh.lordetra.extprovisionmultisynchro.view;

import android.annotation.SuppressLint;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.media.MediaPlayer;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import java.util.ArrayList;
import java.util.List;
import xyh.lordetra.extprovisionmultisynchro.common.ContentRect;
import xyh.lordetra.extprovisionmultisynchro.common.ImageRect;
import xyh.lordetra.extprovisionmultisynchro.content.ContentUtil;
import xyh.lordetra.extprovisionmultisynchro.content.SectionInfo;
import xyh.lordetra.extprovisionmultisynchro.data.DataItem;

@SuppressLint({ "NewApi", "HandlerLeak", "WrongCall" })
public class ContentView extends LinearLayout {
    // Height of the visible window used by every scroll visibility test in drawRectContent.
    private static int VIEWHEIGHT = 900;
    public Bitmap mBitmap;
    public static int MARGINLEFT = 10;
    public static int PICMARGINTOP = 27;
    private Paint mPaint;
    private int mTextColor;
    private ScrollView temp = null;
    private MediaPlayer mMediaPlayer;
    private int mTextSize = 26;
    private int mTextHeight = 45;
    private int mWidth = 0;
    private RectF mTouchRectF = null;

    public class RightScrollView extends ScrollView {

        public class RightView extends View {
            private float x = MARGINLEFT;
            private float y = MARGINTOP;
            private String mNextPre = null;
            private float mNextPreLength = 0;
            private String mNext = null;
            private float mNextLength = 0;
            private String temp = null;
            private int mDescriptionMaginLeft = 50;
            private int mDescriptionMaginRight = 30;
            private int LINEMAGINGTOP = 5;
            private boolean mSectionRead = false;
            private ArrayList<SectionInfo> mChildDrawContentInfoList = new ArrayList<SectionInfo>();
            private SectionInfo mDrawContentInfo;
            private String mQnameString = null;
            private DataItem mItem = null;
            private String mQname = null;
            private float mCenterLength = 0f;
            private ImageRect mImageRect = new ImageRect();
            private ArrayList<ContentRect> mDrawContentRectList;
            private ContentRect mDrawContentRect;
            private float[] widths = null;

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

            private boolean mTextChangeFont = true;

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
                                    int J = widths.length;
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

            private RectF mContentBounds;
            private Paint mLinePaint;
            private ContentRect mContentRect;
            private float mStringWidth;
            private Bitmap mImageBitmap;
            private Rect bounds;
            private int count = 0;
        }

        private int mWordNum = 1;
        private int mSentenceNum = 1;
        private ArrayList<ArrayList<ContentRect>> mAllContentRectList;
        private ArrayList<ContentRect> mContentRectList;
        private List<ImageRect> mReadRectList;
        private List<ImageRect> mSentencemRectList;
        private List<ImageRect> mWordRectList;
    }
}
