/* Stand-in for the app's base library com.kanguo.library, which can't be had: written from its callers. */
package com.kanguo.library.activity;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.View;

/**
 * Base of the app's screens: onCreate calls {@link #onCreate(Bundle, String)} (the screen sets its
 * content view there), then {@link #findView()} and {@link #initialize()}. While the screen lives it
 * receives the app's broadcasts in {@link #onReceiveBroadcast(int, Bundle)}.
 */
public abstract class BaseActivity extends FragmentActivity {

    private ProgressDialog mProgressDialog;
    private final AppBroadcast mReceiver = new AppBroadcast() {
        @Override
        void onBroadcast(int code, Bundle extras) {
            onReceiveBroadcast(code, extras);
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        onCreate(savedInstanceState, getClass().getSimpleName());
        findView();
        initialize();
        mReceiver.register(this);
    }

    protected abstract void onCreate(Bundle savedInstanceState, String tag);

    protected abstract void findView();

    protected abstract void initialize();

    protected void onReceiveBroadcast(int code, Bundle extras) {
    }

    /** Sends the app broadcast with this code to every live screen. */
    public void sendBroadcast(int code) {
        AppBroadcast.send(this, code);
    }

    public void startIntent(Class<?> cls) {
        startIntent(cls, null);
    }

    public void startIntent(Class<?> cls, Bundle extras) {
        Intent intent = new Intent(this, cls);
        if (extras != null) {
            intent.putExtras(extras);
        }
        startActivity(intent);
    }

    public void showMyProgressDialog(boolean cancelable) {
        if (mProgressDialog == null) {
            mProgressDialog = new ProgressDialog(this);
        }
        mProgressDialog.setCancelable(cancelable);
        mProgressDialog.show();
    }

    public void dismissMyProgressDialog() {
        if (mProgressDialog != null && mProgressDialog.isShowing()) {
            mProgressDialog.dismiss();
        }
    }

    /** The title bar's back button names this in android:onClick. */
    public void actionFinish(View view) {
        finish();
    }

    @Override
    protected void onDestroy() {
        dismissMyProgressDialog();
        unregisterReceiver(mReceiver);
        super.onDestroy();
    }
}
