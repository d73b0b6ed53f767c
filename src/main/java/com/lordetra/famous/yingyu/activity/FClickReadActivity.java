/*
 * Adds course-access gating to ClickReadActivity. getIntentInfo chooses mBookUrl, preferring the
 * url argument over the BOOK_URL extra, sets mIsShowRelation, and starts a QueUserCourseView
 * query; when the query succeeds, it posts message 2008 and fills mBookUrl from DataInfo if the
 * URL is still empty. isCanStudy treats its argument as a position and compares it with the free
 * count, and blocked study goes to the course view's end flow.
 */
package com.lordetra.famous.yingyu.activity;

import android.content.Intent;
import android.text.TextUtils;

import com.lordetra.famous.yingyu.common.QueUserCourseView;
import com.lordetra.yiliangdian.activity.ClickReadActivity;
import com.lordetra.yiliangdian.common.DataInfo;
import com.lordetra.yiliangdian.interfaceapi.ResultListener;

public class FClickReadActivity extends ClickReadActivity{
    private QueUserCourseView mCourseView;

    @Override
    public void getIntentInfo(Intent intent, String url) {
        if (intent != null || !TextUtils.isEmpty(url)){
            final String bookId = intent.getStringExtra("BOOK_ID");
            final String bookName = intent.getStringExtra("BOOK_NAME");
            final String bookType = intent.getStringExtra("BOOK_TYPE");
            // A non-empty url argument takes precedence over the intent extra.
            mBookUrl = TextUtils.isEmpty(url) ? intent.getStringExtra("BOOK_URL") : url;
            // Defaults to true when the DISPLAY_VALUE extra is absent.
            mIsShowRelation = intent.getBooleanExtra("DISPLAY_VALUE", true);

            mCourseView = new QueUserCourseView(this, bookName, bookId, bookType, 10);
            mCourseView.setOnUserCourseViewListener(new QueUserCourseView.OnUserCourseViewListener() {
                @Override
                public void checkBookCompletion() {
                    // When the course view reports the book complete, the book is marked free, so
                    // every later isCanStudy call returns true.
                    mCourseView.setIsFree(true);
                }
            });
            mCourseView.startQueUserCourse(new ResultListener() {
                @Override
                public void onSuccess(Object object) {
                    if (object != null && object instanceof DataInfo && TextUtils.isEmpty(mBookUrl)){
                        mBookUrl = ((DataInfo) object).getBookUrl();
                    }
                    // Message 2008 is posted after any successful query, even when the result is
                    // not a DataInfo. Failure posts nothing.
                    sendEmptyMessage(2008);
                }

                @Override
                public void onFailure(Object object, String info) {

                }
            });
        }
    }

    @Override
    public boolean isCanStudy(Object object) {
        if (mCourseView != null){
            if (mCourseView.getIsFree()) {
                return true;
            }
            // The argument's toString must be an integer position. For example, with a free count
            // of 5, positions 0 to 4 are allowed.
            int position = Integer.parseInt(object.toString());
            return mCourseView.getFreeNum() > position;
        }
        return super.isCanStudy(object);
    }

    @Override
    public void dealWithCannotStudy() {
        if (mCourseView != null){
            mCourseView.endQueUserCourse(new ResultListener() {
                @Override
                public void onSuccess(Object object) {

                }

                @Override
                public void onFailure(Object object, String info) {

                }
            });
        }else {
            super.dealWithCannotStudy();
        }
    }

}
