package xyh.lordetra.extprovisionmultisynchro.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.RectF;
import android.media.MediaPlayer;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import xyh.lordetra.extprovisionmultisynchro.common.ImageRect;
import xyh.lordetra.extprovisionmultisynchro.common.Lines;
import xyh.lordetra.extprovisionmultisynchro.interfaceapi.ContentReadCallback;
import xyh.lordetra.extprovisionmultisynchro.interfaceapi.ICoursesViewCallback;
import xyh.lordetra.extprovisionmultisynchro.paint.PaintBean;
import xyh.lordetra.extprovisionmultisynchro.paint.PaintUtil;
import xyh.lordetra.extprovisionmultisynchro.paint.TouchReadPaintUtil;

@SuppressLint({"NewApi", "HandlerLeak","WrongCall"}) public class ContentView extends LinearLayout {
	private PrimarySchoolCoursesView mpView;
	private MediaPlayer mMediaPlayer;
	private Timer timer;
	private float stopY;
	private float stopX;
	private float startY;
	private float startX;
    public boolean mIsErase = false;
    public Bitmap mBitmap;
    public Canvas mCanvas;
    public PaintBean mPaintBean;
    public int mTouchAction;
    public boolean mIsKeepPaint;
    private float mScaleFactor = 1.0f;
    private TextContentView mContent;
    /**
     * 句子是否正在被朗读
     */
    private boolean mSoundIsPlaying = false;
    private int mOffsetX = 0;
    private int mOffsetY = 0;
    public ICoursesViewCallback mCallback;
    private boolean mHasTouch;
    private TextScrollView mContentView = null;
    public boolean mComplex = false;
    
    private ContentReadCallback mContentReadCallback;
    
	public class TextContentView extends View {
        private float x = MARGINLEFT;
        private List<ImageRect> mReadRectList;
        private boolean mIsDispatchDraw = true;
        private ArrayList<Lines> bList=new ArrayList<Lines>();

        public TextContentView(Context context) {
            super(context);
        }

        /**
         * Ends sentence playback: stops the timer, releases the player, re-enables buttons unless
         * mComplex is set, clears every read highlight, reports not-reading and requests a redraw.
         */
        private void musicDestroy() {
            mSoundIsPlaying = false;
            if (timer != null) {
                timer.cancel();
                timer = null;
            }
            if (mMediaPlayer != null) {
                mMediaPlayer.release();
                mMediaPlayer = null;
            }
            if(mpView!=null&&!mComplex){
            	mpView.enableButton();
            }
            if (mReadRectList != null) {
                for (int i = 0; i < mReadRectList.size(); i++) {
                    mReadRectList.get(i).mIsSelect = false;
                }
            }
            if (mContentReadCallback != null) {
                mContentReadCallback.mContentIsReading(false);
            }
            handler.sendEmptyMessage(0);
        }
        
        public void contentInvalidate() {
            handler.sendEmptyMessage(0);
        }

        public void DrawingBoard(MotionEvent event) {
            if (mCanvas == null || mBitmap == null) {
                return;
            }
            final float x = event.getX();
            // Vertical position translated into the scrolled content's coordinates
            final float y = event.getY()-mContentView.getTop()+mContentView.getScrollY();

            mTouchAction = event.getAction();

            // Free drawing runs only when IslPaint, IslErase and IsErase are all false. DOWN
            // re-arms drawing, and UP saves the page's strokes.
            if (!IslPaint() && !IslErase() && !IsErase()) {
            	mTouchAction = event.getAction();
                if (!mHasTouch) {
                    mHasTouch = true;
                }
                if(event.getAction() == MotionEvent.ACTION_DOWN){
                	 mIsKeepPaint=false;
                    needDrawPaint = true;
                    mIsDispatchDraw = true;
                }else if (event.getAction() == MotionEvent.ACTION_UP) {
                    mIsDispatchDraw = false;
                    TouchReadPaintUtil.getInstance().
                    saveCurrentPagePaint(getContext(),mCallback.getBookName(),getPage());
                }
        		PaintUtil.getInstance().
                dispatchTouchEvent(this,event, 0, mOffsetX, mOffsetY, mScaleFactor,mIsErase,mPaintBean,
                        0-mContentView.getTop()+mContentView.getScrollY());
            }
            // Line mode: DOWN fixes the start point, MOVE updates the end point and redraws, and
            // only UP stores a finished Lines entry.
            if (IslPaint() && !IslErase() && !IsErase()) {
                switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    startX = x;
                    startY = y;
                    break;
                case MotionEvent.ACTION_MOVE:
                    stopX = x;
                    stopY = y;
                    handler.sendEmptyMessage(0);
                    break;
                case MotionEvent.ACTION_UP:
                	 stopX = x;
                     stopY = y;
                     Rect startbound = new Rect(0, 0, 15, 15);
                     Rect stopbound=new Rect(0, 0, 15, 15);
                     
                     Lines lines=new Lines();
                     // The 15x15 box is shifted by 5, so the point sits 5 px in from its top-left
                     // corner rather than at its centre. Example: a start of (100,200) gives the
                     // box 95,195 to 110,210.
                     startbound.offsetTo((int) startX-5, (int) startY-5);
                     stopbound.offsetTo((int) stopX-5, (int) stopY-5);
                     lines.startbound=startbound;
                     lines.stopbound=stopbound;
                     lines.starX=(int)startX;
                     lines.starY=(int)startY;
                     lines.stopX=(int)stopX;
                     lines.stopY=(int)stopY;
                     // Slope and intercept of the line through the start and stop points
                     lines.a=((double) startY-stopY)/((double) startX-stopX);
                     lines.b=((double) startX*stopY-(double) stopX*startY)/((double) startX-stopX);
                     PaintUtil.getInstance().bList.add(lines);
                TouchUp();
               handler.sendEmptyMessage(0);
                    break;
                default:
                    break;
                }

            }
            if (IslErase()) {
            	// In erase mode PaintUtil sees the event before the local
            	// TouchStart/TouchMove/TouchUp handling.
            	PaintUtil.getInstance().
                dispatchTouchEvent(this,event, 0, mOffsetX, mOffsetY, mScaleFactor,mIsErase,mPaintBean,
                        0-mContentView.getTop()+mContentView.getScrollY());
                switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    TouchStart(x, y);
                    break;
                case MotionEvent.ACTION_MOVE:
                    TouchMove(x, y);
                    handler.sendEmptyMessage(0);
                    break;
                case MotionEvent.ACTION_UP:
                	// This shares one list object: after this line, changes to either bList are
                	// seen by both.
                	PaintUtil.getInstance().bList=bList;
                	if(mCallback!=null){
                		 TouchReadPaintUtil.getInstance().
                 		deleteCurrentLineLPaint(getContext(),mCallback.getBookName(),getPage(), 2);
                	}
                    TouchUp();
                    handler.sendEmptyMessage(0);
                    break;
                default:
                    break;
                }
            }
        }
    }
    private RectF mTouchRectF = null;
    public boolean needDrawPaint = false;
	/**
	 * 滚动条滚动时使用的对象，继承ScrollView，限制纵向的回弹距离。
	 */
	public class TextScrollView extends ScrollView {
		private int mMaxYOverscrollDistance;
		
		public TextScrollView(Context context, AttributeSet attrs, int defStyle) {
			super(context, attrs, defStyle);
			init();
		}

		public TextScrollView(Context context, AttributeSet attrs) {
			super(context, attrs);
			init();
		}

		public TextScrollView(Context context) {
			super(context);
			init();
		}

		private void init() {
			// Overscroll limit scales with screen density. Example: a density of 2.0 allows 400
			// px.
			mMaxYOverscrollDistance = (int) (getContext().getResources().
					getDisplayMetrics().density * 200.0F);
		}
		
		
		@Override
		protected void onScrollChanged(int l, int t, int oldl, int oldt) {
			super.onScrollChanged(l, t, oldl, oldt);
			yTextScroll= mContentView.getScrollY();
			
			mContent.contentInvalidate();
			mTouchRectF = null;
		}
		
		@Override
		protected boolean overScrollBy(int deltaX, int deltaY, int scrollX, int scrollY, int scrollRangeX,
				int scrollRangeY, int maxOverScrollX, int maxOverScrollY, boolean isTouchEvent) {

			// Only the vertical overscroll limit is replaced; the horizontal one passes through
			// unchanged.
			return super.overScrollBy(deltaX, deltaY, scrollX, scrollY, scrollRangeX, scrollRangeY, maxOverScrollX,
					mMaxYOverscrollDistance, isTouchEvent);
		}

	}
	private int yTextScroll = 0;
}
