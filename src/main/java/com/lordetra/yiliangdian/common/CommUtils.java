/*
 * Static helpers and global state shared by the activities. The state covers a weak-reference
 * stack of open screens, string preferences, permission requests, one app-wide loading dialog with
 * a timeout, cached version info, and intent builders that name target activities by class-name
 * string. It also covers scaling from a 750 by 1334 design and the control info persisted as JSON.
 * Loading-dialog work always runs on the main thread through runOnMain, with the timeout posted on
 * one lazily created main Handler. Most fields are plain statics without locking; only the
 * activity list is synchronized.
 */
package com.lordetra.yiliangdian.common;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.media.AudioManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.view.ViewCompat;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.hjq.permissions.OnPermission;
import com.hjq.permissions.Permission;
import com.hjq.permissions.XXPermissions;
import com.lordetra.yiliangdian.MyApplication;
import com.lordetra.yiliangdian.R;
import com.lordetra.yiliangdian.data.GradeBean;
import com.lordetra.yiliangdian.download.DownLoadVerManager;
import com.lordetra.yiliangdian.interfaceapi.OnEventEndListener;
import com.lordetra.yiliangdian.interfaceapi.ResultListener;
import com.lordetra.yiliangdian.user.UserInfo;
import com.lordetra.yiliangdian.version.VersionInfo;
import com.lordetra.yiliangdian.version.XmlParserVersion;

import net.lingala.zip4j.core.ZipFile;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.lang.ref.WeakReference;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.regex.Pattern;

import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.PBEKeySpec;

/**
 * 公共工具类: 界面栈、配置、权限、加载框、版本、启动意图、屏幕适配等
 */
public class CommUtils {
	private static final String TAG = "CommUtils";

	/** 配置文件名 **/
	private static final String PREFERENCES_NAME = "yiliangdian_config";
	/** 用户协议 **/
	private static final String KEY_AGREE = "AGREE_VALUE";
	/**
	 * isUserAgree treats any stored value other than exactly this string as not agreed.
	 */
	private static final String VALUE_TRUE = "TRUE";
	/** 版本信息地址 **/
	private static final String VERSION_XML_URL = "http://download.example/Version.xml";
	/** 设计稿尺寸(对应 x/y 尺寸资源) **/
	private static final float DESIGN_WIDTH = 750f;
	/**
	 * Design sizes: horizontal values are divided by 750 against the shorter screen side, vertical
	 * values by 1334 against the longer side.
	 */
	private static final float DESIGN_HEIGHT = 1334f;
	/** 快速点击间隔 **/
	private static final long FAST_CLICK_DELAY = 500L;
	/** 加载框默认超时 **/
	private static final long LOADING_DIALOG_DELAY = 15000L;
	/** 控制信息文件 **/
	private static final String FILE_CONTROLINFO = "/controlinfo.json";
	/** 基础界面所在包 **/
	private static final String ACTIVITY_PACKAGE = "com.lordetra.yiliangdian.activity.";
	/** 六模块目录 **/
	private static final String DIR_SIXMODEL = "/sixmodel";

	/** ======= 静态数据 ======= **/
	public static String mFirstPageXml = "";							//首页xml
	public static String mCourseXml = "";								//课程xml
	public static String mDiscoverXml = "";								//发现xml
	public static String mBookXmlInfo = "http://download.example/BookXmlInfo.json";	//图书xml信息列表
	public static ModuleView mModuleView;								//模块开关
	/**
	 * Loaded from the JSON file at startup by readControlInfoFromFile, persisted by
	 * setControlInfoToFile and consulted by isModuleDel; null means no modules are removed.
	 */
	public static ControlInfo mControlInfo;								//控制信息
	public static boolean mOnOffIsOn = false;							//开关是否打开
	public static boolean mOnOffSuccess = false;						//开关接口是否成功
	public static boolean mHideAddBook = false;							//隐藏添加图书
	public static boolean mNeedCheck = false;							//需要检查用户权限
	public static boolean mIsNewUserDisplayed = false;					//新用户提示已显示
	public static boolean mIsJustUserQue = false;						//只是为了登录打开UserQue
	public static String mUserWXInfo = "";								//微信用户信息
	public static boolean mPayIsSuccess = false;						//微信支付是否成功
	public static int mSelectedHomeIndex = -1;							//首页需要选择的tab
	public static boolean mMyClassNeedUpdate = false;					//我的课程需要更新
	/** 按下缩放的触摸效果 **/
	public static View.OnTouchListener mOnViewZoomTouchListener = new View.OnTouchListener() {
		@Override
		public boolean onTouch(View v, MotionEvent event) {
			int action = event.getActionMasked();
			if (MotionEvent.ACTION_DOWN == action) {
				v.setScaleX(0.95f);
				v.setScaleY(0.95f);
			} else if (MotionEvent.ACTION_UP == action || MotionEvent.ACTION_CANCEL == action) {
				v.setScaleX(1.0f);
				v.setScaleY(1.0f);
			}
			// Returning false leaves the event unconsumed, so the view's click listener still
			// fires after the zoom effect.
			return false;
		}
	};

	/**
	 * Weak references so this list does not keep finished screens in memory. Every access
	 * synchronizes on the list and first prunes dead entries.
	 */
	private static final ArrayList<WeakReference<Activity>> mActivityList = new ArrayList<>();
	private static Class<?> mHomeClass;
	private static final HashMap<String, Integer> mIconMap = new HashMap<>();
	/**
	 * Stays -1 until addIconMap is called with isDefault true.
	 */
	private static int mDefaultIconId = -1;
	private static long mLastClickTime = 0;
	private static boolean mIsPermissionsFailure = false;
	private static VersionInfo mVersionInfo;
	/**
	 * Keeps a second getVersionInfo call from starting another download while one is running.
	 */
	private static boolean mIsVersionLoading = false;
	private static List<GradeBean> mGradeList;
	private static boolean mIsDebug = false;
	private static int mDisableValue = 0;
	private static SingSound mSingSound;
	private static Typeface mKaiTiTypeface;

	private static Dialog mLoadingDialog;
	/**
	 * One-shot timeout: showLoadingDialog reads it and resets it to 15 s, so setLoadingDialogDelay
	 * affects only the next dialog.
	 */
	private static long mLoadingDialogDelay = LOADING_DIALOG_DELAY;
	private static OnEventEndListener mOnLoadingDialogEndListener;
	private static Handler mMainHandler;
	private static final Runnable mLoadingTimeoutRunnable = new Runnable() {
		@Override
		public void run() {
			OnEventEndListener listener = mOnLoadingDialogEndListener;
			dismissLoadingDialog();
			if (null != listener) {
				// The listener is told of the timeout after the dialog closes; it stays set until
				// setOnLoadingDialogEndListener(null).
				listener.onEnd(null, 0);
			}
		}
	};

	private static AudioManager.OnAudioFocusChangeListener mAudioFocusListener = new AudioManager.OnAudioFocusChangeListener() {
		// Focus changes are ignored; the object exists so abandonAudioFocus releases the same
		// request that pauseOtherMusic made.
		@Override
		public void onAudioFocusChange(int focusChange) {
		}
	};

	/** ======= Application ======= **/

	public static MyApplication getCurApplication() {
		return MyApplication.getInstance();
	}

	public static NetUtils getNetUtils() {
		return getCurApplication().getNetUtils();
	}

	/** ======= 界面栈 ======= **/

	public static void addActivity(Activity activity) {
		synchronized (mActivityList) {
			// Pruning first keeps the list from growing with dead references.
			cleanActivityList();
			mActivityList.add(new WeakReference<>(activity));
		}
	}

	/**
	 * 保留到指定界面: 关闭其上的所有界面
	 */
	public static void keepActivity(String simpleName) {
		synchronized (mActivityList) {
			cleanActivityList();
			int index = -1;
			// Searches from the top of the stack, so with duplicates the newest screen of that
			// name is kept. For example, with [FirstPageActivity, List, Unsubscribe],
			// "FirstPageActivity" gives index 0 and the other two are removed and finished.
			for (int i = mActivityList.size() - 1; i >= 0; i--) {
				Activity activity = mActivityList.get(i).get();
				if (null != activity && activity.getClass().getSimpleName().equals(simpleName)) {
					index = i;
					break;
				}
			}
			// A name that is not found closes nothing.
			if (-1 == index) return;
			for (int i = mActivityList.size() - 1; i > index; i--) {
				Activity activity = mActivityList.remove(i).get();
				if (null != activity && !activity.isFinishing()) {
					activity.finish();
				}
			}
		}
	}

	/** 界面是否存在 **/
	public static boolean includeActivity(String simpleName) {
		synchronized (mActivityList) {
			cleanActivityList();
			for (WeakReference<Activity> ref : mActivityList) {
				Activity activity = ref.get();
				if (null != activity && activity.getClass().getSimpleName().equals(simpleName)) {
					return true;
				}
			}
		}
		return false;
	}

	/**
	 * Callers must hold the lock on mActivityList. The loop walks backwards so removals do not
	 * skip the entry that follows.
	 */
	private static void cleanActivityList() {
		for (int i = mActivityList.size() - 1; i >= 0; i--) {
			Activity activity = mActivityList.get(i).get();
			if (null == activity || activity.isFinishing() || activity.isDestroyed()) {
				mActivityList.remove(i);
			}
		}
	}

	public static Class<?> getHomeClass() {
		return mHomeClass;
	}

	public static void setHomeClass(Class<?> homeClass) {
		mHomeClass = homeClass;
	}

	/** ======= 图标映射 ======= **/

	public static void addIconMap(String name, int resId, boolean isDefault) {
		mIconMap.put(name, resId);
		if (isDefault) {
			mDefaultIconId = resId;
		}
	}

	public static int getIconId(String name, int defResId) {
		// Lookup order is the name's mapping, then defResId unless it is -1, then the default
		// icon. For example, an unknown name with defResId -1 returns mDefaultIconId, which can
		// itself be -1.
		Integer resId = (null == name) ? null : mIconMap.get(name);
		if (null != resId) return resId;
		return (-1 != defResId) ? defResId : mDefaultIconId;
	}

	/** 防止快速点击 **/
	public static boolean isFastClick() {
		long time = System.currentTimeMillis();
		// Only accepted clicks move the timestamp. Taps at 0, 300 and 600 ms give accepted,
		// rejected (300 < 500) and accepted (600 - 0 ≥ 500).
		boolean fast = (time - mLastClickTime) < FAST_CLICK_DELAY;
		if (!fast) {
			mLastClickTime = time;
		}
		return fast;
	}

	public static boolean isNetworkConnected(Context context) {
		ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		if (null == cm) return false;
		NetworkInfo info = cm.getActiveNetworkInfo();
		return null != info && info.isConnected();
	}

	/** ======= 配置 ======= **/

	private static SharedPreferences getPreferences(Context context) {
		// Always the application context and one private file, so every screen reads the same
		// values.
		return context.getApplicationContext().getSharedPreferences(PREFERENCES_NAME, Context.MODE_PRIVATE);
	}

	public static String getValueFromPreferences(Context context, String key, String def) {
		return getPreferences(context).getString(key, def);
	}

	public static void setValueToPreferences(Context context, String key, String value) {
		getPreferences(context).edit().putString(key, value).apply();
	}

	/** 用户是否同意协议 **/
	public static boolean isUserAgree(Context context) {
		return VALUE_TRUE.equals(getValueFromPreferences(context, KEY_AGREE, ""));
	}

	public static void setUserAgree(Context context) {
		setValueToPreferences(context, KEY_AGREE, VALUE_TRUE);
	}

	/** ======= 权限 ======= **/

	/**
	 * 请求权限
	 * @param constant 被拒绝后是否继续申请
	 */
	public static void PermissionsRequest(Activity activity, boolean constant, final ResultListener listener, String... permissions) {
		// constantRequest is added only when constant is true. The listener gets onSuccess with
		// the granted list when everything is granted and onFailure with "part" for a partial
		// grant. On denial it gets "never" when quick is true and "denied" otherwise. A null
		// listener receives nothing.
		XXPermissions request = XXPermissions.with(activity);
		if (constant) {
			request = request.constantRequest();
		}
		request.permission(permissions).request(new OnPermission() {
			@Override
			public void hasPermission(List<String> granted, boolean isAll) {
				if (null == listener) return;
				if (isAll) {
					listener.onSuccess(granted);
				} else {
					listener.onFailure(granted, "part");
				}
			}

			@Override
			public void noPermission(List<String> denied, boolean quick) {
				if (null != listener) {
					listener.onFailure(denied, quick ? "never" : "denied");
				}
			}
		});
	}

	/**
	 * 检查权限是否已授予
	 * @param storage 存储权限
	 * @param recordAudio 录音权限
	 */
	public static boolean isPermissions(Activity activity, boolean storage, boolean recordAudio) {
		// With both flags false the result is true; the audio permission is checked only when
		// storage passed.
		boolean ret = true;
		if (storage) {
			ret = XXPermissions.isHasPermission(activity, Permission.Group.STORAGE);
		}
		if (ret && recordAudio) {
			ret = XXPermissions.isHasPermission(activity, Manifest.permission.RECORD_AUDIO);
		}
		return ret;
	}

	public static void setIsPermissionsFailure(boolean failure) {
		mIsPermissionsFailure = failure;
	}

	public static boolean getIsPermissionsFailure() {
		return mIsPermissionsFailure;
	}

	/** ======= 版本 ======= **/

	/**
	 * 本地版本
	 * @param display true 用于显示(名称+版本号), false 版本名称
	 */
	public static String getLocalVersionNameAndCode(Context context, boolean display) {
		try {
			PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
			String name = null == info.versionName ? "" : info.versionName;
			// For name "1.2.0" and code 12, display gives "1.2.0(12)" and otherwise "1.2.0"; a
			// missing package gives "".
			return display ? name + "(" + info.versionCode + ")" : name;
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		return "";
	}

	/** 渠道(清单 meta-data UMENG_CHANNEL) **/
	public static String getChannelData(Context context) {
		try {
			ApplicationInfo info = context.getPackageManager().getApplicationInfo(context.getPackageName(),
					PackageManager.GET_META_DATA);
			Bundle metaData = info.metaData;
			if (null != metaData) {
				Object channel = metaData.get("UMENG_CHANNEL");
				// Any metadata type is turned into a string; a missing Bundle or key gives "".
				if (null != channel) return channel.toString();
			}
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		return "";
	}

	/**
	 * 获取版本信息: 返回已获取的信息, 同时在后台获取最新的版本信息
	 * @param isLoading 是否显示加载框
	 */
	public static VersionInfo getVersionInfo(final Context context, final boolean isLoading) {
		// The cached value is returned at once, so the first call gets null and later calls see
		// the download's result. A new download starts only when none is running.
		if (!mIsVersionLoading) {
			mIsVersionLoading = true;
			final Context appContext = context.getApplicationContext();
			new DownLoadVerManager(context, isLoading, VERSION_XML_URL, true, new ResultListener() {
				@Override
				public void onSuccess(Object obj) {
					InputStream is = null;
					try {
						is = new FileInputStream(obj.toString());
						XmlParserVersion parser = new XmlParserVersion(appContext, is);
						// A failed parse keeps the previous version info rather than clearing it.
						if (null != parser.getVersionInfo()) {
							mVersionInfo = parser.getVersionInfo();
						}
					} catch (Exception e) {
						e.printStackTrace();
					} finally {
						if (null != is) {
							try {
								is.close();
							} catch (IOException e) {
								e.printStackTrace();
							}
						}
						// The flag is cleared in finally and in onFailure, so a failure does not
						// block later requests.
						mIsVersionLoading = false;
						if (isLoading) {
							hideLoadingDialog();
						}
					}
				}

				@Override
				public void onFailure(Object obj, String errMsg) {
					mIsVersionLoading = false;
					if (isLoading) {
						hideLoadingDialog();
					}
				}
			});
		}
		return mVersionInfo;
	}

	/** 文件MD5 **/
	public static String getFileMD5(String path) {
		InputStream is = null;
		try {
			is = new FileInputStream(path);
			MessageDigest digest = MessageDigest.getInstance("MD5");
			byte[] buf = new byte[8192];
			int len;
			while (-1 != (len = is.read(buf))) {
				digest.update(buf, 0, len);
			}
			// Read in 8 KB blocks; any error, including a missing file, gives "".
			return toHexString(digest.digest());
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (null != is) {
				try {
					is.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
		return "";
	}

	private static String toHexString(byte[] data) {
		StringBuilder sb = new StringBuilder();
		for (byte b : data) {
			// The 0xff mask turns signed bytes into 0..255, so byte -1 prints as "ff" and every
			// byte gives exactly two lowercase digits.
			sb.append(String.format("%02x", b & 0xff));
		}
		return sb.toString();
	}

	/** ======= 加载框 ======= **/

	public static void showLoadingDialog(final Context context) {
		// The delay is taken and reset before posting, so even a call that ends up showing nothing
		// uses up the one-shot value.
		final long delay = mLoadingDialogDelay;
		mLoadingDialogDelay = LOADING_DIALOG_DELAY;
		runOnMain(new Runnable() {
			@Override
			public void run() {
				// A non-Activity context or a finishing activity shows nothing.
				if (!(context instanceof Activity) || ((Activity) context).isFinishing()) return;
				Activity activity = (Activity) context;
				// When a dialog for the same activity is already showing, only its timeout
				// restarts, so repeated calls do not stack dialogs.
				if (null != mLoadingDialog && mLoadingDialog.isShowing()
						&& mLoadingDialog.getOwnerActivity() == activity) {
					startLoadingTimeout(delay);
					return;
				}
				// Closes a dialog owned by another activity before building the new one, keeping
				// at most one dialog.
				dismissLoadingDialog();
				try {
					Dialog dialog = new Dialog(activity);
					dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
					dialog.setOwnerActivity(activity);
					// Not cancelable, so only hideLoadingDialog or the timeout closes it.
					dialog.setCancelable(false);
					dialog.setCanceledOnTouchOutside(false);

					LinearLayout layout = new LinearLayout(activity);
					layout.setOrientation(LinearLayout.VERTICAL);
					layout.setGravity(Gravity.CENTER);
					// 16 dp of padding, and the corners use half of it (8 dp) on a black
					// background with alpha 0xCC.
					int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 16,
							activity.getResources().getDisplayMetrics());
					layout.setPadding(padding, padding, padding, padding);
					GradientDrawable background = new GradientDrawable();
					background.setColor(0xCC000000);
					background.setCornerRadius(padding / 2f);
					layout.setBackground(background);
					layout.addView(new ProgressBar(activity));
					TextView textView = new TextView(activity);
					textView.setText("加载中...");
					textView.setTextColor(Color.WHITE);
					layout.addView(textView);
					dialog.setContentView(layout);
					if (null != dialog.getWindow()) {
						// A transparent window lets only the rounded dark layout show.
						dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
					}
					dialog.show();
					mLoadingDialog = dialog;
					startLoadingTimeout(delay);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});
	}

	public static void hideLoadingDialog() {
		// Safe to call from download callbacks on any thread, because the work is moved to the
		// main thread.
		runOnMain(new Runnable() {
			@Override
			public void run() {
				dismissLoadingDialog();
			}
		});
	}

	/** 下一个加载框的超时时间, -1 不超时 **/
	public static void setLoadingDialogDelay(long delay) {
		mLoadingDialogDelay = delay;
	}

	/** 加载框超时回调, null 清除 **/
	public static void setOnLoadingDialogEndListener(OnEventEndListener listener) {
		mOnLoadingDialogEndListener = listener;
	}

	private static void startLoadingTimeout(long delay) {
		// Any earlier timeout is cancelled first; a delay of 0 or less, such as -1, leaves the
		// dialog without a timeout.
		getMainHandler().removeCallbacks(mLoadingTimeoutRunnable);
		if (delay > 0) {
			getMainHandler().postDelayed(mLoadingTimeoutRunnable, delay);
		}
	}

	private static void dismissLoadingDialog() {
		getMainHandler().removeCallbacks(mLoadingTimeoutRunnable);
		Dialog dialog = mLoadingDialog;
		// The field is cleared before dismissing, so a call that re-enters sees no dialog.
		mLoadingDialog = null;
		if (null != dialog) {
			try {
				Activity owner = dialog.getOwnerActivity();
				// Dialogs whose owner is already destroyed are skipped rather than dismissed.
				if (dialog.isShowing() && (null == owner || !owner.isDestroyed())) {
					dialog.dismiss();
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * Synchronized because it can be reached from background threads through runOnMain and
	 * hideLoadingDialog.
	 */
	private static synchronized Handler getMainHandler() {
		if (null == mMainHandler) {
			mMainHandler = new Handler(Looper.getMainLooper());
		}
		return mMainHandler;
	}

	private static void runOnMain(Runnable runnable) {
		// Runs inline on the main thread and otherwise posts, so callers on the main thread get
		// the work done before returning.
		if (Looper.myLooper() == Looper.getMainLooper()) {
			runnable.run();
		} else {
			getMainHandler().post(runnable);
		}
	}

	/** ======= 界面控件 ======= **/

	public static void hideSoftInput(Activity activity) {
		InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
		if (null == imm) return;
		View view = activity.getCurrentFocus();
		// Without a focused view the decor view's token is used, so the keyboard is still hidden.
		if (null == view) view = activity.getWindow().getDecorView();
		imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
	}

	/** 设置控件是否可用(不可用时置灰) **/
	public static void setViewEnabled(boolean enabled, View view) {
		if (null == view) return;
		view.setEnabled(enabled);
		// Disabled views are dimmed to 40% opacity.
		view.setAlpha(enabled ? 1.0f : 0.4f);
	}

	/** 存储用的密码信息: PBKDF2(HMAC-SHA1, 10000 次, 16 字节随机盐), 记作十六进制的 "盐:散列" **/
	public static String getPasswordInfo(Context context, String password) {
		if (null == password) return "";
		try {
			byte[] salt = new byte[16];
			// A new random salt on every call makes two results for the same password differ. The
			// salt is returned next to the hash as 32 hex characters, then ":", then 64 hex
			// characters for the 256-bit key; a null password or any failure gives "".
			new SecureRandom().nextBytes(salt);
			PBEKeySpec spec = new PBEKeySpec(password.toCharArray(), salt, 10000, 256);
			byte[] hash = SecretKeyFactory.getInstance("PBKDF2WithHmacSHA1").generateSecret(spec).getEncoded();
			return toHexString(salt) + ":" + toHexString(hash);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return "";
	}

	/** ======= 用户头像 ======= **/

	public static int[] getPortraitIds() {
		// The order matters: getPortraitId indexes this array with Headimg minus one.
		return new int[]{R.mipmap.ic_portrait, R.mipmap.ic_portrait_uip, R.mipmap.ic_portrait_vip,
				R.mipmap.ic_portrait_sip, R.mipmap.ic_portrait_gip, R.mipmap.ic_portrait_dip};
	}

	/** 用户头像: Headimg 为从1开始的序号 **/
	public static int getPortraitId() {
		int[] ids = getPortraitIds();
		int index = 0;
		try {
			// For example, Headimg "3" gives index 2, ic_portrait_vip; a non-number or a value
			// outside 1..6 falls back to the first icon.
			index = Integer.parseInt(UserInfo.getHeadimg()) - 1;
		} catch (Exception e) {
			index = 0;
		}
		if (index < 0 || index >= ids.length) index = 0;
		return ids[index];
	}

	public static List<GradeBean> getGradeList() {
		return mGradeList;
	}

	public static void setGradeList(List<GradeBean> list) {
		mGradeList = list;
	}

	/** 读取assets文件 **/
	public static String getJson(Context context, String assetName) {
		try {
			// The asset stream is always closed after reading; a missing asset gives "".
			return getStringFromInputStream(context.getAssets().open(assetName), true);
		} catch (IOException e) {
			e.printStackTrace();
		}
		return "";
	}

	/**
	 * 读取流为字符串
	 * @param isClose 读取后是否关闭流
	 */
	public static String getStringFromInputStream(InputStream is, boolean isClose) {
		ByteArrayOutputStream bos = new ByteArrayOutputStream();
		try {
			byte[] buf = new byte[4096];
			int len;
			while (-1 != (len = is.read(buf))) {
				bos.write(buf, 0, len);
			}
			// Decoded as UTF-8; an I/O error discards what was read and returns "".
			return new String(bos.toByteArray(), "UTF-8");
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			// With isClose false the caller keeps ownership of the stream and must close it.
			if (isClose) {
				try {
					is.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
		return "";
	}

	/** ======= 启动意图 ======= **/

	/** 是否需要用户登录 **/
	public static boolean isNeedUserQue() {
		return UserInfo.getIsVisitor();
	}

	/** 需要登录时打开用户查询(登录)界面 **/
	public static Intent getStartWXPayEntryIntent(Context context) {
		// Side effect: setting mIsJustUserQue marks that this screen is opened only to log in.
		mIsJustUserQue = true;
		Intent intent = new Intent();
		// Activities are named by string under ACTIVITY_PACKAGE, so a renamed activity is not
		// caught at compile time and fails only when started.
		intent.setClassName(context, ACTIVITY_PACKAGE + "UserQueActivity");
		return intent;
	}

	/**
	 * 图书筛选界面
	 * @param gridCol 列数, -1 默认
	 */
	public static Intent getStartSieveBookIntent(Context context, String bookType, int gridCol, boolean canSelect) {
		Intent intent = new Intent();
		intent.setClassName(context, ACTIVITY_PACKAGE + "SieveBookActivity");
		intent.putExtra("BOOK_TYPE", bookType);
		// Any column count of 0 or less becomes 3.
		intent.putExtra("GRID_COLNUM", (gridCol > 0) ? gridCol : 3);
		intent.putExtra("BOOK_CANSELECTED", canSelect);
		return intent;
	}

	/**
	 * 点读界面
	 * @param display 是否显示相关资源
	 */
	public static Intent getStartClickReadIntent(Context context, String bookUrl, boolean display) {
		Intent intent = new Intent();
		intent.setClassName(context, ACTIVITY_PACKAGE + "ClickReadActivity");
		intent.putExtra("BOOK_URL", bookUrl);
		intent.putExtra("DISPLAY_VALUE", display);
		intent.putExtra("PERMISSIONS", true);
		return intent;
	}

	/**
	 * 按类型打开图书界面
	 * @param encrypt 图书数据是否加密
	 */
	public static Intent getStartBookXXXXIntent(Context context, String type, String url, boolean encrypt) {
		// Types are matched by substring in this order, and the first match wins. "PlayVideo"
		// opens VideoPlayActivity with PERMISSIONS false, while a plain "BookVideo" falls to
		// BookVideoActivity. A type containing "Point" opens ClickReadActivity even if it also
		// contains "Word".
		if (TextUtils.isEmpty(type)) return null;
		Intent intent = new Intent();
		boolean permissions = true;
		if (type.contains("Play") && type.contains("Video")) {
			intent.setClassName(context, ACTIVITY_PACKAGE + "VideoPlayActivity");
			intent.putExtra("VIDEO_URL", url);
			permissions = false;
		} else if (type.contains("Point")) {
			intent.setClassName(context, ACTIVITY_PACKAGE + "ClickReadActivity");
			intent.putExtra("DISPLAY_VALUE", false);
		} else if (type.contains("Teach")) {
			if (!type.contains("Normal")) {
				// Teach types without "Normal" switch the address from the Mainindex.xml catalogue
				// to index.ncw for the multi-sync screen.
				url = url.replaceAll("Mainindex.xml", "index.ncw");
				intent.setClassName(context, ACTIVITY_PACKAGE + "MultisynChroActivity");
			} else {
				intent.setClassName(context, ACTIVITY_PACKAGE + "BookTeachingActivity");
			}
		} else if (type.contains("Character")) {
			intent.setClassName(context, ACTIVITY_PACKAGE + "BookCharacterActivity");
		} else if (type.contains("Word")) {
			intent.setClassName(context, ACTIVITY_PACKAGE + "BookWordActivity");
		} else if (type.contains("Audio")) {
			intent.setClassName(context, ACTIVITY_PACKAGE + "BookAudioActivity");
		} else if (type.contains("Picture")) {
			intent.setClassName(context, ACTIVITY_PACKAGE + "BookPictureActivity");
		} else if (type.contains("Video")) {
			intent.setClassName(context, ACTIVITY_PACKAGE + "BookVideoActivity");
		} else {
			// An unmatched type gives null, so callers must check before starting.
			return null;
		}
		intent.putExtra("BOOK_URL", url);
		intent.putExtra("BOOK_TYPE", type);
		// IS_FREE is true only when the type contains "Free".
		intent.putExtra("IS_FREE", type.contains("Free"));
		intent.putExtra("BOOK_ENCRYPT", encrypt);
		intent.putExtra("PERMISSIONS", permissions);
		return intent;
	}

	/** ======= 统计 ======= **/

	public static void onStudyStart(Context context, String indexNum) {
		// These statistics hooks only write to the log.
		Log.d(TAG, "onStudyStart : " + indexNum);
	}

	public static void onStudyEnd(Context context, String indexNum, long time) {
		Log.d(TAG, "onStudyEnd : " + indexNum + ", time : " + time);
	}

	public static void onAgentEvent(Context context, String id, String label, String name) {
		Log.d(TAG, "onAgentEvent : " + id + ", " + label + ", " + name);
	}

	public static void myselfMobclickAgentResume(Activity activity) {
		Log.d(TAG, "onResume : " + activity.getClass().getSimpleName());
	}

	public static void myselfMobclickAgentPause(Activity activity) {
		Log.d(TAG, "onPause : " + activity.getClass().getSimpleName());
	}

	/** ======= 音频焦点 ======= **/

	/** 暂停其它音乐 **/
	public static void pauseOtherMusic(Context context) {
		AudioManager am = (AudioManager) context.getApplicationContext().getSystemService(Context.AUDIO_SERVICE);
		if (null != am) {
			// Requests transient focus, so other players pause until resumeOtherMusic abandons it
			// with the same listener.
			am.requestAudioFocus(mAudioFocusListener, AudioManager.STREAM_MUSIC, AudioManager.AUDIOFOCUS_GAIN_TRANSIENT);
		}
	}

	/** 恢复其它音乐 **/
	public static void resumeOtherMusic(Context context) {
		AudioManager am = (AudioManager) context.getApplicationContext().getSystemService(Context.AUDIO_SERVICE);
		if (null != am) {
			am.abandonAudioFocus(mAudioFocusListener);
		}
	}

	/** ======= 文件 ======= **/

	/** 文件名(不含扩展名) **/
	public static String getFileName(String path) {
		if (TextUtils.isEmpty(path)) return "";
		String name = path;
		int index = name.indexOf('?');
		// The query is cut off first. For example, "a/b/c.mp3?x=1" becomes "c.mp3" and then "c". A
		// leading dot such as ".cfg" stays, because index 0 is not above 0.
		if (-1 != index) name = name.substring(0, index);
		index = name.lastIndexOf('/');
		if (-1 != index) name = name.substring(index + 1);
		index = name.lastIndexOf('.');
		if (0 < index) name = name.substring(0, index);
		return name;
	}

	/** 播放器使用的地址 **/
	public static String getFileToUrlPath(String path) {
		if (TextUtils.isEmpty(path)) return "";
		// A path with a scheme only has its spaces encoded as %20; anything else becomes a file
		// URI.
		if (path.contains("://")) {
			return path.replace(" ", "%20");
		}
		return Uri.fromFile(new File(path)).toString();
	}

	/** 文件大小, 未知时 -1 **/
	public static int getFileSize(String size) {
		if (TextUtils.isEmpty(size)) return -1;
		try {
			return Integer.parseInt(size.trim());
		} catch (NumberFormatException e) {
			// Empty or non-numeric text, for example "12kb", gives -1.
			return -1;
		}
	}

	/**
	 * 文件是否需要更新
	 * @param days 有效天数
	 */
	public static boolean fileNeedUpdata(File file, int days) {
		if (null == file || !file.exists()) return true;
		long age = System.currentTimeMillis() - file.lastModified();
		// 24L makes the product long, so a large day count does not overflow int. For example, 7
		// days is 604800000 ms, and a missing file always needs an update.
		return age > days * 24L * 60 * 60 * 1000;
	}

	/** 4字节转int(小端, 与引擎数据一致) **/
	public static int byteToInt(byte[] data, int offset) {
		// Little-endian: bytes 01 00 00 00 give 1. The caller must ensure offset + 3 lies inside
		// the array.
		return (data[offset] & 0xff)
				| ((data[offset + 1] & 0xff) << 8)
				| ((data[offset + 2] & 0xff) << 16)
				| ((data[offset + 3] & 0xff) << 24);
	}

	/** 颜色转16进制字符串(8位, 含透明度) **/
	public static String intToHexString(int value) {
		// Always eight digits, two's complement for negatives: -1 gives "ffffffff" and 255 gives
		// "000000ff".
		return String.format("%08x", value);
	}

	/** ======= 文本 ======= **/

	private static final Pattern mChinesePattern = Pattern.compile("[\u4e00-\u9fa5]");

	public static boolean isIncludeChinese(String text) {
		return !TextUtils.isEmpty(text) && mChinesePattern.matcher(text).find();
	}

	/** 按宽度拆分文本为多行(英文按单词换行) **/
	public static ArrayList<String> getSringLines(String text, Paint paint, int width) {
		ArrayList<String> lines = new ArrayList<>();
		if (TextUtils.isEmpty(text)) {
			// Empty text still yields one empty line, so callers always get at least one row.
			lines.add("");
			return lines;
		}
		for (String paragraph : text.split("\n")) {
			int start = 0;
			int length = paragraph.length();
			if (0 == length) {
				lines.add("");
				continue;
			}
			while (start < length) {
				int count = paint.breakText(paragraph, start, length, true, width, null);
				// Forcing at least one character keeps the loop moving when the width fits
				// nothing.
				if (count <= 0) count = 1;
				int end = start + count;
				if (end < length) {
					int space = paragraph.lastIndexOf(' ', end);
					// A break inside a word moves back to the last space after start. With room
					// for 8 characters, "hello world" breaks at "hello wo", moves back to after
					// the space, and gives "hello" then "world".
					if (space > start && ' ' != paragraph.charAt(end)) {
						end = space + 1;
					}
				}
				lines.add(paragraph.substring(start, end).trim());
				start = end;
				while (start < length && ' ' == paragraph.charAt(start)) start++;
			}
		}
		return lines;
	}

	/** ======= 屏幕适配 ======= **/

	private static DisplayMetrics getDisplayMetrics(Context context) {
		return context.getResources().getDisplayMetrics();
	}

	/** 服务器下发的字体大小转像素 **/
	public static float getTextSize(Context context, int size) {
		return getHorSizeOffset(context, size);
	}

	/** 设计稿横向尺寸转像素 **/
	public static float getHorSizeOffset(Context context, int size) {
		DisplayMetrics dm = getDisplayMetrics(context);
		// Uses the shorter side, so the result does not depend on orientation. On a 1080-wide
		// screen a size of 100 gives 100 * 1080 / 750 = 144 px.
		return size * Math.min(dm.widthPixels, dm.heightPixels) / DESIGN_WIDTH;
	}

	/** 设计稿纵向尺寸转像素 **/
	public static float getVerSizeOffset(Context context, int size) {
		DisplayMetrics dm = getDisplayMetrics(context);
		// On a 1920-tall screen a size of 100 gives about 143.9 px against the longer side.
		return size * Math.max(dm.widthPixels, dm.heightPixels) / DESIGN_HEIGHT;
	}

	public static int getStatusBarHeight(Context context) {
		int resId = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
		// A missing system resource gives 0.
		return (resId > 0) ? context.getResources().getDimensionPixelSize(resId) : 0;
	}

	/** 楷体 **/
	public static Typeface getKaiTiTypeface(Context context) {
		if (null == mKaiTiTypeface) {
			try {
				mKaiTiTypeface = Typeface.createFromAsset(context.getAssets(), "fonts/kaiti.ttf");
			} catch (Exception e) {
				e.printStackTrace();
				// The fallback is cached too, so a failed font load is not retried.
				mKaiTiTypeface = Typeface.DEFAULT;
			}
		}
		return mKaiTiTypeface;
	}

	/** 添加阴影 **/
	public static void shadowDrawableView(View view) {
		float elevation = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 6,
				view.getResources().getDisplayMetrics());
		GradientDrawable drawable = new GradientDrawable();
		drawable.setColor(Color.WHITE);
		// The 6 dp value serves as both corner radius and elevation on a white background.
		drawable.setCornerRadius(elevation);
		ViewCompat.setBackground(view, drawable);
		ViewCompat.setElevation(view, elevation);
	}

	/**
	 * 检查屏幕配置: 记录所加载的尺寸配置, 与上次不同时打印
	 */
	public static void checkScreenConfig(Activity activity, String valueLoad, String key) {
		String last = getValueFromPreferences(activity, key, "");
		// The preference is written only when the value changes, so the log line appears once per
		// change.
		if (!TextUtils.equals(last, valueLoad)) {
			DisplayMetrics dm = getDisplayMetrics(activity);
			Log.e(TAG, key + " : " + last + " -> " + valueLoad + ", " + dm.widthPixels + "x" + dm.heightPixels
					+ ", dpi : " + dm.densityDpi);
			setValueToPreferences(activity, key, valueLoad);
		}
	}

	/** ======= 开关 ======= **/

	public static boolean isDebug() {
		return mIsDebug;
	}

	public static void setDebug(boolean debug) {
		mIsDebug = debug;
	}

	/** 本应用为名师系列应用 **/
	public static boolean isFamousXXXApp() {
		return true;
	}

	public static boolean isDisableValue(int bit) {
		// Bit test: with mDisableValue 5 (binary 101), bit 4 gives true and bit 2 gives false.
		return 0 != (mDisableValue & bit);
	}

	public static void setDisableValue(int value) {
		mDisableValue = value;
	}

	/** 模块是否被删除(包含即删除) **/
	public static boolean isModuleDel(String type) {
		if (null == type || null == mControlInfo) return false;
		String[] moduleDel = mControlInfo.getModuleDel();
		if (null == moduleDel) return false;
		for (String del : moduleDel) {
			// Substring match, so a removed "Video" also hides "BookVideo". Empty entries are
			// skipped, because "" would match every type.
			if (!TextUtils.isEmpty(del) && type.contains(del)) {
				return true;
			}
		}
		return false;
	}

	/** 保存控制信息到文件 **/
	public static void setControlInfoToFile() {
		if (null == FileUtils.mContext) return;
		String path = FileUtils.mContext.getFilesDir().getAbsolutePath() + FILE_CONTROLINFO;
		// With no control info the file is deleted, so the next start does not restore old values.
		if (null == mControlInfo) {
			FileUtils.fileDelete(path);
		} else {
			FileUtils.putFileString(path, JSON.toJSONString(mControlInfo), false);
		}
	}

	/** 从文件读取控制信息(应用启动时) **/
	public static void readControlInfoFromFile() {
		if (null == FileUtils.mContext) return;
		String path = FileUtils.mContext.getFilesDir().getAbsolutePath() + FILE_CONTROLINFO;
		String text = FileUtils.getFileString(path, false, false);
		// A missing file or a parse error leaves mControlInfo as it was.
		if (TextUtils.isEmpty(text)) return;
		try {
			mControlInfo = JSON.parseObject(text, ControlInfo.class);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public static boolean getOnOffSuccess() {
		return mOnOffSuccess;
	}

	/** ======= 评测 ======= **/

	public static SingSound getSingSound() {
		if (null == mSingSound) {
			mSingSound = new SingSound();
		}
		return mSingSound;
	}

	public static void setSingSound(SingSound singSound) {
		mSingSound = singSound;
	}

	public static String getSingSoundAppKey(Context context) {
		String key = getSingSound().getSSAK();
		return null == key ? "" : key;
	}

	public static String getSingSoundSecKey(Context context) {
		String key = getSingSound().getSSSK();
		return null == key ? "" : key;
	}

	/** ======= 六模块数据 ======= **/

	/** 下载并解压六模块数据 **/
	public static void downLoadSixModelXml(Context context, String zipData, final ResultListener listener) {
		// Empty input fails at once without downloading.
		if (TextUtils.isEmpty(zipData)) {
			if (null != listener) listener.onFailure(zipData, "zip data is empty");
			return;
		}
		final String dstDir = FileUtils.getAppVer(context) + DIR_SIXMODEL;
		new DownLoadVerManager(context, false, zipData, true, new ResultListener() {
			@Override
			public void onSuccess(Object obj) {
				try {
					File dir = new File(dstDir);
					if (!dir.exists()) dir.mkdirs();
					// onSuccess receives the downloaded archive's path; entry names are read as
					// GBK and extracted into the version folder's sixmodel directory.
					ZipFile zipFile = new ZipFile(obj.toString());
					zipFile.setFileNameCharset("GBK");
					zipFile.extractAll(dstDir);
					if (null != listener) listener.onSuccess(dstDir);
				} catch (Exception e) {
					e.printStackTrace();
					// Extraction errors go to onFailure with the archive path and the exception
					// text.
					if (null != listener) listener.onFailure(obj, e.toString());
				}
			}

			@Override
			public void onFailure(Object obj, String errMsg) {
				if (null != listener) listener.onFailure(obj, errMsg);
			}
		});
	}

	/** 删除六模块数据(及其压缩包, 下次重新下载) **/
	public static void deleteSixModelXml() {
		if (null == FileUtils.mContext) return;
		File verDir = new File(FileUtils.getAppVer(FileUtils.mContext));
		// The leading "/" of DIR_SIXMODEL is dropped so the directory is resolved as a child of
		// verDir.
		deleteFile(new File(verDir, DIR_SIXMODEL.substring(1)));
		File[] files = verDir.listFiles();
		if (null == files) return;
		for (File file : files) {
			String name = file.getName().toLowerCase();
			// Names are lower-cased first, so ".ZIP" files and their ".ver" companions are removed
			// as well.
			if (name.endsWith(".zip") || name.endsWith(".zip.ver")) {
				file.delete();
			}
		}
	}

	private static void deleteFile(File file) {
		// Children are deleted first, because a directory that still has contents is not removed.
		if (file.isDirectory()) {
			File[] children = file.listFiles();
			if (null != children) {
				for (File child : children) {
					deleteFile(child);
				}
			}
		}
		file.delete();
	}

	/** ======= 缓存 ======= **/

	public static String getLocalCacheSize(Context context) {
		try {
			return DataCleanManager.getTotalCacheSize(context);
		} catch (Exception e) {
			e.printStackTrace();
		}
		// Any error reports a formatted size of zero instead of throwing.
		return DataCleanManager.getFormatSize(0);
	}

	public static String getCacheDirSize(Context context) {
		try {
			return DataCleanManager.getCacheDirSize(context);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return DataCleanManager.getFormatSize(0);
	}
}
