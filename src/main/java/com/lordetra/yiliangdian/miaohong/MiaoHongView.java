/*
 * Stacks three inflated layers for stroke tracing: a point view that draws the character's strokes
 * and judges each attempt, a middle view that keeps accepted ink, and a gesture overlay that
 * captures the finger. Overlay touch events go to the point view. Its listener callbacks play
 * stroke sounds, copy accepted ink into the middle view and restart the round after the last
 * stroke. Callers pass points and stroke-name bytes, and call onDestroy to free audio and bitmaps.
 */
package com.lordetra.yiliangdian.miaohong;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.AssetFileDescriptor;
import android.content.res.TypedArray;
import android.gesture.Gesture;
import android.gesture.GestureOverlayView;
import android.graphics.Color;
import android.graphics.Point;
import android.media.MediaPlayer;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.widget.RelativeLayout;

import com.lordetra.yiliangdian.R;

import java.util.ArrayList;

/** 自定义描红View
 * */
@SuppressLint({"Recycle", "InflateParams"})
public class MiaoHongView extends RelativeLayout {
    private final String TAG = MiaoHongView.class.getSimpleName();

    private PointView mPointView;
    private MiddleView mMiddleView;
    private GestureOverlayView mOverlayView ;
    // Created lazily by the first stroke sound and set back to null by onStop, so a later sound
    // builds a fresh player.
    private MediaPlayer mMediaPlayer ;

    public MiaoHongView(Context context) {this(context,null);}

    public MiaoHongView(Context context, AttributeSet attrs) {this(context,attrs,0);}

    public MiaoHongView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
        try{
            int defColor = Color.parseColor("#B8B8B8");
            // Attributes are read by position in the styleable array, so indexes 0 to 7 must
            // follow that array's declared order; missing attributes fall back to the given
            // defaults, and any failure is only printed so the view still builds.
            TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.MiaoHongView);
            int normalColor = typedArray.getColor(0,defColor);
            int screenColor = typedArray.getColor(3,Color.BLUE);
            float normalStroke = typedArray.getFloat(6,1f);
            int inkColor = typedArray.getColor(4, Color.RED);
            float inkStroke = typedArray.getDimension(5,4);
            float scalez = typedArray.getFloat(7,1);
            float fillSize = typedArray.getFloat(2,4);
            int dynaTime = typedArray.getInt(1,6);
            typedArray.recycle();
            mPointView.setParams(normalColor,screenColor,normalStroke,scalez,fillSize,dynaTime);
            mOverlayView.setGestureStrokeWidth(inkStroke);
            mOverlayView.setGestureColor(inkColor);
            mOverlayView.setUncertainGestureColor(inkColor);
            mOverlayView.setGesture(new Gesture());
        }catch(Exception e){e.printStackTrace();}

        /*PointView 点阵区域的笔顺回调 */
        mPointView.setOnPointViewListener(new PointView.OnPointViewListener() {
            // The stroke-name byte becomes a one-character string, so a byte for '3' plays asset
            // bihua/bh3.mp3.
            @Override public void onOneBiShunStart(int biShunIndex, byte biHua) {playBiHua(new String(new byte[]{biHua}));} //播放当前笔画声音
            // Fires once the point view has scaled its data: all strokes are drawn in the base
            // colour and the first stroke is marked as the one to trace.
            @Override public void onDataReady() {mPointView.setModel(PointView.MODEL_FIXED,-1,-1);} //设置笔顺描点显示
            // The cache is enabled only long enough to copy the visible ink onto the middle view,
            // so an accepted stroke stays after the overlay fades it.
            @Override public void onOneBiShunRight(int biShunIndex) {mOverlayView.setDrawingCacheEnabled(true);mMiddleView.setBitmap(mOverlayView.getDrawingCache());mOverlayView.setDrawingCacheEnabled(false);}/*绘制笔顺线条到中间线条画板*/
            @Override public void onOneBiShunEnd(int biShunIndex) {}
            @Override public void onBiShunStart() {mMiddleView.clear();}
            // After the last stroke the point view rewinds to stroke 0 and redraws every stroke
            // unmarked; the next touch then marks stroke 0 again and starts a new round.
            @Override public void onBiShunOver() {mPointView.resetBiShun();mPointView.drawBiShunFixed(-1,-1,false);}
        });


    }
    // New points clear progress and make the point view rescale them on its next draw.
    public void setPointArrayList(ArrayList<ArrayList<Point>> arrayList){
        if (mPointView != null){
            mPointView.setPointArrayList(arrayList);
            mPointView.resetBiShun();
            mPointView.invalidate();
        }
        if (mMiddleView != null) mMiddleView.clear();
    }
    public void setBiShunName(byte[] biShunName) {if (mPointView != null)mPointView.setBiShunName(biShunName);}

    private void initView() {
        RelativeLayout view = (RelativeLayout) LayoutInflater.from(getContext()).inflate(R.layout.layout_miaohong, null);
        this.addView(view);

        mPointView = (PointView) view.findViewById(R.id.point_view_id);
        mMiddleView = (MiddleView) view.findViewById(R.id.middle_view_id);
        mOverlayView = (GestureOverlayView) view.findViewById(R.id.gesture_overlay_view_id);

        // Single-stroke type makes each new touch replace the previous trace, and the 2000 ms fade
        // offset keeps ink visible for two seconds after lifting.
        mOverlayView.setGestureStrokeType(GestureOverlayView.GESTURE_STROKE_TYPE_SINGLE);
        mOverlayView.setFadeOffset(2000);
        mOverlayView.setClickable(true);//还设置不能透过

        mOverlayView.addOnGestureListener(new GestureOverlayView.OnGestureListener() {
            @Override
            public void onGestureStarted(GestureOverlayView overlay, MotionEvent event) {mPointView.gestureStarted();}

            @Override
            public void onGestureEnded(GestureOverlayView overlay, MotionEvent event) {mPointView.gestureEnd();}

            @Override
            public void onGestureCancelled(GestureOverlayView overlay, MotionEvent event) {}

            @Override
            public void onGesture(GestureOverlayView overlay, MotionEvent event) {
                mPointView.gesture(new Point((int) event.getX(), (int) event.getY()));
            }
        });
    }

    /**播放笔画声音 biHua:笔画名，不含前缀bh*/
    private void playBiHua(String biHua){
        String assetPath = "";
        // An empty name leaves the path empty, so opening fails and the exception below is
        // swallowed without sound.
        if (!TextUtils.isEmpty(biHua)) assetPath = "bihua/bh" + biHua + ".mp3";
        Log.e(TAG, "playBiHua : " + assetPath);
        if (mMediaPlayer == null) {mMediaPlayer = new MediaPlayer();}
        AssetFileDescriptor afd = null;
        try{
            afd = getResources().getAssets().openFd(assetPath);
            mMediaPlayer.reset();
            mMediaPlayer.setDataSource(afd.getFileDescriptor(), afd.getStartOffset(), afd.getDeclaredLength());
            mMediaPlayer.prepareAsync();
            mMediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {@Override public void onPrepared(MediaPlayer mp) {mMediaPlayer.start();}});
        }catch(Exception e){
        }finally{
            if (afd != null) {try{afd.close();}catch(Exception e){}}
        }
    }
    /**声音停止并释放内存*/
    public void onStop() {
        if (mMediaPlayer != null) {
            mMediaPlayer.stop();
            mMediaPlayer.release();
        }
        mMediaPlayer = null;
    }
    /**界面销毁，释放所用内存*/
    public void onDestroy() {
        onStop();
        mPointView.onDestroy();
        mMiddleView.onDestroy();
    }
}
