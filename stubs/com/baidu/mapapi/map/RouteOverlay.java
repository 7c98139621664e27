package com.baidu.mapapi.map;

import android.app.Activity;

import com.baidu.mapapi.search.MKRoute;

/**
 * Stand-in for the Baidu map SDK's RouteOverlay: the layer that shows a route. It keeps the route
 * it is given; nothing is drawn.
 */
public class RouteOverlay extends Overlay {
	private MKRoute mRoute;

	public RouteOverlay(Activity activity, MapView mapView) {
	}

	public void setData(MKRoute route) {
		mRoute = route;
	}
}
