/*
 * Fetches a count through NetEngine and posts a status-bar notification when it is positive. Each
 * onStart posts to an inner handler. The first start sends message 1, which fetches and then
 * re-posts itself with a delay, forming a repeating poll. Later starts send message 2, which
 * fetches once without rescheduling. isRunning decides which message is sent, and onDestroy
 * removes any pending message 1.
 */
package com.brarenia.service;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;

import com.brarenia.engine.NetEngine;
import com.brarenia.fragment.AtPageWeiBoFragment;
import com.brarenia.util.MainActivityUtil;
import com.brarenia.yymadult.R;
import com.loopj.android.http.AsyncHttpResponseHandler;

import org.json.JSONException;
import org.json.JSONObject;

import java.lang.ref.WeakReference;

public class BBSService extends Service {

	boolean isRunning = false;

	Handler handler = null;

	@Override
	public IBinder onBind(Intent arg0) {
		return null;
	}

	@Override
	public void onCreate() {
		super.onCreate();
		handler = new MyHandler(this);
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		if (handler != null) {
			if (handler.hasMessages(1)) {
				// Removing the pending message 1 ends the cycle; otherwise the delayed message
				// would still reach the handler after the service is destroyed.
				handler.removeMessages(1);
			}
		}
		isRunning = false;
	}

	@Override
	public void onStart(Intent intent, int startId) {
		super.onStart(intent, startId);
		if (!isRunning) {
			handler.sendEmptyMessage(1);
			isRunning = true;
		} else {
			handler.sendEmptyMessage(2);
		}
	}

	void getAtMeNum() {
		NetEngine.getAtMeWeiBoNum(new AsyncHttpResponseHandler() {
			@Override
			public void onSuccess(String content) {
				try {
					// The body must be a JSON object with an integer count field. A malformed body
					// is caught and logged, and a count of zero or less posts nothing.
					int num = new JSONObject(content).getInt("count");
					if (num > 0) {
						sendNotify(num);
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		});
	}

	@SuppressWarnings("deprecation")
	private void sendNotify(int num) {
		Intent intent = MainActivityUtil.intentFor(BBSService.this, AtPageWeiBoFragment.class);
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		// Request code 100 with FLAG_ONE_SHOT makes the pending intent usable once. Notification
		// id 100 below means each new count replaces the previous notification instead of
		// stacking.
		PendingIntent contentIntent = PendingIntent.getActivity(
				BBSService.this, 100, intent,
				PendingIntent.FLAG_ONE_SHOT);
		Notification notification = new Notification(R.drawable.ic_launcher,
				"有关于您的新信息", System.currentTimeMillis());
		notification.setLatestEventInfo(BBSService.this, "@你的微博", "新收到"
				+ num + "条@你的微博", contentIntent);
		notification.flags = Notification.FLAG_AUTO_CANCEL;
		notification.defaults = Notification.DEFAULT_ALL;
		NotificationManager mNotificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
		mNotificationManager.notify(100, notification);
	}

	static class MyHandler extends Handler {

		WeakReference<BBSService> mActivity;

		MyHandler(BBSService activity) {
			mActivity = new WeakReference<BBSService>(activity);
		}

		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			case 1:
				// 半个小时候去一次
				mActivity.get().getAtMeNum();
				// 1000 * 1800 is 1,800,000 ms. Re-posting message 1 while handling it keeps the
				// poll going until onDestroy removes it.
				mActivity.get().handler.sendEmptyMessageDelayed(1, 1000 * 1800);
				break;
			case 2:
				mActivity.get().getAtMeNum();
				break;
			default:
				break;
			}
		}
	}

}
