/*
 * Builds an Examination from exam XML as SAX events stream in. startElement opens objects by tag:
 * the exam, a question group, a question, a fill-in-blank parent or a content list. characters
 * turns each text chunk into a typed ContentItem, or adds it to the sound or video text.
 * endElement attaches the finished piece to its owner. All state lives in fields, so one handler
 * parses one document, events must arrive in document order, and mExamination is read after
 * parsing. Tag names are matched after trimming and upper-casing.
 */
package xyh.lordetra.extprovisionexamination.util;

import java.util.ArrayList;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

import xyh.lordetra.extprovisionexamination.data.ContentItem;
import xyh.lordetra.extprovisionexamination.data.QuestionItem;

public class ExaminationSaxHandler extends DefaultHandler {

	public Examination mExamination;

	/**
	 * Group opened by a QUESTION with type 0; finished questions are added to it, and it joins the
	 * exam when it closes.
	 */
	private Questions mQuestion;

	/**
	 * Question being filled in; ANSWER, DESCRIPTION, ITEM, SOUND, SOUNDTXT, VIDEO and GROUP write
	 * into it.
	 */
	private QuestionItem mQuestionItem;

	private ContentItem mContentItem;

	/**
	 * Parent of a type 4 question; QUESTION elements nested inside it become its blanks.
	 */
	private QuestionItem mFillInBlankQuestion;

	private boolean mVideoStatus = false;

	private boolean mSoundStatus = false;

	private boolean mSoundTxtStatus = false;

	/**
	 * True while a question other than type 0 or 4 is open. It decides where a closing QUESTION
	 * goes and whether CONTENT belongs to the fill-in-blank parent.
	 */
	private boolean mIsQuestionItemFlag = false;

	private boolean mIsFillInBlankQuestion = false;

	private boolean mIsReaderQuestion = false;

	/**
	 * Element depth relative to the type 4 question. It is reset to 0 at that question's start,
	 * raised by every start tag and lowered by every end tag, so a nested question ends at 0 and
	 * the parent's own end drops it to -1.
	 */
	private int mFillInBlankQuestionTagIdx = 0;

	private String mSoundContent = "";

	private String mVideoContent = "";

	/**
	 * Counts ITEM elements since the last GROUP start; the count is stored on the question when
	 * GROUP ends.
	 */
	private int mGroupNum = 0;

	private boolean mEnableGetContentItem = false;

	private ArrayList<ContentItem> mContentItemList = null;

	/**
	 * Name of the latest start tag. It is cleared at every end tag, so text that follows a closing
	 * tag is read as plain text.
	 */
	private String preTag = null;

	private static final String TAG_TEST = "TEST";

	private static final String TAG_QUESTION = "QUESTION";

	private static final String TAG_CONTENT = "CONTENT";

	private static final String TAG_ANSWER = "ANSWER";

	private static final String TAG_DESCRIPTION = "DESCRIPTION";

	private static final String TAG_ITEM = "ITEM";

	private static final String TAG_SOUND = "SOUND";

	private static final String TAG_SOUNDTXT = "SOUNDTXT";

	private static final String TAG_VIDEO = "VIDEO";

	private static final String TAG_GROUP = "GROUP";

	private static final String TAG_QA = "QA";

	private static final String TAG_Q = "Q";

	private static final String TAG_QL = "QL";

	private static final String TAG_SUB = "SUB";

	private static final String TAG_SUP = "SUP";

	private static final String TAG_BMP = "BMP";

	private static final String TAG_LINE = "LINE";

	private static final String TAG_DOT = "DOT";

	private static final String TAG_TEXT = "TEXT";

	private static final String TAG_IMG = "IMAGE";

	/**
	 * Parallel to Type: Tag[i] gets content type Type[i]. For example, QA maps to
	 * TYPE_QUESTION_FILL_SELECT and TEXT maps to TYPE_NORMAL. Index 1 (Q) and index 5 (BMP) are
	 * also used by position elsewhere.
	 */
	private static String[] Tag = new String[] { TAG_QA, TAG_Q, TAG_QL,
			TAG_SUB, TAG_SUP, TAG_BMP, TAG_LINE, TAG_DOT, TAG_TEXT };

	private static int[] Type = new int[] { ContentType.TYPE_QUESTION_FILL_SELECT,
			ContentType.TYPE_QUESTION, ContentType.TYPE_QUESTION_LINE,

			ContentType.TYPE_SUB, ContentType.TYPE_SUP, ContentType.TYPE_BMP,
			ContentType.TYPE_UNDERLINE, ContentType.TYPE_DOT,

			ContentType.TYPE_NORMAL };

	private static final String ATBS_TIME = "time";
	private static final String ATBS_NAME = "name";
	private static final String ATBS_SCORE = "score";
	private static final String ATBS_TYPE = "type";
	private static final String ATBS_LEVEL = "level";
	private static final String ATBS_COUNT = "count";

	@Override
	public void startDocument() throws SAXException {
	}

	@Override
	public void startElement(String uri, String localName, String qName,
			Attributes attributes) throws SAXException {
		preTag = qName;
		mFillInBlankQuestionTagIdx += 1;
		if (qName.trim().toUpperCase().equals(TAG_TEST)) {
			mEnableGetContentItem = false;
			mExamination = new Examination();
			if (attributes.getValue(ATBS_TIME) != null) {
				mExamination.setTime(Integer.parseInt(attributes
						.getValue(ATBS_TIME)));
			}
			if (attributes.getValue(ATBS_NAME) != null) {
				mExamination.setName(attributes.getValue(ATBS_NAME));
			}
		} else if (qName.trim().toUpperCase().equals(TAG_QUESTION)) {
			// A missing type becomes empty, so the question takes the ordinary-question branch
			// below.
			String type = attributes.getValue(ATBS_TYPE);
			if (type == null) {
				type = "";
			}
			// Type 6 also goes to the ordinary-question branch; the flag stays set until the
			// enclosing group closes.
			if (type.equals("6")) {
				mIsReaderQuestion = true;
			}
			if (type.equals("0")) {
				mIsQuestionItemFlag = false;
				mQuestion = new Questions();
			
				int t = getData(attributes.getValue(ATBS_TYPE));
				if (attributes.getValue(ATBS_TYPE) != null) {
					mQuestion.setType(t);
				}
				if (attributes.getValue(ATBS_NAME) != null) {
					mQuestion.setName((attributes.getValue(ATBS_NAME)));
				}
				t = getData(attributes.getValue(ATBS_SCORE));
				if (attributes.getValue(ATBS_SCORE) != null) {
					mQuestion.setScore(t);
				}
				
				t = getData(attributes.getValue(ATBS_COUNT));
				if (attributes.getValue(ATBS_COUNT) != null) {
					mQuestion.setCount(t);
				}
			} else if (type.equals("4")) {
				mIsQuestionItemFlag = false;
				mIsFillInBlankQuestion = true;
				// Depth counting restarts here; see mFillInBlankQuestionTagIdx.
				mFillInBlankQuestionTagIdx = 0;
				mFillInBlankQuestion = new QuestionItem();

			
				int t = getData(attributes.getValue(ATBS_TYPE));
				if (attributes.getValue(ATBS_TYPE) != null) {
					mFillInBlankQuestion.setType(t);
				}
				t = getData(attributes.getValue(ATBS_LEVEL));
				if (attributes.getValue(ATBS_LEVEL) != null) {
					mFillInBlankQuestion.setLevel(t);
				}
				t = getData(attributes.getValue(ATBS_SCORE));
				if (attributes.getValue(ATBS_SCORE) != null) {
					mFillInBlankQuestion.setScore(t);
				}
			} else {
				// Any other type becomes an ordinary question, including one nested inside a type
				// 4 question.
				mIsQuestionItemFlag = true;

				mQuestionItem = new QuestionItem();

				int t = getData(attributes.getValue(ATBS_TYPE));
				if (attributes.getValue(ATBS_TYPE) != null) {
					mQuestionItem.setType(t);
				}
				t = getData(attributes.getValue(ATBS_LEVEL));
				if (attributes.getValue(ATBS_LEVEL) != null) {
					mQuestionItem.setLevel(t);
				}
				t = getData(attributes.getValue(ATBS_SCORE));
				if (attributes.getValue(ATBS_SCORE) != null) {
					mQuestionItem.setScore(t);
				}
			}
		} else if (qName.trim().toUpperCase().equals(TAG_CONTENT)
				|| qName.trim().toUpperCase().equals(TAG_ANSWER)
				|| qName.trim().toUpperCase().equals(TAG_DESCRIPTION)) {
			mEnableGetContentItem = true;

			// Each section gets a fresh list; the previous list was handed to its owner when its
			// element ended.
			mContentItemList = new ArrayList<ContentItem>();
		} else if (qName.trim().toUpperCase().equals(TAG_ITEM)) {
			mEnableGetContentItem = true;

			mContentItemList = new ArrayList<ContentItem>();

			mGroupNum += 1;
		} else if (qName.trim().toUpperCase().equals(TAG_SOUND)) {
			mSoundStatus = true;
			mSoundContent = "";
		} else if (qName.trim().toUpperCase().equals(TAG_SOUNDTXT)) {
			mSoundTxtStatus = true;
			mSoundContent = "";
		} else if (qName.trim().toUpperCase().equals(TAG_VIDEO)) {
			mVideoStatus = true;
			mVideoContent = "";
		} else if (qName.trim().toUpperCase().equals(TAG_IMG)) {
			mContentItem = new ContentItem();
			// Type[5] is TYPE_BMP. The path attribute is the content, and the item joins the list
			// opened by the enclosing section.
			mContentItem.setType(Type[5]);
			mContentItem.setContent(attributes.getValue("path"));
			mContentItemList.add(mContentItem);
		} else if (qName.trim().toUpperCase().equals(TAG_GROUP)) {
			mGroupNum = 0;
		}
	}

	@Override
	public void characters(char[] ch, int start, int length)
			throws SAXException {
		if (ch != null && length > 0) {
			// SAX may split one text run over several calls, and each call makes its own
			// ContentItem.
			String s = new String(ch, start, length);
			if (mEnableGetContentItem) {
				mContentItem = new ContentItem();
				boolean isTagFla = false;
				if (preTag != null) {
					String tag = preTag.trim().toUpperCase();
					for (int i = 0; i < Tag.length; i++) {
						if (Tag[i].equals(tag)) {
							mContentItem.setType(Type[i]);
							// Index 1 is Q, and its text is replaced by four spaces.
							if (i==1) {
								mContentItem.setContent("    ");
							} else {
								mContentItem.setContent(s);
							}
							isTagFla = true;
						}
					}
				}
				// With no matching tag, for example after a closing tag where preTag is null, the
				// text is stored as TYPE_NORMAL.
				if (isTagFla == false) {
					mContentItem.setType(ContentType.TYPE_NORMAL);
					if (mIsReaderQuestion) {
						mContentItem.setContent(s);
					} else {
						mContentItem.setContent(s);
					}
				}
				mContentItemList.add(mContentItem);
			} else if (mSoundStatus || mSoundTxtStatus) {
				// Sound and sound text share one buffer, which is reset when either element
				// starts.
				mSoundContent += s;
			} else if (mVideoStatus) {
				mVideoContent += s;
			}
		}
	}

	@Override
	public void endElement(String uri, String localName, String qName)
			throws SAXException {
		mFillInBlankQuestionTagIdx -= 1;
		if (qName.trim().toUpperCase().equals(TAG_QUESTION)) {
			if (mIsFillInBlankQuestion) {
				// Below zero means the type 4 parent itself is closing. Otherwise a nested
				// question has just closed and becomes one of its blanks.
				if (mFillInBlankQuestionTagIdx < 0) {
					if (mQuestion == null) {
						mQuestion = new Questions();
					}
					mQuestion.addQuestions(mFillInBlankQuestion);
					mIsFillInBlankQuestion = false;
					mIsQuestionItemFlag = false;

					mFillInBlankQuestionTagIdx--;
				} else {
					mFillInBlankQuestion.addOneFillInBlankQuestion(mQuestionItem);
				}
			} else if (mIsQuestionItemFlag) {
				if (mQuestion == null) {
					mQuestion = new Questions();
				}
				mQuestion.addQuestions(mQuestionItem);
			} else {
				// Neither flag is set, so a type 0 group has closed and joins the exam.
				mExamination.addQuestions(mQuestion);
				mIsReaderQuestion = false;
			}
			// Cleared so that a later CONTENT directly under a type 4 parent goes to the parent.
			mIsQuestionItemFlag = false;
		} else if (qName.trim().toUpperCase().equals(TAG_ITEM)) {
			mEnableGetContentItem = false;
			mQuestionItem.addQuestionItem(mContentItemList);
		} else if (qName.trim().toUpperCase().equals(TAG_CONTENT)) {
			mEnableGetContentItem = false;
			// CONTENT directly under a type 4 parent belongs to the parent; inside a nested
			// question it belongs to that question.
			if (mIsFillInBlankQuestion && !mIsQuestionItemFlag) {
				mFillInBlankQuestion.addContentList(mContentItemList);
			} else {
				mQuestionItem.addContentList(mContentItemList);
			}
		} else if (qName.trim().toUpperCase().equals(TAG_ANSWER)) {
			mEnableGetContentItem = false;
			mQuestionItem.addAnswerItemList(mContentItemList);
		} else if (qName.trim().toUpperCase().equals(TAG_DESCRIPTION)) {
			mEnableGetContentItem = false;
			mQuestionItem.addDescriptionList(mContentItemList);
		} else if (qName.trim().toUpperCase().equals(TAG_SOUND)) {
			mQuestionItem.setSound(mSoundContent);
			mSoundStatus = false;
		} else if (qName.trim().toUpperCase().equals(TAG_SOUNDTXT)) {
			mQuestionItem.setSoundTxt(mSoundContent);
			mSoundTxtStatus = false;
		} else if (qName.trim().toUpperCase().equals(TAG_VIDEO)) {
			// "".endsWith(v) is true only when v is empty. So the first VIDEO sets the video, and
			// a later one, once a video is set, goes to the local video.
			if (mQuestionItem.getVideo() == null || "".endsWith(mQuestionItem.getVideo())) {
				mQuestionItem.setVideo(mVideoContent);
			} else {
				mQuestionItem.setLocalVideo(mVideoContent);
			}
		} else if (qName.trim().toUpperCase().equals(TAG_GROUP)) {
			// Records how many ITEMs this group had; the connection grader reads these counts.
			mQuestionItem.getGroup().add(mGroupNum);
		}
		preTag = null;
	}

	@Override
	public void endDocument() throws SAXException {
	}

	/**
	 * Returns 0 for null or non-numeric text. Callers still check the attribute for null so that a
	 * missing attribute leaves the existing value alone.
	 */
	private int getData(String s) {
		int d = 0;
		try {
			d = Integer.parseInt(s);
		} catch (Exception e) {
		}
		return d;
	}
}
