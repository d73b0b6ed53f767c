/*
 * Builds and runs the app's home screen: it downloads the first-page XML, parses it into a
 * FirstPage and fills a RecyclerView with a banner row, an icon row, an optional point-read "my
 * books" row, one row per V or T title module and a tail row. Work moves through message codes
 * handled in handleActivityMessage: a successful parse posts MSG_INIT_VIEW, which runs initView,
 * and later codes show the popup tip dialog or refresh the user's portrait and VIP state. Row
 * clicks reach dealWithOnClick through mOnViewClickListener, while header, drawer and dialog
 * clicks go through mOnClickListener; both turn the click into an Intent and start it. mFirstPage,
 * mRecyclerItem, mBookTypeItem and mAddBookItem stay null until initView runs, so the onResume
 * refresh helpers check for null and return early before that.
 */
package com.lordetra.yiliangdian.activity;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.lordetra.yiliangdian.R;
import com.lordetra.yiliangdian.adapter.FirstPageViewAdapter;
import com.lordetra.yiliangdian.common.BookType;
import com.lordetra.yiliangdian.common.CommUtils;
import com.lordetra.yiliangdian.common.DataInfo;
import com.lordetra.yiliangdian.common.ErrInfo;
import com.lordetra.yiliangdian.common.FileUtils;
import com.lordetra.yiliangdian.common.OutInfo;
import com.lordetra.yiliangdian.data.BannerData;
import com.lordetra.yiliangdian.data.BookClass;
import com.lordetra.yiliangdian.data.BookXMLInfo;
import com.lordetra.yiliangdian.data.IconInfo;
import com.lordetra.yiliangdian.data.MoreResData;
import com.lordetra.yiliangdian.data.TipOnlyDialog;
import com.lordetra.yiliangdian.data.TipPerButton;
import com.lordetra.yiliangdian.download.DownLoadAsynFile;
import com.lordetra.yiliangdian.firstpage.BookModule;
import com.lordetra.yiliangdian.firstpage.FirstPage;
import com.lordetra.yiliangdian.firstpage.TitleModule;
import com.lordetra.yiliangdian.firstpage.XmlParserFirstPage;
import com.lordetra.yiliangdian.interfaceapi.FirstPageRecyclerItem;
import com.lordetra.yiliangdian.interfaceapi.OnViewClickListener;
import com.lordetra.yiliangdian.interfaceapi.ResultListener;
import com.lordetra.yiliangdian.user.UserInfo;
import com.lordetra.yiliangdian.version.VersionInfo;
import com.lordetra.yiliangdian.view.FirstPageAddBookItem;
import com.lordetra.yiliangdian.view.FirstPageBannerItem;
import com.lordetra.yiliangdian.view.FirstPageBookTypeItem;
import com.lordetra.yiliangdian.view.FirstPageLinearLayoutManager;
import com.lordetra.yiliangdian.view.FirstPageTTitleModuleItem;
import com.lordetra.yiliangdian.view.FirstPageTailItem;
import com.lordetra.yiliangdian.view.FirstPageVTitleModuleItem;

import java.util.ArrayList;
import java.util.concurrent.TimeUnit;

import xyh.lordetra.xyhpubliclibs.ValueCommon;

public class FirstPageActivity extends BaseActivity {
    private final String TAG = FirstPageActivity.class.getSimpleName();
    /**
     * Two minutes, 120000 ms. onResume asks for auth info again once this much time has passed
     * since mLastAuthInfo, or sooner when CommUtils.mNeedCheck is set.
     */
    private final long CHECK_AUTH_INFO_INVERTAL = TimeUnit.MINUTES.toMillis(2);
    private RecyclerView mRecyclerView;
    private FirstPage mFirstPage;
    /**
     * The order of this list is the order of the rows on screen: banner, book type, optional
     * add-book, title modules, tail. updateBookTypeItem depends on this order when it puts the
     * add-book row back just after the book-type row.
     */
    private ArrayList<FirstPageRecyclerItem> mRecyclerItem;
    private FirstPageAddBookItem mAddBookItem;
    private FirstPageBookTypeItem mBookTypeItem;
    /**
     * Snapshot of the saved "Pointread" book selection. checkAddBookList compares it with the
     * saved selection on each resume to decide whether the add-book row needs new data.
     */
    private ArrayList<BookClass> mBookList = new ArrayList<>();

    private DrawerLayout mDrawerLayout;
    private VersionInfo mVersionInfo;
    /**
     * Set on the first checkPopupDialog call and never cleared, so each activity instance asks the
     * server for the popup only once.
     */
    private boolean mCheckFirst;
    /**
     * Filled by the popup request callback and read when message 2008 reaches
     * handleActivityMessage.
     */
    private TipOnlyDialog mTipOnlyData;
    /**
     * Non-null only from creation until the dialog is dismissed, because its dismiss listener sets
     * it back to null. showTipOnlyDialog uses this to keep to one dialog at a time.
     */
    private Dialog mTipOnlyDialog;
    private int mDebugClickNum = 0;
    private long mLastClickTime = 0;
    /**
     * Starts at 0, so on the first onResume the gap to the current time is far over two minutes
     * and auth info is always requested.
     */
    private long mLastAuthInfo;

    /**
     * Row adapter callback. The object is the data item behind the clicked row view, and
     * dealWithOnClick chooses the target from its runtime type.
     */
    private OnViewClickListener mOnViewClickListener = new OnViewClickListener() {
        @Override
        public void onClick(View view, Object object) {
            Log.e(TAG, "++++++++++++++++++++++++++++ onClick : " + view + ", " + object);
            dealWithOnClick(view, object);
        }
    };

    /**
     * One listener for the header portrait and nickname, the customer-service button, the
     * side-drawer entries and both buttons of the tip dialog. It tells them apart by view id, and
     * most branches only build an Intent that is started at the end.
     */
    private View.OnClickListener mOnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            int id = v.getId();
            Intent intent = null;

           // Repeated taps that CommUtils treats as too fast are ignored before any branch runs.
           if (CommUtils.isFastClick()) {
                return;
            }

            if (R.id.image_view_portrait_id == id || R.id.text_view_nickname_id == id) {
                mDrawerLayout.openDrawer(Gravity.START);
            } else if (R.id.layout_vip_id == id) {
                intent = new Intent();
                // The target is set by class name string, so this activity starts it without
                // referring to its class.
                intent.setClassName(FirstPageActivity.this,
                        "com.lordetra.famous.yingyu.wxapi.WXPayEntryActivity");
            } else if (R.id.layout_help_id == id || R.id.image_button_kefu_id == id) {
                startWebViewByTypeInfo("Customer");
            } else if (R.id.layout_setting_id == id) {
                intent =  new Intent();
                intent.setClass(FirstPageActivity.this, SettingsActivity.class);
            } else if (R.id.layout_invite_id == id) {
               // When CommUtils.isNeedUserQue() is true, the invite entry goes to the intent from
               // getStartWXPayEntryIntent instead of InviteActivity. The profile entries below use
               // the same rule.
               if (CommUtils.isNeedUserQue()) {
                   intent = CommUtils.getStartWXPayEntryIntent(FirstPageActivity.this);
                } else {
                   intent =  new Intent();
                   intent.setClass(FirstPageActivity.this, InviteActivity.class);
               }
            } else if (R.id.image_view_user_portrait_id == id || R.id.image_button_pen_id == id
                    || R.id.text_view_user_nickname_id == id) {
                if (CommUtils.isNeedUserQue()) {
                    intent = CommUtils.getStartWXPayEntryIntent(FirstPageActivity.this);
                 } else {
                    intent =  new Intent();
                    intent.setClass(FirstPageActivity.this, UserActivity.class);
                }
            }  else if (R.id.image_button_close_id == id) {
                    // The close icon only dismisses the tip dialog, and the dismiss listener then
                    // clears mTipOnlyDialog.
                    if (null != mTipOnlyDialog) {
                        mTipOnlyDialog.dismiss();
                    }
            } else if (R.id.button_gotoxxxx_id == id) {
                if (null != mTipOnlyDialog) {
                    mTipOnlyDialog.dismiss();
                }
                // showTipOnlyDialog stores the TipPerButton in this button's tag, and that tag
                // supplies the goto type and URL.
                TipPerButton button = (TipPerButton) v.getTag();
                String type = button.getGototype();
                // dealWithGotoType returns null for a type it does not know, and then nothing is
                // started.
                intent = dealWithGotoType(type, button.getGotourl(), "");
            }

            if (null != intent) {
                FirstPageActivity.this.startActivity(intent);
            }
        }
    };

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_firstpage);

        // Any intent passed in is ignored. getIntentInfo always starts a fresh download of the
        // first-page data.
        getIntentInfo(getIntent(), null);
        // Screen information is read once here, before any rows are built.
        ValueCommon.getScreenInfomation(this);

        CommUtils.checkScreenConfig(this, getString(R.string.value_load),"portrait_config");
    }

    @Override
    public void getIntentInfo(Intent intent, String url) {
        // Every call here, from onCreate, onNewIntent or MSG_RELOAD, downloads and parses the page
        // again, and a successful parse rebuilds the whole row list through initView.
        getFirstPageData();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        getIntentInfo(intent, null);
    }

    private int getPortraintId() {
        return CommUtils.getPortraitId();
    }

    /**
     * Must run only after mFirstPage is set, because the banner, icon and title rows all read from
     * it. It runs when MSG_INIT_VIEW is handled after a parse that succeeded.
     */
    private void initView() {
        mDrawerLayout = (DrawerLayout) findViewById(R.id.drawer_layout_id);

        ImageView imageView = (ImageView) findViewById(R.id.image_view_portrait_id);
        imageView.setBackgroundResource(getPortraintId());
        imageView.setOnClickListener(mOnClickListener);

        ImageView crownView = (ImageView) findViewById(R.id.image_view_crown_id);
        crownView.setVisibility(UserInfo.getIsVIP()?View.VISIBLE : View.GONE);

        TextView textView = (TextView) findViewById(R.id.text_view_nickname_id);
        textView.setText(UserInfo.getNickName());
        textView.setOnClickListener(mOnClickListener);

        findViewById(R.id.image_button_kefu_id).setOnClickListener(mOnClickListener);

        mRecyclerView = (RecyclerView) findViewById(R.id.recycler_view_firstpage_id);
        mRecyclerItem = new ArrayList<>();
        FirstPageBannerItem bannerView = new FirstPageBannerItem();
        bannerView.setBannerList(mFirstPage.getBitModule().getBannerList());
        // The first setItemInfo argument tells row kinds apart in this class: 0 banner, 1 book
        // type, 2 add-book, 3 V module, 4 T module and -1 tail.
        bannerView.setItemInfo(0, R.layout.layout_header_banner,-1, null);
        mRecyclerItem.add(bannerView);

        // The first page may have no type-icon block, and then the row gets a null icon list.
        mBookTypeItem = new FirstPageBookTypeItem(null != mFirstPage.getTypeIcon() ?
                mFirstPage.getTypeIcon().getIconList() : null);
        mBookTypeItem.setItemInfo(1, R.layout.layout_firstpage_booktype, -1, null);
        mRecyclerItem.add(mBookTypeItem);

        // If the icon row has a point-read icon, its XML is registered with BookType right away.
        // The full URL is the page's URL path followed by the icon's data URL.
        IconInfo iconInfo = mBookTypeItem.getPointReadIcon();
        if (null != iconInfo) {
            BookXMLInfo xmlInfo = new BookXMLInfo();
            xmlInfo.setType(iconInfo.getXmlType());
            xmlInfo.setBookxml(mFirstPage.getUrlPath() + iconInfo.getDataUrl());
            BookType.addListBookXMLInfo(xmlInfo);
        }

        // An empty result means there is no point-read icon. It is also passed to the add-book
        // row, which is left out of the list in that case.
        String pointReadType = mBookTypeItem.includePointRead();
        Log.e(TAG, "pointReadType : " + pointReadType + ", hideAddBook : " + CommUtils.mHideAddBook);
        mAddBookItem = new FirstPageAddBookItem();
        mAddBookItem.setBookType(pointReadType);
        mAddBookItem.setItemInfo(2, R.layout.layout_firstpage_mybook, -1, null);

        // The user's saved point-read books and their base URL path are read from local storage.
        // mBookList keeps this snapshot for checkAddBookList.
        mBookList = FileUtils.readSelectedBookClass("Pointread");
        mAddBookItem.setBookClass(mBookList, FileUtils.readSelectBookUrlPath("Pointread"));
        // It is shown only when a point-read type exists and CommUtils.mHideAddBook is false.
        // updateBookTypeItem checks the same two conditions when it adds it back.
        if (!TextUtils.isEmpty(pointReadType) && !CommUtils.mHideAddBook) {
            mRecyclerItem.add(mAddBookItem);
        }

        ArrayList<TitleModule> moduleArrayList = mFirstPage.getTitleList();
        if (null != moduleArrayList && moduleArrayList.size() > 0) {
            for (TitleModule module : moduleArrayList) {
                // The layout codes are compared ignoring case, and a title module whose layout is
                // neither V nor T gets no row.
                if ("V".equalsIgnoreCase(module.getLayout())) {
                    FirstPageVTitleModuleItem titleModuleItem = new FirstPageVTitleModuleItem();
                    titleModuleItem.setItemInfo(3, R.layout.layout_firstpage_vtitlemodule, -1 , module);
                    mRecyclerItem.add(titleModuleItem);
                } else if ("T".equalsIgnoreCase(module.getLayout())) {
                    FirstPageTTitleModuleItem titleModuleItem = new FirstPageTTitleModuleItem();
                    titleModuleItem.setItemInfo(4, R.layout.layout_firstpage_ttitlemodule, -1 , module);
                    mRecyclerItem.add(titleModuleItem);
                }
            }
        }

        // The tail row is added last, so it stays at the bottom below every module row.
        FirstPageTailItem tailView = new FirstPageTailItem();
        tailView.setItemInfo(-1, R.layout.layout_firstpage_tail,-1, null);
        mRecyclerItem.add(tailView);

        FirstPageViewAdapter adapter = new FirstPageViewAdapter(mRecyclerItem);
        adapter.setOnViewClickListener(mOnViewClickListener);
        // The adapter and layout manager are attached only after the list is complete, so the
        // first layout already shows every row.
        mRecyclerView.setLayoutManager(new FirstPageLinearLayoutManager(this));
        mRecyclerView.setAdapter(adapter);

        // The head bar is made visible only here, once the page data has been built into rows.
        findViewById(R.id.layout_head_id).setVisibility(View.VISIBLE);
        initUserView();

        // Every drawer callback is empty. Opening and closing are done in mOnClickListener and
        // onBackPressed.
        mDrawerLayout.setDrawerListener(new DrawerLayout.DrawerListener() {
            @Override
            public void onDrawerSlide(View drawerView, float slideOffset) {}

            @Override
            public void onDrawerOpened(View drawerView) {}

            @Override
            public void onDrawerClosed(View drawerView) {}

            @Override
            public void onDrawerStateChanged(int newState) {}
        } );
    }

    /**
     * Runs on every onResume. It clears the debug text and turns CommUtils debug mode off each
     * time, so debug mode lasts only until the screen next resumes.
     */
    private void setDebugTextInfo() {
        TextView textView = (TextView) findViewById(R.id.text_view_debug_id);
        textView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                long now = System.currentTimeMillis();
                // A gap of 400 ms or more since the last tap starts the count again. For example,
                // taps at 0, 300 and 900 ms give counts 1, 2 and then 1, because the last gap is
                // 600 ms.
                if (400 <= now - mLastClickTime) mDebugClickNum = 0;
                mDebugClickNum++;
                mLastClickTime = now;
                // From the eighth quick tap on, the text shows screen size, density, font scale,
                // two dimension values and a string resource, and debug mode is turned on.
                if (8 <= mDebugClickNum) {
                    DisplayMetrics dm = new DisplayMetrics();
                    getWindowManager().getDefaultDisplay().getMetrics(dm);

                    StringBuilder builder = new StringBuilder();
                    builder.append(dm.widthPixels);
                    builder.append(',');
                    builder.append(dm.heightPixels);
                    builder.append(',');
                    builder.append(dm.densityDpi);
                    builder.append(',');
                    builder.append(dm.scaledDensity);
                    builder.append(", ");
                    builder.append(getResources().getConfiguration().fontScale);
                    builder.append(", ");
                    builder.append(getResources().getDimension(R.dimen.x10));
                    builder.append(", ");
                    builder.append(getResources().getDimension(R.dimen.y10));
                    builder.append(", ");
                    builder.append(getResources().getString(R.string.value_load));

                    textView.setText(builder.toString());
                    CommUtils.setDebug(true);
                }
            }
        });
        textView.setText("");
        CommUtils.setDebug(false);
    }

    @Override
    protected void onResume() {
        super.onResume();
        setDebugTextInfo();
        // These two calls return at once until initView has created the rows. After that they
        // bring the point-read row and the book list up to date with changes made on other
        // screens.
        updateBookTypeItem();
        checkAddBookList();
        // Only the first resume of this instance requests the popup, because mCheckFirst stays
        // true afterwards.
        checkPopupDialog();

        // mLastAuthInfo is updated before the request is sent, so a resume within the next two
        // minutes does not send it again, even if this request fails.
        if (CHECK_AUTH_INFO_INVERTAL <= System.currentTimeMillis() - mLastAuthInfo ||
                CommUtils.mNeedCheck) {
            mLastAuthInfo = System.currentTimeMillis();
            checkAuthInfo();
            CommUtils.mNeedCheck = false;
        }

        CommUtils.keepActivity(FirstPageActivity.class.getSimpleName());
        // Message 2013 refreshes the portrait, crown, nickname and VIP label, so changes made on
        // other screens appear here.
        sendEmptyMessage(2013);
        mVersionInfo = CommUtils.getVersionInfo(this, false);
        // Only a version whose type is "MUST", compared ignoring case, posts MSG_VERSION. Other
        // update types are not acted on here.
        if (null != mVersionInfo && "MUST".equalsIgnoreCase(mVersionInfo.getType())) {
            sendEmptyMessage(MSG_VERSION);
        }
    }

    /**
     * Asks the server for auth info for the stored telephone number. A DataInfo updates the author
     * and expiry fields on UserInfo and posts 2013 to refresh the views. An ErrInfo or OutInfo
     * goes to its own handler, and a failure does nothing.
     */
    private void checkAuthInfo() {
        CommUtils.getNetUtils().getAuthInfo(UserInfo.getTelephone(),
                new ResultListener() {
                    @Override
                    public void onSuccess(Object object) {
                        if (object instanceof DataInfo) {
                            DataInfo data = (DataInfo) object;
                            UserInfo.setAuthor(data.getAuthor());
                            UserInfo.setExpire(data.getExpire());
                            sendEmptyMessage(2013);
                        } else if (object instanceof ErrInfo) {
                            dealWithErrInfo((ErrInfo) object);
                        } else if (object instanceof OutInfo) {
                            dealWithOutInfo((OutInfo) object);
                        }
                    }

                    @Override
                    public void onFailure(Object object, String strMsg) {

                    }
                });
    }

    /**
     * Sets up the side drawer's profile header and entries. The portrait, pen icon and nickname
     * all lead to the same profile branch in mOnClickListener.
     */
    private void initUserView() {
        ImageView imageView = (ImageView) findViewById(R.id.image_view_user_portrait_id);
        imageView.setBackgroundResource(getPortraintId());
        imageView.setOnClickListener(mOnClickListener);

        View crownView = findViewById(R.id.image_view_user_crown_id);
        crownView.setVisibility(UserInfo.getIsVIP()?View.VISIBLE : View.GONE);

        ImageButton penView = (ImageButton) findViewById(R.id.image_button_pen_id);
        penView.setOnClickListener(mOnClickListener);

        TextView nameView = (TextView) findViewById(R.id.text_view_user_nickname_id);
        nameView.setText(UserInfo.getNickName());
        nameView.setOnClickListener(mOnClickListener);

        TextView vipView = (TextView) findViewById(R.id.text_view_reg_vip_id);
        vipView.setText(UserInfo.getIsVIP() ? R.string.is_vip : R.string.reg_vip);

        findViewById(R.id.layout_vip_id).setOnClickListener(mOnClickListener);
        findViewById(R.id.layout_help_id).setOnClickListener(mOnClickListener);
        findViewById(R.id.layout_setting_id).setOnClickListener(mOnClickListener);
        View inviteView = findViewById(R.id.layout_invite_id);
        inviteView.setOnClickListener(mOnClickListener);
        // The invite entry shows only when mOnOffIsOn is true. isDisableValue(2) is checked after
        // that and can hide it again.
        inviteView.setVisibility(CommUtils.mOnOffIsOn ? View.VISIBLE : View.GONE);
        if (CommUtils.isDisableValue(2)) {
            inviteView.setVisibility(View.GONE);
        }
    }

    /**
     * Repeats the header and drawer bindings from initView and initUserView, but does not add
     * listeners. It only updates images, crown visibility, nicknames and the VIP label from
     * UserInfo.
     */
    private void reloadPortrait() {
        ImageView imageView = (ImageView) findViewById(R.id.image_view_portrait_id);
        imageView.setBackgroundResource(getPortraintId());
        findViewById(R.id.image_view_crown_id).setVisibility(UserInfo.getIsVIP()?View.VISIBLE : View.GONE);

        imageView = (ImageView) findViewById(R.id.image_view_user_portrait_id);
        imageView.setBackgroundResource(getPortraintId());
        findViewById(R.id.image_view_user_crown_id).setVisibility(UserInfo.getIsVIP()?View.VISIBLE : View.GONE);

        ((TextView) findViewById(R.id.text_view_nickname_id)).setText(UserInfo.getNickName());
        ((TextView) findViewById(R.id.text_view_user_nickname_id)).setText(UserInfo.getNickName());
        TextView vipView = (TextView) findViewById(R.id.text_view_reg_vip_id);
        vipView.setText(UserInfo.getIsVIP() ? R.string.is_vip : R.string.reg_vip);
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

    }

    @Override
    public boolean isCanStudy(Object object) {
        return false;
    }

    @Override
    public void dealWithCannotStudy() {

    }

    @Override
    public void finish() {
        super.finish();
        // User info is saved after the activity has been marked as finishing.
        FileUtils.saveUserInfo();
    }

    @Override
    public boolean handleActivityMessage(Message msg) {
        // Every code here returns false. 2008 shows the stored popup and 2013 reloads the user
        // display.
        if (MSG_INIT_VIEW == msg.what) {
            initView();
        } else if (MSG_RELOAD == msg.what) {
            getIntentInfo((Intent) msg.obj, null);
        } else if (2008 == msg.what) {
            showTipOnlyDialog(mTipOnlyData);
        } else if (2013 == msg.what) {
            reloadPortrait();
        }

        return false;
    }

    /**
     * Chooses the next screen from the runtime type of the clicked row's data. Several branches
     * first register a BookXMLInfo with BookType and send an analytics event, then open the sieve
     * screen for the same XML type.
     */
    private void dealWithOnClick(View view, Object object) {
        Intent intent = null;
        int viewId = view.getId();

        if (null != object) {
            if (object instanceof BookClass) {
                BookClass bookClass = (BookClass) object;
                // A saved point-read book opens at the saved Pointread base path followed by its
                // data URL.
                intent = CommUtils.getStartClickReadIntent(this, FileUtils.readSelectBookUrlPath("Pointread")
                        + bookClass.getDataUrl(), true);
            } else if (object instanceof Intent) {
                intent = (Intent) object;
            } else if (object instanceof MoreResData) {
                MoreResData moreResData = (MoreResData) object;
                CommUtils.onAgentEvent(mContext, moreResData.getResType(), "",
                        "浏览书本");
                intent = CommUtils.getStartSieveBookIntent(this, moreResData.getResType(), -1, false);
            } else if (object instanceof IconInfo) {
                IconInfo iconInfo = (IconInfo) object;

                // The icon's XML URL is built from the page URL path the same way as in initView,
                // and it is registered under the icon's XML type before that type is passed to the
                // sieve screen.
                BookXMLInfo xmlInfo = new BookXMLInfo();
                xmlInfo.setType(iconInfo.getXmlType());
                xmlInfo.setBookxml(mFirstPage.getUrlPath() + iconInfo.getDataUrl());
                BookType.addListBookXMLInfo(xmlInfo);
                CommUtils.onAgentEvent(mContext, iconInfo.getIconInfo(), "",
                        "自定义菜单");
                intent = CommUtils.getStartSieveBookIntent(this, iconInfo.getXmlType(), -1, false);
            } else if (object instanceof BannerData) {
                BannerData bannerData = (BannerData) object;
                // Only banners with the data type "Bookview", matched exactly and with case, open
                // the sieve screen. Every other data type goes to dealWithGotoType, which matches
                // module names ignoring case.
                if ("Bookview".equals(bannerData.getDatatype())) {
                    BookXMLInfo xmlInfo = new BookXMLInfo();
                    xmlInfo.setBookxml(bannerData.getDataurl());
                    xmlInfo.setType(bannerData.getXmltype());
                    BookType.addListBookXMLInfo(xmlInfo);
                    CommUtils.onAgentEvent(mContext, bannerData.getXmltype(), "",
                            "轮播图");
                    intent = CommUtils.getStartSieveBookIntent(this, bannerData.getXmltype(),
                            -1, false);
                } else {
                    intent = dealWithGotoType(bannerData.getDatatype(), bannerData.getDataurl(),
                            bannerData.getXmltype());
                }
            } else if (object instanceof BookModule) {
               BookModule module = (BookModule) object;
               // The book module's URL is the page's URL path followed by the module's data URL.
               intent = CommUtils.getStartBookXXXXIntent(this, module.getXmlType(),
                       mFirstPage.getUrlPath() + module.getDataUrl(), false);
            } else if (object instanceof TitleModule) {
                TitleModule module = (TitleModule) object;
                // A title module reacts only to a click on its "more" view. Clicks on its other
                // views start nothing.
                if (R.id.layout_more_id == viewId) {
                    BookXMLInfo xmlInfo = new BookXMLInfo();
                    xmlInfo.setBookxml(module.getUrlPath() + module.getMore());
                    xmlInfo.setType(module.getType());
                    BookType.addListBookXMLInfo(xmlInfo);
                    CommUtils.onAgentEvent(mContext, module.getType(), "",
                            module.getName());
                    intent = CommUtils.getStartSieveBookIntent(this, module.getType(), -1, false);
                }
            }
        }

        if (null != intent) {
            this.startActivity(intent);
        }
    }

    /**
     * Parses the downloaded file at the given path. If the parse succeeds it stores the page and
     * posts MSG_INIT_VIEW. On a parse error it deletes that file and posts MSG_GETDATA_ERROR.
     */
    private void getFirstPageData(String name) {
        XmlParserFirstPage parser = new XmlParserFirstPage(this, name);
        if (null != parser && !parser.isError()) {
            mFirstPage = parser.getFirstPage();
            sendEmptyMessage(MSG_INIT_VIEW);
        } else {
            FileUtils.fileDelete(name);
            sendEmptyMessage(MSG_GETDATA_ERROR);
        }
    }

    /**
     * The local file name comes from the page XML URL through FileUtils.getInfoFromUrl. When the
     * app version differs from the one saved after the last successful load,
     * CommUtils.deleteSixModelXml() is called before downloading. The download goes to
     * firstPage.tmp with the final path passed alongside.
     */
    private void getFirstPageData() {
        FileUtils.getAppPath(mContext.getApplicationContext());
        String file = CommUtils.mFirstPageXml;
        String name = FileUtils.getInfoFromUrl(file, -1, 0);
        String xml = mContext.getFilesDir().getAbsolutePath() + "/" + name;
        String version = CommUtils.getLocalVersionNameAndCode(mContext, false);
        String configVersion = CommUtils.getValueFromPreferences(mContext, "FIRST_PAGE_SAVE_VERSION", "");

        if (!version.equals(configVersion)) {
            CommUtils.deleteSixModelXml();
        }

        String tempFile = mContext.getFilesDir().getAbsolutePath() + "/" + "firstPage.tmp";
        // On success the loading dialog is hidden before parsing. The failure callback only posts
        // MSG_GETDATA_ERROR.
        CommUtils.showLoadingDialog(this);
        new DownLoadAsynFile(this, file, tempFile, xml,true, new ResultListener() {
            @Override
            public void onSuccess(Object object) {
                CommUtils.hideLoadingDialog();
                // The result's string form is used as the path of the file to parse.
                getFirstPageData(object.toString());
                // The app version is saved only after a successful download. A failed download
                // keeps the saved version different, so the version check runs again on the next
                // load.
                CommUtils.setValueToPreferences(mContext, "FIRST_PAGE_SAVE_VERSION",
                        CommUtils.getLocalVersionNameAndCode(mContext, false));
            }

            @Override
            public void onFailure(Object object, String errMsg) {
                sendEmptyMessage(MSG_GETDATA_ERROR);
            }
        }, null);
    }

    @Override
    public void onBackPressed() {
        // An open drawer is closed first, so back leaves this screen only when the drawer is shut.
        if (mDrawerLayout != null && mDrawerLayout.isDrawerOpen(Gravity.START)) {
            mDrawerLayout.closeDrawer(Gravity.START);
        } else {
            super.onBackPressed();
        }
    }

    /**
     * Rebuilds the icon row from mFirstPage and shows or hides the add-book row to match. Example:
     * rows [banner, type, V, tail] with a point-read type present and mHideAddBook false:
     * indexOf(type) is 1, so the row is inserted at 2, giving [banner, type, addBook, V, tail].
     */
    private void updateBookTypeItem() {
        if (mBookTypeItem == null || mFirstPage == null || mAddBookItem == null) {
            return;
        }

        boolean hasChange = false;
        mBookTypeItem.updateBookTypeItem(mFirstPage.getTypeIcon() != null ? mFirstPage.getTypeIcon().getIconList():null);

        String pointReadType = mBookTypeItem.includePointRead();
        mAddBookItem.setBookType(pointReadType);
        if (TextUtils.isEmpty(pointReadType)) {
            // need to remove mAddBookItem if it has been added
            if (mRecyclerItem.contains(mAddBookItem)) {
                mRecyclerItem.remove(mAddBookItem);
                hasChange = true;
            }
        } else {
            if (!CommUtils.mHideAddBook && !mRecyclerItem.contains(mAddBookItem)) {
                int index = mRecyclerItem.indexOf(mBookTypeItem);
                mRecyclerItem.add(index + 1, mAddBookItem);
                hasChange = true;
            }
        }
        // When a row is added or removed, a new adapter over the same list is set and the click
        // listener is attached again. Without this the RecyclerView is not told the list changed.
        if (hasChange) {
            FirstPageViewAdapter adapter = new FirstPageViewAdapter(mRecyclerItem);
            adapter.setOnViewClickListener(mOnViewClickListener);
            mRecyclerView.setAdapter(adapter);
        }
    }

    /**
     * Reloads the saved Pointread selection and compares it with mBookList. Different sizes, or
     * any old book that no saved book equals, causes an update. Example: old [A, B] and saved [A,
     * C] have the same size, but B is not found, so the row is refreshed.
     */
    private void checkAddBookList() {
        if (mAddBookItem == null) {
            return ;
        }
        boolean needUpdate = false;
        ArrayList<BookClass> allBooks = FileUtils.readSelectedBookClass("Pointread");
        if (allBooks.size() != mBookList.size()) {
            needUpdate = true;
        } else {
            for (BookClass bookClass : mBookList) {
                boolean found = false;
                for (BookClass book : allBooks) {
                    if (bookClass.equals(book)) {
                        found = true;
                        break;
                    }
                }
                if (!found) {
                    needUpdate = true;
                    break;
                }
            }
        }
        if (needUpdate) {
            mBookList = allBooks;
            mAddBookItem.updateBookClass(mBookList, FileUtils.readSelectBookUrlPath("Pointread"));
        }
    }

    private void showTipOnlyDialog(TipOnlyDialog tipOnly) {
        // Returns at once if a tip dialog is already open or the activity is finishing, so a
        // second 2008 message cannot open a second dialog.
        if (null != mTipOnlyDialog  || isFinishing()) {
            return;
        }

        try {
            View view = LayoutInflater.from(this).inflate(R.layout.layout_tiponly_dialog, null);
            ImageView imageView = (ImageView) view.findViewById(R.id.image_view_url_id);
            Glide.with(getApplicationContext()).load(tipOnly.getUrl()).into(imageView);
            ImageButton imageButton = (ImageButton) view.findViewById(R.id.image_button_close_id);
            Button xxxxButton = (Button) view.findViewById(R.id.button_gotoxxxx_id);

            // A button with no content and the type "Close" shows the close icon. A button with
            // content shows the one action button, so if several buttons have content the last one
            // sets the text and tag.
            TipPerButton[] buttonList = tipOnly.getButton().getButtonList();
            if (null != buttonList && buttonList.length > 0) {
                for (TipPerButton button : buttonList) {
                    if (TextUtils.isEmpty(button.getContent())) {
                        if ("Close".equalsIgnoreCase(button.getGototype())) {
                            imageButton.setVisibility(View.VISIBLE);
                            imageButton.setOnClickListener(mOnClickListener);
                        }
                    } else {
                        xxxxButton.setVisibility(View.VISIBLE);
                        xxxxButton.setText(button.getContent());
                        xxxxButton.setTag(button);
                        xxxxButton.setOnClickListener(mOnClickListener);
                    }
                }
            }

            mTipOnlyDialog = new Dialog(this, R.style.DialogView);
            mTipOnlyDialog.setContentView(view);
            mTipOnlyDialog.getWindow().setGravity(Gravity.CENTER);

            // Clearing the field on dismiss lets a later 2008 message show the dialog again.
            mTipOnlyDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialogInterface) {
                    mTipOnlyDialog = null;
                }
            });

            // Checked again just before show(). mIsNewUserDisplayed is set only when the dialog is
            // actually shown.
            if (!isFinishing()) {
                mTipOnlyDialog.show();
                CommUtils.mIsNewUserDisplayed = true;
            }
        } catch(WindowManager.BadTokenException e) {
            e.printStackTrace();
        }
    }

    /**
     * 检查活动弹窗提示内容
     */
    private void checkPopupDialog() {
        // Only the first resume of an instance sends this request. A TipOnlyDialog result is
        // stored and message 2008 is posted to show it, while other results and failures are
        // ignored.
        if (mCheckFirst) {
            return;
        }
        mCheckFirst = true;
        CommUtils.getNetUtils().getPopUpDialog(UserInfo.getTelephone(), "ActivityTips", new ResultListener() {
            @Override
            public void onSuccess(Object object) {
                if (null != object && object instanceof TipOnlyDialog) {
                    mTipOnlyData = (TipOnlyDialog) object;
                    sendEmptyMessage(2008);
                }
            }

            @Override
            public void onFailure(Object object, String strMsg) {

            }
        });
    }

    /**
     * Turns a module name, matched ignoring case, into an Intent: recharge, share, user log or
     * user info. Any other type gives null. The third argument is not read.
     */
    private Intent dealWithGotoType(String type, String url, String xxxx) {
        Intent intent = null;

        if ("RechargeModule".equalsIgnoreCase(type)) {
            intent = new Intent();
            intent.setClassName(FirstPageActivity.this, "com.lordetra.famous.yingyu.wxapi.WXPayEntryActivity");
        } else if ("ShareModule".equalsIgnoreCase(type)) {
            intent =  new Intent();
            intent.setClass(this, InviteActivity.class);
        } else if ("UserLogModule".equalsIgnoreCase(type)) {
            intent =  new Intent();
            intent.setClass(this, UserQueActivity.class);
        } else if ("UserInfoModule".equalsIgnoreCase(type)) {
            intent =  new Intent();
            intent.setClass(this, UserActivity.class);
        }

        return intent;
    }
}
