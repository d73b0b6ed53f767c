/*
 * Robolectric tests that drive the character book and the word book through their screens, each
 * opened through FamousUtils from a bare host activity. Every test polls with Callables passed to
 * AppDriver.waitFor until the expected text or state appears, taps views, and follows the activity
 * that a tap starts. Before each test, setUp records the user's agreement and grants storage
 * permission. The public static helpers (openBook, shows, card, playing, allTexts) search view
 * trees or poll the player. Saved preferences tie the steps together: the listening interval set
 * in one test is read back after the book is reopened.
 */
package com.lordetra.famous.yingyu.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Typeface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.hjq.permissions.Permission;
import com.lordetra.famous.yingyu.AppDriver;
import com.lordetra.famous.yingyu.R;
import com.lordetra.famous.yingyu.common.FamousUtils;
import com.lordetra.yiliangdian.common.CommData;
import com.lordetra.yiliangdian.common.CommItem;
import com.lordetra.yiliangdian.common.CommUtils;
import com.lordetra.yiliangdian.common.FileUtils;
import com.lordetra.yiliangdian.miaohong.PointView;
import com.lordetra.yiliangdian.view.SpellView;
import com.lordetra.yiliangdian.word.WordData;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

/**
 * The character book and its study cards (pinyin, sound, stroke order, spelling),
 * the word book (unit picker, word list, study card, timed listening).
 */
@RunWith(RobolectricTestRunner.class)
public class CharacterWordTest {

    /**
     * Upper bound in milliseconds for each waitFor poll. A condition that never turns true fails
     * its assertTrue after 30 s rather than hanging.
     */
    private static final long WAIT = 30000;
    /**
     * Base address that every book and resource URL in these tests is built from, such as
     * character/c0101/c0101.xml.
     */
    public static final String RES = "http://videoapp.example/res/";

    @Before
    public void setUp() {
        AppDriver.startServer();
        AppDriver.resetApp();
        // 用户先前已同意协议、授予存储权限
        CommUtils.setUserAgree(RuntimeEnvironment.getApplication());
        // Storage permission is granted as a whole group before any book opens, so the screens get
        // past their permission check without a dialog.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Permission.Group.STORAGE);
    }

    /** Opens a book as the home and course lists do (FamousUtils), and shows the screen it starts. */
    public static Activity openBook(String name, String type, String url) {
        // The started screen needs a real Activity as its context. A blank one is built and
        // brought through setup() only to host the start call, and followStarted then returns the
        // screen that startFamouseActivity launched.
        Activity home = Robolectric.buildActivity(Activity.class).setup().get();
        FamousUtils.startFamouseActivity(home, name, type, false, url, null);
        return AppDriver.followStarted(home);
    }

    public static Callable<Boolean> shows(final Activity activity, final String text) {
        return new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // The decor view is read on every call rather than once, so views that the screen
                // adds after loading are seen by later polls.
                return AppDriver.showsText(activity.getWindow().getDecorView(), text);
            }
        };
    }

    /** Lessons group the characters; a character opens its card with pinyin, sound, strokes and spelling. */
    @Test
    public void characterBookOpensAStudyCardWithStrokesAndSpelling() throws Exception {
        Activity book = openBook("一年级识字", "Character", RES + "character/c0101/c0101.xml");
        assertTrue(book instanceof FBookCharacterActivity);
        // The book loads its lesson data asynchronously. "水" is the last character listed, so its
        // appearance means the whole list has been built.
        assertTrue(AppDriver.waitFor(shows(book, "水"), WAIT));
        View root = book.getWindow().getDecorView();
        List<String> texts = AppDriver.visibleTexts(root);
        // Only visible texts are compared, in tree order: the book title, then each lesson heading
        // followed by its characters. A change in grouping or order breaks this exact string.
        assertEquals("[一年级识字, 第一课, 人, 口, 第二课, 山, 水]", texts.toString());
        // 汉字用楷体
        TextView kou = (TextView) AppDriver.viewWithText(root, "口");
        // assertSame needs the helper to return the very instance the text view was given. A
        // helper that built a new Typeface per call would fail here even if the font matched.
        assertSame(CommUtils.getKaiTiTypeface(book), kou.getTypeface());
        assertNotSame(Typeface.DEFAULT, kou.getTypeface());

        // The tap goes to the character's parent, the clickable item, because the text view itself
        // is not what opens the card.
        AppDriver.tap((View) kou.getParent());
        final Activity study = AppDriver.followStarted(book);
        assertTrue(study instanceof FCharacterStudyActivity);
        assertTrue(AppDriver.waitFor(shows(study, "kǒu"), WAIT));
        // Current and total both read 2: "口" is the second of lesson one's two characters, so the
        // card opens at position 2 of 2.
        assertEquals("2", ((TextView) study.findViewById(R.id.text_view_curr_num_id)).getText().toString());
        assertEquals("2", ((TextView) study.findViewById(R.id.text_view_total_num_id)).getText().toString());
        assertTrue(AppDriver.showsText(study.getWindow().getDecorView(), "口水 门口"));

        // 发音：播放器换成这个字的读音
        View card = card(study.getWindow().getDecorView(), "口");
        AppDriver.tap(card.findViewById(R.id.image_button_hanzi_sound_id));
        // allTexts also takes hidden views, so the player's texts are searched even though it is
        // not shown. The expected sound name ends in _02, the second character of lesson c0101.
        assertTrue(allTexts(study.findViewById(R.id.video_player_view_id)).toString().contains("c0101_02"));

        // 笔顺：下载笔顺文件，描红板显示 3 笔
        AppDriver.tap(card.findViewById(R.id.image_button_yumaobi_id));
        final View miaoHong = study.findViewById(R.id.layout_miao_hong_id);
        // The stroke file downloads before the tracing board shows, so its visibility is polled
        // rather than checked right after the tap.
        assertTrue(AppDriver.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return View.VISIBLE == miaoHong.getVisibility();
            }
        }, WAIT));
        assertEquals(3, ((PointView) study.findViewById(R.id.point_view_id)).getBiShunNumber());
        // The stroke data is stored under the app's book folder as bishun/<sound name>.bsd. The
        // same c0101_02 name links the file to the sound of "口".
        assertTrue(new File(FileUtils.getAppBook() + "/bishun/c0101_02.bsd").isFile());
        // Back while the tracing board is open closes only the board and leaves the study card on
        // screen.
        study.onBackPressed();
        assertEquals(View.GONE, miaoHong.getVisibility());

        // 拼读：翻到背面是 k + ǒu 与“口”
        View flip = card.findViewById(R.id.image_view_data_card_flip_id);
        assertEquals(View.VISIBLE, flip.getVisibility());
        SpellView spell = (SpellView) card.findViewById(R.id.layout_spell_view_id);
        List<String> spelling = allTexts(spell);
        // The spelling view is on the back of the card and not shown, so its texts come through
        // allTexts. The list is passed as the failure message to show what was found.
        assertTrue(spelling.toString(), spelling.contains("k") && spelling.contains("ǒu") && spelling.contains("口"));
    }

    /** Unit picker and word list; a word's card with its sound and spelling; timed listening keeps its interval. */
    @Test
    public void wordBookStudyCardAndTimedListening() throws Exception {
        Activity book = openBook("三年级核心词汇", "Word", RES + "word/w0101/w0101.xml");
        assertTrue(book instanceof FBookWordActivity);
        // List entries are numbered; "3. banana" being shown means the unit's word list has
        // loaded.
        assertTrue(AppDriver.waitFor(shows(book, "3. banana"), WAIT));
        assertTrue(AppDriver.showsText(book.getWindow().getDecorView(), "Unit 1"));

        // 单元选择：列出两个单元
        AppDriver.tap(book.findViewById(R.id.layout_word_unit_id));
        ListView units = (ListView) book.findViewById(R.id.list_view_units_name_id);
        assertTrue(units.isShown());
        assertEquals(2, units.getAdapter().getCount());
        // Back here closes the unit list; the word list below is used next on the same screen.
        book.onBackPressed();

        // 点一个单词：学习卡片，有读音和拼读
        ListView words = (ListView) book.findViewById(R.id.list_view_word_units_id);
        // The row view is built from the adapter and passed in, as a real tap would supply one.
        // Position 1 is the second word, whose card shows "[peə]" and "n. 梨".
        words.performItemClick(words.getAdapter().getView(1, null, words), 1, 1);
        final Activity study = AppDriver.followStarted(book);
        assertTrue(study instanceof FWordStudyActivity);
        assertTrue(AppDriver.waitFor(shows(study, "[peə]"), WAIT));
        assertTrue(AppDriver.showsText(study.getWindow().getDecorView(), "n. 梨"));
        AppDriver.tap(study.findViewById(R.id.button_word_sound_id));
        assertTrue(AppDriver.waitFor(playing(study), WAIT));
        final SpellView spell = (SpellView) study.getWindow().getDecorView().findViewById(R.id.layout_spell_view_id);
        assertTrue(AppDriver.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // The spelling fills in after the card loads, so the poll waits for the "ea" part
                // to appear rather than reading it at once.
                return allTexts(spell).contains("ea");
            }
        }, WAIT));

        // 听单词：确认后进入听单词界面，自动从第一个词开始播放
        CommUtils.setValueToPreferences(book, "LISTEN_INTERVAL", "5");
        AppDriver.tap(book.findViewById(R.id.button_word_listen_id));
        Dialog start = AppDriver.showingDialog();
        AppDriver.tap(AppDriver.viewWithText(start.getWindow().getDecorView(), "确定"));
        assertTrue(book.findViewById(R.id.layout_word_listen_id).isShown());
        assertTrue(book.findViewById(R.id.button_word_pause_id).isShown());
        assertTrue(AppDriver.waitFor(playing(book), WAIT));

        // 间隔设置：打开时先暂停；5 秒加到 10 秒，选定后保存并继续播放，下次打开仍是 10 秒
        AppDriver.tap(book.findViewById(R.id.button_word_setting_id));
        assertTrue(book.findViewById(R.id.button_word_start_id).isShown());
        // playing is called directly here, without waiting: opening the setting must pause at
        // once, so the pause control is already gone.
        assertFalse(playing(book).call());
        Dialog setting = AppDriver.showingDialog();
        View panel = setting.getWindow().getDecorView();
        assertTrue(AppDriver.showsText(panel, "5秒"));
        AppDriver.tap(panel.findViewById(R.id.image_button_increase_id));
        assertTrue(AppDriver.showsText(panel, "10秒"));
        AppDriver.tap(panel.findViewById(R.id.image_button_selected));
        // Choosing a value closes the dialog, and the pause button shown again means playback has
        // resumed.
        assertFalse(setting.isShowing());
        assertTrue(book.findViewById(R.id.button_word_pause_id).isShown());
        // The book is finished and a new one opened, so the 10 seconds read back below can only
        // come from the saved preference.
        book.finish();

        Activity again = openBook("三年级核心词汇", "Word", RES + "word/w0101/w0101.xml");
        assertTrue(AppDriver.waitFor(shows(again, "3. banana"), WAIT));
        AppDriver.tap(again.findViewById(R.id.button_word_listen_id));
        AppDriver.tap(AppDriver.viewWithText(AppDriver.showingDialog().getWindow().getDecorView(), "确定"));
        AppDriver.tap(again.findViewById(R.id.button_word_setting_id));
        assertTrue(AppDriver.showsText(AppDriver.showingDialog().getWindow().getDecorView(), "10秒"));
    }

    /** A character of a later lesson opens that lesson alone: its name, its characters only, from the tapped one. */
    @Test
    public void aCharacterOfTheSecondLessonOpensThatLessonAlone() {
        Activity book = openBook("一年级识字", "Character", RES + "character/c0101/c0101.xml");
        assertTrue(AppDriver.waitFor(shows(book, "水"), WAIT));
        // "水" is in the second lesson. Its parent item is tapped, as in the first test.
        AppDriver.tap((View) AppDriver.viewWithText(book.getWindow().getDecorView(), "水").getParent());
        Activity study = AppDriver.followStarted(book);
        assertTrue(AppDriver.waitFor(shows(study, "shuǐ"), WAIT));
        View root = study.getWindow().getDecorView();
        assertTrue(AppDriver.showsText(root, "第二课"));
        assertEquals("2", ((TextView) study.findViewById(R.id.text_view_curr_num_id)).getText().toString());
        assertEquals("2", ((TextView) study.findViewById(R.id.text_view_total_num_id)).getText().toString());
        // card returns null when no view carries the named data. "山" is present and "人" is absent,
        // which shows that only lesson two's characters were loaded.
        assertNotNull(card(root, "山"));
        assertNull(card(root, "人"));
    }

    /** Timed listening stops at a word whose data has no sound, and does not fetch it again and again. */
    @Test
    public void listeningStopsAtAWordWithoutSound() {
        Activity book = openBook("三年级核心词汇", "Word", RES + "word/w0101/w0101.xml");
        assertTrue(AppDriver.waitFor(shows(book, "3. banana"), WAIT));
        // A one-element array lets the anonymous WordData below increment a count that the test
        // reads afterwards; a plain local int could not be changed from inside it.
        final int[] fetched = {0};
        // 第一个词的数据文件没有读音（duyin）条目
        WordData silent = new WordData() {
            @Override
            public String getWordUrl() {
                fetched[0]++;
                // Each call counts one fetch and points at the book's own file, which carries no
                // sound entry for this word.
                return RES + "word/w0101/w0101.xml";
            }
        };
        ListView words = (ListView) book.findViewById(R.id.list_view_word_units_id);
        ((CommItem) words.getAdapter().getItem(0)).setData(silent);
        AppDriver.tap(book.findViewById(R.id.button_word_listen_id));
        AppDriver.tap(AppDriver.viewWithText(AppDriver.showingDialog().getWindow().getDecorView(), "确定"));
        AppDriver.settle(3000);
        // After three seconds of settling the URL must have been asked for exactly once. A count
        // above 1 means the loop fetched the same word again instead of stopping.
        assertEquals(1, fetched[0]);
    }

    /** Timed listening: the interval moves in 5 s steps within 5 and 120 seconds, and the value chosen is kept. */
    @Test
    public void listeningIntervalStaysWithinFiveAndOneHundredTwentySeconds() {
        Activity book = openBook("三年级核心词汇", "Word", RES + "word/w0101/w0101.xml");
        assertTrue(AppDriver.waitFor(shows(book, "3. banana"), WAIT));
        AppDriver.tap(book.findViewById(R.id.button_word_listen_id));
        AppDriver.tap(AppDriver.viewWithText(AppDriver.showingDialog().getWindow().getDecorView(), "确定"));

        // 最短 5 秒：再减仍是 5 秒
        View panel = openIntervalSetting(book);
        // No interval has been saved, so the dialog opens at the 5 s minimum.
        assertEquals("5秒", interval(panel));
        AppDriver.tap(panel.findViewById(R.id.image_button_decrease_id));
        assertEquals("5秒", interval(panel));
        AppDriver.tap(panel.findViewById(R.id.image_button_selected));
        // Choosing saves the shown value without its unit: "5秒" is stored as "5".
        assertEquals("5", CommUtils.getValueFromPreferences(book, "LISTEN_INTERVAL", ""));

        // 最长 120 秒：再加仍是 120 秒，减一次 115 秒
        CommUtils.setValueToPreferences(book, "LISTEN_INTERVAL", "115");
        panel = openIntervalSetting(book);
        AppDriver.tap(panel.findViewById(R.id.image_button_increase_id));
        AppDriver.tap(panel.findViewById(R.id.image_button_increase_id));
        assertEquals("120秒", interval(panel));
        AppDriver.tap(panel.findViewById(R.id.image_button_decrease_id));
        assertEquals("115秒", interval(panel));
        AppDriver.tap(panel.findViewById(R.id.image_button_increase_id));
        AppDriver.tap(panel.findViewById(R.id.image_button_selected));
        assertEquals("120", CommUtils.getValueFromPreferences(book, "LISTEN_INTERVAL", ""));
    }

    /**
     * The setting button pauses playback and shows the dialog; its decor view is returned so the
     * test can find the buttons and the interval text.
     */
    private static View openIntervalSetting(Activity book) {
        AppDriver.tap(book.findViewById(R.id.button_word_setting_id));
        return AppDriver.showingDialog().getWindow().getDecorView();
    }

    /**
     * The text includes the unit, for example "10秒", so tests compare it with the suffix.
     */
    private static String interval(View panel) {
        return ((TextView) panel.findViewById(R.id.text_view_interval_id)).getText().toString();
    }

    /** The card (the view tagged with its data) of the named character or word. */
    public static View card(View view, String name) {
        // The search is depth-first in child order and returns the first match. An ImageButton
        // with a matching tag is skipped so the search can go on to its siblings and children;
        // null means no view in the tree matched.
        if (view.getTag() instanceof CommData && name.equals(((CommData) view.getTag()).getName())
                && !(view instanceof android.widget.ImageButton)) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = card(((ViewGroup) view).getChildAt(i), name);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** The screen's player shows its pause control while it plays. */
    public static Callable<Boolean> playing(final Activity activity) {
        return new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // The player counts as playing while its exo_pause control is visible. When
                // paused, that control is hidden and the start control is shown instead.
                return View.VISIBLE == activity.findViewById(R.id.player_control_view_id).findViewById(R.id.exo_pause).getVisibility();
            }
        };
    }

    /** Texts of all text views under the view, shown or not (the back of a card, a hidden player). */
    public static List<String> allTexts(View view) {
        List<String> texts = new ArrayList<>();
        collect(view, texts);
        return texts;
    }

    private static void collect(View view, List<String> texts) {
        // Text is trimmed, and blank text views are skipped. Visibility is never checked, so texts
        // on hidden views are collected too, in tree order.
        if (view instanceof TextView && ((TextView) view).getText().toString().trim().length() > 0) {
            texts.add(((TextView) view).getText().toString().trim());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), texts);
            }
        }
    }
}
