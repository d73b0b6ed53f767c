/*
 * Builds the settings screen and wires each row to one shared click listener. Depending on the
 * row, that listener opens a web page, the login or password screen, a cache-clearing dialog or
 * the system permission settings, or it runs the logout flow. Network results come back on
 * callbacks and are applied through handler messages: 2014 rewrites the version row's text, and
 * 2007 keeps only the home activity and closes this one. The channel and version strings are read
 * once in onCreate and reused by the version row's double-click lookup.
 */
package com.lordetra.famous.yingyu.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.Button;

import com.lordetra.famous.yingyu.R;
import com.lordetra.famous.yingyu.common.FamousUtils;
import com.lordetra.yiliangdian.activity.BaseActivity;
import com.lordetra.yiliangdian.activity.WebViewActivity;
import com.lordetra.yiliangdian.common.CommUtils;
import com.lordetra.yiliangdian.common.DataCleanManager;
import com.lordetra.yiliangdian.common.DataInfo;
import com.lordetra.yiliangdian.common.FileUtils;
import com.lordetra.yiliangdian.interfaceapi.ResultListener;
import com.lordetra.yiliangdian.user.UserInfo;
import com.lordetra.yiliangdian.view.DialogView;
import com.lordetra.yiliangdian.view.DisplayItemView;
import com.hjq.permissions.XXPermissions;

public class FSettingsActivity extends BaseActivity {
	private final String TAG = FSettingsActivity.class.getSimpleName();
	private String mChannelData;
	private String mVersion;
	private DisplayItemView mClearCache;

	private DialogView mDialogClearCache;
	private DialogView mDialogAnnulUser;
	private DisplayItemView mVersionItemView;

	@Override
	protected void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_fsettings);
		initActionBar(R.string.settings_title, "", R.drawable.btn_back_selector, -1);

		mChannelData = CommUtils.getChannelData(this);
		mVersion = CommUtils.getLocalVersionNameAndCode(this, false);

		DisplayItemView amendPassword = (DisplayItemView) findViewById(R.id.display_item_view_amend_password_id);
		amendPassword.setOnClickListener(mOnClickListener);

		mVersionItemView = (DisplayItemView) findViewById(R.id.display_item_view_current_version_id);
		mVersionItemView.setTextViewSub(mVersion);
		mVersionItemView.setOnDoubleClickListener(new DisplayItemView.OnDoubleClickListener() {
			@Override
			public void onDoubleClick(View view) {
				// A double-click is dropped when CommUtils.isFastClick() reports true.
				if (CommUtils.isFastClick()) {
					return;
				}
				// Fetches device info for the user's phone number and channel; on a DataInfo reply
				// it stores author and expiry in UserInfo and passes the returned zip URL to the
				// XML download.
				CommUtils.getNetUtils().getUserDeviceInfo(UserInfo.getTelephone(), mChannelData, new ResultListener() {
					@Override
					public void onSuccess(Object object) {
						if (object instanceof DataInfo) {
							DataInfo dataInfo = (DataInfo) object;
							UserInfo.setAuthor(dataInfo.getAuthor());
							UserInfo.setExpire(dataInfo.getExpire());
							String url = dataInfo.getZipData();
							CommUtils.downLoadSixModelXml(FSettingsActivity.this, url, new ResultListener() {
								@Override
								public void onSuccess(Object object) {
									Message message = new Message();
									message.what = 2014;
									message.obj = mChannelData + "  OK  " + mVersion;
									sendMessage(message);
								}

								@Override
								public void onFailure(Object object, String errorMsg) {

								}
							});
						}
						// This plain 2014 message goes out on every successful reply, even when
						// the result is not a DataInfo; if the download also succeeds, a second
						// 2014 adds OK, and whichever one is handled last sets the text, e.g.
						// channel "c1" and version "1.2" give "c1    1.2" or "c1  OK  1.2".
						Message message = new Message();
						message.what = 2014;
						message.obj = mChannelData + "    " + mVersion;
						sendMessage(message);
					}

					@Override
					public void onFailure(Object object, String errorMsg) {

					}
				});
			}
		});
		mVersionItemView.setOnClickListener(mOnClickListener);

		mClearCache = (DisplayItemView) findViewById(R.id.display_item_view_clear_cache_id);
		// The row starts with getLocalCacheSize; after clearing, it is refreshed with
		// getCacheDirSize.
		mClearCache.setTextViewSub(CommUtils.getLocalCacheSize(getApplicationContext()));
		mClearCache.setOnClickListener(mOnClickListener);

		DisplayItemView agreeOn = (DisplayItemView) findViewById(R.id.display_item_view_agree_on_id);
		agreeOn.setOnClickListener(mOnClickListener);

		DisplayItemView annulApp = (DisplayItemView) findViewById(R.id.display_item_view_annul_app_id);
		// When CommUtils.isNeedUserQue() is true the annul row is disabled and gets no listener,
		// so it cannot open the unsubscribe page.
		if (CommUtils.isNeedUserQue()) {
			CommUtils.setViewEnabled(false, annulApp);
		} else {
			annulApp.setOnClickListener(mOnClickListener);
		}

		DisplayItemView itemView = (DisplayItemView) findViewById(R.id.display_item_view_about_app_id);
		itemView.setOnClickListener(mOnClickListener);

		itemView = (DisplayItemView) findViewById(R.id.display_item_view_permission_settings_id);
		itemView.setOnClickListener(mOnClickListener);

		Button exitLogin = (Button) findViewById(R.id.button_exit_login_id);
		exitLogin.setOnClickListener(mOnClickListener);
		// Visitors cannot log out, so the exit button is disabled for them.
		if (UserInfo.getIsVisitor()) {
			exitLogin.setEnabled(false);
		}
	}

	private void displayAnnulUserDialog() {
		// Any open dialog is dismissed before a new one replaces it, so only one is tracked.
		if (mDialogAnnulUser != null) {
			mDialogAnnulUser.dismiss();
		}
		mDialogAnnulUser = new DialogView(this).setOnDismissListener(new DialogInterface.OnDismissListener() {
			@Override
			public void onDismiss(DialogInterface dialog) {

			}
		}).setTitleInfo(R.string.annul_user_title).setContentInfo(R.string.annul_user_content).setButtonText(new int[]{R.string.determine_text});
		mDialogAnnulUser.show();
	}

	private void displayClearCacheDialog() {
		if (mDialogClearCache != null) {
			mDialogClearCache.dismiss();
		}
		mDialogClearCache = new DialogView(this).setOnDismissListener(new DialogInterface.OnDismissListener() {
			@Override
			public void onDismiss(DialogInterface dialog) {
				// 2: dialog was closed by confirming
				if (DialogView.TYPE_DISMISS_DETERMINE == mDialogClearCache.getTypeDismiss()) {
					// Both the cache clearing and the size refresh run only in that case.
					DataCleanManager.clearAllCache(getApplicationContext());
					mClearCache.setTextViewSub(CommUtils.getCacheDirSize(getApplicationContext()));
				}
				// The field is reset on every dismiss, confirmed or not, so the next tap builds a
				// fresh dialog.
				mDialogClearCache = null;
			}
		}).setTitleInfo(R.string.dialog_hint_text).setContentInfo(R.string.clear_cache_content);
		mDialogClearCache.show();
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	@Override
	protected void onPause() {
		super.onPause();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	@Override
	public void finish() {
		super.finish();
	}

	@Override
	public boolean handleActivityMessage(Message message) {
		if (2014 == message.what) {
			mVersionItemView.setTextViewSub(message.obj.toString());
			return true;
		} else if (2007 == message.what) {
			CommUtils.keepActivity(CommUtils.getHomeClass().getSimpleName());
			finish();
		}
		return false;
	}

	@Override
	public boolean isCanStudy(Object data) {
		return false;
	}

	@Override
	public void dealWithCannotStudy() {

	}

	@Override
	public void getIntentInfo(Intent intent, String intentData) {

	}

	private View.OnClickListener mOnClickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			int id = v.getId();
			// Branches that set intent end in the one startActivity call below; the other branches
			// act directly and leave it null.
			Intent intent = null;
			// The privacy, about and unsubscribe rows open the shared web view screen, and the
			// WEBVIEW_TYPE extra tells it which page to show.
			if (R.id.display_item_view_agree_on_id == id) {
				intent = new Intent();
				intent.putExtra("WEBVIEW_TYPE", "AndPrivacy");
				intent.setClass(FSettingsActivity.this, WebViewActivity.class);
			} else if (R.id.display_item_view_about_app_id == id) {
				intent = new Intent();
				intent.putExtra("WEBVIEW_TYPE", "AndAbout");
				intent.setClass(FSettingsActivity.this, WebViewActivity.class);
			} else if (R.id.display_item_view_amend_password_id == id) {
				intent = new Intent();
				// Visitors go to login instead of the password change screen.
				if (UserInfo.getIsVisitor()) {
					intent.setClass(FSettingsActivity.this, FLoginActivity.class);
				} else {
					intent.setClass(FSettingsActivity.this, FAmendPasswordActivity.class);
				}
			} else if (R.id.display_item_view_clear_cache_id == id) {
				displayClearCacheDialog();
			} else if (R.id.button_exit_login_id == id) {
				// Logout clears the local user data and the XML first, then fetches control
				// settings; a DataInfo reply saves them to file and sets
				// FamousUtils.mFamousReload, and both callbacks post 2007 so the screen closes
				// either way.
				FileUtils.logoutUserInfo();
				CommUtils.deleteSixModelXml();
				CommUtils.getNetUtils().getANDonoff(new ResultListener() {
					@Override
					public void onSuccess(Object object) {
						if (object instanceof DataInfo) {
							DataInfo dataInfo = (DataInfo) object;
							CommUtils.mControlInfo = dataInfo.getControlFile();
							CommUtils.setDisableValue(dataInfo.getDisableValue());
							CommUtils.setControlInfoToFile();
							FamousUtils.mFamousReload = true;
						}
						sendEmptyMessage(2007);
					}

					@Override
					public void onFailure(Object object, String errorMsg) {
						sendEmptyMessage(2007);
					}
				});
			} else if (R.id.display_item_view_current_version_id == id) {
				// A single click posts the inherited MSG_VERSION message, for which this class's
				// handleActivityMessage returns false.
				sendEmptyMessage(MSG_VERSION);
			} else if (R.id.display_item_view_annul_app_id == id) {
				intent = new Intent();
				intent.putExtra("WEBVIEW_TYPE", "Unsubscribe");
				intent.setClass(FSettingsActivity.this, WebViewActivity.class);
			} else if (R.id.display_item_view_permission_settings_id == id) {
				// Opens the system permission settings page for this app.
				XXPermissions.gotoPermissionSettings(FSettingsActivity.this, true);
			}
			if (intent != null) {
				startActivity(intent);
			}
		}
	};
}
