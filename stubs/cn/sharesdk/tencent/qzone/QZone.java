package cn.sharesdk.tencent.qzone;

import cn.sharesdk.framework.Platform;

/**
 * Stand-in for ShareSDK's QQ (QZone) platform (see Platform). Its id is 3, the app's provider id for Tencent QQ.
 */
public class QZone extends Platform {
	public static final String NAME = "QZone";

	public static class ShareParams extends Platform.ShareParams {
	}

	public QZone() {
		super(NAME, 3);
	}
}
