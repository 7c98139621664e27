package com.baidu.mapapi.map;

import android.content.Context;
import android.graphics.Point;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.baidu.platform.comapi.basestruct.GeoPoint;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the Baidu map SDK's MapView. The map is a renderer and is not rebuilt: this is a
 * plain view that keeps its overlays and its controller's centre and zoom, draws nothing, and
 * hands taps to the popup and then to the overlays, topmost first. A point's place on the view
 * is reckoned with the whole world 256 x 2^zoom pixels wide, centred on the controller's centre.
 */
public class MapView extends View {
	private final MapController mController = new MapController(this);
	private final List<Overlay> mOverlays = new ArrayList<Overlay>();
	PopupOverlay mPopup;
	private boolean mSatellite;

	public MapView(Context context) {
		super(context);
	}

	public MapView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public MapController getController() {
		return mController;
	}

	public List<Overlay> getOverlays() {
		return mOverlays;
	}

	public void refresh() {
		invalidate();
	}

	/** 卫星图或普通地图 */
	public void setSatellite(boolean satellite) {
		mSatellite = satellite;
		refresh();
	}

	/** 无渲染线程可暂停 */
	public void onPause() {
	}

	public void onResume() {
	}

	public void destroy() {
		mOverlays.clear();
		mPopup = null;
	}

	public void onSaveInstanceState(Bundle state) {
		state.putInt("map_center_lat", mController.mCenter.getLatitudeE6());
		state.putInt("map_center_lon", mController.mCenter.getLongitudeE6());
		state.putInt("map_zoom", mController.mZoom);
	}

	public void onRestoreInstanceState(Bundle state) {
		mController.mCenter = new GeoPoint(state.getInt("map_center_lat"),
				state.getInt("map_center_lon"));
		mController.mZoom = state.getInt("map_zoom", mController.mZoom);
	}

	private double pixelsPerMicrodegree() {
		return 256 * Math.pow(2, mController.mZoom) / 360E6;
	}

	Point toPixels(GeoPoint p) {
		double scale = pixelsPerMicrodegree();
		return new Point(
				(int) (getWidth() / 2 + (p.getLongitudeE6() - mController.mCenter.getLongitudeE6()) * scale),
				(int) (getHeight() / 2 - (p.getLatitudeE6() - mController.mCenter.getLatitudeE6()) * scale));
	}

	GeoPoint fromPixels(int x, int y) {
		double scale = pixelsPerMicrodegree();
		return new GeoPoint(
				(int) (mController.mCenter.getLatitudeE6() - (y - getHeight() / 2) / scale),
				(int) (mController.mCenter.getLongitudeE6() + (x - getWidth() / 2) / scale));
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (!mController.mClickEnabled) {
			return false;
		}
		if (event.getAction() == MotionEvent.ACTION_UP) {
			int x = (int) event.getX();
			int y = (int) event.getY();
			if (mPopup == null || !mPopup.onTap(x, y)) {
				GeoPoint p = fromPixels(x, y);
				for (int i = mOverlays.size() - 1; i >= 0; i--) {
					if (mOverlays.get(i).onTap(p, this)) {
						break;
					}
				}
			}
		}
		return true;
	}
}
