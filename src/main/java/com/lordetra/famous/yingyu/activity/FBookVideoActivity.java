/*
 * Plays a book's video lessons and limits which lessons the user may open. onCreate builds an
 * ExoUserPlayer around a shared Data2Source, and the player pauses other audio when playback
 * starts and resumes it when playback ends. Loading begins in getIntentInfo: it reads the book
 * extras, queries the user's course status through QueUserCourseView, then posts message 2008. The
 * handler runs getUrlData, which parses the lesson XML into a VideoClass and posts MSG_INIT_VIEW,
 * and initView then marks each lesson's access state and fills the list. Tapping a lesson plays it
 * if isCanStudy allows it and calls gotoPay otherwise. Message 2015 re-marks the states and
 * refreshes the list.
 */
package com.lordetra.famous.yingyu.activity;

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

import com.lordetra.famous.yingyu.R;
import com.lordetra.famous.yingyu.adapter.FVideoUnitsListAdapter;
import com.lordetra.famous.yingyu.common.QueUserCourseView;
import com.lordetra.yiliangdian.activity.BaseActivity;
import com.lordetra.yiliangdian.common.CommUtils;
import com.lordetra.yiliangdian.common.DataInfo;
import com.lordetra.yiliangdian.common.FileUtils;
import com.lordetra.yiliangdian.common.RecordItem;
import com.lordetra.yiliangdian.data.Data2Source;
import com.lordetra.yiliangdian.download.DownLoadInputStream;
import com.lordetra.yiliangdian.engine.EngineInputStream;
import com.lordetra.yiliangdian.interfaceapi.OnListViewGetAble;
import com.lordetra.yiliangdian.interfaceapi.OnListViewGetState;
import com.lordetra.yiliangdian.interfaceapi.ResultListener;
import com.lordetra.yiliangdian.video.VideoClass;
import com.lordetra.yiliangdian.video.XmlParserVideoClass;
import com.google.android.exoplayer2.ExoPlaybackException;

import java.io.InputStream;

public class FBookVideoActivity extends BaseActivity{

    private final String TAG = FBookVideoActivity.class.getSimpleName();

    private ExoUserPlayer mExoUserPlayer;
    /**
     * Created empty in onCreate and handed to the player builder; each lesson's path and size are
     * set on it before its URI is given to the player.
     */
    private Data2Source mData2Source;
    /**
     * Null until the XML parse succeeds; initView, playBookUtilsVideo and checkRecordItemsState
     * all read it, and finish reports study end only when it is set.
     */
    private VideoClass mVideoClass;
    private XmlParserVideoClass mXmlParserVideoClass;
    private ListView mListView;
    private FVideoUnitsListAdapter mVideoUnitsAdapter;
    private QueUserCourseView mQueUserView;
    /**
     * Taken from the BOOK_URL extra; when that is empty, it is filled from the DataInfo returned
     * by the course query.
     */
    private String mUrlPath;
    /**
     * Chooses the path in getUrlData: the decrypting engine stream when true, a plain download
     * when false.
     */
    private boolean mIsEncrypt;
    /**
     * Set by showPlayHintLayout during onCreate; playVideo hides it before each lesson starts.
     */
    private View mHintView;

    private View.OnClickListener mOnBackClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            onBackPressed();
        }
    };

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fbookvideo, R.color.black);

        // Starts with an empty path and -1 as the size; real values are set per lesson in initView
        // and playBookUtilsVideo.
        mData2Source = new Data2Source(this, "",-1);
        mExoUserPlayer = new VideoPlayerManager.Builder(this, 1,
                R.id.video_player_view_id).setDataSource(mData2Source)
                .setPlayerGestureOnTouch(true)
                .setVerticalFullScreen(false)
                .setOnCoverMapImage(new OnCoverMapImageListener() {
                    @Override
                    public void onCoverMap(ImageView imageView) {
                        imageView.setBackgroundColor(Color.TRANSPARENT);
                    }
                })
                .addUpdateProgressListener(new AnimUtils.UpdateProgressListener() {
                    @Override
                    public void updateProgress(long time, long max, long bufferedPosition) {
                    }
                }).addVideoInfoListener(new VideoInfoListener() {
                    @Override
                    public void onPlayStart(long duration) {
                        CommUtils.pauseOtherMusic(FBookVideoActivity.this);
                    }

                    @Override
                    public void onPlayEnd() {
                        CommUtils.resumeOtherMusic(FBookVideoActivity.this);
                    }

                    @Override
                    public void isPlaying(boolean playWhenReady) {
                    }

                    @Override
                    public void onLoadingChanged() {
                    }

                    @Override
                    public void onPlayerError(@Nullable ExoPlaybackException e) {
                    }
                }).create();

        // With false, this only sets the hint layout's click listeners to go back and stores
        // mHintView. It must run after the player is created because it reads the player's view.
        showPlayHintLayout(false);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // A new intent reloads the whole book: extras, course query, XML and list.
        getIntentInfo(intent, null);
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (mExoUserPlayer != null){
            mExoUserPlayer.onResume();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (mExoUserPlayer != null){
            mExoUserPlayer.onPause();
        }
    }

    @Override
    protected void onDestroy() {
        if (mExoUserPlayer != null){
            // The player is released before super.onDestroy, and the null reference makes the
            // later lifecycle callbacks skip it.
            mExoUserPlayer.onDestroy();
            mExoUserPlayer = null;
        }
        super.onDestroy();
    }

    @Override
    public void finish() {
        // The player is released here as well as in onDestroy. Nulling it makes onResume, onPause
        // and playVideo skip it afterwards.
        super.finish();

        if (mVideoClass != null) {
            // Pairs with the resetTime and onStudyStart calls in initView; getTime supplies the
            // study time measured since then.
            CommUtils.onStudyEnd(mContext, mVideoClass.getIndexNum(), getTime());
        }

        if (mExoUserPlayer != null){
            mExoUserPlayer.onDestroy();
            mExoUserPlayer = null;
        }
    }

    @Override
    public boolean handleActivityMessage(Message msg) {
        Log.e(TAG, "handleActivityMessage : " + msg.what);
        if (MSG_INIT_VIEW == msg.what) {
            initView();

        } else if (MSG_RELOAD == msg.what) {
            // A reload carries its Intent in msg.obj and follows the same path as onNewIntent.
            getIntentInfo((Intent) msg.obj, null);

        } else if(2008 == msg.what) {
            // Posted after the course query succeeds, so mUrlPath is final by the time the XML is
            // fetched.
            getUrlData();

        }else if (2015 == msg.what){
            // Posted by the course view's checkBookCompletion callback.
            setBookFree();
            
        }

        // Every branch returns false, including for message codes not handled here.
        return false;
    }
    
    /**
     * Assumes initView has already run, since it uses mVideoClass and the adapter. Notifying the
     * adapter makes the list re-read isEnable and getState for each row.
     */
    private void setBookFree(){
        checkRecordItemsState();
        mVideoUnitsAdapter.notifyDataSetChanged();
    }

    /**
     * Runs inside the fetch callbacks and reports its outcome only by posting a message:
     * MSG_INIT_VIEW when parsing succeeds, MSG_GETDATA_ERROR when it returns null or flags an
     * error.
     */
    private void parserVideoClass(InputStream inputStream) {
        mXmlParserVideoClass = new XmlParserVideoClass(this, inputStream);
        VideoClass videoClass = mXmlParserVideoClass.getVideoClass();
        Log.e(TAG, videoClass + ", " + mXmlParserVideoClass.isError());

        if (null != videoClass && !mXmlParserVideoClass.isError()) {
            // mVideoClass is assigned only on success, so a failed parse leaves any earlier class
            // in place.
            mVideoClass = videoClass;
            sendEmptyMessage(MSG_INIT_VIEW);
        } else {
            sendEmptyMessage(MSG_GETDATA_ERROR);
        }
    }

    private void getUrlData() {
        if (mIsEncrypt) {
            // The encrypted content is opened through EngineInputStream and closed after parsing.
            // A parse exception is printed and sends 3000.
            FileUtils.getXXXXData(this, "/", mUrlPath, new ResultListener() {
                @Override
                public void onSuccess(Object object) {
                    try {
                        EngineInputStream engineInputStream = new EngineInputStream(FBookVideoActivity.this, (String) object, null);
                        parserVideoClass(engineInputStream);
                        engineInputStream.close();
                    } catch (Exception e) {
                        e.printStackTrace();
                        sendEmptyMessage(MSG_GETDATA_ERROR);
                    }
                }

                @Override
                public void onFailure(Object object, String info) {
                    sendEmptyMessage(MSG_GETDATA_ERROR);
                }
            });

        } else {
            new DownLoadInputStream(this, false, mUrlPath, new ResultListener() {

                @Override
                public void onSuccess(Object object) {
                    // A result that is not an InputStream is dropped without posting any message,
                    // so the screen stays in its loading state.
                    if (object instanceof InputStream) {
                        parserVideoClass((InputStream)object);
                    }
                }

                @Override
                public void onFailure(Object object, String info) {
                    sendEmptyMessage(MSG_GETDATA_ERROR);
                }
            });
        }
    }

    @Override
    public void getIntentInfo(Intent intent, final String url) {
        // On a network error, the activity posts MSG_NO_NETWORK before the intent is read, so the
        // current book state stays unchanged.
        if (mIsNetWorkError) {
            sendEmptyMessage(MSG_NO_NETWORK);
            return;
        }

        if (intent == null){
            return;
        }

        final String bookId = intent.getStringExtra("BOOK_ID");
        final String bookName = intent.getStringExtra("BOOK_NAME");
        final String bookType = intent.getStringExtra("BOOK_TYPE");
        mUrlPath = intent.getStringExtra("BOOK_URL");
        mIsEncrypt = intent.getBooleanExtra("BOOK_ENCRYPT", false);

        Log.e("FbookVideoActivity","bookId : " + bookId + ", mIsEncrypt : " + mIsEncrypt + ", url : " + mUrlPath);

        // A new course view is created for each load and replaces the previous one. isCanStudy and
        // checkRecordItemsState read the current instance.
        mQueUserView = new QueUserCourseView(this, bookName, bookId, bookType, 1);
        mQueUserView.setOnUserCourseViewListener(new QueUserCourseView.OnUserCourseViewListener() {
            @Override
            public void checkBookCompletion() {
                sendEmptyMessage(2015);
            }
        });

        mQueUserView.startQueUserCourse(new ResultListener() {
            @Override
            public void onSuccess(Object object) {
                if (object != null && object instanceof DataInfo){
                    // A non-empty BOOK_URL extra takes precedence over the URL returned by the
                    // server.
                    if (TextUtils.isEmpty(mUrlPath)){
                        mUrlPath = ((DataInfo) object).getBookUrl();
                    }
                    // Only a DataInfo result continues the load. A null or other result stops here
                    // with no message posted.
                    sendEmptyMessage(2008);
                }
            }

            @Override
            public void onFailure(Object object, String info) {
                sendEmptyMessage(MSG_GETDATA_ERROR);
            }
        });
    }

    @Override
    public boolean isCanStudy(Object object) {
        if (mQueUserView != null) {
            if (mQueUserView.getIsFree()) {
                return true;
            } else if (object instanceof RecordItem){
                return ((RecordItem) object).getItemState() != 0;
            }

            return false;
        }

        return false;
    }

    @Override
    public void dealWithCannotStudy() {
        gotoPay();
    }

    /**
     * The tapped row is cast to RecordItem, so the adapter is expected to hold only items from
     * mVideoClass.getRecordItems().
     */
    private void playBookUtilsVideo(int position) {
        RecordItem recordItem = (RecordItem) mVideoUnitsAdapter.getItem(position);

        if (!isCanStudy(recordItem)) {
            // A locked lesson pauses the current video and gives audio back to other apps before
            // payment starts. The selected row stays unchanged.
            mExoUserPlayer.setStartOrPause(false);
            CommUtils.resumeOtherMusic(this);
            dealWithCannotStudy();
            return;
        }

        mVideoUnitsAdapter.setSelectPosition(position);
        // The lesson URL is the class base path joined directly with the item path. For example,
        // "base/" plus "u3.mp4" gives "base/u3.mp4", so the base must carry its own separator.
        String urlPath = mVideoClass.getUrlPath() + recordItem.getPath();
        mData2Source.setDataSource(urlPath, CommUtils.getFileSize(recordItem.getSize()));
        playVideo(urlPath, recordItem.getName());
    }

    /**
     * Assigns each lesson a state: 2 for the first getFreeNum() lessons by list order, 1 for a
     * later lesson whose index number appears in the course list, and 0 otherwise. For example,
     * with a free count of 2, lessons 0 and 1 get 2, and lesson 2 gets 1 only if its index number
     * is listed. For a free book, every state stays 0, and isCanStudy and isEnable allow those
     * lessons through getIsFree instead.
     */
    private void checkRecordItemsState() {
        int bookFreeNum = mQueUserView.getFreeNum();
        DataInfo dataInfo = mQueUserView.getDataInfo();
        int index = 0;
        for (RecordItem recordItem : mVideoClass.getRecordItems()) {
            int state = 0;
            if (!mQueUserView.getIsFree()) {
                if (bookFreeNum > index) {
                    state = 2;
                } else {
                    if (dataInfo != null) {
                        String[] courseIdArr = dataInfo.getCourseList();
                        if (courseIdArr != null && courseIdArr.length > 0) {
                            for (String id : courseIdArr) {
                                // The comparison uses String equals, so IDs must match exactly,
                                // including any padding.
                                if (recordItem.getIndexNum().equals(id)) {
                                    state = 1;
                                    break;
                                }
                            }
                        }
                    }
                }
            }
            recordItem.setItemState(state);
            index++;
        }
    }

    private void initView() {
        View detailView = findViewById(R.id.layout_description_id);
        // Starts the timer that finish reads through getTime when it reports study end.
        resetTime();
        CommUtils.onStudyStart(mContext, mVideoClass.getIndexNum());
        ((TextView) findViewById(R.id.text_view_total_lesson_id)).setText("共" + mVideoClass.getTotal() + "讲");

        // This must run before the adapter is built, because the row enable and state callbacks
        // read each item's stored state.
        checkRecordItemsState();

        mListView = (ListView) findViewById(R.id.list_view_book_units_id);
        mVideoUnitsAdapter = new FVideoUnitsListAdapter(mContext, mVideoClass.getRecordItems());
        mVideoUnitsAdapter.setOnListViewGetAble(new OnListViewGetAble() {
            @Override
            public boolean isEnable(int pos, Object object) {
                // Mirrors isCanStudy: a free book enables every row, and otherwise a row is
                // enabled only when its state is non-zero.
                return mQueUserView.getIsFree() || ((RecordItem) object).getItemState() != 0;
            }
        });
        mVideoUnitsAdapter.setOnListViewGetState(new OnListViewGetState() {
            @Override
            public int getState(int pos, Object object) {
                return ((RecordItem) object).getItemState();
            }
        });
        mVideoUnitsAdapter.setOnClickListener(null);
        // Row 0 is highlighted to match the first lesson, which is loaded into the player below.
        mVideoUnitsAdapter.setSelectPosition(0);
        mListView.setAdapter(mVideoUnitsAdapter);
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                playBookUtilsVideo(position);
            }
        });

        // Loads the first lesson's source, URI and title into the player but does not call
        // startPlayer; playback begins through playVideo when a row is tapped.
        if (mExoUserPlayer != null){
            RecordItem recordItem = (RecordItem) mVideoUnitsAdapter.getItem(0);
            String urlPath = mVideoClass.getUrlPath() + recordItem.getPath();
            mData2Source.setDataSource(urlPath, CommUtils.getFileSize(recordItem.getSize()));
            String playUri = CommUtils.getFileToUrlPath(urlPath);
            mExoUserPlayer.setPlayUri(playUri);
            mExoUserPlayer.getVideoPlayerView().setTitle(recordItem.getName());
        }

        detailView.setVisibility(View.VISIBLE);
    }

    /**
     * 播放视频
     *
     * @param urlPath 播放路径
     * @param title 视频标题
     */
    private void playVideo(String urlPath, String title) {
        if (mExoUserPlayer == null){
            return;
        }
        String playUri = CommUtils.getFileToUrlPath(urlPath);
        CommUtils.pauseOtherMusic(this);
        mHintView.setVisibility(View.GONE);
        if (mExoUserPlayer != null) {
            // Stops the current playback before the new URI is set. The position is then reset to
            // 0, so each new lesson starts from the beginning instead of the previous lesson's
            // offset.
            mExoUserPlayer.onStop();

            mExoUserPlayer.getVideoPlayerView().setTitle(title);
            mExoUserPlayer.setPlayUri(playUri);
        }

        mExoUserPlayer.setPosition(0L);
        mExoUserPlayer.startPlayer();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        // An exception from the player's own handling is printed and swallowed, so
        // super.onConfigurationChanged still runs.
        try {
            if (mExoUserPlayer != null && newConfig != null){
                mExoUserPlayer.onConfigurationChanged(newConfig);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        super.onConfigurationChanged(newConfig);
    }

    @Override
    public void onBackPressed() {
        if (mExoUserPlayer != null){
            // The activity closes only when the player's onBackPressed returns true. A false
            // result keeps the activity open.
            if (mExoUserPlayer.onBackPressed()){
                super.onBackPressed();
            }

        }else{
            super.onBackPressed();
        }
    }

    /**
     * 显示播放遮盖层
     *
     * @param isShow 是否显示开始播放的遮盖
     */
    private void showPlayHintLayout(boolean isShow){
        VideoPlayerView videoPlayerView = mExoUserPlayer.getVideoPlayerView();
        if (isShow){
            videoPlayerView.getLockControlView().setVisibility(View.INVISIBLE);
            videoPlayerView.getPlaybackControlView().hide();
        }

        // The ActionControlView is reached as the parent of the play hint layout, so this cast
        // depends on the player view's layout structure.
        ActionControlView actionControlView = (ActionControlView) videoPlayerView.getPlayHintLayout().getParent();
        if (isShow){
            actionControlView.hideAllView();
            actionControlView.getPlayBtnHintLayout().setVisibility(View.VISIBLE);
        }
        actionControlView.getPlayBtnHintLayout().setOnClickListener(mOnBackClickListener);
        actionControlView.getPlayBtnHintLayout().findViewById(R.id.exo_player_btn_hint_btn_id).setOnClickListener(mOnBackClickListener);

        mHintView = actionControlView.getPlayBtnHintLayout();

        if (isShow) {
            GestureControlView gestureControlView = (GestureControlView) videoPlayerView.getGestureBrightnessLayout().getParent();
            gestureControlView.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Passes control to the course view's end or payment flow. Both outcomes are ignored here, so
     * lesson states change only when message 2015 arrives later.
     */
    private void gotoPay(){
        mQueUserView.endQueUserCourse(new ResultListener() {
            @Override
            public void onSuccess(Object object) {

            }

            @Override
            public void onFailure(Object object, String info) {

            }
        });
    }

}
