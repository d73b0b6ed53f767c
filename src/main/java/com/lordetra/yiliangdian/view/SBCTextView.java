package com.lordetra.yiliangdian.view;

import android.content.Context;
import android.support.annotation.Nullable;
import android.support.v7.widget.AppCompatTextView;
import android.util.AttributeSet;

import com.lordetra.yiliangdian.common.CommUtils;

/**
 * 含中文时将文本全部转化成全角
 */

public class SBCTextView extends AppCompatTextView {


    public SBCTextView(Context context) {
        super(context);
    }

    public SBCTextView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public SBCTextView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * 处理文本信息
     * @param text
     */
    public void setSBCText(String text){
        setText(ToSBC(text));
    }

    /**
     * 半角转换为全角
     *
     * @param input
     * @return
     */
    private String ToSBC(String input) {
        // Text without Chinese is returned unchanged.
        if (!CommUtils.isIncludeChinese(input)){
            return input;
        }
        char[] c = input.toCharArray();
        for (int i = 0; i < c.length; i++) {
            // The ASCII space 32 becomes the ideographic space U+3000 (12288).
            if (c[i] == 32) {
                c[i] = (char) 12288;
                continue;
            }
            // Other chars below 127 shift by 65248 into the fullwidth block, so 'A' 65 becomes
            // 65313. Control characters are left as they are.
            if (c[i] > 32 && c[i] < 127)
                c[i] = (char) (c[i] + 65248);
        }
        return new String(c);
    }

}
