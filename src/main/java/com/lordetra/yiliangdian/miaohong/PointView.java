/*
 * Draws a character's strokes as filled outlines on a centred square bitmap, and either checks the
 * user's traced strokes one by one or animates them. Raw stroke points are scaled in place and
 * turned into closed paths on the first draw after new data, which then reports onDataReady. In
 * fixed mode mDynamicIndex names the stroke to trace; gesture points are buffered, judged in
 * gestureEnd, and a match advances to the next stroke. In dynamic mode a Handler loop paints one
 * point pair per tick, and listener callbacks report stroke starts, ends, acceptance and round
 * end.
 */
package com.lordetra.yiliangdian.miaohong;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Point;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Region;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.View;

import java.util.ArrayList;

/** 描红自定义控件，点阵
 * */
public class PointView extends View {
    private final String TAG = PointView.class.getSimpleName();
    private final int MSG_UPDATE = 0x01 ;
    private final int MSG_DRAW = 0x02 ;
    public static final int MODEL_FIXED = 0x01;//静态模式
    public static final int MODEL_DYNA = 0x02;//动态模式

    private Paint mBasePaint,mMarkPaint;
    private Canvas mCanvas = null;
    private Bitmap mBitmap = null;
    /**
     * Each inner list holds point pairs: even indexes trace one edge of a stroke and odd indexes
     * the other, as both the outline path and the animation read them.
     */
    private ArrayList<ArrayList<Point>> mPointList;//笔画点数据
    private ArrayList<Path> mPathList;
    private float mViewScale;//点阵缩放比例
    private float mFontScale;//点阵中文字缩放比例
    private boolean mIsDynamic = false;
    private boolean mIsInit = false;//笔画数据改变时为false ，表示数据初始化未完成。
    private float mFillSize;//两相邻点之间的填充点数目

    private int mDispLeft ;//布局水平左边距
    private int mDispTop ;//布局顶部距离

    private Point mLastPoint1=null,mLastPoint2=null;//上一次绘制的点
    private int mDynamicStart=0,mDynamicEnd = 0;//动态起始，结束下标
    /**
     * mDynamicIndex is the stroke to trace in fixed mode or to animate in dynamic mode;
     * mDynamicItem is the next point index inside that stroke.
     */
    private int mDynamicIndex=0 , mDynamicItem=0;//动态当前下标，动态当前笔画下标
    private int mDynaTime = 100;//每个点绘制的延迟时间，int
    private int mModel = MODEL_FIXED;//运行模式
    private byte[] mBiShunName;//笔顺名字

    public PointView(Context context) {this(context, null, 0);}
    public PointView(Context context, AttributeSet attrs) {this(context, attrs, 0);}
    public PointView(Context context, AttributeSet attrs, int defStyleAttr) {super(context, attrs, defStyleAttr);}

    public void setParams(int pointColor,int selectColor,float stroke,float scale,float fillSize, int dynaTime) {
        mBasePaint = new Paint();
        mBasePaint.setColor(pointColor);
        mBasePaint.setAntiAlias(true);
        mBasePaint.setStyle(Paint.Style.FILL_AND_STROKE);
        mBasePaint.setStrokeWidth(stroke);

        mMarkPaint = new Paint();
        mMarkPaint.setColor(selectColor);
        mMarkPaint.setAntiAlias(true);
        mMarkPaint.setStyle(Paint.Style.FILL_AND_STROKE);
        mMarkPaint.setStrokeWidth(stroke);

        mViewScale = scale;
        mFillSize = fillSize;
        mDynaTime = dynaTime;
    }

    /**
     * The list is kept by reference and its points are rewritten in place by initData, so a list
     * should be passed with unscaled coordinates only once.
     */
    public void setPointArrayList(ArrayList<ArrayList<Point>> arrayList){
        mPointList = arrayList;
        mIsInit = false;
    }

    /**设置监听*/
    private OnPointViewListener mOnPointViewListener = null ;
    public void setOnPointViewListener(OnPointViewListener listener){mOnPointViewListener = listener;}

    /**设置笔顺名字*/
    public void setBiShunName(byte[] biShunName) {mBiShunName = biShunName;}
    /**获取笔画数目*/
    public int getBiShunNumber() {return mBiShunName != null ?mBiShunName.length:0 ;}

    /**设置模式，1：静态描红练习笔顺。  其他：动态演示笔顺*/
    public void setModel(int model, int start, int end){
        // Fixed mode draws strokes start to end in the base colour, then marks stroke start, which
        // becomes the stroke to trace; with -1 that is every stroke and then stroke 0.
        mModel = model ;
        if (MODEL_FIXED == mModel){
            drawBiShunFixed(start,end,false);
            drawBiShunFixed(mDynamicIndex,-1,true);
            if (mOnPointViewListener != null) {mOnPointViewListener.onBiShunStart();}
        }else {
            drawBiShunDynamic(start, end);
        }

    }


    /**
     * MSG_DRAW paints one animation step; MSG_UPDATE invalidates the changed rectangle and, only
     * while animating, schedules the next MSG_DRAW after mDynaTime milliseconds, so the two form
     * the animation loop.
     */
    private Handler mHandler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            if (MSG_UPDATE == msg.what){
                if (msg.obj instanceof Rect){
                    Rect rect = (Rect) msg.obj;
                    invalidate(rect);
                }
                if (mIsDynamic) {mHandler.sendEmptyMessageDelayed(MSG_DRAW,mDynaTime);}
            }else if (MSG_DRAW == msg.what){
                drawBiShunPer();
            }
            return false;
        }
    });

    /**点阵区域按下*/
    public void gestureStarted() {
        mArrayListPoints.clear();
        if (mPointList == null || mPointList.size() <= mDynamicIndex) {return ;}

        // This fires after a reset that drew all strokes unmarked, since that leaves mDynamicEnd
        // at the stroke count: the first touch marks stroke 0 and reports a new round. Marking
        // stroke 0 sets mDynamicEnd to 1, so it does not repeat.
        if (MODEL_FIXED == mModel && mDynamicIndex == 0 && 1 != mDynamicEnd){/*静态描红模式下第一笔时，重新以标记色绘制第一笔*/
            drawBiShunFixed(0,1,true);
            if (mOnPointViewListener != null) {mOnPointViewListener.onBiShunStart();}
        }

        // Reports the stroke's name byte, so mBiShunName needs an entry for each stroke.
        if (mOnPointViewListener != null) {mOnPointViewListener.onOneBiShunStart(mDynamicIndex,mBiShunName[mDynamicIndex]);}
    }
    /**曲线绘制结束*/
    public void gestureEnd() {
        if (mArrayListPoints.size() <= 0 || mPointList == null || mPointList.size() <= mDynamicIndex) {return ;}
        RectF rectF = new RectF();
        Path path = mPathList.get(mDynamicIndex);
        ArrayList<Point> points = mPointList.get(mDynamicIndex);
        int inSize = 0,outSize = 0;//记录点在区域中或者在区域外的集合
        int size = points.size();
        Region region = new Region();
        path.computeBounds(rectF, true);
        // The region is the filled stroke outline clipped to its bounds, and each traced point
        // counts as inside or outside it.
        region.setPath(path, new Region((int) rectF.left, (int) rectF.top, (int) rectF.right, (int) rectF.bottom));
        for (int i=0;i<mArrayListPoints.size();i++){
            Point point = mArrayListPoints.get(i);
            if (region.contains(point.x,point.y)){inSize++;}else {outSize++;}
        }
        // sizeLevel is the inside-to-outside ratio demanded and grows with stroke length: up to 50
        // points any mix passes, 110 points needs inSize at least 0.6 times outSize, 170 or more
        // needs 1.2 times; malposeLen caps summed endpoint offsets at 60 or 80 times mFontScale.
        float sizeLevel ;
        int malposeLen  ;
        Point point0 = points.get(0);
        Point point1 = points.get(size -1);
        Point point2 = mArrayListPoints.get(0);
        Point point3 = mArrayListPoints.get(mArrayListPoints.size() -1);
        boolean xValid0 ,xValid1 ,xValid2 ,xValid3 ;
        // Each end of the trace must lie within maxnum pixels of the stroke's first or last point
        // on both axes; with mFontScale 1.255, maxnum is 37.
        int maxnum = (int) (30 * mFontScale);
        xValid0 = Math.abs(point0.x - point2.x) < maxnum;
        xValid1 = Math.abs(point0.y - point2.y) < maxnum;
        xValid2 = Math.abs(point1.x - point3.x) < maxnum;
        xValid3 = Math.abs(point1.y - point3.y) < maxnum;

        /* 根据笔画点数确定区域内点的比例要求和允许的首尾偏差*/
        if (size <= 50){sizeLevel = 0;malposeLen = (int) (60 * mFontScale);
        }else if (size >= 170){sizeLevel = 1.2f;malposeLen = (int) (80 * mFontScale);
        }else{sizeLevel = (size - 50)/100.0f;malposeLen = (int) (80 * mFontScale);}

        // With mFontScale 1.255, offsets 10, 20, 30 and 30 pass every axis check but sum to 90, so
        // a long stroke (limit 100) passes and a stroke of 50 points or fewer (limit 75) fails.
        if (inSize >= (sizeLevel * outSize) && xValid0 && xValid1 && xValid2 && xValid3  && Math.abs(point0.x - point2.x) + Math.abs(point0.y - point2.y) + Math.abs(point1.x - point3.x) + Math.abs(point1.y - point3.y) < malposeLen){
            // Called before the index advances so the listener can copy the still-visible ink of
            // this stroke.
            if (mOnPointViewListener != null) {mOnPointViewListener.onOneBiShunRight(mDynamicIndex);}
            mDynamicIndex ++ ;//笔画检测正确，顺序加1.
            if (mPointList.size() > mDynamicIndex){
                // The next stroke is marked and becomes the target; after the last stroke only
                // onBiShunOver is reported.
                drawBiShunFixed(mDynamicIndex,-1,true);
            }else{if(mOnPointViewListener !=null) {mOnPointViewListener.onBiShunOver();}}
        }
    }
    /**绘制过程，点线集合。此处在onTouch且大量多发，而且无多次绘制绘制图层，
     * 不满足onTouch中不作耗时操作，故不执行任何操作仅仅作数据记录 ,当手势绘制结束时再进行计算*/
    private ArrayList<Point> mArrayListPoints = new ArrayList<>();
    public void gesture(Point point) {  mArrayListPoints.add(point); }

    /**初始化数据，得到界面所有的笔顺笔画集合Path*/
    private void initData() {
        int width = getWidth();
        int height = getHeight();
        // Drawing uses the largest centred square; a 600×400 view gives size 400, mDispLeft 100
        // and mDispTop 0.
        int size = Math.min(width,height);
        mDispLeft = (width - size) / 2;
        mDispTop = (height - size) / 2;

        if (mBitmap == null){
            mBitmap = Bitmap.createBitmap(size,size, Bitmap.Config.ARGB_8888);
            mCanvas = new Canvas(mBitmap);
        }else {
            mBitmap.eraseColor(0);
        }

        // Coordinates are read on a 255-unit grid, shrunk by mViewScale and centred: with size 400
        // and mViewScale 0.8, scale is about 1.255 and padding 40, so 255 maps to 360.
        float scale = size/255.0f * mViewScale;
        int padLeft = (int) ((1.0f - mViewScale)/2.0f * size);
        int padTop = (int) ((1.0f - mViewScale)/2.0f * size);
        mPathList = new ArrayList<Path>();
        mFontScale = scale ;
        for (ArrayList<Point> points:mPointList){
            for (Point point:points){
                point.x = (int) (point.x * scale + padLeft);
                point.y = (int) (point.y * scale + padTop);
            }
            // An odd last point is dropped. The outline runs forward through even indexes and back
            // through odd ones: for 8 points it curves 0 to 2, 2 to 6 via 4, 6 to 5 via 7, 5 to 1
            // via 3, then closes.
            int evennum = points.size() - points.size()%2;
            Path path = new Path();
            Point point = points.get(0);
            path.moveTo(point.x, point.y);
            for (int i=2;i < evennum;i +=4){
                Point point0 = points.get(i-2);
                Point point1 = points.get(i);
                path.quadTo(point0.x, point0.y, point1.x,point1.y);
            }
            evennum --;
            for (int i = evennum;i>=2;i -=4){
                Point point0 = points.get(i);
                Point point1 = points.get(i-2);
                path.quadTo(point0.x, point0.y, point1.x,point1.y);
            }
            path.close();
            mPathList.add(path);
        }
        // Set before onDataReady so drawing done by the listener does not repeat initialisation on
        // the next draw.
        mIsInit = true;

        if (mOnPointViewListener != null) {mOnPointViewListener.onDataReady();}
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (!mIsInit && mPointList != null && mPointList.size() > 0) {initData();}//尝试初始化，兼之前控件有多次初始化点阵数据
        if (mBitmap != null){canvas.drawBitmap(mBitmap,mDispLeft,mDispTop,null);}
    }


   /**重置笔顺*/
    public void resetBiShun(){
        // Clears the bitmap without invalidating, so callers redraw or invalidate afterwards.
        mIsDynamic = false;
        mDynamicIndex = 0;
        mDynamicItem = 0;
        mLastPoint1 = null;mLastPoint2 = null;
        if (mBitmap != null){mBitmap.eraseColor(0);}
        mHandler.removeMessages(MSG_DRAW);
        mHandler.removeMessages(MSG_UPDATE);
    }

   /**静态绘制笔顺,end=1表示单个笔顺*/
    public void drawBiShunFixed(int start,int end ,boolean flag) {
        Paint paint = flag ? mMarkPaint : mBasePaint ;
        // start -1 covers every path; otherwise an end of 0 or less means the single stroke start,
        // so (2,-1) draws stroke 2 and makes it the stroke to trace.
        if (-1 == start){end = mPathList.size();}else{end = end <=0 ? start+1:end;}//-1 表示绘制全部笔画
        start = -1 == start ? 0: start;
        Region region = new Region();
        mIsDynamic = false ;
        mDynamicStart = mDynamicIndex = start ;
        mDynamicEnd = end ;
        mDynamicItem = 0 ;
        mHandler.removeMessages(MSG_DRAW);
        mHandler.removeMessages(MSG_UPDATE);
        for (;start<end ;start++){
            RectF rectF = new RectF();
            Path path = mPathList.get(start);
            path.computeBounds(rectF,true);
            Rect rect = new Rect((int) rectF.left, (int) rectF.top, (int) rectF.right, (int) rectF.bottom);
            mCanvas.drawPath(path,paint);
            region.op(rect, Region.Op.UNION);
        }
        Message message = new Message();
        message.what = MSG_UPDATE;
        // One invalidation covers the union of all drawn stroke bounds; with mIsDynamic false it
        // schedules nothing more.
        message.obj = new Rect(region.getBounds());
        mHandler.sendMessage(message);
    }
   /**动态绘制笔顺,end=1表示单个笔顺*/
    public void drawBiShunDynamic(int start,int end) {
        mHandler.removeMessages(MSG_UPDATE);
        mHandler.removeMessages(MSG_DRAW);
        mDynamicStart = -1 == start ? 0: start;
        if (-1 == start){end = mPointList.size();}else{end = end <=0 ? mDynamicStart+1:end;}//-1 表示绘制全部笔画
        mDynamicEnd = end ;
        mDynamicIndex = mDynamicStart;
        mDynamicItem = 0 ;
        mIsDynamic = true;
        mHandler.sendEmptyMessage(MSG_DRAW);

        if (mOnPointViewListener != null) {mOnPointViewListener.onOneBiShunStart(mDynamicIndex,mBiShunName[mDynamicIndex]);}
    }
    /**动态绘制笔顺，两个点绘制一条线*/
    private void drawBiShunPer() {
        if (mDynamicEnd > mDynamicIndex){//当前下标内容
            ArrayList<Point> points = mPointList.get(mDynamicIndex);
            int evennum = points.size() - points.size()%2;
            // Each tick draws the rung between the next two points, one from each edge; a stroke
            // with an odd point count skips its last point.
            if (evennum >= mDynamicItem + 2){
                Point point0 = points.get(mDynamicItem++);
                Point point1 = points.get(mDynamicItem++);
                Rect rect = new Rect();
                rect.left = (int) Math.min(point0.x, point1.x);
                rect.top = (int) Math.min(point0.y, point1.y);
                rect.right = (int) Math.max(point0.x, point1.x);
                rect.bottom =(int)  Math.max(point0.y, point1.y);
                mCanvas.drawLine(point0.x,point0.y,point1.x,point1.y,mMarkPaint);

                if (mLastPoint1 != null && mLastPoint2 != null) {
                    float beginX0 = mLastPoint1.x;
                    // The gap to the previous rung is filled with (int) mFillSize evenly spaced
                    // lines; with mFillSize 4 they sit at 0, 1/4, 2/4 and 3/4 of the way, and the
                    // new rung covers the rest. Below 1 no fill is drawn.
                    float newSpaceX0 = (point0.x - beginX0) / mFillSize;
                    float beginY0 = mLastPoint1.y;
                    float newSpaceY0 = (point0.y - beginY0) / mFillSize;
                    float beginX1 = mLastPoint2.x;
                    float newSpaceX1 = (point1.x - beginX1) / mFillSize;
                    float beginY1 = mLastPoint2.y;
                    float newSpaceY1 = (point1.y - beginY1) / mFillSize;
                    int newSize = (int) mFillSize;

                    for (int i = 0; i < newSize; i++) {
                        mCanvas.drawLine(beginX0,beginY0,beginX1,beginY1,mMarkPaint);
                        beginX0 += newSpaceX0;
                        beginY0 += newSpaceY0;
                        beginX1 += newSpaceX1;
                        beginY1 += newSpaceY1;
                    }

                    rect.left = Math.min(rect.left,Math.min(mLastPoint1.x,mLastPoint2.x));
                    rect.top = Math.min(rect.top,Math.min(mLastPoint1.y,mLastPoint2.y));
                    rect.right = Math.max(rect.right,Math.max(mLastPoint1.x,mLastPoint2.x));
                    rect.bottom = Math.max(rect.bottom,Math.max(mLastPoint1.y,mLastPoint2.y));
                }
                mLastPoint1 = point0 ;
                mLastPoint2 = point1 ;

                Message message = new Message();
                message.what = MSG_UPDATE;
                message.obj = rect;
                mHandler.sendMessage(message);

            }else {
                // A finished stroke clears the pair history so the next stroke does not fill from
                // the old one; the plain MSG_UPDATE only keeps the loop going.
                if(mOnPointViewListener !=null){mOnPointViewListener.onOneBiShunEnd(mDynamicIndex);}
                mDynamicIndex ++ ;mDynamicItem = 0 ;
                mLastPoint1 = null;mLastPoint2 = null;
                mHandler.sendEmptyMessage(MSG_UPDATE);
                if(mOnPointViewListener!=null && mDynamicIndex < mDynamicEnd){mOnPointViewListener.onOneBiShunStart(mDynamicIndex,mBiShunName[mDynamicIndex]);}
            }
        }else{
            // Removing pending updates means no further MSG_DRAW is scheduled, which ends the
            // loop.
            mHandler.removeMessages(MSG_UPDATE);
            if (mOnPointViewListener != null) {mOnPointViewListener.onBiShunOver();}
        }
    }

    /**界面释放*/
    public void onDestroy() {
        mHandler.removeMessages(MSG_DRAW);
        mHandler.removeMessages(MSG_UPDATE);
        if (mBitmap != null && !mBitmap.isRecycled()){mBitmap.recycle();}
        mBitmap = null;
        mCanvas = null;
    }


    public interface OnPointViewListener {
        void onDataReady();
        void onBiShunStart();
        void onOneBiShunStart(int d_index ,byte biHua);
        void onOneBiShunEnd(int d_index);
        void onOneBiShunRight(int d_index);
        void onBiShunOver();
    }
}
