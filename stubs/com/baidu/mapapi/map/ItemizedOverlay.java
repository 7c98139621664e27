package com.baidu.mapapi.map;

import android.graphics.Point;
import android.graphics.drawable.Drawable;

import com.baidu.platform.comapi.basestruct.GeoPoint;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the Baidu map SDK's ItemizedOverlay: keeps a list of marked points and calls
 * onTap(index) for the item whose marker (standing on its point) is tapped.
 */
public class ItemizedOverlay<Item extends OverlayItem> extends Overlay {
	private final Drawable mDefaultMarker;
	private final List<OverlayItem> mItems = new ArrayList<OverlayItem>();

	/**
	 * The map view is not kept and no marker is ever drawn, while the Baidu SDK's overlay draws
	 * each item's marker on that view.
	 */
	public ItemizedOverlay(Drawable defaultMarker, MapView mapView) {
		mDefaultMarker = defaultMarker;
	}

	public void addItem(List<OverlayItem> items) {
		mItems.addAll(items);
	}

	public OverlayItem getItem(int index) {
		return mItems.get(index);
	}

	public int size() {
		return mItems.size();
	}

	public void removeAll() {
		mItems.clear();
	}

	protected boolean onTap(int index) {
		return false;
	}

	@Override
	public boolean onTap(GeoPoint p, MapView mapView) {
		Point tap = mapView.toPixels(p);
		// 后加入的标记在上层，先检查
		for (int i = mItems.size() - 1; i >= 0; i--) {
			OverlayItem item = mItems.get(i);
			Drawable marker = item.getMarker() != null ? item.getMarker() : mDefaultMarker;
			Point pt = mapView.toPixels(item.getPoint());
			int halfWidth = marker.getIntrinsicWidth() / 2;
			if (tap.x >= pt.x - halfWidth && tap.x <= pt.x + halfWidth
					&& tap.y >= pt.y - marker.getIntrinsicHeight() && tap.y <= pt.y) {
				return onTap(i);
			}
		}
		return false;
	}
}
