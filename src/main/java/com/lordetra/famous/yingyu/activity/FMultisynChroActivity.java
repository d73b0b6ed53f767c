/*
 * Adds course-access checks to the multi-sync reading screen. getIntentInfo settles the URL path,
 * builds a QueUserCourseView from the book extras and starts it. When that finishes it posts 2008,
 * or MSG_GETDATA_ERROR on failure. Until the view exists, isCanStudy and dealWithCannotStudy defer
 * to the superclass.
 */
package com.lordetra.famous.yingyu.activity;

import android.content.Intent;
import android.text.TextUtils;

import com.lordetra.famous.yingyu.common.QueUserCourseView;
import com.lordetra.yiliangdian.activity.MultisynChroActivity;
import com.lordetra.yiliangdian.common.DataInfo;
import com.lordetra.yiliangdian.interfaceapi.ResultListener;

import xyh.lordetra.extprovisionmultisynchro.data.DataItem;

/**
 * 同步点读和课文朗读
 */
public class FMultisynChroActivity extends MultisynChroActivity
{
    /**
     * Null until getIntentInfo runs; the access checks switch behaviour on that.
     */
    private QueUserCourseView mCourseView;

    /**
     * 判断是否可以练习该课程
     * @param object
     * @return
     */
    @Override
    public boolean isCanStudy(Object object)
    {
        if (null != mCourseView)
        {
            if (mCourseView.getIsFree())
            {
                return true;
            }

            DataItem item = (DataItem)object;

            int freeNum = mCourseView.getFreeNum();

            // Blocks an item whose index is at or past the free count. With freeNum 3, indexes 0
            // to 2 are allowed and index 3 is blocked.
            if (freeNum <= item.mIndexInData)
            {
                return false;
            }

            return true;
        }

        return super.isCanStudy(object);
    }

    /**
     * 处理不能学习的情况
     */
    @Override
    public void dealWithCannotStudy()
    {
        if (null != mCourseView)
        {
            // Both callbacks are empty, so this class takes no further action on the result.
            mCourseView.endQueUserCourse(new ResultListener()
            {
                @Override
                public void onSuccess(Object object)
                {

                }

                @Override
                public void onFailure(Object object, String msg)
                {

                }
            });
        }
        else
        {
            super.dealWithCannotStudy();
        }
    }

    /**
     * 获取intent内的值
     * @param intent intent参数
     */
    @Override
    public void getIntentInfo(Intent intent, String urlPath)
    {
        String bookId = intent.getStringExtra("BOOK_ID");
        String bookName = intent.getStringExtra("BOOK_NAME");
        String bookType = intent.getStringExtra("BOOK_TYPE");

        // A non-empty urlPath argument wins over the BOOK_URL extra.
        if (TextUtils.isEmpty(urlPath))
        {
            mUrlPath = intent.getStringExtra("BOOK_URL");
        }
        else
        {
            mUrlPath = urlPath;
        }

        mCourseView = new QueUserCourseView(this, bookName, bookId, bookType, 5);
        mCourseView.setOnUserCourseViewListener(new QueUserCourseView.OnUserCourseViewListener()
        {
            @Override
            public void checkBookCompletion()
            {
                // Once completion is reported the book is marked free, and isCanStudy then allows
                // every item.
                mCourseView.setIsFree(true);
            }
        });

        mCourseView.startQueUserCourse(new ResultListener()
        {
            @Override
            public void onSuccess(Object object)
            {
                // The server URL is used only when no path was set, with Mainindex.xml swapped for
                // index.ncw. 2008 is posted whatever the result type.
                if (null != object && object instanceof DataInfo && TextUtils.isEmpty(mUrlPath))
                {
                    DataInfo dataInfo = (DataInfo)object;

                    mUrlPath = dataInfo.getBookUrl();

                    mUrlPath = mUrlPath.replaceAll("Mainindex.xml", "index.ncw");
                }

                sendEmptyMessage(2008);
            }

            @Override
            public void onFailure(Object object, String msg)
            {
                sendEmptyMessage(MSG_GETDATA_ERROR);
            }
        });
    }
}
