package com.baidu.location;

/**
 * Stand-in for the Baidu location SDK's LocationClientOption: how a LocationClient locates.
 */
public class LocationClientOption {
	/** 定位间隔（毫秒）；小于 1000 时只在 start 和 requestLocation 时定位一次 */
	int mScanSpan;
	boolean mOpenGps;
	/** "all" 时每次定位附带地址 */
	String mAddrType;

	public void setScanSpan(int scanSpan) {
		mScanSpan = scanSpan;
	}

	public void setOpenGps(boolean openGps) {
		mOpenGps = openGps;
	}

	public void setAddrType(String addrType) {
		mAddrType = addrType;
	}

	/**
	 * Fixes come from the device's LocationManager in its own (WGS84) coordinates; no other
	 * coordinate system is made here.
	 */
	public void setCoorType(String coorType) {
	}
}
