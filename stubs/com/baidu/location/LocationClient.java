package com.baidu.location;

import android.content.Context;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the Baidu location SDK's LocationClient: locates through Android's LocationManager
 * (GPS when the option opens it, otherwise the network provider) and reports each fix to the
 * registered listeners as a BDLocation.
 */
public class LocationClient {
	private final LocationManager mLocationManager;
	private final List<BDLocationListener> mListeners = new ArrayList<BDLocationListener>();
	private LocationClientOption mOption = new LocationClientOption();
	private boolean mStarted;

	private final LocationListener mLocationListener = new LocationListener() {
		@Override
		public void onLocationChanged(Location location) {
			BDLocation bdLocation = new BDLocation(location);
			for (BDLocationListener l : mListeners) {
				l.onReceiveLocation(bdLocation);
			}
		}

		@Override
		public void onStatusChanged(String provider, int status, Bundle extras) {
		}

		@Override
		public void onProviderEnabled(String provider) {
		}

		@Override
		public void onProviderDisabled(String provider) {
		}
	};

	public LocationClient(Context context) {
		mLocationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
	}

	public void registerLocationListener(BDLocationListener listener) {
		mListeners.add(listener);
	}

	public void setLocOption(LocationClientOption option) {
		mOption = option;
	}

	private String provider() {
		return mOption.mOpenGps ? LocationManager.GPS_PROVIDER : LocationManager.NETWORK_PROVIDER;
	}

	public void start() {
		mStarted = true;
		if (mOption.mScanSpan >= 1000) {
			mLocationManager.requestLocationUpdates(provider(), mOption.mScanSpan, 0,
					mLocationListener, Looper.getMainLooper());
		} else {
			requestLocation();
		}
	}

	public boolean isStarted() {
		return mStarted;
	}

	/** 请求一次定位，结果交给监听器 */
	public void requestLocation() {
		mLocationManager.requestSingleUpdate(provider(), mLocationListener, Looper.getMainLooper());
	}
}
