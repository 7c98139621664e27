package cn.sharesdk.tencent.qzone;

import android.content.Context;

import cn.sharesdk.framework.Platform;

/**
 * Stand-in for ShareSDK's QQ (QZone) platform (see Platform).
 * Its id is 3, the app's provider id for Tencent QQ.
 */
public class QZone extends Platform {
	public static final String NAME = "QZone";

	public static class ShareParams extends Platform.ShareParams {
	}

	public QZone(Context context) {
		super(context, NAME, 3);
	}
}
