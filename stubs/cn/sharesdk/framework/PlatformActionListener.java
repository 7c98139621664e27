package cn.sharesdk.framework;

import java.util.HashMap;

/**
 * Stand-in for ShareSDK's PlatformActionListener: told how a platform's sign-in or share ended.
 */
public interface PlatformActionListener {
	void onComplete(Platform platform, int action, HashMap<String, Object> response);

	void onError(Platform platform, int action, Throwable t);

	void onCancel(Platform platform, int action);
}
