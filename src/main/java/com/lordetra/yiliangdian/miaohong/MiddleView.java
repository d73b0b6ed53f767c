/*
 * Keeps the ink of accepted strokes in an off-screen bitmap the size of the view and draws it each
 * frame; snapshots are layered over earlier ones until clear erases them.
 */
package com.lordetra.yiliangdian.miaohong;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.View;

/** 描红自定义View 中间画笔轨迹画板
 * */
public class MiddleView extends View {
    private Bitmap mBitmap;
    private Canvas mCanvas ;

    public MiddleView(Context context) {this(context,null);}
    public MiddleView(Context context, AttributeSet attrs) {this(context,attrs,0);}
    public MiddleView(Context context, AttributeSet attrs, int defStyleAttr) {super(context, attrs, defStyleAttr);}

    private void initView(){
        // Created on first draw, when the view size is known; until then setBitmap and clear do
        // nothing.
        mBitmap = Bitmap.createBitmap(getWidth(), getHeight(), Bitmap.Config.ARGB_8888);
        mCanvas = new Canvas(mBitmap);
    }

    public void setBitmap(Bitmap cache){
        if (mCanvas == null) {return;}
        mCanvas.drawBitmap(cache,0,0,null);
        this.invalidate();
    }
    public void clear(){
        if (mCanvas == null) {return;}
        mBitmap.eraseColor(0);
        this.invalidate();
    }


    @Override
    protected void onDraw(Canvas canvas) {
        if (mBitmap == null){initView();}
        canvas.drawBitmap(mBitmap,0,0,null);
    }

    public void onDestroy() {
        if (mBitmap != null && !mBitmap.isRecycled()){mBitmap.recycle();}
        // Nulling both lets a later draw allocate a new bitmap.
        mBitmap = null;
        mCanvas = null;
    }
}
