/*
 * Abstract bound Bluetooth service that reports its connection state through broadcasts.
 * Subclasses supply initialize and scan, and they keep mConnectionState current. start
 * re-announces a connected or connecting state as a broadcast, or scans when the service is
 * disconnected. Clients bind to get the instance from BtBinder.
 */
package com.brarenia.service;

import android.app.Service;
import android.bluetooth.BluetoothAdapter;
import android.content.Intent;
import android.os.Binder;
import android.os.IBinder;

import timber.log.Timber;

public abstract class BluetoothService extends Service {

	public final static String ACTION_CONNECTED = "com.brarenia.bluetooth.ACTION_CONNECTED";
	public final static String ACTION_CONNECTING = "com.brarenia.bluetooth.ACTION_CONNECTING";
	public final static String ACTION_DISCONNECTED = "com.brarenia.bluetooth.ACTION_DISCONNECTED";
	public final static String ACTION_DATA_AVAILABLE = "com.brarenia.bluetooth.ACTION_DATA_AVAILABLE";
	public final static String ACTION_SCANNING = "com.brarenia.bluetooth.ACTION_SCANNING";
	public final static String EXTRA_DATA = "com.brarenia.bluetooth.EXTRA_DATA";

	public final static String ACTION_AVAILABLE_DEVICE_NOT_FOUND = "com.brarenia.bluetooth.ACTION_AVAILABLE_DEVICE_NOT_FOUND";
	public final static String ACTION_AVAILABLE_DEVICE_FOUND = "com.brarenia.bluetooth.ACTION_AVAILABLE_DEVICE_FOUND";
	
	public static final int STATE_CONNECTED = 1;
	public static final int STATE_CONNECTING = 2;
	public static final int STATE_DISCONNECTED = 3;

	/**
	 * Starts as disconnected, so the first start call scans.
	 */
	protected int mConnectionState = STATE_DISCONNECTED;

	private BtBinder mBinder = new BtBinder(this);

	protected void broadcastUpdate(final String action) {
		final Intent intent = new Intent(action);
		// The intent carries only the action; no EXTRA_DATA is attached here.
		sendBroadcast(intent);
	}

	
	public abstract boolean initialize();

	protected BluetoothAdapter mBtAdapter;

	@Override
	public IBinder onBind(Intent intent) {
		return mBinder;
	}

	protected abstract void scan();

	public void start() {
		// Any value other than the three state constants falls through without doing anything.
		switch (mConnectionState) {
		case STATE_CONNECTED:
			broadcastUpdate(ACTION_CONNECTED);
			break;
		case STATE_CONNECTING:
			broadcastUpdate(ACTION_CONNECTING);
			break;
		case STATE_DISCONNECTED:
			Timber.d("蓝牙未连接……");
			scan();
			break;
		}
	}

	public static class BtBinder extends Binder {

		final BluetoothService service;

		public BtBinder(BluetoothService targetService) {
			service = targetService;
		}

		public BluetoothService getService() {
			return service;
		}
	}
}
