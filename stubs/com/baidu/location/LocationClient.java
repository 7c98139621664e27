package com.baidu.location;

import android.content.Context;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Looper;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the Baidu location SDK's LocationClient: locates through Android's LocationManager
 * (GPS when the option opens it, otherwise the network provider) and reports each fix to the
 * registered listeners as a BDLocation, with the address that Android's Geocoder finds when the
 * option asks for one.
 */
public class LocationClient {
	private final Context mContext;
	private final LocationManager mLocationManager;
	private final List<BDLocationListener> mListeners = new ArrayList<BDLocationListener>();
	private LocationClientOption mOption = new LocationClientOption();
	private boolean mStarted;

	private final LocationListener mLocationListener = new LocationListener() {
		@Override
		public void onLocationChanged(Location location) {
			BDLocation bdLocation = new BDLocation(location, address(location));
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
		mContext = context;
		mLocationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
	}

	public void registerLocationListener(BDLocationListener listener) {
		mListeners.add(listener);
	}

	public void unRegisterLocationListener(BDLocationListener listener) {
		mListeners.remove(listener);
	}

	public void setLocOption(LocationClientOption option) {
		mOption = option;
	}

	private String address(Location location) {
		if (!"all".equals(mOption.mAddrType)) {
			return null;
		}
		try {
			List<Address> list = new Geocoder(mContext).getFromLocation(location.getLatitude(),
					location.getLongitude(), 1);
			return list == null || list.isEmpty() ? null : list.get(0).getAddressLine(0);
		} catch (IOException e) {
			return null;
		}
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

	public void stop() {
		mStarted = false;
		mLocationManager.removeUpdates(mLocationListener);
	}

	public boolean isStarted() {
		return mStarted;
	}

	/** 请求一次定位，结果交给监听器 */
	public void requestLocation() {
		// Asks Android for one fix even when start was never called, and returns nothing; the
		// Baidu SDK's requestLocation instead gives an int result that reports a client not yet
		// started.
		mLocationManager.requestSingleUpdate(provider(), mLocationListener, Looper.getMainLooper());
	}
}
