package com.baidu.mapapi.utils;

import android.location.Location;

import com.baidu.platform.comapi.basestruct.GeoPoint;

/**
 * Stand-in for the Baidu map SDK's DistanceUtil: the distance in metres between two points on the
 * earth's surface.
 */
public class DistanceUtil {
	public static double getDistance(GeoPoint p1, GeoPoint p2) {
		float[] results = new float[1];
		Location.distanceBetween(p1.getLatitudeE6() / 1E6, p1.getLongitudeE6() / 1E6,
				p2.getLatitudeE6() / 1E6, p2.getLongitudeE6() / 1E6, results);
		return results[0];
	}
}
