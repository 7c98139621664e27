package cn.sharesdk.framework;

import android.content.Context;

import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.tencent.qzone.QZone;
import cn.sharesdk.tencent.weibo.TencentWeibo;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

/**
 * Stand-in for ShareSDK's entry point: hands out one Platform per name, which keeps its sign-in
 * for the life of the process.
 */
public class ShareSDK {
	private static final Platform[] PLATFORMS = { new SinaWeibo(), new QZone(), new TencentWeibo(),
			new Wechat(), new WechatMoments() };

	/** 替身的设置在 ShareSDKSettings 中，无需加载 */
	public static void initSDK(Context context) {
	}

	public static Platform getPlatform(Context context, String name) {
		for (Platform p : PLATFORMS) {
			if (p.getName().equals(name)) {
				return p;
			}
		}
		return null;
	}
}
