package cn.sharesdk.framework;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Stand-in for ShareSDK's PlatformDb: the account that a platform is signed in with, kept in the
 * app's preferences so that it lasts until the account is removed.
 */
public class PlatformDb {
	private final SharedPreferences mPrefs;

	PlatformDb(Context context, String platformName) {
		mPrefs = context.getSharedPreferences("ShareSDK_" + platformName, Context.MODE_PRIVATE);
	}

	public String getUserId() {
		return mPrefs.getString("userId", "");
	}

	public String getToken() {
		return mPrefs.getString("token", "");
	}

	void save(String userId, String token) {
		mPrefs.edit().putString("userId", userId).putString("token", token).commit();
	}
}
