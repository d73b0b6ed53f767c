/*
 * Progress bar that paints its percentage as black, anti-aliased text centred over the bar.
 * setProgress rebuilds the label before delegating, so the next draw shows the new value.
 */
package xyh.lordetra.extprovisionmultisynchro.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.widget.ProgressBar;

public class CommonProgressbar extends ProgressBar {

	String text;
	Paint mPaint;

	public CommonProgressbar(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initText();
	}

	public CommonProgressbar(Context context, AttributeSet attrs) {
		super(context, attrs);
		initText();
	}

	public CommonProgressbar(Context context) {
		super(context);
		initText();
	}

	@Override
	public synchronized void setProgress(int progress) {
		setText(progress);
		super.setProgress(progress);

	}

	@Override
	protected synchronized void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		Rect rect = new Rect();
		mPaint.getTextBounds(this.text, 0, this.text.length(), rect);
		// Text bounds are measured from the baseline origin, so subtracting their centre puts the
		// text's visual centre, not its baseline, on the view's centre.
		int x = (getWidth() / 2) - rect.centerX();
		int y = (getHeight() / 2) - rect.centerY();
		canvas.drawText(this.text, x, y, this.mPaint);
	}

	public void setPaint(int color) {
		mPaint.setColor(color);
	}

	// init text
	private void initText() {
		this.mPaint = new Paint();
		this.mPaint.setAntiAlias(true);
		// The size is in pixels, so it does not scale with screen density.
		this.mPaint.setTextSize(25);
		this.mPaint.setColor(Color.BLACK);

	}

	private void setText(int progress) {
		// Integer division rounds down: progress 37 of max 200 gives 3700 / 200 = 18, shown as
		// "18%".
		int num = progress * 100 / this.getMax();
		this.text = String.valueOf(num) + "%";
	}

}
