package com.baidu.mapapi.map;

import android.graphics.Bitmap;
import android.graphics.Point;

import com.baidu.platform.comapi.basestruct.GeoPoint;

/**
 * Stand-in for the Baidu map SDK's PopupOverlay: a bubble of bitmaps laid side by side, centred
 * above a point of its MapView. The map view gives it each tap first; a tap on bitmap i calls
 * the listener with i.
 */
public class PopupOverlay {
	private final MapView mMapView;
	private final PopupClickListener mListener;
	private Bitmap[] mBitmaps;
	private GeoPoint mPoint;
	private int mYOffset;

	public PopupOverlay(MapView mapView, PopupClickListener listener) {
		mMapView = mapView;
		mListener = listener;
		mapView.mPopup = this;
	}

	public void showPopup(Bitmap[] bitmaps, GeoPoint point, int yOffset) {
		mBitmaps = bitmaps;
		mPoint = point;
		mYOffset = yOffset;
		mMapView.refresh();
	}

	public void hidePop() {
		mBitmaps = null;
		mMapView.refresh();
	}

	boolean onTap(int x, int y) {
		if (mBitmaps == null) {
			return false;
		}
		Point pt = mMapView.toPixels(mPoint);
		int width = 0;
		for (Bitmap b : mBitmaps) {
			width += b.getWidth();
		}
		int left = pt.x - width / 2;
		int bottom = pt.y - mYOffset;
		for (int i = 0; i < mBitmaps.length; i++) {
			Bitmap b = mBitmaps[i];
			if (x >= left && x < left + b.getWidth() && y >= bottom - b.getHeight() && y <= bottom) {
				mListener.onClickedPopup(i);
				return true;
			}
			left += b.getWidth();
		}
		return false;
	}
}
