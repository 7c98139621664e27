/*
 * Classic Bluetooth RFCOMM implementation of BloodPressureService. start runs discovery, and a
 * broadcast receiver watches found devices and bond-state changes. When the matching device is
 * found, it bonds with a fixed PIN if needed and calls connect once the device is bonded. connect
 * spawns ConnectThread to open mSocket. On success, connected spawns ConnectedThread, which writes
 * a fixed byte sequence and then loops reading the socket into onDataRead. The service object is
 * the lock for mState and the thread fields, and each thread compares itself with the current
 * field to decide whether a failure still concerns it.
 */
package com.brarenia.service;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothSocket;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import com.brarenia.bluetooth.ClsUtils;
import com.brarenia.bluetooth.Constants;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.UUID;

import timber.log.Timber;

public class BloodPressureClassicService extends BloodPressureService {
	UUID mUUID = Constants.BT_WELL_KNOWN_SERIAL_BOARD_UUID;
	private ConnectedThread mConnectedThread;

	ConnectThread mConnectThread;
	BluetoothSocket mSocket;

	@Override
	public void onCreate() {
		super.onCreate();
		// Registered for the whole service lifetime and removed in onDestroy, so discovery results
		// are handled whenever start runs.
		registerReceiver();
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		unregisterReceiver();
	}

	/**
	 * 执行开始操作：搜索、监听、连接
	 */
	@Override
	public synchronized void start() {
		Timber.e("start");
		doDiscovery();
	}

	/**
	 * The matched device. ConnectThread builds its socket from it, so it must be set before
	 * connect runs.
	 */
	BluetoothDevice mDevice = null;

	private final BroadcastReceiver mReceiver = new BroadcastReceiver() {
		public void onReceive(Context context, Intent intent) {
			String action = intent.getAction();

			Timber.d("action:%s", action);

			if (BluetoothDevice.ACTION_FOUND.equals(action)) {
				BluetoothDevice device = intent
						.getParcelableExtra(BluetoothDevice.EXTRA_DEVICE);
				// 如果搜索到蓝牙血压装置
				if (device.getName() != null
						&& device.getName().contains("Bluetooth BP")) {
					mDevice = device;
					mAdapter.cancelDiscovery();
					// Only BOND_NONE and BOND_BONDED are acted on; a device already in
					// BOND_BONDING is left to the bond-state broadcast below.
					if (mDevice.getBondState() == BluetoothDevice.BOND_NONE) {
						// 未配对则进行配对
						try {
							setState(STATE_BONDING);
							ClsUtils.setPin(mDevice.getClass(), mDevice,
									"1234");
							ClsUtils.createBond(mDevice.getClass(), mDevice);
						} catch (Exception e) {
							e.printStackTrace();
						}
					} else if (mDevice.getBondState() == BluetoothDevice.BOND_BONDED) {
						// 已配对则直接连接
						connect(mDevice);
					}
				}
			} else if (BluetoothDevice.ACTION_BOND_STATE_CHANGED.equals(action)) {
				BluetoothDevice device = intent
						.getParcelableExtra(BluetoothDevice.EXTRA_DEVICE);
				// The devices are matched by name, not by address.
				if (mDevice != null && mDevice.getName().equals(device.getName())) {
					// A bond is requested again only if the previous state was not BOND_BONDING. A
					// pairing that has just failed (BONDING to NONE) is therefore not retried from
					// here.
					if (mDevice.getBondState() == BluetoothDevice.BOND_NONE
							&& intent.getIntExtra(BluetoothDevice.EXTRA_PREVIOUS_BOND_STATE,
									BluetoothDevice.ERROR) != BluetoothDevice.BOND_BONDING) {
						// 未配对则进行配对
						try {
							setState(STATE_BONDING);
							ClsUtils.setPin(mDevice.getClass(), mDevice,
									"1234");
							ClsUtils.createBond(mDevice.getClass(), mDevice);
						} catch (Exception e) {
							e.printStackTrace();
						}
					} else if (mDevice.getBondState() == BluetoothDevice.BOND_BONDED) {
						// 已配对则直接连接
						connect(mDevice);
					}
				}

			} else if (BluetoothAdapter.ACTION_DISCOVERY_FINISHED.equals(action)) {
			}
		}
	};

	/**
	 * stop runs first, so every start drops the socket and thread references and passes through
	 * STATE_NONE before reporting STATE_DISCOVERING.
	 */
	private void doDiscovery() {
		Timber.d("doDiscovery()");

		// 如果仍然处于连接状态，则先断开连接
		stop();

		// 取消正在进行的搜索
		if (mAdapter.isDiscovering()) {
			mAdapter.cancelDiscovery();
		}

		// 设置状态为搜索中
		setState(STATE_DISCOVERING);

		// 重新开始搜索
		mAdapter.startDiscovery();
	}

	private void registerReceiver() {// 设置广播信息过滤
		IntentFilter filter = new IntentFilter();
		filter.addAction(BluetoothDevice.ACTION_FOUND);
		filter.addAction(BluetoothDevice.ACTION_BOND_STATE_CHANGED);
		registerReceiver(mReceiver, filter);

		Timber.d("注册广播接收器");

	}

	private void unregisterReceiver() {
		try {
			// Unregistering a receiver that is not registered throws IllegalArgumentException, so
			// any failure is only logged.
			unregisterReceiver(mReceiver);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public void cancelSocket() {
		if (mSocket != null) {
			try {
				// Closing the socket also makes a blocked connect() or read() in the worker
				// threads fail with IOException, which ends them.
				mSocket.close();
			} catch (IOException e) {
				Timber.e("close() of connect socket failed", e);
			}
			mSocket = null;
		}
	}

	/**
	 * 连接设备<br/>
	 * 建立连接的过程
	 */
	public synchronized void connect(BluetoothDevice device) {
		Timber.d("connect to: " + device);
		// 判断是否正在连接
		if (mState == STATE_CONNECTING) {
			if (mConnectThread != null) {
				mConnectThread = null;
			}
		}

		// 停止已经存在的连接线程
		if (mConnectedThread != null)
			mConnectedThread = null;

		// 开始启动连接线程
		cancelSocket();
		// The ConnectThread constructor creates a new mSocket from mDevice and mUUID, so
		// cancelSocket must run first; otherwise the old socket would be overwritten without being
		// closed.
		mConnectThread = new ConnectThread(this);
		mConnectThread.start();
		setState(STATE_CONNECTING);
	}

	/**
	 * 连接开始
	 */
	public synchronized void connected() {
		Timber.d("connected");
		// 停止连接线程
		if (mConnectThread != null) {
			mConnectThread = null;
		}
		// 停止连接中的线程
		if (mConnectedThread != null) {
			mConnectedThread = null;
		}
		// 启动连接线程进行管理接下来的连接
		mConnectedThread = new ConnectedThread(this);
		mConnectedThread.start();
		setState(STATE_CONNECTED);
	}

	/**
	 * 设置状态，转发
	 */
	@Override
	public synchronized void stop() {
		Timber.d("stop");
		cancelSocket();
		if (mConnectThread != null) {
			mConnectThread = null;
		}
		if (mConnectedThread != null) {
			mConnectedThread = null;
		}
		setState(STATE_NONE);
	}

	/**
	 * 向连接成功的线程写数据
	 * 
	 * @see ConnectedThread#write(byte[])
	 */
	public void write(byte[] out) {
		// 创建临时对象
		ConnectedThread r;
		// 同步一个被连接线程的拷贝
		synchronized (this) {
			// The thread reference is read under the lock, but the write happens outside it, so a
			// slow write does not block state changes.
			if (mState != STATE_CONNECTED)
				return;
			r = mConnectedThread;
		}
		// 通过被连接线程执行写的操作
		r.write(out);
	}

	/**
	 * 试图连接到蓝牙的线程
	 */
	static class ConnectThread extends Thread {

		final BloodPressureClassicService service;

		public ConnectThread(BloodPressureClassicService targetService) {// 初始化构造器
			this.service = targetService;
			try {
				// If creation throws, mSocket stays null, as connect() has just cleared it.
				service.mSocket = service.mDevice.createInsecureRfcommSocketToServiceRecord(service.mUUID);
			} catch (IOException e) {
				e.printStackTrace();
			}

		}

		public void run() {
			Timber.i("连接蓝牙");
			// mSocket is null here when socket creation failed in the constructor; the thread then
			// exits without changing state.
			if (service.mSocket == null) {
				return;
			}

			try {
				// 调用连接蓝牙
				service.mSocket.connect();
			} catch (IOException e) {
				// A thread whose socket connect() or stop() has closed no longer owns mSocket.
				synchronized (service) {
					if (service.mConnectThread != this) {
						return;
					}
				}
				// 关闭socket
				service.cancelSocket();
				try {
					// After a failed connect the bond is removed, so the next discovery sees
					// BOND_NONE and pairs again with the PIN.
					ClsUtils.removeBond(service.mDevice.getClass(), service.mDevice);
				} catch (Exception e1) {
					e1.printStackTrace();
				}
				return;
			}

			// 处理连接到设备
			synchronized (service) {
				service.mConnectThread = null;
			}
			// 执行连接任务
			service.connected();
		}

	}

	/**
	 * 管理连接后的一般线程
	 */
	static class ConnectedThread extends Thread {
		final BloodPressureClassicService service;

		private final InputStream mmInStream;
		private final OutputStream mmOutStream;

		public ConnectedThread(BloodPressureClassicService targetService) {
			Timber.d("create ConnectedThread");
			// 进行构造器初始化
			service = targetService;
			InputStream tmpIn = null;
			OutputStream tmpOut = null;

			// 获取BluetoothSocket的输入输出流
			try {
				tmpIn = service.mSocket.getInputStream();
				tmpOut = service.mSocket.getOutputStream();
			} catch (IOException e) {
				Timber.e("temp sockets not created", e);
			}

			mmInStream = tmpIn;
			mmOutStream = tmpOut;
		}

		@Override
		public void run() {
			Timber.i("BEGIN mConnectedThread");

			// FD FD FA 05 0D 0A

			try {

				mmOutStream.write(Constants.hexStringToByteArray("FDFDFA050D0A"));
				mmOutStream.flush();

			} catch (IOException e) {
				e.printStackTrace();
			}

			// With an 8-byte buffer, one reading can arrive across several onDataRead calls, and
			// bytes tells the receiver how many are valid. The same array is reused on every read.
			byte[] buffer = new byte[8];
			int bytes;
			while (true) {
				try {
					// 调用输入流读取字节
					bytes = mmInStream.read(buffer);
					// read returns -1 at end of stream; throwing here routes that case through the
					// same disconnect handling.
					if (bytes < 0) {
						throw new IOException("end of stream");
					}
					// 发送给UI Activity处理
					service.onDataRead(buffer, bytes);
				} catch (IOException e) {
					Timber.e("disconnected", e);
					synchronized (service) {
						// Only the current connected thread restarts discovery. A thread already
						// replaced by stop or connect just exits the loop.
						if (service.mConnectedThread == this) {
							service.start();
						}
					}
					break;
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}

		/**
		 * 向连接的蓝牙输出流写数据
		 */
		public void write(byte[] buffer) {
			try {
				mmOutStream.write(buffer);
			} catch (IOException e) {
				Timber.e("Exception during write", e);
			}
		}
	}
}
