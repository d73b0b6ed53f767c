/*
 * Shows a primary-school textbook catalog and downloads its files on demand. getIntentInfo takes
 * the book URL, checks permissions and posts 2008. The handler then runs getBookUrlInfo, which
 * reuses the local catalog file or downloads it, and MSG_INIT_VIEW loads it into
 * PrimarySchoolCatalogView. The view asks the listener for each item's state and calls
 * loadingCatalogData to fetch missing items. mDownMap tracks in-flight item downloads by their
 * local path. Messages 2006 and 2007 show and hide the shared loading dialog around every
 * download.
 */
package com.lordetra.yiliangdian.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Toast;

import com.lordetra.yiliangdian.R;
import com.lordetra.yiliangdian.common.CommUtils;
import com.lordetra.yiliangdian.common.FileUtils;
import com.lordetra.yiliangdian.download.DownLoadAsynFile;
import com.lordetra.yiliangdian.interfaceapi.OnEventEndListener;
import com.lordetra.yiliangdian.interfaceapi.ResultListener;
import com.lordetra.yiliangdian.user.UserInfo;
import com.lordetra.yiliangdian.view.ToastInfo;

import java.io.File;
import java.util.HashMap;

import xyh.lordetra.extprovisionmultisynchro.data.DataItem;
import xyh.lordetra.extprovisionmultisynchro.view.PrimarySchoolCatalogView;
import xyh.lordetra.xyhpubliclibs.ValueCommon;

/**
 * 小学同步课本目录界面
 */

public class MultisynChroActivity extends BaseActivity {

    private final String TAG = MultisynChroActivity.class.getSimpleName();

    private PrimarySchoolCatalogView mPrimarySchoolView; // 小学的目录显示

    /**
     * Derived from mUrlPath in getBookUrlInfo; MSG_INIT_VIEW uses both to load the catalog view.
     */
    private String mBookName;
    private String mBookPath;

    public String mUrlPath;                    // 获取到的url，包含host和子路径

    /**
     * The most recent callback handed in by the view; all completed item downloads report through
     * it.
     */
    private PrimarySchoolCatalogView.OnCatalogDataDownloadingListener mOnDataDownloadingListener;

    /**
     * Keyed by destination path, so a second request for an item still downloading is ignored.
     * Failures remove the key so the item can be requested again.
     */
    private HashMap<String, DataItem> mDownMap = new HashMap<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Window features must be requested before setContentView, which is why these calls come
        // first.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);

        setContentView(R.layout.activity_multisyn);

        mPrimarySchoolView = (PrimarySchoolCatalogView) findViewById(R.id.primary_catalog_view_id);
        mPrimarySchoolView.setOnCatalogViewListener(new PrimarySchoolCatalogView.OnCatalogViewListener() {

            @Override
            public int getCatalogDataState(DataItem dataItem) {
                // 0 means not downloaded, 1 means a readable local file exists, and 2 means
                // locked. A locked item also triggers dealWithCannotStudy.
                int state = 0;
                if (!isCanStudy(dataItem)) {
                    state = 2;
                    dealWithCannotStudy();
                } else {
                    String itemPath = getItemPath(dataItem);
                    String localPath = FileUtils.getBookName(mBookName, false) + itemPath;
                    Log.e(TAG, "getItemPath : " +localPath);
                    File itemFile = new File(localPath);
                    if (itemFile.exists() && itemFile.canRead()) {
                        state = 1;
                    }
                }

                return state;
            }

            @Override
            public void loadingCatalogData(final DataItem dataItem, PrimarySchoolCatalogView.OnCatalogDataDownloadingListener onDataDownloadingListener) {
                // Stored before the duplicate check, so even an ignored request replaces the
                // callback used for completions.
                mOnDataDownloadingListener = onDataDownloadingListener;

                String itemPath = getItemPath(dataItem);
                final String dstFilePath = FileUtils.getBookName(mBookName, false) + itemPath;
                if (mDownMap.containsKey(dstFilePath)) {
                    return;
                }
                mDownMap.put(dstFilePath, dataItem);

                // Removing a pending 2006 before posting keeps only one show request queued when
                // several downloads start together.
                removeMessages(2006);
                sendEmptyMessage(2006);

                String srcUrl = FileUtils.getBookName(mBookName, true) + itemPath;
                // The temporary file name comes from the item path's hash code, so each item has
                // its own temp file in the app cache.
                String tmpFile = FileUtils.getAppCache() + "/" + itemPath.hashCode() + ".tmp";
                new DownLoadAsynFile(MultisynChroActivity.this, srcUrl, tmpFile, dstFilePath, true, new ResultListener() {
                    @Override
                    public void onSuccess(Object o) {
                        sendEmptyMessage(2007);
                        // Only a String result that matches a pending key notifies the view; any
                        // other result just hides the loading dialog.
                        if (o instanceof String) {
                            String fileName = (String) o;
                            if (mDownMap.containsKey(fileName)) {
                                DataItem data = mDownMap.get(fileName);
                                mDownMap.remove(fileName);
                                if (null != mOnDataDownloadingListener) {
                                    mOnDataDownloadingListener.onSuccess(data);
                                }
                            }
                        }
                    }

                    @Override
                    public void onFailure(Object o, String s) {
                        mDownMap.remove(dstFilePath);
                        sendEmptyMessage(2007);
                    }
                }, null);
            }

        });

        ValueCommon.getScreenInfomation(this);
        CommUtils.checkScreenConfig(this, getString(R.string.value_load), "landscape_config");
        // Marks this screen as using the landscape layout.
        mIsLandLayout = true;
    }

    @Override
    public boolean isCanStudy(Object o) {
        if (o instanceof DataItem) {
            // VIP users can open every item; others only items whose mIndexInData is at most 1.
            // For example, index 1 is open and index 2 is locked.
            return UserInfo.getIsVIP() || 1 >= ((DataItem) o).mIndexInData;
        }
        return false;
    }

    @Override
    public void dealWithCannotStudy() {
        sendEmptyMessage(3008);
    }

    /**
     * 获取条目资源文件的相对路径，未设置时由mPath的第二段生成
     */
    private String getItemPath(DataItem item) {
        Log.e(TAG, "getItemPath : " +item);
        // The result is cached in mFilePath. For mPath "unit1/lesson2/page" the second segment
        // gives "/lesson2.ndw". An mPath with no "/" leaves mFilePath empty.
        if(TextUtils.isEmpty(item.mFilePath)){
            String[] paths = item.mPath.split("/") ;
            if(null != paths && 1 < paths.length){
                item.mFilePath = "/" + paths[1] + ".ndw" ;
            }
        }
        return item.mFilePath ;
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        getIntentInfo(intent, null);
    }

    private void getBookUrlInfo() {
        String filePath = FileUtils.getInfoFromUrl(mUrlPath, -1, 0);
        FileUtils.getBookNetHost(mUrlPath);
        mBookName = FileUtils.getInfoFromUrl(mUrlPath, -2, -1);
        mBookPath = FileUtils.getBookName(mBookName, false);

        String filepath = FileUtils.getBookName(mBookName, false) + "/" + filePath;
        Log.e(TAG, "bookUrl : " + mUrlPath + ", bookName : " + mBookName + ", bookPath : " + mBookPath);

        File file = new File(filepath);
        // An existing local file is reused when fileNeedUpdata reports no update, or when the
        // network is flagged as failed. Otherwise it is downloaded again through a temp file named
        // from the book name's hash.
        if (file.exists() && (!CommUtils.fileNeedUpdata(file, 1) || mIsNetWorkError)) {
            sendEmptyMessage(MSG_INIT_VIEW);
            return;
        }

        String tmpFile = FileUtils.getAppCache() + "/" + mBookName.hashCode() + ".tmp";
        removeMessages(2006);
        sendEmptyMessage(2006);
        new DownLoadAsynFile(mContext, mUrlPath, tmpFile, filepath, true, new ResultListener() {
            @Override
            public void onSuccess(Object o) {
                sendEmptyMessage(2007);
                sendEmptyMessage(MSG_INIT_VIEW);
            }

            @Override
            public void onFailure(Object o, String s) {
                sendEmptyMessage(2007);
                sendEmptyMessage(MSG_GETDATA_ERROR);
            }
        }, null);
    }

    @Override
    public void getIntentInfo(Intent intent, String url) {
        // An explicit url wins over the intent extra. Message 2016 re-enters with the saved url.
        mUrlPath = TextUtils.isEmpty(url) ? intent.getStringExtra("BOOK_URL") : url; // 获取同步课本url

        // When permissions have failed, the error message is posted and no data is fetched.
        checkPermissions();
        if (CommUtils.getIsPermissionsFailure()) {
            sendEmptyMessage(MSG_GETDATA_ERROR);
            return;
        }

        sendEmptyMessage(2008);
    }

    @Override
    public boolean handleActivityMessage(Message message) {
        if (MSG_INIT_VIEW == message.what) {    // 获取数据成功
            String title = mBookName;
            // Only the part after the last "-" is shown, so "math-grade1-volume1" becomes
            // "volume1". A name without "-" is used whole.
            String[] itmes = title.split("-");
            if (null != itmes && 0 < itmes.length) {
                title = itmes[itmes.length - 1];    // 标题只用最后一项
            }

            mPrimarySchoolView.loadData(title, mBookPath);
            mPrimarySchoolView.invalidate();
        } else if (2006 == message.what) {
            // The dialog is given a 30000 ms delay and an end listener that shows a failure toast.
            CommUtils.setLoadingDialogDelay(30000L);
            CommUtils.setOnLoadingDialogEndListener(mOnLoadingDialogEndListener);
            CommUtils.showLoadingDialog(this);
        } else if (2007 == message.what) {
            // The end listener is detached before hiding, so a finished download does not leave it
            // attached to the dialog.
            CommUtils.setOnLoadingDialogEndListener(null);
            CommUtils.hideLoadingDialog();
        } else if (2008 == message.what) {
            getBookUrlInfo();
        } else if (MSG_RELOAD == message.what) {
            getIntentInfo(getIntent(), mUrlPath);
        }

        return false;
    }

    private OnEventEndListener mOnLoadingDialogEndListener = new OnEventEndListener() {
        @Override
        public void onEnd(Object o, int i) {
            ToastInfo.showToastInfo(MultisynChroActivity.this, "获取数据失败", Toast.LENGTH_SHORT);
        }
    };

    @Override
    public void finish() {
        super.finish();
        // Drops a queued show request so the loading dialog is not opened after the activity
        // finishes.
        removeMessages(2006);
    }

}
