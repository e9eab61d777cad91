package com.taltevio.llt.utils;

import android.content.Context;

import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;

/**
 * Makes the location client that a screen starts and stops; each fix goes to the listener.
 */
public class BaiduCommon {

    public static LocationClient initBaiduLocate(Context context, BDLocationListener listener) {
        LocationClient client = new LocationClient(context.getApplicationContext());
        client.registerLocationListener(listener);
        return client;
    }
}
