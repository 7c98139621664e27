/*
 * Shows live figures for one sport session: time, distance, steps, average speed and altitude.
 * onStart binds the step and sport services and registers a receiver for step and speed
 * broadcasts, and onStop undoes all three. Service callbacks reach SportCallback and broadcasts
 * reach StepReceiver. Both post messages to mHandler, where MyHandler picks a refresh method by
 * msg.what and writes to the TextViews injected in onCreate. mHandler is created in onCreate,
 * before onStart binds anything, so it is set by the time messages arrive.
 */
package com.brarenia.activity;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.brarenia.service.SportService;
import com.brarenia.service.SportService.ICallback;
import com.brarenia.service.StepService;
import com.brarenia.util.Utils;
import com.brarenia.yymadult.R;

import java.lang.ref.WeakReference;

public class SportDetailActivity extends Activity {
	/**
	 * Message codes shared with SportCallback and StepReceiver; each must stay distinct for the
	 * switch in MyHandler.
	 */
	static final int MSG_TYPE_ALTITUDE = 5;
	static final int MSG_TYPE_AVERAGE_SPEED = 4;
	static final int MSG_TYPE_DISTANCE = 2;
	static final int MSG_TYPE_STEP = 3;

	static final int MSG_TYPE_TIME = 1;
	TextView timeHourTv;
	TextView timeMinTv;
	TextView timeSecTv;
	TextView stepCountTv;
	TextView distanceTv;
	TextView averageSpeedTv;
	TextView altitudeTv;

	SportService sportService;
	StepService stepService;
	Handler mHandler = null;

	/**
	 * Each connection and callback is created once per activity, so the same instance is passed to
	 * both bind and unbind.
	 */
	ICallback mSportCallback = new SportCallback(this);
	private ServiceConnection sportServiceConn = new SportServiceConnection(this);
	private ServiceConnection stepServiceConn = new StepServiceConnection(this);

	/**
	 * 定位
	 */
	private void bindSportService() {
		bindService(new Intent(SportDetailActivity.this, SportService.class), sportServiceConn,   Context.BIND_AUTO_CREATE);
	}

	/**
	 * 计步
	 */
	private void bindStepService() {
		bindService(new Intent(SportDetailActivity.this, StepService.class), stepServiceConn , Context.BIND_AUTO_CREATE | Context.BIND_DEBUG_UNBIND);
	}

	final void refreshAltitude(int altitudeValue, int later) {
		// later is padded to two digits, e.g. 12 and 5 give "12.05".
		altitudeTv.setText(altitudeValue + "." + (later < 10 ? "0" : "") + later);
	}

	final void refreshAverageSpeed(int speedValue, int nerby) {
		averageSpeedTv.setText(speedValue + "." + (nerby < 10 ? "0" : "") + nerby);
	}

	/**
	 * 刷新距离
	 * 
	 * @param currentDistance
	 *            当前距离米数
	 */
	final void refreshDistance(int currentDistance) {
		// 换算成公里，保留2位小数
		float f = currentDistance / 10 / 100.0F;
		// f comes from integer division by 10 and then float division by 100, e.g. 1234 m gives
		// 123 and then 1.23. The float's text form can drop a trailing zero, as in 1.2.
		distanceTv.setText(f + "");
	}

	/**
	 * 刷新步数
	 */
	final void refreshStep(int stepCount) {
		stepCountTv.setText("" + stepCount);
	}

	/**
	 * 刷新时间
	 * 
	 * @param currentTime
	 *            当前时间的秒数表示法
	 */
	final void refreshTime(int currentTime) {
		timeHourTv.setText(Utils.secToHourStr(currentTime));
		timeMinTv.setText(Utils.secToMinStr(currentTime));
		timeSecTv.setText(Utils.secToSecStr(currentTime));
	}

	private BroadcastReceiver mReceiver = new StepReceiver(this);

	private void regieterReceiver() {
	}

	/**
	 * 解除运动服务绑定
	 */
	private void unbindSportService() {
		unbindService(sportServiceConn);
	}

	/**
	 * 解除步数服务绑定
	 */
	private void unbindStepService() {
		try {
			// unbindService throws IllegalArgumentException for a connection that is not bound;
			// the exception is caught and printed.
			unbindService(stepServiceConn);
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	/**
	 * Holds the activity only weakly, so queued messages do not keep a destroyed activity in
	 * memory.
	 */
	static class MyHandler extends Handler {
		WeakReference<SportDetailActivity> mActivity;

		MyHandler(SportDetailActivity activity) {
			mActivity = new WeakReference<SportDetailActivity>(activity);
		}

		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			SportDetailActivity theActivity = mActivity.get();
			// The message is dropped once the activity has been collected.
			if (theActivity == null) {
				return;
			}
			switch (msg.what) {
			case MSG_TYPE_TIME:
				theActivity.refreshTime(msg.arg1);
				break;
			case MSG_TYPE_DISTANCE:
				theActivity.refreshDistance(msg.arg1);
				break;
			case MSG_TYPE_STEP:
				theActivity.refreshStep(msg.arg1);
				break;
			case MSG_TYPE_AVERAGE_SPEED:
				theActivity.refreshAverageSpeed(msg.arg1, msg.arg2);
				break;
			case MSG_TYPE_ALTITUDE:
				theActivity.refreshAltitude(msg.arg1, msg.arg2);
				break;
			}

		}

	}

	@Override
	public void onCreate(final Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.sport_detail);
		ButterKnife.inject(this);
		mHandler = new MyHandler(this);
	}

	/**
	 * 注册广播 注册步数和速度
	 */
	void registerReceiver() {
		// This no-argument method shares its name with Context.registerReceiver; the two-argument
		// call below goes to the framework method, not back here.
		IntentFilter filter = new IntentFilter();
		// 步数变化更新
		filter.addAction("com.brarenia.StepService.ACTION_STEPS_THIS_SPORT_CHANGED");
		// 速度变化更新
		filter.addAction("com.brarenia.StepService.ACTION_SPEED_CHANGED");
		registerReceiver(mReceiver, filter);
	}

	void unregisterReceiver() {
		try{
			// Unregistering a receiver that is not registered throws; the exception is caught and
			// printed.
			unregisterReceiver(mReceiver);
		}catch(Exception e){
			e.printStackTrace();
		}
	}
	@Override
	protected void onStart() {
		super.onStart();
		// Services are bound and the receiver registered on every start, matched one for one in
		// onStop.
		bindStepService();
		bindSportService();
		registerReceiver();
	}
	@Override
	protected void onStop() {
		super.onStop();
		unbindStepService();
		unbindSportService();
		unregisterReceiver();
	}
}
