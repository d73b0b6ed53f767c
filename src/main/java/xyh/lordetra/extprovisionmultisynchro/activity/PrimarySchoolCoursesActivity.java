/*
 * Hosts one of three course views, chosen from intent extras, in a FrameLayout next to an
 * InputMethodView used for typed exam answers. onResume rebuilds the view only when NewIntent is
 * set and the shared Util.mStartPlayer flag is false, and it loads data 300 ms later through
 * mloadDataHandle. Each resume stops music and refreshes layout, and repeats this 100 ms later
 * through myhandler. The back key clears ContentUtil's static height lists. It then lets the
 * question view and the course view consume the key, and otherwise tears down the exam, bitmap and
 * music. The callbacks finish the activity, keep the screen on while content is read, and link
 * exam input to the soft keyboard.
 */
package xyh.lordetra.extprovisionmultisynchro.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.FrameLayout;

import xyh.lordetra.extprovisionexamination.interfaceapi.InputMethodListener;
import xyh.creativityidea.extprovisionexamination.view.InputMethodView;
import xyh.lordetra.extprovisionmultisynchro.R;
import xyh.lordetra.extprovisionmultisynchro.common.Util;
import xyh.lordetra.extprovisionmultisynchro.content.ContentUtil;
import xyh.lordetra.extprovisionmultisynchro.interfaceapi.ContentReadCallback;
import xyh.lordetra.extprovisionmultisynchro.view.PrimaryEnglishSchoolView;
import xyh.lordetra.extprovisionmultisynchro.view.PrimarySchoolContentView;
import xyh.lordetra.extprovisionmultisynchro.view.PrimarySchoolCoursesView;
import xyh.lordetra.extprovisionmultisynchro.view.PrimarySchoolUnitView;

public class PrimarySchoolCoursesActivity extends BaseActivity 
implements ContentReadCallback ,InputMethodView.OnGetAnswerListener ,PrimarySchoolCoursesView.PrimaryExamviewCallBack,PrimarySchoolCoursesView.FinshCallBack{
	/**
	 * Concrete subclass chosen in onResume. It is null before the first build and after the back
	 * key tears it down, so every use checks it first.
	 */
	private  PrimarySchoolCoursesView mCoursesView;
	private FrameLayout mFrameLayoutLayout;
	private boolean mIsStart =false;
	private String mBookPage =null;
	/**
	 * Set by onCreate and onNewIntent and cleared once onResume has built a view. A plain resume
	 * therefore keeps the existing view.
	 */
	private boolean NewIntent = false;
	private InputMethodManager mInputMethodManager;
	private InputMethodView mSurfaceView;
	private boolean mContentIsReading =false;
	
	private String mBookName;
	private String mUnitTitle;
	private String mBookPath;
	private String mCoursesPath;
	
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.primary_school_exam_contentview);
		mFrameLayoutLayout = (FrameLayout) findViewById(R.id.primary_school_view);
		mSurfaceView = (InputMethodView) findViewById(R.id.input);
		mInputMethodManager = (InputMethodManager) 
				getSystemService(Context.INPUT_METHOD_SERVICE);
		mSurfaceView.setOnGetAnswerListener(this);
		mIsStart = false;
		// Makes the first onResume build the course view.
		NewIntent = true;
	}

	public String getUnitTitle() {
		return this.mUnitTitle;
	}
	public String getBookName() {
		return this.mBookName;
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		System.out.println("hello===Util.mStartPlayer:"+Util.mStartPlayer+" NewIntent:"+NewIntent);
		// Util.mStartPlayer is static and shared. While it is true, the rebuild is skipped and
		// NewIntent stays set, so the build happens on a later resume.
		if (!Util.mStartPlayer) {
			if (NewIntent) {
				if(mCoursesView!=null&&
						mCoursesView.mContentView!=null){
					// Dialogs of the previous view are closed before that view is replaced.
					mCoursesView.mContentView.closeAllDialog();
				}
				final Intent intent = getIntent();
				Util.mStartPlayer = false;
				String bookType = intent.getStringExtra(
						getResources().getString(R.string.select_book_type));
				mBookName = intent.getStringExtra("book_name");
				mBookPath = intent.getStringExtra(
						getResources().getString(R.string.select_book_path));
				mBookPage = intent.getStringExtra(
						getResources().getString(R.string.select_book_page));
				mUnitTitle = intent.getStringExtra("unit_title");
				mCoursesPath = intent.getStringExtra(
						getResources().getString(R.string.select_book_course));
				isFromNavBar = intent.getBooleanExtra("from_navbar", false);
				mNavBarTitle = intent.getStringExtra("title"); 
				
				// Example: bookType "test" gives PrimarySchoolUnitView. Type null with
				// "from_navbar" true gives PrimaryEnglishSchoolView with the title. Type null
				// without it gives PrimarySchoolContentView.
				if (bookType != null &&
						(bookType.equals("review") || bookType.equals("test"))) {
					mCoursesView = new PrimarySchoolUnitView(PrimarySchoolCoursesActivity.this);
				}else {
					if (isFromNavBar) {
						System.out.println("hello==isFromNavBar:"+isFromNavBar+" title:"+mNavBarTitle);
						mCoursesView = new PrimaryEnglishSchoolView(PrimarySchoolCoursesActivity.this,mNavBarTitle);
					}else {
						mCoursesView = new PrimarySchoolContentView(PrimarySchoolCoursesActivity.this);
					}
				}
				mCoursesView.setFinshCallBack(this);
				mCoursesView.loadBookInfo(mBookPath, mBookPage);
				mCoursesView.setReadCallbackListener(this);
				mCoursesView.setOnExamviewCallBack(this);
				// Removal starts at index 1, so the layout's first child is kept.
				for(int i=1;i<mFrameLayoutLayout.getChildCount();i++){
					mFrameLayoutLayout.removeViewAt(i);
				}
				mFrameLayoutLayout.addView(mCoursesView);
				// The data is loaded 300 ms later from the fields read above, not during this
				// resume.
				mloadDataHandle.sendEmptyMessageDelayed(0, 300);
				NewIntent = false;
			}
		}
		if(mFrameLayoutLayout!=null)
		{
			mFrameLayoutLayout.requestLayout();
		}
		if(mCoursesView!=null)
		{
			mCoursesView.destroyMusic();
			mCoursesView.invalidate();
			if(mCoursesView.mContentView!=null){
				// The right panel is rebuilt only when the view is changed and complex and has an
				// item.
				if (mCoursesView.mChangeView) {
					if (mCoursesView.mComplex) {
						if (((PrimarySchoolCoursesView) mCoursesView).mItem != null) {
							mCoursesView.initRightView();
						}
					}
				}
				mCoursesView.mContentView.requestLayout();
				mCoursesView.mContentView.invalidate();
			}
		}
		// Repeats the layout refresh below 100 ms later, through myhandler.
		myhandler.sendEmptyMessageDelayed(0, 100);
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		// onResume rebuilds from getIntent(), so it must return the new selection.
		setIntent(intent);
		NewIntent = true;
	}
	
	@Override
	protected void onStop() {
		super.onStop();
	}
	
	
	@Override
	protected void onPause() {
		super.onPause();
		if(mInputMethodManager!=null&&mSurfaceView!=null){
			// Hides the keyboard opened for the answer view so it does not stay up after the
			// activity leaves.
			mInputMethodManager.hideSoftInputFromWindow(mSurfaceView.getWindowToken(), 0);
		}
		if(mCoursesView!=null)
		{
			mCoursesView.destroyMusic();
			if(mCoursesView.mNewExaminationView!=null
					&&mCoursesView.mNewExaminationView.mQuestionView!=null){
				mCoursesView.mNewExaminationView.mQuestionView.onPause();
			}
		}
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
	}
	
	@SuppressLint("HandlerLeak")
	private Handler mloadDataHandle =new Handler()
	{
		@Override
		public void handleMessage(Message msg) {
			if(mCoursesView!=null){
				// The view is passed as the last argument of its own loadData.
				mCoursesView.loadData(mBookName,mBookPath, mCoursesPath ,mCoursesView);
			}
		}
	};
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if(event.getKeyCode()==KeyEvent.KEYCODE_BACK){
			if(mCoursesView!=null){
				// These static lists are cleared on every back press while a view exists, even
				// when the press is consumed below.
				ContentUtil.mContentHenghtList = null;
				ContentUtil.mDescriptionHeightList = null;
				ContentUtil.mDescriptionContentHeightList = null;
				if(mCoursesView.mNewExaminationView!=null
					&&mCoursesView.mNewExaminationView.mQuestionView!=null){
					// The open question view gets the key first and can keep the activity open.
					if(mCoursesView.mNewExaminationView.mQuestionView.onKeyDown(keyCode, event)){
						return true;
					}
				}
				// When the course view consumes back, the activity stays. The exam is destroyed
				// and music stopped.
				if (mCoursesView.onKeyDown(keyCode, event)) {
					if(mCoursesView.mNewExaminationView!=null
							&&mCoursesView.mNewExaminationView.mQuestionView!=null){
							mCoursesView.mNewExaminationView.destroyExam();;
					}
					mCoursesView.destroyMusic();
					return true;
				}else {
					// Otherwise everything is torn down and the reference dropped, so handlers and
					// resumes skip it. super.onKeyDown then handles back normally.
					if(mCoursesView.mNewExaminationView!=null
							&&mCoursesView.mNewExaminationView.mQuestionView!=null){
							mCoursesView.mNewExaminationView.destroyExam();
					}
					if(mCoursesView!=null){
						if (mCoursesView.mContentView!=null) {
							if(mCoursesView.mContentView.mBitmap!=null){
								mCoursesView.mContentView.mBitmap.recycle();
								mCoursesView.mContentView.mBitmap = null;
							}
						}
						mCoursesView.destroyMusic();
						mCoursesView =null;
					}
					Util.mStartPlayer = false;
				}
			}
		}	
		return super.onKeyDown(keyCode, event);
	}
	
	@SuppressLint("HandlerLeak")
	Handler myhandler = new Handler()
	{
		@Override
		public void handleMessage(Message msg) {
			if(mFrameLayoutLayout!=null)
			{
				mFrameLayoutLayout.requestLayout();
			}
			if(mCoursesView!=null)
			{
				mCoursesView.destroyMusic();
				mCoursesView.invalidate();
				if(mCoursesView.mContentView!=null){
					if(mCoursesView.mChangeView){
						if(mCoursesView.mComplex){
							if(((PrimarySchoolCoursesView)mCoursesView).mItem!=null){
								mCoursesView.initRightView();
							}
						}
					}
					mCoursesView.mContentView.requestLayout();
					mCoursesView.mContentView.invalidate();
					mCoursesView.mContentView.refreshDrawableState();
				}
				
			}
			super.handleMessage(msg);
		}
	};
	
	@Override
	public void activityFinsh() {
		PrimarySchoolCoursesActivity.this.finish();
	}

	@Override
	public void mContentIsReading(boolean isReading) {
		// The window keeps the screen on only while the view reports that content is being read.
		this.mContentIsReading = isReading;
		if (mContentIsReading) {
			getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		}else {
			getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		}
	}

	/**
	 * The listener registered in onCreate ignores input. setInput replaces it once an exam view
	 * exists.
	 */
	@Override
	public void getAnswer(String answer) {
	}

	@Override
	public void deleteAnswer() {
	}

	@Override
	public void setInput() {
		if(mCoursesView.mNewExaminationView!=null){
			mCoursesView.mNewExaminationView.setInputMethodListener(new InputMethodListener() {
				
				@Override
				public void openMethd() {
					mSurfaceView.findFocus();
					// SHOW_FORCED keeps the keyboard up until it is hidden explicitly, as
					// closeMethod and onPause do.
					mInputMethodManager.showSoftInput(mSurfaceView, InputMethodManager.SHOW_FORCED);
				}
				
				@Override
				public void closeMethod() {
					mInputMethodManager.hideSoftInputFromWindow(mSurfaceView.getWindowToken(), 0);
				}
			});
			
			mSurfaceView.setOnGetAnswerListener(new InputMethodView.OnGetAnswerListener() {
				
				@Override
				public void getAnswer(String answer) {
					if(mCoursesView.mNewExaminationView!=null){
						mCoursesView.mNewExaminationView.drawAnswer(answer);
					}
				}
				
				@Override
				public void deleteAnswer() {
					if(mCoursesView.mNewExaminationView!=null){
						mCoursesView.mNewExaminationView.deleteAnswer();
					}
				}
			});
		}
	}
	/**
	 * Title and navbar flag are both read in onResume. The title is only used when the flag is
	 * true.
	 */
	private String mNavBarTitle;
	private boolean isFromNavBar = false;
}
