// Stand-in for the VideoPlayModule wrapper's GestureControlView: holds the brightness/volume indicator; the stand-in reads no gestures.
package chuangyuan.ycj.videolibrary.widget;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

public class GestureControlView extends FrameLayout {

    private TextView mBrightnessLayout;

    public GestureControlView(Context context) {
        this(context, null);
    }

    public GestureControlView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mBrightnessLayout = new TextView(context);
        mBrightnessLayout.setText("亮度");
        mBrightnessLayout.setTextColor(Color.WHITE);
        mBrightnessLayout.setVisibility(GONE);
        addView(mBrightnessLayout, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
    }

    public View getGestureBrightnessLayout() {
        return mBrightnessLayout;
    }
}
