package com.brarenia.bluetooth;

/**
 * BLE 设备用到的 GATT 服务、特征和描述符的 UUID，全为小写，可直接与 UUID.toString() 比较。
 */
public class GattAttributes {

	/** 标准心率服务 0x180D */
	public static final String HEART_RATE_SERVICE = "0000180d-0000-1000-8000-00805f9b34fb";
	/** 标准心率测量特征 0x2A37，以通知方式发出 */
	public static final String HEART_RATE_MEASUREMENT = "00002a37-0000-1000-8000-00805f9b34fb";
	/** 客户端特征配置描述符 0x2902，写入 ENABLE_NOTIFICATION_VALUE 后设备开始通知 */
	public static final String CLIENT_CHARACTERISTIC_CONFIG = "00002902-0000-1000-8000-00805f9b34fb";

	/** BLE 体重秤发回测量帧的通知特征（与蓝牙血压计同一套 fff0 服务） */
	public static final String WEIGHT_GET = "0000fff1-0000-1000-8000-00805f9b34fb";
	/** BLE 体重秤接收指令的写特征 */
	public static final String DESCRITPOR_WRITE = "0000fff2-0000-1000-8000-00805f9b34fb";
}
