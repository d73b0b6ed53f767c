/*
 * Switches between two content panels with a two-stage 3D flip of a shared container. Callers
 * place their views with setFirstView and setSecondView and then call startRotation3D. The
 * container turns from 0 to 90 degrees while moving away, the panels swap visibility while it is
 * edge-on, and a second animation turns it from -90 to 0 while it comes back. The ResultListener
 * is told only after both halves, 1000 ms in all. Rotate3dAnimation builds each frame's matrix
 * from a Camera rotation about the container's center.
 */
package com.lordetra.yiliangdian.view;

import android.content.Context;
import android.graphics.Camera;
import android.graphics.Matrix;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.Transformation;
import android.widget.RelativeLayout;

import com.lordetra.yiliangdian.R;
import com.lordetra.yiliangdian.interfaceapi.ResultListener;

/**
 * 3D旋转切换布局
 */

public class Rotate3DView extends RelativeLayout{

    /**
     * Inflated wrapper that holds both panels; this is the view being animated, so both panels
     * turn together.
     */
    private View mContainerView;
    private RelativeLayout mFirstView;
    private RelativeLayout mSecondView;

    public static final int FIRST_TO_SECOND = 1;
    public static final int SECOND_TO_FIRST = 2;

    public Rotate3DView(Context context) {
        this(context,null);
    }

    public Rotate3DView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public Rotate3DView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    private void initView() {
        // Inflated with this view as parent but not attached, so layout params come from the XML
        // before the addView call.
        mContainerView = LayoutInflater.from(getContext()).inflate(R.layout.layout_rotate3d, this, false);
        addView(mContainerView);
        mFirstView = (RelativeLayout)mContainerView.findViewById(R.id.layout_first_view_id);
        // Only the first panel starts visible, and isFirstView depends on that.
        mSecondView = (RelativeLayout)mContainerView.findViewById(R.id.layout_second_view_id);
        //默认隐藏第二个
        mSecondView.setVisibility(GONE);
    }

    /**
     * 设置第一个界面视图
     * @param firstView
     */
    public void setFirstView(View firstView) {
        // Old children are removed so the panel holds only the latest view, stretched to fill it.
        if (null != mFirstView){
            mFirstView.removeAllViews();
            LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
            mFirstView.addView(firstView, params);
        }
    }

    /**
     * 设置第二个界面视图
     * @param secondView
     */
    public void setSecondView(View secondView) {
        if (null != mSecondView) {
            mSecondView.removeAllViews();
            LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
            mSecondView.addView(secondView, params);
        }
    }

    /**
     * True only while the first panel is visible; during the first half of a flip it still reports
     * the old side.
     */
    public boolean isFirstView(){
        return null != mFirstView && View.VISIBLE == mFirstView.getVisibility();
    }

    /**
     * 开始旋转
     * @param type
     * @param listener
     */
    public void startRotation3D(int type, ResultListener listener) {
        // type picks the panel being turned away: FIRST_TO_SECOND picks the first panel and any
        // other value the second. The end handler swaps according to this choice, not according to
        // which panel is visible.
        startRotation3D(0, 90, FIRST_TO_SECOND == type ? mFirstView : mSecondView, mContainerView, listener);
    }

    /**
     * 3D旋转动画
     * @param fromDegrees
     * @param toDegrees
     * @param rotateView
     * @param listener
     */
    private void startRotation3D(float fromDegrees, float toDegrees, final View rotateView, final View containerView, final ResultListener listener){
        //中心点坐标
        final float centerX = containerView.getWidth() / 2.0f;
        // The pivot comes from the container's size at call time, so a container not yet laid out
        // turns about 0,0.
        final float centerY = containerView.getHeight() / 2.0f;

        //深度
        final float depthZ = 100;

        // With reverse true the camera depth grows from 0 to depthZ, pushing the view back as it
        // turns away.
        final Rotate3dAnimation animation = new Rotate3dAnimation(fromDegrees, toDegrees, centerX, centerY, depthZ, true);
        animation.setDuration(500);
        animation.setInterpolator(new AccelerateInterpolator());
        animation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // At 90 degrees the container is edge-on, so swapping the panels here cannot be
                // seen.
                if (rotateView == mFirstView) {

                    mFirstView.setVisibility(GONE);
                    mSecondView.setVisibility(VISIBLE);

                } else {

                    mFirstView.setVisibility(VISIBLE);
                    mSecondView.setVisibility(GONE);

                }
                // The second half starts at -90 so the new panel comes in from the same edge, with
                // depth easing from 200 to 0 while it slows down.
                final Rotate3dAnimation animation2 = new Rotate3dAnimation(-90, 0, centerX, centerY, depthZ + 100.0f, false);
                animation2.setDuration(500);
                animation2.setInterpolator(new DecelerateInterpolator());
                animation2.setAnimationListener(new Animation.AnimationListener() {
                    @Override
                    public void onAnimationStart(Animation animation) {

                    }

                    @Override
                    public void onAnimationEnd(Animation animation) {
                        if (null != listener) {
                            // The listener receives the panel that was turned away, which is now
                            // hidden.
                            listener.onSuccess(rotateView);
                        }
                    }

                    @Override
                    public void onAnimationRepeat(Animation animation) {

                    }
                });
                // The second animation is started on the same container once the first has ended.
                containerView.startAnimation(animation2);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });

        containerView.startAnimation(animation);
    }

    /**
     * 对有3D旋转效果动画的实现继承类
     *
     */
    public class Rotate3dAnimation extends Animation{
        /**
         * 开始的角度
         */
        private final float mFromDegrees;
        /**
         * 最后的角度
         */
        private final float mToDegrees;
        /**
         * Pivot in the animated view's coordinates, fixed for the whole run.
         */
        private final float mCenterX;
        private final float mCenterY;
        /**
         * Camera z offset at the deep end; mReverse decides whether depth grows or shrinks over
         * time.
         */
        private final float mDepthZ;
        private final boolean mReverse;
        private Camera mCamera;

        /**
         * 3D效果的动画类
         * @param fromDegrees 起始角度
         * @param toDegrees 终止角度
         * @param centerX 中心点x坐标
         * @param centerY 中心点y坐标
         * @param depthZ 深度z偏移量
         * @param reverse 为true时z轴由浅到深，否则由深到浅
         */
        public Rotate3dAnimation(float fromDegrees, float toDegrees,
                                 float centerX, float centerY, float depthZ, boolean reverse) {
            mFromDegrees = fromDegrees;
            mToDegrees = toDegrees;
            mCenterX = centerX;
            mCenterY = centerY;
            mDepthZ = depthZ;
            mReverse = reverse;
        }

        @Override
        public void initialize(int width, int height, int parentWidth, int parentHeight) {
            super.initialize(width, height, parentWidth, parentHeight); // 初始化时调用
            // initialize runs before the first applyTransformation, so mCamera is set by the time
            // frames are computed.
            mCamera = new Camera(); //初始化camera，用来产生图片的旋转和深度
        }

        /**
         * 实现动画
         */
        @Override
        protected void applyTransformation(float interpolatedTime, Transformation transformation) {
            // 起始角度和终止角度之间再乘以时间的因子，仍取之间的角度，作为当前时刻的角度
            float fromDegrees = mFromDegrees + ((mToDegrees - mFromDegrees) * interpolatedTime); //在一段时间内，改变的角度
            float fromCenterX = mCenterX;
            float fromCenterY = mCenterY;
            Camera camera = mCamera; //方便复用
            Matrix matrix = transformation.getMatrix(); //产生图片处理的过程可用好多类型表现，比如：旋转、缩放、伸展和移动等
            // save and restore stop the translate and rotation from building up in the Camera
            // between frames.
            camera.save();
            // Example at interpolatedTime 0.5: the first half gives 45 degrees at z 50, and the
            // second half gives -45 degrees at z 100.
            if (mReverse) { //产生了旋转是由camera产生的，有了camera就要设置z轴的位置了
                camera.translate(0, 0, mDepthZ * interpolatedTime);
            } else { //z轴的变化由深到浅
                camera.translate(0, 0, mDepthZ * (1.0f - interpolatedTime));
            }
            camera.rotateY(fromDegrees); //让camera围绕哪一轴开始旋转
            camera.getMatrix(matrix); // 把处理后的结果给定此处的参数
            camera.restore();
            // The camera turns about the origin, so the view's center is moved to the origin first
            // and back afterwards, which makes the turn pivot on the center.
            matrix.preTranslate(-fromCenterX, -fromCenterY); //以中心点为旋转中心
            matrix.postTranslate(fromCenterX, fromCenterY); //移回原位置
        }
    }
}
