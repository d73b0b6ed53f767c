/*
 * Character book screen that sends character study to FCharacterStudyActivity and adds free-trial
 * gating. A QueUserCourseView built from the intent's book extras with the value 1 starts a course
 * query whose callbacks do nothing. The view's free flag and free count then decide which pages
 * may be studied.
 */
package com.lordetra.famous.yingyu.activity;

import android.content.Intent;

import com.lordetra.famous.yingyu.common.QueUserCourseView;
import com.lordetra.yiliangdian.activity.BookCharacterActivity;
import com.lordetra.yiliangdian.interfaceapi.ResultListener;

public class FBookCharacterActivity extends BookCharacterActivity {
    private QueUserCourseView mCourseView;

    @Override
    public Intent getStartCharacterStudyIntent() {
        // Only the target class is set; no extras are added here.
        Intent intent = new Intent();
        intent.setClass(this, FCharacterStudyActivity.class);

        return intent;
    }

    @Override
    public void getIntentInfo(Intent intent, String url) {
        super.getIntentInfo(intent, url);

        String bookId = intent.getStringExtra("BOOK_ID");
        String bookName = intent.getStringExtra("BOOK_NAME");
        String bookType = intent.getStringExtra("BOOK_TYPE");
        mCourseView = new QueUserCourseView(this, bookName, bookId, bookType, 1);
        mCourseView.setOnUserCourseViewListener(new QueUserCourseView.OnUserCourseViewListener() {
            @Override
            public void checkBookCompletion() {

            }
        });
        mCourseView.startQueUserCourse(new ResultListener() {
            @Override
            public void onSuccess(Object success) {

            }

            @Override
            public void onFailure(Object failure, String error) {

            }
        });
    }

    @Override
    public boolean isCanStudy(Object object) {
        // A free book passes any argument, including non-String ones, before the type check.
        if (mCourseView != null) {
            boolean isFree = mCourseView.getIsFree();
            if (isFree)
                return true;
            if (object instanceof String) {
                int page = Integer.parseInt(object.toString());
                // The test is strict, so the page equal to the free count still passes. Example: a
                // free count of 3 allows page 3 and blocks page 4.
                if (mCourseView.getFreeNum() < page)
                    return false;
                else
                    return true;
            }
        }
            return super.isCanStudy(object);

    }

    @Override
    public void dealWithCannotStudy() {
        if (mCourseView != null) {
            mCourseView.endQueUserCourse(new ResultListener() {
                @Override
                public void onSuccess(Object success) {

                }

                @Override
                public void onFailure(Object failure, String error) {

                }
            });
        } else {
            super.dealWithCannotStudy();
        }
    }
}
