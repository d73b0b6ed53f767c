package com.lordetra.famous.yingyu;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lordetra.yiliangdian.common.CommUtils;
import com.lordetra.yiliangdian.common.FileUtils;
import com.lordetra.yiliangdian.user.UserInfo;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;

import stubs.server.Store;
import stubs.server.TestServer;
import stubs.shadows.HanziSoundDatabase;

/**
 * Drives the app under Robolectric the way a user does: the server stand-in runs beside it, the main
 * looper runs while real requests come back, and a screen is read as its visible texts.
 */
public final class AppDriver {

    private AppDriver() {
    }

    /** Brings the stand-ins up: the backend, and the other app's character sounds that the word cards read. */
    public static void startServer() {
        TestServer.ensureStarted();
        HanziSoundDatabase.install();
    }

    /** Runs the main looper until the condition holds (requests to the server take real time). */
    public static boolean waitFor(Callable<Boolean> condition, long timeoutMs) {
        long end = System.currentTimeMillis() + timeoutMs;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            try {
                if (Boolean.TRUE.equals(condition.call())) {
                    return true;
                }
            } catch (Exception e) {
                // 条件还不能判断时继续等
            }
            if (System.currentTimeMillis() > end) {
                return false;
            }
            try {
                Thread.sleep(50);
            } catch (InterruptedException e) {
                return false;
            }
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(50));
        }
    }

    /** Lets the looper and the network run for a while. */
    public static void settle(long ms) {
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return false;
            }
        }, ms);
    }

    /** Builds and shows the next screen the app started from the given one, or null. */
    public static Activity followStarted(Activity from) {
        Intent next = shadowOf(from.getApplication()).getNextStartedActivity();
        if (next == null) {
            next = shadowOf(from).getNextStartedActivity();
        }
        if (next == null || next.getComponent() == null) {
            return null;
        }
        try {
            @SuppressWarnings("unchecked")
            Class<? extends Activity> cls = (Class<? extends Activity>) Class.forName(next.getComponent().getClassName());
            return Robolectric.buildActivity(cls, next).setup().get();
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Builds and shows the launcher that the manifest names, as a user's tap on the app icon does. */
    public static Activity startLauncher() {
        Context context = RuntimeEnvironment.getApplication();
        Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        try {
            @SuppressWarnings("unchecked")
            Class<? extends Activity> cls = (Class<? extends Activity>) Class.forName(launch.getComponent().getClassName());
            return Robolectric.buildActivity(cls, launch).setup().get();
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Runs the looper until the given screen starts another one, then builds and shows that one (null on timeout). */
    public static Activity waitForNext(final Activity from, long timeoutMs) {
        final Activity[] next = new Activity[1];
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                next[0] = followStarted(from);
                return next[0] != null;
            }
        }, timeoutMs);
        return next[0];
    }

    /** Taps a view the way a user does: after the app's fast-click guard (500 ms) has passed. */
    public static void tap(View view) {
        settle(600);
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Robolectric keeps the app's static state between the tests of one run: this puts back what a fresh
     * process starts with (no user, no on/off answer, no control data, no pending tab switch).
     */
    public static void resetApp() {
        // 本次测试的应用目录 (FileUtils 只在第一次记下它)
        FileUtils.mContext = null;
        ReflectionHelpers.setStaticField(FileUtils.class, "mAppPath", null);
        ReflectionHelpers.setStaticField(FileUtils.class, "mAppDataPath", null);
        ReflectionHelpers.setStaticField(CommUtils.class, "mLoadingDialog", null);
        // 界面栈: 上一个测试留下的界面不在新进程里 (否则登录后 includeActivity 找到旧主页, 不再打开主页)
        ((List<?>) ReflectionHelpers.getStaticField(CommUtils.class, "mActivityList")).clear();
        FileUtils.getAppPath(RuntimeEnvironment.getApplication());
        UserInfo.logoutUser();
        CommUtils.mOnOffSuccess = false;
        CommUtils.mOnOffIsOn = false;
        CommUtils.mFirstPageXml = "";
        CommUtils.mCourseXml = "";
        CommUtils.mControlInfo = null;
        CommUtils.mSelectedHomeIndex = -1;
        CommUtils.mIsNewUserDisplayed = false;
    }

    /** Writes fields of a user into the server stand-in's data file (it re-reads the file on each request). */
    public static void putServerUser(String phone, Map<String, Object> fields) {
        Map<String, Object> state = Store.load();
        Map<String, Object> user = Store.map(Store.map(state, "users"), phone);
        user.putAll(fields);
        Store.save(state);
    }

    /** The shown dialog that shows the given text (several may be up at once, e.g. a server popup), or null. */
    public static Dialog showingDialogWith(String text) {
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (dialog.isShowing() && showsText(dialog.getWindow().getDecorView(), text)) {
                return dialog;
            }
        }
        return null;
    }

    public static Dialog showingDialog() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        return (dialog != null && dialog.isShowing()) ? dialog : null;
    }

    /** The texts of the views that are shown, in tree order. */
    public static List<String> visibleTexts(View root) {
        List<String> texts = new ArrayList<>();
        collect(root, texts);
        return texts;
    }

    private static void collect(View view, List<String> texts) {
        if (view == null || !view.isShown()) {
            return;
        }
        if (view instanceof TextView) {
            CharSequence text = ((TextView) view).getText();
            if (text != null && text.toString().trim().length() > 0) {
                texts.add(text.toString().trim());
            }
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                collect(group.getChildAt(i), texts);
            }
        }
    }

    public static boolean showsText(View root, String part) {
        for (String text : visibleTexts(root)) {
            if (text.contains(part)) {
                return true;
            }
        }
        return false;
    }

    /** The shown view whose text is exactly the given one (in tree order), or null. */
    public static View viewWithText(View view, String text) {
        if (view == null || !view.isShown()) {
            return null;
        }
        if (view instanceof TextView && text.equals(String.valueOf(((TextView) view).getText()).trim())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                View found = viewWithText(group.getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** Draws the view into a PNG file. */
    public static void screenshot(View root, File png) throws IOException {
        int width = Math.max(1, root.getWidth());
        int height = Math.max(1, root.getHeight());
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        png.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(png)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }
}
