package xyh.lordetra.extprovisionmultisynchro.view;

import android.annotation.SuppressLint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.media.MediaPlayer;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import xyh.lordetra.extprovisionmultisynchro.R;
import xyh.lordetra.extprovisionmultisynchro.common.ContentRect;
import xyh.lordetra.extprovisionmultisynchro.common.ImageRect;
import xyh.lordetra.extprovisionmultisynchro.common.Lines;
import xyh.lordetra.extprovisionmultisynchro.common.Logger;
import xyh.lordetra.extprovisionmultisynchro.content.ContentUtil;
import xyh.lordetra.extprovisionmultisynchro.interfaceapi.ContentReadCallback;
import xyh.lordetra.extprovisionmultisynchro.interfaceapi.ICoursesViewCallback;
import xyh.lordetra.extprovisionmultisynchro.interfaceapi.ITouchStringListener;
import xyh.lordetra.extprovisionmultisynchro.paint.PaintBean;
import xyh.lordetra.extprovisionmultisynchro.paint.PaintUtil;
import xyh.lordetra.extprovisionmultisynchro.paint.TouchReadPaintUtil;

/**
 * Layout holding the left and right scroll views, with touch-to-read, whole-text audio reading and
 * a drawing layer over the right content.
 */
@SuppressLint({ "NewApi", "HandlerLeak", "WrongCall" })
public class ContentView extends LinearLayout {

    private float startX;
    private float startY;
    private float stopX;
    private float stopY;
    public int mTouchAction;
    public boolean mIsErase = false;
    public boolean mComplex = false;      
    private PrimarySchoolCoursesView mpView;
    public PaintBean mPaintBean;
    private ITouchStringListener mTouchStringListener;
    
    // Subtracted from the raw event x before straight-line and erase coordinates are stored.
    private static int XMARGINLEFT = 248;
    public ICoursesViewCallback mCallback;
    private boolean mHasTouch;
    public boolean mIsKeepPaint;
    public LeftScrollView MARGINLEFTView;
    public RightScrollView mRightView;
    private TextContentView mContent;

    private MediaPlayer mMediaPlayer;// 通过MediaPlayer类播放音频

    private ContentReadCallback mContentReadCallback;

    /**
     * 缩放比 mScaleFactor
     */
    private float mScaleFactor = 1.0f;

    public boolean mIsDrawPaint = false;

    public boolean mIsWord = false;
    /**
     * 音频播放进度
     */
    private long mCurrentTime = -1;
    /**
     * 音频正在播放
     */
    private boolean mSoundIsPlaying = false;
    private Timer timer;

    private boolean mChangeLeftViewSelcect = false;
    private boolean mChangeRightViewSelect = true;
    private boolean mSignOrContentSelect = false;
    
    private int mOffsetX = 0;
    private int mOffsetY = 0;

    private List<ImageRect> mWordList = new ArrayList<ImageRect>();
    private List<ImageRect> mSentenceList = new ArrayList<ImageRect>();
    // 当前点击字符的区域
    private RectF mTouchRectF = null;
    // 全文朗读中
    public boolean mContentIsRead = false;
    private String mTouchString = null;
    /**
     * 当前点击事件类型
     */
    private int mTouchType = 0;
    
    public boolean needDrawPaint = false;

    // Right-hand scroll view whose inner view hit-tests characters, words, sentences and read
    // items against rectangle lists.
    public class RightScrollView extends ScrollView {

        private List<ImageRect> mWordRectList;
        private int yScrollTo = 0;
        private View mView;
        private List<ImageRect> mSentencemRectList;
        public RightView mContent;
        private ArrayList<ArrayList<ContentRect>> mAllContentRectList;
        private List<ImageRect> mReadRectList;
        
        /**
         * Draws the right content and routes touches to word reading, drawing or touch-to-read.
         */
        public class RightView extends View {

            private Rect bounds;

            public int mContentReadIndex = 0;
            // 线条数据
            private ArrayList<Lines> bList = new ArrayList<Lines>();
            private boolean mDescriptionContentRead = false;
            private String mQname = null;


            public void DrawingBoard(MotionEvent event) {
                // Converts the raw event into content coordinates: x loses the fixed left margin,
                // and y loses the scroll view's top and gains its scroll offset, so y=300 with top
                // 100 and scrollY 50 becomes 250.
                float x = event.getX() - XMARGINLEFT;
                float y = event.getY() - ContentView.this.mRightView.getTop()
                    + ContentView.this.mRightView.getScrollY();
                mTouchAction = event.getAction();
                
                // Free drawing runs only when no straight-line or erase flag is set; strokes go
                // through PaintUtil and are saved per book and page on ACTION_UP.
                if (IslPaint() == false && IslErase() == false && IsErase() == false) {
                    mTouchAction = event.getAction();
                    Logger.d("ContentView", "event.getAction():" + event.getAction());
                    // Set on the first free-drawing event and never cleared in this class.
                    if(!mHasTouch) {
                        mHasTouch = true;
                    }
                    if (event.getAction() == MotionEvent.ACTION_DOWN) {
                        Logger.d("test", "MotionEvent.ACTION_DOWN");
                        // A new stroke clears mIsKeepPaint and requests drawing of the paint
                        // layer.
                        mIsKeepPaint = false;
                        needDrawPaint = true;
                    } else if (event.getAction() == MotionEvent.ACTION_UP) {
                        // 保存笔迹
                        TouchReadPaintUtil.getInstance().saveCurrentPagePaint(getContext(),
                            mCallback.getBookName(), getPage());
                    }
                    // The last argument is the same vertical shift used for y above, without the
                    // left margin, so free strokes and straight lines share one frame.
                    PaintUtil.getInstance().dispatchTouchEvent(this, event, 0, mOffsetX, mOffsetY, mScaleFactor, mIsErase,
                        mPaintBean, 0 - ContentView.this.mRightView.getTop()
                            + ContentView.this.mRightView.getScrollY());
                }

                // Straight-line mode records only the DOWN and UP points; MOVE just updates the
                // end point and asks for a redraw.
                if (IslPaint() == true && IslErase() == false && IsErase()==false) {
                    switch (event.getAction()) {
                        case MotionEvent.ACTION_DOWN: {
                            startX = x;
                            startY = y;

                            break;
                        }
                        case MotionEvent.ACTION_UP: {
                            stopX = x;
                            stopY = y;

                            Rect rect = new Rect(0, 0, 15, 15);
                            Rect rect1 = new Rect(0, 0, 15, 15);
                            Lines lines = new Lines();

                            // Each endpoint gets a 15x15 box whose corner is 5 pixels up and left
                            // of the point, so the point sits at (5,5) inside it, not at the
                            // centre; a start of (100,200) gives the box (95,195)-(110,210).
                            rect.offsetTo((int) startX - 5, (int) startY - 5);
                            rect1.offsetTo((int) stopX - 5, (int) stopY - 5);
                            lines.startbound = rect;
                            lines.stopbound = rect1;
                            lines.starX = (int) startX;
                            lines.starY = (int) startY;
                            lines.stopX = (int) stopX;
                            lines.stopY = (int) stopY;
                            // Slope and intercept of the line y = a*x + b through the start and
                            // end points; for (0,0) to (10,20) this gives a = 2 and b = 0.
                            lines.a = ((double) startY - stopY) / ((double) startX - stopX);
                            // b equals startY - a*startX with both terms put over the common
                            // denominator startX - stopX.
                            lines.b = ((double) startX * stopY - (double) stopX * startY)
                                / ((double) startX - stopX);
                            PaintUtil.getInstance().bList.add(lines);
                            TouchUp();
                            handler.sendEmptyMessage(0);
                            break;
                        }
                        case MotionEvent.ACTION_MOVE: {
                            stopX = x;
                            stopY = y;
                            handler.sendEmptyMessage(0);
                            break;
                        }

                    }
                }

                // Erase mode forwards the event to PaintUtil first, then tracks the eraser path
                // through TouchStart, TouchMove and TouchUp.
                if (IslErase() == true) {
                    PaintUtil.getInstance().dispatchTouchEvent(this, event, 0, mOffsetX, mOffsetY, mScaleFactor,
                        mIsErase, mPaintBean, 0 - ContentView.this.mRightView.getTop()
                            + ContentView.this.mRightView.getScrollY());
                    switch (event.getAction()) {
                        case MotionEvent.ACTION_DOWN: {
                            TouchStart(x, y);
                            break;
                        }
                        case MotionEvent.ACTION_UP: {

                            // The erase pass replaces the shared line list in PaintUtil with this
                            // view's list before the stored lines are deleted and the page is
                            // saved again.
                            PaintUtil.getInstance().bList = bList;
                            if (mCallback != null) {
                                TouchReadPaintUtil.getInstance().deleteCurrentLineLPaint(getContext(),
                                    mCallback.getBookName(), getPage(), 2);
                            }
                            TouchUp();
                            TouchReadPaintUtil.getInstance().saveCurrentPagePaint(getContext(),
                                mCallback.getBookName(), getPage());
                            handler.sendEmptyMessage(0);
                            break;
                        }
                        case MotionEvent.ACTION_MOVE: {
                            TouchMove(x, y);
                            handler.sendEmptyMessage(0);
                            break;
                        }

                    }
                }

            }

            @Override
            public boolean onTouchEvent(MotionEvent event) {
                // While the catalog list is showing, a touch only closes it and is consumed, so it
                // never reaches reading or drawing.
                if (mpView != null && mpView instanceof PrimarySchoolContentView) {
                    if (((PrimarySchoolContentView) mpView).mCatalog.getVisibility() == View.VISIBLE) {
                        ((PrimarySchoolContentView) mpView).initCatalogButton();
                        ((PrimarySchoolContentView) mpView).hideCatalogList();
                        mTouchString = null;
                        return true;
                    }
                }

                // During whole-text reading all touches are swallowed so the sequence cannot be
                // disturbed.
                if (mContentIsRead) {
                    return true;
                }
                // Word mode takes priority over drawing, and drawing over touch-to-read.
                if (mIsWord) {
                    WordRead(event, mRightView);
                } else if (mIsDrawPaint) {
                    DrawingBoard(event);
                } else {
                    touchRead(event);
                }
                return true;
            }
            

            /**
             * Plays the item at mContentReadIndex, marks it selected and moves the index on for
             * the next call.
             */
            public void contentReadPlay() {
                // Reading ends when the list is empty or the index has passed the last item.
                if (mReadRectList.size() == 0 || !(mContentReadIndex < mReadRectList.size())) {
                    contentReadDestroy();
                } else {

                    // Stops audio on both sides before the next clip is loaded, so only one player
                    // is active.
                    initData();

                    mCurrentTime = -1;

                    handler.sendEmptyMessage(0);

                    loadSound(mReadRectList.get(mContentReadIndex).mSource);
                    mReadRectList.get(mContentReadIndex).mIsSelect = true;

                    mContentIsRead = true;
                    
                    if ("description".equals(mReadRectList.get(mContentReadIndex).mQname)) {
                        mDescriptionContentRead = true;
                    } else {
                        mDescriptionContentRead = false;
                    }
                    contentReadPlaying();
                    mContentReadIndex ++;
                }
            }

            /**
             * Ends whole-text reading; the button icon and the outer flag are reset only when
             * mpView and its read button exist, but the player is always released.
             */
            public void contentReadDestroy() {
                if (mpView != null) {
                    mpView.enableButton();
                }
                if (mReadRectList.size() != 0) {
                    for (int i = 0; i < mReadRectList.size(); i++) {
                        mReadRectList.get(i).mIsSelect = false;
                    }
                }

                if(mpView != null && mpView.mContentReadButton != null) {
                    mpView.mContentIsRead  = false;
                    mpView.mContentReadButton.setBackgroundResource(R.drawable.content_read_play_btn);
                    mContentIsRead = false;
                    if (mContentReadCallback != null) {
                        mContentReadCallback.mContentIsReading(false);
                    }
                }
                mCurrentTime = -1;
                mContentIsRead = false;
                musicDestroy();
                handler.sendEmptyMessage(0);
            }
            
            /**
             * 播放
             * 
             */
            private void contentReadPlaying() {
                // If the player is already running, this returns without registering a second
                // completion listener or a second timer.
                if (mMediaPlayer != null) {
                    if (mMediaPlayer.isPlaying()) {
                        return;
                    }
                }
                try {
                    mMediaPlayer.start();
                    if (mContentReadCallback != null) {
                        mContentReadCallback.mContentIsReading(true);
                    }
                    if (mpView != null) {
                        mpView.disableButton();
                    }
                    mMediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {

                        @Override
                        public void onCompletion(MediaPlayer mp) {
                            // Message 2 is sent for every finished clip in whole-text reading; the
                            // reset below runs only after the final clip.
                            handler.sendEmptyMessage(2);
                            // mContentReadIndex is advanced right after playback starts, so it
                            // equals the list size only when the clip that just finished was the
                            // last one.
                            if( mContentReadIndex == mReadRectList.size() ) {
                                if(mpView != null && mpView.mContentReadButton != null) {
                                    mpView.mContentIsRead  = false;
                                    mpView.mContentReadButton.setBackgroundResource(R.drawable.content_read_play_btn);
                                    mContentIsRead = false;
                                    if (mContentReadCallback != null) {
                                        mContentReadCallback.mContentIsReading(false);
                                    }
                                }
                                if(mpView != null && !mComplex) {
                                    mpView.enableButton();
                                }
                            }
                            // Set on every completion, whichever item was playing.
                            mDescriptionContentRead = true;
                        }
                    });

                    mTimerControl();

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            
            /**
             * 控制音频播放
             *
             */
            private void playing() {
                if (mMediaPlayer == null) {
                    return;
                }
                if (mMediaPlayer != null && mMediaPlayer.isPlaying()) {
                } else {
                    try {
                        mMediaPlayer.start();
                        mSoundIsPlaying = true;
                        if (mpView != null) {
                            mpView.disableButton();
                        }

                        if (mContentReadCallback != null) {
                            mContentReadCallback.mContentIsReading(true);
                        }

                        mMediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {

                            @Override
                            public void onCompletion(MediaPlayer mp) {
                                // Message 1 marks the end of a single tapped clip; buttons are
                                // re-enabled only when a read callback is set and mComplex is
                                // false.
                                handler.sendEmptyMessage(1);
                                if (mContentReadCallback != null) {
                                    mContentReadCallback.mContentIsReading(false);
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

            public void contentInvalidate() {
                handler.sendEmptyMessage(0);

            }

            /**
             * Polls the playback position every 500 ms on the timer thread and asks for a redraw
             * through handler message 0.
             */
            public void mTimerControl() {

                if (mMediaPlayer == null) {
                    musicDestroy();
                    return;
                }

                // A new Timer is created on every call; callers stop the previous one through
                // musicDestroy before loading a new clip.
                timer = new Timer();
                TimerTask task = new TimerTask() {
                    @Override
                    public void run() {
                        if (mMediaPlayer != null) {
                            try {
                                if (mMediaPlayer.isPlaying()) {
                                    mCurrentTime = mMediaPlayer.getCurrentPosition();// 获取播放进度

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
                    }
                };
                // mCurrentTime is set to -1 before each new clip, so a fresh clip always passes
                // this check (for example -1 < 3000) and gets the 500 ms polling task.
                if (mCurrentTime < mMediaPlayer.getDuration()) {
                    timer.schedule(task, 0, 500);// 定时器每500毫秒刷新进度

                } else {
                    timer.cancel();
                }
            }


            /**
             * 停止播放，音频释放
             * 
             */
            public void musicDestroy() {
                mSoundIsPlaying = false;
                if (timer != null) {
                    timer.cancel();
                    timer = null;
                }
                if (mMediaPlayer != null) {
                    mMediaPlayer.release();
                    mMediaPlayer = null;
                }
                if (mpView != null && !mComplex) {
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
            
            public boolean touchRead(MotionEvent event) {
                int action = event.getAction();
                float x = event.getX();
                float y = event.getY();
                switch (action) {
                    case MotionEvent.ACTION_DOWN:
                        mTouchString = null;
                        // Character hit-testing is skipped while a clip is playing or when no
                        // listener is set; the word, sentence and read lists below are still
                        // tested.
                        if (mSoundIsPlaying == false && mTouchStringListener != null) {
                            for (int j = 0; j < mAllContentRectList.size(); j++) {
                                for (int i = 0; i < mAllContentRectList.get(j).size(); i++) {
                                    if (mAllContentRectList.get(j).get(i).bounds.contains((int) x, (int) y)) {
                                        initData();
                                        mTouchType = 0;
                                        mTouchString = mAllContentRectList.get(j).get(i).mTemp;
                                        mTouchRectF = mAllContentRectList.get(j).get(i).bounds;
                                        // A digit string gives touch type 4 and an English string
                                        // type 2; any other string keeps type 0 and the single
                                        // character's bounds.
                                        if(mTouchString != null) {
                                            if(ContentUtil.getInstance().shuziEqual(mTouchString)) {
                                                mTouchType = 4;
                                                // The rectangle is replaced by what checkTouchString
                                                // returns for this line and index, given the same
                                                // check that chose the touch type.
                                                mTouchRectF = checkTouchString(j, i, mAllContentRectList, new ContentUtil.IContentXXXXCheckListener() {
                                                    @Override
                                                    public boolean xxxxCheck(String checkString) {
                                                        return ContentUtil.getInstance().shuziEqual(checkString);
                                                    }
                                                });
                                            } else if(ContentUtil.getInstance().englishCheck(mTouchString)) {
                                                mTouchType = 2;
                                                mTouchRectF = checkTouchString(j, i, mAllContentRectList, new ContentUtil.IContentXXXXCheckListener() {
                                                    @Override
                                                    public boolean xxxxCheck(String checkString) {
                                                        return ContentUtil.getInstance().englishCheck(checkString);
                                                    }
                                                });
                                            } 
                                            
                                        } 
                                        handler.sendEmptyMessage(0);
                                        // This break leaves only the inner loop; later lines are
                                        // still scanned, and a further hit would run initData
                                        // again and overwrite the touch string and rectangle.
                                        break;
                                    }
                                }
                            }
                        }
                        
                        
                        for (int i = 0; i < mWordRectList.size(); i++) {
                            if (mWordRectList.get(i).bounds.contains((int) x, (int) y)) {
                                initData();
                                // Word rectangle i is paired with mWordList entry i; when that
                                // list is shorter, yScrollTo keeps its previous value and no sound
                                // is played.
                                if (mWordList.size() > i) {
                                    yScrollTo = (int) mWordList.get(i).mMaginTop;
                                }
                                if (mView != null) {
                                    RightScrollView.this.mView.scrollTo(0, yScrollTo);
                                    if (mWordList.size() > i) {
                                        MARGINLEFTView.mContent.touchPlaySound(mWordList.get(i).mSource);
                                        break;
                                    }
                                }
                            }
                        }
                        for (int i = 0; i < mSentencemRectList.size(); i++) {
                            if (mSentencemRectList.get(i).bounds.contains((int) x, (int) y)) {
                                initData();
                                if (mSentenceList.size() > i) {
                                    yScrollTo = (int) mSentenceList.get(i).mMaginTop;
                                }
                                if (mView != null) {
                                    RightScrollView.this.mView.scrollTo(0, yScrollTo);
                                    if (mSentenceList.size() > i) {
                                        MARGINLEFTView.mContent.touchPlaySound(mSentenceList.get(i).mSource);
                                        break;
                                    }
                                }
                            }
                        }
                        // Tapping an unselected read item stops audio on both sides, selects only
                        // that item and plays its clip; tapping the selected item deselects it and
                        // stops playback.
                        for (int i = 0; i < mReadRectList.size(); i++) {
                            if (mReadRectList.get(i).bounds.contains((int) x, (int) y)) {
                                
                                if (mReadRectList.get(i).mIsSelect == false) {
                                    // The timer is cancelled here before musicDestroy also cancels
                                    // it and clears the field.
                                    if (timer != null) {
                                        timer.cancel();
                                    }
                                    mChangeLeftViewSelcect = true;
                                    mChangeRightViewSelect = false;

                                    MARGINLEFTView.mContent.musicDestroy();
                                    musicDestroy();                        
                                    
                                    mReadRectList.get(i).mIsSelect = true;
                                    
                                    String mSource = mReadRectList.get(i)
                                            .mSource;
                                    
                                    if ("description".equals(mReadRectList.get(i).mQname)) {
                                        mDescriptionContentRead = true;
                                    } else {
                                        mDescriptionContentRead = false;
                                    }

                                    // Reset so mTimerControl schedules progress polling for the
                                    // new clip.
                                    mCurrentTime = -1;
                                    loadSound(mSource);
                                    playing();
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
                        break;
                    case MotionEvent.ACTION_MOVE:
                        break;
                    case MotionEvent.ACTION_UP:
                        // The touch type and rectangle collected on ACTION_DOWN are handed over on
                        // release, then the rectangle is cleared before the redraw message.
                        checkTouchType(mTouchRectF);
                        mTouchRectF = null;                        
                        handler.sendEmptyMessage(0);
                        break;
                }
              return true;
            }
            
            
            /**
             * Marks the left side as changing selection and stops audio on both sides before any
             * new clip starts.
             */
            private void initData() {
                mChangeLeftViewSelcect = true;
                mChangeRightViewSelect = false;
                mSignOrContentSelect = true;
                MARGINLEFTView.mContent.musicDestroy();
                musicDestroy();
            }
        }
    }

    // Left-hand scroll view; its inner view plays the sounds for words and sentences tapped on the
    // right.
    public class LeftScrollView extends ScrollView {

        private ArrayList<ArrayList<ContentRect>> mAllContentRectList;
        public LeftView mContent;
        private ArrayList<ContentRect> mContentRectList;
    }
}
