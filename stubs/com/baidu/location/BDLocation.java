package com.baidu.location;

import android.location.Location;

/**
 * Stand-in for the Baidu location SDK's BDLocation: one fix, read from an Android Location, and
 * its street address when the client was asked for one. Speed is in km/h, as the SDK reports it.
 */
public class BDLocation {
	private final Location mLocation;
	private final String mAddrStr;

	BDLocation(Location location, String addrStr) {
		mLocation = location;
		mAddrStr = addrStr;
	}

	/** 地址；未要求地址或查不到时为 null */
	public String getAddrStr() {
		return mAddrStr;
	}

	public double getLatitude() {
		return mLocation.getLatitude();
	}

	public double getLongitude() {
		return mLocation.getLongitude();
	}

	/** 定位精度（米） */
	public float getRadius() {
		return mLocation.getAccuracy();
	}

	/** 运动方向（度） */
	public float getDerect() {
		return mLocation.getBearing();
	}

	public float getSpeed() {
		return mLocation.getSpeed() * 3.6f;
	}

	public boolean hasAltitude() {
		return mLocation.hasAltitude();
	}

	public double getAltitude() {
		return mLocation.getAltitude();
	}
}
