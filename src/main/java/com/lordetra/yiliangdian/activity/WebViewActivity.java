/*
 * Shows a web page inside the app, taking the address either directly from the WEBVIEW_URL extra
 * or, when that is empty, from the server for the given WEBVIEW_TYPE. The server reply is parsed
 * into a DataInfo, and its UrlPath reaches the WebView through an MSG_INIT_VIEW message. The page
 * title becomes the action bar title, links stay in this WebView, and Back walks the page history
 * before leaving. The WebView's onResume and onPause follow the activity's, and it is destroyed
 * and nulled in onDestroy, which is why loadUrl checks for null.
 */
package com.lordetra.yiliangdian.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.lordetra.yiliangdian.R;
import com.lordetra.yiliangdian.common.CommUtils;
import com.lordetra.yiliangdian.common.DataInfo;
import com.lordetra.yiliangdian.common.ErrInfo;
import com.lordetra.yiliangdian.interfaceapi.ResultListener;
import com.lordetra.yiliangdian.user.UserInfo;

/**
 * 网页界面
 * WEBVIEW_URL：直接打开的网址；
 * WEBVIEW_TYPE：页面类型（AndAbout、PrivacyPolicy、UserAgree、Question 等），网址由 OtherInfo 接口按类型返回
 */
public class WebViewActivity extends BaseActivity {

    private final String TAG = WebViewActivity.class.getSimpleName();

    private WebView mWebView;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_webview);
        initActionBar(-1, "", R.drawable.btn_back_selector, -1);

        mWebView = (WebView) findViewById(R.id.web_view_id);
        WebSettings webSettings = mWebView.getSettings();
        //允许js代码
        webSettings.setJavaScriptEnabled(true);
        // Pages cannot read local files through file access, while DOM storage remains available
        // to scripts.
        webSettings.setAllowFileAccess(false);
        webSettings.setDomStorageEnabled(true);
        // Wide viewport together with overview mode scales a page laid out for a wider screen down
        // to the view width.
        webSettings.setUseWideViewPort(true);
        webSettings.setLoadWithOverviewMode(true);
        // LOAD_NO_CACHE makes every load come from the network, so server-side changes to these
        // pages show up immediately.
        webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        // 页面内的链接仍在本界面打开
        mWebView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Loading the address here and returning true stops the system from handing links
                // to an outside browser.
                view.loadUrl(url);
                return true;
            }
        });
        // 标题显示网页标题
        mWebView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onReceivedTitle(WebView view, String title) {
                super.onReceivedTitle(view, title);
                // The title follows each loaded page, including pages reached through links.
                setTitleInfo(title);
            }
        });

        getIntentInfo(getIntent(), null);
    }

    @Override
    public void getIntentInfo(Intent intent, String info) {
        // A direct URL wins; the type is looked up only when WEBVIEW_URL is missing or empty.
        if (null == intent) return;

        String url = intent.getStringExtra("WEBVIEW_URL");
        if (!TextUtils.isEmpty(url)) {
            loadUrl(url);
            return;
        }

        String typeInfo = intent.getStringExtra("WEBVIEW_TYPE");
        // With neither extra there is nothing to load, so the base class error handling is
        // triggered.
        if (TextUtils.isEmpty(typeInfo)) {
            sendEmptyMessage(MSG_GETDATA_ERROR);
            return;
        }

        // 按页面类型获取网址
        CommUtils.getNetUtils().getOtherInfo(typeInfo, UserInfo.getTelephone(), new ResultListener() {
            @Override
            public void onSuccess(Object obj) {
                // The reply is converted to a string before parsing, and a null reply becomes "",
                // which leads to the error branch.
                Object object = CommUtils.getNetUtils().getStringToObject(null == obj ? "" : obj.toString());
                // A DataInfo with an empty UrlPath counts as a failure, just like an unknown reply
                // type.
                if (object instanceof DataInfo && !TextUtils.isEmpty(((DataInfo) object).getUrlPath())) {
                    Message msg = new Message();
                    msg.what = MSG_INIT_VIEW;
                    // The address is passed as msg.obj so the load happens in
                    // handleActivityMessage rather than in the network callback.
                    msg.obj = ((DataInfo) object).getUrlPath();
                    sendMessage(msg);
                } else if (object instanceof ErrInfo) {
                    dealWithErrInfo((ErrInfo) object);
                } else {
                    sendEmptyMessage(MSG_GETDATA_ERROR);
                }
            }

            @Override
            public void onFailure(Object obj, String message) {
                sendEmptyMessage(MSG_GETDATA_ERROR);
            }
        });
    }

    private void loadUrl(String url) {
        // The WebView is null after onDestroy, so a reply that arrives late is dropped.
        if (null != mWebView) {
            mWebView.loadUrl(url);
        }
    }

    @Override
    public boolean handleActivityMessage(Message msg) {
        if (MSG_INIT_VIEW == msg.what) {
            // Only MSG_INIT_VIEW messages built by getIntentInfo come here, and those always carry
            // a non-null String.
            loadUrl(msg.obj.toString());
            return true;
        } else if (MSG_RELOAD == msg.what) {
            // 网络恢复时 obj 为空，用启动时的意图重新获取
            getIntentInfo(null != msg.obj ? (Intent) msg.obj : getIntent(), null);
            return true;
        }
        return false;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // 网页可以后退时先后退
        if (KeyEvent.KEYCODE_BACK == keyCode && null != mWebView && mWebView.canGoBack()) {
            mWebView.goBack();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (null != mWebView) {
            mWebView.onResume();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (null != mWebView) {
            mWebView.onPause();
        }
    }

    @Override
    protected void onDestroy() {
        if (null != mWebView) {
            // The WebView is destroyed before super.onDestroy and the field is cleared, so later
            // callbacks skip it.
            mWebView.destroy();
            mWebView = null;
        }
        super.onDestroy();
    }

    @Override
    public boolean isCanStudy(Object obj) {
        return false;
    }

    @Override
    public void dealWithCannotStudy() {

    }
}
