/*
 * Each method looks up a public BluetoothDevice method by name on btClass, calls it on btDevice
 * and returns its boolean result.
 */
package com.brarenia.bluetooth;

import android.bluetooth.BluetoothDevice;

import java.lang.reflect.Method;

/**
 * 经典蓝牙配对工具：通过反射调用 BluetoothDevice 的 setPin、createBond、removeBond
 * （removeBond 不在公开 API 里）。调用方传入 device.getClass()，异常由调用方处理。
 */
public class ClsUtils {

	/**
	 * 发起配对，返回系统是否已开始配对。
	 */
	public static boolean createBond(Class<?> btClass, BluetoothDevice btDevice) throws Exception {
		Method createBondMethod = btClass.getMethod("createBond");
		// invoke returns an Object, which is unboxed here. If the method is missing, getMethod
		// throws NoSuchMethodException, and that goes to the caller.
		return (Boolean) createBondMethod.invoke(btDevice);
	}

	/**
	 * 取消配对。
	 */
	public static boolean removeBond(Class<?> btClass, BluetoothDevice btDevice) throws Exception {
		Method removeBondMethod = btClass.getMethod("removeBond");
		return (Boolean) removeBondMethod.invoke(btDevice);
	}

	/**
	 * 预先设置配对用的 PIN 码，例如 "0000"、"1234"。
	 */
	public static boolean setPin(Class<?> btClass, BluetoothDevice btDevice, String pin) throws Exception {
		Method setPinMethod = btClass.getMethod("setPin", byte[].class);
		// getBytes uses the default charset, and for a digit PIN every ASCII-compatible charset
		// gives the same bytes.
		return (Boolean) setPinMethod.invoke(btDevice, pin.getBytes());
	}
}
