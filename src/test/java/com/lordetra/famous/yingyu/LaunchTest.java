/*
 * Drives the launcher activity under Robolectric against the server that AppDriver starts, and
 * covers three ways a start can go. On a first start, the agreement dialog shows over the guide
 * pager, and FHomeActivity opens only after the last guide page's button is tapped. On a later
 * start, the FIRST_START preference is already FALSE, so home opens right after the splash. When
 * the on/off reply is an error, its toast is shown and the launcher stays open. setUp starts the
 * server and resets the app before each test, so each run begins from AppDriver's reset state
 * unless the test writes preferences itself.
 */
package com.lordetra.famous.yingyu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import com.lordetra.famous.yingyu.activity.FHomeActivity;
import com.lordetra.yiliangdian.R;
import com.lordetra.yiliangdian.common.CommUtils;
import com.lordetra.yiliangdian.common.FileUtils;
import com.lordetra.yiliangdian.user.UserInfo;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.HashMap;
import java.util.Map;

/**
 * The launcher's splash, the first-start agreement and guide, the on/off request, then home;
 * and the rules it rests on (a later start skips agreement and guide, an on/off error keeps the splash).
 */
@RunWith(RobolectricTestRunner.class)
public class LaunchTest {

    @Before
    public void setUp() {
        AppDriver.startServer();
        AppDriver.resetApp();
    }

    @Test
    public void firstStartShowsAgreementAndGuideThenOpensHome() {
        // startLauncher returns the activity opened by the launch intent, and the instanceof check
        // pins that activity to EnglishMainActivity.
        final Activity main = AppDriver.startLauncher();
        assertTrue(main instanceof EnglishMainActivity);

        // 闪屏之后: 协议对话框 (本地文字, 带应用名)
        assertTrue(AppDriver.waitFor(() -> AppDriver.showingDialog() != null, 10000));
        // The dialog texts are looked up under the dialog's decor view, because the dialog has its
        // own window apart from main's views.
        Dialog agreement = AppDriver.showingDialog();
        View dialogRoot = agreement.getWindow().getDecorView();
        assertTrue(AppDriver.showsText(dialogRoot, "欢迎使用名师英语"));
        assertTrue(AppDriver.showsText(dialogRoot, "不同意"));
        // 引导页已在协议后面, 体验按钮要到最后一页才出现
        assertEquals(View.VISIBLE, main.findViewById(R.id.layout_content_id).getVisibility());
        View button = main.findViewById(R.id.button_experience_id);
        // The experience button is INVISIBLE rather than GONE at this point, so it keeps its place
        // in the layout while hidden.
        assertEquals(View.INVISIBLE, button.getVisibility());

        // This one tap both closes the dialog and records agreement; isUserAgree then reads that
        // record back through main's context.
        AppDriver.tap(dialogRoot.findViewById(R.id.button_determine_id));
        assertFalse(agreement.isShowing());
        assertTrue(CommUtils.isUserAgree(main));

        ViewPager pager = (ViewPager) main.findViewById(R.id.view_page_id);
        // With three guide pages the indices run 0 to 2. setCurrentItem(2, false) jumps straight
        // to the last page without animation, and the settle lets the page-change handling make
        // the button visible.
        assertEquals(3, pager.getAdapter().getCount());
        pager.setCurrentItem(2, false);
        AppDriver.settle(500);
        assertEquals(View.VISIBLE, button.getVisibility());
        // 还没点体验: 主页不开
        assertNull(shadowOf(main.getApplication()).peekNextStartedActivity());

        AppDriver.tap(button);
        // waitForNext allows up to 15 s for the tap to start the next activity. After that the
        // launcher must be finishing.
        Activity home = AppDriver.waitForNext(main, 15000);
        assertTrue(home instanceof FHomeActivity);
        assertTrue(main.isFinishing());
        // The preference is read with TRUE as the default, so the test only passes if the launcher
        // actually wrote FALSE.
        assertEquals("FALSE", CommUtils.getValueFromPreferences(main, "FIRST_START", "TRUE"));
        // ANDonoff 的回复定下首页和课程的 XML 地址
        assertEquals("http://videoapp.example/res/home.xml", CommUtils.mFirstPageXml);
        assertEquals("http://videoapp.example/res/course.xml", CommUtils.mCourseXml);
        assertTrue(CommUtils.mOnOffSuccess);
    }

    @Test
    public void laterStartSkipsAgreementAndGuide() {
        // Writing FIRST_START before the launcher starts is what turns this run into a later
        // start.
        CommUtils.setValueToPreferences(RuntimeEnvironment.getApplication(), "FIRST_START", "FALSE");
        final Activity main = AppDriver.startLauncher();

        // 闪屏之后直接开主页: 没有协议对话框, 没有引导页
        assertTrue(AppDriver.waitFor(() -> shadowOf(main.getApplication()).peekNextStartedActivity() != null, 15000));
        // A null latest dialog means no dialog was shown at any point in this run, not only that
        // none is showing now.
        assertNull(ShadowDialog.getLatestDialog());
        // GONE here, against VISIBLE on a first start, is what StartApp reads to tell whether the
        // guide runs.
        assertEquals(View.GONE, main.findViewById(R.id.layout_content_id).getVisibility());
        Activity home = AppDriver.followStarted(main);
        assertTrue(home instanceof FHomeActivity);
        // Agreement stays unrecorded, because the dialog that records it never appeared.
        assertFalse(CommUtils.isUserAgree(main));
    }

    @Test
    public void onOffErrorShowsItsMessageAndStaysOnTheSplash() {
        // 后台停用的账号: ANDonoff 回 ErrInfo
        String phone = "13911000101";
        Map<String, Object> user = new HashMap<>();
        user.put("Password", "123456");
        user.put("NickName", "停用用户");
        user.put("Frozen", true);
        // The Frozen user is put into the server's data, and the same phone is saved as the local
        // user. The launcher therefore starts signed in as that account.
        AppDriver.putServerUser(phone, user);
        UserInfo.setUserName(phone);
        UserInfo.setTelephone(phone);
        FileUtils.saveUserInfo();
        CommUtils.setValueToPreferences(RuntimeEnvironment.getApplication(), "FIRST_START", "FALSE");

        Activity main = AppDriver.startLauncher();
        assertTrue(AppDriver.waitFor(() -> ShadowToast.getLatestToast() != null, 10000));
        // The message is read from the custom toast layout's text view, by its id, rather than
        // from the toast itself.
        TextView toastText = (TextView) ShadowToast.getLatestToast().getView().findViewById(R.id.text_view_toast_id);
        assertEquals("该账号已被停用，请联系客服", toastText.getText().toString());

        // Three more seconds after the toast give the launcher time to move on if it were going
        // to. Nothing is started, main keeps running, and mOnOffSuccess stays false.
        AppDriver.settle(3000);
        assertNull(AppDriver.followStarted(main));
        assertFalse(main.isFinishing());
        assertFalse(CommUtils.mOnOffSuccess);
        assertNotNull(main.findViewById(R.id.layout_content_id));
    }
}
