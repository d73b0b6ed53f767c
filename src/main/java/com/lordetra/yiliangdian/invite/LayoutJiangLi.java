/*
 * A LinearLayout that inflates layout_invite_jiangli into itself and shows one image, loaded by
 * Glide from the URL passed to setUrl.
 */
package com.lordetra.yiliangdian.invite;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.bumptech.glide.Glide;
import com.lordetra.yiliangdian.R;

public class LayoutJiangLi extends LinearLayout {

    public LayoutJiangLi(Context context) {
        this(context, null);
    }

    public LayoutJiangLi(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LayoutJiangLi(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        // Attaching to this layout makes it the parent of the inflated views, so findViewById in
        // setUrl can reach the image view.
        LayoutInflater.from(context).inflate(R.layout.layout_invite_jiangli, this, true);
    }

    public void setUrl(String url)
    {
        ImageView imageView = (ImageView) findViewById(R.id.image_view_jiangli_id);
        // Glide is given the application context, so the load is not tied to the hosting
        // activity's lifecycle.
        Glide.with(getContext().getApplicationContext()).load(url).into(imageView);
    }
}
