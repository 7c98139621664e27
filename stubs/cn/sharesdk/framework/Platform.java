package cn.sharesdk.framework;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.HashMap;

/**
 * Stand-in for ShareSDK's Platform. Sign-in and sharing services are not rebuilt: authorize()
 * signs in as the account named in ShareSDKSettings, and share() sends nothing. Each reports to
 * the listener, later on the main thread as the real service does, as a completed action.
 */
public abstract class Platform {
	public static final int SHARE_TEXT = 1;
	/** 回调中的动作：授权或分享 */
	private static final int ACTION_AUTHORIZING = 1;
	private static final int ACTION_SHARE = 2;

	private final String mName;
	private final int mId;
	private final PlatformDb mDb;
	private PlatformActionListener mListener;

	/** Share parameters; each platform's ShareParams extends this one. */
	public static class ShareParams {
		public String text;
		public String title;
		public String url;
		public String imagePath;
		public String imageUrl;
		public int shareType;
	}

	protected Platform(Context context, String name, int id) {
		mName = name;
		mId = id;
		mDb = new PlatformDb(context, name);
	}

	public String getName() {
		return mName;
	}

	public int getId() {
		return mId;
	}

	public PlatformDb getDb() {
		return mDb;
	}

	public boolean isValid() {
		return mDb.getUserId().length() > 0;
	}

	public void removeAccount() {
		mDb.save("", "");
	}

	public void setPlatformActionListener(PlatformActionListener listener) {
		mListener = listener;
	}

	/** 是否关闭客户端单点登录；替身没有客户端，两种方式相同 */
	public void SSOSetting(boolean disabled) {
	}

	public void authorize() {
		mDb.save(ShareSDKSettings.USER_ID, ShareSDKSettings.TOKEN);
		complete(ACTION_AUTHORIZING);
	}

	public void share(ShareParams params) {
		complete(ACTION_SHARE);
	}

	private void complete(final int action) {
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				if (mListener != null) {
					HashMap<String, Object> response = new HashMap<String, Object>();
					response.put("id", ShareSDKSettings.USER_ID);
					response.put("name", ShareSDKSettings.USER_NAME);
					mListener.onComplete(Platform.this, action, response);
				}
			}
		});
	}
}
