/*
 * A horizontal row of a single-line EditText that fills the free width and a "搜索" button. Both the
 * button and the keyboard's search action call onSearch. onSearch trims the text, ignores empty
 * input, hides the keyboard and passes the text to the listener. A text watcher reports when the
 * field becomes blank. setSearchType installs an input filter that checks each character through
 * isAllowedChar, which reads the current mSearchType.
 */
package com.lordetra.yiliangdian.view;

import android.content.Context;
import android.graphics.Color;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * 查询输入框：输入汉字或单词，点"搜索"或软键盘搜索键时回调输入内容，输入清空时回调 onInputEmpty
 */
public class SearchInputView extends LinearLayout {

    public static final int SEARCH_TYPE_NONE = -1;       // 不限制输入
    public static final int SEARCH_TYPE_ENGLISH = 0;     // 英文单词
    public static final int SEARCH_TYPE_CHINESE = 1;     // 汉字

    private EditText mEditText;
    private TextView mTextViewSearch;
    /**
     * Read by the filter on every edit, so changing the type also changes which characters are
     * accepted.
     */
    private int mSearchType = SEARCH_TYPE_NONE;
    /**
     * May be null; every callback site checks for that first.
     */
    private OnSearchInputResult mOnSearchInputResult;

    public interface OnSearchInputResult {
        void onInputResult(String input);

        void onInputEmpty();
    }

    public SearchInputView(Context context) {
        this(context, null);
    }

    public SearchInputView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SearchInputView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        // The row has 8 dp side padding and 4 dp top and bottom; the button below uses 16 dp sides
        // and 8 dp top and bottom.
        int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 8, getResources().getDisplayMetrics());
        setPadding(padding, padding / 2, padding, padding / 2);

        mEditText = new EditText(context);
        mEditText.setSingleLine(true);
        mEditText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        mEditText.setTextColor(Color.parseColor("#FF333333"));
        mEditText.setHintTextColor(Color.parseColor("#FF999999"));
        mEditText.setImeOptions(EditorInfo.IME_ACTION_SEARCH);
        mEditText.setInputType(InputType.TYPE_CLASS_TEXT);
        mEditText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (EditorInfo.IME_ACTION_SEARCH == actionId) {
                    onSearch();
                    // Returning true consumes the search action; any other action returns false
                    // and gets the default handling.
                    return true;
                }
                return false;
            }
        });
        mEditText.addTextChangedListener(new TextWatcher() {
            @Override public void beforeTextChanged(CharSequence s, int start, int count, int after) {}
            @Override public void onTextChanged(CharSequence s, int start, int before, int count) {}
            @Override
            public void afterTextChanged(Editable s) {
                // Text made only of whitespace also counts as empty, so "  " triggers onInputEmpty
                // on each change that leaves the field blank.
                if (0 == s.toString().trim().length() && null != mOnSearchInputResult) {
                    mOnSearchInputResult.onInputEmpty();
                }
            }
        });
        addView(mEditText, new LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1.0f));

        mTextViewSearch = new TextView(context);
        mTextViewSearch.setText("搜索");
        mTextViewSearch.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        mTextViewSearch.setTextColor(Color.WHITE);
        mTextViewSearch.setBackgroundColor(Color.parseColor("#FF3BB4F2"));
        mTextViewSearch.setGravity(Gravity.CENTER);
        mTextViewSearch.setPadding(padding * 2, padding, padding * 2, padding);
        mTextViewSearch.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                onSearch();
            }
        });
        addView(mTextViewSearch, new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
    }

    public void setEditTextHint(int resId) {
        mEditText.setHint(resId);
    }

    /**
     * 查询类型：1 汉字，0 英文，-1 不限；汉字和英文只允许输入对应的字符
     */
    public void setSearchType(int type) {
        mSearchType = type;
        // Only types 0 and 1 get a filter. Any other value installs an empty filter array, which
        // also removes any filters set on the field earlier.
        if (SEARCH_TYPE_CHINESE == type || SEARCH_TYPE_ENGLISH == type) {
            mEditText.setFilters(new InputFilter[]{new InputFilter() {
                @Override
                public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
                    StringBuilder builder = new StringBuilder();
                    // Keeps only the accepted characters from the inserted range.
                    for (int i = start; i < end; i++) {
                        char c = source.charAt(i);
                        if (isAllowedChar(c)) builder.append(c);
                    }
                    // Returning null accepts the insert unchanged. Otherwise the filtered text
                    // replaces it, so pasting "it's ok2" in English mode leaves "it's ok".
                    return builder.length() == end - start ? null : builder.toString();
                }
            }});
        } else {
            mEditText.setFilters(new InputFilter[0]);
        }
    }

    public void setOnSearchInputResult(OnSearchInputResult listener) {
        mOnSearchInputResult = listener;
    }

    /**
     * In Chinese mode only Han-script characters pass. In every other mode only ASCII letters,
     * space, apostrophe and hyphen pass.
     */
    private boolean isAllowedChar(char c) {
        if (SEARCH_TYPE_CHINESE == mSearchType) {
            return Character.UnicodeScript.HAN == Character.UnicodeScript.of(c);
        }
        return (c >= 'a' && c <= 'z') || (c >= 'A' && c <= 'Z') || c == ' ' || c == '\'' || c == '-';
    }

    private void onSearch() {
        // Surrounding spaces are dropped, so " cat " is reported as "cat".
        String input = mEditText.getText().toString().trim();
        // Blank input does nothing, and the keyboard stays open.
        if (TextUtils.isEmpty(input)) {
            return;
        }
        // 隐藏软键盘
        InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (null != imm) {
            imm.hideSoftInputFromWindow(mEditText.getWindowToken(), 0);
        }
        if (null != mOnSearchInputResult) {
            mOnSearchInputResult.onInputResult(input);
        }
    }
}
