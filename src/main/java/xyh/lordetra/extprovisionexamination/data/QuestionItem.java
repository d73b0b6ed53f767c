/*
 * Models one exam question as ContentItem lists for body, extra question parts, answers and
 * descriptions, plus media paths and per-question result state. Text getters flatten these lists
 * into strings, keeping text only from content types 0 to 2. When mType is 4, the answer and
 * description accessors ignore this item's own lists and gather from a list of child
 * QuestionItems, recursing into each child. Answers given are recorded in a position-to-string map
 * through setResult, and getResultList reads them back in content order.
 */
package xyh.lordetra.extprovisionexamination.data;

import java.util.ArrayList;
import java.util.HashMap;

public class QuestionItem {
	/**
	 * QUESTION_CORRECT and QUESTION_JUDGED both equal 1 and both NO_ constants equal 0, so a bare
	 * status int does not show which group it belongs to.
	 */
	public static final int QUESTION_CORRECT = 1;
	public static final int QUESTION_WRONG = 2;
	public static final int QUESTION_NO_RESULT = 0;
	public static final int QUESTION_JUDGED = 1;
	public static final int QUESTION_NO_JUDGED = 0;

	private int mType = 0;
	private int mScore = 0;
	private int mLevel = 0;//难度
	private String mName = "";
	private ArrayList<ContentItem> mContentList = new ArrayList<>();

	/**
	 * Each entry is its own ContentItem list; getContentString appends each one after the main
	 * content, with a single space before it.
	 */
	private ArrayList<ArrayList<ContentItem>> mQuestionItemList = new
			ArrayList<>();
	private ArrayList<ContentItem> mAnswerList = new ArrayList<>();
	private ArrayList<ContentItem> mDescriptionList = new ArrayList<>();

	private String mSound = "";
	private String mSoundTxt = "";
	private String mVideo = "";
	private String mLocalVideo = "";
	/**
	 * Keyed by position: for types 5 and 9 the key is an index into mContentList, while for all
	 * other types getResultList reads only key 0.
	 */
	private HashMap<Integer, String> mResultMap = new HashMap<>();
	private int mResultCorrect = 0;
	private int mResultJudged = 0;
	private int mResultScore = 0;

	private ArrayList<Integer> mGroup = new ArrayList<>();

	/**
	 * Stays null until addOneFillInBlankQuestion is called; when mType is 4, the answer,
	 * description and clearResult paths work on these children.
	 */
	private ArrayList<QuestionItem> mFillInBlankList;

	public ArrayList<Integer> getGroup() {
		return mGroup;
	}

	public void setType(int type) {
		mType = type;
	}

	public int getType() {
		return mType;
	}

	public void setScore(int score) {
		mScore = score;
	}

	public int getScore() {
		return mScore;
	}

	public void setLevel(int level) {
		mLevel = level;
	}

	public int getLevel() {
		return mLevel;
	}

	public void setName(String name) {
		mName = name;
	}

	public String getName() {
		return mName;
	}

	public ArrayList<ContentItem> getContentList() {
		return mContentList;
	}

	/**
	 * Stores the caller's list itself, so later changes to it show here; null is allowed because
	 * readers treat null as empty and addContentItem recreates the list.
	 */
	public void addContentList(ArrayList<ContentItem> list) {
		mContentList = list;
	}

	public void addContentItem(ContentItem mItem) {
		if (mContentList == null) {
			mContentList = new ArrayList<>();
		}
		mContentList.add(mItem);
	}

	public ArrayList<ArrayList<ContentItem>> getQuestionItemList() {
		return mQuestionItemList;
	}

	public void addQuestionItem(ArrayList<ContentItem> mItem) {
		if (mQuestionItemList == null) {
			mQuestionItemList = new ArrayList<>();
		}
		mQuestionItemList.add(mItem);
	}

	/**
	 * Example: content items "What is" and " 2+2?" with question item lists ["3"] and ["4"] give
	 * "What is 2+2? 3 4".
	 */
	public String getContentString() {
		String content = getContentItemString(mContentList);
		int size = mQuestionItemList == null ? 0 : mQuestionItemList.size();
		for (int i = 0; i < size; i++) {
			content += " " + getContentItemString
					(mQuestionItemList.get(i));
		}
		return content;
	}

	public String getAnswerString() {
		// Any type but 4 renders its own answer list; type 4 joins the answer string of each
		// non-null child, each followed by a newline.
		if (mType != 4)
			return getContentItemString(mAnswerList);
		String content = "";
		int size = mFillInBlankList == null ? 0 : mFillInBlankList.size();
		for (int i = 0; i < size; i++) {
			QuestionItem item = mFillInBlankList.get(i);
			if (item != null) {
				content += item.getAnswerString() + "\n";
			}
		}
		return content;
	}

	public String getDescriptionString() {
		if (mType != 4)
			return getContentItemString(mDescriptionList);
		String content = "";
		int size = mFillInBlankList == null ? 0 : mFillInBlankList.size();
		for (int i = 0; i < size; i++) {
			QuestionItem item = mFillInBlankList.get(i);
			if (item != null) {
				content += item.getDescriptionString() + "\n";
			}
		}
		return content;
	}

	private String getContentItemString(ArrayList<ContentItem> list) {
		String content = "";
		// A null list yields an empty string instead of failing.
		int size = list == null ? 0 : list.size();
		for (int i = 0; i < size; i++) {
			content += getContentItemString(list.get(i));
		}
		return content;
	}

	private String getContentItemString(ContentItem item) {
		String content = "";
		// Only content types 0, 1 and 2 add text; every other type, such as the 5 and 6 entries
		// picked out by getResultList, renders as an empty string.
		switch (item.getType()) {
			case 0:
			case 2:
			case 1:
				content = item.getContent();
				if (content == null)
					content = "";
				break;
			default:
				break;
		}
		return content;
	}

	public void addAnswerItemList(ArrayList<ContentItem> list) {
		mAnswerList = list;
	}

	public ArrayList<ContentItem> getAnswerItemList() {
		if (mType != 4)
			return mAnswerList;
		// Example: children with answers [A, B], [] and [C] give [A, B, "\n", C, "\n"]; a
		// separator follows only a non-empty child, so an empty child adds no blank line.
		ArrayList<ContentItem> mList = new ArrayList<>();
		int size = mFillInBlankList == null ? 0 : mFillInBlankList.size();
		for (int i = 0; i < size; i++) {
			QuestionItem item = mFillInBlankList.get(i);
			if (item != null) {
				ArrayList<ContentItem> mAnswerList = item.getAnswerItemList();
				int cSize = mAnswerList == null ? 0 : mAnswerList.size();
				for (int j = 0; j < cSize; j++) {
					mList.add(mAnswerList.get(j));
				}
				if (cSize > 0) {
					ContentItem mItem = new ContentItem();
					mItem.setType(0);
					mItem.setContent("\n");
					mList.add(mItem);
				}
			}
		}
		return mList;
	}

	public ArrayList<ContentItem> getDisplayAnswerItemList() {
		// Only type 3 is rewritten; all other types fall through to getAnswerItemList, including
		// its type 4 merging.
		if (mType != 3)
			return getAnswerItemList();
		int size = mAnswerList == null ? 0 : mAnswerList.size();
		String value = "";
		for (int i = 0; i < size; i++) {
			ContentItem item = mAnswerList.get(i);
			if (item != null) {
				String content = item.getContent().toLowerCase();
				// Items are scanned in order and "true" is tested before "false", so the first
				// item containing either decides; text such as "untrue" also matches "true" and
				// gives "对".
				if (content.contains("true")) {
					value = "对";
					break;
				}
				else if (content.contains("false")) {
					value = "错";
					break;
				}
			}
		}
		// With no match, the raw answer list is returned, not a copy.
		if (value.equals("")) {
			return mAnswerList;
		}
		ArrayList<ContentItem> mList = new ArrayList<>();
		ContentItem item = new ContentItem();
		item.setType(0);
		item.setContent(value);
		mList.add(item);
		return mList;
	}

	public void addAnswerItem(ContentItem mItem) {
		if (mAnswerList == null) {
			mAnswerList = new ArrayList<>();
		}
		mAnswerList.add(mItem);
	}

	public void addDescriptionList(ArrayList<ContentItem> list) {
		mDescriptionList = list;
	}

	public ArrayList<ContentItem> getDescriptionList() {
		if (mType != 4)
			return mDescriptionList;
		// Built the same way as in getAnswerItemList: each non-empty child description is followed
		// by a type-0 "\n" item.
		ArrayList<ContentItem> mList = new ArrayList<>();
		int size = mFillInBlankList == null ? 0 : mFillInBlankList.size();
		for (int i = 0; i < size; i++) {
			QuestionItem item = mFillInBlankList.get(i);
			if (item != null) {
				ArrayList<ContentItem> mDescriptionList = item
						.getDescriptionList();
				int cSize = mDescriptionList == null ? 0 : mDescriptionList.size();
				for (int j = 0; j < cSize; j++) {
					mList.add(mDescriptionList.get(j));
				}
				if (cSize > 0) {
					ContentItem mItem = new ContentItem();
					mItem.setType(0);
					mItem.setContent("\n");
					mList.add(mItem);
				}
			}
		}
		return mList;
	}

	public void addDescriptionItem(ContentItem mItem) {
		if (mDescriptionList == null) {
			mDescriptionList = new ArrayList<>();
		}
		mDescriptionList.add(mItem);
	}

	public void setVideo(String mVideo) {
		this.mVideo = mVideo;
	}

	public String getVideo() {
		return mVideo;
	}

	public void setLocalVideo(String mLocalVideo) {
		this.mLocalVideo = mLocalVideo;
	}

	public String getLocalVideo() {
		return mLocalVideo;
	}

	public void setSound(String mSound) {
		this.mSound = mSound;
	}

	public String getSound() {
		return mSound;
	}

	public void setSoundTxt(String mSoundTxt) {
		this.mSoundTxt = mSoundTxt;
	}

	public String getSoundTxt() {
		return mSoundTxt;
	}

	/**
	 * Does nothing when the map is null; otherwise it clears this item's answers and, for type 4,
	 * each child's, then sets the correct flag back to 0, leaving the result score and judged
	 * status unchanged.
	 */
	public void clearResult() {
		if (mResultMap != null) {
			mResultMap.clear();
			if (mType == 4) {
				for (int i = 0; i < getFillInBlankQuestionSize(); i++) {
					QuestionItem item = mFillInBlankList.get(i);
					item.clearResult();
				}
			}
			mResultCorrect = 0;
		}
	}

	public void setResult(int position, String value) {
		if (mResultMap == null) {
			mResultMap = new HashMap<>();
		}
		// A later call with the same position overwrites the earlier value.
		mResultMap.put(position, value);
	}

	public HashMap<Integer, String> getResult() {
		return mResultMap;
	}

	public ArrayList<String> getResultList() {
		// Returns null rather than an empty list when nothing was recorded.
		if (mResultMap == null || mResultMap.size() <= 0)
			return null;
		ArrayList<String> mResultList = new ArrayList<>();
		// Example: content types [0, 5, 0, 6] with results {1: "x"} give ["x", ""]; each type 5 or
		// 6 slot yields one entry in content order, and a missing key becomes "".
		if (mType == 5 || mType == 9) {
			int size = mContentList == null ? 0 : mContentList.size();
			for (int i = 0; i < size; i++) {
				int type = mContentList.get(i).getType();
				if (type == 5 || type == 6) {
					String value = mResultMap.get(i);
					if (value == null) {
						value = "";
					}
					mResultList.add(value);
				}
			}
		}
		else {
			// A one-element list holding the key-0 value, which is null if only other keys were
			// set.
			mResultList.add(mResultMap.get(0));
		}
		return mResultList;
	}

////////////////////////////////点滴习题;//////////////

	public ArrayList<QuestionItem> getFillInBlankQuestionList() {
		return mFillInBlankList;
	}

	public QuestionItem getOneFillInBlank(int position) {
		// Returns null when the list is missing or the position is at or past its size.
		if (mFillInBlankList != null && mFillInBlankList.size() > position) {
			return mFillInBlankList.get(position);
		}
		return null;
	}

	public int getFillInBlankQuestionSize() {
		if (mFillInBlankList != null) {
			return mFillInBlankList.size();
		}
		return 0;
	}

	public void addOneFillInBlankQuestion(QuestionItem item) {
		if (mFillInBlankList == null) {
			mFillInBlankList = new ArrayList<>();
		}
		mFillInBlankList.add(item);
	}

//////////////点滴总分

	public void setResultCorrectOrWrong(int status) {
		// Stored as given with no range check; clearResult sets it back to 0, the value of
		// QUESTION_NO_RESULT.
		mResultCorrect = status;
	}

	public int getResultCorrectOrWrongStatus() {
		return mResultCorrect;
	}

////////////////////////////////////////////////////////自定义总分
	public void setQuestionResultScore(int score) {
		// Stored as given; clearResult leaves this value untouched.
		mResultScore = score;
	}

	public int getQuestionResultScore() {
		return mResultScore;
	}

////////////////////////////////////////////////////是否打分
	public void setQuestionResultScoreJudgedStatus(int status) {
		// Stored as given; clearResult leaves this status untouched.
		mResultJudged = status;
	}

	public int getQuestionResultScoreJudgedStatus() {
		return mResultJudged;
	}


}
