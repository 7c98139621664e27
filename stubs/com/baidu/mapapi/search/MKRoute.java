package com.baidu.mapapi.search;

import com.baidu.platform.comapi.basestruct.GeoPoint;

/**
 * Stand-in for the Baidu map SDK's MKRoute: a route from a start point to an end point through a
 * list of points.
 */
public class MKRoute {
	private GeoPoint mStart;
	private GeoPoint mEnd;
	private GeoPoint[] mPoints = new GeoPoint[0];

	public void customizeRoute(GeoPoint start, GeoPoint end, GeoPoint[] points) {
		mStart = start;
		mEnd = end;
		mPoints = points;
	}

	public GeoPoint getStart() {
		return mStart;
	}

	public GeoPoint getEnd() {
		return mEnd;
	}
}
