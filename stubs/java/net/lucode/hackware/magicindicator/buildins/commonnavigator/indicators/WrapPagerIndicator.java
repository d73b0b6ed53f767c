// Stand-in for MagicIndicator's WrapPagerIndicator: a filled rounded block behind the selected title's text that slides with the pager.
package net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.view.View;

import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;

import java.util.ArrayList;
import java.util.List;

public class WrapPagerIndicator extends View implements IPagerIndicator {
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF mRect = new RectF();
    private final float mPadding;
    private List<Rect> mContentBounds = new ArrayList<>();
    private int mPosition;
    private float mOffset;

    public WrapPagerIndicator(Context context) {
        super(context);
        mPaint.setStyle(Paint.Style.FILL);
        mPadding = 8 * context.getResources().getDisplayMetrics().density;
    }

    public void setFillColor(int fillColor) {
        mPaint.setColor(fillColor);
        invalidate();
    }

    @Override
    public void onTitleBounds(List<Rect> titleBounds, List<Rect> contentBounds) {
        mContentBounds = contentBounds;
        invalidate();
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        mPosition = position;
        mOffset = positionOffset;
        invalidate();
    }

    @Override
    public void onPageSelected(int position) {
        mPosition = position;
        mOffset = 0;
        invalidate();
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (mContentBounds.isEmpty()) {
            return;
        }
        // As in LinePagerIndicator here, indices past the last title are clamped to it.
        // MagicIndicator instead imitates a position beyond the last title.
        int from = Math.min(mPosition, mContentBounds.size() - 1);
        int to = Math.min(from + 1, mContentBounds.size() - 1);
        Rect a = mContentBounds.get(from);
        Rect b = mContentBounds.get(to);
        mRect.set(a.left + (b.left - a.left) * mOffset - mPadding,
                a.top - mPadding / 2,
                a.right + (b.right - a.right) * mOffset + mPadding,
                a.bottom + mPadding / 2);
        float radius = mRect.height() / 2;
        canvas.drawRoundRect(mRect, radius, radius, mPaint);
    }
}
