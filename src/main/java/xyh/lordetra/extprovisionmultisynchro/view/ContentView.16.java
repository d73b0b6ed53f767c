package xyh.lordetra.extprovisionmultisynchro.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.LruCache;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;
import xyh.lordetra.extprovisionmultisynchro.common.ContentRect;
import xyh.lordetra.extprovisionmultisynchro.common.ImageRect;
import xyh.lordetra.extprovisionmultisynchro.content.ContentUtil;
import xyh.lordetra.extprovisionmultisynchro.data.DataItem;
import xyh.lordetra.extprovisionmultisynchro.interfaceapi.ICoursesViewCallback;
import xyh.lordetra.extprovisionmultisynchro.provider.IndexPathProvider;

@SuppressLint({"NewApi", "HandlerLeak", "WrongCall"})
public class ContentView extends LinearLayout {

	//set the callback
	public ICoursesViewCallback mCallback;

	private long mCurrentTime = -1;
	private long mSentenceTime = -1;
	private boolean mSoundIsPlaying = false;

	private ScrollView temp = null;
	private TextScrollView mContentView = null;

	public Bitmap mBitmap;
	private String mPath = null;
	private String mImagePathName = null;

	private  int mTextColor;
	private int mTextSize = 26;
	private int mTextHeight =45;

	private Paint mPaint;
	private int mWidth = 0;

	private int mLeftImageMarginTop = -1;
	private int mRightImageMarginTop = -1;

	public static int MARGINLEFT = 10;
	private static int imageMarginTop = 5;

	//get the content state
	public boolean mContentIsRead = false;

	//draw the text
	public class TextContentView extends View {
		private LruCache<String, Bitmap> mBitmapCache;

		private long currentSentenceTime;

		//initial the related data
		private float x = MARGINLEFT;
		private float y = MARGINTOP;
		private String temp = null;

		private List<ContentRect> pinyinList = new ArrayList<ContentRect>();

		private boolean mAddRect = false;
		private float mImageWidth = 0;
		private float mImageCenterHeight = 0;
		private float mImageMargin = 0;
		private float mRightImageHeight = 0;
		private String mSoundSource = null;
		private int mReadSelect = 0;
		private List<Bitmap> mReadBitmapList = new ArrayList<Bitmap>();
		private List<ImageRect> mReadRectList;
		private Bitmap mReadBitmap;

		private int mLrcTimeCount= 0;
		private int mLrcTimePre = 0;
		private int mLrcTimeNext = 0;
		private String mLrcTimeNextTemp = null;
		private String mLrcTimePreTemp = null;

		private List<List<Long>> mAllTimeList = new ArrayList<List<Long>>();;
		private List<Long> mTimeList = new ArrayList<Long>();;
		private int mSelectSection = -1;

		private boolean mSentenceRead = false;
		private boolean mSectionRead = false;

		private DataItem mItem = null;

		public TextContentView(Context context) {
			super(context);

			// The cache budget is counted in bytes because sizeOf returns each bitmap's byte
			// count, so 4 MiB holds about four 512x512 ARGB_8888 images (1,048,576 bytes each).
			mBitmapCache = new LruCache<String, Bitmap>(4*1024*1024){
				@Override
				protected int sizeOf(String key, Bitmap value) {
					return value.getByteCount();
				}
			};
		}

		private int horTouch = 0;
		private int verTouch = 0;
		private ArrayList<ImageRect> mContentImageList = new ArrayList<ImageRect>();

		//draw the sound icon
		private void DrawSoundSign(Canvas canvas, String soundSource,String qname) {
			if(null != soundSource) {
				this.mSoundSource = soundSource;

				//pick the read icon by whether the section is selected
				if (mReadRectList.size() == 0 || !mAddRect) {
					mReadBitmap = mReadBitmapList.get(0);
				} else {
					if (!mReadRectList.get(mReadSelect).mIsSelect) {
						mSectionRead = false;
						mSelectSection = -1;
						mPaint.setColor(mTextColor);
						mReadBitmap = mReadBitmapList.get(0);
					}
					if (mReadRectList.get(mReadSelect).mIsSelect) {
						mSectionRead = true;
						mSelectSection = mReadSelect;
						mReadBitmap = mReadBitmapList.get(1);
					}
				}

				//if the course content is not read as a whole
				if (!mContentIsRead) {
					// The icon is hidden during whole-content reading, but its touch rect is still
					// added below.
					canvas.drawBitmap(mReadBitmap, MARGINLEFT, y - mTextSize - 3, mPaint);
				}
				float bwidth = mReadBitmap.getWidth();
				float height = mReadBitmap.getHeight();
				addReadRect(MARGINLEFT, y - mTextSize - 3, bwidth, height, mAddRect, mSoundSource, qname,mReadBitmap);
				// Text still at the indent position (two text sizes past the margin and any left
				// image) is moved to start right after the icon.
				if (x == MARGINLEFT +mImageWidth+ 2 * mTextSize) {
					x = MARGINLEFT +mImageWidth+ bwidth;
				}
				mReadSelect++;
			}
		}

		/**
		 * Returns the input unchanged unless it holds "[", "]", ":" and "." with the first "]" not
		 * before the first "[". Example: "ab[00:01.50]cd" draws "ab" on the first pass, parses
		 * "00:01.50" on the second, and returns "cd" undrawn.
		 */
		private String lrcTempChange(String lrcTimeTemp, Canvas canvas,boolean isDraw, DataItem item,boolean isScroll) {
			if (!lrcTimeTemp.contains("[") || !lrcTimeTemp.contains("]") || !lrcTimeTemp.contains(":")||!lrcTimeTemp.contains(".")
					||lrcTimeTemp.indexOf("]")<lrcTimeTemp.indexOf("[")) {
				return lrcTimeTemp;
			}

			mLrcTimeNextTemp = lrcTimeTemp;
			mLrcTimeCount= 0;
			mLrcTimePre = 0;
			mLrcTimeNext = 0;
			mLrcTimePreTemp = null;
			while (mLrcTimeNextTemp.contains("[") && mLrcTimeNextTemp.contains("]") && mLrcTimeNextTemp.contains(":") && mLrcTimeNextTemp.contains(".")) {

				mLrcTimeCount = mLrcTimeNextTemp.length();
				mLrcTimePre = 0;
				mLrcTimeNext = 0;
				for (int j = 0; j < mLrcTimeCount; j++) {
					if (String.valueOf(mLrcTimeNextTemp.charAt(j)).equals("[")) {
						mLrcTimePre = j;
					}
					// Only a "[" past index 0 triggers this, so text ahead of a tag is drawn and
					// the remainder restarts at "[". The next pass then finds "]" with mLrcTimePre
					// still 0.
					if (mLrcTimePre != 0) {
						mLrcTimePreTemp = mLrcTimeNextTemp.substring(0, mLrcTimePre);
						mLrcTimeNextTemp = mLrcTimeNextTemp.substring(mLrcTimePre, mLrcTimeCount);
						boolean isVisiable = false;
						if (mSentenceRead && mSectionRead) {
							mPaint.setColor(Color.RED);
							isVisiable = true;
						} else {
							mPaint.setColor(mTextColor);
						}
						doDrawContent(mLrcTimePreTemp, canvas, item, isScroll,isVisiable);
						break;
					}
					if (String.valueOf(mLrcTimeNextTemp.charAt(j)).equals("]")) {
						mLrcTimeNext = j;
						break;
					}
				}

				if (mLrcTimeNext != 0) {
					String timeTemp = mLrcTimeNextTemp.substring(mLrcTimePre + 1, mLrcTimeNext);
					mSentenceTime = ContentUtil.getInstance().parseTime(timeTemp);
					if (!isScroll) {
						// Times are collected only on the non-scroll pass, so repeated scroll
						// passes never append duplicates to mTimeList.
						mTimeList.add(mSentenceTime);
					}
					mLrcTimeNextTemp = mLrcTimeNextTemp.substring(mLrcTimeNext + 1, mLrcTimeCount);
					if(isScroll){
						if(mSelectSection != -1){
							for(int m = 0;m < mAllTimeList.get(mSelectSection).size();m++) {
								currentSentenceTime = mAllTimeList.get(mSelectSection).get(m);
								//read the sentence and scroll
								if ((mSentenceTime == currentSentenceTime && m < mAllTimeList.get(mSelectSection).size() - 1)) {
									if (mCurrentTime > currentSentenceTime && mCurrentTime < mAllTimeList.get(mSelectSection).get(m + 1)) {
										mSentenceRead = true;
										if (mContentIsRead || mSoundIsPlaying) {
											if (pinyinList.size() == 0) {
												// Scrolls so the current line sits one text height
												// below the top, measured from the first pinyin box
												// when pinyin is present.
												mContentView.scrollTo(0, (int) y - mTextHeight);
											} else {
												mContentView.scrollTo(0, (int) pinyinList.get(0).bounds.top - mTextHeight);
											}
										}
									} else {
										mSentenceRead = false;
									}
								}else if (mSentenceTime == currentSentenceTime && m == mAllTimeList.get(mSelectSection).size() - 1) {
									if (mCurrentTime > currentSentenceTime) {
										mSentenceRead = true;
										if (mContentIsRead || mSoundIsPlaying) {
											if (pinyinList.size() == 0) {
												mContentView.scrollTo(0, (int) y - mTextHeight);
											} else {
												mContentView.scrollTo(0, (int) pinyinList.get(0).bounds.top - mTextHeight);
											}
										}
									} else {
										mSentenceRead = false;
									}
								}
							}
						}else {
							mPaint.setColor(mTextColor);
						}
					}
				}
			}
			if(mLrcTimeNextTemp != null) {
				return mLrcTimeNextTemp;
			}else{
				return lrcTimeTemp;
			}
		}

		private void mListErgodic(Canvas canvas, DataItem item, float width,boolean isdrawing,boolean isScroll,boolean mIsAddRect, boolean mIsSelect){
			for (int i = 0; i < item.mChildrem.size(); i++) {
				mItem = item.mChildrem.get(i);
				temp = item.mChildrem.get(i).mValue;
				if (temp != null) {
					temp = StringReplace(temp);
					temp = temp.replace("\n","");
				}

				if (isdrawing) {
					doDrawContent(temp,canvas, mItem, isScroll,mIsSelect);
				} else {
					if (temp!=null) {
						width += mPaint.measureText(temp);
					}
					// In the measuring pass x centres the accumulated width. With mWidth 720 and
					// width 320, x is 200. width is passed by value, so each child continues from
					// its parent's running total.
					x = (mWidth - width)/2;
				}
				mListErgodic(canvas, mItem, width,isdrawing,isScroll,mIsAddRect,mIsSelect);
			}
		}

		private void drawContentImage(Canvas canvas, String mPath, String qName, String lastQName, DataItem item, boolean isCalcMode) {
			boolean isLeft = false;
			boolean isRight = false;
			Bitmap bitmap = getImage(mPath);
			if (qName != null) {
				qName = qName.replace(" ","");
			}
			if (lastQName != null) {
				lastQName = lastQName.replace(" ","");
			}
			if (bitmap != null) {
				if ((qName != null && !"".equals(qName) && !"\n".equals(qName)&&(lastQName == null||"".equals(lastQName)||"\n".equals(lastQName))) || item.mAlign != null && item.mAlign.equals("right")) {
					if ("right".equals(item.mAlign)) {
						isRight = true;
					}
					// The first right-aligned image fixes mRightImageMarginTop, and later ones
					// reuse that top at the right edge.
					if (isRight && mRightImageMarginTop == -1) {
						mImageMargin = bitmap.getWidth();
						mRightImageHeight = bitmap.getHeight();
						mRightImageMarginTop = (int) y;
					}
					if (mRightImageMarginTop != -1) {
						doDrawContentImage(canvas, bitmap, mWidth - bitmap.getWidth(), mRightImageMarginTop - mTextSize, isCalcMode);
					} else {
						doDrawContentImage(canvas, bitmap, x,y - mTextSize, isCalcMode);
						if (!isRight) {
							y += bitmap.getHeight();
						}
					}

				} else if ((lastQName != null &&!"".equals(lastQName) && !"\n".equals(lastQName)&& ("".equals(qName)||"\n".equals(qName))) || item.mAlign!= null && item.mAlign.equals("left")) {
					isLeft = "left".equals(item.mAlign);
					if(isLeft){
						x = MARGINLEFT;
					}else {
						x = MARGINLEFT + 2*mTextSize;
						mImageCenterHeight = bitmap.getHeight();
					}

					doDrawContentImage(canvas, bitmap,x,y - mTextSize, isCalcMode);
					if (isLeft) {
						mImageWidth = bitmap.getWidth()+10;
						// Records the bottom edge of the left image.
						mLeftImageMarginTop = (int) y - mTextSize+imageMarginTop+bitmap.getHeight();
						x = x+mImageWidth+2*mTextSize;
					}else{
						x += bitmap.getWidth();
					}
				} else if (qName != null && !"".equals(qName)&& !"\n".equals(qName)&& lastQName != null &&!"".equals(lastQName) && !"\n".equals(lastQName)) {
					// An inline image that would pass the right margin wraps first. The line
					// advance is the taller of the tallest image on the line and the text height.
					if (x + bitmap.getWidth() > mWidth - MARGINLEFT) {
						if (mImageCenterHeight > mTextHeight) {
							y += mImageCenterHeight;
							mImageCenterHeight = 0;
						} else {
							y += mTextHeight;
						}
						x = MARGINLEFT;
					}
					doDrawContentImage(canvas, bitmap, x,y - mTextSize - imageMarginTop, isCalcMode);
					mImageCenterHeight = Math.max(mImageCenterHeight, bitmap.getHeight());
					x += bitmap.getWidth();
					if (x > mWidth - MARGINLEFT) {
						x = MARGINLEFT;
						if (mImageCenterHeight > mTextHeight) {
							y += mImageCenterHeight;
							mImageCenterHeight = 0;
						} else {
							y += mTextHeight;
						}
					}
				} else {
					x = MARGINLEFT + 2*mTextSize;
					float scale = 0;
					if (bitmap != null && x + bitmap.getWidth() > mWidth) {
						int sourceHeight = bitmap.getHeight();
						int sourceWidth = bitmap.getWidth();
						// x is a float, so this is float division. With mWidth 720, x 62 (10 +
						// 2*26) and a bitmap 800 wide, scale is 720/862, about 0.835.
						scale = mWidth / (x + bitmap.getWidth());
						Matrix matrix = new Matrix();
						matrix.reset();
						matrix.postScale(scale, scale);
						bitmap = Bitmap.createBitmap(bitmap, 0, 0, sourceWidth,sourceHeight, matrix, true);
					}
					if (bitmap != null&& canvas != null) {
						doDrawContentImage(canvas, bitmap, x,y - mTextSize, isCalcMode);
					}
					if (lastQName == null || "\n".equals(lastQName)) {
						y += bitmap.getHeight();
					} else {
						x += bitmap.getWidth();
						y += bitmap.getHeight() - mTextSize+imageMarginTop;
					}
				}
			}
		}

		private Bitmap getImage(String mPath) {
			// The cache key is the full composed path, so equal relative names under different
			// roots do not collide.
			String path = ContentView.this.mPath + "@/" + mImagePathName + mPath;
			Bitmap bitmap = mBitmapCache.get(path);

			if (bitmap == null) {
				try {
					InputStream inputStream = IndexPathProvider.getFileInputStream(getContext(),path);
					if (inputStream == null) {
						// A missing stream or undecodable image returns null and caches nothing,
						// so the next call tries again.
						return bitmap;
					}
					bitmap = BitmapFactory.decodeStream(inputStream);
					if (bitmap == null) {
						return bitmap;
					}
					int imgWidth = bitmap.getWidth();
					int imgHeight = bitmap.getHeight();
					//enlarge images smaller than the text size
					if (mTextSize > imgWidth && mTextSize > imgHeight) {
						float scaleWidth = mTextSize;
						float scaleHeight = (imgHeight * mTextSize) / imgWidth;
						Bitmap tt = Bitmap.createScaledBitmap(bitmap,(int) scaleWidth, (int) scaleHeight, false);
						// Only the scaled copy is cached, so the decoded original is recycled
						// here.
						bitmap.recycle();
						bitmap = tt;
					}
					mBitmapCache.put(path, bitmap);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
			return bitmap;
		}

		private void doDrawContentImage(Canvas canvas, Bitmap bitmap, float x, float y,boolean isCalcMode) {
			if (bitmap != null&& canvas != null) {
				// Images are drawn imageMarginTop below the requested y.
				drawImage(canvas, bitmap, x, y + imageMarginTop, isCalcMode);
			}
		}

		private void drawImage(Canvas canvas, Bitmap bitmap, float xCoordinate,float yCoordinate , boolean isCalcMode) {
			canvas.drawBitmap(bitmap, xCoordinate, yCoordinate, null);
			addContentImageList(bitmap, xCoordinate, yCoordinate, isCalcMode);
		}

		private void dealWithContentImageClick(int x, int y, boolean isSeted) {
			ImageRect rect = null;
			// A coordinate of -1 means no touch position and is ignored.
			if (-1 == x || -1 == y) {
				return;
			}
			if (!isSeted) {
				horTouch = x;
				verTouch = y;
			} else {
				// A tap counts only if the release lies within 10 px of the press on both axes.
				// Every image containing the point toggles, and the last match is reported.
				if (10 >= Math.abs(horTouch - x)&& 10 >= Math.abs(verTouch - y)) {
					for (ImageRect temp : mContentImageList) {
						if (temp.bounds != null && temp.bounds.contains(x, y)) {
							temp.mIsTouched = !temp.mIsTouched;
							rect = temp;
						}
					}
				}
				if (rect != null) {
					handler.sendEmptyMessage(0);
					//set the picture of the course
					if(mCallback != null) {
						mCallback.setCoursesImage(rect.mBitmap);
					}
				}
			}
		}

		private void addContentImageList(Bitmap bitmap, float xCoordinate,float yCoordinate, boolean isSeted) {
			// Images are registered for hit testing only when the caller passes false, which
			// drawImage does with isCalcMode.
			if (isSeted) {
				return;
			}
			ImageRect imageRect = new ImageRect();
			imageRect.xCoordinate = xCoordinate;
			imageRect.yCoordinate = yCoordinate;
			imageRect.mMaginTop = yCoordinate;
			imageRect.mBitmap = bitmap;
			imageRect.bounds = new Rect((int)xCoordinate, (int)yCoordinate, (int)(xCoordinate + bitmap.getWidth()),(int)(yCoordinate + bitmap.getHeight()));
			mContentImageList.add(imageRect);
		}

	}

}
