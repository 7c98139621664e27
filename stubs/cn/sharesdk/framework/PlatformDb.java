package cn.sharesdk.framework;

/**
 * Stand-in for ShareSDK's PlatformDb: the account that a platform is signed in with.
 */
public class PlatformDb {
	String mUserId = "";
	String mToken = "";

	public String getUserId() {
		return mUserId;
	}

	public String getToken() {
		return mToken;
	}
}
