/*
 * Tracks a sport session from Baidu location fixes and shares it with a server that answers with
 * other nearby sporters. onCreate builds the location client, and locate starts it or asks it for
 * a fix. Each fix goes to MyLocationListenner, which updates speed statistics, distance and the
 * route, broadcasts LOCATION_READY and pushes values to the registered ICallback. A start intent
 * records the start time, runs a one-second timer that reports elapsed seconds, and starts a
 * TimeCounter that ticks every LOCATION_INTERVAL seconds. mSubmitState moves from NONE to READY on
 * start and to DONE after the first accepted server answer. While READY, fixes and ticks retry
 * startSport; once DONE, ticks send updateSport instead. Each accepted answer replaces
 * mSporterList and broadcasts SPORTERS_READY.
 */
package com.brarenia.service;

import android.app.AlertDialog;
import android.app.Service;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Binder;
import android.os.CountDownTimer;
import android.os.IBinder;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.baidu.mapapi.map.LocationData;
import com.baidu.mapapi.search.MKRoute;
import com.baidu.mapapi.utils.DistanceUtil;
import com.baidu.platform.comapi.basestruct.GeoPoint;
import com.loopj.android.http.JsonHttpResponseHandler;
import com.brarenia.App;
import com.brarenia.AppConfig;
import com.brarenia.engine.NetEngine;
import com.brarenia.yymadult.R;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

public class SportService extends Service {
	public interface ICallback {
		void timeChanged(int second);

		void distanceChanged(int distance);

		void currentSpeedChanged(float speed);

		void averageSpeedChanged(float speed);

		void maxSpeedChanged(float speed);

		void minSpeedChanged(float speed);

		void altitudeChanged(double altitude);
	}

	static final class MyLocationListenner implements BDLocationListener {
		final SportService service;

		MyLocationListenner(SportService s) {
			service = s;
		}

		@Override
		public void onReceivePoi(BDLocation arg0) {
		}

		@Override
		public void onReceiveLocation(BDLocation location) {
			if (location == null) {
				return;
			}
			// mCurrentSpeed is -1 only before the first fix, so this branch runs once per service
			// instance.
			if (service.mCurrentSpeed == -1) {
				// 第一次初始化速度，所有速度值都相同。
				service.mCurrentSpeed = location.getSpeed();
				service.mAverageSpeed = location.getSpeed();
				service.mMinSpeed = location.getSpeed();
				service.mMaxSpeed = location.getSpeed();
				service.mSpeedCount = 1;
			} else {
				service.mCurrentSpeed = location.getSpeed();
				// The numerator uses the old count before the pre-increment in the denominator.
				// Example: an average of 2.0 over 1 sample and a new speed of 4.0 give (4 + 2*1) /
				// 2 = 3.0, and the count becomes 2.
				service.mAverageSpeed = (service.mCurrentSpeed + service.mAverageSpeed
						* service.mSpeedCount)
						/ (++service.mSpeedCount);
				service.mMinSpeed = Math.min(service.mCurrentSpeed, service.mMinSpeed);
				service.mMaxSpeed = Math.max(service.mCurrentSpeed, service.mMaxSpeed);
			}
			service.mLocData.latitude = location.getLatitude();
			service.mLocData.longitude = location.getLongitude();
			service.mLocData.accuracy = location.getRadius();
			service.mLocData.direction = location.getDerect();
			// Converts degrees to integer microdegrees, truncating toward zero. For example, 30.5
			// becomes 30500000.
			GeoPoint point = new GeoPoint((int) (service.mLocData.latitude * 1E6),
					(int) (service.mLocData.longitude * 1E6));

			if (service.mStartPoint == null) {
				service.mStartPoint = point;
			} else {
				// Adds the straight-line distance from the previous point before the new point is
				// appended. The first fix only sets the start, so distance stays 0 until the
				// second fix.
				service.mDistance += DistanceUtil.getDistance(point,
						service.mPointList.get(service.mPointList.size() - 1));
			}
			service.mEndPoint = point;
			service.mPointList.add(point);
			GeoPoint[] ptArray = new GeoPoint[service.mPointList.size()];
			// The route is rebuilt from the whole point list on every fix, so its cost grows with
			// the session length.
			service.mRoute.customizeRoute(service.mStartPoint, service.mEndPoint,
					service.mPointList.toArray(ptArray));

			// Retries the first submission as soon as a fix exists, because tryToSubmitSport skips
			// while no position is known.
			if (service.mSubmitState == SUBMIT_STATE_READY) {
				service.tryToSubmitSport();
			}
			service.sendBroadcast(LOCATION_READY);
			if (service.mCallback != null) {
				service.mCallback.distanceChanged((int) service.mDistance);
				service.mCallback.currentSpeedChanged(service.mCurrentSpeed);
				service.mCallback.averageSpeedChanged(service.mAverageSpeed);
				service.mCallback.maxSpeedChanged(service.mMaxSpeed);
				service.mCallback.minSpeedChanged(service.mMinSpeed);
				// Altitude is stored only when the fix carries it, so mAltitude keeps its previous
				// value otherwise.
				if (location.hasAltitude()) {
					service.mAltitude = location.getAltitude();
					service.mCallback.altitudeChanged(service.mAltitude);
				}
			}
		}
	}

	static class TimeCounter extends CountDownTimer {
		final SportService service;

		public TimeCounter(SportService s, long millisInFuture, long countDownInterval) {
			super(millisInFuture, countDownInterval);
			service = s;
		}

		@Override
		public void onFinish() {
			// Continuing restarts the countdown for another full visible_duration. The negative
			// button only closes the dialog, so no more ticks follow.
			new AlertDialog.Builder(service)
					.setTitle(R.string.tips)
					.setMessage(R.string.sport_time_end)
					.setPositiveButton(R.string.go_on_sporting, new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
							service.initTimeCounter();
						}
					})
					.setNegativeButton(R.string.finish_sporting, null)
					.show();
		}

		@Override
		public void onTick(long millisUntilFinished) {
			// Each tick also asks for a fresh fix. In the NONE state it does nothing beyond that.
			service.mLocClient.requestLocation();
			if (service.mSubmitState == SUBMIT_STATE_READY) {
				service.tryToSubmitSport();
			} else if (service.mSubmitState == SUBMIT_STATE_DONE) {
				service.updateSport();
			}
		}
	}

	public static class Sporter {
		final SportService service;
		GeoPoint mPoint;
		int mUid;
		String mName;
		String mPaName;
		String mImagePath;

		public Sporter(SportService s, GeoPoint point, String uid, String n, String p, String i) {
			service = s;
			mPoint = point;
			mUid = Integer.parseInt(uid);
			mName = n;
			mPaName = p;
			mImagePath = i;
		}

		public String getImagePath() {
			return mImagePath;
		}

		public String getName() {
			return mName;
		}

		public String getPaName() {
			return mPaName;
		}

		public GeoPoint getPoint() {
			return mPoint;
		}

		public int getUid() {
			return mUid;
		}

		public void setImagePath(String mImagePath) {
			this.mImagePath = mImagePath;
		}

		public void setName(String mName) {
			this.mName = mName;
		}

		public void setPaName(String mPaName) {
			this.mPaName = mPaName;
		}

		public void setPoint(GeoPoint mPoint) {
			this.mPoint = mPoint;
		}

		public void setUid(int mUid) {
			this.mUid = mUid;
		}
	}

	public static class SportBinder extends Binder {
		public SportBinder(SportService s) {
			service = s;
		}

		final SportService service;

		public SportService getService() {
			return service;
		}
	}

	final private static int SUBMIT_STATE_NONE = 1;
	final private static int SUBMIT_STATE_READY = 2;
	final private static int SUBMIT_STATE_DONE = 3;
	/**
	 * Seconds. This value sets both the location scan span and the countdown tick.
	 */
	final private static int LOCATION_INTERVAL = 5;
	AppConfig appConfig;
	ICallback mCallback;
	public final static String LOCATION_READY = "com.brarenia.location.LOCATION_READY";

	public final static String SPORTERS_READY = "com.brarenia.location.SPORTERS_READY";

	public MyLocationListenner myListener = new MyLocationListenner(this);

	/**
	 * Static, so isSporting() can be asked without a service instance. checkStart sets it and
	 * onDestroy clears it.
	 */
	private static long mStartTime = 0;

	private SharedPreferences mSportSp;
	GeoPoint mEndPoint;
	GeoPoint mStartPoint;
	/**
	 * Takes one of the SUBMIT_STATE values: NONE until a start intent, READY until the server
	 * first answers while sharing is on, then DONE.
	 */
	int mSubmitState = SUBMIT_STATE_NONE;
	boolean mSportSharing = false;
	SportBinder mBinder = new SportBinder(this);
	LocationData mLocData = new LocationData();
	LocationClient mLocClient;
	List<GeoPoint> mPointList = new ArrayList<GeoPoint>();
	MKRoute mRoute = new MKRoute();
	List<Sporter> mSporterList = new ArrayList<Sporter>();

	JsonHttpResponseHandler mSportersHandler = new JsonHttpResponseHandler() {
		@Override
		public void onSuccess(int statusCode, JSONArray response) {
			// Answers that arrive while sharing is off are ignored and do not advance the state.
			if (!mSportSharing) {
				return;
			}
			if (mSubmitState != SUBMIT_STATE_DONE) {
				mSubmitState = SUBMIT_STATE_DONE;
			}
			// isNull is true past the end of the array, so the loop stops at its length. The
			// previous entries are replaced.
			mSporterList.clear();
			for (int i = 0; response.isNull(i) == false; i += 1) {
				try {
					// An entry missing any of these fields throws JSONException and is skipped.
					// The other entries are still added.
					JSONObject object = response.getJSONObject(i);
					GeoPoint p = new GeoPoint((int) (object.getDouble("lat") * 1e6),
							(int) (object.getDouble("lon") * 1e6));
					String uid = object.getString("uid");
					String name = object.getString("name");
					String pic = object.getString("pic");
					String pa_name = object.getString("pa_name");
					Sporter s = new Sporter(SportService.this, p, uid, name, pa_name, pic);
					mSporterList.add(s);
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
			sendBroadcast(SportService.SPORTERS_READY);
		};
	};

	Timer mTimer;
	/**
	 * A TimerTask can be scheduled only once, so only the first start intent in the same instance
	 * schedules it.
	 */
	TimerTask mTask = new TimerTask() {
		@Override
		public void run() {
			if (mCallback != null) {
				mCallback.timeChanged(getTime());
			}
		}
	};
	TimeCounter mTimeCounter;
	private String mPaName;
	private boolean gpsReady = false;

	/**
	 * A value of -1 means no fix has arrived yet. The first fix sets every speed field to its own
	 * speed.
	 */
	float mMaxSpeed = -1;
	float mMinSpeed = -1;
	float mAverageSpeed = 0;
	float mCurrentSpeed = -1;
	int mSpeedCount = 0;
	double mDistance = 0;
	double mAltitude = 0;

	private void checkStart(Intent intent) {
		if (intent != null) {
			if (intent.getBooleanExtra("start", false)) {
				mSubmitState = SUBMIT_STATE_READY;
				// Each start intent resets the start time, so getTime counts from the latest
				// start.
				mStartTime = System.currentTimeMillis();
				if (mTimer == null) {
					mTimer = new Timer();
					mTimer.schedule(mTask, 0, 1000);
				}
				// May send nothing if there is no fix yet. Later fixes and ticks retry while the
				// state is READY.
				tryToSubmitSport();
				initTimeCounter();
			}
		}
	}

	private void initLocClient() {
		mLocClient = new LocationClient(getApplicationContext());
		mLocClient.registerLocationListener(myListener);
		LocationClientOption option = new LocationClientOption();
		option.setScanSpan(LOCATION_INTERVAL * 1000);
		option.setOpenGps(true);
		// Asks for Baidu bd09ll coordinates, which is the frame the GeoPoints and DistanceUtil
		// then use. The client is not started here; locate starts it.
		option.setCoorType("bd09ll");
		mLocClient.setLocOption(option);
	}

	public static boolean isSporting() {
		// Stays true from a start intent until onDestroy clears the static.
		return mStartTime != 0;
	}

	private void sendBroadcast(String action) {
		Intent intent = new Intent(action);
		sendBroadcast(intent);
	}

	private void stopTimer() {
		try {
			// If no start intent arrived, mTimer is null, and the resulting exception is caught
			// here.
			mTimer.cancel();
		} catch (Exception e) {
			e.printStackTrace();
		}
		mTimer = null;
	}

	final void tryToSubmitSport() {
		// LocationData starts with both coordinates at 0, so this waits for the first fix to fill
		// them in.
		if (mLocData.latitude != 0 || mLocData.longitude != 0) {
			NetEngine.startSport(
					appConfig.getUid(),
					Integer.parseInt(mSportSp.getString("visible_duration", "60")),
					mPaName, mLocData.latitude, mLocData.longitude, mSportersHandler);
			// Sharing must be on for mSportersHandler to accept the answer and move the state to
			// DONE.
			setSportSharing(true);
		}
	}

	final void updateSport() {
		NetEngine.updateSport(appConfig.getUid(),
				mSportSp.getString("sport_name", ""), mLocData.latitude,
				mLocData.longitude, mSportersHandler);
	}

	public float getAltitude() {
		return (float) mAltitude;
	}

	public float getAverageSpeed() {
		return mAverageSpeed;
	}

	public float getCurrentSpeed() {
		return mCurrentSpeed;
	}

	public double getDistance() {
		return mDistance;
	}

	public LocationData getLocData() {
		return mLocData;
	}

	public float getMaxSpeed() {
		return mMaxSpeed;
	}

	public float getMinSpeed() {
		return mMinSpeed;
	}

	public String getPaName() {
		return mPaName;
	}

	public MKRoute getRoute() {
		return mRoute;
	}

	public List<Sporter> getSporterList() {
		return mSporterList;
	}

	public int getTime() {
		// Integer division truncates, so 1999 ms reports 1 second.
		return (int) ((System.currentTimeMillis() - mStartTime) / 1000);
	}

	public void initTimeCounter() {
		if (mTimeCounter != null) {
			try {
				mTimeCounter.cancel();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		// visible_duration is stored in minutes as a string. The default "60" gives 3,600,000 ms,
		// which at 5000 ms per tick is 720 ticks.
		mTimeCounter = new TimeCounter(this,
				Integer.parseInt(mSportSp.getString("visible_duration", "60")) * 60 * 1000,
				LOCATION_INTERVAL * 1000);
		mTimeCounter.start();
	}

	public boolean isSportSharing() {
		return mSportSharing;
	}

	public void locate() {
		if (mLocClient != null) {
			if (mLocClient.isStarted()) {
				mLocClient.requestLocation();
			} else {
				mLocClient.start();
			}
		}
	}

	@Override
	public IBinder onBind(Intent arg0) {
		return mBinder;
	}

	@Override
	public void onCreate() {
		super.onCreate();
		appConfig = App.getAppConfig();
		mSportSp = getSharedPreferences("sport", Context.MODE_PRIVATE);
		// The name is read once here, so preference changes made later take effect only in a new
		// service instance.
		mPaName = mSportSp
				.getBoolean("sport_default_checked", false) ? "跑步" : mSportSp
				.getString("sport_custom_name", "");
		initLocClient();
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		stopTimer();
		if (mTimeCounter != null) {
			mTimeCounter.cancel();
		}
		// The listener is removed before stopping so that no fix reaches a destroyed service.
		mLocClient.unRegisterLocationListener(myListener);
		mLocClient.stop();
		// Resets the static so that isSporting reports false after the service ends.
		mStartTime = 0;
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		checkStart(intent);
		// START_NOT_STICKY means the system does not recreate the service after killing it, so a
		// session needs a new start intent.
		return Service.START_NOT_STICKY;
	}

	public void registerCallback(ICallback cb) {
		mCallback = cb;
		// Pushes the current time and distance at once, so a newly bound client shows values
		// before the next timer tick or fix.
		mCallback.timeChanged(getTime());
		mCallback.distanceChanged((int) mDistance);
	}

	public void setSportSharing(boolean sib) {
		mSportSharing = sib;
	}

}
