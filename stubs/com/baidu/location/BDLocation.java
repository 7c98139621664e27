package com.baidu.location;

import android.location.Location;

/**
 * Stand-in for the Baidu location SDK's BDLocation: one fix, read from an Android Location.
 * Speed is in km/h, as the SDK reports it.
 */
public class BDLocation {
	private final Location mLocation;

	BDLocation(Location location) {
		mLocation = location;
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
