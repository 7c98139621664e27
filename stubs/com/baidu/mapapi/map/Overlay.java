package com.baidu.mapapi.map;

import com.baidu.platform.comapi.basestruct.GeoPoint;

/**
 * Stand-in for the Baidu map SDK's Overlay: a layer of a MapView. MapView hands each tap on the
 * map to its overlays, topmost first, until one returns true.
 */
public abstract class Overlay {
	public boolean onTap(GeoPoint p, MapView mapView) {
		return false;
	}
}
