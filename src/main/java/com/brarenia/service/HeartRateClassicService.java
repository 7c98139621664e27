package com.brarenia.service;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothClass;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothSocket;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import com.brarenia.bluetooth.Constants;
import com.brarenia.bluetooth.ReaderUtil;

import java.io.IOException;
import java.io.InputStream;

import timber.log.Timber;

/**
 * Classic Bluetooth heart-rate strap: discovery picks the first device whose class is
 * HEALTH_PULSE_RATE, an RFCOMM (serial) socket is opened to it, and its packets are read as in
 * OldHeartRateService (first byte 0xF2, second byte the rate, 255 invalid). Progress goes out as the
 * local com.brarenia.bluetooth.le.ACTION_* broadcasts.
 */
public class HeartRateClassicService extends HeartRateService {

	BluetoothDevice mDevice;
	BluetoothSocket mSocket;
	/**
	 * True from the start of a discovery until a strap is found or stop() runs, so only a search
	 * of our own reports ACTION_AVAILABLE_DEVICE_NOT_FOUND when discovery finishes.
	 */
	boolean mSearching = false;

	private final BroadcastReceiver mBtReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			String action = intent.getAction();
			if (BluetoothDevice.ACTION_FOUND.equals(action)) {
				BluetoothDevice device = intent.getParcelableExtra(BluetoothDevice.EXTRA_DEVICE);
				BluetoothClass btClass = device.getBluetoothClass();
				if (mSearching && btClass != null
						&& btClass.getDeviceClass() == BluetoothClass.Device.HEALTH_PULSE_RATE) {
					Timber.d("找到心率带：%s", device.getAddress());
					mSearching = false;
					mDevice = device;
					// An ongoing discovery slows down the RFCOMM connect.
					mBluetoothAdapter.cancelDiscovery();
					broadcastUpdate(ACTION_AVAILABLE_DEVICE_FOUND);
					connect();
				}
			} else if (BluetoothAdapter.ACTION_DISCOVERY_FINISHED.equals(action)) {
				if (mSearching) {
					mSearching = false;
					broadcastUpdate(ACTION_AVAILABLE_DEVICE_NOT_FOUND);
				}
			}
		}
	};

	@Override
	public void onCreate() {
		super.onCreate();
		IntentFilter filter = new IntentFilter(BluetoothDevice.ACTION_FOUND);
		filter.addAction(BluetoothAdapter.ACTION_DISCOVERY_FINISHED);
		registerReceiver(mBtReceiver, filter);
	}

	@Override
	public void onDestroy() {
		stop();
		unregisterReceiver(mBtReceiver);
		super.onDestroy();
	}

	@Override
	public boolean initialize() {
		mBluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
		return mBluetoothAdapter != null;
	}

	/**
	 * When connected or connecting the state is broadcast again for a screen that joins late;
	 * otherwise a discovery starts.
	 */
	@Override
	public void start() {
		switch (mConnectionState) {
		case STATE_CONNECTED:
			broadcastUpdate(ACTION_CONNECTED);
			break;
		case STATE_CONNECTING:
			broadcastUpdate(ACTION_CONNECTING);
			break;
		default:
			mSearching = true;
			broadcastUpdate(ACTION_SCANNING);
			mBluetoothAdapter.startDiscovery();
			break;
		}
	}

	@Override
	public synchronized void stop() {
		mSearching = false;
		mConnectionState = STATE_DISCONNECTED;
		if (mBluetoothAdapter != null) {
			mBluetoothAdapter.cancelDiscovery();
		}
		cancelSocket();
	}

	final void connect() {
		mConnectionState = STATE_CONNECTING;
		broadcastUpdate(ACTION_CONNECTING);
		new ConnectThread(this).start();
	}

	final synchronized void connected() {
		mConnectionState = STATE_CONNECTED;
		broadcastUpdate(ACTION_CONNECTED);
		new ConnectedThread(this).start();
	}

	/**
	 * A failed connect or a broken read. After stop() the state is already disconnected, so
	 * nothing more is broadcast.
	 */
	final synchronized void connectionLost() {
		cancelSocket();
		if (mConnectionState != STATE_DISCONNECTED) {
			mConnectionState = STATE_DISCONNECTED;
			broadcastUpdate(ACTION_DISCONNECTED);
		}
	}

	/**
	 * Closing the socket ends a blocked connect or read on the worker threads.
	 */
	final void cancelSocket() {
		if (mSocket != null) {
			try {
				mSocket.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
			mSocket = null;
		}
	}

	static class ConnectThread extends Thread {
		final HeartRateClassicService service;
		final BluetoothSocket mSocket;

		ConnectThread(HeartRateClassicService s) {
			service = s;
			BluetoothSocket tmp = null;
			try {
				tmp = service.mDevice.createRfcommSocketToServiceRecord(Constants.BT_WELL_KNOWN_SERIAL_BOARD_UUID);
			} catch (IOException e) {
				e.printStackTrace();
			}
			mSocket = tmp;
			service.mSocket = tmp;
		}

		@Override
		public void run() {
			if (mSocket == null) {
				service.connectionLost();
				return;
			}
			try {
				mSocket.connect();
			} catch (IOException e) {
				e.printStackTrace();
				service.connectionLost();
				return;
			}
			service.connected();
		}
	}

	static class ConnectedThread extends Thread {
		final HeartRateClassicService service;
		final InputStream mInStream;

		ConnectedThread(HeartRateClassicService s) {
			service = s;
			InputStream tmpIn = null;
			try {
				tmpIn = service.mSocket.getInputStream();
			} catch (IOException e) {
				e.printStackTrace();
			}
			mInStream = tmpIn;
		}

		@Override
		public void run() {
			byte[] buffer = new byte[1024];
			while (true) {
				try {
					int bytes = mInStream.read(buffer);
					if (bytes < 0) {
						throw new IOException("end of stream");
					}
					// heart-rate packet: 0xF2, then the rate read unsigned; 255 marks an invalid reading
					if (bytes > 1 && buffer[0] == (byte) 0xF2) {
						short hr = ReaderUtil.byteToUnsignedShort(buffer[1]);
						if (hr != 255) {
							service.processHeartRate(hr);
						}
					}
				} catch (IOException e) {
					service.connectionLost();
					break;
				}
			}
		}
	}
}
