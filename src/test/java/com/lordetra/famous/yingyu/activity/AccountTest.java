/*
 * Drives the login, register, forgot-password, change-password, settings and profile screens as a
 * user would, and checks both what the screens show and what the server stored. Each screen is
 * built with start(), typed into with type() and tapped with tap(). Results are read from the
 * latest custom toast, from activities the screen started, and from the server's data through
 * Store. Accounts are made through the app's own NetUtils via call(), which sends one request and
 * runs the main thread until its listener fires. registered() leaves a server account, and
 * loggedIn() also leaves a saved local user. The static helpers are shared with AccountRulesTest.
 */
package com.lordetra.famous.yingyu.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.SystemClock;
import android.provider.Settings;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.NumberPicker;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.lordetra.famous.yingyu.AppDriver;
import com.lordetra.famous.yingyu.R;
import com.lordetra.yiliangdian.activity.WebViewActivity;
import com.lordetra.yiliangdian.common.CommUtils;
import com.lordetra.yiliangdian.common.DataInfo;
import com.lordetra.yiliangdian.common.ErrInfo;
import com.lordetra.yiliangdian.common.FileUtils;
import com.lordetra.yiliangdian.interfaceapi.ResultListener;
import com.lordetra.yiliangdian.user.UserInfo;
import com.lordetra.yiliangdian.view.DisplayItemView;
import com.lordetra.yiliangdian.view.EditTextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.concurrent.Callable;

import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.PBEKeySpec;

import stubs.server.Store;

/**
 * The account screens, each driven as the app opens it, against the server stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class AccountTest {

    /**
     * Upper bound in milliseconds passed to every waitFor and waitForNext in this class.
     */
    private static final long WAIT = 15000;

    @Before
    public void setUp() {
        AppDriver.startServer();
        // 启动页(EnglishMainActivity.setHomeClass)设定的主页
        AppDriver.resetApp();
        CommUtils.setHomeClass(FHomeActivity.class);
        // Logging out the saved user makes each test start as a visitor, whatever an earlier test
        // saved.
        FileUtils.logoutUserInfo();
    }

    /** A wrong password gets the server's message; the right one saves the user and returns home showing nickname and expiry. */
    @Test
    public void logInWithPhoneAndPassword() throws Exception {
        String phone = registered("abc123");
        Map<String, Object> paid = new HashMap<String, Object>();
        paid.put("Author", "VIP");
        paid.put("Expire", "2099-12-31");
        // These paid-account fields are written onto the just-registered server user. The expiry
        // is what the myself tab must show after login.
        AppDriver.putServerUser(phone, paid);
        Activity login = start(FLoginActivity.class);
        // The agreement dialog pops up on entering the login screen and is accepted before any
        // typing.
        agree();

        type(login, R.id.edit_text_telephone_id, phone);
        type(login, R.id.edit_text_password_id, "abc999");
        tap(login.findViewById(R.id.button_login_id));
        assertTrue(waitToast("密码错误"));
        // A refused login leaves the app in visitor state.
        assertTrue(UserInfo.getIsVisitor());

        type(login, R.id.edit_text_password_id, "abc123");
        tap(login.findViewById(R.id.button_login_id));
        assertTrue(waitToast("登录成功"));
        final FHomeActivity home = (FHomeActivity) waitStarted(login);
        assertFalse(UserInfo.getIsVisitor());
        // After a successful login the saved password is a salted hash of abc123, checked by
        // storedFor.
        assertTrue(storedFor("abc123"));
        assertNotNull(CommUtils.mControlInfo);
        AppDriver.tap(home.findViewById(R.id.tab_myself_id));
        // Page index 2 of the home pager is the myself tab's fragment, whose view holds the
        // nickname and expiry.
        final View myself = home.mPagerAdapter.getItem(2).getView();
        assertTrue(AppDriver.waitFor(() -> AppDriver.showsText(myself, "2099-12-31"), WAIT));
        assertTrue(AppDriver.showsText(myself, "用户" + phone.substring(7)));
        // 存到了文件: 重新读出仍是这个用户
        UserInfo.logoutUser();
        FileUtils.readUserInfo();
        assertEquals(phone, UserInfo.getTelephone());
    }

    /** A code is sent (the countdown runs), a wrong code gets the server's message, the right one registers. */
    @Test
    public void registerWithCode() throws Exception {
        String phone = newPhone();
        Activity login = start(FLoginActivity.class);
        agree();
        tap(login.findViewById(R.id.layout_new_user_id));
        Activity reg = AppDriver.followStarted(login);
        assertEquals(FUserRegActivity.class, reg.getClass());
        agree();

        type(reg, R.id.edit_text_phone_id, phone);
        TextView getCode = (TextView) reg.findViewById(R.id.text_view_get_code_id);
        tap((View) getCode.getParent());
        // The countdown starts at the tap, before the server answers. Three idle seconds later it
        // reads 117s, which the 11[0-9]s pattern accepts.
        assertEquals("120s", getCode.getText().toString());
        assertTrue(waitToast("验证码已发送"));
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(3));
        assertTrue(getCode.getText().toString().matches("11[0-9]s"));
        String code = code(phone, "register");

        // The wrong code is whichever of 0000 and 1111 differs from the real one, so the test
        // cannot hit the right code by chance.
        type(reg, R.id.edit_text_code_id, "0000".equals(code) ? "1111" : "0000");
        type(reg, R.id.edit_text_password_id, "abc123");
        tap(reg.findViewById(R.id.button_enter_reg_id));
        assertTrue(waitToast("验证码错误"));
        // A refused code must not create the account on the server.
        assertNull(user(phone));

        type(reg, R.id.edit_text_code_id, code);
        tap(reg.findViewById(R.id.button_enter_reg_id));
        assertTrue(waitToast("注册成功"));
        Activity home = waitStarted(reg);
        assertEquals(FHomeActivity.class, home.getClass());
        assertEquals(phone, UserInfo.getTelephone());
        assertFalse(UserInfo.getIsVisitor());
        // The server record holds the password exactly as it was sent at registration.
        assertEquals("abc123", Store.str(user(phone), "Password"));
    }

    /** With a "revise" code the password is reset; the new one logs in, the old one no longer. */
    @Test
    public void resetForgottenPassword() throws Exception {
        String phone = registered("abc123");
        FileUtils.logoutUserInfo();
        Activity login = start(FLoginActivity.class);
        agree();
        View passwordField = login.findViewById(R.id.edit_text_password_id);
        // The forgot-password screen opens from the right-hand target inside the password field,
        // found by its OnClickRight tag.
        tap(passwordField.findViewWithTag("OnClickRight"));
        Activity forget = AppDriver.followStarted(login);
        assertEquals(FForgetPasswordActivity.class, forget.getClass());

        type(forget, R.id.edit_text_phone_id, phone);
        tap(forget.findViewById(R.id.edit_text_code_id).findViewWithTag("OnClickRight"));
        assertTrue(waitToast("验证码已发送"));
        // A password reset uses a code stored under the revise type, not the register type.
        type(forget, R.id.edit_text_code_id, code(phone, "revise"));
        type(forget, R.id.edit_text_password_id, "xyz789");
        tap(forget.findViewById(R.id.button_enter_reg_id));
        assertTrue(waitToast("密码修改成功"));
        assertTrue(AppDriver.waitFor(finished(forget), WAIT));

        // call hands back whatever object the listener received: a DataInfo when login succeeds,
        // an ErrInfo carrying the server's message when it fails.
        assertTrue(logIn(phone, "xyz789") instanceof DataInfo);
        Object old = logIn(phone, "abc123");
        assertTrue(old instanceof ErrInfo);
        assertEquals("密码错误", ((ErrInfo) old).getContent());
    }

    /** Change password from settings; a mismatch is refused on the phone, a wrong old password by the server. */
    @Test
    public void changePassword() throws Exception {
        String phone = loggedIn("abc123");
        Activity settings = start(FSettingsActivity.class);
        tap(settings.findViewById(R.id.display_item_view_amend_password_id));
        Activity amend = AppDriver.followStarted(settings);
        assertEquals(FAmendPasswordActivity.class, amend.getClass());
        assertEquals("请输入原密码", hint(amend, R.id.edit_text_oldpassword_id));
        assertEquals("请再次输入新密码", hint(amend, R.id.edit_text_againpassword_id));

        type(amend, R.id.edit_text_oldpassword_id, "abc123");
        type(amend, R.id.edit_text_newpassword_id, "new456");
        type(amend, R.id.edit_text_againpassword_id, "new457");
        tap(amend.findViewById(R.id.button_determine_id));
        // A mismatch is refused on the phone: the toast is there right after the tap, without
        // waiting for the server.
        assertEquals("两次输入的新密码不一致", toastText());

        type(amend, R.id.edit_text_oldpassword_id, "abc124");
        type(amend, R.id.edit_text_againpassword_id, "new456");
        tap(amend.findViewById(R.id.button_determine_id));
        assertTrue(waitToast("原密码错误"));
        // The wrong old password goes to the server and is refused there, and the stored password
        // is unchanged.
        assertEquals("abc123", Store.str(user(phone), "Password"));

        type(amend, R.id.edit_text_oldpassword_id, "abc123");
        tap(amend.findViewById(R.id.button_determine_id));
        assertTrue(waitToast("密码修改成功"));
        assertTrue(AppDriver.waitFor(finished(amend), WAIT));
        assertEquals("new456", Store.str(user(phone), "Password"));
        // The local saved hash follows the new password too.
        assertTrue(storedFor("new456"));
    }

    /** Cache size and clearing, version, the web pages, permission settings, and logging out. */
    @Test
    public void settings() throws Exception {
        loggedIn("abc123");
        final Activity home = start(FHomeActivity.class);
        // 主页的图片写进 Glide 的磁盘缓存后清掉它：缓存里只有下面这个文件
        AppDriver.settle(1000);
        // Glide requires clearDiskCache to run off the main thread, so it runs on its own thread
        // and join waits for it. Afterwards the cache dir holds only the 300 KB junk.bin, which is
        // why the cache row must start with 300.
        Thread clear = new Thread(() -> Glide.get(home).clearDiskCache());
        clear.start();
        clear.join();
        File junk = new File(home.getCacheDir(), "junk.bin");
        try (FileOutputStream out = new FileOutputStream(junk)) {
            out.write(new byte[300 * 1024]);
        }
        Activity settings = start(FSettingsActivity.class);
        DisplayItemView cache = (DisplayItemView) settings.findViewById(R.id.display_item_view_clear_cache_id);
        String before = sub(cache);
        // The row text is the assertion message, so a failure shows the size that was actually
        // displayed.
        assertTrue(before, before.startsWith("300"));
        final View version = settings.findViewById(R.id.display_item_view_current_version_id);
        assertEquals("1.0.18", sub(version));
        for (String title : new String[]{"清除缓存", "隐私政策", "权限设置", "关于我们"}) {
            assertTrue(title, AppDriver.showsText(settings.getWindow().getDecorView(), title));
        }
        // 版本: 服务端的 Version.xml 没有写着本版本的更新 (第一次点击时可能还在下载)
        assertTrue(AppDriver.waitFor(() -> {
            version.performClick();
            return null != AppDriver.showingDialogWith("已是最新版本");
        }, WAIT));
        AppDriver.showingDialogWith("已是最新版本").dismiss();

        tap(cache);
        Dialog dialog = AppDriver.showingDialog();
        assertTrue(AppDriver.showsText(dialog.getWindow().getDecorView(), "确定要清除缓存吗"));
        tap(dialog.findViewById(R.id.button_determine_id));
        // Confirming deletes the cache file and changes the size the row shows.
        assertFalse(junk.exists());
        assertFalse(before.equals(sub(cache)));

        // Each row holds the WEBVIEW_TYPE to expect and the row's view id as text, which is parsed
        // back with Integer.parseInt.
        String[][] pages = {{"AndPrivacy", "" + R.id.display_item_view_agree_on_id},
                {"AndAbout", "" + R.id.display_item_view_about_app_id},
                {"Unsubscribe", "" + R.id.display_item_view_annul_app_id}};
        for (String[] page : pages) {
            tap(settings.findViewById(Integer.parseInt(page[1])));
            // getNextStartedActivity removes the intent it returns, so each loop pass sees only
            // the intent its own tap started.
            Intent intent = shadowOf(settings).getNextStartedActivity();
            assertEquals(WebViewActivity.class.getName(), intent.getComponent().getClassName());
            assertEquals(page[0], intent.getStringExtra("WEBVIEW_TYPE"));
        }
        tap(settings.findViewById(R.id.display_item_view_permission_settings_id));
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, shadowOf(settings.getApplication()).getNextStartedActivity().getAction());

        tap(settings.findViewById(R.id.button_exit_login_id));
        // Logging out finishes settings but leaves home open, and the saved file also reads back
        // as a visitor.
        assertTrue(AppDriver.waitFor(finished(settings), WAIT));
        assertTrue(UserInfo.getIsVisitor());
        assertFalse(home.isFinishing());
        FileUtils.readUserInfo();
        assertTrue(UserInfo.getIsVisitor());
    }

    /**
     * The version row's double tap shows the channel: a press that a parent takes back (cancel) fires
     * nothing, and a second release that comes after the 500 ms wait does not stop later double taps.
     */
    @Test
    public void versionRowTakesOnlyDoubleTaps() throws Exception {
        loggedIn("abc123");
        Activity settings = start(FSettingsActivity.class);
        final View version = settings.findViewById(R.id.display_item_view_current_version_id);
        touch(version, MotionEvent.ACTION_DOWN);
        // A press that is cancelled fires nothing: two seconds later the row still shows the
        // version.
        touch(version, MotionEvent.ACTION_CANCEL);
        AppDriver.settle(2000);
        assertEquals("1.0.18", sub(version));

        touch(version, MotionEvent.ACTION_DOWN);
        touch(version, MotionEvent.ACTION_UP);
        touch(version, MotionEvent.ACTION_DOWN);
        AppDriver.settle(700);
        // This second release comes 700 ms after its press, past the 500 ms wait. The quick double
        // tap that follows must still change the row.
        touch(version, MotionEvent.ACTION_UP);
        AppDriver.settle(700);
        for (int action : new int[]{MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP, MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP}) {
            touch(version, action);
        }
        assertTrue(AppDriver.waitFor(() -> !"1.0.18".equals(sub(version)), WAIT));
    }

    private static void touch(View view, int action) {
        // The down time and event time are both now, the point (5, 5) lies inside the view's
        // top-left corner, and the final argument is the meta state.
        long t = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, action, 5, 5, 0));
    }

    /** Portrait, nickname, region, school, grade and invite code each reach the server and show after reopening. */
    @Test
    public void editProfile() throws Exception {
        // inviter is a separate account whose stored invite code is typed later. phone is the
        // logged-in user who edits the profile.
        String inviter = registered("abc123");
        String inviteCode = Store.str(user(inviter), "Invitecode");
        String phone = loggedIn("abc123");
        Activity profile = start(FUserActivity.class);
        assertTrue(AppDriver.showsText(profile.getWindow().getDecorView(), "头像"));
        assertTrue(AppDriver.showsText(profile.getWindow().getDecorView(), "地区"));

        tap(profile.findViewById(R.id.display_item_view_portrait_id));
        Dialog dialog = AppDriver.showingDialog();
        GridView grid = (GridView) dialog.findViewById(R.id.grid_view_id);
        assertNotNull(((ImageView) grid.getAdapter().getView(0, null, grid).findViewById(R.id.image_view_select_id)).getDrawable());
        // The third cell (index 2) is chosen. The server then holds Headimg "3", and after
        // reopening the portrait id equals entry 2 of getPortraitIds.
        grid.performItemClick(grid.getAdapter().getView(2, null, grid), 2, 2);
        tap(dialog.findViewById(R.id.button_determine_id));
        assertTrue(AppDriver.waitFor(server(phone, "Headimg", "3"), WAIT));

        tap(profile.findViewById(R.id.display_item_view_nickname_id));
        dialog = AppDriver.showingDialog();
        ((EditTextView) dialog.findViewById(R.id.edit_text_view_id)).getEditText().setText("小明同学");
        tap(dialog.findViewById(R.id.button_determine_id));
        assertTrue(AppDriver.waitFor(server(phone, "NickName", "小明同学"), WAIT));

        tap(profile.findViewById(R.id.display_item_view_region_id));
        // Turns the region dialog's three wheels to indices 1, 0 and 2, then confirms.
        pick(1, 0, 2);
        assertTrue(AppDriver.waitFor(server(phone, "Region", "上海市-上海市-长宁区"), WAIT));

        tap(profile.findViewById(R.id.display_item_view_school_id));
        dialog = AppDriver.showingDialog();
        ((EditTextView) dialog.findViewById(R.id.edit_text_view_id)).getEditText().setText("实验小学");
        tap(dialog.findViewById(R.id.button_determine_id));
        assertTrue(AppDriver.waitFor(server(phone, "School", "实验小学"), WAIT));

        tap(profile.findViewById(R.id.display_item_view_grade_id));
        // The grade picker may take a moment to show, so the test waits for a dialog that holds a
        // visible wheel.
        assertTrue(AppDriver.waitFor(() -> null != picker(), WAIT));
        // Wheel index 2 is the grade the server must then store.
        pick(2);
        assertTrue(AppDriver.waitFor(server(phone, "Grade", "三年级"), WAIT));

        tap(profile.findViewById(R.id.display_item_view_invitecode_id));
        // The invite-code dialog is used only once it holds the edit field. After the code is
        // filled in, the same row opens a dialog with the invite-code text instead.
        assertTrue(AppDriver.waitFor(() -> null != AppDriver.showingDialog().findViewById(R.id.edit_text_view_id), WAIT));
        dialog = AppDriver.showingDialog();
        ((EditTextView) dialog.findViewById(R.id.edit_text_view_id)).getEditText().setText(inviteCode);
        tap(dialog.findViewById(R.id.button_determine_id));
        assertTrue(waitToast("邀请码填写成功"));

        profile.finish();
        profile = start(FUserActivity.class);
        assertEquals("小明同学", sub(profile.findViewById(R.id.display_item_view_nickname_id)));
        assertEquals("上海市-上海市-长宁区", sub(profile.findViewById(R.id.display_item_view_region_id)));
        assertEquals("实验小学", sub(profile.findViewById(R.id.display_item_view_school_id)));
        assertEquals("三年级", sub(profile.findViewById(R.id.display_item_view_grade_id)));
        assertEquals(CommUtils.getPortraitIds()[2], CommUtils.getPortraitId());
        tap(profile.findViewById(R.id.display_item_view_invitecode_id));
        assertTrue(AppDriver.waitFor(() -> null != AppDriver.showingDialog().findViewById(R.id.text_view_invite_code_id), WAIT));
        View shown = AppDriver.showingDialog().getWindow().getDecorView();
        assertTrue(AppDriver.showsText(shown, "邀请码：" + inviteCode));
        // The inviter's phone is shown masked: the first three digits, four stars, then the last
        // four. For example, 13912000123 is shown as 139****0123.
        assertTrue(AppDriver.showsText(shown, "邀请人：" + inviter.substring(0, 3) + "****" + inviter.substring(7)));
    }

    // ------------------------------------------------------------------ helpers

    public static Callable<Boolean> server(final String phone, final String key, final String value) {
        // Returns a condition for waitFor that re-reads the server's user on every check and
        // compares one field as a string.
        return () -> value.equals(Store.str(user(phone), key));
    }

    /** 选择器对话框 */
    static Dialog picker() {
        Dialog dialog = AppDriver.showingDialog();
        // A showing dialog counts as a picker only if it holds at least one visible NumberPicker.
        return null != dialog && wheels(dialog.getWindow().getDecorView(), new ArrayList<NumberPicker>()).size() > 0 ? dialog : null;
    }

    /**
     * Depth-first walk in view-tree order, so in pick() the level index follows the order of the
     * wheels in the layout. Hidden wheels are skipped, and a NumberPicker's own children are not
     * walked.
     */
    static List<NumberPicker> wheels(View view, List<NumberPicker> out) {
        if (view instanceof NumberPicker) {
            if (view.getVisibility() == View.VISIBLE) {
                out.add((NumberPicker) view);
            }
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                wheels(((ViewGroup) view).getChildAt(i), out);
            }
        }
        return out;
    }

    /** 像用户一样转动各级滚轮，再点确定 */
    static void pick(int... indexes) {
        Dialog dialog = picker();
        assertNotNull("no picker", dialog);
        for (int level = 0; level < indexes.length; level++) {
            // The wheels are collected again for every level, so the list reflects the dialog
            // after the previous wheel was turned.
            NumberPicker wheel = wheels(dialog.getWindow().getDecorView(), new ArrayList<NumberPicker>()).get(level);
            int old = wheel.getValue();
            wheel.setValue(indexes[level]);
            // NumberPicker.setValue does not notify the listener, so the listener is called by
            // hand with the old and new values, as a user's scroll would.
            shadowOf(wheel).getOnValueChangeListener().onValueChange(wheel, old, indexes[level]);
        }
        View confirm = null;
        // The confirm button is found by its text among the touchable views. If several match, the
        // last one found is tapped.
        for (View text : dialog.getWindow().getDecorView().getTouchables()) {
            if (text instanceof TextView && "确定".equals(((TextView) text).getText().toString())) {
                confirm = text;
            }
        }
        tap(confirm);
    }

    static <T extends Activity> T start(Class<T> cls) {
        // 调用方构造的意图: new Intent().setClass(context, cls)
        Intent intent = new Intent();
        intent.setClass(RuntimeEnvironment.getApplication(), cls);
        return Robolectric.buildActivity(cls, intent).setup().get();
    }

    static void type(Activity activity, int id, String text) {
        ((EditTextView) activity.findViewById(id)).getEditText().setText(text);
    }

    /** 像用户一样点击: 等过 CommUtils.isFastClick 的间隔 */
    static void tap(View view) {
        // A disabled view fails the test here instead of being tapped with no effect.
        assertTrue("not clickable: " + view, view.isEnabled());
        AppDriver.tap(view);
    }

    static String hint(Activity activity, int id) {
        return String.valueOf(((EditTextView) activity.findViewById(id)).getEditText().getHint());
    }

    /** The stored password is this one's PBKDF2 hash under the salt stored with it ("salt:hash" in hex). */
    static boolean storedFor(String password) throws Exception {
        // The stored form is salt and hash in hex, joined by a colon. Each two hex characters
        // become one byte; for example, "0a" becomes 10.
        String[] stored = UserInfo.getPassword().split(":");
        byte[] salt = new byte[stored[0].length() / 2];
        for (int i = 0; i < salt.length; i++) {
            salt[i] = (byte) Integer.parseInt(stored[0].substring(2 * i, 2 * i + 2), 16);
        }
        // The hash is recomputed with 10000 iterations and a 256-bit key, which gives 32 bytes or
        // 64 hex characters. The salt must be 16 bytes, that is 32 hex characters.
        byte[] hash = SecretKeyFactory.getInstance("PBKDF2WithHmacSHA1")
                .generateSecret(new PBEKeySpec(password.toCharArray(), salt, 10000, 256)).getEncoded();
        StringBuilder hex = new StringBuilder();
        for (byte b : hash) {
            hex.append(String.format("%02x", b & 0xff));
        }
        return 16 == salt.length && hex.toString().equals(stored[1]);
    }

    static String sub(View item) {
        return ((TextView) item.findViewById(R.id.text_view_display_sub_id)).getText().toString();
    }

    static boolean waitToast(final String text) {
        // The toast text must match exactly; waitToast returns false if it does not appear within
        // WAIT.
        return AppDriver.waitFor(() -> text.equals(toastText()), WAIT);
    }

    public static Callable<Boolean> finished(final Activity activity) {
        return () -> activity.isFinishing();
    }

    static Callable<Boolean> shows(final Activity activity, final String text) {
        return () -> AppDriver.showsText(activity.getWindow().getDecorView(), text);
    }

    static Activity waitStarted(Activity from) {
        // Fails with the source activity named when nothing is started within WAIT.
        Activity next = AppDriver.waitForNext(from, WAIT);
        assertNotNull("nothing started from " + from, next);
        return next;
    }

    // ---- the server's side: users and the codes it "texts"

    static String newPhone() {
        Random random = new Random();
        while (true) {
            // The phone is 13912 followed by six digits padded with zeros; for example, a draw of
            // 42 gives 13912000042. Numbers already stored as users are drawn again.
            String phone = String.format("13912%06d", random.nextInt(1000000));
            if (null == user(phone)) {
                return phone;
            }
        }
    }

    public static Map<String, Object> user(String phone) {
        Object user = Store.map(Store.load(), "users").get(phone);
        // Returns null when the users map has no entry for the phone, or an entry that is not a
        // map.
        return user instanceof Map ? Store.map(Store.map(Store.load(), "users"), phone) : null;
    }

    /** 验证码: 服务端写进数据文件，就像用户收到的短信 */
    public static String code(String phone, String type) {
        // Codes are stored under the phone and type joined by a bar, for example
        // 13912000042|register.
        return Store.str(Store.map(Store.load(), "codes"), phone + "|" + type);
    }

    /** 通过应用的 NetUtils 注册一个新用户 */
    static String registered(final String password) {
        final String phone = newPhone();
        Object sent = call(new Request() {
            @Override
            void send(ResultListener listener) {
                CommUtils.getNetUtils().getObtainCode(phone, "register", listener);
            }
        });
        // The reply is the assertion message, so a refused request shows what the server answered.
        assertTrue(String.valueOf(sent), sent instanceof DataInfo);
        final String code = code(phone, "register");
        Object reply = call(new Request() {
            @Override
            void send(ResultListener listener) {
                // The code just stored for this phone is sent back with the registration, so the
                // request passes the server's code check.
                CommUtils.getNetUtils().getUserReg(phone, password, "1", code, "", listener);
            }
        });
        assertTrue(String.valueOf(reply), reply instanceof DataInfo);
        return phone;
    }

    /** 已登录: 注册后按登录成功那样存好用户 */
    static String loggedIn(String password) {
        // Does what a successful login does: takes the user fields from the login reply, stores
        // the password through getPasswordInfo, and saves everything to the file.
        String phone = registered(password);
        DataInfo data = (DataInfo) logIn(phone, password);
        UserInfo.setTelephone(phone);
        UserInfo.setUserName(data.getUserid());
        UserInfo.setNickName(data.getNickName());
        UserInfo.setHeadimg(data.getHeadimg());
        UserInfo.setPassword(CommUtils.getPasswordInfo(RuntimeEnvironment.getApplication(), password));
        FileUtils.saveUserInfo();
        return phone;
    }

    static Object logIn(final String phone, final String password) {
        return call(new Request() {
            @Override
            void send(ResultListener listener) {
                CommUtils.getNetUtils().getUserLog(phone, password, listener);
            }
        });
    }

    /** 一次请求 (其他测试也用) */
    abstract static class Request {
        abstract void send(ResultListener listener);
    }

    /** 发出请求，运行主线程直到服务端答复 */
    static Object call(Request request) {
        // One-element arrays let the anonymous listener write back. Both callbacks store the
        // object and set done, so the caller tells success from failure by the object's type.
        final Object[] result = new Object[1];
        final boolean[] done = new boolean[1];
        request.send(new ResultListener() {
            @Override
            public void onSuccess(Object object) {
                result[0] = object;
                done[0] = true;
            }

            @Override
            public void onFailure(Object object, String msg) {
                result[0] = object;
                done[0] = true;
            }
        });
        // The wait's outcome is not checked; if no reply comes within WAIT, null is returned.
        AppDriver.waitFor(() -> done[0], WAIT);
        return result[0];
    }

    /** ToastInfo 的提示文字 */
    public static String toastText() {
        Toast toast = ShadowToast.getLatestToast();
        // Returns null when there is no toast, or when the toast has no custom view with the toast
        // text id.
        if (null == toast || null == toast.getView()) {
            return null;
        }
        TextView text = (TextView) toast.getView().findViewById(R.id.text_view_toast_id);
        return null == text ? null : text.getText().toString();
    }

    /** 每次进入登录/注册页都会弹出的协议对话框: 用户点同意 */
    static void agree() {
        // A short settle lets the agreement dialog appear. Only a dialog carrying the agreement
        // title is confirmed, and any other dialog is left alone.
        AppDriver.settle(600);
        Dialog dialog = AppDriver.showingDialog();
        if (null != dialog && null != dialog.findViewById(R.id.text_view_agreeon_title_id)) {
            tap(dialog.findViewById(R.id.button_determine_id));
        }
    }
}
