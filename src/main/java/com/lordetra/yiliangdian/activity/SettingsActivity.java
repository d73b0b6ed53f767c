/*
 * Builds the settings screen, where rows open the privacy and about pages, password change, cache
 * clearing, account cancellation and permission settings, plus a logout button. Logout clears
 * local user data, refreshes control settings, and then returns to FirstPageActivity through
 * message 2007. Double-tapping the version row requests device info and shows the channel and
 * version through message 2014. When isNeedUserQue is true, the password row opens a different
 * intent and both cancellation and logout are disabled. Two static CommUtils flags and the
 * SingSound values are saved in onSaveInstanceState and read back in onCreate, so they carry over
 * when the activity is recreated.
 */
package com.lordetra.yiliangdian.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.Button;

import com.lordetra.yiliangdian.R;
import com.lordetra.yiliangdian.common.CommUtils;
import com.lordetra.yiliangdian.common.DataCleanManager;
import com.lordetra.yiliangdian.common.DataInfo;
import com.lordetra.yiliangdian.common.FileUtils;
import com.lordetra.yiliangdian.common.SingSound;
import com.lordetra.yiliangdian.interfaceapi.ResultListener;
import com.lordetra.yiliangdian.user.UserInfo;
import com.lordetra.yiliangdian.view.DialogView;
import com.lordetra.yiliangdian.view.DisplayItemView;
import com.hjq.permissions.XXPermissions;

/**
 * 设置页面
 *
 */
public class SettingsActivity extends BaseActivity
{

    private final String TAG = SettingsActivity.class.getSimpleName();

    /**
     * 当前版本号
     */
    private String mVersion;

    /**
     * 当前版本号显示的view
     */
    private DisplayItemView mVersionItemView;

    /**
     * 当前渠道
     */
    private String mChannelData;

    /**
     * 清除缓存
     */
    private DialogView mDialogClearCache;

    /**
     * 注销用户弹窗
     */
    private DialogView mDialogAnnulUser;
    /**
     * 清除缓存
     */
    private DisplayItemView mClearCache;

    /**
     * Bundle keys that onSaveInstanceState writes and onCreate reads. The key written and the key
     * read must be identical for a value to be restored.
     */
    private final String KEY_OFFON = "offon";
    private final String KEY_HIDEADD = "hideadd";
    private final String KEY_SSAPPKEY = "ssappkey";
    private final String KEY_SSSECKEY = "ssseckey";

    /**
     * intent stays null except on the password row. A single startActivity at the end launches it,
     * and every other branch acts directly.
     */
    private View.OnClickListener mOnClickListener = new View.OnClickListener()
    {
        @Override
        public void onClick(View v)
        {
            int viewId = v.getId();
            Intent intent = null;
            if (R.id.display_item_view_agree_on_id == viewId)
            {
                startWebViewByTypeInfo("PrivacyPolicy");
            }
            else if (R.id.display_item_view_about_app_id == viewId)
            {
                startWebViewByTypeInfo("AndAbout");
            }
            else if (R.id.display_item_view_amend_password_id == viewId)
            {
                // When isNeedUserQue is true, the password row opens the intent from
                // getStartWXPayEntryIntent instead of AmendPasswordActivity.
                if (CommUtils.isNeedUserQue())
                {
                    intent = CommUtils.getStartWXPayEntryIntent(SettingsActivity.this);
                }
                else
                {
                    intent = new Intent();
                    intent.setClass(SettingsActivity.this, AmendPasswordActivity.class);
                }
            }
            else if (R.id.display_item_view_clear_cache_id == viewId)
            {
                displayClearCacheDialog();
            }
            else if (R.id.button_exit_login_id == viewId)
            {
                // Local state is cleared first: the user info, the model XML and the AGREE_VALUE
                // preference, which is set to an empty string. Then control info is requested, and
                // both callbacks send 2007, so the screen always leads back to FirstPageActivity
                // after logout.
                FileUtils.logoutUserInfo();
                CommUtils.deleteSixModelXml();
                CommUtils.setValueToPreferences(getApplicationContext(), "AGREE_VALUE", "");
                CommUtils.getNetUtils().getANDonoff(new ResultListener()
                {
                    @Override
                    public void onSuccess(Object data)
                    {
                        if (data instanceof DataInfo)
                        {
                            DataInfo dataInfo = (DataInfo) data;
                            CommUtils.mControlInfo = dataInfo.getControlFile();
                            CommUtils.setDisableValue(dataInfo.getDisableValue());
                            CommUtils.setControlInfoToFile();
                        }
                        sendEmptyMessage(2007);
                    }

                    @Override
                    public void onFailure(Object data, String code)
                    {
                        sendEmptyMessage(2007);
                    }
                });
            }
            else if (R.id.display_item_view_current_version_id == viewId)
            {
                sendEmptyMessage(MSG_VERSION);
            }
            else if (R.id.display_item_view_annul_app_id == viewId)
            {
                displayAnnulUserDialog();
            }
            else if (R.id.display_item_view_permission_settings_id == viewId)
            {
                XXPermissions.gotoPermissionSettings(SettingsActivity.this, true);
            }
            if (intent != null)
            {
                startActivity(intent);
            }

        }
    };

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_settings);
        initActionBar(R.string.settings_title, "", R.drawable.btn_back_selector, -1);

        // The channel and version are read once here, and the double-click callbacks later reuse
        // them to build the row text.
        mChannelData = CommUtils.getChannelData(this);
        mVersion = CommUtils.getLocalVersionNameAndCode(this, false);
        DisplayItemView displayItemView = (DisplayItemView) findViewById(R.id.display_item_view_amend_password_id);
        displayItemView.setOnClickListener(mOnClickListener);
        mVersionItemView = (DisplayItemView) findViewById(R.id.display_item_view_current_version_id);
        mVersionItemView.setTextViewSub(mVersion);
        mVersionItemView.setOnDoubleClickListener(new DisplayItemView.OnDoubleClickListener()
        {
            @Override
            public void onDoubleClick(View v)
            {
                // A fast repeated double tap is ignored, so duplicate device-info requests are not
                // sent.
                if (CommUtils.isFastClick())
                {
                    return;
                }
                CommUtils.getNetUtils()
                        .getUserDeviceInfo(UserInfo.getTelephone(), mChannelData, new ResultListener()
                        {
                            @Override
                            public void onSuccess(Object data)
                            {
                                if (data instanceof DataInfo)
                                {
                                    DataInfo dataInfo = (DataInfo) data;
                                    // Only the author and expiry values are refreshed from the
                                    // response here, before the model download starts.
                                    UserInfo.setAuthor(dataInfo.getAuthor());
                                    UserInfo.setExpire(dataInfo.getExpire());
                                    String zipData = dataInfo.getZipData();
                                    CommUtils.downLoadSixModelXml(SettingsActivity.this, zipData, new ResultListener()
                                    {
                                        @Override
                                        public void onSuccess(Object data)
                                        {
                                            Message message = new Message();
                                            message.what = 2014;
                                            message.obj = mChannelData + "  OK  " + mVersion;
                                            sendMessage(message);
                                        }

                                        @Override
                                        public void onFailure(Object data, String code)
                                        {

                                        }
                                    });
                                }
                                // For any success payload, this sends a 2014 message with the
                                // channel and the version separated by four spaces, for example
                                // "abc    1.0". If a DataInfo download also succeeds, a later 2014
                                // message replaces that text with "abc  OK  1.0".
                                Message message = new Message();
                                message.what = 2014;
                                message.obj = mChannelData + "    " + mVersion;
                                sendMessage(message);
                            }

                            @Override
                            public void onFailure(Object data, String code)
                            {

                            }
                        });
            }
        });

        mClearCache = (DisplayItemView) findViewById(R.id.display_item_view_clear_cache_id);
        // The cached size is shown as the row subtitle and is recomputed after clearing in
        // displayClearCacheDialog.
        mClearCache.setTextViewSub(CommUtils.getLocalCacheSize(getApplicationContext()));
        mClearCache.setOnClickListener(mOnClickListener);

        DisplayItemView agreeOn = (DisplayItemView) findViewById(R.id.display_item_view_agree_on_id);
        agreeOn.setOnClickListener(mOnClickListener);
        agreeOn.setVisibility(View.VISIBLE);

        DisplayItemView permissionSettings = (DisplayItemView) findViewById(R.id.display_item_view_permission_settings_id);
        permissionSettings.setOnClickListener(mOnClickListener);

        DisplayItemView displayAnnulUser = (DisplayItemView) findViewById(R.id.display_item_view_annul_app_id);
        // When isNeedUserQue is true, the cancellation row is disabled and no listener is
        // attached. The same check disables the logout button below.
        if (CommUtils.isNeedUserQue())
        {
            CommUtils.setViewEnabled(false, displayAnnulUser);
        }
        else
        {
            displayAnnulUser.setOnClickListener(mOnClickListener);
        }
        DisplayItemView displayItemViewAboutApp = (DisplayItemView) findViewById(R.id.display_item_view_about_app_id);
        displayItemViewAboutApp.setOnClickListener(mOnClickListener);

        Button buttonExitLogin = (Button) findViewById(R.id.button_exit_login_id);
        buttonExitLogin.setOnClickListener(mOnClickListener);

        if (CommUtils.isNeedUserQue())
        {
            buttonExitLogin.setEnabled(false);
        }

        // On recreation, the static flags and the SingSound values come back from the bundle that
        // onSaveInstanceState filled, and a new SingSound is installed with setSingSound.
        if (null != savedInstanceState)
        {
            CommUtils.mOnOffIsOn = savedInstanceState.getBoolean(KEY_OFFON);
            CommUtils.mHideAddBook = savedInstanceState.getBoolean(KEY_HIDEADD);
            SingSound singSound = new SingSound();
            singSound.setSSAK(savedInstanceState.getString(KEY_SSAPPKEY));
            singSound.setSSSK(savedInstanceState.getString(KEY_SSSECKEY));
            CommUtils.setSingSound(singSound);
        }
        FileUtils.readUserInfo();
    }

    /**
     * 注销用户提醒
     */
    private void displayAnnulUserDialog()
    {
        if (null != mDialogAnnulUser)
        {
            mDialogAnnulUser.dismiss();
        }
        mDialogAnnulUser = new DialogView(this).
                setOnDismissListener(new DialogInterface.OnDismissListener()
                {
                    @Override
                    public void onDismiss(DialogInterface dialog)
                    {
                        // The listener reads the field to find out which button closed the dialog,
                        // so it must run before the field is set to null.
                        if (DialogView.TYPE_DISMISS_DETERMINE == mDialogAnnulUser.getTypeDismiss())
                        {
                            Intent intent = new Intent();
                            intent.setClass(SettingsActivity.this, UnsubscribeActivity.class);
                            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            startActivity(intent);
                        }
                        mDialogAnnulUser = null;
                    }
                })
                .setTitleInfo(R.string.annul_user_title)
                .setContentInfo(R.string.annul_user_content)
                .setButtonText(new int[] {R.string.cancel_text, R.string.unsubscribe_text});
        mDialogAnnulUser.show();
    }

    /**
     * 清除缓存提醒
     */
    private void displayClearCacheDialog()
    {
        if (null != mDialogClearCache)
        {
            mDialogClearCache.dismiss();
        }
        mDialogClearCache = new DialogView(this).
                setOnDismissListener(new DialogInterface.OnDismissListener()
                {
                    @Override
                    public void onDismiss(DialogInterface dialog)
                    {
                        if (DialogView.TYPE_DISMISS_DETERMINE == mDialogClearCache.getTypeDismiss())
                        {
                            DataCleanManager.clearAllCache(getApplicationContext());
                            mClearCache.setTextViewSub(CommUtils.getLocalCacheSize(getApplicationContext()));
                        }
                        mDialogClearCache = null;
                    }
                })
                .setTitleInfo(R.string.dialog_hint_text)
                .setContentInfo(R.string.clear_cache_content);
        mDialogClearCache.show();

    }

    @Override
    protected void onNewIntent(Intent intent)
    {
        super.onNewIntent(intent);
    }

    @Override
    protected void onResume()
    {
        super.onResume();
    }

    @Override
    protected void onPause()
    {
        super.onPause();
    }

    @Override
    protected void onDestroy()
    {
        super.onDestroy();
    }

    @Override
    public void finish()
    {
        super.finish();
    }

    @Override
    public void getIntentInfo(Intent intent, String action)
    {

    }

    /**
     * Message 2014 puts the message text into the version row and returns true. Message 2007 keeps
     * FirstPageActivity. Every other message returns false.
     */
    @Override
    public boolean handleActivityMessage(Message msg)
    {
        if (2014 == msg.what)
        {
            mVersionItemView.setTextViewSub(msg.obj.toString());
            return true;
        }
        else if (2007 == msg.what)
        {
            CommUtils.keepActivity(FirstPageActivity.class.getSimpleName());
        }
        return false;
    }

    @Override
    public boolean isCanStudy(Object object)
    {
        return false;
    }

    @Override
    public void dealWithCannotStudy()
    {

    }

    /**
     * Writes the two CommUtils flags and the current SingSound values, so the restore step in
     * onCreate finds them under the same keys.
     */
    @Override
    protected void onSaveInstanceState(Bundle outState)
    {
        super.onSaveInstanceState(outState);
        outState.putBoolean(KEY_OFFON, CommUtils.mOnOffIsOn);
        outState.putBoolean(KEY_HIDEADD, CommUtils.mHideAddBook);
        SingSound singSound = CommUtils.getSingSound();
        outState.putString(KEY_SSAPPKEY, singSound.getSSAK());
        outState.putString(KEY_SSSECKEY, singSound.getSSSK());
    }
}
