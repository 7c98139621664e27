package com.baidu.mapapi.map;

import com.baidu.platform.comapi.basestruct.GeoPoint;

/**
 * Stand-in for the Baidu map SDK's MapController: sets the centre and zoom level of its MapView
 * and whether taps reach the overlays.
 */
public class MapController {
	private final MapView mMapView;
	GeoPoint mCenter = new GeoPoint(0, 0);
	int mZoom = 12;
	boolean mClickEnabled = true;

	MapController(MapView mapView) {
		mMapView = mapView;
	}

	public void setZoom(int zoom) {
		mZoom = zoom;
		mMapView.refresh();
	}

	public void enableClick(boolean enabled) {
		mClickEnabled = enabled;
	}

	/** 移到该点为中心（不做动画） */
	public void animateTo(GeoPoint point) {
		mCenter = point;
		mMapView.refresh();
	}
}
