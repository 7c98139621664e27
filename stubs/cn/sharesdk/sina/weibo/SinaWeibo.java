package cn.sharesdk.sina.weibo;

import android.content.Context;

import cn.sharesdk.framework.Platform;

/**
 * Stand-in for ShareSDK's Sina Weibo platform (see Platform).
 * Its id is 2, the app's provider id for Sina Weibo.
 */
public class SinaWeibo extends Platform {
	public static final String NAME = "SinaWeibo";

	public static class ShareParams extends Platform.ShareParams {
	}

	public SinaWeibo(Context context) {
		super(context, NAME, 2);
	}
}
