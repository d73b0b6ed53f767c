package xyh.lordetra.extprovisionmultisynchro.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

public class MultiSynchroLayout extends LinearLayout {
    public MultiSynchroLayout(Context context) {
        super(context);
    }

    public MultiSynchroLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Doing nothing here keeps children from turning pressed when this layout is pressed.
     */
    @Override
    protected void dispatchSetPressed(boolean pressed) {
        // The pressed state is not passed on to the children
    }
}
