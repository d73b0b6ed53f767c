/*
 * Drives the course screen through Robolectric in each of its four view types, and the my-classes
 * screen. Each test builds the intent the home tab would send, waits for the test server's data to
 * load, then checks the visible views and the intent of the next started activity. setUp starts
 * the server, resets the home class and logs any user out, so every test begins as a visitor
 * unless it signs a user in itself. The helpers walk the view tree to find tagged covers and
 * icons, the first view of a class, and the row holding a details button. PurchaseTest reuses
 * course, icons and priceDialogShown.
 */
package com.lordetra.famous.yingyu.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;

import com.lordetra.famous.yingyu.AppDriver;
import com.lordetra.famous.yingyu.R;
import com.lordetra.famous.yingyu.tabhome.IconData;
import com.lordetra.yiliangdian.activity.TeachingIndexActivity;
import com.lordetra.yiliangdian.common.CommUtils;
import com.lordetra.yiliangdian.common.FileUtils;
import com.lordetra.yiliangdian.data.BookMap;
import com.lordetra.yiliangdian.firstpage.BookModule;
import com.lordetra.yiliangdian.view.DropDownMenu;
import com.lordetra.yiliangdian.view.SearchInputView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

/**
 * The course screen's four views as the home tab opens them, and my classes.
 */
@RunWith(RobolectricTestRunner.class)
public class CourseTest {

    /**
     * Timeout in milliseconds given to every AppDriver.waitFor poll for data that loads
     * asynchronously from the server.
     */
    private static final long WAIT = 30000;
    /**
     * Prefix of every data URL; the expected BOOK_URL values are built from it, so the intents and
     * the assertions stay in step.
     */
    private static final String RES = "http://videoapp.example/res/";

    @Before
    public void setUp() {
        // Must run before any screen is built, because each screen fetches its XML from this
        // server.
        AppDriver.startServer();
        CommUtils.setHomeClass(FHomeActivity.class);
        // Logs out any user left by an earlier test; tests that need a signed-in user call
        // PurchaseTest.loggedIn.
        FileUtils.logoutUserInfo();
        // 启动时 ANDonoff 给出的课程页 XML（XmlPath + CourseXml）
        CommUtils.mCourseXml = RES + "course.xml";
    }

    /** Bookview: the catalogue with its grade filter; a book opens its screen through FamousUtils. */
    @Test
    public void bookviewFiltersTheCatalogAndOpensABook() throws Exception {
        Activity course = course("视频课", "VideoBuy", "Bookview", "list/video_list.xml", "");
        // Waits for the first title, then checks the second once, since both come from the same
        // list file.
        assertTrue(AppDriver.waitFor(AccountTest.shows(course, "英语启蒙动画"), WAIT));
        assertTrue(AccountTest.shows(course, "自然拼读入门").call());

        // 年级筛选：选“三年级”只剩那一本
        DropDownMenu menu = (DropDownMenu) course.findViewById(R.id.dropdown_menu_id);
        // firstOf searches depth-first, so this is the first ListView in the menu's tree; another
        // ListView placed ahead of it would be picked instead.
        ListView grades = firstOf(menu, ListView.class);
        // Stays -1 if no grade key matches; the loop keeps the last matching index.
        int third = -1;
        for (int i = 0; i < grades.getAdapter().getCount(); i++) {
            if ("三年级".equals(((BookMap) grades.getAdapter().getItem(i)).getKey())) {
                third = i;
            }
        }
        assertTrue(third >= 0);
        // Passes a freshly built row view from the adapter, with the index used as both position
        // and id.
        grades.performItemClick(grades.getAdapter().getView(third, null, grades), third, third);
        // not() inverts the condition, so this waits until the other book disappears after
        // filtering.
        assertTrue(AppDriver.waitFor(not(AccountTest.shows(course, "英语启蒙动画")), WAIT));
        assertTrue(AccountTest.shows(course, "自然拼读入门").call());

        AccountTest.tap(AppDriver.viewWithText(course.getWindow().getDecorView(), "详情"));
        // Removes the intent from the shadow application's queue, so each call returns the next
        // started activity or null.
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(FBookVideoActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("V0101", next.getStringExtra("BOOK_ID"));
        assertEquals("VideoBuy", next.getStringExtra("BOOK_TYPE"));
        // The default is false, so this passes only if the extra is present and true.
        assertTrue(next.getBooleanExtra("PERMISSIONS", false));

        // 单词书单有查询框：查到的单词卡替换书单，返回键回到书单
        final Activity words = course("单词", "Word", "Bookview", "list/word_list.xml", "");
        // Second screen in the same test: a word list whose search view must be visible.
        assertTrue(AppDriver.waitFor(AccountTest.shows(words, "三年级核心词汇"), WAIT));
        SearchInputView search = (SearchInputView) words.findViewById(R.id.search_view_id);
        assertTrue(search.isShown());
        firstOf(search, EditText.class).setText("apple");
        AccountTest.tap(AppDriver.viewWithText(search, "搜索"));
        assertTrue(AppDriver.waitFor(AccountTest.shows(words, "n. 苹果"), WAIT));
        assertFalse(AccountTest.shows(words, "三年级核心词汇").call());
        // onKeyDown is called directly; the checks after it expect back to restore the list rather
        // than finish the activity.
        words.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertTrue(AccountTest.shows(words, "三年级核心词汇").call());
        assertFalse(words.isFinishing());
    }

    /** Btnxml: the list's books as covers; a cover opens the book with its own type. */
    @Test
    public void btnxmlShowsCoversThatOpenTheirBook() throws Exception {
        // Same word list as the Bookview case, shown in Btnxml mode with a subject.
        final Activity course = course("单词书架", "Word", "Btnxml", "list/word_list.xml", "单词书架");
        final List<View> covers = new ArrayList<>();
        // The list is cleared on each poll so repeated polls don't pile up; the wait ends once
        // exactly two visible views carry a BookModule tag.
        assertTrue(AppDriver.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                covers.clear();
                collectTagged(course.findViewById(R.id.layout_typebtnxml_id), BookModule.class, covers);
                return 2 == covers.size();
            }
        }, WAIT));
        // 封面排在一行里, 第二本也看得见
        assertTrue(covers.get(1).getWidth() > 0);
        // The second cover's intent carries that book's own URL and name, built from RES.
        AccountTest.tap(covers.get(1));
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(FBookWordActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(RES + "word/w0102/w0102.xml", next.getStringExtra("BOOK_URL"));
        assertEquals("四年级核心词汇", next.getStringExtra("BOOK_NAME"));
    }

    /** Viewxml: chapters under their units; a lesson row opens TeachingIndexActivity. */
    @Test
    public void viewxmlListsChaptersAndOpensALesson() throws Exception {
        // Viewxml mode reads a teaching index file rather than a book list.
        Activity course = course("教学", "TeachNormal", "Viewxml", "teaching/t1/t1_index.xml", "");
        assertTrue(AppDriver.waitFor(AccountTest.shows(course, "Lesson 3 Red and Blue"), WAIT));
        assertTrue(AccountTest.shows(course, "Unit 2 Colours").call());
        assertTrue(AccountTest.shows(course, "教学 三年级").call());

        // Child 0 is expected to be a unit header and child 1 a lesson row.
        ListView list = (ListView) course.findViewById(R.id.list_view_id);
        // 单元标题行不打开
        list.performItemClick(list.getChildAt(0), 0, 0);
        // A header click must start nothing, so the queue stays empty.
        assertEquals(null, shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        list.performItemClick(list.getChildAt(1), 1, 1);
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(TeachingIndexActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(RES + "teaching/t1/t1_l1.xml", next.getStringExtra("BOOK_URL"));
    }

    /** Bookxml: tabs of icon groups; units past the free count are dimmed and a tap on one shows the price. */
    @Test
    public void bookxmlLocksUnitsPastTheFreeCount() throws Exception {
        // Bookxml mode: the first tab is expected to show four icons.
        final Activity course = course("英语乐园", "Various", "Bookxml", "bookxml/park.xml", "英语乐园");
        // Only visible icons are counted, so this count covers the selected tab alone.
        assertTrue(AppDriver.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return 4 == icons(course).size();
            }
        }, WAIT));
        assertTrue(AccountTest.shows(course, "核心词汇").call());
        assertTrue(AccountTest.shows(course, "识字").call());
        List<ImageView> icons = icons(course);
        // Icons 0 and 1 stay at full alpha and index 2 is dimmed to 0.3, which fits a free count
        // of 2.
        assertEquals(1.0f, icons.get(1).getAlpha(), 0.01f);
        assertEquals(0.3f, icons.get(2).getAlpha(), 0.01f);

        // The course was opened with BOOK_ENCRYPT true, but this check uses a default of true, so
        // it passes only if the icon's intent sets the extra to false.
        AccountTest.tap(icons.get(0));
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(FBookWordActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(RES + "word/w0101/w0101.xml", next.getStringExtra("BOOK_URL"));
        assertFalse(next.getBooleanExtra("BOOK_ENCRYPT", true));

        // 锁住的单元：向服务器结束查询，弹出价格对话框（游客只能去登录）
        AccountTest.tap(icons.get(3));
        // The price dialog appears only after a server query, so this polls for it.
        assertTrue(AppDriver.waitFor(priceDialogShown(), WAIT));
        View dialog = AppDriver.showingDialog().getWindow().getDecorView();
        assertTrue(AppDriver.showsText(dialog, "英语乐园"));
        assertTrue(AppDriver.showsText(dialog, "¥19.90"));
        // With no user signed in, the dialog offers log-in, which starts FLoginActivity.
        AccountTest.tap(AppDriver.viewWithText(dialog, "去登录"));
        next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(FLoginActivity.class.getName(), next.getComponent().getClassName());

        // 第二个标签：图标序号重新从 0 数起
        AccountTest.tap(AppDriver.viewWithText(course.getWindow().getDecorView(), "听力绘本"));
        // Waits for both three icons and the second tab's title, so the check runs only once the
        // tab has switched.
        assertTrue(AppDriver.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() throws Exception {
                return 3 == icons(course).size() && AccountTest.shows(course, "听力与绘本").call();
            }
        }, WAIT));
        // Again index 1 is open and 2 is dimmed, so the free count is applied per tab from index
        // 0.
        assertEquals(1.0f, icons(course).get(1).getAlpha(), 0.01f);
        assertEquals(0.3f, icons(course).get(2).getAlpha(), 0.01f);
    }

    /** A visitor sees the log-in link; a user sees the books by type with due dates, and the rows and header open their screens. */
    @Test
    public void myClassesListsTheUsersBooks() throws Exception {
        // Started with no user, so the empty layout and the log-in link should show.
        Activity visitor = AccountTest.start(FMyClassActivity.class);
        final View empty = visitor.findViewById(R.id.layout_myclass_empty_id);
        assertTrue(AppDriver.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return empty.isShown();
            }
        }, WAIT));
        AccountTest.tap(visitor.findViewById(R.id.text_view_login_id));
        // followStarted returns the activity instance started by the tap.
        assertEquals(FLoginActivity.class, AppDriver.followStarted(visitor).getClass());

        // One book is added through the app's request; another is marked bought by editing the
        // server data directly.
        String phone = PurchaseTest.loggedIn();
        PurchaseTest.addBook(phone, "V0102");
        PurchaseTest.setBought(phone, "P0101", "2030-12-31");
        final Activity mine = AccountTest.start(FMyClassActivity.class);
        assertTrue(AppDriver.waitFor(AccountTest.shows(mine, "英语启蒙动画"), WAIT));
        View root = mine.getWindow().getDecorView();
        assertTrue(AppDriver.showsText(root, "视频课程"));
        assertTrue(AppDriver.showsText(root, "点读课本"));
        assertTrue(AppDriver.showsText(root, "点读 三年级上册"));
        assertTrue(AppDriver.showsText(root, "2030-12-31"));
        // With a user signed in, the log-in link is hidden.
        assertFalse(mine.findViewById(R.id.text_view_login_id).isShown());

        // 行：视频书 → FBookVideoActivity(BOOK_ID)
        View videoRow = rowOf(AppDriver.viewWithText(root, "英语启蒙动画"));
        // rowOf climbs to the row that holds this book's details button, so the tap opens that
        // book.
        AccountTest.tap(videoRow.findViewById(R.id.button_details_id));
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(FBookVideoActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("V0102", next.getStringExtra("BOOK_ID"));
        View pointRow = rowOf(AppDriver.viewWithText(root, "点读 三年级上册"));
        AccountTest.tap(pointRow.findViewById(R.id.button_details_id));
        next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(FClickReadActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("P0101", next.getStringExtra("BOOK_ID"));

        // 头部“添加”按钮：课程 XML 里第一个 Teach 类型 → 课程页（Bookview）
        AccountTest.tap(mine.findViewById(R.id.image_view_add_teach_id));
        // The add button opens the course list taken from the first Teach entry in the course XML.
        Activity list = AccountTest.waitStarted(mine);
        assertEquals(FCourseActivity.class, list.getClass());
        assertEquals("Bookview", list.getIntent().getStringExtra("VIEW_TYPE"));
        assertEquals(RES + "list/teach_list.xml", list.getIntent().getStringExtra("BOOK_URL"));
        assertTrue(AppDriver.waitFor(AccountTest.shows(list, "同步课本 三年级上册"), WAIT));
        // After the tap the add button is expected at alpha 0.5.
        assertEquals(0.5f, mine.findViewById(R.id.image_view_add_teach_id).getAlpha(), 0.01f);

        // 右上“班级”：回到首页的课程标签
        CommUtils.mSelectedHomeIndex = 0;
        // The index is reset to 0 first, so reaching 1 proves the tap changed it before the
        // activity finished.
        AccountTest.tap(mine.findViewById(R.id.text_view_right_id));
        assertEquals(1, CommUtils.mSelectedHomeIndex);
        assertTrue(mine.isFinishing());
    }

    // ------------------------------------------------------------------ helpers

    /** 首页 getCourseActivityIntent 构造的意图 */
    static Activity course(String name, String type, String viewType, String dataUrl, String subject) {
        // Builds the same extras the home tab would send; setup() then runs the activity through
        // create, start and resume.
        Intent intent = new Intent();
        intent.putExtra("BOOK_URL", RES + dataUrl);
        intent.putExtra("BOOK_NAME", name);
        intent.putExtra("BOOK_TYPE", type);
        intent.putExtra("VIEW_TYPE", viewType);
        // Always true here; individual books carry their own value when they open.
        intent.putExtra("BOOK_ENCRYPT", true);
        intent.putExtra("BOOK_SUBJECT", subject);
        intent.setClass(RuntimeEnvironment.getApplication(), FCourseActivity.class);
        return Robolectric.buildActivity(FCourseActivity.class, intent).setup().get();
    }

    /**
     * True only if the dialog on screen holds the price layout, so other dialogs don't satisfy the
     * wait.
     */
    static Callable<Boolean> priceDialogShown() {
        return new Callable<Boolean>() {
            @Override
            public Boolean call() {
                Dialog dialog = AppDriver.showingDialog();
                return null != dialog && null != dialog.findViewById(R.id.layout_all_price_id);
            }
        };
    }

    /**
     * Wraps a condition so waitFor can wait for something to go away; exceptions from the inner
     * call pass through.
     */
    private static Callable<Boolean> not(final Callable<Boolean> condition) {
        return new Callable<Boolean>() {
            @Override
            public Boolean call() throws Exception {
                return !condition.call();
            }
        };
    }

    /** Bookxml 的图标（带 IconData 的 ImageView），按显示顺序 */
    static List<ImageView> icons(Activity activity) {
        // Searches only the Bookxml container, so icons elsewhere on the screen are not counted.
        List<ImageView> icons = new ArrayList<>();
        collectIcons(activity.findViewById(R.id.layout_typebookxml_id), icons);
        return icons;
    }

    /**
     * Casts each IconData-tagged view to ImageView; a tagged view of another type would throw
     * ClassCastException.
     */
    private static void collectIcons(View view, List<ImageView> icons) {
        List<View> tagged = new ArrayList<>();
        collectTagged(view, IconData.class, tagged);
        for (View icon : tagged) {
            icons.add((ImageView) icon);
        }
    }

    /** 带某类 tag 的可见视图（书封面、图标），按树的顺序 */
    private static void collectTagged(View view, Class<?> tag, List<View> found) {
        // Hidden subtrees are skipped entirely, which is why views in an unselected tab are never
        // counted.
        if (null == view || !view.isShown()) {
            return;
        }
        // isInstance is false for a null tag, so untagged views are passed over.
        if (tag.isInstance(view.getTag())) {
            found.add(view);
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collectTagged(((ViewGroup) view).getChildAt(i), tag, found);
            }
        }
    }

    /**
     * Pre-order depth-first search: returns the root itself if it matches, otherwise the first
     * match among its descendants, or null.
     */
    @SuppressWarnings("unchecked")
    private static <T extends View> T firstOf(View view, Class<T> cls) {
        if (cls.isInstance(view)) {
            return (T) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                T found = firstOf(((ViewGroup) view).getChildAt(i), cls);
                if (null != found) {
                    return found;
                }
            }
        }
        return null;
    }

    /** 书行：含“去学习”按钮的那一层 */
    private static View rowOf(View text) {
        // findViewById searches a view and its descendants, so this climbs until some ancestor
        // contains the details button; with none, it stops at the top view.
        assertNotNull(text);
        View view = text;
        while (null == view.findViewById(R.id.button_details_id) && view.getParent() instanceof View) {
            view = (View) view.getParent();
        }
        return view;
    }
}
