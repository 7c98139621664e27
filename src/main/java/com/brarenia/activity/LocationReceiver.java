/*
 * Turns the two location broadcasts into map updates on the owning SportMapActivity. It reads
 * fresh data from the activity's bound SportService and writes the activity's overlay and list
 * fields directly.
 */
package com.brarenia.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.baidu.mapapi.map.LocationData;
import com.baidu.mapapi.map.OverlayItem;
import com.baidu.platform.comapi.basestruct.GeoPoint;
import com.brarenia.service.SportService;

import java.util.ArrayList;

class LocationReceiver extends BroadcastReceiver {

	final SportMapActivity activity;

	LocationReceiver(SportMapActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		if (intent.getAction().equals("com.brarenia.location.SPORTERS_READY")) {
			// A new list replaces the old one each time, so sporters from earlier broadcasts are
			// dropped before refreshSporters filters and redraws them.
			activity.mSporterItemList = new ArrayList<OverlayItem>();
			for (SportService.Sporter s : activity.mSportService
					.getSporterList()) {
				SporterOverlayItem soi = new SporterOverlayItem(activity, s);
				activity.setMarker(soi);
				activity.mSporterItemList.add(soi);
			}
			activity.refreshSporters();
		} else if (intent.getAction().equals("com.brarenia.location.LOCATION_READY")) {
			// Route, position and view refresh all happen before the camera moves, so the map
			// animates to a position that is already drawn.
			activity.mRouteOverlay.setData(activity.mSportService.getRoute());
			LocationData ld = activity.mSportService.getLocData();
			activity.myLocationOverlay.setData(ld);
			activity.mMapView.refresh();
			// Degrees are scaled by 1E6 and truncated to int, e.g. a latitude of 39.915 becomes
			// 39915000.
			activity.mMapController.animateTo(new GeoPoint(
					(int) (ld.latitude * 1E6), (int) (ld.longitude * 1E6)));
		}
	}
}
