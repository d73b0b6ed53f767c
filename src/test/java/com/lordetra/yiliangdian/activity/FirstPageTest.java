/*
 * Tests the home portal (FirstPageActivity) and the book catalogue (SieveBookActivity) under
 * Robolectric. setUp starts the test server, resets the app, logs the user out and sets
 * CommUtils.mFirstPageXml to a fixed first-page XML URL. Each test builds an activity with
 * start(), waits for text through shows(), and taps like a user with tapAndNext(). tapAndNext
 * climbs to the nearest view with a click listener and returns the intent the tap started, so
 * assertions check the target class and extras without opening the next screen. portalRules
 * changes static CommUtils fields and puts them back at its end.
 */
package com.lordetra.yiliangdian.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.lordetra.famous.yingyu.AppDriver;
import com.lordetra.yiliangdian.R;
import com.lordetra.yiliangdian.common.BookType;
import com.alibaba.fastjson.JSON;
import com.lordetra.yiliangdian.common.CommUtils;
import com.lordetra.yiliangdian.common.ControlInfo;
import com.lordetra.yiliangdian.common.FileUtils;
import com.lordetra.yiliangdian.data.BookClass;
import com.lordetra.yiliangdian.user.UserInfo;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.concurrent.Callable;

/**
 * The base library's home portal and its book catalogue, each started by the intent its
 * callers build, on the server stand-in's first-page XML and book lists.
 */
@RunWith(RobolectricTestRunner.class)
public class FirstPageTest {

    /**
     * Millisecond limit used by every waitFor in these tests.
     */
    static final long WAIT = 30000;
    /** 基础应用的开关接口给出的首页 XML */
    static final String FIRST_PAGE_XML = "http://videoapp.example/res/firstpage.xml";

    @Before
    public void setUp() {
        AppDriver.startServer();
        AppDriver.resetApp();
        FileUtils.getAppPath(RuntimeEnvironment.getApplication());
        FileUtils.logoutUserInfo();
        CommUtils.mFirstPageXml = FIRST_PAGE_XML;
    }

    /** The portal shows banner, type icons, my books and modules; each item opens its screen. */
    @Test
    public void portalOpensItsScreens() throws Exception {
        // A bare intent is enough, because start() sets its component.
        Activity home = start(FirstPageActivity.class, new Intent());
        assertTrue(AppDriver.waitFor(shows(home, "英语听力"), WAIT));
        View root = home.getWindow().getDecorView();
        assertTrue(root.findViewById(R.id.image_button_addbook_id).isShown());
        // 轮播图 (第一张: 点读书单) → 点读书筛选
        Intent banner = tapAndNext(home, root.findViewById(R.id.image_view_banner_id));
        assertEquals(SieveBookActivity.class.getName(), banner.getComponent().getClassName());
        assertEquals("Pointread", banner.getStringExtra("BOOK_TYPE"));
        assertTrue(scrollTo(home, "英语儿歌"));
        assertTrue(scrollTo(home, "单词与汉字"));
        assertTrue(scrollTo(home, "三年级单词"));

        // 图标 → 该类型的图书筛选
        assertTrue(scrollTo(home, "英语听力"));
        // The tap lands on the label, and clickable() climbs to the icon's clickable parent.
        Intent sieve = tapAndNext(home, AppDriver.viewWithText(root, "英语听力"));
        assertEquals(SieveBookActivity.class.getName(), sieve.getComponent().getClassName());
        assertEquals("Audio", sieve.getStringExtra("BOOK_TYPE"));
        // After the portal has loaded, BookType must map the Audio type to its list XML URL.
        assertEquals("http://videoapp.example/res/list/audio_list.xml", BookType.getBookXMLInfo("Audio").getBookxml());
        // 模块里的书 → 该类型的图书界面
        assertTrue(scrollTo(home, "英语儿歌"));
        Intent book = tapAndNext(home, AppDriver.viewWithText(root, "英语儿歌"));
        assertEquals(BookAudioActivity.class.getName(), book.getComponent().getClassName());
        assertEquals("http://videoapp.example/res/audio/a0101/a0101.xml", book.getStringExtra("BOOK_URL"));
        // 模块的"更多" → 该模块类型的图书筛选
        View more = ((View) AppDriver.viewWithText(root, "听力精选").getParent()).findViewById(R.id.layout_more_id);
        Intent moreSieve = tapAndNext(home, more);
        assertEquals("Audio", moreSieve.getStringExtra("BOOK_TYPE"));
        // 添加教材 → 可选择的点读书筛选
        assertTrue(scrollTo(home, "还没有添加图书"));
        Intent add = tapAndNext(home, root.findViewById(R.id.image_button_addbook_id));
        assertEquals("Pointread", add.getStringExtra("BOOK_TYPE"));
        // BOOK_CANSELECTED true opens the catalogue in selection mode, which the next test relies
        // on.
        assertTrue(add.getBooleanExtra("BOOK_CANSELECTED", false));
        // 抽屉: 设置; 游客点头像去登录
        Intent settings = tapAndNext(home, home.findViewById(R.id.layout_setting_id));
        assertEquals(SettingsActivity.class.getName(), settings.getComponent().getClassName());
        // No user is signed in after logoutUserInfo, so the portrait leads to UserQueActivity.
        Intent login = tapAndNext(home, home.findViewById(R.id.image_view_user_portrait_id));
        assertEquals(UserQueActivity.class.getName(), login.getComponent().getClassName());
    }

    /** The catalogue filters by grade; in selectable mode the picked book becomes "my book" on the portal. */
    @Test
    public void catalogueFiltersAndPicksMyBook() throws Exception {
        Activity home = start(FirstPageActivity.class, new Intent());
        assertTrue(AppDriver.waitFor(shows(home, "还没有添加图书"), WAIT));
        // The add-book intent goes to a controller instead of start(), so the test can pause, stop
        // and destroy the catalogue later.
        Intent intent = tapAndNext(home, home.findViewById(R.id.image_button_addbook_id));
        org.robolectric.android.controller.ActivityController<SieveBookActivity> controller =
                Robolectric.buildActivity(SieveBookActivity.class, intent).setup();
        SieveBookActivity sieve = controller.get();
        assertTrue(AppDriver.waitFor(shows(sieve, "英语四年级上册"), WAIT));
        View root = sieve.getWindow().getDecorView();
        assertTrue(AppDriver.showsText(root, "英语三年级上册"));
        assertTrue(AppDriver.showsText(root, "全部年级"));

        // 年级筛选: 四年级
        AppDriver.viewWithText(root, "全部年级").performClick();
        AppDriver.settle(300);
        clickListItem(root, "四年级");
        // Each poll reads the current decor view; the wait ends once the grade-three book has
        // gone.
        assertTrue(AppDriver.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return !AppDriver.showsText(sieve.getWindow().getDecorView(), "英语三年级上册");
            }
        }, WAIT));
        assertTrue(AppDriver.showsText(root, "英语四年级上册"));

        // 选中这本，离开时存为我的教材
        View select = root.findViewById(R.id.check_box_select_id);
        assertTrue(select.isShown());
        AppDriver.tap(select);
        // The pick is read back only after pause, stop and destroy, so it must be stored on that
        // leave path. Exactly one Pointread book is expected.
        controller.pause().stop().destroy();
        ArrayList<BookClass> mine = FileUtils.readSelectedBookClass("Pointread");
        assertEquals(1, mine.size());
        assertEquals("英语四年级上册", mine.get(0).getBookName());

        // 回到首页: 我的教材里是这本书，点它打开点读
        home = start(FirstPageActivity.class, new Intent());
        final Activity portal = home;
        assertTrue(AppDriver.waitFor(shows(portal, "英语四年级上册"), WAIT));
        Intent read = tapAndNext(home, AppDriver.viewWithText(home.getWindow().getDecorView(), "英语四年级上册"));
        assertEquals(ClickReadActivity.class.getName(), read.getComponent().getClassName());
        // The picked book opens in ClickReadActivity with its own XML URL.
        assertEquals("http://videoapp.example/res/point/p0102/p0102.xml", read.getStringExtra("BOOK_URL"));
    }

    // ------------------------------------------------------------------ rules

    /** Invite shows only when the server switch is on and bit 2 is clear; hidden types drop their icon; a signed-in user's portrait opens the profile. */
    @Test
    public void portalRules() throws Exception {
        // With the server switch off, the invite row stays hidden.
        CommUtils.mOnOffIsOn = false;
        Activity home = start(FirstPageActivity.class, new Intent());
        assertTrue(AppDriver.waitFor(shows(home, "英语听力"), WAIT));
        // Asserts "not VISIBLE", so either INVISIBLE or GONE passes.
        assertFalse(home.findViewById(R.id.layout_invite_id).getVisibility() == View.VISIBLE);

        CommUtils.mOnOffIsOn = true;
        // Value 2 has the bit of weight 2 set, so the invite must stay hidden even though the
        // switch is on.
        CommUtils.setDisableValue(2);
        // ModuleDel lists the types the portal drops; dropping Audio removes the "英语听力" icon.
        CommUtils.mControlInfo = JSON.parseObject("{\"ModuleDel\":[\"Audio\"]}", ControlInfo.class);
        // With telephone, user name and nickname set, the portal must show the nickname and send
        // the portrait tap to UserActivity.
        UserInfo.setTelephone("13918000001");
        UserInfo.setUserName("U18");
        UserInfo.setNickName("测试用户");
        home = start(FirstPageActivity.class, new Intent());
        // Waits on "单词", because the Audio label no longer appears.
        assertTrue(AppDriver.waitFor(shows(home, "单词"), WAIT));
        assertFalse(AppDriver.showsText(home.getWindow().getDecorView(), "英语听力"));
        assertFalse(home.findViewById(R.id.layout_invite_id).getVisibility() == View.VISIBLE);
        assertTrue(AppDriver.showsText(home.findViewById(R.id.text_view_nickname_id), "测试用户"));
        Intent profile = tapAndNext(home, home.findViewById(R.id.image_view_user_portrait_id));
        assertEquals(UserActivity.class.getName(), profile.getComponent().getClassName());

        // Clearing the disable value while the switch is still on makes the invite visible and
        // tappable.
        CommUtils.setDisableValue(0);
        home = start(FirstPageActivity.class, new Intent());
        assertTrue(AppDriver.waitFor(shows(home, "单词"), WAIT));
        assertEquals(View.VISIBLE, home.findViewById(R.id.layout_invite_id).getVisibility());
        Intent invite = tapAndNext(home, home.findViewById(R.id.layout_invite_id));
        assertEquals(InviteActivity.class.getName(), invite.getComponent().getClassName());
        // Restores the static state so that later tests start with the switch off and no control
        // info.
        CommUtils.setDisableValue(0);
        CommUtils.mControlInfo = null;
        CommUtils.mOnOffIsOn = false;
    }

    /** A type the portal never registered is found in the server's book-XML list; "selected" shows only the picked books; a pick opens its book screen. */
    @Test
    public void catalogueRules() throws Exception {
        // Character is not a type the portal registered, so its list XML must be found from the
        // server's list. The last argument false gives a non-selecting catalogue, so no check box
        // shows.
        Intent intent = CommUtils.getStartSieveBookIntent(RuntimeEnvironment.getApplication(), "Character", -1, false);
        Activity sieve = start(SieveBookActivity.class, intent);
        assertTrue(AppDriver.waitFor(shows(sieve, "一年级识字"), WAIT));
        assertEquals("http://videoapp.example/res/list/character_list.xml", BookType.getBookXMLInfo("Character").getBookxml());
        assertFalse(sieve.findViewById(R.id.check_box_select_id).isShown());
        // 第一本书的封面
        Intent book = tapAndNext(sieve, sieve.findViewById(R.id.layout_view_cover_id));
        assertEquals(BookCharacterActivity.class.getName(), book.getComponent().getClassName());
        assertEquals("http://videoapp.example/res/character/c0101/c0101.xml", book.getStringExtra("BOOK_URL"));

        // The last argument true opens the same catalogue in selection mode.
        intent = CommUtils.getStartSieveBookIntent(RuntimeEnvironment.getApplication(), "Pointread", -1, true);
        SieveBookActivity select = (SieveBookActivity) start(SieveBookActivity.class, intent);
        assertTrue(AppDriver.waitFor(shows(select, "英语三年级上册"), WAIT));
        View root = select.getWindow().getDecorView();
        // Ticks the first book's box, then switches the view to "已选" (selected).
        AppDriver.tap(root.findViewById(R.id.check_box_select_id));
        AppDriver.tap(AppDriver.viewWithText(root, "已选"));
        // Waits until the unpicked grade-four book has gone; the picked grade-three book must
        // remain.
        assertTrue(AppDriver.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return !AppDriver.showsText(select.getWindow().getDecorView(), "英语四年级上册");
            }
        }, WAIT));
        assertTrue(AppDriver.showsText(root, "英语三年级上册"));
    }

    // ------------------------------------------------------------------ helpers

    static <T extends Activity> T start(Class<T> cls, Intent intent) {
        // setClass replaces any component the caller's intent carries, so intents built by
        // CommUtils start the given class.
        intent.setClass(RuntimeEnvironment.getApplication(), cls);
        // setup() takes the activity through create, start, resume and visible, so the returned
        // screen is laid out.
        return Robolectric.buildActivity(cls, intent).setup().get();
    }

    static Callable<Boolean> shows(final Activity activity, final String text) {
        return new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return AppDriver.showsText(activity.getWindow().getDecorView(), text);
            }
        };
    }

    /** Scrolls the portal's list like a user until the text shows (down, then back up). */
    static boolean scrollTo(Activity home, String text) {
        RecyclerView list = (RecyclerView) home.findViewById(R.id.recycler_view_firstpage_id);
        // Scrolls down in up to 30 steps of 200 px, then up in up to 30 steps, checking before
        // each step.
        for (int dy : new int[]{200, -200}) {
            for (int i = 0; i < 30; i++) {
                if (AppDriver.showsText(list, text)) {
                    return true;
                }
                list.scrollBy(0, dy);
                // The short settle lets the list bind newly exposed rows before the next check.
                AppDriver.settle(20);
            }
        }
        // The last upward step is never checked inside the loop, so it is checked here.
        return AppDriver.showsText(list, text);
    }

    /** The view (or its nearest parent) that reacts to a tap. */
    static View clickable(View view) {
        View v = view;
        // Stops at the first view with a click listener; passing the root yields null, which fails
        // the assertion with the starting view in the message.
        while (null != v && !v.hasOnClickListeners()) {
            v = v.getParent() instanceof View ? (View) v.getParent() : null;
        }
        assertNotNull("nothing clickable at " + view, v);
        return v;
    }

    /** Taps like a user and returns the intent the screen started. */
    static Intent tapAndNext(Activity activity, View view) {
        assertNotNull(view);
        AppDriver.tap(clickable(view));
        // Takes one entry from the shadow's queue of started intents, so each call returns the
        // oldest intent not yet read.
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertNotNull("nothing started", next);
        return next;
    }

    static void clickListItem(View root, String text) {
        View item = AppDriver.viewWithText(root, text);
        assertNotNull(item);
        // Climbs until the direct parent is an AdapterView, so that the row, not the inner text
        // view, is clicked.
        while (!(item.getParent() instanceof android.widget.AdapterView)) {
            item = (View) item.getParent();
        }
        android.widget.AdapterView<?> list = (android.widget.AdapterView<?>) item.getParent();
        int position = list.getPositionForView(item);
        // Calls the list's item click handling with the row's position and id, as a real tap on
        // that row would.
        list.performItemClick(item, position, list.getItemIdAtPosition(position));
        AppDriver.settle(300);
    }
}
