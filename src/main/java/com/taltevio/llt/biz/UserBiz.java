package com.taltevio.llt.biz;

import android.content.Context;
import android.util.Base64;

import com.taltevio.llt.http.HttpConstants;
import com.taltevio.llt.model.UserResponse;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

/**
 * 用户业务类: log-in, codes, the password, the name, the avatar and log-out.
 */
public class UserBiz extends HttpBizBase {

	public UserBiz(Context context) {
		super(context);
	}

	private List<NameValuePair> getDefaultParam() {
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		params.add(new BasicNameValuePair("login_type", String.valueOf(config.getUser_type())));
		params.add(new BasicNameValuePair("token", config.getToken()));
		return params;
	}

	/**
	 * Company account (login type 2) by account and password.
	 */
	public void login(String mobile, String password, int loginType) {
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		params.add(new BasicNameValuePair("mobile", mobile));
		params.add(new BasicNameValuePair("password", password));
		params.add(new BasicNameValuePair("login_type", String.valueOf(loginType)));
		doPost(HttpConstants.URL_LOGIN, UserResponse.class, params);
	}

	/**
	 * Guest (login type 3) by name, phone and the SMS code that sendAuthCode had sent.
	 */
	public void login(String name, String mobile, int loginType, String code) {
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		params.add(new BasicNameValuePair("name", name));
		params.add(new BasicNameValuePair("mobile", mobile));
		params.add(new BasicNameValuePair("login_type", String.valueOf(loginType)));
		params.add(new BasicNameValuePair("code", code));
		doPost(HttpConstants.URL_LOGIN, UserResponse.class, params);
	}

	/**
	 * Has the server send an SMS code to the phone: type 3 for a guest log-in, 2 to reset the
	 * password of a company account.
	 */
	public void sendAuthCode(String mobile, int type) {
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		params.add(new BasicNameValuePair("mobile", mobile));
		params.add(new BasicNameValuePair("type", String.valueOf(type)));
		doPost(HttpConstants.URL_SEND_MESSAGE, Boolean.class, params);
	}

	/**
	 * UserBiz registers no receiver of its own, so there is nothing to unregister.
	 */
	public void unReceiverBroadcast() {
	}

	public void forgetPassword(String mobile, String code, String password) {
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		params.add(new BasicNameValuePair("mobile", mobile));
		params.add(new BasicNameValuePair("code", code));
		params.add(new BasicNameValuePair("password", password));
		doPost(HttpConstants.URL_FORGET_PWD, Boolean.class, params);
	}

	public void logout() {
		doPost(HttpConstants.URL_LOGOUT, Boolean.class, getDefaultParam());
	}

	public void changeNmae(String name) {
		List<NameValuePair> params = getDefaultParam();
		params.add(new BasicNameValuePair("name", name));
		doPost(HttpConstants.URL_CHANGE_USER_NAME, Boolean.class, params);
	}

	/**
	 * The old password may be empty; the server checks it where the account has one.
	 */
	public void changePassword(String newPassword, String oldPassword) {
		List<NameValuePair> params = getDefaultParam();
		params.add(new BasicNameValuePair("new_password", newPassword));
		params.add(new BasicNameValuePair("old_password", oldPassword));
		doPost(HttpConstants.URL_CHANGE_PASSWORD, Boolean.class, params);
	}

	/**
	 * Sends the image file as Base64 text; the server answers the path where it keeps it.
	 */
	public void uploadHead(String imagePath) throws Exception {
		List<NameValuePair> params = getDefaultParam();
		byte[] image = Files.readAllBytes(new File(imagePath).toPath());
		params.add(new BasicNameValuePair("avatar", Base64.encodeToString(image, Base64.NO_WRAP)));
		doPost(HttpConstants.URL_CHANGE_MY_AVATAR, String.class, params);
	}
}
