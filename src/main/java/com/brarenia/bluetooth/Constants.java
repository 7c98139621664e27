package com.brarenia.bluetooth;

import java.util.UUID;

/**
 * 蓝牙设备共用的常量和工具：串口 (SPP) UUID、十六进制指令的转换与 BCC 校验，以及体重秤测量帧的解析。
 * <p>
 * 发给体重秤的用户帧是 "FE" + 6 字节（用户组、性别、级别、身高 cm、年龄、运动量）+ BCC。
 * 体重秤回复的测量帧共 17 字节：
 * <pre>
 * 0      帧头 CF
 * 1      性别（1 男，0 女）
 * 2      用户组 0-9
 * 3      年龄
 * 4      身高 cm
 * 5      级别
 * 6-7    体重，0.1 kg，高字节在前
 * 8-9    体脂，0.1 %
 * 10     骨量，0.1
 * 11-12  肌肉，0.1 %
 * 13     内脏脂肪等级
 * 14-15  水分，0.1 %
 * 16     BCC：第 1 至 15 字节的异或
 * </pre>
 */
public class Constants {

	/** 标准串口服务的 UUID，经典蓝牙的体重秤、心率带和血压计都用它建立 RFCOMM 连接 */
	public static final UUID BT_WELL_KNOWN_SERIAL_BOARD_UUID = UUID
			.fromString("00001101-0000-1000-8000-00805F9B34FB");

	/** 测量帧的帧头和长度 */
	static final int SCALE_DATA_HEADER = 0xCF;
	static final int SCALE_DATA_LENGTH = 17;

	/**
	 * 十六进制字符串转字节，大小写都可，例如 "FE01aa" 得 {0xFE, 0x01, 0xAA}。
	 */
	public static byte[] hexStringToByteArray(String s) {
		byte[] data = new byte[s.length() / 2];
		for (int i = 0; i < data.length; i++) {
			data[i] = (byte) Integer.parseInt(s.substring(i * 2, i * 2 + 2), 16);
		}
		return data;
	}

	/**
	 * 各字节的异或，写成两位大写十六进制，例如 {0x00, 0x01, 0xAF} 得 "AE"。
	 */
	public static String getBCC(byte[] data) {
		int bcc = 0;
		for (byte b : data) {
			bcc ^= b;
		}
		return String.format("%02X", bcc & 0xFF);
	}

	/**
	 * 解析体重秤的测量帧（十六进制字符串，不含空格），返回以逗号分隔的 12 项：
	 * 帧头、性别、用户组、年龄、身高、级别、体重、体脂、骨量、肌肉、内脏脂肪、水分。
	 * 例如体重 725 得 "72.5"。帧头、长度或 BCC 不对时返回空串。
	 */
	public static String getShowData(String hex) {
		if (hex.length() < SCALE_DATA_LENGTH * 2) {
			return "";
		}
		byte[] frame = hexStringToByteArray(hex.substring(0, SCALE_DATA_LENGTH * 2));
		// 第 1 至 15 字节连同 BCC 一起异或，正确时为 0
		byte[] checked = new byte[SCALE_DATA_LENGTH - 1];
		System.arraycopy(frame, 1, checked, 0, checked.length);
		if ((frame[0] & 0xFF) != SCALE_DATA_HEADER || !getBCC(checked).equals("00")) {
			return "";
		}
		StringBuilder sb = new StringBuilder("CF");
		for (int i = 1; i <= 5; i++) {
			sb.append(",").append(frame[i] & 0xFF);
		}
		sb.append(",").append(word(frame, 6) / 10f); // 体重
		sb.append(",").append(word(frame, 8) / 10f); // 体脂
		sb.append(",").append((frame[10] & 0xFF) / 10f); // 骨量
		sb.append(",").append(word(frame, 11) / 10f); // 肌肉
		sb.append(",").append(frame[13] & 0xFF); // 内脏脂肪
		sb.append(",").append(word(frame, 14) / 10f); // 水分
		return sb.toString();
	}

	/** 高字节在前的两字节无符号数 */
	private static int word(byte[] data, int index) {
		return ((data[index] & 0xFF) << 8) | (data[index + 1] & 0xFF);
	}
}
