package com.brarenia.service;

import android.annotation.TargetApi;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothGattService;
import android.bluetooth.BluetoothManager;
import android.bluetooth.BluetoothProfile;
import android.content.Context;
import android.os.Build;
import android.os.Handler;

import com.brarenia.bluetooth.GattAttributes;

import java.util.UUID;

import timber.log.Timber;

/**
 * BLE heart-rate strap: scans for the standard heart-rate service, connects over GATT, subscribes
 * to the heart-rate measurement characteristic (0x2A37) and hands each reading to
 * processHeartRate. Progress goes out as the local com.brarenia.bluetooth.le.ACTION_* broadcasts.
 */
@TargetApi(Build.VERSION_CODES.JELLY_BEAN_MR2)
public class HeartRateLeService extends HeartRateService {

	/**
	 * A scan that finds no strap within this many milliseconds ends with
	 * ACTION_AVAILABLE_DEVICE_NOT_FOUND.
	 */
	private static final long SCAN_PERIOD = 10000;

	static final UUID HEART_RATE_SERVICE_UUID = UUID.fromString(GattAttributes.HEART_RATE_SERVICE);
	static final UUID HEART_RATE_MEASUREMENT_UUID = UUID.fromString(GattAttributes.HEART_RATE_MEASUREMENT);
	static final UUID CLIENT_CHARACTERISTIC_CONFIG_UUID = UUID
			.fromString(GattAttributes.CLIENT_CHARACTERISTIC_CONFIG);

	BluetoothGatt mBluetoothGatt;
	Handler mHandler = new Handler();

	final Runnable mStopScanRunnable = new Runnable() {
		@Override
		public void run() {
			mBluetoothAdapter.stopLeScan(mLeScanCallback);
			if (mConnectionState == STATE_DISCONNECTED) {
				broadcastUpdate(ACTION_AVAILABLE_DEVICE_NOT_FOUND);
			}
		}
	};

	/**
	 * The scan reports only devices that advertise the heart-rate service; the first one is taken.
	 */
	final BluetoothAdapter.LeScanCallback mLeScanCallback = new BluetoothAdapter.LeScanCallback() {
		@Override
		public void onLeScan(BluetoothDevice device, int rssi, byte[] scanRecord) {
			if (mConnectionState == STATE_DISCONNECTED) {
				mHandler.removeCallbacks(mStopScanRunnable);
				mBluetoothAdapter.stopLeScan(mLeScanCallback);
				Timber.d("找到心率带：%s", device.getAddress());
				broadcastUpdate(ACTION_AVAILABLE_DEVICE_FOUND);
				connect(device);
			}
		}
	};

	final BluetoothGattCallback mGattCallback = new BluetoothGattCallback() {
		@Override
		public void onConnectionStateChange(BluetoothGatt gatt, int status, int newState) {
			if (newState == BluetoothProfile.STATE_CONNECTED) {
				mConnectionState = STATE_CONNECTED;
				broadcastUpdate(ACTION_CONNECTED);
				gatt.discoverServices();
			} else if (newState == BluetoothProfile.STATE_DISCONNECTED) {
				gatt.close();
				if (mBluetoothGatt == gatt) {
					mBluetoothGatt = null;
				}
				mConnectionState = STATE_DISCONNECTED;
				broadcastUpdate(ACTION_DISCONNECTED);
			}
		}

		/**
		 * Notifications start once the 0x2902 descriptor is written; setCharacteristicNotification
		 * alone only affects the phone side.
		 */
		@Override
		public void onServicesDiscovered(BluetoothGatt gatt, int status) {
			if (status == BluetoothGatt.GATT_SUCCESS) {
				BluetoothGattService service = gatt.getService(HEART_RATE_SERVICE_UUID);
				BluetoothGattCharacteristic ch = service == null ? null
						: service.getCharacteristic(HEART_RATE_MEASUREMENT_UUID);
				if (ch != null) {
					gatt.setCharacteristicNotification(ch, true);
					BluetoothGattDescriptor descriptor = ch.getDescriptor(CLIENT_CHARACTERISTIC_CONFIG_UUID);
					if (descriptor != null) {
						descriptor.setValue(BluetoothGattDescriptor.ENABLE_NOTIFICATION_VALUE);
						gatt.writeDescriptor(descriptor);
					}
				}
			}
		}

		@Override
		public void onCharacteristicChanged(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic) {
			if (HEART_RATE_MEASUREMENT_UUID.equals(characteristic.getUuid())) {
				processHeartRate(parseHeartRate(characteristic));
			}
		}
	};

	/**
	 * 0x2A37: bit 0 of the flags byte says whether the rate at offset 1 is UINT16 (1) or UINT8
	 * (0). For example {0x00, 0x48} gives 72 and {0x01, 0x2C, 0x01} gives 300.
	 */
	static int parseHeartRate(BluetoothGattCharacteristic characteristic) {
		int flags = characteristic.getIntValue(BluetoothGattCharacteristic.FORMAT_UINT8, 0);
		int format = (flags & 0x01) != 0 ? BluetoothGattCharacteristic.FORMAT_UINT16
				: BluetoothGattCharacteristic.FORMAT_UINT8;
		return characteristic.getIntValue(format, 1);
	}

	@Override
	public boolean initialize() {
		mBluetoothAdapter = ((BluetoothManager) getSystemService(Context.BLUETOOTH_SERVICE)).getAdapter();
		return mBluetoothAdapter != null;
	}

	/**
	 * When connected or connecting the state is broadcast again for a screen that joins late;
	 * otherwise a scan starts.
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
			mHandler.removeCallbacks(mStopScanRunnable);
			mHandler.postDelayed(mStopScanRunnable, SCAN_PERIOD);
			broadcastUpdate(ACTION_SCANNING);
			mBluetoothAdapter.startLeScan(new UUID[] { HEART_RATE_SERVICE_UUID }, mLeScanCallback);
			break;
		}
	}

	final void connect(BluetoothDevice device) {
		mConnectionState = STATE_CONNECTING;
		broadcastUpdate(ACTION_CONNECTING);
		mBluetoothGatt = device.connectGatt(this, false, mGattCallback);
	}

	@Override
	public void stop() {
		mHandler.removeCallbacks(mStopScanRunnable);
		if (mBluetoothAdapter != null) {
			mBluetoothAdapter.stopLeScan(mLeScanCallback);
		}
		if (mBluetoothGatt != null) {
			mBluetoothGatt.disconnect();
			mBluetoothGatt.close();
			mBluetoothGatt = null;
		}
		mConnectionState = STATE_DISCONNECTED;
	}

	@Override
	public void onDestroy() {
		stop();
		super.onDestroy();
	}
}
