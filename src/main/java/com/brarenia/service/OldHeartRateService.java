/*
 * Keeps a Bluetooth serial connection to a heart-rate device and tracks the current, average and
 * maximum rate from the packets it sends. connect stores the device, cancels any earlier threads
 * and starts a ConnectThread. That thread opens an RFCOMM socket, stores it on the service and,
 * once connected, calls manageConnectedSocket to start a ConnectedThread reading that socket. The
 * reader thread writes mCurrentHr, mAvgHr and mMaxHr on the service, and bound clients read them
 * through the getters after getService on the binder. onDestroy cancels both threads by closing
 * their sockets.
 */
package com.brarenia.service;

import android.app.Service;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothSocket;
import android.content.Intent;
import android.os.Binder;
import android.os.IBinder;

import com.brarenia.bluetooth.Constants;
import com.brarenia.bluetooth.ReaderUtil;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class OldHeartRateService extends Service {
	private final IBinder mBinder = new HeartRateBinder(this);
	public class HeartRateBinder extends Binder {
		public HeartRateBinder(OldHeartRateService s) {
			service = s;
		}

		final OldHeartRateService service;

		public OldHeartRateService getService() {
			return service;
		}

	}

	/**
	 * Keeps a running mean without storing readings: count is how many readings have been folded
	 * in, and avgHr is their mean so far.
	 */
	static class AvgHrCaculator {
		private int count;
		private float avgHr;
		AvgHrCaculator(OldHeartRateService s) {
			service = s;
			avgHr = 0;
			count = 0;
		}

		final OldHeartRateService service;

		void calc(short hr) {
			// Example: a mean of 70 over 2 readings plus a reading of 76 gives (70*2 + 76) / 3 =
			// 72. The float keeps fractions between calls.
			avgHr = (avgHr * count + hr) / (count + 1);
			count += 1;
		}

		public short getAvgHr() {
			// Rounds to the nearest value, so a mean of 72.5 reports 73.
			return (short) Math.round(avgHr);
		}
	}

	BluetoothDevice mDevice;
	BluetoothSocket mSocket;
	BluetoothAdapter mBluetoothAdapter;
	private ConnectThread mConnectThread;
	private ConnectedThread mConnectedThread;
	int mCurrentHr;
	int mAvgHr;
	/**
	 * Highest rate seen since the service was created. It starts at 0 and only the reader thread
	 * raises it.
	 */
	int mMaxHr;
	AvgHrCaculator mAvgHrCalculator = new AvgHrCaculator(this);


	static class ConnectedThread extends Thread {
		public ConnectedThread(OldHeartRateService s) {
			service = s;
			// If either stream call throws, the exception is dropped and that stream field stays
			// null.
			InputStream tmpIn = null;
			OutputStream tmpOut = null;
			try {
				tmpIn = service.mSocket.getInputStream();
				tmpOut = service.mSocket.getOutputStream();
			} catch (IOException e) {
			}

			mInStream = tmpIn;
			mOutStream = tmpOut;
		}

		final OldHeartRateService service;
		private final OutputStream mOutStream;
		private final InputStream mInStream;

		private void processCommandResponse(byte[] buffer, int length) {
			int ptr = 0;
			// heart-rate packet: second byte is the rate, 255 marks an invalid reading
			if (buffer[ptr] == -14) {
				// The byte is read as unsigned, so rates above 127 stay positive.
				short data = ReaderUtil.byteToUnsignedShort(buffer[1]);
				if (data != 255) {
					service.mAvgHrCalculator.calc(data);
					service.mCurrentHr = data;
					service.mAvgHr = service.mAvgHrCalculator.getAvgHr();
					if (service.mCurrentHr > service.mMaxHr) {
						service.mMaxHr = service.mCurrentHr;
					}
				}
			} else if (buffer[ptr] == 207) {
				StringBuffer sb = new StringBuffer(buffer.length);
				for (byte b : buffer) {
					sb.append(String.format("%02X ", b));
				}
			}
		}

		public void cancel() {
			try {
				// Closes the socket shared on the service, which makes the blocked read in run
				// throw and ends the thread.
				service.mSocket.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}

		@Override
		public void run() {
			byte[] buffer = new byte[1024];
			int bytes;
			// This loop ends when read throws, for example after cancel() closes the socket, or
			// at the end of the stream.
			while (true) {
				try {
					bytes = mInStream.read(buffer);
					if (bytes < 0) {
						break;
					}
					processCommandResponse(buffer, bytes);
				} catch (IOException e) {
					e.printStackTrace();
					break;
				}
			}
		}

		public void write(byte[] buffer) {
			try {

				mOutStream.write(buffer);
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
	}

	static class ConnectThread extends Thread {
		public ConnectThread(OldHeartRateService s) {
			service = s;
			BluetoothSocket tmp = null;
			try {
				tmp = service.mDevice
						.createRfcommSocketToServiceRecord(Constants.BT_WELL_KNOWN_SERIAL_BOARD_UUID);
			} catch (IOException e) {
				e.printStackTrace();
			}

			// The socket is also kept on the service for the reader thread, while cancel() here
			// closes only the socket this ConnectThread created. It stays null if creation failed.
			mmSocket = tmp;
			service.mSocket = tmp;
		}

		final OldHeartRateService service;
		private final BluetoothSocket mmSocket;

		public void cancel() {
			try {
				if (mmSocket != null) {
					mmSocket.close();
				}
			} catch (IOException e) {
				e.printStackTrace();
			}
		}

		@Override
		public void run() {
			if (mmSocket == null) {
				return;
			}
			// Discovery is stopped first because an ongoing discovery slows a connection attempt.
			service.mBluetoothAdapter.cancelDiscovery();
			try {
				mmSocket.connect();
			} catch (IOException connectException) {
				connectException.printStackTrace();
				// On failure the socket is closed and no reader thread starts, so the getters keep
				// their last values.
				cancel();
				return;
			}
			// Runs on this connect thread. The new reader takes its streams from service.mSocket,
			// which was set in the constructor.
			service.manageConnectedSocket();
		}
	}

	final void manageConnectedSocket() {
		mConnectedThread = new ConnectedThread(this);
		mConnectedThread.start();
	}

	@Override
	public IBinder onBind(Intent intent) {
		return mBinder;
	}

	@Override
	public void onCreate() {
		super.onCreate();
		mBluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
	}

	@Override
	public void onDestroy() {
		if (mConnectThread != null) {
			mConnectThread.cancel();
			mConnectThread = null;
		}
		if (mConnectedThread != null) {
			mConnectedThread.cancel();
			mConnectedThread = null;
		}
		super.onDestroy();
	}

	public void connect(BluetoothDevice b) {
		mDevice = b;

		// Earlier threads are cancelled first so that only one socket feeds the rate fields. The
		// average, maximum and current values are not reset between devices.
		if (mConnectThread != null) {
			mConnectThread.cancel();
			mConnectThread = null;
		}
		if (mConnectedThread != null) {
			mConnectedThread.cancel();
			mConnectedThread = null;
		}
		mConnectThread = new ConnectThread(this);
		mConnectThread.start();
	}

	public int getAvgHr() {
		return mAvgHr;
	}

	public int getCurrentHr() {
		return mCurrentHr;
	}

	public int getMaxHr() {
		return mMaxHr;
	}

}
