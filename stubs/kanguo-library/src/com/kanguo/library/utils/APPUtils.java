/* Stand-in for the app's base library com.kanguo.library, which can't be had: written from its callers. */
package com.kanguo.library.utils;

import android.content.Context;
import android.content.pm.PackageManager;

public class APPUtils {

    public static String getAppVersionName(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }
}
