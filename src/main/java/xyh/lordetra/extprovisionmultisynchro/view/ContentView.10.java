package xyh.lordetra.extprovisionmultisynchro.view;

import android.annotation.SuppressLint;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import java.util.ArrayList;
import java.util.List;

import xyh.lordetra.extprovisionmultisynchro.R;
import xyh.lordetra.extprovisionmultisynchro.common.ContentRect;
import xyh.lordetra.extprovisionmultisynchro.common.ImageRect;
import xyh.lordetra.extprovisionmultisynchro.common.Lines;
import xyh.lordetra.extprovisionmultisynchro.content.ContentUtil;
import xyh.lordetra.extprovisionmultisynchro.data.DataItem;
import xyh.lordetra.extprovisionmultisynchro.interfaceapi.ICoursesViewCallback;
import xyh.lordetra.extprovisionmultisynchro.paint.PaintUtil;
import xyh.lordetra.extprovisionmultisynchro.paint.TouchReadPaintUtil;

@SuppressLint({"NewApi", "HandlerLeak", "WrongCall"})
public class ContentView extends LinearLayout{
	
	private int mTextHeight = 45;
	public static int MARGINLEFT = 10;
	private int mWidth = 0;
	private Paint mPaint;
	private int mPaintViewHeight = 0;
	private static int VIEWSHADEHEight = 300;
	public static int PICMARGINTOP = 27;
	private static int XMARGINRIGHT = 20;
	private int mPaintSize = 28;
	public Paint mLPaint = new Paint();
	private RectF mTouchRectF = null;
	private int mTextColor;
	private float stopY;
	private float startY;
	private float stopX;
	private float startX;
	private int mTextSize = 26;
	public Bitmap mBitmap;
	public ICoursesViewCallback mCallback;
	public Canvas mCanvas;
	
	public class RightScrollView extends ScrollView {
		private ArrayList<ArrayList<ContentRect>> mAllContentRectList;
		private ArrayList<ContentRect> mContentRectList;
		private int yScroll = 0;
		
		private List<ContentRect> pinyinList = new ArrayList<ContentRect>();

		private int mPinyinMargin = 10;
		private boolean isEstart = false;
		private List<ImageRect> mWordRectList;
		private List<ImageRect> mSentencemRectList;
		private boolean mIsDrawDB = true;

		public class RightView extends View {
			private List<Bitmap> mImageBitmapList = new ArrayList<Bitmap>();
			private Paint mLinePaint;
			private Paint mPointPaint;
			private float[] mTextWidths;
			private float x = ContentView.MARGINLEFT;
			private float y = ContentView.MARGINTOP;
			public boolean mAddRect = false;
			private Rect bounds;
			private int LINEMAGINGTOP = 5;
			private ArrayList<Lines> bList = new ArrayList<Lines>();
			private boolean mContainsPinyin = false;
			private int mTextLength = 0;
			private String mTextString = null;
			private String mContentColor = null;
			private boolean mWordColorChange = false;
			private boolean mTextChangeFont = true;
			float hanziMargin = 0.0f;
			private Bitmap signImage = null;
			private Canvas mSignCanvas = null;
			private Paint iconPaint = new Paint();
			private Rect src = null;
			private Rect dst = null;
			private Paint countPaint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.DEV_KERN_TEXT_FLAG);
			private String signString = null;
			private ArrayList<Bitmap> mWordSignBitmapList = new ArrayList<Bitmap>();
			private ArrayList<Bitmap> mSententsSignBitmapList = new ArrayList<Bitmap>();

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
		}
	}
}
