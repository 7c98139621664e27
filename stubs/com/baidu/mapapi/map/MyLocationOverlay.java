package com.baidu.mapapi.map;

/**
 * Stand-in for the Baidu map SDK's MyLocationOverlay: the layer that marks the user's position
 * (and direction, when the compass is on). It keeps what it is given; nothing is drawn.
 */
public class MyLocationOverlay extends Overlay {
	private LocationData mData;
	private boolean mCompass;

	public MyLocationOverlay(MapView mapView) {
	}

	public void setData(LocationData data) {
		mData = data;
	}

	public void enableCompass() {
		mCompass = true;
	}
}
