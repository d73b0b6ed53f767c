/*
 * Robolectric tests that start at the launcher and drive the app as a user would, against the
 * local test server that AppDriver starts. Each test waits for the home screen, then checks one
 * area: the tab shell, the home modules, the class catalogue and its filters, the myself rows,
 * no-network recovery, a server-side logout, module removal by control data, or the agreement and
 * storage-permission gate on a book screen. Helpers here find views by type or exact text, scroll
 * the home list, pick dropdown filters, count books and toggle the network. setUp clears static
 * app state first, because the tests share one process.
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
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.hjq.permissions.Permission;
import com.lordetra.famous.yingyu.activity.CharacterWordTest;
import com.lordetra.famous.yingyu.activity.FClickReadActivity;
import com.lordetra.famous.yingyu.activity.FCourseActivity;
import com.lordetra.famous.yingyu.activity.FHomeActivity;
import com.lordetra.famous.yingyu.activity.FLoginActivity;
import com.lordetra.famous.yingyu.activity.FMyClassActivity;
import com.lordetra.famous.yingyu.activity.FRegvipActivity;
import com.lordetra.famous.yingyu.activity.FSettingsActivity;
import com.lordetra.famous.yingyu.common.FamousUtils;
import com.lordetra.famous.yingyu.typebookview.TypeBookView;
import com.lordetra.yiliangdian.activity.WebViewActivity;
import com.lordetra.yiliangdian.data.BookMap;
import com.lordetra.yiliangdian.common.CommUtils;
import com.lordetra.yiliangdian.common.ControlInfo;
import com.lordetra.yiliangdian.common.FileUtils;
import com.lordetra.yiliangdian.user.UserInfo;

import androidx.test.platform.app.InstrumentationRegistry;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The home shell with its three tabs, the home tab's modules, the class tab's catalogue,
 * the myself tab, and the behaviour across screens (no network, a server logout); then the rules they rest on.
 * Every run starts at the launcher, as a user does (a later start: no agreement, no guide).
 */
@RunWith(RobolectricTestRunner.class)
public class HomeTabsTest {

    /**
     * The launcher activity of the current test; it is kept so the screen it starts can be
     * followed after the test changes conditions such as the network.
     */
    private Activity mMain;

    /**
     * The server must be up before resetApp, and mFamousReload is cleared so a reload requested by
     * an earlier test does not run again here.
     */
    @Before
    public void setUp() {
        AppDriver.startServer();
        AppDriver.resetApp();
        FamousUtils.mFamousReload = false;
        // Marks the app as started before, which per the class comment skips the agreement and the
        // guide on launch.
        CommUtils.setValueToPreferences(RuntimeEnvironment.getApplication(), "FIRST_START", "FALSE");
    }

    /**
     * setNetwork(false) writes JVM-wide proxy properties that would outlive this test and break
     * the next one's requests, so they are always cleared here.
     */
    @After
    public void tearDown() {
        setNetwork(true);
    }

    private FHomeActivity launchToHome() {
        mMain = AppDriver.startLauncher();
        // The launcher waits for the server before opening home, hence the 15 s limit rather than
        // a single looper pass.
        Activity home = AppDriver.waitForNext(mMain, 15000);
        assertTrue(home instanceof FHomeActivity);
        return (FHomeActivity) home;
    }

    /** 本地登录: 登录界面保存的用户信息 */
    private static void loginLocally(String phone, String nickName) {
        // Sets up only what the login screen would have saved locally; the server is not
        // contacted, so the account may be unknown there, which the logout test relies on.
        UserInfo.setUserName(phone);
        UserInfo.setTelephone(phone);
        UserInfo.setNickName(nickName);
        FileUtils.saveUserInfo();
    }

    private static void registerOnServer(String phone, String nickName, String author, String expire) {
        Map<String, Object> user = new HashMap<>();
        user.put("Password", "123456");
        user.put("NickName", nickName);
        user.put("Author", author);
        user.put("Expire", expire);
        // Merged into the test server's users map under the phone number; Expire is the date the
        // myself tab later shows, and Author is the membership type read back through
        // UserInfo.getAuthor.
        AppDriver.putServerUser(phone, user);
    }

    private static View tabRoot(FHomeActivity home, int index) {
        // The pager fragments' root views: index 0 is home, 1 the class tab, 2 myself, matching
        // the getCurrentItem checks below.
        return home.mPagerAdapter.getItem(index).getView();
    }

    private static void selectTab(FHomeActivity home, int menuId) {
        AppDriver.tap(home.findViewById(menuId));
    }

    private static Intent nextStarted(Activity activity) {
        // Robolectric's getNextStartedActivity removes the intent it returns, so each call sees
        // the next start and null once none is left.
        return shadowOf(activity.getApplication()).getNextStartedActivity();
    }

    private static boolean homeModulesShown(FHomeActivity home) {
        RecyclerView list = (RecyclerView) tabRoot(home, 0).findViewById(R.id.recycler_view_home_id);
        // Both counts must exceed 2: the adapter must have the loaded items and the RecyclerView
        // must have laid out rows for them, not just received data.
        return list.getAdapter() != null && list.getAdapter().getItemCount() > 2 && list.getChildCount() > 2;
    }

    /** 首页列表里有这段文字 (向下滚动查找, 像用户一样) */
    private static boolean homeShows(FHomeActivity home, String text) {
        RecyclerView list = (RecyclerView) tabRoot(home, 0).findViewById(R.id.recycler_view_home_id);
        boolean found = false;
        // A RecyclerView only has child views for the rows on screen, so each position is scrolled
        // into view and the looper is run before the visible texts are read; the loop stops at the
        // first match.
        for (int i = 0; i < homeItemCount(home) && !found; i++) {
            list.scrollToPosition(i);
            AppDriver.settle(100);
            found = AppDriver.showsText(list, text);
        }
        // Scrolls back to the top so later lookups and clicks start from the first rows.
        list.scrollToPosition(0);
        AppDriver.settle(100);
        return found;
    }

    private static int homeItemCount(FHomeActivity home) {
        RecyclerView list = (RecyclerView) tabRoot(home, 0).findViewById(R.id.recycler_view_home_id);
        // Zero while the adapter is not attached yet, which makes the loop in homeShows do
        // nothing.
        return list.getAdapter() == null ? 0 : list.getAdapter().getItemCount();
    }

    private static <T extends View> List<T> findAll(View root, Class<T> type) {
        // Unlike AppDriver.visibleTexts, this also collects hidden views, in depth-first tree
        // order; callers check isShown where it matters.
        List<T> found = new ArrayList<>();
        collect(root, type, found);
        return found;
    }

    private static <T extends View> void collect(View view, Class<T> type, List<T> found) {
        if (type.isInstance(view)) {
            found.add(type.cast(view));
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), type, found);
            }
        }
    }

    private static TextView textView(View root, String text) {
        for (TextView view : findAll(root, TextView.class)) {
            // The text must match exactly with no trimming, and only a shown view counts, so a
            // hidden copy of the same label is skipped.
            if (text.equals(view.getText().toString()) && view.isShown()) {
                return view;
            }
        }
        return null;
    }

    /** 下拉筛选: 点开标签, 选中文字为 key 的那一项 */
    private static void chooseFilter(View root, String tabText, String key) {
        // Opens the dropdown by tapping its tab label, then looks through shown lists only,
        // comparing each item's BookMap key with the wanted one.
        AppDriver.tap(textView(root, tabText));
        for (ListView list : findAll(root, ListView.class)) {
            if (!list.isShown()) {
                continue;
            }
            for (int i = 0; i < list.getAdapter().getCount(); i++) {
                if (key.equals(((BookMap) list.getAdapter().getItem(i)).getKey())) {
                    // The child at index i is passed as the row for position i, which lines up
                    // while the dropdown list starts at its first item.
                    list.performItemClick(list.getChildAt(i), i, i);
                    AppDriver.settle(300);
                    return;
                }
            }
        }
        // Fails the test when no open list holds the key, instead of going on with the filter
        // unchanged.
        throw new AssertionError("no filter " + key + " under " + tabText);
    }

    private static int bookCount(View classRoot) {
        // The first RecyclerView inside the book view that has an adapter holds the books; -1
        // means none had an adapter yet, which tells it apart from an empty result of 0.
        TypeBookView bookView = (TypeBookView) classRoot.findViewById(R.id.layout_typebookview_id);
        for (RecyclerView list : findAll(bookView, RecyclerView.class)) {
            if (list.getAdapter() != null) {
                return list.getAdapter().getItemCount();
            }
        }
        return -1;
    }

    private void setNetwork(boolean on) {
        Context context = RuntimeEnvironment.getApplication();
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // Turning the network off has two effects: connectivity checks see no active network, and
        // real HTTP requests fail through a proxy that nothing answers; turning it on undoes both
        // and reports a connected Wi-Fi network.
        if (on) {
            System.clearProperty("http.proxyHost");
            System.clearProperty("http.proxyPort");
            shadowOf(cm).setActiveNetworkInfo(org.robolectric.shadows.ShadowNetworkInfo.newInstance(
                    android.net.NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true,
                    android.net.NetworkInfo.State.CONNECTED));
        } else {
            // 断网: 系统报告没有网络, 连接也都失败 (代理指向一个没人监听的端口)
            System.setProperty("http.proxyHost", "127.0.0.1");
            System.setProperty("http.proxyPort", "9");
            shadowOf(cm).setActiveNetworkInfo(null);
        }
    }

    @Test
    public void homeShellSwitchesTabsRefreshesMembershipAndShowsThePopup() {
        String phone = "13911000201";
        // A VIP membership ending 2099-12-31 is registered on the server and the same phone is
        // logged in locally, so the membership refresh on home has data to show.
        registerOnServer(phone, "小明", "VIP", "2099-12-31");
        loginLocally(phone, "小明");
        final FHomeActivity home = launchToHome();

        // 服务端 ActivityTips 弹窗: 图片, 关闭按钮, 一个动作按钮
        assertTrue(AppDriver.waitFor(() -> AppDriver.showingDialogWith("开通会员") != null, 10000));
        // The popup reference is kept so its button can be tapped after the tab switches below,
        // which also checks that it stays open meanwhile.
        Dialog popup = AppDriver.showingDialogWith("开通会员");
        View popupRoot = popup.getWindow().getDecorView();
        assertEquals(View.VISIBLE, popupRoot.findViewById(R.id.image_button_close_id).getVisibility());

        // AuthInfo 刷新会员信息: 我的页显示服务端的到期日
        selectTab(home, R.id.tab_myself_id);
        assertEquals(2, home.mViewPager.getCurrentItem());
        assertTrue(AppDriver.waitFor(() -> AppDriver.showsText(tabRoot(home, 2), "2099-12-31"), 10000));
        assertTrue(AppDriver.showsText(tabRoot(home, 2), "小明"));
        // The membership type comes from the server refresh, not from the local login, which saved
        // no author.
        assertEquals("VIP", UserInfo.getAuthor());

        selectTab(home, R.id.tab_class_id);
        assertEquals(1, home.mViewPager.getCurrentItem());
        selectTab(home, R.id.tab_home_id);
        assertEquals(0, home.mViewPager.getCurrentItem());
        // Switching through the tabs and back must also update the bottom navigation's checked
        // item, not only the pager page.
        assertTrue(home.mBottomNavigationView.getMenu().findItem(R.id.tab_home_id).isChecked());

        // 弹窗按钮按类型跳转: RechargeModule -> 开通会员
        AppDriver.tap(popupRoot.findViewById(R.id.button_gotoxxxx_id));
        // The action button closes the popup and starts the membership screen.
        assertFalse(popup.isShowing());
        Intent intent = nextStarted(home);
        assertEquals(FRegvipActivity.class.getName(), intent.getComponent().getClassName());
    }

    @Test
    public void homeTabShowsItsModulesAndOpensContent() {
        // No login here, so the user card shows the visitor name.
        final FHomeActivity home = launchToHome();
        assertTrue(AppDriver.waitFor(() -> homeModulesShown(home), 15000));
        View root = tabRoot(home, 0);
        // 用户卡 (游客), 菜单图标, 标题模块
        assertTrue(AppDriver.showsText(root, "游客"));
        assertTrue(homeShows(home, "精品视频课"));
        assertTrue(homeShows(home, "每日听力上新"));
        // 文字模块的字号是设计单位 (按 text_size_30 换算), 看得清
        RecyclerView list = (RecyclerView) root.findViewById(R.id.recycler_view_home_id);
        list.scrollToPosition(homeItemCount(home) - 1);
        AppDriver.settle(100);
        // The text size is in pixels, so 12 sp is scaled by the display's scaledDensity; at
        // scaledDensity 1.0 the label must be at least 12 px.
        assertTrue(textView(root, "每日听力上新").getTextSize() >= 12 * root.getResources().getDisplayMetrics().scaledDensity);
        list.scrollToPosition(0);
        AppDriver.settle(100);
        GridView grid = findAll(root, GridView.class).get(0);
        // The menu grid is the first GridView in the tab and holds eight icons.
        assertEquals(8, grid.getAdapter().getCount());
        assertEquals(View.GONE, root.findViewById(R.id.layout_nonetwork_id).getVisibility());

        // 菜单图标 -> FCourseActivity (Bookview)
        AppDriver.settle(600);
        grid.performItemClick(grid.getChildAt(0), 0, 0);
        Intent course = nextStarted(home);
        assertEquals(FCourseActivity.class.getName(), course.getComponent().getClassName());
        // The first icon opens a course list with the URL, purchase type, view type and name from
        // the server's home data.
        assertEquals("http://videoapp.example/res/list/video_list.xml", course.getStringExtra("BOOK_URL"));
        assertEquals("VideoBuy", course.getStringExtra("BOOK_TYPE"));
        assertEquals("Bookview", course.getStringExtra("VIEW_TYPE"));
        assertEquals("视频课", course.getStringExtra("BOOK_NAME"));

        // 用户卡: 游客点头像去登录, "去上课" 去我的课程
        AppDriver.tap(root.findViewById(R.id.image_view_portrait_id));
        // As a visitor, tapping the portrait leads to login, while the class button opens my
        // courses without needing a login.
        assertEquals(FLoginActivity.class.getName(), nextStarted(home).getComponent().getClassName());
        AppDriver.tap(root.findViewById(R.id.button_myclass_id));
        assertEquals(FMyClassActivity.class.getName(), nextStarted(home).getComponent().getClassName());
    }

    @Test
    public void classTabListsBooksFiltersThemAndOpensDetails() {
        final FHomeActivity home = launchToHome();
        selectTab(home, R.id.tab_class_id);
        final View root = tabRoot(home, 1);
        // 课程 XML 的标签, 第一个标签的书单
        assertTrue(AppDriver.waitFor(() -> AppDriver.showsText(root, "自然拼读入门"), 15000));
        assertTrue(AppDriver.showsText(root, "英语启蒙动画"));
        assertTrue(AppDriver.showsText(root, "点读"));

        AppDriver.tap(textView(root, "点读"));
        // Tapping the 点读 tab loads that tab's book list, which holds two books before any filter.
        assertTrue(AppDriver.waitFor(() -> AppDriver.showsText(root, "点读 四年级上册"), 15000));
        assertEquals(2, bookCount(root));

        chooseFilter(root, "全部年级", "三年级");
        // The grade filter narrows the list to one book; the old title disappears from the screen
        // a little after the count changes, hence the wait.
        assertEquals(1, bookCount(root));
        assertTrue(AppDriver.waitFor(() -> !AppDriver.showsText(root, "点读 四年级上册"), 3000));

        // "详情" -> 点读书 (BOOK_ID 为书号)
        AppDriver.tap(root.findViewById(R.id.button_details_id));
        Intent intent = nextStarted(home);
        assertEquals(FClickReadActivity.class.getName(), intent.getComponent().getClassName());
        // The remaining book's details open the click-read screen with its book id and the
        // PERMISSIONS flag set.
        assertEquals("P0101", intent.getStringExtra("BOOK_ID"));
        assertTrue(intent.getBooleanExtra("PERMISSIONS", false));
    }

    @Test
    public void myselfTabRowsOpenTheirScreens() {
        final FHomeActivity home = launchToHome();
        selectTab(home, R.id.tab_myself_id);
        View root = tabRoot(home, 2);
        assertTrue(AppDriver.showsText(root, "游客"));
        assertEquals(View.GONE, root.findViewById(R.id.text_view_user_expire_id).getVisibility());

        // rows, screens and pages are parallel arrays: entry i names the row to tap, the screen it
        // must start and the WEBVIEW_TYPE extra, which is null for screens that are not web views.
        int[] rows = {R.id.layout_myself_member_id, R.id.layout_myself_myclass_id, R.id.layout_myself_settings_id,
                R.id.layout_myself_question_id, R.id.layout_myself_about_id, R.id.layout_myself_complaint_id,
                R.id.image_view_user_portrait_id};
        String[] screens = {FLoginActivity.class.getName(), FMyClassActivity.class.getName(),
                FSettingsActivity.class.getName(), WebViewActivity.class.getName(), WebViewActivity.class.getName(),
                WebViewActivity.class.getName(), FLoginActivity.class.getName()};
        String[] pages = {null, null, null, "Question", "AndAbout", "Complaint", null};
        for (int i = 0; i < rows.length; i++) {
            AppDriver.tap(root.findViewById(rows[i]));
            Intent intent = nextStarted(home);
            // For a visitor the member row and the portrait both lead to login.
            assertEquals(screens[i], intent.getComponent().getClassName());
            assertEquals(pages[i], intent.getStringExtra("WEBVIEW_TYPE"));
        }

        // 推荐: 分享面板
        AppDriver.tap(root.findViewById(R.id.layout_myself_recommend_id));
        // The recommend row opens a share dialog instead of starting a screen.
        assertNotNull(AppDriver.showingDialog());
        assertNull(nextStarted(home));
    }

    @Test
    public void noNetworkViewShowsAndTheNetworksReturnReloads() {
        mMain = AppDriver.startLauncher();
        // 开关接口返回后, 主页打开时断网
        assertTrue(AppDriver.waitFor(() -> shadowOf(mMain.getApplication()).peekNextStartedActivity() != null, 15000));
        setNetwork(false);
        final FHomeActivity home = (FHomeActivity) AppDriver.followStarted(mMain);
        final View error = tabRoot(home, 0).findViewById(R.id.layout_nonetwork_id);
        // Home's first load fails with the network off and shows the error layout over the home
        // list.
        assertTrue(AppDriver.waitFor(() -> error.getVisibility() == View.VISIBLE, 15000));
        assertTrue(AppDriver.showsText(tabRoot(home, 0), "网络异常，点击重试"));

        // 断网时点重试: 仍是错误页
        AppDriver.tap(error);
        AppDriver.settle(2000);
        // A retry while still offline must leave the error layout up and the modules unloaded.
        assertEquals(View.VISIBLE, error.getVisibility());
        assertFalse(homeModulesShown(home));

        // 网络恢复: 轮询发出 MSG_RELOAD, 各页重新加载
        setNetwork(true);
        // Per the comment above, no tap is needed once the network returns: home reloads by itself
        // and hides the error layout.
        assertTrue(AppDriver.waitFor(() -> homeModulesShown(home), 15000));
        assertEquals(View.GONE, error.getVisibility());
        // 课程页同样重新加载, 错误页不再盖在书上
        selectTab(home, R.id.tab_class_id);
        final View classRoot = tabRoot(home, 1);
        assertTrue(AppDriver.waitFor(() -> AppDriver.showsText(classRoot, "自然拼读入门"), 15000));
        // The class tab reloads too, and its error layout is hidden again once books show.
        assertEquals(View.GONE, classRoot.findViewById(R.id.layout_nonetwork_id).getVisibility());
    }

    @Test
    public void serverLogoutReplyShowsItsMessageAndLeadsToLogin() {
        // 本地登录着, 服务端没有这个账号: AuthInfo 回 logout
        loginLocally("13911000301", "旧账号");
        final FHomeActivity home = launchToHome();
        assertTrue(AppDriver.waitFor(() -> AppDriver.showingDialogWith("账号不存在，请重新登录") != null, 10000));
        Dialog dialog = AppDriver.showingDialogWith("账号不存在，请重新登录");
        // The message alone does not log the user out; that happens only on confirm.
        assertFalse(UserInfo.getIsVisitor());

        AppDriver.tap(dialog.getWindow().getDecorView().findViewById(R.id.button_outinfo_determine_id));
        // After confirming, the user is a visitor, the telephone is cleared and the login screen
        // is started.
        assertTrue(UserInfo.getIsVisitor());
        assertEquals("", UserInfo.getTelephone());
        Intent intent = nextStarted(home);
        assertEquals(FLoginActivity.class.getName(), intent.getComponent().getClassName());
    }

    @Test
    public void controlDataHidesModulesAndAnEmptyFilterShowsNoBooks() {
        final FHomeActivity home = launchToHome();
        assertTrue(AppDriver.waitFor(() -> homeModulesShown(home), 15000));
        final int items = homeItemCount(home);
        // The item count is taken before the change, so removing one module must leave exactly one
        // item fewer.
        assertTrue(homeShows(home, "同步课本"));

        // 控制数据删去 Teach 模块: 重新加载后首页的 "同步课本" 标题模块和课程页的标签都不见了
        ControlInfo control = new ControlInfo();
        control.setModuleDel(new String[]{"Teach"});
        CommUtils.mControlInfo = control;
        // The control data and the reload flag only take effect when home resumes, which the pause
        // and resume below simulate.
        FamousUtils.mFamousReload = true;
        // 用户离开主页又回来
        InstrumentationRegistry.getInstrumentation().callActivityOnPause(home);
        InstrumentationRegistry.getInstrumentation().callActivityOnResume(home);
        assertTrue(AppDriver.waitFor(() -> homeItemCount(home) == items - 1, 15000));
        assertFalse(homeShows(home, "同步课本"));
        assertTrue(homeShows(home, "精品视频课"));

        selectTab(home, R.id.tab_class_id);
        final View root = tabRoot(home, 1);
        assertTrue(AppDriver.waitFor(() -> AppDriver.showsText(root, "自然拼读入门"), 15000));
        // The same control data also removes the 同步课本 label from the class tab.
        assertNull(textView(root, "同步课本"));

        // 筛选结果为空: 没有书, 也没有 "详情"
        AppDriver.tap(textView(root, "点读"));
        assertTrue(AppDriver.waitFor(() -> AppDriver.showsText(root, "点读 四年级上册"), 15000));
        chooseFilter(root, "全部年级", "三年级");
        // Grade and publisher filters combine: 三年级 with 外研版 matches no book, so the count is 0,
        // not -1.
        chooseFilter(root, "全部出版社", "外研版");
        assertEquals(0, bookCount(root));
        // Gives the list time to update before checking that no details button is left from the
        // earlier list.
        AppDriver.settle(500);
        assertNull(root.findViewById(R.id.button_details_id));
    }

    @Test
    public void bookScreenLoadsOnlyAfterTheAgreementAndTheStoragePermission() {
        // Storage is denied at the start, so that after the agreement the book has to ask for it.
        shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(Permission.Group.STORAGE);
        String url = CharacterWordTest.RES + "word/w0101/w0101.xml";
        // 没同意协议: 书先弹协议, 不同意就关闭这本书
        Activity book = CharacterWordTest.openBook("三年级核心词汇", "Word", url);
        assertTrue(AppDriver.waitFor(() -> AppDriver.showingDialogWith("不同意") != null, 5000));
        AppDriver.tap(AppDriver.showingDialogWith("不同意").getWindow().getDecorView().findViewById(R.id.button_cancel_id));
        // Refusing the agreement closes the book screen and leaves the agreement unrecorded.
        assertTrue(book.isFinishing());
        assertFalse(CommUtils.isUserAgree(book));

        // 同意后申请存储权限; 没授权时书不加载
        final Activity again = CharacterWordTest.openBook("三年级核心词汇", "Word", url);
        assertTrue(AppDriver.waitFor(() -> AppDriver.showingDialogWith("不同意") != null, 5000));
        AppDriver.tap(AppDriver.showingDialogWith("不同意").getWindow().getDecorView().findViewById(R.id.button_determine_id));
        assertTrue(CommUtils.isUserAgree(again));
        // After agreeing, the book requests storage through Android's permission request activity,
        // which is seen here as a start for result.
        assertTrue(AppDriver.waitFor(() -> shadowOf(again).peekNextStartedActivityForResult() != null, 5000));
        Intent ask = shadowOf(again).getNextStartedActivityForResult().intent;
        assertEquals(PackageManager.ACTION_REQUEST_PERMISSIONS, ask.getAction());
        String[] names = ask.getStringArrayExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_NAMES);
        assertEquals(java.util.Arrays.asList(Permission.Group.STORAGE), java.util.Arrays.asList(names));
        AppDriver.settle(2000);
        // Two seconds without the permission must not load the word list.
        assertFalse(AppDriver.showsText(again.getWindow().getDecorView(), "banana"));

        // 用户允许: 书加载出来
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(names);
        Intent result = new Intent().putExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_NAMES, names)
                .putExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_RESULTS, new int[]{PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_GRANTED});
        // The grant and a result carrying granted codes are delivered as the system would; the
        // book then loads and shows its third word.
        shadowOf(again).receiveResult(ask, Activity.RESULT_OK, result);
        assertTrue(AppDriver.waitFor(CharacterWordTest.shows(again, "3. banana"), 30000));
        assertFalse(again.isFinishing());
    }
}
