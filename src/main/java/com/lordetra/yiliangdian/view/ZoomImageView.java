/*
 * Subclass that re-types the base class's click callback so that listeners receive a ZoomImageView
 * instead of the parent type. The constructors pass straight through to the base class.
 * setOnZoomImageViewClickListener wraps the given listener in an adapter for the base interface,
 * which forwards the two ratio values unchanged.
 */
package com.lordetra.yiliangdian.view;

import android.content.Context;
import android.util.AttributeSet;

import xyh.lordetra.extprovisionmultisynchro.view.ZoomImageContentView;

/**
 * 可缩放的书页图片：双指/双击缩放、拖动，单击时回调点击位置占图片宽高的比例（0~1）。
 * 缩放与点击由 ZoomImageContentView 完成，这里只把回调换成本类的类型。
 */
public class ZoomImageView extends ZoomImageContentView {

    public ZoomImageView(Context context) {
        super(context);
    }

    public ZoomImageView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
    }

    public ZoomImageView(Context context, AttributeSet attributeSet, int defStyle) {
        super(context, attributeSet, defStyle);
    }

    public void setOnZoomImageViewClickListener(final OnZoomImageViewClickListener listener) {
        // The conditional has the base interface type, so this call resolves to the inherited
        // overload and does not recurse; a null listener clears the callback instead of being
        // wrapped.
        setOnZoomImageViewClickListener(null == listener ? null : new ZoomImageContentView.OnZoomImageViewClickListener() {
            @Override
            public void onClickListener(ZoomImageContentView view, float focusScaleX, float focusScaleY) {
                listener.onClickListener(ZoomImageView.this, focusScaleX, focusScaleY);
            }
        });
    }

    /**
     * xPercent / yPercent：点击位置相对显示图片左上角的比例，0 为左/上边，1 为右/下边
     */
    public interface OnZoomImageViewClickListener {
        void onClickListener(ZoomImageView view, float xPercent, float yPercent);
    }
}
