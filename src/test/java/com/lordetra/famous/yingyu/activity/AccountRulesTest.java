/*
 * Checks the input rules on the login, register, change-password, forgot-password and profile
 * screens, mostly by typing into EditTextView fields and then reading a button's enabled state or
 * the latest custom toast. The start, type, tap and toastText helpers come from AccountTest, so
 * screens are built and tapped the same way in both classes. setUp starts the server, resets the
 * app, sets FHomeActivity as the home class and logs out any saved user, so each test begins as a
 * visitor. Where a rule is kept by the server, the test reads the server's toast or its stored
 * users and codes through AccountTest.
 */
package com.lordetra.famous.yingyu.activity;

import static com.lordetra.famous.yingyu.activity.AccountTest.toastText;
import static com.lordetra.famous.yingyu.activity.AccountTest.start;
import static com.lordetra.famous.yingyu.activity.AccountTest.tap;
import static com.lordetra.famous.yingyu.activity.AccountTest.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.lordetra.famous.yingyu.AppDriver;
import com.lordetra.famous.yingyu.R;
import com.lordetra.yiliangdian.common.CommUtils;
import com.lordetra.yiliangdian.common.FileUtils;
import com.lordetra.yiliangdian.view.EditTextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

import stubs.server.Store;

/**
 * The rules the account jobs rest on: phone formats, password rules, code checks and the nickname length.
 */
@RunWith(RobolectricTestRunner.class)
public class AccountRulesTest {

    @Before
    public void setUp() {
        AppDriver.startServer();
        AppDriver.resetApp();
        // The screens are started directly, without the launcher, so the home class is set here.
        CommUtils.setHomeClass(FHomeActivity.class);
        FileUtils.logoutUserInfo();
    }

    /** 8 digits go to the Hong Kong rule, 11 to the mainland rule; login is enabled only for a legal phone. */
    @Test
    public void phoneFormats() throws Exception {
        Activity login = start(FLoginActivity.class);
        View button = login.findViewById(R.id.button_login_id);
        assertFalse(button.isEnabled());
        // A valid password is typed first, so from here on the phone alone decides whether login
        // is enabled.
        type(login, R.id.edit_text_password_id, "abc123");
        // Each pair is a phone and whether login should be enabled with it. Eleven digits starting
        // 139 pass, while ten or nine digits fail. Eight digits pass when they start with 9 and
        // fail when they start with 4, and eleven digits starting with 12 fail.
        String[][] phones = {{"13912345678", "true"}, {"91234567", "true"}, {"1391234567", "false"},
                {"12912345678", "false"}, {"41234567", "false"}, {"139123456", "false"}};
        for (String[] phone : phones) {
            type(login, R.id.edit_text_telephone_id, phone[0]);
            // The phone is the assertion message, so a failure names the case that broke.
            assertEquals(phone[0], Boolean.parseBoolean(phone[1]), button.isEnabled());
        }

        // 注册: 号码不对时不请求验证码，也不开始倒计时
        Activity reg = start(FUserRegActivity.class);
        type(reg, R.id.edit_text_phone_id, "1391234567");
        TextView getCode = (TextView) reg.findViewById(R.id.text_view_get_code_id);
        // The code request is tapped on the label's parent view; a bad phone only gives a toast
        // and leaves the label text unchanged.
        tap((View) getCode.getParent());
        assertEquals("请输入正确的手机号码", toastText());
        assertEquals("获取验证码", getCode.getText().toString());
        // 香港号码一样能收到验证码
        String hk;
        // Draws an eight-digit number starting with 9 until it is not yet a stored user; for
        // example, a draw of 42 gives 90000042.
        do {
            hk = String.format("9%07d", new java.util.Random().nextInt(10000000));
        } while (null != AccountTest.user(hk));
        type(reg, R.id.edit_text_phone_id, hk);
        tap((View) getCode.getParent());
        assertTrue(AccountTest.waitToast("验证码已发送"));
        // The server stored a four-character code under this phone for the register type.
        assertEquals(4, AccountTest.code(hk, "register").length());
    }

    /** 6 to 15 letters or digits; login needs 6 characters and warns, without blocking, when the rule fails. */
    @Test
    public void passwordRules() throws Exception {
        Activity login = start(FLoginActivity.class);
        View button = login.findViewById(R.id.button_login_id);
        type(login, R.id.edit_text_telephone_id, "13912345678");
        // Five characters keep login disabled and raise no toast. abc_12 has six characters, so
        // login is enabled, but the underscore breaks the letters-or-digits rule and a warning
        // toast appears.
        type(login, R.id.edit_text_password_id, "abc12");
        assertFalse(button.isEnabled());
        assertNull(toastText());
        type(login, R.id.edit_text_password_id, "abc_12");
        assertTrue(button.isEnabled());
        assertEquals("密码为6到15位字母或数字", toastText());

        // 修改密码: 三项都合规才能确定
        Activity amend = start(FAmendPasswordActivity.class);
        View determine = amend.findViewById(R.id.button_determine_id);
        type(amend, R.id.edit_text_oldpassword_id, "abc123");
        type(amend, R.id.edit_text_newpassword_id, "new456");
        // The confirm button stays disabled while the third field is empty, and also while it
        // holds new_456, which has an underscore. Only a third value that passes the rule enables
        // it.
        assertFalse(determine.isEnabled());
        type(amend, R.id.edit_text_againpassword_id, "new_456");
        assertFalse(determine.isEnabled());
        type(amend, R.id.edit_text_againpassword_id, "new456");
        assertTrue(determine.isEnabled());
    }

    /** A 4-character code unlocks the password; the code is re-offered after 120 s; the server refuses codes for unknown numbers. */
    @Test
    public void codeChecks() throws Exception {
        Activity reg = start(FUserRegActivity.class);
        EditTextView password = (EditTextView) reg.findViewById(R.id.edit_text_password_id);
        View button = reg.findViewById(R.id.button_enter_reg_id);
        // The password field stays disabled until the code has four characters. Three are not
        // enough, and a fifth disables the register button again.
        assertFalse(password.getEditText().isEnabled());
        type(reg, R.id.edit_text_code_id, "123");
        assertFalse(password.getEditText().isEnabled());
        type(reg, R.id.edit_text_code_id, "1234");
        assertTrue(password.getEditText().isEnabled());
        type(reg, R.id.edit_text_password_id, "abc123");
        assertTrue(button.isEnabled());
        type(reg, R.id.edit_text_code_id, "12345");
        assertFalse(button.isEnabled());

        String phone = AccountTest.newPhone();
        type(reg, R.id.edit_text_phone_id, phone);
        TextView getCode = (TextView) reg.findViewById(R.id.text_view_get_code_id);
        View getCodeView = (View) getCode.getParent();
        tap(getCodeView);
        assertFalse(getCodeView.isEnabled());
        // idleFor moves the main looper's clock forward. After 100 s the label still shows a
        // seconds count and stays disabled; after 125 s in all, it shows the prompt again and is
        // enabled. Together these bracket a 120 s countdown.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(100));
        assertTrue(getCode.getText().toString().matches("\\d+s"));
        assertFalse(getCodeView.isEnabled());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(25));
        assertEquals("获取验证码", getCode.getText().toString());
        assertTrue(getCodeView.isEnabled());

        // 忘记密码: 没注册的号码，服务端的提示
        Activity forget = start(FForgetPasswordActivity.class);
        type(forget, R.id.edit_text_phone_id, AccountTest.newPhone());
        // On the forgot-password screen, the code request is the right-hand click target inside
        // the code field, found by its OnClickRight tag.
        tap(forget.findViewById(R.id.edit_text_code_id).findViewWithTag("OnClickRight"));
        assertTrue(AccountTest.waitToast("该手机号未注册"));
    }

    /** Nicknames are 2 to 16 characters: a shorter one is refused with a toast, and the next dialog still saves its own field. */
    @Test
    public void nicknameLength() throws Exception {
        // loggedIn registers a fresh phone and saves it as the local user, so the profile shows
        // the default nickname: the prefix followed by the phone's last four digits (substring(7)
        // of eleven digits).
        final String phone = AccountTest.loggedIn("abc123");
        Activity profile = start(FUserActivity.class);
        tap(profile.findViewById(R.id.display_item_view_nickname_id));
        Dialog dialog = AppDriver.showingDialog();
        EditText edit = ((EditTextView) dialog.findViewById(R.id.edit_text_view_id)).getEditText();
        // Seventeen characters are typed and sixteen are kept, which shows the field caps its
        // input at the longest allowed nickname.
        edit.setText("一二三四五六七八九十一二三四五六七");
        assertEquals(16, edit.getText().length());
        edit.setText("小");
        tap(dialog.findViewById(R.id.button_determine_id));
        assertEquals("请按照提示输入正确长度的昵称", toastText());
        // The one-character nickname was refused, so the row still shows the default name.
        assertEquals("用户" + phone.substring(7), AccountTest.sub(profile.findViewById(R.id.display_item_view_nickname_id)));

        tap(profile.findViewById(R.id.display_item_view_school_id));
        dialog = AppDriver.showingDialog();
        ((EditTextView) dialog.findViewById(R.id.edit_text_view_id)).getEditText().setText("实验中学");
        tap(dialog.findViewById(R.id.button_determine_id));
        // The school dialog saves only its own field. The server's NickName stays the default, so
        // the refused nickname was not sent along with it.
        assertTrue(AppDriver.waitFor(AccountTest.server(phone, "School", "实验中学"), 15000));
        assertEquals("实验中学", AccountTest.sub(profile.findViewById(R.id.display_item_view_school_id)));
        assertEquals("用户" + phone.substring(7), Store.str(AccountTest.user(phone), "NickName"));
    }
}
