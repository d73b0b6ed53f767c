/*
 * Audio book screen that adds free-trial gating to BookAudioActivity. getIntentInfo builds a
 * QueUserCourseView from the book id, name and type extras with the value 2, starts its course
 * query and posts message 2010 when the query succeeds. isCanStudy then allows a page when the
 * book is free or the page is below the free count. dealWithCannotStudy ends the course query
 * instead of using the base handling.
 */
package com.lordetra.famous.yingyu.activity;

import android.content.Intent;
import android.text.TextUtils;

import com.lordetra.famous.yingyu.common.QueUserCourseView;
import com.lordetra.yiliangdian.activity.BookAudioActivity;
import com.lordetra.yiliangdian.interfaceapi.ResultListener;

/**
 * 文件描述:听音频
 */
public class FBookAudioActivity extends BookAudioActivity {
    private QueUserCourseView mCourseView;

    @Override
    public void getIntentInfo(Intent intent, String url) {
        // Setup is skipped only when there is neither an intent nor a url. mCourseView then
        // stays null and the checks below defer to the base class.
        if (intent == null && TextUtils.isEmpty(url))
            return;

        super.getIntentInfo(intent, url);

        String bookId = intent.getStringExtra("BOOK_ID");
        String bookName = intent.getStringExtra("BOOK_NAME");
        String bookType = intent.getStringExtra("BOOK_TYPE");
        mCourseView = new QueUserCourseView(this, bookName, bookId, bookType, 2);
        mCourseView.setOnUserCourseViewListener(new QueUserCourseView.OnUserCourseViewListener() {
            @Override
            public void checkBookCompletion() {

            }

        });
        // A failed query does nothing here, so the gating relies on whatever free flag and free
        // count the view holds.
        mCourseView.startQueUserCourse(new ResultListener() {
            @Override
            public void onSuccess(Object success) {
                sendEmptyMessage(2010);
            }

            @Override
            public void onFailure(Object failure, String error) {

            }
        });
    }

    @Override
    public boolean isCanStudy(Object object) {
        // Only String arguments are gated, and only after mCourseView exists; anything else uses
        // the base rule. Example: a free count of 3 allows pages 0, 1 and 2 and blocks page 3. A
        // non-numeric string makes parseInt throw.
        if (object instanceof String && mCourseView != null) {
            boolean isFree = mCourseView.getIsFree();
            if (isFree)
                return true;

            int page = Integer.parseInt(object.toString());
            if (mCourseView.getFreeNum() <= page)
                return false;
            else
                return true;
        } else {
            return super.isCanStudy(object);
        }
    }

    @Override
    public void dealWithCannotStudy() {
        // With no course view yet, the refusal is left to the base class; otherwise the course
        // query is ended and its callbacks do nothing.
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
