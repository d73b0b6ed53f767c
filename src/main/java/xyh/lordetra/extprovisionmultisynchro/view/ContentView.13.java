package xyh.lordetra.extprovisionmultisynchro.view;

import android.annotation.SuppressLint;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.media.MediaPlayer;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;
import xyh.lordetra.extprovisionmultisynchro.common.ContentRect;
import xyh.lordetra.extprovisionmultisynchro.common.ImageRect;
import xyh.lordetra.extprovisionmultisynchro.common.Logger;
import xyh.lordetra.extprovisionmultisynchro.content.ContentUtil;
import xyh.lordetra.extprovisionmultisynchro.data.DataItem;
import xyh.lordetra.extprovisionmultisynchro.interfaceapi.ContentReadCallback;
import xyh.lordetra.extprovisionmultisynchro.interfaceapi.ITouchStringListener;

/**
 * @class: ContentView
 * @description: 内容主 View
 */
@SuppressLint({ "NewApi", "HandlerLeak", "WrongCall" })
public class ContentView extends LinearLayout {

	/** 左起始位置 */
	public static int MARGINLEFT = 10;
	/** 左 View 的描画边界  */
	private static int XMARGINLEFT = 248;
	/** 字号 */
	private int mTextSize = 26;
	/** 行间距 */
	private int mTextHeight = 45;
	/** View 高度 */
	private static int VIEWHEIGHT = 900;

	/** 电子书接口 */
	private ITouchStringListener mTouchStringListener;
	/** 电子书已否点朗读 */
	public boolean mContentIsRead = false;
	/** 触发的一组字符  */
	private String mTouchString = null;
	/** 触发的一组字符类型 */
	private int mTouchType = 0;

	/** 主页面 View */
	private PrimarySchoolCoursesView mpView;
	/** 课文音频   */
	private MediaPlayer mMediaPlayer;
	/** 已否变化左侧 View 已否选中   */
	private boolean mChangeLeftViewSelcect = false;
	/** 已否变化右侧 View 已否选中   */
	private boolean mChangeRightViewSelect = true;
	/** 左侧音频是否播放   */
	private boolean mLeftSoundIsPlaying = false;
	/** 是否是符号按钮或课文按钮   */
	private boolean mSignOrContentSelect = false;
	/** 启用和禁用左侧 View 触发事件*/
	public boolean mComplex = false;

	/** 课文音频文件操作时刻    */
	private long mCurrentTime = -1;
	/** 课文音频是否播放标示    */
	private boolean mSoundIsPlaying = false;
	/** 左 View 处理触发内容  */
	private RectF mLeftTouchRectF = null;
	/** 内容朗读回调    */
	private ContentReadCallback mContentReadCallback;

	/** 左侧画笔  */
	private Paint mPaint;
	/** 左侧文字颜色  */
	private int mTextColor;

	/** 课文音频播放进度计时器   */
	private Timer timer;
	/** 右侧滚动 View   */
	public RightScrollView mRightView;
	/** 内容 View   */
	private TextContentView mContent;
	/** 左内容 Bitmap  */
	public Bitmap mBitmap;

	// Left scroll column. It owns the laid-out lines shared by the drawing and the hit testing of
	// LeftView.
	public class LeftScrollView extends ScrollView{
		/** 左侧内容 View */
		public LeftView mContent;
		/** 所有的行  */
		private ArrayList<ArrayList<ContentRect>> mAllContentRectList;
		/** 行中内容的单位  */
		private ArrayList<ContentRect> mContentRectList;
		/** 文字中周复写时记录文字  */
		private String mNextPre = null;
		/** 文字中周复写时记录文字长度 */
		private float mNextPreLength = 0;
		/** 文字中周复写时记录文字  */
		private String mNext = null;
		/** 文字中周复写时记录文字长度 */
		private float mNextLength = 0;
		/** 描画文字长度 */
		private float[] widths = null;
		/** 描画文字的个数 */
		private int count = 0;

		/**
		 * Draws the left text character by character, records one rect per character for touch
		 * lookup, and plays the lesson audio tied to the read icons.
		 */
		public class LeftView extends View {

			private int mLeftTextColor;
			/** 朗读图标区域   */
			public List<ImageRect> mReadRectList;
			/** 小朗读图标  */
			private List<ImageRect> mWordBitmapRectList = new ArrayList<ImageRect>();
			/** 大朗读图标  */
			private List<ImageRect> mSentenceBitmapRectList = new ArrayList<ImageRect>();
			/** 画笔 */
			private Paint mPaint;
			/** 同一个坐标已否存在内容 */
			private boolean mAddRect = false;
			/** 内容的一行中的一个单位 */
			private ContentRect mDrawContentRect;
			/** 内容的一行 */
			private ArrayList<ContentRect> mDrawContentRectList;
			/** 所有行中开始的坐标   */
			private float x = MARGINLEFT;
			/** 所有行中开始的坐标   */
			private float y = MARGINTOP;

			/**
			 * Redraws through the handler with message 0, the same message the timer thread sends.
			 */
			public void contentInvalidate() {
				handler.sendEmptyMessage(0);
			}

			/**
			 * 
			 * @Description:描画文字
			 * @param:描画文字
			 * @return: void
			 */
			private void doDrawDescription(String mDescription, Canvas canvas,
					DataItem dataItem, String qname) {
				// These scan fields belong to LeftScrollView and are shared across calls, so each
				// description starts from a clean state.
				mNext = null;
				mNextLength = 0;
				widths = null;
				count = 0;
				mNextPre = null;
				if ("bold".equals(dataItem.mParent.mType)) {// 判断课文是否需要加粗
					mPaint.setFakeBoldText(true);
				} else {
					mPaint.setFakeBoldText(false);
				}
				if (mDescription != null) {
					mDescription = StringReplace(mDescription);// 替换掉一些特殊字符串
					if (!"".equals(mDescription)) {// 判断此行是否为空行
						mNext = mDescription;
						// 判断此行是否存在字符串，存在继续循环处理
						while (mNext != null && !"".equals(mNext)) {
							mNextLength = mPaint.measureText(mNext);// 此时文字长度
							widths = new float[mNext.length()];
							count = mPaint.getTextWidths(mNext, 0, mNext.length(), widths);// 此时文字个数
							// A run fits only if its truncated width plus x stays below
							// XMARGINLEFT - MARGINLEFT (248 - 10 = 238). Otherwise it is split and
							// wrapped.
							if ((int) mNextLength + x < (XMARGINLEFT - MARGINLEFT)) {// 判断此行是否可以放完
							    if ("line".equals(qname)) {
	                                drawLine(canvas, mNext, x, y, qname);
	                            }
								// 一字一字的描画
								for (int i = 0; i < count; i++) {
									// 描画内容
								    if (mLeftTouchRectF != null) {
	                                    // Only the first character whose baseline origin lies
	                                    // inside the touched rect turns red. Clearing the rect
	                                    // stops any later match in this pass.
	                                    if (mLeftTouchRectF.contains(x, y)) {
	                                        mPaint.setColor(Color.RED);
	                                        mLeftTouchRectF = null;
	                                        canvas.drawText(String.valueOf(mNext.charAt(i)), x, y, mPaint);
	                                        mPaint.setColor(mLeftTextColor);
	                                    } else {
	                                        canvas.drawText(String.valueOf(mNext.charAt(i)), x, y, mPaint);
	                                    }
	                                }else {
	                                    canvas.drawText(String.valueOf(mNext.charAt(i)), x, y, mPaint);
	                                }
									addContentRect(String.valueOf(mNext.charAt(i)), x, y, mTextSize, mAddRect, qname);// 内容数据
									x += widths[i];// 设置下一个字的开始位置
								}
								mNext = null;
							} else {// 判断此处文字描画需要换行
								int indexVB = 0;// 此行可放下的字符个数
								// Adds character widths until the next one would cross 238. With x
								// = 10 and 26-px characters, nine are counted (sum 234) and the
								// prefix below keeps eight, ending at 218.
								for (; (int) mNextPreLength + x < (XMARGINLEFT - MARGINLEFT); indexVB++) {
									mNextPreLength += widths[indexVB];// 下一行中的字符串长度
								}
								// 避免越界
								if (indexVB >= 1) {
									mNextPre = mNext.substring(0, indexVB - 1);
								}

								// 判断是汉字换行主处理
								if (mNextPre != null && !"".equals(mNextPre)) {
									// The walk starts at the last character of mNextPre. Letters,
									// digits, pinyin and signPreEqual characters are stepped over
									// so that a word or number is not split across lines.
									char indexEN = '0';// mNextPre 中最后一个字符的前一个字符位置
									if (indexVB >= 1) {
										indexEN = mNext.charAt(indexVB - 2);
									}
									int a = indexVB - 1;
									// 判断最后一个字符是英文字母、数字、汉字拼音、特殊字符等；进而处理换行更为合理
									while ((indexEN >= 'a' && indexEN <= 'z')
											|| (indexEN >= 'A' && indexEN <= 'Z')
											|| ContentUtil.getInstance()
													.pinyinEqual(
															String.valueOf(indexEN))
											|| String
													.valueOf(indexEN)
													.matches(
															"^[-+]?(([0-9]+)([.]([0-9]+))?|([.]([0-9]+))?)$")
											|| ContentUtil.getInstance()
													.signPreEqual(
															String.valueOf(indexEN))) {
										a--;
										// The walk ends at -1 only when the whole prefix is word
										// characters. Step 227 then turns it into 0, so mNextPre
										// becomes empty and the whole run moves to the next line.
										if (a < 0) {
											a = -1;
											break;
										}
										indexEN = mNext.charAt(a);
									}

									// If the walk moved, the split goes just after the last
									// non-word character found. If it did not move, the split
									// stays at indexVB - 1.
									if (a != indexVB - 1) {
										a = a + 1;
									}
									// 进而处理换行更为合理后确定最后一个字符开始位置
									if (a >= 0) {
										mNextPre = mNext.substring(0, a);
									} else {
										mNextPre = null;
									}
									if (mNextPre != null) {
									    if ("line".equals(qname)) {
	                                        drawLine(canvas, mNextPre, x, y, qname);
	                                    }
										float[] wid = new float[mNextPre.length()];
										int coun = mPaint.getTextWidths(mNextPre, 0, mNextPre.length(), wid);// 此时文字个数
										//描画剩余汉字
										for (int k = 0; k < coun; k++) {
	                                        if (mLeftTouchRectF != null) {
	                                            if (mLeftTouchRectF.contains(x, y)) {
	                                                mPaint.setColor(Color.RED);
	                                                mLeftTouchRectF = null;
	                                                canvas.drawText(String.valueOf(mNextPre.charAt(k)), x, y, mPaint);
	                                                mPaint.setColor(mLeftTextColor);
	                                            } else {
	                                                canvas.drawText(String.valueOf(mNextPre.charAt(k)), x, y, mPaint);
	                                            }
	                                        }else {
	                                            canvas.drawText(String.valueOf(mNextPre.charAt(k)), x, y, mPaint);
	                                        }
	                                        // 内容数据
											addContentRect(String.valueOf(mNextPre.charAt(k)), x, y,
													mTextSize, mAddRect, qname);
											// Indexing widths, which was measured on mNext, is
											// valid because mNextPre is a prefix of mNext.
											x += widths[k];
										}
									}
									// 重新设置开始位置
									if (a >= 0 && a <= count) {
										// The rest of the text, from the split point on, is
										// handled by the next loop pass on a new line.
										mNext = mNext.substring(a, count);
									} else {
										mNext = null;
									}

								}

								// 描画标点符号等在此行；符号特殊处理，不能离开此行
								if (mNext != null) {
									String mMnext = null;
									if (mNext != null && !"".equals(mNext)) {
										mMnext = String.valueOf(mNext.charAt(0));// 取一个字符
									}
									// 特殊处理
									while (mMnext != null
											&& !"".equals(mNext)
											&& (ContentUtil.getInstance().signEqual(mMnext))
											&& !ContentUtil.getInstance().signPreEqual(mMnext)) {
										if (x + mPaint.measureText(mMnext) < XMARGINLEFT) {
	                                        if (mLeftTouchRectF != null) {
	                                            if (mLeftTouchRectF.contains(x, y)) {
	                                                mPaint.setColor(Color.RED);
	                                                mLeftTouchRectF = null;
	                                                canvas.drawText(mMnext, x, y, mPaint);
	                                                mPaint.setColor(mLeftTextColor);
	                                            } else {
	                                                canvas.drawText(mMnext, x, y, mPaint);
	                                            }
	                                        }else {
	                                            canvas.drawText(mMnext, x, y, mPaint);
	                                        }
	                                        if ("line".equals(qname)) {
                                                drawLine(canvas, mNext, x, y, qname);
                                            }
											// 内容数据
											addContentRect(mMnext, x, y, mTextSize, mAddRect, qname);
											x += mPaint.measureText(mMnext);
											// 重新准备数据
											int y = mNext.length();
											if (y >= 1) {
												mNext = mNext.substring(1, y);
												if (mNext != null && !"".equals(mNext)) {
													mMnext = String.valueOf(mNext.charAt(0));
												}
											}
										} else {
											break;
										}
									}
								}
								// Resets the accumulated width so the next wrap measures from
								// zero.
								mNextPreLength = 0;
								// 文字到较后时转行
								if (mNext != null && !"".equals(mNext)) {
									// When mAddRect is set, no rects were recorded, so no line
									// list is saved.
									if (!mAddRect) {
										// 保存此行的数据
										mAllContentRectList.add(mContentRectList);
										mContentRectList = new ArrayList<ContentRect>();
									}
									y += mTextHeight;
									x = MARGINLEFT;// 新的开始位置
								}
							}
						}
					}
				}
			}

			/**
			 * 描画每一行
			 */
			private void drawRectContent(Canvas canvas, float H) {
				int size;
				for (int i = 0; i < mAllContentRectList.size(); i++) {
					mDrawContentRectList = mAllContentRectList.get(i);
					size = mDrawContentRectList.size();
					for (int j = 0; j < size; j++) {
						mDrawContentRect = mDrawContentRectList.get(j);
						// Only items whose top lies strictly between H and H + VIEWHEIGHT (900)
						// are drawn.
						if (mDrawContentRect.mMarginTop < VIEWHEIGHT + H && mDrawContentRect.mMarginTop > H) {
						    // 描画选中内容
	                        if (mLeftTouchRectF != null) {
	                        	// The whole touched group turns red, because the group rect must
	                        	// contain each character's bounds.
	                        	if (mLeftTouchRectF.contains(mDrawContentRect.bounds)) {
	                        		mPaint.setColor(Color.RED);
	                        	}else {
	                        		mPaint.setColor(mTextColor);
	                        	}
	                        }else {
	                        	mPaint.setColor(mTextColor);
	                        }
							canvas.drawText(mDrawContentRect.mTemp,
									mDrawContentRect.xCoordinate,
									mDrawContentRect.yCoordinate, mPaint);
						}
					}
				}

				ImageRect rect = new ImageRect();
				// 描画选中朗读位置图标
				for (int i = 0; i < mReadRectList.size(); i++) {
					rect = mReadRectList.get(i);
					if (rect.mMaginTop < VIEWHEIGHT + H
							&& rect.mMaginTop > H) {
						canvas.drawBitmap(rect.mBitmap, rect.xCoordinate,
								rect.yCoordinate, mPaint);
					}
				}
				// 描画小朗读图标
				for (int i = 0; i < mWordBitmapRectList.size(); i++) {
					rect = mWordBitmapRectList.get(i);
					if (rect.mMaginTop < VIEWHEIGHT + H
							&& rect.mMaginTop > H) {
						canvas.drawBitmap(rect.mBitmap, rect.xCoordinate,
								rect.yCoordinate, mPaint);
					}
				}
				// 描画大朗读图标
				for (int i = 0; i < mSentenceBitmapRectList.size(); i++) {
					rect = mSentenceBitmapRectList.get(i);
					if (rect.mMaginTop < VIEWHEIGHT + H
							&& rect.mMaginTop > H) {
						canvas.drawBitmap(rect.mBitmap, rect.xCoordinate,
								rect.yCoordinate, mPaint);
					}
				}
			}

			private void addContentRect(String mTemp, float xLeft,
					float yCoordinate, int mTextSize, boolean add, String qname) {
				// Empty and single-space characters get no rect, so they can never be hit by a
				// touch.
				if (add || "".equals(mTemp) || " ".equals(mTemp)) {
					return;
				} else {
					ContentRect rect = new ContentRect();
					float mSplitTempLength = mPaint.measureText(mTemp);
					// The box spans baseline - size + 3 to baseline + 3. For example, baseline 100
					// and size 26 give 77 to 103.
					rect.bounds = new RectF(xLeft, yCoordinate - mTextSize + 3,
								xLeft + mSplitTempLength, yCoordinate + 3);
					rect.mTextSize = mTextSize;
					rect.mTemp = mTemp;
					rect.xLeft = xLeft;
					rect.xCoordinate = xLeft;
					rect.yCoordinate = yCoordinate;
					rect.mMarginTop = yCoordinate;
					rect.mQname = qname;
					mContentRectList.add(rect);
				}

			}

			/**
			 * 播放课文音频
			 */
			private void playing() {
				// Returns early while audio is already playing, so start is not repeated and a
				// second completion listener or timer is not added.
				if (mMediaPlayer != null && mMediaPlayer.isPlaying()) {
					return;
				}
				try {
					mMediaPlayer.start();
					mSoundIsPlaying = true;
					mLeftSoundIsPlaying = true;
					if (mpView != null) {
						mpView.disableButton();
					}
					if (mContentReadCallback != null) {
						mContentReadCallback.mContentIsReading(true);
					}
					mMediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
						@Override
						public void onCompletion(MediaPlayer player) {
							handler.sendEmptyMessage(1);
							mSoundIsPlaying = false;
							mLeftSoundIsPlaying = false;
							if (mContentReadCallback != null) {
								mContentReadCallback.mContentIsReading(false);
							}
							// Buttons come back only when mComplex is false. In complex mode they
							// stay disabled.
							if (mpView != null && !mComplex) {
								mpView.enableButton();
							}
						}
					});
					mTimerControl();
				} catch (Exception e) {
					e.printStackTrace();
				}
			}

			/**
			 * 定时记录音频播放位置并刷新
			 */
			public void mTimerControl() {
				// Each call makes a new timer that polls every 500 ms. If the position is already
				// at or past the duration, the timer is cancelled without being scheduled.
				timer = new Timer();
				TimerTask task = new TimerTask() {
					@Override
					public void run() {
						if (mMediaPlayer != null) {
							try {
								if (mMediaPlayer.isPlaying()) {
									mCurrentTime = mMediaPlayer.getCurrentPosition();
									handler.sendEmptyMessage(0);
								}
							} catch (Exception e) {
								// If the player fails during polling, the polling stops and the
								// player is released. This keeps the next tick from touching a
								// broken player.
								if (timer != null) {
									timer.cancel();
									timer = null;
								}
								if (mMediaPlayer != null) {
									mMediaPlayer.release();
									mMediaPlayer = null;
								}
								e.printStackTrace();
							}
						}
					}
				};
				if (mCurrentTime < mMediaPlayer.getDuration()) {
					timer.schedule(task, 0L, 500L);
				} else {
					Logger.v("\u6700\u540e\u97f3\u9891\u64ad\u653e\u65f6\u95f4", "" + mCurrentTime);
					timer.cancel();
				}
			}

			/**
			 * 停止并释放课文音频
			 */
			public void musicDestroy() {
				// Clears the playing flags, every read-icon selection and the reading callback,
				// then asks for a redraw with message 0.
				mSoundIsPlaying = false;
				mLeftSoundIsPlaying = false;
				if (timer != null) {
					timer.cancel();
				}
				if (mMediaPlayer != null) {
					mMediaPlayer.release();
					mMediaPlayer = null;
				}
				if (mpView != null && !mComplex) {
					mpView.enableButton();
				}
				if (mReadRectList != null) {
					for (int i = 0; i < mReadRectList.size(); i++) {
						mReadRectList.get(i).mIsSelect = false;
					}
				}
				if (mContentReadCallback != null) {
					mContentReadCallback.mContentIsReading(false);
				}
				handler.sendEmptyMessage(0);
			}

			@Override
			public boolean onTouchEvent(MotionEvent event) {
				switch (event.getAction()) {
				case MotionEvent.ACTION_DOWN:
					float eventX = event.getX();
					float eventY = event.getY();
					// While the catalog is open, the first tap only closes it and is consumed.
					if (mpView != null && mpView instanceof PrimarySchoolContentView
							&& mpView.mCatalog.getVisibility() == View.VISIBLE) {
						mpView.initCatalogButton();
						mpView.hideCatalogList();
						mTouchString = null;
						return true;
					}
					mTouchString = null;
					// Touches are swallowed while mContentIsRead is set.
					if (mContentIsRead) {
						return true;
					}

					// Text hit testing is skipped while lesson audio plays.
					if (!mSoundIsPlaying && mTouchStringListener != null) {
						for (int i = 0; i < mAllContentRectList.size(); i++) {
							for (int j = 0; j < mAllContentRectList.get(i)
									.size(); j++) {
								if (mAllContentRectList.get(i).get(j).bounds
										.contains((int) eventX, (int) eventY)) {
									mTouchString = mAllContentRectList.get(i).get(j).mTemp;
									mLeftTouchRectF = mAllContentRectList.get(i).get(j).bounds;
									mTouchType = 0;
									if (mTouchString != null) {
										// Type 4 is a digit group and type 2 an English group; any
										// other character keeps type 0. For groups, the rect from
										// checkTouchString replaces the single character's bounds.
										if (ContentUtil.getInstance()
												.shuziEqual(
														mTouchString)) {// 判断是否是数字，连续数字作为一组
											mTouchType = 4;
											mLeftTouchRectF = checkTouchString(
													i,
													j,
													mAllContentRectList,
													new ContentUtil.IContentXXXXCheckListener() {
														@Override
														public boolean xxxxCheck(
																String mCheckString) {
															if (ContentUtil
																	.getInstance()
																	.shuziEqual(
																			mCheckString)) {
																return true;
															}
															return false;
														}
													});
										} else if (ContentUtil
												.getInstance()
												.englishCheck(mTouchString)) { // 判断是否是英文，连续英文作为一组
											mTouchType = 2;
											mLeftTouchRectF = checkTouchString(
													i,
													j,
													mAllContentRectList,
													new ContentUtil.IContentXXXXCheckListener() {

														@Override
														public boolean xxxxCheck(
																String mCheckString) {
															if (ContentUtil
																	.getInstance()
																	.englishCheck(
																			mCheckString)) {
																return true;
															}
															return false;
														}
													});
										}
									}
									handler.sendEmptyMessage(0);
									// This break leaves only the inner loop; the remaining lines
									// are still scanned.
									break;
								}
							}
						}
					}

					for (int i = 0; i < mReadRectList.size(); i++) {// 触发朗读
						if (mReadRectList.get(i).bounds.contains((int) eventX,
								(int) eventY)) {
							if (!mReadRectList.get(i).mIsSelect) {// 判断 i 处朗读是否被选中
								// Both views' audio is stopped before the new source loads.
								// musicDestroy clears every selection, so this icon is marked
								// selected after it.
								if (timer != null) {
									timer.cancel();
								}
								mChangeLeftViewSelcect = false;
								mChangeRightViewSelect = true;
								mRightView.mContent.musicDestroy();
								musicDestroy();
								mReadRectList.get(i).mIsSelect = true;// 选中
								String mSource = mReadRectList.get(i).mSource;// 触发 Imagerect 中朗读的路径放在 String
								// Setting -1 makes the check against the duration pass when
								// mTimerControl runs from playing.
								mCurrentTime = -1;
								mSignOrContentSelect = false;
								loadSound(mSource);// 加载路径
								playing();// 播放音频
								if (i > 0) {
									for (int j = 0; j < i; j++) {
										mReadRectList.get(j).mIsSelect = false;// 未点击朗读强制处理成未选中
									}

								}
								if (i < mReadRectList.size() - 1) {
									for (int j = i + 1; j < mReadRectList.size(); j++) {
										mReadRectList.get(j).mIsSelect = false;// 未点击朗读强制处理成未选中
									}

								}
							} else {// 再次点击取消朗读
								// Tapping a selected icon again stops the audio.
								mReadRectList.get(i).mIsSelect = false;
								musicDestroy();
							}
							handler.sendEmptyMessage(0);
						}
					}

					break;
				case MotionEvent.ACTION_MOVE:
					break;
				case MotionEvent.ACTION_UP:
					if (mContentIsRead) {
						return true;
					}
					// On release the touched group is handed to checkTouchType, then the highlight
					// is dropped.
					checkTouchType(mLeftTouchRectF);
					mLeftTouchRectF = null;
					handler.sendEmptyMessage(0);
					break;
				default:
					break;
				}
				// Always returning true keeps the move and up events coming to this view.
				return true;
			}

		}
	}
}
