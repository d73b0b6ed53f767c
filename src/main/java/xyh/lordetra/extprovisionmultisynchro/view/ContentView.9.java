package xyh.lordetra.extprovisionmultisynchro.view;

import android.annotation.SuppressLint;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import java.util.ArrayList;
import java.util.List;
import xyh.lordetra.extprovisionmultisynchro.common.ContentRect;
import xyh.lordetra.extprovisionmultisynchro.content.ContentUtil;
import xyh.lordetra.extprovisionmultisynchro.data.DataItem;

@SuppressLint({ "NewApi", "HandlerLeak","WrongCall" })
public class ContentView  extends LinearLayout{
	public boolean mComplex = false;
	private int mTextSize = 26;
	private int mTextHeight = 45;
	private int mWidth = 0;
	public static int MARGINLEFT = 10;
	private int mTextColor;
	private Paint mPaint;


	// Lays text out row by row. Unless a draw is complex, each finished row's ContentRect list is
	// appended to mAllContentRectList and a fresh list is started.
	public class RightScrollView extends ScrollView {

		private int yScroll = 0;
		private ArrayList<ArrayList<ContentRect>> mAllContentRectList;
		private ArrayList<ContentRect> mContentRectList;
		private int mPinyinMargin = 10;//两个相连的拼音之间的间隔
		private List<ContentRect> pinyinList = new ArrayList<ContentRect>();
		private boolean mHavePinyin = false;//用于标记是否有pinyin
		
		public class RightView extends View{

			private Paint mPinyinPaint;
			private float x = MARGINLEFT;
			private float y = MARGINTOP;
			private float[] mWidths;
			private ContentRect mContentRect;
			private String mPre = null;// 一行中剩余的文字
			private float mPreLength = 0.0f;
			private String mNext = null;// 下一行的文字
			private float mNextLength = 0.0f;
			private boolean mContainsPinyin = false;
			private Rect bounds;
			boolean mSentenceRead = false;//如果是true表示阅读文字
			private boolean mSectionRead = false;//如果是true表示阅读文字
			private boolean mContinsPinyin = false;
			private String mItemQnameString = null;
			private String mEndString = null;
			private int mLength = 0;
			private int mTextLength = 0;
		
		/**
		 * Draws one string at the running pen position (x, y) and wraps at mWidth - MARGINLEFT.
		 * Text that did not fit is kept in mNext/mNextLength and drawn first on the next call, so
		 * calls must come in reading order.
		 */
		private void doDraw(String strTemp,Canvas canvas,boolean isRead,DataItem item,boolean isClick,boolean isComplex,boolean isRefresh) {
			mPaint.setFakeBoldText(false);
			mContainsPinyin = false;
			mItemQnameString = item.mQName;
			if(strTemp == null){
				return;
			}
			strTemp = StringReplace(strTemp);
			// A lone newline closes the current row and indents the next line by two character
			// widths, e.g. 10 + 26 * 2 = 62.
			if( strTemp.equals("\n") ){
				if(!isComplex){
					mAllContentRectList.add(mContentRectList);
					mContentRectList = new ArrayList<ContentRect>();
				}
				y += mTextHeight;
				x = MARGINLEFT + mTextSize * 2;
				return;
			}
			
			// An empty string is dropped only when nothing is pending; otherwise it falls through
			// so the pending mNext still gets drawn.
			if(mNext == null && "".equals(strTemp)){
				return;
			}
			
			mWidths = null;
			mLength = 0;
			strTemp = lrcTempChange(strTemp,canvas,isRead,item,isClick,isComplex,isRefresh);
			
			float width = 0;
			if (strTemp != null) {
				if ("".equals(strTemp)) {
					return;
				}
				mWidths = new float[strTemp.length()];
				mLength = mPaint.getTextWidths(strTemp, 0, strTemp.length(), mWidths);
				width = mPaint.measureText(strTemp);
			}
			// Right-aligned items are moved to the right edge when they fit, e.g. mWidth 480,
			// width 100 gives x = 480 - 100 - 20 = 360.
			if ("right".equals(item.mQName) && ((x + width) < (mWidth-2*MARGINLEFT)) ) {
				x = mWidth - width - 2*MARGINLEFT;
			}
			if ("pinyin".equals(item.mQName)) {
				mContainsPinyin = true;
				isClick = false;
			}
			mContentRect = new ContentRect();
			// Pinyin is not drawn here. Its syllables are split on spaces and their positions
			// stored in pinyinList, so the characters that follow can be centred under them.
			if ("pinyin".equals(item.mQName)) {
				mContinsPinyin = true;
				mHavePinyin = true;
				pinyinList.clear();
				mPinyinPaint.setColor(mTextColor);
				int tempLength = 0;
				String strEndTemp = null;
				// 按空格拆分拼音,逐个记录其位置
				for (int j = 0; strTemp != null && j < mLength; j++) {
					if (" ".equals(String.valueOf(strTemp.charAt(tempLength)))) {
						strEndTemp = strTemp.substring(0, tempLength);
						// On a wrap y moves by two line heights, leaving room for the character
						// row below the pinyin row.
						if(x+mPinyinPaint.measureText(strEndTemp)>mWidth-MARGINLEFT){
							y += mTextHeight * 2;
							x = MARGINLEFT;
						}
						
						if(!"".equals(strEndTemp)){
							mContentRect = new ContentRect();
							RectF rectF = new RectF(x,y,x+mPinyinPaint.measureText(strEndTemp),y+mTextSize);
							mContentRect.bounds = rectF;
							mContentRect.mTemp = strEndTemp;
							mContentRect.mTextLength = mPinyinPaint.measureText(strEndTemp);
							pinyinList.add(mContentRect);
							x += mPinyinPaint.measureText(strEndTemp)+mPinyinMargin;
						}
						tempLength += 1;
						if (tempLength <= strTemp.length()) {
							strTemp = strTemp.substring(tempLength,	strTemp.length());
						}
						// Set to -1 so the increment below restarts the scan at index 0 of the
						// shortened string.
						tempLength = -1;
					}
					tempLength++;
				}
				
				
				
				// Whatever follows the last space is the final syllable.
				if(strTemp != null){
					mContentRect = new ContentRect();
					RectF rectF = new RectF(x,y,x
							+ mPinyinPaint.measureText(strTemp),y+mTextSize);
					mContentRect.bounds = rectF;
					mContentRect.mTextLength = mPinyinPaint.measureText(strTemp);
					mContentRect.mTemp =  strTemp;
					pinyinList.add(mContentRect);
					x += mPinyinPaint.measureText(strTemp);
				}
				return;
			}
			
			
			boolean startColor = false;
			if (mSentenceRead && mSectionRead) {
				mPaint.setColor(0xffff0000);
				startColor = true;
			} else {
				mPaint.setColor(mTextColor);
			}
			// 有拼音时,文字逐个对齐到对应拼音的下方
			if (!"pinyin".equals(item.mQName) && pinyinList.size() != 0) {
				String strEndTemp = null;
				for (int j = 0; j < mLength; j++) {
					String ss = String.valueOf(strTemp.charAt(j));
					
					// Runs of digits are collected and drawn as one group against a single
					// syllable.
					if (ss.matches("^[-+]?(([0-9]+)([.]([0-9]+))?|([.]([0-9]+))?)$")) {
						strEndTemp += ss;
					} else {
						if (strEndTemp != null) {
							String strTempString = StringReplace(strEndTemp);
							if(pinyinList.size() != 0){
								x = pinyinList.get(0).bounds.left;
								y = pinyinList.get(0).bounds.top + mTextHeight;
								// In complex mode, syllables scrolled above yScroll are consumed
								// without drawing so the following characters stay paired with the
								// right syllable.
								if(isComplex && y < yScroll && !mComplex){
									pinyinList.remove(0);
									if(ss != null && pinyinList.size() > 0){
										pinyinList.remove(0);
									}
									strEndTemp = null;
									continue;
								}
								drawAndSave(canvas, strTempString,item,mItemQnameString,isClick,isRefresh, startColor);
								pinyinList.remove(0);
							}
							strEndTemp = null;
						}
						if (pinyinList.size() != 0) {
							x = pinyinList.get(0).bounds.left;
							y = pinyinList.get(0).bounds.top + mTextHeight;
							if(isComplex && y < yScroll && !mComplex){
								// Centres the character under its syllable, e.g. syllable 40 wide,
								// character 26 wide gives x += 7.
								float delax = (pinyinList.get(0).mTextLength - mPaint.measureText(ss))/2;
								x += delax;
								pinyinList.remove(0);
							}else{
								// Syllable text is painted only on refresh, and never for numbers
								// or for signs.
								if(isRefresh && !(pinyinList.get(0).mTemp.matches("^[-+]?(([0-9]+)([.]([0-9]+))?|([.]([0-9]+))?)$")) && !ContentUtil.getInstance().signEqual(pinyinList.get(0).mTemp)&&!ContentUtil.getInstance().signPreEqual(pinyinList.get(0).mTemp)){
									canvas.drawText(pinyinList.get(0).mTemp, x, y-mTextHeight, mPinyinPaint);
								}
								float delax = (pinyinList.get(0).mTextLength - mPaint.measureText(ss))/2;
								x += delax;
								drawAndSave(canvas, ss,item,mItemQnameString,isClick,isRefresh, startColor);
								pinyinList.remove(0);
							}
						}
					}
				}
				return;
			}
			// The pending tail still fits on this line.
			if (x + mNextLength <= mWidth-MARGINLEFT) {
				if (x + mNextLength + (int) width <= mWidth-MARGINLEFT) {
					
					if (mNext != null) {
						drawAndSave(canvas, mNext,item,mItemQnameString,isClick,isRefresh, startColor);
						mNext = null;
						mNextLength = 0.0f;
					}
					
					if(strTemp != null && !"".equals(strTemp)){
						drawAndSave(canvas, strTemp,item,mItemQnameString,isClick,isRefresh, startColor);
					}
					
					if (x > mWidth) {
						if(!isComplex){
							mAllContentRectList.add(mContentRectList);
							mContentRectList = new ArrayList<ContentRect>();
						}
						y += mTextHeight;
						x = MARGINLEFT;
					}
				} else {
					// Adds glyph widths until the line is full. s ends one past the last glyph
					// that fits.
					int s = 0;
					while (x + mNextLength + (int) mPreLength <= mWidth-MARGINLEFT) {
						if (s >= mWidths.length)
							break;
						mPreLength += mWidths[s];
						s++;
					}
					// 向前回退,避免把字母、数字等从中间断开
					int k = s - 1;
					char ch = 0;
					if (k > 0) {
						ch = strTemp.charAt(k);
						while ((ch != '\0' && ((ch >= 'a' && ch <= 'z')
								|| (ch >= 'A' && ch <= 'Z')
								|| ContentUtil.getInstance().pinyinEqual(String.valueOf(ch))
								|| String.valueOf(ch).matches("^[-+]?(([0-9]+)([.]([0-9]+))?|([.]([0-9]+))?)$")))
								|| ContentUtil.getInstance().signPreEqual(String.valueOf(ch))) {
							k--;
							if (k < 0)
								break;
							ch = strTemp.charAt(k);
						}
					}
					if (k >= 0) {
						mPre = strTemp.substring(0, k);
					} else {
						mPre = null;
					}
					
					if (mNext != null) {
						drawAndSave(canvas, mNext,item,mItemQnameString,isClick,isRefresh, startColor);
						mNext = null;
						mNextLength = 0.0f;
					}
					
					if (mPre != null) {
						drawAndSave(canvas, mPre,item,mItemQnameString,isClick,isRefresh, startColor);
					}
					
					mPreLength = 0.0f;
					if (k >= 0 && k <= mLength) {
						mNext = strTemp.substring(k, mLength);
					} else {
						mNext = null;
					}
					if (mNext != null) {
						mNextLength = mPaint.measureText(mNext);
					}else{
						mNextLength = 0.0f;
					}
					
					// Signs that may not start a line (signEqual but not signPreEqual) are peeled
					// off the tail and drawn at the end of the current line before the tail wraps.
					while (mNext != null && !"".equals(mNext)) {
						if ("".equals(mNext)) {
							break;
						} else {
							mEndString = null;
							if(mNext != null && !"".equals(mNext)){
								mEndString = String.valueOf(mNext.charAt(0));
								while(mEndString != null && !"".equals(mEndString) && ContentUtil.getInstance().signEqual(mEndString) && !ContentUtil.getInstance().signPreEqual(mEndString)){
									drawAndSave(canvas, mEndString,item,mItemQnameString,isClick,isRefresh, startColor);
									if(mNext.length() > 0){
										mNext = mNext.substring(1, mNext.length());
									}else{
										mNext = "";
									}
									
									if(mNext != null && !"".equals(mNext)){
										mEndString = String.valueOf(mNext.charAt(0));
									}else{
										mEndString = null;
									}
								}
							}
							
							if (mNext != null) {
								mNext = StringReplace(mNext);
							}
							if (mNext != null && !"".equals(mNext)) {
								x = MARGINLEFT;
							}
							if (mNext != null) {
								mNextLength = mPaint.measureText(mNext);
							} else {
								mNextLength = 0;
							}
						}
						// While the tail is still wider than a line, it is split again, one row
						// per pass, each pass moving y down by mTextHeight.
						while (  x + mNextLength >= mWidth-MARGINLEFT && mNext != null && !"".equals(mNext)) {
							int w = 0;
							int v = 0;
							
							mWidths = new float[mNext.length()];
							mLength = mPaint.getTextWidths(mNext, 0, mNext.length(), mWidths);
							while ((x + (int) mPreLength < mWidth-MARGINLEFT)) {
								mPreLength += mWidths[v];
								v++;
							}
							w = v - 1;
							char char_str = 0; 
							if (v > 0) {
								char_str = mNext.charAt(w);
								while ((char_str != '\0' && ((char_str >= 'a' && char_str <= 'z')
										|| (char_str >= 'A' && char_str <= 'Z')
										|| ContentUtil.getInstance().pinyinEqual(
												String.valueOf(char_str))
										|| String.valueOf(char_str).matches(
												"^[-+]?(([0-9]+)([.]([0-9]+))?|([.]([0-9]+))?)$")))
										|| ContentUtil.getInstance().signPreEqual(String.valueOf(char_str))) {
									w--;
									if (w < 0)
										break;
									char_str = mNext.charAt(w);
								}
								if (w >= 0) {
									mPre = mNext.substring(0, w);
								} else {
									mPre = null;
								}
							}
							if(!isComplex){
								mAllContentRectList.add(mContentRectList);
								mContentRectList = new ArrayList<ContentRect>();
							}
							
							mEndString = null;
							if(mPre != null && !"".equals(mPre)){
								mEndString = String.valueOf(mPre.charAt(0));
								if(mEndString != null && !"".equals(mEndString) && ContentUtil.getInstance().signEqual(mEndString) && !ContentUtil.getInstance().signPreEqual(mEndString)){
									drawAndSave(canvas, mEndString,item,mItemQnameString,isClick,isRefresh, startColor);
									if(v > 0){
										mPre = mNext.substring(1, w);
									}
								}
							}
							y += mTextHeight;
							
							if (mPre != null) {
								drawAndSave(canvas, mPre,item,mItemQnameString,isClick,isRefresh, startColor);
							}
							
							mPre = null;
							if (w >= 0 && w <= mLength) {
								mNext = mNext.substring(w, mLength);
							} else {
								mNext = null;
							}
							
							if(!"".equals(mNext)){
								mEndString = null;
								if(mNext != null && !"".equals(mNext)){
									mEndString = String.valueOf(mNext.charAt(0));
									while(mEndString != null && !"".equals(mEndString) && ContentUtil.getInstance().signEqual(mEndString) && !ContentUtil.getInstance().signPreEqual(mEndString)){
										drawAndSave(canvas, mEndString,item,mItemQnameString,isClick,isRefresh, startColor);
										mEndString = null;
										int length = mNext.length();
										if(length > 0){
											mNext = mNext.substring(1, length);
										}else{
											mNext = "";
										}
										if(mNext != null && !"".equals(mNext)){
											mEndString = String.valueOf(mNext.charAt(0));
										}else{
											mEndString = null;
										}
									}
								}
							}
							
							if (mNext != null) {
								if(!"".equals(mNext)){
									x = MARGINLEFT;
									mNextLength = mPaint.measureText(mNext);
								}
							} else {
								mNextLength = 0.0f;
							}
							
							mPreLength = 0.0f;
						}
						
						// Closes the row holding the last full wrapped line before the final piece
						// is drawn.
						if(!isComplex){
							mAllContentRectList.add(mContentRectList);
							mContentRectList = new ArrayList<ContentRect>();
						}
						
						if(mNext != null && !"".equals(mNext)){
							mEndString = null;
							if(mNext != null && !"".equals(mNext)){
								mEndString = String.valueOf(mNext.charAt(0));
								if(mEndString != null && !"".equals(mEndString) && ContentUtil.getInstance().signEqual(mEndString) && !ContentUtil.getInstance().signPreEqual(mEndString)){
									drawAndSave(canvas, mEndString,item,mItemQnameString,isClick,isRefresh, startColor);
									
									if(mNext.length() > 0){
										mNext = mNext.substring(1, mNext.length());
									}else{
										mNext = "";
									}
								}
							}
							if (mNext != null) {
								mNextLength = mPaint.measureText(mNext);
							}else {
								mNextLength = 0.0f;
							}
							x = MARGINLEFT;
							y += mTextHeight;
							drawAndSave(canvas, mNext,item,mItemQnameString,isClick,isRefresh, startColor);
						}
						// Clears the carried state so the next call starts with no pending text.
						mNext = null;
						mNextLength = 0.0f;
						mPreLength = 0.0f;
					}
				}
				
			}
			
			else {
				// The pending tail no longer fits. Leading closing signs are still drawn on the
				// current line, and the rest is laid out again from the start of a new line.
				if (x < mWidth && !"".equals(strTemp)) {
					mEndString = null;
					if(strTemp != null && !"".equals(strTemp)){
						mEndString = String.valueOf(strTemp.charAt(0));
						while(mEndString != null && !"".equals(mEndString) && ContentUtil.getInstance().signEqual(mEndString) && !ContentUtil.getInstance().signPreEqual(mEndString)){
							drawAndSave(canvas, mEndString,item,mItemQnameString,isClick,isRefresh, startColor);
							mEndString = null;
							
							int lengthA = strTemp.length();
							if(lengthA > 0){
								strTemp = strTemp.substring(1, lengthA);
							}else{
								strTemp = "";
							}
							
							if(strTemp != null && !"".equals(strTemp)){
								mEndString = String.valueOf(strTemp.charAt(0));
							}
						}
					}
				}
				if(!"".equals(strTemp)){
					x = MARGINLEFT;
					y += mTextHeight;
					doDraw(strTemp,canvas, startColor,item,isClick,isComplex,isRefresh);
				}
			}
		}
	}
  }
}
