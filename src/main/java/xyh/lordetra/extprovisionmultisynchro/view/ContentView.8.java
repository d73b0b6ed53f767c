package xyh.lordetra.extprovisionmultisynchro.view;

import android.annotation.SuppressLint;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import java.util.ArrayList;
import java.util.List;
import xyh.lordetra.extprovisionmultisynchro.common.ContentRect;
import xyh.lordetra.extprovisionmultisynchro.common.Logger;
import xyh.lordetra.extprovisionmultisynchro.content.ContentUtil;
import xyh.lordetra.extprovisionmultisynchro.data.DataItem;

@SuppressLint({ "NewApi", "HandlerLeak", "WrongCall" })
public class ContentView extends LinearLayout {

	//The scroll view that shows the lyric/content text
	public RightScrollView mRightView;

	//Paint
	private Paint mPaint;

    //Time of the current audio playback position
    private long mCurrentTime = -1;
    //Time of the current sentence
    private long mSentenceTime = -1;

    //Whether sound is playing
	private boolean mSoundIsPlaying = false;
	//Text color
	private int mTextColor;

	//Line height
	private int mTextHeight = 45;

	public boolean mContentIsRead = false;


	public class RightScrollView extends ScrollView {

		/**
		 * Content
		 */
        private List<ContentRect> pinyinList = new ArrayList<ContentRect>();

		public class RightView extends View {

			//Starting position offset along the y-axis
			private float y = MARGINTOP;
			private Rect bounds;
			//Key time of the sentence currently being checked
			private long currentSentenceTime;

			//The list that stores the key timestamps
			private List<List<Long>> mAllTimeList = new ArrayList<List<Long>>();
			private List<Long> mTimeList = new ArrayList<Long>();
			private int mSelectSection = -1;

			boolean mSentenceRead = false;
			//Whether the description has finished being read aloud
			private boolean mDescriptionContentRead = false;

			private boolean mSectionRead = false;

			//Total length of the lyric/content text
			private int mLrcTimeCount = 0;
			//Index of the start position of the time tag
			private int mLrcTimePre = 0;
			//Index of the end position of the time tag
			private int mLrcTimeNext = 0;

			private String mLrcTimePreTemp = null;
			private String mLrcTimeNextTemp = null;


			private String lrcTempChange(String temp, Canvas canvas,
		            boolean description, DataItem data,
		            boolean showPinYin, boolean contentKeyTime,boolean isLandSpeed) {

				// Text with no complete tag pair, or whose first "]" comes before its first "[",
				// is returned unchanged and nothing is drawn here.
				if (temp.contains("[") && temp.contains("]")) {
					if (temp.indexOf("]") < temp.indexOf("[")){
						return temp;
					}else {
						mLrcTimeNextTemp = temp;
					}
				} else {
					return temp;
				}

				//Initialize temporary variables
				mLrcTimeCount = 0;
				mLrcTimePre = 0;
				mLrcTimeNext = 0;
				mLrcTimePreTemp = null;

				// Each pass either draws the plain text before the next "[" or consumes one
				// "[time]" tag. Example: "ab[00:01]cd[00:02]ef" draws "ab", reads 00:01, draws
				// "cd", reads 00:02 and returns "ef".
				while (mLrcTimeNextTemp.contains("[") && mLrcTimeNextTemp.contains("]")) {
					//Total length of the lyric/content text
					mLrcTimeCount = mLrcTimeNextTemp.length();
					//Initialize temporary variables
					mLrcTimePre = 0;
					mLrcTimeNext = 0;
					//Loop over each character and split the text
					for (int i = 0; i < mLrcTimeCount; i++) {
						//Record the index of the start position of the time tag
						if (String.valueOf(mLrcTimeNextTemp.charAt(i)).equals("[")) {
							mLrcTimePre = i;
						}
						// A "[" at index 0 leaves mLrcTimePre at 0, so scanning continues to the
						// closing "]"; a "[" further in splits off the text before it instead.
						if (mLrcTimePre != 0) {
							mLrcTimePreTemp = mLrcTimeNextTemp.substring(0, mLrcTimePre);
							mLrcTimeNextTemp = mLrcTimeNextTemp.substring(mLrcTimePre, mLrcTimeCount);
							// The colour comes from the read state left by the previous tag, so
							// text before a tag is painted according to the earlier sentence.
							if (mSentenceRead && mSectionRead){
									mPaint.setColor(Color.RED);
								doDraw(mLrcTimePreTemp, canvas, true, data, showPinYin, contentKeyTime,isLandSpeed);
							} else {
								mPaint.setColor(mTextColor);
								doDraw(mLrcTimePreTemp, canvas, false, data, showPinYin, contentKeyTime,isLandSpeed);
							}
							break;
						}
						//Record the index of the end position of the time tag
						else if (String.valueOf(mLrcTimeNextTemp.charAt(i)).equals("]")) {
							mLrcTimeNext = i;
							break;
						}
					}
					// Zero here means this pass only drew text, so no tag is parsed.
					if (mLrcTimeNext != 0) {
						//Get the time string
						String timeTemp = mLrcTimeNextTemp.substring(mLrcTimePre + 1,
								mLrcTimeNext);

						//Parse the time
						mSentenceTime = ContentUtil.getInstance().parseTime(
								timeTemp);

						// Outside key-time mode the tags are only collected into mTimeList.
						if (!contentKeyTime){
							mTimeList.add(mSentenceTime);
						}
						mLrcTimeNextTemp = mLrcTimeNextTemp.substring(
								mLrcTimeNext + 1, mLrcTimeCount);

						if (contentKeyTime){
							// -1 means no section is selected; an index beyond mAllTimeList gets
							// the same default colour below.
							if ((mSelectSection == -1)) {
								mPaint.setColor(mTextColor);
							} else if (mSelectSection < mAllTimeList.size()) {
								for (int j = 0; j < mAllTimeList.get(
										mSelectSection).size(); j++) {
									currentSentenceTime = mAllTimeList
											.get(mSelectSection).get(j);
									if ((mSentenceTime == currentSentenceTime)
											&& (j < mAllTimeList.get(
													mSelectSection).size() - 1)) {
										long timeNext = mAllTimeList.get(
												mSelectSection).get(j + 1);
										// A sentence counts as read while playback lies strictly
										// between its key time and the next one; the section's
										// last key time has no upper bound.
										if ((mCurrentTime > currentSentenceTime)
												&& mCurrentTime < timeNext) {
											mSentenceRead = true;
											// Scrolls only while content or sound is playing and
											// the description is not being read, keeping one line
											// height above the sentence.
											if (mContentIsRead || mSoundIsPlaying){
												if (!mDescriptionContentRead){
													Logger.v("fx-----------Scroll", y - mTextHeight + "");
													if (pinyinList.size() == 0) {
														int newScrollY = (int) y - mTextHeight;
														mRightView.scrollTo(0, newScrollY);
													}else {
														// With pinyin rectangles present, the first one's
														// top is used instead of the running y offset.
														int newScrollY = (int) pinyinList.get(0).bounds.top - mTextHeight;
														mRightView.scrollTo(0, newScrollY);
													}
												}
											}
										} else {
											mSentenceRead = false;
										}
									} else if ((mSentenceTime == currentSentenceTime)
											&& (j == mAllTimeList.get(
													mSelectSection).size() - 1)) {
										if ((mCurrentTime > currentSentenceTime)) {
											mSentenceRead = true;
											if (mContentIsRead || mSoundIsPlaying){
												if (!mDescriptionContentRead){
													Logger.v("fx-----------Scroll", y - mTextHeight + "");
													if (pinyinList.size() == 0) {
														int newScrollY = (int) y - mTextHeight;
														mRightView.scrollTo(0, newScrollY);
													}else {
														int newScrollY = (int) pinyinList.get(0).bounds.top - mTextHeight;
														mRightView.scrollTo(0, newScrollY);
													}
												}
											}
										} else {
											mSentenceRead = false;
										}
									}
								}
							} else {
								mPaint.setColor(mTextColor);
							}
						}
					}
				}
				// mLrcTimeNextTemp is set before the loop, so this returns the untagged tail after
				// the last tag.
				return !(mLrcTimeNextTemp == null) ? mLrcTimeNextTemp : temp;
			}

		}

	}

}
