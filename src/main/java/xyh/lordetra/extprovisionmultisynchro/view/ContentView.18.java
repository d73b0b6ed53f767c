package xyh.lordetra.extprovisionmultisynchro.view;

import android.annotation.SuppressLint;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.media.MediaPlayer;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;
import xyh.lordetra.extprovisionmultisynchro.common.ContentRect;
import xyh.lordetra.extprovisionmultisynchro.common.ImageRect;
import xyh.lordetra.extprovisionmultisynchro.common.Lines;
import xyh.lordetra.extprovisionmultisynchro.content.ContentUtil;
import xyh.lordetra.extprovisionmultisynchro.content.CoursesViewState;
import xyh.lordetra.extprovisionmultisynchro.data.DataItem;
import xyh.lordetra.extprovisionmultisynchro.interfaceapi.ContentReadCallback;
import xyh.lordetra.extprovisionmultisynchro.interfaceapi.ICoursesViewCallback;
import xyh.lordetra.extprovisionmultisynchro.interfaceapi.ITouchStringListener;
import xyh.lordetra.extprovisionmultisynchro.paint.PaintBean;
import xyh.lordetra.extprovisionmultisynchro.paint.PaintUtil;
import xyh.lordetra.extprovisionmultisynchro.paint.TouchReadPaintUtil;

@SuppressLint({ "NewApi", "HandlerLeak", "WrongCall" })
public class ContentView extends LinearLayout {

	private PrimarySchoolCoursesView mpView = null;
	private TextScrollView mContentView = null;
	private ContentReadCallback mContentReadCallback = null;
	public boolean mIsErase = false;
	public boolean mIsKeepPaint;
	public Paint mLPaint = new Paint();
	public boolean mIsDrawPaint = false;
	public boolean mIsWord = false;
	public static int MARGINTOP = 38;
	public ICoursesViewCallback mCallback;
	public PaintBean mPaintBean;
	private static int imageMarginTop = 5;
	public boolean mComplex = false;
	// Indexed as [line][position], the same shape as mAllLinesTextRectList.
	private ArrayList<ArrayList<ContentRect>> mLinesTextList = new ArrayList<ArrayList<ContentRect>>();
	private ArrayList<ArrayList<RectF>> mAllLinesTextRectList = new ArrayList<ArrayList<RectF>>();
	private int mTextSize = 26;
	public boolean needDrawPaint = false;
	private List<ImageRect> mDescriptionRectList = new ArrayList<ImageRect>();
	// Each entry is {line, position} into mAllLinesTextRectList.
	private ArrayList<Integer[]> mSelectedTextIdxList = new ArrayList<Integer[]>();
	private Bitmap mTextSelectBarBegin;
	private Bitmap mTextSelectBarEnd;
	private int mTextScrollTo = 0;
	private ITouchStringListener mTouchStringListener;
	public Bitmap mBitmap;
	private Paint mBitmapPaint;
	public Canvas mCanvas;
	private boolean mHasTouch;
	private ArrayList<ContentRect> mLineTextList;
	private MediaPlayer mMediaPlayer;
	private Paint mPaint;
	private float startX;
	private float startY;
	private float stopX;
	private float stopY;
	private Timer timer;
	private float mScaleFactor = 1.0F;
	// -1 means playback has not reported a position yet.
	private long mCurrentTime = -1L;
	private boolean mSoundIsPlaying = false;
	private int mOffsetX = 0;
	private int mOffsetY = 0;
	private int mCanvasWidth = 0;
	private int mCanvasHeight = 0;
	private int mPaintSize = 28;
	private RectF mTouchRectF = null;
	private String mTouchString = null;
	private int mTouchType = 0;

	@SuppressWarnings("deprecation")
	public class TextContentView extends View {
		private float xRect = 0;
		private float yRect = 0;
		private List<DataItem> mList = new ArrayList<DataItem>();
		private boolean isEstart = false;
		private boolean mIsDrawDB = true;
		private List<ImageRect> mReadRectList;
		private Paint mLinePaint;
		private Paint mPointPaint;
		private boolean mIsDispatchDraw = true;
		private ArrayList<Lines> bList = new ArrayList<Lines>();
		private ContentRect mContentRect = null;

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
						if (mMediaPlayer != null) {
							mMediaPlayer.release();
							mMediaPlayer = null;
						}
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
	}
}
