package cn.sharesdk.framework;

/**
 * Settings of the ShareSDK stand-in (sign-in and sharing services are not rebuilt): the account
 * that every platform reports when the user signs in through it.
 */
final class ShareSDKSettings {
	static final String USER_ID = "10001";
	static final String USER_NAME = "standin";
	static final String TOKEN = "standin-token";

	private ShareSDKSettings() {
	}
}
