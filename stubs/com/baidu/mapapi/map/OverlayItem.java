package com.baidu.mapapi.map;

import android.graphics.drawable.Drawable;

import com.baidu.platform.comapi.basestruct.GeoPoint;

/**
 * Stand-in for the Baidu map SDK's OverlayItem: one marked point of an ItemizedOverlay.
 */
public class OverlayItem {
	private final GeoPoint mPoint;
	private final String mTitle;
	private final String mSnippet;
	private Drawable mMarker;

	public OverlayItem(GeoPoint point, String title, String snippet) {
		mPoint = point;
		mTitle = title;
		mSnippet = snippet;
	}

	public GeoPoint getPoint() {
		return mPoint;
	}

	/** 为空时使用所在图层的默认图标 */
	public void setMarker(Drawable marker) {
		mMarker = marker;
	}

	Drawable getMarker() {
		return mMarker;
	}
}
