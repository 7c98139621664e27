/*
 * BLE implementation of BloodPressureService, built as a chain of callbacks. The scan callback
 * matches a device by name, stops the scan, stores the device and posts to myHandler, which opens
 * the GATT connection. A connected state triggers service discovery, and discovery writes the
 * fixed bytes in value to the write characteristic. A successful write turns on notifications for
 * the notify characteristic, and each notification is passed to onDataRead. stop tears down both
 * the scan and the connection, then reports STATE_NONE.
 */
package com.brarenia.service;

import android.annotation.TargetApi;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothGattService;
import android.os.Build;
import android.os.Handler;
import android.os.Message;

import java.util.UUID;

@TargetApi(Build.VERSION_CODES.JELLY_BEAN_MR2)
public class BloodPressureBLEService extends BloodPressureService {

	MyScanCallback mScanCallBack;

	/**
	 * The write and notify characteristics are both looked up under this GATT service; if either
	 * characteristic is missing, the chain stops at that step.
	 */
	static final UUID SERVICE_UUID = UUID
			.fromString("0000fff0-0000-1000-8000-00805f9b34fb");
	static final UUID CHARA_WRITE_UUID = UUID
			.fromString("0000fff2-0000-1000-8000-00805f9b34fb");

	static final UUID CHARA_NOTIFY_UUID = UUID
			.fromString("0000fff1-0000-1000-8000-00805f9b34fb");
	/**
	 * The standard client characteristic configuration descriptor. Writing
	 * ENABLE_NOTIFICATION_VALUE to it on the peer makes the device send updates, since
	 * setCharacteristicNotification only enables local delivery.
	 */
	static final UUID CHARACTERISTIC_UPDATE_NOTIFICATION_DESCRIPTOR_UUID = UUID
			.fromString("00002902-0000-1000-8000-00805f9b34fb");

	BluetoothGatt connectGatt;
	BluetoothDevice btDevice;

	@Override
	public void start() {
		mScanCallBack = new MyScanCallback(this);
		mAdapter.startLeScan(mScanCallBack);
		System.out.println("00000000000");
	}

	@Override
	public void stop() {
		if (mScanCallBack != null) {
			mAdapter.stopLeScan(mScanCallBack);
			mScanCallBack = null;
		}
		if (connectGatt != null) {
			connectGatt.disconnect();
			connectGatt.close();
			connectGatt = null;
		}
		// Reported even when nothing was scanning or connected, so listeners see STATE_NONE after
		// every stop.
		setState(BloodPressureService.STATE_NONE);
	}

	/**
	 * Written once per connection, right after service discovery. Notifications are only enabled
	 * after this write reports GATT_SUCCESS.
	 */
	byte[] value = new byte[] { (byte) 0xFD, (byte) 0xFD, (byte) 0xFA,
			(byte) 0x05, (byte) 0x0D, (byte) 0x0A };
	Handler myHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			// autoConnect false requests a direct connection attempt. The returned gatt is stored
			// so that stop and onConnectionStateChange can reach it.
			connectGatt = btDevice.connectGatt(BloodPressureBLEService.this,
					false, new BluetoothGattCallback() {
						@Override
						public void onCharacteristicChanged(
								BluetoothGatt gatt,
								BluetoothGattCharacteristic characteristic) {
							// Each notified value first reports MESSAGE_READ_RUNNING through
							// setState, then passes the raw bytes with their full length to
							// onDataRead.
							setState(BloodPressureService.MESSAGE_READ_RUNNING);
							byte[] value = characteristic.getValue();
							if (value != null) {
								System.out.println("获取到的测量数据长度："
										+ value.length);
								onDataRead(value, value.length);
							}
						}

						@Override
						public void onCharacteristicWrite(BluetoothGatt gatt,
								BluetoothGattCharacteristic characteristic,
								int status) {
							if (status == BluetoothGatt.GATT_SUCCESS) {
								System.out.println("数据写入成功");
								BluetoothGattService service = gatt
										.getService(SERVICE_UUID);
								BluetoothGattCharacteristic ch = service
										.getCharacteristic(CHARA_NOTIFY_UUID);
								if (ch != null) {
									gatt.setCharacteristicNotification(ch,
											true);
									BluetoothGattDescriptor descriptor = ch
											.getDescriptor(CHARACTERISTIC_UPDATE_NOTIFICATION_DESCRIPTOR_UUID);
									if (descriptor != null) {
										descriptor
												.setValue(BluetoothGattDescriptor.ENABLE_NOTIFICATION_VALUE);
										gatt.writeDescriptor(descriptor);
									}
								}
							}
						}

						@Override
						public void onConnectionStateChange(BluetoothGatt gatt,
								int status, int newState) {
							if (newState == BluetoothGatt.STATE_CONNECTED) {
								setState(BloodPressureService.STATE_CONNECTED);
								connectGatt.discoverServices();
							} else if (newState == BluetoothGatt.STATE_DISCONNECTED) {
								// A disconnection is reported as STATE_DISCOVERING rather than
								// STATE_NONE.
								setState(BloodPressureService.STATE_DISCOVERING);
							} else if (newState == BluetoothGatt.STATE_CONNECTING) {
								setState(BloodPressureService.STATE_CONNECTING);
							}
						}

						@Override
						public void onServicesDiscovered(BluetoothGatt gatt,
								int status) {
							// Any status other than GATT_SUCCESS leaves the connection open
							// without writing value, so no notifications follow.
							if (status == BluetoothGatt.GATT_SUCCESS) {
								BluetoothGattService service = gatt
										.getService(SERVICE_UUID);
								BluetoothGattCharacteristic ch = service
										.getCharacteristic(CHARA_WRITE_UUID);
								if (ch != null) {
									ch.setValue(value);
									gatt.writeCharacteristic(ch);
								}
							}
						}
					});
		}
	};

	static class MyScanCallback implements BluetoothAdapter.LeScanCallback {
		final BloodPressureBLEService service;

		MyScanCallback(BloodPressureBLEService service) {
			this.service = service;
		}

		@Override
		public void onLeScan(BluetoothDevice device, int rssi, byte[] scanRecord) {
			String addr = device.getAddress();
			System.out.println(addr);
			// The name comparison ignores case. A device that reports no name never matches,
			// because equalsIgnoreCase returns false for null.
			if ("Bluetooth BP".equalsIgnoreCase(device.getName())) {
				service.mAdapter.stopLeScan(service.mScanCallBack);
				service.btDevice = device;
				System.out.println(device.getName() + " has found!");
				// Connecting is handed to myHandler instead of being done inside the scan
				// callback; the handler ignores the message's what value.
				service.myHandler.sendEmptyMessage(0);
			}
		}
	}
}
