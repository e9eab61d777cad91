/*
 * Resets an account password in two steps through UserBiz. Both buttons first check that the phone
 * number is filled in and valid. The send button then locks itself for 120 s and asks for an SMS
 * code. The submit button checks the code and that both password fields match before asking for
 * the reset, and each request is tagged so the shared reply callbacks can tell the two apart.
 */
package com.taltevio.llt.activity;

import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.taltevio.llt.biz.UserBiz;
import com.taltevio.llt.business.R;
import com.taltevio.llt.utils.ToastUtil;
import com.kanguo.library.activity.BaseActivity;
import com.kanguo.library.http.OnHttpListener;
import com.kanguo.library.utils.Utils;

/**
 * Des:忘记密码: the phone of the account, the SMS code sent to it and the new password twice.
 */
public class ForgetPWDActivity extends BaseActivity implements View.OnClickListener, OnHttpListener {

	/**
	 * Passed to addRequestCode just before each request, so onResponse and onFailure know which
	 * request replied.
	 */
	private static final int REQUEST_SEND_CODE = 1;
	private static final int REQUEST_RESET = 2;
	private EditText et_phone, et_verifi_code, et_password, password_et;
	private Button mSendAuthCodeBtn;
	private UserBiz mUserBiz;
	private CountDownTimer mCountDownTimer;

	@Override
	protected void onCreate(Bundle savedInstanceState, String tag) {
		setContentView(R.layout.forget_pwd);
	}

	@Override
	protected void findView() {
		((TextView) findViewById(R.id.tv_tittle)).setText("忘记密码");
		et_phone = (EditText) findViewById(R.id.et_phone);
		et_verifi_code = (EditText) findViewById(R.id.et_verifi_code);
		et_password = (EditText) findViewById(R.id.et_password);
		password_et = (EditText) findViewById(R.id.password_et);
		mSendAuthCodeBtn = (Button) findViewById(R.id.btn_send_auth_code);
		mSendAuthCodeBtn.setOnClickListener(this);
		findViewById(R.id.btn_submit).setOnClickListener(this);
	}

	@Override
	protected void initialize() {
		mUserBiz = new UserBiz(this);
		mUserBiz.setHttpListener(this);
	}

	@Override
	public void onClick(View v) {
		String phone = et_phone.getText().toString().trim();
		if (TextUtils.isEmpty(phone)) {
			ToastUtil.show(this, R.string.faild_register_empty_phone);
			return;
		}
		if (!Utils.isTel(phone)) {
			ToastUtil.show(this, R.string.faild_register_pattern_phone);
			return;
		}
		if (v.getId() == R.id.btn_send_auth_code) {
			// The button is locked before the request goes out, so another tap cannot ask for a
			// second code while this one is pending.
			startCountdown();
			mUserBiz.addRequestCode(REQUEST_SEND_CODE);
			// Type 2: the code resets the password of a company account.
			mUserBiz.sendAuthCode(phone, 2);
			return;
		}
		String code = et_verifi_code.getText().toString().trim();
		String password = et_password.getText().toString().trim();
		if (TextUtils.isEmpty(code)) {
			ToastUtil.show(this, "请输入验证码");
		} else if (TextUtils.isEmpty(password)) {
			ToastUtil.show(this, "请输入新密码");
		} else if (!password.equals(password_et.getText().toString().trim())) {
			ToastUtil.show(this, "新密码与确认密码不一致");
		} else {
			mUserBiz.addRequestCode(REQUEST_RESET);
			mUserBiz.forgetPassword(phone, code, password);
		}
	}

	/**
	 * The code can be sent again after 120 s, or at once when sending failed.
	 */
	private void startCountdown() {
		mSendAuthCodeBtn.setEnabled(false);
		mCountDownTimer = new CountDownTimer(120 * 1000, 1000) {
			@Override
			public void onTick(long millisUntilFinished) {
				// Shows whole seconds left, e.g. 119500 ms gives "119秒后重发".
				mSendAuthCodeBtn.setText(String.format("%s秒后重发", millisUntilFinished / 1000));
			}

			@Override
			public void onFinish() {
				mSendAuthCodeBtn.setText(R.string.get_verification_code);
				mSendAuthCodeBtn.setEnabled(true);
			}
		}.start();
	}

	@Override
	public void onResponse(Object data, int requestCode) {
		if (requestCode == REQUEST_SEND_CODE) {
			ToastUtil.show(this, "验证码已发送");
		} else {
			ToastUtil.show(this, "密码已重置，请重新登录");
			finish();
		}
	}

	@Override
	public void onFailure(String message, int errorCode, int requestCode) {
		ToastUtil.show(this, message);
		if (requestCode == REQUEST_SEND_CODE) {
			// A failed send stops the timer and runs onFinish by hand, so the button is enabled at
			// once instead of after 120 s; the timer exists here because startCountdown runs
			// before this request is made.
			mCountDownTimer.cancel();
			mCountDownTimer.onFinish();
		}
	}

	@Override
	protected void onDestroy() {
		if (mCountDownTimer != null) {
			// Null when no code was ever requested; cancelling stops later ticks from touching the
			// button after the screen is gone.
			mCountDownTimer.cancel();
		}
		super.onDestroy();
	}
}
