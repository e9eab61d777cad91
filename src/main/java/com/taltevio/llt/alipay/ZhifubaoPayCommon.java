/*
 * Runs an Alipay payment through PayTask on a new thread, because payV2 blocks until the payment
 * ends, and then posts the outcome to the main thread. Only resultStatus "9000" counts as paid.
 * Any other status shows a failure toast before the handle, if one is set, receives the result.
 */
package com.taltevio.llt.alipay;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.alipay.sdk.app.PayTask;
import com.kanguo.library.utils.ToastUtils;

import java.util.Map;

/**
 * Hands an order's pay string to Alipay off the main thread and reports on the main thread whether
 * it was paid (result status "9000").
 */
public class ZhifubaoPayCommon {

	public interface IZhifubaoPayHandle {
		void handlePayResult(boolean isPaySuccess);
	}

	private final Activity mActivity;
	private IZhifubaoPayHandle mHandle;

	public ZhifubaoPayCommon(Activity activity) {
		mActivity = activity;
	}

	public void setZhifubaoPayHandle(IZhifubaoPayHandle handle) {
		mHandle = handle;
	}

	public void pay(final String payInfo, final boolean isShowPayLoading) {
		new Thread(new Runnable() {
			@Override
			public void run() {
				Map<String, String> result = new PayTask(mActivity).payV2(payInfo, isShowPayLoading);
				// Any other status, or a missing one, counts as not paid.
				final boolean paid = "9000".equals(result.get("resultStatus"));
				new Handler(Looper.getMainLooper()).post(new Runnable() {
					@Override
					public void run() {
						if (!paid) {
							ToastUtils.showLongTost(mActivity, "支付失败");
						}
						// mHandle is read when the result arrives, so a handle set after pay was
						// called still receives it.
						if (mHandle != null) {
							mHandle.handlePayResult(paid);
						}
					}
				});
			}
		}).start();
	}
}
