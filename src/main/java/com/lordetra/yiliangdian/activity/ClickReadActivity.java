/*
 * Runs a page-by-page point-reading screen for one book. The book URL leads to a relation file,
 * which is read from local storage or downloaded, and is then parsed into entry info. That info
 * drives the page list, the control buttons and the catalog. Selecting a page loads the page's
 * .cri and .crv files through a shared in-flight download list, and each file is checked by data
 * type before it becomes mInfoData or mVoiceData. Taps on the page image resolve to blocks, and
 * the text and voice shown depend on how often the same block was tapped. Continuous reading
 * ("正读") walks the blocks in order and moves on to the next page. Most state changes pass through
 * handleActivityMessage, so loaders, retries and timed steps post message ids rather than calling
 * each other directly.
 */
package com.lordetra.yiliangdian.activity;

import android.Manifest;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.support.v4.view.ViewPropertyAnimatorListener;
import android.support.v4.widget.DrawerLayout;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.lordetra.yiliangdian.R;
import com.lordetra.yiliangdian.adapter.CatalogAdapter;
import com.lordetra.yiliangdian.common.AnimUtils;
import com.lordetra.yiliangdian.common.CommUtils;
import com.lordetra.yiliangdian.common.DataCleanManager;
import com.lordetra.yiliangdian.common.FileUtils;
import com.lordetra.yiliangdian.data.BookPage;
import com.lordetra.yiliangdian.download.DownLoadAsynFile;
import com.lordetra.yiliangdian.engine.data.BlockData;
import com.lordetra.yiliangdian.engine.data.InfoData;
import com.lordetra.yiliangdian.engine.data.VoiceData;
import com.lordetra.yiliangdian.interfaceapi.OnCompletionListener;
import com.lordetra.yiliangdian.interfaceapi.OnViewClickListener;
import com.lordetra.yiliangdian.interfaceapi.ResultListener;
import com.lordetra.yiliangdian.pointread.PointReadCatalog;
import com.lordetra.yiliangdian.pointread.PointReadRelation;
import com.lordetra.yiliangdian.pointread.PointReadRelationInfo;
import com.lordetra.yiliangdian.pointread.PointReadUpdate;
import com.lordetra.yiliangdian.pointread.PointReadValue;
import com.lordetra.yiliangdian.pointread.XmlParserPointReadRelationInfo;
import com.lordetra.yiliangdian.ssound.SSound;
import com.lordetra.yiliangdian.ssound.SSoundData;
import com.lordetra.yiliangdian.user.UserInfo;
import com.lordetra.yiliangdian.view.BookPanelView;
import com.lordetra.yiliangdian.view.DialogView;
import com.lordetra.yiliangdian.view.SSoundPanel;
import com.lordetra.yiliangdian.view.ToastInfo;
import com.lordetra.yiliangdian.view.UserAudioPlayer;
import com.lordetra.yiliangdian.view.ZoomImageView;
import com.google.android.exoplayer2.ui.PlayerControlView;

import java.io.File;
import java.util.ArrayList;

//点读页面
public class ClickReadActivity extends BaseActivity {
    private final String TAG = ClickReadActivity.class.getSimpleName();
    /**
     * These MSG_ ids share handleActivityMessage with bare ids posted as numbers (2002, 2008,
     * 2010, 2015, 3008) and with ids inherited from the base class, so any new constant must not
     * collide with them.
     */
    private final int MSG_DISP_BLOCK = 1000;        //显示块
    private final int MSG_LOAD_INFODATA = 1001;       //加载infodata
    private final int MSG_LOAD_VOICEDATA = 1002;      //加载voicedata
    private final int MSG_DISP_PAGENUM = 1003;      //在MSGPAGESELECTED调用过程中调用
    private final int MSG_PAGE_SELECTED = 1004;     //点击图书目录页面（第几页）
    private final int MSG_RELOAD_VOICEDATA = 1005;    //重新加载voicedata
    private final int MSG_RELOAD_INFODATA = 1006;   //重新加载infodata
    /**
     * Handling this id only hides the loading dialog. showLoadingVoiceData posts it 60000 ms out
     * as a fallback, startZhengDu posts it 200 ms out, and the voice loader removes it once data
     * arrives.
     */
    private final int MSG_DELAY = 1007;     //加载状态框显示延时
    private ArrayList<BookPage> mBookPagesList = null;//数据源
    private BookPanelView mBookPanelView = null;     //点读视图
    private InfoData mInfoData = null;                //当前页xx.cri中的Infodata
    private VoiceData mVoiceData = null;             //当前页xx.crv中的Voicedata
    public String mBookUrl;                          //图书地址
    private PointReadRelationInfo mReadRelationInfo;    //入口信息
    /**
     * getBlockData compares this by reference with the newly hit block, so only the same BlockData
     * object counts as a repeated tap.
     */
    private BlockData mLastBlockData = null;          //上一次点击的块信息
    /**
     * Holds the block being read in continuous mode. startZhengDu passes it back to
     * getNextBlockData to find the following block, and dealWithZhengDuBlock reads its English
     * indices.
     */
    private BlockData mZhengDuBlock = null;
    private int mClickCount = -1;                    //当前点击的第几次，=0没有被点击，=1第一次，=2第二次，=3第三次
    /**
     * A value of -1 means no text, and displayBlockText returns early in that case.
     */
    private int mTextIndex = -1;                      //当前显示文字字符地址
    private boolean mTextIsUTF8 = false;            //文字信息是否是UTF-8编码
    /**
     * Holds a position in mPingCeList, or -1. pageSelected and opening the panel from the toggle
     * reset it, and displayBlockText sets it when a subtitle matches a list entry.
     */
    private int mPingCeIndex = -1;                    //评测文字该索引对应的文字
    /**
     * A value of -1 means no audio. playBlockVoice returns early on -1, and dealWithZhengDuBlock
     * uses -1 versus the block's voice index to tell a fresh block from one already played.
     */
    private int mVoiceIndex = -1;                     //当前播放声音的索引值
    /**
     * This is written only when MSG_DISP_PAGENUM is handled, so right after pageSelected posts
     * that message it still holds the previous page.
     */
    private int mPageNum = 0;                         //当前页码
    /**
     * This is taken from arraySpeedValue using the stored index. The default index 2 gives 1.0f.
     */
    private float mSpeedFactor = 1.0f;               //语速(0.7-1.6)
    /**
     * Holds the local target paths of downloads in flight. A path in this list is neither reopened
     * nor downloaded again. A successful download removes its own path, and a failed one replaces
     * the whole list.
     */
    private ArrayList<String> mDownLoadList;        //正在处于下载的列表
    /**
     * True only while the relation file is downloading. getIntentInfo ignores calls while it is
     * set.
     */
    private boolean mBookIsLoading = false;         //图书相关信息是否正在加载
    public boolean mIsShowRelation = true;       //相关阅读的显示隐藏
    private String mBookName = null;                //图书名
    private String mInfoName = null;
    private String mVoiceName = null;
    /**
     * View positions are page numbers minus this value. For example, with a first page of 3, page
     * 5 sits at panel position 2.
     */
    private int mPageStart = 1;                     //数据源的起始页码
    private PlayerControlView mPlayerControlView;    //播放器UI封装
    private TextView mTextViewPage;                 //当前页码
    private UserAudioPlayer mUserAudioPlayer;       //播放器
    private RelativeLayout mNormalLayout;           //显示层
    private DrawerLayout mDrawerLayout;             //目录
    private TextView mTextViewBlockText;             //块文字
    private RelativeLayout mHelpLayout;             //帮助显示层
    private View mLayoutBlockText;                   //块文字层
    private ImageButton mBtnPingCe;              //评测的按钮
    private View mViewMuLu;                    //目录按钮层
    private View mViewZiMu;                    //字幕显示层
    private View mViewPingCe;                  //评测按钮层
    private View mViewZhengDu;                //正读按钮层
    private View mViewSpeed;                  //语速按钮层
    private SSoundPanel mSSoundPanel;            //评测显示面板
    private ImageButton mImgButtonAdd;          //其它按钮
    private View mViewOtherBook;               //其它按钮Layout
    private DialogView mSpeedDialogView;      //语速设置显示框
    private View mSpeedLayoutView;               //语速自定义显示层
    private ArrayList<SSoundData> mPingCeList;  //评测内容
    private DialogView mZhengDuEndView;      //正读结束

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_clickread);

        // Only these few views are bound here. The remaining controls are bound in initView after
        // the entry info is parsed, so code that can run earlier must null-check them, as
        // pageSelected and onPause do.
        mBookPanelView = (BookPanelView) findViewById(R.id.book_panel_id);
        mTextViewPage = (TextView) findViewById(R.id.text_view_page_id);
        mHelpLayout = (RelativeLayout) findViewById(R.id.layout_help_id);
        if (null != mHelpLayout) mHelpLayout.setOnClickListener(mOnClickListener);
        mPlayerControlView = (PlayerControlView) findViewById(R.id.player_control_view_id);
        // The player is created once, and finish stops it and sets it to null. For that reason
        // playBlockVoice and stopBlockVoice check for null before using it.
        mUserAudioPlayer = new UserAudioPlayer(this, mPlayerControlView, false);
    }

    @Override
    public void getIntentInfo(Intent intent, String url) {
        // Skipping while a relation download runs keeps a second intent from starting a parallel
        // book load.
        if (mBookIsLoading) return;
        // A non-empty url argument wins; otherwise the BOOK_URL extra is used.
        mBookUrl = TextUtils.isEmpty(url) ? intent.getStringExtra("BOOK_URL") : url;
        // With no intent, related items are shown by default.
        mIsShowRelation = (null == intent) ? true : intent.getBooleanExtra("DISPLAY_VALUE", true);
        //加载图书信息
        sendEmptyMessage(2008);
    }

    /**
     * Dispatches every posted message id to the matching step. Each branch ends with a return of
     * false. Several branches repost messages instead of calling methods directly, so their
     * effects happen on a later pass through this handler.
     */
    @Override
    public boolean handleActivityMessage(Message msg) {
        int msgId = msg.what;
        if (MSG_DISP_BLOCK == msgId) {
            //显示块及合成声音
            displayBlockText();
            // Both calls read indices set earlier: text from mTextIndex and audio from
            // mVoiceIndex. getBlockData or dealWithZhengDuBlock fills these before the message is
            // posted.
            playBlockVoice();
        } else if (MSG_LOAD_INFODATA == msgId) {
            //解析infodata
            if (null != mInfoData) {
                // The previous page's data is closed before the new one is opened. While mInfoData
                // is null, taps and continuous reading treat the page as still loading.
                mInfoData.close();
                mInfoData = null;
            }
            //加载Cri文件到内存并解析Cri
            InfoData infoData = new InfoData(mContext, mInfoName, UserInfo.getUserName());
            if (null == infoData) {
                Log.e(TAG, "getInfoData (null == data)");
                sendEmptyMessage(MSG_RELOAD_INFODATA);
                return false;
            }
            int dataType = infoData.getDataType();
            // The file is kept only when its data type equals the expected info constant. Any
            // other value closes it and posts a reload, which deletes the local file and downloads
            // it again.
            if (538510337 == dataType) {
                mInfoData = infoData;
                // checkPingCeData reads mInfoData, so it must run after the assignment above. It
                // rebuilds the evaluation list for the new page.
                checkPingCeData();
                CommUtils.setViewEnabled(mInfoData.isIncludeZhengDu(), mViewZhengDu);
                // Continuous reading resumes only when both files are present, so whichever of
                // info or voice finishes loading second restarts it from the first block. If voice
                // arrives first nothing starts; when info then arrives, startZhengDu(null) runs.
                if (null != mViewZhengDu && mViewZhengDu.isSelected() && null != mVoiceData) {
                    startZhengDu(null);
                }
            } else {
                infoData.close();
                sendEmptyMessage(MSG_RELOAD_INFODATA);
            }
        } else if (MSG_LOAD_VOICEDATA == msgId) {
            //解析voicedata
            if (null != mVoiceData) {
                mVoiceData.close();
                mVoiceData = null;
            }
            // Closes the dialog that showLoadingVoiceData(true) opened during continuous reading,
            // and drops its 60-second fallback message.
            removeMessages(MSG_DELAY);  //防止状态框不消失
            CommUtils.hideLoadingDialog();
            //加载CRV文件到内存并解析CRV
            VoiceData voiceData = new VoiceData(mContext, mVoiceName, UserInfo.getUserName());
            if (null == voiceData) {
                Log.e(TAG, "getVoiceData (null == data)");
                sendEmptyMessage(MSG_RELOAD_VOICEDATA);
                return false;
            }
            int dataType = voiceData.getDataType();
            // The same rule as for info data applies here: a wrong data type closes the file and
            // forces a delete and download.
            if (538510338 == dataType) {
                mVoiceData = voiceData;
                if (null != mViewZhengDu && mViewZhengDu.isSelected() && null != mInfoData) {
                    startZhengDu(null);
                }
            } else {
                voiceData.close();
                sendEmptyMessage(MSG_RELOAD_VOICEDATA);
            }
        } else if (MSG_DISP_PAGENUM == msgId) {
            //显示当前页码
            mPageNum = msg.arg1;
            mTextViewPage.setText("第 " + mPageNum + " 页");
        } else if (MSG_INIT_VIEW == msgId) {
            //初始化界面
            initView();
        } else if (2010 == msgId) {
            //开始点读并检测更新
            pointReadingStart();
            checkDataUpdate();
        } else if (2002 == msgId) {
            // The click listener has already flipped this view's selected state, so selected is
            // the new state.
            View view = (View) msg.obj;
            boolean selected = view.isSelected();
            // Turning subtitles off hides the current text at once. Turning them on shows nothing
            // until the next block is displayed.
            if (mViewZiMu == view) {
                //显示隐藏字幕
                if (!selected) {
                    mLayoutBlockText.setVisibility(View.GONE);
                }
            } else if (mViewPingCe == view) {
                //评测面板
                if (selected) {
                    // Opening the evaluation panel cancels any queued next-block step, turns
                    // continuous reading off and stops audio, so playback does not overlap the
                    // panel.
                    removeMessages(2015);
                    if (null != mViewZhengDu && mViewZhengDu.isSelected()) {
                        mViewZhengDu.setSelected(false);
                    }
                    mPingCeIndex = -1;
                    stopBlockVoice();
                    displaySSoundPanel();
                }
            } else if (mViewZhengDu == view) {
                //开始正读
                removeMessages(2015);
                if (selected) {
                    startZhengDu(null);
                } else {
                    stopBlockVoice();
                }
            } else if (mViewSpeed == view) {
                //语速设置
                if (selected) {
                    displaySpeedDialogView();
                }
            }
        } else if (2015 == msgId) {
            //正读下一块
            if (!dealWithZhengDuBlock()) {
                startZhengDu(mZhengDuBlock);
            }
        } else if (MSG_PAGE_SELECTED == msgId) {
            //数据加载，等待，点读
            int position = msg.arg1;
            // The panel is moved only when the page was accepted. pageSelected refuses pages the
            // user may not study.
            if (pageSelected(position)) {
                mBookPanelView.setPageSelected(position - mPageStart);
            }
        } else if (MSG_RELOAD_VOICEDATA == msgId) {
            //重新加载voice data
            reloadVoiceData();
        } else if (MSG_RELOAD_INFODATA == msgId) {
            //重新加载info data
            reloadInfoData();
        } else if (MSG_DELAY == msgId) {
            //防止状态框不消失
            CommUtils.hideLoadingDialog();
        } else if (MSG_RELOAD == msgId) {
            // This is the retry path. With no entry info, it reloads the book from mBookUrl.
            // Otherwise it reloads the current page. The intent goes along for overrides that read
            // its other extras; mBookUrl is passed as the url.
            if (null == mReadRelationInfo) {
                getIntentInfo(getIntent(), mBookUrl);
            } else {
                pageSelected(mPageNum);
            }
        } else if (2008 == msgId) {
            getBookInfo();
        }
        return false;
    }

    //隐藏评测面板
    private void hideSSoundPanel() {
        // Deselecting the toggle directly does not post 2002, so nothing else reacts when the
        // panel closes.
        mSSoundPanel.closeSSoundPanel();
        mSSoundPanel.setVisibility(View.GONE);
        mViewPingCe.setSelected(false);
    }

    //显示评测面板
    private void displaySSoundPanel() {
        // The panel view is looked up once and then reused on later openings.
        if (null == mSSoundPanel) {
            mSSoundPanel = (SSoundPanel) findViewById(R.id.layout_ssound_panel_id);
        }
        // With no evaluation entries for this page the panel is not shown at all.
        if (null == mPingCeList || mPingCeList.size() <= 0) return;
        mSSoundPanel.setSSoundData(mPingCeList);
        mSSoundPanel.setVisibility(View.VISIBLE);
        //关闭评测面板
        mSSoundPanel.setOnViewClickListener(new OnViewClickListener() {
            @Override
            public void onClick(View view, Object object) {
                if (R.id.image_button_soundback_id == view.getId()) {
                    hideSSoundPanel();
                }
            }
        });
        //播放全句原声
        mSSoundPanel.setOriginalSound(new SSoundPanel.OriginalSound() {
            @Override
            public void playOriginalSound(SSoundData ssoundData) {
                // The row's own voice index replaces mVoiceIndex, so playBlockVoice plays that
                // sentence at the current speed.
                mVoiceIndex = ssoundData.getTextVoiceIndex();
                playBlockVoice();
            }

            @Override
            public void stopOriginalSound() {
                stopBlockVoice();
            }
        });

        //评测时检查权限
        mSSoundPanel.setSSoundPermissionsCheck(new SSound.OnSSoundPermissionsCheck() {
            @Override
            public boolean onPermissionsCheck() {
                // Returns true only when the permission is already held. Otherwise it starts a
                // RECORD_AUDIO request and returns false, and because both callbacks are empty,
                // the user must start the evaluation again after granting.
                if (CommUtils.isPermissions(ClickReadActivity.this, false, true)) {
                    return true;
                } else {
                    CommUtils.PermissionsRequest(ClickReadActivity.this, true, new ResultListener() {
                        @Override
                        public void onSuccess(Object result) {}

                        @Override
                        public void onFailure(Object result, String strMsg) {}
                    }, Manifest.permission.RECORD_AUDIO);
                }
                return false;
            }
        });
        // Preselects the sentence that matches the subtitle displayBlockText last showed. The
        // toggle path resets the index to -1 first, so that path opens with no row chosen.
        if (-1 != mPingCeIndex) {
            mSSoundPanel.setSSoundIndex(mPingCeIndex);
        }
    }

    /**
     * Holds a two-step state for the current continuous-reading block. On a fresh block (both
     * indices -1) it loads the English indices, plays, displays and returns true. Once mVoiceIndex
     * equals the block's English voice index, it returns false so the caller can advance.
     */
    private boolean dealWithZhengDuBlock() {
        if (-1 == mVoiceIndex) {
            mVoiceIndex = mZhengDuBlock.getEngVoiceIndex();
        } else if (mVoiceIndex == mZhengDuBlock.getEngVoiceIndex()) {
            return false;
        }
        // When mTextIndex is already set, the block has started, so no second playback happens.
        if (-1 == mTextIndex) {
            mTextIndex = mZhengDuBlock.getEngTextIndex();
            playBlockVoice();
            displayBlockText();
            return true;
        }
        return false;
    }

    //开始正读
    private void startZhengDu(BlockData blockData) {
        // Resetting the tap count means the next manual tap starts again at the first level.
        mClickCount = 0;
        removeMessages(MSG_DELAY);  //防止状态框不消失
        // If either file is still loading, a toast appears and this returns. The info and voice
        // load handlers call back here once both have arrived while the toggle is selected.
        if (null == mInfoData || null == mVoiceData) {
            showLoadingInfoData();
            return;
        }
        // Hides any loading dialog 200 ms after continuous reading starts.
        sendEmptyMessageDelay(MSG_DELAY, 200);  //延时关闭状态框
        // Passing null starts from the page's first block, the same way checkPingCeData begins its
        // walk.
        mZhengDuBlock = mInfoData.getNextBlockData(blockData);
        if (null != mZhengDuBlock) {
            mVoiceIndex = -1;
            mTextIndex = -1;
            dealWithZhengDuBlock();
        } else if (null != blockData) {
            // If more pages remain, the next page is selected and the toggle stays selected, so
            // the load handlers restart reading there. For example, on page 9 of 20, page 10 is
            // loaded and the panel moves to position 10 - mPageStart.
            if (mInfoData.getTotalPage() > mPageNum) {
                if (pageSelected(mPageNum + 1)) {
                    mBookPanelView.setPageSelected(mPageNum + 1 - mPageStart);
                }
            } else {
                displayZhengDuEndView();
            }
        }
    }

    //显示块
    private void displayBlockText() {
        if (-1 == mTextIndex || null == mInfoData) {
            return;
        }
        // mTextIsUTF8 is true only for the explanation text chosen on the third tap.
        String strText = mInfoData.getInfoText(mTextIndex, mTextIsUTF8);
        mTextViewBlockText.setText(strText);
        int visible = View.GONE;
        //显示隐藏字幕
        if (mViewZiMu.isSelected()) {
            visible = View.VISIBLE;
            mPingCeIndex = getPingCeIndex(strText);
            boolean enabled = -1 != mPingCeIndex;
            CommUtils.setViewEnabled(enabled, mBtnPingCe);
        }
        mLayoutBlockText.setVisibility(visible);
    }

    //停止播放块声音
    private void stopBlockVoice() {
        if (null != mUserAudioPlayer) {
            // The completion listener is cleared before stopping, so no completion from this
            // playback can queue the next continuous-reading step.
            mUserAudioPlayer.setOnCompletionListener(null);
            mUserAudioPlayer.onStop();
        }
    }

    //播放块声音
    private void playBlockVoice() {
        //加载，等待，合成语音，播放
        if (null == mVoiceData || -1 == mVoiceIndex) {
            // Missing voice data shows a toast, while a -1 index returns silently. For that reason
            // a block with text but no voice still shows its text.
            if (null == mVoiceData) {
                showLoadingVoiceData(false);
            }
            return;
        }
        byte[] buffer = mVoiceData.getVoiceData(mVoiceIndex);
        // Buffers shorter than 512 bytes count as no audio. In continuous reading, 2015 is posted
        // at once, and because mVoiceIndex already equals the block's voice index, the reading
        // skips to the next block.
        if (null == buffer || 512 > buffer.length) {
            if (mViewZhengDu.isSelected()) {
                sendEmptyMessage(2015);
            }
            return;
        }
        //合成播放源
        if (null == mUserAudioPlayer) {
            return;
        }
        // Stopping first keeps the new buffer from being set while the previous one is still
        // playing.
        mUserAudioPlayer.onStop();
        if (buffer == null) {
            return;
        }
        try {
            mUserAudioPlayer.setPlayBuffer(buffer);
            mUserAudioPlayer.setPlayerSpeed(mSpeedFactor);
            //正读时添加播放完成监听器
            if (mViewZhengDu.isSelected()) {
                mUserAudioPlayer.setOnCompletionListener(new OnCompletionListener() {
                    @Override
                    public void onCompletion(Object object) {
                        //延时后正读下一块
                        sendEmptyMessageDelay(2015, 2000);
                    }
                });
            } else {
                mUserAudioPlayer.setOnCompletionListener(null);
            }
            mUserAudioPlayer.playUserPlayer();//播放
        } catch (IllegalArgumentException e) {
            Log.e(TAG, "IllegalArgumentException ");
            sendEmptyMessage(MSG_RELOAD_VOICEDATA);
            e.printStackTrace();
        }
    }

    private void showLoadingInfoData() {
        ToastInfo.showToastInfo(mContext, R.string.loading_info_data, Toast.LENGTH_SHORT);
    }

    //显示语音加载中
    private void showLoadingVoiceData(boolean isDelay) {
        // The modal dialog is used only from getPageVoiceData during continuous reading. A
        // MSG_DELAY 60 seconds out closes it in case the voice never loads. The other path only
        // shows a toast.
        if (isDelay) {
            CommUtils.setLoadingDialogDelay(-1L);
            CommUtils.showLoadingDialog(this);
            sendEmptyMessageDelay(MSG_DELAY, 60000L);
        } else {
            ToastInfo.showToastInfo(this, R.string.loading_voice_data, Toast.LENGTH_SHORT);
        }
    }

    //重新加载infodata
    private void reloadInfoData() {
        // Deleting first keeps getPageInfoData from accepting the same file again, which forces a
        // fresh download for the current page.
        FileUtils.fileDelete(mInfoName);
        getPageInfoData(mPageNum);
    }

    //重新加载voicedata
    private void reloadVoiceData() {
        FileUtils.fileDelete(mVoiceName);
        getPageVoiceData(mPageNum);
    }

    private void pointReadingStart() {
    }

    private void pointReadingEnd() {
    }

    //检测更新信息
    private void checkDataUpdate() {
        // The update descriptor is downloaded only when no local copy exists, so each descriptor's
        // deletions are applied once for a given local book folder.
        PointReadValue upData = mReadRelationInfo.getUpData();
        if (null != upData) {
            String strLocalName = "/" + upData.getStrValue();
            String localUpData = FileUtils.getBookName(mBookName, false) + strLocalName;
            if (!FileUtils.fileIsExists(localUpData, false)) {
                String cacheUpData = FileUtils.getBookCache(mBookName) + strLocalName + ".tmp";
                String webUpData = FileUtils.getBookName(mBookName, true) + strLocalName;
                new DownLoadAsynFile(getApplicationContext(), webUpData, cacheUpData, localUpData, true, new ResultListener() {
                    @Override
                    public void onSuccess(Object object) {
                        //删除需要更新的页面缓存
                        try {
                            // The descriptor holds a "Datainfo" array. Each entry gives a page
                            // number P and a list D of keys: "V" deletes the page's .crv, "P" its
                            // .crp, and any other key its .cri. For example, P "12" with D
                            // ["V","I"] deletes page 12's .crv and .cri, so they are downloaded
                            // again when that page is opened.
                            JSONObject jsonObject = JSONObject.parseObject(FileUtils.getFileString(object.toString(), false, false));
                            JSONArray array = jsonObject.getJSONArray("Datainfo");
                            if (null != array && array.size() > 0) {
                                PointReadUpdate readUpdate;
                                int pointText;
                                String[] strValue;
                                for (int i = 0; i < array.size(); i++) {
                                    readUpdate = JSONObject.parseObject(array.getJSONObject(i).toJSONString(), PointReadUpdate.class);
                                    // A P value that does not parse throws into the catch block,
                                    // which skips the remaining entries. The view is still
                                    // initialised afterwards.
                                    pointText = Integer.parseInt(readUpdate.getP());
                                    strValue = readUpdate.getD();
                                    if (null == strValue || strValue.length <= 0) {
                                        continue;
                                    }
                                    for (String delKey : strValue) {
                                        String delName;
                                        if ("V".equalsIgnoreCase(delKey)) {
                                            delName = FileUtils.getBookName(mBookName, false) + FileUtils.getPageFormat(pointText, ".crv");
                                        } else if ("P".equalsIgnoreCase(delKey)) {
                                            delName = FileUtils.getBookName(mBookName, false) + FileUtils.getPageFormat(pointText, ".crp");
                                        } else {
                                            delName = FileUtils.getBookName(mBookName, false) + FileUtils.getPageFormat(pointText, ".cri");
                                        }
                                        FileUtils.fileDelete(delName);
                                    }
                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        // Success and failure both continue to MSG_INIT_VIEW, so a failed update
                        // check never blocks the book from opening.
                        sendEmptyMessage(MSG_INIT_VIEW);
                    }

                    @Override
                    public void onFailure(Object object, String strMsg) {
                        sendEmptyMessage(MSG_INIT_VIEW);
                    }
                }, null);
            } else {
                sendEmptyMessage(MSG_INIT_VIEW);
            }
        } else {
            sendEmptyMessage(MSG_INIT_VIEW);
        }
    }

    private void initView() {
        //开始计时
        resetTime();
        mDownLoadList = new ArrayList<>();
        //开始学习作品时调用接口：传入 作品 ID
        CommUtils.onStudyStart(mContext, mReadRelationInfo.getIndexNum());

        //目录菜单初始化
        mDrawerLayout = (DrawerLayout) findViewById(R.id.drawer_layout_id);
        // The drawer is locked closed, so swiping cannot open it. Only the catalog button opens
        // the drawer, through openDrawer.
        mDrawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
        if (CommUtils.isFamousXXXApp()) {
            int white = getResources().getColor(R.color.white);
            findViewById(R.id.layout_control_top_id).setBackgroundColor(white);
            findViewById(R.id.layout_mulu_title_id).setBackgroundColor(white);
        }
        //获取页码范围
        int iBiginPage = mReadRelationInfo.getFirstPage().getIntValue();
        int iEndPage = mReadRelationInfo.getTotalPage().getIntValue();
        mPageStart = iBiginPage;
        // Pages are built only when the first page is positive and smaller than the last page, and
        // the range includes both ends. For example, first 1 and total 48 give 48 pages at
        // positions 0 to 47. Otherwise the panel gets no pages and the page label stays hidden.
        if (0 < iBiginPage && iBiginPage < iEndPage) {
            mBookPagesList = new ArrayList<>();
            BookPage page;
            for (int i = iBiginPage; i <= iEndPage; i++) {
                page = new BookPage(i);
                // Each page gets the web-side book path, the same base that page downloads use.
                page.setImagePath(FileUtils.getBookName(mBookName, true));
                mBookPagesList.add(page);
            }
            mTextViewPage.setVisibility(View.VISIBLE);
            mBookPanelView.setOnBookPanelListener(mOnBookPanelListener);
            mBookPanelView.setBookPagesList(mBookPagesList, mOnZoomImageViewClickListener);
        }
        // 添加其它按钮
        mImgButtonAdd = (ImageButton) findViewById(R.id.image_button_add_id);
        mImgButtonAdd.setOnClickListener(mOnClickListener);
        //显示按钮与否
        ArrayList<PointReadRelation> relationList = mReadRelationInfo.getRelationList();
        // The related-items button is hidden when there are no relations or when the intent asked
        // not to show them.
        if (null == relationList || relationList.size() <= 0 || !mIsShowRelation) {
            mImgButtonAdd.setVisibility(View.GONE);
        }

        ImageButton imgButtonBack = (ImageButton) findViewById(R.id.image_button_back_id);
        imgButtonBack.setOnClickListener(mOnClickListener);
        //显示层
        mNormalLayout = (RelativeLayout) findViewById(R.id.layout_normal_id);
        //目录显示
        mViewMuLu = findViewById(R.id.layout_mulu_id);
        mViewMuLu.setOnClickListener(mOnClickListener);
        //正读显示
        mViewZhengDu = findViewById(R.id.layout_zhengdu_id);
        mViewZhengDu.setOnClickListener(mOnClickListener);
        //评测显示
        mViewPingCe = findViewById(R.id.layout_pingce_id);
        mViewPingCe.setOnClickListener(mOnClickListener);
        //语速显示
        mViewSpeed = findViewById(R.id.layout_yusu_id);
        mViewSpeed.setOnClickListener(mOnClickListener);
        //字幕显示
        mViewZiMu = findViewById(R.id.layout_zimu_id);
        mViewZiMu.setOnClickListener(mOnClickListener);
        //块文字
        mLayoutBlockText = findViewById(R.id.layout_block_text_id);
        mTextViewBlockText = (TextView) findViewById(R.id.text_view_block_text_id);
        //测评
        mBtnPingCe = (ImageButton) findViewById(R.id.image_button_pingce_id);
        mBtnPingCe.setOnClickListener(mOnClickListener);

        // Subtitles default to on. onPause saves the current choice.
        boolean isZimu = "TRUE".equals(CommUtils.getValueFromPreferences(this, "DISPLAY_ZIMU", "TRUE"));
        mViewZiMu.setSelected(isZimu);
        //获取语速数值
        String speedIndex = CommUtils.getValueFromPreferences(this, "SPEED_INDEX", 2 + "");
        // The stored index must be 0 to 4 to fit arraySpeedValue. The default "2" gives 1.0f.
        mSpeedFactor = arraySpeedValue[Integer.parseInt(speedIndex)];

        findViewById(R.id.layout_control_top_id).setVisibility(View.VISIBLE);
        findViewById(R.id.layout_control_bottom_id).setVisibility(View.VISIBLE);

        //返回按钮
        View imageViewBack = findViewById(R.id.image_view_back_id);
        imageViewBack.setOnClickListener(mOnClickListener);
        ListView listView = (ListView) findViewById(R.id.list_view_catalog_id);
        ArrayList<PointReadCatalog> cataloList = mReadRelationInfo.getCataloList();
        listView.setAdapter(new CatalogAdapter(mContext, cataloList));
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                ArrayList<PointReadCatalog> cataloList = mReadRelationInfo.getCataloList();
                // The catalog is read again on each click rather than captured, and positions past
                // its end are ignored.
                if (null != cataloList && cataloList.size() > 0 && position < cataloList.size()) {
                    PointReadCatalog readCatalog = cataloList.get(position);
                    if (-1 != readCatalog.getIntValue()) {
                        Message msg = new Message();
                        msg.what = MSG_PAGE_SELECTED;
                        // Entries whose value is -1 are not pages and are skipped. Pages below the
                        // first are raised to mPageStart, so with mPageStart 3 an entry for page 1
                        // opens page 3.
                        msg.arg1 = Math.max(readCatalog.getIntValue(), mPageStart);
                        sendMessage(msg);
                        mDrawerLayout.closeDrawer(Gravity.LEFT);
                    }
                }
            }
        });

        // Evaluation is disabled for non-English subjects. checkPingCeData also builds no list for
        // them, so it keeps the toggle disabled.
        if (!mReadRelationInfo.isEnglishSubject()) {
            CommUtils.setViewEnabled(false, mViewPingCe);
            CommUtils.setViewEnabled(false, mBtnPingCe);
        }
    }

    private BookPanelView.OnBookPanelListener mOnBookPanelListener = new BookPanelView.OnBookPanelListener() {
        @Override
        public void onPageSelected(int position) {
            //数据加载，等待，点读
            if (!pageSelected(position + mPageStart)) {
                mBookPanelView.setPageSelected(mPageNum - mPageStart);
            }
        }
    };

    private ZoomImageView.OnZoomImageViewClickListener mOnZoomImageViewClickListener = new ZoomImageView.OnZoomImageViewClickListener() {
        @Override
        public void onClickListener(ZoomImageView zoomImageView, float xprecent, float yprecent) {
            // Passes the relative tap coordinates on unchanged. getBlockData resolves them against
            // the current page's info data.
            getBlockData(xprecent, yprecent);
        }
    };

    private void getReadRelationInfo(String strFile) {
        // Clearing the flag here covers both the local-file path and the downloaded path.
        mBookIsLoading = false;
        // Once entry info exists, later calls do nothing, so a new intent does not replace the
        // book that is already loaded.
        if (null != mReadRelationInfo) return;
        XmlParserPointReadRelationInfo parserPointReadRelationInfo = new XmlParserPointReadRelationInfo(mContext, strFile);
        mReadRelationInfo = parserPointReadRelationInfo.getRelationInfo();
        if (null == mReadRelationInfo) {
            sendEmptyMessage(MSG_GETDATA_ERROR);
        } else {
            sendEmptyMessage(2010);
        }
    }

    //获取图书入口信息
    private void getBookInfo() {
        // Both the relation file name and the book name are cut from segments of mBookUrl. The
        // book name then decides the local folder, the cache folder and the web base for every
        // page file.
        String strFile = FileUtils.getInfoFromUrl(mBookUrl, -1, 0);
        FileUtils.getBookNetHost(mBookUrl);
        mBookName = FileUtils.getInfoFromUrl(mBookUrl, -2, -1);
        String localReadRelationFile = FileUtils.getBookName(mBookName, false) + "/" + strFile;
        File file = new File(localReadRelationFile);
        if (file.exists()) {
            //文件存在且不需要更新
            boolean result = CommUtils.fileNeedUpdata(file, 1);
            if (!result || mIsNetWorkError) {
                getReadRelationInfo(localReadRelationFile);
                return;
            }
        }
        // The download goes to a temporary file named from the book name's hash and ends at
        // localReadRelationFile. The success result is passed on as the path to parse.
        String cacheFile = FileUtils.getAppCache() + "/" + mBookName.hashCode() + ".tmp";
        mBookIsLoading = true;              //准备从网络下载ReadRelationInfo
        new DownLoadAsynFile(mContext, mBookUrl, cacheFile, localReadRelationFile,
                true, new ResultListener() {
            @Override
            public void onSuccess(Object object) {
                getReadRelationInfo(object.toString());
            }

            @Override
            public void onFailure(Object object, String strMsg) {
                mBookIsLoading = false;
                sendEmptyMessage(MSG_GETDATA_ERROR);
            }
        }, null);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // A null url makes getIntentInfo read the BOOK_URL extra from the new intent.
        getIntentInfo(intent, null);
    }

    private ResultListener mOnDownLoadAsynFileResultListener = new ResultListener() {
        @Override
        public void onSuccess(Object result) {
            // The result is the local path of the finished file.
            if (!(result instanceof String)) {
                return;
            }
            String strFile = (String) result;
            if (null != mDownLoadList && mDownLoadList.contains(strFile)) {
                mDownLoadList.remove(strFile);
            }
            // Only a file matching the current page's names triggers a load. A download for a page
            // the user has already left finishes quietly.
            if (strFile.equals(mInfoName)) {
                sendEmptyMessage(MSG_LOAD_INFODATA);
            } else if (strFile.equals(mVoiceName)) {
                sendEmptyMessage(MSG_LOAD_VOICEDATA);
            }
        }

        @Override
        public void onFailure(Object object, String strMsg) {
            // Any failure clears the whole in-flight list, so later page requests may start
            // downloads again, and activityError reports the message.
            mDownLoadList = new ArrayList<>();
            removeMessages(MSG_DELAY);
            activityError(0, strMsg);
        }
    };

    private void getPageInfoData(int iPage) {
        // Closing here leaves mInfoData null until MSG_LOAD_INFODATA runs, so taps meanwhile show
        // the loading toast.
        if (null != mInfoData) {
            mInfoData.close();
            mInfoData = null;
        }
        String strFile = FileUtils.getPageFormat(iPage, ".cri");
        mInfoName = FileUtils.getBookName(mBookName, false) + strFile;
        if (null == mDownLoadList) {
            mDownLoadList = new ArrayList<>();
        }
        // A path already in the list is neither opened nor downloaded again.
        boolean isDownLoading = mDownLoadList.contains(mInfoName);
        boolean needDownLoad = true;
        //有文件且未处于下载状态
        if (FileUtils.fileIsExists(mInfoName, false) && !isDownLoading) {
            //校验页码及数据类型
            InfoData infoData = new InfoData(mContext, mInfoName, UserInfo.getUserName());
            if (null != infoData) {
                if (iPage == infoData.getPageNum() && 538510337 == infoData.getDataType()) {
                    infoData.close();
                    sendEmptyMessage(MSG_LOAD_INFODATA);
                    needDownLoad = false;
                } else {
                    infoData.close();
                    FileUtils.fileDelete(mInfoName);
                }
            } else {
                FileUtils.fileDelete(mInfoName);
            }
        }
        if (needDownLoad) {
            String webName = FileUtils.getPageFormat(iPage, ".cri");
            String strInfoUrl = FileUtils.getBookName(mBookName, true) + webName;
            String cacheName = FileUtils.getBookCache(mBookName) + webName;
            // If a download for this path is already running, nothing new starts. Its completion
            // posts the load, provided mInfoName still names it.
            if (!isDownLoading) {
                mDownLoadList.add(mInfoName);
                //open DownLoad Task
                new DownLoadAsynFile(mContext, strInfoUrl, cacheName, mInfoName,
                        false, mOnDownLoadAsynFileResultListener, new DownLoadAsynFile.OnDownLoadListener() {
                    @Override
                    public void onDownLoadCompletion(Object object) {}
                    @Override
                    public void onDownLoadProgress(Object object, int size) {}
                });
            }
        }
    }

    //加载当前页声音数据
    private void getPageVoiceData(int iPage) {
        // This follows the same steps as getPageInfoData, using .crv files and the voice constant.
        if (null != mVoiceData) {
            mVoiceData.close();
            mVoiceData = null;
        }
        String strFile = FileUtils.getPageFormat(iPage, ".crv");
        mVoiceName = FileUtils.getBookName(mBookName, false) + strFile;
        if (null == mDownLoadList) {
            mDownLoadList = new ArrayList<>();
        }
        boolean isDownLoading = mDownLoadList.contains(mVoiceName);
        boolean needDownLoad = true;
        //有文件且未处于下载状态
        if (FileUtils.fileIsExists(mVoiceName, false) && !isDownLoading) {
            //校验页码及数据类型
            VoiceData voiceData = new VoiceData(mContext, mVoiceName, UserInfo.getUserName());
            if (null != voiceData) {
                if (538510338 == voiceData.getDataType() && iPage == voiceData.getPageNum()) {
                    voiceData.close();
                    sendEmptyMessage(MSG_LOAD_VOICEDATA);
                    needDownLoad = false;
                } else {
                    voiceData.getPageNum();
                    voiceData.close();
                    FileUtils.fileDelete(mVoiceName);
                }
            } else {
                FileUtils.fileDelete(mVoiceName);
            }
        }
        if (needDownLoad) {
            // The web and cache paths reuse the same page-formatted file name as the local path.
            String webName = FileUtils.getBookName(mBookName, true) + strFile;
            String cacheName = FileUtils.getBookCache(mBookName) + strFile;
            // The blocking dialog appears only during continuous reading, which cannot go on
            // without audio.
            if (null != mViewZhengDu && mViewZhengDu.isSelected()) {
                showLoadingVoiceData(true);
            }
            if (!isDownLoading) {
                mDownLoadList.add(mVoiceName);
                //open DownLoad Task
                new DownLoadAsynFile(mContext, webName, cacheName, mVoiceName, false,
                        mOnDownLoadAsynFileResultListener, new DownLoadAsynFile.OnDownLoadListener() {
                    @Override
                    public void onDownLoadCompletion(Object object) {}
                    @Override
                    public void onDownLoadProgress(Object object, int size) {}
                });
            }
        }
    }

    @Override
    public boolean isCanStudy(Object object) {
        // Only a String page number is accepted, and anything else returns false. For non-VIP
        // users pages up to 10 pass: "10" gives true, "11" gives false.
        if (object instanceof String) {
            //非VIP只可学习前10页(含第10页)
            int pageNum = Integer.parseInt(object.toString());
            boolean isvip = UserInfo.getIsVIP();
            if (isvip || 10 >= pageNum) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void dealWithCannotStudy() {
        sendEmptyMessage(3008);
    }

    private boolean pageSelected(int pageNum) {
        //当前学习是否允许
        if (!isCanStudy("" + pageNum)) {
            dealWithCannotStudy();
            return false;
        }
        // The page label and mPageNum update through a message, but the loaders below receive
        // pageNum directly, so they fetch the new page straight away.
        Message msg = new Message();
        msg.what = MSG_DISP_PAGENUM;
        msg.arg1 = pageNum;
        sendMessage(msg);
        //停止播放块声音
        if (null != mUserAudioPlayer) {
            mUserAudioPlayer.onStop();
        }
        mPingCeIndex = -1;
        getPageInfoData(pageNum);
        getPageVoiceData(pageNum);
        //清除屏幕上的文字
        if (null != mLayoutBlockText) {
            mLayoutBlockText.setVisibility(View.GONE);
        }
        // Removing 2015 stops a continuous-reading step queued for the old page. Reading resumes
        // only through the load handlers.
        removeMessages(2015);  //停止正读
        return true;
    }

    @Override
    public void finish() {
        super.finish();
        //关闭Infodata、voicedata
        removeMessages(MSG_LOAD_INFODATA);
        removeMessages(MSG_LOAD_VOICEDATA);
        removeMessages(MSG_RELOAD_INFODATA);
        removeMessages(MSG_RELOAD_VOICEDATA);
        if (null != mReadRelationInfo) {
            //结束学习作品时调用接口：传入作品ID及所学习时长
            CommUtils.onStudyEnd(mContext, mReadRelationInfo.getIndexNum(), getTime());
        }
        if (null != mInfoData) {
            mInfoData.close();
            mInfoData = null;
        }
        if (null != mVoiceData) {
            mVoiceData.close();
            mVoiceData = null;
        }
        //关闭播放器
        if (null != mUserAudioPlayer) {
            mUserAudioPlayer.onStop();
            mUserAudioPlayer = null;
        }
        //清除缓存目录
        if (!TextUtils.isEmpty(mBookName)) {
            // Only the book's cache folder is cleared, and downloaded page files in the book
            // folder stay.
            DataCleanManager.clearBookCache(FileUtils.getBookCache(mBookName));
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // The subtitle choice is saved here, while speed is saved as soon as it is picked.
        if (null != mViewZiMu) {
            CommUtils.setValueToPreferences(this, "DISPLAY_ZIMU", mViewZiMu.isSelected() ? "TRUE" : "FALSE");
        }
        // Continuous reading is stopped and deselected on pause, and onResume does not restart it.
        removeMessages(2015);
        removeMessages(MSG_DELAY);
        CommUtils.hideLoadingDialog();

        if (null != mViewZhengDu && mViewZhengDu.isSelected()) {
            mViewZhengDu.setSelected(false);
        }
        stopBlockVoice();
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (!TextUtils.isEmpty(mBookUrl)) {
            FileUtils.getBookNetHost(mBookUrl);
        }
    }

    //判断坐标点击块并显示相关内容
    private void getBlockData(float xprecent, float yprecent) {
        // Without info data a tap resets the tap tracking, hides the subtitle, shows a loading
        // toast and stops audio.
        if (null == mInfoData) {
            mLastBlockData = null;
            mClickCount = 0;
            mLayoutBlockText.setVisibility(View.GONE);
            showLoadingInfoData();
            stopBlockVoice();
            return;
        }
        BlockData blockData = mInfoData.getBlockData(xprecent, yprecent);
        // Any tap ends continuous reading and clears the player's completion listener, so the next
        // step is never queued.
        if (mViewZhengDu.isSelected()) {
            mViewZhengDu.setSelected(false);
            //点击时停止正读
            removeMessages(2015);
            if (null != mUserAudioPlayer) {
                mUserAudioPlayer.setOnCompletionListener(null);
                mUserAudioPlayer.onStop();
            }
            mClickCount = 0;
        }
        if (null != blockData) {
            int blockAttr = blockData.getBlockAttr();
            int nExpTextIndex = blockData.getNExpTextIndex();
            int nExpVoiceIndex = blockData.getNExpVoiceIndex();
            // Indices are reset before each tap. A block type that matches none of the branches
            // leaves both at -1, and nothing is displayed.
            mTextIndex = -1;
            mVoiceIndex = -1;
            mTextIsUTF8 = false;
            if (mLastBlockData == blockData) {
                mClickCount++;
            } else {
                mClickCount = 1;
            }
            // Block types 3 and 2 always give one fixed text and voice pair however often they are
            // tapped.
            if (3 == blockAttr) {
                mVoiceIndex = blockData.getEngVoiceIndex();
                mTextIndex = blockData.getEngTextIndex();
            } else if (2 == blockAttr) {
                mVoiceIndex = blockData.getExpVoiceIndex();
                mTextIndex = blockData.getExpTextIndex();
            } else if (1 == blockAttr) {
                // Type 1 runs through three levels, checked from 3 down so that a fallback can
                // drop into a lower level within the same tap. Tap 1 gives the English pair, and
                // tap 2 gives the cha pair. If the cha voice is -1, the count becomes 1 and the
                // English pair is used instead. Tap 3 gives the UTF-8 explanation when it exists,
                // otherwise the exp pair, and then the count returns to 0 so tap 4 starts again at
                // English.
                if (3 == mClickCount) {
                    if (-1 != nExpTextIndex && -1 != nExpVoiceIndex) {
                        mClickCount = 0;
                        mTextIndex = nExpTextIndex;
                        mVoiceIndex = nExpVoiceIndex;
                        mTextIsUTF8 = true;
                    } else {
                        mVoiceIndex = blockData.getExpVoiceIndex();
                        // If the exp voice is -1, the count becomes 1, and the level 1 branch
                        // below replaces the indices with the English pair in the same tap.
                        mClickCount = (-1 == mVoiceIndex) ? 1 : 0;
                        mTextIndex = blockData.getExpTextIndex();
                    }
                }
                if (2 == mClickCount) {
                    mVoiceIndex = blockData.getChaVoiceIndex();
                    mClickCount = (-1 == mVoiceIndex) ? 1 : mClickCount;
                    mTextIndex = blockData.getChaTextIndex();
                }
                if (1 == mClickCount) {
                    mVoiceIndex = blockData.getEngVoiceIndex();
                    mClickCount = (-1 == mVoiceIndex) ? 0 : mClickCount;
                    mTextIndex = blockData.getEngTextIndex();
                }
            } else if (0 == blockAttr) {
                // Type 0 with explanation data cycles English, cha, explanation, then back to
                // English. Without it, the cha tap resets the count to 0, so the cycle is only
                // English and cha.
                if (-1 != nExpTextIndex && -1 != nExpVoiceIndex) {
                    if (3 == mClickCount) {
                        mClickCount = 0;
                        mTextIndex = nExpTextIndex;
                        mVoiceIndex = nExpVoiceIndex;
                        mTextIsUTF8 = true;
                    }
                    if (2 == mClickCount) {
                        mVoiceIndex = blockData.getChaVoiceIndex();
                        mClickCount = (-1 == mVoiceIndex) ? 1 : mClickCount;
                        mTextIndex = blockData.getChaTextIndex();
                    }
                    if (1 == mClickCount) {
                        mVoiceIndex = blockData.getEngVoiceIndex();
                        mClickCount = (-1 == mVoiceIndex) ? 0 : mClickCount;
                        mTextIndex = blockData.getEngTextIndex();
                    }
                } else {
                    if (2 == mClickCount) {
                        mVoiceIndex = blockData.getChaVoiceIndex();
                        mClickCount = (-1 == mVoiceIndex) ? 1 : 0;
                        mTextIndex = blockData.getChaTextIndex();
                    }
                    if (1 == mClickCount) {
                        mVoiceIndex = blockData.getEngVoiceIndex();
                        mClickCount = (-1 == mVoiceIndex) ? 0 : mClickCount;
                        mTextIndex = blockData.getEngTextIndex();
                    }
                }
            }
            // The block is shown when either index was found, so text without voice still appears.
            if (-1 != mTextIndex || -1 != mVoiceIndex) {
                sendEmptyMessage(MSG_DISP_BLOCK);
            }
        } else {
            // A tap outside every block resets the tap cycle and hides the subtitle.
            mClickCount = 0;
            mLayoutBlockText.setVisibility(View.GONE);
        }
        mLastBlockData = blockData;
        // Audio stops now, while MSG_DISP_BLOCK runs later and starts the new block's sound. A tap
        // therefore always cuts off the previous playback.
        stopBlockVoice();
    }

    private boolean isValidSSoundInfo(String strText) {
        if (TextUtils.isEmpty(strText)) {
            return false;
        }
        int length = strText.length();
        // A valid evaluation text has at least three characters and no Chinese. For example, "Hi"
        // is rejected and "Hi!" is kept.
        if (2 >= length) {
            return false;
        }
        boolean isContainChinese = CommUtils.isIncludeChinese(strText);
        if (isContainChinese) {
            return false;
        }
        return true;
    }

    //检查评测数据，若存在，获取评测文字列表
    private void checkPingCeData() {
        // The list is rebuilt from scratch for each loaded page, and stays null when no block
        // qualifies.
        mPingCeList = null;
        if (null != mReadRelationInfo && mReadRelationInfo.isEnglishSubject()) {
            BlockData blockData = null;
            // Walks every block from the first. Only type 0 or 1 blocks with an English text
            // index, an English voice index and valid text are added.
            while (true) {
                blockData = mInfoData.getNextBlockData(blockData);
                if (null == blockData) {
                    break;
                }
                int attr = blockData.getBlockAttr();
                if (0 == attr || 1 == attr) {
                    int engTextIndex = blockData.getEngTextIndex();
                    if (-1 != engTextIndex) {
                        String strText = mInfoData.getInfoText(engTextIndex, false);
                        if (isValidSSoundInfo(strText)) {
                            int voiceIndex = blockData.getEngVoiceIndex();
                            if (-1 != voiceIndex) {
                                SSoundData data = new SSoundData();
                                data.setTextInfo(strText);
                                data.setTextVoiceIndex(voiceIndex);
                                if (null == mPingCeList) {
                                    mPingCeList = new ArrayList<>();
                                }
                                mPingCeList.add(data);
                            }
                        }
                    }
                }
            }
        }
        if (null != mPingCeList) {
            // Duplicates are removed, and the evaluation toggle is enabled only when at least one
            // entry exists.
            mPingCeList = getSingle(mPingCeList);
            if (!mViewPingCe.isEnabled()) {
                CommUtils.setViewEnabled(true, mViewPingCe);
            }
        } else if (mViewPingCe.isEnabled()) {
            CommUtils.setViewEnabled(false, mViewPingCe);
        }
    }

    //获取当前评测文字信息
    private int getPingCeIndex(String strText) {
        // Matches the shown text's hash against each entry's stored hash and returns the first
        // match, or -1 when the list is missing or empty.
        int iTextHash = strText.hashCode();
        if (null == mPingCeList) {
            return -1;
        }
        int size = mPingCeList.size();
        if (size <= 0) {
            return -1;
        }
        for (int i = 0; i < size; i++) {
            if (iTextHash == mPingCeList.get(i).getTextHashCode()) {
                return i;
            }
        }
        return -1;
    }

    //去除重复的评测信息
    private ArrayList<SSoundData> getSingle(ArrayList<SSoundData> arraySSoundData) {
        // Keeps the first occurrence of each entry in order. Equality is whatever
        // SSoundData.equals defines, and each check scans the list built so far.
        ArrayList<SSoundData> arrayList = new ArrayList<>();
        for (SSoundData ssoundData : arraySSoundData) {
            if (!arrayList.contains(ssoundData)) {
                arrayList.add(ssoundData);
            }
        }
        return arrayList;
    }

    @Override
    public void onBackPressed() {
        //关闭声音评测界面
        if (null != mSSoundPanel && mSSoundPanel.getVisibility() == View.VISIBLE) {
            hideSSoundPanel();
            return;
        }
        //关闭其它按钮界面
        if (null != mViewOtherBook && mViewOtherBook.getVisibility() == View.VISIBLE) {
            resumeAddButton();
            AnimUtils.setOutAlpha(mViewOtherBook).setListener(new ViewPropertyAnimatorListener() {
                @Override
                public void onAnimationStart(View view) {}

                @Override
                public void onAnimationEnd(View view) {
                    mViewOtherBook.setVisibility(View.GONE);
                }

                @Override
                public void onAnimationCancel(View view) {}
            }).start();
            return;
        }
        //关闭左侧目录界面
        if (null != mDrawerLayout && mDrawerLayout.isDrawerOpen(Gravity.START)) {
            mDrawerLayout.closeDrawer(Gravity.LEFT);
            return;
        }
        super.onBackPressed();
    }

    private View.OnClickListener mOnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Clicks that come too fast are dropped before any branch runs.
            if (CommUtils.isFastClick()) return;
            int id = v.getId();
            if (R.id.layout_help_id == id) {
                if (null != mHelpLayout) mHelpLayout.setVisibility(View.GONE);
            } else if (R.id.image_button_pingce_id == id) {
                //评测显示隐藏
                displaySSoundPanel();
            } else if (R.id.layout_normal_id == id) {
                //显示层不处理
            } else if (R.id.layout_mulu_id == id) {
                //目录显示
                mDrawerLayout.openDrawer(Gravity.LEFT);
            } else if (R.id.layout_zhengdu_id == id ||
                    R.id.layout_pingce_id == id ||
                    R.id.layout_zimu_id == id ||
                    R.id.layout_yusu_id == id) {
                //点击自身的响应
                boolean selected = !v.isSelected();
                // The toggle flips here, and the 2002 handler reads the new state from the view.
                v.setSelected(selected);
                Message msg = new Message();
                msg.what = 2002;
                msg.obj = v;
                sendMessage(msg);
            } else if (R.id.image_button_back_id == id) {
                onBackPressed();
            } else if (R.id.image_view_back_id == id) {
                onBackPressed();
            } else if (R.id.image_button_add_id == id) {
                rotateAddButton();
                displayOtherBook();
            } else if (R.id.layout_other_book_id == id) {
                resumeAddButton();
                AnimUtils.setOutAlpha(mViewOtherBook).setListener(new ViewPropertyAnimatorListener() {
                    @Override
                    public void onAnimationStart(View view) {}

                    @Override
                    public void onAnimationEnd(View view) {
                        mViewOtherBook.setVisibility(View.GONE);
                    }

                    @Override
                    public void onAnimationCancel(View view) {}
                }).start();
            } else {
                //其它类型
                Object object = v.getTag();
                // A tag comes from one of two places: a PointReadRelation set by displayOtherBook,
                // or a "SPEED" string set by setSpeedImageView.
                if (null != object) {
                    if (object instanceof PointReadRelation) {
                        PointReadRelation readRelation = (PointReadRelation) object;
                        Intent intent = CommUtils.getStartBookXXXXIntent(mContext, readRelation.getName(),
                                readRelation.getStrValue(), true);
                        startActivity(intent);
                    } else if (object instanceof String) {
                        String strTag = (String) object;
                        if (strTag.startsWith("SPEED")) {
                            // The digits after "SPEED" form the index. For example, "SPEED3" gives
                            // index 3 and a factor of 1.3f, which the next playBlockVoice applies.
                            int index = Integer.parseInt(strTag.substring(5));
                            //设置语速
                            setSpeedImageView(mSpeedLayoutView, index);
                            mSpeedFactor = arraySpeedValue[index];
                            CommUtils.setValueToPreferences(mContext, "SPEED_INDEX", index + "");
                        }
                    }
                }
            }
        }
    };

    private void rotateAddButton() {
        // Rotates 45 degrees and holds the end state, so the button stays turned until
        // resumeAddButton turns it back.
        Animation animation = new RotateAnimation(0f, 45f,
                Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        animation.setFillAfter(true);
        animation.setDuration(500);
        mImgButtonAdd.startAnimation(animation);
    }

    private void resumeAddButton() {
        Animation animation = new RotateAnimation(45f, 0f,
                Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        animation.setFillAfter(true);
        animation.setDuration(500);
        mImgButtonAdd.startAnimation(animation);
    }

    private void displayOtherBook() {
        if (null == mViewOtherBook) {
            mViewOtherBook = (View) findViewById(R.id.layout_other_book_id);
        }
        // Five button slots exist, so relations beyond the fifth are not shown, and unused slots
        // are hidden.
        int[] buttonID = new int[]{R.id.button_other_book1_id, R.id.button_other_book2_id, R.id.button_other_book3_id,
                R.id.button_other_book4_id, R.id.button_other_book5_id};
        Button button;
        ArrayList<PointReadRelation> relationList = mReadRelationInfo.getRelationList();
        for (int i = 0; i < buttonID.length; i++) {
            button = (Button) findViewById(buttonID[i]);
            if (relationList.size() > i) {
                PointReadRelation readRelation = relationList.get(i);
                String strName = readRelation.getName();
                String strText = readRelation.getShow();
                button.setTag(readRelation);
                button.setOnClickListener(mOnClickListener);
                // An empty label is replaced by a default chosen from the type word found in the
                // relation's name.
                if (strName.contains("Video")) {
                    strText = TextUtils.isEmpty(strText) ? "视频" : strText;
                } else if (strName.contains("Audio")) {
                    strText = TextUtils.isEmpty(strText) ? "音频" : strText;
                } else if (strName.contains("Word")) {
                    strText = TextUtils.isEmpty(strText) ? "单词" : strText;
                } else if (strName.contains("Character")) {
                    strText = TextUtils.isEmpty(strText) ? "汉字" : strText;
                } else if (strName.contains("Teaching")) {
                    strText = TextUtils.isEmpty(strText) ? "教辅" : strText;
                }
                // Turns literal backslash-n sequences from the data into real line breaks.
                strText = strText.replaceAll("\\\\n", "\n");
                // A label of four or more characters with no break gets one after the first two
                // characters. For example, "教辅资料" becomes "教辅" over "资料".
                if (!strText.contains("\n") && strText.length() >= 4) {
                    strText = strText.substring(0, 2) + "\n" + strText.substring(2);
                }
                button.setText(strText);
                button.setVisibility(View.VISIBLE);
            } else {
                button.setVisibility(View.GONE);
            }
        }
        mViewOtherBook.setOnClickListener(mOnClickListener);
        mViewOtherBook.setVisibility(View.VISIBLE);
        AnimUtils.setInAlpha(mViewOtherBook).setListener(new ViewPropertyAnimatorListener() {
            @Override
            public void onAnimationStart(View view) {}

            @Override
            public void onAnimationEnd(View view) {
                mViewOtherBook.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAnimationCancel(View view) {}
        }).start();
    }

    /**
     * These ids line up with arraySpeedValue by index, so view i selects factor i.
     */
    private int[] arraySpeedId = new int[]{R.id.image_view_speed0_id, R.id.image_view_speed1_id,
            R.id.image_view_speed2_id, R.id.image_view_speed3_id, R.id.image_view_speed4_id,};
    /**
     * There are five factors, so any stored or tagged speed index must be 0 to 4.
     */
    private float[] arraySpeedValue = new float[]{0.7f, 0.8f, 1.0f, 1.3f, 1.6f};
    /**
     * These views are looked up once, from the first layout passed to setSpeedImageView.
     */
    private ImageView[] arraySpeedViews = null;

    private void displaySpeedDialogView() {
        // An older dialog is dismissed first, so only one speed dialog is open at a time.
        if (null != mSpeedDialogView) {
            mSpeedDialogView.dismiss();
        }
        if (null == mSpeedLayoutView) {
            // The layout is inflated once and reused. The dismiss listener calls removeCustomView
            // before the next dialog sets the same layout again.
            mSpeedLayoutView = LayoutInflater.from(this).inflate(R.layout.layout_speed_dialog, null);
        }
        String speedIndex = CommUtils.getValueFromPreferences(this, "SPEED_INDEX", 2 + "");
        setSpeedImageView(mSpeedLayoutView, Integer.parseInt(speedIndex));
        mSpeedDialogView = new DialogView(this).setOnDismissListener(mOnDismissListener)
                .setCustomView(mSpeedLayoutView).setOnlyDialog(true);
        mSpeedDialogView.show();
    }

    private void displayZhengDuEndView() {
        if (null != mZhengDuEndView) {
            mZhengDuEndView.dismiss();
        }
        // An older end dialog is replaced, and dismissing a dialog clears the field.
        mZhengDuEndView = new DialogView(this).setTitleInfo(R.string.dialog_title)
                .setContentInfo(R.string.zhengdu_is_end).setButtonText(new int[]{R.string.determine_text})
                .setOnlyDialog(true).setOnDismissListener(new DialogInterface.OnDismissListener() {
                    @Override
                    public void onDismiss(DialogInterface dialogInterface) {
                        mZhengDuEndView = null;
                    }
                });
        mZhengDuEndView.show();
    }

    private void setSpeedImageView(View layout, int index) {
        // Each image's parent row gets a "SPEED" tag and the shared click listener, so tapping a
        // row reaches the String branch of mOnClickListener.
        if (null == arraySpeedViews) {
            arraySpeedViews = new ImageView[arraySpeedId.length];
            for (int i = 0; i < arraySpeedId.length; i++) {
                arraySpeedViews[i] = (ImageView) layout.findViewById(arraySpeedId[i]);
                ((View) arraySpeedViews[i].getParent()).setTag("SPEED" + i);
                ((View) arraySpeedViews[i].getParent()).setOnClickListener(mOnClickListener);
            }
        }

        for (int i = 0; i < arraySpeedViews.length; i++) {
            // Marks only the chosen index as selected.
            arraySpeedViews[i].setBackgroundResource(index == i ? R.mipmap.audio_speed_selected : R.mipmap.audio_speed_normal);
        }
    }

    private DialogInterface.OnDismissListener mOnDismissListener = new DialogInterface.OnDismissListener() {
        @Override
        public void onDismiss(DialogInterface dialogInterface) {
            // Deselects the speed toggle directly, without posting 2002, and frees the layout for
            // reuse.
            mViewSpeed.setSelected(false);
            mSpeedDialogView.removeCustomView();
            mSpeedDialogView = null;
        }
    };

}
