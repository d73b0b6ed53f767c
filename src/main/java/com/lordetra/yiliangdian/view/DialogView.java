/*
 * Builds and shows an Android Dialog from a layout whose title, content, button rows, close button
 * and custom area are set up by chained setters. Most settings are only read when create()
 * inflates the layout, so they must be set before create() or show(); show() reuses the live
 * dialog or builds one. Every button goes to one click listener that records the kind of button
 * and its tag in mTypeDismiss and mTagDismiss before dismissing, so a dismiss listener can read
 * getTypeDismiss() and getTagDismiss(). The dialog's own dismiss callback clears mDialog, and the
 * Context is held weakly, so create() throws once it is gone.
 */
package com.lordetra.yiliangdian.view;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.support.annotation.NonNull;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lordetra.yiliangdian.R;
import com.lordetra.yiliangdian.common.CommUtils;

import java.lang.ref.WeakReference;

public class DialogView {

    // Dialog 消失的类型 0-正常退出, 1-取消按钮,2-确定,3-关闭,4-三-1, 5- 三-2,6-三-3
    public static final int TYPE_DISMISS_NORMAL        = 0;
    public static final int TYPE_DISMISS_CANCEL        = 1;
    public static final int TYPE_DISMISS_DETERMINE     = 2;
    public static final int TYPE_DISMISS_CLOSE         = 3;
    public static final int TYPE_DISMISS_THREE_1       = 4;
    public static final int TYPE_DISMISS_THREE_2       = 5;
    public static final int TYPE_DISMISS_THREE_3       = 6;

    /**
     * Held weakly so this builder does not keep the Context alive; create() and
     * createContentView() throw a RuntimeException once it has been collected.
     */
    private final WeakReference<Context> mContext;
    private final int            mThemeResId;
    private       Dialog         mDialog;
    private       View           mContentView;
    /**
     * -1 marks "no resource id"; create() uses the id when it is not -1 and mTitleInfo otherwise,
     * so an id wins over a string set at any time before create().
     */
    private       int            mTitleInfoId = -1;
    private       String         mTitleInfo;
    private       int            mContentInfoId = -1;
    private       String         mContentInfo;
    /**
     * Set by create() so setContentInfo(String) can change the text of a dialog already built;
     * null before the first create().
     */
    private       TextView       mTextViewContent;
    private       int            mLayoutRes = R.layout.layout_dialogview;
    /**
     * When true, create() hides the one- and two-button rows after the button setup, overriding
     * the visibility chosen from the button arrays; the three-button and land rows are not
     * touched.
     */
    private       boolean        mOnlyDialog = false;
    private       boolean        mShowClose = false;
    private       boolean        mCancelable = true;
    private       boolean        mCanceledOnTouchOutside = true;
    /**
     * Button arrays are matched to buttons by position. The label count comes from mButtonTextStr
     * when it is set, else from mButtonText, and picks the one-, two- or three-button row; shorter
     * style arrays leave the later buttons as the layout defines them.
     */
    private       int[]          mButtonText;
    private       String[]       mButtonTextStr;
    private       int[]          mButtonTextColor;
    private       Object[]       mButtonTags;
    private       int[]          mButtonColor;
    /**
     * Only read when exactly two labels are given: picks the land two-button row instead of the
     * normal cancel/determine pair.
     */
    private       boolean        mIsLandLayout = false;

    // 标志是那一种消失, 取值见 TYPE_DISMISS_*
    private int                         mTypeDismiss = TYPE_DISMISS_NORMAL;
    // 保存触发对话框消失的按钮的Tag, 则在外面可以根据自己的定义进行对话框消失后的处理
    private Object                      mTagDismiss = null;
    private DialogInterface.OnDismissListener mOnDismissListener;
    private View                        mViewCustom;
    private RelativeLayout              mLayoutInfo;
    private RelativeLayout              mLayoutCustom;

    public DialogView(@NonNull Context context) {
        this(context, R.style.DialogView);
    }

    public DialogView(@NonNull Context context, int themeResId) {
        mContext = new WeakReference<>(context);
        mThemeResId = themeResId;

        mTypeDismiss = TYPE_DISMISS_NORMAL;
    }

    public DialogView setLayoutRes(int layoutRes) {
        mLayoutRes = layoutRes;
        return this;
    }

    public DialogView setTitleInfo(String titleInfo) {
        mTitleInfo = titleInfo;
        return this;
    }

    public DialogView setTitleInfo(int titleInfoId) {
        mTitleInfoId = titleInfoId;
        return this;
    }

    public DialogView setContentInfo(String contentInfo) {
        mContentInfo = contentInfo;
        if (null != mTextViewContent) {
            mTextViewContent.setText(contentInfo);
        }
        return this;
    }

    public DialogView setContentInfo(int contentInfoId) {
        mContentInfoId = contentInfoId;
        return this;
    }

    public DialogView setCancelable(boolean cancelable) {
        mCancelable = cancelable;
        return this;
    }

    public DialogView setOnlyDialog(boolean onlyDialog) {
        mOnlyDialog = onlyDialog;
        return this;
    }

    public DialogView setShowClose(boolean showClose) {
        mShowClose = showClose;
        return this;
    }

    public DialogView setButtonText(int[] res) {
        mButtonText = res;
        return this;
    }

    public DialogView setButtonTextStr(String[] text) {
        mButtonTextStr = text;
        return this;
    }

    public DialogView setButtonTextColor(int[] res) {
        mButtonTextColor = res;
        return this;
    }


    public DialogView setButtonTags(Object[] tags) {
        mButtonTags = tags;
        return this;
    }

    public DialogView setButtonColor(int[] res) {
        mButtonColor = res;
        return this;
    }

    public DialogView setCanceledOnTouchOutside(boolean canceledOnTouchOutside) {
        mCanceledOnTouchOutside = canceledOnTouchOutside;
        return this;
    }

    public DialogView setIsLandLayout(boolean isLandLayout) {
        mIsLandLayout = isLandLayout;
        return this;
    }


    public int getTypeDismiss() {
        return mTypeDismiss;
    }

    public Object getTagDismiss() {
        return mTagDismiss;
    }

    public DialogView setOnDismissListener(DialogInterface.OnDismissListener onDismissListener) {
        mOnDismissListener = onDismissListener;
        return this;
    }

    public DialogView setCustomView(View view) {
        mViewCustom = view;
        return this;
    }

    /**
     * Shared by every button wired in create(), getContentButton() and showCloseBtn(); it records
     * the dismissal kind before calling dismiss, so the dismiss callback already sees it.
     */
    private View.OnClickListener mOnClickListener = new View.OnClickListener() {

        @Override
        public void onClick(View view) {
            int viewId = view.getId();
            // 防止 快速双击操作
            if (CommUtils.isFastClick()) {
                return;
            }

            // The tag is stored before the id is checked, so a click on a view matching none of
            // the ids below still replaces mTagDismiss without dismissing.
            mTagDismiss = view.getTag();
            if (R.id.button_cancel_id == viewId
                    || R.id.button_land_cancel_id == viewId) {
                // 取消按钮
                mTypeDismiss = TYPE_DISMISS_CANCEL;
                mDialog.dismiss();
            } else if (R.id.button_determine_id == viewId
                    || R.id.button_one_id == viewId
                    || R.id.button_land_determine_id == viewId) {
                // 确定按钮
                mTypeDismiss = TYPE_DISMISS_DETERMINE;
                mDialog.dismiss();
            } else if (R.id.button_close_id == viewId) {
                // 关闭按钮
                mTypeDismiss = TYPE_DISMISS_CLOSE;
                mDialog.dismiss();
            } else if (R.id.button_three_1_id == viewId) {
                // 三个自定义按钮
                mTypeDismiss = TYPE_DISMISS_THREE_1;
                mDialog.dismiss();
            } else if (R.id.button_three_2_id == viewId) {
                // 三个自定义按钮
                mTypeDismiss = TYPE_DISMISS_THREE_2;
                mDialog.dismiss();
            } else if (R.id.button_three_3_id == viewId) {
                // 三个自定义按钮
                mTypeDismiss = TYPE_DISMISS_THREE_3;
                mDialog.dismiss();
            }
        }
    };

    @NonNull
    private View createContentView() {
        if (isContextNotExist()) {
            throw new RuntimeException("Context is null...");
        }
        // Inflated with no parent, so the root's layout_ attributes are not applied here; the
        // Dialog's setContentView attaches the view later.
        return View.inflate(mContext.get(), mLayoutRes, null);
    }

    public Dialog create() {
        if (isContextNotExist()) {
            throw new RuntimeException("Context is null...");
        }
        // Rebuilding cancels the previous dialog first, which also sets mTypeDismiss to
        // TYPE_DISMISS_CANCEL.
        if (null != mDialog) {
            cancel();
        }
        mDialog = new Dialog(mContext.get(), mThemeResId);
        mContentView = createContentView();

        // 准备标题和内容
        TextView titleView = (TextView) mContentView.findViewById(R.id.text_view_dialog_title_id);
        if (-1 != mTitleInfoId) {
            titleView.setText(mTitleInfoId);
        } else {
            titleView.setText(mTitleInfo);
        }
        TextView contentView = (TextView) mContentView.findViewById(R.id.text_view_dialog_content_id);
        // Same rule as the title: after setContentInfo(R.string.x) and setContentInfo("abc"),
        // create() shows the resource text; only a later setContentInfo(String) on the built
        // dialog changes it to "abc".
        if (-1 != mContentInfoId) {
            contentView.setText(mContentInfoId);
        } else {
            contentView.setText(mContentInfo);
        }
        mTextViewContent = contentView;

        // 准备 按钮
        if (mButtonText == null && mButtonTextStr == null) {
            Button cancelView = (Button) mContentView.findViewById(R.id.button_cancel_id);
            cancelView.setOnClickListener(mOnClickListener);
            Button okView = (Button) mContentView.findViewById(R.id.button_determine_id);
            okView.setOnClickListener(mOnClickListener);
        } else {
            // Example: setButtonTextStr(new String[]{"A", "B"}) gives size 2, so positions 0 and 1
            // fill the cancel and determine buttons, or the land pair. A size of 0 or above 3
            // matches no branch: no row visibility changes and no button gets the listener.
            int size = 0;
            if (null == mButtonTextStr) {
                size = mButtonText.length;
            } else {
                size = mButtonTextStr.length;
            }

            if (1 == size) {
                getContentButton(R.id.button_one_id, 0);
                setContentViewLayoutVisibility(View.VISIBLE, View.GONE, View.GONE, View.GONE);
            } else if (2 == size) {
                if (mIsLandLayout) {
                    getContentButton(R.id.button_land_cancel_id, 0);
                    getContentButton(R.id.button_land_determine_id, 1);
                    setContentViewLayoutVisibility(View.GONE, View.GONE, View.GONE, View.VISIBLE);
                } else {
                    getContentButton(R.id.button_cancel_id, 0);
                    getContentButton(R.id.button_determine_id, 1);
                    setContentViewLayoutVisibility(View.GONE, View.VISIBLE, View.GONE, View.GONE);
                }
            } else if (3 == size) {
                getContentButton(R.id.button_three_1_id, 0);
                getContentButton(R.id.button_three_2_id, 1);
                getContentButton(R.id.button_three_3_id, 2);
                setContentViewLayoutVisibility(View.GONE, View.GONE, View.VISIBLE, View.GONE);
            }
        }

        View closeView = mContentView.findViewById(R.id.button_close_id);
        if (null != closeView) {
            closeView.setVisibility(mShowClose ? View.VISIBLE : View.GONE);
            closeView.setOnClickListener(mOnClickListener);

            mContentView.findViewById(R.id.layout_close_id).setVisibility(mShowClose ? View.VISIBLE : View.GONE);
        }

        if (mOnlyDialog) {
            mContentView.findViewById(R.id.layout_button_two_id).setVisibility(View.GONE);
            mContentView.findViewById(R.id.layout_button_one_id).setVisibility(View.GONE);
        }

        mLayoutInfo = (RelativeLayout) mContentView.findViewById(R.id.layout_dialog_info_id);
        mLayoutCustom = (RelativeLayout) mContentView.findViewById(R.id.layout_dialog_custom_id);
        if (null != mViewCustom) {
            mLayoutInfo.setVisibility(View.GONE);
            mLayoutCustom.setVisibility(View.VISIBLE);
            mLayoutCustom.addView(mViewCustom);
        } else {
            mLayoutInfo.setVisibility(View.VISIBLE);
            mLayoutCustom.setVisibility(View.GONE);
        }

        // The cancelable and outside-touch flags are copied from the setters' current values here;
        // changing them after create() does not reach this dialog.
        mDialog.setContentView(mContentView);
        mDialog.setCancelable(mCancelable);
        mDialog.setCanceledOnTouchOutside(mCanceledOnTouchOutside);
        mDialog.getWindow().setGravity(Gravity.CENTER);

        // Runs on every dismissal, whatever caused it: the caller's listener first, then mDialog
        // is cleared so the next show() builds a fresh dialog.
        mDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialognterface) {

                if (null != mOnDismissListener) {
                    mOnDismissListener.onDismiss(dialognterface);
                }
                mDialog = null;
            }
        });

        // Back key, outside touch and cancel() all arrive here and are reported as
        // TYPE_DISMISS_CANCEL; mTagDismiss is only set by a click, so it still holds the tag of
        // any earlier click.
        mDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                mTypeDismiss = TYPE_DISMISS_CANCEL;
                // 关闭被取消的那个对话框, mDialog 此时可能已被置空或替换
                dialog.dismiss();
            }
        });
        return mDialog;
    }

    /**
     * Configures the button for one position in each array and returns it. A null array, or one
     * shorter than position + 1, leaves that property as inflated; integer label ids take
     * precedence over string labels when both arrays cover the position.
     */
    private Button getContentButton(int buttonId, int position) {
        Button buttonView = (Button) mContentView.findViewById(buttonId);
        if (null != mButtonText && position < mButtonText.length) {
            buttonView.setText(mButtonText[position]);
        } else if (null != mButtonTextStr && position < mButtonTextStr.length) {
            buttonView.setText(mButtonTextStr[position]);
        }
        if (null != mButtonTextColor && position < mButtonTextColor.length) {
            buttonView.setTextColor(mButtonTextColor[position]);
        }
        // mButtonColor holds resource ids passed to setBackgroundResource, unlike
        // mButtonTextColor, whose entries are color values for setTextColor.
        if (null != mButtonColor && position < mButtonColor.length) {
            buttonView.setBackgroundResource(mButtonColor[position]);
        }

        if (null != mButtonTags && position < mButtonTags.length) {
            buttonView.setTag(mButtonTags[position]);
        }
        buttonView.setOnClickListener(mOnClickListener);

        return buttonView;
    }

    /**
     * Each argument is a View visibility constant for, in order, the one-button, two-button,
     * three-button and land two-button rows.
     */
    private void setContentViewLayoutVisibility(int one, int two, int three, int land) {
        mContentView.findViewById(R.id.layout_button_one_id).setVisibility(one);
        mContentView.findViewById(R.id.layout_button_two_id).setVisibility(two);
        mContentView.findViewById(R.id.layout_button_three_id).setVisibility(three);
        mContentView.findViewById(R.id.layout_land_button_two_id).setVisibility(land);
    }

    /**
     * Reuses the built dialog while it is live; after a dismissal mDialog is null, so a new one is
     * built from the current settings.
     */
    public void show() {
        if (null != mDialog) {
            mDialog.show();
        } else {
            create().show();
        }
    }

    /**
     * Clearing mDialog here means a later show() rebuilds at once, without waiting for the
     * dialog's own dismiss callback.
     */
    public void cancel() {
        mTypeDismiss = DialogView.TYPE_DISMISS_CANCEL;
        if (null != mDialog) {
            mDialog.cancel();
        }
        mDialog = null;
    }

    /**
     * Unlike cancel(), this empties the custom area, which detaches the custom view; a view can
     * have only one parent, so a later create() can add the same view again only after this or
     * removeCustomView().
     */
    public void dismiss() {
        mTypeDismiss = TYPE_DISMISS_NORMAL;
        if (null != mLayoutCustom) {
            mLayoutCustom.removeAllViews();
        }
        if (null != mDialog) {
            mDialog.dismiss();
        }
        mDialog = null;
    }

    public void removeCustomView() {
        if (null != mLayoutCustom) {
            mLayoutCustom.removeAllViews();
        }
    }

    /**
     * Needs create() to have run, since mContentView is null before it; toggles the close button
     * and its container on the dialog already built.
     */
    public void showCloseBtn(boolean showClose) {
        View closeView = mContentView.findViewById(R.id.button_close_id);
        if (null != closeView) {
            closeView.setVisibility(showClose ? View.VISIBLE : View.GONE);
            closeView.setOnClickListener(mOnClickListener);

            mContentView.findViewById(R.id.layout_close_id).setVisibility(showClose ? View.VISIBLE : View.GONE);
        }
    }

    private boolean isContextNotExist() {
        return null == mContext.get();
    }
}
