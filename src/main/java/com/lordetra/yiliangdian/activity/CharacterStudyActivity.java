/*
 * Shows one swipeable practice page per character and, on taps, plays a stroke-writing video, a
 * pronunciation sound, or a tracing overlay built from stroke-order data. onCreate builds a single
 * ExoUserPlayer fed by a Data2Source, then posts MSG_INIT_VIEW through getIntentInfo, and
 * handleActivityMessage answers it with initView, which turns CharacterComm's CommItem list into
 * CharacterData for the adapter. The initial position and every page change post message 2002,
 * which stops sound, updates the counter and rebinds listeners on the current page's
 * CharacterDataView. Stroke-order data is read from a local file, or downloaded first, and its
 * path is posted as message 2010 to fill the MiaoHongView.
 */
package com.lordetra.yiliangdian.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.view.ViewPager;
import android.text.SpannableString;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import chuangyuan.ycj.videolibrary.listener.ExoPlayerViewListener;
import chuangyuan.ycj.videolibrary.listener.OnCoverMapImageListener;
import chuangyuan.ycj.videolibrary.listener.VideoInfoListener;
import chuangyuan.ycj.videolibrary.utils.AnimUtils;
import chuangyuan.ycj.videolibrary.video.ExoUserPlayer;
import chuangyuan.ycj.videolibrary.video.VideoPlayerManager;

import com.lordetra.yiliangdian.R;
import com.lordetra.yiliangdian.adapter.CharacterStudyAdapter;
import com.lordetra.yiliangdian.character.CharacterComm;
import com.lordetra.yiliangdian.character.CharacterData;
import com.lordetra.yiliangdian.common.CommItem;
import com.lordetra.yiliangdian.common.CommUtils;
import com.lordetra.yiliangdian.common.FileUtils;
import com.lordetra.yiliangdian.data.Data2Source;
import com.lordetra.yiliangdian.download.DownLoadAsynFile;
import com.lordetra.yiliangdian.engine.data.BiShunData;
import com.lordetra.yiliangdian.interfaceapi.LoopTransformer;
import com.lordetra.yiliangdian.interfaceapi.ResultListener;
import com.lordetra.yiliangdian.miaohong.MiaoHongView;
import com.lordetra.yiliangdian.view.CharacterDataView;
import com.lordetra.yiliangdian.view.SpellView;
import com.google.android.exoplayer2.ExoPlaybackException;
import com.google.android.exoplayer2.SimpleExoPlayer;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * 文件说明：练习界面的Activity
 * *******************************************************
 */
public class CharacterStudyActivity extends BaseActivity {
    private final String TAG = CharacterStudyActivity.class.getSimpleName();

    // 视频播放
    private ExoUserPlayer mExoUserPlayer;

    // 数据读取
    private Data2Source mData2Source;

    /**
     * One page per CharacterData; the selected position plus one is kept in mCurrNum.
     */
    private ViewPager mViewPager;
    // 适配器
    private CharacterStudyAdapter mCharacterStudyAdapter;
    // 当前显示的练习控件
    private CharacterDataView mCurrCharDataView;
    // 当前拼音控件参数
    private Object mCurrCharDataParam;
    // 视屏播放
    private View mLayoutVideoPlayer;
    // 当前序号
    private int mCurrNum = 1;

    /**
     * Shows the one-based mCurrNum; the total label below shows the adapter's count.
     */
    private TextView mTxtCurrNum;
    private TextView mTxtTotalNum;

    // 描红
    private MiaoHongView mMiaoHongView;
    /**
     * Container of the tracing view; stays GONE until stroke data is loaded, and a tap on it or a
     * back press hides it again.
     */
    private View mLayoutMiaoHongView;

    /**
     * called when the activity is first created
     *
     * @param savedInstanceState savedInstanceState
     */
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_characterstudy);

        initActionBar(-1, "", R.drawable.btn_back_selector, -1);

        // Starts with an empty URL; each play path later repoints it with setDataSource before
        // starting the player.
        mData2Source = new Data2Source(this, "", -1);

        // This one player is shared by the writing video, the per-character sound and the
        // spell-view sounds, and each of them stops it and swaps the URI. Player clicks go to the
        // same mOnClickListener the pages use.
        mExoUserPlayer = new VideoPlayerManager.Builder(this, 1, R.id.video_player_view_id).setDataSource(mData2Source)
            .setPlayerGestureOnTouch(false)
            .setVerticalFullScreen(false)
            .setOnCoverMapImage(new OnCoverMapImageListener() {
                @Override
                public void onCoverMap(ImageView cover) {
                    // The cover image gets a transparent background rather than a solid fill.
                    cover.setBackgroundColor(Color.TRANSPARENT);
                }
            })
            .addUpdateProgressListener(new AnimUtils.UpdateProgressListener() {
                @Override
                public void updateProgress(long currPostion, long bufferPosition, long totalDuration) {

                }
            })
            .setOnPlayClickListener(mOnClickListener)
            .create();

            /*隐藏后退按钮*/
        mExoUserPlayer.getVideoPlayerView().setShowBack(false);
            /*隐藏控制栏*/
        mExoUserPlayer.hideControllerView();
            /*关闭手势操作*/
        mExoUserPlayer.getVideoPlayerView().setPlayerGestureOnTouch(false);
            /*监听回调*/
        mExoUserPlayer.addExoPlayerViewListener(new ExoPlayerViewListener() {
            // Only startPlayer does any work among these callbacks; the rest are left empty.
            @Override
            public void onDestroy() {
            }

            @Override
            public void onResumeStart() {
            }

            @Override
            public void startPlayer(ExoUserPlayer exoUserPlayer) {
                // 暂停其他背景音乐
                CommUtils.pauseOtherMusic(CharacterStudyActivity.this);
            }

            @Override
            public void setPlayer(SimpleExoPlayer player) {
            }

            @Override
            public void exitFull() {
            }

            @Override
            public void onPrepared() {

            }

            @Override
            public void showErrorStateView(int i) {

            }

            @Override
            public void showLoadStateView(int i) {

            }

            @Override
            public void showGestureView(int i) {

            }

            @Override
            public int getHeight() {
                return 0;
            }

            @Override
            public void setVolumePosition(int volumePosition, int maxVolume) {

            }

            @Override
            public void setBrightnessPosition(int brightnessPosition, int maxBrightness) {

            }

            @Override
            public void setTimePosition(@NonNull SpannableString spannableString) {

            }

            @Override
            public void reset() {

            }

            @Override
            public void onConfigurationChanged(boolean fullScreen) {

            }

            @Override
            public void toggoleController(boolean b, boolean b1) {

            }

            @Override
            public void setOpenSeek(boolean openSeek) {

            }

            @Override
            public void setControllerHideOnTouch(boolean isShow) {

            }

            @Override
            public void setSeekBarOpenSeek(boolean openSeek) {

            }

            @Override
            public void setShowWitch(boolean show) {

            }

            @Override
            public void setPlayerBtnOnTouch(boolean enabled) {

            }

            @Override
            public void setUseController(boolean show) {

            }

            @Override
            public void setSwitchName(@NonNull List<String> names, int defaultIndex) {

            }

            @Override
            public void showNetSpeed(String netSpeed) {

            }

            @Override
            public void showPreview(int currPosition, boolean anim) {

            }

            @Override
            public void showReplayView(int type) {

            }

            @Override
            public void showAlertDialog() {

            }

            @Override
            public void setTag(Integer tag) {

            }
        });

        // 获取Intent信息
        getIntentInfo(getIntent(), null);
    }

    /**
     * 初始化数据
     */
    private void initView() {
        setTitleInfo(CharacterComm.getName());

        // 课号
        String urlPath = CharacterComm.getUrlPath();

        // 获取字的信息
        ArrayList<Object> arrayList = CharacterComm.getArrayList();

        // 汉字
        ArrayList<CharacterData> characterDataArrayList = new ArrayList<>();
        // A null or empty list leaves the adapter with an empty list.
        if ((arrayList != null) && (0 < arrayList.size())) {
            CharacterData characterData;
            CommItem commItem;
            // Entries that are not CommItem are skipped, so an adapter index can differ from the
            // index in CharacterComm's list.
            for (int index = 0; index < arrayList.size(); index++) {
                Object object = arrayList.get(index);
                if (object instanceof CommItem) {
                    commItem = (CommItem) object;

                    // Each CommItem's data must be a CharacterData, or this cast throws.
                    characterData = (CharacterData) commItem.getData();
                    characterData.setName(commItem.getName());
                    characterData.setParentUrl(urlPath);
                    // The lesson path and the item's string value are joined with no separator
                    // added, e.g. "a/" + "b" gives "a/b".
                    characterData.setCharacterUrl(urlPath + commItem.getStrValue());
                    // Cleared here, but message 2002 later casts getCharacterObject() to the
                    // page's CharacterDataView, so it must be set again before that message is
                    // handled.
                    characterData.setCharacterObject(null);
                    characterDataArrayList.add(characterData);
                }
            }
        }

        // CharacterComm's index is zero-based and mCurrNum is one-based, e.g. index 4 is shown as
        // 5.
        mCurrNum = CharacterComm.getIndex() + 1;

        // View Pager
        mViewPager = (ViewPager) findViewById(R.id.view_page_id);
        // ViewPager keeps up to three pages on each side of the current one attached.
        mViewPager.setOffscreenPageLimit(3);
        mViewPager.setPageTransformer(false, new LoopTransformer());
        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                // Converts to one-based and posts 2002 so the counter and the listeners follow the
                // new page.
                mCurrNum = position + 1;
                sendEmptyMessage(2002);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        // Subclasses can override the factory to supply another adapter; the shared click listener
        // is passed in so page buttons reach mOnClickListener.
        mCharacterStudyAdapter = getCharacterStudyAdapter(this, characterDataArrayList, mOnClickListener);
        mViewPager.setAdapter(mCharacterStudyAdapter);

        // 当前序号
        mTxtCurrNum = (TextView) findViewById(R.id.text_view_curr_num_id);
        mTxtCurrNum.setText("" + mCurrNum);

        // 总数
        mTxtTotalNum = (TextView) findViewById(R.id.text_view_total_num_id);
        mTxtTotalNum.setText("" + mCharacterStudyAdapter.getCount());

        // 视屏播
        mLayoutVideoPlayer = findViewById(R.id.layout_video_player_id);
        // Both overlays start hidden and are shown only by playVideo or getBiShunData(String).
        mLayoutVideoPlayer.setVisibility(View.GONE);

        // 描红
        mLayoutMiaoHongView = findViewById(R.id.layout_miao_hong_id);
        mLayoutMiaoHongView.setVisibility(View.GONE);

        // 如果数量不大于1，就隐藏显示
        if (1 >= characterDataArrayList.size()) {
            // With zero or one character the counter row is made INVISIBLE, which keeps its space,
            // not GONE.
            findViewById(R.id.layout_display_num_id).setVisibility(View.INVISIBLE);
        }

        // 跳转到原来的位置上
        mViewPager.setCurrentItem(mCurrNum - 1);
        // ViewPager reports onPageSelected only when the position changes, so starting on page 0
        // would bind nothing without this post; for other start positions 2002 may run twice,
        // which only repeats the rebinding.
        sendEmptyMessage(2002);
    }

    /**
     * 为子类设置不同的CharacterStudyAdapter
     *
     * @param context              上下文
     * @param characterDataArrayList 汉字数据列表
     * @param onClickListener      点击事件监听器
     * @return 返回CharacterStudyAdapter
     */
    public CharacterStudyAdapter getCharacterStudyAdapter(Context context,
                                                          ArrayList<CharacterData> characterDataArrayList,
                                                          View.OnClickListener onClickListener) {
        // Default factory used by initView.
        return new CharacterStudyAdapter(context, characterDataArrayList, onClickListener);
    }

    /**
     * 停止播放视频
     */
    private void stopVideo() {
        // Pauses, then stops the player; used both for taps on the video overlay and for back
        // presses.
        if (null != mExoUserPlayer) {
            mExoUserPlayer.setStartOrPause(false);
            mExoUserPlayer.onStop();
        }

        // 恢复暂停的背景音乐
        CommUtils.resumeOtherMusic(CharacterStudyActivity.this);

        // Hiding the overlay is what lets onBackPressed move on to leaving the screen next time.
        mLayoutVideoPlayer.setVisibility(View.GONE);
    }

    /**
     * 停止描红
     */
    private void stopMiaoHong() {
        // 描红
        if (null != mMiaoHongView) {
            mMiaoHongView.onStop();
        }

        mLayoutMiaoHongView.setVisibility(View.GONE);
    }

    /**
     * 播放视屏
     */
    private void playVideo() {
        if (null == mExoUserPlayer) {
            return;
        }

        // Uses the current character's writing-video URL; an empty URL plays nothing and leaves
        // the overlay hidden.
        String videoUrl = mCharacterStudyAdapter.getCharacterData(mCurrNum - 1).getShuXieUrl();
        if (TextUtils.isEmpty(videoUrl)) {
            return;
        }

        // The file name becomes the player title, and getFileToUrlPath gives the path the player
        // actually opens.
        String title = CommUtils.getFileName(videoUrl);
        String videoPath = CommUtils.getFileToUrlPath(videoUrl);

        // The data source is pointed at the URL, the old playback is stopped, and only then is the
        // new URI set, rewound to 0 and started.
        mData2Source.setDataSource(videoUrl, -1);
        mExoUserPlayer.onStop();
        mExoUserPlayer.getVideoPlayerView().setTitle(title);
        mExoUserPlayer.setPlayUri(videoPath);
        mExoUserPlayer.setPosition(0);
        mExoUserPlayer.startPlayer();

        mLayoutVideoPlayer.setVisibility(View.VISIBLE);
        // The overlay itself becomes clickable so a tap on it reaches stopVideo.
        mLayoutVideoPlayer.setOnClickListener(mOnClickListener);
    }

    /**
     * 单个读音控件发音
     *
     * @param strSoundUrl 发音URL
     */
    private void playSound(String strSoundUrl) {
        if (null == mExoUserPlayer) {
            return;
        }

        String videoPath;
        String videoUrl;
        String title;
        // A null or empty argument, as sent by the character sound button, falls back to the
        // current character's sound URL; otherwise the soundback button's tag string is played.
        if (TextUtils.isEmpty(strSoundUrl)) {
            videoUrl = mCharacterStudyAdapter.getCharacterData(mCurrNum - 1).getSoundUrl();
            title = CommUtils.getFileName(videoUrl);
            videoPath = CommUtils.getFileToUrlPath(videoUrl);
        } else {
            videoUrl = strSoundUrl;
            title = CommUtils.getFileName(strSoundUrl);
            videoPath = CommUtils.getFileToUrlPath(strSoundUrl);
        }

        // Unlike onSpellClick, this does not register mVideoInfoListener, so no audioPlayEnd
        // follows these sounds.
        mData2Source.setDataSource(videoUrl, -1);
        mExoUserPlayer.onStop();
        mExoUserPlayer.getVideoPlayerView().setTitle(title);
        mExoUserPlayer.setPlayUri(videoPath);
        mExoUserPlayer.setPosition(0);
        mExoUserPlayer.startPlayer();

        mExoUserPlayer.getVideoPlayerView().getPlayerView().setControllerHideOnTouch(false);
    }

    /**
     * VideoInfoListener
     */
    private VideoInfoListener mVideoInfoListener = new VideoInfoListener() {
        @Override
        public void onPlayStart(long duration) {
        }

        @Override
        public void onLoadingChanged() {
        }

        @Override
        public void isPlaying(boolean playing) {
        }

        // Registered only by onSpellClick; it removes itself on error or on end, so it reports
        // once per spell playback.
        @Override
        public void onPlayerError(@Nullable ExoPlaybackException error) {
            // 移除监听器
            mExoUserPlayer.removeVideoInfoListener(mVideoInfoListener);

            // 通知拼音控件播放结束
            if ((null != mCurrCharDataView) && mCurrCharDataView.isSpellView()) {
                // On error the view receives null instead of the saved mCurrCharDataParam.
                mCurrCharDataView.audioPlayEnd(null);
            }
        }

        @Override
        public void onPlayEnd() {
            // 移除监听器
            mExoUserPlayer.removeVideoInfoListener(mVideoInfoListener);

            // 通知拼音控件播放结束
            if ((null != mCurrCharDataView) && mCurrCharDataView.isSpellView()) {
                // Hands back the param saved in onSpellClick, but only when the current page is
                // still a spell view.
                mCurrCharDataView.audioPlayEnd(mCurrCharDataParam);
            }
        }
    };

    /**
     * 停止发音
     */
    private void stopSound() {
        // Used on every page change and before leaving; unlike stopVideo it leaves overlay
        // visibility alone.
        if (null == mExoUserPlayer) {
            return;
        }

        mExoUserPlayer.setStartOrPause(false);
        mExoUserPlayer.onStop();

        // 恢复暂停的背景音乐
        CommUtils.resumeOtherMusic(CharacterStudyActivity.this);
    }

    /**
     * SpellListener
     */
    private SpellView.OnSpellViewListener mOnSpellViewListener = new SpellView.OnSpellViewListener() {
        @Override
        public void onSpellClick(Object object, Object param) {
            // Only a String path is played; other object types are ignored.
            if (object instanceof String) {
                String strFilePath = object.toString();

                String title = CommUtils.getFileName(strFilePath);
                String videoPath = CommUtils.getFileToUrlPath(strFilePath);

                // 设置汉字控件对象
                mCurrCharDataParam = param;
                mData2Source.setDataSource(strFilePath, -1);
                if (null == mExoUserPlayer) {
                    return;
                }

                mExoUserPlayer.onStop();
                mExoUserPlayer.getVideoPlayerView().setTitle(title);
                mExoUserPlayer.setPlayUri(videoPath);
                mExoUserPlayer.setPosition(0);
                mExoUserPlayer.startPlayer();

                mExoUserPlayer.getVideoPlayerView().getPlayerView().setControllerHideOnTouch(false);

                // 移除监听器
                mExoUserPlayer.removeVideoInfoListener(mVideoInfoListener);

                // 添加监听器
                mExoUserPlayer.addVideoInfoListener(mVideoInfoListener);
            }
        }
    };

    /**
     * ResultListener
     */
    private ResultListener mRotate3DListener = new ResultListener() {
        // Set on each current page by message 2002; both results are ignored.
        @Override
        public void onSuccess(Object object) {
        }

        @Override
        public void onFailure(Object errorType, String message) {
        }
    };

    /**
     * OnClickListener
     */
    private View.OnClickListener mOnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            // Dispatches by view id, covering both page buttons and overlay backgrounds.
            int id = view.getId();

            // 点击发音
            if (R.id.image_button_soundback_id == id) {
                // The soundback button must carry its sound URL as a String tag, or nothing plays.
                Object object = view.getTag();
                if ((null != object) && (object instanceof String)) {
                    playSound((String) object);
                }

                // 如果单个发音
            } else if (R.id.image_button_hanzi_sound_id == id) {
                playSound(null);

                // 播放动画和视屏
            } else if ((R.id.image_button_hanzi_play_id == id)
                || (R.id.text_view_pinyin_id == id)) {
                playVideo();

                // 点击背景关闭播放
            } else if (R.id.layout_video_player_id == id) {
                stopVideo();

                // 描红
            } else if (R.id.image_button_yumaobi_id == id) {
                // Starts the stroke-order load that ends in message 2010.
                getBiShunData();
                // 描红
            } else if (R.id.layout_miao_hong_id == id) {
                stopMiaoHong();
            }
        }
    };

    /**
     * 获取汉字笔画笔顺
     */
    private void getBiShunData() {

        // 获取笔顺地址
        String url = mCharacterStudyAdapter.getCharacterData(mCurrNum - 1).getBiShunUrl();
        // Stroke-order files are cached under the app book directory in a bishun folder, named
        // from the URL.
        String fileName = FileUtils.getInfoFromUrl(url, -1, 0);
        String localPath = FileUtils.getAppBook() + "/bishun/" + fileName;

        // 判断文件是否已经下载
        File file = new File(localPath);
        // A cached file skips the download, and its path is posted as message 2010 at once.
        if (file.exists()) {
            // 通知显示描红
            Message message = new Message();
            message.what = 2010;
            message.obj = new String(localPath);
            sendMessage(message);

            // 没有下载
        } else {
            // The download goes to a cache file named by the file name's hashCode, which can be
            // negative, e.g. "-123.tmp", and DownLoadAsynFile also receives the final localPath.
            String tempPath = FileUtils.getAppCache() + "/" + fileName.hashCode() + ".tmp";

            // 下载数据
            new DownLoadAsynFile(this, url, tempPath, localPath, true, new ResultListener() {
                @Override
                public void onSuccess(Object object) {
                    // 通知显示描红
                    Message message = new Message();
                    message.what = 2010;
                    // The success object's string form is taken as the path of the downloaded
                    // file.
                    message.obj = new String(object.toString());
                    sendMessage(message);
                }

                @Override
                public void onFailure(Object errorType, String message) {
                    // handleActivityMessage here has no branch for MSG_GETDATA_ERROR and returns
                    // false for it.
                    sendEmptyMessage(MSG_GETDATA_ERROR);
                }
            }, null);
        }
    }

    /**
     * 获取汉字笔顺
     *
     * @param localPath 笔顺地址
     */
    private void getBiShunData(String localPath) {
        // 获取笔顺数据
        BiShunData biShunData = new BiShunData(this, localPath, null);

        // The tracing view is looked up only once, on first use.
        if (null == mMiaoHongView) {
            mMiaoHongView = (MiaoHongView) findViewById(R.id.miao_hong_view_id);
        }
        // Points and name are read out before close() releases the BiShunData.
        mMiaoHongView.setPointArrayList(biShunData.getBiShunPointList());
        mMiaoHongView.setBiShunName(biShunData.getBiShunName());

        biShunData.close();

        // The overlay becomes clickable so a tap on it reaches stopMiaoHong.
        mLayoutMiaoHongView.setVisibility(View.VISIBLE);
        mLayoutMiaoHongView.setOnClickListener(mOnClickListener);
    }

    /**
     * Activity start getIntent
     *
     * @param intent   intent Intent
     * @param fileName 文件名
     */
    @Override
    public void getIntentInfo(Intent intent, String fileName) {
        // Ignores the intent and defers initView to the message handler; onNewIntent repeats this,
        // rebuilding the pager from CharacterComm's current data.
        sendEmptyMessage(MSG_INIT_VIEW);
    }

    /**
     * onNewIntent
     *
     * @param intent intent Intent
     */
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        getIntentInfo(intent, null);
    }

    /**
     * onResume
     */
    @Override
    protected void onResume() {
        super.onResume();
        // The null check matters because finish clears the player.
        if (null != mExoUserPlayer) {
            mExoUserPlayer.onResume();
        }
    }

    /**
     * onPause
     */
    @Override
    protected void onPause() {
        super.onPause();
        if (null != mExoUserPlayer) {
            // Background music is resumed here even though the player is only paused.
            mExoUserPlayer.onPause();
        }

        // 恢复暂停的背景音乐
        CommUtils.resumeOtherMusic(CharacterStudyActivity.this);
    }

    @Override
    public void finish() {
        // After the player is released and set to null, later play and stop calls return early.
        super.finish();

        // 释放资源
        if (null != mExoUserPlayer) {
            mExoUserPlayer.onDestroy();
            mExoUserPlayer = null;
        }

        // 释放资源
        if (null != mMiaoHongView) {
            mMiaoHongView.onDestroy();
        }
        mMiaoHongView = null;
    }

    /**
     * handleActivityMessage
     *
     * @param msg msg Message
     * @return boolean
     */
    @Override
    public boolean handleActivityMessage(Message msg) {
        // Handles MSG_INIT_VIEW, 2002 for page binding and 2010 for tracing; returns false in
        // every case.
        if (MSG_INIT_VIEW == msg.what) {
            initView();

            // 设置当前View
        } else if (2002 == msg.what) {
            stopSound();

            mTxtCurrNum.setText("" + mCurrNum);

            // The page's character object must be a non-null CharacterDataView, or the next line
            // throws.
            mCurrCharDataView = (CharacterDataView) mCharacterStudyAdapter.getCharacterData(mCurrNum - 1).getCharacterObject();
            mCurrCharDataView.setRotate3DResultListener(mRotate3DListener);
            mCurrCharDataView.setOnSpellViewListener(mOnSpellViewListener);

            // 描红
        } else if (2010 == msg.what) {
            getBiShunData(msg.obj.toString());
        }

        return false;
    }

    /**
     * isCanStudy
     *
     * @param object object
     * @return boolean
     */
    @Override
    public boolean isCanStudy(Object object) {
        // Always reports that studying is not allowed.
        return false;
    }

    /**
     * dealWithCannotStudy
     */
    @Override
    public void dealWithCannotStudy() {

    }

    /**
     * onBackPressed
     */
    @Override
    public void onBackPressed() {
        // 描红
        if (mLayoutMiaoHongView.getVisibility() == View.VISIBLE) {
            // Each back press closes one overlay, tracing first and then video, and leaves the
            // screen only when both are hidden.
            stopMiaoHong();

            // 视屏播放
        } else if (mLayoutVideoPlayer.getVisibility() == View.VISIBLE) {
            stopVideo();

            // 退出
        } else {
            // Stops sound and resumes other music before leaving.
            stopSound();

            super.onBackPressed();
        }
    }
}
