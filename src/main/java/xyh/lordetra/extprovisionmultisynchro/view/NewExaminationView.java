/*
 * Hosts an ExaminationView that renders a parsed examination, wiring its display, click and touch
 * callbacks to this view and to an optional course view. The constructors build the question view
 * inside an inner layout and register the listeners. getContent later parses the exam file, passes
 * it to the question view and only then adds the inner layout to this one, so nothing shows until
 * it is called. loadPreView supplies the course view whose catalog list is hidden on touch and on
 * paper-button clicks. setInputMethodListener must be called before the question view asks to open
 * or close the input method.
 */
package xyh.lordetra.extprovisionmultisynchro.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;

import xyh.lordetra.extprovisionexamination.data.QuestionItem;
import xyh.lordetra.extprovisionexamination.interfaceapi.InputMethodListener;
import xyh.lordetra.extprovisionexamination.interfaceapi.OnDisplayQuestionListener;
import xyh.lordetra.extprovisionexamination.interfaceapi.OnGetFileInputStreamListener;
import xyh.lordetra.extprovisionexamination.interfaceapi.OnUserViewClickListener;
import xyh.lordetra.extprovisionexamination.util.Examination;
import xyh.lordetra.extprovisionexamination.util.ExaminationDataParse;
import xyh.lordetra.extprovisionexamination.util.ExaminationViewState;
import xyh.creativityidea.extprovisionexamination.view.ExaminationView;
import xyh.lordetra.extprovisionmultisynchro.R;
import xyh.lordetra.extprovisionmultisynchro.provider.IndexPathProvider;

public class NewExaminationView extends LinearLayout {

    private final int SAVE_SUCCESSFUL = 1;
    private final int SAVE_FALSE = 3;
    public Examination mExamination;
    private LinearLayout mQuestionLayout;
    public ExaminationView mQuestionView;
    private ArrayList<Integer> mProblemsArrayList = new ArrayList<Integer>();
    /**
     * Read as consecutive pairs of question coordinates, so it must hold an even number of entries
     * or the i + 1 lookup runs past the end.
     */
    private ArrayList<Integer> mFavoriteArrayList = new ArrayList<Integer>();
    private ArrayList<HashMap<String, Object>> mQuestionItemMap;
    private PrimarySchoolCoursesView mpView;
    private int mUserId = 0;
    /**
     * Index in mSubjectArr of the first subject name found in the current exam file name; keeps
     * its previous value, initially 0, when none matches.
     */
    private int mCourse;
    private InputMethodListener mInputMethodListener;

    private static final String[] mSubjectArr = {"语文", "数学", "英语", "物理", "化学",
            "生物", "历史", "地理", "政治", "生物"};
    private static final String[] mSchoolArr = {"小学", "中学"};

    public NewExaminationView(Context context) {
        super(context);
        initSomeView();
    }

    public NewExaminationView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initSomeView();
    }

    public NewExaminationView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initSomeView();
    }

    public void getContent(String m) {
        // Example: a file name containing the third entry sets mCourse to 2; because of the break,
        // only the first match counts.
        for (int i = 0; i < mSubjectArr.length; i++) {
            if (ExaminationViewState.mExaminationDataFileNameUrl
                    .contains(mSubjectArr[i])) {
                mCourse = i;
                break;
            }
        }
        for (int i = 0; i < mSchoolArr.length; i++) {
            if (ExaminationViewState.mExaminationDataFileNameUrl
                    .contains(mSchoolArr[i])) {
                break;
            }
        }
        ExaminationDataParse parse = new ExaminationDataParse();
        // The stream is resolved through IndexPathProvider for the given name and parsed with this
        // view's context.
        InputStream input = IndexPathProvider.getFileInputStream(getContext(), m);
        mExamination = parse.parse(getContext(), input);
        mQuestionView.setExaminationData(mExamination);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        // Equal top and bottom margins from ldy14, cast down to whole pixels.
        layoutParams.topMargin = (int) getResources().getDimension(
                R.dimen.ldy14);
        layoutParams.bottomMargin = (int) getResources().getDimension(
                R.dimen.ldy14);
        addView(mQuestionLayout, layoutParams);
    }

    public void getPopuWindows(String mTitleString, String fileName,
                               int pageID, int questionID) {
    }

    public void setInputMethodListener(InputMethodListener listener) {
        mInputMethodListener = listener;
    }

    private void initSomeView() {
        // Registered on the Examination class rather than on this instance, so each new
        // NewExaminationView replaces it and later file lookups resolve with the newest view's
        // context.
        Examination.setOnGetFileInputStreamListener(new OnGetFileInputStreamListener() {
            @Override
            public InputStream getFileInputStream(String origFile) {
                return IndexPathProvider.getFileInputStream(getContext(), origFile);
            }
        });
        setWrongQuestionSave();

        mQuestionLayout = new LinearLayout(getContext());
        mQuestionView = new ExaminationView(getContext());
        mQuestionView
                .setOnDisplayQuestionListener(new OnDisplayQuestionListener() {
                    @Override
                    public void updateProgress(int pageCount, int count) {
                        mQuestionView.setAnswerButtonEnable(pageCount, true);
                        // Maps the page number to a two-entry position, which then selects the
                        // question item whose judge dialog is shown.
                        int[] questionPosition =
                                mQuestionView.getQuestionPosition(pageCount);
                        QuestionItem item = mQuestionView.getQuestionItem(
                                questionPosition[0], questionPosition[1]);

                        mQuestionView.judgeDialogShow(item);

                    }

                    @Override
                    public void renderQuestion(int pageCount) {
                        // Only the last flag differs between the two cases: it is true when some
                        // stored pair maps back to this page. Example: with the list holding 2 and
                        // 5, the page equal to getQuestionPosition(2, 5) gets true.
                        boolean isFavoriteCourse = false;
                        for (int i = 0; i < mFavoriteArrayList.size(); i += 2) {
                            // The two-argument form maps a coordinate pair back to a page number
                            // for comparison with pageCount.
                            if (pageCount == mQuestionView.getQuestionPosition(
                                    mFavoriteArrayList.get(i),
                                    mFavoriteArrayList.get(i + 1))) {
                                mQuestionView.setUserViewVisible(pageCount,
                                        true, false, false, true);
                                isFavoriteCourse = true;
                                break;
                            }

                        }
                        if (!isFavoriteCourse)
                            mQuestionView.setUserViewVisible(pageCount, true,
                                    false, false, isFavoriteCourse);
                        // The answer button starts disabled on each rendered page; updateProgress
                        // enables it for that page.
                        mQuestionView.setAnswerButtonEnable(pageCount, false);
                    }

                    @Override
                    public void renderEnd() {
                    }

                    @Override
                    public void renderStart() {
                        // Applies the shared top and bottom values from ExaminationViewState and
                        // the paper button image at the start of each render.
                        mQuestionView.setTopAndBottom(ExaminationViewState.TOP,
                                ExaminationViewState.BOTTOM);
                        mQuestionView
                                .setPaperButtonBackground(R.drawable.exam_paper_btn);
                    }

                    @Override
                    public void openMethodView() {
                        // Requires setInputMethodListener to have been called; the same holds for
                        // closeMethodView.
                        mInputMethodListener.openMethd();
                    }

                    @Override
                    public void closeMethodView() {
                        mInputMethodListener.closeMethod();
                    }

                });
        mQuestionView
                .setOnUserViewClickListener(new OnUserViewClickListener() {

                    @Override
                    public void clickLocalVideo(int pageCount) {

                    }

                    @Override
                    public void clickVideo(int pageCount) {

                    }

                    @Override
                    public void clickCollegeButton(int pageCount, boolean isOn) {
                    }

                    @Override
                    public void clickPaperButton(int pageCount) {
                        // Without a course view the catalog step is skipped, but the popup request
                        // below still runs.
                        if (mpView != null) {
                            if (mpView.mCatalog != null
                                    && mpView.mCatalog.getVisibility() == View.VISIBLE) {
                                mpView.hideCatalogList();
                            }
                            // The flag is set on the course view whether or not its catalog was
                            // visible.
                            mpView.mPaperWindowShow = true;
                        }
                        // The page is converted to its two-entry position, whose parts are passed
                        // as the page and question ids along with the current exam file name.
                        int[] questionPosition = mQuestionView
                                .getQuestionPosition(pageCount);
                        getPopuWindows("MultiSynchro",
                                ExaminationViewState.mExaminationDataFileNameUrl,
                                questionPosition[0], questionPosition[1]);
                    }

                    @Override
                    public void scoreAdd(int position, int score) {
                    }
                });
        mQuestionView
                .setOnTouchEventListener(new ExaminationView.onTouchEventListener() {
                    @Override
                    public void onTouchUp() {

                    }

                    @Override
                    public void onTouchMove() {
                    }

                    @Override
                    public void onTouchDown() {
                        // Only a PrimarySchoolContentView course view has its visible catalog
                        // hidden on touch down; other course views are left alone.
                        if (mpView != null
                                && mpView instanceof PrimarySchoolContentView) {
                            if (mpView.mCatalog.getVisibility() == View.VISIBLE) {
                                mpView.hideCatalogList();
                            }
                        }
                    }
                });
        // The inner layout holding the question view is attached to this view only in getContent.
        mQuestionLayout.addView(mQuestionView);
    }

    public void drawAnswer(String path) {
        mQuestionView.drawAnswer(path);
    }

    public void deleteAnswer() {
        mQuestionView.deleteAnswer();
    }

    public void loadPreView(PrimarySchoolCoursesView PV) {
        mpView = PV;
    }

    public void destroyExam() {
        // Clears only the question view's data; the layout and listeners stay in place.
        if (mQuestionView != null) {
            mQuestionView.clearData();
        }
    }

    private void setWrongQuestionSave() {
    }

}
