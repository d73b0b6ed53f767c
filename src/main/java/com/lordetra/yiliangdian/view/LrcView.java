/*
 * Draws timed lyrics centered in the view and keeps them moving with playback by redrawing on a
 * timer. A setter hands lyric text or a URL to LrcUtil. Its callback stores the parsed LrcBean
 * list and posts MSG_GETDATA, which starts a MSG_UPDATE loop that invalidates every 500 ms until
 * setLRCViewEnd removes the messages. Each onDraw asks the OnLRCViewListener for the playback time
 * and picks the current entry. It then draws either the wrapped list, scrolled so the current
 * entry is centered, or, in karaoke mode, one line per entry with a progress-width highlight over
 * the current one. Lyrics appear only once both a list and a listener are set.
 */
package com.lordetra.yiliangdian.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Scroller;

import com.lordetra.yiliangdian.R;
import com.lordetra.yiliangdian.common.CommUtils;
import com.lordetra.yiliangdian.engine.bean.lrc.LrcBean;
import com.lordetra.yiliangdian.engine.utils.lrc.LrcUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 歌词
 */

public class LrcView extends View {

    /**
     * 轮询时间
     */
    private final int UPDATE_OFF = 500;
    /**
     * Message that redraws the view and re-posts itself after UPDATE_OFF ms.
     */
    private final int MSG_UPDATE = 1;
    /**
     * 获取歌词完成
     */
    private final int MSG_GETDATA = 2;

    /**
     * Supplies the playback time in the same units as the LrcBean start and end values; a negative
     * result is replaced by the last good time.
     */
    public static interface OnLRCViewListener {
        /**
         * 获取播放当前播放时间
         * @return
         */
        int getCurrentPosition();
    }

    /**
     * Measured size, captured on the first onDraw that sees a zero value; text is centered on
     * width/2, and rows are placed relative to height/2.
     */
    private int width = 0;
    private int height = 0;
    /**
     * Index into mList of the entry treated as playing; getCurrentPosition sets it and leaves it
     * unchanged when the time falls between entries.
     */
    private int currentPosition = 0;
    /**
     * Last non-negative playback time, reused when the listener reports a negative position.
     */
    private int lastMillis = 0;
    private Scroller mScroller; // 标记移动
    /**
     * Shown while the list or listener is missing; noData is shown when parsing produced an empty
     * list.
     */
    private String getData = "";
    private String noData = "";

    /**
     * 卡拉OK显示模式
     */
    public static final int KARAOKE= 1;

    /**
     * 显示模式
     */
    private int mode = 0;

    /**
     * 每一行移动距离
     */
    private float perHeight = 80;
    /**
     * 高亮文字放大比例
     */
    private float highScore = 1.2f;

    /**
     * Parsed entries, null until a parse callback arrives; getCurrentPosition treats them as
     * ordered by start time, and each bean also caches its wrapped lines.
     */
    private List<LrcBean> mList;

    /**
     * gPaint draws ordinary lines; hPaint draws the current entry at textSize times highScore, and
     * the karaoke branch switches its color temporarily.
     */
    private Paint gPaint;
    private Paint hPaint;
    private int lrcColor;
    private int highLineColor;

    private OnLRCViewListener mListener = null;

    /**
     * The list is stored only when the LrcUtil callback runs, and drawing is started through the
     * handler rather than directly.
     */
    public void setLrcString(String lrcs) {
        LrcUtil lrcUtil = new LrcUtil();
        lrcUtil.parseStr2List(lrcs, new LrcUtil.OnLrcUtilSuccess() {
            @Override
            public void lrcOnSuccess(List<LrcBean> list) {
                mList = list;
                mHandler.sendEmptyMessage(MSG_GETDATA);
            }
        });
    }

    /**
     * Same flow as setLrcString, except that LrcUtil gets the text from the URL using the view's
     * context.
     */
    public void setLrcUrl(String lrcUrl) {
        LrcUtil lrcUtil = new LrcUtil();
        lrcUtil.parseUrl2List(getContext(), lrcUrl, new LrcUtil.OnLrcUtilSuccess() {
            @Override
            public void lrcOnSuccess(List<LrcBean> list) {
                mList = list;
                mHandler.sendEmptyMessage(MSG_GETDATA);
            }
        });
    }

    public void setOnLRCViewListener(OnLRCViewListener mListener) {
        this.mListener = mListener;
    }

    /**
     * Stops redrawing by dropping pending messages; because MSG_UPDATE re-posts itself, removing
     * it ends the loop until new lyrics arrive.
     */
    public void setLRCViewEnd(){
        mHandler.removeMessages(MSG_GETDATA);
        mHandler.removeMessages(MSG_UPDATE);
    }

    public LrcView(Context context) {
        this(context, null);
    }

    public LrcView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LrcView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mScroller = new Scroller(context);

        // Attributes are read by raw index (0 highlight color, 1 text color, 2 size, 3 loading
        // text, 4 scale, 5 mode, 6 empty text, 7 spacing), so these indexes must match the order
        // of R.styleable.LrcView.
        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.LrcView);
        //选中文字颜色
        highLineColor = ta.getColor(0, getResources().getColor(R.color.colorMain));
        //文字颜色
        lrcColor = ta.getColor(1, getResources().getColor(android.R.color.darker_gray));
        mode = ta.getInt(5, mode);
        //文字大小
        float textSize = ta.getDimension(2, 36);
        //每项间距
        perHeight = ta.getDimension(7, perHeight);
        //高亮文字放大比例
        highScore = ta.getFloat(4, highScore);
        //正在加载歌词
        int resGet = ta.getResourceId(3, -1);
        // A resource id of -1 means the attribute was absent, so the built-in message is used.
        getData = -1 == resGet ? "正在获取文本信息..." : context.getString(resGet);
        //暂无歌词
        int resNo = ta.getResourceId(6, -1);
        noData= -1 == resNo ? "暂无文本信息..." : context.getString(resNo);

        // The TypedArray must be recycled once all reads are done; nothing can be read from it
        // after this.
        ta.recycle();

        gPaint = new Paint();
        gPaint.setAntiAlias(true);
        gPaint.setColor(lrcColor);
        gPaint.setTextSize(textSize);
        gPaint.setTextAlign(Paint.Align.CENTER);

        hPaint = new Paint();
        hPaint.setAntiAlias(true);
        hPaint.setColor(highLineColor);
        // With the default scale of 1.2, a 36 px size becomes 43.2 px for the current entry.
        hPaint.setTextSize(textSize * highScore);
        hPaint.setTextAlign(Paint.Align.CENTER);

        setClickable(true);

    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Size is read here because the view is not yet measured in the constructor; once both
        // values are non-zero they are not read again.
        if (0 == width || 0 == height) {
            width = getMeasuredWidth();
            height = getMeasuredHeight();
        }

        // Without lyrics or a time source there is nothing to position, so only the loading text
        // is drawn at the center.
        if(mList == null || mListener == null){
            //显示获取文本信息提示
            canvas.drawText(getData, width / 2, height / 2, gPaint);
            return;
        }else{
            if (0 == mList.size()){
                //没有歌词的显示
                canvas.drawText(noData, width / 2, height / 2, gPaint);
                return;
            }
        }

        //得到当前播放位置
        int nowTime = mListener.getCurrentPosition();
        // A negative position falls back to the last good time so the highlight does not jump
        // back.
        nowTime = nowTime < 0 ? lastMillis : nowTime;
        lastMillis = nowTime;
        //计算当前歌词下表位置
        getCurrentPosition(nowTime);
        //绘制歌词

        drawLrc2(canvas, nowTime, 0 - getLrcScrollY());

    }

    /**
     * 获取每一项所占的行数
     * @param bean
     * @param paint
     * @return
     */
    private ArrayList<String> getLrcLines(LrcBean bean, Paint paint){
        // Each bean is wrapped to the view width only once and the result is stored on it; a null
        // or empty cache triggers the wrap. Both callers pass hPaint, so wrapping always uses the
        // larger size.
        ArrayList<String> lines = bean.getList();
        if(null == lines || 0 == lines.size()){
            lines = CommUtils.getSringLines(bean.getLrc(), paint, width);
            bean.setList(lines);
        }
        return lines;
    }

    /**
     * 根据当前index，计算应该移动的距离
     * @return
     */
    private int getLrcScrollY(){
        int index = 0;
        for (int i = 0; i < mList.size(); i++) {
            ArrayList<String> lines = getLrcLines(mList.get(i),hPaint);
            if(i == currentPosition){
                // Offset to the middle line of the current entry. Example: entries with 1, 2 and 3
                // wrapped lines and currentPosition 2 give index 3, plus 3/2 = 1, so 4 * 80 = 320.
                // onDraw negates this, which puts the entry's second line at height/2.
                return (int) ((index + lines.size() / 2) * perHeight);

            }
            index += lines.size();
        }
        // Reached only when currentPosition is not a valid index in the list.
        return 0;
    }

    /**
     * 绘制歌词，支持多行，单行卡拉OK显示
     * @param canvas
     * @param nowTime
     * @param scrollY
     * @return
     */
    private int drawLrc2(Canvas canvas, int nowTime, int scrollY) {
        int lineInteger = 0;
        // Mode 0 draws every wrapped line; any other mode value, KARAOKE included, takes the
        // karaoke branch.
        if (mode == 0) {
            int index = 0;
            for (int i = 0; i < mList.size(); i++) {
                int drawLine = index;
                ArrayList<String> lines = getLrcLines(mList.get(i),hPaint);
                // The current entry is drawn with hPaint from its own counter, and index is then
                // moved past it so later entries continue below it.
                if(i == currentPosition){
                    for (String s : lines) {
                        canvas.drawText(s, width / 2, (height / 2) + scrollY + perHeight * drawLine, hPaint);
                        drawLine ++;
                    }
                    lineInteger = (int) (((index + drawLine) / 2) * perHeight);
                    index = drawLine;
                    continue;
                }
                for (String s : lines) {
                    canvas.drawText(s, width / 2, (height / 2) + scrollY + perHeight * index, gPaint);
                    index ++;
                }
            }
        } else {
            //卡拉OK模式
            for (int i = 0; i < mList.size(); i++) {
                if(i == currentPosition){
                    // The current entry is first drawn at the larger size in the ordinary color;
                    // hPaint's color is restored so that the progress overlay uses the highlight
                    // color.
                    hPaint.setColor(lrcColor);
                    canvas.drawText(mList.get(i).getLrc(), width / 2, (height / 2) +  perHeight * i, hPaint);
                    hPaint.setColor(highLineColor);
                    continue;
                }
                canvas.drawText(mList.get(i).getLrc(), width / 2, (height / 2) + perHeight * i, gPaint);
            }

            //当前播放歌词
            String lrc = mList.get(currentPosition).getLrc();
            // 整句歌词宽度
            int witdh = (int) hPaint.measureText(lrc);
            // 画布整句歌词起始位置
            int curStart = (width - witdh) / 2;
            //当前歌词
            LrcBean curLrc = mList.get(currentPosition);
            //当前歌词开始时间
            long curStartTime = curLrc.getStart();
            //按播放进度计算高亮部分的宽度，实现歌词跟随变色
            int progressWidth = (int) (1.0f * (nowTime - curStartTime) / (curLrc.getEnd() - curStartTime) * witdh);
            // progressWidth is the elapsed fraction of the entry times the text width: start 1000,
            // end 3000, now 2000 and width 300 give 150. A bitmap that narrow clips the text drawn
            // at its center, so only the left part appears in the highlight color.
            if (progressWidth > 0) {
                // 高亮部分绘制到位图上
                Bitmap b = Bitmap.createBitmap(progressWidth, (int) (perHeight * highScore), Bitmap.Config.ARGB_8888);
                Canvas canvas1 = new Canvas(b);
                canvas1.drawText(lrc, witdh / 2, perHeight, hPaint);
                // 绘制高亮位图
                canvas.drawBitmap(b, curStart, (height / 2) + perHeight * (currentPosition - 1), null);
                // A new bitmap is made on every frame, so each one is recycled right after it is
                // drawn.
                b.recycle();

            }
        }
        return lineInteger;
    }

    /**
     * 计算当前位置
     * @param nowTime
     */
    private void getCurrentPosition(int nowTime){
        try {
            // Times before the first start select the first entry; times after the last start
            // select the last entry.
            if(nowTime < mList.get(0).getStart()) {
                currentPosition = 0;
                return;
            }
            if (nowTime > mList.get(mList.size() - 1).getStart()){
                currentPosition = mList.size() - 1;
                return;
            }
            // Otherwise the first entry whose [start, end) range holds the time is chosen; a time
            // in no range keeps the previous index.
            for (int i = 0; i < mList.size(); i++) {
                if (nowTime >= mList.get(i).getStart() && nowTime < mList.get(i).getEnd()){
                    currentPosition = i;
                    return;
                }
            }
        }catch (Exception e){
            // Any exception from the list or beans is printed, and currentPosition keeps its
            // previous value.
            e.printStackTrace();
        }
    }

    @Override
    public void computeScroll() {
        super.computeScroll();
        // While mScroller is running, its offset is applied to the parent view, not this one, and
        // invalidate keeps frames coming until it finishes.
        if (mScroller.computeScrollOffset()){
            View view = (View) getParent();
            view.scrollTo(mScroller.getCurrX(), mScroller.getCurrY());
            invalidate();
        }
    }

    private void smoothScrollToY(int toY){
        int mScrollY = getScrollY();
        // Starts a 10 ms vertical scroll from this view's scrollY to toY; computeScroll advances
        // it.
        mScroller.startScroll(0, mScrollY, 0, toY - mScrollY, 10);
    }


    /**
     * Bound to the looper of the thread that creates the view; it runs the polling loop.
     */
    private Handler mHandler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message message) {
            if (MSG_UPDATE == message.what) {
                //轮询歌词
                invalidate();
                // Each tick triggers onDraw, which reads a fresh playback time, and then schedules
                // the next tick.
                mHandler.sendEmptyMessageDelayed(MSG_UPDATE, UPDATE_OFF);
            } else if (MSG_GETDATA == message.what) {
                // New lyrics start the loop with an immediate MSG_UPDATE.
                mHandler.sendEmptyMessage(MSG_UPDATE);
            }

            // Returning false also lets the Handler's own handleMessage run.
            return false;
        }
    });



}
