/*
 * Robolectric tests that drive the library's account, login, profile and settings, invite and
 * cash-out, VIP purchase and feedback screens from start to finish. Each test first creates its
 * own users on the stub server through the app's own NetUtils calls (register, loggedIn), using a
 * fresh random phone. It then starts a screen from an intent, types into EditTextView fields and
 * taps views. Finally it waits for toasts, newly started activities or records in the server's
 * data file. Order matters inside each test: an SMS code must be requested through the app before
 * AccountTest.code can read it, and agree must accept the entry dialog before fields are used.
 */
package com.lordetra.yiliangdian.activity;

import static com.lordetra.famous.yingyu.activity.AccountTest.code;
import static com.lordetra.famous.yingyu.activity.AccountTest.finished;
import static com.lordetra.famous.yingyu.activity.AccountTest.server;
import static com.lordetra.famous.yingyu.activity.AccountTest.toastText;
import static com.lordetra.famous.yingyu.activity.AccountTest.user;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.lordetra.famous.yingyu.AppDriver;
import com.lordetra.yiliangdian.R;
import com.lordetra.yiliangdian.common.CommUtils;
import com.lordetra.yiliangdian.common.DataInfo;
import com.lordetra.yiliangdian.common.FileUtils;
import com.lordetra.yiliangdian.interfaceapi.ResultListener;
import com.lordetra.yiliangdian.user.UserInfo;
import com.lordetra.yiliangdian.view.EditTextView;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.concurrent.Callable;

import stubs.server.Store;
import stubs.shadows.ShadowWXApi;

/**
 * The base library's account, invite, VIP and feedback screens, each started by the intent
 * its callers build and driven against the server stand-in (SMS codes are read from its data file).
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowWXApi.class)
public class BaseAccountTest {

    /**
     * One limit passed to every AppDriver wait in this class, so changing it changes how long any
     * step here may take before its assertion fails.
     */
    static final long WAIT = 30000;

    @Before
    public void setUp() {
        // Runs before every test, so each test starts against a fresh server and app state; the
        // saved user is then logged out so the app begins as a visitor.
        AppDriver.startServer();
        AppDriver.resetApp();
        // Resolves the app path before logoutUserInfo touches the saved user data.
        FileUtils.getAppPath(RuntimeEnvironment.getApplication());
        FileUtils.logoutUserInfo();
        // Gives FirstPageActivity the same first-page XML as FirstPageTest, because several flows
        // here end on that screen.
        CommUtils.mFirstPageXml = FirstPageTest.FIRST_PAGE_XML;
    }

    /** A new phone goes from UserQue to registration with a code and an invite code, then to the portal. */
    @Test
    public void registerThroughUserQue() throws Exception {
        String inviter = registered("abc123");
        // The inviter's code is read from the server's record, so the new user is tied to a real,
        // existing account.
        String inviteCode = Store.str(user(inviter), "Invitecode");
        String phone = newPhone();
        // This intent opens the phone-entry (UserQue) screen that both the register and login
        // flows begin from.
        Activity que = start(CommUtils.getStartWXPayEntryIntent(RuntimeEnvironment.getApplication()));
        agree(que);
        type(que, R.id.edit_text_phone_id, phone);
        // The right-hand widget of the phone field acts as "next"; for a phone the server does not
        // know, it leads to registration.
        tap(right(que, R.id.edit_text_phone_id));
        Activity reg = waitStarted(que);
        assertEquals(UserRegActivity.class, reg.getClass());

        // Asking for the code must come before code(phone, "register") reads it, since the server
        // only records a code once the app has asked it to send one.
        tap(right(reg, R.id.edit_text_code_id));
        assertTrue(waitToast("验证码已发送"));
        type(reg, R.id.edit_text_code_id, code(phone, "register"));
        type(reg, R.id.edit_text_password_id, "abc123");
        type(reg, R.id.edit_text_invite_code_id, inviteCode);
        tap(reg.findViewById(R.id.button_enter_reg_id));
        assertTrue(waitToast("注册成功"));
        assertEquals(FirstPageActivity.class, waitStarted(reg).getClass());
        assertEquals(phone, UserInfo.getTelephone());
        assertFalse(UserInfo.getIsVisitor());
        // The server links the new account to the inviter by storing the invite code as InvitedBy.
        assertEquals(inviteCode, Store.str(user(phone), "InvitedBy"));
    }

    /** A known phone goes to the password step and logs in; "forgot password" resets it with a code. */
    @Test
    public void logInAndResetPassword() throws Exception {
        String phone = registered("abc123");
        Activity que = start(CommUtils.getStartWXPayEntryIntent(RuntimeEnvironment.getApplication()));
        agree(que);
        type(que, R.id.edit_text_phone_id, phone);
        tap(right(que, R.id.edit_text_phone_id));
        // A phone that already exists goes to the password step instead of registration.
        Activity password = waitStarted(que);
        assertEquals(PasswordActivity.class, password.getClass());

        // 忘记密码 (标题栏右边) → 用短信验证码重设
        tap(password.findViewById(R.id.text_view_right_id));
        // The title bar's right text opens the forgot-password screen.
        Activity forget = waitStarted(password);
        assertEquals(ForgetPasswordActivity.class, forget.getClass());
        tap(right(forget, R.id.edit_text_code_id));
        assertTrue(waitToast("验证码已发送"));
        type(forget, R.id.edit_text_code_id, code(phone, "revise"));
        type(forget, R.id.edit_text_password_id, "xyz789");
        tap(forget.findViewById(R.id.button_enter_reg_id));
        assertTrue(waitToast("密码修改成功"));
        // After the reset a new PasswordActivity is started and the reset screen finishes; the
        // original password screen stays open and is used below.
        assertEquals(PasswordActivity.class, waitStarted(forget).getClass());
        assertTrue(AppDriver.waitFor(finished(forget), WAIT));
        assertEquals("xyz789", Store.str(user(phone), "Password"));

        type(password, R.id.edit_text_password_id, "xyz789");
        tap(right(password, R.id.edit_text_password_id));
        assertTrue(waitToast("登录成功"));
        assertEquals(FirstPageActivity.class, waitStarted(password).getClass());
        assertFalse(UserInfo.getIsVisitor());
        // With no nickname set, the default is the prefix plus the last four digits: phone
        // 13918001234 gives substring(7) = "1234".
        assertEquals("用户" + phone.substring(7), UserInfo.getNickName());
    }

    /** The profile saves a nickname on the server; settings open change-password and unsubscribe, which deletes the account. */
    @Test
    public void profileAndSettings() throws Exception {
        String phone = loggedIn("abc123");
        Activity profile = start(new Intent().setClass(RuntimeEnvironment.getApplication(), UserActivity.class));
        assertTrue(AppDriver.showsText(profile.getWindow().getDecorView(), "地区"));
        tap(profile.findViewById(R.id.display_item_view_nickname_id));
        // Tapping the nickname row opens an edit dialog; the text is set on that dialog's inner
        // EditText.
        Dialog dialog = AppDriver.showingDialog();
        ((EditTextView) dialog.findViewById(R.id.edit_text_view_id)).getEditText().setText("小明同学");
        tap(dialog.findViewById(R.id.button_determine_id));
        // The nickname is sent to the server asynchronously, so the test waits for the server
        // record before checking the screen.
        assertTrue(AppDriver.waitFor(server(phone, "NickName", "小明同学"), WAIT));
        assertTrue(AppDriver.showsText(profile.getWindow().getDecorView(), "小明同学"));

        Activity settings = start(new Intent().setClass(RuntimeEnvironment.getApplication(), SettingsActivity.class));
        assertTrue(AppDriver.showsText(settings.getWindow().getDecorView(), "清除缓存"));
        tap(settings.findViewById(R.id.display_item_view_amend_password_id));
        // Only the intent is checked here, which also consumes it, so AmendPasswordActivity is
        // never actually created.
        assertEquals(AmendPasswordActivity.class.getName(), nextIntent(settings).getComponent().getClassName());
        tap(settings.findViewById(R.id.display_item_view_annul_app_id));
        // Unsubscribing is confirmed in a dialog before UnsubscribeActivity starts.
        tap(AppDriver.showingDialog().findViewById(R.id.button_determine_id));
        Activity unsubscribe = waitStarted(settings);
        assertEquals(UnsubscribeActivity.class, unsubscribe.getClass());
        assertTrue(AppDriver.showsText(unsubscribe.getWindow().getDecorView(), phone));
        tap(unsubscribe.findViewById(R.id.text_view_unsubscribe_code_id));
        assertTrue(waitToast("验证码已发送"));
        ((EditText) unsubscribe.findViewById(R.id.edit_text_unsubscribe_code_id)).setText(code(phone, "cancel"));
        tap(unsubscribe.findViewById(R.id.button_unsubscribe_id));
        assertTrue(waitToast("账号已注销"));
        assertTrue(AppDriver.waitFor(finished(unsubscribe), WAIT));
        // A confirmed code with the "cancel" purpose removes the user from the server, and the app
        // falls back to visitor.
        assertNull(user(phone));
        assertTrue(UserInfo.getIsVisitor());
    }

    /** The invite page shows code, totals and the invited list; share goes to WeChat; cash-out goes as far as the WeChat sign-in. */
    @Test
    public void inviteAndCashout() throws Exception {
        String phone = loggedIn("abc123");
        String inviteCode = Store.str(user(phone), "Invitecode");
        final String friend = newPhone();
        // Registering the friend with this invite code adds an entry to the inviter's shares list
        // on the server.
        register(friend, "abc123", inviteCode);
        // 奖励随被邀请人付费产生: 测试在数据文件里记下这一笔
        List<Object> shares = Store.list(user(phone), "shares");
        ((Map<String, Object>) shares.get(0)).put("Money", "5.00");
        // Only the edited shares list is written back, which gives the first share a Money of 5.00
        // so the totals below have something to show.
        Map<String, Object> fields = new LinkedHashMap<String, Object>();
        fields.put("shares", shares);
        AppDriver.putServerUser(phone, fields);

        Activity invite = start(new Intent().setClass(RuntimeEnvironment.getApplication(), InviteActivity.class));
        // The invite page loads from the server, so the test waits for the code to appear before
        // reading the totals.
        assertTrue(AppDriver.waitFor(shows(invite, inviteCode), WAIT));
        // The total is the 5.00 written into the share above, and the invited count is the one
        // friend.
        assertEquals("5.00", text(invite, R.id.text_view_totalamount_id));
        assertEquals("1", text(invite, R.id.text_view_invited_id));
        // Clicking the "邀请" tab shows the invited list, where phones are masked: 13918001234
        // becomes 139****1234.
        AppDriver.viewWithText(invite.getWindow().getDecorView(), "邀请").performClick();
        assertTrue(AppDriver.waitFor(shows(invite, friend.substring(0, 3) + "****" + friend.substring(7)), WAIT));

        tap(invite.findViewById(R.id.button_share_app_to_id));
        // The share dialog's WeChat icon must send a SendMessageToWX request through the shadowed
        // WeChat API.
        tap(AppDriver.showingDialog().findViewById(R.id.image_view_share_weixin_id));
        assertTrue(AppDriver.waitFor(sent(SendMessageToWX.Req.class), WAIT));

        tap(invite.findViewById(R.id.layout_cashout_id));
        Activity cashout = waitStarted(invite);
        assertEquals(CashoutActivity.class, cashout.getClass());
        // The cash-out screen shows the same 5.00 that the invite page totalled.
        assertEquals("5.00", text(cashout, R.id.text_view_cashout_id));
        View button = cashout.findViewById(R.id.button_cashout_to_change_id);
        tap(button);
        // The cash-out button first requests WeChat sign-in, which shows up as a SendAuth request.
        assertTrue(AppDriver.waitFor(sent(SendAuth.Req.class), WAIT));
        // 微信(替身)拒绝授权: 回复交给本库的 wxapi.WXEntryActivity，提示后关闭，没有微信资料
        Activity entry = start(wechatAnswer(cashout, com.lordetra.yiliangdian.wxapi.WXEntryActivity.class));
        // When the reply is refused, the entry screen shows a toast and finishes, and no WeChat
        // user info is stored.
        assertTrue(waitToast("授权失败"));
        assertTrue(AppDriver.waitFor(finished(entry), WAIT));
        assertEquals("", CommUtils.mUserWXInfo);
    }

    /** The VIP page lists the server's plans; an order is recorded unpaid; Alipay and WeChat (stand-ins) answer unpaid. */
    @Test
    public void buyVipStaysUnpaid() throws Exception {
        String phone = loggedIn("abc123");
        Activity pay = start(new Intent().setClass(RuntimeEnvironment.getApplication(), XXXXPayEntryActivity.class));
        // The VIP screen also shows the agreement dialog on entry, and it must be accepted first.
        agree(pay);
        assertTrue(AppDriver.waitFor(shows(pay, "季度会员"), WAIT));
        assertTrue(AppDriver.showsText(pay.getWindow().getDecorView(), "年度会员"));

        tap(pay.findViewById(R.id.image_button_open_vip_id));
        // Choosing Alipay creates an order on the server before the unpaid result comes back.
        tap(AppDriver.showingDialog().findViewById(R.id.layout_zhifubao_pay_id));
        assertTrue(waitToast("支付失败"));
        // The order's fields show who bought, the channel code for Alipay, the plan's price and
        // that the order is still unpaid.
        Map<?, ?> order = lastOrder();
        assertEquals(phone, order.get("Telephone"));
        assertEquals("ZFBZF", order.get("Recharge"));
        assertEquals("19.90", order.get("Money"));
        assertEquals("unpaid", order.get("Status"));

        // Clears the earlier "支付失败" toast so that waitToast further down can only match the toast
        // from the WeChat attempt.
        ShadowToast.reset();
        tap(pay.findViewById(R.id.image_button_open_vip_id));
        tap(AppDriver.showingDialog().findViewById(R.id.layout_weixin_pay_id));
        // WeChat pay sends a PayReq, and a second order is recorded with the WeChat channel code.
        assertTrue(AppDriver.waitFor(sent(com.tencent.mm.opensdk.modelpay.PayReq.class), WAIT));
        assertEquals("WXZF", lastOrder().get("Recharge"));
        // 微信(替身)的支付回复交给本库的 wxapi.WXPayEntryActivity
        start(wechatAnswer(pay, com.lordetra.yiliangdian.wxapi.WXPayEntryActivity.class));
        assertTrue(waitToast("支付失败"));
        // Neither payment completed, so the user's Author field stays empty.
        assertEquals("", Store.str(user(phone), "Author"));
    }

    /** Feedback needs more than 10 characters; the server's answer is shown and the screen closes. */
    @Test
    public void feedbackAndEmptyScreen() throws Exception {
        String phone = loggedIn("abc123");
        Activity feedback = start(new Intent().setClass(RuntimeEnvironment.getApplication(), FeedbackActivity.class));
        ((EditText) feedback.findViewById(R.id.edit_text_feedback)).setText("页面很好用");
        // The counter counts down from 300: "页面很好用" is 5 characters, so 300 - 5 = 295 remain.
        assertEquals("还可以输入295字", text(feedback, R.id.text_view_remain_id));
        tap(feedback.findViewById(R.id.button_determine_id));
        // The length check runs on the phone, so the toast is read at once without waiting; 5
        // characters is below the 11 required.
        assertEquals("反馈内容太短，请至少输入11个字", toastText());
        // 13 characters, which passes the 11-character minimum.
        String content = "希望增加更多的英语听力课程";
        ((EditText) feedback.findViewById(R.id.edit_text_feedback)).setText(content);
        tap(feedback.findViewById(R.id.button_determine_id));
        assertTrue(waitToast("感谢您的反馈"));
        assertTrue(AppDriver.waitFor(finished(feedback), WAIT));
        // New feedback is appended, so the last entry in the server's feedback list is the one
        // just sent.
        List<Object> all = Store.list(Store.load(), "feedback");
        Map<?, ?> last = (Map<?, ?>) all.get(all.size() - 1);
        assertEquals(phone, last.get("Telephone"));
        assertEquals(content, last.get("FeedContent"));

        Activity empty = start(new Intent().setClass(RuntimeEnvironment.getApplication(), EmptyActivity.class));
        android.view.ViewGroup toolbar = (android.view.ViewGroup) empty.findViewById(R.id.layout_toolbar_id);
        View back = null;
        // Picks the last ImageButton in the toolbar as the back button; if there is none, back
        // stays null and tap's null check fails the test.
        for (int i = 0; i < toolbar.getChildCount(); i++) {
            if (toolbar.getChildAt(i) instanceof android.widget.ImageButton) {
                back = toolbar.getChildAt(i);
            }
        }
        tap(back);
        // Tapping back finishes the empty screen.
        assertTrue(empty.isFinishing());
    }

    // ------------------------------------------------------------------ rules

    /** Phone format gates "next"; registration needs a 4-digit code and 6 characters; the server refuses a wrong code or unknown invite code. */
    @Test
    public void registrationRules() throws Exception {
        Activity que = start(CommUtils.getStartWXPayEntryIntent(RuntimeEnvironment.getApplication()));
        agree(que);
        View next = right(que, R.id.edit_text_phone_id);
        // Ten digits keep "next" disabled, and so do eleven digits that start with 12, while an
        // eight-digit number starting with 9 enables it.
        type(que, R.id.edit_text_phone_id, "1391800000");
        assertFalse(next.isEnabled());
        type(que, R.id.edit_text_phone_id, "12918000000");
        assertFalse(next.isEnabled());
        type(que, R.id.edit_text_phone_id, "91234567");
        assertTrue(next.isEnabled());
        String phone = newPhone();
        type(que, R.id.edit_text_phone_id, phone);
        assertTrue(next.isEnabled());
        tap(next);
        Activity reg = waitStarted(que);

        tap(right(reg, R.id.edit_text_code_id));
        assertTrue(waitToast("验证码已发送"));
        String code = code(phone, "register");
        View button = reg.findViewById(R.id.button_enter_reg_id);
        // A three-digit code keeps the register button disabled even with a valid password.
        type(reg, R.id.edit_text_code_id, code.substring(0, 3));
        type(reg, R.id.edit_text_password_id, "abc123");
        assertFalse(button.isEnabled());
        // The wrong code is chosen so that it can never equal the real one: 1111 if the real code
        // is 0000, otherwise 0000.
        type(reg, R.id.edit_text_code_id, "0000".equals(code) ? "1111" : "0000");
        tap(button);
        assertTrue(waitToast("验证码错误"));
        type(reg, R.id.edit_text_code_id, code);
        // With a correct code but an invite code the server does not know, registration is
        // refused.
        type(reg, R.id.edit_text_invite_code_id, "ZZZZ11");
        tap(button);
        assertTrue(waitToast("邀请码不存在"));
        // Neither refusal creates the account, and the app stays a visitor.
        assertNull(user(phone));
        assertTrue(UserInfo.getIsVisitor());
    }

    /** A wrong password gets the server's refusal and stays; a malformed one is refused on the phone. */
    @Test
    public void loginRules() throws Exception {
        String phone = registered("abc123");
        // The phone is stored before the screen starts, in place of the UserQue step that leads
        // here in logInAndResetPassword.
        UserInfo.setTelephone(phone);
        Activity password = start(new Intent().setClass(RuntimeEnvironment.getApplication(), PasswordActivity.class));
        View login = right(password, R.id.edit_text_password_id);
        // Five characters keep login disabled; "abc_123" enables it but is refused locally because
        // of the underscore, so its toast is read at once.
        type(password, R.id.edit_text_password_id, "abc12");
        assertFalse(login.isEnabled());
        type(password, R.id.edit_text_password_id, "abc_123");
        tap(login);
        assertEquals("密码为6到15位字母或数字", toastText());
        type(password, R.id.edit_text_password_id, "abc124");
        tap(login);
        assertTrue(waitToast("密码错误"));
        // After the wrong-password refusal there is a short settle, then a check that no screen
        // was started.
        AppDriver.settle(500);
        assertNull(shadowOf(password).getNextStartedActivity());
        assertTrue(UserInfo.getIsVisitor());
    }

    /** Cash-out is disabled when the server says nothing can be cashed; logging out from settings returns to the portal as a visitor. */
    @Test
    public void cashoutAndLogoutRules() throws Exception {
        loggedIn("abc123");
        Intent intent = new Intent().setClass(RuntimeEnvironment.getApplication(), CashoutActivity.class);
        // These extras tell the screen that nothing can be cashed out, which disables its button.
        intent.putExtra("CASHOUT_ABLE", false);
        intent.putExtra("CASHOUT_VALUE", "0.00");
        Activity cashout = start(intent);
        assertEquals("0.00", text(cashout, R.id.text_view_cashout_id));
        assertFalse(cashout.findViewById(R.id.button_cashout_to_change_id).isEnabled());

        // The home screen is started first so the test can check that logging out from settings
        // finishes only the settings screen.
        Activity home = start(new Intent().setClass(RuntimeEnvironment.getApplication(), FirstPageActivity.class));
        Activity settings = start(new Intent().setClass(RuntimeEnvironment.getApplication(), SettingsActivity.class));
        tap(settings.findViewById(R.id.button_exit_login_id));
        assertTrue(AppDriver.waitFor(finished(settings), WAIT));
        assertFalse(home.isFinishing());
        assertTrue(UserInfo.getIsVisitor());
    }

    // ------------------------------------------------------------------ helpers

    static Activity start(Intent intent) {
        try {
            @SuppressWarnings("unchecked")
            Class<? extends Activity> cls = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
            // setup() runs the activity through create, start and resume so its views exist; the
            // class comes from the intent's component.
            return Robolectric.buildActivity(cls, intent).setup().get();
        } catch (ClassNotFoundException e) {
            // An intent naming a class that cannot be loaded is turned into an unchecked failure.
            throw new IllegalStateException(e);
        }
    }

    /** The right-hand widget of an EditTextView (its "OnClickRight" control). */
    static View right(Activity activity, int id) {
        // Searches only inside this EditTextView's subtree, so each field's own right-hand control
        // is found.
        View view = activity.findViewById(id).findViewWithTag("OnClickRight");
        assertNotNull("no right widget", view);
        return view;
    }

    static void type(Activity activity, int id, String text) {
        ((EditTextView) activity.findViewById(id)).getEditText().setText(text);
    }

    static void tap(View view) {
        assertNotNull(view);
        // Settles before and after the click so pending work runs in order on each side of it.
        AppDriver.settle(600);
        // performClick would call the listener even on a disabled view, so this check is what
        // makes taps respect the enabled rules tested above.
        assertTrue("not enabled: " + view, view.isEnabled());
        view.performClick();
        AppDriver.settle(100);
    }

    static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    static Map<?, ?> lastOrder() {
        // The newest order is the list's last element; an empty list throws here.
        List<Object> orders = Store.list(Store.load(), "orders");
        return (Map<?, ?>) orders.get(orders.size() - 1);
    }

    /** The answer the WeChat stand-in sent back, addressed to the given callback screen as the SDK does for its package. */
    static Intent wechatAnswer(Activity from, Class<? extends Activity> callback) {
        Intent answer = null;
        Intent next;
        // 最近启动的在前
        while (null == answer && null != (next = shadowOf(from.getApplication()).getNextStartedActivity())) {
            if (next.getComponent().getClassName().contains(".wxapi.")) {
                answer = next;
            }
        }
        assertNotNull("no answer from WeChat", answer);
        // Copies the reply's extras and action into a new intent aimed at this library's callback
        // screen.
        return new Intent(answer).setClass(RuntimeEnvironment.getApplication(), callback);
    }

    static Intent nextIntent(Activity activity) {
        // Takes, and so consumes, the newest intent started from this activity.
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertNotNull("nothing started", next);
        return next;
    }

    static Activity waitStarted(final Activity from) {
        // The screen started from the given activity, or a failed assertion if none appears within
        // WAIT.
        Activity next = AppDriver.waitForNext(from, WAIT);
        assertNotNull("nothing started from " + from, next);
        return next;
    }

    /** The agreement dialog a login or VIP screen shows on entry: the user agrees. */
    static void agree(Activity activity) {
        AppDriver.settle(600);
        Dialog dialog = AppDriver.showingDialog();
        // Taps "agree" only when the showing dialog has the agreement title; with no dialog, or a
        // different one, nothing happens.
        if (null != dialog && null != dialog.findViewById(R.id.text_view_agreeon_title_id)) {
            tap(dialog.findViewById(R.id.button_determine_id));
        }
    }

    static boolean waitToast(final String text) {
        return AppDriver.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // Matches only when the latest toast equals the given text exactly.
                return text.equals(toastText());
            }
        }, WAIT);
    }

    static Callable<Boolean> shows(final Activity activity, final String text) {
        return FirstPageTest.shows(activity, text);
    }

    static Callable<Boolean> sent(final Class<? extends BaseReq> type) {
        return new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // True as soon as any request of the given type has been sent through the shadowed
                // WeChat API.
                for (BaseReq req : ShadowWXApi.getSentRequests()) {
                    if (type.isInstance(req)) {
                        return true;
                    }
                }
                return false;
            }
        };
    }

    // ---- the server's side: users and the codes it "texts"

    static String newPhone() {
        Random random = new Random();
        while (true) {
            // Builds "13918" plus six zero-padded digits, always 11 digits: nextInt 1234 gives
            // 13918001234; it retries while the server already has that user.
            String phone = String.format("13918%06d", random.nextInt(1000000));
            if (null == user(phone)) {
                return phone;
            }
        }
    }

    static String registered(String password) {
        String phone = newPhone();
        // An empty invite code registers the user without an inviter.
        register(phone, password, "");
        return phone;
    }

    /** 通过应用的 NetUtils 注册 */
    static void register(final String phone, final String password, final String invite) {
        Object first = call(new Request() {
            @Override
            void send(ResultListener listener) {
                // Requests the SMS code through the app's network layer first, so that code(phone,
                // "register") can read it from the server's data.
                CommUtils.getNetUtils().getObtainCode(phone, "register", listener);
            }
        });
        // A DataInfo reply means success; anything else, including null after a timeout, fails
        // with the reply shown in the message.
        assertTrue(String.valueOf(first), first instanceof DataInfo);
        final String code = code(phone, "register");
        Object reply = call(new Request() {
            @Override
            void send(ResultListener listener) {
                CommUtils.getNetUtils().getUserReg(phone, password, "1", code, invite, listener);
            }
        });
        assertTrue(String.valueOf(reply), reply instanceof DataInfo);
    }

    /** 已登录: 注册后按登录成功那样存好用户 */
    static String loggedIn(final String password) {
        final String phone = registered(password);
        // Logs in through the network layer, then fills UserInfo from the returned DataInfo and
        // saves it, so the screens opened later see a logged-in user.
        DataInfo data = (DataInfo) call(new Request() {
            @Override
            void send(ResultListener listener) {
                CommUtils.getNetUtils().getUserLog(phone, password, listener);
            }
        });
        UserInfo.setTelephone(phone);
        UserInfo.setUserName(data.getUserid());
        UserInfo.setNickName(data.getNickName());
        UserInfo.setHeadimg(data.getHeadimg());
        // The password is stored in the form returned by CommUtils.getPasswordInfo, not as plain
        // text.
        UserInfo.setPassword(CommUtils.getPasswordInfo(RuntimeEnvironment.getApplication(), password));
        FileUtils.saveUserInfo();
        return phone;
    }

    /**
     * Lets call() pass in a single network request together with the listener that receives its
     * reply.
     */
    abstract static class Request {
        abstract void send(ResultListener listener);
    }

    static Object call(Request request) {
        // Single-element arrays give the anonymous listener fields it can write to and call() can
        // read.
        final Object[] result = new Object[1];
        final boolean[] done = new boolean[1];
        // Success and failure both store the reply and mark the call done, so the wait below stops
        // on either.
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
        // The wait's result is not checked: if neither callback arrives within WAIT, call()
        // returns null.
        AppDriver.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return done[0];
            }
        }, WAIT);
        return result[0];
    }
}
