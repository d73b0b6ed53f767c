/*
 * Robolectric tests for the textbook screens: the catalog, lesson download and locking, the lesson
 * page with reading aloud, pens and image zoom, word cards and new intents. The class also holds
 * static helpers that ExamTest and ReciteTest reuse. agreedUser starts the test server, start
 * opens the book through FamousUtils, openBook waits for the catalog and openUnit downloads one
 * lesson and follows the activity it starts. Private state is read through field, model and
 * content by reflection. Every wait polls AppDriver.waitFor for at most WAIT ms. State computed
 * while drawing needs frame first.
 */
package xyh.lordetra.extprovisionmultisynchro;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.media.MediaPlayer;
import android.net.ConnectivityManager;
import android.os.SystemClock;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.TextView;

import com.hjq.permissions.Permission;
import com.lordetra.famous.yingyu.AppDriver;
import com.lordetra.famous.yingyu.activity.FMultisynChroActivity;
import com.lordetra.famous.yingyu.common.FamousUtils;
import com.lordetra.yiliangdian.common.CommUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.Field;
import java.net.URL;
import java.util.concurrent.Callable;

import stubs.server.TextbookBuilder;
import stubs.shadows.HanziSoundDatabase;

import xyh.lordetra.extprovisionmultisynchro.activity.PrimarySchoolCatalogActivity;
import xyh.lordetra.extprovisionmultisynchro.activity.PrimarySchoolCoursesActivity;
import xyh.lordetra.extprovisionmultisynchro.common.ImageRect;
import xyh.lordetra.extprovisionmultisynchro.data.DataItem;
import xyh.lordetra.extprovisionmultisynchro.paint.PaintUtil;
import xyh.lordetra.extprovisionmultisynchro.provider.IndexPathProvider;
import xyh.lordetra.extprovisionmultisynchro.view.ContentView;
import xyh.lordetra.extprovisionmultisynchro.view.PrimarySchoolCoursesView;
import xyh.lordetra.extprovisionmultisynchro.view.PrimarySchoolCatalogView;
import xyh.lordetra.extprovisionmultisynchro.view.PrimarySchoolContentView;
import xyh.lordetra.extprovisionmultisynchro.view.PrimarySchoolUnitView;

/**
 * 同步课本：目录翻页、单元下载与锁定、课程页、背诵、练习，从服务端替身的示例课本
 * （stubs/server TextbookBuilder：三个单元，lesson1..6 与 review1）。
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w1280dp-h720dp-land-mdpi")
public class TextbookTest {
    /**
     * The catalog file's address. download swaps the file name to fetch other files from the same
     * folder, for example lesson1.ndw.
     */
    static final String BOOK_URL = "http://videoapp.example/res/teach/tb1/index.ncw";
    /**
     * Upper limit in milliseconds for every waitFor poll in these tests.
     */
    static final long WAIT = 30000;

    @Before
    public void setUp() {
        agreedUser();
    }

    /** 服务端替身起来；用户在首次启动时已同意协议、授予存储权限 */
    static void agreedUser() {
        // Order matters: the server must be up before any book is opened, and permission and
        // agreement must be in place before the first activity starts.
        AppDriver.startServer();
        Context app = RuntimeEnvironment.getApplication();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Permission.Group.STORAGE);
        CommUtils.setUserAgree(app);
    }

    /** 目录按页排出三个单元，下一页/上一页按钮随翻页变化 */
    @Test
    @Config(qualifiers = "w1024dp-h300dp-land-mdpi")
    public void catalogTurnsPages() throws Exception {
        Activity book = openBook();
        final View next = book.findViewById(R.id.image_button_next_id);
        final View prev = book.findViewById(R.id.image_button_previous_id);
        assertTrue(AppDriver.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return next.isEnabled();
            }
        }, WAIT));
        // The catalog starts on its first page, so there is no previous page.
        assertFalse(prev.isEnabled());
        // More than two items means the catalog fills more than the first pair of pages, so next
        // can turn.
        assertTrue(model(book).getCount() > 2);
        // Turning pages may finish after the click, so each change in button state is polled
        // rather than checked at once.
        next.performClick();
        assertTrue(AppDriver.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return prev.isEnabled();
            }
        }, WAIT));
        prev.performClick();
        assertTrue(AppDriver.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return !prev.isEnabled();
            }
        }, WAIT));
    }

    /** 未下载的课先问是否下载，下载后打开课程页（课文讲解及各栏目）；超出免费数的课锁定 */
    @Test
    public void unitDownloadsOpensAndLockedUnitAsksToPay() throws Exception {
        Activity book = openBook();
        Activity courses = openUnit(book, 1);
        assertTrue(content(courses) instanceof PrimarySchoolContentView);
        View root = courses.getWindow().getDecorView();
        assertTrue(AppDriver.showsText(root, "【Let's talk】"));
        assertNotNull(findText(root, "【课文背诵】"));
        assertNotNull(findText(root, "【课堂练习】"));

        // 第六项（lesson3）超出免费数 5：不下载，显示书价
        tapCatalogItem(book, 5);
        assertTrue(AppDriver.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // The null check keeps the poll from failing while no dialog is shown yet.
                return null != AppDriver.showingDialog()
                        && AppDriver.showsText(AppDriver.showingDialog().getWindow().getDecorView(), "同步课本 三年级上册");
            }
        }, WAIT));
        // The locked lesson starts no activity. It only shows the price dialog.
        assertNull(shadowOf(book).getNextStartedActivity());
        assertTrue(AppDriver.showsText(AppDriver.showingDialog().getWindow().getDecorView(), "¥29.00"));
    }

    /** 课堂练习栏目解析练习 XML，逐题显示（每题带“答案”切换） */
    @Test
    public void lessonExamShowsItsQuestions() throws Exception {
        final Activity courses = openUnit(openBook(), 1);
        findText(courses.getWindow().getDecorView(), "【课堂练习】").performClick();
        waitForText(courses, "答案");
        // mNewExaminationView is read from the superclass of the courses content view. The test
        // only checks that it exists.
        Object exam = content(courses).getClass().getSuperclass().getField("mNewExaminationView").get(content(courses));
        assertNotNull(exam);
        assertTrue(AppDriver.visibleTexts(courses.getWindow().getDecorView()).contains("课堂练习"));
    }

    /**
     * PrimarySchoolCatalogActivity 按意图里的本地课本路径打开同一目录；已下载的课直接打开，
     * 测验单元用单元视图打开，直接显示测验
     */
    @Test
    public void catalogActivityOpensLocalBookAndReviewUnit() throws Exception {
        File dir = new File(RuntimeEnvironment.getApplication().getFilesDir(), "tb1");
        download(dir, "index.ncw");
        download(dir, "lesson1.ndw");
        download(dir, "review1.ndw");
        Context app = RuntimeEnvironment.getApplication();
        Intent intent = new Intent(app, PrimarySchoolCatalogActivity.class);
        intent.putExtra(app.getString(R.string.select_book_path), dir.getPath());
        // The page extra is passed through as the string "-2".
        intent.putExtra(app.getString(R.string.select_book_page), "-2");
        final Activity catalog = Robolectric.buildActivity(PrimarySchoolCatalogActivity.class, intent).setup().get();
        assertEquals("tb1", ((TextView) catalog.findViewById(R.id.text_view_book_name_id)).getText().toString());
        waitForCatalog(catalog, R.id.primary_catalog);
        // 系统取消了一次按下（如手势被父级拿走）：之后的按下照样接收
        View page = catalog.findViewById(R.id.turn_page_view_id);
        long t = SystemClock.uptimeMillis();
        // A DOWN cancelled by CANCEL must not block the next gesture: the second DOWN has to be
        // consumed, so dispatch returns true.
        page.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, 100, 0));
        page.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_CANCEL, 100, 100, 0));
        assertTrue(page.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_DOWN, 100, 100, 0)));
        page.dispatchTouchEvent(MotionEvent.obtain(t, t + 150, MotionEvent.ACTION_CANCEL, 100, 100, 0));
        tapCatalogItem(catalog, 1);
        // Lesson 1 is already on disk, so the tap opens it directly without a download prompt.
        Activity courses = AppDriver.followStarted(catalog);
        assertTrue(courses instanceof PrimarySchoolCoursesActivity);
        assertEquals("/lesson1/index.xml", courses.getIntent().getStringExtra(app.getString(R.string.select_book_course)));
        waitForText(courses, "【Let's talk】");

        tapCatalogItem(catalog, 3);
        Activity review = AppDriver.followStarted(catalog);
        // Catalog item 3 opens with type "test" and is shown in a PrimarySchoolUnitView with the
        // exercise loaded.
        assertEquals("test", review.getIntent().getStringExtra(app.getString(R.string.select_book_type)));
        AppDriver.settle(1000);
        assertTrue(content(review) instanceof PrimarySchoolUnitView);
        waitForText(review, "答案");
    }

    /**
     * 已打开的界面收到新的选择（onNewIntent）时按新的意图重新加载：目录换成另一本书，课程页换成
     * 另一个单元（只有生字卡片一个条目的复习单元直接打开卡片）
     */
    @Test
    public void openScreensTakeANewSelection() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        File dir = new File(app.getFilesDir(), "tb1");
        download(dir, "index.ncw");
        download(dir, "review1.ndw");
        download(dir, "review2.ndw");
        File other = new File(app.getFilesDir(), "tb2");
        download(other, "index.ncw");
        Intent intent = new Intent(app, PrimarySchoolCatalogActivity.class);
        intent.putExtra(app.getString(R.string.select_book_path), dir.getPath());
        // The controller is kept so the test can drive pause, newIntent and resume on the running
        // activity.
        org.robolectric.android.controller.ActivityController<PrimarySchoolCatalogActivity> catalog =
                Robolectric.buildActivity(PrimarySchoolCatalogActivity.class, intent).setup();
        intent = new Intent(app, PrimarySchoolCatalogActivity.class);
        intent.putExtra(app.getString(R.string.select_book_path), other.getPath());
        // 在前台时收到：暂停、onNewIntent、恢复
        catalog.pause().newIntent(intent).resume();
        assertEquals("tb2", ((TextView) catalog.get().findViewById(R.id.text_view_book_name_id)).getText().toString());

        intent = new Intent(app, PrimarySchoolCoursesActivity.class);
        intent.putExtra(app.getString(R.string.select_book_path), dir.getPath());
        intent.putExtra(app.getString(R.string.select_book_type), "test");
        intent.putExtra(app.getString(R.string.select_book_course), "/review1/index.xml");
        org.robolectric.android.controller.ActivityController<PrimarySchoolCoursesActivity> courses =
                Robolectric.buildActivity(PrimarySchoolCoursesActivity.class, intent).setup();
        waitForText(courses.get(), "答案");
        // Copies the test intent, then overrides the type and course to switch to review2.
        intent = new Intent(intent);
        intent.putExtra(app.getString(R.string.select_book_type), "review");
        intent.putExtra(app.getString(R.string.select_book_course), "/review2/index.xml");
        courses.pause().newIntent(intent).resume();
        // "你" belongs to review2's word cards, which open directly because that unit has only this
        // one entry.
        waitForText(courses.get(), "你");
        assertTrue(content(courses.get()) instanceof PrimarySchoolUnitView);
    }

    /** 离线时打开，网络恢复后（消息 2016）重新加载目录 */
    @Test
    public void reloadWhenTheNetworkReturns() throws Exception {
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        android.net.NetworkInfo online = cm.getActiveNetworkInfo();
        // With no active network the catalog cannot load at first. The saved network info is put
        // back afterwards.
        shadowOf(cm).setActiveNetworkInfo(null);
        Activity book = start();
        // Keeps the screen offline for a while before the network returns.
        AppDriver.settle(1500);
        shadowOf(cm).setActiveNetworkInfo(online);
        waitForCatalog(book, com.lordetra.yiliangdian.R.id.primary_catalog_view_id);
    }

    /** 课文讲解左列表、右课文；点句子朗读该句；整课朗读逐句高亮、再点停止；简单/详细讲解切换；切换栏目 */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void lessonReadsAloudAndSwitchesExplanation() throws Exception {
        ShadowMediaPlayer.setMediaInfoProvider(new ShadowMediaPlayer.MediaInfoProvider() {
            @Override
            public ShadowMediaPlayer.MediaInfo get(org.robolectric.shadows.util.DataSource source) {
                // 课文把声音复制到临时文件再播放；8 kHz 16 位单声道 WAV：时长按文件长度算
                File tmp = new File(xyh.lordetra.extprovisionmultisynchro.common.Util.getSdCardDirectory(), "tmp.tmp");
                // 44 bytes is the WAV header. 8 kHz 16-bit mono is 16 bytes per millisecond, so a
                // 16,044-byte file gives 1000 ms.
                return new ShadowMediaPlayer.MediaInfo((int) ((tmp.length() - 44) / 16), 0);
            }
        });
        Activity courses = openUnit(openBook(), 1);
        PrimarySchoolCoursesView view = (PrimarySchoolCoursesView) content(courses);
        ContentView lesson = view.mContentView;
        assertNotNull(lesson);
        java.util.List<ImageRect> reads = field(lesson.mRightView, "mReadRectList");
        // The lesson's right-hand text has four read signs, one for each sentence.
        assertEquals(4, reads.size());
        assertTrue(AppDriver.showsText(courses.getWindow().getDecorView(), "【Let's learn】"));
        // 点句子的朗读标记：播放该句的声音
        View right = lesson.mRightView.mContent;
        Rect sign = reads.get(0).bounds;
        // 朗读标记在句首文字之前结束，不盖住第一个字母
        int textSize = field(lesson, "mTextSize");
        // Example: with a text size of 20, the sign must end before MARGINLEFT + 40.
        assertTrue(sign.right < ContentView.MARGINLEFT + 2 * textSize);
        touch(right, MotionEvent.ACTION_DOWN, sign.centerX(), sign.centerY());
        touch(right, MotionEvent.ACTION_UP, sign.centerX(), sign.centerY());
        MediaPlayer player = field(lesson, "mMediaPlayer");
        assertNotNull(player);
        assertTrue(player.isPlaying());
        // Exactly one sign is highlighted: the sentence that was tapped.
        int selected = 0;
        for (ImageRect r : reads) {
            selected += r.mIsSelect ? 1 : 0;
        }
        assertEquals(1, selected);
        // 整课朗读：从第一句起高亮，按钮再点一次停止
        View read = courses.findViewById(R.id.contentRead_button);
        read.performClick();
        assertTrue(view.mContentIsRead);
        assertTrue(reads.get(0).mIsSelect);
        assertTrue(((MediaPlayer) field(lesson, "mMediaPlayer")).isPlaying());
        read.performClick();
        assertFalse(view.mContentIsRead);
        assertFalse(reads.get(0).mIsSelect);
        // Stopping whole-lesson reading releases the player and clears the highlight.
        assertNull(field(lesson, "mMediaPlayer"));
        // 简单/详细讲解切换
        View simple = courses.findViewById(R.id.simple_button);
        simple.performClick();
        // One click switches to the detailed explanation and a second click switches back.
        assertTrue(view.mComplex);
        // 详细讲解排版时画出栏目背景（九宫格图）
        AppDriver.settle(300);
        simple.performClick();
        assertFalse(view.mComplex);
        View learn = findText(courses.getWindow().getDecorView(), "【Let's learn】");
        learn.performClick();
        assertTrue(((android.widget.CheckedTextView) learn).isChecked());
    }

    /** 画笔（激光笔直线）在课文上画线，清除擦掉；橡皮擦掉划过的线 */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void pensDrawOnThePage() throws Exception {
        Activity courses = openUnit(openBook(), 1);
        PrimarySchoolCoursesView view = (PrimarySchoolCoursesView) content(courses);
        ContentView lesson = view.mContentView;
        courses.findViewById(R.id.pencil_button).performClick();
        // The pencil button turns on drawing mode on the lesson view.
        assertTrue(lesson.mIsDrawPaint);
        View right = lesson.mRightView.mContent;
        // 屏幕画出一帧：笔迹图层在第一次绘制时建立
        View root = courses.getWindow().getDecorView();
        frame(root);
        line(right, 100, 100, 200, 150);
        // 激光笔画出一条直线，落在笔迹图层上
        assertEquals(1, PaintUtil.getInstance().bList.size());
        assertTrue(inkedPixels(lesson.mBitmap) > 50);
        courses.findViewById(R.id.clear_button).performClick();
        assertFalse(lesson.mIsDrawPaint);
        // Clearing ends drawing mode and leaves no pixel with any opacity in the ink layer.
        assertEquals(0, inkedPixels(lesson.mBitmap));
        // 再画一条，橡皮擦过它：重画时线不见了
        courses.findViewById(R.id.pencil_button).performClick();
        line(right, 100, 100, 200, 150);
        assertTrue(inkedPixels(lesson.mBitmap) > 50);
        courses.findViewById(R.id.eraser_button).performClick();
        assertTrue(lesson.mIsDrawPaint);
        assertTrue(courses.findViewById(R.id.eraser_button).isSelected());
        // This vertical eraser stroke at x = 150 crosses the first line, from (100, 100) to (200,
        // 150), at y = 125.
        line(right, 150, 100, 150, 150);
        // The redraw shows the result of erasing, so the ink layer ends up empty.
        frame(root);
        assertEquals(0, inkedPixels(lesson.mBitmap));
    }

    /** 单栏的课文插图页，点图片放大显示，返回键收起 */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void lessonImageZooms() throws Exception {
        Activity courses = openUnit(openBook(), 1);
        findText(courses.getWindow().getDecorView(), "【课文插图】").performClick();
        AppDriver.settle(1000);
        PrimarySchoolCoursesView view = (PrimarySchoolCoursesView) content(courses);
        View page = field(view.mContentView, "mContent");
        View root = courses.getWindow().getDecorView();
        frame(root);
        java.util.List<ImageRect> images = field(page, "mContentImageList");
        Rect picture = images.get(0).bounds;
        touch(page, MotionEvent.ACTION_DOWN, picture.centerX(), picture.centerY());
        touch(page, MotionEvent.ACTION_UP, picture.centerX(), picture.centerY());
        View zoom = field(view, "mZoomImageContentView");
        assertEquals(View.VISIBLE, zoom.getVisibility());
        // The back key is sent straight to the activity's onKeyDown and closes the zoomed image.
        courses.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertEquals(View.GONE, zoom.getVisibility());
    }

    /**
     * 生字卡片十个一页，点页码翻页；朗读经 DBProvider 从汉字声音库（另一个应用的 hzmp3.db，替身 HanziSoundDatabase 按读音名存声音）
     * 取每个字的声音，逐个高亮，读完一页翻到下一页
     */
    @Test
    public void wordCardsPageAndReadAloud() throws Exception {
        shortSounds();
        Activity courses = openUnit(openBook(), 1);
        findText(courses.getWindow().getDecorView(), "【生字卡片】").performClick();
        AppDriver.settle(1000);
        assertTrue(AppDriver.showsText(courses.getWindow().getDecorView(), "你"));
        final ViewPager pager = (ViewPager) courses.findViewById(R.id.viewpager);
        // With ten cards per page, two pages means more than ten and at most twenty characters.
        assertEquals(2, pager.getAdapter().getCount());
        ViewGroup dots = (ViewGroup) courses.findViewById(R.id.paint_list);
        dots.getChildAt(1).performClick();
        // Clicking the second page dot moves the pager to page index 1.
        assertEquals(1, pager.getCurrentItem());
        dots.getChildAt(0).performClick();
        final GridView first = (GridView) pager.getChildAt(0);
        courses.findViewById(R.id.main_read).performClick();
        assertTrue(AppDriver.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return first.getChildAt(0).isSelected();
            }
        }, WAIT));
        // Reading writes each character's sound into the cache directory under its pinyin name.
        // The file must match the database bytes.
        assertArrayEquals(HanziSoundDatabase.sound("ni3"), java.nio.file.Files.readAllBytes(new File(courses.getCacheDir(), "ni3").toPath()));
        assertTrue(AppDriver.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // After the first page has been read aloud, the pager turns to the next page by
                // itself.
                return 1 == pager.getCurrentItem();
            }
        }, WAIT));
        courses.findViewById(R.id.main_read).performClick();
    }

    /** 容器条目：课的容器里没有的条目读出 null */
    @Test
    public void missingContainerEntryIsNull() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        File dir = new File(app.getFilesDir(), "tb1");
        download(dir, "index.ncw");
        download(dir, "lesson1.ndw");
        // The path has three parts joined by "@": the book directory, the lesson index and the
        // entry. An entry that is not in the container gives null instead of throwing.
        assertNull(IndexPathProvider.getFileInputStream(app, dir + "@/lesson1/index.xml@/课文讲解/none.xml"));
    }

    /** 屏幕画出一帧（自绘的视图在绘制时排版） */
    static void frame(View root) {
        // Draws the whole window once into a new bitmap. The root must already be laid out,
        // because a zero width or height cannot make a bitmap.
        root.draw(new android.graphics.Canvas(android.graphics.Bitmap.createBitmap(root.getWidth(), root.getHeight(), android.graphics.Bitmap.Config.ARGB_8888)));
    }

    /**
     * Sends DOWN at the start, then ten MOVEs at each tenth of the way, then UP at the end. From
     * (100, 100) to (200, 150) the moves go (110, 105), (120, 110) and so on up to (200, 150).
     */
    static void line(View view, float x1, float y1, float x2, float y2) {
        touch(view, MotionEvent.ACTION_DOWN, x1, y1);
        for (int i = 1; i <= 10; i++) {
            touch(view, MotionEvent.ACTION_MOVE, x1 + (x2 - x1) * i / 10, y1 + (y2 - y1) * i / 10);
        }
        touch(view, MotionEvent.ACTION_UP, x2, y2);
    }

    /**
     * Counts pixels whose alpha, the top byte, is not zero, so it counts anything drawn on a
     * transparent layer.
     */
    static int inkedPixels(android.graphics.Bitmap bitmap) {
        int n = 0;
        for (int y = 0; y < bitmap.getHeight(); y++) {
            for (int x = 0; x < bitmap.getWidth(); x++) {
                n += (bitmap.getPixel(x, y) >>> 24) != 0 ? 1 : 0;
            }
        }
        return n;
    }

    /**
     * Down time and event time are the same instant. The 50 ms wait lets handlers posted by the
     * view run before the next event.
     */
    static void touch(View view, int action, float x, float y) {
        long t = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, action, x, y, 0));
        AppDriver.settle(50);
    }

    // ------------------------------------------------------------------ helpers

    /** 像书单那样经 FamousUtils 打开 "Teaching" 类型的书 */
    static Activity start() {
        // A plain Activity acts as the caller, so the intent FamousUtils starts can be captured
        // and checked.
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        FamousUtils.startFamouseActivity(host, "同步课本 三年级上册", "Teaching", false, BOOK_URL, null);
        Intent intent = shadowOf(host).getNextStartedActivity();
        // A book of type "Teaching" must be routed to FMultisynChroActivity.
        assertEquals(FMultisynChroActivity.class.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(FMultisynChroActivity.class, intent).setup().get();
    }

    /** 每个声音都当作 100 ms 长，播放很快结束 */
    static void shortSounds() {
        // Replaces the media info provider, so every later player in the test reports 100 ms.
        ShadowMediaPlayer.setMediaInfoProvider(new ShadowMediaPlayer.MediaInfoProvider() {
            @Override
            public ShadowMediaPlayer.MediaInfo get(org.robolectric.shadows.util.DataSource source) {
                return new ShadowMediaPlayer.MediaInfo(100, 0);
            }
        });
    }

    /** 打开课本并等目录排好 */
    static Activity openBook() throws Exception {
        Activity book = start();
        waitForCatalog(book, com.lordetra.yiliangdian.R.id.primary_catalog_view_id);
        return book;
    }

    static void waitForCatalog(final Activity book, final int id) {
        assertTrue("目录已排好", AppDriver.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() throws Exception {
                // The catalog counts as laid out once its page model holds at least one item.
                return model((PrimarySchoolCatalogView) book.findViewById(id)).getCount() > 0;
            }
        }, WAIT));
    }

    static PrimarySchoolCatalogView.CatalogTurnModel model(Activity book) throws Exception {
        return model((PrimarySchoolCatalogView) book.findViewById(com.lordetra.yiliangdian.R.id.primary_catalog_view_id));
    }

    static PrimarySchoolCatalogView.CatalogTurnModel model(PrimarySchoolCatalogView catalog) throws Exception {
        // mPageData is private, so it is read by reflection.
        Field f = PrimarySchoolCatalogView.class.getDeclaredField("mPageData");
        f.setAccessible(true);
        return (PrimarySchoolCatalogView.CatalogTurnModel) f.get(catalog);
    }

    /** 点目录里第 index 项（按目录顺序，它在当前两页上） */
    static void tapCatalogItem(Activity activity, int index) throws Exception {
        View page = activity.findViewById(R.id.turn_page_view_id);
        View catalog = page;
        // Walks up from the page-turning view until it reaches the enclosing catalog view. One
        // must exist, otherwise the walk runs off the top of the tree.
        while (!(catalog instanceof PrimarySchoolCatalogView)) {
            catalog = (View) catalog.getParent();
        }
        DataItem item = model((PrimarySchoolCatalogView) catalog).getItem(index);
        // Items on odd page numbers sit on the right half of the spread. On a 1000 px wide view,
        // an item at mX 40 on page 3 is tapped at x = 570.
        float x = item.mX + 30 + (item.mPageNum % 2 == 1 ? page.getWidth() / 2 : 0);
        float y = item.mY + 10;
        long t = SystemClock.uptimeMillis();
        page.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        // UP follows 50 ms after DOWN at the same point, so the catch-up counts as a tap.
        page.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0));
        AppDriver.settle(200);
    }

    /** 点目录里未下载的一项，确认下载，等课程页打开 */
    static Activity openUnit(final Activity book, int index) throws Exception {
        AppDriver.settle(500);
        // 本进程里前面的用例可能已下载过这一课（FileUtils 的目录是静态的）
        String seg = model(book).getSrartPath(index).split("/")[1];
        new File(com.lordetra.yiliangdian.common.FileUtils.getBookName("tb1", false), seg + ".ndw").delete();
        tapCatalogItem(book, index);
        boolean asked = AppDriver.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // Polls until the shown dialog mentions downloading.
                return AppDriver.showsText(AppDriver.showingDialog().getWindow().getDecorView(), "下载");
            }
        }, WAIT);
        Dialog dialog = AppDriver.showingDialog();
        assertTrue("问是否下载: " + (null == dialog ? null : AppDriver.visibleTexts(dialog.getWindow().getDecorView())), asked);
        // prompt_button1 is the confirm button of the prompt.
        dialog.findViewById(R.id.prompt_button1).performClick();
        assertTrue(AppDriver.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // peek leaves the started intent in place so that followStarted can consume it.
                return shadowOf(book).peekNextStartedActivity() != null;
            }
        }, WAIT));
        Activity courses = AppDriver.followStarted(book);
        // Gives the courses page time to load its content before the caller uses it.
        AppDriver.settle(1000);
        return courses;
    }

    @SuppressWarnings("unchecked")
    static <T> T field(Object owner, String name) throws Exception {
        // Searches from the object's own class up through its superclasses, so a field in a
        // subclass wins over one of the same name higher up. If no class declares the field,
        // NoSuchFieldException is thrown. A wrong T only fails at the caller, as a
        // ClassCastException.
        for (Class<?> c = owner.getClass(); c != null; c = c.getSuperclass()) {
            try {
                Field f = c.getDeclaredField(name);
                f.setAccessible(true);
                return (T) f.get(owner);
            } catch (NoSuchFieldException e) {
                // 往父类找
            }
        }
        throw new NoSuchFieldException(name);
    }

    static Object content(Activity courses) throws Exception {
        // mCoursesView is declared on PrimarySchoolCoursesActivity, so this works for that class
        // and its subclasses.
        Field f = PrimarySchoolCoursesActivity.class.getDeclaredField("mCoursesView");
        f.setAccessible(true);
        return f.get(courses);
    }

    static void waitForText(final Activity activity, final String text) {
        assertTrue(text, AppDriver.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return AppDriver.showsText(activity.getWindow().getDecorView(), text);
            }
        }, WAIT));
    }

    /** 按文字找控件（包括隐藏的） */
    static View findText(View root, String text) {
        // Matches exact text only. The search is depth-first, a parent is checked before its
        // children, the first match wins, and null means no match.
        if (root instanceof TextView && text.equals(String.valueOf(((TextView) root).getText()))) {
            return root;
        }
        if (root instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) root;
            for (int i = 0; i < g.getChildCount(); i++) {
                View v = findText(g.getChildAt(i), text);
                if (v != null) {
                    return v;
                }
            }
        }
        return null;
    }

    static void download(File dir, String name) throws Exception {
        // Creates the target folder and copies the server file in 8 KB chunks until the stream
        // ends. An existing file with the same name is overwritten.
        dir.mkdirs();
        try (InputStream in = new URL(BOOK_URL.replace("index.ncw", name)).openStream();
             OutputStream out = new FileOutputStream(new File(dir, name))) {
            byte[] buf = new byte[8192];
            int n;
            while ((n = in.read(buf)) > 0) {
                out.write(buf, 0, n);
            }
        }
    }

    /**
     * Calls to assertNull in this class resolve to this method, which passes the value on to
     * JUnit's assertNull.
     */
    private static void assertNull(Object o) {
        org.junit.Assert.assertNull(o);
    }
}
