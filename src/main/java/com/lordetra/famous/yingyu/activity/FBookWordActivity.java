/*
 * Adds course-access checks to BookWordActivity. After the base class handles the intent, a
 * QueUserCourseView is built from the book extras and its query is started with empty callbacks.
 * isCanStudy then allows everything for a free book, and for any other book allows a String
 * position only when it is below the free count, falling back to the base rule for other objects.
 * When study is blocked, the course view's end flow replaces the base handling, and word study
 * opens in FWordStudyActivity.
 */
package com.lordetra.famous.yingyu.activity;

import android.content.Intent;

import com.lordetra.famous.yingyu.common.QueUserCourseView;
import com.lordetra.yiliangdian.activity.BookWordActivity;
import com.lordetra.yiliangdian.interfaceapi.ResultListener;

public class FBookWordActivity extends BookWordActivity{

    private QueUserCourseView mCourseView;


    @Override
    public Intent getStartWordStudyIntent() {
        Intent intent = new Intent();
        intent.setClass(this, FWordStudyActivity.class);

        return intent;
    }

    @Override
    public void getIntentInfo(Intent intent, String url) {
        // The base handler runs first, so the course view is created after the base class has
        // processed the same intent.
        super.getIntentInfo(intent, url);
        final String bookId = intent.getStringExtra("BOOK_ID");
        final String bookName = intent.getStringExtra("BOOK_NAME");
        final String bookType = intent.getStringExtra("BOOK_TYPE");

        mCourseView = new QueUserCourseView(this, bookName, bookId, bookType, 1);
        mCourseView.setOnUserCourseViewListener(new QueUserCourseView.OnUserCourseViewListener() {
            @Override
            public void checkBookCompletion() {

            }
        });

        mCourseView.startQueUserCourse(new ResultListener() {
            @Override
            public void onSuccess(Object object) {

            }

            @Override
            public void onFailure(Object object, String info) {

            }
        });
    }

    @Override
    public boolean isCanStudy(Object object) {
        if (mCourseView != null) {
            if (mCourseView.getIsFree()) {
                return true;
            }
            if (object instanceof String) {
                // The string is parsed as a zero-based position. With a free count of 3, "2" is
                // allowed and "3" is not. A non-numeric string throws NumberFormatException.
                int position = Integer.parseInt(object.toString());
                return mCourseView.getFreeNum() > position;
            }
        }

        // Also reached when the course view has not yet been created, or when the argument is not
        // a String.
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
        }else{
            super.dealWithCannotStudy();
        }
        
    }
}
