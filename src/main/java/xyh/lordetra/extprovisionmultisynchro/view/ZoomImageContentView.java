/*
 * Shows an image whose position and zoom are held in one Matrix that every gesture edits. Touches
 * go to a pinch detector and a general gesture detector: drags translate, pinches scale about the
 * fingers, double taps animate between three zoom levels, flings animate a scroller, and single
 * taps report where the image was hit as fractions. After each change,
 * removeBorderAndTranslationCenter keeps the image flush with the view edges when it is larger
 * than the view, and centred when it is smaller. All gestures are ignored until initLoad has run
 * once for the current image.
 */
package xyh.lordetra.extprovisionmultisynchro.view;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.PointF;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.ViewTreeObserver;
import android.view.animation.AccelerateInterpolator;
import android.widget.OverScroller;

public class ZoomImageContentView extends android.support.v7.widget.AppCompatImageView implements ViewTreeObserver.OnGlobalLayoutListener{
    private final String TAG = ZoomImageContentView.class.getSimpleName();
    private GestureDetector gestureDetector;
    private ScaleGestureDetector mScaleGestureDetector;

    /**
     * The only transform for the image; each gesture posts onto it. It is created in initLoad, so
     * nothing may touch it while mIsOneLoad is still true.
     */
    private Matrix mScaleMatrix;

    /**
     * True until initLoad has built the matrix for the current image; every gesture callback
     * returns early while it is set, and setImageBitmap sets it again.
     */
    private boolean mIsOneLoad = true;

    //图片本身宽高
    private int mImageWidth = 0;
    private int mImageHeight = 0;

    /**
     * Index into Matrix values used by getScale; 0 is the horizontal scale entry, and the image is
     * always scaled evenly.
     */
    private int mScaleIndex = 0;

    private float mInitScale;
    private float mMidScale;
    private float mMaxScale;

    /**
     * Remembers the double-tap direction at the middle zoom: true goes on to max, false returns to
     * init.
     */
    private boolean isEnlarge = false;
    private ValueAnimator mAnimator;
    private ValueAnimator translationAnimation;

    private OnZoomImageViewClickListener mOnZoomImageViewClickListener = null;

    private OverScroller scroller;

    /**
     * Last scroller position already applied during a fling, so each frame translates only by the
     * change.
     */
    private int mCurrentX;
    private int mCurrentY;

    public ZoomImageContentView(Context context) {
        this(context, null);
    }

    public ZoomImageContentView(Context context, AttributeSet attributeSet) {
        this(context, attributeSet, 0);
    }

    public ZoomImageContentView(final Context context, AttributeSet attributeSet, int defStyle) {
        super(context, attributeSet, defStyle);

        setScaleType(ScaleType.MATRIX);

        scroller = new OverScroller(context);

        mScaleGestureDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                if (mIsOneLoad) {
                    return false;
                }
                scale(detector);
                return true;
            }
            @Override
            public void onScaleEnd(ScaleGestureDetector detector) {
                if (mIsOneLoad) {
                    return ;
                }
                scaleEnd(detector);
            }
        });

        gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
                if (mIsOneLoad) {
                    return false;
                }
                // GestureDetector gives distance as previous minus current position, so it is
                // negated to move the image with the finger.
                onTranslationImage(-distanceX, -distanceY);
                return true;
            }

            @Override
            public boolean onDoubleTap(MotionEvent event) {
                if (mIsOneLoad) {
                    return false;
                }
                float x = event.getX();
                float y = event.getY();
                onDoubleDrowScale(x, y);
                return true;
            }

            @Override
            public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
                if (mIsOneLoad) {
                    return false;
                }
                // The fling starts from the lift-off touch point and is bounded to 0..image width
                // and 0..image height on screen. Only the scroller's step-to-step change is used,
                // so the start value matters only through those bounds.
                mCurrentX = (int) e2.getX();
                mCurrentY = (int) e2.getY();

                RectF rectF = getMatrixRectF();
                if (rectF == null) {
                    return false;
                }
                final int startX = mCurrentX;
                final int startY = mCurrentY;
                int velocityXV = Math.round(velocityX);
                int velocityYV = Math.round(velocityY);
                int maxXV = Math.round(rectF.width());
                int maxYV = Math.round(rectF.height());
                if (startX != maxXV || startY != maxYV) {
                    scroller.fling(startX, startY, velocityXV, velocityYV, 0, maxXV, 0, maxYV, 0, 0);
                }

                // Ends a running fling animation first, so two animators never feed the same
                // scroller at once.
                if (translationAnimation != null && translationAnimation.isStarted()) {
                    translationAnimation.end();
                }
                translationAnimation = ObjectAnimator.ofFloat(0.0f, 1.0f);
                translationAnimation.setDuration(500);
                translationAnimation.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                    @Override
                    public void onAnimationUpdate(ValueAnimator valueAnimator) {
                        if (scroller.computeScrollOffset()) {
                            int currX = scroller.getCurrX();
                            int offsetX = currX - mCurrentX;
                            mCurrentX = currX;

                            int currY = scroller.getCurrY();
                            int offsetY = currY - mCurrentY;
                            mCurrentY = currY;
                            if (offsetX != 0 || offsetY != 0) {
                                onTranslationImage(offsetX, offsetY);
                            }
                        }
                    }
                });
                translationAnimation.start();
                // Returns the base class result, so the fling is not reported as consumed.
                return super.onFling(e1, e2, velocityX, velocityY);
            }

            @Override
            public boolean onSingleTapConfirmed(MotionEvent e) {
                if (mIsOneLoad) {
                    return false;
                }
                // Builds a box around the view centre, inset by the image's left and top when
                // these are positive. When the image is centred this is the image area, so taps in
                // the empty margins are ignored.
                RectF rect = getMatrixRectF();
                if (rect != null && !rect.isEmpty()) {
                    float startX = (int) Math.max(rect.left, 0);
                    float startY = (int) Math.max(rect.top, 0);
                    float width = getWidth();
                    float height = getHeight();
                    RectF virtualRectF = new RectF(startX, startY, width - startX, height - startY);
                    float scaleX = e.getX();
                    float scaleY = e.getY();
                    if (virtualRectF.contains(scaleX, scaleY)) {
                        // Tap position as a fraction of the image on screen. Example: left 100,
                        // width 800, tap at x 500 gives 400 / 800 = 0.5.
                        float excessWidthScale = scaleX - rect.left;
                        float excessHeightScale = scaleY - rect.top;
                        float scaleWidth = excessWidthScale / rect.width();
                        float scaleHeight = excessHeightScale / rect.height();
                        if (mOnZoomImageViewClickListener != null) {
                            mOnZoomImageViewClickListener.onClickListener(ZoomImageContentView.this, scaleWidth, scaleHeight);
                        }
                    }
                }
                // Returns true even when no listener is called, so the tap counts as handled.
                return true;
            }
        });
    }

    public void setOnZoomImageViewClickListener(OnZoomImageViewClickListener onZoomImageViewClickListener) {
        this.mOnZoomImageViewClickListener = onZoomImageViewClickListener;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Layout passes call onGlobalLayout, which loads the drawable once the view has its size.
        getViewTreeObserver().addOnGlobalLayoutListener(this);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        getViewTreeObserver().removeOnGlobalLayoutListener(this);
    }

    /**
     * Places the image at its natural size (scale 1), centred in the view, and sets the zoom steps
     * to 1, 2 and 4. With a null bitmap it uses the drawable's intrinsic size and does nothing if
     * there is no drawable. Only the first call after mIsOneLoad becomes true has any effect.
     */
    private void initLoad(Bitmap bitmap){
        if (mIsOneLoad) {
            int mViewWidth = getWidth();
            int mViewHeight = getHeight();
            int intrinsicWidth;
            int intrinsicHeight;
            if (bitmap == null) {
                Drawable drawable = getDrawable();
                if (drawable == null) {
                    return;
                }
                intrinsicWidth = drawable.getIntrinsicWidth();
                intrinsicHeight = drawable.getIntrinsicHeight();
            } else {
                intrinsicWidth = bitmap.getWidth();
                intrinsicHeight = bitmap.getHeight();
            }
            mScaleMatrix = new Matrix();

            mImageWidth = intrinsicWidth;
            mImageHeight = intrinsicHeight;

            float initX = mViewWidth * 1.0f / 2;
            float initY = mViewHeight * 1.0f / 2;

            mInitScale = 1.0f;
            mMidScale = mInitScale * 2;
            mMaxScale = mInitScale * 4;

            // Moves the image so its centre lies on the view centre. Example: view 1000 wide,
            // image 600 wide gives 500 − 300 = 200.
            float transX = initX - mImageWidth / 2;
            float transY = initY - mImageHeight / 2;

            mScaleMatrix.postTranslate(transX, transY);
            mScaleMatrix.postScale(mInitScale, mInitScale, initX, initY);
            setImageMatrix(mScaleMatrix);

            mIsOneLoad = false;
        }
    }

    @Override
    public void onGlobalLayout() {
        initLoad(null);
    }

    @Override
    public void setImageBitmap(Bitmap bm) {
        super.setImageBitmap(bm);
        // Forces a fresh layout of the new image even if an earlier one was already loaded.
        mIsOneLoad = true;
        initLoad(bm);
    }

    /**
     * Returns the same factor on both axes, keeping the image's aspect ratio.
     */
    private PointF getPostScaleValue(float scaleFactor) {
        float postScaleX;
        float postScaleY;
        postScaleX = scaleFactor;
        postScaleY = scaleFactor;
        return new PointF(postScaleX, postScaleY);
    }

    /**
     * Applies the pinch factor about the fingers' focus point, then pulls the image back against
     * the edges or centre.
     */
    public void scale(ScaleGestureDetector detector) {
        if (getDrawable() == null) {
            return;
        }
        PointF pointF = getPostScaleValue(detector.getScaleFactor());
        mScaleMatrix.postScale(pointF.x, pointF.y, detector.getFocusX(), detector.getFocusY());
        setImageMatrix(mScaleMatrix);
        removeBorderAndTranslationCenter();
    }

    /**
     * When the pinch ends outside the 1..4 range, animates back to the nearest limit about the
     * view centre. Within the range the current scale is kept.
     */
    public void scaleEnd(ScaleGestureDetector detector) {
        float scaleX = detector.getScaleFactor();
        if ((getScale() * scaleX) < mInitScale) {
            scaleAnimation(mInitScale, getWidth() / 2, getHeight() / 2);
            return ;
        }
        if ((getScale() * scaleX) > mMaxScale) {
            scaleAnimation(mMaxScale, getWidth() / 2, getHeight() / 2);

        }
    }

    public void scaleReset() {
        scaleAnimation(mInitScale, getWidth() / 2, getHeight() / 2);
    }

    /**
     * Drags only along an axis where the image is larger than the view. The edge clamp runs after
     * each move, so the image cannot be pulled past its borders.
     */
    private void onTranslationImage(float dx, float dy) {
        if (getDrawable() == null) {
            return ;
        }

        RectF rectF = getMatrixRectF();

        if (rectF.width() <= getWidth()) {
            dx = 0;
        }

        if (rectF.height() <= getHeight()) {
            dy = 0;
        }

        if (dx != 0 || dy != 0) {
            mScaleMatrix.postTranslate(dx, dy);
            setImageMatrix(mScaleMatrix);
            removeBorderAndTranslationCenter();
        }
    }

    /**
     * Computes one correction per axis from the image bounds. Example with view width 1000: left
     * 50, width 1200 gives −50 (left edge to 0). Left −300, right 900 gives 1000 − 900 = 100
     * (right edge to view edge). Left 100, width 800 gives 500 − (400 + 100) = 0, since it is
     * already centred. When the image overlaps both edges, no change is made.
     */
    private void removeBorderAndTranslationCenter() {
        RectF rectF = getMatrixRectF();

        if (rectF == null) {
            return ;
        }
        float deltaX = 0;
        float deltaY = 0;

        int width = getWidth();
        int height = getHeight();

        float rectFWidth = rectF.width();
        float rectFHeight = rectF.height();
        float rectFLeft = rectF.left;
        float rectFRight = rectF.right;
        float rectFTop = rectF.top;
        float rectFBottom = rectF.bottom;

        if (rectFLeft > 0) {
            if (rectFWidth > width) {
                deltaX = - rectFLeft;
            } else {
                deltaX = width * 1.0f / 2 - (rectFWidth * 1.0f / 2 + rectFLeft);
            }
        } else {
            if (rectFRight < width) {
                if (rectFWidth > width) {
                    deltaX = width - rectFRight;
                } else {
                    deltaX = width * 1.0f / 2 - (rectFWidth * 1.0f / 2 + rectFLeft);
                }
            }
        }

        if (rectFTop > 0) {
            if (rectFHeight > height) {
                deltaY = - rectFTop;
            } else {
                deltaY = height * 1.0f / 2 - (rectFTop + rectFHeight * 1.0f / 2);
            }
        } else {
            if (rectFBottom < height) {
                if (rectFHeight > height) {
                    deltaY = height - rectFBottom;
                } else {
                    deltaY = height * 1.0f / 2 - (rectFTop + rectFHeight * 1.0f / 2);
                }
            }
        }
        mScaleMatrix.postTranslate(deltaX, deltaY);
        setImageMatrix(mScaleMatrix);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        boolean res = false;

        // Both detectors must see every event. The non-short-circuit | makes sure the gesture
        // detector still runs when the pinch detector returns true.
        res = mScaleGestureDetector.onTouchEvent(event);

        res = res | gestureDetector.onTouchEvent(event);


        return res;
    }

    /**
     * Ignored while a zoom animation is running, so repeated taps do not stack.
     */
    private void onDoubleDrowScale(float focusX, float focusY) {
        if (mAnimator != null && mAnimator.isRunning())
            return;
        scaleAnimation(getDoubleDrowScale(), focusX, focusY);
    }

    /**
     * Animates the absolute scale from the current value to scaleEnd over 200 ms. Each frame posts
     * the ratio of the animated value to the present scale. Example: at 1.0 with an animated 1.3,
     * the factor is 1.3, so the matrix lands exactly on the animated value about the focus point.
     */
    private void scaleAnimation(float scaleEnd, final float focusX, final float focusY){
        if (mAnimator != null && mAnimator.isRunning())
            return;
        mAnimator = ObjectAnimator.ofFloat(getScale(), scaleEnd);
        mAnimator.setDuration(200);
        mAnimator.setInterpolator(new AccelerateInterpolator());
        mAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator value) {
                float scaleValue = (float) value.getAnimatedValue();
                float scaleDx = scaleValue / getScale();
                PointF pointF = getPostScaleValue(scaleDx);
                mScaleMatrix.postScale(pointF.x, pointF.y, focusX, focusY);
                setImageMatrix(mScaleMatrix);
                removeBorderAndTranslationCenter();
            }
        });
        mAnimator.start();
    }

    /**
     * Snaps a scale within 0.05 of a zoom step to that step, then picks the target. Any scale
     * other than mid goes to mid, recording whether it came from below. At mid, it continues in
     * that direction. Example: 1 → 2 → 4 → 2 → 1, and a pinched 3 goes to 2 and then 1.
     */
    private float getDoubleDrowScale() {
        final float scale = getScale();
        float finalScale = scale;
        if (Math.abs(mInitScale - finalScale) < 0.05f) {
            finalScale = mInitScale;
        }
        if (Math.abs(mMidScale - finalScale) < 0.05f) {
            finalScale = mMidScale;
        }
        if (Math.abs(mMaxScale - finalScale) < 0.05f) {
            finalScale = mMaxScale;
        }
        float targetScale = 0;
        if (finalScale != mMidScale) {
            isEnlarge = finalScale < mMidScale;
            targetScale = mMidScale;
        } else {
            targetScale = isEnlarge ? mMaxScale : mInitScale;
        }
        return targetScale ;
    }
    /**
     * On-screen bounds of the drawable: its minimum size mapped through the current image matrix.
     * Returns null when there is no drawable.
     */
    private RectF getMatrixRectF() {
        Drawable d = getDrawable();
        if (d == null) {
            return null;
        } else {
            RectF rectF = new RectF(0, 0, d.getMinimumWidth(), d.getMinimumHeight());
            Matrix matrix = getImageMatrix();
            matrix.mapRect(rectF);
            return rectF;
        }
    }

    private float getScale(){
        float[] values = new float[9];
        mScaleMatrix.getValues(values);
        return values[mScaleIndex];
    }

    private float getHorScale(){
        float[] values = new float[9];
        mScaleMatrix.getValues(values);
        return values[Matrix.MSCALE_X];
    }

    private float getVerScale(){
        float[] values = new float[9];
        mScaleMatrix.getValues(values);
        return values[Matrix.MSCALE_Y];
    }

    /**
     * Tells parents such as pagers whether the image can still move. The image must extend at
     * least 3 pixels past the right edge, or 1 pixel past the left, before this reports true.
     */
    @Override
    public boolean canScrollHorizontally(int direction) {
        boolean result = false;
        RectF rectF = getMatrixRectF();
        if (rectF == null || rectF.isEmpty()) {
            result = false;
        } else {
            if (direction > 0) {
                if ((int) rectF.right >= (getWidth() + 3)) {
                    result = true;
                } else {
                    result = false;
                }
            } else {
                if (rectF.left <= -1) {
                    result = true;
                } else {
                    result = false;
                }
            }
        }
        return result;
    }

    /**
     * Same test vertically, with a margin of 1 pixel at both the bottom and the top.
     */
    @Override
    public boolean canScrollVertically(int direction) {
        boolean result = false;

        RectF rectF = getMatrixRectF();
        if (rectF == null || rectF.isEmpty()) {
            result = false;
        } else {
            if (direction > 0) {
                if (rectF.bottom >= (getHeight() + 1)) {
                    result = true;
                } else {
                    result = false;
                }
            } else {
                if (rectF.top <= -1) {
                    result = true;
                } else {
                    result = false;
                }
            }
        }
        return result;
    }

    /**
     * Receives single taps on the image, given as fractions of its displayed width and height
     * measured from its top-left corner.
     */
    public interface OnZoomImageViewClickListener {
        void onClickListener(ZoomImageContentView view, float focusScaleX, float focusScaleY);
    }

}
