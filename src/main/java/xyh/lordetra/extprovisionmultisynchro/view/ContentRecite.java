/*
 * Shows a text for recitation practice and records the learner's voice. It also hands a play
 * button and a recite button state back to the hosting course view. The inner ReciteView lays the
 * text out from a DataItem tree into sentences and covers every unrevealed sentence with filled
 * blocks; a tap reveals at most three. PrimarySchoolCoursesView drives the flow through the
 * ReciteCallBack it receives in setView. The first click() stops and keeps the recording; the next
 * click() wipes state and records again. A Timer ticking once a second moves the progress bar and
 * stops recording by itself after mBarMax ticks. Timer ticks and playback events reach the UI
 * through the Handler, while the boolean fields tie recording, saving and playback together.
 */
package xyh.lordetra.extprovisionmultisynchro.view;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.media.MediaPlayer;
import android.media.MediaRecorder;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.Toast;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Formatter;
import java.util.List;
import java.util.Locale;
import java.util.Timer;
import java.util.TimerTask;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import xyh.lordetra.extprovisionmultisynchro.R;
import xyh.lordetra.extprovisionmultisynchro.data.DataItem;
import xyh.lordetra.extprovisionmultisynchro.data.LrcSentence;
import xyh.lordetra.extprovisionmultisynchro.interfaceapi.ContentReadCallback;
import xyh.lordetra.extprovisionmultisynchro.interfaceapi.ReciteCallBack;

/**
 * Implements ReciteCallBack so the course view's recite button can call click() and read
 * mReciteString(); setView must be called before any path that touches mPView.mReciteBtn.
 */
public class ContentRecite extends LinearLayout implements ReciteCallBack {
	private LinearLayout mTextlayout;
	private ScrollView mContentView;
	private PrimarySchoolCoursesView mPView;
	private ReciteView mTextView;
	
	/**
	 * Top-level DataItem list walked by ReciteView.drawSimple; it must be set through loadData
	 * before the inner view is first measured.
	 */
	private List<DataItem> mList;
	
	// 播放、暂停
	private ImageButton mPlay;
	// 播放,暂停
	private MediaPlayer mMediaPlayer;
	private StringBuilder mFormatBuilder;
	private Formatter mFormatter;
	/**
	 * Live recorder while a take is running; it is set to null once the take is stopped and
	 * released, and several checks use that null to tell "still recording" from "saved".
	 */
	private MediaRecorder mRecorder;
	private ProgressBar mProgressBar = null;
	/**
	 * Passed as the Toast duration; the value 1 equals Toast.LENGTH_LONG.
	 */
	private int mDurationTime = 1;
	/**
	 * Counts Timer ticks, one per mMaxTime ms; with mBarMax at 300 and ticks of 1000 ms, recording
	 * ends after 300 s, which is five minutes.
	 */
	private int mTime = 0;
	// 录音时间为5分钟
	private int mBarMax = 300;
	// 时间显示时间
	private int mMaxTime = 1000;

	// 录音停止
	private boolean mRecorderStop = false;
	/**
	 * True while recorded playback runs and false while it is paused or not started; the timer
	 * task cancels itself when playback has begun but this is false.
	 */
	private boolean mediaPlay = false;
	// 保存录音
	private boolean isSave = false;
	// 录音播放完成
	private boolean isComplete = false;
	// 朗读控制
	private boolean isRecite = false;
	private boolean reStart = false;

	/**
	 * Recorder output and player input are both built from mRecordPath + mRecordName, so each new
	 * take overwrites the previous file.
	 */
	public String mRecordPath = "/sdcard/";
	public String mRecordName = "sound.amr";
	/**
	 * Set only when record() reaches the recorder setup; the save paths in click() and
	 * destroyAndSaveRecord act only if this file exists on disk.
	 */
	private File soundFile;
	/**
	 * Only one Timer is kept; updatatime cancels the old one before it makes a new one, so ticks
	 * never stack.
	 */
	private Timer timer = null;

	/**
	 * Told true whenever recording or playback starts or resumes, and false on completion or
	 * teardown.
	 */
	private ContentReadCallback mContentReciteCallback;
	
	public ContentRecite(Context context) {
		super(context);
		init();
	}

	public ContentRecite(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	public ContentRecite(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init();
	}

	/**
	 * Inflated once in init but attached only by loadData, so ReciteView cannot be measured, and
	 * so cannot read mList, before a list is supplied.
	 */
	LinearLayout mReciteView;

	/**
	 * Inflates with attachToRoot false and builds the inner ReciteView inside a ScrollView; the
	 * play button and lamp start hidden until a take has been saved.
	 */
	public void init() {
		mReciteView = (LinearLayout) LayoutInflater.from(getContext()).inflate(
				R.layout.content_recite, this, false);

		mTextlayout = (LinearLayout) mReciteView.findViewById(R.id.TextLayout2);

		mPlay = (ImageButton) mReciteView.findViewById(R.id.play);
		mPlay.setOnClickListener(playButtonListener);
		mPlay.setVisibility(GONE);

		mLamp = (ImageView) mReciteView.findViewById(R.id.lamp);
		mLamp.setBackgroundResource(R.drawable.lamp_normal);
		mLamp.setVisibility(View.GONE);

		
		mTextView = new ReciteView(getContext());
		mContentView = new ScrollView(getContext());

		// The ScrollView lets the text grow past the screen, since ReciteView measures itself to
		// at least the full laid-out text height.
		mContentView.addView(mTextView, new ViewGroup.LayoutParams(
				ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));

		mTextlayout.addView(mContentView, new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.WRAP_CONTENT,
				LinearLayout.LayoutParams.WRAP_CONTENT));

		mProgressBar = (ProgressBar) mReciteView.findViewById(R.id.bar);
		// 设置整数数字转换类型
		mFormatBuilder = new StringBuilder();
		mFormatter = new Formatter(mFormatBuilder, Locale.getDefault());
		mMediaPlayer = new MediaPlayer();
	}

	/**
	 * Clears any earlier children before adding the inflated layout, so repeated calls keep
	 * exactly one copy attached.
	 */
	public void loadData(List<DataItem> mList) {
		this.mList = mList;
		removeAllViews();
		addView(mReciteView);
	}

	/**
	 * Registers this object as the recite callback, so the course view's button reaches click().
	 */
	public void setView(PrimarySchoolCoursesView view) {
		mPView = view;
		mPView.setReciteCallBack(this);
	}

	public void setContentReciteCallbackListener(ContentReadCallback n) {
		mContentReciteCallback = n;
	}

	private View.OnClickListener playButtonListener = new View.OnClickListener() {

		@Override
		public void onClick(View view) {
			playButtonClick();
		}
	};

	// 播放暂停按钮
	private void playButtonClick() {
		// The selected state of the play button acts as its play/pause look and flips on every
		// press, whatever branch follows.
		if (mPlay.isSelected()) {
			mPlay.setSelected(false);
		} else {
			mPlay.setSelected(true);
		}
		// true系录音结束播放
		if (!isComplete) {
			try {
				// mRecorderStop is false until recordPlay has run once and again after each
				// completion, so this branch opens the file fresh for a first play.
				if (!mRecorderStop) {
					// 录音结束,第一次播放
					if (mMediaPlayer != null) {
						mMediaPlayer.release();
					}
					// The old player is released and a new one made, because the earlier instance
					// may have been released or reset by teardown or by a re-record.
					mMediaPlayer = new MediaPlayer();
					mMediaPlayer.setDataSource(mRecordPath + mRecordName);
					mMediaPlayer.prepare();
					// Playback starts before the completion listener is attached; the listener
					// then marks the take complete so the next press takes the replay branch
					// below.
					recordPlay();
					// 播放完成
					mMediaPlayer
							.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {

								@Override
								public void onCompletion(MediaPlayer player) {
									// On completion mRecorderStop is cleared and isComplete set,
									// the button goes back to the unselected look and the recite
									// button shows the again state.
									mPlay.setSelected(false);
									mRecorderStop = false;
									isComplete = true;
									mPView.mReciteBtn
											.setBackgroundResource(R.drawable.recite_again_btn_pressed);
									if (mContentReciteCallback != null) {
										mContentReciteCallback
												.mContentIsReading(false);
									}
								}
							});
				} else {
					// 已播放过，暂停或播放
					if (mediaPlay) {
						// After the first play, presses alternate between pause and resume
						// depending on mediaPlay.
						recordPause();
					} else {
						recordPlay();
					}
				}
			} catch (IllegalArgumentException e) {
				e.printStackTrace();
			} catch (SecurityException e) {
				e.printStackTrace();
			} catch (IllegalStateException e) {
				e.printStackTrace();
			} catch (IOException e) {
				e.printStackTrace();
			}
		} else {
			// 再来一遍
			if (mMediaPlayer != null) {
				mMediaPlayer.release();
			}
			// Replay from the start on a fresh player; recordPlay resets mTime to 0 because
			// mRecorderStop was cleared by the previous completion.
			mMediaPlayer = new MediaPlayer();
			try {
				mMediaPlayer.setDataSource(mRecordPath + mRecordName);
				mMediaPlayer.prepare();
			} catch (IllegalArgumentException e) {
				e.printStackTrace();
			} catch (SecurityException e) {
				e.printStackTrace();
			} catch (IllegalStateException e) {
				e.printStackTrace();
			} catch (IOException e) {
				e.printStackTrace();
			}
			// recordPlay still runs if prepare threw, since the exceptions above are only printed.
			recordPlay();
			isComplete = false;
			mMediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {

				@Override
				public void onCompletion(MediaPlayer player)  {
					mPlay.setSelected(false);
					mRecorderStop = false;
					isComplete = true;
					mPView.mReciteBtn
							.setBackgroundResource(R.drawable.recite_again_btn_pressed);
					if (mContentReciteCallback != null) {
						mContentReciteCallback.mContentIsReading(false);
					}
				}
			});
		}
	}

	/**
	 * Starts or resumes playback; setting isRecite makes ReciteView.drawBounds stop covering
	 * sentences, and message 1 asks that view to redraw.
	 */
	private void recordPlay() {
		if (mMediaPlayer == null) {
			return;
		}
		if (mContentReciteCallback != null) {
			mContentReciteCallback.mContentIsReading(true);
		}
		mediaPlay = true;
		// handler's message 1 invalidates mTextView, so the covering blocks vanish as soon as
		// playback begins.
		handler.sendEmptyMessage(1);
		isRecite = true;
		// Resuming after a pause keeps mTime, so the progress bar continues; a first play restarts
		// the count at 0.
		if (!mRecorderStop) {
			mTime = 0;
		}
		updatatime();
		mMediaPlayer.start();
		mRecorderStop = true;
	}

	/**
	 * Pauses playback but still reports reading true to the callback; it restarts the timer only
	 * so that the new task sees a paused state and cancels itself.
	 */
	private void recordPause() {
		if (mMediaPlayer == null) {
			return;
		}
		if (mContentReciteCallback != null) {
			mContentReciteCallback.mContentIsReading(true);
		}
		mediaPlay = false;
		mMediaPlayer.pause();
		mRecorderStop = true;
		updatatime();
		// The zero-delay task started by updatatime cancels itself, but cancel only blocks later
		// runs, so its first run can still add one to mTime; stepping back when mTime is above 1
		// offsets that tick.
		if (mTime - 1 > 0) {
			mTime--;
		}
		isComplete = false;
	}

	// 系从头开始录
	public void record() {
		// The timer is started before the storage check and the recorder setup, so the progress
		// bar moves even if recording then fails.
		updatatime();
		// 朗读超过5分钟会停止开始读，朗读控制
		Toast.makeText(getContext(), "开始录音", mDurationTime).show();
		// "mounted" is the value of Environment.MEDIA_MOUNTED; without mounted storage no file or
		// recorder is created.
		if (!Environment.getExternalStorageState().equals("mounted")) {
			Toast.makeText(getContext(),
					getContext().getResources().getString(R.string.sdtoast),
					mDurationTime).show();
			return;
		}

		try {
			soundFile = new File(mRecordPath + mRecordName);

			// Microphone audio in a 3GPP container with AMR narrowband encoding, written to
			// soundFile's absolute path.
			mRecorder = new MediaRecorder();
			mRecorder.setAudioSource(MediaRecorder.AudioSource.MIC);
			mRecorder.setOutputFormat(MediaRecorder.OutputFormat.THREE_GPP);
			mRecorder.setAudioEncoder(MediaRecorder.AudioEncoder.AMR_NB);
			mRecorder.setOutputFile(soundFile.getAbsolutePath());
			mRecorder.prepare();

			mRecorder.start();
			if (mContentReciteCallback != null) {
				mContentReciteCallback.mContentIsReading(true);
			}

		} catch (IOException e) {
			// prepare or start failed, so the recorder is dropped; mRecorder then stays null,
			// which the save paths read as already stopped.
			mRecorder.release();
			mRecorder = null;
			Toast.makeText(getContext(),
					getContext().getResources().getString(R.string.recordtoast),
					mDurationTime).show();
			e.printStackTrace();
		}
	}

	/**
	 * Each call cancels the previous Timer, makes a new Timer that ticks every mMaxTime ms starting
	 * at once, and replaces the field.
	 */
	public void updatatime() {
		// The bar's maximum matches mBarMax, so one tick is one bar step and the bar fills exactly
		// when recording auto-stops.
		mProgressBar.setMax(mBarMax);
		if (timer != null) {
			timer.cancel();
		}
		timer = new Timer();
		TimerTask task = new TimerTask() {
			@Override
			public void run() {
				// 停止
				if (isSave
						&& (mMediaPlayer == null || !mMediaPlayer.isPlaying())) {
					// Once saved, the task stops when no playback runs; cancel stops only future
					// runs, and the rest of this run still executes.
					this.cancel();
				}
				// Playback has started but is paused, so ticking stops until recordPlay restarts
				// the timer.
				if (mRecorderStop && !mediaPlay) {
					this.cancel();
				}
				// Reached at tick 300: the recording is stopped and kept, the flags move to the
				// saved state, and message 2 shows the play button on the UI thread.
				if (mTime == mBarMax) {
					if (soundFile != null && soundFile.exists()) {
						mProgressBar.setProgress(mTime);
						if (mRecorder != null) {
							mRecorder.stop();
							mRecorder.release();
							mRecorder = null;
						}
						// 保存升级
						isSave = true;
						reStart = false;
						mRecorderStop = false;
						handler.sendEmptyMessage(2);
						// Pushes mTime to 301, so every later run returns at the check below and
						// the auto-stop happens only once.
						mTime++;
					}
				} else {
					// Past the limit nothing more is done; the check is needed because the
					// equality branch above fires only once.
					if (mTime >= mBarMax) {
						return;
					}
					mProgressBar.setProgress(mTime);
					handler.sendEmptyMessage(0);
					mTime++;
				}
			}
		};
		// Zero delay runs the first tick at once; ticks then follow every mMaxTime ms on the
		// Timer's own thread.
		timer.schedule(task, 0, mMaxTime);
	}

	/**
	 * Made with no Looper argument, so it runs on the thread that built this view; Timer ticks
	 * post here instead of touching views themselves. getContext() must be an Activity, and every
	 * case skips its work once the Activity is finishing.
	 */
	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			case 0:
				// Message 0 comes on each running tick and redraws the outer layout.
				if (((Activity) getContext()).isFinishing()) {
					System.out.println("hello==ContentRecite--exit-return");

					return;
				} else {
					mReciteView.postInvalidate();
				}
				break;

			case 1:
				if (((Activity) getContext()).isFinishing()) {
					System.out.println("hello==ContentRecite--exit-return");

					return;
				} else {
					// Message 1 comes from recordPlay.
					mTextView.postInvalidate();
				}
				break;
			case 2:
				if (((Activity) getContext()).isFinishing()) {
					System.out.println("hello==ContentRecite--exit-return");

					return;
				} else {
					// Message 2 is the auto-stop at mBarMax: the take is saved, so the play button
					// and the recite-again look are shown.
					postInvalidate();
					mPView.mReciteBtn
							.setBackgroundResource(R.drawable.recite_again_btn_pressed);
					mPlay.setVisibility(View.VISIBLE);
				}
				break;
			}
		}
	};

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		return super.onKeyDown(keyCode, event);
	}

	/**
	 * Full teardown: reports reading false and releases recorder, timer and player; the player
	 * field becomes null, so a new one must be made before reuse, as click() does.
	 */
	public void destroyMusic() {
		if (mContentReciteCallback != null) {
			mContentReciteCallback.mContentIsReading(false);
		}
		if (mRecorder != null) {
			// stop throws when the recorder never started or captured no data, so failures are
			// swallowed and release still runs.
			try {
				mRecorder.stop();
			} catch (Exception e) {
			}
			mRecorder.release();
			mRecorder = null;
		}
		if (timer != null) {
			timer.cancel();
		}
		if (mMediaPlayer != null) {
			mMediaPlayer.release();
			mMediaPlayer = null;
		}
	}

	/**
	 * Teardown that keeps a take: a live recording with an existing file is stopped and marked
	 * saved. An already saved one keeps its play button, so the take can still be replayed when
	 * the view is shown again.
	 */
	public void destroyAndSaveRecord() {
		if (mContentReciteCallback != null) {
			mContentReciteCallback.mContentIsReading(false);
		}
		// mRecorder is non-null here, so recording is still live or was never stopped; the branch
		// differs on whether the timer or click() already set isSave.
		if (mRecorder != null && soundFile != null && soundFile.exists()) {
			if (!isSave) {
				try {
					mRecorder.stop();
				} catch (Exception e) {
				}
				mRecorder.release();
				mRecorder = null;
				isSave = true;
				mPlay.setVisibility(View.VISIBLE);
				reStart = false;
				mPView.mReciteBtn
						.setBackgroundResource(R.drawable.recite_again_btn_pressed);

			} else {
				mPlay.setVisibility(View.VISIBLE);
				mPlay.setSelected(false);
				reStart = false;
				mediaPlay = false;
				mPView.mReciteBtn
						.setBackgroundResource(R.drawable.recite_again_btn_pressed);
			}

		}
		// This also holds after the block above has just released the recorder, so a take saved
		// either way ends with mRecorderStop cleared and the play button unselected.
		if (mRecorder == null && soundFile != null && soundFile.exists()
				) {
			// 释放后查看，记录不消失
			if(isSave){
				mPlay.setVisibility(View.VISIBLE);
				mPlay.setSelected(false);
				reStart = false;
				mediaPlay = false;
				mRecorderStop = false;
				mPView.mReciteBtn
						.setBackgroundResource(R.drawable.recite_again_btn_pressed);
			}
		}
		if (timer != null) {
			timer.cancel();
		}
		if (mMediaPlayer != null) {
			mMediaPlayer.release();
			mMediaPlayer = null;
		}
	}

	private ImageView mLamp;

	/**
	 * Handles the course view's recite button: when not yet saved, the take is stopped and kept;
	 * once saved, everything resets and a new take starts.
	 */
	@Override
	public void click() {
		// 第一次点击
		if (!isSave) {
			// With no existing file, which happens when record() never reached the recorder setup,
			// the press does nothing.
			if (soundFile != null && soundFile.exists()) {
				// mRecorder may already be null if the setup failed; the catch-all covers the call
				// and the null check guards release.
				try {
					mRecorder.stop();
				} catch (Exception e) {
				}
				if (mRecorder != null) {
					mRecorder.release();
				}
				mRecorder = null;
				// 保存升级
				isSave = true;
				mPlay.setVisibility(View.VISIBLE);
				reStart = false;
				mPView.mReciteBtn
						.setBackgroundResource(R.drawable.recite_again_btn_pressed);
			}
		} else {
			// 第二次点击
			destroyMusic();
			// 再次朗读
			mMediaPlayer = new MediaPlayer();
			// destroyMusic nulled the player, so a new one is made first; all flags then return to
			// their starting values so the timer and playback paths behave as on a first take.
			mTime = 0;
			mRecorderStop = false;
			mediaPlay = false;
			isSave = false;
			isComplete = false;
			isRecite = false;
			reStart = true;
			mPlay.setSelected(false);
			mPlay.setVisibility(View.GONE);

			mPView.mReciteBtn
					.setBackgroundResource(R.drawable.recite_btn_save);
			// Covers every sentence again and restarts the reveal count, so three new hints are
			// allowed for the new take.
			if (mTextView.mLrcSentencesList.size() != 0) {
				mTextView.mTouchNum = 0;

				for (int i = 0; i < mTextView.mLrcSentencesList.size(); i++) {
					mTextView.mLrcSentencesList.get(i).isSelect = false;
				}
			}
			// record() restarts the timer and the recorder; invalidate redraws with isRecite
			// false, so the covering blocks reappear.
			record();
			invalidate();
		}
	}

	/**
	 * A fixed label string required by ReciteCallBack.
	 */
	@Override
	public String mReciteString() {
		return "会背了";
	}

	/**
	 * Inner view that lays the DataItem text out as wrapped, indented lines and turns runs of text
	 * into LrcSentence objects with one tap rectangle per non-punctuation character. Those
	 * rectangles are both painted as covers and hit-tested for taps.
	 */
	public class ReciteView extends View {
		// 偏移的x偏移量
		public int MARGINLEFT = 30;
		/**
		 * init replaces both margins with the same dimension resource, so left and top margins are
		 * always equal at run time.
		 */
		public int MARGINTOP = 30;
		private Paint mPaint;
		private float x = MARGINLEFT;
		private float y = MARGINTOP;

		private int mTextColor;
		private int mTextSize = 25;

		private float mViewHeight = 0;

		private int mWidth = 0;
		private int mTextHeight = 33;

		/**
		 * Time parsed from the last bracket tag; doDraw stores it on the next sentence and then
		 * resets it to -1.
		 */
		private long mStartTime = -1;
		private String mPre = null;
		private float mPreLength = 0;
		private String temp = null;

		/**
		 * Text gathered across sentenceCreat calls until a flush draws it as one sentence; null
		 * means nothing is pending.
		 */
		private String mTemp = null;
		// 保存长句的专变量
		private List<LrcSentence> mLrcSentencesList = new ArrayList<LrcSentence>();
		/**
		 * True only during the first drawSimple pass. onMeasure makes that pass on a blank Canvas,
		 * so the sentence list is built once, at first measure. Later passes redraw without
		 * adding and refresh each stored sentence's tap rectangles.
		 */
		private boolean mAddList = true;
		/**
		 * Position of the next sentence during a layout pass; later passes use it to find which
		 * stored sentence gets refreshed rectangles.
		 */
		private int mSentenceIndex = 0;
		// 划标记
		private Paint rPaint;
		/**
		 * Number of distinct covered sentences tapped so far; the outer click() resets it for a
		 * new take.
		 */
		public int mTouchNum = 0;

		public ReciteView(Context context) {
			super(context);
			init();
		}

		public ReciteView(Context context, AttributeSet attrs) {
			super(context, attrs);
			init();
		}

		public ReciteView(Context context, AttributeSet attrs, int defStyle) {
			super(context, attrs, defStyle);
			init();
		}

		@Override
		public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
			int widthSize = MeasureSpec.getSize(widthMeasureSpec);
			int heightSize = MeasureSpec.getSize(heightMeasureSpec);
			// Account for padding
			mWidth = widthSize - getPaddingLeft() - getPaddingRight()
					- MARGINLEFT;
			// prepare the lrc views
			drawSimple(new Canvas());
			// Width is whatever the parent offers; only height depends on content, and it is at
			// least the spec size.
			int width = widthSize;

			// mViewHeight is set by the drawSimple pass just made, so the view is tall enough for
			// the whole text.
			int height = Math.max(heightSize, (int) mViewHeight);
			setMeasuredDimension(width, height);
		}

		/**
		 * The line step is 1.4 times the text size, truncated; a 22 px text size gives a 30 px
		 * line step.
		 */
		private void init() {
			setFocusable(true);
			Resources resources = getResources();
			mTextSize = resources.getDimensionPixelSize(R.dimen.text_size_hd22);
			mTextColor = resources.getColor(R.color.text_color_textcontent);
			MARGINTOP = resources.getDimensionPixelSize(R.dimen.ldx30);
			MARGINLEFT = MARGINTOP;
			x = MARGINLEFT;
			y = MARGINTOP;
			// Baseline-to-baseline distance used for each new line and for each flush at the end
			// of a child.
			mTextHeight = (int) (mTextSize * 1.4f);

			mPaint = new Paint();
			mPaint.setColor(mTextColor);
			mPaint.setTextSize(mTextSize);
			mPaint.setAntiAlias(true);
			mPaint.setStrokeCap(Paint.Cap.ROUND);

			rPaint = new Paint();
			rPaint.setAntiAlias(true);
			rPaint.setStyle(Paint.Style.FILL);
			rPaint.setStrokeWidth(25);
			rPaint.setColor(0xff8bd2ee);
		}

		/**
		 * Text is drawn first and the covering rectangles after, so drawBounds paints over
		 * unrevealed sentences.
		 */
		@Override
		public void onDraw(Canvas canvas) {
			super.onDraw(canvas);

			drawSimple(canvas);

			drawBounds(canvas);
		}

		/**
		 * Shared layout state for the recursive walkers; mCenterLength holds the measured width of
		 * a centered block, and center tells doDraw to centre its next sentence.
		 */
		private float mCenterLength = 0;
		private String mQnameString = null;
		private DataItem mItem = null;
		boolean center = false;

		/**
		 * Every pass restarts at the top margin and sentence index 0, so drawing and rectangle
		 * refresh follow the same order as the pass that built the list.
		 */
		private void drawSimple(Canvas canvas) {
			y = MARGINTOP;
			mSentenceIndex = 0;

			mTemp = null;
			String qNameString = null;
			// Each top-level item is a paragraph; its children are lines that begin with an indent
			// of two text sizes.
			for (int i = 0; i < mList.size(); i++) {
				mPre = null;
				mPreLength = 0;
				temp = null;
				for (int j = 0; j < mList.get(i).mChildrem.size(); j++) {

					mPaint.setColor(mTextColor);
					x = MARGINLEFT + mTextSize * 2;

					String mQName = mList.get(i).mChildrem.get(j).mQName;

					// 第二层
					if (mList.get(i).mChildrem.get(j).mChildrem.size() != 0) {
						for (int k = 0; k < mList.get(i).mChildrem.get(j).mChildrem
								.size(); k++) {
							// 第三层
							qNameString = mList.get(i).mChildrem.get(j).mChildrem
									.get(k).mQName;

							// The inequality checks compare String references with the literals; a
							// node that passes all of them takes the generic descent, and the
							// branches below pick line, center, font and word nodes.
							if (qNameString != "text"
									&& qNameString != "sentence"
									&& qNameString != "word"
									&& qNameString != "description"
									&& mQName != "description"
									&& qNameString != "line"
									&& qNameString != "center"
									&& qNameString != "font") {

								// 第四层
								if (mList.get(i).mChildrem.get(j).mChildrem.get(k).mChildrem
										.size() == 0) {
									// A leaf third-level node is fed straight to sentenceCreat;
									// continue skips the deeper descent.
									temp = mList.get(i).mChildrem.get(j).mChildrem
											.get(k).mValue;

									sentenceCreat(temp, canvas, mAddList,
											qNameString);
									continue;
								}

								// Non-leaf nodes are walked by fixed nested loops to eight levels,
								// and the value at each leaf reached goes to sentenceCreat.
								DataItem item = mList.get(i).mChildrem.get(j).mChildrem
										.get(k);
								for (int l = 0; l < item.mChildrem.size(); l++) {
									// 第五层
									temp = null;
									if (item.mChildrem.get(l).mChildrem.size() == 0) {
										temp = item.mChildrem.get(l).mValue;
										sentenceCreat(temp, canvas, mAddList,
												qNameString);
									} else {
										if (item.mChildrem.get(l).mValue != null) {
											temp = item.mChildrem.get(l).mValue;
											sentenceCreat(temp, canvas, mAddList,
													qNameString);
										}

										for (int m = 0; m < item.mChildrem.get(l).mChildrem
												.size(); m++) {
											// 第六层

											if (item.mChildrem.get(l).mChildrem
													.get(m).mChildrem.size() != 0) {
												for (int n = 0; n < item.mChildrem
														.get(l).mChildrem.get(m).mChildrem
														.size(); n++) {
													// 第七层
													if (item.mChildrem.get(l).mChildrem
															.get(m).mChildrem
															.get(n).mChildrem.size() != 0) {
														for (int o = 0; o < item.mChildrem
																.get(l).mChildrem
																.get(m).mChildrem
																.get(n).mChildrem
																.size(); o++) {

															// 第8层
															if (item.mChildrem
																	.get(l).mChildrem
																	.get(m).mChildrem
																	.get(n).mChildrem
																	.get(o).mChildrem
																	.size() != 0) {
																for (int p = 0; p < item.mChildrem
																		.get(l).mChildrem
																		.get(m).mChildrem
																		.get(n).mChildrem
																		.get(o).mChildrem
																		.size(); p++) {
																	temp = item.mChildrem
																			.get(l).mChildrem
																			.get(m).mChildrem
																			.get(n).mChildrem
																			.get(o).mChildrem
																			.get(p).mValue;
																}
															} else {
																temp = item.mChildrem
																		.get(l).mChildrem
																		.get(m).mChildrem
																		.get(n).mChildrem
																		.get(o).mValue;

															}
															sentenceCreat(temp,
																	canvas, mAddList,
																	qNameString);
														}
													} else {
														temp = item.mChildrem
																.get(l).mChildrem
																.get(m).mChildrem
																.get(n).mValue;

														sentenceCreat(temp, canvas,
																mAddList,
																qNameString);
													}

												}
											} else {
												temp = item.mChildrem.get(l).mChildrem
														.get(m).mValue;

												sentenceCreat(temp, canvas, mAddList,
														qNameString);
											}

										}
									}
								}

							} else if (qNameString == "word") {
								// 第四层
								mWordListErgodic(canvas, mList.get(i).mChildrem
										.get(j).mChildrem.get(k), 0, true,
										mAddList, false, false);

							} else if ("line".equals(qNameString)) {
								// Line and font nodes use the recursive walkers in draw mode with
								// the current add flag.
								mLineListErgodic(canvas, mList.get(i).mChildrem
										.get(j).mChildrem.get(k), 0, true,
										mAddList, false, false);

							} else if ("center".equals(qNameString)) {
								// 第四层
								DataItem item = mList.get(i).mChildrem.get(j).mChildrem
										.get(k);
								// A centered block starts on a new line; the first walk only sums
								// text widths, and the second draws from the computed start.
								x = MARGINLEFT + mTextSize * 2;
								y += mTextHeight;

								mCenterLength = 0;
								// 先测量居中内容的长度
								mListErgodic(canvas, item, 0, false, mAddList,
										false, false);
								// Start x puts the measured width in the middle of mWidth; with
								// mWidth 690 and content 200 px wide, x is 245.
								x = (mWidth - mCenterLength) / 2;
								mListErgodic(canvas, item, 0, true, mAddList,
										false, false);

							} else if ("font".equals(qNameString)) {
								// 第四层
								mListErgodic(canvas, mList.get(i).mChildrem
										.get(j).mChildrem.get(k), 0, true,
										mAddList, false, false);

							}

						}

					}

					// Flushes text still pending after each second-level child, so a child's
					// trailing text becomes its own sentence, then moves down a line.
					if (mTemp != null) {
						doDraw(mTemp, canvas, mAddList, qNameString);
						mTemp = null;
						y += mTextHeight;
					}

				}
				// An extra line step after each top-level item leaves a gap between paragraphs.
				y += mTextHeight;
				x = MARGINLEFT + 2 * mTextSize;
			}

			// After the first pass, which is the measure pass, sentences are no longer added, only
			// their rectangles refreshed.
			mAddList = false;
			mViewHeight = y + MARGINTOP;

		}

		/**
		 * Recursive walk with two modes: with isdraw true it sends text to sentenceCreat, handing
		 * line and word children to their own walkers; with false it only adds widths to
		 * mCenterLength. In draw mode mItem.mParent must be non-null.
		 */
		private void mListErgodic(Canvas canvas, DataItem item, float f,
				boolean isdraw, boolean isAdd, boolean iswords, boolean isLine) {
			// temp, mItem and mQnameString are fields that the recursive calls overwrite, so each
			// is read again from item at the top of every iteration.
			for (int l = 0; l < item.mChildrem.size(); l++) {
				mItem = item.mChildrem.get(l);
				temp = item.mChildrem.get(l).mValue;
				mQnameString = item.mChildrem.get(l).mQName;
				if (temp != null) {
					temp = StringReplace(temp);
					temp = temp.replace("\n", "");
				}
				if (isdraw) {
					// 行对象
					if ("line".equals(mQnameString)) {
						mLineListErgodic(canvas, mItem, f, isdraw, isAdd,
								iswords, isLine);
						continue;
					}

					// 颜色
					String mColor = mItem.mColor;
					// 字对象
					if ("word".equals(mQnameString)) {
						mWordListErgodic(canvas, mItem, f, isdraw, isAdd, iswords,
								isLine);
						continue;
					}
					// 只针对生姜和粗加得内容的句子
					if (!"sentence".equals(mQnameString)
							&& ("sentence".equals(mItem.mParent.mQName)) == false) {
						// Text of a sentence node, and text directly under one, is not sent from
						// here.
						sentenceCreat(temp, canvas, isAdd, mQnameString);
					}

				} else {
					// 针对粗加的句子
					if (temp != null) {
						// Measure mode skips text whose parent is a sentence, matching what draw
						// mode leaves out, so the centred width counts only the text that draw
						// mode sends.
						if (("sentence".equals(mItem.mParent.mQName)) == false) {
							mCenterLength += mPaint.measureText(temp);
						}
					}
				}
				// Recursion goes into every child except the line and word ones, which are handed
				// off above.
				mListErgodic(canvas, mItem, f, isdraw, isAdd, iswords, isLine);
			}

		}

		/**
		 * Same walk as mListErgodic, except that word nodes need no hand-off and there is no
		 * measure mode.
		 */
		private void mWordListErgodic(Canvas canvas, DataItem item, float f,
				boolean isdraw, boolean isAdd, boolean iswords,
				boolean mislineover) {
			for (int l = 0; l < item.mChildrem.size(); l++) {
				mItem = item.mChildrem.get(l);
				temp = item.mChildrem.get(l).mValue;
				mQnameString = item.mChildrem.get(l).mQName;
				if (temp != null) {
					temp = StringReplace(temp);
					// 不过滤 将数据处理了
					temp = temp.replace("\n", "");
				}
				if (isdraw) {
					if ("line".equals(mQnameString)) {
						mLineListErgodic(canvas, mItem, f, isdraw, isAdd,
								iswords, mislineover);
						continue;
					}
					if (!"sentence".equals(mQnameString)
							&& ("sentence".equals(mItem.mParent.mQName)) == false) {
						sentenceCreat(temp, canvas, isAdd, mQnameString);
					}
				}
				mWordListErgodic(canvas, mItem, f, isdraw, isAdd, iswords,
						mislineover);
			}
		}

		/**
		 * Walk for line nodes; nested word nodes go to mWordListErgodic, and other text is sent
		 * unless it belongs to a sentence node.
		 */
		private void mLineListErgodic(Canvas canvas, DataItem item, float f,
				boolean isDraw, boolean isAdd, boolean isword,
				boolean isLineisover) {
			for (int l = 0; l < item.mChildrem.size(); l++) {
				mItem = item.mChildrem.get(l);
				temp = item.mChildrem.get(l).mValue;
				mQnameString = item.mChildrem.get(l).mQName;
				if (temp != null) {
					temp = StringReplace(temp);
					if (l == 0) {
						// 不过滤 将数据处理了
						temp = temp.replace("\n", "");
					}
				}

				// 从头开始
				if (isDraw) {

					if ("word".equals(mQnameString)) {
						mWordListErgodic(canvas, mItem, f, isDraw,
								isAdd, isword, isLineisover);
						continue;
					}
					// 根据sentence确定是否需要换行
					if (!"sentence".equals(mQnameString)
							&& ("sentence".equals(mItem.mParent.mQName)) == false) {
						sentenceCreat(temp, canvas, isAdd, mQnameString);
					}
				}
				// Recursion is skipped only for word children, which the word walker has already
				// covered.
				mLineListErgodic(canvas, mItem, f, isDraw, isAdd,
						isword, isLineisover);
			}
		}

		/**
		 * Adds one text fragment to the pending sentence: bracket time tags split it, and text
		 * that passes the pinyinShield or bracket test is appended to mTemp, to be drawn at the
		 * next flush.
		 */
		private void sentenceCreat(String temp, Canvas canvas, boolean isAdd,
				String qNameed) {
			// Whitespace and the literal "null" are stripped first, so a fragment made only of
			// spaces counts as empty and is skipped.
			temp = StringReplace(temp);
			if (temp == null || "".equals(temp)) {
				return;
			}

			// 开始标签的第一个字母始终为[,分次画，防止分句子
			if ("[".equals(String.valueOf(temp.charAt(0)))) {
				// Text starting with a bracket opens a timed sentence, so pending text is drawn
				// first as a sentence of its own.
				if (mTemp != null) {
					doDraw(mTemp, canvas, isAdd, qNameed);
					mTemp = null;
				}
			}
			// Strips the time tags and draws any text before a tag; what is left continues the
			// sentence.
			temp = lrcTempChange(temp, canvas, isAdd, qNameed);
			// Text kept has Chinese characters or no ASCII letters, or has a matched pair of round
			// brackets in full or half width; other text is not drawn.
			if (pinyinShield(temp) || (temp.contains("（") && temp.contains("）"))
					|| (temp.contains("(") && temp.contains(")"))) {
				if ("".equals(temp) == false) {
					// When mTemp is null the concatenation begins with the text "null", and
					// StringReplace removes it when doDraw cleans the data.
					mTemp += temp;
					if ("center".equals(qNameed)) {
						center = true;
					} else {
						center = false;
					}
				}
			}
		}

		// isAdd 表示是否将句子加入列表
		private void doDraw(String data, Canvas canvas, boolean isAdd,
				String qNameString) {
			// Draws one sentence at x, y, wrapping it as needed, and records a rectangle per drawn
			// character; with isAdd false it refreshes the stored sentence at mSentenceIndex.
			if (data == null || "".equals(data)) {
				return;
			}
			data = StringReplace(data);
			// The text is cleaned again, so the measured widths match the characters that are
			// drawn.
			LrcSentence lrcSentence = new LrcSentence();
			// 逐字判断每一句，当该字满足添加条件，就为每一个字添加一个RectF
			lrcSentence.mTemp = data;
			lrcSentence.mStartTimeString = mStartTime;

			// Each pass draws one visual line; data becomes null once all text is placed.
			while (true) {
				if (data == null) {
					break;
				}

				float length = mPaint.measureText(data);

				float[] widths = new float[data.length()];

				int mWidths = mPaint.getTextWidths(data, 0, data.length(),
						widths);
				// 如果X+画出来得长度，<=（getWidth()-四个边头）之间，直接画，不折行
				if (x + (int) length <= mWidth - MARGINLEFT) {
					// A centered sentence ignores x and starts at half the free width, then ends
					// its line and clears the flag so that following text is not centred.
					if (center) {
						x = (mWidth - length) / 2;
					}
					canvas.drawText(data, x, y, mPaint);

					// 每一个字看人是否形成语句
					for (int i = 0; i < mWidths; i++) {
						String text = String.valueOf(data.charAt(i));
						if (text != null) {

							if (!signCheck(text)) {
								// Each rectangle spans from one text size above the baseline to a
								// quarter text size below it, enough to cover the glyph.
								RectF textrect = new RectF(x, y - mTextSize, x
										+ widths[i], y + mTextSize * 0.25f);
								lrcSentence.mRectList.add(textrect);
							}
						}
						x += widths[i];
					}
					if (center) {
						x = MARGINLEFT;
						y += mTextHeight;
						center = false;
					}

					data = null;
				} else {
					// 一定要大于
					int countIndex = 0;
					// Characters are added while the line still has room, so the last one may
					// cross the limit. Example: x 74, limit 660, 22 px glyphs; the loop stops
					// after 27 characters, at 668, still inside mWidth.
					while (x + (int) mPreLength <= mWidth - MARGINLEFT) {
						mPreLength += widths[countIndex];
						countIndex++;
					}
					// The part that fits is drawn and covered; the rest moves to the next line.
					mPre = data.substring(0, countIndex);
					canvas.drawText(mPre, x, y, mPaint);

					// 分好之后截取画完的
					float[] textLengths = new float[mPre.length()];
					int count = mPaint.getTextWidths(mPre, 0, mPre.length(),
							textLengths);
					// 每一个字看人是否形成语句
					for (int i = 0; i < count; i++) {
						String text = String.valueOf(mPre.charAt(i));
						if (text != null) {

							if (!signCheck(text)) {
								RectF textrect = new RectF(x, y - mTextSize, x
										+ textLengths[i], y + mTextSize * 0.25f);
								lrcSentence.mRectList.add(textrect);
							}
						}
						x += textLengths[i];
					}
					// mWidths is the character count from getTextWidths, so this takes the rest of
					// the string.
					data = data.substring(countIndex, mWidths);
					// 第一次分，就有剩下要画的
					if (!"".equals(data)) {
						// Wrapped lines restart at MARGINLEFT, without the paragraph indent.
						y += mTextHeight;
						x = MARGINLEFT;
					} else {
						data = null;
					}
					mPreLength = 0;
				}
			}

			// The first pass creates the sentence unrevealed; later passes keep isSelect and
			// refresh only the rectangles, which depends on every pass giving the same sentences
			// in the same order.
			if (isAdd) {
				lrcSentence.mFirstSelect = false;
				lrcSentence.isSelect = false;
				mLrcSentencesList.add(lrcSentence);
			} else if (mSentenceIndex < mLrcSentencesList.size()) {
				mLrcSentencesList.get(mSentenceIndex).mRectList.clear();
				mLrcSentencesList.get(mSentenceIndex).mRectList.addAll(lrcSentence.mRectList);
			}
			mSentenceIndex++;

			// The parsed time belongs to this sentence only.
			mStartTime = -1;
		}

		// 画所有未选中句子的标记
		private void drawBounds(Canvas canvas) {
			// No covers are drawn while recorded playback is on.
			if (isRecite) {
				return;
			}

			// Revealed sentences are skipped, so only unrevealed text stays hidden under the blue
			// blocks.
			for (int i = 0; i < mLrcSentencesList.size(); i++) {
				if (!mLrcSentencesList.get(i).isSelect) {
					for (int j = 0; j < mLrcSentencesList.get(i).mRectList
							.size(); j++) {
						canvas.drawRect(mLrcSentencesList.get(i).mRectList
								.get(j), rPaint);
					}
				}

			}
		}

		/**
		 * Every event is consumed, and only ACTION_DOWN is handled, and only while no playback is
		 * running.
		 */
		@Override
		public boolean onTouchEvent(MotionEvent event) {
			int action = event.getAction();
			float x = event.getX();
			float y = event.getY();
			switch (action) {

			case MotionEvent.ACTION_DOWN:
				if (!isRecite) {
					// 通过循环，遍历所有lrcSentence，再遍历每个lrcSentence的mRectList，如果按到了，将该句标为选中，同时进行重绘
					for (int i = 0; i < mLrcSentencesList.size(); i++) {
						for (int j = 0; j < mLrcSentencesList.get(i).mRectList
								.size(); j++) {
							if (mLrcSentencesList.get(i).mRectList.get(j)
									.contains(x, y)) {
								// Only a tap on a covered sentence counts; tapping one already
								// revealed neither counts nor is refused.
								if (!mLrcSentencesList.get(i).isSelect) {
									mTouchNum++;
								}
								// The fourth distinct reveal makes the count 4 and is refused with
								// a toast, if there are more than three sentences; with three or
								// fewer sentences every one can be revealed.
								if (mTouchNum > 3) {
									if (!mLrcSentencesList.get(i).isSelect
											&& mLrcSentencesList.size() > 3) {
										Toast.makeText(getContext(),
												"只能提示3句哦～", mDurationTime).show();
										return true;
									}
								}
								mLrcSentencesList.get(i).isSelect = true;
								invalidate();
							}
						}
					}
				}
			}
			return true;
		}

		/**
		 * Returns true when the string has a character in the CJK range U+4E00 to U+9FA5,
		 * otherwise false if it has any ASCII letter, else true. For example "ni hao" gives false,
		 * and digits or punctuation alone give true.
		 */
		private boolean pinyinShield(String check_str) {
			// 中文检测
			String regex = "[\\u4e00-\\u9fa5]";
			// One Chinese character is enough for find(), so mixed Chinese and Latin text counts
			// as Chinese.
			Pattern pt = Pattern.compile(regex);
			Matcher mc = pt.matcher(check_str);
			if (mc.find()) {

				return true;
			}
			for (int i = 0; i < check_str.length(); i++) {
				// 小写的26字母
				char mChar1 = check_str.charAt(i);
				char mChar2 = 'a';
				char mChar3 = 'z';
				// 大写26字母
				char mChar4 = check_str.charAt(i);
				char mChar5 = 'A';
				char mChar6 = 'Z';
				if ((mChar1 >= mChar2 && mChar1 <= mChar3)
						|| (mChar4 >= mChar5 && mChar4 <= mChar6)) {
					// 只要含英文 返回false
					return false;
				}
			}
			// Strings with no letters of either kind, including the empty string, pass.
			return true;

		}


		// 改变mTemp格式
		private String lrcTempChange(String t, Canvas canvas, boolean fisAdd,
				String qNameed) {
			// Removes [time] tags from t, stores the last parsed time in mStartTime, and draws
			// each stretch of text before a tag as its own sentence, returning the text after the
			// last tag.
			if (t == null) {
				return null;
			}
			// 每个中括号里面的内容赋值给mStartTime时间，然后后面的都在变换mStartTime
			// 全部从开始的[画出来
			float[] widths = new float[t.length()];
			mPaint.getTextWidths(t, 0, t.length(), widths);

			// 先画出第一个'['之前的内容
			if (t != null && !"".equals(t)) {
				// Text before the first '[' is appended to the pending sentence and flushed, so t
				// then starts at the tag.
				if ((t.contains("[") || t.contains("]"))
						&& !"[".equals(String.valueOf(t.charAt(0)))) {
					int mWidthers = 0;
					float[] temLength = new float[t.length()];
					mWidthers = mPaint.getTextWidths(t, 0, t.length(),
							temLength);

					for (int i = 0; i < mWidthers; i++) {
						if (String.valueOf(t.charAt(i)).equals("[")) {
							int begin = i;
							String dataTemp = t.substring(0, begin);
							mTemp += dataTemp;
							if (mTemp != null) {
								doDraw(mTemp, canvas, fisAdd, qNameed);
								mTemp = null;
							}
							t = t.substring(begin, mWidthers);
							break;
						}
					}

				}
			}
			// Example: "[00:05]AAA[00:09]BBB" sets 5000 ms and drops the first tag, then draws
			// "AAA" with that time; the next pass sets 9000 ms and returns "BBB" for the caller to
			// keep pending.
			int kuozhaoBeginNum = -1;
			// Loops while any bracket remains; the equality check at the end stops it when a pass
			// changes nothing, as for "abc]" or a '[' with no ']'.
			while (t.contains("[") || t.contains("]")) {
				String before = t;
				int mWidths = 0;
				float[] widthlength = new float[t.length()];
				mWidths = mPaint.getTextWidths(t, 0, t.length(), widthlength);
				int end = -1;
				int nowbegin = -1;
				// Takes the last '[' before the first ']', so that pair surrounds one tag.
				for (int i = 0; i < mWidths; i++) {
					if (String.valueOf(t.charAt(i)).equals("[")) {
						nowbegin = i;
					}
					if (String.valueOf(t.charAt(i)).equals("]")) {
						end = i;
						break;
					}
				}
				// 以结尾的']'来划分，每一次次从']'的后面开始截取直到mTemp中没有[]符号，最开始的"]"不可能是前一个“][]”的后面得结尾
				if (end != -1 && nowbegin != -1) {
					// A tag that does not parse gives -1, which doDraw stores as no time.
					mStartTime = parseTime(t.substring(nowbegin + 1, end));
					String beforeStr = t.substring(0, nowbegin);
					t = beforeStr + t.substring(end + 1, mWidths);
				}

				// 当换行之前，还有一个'['，就要把这些截取掉划了
				if (t.contains("[")) {

					// Text between tags is drawn now, so each tag starts a new sentence.
					int mWidthsLengh = 0;
					float[] lenghttwo = new float[t.length()];
					mWidthsLengh = mPaint.getTextWidths(t, 0, t.length(),
							lenghttwo);
					for (int i = 0; i < mWidthsLengh; i++) {
						if (String.valueOf(t.charAt(i)).equals("[")) {
							kuozhaoBeginNum = i;
							break;
						}
					}
					if (kuozhaoBeginNum != -1) {
						String tempString = t.substring(0, kuozhaoBeginNum);
						t = t.substring(kuozhaoBeginNum, mWidthsLengh);
						// 前部份，先化了
						doDraw(tempString, canvas, fisAdd, qNameed);
					}
				}
				// Without this exit, text with an unmatched bracket would loop forever.
				if (t.equals(before)) {
					break;
				}
			}
			return t;
		}

		/**
		 * Takes "mm:ss" or "mm:ss.xxx" and returns milliseconds, for example "01:05" gives 65000
		 * and "01:05.30" gives 65030; other shapes, bad numbers or out-of-range fields give -1.
		 */
		private long parseTime(String stringTime) {
			// Splits on either ':' or '.', so "01.05" is read like "01:05".
			String[] thisSetStr = stringTime.split("\\:|\\.");
			if (thisSetStr.length < 2) {
				return -1;
			} else if (thisSetStr.length == 2) {
				// The range check throws into its own catch, so an invalid value gives -1, just as
				// a parse error does.
				try {
					int min = Integer.parseInt(thisSetStr[0]);
					int sec = Integer.parseInt(thisSetStr[1]);

					if (min < 0 || sec < 0 || sec >= 60) {
						throw new RuntimeException("\u951f\u65a4\u62f7\u951f\u8857\u8be7\u62f7\u951f\u8f83\u51e4\u62f7!");
					}
					return (min * 60 + sec) * 1000L;
				} catch (Exception e) {
					return -1;
				}
			} else if (thisSetStr.length == 3) {
				// Milliseconds are added as written, so ".30" counts as 30 ms, not 300.
				try {
					int min = Integer.parseInt(thisSetStr[0]);
					int sec = Integer.parseInt(thisSetStr[1]);
					int mil = Integer.parseInt(thisSetStr[2]);

					if (min < 0 || sec < 0 || sec >= 60 || mil < 0 || mil > 999) {
						throw new RuntimeException("RuntimeException");
					}
					return (min * 60 + sec) * 1000L + mil;
				} catch (Exception e) {
					return -1;
				}
			}
			return -1;
		}

		/**
		 * Called on single characters; full-width Chinese punctuation gets no rectangle, so it
		 * stays visible and cannot be tapped.
		 */
		private boolean signCheck(String str) {
			if (str == null) {
				return false;
			}
			return str.contains("。") || str.contains("，")
					|| str.contains("“") || str.contains("”")
					|| str.contains("：") || str.contains("；")
					|| str.contains("？") || str.contains("！");
		}

		// 过滤特定字符
		private String StringReplace(String data) {
			// null is returned as is; callers check for null or empty afterwards.
			if (data == null) {
				return data;
			}
			// Removes newlines, ideographic spaces, tabs, ASCII spaces and the literal "null", so
			// "a b" becomes "ab".
			return data.replace("\n", "").replace("\u3000", "").replace("\t", "")
					.replace("\t", "").replace(" ", "").replace("null", "");
		}

		@Override
		protected void onSizeChanged(int w, int h, int oldw, int oldh) {
			super.onSizeChanged(w, h, oldw, oldh);
		}
	}

}
