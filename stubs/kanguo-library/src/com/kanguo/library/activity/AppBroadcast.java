/* Stand-in for the app's base library com.kanguo.library, which can't be had: written from its callers. */
package com.kanguo.library.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;

/**
 * The app's own broadcast: the action {@code <packageName>.broadcast} with the int extra "intent",
 * the form that jpush/MyReceiver also sends.
 */
abstract class AppBroadcast extends BroadcastReceiver {

    static final String EXTRA_CODE = "intent";

    static void send(Context context, int code) {
        context.sendBroadcast(new Intent(context.getPackageName() + ".broadcast").putExtra(EXTRA_CODE, code));
    }

    void register(Context context) {
        context.registerReceiver(this, new IntentFilter(context.getPackageName() + ".broadcast"),
                Context.RECEIVER_NOT_EXPORTED);
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        Bundle extras = intent.getExtras();
        onBroadcast(intent.getIntExtra(EXTRA_CODE, 0), extras == null ? new Bundle() : extras);
    }

    abstract void onBroadcast(int code, Bundle extras);
}
