/*
 * Renders an exam paper into a scrolling column one question item at a time, and handles item
 * selection, keyboard answer entry, answer reveal, audio playback and right/wrong feedback.
 * setExaminationData flattens the paper's items and records how many items each question has, then
 * setExamination starts a Handler chain in which each message renders one item and schedules the
 * next until all are shown. Three lists (question layouts, answer panels and DisplayQuestion
 * objects) grow together and are indexed by flat item position, which getQuestionPosition converts
 * to and from question/item pairs. Touches go through onInterceptTouchEvent to a GestureDetector
 * whose onDown selects the tapped item, while each DisplayQuestion's callbacks drive scrolling,
 * progress counts, scores and host button events. An OnDisplayQuestionListener must be set before
 * loading data, because rendering and keyboard handling call it without a null check.
 */
package xyh.creativityidea.extprovisionexamination.view;

import android.app.Dialog;
import android.content.Context;
import android.content.res.AssetFileDescriptor;
import android.content.res.Configuration;
import android.graphics.Color;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.util.SparseArray;
import android.util.TypedValue;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import java.io.File;
import java.util.ArrayList;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import xyh.lordetra.extprovisionexaminationhdres.R;
import xyh.lordetra.extprovisionexamination.data.ContentItem;
import xyh.lordetra.extprovisionexamination.data.QuestionItem;
import xyh.lordetra.extprovisionexamination.interfaceapi.NormalQuestionItemListener;
import xyh.lordetra.extprovisionexamination.interfaceapi.OnDisplayQuestionListener;
import xyh.lordetra.extprovisionexamination.interfaceapi.OnUserViewClickListener;
import xyh.creativityidea.extprovisionexamination.util.DisplayQuestion;
import xyh.lordetra.extprovisionexamination.util.Examination;
import xyh.lordetra.extprovisionexamination.util.ExaminationViewState;
import xyh.lordetra.extprovisionexamination.util.JudgeCorrectWrong;

/**
 * 试题展示控件
 */
public class ExaminationView extends ViewGroup
{
    
    // QuestionScrollView位于本控件上
    public QuestionScrollView mQuestionView = null;
    
    /**
     * Holds mQuestionViewGroup; it is the first child of mQuestionAndImageViewLayout, so the
     * keyboard padding image added later sits below all questions.
     */
    public FrameLayout mFrameLayout = null;
    
    // 线性布局,位于mFrameLayout上
    private LinearLayout mQuestionViewGroup = null;
    
    /**
     * Vertical container placed directly inside the scroll view: the FrameLayout of questions
     * first, then the padding ImageView that setExamination appends.
     */
    private LinearLayout mQuestionAndImageViewLayout = null;
    
    // 每道题的答案布局
    private ArrayList<LinearLayout> mQuestionItemAnswerGroup = new ArrayList<LinearLayout>();
    
    // 每道题的题目布局
    private ArrayList<LinearLayout> mQuestionItemGroup = new ArrayList<LinearLayout>();
    
    // 渲染完成并且处于可显示状态
    private ArrayList<DisplayQuestion> mDisplayQuestionList = new ArrayList<DisplayQuestion>();
    
    private Examination mExaminationData; // 试卷数据
    
    /**
     * Doubles as the render cursor: it counts the items rendered so far and is the flat index of
     * the next item renderOneQuestion will build.
     */
    private int mQuestionCount = 0; // 总的试题个数
    
    private int mCompleteCount = 0; // 完成的试题个数
    
    /**
     * Mode 0 lets onDown select items; mode 1 is set while a translate menu is open, and setMode
     * copies it into the scroll view.
     */
    private int mMode = 0; // 当前状态
    
    /**
     * Only read here: while false, onDown clears the highlight of the previously selected item.
     */
    private boolean mIsFinishExamination = false;
    
    private ArrayList<TextView> mQuestionTitle = new ArrayList<TextView>(); // 试题的题头
    
    private onTouchEventListener mOnTouchEventListener;
    
    /**
     * Flat index of the selected item, or -1 when the last touch hit no question layout (for
     * example a gap or an open answer panel).
     */
    private int mCurrentQuestionItenIndex = 0; // 当前试题中的试题项索引
    
    /**
     * Updated only when the selection changes, so hideLine can clear both the new and the old
     * highlight.
     */
    private int mLastQuestionItemIndex = 0; // 上一次点击的试题项索引
    
    /**
     * Both indexes are filled from getQuestionPosition in onDown and used to look up
     * mCurrentQuestionItem.
     */
    private int mQuestionIdx = -1; // 当前试题题干索引
    
    private int mQuestionItemIdx = -1; // 当前试题项索引
    
    /**
     * Set by inputStart and cleared by hideLine; while true, long press, fling, scroll and new
     * touches all end answer entry.
     */
    private boolean mShowKeyboard = false; // 是否正在填充答案
    
    private QuestionItem mCurrentQuestionItem; // 当前试题
    
    /**
     * Raw screen Y of the latest touch, taken in onInterceptTouchEvent and compared in Handler
     * case 1 against the keyboard's top edge.
     */
    private float mEvent_Y = 0; // 点击y值
    
    /**
     * Flattened list of every item of every question, in paper order; position i here matches
     * position i in the display and layout lists.
     */
    private ArrayList<QuestionItem> mQuestionItem = new ArrayList<QuestionItem>();
    
    /**
     * Milliseconds between rendering two consecutive items; setRenderSpeed changes it.
     */
    private int mSpeed = 200; // 渲染速度
    
    /**
     * Delay before the first item is rendered; setChangeSpeed changes it and it defaults to no
     * delay.
     */
    private int mChangeSpeed = 0; // 渲染速度
    
    /**
     * Field initializers run after the super constructor, so getContext() already returns the
     * view's context here.
     */
    private GestureDetector mGestureDetector = new GestureDetector(getContext(), new GestureDetector.SimpleOnGestureListener() {
        
        @Override
        public void onLongPress(MotionEvent e)
        {
            // A long press while the keyboard is up ends answer entry and clears the highlights.
            if (mShowKeyboard)
            {
                hideLine();
            }
            super.onLongPress(e);
        }
        
        @Override
        public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY)
        {
            if (mShowKeyboard) hideLine();
            return super.onFling(e1, e2, velocityX, velocityY);
        }
        
        @Override
        public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY)
        {
            // Returning false keeps scrolling with the child scroll view; this only notifies the
            // host and closes the keyboard.
            if (mOnTouchEventListener != null)
            {
                mOnTouchEventListener.onTouchMove();
            }
            
            if (mShowKeyboard)
            {
                hideLine();
            }
            
            return false;
        }
        
        @Override
        public boolean onSingleTapUp(MotionEvent e)
        {
            if (mOnTouchEventListener != null)
            {
                mOnTouchEventListener.onTouchUp();
            }
            return super.onSingleTapUp(e);
        }
        
        @Override
        public boolean onDown(MotionEvent e)
        {
            
            if (mOnTouchEventListener != null)
            {
                mOnTouchEventListener.onTouchDown();
            }
            
            // 点击时进入
            if (mMode == 0)
            {
                // 点击时将上一个选中题目状态清除,置当前选中
                int index = -1;
                // Hit test in content coordinates: the touch Y plus the scroll offset is compared
                // with each question layout's top and bottom; only question layouts are tested, so
                // a tap on an answer panel leaves index at -1.
                for (int i = 0; i < mQuestionCount; i++)
                {
                    if ((e.getY() + mQuestionView.getScrollY()) >= mQuestionItemGroup.get(i).getTop()
                        && (e.getY() + mQuestionView.getScrollY()) <= mQuestionItemGroup.get(i).getBottom())
                    {
                        index = i;
                        break;
                    }
                }
                // The previous index is kept only when the selection actually moves, so tapping
                // the same item twice does not lose the older one.
                if (mCurrentQuestionItenIndex != index)
                {
                    mLastQuestionItemIndex = mCurrentQuestionItenIndex; // 记录上一个选中的索引
                }
                mCurrentQuestionItenIndex = index; // 当前选中的索引
                if (!mIsFinishExamination) // 如果没有完成
                {
                    
                    // Bounds check against the rendered count, since an index can point past the
                    // items rendered so far.
                    if (mLastQuestionItemIndex >= 0 && mQuestionCount > mLastQuestionItemIndex)
                    {
                        // 把上一个选中题目的选中状态去掉
                        mDisplayQuestionList.get(mLastQuestionItemIndex).hideLine();
                        
                    }
                }
                
                // Together with the loop below, this leaves at most the selected item touchable;
                // with index -1 the first loop does nothing and the second disables every item.
                for (int i = 0; i < mCurrentQuestionItenIndex; i++)
                {
                    mDisplayQuestionList.get(i).setIsCanTouch(false);
                }
                
                if (mCurrentQuestionItenIndex != -1)
                {
                    mDisplayQuestionList.get(mCurrentQuestionItenIndex).setIsCanTouch(true);// 当前题目可编辑状态
                }
                
                // 最后一个点击后可编辑,其他均不可编辑
                for (int i = mCurrentQuestionItenIndex + 1; i < mDisplayQuestionList.size(); i++)
                {
                    mDisplayQuestionList.get(i).setIsCanTouch(false);
                }
                
                // Example with items per question {3, 2, 4} and flat index 4: this yields question
                // 1, item 1; with index -1 it yields item -1, so the current item is left
                // unchanged.
                int[] position = getQuestionPosition(mCurrentQuestionItenIndex);
                mQuestionIdx = position[0];
                mQuestionItemIdx = position[1];
                if (mQuestionIdx >= 0 && mQuestionItemIdx >= 0)
                {
                    mCurrentQuestionItem =
                        mExaminationData.getQuestionList().get(mQuestionIdx).getQuestionList().get(mQuestionItemIdx);
                    
                }
            }
            
            return false;
        }
    });
    
    /**
     * Pixel height reserved for the input keyboard, read from a dimension resource in init.
     */
    private int mKeybroadHeight;
    
    /**
     * Full display height in pixels, used with the keyboard height to tell whether a touch will be
     * covered.
     */
    private int mScreenHeight;
    
    /**
     * A no-argument Handler binds to the Looper of the thread that builds the view. The task is
     * chosen by arg1; the render (2) and dialog-dismiss (4) messages also set what, because
     * removeMessages and hasMessages match on what, not arg1.
     */
    private Handler mHandler = new Handler()
    {
        
        @Override
        public void handleMessage(Message msg)
        {
            super.handleMessage(msg);
            
            // 任务
            switch (msg.arg1)
            {
                // Case 1 runs after inputStart; example: touch Y 1500, keyboard 700, screen 1920
                // gives 2200 ≥ 1920, so the view scrolls down by 280 before the keyboard opens.
                case 1:
                    // 键盘遮挡点击位置时向上滚动
                    if (mEvent_Y + mKeybroadHeight >= mScreenHeight)
                    {
                        mQuestionView.scrollTo(0,
                            (int)(mQuestionView.getScrollY() + mEvent_Y + mKeybroadHeight - mScreenHeight));
                    }
                    // Opens the host's input view after the scroll, whether or not a scroll was
                    // needed.
                    mOnDisplayQuestionListener.openMethodView();
                    
                    break;
            // 渲染一道题
                case 2:
                    // 渲染一道试题
                    renderOneQuestion();
                    
                    // Keeps the chain going one item per message until every flattened item is
                    // rendered, then reports the end to the listener.
                    if (mQuestionCount < mQuestionItem.size())
                    {
                        Message msg1 = new Message();
                        msg1.arg1 = 2;
                        msg1.what = 2;
                        // what is 2 as well as arg1, so clearData's removeMessages(2) can stop a
                        // render that is still running.
                        mHandler.sendMessageDelayed(msg1, mSpeed);
                    }
                    else
                    {
                        // 通知渲染完成
                        mOnDisplayQuestionListener.renderEnd();
                        Message msg1 = new Message();
                        msg1.arg1 = 3;
                        mHandler.sendMessageDelayed(msg1, 100);
                    }
                    
                    break;
                // Case 4 is the delayed auto-dismiss scheduled by judgeDialogShow.
                case 4:
                    // 隐藏弹出框
                    if (mDialog != null && mDialog.isShowing())
                    {
                        mDialog.dismiss();
                    }
                    
                    break;
                case 5:
                    // 答案超出可见区域时滚动到答案底部
                    int bottom = mQuestionItemAnswerGroup.get(msg.arg2).getBottom();
                    // Visible height comes from setTopAndBottom. Example: answer bottom 2400,
                    // scroll 1000, height 1200 gives 1400 > 1200, so the view scrolls to 1200 and
                    // the panel's bottom edge sits at the bottom of the view.
                    int height = mBottom - mTop;
                    
                    if ((bottom - mQuestionView.getScrollY()) > height)
                    {
                        mQuestionView.scrollTo(0, bottom - height);
                    }
                    
                    break;
                // 判题结果：arg2 为 0 是对，1 是错
                case 6:
                    // Case 6 is posted by the item-based judgeDialogShow after the entry
                    // animation's duration.
                    judgeDialogShow(msg.arg2 == 0);
                    break;
                case 7:
                    
                    // Case 7 nudges the scroll by one pixel.
                    mQuestionView.scrollTo(0, mQuestionView.getScrollY() + 1);
                    
                    break;
                
                default:
                    break;
            }
        };
        
    };
    
    /**
     * Top and bottom edges set by the host through setTopAndBottom; their difference is the
     * visible height used in case 5.
     */
    private int mTop;
    
    private int mBottom;
    
    /**
     * At most one judge dialog is kept; a new one dismisses the old, and case 4 or onPause closes
     * it.
     */
    private Dialog mDialog;
    
    /**
     * 试题序号对应的音频路径
     */
    private SparseArray<String> mSound;
    
    /**
     * Shared by item audio and judge sounds, so starting one releases the other.
     */
    private MediaPlayer mMediaPlayer;
    
    private OnDisplayQuestionListener mOnDisplayQuestionListener;
    
    /**
     * 逐步刷新布局的起止索引
     */
    private int mStart = 0;
    
    private int mEnd = 0;
    
    private int mWidth;
    
    private int mHeight;
    
    private OnUserViewClickListener mOnUserViewClickListener;
    
    private int mCollectBackground;
    
    private int mDeleteBackground;
    
    private int mAnswerBackground;
    
    private int mVideoBackground;
    
    private int mLocalVideoBackground;
    
    private int mPaperBackground;
    
    /**
     * Refreshes layouts outward from a starting point: each message moves mStart one step up and
     * mEnd one step down, requests layout on each that is still in range, and re-posts itself
     * until both ends are out of range.
     */
    private Handler mInvalidateHandler = new Handler() {
        
        public void handleMessage(android.os.Message msg)
        {
            super.handleMessage(msg);
            
            if (msg.what == 1)
            {
                
                boolean isNextCalc = false;
                // Example with mStart = mEnd = 5 and 8 items: the first pass lays out 4 and 6,
                // later passes 3 and 7, then 2 alone, and so on down to 0.
                if (--mStart >= 0)
                {
                    isNextCalc = true;
                    mDisplayQuestionList.get(mStart).requestLayout();
                }
                
                // The lower end is incremented before its bound check, so the item at the starting
                // index itself is never requested here.
                mEnd++;
                if (mEnd < mDisplayQuestionList.size())
                {
                    isNextCalc = true;
                    mDisplayQuestionList.get(mEnd).requestLayout();
                }
                
                // A zero delay still returns to the message loop between steps, so each layout
                // request is posted separately.
                if (isNextCalc)
                {
                    Message msg1 = new Message();
                    msg1.what = 1;
                    mInvalidateHandler.sendMessageDelayed(msg1, 0);
                }
            }
        }
        
    };
    
    /**
     * Both constructors share init so code-built and XML-built views get the same child hierarchy.
     */
    public ExaminationView(Context context)
    {
        super(context);
        init(context);
    }
    
    public ExaminationView(Context context, AttributeSet attrs)
    {
        super(context, attrs);
        init(context);
    }
    
    /**
     * 初始化view
     */
    private void init(Context context)
    {
    	// Screen height comes from the default display's metrics.
    	WindowManager wm = (WindowManager)this.getContext()
	        .getSystemService(Context.WINDOW_SERVICE);
		
		DisplayMetrics metrics = new DisplayMetrics();
		wm.getDefaultDisplay().getMetrics(metrics);
		mScreenHeight = metrics.heightPixels;
        
        mSound = new SparseArray<String>();
        // The keyboard height is a fixed dimension resource; it is not measured from the input
        // view.
        mKeybroadHeight = getResources().getDimensionPixelSize(R.dimen.ldy350);
        // Hierarchy built here: scroll view, then a vertical layout, then a FrameLayout, then the
        // vertical group that renderOneQuestion fills.
        mQuestionView = new QuestionScrollView(context); // 滚动view
        LayoutParams layoutParms = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        addView(mQuestionView, layoutParms);
        
        // The scroll view gets a single child, so everything else hangs under this layout.
        mQuestionAndImageViewLayout = new LinearLayout(context);
        mQuestionAndImageViewLayout.setOrientation(LinearLayout.VERTICAL);
        mQuestionView.addView(mQuestionAndImageViewLayout, new LayoutParams(LayoutParams.WRAP_CONTENT,
            LayoutParams.WRAP_CONTENT));
        
        mFrameLayout = new FrameLayout(context);
        mQuestionAndImageViewLayout.addView(mFrameLayout, new LayoutParams(LayoutParams.WRAP_CONTENT,
            LayoutParams.WRAP_CONTENT));
        
        // Per item, renderOneQuestion adds three children to this group in order: question layout,
        // answer panel, spacer line.
        mQuestionViewGroup = new LinearLayout(context);
        
        mQuestionViewGroup.setOrientation(LinearLayout.VERTICAL);
        mQuestionViewGroup.setVerticalScrollBarEnabled(true);
        mFrameLayout.addView(mQuestionViewGroup, new LayoutParams(LayoutParams.WRAP_CONTENT,
            LayoutParams.WRAP_CONTENT));
        // Resets a flag shared through ExaminationViewState each time a view is created.
        ExaminationViewState.mHaveDialogFlag = false;
        // 允许绘制
        setWillNotDraw(false);
    }
    
    /**
     * 清除数据
     */
    public void clearData()
    {
        // onPause first dismisses a showing dialog and releases every DisplayQuestion before the
        // counters are reset.
        onPause();
        mQuestionCount = 0; // 总的试题个数
        
        mCompleteCount = 0; // 完成的试题个数
        
        mCurrentQuestionItem = null;
        
        mCurrentQuestionItenIndex = 0; // 当前试题中的试题项索引
        
        mQuestionIdx = 0; // 当前试题索引
        
        mEvent_Y = 0; // 点击y值
        
        mTop = 0;
        
        mBottom = 0;
        
        mQuestionItemIdx = 0; // 当前试题项索引
        
        mMode = 0; // 当前状态
        
        // Clears the cache shared through ExaminationViewState, which affects every view using it.
        ExaminationViewState.mLruCache.clear();
        /**
         * 停止渲染
         */
        mHandler.removeMessages(2);
        // Render messages are already removed above, so no pending message can render an item
        // after the paper is dropped.
        mExaminationData = null; // 试卷数据
        
        // The flattened item list must be empty before setExaminationData runs again, because that
        // method only appends.
        mQuestionItem.clear();
        mQuestionViewGroup.removeAllViews();
        mQuestionView.scrollTo(0, 0);
        stopSound();
    }
    
    /**
     * 数据初始化
     * 
     * @param examinationData void
     */
    public void setExaminationData(Examination examinationData)
    {
        mExaminationData = examinationData;
        // A null paper keeps the earlier per-question counts and starts no render.
        if (mExaminationData == null) return;
        // One count per question, holding how many items it has; both getQuestionPosition
        // overloads read it.
        mQuestionNum = new int[mExaminationData.getQuestionList().size()];
        
        for (int i = 0; i < mExaminationData.getQuestionList().size(); i++)
        {
            mQuestionNum[i] = mExaminationData.getQuestionList().get(i).getQuestionList().size();
            for (int j = 0; j < mExaminationData.getQuestionList().get(i).getQuestionList().size(); j++)
            {
                // Items are appended to any already present, so clearData must run before a new
                // paper is loaded.
                mQuestionItem.add(mExaminationData.getQuestionList().get(i).getQuestionList().get(j));
            }
        }
        // Starts the delayed render chain; nothing is drawn during this call.
        setExamination();
    }
    
    public void setOnDisplayQuestionListener(OnDisplayQuestionListener onDisplayQuestionListener)
    {
        mOnDisplayQuestionListener = onDisplayQuestionListener;
    }
    
    public void setOnUserViewClickListener(OnUserViewClickListener onUserViewClickListener)
    {
        mOnUserViewClickListener = onUserViewClickListener;
    }
    
    /**
     * Filled in setExaminationData; while it is null, getQuestionPosition(int) treats every
     * position as belonging to question 0.
     */
    private int[] mQuestionNum; // 试卷中每道问题的个数
    
    /**
     * 获取当前试题项在试卷中的整体位置
     * 
     * @param questionIndex
     * @param itenIndex
     * @return int
     */
    public int getQuestionPosition(int questionIndex, int itenIndex)
    {
        int position = 0;
        // Adds up the item counts of all earlier questions. Example: counts {3, 2, 4} with
        // question 2, item 1 gives 3 + 2 + 1 = 6.
        for (int i = 1; i < questionIndex + 1; i++)
        {
            position = position + mQuestionNum[i - 1];
        }
        return position + itenIndex;
    }
    
    /**
     * 获取当前试题位置
     * 
     * @param position
     * @return int
     */
    public int[] getQuestionPosition(int position)
    {
        // Starts by assuming question 0 and subtracts whole questions while the remainder lies
        // past the current one.
        int[] index = new int[2];
        index[0] = 0; // 问题索引
        index[1] = position; // 问题项索引
        if (mQuestionNum != null)
        {
            for (int i = 0; i < mQuestionNum.length; i++)
            {
                // Example: counts {3, 2, 4} and position 4. At question 0, 4 - 2 > 0, so question
                // 1 with remainder 1; at question 1, 1 - 1 is not > 0, giving {1, 1}.
                if (index[1] - (mQuestionNum[i] - 1) > 0)
                {
                    index[0] = i + 1;
                    index[1] = index[1] - (mQuestionNum[i] - 1) - 1;
                }
                else
                {
                    break;
                }
            }
        }
        return index;
    }
    
    /**
     * 设置试卷内容
     */
    protected void setExamination()
    {
        // Calls the listener without a null check, so setOnDisplayQuestionListener must come
        // first.
        mOnDisplayQuestionListener.renderStart();
        // A hidden padding image as tall as the screen minus the keyboard. inputStart shows it so
        // the last items can scroll up above the keyboard, and hideLine hides it.
        mImageView = new ImageView(getContext());
        mImageView.setBackgroundResource(R.drawable.toum);
        
        mImageView.setVisibility(View.GONE);
        // Added after the FrameLayout, so it always lies below every rendered question.
        mQuestionAndImageViewLayout.addView(mImageView, new LayoutParams(LayoutParams.MATCH_PARENT, mScreenHeight-mKeybroadHeight));
        
        // The first render message waits mChangeSpeed; later ones wait mSpeed, set in Handler case
        // 2.
        Message msg = new Message();
        msg.arg1 = 2;
        msg.what = 2;
        mHandler.sendMessageDelayed(msg, mChangeSpeed);
    }
    
    public ImageView mImageView;
    
    /**
     * 渲染一道试题
     */
    private void renderOneQuestion()
    {
        
        getQuestionPosition(mQuestionCount);
        
        // One item is made of a question layout and a separate answer panel, both added to
        // mQuestionViewGroup.
        LinearLayout linearLayout_EachQuestion = new LinearLayout(getContext());
        linearLayout_EachQuestion.setOrientation(LinearLayout.VERTICAL);
        linearLayout_EachQuestion.setVerticalScrollBarEnabled(true);
        LinearLayout linearLayout_EachAnswer = new LinearLayout(getContext());
        linearLayout_EachAnswer.setOrientation(LinearLayout.VERTICAL);
        linearLayout_EachAnswer.setVerticalScrollBarEnabled(true);
        // 增加一道题
        mQuestionViewGroup.addView(linearLayout_EachQuestion,
            new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        
        // Each item gets its own DisplayQuestion; the final local is captured by the play button
        // listener below.
        final DisplayQuestion mDisplayQuestion = new DisplayQuestion();
        mDisplayQuestion.setButtonBackground(mCollectBackground,
            mDeleteBackground,
            mAnswerBackground,
            mPaperBackground,
            mVideoBackground,
            mLocalVideoBackground);
        mDisplayQuestion.setEnableDisplayTotalScore(true);
        mDisplayQuestion.setIsShowMeun(true);
        mDisplayQuestion.setIndex(mQuestionCount);
        // Only types 8 and 9 register audio, keyed by display index, which equals mQuestionCount
        // because both lists grow together.
        if (mQuestionItem.get(mQuestionCount).getType() == 9
            || mQuestionItem.get(mQuestionCount).getType() == 8)
        {
            mSound.put(mDisplayQuestionList.size(), mQuestionItem.get(mQuestionCount).getSound());
        }
        
        // Keyboard callbacks for this item: entry start, end, and 30-pixel scrolls on newline and
        // delete.
        mDisplayQuestion.setNormalQuestionItemListener(new NormalQuestionItemListener()
        {
            
            @Override
            public void inputEnd()
            {
                hideLine();
            }
            
            @Override
            public void inputEnter()
            {
                // 下移
                mQuestionView.scrollTo(0, mQuestionView.getScrollY() + 30);
            }
            
            @Override
            public void deleteEnter()
            {
                // 上移
                mQuestionView.scrollTo(0, mQuestionView.getScrollY() - 30);
            }
            
            // Shows the padding image, marks the keyboard as up and, 50 ms later, posts case 1,
            // which scrolls using the touch Y recorded in onInterceptTouchEvent.
            @Override
            public void inputStart()
            {
                mImageView.setVisibility(View.VISIBLE);
                // 布局
                mShowKeyboard = true;
                Message msg = new Message();
                msg.arg1 = 1;
                mHandler.sendMessageDelayed(msg, 50);
            }
            @Override
            public void clickFilled(int rightEdit) {
            	
            }
        });
        
        // The translate menu switches the whole view into mode 1, which stops onDown from changing
        // the selection until the menu hides.
        mDisplayQuestion.setTranslateMeunListener(new ContentView.TranslateMeunListener()
        {
            
            @Override
            public void showTranslateMeun()
            {
                setMode(1);
            }
            
            @Override
            public void hideTranslateMeun()
            {
                setMode(0);
            }
        });
        
        // Completion state 0 adds one finished item and state 2 removes one; every state,
        // including others, is passed on to the host.
        mDisplayQuestion.setCompletedQuestionItemListener(new ContentView.CompletedQuestionItemListener()
        {
            
            @Override
            public void isCompleted(int index, int state)
            {
                if (state == 0)
                {
                    mCompleteCount++;
                }
                else if (state == 2)
                {
                    mCompleteCount--;
                }
                mOnDisplayQuestionListener.updateProgress(index, state);
            }
        });
        // showAnswer
        mDisplayQuestion.setScoreListener(new DisplayQuestion.ScoreListener()
        {
            
            @Override
            public void addScore(int index, int score)
            {
                mOnUserViewClickListener.scoreAdd(index, score);
                hideLine();
            }
            
            // Toggles the answer panel. When it opens, case 5 is posted 50 ms later so that
            // getBottom reflects the panel after its layout pass.
            @Override
            public void showAnswer(int index)
            {
                if (mQuestionItemAnswerGroup.get(index).getVisibility() == View.VISIBLE)
                {
                    mQuestionItemAnswerGroup.get(index).setVisibility(View.GONE);
                }
                else
                {
                    mQuestionItemAnswerGroup.get(index).setVisibility(View.VISIBLE);
                    
                    Message msg = new Message();
                    msg.arg1 = 5;
                    msg.arg2 = index;
                    
                    mHandler.sendMessageDelayed(msg, 50);
                }
                hideLine();
            }
            
            @Override
            public void addQuestionItem(int index, boolean isCollection)
            {
                mOnUserViewClickListener.clickCollegeButton(index, isCollection);
                hideLine();
            }
            
            @Override
            public void showPaper(int index)
            {
                mOnUserViewClickListener.clickPaperButton(index);
                hideLine();
            }
            
            @Override
            public void showVideo(int index)
            {
                mOnUserViewClickListener.clickVideo(index);
                hideLine();
            }
            
            @Override
            public void showLocalVideo(int index)
            {
                mOnUserViewClickListener.clickLocalVideo(index);
                hideLine();
            }
        });
        mDisplayQuestion.setPlayBtnListener(new DisplayQuestion.PlayBtnListener()
        {
            
            @Override
            public void clickPlayBtn(int index)
            {
                // A second tap on a playing item releases the player; otherwise this item's audio
                // starts.
                if (mDisplayQuestionList.get(index).isPlay())
                {
                    if (mMediaPlayer != null)
                    {
                        mMediaPlayer.release();
                    }
                    setPlayBtnNotChecked();
                }
                else
                {
                    playSound(mSound.get(index));
                    // All play buttons are unchecked before this one is checked, so at most one
                    // shows as playing.
                    setPlayBtnNotChecked();
                    mDisplayQuestion.setPlayBtnChecked(true);
                }
            }
        });
        mDisplayQuestion.setEnableSetScore(false);
        mDisplayQuestion.setEnableWorkFlag(mIsWork);
        mDisplayQuestion.setQuestionTextColor(0xff03182E);
        // Builds this item's question content inside the new layout, using the settings applied
        // above.
        mDisplayQuestion.displayOneQuestion(this.getContext(), linearLayout_EachQuestion, mQuestionItem.get(mQuestionCount));
        // Stored at the same index as the answer panel and DisplayQuestion, so the onDown hit test
        // and moveToQuestionItem can find it.
        mQuestionItemGroup.add(linearLayout_EachQuestion);
        
        ContentView contentView_Answer = new ContentView(getContext());
        
        // Line wrapping is turned off only when the item has answer content; descriptions are
        // handled the same way below.
        if (mQuestionItem.get(mQuestionCount).getAnswerItemList().size() != 0)
        {
            contentView_Answer.setIsHuanHang(false);
        }
        
        // Both lists are copies with boolean answers turned into marks, so the item's own content
        // is not changed.
        ArrayList<ContentItem> answerList =
            getAnswerAndDescroption(mQuestionItem.get(mQuestionCount).getAnswerItemList());
        ArrayList<ContentItem> descriptionList =
            getAnswerAndDescroption(mQuestionItem.get(mQuestionCount).getDescriptionList());
        contentView_Answer.setContentList(answerList, null);
        
        ContentView contentView_Description = new ContentView(getContext());
        if (mQuestionItem.get(mQuestionCount).getDescriptionList().size() != 0)
        {
            contentView_Description.setIsHuanHang(false);
        }
        contentView_Description.setContentList(descriptionList, null);
        
        TextView textView_Answers2 = new TextView(getContext());
        textView_Answers2.setTextColor(Color.argb(0xff, 0x54, 0x4c, 0x42));
        textView_Answers2.setTextSize(TypedValue.COMPLEX_UNIT_PX,
            getResources().getDimensionPixelSize(R.dimen.text_size_hd24));
        textView_Answers2.setText("答案");
        
        linearLayout_EachAnswer.addView(textView_Answers2, new LayoutParams(LayoutParams.WRAP_CONTENT,
            LayoutParams.WRAP_CONTENT));
        linearLayout_EachAnswer.addView(contentView_Answer, new LayoutParams(LayoutParams.WRAP_CONTENT,
            LayoutParams.WRAP_CONTENT));
        
        // The explanation header and content are added only when the item has an explanation.
        if (descriptionList.size() != 0)
        {
            TextView textView_Answers3 = new TextView(getContext());
            textView_Answers3.setTextColor(Color.argb(0xff, 0x54, 0x4c, 0x42));
            textView_Answers3.setTextSize(TypedValue.COMPLEX_UNIT_PX,
                getResources().getDimensionPixelSize(R.dimen.text_size_hd24));
            textView_Answers3.setText("解析");
            linearLayout_EachAnswer.addView(textView_Answers3, new LayoutParams(LayoutParams.WRAP_CONTENT,
                LayoutParams.WRAP_CONTENT));
            linearLayout_EachAnswer.addView(contentView_Description, new LayoutParams(LayoutParams.WRAP_CONTENT,
                LayoutParams.WRAP_CONTENT));
        }
        
        mQuestionViewGroup.addView(linearLayout_EachAnswer, new LayoutParams(LayoutParams.WRAP_CONTENT,
            LayoutParams.WRAP_CONTENT));
        
        // A transparent 1-pixel spacer whose 30-pixel bottom margin separates this item from the
        // next.
        LinearLayout.LayoutParams layoutParams_Line =
            new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, 1);
        layoutParams_Line.setMargins(0, 0, 0, 30);
        View viewTmp = new View(getContext());
        viewTmp.setBackgroundColor(0);
        viewTmp.setLayoutParams(layoutParams_Line);
        mQuestionViewGroup.addView(viewTmp);
        // Answer panels get a fixed tinted background with 10-pixel side margins and a 5-pixel top
        // gap.
        linearLayout_EachAnswer.setBackgroundColor(Color.argb(0xff, 0xF9, 0xE8, 0xD4));
        // 设置宽度为整体距离左右10
        LinearLayout.LayoutParams layoutparams =
            new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        layoutparams.topMargin = 5;
        layoutparams.leftMargin = 10;
        layoutparams.rightMargin = 10;
        linearLayout_EachAnswer.setLayoutParams(layoutparams);
        mQuestionItemAnswerGroup.add(linearLayout_EachAnswer);
        
        // Panels start hidden; showAnswer toggles them.
        linearLayout_EachAnswer.setVisibility(View.GONE);
        
        mDisplayQuestionList.add(mDisplayQuestion);
        
        // The host is told the index before the cursor moves on, so the index passed is the item
        // just built.
        mOnDisplayQuestionListener.renderQuestion(mQuestionCount);
        
        mQuestionCount++;
    }
    
    public void setFillSelectWidth(int width)
    {
        ExaminationViewState.mFillSelectWidth = width;
    }
    
    public void setRenderSpeed(int speed)
    {
        this.mSpeed = speed;
    }
    
    /**
     * 跳转到试题项所对应的位置
     * 
     * @param questionItem
     * @return void
     */
    public void moveToQuestionItem(int questionItem)
    {
        // 移动到某个位置
        if (questionItem < mQuestionItemGroup.size())
        {
            // Positions past the rendered range fall back to the last rendered item, so at least
            // one item must be rendered before calling this.
            mQuestionView.scrollTo(0, mQuestionItemGroup.get(questionItem).getTop());
        }
        else
        {
            mQuestionView.scrollTo(0, mQuestionItemGroup.get(mQuestionItemGroup.size() - 1).getTop());
        }
    }
    
    /**
     * 跳转到试题题头所对应的位置
     * 
     * @param question
     * @return void
     */
    public void moveToQuestion(int question)
    {
        // Converts a question index to the flat index of its first item.
        moveToQuestionItem(getQuestionPosition(question, 0));
    }
    
    /**
     * 返回试卷静态数据
     * 
     * @return Examination
     */
    public Examination getExaminationData()
    {
        return mExaminationData;
    }
    
    /**
     * 获取试卷中题目数目
     * 
     * @return
     */
    public int getQuestionCount()
    {
        return mQuestionCount;
    }
    
    /**
     * 获取已完成试题数目
     * 
     * @return
     */
    public int getCompleteCount()
    {
        return mCompleteCount;
    }
    
    public int getMode()
    {
        return mMode;
    }
    
    /**
     * 设置当前试卷状态 0:可编辑状态 1：库内搜索状态
     * 
     * @param mode
     */
    public void setMode(int mode)
    {
        // The scroll view keeps its own copy of the mode, so both must be changed together here.
        this.mMode = mode;
        mQuestionView.mMode = this.mMode;
    }
    
    public boolean getIsFinishExamination()
    {
        return mIsFinishExamination;
    }
    
    public ArrayList<DisplayQuestion> getDisplayQuestionList()
    {
        return mDisplayQuestionList;
    }
    
    /**
     * 收藏按钮显示隐藏
     * 
     * @param visible
     */
    public void setCollectVisible(int position, int visible)
    {
        mDisplayQuestionList.get(position).setCollectVisible(visible);
    }
    
    /**
     * 画答案路径
     */
    public void drawAnswer(String string)
    {
        // Answer input goes only to the selected item; it is ignored when no item is selected.
        if (mCurrentQuestionItenIndex > -1)
        {
            mDisplayQuestionList.get(mCurrentQuestionItenIndex).drawAnswer(string);
        }
        
        // This exact line-break input also scrolls down 30 pixels so the new line stays in view.
        if ("    \n    ".equals(string))
        {
            mQuestionView.scrollTo(0, mQuestionView.getScrollY() + 30);
        }
    }
    
    /**
     * 删除最后一个答案
     */
    public void deleteAnswer()
    {
        if (mCurrentQuestionItenIndex > -1)
        {
            mDisplayQuestionList.get(mCurrentQuestionItenIndex).deleteAnswer();
        }
    }
    
    /**
     * 设置渲染速度
     * @param value
     */
	public void setChangeSpeed(int value) {
		mChangeSpeed = value;
	}
    /**
     * 是否显示键盘
     * @return
     */
	public boolean getShowKeyboard(){
		return mShowKeyboard;
	}
	
    /**
     * 隐藏键盘,以及选中题目字体颜色相关
     */
    public void hideLine()
    {
        // Ends answer entry: closes the host input view, hides the padding image, and clears the
        // highlight on both the current and the previous item.
        mShowKeyboard = false;
        mOnDisplayQuestionListener.closeMethodView();
        mImageView.setVisibility(View.GONE);
        // 当前setfocus为true,隐藏
        if (mCurrentQuestionItenIndex != -1)
        {
            mDisplayQuestionList.get(mCurrentQuestionItenIndex).hideLine();
        }
        // 上一个为true,隐藏
        if (mLastQuestionItemIndex != -1)
        {
            mDisplayQuestionList.get(mLastQuestionItemIndex).hideLine();
        }
    }
    
    /**
     * 改变用户按钮可见性
     * 
     * @param position 第几道题,不是题目数目
     */
    public void setUserViewVisible(int position,
        boolean isShowNeverMake,
        boolean isShowNeverFaulbook,
        boolean isShowAnswer,
        boolean isShowPaper)
    {
        if (position <= mDisplayQuestionList.size())
        {
            mDisplayQuestionList.get(position).setShowUserView(isShowNeverMake,
                isShowNeverFaulbook,
                isShowAnswer,
                isShowPaper);
        }
    }
    
    public void setAnswerButtonVisible(int position, int visible)
    {
        if (position <= mDisplayQuestionList.size())
        {
            mDisplayQuestionList.get(position).setAnswerButtonVisible(visible);
        }
    }
    
    public void setAnswerButtonEnable(int position, boolean enable)
    {
        if (position <= mDisplayQuestionList.size())
        {
            mDisplayQuestionList.get(position).setAnswerButtonEnable(enable);
        }
    }
    
    public void setUserButtonBackground(int collectBG, int deleteBG, int answerBG)
    {
        for (int i = 0; i < mDisplayQuestionList.size(); i++)
        {
            mDisplayQuestionList.get(i).setUserButtonBackground(collectBG, deleteBG, answerBG);
        }
    }
    
    /**
     * Sets the visible band used by Handler case 5; the height is bottom minus top.
     */
    public void setTopAndBottom(int top, int bottom)
    {
        this.mTop = top;
        this.mBottom = bottom;
    }
    
    /**
     * Reads straight from the paper by question and item index; it does not use the flattened
     * list.
     */
    public QuestionItem getQuestionItem(int questionPosition, int questionItemPosition)
    {
        return mExaminationData.getQuestionList().get(questionPosition).getQuestionList().get(questionItemPosition);
    }
    
    /**
    * 判题dialog显示
    * @param isRight
     */
   public void judgeDialogShow(boolean isRight){
   	// The right or wrong sound starts before the dialog is built.
   	playSound(isRight);
       LayoutInflater flater = LayoutInflater.from(this.getContext());
       View v = flater.inflate(R.layout.answer_pop, null);
       if (mDialog != null && mDialog.isShowing())
       {
           mDialog.dismiss();
       }
       // Any earlier dialog is dismissed first so only one shows at a time.
       mDialog = new Dialog(this.getContext(), R.style.ModelessDialog);
       mDialog.setCanceledOnTouchOutside(true);
       // The content view is set after show(), and the image is chosen on the inflated view.
       mDialog.show();
       mDialog.setContentView(v);
       ImageView imageView = (ImageView)v.findViewById(R.id.face_image);
   	if(isRight){
   		//正确
   		imageView.setImageResource(R.drawable.dialog_rightanswer);
   	}else{
   		imageView.setImageResource(R.drawable.dialog_wronganswer);
   	}
   	

       // A pending dismissal is removed so the new dialog gets its full 5 seconds.
       if (mHandler.hasMessages(4))
       {
           mHandler.removeMessages(4);
       }
       Message msg = new Message();
       msg.arg1 = 4;
       msg.what = 4;
       // After 5000 ms Handler case 4 dismisses the dialog if it is still showing.
       mHandler.sendMessageDelayed(msg, 5000);
   }
   
    /**
     * 判题dialog显示
     * @param questionItem
     * @return
     */
    public boolean judgeDialogShow(QuestionItem questionItem)
    {
    	
        // First decides whether the answer is complete enough to grade automatically, then grades
        // it. The method returns false only when the grade is wrong (result 1).
        int type = questionItem.getType();
        ArrayList<String> userResultList = questionItem.getResultList();
        boolean flag = true;
        boolean isAutoCorrect = false;
        boolean isJudgeFeedBack = false;
        switch (type)
        {
            // These types are always graded automatically.
            case 1:
            case 8:
            case 13:
            case 16:
                isAutoCorrect = true;
                break;
            // Type 2 is graded only when the user's converted choice has as many characters as the
            // trimmed standard answer.
            case 2:
                // 判断用户答案与标准答案长度是否相同
                if (userResultList != null && userResultList.get(0) != null)
                {
                    String userAnswer = JudgeCorrectWrong.getResultFromUserChoise(userResultList.get(0));
                    String standAnswer = questionItem.getAnswerItemList().get(0).getContent();
                    if (userAnswer.length() == standAnswer.trim().length())
                    {
                        isAutoCorrect = true;
                    }
                }
                
                break;
            // Type 11 with no sub-items is graded when the number of results equals the number of
            // CJK ideographs in the standard answer; only this case also shows the feedback
            // dialog.
            case 11:
                if (questionItem.getQuestionItemList().size() == 0)
                {
                    // The range covers the common CJK unified ideographs block; each match counts
                    // one character.
                    Pattern p = Pattern.compile("[\u4e00-\u9fa5]");
                    Matcher m = p.matcher(questionItem.getAnswerItemList().get(0).getContent());
                    int chineseCount = 0;
                    while (m.find())
                    {
                        chineseCount++;
                    }
                    if (questionItem.getResult().size() == chineseCount)
                    {
                        isAutoCorrect = true;
                        isJudgeFeedBack = true;
                    }
                    break;
                }
                break;
            // Type 12 compares how many dash-plus-capital-letter marks the user answer and the
            // standard answer hold. Example: "A-B-C" has two matches, "-B" and "-C".
            case 12:
                if (userResultList != null && userResultList.get(0) != null)
                {
                    // 匹配的规则updown
                    Pattern p = Pattern.compile("-[A-Z]");
                    Matcher m = p.matcher(userResultList.get(0));
                    int count = 0; // upDown中符合规则的元素个数
                    while (m.find())
                    {
                        count++;
                    }
                    // The same pattern is reused on the standard answer string with a fresh
                    // matcher.
                    m = p.matcher(questionItem.getAnswerString());
                    int standCount = 0;
                    while (m.find())
                    {
                        standCount++;
                    }
                    if (count == standCount)
                    {
                        isAutoCorrect = true;
                    }
                }
                break;
            
            // Type 15 keeps only the letters A to Z. The standard answer is upper-cased first;
            // example: "a, c" becomes "AC", length 2.
            case 15:
                String standardAnswer = questionItem.getAnswerItemList().get(0).getContent().toUpperCase().trim();
                String standAnswer = "";
                for (int i = 0; i < standardAnswer.length(); i++)
                {
                    if (standardAnswer.charAt(i) >= 'A' && standardAnswer.charAt(i) <= 'Z')
                    {
                        standAnswer = standAnswer + String.valueOf(standardAnswer.charAt(i));
                    }
                }
                // The user answer is not upper-cased, so only capital letters in it count; grading
                // starts when both letter counts match.
                if (userResultList != null && userResultList.get(0) != null)
                {
                    String temp = userResultList.get(0);
                    StringBuffer buffer = new StringBuffer();
                    for (int i = 0; i < temp.length(); i++)
                    {
                        if (temp.charAt(i) >= 'A' && temp.charAt(i) <= 'Z')
                        {
                            buffer.append(temp.charAt(i));
                        }
                    }
                    if (buffer.length() == standAnswer.length())
                    {
                        isAutoCorrect = true;
                        break;
                    }
                }
                break;
            default:
                break;
        }
        // 显示正确还是错误还是没有判分
        if (isAutoCorrect)
        {
            // Result 0 means correct; with feedback enabled the dialog is posted after the entry
            // animation's duration.
            if (JudgeCorrectWrong.judgeQuestionCorrectWrong(questionItem)==0 )
            {
                if (isJudgeFeedBack)
                {
                    // The delay is the duration of the entry animation resource, so the dialog
                    // appears after it ends.
                    int timeTmp = (int)AnimationUtils.loadAnimation(getContext(), R.anim.tran_in).getDuration();
                    Message msg = new Message();
                    msg.arg1 = 6;
                    msg.arg2 = 0;
                    mHandler.sendMessageDelayed(msg, timeTmp);
                }
            }
            else if (JudgeCorrectWrong.judgeQuestionCorrectWrong(questionItem)==1)
            {
                if (isJudgeFeedBack)
                {
                    int timeTmp = (int)AnimationUtils.loadAnimation(getContext(), R.anim.tran_in).getDuration();
                    Message msg = new Message();
                    msg.arg1 = 6;
                    msg.arg2 = 1;
                    mHandler.sendMessageDelayed(msg, timeTmp);
                }
                // Only a wrong grade clears the flag; a correct answer, an item not graded
                // automatically, or any other result returns true.
                flag = false;
            }
        }
        return flag;
    }
    
    /**
     * 播放试题音频
     * 
     * @param filePath
     */
    private void playSound(final String filePath)
    {
        // Null or empty paths skip playback and show a missing-audio toast.
        if (filePath != null && !"".equals(filePath))
        {
            // Any player still held, including one from a judge sound, is released before a new
            // one is created.
            if (mMediaPlayer != null)
            {
                mMediaPlayer.release();
            }
            
            // The base path in ExaminationViewState must be non-empty; a trailing separator is
            // added when it is missing.
            String uriStr = ExaminationViewState.mExaminationDataFileNameUrl;
            if (uriStr.charAt(uriStr.length() - 1) != File.separatorChar)
            {
                uriStr = uriStr + File.separatorChar;
            }
            String path;
            // A leading separator on the item path is dropped so exactly one joins the two.
            // Example: base "/data/exam" and "/a/1.mp3" give "/data/exam/" and "a/1.mp3".
            if (filePath.charAt(0) == File.separatorChar)
            {
                path = filePath.substring(1);
            }
            else
            {
                path = filePath;
            }
            Uri uri1 = Uri.withAppendedPath(Uri.parse(uriStr), path);
            
            // MediaPlayer.create prepares the player and returns null when the source cannot be
            // opened.
            mMediaPlayer = MediaPlayer.create(getContext(), uri1);
            
            // When playback finishes every play button is unchecked.
            if (mMediaPlayer != null)
            {
                
                mMediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                    
                    @Override
                    public void onCompletion(MediaPlayer mp)
                    {
                        setPlayBtnNotChecked();
                        
                    }
                });
                mMediaPlayer.start();
            }
            else
            {
                // The play buttons are reset 500 ms later, after the caller has checked this
                // item's button.
                Toast.makeText(getContext(), "音频不存在", Toast.LENGTH_SHORT).show();
                mHandler.postDelayed(new Runnable() {
                    public void run()
                    {
                        setPlayBtnNotChecked();
                    }
                }, 500);
                
            }
        }
        else
        {
            // The same delayed reset runs here, because clickPlayBtn checks the button right after
            // this call returns.
            Toast.makeText(getContext(), "音频不存在", Toast.LENGTH_SHORT).show();
            mHandler.postDelayed(new Runnable() {
                public void run()
                {
                    setPlayBtnNotChecked();
                }
            }, 500);
        }
    }
    
    /**
     * 播放声音
     * 
     * @param isRight
     */
    private void playSound(boolean isRight)
    {
        // Judge sounds are fixed file names inside the app's assets.
        String filePath = "";
        if (isRight)
        {
            filePath = "highscore.mp3";
        }
        else
        {
            filePath = "lowscore.mp3";
        }
        
        if (mMediaPlayer != null)
        {
            mMediaPlayer.release();
        }
        try
        {
            // The asset is read through its descriptor, offset and length, so it can be played
            // straight from the packaged file.
            AssetFileDescriptor f = getContext().getAssets().openFd(filePath);
            mMediaPlayer = new MediaPlayer();
            mMediaPlayer.setDataSource(f.getFileDescriptor(), f.getStartOffset(), f.getLength());
            f.close();
            // The player releases itself when the sound ends.
            mMediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                
                @Override
                public void onCompletion(MediaPlayer mp)
                {
                    if (mp != null)
                    {
                        mp.release();
                    }
                }
            });
            // Preparation is synchronous, so start() can follow at once.
            mMediaPlayer.prepare();
            mMediaPlayer.start();
        }
        catch (Exception e)
        {
            // On any failure the player is released and cleared so later calls do not reuse it.
            if (mMediaPlayer != null)
            {
                mMediaPlayer.release();
                mMediaPlayer = null;
            }
            e.printStackTrace();
        }
        
    }
    
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec)
    {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // While the portrait flag is set, the stored size, the child measure and the shared width
        // are all left as they were.
        if (mIsScreenRotate)
        {
            return;
        }
        mWidth = getMeasuredWidth();
        mHeight = getMeasuredHeight();
        // Adding EXACTLY to a pixel size gives the same bits as MeasureSpec.makeMeasureSpec(size,
        // EXACTLY) for any size that fits in the spec's 30 size bits, so the scroll view is
        // measured at exactly this view's size.
        mQuestionView.measure(mWidth + MeasureSpec.EXACTLY, mHeight + MeasureSpec.EXACTLY);
        // Publishes the measured width through ExaminationViewState for other views to read.
        ExaminationViewState.VIEWWIDTH = mWidth;
    }
    
    @Override
    protected void onLayout(boolean arg0, int arg1, int arg2, int arg3, int arg4)
    {
        // Layout is skipped under the same portrait flag as onMeasure.
        if (mIsScreenRotate)
        {
            return;
        }
        // The scroll view is the only child laid out here and fills the whole view.
        mQuestionView.layout(0, 0, mWidth + 0, mHeight + 0);
    }
    
    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev)
    {
        // Raw Y is in screen coordinates, matching the screen and keyboard heights used in Handler
        // case 1.
        mEvent_Y = ev.getRawY();
        // Any new touch while the keyboard is up clears both highlights, but the keyboard flag
        // stays set until hideLine runs.
        if (mShowKeyboard)
        {// 点击其他的时候，取消当前坐标点
            if (mCurrentQuestionItenIndex != -1)
            {
                mDisplayQuestionList.get(mCurrentQuestionItenIndex).hideLine();
            }
            if (mLastQuestionItemIndex != -1)
            {
                mDisplayQuestionList.get(mLastQuestionItemIndex).hideLine();
                
            }
        }
        // Returns the detector's result; the gesture callbacks above return false, so taps and
        // scrolls still reach the children.
        return mGestureDetector.onTouchEvent(ev);

    }
    
    public void setOnTouchEventListener(onTouchEventListener onTouchEventListener)
    {
        mOnTouchEventListener = onTouchEventListener;
    }
    
    /**
     * Lets a host observe touch down, move and single-tap up, forwarded from the gesture
     * callbacks.
     */
    public interface onTouchEventListener
    {
        void onTouchUp();
        
        void onTouchMove();
        
        void onTouchDown();
    }
    
    /**
     * 控制视频按钮显示隐藏
     * 
     * @param position
     * @param visible
     */
    public void setVideoButtonVisible(int position, int visible)
    {
        // The position is a flat item index into the rendered display list.
        mDisplayQuestionList.get(position).setVideoVisible(visible);
    }
    
    /**
     * 控制本地视频按钮显示隐藏
     * 
     * @param position
     * @param visible
     */
    public void setLocalVideoButtonVisible(int position, int visible)
    {
        mDisplayQuestionList.get(position).setLocalVideoVisible(visible);
    }
    
    /**
     * 设置背景
     * 
     * @param collectBackground
     * @param deleteBackground
     */
    public void setCollectButtonBackground(int collectBackground, int deleteBackground)
    {
        // These backgrounds are passed to each DisplayQuestion when it is rendered, so they must
        // be set before loading data to reach every item.
        mCollectBackground = collectBackground;
        mDeleteBackground = deleteBackground;
    }
    
    public void setPaperButtonBackground(int background)
    {
        mPaperBackground = background;
    }
    
    public void setVideoButtonBackground(int background)
    {
        mVideoBackground = background;
    }
    
    public void setLocalVideoButtonBackground(int background)
    {
        mLocalVideoBackground = background;
    }
    
    /**
     * 设置答案按钮背景
     * 
     * @param background
     */
    public void setAnswerBackground(int background)
    {
        mAnswerBackground = background;
    }
    
    /**
     * 多次调用,在ListView中使用
     */
    public void invalidateView()
    {
        // Asks each rendered item to lay out again and marks the content views in its answer panel
        // for recalculation.
        int i = 0;
        while (i < mQuestionCount)
        {
            mDisplayQuestionList.get(i).requestLayout();
            // Only ContentView children are reset; the header text views are skipped.
            for (int j = 0; j < mQuestionItemAnswerGroup.get(i).getChildCount(); j++)
            {
                View tmp = mQuestionItemAnswerGroup.get(i).getChildAt(j);
                if (tmp instanceof ContentView)
                {
                    ((ContentView)tmp).setIsCalculation(false);
                }
            }
            
            i++;
        }
    }
    
    public void onPause()
    {
        // The player is released only when a judge dialog is showing; stopSound releases it in
        // every case.
        if (mDialog != null && mDialog.isShowing())
        {
            mHandler.removeMessages(4);
            mDialog.dismiss();
            if (mMediaPlayer != null)
            {
                mMediaPlayer.release();
            }
        }
        // Each rendered item's own resources are released.
        for (int i = 0; i < mDisplayQuestionList.size(); i++)
        {
            mDisplayQuestionList.get(i).release();
        }
    }
    
    /**
     * Builds new content items copying type and text, and maps the literal strings "false" and
     * "true" to a cross and a check mark.
     */
    private ArrayList<ContentItem> getAnswerAndDescroption(ArrayList<ContentItem> list)
    {
        ArrayList<ContentItem> contentItems = new ArrayList<ContentItem>();
        for (int i = 0; i < list.size(); i++)
        {
            ContentItem contentItem = new ContentItem();
            contentItem.setType(list.get(i).getType());
            String content = list.get(i).getContent();
            contentItem.setContent(content);
            if (contentItem.getContent().equals("false"))
            {
                contentItem.setContent(" × ");
            }
            else if (contentItem.getContent().equals("true"))
            {
                contentItem.setContent(" √ ");
            }
            contentItems.add(contentItem);
        }
        return contentItems;
    }
    
    /**
     * Passed to each DisplayQuestion as it is rendered.
     */
    private boolean mIsWork = true;
    
    /**
     * Set on portrait configuration and cleared on landscape; while set, measuring and layout keep
     * the old size.
     */
    private boolean mIsScreenRotate = false;
    
    @Override
    protected void onConfigurationChanged(Configuration newConfig)
    {
        super.onConfigurationChanged(newConfig);
        // The orientation comes from the new configuration.
        if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT)
        {
            mIsScreenRotate = true;
        }
        else if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE)
        {
            mIsScreenRotate = false;
            // A one-pixel scroll down and back leaves the position unchanged but makes the scroll
            // view process a scroll change.
            mQuestionView.scrollTo(0, mQuestionView.getScrollY() + 1);
            mQuestionView.scrollTo(0, mQuestionView.getScrollY() - 1);
        }
        
    }
    
    @Override
    public void onWindowFocusChanged(boolean hasFocus)
    {
        super.onWindowFocusChanged(hasFocus);
    }
    
    /**
     * Unchecks the play button on every rendered item.
     */
    private void setPlayBtnNotChecked()
    {
        for (DisplayQuestion displayQuestion : mDisplayQuestionList)
        {
            displayQuestion.setPlayBtnChecked(false);
        }
    }
    
    public void stopSound()
    {
        // Releases and clears the player, so a later call does nothing.
        if (mMediaPlayer!=null) {
            mMediaPlayer.release();
            mMediaPlayer = null;
        }
    }
    
}
