/*
 * Compound view that inflates layout_character_oneview into itself and shows one string in the
 * inner TextView, drawn with the typeface from CommUtils.getKaiTiTypeface; setCharacterText
 * replaces that text.
 */
package com.lordetra.yiliangdian.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lordetra.yiliangdian.R;
import com.lordetra.yiliangdian.common.CommUtils;

public class CharacterOneView extends RelativeLayout {

    private TextView mTextView;

    public CharacterOneView(Context context) {
        this(context, null);
    }

    public CharacterOneView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CharacterOneView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        // Attaching to this view first is what lets the findViewById below find the TextView; the
        // typeface is set once here and kept by every later setCharacterText call.
        LayoutInflater.from(context).inflate(R.layout.layout_character_oneview, this, true);
        mTextView = (TextView) findViewById(R.id.text_view_character_id);
        mTextView.setTypeface(CommUtils.getKaiTiTypeface(context));
    }

    public void setCharacterText(String characterText) {
        mTextView.setText(characterText);
    }
}
