/*
 * Builds a one-line summary of the default display and logs it at error level before returning it.
 * Each dimension gives the real full-display pixels, then the app-area pixels in parentheses. The
 * summary also holds the density dpi, the scaled density and the value_load string resource. It
 * returns "" when no WindowManager is available.
 */
package xyh.lordetra.xyhpubliclibs;

import android.content.Context;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.WindowManager;

import xyh.lordetra.extprovisionphvalue.R;

/**
 * 常用值
 */
public class ValueCommon
{
    public static String getScreenInfomation(Context context)
    {
        WindowManager mWindowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        if (mWindowManager != null)
        {
            DisplayMetrics metrics = new DisplayMetrics();
            DisplayMetrics realMetrics = new DisplayMetrics();
            mWindowManager.getDefaultDisplay().getMetrics(metrics);
            // getRealMetrics counts the whole physical display, including system bars, while
            // getMetrics counts only the area given to the app. A result could read "height :
            // 1920(1794)".
            mWindowManager.getDefaultDisplay().getRealMetrics(realMetrics);
            StringBuilder sb = new StringBuilder();
            sb.append("width : " + realMetrics.widthPixels).append("(" + metrics.widthPixels + ")");
            sb.append(", height : " + realMetrics.heightPixels).append("(" + metrics.heightPixels + ")");
            sb.append(", dpi : " + realMetrics.densityDpi);
            sb.append(", scaledDensity : " + metrics.scaledDensity);
            sb.append(", value_load : " + context.getResources().getString(R.string.value_load));
            Log.e("ValueCommon",sb.toString());
            return sb.toString();
        } else {
            return "";
        }
    }
}
