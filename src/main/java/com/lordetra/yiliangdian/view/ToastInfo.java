package com.lordetra.yiliangdian.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.lordetra.yiliangdian.R;

/**
 * 自定义的提示信息
 */
public class ToastInfo {
    private static Toast  mToast = null;
    private static TextView mTextView = null;

    /**
     * One Toast and its view are built from the application context and reused by every later
     * call. A new message replaces the text of the same toast.
     */
    private static void getToastView(Context context) {
        if (null == mToast) {
            context = context.getApplicationContext();
            View view = LayoutInflater.from(context).inflate(R.layout.layout_toast, null);
            mToast = new Toast(context);
            mToast.setView(view);
            mTextView = (TextView) view.findViewById(R.id.text_view_toast_id);
        }
    }

    public static void  showToastInfo(Context context, String content, int length) {
        getToastView(context);

        mTextView.setText(content);
        // length is passed to Toast.setDuration, such as Toast.LENGTH_SHORT or LENGTH_LONG.
        mToast.setDuration(length);
        mToast.show();
    }

    public static void  showToastInfo(Context context, int strID, int length) {
        getToastView(context);

        mTextView.setText(strID);
        mToast.setDuration(length);
        mToast.show();
    }

    // 简化操作
    public static void show(Context context, String content){
        getToastView(context);

        mTextView.setText(content);
        mToast.setDuration(Toast.LENGTH_LONG);
        mToast.show();
    }
}
