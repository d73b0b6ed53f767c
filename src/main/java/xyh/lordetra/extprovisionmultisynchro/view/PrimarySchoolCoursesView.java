/*
 * Abstract FrameLayout base for primary-school course screens. init() builds a title, a back
 * button and the inflated course layout, which holds drawing tools (pencil, eraser, clear,
 * notepad), a read-aloud toggle, a simple/complex explanation toggle and a recite button.
 * loadContent shows a DataItem in a new ContentView inside the explanation frame, or, for "link"
 * items, a list of matching touch-read books; loadExamination shows a test or a catalog list of
 * tests. The flags mComplex and mSimple are shared by every tool handler: complex mode keeps the
 * drawing tools disabled, and most tool actions first switch back to simple mode. init() must run
 * before any other method, because it assigns the buttons the rest of the code dereferences, and
 * subclasses must assign mCatalog before the catalog is shown or hidden.
 */
package xyh.lordetra.extprovisionmultisynchro.view;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.Animation.AnimationListener;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.TranslateAnimation;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;

import javax.xml.parsers.ParserConfigurationException;
import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

import org.xml.sax.InputSource;
import org.xml.sax.SAXException;

import xyh.lordetra.extprovisionexamination.util.ExaminationViewState;
import xyh.lordetra.extprovisionmultisynchro.R;
import xyh.lordetra.extprovisionmultisynchro.common.CatalogParse;
import xyh.lordetra.extprovisionmultisynchro.common.Util;
import xyh.lordetra.extprovisionmultisynchro.data.DataItem;
import xyh.lordetra.extprovisionmultisynchro.interfaceapi.ContentReadCallback;
import xyh.lordetra.extprovisionmultisynchro.interfaceapi.ICoursesViewCallback;
import xyh.lordetra.extprovisionmultisynchro.interfaceapi.ReciteCallBack;
import xyh.lordetra.extprovisionmultisynchro.paint.PaintCommon;
import xyh.lordetra.extprovisionmultisynchro.paint.PaintUtil;
import xyh.lordetra.extprovisionmultisynchro.paint.TouchReadPaintUtil;
import xyh.lordetra.extprovisionmultisynchro.provider.IndexPathProvider;

/*
 * 小学课程界面提供一些默认处理方法，如隐藏布局，显示布局时的默认动画等实现
 * 课程界面布局需要基础此布局界面
 */
public abstract class PrimarySchoolCoursesView extends FrameLayout implements
		ICoursesViewCallback, OnClickListener {
	/**
	 * Inflated course layout created in init(); showCourses and hideCourses slide it in and out.
	 */
	protected FrameLayout mCourseView = null;
	protected FrameLayout mDetailedExplanation = null;  //详解布局
	/**
	 * Copied from the ContentView on each loadContent; together with the item name it decides
	 * whether the right content toolbar is shown.
	 */
	public boolean mChangeView = false;
	protected LinearLayout mToolBar; //课程左边工具栏
	protected LinearLayout mContentBar; //课程内容工具栏
	public LinearLayout mCatalog;  //目录面板
	protected ImageButton mPaint, mClearBtn, mEraserBtn, mNote;
	public Dialog mNoteDialog;
	public ImageButton mContentReadButton;
	public boolean mAddContentButton = false;
	private ImageButton mConplexButton;
	private ImageButton mSimpleButton;
	private ImageButton mZoomBackBtn;
	public Button mReadButton;
	public ImageButton mHelpButton;
	public FinshCallBack mFinshCallBack;
	private ZoomImageContentView mZoomImageContentView;
	/**
	 * True while the complex explanation is shown: enableButton then returns early, so the drawing
	 * tools stay disabled. Whenever it is cleared, mSimple is set back to true, and both flags are
	 * passed to ContentView.loadExplainButton.
	 */
	public boolean mComplex = false;
	public boolean mSimple = true;
	public boolean mDescriptionComplex = false;
	public boolean mDescriptionSimple = true;
	private boolean mPaintToNote = false;
	protected TextView mContentName = null;  //内容名称
	public String mReciteString = null;

	/**
	 * Listener for the word read button; it is called only after an open catalog has been hidden.
	 */
	public static interface WordReadClick {
		void onReadClick();
	}

	public WordReadClick mWordReadClick;

	public static interface BeeButtonClick {
		void onBeeButtonClick();
	}

	/**
	 * This view's record of whether course read-aloud is playing, toggled by mContentReadButton.
	 * It differs from mContentView.mContentIsRead, which the button reads after asking playback to
	 * start.
	 */
	public boolean mContentIsRead = false;
	public BeeButtonClick mBeeButtonClick;
	/**
	 * Explanation frame height captured at the start of loadContent and passed to
	 * ContentView.loadHeight; it is 0 if the frame has not been laid out yet.
	 */
	int mViewHeight = 0;
	public ArrayList<Integer> mContentHenghtList = null;
	public ArrayList<Integer> mDescriptionHeightList = null;
	/**
	 * Builds no children; subclasses must call init() before using any button or layout field.
	 */
	public PrimarySchoolCoursesView(Context context) {
		super(context);
	}

	/*
	 * 获取书籍名称
	 */
	@Override
	public String getBookName() {
		// Joins the data path and courses path with "@", the same key loadContent passes to
		// ContentView.loadData, and strips single quotes, so "a'b" and "c" give "ab@c".
		String bookname = null;
		bookname = mDataPath + "@" + mCoursesPath;
		if (bookname != null) {
			return bookname.replace("'", "");
		}
		return null;
	}

	/*
	 * 初始化课程界面控制部件
	 */
	protected void init() {
		// Children are added in this order: title, back button, then the course layout. A
		// FrameLayout draws later children on top, so the course layout covers the first two where
		// they overlap.
		this.setBackgroundResource(R.drawable.background_courses);
		LayoutInflater mInflater = LayoutInflater.from(getContext());
		mContentName = new TextView(getContext());
		mContentName.setBackgroundResource(R.drawable.course_title);
		mContentName.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.text_size_hd28));
		mContentName.setPadding(0, (int) getResources().getDimension(R.dimen.ldy30), 0, 0);
		mContentName.setGravity(Gravity.CENTER_HORIZONTAL);
		mContentName.setTextColor(0xff6a2f00);
		LayoutParams lp = new LayoutParams(getResources().getDimensionPixelSize(R.dimen.ldx640),
				getResources().getDimensionPixelSize(R.dimen.ldy88));
		lp.gravity = Gravity.CENTER_HORIZONTAL;
		this.addView(mContentName, lp);
		// The returned button is not kept here; loadContent creates a second one for the zoom
		// overlay.
		getBackImageButton();
		// Inflated with attachToRoot false and added explicitly on the next line, so it is stacked
		// after the title and the back button.
		mCourseView = (FrameLayout) mInflater.inflate(R.layout.primary_school_course, this, false);
		mCourseView.setBackgroundResource(R.drawable.course_background);// 设置课程界面大的背景
		this.addView(mCourseView);
		
		

		// 得到详解布局
		mDetailedExplanation = (FrameLayout) mCourseView.findViewById(R.id.framelayout1);
		// 得到左边工具栏
		mToolBar = (LinearLayout) mCourseView.findViewById(R.id.primary_tool_list);
		// 得到右边工具栏
		mContentBar = (LinearLayout) mCourseView.findViewById(R.id.primary_content_tool_list);
		// 得到背诵按钮工具栏
		mReciteBar = (LinearLayout) mCourseView.findViewById(R.id.content_recite_btn_layout);
		// 得到背诵按钮
		mReciteBtn = (ImageButton) mCourseView.findViewById(R.id.content_recite_btn);
		// Recite taps are forwarded to mReciteCallBack only when one has been set through
		// setReciteCallBack.
		mReciteBtn.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				if (mReciteCallBack != null)
					mReciteCallBack.click();
			}
		});

		// 得到课程朗读按钮
		mContentReadButton = (ImageButton) mCourseView.findViewById(R.id.contentRead_button);
		mContentReadButton.setBackgroundResource(R.drawable.content_read_play_btn);
		mContentReadButton.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {

				// An open catalog is closed first, as in every tool handler below.
				if (mCatalog != null && mCatalog.getVisibility() == View.VISIBLE) {
					hideCatalogList();
				}

				// Stop branch: ends reading in the right pane, then re-enables the drawing tools
				// unless complex mode keeps them disabled.
				if (mContentIsRead) {
					if (mContentView != null && mContentView.mRightView != null
							&& mContentView.mRightView.mContent != null) {
						mContentView.mRightView.mContent.contentReadDestroy();
						mContentView.invalidate();
					}

					/** 停止播放课程朗读 */
					if (mComplex) {
						disableButton();
					} else {
						enableButton();
					}
					mContentIsRead = false;
					mContentReadButton.setBackgroundResource(R.drawable.content_read_play_btn);
				} else {
					// Start branch: resets the read index and scrolls both panes to the top, so
					// reading starts from the first line of the content.
					if (mContentView != null && mContentView.mRightView != null
							&& mContentView.mRightView.mContent != null) {
						mContentView.mRightView.mContent.mContentReadIndex = 0;
						mContentView.mRightView.scrollTo(0, 0);
						mContentView.MARGINLEFTView.scrollTo(0, 0);
						mContentView.mRightView.mContent.contentReadPlay();
					}

					// Whether playback really started is read back from the ContentView's own
					// flag. If it did not start, the buttons revert exactly as in the stop branch.
					if (mContentView.mContentIsRead) {
						/** 开始播放课程朗读 */
						mContentIsRead = true;
						disableButton();
						mContentReadButton.setBackgroundResource(R.drawable.content_read_stop_btn);
					} else {
						/** 停止播放课程朗读 */
						if (mComplex) {
							disableButton();
						} else {
							enableButton();
						}
						mContentIsRead = false;
						mContentReadButton.setBackgroundResource(R.drawable.content_read_play_btn);
					}

				}
			}
		});

		// 获得简单解释的按钮
		mSimpleButton = (ImageButton) mCourseView.findViewById(R.id.simple_button);
		mSimpleButton.setBackgroundResource(R.drawable.simple_explain);
		// Stops all music in the content view and in both panes, toggles complex mode, always
		// resets read-aloud to stopped, then rebuilds the right pane through initRightView.
		mSimpleButton.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				if (mCatalog != null && mCatalog.getVisibility() == View.VISIBLE) {
					hideCatalogList();
				}

				if (mContentView != null) {
					mContentView.musicDestroy();
					if (mContentView.MARGINLEFTView != null && mContentView.MARGINLEFTView.mContent != null) {
						mContentView.MARGINLEFTView.mContent.musicDestroy();
					}

					if (mContentView.mRightView != null && mContentView.mRightView.mContent != null) {
						mContentView.mRightView.mContent.musicDestroy();
					}
				}

				if (!mComplex) {
					mSimpleButton.setBackgroundResource(R.drawable.complex_explain);
					mComplex = true;
					// mComplex is already true here, so enableButton inside initButton does
					// nothing, and disableButton then turns the tools off.
					initButton();
					disableButton();
					mContentIsRead = false;
					mContentReadButton.setBackgroundResource(R.drawable.content_read_play_btn);
				} else {
					mSimpleButton.setBackgroundResource(R.drawable.simple_explain);
					// mComplex is cleared before initButton, so that its enableButton call takes
					// effect.
					mComplex = false;
					mSimple = true;
					initButton();
					mContentIsRead = false;
					mContentReadButton.setBackgroundResource(R.drawable.content_read_play_btn);
				}

				initRightView();
			}
		});
		mReadButton = (Button) mCourseView.findViewById(R.id.main_read);
		mReadButton.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				if (mCatalog != null && mCatalog.getVisibility() == View.VISIBLE) {
					hideCatalogList();
				}

				if (mWordReadClick != null)
					mWordReadClick.onReadClick();
			}
		});

		mPaint = (ImageButton) mCourseView.findViewById(R.id.pencil_button);
		// Clears the other tools' selection. The pencil's own selection is toggled, and pencil()
		// called, only while the content is not being read aloud.
		mPaint.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				if (mCatalog != null && mCatalog.getVisibility() == View.VISIBLE) {
					hideCatalogList();
				}

				mClearBtn.setSelected(false);
				mEraserBtn.setSelected(false);
				mNote.setSelected(false);
				if (mContentView != null && !mContentView.mContentIsRead) {
					if (mPaint.isSelected()) {
						mPaint.setSelected(false);
					} else {
						mPaint.setSelected(true);
					}
					pencil();
				}
			}
		});

		mEraserBtn = (ImageButton) mCourseView.findViewById(R.id.eraser_button);
		mEraserBtn.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				if (mCatalog != null && mCatalog.getVisibility() == View.VISIBLE) {
					hideCatalogList();
				}

				mPaint.setSelected(false);
				mClearBtn.setSelected(false);
				mNote.setSelected(false);
				if (mContentView != null && !mContentView.mContentIsRead) {
					// Presetting mIsDrawPaint to true means that, when eraserPencil takes its
					// toggle branch, drawing is switched off and scrolling is disabled.
					if (mEraserBtn.isSelected()) {
						mEraserBtn.setSelected(false);
						mContentView.mIsDrawPaint = true;
					} else {
						mEraserBtn.setSelected(true);
					}
					eraserPencil();
				}
			}
		});

		mClearBtn = (ImageButton) mCourseView.findViewById(R.id.clear_button);
		// Clears all strokes through clearPencil. The button is never left selected, because it is
		// an action, not a mode.
		mClearBtn.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				if (mCatalog != null && mCatalog.getVisibility() == View.VISIBLE) {
					hideCatalogList();
				}

				mPaint.setSelected(false);
				mEraserBtn.setSelected(false);
				mNote.setSelected(false);
				if (mContentView != null && !mContentView.mContentIsRead) {
					clearPencil();
					mClearBtn.setSelected(false);
				}
			}
		});

		mNote = (ImageButton) mCourseView.findViewById(R.id.notes_button);
		// INVISIBLE hides the notepad button but keeps its space in the toolbar layout.
		mNote.setVisibility(View.INVISIBLE);
		mNote.setBackgroundResource(R.drawable.primary_notepad);
		mNote.setOnClickListener(new OnClickListener() {
			public void onClick(View v) { /** 点击记事本时会弹出 */

				// Taps are ignored while the note dialog is already showing, so a second dialog is
				// never started.
				if (mNoteDialog != null && mNoteDialog.isShowing()) {

					return;
				}

				if (mCatalog != null && mCatalog.getVisibility() == View.VISIBLE) {
					hideCatalogList();
				}

				// Records that the pencil was active when the notepad was opened, before the
				// pencil is deselected below.
				if (mPaint.isSelected()) {
					mPaintToNote = true;
				}

				mPaint.setSelected(false);
				mClearBtn.setSelected(false);
				mEraserBtn.setSelected(false);

				if (mContentView != null && !mContentView.mContentIsRead) {

					// Scrolling is disabled after showNotePad, which has already turned drawing
					// off.
					showNotePad();
					mNote.setSelected(false);
					mContentView.setScrollable(false);
				}
			}
		});
		// Start state: right content toolbar hidden, tool buttons reset and the recite bar hidden.
		setContentToolBarShow(false);
		initButton();
		setmReciteBarShow(false);
	}

	/*
	 * 初始化右边含有课程内容的布局
	 */
	public void initRightView() {
		// When a right pane exists, it is rebuilt with the current explanation flags, and both
		// panes and their contents are scrolled to the top. Otherwise the whole item is reloaded;
		// mItem must then be non-null, because loadContent reads item.mName.
		if (mContentView != null && mContentView.mRightView != null) {
			mContentView.loadExplainButton(mComplex, mSimple);
			mContentView.mRightView.removeAllViews();
			mContentView.mRightView.init();
			mContentView.mRightView.requestLayout();
			mContentView.requestLayout();
			if (mContentView.MARGINLEFTView != null) {
				mContentView.MARGINLEFTView.scrollTo(0, 0);
				if (mContentView.MARGINLEFTView.mContent != null)
					mContentView.MARGINLEFTView.mContent.scrollTo(0, 0);
				mContentView.MARGINLEFTView.invalidate();
			}
			mContentView.mRightView.scrollTo(0, 0);
			if (mContentView.mRightView.mContent != null) {
				mContentView.mRightView.mContent.scrollTo(0, 0);
			}
			mContentView.mRightView.invalidate();
		} else {
			loadContent(mItem);
		}
	}

	/**
	 * 设置词语朗读按钮监听器
	 * 
	 * @param wordReadClick
	 */
	public void setWordReadOnClickListener(WordReadClick wordReadClick) {
		mWordReadClick = wordReadClick;
	}

	public void setBeeButtonOnClickListener(BeeButtonClick beeButtonClick) {
		mBeeButtonClick = beeButtonClick;
	}

	/*
	 * 
	 * 重置按钮(使以下按钮为允许状态) 画笔，清除画线，橡皮擦，记事本
	 */
	public void initButton() {
		// Clears all tool selections and the ContentView drawing flags, stops music and drops any
		// text selection or translate popup. In complex mode enableButton returns early, so the
		// tools stay disabled.
		enableButton();
		mPaint.setSelected(false);
		mClearBtn.setSelected(false);
		mEraserBtn.setSelected(false);
		mNote.setSelected(false);
		if (mContentView != null) {
			mContentView.mIsDrawPaint = false;
			mContentView.mIslPaint = false;
			mContentView.mIslErase = false;
			mContentView.mIsWord = false;
			mContentView.musicDestroy();
			mContentView.setScrollable(false);
			mContentView.releasePopupTranslateMenu();
			mContentView.unSelectText();
		}
	}

	/*
	 * 隐藏课程布局，动画结束后调用 hideCoursesOver
	 */
	protected void hideCourses(final DataItem item) {

		// Hides the recite bar and removes message 1, which showCatalogList posts. It then slides
		// the course layout down by 1.2 times its own height. hideCoursesOver(item) runs from
		// onAnimationEnd, so subclasses switch to the next item only after the slide.
		setmReciteBarShow(false);
		mEventHandle.removeMessages(1);
		mCourseView.clearAnimation();
		mCourseView.setVisibility(View.GONE);
		TranslateAnimation endAni = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF,
				0, Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 1.2f);
		endAni.setDuration(500);
		endAni.setAnimationListener(new AnimationListener() {

			@Override
			public void onAnimationStart(Animation animation) {
			}

			@Override
			public void onAnimationRepeat(Animation animation) {
			}

			@Override
			public void onAnimationEnd(Animation animation) {
				mEraserBtn.setSelected(false);
				mPaint.setSelected(false);
				hideCoursesOver(item);
			}
		});
		endAni.setInterpolator(new AccelerateInterpolator());
		mCourseView.setAnimation(endAni);
		endAni.start();
	}

	/**
	 * Called when the hide animation ends, with the item passed to hideCourses.
	 */
	protected abstract void hideCoursesOver(DataItem item);

	/*
	 * 
	 * 展示课程布局，实现方法
	 */
	protected void showCourses(final DataItem item) {

		// Removes a pending message 1 and any running animation. When item is non-null, item.mType
		// must be non-null because equals is called on it. Word items get the word background;
		// every other item hides the word read button.
		mEventHandle.removeMessages(1);
		mCourseView.clearAnimation();
		if (item != null && item.mType.equals("word")) {
			mCourseView.setBackgroundResource(R.drawable.wordview_background);
		} else {
			if (mReadButton != null) {
				mReadButton.setVisibility(View.GONE);
			}
			mCourseView.setBackgroundResource(R.drawable.course_background);
		}
		mCourseView.setVisibility(View.VISIBLE);
		// Slides in from 1.2 own-heights below, which mirrors the hide animation, with a
		// decelerating curve.
		TranslateAnimation startAni = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF,
				0, Animation.RELATIVE_TO_SELF, 1.2f, Animation.RELATIVE_TO_SELF, 0);
		startAni.setDuration(500);
		startAni.setAnimationListener(new AnimationListener() {
			@Override
			public void onAnimationStart(Animation animation) {
			}

			@Override
			public void onAnimationRepeat(Animation animation) {
			}

			@Override
			public void onAnimationEnd(Animation animation) {
			}
		});
		startAni.setInterpolator(new DecelerateInterpolator());
		mCourseView.setAnimation(startAni);
		startAni.start();
	}

	/**
	 * Called by hideCatalogList to restore the catalog button's state.
	 */
	public abstract void initCatalogButton();

	/*
	 * 画笔画线方法处理
	 */
	protected void pencil() {
		// Stops music and clears text selection. In complex mode it switches to simple and reloads
		// the item, which replaces mContentView, so the code from here on acts on the new view.
		if (mContentView == null) {
			return;
		}

		mContentView.musicDestroy();
		mContentView.mIsWord = false;
		mContentView.releasePopupTranslateMenu();
		mContentView.unSelectText();

		if (mContentView != null && mComplex) {
			mComplex = false;
			mSimple = true;
			mSimpleButton.setBackgroundResource(R.drawable.simple_explain);
			loadContent(mItem);
		}

		// When erase mode is set, or both lower-level paint and erase flags are set, drawing is
		// only ever turned on. Otherwise drawing and scrolling are toggled together. Every branch
		// ends by selecting the pen in TouchReadPaintUtil.
		if (mContentView.mIsErase) {
			if (!mContentView.mIsDrawPaint) {
				mContentView.setScrollable(true);
				mContentView.mIsDrawPaint = true;
			}
			TouchReadPaintUtil.getInstance().setlPaint();
		} else if (mContentView.mIslErase && mContentView.mIslPaint && !mContentView.mIsErase) {
			if (!mContentView.mIsDrawPaint) {
				mContentView.setScrollable(true);
				mContentView.mIsDrawPaint = true;
			}
			TouchReadPaintUtil.getInstance().setlPaint();
		} else {
			if (!mContentView.mIsDrawPaint) {
				mContentView.setScrollable(true);
				mContentView.mIsDrawPaint = true;
			} else {
				mContentView.mIsDrawPaint = false;
				mContentView.setScrollable(false);
			}
			TouchReadPaintUtil.getInstance().setlPaint();
		}
	}

	/*
	 * （画笔）清除画线方法的实现方法
	 */
	protected void clearPencil() {
		// Leaves complex mode the same way pencil() does, then turns drawing and scrolling off and
		// clears the painted strokes from the ContentView.
		if (mContentView == null) {
			return;
		}

		if (mContentView != null && mComplex) {
			mComplex = false;
			mSimple = true;
			mSimpleButton.setBackgroundResource(R.drawable.simple_explain);
			loadContent(mItem);
		}

		mContentView.mIsWord = false;
		mContentView.musicDestroy();
		mContentView.setScrollable(false);
		mContentView.mIsDrawPaint = false;
		mContentView.clearPaintView();
		mContentView.releasePopupTranslateMenu();
		mContentView.unSelectText();
	}

	/*
	 * 橡皮擦方法的实现
	 */
	protected void eraserPencil() {
		// Leaves complex mode and clears music and text selection, as pencil() does.
		if (mContentView == null) {
			return;
		}

		if (mContentView != null && mComplex) {
			mComplex = false;
			mSimple = true;
			mSimpleButton.setBackgroundResource(R.drawable.simple_explain);
			loadContent(mItem);
		}

		mContentView.musicDestroy();
		mContentView.mIsWord = false;
		mContentView.releasePopupTranslateMenu();
		mContentView.unSelectText();

		// When neither erase flag is set, drawing is only ever turned on; otherwise it is toggled.
		// Both branches register mContentView with both paint utilities before changeErase, so the
		// eraser acts on the current view.
		if (!mContentView.mIsErase && !mContentView.mIslErase) {
			if (!mContentView.mIsDrawPaint) {
				mContentView.setScrollable(true);
				mContentView.mIsDrawPaint = true;
			}
			PaintUtil.getInstance().setPaintView(mContentView);
			TouchReadPaintUtil.getInstance().setPaintView(mContentView);
			TouchReadPaintUtil.getInstance().changeErase();
		} else {
			if (!mContentView.mIsDrawPaint) {
				mContentView.setScrollable(true);
				mContentView.mIsDrawPaint = true;
			} else {
				mContentView.mIsDrawPaint = false;
				mContentView.setScrollable(false);
			}
			PaintUtil.getInstance().setPaintView(mContentView);
			TouchReadPaintUtil.getInstance().setPaintView(mContentView);
			TouchReadPaintUtil.getInstance().changeErase();
		}
	}

	/*
	 * 记事本方法实现方法
	 */
	protected void showNotePad() {
		// Resets the cancel-button flag, then turns drawing off and stops music on the
		// ContentView.
		mClickCancleBtn = false;
		if (mContentView == null) {
			return;
		}
		if (mContentView != null) {
			mContentView.mIsDrawPaint = false;
		}

		mContentView.musicDestroy();
	}

	/** 点击记事本取消按钮的标记 */
	private boolean mClickCancleBtn = false;

	/*
	 * 加载课程内容
	 */
	protected void loadContent(DataItem item) {
		// Order matters here: the old ContentView is stopped, its bitmap recycled and the view
		// cleared before a new one is built. The new view is registered with PaintCommon, given
		// both callbacks and loaded with the book key, which is the same string getBookName builds
		// before removing quotes.
		mItem = item;
		mDetailedExplanation.removeAllViews();

		mViewHeight = mDetailedExplanation.getHeight();
		mContentName.setText(item.mName);
		if (mContentView != null) {
			mContentView.musicDestroy();
			if (mContentView.mBitmap != null) {
				mContentView.mBitmap.recycle();
				mContentView.mBitmap = null;
			}
			mContentView.clear();
			mContentView = null;
		}

		// The toggle icon and the tool enable state follow mComplex before the new content is
		// created.
		if (mComplex) {
			mSimpleButton.setBackgroundResource(R.drawable.complex_explain);
			disableButton();
		} else {
			mSimpleButton.setBackgroundResource(R.drawable.simple_explain);
			enableButton();
		}

		mContentView = new ContentView(this.getContext());
		PaintCommon.setPaintView(mContentView);
		mContentView.setCallbackListener(this);
		mContentView.setReadCallbackListener(mContentReadCallback);
		mContentView.loadData(mDataPath + "@" + mCoursesPath, item);
		// Link items show a list of touch-read books instead of the content. Every entry under the
		// SD data path "/同步点读" whose path, with ".hcr" removed, contains the base name of the
		// linked book is listed.
		if (checkLink(mContentView)) {
			setToolBarShow(false);

			ArrayList<DataItem> list = Util.getList(Util.SDCARD_DATA_PATH + "/同步点读");

			// The stored page is the first root item's page minus 2; for example, page 10 gives 8.
			bookpage = mContentView.mRootItemList.get(0).mPage - 2;
			bookname = mContentView.mRootItemList.get(0).mPath;
			String str = bookname.replace(".hcr", "");
			// The base name is cut at the first "(". For example, "Math(1).hcr" gives "Math".
			// Without parentheses it is the name with ".hcr" removed. A "(" at index 0 leaves j at
			// 0, so the full name is kept.
			if (bookname.contains("(") && bookname.contains(")")) {
				int j = 0;
				for (; j < bookname.length(); j++) {
					String ch = String.valueOf(bookname.charAt(j));
					if (ch.equals("(")) {
						break;
					}
				}
				// 未找到"("时不截取
				if (j == bookname.length()) {
					j = 0;
				}

				if (j != 0) {
					str = bookname.substring(0, j);
				}
			}
			ArrayList<DataItem> templist = new ArrayList<DataItem>();
			for (DataItem di : list) {
				if (di.mPath.replace(".hcr", "").contains(str)) {
					templist.add(di);
				}
			}

			// Tapping a book stores its path and sets Util.mStartPlayer. This branch and the next
			// return before the ContentView is added to the frame.
			if (templist.size() > 0) {
				ListViewAdapter listAdapter = new ListViewAdapter(templist, getContext());
				ListView listview = new ListView(getContext());
				listview.setBackgroundResource(R.drawable.background_select_list);
				LayoutParams lp = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
				lp.topMargin = 50;
				lp.bottomMargin = 55;
				lp.leftMargin = 50;
				lp.rightMargin = 50;
				mDetailedExplanation.addView(listview, lp);
				listview.setAdapter(listAdapter);
				listview.setOnItemClickListener(new OnItemClickListener() {

					@Override
					public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
						DataItem item = (DataItem) view.getTag();
						bookpath = item.mPath;
						Util.mStartPlayer = true;
					}
				});
				return;
			} else {
				TextView centerView = new TextView(getContext());
				centerView.setText("点读数据不存在，请下载！");
				centerView.setTextSize(30);
				centerView.setTextColor(Color.BLACK);
				LayoutParams lp = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
				// Message margins depend on Util.TYPE: 220 px from the top for types 1 and 4, 150
				// px otherwise; the left margin is 230 px in both cases.
				if (Util.TYPE == 1 || Util.TYPE == 4) {
					lp.topMargin = 220;
					lp.leftMargin = 230;
				} else {
					lp.topMargin = 150;
					lp.leftMargin = 230;
				}
				mDetailedExplanation.addView(centerView, lp);
				return;
			}
		} else {
			// Non-link content is sized to the frame height measured above.
			mContentView.loadHeight(mViewHeight);
		}

		mContentView.loadPreView(mPView);
		mChangeView = mContentView.mChangeView;
		mAddContentButton = mContentView.mAddContentButton;
		// The right toolbar and help button appear only for items whose name is exactly "课文讲解"
		// when the ContentView reports mChangeView. The read-aloud and simple buttons then follow
		// the ContentView's own flags.
		if (mChangeView && item.mName.equals("课文讲解")) { /* 课文讲解名字 */
			setContentToolBarShow(true);
			if (mHelpButton != null)
				mHelpButton.setVisibility(View.VISIBLE);
			if (mContentView.mAddSountReadButton) {
				mContentReadButton.setVisibility(View.VISIBLE);
			} else {
				mContentReadButton.setVisibility(View.GONE);
			}

			if (mAddContentButton) {
				mSimpleButton.setVisibility(View.VISIBLE);
			} else {
				mSimpleButton.setVisibility(View.GONE);
			}
		} else {
			if (mHelpButton != null)
				mHelpButton.setVisibility(View.GONE);
			setContentToolBarShow(false);

		}

		if (!mChangeView && mAddContentButton) {
			setToolBarShow(false);
		} else {
			setToolBarShow(true);
		}

		// The explanation and description flags are pushed after the toolbar state, so the new
		// view matches the toggle button icon.
		mContentView.loadExplainButton(mComplex, mSimple);
		mContentView.loadDescriptionButton(mDescriptionComplex);

		mNote.setBackgroundResource(R.drawable.primary_notepad);
		LayoutParams lp = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		lp.topMargin = (int) getResources().getDimension(R.dimen.ldy20);
		lp.bottomMargin= (int) getResources().getDimension(R.dimen.ldy20);
		mDetailedExplanation.addView(mContentView, lp);

		// The zoom overlay is created only once, on the first load. It is added to this view after
		// all other children, so it draws on top. It and its own back button stay invisible until
		// setCoursesImage.
		if (mZoomImageContentView == null) {
			mZoomImageContentView = new ZoomImageContentView(getContext());
			mZoomImageContentView.setBackgroundColor(0xcc000000);
			mZoomImageContentView.setVisibility(View.INVISIBLE);
			LayoutParams lp2 = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
			this.addView(mZoomImageContentView, lp2);
			mZoomBackBtn = getBackImageButton();
			mZoomBackBtn.setVisibility(View.INVISIBLE);
		}
	}

	/**
	 * Returns true only when the root list is non-null and non-empty and its first item has type
	 * "link"; a null list or null type gives false.
	 */
	public boolean checkLink(ContentView contentView) {
		if (contentView.mRootItemList != null && contentView.mRootItemList.size() != 0
				&& contentView.mRootItemList.get(0).mType != null
				&& contentView.mRootItemList.get(0).mType.equals("link")) {
			return true;
		} else {
			return false;
		}
	}

	/*
	 * 加载书本资源，课程进度计划数据
	 */
	public abstract void loadData(String dataPath, String coursesPath, String currentPath,
			PrimarySchoolCoursesView mPView);

	public DataItem mItem; /* 数据实体 */
	public NewExaminationView mNewExaminationView;
	public ContentView mContentView; /* 课词显示的界面 */
	public ImageButton mReciteBtn;
	protected LinearLayout mReciteBar;
	protected String mDataPath;
	protected String mCoursesPath;
	public ContentReadCallback mContentReadCallback;

	/*
	 * 课程朗读监听器
	 */
	public void setReadCallbackListener(ContentReadCallback contentReadCallback) {
		this.mContentReadCallback = contentReadCallback;
	}

	/*
	 * 弹出未下载提示对话框
	 */
	public void promptDialog(String message, final String coursesWareID, final String filesPath) {

		// Uses the download string resource as its text, and both dialog buttons do nothing.
		// getContext() must be an Activity, or the cast below throws ClassCastException. The
		// dialog is shown only while that Activity is not finishing.
		PromptDialog downloadAlertDialog = new PromptDialog(getContext());
		downloadAlertDialog.setMessage(getResources().getString(R.string.download_dialog_to_downloaded)); // 未下载
		downloadAlertDialog.setDialogOnClickListener(new PromptDialog.DialogOnClickListener() {
			@Override
			public void PositiveClick() {

			}

			@Override
			public void NegativeClick() {

			}
		});

		if (!((Activity) getContext()).isFinishing()) {
			downloadAlertDialog.show();
		} else {
			if (downloadAlertDialog != null && downloadAlertDialog.isShowing()) {
				downloadAlertDialog.dismiss();
			}
		}
	}

	private int subject = 0;
	/** 链接书本的选中文件的路径 */
	private String bookpath = null;
	private String TFbookpath = null;
	/*
	 * 链接书本时，所跳转的页面
	 */
	private int bookpage = 0;
	/*
	 * 链接书本的名称
	 */
	private String bookname = null;

	/*
	 * 创建返回按钮
	 */
	private ImageButton getBackImageButton() {
		// Each call adds a new square back button at the top left of this view. A tap forwards
		// KEYCODE_BACK through Util.onKeyEvent, so the key handling decides what closes.
		ImageButton back = new ImageButton(getContext());
		back.setBackgroundResource(R.drawable.icon_back_btn);
		int width = getResources().getDimensionPixelSize(R.dimen.ldx46);
		LayoutParams params = new LayoutParams(width, width);
		params.leftMargin = getResources().getDimensionPixelSize(R.dimen.ldx20);
		params.topMargin = getResources().getDimensionPixelSize(R.dimen.ldy8);
		this.addView(back, params);
		back.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				Util.onKeyEvent(KeyEvent.KEYCODE_BACK);
			}
		});

		return back;
	}

	/*
	 * 控件处理方法部分
	 */
	protected Handler mEventHandle = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			int what = msg.what;
			switch (what) {
			default:
				break;
			}
		};
	};

	private String mUserId = "";
	private String mSubject = "";
	private String mGrade = "";
	private String mSemester = "";
	private String mPeriod = "";

	/*
	 * 设置用户信息
	 */
	public void loadUserInfo(String userId, String subject, String grade, String semester, String period) {
		mUserId = userId;
		mSubject = subject;
		mGrade = grade;
		mSemester = semester;
		mPeriod = period;
	}

	private String mBookPath;
	private String mBookPage;

	/*
	 * 设置书本路径和页码
	 */
	public void loadBookInfo(String bookPath, String booKPage) {
		mBookPath = bookPath;
		mBookPage = booKPage;
	}

	public abstract void destroyMusic();

	/**
	 * loadExamination calls setInput without a null check, so this must be set before an
	 * examination is loaded.
	 */
	public PrimaryExamviewCallBack mExamviewCallBack;
	/**
	 * Passed to loadPreView of both ContentView and NewExaminationView; it is assigned from
	 * outside this class.
	 */
	public PrimarySchoolCoursesView mPView;

	public static interface PrimaryExamviewCallBack {
		void setInput();
	}

	private ListView mExaminationsList;

	public static interface FinshCallBack {
		void activityFinsh();
	}

	public void promptDialog(String message) {
	}

	/*
	 * 显示或者隐藏工具栏(主界面的左边)
	 */
	public void setToolBarShow(boolean show) {
		if (show) {
			mToolBar.setVisibility(View.GONE);
		} else {
			mToolBar.setVisibility(View.GONE);
		}
	}

	/*
	 * 设置课程背诵界面
	 */
	public void setmReciteBarShow(boolean show) {
		// mReciteBar is assigned in init(), so this guard lets the method be called earlier
		// without failing.
		if (mReciteBar == null) {
			return;
		}
		if (show) {
			mReciteBar.setVisibility(View.VISIBLE);
		} else {
			mReciteBar.setVisibility(View.GONE);
		}
	}

	/*
	 * 显示或者隐藏课程内容的工具栏（右边的）
	 */
	protected void setContentToolBarShow(boolean show) {
		// Same null guard as the recite bar, for calls made before init().
		if (mContentBar == null) {
			return;
		}

		if (show) {
			mContentBar.setVisibility(View.VISIBLE);
		} else {
			mContentBar.setVisibility(View.GONE);
		}
	}

	/**
	 * Builds the target as "dataPath@coursesPath@itemPath" and stores the frame's top and bottom,
	 * each inset by a dimension, in ExaminationViewState.
	 */
	protected void loadExamination(DataItem item) {
		mDetailedExplanation.removeAllViews();
		if (mContentView != null) {
			mContentView.clear();
		}
		Uri targetFileUri = null;
		targetFileUri = Uri.parse(mDataPath + "@" + mCoursesPath + "@" + item.mPath);
		ExaminationViewState.BOTTOM = mDetailedExplanation.getBottom()
				- getResources().getDimensionPixelSize(R.dimen.ldy45);
		ExaminationViewState.TOP = mDetailedExplanation.getTop()
				+ getResources().getDimensionPixelSize(R.dimen.ldy20);

		String temp_url = targetFileUri.toString();
		// item.mPath must contain "/index.xml": lastIndexOf otherwise returns -1 and substring
		// throws StringIndexOutOfBoundsException. For example, ".../unit1/index.xml" gives
		// ".../unit1".
		ExaminationViewState.mExaminationDataFileNameUrl = temp_url.substring(0,
				temp_url.lastIndexOf("/index.xml"));

		mNewExaminationView = new NewExaminationView(getContext());
		mNewExaminationView.getContent(temp_url);

		// A parsed examination is shown; otherwise the same index is read as a catalog of tests by
		// loadListView.
		if (mNewExaminationView.mExamination != null) {

			mNewExaminationView.loadPreView(mPView);
			mExamviewCallBack.setInput();
			LayoutParams lp = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
			mContentName.setText(item.mName);
			mDetailedExplanation.addView(mNewExaminationView, lp);
		} else {
			loadListView(item);
		}
	}

	/**
	 * Parses the item's index as a catalog with SAX in GBK encoding. If the stream is null or
	 * parsing fails, root stays null and the frame is left empty.
	 */
	private void loadListView(DataItem item) {
		// 初始化试题列表
		mDetailedExplanation.removeAllViews();
		if (mContentView != null) {
			mContentView.clear();
		}
		Uri targetFileUri = null;
		targetFileUri = Uri.parse(mDataPath + "@" + mCoursesPath + "@" + item.mPath);
		SAXParserFactory spf = SAXParserFactory.newInstance();
		SAXParser parser;
		DataItem root = null;
		try {
			parser = spf.newSAXParser();
			CatalogParse parse = new CatalogParse();

			InputStream stream = IndexPathProvider.getFileInputStream(getContext(), targetFileUri.getPath());
			if (stream == null)
				return;

			InputStreamReader inputReader = new InputStreamReader(stream, "GBK");
			parser.parse(new InputSource(inputReader), parse);
			root = parse.getRoot();
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		} catch (ParserConfigurationException e) {
			e.printStackTrace();
		} catch (SAXException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}

		if (root == null) {
			return;
		}

		for (DataItem i : root.mChildrem) {
			// Each child path gets the item's directory as a prefix. For example, "u1/index.xml"
			// and "/t1/index.xml" give "u1/t1/index.xml". Children also inherit the item's parent.
			i.mPath = item.mPath.replace("/index.xml", "") + i.mPath;
			i.mParent = item.mParent;
		}

		// A catalog whose only child is a "test" is opened directly through loadExamination;
		// otherwise a list is shown.
		if (root.mChildrem.size() == 1 && root.mChildrem.get(0).mType != null
				&& "test".equals(root.mChildrem.get(0).mType)) {
			loadExamination(root.mChildrem.get(0));
		} else {
			mExaminationsList = new ListView(getContext());
			LayoutParams lp = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
			lp.topMargin = 20;
			lp.bottomMargin = 50;
			lp.leftMargin = 100;
			lp.rightMargin = 100;
			mContentName.setText(item.mName);
			mDetailedExplanation.addView(mExaminationsList, lp);

			ListViewAdapter mListViewAdapter = new ListViewAdapter(root.mChildrem, getContext());
			mExaminationsList.setAdapter(mListViewAdapter);
			mExaminationsList.setOnItemClickListener(new OnItemClickListener() {

				@Override
				public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
					// A tap hides the course layout, and hideCoursesOver then handles the tapped
					// item.
					DataItem item = (DataItem) view.getTag();
					hideCourses(item);
				}
			});
		}
	}

	@Override
	public void onClick(View v) {
	}

	/*
	 * 影藏目录面板
	 */
	public void hideCatalogList() {
		// mCatalog must be non-null, since it is used without a check. Restores the catalog
		// button, re-enables the tools unless in complex mode, and stops music. It then sets the
		// panel GONE and slides it up by its own height.
		requestLayout();
		Log.w("test", " ------------------hideCatalogList-----------------  ");
		initCatalogButton();
		enableButton();
		if (mContentView != null) {
			mContentView.musicDestroy();
		}

		mCatalog.clearAnimation();
		TranslateAnimation endAni = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF,
				0, Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, -1f);
		endAni.setDuration(500);
		endAni.setAnimationListener(new AnimationListener() {
			@Override
			public void onAnimationStart(Animation animation) {

			}

			@Override
			public void onAnimationRepeat(Animation animation) {
			}

			@Override
			public void onAnimationEnd(Animation animation) {
				requestLayout();
			}
		});
		mCatalog.setVisibility(View.GONE);
		mCatalog.setAnimation(endAni);
		endAni.start();
	}

	/*
	 * 展示目录面板
	 */
	public boolean mPaperWindowShow = false;

	public void showCatalogList() {
		Log.w("test", " ------------------showCatalogList-----------------  ");

		if (mPaperWindowShow) {
			return;
		}

		// The panel is made visible before its animation starts, so the slide-down from one
		// own-height above is drawn.
		mCatalog.setVisibility(View.VISIBLE);
		mCatalog.clearAnimation();
		// initButton clears the tool state, then disableButton keeps the tools off while the
		// catalog is open; hideCatalogList turns them back on.
		initButton();
		disableButton();
		mCatalog.setBackgroundResource(R.drawable.primary_school_list_bg);
		if (mContentView != null) {
			mContentView.releasePopupTranslateMenu();
			mContentView.musicDestroy();
		}
		requestLayout();
		TranslateAnimation startAni = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF,
				0, Animation.RELATIVE_TO_SELF, -1, Animation.RELATIVE_TO_SELF, 0);
		startAni.setDuration(500);
		startAni.setAnimationListener(new AnimationListener() {
			@Override
			public void onAnimationStart(Animation animation) {
			}

			@Override
			public void onAnimationRepeat(Animation animation) {
			}

			@Override
			public void onAnimationEnd(Animation animation) {

				// Queues message 1 four seconds after the panel finishes sliding in.
				mEventHandle.sendEmptyMessageDelayed(1, 4 * 1000);
			}
		});
		mCatalog.setAnimation(startAni);
		startAni.start();
	}

	public void setOnExamviewCallBack(PrimaryExamviewCallBack callback) {
		this.mExamviewCallBack = callback;
	}

	public void setFinshCallBack(FinshCallBack callback) {
		this.mFinshCallBack = callback;
	}

	public void disableButton() {
		// Both enabled and clickable are cleared, so the tools neither look active nor react to
		// taps.
		mPaint.setEnabled(false);
		mClearBtn.setEnabled(false);
		mEraserBtn.setEnabled(false);
		mNote.setEnabled(false);
		mPaint.setClickable(false);
		mClearBtn.setClickable(false);
		mEraserBtn.setClickable(false);
		mNote.setClickable(false);
	}

	public void enableButton() {
		// In complex mode the tools stay disabled, and callers rely on this early return when they
		// call enableButton.
		if (mComplex) {
			return;
		}
		mPaint.setEnabled(true);
		mClearBtn.setEnabled(true);
		mEraserBtn.setEnabled(true);
		mNote.setEnabled(true);
		mPaint.setClickable(true);
		mClearBtn.setClickable(true);
		mEraserBtn.setClickable(true);
		mNote.setClickable(true);
	}

	/*
	 * 背诵监听器
	 */
	public void setReciteCallBack(ReciteCallBack reciteCallback) {
		this.mReciteCallBack = reciteCallback;
	}

	public ReciteCallBack mReciteCallBack;

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Only the first back press (not repeated, not canceled) closes a visible zoom overlay and
		// its back button, and it consumes the event. Every other key goes to the default
		// handling.
		if (event.getKeyCode() == KeyEvent.KEYCODE_BACK && !event.isCanceled() && event.getRepeatCount() == 0) {
			if (mZoomImageContentView != null && mZoomImageContentView.getVisibility() == View.VISIBLE) {
				mZoomImageContentView.setVisibility(View.GONE);
				mZoomBackBtn.setVisibility(View.GONE);
				return true;
			}
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	public void setCoursesImage(Bitmap bitmap) {
		// Before the first loadContent the overlay does not exist, so the bitmap is ignored.
		if (mZoomImageContentView != null) {
			mZoomImageContentView.setImageBitmap(bitmap);
			mZoomImageContentView.setVisibility(View.VISIBLE); 
			mZoomBackBtn.setVisibility(View.VISIBLE);
		}
	}
}
