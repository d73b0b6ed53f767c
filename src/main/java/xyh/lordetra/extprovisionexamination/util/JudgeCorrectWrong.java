/*
 * Grades one answered question and extracts its answer and explanation text.
 * judgeQuestionCorrectWrong reads the user's result list and the answer key from a QuestionItem
 * and picks a checker by question type. It returns QUESTION_CORRECT, QUESTION_WRONG or
 * QUESTION_CANNOT_ADJUST. The private checkers convert digit-coded or line-coded results into the
 * key's form before comparing. getAnswers and getDescription read the same item for display.
 */
package xyh.lordetra.extprovisionexamination.util;

import android.util.Log;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import xyh.lordetra.extprovisionexamination.data.ContentItem;
import xyh.lordetra.extprovisionexamination.data.QuestionItem;

public class JudgeCorrectWrong {
	/**
	 * User judgments arrive as "1" for true and "2" for false.
	 */
	private static final String JUDGE_TRUE = "1";
	private static final String JUDGE_FALSE = "2";
	public static final int QUESTION_CORRECT = 0;
	public static final int QUESTION_WRONG = 1;
	public static final int QUESTION_CANNOT_ADJUST = 2;

	public static int judgeQuestionCorrectWrong(QuestionItem q) {
		int type = q.getType();
		ArrayList<String> resultList = q.getResultList();
		int resultListCount = (resultList == null ? 0 : resultList.size());
		
		Log.e("JudgeCorrectWrong", "judgeQuestionCorrectWrong : " + type + ", size : " + resultListCount + ", list : " + resultList);
		// Types 4 and 6 skip both guards and reach default, so they always return
		// QUESTION_CANNOT_ADJUST.
		if (resultListCount == 0 && type != 6 && type != 4) {
			return QUESTION_WRONG;
		}
		ArrayList<ContentItem> answerItemList = q.getAnswerItemList();
		int answerItemListCount = (answerItemList == null ? 0 : answerItemList.size());
		// When there is a user answer but no key, any answer counts as correct.
		if (answerItemListCount == 0 && type != 6 && type != 4) {
			return QUESTION_CORRECT;
		}
		switch (type) {
		case 1:
		case 8:
		case 13:
		case 16:
			if (!choiseTypeAnswerOK(resultList.get(0), answerItemList.get(0)))
				return QUESTION_WRONG;
			break;
		case 2:
			if (!choiseTypeAnswerOK(resultList.get(0), answerItemList.get(0)))
				return QUESTION_WRONG;
			break;
		case 3: // 判断
			if (!judgeTypeAnswerOK(resultList.get(0), answerItemList.get(0)))
				return QUESTION_WRONG;
			break;
		case 11:
			// With sub-items the question is graded like a choice; otherwise the map from
			// getResult is matched character by character against the key.
			if (q.getQuestionItemList().size() != 0) {
				if (!choiseTypeAnswerOK(resultList.get(0),
						answerItemList.get(0)))
					return QUESTION_WRONG;
			} else {
				if (!wordTypeAnswerOk(q.getResult(), answerItemList.get(0)))
					return QUESTION_WRONG;
			}
			break;
		case 12:
			if(!connectionTypeAnswerOK(resultList.get(0), q)) return QUESTION_WRONG;
			break;
		case 15:
			// Keeps only the key's letters, so "a, c" becomes "AC", which must equal the first
			// result exactly.
			String ansS = answerItemList.get(0).getContent().toUpperCase()
					.trim();
			String answerS = "";
			for (int i = 0; i < ansS.length(); i++) {
				char c = ansS.charAt(i);
				if (c >= 'A' && c <= 'Z') {
					answerS += c;
				}
			}
			if (!answerS.equals(resultList.get(0))) {
				return QUESTION_WRONG;
			}
			break;
		default:
			return QUESTION_CANNOT_ADJUST;
		}
		return QUESTION_CORRECT;
	}
	
	public static ArrayList<String> getAnswers(QuestionItem q) {
		ArrayList<String> answersStringList = new ArrayList<String>();
		if (q != null) {
			int type = q.getType();
			if (type == 4) { // 填空
				String answer1 = "";

				int size = q.getFillInBlankQuestionSize();
				ArrayList<QuestionItem> fillItems = q.getFillInBlankQuestionList();
				for (int i = 0; i < size; i++) {
					QuestionItem fillItem = fillItems.get(i);
					 answer1 = fillItem
					 .getAnswerItemList().get(0).getContent();
						answersStringList.add(answer1);
				}
			} else if (type == 2 || type == 1 || type == 6 || type == 5
					|| type == 11) {
				String answer = "";
				answer = q.getAnswerString();
				answersStringList.add(answer);
			} else if (type == 3) { // 判断
				String answer = "";
				String tempA = q.getAnswerString().toLowerCase();
				// "true" is tested first, so a string containing both words yields 对; a string
				// containing neither yields an empty entry.
				if (tempA.contains("true")) {
					answer = "对";
				} else if (tempA.contains("false")) {
					answer = "错";
				}
				answersStringList.add(answer);
			}
		} else
			answersStringList.add("");
		return answersStringList;
	}

	public static ArrayList<String> getDescription(QuestionItem q) {
		ArrayList<String> answersStringList = new ArrayList<String>();
		if (q != null) {
			int type = q.getType();
			if (type == 4) { // 填空

				int size = q.getFillInBlankQuestionSize();
				ArrayList<QuestionItem> fillItems = q.getFillInBlankQuestionList();
				for (int i = 0; i < size; i++) {
					QuestionItem fillItem = fillItems.get(i);
					answersStringList.add(fillItem.getDescriptionList().get(0)
							.getContent());
				}
			} else if (type == 3 || type == 2 || type == 1 || type == 6
					|| type == 5) {
				ArrayList<ContentItem> description = new ArrayList<ContentItem>();
				description = q.getDescriptionList();
				if (description != null && !description.isEmpty()) {
					answersStringList.add(description.get(0).getContent());
				}
			}
		} else
			answersStringList.add("");
		return answersStringList;
	}

	private static String getConnectionAnswer(String answerS,
			ArrayList<Integer> group) {
		// Matches chains of single word characters joined by dashes, such as "1-2" or "1-2-3".
		Pattern pattern = Pattern.compile("(\\w-)+\\w");
		Matcher matcher = pattern.matcher(answerS);
		String result = "";
		int n = group.get(0);
		while (matcher.find()) {
			char[] temp = matcher.group().toCharArray();
			for (int i = 0; i < temp.length; i++) {
				// With n = 3, "1-1-1" becomes "1-4-7", because indices 0, 2 and 4 shift by 0, 3
				// and 6.
				if ((i % 2) == 0) {
					// 每隔一个字符按其所在位置偏移第一组的数量
					temp[i] += ((i / 2) * n);
				}
			}
			// Matches are joined with no separator between them.
			result += new String(temp);
		}
		return result;
	}

	private static boolean wordTypeAnswerOk(HashMap result, ContentItem ci) {
		if (ci.getType() != ContentType.TYPE_NORMAL) {
			return false;
		}
		String answerS = ci.getContent();
		// Matches ideographs from 一 to 龥. The n-th ideograph in the key must equal result entry n,
		// which is looked up with an Integer key.
		Pattern pattern = Pattern.compile("[一-龥]");
		Matcher matcher = pattern.matcher(answerS);
		int i = 0;
		while (matcher.find()) {
			if (!result.containsKey(i)) {
				return false;
			} else {
				String t = (String) result.get(i);
				if (t == null || "".equals(t)) {
					return false;
				}
				if (!t.equals(matcher.group())) {
					return false;
				}
			}
			i++;
		}
		// Extra entries in result are ignored, and a key with no ideographs passes.
		return true;
	}

	private static boolean connectionTypeAnswerOK(String result, QuestionItem q) {
		// Three characters, such as "1-4", make up one line.
		if (result == null||result.length()<3) {
			return false;
		}
		ArrayList<Integer> groupList = q.getGroup();
		String answerS = "";

		for (int i = 0; i < q.getAnswerItemList().size(); i++) {
			answerS += q.getAnswerItemList().get(i).getContent();
		}
		String answerKey = getConnectionAnswer(answerS, groupList);
		// 如果比如说是有一个点没有连线，那么后面就会多一个-，这里就要去掉
		if (result.length() % 3 != 0) {
			// For example, "1-42-" becomes "1-4".
			result = result.substring(0, result.length() - 2);
		}
		// Groups [3, 3] need 6 / 2 = 3 lines; groups [2, 2, 2] give 2 + 4 + 2 = 8, halved to 4.
		int needCount = 0;
		for (int i = 0; i < groupList.size(); i++) {
			if (i == 0 || i == groupList.size() - 1) {
				needCount += groupList.get(i);
			} else {
				// 因为中间坐标只填写了一半的信息，所以计算的时候必须×2
				needCount += 2 * groupList.get(i);
			}
		}
		// 因为上面计算的是总共能连接的数量，尤其是多次组合的时候连线的起点和终点是相同的
		// 必须要除以2，因为交换位置的话效果是一样的。
		int needCountResult = needCount / 2;
		int resultLineCount = 0;// 用户连线的数量
		String lastString = result.substring(result.length() - 1);
		// A result that still ends in a dash leaves the count at 0, which fails unless no lines
		// are needed.
		if (!"-".equals(lastString)) {
			for (int i = 0; i < result.length(); i++) {
				if ("-".equals(result.substring(i, i + 1))) {
					resultLineCount++;
				}
			}
		}
		if (needCountResult != resultLineCount) {
			// 用户呢连线的数量和标准答案上标明的数量不同
			return false;
		}
		// 每三个字符为一组，逐组在标准答案中查找
		for (int i = 0; i < resultLineCount; i++) {
			// Each three-character line, such as "2-5", must appear somewhere in the key string.
			if (!answerKey.contains(result.substring(3 * i, 3 * (i + 1)))) {
				return false;
			}
		}
		return true;
	}

	private static boolean choiseTypeAnswerOK(String result, ContentItem ci) {

		String ui = getResultFromUserChoise(result);

		// Only plain-text keys can match, and the key is upper-cased first: "AC" matches a key of
		// "ac", but "CA" does not.
		if (ci.getType() == ContentType.TYPE_NORMAL) {
			String an = ci.getContent().toUpperCase();
			if (ui.equals(an)) {
				return true;
			}
			return false;
		} else {
			return false;
		}

	}

	private static boolean judgeTypeAnswerOK(String result, ContentItem ci) {
		String ui = getResultFromUserJudge(result);

		// The comparison is case-sensitive, so a key of "True" never matches.
		if (ui.equals(ci.getContent())) {
			return true;
		}
		return false;
	}
	
	private static String getResultFromUserJudge(String result) {
		if (result.equals(JUDGE_TRUE)) {
			return String.valueOf(true);
		} 
		
		if (result.equals(JUDGE_FALSE)) {
			return String.valueOf(false);
		}
		
		// Any value other than "1" or "2" also counts as false.
		return String.valueOf(false);
	}

	public static String getResultFromUserChoise(String result) {
		StringBuilder ui = new StringBuilder();
		char[] c = result.toCharArray();
		for (int i = 0; i < c.length; i++) {
			if (c[i] != ' ') {
				// Each digit is an offset from 'A', so "0 2" becomes "AC", with 0 standing for A
				// and 1 for B; spaces are skipped.
				ui.append((char) ('A' + ((int) c[i]) - '0'));
			}
		}
		return ui.toString();
	}
}
