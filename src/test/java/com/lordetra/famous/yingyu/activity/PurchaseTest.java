/*
 * Exercises buying VIP, unlocking a book, sharing to WeChat, the web pages and the price-dialog
 * and free-unit rules, against the test server. ShadowWXApi records each request sent to WeChat so
 * the tests can assert on it. setUp starts the server, logs out, records the user's agreement and
 * grants storage permissions, so book screens don't stop to ask. Users are created through the
 * app's own network calls in loggedIn. Server-side state such as VIP expiry and bought books is
 * edited directly through Store, and lastOrder reads back the order the app created. loggedIn,
 * addBook and setBought are also used by CourseTest.
 */
package com.lordetra.famous.yingyu.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageButton;
import android.widget.TextView;

import com.lordetra.famous.yingyu.AppDriver;
import com.lordetra.famous.yingyu.R;
import com.lordetra.famous.yingyu.wxapi.WXEntryActivity;
import com.lordetra.famous.yingyu.wxapi.WXPayEntryActivity;
import com.lordetra.yiliangdian.activity.WebViewActivity;
import com.lordetra.yiliangdian.common.CommUtils;
import com.lordetra.yiliangdian.common.DataInfo;
import com.lordetra.yiliangdian.common.FileUtils;
import com.lordetra.yiliangdian.interfaceapi.ResultListener;
import com.lordetra.yiliangdian.user.UserInfo;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.modelpay.PayReq;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.concurrent.Callable;

import stubs.server.Store;
import stubs.shadows.ShadowWXApi;

/**
 * Buying VIP, unlocking or buying a book, sharing to WeChat and the web pages;
 * then the rules they rest on. WeChat is the service stand-in {@link ShadowWXApi}.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowWXApi.class)
public class PurchaseTest {

    /**
     * Timeout in milliseconds for each AppDriver.waitFor poll on server-driven UI.
     */
    private static final long WAIT = 30000;

    @Before
    public void setUp() {
        AppDriver.startServer();
        CommUtils.setHomeClass(FHomeActivity.class);
        FileUtils.logoutUserInfo();
        // Records the user's agreement so screens that check it carry on without asking.
        CommUtils.setUserAgree(RuntimeEnvironment.getApplication());
        // 用户已允许存储权限（书的页面按 PERMISSIONS 先申请）
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                "android.permission.READ_EXTERNAL_STORAGE", "android.permission.WRITE_EXTERNAL_STORAGE");
    }

    /** Plans with the last marked one chosen, the privilege page; the order goes to Alipay and WeChat, both answer unpaid. */
    @Test
    public void buyVipStaysUnpaid() throws Exception {
        // A visitor tapping the open button is sent to log in before any plan is chosen.
        Activity visitorVip = AccountTest.start(FRegvipActivity.class);
        assertTrue(AppDriver.waitFor(AccountTest.shows(visitorVip, "年度会员"), WAIT));
        AccountTest.tap(visitorVip.findViewById(R.id.image_button_open_vip_id));
        assertEquals(FLoginActivity.class, AppDriver.followStarted(visitorVip).getClass());

        String phone = loggedIn();
        Activity vip = AccountTest.start(FRegvipActivity.class);
        assertTrue(AppDriver.waitFor(AccountTest.shows(vip, "季度会员"), WAIT));
        View root = vip.getWindow().getDecorView();
        // Checks a price from a plan other than the chosen one, so all plans are on screen.
        assertTrue(AppDriver.showsText(root, "360.00"));
        assertEquals("http://vip.example/static/app/Privilege.html",
                shadowOf((WebView) vip.findViewById(R.id.web_view_id)).getLastLoadedUrl());

        // The pay dialog shows the chosen plan, which is expected to be the yearly one at 149.00.
        AccountTest.tap(vip.findViewById(R.id.image_button_open_vip_id));
        View pay = AppDriver.showingDialog().getWindow().getDecorView();
        assertTrue(AppDriver.showsText(pay, "年度会员"));
        assertTrue(AppDriver.showsText(pay, "149.00"));
        // Alipay reports failure and the server keeps the order unpaid; the order fields check
        // what the app sent.
        AccountTest.tap(pay.findViewById(R.id.layout_zhifubao_pay_id));
        assertTrue(AccountTest.waitToast("支付失败"));
        // lastOrder keeps the last order for this phone in store order, so it is the one just
        // created.
        Map<String, Object> order = lastOrder(phone);
        assertEquals("ANDRecMember", order.get("Api"));
        assertEquals("VIP_Y1", order.get("BookId"));
        assertEquals("ZFBZF", order.get("Recharge"));
        assertEquals("VIP", order.get("VipType"));
        assertEquals("unpaid", order.get("Status"));

        // The WeChat path starts WXPayEntryActivity, which shows the failure toast, finishes, and
        // leaves mPayIsSuccess false.
        AccountTest.tap(vip.findViewById(R.id.image_button_open_vip_id));
        AccountTest.tap(AppDriver.showingDialog().findViewById(R.id.layout_weixin_pay_id));
        final Activity wxPay = AccountTest.waitStarted(vip);
        assertEquals(WXPayEntryActivity.class, wxPay.getClass());
        assertEquals("支付失败", AccountTest.toastText());
        assertTrue(wxPay.isFinishing());
        assertFalse(CommUtils.mPayIsSuccess);
        PayReq req = (PayReq) last(ShadowWXApi.getSentRequests());
        // The prepay id sent to WeChat must equal the server's OrderId, and the newest order now
        // carries the WeChat recharge type.
        assertEquals(lastOrder(phone).get("OrderId"), req.prepayId);
        assertEquals("WXZF", lastOrder(phone).get("Recharge"));

        // 刷新：服务器仍答未开通
        UserInfo.setExpire("2000-01-01");
        // Expiry was set locally first, so the refresh proves the server's reply clears it and
        // hides the VIP label.
        AccountTest.tap(vip.findViewById(R.id.image_button_refresh));
        final View expire = vip.findViewById(R.id.text_view_isvip_id);
        assertTrue(AppDriver.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return "".equals(UserInfo.getExpire()) && View.GONE == expire.getVisibility();
            }
        }, WAIT));
        assertFalse(UserInfo.getIsVIP());
    }

    /** A book not bought opens its free unit; past it the price dialog offers to add the free book, which then opens and is in my classes. */
    @Test
    public void unlockAFreeBookIntoMyClasses() throws Exception {
        // A fresh user with nothing bought, so only the free unit opens.
        final String phone = loggedIn();
        // FamousUtils 为 VideoBuy 书构造的意图
        Intent intent = new Intent();
        // PERMISSIONS true makes the screen check storage access, which setUp already granted.
        intent.putExtra("BOOK_ID", "V0102");
        intent.putExtra("IS_FREE", false);
        intent.putExtra("BOOK_ENCRYPT", false);
        intent.putExtra("BOOK_NAME", "英语启蒙动画");
        intent.putExtra("BOOK_TYPE", "VideoBuy");
        intent.putExtra("PERMISSIONS", true);
        intent.setClass(RuntimeEnvironment.getApplication(), FBookVideoActivity.class);
        final FBookVideoActivity book = Robolectric.buildActivity(FBookVideoActivity.class, intent).setup().get();
        final android.widget.ListView units = (android.widget.ListView) book.findViewById(R.id.list_view_book_units_id);
        // Polls until the adapter exists and holds all four units.
        assertTrue(AppDriver.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return null != units.getAdapter() && units.getAdapter().getCount() == 4;
            }
        }, WAIT));
        // Unit 0 is free and unit 1 is locked for this user.
        assertTrue(book.isCanStudy(units.getAdapter().getItem(0)));
        assertFalse(book.isCanStudy(units.getAdapter().getItem(1)));

        // A null view with position 1 is enough to trigger the locked-unit path.
        units.performItemClick(null, 1, 1);
        assertTrue(AppDriver.waitFor(CourseTest.priceDialogShown(), WAIT));
        View dialog = AppDriver.showingDialog().getWindow().getDecorView();
        assertTrue(AppDriver.showsText(dialog, "加入我的课程后可以学习全部内容"));
        // Adding the free book unlocks every unit, here checked on the last one, and flags my
        // classes for a reload.
        AccountTest.tap(AppDriver.viewWithText(dialog, "加入我的课程"));
        assertTrue(AccountTest.waitToast("已加入我的课程"));
        assertTrue(book.isCanStudy(units.getAdapter().getItem(3)));
        assertTrue(CommUtils.mMyClassNeedUpdate);

        // The book must now appear in my classes, loaded from the server.
        Activity mine = AccountTest.start(FMyClassActivity.class);
        assertTrue(AppDriver.waitFor(AccountTest.shows(mine, "英语启蒙动画"), WAIT));
    }

    /** The sheet from the Myself tab sends the server's text and link to WeChat; WeChat's reply closes its callback. */
    @Test
    public void shareTheAppToWeChat() throws Exception {
        // Set before the home activity starts so it opens on the Myself tab.
        CommUtils.mSelectedHomeIndex = 2;
        final Activity home = AccountTest.start(FHomeActivity.class);
        assertTrue(AppDriver.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                View row = home.findViewById(R.id.layout_myself_recommend_id);
                return null != row && row.isShown();
            }
        }, WAIT));
        AppDriver.settle(1000);
        AccountTest.tap(home.findViewById(R.id.layout_myself_recommend_id));
        View sheet = AppDriver.showingDialog().getWindow().getDecorView();
        AccountTest.tap(sheet.findViewById(R.id.image_view_share_weixin_id));

        // The newest WeChat request must be a session share whose title, description and link come
        // from the server.
        SendMessageToWX.Req req = (SendMessageToWX.Req) last(ShadowWXApi.getSentRequests());
        assertEquals(SendMessageToWX.Req.WXSceneSession, req.scene);
        assertEquals("名师英语", req.message.title);
        assertEquals("一起来学英语：视频课、点读课本、同步课本", req.message.description);
        assertEquals("http://share.example/static/app/share.html?", ((WXWebpageObject) req.message.mediaObject).webpageUrl);
        // WeChat's reply starts WXEntryActivity, which should finish itself shortly after.
        Activity reply = AppDriver.followStarted(home);
        assertEquals(WXEntryActivity.class, reply.getClass());
        AppDriver.settle(200);
        assertTrue(reply.isFinishing());

        AccountTest.tap(home.findViewById(R.id.layout_myself_recommend_id));
        AccountTest.tap(AppDriver.showingDialog().findViewById(R.id.image_view_share_pengyouquan_id));
        // The second button shares to the timeline scene instead of a chat.
        assertEquals(SendMessageToWX.Req.WXSceneTimeline, ((SendMessageToWX.Req) last(ShadowWXApi.getSentRequests())).scene);
    }

    /** Each WEBVIEW_TYPE the code uses opens the server's page for it; a URL opens as given; back closes. */
    @Test
    public void webPagesByType() throws Exception {
        // Pairs of WEBVIEW_TYPE and page name; two types lead to the same privacy page.
        String[][] pages = {{"AndAbout", "about"}, {"AndPrivacy", "privacy"}, {"Question", "question"},
                {"Complaint", "complaint"}, {"Unsubscribe", "unsubscribe"}, {"UserAgree", "agreement"},
                {"PrivacyPolicy", "privacy"}, {"Customer", "customer"}};
        for (String[] page : pages) {
            Intent intent = new Intent();
            intent.putExtra("WEBVIEW_TYPE", page[0]);
            final WebView web = (WebView) web(intent).findViewById(R.id.web_view_id);
            final String url = "http://app.example/static/app/" + page[1] + ".html";
            // The type is the failure message, so a failing entry names itself.
            assertTrue(page[0], AppDriver.waitFor(new Callable<Boolean>() {
                @Override
                public Boolean call() {
                    return url.equals(shadowOf(web).getLastLoadedUrl());
                }
            }, WAIT));
        }
        // A direct WEBVIEW_URL loads at once, so no wait is needed.
        Intent intent = new Intent();
        intent.putExtra("WEBVIEW_URL", "http://app.example/static/app/agreement.html");
        Activity web = web(intent);
        assertEquals("http://app.example/static/app/agreement.html",
                shadowOf((WebView) web.findViewById(R.id.web_view_id)).getLastLoadedUrl());
        // Taken as the toolbar's back button; tapping it must finish the activity.
        AccountTest.tap(firstImageButton((Toolbar) web.findViewById(R.id.layout_toolbar_id)));
        assertTrue(web.isFinishing());
    }

    // ------------------------------------------------------------------ rules

    /** The price dialog's buttons follow the server's types: VIP opens the plans, pay opens the pay dialog (unpaid), close only closes. */
    @Test
    public void priceDialogButtonTypes() throws Exception {
        String phone = loggedIn();
        Activity course = CourseTest.course("英语乐园", "Various", "Bookxml", "bookxml/park.xml", "英语乐园");
        // lockedIcon waits for four icons and returns index 3, which is beyond the free count.
        AccountTest.tap(lockedIcon(course));
        assertTrue(AppDriver.waitFor(CourseTest.priceDialogShown(), WAIT));
        View dialog = AppDriver.showingDialog().getWindow().getDecorView();
        assertTrue(AppDriver.showsText(dialog, "可免费试学 2 节，购买后可以学习全部内容"));
        // The price must fit on one line.
        assertEquals(1, ((TextView) AppDriver.viewWithText(dialog, "¥39.00")).getLineCount());
        AccountTest.tap(AppDriver.viewWithText(dialog, "开通会员"));
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(FRegvipActivity.class.getName(), next.getComponent().getClassName());

        AccountTest.tap(lockedIcon(course));
        assertTrue(AppDriver.waitFor(CourseTest.priceDialogShown(), WAIT));
        // Close dismisses the dialog and starts nothing.
        AccountTest.tap(AppDriver.viewWithText(AppDriver.showingDialog().getWindow().getDecorView(), "关闭"));
        assertNull(AppDriver.showingDialog());
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());

        AccountTest.tap(lockedIcon(course));
        assertTrue(AppDriver.waitFor(CourseTest.priceDialogShown(), WAIT));
        // Buy opens the pay dialog with the price; settle lets that dialog replace the price
        // dialog before it is read.
        AccountTest.tap(AppDriver.viewWithText(AppDriver.showingDialog().getWindow().getDecorView(), "立即购买"));
        AppDriver.settle(300);
        View pay = AppDriver.showingDialog().getWindow().getDecorView();
        assertTrue(AppDriver.showsText(pay, "¥19.90"));
        AccountTest.tap(pay.findViewById(R.id.layout_zhifubao_pay_id));
        assertTrue(AccountTest.waitToast("支付失败"));
        // The order's Money must equal the price the dialog showed.
        assertEquals("19.90", lastOrder(phone).get("Money"));
        assertEquals("unpaid", lastOrder(phone).get("Status"));
        // 未付费：图标仍锁着
        assertEquals(0.3f, lockedIcon(course).getAlpha(), 0.01f);
    }

    /** A paid user (set in the server's data) finds every unit open; the local free count is a floor the server can only raise. */
    @Test
    public void freeUnitsAndPaidUsers() throws Exception {
        String phone = loggedIn();
        // The paid state is written to the server before the screen opens, so the screen loads it
        // on start.
        Store.save(withUser(phone, "Author", "VIP", "Expire", "2099-12-31"));
        final Activity course = CourseTest.course("英语乐园", "Various", "Bookxml", "bookxml/park.xml", "英语乐园");
        assertTrue(AppDriver.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return 4 == CourseTest.icons(course).size();
            }
        }, WAIT));
        for (View icon : CourseTest.icons(course)) {
            assertEquals(1.0f, icon.getAlpha(), 0.01f);
        }
        FCourseActivity activity = (FCourseActivity) course;
        // A paid user passes even index 6, beyond the four icons, so any unit is open to them.
        assertTrue(activity.isCanStudy("6"));

        // 未知课程：服务器答 FreeNum 0，仍按本地的 2 放开前两个
        Store.save(withUser(phone, "Author", "", "Expire", ""));
        // VIP is cleared first; the unknown course name and empty subject get a free count of 0
        // from the server.
        final Activity other = CourseTest.course("未上架课程", "Various", "Bookxml", "bookxml/park.xml", "");
        assertTrue(AppDriver.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return 4 == CourseTest.icons(other).size();
            }
        }, WAIT));
        FCourseActivity unknown = (FCourseActivity) other;
        // With the floor of 2, indexes 0 and 1 are free, so "1" passes and "2" fails.
        assertTrue(unknown.isCanStudy("1"));
        assertFalse(unknown.isCanStudy("2"));
    }

    // ------------------------------------------------------------------ helpers

    private static Activity web(Intent intent) {
        // Sets the target class on the given intent and runs WebViewActivity through setup.
        intent.setClass(RuntimeEnvironment.getApplication(), WebViewActivity.class);
        return Robolectric.buildActivity(WebViewActivity.class, intent).setup().get();
    }

    /**
     * Waits for the first tab's four icons, then returns the last one, index 3.
     */
    private static View lockedIcon(final Activity course) {
        assertTrue(AppDriver.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return 4 == CourseTest.icons(course).size();
            }
        }, WAIT));
        return CourseTest.icons(course).get(3);
    }

    /**
     * Checks only direct children and returns null if none is an ImageButton.
     */
    private static ImageButton firstImageButton(ViewGroup group) {
        for (int i = 0; i < group.getChildCount(); i++) {
            if (group.getChildAt(i) instanceof ImageButton) {
                return (ImageButton) group.getChildAt(i);
            }
        }
        return null;
    }

    /**
     * Fails the test if nothing was sent, rather than throwing on index -1.
     */
    private static BaseReq last(List<BaseReq> requests) {
        assertFalse(requests.isEmpty());
        return requests.get(requests.size() - 1);
    }

    /**
     * Scans every order and keeps the last one whose Telephone matches; fails with the phone in
     * the message if none matches.
     */
    @SuppressWarnings("unchecked")
    private static Map<String, Object> lastOrder(String phone) {
        Map<String, Object> found = null;
        for (Object order : Store.list(Store.load(), "orders")) {
            if (phone.equals(((Map<String, Object>) order).get("Telephone"))) {
                found = (Map<String, Object>) order;
            }
        }
        assertNotNull("no order for " + phone, found);
        return found;
    }

    /** 这些测试用的手机号：139 13 xxxxxx */
    static String newPhone() {
        // Builds an 11-digit number from a fixed prefix and six zero-padded random digits,
        // retrying until no such user exists on the server.
        Random random = new Random();
        while (true) {
            String phone = String.format("13913%06d", random.nextInt(1000000));
            if (null == AccountTest.user(phone)) {
                return phone;
            }
        }
    }

    /** 通过应用的 NetUtils 注册并登录一个新用户，像登录成功那样存好 */
    static String loggedIn() {
        // Order matters: request a register code, read it back from the server, register, then log
        // in and store the reply the way a successful log-in does.
        final String phone = newPhone();
        Object sent = AccountTest.call(new AccountTest.Request() {
            @Override
            void send(ResultListener listener) {
                CommUtils.getNetUtils().getObtainCode(phone, "register", listener);
            }
        });
        // On failure the message shows the ErrInfo content, or the raw reply.
        assertTrue(phone + " " + (sent instanceof com.lordetra.yiliangdian.common.ErrInfo
                ? ((com.lordetra.yiliangdian.common.ErrInfo) sent).getContent() : sent), sent instanceof DataInfo);
        final String code = AccountTest.code(phone, "register");
        Object reg = AccountTest.call(new AccountTest.Request() {
            @Override
            void send(ResultListener listener) {
                CommUtils.getNetUtils().getUserReg(phone, "abc123", "1", code, "", listener);
            }
        });
        assertTrue(phone + " " + code + " " + (reg instanceof com.lordetra.yiliangdian.common.ErrInfo
                ? ((com.lordetra.yiliangdian.common.ErrInfo) reg).getContent() : reg), reg instanceof DataInfo);
        // Fields from the log-in reply fill UserInfo; the password is stored in the form
        // getPasswordInfo returns, not as typed.
        DataInfo data = (DataInfo) AccountTest.logIn(phone, "abc123");
        UserInfo.setTelephone(phone);
        UserInfo.setUserName(data.getUserid());
        UserInfo.setNickName(data.getNickName());
        UserInfo.setHeadimg(data.getHeadimg());
        UserInfo.setAuthor(data.getAuthor());
        UserInfo.setExpire(data.getExpire());
        UserInfo.setPassword(CommUtils.getPasswordInfo(RuntimeEnvironment.getApplication(), "abc123"));
        // Saves the user so screens started afterwards see someone signed in.
        FileUtils.saveUserInfo();
        return phone;
    }

    /** 加入我的课程（应用的 AddDelBook 请求） */
    static void addBook(final String phone, final String bookId) {
        // Sends the app's add request for this book and fails unless the server replies with
        // DataInfo.
        Object reply = AccountTest.call(new AccountTest.Request() {
            @Override
            void send(ResultListener listener) {
                CommUtils.getNetUtils().getAddDelBook(phone, bookId, "add", listener);
            }
        });
        assertTrue(String.valueOf(reply), reply instanceof DataInfo);
    }

    /** 只有测试改数据文件：把书记为已购买，到期日为 expire */
    static void setBought(String phone, String bookId, String expire) {
        // Expiry and the Bought entry are changed on one loaded state, so a single save writes
        // both.
        Map<String, Object> state = withUser(phone, "Expire", expire);
        Store.list(Store.map(Store.map(state, "users"), phone), "Bought").add(bookId);
        Store.save(state);
    }

    /**
     * Applies key/value pairs to the user's map and returns the whole state unsaved; callers must
     * call Store.save.
     */
    private static Map<String, Object> withUser(String phone, String... keyValues) {
        Map<String, Object> state = Store.load();
        Map<String, Object> user = Store.map(Store.map(state, "users"), phone);
        // The i + 1 bound ignores a trailing key that has no value.
        for (int i = 0; i + 1 < keyValues.length; i += 2) {
            user.put(keyValues[i], keyValues[i + 1]);
        }
        return state;
    }
}
