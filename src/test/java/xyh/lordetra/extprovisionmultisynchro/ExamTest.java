/*
 * Robolectric tests that open the first unit's classroom exercise, answer each kind of question
 * with simulated touches and the soft keyboard, and then check both the screen state and the score
 * from JudgeCorrectWrong. Each UI test must call openExam first, because it fills mCourses and
 * mExam, which every helper below reads. Questions are found by position in the list: question i
 * is child 3*i and its answer area is child 3*i+1. Option and blank taps aim at text regions that
 * are only measured while drawing, so scrollTo draws a frame before each tap. The last two tests
 * build or parse question data directly and never touch the screen.
 */
package xyh.lordetra.extprovisionmultisynchro;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.RectF;
import android.os.SystemClock;
import android.util.SparseArray;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.ImageView;

import com.lordetra.famous.yingyu.AppDriver;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;

import xyh.creativityidea.extprovisionexamination.view.ContentView;
import xyh.creativityidea.extprovisionexamination.view.ExaminationView;
import xyh.creativityidea.extprovisionexamination.view.InputMethodView;
import xyh.creativityidea.extprovisionexamination.view.JudgeContentView;
import xyh.creativityidea.extprovisionexamination.view.RadioContentView;
import xyh.creativityidea.extprovisionexamination.view.SortQuestionDialog;
import xyh.creativityidea.extprovisionexamination.view.WordViewGroup;
import xyh.creativityidea.extprovisionexamination.view.WritingQuestionDialog;
import xyh.lordetra.extprovisionexamination.data.ContentItem;
import xyh.lordetra.extprovisionexamination.data.QuestionItem;
import xyh.lordetra.extprovisionexamination.util.Examination;
import xyh.lordetra.extprovisionexamination.util.ExaminationDataParse;
import xyh.lordetra.extprovisionexamination.util.JudgeCorrectWrong;
import xyh.lordetra.extprovisionexamination.util.Questions;
import xyh.lordetra.extprovisionexamination.view.CheckContentView;
import xyh.lordetra.extprovisionexamination.view.ConnectionContentView;
import xyh.lordetra.extprovisionexamination.view.ConnectionItem;
import xyh.lordetra.extprovisionmultisynchro.provider.IndexPathProvider;

/**
 * 课堂练习：课程页的【课堂练习】打开练习，用户逐题作答——单选、多选、判断、看图选择、选词填空、
 * 键盘填空、排序、看拼音写汉字（手写）、连线；作答后“答案”按钮可点，切换答案显示；按 JudgeCorrectWrong 判分。
 * 题序（服务端示例 lesson1）：0、1 单选，2 多选，3、4 判断，5 选词填空，6 填空，7 排序，8 写汉字，9 连线，10 看图选择。
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w1280dp-h720dp-land-mdpi")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ExamTest {

    /**
     * The courses activity opened by openExam. Every tap goes through its window, so helpers that
     * tap cannot run before openExam has set it.
     */
    private Activity mCourses;
    /**
     * Question view reached through reflection in openExam. The first child of its mFrameLayout is
     * the container that question, answerArea and scrollTo index into.
     */
    private ExaminationView mExam;

    @Before
    public void setUp() {
        // Runs before every test, so each test starts with the test server running, storage
        // permission granted and the user agreement recorded.
        TextbookTest.agreedUser();
    }

    /** 单选、多选、判断、看图选择：点选项作答，答案按钮随之可点，点它显示/收起答案 */
    @Test
    public void choiceJudgeAndPictureQuestions() throws Exception {
        openExam();
        // 作答前答案按钮不可点；没有调用方打开的视频按钮不显示
        assertFalse(answerButton(0).isEnabled());
        // The ids vidoe and vidoe1 are used exactly as the layout declares them.
        assertEquals(View.GONE, question(0).findViewById(R.id.vidoe).getVisibility());
        assertEquals(View.GONE, question(0).findViewById(R.id.vidoe1).getVisibility());
        // tapText taps the centre of the option's first text region, which is where a user would
        // press.
        tapText(radio(0, 1));
        assertTrue(radio(0, 1).isChecked());
        assertTrue(answerButton(0).isEnabled());
        // 第二题先选对再改成错的：单选只留最后一项
        tapText(radio(1, 0));
        // Picking option 2 after option 0 should leave only option 2 checked, and the next line
        // checks that option 0 was cleared.
        tapText(radio(1, 2));
        assertFalse(radio(1, 0).isChecked());
        // 多选 A、C
        CheckContentView[] checks = {nth(question(2), CheckContentView.class, 0), nth(question(2), CheckContentView.class, 2)};
        tapText(checks[0]);
        tapText(checks[1]);
        assertTrue(checks[0].isChecked() && checks[1].isChecked());
        // 判断：点一次为对，再点为错
        JudgeContentView judgeTrue = nth(question(3), JudgeContentView.class, 0);
        JudgeContentView judgeFalse = nth(question(4), JudgeContentView.class, 0);
        // A single tap sets the first judge question to JUDGE_ON. The second judge question is
        // tapped twice, so it toggles on and then off and ends at JUDGE_OFF.
        tap(judgeTrue, 10, 10);
        tap(judgeFalse, 10, 10);
        tap(judgeFalse, 10, 10);
        assertEquals(JudgeContentView.JUDGE_ON, judgeTrue.getStatus());
        assertEquals(JudgeContentView.JUDGE_OFF, judgeFalse.getStatus());
        // 看图选择：图在题干里，点“green”
        ContentView picture = nth(question(10), ContentView.class, 0);
        // A height above 150 px shows that the picture was laid out inside the question stem and
        // not collapsed.
        assertTrue(picture.getHeight() > 150);
        Button green = (Button) TextbookTest.findText(question(10), "green");
        tap(green, 5, 5);
        // After the tap the chosen picture answer is disabled, which shows the answer was taken.
        assertFalse(green.isEnabled());

        // These questions were answered correctly above. Question 1 is checked on its own below
        // because its final choice, option 2, is expected to score wrong.
        int[] correct = {0, 2, 3, 4, 10};
        for (int i : correct) {
            assertEquals("第 " + i + " 题", JudgeCorrectWrong.QUESTION_CORRECT, JudgeCorrectWrong.judgeQuestionCorrectWrong(item(i)));
        }
        assertEquals(JudgeCorrectWrong.QUESTION_WRONG, JudgeCorrectWrong.judgeQuestionCorrectWrong(item(1)));

        // 答案显示切换：判断题显示“答案 √”和解析
        View answers = answerArea(3);
        assertEquals(View.GONE, answers.getVisibility());
        tap(answerButton(3), 5, 5);
        assertEquals(View.VISIBLE, answers.getVisibility());
        assertTrue(AppDriver.visibleTexts(answers).contains("答案"));
        assertTrue(AppDriver.visibleTexts(answers).contains("解析"));
        // The answer text carries spaces on both sides of the mark. It is read from mContentList
        // of the first ContentView in the answer area.
        assertEquals(" √ ", TextbookTest.<List<ContentItem>>field(nth(answers, ContentView.class, 0), "mContentList").get(0).getContent());
        tap(answerButton(3), 5, 5);
        assertEquals(View.GONE, answers.getVisibility());
    }

    /** 选词填空（选项填进空位）、键盘填空（点空位弹出键盘，键盘输入的文字进空位）、排序（点空位从对话框选句子） */
    @Test
    public void fillInBlanksAndSorting() throws Exception {
        openExam();
        // 选词填空：第一空选 am，第二空选 meet，空位里显示选项字母
        tapText(radio(5, 0));
        tapText(radio(5, 4));
        // Each blank stores the letter of its chosen option in the result map, so the two taps
        // leave "A" and "B" there. getOneFillInBlank(1) then judges the second blank by itself.
        assertTrue(item(5).getResult().containsValue("A") && item(5).getResult().containsValue("B"));
        assertEquals(JudgeCorrectWrong.QUESTION_CORRECT, JudgeCorrectWrong.judgeQuestionCorrectWrong(item(5).getOneFillInBlank(1)));
        assertTrue(answerButton(5).isEnabled());

        // 键盘填空：点空位，应用的输入框弹出软键盘；键盘输入 too
        ContentView blank = nth(question(6), ContentView.class, 0);
        tapBlank(blank, 0);
        InputMethodManager imm = (InputMethodManager) mCourses.getSystemService(Context.INPUT_METHOD_SERVICE);
        assertTrue(shadowOf(imm).isSoftInputVisible());
        InputMethodView input = (InputMethodView) mCourses.findViewById(R.id.input);
        // This commits text through the InputMethodView's InputConnection, the same path a real
        // keyboard uses, and the app copies it into the tapped blank.
        input.onCreateInputConnection(new EditorInfo()).commitText("too", 1);
        assertEquals("[too]", String.valueOf(item(6).getResultList()));
        assertTrue(answerButton(6).isEnabled());
        // Free-typed blanks are not graded automatically, so even an answer is reported as
        // QUESTION_CANNOT_ADJUST.
        assertEquals(JudgeCorrectWrong.QUESTION_CANNOT_ADJUST, JudgeCorrectWrong.judgeQuestionCorrectWrong(item(6)));

        // 排序：三个空位依次选 B、A、C（选项 1、0、2）
        ContentView sort = nth(question(7), ContentView.class, 0);
        // Blank i takes option choice[i], so options 1, 0 and 2 give the letters B, A and C, and
        // the result reads "BAC".
        int[] choice = {1, 0, 2};
        for (int i = 0; i < choice.length; i++) {
            tapBlank(sort, i);
            Dialog dialog = AppDriver.showingDialog();
            assertTrue(dialog instanceof SortQuestionDialog);
            RadioContentView option = nth(dialog.getWindow().getDecorView(), RadioContentView.class, choice[i]);
            // The dialog's options have their own text regions, which exist only after the dialog
            // window has been drawn.
            TextbookTest.frame(dialog.getWindow().getDecorView());
            List<RectF> regions = TextbookTest.field(nth(option, ContentView.class, 0), "mContentRegionList");
            // The dialog has its own window, so the touch goes to the dialog's decor view. tap()
            // would send it into the activity's window instead.
            tapInWindow(dialog.getWindow().getDecorView(), option, regions.get(0).centerX(), regions.get(0).centerY());
            assertFalse(dialog.isShowing());
        }
        assertEquals("BAC", item(7).getResult().get(0));
        // mSortAnswer holds the sentences joined in the chosen order. trim removes the padding
        // around them.
        assertEquals("Hello! I'm Mike.", TextbookTest.<SparseArray<String>>field(sort, "mSortAnswer").valueAt(0).trim());
        assertEquals(JudgeCorrectWrong.QUESTION_CORRECT, JudgeCorrectWrong.judgeQuestionCorrectWrong(item(7)));
        assertTrue(answerButton(7).isEnabled());
    }

    /**
     * 写汉字：点拼音下的格子，手写板上写字，笔迹交手写识别（GBHW 替身按笔画数和第一笔排候选字），
     * 点候选字填进格子；两个字都写完后判题，弹出“答对了”的提示。连线：依次点两列的项连线。
     */
    @Test
    public void handwritingAndMatching() throws Exception {
        // 判题提示音是 assets 里的 mp3
        TextbookTest.shortSounds();
        openExam();
        View words = nth(question(8), WordViewGroup.class, 0);
        assertTrue(AppDriver.visibleTexts(words).contains("ni"));
        // “你”：七笔，第一笔是撇；第二笔拐到手写板的左边缘
        write(nth(words, Button.class, 0), new int[][] {{60, 10, 20, 60}, {50, 30, 0, 30, 0, 90}, {10, 45, 90, 45}, {10, 60, 90, 60},
                {10, 75, 90, 75}, {10, 90, 90, 90}, {30, 95, 70, 95}}, "你");
        // “好”：六笔，第一笔是横折
        write(nth(words, Button.class, 1), new int[][] {{10, 10, 50, 10, 50, 50}, {10, 30, 90, 30}, {10, 45, 90, 45},
                {10, 60, 90, 60}, {10, 75, 90, 75}, {10, 90, 90, 90}}, "好");
        assertEquals("你", String.valueOf(nth(words, Button.class, 0).getText()));
        assertEquals("好", String.valueOf(nth(words, Button.class, 1).getText()));
        assertEquals(JudgeCorrectWrong.QUESTION_CORRECT, JudgeCorrectWrong.judgeQuestionCorrectWrong(item(8)));
        assertTrue(answerButton(8).isEnabled());
        // Waits for the judging dialog that appears after both characters are filled in.
        AppDriver.settle(1000);
        Dialog judged = AppDriver.showingDialog();
        ImageView face = (ImageView) judged.findViewById(R.id.face_image);
        // The face image comes from the hdres module's R class, not from this module's R.
        assertEquals(xyh.lordetra.extprovisionexaminationhdres.R.drawable.dialog_rightanswer, shadowOf(face.getDrawable()).getCreatedFromResId());
        judged.dismiss();

        // 连线：hello—你好（A—D），hi—嗨（B—C）
        View[] items = new View[4];
        for (int i = 0; i < 4; i++) {
            items[i] = nth(question(9), ConnectionItem.class, i);
        }
        // Tapping A and then D draws one line, and tapping B and then C draws the other. The
        // result joins the pairs without a separator.
        tap(items[0], 20, 10);
        tap(items[3], 20, 10);
        tap(items[1], 20, 10);
        tap(items[2], 20, 10);
        assertEquals("A-DB-C", item(9).getResult().get(0));
        View lines = nth(question(9), ConnectionContentView.class, 0);
        // Two lines with two end points each give four stored points.
        assertEquals(4, TextbookTest.<List<?>>field(lines, "mPointList").size());
        assertEquals(JudgeCorrectWrong.QUESTION_CORRECT, JudgeCorrectWrong.judgeQuestionCorrectWrong(item(9)));
        assertTrue(answerButton(9).isEnabled());
    }

    /** 题干被“、”分成的行比内容项多时，书写题照样给每个拼音一个格子 */
    @Test
    public void writingTitleSplitIntoSeveralLines() {
        // The stem "一、二、ni hao" splits at "、" into three lines but lies in a single content item.
        // The two pinyin syllables must still give two cells.
        QuestionItem question = new QuestionItem();
        question.addContentItem(new ContentItem(0, "一、二、ni hao"));
        WordViewGroup words = new WordViewGroup(RuntimeEnvironment.getApplication());
        words.setQuestionItem(question);
        ArrayList<View> cells = new ArrayList<View>();
        collect(words, Button.class, cells);
        assertEquals(2, cells.size());
    }

    /** 点格子打开手写板，按笔画（百分比坐标的折线）写字，等识别后点候选字 */
    private void write(Button cell, int[][] strokes, String character) {
        // write assumes that openExam has run and that the cell opens a WritingQuestionDialog.
        tap(cell, 50, 50);
        Dialog dialog = AppDriver.showingDialog();
        assertTrue(dialog instanceof WritingQuestionDialog);
        View root = dialog.getWindow().getDecorView();
        View pad = dialog.findViewById(R.id.writingview);
        int[] loc = new int[2];
        pad.getLocationInWindow(loc);
        // Using the shorter side of the pad keeps the percent grid square. For a 400×300 pad, unit
        // is 3, so the point (60, 10) lands 180 px right and 30 px down from the pad's corner.
        float unit = Math.min(pad.getWidth(), pad.getHeight()) / 100f;
        for (int[] stroke : strokes) {
            // Each step of p moves to the next x,y pair, and p + 3 < length makes sure a next
            // point exists. Each segment is sent as 11 points, at steps 0 to 10.
            for (int p = 0; p + 3 < stroke.length; p += 2) {
                for (int step = 0; step <= 10; step++) {
                    float x = loc[0] + unit * (stroke[p] + (stroke[p + 2] - stroke[p]) * step / 10f);
                    float y = loc[1] + unit * (stroke[p + 1] + (stroke[p + 3] - stroke[p + 1]) * step / 10f);
                    // DOWN is sent only for the first point of a stroke, UP only for the last step
                    // of its last segment, and MOVE for everything else. For the stroke {60, 10,
                    // 20, 60} there is one segment, and since p + 4 >= 4, step 10 sends UP.
                    int action = p == 0 && step == 0 ? MotionEvent.ACTION_DOWN
                            : p + 4 >= stroke.length && step == 10 ? MotionEvent.ACTION_UP : MotionEvent.ACTION_MOVE;
                    long t = SystemClock.uptimeMillis();
                    // Coordinates are relative to the window, so the touch is sent to the dialog's
                    // decor view and the pad receives it through normal dispatch.
                    root.dispatchTouchEvent(MotionEvent.obtain(t, t, action, x, y, 0));
                }
            }
        }
        // 停笔一秒后识别，候选字排在手写板上方
        AppDriver.settle(1500);
        View candidate = TextbookTest.findText(root, character);
        assertTrue("候选字 " + AppDriver.visibleTexts(root), candidate != null);
        tapInWindow(root, candidate, 5, 5);
        // Picking a candidate closes the pad. The following wait lets the cell show the character.
        assertFalse(dialog.isShowing());
        AppDriver.settle(800);
    }

    /** 判分规则里屏幕上没走到的错答：未作答、多选少选、排序顺序错、写错字、连线连错或没连完 */
    @Test
    public void wrongAnswersAreScoredWrong() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        File dir = new File(app.getFilesDir(), "tb1");
        // The lesson container is downloaded from the test server into the app's files directory.
        TextbookTest.download(dir, "lesson1.ndw");
        // The path joins the book directory, the lesson index inside the container and the test
        // entry, separated by "@".
        InputStream is = IndexPathProvider.getFileInputStream(app, dir.getPath() + "@/lesson1/index.xml@/test/index.xml");
        Examination exam = new ExaminationDataParse().parse(app, is);
        Map<Integer, QuestionItem> byType = new HashMap<Integer, QuestionItem>();
        for (Questions group : exam.getQuestionList()) {
            for (QuestionItem q : group.getQuestionList()) {
                // Only the first question of each type is kept, so later questions of the same
                // type are ignored.
                if (!byType.containsKey(q.getType())) {
                    byType.put(q.getType(), q);
                }
            }
        }
        // No result is set here, so this question is judged with whatever result it was parsed
        // with.
        assertEquals(JudgeCorrectWrong.QUESTION_WRONG, JudgeCorrectWrong.judgeQuestionCorrectWrong(byType.get(1)));
        assertEquals(JudgeCorrectWrong.QUESTION_WRONG, judge(byType.get(2), "0"));
        assertEquals(JudgeCorrectWrong.QUESTION_WRONG, judge(byType.get(15), "ABC"));
        // "A-CB-D" pairs the items differently from the "A-DB-C" that handwritingAndMatching
        // scores correct, and "A-DB-" leaves the second pair open.
        assertEquals(JudgeCorrectWrong.QUESTION_WRONG, judge(byType.get(12), "A-CB-D"));
        assertEquals(JudgeCorrectWrong.QUESTION_WRONG, judge(byType.get(12), "A-DB-"));
        QuestionItem hw = byType.get(11);
        hw.setResult(0, "你");
        hw.setResult(1, "们");
        assertEquals(JudgeCorrectWrong.QUESTION_WRONG, JudgeCorrectWrong.judgeQuestionCorrectWrong(hw));
    }

    private static int judge(QuestionItem q, String result) {
        // The same QuestionItem is judged twice with different strings, so the old result is
        // cleared before the new one is set.
        q.clearResult();
        q.setResult(0, result);
        return JudgeCorrectWrong.judgeQuestionCorrectWrong(q);
    }

    // ------------------------------------------------------------------ helpers

    private void openExam() throws Exception {
        // Unit index 1 is opened, the download is confirmed and the courses activity it starts is
        // returned.
        mCourses = TextbookTest.openUnit(TextbookTest.openBook(), 1);
        TextbookTest.findText(mCourses.getWindow().getDecorView(), "【课堂练习】").performClick();
        // The "答案" label appears once the first question is shown.
        TextbookTest.waitForText(mCourses, "答案");
        Object view = TextbookTest.content(mCourses);
        // mNewExaminationView is a public field declared on the superclass of the content view.
        // Its mQuestionView is the ExaminationView that the helpers use.
        Object exam = view.getClass().getSuperclass().getField("mNewExaminationView").get(view);
        mExam = (ExaminationView) exam.getClass().getField("mQuestionView").get(exam);
        // 题目每 200 毫秒排出一道
        assertTrue(AppDriver.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // The lesson has 11 questions, indexed 0 to 10, and this loop waits for all of
                // them.
                return mExam.getQuestionCount() == 11;
            }
        }, TextbookTest.WAIT));
        // Lets the last question finish its layout before any tap.
        AppDriver.settle(300);
    }

    private ViewGroup questions() {
        // The cast assumes the first child of mFrameLayout is a ViewGroup holding every question.
        return (ViewGroup) mExam.mFrameLayout.getChildAt(0);
    }

    /** 第 i 道题的题目部分（每道题依次为题目、答案、分隔） */
    private ViewGroup question(int i) {
        // Question 5, for example, is child 15, its answer area is child 16 and the separator is
        // child 17.
        return (ViewGroup) questions().getChildAt(3 * i);
    }

    private View answerArea(int i) {
        return questions().getChildAt(3 * i + 1);
    }

    private Button answerButton(int i) {
        return (Button) question(i).findViewById(R.id.answer);
    }

    private QuestionItem item(int i) {
        // The display list is in the same order as the screen, so index i here matches
        // question(i).
        return mExam.getDisplayQuestionList().get(i).mQuestionItem;
    }

    private RadioContentView radio(int question, int option) {
        return nth(question(question), RadioContentView.class, option);
    }

    @SuppressWarnings("unchecked")
    static <T extends View> T nth(View root, Class<T> type, int n) {
        ArrayList<View> found = new ArrayList<View>();
        collect(root, type, found);
        return (T) found.get(n);
    }

    /**
     * Pre-order traversal: a parent is added before its children, and children are visited from
     * first to last.
     */
    private static void collect(View v, Class<?> type, List<View> found) {
        if (type.isInstance(v)) {
            found.add(v);
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                collect(((ViewGroup) v).getChildAt(i), type, found);
            }
        }
    }

    /** 点选项的文字（文字区域在绘制时算出） */
    private void tapText(View option) throws Exception {
        scrollTo(option);
        ContentView text = nth(option, ContentView.class, 0);
        // mContentRegionList is filled only while drawing, which scrollTo has just done.
        List<RectF> regions = TextbookTest.field(text, "mContentRegionList");
        RectF r = regions.get(0);
        tap(option, r.centerX(), r.centerY());
    }

    /** 点题干里第 i 个空位 */
    private void tapBlank(ContentView content, int i) throws Exception {
        scrollTo(content);
        // mQuestionRegionList has one rectangle per blank in the stem, in reading order.
        List<RectF> regions = TextbookTest.field(content, "mQuestionRegionList");
        tap(content, regions.get(i).centerX(), regions.get(i).centerY());
    }

    private static void tapInWindow(View root, View v, float x, float y) {
        int[] loc = new int[2];
        v.getLocationInWindow(loc);
        // The tap position is the view's window location plus the offset. Both DOWN and UP are
        // sent so the view sees a complete click.
        TextbookTest.touch(root, MotionEvent.ACTION_DOWN, loc[0] + x, loc[1] + y);
        TextbookTest.touch(root, MotionEvent.ACTION_UP, loc[0] + x, loc[1] + y);
        // Gives click handlers and posted work 100 ms to run before the caller checks the result.
        AppDriver.settle(100);
    }

    /** 滚到控件所在处，画一帧，在屏幕上点它的 (x, y) */
    private void tap(View v, float x, float y) {
        // tap only reaches views in the activity's window. Views in a dialog must use tapInWindow
        // with the dialog root.
        scrollTo(v);
        tapInWindow(mCourses.getWindow().getDecorView(), v, x, y);
    }

    private void scrollTo(View v) {
        int top = 0;
        // Adds up getTop from the view to the question container to get the view's offset in the
        // scrolling list. The view must lie inside questions(), otherwise the loop never meets it.
        for (View p = v; p != questions(); p = (View) p.getParent()) {
            top += p.getTop();
        }
        // Leaves 100 px above the view and never scrolls above 0. A view at offset 80 gives a
        // scroll of 0, and one at 900 gives 800.
        mExam.mQuestionView.scrollTo(0, Math.max(0, top - 100));
        TextbookTest.frame(mCourses.getWindow().getDecorView());
    }
}
