/*
 * Runs a three-page home screen: a ViewPager holds the home, course and "myself" fragments, a
 * BottomNavigationView switches between them, and onPageSelected keeps the checked menu item in
 * step with the page. A FixedSpeedScroller, put in by reflection, sets how long page switches
 * take: tab taps and in-app jumps set it to 0 for an instant switch, and a touch on the pager sets
 * 200 ms for swipes. On each resume the activity updates its fragments and requests auth info, and
 * it also requests a popup tip until one request succeeds. Those network callbacks post messages
 * 2008, 2013 or MSG_RELOAD, which handleActivityMessage turns into showing the popup or reloading
 * or updating the fragments. The popup's buttons go through dealWithGotoType to other activities,
 * the course tab or a share dialog.
 */
package com.lordetra.famous.yingyu.activity;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.design.widget.BottomNavigationView;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.Scroller;

import com.bumptech.glide.Glide;
import com.lordetra.famous.yingyu.R;
import com.lordetra.famous.yingyu.adapter.ViewPagerAdapter;
import com.lordetra.famous.yingyu.common.FamousUtils;
import com.lordetra.famous.yingyu.common.ShareDialogView;
import com.lordetra.famous.yingyu.fragment.BaseFragment;
import com.lordetra.famous.yingyu.fragment.TabClassFragment;
import com.lordetra.famous.yingyu.fragment.TabHomeFragment;
import com.lordetra.famous.yingyu.fragment.TabMyselfFragment;
import com.lordetra.famous.yingyu.helper.BottomNavigationViewHelper;
import com.lordetra.yiliangdian.activity.BaseActivity;
import com.lordetra.yiliangdian.common.CommUtils;
import com.lordetra.yiliangdian.common.DataInfo;
import com.lordetra.yiliangdian.common.ErrInfo;
import com.lordetra.yiliangdian.common.FileUtils;
import com.lordetra.yiliangdian.common.OutInfo;
import com.lordetra.yiliangdian.data.TipOnlyDialog;
import com.lordetra.yiliangdian.data.TipPerButton;
import com.lordetra.yiliangdian.interfaceapi.ResultListener;
import com.lordetra.yiliangdian.user.UserInfo;

import java.lang.reflect.Field;

public class FHomeActivity extends BaseActivity
{
    /**
     * Page positions must match the order in which setupViewPager adds fragments and the order of
     * the bottom menu items, since onPageSelected uses the page position directly as the menu
     * index.
     */
    private final int TAB_HOME_INDEX = 0;
    private final int TAB_COURSE_INDEX = 1;
    private final int TAB_MYSELF_INDEX = 2;

    /**
     * Built in setupViewPager; reloadBaseFragment, updateBaseFragmen and onResume skip fragment
     * work while it is null.
     */
    public ViewPagerAdapter mPagerAdapter;
    public BottomNavigationView mBottomNavigationView;
    public ViewPager mViewPager;

    private ShareDialogView mShareView;
    /**
     * The menu item currently shown as checked; it stays null until the first page change.
     */
    private MenuItem mMenuItem;
    /**
     * The scroller placed inside the ViewPager; this activity writes its mDuration field directly,
     * which Java allows because it is an inner class.
     */
    private FixedSpeedScroller mFixedSpeedScroller;
    /**
     * Popup content from the last successful checkPopupDialog fetch, read when message 2008 is
     * handled.
     */
    private TipOnlyDialog mTipOnlyData;
    /**
     * The popup now on screen; its dismiss listener clears it, so while it is non-null
     * showTipOnlyDialog will not open a second one.
     */
    private Dialog mTipOnlyDialog;

    /**
     * Set before the popup request is sent and reset only on failure, so after one success later
     * resumes do not ask again, while a failed request is retried on the next resume.
     */
    private boolean mCheckFirst;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_fhome, true, true);

        FileUtils.getAppPath(this.getApplicationContext());

        mViewPager = (ViewPager) findViewById(R.id.view_pager_id);

        mBottomNavigationView = (BottomNavigationView) findViewById(R.id.bottom_navigation_view_id);
        BottomNavigationViewHelper.disableShiftMode(mBottomNavigationView);
        mBottomNavigationView.setOnNavigationItemSelectedListener(
                new BottomNavigationView.OnNavigationItemSelectedListener()
                {
                    @Override
                    public boolean onNavigationItemSelected(@NonNull MenuItem item)
                    {
                        onItemSelected(item);
                        // Returning false tells BottomNavigationView not to check the item itself;
                        // onPageSelected checks it once the pager moves, which also covers swipes.
                        return false;
                    }
                });
        mBottomNavigationView.setItemIconTintList(null);

        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener()
        {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels)
            {

            }

            @Override
            public void onPageSelected(int position)
            {
                // Before any page change mMenuItem is null, so item 0, the home tab that matches
                // the pager's first page, is unchecked instead.
                if (mMenuItem != null)
                {
                    mMenuItem.setChecked(false);
                }
                else
                {
                    mBottomNavigationView.getMenu().getItem(0).setChecked(false);
                }

                // The page position is the menu index: a swipe to page 1 checks menu item 1, the
                // course tab.
                mMenuItem = mBottomNavigationView.getMenu().getItem(position);
                mMenuItem.setChecked(true);
            }

            @Override
            public void onPageScrollStateChanged(int state)
            {

            }
        });
        mViewPager.setOnTouchListener(new View.OnTouchListener()
        {
            @Override
            public boolean onTouch(View v, MotionEvent event)
            {
                // A touch means the next page change is probably a swipe, so the settle animation
                // gets 200 ms; returning false still lets the pager handle the touch.
                mFixedSpeedScroller.mDuration = 200;
                return false;
            }
        });

        // setViewPagerScrollSpeed creates mFixedSpeedScroller, which the listeners above write to,
        // so it has to run before the first tap or touch.
        setupViewPager(mViewPager);
        setViewPagerScrollSpeed();
    }

    /**
     * Lets a caller make the next setCurrentItem jump without animation.
     */
    public void setSpeedScrollerDurationZero()
    {
        mFixedSpeedScroller.mDuration = 0;
    }

    public void onItemSelected(MenuItem item)
    {
        switch (item.getItemId())
        {
            case R.id.tab_class_id:
                // Duration 0 makes a tab tap switch pages at once instead of scrolling through the
                // pages in between.
                mFixedSpeedScroller.mDuration = 0;
                mViewPager.setCurrentItem(TAB_COURSE_INDEX);
                break;
            case R.id.tab_home_id:
                mFixedSpeedScroller.mDuration = 0;
                mViewPager.setCurrentItem(TAB_HOME_INDEX);
                break;
            case R.id.tab_myself_id:
                mFixedSpeedScroller.mDuration = 0;
                mViewPager.setCurrentItem(TAB_MYSELF_INDEX);
                break;
        }
    }

    /**
     * The add order fixes the TAB_*_INDEX positions, and each fragment gets this activity as its
     * parent before the adapter is attached; the cast expects every item to be a BaseFragment.
     */
    public void setupViewPager(ViewPager viewPager)
    {
        mPagerAdapter = new ViewPagerAdapter(getSupportFragmentManager());
        mPagerAdapter.addFragment(new TabHomeFragment());
        mPagerAdapter.addFragment(new TabClassFragment());
        mPagerAdapter.addFragment(new TabMyselfFragment());

        for (int i = 0; i < mPagerAdapter.getCount(); i++)
        {
            ((BaseFragment) mPagerAdapter.getItem(i)).setParentActivity(this);
        }

        viewPager.setAdapter(mPagerAdapter);
    }

    // Replaces the ViewPager's private scroller so the page switch duration can be controlled
    private void setViewPagerScrollSpeed()
    {
        try
        {
            Field mScroller = null;
            // getDeclaredField looks only at the exact runtime class, so the lookup finds the
            // field declared on ViewPager itself.
            mScroller = mViewPager.getClass().getDeclaredField("mScroller");
            mScroller.setAccessible(true);
            mFixedSpeedScroller = new FixedSpeedScroller(mViewPager.getContext());
            // From here on, each startScroll on the pager uses mDuration instead of the duration
            // the ViewPager computes; if an exception is caught, the pager keeps its own scroller.
            mScroller.set(mViewPager, mFixedSpeedScroller);
        }
        catch (NoSuchFieldException e)
        {

        }
        catch (IllegalArgumentException e)
        {

        }
        catch (IllegalAccessException e)
        {

        }
    }

    @Override
    public boolean handleActivityMessage(Message msg)
    {
        // The codes match values this activity posts: 2008 from checkPopupDialog after popup data
        // arrives, 2013 from checkAuthInfo after auth data is saved, and MSG_RELOAD from onResume;
        // every branch returns false.
        if (2008 == msg.what)
        {
            showTipOnlyDialog(mTipOnlyData);
        }
        else if (MSG_RELOAD == msg.what)
        {
            reloadBaseFragment();
        }
        else if (2013 == msg.what)
        {
            updateBaseFragmen();
        }
        return false;
    }

    /**
     * Calls reloadFragment on each page in adapter order.
     */
    private void reloadBaseFragment()
    {
        if (null == mPagerAdapter)
        {
            return;
        }

        int loop = mPagerAdapter.getCount();

        for (int i = 0; i < loop; i++)
        {
            BaseFragment fragment = (BaseFragment) mPagerAdapter.getItem(i);
            fragment.reloadFragment();
        }
    }

    /**
     * Works like reloadBaseFragment but calls updateFragment; it runs on every resume and after
     * auth info is refreshed.
     */
    private void updateBaseFragmen()
    {
        if (null == mPagerAdapter)
        {
            return;
        }

        int loop = mPagerAdapter.getCount();

        for (int i = 0; i < loop; i++)
        {
            BaseFragment fragment = (BaseFragment) mPagerAdapter.getItem(i);
            fragment.updateFragment();
        }
    }

    @Override
    protected void onResume()
    {
        super.onResume();

        if (null != mPagerAdapter)
        {
            updateBaseFragmen();

            // CommUtils.mSelectedHomeIndex is a one-time request where -1 means none; a value of
            // 2, for example, opens the myself tab once, and resetting it stops the next resume
            // from forcing that page again.
            if (-1 != CommUtils.mSelectedHomeIndex)
            {
                mViewPager.setCurrentItem(CommUtils.mSelectedHomeIndex);
                CommUtils.mSelectedHomeIndex = -1;
            }
        }

        CommUtils.keepActivity(CommUtils.getHomeClass().getSimpleName());

        // Both requests are asynchronous, and their results come back as messages handled in
        // handleActivityMessage.
        checkAuthInfo();
        checkPopupDialog();

        // The reload flag is used up here: when it is set, one MSG_RELOAD is posted and the flag
        // is cleared so later resumes do not reload again.
        if (FamousUtils.mFamousReload)
        {
            sendEmptyMessage(MSG_RELOAD);
            FamousUtils.mFamousReload = false;
        }
    }

    private void checkAuthInfo()
    {
        // A DataInfo result updates the stored author and expiry, saves user info and posts 2013
        // so the fragments update; ErrInfo and OutInfo results go to dealWithErrInfo and
        // dealWithOutInfo, and a failure does nothing.
        CommUtils.getNetUtils().getAuthInfo(UserInfo.getTelephone(), new ResultListener()
        {
            @Override
            public void onSuccess(Object arg)
            {
                if (arg instanceof DataInfo)
                {
                    DataInfo pUerInfo = (DataInfo) arg;
                    UserInfo.setAuthor(pUerInfo.getAuthor());
                    UserInfo.setExpire(pUerInfo.getExpire());
                    FileUtils.saveUserInfo();
                    sendEmptyMessage(2013);
                }
                else if (arg instanceof ErrInfo) // reslut 错误
                {
                    dealWithErrInfo((ErrInfo) arg);
                }
                else if (arg instanceof OutInfo)
                {
                    dealWithOutInfo((OutInfo) arg);
                }
            }

            @Override
            public void onFailure(Object obj, String msg)
            {
            }
        });
    }

    /**
     * Shared by the popup's close icon and its action button.
     */
    private View.OnClickListener mOnClickListener = new View.OnClickListener()
    {
        @Override
        public void onClick(View v)
        {
            Intent intent = null;
            int id = v.getId();

            if (CommUtils.isFastClick())
            {
                return;
            }

            if (R.id.image_button_close_id == id)
            {
                if (null != mTipOnlyDialog)
                {
                    mTipOnlyDialog.dismiss();
                }
            }
            else if (R.id.button_gotoxxxx_id == id)
            {
                if (null != mTipOnlyDialog)
                {
                    mTipOnlyDialog.dismiss();
                }

                // The action button carries as its tag the TipPerButton it was built from in
                // showTipOnlyDialog, so that button's goto type and url choose the destination;
                // the dialog is dismissed first so its listener clears mTipOnlyDialog.
                TipPerButton pPerButton = (TipPerButton) v.getTag();
                intent = dealWithGotoType(pPerButton.getGototype(), pPerButton.getGotourl(), "");
            }

            // Goto types handled in place, such as course or share, return null, so no activity is
            // started.
            if (null != intent)
            {
                FHomeActivity.this.startActivity(intent);
            }
        }
    };

    private void showTipOnlyDialog(TipOnlyDialog pDialog)
    {
        // At most one popup at a time, and none while the activity is finishing.
        if (null != mTipOnlyDialog || isFinishing())
        {
            return;
        }

        try
        {
            View view = LayoutInflater.from(this).inflate(R.layout.layout_tiponly_dialog, null);

            ImageView pImageVew = (ImageView) view.findViewById(R.id.image_view_url_id);
            Glide.with(getApplicationContext()).load(pDialog.getUrl()).into(pImageVew);

            ImageButton pImageButton = (ImageButton) view.findViewById(R.id.image_button_close_id);
            Button pButton = (Button) view.findViewById(R.id.button_gotoxxxx_id);

            TipPerButton[] pPerButtons = pDialog.getButton().getButtonList();

            // A button with empty text whose goto type is "Close" reveals the close icon, and a
            // button with text reveals the single action button; if several buttons have text, the
            // last one's text and tag remain on it.
            if (null != pPerButtons && 0 < pPerButtons.length)
            {
                for (TipPerButton pPerButton : pPerButtons)
                {
                    if (TextUtils.isEmpty(pPerButton.getContent()))
                    {
                        if ("Close".equalsIgnoreCase(pPerButton.getGototype()))
                        {
                            pImageButton.setVisibility(View.VISIBLE);
                            pImageButton.setOnClickListener(mOnClickListener);
                        }
                    }
                    else
                    {
                        pButton.setVisibility(View.VISIBLE);
                        pButton.setText(pPerButton.getContent());
                        pButton.setTag(pPerButton);
                        pButton.setOnClickListener(mOnClickListener);
                    }
                }
            }

            mTipOnlyDialog = new Dialog(FHomeActivity.this, R.style.DialogView);
            mTipOnlyDialog.setContentView(view);
            mTipOnlyDialog.getWindow().setGravity(Gravity.CENTER);
            mTipOnlyDialog.setOnDismissListener(new DialogInterface.OnDismissListener()
            {
                @Override
                public void onDismiss(DialogInterface dialog)
                {
                    mTipOnlyDialog = null;
                }
            });

            // The finishing state is checked again just before show; a BadTokenException from
            // showing on a window that is gone is caught below and only logged.
            if (!FHomeActivity.this.isFinishing())
            {
                mTipOnlyDialog.show();
                CommUtils.mIsNewUserDisplayed = true;
            }

        }
        catch (WindowManager.BadTokenException e)
        {
            e.printStackTrace();
        }

    }

    /**
     * Matches the goto type without regard to case, so "bookmodule" matches "BooKModule". For
     * example, ("BooKModule", "42") gives an Intent for FBookVideoActivity with BOOK_ID "42" and
     * PERMISSIONS true, and an unknown type returns null.
     */
    private Intent dealWithGotoType(String type, String url, String code)
    {
        Intent intent = null;

        if ("RechargeModule".equalsIgnoreCase(type))
        {
            intent = new Intent();
            intent.setClass(this, FRegvipActivity.class);
        }
        else if ("CourseModule".equalsIgnoreCase(type))
        {
            // Switches to the course tab at once and returns null, since no activity is started.
            mFixedSpeedScroller.mDuration = 0;
            mViewPager.setCurrentItem(TAB_COURSE_INDEX);
        }
        else if ("ShareModule".equalsIgnoreCase(type))
        {
            if (null == mShareView)
            {
                // The share view is created on first use and reused after that.
                mShareView = new ShareDialogView(this, "ShareApp");
            }
            mShareView.showShareDialogView("");
        }
        else if ("BooKModule".equalsIgnoreCase(type) && !TextUtils.isEmpty(url))
        {
            intent = new Intent();
            intent.putExtra("BOOK_ID", url);
            intent.putExtra("PERMISSIONS", true);
            intent.setClass(this, FBookVideoActivity.class);
        }
        else if ("UserLogModule".equalsIgnoreCase(type))
        {
            intent = new Intent();
            intent.setClass(this, FLoginActivity.class);
        }
        else if ("UserInfoModule".equalsIgnoreCase(type))
        {
            intent = new Intent();
            intent.setClass(this, FUserActivity.class);
        }

        return intent;
    }

    private void checkPopupDialog()
    {
        if (mCheckFirst)
        {
            return;
        }

        mCheckFirst = true;

        CommUtils.getNetUtils().getPopUpDialog(UserInfo.getTelephone(), "ActivityTips",
                new ResultListener()
                {
                    @Override
                    public void onSuccess(Object arg)
                    {
                        if (null != arg && arg instanceof TipOnlyDialog)
                        {
                            // The result is kept in a field and handed on through message 2008,
                            // and handleActivityMessage then builds the dialog.
                            mTipOnlyData = (TipOnlyDialog) arg;
                            sendEmptyMessage(2008);
                        }
                    }

                    @Override
                    public void onFailure(Object obj, String msg)
                    {
                        // Clearing the flag lets the next onResume try the request again.
                        mCheckFirst = false;
                    }
                });
    }

    /**
     * BaseActivity hooks that this screen does not use: intent info is ignored, isCanStudy returns
     * false, and dealWithCannotStudy does nothing.
     */
    @Override
    public void getIntentInfo(Intent intent, String url)
    {

    }

    @Override
    public boolean isCanStudy(Object obj)
    {
        return false;
    }

    @Override
    public void dealWithCannotStudy()
    {
    }

    /**
     * A Scroller that ignores the duration its callers pass and uses mDuration instead: 0 for
     * instant jumps, or 200 after a touch on the pager.
     */
    public class FixedSpeedScroller extends Scroller
    {
        private int mDuration = 0;

        public FixedSpeedScroller(Context context)
        {
            super(context);
        }

        @Override
        public void startScroll(int startX, int startY, int dx, int dy, int duration)
        {
            // For example, a ViewPager asking for a 600 ms scroll gets mDuration instead.
            super.startScroll(startX, startY, dx, dy, mDuration);
        }

        @Override
        public void startScroll(int startX, int startY, int dx, int dy)
        {
            // This form would otherwise use Scroller's default duration; sending it to mDuration
            // makes both entry points behave the same.
            super.startScroll(startX, startY, dx, dy, mDuration);
        }
    }
}
