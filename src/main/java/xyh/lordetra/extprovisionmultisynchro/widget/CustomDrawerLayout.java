/*
 * Measures the drawer layout with both width and height forced to EXACTLY at their incoming sizes.
 * DrawerLayout's own measuring rejects any other mode, so this lets it sit under a parent that
 * passes AT_MOST or UNSPECIFIED.
 */
package xyh.lordetra.extprovisionmultisynchro.widget;

import android.content.Context;
import android.support.v4.widget.DrawerLayout;
import android.util.AttributeSet;
import android.view.View;

public class CustomDrawerLayout  extends DrawerLayout
{
    public CustomDrawerLayout(Context context)
    {
        super(context);
    }

    public CustomDrawerLayout(Context context, AttributeSet attrs, int defStyle)
    {
        super(context, attrs, defStyle);
    }

    public CustomDrawerLayout(Context context, AttributeSet attrs)
    {
        super(context, attrs);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec)
    {
        // The size is kept and only the mode changes. An UNSPECIFIED spec that carries size 0
        // therefore yields a 0-pixel layout.
        widthMeasureSpec
        = View.MeasureSpec.makeMeasureSpec(View.MeasureSpec.getSize(widthMeasureSpec), View.MeasureSpec.EXACTLY);
        heightMeasureSpec
        = View.MeasureSpec.makeMeasureSpec(View.MeasureSpec.getSize(heightMeasureSpec), View.MeasureSpec.EXACTLY);
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

    }
}
