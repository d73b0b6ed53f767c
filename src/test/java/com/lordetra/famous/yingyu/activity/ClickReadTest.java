/*
 * Robolectric tests that open the click-read book from a bare host activity, first as FamousUtils
 * opens it and once through a my-classes intent, then poll until a page and its data files have
 * loaded. Taps on the page image are sent as touch events at fractions of the drawn image, and the
 * results are read from the subtitle view or, through reflection, from private fields of the
 * screen and its audio player. Each test starts logged out, with storage and recording permission
 * granted. A second group checks the rules behind the screen: file names, free-page counts, and
 * what a turn onto a locked page does.
 */
package com.lordetra.famous.yingyu.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import chuangyuan.ycj.videolibrary.video.ExoUserPlayer;

import com.lordetra.famous.yingyu.AppDriver;
import com.lordetra.famous.yingyu.R;
import com.lordetra.famous.yingyu.common.FamousUtils;
import com.lordetra.yiliangdian.activity.BookVideoActivity;
import com.lordetra.yiliangdian.activity.BookWordActivity;
import com.lordetra.yiliangdian.activity.ClickReadActivity;
import com.lordetra.yiliangdian.common.CommUtils;
import com.lordetra.yiliangdian.common.FileUtils;
import com.lordetra.yiliangdian.data.BookPage;
import com.lordetra.yiliangdian.ssound.SSoundData;
import com.lordetra.yiliangdian.view.ZoomImageView;

import androidx.test.platform.app.InstrumentationRegistry;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAudioRecord;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.lang.reflect.Field;
import java.time.Duration;
import java.util.List;
import java.util.concurrent.Callable;


/**
 * The click-read book, opened as FamousUtils and my classes open it, on the server stand-in's
 * sample book (12 pages, two sentences a page); then the rules it rests on.
 */
@RunWith(RobolectricTestRunner.class)
public class ClickReadTest {

    /**
     * Upper bound in milliseconds for each waitFor poll in these tests.
     */
    private static final long WAIT = 15000;
    private static final String BOOK = "http://videoapp.example/res/point/p0101/p0101.xml";
    /** 服务端每页的第 1 句声音是 5 帧 MP3，第 2 句 6 帧（417 字节一帧，按 16000 字节/秒算时长） */
    private static final long FIRST_MS = 417L * 5 * 1000 / 16000;
    private static final long SECOND_MS = 417L * 6 * 1000 / 16000;

    @Before
    public void setUp() {
        AppDriver.startServer();
        AppDriver.resetApp();
        // Every test runs with no signed-in user, which is why locked pages bring up the login
        // prompt below.
        FileUtils.logoutUserInfo();
        CommUtils.setUserAgree(RuntimeEnvironment.getApplication());
        // 点读页在存储权限检查之后才加载；评测要录音权限
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.RECORD_AUDIO);
    }

    /** The relation file and page 1's files come down; page 1 shows, the pages turn. */
    @Test
    public void pagesShowAndTurn() throws Exception {
        Activity book = open();
        assertEquals(FClickReadActivity.class, book.getClass());
        // pageLoaded returns only after page 1's image and both data files are in, so the adapter
        // count read next is the book's full 12 pages.
        ViewPager pager = pageLoaded(book, 1);
        assertEquals(12, pager.getAdapter().getCount());
        assertTrue(AppDriver.showsText(book.getWindow().getDecorView(), "第 1 页"));
        // FamousUtils 打开时不显示相关资源按钮
        assertFalse(book.findViewById(R.id.image_button_add_id).isShown());

        // ViewPager items count from 0, so item 1 is page 2. Passing false turns without
        // animation.
        pager.setCurrentItem(1, false);
        pageLoaded(book, 2);
        assertTrue(AppDriver.showsText(book.getWindow().getDecorView(), "第 2 页"));
        // A tap at 60 % of the page height lands on the page's second sentence.
        tapPage(book, 2, 0.5f, 0.6f);
        assertEquals("Page 2: Nice to meet you.", subtitle(book));
    }

    /**
     * Tapping a sentence plays its sound and shows its subtitle; a tap beside the sentences hides it.
     * On this screen the page sits inside a margin, and a tap near a sentence's right edge reads it too.
     */
    @Test
    @Config(qualifiers = "w800dp-h1280dp-port-mdpi")
    public void tapReadsSentence() throws Exception {
        Activity book = open();
        pageLoaded(book, 1);
        tapPage(book, 1, 0.5f, 0.25f);
        assertEquals("Page 1: Hello! I'm Tom.", subtitle(book));
        // The subtitle changes before the sound is ready, so the player's duration is polled until
        // it equals the first sentence's length.
        assertTrue(AppDriver.waitFor(durationIs(book, FIRST_MS), WAIT));
        tapPage(book, 1, 0.5f, 0.6f);
        assertEquals("Page 1: Nice to meet you.", subtitle(book));
        assertTrue(AppDriver.waitFor(durationIs(book, SECOND_MS), WAIT));
        // Forty percent down the page lies between the two sentences; subtitle returns null
        // because the subtitle panel is hidden.
        tapPage(book, 1, 0.5f, 0.4f);
        assertNull(subtitle(book));
        // At 85 % across, the tap is close to the first sentence's right edge and must still hit
        // it. This depends on mapping through the image matrix in tapPage under this screen size.
        tapPage(book, 1, 0.85f, 0.25f);
        assertEquals("Page 1: Hello! I'm Tom.", subtitle(book));
    }

    /** Continuous reading reads the page's sentences in order, then turns to the next page and goes on. */
    @Test
    public void continuousReading() throws Exception {
        final Activity book = open();
        final ViewPager pager = pageLoaded(book, 1);
        // This starts continuous reading; each subtitle below is polled in turn, so their order is
        // the reading order.
        AppDriver.tap(book.findViewById(R.id.layout_zhengdu_id));
        assertTrue(AppDriver.waitFor(subtitleIs(book, "Page 1: Hello! I'm Tom."), WAIT));
        assertTrue(AppDriver.waitFor(subtitleIs(book, "Page 1: Nice to meet you."), WAIT));
        assertTrue(AppDriver.waitFor(subtitleIs(book, "Page 2: Hello! I'm Tom."), WAIT));
        // After page 1's last sentence the pager has moved itself to item 1, page 2.
        assertEquals(1, pager.getCurrentItem());
        assertTrue(AppDriver.showsText(book.getWindow().getDecorView(), "第 2 页"));
    }

    /** The speed chosen in the speed dialog reads the sentence at that speed, and again after the book is reopened. */
    @Test
    public void speedKeptBetweenOpens() throws Exception {
        Activity book = open();
        pageLoaded(book, 1);
        tapPage(book, 1, 0.5f, 0.25f);
        // Speed is read from the player after a tap, since it applies to the sound being played;
        // 1.0 is the setting before any choice.
        assertEquals(1.0f, speed(book), 0.001f);
        // Index 3 of SPEED_IDS is the fourth speed option, which the next assertion expects to be
        // 1.3.
        chooseSpeed(book, 3);
        tapPage(book, 1, 0.5f, 0.25f);
        assertEquals(1.3f, speed(book), 0.001f);
        book.finish();

        // The book is reopened, and the first tap already plays at 1.3, so the chosen speed was
        // stored.
        book = open();
        pageLoaded(book, 1);
        tapPage(book, 1, 0.5f, 0.25f);
        assertEquals(1.3f, speed(book), 0.001f);
    }

    /** The subtitle switched off stays off after the book is reopened; the sentence is still read. */
    @Test
    public void subtitleToggleKept() throws Exception {
        Activity book = open();
        pageLoaded(book, 1);
        View zimu = book.findViewById(R.id.layout_zimu_id);
        // Subtitles start switched on, shown by the toggle's selected state.
        assertTrue(zimu.isSelected());
        AppDriver.tap(zimu);
        assertFalse(zimu.isSelected());
        tapPage(book, 1, 0.5f, 0.25f);
        assertNull(subtitle(book));
        // 关闭书本: 系统先让它 onPause (字幕开关在这时保存)
        InstrumentationRegistry.getInstrumentation().callActivityOnPause(book);
        book.finish();

        book = open();
        pageLoaded(book, 1);
        assertFalse(book.findViewById(R.id.layout_zimu_id).isSelected());
        tapPage(book, 1, 0.5f, 0.6f);
        assertNull(subtitle(book));
        // The subtitle stays hidden, but the player's duration matching the second sentence shows
        // the sound was still played.
        assertTrue(AppDriver.waitFor(durationIs(book, SECOND_MS), WAIT));
    }

    /** A unit past the free pages (catalogue "Unit 4", page 10) stays shut and brings the price dialog. */
    @Test
    public void lockedUnitShowsPrice() throws Exception {
        Activity book = open();
        final ViewPager pager = pageLoaded(book, 1);
        ListView catalog = (ListView) book.findViewById(R.id.list_view_catalog_id);
        // The catalog has five units. Position 3 opens at page 6 (item 5), which is still free.
        assertEquals(5, catalog.getAdapter().getCount());
        clickCatalog(catalog, 3);
        pageLoaded(book, 6);
        clickCatalog(catalog, 4);
        assertTrue(AppDriver.waitFor(dialogShows("登录后可以继续学习"), WAIT));
        assertTrue(AppDriver.showsText(AppDriver.showingDialog().getWindow().getDecorView(), "点读 三年级上册"));
        // The locked unit did not move the pager: it is still on item 5, page 6.
        assertEquals(5, pager.getCurrentItem());
        assertTrue(AppDriver.showsText(book.getWindow().getDecorView(), "第 6 页"));
    }

    /** The evaluation button takes the tapped sentence; holding the record button records it and shows its score. */
    @Test
    public void evaluationScoresTappedSentence() throws Exception {
        Activity book = open();
        pageLoaded(book, 1);
        tapPage(book, 1, 0.5f, 0.6f);
        assertEquals("Page 1: Nice to meet you.", subtitle(book));
        AppDriver.tap(book.findViewById(R.id.image_button_pingce_id));
        View panel = book.findViewById(R.id.layout_ssound_panel_id);
        assertTrue(panel.isShown());
        ViewPager items = (ViewPager) panel.findViewById(R.id.view_pager_id);
        // The panel's pager is given a short while to move to the tapped sentence before its
        // position is read.
        AppDriver.settle(200);
        // The panel opens on the sentence last tapped: item 1, shown as 2 of 2.
        assertEquals(1, items.getCurrentItem());
        assertEquals("2", ((TextView) panel.findViewById(R.id.text_view_curr_num_id)).getText().toString());
        assertEquals("2", ((TextView) panel.findViewById(R.id.text_view_total_num_id)).getText().toString());

        try {
            View item = itemOf(items, "Page 1: Nice to meet you.");
            View record = item.findViewById(R.id.image_button_record_id);
            record(record);
            assertTrue(AppDriver.waitFor(shows(item, "总分："), WAIT));
            String score = ((TextView) item.findViewById(R.id.text_view_score_id)).getText().toString();
            assertTrue(score, Integer.parseInt(score.substring("总分：".length())) > 0);

            // 松开后评分还没回来就翻到上一句：录音和分数记在录音的这一句上
            List<SSoundData> data = ReflectionHelpers.getField(panel, "mDataList");
            final SSoundData recorded = data.get(1);
            // The first recording's result is kept so the wait below can tell when the second one
            // has landed.
            final String voice = recorded.getResultVoice();
            record(record);
            // The pager moves to the first sentence while the second recording is still being
            // scored. The result must still go to the sentence that was recorded, and entry 0 must
            // keep no result.
            items.setCurrentItem(0);
            assertTrue(AppDriver.waitFor(() -> !voice.equals(recorded.getResultVoice()), WAIT));
            assertNull(data.get(0).getResultVoice());
        } finally {
            // The fake microphone source is cleared even if an assertion fails, so its audio does
            // not carry into other tests.
            ShadowAudioRecord.clearSource();
        }
    }

    /** Opened from my classes (related resources shown), the "+" button lists the related books and opens them. */
    @Test
    public void relatedBooksOpen() throws Exception {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        // FMyClassActivity 打开点读书的 intent
        Intent intent = new Intent();
        // These extras copy the intent that the my-classes screen sends. Opened this way, the book
        // shows the related-resources button, which is hidden when FamousUtils opens it.
        intent.putExtra("PERMISSIONS", true);
        intent.putExtra("BOOK_ID", "P0101");
        intent.setClass(host, FClickReadActivity.class);
        host.startActivity(intent);
        Activity book = AppDriver.followStarted(host);
        pageLoaded(book, 1);
        View add = book.findViewById(R.id.image_button_add_id);
        assertTrue(add.isShown());
        AppDriver.tap(add);
        View root = book.getWindow().getDecorView();
        assertTrue(AppDriver.showsText(root, "视频"));
        assertTrue(AppDriver.showsText(root, "单词\n练习"));
        // Only two related books exist for this book, so the third slot stays hidden.
        assertFalse(book.findViewById(R.id.button_other_book3_id).isShown());

        AppDriver.tap(AppDriver.viewWithText(root, "视频"));
        // getNextStartedActivity takes the oldest started intent off the queue, so each check sees
        // the intent started by the tap just before it.
        Intent next = shadowOf(book).getNextStartedActivity();
        assertEquals(BookVideoActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("http://videoapp.example/res/video/v0101/v0101.xml", next.getStringExtra("BOOK_URL"));
        AppDriver.tap(AppDriver.viewWithText(root, "单词\n练习"));
        next = shadowOf(book).getNextStartedActivity();
        assertEquals(BookWordActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("http://videoapp.example/res/word/w0101/w0101.xml", next.getStringExtra("BOOK_URL"));
    }

    /** Opened while the network is down, the book loads once the network comes back (message 2016). */
    @Test
    public void reloadWhenNetworkBack() throws Exception {
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // The current network info is saved before going offline, so the same object can be
        // restored later.
        NetworkInfo online = cm.getActiveNetworkInfo();
        // With no active network the book opens offline and cannot fetch its data.
        shadowOf(cm).setActiveNetworkInfo(null);
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        FamousUtils.startFamouseActivity(host, "点读 三年级上册", "Point", false, BOOK, null);
        Activity book = AppDriver.followStarted(host);
        // 权限检查过后开始取书；书还没取到时网络回来
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        shadowOf(cm).setActiveNetworkInfo(online);
        // After the network returns, the main looper runs 2 s more so the book can react and start
        // loading. It must not have closed itself while offline.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2000));
        assertFalse(book.isFinishing());
        pageLoaded(book, 1);
        tapPage(book, 1, 0.5f, 0.25f);
        assertEquals("Page 1: Hello! I'm Tom.", subtitle(book));
    }

    // ------------------------------------------------------------------ rules

    /** Page files: a page's files are kept under the book's folder under the names the server serves. */
    @Test
    public void pageFileNames() throws Exception {
        Activity book = open();
        ViewPager pager = pageLoaded(book, 1);
        // The book's folder comes from the lowercase id; page 1's data files are named 001.
        String dir = FileUtils.getBookName("p0101", false);
        assertEquals(dir + "/001.cri", field(book, "mInfoName"));
        assertEquals(dir + "/001.crv", field(book, "mVoiceName"));
        assertTrue(new File(dir + "/001.cri").isFile());
        assertTrue(new File(dir + "/001.crv").isFile());
        // The page image is not read from a local file: its path is the server address with the
        // same 001 name and .crp extension.
        assertEquals("http://videoapp.example/res/point/p0101/001.crp",
                ((BookPage) pageImageView(pager, 1).getTag()).getImagePath());
    }

    /** Locked pages: the famous book opens pages below its free count (10), the base book pages up to 10 for non-VIPs; a turn onto a locked page goes back. */
    @Test
    public void lockedPageRules() throws Exception {
        Activity book = open();
        ViewPager pager = pageLoaded(book, 1);
        ClickReadActivity screen = (ClickReadActivity) book;
        // isCanStudy takes a page count as a string. The famous book allows 9 and refuses 10.
        assertTrue(screen.isCanStudy("9"));
        assertFalse(screen.isCanStudy("10"));
        // Item 9 is page 10, the first locked page. The login prompt appears and the pager goes
        // back to item 0, where it was.
        pager.setCurrentItem(9, false);
        assertTrue(AppDriver.waitFor(dialogShows("登录后可以继续学习"), WAIT));
        assertEquals(0, pager.getCurrentItem());
        book.finish();

        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        // false here opens the base ClickReadActivity, not FClickReadActivity, and that screen's
        // limit differs.
        host.startActivity(CommUtils.getStartClickReadIntent(host, BOOK, false));
        Activity base = AppDriver.followStarted(host);
        assertEquals(ClickReadActivity.class, base.getClass());
        pageLoaded(base, 1);
        assertTrue(((ClickReadActivity) base).isCanStudy("10"));
        assertFalse(((ClickReadActivity) base).isCanStudy("11"));
        // The catalog is used to get near the end before turning, so pageLoaded can wait for page
        // 10 to finish loading.
        clickCatalog((ListView) base.findViewById(R.id.list_view_catalog_id), 4);
        pageLoaded(base, 10);
        ((ViewPager) base.findViewById(R.id.view_page_id)).setCurrentItem(10, false);
        assertTrue(AppDriver.waitFor(dialogShows("VIP会员可免费使用"), WAIT));
        assertEquals(9, ((ViewPager) base.findViewById(R.id.view_page_id)).getCurrentItem());
    }

    // ------------------------------------------------------------------ helpers

    private static Activity open() {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        FamousUtils.startFamouseActivity(host, "点读 三年级上册", "Point", false, BOOK, null);
        Activity screen = AppDriver.followStarted(host);
        assertNotNull(screen);
        return screen;
    }

    /** 等到这一页显示、它的 .cri/.crv 都已载入 */
    private static ViewPager pageLoaded(final Activity book, final int page) {
        // The screen's pager is looked up by id on every call, so the wait below reads whatever
        // pager the book currently holds.
        final ViewPager pager = (ViewPager) book.findViewById(R.id.view_page_id);
        assertTrue("page " + page, AppDriver.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() throws Exception {
                // Page numbers count from 1 and pager items from 0, so page N must be item N − 1.
                // Loading finishes only when the label, both parsed data fields and the page's
                // drawable are all present.
                return null != pager.getAdapter() && page - 1 == pager.getCurrentItem()
                        && ("第 " + page + " 页").contentEquals(((TextView) book.findViewById(R.id.text_view_page_id)).getText())
                        && null != field(book, "mInfoData") && null != field(book, "mVoiceData")
                        && null != pageImage(pager, page).getDrawable();
            }
        }, WAIT));
        return pager;
    }

    /**
     * Only pages the ViewPager currently holds as children can be found, by the page number on
     * each child's BookPage tag. A page outside that set throws AssertionError.
     */
    private static ZoomImageView pageImage(ViewPager pager, int pageNum) {
        for (int i = 0; i < pager.getChildCount(); i++) {
            View page = pager.getChildAt(i);
            if (page.getTag() instanceof BookPage && pageNum == ((BookPage) page.getTag()).getPageNum()) {
                return (ZoomImageView) page.findViewById(R.id.zoom_image_view_id);
            }
        }
        throw new AssertionError("no page " + pageNum);
    }

    /** 在页面图片上按比例位置单击（等过双击时限，手势才算单击） */
    private static void tapPage(Activity book, int page, float xPercent, float yPercent) {
        AppDriver.settle(600);
        ZoomImageView image = pageImage((ViewPager) book.findViewById(R.id.view_page_id), page);
        Drawable d = image.getDrawable();
        // The drawable's own size is mapped through the image matrix into view coordinates, so the
        // fractions refer to the drawn image and not the view with its margins. For example,
        // rect.left 40 and width 720 give x = 40 + 720 × 0.5 = 400.
        RectF rect = new RectF(0, 0, d.getMinimumWidth(), d.getMinimumHeight());
        image.getImageMatrix().mapRect(rect);
        float x = rect.left + rect.width() * xPercent;
        float y = rect.top + rect.height() * yPercent;
        long t = SystemClock.uptimeMillis();
        image.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        image.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0));
        // Idling 400 ms lets the tap's gesture handling and the sound start that follows run
        // before the caller asserts.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(400));
    }

    private static void clickCatalog(ListView catalog, int position) {
        // The row view is built from the adapter and passed in, as a real tap would supply one;
        // position is used for both position and id.
        catalog.performItemClick(catalog.getAdapter().getView(position, null, catalog), position, position);
        AppDriver.settle(100);
    }

    /** 语速对话框里点第 index 档，再关掉对话框 */
    private static void chooseSpeed(Activity book, int index) {
        AppDriver.tap(book.findViewById(R.id.layout_yusu_id));
        Dialog dialog = AppDriver.showingDialog();
        assertNotNull(dialog);
        // The parent of each speed image is the clickable option, so the tap goes there.
        AppDriver.tap((View) dialog.findViewById(SPEED_IDS[index]).getParent());
        // The choice alone does not close the dialog, so it is dismissed here before the next tap
        // on the page.
        dialog.dismiss();
        AppDriver.settle(100);
    }

    /**
     * Speed options in dialog order; chooseSpeed indexes this array, so valid indexes are 0 to 4.
     */
    private static final int[] SPEED_IDS = {R.id.image_view_speed0_id, R.id.image_view_speed1_id,
            R.id.image_view_speed2_id, R.id.image_view_speed3_id, R.id.image_view_speed4_id};

    private static float speed(Activity book) throws Exception {
        // The speed is read from the player's private field, since the screen does not show the
        // current speed as text.
        return (Float) field(player(book), "mSpeed");
    }

    private static Callable<Boolean> durationIs(final Activity book, final long ms) {
        return new Callable<Boolean>() {
            @Override
            public Boolean call() throws Exception {
                // Duration is known only once the sentence's sound has been prepared, which is why
                // this is polled and not read once.
                return ms == player(book).getDuration();
            }
        };
    }

    private static Callable<Boolean> subtitleIs(final Activity book, final String text) {
        return new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return text.equals(subtitle(book));
            }
        };
    }

    private static Callable<Boolean> dialogShows(final String text) {
        return new Callable<Boolean>() {
            @Override
            public Boolean call() {
                Dialog dialog = AppDriver.showingDialog();
                // Returns false while no dialog is showing, so the poll keeps waiting instead of
                // failing.
                return null != dialog && AppDriver.showsText(dialog.getWindow().getDecorView(), text);
            }
        };
    }

    private static Callable<Boolean> shows(final View root, final String text) {
        return new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return AppDriver.showsText(root, text);
            }
        };
    }

    /** 按住录音键 1.8 秒再松开；麦克风里是一段 1.5 秒的响亮声音 */
    private static void record(View button) {
        ShadowAudioRecord.setSource(new ShadowAudioRecord.AudioRecordSource() {
            private int mSample = 0;

            @Override
            public int readInByteArray(byte[] audioData, int offsetInBytes, int sizeInBytes, boolean isBlocking) {
                // Samples are 16-bit little-endian, low byte first. The loop stops before an odd
                // trailing byte but still reports the full size. mSample keeps counting across
                // calls, so the tone runs over the first 24000 samples and zeros follow.
                for (int i = 0; i + 1 < sizeInBytes; i += 2, mSample++) {
                    short v = mSample < 24000 ? (short) (12000 * Math.sin(mSample * 0.12)) : 0;
                    audioData[offsetInBytes + i] = (byte) v;
                    audioData[offsetInBytes + i + 1] = (byte) (v >> 8);
                }
                return sizeInBytes;
            }
        });
        long t = SystemClock.uptimeMillis();
        // Down and up are sent 1800 ms apart, with the looper settling in between, so the button
        // sees a held press.
        button.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 5, 5, 0));
        AppDriver.settle(1800);
        button.dispatchTouchEvent(MotionEvent.obtain(t, t + 1800, MotionEvent.ACTION_UP, 5, 5, 0));
    }

    /** 评测面板里这句的那一页 */
    private static View itemOf(ViewPager items, String text) {
        // Only items the ViewPager currently holds as children are searched, matched on their
        // original-sentence text.
        for (int i = 0; i < items.getChildCount(); i++) {
            View item = items.getChildAt(i);
            TextView original = (TextView) item.findViewById(R.id.txt_view_original_id);
            if (null != original && text.contentEquals(original.getText())) {
                return item;
            }
        }
        throw new AssertionError("no item " + text);
    }

    private static View pageImageView(ViewPager pager, int pageNum) {
        // The zoom image's direct parent is the page view that pageImage matched by its BookPage
        // tag, and callers read that tag from it.
        return (View) pageImage(pager, pageNum).getParent();
    }

    private static String subtitle(Activity book) {
        View layout = book.findViewById(R.id.layout_block_text_id);
        // isShown is false when the panel or any of its ancestors is hidden; null then stands for
        // no subtitle on screen.
        return layout.isShown() ? ((TextView) book.findViewById(R.id.text_view_block_text_id)).getText().toString() : null;
    }

    /** 点读声音的播放器（界面上不显示它的控制条） */
    private static ExoUserPlayer player(Activity book) throws Exception {
        // The screen's audio wrapper holds the player in a field of its own, so two reflective
        // lookups are chained.
        return (ExoUserPlayer) field(field(book, "mUserAudioPlayer"), "mExoUserPlayer");
    }

    private static Object field(Object owner, String name) throws Exception {
        // The search climbs from the object's class through its superclasses. This reaches fields
        // that FClickReadActivity inherits from ClickReadActivity, and throws only when no class
        // in the chain declares the name.
        for (Class<?> c = owner.getClass(); c != null; c = c.getSuperclass()) {
            try {
                Field f = c.getDeclaredField(name);
                f.setAccessible(true);
                return f.get(owner);
            } catch (NoSuchFieldException e) {
                // 在父类里找
            }
        }
        throw new NoSuchFieldException(name);
    }
}
