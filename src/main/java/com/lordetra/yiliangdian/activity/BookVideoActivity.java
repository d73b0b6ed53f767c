/*
 * Plays a book's video lessons: an intent supplies a book URL, the XML descriptor behind it is
 * downloaded and parsed into a VideoClass, and a message then builds the lesson list and loads the
 * first lesson into the player. Data flows getIntentInfo, DownLoadInputStream, parserVideoClass,
 * MSG_INIT_VIEW through handleActivityMessage, then initView. Tapping a row goes through
 * playBookUtilsVideo, which checks access with isCanStudy before pointing the shared Data2Source
 * at the lesson and starting playback. The player is built once in onCreate and destroyed by
 * finish or onDestroy, whichever runs first; nulling the field makes the other skip it.
 */
package com.lordetra.yiliangdian.activity;

import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Message;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import chuangyuan.ycj.videolibrary.listener.OnCoverMapImageListener;
import chuangyuan.ycj.videolibrary.listener.VideoInfoListener;
import chuangyuan.ycj.videolibrary.utils.AnimUtils;
import chuangyuan.ycj.videolibrary.video.ExoUserPlayer;
import chuangyuan.ycj.videolibrary.video.VideoPlayerManager;
import chuangyuan.ycj.videolibrary.widget.ActionControlView;
import chuangyuan.ycj.videolibrary.widget.GestureControlView;
import chuangyuan.ycj.videolibrary.widget.VideoPlayerView;

import com.lordetra.yiliangdian.R;
import com.lordetra.yiliangdian.adapter.BookUnitsListAdapter;
import com.lordetra.yiliangdian.common.CommUtils;
import com.lordetra.yiliangdian.common.RecordItem;
import com.lordetra.yiliangdian.data.Data2Source;
import com.lordetra.yiliangdian.download.DownLoadInputStream;
import com.lordetra.yiliangdian.interfaceapi.OnListViewGetAble;
import com.lordetra.yiliangdian.interfaceapi.ResultListener;
import com.lordetra.yiliangdian.user.UserInfo;
import com.lordetra.yiliangdian.video.VideoClass;
import com.lordetra.yiliangdian.video.XmlParserVideoClass;
import com.google.android.exoplayer2.ExoPlaybackException;

import java.io.InputStream;

/**
 * 视频播放
 */
public class BookVideoActivity extends BaseActivity {
    private final String TAG = BookVideoActivity.class.getSimpleName();
    /**
     * Replaced on every parse; only the latest parser is kept.
     */
    private XmlParserVideoClass mXmlParserVideoClass;
    private ExoUserPlayer mExoUserPlayer;
    private BookUnitsListAdapter mBookUnitsAdapter;
    private ListView mListView;
    /**
     * Set only after a successful parse, so it stays null until then and every user of it checks
     * first.
     */
    private VideoClass mVideoClass;
    /**
     * Handed to the player builder; its URL and size are swapped before each play, so the player
     * reads whichever lesson was set last. It starts with an empty URL and -1.
     */
    private Data2Source mData2Source;
    /**
     * Read from the IS_FREE extra, default false; when true every lesson passes isCanStudy.
     */
    private boolean mIsFree;
    /**
     * The play-button hint layout captured by showPlayHintLayout; playVideo hides it when a lesson
     * starts.
     */
    private View mHintView;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bookvideo, false);
        mData2Source = new Data2Source(this, "", -1);
        // The player is attached to R.id.video_player_view_id, reads from mData2Source, and has
        // vertical full screen turned off.
        mExoUserPlayer = new VideoPlayerManager.Builder(this, 1, R.id
                .video_player_view_id).setDataSource(mData2Source)
                .setPlayerGestureOnTouch(true)
                .setVerticalFullScreen(false)
                .setOnCoverMapImage(new OnCoverMapImageListener() {

                    @Override
                    public void onCoverMap(ImageView imageView) {
                        // Clears the cover image background so nothing shows over the video area.
                        imageView.setBackgroundColor(Color.TRANSPARENT);
                    }
                }).addUpdateProgressListener(new AnimUtils.UpdateProgressListener() {

                    @Override
                    public void updateProgress(long currentTime, long totalTime, long secondProgress) {

                    }
                }).addVideoInfoListener(new VideoInfoListener() {
                    @Override
                    public void onLoadingChanged() {

                    }

                    @Override
                    public void isPlaying(boolean isPlaying) {

                    }

                    @Override
                    public void onPlayerError(@Nullable ExoPlaybackException e) {

                    }

                    @Override
                    public void onPlayStart(long initPosition) {
                        // Pauses other apps' audio while a lesson plays; onPlayEnd resumes it.
                        CommUtils.pauseOtherMusic(BookVideoActivity.this);
                    }

                    @Override
                    public void onPlayEnd() {
                        CommUtils.resumeOtherMusic(BookVideoActivity.this);
                    }
                }).create();
        // Called with false only to capture mHintView and wire its click listeners without
        // changing visibility; it must follow create() because it reads the player view.
        showPlayHintLayout(false);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // The file URL argument is unused by getIntentInfo, so null is passed.
        getIntentInfo(intent, null);
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (mExoUserPlayer != null) {
            mExoUserPlayer.onResume();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (mExoUserPlayer != null) {
            mExoUserPlayer.onPause();
        }
    }

    @Override
    protected void onDestroy() {
        if (mExoUserPlayer != null) {
            mExoUserPlayer.onDestroy();
            mExoUserPlayer = null;
        }
        super.onDestroy();
    }

    @Override
    public void finish() {
        // Records the study session end with the lesson index and the time from getTime, counted
        // from resetTime in initView; skipped if nothing was parsed.
        super.finish();
        if (mVideoClass != null) {
            CommUtils.onStudyEnd(mContext, mVideoClass.getIndexNum(), getTime());
        }
        if (mExoUserPlayer != null) {
            // Destroyed here as well as in onDestroy; setting the field to null keeps onDestroy
            // from releasing it twice.
            mExoUserPlayer.onDestroy();
            mExoUserPlayer = null;
        }
    }

    @Override
    public boolean handleActivityMessage(Message msg) {
        // MSG_INIT_VIEW is posted by parserVideoClass; MSG_RELOAD carries the intent in msg.obj.
        // The method always returns false.
        if (MSG_INIT_VIEW == msg.what) {
            initView();
        } else if (MSG_RELOAD == msg.what) {
            getIntentInfo((Intent) msg.obj, null);
        }
        return false;
    }

    /**
     * On a null result or a parser error, MSG_GETDATA_ERROR is posted and any earlier mVideoClass
     * is kept; on success the view is built by posting MSG_INIT_VIEW rather than calling initView
     * directly.
     */
    private void parserVideoClass(InputStream is) {
        mXmlParserVideoClass = new XmlParserVideoClass(this, is);
        VideoClass videoClass = mXmlParserVideoClass.getVideoClass();
        Log.e(TAG, videoClass + ", " + mXmlParserVideoClass.isError());
        if (videoClass == null || mXmlParserVideoClass.isError()) {
            sendEmptyMessage(MSG_GETDATA_ERROR);
            return;
        }
        mVideoClass = videoClass;
        sendEmptyMessage(MSG_INIT_VIEW);
    }

    @Override
    public void getIntentInfo(Intent intent, String fileUrl) {
        String bookUrl = intent.getStringExtra("BOOK_URL");
        // IS_FREE is stored even when the method then returns without downloading.
        mIsFree = intent.getBooleanExtra("IS_FREE", false);
        // No download is started for a null or empty URL or while mIsNetWorkError is set.
        if (TextUtils.isEmpty(bookUrl) || mIsNetWorkError) {
            return;
        }
        new DownLoadInputStream(this, true, bookUrl, new ResultListener() {
            @Override
            public void onSuccess(Object object) {
                // A success result that is not an InputStream is ignored without reporting an
                // error.
                if (object instanceof InputStream) {
                    parserVideoClass((InputStream) object);
                }
            }

            @Override
            public void onFailure(Object object, String message) {
                sendEmptyMessage(MSG_GETDATA_ERROR);
            }
        });
    }

    @Override
    public boolean isCanStudy(Object object) {
        if (object instanceof String) {
            // The position arrives as a decimal string; a non-numeric string makes parseInt throw
            // NumberFormatException.
            int position = Integer.parseInt(object.toString());
            // Example: "0" is always allowed; "3" is allowed only for a free book or a VIP user.
            // Any non-String object is refused.
            return mIsFree || UserInfo.getIsVIP() || (position == 0);
        } else {
            return false;
        }
    }

    @Override
    public void dealWithCannotStudy() {
        // Reports the refusal by posting message code 3008 through sendEmptyMessage.
        sendEmptyMessage(3008);
    }

    private void playBookUtilsVideo(int listIndex) {
        // Does nothing until initView has built the adapter and a VideoClass exists.
        if (mExoUserPlayer == null || mBookUnitsAdapter == null || mVideoClass == null) {
            return;
        }
        if (!isCanStudy(listIndex + "")) {
            // A locked lesson stops playback and gives audio focus back to other apps before the
            // refusal is reported.
            mExoUserPlayer.setStartOrPause(false);
            CommUtils.resumeOtherMusic(BookVideoActivity.this);
            dealWithCannotStudy();
            return;
        }
        RecordItem item = (RecordItem) mBookUnitsAdapter.getItem(listIndex);
        // The lesson URL is the book's base path joined directly to the item path, so the base
        // must end where the item path begins.
        String fileUrl = mVideoClass.getUrlPath() + item.getPath();
        // The size is set together with the URL so Data2Source describes the new file before
        // playVideo sets the URI.
        mData2Source.setDataSource(fileUrl, CommUtils.getFileSize(item.getSize()));
        playVideo(fileUrl, item.getName());
    }

    private void initView() {
        // Starts the timer that finish reads with getTime.
        resetTime();
        CommUtils.onStudyStart(mContext, mVideoClass.getIndexNum());
        TextView totalAudio = (TextView) findViewById(R.id.text_view_total_lesson_id);
        totalAudio.setText("共" + mVideoClass.getTotal() + "讲");
        mListView = (ListView) findViewById(R.id.list_view_book_units_id);
        // Rows get the first icon when enabled and the second when disabled; enabled state comes
        // from isCanStudy, while clicks still go through playBookUtilsVideo, which checks again.
        mBookUnitsAdapter = new BookUnitsListAdapter(mContext, mVideoClass.getRecordItems(), R.layout.item_bookunits,
                R.id.image_view_ic_item_id, new int[]{R.mipmap.ic_video, R.mipmap.ic_video_disable},
                R.id.text_view_item_name_id, R.id.text_view_item_time_id);
        mBookUnitsAdapter.setOnListViewGetAble(new OnListViewGetAble() {

            @Override
            public boolean isEnable(int position, Object object) {
                return isCanStudy(position + "");
            }
        });
        mListView.setAdapter(mBookUnitsAdapter);
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long _id) {
                playBookUtilsVideo(position);
            }
        });
        if (mExoUserPlayer != null) {
            // Loads the first lesson without starting it; getItem(0) requires a non-empty lesson
            // list.
            RecordItem item = (RecordItem) mBookUnitsAdapter.getItem(0);
            String fileUrl = mVideoClass.getUrlPath() + item.getPath();
            mData2Source.setDataSource(fileUrl, CommUtils.getFileSize(item.getSize()));
            String urlPath = CommUtils.getFileToUrlPath(fileUrl);
            mExoUserPlayer.setPlayUri(urlPath);
            mExoUserPlayer.getVideoPlayerView().setTitle(item.getName());

        }
    }

    private void playVideo(String fileUrl, String videoName) {
        if (mExoUserPlayer == null) {
            return;
        }
        String urlPath = CommUtils.getFileToUrlPath(fileUrl);
        CommUtils.pauseOtherMusic(BookVideoActivity.this);
        // Called unconditionally, so mHintView must already be set by showPlayHintLayout.
        mHintView.setVisibility(View.GONE);
        if (mExoUserPlayer != null) {
            // Playback is stopped before the new URI is set, then the position is reset to 0 and
            // playback restarted, so each lesson starts from the beginning.
            mExoUserPlayer.onStop();
            mExoUserPlayer.getVideoPlayerView().setTitle(videoName);
            mExoUserPlayer.setPlayUri(urlPath);
        }
        mExoUserPlayer.setPosition(0);
        mExoUserPlayer.startPlayer();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        // Any exception from the player is printed and swallowed so super.onConfigurationChanged
        // still runs.
        try {
            if (mExoUserPlayer != null && newConfig != null) {
                mExoUserPlayer.onConfigurationChanged(newConfig);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        super.onConfigurationChanged(newConfig);
    }

    @Override
    public void onBackPressed() {
        if (mExoUserPlayer != null) {
            // The activity handles back only when the player's onBackPressed returns true; false
            // means the player kept the press.
            if (mExoUserPlayer.onBackPressed()) {
                super.onBackPressed();
            }
        } else {
            super.onBackPressed();
        }
    }

    /**
     * With true, hides the lock control, playback controls, other action views and the brightness
     * gesture layout, and shows the play-button hint; with either value, clicks on the hint and
     * its button act as back.
     */
    private void showPlayHintLayout(boolean showHintLayout) {
        VideoPlayerView videoPlayerView = mExoUserPlayer.getVideoPlayerView();

        if (showHintLayout) {
            videoPlayerView.getLockControlView().setVisibility(View.INVISIBLE);
            videoPlayerView.getPlaybackControlView().hide();
        }

        // The ActionControlView is reached as the parent of the play hint layout.
        final ActionControlView stateControlView = (ActionControlView) videoPlayerView.getPlayHintLayout().getParent();

        if (showHintLayout) {
            stateControlView.hideAllView();
            stateControlView.getPlayBtnHintLayout().setVisibility(View.VISIBLE);
        }
        stateControlView.getPlayBtnHintLayout().setOnClickListener(mOnBackClickListener);
        stateControlView.getPlayBtnHintLayout().findViewById(R.id.exo_player_btn_hint_btn_id).setOnClickListener(mOnBackClickListener);
        mHintView = stateControlView.getPlayBtnHintLayout();
        if (showHintLayout) {
            ((GestureControlView) videoPlayerView.getGestureBrightnessLayout().getParent()).setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Shared by the hint layout and its button so both behave like the back key.
     */
    private View.OnClickListener mOnBackClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            onBackPressed();
        }
    };
}
