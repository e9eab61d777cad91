/*
 * Keeps the user's session and settings as entries of the private preferences file llt_config, one
 * key per value. Every getter reads straight from the preferences and every setter writes at once
 * with apply, so no field is cached here. updateUserInfo fills or clears the session fields all at
 * once, while the mobile, location, device id and agreement flag are written only through their
 * own setters.
 */
package com.taltevio.llt.biz;

import android.content.Context;
import android.content.SharedPreferences;

import com.taltevio.llt.model.UserResponse;

/**
 * The session and the settings, kept in SharedPreferences. User type 0 is not logged in, 2 a
 * company account, 3 a guest logged in by SMS code.
 */
public class DbConfig {

	private final SharedPreferences mPreferences;

	public DbConfig(Context context) {
		// MODE_PRIVATE limits the file to this app. The instance the screens share is the one
		// MainApplication creates.
		mPreferences = context.getSharedPreferences("llt_config", Context.MODE_PRIVATE);
	}

	private String get(String key) {
		// A missing key reads as null, so a cleared session field reads as null.
		return mPreferences.getString(key, null);
	}

	private void put(String key, String value) {
		// apply updates the in-memory values at once and writes to disk in the background, so a
		// get straight after a put sees the new value. Putting a null string removes the key,
		// which is how updateUserInfo(null) clears the fields.
		mPreferences.edit().putString(key, value).apply();
	}

	/**
	 * Stores the user's session, or with null clears it (user type 0). The mobile stays, so the
	 * log-in screen offers the last account.
	 */
	public void updateUserInfo(UserResponse user) {
		// Each setter makes its own edit and apply, so the fields are stored one after another
		// rather than in a single edit.
		boolean none = user == null;
		setUserId(none ? null : user.id);
		setToken(none ? null : user.token);
		setPassword(none ? null : user.password);
		setUserAvatar(none ? null : user.avatar);
		setIncubator_id(none ? null : user.incubator_id);
		setUserName(none ? null : user.name);
		setReal_name(none ? null : user.real_name);
		setCompany_id(none ? null : user.company_id);
		setCompany_name(none ? null : user.company_name);
		setLogType(none ? null : user.login_type);
		// The user type is login_type parsed as a number, so "2" gives 2, a company account.
		// Without a user it is set to 0.
		setUser_type(none ? 0 : Integer.parseInt(user.login_type));
	}

	public String getUserId() { return get("user_id"); }
	public void setUserId(String userId) { put("user_id", userId); }

	public String getToken() { return get("token"); }
	public void setToken(String token) { put("token", token); }

	public String getPassword() { return get("password"); }
	public void setPassword(String password) { put("password", password); }

	public String getUserMobile() { return get("mobile"); }
	public void setUserMobile(String mobile) { put("mobile", mobile); }

	public String getUserAvatar() { return get("avatar"); }
	public void setUserAvatar(String avatar) { put("avatar", avatar); }

	public String getUserName() { return get("name"); }
	public void setUserName(String name) { put("name", name); }

	public String getReal_name() { return get("real_name"); }
	public void setReal_name(String realName) { put("real_name", realName); }

	public String getIncubator_id() { return get("incubator_id"); }
	public void setIncubator_id(String incubatorId) { put("incubator_id", incubatorId); }

	public String getCompany_id() { return get("company_id"); }
	public void setCompany_id(String companyId) { put("company_id", companyId); }

	public String getCompany_name() { return get("company_name"); }
	public void setCompany_name(String companyName) { put("company_name", companyName); }

	/** The login_type that the server answered; the screens read getUser_type. */
	public void setLogType(String logType) { put("login_type", logType); }

	/**
	 * Reads 0, the not-logged-in type, when it has never been set.
	 */
	public int getUser_type() { return mPreferences.getInt("user_type", 0); }
	public void setUser_type(int userType) { mPreferences.edit().putInt("user_type", userType).apply(); }

	public String getUser_longitude() { return get("longitude"); }
	public void setUser_longitude(String longitude) { put("longitude", longitude); }

	public String getUser_latitude() { return get("latitude"); }
	public void setUser_latitude(String latitude) { put("latitude", latitude); }

	/** The push service's registration id. */
	public void setDeviceId(String deviceId) { put("device_id", deviceId); }

	/**
	 * Reads false until the user agrees.
	 */
	public boolean getIsAgreeProtocol() { return mPreferences.getBoolean("agree_protocol", false); }
	public void setIsAgreeProtocol(boolean agree) { mPreferences.edit().putBoolean("agree_protocol", agree).apply(); }

	public void setIsBack(boolean isBack) { mPreferences.edit().putBoolean("is_back", isBack).apply(); }
}
