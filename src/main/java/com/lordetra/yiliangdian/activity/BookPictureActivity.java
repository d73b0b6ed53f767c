/*
 * Shows a book as a set of page images in a full-screen panel and plays the audio path stored for
 * each page. getIntentInfo takes the book URL from its argument or the intent, downloads it
 * through DownLoadInputStream and parses it with XmlParserPictureClass. A successful parse stores
 * mPictureClass and posts MSG_INIT_VIEW, whose handler builds one PicturePage and one BookPage per
 * page number and hands the BookPages to mBookPanelView. Selecting a page on the panel sets
 * mCurrPage and posts message 2002, which plays that page's audio. When playback ends, the panel
 * is asked to select the next page. The player is resumed and paused with the activity and
 * released in finish or onDestroy.
 */
package com.lordetra.yiliangdian.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import chuangyuan.ycj.videolibrary.listener.VideoInfoListener;

import com.lordetra.yiliangdian.R;
import com.lordetra.yiliangdian.common.CommUtils;
import com.lordetra.yiliangdian.common.FileUtils;
import com.lordetra.yiliangdian.data.BookPage;
import com.lordetra.yiliangdian.download.DownLoadInputStream;
import com.lordetra.yiliangdian.interfaceapi.ResultListener;
import com.lordetra.yiliangdian.picture.PictureClass;
import com.lordetra.yiliangdian.picture.PicturePage;
import com.lordetra.yiliangdian.picture.XmlParserPictureClass;
import com.lordetra.yiliangdian.view.BookPanelView;
import com.lordetra.yiliangdian.view.UserAudioPlayer;
import com.lordetra.yiliangdian.view.ZoomImageView;
import com.google.android.exoplayer2.ExoPlaybackException;
import com.google.android.exoplayer2.ui.PlayerControlView;

import java.io.InputStream;
import java.util.ArrayList;

/**
 * Description：显示课本图片
 */
public class BookPictureActivity extends BaseActivity
{
    private final String TAG = BookPictureActivity.class.getSimpleName();

    private BookPanelView mBookPanelView;//整页小面板
    private ArrayList<PicturePage> mBookPagesList;//每一页面的数据
    private PictureClass mPictureClass;
    private String mBookUrl;
    private String mBookName;

    /**
     * Index passed to mBookPagesList.get in playSound and to setPageSelected; it starts at 0 and
     * is changed only in onPageSelected when isCanStudy allows it.
     */
    private int mCurrPage; //当前需要显示的页面

    private PlayerControlView mPlayerControlView;
    private UserAudioPlayer mUserAudioPlayer;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        // requestWindowFeature must run before any content is added to the window, so it comes
        // ahead of setContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_bookpicture, false);

        mPlayerControlView = (PlayerControlView) findViewById(R.id.player_control_view_id);
        // The player drives the PlayerControlView from this layout; the listener below acts only
        // on the end of playback.
        mUserAudioPlayer = new UserAudioPlayer(this, mPlayerControlView);
        mUserAudioPlayer.addVideoInfoListener(new VideoInfoListener()
        {
            @Override
            public void onPlayStart(long videoDuration)
            {

            }

            @Override
            public void isPlaying(boolean playerWhenReady)
            {

            }

            @Override
            public void onPlayEnd()
            {
                // Works on a copy, so mCurrPage itself changes only through the panel callback.
                // With mCurrPage 3 and getTotalPage 10, ++currPage gives 4, 10 > 4 holds and page
                // 4 is selected; at the last index nothing is selected.
                int currPage = mCurrPage;
                int pageCount = mPictureClass.getTotalPage();
                if (pageCount > 0 && pageCount > ++currPage)
                {
                    mBookPanelView.setPageSelected(currPage);
                }
            }

            @Override
            public void onLoadingChanged()
            {

            }

            @Override
            public void onPlayerError(@Nullable ExoPlaybackException error)
            {

            }
        });

        findViewById(R.id.image_button_back_id).setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                onBackPressed();
            }
        });
        mIsLandLayout = true;
    }

    @Override
    public void getIntentInfo(Intent intent, String url)
    {
        // An explicit url argument takes precedence, and the intent extra is read only when url is
        // null or empty, so the reload path can pass the stored mBookUrl with a null intent.
        String bookUrl;
        bookUrl = url;
        if (TextUtils.isEmpty(bookUrl))
        {
            bookUrl = intent.getStringExtra("BOOK_URL");
        }
        FileUtils.getBookNetHost(bookUrl);
        mBookUrl = bookUrl;
        // The name taken from mBookUrl is used later by initView to build the local file path for
        // every page.
        mBookName = FileUtils.getInfoFromUrl(mBookUrl, -2, -1);
        checkPermissions();
        // When the permission check has failed, no download starts and MSG_GETDATA_ERROR is posted
        // instead.
        if (CommUtils.getIsPermissionsFailure())
        {
            sendEmptyMessage(MSG_GETDATA_ERROR);
        }
        else
        {
            new DownLoadInputStream(this, true, bookUrl, new ResultListener()
            {
                @Override
                public void onSuccess(Object obj)
                {
                    InputStream inputStream = (InputStream) obj;
                    XmlParserPictureClass xmlParserPictureClass = new XmlParserPictureClass(BookPictureActivity.this, inputStream);
                    PictureClass pictureClass = xmlParserPictureClass.getPictureClass();

                    // mPictureClass is replaced only after a parse with no error flag, so a failed
                    // parse keeps any earlier book and no view is rebuilt.
                    if (pictureClass != null && !xmlParserPictureClass.isError())
                    {
                        mPictureClass = pictureClass;
                        sendEmptyMessage(MSG_INIT_VIEW);
                    }
                }

                @Override
                public void onFailure(Object obj, String info)
                {

                }
            });
        }
    }

    @Override
    protected void onNewIntent(Intent intent)
    {
        super.onNewIntent(intent);
        // The null url argument makes getIntentInfo read BOOK_URL from the new intent and load
        // that book.
        getIntentInfo(intent, null);
    }

    private void initView()
    {
        resetTime();
        CommUtils.onStudyStart(mContext, mPictureClass.getIndexNum());
        int minPageNum = mPictureClass.getFirstPage();
        int maxPageNum = mPictureClass.getTotalPage();
        // The panel is built only when the first page is positive and below the total; otherwise
        // mBookPagesList stays null, which onResume checks before playing. For first page 1 and
        // total 5, the loop makes pages 1 to 5 inclusive, five entries.
        if (minPageNum > 0 && minPageNum < maxPageNum)
        {
            String bookFilePath = FileUtils.getBookName(mBookName, true);
            ArrayList<BookPage> bookPages = new ArrayList<>();//用于小面板
            mBookPanelView = (BookPanelView) findViewById(R.id.book_panel_id);

            // Both lists are filled in the same order, so list index n always holds page
            // minPageNum + n.
            mBookPagesList = new ArrayList<>();
            for (int i = minPageNum; i <= maxPageNum; i++)
            {
                PicturePage page = new PicturePage(i);
                String imagePath = bookFilePath;
                String audioPath = bookFilePath;
                page.setImagePath(imagePath);
                page.setAudioPath(audioPath);
                mBookPagesList.add(page);

                BookPage bookPage = new BookPage(i);
                bookPage.mImagePath = page.getImagePath();
                bookPages.add(bookPage);

            }
            mBookPanelView.setOnBookPanelListener(mOnBookPanelListener);
            mBookPanelView.setBookPagesList(bookPages, mOnZoomImageViewClickListener);
        }
    }

    private BookPanelView.OnBookPanelListener mOnBookPanelListener = new BookPanelView.OnBookPanelListener()
    {
        @Override
        public void onPageSelected(int position)
        {
            // The isCanStudy below returns true for every input, so selection takes the first
            // branch; the else branch puts the panel back on mCurrPage before calling
            // dealWithCannotStudy.
            if (isCanStudy("" + position))
            {
                mCurrPage = position;
                // Playback goes through the message handler as code 2002 instead of a direct call,
                // so finish can drop a pending play with removeMessages(2002).
                sendEmptyMessage(2002);
            }
            else
            {
                mBookPanelView.setPageSelected(mCurrPage);
                dealWithCannotStudy();
            }
        }
    };

    private ZoomImageView.OnZoomImageViewClickListener mOnZoomImageViewClickListener = new ZoomImageView.OnZoomImageViewClickListener()
    {
        @Override
        public void onClickListener(ZoomImageView imageView, float x, float y)
        {

        }
    };

    private void playSound(int currPage)
    {
        try
        {
            // Any exception here, including an index outside mBookPagesList, is caught and only
            // printed, so a bad page index plays nothing.
            PicturePage page = mBookPagesList.get(currPage);
            if (page != null)
            {
                String audioPath = page.getAudioPath();
                if (!TextUtils.isEmpty(audioPath))
                {
                    if (mUserAudioPlayer != null)
                    {
                        mUserAudioPlayer.setUserPlayerData(audioPath, -1);
                        mUserAudioPlayer.setPlayUri(audioPath);
                        mUserAudioPlayer.startPlayer();
                    }
                }
            }
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
    }

    @Override
    protected void onResume()
    {
        super.onResume();
        if (mUserAudioPlayer != null)
        {
            mUserAudioPlayer.onResume();
            // Audio for the current page restarts on each resume, but only after initView has
            // filled mBookPagesList.
            if (mPictureClass != null && mBookPagesList != null && mBookPagesList.size() > 0)
            {
                playSound(mCurrPage);
            }
        }
    }

    @Override
    protected void onPause()
    {
        super.onPause();
        if (mUserAudioPlayer != null)
        {
            mUserAudioPlayer.onPause();
        }
        CommUtils.resumeOtherMusic(this);
    }

    @Override
    protected void onDestroy()
    {
        if (mUserAudioPlayer != null)
        {
            mUserAudioPlayer.onDestroy();
            // Nulling the field makes a later finish or onDestroy skip a player that is already
            // released.
            mUserAudioPlayer = null;
        }
        super.onDestroy();
    }

    @Override
    public void finish()
    {
        super.finish();
        if (mPictureClass != null)
        {
            // Study time from getTime is reported only if a book was loaded; initView started the
            // session with resetTime and onStudyStart.
            CommUtils.onStudyEnd(mContext, mPictureClass.getIndexNum(), getTime());
        }
        // Removing pending 2002 messages keeps a queued playSound from running after the player
        // below is released.
        removeMessages(2002);
        if (mUserAudioPlayer != null)
        {
            mUserAudioPlayer.onDestroy();
        }
        // After this, onDestroy finds mUserAudioPlayer null and does not release it a second time.
        mUserAudioPlayer = null;
    }

    @Override
    public boolean handleActivityMessage(Message msg)
    {
        // MSG_RELOAD reloads from mBookUrl with a null intent, which relies on the url argument
        // taking precedence in getIntentInfo.
        if (MSG_INIT_VIEW == msg.what)
        {
            initView();
        }
        else if (2002 == msg.what)
        {
            playSound(mCurrPage);
        }
        else if (MSG_RELOAD == msg.what)
        {
            getIntentInfo(null, mBookUrl);
        }
        return false;
    }

    @Override
    public boolean isCanStudy(Object obj)
    {
        // Every page may be studied here; the result does not depend on obj.
        boolean isEnable = true;
        return isEnable;
    }

    @Override
    public void dealWithCannotStudy()
    {
    }
}
