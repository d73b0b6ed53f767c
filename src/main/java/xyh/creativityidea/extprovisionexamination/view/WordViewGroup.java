/*
 * Turns a question's text stem into a vertical stack of word cells. The content of type-0 items is
 * joined and split into lines, and each letter run that contains a listed vowel becomes a label
 * over a button that opens its own WritingQuestionDialog. Text in front of the first matched word
 * is rebuilt as a ContentView at the top. One running index ties each button to its dialog and to
 * the answer written back onto the button. Shared ExaminationViewState flags stop taps while a
 * dialog is showing.
 */
package xyh.creativityidea.extprovisionexamination.view;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import xyh.lordetra.extprovisionexaminationhdres.R;
import xyh.lordetra.extprovisionexamination.data.ContentItem;
import xyh.lordetra.extprovisionexamination.data.QuestionItem;
import xyh.lordetra.extprovisionexamination.util.ExaminationViewState;

/**
 * 用来展示多个独立的字词的ViewGroup
 */
public class WordViewGroup extends LinearLayout {

	private ArrayList<ArrayList<String>> mTitle;// 要填字的词语
	private Button[] mWordButton;// 要填的字所在的按钮控件数组
	private QuestionItem mQuestionItem;
	private int mCount;
	private WritingQuestionDialog[] mWritingQuestionDialog;// 手写对话框组
	/**
	 * Milliseconds taken from the tran_in animation's duration. It delays both allowing
	 * outside-touch cancelling and releasing a closed dialog's button and the shared flag.
	 */
	private int AnimTime;// 动画的效果时间，给文本展示的窗口设置增加的时间数

	public WordViewGroup(Context context) {
		super(context);
	}

	/**
	 * Builds every view and dialog here, so it must run before setCompletedQuestionItemListener
	 * and setQuestionIndex, which loop over the dialogs created in init.
	 */
	public void setQuestionItem(QuestionItem questionItem) {
		mQuestionItem = questionItem;
		init();
	}

	private void init() {
		setOrientation(LinearLayout.VERTICAL);

		AnimTime = (int) AnimationUtils.loadAnimation(getContext(),
				R.anim.tran_in).getDuration();

		mTitle = new ArrayList<ArrayList<String>>();

		// 题干
		String questionTitle = "";

		// 把题干内容各个连接上
		for (int i = 0; i < mQuestionItem.getContentList().size(); i++) {
			ContentItem contentItem = mQuestionItem.getContentList().get(i);
			if (contentItem.getType() == 0) {
				// 题干不换行
				questionTitle += contentItem.getContent();
			}
		}

		// A match is a run of lowercase a-z letters around one character from the listed vowel
		// set. Letters joined to a tone-marked vowel stay one word, while Chinese characters,
		// spaces and punctuation end a word.
		Pattern pattern2 = Pattern
				.compile("[a-z]*[a|\u0101|\u00E1|\u01CE|\u00E0|o|\u014D|\u00F3|\u01D2|\u00F2|e|\u0113|\u00E9|\u011B|\u00E8|i|\u012B|\u00ED|\u01D0|\u00EC|u|\u016B|\u00FA|\u01D4|\u00F9|\u01D6|\u01D8|\u01DA|\u01DC][a-z]*");

		// 把题干中匹配到的词语放入二维数组mTitle中，一组一行显示
		// 二维数组意义:最外层里放的是行，里层的数组的是用来展示要显示的成Button控件的词语
		int index = -1;// 第一个词语所在的行
		// Offset of the first word inside its line, kept so the text in front of it can be shown
		// above the word rows.
		int indexSart = -1;
		// Splits on a newline or the second listed character. A piece with no matches still adds
		// an empty group, so mTitle can hold empty rows.
		String[] questionLines = questionTitle.split("\n|\u3001");
		for (int line = 0; line < questionLines.length; line++) {
			Matcher matcher = pattern2.matcher(questionLines[line]);
			ArrayList<String> contentR = new ArrayList<String>();
			int j = 0;
			while (matcher.find()) {
				if (index == -1) {
					indexSart = matcher.start();
					index = line;
				}
				// 该行已找到6个以上词语时另起一组
				if (j > 5) {
					mTitle.add(contentR);
					contentR = new ArrayList<String>();
					j = 0;
				}
				// For example, eight words on one line: at the seventh match j is 6, the first six
				// are stored as a row and counting restarts, giving rows of 6 and 2.
				contentR.add(matcher.group());
				// mCount totals the words across all lines and sizes both arrays below, so
				// countNum in the row loop covers 0 to mCount-1 in the same order.
				mCount++;
				j++;
			}
			// 遍历完成，把这组词语放在mTitle里
			mTitle.add(contentR);
		}

		// 找到了自动替换的那一行
		if (index != -1) {// 创建题干内容视图
			ArrayList<ContentItem> contentList = new ArrayList<ContentItem>();
			int currentLine = 0;
			int i = 0;
			// 因为是一行一行显示，所以找到和替换的这一行时就直接跳出来
			while (currentLine < index
					&& i < mQuestionItem.getContentList().size()) {
				ContentItem contentItem = new ContentItem();
				if (mQuestionItem.getContentList().get(i).getType() == 0) {
					currentLine++;
				}
				contentItem.setType(mQuestionItem.getContentList().get(i)
						.getType());
				contentItem.setContent(mQuestionItem.getContentList().get(i)
						.getContent());
				contentList.add(contentItem);

				i++;
				// 到达该行时补上第一个词语前面的文本
				if (currentLine == index && indexSart > 0) {
					contentItem = new ContentItem();
					contentItem.setType(0);
					contentItem.setContent(questionLines[index].substring(0,
							indexSart));
					contentList.add(contentItem);
				}
			}
			ContentView str = new ContentView(getContext());
			str.setIsHuanHang(false);
			str.setContentList(contentList, null);
			addView(str);
		}

		mWritingQuestionDialog = new WritingQuestionDialog[mCount];// 词语Button点击时要出现的对话框
		mWordButton = new Button[mCount];// 表示字词的数组
		int countNum = 0;// 当前字词的序号

		// 每组词语显示为一行
		for (int i = 0; i < mTitle.size(); i++) {
			LinearLayout questionLL = new LinearLayout(getContext());
			questionLL.setOrientation(LinearLayout.HORIZONTAL);

			for (int j = 0; j < mTitle.get(i).size(); j++) {
				questionLL.addView(createOneQuestion(mTitle.get(i).get(j), countNum));
				countNum++;
			}
			addView(questionLL, new LayoutParams(LayoutParams.WRAP_CONTENT,
					LayoutParams.WRAP_CONTENT));
		}

	}

	public void setCompletedQuestionItemListener(
			ContentView.CompletedQuestionItemListener completedQuestionItemListener) {
		// Throws if called before setQuestionItem, since the dialog array is created in init.
		for (int i = 0; i < mCount; i++) {
			mWritingQuestionDialog[i]
					.setCompletedQuestionItemListener(completedQuestionItemListener);
		}
	}

	public void setQuestionIndex(int questionIndex) {
		// 作答进度按题目在试卷中的序号报告（对话框创建时只知道字的序号）
		for (int i = 0; i < mCount; i++) {
			mWritingQuestionDialog[i].setQuestionIndex(questionIndex);
		}
	}

	// 显示文字
	private LinearLayout createOneQuestion(String content, final int index) {
		// Each dialog gets the shared QuestionItem, its word index (also its key in the result
		// map) and the word total, which it compares with the result map size to detect
		// completion.
		mWritingQuestionDialog[index] = new WritingQuestionDialog(getContext());
		mWritingQuestionDialog[index].setQuestionItem(mQuestionItem);
		mWritingQuestionDialog[index].setQuestionIndex(index);
		mWritingQuestionDialog[index].setDialogListener(dialogListener);
		mWritingQuestionDialog[index].setIndex(index);
		mWritingQuestionDialog[index].setCount(mCount);
		LinearLayout ll = new LinearLayout(getContext());
		ll.setOrientation(LinearLayout.VERTICAL);

		TextView str = new TextView(getContext());
		str.setText(content);
		str.setTextSize(20);
		str.setTextColor(Color.BLACK);
		str.setGravity(Gravity.CENTER);

		mWordButton[index] = new Button(getContext());
		mWordButton[index].setTextColor(Color.RED);
		mWordButton[index].setTextSize(TypedValue.COMPLEX_UNIT_PX, 60);
		mWordButton[index].setGravity(Gravity.CENTER);
		mWordButton[index].setBackgroundResource(R.drawable.white_bg);
		mWordButton[index].setTag(index);
		mWordButton[index].setOnClickListener(btnListener);

		ll.addView(str, new LayoutParams(LayoutParams.FILL_PARENT,
				LayoutParams.WRAP_CONTENT));
		ll.addView(mWordButton[index], new LayoutParams(100, 100));
		LayoutParams lp = new LayoutParams(LayoutParams.WRAP_CONTENT,
				LayoutParams.WRAP_CONTENT);
		lp.setMargins(0, 0, 30, 0);
		ll.setLayoutParams(lp);

		return ll;

	}

	private OnClickListener btnListener = new OnClickListener() {

		@Override
		public void onClick(View v) {
			// A tap opens the word's dialog only when no dialog is flagged open and answering is
			// enabled.
			if (!ExaminationViewState.mHaveDialogFlag
					&& ExaminationViewState.mEnableWork) {
				int index = (Integer) v.getTag();
				mWritingQuestionDialog[index].show();
			}
		}
	};

	private WritingQuestionDialog.DialogListener dialogListener = new WritingQuestionDialog.DialogListener() {

		@Override
		public void showDialog(final int index) {

			// The word's button stays disabled while its dialog shows. Outside touches start
			// closing the dialog only once the entry animation time has passed.
			mWordButton[index].setEnabled(false);
			mWritingQuestionDialog[index].setCanceledOnTouchOutside(false);
			Handler handler = new Handler();
			handler.postDelayed(new Runnable() {
				@Override
				public void run() {
					mWritingQuestionDialog[index]
							.setCanceledOnTouchOutside(true);
				}
			}, AnimTime);
		}

		@Override
		public void getAnswer(int index, String answer) {
			// The chosen character becomes the button label, and the button is usable again.
			mWordButton[index].setText(answer);
			mWordButton[index].setEnabled(true);
		}

		@Override
		public void dismissDialog(final int index) {
			// Button and shared flag are released only after the animation time, so no other
			// word's dialog can open while this one is still closing.
			Handler handler = new Handler();
			handler.postDelayed(new Runnable() {
				@Override
				public void run() {
					mWordButton[index].setEnabled(true);
					ExaminationViewState.mHaveDialogFlag = false;
				}
			}, AnimTime);

		}

	};

}
