// Stand-in for the speech-evaluation SDK's permission check: asks Android whether the permission is granted.
package com.xs.utils;

import android.content.Context;
import android.content.pm.PackageManager;

public class AuthorityUtils {
    public static boolean permissionChecks(Context context, String permission) {
        return context.checkCallingOrSelfPermission(permission) == PackageManager.PERMISSION_GRANTED;
    }
}
