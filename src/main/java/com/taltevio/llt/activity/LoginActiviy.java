/*
 * Runs a login screen with two modes chosen by a radio group: account plus password (type 1, the
 * default set in initialize) and name plus phone plus verification code (type 0). findView wires
 * the views and the mode switch, reShow toggles the code row and the forgot-password link, and
 * login checks the visible fields before calling UserBiz. Requests are tagged 321 for sending a
 * code and 322 for logging in, and onResponse branches on those tags. A 120-second CountDownTimer
 * blocks re-sending codes and posts ticks through the Handler, which rewrites the button label. A
 * successful login copies the returned user into DbConfig, broadcasts 706 and closes the screen.
 */
package com.taltevio.llt.activity;

import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.IdRes;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.taltevio.llt.application.MainApplication;
import com.taltevio.llt.biz.DbConfig;
import com.taltevio.llt.biz.UserBiz;
import com.taltevio.llt.business.R;
import com.taltevio.llt.model.UserResponse;
import com.taltevio.llt.utils.ToastUtil;
import com.kanguo.library.activity.BaseActivity;
import com.kanguo.library.http.OnHttpListener;
import com.kanguo.library.utils.Utils;

/**
 * 
 * Des:登录界面
 */
public class LoginActiviy extends BaseActivity implements View.OnClickListener, OnHttpListener {

	private TextView mTitle;
	private EditText et_mobile, et_password, et_phone, et_verifi_code;
	private Button mSendAuthCodeBtn, btn_logni;
	private DbConfig mDbConfig;
	private UserBiz mUserBiz;
	private RadioGroup rg_login;
	/**
	 * Time left on the countdown in ms. The timer writes it and the handler reads it; the value 0
	 * tells the handler to restore the button.
	 */
	private long milliseconds = MAX_TYR_AGAIN_TIME;
	private CountDownTimer mCountDownTimer;
	private final static long COUNT_DOWN_INTERVAL = 1000;// 间隔为1秒
	private static final long MAX_TYR_AGAIN_TIME = 120 * 1000;

	/**
	 * Also decides which fields login checks and which login call it makes. The radio listener and
	 * initialize keep it in step with the checked button.
	 */
	private int type = 0;// type =0 验证码登陆，type=1;默认输入密码登陆
	private RadioButton mRTCompany;
	/**
	 * Filled with whole seconds left, e.g. 119500 ms gives "119".
	 */
	private String pattern = "%s秒后重发";
	/**
	 * Passed to the login call and stored as the user type after a success. login sets 3 on the
	 * code path and 2 on the password path, so the stored value comes from the last attempt.
	 */
	private int Login_type=3;
	private View ll_verif_code;
	private View forget_pwd;

	@Override
	protected void onCreate(Bundle savedInstanceState, String tag) {
		setContentView(R.layout.login);
	}

	private static final int HANDLER_CODE_TIMING = 1;
	/**
	 * True while no countdown runs. It gates starting a new timer and is the enabled state the
	 * handler gives the button once the count reaches 0.
	 */
	private boolean isTryAgain = true;

	@Override
	protected void findView() {
		mTitle = (TextView) findViewById(R.id.tv_tittle);
		mTitle.setText("登录");
		ll_verif_code = findViewById(R.id.ll_verif_code);
		rg_login = (RadioGroup) findViewById(R.id.rg_login);
		btn_logni = (Button) findViewById(R.id.btn_login);
		btn_logni.setOnClickListener(this);
		mSendAuthCodeBtn = (Button) findViewById(R.id.btn_send_auth_code);
		mSendAuthCodeBtn.setOnClickListener(this);
		et_mobile = (EditText) findViewById(R.id.et_mobile);
		et_phone = (EditText) findViewById(R.id.et_phone);
		et_password = (EditText) findViewById(R.id.et_password);
		et_verifi_code = (EditText) findViewById(R.id.et_verifi_code);
		forget_pwd = findViewById(R.id.tv_forget_pwd);
		forget_pwd.setOnClickListener(this);
		mRTCompany = (RadioButton) findViewById(R.id.rb_company);
		// Switching modes swaps the hint and which of phone or password is shown. et_mobile stays
		// visible in both modes and holds either an account or a name.
		rg_login.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(RadioGroup group, @IdRes int checkedId) {
				if (checkedId == R.id.rb_company) {
					et_mobile.setHint("请输入账号");
					et_phone.setVisibility(View.GONE);
					et_password.setVisibility(View.VISIBLE);
					type = 1;
				} else if (checkedId == R.id.rb_youke) {
					et_mobile.setHint("输入名字");
					et_phone.setVisibility(View.VISIBLE);
					et_password.setVisibility(View.GONE);
					type = 0;
				}
				// Runs after type is updated, because reShow reads it.
				reShow();
			}
		});
	}

	/**
	 * Type 0 shows the code row and hides the forgot-password link; any other value does the
	 * reverse.
	 */
	private void reShow() {
		if (type == 0) {
			ll_verif_code.setVisibility(View.VISIBLE);
			forget_pwd.setVisibility(View.GONE);
		} else {
			ll_verif_code.setVisibility(View.GONE);
			forget_pwd.setVisibility(View.VISIBLE);
		}
	}

	@Override
	protected void initialize() {
		mUserBiz = new UserBiz(this);
		mUserBiz.setHttpListener(this);
		mDbConfig = MainApplication.getmDbConfig();
		// Checking the company button may fire the listener. The lines after it set the same
		// password-mode state directly, whether or not the listener ran.
		rg_login.check(R.id.rb_company);
		et_mobile.setHint("请输入账号");
		et_phone.setVisibility(View.GONE);
		et_password.setVisibility(View.VISIBLE);
		type = 1;
		reShow();
		// Prefills the account with the last stored mobile, or "" when none is stored.
		et_mobile.setText(TextUtils.isEmpty(mDbConfig.getUserMobile()) ? "" : mDbConfig.getUserMobile());
	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		if (id == R.id.btn_send_auth_code) {
			// 获取验证码
			String phone = et_phone.getText().toString();
			// The empty check and the Utils.isTel format check each show their own message and
			// return before any request or countdown starts.
			if (TextUtils.isEmpty(phone)) {
				ToastUtil.show(this, R.string.faild_register_empty_phone);
				return;
			}

			if (!Utils.isTel(phone)) {
				ToastUtil.show(this, R.string.faild_register_pattern_phone);
				return;
			}
			// A timer starts only when none is running. Right after startCountdown isTryAgain is
			// false, so this disables the button for the 120 s.
			if (isTryAgain) {
				startCountdown();
				mSendAuthCodeBtn.setEnabled(isTryAgain);
			}
			mUserBiz.unReceiverBroadcast();
			// Tags the request so that onResponse can tell the code reply (321) from a login reply
			// (322).
			mUserBiz.addRequestCode(321);
			mUserBiz.sendAuthCode(phone, 3);
		} else if (id == R.id.btn_login) {
			// 登陆
			login();
		} else if (id == R.id.tv_forget_pwd) {
			startIntent(ForgetPWDActivity.class);
		}
	}

	private void login() {
		String mobile = et_mobile.getText().toString();
		// The empty-field message asks for a name or an account, depending on the mode.
		if (TextUtils.isEmpty(mobile)) {
			if (type == 0) {
				ToastUtil.show(this, "请输入姓名");
			} else {
				ToastUtil.show(this, "请输入帐号");
			}
			return;
		}
		if (type == 0) {
			String phone = et_phone.getText().toString();
			if (TextUtils.isEmpty(phone)) {
				ToastUtil.show(this, R.string.faild_register_empty_phone);
				return;
			}
			if (!Utils.isTel(phone)) {
				ToastUtil.show(this, R.string.faild_register_pattern_phone);
				return;
			}
			Login_type = 3;
			String code = et_verifi_code.getText().toString();
			if (TextUtils.isEmpty(code)) {
				ToastUtil.show(this, "请输入验证码");
				return;
			}

			mUserBiz.addRequestCode(322);
			mUserBiz.login(mobile, phone, Login_type,code);
		} else {
			String password = et_password.getText().toString();
			if (TextUtils.isEmpty(password)) {
				ToastUtil.show(this, "请输入密码");
				return;
			}
			Login_type = 2;
			mUserBiz.addRequestCode(322);
			mUserBiz.login(mobile, password, Login_type);
		}
	}

	private void startCountdown() {
		isTryAgain = false;
		// Ticks every 1000 ms over 120000 ms. Each tick stores the time left and posts a message,
		// so the label changes on the handler rather than inside the timer callback.
		mCountDownTimer = new CountDownTimer(MAX_TYR_AGAIN_TIME, COUNT_DOWN_INTERVAL) {

			@Override
			public void onFinish() {
				endCountdown();
			}

			@Override
			public void onTick(long millisUntilFinished) {
				milliseconds = millisUntilFinished;
				handler.sendEmptyMessage(HANDLER_CODE_TIMING);
			}

		}.start();
	}

	private void endCountdown() {
		// isTryAgain is set before posting. The handler sees milliseconds 0, restores the label
		// and enables the button from that flag.
		mSendAuthCodeBtn.setEnabled(true);
		milliseconds = 0;
		isTryAgain = true;
		handler.sendEmptyMessage(HANDLER_CODE_TIMING);
	}

	/**
	 * 
	 * Description:实现UI
	 * 
	 */
	Handler handler = new Handler() {
		// Overrides dispatchMessage and updates the label before the base dispatch. Integer
		// division drops the fraction, so 1999 ms shows as "1".
		public void dispatchMessage(Message msg) {
			switch (msg.what) {
			case HANDLER_CODE_TIMING:
				if (milliseconds != 0) {
					mSendAuthCodeBtn.setText(String.format(pattern, String.valueOf(milliseconds / 1000)));
				} else {
					mSendAuthCodeBtn.setText(R.string.get_verification_code);
					mSendAuthCodeBtn.setEnabled(isTryAgain);
				}
				break;
			}

			super.dispatchMessage(msg);
		};

	};

	@Override
	public void onResponse(Object obj, int requestCode) {
		// 数据回调
		switch (requestCode) {
		case 321:
			ToastUtil.show(LoginActiviy.this, "验证码已发送");

			break;
		case 322:
			// Only a UserResponse reply is acted on. The session fields are saved first, then the
			// login type chosen in login, and only then does the screen broadcast 706 and finish.
			if (obj instanceof UserResponse) {
				UserResponse response = (UserResponse) obj;
				mDbConfig.setPassword(response.password);
				mDbConfig.setUserMobile(response.mobile);
				mDbConfig.setUserId(response.id);
				mDbConfig.setUserAvatar(response.avatar);
				mDbConfig.setToken(response.token);
				mDbConfig.setIncubator_id(response.incubator_id);
				mDbConfig.setUserName(response.name);
				mDbConfig.setCompany_name(response.company_name);
				mDbConfig.setReal_name(response.real_name);
				mDbConfig.setCompany_id(response.company_id);
				mDbConfig.setLogType(response.login_type);
				mDbConfig.setUser_type(Login_type);
				Utils.showToast(this, R.string.success_login);

				mDbConfig.setIsBack(false);
				sendBroadcast(706);
				finish();
			}
			break;

		default:
			break;
		}
	}

	@Override
	protected void onDestroy() {
		// The countdown stops with the screen.
		if (mCountDownTimer != null) {
			mCountDownTimer.cancel();
		}
		super.onDestroy();
	}

	/**
	 * Shows the server message for either request. A failed code send leaves the countdown
	 * running.
	 */
	@Override
	public void onFailure(String message, int errorCode, int requestCode) {
		// 错误回调
		ToastUtil.show(this, message);
	}
}
