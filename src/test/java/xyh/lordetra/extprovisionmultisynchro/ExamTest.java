package xyh.lordetra.extprovisionmultisynchro;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.content.Context;

import com.lordetra.famous.yingyu.AppDriver;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.InputStream;
import java.util.HashMap;
import java.util.Map;

import xyh.lordetra.extprovisionexamination.data.QuestionItem;
import xyh.lordetra.extprovisionexamination.util.Examination;
import xyh.lordetra.extprovisionexamination.util.ExaminationDataParse;
import xyh.lordetra.extprovisionexamination.util.JudgeCorrectWrong;
import xyh.lordetra.extprovisionexamination.util.Questions;
import xyh.lordetra.extprovisionmultisynchro.provider.IndexPathProvider;

/** 课堂练习的评分（JudgeCorrectWrong）：服务端示例课本 lesson1 的练习题，按题型作答 */
@RunWith(RobolectricTestRunner.class)
public class ExamTest {

    @Test
    public void eachQuestionTypeIsScored() throws Exception {
        AppDriver.startServer();
        Context app = RuntimeEnvironment.getApplication();
        File dir = new File(app.getFilesDir(), "tb1");
        TextbookTest.download(dir, "lesson1.ndw");
        // 课程页打开练习时的路径：<书>@/lesson1/index.xml@/test/index.xml
        InputStream is = IndexPathProvider.getFileInputStream(app, dir.getPath() + "@/lesson1/index.xml@/test/index.xml");
        assertNotNull(is);
        Examination exam = new ExaminationDataParse().parse(app, is);
        Map<Integer, QuestionItem> byType = new HashMap<>();
        for (Questions group : exam.getQuestionList()) {
            for (QuestionItem q : group.getQuestionList()) {
                if (!byType.containsKey(q.getType())) {
                    byType.put(q.getType(), q);
                }
            }
        }
        // 单选（答案 B，选项下标从 0 起）
        assertEquals(JudgeCorrectWrong.QUESTION_WRONG, JudgeCorrectWrong.judgeQuestionCorrectWrong(byType.get(1)));
        assertEquals(JudgeCorrectWrong.QUESTION_CORRECT, judge(byType.get(1), "1"));
        assertEquals(JudgeCorrectWrong.QUESTION_WRONG, judge(byType.get(1), "0"));
        // 多选（AC）
        assertEquals(JudgeCorrectWrong.QUESTION_CORRECT, judge(byType.get(2), "0 2"));
        assertEquals(JudgeCorrectWrong.QUESTION_WRONG, judge(byType.get(2), "0"));
        // 判断（true）
        assertEquals(JudgeCorrectWrong.QUESTION_CORRECT, judge(byType.get(3), "1"));
        assertEquals(JudgeCorrectWrong.QUESTION_WRONG, judge(byType.get(3), "0"));
        // 排序（BAC）
        assertEquals(JudgeCorrectWrong.QUESTION_CORRECT, judge(byType.get(15), "BAC"));
        assertEquals(JudgeCorrectWrong.QUESTION_WRONG, judge(byType.get(15), "ABC"));
        // 写汉字（你好）：逐字比较
        QuestionItem hw = byType.get(11);
        hw.clearResult();
        hw.setResult(0, "你");
        hw.setResult(1, "们");
        assertEquals(JudgeCorrectWrong.QUESTION_WRONG, JudgeCorrectWrong.judgeQuestionCorrectWrong(hw));
        hw.setResult(1, "好");
        assertEquals(JudgeCorrectWrong.QUESTION_CORRECT, JudgeCorrectWrong.judgeQuestionCorrectWrong(hw));
        // 选词填空不能自动判
        assertEquals(JudgeCorrectWrong.QUESTION_CANNOT_ADJUST, JudgeCorrectWrong.judgeQuestionCorrectWrong(byType.get(4)));
    }

    private static int judge(QuestionItem q, String result) {
        q.clearResult();
        q.setResult(0, result);
        return JudgeCorrectWrong.judgeQuestionCorrectWrong(q);
    }
}
