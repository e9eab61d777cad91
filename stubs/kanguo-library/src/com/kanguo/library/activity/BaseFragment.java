/* Stand-in for the app's base library com.kanguo.library, which can't be had: written from its callers. */
package com.kanguo.library.activity;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * Base of the app's tab and page fragments: onCreateView takes the root from
 * {@link #onCreateView(LayoutInflater, ViewGroup, Bundle, String)}, then calls {@link #findView()} and
 * {@link #initialize()}. While its view lives it receives the app's broadcasts.
 */
public abstract class BaseFragment extends Fragment {

    private View mRoot;
    private ProgressDialog mProgressDialog;
    private final AppBroadcast mReceiver = new AppBroadcast() {
        @Override
        void onBroadcast(int code, Bundle extras) {
            onReceiveBroadcast(code);
        }
    };

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mRoot = onCreateView(inflater, container, savedInstanceState, getClass().getSimpleName());
        findView();
        initialize();
        mReceiver.register(getActivity());
        return mRoot;
    }

    protected abstract View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState, String tag);

    protected abstract void findView();

    protected abstract void initialize();

    protected void onReceiveBroadcast(int code) {
    }

    public View findViewById(int id) {
        return mRoot.findViewById(id);
    }

    public void startIntent(Class<?> cls) {
        startIntent(cls, null);
    }

    public void startIntent(Class<?> cls, Bundle extras) {
        Intent intent = new Intent(getActivity(), cls);
        if (extras != null) {
            intent.putExtras(extras);
        }
        startActivity(intent);
    }

    public void showMyProgressDialog(boolean cancelable) {
        if (mProgressDialog == null) {
            mProgressDialog = new ProgressDialog(getActivity());
        }
        mProgressDialog.setCancelable(cancelable);
        mProgressDialog.show();
    }

    public void dismissMyProgressDialog() {
        if (mProgressDialog != null && mProgressDialog.isShowing()) {
            mProgressDialog.dismiss();
        }
    }

    @Override
    public void onDestroyView() {
        dismissMyProgressDialog();
        getActivity().unregisterReceiver(mReceiver);
        super.onDestroyView();
    }
}
