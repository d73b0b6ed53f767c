/*
 * Opens a course viewer chosen by the "VIEW_TYPE" intent extra. onCreate loads the layout and
 * passes the launching intent to getIntentInfo. getIntentInfo reads the book URL, book type,
 * subject and encryption flag and picks one of four TypeXXXBaseView instances from the layout. It
 * wraps those extras in a TMenuModule holding a single TTextIcon and shows that view. Only
 * "Bookxml" also creates a QueUserCourseView, which queries the user's course, and routes the
 * view's study checks back to isCanStudy and dealWithCannotStudy.
 */
package com.lordetra.famous.yingyu.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;

import com.lordetra.famous.yingyu.R;
import com.lordetra.famous.yingyu.common.QueUserCourseView;
import com.lordetra.famous.yingyu.data.TMenuModule;
import com.lordetra.famous.yingyu.data.TTextIcon;
import com.lordetra.famous.yingyu.view.ClassTitleView;
import com.lordetra.famous.yingyu.view.EmptyView;
import com.lordetra.famous.yingyu.view.TypeXXXBaseView;
import com.lordetra.yiliangdian.activity.BaseActivity;
import com.lordetra.yiliangdian.common.CommUtils;
import com.lordetra.yiliangdian.interfaceapi.ResultListener;

public class FCourseActivity extends BaseActivity{
    private TypeXXXBaseView mTypeView;

    /**
     * Shared by every view type: the back button in the selected view's title bar closes the
     * activity.
     */
    private ClassTitleView.OnClassTitleViewListener mOnClassTitleViewListener = new ClassTitleView.OnClassTitleViewListener() {
        @Override
        public void onBackButtonClick() {
            finish();
        }
    };

    /**
     * Assigned only on the "Bookxml" path; for other view types it stays null, so isCanStudy
     * returns false and dealWithCannotStudy does nothing.
     */
    private QueUserCourseView mCourseView;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fcourse, true, true);
        EmptyView emptyView = findViewById(R.id.layout_empty_view_id);
        if(null != emptyView)
            emptyView.setEmptyViewHeight(0);
        // getIntentInfo ignores the second argument, so null is passed.
        getIntentInfo(getIntent(), null);
    }

    @Override
    public boolean handleActivityMessage(Message msg) {
        return false;
    }

    @Override
    public boolean isCanStudy(Object data) {
        // Free courses are always allowed. Otherwise data must be a String holding a number, and
        // study is allowed only while getFreeNum() exceeds it: a free count of 3 with "2" gives
        // true, with "3" gives false. Non-String data gives false, and a non-numeric String makes
        // parseInt throw NumberFormatException.
        boolean isCheck = false;
        if(null != mCourseView) {
            // 是否免费，免费学习不受限制
            if(mCourseView.getIsFree()) {
                return true;
            } else if(null != data && data instanceof String) {
                // 学习次数是否超限
                isCheck = mCourseView.getFreeNum() > Integer.parseInt(data.toString());
            }
        }
        // 判断是否允许学习
        return isCheck;
    }

    @Override
    public void dealWithCannotStudy() {
        if(null != mCourseView) {
            // Ends the user's course query once the study limit is reached; both callbacks ignore
            // the result.
            mCourseView.endQueUserCourse(new ResultListener() {
                @Override
                public void onSuccess(Object o) {

                }

                @Override
                public void onFailure(Object o, String data) {

                }
            });
        }
    }

    @Override
    public void getIntentInfo(Intent intent, String activityInfo) {
        // A null intent or an empty URL reports MSG_GETDATA_ERROR and leaves every view hidden.
        if(null == intent) {
            sendEmptyMessage(MSG_GETDATA_ERROR);
            return;
        }
        String url = intent.getStringExtra("BOOK_URL");
        String bookType = intent.getStringExtra("BOOK_TYPE");
        final String viewType = intent.getStringExtra("VIEW_TYPE");
        String subject = intent.getStringExtra("BOOK_SUBJECT");
        boolean encrypt = intent.getBooleanExtra("BOOK_ENCRYPT",true);

        Log.e("FCourseActivity", "bookType : " + bookType + ", viewType : " + viewType + ", encrypt : " + encrypt + ", subject : " + subject + ", url : " + url);

        if(TextUtils.isEmpty(url)) {
            sendEmptyMessage(MSG_GETDATA_ERROR);
            return;
        }
        // Cleared first so that an unrecognised viewType leaves it null and the configuration
        // block below is skipped; the view-type match ignores case.
        mTypeView = null;
        if("Bookview".equalsIgnoreCase(viewType)) {
            mTypeView = findViewById(R.id.layout_typebookview_id);
        } else if("Btnxml".equalsIgnoreCase(viewType)) {
            mTypeView = findViewById(R.id.layout_typebtnxml_id);
        } else if("Viewxml".equalsIgnoreCase(viewType)) {
            mTypeView = findViewById(R.id.layout_typeviewxml_id);
        } else if("Bookxml".equalsIgnoreCase(viewType)) {
            mTypeView = findViewById(R.id.layout_typebookxml_id);
            String name = intent.getStringExtra("BOOK_NAME");
            // 开始查询用户课程信息
            mCourseView = new QueUserCourseView(this, name, "", bookType, 2);
            // mTypeView is already assigned above, so the success callback can forward message 104
            // to it.
            mCourseView.startQueUserCourse(new ResultListener() {
                @Override
                public void onSuccess(Object o) {
                    Message msg = new Message();
                    msg.what = 104;
                    mTypeView.handleTypeXXXMessage(msg);
                }

                @Override
                public void onFailure(Object o, String data) {

                }
            });
            // The view asks this activity whether study may continue, which applies the
            // free-course and free-count rule in isCanStudy.
            mTypeView.setOnTypeXXXBaseListener(new TypeXXXBaseView.OnTypeXXXBaseListener() {
                @Override
                public boolean isTypeXXXCanStudy(Object data) {
                    // 判断是否能够学习
                    return isCanStudy(data);
                }

                @Override
                public void dealWithTypeXXXCannotStudy() {
                    dealWithCannotStudy();
                }
            });
        }
        if(null != mTypeView) {
            // The single TTextIcon carries the book type and URL; the module carries the subject,
            // view type and encryption flag, which defaults to true when the extra is absent.
            TMenuModule tmm = new TMenuModule();
            tmm.setSubject(subject);
            tmm.setMenuType(viewType);
            tmm.setEncrypt(encrypt);
            TTextIcon tti = new TTextIcon();
            tti.setXmlType(bookType);
            tti.setDataUrl(url);
            tmm.addTTextIcon(tti);
            mTypeView.setOnClassTitleViewListener(mOnClassTitleViewListener);
            mTypeView.setTMenuModule(tmm);
            mTypeView.setVisibility(View.VISIBLE);
        }
    }

    // 是否按下键按键消息处理
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The selected view gets the key event first; the default handling runs only when the view
        // does not consume it.
        if(null != mTypeView && mTypeView.onKeyDown(keyCode, event))
            return true;
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void finish() {
        super.finish();
        // Hides the soft keyboard as the activity closes.
        CommUtils.hideSoftInput(this);
    }
}
