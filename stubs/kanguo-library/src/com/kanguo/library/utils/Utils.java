/* Stand-in for the app's base library com.kanguo.library, which can't be had: written from its callers. */
package com.kanguo.library.utils;

import android.content.Context;
import android.widget.Toast;

import java.util.Collection;
import java.util.regex.Pattern;

public class Utils {

    /** A mainland mobile number: 11 digits starting with 13 to 19. */
    private static final Pattern TEL = Pattern.compile("1[3-9]\\d{9}");

    public static boolean isCollectionEmpty(Collection<?> collection) {
        return collection == null || collection.isEmpty();
    }

    public static boolean isTel(String phone) {
        return phone != null && TEL.matcher(phone).matches();
    }

    public static void showToast(Context context, int resId) {
        Toast.makeText(context, resId, Toast.LENGTH_SHORT).show();
    }
}
