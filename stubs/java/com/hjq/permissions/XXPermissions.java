// Stand-in for the XXPermissions library (com.hjq.permissions): asks Android for runtime permissions and reports the result.
package com.hjq.permissions;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.provider.Settings;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public final class XXPermissions {

    private final Activity mActivity;
    private final List<String> mPermissions = new ArrayList<>();
    private boolean mConstant;

    private XXPermissions(Activity activity) {
        mActivity = activity;
    }

    public static XXPermissions with(Activity activity) {
        return new XXPermissions(activity);
    }

    /** 被拒绝后继续申请 (直到授予或永久拒绝) */
    public XXPermissions constantRequest() {
        mConstant = true;
        return this;
    }

    public XXPermissions permission(String... permissions) {
        mPermissions.addAll(Arrays.asList(permissions));
        return this;
    }

    public void request(OnPermission listener) {
        List<String> denied = denied(mActivity, mPermissions);
        if (denied.isEmpty()) {
            listener.hasPermission(new ArrayList<>(mPermissions), true);
            return;
        }
        RequestFragment fragment = new RequestFragment();
        fragment.mPermissions = mPermissions;
        fragment.mListener = listener;
        fragment.mConstant = mConstant;
        mActivity.getFragmentManager().beginTransaction().add(fragment, RequestFragment.class.getName()).commitAllowingStateLoss();
    }

    public static boolean isHasPermission(Context context, String... permissions) {
        return denied(context, Arrays.asList(permissions)).isEmpty();
    }

    /** 打开本应用的系统设置页 */
    public static void gotoPermissionSettings(Context context, boolean newTask) {
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.fromParts("package", context.getPackageName(), null));
        if (newTask || !(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    private static List<String> denied(Context context, List<String> permissions) {
        List<String> denied = new ArrayList<>();
        for (String permission : permissions) {
            // Context.checkSelfPermission exists only from Android 6.0. The library treats every
            // permission as granted below that level, while this stub calls it on every version.
            if (context.checkSelfPermission(permission) != PackageManager.PERMISSION_GRANTED) {
                denied.add(permission);
            }
        }
        return denied;
    }

    /** 无界面的 Fragment, 接收系统的授权结果 */
    public static final class RequestFragment extends Fragment {
        private static final int REQUEST_CODE = 0x5850;
        List<String> mPermissions;
        OnPermission mListener;
        boolean mConstant;

        @Override
        public void onAttach(Context context) {
            super.onAttach(context);
            if (mPermissions != null) {
                requestPermissions(mPermissions.toArray(new String[0]), REQUEST_CODE);
            }
        }

        @Override
        public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
            if (requestCode != REQUEST_CODE || mListener == null) {
                return;
            }
            List<String> granted = new ArrayList<>();
            List<String> denied = new ArrayList<>();
            for (int i = 0; i < permissions.length; i++) {
                (grantResults[i] == PackageManager.PERMISSION_GRANTED ? granted : denied).add(permissions[i]);
            }
            getFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
            if (denied.isEmpty()) {
                mListener.hasPermission(granted, true);
                return;
            }
            if (!granted.isEmpty()) {
                mListener.hasPermission(granted, false);
            }
            boolean quick = false;
            for (String permission : denied) {
                if (!shouldShowRequestPermissionRationale(permission)) {
                    quick = true;
                }
            }
            if (mConstant && !quick) {
                requestPermissions(denied.toArray(new String[0]), REQUEST_CODE);
                return;
            }
            mListener.noPermission(denied, quick);
        }
    }
}
