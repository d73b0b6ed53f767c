/*
 * Drives the book screens under Robolectric. Each test opens a screen through
 * FamousUtils.startFamouseActivity from a plain host activity, then polls with AppDriver.waitFor,
 * bounded by WAIT, until lists, players or dialogs reach a state, and then taps and checks the
 * result. The first group checks what each screen shows. The second checks locking, list ends,
 * lyric highlighting, page turning and reloading once the network is back. Screen state is read
 * from views: playing means the pause control is visible, the selected row is the adapter's
 * mSelectPosition field, and the highlighted lyric is the line drawn with the largest text size.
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
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.net.ConnectivityManager;
import android.os.SystemClock;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;

import chuangyuan.ycj.videolibrary.widget.VideoPlayerView;

import com.lordetra.famous.yingyu.AppDriver;
import com.lordetra.famous.yingyu.R;
import com.lordetra.famous.yingyu.common.FamousUtils;
import com.lordetra.yiliangdian.activity.BookVideoActivity;
import com.lordetra.yiliangdian.activity.TeachingIndexActivity;
import com.lordetra.yiliangdian.activity.VideoPlayActivity;
import com.lordetra.yiliangdian.common.CommUtils;
import com.lordetra.yiliangdian.common.FileUtils;
import com.lordetra.yiliangdian.data.BookClass;
import com.lordetra.yiliangdian.engine.bean.lrc.LrcBean;
import com.lordetra.yiliangdian.engine.utils.lrc.LrcUtil;
import com.lordetra.yiliangdian.view.LrcView;
import com.lordetra.yiliangdian.view.ZoomImageView;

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
 * A book's video, audio, picture and teaching screens, opened as FamousUtils and my classes
 * open them, on the server stand-in's sample books; then the rules they rest on.
 */
@RunWith(RobolectricTestRunner.class)
public class BookMediaTest {

    /**
     * Upper bound in milliseconds for every waitFor poll in this class; a condition still false
     * after 15 seconds fails its assertion.
     */
    private static final long WAIT = 15000;
    /**
     * Common prefix of every sample book, media and index URL used below, so each test names only
     * the path under it.
     */
    private static final String RES = "http://videoapp.example/res/";

    @Before
    public void setUp() {
        // Runs before each test in this order: start the server, reset app state, then drop the
        // saved user. With no user signed in, locked units and tracks raise the login prompt that
        // videoLessons and audioLockedTrackAndListEnds wait for.
        AppDriver.startServer();
        AppDriver.resetApp();
        FileUtils.logoutUserInfo();
        Context app = RuntimeEnvironment.getApplication();
        CommUtils.setUserAgree(app);
        // 这些界面在存储权限检查之后才加载
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    /** The unit list and "共6讲", unit 1 loaded; a free unit plays to its end, a locked one pauses and shows the price. */
    @Test
    public void videoLessons() throws Exception {
        // Only this call passes a book id, so the VideoBuy screen receives a BookClass like a book
        // picked from the book list.
        Activity book = open("自然拼读入门", "VideoBuy", RES + "video/v0101/v0101.xml", "V0101");
        assertEquals(FBookVideoActivity.class, book.getClass());
        // Waits until the unit list's adapter holds exactly six rows, which matches the "共6讲"
        // count checked next.
        final ListView units = units(book, 6);
        assertTrue(AppDriver.showsText(book.getWindow().getDecorView(), "共6讲"));
        VideoPlayerView player = (VideoPlayerView) book.findViewById(R.id.video_player_view_id);
        assertTrue(AppDriver.showsText(player, "第1讲 Aa Bb Cc"));
        // Unit 1 is loaded into the player and titled, but does not start on its own.
        assertFalse(playing(player));

        // Row index 1 is the second unit. It can be played, so the player switches its title and
        // starts.
        click(units, 1);
        assertTrue(AppDriver.showsText(player, "第2讲 Dd Ee Ff"));
        assertTrue(AppDriver.waitFor(playingNow(player), WAIT));
        // Row index 2 is locked for a logged-out user: playback stops, the login prompt appears,
        // and the title stays on the second unit.
        click(units, 2);
        assertFalse(playing(player));
        assertTrue(AppDriver.waitFor(priceShown("登录后可以继续学习"), WAIT));
        assertTrue(AppDriver.showsText(player, "第2讲 Dd Ee Ff"));
        // 暂停在中途：不会放到结尾
        AppDriver.settle(1000);
        // The end layer stays hidden one second after the pause, which shows the paused video did
        // not run on to its end.
        assertFalse(player.getPlayHintLayout().isShown());

        // 试学的第 1 讲放到结尾，显示结束层
        AppDriver.showingDialog().dismiss();
        // With the prompt dismissed, row 0 reloads the first unit. This time the test waits for
        // its end layer instead of its playing state.
        click(units, 0);
        assertTrue(AppDriver.showsText(player, "第1讲 Aa Bb Cc"));
        final View end = player.getPlayHintLayout();
        assertTrue(AppDriver.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return end.isShown();
            }
        }, WAIT));
    }

    /** A "PlayVideo" entry plays its URL full screen; back closes it. */
    @Test
    public void singleVideo() throws Exception {
        Activity video = open("课程介绍", "PlayVideo", RES + "video/v0102/v0102_01.mp4", null);
        assertEquals(FVideoPlayActivity.class, video.getClass());
        VideoPlayerView player = (VideoPlayerView) video.findViewById(R.id.video_player_view_id);
        // The title shown is the file name of the URL without its .mp4 extension.
        assertTrue(AppDriver.showsText(player, "v0102_01"));
        assertTrue(AppDriver.waitFor(playingNow(player), WAIT));
        // 权限检查通过后界面再读一次意图、重建播放器；视频放到结尾显示结束层
        AppDriver.settle(1000);
        // One second after play begins, the end layer is already visible, so the sample clip has
        // reached its end.
        assertTrue(player.getPlayHintLayout().isShown());
        AccountTest.tap(player.findViewById(R.id.image_button_back_id));
        assertTrue(video.isFinishing());
    }

    /** The track list; play, pause, next, previous; the lyric panel shows the playing track's lines. */
    @Test
    public void audioList() throws Exception {
        Activity audio = open("英语儿歌", "Audio", RES + "audio/a0101/a0101.xml", null);
        assertEquals(FBookAudioActivity.class, audio.getClass());
        ListView tracks = units(audio, 3);
        View root = audio.getWindow().getDecorView();
        assertTrue(AppDriver.showsText(root, "英语儿歌"));
        assertTrue(AppDriver.showsText(root, "Row Your Boat"));
        View play = audio.findViewById(R.id.exo_play);
        View pause = audio.findViewById(R.id.exo_pause);
        View previous = audio.findViewById(R.id.image_button_previous_id);
        View next = audio.findViewById(R.id.image_button_next_id);
        // Track 0 starts selected, so previous is disabled until the selection moves past the
        // first track.
        assertEquals(0, selected(tracks));
        assertFalse(previous.isEnabled());

        AccountTest.tap(play);
        // Pressing play swaps the play control for pause once playback starts. The wait covers the
        // time loading takes.
        assertTrue(AppDriver.waitFor(shown(pause), WAIT));
        AccountTest.tap(pause);
        assertTrue(play.isShown());

        AccountTest.tap(next);
        assertEquals(1, selected(tracks));
        assertTrue(previous.isEnabled());
        assertTrue(AppDriver.waitFor(shown(pause), WAIT));
        AccountTest.tap(pause);
        // Opening the lyric panel while track 1 is selected must highlight that track's own line,
        // not the first track's.
        AccountTest.tap(audio.findViewById(R.id.layout_wenzi_id));
        View panel = audio.findViewById(R.id.layout_lrc_view_id);
        assertTrue(panel.isShown());
        assertTrue(AppDriver.waitFor(highlights((LrcView) audio.findViewById(R.id.lrc_view_id), "Row Your Boat"), WAIT));

        // Going back to track 0 disables previous again, the same as in the starting state.
        AccountTest.tap(previous);
        assertEquals(0, selected(tracks));
        assertFalse(previous.isEnabled());
    }

    /** The pages in order, each showing its image and playing its audio (its end turns the page); an image zooms. */
    @Test
    public void pictureBook() throws Exception {
        Activity picture = open("小猫去旅行", "Picture", RES + "picture/h0101/h0101.xml", null);
        assertEquals(FBookPictureActivity.class, picture.getClass());
        final ViewPager pager = (ViewPager) picture.findViewById(R.id.view_page_id);
        assertTrue(AppDriver.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // Waits until the pages have been read from the book file; this sample book has
                // five pages.
                return null != pager.getAdapter() && 5 == pager.getAdapter().getCount();
            }
        }, WAIT));
        // Page numbers are 1-based while pager items are 0-based: page 1 is item 0, and
        // currentItem(pager, 1) below means page 2.
        final ZoomImageView image = pageImage(pager, 1);
        assertTrue(AppDriver.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return null != image.getDrawable();
            }
        }, WAIT));
        // 第 1 页的声音放完翻到第 2 页，显示第 2 页的图
        assertTrue(AppDriver.waitFor(currentItem(pager, 1), WAIT));
        final ZoomImageView second = pageImage(pager, 2);
        assertTrue(AppDriver.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return null != second.getDrawable();
            }
        }, WAIT));

        // Reads the x scale of the image matrix before the double tap. A larger value after the
        // 800 ms settle means the image zoomed in.
        float before = scale(image);
        doubleTap(image);
        AppDriver.settle(800);
        assertTrue(scale(image) > before);
    }

    /** The chapter list; a lesson opens TeachingIndexActivity with its index. */
    @Test
    public void teachingLessons() throws Exception {
        Activity teaching = open("教学 三年级", "TeachNormal", RES + "teaching/t1/t1_index.xml", null);
        assertEquals(FBookTeachingActivity.class, teaching.getClass());
        ListView lessons = units(teaching, 6);
        View root = teaching.getWindow().getDecorView();
        assertTrue(AppDriver.showsText(root, "教学 三年级"));
        assertTrue(AppDriver.showsText(root, "Unit 1 Hello"));
        assertTrue(AppDriver.showsText(root, "Lesson 3 Red and Blue"));

        click(lessons, 0);
        // Row 0 starts no activity; only lesson rows open the index screen.
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        click(lessons, 1);
        Activity index = AppDriver.followStarted(teaching);
        assertEquals(TeachingIndexActivity.class, index.getClass());
        // The index screen receives the lesson's own index file through the BOOK_URL extra, not
        // the chapter index it was opened from.
        assertEquals(RES + "teaching/t1/t1_l1.xml", index.getIntent().getStringExtra("BOOK_URL"));
        assertTrue(AppDriver.waitFor(AccountTest.shows(index, "朗读"), WAIT));
        assertTrue(AppDriver.showsText(index.getWindow().getDecorView(), "课文"));
        // 每一项按其类型打开自己的界面
        ListView entries = (ListView) index.findViewById(R.id.list_view_teaching_index_id);
        // The expected screen for each of the first four index entries, in list order, compared by
        // class name against the started intent.
        String[] screens = {"VideoPlayActivity", "BookAudioActivity", "BookPictureActivity", "BookWordActivity"};
        for (int i = 0; i < screens.length; i++) {
            // Waits before each click so the previous click has been handled.
            // getNextStartedActivity then removes that intent, so each pass reads only its own.
            AppDriver.settle(600);
            click(entries, i);
            Intent entry = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            assertEquals("com.lordetra.yiliangdian.activity." + screens[i], entry.getComponent().getClassName());
        }
    }

    /** The base video list and single video, started by CommUtils.getStartBookXXXXIntent. */
    @Test
    public void baseVideoScreens() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        // The trailing false is the same flag FamousUtils receives in open(). The intent is then
        // fed straight to the BookVideoActivity class instead of going through FamousUtils.
        Intent intent = CommUtils.getStartBookXXXXIntent(app, "Video", RES + "video/v0102/v0102.xml", false);
        Activity book = Robolectric.buildActivity(BookVideoActivity.class, intent).setup().get();
        ListView units = units(book, 4);
        VideoPlayerView player = (VideoPlayerView) book.findViewById(R.id.video_player_view_id);
        assertTrue(AppDriver.showsText(book.getWindow().getDecorView(), "共4讲"));
        click(units, 0);
        assertTrue(AppDriver.waitFor(playingNow(player), WAIT));
        // 非会员只能看第一讲：点第二讲暂停并提示开通会员
        click(units, 1);
        assertFalse(playing(player));
        assertTrue(AppDriver.waitFor(priceShown("VIP会员可免费使用"), WAIT));
        AppDriver.settle(1000);
        assertFalse(player.getPlayHintLayout().isShown());

        intent = CommUtils.getStartBookXXXXIntent(app, "PlayVideo", RES + "video/v0101/v0101_02.mp4", false);
        Activity video = Robolectric.buildActivity(VideoPlayActivity.class, intent).setup().get();
        VideoPlayerView single = (VideoPlayerView) video.findViewById(R.id.video_player_view_id);
        assertTrue(AppDriver.showsText(single, "v0101_02"));
        assertTrue(AppDriver.waitFor(playingNow(single), WAIT));
        AccountTest.tap(single.findViewById(R.id.image_button_back_id));
        assertTrue(video.isFinishing());
    }

    // ------------------------------------------------------------------ rules

    /** Audio: past the free tracks of a book not bought, next pauses, shows the price and goes back to track 1; the ends of the list. */
    @Test
    public void audioLockedTrackAndListEnds() throws Exception {
        Activity audio = open("英语小故事", "Audio", RES + "audio/a0102/a0102.xml", null);
        ListView tracks = units(audio, 3);
        View next = audio.findViewById(R.id.image_button_next_id);
        View previous = audio.findViewById(R.id.image_button_previous_id);
        AppDriver.settle(500);
        // The first next reaches track index 1, which is free. The second goes past the free
        // tracks, shows the login prompt and resets the selection to 0.
        AccountTest.tap(next);
        assertEquals(1, selected(tracks));
        AccountTest.tap(next);
        assertTrue(AppDriver.waitFor(priceShown("登录后可以继续学习"), WAIT));
        assertEquals(0, selected(tracks));
        assertFalse(previous.isEnabled());

        // 免费书：到最后一首“下一首”不可用
        AppDriver.showingDialog().dismiss();
        // A book where every track is free: two nexts from track 0 reach the last track, index 2,
        // with no dialog shown.
        Activity free = open("英语儿歌", "Audio", RES + "audio/a0101/a0101.xml", null);
        ListView all = units(free, 3);
        View freeNext = free.findViewById(R.id.image_button_next_id);
        AppDriver.settle(500);
        AccountTest.tap(freeNext);
        AccountTest.tap(freeNext);
        assertEquals(2, selected(all));
        assertFalse(freeNext.isEnabled());
        assertNull(AppDriver.showingDialog());
    }

    /** Lyrics: the highlighted line is the last one whose time the position has passed; it holds while paused. Tag lines are no times. */
    @Test
    public void lyricFollowsThePosition() throws Exception {
        Activity audio = open("英语儿歌", "Audio", RES + "audio/a0101/a0101.xml", null);
        units(audio, 3);
        View play = audio.findViewById(R.id.exo_play);
        View pause = audio.findViewById(R.id.exo_pause);
        LrcView lrc = (LrcView) audio.findViewById(R.id.lrc_view_id);
        AccountTest.tap(play);
        assertTrue(AppDriver.waitFor(shown(pause), WAIT));
        AccountTest.tap(audio.findViewById(R.id.layout_wenzi_id));
        // a0101_01.lrc: [00:00.00] Twinkle Star, [00:00.30] Listen and repeat., [00:00.60] Twinkle Star
        assertTrue(AppDriver.waitFor(highlightsLine(lrc, 1), WAIT));
        assertEquals("Listen and repeat.", highlighted(lrc)[1]);
        pause.performClick();
        AppDriver.settle(1000);
        assertEquals("1", highlighted(lrc)[0]);
        AccountTest.tap(play);
        assertTrue(AppDriver.waitFor(highlightsLine(lrc, 2), WAIT));

        // 带句点的标签行 ("[ti:Hi.]", "[ar:Mr. Smith]") 不是时间, 跳过
        final List<LrcBean> parsed = new ArrayList<>();
        // Only the last line is a time tag. The parser must reject the two tag lines even though
        // they contain a dot.
        new LrcUtil().parseStr2List("[ti:Hi.]\n[ar:Mr. Smith]\n[00:00.30]Listen", new LrcUtil.OnLrcUtilSuccess() {
            @Override
            public void lrcOnSuccess(List<LrcBean> list) {
                parsed.addAll(list);
            }
        });
        assertEquals(1, parsed.size());
        // [00:00.30] is 0 minutes plus 0.30 seconds, which gives a start of 300 milliseconds.
        assertEquals(300, parsed.get(0).getStart());
    }

    /** Picture pages: in file order 1..N; the last page's audio ends without turning further. */
    @Test
    public void picturePageOrder() throws Exception {
        Activity picture = open("彩虹农场", "Picture", RES + "picture/h0102/h0102.xml", null);
        final ViewPager pager = (ViewPager) picture.findViewById(R.id.view_page_id);
        assertTrue(AppDriver.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return null != pager.getAdapter() && 5 == pager.getAdapter().getCount();
            }
        }, WAIT));
        // Page titles follow the file order 1 to 5, so item 0 is titled "1" and item 4 is titled
        // "5".
        assertEquals("1", String.valueOf(pager.getAdapter().getPageTitle(0)));
        assertEquals("5", String.valueOf(pager.getAdapter().getPageTitle(4)));
        // 滑到第 4 页：它的声音放完到第 5 页；最后一页放完不再翻
        pager.setCurrentItem(3, false);
        assertTrue(AppDriver.waitFor(currentItem(pager, 4), WAIT));
        AppDriver.settle(3000);
        assertEquals(4, pager.getCurrentItem());
    }

    /** Message 2016: a screen opened while offline loads once the network comes back. */
    @Test
    public void reloadWhenTheNetworkReturns() throws Exception {
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        // Keeps the connected network info so each pass can put it back after opening a screen
        // with no active network.
        android.net.NetworkInfo online = cm.getActiveNetworkInfo();
        // Each row is the name, type, URL, book id and the number of list rows the screen must
        // show once it reloads.
        Object[][] screens = {
                {"自然拼读入门", "VideoBuy", RES + "video/v0101/v0101.xml", "V0101", 6},
                {"英语儿歌", "Audio", RES + "audio/a0101/a0101.xml", null, 3},
                {"教学 三年级", "TeachNormal", RES + "teaching/t1/t1_index.xml", null, 6},
        };
        for (Object[] s : screens) {
            shadowOf(cm).setActiveNetworkInfo(null);
            Activity screen = open((String) s[0], (String) s[1], (String) s[2], (String) s[3]);
            AppDriver.settle(1000);
            shadowOf(cm).setActiveNetworkInfo(online);
            // The list filling to its expected count after the network returns shows the screen
            // loaded again, not only on opening.
            units(screen, (Integer) s[4]);
        }
        shadowOf(cm).setActiveNetworkInfo(null);
        Activity picture = open("小猫去旅行", "Picture", RES + "picture/h0101/h0101.xml", null);
        AppDriver.settle(1000);
        shadowOf(cm).setActiveNetworkInfo(online);
        AppDriver.settle(3000);
        // The picture screen has no list to count, so the check is only that it is still open
        // three seconds after the network returns.
        assertFalse(picture.isFinishing());
    }

    // ------------------------------------------------------------------ helpers

    /** 像 FamousUtils 的调用方那样打开书（书单里的书带 BookClass） */
    private static Activity open(String name, String type, String url, String bookId) {
        // A bare activity acts as the caller, so the screen under test is whatever FamousUtils
        // starts from it.
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        BookClass bookClass = null;
        // A non-null id is wrapped with the name in a BookClass; otherwise null is passed, as for
        // screens opened without a book-list entry.
        if (null != bookId) {
            bookClass = new BookClass();
            bookClass.setIndexNum(bookId);
            bookClass.setBookName(name);
        }
        FamousUtils.startFamouseActivity(host, name, type, false, url, bookClass);
        // Follows the intent the host just started. The assertion fails the test if no screen was
        // reached.
        Activity screen = AppDriver.followStarted(host);
        assertNotNull(screen);
        return screen;
    }

    /**
     * Polls until the list's adapter exists and has exactly count rows, then returns the list. A
     * shorter or longer list fails after WAIT.
     */
    private static ListView units(Activity activity, final int count) {
        final ListView list = (ListView) activity.findViewById(R.id.list_view_book_units_id);
        assertTrue(AppDriver.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return null != list.getAdapter() && count == list.getAdapter().getCount();
            }
        }, WAIT));
        return list;
    }

    private static void click(ListView list, int position) {
        // The row view is built fresh from the adapter, with no view to reuse, and the position is
        // also passed as the row id. The 100 ms settle afterwards lets the click's handling run
        // before the caller checks state.
        list.performItemClick(list.getAdapter().getView(position, null, list), position, position);
        AppDriver.settle(100);
    }

    /** 列表里选中的一行（图标为选中样式） */
    private static int selected(ListView list) throws Exception {
        // Reads the adapter's private mSelectPosition by reflection. This works only with an
        // adapter class that declares that field itself, because getDeclaredField does not search
        // superclasses.
        java.lang.reflect.Field field = list.getAdapter().getClass().getDeclaredField("mSelectPosition");
        field.setAccessible(true);
        return field.getInt(list.getAdapter());
    }

    private static boolean playing(VideoPlayerView player) {
        // The pause button is visible only while playback runs, so its visibility stands for the
        // playing state.
        return player.getPlaybackControlView().findViewById(R.id.exo_pause).getVisibility() == View.VISIBLE;
    }

    private static Callable<Boolean> playingNow(final VideoPlayerView player) {
        return new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return playing(player);
            }
        };
    }

    private static Callable<Boolean> shown(final View view) {
        return new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return view.isShown();
            }
        };
    }

    private static Callable<Boolean> priceShown(final String text) {
        return new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // Polls whatever dialog is currently showing and matches the text anywhere in its
                // window. It is false while no dialog is up.
                Dialog dialog = AppDriver.showingDialog();
                return null != dialog && AppDriver.showsText(dialog.getWindow().getDecorView(), text);
            }
        };
    }

    private static Callable<Boolean> currentItem(final ViewPager pager, final int item) {
        return new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return item == pager.getCurrentItem();
            }
        };
    }

    /** 歌词面板上以高亮（放大）画笔画出的那一句：{序号, 文字} */
    private static String[] highlighted(LrcView lrc) {
        final List<String> texts = new ArrayList<>();
        final List<Float> sizes = new ArrayList<>();
        // Replaces the canvas so that each drawText call is recorded together with its paint size.
        // Sizes are at least 1×1 because Bitmap.createBitmap rejects zero dimensions for a view
        // that has not been laid out.
        Canvas canvas = new Canvas(Bitmap.createBitmap(Math.max(1, lrc.getWidth()), Math.max(1, lrc.getHeight()), Bitmap.Config.ARGB_8888)) {
            @Override
            public void drawText(String text, float x, float y, Paint paint) {
                texts.add(text);
                sizes.add(paint.getTextSize());
            }
        };
        lrc.draw(canvas);
        // Picks the first line drawn with the largest size; the strict comparison keeps the
        // earliest index on ties. The index counts lines in drawing order, so for three drawn
        // lines with the middle one enlarged the result is {"1", that text}.
        int best = -1;
        for (int i = 0; i < texts.size(); i++) {
            if (best < 0 || sizes.get(i) > sizes.get(best)) {
                best = i;
            }
        }
        // With nothing drawn, or only one line, there is nothing to compare against, so {"-1", ""}
        // is returned and matches no expected line.
        return best < 0 || texts.size() < 2 ? new String[]{"-1", ""} : new String[]{"" + best, texts.get(best)};
    }

    private static Callable<Boolean> highlights(final LrcView lrc, final String line) {
        return new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return line.equals(highlighted(lrc)[1]);
            }
        };
    }

    private static Callable<Boolean> highlightsLine(final LrcView lrc, final int index) {
        return new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return String.valueOf(index).equals(highlighted(lrc)[0]);
            }
        };
    }

    /**
     * Looks only among the pager's current child views, which are the pages it has created near
     * the current item. A page outside those is reported as an AssertionError.
     */
    private static ZoomImageView pageImage(ViewPager pager, int pageNum) {
        for (int i = 0; i < pager.getChildCount(); i++) {
            View page = pager.getChildAt(i);
            if (page.getTag() instanceof com.lordetra.yiliangdian.data.BookPage
                    && pageNum == ((com.lordetra.yiliangdian.data.BookPage) page.getTag()).getPageNum()) {
                return (ZoomImageView) page.findViewById(R.id.zoom_image_view_id);
            }
        }
        throw new AssertionError("no page " + pageNum);
    }

    private static float scale(ZoomImageView image) {
        // An Android Matrix has nine values. MSCALE_X is the horizontal scale, 1.0 when the image
        // is drawn unscaled.
        float[] values = new float[9];
        Matrix matrix = image.getImageMatrix();
        matrix.getValues(values);
        return values[Matrix.MSCALE_X];
    }

    private static void doubleTap(View view) {
        // Both taps land on the view's centre, computed from its laid-out size.
        float x = view.getWidth() / 2f;
        float y = view.getHeight() / 2f;
        long t = SystemClock.uptimeMillis();
        // Two down/up pairs: each tap is held 50 ms, and the second starts 100 ms after the first.
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t + 100, t + 100, MotionEvent.ACTION_DOWN, x, y, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t + 100, t + 150, MotionEvent.ACTION_UP, x, y, 0));
    }
}
