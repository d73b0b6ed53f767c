/*
 * Builds the Android views for one exam question inside a caller-supplied ViewGroup and records
 * the user's answers back into the question's QuestionItem. displayOneQuestion picks a builder
 * from the item's integer type. Each builder adds the stem, the answer widgets and a hidden
 * score/action panel made by setUserView. User picks come back through SelectedListener, which
 * writes an answer string into result slot 0 and reports progress to the completion listener as 0
 * (first answered), 1 (changed) or 2 (no longer answered). Touch listeners on the root and on an
 * enclosing ScrollView pass events to ContentView children and turn horizontal swipes into
 * OnMoveScreenListener calls. Builders copy most listeners, flags and backgrounds into child
 * views, so those setters must run before displayOneQuestion; several flags live in the static
 * ExaminationViewState and so affect every instance.
 */
package xyh.creativityidea.extprovisionexamination.util;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Color;
import android.os.Handler;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import xyh.lordetra.extprovisionexaminationhdres.R;
import xyh.lordetra.extprovisionexamination.data.ContentItem;
import xyh.lordetra.extprovisionexamination.data.QuestionItem;
import xyh.lordetra.extprovisionexamination.interfaceapi.IContentView;
import xyh.lordetra.extprovisionexamination.interfaceapi.ISelectedListener;
import xyh.lordetra.extprovisionexamination.interfaceapi.NormalQuestionItemListener;
import xyh.lordetra.extprovisionexamination.view.CheckContentView;
import xyh.lordetra.extprovisionexamination.view.ConnectionContentView;
import xyh.lordetra.extprovisionexamination.view.ConnectionItem;
import xyh.creativityidea.extprovisionexamination.view.ConnectionView;
import xyh.creativityidea.extprovisionexamination.view.ContentView;
import xyh.creativityidea.extprovisionexamination.view.ImageQuestion;
import xyh.creativityidea.extprovisionexamination.view.JudgeContentView;
import xyh.creativityidea.extprovisionexamination.view.RadioContentView;
import xyh.creativityidea.extprovisionexamination.view.SortContentView;
import xyh.creativityidea.extprovisionexamination.view.SortLayout;
import xyh.creativityidea.extprovisionexamination.view.WordViewGroup;
import xyh.creativityidea.extprovisionexamination.view.WritingQuestionDialog;
import xyh.lordetra.extprovisionexamination.util.ExaminationViewState;
import xyh.lordetra.extprovisionexamination.util.JudgeCorrectWrong;

public class DisplayQuestion {
	private static final String TAG = "DisplayQuestion";
	private int mColor = Color.BLACK;//题目文字的颜色
	private Context mContext;
	private OnFillQuestionRadioSelectedListener mOnFillQuestionRadioSelectedListener;
	public QuestionItem mQuestionItem;
	private ViewGroup mQuestionViewGroup;
	private int mIndex;
	/**
	 * When true, displayNormalQuestion adds the tick/cross judging row and, if answers may be
	 * shown, a hidden answer explanation below the question.
	 */
	private boolean mEnableJudgeSubjective = false;
	/**
	 * Whether the explanation under a judged question is currently shown; JudgeClickedListener
	 * flips it, and building the judging row resets it to false.
	 */
	private boolean mAnswerDisplayingFlag = false;
	private boolean mEnableDisplayAnswer = false;
	private boolean mEnableSetScore = false, mEnableDisplayTotalScore = false;
	/**
	 * Scroll offset of the enclosing ScrollView, passed with each forwarded touch so ContentView
	 * can line touches up with scrolled content; set to 0 after a swipe or when no text is
	 * selected.
	 */
	private int mScrollY = 0;
	/**
	 * False marks a nested instance that draws one blank of a fill-select question: radio options
	 * go into two rows without a stem, and a pick is forwarded to mFillSelectListener.
	 */
	private boolean mIsDrawTitle = true;
	/**
	 * Position of this nested instance among the blanks of its parent question, used for its "n."
	 * label and as the blank index in addAnswer; -1 when not nested.
	 */
	private int mFillSelectIndex = -1;
	private FillSelectListener mFillSelectListener;
	/**
	 * Keeps the nested instances made for each blank, so their listeners stay reachable from this
	 * object.
	 */
	private ArrayList<DisplayQuestion> mFillSelectQuestion = new ArrayList<DisplayQuestion>();
	/**
	 * Type code of the current item; both the builder dispatch and SelectedListener branch on it.
	 */
	private int mType;
	/**
	 * Minimum horizontal travel, in raw pixels, that counts as a swipe to change question;
	 * vertical travel must also stay under 50.
	 */
	private static int MOVE_EDGE_DATA = 80;

	//连线题
	private ArrayList<ConnectionItem> mConnectionItemList = new ArrayList<ConnectionItem>();

	//打分控件
	private TextView mScoreText = null;
	private Button mMinus = null, mPlus = null, mSubmit = null;
	/**
	 * Score being adjusted with the plus and minus buttons; it is only written into the item when
	 * the submit button is pressed.
	 */
	private int mResultScore = 0;

	//单词默写题
	private int mWordCount;

	private ScoreListener mScoreListener;
	private LayoutInflater mUserLayoutInflater;
	private View mUserView;
	private Button mPaper = null, mAnswer = null, mCollect = null;
	private TextView totalScore = null;
	private Button mVidoe = null, mLocalVideo = null;


	private JudgeClickedListener mJudgeClickedListener = null;
	private OnJudgeQuestionResultListener mOnJudgeQuestionResultListener = null;

	private ContentView.CompletedQuestionItemListener mCompletedQuestionItemListener;

	/**
	 * Running count of RadioContentView children during the recursive walks in setRadioBoxColor
	 * and setRadioColor; it must be reset to 0 before each walk because the recursion shares it.
	 */
	private int mCurrentIdx = 0;

	/**
	 * Whether the completion listener has been told this question is answered; it decides between
	 * reporting 0, 1 or 2.
	 */
	private boolean mIsAnswer = false;



	/**
	 * Raw screen coordinates of the last ACTION_DOWN; -1 means no gesture is active, so MOVE
	 * events are ignored until the next DOWN.
	 */
	private int mLastX = -1, mLastY = -1;
	private OnMoveScreenListener mMoveScreenListener = null;
	private OnRadioQuestionListener mRadioQuestionListener = null;

	/**
	 * Parallel arrays: button i opens dialog i, and both have the length given by mWordCount.
	 */
	private Button mWordButton[];
	private WritingQuestionDialog[] mWritingQuestionDialog;
	private LinearLayout mWordLayout;
	/**
	 * Set once setRadioColor has highlighted the correct option, which makes later walks return at
	 * once.
	 */
	private boolean isTure = false;

	private ImageQuestion mImageQuestion;
	private NormalQuestionItemListener mNormalQuestionItemListener;
	/**
	 * Set by a rim-question pick so requestLayout also invalidates and re-lays out every
	 * ContentView, not only clears its calculation flag.
	 */
	private boolean mIsRequest = false;

	//播放声音
	private Button mPalySound;
	private PlayBtnListener mPlayBtnListener;
	/**
	 * Set by types 8 and 9 in displayOneQuestion; it prepends a blank item to the stem and lays a
	 * play button over it. Nothing here resets it.
	 */
	private boolean mIsSound;
	private ContentView mContentView;
	private SortLayout mSortLayout;
	private ConnectionContentView mConnectionContentView;
	//打分收藏
	private boolean mIsSave = false;

	/**
	 * Drawable ids for the panel buttons; for paper, video and local video a value of 0 leaves the
	 * layout's own background.
	 */
	private int mCollectBackground = R.drawable.btn_sc_jia_background, mDeleteBackground = R.drawable.btn_sc_jian_background,
			mAnswerBackground = R.drawable.btn_da_background, mPaperBackground,mVideoBackground,mLocalVideoBackground;

	private ContentView.TranslateMeunListener mTranslateMeunListener;

	/**
	 * Like a file name containing "模拟考场", this switches radio and fill-select questions to the
	 * compact form with a number label and no expanded option list per blank.
	 */
	private boolean mIsSynthetic = false;

	private boolean mIsBigArea = false;

	private ContentView.OnTouchReadBitmapLoadListener mOnTouchReadBitmapLoadListener = null;


	//设置播放音频按钮的点击监听事件
	public void setPlayBtnListener(PlayBtnListener listener) {
		System.out.println("setPlayBtnListener---start");
		// Read at click time, so this may be set before or after the play button exists.
		this.mPlayBtnListener = listener;
		System.out.println("setPlayBtnListener---end");
	}

	//设置打分布局监听事件
	public void setScoreListener(ScoreListener l) {
		mScoreListener = l;
	}

	//设置填充选择题选择按钮的监听事件
	public void setFillSelectListener(FillSelectListener l) {
		mFillSelectListener = l;
	}
	public void setTranslateMeunListener(ContentView.TranslateMeunListener l) {
		mTranslateMeunListener = l;
	}

	//设置判断题
	private void displayJudgeQuestion(Context context) {
		// Reads the stored judgement from slot 0 and passes it to the view as its status: no map
		// stores "0" first, so later views share that map; an empty value gives 0; anything else
		// must parse as an int.
		JudgeContentView judgeContentView = new JudgeContentView(context);

		int status = 0;
		// judge current status;
		HashMap<Integer, String> result = mQuestionItem.getResult();
		if (null == result) {
			mQuestionItem.setResult(0, String.valueOf(0));
			result = mQuestionItem.getResult();
		} else {
			String answerStr = result.get(0);
			if (answerStr == null || "".equals(answerStr)) {
				status = 0;
			} else {
				status = Integer.parseInt(answerStr);
			}
		}
		judgeContentView.setQuestionIndex(mIndex);
		//按判断题进行划分列表，正确错误单独有一个列表
		ArrayList<ContentItem> list = new ArrayList<ContentItem>();
		ArrayList<ContentItem> contentList = mQuestionItem.getContentList();
		int index = 0;
		// Scans backwards from the second-to-last item down to index 1 for a text item containing
		// a newline that is followed by a single-line item with one or two digits within its first
		// eleven characters. Example: five items where item 2 holds "\n" and item 3 is "1、…" gives
		// index 2, so items 0–1 become the header, items 3–4 the statements, and item 2 is left
		// out.
		for (int i = contentList.size() - 2; i >= 1; i--) {
			if (contentList.get(i).getContent().contains("\n") &&
					contentList.get(i + 1).getContent().matches(".{0,10}\\d{1,2}.*")) {
				index = i;
				break;
			}
		}
		if (index > 0) {
			ArrayList<ContentItem> list1 = new ArrayList<ContentItem>();
			for (int i = 0; i < index; i++) {
				list1.add(contentList.get(i));
			}
			LinearLayout layout = new LinearLayout(context);
			layout.setOrientation(LinearLayout.VERTICAL);
			ContentView contentView = new ContentView(context);
			contentView.setContentList(list1,null);
			layout.addView(contentView);
			ViewGroup.LayoutParams params =
					new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
							ViewGroup.LayoutParams.WRAP_CONTENT);
			mQuestionViewGroup.addView(layout,params);
			for (int i = index + 1; i < contentList.size(); i++) {
				list.add(contentList.get(i));
			}
		}
		judgeContentView.setCompletedQuestionItemListener(mCompletedQuestionItemListener);
		judgeContentView.setTranslateMeunListener(mTranslateMeunListener);
		// Index 0 also covers "no split found", because the loop never tests item 0; then the
		// whole content list is judged.
		if (index <= 0) {
			judgeContentView.setContentList(mQuestionItem.getContentList(), result);
		} else {
			judgeContentView.setContentList(list, result);
		}

		judgeContentView.setStatus(status);
		judgeContentView.setTextColor(mColor);
		judgeContentView.setOnMoveScreenListener(mMoveScreenListener);
		mQuestionViewGroup.addView(judgeContentView);

		// Every builder ends the same way: a fresh score panel is built and added hidden, and only
		// setShowUserView makes it visible.
		setUserView(context, false);
		mUserView.setVisibility(View.GONE);
		mQuestionViewGroup.addView(mUserView);
	}

	//选择（单选）题
	private void displayRadioSelectedQuestion(Context context, boolean isTitle) {
		LinearLayout lay = new LinearLayout(context);
		lay.setOrientation(LinearLayout.HORIZONTAL);
		ContentView contentView;
		// isTitle true is a standalone question with its stem; false is one blank of a fill-select
		// question, which draws no stem and, in mock-exam or synthetic mode, only an "n." label.
		if (isTitle) {
			if (mIsSound) {
				contentView = new ContentView(context);
				contentView.setIsHuanHang(false);

				// getSoundContentItem copies the stem behind a leading run of spaces; the play
				// button sits at the FrameLayout's top-left over that blank space.
				ArrayList<ContentItem> contentItemList = getSoundContentItem(mQuestionItem.getContentList());
				contentView.setContentList(contentItemList, null);

				contentView.setTextColor(mColor);
				contentView.setTranslateMeunListener(mTranslateMeunListener);

				//首先添加文本
				mPalySound = new Button(context);
				mPalySound.setBackgroundResource(R.drawable.btn_playsound_background);
				// Reports this question's index, so the listener knows which question's audio to
				// play.
				mPalySound.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View view) {
						if (mPlayBtnListener != null) {
							mPlayBtnListener.clickPlayBtn(mIndex);
						}
					}
				});
				FrameLayout fl = new FrameLayout(context);
				fl.addView(contentView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
				fl.addView(mPalySound, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
				mQuestionViewGroup.addView(fl, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));

			} else {
				contentView = new ContentView(context);
				contentView.setIsHuanHang(false);
				ArrayList<ContentItem> contentItemList = mQuestionItem.getContentList();
				contentView.setContentList(contentItemList, null);

				contentView.setTextColor(mColor);
				contentView.setTranslateMeunListener(mTranslateMeunListener);
				mQuestionViewGroup.addView(contentView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
			}
		} else {
			if (ExaminationViewState.mExaminationDataFileNameUrl.contains("模拟考场") || mIsSynthetic) {
				TextView typeTV = new TextView(context);
				typeTV.setText((mFillSelectIndex + 1) + ".  ");
				typeTV.setTextColor(Color.BLACK);
				Resources res = context.getResources();
				float textSize = res.getDimension(R.dimen.text_size_hd20);
				typeTV.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
				typeTV.setWidth(40);
				typeTV.setPadding(10, 6, 0, 0);
				lay.addView(typeTV);
			}
		}
		ArrayList<ArrayList<ContentItem>> contentList = mQuestionItem.getQuestionItemList();
		int size = (null == contentList ? 0 : contentList.size());
		HashMap<Integer, String> result = mQuestionItem.getResult();
		// Despite the name, this is the option the user picked before (slot 0), or -1 if none;
		// that option starts checked.
		int correctIndex = -1;
		if (result != null) {
			String answerStr = result.get(0);
			if (answerStr != null && !"".equals(answerStr)) {
				correctIndex = Integer.parseInt(answerStr);
			}
		}
		if (!isTitle) {
			// Nested blank layout: a vertical pair of rows, each option limited to
			// ExaminationViewState.mFillSelectWidth, all placed after the optional number label.
			LinearLayout mainLL = new LinearLayout(context);
			mainLL.setOrientation(LinearLayout.VERTICAL);
			LinearLayout linear1 = new LinearLayout(context);
			linear1.setOrientation(LinearLayout.HORIZONTAL);
			LinearLayout linear2 = new LinearLayout(context);
			linear2.setOrientation(LinearLayout.HORIZONTAL);
			mainLL.addView(linear1, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
			mainLL.addView(linear2, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
			for (int i = 0; i < size; i++) {
				RadioContentView radio = new RadioContentView(context);
				radio.setItemIdx(i);
				radio.setTextColor(mColor);

				// Each option gets its own SelectedListener, but they all act on this object's
				// shared state, so which instance fires makes no difference.
				SelectedListener selectedListener = new SelectedListener();
				radio.setDrawFillInner(!isTitle);
				radio.setContentList(contentList.get(i), null);
				radio.setSelectedListener(selectedListener);
				if (correctIndex == i) {
					radio.setChecked(true);
				}
				radio.setUserWidth(ExaminationViewState.mFillSelectWidth);
				radio.setIsHuanHang(false);
				//前两项放第一行，其余放第二行
				if (i < 2) {
					linear1.addView(radio, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
				} else {
					linear2.addView(radio, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
				}
			}
			lay.addView(mainLL, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
			mQuestionViewGroup.addView(lay);
		} else {
			// Standalone layout: options are stacked straight into the root, one per line, under
			// the stem.
			for (int i = 0; i < size; i++) {
				RadioContentView radio = new RadioContentView(context);
				radio.setItemIdx(i);
				radio.setTextColor(mColor);

				SelectedListener selectedListener = new SelectedListener();
				radio.setDrawFillInner(!isTitle);
				radio.setContentList(contentList.get(i), null);
				radio.setSelectedListener(selectedListener);
				if (correctIndex == i) {
					radio.setChecked(true);
				}
				mQuestionViewGroup.addView(radio, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
			}
		}
		setUserView(context, false);
		mUserView.setVisibility(View.GONE);
		mQuestionViewGroup.addView(mUserView);
	}

	//连选题
	private void displayRimSelectedQuestion(Context context) {
		// Kept in mContentView so a pick can write the chosen option into the stem through
		// setRimAnswer; answering on the stem itself is turned off.
		mContentView = new ContentView(context);
		mContentView.setContentList(mQuestionItem.getContentList(), null);
		mContentView.setTextColor(mColor);
		mQuestionViewGroup.addView(mContentView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
		mContentView.setTranslateMeunListener(mTranslateMeunListener);
		mContentView.setIsHuanHang(false);
		mContentView.setCanAnswer(false);
		//RimQuestion题
		ArrayList<ArrayList<ContentItem>> contentList = mQuestionItem.getQuestionItemList();
		int size = (null == contentList ? 0 : contentList.size());
		// Restores the earlier pick from slot 0 the same way as the single-choice builder: -1 when
		// nothing is stored.
		HashMap<Integer, String> result = mQuestionItem.getResult();
		int correctIndex = -1;
		if (result != null) {
			String answerStr = result.get(0);
			if (answerStr != null && !"".equals(answerStr)) {
				correctIndex = Integer.parseInt(answerStr);
			}
		}
		// One params object with a 5px bottom margin is shared by every option row.
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		params.setMargins(0, 0, 0, 5);

		for (int i = 0; i < size; i++) {
			RadioContentView radio = new RadioContentView(context);
			radio.setItemIdx(i);
			radio.setTextColor(mColor);
			radio.setIsRimQuestion(true);

			SelectedListener selectedListener = new SelectedListener();
			radio.setContentList(contentList.get(i), null);
			radio.setSelectedListener(selectedListener);
			if (correctIndex == i) {
				radio.setChecked(true);
			}
			radio.setLayoutParams(params);
			mQuestionViewGroup.addView(radio);
		}

		setUserView(context, false);
		mUserView.setVisibility(View.GONE);
		mQuestionViewGroup.addView(mUserView);
	}

	//多选题
	private void displayCheckSelectedQuestion(Context context) {
		ContentView contentView = new ContentView(context);
		contentView.setContentList(mQuestionItem.getContentList(), null);
		contentView.setTextColor(mColor);
		contentView.setTranslateMeunListener(mTranslateMeunListener);
		contentView.setIsHuanHang(false);
		mQuestionViewGroup.addView(contentView);
		// A saved answer is space-separated option indices, e.g. "0 2" checks the first and third
		// options; every token must parse as an int.
		HashMap<Integer, String> result = mQuestionItem.getResult();
		String userAnswer[] = null;
		if (result != null) {
			String answerStr = result.get(0);
			if (answerStr != null && !"".equals(answerStr)) {
				userAnswer = answerStr.split(" ");
			}
		}
		int numAnswer = (null == userAnswer ? 0 : userAnswer.length);

		ArrayList<ArrayList<ContentItem>> contentList = mQuestionItem.getQuestionItemList();
		int size = (null == contentList ? 0 : contentList.size());
		for (int i = 0; i < size; i++) {
			CheckContentView checkContentView = new CheckContentView(context);
			checkContentView.setTextColor(mColor);
			checkContentView.setContentList(contentList.get(i), null);
			// Option views carry no index; on each change SelectedListener recomputes the answer
			// from the checked state of all CheckContentView children in order.
			checkContentView.setSelectedListener(new SelectedListener());
			for (int j = 0; j < numAnswer; j++) {
				if (Integer.parseInt(userAnswer[j]) == i) {
					checkContentView.setChecked(true);
				}
			}

			mQuestionViewGroup.addView(checkContentView);
		}

		setUserView(context, false);
		mUserView.setVisibility(View.GONE);
		mQuestionViewGroup.addView(mUserView);
	}

	public void drawFillSelectedAnswer(int idx, String answer) {
		// Needs a builder that sets mContentView to have run first; otherwise this throws.
		mContentView.drawFillAnswer(idx, answer);
	}

	//填充选择题
	private void displayFillSelectQuestion(Context context) {
		mContentView = new ContentView(context);
		mContentView.setTextColor(mColor);
		ArrayList<QuestionItem> fillQuestionList = mQuestionItem.getFillInBlankQuestionList();
		mContentView.setQuestion(fillQuestionList);
		HashMap<Integer, String> result = null;

		// Only type 4 reaches this builder, so the map is always seeded: a placeholder entry makes
		// getResult return a map instead of null before it goes to the view.
		if (mType == 4) {//填充选择题
			result = mQuestionItem.getResult();//获取填充选择题的答案
			if (result == null) {
				mQuestionItem.setResult(-999, "");
				result = mQuestionItem.getResult();
			}
		}

		// One blank per sub-question in the fill list.
		mContentView.mCount = fillQuestionList.size();
		mContentView.setQuestionIndex(mIndex);
		mContentView.setCompletedQusetionItemListener(mCompletedQuestionItemListener);
		mContentView.setTranslateMeunListener(mTranslateMeunListener);
		mContentView.setContentList(mQuestionItem.getContentList(), result);
		mContentView.setNormalQuestionItemListener(mNormalQuestionItemListener);
		mContentView.setIsHuanHang(false);

		mQuestionViewGroup.addView(mContentView);
		// In mock-exam or synthetic mode the per-blank option lists are not built here;
		// ContentView is switched to its synthetic form instead.
		if (ExaminationViewState.mExaminationDataFileNameUrl.contains("模拟考场") || mIsSynthetic) {
			mContentView.setIsSynthetic();
		} else {
			//显示选择答案的每一项内容
			for (int i = 0; i < fillQuestionList.size(); i++) {
				LinearLayout linearLayout = new LinearLayout(context);
				linearLayout.setOrientation(LinearLayout.HORIZONTAL);
				// 序列号显示
				TextView typeTV = new TextView(context);
				typeTV.setText((i + 1) + ".  ");
				typeTV.setTextColor(Color.BLACK);
				Resources res = context.getResources();
				float textSize = res.getDimension(R.dimen.text_size_hd20);
				typeTV.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
				typeTV.setWidth(40);
				typeTV.setPadding(10, 6, 0, 0);
				linearLayout.addView(typeTV);
				// Each blank gets a nested DisplayQuestion with title drawing off, which renders
				// that blank's own QuestionItem after an "n." label; a radio-type sub-item then
				// shows its options in two rows.
				DisplayQuestion dq = new DisplayQuestion();
				dq.setIsDrawtitle(false);
				dq.setFillSelectedIndex(i);
				dq.setFillSelectListener(new FillSelectListener() {
					@Override
					public void addAnswer(int idx, int answer) {
						// Turns the 0-based option into a letter (2 becomes "C") drawn into blank
						// idx, and stores the index of the latest pick in the parent's slot 0.
						mContentView.drawFillAnswer(idx, String.valueOf((char) (answer + 'A')));
						mQuestionItem.setResult(0, String.valueOf(answer));
					}
				});
				dq.displayOneQuestion(context, linearLayout, fillQuestionList.get(i));
				mFillSelectQuestion.add(dq);

				linearLayout.setPadding(0, 10, 0, 0);
				mQuestionViewGroup.addView(linearLayout);
			}
		}
		setUserView(context, false);
		mUserView.setVisibility(View.GONE);
		mQuestionViewGroup.addView(mUserView);
	}

	//排序字母数字题
	private void displaySortQuestion1(Context context) {

		// Sort builder for type 15: ContentView gets the sort items and the answer list and
		// reports completion itself through the listener. The first pick replaces all of this
		// through displaySortQuestion.
		mContentView = new ContentView(context);

		// Seeds the result map so the view and later SelectedListener calls read a map rather than
		// null.
		HashMap<Integer, String> result = mQuestionItem.getResult();
		if (result == null) {
			mQuestionItem.setResult(-999, "");
			result = mQuestionItem.getResult();
		}
		mContentView.setContentList(mQuestionItem.getContentList(), result);
		mContentView.setTextColor(mColor);

		mContentView.setIsHuanHang(false);
		mContentView.setSortQuestionItems(mQuestionItem.getQuestionItemList(), mQuestionItem.getAnswerItemList());
		mContentView.setQuestionIndex(mIndex);
		mContentView.setCompletedQusetionItemListener(mCompletedQuestionItemListener);

		mQuestionViewGroup.addView(mContentView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
		setUserView(context, false);
		mUserView.setVisibility(View.GONE);
		mQuestionViewGroup.addView(mUserView);
	}

	private void displaySortQuestion(Context context) {
		// Rebuilds the whole root from scratch; SelectedListener calls this after every sort pick,
		// so the views from displaySortQuestion1 are replaced by SortContentView rows.
		mQuestionViewGroup.removeAllViews();
		ContentView contentView = new ContentView(context);
		contentView.setContentList(mQuestionItem.getContentList(), null);
		contentView.setTextColor(mColor);
		contentView.setIsHuanHang(false);
		mQuestionViewGroup.addView(contentView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
		HashMap<Integer, String> result = mQuestionItem.getResult();
		String userAnswer[] = null;
		if (result != null) {
			String answerStr = result.get(0);
			if (answerStr != null && !"".equals(answerStr)) {
				userAnswer = answerStr.split(" ");
			}
		}
		int numAnswer = (null == userAnswer ? 0 : userAnswer.length);

		ArrayList<ArrayList<ContentItem>> contentList = mQuestionItem.getQuestionItemList();
		// No picks keeps the original order; all items picked shows them checked in pick order;
		// otherwise unpicked items come first in original order, followed by picked ones in pick
		// order. Example: four items with answer "2 0" gives 1, 3 unchecked, then 2, 0 checked.
		if (numAnswer == 0) {
			for (int i = 0; i < contentList.size(); i++) {
				SortContentView sortContentView = new SortContentView(context);
				sortContentView.setTextColor(mColor);
				sortContentView.setItemIdx(i);
				sortContentView.setSelectedListener(new SelectedListener());
				sortContentView.setContentList(contentList.get(i), null);
				mQuestionViewGroup.addView(sortContentView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
			}
		} else if (numAnswer == contentList.size()) {
			for (int i = 0; i < numAnswer; i++) {
				SortContentView sortContentView = new SortContentView(context);
				sortContentView.setTextColor(mColor);
				sortContentView.setItemIdx(Integer.parseInt(userAnswer[i]));
				sortContentView.setContentList(contentList.get(Integer.parseInt(userAnswer[i])), null);
				sortContentView.setChecked(true);
				sortContentView.setSelectedListener(new SelectedListener());
				mQuestionViewGroup.addView(sortContentView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
			}
		} else {
			//先显示未选的项，再按选择顺序显示已选的项
			for (int i = 0; i < contentList.size(); i++) {
				boolean isFind = false;
				for (int j = 0; j < numAnswer; j++) {
					if (i == Integer.parseInt(userAnswer[j])) {
						isFind = true;
						break;
					}
				}
				if (!isFind) {
					SortContentView sortContentView = new SortContentView(context);
					sortContentView.setTextColor(mColor);
					sortContentView.setContentList(contentList.get(i), null);
					sortContentView.setItemIdx(i);
					sortContentView.setSelectedListener(new SelectedListener());
					mQuestionViewGroup.addView(sortContentView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
				}
			}

			for (int i = 0; i < numAnswer; i++) {
				SortContentView sortContentView = new SortContentView(context);
				sortContentView.setTextColor(mColor);
				sortContentView.setContentList(contentList.get(Integer.parseInt(userAnswer[i])), null);
				sortContentView.setItemIdx(Integer.parseInt(userAnswer[i]));
				sortContentView.setChecked(true);
				sortContentView.setSelectedListener(new SelectedListener());
				mQuestionViewGroup.addView(sortContentView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
			}
		}
		setUserView(context, false);
		mUserView.setVisibility(View.GONE);
		mQuestionViewGroup.addView(mUserView);
	}

	//连线判断题
	private void displayConnectionQuestion(Context context) {
		ContentView contentView = new ContentView(context);
		contentView.setTextColor(mColor);
		contentView.setContentList(mQuestionItem.getContentList(), null);
		mQuestionViewGroup.addView(contentView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
		// Kept so setConncetionColor can redraw lines through drawPath; its endpoint list is taken
		// for unchecking.
		mConnectionContentView = new ConnectionContentView(context);
		mConnectionContentView.setQuestionItem(mQuestionItem);
		mConnectionContentView.setISelectedListener(new SelectedListener());
		mConnectionItemList = mConnectionContentView.getConnectionItemList();
		HashMap<Integer, String> result = mQuestionItem.getResult();
		// The item must already carry a result map here; unlike the other builders, this one does
		// not seed it.
		String allAnwer = result.get(0);
		mQuestionViewGroup.addView(mConnectionContentView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
		if (allAnwer != null) {
			mConnectionContentView.setAnswer(allAnwer);
		}
		setUserView(context, false);
		mUserView.setVisibility(View.GONE);
		mQuestionViewGroup.addView(mUserView);
	}

	//连线判断题1
	private void displayConnectionQuestion1(Context context) {
		ContentView contentView = new ContentView(context);
		contentView.setTextColor(mColor);
		contentView.setContentList(mQuestionItem.getContentList(), null);
		mQuestionViewGroup.addView(contentView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
		// ConnectionView keeps its own state and reports completion itself, using the listener and
		// index passed to it.
		ConnectionView connectionView = new ConnectionView(context);
		connectionView.setQuestionItem(mQuestionItem);
		connectionView.setCompletedQuestionItemListener(mCompletedQuestionItemListener);
		connectionView.setQuestionIndex(mIndex);
		mQuestionViewGroup.addView(connectionView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
		setUserView(context, false);
		mUserView.setVisibility(View.GONE);
		mQuestionViewGroup.addView(mUserView);
	}

	//看图连线判断推断结果题目
	private void displayImageQuestion(Context context) {
		ContentView contentView = new ContentView(context);
		contentView.setTextColor(mColor);
		contentView.setContentList(mQuestionItem.getContentList(), null);
		contentView.setIsHuanHang(false);
		mQuestionViewGroup.addView(contentView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
		// Kept in a field so finish can stop it.
		mImageQuestion = new ImageQuestion(context);
		mImageQuestion.setQuestionIndex(mIndex);
		mImageQuestion.setQuestionItem(mQuestionItem);
		mImageQuestion.setCompletedQuestionItemListener(mCompletedQuestionItemListener);
		// Cast to LinearLayout.LayoutParams to set 10px above and below the image area.
		ViewGroup.LayoutParams lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		((LinearLayout.LayoutParams) lp).setMargins(0, 10, 0, 10);
		mQuestionViewGroup.addView(mImageQuestion, lp);
		setUserView(context, false);
		mUserView.setVisibility(View.GONE);
		mQuestionViewGroup.addView(mUserView);
	}



	private void displayWordQuestion(Context context) {
		ContentView contentView = new ContentView(context);
		contentView.setTextColor(mColor);

		contentView.setIsHuanHang(false);
		contentView.setContentList(mQuestionItem.getContentList(), null);

		// Counts runs of lowercase letters containing at least one plain or tone-marked vowel, in
		// text items only (type 0); each match gets one button and one dialog. Example: "ni hao"
		// gives 2.
		String pattern = "[a-z]*[a|ā|á|ǎ|à|o|ō|ó|ǒ|ò|e|ē|é|ě|è|i|ī|í|ǐ|ì|u|ū|ú|ǔ|ù|ǖ|ǘ|ǚ|ǜ][a-z]*";
		Pattern r = Pattern.compile(pattern);

		// count the pinyin words in the text items
		for (int i = 0; i < mQuestionItem.getContentList().size(); i++) {
			ContentItem contentItem = mQuestionItem.getContentList().get(i);
			if (0 == contentItem.getType()) {
				Matcher m = r.matcher(contentItem.getContent());
				while (m.find()) {
					mWordCount++;
				}
			}
		}

		contentView.setIsHuanHang(false);
		mQuestionViewGroup.addView(contentView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));


		// The entry animation's length is reused as the delay before touch-outside cancelling and
		// button re-enabling.
		Animation a = AnimationUtils.loadAnimation(context, R.anim.tran_in);
		int duration = (int) a.getDuration();



		View.OnClickListener onClickListener = new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// A button opens its dialog only while no dialog is flagged open anywhere and work
				// is enabled; the button's tag holds its index.
				if (!ExaminationViewState.mHaveDialogFlag) {
					if (ExaminationViewState.mEnableWork) {//可以做题
						int idx = (Integer) v.getTag();
						mWritingQuestionDialog[idx].show();
					}
				}
			}

		}; // onClickListener

		WritingQuestionDialog.DialogListener dialogListener = new WritingQuestionDialog.DialogListener() {

			@Override
			public void showDialog(final int idx) {
				// While the dialog opens, its button is disabled and touch-outside cancelling is
				// held off for one animation length.
				mWordButton[idx].setEnabled(false);
				mWritingQuestionDialog[idx].setCanceledOnTouchOutside(false);

				Handler h = new Handler();
				h.postDelayed(new Runnable() {

					@Override
					public void run() {
						mWritingQuestionDialog[idx].setCanceledOnTouchOutside(true);
					}

				}, duration);

			}

			@Override
			public void getAnswer(int idx, String answer) {
				// Shows the written answer on the button that opened the dialog.
				mWordButton[idx].setText(answer);
				mWordButton[idx].setEnabled(true);
			}

			@Override
			public void dismissDialog(final int idx) {
				// After the exit animation, the button is re-enabled and the shared open-dialog
				// flag is cleared, which lets other word buttons open again.
				Handler h = new Handler();
				h.postDelayed(new Runnable() {

					@Override
					public void run() {
						mWordButton[idx].setEnabled(true);
						ExaminationViewState.mHaveDialogFlag = false;
					}

				}, duration);
			}

		}; // dialogListener

		mWordLayout = new LinearLayout(context);
		mWordLayout.setOrientation(LinearLayout.HORIZONTAL);
		mWordLayout.setBackgroundColor(Color.TRANSPARENT);


		mWordButton = new Button[mWordCount];
		mWritingQuestionDialog = new WritingQuestionDialog[mWordCount];
		String word = "";

		// Every word button shares one 100x100 px params object with a 30px right margin.
		LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(100, 100);
		lp.rightMargin = 30;

		for (int i = 0; i < mWordCount; i++) {
			mWordButton[i] = new Button(context);
			mWordButton[i].setTextColor(Color.RED);
			mWordButton[i].setTextSize(TypedValue.COMPLEX_UNIT_PX, 60);
			mWordButton[i].setGravity(Gravity.CENTER);
			mWordButton[i].setBackgroundResource(R.drawable.white_bg);
			mWordButton[i].setTag(i);
			mWordButton[i].setOnClickListener(onClickListener);
			mWordButton[i].setLayoutParams(lp);
			mWordLayout.addView(mWordButton[i]);

			mWritingQuestionDialog[i] = new WritingQuestionDialog(context);
			mWritingQuestionDialog[i].setQuestionItem(mQuestionItem);
			mWritingQuestionDialog[i].setQuestionIndex(mIndex);
			mWritingQuestionDialog[i].setCompletedQuestionItemListener(mCompletedQuestionItemListener);
			mWritingQuestionDialog[i].setDialogListener(dialogListener);
			mWritingQuestionDialog[i].setIndex(i);
			mWritingQuestionDialog[i].setCount(mWordCount);

			word = word + i;
		}


		ViewGroup.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
				ViewGroup.LayoutParams.WRAP_CONTENT);

		((LinearLayout.LayoutParams) layoutParams).setMargins(0, 10, 0, 0);
		mQuestionViewGroup.addView(mWordLayout, layoutParams);

		setUserView(context, false);
		mUserView.setVisibility(View.GONE);
		mQuestionViewGroup.addView(mUserView);
	}

	private void displayWordQuestion1(Context context) {
		// WordViewGroup handles type 11 items that have no option list, reporting completion
		// through the listener and index it is given.
		WordViewGroup wordViewGroup = new WordViewGroup(context);
		wordViewGroup.setQuestionItem(mQuestionItem);
		wordViewGroup.setCompletedQuestionItemListener(mCompletedQuestionItemListener);
		wordViewGroup.setQuestionIndex(mIndex);
		ViewGroup.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.WRAP_CONTENT);
		((LinearLayout.LayoutParams) layoutParams).setMargins(0, 0, 0, 10);
		mQuestionViewGroup.addView(wordViewGroup, layoutParams);
		setUserView(context, false);
		mUserView.setVisibility(View.GONE);
		mQuestionViewGroup.addView(mUserView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
	}

	public void setNormalQuestionItemListener(NormalQuestionItemListener l) {
		mNormalQuestionItemListener = l;
	}

	//文字题目
	private void displayNormalQuestion(Context context) {
		mContentView = new ContentView(context);
		// Used for free-text and placeholder questions; it is the only builder that adds the score
		// controls and the optional judging row.
		mContentView.setNormalQuestionItemListener(mNormalQuestionItemListener);
		mContentView.setTranslateMeunListener(mTranslateMeunListener);
		// Type 6 keeps ContentView's default for setIsHuanHang; every other type passes false.
		if (mQuestionItem.getType() != 6) {
			mContentView.setIsHuanHang(false);
		}
		if (mIsBigArea) {
			mContentView.setBigArae(true);
		}

		// Type 5 counts placeholder items of types 5, 6 and 7 in the stem, e.g. two type-5 items
		// and one type-7 item give mCount 3; every other type uses a single answer area.
		if (mQuestionItem.getType() == 5) {
			//查找多少个占位符
			for (int i = 0; i < mQuestionItem.getContentList().size(); i++) {
				if (mQuestionItem.getContentList().get(i).getType() == 5
						|| mQuestionItem.getContentList().get(i).getType() == 6
						|| mQuestionItem.getContentList().get(i).getType() == 7) {
					mContentView.mCount++;
				}
			}
		} else {
			mContentView.mCount = 1;
		}

		mContentView.mQuestionType = mQuestionItem.getType();
		mContentView.setQuestionIndex(mIndex);
		mContentView.setCompletedQusetionItemListener(mCompletedQuestionItemListener);
		mContentView.setTextColor(mColor);
		//获取题目的答案
		HashMap<Integer, String> result = mQuestionItem.getResult();
		// Seeds the result map so the view always receives a map.
		if (result == null) {
			mQuestionItem.setResult(-999, "");
			result = mQuestionItem.getResult();
		}

		mContentView.setSubjectiveQuestionType(true);
		if (mIsSound) {
			ArrayList<ContentItem> contentItemList = getSoundContentItem(mQuestionItem.getContentList());
			mContentView.setContentList(contentItemList, result);
			//首先添加文本
			mPalySound = new Button(context);
			mPalySound.setBackgroundResource(R.drawable.btn_playsound_background);
			mPalySound.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					if (mPlayBtnListener != null) {
						mPlayBtnListener.clickPlayBtn(mIndex);
					}
				}
			});
			FrameLayout fl = new FrameLayout(context);
			fl.addView(mContentView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
			fl.addView(mPalySound, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));

			mQuestionViewGroup.addView(fl, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
		} else {
			mContentView.setContentList(mQuestionItem.getContentList(), result);
			mQuestionViewGroup.addView(mContentView);
		}

		// true builds the panel with plus, minus and submit shown and the "请您打分" prompt.
		setUserView(context, true);
		mUserView.setVisibility(View.GONE);//不显示打分部分
		mQuestionViewGroup.addView(mUserView);

		if (mEnableJudgeSubjective) {//显示对错判断按钮
			LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			View judgeResultView = inflater.inflate(R.layout.judge_question_result, null);
			int paddingLeft = mContentView.getSelectBegBarWidth();
			judgeResultView.setPadding(paddingLeft, 0, 0, 0);

			// The judging row comes from R.layout.judge_question_result and is indented by the
			// selection bar width so it lines up with the text.
			ImageView judgeResultOKView = (ImageView) judgeResultView.findViewById(R.id.judge_question_result_ok);
			ImageView judgeResultWrongView = (ImageView) judgeResultView.findViewById(R.id.judge_question_result_wrong);
			Button answerButton = (Button) judgeResultView.findViewById(R.id.btn_display_answer);
			answerButton.setBackgroundResource(R.drawable.btn_answer_display);
			LinearLayout disAnwserlayout = (LinearLayout) judgeResultView.findViewById(R.id.dis_answer);

			HashMap<Integer, String> tempResult = mQuestionItem.getResult();
			// With no stored answer, both marks show their neutral images and all three controls
			// are disabled.
			if (tempResult == null || tempResult.size() == 0) {//还没做题
				judgeResultOKView.setImageResource(R.drawable.judge_question_result_not_ok);
				judgeResultWrongView.setImageResource(R.drawable.judge_question_result_not_wrong);
				judgeResultOKView.setEnabled(false);
				judgeResultWrongView.setEnabled(false);
				answerButton.setEnabled(false);
			} else {//已经做完题了
				// Status 1 highlights the tick, status 2 the cross; any other value leaves both
				// neutral.
				switch (mQuestionItem.getResultCorrectOrWrongStatus()) {
					case 1:
						judgeResultOKView.setImageResource(R.drawable.judge_question_result_ok);
						judgeResultWrongView.setImageResource(R.drawable.judge_question_result_not_wrong);
						break;

					case 2:
						judgeResultOKView.setImageResource(R.drawable.judge_question_result_not_ok);
						judgeResultWrongView.setImageResource(R.drawable.judge_question_result_wrong);
						break;

					default:
						judgeResultOKView.setImageResource(R.drawable.judge_question_result_not_ok);
						judgeResultWrongView.setImageResource(R.drawable.judge_question_result_not_wrong);
						break;

				}
				judgeResultOKView.setEnabled(true);
				judgeResultWrongView.setEnabled(true);
				answerButton.setEnabled(true);
			}

			// ContentView receives the three controls as well.
			mContentView.setAnswerBtn(judgeResultOKView, judgeResultWrongView, answerButton);

			// The explanation is built now but hidden as INVISIBLE, so it keeps its space and
			// appears in place when the answer button is pressed.
			if (mEnableDisplayAnswer) {//显示了答案显示按钮
				mAnswerDisplayingFlag = false;
				disAnwserlayout.setVisibility(View.INVISIBLE);
				answerButton.setVisibility(View.VISIBLE);
				ContentView answerDiscriptionView = new ContentView(context);
				answerDiscriptionView.setTextColor(mColor);

				answerDiscriptionView.setContentList(mQuestionItem.getAnswerItemList(), null);
				disAnwserlayout.addView(answerDiscriptionView);
			} else {//没有显示答案显示按钮
				disAnwserlayout.setVisibility(View.GONE);
				answerButton.setVisibility(View.GONE);
			}

			// Click handlers are attached only if work was enabled when this was built; onClick
			// checks the shared flag again at click time.
			if (ExaminationViewState.mEnableWork) {//可以做题
				mJudgeClickedListener = null;
				mJudgeClickedListener = new JudgeClickedListener();
				mJudgeClickedListener.setOKImage(judgeResultOKView);
				mJudgeClickedListener.setWrongImage(judgeResultWrongView);
				judgeResultOKView.setOnClickListener(mJudgeClickedListener);//设置对号监听事件
				judgeResultWrongView.setOnClickListener(mJudgeClickedListener);//设置错号的监听事件
				mJudgeClickedListener.setDisplayAnswer(answerButton);
				answerButton.setOnClickListener(mJudgeClickedListener);//设置显示答案显示按钮的监听事件
				mJudgeClickedListener.setAnswerLayout(disAnwserlayout);
			}
			mQuestionViewGroup.addView(judgeResultView);
		}
	}

	public void setAnswerLayoutVisible(boolean isVisible) {
		// Does nothing unless the judging row was built with work enabled, because only then does
		// the listener exist.
		if (mJudgeClickedListener != null) {//答案隐藏显示
			mJudgeClickedListener.setAnswerLayoutVisible(isVisible);
		}
	}

	/**
	 * Handles the tick, cross and show-answer controls of one judging row, telling them apart by
	 * view id; the tick stores judgement 1, the cross 2, and both notify the judge-result
	 * listener.
	 */
	private class JudgeClickedListener implements View.OnClickListener {
		private ImageView mOk = null;
		private ImageView mWrong = null;
		private Button mDisplayAnswer = null;
		private View mDisAnwerlayout = null;

		public void setOKImage(ImageView ok) {
			mOk = ok;
		}
		public void setWrongImage(ImageView wrong) {
			mWrong = wrong;
		}
		public void setDisplayAnswer(Button answer) {
			mDisplayAnswer = answer;
		}
		public void setAnswerLayout(View layout) {
			mDisAnwerlayout = layout;
		}
		public void setAnswerLayoutVisible(boolean isVisible) {
			int visible;
			if (isVisible) {
				visible = View.VISIBLE;
			} else {
				visible = View.INVISIBLE;
			}

			// Any exception from changing visibility is dropped here.
			try {
				if (mDisplayAnswer != null) {//答案显示按钮
					mDisplayAnswer.setVisibility(visible);
				}
				if (mDisAnwerlayout != null) {
					mDisAnwerlayout.setVisibility(visible);
				}

			} catch (Exception e) {}
		}
		@Override
		public void onClick(View v) {
			// Clicks are ignored while the shared work flag is off, even though the handlers stay
			// attached.
			if (!ExaminationViewState.mEnableWork) {
				return;
			}

			if (v.getId() == R.id.judge_question_result_ok) {//点击了对号
				if (mOk != null) {
					mOk.setImageResource(R.drawable.judge_question_result_ok);
				}
				if (mWrong != null) {
					mWrong.setImageResource(R.drawable.judge_question_result_not_wrong);
				}
				mQuestionItem.setResultCorrectOrWrong(1);
				if (mOnJudgeQuestionResultListener != null) {
					mOnJudgeQuestionResultListener.onJudgeQuestionResult();
				}
			} else if (v.getId() == R.id.judge_question_result_wrong) {
				if (mOk != null) {
					mOk.setImageResource(R.drawable.judge_question_result_not_ok);
				}
				if (mWrong != null) {
					mWrong.setImageResource(R.drawable.judge_question_result_wrong);
				}
				mQuestionItem.setResultCorrectOrWrong(2);
				if (mOnJudgeQuestionResultListener != null) {
					mOnJudgeQuestionResultListener.onJudgeQuestionResult();
				}
			} else if (v.getId() == R.id.btn_display_answer) {//显示答案
				// Flips between showing and hiding the explanation and switches the button's text
				// and background to match.
				mAnswerDisplayingFlag = !mAnswerDisplayingFlag;
				Context context = mDisplayAnswer.getContext();//上下文

				if (mAnswerDisplayingFlag) {//显示答案
					if (mDisplayAnswer != null) {
						mDisplayAnswer.setText(context.getString(R.string.msg_undisplay_answer));
						mDisplayAnswer.setBackgroundResource(R.drawable.btn_answer_undisplay);
					}
					mDisAnwerlayout.setVisibility(View.VISIBLE);
				} else {//隐藏答案
					if (mDisplayAnswer != null) {
						mDisplayAnswer.setText(context.getString(R.string.msg_display_answer));
						mDisplayAnswer.setBackgroundResource(R.drawable.btn_answer_display);
					}
					mDisAnwerlayout.setVisibility(View.INVISIBLE);
				}
			}
		}
	}

	public void setOnJudgeQuestionResultListener(OnJudgeQuestionResultListener l) {
		mOnJudgeQuestionResultListener = l;
	}

	public void setEnableWorkFlag(boolean enable) {
		// Writes static shared state, so it enables or disables answering for every question view
		// at once.
		ExaminationViewState.mEnableWork = enable;
	}

	public void setIsShowMeun(boolean isShow) {
		// Static shared state, like the work flag.
		ExaminationViewState.mIsShowMeun = isShow;
	}

	//设置是否判断主观题对错
	public void setEnableJudgeSubjective(boolean enable) {
		mEnableJudgeSubjective = enable;
	}

	public void setEnableDisplayAnswer(boolean enable) {
		mEnableDisplayAnswer = enable;
	}

	public void setEnableSetScore(boolean enable) {
		mEnableSetScore = enable;
	}

	//设置是否显示总分数
	public void setEnableDisplayTotalScore(boolean enable) {
		mEnableDisplayTotalScore = enable;
	}

	//将QuestionItem中的内容填充到视图中
	public void displayOneQuestion(Context context, ViewGroup root, QuestionItem questionItem) {
		// The context is stored even when questionItem is null, in which case nothing is built and
		// no touch listeners are installed.
		mContext = context;
		if (null == questionItem) {
			return;
		} else {
			mQuestionItem = questionItem;
		}
		mQuestionViewGroup = root;

		mType = mQuestionItem.getType();
		Log.e("DisplayQuestion",
				"displayOneQuestion mType : " + mType);

		// Case 8 sets the sound flag and falls through to the single-choice builder; case 9 falls
		// through to the default free-text builder. Case 7 draws nothing but still gets touch
		// listeners; default only catches types without their own label.
		switch (mType) {
			case 8:
				mIsSound = true;
			case 1:
				displayRadioSelectedQuestion(context,mIsDrawTitle);
				break;

			case 2:
				displayCheckSelectedQuestion(context);
				break;

			case 3:
				displayJudgeQuestion(context);//显示判断题
				break;

			case 4:
				displayFillSelectQuestion(context);
				break;

			case 7:
				break;

			case 9:
				mIsSound = true;
			default:
				displayNormalQuestion(context);
				break;

			case 11:
				// Type 11 with options renders as single choice; with none, it becomes a
				// word-writing group. Its option list must not be null.
				if (mQuestionItem.getQuestionItemList().size() != 0) {
					displayRadioSelectedQuestion(context,mIsDrawTitle);
				} else {
					displayWordQuestion1(context);
				}
				break;
			case 12:
				displayConnectionQuestion(context);
				break;
			case 13:
				displayRimSelectedQuestion(context);
				break;

			case 15:
				displaySortQuestion1(context);
				break;

			case 16:
				displayImageQuestion(context);
				break;
		}
		// The root forwards touches to its ContentViews and detects swipes; an enclosing
		// ScrollView gets the scrolling variant and fillViewport so short questions still fill it.
		root.setOnTouchListener(new QuestionOnTouchListener());
		ViewParent parent = root.getParent();

		if (parent != null && parent instanceof ScrollView) {
			ScrollView pS = (ScrollView) parent;
			pS.setOnTouchListener(new ScrollViewQuestionOnTouchListener());
			pS.setFillViewport(true);
		}

		// Only direct ContentView children of the root get the bitmap listener; ContentViews
		// inside the FrameLayout or other nested layouts do not. The listener has to be set before
		// this call.
		if(ExaminationViewState.IS_TONGBUDIANDU_FUNC){
			int count = mQuestionViewGroup.getChildCount();

			for(int pos=0; pos<count; pos++){
				View v = mQuestionViewGroup.getChildAt(pos);
				if(v instanceof ContentView){
					ContentView cV = (ContentView) v;
					cV.setOnTouchReadBitmapLoadListener(mOnTouchReadBitmapLoadListener);
				}
			}
		}
	}
	public void setOnTouchReadBitmapLoadListener(ContentView.OnTouchReadBitmapLoadListener listener){
		mOnTouchReadBitmapLoadListener = listener;
	}

	public void setAnswerDiscriptionViewListener(ScrollView pS) {
		if (pS == null) {
			return;
		}
		// Gives a separate answer ScrollView the same touch handling as the question, including
		// swipe-to-change on its first child.
		pS.setOnTouchListener(new ScrollViewQuestionOnTouchListener());
		pS.setFillViewport(true);
		if (pS.getChildCount() > 0) {
			pS.getChildAt(0).setOnTouchListener(new QuestionOnTouchListener());
		}
	}
	//展示标题
	public void displayQuestionsTitle(Context context, ViewGroup root, String title) {
		if (null == title || "".equals(title)) {
			return;
		}
		// Replaces the root that later helpers walk, so the title and the question are expected to
		// share one root.
		mQuestionViewGroup = root;
		ContentView contentView = new ContentView(context);
		contentView.setContent(title);
		contentView.setTextColor(mColor);
		root.addView(contentView);
	}

	//设置问题的颜色
	public void setQuestionTextColor(int color) {
		mColor = color;
	}

	public void setRadioBoxColor(ViewGroup group, int row) {
		// Unchecks every radio except the one at position row, counting radios depth-first in
		// layout order with mCurrentIdx. Example: rows holding radios 0,1 and 2,3 with row 2
		// unchecks 0, 1 and 3.
		int count = group.getChildCount();
		View v;
		for (int i = 0; i < count; i++) {
			v = group.getChildAt(i);
			if (v instanceof RadioContentView) {
				if (mCurrentIdx != row) {
					((RadioContentView) v).setChecked(false);
					v.postInvalidate();
				}
				mCurrentIdx++;
			} else if (v instanceof ViewGroup) {
				setRadioBoxColor((ViewGroup) v, row);
			}
		}
	}

	public int getGroupNum(ArrayList<Integer> list, int num) {
		// list holds cumulative group ends; the result is how many ends are at or below num, which
		// is num's group. Example: ends [3,5,8] put 0 in group 0, 4 in group 1, and 8 past the
		// last group, at 3.
		int groupNum = 0;
		for (int i = 0; i < list.size(); i++) {
			if (num < list.get(i)) {
				return groupNum;
			} else {
				groupNum++;
			}
		}
		return groupNum;
	}



	private void setConncetionColor(String alreadyDraw, ArrayList<Integer> drawer, int row) {
		// The answer string lists finished lines as three-character "X-Y" pairs ('A' for row 0)
		// and may end with a started line "X-". Example: "A-DB-" means A joined to D, with B
		// picked and waiting for its partner.
		String currently = String.valueOf((char) (row + 'A'));
		String alreadyRes, currentlyRes;
		// With no history, the clicked point just becomes the start of a new line.
		if (null == alreadyDraw || 0 == alreadyDraw.length()) {
			currentlyRes = currently + "-";
		} else {
			int randomNum = alreadyDraw.length() % drawer.size();
			int[] alreadyDrawer = new int[randomNum];//记住上次答案
			int start = alreadyDraw.length() - randomNum;
			int[] drawerGroup = new int[randomNum];
			for (int i = 0; i < randomNum; i++) {

				int p1 = alreadyDraw.charAt(start + i) - 'A';

				drawerGroup[i] = getGroupNum(drawer, p1);
				alreadyDrawer[i] = p1;
			}
			int currentlyGroup = getGroupNum(drawer, row);
			int currentP = currently.charAt(0) - 'A';
			// When the history ends in "-", this is the waiting start point.
			int previousP = alreadyDraw.charAt(alreadyDraw.length() - 2) - 'A';
			int alreadyGroup = getGroupNum(drawer, previousP);
			String lastAlreadyConnection = alreadyDraw.substring(alreadyDraw.length() - 1);

			if (lastAlreadyConnection.equals("-")) { //上次没有画完
				// A point in a neighbouring group finishes the line. Example: ends [3,6], history
				// "A-", click row 4 gives "A-E".
				if (Math.abs(alreadyGroup - currentlyGroup) == 1) {//相邻的两组
					alreadyRes = alreadyDraw.substring(0, alreadyDraw.length() - 2);
					String lastAlreadyP = alreadyDraw.substring(alreadyDraw.length() - 2, alreadyDraw.length() - 1);
					currentlyRes = alreadyDraw + currently;
					int lastcurrentlyP = currentlyRes.charAt(currentlyRes.length() - 3) - 'A';
					//判断连线顺序是否从小到大，如果不是则进行交换
					String pre = lastAlreadyP + "-";
					String post = "-" + currently;
					// Lines are stored from the lower letter to the higher: waiting "E-" then a
					// click on A gives "E-A", which is rewritten as "A-E".
					if (lastcurrentlyP > currentP) {
						String tmp = currentlyRes.substring(currentlyRes.length() - 3);
						String tmpS = tmp.substring(0, 1);
						String tmpC = tmp.substring(2);
						tmp = tmpC + "-" + tmpS;
						currentlyRes = currentlyRes.substring(0, currentlyRes.length() - 3) + tmp;

						pre = currently + "-";
						post = "-" + lastAlreadyP;

					}
					// Any earlier line ending at the new end point, or starting at the new start
					// point, is cut out of the string. Example: history "A-DB-" with a click on D
					// gives "A-DB-D"; "A-D" ends at D, so the result is "B-D".
					if (alreadyRes.contains(post) || alreadyRes.contains(pre)) {
						// 存在线段，则删除该线段
						int index = alreadyRes.indexOf(post);
						if (-1 != index) {
							currentlyRes = currentlyRes.substring(0, index - 1) + currentlyRes.substring(index + 2);
							alreadyRes = alreadyRes.substring(0, index - 1) + alreadyRes.substring(index + 2);
						}
						index = alreadyRes.indexOf(pre);
						if (-1 != index) {
							currentlyRes = currentlyRes.substring(0, index) + currentlyRes.substring(index + 3);
						}
					}
					mConnectionContentView.drawPath(currentlyRes);
				} else if (previousP != currentP) { //重新连线

					// A point in a non-neighbouring group starts over: its earlier line is removed
					// (a hit at a multiple of 3 is a start letter, otherwise an end letter two
					// places later), the old start point is unchecked, and a new "X-" is appended.
					alreadyRes = alreadyDraw.substring(0, alreadyDraw.length() - 2);
					if (alreadyRes.contains(currently)) {
						int index = alreadyRes.indexOf(currently);
						if (index % 3 == 0) {
							alreadyRes = alreadyRes.substring(0, index) + alreadyRes.substring(index + 3);
						} else {
							alreadyRes = alreadyRes.substring(0, index - 2) + alreadyRes.substring(index + 1);
						}
					}

					currentlyRes = alreadyRes + currently + "-";

					mConnectionItemList.get(previousP).setChecked(false);
					mConnectionItemList.get(previousP).postInvalidate();
				} else {					//再次点击同一点，取消未完成的连线

					// Clicking the waiting point again drops the started line.
					currentlyRes = alreadyDraw.substring(0, alreadyDraw.length() - 2);
				}
			} else {//上次完成了
				alreadyRes = alreadyDraw;
				currentlyRes = alreadyRes + currently + "-";
			}
			// When the result ends without a waiting start, the points of the last action are
			// unchecked, leaving the drawn line to show the link.
			if ("".equals(currentlyRes) || !"-".equals(currentlyRes.substring(currentlyRes.length() - 1, currentlyRes.length()))) {
				mConnectionItemList.get(previousP).setChecked(false);
				mConnectionItemList.get(previousP).postInvalidate();

				mConnectionItemList.get(currentP).setChecked(false);
				mConnectionItemList.get(currentP).postInvalidate();
			}
		}
		mQuestionItem.setResult(0, currentlyRes);
		if (mCompletedQuestionItemListener != null) {
			// Needed lines: edge groups count once and inner groups twice, because inner points
			// can join both neighbours; half the sum is the number of lines. Example: groups
			// [3,2,3] give 10 and so 5 lines.
			ArrayList<Integer> group = mQuestionItem.getGroup();
			int size = 0;
			for (int i = 0; i < group.size(); i++) {
				if (i == 0 || i == group.size() - 1) {
					size += group.get(i);
				} else {
					size += group.get(i) * 2;
				}
			}
			int correct = size / 2;
			// Progress is checked only when no line is waiting; lines are counted by their "-".
			if (currentlyRes != null && !"".equals(currentlyRes) && !"-".equals(currentlyRes.substring(currentlyRes.length() - 1))) {
				int con = 0;
				for (int i = 0; i < currentlyRes.length(); i++) {
					String cur = currentlyRes.substring(i, i + 1);
					if ("-".equals(cur)) {
						con++;
					}
				}
				// The first time the count is reached reports 0; dropping below it afterwards
				// reports 2 and clears the flag; otherwise 1.
				if (con == correct) {
					if (!mIsAnswer) {
						mCompletedQuestionItemListener.isCompleted(mIndex, 0);
						mIsAnswer = true;
					}
				} else {
					if (mIsAnswer) {
						mCompletedQuestionItemListener.isCompleted(mIndex, 2);
						mIsAnswer = false;
					} else {
						mCompletedQuestionItemListener.isCompleted(mIndex, 1);
					}
				}
			}
		}
	}

	public void setCompletedQuestionItemListener(ContentView.CompletedQuestionItemListener av) {
		mCompletedQuestionItemListener = av;
	}

	public void setOnMoveScreenListener(OnMoveScreenListener l) {
		mMoveScreenListener = l;
	}

	public void setRadioQuestionListener(OnRadioQuestionListener l) {
		mRadioQuestionListener = l;
	}

	public void setOnFillQuestionRadioSelectedListener(OnFillQuestionRadioSelectedListener l) {
		mOnFillQuestionRadioSelectedListener = l;
	}

	//检测用户的事件
	private class SelectedListener implements ISelectedListener {
		@Override
		public void selected(int idx) {//选择的题目
			// Reset so setRadioBoxColor's walk starts counting radios from zero.
			mCurrentIdx = 0;
			switch (mType) {
				case 2: {//多选的情况
					int childCount = mQuestionViewGroup.getChildCount();
					// The answer is rebuilt from the checked state of every option in order, e.g.
					// first and third checked gives "0 2"; with none checked, the result stays
					// cleared.
					mQuestionItem.clearResult();
					String answer = "";
					int len = 0;
					for (int i = 0; i < childCount; i++) {
						View v = mQuestionViewGroup.getChildAt(i);
						if (v instanceof CheckContentView) {
							if (((CheckContentView) v).isChecked()) {
								if ("".equals(answer)) {
									answer = "" + len;
								} else {
									answer = answer + " " + len;
								}
							}
							len++;
						}
					}
					if (!"".equals(answer)) {
						mQuestionItem.setResult(0, answer);
					}
					// 判断是否作答完成
					if (!mIsAnswer) {
						if (mCompletedQuestionItemListener != null) {
							mCompletedQuestionItemListener.isCompleted(mIndex, 0);
						}
						mIsAnswer = true;
						return;
					}
					if (mCompletedQuestionItemListener != null) {
						if (answer != null && !"".equals(answer)) {
							mCompletedQuestionItemListener.isCompleted(mIndex, 1);
						} else {
							mCompletedQuestionItemListener.isCompleted(mIndex, 2);
							mIsAnswer = false;
						}
					}
					return;
				}

				case 12: {//连线判断题
					// Turns group sizes into cumulative ends, e.g. [3,2,3] becomes [3,5,8], for
					// getGroupNum.
					ArrayList<Integer> p = new ArrayList<Integer>();
					for (int i = 0; i < mQuestionItem.getGroup().size(); i++) {
						if (i == 0) {
							p.add(mQuestionItem.getGroup().get(i));
						} else {
							p.add(p.get(i - 1) + mQuestionItem.getGroup().get(i));
						}
					}
					String lastConnection = mQuestionItem.getResult().get(0);//获取上一次连线的结果
					setConncetionColor(lastConnection, p, idx);//更新连线图片
					return;
				}

				case 15: {
					String answer = mQuestionItem.getResult().get(0);
					// A pick already in the answer is removed; a new one is appended. The answer
					// is space-separated indices in pick order.
					if (answer != null && answer.contains(idx + "")) {
						//删除该项答案
						int len = 0;
						for (int i = 0; i < mQuestionViewGroup.getChildCount(); i++) {
							View v = mQuestionViewGroup.getChildAt(i);
							if (v instanceof SortContentView) {
								if (len == idx) {
									((SortContentView) v).setChecked(false);
									// Removal keeps the spacing right: at the start it drops "idx
									// " (or the whole string if that was the only pick); elsewhere
									// it drops " idx". Example: removing 0 from "2 0 3" gives "2
									// 3".
									int a = answer.indexOf(idx + "");
									if (a == 0) {
										if (answer.length() == 1) {
											answer = answer.substring(1);
										} else {
											answer = answer.substring(2);
										}
									} else {
										answer = answer.substring(0, a - 1) + answer.substring(a + 1);
									}
									mQuestionItem.setResult(0, answer);
									// 删除后重新排序
									displaySortQuestion(mContext);
									break;
								}
								len++;
							}
						}
					} else {
						if (answer == null || "".equals(answer)) {
							answer = idx + "";
						} else {
							answer += " " + idx;
						}
						mQuestionItem.setResult(0, answer);
						// 重新排序
						displaySortQuestion(mContext);
					}
					// Java splits an empty string into one element, so this is 1 after the last
					// pick has been removed.
					int counter = answer.split(" ").length;

					// 判断是否作答完成
					if (counter == mQuestionItem.getQuestionItemList().size()) {
						//标记答题的完成
						if (mCompletedQuestionItemListener != null) {
							mCompletedQuestionItemListener.isCompleted(mIndex, 0);
							mIsAnswer = true;
						}
					} else {
						if (mCompletedQuestionItemListener != null) {
							// Dropping below full after completion reports 2 and clears the
							// answered flag; anything else short of full reports 1.
							if (mIsAnswer && counter < mQuestionItem.getQuestionItemList().size()) {
								mCompletedQuestionItemListener.isCompleted(mIndex, 2);

								mIsAnswer = false;
							} else {
								mCompletedQuestionItemListener.isCompleted(mIndex, 1);
							}
						}
					}
					return;
				}

				case 13:
					// Shows the chosen option inside the stem, forces a redraw of the
					// ContentViews, then goes on to the shared radio handling below.
					mIsRequest = true;
					mContentView.setRimAnswer(mQuestionItem.getQuestionItemList().get(idx));
					requestLayout();
					break;

				case 1:
				case 8:
				case 11:
					break;

				default:
					return;
			}

			// Shared by types 1, 8, 11 and 13: uncheck the other radios and store the picked index
			// as the only answer.
			setRadioBoxColor(mQuestionViewGroup, idx);
			mQuestionItem.clearResult();
			mQuestionItem.setResult(0, String.valueOf(idx));

			//填充选择题
			if (!mIsDrawTitle) {
				mFillSelectListener.addAnswer(mFillSelectIndex, idx);
			}
			if ((mType == 1) || (mType == 8)) {
				if (mRadioQuestionListener != null) {
					mRadioQuestionListener.onSelected();
				}
			} else if (mType == 11) {
				if (mOnFillQuestionRadioSelectedListener != null) {
					mOnFillQuestionRadioSelectedListener.onFillQuestionRadioSelected(mQuestionItem);
				}
			}
			// Types 1, 8 and 13 report 0 on the first pick and 1 afterwards; type 11 uses its own
			// fill listener instead.
			if (mType == 1 || mType == 8 || mType == 13) {
				// 判断是否作答完成
				if (!mIsAnswer) {
					//标记答题的完成
					if (mCompletedQuestionItemListener != null) {
						mCompletedQuestionItemListener.isCompleted(mIndex, 0);
					}
					mIsAnswer = true;
				} else {
					if (mCompletedQuestionItemListener != null) {
						mCompletedQuestionItemListener.isCompleted(mIndex, 1);
					}
				}
			}
		}
	}

	/**
	 * Forwards gestures to the first ContentView found under the touched view and treats a mostly
	 * horizontal drag as a request to change question.
	 */
	private class QuestionOnTouchListener implements View.OnTouchListener {
		/**
		 * Set on DOWN and cleared on CANCEL or after a swipe; UP is forwarded only while it is
		 * set.
		 */
		private boolean mEnable = false;

		@Override
		public boolean onTouch(View v, MotionEvent event) {
			switch (event.getAction()) {
				case MotionEvent.ACTION_CANCEL:
					mEnable = false;
					touchEvent(v, event, false);
					break;
			}
			// Returning true on DOWN keeps this listener receiving the MOVE and UP events that
			// follow.
			if (event.getAction() == MotionEvent.ACTION_DOWN) {
				int x = (int) event.getRawX();
				int y = (int) event.getRawY();
				mLastY = y;
				mLastX = x;
				mEnable = true;
				touchEvent(v, event, false);
				return true;
			} else if (event.getAction() == MotionEvent.ACTION_MOVE) {
				// After a swipe the coordinates are -1, so the rest of that gesture is ignored.
				if (mLastX < 0) {
					return false;
				}
				int x = (int) event.getRawX();
				int y = (int) event.getRawY();
				// While a selection handle is being dragged, moves go to the ContentView and swipe
				// detection is skipped.
				if (ExaminationViewState.IS_TEXT_SELECTED &&
						(ExaminationViewState.IS_MOVING_SELECT_BAR_BEGIN ||
								ExaminationViewState.IS_MOVING_SELECT_BAR_END)) {
					touchEvent(v, event, false);
					return true;
				}
				int changeX = Math.abs(mLastX - x);
				int changeY = Math.abs(mLastY - y);
				//横向滑动足够距离时切换题目
				if ( changeX >= MOVE_EDGE_DATA && changeY < 50) {
					hideLine();
					if (mLastX < x) {
						if (mMoveScreenListener != null) {
							touchEvent(v, event, true);
							mScrollY = 0;
							mMoveScreenListener.leftToRight();
						}

					} else {
						if (mMoveScreenListener != null) {
							touchEvent(v, event, true);
							mScrollY = 0;
							mMoveScreenListener.rightToLeft();
						}
					}
					mLastX = -1;
					mLastY = -1;
					mEnable = false;
					return false;
				}
				return true;
			} else {
				// UP and every other action return false, so they are not marked as consumed.
				boolean res = false;
				if (event.getAction() == MotionEvent.ACTION_UP && mEnable) {
					touchEvent(v, event, false);
				}

				return res;
			}
		}

		/**
		 * Walks down the view tree; in each group only the first ContentView child receives the
		 * event, though nested groups before it are searched too. flag true closes the translate
		 * menu instead of forwarding.
		 */
		private void touchEvent(View v, MotionEvent event, boolean flag) {
			if (v instanceof ViewGroup) {
				ViewGroup vG = (ViewGroup) v;
				int childCount = vG.getChildCount();
				for (int i = 0; i < childCount; i++) {
					View view = vG.getChildAt(i);
					if (view instanceof ContentView) {
						if (flag) {
							((ContentView) view).releasePopupTranslateMenu(false);
						} else {
							((ContentView) view).touchEvent(event, mScrollY);
						}
						break;
					} else if (view instanceof ViewGroup) {
						touchEvent(view, event, flag);
					}
				}
			} else if (v instanceof ContentView) {
				if (flag) {
					((ContentView) v).releasePopupTranslateMenu(false);
				} else {
					((ContentView) v).touchEvent(event, mScrollY);
				}
			}
		}
	}

	/**
	 * Inside a ScrollView, the question's touch logic is used only while text is selected, with
	 * the current scroll offset recorded; otherwise the ScrollView handles the event itself and
	 * scrolls normally.
	 */
	private class ScrollViewQuestionOnTouchListener extends QuestionOnTouchListener {
		@Override
		public boolean onTouch(View v, MotionEvent event) {
			boolean res = false;
			if (ExaminationViewState.IS_TEXT_SELECTED) {
				if (v instanceof ScrollView) {
					mScrollY = v.getScrollY();
				}
				res = super.onTouch(v, event);
			} else {
				mScrollY = 0;
				res = v.onTouchEvent(event);
			}

			return res;
		}
	}

	public void release() {
		if (mQuestionViewGroup == null) {
			return;
		}

		// Closes the translate popup of every ContentView in the tree, then dismisses any open
		// word dialog if the shared flag says one is showing.
		closeWindows(mQuestionViewGroup);
		if (ExaminationViewState.mHaveDialogFlag) {
			for (int i = 0; i < mWordCount; i++) {
				if (mWritingQuestionDialog[i] != null) {
					if (mWritingQuestionDialog[i].isShowing()) {
						mWritingQuestionDialog[i].dismiss();
					}
				}
			}
		}

	}

	private void closeWindows(View view) {
		if (view instanceof ViewGroup) {
			ViewGroup vG = (ViewGroup) view;
			int childCount = vG.getChildCount();

			for (int i = 0; i < childCount; i++) {
				View tmp = vG.getChildAt(i);
				closeWindows(tmp);
			}
		} else if (view instanceof ContentView) {
			((ContentView) view).releasePopupTranslateMenu(true);
		}

	}

	public void setShowUserView(boolean isShow, boolean judgeScore, boolean answer, boolean collect) {
		// Does nothing before a builder has created the panel. judgeScore false hides the score
		// controls and total; answer false hides only the paper button; collect sets the collect
		// icon, though the button itself stays hidden until setCollectVisible.
		if (mUserView != null) {
			if (isShow) {

				mUserView.setVisibility(View.VISIBLE);
				if (!judgeScore) {
					totalScore.setVisibility(View.GONE);
					mMinus.setVisibility(View.GONE);
					mPlus.setVisibility(View.GONE);
					mSubmit.setVisibility(View.GONE);
					mScoreText.setVisibility(View.GONE);
				}

				if (!answer) {
					mPaper.setVisibility(View.GONE);
				}
				setIsSave(collect);
			} else {
				mUserView.setVisibility(View.GONE);
			}
		}

	}

	public void setVideoVisible(int isShow) {
		// This and the next three setters use buttons created by setUserView, so they throw if
		// called before displayOneQuestion.
		mVidoe.setVisibility(isShow);
	}

	public void setLocalVideoVisible(int isShow) {
		mLocalVideo.setVisibility(isShow);
	}

	public void setCollectVisible(int isShow) {
		mCollect.setVisibility(isShow);
	}

	public void setAnswerButtonVisible(int flag) {
		mAnswer.setVisibility(flag);
	}

	public void setAnswerButtonEnable(boolean flag) {
		mAnswer.setEnabled(flag);
	}

	//绘制答案
	public void drawAnswer(String answer) {
		if (mContentView != null) {
			// Each of these three helpers is a no-op unless a builder stored a ContentView in
			// mContentView.
			mContentView.drawAnswer(answer);
		}
	}

	public void deleteAnswer() {
		if (mContentView != null) {
			mContentView.deleteAnswer();
		}
	}

	public void hideLine() {
		if (mContentView != null) {
			mContentView.hideLine();
		}
	}

	public void setFillSelectColor(int keyNum) {
		// keyNum is not used; this behaves exactly like setRadioColor.
		isTure = false;
		mCurrentIdx = 0;
		setRadioColor();
	}

	public void setRadioColor() {
		// Clears the found flag and the counter so the walk can highlight the correct option
		// again.
		isTure = false;
		mCurrentIdx = 0;
		setRadioColor(mQuestionViewGroup);
	}

	public void requestLayout() {
		requestLayout(mQuestionViewGroup);
	}

	private void requestLayout(ViewGroup group) {
		// Clears the calculation flag on every ContentView in the tree; the redraw and re-layout
		// happen only after a rim pick has set mIsRequest.
		int count = group.getChildCount();
		View v;
		for (int i = 0; i < count; i++) {
			v = group.getChildAt(i);

			if (v instanceof ContentView) {
				((ContentView) v).setIsCalculation(false);
				if (mIsRequest) {
					v.postInvalidate();
					v.requestLayout();
				}
			} else if (v instanceof ViewGroup) {
				requestLayout((ViewGroup) v);
			}
		}
	}

	public void setRadioColor(ViewGroup group) {
		// Returns at once after a match, which also stops nested calls; the item's answer list
		// must hold at least one entry.
		if (isTure) {
			return;
		}
		int count = group.getChildCount();
		View v;
		for (int i = 0; i < count; i++) {
			v = group.getChildAt(i);
			if (v instanceof RadioContentView) {
				// The running radio index goes through JudgeCorrectWrong.getResultFromUserChoise,
				// and the result is compared with the upper-cased first answer item; the first
				// radio that matches gets the answer colour.
				String answer = mCurrentIdx + "";
				answer = JudgeCorrectWrong.getResultFromUserChoise(answer);
				if (answer.equals(mQuestionItem.getAnswerItemList().get(0).getContent().toUpperCase())) {
					((RadioContentView) v).setAnswerColor();
					isTure = true;
					break;
				} else {
					mCurrentIdx++;
				}
			} else if (v instanceof ViewGroup) {
				setRadioColor((ViewGroup) v);
			}
		}
	}


	private void setIsSave(boolean isSave) {
		// The icon changes only if the panel exists, but the state is stored either way and is
		// used when the next panel is built.
		if (mCollect != null) {
			if (isSave) {
				mCollect.setBackgroundResource(mDeleteBackground);
			} else {
				mCollect.setBackgroundResource(mCollectBackground);
			}
		}
		mIsSave = isSave;
	}



	private void setUserView(Context context, boolean isScore) {
		// Inflates a new panel on each call and points every panel field at it; an older panel
		// stays where it was added.
		mUserLayoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		mUserView = mUserLayoutInflater.inflate(R.layout.judge_score, null);

		totalScore = (TextView) mUserView
				.findViewById(R.id.score_total);

		// Full score comes from the item: "本题共5分，请您打分" when scoring, otherwise "本题共5分, 得0分" until
		// setScore updates it.
		if (!mEnableDisplayTotalScore) {
			totalScore.setVisibility(View.GONE);
		} else {
			if (isScore) {
				totalScore.setText("本题共" + mQuestionItem.getScore() + "分，请您打分");
			} else {
				System.out.println("setUserView------start" + mQuestionItem.getScore() + "分, 得0分");
				totalScore.setText("本题共" + mQuestionItem.getScore() + "分, 得0分");
				System.out.println("setUserView------end");
			}
			totalScore.setVisibility(View.VISIBLE);
		}

		mVidoe = (Button) mUserView.findViewById(R.id.vidoe);
		if (mVideoBackground != 0) {
			mVidoe.setBackgroundResource(mVideoBackground);
		}

		mVidoe.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Both video buttons call the score listener without a null check, so it must be
				// set before they can be pressed.
				mScoreListener.showVideo(mIndex);
			}
		});

		mLocalVideo = (Button) mUserView.findViewById(R.id.vidoe1);
		if (mLocalVideoBackground != 0) {
			mLocalVideo.setBackgroundResource(mLocalVideoBackground);
		}
		mLocalVideo.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				mScoreListener.showLocalVideo(mIndex);
			}
		});

		mResultScore = mQuestionItem.getQuestionResultScore();
		mMinus = (Button) mUserView.findViewById(R.id.btn_minus);
		mMinus.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						// The displayed value changes only while the score is ≥ 0; at 0 minus
						// disables itself. Example: full score 5, saved 0 gives minus off, and
						// five plus clicks reach 5 and disable plus. Any change re-enables submit.
						mResultScore = mResultScore - 1;
						if (mResultScore >= 0) {
							mScoreText.setText(String.valueOf(mResultScore));
							if (mResultScore == 0) {
								v.setEnabled(false);
							}
							if (mResultScore < mQuestionItem.getScore()) {
								mPlus.setEnabled(true);
							}
						}
						mSubmit.setEnabled(true);
					}
				});

		mPlus = (Button) mUserView.findViewById(R.id.btn_plus);
		mPlus.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				mResultScore = mResultScore + 1;
				if (mResultScore <= mQuestionItem.getScore()) {
					mScoreText.setText(String.valueOf(mResultScore));
					if (mResultScore == mQuestionItem.getScore()) {
						v.setEnabled(false);
					}
					if (mResultScore > 0) {
						mMinus.setEnabled(true);
					}
				}
				mSubmit.setEnabled(true);
			}
		});

		mSubmit = (Button) mUserView.findViewById(R.id.btn_submit);
		mSubmit.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Marks the item judged, stores the score and reports it; submit stays disabled
				// until plus or minus is pressed again.
				mQuestionItem.setQuestionResultScoreJudgedStatus(1);
				mQuestionItem.setQuestionResultScore(mResultScore);
				if (mScoreListener != null) {
					mScoreListener.addScore(mIndex, mResultScore);
				}
				mSubmit.setEnabled(false);

			}
		});

		mScoreText = (TextView) mUserView.findViewById(R.id.score_indicator);
		int score = mQuestionItem.getScore();
		int resultScore = mQuestionItem.getQuestionResultScore();

		// Initial button state follows the saved score: minus off at or below 0, plus off at or
		// above the full score or when the full score is not positive.
		if (score <= 0) {
			mPlus.setEnabled(false);
		}
		mScoreText.setText(String.valueOf(resultScore));
		if (resultScore <= 0) {
			mMinus.setEnabled(false);
		} else if (resultScore >= score) {
			mPlus.setEnabled(false);
		}

		// Questions without scoring hide these controls with INVISIBLE, keeping their space in the
		// row.
		if (!isScore) {
			mPlus.setVisibility(View.INVISIBLE);
			mMinus.setVisibility(View.INVISIBLE);
			mSubmit.setVisibility(View.INVISIBLE);
			mScoreText.setVisibility(View.INVISIBLE);
		}

		mPaper = (Button) mUserView.findViewById(R.id.paper);
		if (mPaperBackground != 0) {
			mPaper.setBackgroundResource(mPaperBackground);
		}

		mPaper.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (mScoreListener != null) {
					mScoreListener.showPaper(mIndex);
				}
			}
		});

		mAnswer = (Button) mUserView.findViewById(R.id.answer);
		if (mAnswerBackground != 0) {
			mAnswer.setBackgroundResource(mAnswerBackground);
		}

		mAnswer.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				mScoreListener.showAnswer(mIndex);
			}
		});

		mCollect = (Button) mUserView.findViewById(R.id.college);
		// The collect button starts hidden; only setCollectVisible shows it.
		mCollect.setVisibility(View.GONE);

		if (mIsSave) {
			mCollect.setBackgroundResource(mDeleteBackground);
		} else {
			mCollect.setBackgroundResource(mCollectBackground);
		}

		mCollect.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (mScoreListener != null) {
					// The listener receives the state from before the click, and the icon is then
					// flipped.
					mScoreListener.addQuestionItem(mIndex, mIsSave);
				}
				if (mIsSave) {
					mIsSave = false;
					mCollect.setBackgroundResource(mCollectBackground);
				} else {
					mIsSave = true;
					mCollect.setBackgroundResource(mDeleteBackground);
				}
			}

		});
	}

	public void setUserButtonBackground(int paper, int answer, int collect) {
		// Sets the backgrounds directly on the current panel, so it needs one to exist.
		mPaper.setBackgroundResource(paper);
		mAnswer.setBackgroundResource(answer);
		mCollect.setBackgroundResource(collect);
	}

	public void setScore(int rightScore, int wrongScore) {
		System.out.println("setScore------start " + mQuestionItem.getScore() + "分, 得" + rightScore + "分");

		// A zero second argument shows the item's own full score as the total. Example: full score
		// 5, setScore(3, 0) gives "本题共5分, 得3分", while setScore(3, 4) gives "本题共4分, 得3分".
		if (wrongScore == 0) {
			System.out.println("score == 0setScore------start " + mQuestionItem.getScore() + "分, 得" + rightScore + "分");

			totalScore.setText("本题共" + mQuestionItem.getScore() + "分, 得" + rightScore + "分");
		} else {
			System.out.println("score != 0setScore------start " + mQuestionItem.getScore() + "分, 得" + rightScore + "分");

			totalScore.setText("本题共" + wrongScore + "分, 得" + rightScore + "分");
		}
		System.out.println("setScore------end");
	}

	public void setSelectRadioColor(int selectedColor, int pressedColor) {
		// Static shared colours, so every radio view is affected.
		ExaminationViewState.SELECTED_COLOR = selectedColor;
		ExaminationViewState.PRESSED_COLOR = pressedColor;
	}

	public void finish() {
		// Stops only the first kind of widget found, checked in this order: image question, sort
		// layout, word buttons, connection endpoints, content view.
		if (mImageQuestion != null) {
			mImageQuestion.finish();
		} else if (mSortLayout != null) {
			mSortLayout.finish();
		} else if (mWordCount != 0) {
			for (int i = 0; i < mWordCount; i++) {
				mWordButton[i].setEnabled(false);
			}
		} else if (mConnectionContentView != null) {
			for (int i = 0; i < mConnectionItemList.size(); i++) {
				mConnectionItemList.get(i).setChecked(false);
				mConnectionItemList.get(i).postInvalidate();
			}
		} else if (mContentView != null) {
			mContentView.setFinish(true);
		}
	}

	public void setIsDrawtitle(boolean isDrawTitle) {
		mIsDrawTitle = isDrawTitle;
	}

	//填充选择题的选择按钮
	public void setFillSelectedIndex(int idx) {
		mFillSelectIndex = idx;
	}

	public void setButtonBackground(int collectBackground, int deleteBackground,
			int answerBackground, int paperBackground,int videoBackground,int localVideoBackground) {
		// A 0 argument keeps the current background. Values are read when setUserView builds the
		// panel, so call this before displayOneQuestion.
		if (collectBackground != 0) {
			mCollectBackground = collectBackground;
		}
		if (deleteBackground != 0) {
			mDeleteBackground = deleteBackground;
		}
		if (paperBackground != 0) {
			mPaperBackground = paperBackground;
		}
		if (answerBackground != 0) {
			mAnswerBackground = answerBackground;
		}
		if(videoBackground != 0){
			mVideoBackground = videoBackground;
		}
		if(localVideoBackground != 0){
			mLocalVideoBackground = localVideoBackground;
		}
	}

	public void setIsSynthetic() {
		mIsSynthetic = true;
	}

	public void setBigArea(boolean isBig) {
		mIsBigArea = isBig;
	}

	public void setIndex(int index) {
		mIndex = index;
	}

	public void setIsCanTouch(boolean isCanTouch) {
		setIsCanTouch(mQuestionViewGroup, isCanTouch);
	}

	public void setIsCanTouch(ViewGroup group, boolean isCanTouch) {
		// Recursive: IContentView children get the touch flag directly, and other groups are
		// searched further.
		int count = group.getChildCount();
		View v;

		for (int i = 0; i < count; i++) {
			v = group.getChildAt(i);
			if (v instanceof IContentView) {
				setCanTouch((IContentView) v, isCanTouch);
			} else if (v instanceof ViewGroup) {
				setIsCanTouch((ViewGroup) v, isCanTouch);
			}
		}
	}

	public void setCanTouch(IContentView v, boolean isCanTouch) {
		v.setCanTouch(isCanTouch);
	}

	public void setPlayBtnChecked(boolean checked) {
		// The play button's selected state doubles as the playing indicator; without a play
		// button, isPlay reports false.
		if (mPalySound != null) {
			mPalySound.setSelected(checked);
		}
	}

	public boolean isPlay(){
		if (mPalySound != null) {
			return mPalySound.isSelected();
		}
		return false;
	}

	private ArrayList<ContentItem> getSoundContentItem(ArrayList<ContentItem> contentList) {
		// Returns fresh ContentItems with the same type and content, so the source list is not
		// changed; a six-space text item leads the list.
		ArrayList<ContentItem> list = new ArrayList<ContentItem>();
		ContentItem content = new ContentItem();
		content.setType(0);
		content.setContent("      ");
		list.add(content);

		for (ContentItem tmp : contentList) {
			ContentItem item = new ContentItem();
			item.setType(tmp.getType());
			item.setContent(tmp.getContent());
			list.add(item);
		}
		return list;
	}

	private ArrayList<ContentItem> getRimSelectorQuestion(int index) {
		// Copies the stem with option index in place of every type 5 or 6 placeholder. Example:
		// [text, placeholder, text] with option 1 gives text, option 1's items, text.
		ArrayList<ContentItem> list = new ArrayList<ContentItem>();
		for (ContentItem item : mQuestionItem.getContentList()) {
			if (item.getType() == 5 || item.getType() == 6) {
				list.addAll(mQuestionItem.getQuestionItemList().get(index));
			} else {
				list.add(new ContentItem(item.getType(), item.getContent()));
			}
		}
		return list;
	}

	/**
	 * Called after a pick in a type 11 single-choice question, with the item holding the new
	 * answer.
	 */
	public interface OnFillQuestionRadioSelectedListener {
		void onFillQuestionRadioSelected(QuestionItem item);
	}

	/**
	 * leftToRight fires when the finger moves right across the screen, rightToLeft when it moves
	 * left.
	 */
	public interface OnMoveScreenListener {
		void leftToRight();

		void rightToLeft();
	}

	/**
	 * fillIndex is the blank's 0-based position and ans the 0-based option picked.
	 */
	public interface FillSelectListener {
		void addAnswer(int fillIndex, int ans);
	}

	/**
	 * Callbacks from the score panel; every idx is the index set with setIndex. addQuestionItem's
	 * save is the collect state from before the click.
	 */
	public interface ScoreListener {
		void addScore(int idx, int score);

		void addQuestionItem(int idx, boolean save);

		void showPaper(int idx);

		void showAnswer(int idx);

		void showVideo(int videoIdx);
		void showLocalVideo(int videoIdx);
	}

	//设置播放音频按钮的点击监听事件
	public interface PlayBtnListener {
		void clickPlayBtn(int idx);
	}

	/**
	 * Fired after the tick or cross is pressed and the judgement has been stored in the item.
	 */
	public interface OnJudgeQuestionResultListener {
		void onJudgeQuestionResult();
	}

	/**
	 * Fired after a type 1 or 8 pick has been stored.
	 */
	public interface OnRadioQuestionListener {
		void onSelected();
	}

}
