package com.baidu.location;

/**
 * Stand-in for the Baidu location SDK's BDLocationListener: receives each fix that a
 * LocationClient reports.
 */
public interface BDLocationListener {
	void onReceiveLocation(BDLocation location);

	void onReceivePoi(BDLocation location);
}
