/*
 * A single Robolectric test walks through the recitation screen of unit 1: start, follow reading,
 * trial recitation, then recording and playback. It checks the main button's background drawable
 * at each stage. The same mReciteBtn moves the screen from stage to stage, so the clicks must
 * happen in the order shown. Private state is read with TextbookTest.field, and sentence taps go
 * through tap below.
 */
package xyh.lordetra.extprovisionmultisynchro;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.media.MediaPlayer;
import android.media.MediaRecorder;
import android.os.Environment;
import android.view.View;

import com.lordetra.famous.yingyu.AppDriver;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowMediaRecorder;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.util.List;

import xyh.lordetra.extprovisionmultisynchro.common.ImageRect;
import xyh.lordetra.extprovisionmultisynchro.common.Util;
import xyh.lordetra.extprovisionmultisynchro.data.LrcSentence;
import xyh.lordetra.extprovisionmultisynchro.view.ContentHelpRecite;
import xyh.lordetra.extprovisionmultisynchro.view.ContentReadView;
import xyh.lordetra.extprovisionmultisynchro.view.ContentRecite;
import xyh.lordetra.extprovisionmultisynchro.view.PrimarySchoolCoursesView;

/**
 * 课文背诵：开始 → 跟读 → 试背 → 会背了（录音），在服务端替身的示例课本上
 * （stubs/server TextbookBuilder：背诵条目指向课文讲解的 XML）。
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w1280dp-h720dp-land-mdpi")
public class ReciteTest {

    @Before
    public void setUp() {
        // Same setup as the other test classes: server running, storage permission granted and
        // user agreement recorded.
        TextbookTest.agreedUser();
    }

    /** 课文背诵栏目 → 开始 → 跟读整段声音 → 试背 → 会背了：用麦克风录 AMR 到 sound.amr */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void reciteStartsFollowReadsTriesAndRecords() throws Exception {
        // 跟读把声音复制到临时文件再播放；设备上插着存储卡
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(new File(Util.getSdCardDirectory(), "tmp.tmp").getPath()),
                new ShadowMediaPlayer.MediaInfo(6000, 0));
        // The recording path checked below is under the external storage root, which is used here
        // only when storage reports as mounted.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        Activity courses = TextbookTest.openUnit(TextbookTest.openBook(), 1);
        View root = courses.getWindow().getDecorView();
        PrimarySchoolCoursesView view = (PrimarySchoolCoursesView) TextbookTest.content(courses);
        TextbookTest.findText(root, "【课文背诵】").performClick();
        AppDriver.settle(1000);
        assertTrue(AppDriver.showsText(root, "课文背诵"));
        // The recitation page replaces the lesson's section list, so a lesson heading is no longer
        // shown.
        assertFalse(AppDriver.showsText(root, "【Let's talk】"));
        View reciteBar = courses.findViewById(R.id.content_recite_btn_layout);
        // The recitation button bar stays hidden until start is pressed.
        assertEquals(View.GONE, reciteBar.getVisibility());

        // 开始：换成跟读页，右下出现“试背”按钮；画出第一帧时从第一段起朗读
        courses.findViewById(R.id.kaishi_button).performClick();
        AppDriver.settle(300);
        assertEquals(View.VISIBLE, reciteBar.getVisibility());
        assertEquals(R.drawable.help_recite_btn_pressed, shadowOf(view.mReciteBtn.getBackground()).getCreatedFromResId());
        TextbookTest.frame(root);
        AppDriver.settle(500);
        // The reading view is two levels deep: mContentReciteStart holds mContentReadView.
        ContentReadView read = TextbookTest.field(TextbookTest.field(view, "mContentReciteStart"), "mContentReadView");
        List<ImageRect> signs = TextbookTest.field(read.mRightView, "mReadRectList");
        // The first reading sign belongs to the first paragraph's sound and is the one selected
        // when reading starts.
        assertEquals("/p1.wav", signs.get(0).mSource);
        assertTrue(signs.get(0).mIsSelect);
        MediaPlayer player = TextbookTest.field(read, "mMediaPlayer");
        assertTrue(player.isPlaying());

        // 试背：朗读停下，跟读页换成试背页
        view.mReciteBtn.performClick();
        AppDriver.settle(300);
        ContentHelpRecite help = TextbookTest.field(read, "mContentHelpRecite");
        assertTrue(help.isShown());
        assertFalse(read.mRightView.isShown());
        // Stopping the reading releases the player, and the field is set back to null.
        assertNull(TextbookTest.field(read, "mMediaPlayer"));
        assertEquals(R.drawable.can_recite_btn, shadowOf(view.mReciteBtn.getBackground()).getCreatedFromResId());
        TextbookTest.frame(root);
        // 试背页遮住每一句，点两下揭开一句
        List<LrcSentence> covered = TextbookTest.field(TextbookTest.field(help, "mLrcView"), "mLrcSentencesList");
        assertEquals(4, covered.size());
        // tap sends only a DOWN event. In the trial view the first DOWN does not reveal the
        // sentence and the second one does.
        tap(TextbookTest.field(help, "mLrcView"), covered.get(0));
        assertFalse(covered.get(0).isSelect);
        tap(TextbookTest.field(help, "mLrcView"), covered.get(0));
        assertTrue(covered.get(0).isSelect);

        // 会背了：换成背诵页，开始录音
        view.mReciteBtn.performClick();
        AppDriver.settle(300);
        ContentRecite recite = TextbookTest.field(help, "mContentRecite");
        assertTrue(recite.isShown());
        assertEquals("开始录音", ShadowToast.getTextOfLatestToast());
        assertEquals(R.drawable.recite_btn_save, shadowOf(view.mReciteBtn.getBackground()).getCreatedFromResId());
        // The recorder is read from the recitation page so its shadow can report what was
        // configured.
        MediaRecorder recorder = TextbookTest.field(recite, "mRecorder");
        ShadowMediaRecorder recording = shadowOf(recorder);
        assertEquals(ShadowMediaRecorder.STATE_RECORDING, recording.getState());
        assertEquals(MediaRecorder.AudioSource.MIC, recording.getAudioSource());
        assertEquals(MediaRecorder.OutputFormat.THREE_GPP, recording.getOutputFormat());
        assertEquals(MediaRecorder.AudioEncoder.AMR_NB, recording.getAudioEncoder());
        assertEquals("/sdcard/sound.amr", recording.getOutputPath());
        assertTrue(courses.findViewById(R.id.bar).isShown());

        // 背诵时最多提示 3 句
        TextbookTest.frame(root);
        View reciteText = TextbookTest.field(recite, "mTextView");
        List<LrcSentence> hidden = TextbookTest.field(reciteText, "mLrcSentencesList");
        // In the recitation view one tap reveals a sentence. Four taps are made, but only the
        // first three, indexes 0 to 2, are revealed and the fourth brings up the limit toast.
        for (int i = 0; i < 4; i++) {
            tap(reciteText, hidden.get(i));
        }
        assertTrue(hidden.get(2).isSelect);
        assertFalse(hidden.get(3).isSelect);
        assertEquals("只能提示3句哦～", ShadowToast.getTextOfLatestToast());

        // 麦克风录下的声音写进 sound.amr 后，“保存”停止录音，出现播放按钮，点它回放录音
        File sound = new File(recording.getOutputPath());
        // 录音写在存储卡根目录的 sound.amr：测试结束时删掉它（以及测试建的目录）
        boolean madeDir = sound.getParentFile().mkdirs();
        try {
            // The recorder writes nothing here, so the test writes a small file at the output
            // path. Together with the 3000 ms media info, this lets playback open it.
            java.nio.file.Files.write(sound.toPath(), new byte[] {'#', '!', 'A', 'M', 'R', '\n'});
            ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(sound.getPath()), new ShadowMediaPlayer.MediaInfo(3000, 0));
            view.mReciteBtn.performClick();
            // Saving stops and releases the recorder and swaps the button to the record-again
            // drawable.
            assertEquals(ShadowMediaRecorder.STATE_RELEASED, recording.getState());
            assertEquals(R.drawable.recite_again_btn_pressed, shadowOf(view.mReciteBtn.getBackground()).getCreatedFromResId());
            View play = courses.findViewById(R.id.play);
            assertTrue(play.isShown());
            play.performClick();
            assertTrue(((MediaPlayer) TextbookTest.field(recite, "mMediaPlayer")).isPlaying());
            view.mReciteBtn.performClick();
        } finally {
            // Runs even when an assertion fails, so the recording is not left on the storage root.
            sound.delete();
            if (madeDir) {
                sound.getParentFile().delete();
            }
        }
    }

    /**
     * Touches the centre of the sentence's first rectangle with DOWN only, and touch then waits 50
     * ms. The sentence must have been drawn already so that mRectList is filled.
     */
    static void tap(View view, LrcSentence sentence) {
        android.graphics.RectF r = sentence.mRectList.get(0);
        TextbookTest.touch(view, android.view.MotionEvent.ACTION_DOWN, r.centerX(), r.centerY());
    }
}
