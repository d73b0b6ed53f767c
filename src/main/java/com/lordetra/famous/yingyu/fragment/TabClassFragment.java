/*
 * Shows a course book view: when the view is first created it downloads the course XML named by
 * CommUtils.mCourseXml, parses it into a TMenuModule and hands that module to the TypeBookView.
 * Results go through the base handler: 300 applies the parsed module, 401 hides and 400 shows the
 * no-network view, and 302 from a retry repeats the download.
 */
package com.lordetra.famous.yingyu.fragment;

import android.content.Context;
import android.os.Bundle;
import android.os.Message;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.lordetra.famous.yingyu.R;
import com.lordetra.famous.yingyu.data.TMenuModule;
import com.lordetra.famous.yingyu.typebookview.TypeBookView;
import com.lordetra.famous.yingyu.typebookview.XmlParserCourseXml;
import com.lordetra.famous.yingyu.view.EmptyView;
import com.lordetra.yiliangdian.common.CommUtils;
import com.lordetra.yiliangdian.download.DownLoadTypeBook;
import com.lordetra.yiliangdian.interfaceapi.ResultListener;

public class TabClassFragment extends BaseFragment{

    private Context mContext;
    private TypeBookView mBookView;
    private TMenuModule mMenuModule;

    public TabClassFragment() {}

    @Override
    public void onViewClick(View view) {

    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        mContext = getContext();
        // Calls the private two-argument overload below, not the base initView(LayoutInflater,
        // int).
        initView(inflater, container);
        return mRootView;
    }

    private void initView(LayoutInflater inflater,
                          @Nullable ViewGroup container){

        // The root view is kept across view recreation, so the layout is inflated and the download
        // started only once per fragment instance; later calls return the same view.
        if(mRootView == null){
            super.initView(inflater, R.layout.layout_tabclass);

            EmptyView emptyView = (EmptyView) mRootView.findViewById(R.id.layout_empty_view_id);
            if(null != emptyView){
                emptyView.setEmptyViewHeight(0);
            }

            mBookView = (TypeBookView)mRootView.findViewById(R.id.layout_typebookview_id);

            getCourseXml();
        }
    }

    private void getCourseXml(){
        // An empty or null course URL shows the error view without trying a download.
        if(TextUtils.isEmpty(CommUtils.mCourseXml)){
            mHandler.sendEmptyMessage(400);
        } else {
            new DownLoadTypeBook(getContext(), "COURSE", new ResultListener() {
                @Override
                public void onSuccess(Object object) {
                    XmlParserCourseXml parserCourseXml =
                            new XmlParserCourseXml(getContext(), object.toString());
                    mMenuModule = parserCourseXml.getMenuModule();
                    // The module is stored first and applied by the 300 handler, so setTMenuModule
                    // runs on the handler's thread; 401 follows to hide the error view.
                    mHandler.sendEmptyMessage(300);
                    mHandler.sendEmptyMessage(401);
                }

                @Override
                public void onFailure(Object extra, String errorMsg) {
                    mHandler.sendEmptyMessage(400);
                }
            }).startDownloadFile(CommUtils.mCourseXml, true, true);
        }
    }

    @Override
    public boolean handleFragmentMessage(Message message) {

        if(300 == message.what){
            mBookView.setTMenuModule(mMenuModule);
        } else if (302 == message.what) {
            getCourseXml();
        }
        return false;
    }
}
