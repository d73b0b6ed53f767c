/*
 * Supplies rows for a list of video entries, each showing a local or online label, the entry's
 * name, and online and local buttons shown only when the matching path exists. It also holds
 * helpers for the hosting screen. A Handler turns message codes 1 to 3 into toasts, two checks
 * report network state and airplane mode, and a dialog leads the user to the Wi-Fi settings
 * screen.
 */
package xyh.lordetra.extprovisionmultisynchro.view;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.Toast;

import java.util.ArrayList;

import xyh.lordetra.extprovisionmultisynchro.R;
import xyh.lordetra.extprovisionmultisynchro.common.CommonDialog;
import xyh.lordetra.extprovisionmultisynchro.data.DataItem;

/**
 * 视频列表的适配器
 */
@SuppressWarnings("ALL")
public class VideoListViewAdapter extends BaseAdapter {
    private Context mContext;
    /**
     * The caller's list is kept as given, so its changes show after notifyDataSetChanged; it must
     * not be null, since getCount reads its size.
     */
    private ArrayList<DataItem> mList = null;// 存放数据
    private int currentPosition = -1;
    /**
     * Set to the position being bound at the start of each getView, so within that call it equals
     * index.
     */
    int mIndex = 0;
    boolean mHasVideo = false;
    /**
     * Last position bound by getView whose entry has a local path; monlineindex does the same for
     * online paths.
     */
    int mlocalindex = 0;
    int monlineindex = 0;
    /**
     * 0 is the same value as Toast.LENGTH_SHORT, so the toasts use the short duration.
     */
    private static final int TOAST_DELAY_TIME = 0; // 吐司显示时间
    private static final int DEFAULT_TEXT_SIZE = 20;

    public VideoListViewAdapter(ArrayList<DataItem> list, Context context) {
        mContext = context;
        mList = list;
    }

    public int getCount() {
        return mList.size();
    }

    public Object getItem(int position) {
        return mList.get(position);
    }

    public long getItemId(int position) {
        // The id is the position, so an id does not follow its entry if the list is reordered.
        return position;
    }

    public View getView(final int index, View arg1, ViewGroup arg2) {
        mIndex = index;
        // A new row is inflated on every call rather than reusing the view passed in as arg1.
        View rowview = LayoutInflater.from(mContext).inflate(R.layout.videolist_item, null);
        TextView txt_videosign = (TextView) rowview.findViewById(R.id.shipin_sign);
        TextView txt_videoname = (TextView) rowview.findViewById(R.id.shipin_path);
        ImageButton btn_online = (ImageButton) rowview.findViewById(R.id.shipin_btn_online);
        ImageButton btn_local = (ImageButton) rowview.findViewById(R.id.shipin_btn_local);
        // The label depends only on the file extension: a path ending in ".avi" is labelled local
        // video and anything else online video, whichever path fields are set.
        if (mList.get(index).mFilePath.endsWith(".avi")) {
            txt_videosign.setText("本地视频");
        } else {
            txt_videosign.setText("在线视频");
        }
        txt_videoname.setTextColor(mContext.getResources().getColorStateList(
                R.color.catalog_btn_textcolor1));
        txt_videoname.setGravity(Gravity.CENTER_VERTICAL);
        txt_videoname.setPadding(20, 0, 0, 0);
        txt_videoname.setText(mList.get(index).mName);
        // Each button is shown only when its own path field is non-null, so an entry can show both
        // buttons, one, or neither.
        if (mList.get(mIndex).mVideoOnlinePath != null) {
            btn_online.setVisibility(View.VISIBLE);
            monlineindex = mIndex;
        } else {
            btn_online.setVisibility(View.GONE);
        }
        btn_online.setOnClickListener(new View.OnClickListener() {
            public void onClick(View arg0) {
            }
        });
        if (mList.get(mIndex).mVideoLocalPath != null) {
            btn_local.setVisibility(View.VISIBLE);
            mlocalindex = mIndex;
        } else {
            btn_local.setVisibility(View.GONE);
        }
        btn_local.setOnClickListener(new View.OnClickListener() {
            public void onClick(View arg0) {
            }
        });
        return rowview;
    }

    private void sendToNeusoftPlayer(Context context, String name,
                                     String teacher, String path) {
    }

    /**
     * 显示提示信息
     */
    private Handler handler = new Handler() {
        private boolean mIsSdcard = false;

        @SuppressWarnings("deprecation")
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    Toast.makeText(
                            mContext,
                            mContext.getResources().getText(
                                    R.string.no_video_file_download),
                            TOAST_DELAY_TIME).show();
                    break;
                case 2:
                    Toast.makeText(mContext,
                            mContext.getResources().getText(R.string.error_path),
                            TOAST_DELAY_TIME).show();
                    break;
                case 3:
                    Toast.makeText(mContext,
                            mContext.getResources().getText(R.string.app_not_exist),
                            TOAST_DELAY_TIME).show();
                    break;
                default:
                    break;
            }
        }
    };

    public boolean isNetworkActive() {
        ConnectivityManager manager = (ConnectivityManager) mContext
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager.getActiveNetworkInfo();
        // An active network that exists but is not available also counts as inactive.
        return ((info != null) && info.isAvailable());
    }

    /**
     * 判断是否开启飞行模式
     *
     * @param context
     * @return
     */
    @SuppressWarnings("deprecation")
    public boolean isAirPlaneModeOn(Context context) {
        int mode = android.provider.Settings.System.getInt(
                mContext.getContentResolver(),
                android.provider.Settings.System.AIRPLANE_MODE_ON, 0);
        return (mode != 0);
    }

    public void showNetworkDialog() {
        String title = mContext.getResources().getString(
                R.string.alert_network_title);
        String message = mContext.getResources().getString(
                R.string.alert_network_message);
        DialogInterface.OnClickListener okListener = new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                // Opens the Wi-Fi settings activity by explicit class name; startActivity throws
                // ActivityNotFoundException if the device lacks that activity.
                Intent intent = new Intent("android.intent.action.MAIN");
                intent.setClassName("com.android.settings",
                        "com.android.settings.Settings$WifiSettingsActivity");
                mContext.startActivity(intent);
            }
        };
        DialogInterface.OnClickListener cancelListener = new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
            }
        };
        DialogInterface.OnDismissListener dismissListener = new DialogInterface.OnDismissListener() {
            public void onDismiss(DialogInterface dialog) {
            }
        };
        // The cancel and dismiss listeners do nothing, so only the OK button has an effect;
        // CommonDialog builds and shows the dialog.
        CommonDialog.getInstance().showDialog(mContext, title, message,
                okListener, cancelListener, dismissListener);
    }

}
