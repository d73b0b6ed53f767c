/*
 * Draws one line of text centered horizontally, with a thin divider line at mid-height on each
 * side and a 20-pixel gap between each line's end and the text. Text, size and color come from the
 * LineText styleable in init, and each setter triggers a redraw. onDraw builds a new Paint on
 * every pass, drawing the lines first and then the text.
 */
package xyh.lordetra.extprovisionmultisynchro.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;

import xyh.lordetra.extprovisionmultisynchro.R;

public class TextLineView extends View
{
    //要显示的文本信息
    private String textStr = "";
    //文本显示的大小
    private int textSize = 20;
    //文本的颜色
    private int textColor;

    public TextLineView(Context context, AttributeSet attrs, int defStyle)
    {
        super(context, attrs, defStyle);
        init(context, attrs);
    }

    public TextLineView(Context context, AttributeSet attrs)
    {
        super(context, attrs);
        init(context, attrs);
    }

    /**
     * This constructor skips init. The text stays "", the size 20 px, and the color 0 (fully
     * transparent) until setTextColor is called.
     */
    public TextLineView(Context context)
    {
        super(context);
    }

    public void setText(String text)
    {
        // The setters invalidate, so the change shows on the next frame. A null text
        // throws in onDraw at textStr.length().
        this.textStr = text;
        invalidate();
    }

    public void setTextSize(int size)
    {
        this.textSize = size;
        invalidate();
    }

    public void setTextColor(int color)
    {
        this.textColor = color;
        invalidate();
    }

    public void init(Context context, AttributeSet attrs)
    {
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.LineText);
        textStr = a.getString(R.styleable.LineText_text);
        if (textStr == null)
        {
            textStr = "";
        }
        // getDimensionPixelSize converts sp or dp values to whole pixels. If the attribute is
        // absent, it falls back to 20 px.
        textSize = a.getDimensionPixelSize(R.styleable.LineText_textSize, 20);
        textColor = a.getColor(R.styleable.LineText_textColor, Color.GRAY);
        a.recycle();
    }

    @Override
    protected void onDraw(Canvas canvas)
    {
        super.onDraw(canvas);
        Paint textPaint = new Paint();
        textPaint.setAntiAlias(true);    //抗锯齿
        //测试文字的高度宽度
        textPaint.setTextSize(textSize);
        Rect bounds = new Rect();
        // These are the tight bounds of the drawn glyphs; their width centers the text and sets
        // where each line stops.
        textPaint.getTextBounds(textStr, 0, textStr.length(), bounds);
        int textWidth = bounds.width();
        int textHeight = bounds.height();
        //画线
        int center = getWidth() / 2;
        int x1 = center - textWidth / 2;
        int textMargin = 20;
        // The lines use a fixed color resource, while textColor applies only to the text.
        textPaint.setColor(getResources().getColor(R.color.lineColor_bbb));
        textPaint.setStyle(Paint.Style.FILL);
        textPaint.setStrokeWidth(2);
        canvas.drawLine(0, getHeight() / 2, x1 - textMargin, getHeight() / 2, textPaint);
        canvas.drawLine(center + textWidth / 2 + textMargin, getHeight() / 2, getWidth(), getHeight() / 2, textPaint);
        //画文本
        textPaint.setStrokeWidth(1);
        textPaint.setColor(textColor);
        textPaint.setStyle(Paint.Style.FILL);
        float x = getWidth() / 2 - textWidth / 2;
        // This is the baseline: half the glyph height below mid-height, then raised 4 px.
        float y = getHeight() / 2 + textHeight / 2 - 4;
        canvas.drawText(textStr, x, y, textPaint);
    }
}
