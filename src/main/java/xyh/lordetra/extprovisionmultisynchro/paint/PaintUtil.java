/*
 * Keeps one shared instance that holds handwriting for each page index in an array of StrokeInfo,
 * turns touch events into strokes or erasures, and renders them onto canvases. In pen mode
 * dispatchTouchEvent feeds clamped points into the slot's StrokeInfo. In both pen and erase mode
 * it grows the shared dirtyRect and invalidates the view. dispatchDraw then repaints only what
 * intersects dirtyRect and empties it. init must run before any drawing because it creates mPaint,
 * the eraser paint and the initial 100-slot array. setPaintView must come before initView or
 * drawBitmap, since bitmap and canvas live on that ContentView. Each finished stroke or erase
 * gesture is saved through TouchReadPaintUtil.
 */
package xyh.lordetra.extprovisionmultisynchro.paint;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BlurMaskFilter;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.CornerPathEffect;
import android.graphics.MaskFilter;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Picture;
import android.graphics.Rect;
import android.graphics.RectF;
import android.view.MotionEvent;
import android.view.View;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import xyh.lordetra.extprovisionmultisynchro.common.Lines;
import xyh.lordetra.extprovisionmultisynchro.common.Logger;
import xyh.lordetra.extprovisionmultisynchro.view.ContentView;

public class PaintUtil {

	/**
	 * Rebuilt by drawLPaint on every call: one Lines entry per stored segment, with endpoint hit
	 * boxes and the segment's slope and intercept.
	 */
	public ArrayList<Lines> bList;
	/**
	 * Created lazily by getInstance and set back to null by clear, so the next getInstance after
	 * clear starts with no strokes and needs init again.
	 */
	private static PaintUtil mPaintUtil;
	private final String TAG = "PaintUtil";
	/**
	 * TITLE plus FILE_TYPE form the single file name save2jpg writes, so every save replaces the
	 * previous file.
	 */
	public final String TITLE = "attachment";
	public final String FILE_TYPE = ".png";
	// 每次触屏最小笔迹宽度
	public final float MIN_WIDTH = 0.2f;

	/**
	 * Set to false at the start of every dispatchTouchEvent call and to true only by a pen-mode up
	 * or cancel, so it is true just for the draw that follows lifting the pen.
	 */
	private boolean mIsTouchUp = false;

	/**
	 * Distinct from dispatchDraw's parameter of the same name: this field is true only during an
	 * erase gesture, and decides whether the eraser outline is drawn.
	 */
	private boolean isEreasing = false;

	/**
	 * The 20x20 box around the current erase touch point, in canvas coordinates including the
	 * offsets.
	 */
	private Rect ereaseRect = new Rect();

	/**
	 * The previous eraser box grown by 1px, unioned into the invalidated area so the old outline
	 * gets repainted.
	 */
	private Rect lastEreaseRect = new Rect();
	/**
	 * Union of all areas changed since the last dispatchDraw. dispatchTouchEvent only grows it;
	 * dispatchDraw clips to it and then empties it.
	 */
	private Rect dirtyRect = new Rect();

	/**
	 * Indexed by mCurIndex; a null slot means that index has no stroke data yet.
	 */
	private StrokeInfo[] mStrokeInfo;// 经过转换后的所有路径信息

	final int PATH_ARRAY_CAPACITY_INCREMENT = 10;

	/**
	 * Last accepted pen point after clamping to the touch region; used to drop samples too close
	 * to it, and reset to 0 when the pen lifts.
	 */
	private int mCurX = 0;
	private int mCurY = 0;
	/**
	 * Shared by every draw method, which is why each one sets the colour again before every path
	 * it draws.
	 */
	private Paint mPaint;
	/**
	 * Set by ACTION_DOWN; move and up events that arrive without a preceding down are ignored in
	 * both modes.
	 */
	private boolean isDrawing = false;

	private Paint mEreasePaint;

	public ContentView mPaintView;

	public static PaintUtil getInstance() {
		// The null check and assignment are not synchronized, so the instance should only be
		// requested from one thread, such as the UI thread.
		return mPaintUtil == null ? mPaintUtil = new PaintUtil() : mPaintUtil;
	}

	public static void clear() {
		// Slot 0 is the only StrokeInfo given onDestroy here; the other slots are released only by
		// dropping the instance. The companion TouchReadPaintUtil singleton is also dropped.
		if (mPaintUtil != null) {
			mPaintUtil.recycleBitmap();
			if (mPaintUtil.getStrokeInfo(0) != null) {
				mPaintUtil.getStrokeInfo(0).onDestroy();
			}
			mPaintUtil.setStrokeInfo(null, 0);
			mPaintUtil = null;
			TouchReadPaintUtil.mTouchReadPaintUtil = null;
		}
	}

	public void setPaintView(ContentView view) {
		mPaintView = view;
	}

	/**
	 * 计算平面上由顶点ABC构成的三角形的法向量，结果以f[3]返回
	 * 
	 * @param start
	 *            第一个点
	 * @param end1
	 *            第二个点
	 * @param end2
	 *            第三个点
	 * @param f
	 *            它的长度
	 * @param returnVector
	 *            返回的法向量
	 */
	public void calcNormal(float[] start, float[] end1, float[] end2, float f,
			float[] returnVector) {
		// 由三个顶点得到两个向量
		float[] line1 = new float[3];
		float[] line2 = new float[3];
		// 第一条线段 start --> end1
		line1[0] = end1[0] - start[0];
		line1[1] = end1[1] - start[1];
		line1[2] = end1[2] - start[2];
		// 第二条线段 end1 --> end2
		line2[0] = end2[0] - end1[0];
		line2[1] = end2[1] - end1[1];
		line2[2] = end2[2] - end1[2];
		// 面向量
		calcNormal(line1, line2, f, returnVector);
		// 以第二个点为起点平移法向量
		returnVector[0] = end1[0] + returnVector[0];
		returnVector[1] = end1[1] + returnVector[1];
		returnVector[2] = end1[2] + returnVector[2];
	}

	/**
	 * 根据两个向量的叉积，计算得出他们所在面的法向量，并缩放到指定长度
	 * 
	 * @param nOne
	 *            面上的一条向量
	 * @param nTwo
	 *            面上的另一条向量
	 * @param f
	 *            法向量的长度
	 * @param returnNor
	 *            返回的法向量
	 */
	private void calcNormal(float[] nOne, float[] nTwo, float f,
			float[] returnNor) {

		// 叉积：x = （y1z2-y2z1）; y = （z1x2-x1z2）; z = （x1y2-x2y1）;
		float x = nOne[1] * nTwo[2] - nTwo[1] * nOne[2];
		float y = nOne[2] * nTwo[0] - nOne[0] * nTwo[2];
		float z = nOne[0] * nTwo[1] - nTwo[0] * nOne[1];
		// 这里要除以一个r，即法向量的单位化
		float r = calcVectorLength(new float[] { x, y, z });
		x /= r;
		y /= r;
		z /= r;
		// 缩放到指定长度
		x *= f;
		y *= f;
		z *= f;
		returnNor[0] = x;
		returnNor[1] = y;
		returnNor[2] = z;
	}

	/**
	 * 计算向量的长度
	 * 
	 * @param vector
	 *            向量
	 * @return float 为向量的长度
	 */
	private float calcVectorLength(float[] vector) {
		// Euclidean length of a three-component vector; only the first three entries are read.
		return (float) Math.sqrt(vector[0] * vector[0] + vector[1] * vector[1]
				+ vector[2] * vector[2]);
	}

	/**
	 * 创建矩形
	 * 
	 * @param x1
	 * @param y1
	 * @param x2
	 * @param y2
	 * @return
	 */
	public Rect getRect(int x1, int y1, int x2, int y2) {
		// Orders the corners so left <= right and top <= bottom, then widens any span under 4px by
		// 2px on each side. Example: (10,10) to (11,30) has an x span of 1, so the result is
		// Rect(8,10,13,30).
		int tmp;
		Rect mRect = null;
		if (x1 > x2) {
			tmp = x1;
			x1 = x2;
			x2 = tmp;
		}
		if (y1 > y2) {
			tmp = y1;
			y1 = y2;
			y2 = tmp;
		}
		// 解决两点接近重合时矩形区域不好定位的问题
		if (Math.abs(x2 - x1) < 4) {
			x1 -= 2;
			x2 += 2;
		}
		if (Math.abs(y2 - y1) < 4) {
			y1 -= 2;
			y2 += 2;
		}
		mRect = new Rect(x1, y1, x2, y2);
		return mRect;
	}

	public StrokeInfo[] getStrokeInfo() {
		// Returns the field itself, so callers see and can change the live slots.
		return mStrokeInfo;
	}

	/**
	 * 回收mBitmap资源
	 */
	public void recycleBitmap() {
		// Recycles only when the bitmap is not already recycled. It then drops the reference so
		// drawTranslateBitmap and later calls see no bitmap. It does nothing when no view is
		// attached.
		if (mPaintView != null && mPaintView.mBitmap != null
				&& !mPaintView.mBitmap.isRecycled()) {
			mPaintView.mBitmap.recycle();
		}

		if (mPaintView != null && mPaintView.mBitmap != null) {
			mPaintView.mBitmap = null;
		}
	}

	/**
	 * 初始化mBitmap和mCanvas
	 * 
	 * @param mWidth
	 * @param mHeight
	 */
	public void initView(int mWidth, int mHeight) {
		// Any earlier bitmap is released first. ARGB_4444 stores 16 bits per pixel, and mCanvas is
		// rebound to the new bitmap so later drawing lands in it.
		recycleBitmap();
		mPaintView.mBitmap = Bitmap.createBitmap(mWidth, mHeight,
				Bitmap.Config.ARGB_4444);

		mPaintView.mCanvas = new Canvas(mPaintView.mBitmap);
	}

	/**
	 * 根据每个笔迹信息画出bitmap
	 * 
	 * @param mIndex
	 * @param mOffsetX
	 * @param mOffsetY
	 * @param ratio
	 * @param mWidth
	 * @param mHeight
	 */
	public void drawBitmap(int mIndex, int mOffsetX, int mOffsetY, float ratio,
			int mWidth, int mHeight) {
		// The bitmap is recreated before the index check, so a missing or out-of-range slot still
		// leaves a fresh blank bitmap on the view.
		initView(mWidth, mHeight);

		if (mStrokeInfo == null || mStrokeInfo.length <= mIndex
				|| mStrokeInfo[mIndex] == null) {
			return;
		}
		// drawAllPath rebuilds mAllOutLinePath for this ratio and these offsets; each outline path
		// is then filled with the colour its stroke records for it.
		mStrokeInfo[mIndex].drawAllPath(ratio, mOffsetX, mOffsetY);
		for (int i = 0; i < mStrokeInfo[mIndex].pathCnt; i++) {
			mPaint.setColor(mStrokeInfo[mIndex].mStroke.getColor(i, 0));
			mPaintView.mCanvas.drawPath(
					mStrokeInfo[mIndex].mAllOutLinePath.get(i), mPaint);
		}
	}

	/**
	 * 将图片以PNG格式保存到notepad目录
	 * 
	 * @param bitmap
	 */
	public void save2jpg(Bitmap bitmap) {
		// The image is compressed to memory first and then written in one call. Failures are
		// logged rather than thrown, so callers get no signal that the write failed.
		File folder = new File("mnt/sdcard/notepad/");
		File file;
		if (!folder.exists()) {
			folder.mkdirs();
		}
		file = new File("mnt/sdcard/notepad/" + TITLE + FILE_TYPE);

		ByteArrayOutputStream baos = new ByteArrayOutputStream();
		bitmap.compress(Bitmap.CompressFormat.PNG, 100, baos);
		byte[] bitampData = baos.toByteArray();

		try {
			file.createNewFile();

			FileOutputStream fos = new FileOutputStream(file);
			try {
				fos.write(bitampData);
			} finally {
				fos.close();
			}
			baos.close();
		} catch (FileNotFoundException e) {
			Logger.e(TAG, "Faild to get photo. File is not found.", e);
		} catch (IOException e) {
			Logger.e(TAG, "Faild to get photo.", e);
		}
	}

	/**
	 * 将mBitmap按偏移量画到canvas上
	 * 
	 * @param canvas
	 * @param offsetX
	 * @param offsetY
	 */
	public void drawTranslateBitmap(Canvas canvas, int offsetX, int offsetY) {

		// A missing or recycled bitmap skips the draw entirely instead of throwing.
		if (mPaintView.mBitmap == null || mPaintView.mBitmap.isRecycled()) {
			return;
		}
		canvas.save();

		// The source rectangle covers the whole bitmap and the destination is the same size
		// shifted by the offsets, so the bitmap is only translated, never scaled.
		Rect rect2 = new Rect();
		rect2.top = 0;
		rect2.left = 0;
		rect2.bottom = mPaintView.mBitmap.getHeight();
		rect2.right = mPaintView.mBitmap.getWidth();

		Rect canvasRect = new Rect();
		canvasRect.left = offsetX;
		canvasRect.right = offsetX + mPaintView.mBitmap.getWidth();
		canvasRect.top = offsetY;
		canvasRect.bottom = offsetY + mPaintView.mBitmap.getHeight();
		canvas.drawBitmap(mPaintView.mBitmap, rect2, canvasRect, null);
		canvas.restore();
	}

	public void drawPaint(View view, Canvas canvas, int mIndex, int mWidth,
			int mHeight, int mOffsetX, int mOffsetY, float ratio) {
		if (mStrokeInfo == null) {
			return;
		}
		if (mIndex < mStrokeInfo.length && mIndex >= 0
				&& mStrokeInfo[mIndex] != null) {
			// Negative or out-of-range indices and empty slots are ignored. The two extents passed
			// on are the size minus the offsets.
			this.firstDraw(canvas, mWidth - mOffsetX, mHeight - mOffsetY,
					ratio, mStrokeInfo[mIndex]);
		}
	}

	/**
	 * 绘制整个文档的笔迹
	 * 
	 * @param view
	 * @param canvas
	 * @param mIndex
	 * @param mWidth
	 * @param mHeight
	 * @param mOffsetX
	 * @param mOffsetY
	 * @param ratio
	 * @param pictureCache
	 */
	public void drawPaint(View view, Canvas canvas, int mIndex, int mWidth,
			int mHeight, int mOffsetX, int mOffsetY, float ratio,
			Map<Integer, Picture> pictureCache) {
		if (mStrokeInfo == null) {
			return;
		}
		if (mIndex < mStrokeInfo.length && mIndex >= 0
				&& mStrokeInfo[mIndex] != null) {
			// Same checks as the uncached overload; the call passes the slot index so firstDraw
			// can use it as the cache key.
			this.firstDraw(canvas, mWidth - mOffsetX, mHeight - mOffsetY,
					ratio, mStrokeInfo[mIndex], mIndex, pictureCache);
		}

	}

	/**
	 * 绘制整个文档的笔迹
	 * 
	 * @param view
	 * @param canvas
	 * @param mIndex
	 * @param mWidth
	 * @param mHeight
	 * @param ratio
	 */
	public void drawPaint(View view, Canvas canvas, int mIndex, int mWidth,
			int mHeight, float ratio) {
		// Zero offsets, so the extents passed on are the full width and height.
		drawPaint(view, canvas, mIndex, mWidth, mHeight, 0, 0, ratio);
	}

	public void onDestroy() {
		// Releases the bitmap and every slot. Afterwards hasPaint and isEdited return false and
		// getStrokeInfoLength returns 0, until expansionPathArrayIfNeed creates a new array.
		recycleBitmap();
		if (mStrokeInfo != null) {
			for (int i = 0; i < mStrokeInfo.length; i++) {
				if (mStrokeInfo[i] != null) {
					mStrokeInfo[i].onDestroy();
				}
			}
		}
		mStrokeInfo = null;
	}

	/**
	 * 加载默认笔迹画笔，
	 * 
	 * @return
	 */
	public Paint getPaint() {
		// Returns a new Paint on each call. The corner effect rounds joints with radius 10,
		// FILL_AND_STROKE fills each outline and also strokes its 1px edge, and the 0.4 blur
		// softens edges.
		Paint mPaint = new Paint();
		mPaint.setAntiAlias(true);
		mPaint.setDither(true);
		CornerPathEffect effect = new CornerPathEffect(10f);
		mPaint.setPathEffect(effect);
		mPaint.setStyle(Paint.Style.FILL_AND_STROKE);
		mPaint.setStrokeJoin(Paint.Join.ROUND);
		mPaint.setStrokeCap(Paint.Cap.ROUND);
		mPaint.setStrokeWidth(1f);
		MaskFilter mMaskFilter = new BlurMaskFilter(0.4f,
				BlurMaskFilter.Blur.NORMAL);
		mPaint.setMaskFilter(mMaskFilter);

		return mPaint;
	}

	/**
	 * 第一次将自己写在白板上
	 * 
	 * @param canvas
	 * @param wTo
	 * @param wToEnd
	 * @param ratio
	 */
	private void firstDraw(Canvas canvas, int wTo, int wToEnd, float ratio,
			StrokeInfo strokeInfo) {

		// Without a recorded stroke there is nothing to draw. Otherwise the outlines are
		// recomputed, then each of the pathCnt paths is drawn in its own colour.
		if (strokeInfo == null || strokeInfo.mStroke == null) {
			return;
		}
		strokeInfo.drawAllPath(ratio, wTo, wToEnd);
		for (int i = 0; i < strokeInfo.pathCnt; i++) {
			mPaint.setColor(strokeInfo.mStroke.getColor(i, 0));
			canvas.drawPath(strokeInfo.mAllOutLinePath.get(i), mPaint);
		}
	}
	public void drawLPaint(Canvas canvas,Context context,String bookname,String pagename)
	{
		// Replacing bList drops the hit data of the previous page, even when the new page has no
		// segments.
		bList =new ArrayList<Lines>();
		List<String> ltDrawEntityList = new ArrayList<String>();
        ArrayList<Map<String,String>> pointList = TouchReadPaintUtil.getInstance().
        		GetCurrentPageLPaint(context,bookname,pagename);//取出当前页的所有线段
        for(int i=0;i<pointList.size();i++)
        {        
           // Every map must hold startx, starty, stopx and stopy as integer strings; anything else
           // makes Integer.parseInt throw NumberFormatException and aborts the rest of the loop.
           int starX= Integer.parseInt(pointList.get(i).get("startx"));//startx 与starY作为线段的起点坐标
           int starY =Integer.parseInt(pointList.get(i).get("starty"));
           int stopX=Integer.parseInt(pointList.get(i).get("stopx")); //stopX 与stopY作为线段的终点坐标
           int stopY =Integer.parseInt(pointList.get(i).get("stopy"));
           canvas.drawLine(starX, starY, stopX, stopY, mPaintView.mLPaint);
           
       	// Boxes are 15x15 with their top-left corner 5px up and left of the endpoint, so the
       	// endpoint sits at (5,5) inside the box. Example: start (100,200) gives a box from
       	// (95,195) to (110,210).
       	Rect startbound=new Rect(0,0,15,15);//起始圆宽度15
    	Rect stopbound= new Rect(0,0,15,15);//终点圆宽度15
    	Lines list1 = new Lines();
    	startbound.offsetTo(starX-5, starY-5);
    	stopbound.offsetTo(stopX-5, stopY-5);
    	list1.startbound=startbound;
    	list1.stopbound =stopbound;
    	list1.starX=starX;
    	list1.starY=starY;
    	list1.stopX= stopX;
    	list1.stopY=stopY;
    	// 直线 y = a * x + b 的斜率与截距
    	list1.a=((double)starY-(double)stopY)/((double)starX-(double)stopX);
    	list1.b=((double)starX*(double)stopY-(double)stopX*(double)starY)/((double)starX-(double)stopX);
    	bList.add(list1);
        }
	}

	/**
	 * Compared against the map size before each insert in the caching firstDraw.
	 */
	private static final int PICTURE_CACHE_CAPACITY = 10;

	/**
	 * 第一次将自己写在白板上,并将绘制结果缓存为Picture对象
	 * 
	 * @param canvas
	 * @param wTo
	 * @param wToEnd
	 * @param ratio
	 */
	private void firstDraw(Canvas canvas, int wTo, int wToEnd, float ratio,
			StrokeInfo strokeInfo, int paintIndex,
			Map<Integer, Picture> pictureCache) {

		if (strokeInfo == null || strokeInfo.mStroke == null) {
			return;
		}
		// A hit replays the recording and skips drawAllPath. The key is only the index, so stroke
		// or ratio changes stay invisible until the caller removes that entry.
		if (pictureCache.containsKey(paintIndex)) {

			canvas.drawPicture(pictureCache.get(paintIndex));

			return;
		}

		strokeInfo.drawAllPath(ratio, wTo, wToEnd);

		// new一个Picture，并用此Picture生成一个Canvas作为画笔
		Picture picture = new Picture();
		// The recording is sized to the target canvas; it is drawn once now and then kept for
		// reuse.
		Canvas tempCanvas = picture.beginRecording(canvas.getWidth(),
				canvas.getHeight());
		for (int i = 0; i < strokeInfo.pathCnt; i++) {
			mPaint.setColor(strokeInfo.mStroke.getColor(i, 0));
			tempCanvas.drawPath(strokeInfo.mAllOutLinePath.get(i), mPaint);
		}
		picture.endRecording();
		canvas.drawPicture(picture);
		// 将Picture缓存,此处需要处理边界条件
		// 如果是向前看缓存满,则移除最后一个,如果是向后看缓存满,则移除第一个
		Iterator<Map.Entry<Integer, Picture>> iterator = pictureCache
				.entrySet().iterator();
		// At ten or more entries the smallest and largest keys are found, with -1 marking "not yet
		// set". An index below the smallest evicts the largest, and one above the largest evicts
		// the smallest. An index in between evicts nothing. Example: keys 0,2,...,18 and index 7
		// leave the map with eleven entries.
		if (pictureCache.size() >= PICTURE_CACHE_CAPACITY) {
			Integer smallKey = -1;
			Integer largeKey = -1;
			while (iterator.hasNext()) {
				Map.Entry<Integer, Picture> node = iterator.next();
				Integer key = node.getKey();
				// 获取最小缓存索引
				if (smallKey == -1) {
					smallKey = key;
				} else if (key < smallKey) {
					smallKey = key;
				}
				// 获取最大缓存索引
				if (largeKey == -1) {
					largeKey = key;
				} else if (key > largeKey) {
					largeKey = key;
				}
			}

			// 如果新缓存索引小于已有最小索引,则移除最大缓存索引
			if (smallKey > paintIndex) {
				pictureCache.remove(largeKey);
			}
			// 如果新缓存索引大于已有最大索引,则移除最小缓存索引
			if (largeKey < paintIndex) {
				pictureCache.remove(smallKey);
			}
		}

		pictureCache.put(paintIndex, picture);
	}

	public void init() {

		// Calling init again replaces the array with 100 empty slots, discarding any stroke data
		// held so far. Indices of 100 or more are added later by expansionPathArrayIfNeed.
		mEreasePaint = new Paint();
		mEreasePaint.setColor(Color.BLACK);
		mEreasePaint.setStyle(Paint.Style.STROKE);
		mStrokeInfo = new StrokeInfo[100];
		mPaint = getPaint();
	}

	private void roundOut(Rect rect) {
		roundOut(rect, 1);
	}

	/**
	 * Grows the rectangle by offset on every side; the one-argument form uses 1px.
	 */
	private void roundOut(Rect rect, int offset) {
		rect.left -= offset;
		rect.top -= offset;
		rect.right += offset;
		rect.bottom += offset;
	}

	/**
	 * 根据压力与笔宽计算笔迹宽度，保留两位小数，最小为MIN_WIDTH
	 * 
	 * @param press
	 *            压力值
	 * @param translatePenWidth
	 *            笔宽
	 * @return
	 */
	private float getEventPress(float press, float translatePenWidth) {

		// Multiplies pressure by pen width, rounds to two decimals and floors at MIN_WIDTH.
		// Example: 0.37 x 2.0 = 0.74 stays 0.74, while 0.05 x 1.0 = 0.05 is raised to 0.2.
		float retPress = Math.round(press * translatePenWidth * 100.0f) / 100.0f;// 保留2位小数点
		if (retPress < MIN_WIDTH) {
			retPress = MIN_WIDTH;
		}
		return retPress;
	}

	/**
	 * 分发绘制事件
	 * 
	 * @param canvas
	 * @param mCurIndex
	 * @param mRatio
	 * @param isEreasing
	 * @param mPaintBean
	 */
	public void dispatchDraw(Canvas canvas, int mCurIndex, float mRatio,
			boolean isEreasing, PaintBean mPaintBean) {
		// Forwards with zero offsets.
		dispatchDraw(canvas, mCurIndex, 0, 0, mRatio, isEreasing, mPaintBean);
	}

	/**
	 * 分发绘制事件
	 * 
	 * @param canvas
	 * @param mCurIndex
	 * @param mOffsetX
	 * @param mOffsetY
	 * @param ratio
	 * @param isEreasing
	 * @param aPaintBean
	 */
	public void dispatchDraw(Canvas canvas, int mCurIndex, int mOffsetX,
			int mOffsetY, float ratio, boolean isEreasing, PaintBean aPaintBean) {
		// Returns when there is no array, the index is past the end, or the slot is empty.
		if (mStrokeInfo == null || mCurIndex > mStrokeInfo.length - 1
				|| mStrokeInfo[mCurIndex] == null) {
			return;
		}

		// Erase branch: erased paths are already gone from the lists, so every remaining path
		// whose rounded-out bounds meet dirtyRect is repainted inside the clip. dirtyRect is then
		// emptied.
		if (isEreasing) {
			if (dirtyRect != null && !dirtyRect.isEmpty()) {
				canvas.save();
				canvas.clipRect(dirtyRect);
				for (int i = 0; i < mStrokeInfo[mCurIndex].mAllOutLinePath
						.size(); i++) {
					RectF r = new RectF();
					Rect rect = new Rect();
					mStrokeInfo[mCurIndex].mAllOutLinePath.get(i)
							.computeBounds(r, true);
					r.roundOut(rect);
					if (Rect.intersects(rect, dirtyRect)) {
						mPaint.setColor(mStrokeInfo[mCurIndex].mStroke
								.getColor(i, 0));
						canvas.drawPath(
								mStrokeInfo[mCurIndex].mAllOutLinePath.get(i),
								mPaint);
					}
				}
				canvas.restore();
				dirtyRect.setEmpty();
			}
			// Reads the field, not the parameter, so the eraser box is outlined only while an
			// erase gesture is under way.
			if (this.isEreasing && ereaseRect != null) {
				canvas.drawRect(ereaseRect, mEreasePaint);
			}
		} else {
			canvas.save();
			canvas.clipRect(dirtyRect);

			// 抬笔时不绘制最后一条路径
			for (int i = 0; i < mStrokeInfo[mCurIndex].mAllOutLinePath.size(); i++) {
				// Right after the pen lifts, the loop stops before the last entry of
				// mAllOutLinePath.
				if (mIsTouchUp
						&& i == mStrokeInfo[mCurIndex].mAllOutLinePath.size() - 1) {
					break;
				}
				RectF r = new RectF();
				Rect rect = new Rect();
				mStrokeInfo[mCurIndex].mAllOutLinePath.get(i).computeBounds(r,
						true);
				r.roundOut(rect);
				if (Rect.intersects(rect, dirtyRect)) {
					mPaint.setColor(mStrokeInfo[mCurIndex].mStroke.getColor(i,
							0));
					canvas.drawPath(
							mStrokeInfo[mCurIndex].mAllOutLinePath.get(i),
							mPaint);
				}
			}

			// Draws the in-progress stroke piece by piece. Entry i of mOutLinePathPointList is
			// "start,end", indices into the translated point lists. Pieces 0 to 2 are always
			// collected; later pieces only when they meet dirtyRect. Consecutive collected pieces
			// form one run, drawn in the pen colour when a piece falls outside or the last piece
			// is reached.
			if (mStrokeInfo[mCurIndex].mOutLinePathList != null) {

				// 分段收集当前笔迹的点坐标与宽度
				ArrayList<Float> tempXlList = new ArrayList<Float>();
				ArrayList<Float> tempYlList = new ArrayList<Float>();
				ArrayList<Float> tempWidList = new ArrayList<Float>();

				int partRegionIndex = 0;// 当前分段已收集的路径段数
				for (int i = 0; i < mStrokeInfo[mCurIndex].mOutLinePathList
						.size(); i++) {

					Rect rect = new Rect();
					RectF r = new RectF();
					mStrokeInfo[mCurIndex].mOutLinePathList.get(i)
							.computeBounds(r, true);
					r.roundOut(rect);

					boolean inDirtyRegion;
					if (!Rect.intersects(rect, dirtyRect) && i > 2) {
						inDirtyRegion = false;
					} else {

						// Each new run is prefixed with the point at end-1 of the two previous
						// pieces, or of piece 0 when i is 1, so it joins the stroke before it.
						// Example: with "0,5","5,9","9,14", a run starting at piece 2 takes points
						// 4 and 8, then 9 to 13.
						if (partRegionIndex == 0) {
							// 分段开始时补上前面路径段的末尾点，使绘制连续
							if (i > 1) {
								String startAndEnd[] = mStrokeInfo[mCurIndex].mOutLinePathPointList
										.get(i - 2).split(",");
								int start = Integer.valueOf(startAndEnd[1]);
								tempXlList.add(mStrokeInfo[mCurIndex].getmTranslatedPathPointX().get(start-1));
								tempYlList.add(mStrokeInfo[mCurIndex].getmTranslatedPathPointY().get(start-1));
								tempWidList.add(mStrokeInfo[mCurIndex].getmTranslatedPathWidth().get(start-1));
								
								String startAndEnd_[] = mStrokeInfo[mCurIndex].mOutLinePathPointList
										.get(i - 1).split(",");
								int start_ = Integer.valueOf(startAndEnd_[1]);
								tempXlList.add(mStrokeInfo[mCurIndex].getmTranslatedPathPointX().get(start_-1));
								tempYlList.add(mStrokeInfo[mCurIndex].getmTranslatedPathPointY().get(start_-1));
								tempWidList.add(mStrokeInfo[mCurIndex].getmTranslatedPathWidth().get(start_-1));
							} else if (i == 1) {
								String startAndEnd[] = mStrokeInfo[mCurIndex].mOutLinePathPointList
										.get(i - 1).split(",");
								int start = Integer.valueOf(startAndEnd[1]);
								tempXlList.add(mStrokeInfo[mCurIndex].getmTranslatedPathPointX().get(start-1));
								tempYlList.add(mStrokeInfo[mCurIndex].getmTranslatedPathPointY().get(start-1));
								tempWidList.add(mStrokeInfo[mCurIndex].getmTranslatedPathWidth().get(start-1));
							}
						}
						String startAndEnd[] = mStrokeInfo[mCurIndex].mOutLinePathPointList.get(i).split(",");
						int start = Integer.valueOf(startAndEnd[0]);
						int end = Integer.valueOf(startAndEnd[1]);
						tempXlList.addAll(mStrokeInfo[mCurIndex].getmTranslatedPathPointX().subList(start, end));
						tempYlList.addAll(mStrokeInfo[mCurIndex].getmTranslatedPathPointY().subList(start, end));
						tempWidList.addAll(mStrokeInfo[mCurIndex].getmTranslatedPathWidth().subList(start, end));
						partRegionIndex++;
						inDirtyRegion = true;
					}
					// 绘制轮廓
					if ((!inDirtyRegion
							|| i == mStrokeInfo[mCurIndex].mOutLinePathList
									.size() - 1)
							&& tempXlList.size() > 0) {
						mPaint.setColor(aPaintBean.getPaintColor());
						Path outLinePath = mStrokeInfo[mCurIndex]
								.getPartOfOutLinePath(tempXlList,
										tempYlList, tempWidList);
						canvas.drawPath(outLinePath, mPaint);

						tempXlList = new ArrayList<Float>();
						tempYlList = new ArrayList<Float>();
						tempWidList = new ArrayList<Float>();
						partRegionIndex = 0;
					}
				}

			}

			// Emptied so the next touch event starts a fresh union.
			dirtyRect.setEmpty();
			canvas.restore();
		}
	}

	/**
	 * 通过 MotionEvent 进行笔迹收集或擦除
	 * 
	 * @param view
	 * @param aEvent
	 * @param mCurIndex
	 * @param mWidth
	 * @param mHeight
	 * @param mOffsetX
	 * @param mOffsetY
	 * @param mRatio
	 * @param eraseMode
	 * @param aPaintBean
	 * @param mTouchRegion
	 * @param scrollY
	 * @return
	 */
	public boolean dispatchTouchEvent(final View view, MotionEvent aEvent,
			int mCurIndex, int mWidth, int mHeight, int mOffsetX, int mOffsetY,
			float mRatio, boolean eraseMode, PaintBean aPaintBean,
			Rect mTouchRegion, int scrollY) {
		mIsTouchUp = false;
		// The view must belong to an Activity or the cast throws ClassCastException. Once that
		// Activity is finishing, events are consumed and ignored.
		Activity context = (Activity) view.getContext();
		if (context.isFinishing()) {
			return true;
		}

		if (eraseMode) {
			// Erase-mode coordinates add scrollY but are not clamped to the touch region.
			int touchX = (int) aEvent.getX();
			int touchY = (int) aEvent.getY() + scrollY;

			if (aEvent.getAction() == MotionEvent.ACTION_DOWN) {

				isDrawing = true;
				isEreasing = true;
				ereaseRect = new Rect();
				lastEreaseRect = new Rect();
				dirtyRect = new Rect();

			} else if (aEvent.getAction() == MotionEvent.ACTION_UP
					|| aEvent.getAction() == MotionEvent.ACTION_POINTER_UP
					|| aEvent.getAction() == MotionEvent.ACTION_CANCEL) {
				if (!isDrawing) {
					return true;
				}
				isDrawing = false;
				isEreasing = false;
				// The box is invalidated 1px larger so the outline disappears, and the page is
				// saved. This happens before any erasing at the lift point.
				view.invalidate(new Rect(ereaseRect.left - 1,
						ereaseRect.top - 1, ereaseRect.right + 1,
						ereaseRect.bottom + 1));

				TouchReadPaintUtil.getInstance().saveCurrentPagePaint(mPaintView.getContext(),
						mPaintView.mCallback.getBookName(), mPaintView.getPage());
				return true;
			} else if (aEvent.getAction() == MotionEvent.ACTION_MOVE) {
				if (!isDrawing) {
					return true;
				}

			}

			if (!ereaseRect.isEmpty()) {
				lastEreaseRect = new Rect(ereaseRect.left - 1,
						ereaseRect.top - 1, ereaseRect.right + 1,
						ereaseRect.bottom + 1);
			}
			// A 20x20 box centred on the touch point plus the offsets. Example: touch (50,120)
			// with zero offsets gives (40,110) to (60,130).
			ereaseRect.left = touchX - 10 + mOffsetX;
			ereaseRect.top = touchY - 10 + mOffsetY;
			ereaseRect.right = touchX + 10 + mOffsetX;
			ereaseRect.bottom = touchY + 10 + mOffsetY;

			if (mStrokeInfo == null || mStrokeInfo[mCurIndex] == null) {
				expansionPathArrayIfNeed(mCurIndex);
			}
			// Walks backwards because removePath(i) shifts the later entries; this way the indices
			// still to be visited stay valid. A path is erased when any of its region rectangles
			// meets the eraser box.
			for (int i = mStrokeInfo[mCurIndex].mAllPathRegion.size() - 1; i >= 0; i--) {
				boolean closed = false;
				ArrayList<Rect> strokeCoordinate = mStrokeInfo[mCurIndex].mAllPathRegion
						.get(i);

				for (int j = 0; j < strokeCoordinate.size(); j++) {

					Rect pathRect = new Rect(strokeCoordinate.get(j));
					if (Rect.intersects(pathRect, ereaseRect)) {
						closed = true;
						break;
					}
				}
				// 更新区域
				if (closed) {
					RectF r = new RectF();
					mStrokeInfo[mCurIndex].mAllOutLinePath.get(i)
							.computeBounds(r, true);
					Rect rect = new Rect();
					r.roundOut(rect);

					// 画出擦除范围
					roundOut(rect);
					dirtyRect.union(rect);

					// 删除路径
					mStrokeInfo[mCurIndex].removePath(i);

					// 设置笔迹改变
					mStrokeInfo[mCurIndex].setEdited(true);
				}

			}
			// The current box and the previous one are both invalidated. Erase mode returns here,
			// so it never reaches drawCurrentPath below.
			Rect rect = new Rect(ereaseRect.left - 1, ereaseRect.top - 1,
					ereaseRect.right + 1, ereaseRect.bottom + 1);
			if (!lastEreaseRect.isEmpty()) {
				rect.union(lastEreaseRect);
			}
			dirtyRect.union(rect);
			view.invalidate(dirtyRect);
			return true;
		} else {
			// 移动端笔迹平滑
			if (aEvent.getAction() == MotionEvent.ACTION_DOWN) {
				isDrawing = true;
				// Pen points are clamped into the touch region. ACTION_DOWN starts the stroke with
				// pressure 0 and the true flag, then returns before the shared redraw at the end.
				mCurX = translateX(mTouchRegion, (int) aEvent.getX());
				mCurY = translateY(mTouchRegion, (int) aEvent.getY() + scrollY);
				float[] to = new float[3];
				to[0] = mCurX;
				to[1] = mCurY;
				expansionPathArrayIfNeed(mCurIndex);
				// 到达坐标判断并更新笔迹区域与笔迹进行绘制到临时图层
				mStrokeInfo[mCurIndex].addPoint(mCurX, mCurY, mWidth, mHeight,
						mOffsetX, mOffsetY, mRatio, 0f, true);

				// 设置笔迹变化
				mStrokeInfo[mCurIndex].setEdited(true);
				return true;
			}

			else if (aEvent.getAction() == MotionEvent.ACTION_MOVE) {
				if (!isDrawing) {
					return true;
				}
				// 获取历史点个数
				int historySize = aEvent.getHistorySize();

				// 上一个点
				int histX = (int) aEvent.getX();
				int histY = (int) aEvent.getY() + scrollY;
				histX = translateX(mTouchRegion, histX);
				histY = translateY(mTouchRegion, histY);
				for (int i = 0; i < historySize; i++) {
					int nHistX = (int) aEvent.getHistoricalX(i);
					int nHistY = (int) aEvent.getHistoricalY(i) + scrollY;

					nHistX = translateX(mTouchRegion, nHistX);
					nHistY = translateY(mTouchRegion, nHistY);

					if ((mCurX == nHistX && mCurY == nHistY)
							|| (mCurX - nHistX) * (mCurX - nHistX)
									+ (mCurY - nHistY) * (mCurY - nHistY) <= 4) {
						// 两点距离过近则舍弃
						continue;
					}
					// The width handed to addPoint is pressure x 100 / ratio. Example: 0.74 at
					// ratio 2 gives 37.
					float nPress = getEventPress(aEvent
							.getHistoricalPressure(i),
							translatePenWidth(aPaintBean.getPaintType()));
					mCurX = nHistX;
					mCurY = nHistY;

					expansionPathArrayIfNeed(mCurIndex);
					mStrokeInfo[mCurIndex].addPoint(mCurX, mCurY, mWidth,
							mHeight, mOffsetX, mOffsetY, mRatio, nPress * 100.0f / mRatio,
							false);
				}

				// 在历史点描绘完毕，最后对最后记录的一个点进行描绘
				int nCurX = (int) aEvent.getX();
				int nCurY = (int) aEvent.getY() + scrollY;
				nCurX = translateX(mTouchRegion, nCurX);
				nCurY = translateY(mTouchRegion, nCurY);
				float nPress = getEventPress(aEvent.getPressure(),
						translatePenWidth(aPaintBean.getPaintType()));

				// 如果压力不满足最小写字压力阈值
				if (nPress < MIN_WIDTH) {
					nPress = MIN_WIDTH;
				}
				// 当前点与前一个点重合则不处理
				if (mCurX == nCurX && mCurY == nCurY) {
					return true;
				}
				mCurX = nCurX;
				mCurY = nCurY;

				expansionPathArrayIfNeed(mCurIndex);
				// 到达坐标判断并更新笔迹区域与笔迹进行绘制到临时图层
				mStrokeInfo[mCurIndex].addPoint(mCurX, mCurY, mWidth, mHeight,
						mOffsetX, mOffsetY, mRatio, nPress * 100.0f / mRatio,
						false);
			}

			if (aEvent.getAction() == MotionEvent.ACTION_UP
					|| aEvent.getAction() == MotionEvent.ACTION_POINTER_UP
					|| aEvent.getAction() == MotionEvent.ACTION_CANCEL) {
				if (!isDrawing) {
					return true;
				}
				// Pen up adds a closing point with pressure 0. If the StrokeInfo still reports
				// drawing, addPath stores the stroke in the pen colour, and then the page is
				// saved.
				isDrawing = false;
				mIsTouchUp = true;
				int wtouchX = (int) aEvent.getX();
				int wtouchY = (int) aEvent.getY() + scrollY;
				wtouchX = translateX(mTouchRegion, wtouchX);
				wtouchY = translateY(mTouchRegion, wtouchY);
				float[] to = new float[3];
				to[0] = wtouchX;
				to[1] = wtouchY;

				expansionPathArrayIfNeed(mCurIndex);
				// 到达坐标判断,更新笔迹区域,绘制到临时图层,保存相关坐标点
				mStrokeInfo[mCurIndex].addPoint(wtouchX, wtouchY, mWidth,
						mHeight, mOffsetX, mOffsetY, mRatio, 0, false);

				if (mStrokeInfo[mCurIndex].mIsDrawing) {// 创建新的块

					mStrokeInfo[mCurIndex].addPath(aPaintBean.getPaintColor(),
							mWidth - mOffsetX, mHeight - mOffsetY, mRatio);

				}
				mCurX = 0;
				mCurY = 0;
				TouchReadPaintUtil.getInstance().saveCurrentPagePaint(mPaintView.getContext(),
						mPaintView.mCallback.getBookName(), mPaintView.getPage());

			}

		}
		// Reached by pen-mode move, up and other actions. The current outline's bounds, grown by
		// 5px, join dirtyRect and that region is invalidated.
		expansionPathArrayIfNeed(mCurIndex);
		mStrokeInfo[mCurIndex].drawCurrentPath(mIsTouchUp,
				mWidth - mOffsetX, mHeight - mOffsetY, mRatio);

		RectF r = new RectF();
		mStrokeInfo[mCurIndex].mOutLinePath.computeBounds(r, true);
		Rect rect = new Rect();
		r.roundOut(rect);
		roundOut(rect, 5);

		// map到dirtyRect中
		dirtyRect.union(rect);
		view.invalidate(dirtyRect);

		return true;

	}

	/**
	 * Clamps x to [left, right] inclusive. A null or empty region leaves x unchanged. Example:
	 * region (0,0,800,600) maps -5 to 0 and 900 to 800.
	 */
	private int translateX(Rect mTouchRegion, int x) {
		if (mTouchRegion != null && !mTouchRegion.isEmpty()) {
			if(x <= mTouchRegion.left) {
				x = mTouchRegion.left;
			}
			
			if(x >= mTouchRegion.right) {
				x = mTouchRegion.right;
			}
		}
		
		return x;
	}

	/**
	 * Same clamping for y against top and bottom.
	 */
	private int translateY(Rect mTouchRegion, int y) {
		if (mTouchRegion != null && !mTouchRegion.isEmpty()) {
			if(y <= mTouchRegion.top) {
				y = mTouchRegion.top;
			}
			
			if(y >= mTouchRegion.bottom) {
				y = mTouchRegion.bottom;
			}
		}
		
		return y;
	}

	/**
	 * 通过 MotionEvent 进行笔迹收集或擦除
	 * 
	 * @param view
	 * @param aEvent
	 * @param mCurIndex
	 * @param mWidth
	 * @param mHeight
	 * @param mRatio
	 * @param eraseMode
	 * @param aPaintBean
	 * @param scrollY
	 * @return
	 */
	public boolean dispatchTouchEvent(final View view, MotionEvent aEvent,
			int mCurIndex, int mWidth, int mHeight, float mRatio,
			boolean eraseMode, PaintBean aPaintBean, int scrollY) {
		// Zero offsets and an empty Rect, which turns clamping off in translateX and translateY.
		return dispatchTouchEvent(view, aEvent, mCurIndex, mWidth, mHeight, 0,
				0, mRatio, eraseMode, aPaintBean, new Rect(), scrollY);
	}

	/**
	 * 扩展信息列表空间
	 * 
	 * @param aPathId
	 */
	private void expansionPathArrayIfNeed(int aPathId) {
		// Grows the array to exactly aPathId + 1 slots, copying the old ones, so length 100 and id
		// 120 give 121. Then fills the target slot with a new StrokeInfo if it is empty.
		if (mStrokeInfo != null) {
			int len = mStrokeInfo.length;
			if (len <= aPathId) {
				StrokeInfo[] strokeInfo = new StrokeInfo[aPathId + 1];
				System.arraycopy(mStrokeInfo, 0, strokeInfo, 0, len);
				mStrokeInfo = strokeInfo;
			}
		} else {
			mStrokeInfo = new StrokeInfo[aPathId + 1];
		}
		if (mStrokeInfo[aPathId] == null) {
			mStrokeInfo[aPathId] = new StrokeInfo();
		}
	}

	/**
	 * 判断当前路径集合是否在某一序列下存在笔迹信息
	 * 
	 * @param aPathIndex
	 * @return
	 */
	public boolean hasPaint(int aPathIndex) {
		// True only when the slot holds a stroke with a summed stroke and at least one path.
		if (mStrokeInfo == null || mStrokeInfo.length <= aPathIndex
				|| mStrokeInfo[aPathIndex] == null
				|| mStrokeInfo[aPathIndex].mStroke == null
				|| mStrokeInfo[aPathIndex].mStroke.getmSumStroke() == null) {
			return false;
		}
		return mStrokeInfo[aPathIndex].mStroke.countOfAllPaths() > 0;
	}

	/**
	 * 根据序号来删除路径
	 * 
	 * @param aIndex
	 */
	public void removePath(int aIndex) {
		// The slot becomes empty; the next touch on that index creates a fresh StrokeInfo through
		// expansionPathArrayIfNeed.
		mStrokeInfo[aIndex].onDestroy();
		mStrokeInfo[aIndex] = null;

	}

	/**
	 * 判断是否书写过
	 * 
	 * @return
	 */
	public boolean isEdited() {
		if (mStrokeInfo == null) {
			return false;
		}
		// True as soon as any non-null slot reports an edit.
		for (int i = 0; i < mStrokeInfo.length; i++) {
			if (mStrokeInfo[i] != null && mStrokeInfo[i].isEdited()) {
				return true;
			}
		}
		return false;
	}

	public StrokeInfo getStrokeInfo(int aIndex) {
		// An empty slot or missing array yields null rather than an exception.
		if (mStrokeInfo != null && mStrokeInfo[aIndex] != null) {
			return mStrokeInfo[aIndex];
		}
		return null;
	}

	public void setStrokeInfo(StrokeInfo strokeInfo, int aIndex) {
		// Growing first makes any non-negative index valid. A StrokeInfo created by the growth is
		// replaced at once by the argument, which may be null.
		expansionPathArrayIfNeed(aIndex);
		mStrokeInfo[aIndex] = strokeInfo;
	}

	public int getStrokeInfoLength() {
		// Counts slots, including empty ones.
		if (mStrokeInfo != null) {
			return mStrokeInfo.length;
		} else {
			return 0;
		}
	}

	public boolean isStrokeInfoEmpty() {
		// True only when the array itself is absent, before init or after onDestroy, not when
		// every slot is empty.
		return mStrokeInfo == null;
	}

	private float translatePenWidth(int paintType) {
		float penWidth;

		// Gives the multiplier getEventPress applies to pressure; unknown types use 0.5. Type 5
		// gives -1, so the product is negative and getEventPress raises it to 0.2 whatever the
		// pressure. Example: type 2 at pressure 0.5 gives 2.5.
		switch (paintType) {
		case 0:
			penWidth = 2.0f;
			break;

		case 1:
			penWidth = 0.5f;
			break;

		case 2:
			penWidth = 5.0f;
			break;

		case 3:
			penWidth = 1.0f;
			break;

		case 4:
			penWidth = 6.0f;
			break;

		case 5:
			penWidth = -1f;
			break;

		default:
			penWidth = 0.5f;
			break;
		}

		return penWidth;
	}
}
