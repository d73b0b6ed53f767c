/*
 * Builds an input row from an inflated layout: an optional left image, a central EditText, and a
 * right container that can hold an image, an image button or an inflated layout. The
 * three-argument constructor reads the styleable attributes, inflates the row into this
 * RelativeLayout and configures each part once. After that, the public setters and getters act on
 * the same three child references. Clicks go through setOnClickListener and addViewToRightLayout,
 * which tag each clickable child with ONCLICK_TYPE_LEFT or ONCLICK_TYPE_RIGHT so a single listener
 * can tell which side was pressed.
 */
package com.lordetra.yiliangdian.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.lordetra.yiliangdian.R;

//用于输入类控件的统一格式封装，包括有左边ImageView，右边布局，中间EditText

public class EditTextView extends RelativeLayout {
    private final String TAG = EditTextView.class.getSimpleName();

    /**
     * Tag values set on the clicked child, so a shared OnClickListener can call getTag() to tell
     * the left image from a right-side view.
     */
    public static  final String ONCLICK_TYPE_LEFT = "OnClickLeft";
    public static  final String ONCLICK_TYPE_RIGHT = "OnClickRight";

    /**
     * Codes expected in the integer read into rightLayoutType; any other non-zero value makes the
     * right container visible but leaves it empty.
     */
    private final int RIGHT_LAYOUT_TYPE_NONE = 0;
    private final int RIGHT_LAYOUT_TYPE_IMAGEVIEW = 1;
    private final int RIGHT_LAYOUT_TYPE_IMAGEBUTTON = 2;
    private final int RIGHT_LAYOUT_TYPE_SELFLAYOUT = 3;

    /**
     * Codes expected in the integer read into inputType; -1 (attribute absent) or an unlisted
     * value keeps the input type from the layout.
     */
    private final int INPUT_TYPE_NONE = 0;
    private final int INPUT_TYPE_TEXT = 1;
    private final int INPUT_TYPE_NUMBER = 2;
    private final int INPUT_TYPE_PHONE = 3;
    private final int INPUT_TYPE_TEXTPASSWORD = 4;



    private ImageView mImageViewLeft;
    private EditText mEditText;
    private RelativeLayout mRightLayout;

    public EditTextView(Context context) {
        this(context, null);
    }

    public EditTextView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public EditTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        //设置默认值
        float editTextSize = context.getResources().getDimension(R.dimen.text_size_30);
        int editTextColor = context.getResources().getColor(R.color.black);
        int layoutId = R.layout.layout_edittextview;
        int rightLayoutType = RIGHT_LAYOUT_TYPE_NONE;

        // -1 marks a resource attribute as unset, and each -1 check below skips the matching setup
        // step.
        int leftImageId = -1;
        int rightImageId = -1;
        //如果定义了自定义layout
        int rightLayoutId = R.id.right_widget_layout_id;
        int editHint = -1;
        int editBackgroud = -1;
        int inputType = -1;
        // With no maxLength attribute, the LengthFilter below limits input to one character.
        int maxLength = 1;

        if (null != attrs) {
            // Attributes are read by raw index into R.styleable.EditTextView, so each index must
            // match that array's attribute order. The finally block recycles the TypedArray even
            // if a read throws.
            TypedArray ta = context.getTheme().obtainStyledAttributes(attrs, R.styleable.EditTextView, 0, 0);
            try {
                layoutId = ta.getResourceId(8, R.layout.layout_edittextview);
                leftImageId = ta.getResourceId(7, -1);
                rightLayoutType = ta.getInt(11, RIGHT_LAYOUT_TYPE_NONE);
                rightImageId = ta.getResourceId(9, -1);
                rightLayoutId = ta.getResourceId(10, R.id.right_widget_layout_id);
                editHint = ta.getResourceId(2, -1);
                inputType = ta.getInt(3, -1);
                maxLength = ta.getInt(4, 1);
                editTextSize = ta.getDimension(6, editTextSize);
                editTextColor = ta.getColor(1, editTextColor);
                editBackgroud = ta.getResourceId(0, -1);
            } finally {
                ta.recycle();
            }
        }

        //将用户定义的布局layout填充到控件上
        LayoutInflater inflater = LayoutInflater.from(context);
        // Attaching to this makes the inflated views descendants of this view, so whatever
        // layoutId names must contain image_view_left_id, edit_text_id and a RelativeLayout with
        // right_widget_layout_id, or the casts and calls below fail.
        inflater.inflate(layoutId, this, true);
        //对LeftImage进行处理
        mImageViewLeft = (ImageView) findViewById(R.id.image_view_left_id);
        if (-1 == leftImageId) {
            mImageViewLeft.setVisibility(View.GONE);
        } else {
            mImageViewLeft.setVisibility(View.VISIBLE);
            mImageViewLeft.setBackgroundResource(leftImageId);
        }
        //对EidtText进行处理
        mEditText = (EditText) findViewById(R.id.edit_text_id);
        if (-1 != editHint) {
            mEditText.setHint(editHint);
        }
        if (-1 != editBackgroud) {
            mEditText.setBackgroundResource(editBackgroud);
        }
        if (-1 != inputType) {
            //判断用户输入的类型
            if(INPUT_TYPE_NONE == inputType) {
                mEditText.setInputType(InputType.TYPE_NULL);
            } else if (INPUT_TYPE_NUMBER == inputType) {
                mEditText.setInputType(InputType.TYPE_CLASS_NUMBER);
            } else if (INPUT_TYPE_PHONE == inputType) {
                mEditText.setInputType(InputType.TYPE_CLASS_PHONE);
            } else if (INPUT_TYPE_TEXT == inputType) {
                mEditText.setInputType(InputType.TYPE_CLASS_TEXT);
            } else if (INPUT_TYPE_TEXTPASSWORD == inputType) {
                mEditText.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
            }
        }
        //设置最大允许输入的长度
        mEditText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(maxLength)});
        // getDimension already returns pixels, so COMPLEX_UNIT_PX applies the size without scaling
        // it a second time.
        mEditText.setTextSize(TypedValue.COMPLEX_UNIT_PX, editTextSize);
        mEditText.setTextColor(editTextColor);

        //对右边层进行处理
        mRightLayout = (RelativeLayout) findViewById(R.id.right_widget_layout_id);
        //因为layout_eidttextview中定义了一个RelativeLayout，故所有的view都装载在里面
        // 定义的某个布局Layout
        if (RIGHT_LAYOUT_TYPE_SELFLAYOUT == rightLayoutType) {
            // Inflated without a parent, so the custom root's own layout params are dropped and
            // replaced by the WRAP_CONTENT params given to addView.
            View v = inflater.inflate(rightLayoutId, null);
            mRightLayout.addView(v, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        } else if (RIGHT_LAYOUT_TYPE_IMAGEBUTTON == rightLayoutType) {
            //设置右边的Button
            ImageButton imageButton = new ImageButton(context);
            imageButton.setBackgroundResource(rightImageId);
            mRightLayout.addView(imageButton, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        } else if (RIGHT_LAYOUT_TYPE_IMAGEVIEW == rightLayoutType) {
            //设置右边的ImageView
            ImageView imageViewRight = new ImageView(context);
            imageViewRight.setBackgroundResource(rightImageId);
            mRightLayout.addView(imageViewRight, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        }

        if (rightLayoutType != RIGHT_LAYOUT_TYPE_NONE) {
            mRightLayout.setVisibility(VISIBLE);
        } else {
            mRightLayout.setVisibility(GONE);
        }
    }

    /**
     * Adds rather than replaces, so each call registers one more watcher.
     */
    public void setEditTextWatch(TextWatcher watcher){
        if(null != mEditText) {
            mEditText.addTextChangedListener(watcher);
        }
    }

    //设置左边图片控件是否为可用状态
    public void setLeftImageViewEnable(boolean enable) {
        if (null != mImageViewLeft) {
            mImageViewLeft.setEnabled(enable);
        }
    }

    //设置右边Layout控件是否为可用
    public void setRightWidgetLayoutEnable(boolean enable) {
        // Only children present at call time are changed; a view added later keeps its own enabled
        // state.
        if (null != mRightLayout) {
            //循环遍历取出子控件对象
            final int count = mRightLayout.getChildCount();
            for(int i = 0 ; i < count ; i++) {
                View v = mRightLayout.getChildAt(i);
                v.setEnabled(enable);
            }
        }
    }

    //动态添加view控件到右边layout中
    public void addViewToRightLayout(View view,OnClickListener onClickListener) {
        if (null != mRightLayout) {
            // Earlier right-side children are removed first, so the container holds only this
            // view, and it is shown even if the constructor hid it for RIGHT_LAYOUT_TYPE_NONE.
            mRightLayout.removeAllViews();
            RelativeLayout.LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            mRightLayout.addView(view, params);
            view.setOnClickListener(onClickListener);
            view.setTag(ONCLICK_TYPE_RIGHT);
            mRightLayout.setVisibility(VISIBLE);
        }
    }

    //设置EditView是否为可用状态
    public void setEditTextEnable(boolean enable) {
        mEditText.setEnabled(enable);
        // Focus is requested only when enabling; disabling does not move focus here.
        if (enable) {
            mEditText.requestFocus();
        }
    }
    //设置左边图片的点击事件，以及右边Layout中的点击事件
    @Override
    public void setOnClickListener(OnClickListener l) {
        //首先设置mImageViewLeft的状态
        mImageViewLeft.setOnClickListener(l);
        // super.setOnClickListener is never called, so the container itself gets no listener. The
        // listener goes to the left image and to each right child existing at call time, and the
        // tags let it tell them apart.
        mImageViewLeft.setTag(ONCLICK_TYPE_LEFT);
        //设置右边布局控件的点击事件
        if (null != mRightLayout) {
            //循环遍历取出子控件对象
            final int count = mRightLayout.getChildCount();
            for(int i = 0 ; i < count ; i++) {
                View v = mRightLayout.getChildAt(i);
                v.setOnClickListener(l);
                v.setTag(ONCLICK_TYPE_RIGHT);
            }
        }
    }

    public void setEditTextContent(String content) {
        mEditText.setText(content);
    }

    public void setEditTextHint(int hint) {
        mEditText.setHint(hint);
    }


    public String getEditTextContent() {
        return mEditText.getText().toString();
    }

    /**
     * Replaces whatever the inputType attribute set, and takes InputType constants directly rather
     * than the 0–4 attribute codes.
     */
    public void setEditTextInputType(int type) {
        mEditText.setInputType(type);
    }

    public EditText getEditText() {
        return mEditText;
    }
}
