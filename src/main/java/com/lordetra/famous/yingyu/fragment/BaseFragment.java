/*
 * Base for tab fragments that inflate a root view, show or hide a shared no-network view, and
 * route work through one Handler. Subclasses post numeric messages: the handler handles 400 and
 * 401 itself and passes every other code to handleFragmentMessage. Both the error view click and
 * reloadFragment send 302, which subclasses treat as a reload.
 */
package com.lordetra.famous.yingyu.fragment;

import android.app.Activity;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;

import com.lordetra.famous.yingyu.R;

public abstract class BaseFragment extends Fragment{

    public    View      mRootView;
    private   Activity  mActivity;
    private   View      mErrorView;

    public View.OnClickListener mOnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {

            if(R.id.layout_nonetwork_id == v.getId()){

                // retry loading
                mHandler.sendEmptyMessage(302);
            } else {

                onViewClick(v);
            }
        }
    };

    /**
     * Built with the looper of the thread that constructs the fragment, so messages posted from
     * download callbacks are handled on that thread, in the order they were sent.
     */
    public Handler mHandler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message message) {

            // 400: show the error view, 401: hide it
            if(400 == message.what){

                if(mErrorView != null){
                    mErrorView.setVisibility(View.VISIBLE);
                }
            } else if(401 == message.what){

                if(mErrorView != null){
                    mErrorView.setVisibility(View.GONE);
                }
            } else {
                handleFragmentMessage(message);
            }
            return false;
        }
    });

    public void setParentActivity(Activity activity) { this.mActivity = activity; }
    public Activity getParentActivity() { return this.mActivity; }

    public void updateFragment(){}

    public void reloadFragment(){

        mHandler.sendEmptyMessage(302);
    }

    /**
     * Until this runs, mErrorView is null and 400/401 change nothing. The layout is inflated
     * without a parent, and only a layout that contains layout_nonetwork_id gets the retry click.
     */
    public void initView(LayoutInflater inflater, int layoutId){

        mRootView = inflater.inflate(layoutId, null);

        mErrorView = mRootView.findViewById(R.id.layout_nonetwork_id);
        if(mErrorView != null){
            mErrorView.setOnClickListener(mOnClickListener);
        }
    }

    public abstract void onViewClick(View view);

    public abstract boolean handleFragmentMessage(Message message);
}
