/*
 * Drives the word-evaluation screen under Robolectric with a synthetic microphone. setUp starts
 * the test server, resets the app, grants storage, denies recording, and installs an AudioRecord
 * source whose read position is kept per recorder in mPositions, so repeated reads continue one
 * silence-tone-silence sequence. The test opens a word book, follows it to the evaluation screen
 * and presses record buttons on the word cards with hold(). It then polls scored() through
 * AppDriver.waitFor until a card's score layout shows.
 */
package com.lordetra.yiliangdian.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.media.AudioRecord;
import android.os.SystemClock;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.hjq.permissions.Permission;
import com.lordetra.famous.yingyu.AppDriver;
import com.lordetra.famous.yingyu.activity.CharacterWordTest;
import com.lordetra.yiliangdian.R;
import com.lordetra.yiliangdian.common.CommUtils;
import com.lordetra.yiliangdian.word.WordData;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAudioRecord;

import java.util.concurrent.Callable;

/**
 * Pronunciation evaluation of a word book's unit: the record permission, a held
 * recording scored by the speech service stand-in, and each word keeping its own score.
 */
@RunWith(RobolectricTestRunner.class)
public class EvaluationTest {

    /**
     * Millisecond limit passed to every AppDriver.waitFor call in this class.
     */
    private static final long WAIT = 30000;
    /**
     * The single long slot is the next sample index. The anonymous source advances it in place, so
     * the position survives the repeated get() calls made for the same recorder.
     */
    private final java.util.Map<AudioRecord, long[]> mPositions = new java.util.concurrent.ConcurrentHashMap<>();

    @Before
    public void setUp() {
        AppDriver.startServer();
        AppDriver.resetApp();
        CommUtils.setUserAgree(RuntimeEnvironment.getApplication());
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Permission.Group.STORAGE);
        // Recording starts denied so that the first press must raise a permission request; the
        // test grants it later.
        shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(Manifest.permission.RECORD_AUDIO);
        // 麦克风里：静音 0.3 秒，一段响亮的声音（440 Hz）0.8 秒，再静音
        ShadowAudioRecord.setSourceProvider(new ShadowAudioRecord.AudioRecordSourceProvider() {
            @Override
            public ShadowAudioRecord.AudioRecordSource get(final AudioRecord record) {
                // 每次读都会来取声源：读到的位置按录音对象记住
                if (!mPositions.containsKey(record)) {
                    // A recorder seen for the first time starts at sample 0.
                    mPositions.put(record, new long[1]);
                }
                final long[] position = mPositions.get(record);
                return new ShadowAudioRecord.AudioRecordSource() {
                    private short next() {
                        long at = position[0]++;
                        // At 16000 samples per second, sample 4800 is the 0.3 s mark, and 4800 +
                        // 12800 = 17600 ends the tone.
                        boolean voiced = at >= 4800 && at < 4800 + 12800;
                        // Amplitude 8000 stays well inside the short range. At at = 4800 the phase
                        // is 2π·440·0.3, exactly 132 cycles, so the tone starts at 0.
                        return voiced ? (short) (8000 * Math.sin(2 * Math.PI * 440 * at / 16000.0)) : 0;
                    }

                    @Override
                    public int readInByteArray(byte[] data, int offset, int size, boolean blocking) {
                        // Writes two bytes per sample, low byte first; for example v = 0x1234
                        // writes 0x34 and then 0x12.
                        for (int i = 0; i + 1 < size; i += 2) {
                            short v = next();
                            data[offset + i] = (byte) v;
                            data[offset + i + 1] = (byte) (v >> 8);
                        }
                        // Reports the whole request as read, so every read is full.
                        return size;
                    }

                    @Override
                    public int readInShortArray(short[] data, int offset, int size, boolean blocking) {
                        for (int i = 0; i < size; i++) {
                            data[offset + i] = next();
                        }
                        return size;
                    }
                };
            }
        });
    }

    @After
    public void tearDown() {
        // Removes the provider so that later tests do not read from this synthetic microphone.
        ShadowAudioRecord.clearSource();
    }

    /** The permission is asked for; a held recording gets a score; the next word gets its own. */
    @Test
    public void wordEvaluationAsksForTheMicrophoneAndScoresEachWord() throws Exception {
        // Opens a word book from a unit XML under CharacterWordTest.RES; the apple, pear and
        // banana cards used below come from it.
        Activity book = CharacterWordTest.openBook("三年级核心词汇", "Word", CharacterWordTest.RES + "word/w0101/w0101.xml");
        // Waiting for "3. banana" makes sure the word list has loaded before the evaluation button
        // is tapped.
        assertTrue(AppDriver.waitFor(CharacterWordTest.shows(book, "3. banana"), WAIT));
        AppDriver.tap(book.findViewById(R.id.button_word_evaluation_id));
        // The activity the book screen started must be the evaluation screen.
        final Activity evaluation = AppDriver.followStarted(book);
        assertTrue(evaluation instanceof WordEvaluationActivity);
        assertTrue(AppDriver.waitFor(CharacterWordTest.shows(evaluation, "banana"), WAIT));
        assertTrue(AppDriver.showsText(evaluation.getWindow().getDecorView(), "apple"));

        // 没有录音权限：按下录音键时先申请
        View apple = CharacterWordTest.card(evaluation.getWindow().getDecorView(), "apple");
        // RECORD_AUDIO is still denied, so this press must produce a permission request and not a
        // recording, and the score must stay hidden.
        hold(apple.findViewById(R.id.image_button_record_id), 1200);
        // Robolectric records the system permission request as a started-for-result intent; its
        // action and first requested name identify it.
        android.content.Intent ask = shadowOf(evaluation).getNextStartedActivityForResult().intent;
        assertEquals(android.content.pm.PackageManager.ACTION_REQUEST_PERMISSIONS, ask.getAction());
        assertEquals(Manifest.permission.RECORD_AUDIO, ask.getStringArrayExtra(android.content.pm.PackageManager.EXTRA_REQUEST_PERMISSIONS_NAMES)[0]);
        assertEquals(View.INVISIBLE, apple.findViewById(R.id.layout_score_id).getVisibility());

        // 授权后按住说话一秒多，松开后显示分数
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO);
        // With permission granted, a new recorder reads from sample 0, so 1.5 s of holding spans
        // the 0.3 s of silence and the 0.8 s tone.
        hold(apple.findViewById(R.id.image_button_record_id), 1500);
        final TextView appleScore = (TextView) apple.findViewById(R.id.text_view_score_id);
        assertTrue(AppDriver.waitFor(scored(apple), WAIT));
        // The score text must parse as an integer in 1..100; a zero or non-numeric text fails.
        int first = Integer.parseInt(appleScore.getText().toString());
        assertTrue(first > 0 && first <= 100);

        // 第二个单词：自己的分数，第一个的分数不变
        ((ViewPager) evaluation.findViewById(R.id.view_page_id)).setCurrentItem(1);
        AppDriver.settle(300);
        assertEquals("2", ((TextView) evaluation.findViewById(R.id.text_view_curr_num_id)).getText().toString());
        View pear = CharacterWordTest.card(evaluation.getWindow().getDecorView(), "pear");
        assertEquals(View.INVISIBLE, pear.findViewById(R.id.layout_score_id).getVisibility());
        hold(pear.findViewById(R.id.image_button_record_id), 1500);
        assertTrue(AppDriver.waitFor(scored(pear), WAIT));
        // Scoring pear must leave apple's displayed score unchanged.
        assertEquals(String.valueOf(first), appleScore.getText().toString());

        // 松开后评分还没回来就翻到下一页：分数仍记在录音的单词上
        WordData banana = (WordData) CharacterWordTest.card(evaluation.getWindow().getDecorView(), "banana").getTag();
        final WordData pearData = (WordData) pear.getTag();
        // Snapshot of pear's record path; a change after the page turn shows that the late result
        // was stored on pear.
        final String pearRecord = pearData.getRecordPath();
        hold(pear.findViewById(R.id.image_button_record_id), 1500);
        ((ViewPager) evaluation.findViewById(R.id.view_page_id)).setCurrentItem(2);
        assertTrue(AppDriver.waitFor(() -> !pearRecord.equals(pearData.getRecordPath()), WAIT));
        // Banana, now the current card, must not receive pear's score.
        assertEquals(0, banana.getRecordScore());
    }

    /** Presses the view, keeps it held for the given real time, and lets it go. */
    private static void hold(View button, long ms) {
        // Both events share this down time, as one gesture needs; the up event's time is read
        // after the hold.
        long down = SystemClock.uptimeMillis();
        button.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, 10, 10, 0));
        AppDriver.settle(ms);
        button.dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, 10, 10, 0));
    }

    private static Callable<Boolean> scored(final View card) {
        return new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // isShown is true only if the layout and every ancestor are visible and attached,
                // so a hidden card counts as not scored.
                return card.findViewById(R.id.layout_score_id).isShown();
            }
        };
    }
}
