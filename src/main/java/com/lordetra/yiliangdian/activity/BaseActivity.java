/*
 * Abstract base activity that sends its UI work through one Handler callback. Public send methods
 * and internal events post message codes. The callback handles the shared codes itself: the
 * offline screen, error toasts, the forced-logout dialog, the version check, the verified
 * self-update and install, the VIP prompt, and the agreement and permission checks. Every other
 * code, and several it only partly handles, goes to the subclass's handleActivityMessage. Flags
 * set in onCreate let onResume schedule agreement, permission or success messages, which end in
 * getIntentInfo; onPause cancels them and onDestroy clears the queue. It also pins the font scale
 * in getResources, builds a toolbar with title and right text, and wraps setContentView to style
 * the status bar.
 */
package com.lordetra.yiliangdian.activity;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v4.content.FileProvider;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.lordetra.yiliangdian.R;
import com.lordetra.yiliangdian.common.CommUtils;
import com.lordetra.yiliangdian.common.ErrInfo;
import com.lordetra.yiliangdian.common.FileUtils;
import com.lordetra.yiliangdian.common.OutInfo;
import com.lordetra.yiliangdian.engine.EnginePublic;
import com.lordetra.yiliangdian.interfaceapi.ResultListener;
import com.lordetra.yiliangdian.version.VersionInfo;
import com.lordetra.yiliangdian.view.AgreeOnDialogView;
import com.lordetra.yiliangdian.view.DialogView;
import com.lordetra.yiliangdian.view.ToastInfo;
import com.hjq.permissions.Permission;

import crossoverone.statuslib.StatusUtil;

import java.io.File;

/**
 * Subclasses implement the four abstract methods; handleActivityMessage receives every code the
 * shared callback does not consume, plus the intercepted codes that fall through to it.
 */
public abstract class BaseActivity extends AppCompatActivity {
    private static final String TAG = "BaseActivity";
    public Context mContext;
    private Toolbar mToolBar;
    private TextView mTextViewTitle, mTextViewRight;
    private DialogView mVersionDialogView, mApkDownLoadView, mRegVipDialogView;
    private AgreeOnDialogView mAgreeOnDialogView;
    /**
     * The callback returns true only for branches that consume a message; MSG_GETDATA_ERROR,
     * MSG_NO_NETWORK, MSG_VERSION, MSG_PATCH, MSG_CHECK_AGREE and MSG_PROGRESS without a download
     * dialog also reach handleActivityMessage at the end.
     */
    private Handler mHandler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            Log.e(TAG,"handleMessage : "+msg.what);
            // Shows the no-network layout if the current content has one and hides any loading
            // dialog; the layout then acts as a retry button.
            if (MSG_GETDATA_ERROR == msg.what) {//获取数据错误消息
                View viewError = findViewById(R.id.layout_nonetwork_id);
                CommUtils.hideLoadingDialog();
                if (null != viewError) {
                    viewError.setVisibility(View.VISIBLE);
                    viewError.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            //防止重复点击
                            if (CommUtils.isFastClick()) return;
                            // Retry only works once the network is back; while offline a tap does
                            // nothing and the error layout stays visible.
                            if(CommUtils.isNetworkConnected(mContext)){
                                findViewById(R.id.layout_nonetwork_id).setVisibility(View.GONE);
                                mIsNetWorkError=false;
                                Message msg = new Message();
                                msg.what = MSG_RELOAD;
                                msg.obj = mIntentKeep;
                                // The reload is handed straight to the subclass on the click, not
                                // queued, and carries the latest intent kept from onCreate or
                                // onNewIntent.
                                handleActivityMessage(msg);
                            }

                        }
                    });
                }
            }else if(MSG_NO_NETWORK==msg.what){//没有网络
                // Polls every 2000 ms while offline by re-posting itself; once online it drops any
                // queued MSG_RELOAD before sending a fresh one, so only one reload with
                // mIntentKeep is pending.
                boolean isNetWork=CommUtils.isNetworkConnected(mContext);
                if(!isNetWork){
                    mIsNetWorkError=true;
                    mHandler.sendEmptyMessageDelayed(MSG_NO_NETWORK,2000);
                }else{
                    mIsNetWorkError=false;
                    mHandler.removeMessages(MSG_RELOAD);
                    mHandler.sendMessage(mHandler.obtainMessage(MSG_RELOAD, mIntentKeep));
                    View viewNetWork = findViewById(R.id.layout_nonetwork_id);
                    if (null != viewNetWork) {
                        viewNetWork.setVisibility(View.GONE);
                    }
                }
            }else if (MSG_FINISH == msg.what) {//关闭当前窗口消息
                finish();
                return true;
            }else if (MSG_ERRORINFO == msg.what) {//错误信息提示消息
                // msg.obj must be an ErrInfo, as dealWithErrInfo posts it; another type would
                // throw ClassCastException here.
                ErrInfo errInfo = (ErrInfo) msg.obj;
                ToastInfo.showToastInfo(BaseActivity.this, errInfo.getContent(), Toast.LENGTH_LONG);
                return true;
            }else if (MSG_OUTINFO == msg.what) {//外部提示窗口消息
                BaseActivity.this.displayOutInfo((OutInfo) msg.obj);
                return true;
            }else if (MSG_VERSION == msg.what) {//检查版本消息
                // Runs the version check and still falls through, so the subclass also sees
                // MSG_VERSION.
                BaseActivity.this.VersionClick();
            } else if (MSG_PROGRESS == msg.what) {//下载进度消息
                if (null != mApkDownLoadView) {
                    // arg1 carries the percentage, with -1 meaning failure; for example arg1 = 42
                    // shows "已下载:42%".
                    if (-1 == msg.arg1) {
                        mApkDownLoadView.setContentInfo("获取数据失败！");
                    } else {
                        mApkDownLoadView.setContentInfo("已下载:" + msg.arg1 + "%");
                    }
                    return true;
                }
            } else if (MSG_PATCH == msg.what) {//下载成功消息
                // paramsInfo is the path of this app's installed package and msg.obj the
                // downloaded file; mVersionInfo must already be set by VersionClick, since its MD5
                // and path are read here.
                String paramsInfo = getPackageResourcePath();
                String updatePath = msg.obj.toString();
                String updateDestFile;
                int ret = 0;//错误码
                int isError = 0;
                // Error codes shown to the user: 1 means the version info carries no MD5, 2 means
                // the downloaded file's MD5 differs (case is ignored), and 3 means the engine
                // returned null or a result other than the destination path.
                if (TextUtils.isEmpty(mVersionInfo.getMd5())) {
                    isError = 1;
                    ret = 1;
                } else {
                    String md5Code = CommUtils.getFileMD5(updatePath);
                    if (!mVersionInfo.getMd5().equalsIgnoreCase(md5Code)) {
                        isError = 1;
                        ret = 2;
                    }
                }
                if (0 == isError) {
                    // The old update.apk is deleted first, so only output written by this engine
                    // call can match the destination path.
                    updateDestFile = FileUtils.getAppCache() + "/update.apk";
                    FileUtils.fileDelete(updateDestFile);
                    // The engine gets the installed package path, the destination file and the
                    // downloaded file; success means its returned bytes decode to exactly the
                    // destination path.
                    byte[] outbuffer = EnginePublic.getEnginePublic(BaseActivity.this, 8,
                            null, null, paramsInfo, updateDestFile,updatePath);
                    if (null == outbuffer) {
                        ret = 3;
                        isError = 1;
                    } else {
                        // new String(outbuffer) decodes with the platform default charset before
                        // the comparison.
                        if (updateDestFile.equals(new String(outbuffer))) {
                            //安装OK
                            Message smsg = new Message();
                            smsg.what = MSG_INSTALL;
                            smsg.obj = updateDestFile;
                            // Installation is posted as MSG_INSTALL rather than run inline, so the
                            // download dialog is dismissed before the installer starts.
                            BaseActivity.this.sendMessage(smsg);
                            if (null != mApkDownLoadView) mApkDownLoadView.dismiss();
                        } else {
                            ret = 3;
                            isError = 1;
                        }
                    }
                }
                if (0 != isError) {
                    // For example, an MD5 mismatch shows the failure text ending "（error=2）"
                    // followed by the version's path, in the download dialog with its close
                    // button, or as a toast when no dialog exists.
                    updatePath = "数据解析失败，程序无法更新！\n（error=" + ret + "）"
                            + mVersionInfo.getPath();
                    if (null != mApkDownLoadView) {
                        mApkDownLoadView.setContentInfo(updatePath);
                        mApkDownLoadView.showCloseBtn(true);
                    } else {
                        ToastInfo.showToastInfo(BaseActivity.this, updatePath, Toast.LENGTH_SHORT);
                    }
                }
            } else if (MSG_INSTALL == msg.what) {//安装消息
                Intent intent = new Intent(Intent.ACTION_VIEW);
                File file = new File(msg.obj.toString());
                Uri uri;
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    uri = FileProvider.getUriForFile(BaseActivity.this, "com.lordetra.famous.yingyu.fileProvider", file);
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                    intent.setDataAndType(uri, "application/vnd.android.package-archive");
                } else {
                    uri = Uri.fromFile(file);
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    intent.setDataAndType(uri, "application/vnd.android.package-archive");
                }
                // This goes through the overridden startActivity, so if no app handles the package
                // type the exception is only logged.
                BaseActivity.this.startActivity(intent);
                return true;
            } else if (MSG_REGVIP == msg.what) {//注册VIP消息
                BaseActivity.this.displayRegVip();
                return true;
            }else if(MSG_PERMISSIONS==msg.what){//权限消息
                // Asks for the storage permission group; granting posts MSG_CHECK_SUCCESS, while
                // refusing closes the activity.
                CommUtils.PermissionsRequest(BaseActivity.this, true, new ResultListener() {
                    @Override
                    public void onSuccess(Object result) {
                        mHandler.sendEmptyMessage(MSG_CHECK_SUCCESS);
                    }

                    @Override
                    public void onFailure(Object result, String errMsg) {
                        finish();
                    }
                }, Permission.Group.STORAGE);
                return true;
            }else if(MSG_CHECK_AGREE==msg.what){//检查协议
                // Shows the agreement dialog; its dismiss listener continues the check chain, and
                // the message also falls through to the subclass.
                showAgreeOnDialogView();
            }else if(MSG_CHECK_SUCCESS==msg.what){//检查成功
                // Passes the activity's own getIntent() with null info, not mIntentKeep; the flag
                // stops onResume from scheduling the checks again.
                getIntentInfo(BaseActivity.this.getIntent(),null);
                mIsCheckSuccess=true;
                return true;
            }
            // The subclass's return value becomes the callback's result for every code not
            // consumed above.
            return BaseActivity.this.handleActivityMessage(msg);
        }
    });
    /**
     * Codes occupy 2000–2020 and 3000–3009; a subclass code that equals an intercepted value here
     * is processed by the shared callback first.
     */
    public final int MSG_INIT_VIEW = 2000;//初始化视图消息
    public final int MSG_INIT_MENU = MSG_INIT_VIEW + 1;//初始化菜单消息
    public final int MSG_SELECTED = MSG_INIT_VIEW + 2;//菜单点击消息
    public final int MSG_RIGHTTITLECLICK = MSG_INIT_VIEW + 3;//头部右部点击消息
    public final int MSG_DELAY = MSG_INIT_VIEW + 4;//延时消息
    public final int MSG_FINISH = MSG_INIT_VIEW + 5;//关闭当前窗口消息
    public final int MSG_START = MSG_INIT_VIEW + 6;//开始消息
    public final int MSG_STOP = MSG_INIT_VIEW + 7;//停止消息
    public final int MSG_RESULT = MSG_INIT_VIEW + 8;//回调消息
    public final int MSG_CANCEL = MSG_INIT_VIEW + 9;//取消消息
    public final int MSG_UPDATE = MSG_INIT_VIEW + 10;//更新消息
    public final int MSG_PLAY = MSG_INIT_VIEW + 11;//播放消息
    public final int MSG_PAUSE = MSG_INIT_VIEW + 12;//暂停消息
    public final int MSG_NEXT = MSG_INIT_VIEW + 13;//下一步
    public final int MSG_STATUS = MSG_INIT_VIEW + 14;//状态
    public final int MSG_COMPLETION = MSG_INIT_VIEW + 15;//完成
    public final int MSG_RELOAD = MSG_INIT_VIEW + 16;//再来一次
    public final int MSG_ERROR = MSG_INIT_VIEW + 17;//错误
    public final int MSG_PERMISSIONS = MSG_INIT_VIEW + 18;//检查权限
    public final int MSG_CHECK_AGREE = MSG_INIT_VIEW + 19;//检查是否协议
    public final int MSG_CHECK_SUCCESS = MSG_INIT_VIEW + 20;//检查完毕消息
    public final int MSG_GETDATA_ERROR = 3000;//获取数据错误消息
    public final int MSG_GETDATA_SUCCESS = MSG_GETDATA_ERROR + 1;//获取数据成功消息
    public final int MSG_ERRORINFO = MSG_GETDATA_ERROR + 2;//错误信息提示消息
    public final int MSG_OUTINFO = MSG_GETDATA_ERROR + 3;//外部提示窗口消息
    public final int MSG_VERSION = MSG_GETDATA_ERROR + 4;//检查版本消息
    public final int MSG_PROGRESS = MSG_GETDATA_ERROR + 5;//下载进度消息
    public final int MSG_PATCH = MSG_GETDATA_ERROR + 6;//下载成功消息
    public final int MSG_INSTALL = MSG_GETDATA_ERROR + 7;//安装消息
    public final int MSG_REGVIP = MSG_GETDATA_ERROR + 8;//注册VIP消息
    public final int MSG_NO_NETWORK = MSG_GETDATA_ERROR + 9;//没有网络提示消息
    /**
     * The only type activityError acts on.
     */
    public final int ERROR_TYPE_GETDATA = 0;
    /**
     * Baseline for getTime, set in onCreate and by resetTime.
     */
    private long mCurrTime;//当前时间
    /**
     * Latest intent, replaced in onNewIntent and sent as obj with every MSG_RELOAD.
     */
    private Intent mIntentKeep;
    /**
     * Filled by VersionClick and read later by MSG_PATCH and by the version dialog's dismiss
     * listener.
     */
    public VersionInfo mVersionInfo;
    public boolean mIsNetWorkError = false;
    public boolean mIsNeedCheckAgree = false;//需要检查用户协议
    public boolean mIsLandLayout = false;
    /**
     * Starts from the "PERMISSIONS" extra and is changed by checkPermissions; onResume reads it to
     * pick the next check.
     */
    private boolean mIsPermission = false;//权限
    /**
     * Becomes true only when MSG_CHECK_SUCCESS runs and stays true for this instance, ending the
     * resume-time checks.
     */
    private boolean mIsCheckSuccess = false;//检查成功
    /**
     * Value that getResources forces onto the configuration's fontScale.
     */
    private float mDefaultFontScale = 1.0f;//默认字体缩放值


    /**
     * onCreate
     *
     * @param savedInstanceState 携带信息
     */
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        CommUtils.addActivity(this);
        super.onCreate(savedInstanceState);
        mIntentKeep = getIntent();
        if (null != mIntentKeep) {
            // The agreement check is needed only when the intent asks for permissions and the user
            // has not agreed yet; for example, extra true and not agreed makes both flags true.
            mIsPermission = mIntentKeep.getBooleanExtra("PERMISSIONS", false);
            mIsNeedCheckAgree = (mIsPermission && !CommUtils.isUserAgree(this));
        }
        // The application context is kept; it serves string lookups and network checks.
        mContext = getApplicationContext();
        mIsCheckSuccess = false;
        // Needs the window manager, so it runs after super.onCreate.
        setDefaultFontScale ();
        resetTime();//重置时间
    }

    /**
     * 重置时间
     */
    public void resetTime() {
        mCurrTime = System.currentTimeMillis();
    }

    /**
     * 获取时间
     *
     * @return 时间差
     */
    public long getTime() {
        // Milliseconds since the last resetTime, or since onCreate if it was never called.
        return (System.currentTimeMillis() - mCurrTime);
    }

    /**
     * 设置默认字体
     */
    private void setDefaultFontScale () {
        DisplayMetrics metrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(metrics);
        // scaledDensity is density times the user font scale, so only exactly 1.0 selects 0.75;
        // for example 2.0 or 1.3 keeps 1.0.
        if (1.0f == metrics.scaledDensity) {
            mDefaultFontScale = 0.75f;
        } else {
            mDefaultFontScale = 1.0f;
        }
    }

    /**
     * 初始化ActionBar
     */
    public void initActionBar(int titleResId, String title, int iconResId, int rightResId) {
        // -1 works as a "not given" value: titleResId -1 uses the title string, iconResId -1 adds
        // no back icon or handler, and rightResId -1 leaves the right text alone. The layout must
        // contain the toolbar and title views.
        String tmp = (-1 != titleResId ? mContext.getString(titleResId) : title);
        mToolBar = findViewById(R.id.layout_toolbar_id);
        mTextViewTitle = findViewById(R.id.text_view_title_id);
        mTextViewTitle.setText(tmp);
        // The toolbar's own title is blanked, so only the custom title text view shows the title.
        mToolBar.setTitle("");
        if (-1 != iconResId) {
            mToolBar.setNavigationIcon(iconResId);
        }
        setSupportActionBar(mToolBar);
        if (-1 != iconResId) {
            mToolBar.setNavigationOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (CommUtils.isFastClick()) return;
                    finish();
                }
            });
        }

        if (-1 != rightResId) {
            mTextViewRight = findViewById(R.id.text_view_right_id);
            mTextViewRight.setText(rightResId);
            // The right-text tap goes synchronously to the subclass as MSG_RIGHTTITLECLICK,
            // bypassing the handler queue.
            mTextViewRight.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (CommUtils.isFastClick()) return;
                    Message msg = new Message();
                    msg.what = MSG_RIGHTTITLECLICK;
                    handleActivityMessage(msg);
                }
            });
        }
    }

    /**
     * 检查标题是否初始化
     *
     * @return 是否初始化
     */
    public boolean titleIsInit() {
        // True only after initActionBar has found the title view.
        if (null != mTextViewTitle) {
            return true;
        }
        return false;
    }

    /**
     * 设置标题信息
     *
     * @param txt 输入信息
     */
    public void setTitleInfo(String txt) {
        if (null != mTextViewTitle) mTextViewTitle.setText(txt);
    }

    /**
     * 设置右侧文本信息
     *
     * @param strResId 字符资源ID
     * @param txt      输入信息
     */
    public void setRightInfo(int strResId, String txt) {
        // Finds the right text view lazily and wires the same forwarding click when initActionBar
        // did not; the layout must contain that view. A strResId of -1 means txt is shown as
        // given.
        if (null == mTextViewRight) {
            mTextViewRight = findViewById(R.id.text_view_right_id);
            mTextViewRight.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (CommUtils.isFastClick()) return;
                    Message msg = new Message();
                    msg.what = MSG_RIGHTTITLECLICK;
                    handleActivityMessage(msg);
                }
            });
        }
        txt = ((-1 != strResId) ? mContext.getString(strResId) : txt);
        mTextViewRight.setText(txt);
    }

    /**
     * 设置右侧文本信息
     *
     * @param select 是否选择
     */
    public void setRightSelected(boolean select) {
        // Before the right view has been found, this does nothing and getRightSelected reports
        // false.
        if (null != mTextViewRight) {
            mTextViewRight.setSelected(select);
        }
    }

    /**
     * 获取右侧文本信息
     *
     * @return 获取值
     */
    public boolean getRightSelected() {
        if (null == mTextViewRight) return false;
        return mTextViewRight.isSelected();
    }

    /**
     * 是否符合学习
     *
     * @param obj 对象
     * @return 是否可以学习
     */
    abstract public boolean isCanStudy(Object obj);
    /**
     * 处理是不符合的情况
     */
    abstract public void dealWithCannotStudy();

    /**
     * 处理Activity进来的消息
     *
     * @param msg 消息
     * @return 是否成功
     */
    abstract public boolean handleActivityMessage(Message msg);

    /**
     * 获取意图信息
     *
     * @param intent 意图传递
     * @param info   意图信息
     */
    abstract public void getIntentInfo(Intent intent, String info);

    /**
     * These post to the shared handler, so subclass messages pass the base callback's checks
     * before reaching handleActivityMessage.
     */
    public void sendMessage(Message msg) {
        mHandler.sendMessage(msg);
    }

    public void sendEmptyMessage(int postion) {
        mHandler.sendEmptyMessage(postion);
    }

    public void sendEmptyMessageDelay(int postion, long delay) {
        // delay is in milliseconds.
        mHandler.sendEmptyMessageDelayed(postion, delay);
    }

    public void removeMessages(int key) {
        mHandler.removeMessages(key);
    }

    @Override
    public void startActivity(Intent intent) {
        // Failures such as having no matching activity are only printed, so callers cannot detect
        // them.
        try {
            super.startActivity(intent);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * 保存新的意图
     *
     * @param intent intent传递
     */
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Only the kept intent changes; getIntent() still returns the original, and getIntentInfo
        // is not called again here.
        mIntentKeep = intent;
    }

    @Override
    protected void onResume() {
        super.onResume();
        boolean isNetWork=CommUtils.isNetworkConnected(mContext);
        // Being offline at resume starts the 2000 ms polling of MSG_NO_NETWORK.
        if (!isNetWork) {
            mIsNetWorkError = true;
            mHandler.sendEmptyMessageDelayed(MSG_NO_NETWORK,2000);
        }
        // Choosing the check: if an agreement is needed and missing, show it; if agreed without
        // the permission flag, succeed directly; otherwise request permissions. With no agreement
        // needed and no permission flag, checkId becomes 0 and nothing is scheduled.
        int checkId=MSG_PERMISSIONS;
        if(mIsNeedCheckAgree){
            if(!CommUtils.isUserAgree(this))checkId=MSG_CHECK_AGREE;
            else if(!mIsPermission)checkId=MSG_CHECK_SUCCESS;
        }else if(!mIsPermission){
            checkId=0;
        }
        if(0!=checkId&&!mIsCheckSuccess){
            // Any pending copy is removed first, so repeated resumes keep one queued check, sent
            // after 400 ms.
            mHandler.removeMessages(checkId);
            mHandler.sendEmptyMessageDelayed(checkId,400);
        }
        CommUtils.myselfMobclickAgentResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Pausing stops the offline polling and any pending agreement or permission check;
        // onResume schedules them again.
        mHandler.removeMessages(MSG_NO_NETWORK);
        mHandler.removeMessages(MSG_PERMISSIONS);
        mHandler.removeMessages(MSG_CHECK_AGREE);
        mHandler.removeMessages(MSG_CHECK_SUCCESS);
        CommUtils.myselfMobclickAgentPause(this);
    }

    @Override
    protected void onDestroy() {
        // Dropping every pending message and callback stops delayed polling or checks from running
        // on a destroyed activity.
        mHandler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    @Override
    public void finish() {
        super.finish();
        CommUtils.resumeOtherMusic(this);
    }

    /**
     * @param type get_data=0
     * @param exp  异常内容
     */
    public void activityError(int type, String exp) {
        // Only ERROR_TYPE_GETDATA posts anything; other types are ignored.
        if (ERROR_TYPE_GETDATA == type) {
            sendEmptyMessage(MSG_GETDATA_ERROR);
        }
    }

    /**
     * 处理错误信息
     *
     * @param errInfo 错误信息
     */
    public void dealWithErrInfo(ErrInfo errInfo) {
        // Posting through the handler lets any thread trigger the toast, which then shows on the
        // handler's thread.
        Message msg = new Message();
        msg.what = MSG_ERRORINFO;
        msg.obj = errInfo;
        sendMessage(msg);
    }

    /**
     * 处理外部信息
     *
     * @param outInfo 外部信息
     */
    public void dealWithOutInfo(OutInfo outInfo) {
        Message msg = new Message();
        msg.what = MSG_OUTINFO;
        msg.obj = outInfo;
        sendMessage(msg);
    }

    private void displayRegVip() {
        // The non-null field blocks a second VIP dialog; the dismiss listener clears it.
        if (null != mRegVipDialogView) return;
        String title = "温馨提示";
        String str = "VIP会员可免费使用";
        mRegVipDialogView = new DialogView(this).setShowClose(true)
                .setButtonText(new int[]{R.string.btn_reg_vip})
                .setTitleInfo(title)
                .setContentInfo(str)
                .setCancelable(false).setCanceledOnTouchOutside(false);
        mRegVipDialogView.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                int typeDismiss = mRegVipDialogView.getTypeDismiss();
                mRegVipDialogView = null;
                // Only dismiss type 2 starts the activity named by the class string; any other
                // dismissal just clears the field.
                if (2 == typeDismiss) {
                    Intent intent = new Intent();
                    intent.setClassName(BaseActivity.this, "com.lordetra.famous.yingyu.wxapi.WXPayEntryActivity");
                    BaseActivity.this.startActivity(intent);
                }
            }
        });
        mRegVipDialogView.show();
    }

    /**
     * 展示提示窗口
     *
     * @param outInfo 外部信息
     */
    private void displayOutInfo(OutInfo outInfo) {
        // The dialog cannot be cancelled, so it closes only through its button, and every
        // dismissal clears the stored user info, resets CommUtils.mIsJustUserQue and starts the
        // login activity by class name.
        final Dialog dialog = new Dialog(this, R.style.DialogView);
        View view = LayoutInflater.from(this).inflate(R.layout.layout_outinfoview, null);
        Button button = view.findViewById(R.id.button_outinfo_determine_id);
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        TextView textView = view.findViewById(R.id.text_view_dialog_content_id);
        String str=outInfo.getContent();
        textView.setText(str);
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                FileUtils.logoutUserInfo();
                CommUtils.mIsJustUserQue=false;
                //重新启动登陆界面
                Intent intent = new Intent();
                intent.setClassName(BaseActivity.this, "com.lordetra.famous.yingyu.activity.FLoginActivity");
                BaseActivity.this.startActivity(intent);
            }
        });
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        dialog.setContentView(view);
        Window dialogWindow = dialog.getWindow();
        // The decor padding is removed so the inflated layout fills the dialog window.
        dialog.getWindow().getDecorView().setPadding(0, 0, 0, 0);
        dialogWindow.setGravity(Gravity.CENTER);
        // Showing a dialog on a finishing activity can throw, so it is skipped then.
        if (!this.isFinishing()) dialog.show();
    }


    /**
     * 版本检测，并更新
     */
    public void VersionClick() {
        // A null result does nothing; a non-empty name means a new version, and type "MUST" makes
        // the dialog impossible to cancel by back or outside touch.
        mVersionInfo = CommUtils.getVersionInfo(this, false);
        if (null != mVersionInfo) {
            String title = "版本信息";
            String msg = "已是最新版本";
            int[] btnArrays;
            boolean hasNewVersion = !TextUtils.isEmpty(mVersionInfo.getName());
            boolean isMustUpdate = "MUST".equals(mVersionInfo.getType());
            if (hasNewVersion) {
                msg = mVersionInfo.getContent();
                btnArrays = new int[]{R.string.cancel_text, R.string.determine_text};
            } else {
                btnArrays = new int[]{R.string.determine_text};
            }

            // At most one version or download dialog exists; a new check while either is open is
            // ignored.
            if (null == mVersionDialogView && null == mApkDownLoadView) {
                mVersionDialogView = new DialogView(this).setTitleInfo(title)
                        .setCancelable(!isMustUpdate).setCanceledOnTouchOutside(!isMustUpdate).setButtonText(btnArrays)
                        .setContentInfo(msg);
                mVersionDialogView.setOnDismissListener(new DialogInterface.OnDismissListener() {
                    @Override
                    public void onDismiss(DialogInterface dialog) {
                        int typeDismiss = mVersionDialogView.getTypeDismiss();
                        mVersionDialogView = null;
                        // Cancelling a mandatory update re-posts MSG_VERSION, so the dialog comes
                        // back until the user confirms.
                        if (DialogView.TYPE_DISMISS_CANCEL == typeDismiss) {
                            if ("MUST".equalsIgnoreCase(mVersionInfo.getType())) {
                                sendEmptyMessage(MSG_VERSION);
                            }
                        } else if (DialogView.TYPE_DISMISS_DETERMINE == typeDismiss) {
                            // Confirming continues to the download dialog only when a new version
                            // exists; with "已是最新版本" the confirm just closes.
                            if (!TextUtils.isEmpty(mVersionInfo.getName())) {
                                BaseActivity.this.displayDownLoadDialog();
                            }
                        }
                    }
                });
                mVersionDialogView.show();
            }

        }
    }

    /**
     * 下载动态窗口
     */
    private void displayDownLoadDialog() {

    }

    /**
     * 显示同意协议
     */
    private void showAgreeOnDialogView(){
        if(null!=mAgreeOnDialogView){
            // The previous agreement dialog is cancelled before being replaced, so two never
            // stack.
            mAgreeOnDialogView.cancelDialogView();
        }
        mAgreeOnDialogView=new AgreeOnDialogView(this, true,mIsLandLayout, new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                if(CommUtils.isUserAgree(BaseActivity.this)){
                    // After agreement, permission-flagged activities go on to the permission
                    // request; others go straight to success. If the user has not agreed, nothing
                    // is sent.
                    mHandler.sendEmptyMessage(mIsPermission?MSG_PERMISSIONS:MSG_CHECK_SUCCESS);
                }
            }
        });
        mAgreeOnDialogView.setWhenCancelFinish(true);
    }

    @Override
    public Resources getResources() {
        // Every resource lookup pins fontScale to mDefaultFontScale, ignoring the system font
        // size; updateConfiguration runs only when the value differs, for example 1.3 being reset
        // to 1.0.
        Resources resources = super.getResources();
        //强制使用默认字体缩放值
        if (null != resources) {
            Configuration configuration = resources.getConfiguration();
            if (null != configuration && mDefaultFontScale != configuration.fontScale) {
                configuration.fontScale = mDefaultFontScale;
                resources.updateConfiguration(configuration, resources.getDisplayMetrics());
            }
        }
        return resources;
    }

    @Override
    public void setContentView(int layoutResID) {
        // Plain setContentView always applies the app background status-bar styling.
        setContentView(layoutResID,true);
    }
    /**
     * 设置布局并修改状态栏颜色
     *
     * @param layoutResID int
     * @param status_color 状态栏颜色资源ID
     */
    public void setContentView(int layoutResID,int status_color) {
        super.setContentView(layoutResID);
        // status_color is a color resource ID, resolved through the overridden getResources.
        StatusUtil.setUseStatusBarColor(this, getResources().getColor(status_color));
    }
    /**
     * 设置布局并设置系统状态栏
     *
     * @param layoutResID int
     * @param isLight  indicate status
     * @param isExistView include bar
     */
    public void setContentView(int layoutResID,boolean isLight,boolean isExistView) {
        super.setContentView(layoutResID);
        StatusUtil.setSystemStatus(this, isLight,isExistView);
    }
    /**
     * 设置布局
     *
     * @param layoutResID int
     * @param isUse  是否使用状态栏设置
     */
    public void setContentView(int layoutResID, boolean isUse) {
        super.setContentView(layoutResID);
        if (isUse) {
            int color = getResources().getColor(R.color.colorAppBackground);
            // getColor returns packed ARGB, so -1 is opaque white (0xFFFFFFFF); that value
            // switches to the transparent system status bar instead of tinting.
            if (-1 == color) {
                StatusUtil.setSystemStatus(this, false, true);//设置透明状态栏
            } else {
                StatusUtil.setUseStatusBarColor(this, color);//直接修改状态栏颜色
            }
        }
    }
    /**
     * 开启新的Intent
     *
     * @param typeInfo 类型信息
     */
    public void startWebViewByTypeInfo (String typeInfo) {
        try {
            Intent intent = new Intent();
            // The type string reaches WebViewActivity as the "WEBVIEW_TYPE" extra; start failures
            // are only printed.
            intent.putExtra("WEBVIEW_TYPE", typeInfo);
            intent.setClass(this, WebViewActivity.class);
            startActivity(intent);
        }catch (Exception ex){
            ex.printStackTrace();
        }
    }
    /**
     *检查权限
     */
    public void checkPermissions(){
        // The outcome sets mIsPermission, which onResume reads to choose between the permission
        // request and direct success.
        boolean isFailure=CommUtils.isPermissions(this,true,false);
        if(!isFailure){
            mIsPermission=true;
            CommUtils.setIsPermissionsFailure(true);
        }else{
            mIsPermission=false;
            CommUtils.setIsPermissionsFailure(false);
        }
    }
}
