/*
 * Abstract bound service shared by the classic and BLE implementations. A client binds, gets the
 * instance from LocalBinder, installs a Handler with setHandler and calls tryToStart. State
 * changes are then posted to that handler as MESSAGE_STATE_CHANGE, and received bytes as
 * MESSAGE_READ_RUNNING. findClass picks the subclass to bind to. MyBtReceiver calls start once the
 * adapter turns on, which is how tryToStart's enable() path continues.
 */
package com.brarenia.service;

import android.app.Service;
import android.bluetooth.BluetoothAdapter;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Binder;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;

import com.brarenia.util.BluetoothUtils;

import timber.log.Timber;

/**
 * 蓝牙血压计跑的服务 检测不到蓝牙设备、蓝牙设备不可用的时候
 * 
 */
public abstract class BloodPressureService extends Service {
	public static final int STATE_NONE = 0;
	public static final int STATE_CONNECTING = 1;
	public static final int STATE_CONNECTED = 2;
	public static final int STATE_DISCOVERING = 3;
	public static final int STATE_BONDING = 4; // set pin
	public static final int STATE_UNSUPPORT = 5; // not support bluetooth
	public static final int STATE_RUNNING_ON = 6; // run the bt
	public static final int MESSAGE_READ_RUNNING = 7;
	public static final int MESSAGE_STATE_CHANGE = 8;
	LocalBinder mBinder = new LocalBinder(this);
	protected int mState;
	BluetoothAdapter mAdapter;
	Handler mHandler;

	protected synchronized void setState(int state) {
		Timber.d("setState() " + mState + " -> " + state);
		mState = state;

		// arg1 of the posted message holds the new state. With no handler set, the state is still
		// stored but no one is told.
		if (mHandler != null) {
			Timber.d("Handler不为空");
			mHandler.obtainMessage(MESSAGE_STATE_CHANGE, mState, -1)
					.sendToTarget();
		}
	}

	public static Class<? extends BloodPressureService> findClass(
			Context context) {
		return BluetoothUtils.isBleEnabled(context) ? BloodPressureBLEService.class
				: BloodPressureClassicService.class;
	}

	public BloodPressureService() {
		// getDefaultAdapter returns null on hardware without Bluetooth; tryToStart relies on that
		// to report STATE_UNSUPPORT.
		mAdapter = BluetoothAdapter.getDefaultAdapter();
	}

	@Override
	public IBinder onBind(Intent intent) {

		Timber.d("onBind:%s", getClass().getSimpleName());

		// The adapter-state receiver is registered here at bind time and unregistered in
		// onDestroy.
		myBtReceiver = new MyBtReceiver(this);
		IntentFilter mFilter = new IntentFilter();
		mFilter.addAction("android.bluetooth.adapter.action.STATE_CHANGED");
		registerReceiver(myBtReceiver, mFilter);
		return mBinder;
	}

	/**
	 * 开始跑
	 */
	public abstract void start();

	protected void onDataRead(byte[] buffer, int bytes) {
		if (mHandler != null) {
			// arg1 is the count of valid bytes and obj is the buffer itself, so the handler should
			// read only the first arg1 bytes.
			mHandler.obtainMessage(MESSAGE_READ_RUNNING, bytes, -1, buffer)
					.sendToTarget();
		}
	}

	private MyBtReceiver myBtReceiver;

	@Override
	public void onDestroy() {
		super.onDestroy();
		if (myBtReceiver != null) {
			unregisterReceiver(myBtReceiver);
			myBtReceiver = null;
		}
		// stop runs after the receiver is unregistered, so an adapter broadcast can no longer call
		// start during teardown.
		stop();
	}

	/**
	 * 停止的时候
	 */
	public abstract void stop();

	public void setHandler(Handler handler) {
		this.mHandler = handler;
	}

	public void tryToStart() {
		if (mAdapter != null && mAdapter.isEnabled()) {
			start();
		} else if (mAdapter != null && !mAdapter.isEnabled()) {
			// enable() returns before the adapter is on. STATE_RUNNING_ON is reported now, and
			// start follows when MyBtReceiver sees STATE_ON.
			setState(BloodPressureService.STATE_RUNNING_ON);
			mAdapter.enable();
		} else {
			setState(BloodPressureService.STATE_UNSUPPORT);
		}
	}

	public static class LocalBinder extends Binder {
		final BloodPressureService service;

		public LocalBinder(BloodPressureService targetService) {
			service = targetService;
		}

		public BloodPressureService getService() {
			return service;
		}
	}

	public static class MyBtReceiver extends BroadcastReceiver {
		final BloodPressureService service;

		public MyBtReceiver(BloodPressureService targetService) {
			service = targetService;
		}

		@Override
		public void onReceive(Context context, Intent intent) {
			String action = intent.getAction();

			if (BluetoothAdapter.ACTION_STATE_CHANGED.equals(action)) {
				System.out.println("*******************************接到广播****************************************");

				// The state is read from the adapter, not from the intent extras, and any state
				// other than STATE_ON is ignored.
				int blueState = service.mAdapter.getState();
				if (blueState == BluetoothAdapter.STATE_ON) {
					System.out.println("*******************************成功开始测量****************************************");
					Timber.d("same thread:%s",
							Looper.getMainLooper().getThread() == Thread
									.currentThread());
					service.start();
				}
			}
		}
	}
}
