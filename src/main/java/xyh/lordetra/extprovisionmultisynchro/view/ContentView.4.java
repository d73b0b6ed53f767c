package xyh.lordetra.extprovisionmultisynchro.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import java.util.ArrayList;
import java.util.List;

import xyh.lordetra.extprovisionmultisynchro.R;
import xyh.lordetra.extprovisionmultisynchro.common.Util;
import xyh.lordetra.extprovisionmultisynchro.content.CoursesViewState;
import xyh.lordetra.extprovisionmultisynchro.interfaceapi.ICoursesViewCallback;
import xyh.lordetra.extprovisionmultisynchro.paint.PaintUtil;
import xyh.lordetra.extprovisionmultisynchro.paint.TouchReadPaintUtil;

@SuppressLint({"NewApi","HandlerLeak", "WrongCall" })
public class ContentView extends LinearLayout {

	private Paint mPaint;
	private int mTextColor;
	
	public static int MARGINLEFT = 10;
	public static int MARGINTOP = 38;
	private static int XMARGINRIGHT = 20;
	public Bitmap mBitmap;
	private Paint mBitmapPaint;
	public ICoursesViewCallback mCallback;
	public Canvas mCanvas;
	private Bitmap mTextSelectBarBegin;
	private Bitmap mTextSelectBarEnd;
	private float startX;
	private float startY;
	private float stopX;
	private float stopY;
	// 激光笔
	public Paint mLPaint = new Paint();
	private int mCanvasWidth = 0;
	private int mCanvasHeight = 0;
	private int mPaintSize = 28;
	public boolean mComplex = false;
	private int viewExpand = 0;// 各种手写笔记展开后View扩大
	
	public ArrayList<Integer> mDescriptionContentHeightList;
	public ArrayList<Integer> mDescriptionHeightList;
  	public ArrayList<Integer> mContentHenghtList;
  	private int mWidth = 0;
  	/**
  	 * 每行文字的区域集合
  	 */
  	private ArrayList<ArrayList<RectF>> mAllLinesTextRectList = new ArrayList<ArrayList<RectF>>();
	/**
	 * 当前文本的大小
	 */
	private int mTextSize = 26;
	private int mPaintViewHeight = 0;
	public boolean needDrawPaint = false;
	
	private ArrayList<Integer[]> mSelectedTextIdxList = new ArrayList<Integer[]>();
	
	public class RightScrollView extends ScrollView {

		private boolean isEstart = false;
		private boolean mIsDrawDB = true; // 是否需要绘制本地保存的笔迹

		public RightScrollView(Context context) {
			super(context);
		}

		public class RightView extends View {
			private int parentHeight = 0;
			private int parentWidth = 0;
			private float x = MARGINLEFT, y = MARGINTOP;
			private int mDescriptionMaginLeft = 50;
			private int mDescriptionMaginRight = 30;
			private int mDescriptionMaginBottom = 10;
			private int LINEMAGINGTOP = 5;
			private Bitmap mImageBitmap;
			private Paint mBackPaint, mDescriptionPaint, mPinyinPaint,
					mPointPaint, mLinePaint;
			private List<Bitmap> mImageBitmapList = new ArrayList<Bitmap>();
			private int mSignWidth = 0;
			private ArrayList<Bitmap> mBackDrawableSaveList = new ArrayList<Bitmap>();
			private ArrayList<Bitmap> mDescriptionDrawableList = new ArrayList<Bitmap>();
			private List<Bitmap> mReadBitmapList = new ArrayList<Bitmap>();
			private float mViewHeight = 0;// 笔记总高度
			private Paint countPaint = new Paint(Paint.DEV_KERN_TEXT_FLAG
					| Paint.ANTI_ALIAS_FLAG);

			public RightView(Context context) {
				super(context);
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
		}
	}
}
