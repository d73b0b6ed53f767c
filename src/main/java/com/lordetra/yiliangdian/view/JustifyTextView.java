/*
 * Draws the text itself, line by line from the TextView's Layout, stretching each line except the
 * last so it fills the measured width. onDraw walks the lines, moving a shared baseline mLineY
 * down by the font height scaled by the layout's line spacing. drawScaledText paints a line one
 * character at a time with an even extra gap, after drawing any leading two-space or two-U+3000
 * indent unstretched. Lines ending in a newline and the final line are drawn as they are.
 */
package com.lordetra.yiliangdian.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.support.v7.widget.AppCompatTextView;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.util.AttributeSet;

/**
 * 自定义 textView，两端对齐的JustifyTextView
 */

public class JustifyTextView extends AppCompatTextView {
    private int mLineY;
    private int mViewWidth;

    public JustifyTextView(Context context) {
        super(context);
    }

    public JustifyTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public JustifyTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        TextPaint paint = getPaint();
        paint.setColor(getCurrentTextColor());
        paint.drawableState = getDrawableState();
        // Target width for stretched lines; padding is not subtracted.
        mViewWidth = getMeasuredWidth();
        String text = getText().toString();
        mLineY = 0;
        // The first baseline sits one text size below the top; each later line adds textHeight.
        mLineY += getTextSize();

        Layout layout = getLayout();
        if(layout == null)
            return;

        //行间距
        Paint.FontMetrics fm = paint.getFontMetrics();
        int textHeight = (int) (Math.ceil(fm.descent - fm.ascent));
        // Example: ascent -20 and descent 6 give 26; with multiplier 1.2 and add 4 the step is
        // (int)(31.2 + 4) = 35.
        textHeight = (int) (textHeight * layout.getSpacingMultiplier() + layout.getSpacingAdd());

        for(int i = 0; i < layout.getLineCount(); i++) {
            int lineStart = layout.getLineStart(i);
            int lineEnd = layout.getLineEnd(i);
            float width = StaticLayout.getDesiredWidth(text, lineStart,
                    lineEnd, getPaint()); //每一行文字的宽度
            String line = text.substring(lineStart, lineEnd);

            // The last line is never stretched, so a paragraph's short final line keeps normal
            // spacing.
            if(i < layout.getLineCount() - 1){
                if(needScale(line)){
                    drawScaledText(canvas, lineStart, line, width);
                } else {
                    canvas.drawText(line, 0, mLineY, paint);
                }
            }else{
                canvas.drawText(line, 0, mLineY, paint);
            }

            mLineY += textHeight;
        }
    }

    /**
     * 按行绘制
     */
    private void drawScaledText(Canvas canvas, int lineStart,
                                String line, float width) {

        float x = 0;
        // Two leading ASCII spaces are drawn as a fixed indent and removed before the gap is
        // worked out.
        if (isFirstLineOfParagraph(lineStart, line)) {
            String blanks = "  ";
            canvas.drawText(blanks, x, mLineY, getPaint());
            float bw = StaticLayout.getDesiredWidth(blanks, getPaint());
            x += bw;

            line = line.substring(2); //去掉首行缩进符号
        }

        // 12288 is U+3000; a leading pair of them is likewise drawn unstretched and removed.
        if (line.length() > 2 && line.charAt(0) == 12288
                && line.charAt(1) == 12288) { //文本段落的开头的两个空格--\u3000
            String substring = line.substring(0, 2);
            float bw = StaticLayout.getDesiredWidth(substring, getPaint());
            canvas.drawText(substring, x, mLineY, getPaint());
            x += bw;
            line = line.substring(2); //去掉文本段落的开头的两个空格--u3000
        }
        //字符之间的间隔数
        int gapCount = line.length() - 1;
        // width covers the whole line, indent included, so the leftover is shared by the gaps and
        // the last character ends at mViewWidth: e.g. a 300 px view, a 240 px line and 7 remaining
        // characters give 6 gaps of 10 px.
        float d = (mViewWidth - width) / gapCount;
        for (int i = 0; i < line.length(); i++) {
            String c = String.valueOf(line.charAt(i));

            float cw = StaticLayout.getDesiredWidth(c, getPaint());
            //画文字
            canvas.drawText(c, x, mLineY, getPaint());
            x += cw + d;
        }
    }

    /*
     * 判断是否是第一行，第一行要空两个字符
     */
    private boolean isFirstLineOfParagraph (int start, String line) {
        // Needs more than three characters and two leading ASCII spaces; start is not consulted.
        return line.length() > 3 && line.charAt(0) == ' ' && line.charAt(1) == ' ';
    }

    /*
     * 是否需要为字符两端对齐平均间隔
     */
    private boolean needScale(String line) {
        // Null or empty lines are never stretched.
        if (line == null || line.length() == 0) {
            return false;
        } else {
            return line.charAt(line.length() - 1) != '\n'; //判断行尾是否换行
        }
    }

}
