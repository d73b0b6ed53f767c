/*
 * Runs a launch screen that, 1.5 seconds after creation, either shows an agreement dialog plus a
 * swipeable image guide (first start) or moves straight on. Each step is a message on one Handler,
 * so the steps run in turn on the main thread. Two flags gate the jump to the home screen:
 * mCanStart is set by MSG_START, and mIsReady is set by MSG_READY once the on/off check ends. Only
 * with both set does gotoHomeActivity start the subclass's intent, store FIRST_START as FALSE and
 * finish. Subclasses supply the home intent, guide images, dots and post-agreement work.
 */
package com.lordetra.yiliangdian.activity;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v4.view.ViewPropertyAnimatorListener;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.util.Log;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.lordetra.yiliangdian.R;
import com.lordetra.yiliangdian.common.AnimUtils;
import com.lordetra.yiliangdian.common.CommUtils;
import com.lordetra.yiliangdian.common.DataInfo;
import com.lordetra.yiliangdian.common.ErrInfo;
import com.lordetra.yiliangdian.common.FileUtils;
import com.lordetra.yiliangdian.interfaceapi.ResultListener;
import com.lordetra.yiliangdian.user.UserInfo;
import com.lordetra.yiliangdian.view.AgreeOnDialogView;
import com.lordetra.yiliangdian.view.ToastInfo;
import com.smarx.notchlib.NotchScreenManager;

public abstract class BaseXXXXMainActivity extends AppCompatActivity {

    public final String TAG = BaseXXXXMainActivity.class.getSimpleName();

    /**
     * Message codes handled by mHandler. finish() removes each of them from the queue.
     */
    private final int MSG_DELAY = 0;
    private final int MSG_START = 1;
    private final int MSG_READY = 2;
    private final int MSG_AGREEON = 3;
    private final int MSG_OFFON = 4;

    /**
     * mIsFirstStart is set only in onCreate. The other two flags only ever go from false to true,
     * so each step's result is kept until the other arrives.
     */
    private boolean mIsFirstStart = false;
    private boolean mIsReady = false;
    private boolean mCanStart = false;

    private Button mButton;

    private ViewPager mViewPager;
    private ViewPagerAdapter mAdapter;

    private int[] mPageImageIds = null;
    private int[] mImageViewIds = null;

    private AgreeOnDialogView mAgreeOnDialogView;

    private Handler mHandler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            Log.e(TAG, "handleMessage : " + msg.what
                    + ", mReady : " + mIsReady
                    + ", mCanStart : " + mCanStart);
            // After the launch delay, a first start shows the dialog and guide and waits for the
            // user; any later start goes straight to MSG_START.
            if (msg.what == MSG_DELAY) {
                if (mIsFirstStart) {
                    showAgreeOnDialogView();
                    showGuideLayout();
                } else {
                    mHandler.sendEmptyMessage(MSG_START);
                }
            } else if (MSG_START == msg.what) {
                // The start request is recorded even when readiness is missing. The later
                // MSG_READY then finds mCanStart true and launches home.
                mCanStart = true;
                if (!mIsReady) {
                    // Posting MSG_OFFON, even with zero delay, lets the on/off work run as its own
                    // message after this one returns.
                    mHandler.sendEmptyMessageDelayed(MSG_OFFON, 0);
                    return true;
                }
                gotoHomeActivity();
            } else if (MSG_READY == msg.what) {
                mIsReady = true;
                gotoHomeActivity();
            } else if (MSG_AGREEON == msg.what) {
                dealWithAgreeOn();
                // 引导页存在时, 由体验按钮触发启动
                if (mButton != null) {
                    mButton.setEnabled(true);
                    return true;
                }
                mHandler.sendEmptyMessage(MSG_START);
            } else if (MSG_OFFON == msg.what) {
                // File path checks and third-party SDK setup wait for MSG_START. On a first start
                // that comes after the agreement and the guide button.
                getOnOff();
                FileUtils.checkAppPath();
                CommUtils.getCurApplication().dealWithThirdSdk();
            }
            return false;
        }
    });

    /**
     * Any earlier dialog is cancelled first, so a rerun of MSG_DELAY (see onNewIntent) does not
     * stack two dialogs.
     */
    private void showAgreeOnDialogView() {
        if (mAgreeOnDialogView != null) {
            mAgreeOnDialogView.cancelDialogView();
        }
        mAgreeOnDialogView = new AgreeOnDialogView(BaseXXXXMainActivity.this, true, false, new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                // Dismissing the dialog in any way sends MSG_AGREEON.
                mHandler.sendEmptyMessage(MSG_AGREEON);
            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_main);
        FileUtils.getAppPath(getApplicationContext());
        NotchScreenManager.getInstance().setDisplayInNotch(this);
        FileUtils.readUserInfo();
        String firstStart = CommUtils.getValueFromPreferences(BaseXXXXMainActivity.this, "FIRST_START", "TRUE");
        // A missing preference yields the default "TRUE", and an empty value also counts as a
        // first start.
        if (TextUtils.isEmpty(firstStart) || "TRUE".equals(firstStart)) {
            mIsFirstStart = true;
        }
        CommUtils.getVersionInfo(this, false);
        // The whole launch flow starts from this delayed message.
        mHandler.sendEmptyMessageDelayed(MSG_DELAY, 1500);
        initIconMap();
    }

    private void gotoHomeActivity() {
        Log.e(TAG, "gotoHomeActivity isReady : " + mIsReady
                + ", canStart : " + mCanStart);
        // Called from both MSG_START and MSG_READY. Whichever of the two arrives last passes this
        // check.
        if (mIsReady && mCanStart) {
            try {
                startActivity(getHomeActivityIntent());
                // The preference is written and the activity finished only if startActivity did
                // not throw. On an exception the screen stays open and FIRST_START is unchanged.
                CommUtils.setValueToPreferences(BaseXXXXMainActivity.this, "FIRST_START", "FALSE");
                BaseXXXXMainActivity.this.finish();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // A new intent reruns the flow from MSG_DELAY, after one second instead of 1.5.
        mHandler.sendEmptyMessageDelayed(MSG_DELAY, 1000);
    }


    @Override
    protected void onResume() {
        super.onResume();
        setHomeClass();
        String abi;
        // Build.SUPPORTED_ABIS exists only from API 21, so older devices read the single
        // Build.CPU_ABI.
        if (Build.VERSION.SDK_INT < 21) {
            abi = Build.CPU_ABI;
        } else {
            abi = Build.SUPPORTED_ABIS[0];
        }
        Log.e(TAG, "abi : " + abi);
    }

    @Override
    public void finish() {
        super.finish();
        // super.finish() comes first; pending messages are then cleared so a queued step cannot
        // start home again after the screen is closing.
        mHandler.removeMessages(MSG_DELAY);
        mHandler.removeMessages(MSG_START);
        mHandler.removeMessages(MSG_READY);
        mHandler.removeMessages(MSG_AGREEON);
        mHandler.removeMessages(MSG_OFFON);
    }

    public void getOnOff() {
        // When the on/off data was already fetched, readiness is signalled at once without a
        // network call.
        if (!CommUtils.getOnOffSuccess()) {
            CommUtils.getNetUtils().getANDonoff(new ResultListener() {
                @Override
                public void onSuccess(Object data) {
                    // Only the DataInfo case passes data to the subclass before MSG_READY. An
                    // ErrInfo result shows its content as a long toast and sends nothing here.
                    // onFailure sends MSG_READY without data.
                    if (data instanceof DataInfo) {
                        DataInfo dataInfo = (DataInfo) data;
                        dealWithOffOnData(dataInfo);
                        mHandler.sendEmptyMessage(MSG_READY);
                    } else if (data instanceof ErrInfo) {
                        ErrInfo info = (ErrInfo) data;
                        ToastInfo.showToastInfo(BaseXXXXMainActivity.this, info.getContent(), Toast.LENGTH_LONG);
                    }
                }

                @Override
                public void onFailure(Object data, String message) {
                    mHandler.sendEmptyMessage(MSG_READY);
                }
            });
        } else {
            mHandler.sendEmptyMessage(MSG_READY);
        }
        // Runs whether or not the on/off request was made. Both callbacks ignore the result.
        CommUtils.getNetUtils().getManageID(UserInfo.getTelephone(), new ResultListener() {
            @Override
            public void onSuccess(Object data) {

            }

            @Override
            public void onFailure(Object data, String message) {

            }
        });
    }

    public void showGuideLayout() {
        mPageImageIds = getPageImageIds();
        mImageViewIds = getImageViewIds();
        // Null from either subclass method means no guide is shown and mButton stays null.
        if (mPageImageIds == null || mImageViewIds == null) {
            return;
        }
        RelativeLayout content = (RelativeLayout) findViewById(R.id.layout_content_id);
        content.setVisibility(View.VISIBLE);
        mButton = (Button) findViewById(R.id.button_experience_id);

        mViewPager = (ViewPager) findViewById(R.id.view_page_id);
        mAdapter = new ViewPagerAdapter(BaseXXXXMainActivity.this);
        mViewPager.setAdapter(mAdapter);
        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                setImagePointSelect(position);

                // The button belongs to the last page only. With three images it shows at position
                // 2.
                if (mPageImageIds.length - 1 == position) {
                    // The fade-in starts only from INVISIBLE, so selecting the last page while the
                    // button is already shown does not restart it.
                    if (View.INVISIBLE == mButton.getVisibility()) {
                        mButton.setVisibility(View.VISIBLE);
                        AnimUtils.setInAlpha(mButton).setListener(null).start();
                    }
                } else {
                    if ((mButton.getVisibility() == View.VISIBLE)) {
                        AnimUtils.setOutAlpha(mButton).setListener(new ViewPropertyAnimatorListener() {
                            @Override
                            public void onAnimationStart(View view) {

                            }

                            @Override
                            public void onAnimationEnd(View view) {
                                // INVISIBLE is set only when the fade-out ends, so the fade stays
                                // visible and the last-page check can fade it in again.
                                mButton.setVisibility(View.INVISIBLE);
                            }

                            @Override
                            public void onAnimationCancel(View view) {

                            }
                        }).start();
                    }
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        AnimUtils.setInAlpha(mViewPager).setListener(null).start();

        mButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Returns early when CommUtils.isFastClick() reports true, so this tap sends no
                // MSG_START.
                if (CommUtils.isFastClick()) {
                    return;
                }
                // The guide counts as seen as soon as the button is tapped, before the home screen
                // has opened.
                CommUtils.setValueToPreferences(BaseXXXXMainActivity.this, "FIRST_START", "FALSE");
                mHandler.sendEmptyMessage(MSG_START);
            }
        });
        // The first page is shown on setup, but onPageSelected does not fire for it, so dot 0 is
        // marked here.
        setImagePointSelect(0);
    }

    /**
     * Marks only the dot at position as selected and resets every other one. Page and dot counts
     * come from separate arrays, so if there are fewer dots than pages, no dot is selected on the
     * extra pages.
     */
    private void setImagePointSelect(int position) {
        ImageView imageView;
        int size = mImageViewIds.length;
        for (int i = 0; i < size; i++) {
            imageView = (ImageView) findViewById(mImageViewIds[i]);
            imageView.setImageResource(i == position ? R.mipmap.ic_point_selected : R.mipmap.ic_point_normal);
        }
    }

    /**
     * Inflates each page once and keeps it by position in mPageCache. destroyItem detaches the
     * view but leaves it cached, so a revisited page reuses the same view.
     */
    private class ViewPagerAdapter extends PagerAdapter {

        private LayoutInflater mInflater;
        private SparseArray<View> mPageCache = new SparseArray<>();

        public ViewPagerAdapter(Context context) {
            mInflater = LayoutInflater.from(context);
        }

        @Override
        public int getCount() {
            // Zero pages when the subclass gave no image ids.
            return (mPageImageIds == null ? 0 : mPageImageIds.length);
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // Each page's key object is its own view.
            return view == object;
        }

        @Override
        public int getItemPosition(Object object) {
            return super.getItemPosition(object);
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            View view = mPageCache.get(position);
            if (view == null) {
                view = mInflater.inflate(R.layout.layout_viewpageimage, container, false);
                ImageView imageView = (ImageView) view.findViewById(R.id.image_view_page_id);
                imageView.setImageResource(mPageImageIds[position]);
                mPageCache.append(position, view);
            }
            // A cached view was removed from the container in destroyItem, so adding it again is
            // allowed.
            container.addView(view);
            return view;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }

    }


    /**
     * Called on every onResume, before the home intent is needed.
     */
    public abstract void setHomeClass(); //设置跳转的homeClass

    public abstract Intent getHomeActivityIntent(); //置homePage:Intent

    /**
     * Called at the end of onCreate, after the delayed MSG_DELAY is queued.
     */
    public abstract void initIconMap();//设置标签与图标的映射

    public abstract void dealWithOffOnData(DataInfo dataInfo);//处理OffOn接口中的返回的data(DataInfo)数据


    /**
     * Returning null here or from getImageViewIds skips the guide.
     */
    public abstract int[] getPageImageIds();//图片数组

    public abstract int[] getImageViewIds();//进度点数组

    /**
     * Runs on MSG_AGREEON, before the guide button is enabled or MSG_START is sent.
     */
    public abstract void dealWithAgreeOn(); //同意应用协议之后,要做的一些操作

}
