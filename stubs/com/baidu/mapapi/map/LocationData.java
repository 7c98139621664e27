package com.baidu.mapapi.map;

/**
 * Stand-in for the Baidu map SDK's LocationData: the user's position as MyLocationOverlay shows it.
 */
public class LocationData {
	public double latitude;
	public double longitude;
	/** 精度（米） */
	public float accuracy;
	/** 方向（度） */
	public float direction;
}
