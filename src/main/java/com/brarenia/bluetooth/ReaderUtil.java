package com.brarenia.bluetooth;

/**
 * 读取蓝牙设备数据包的小工具。
 */
public class ReaderUtil {

	/**
	 * 把一个字节按无符号数读出，例如 (byte) 0x9C 得 156，(byte) 0xFF 得 255。
	 */
	public static short byteToUnsignedShort(byte b) {
		return (short) (b & 0xFF);
	}
}
