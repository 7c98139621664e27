/*
 * Started service that follows the device location through the Baidu location client, reports the
 * user's activity to the server, and keeps the list of other active users that the server returns.
 * A start command carrying a true "start" extra sets submitState to READY. The POST is only sent
 * once a nonzero location is known, so the location listener and the timer keep retrying while the
 * state is READY. The first handled response sets DONE and fills mSporterList, and after that each
 * timer tick sends a PUT update instead. closeSport resets this state. Bound clients read the
 * location and the list through LocationBinder, and LOCATION_READY and SPORTERS_READY go out as
 * global broadcasts.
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
import com.baidu.platform.comapi.basestruct.GeoPoint;
import com.loopj.android.http.JsonHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.brarenia.App;
import com.brarenia.AppConfig;
import com.brarenia.engine.NetEngine;
import com.brarenia.yymadult.R;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

public class LocationService extends Service {

	AppConfig appConfig;
	LocationClient mLocClient;
	TimeCounter mTimeCounter;
	public MyLocationListenner myListener = new MyLocationListenner();

	public static final String LOCATION_READY = "com.brarenia.location.LOCATION_READY";
	public static final String SPORTERS_READY = "com.brarenia.location.SPORTERS_READY";

	private static final int LOCATION_INTERVAL = 30;
	private static final int SUBMIT_STATE_NONE = 1;
	private static final int SUBMIT_STATE_READY = 2;
	private static final int SUBMIT_STATE_DONE = 3;
	/**
	 * Moves NONE to READY in checkStart, READY to DONE on a handled server response, and back to
	 * NONE in closeSport.
	 */
	int submitState = SUBMIT_STATE_NONE;

	/**
	 * Static, so getTime works without binding. It holds the millisecond time of the last start
	 * request and is 0 until one arrives.
	 */
	private static long mTime = 0;
	boolean sporting = false;

	LocationBinder binder = new LocationBinder();

	LocationData locData = new LocationData();

	List<Sporter> mSporterList = new ArrayList<Sporter>();

	private SharedPreferences sportSp;

	/**
	 * Shared by the POST and the PUT. Responses are ignored unless sporting is true, and failures
	 * are ignored.
	 */
	JsonHttpResponseHandler sportersHandler = new JsonHttpResponseHandler() {

		@Override
		public void onSuccess(int statusCode, JSONArray response) {
			if (isSporting()) {					
				if (submitState != SUBMIT_STATE_DONE) {
					submitState = SUBMIT_STATE_DONE;
				}
									
				mSporterList.clear();
				// JSONArray.isNull is true past the last index, so the loop ends at the end of the
				// array or at the first null entry.
				for (int i = 0; !response.isNull(i); i++) {
					
					try {
						JSONObject sporter = response.getJSONObject(i);						
						// GeoPoint takes integer microdegrees. For example, a latitude of 39.915
						// becomes 39915000, and the cast truncates any further digits.
						GeoPoint point = new GeoPoint((int) (sporter.getDouble("lat") * 1e6), (int) ((sporter.getDouble("lon") * 1e6)));
						String uid = sporter.getString("uid");
						String name = sporter.getString("name");
						String image = sporter.getString("pic");
						String paName = sporter.getString("pa_name");
						
						Sporter s = new Sporter(point, uid, name,paName, image);
						
						// Entries are appended after the list was cleared for this response.
						mSporterList.add(s);
								
					} catch (JSONException e) {
						// An entry that lacks one of the fields is skipped, and the remaining
						// entries are still read.
						e.printStackTrace();
					}
				}
				


				// Sent after every handled response, even one that produced an empty list.
				LocationService.this.sendBroadcast(SPORTERS_READY);
			}
		}
		
		@Override
		public void onFailure(Throwable e, JSONArray errorResponse) {
			
		}
		@Override
		public void onFailure(Throwable e, String errorResponse) {
			
		}
		@Override
		public void onFailure(Throwable e, JSONObject errorResponse) {
			
		}
	};

	@Override
	public IBinder onBind(Intent intent) {
		return binder;
	}

	@Override
	public void onCreate() {
		super.onCreate();
		appConfig = App.getAppConfig();
		sportSp = getSharedPreferences("sport", Context.MODE_PRIVATE);
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
	
		// Runs on every start command, but the client is created and registered only once.
		if (mLocClient == null) {
			initLocClient();
		}
		
		checkStart(intent);

		initTimeCounter();
		
		// With START_STICKY the system may restart the service with a null intent, which
		// checkStart tolerates.
		return Service.START_STICKY;
	}

	public LocationService() {

	}

	private void checkStart(Intent intent) {

		// Only an intent with start=true begins a session. Other start commands only restart the
		// countdown.
		if(intent!=null && intent.getBooleanExtra("start", false)){
			
			submitState = SUBMIT_STATE_READY;
			
			mTime = System.currentTimeMillis();

			tryToSubmitSport();
		}
	}

	public static long getTime() {

		return mTime;
	}

	private void initLocClient() {
		mLocClient = new LocationClient( getApplicationContext());
		mLocClient.registerLocationListener(this.myListener);
		LocationClientOption option = new LocationClientOption();
		option.setOpenGps(false);//是否打开gps进行定位
		option.setCoorType("bd09ll"); //百度经纬度坐标系
		mLocClient.setLocOption(option);


	}

	/**
	 * Sends a global broadcast that carries only the action.
	 */
	private void sendBroadcast(String action) {

		sendBroadcast(new Intent(action));
	}

	final void tryToSubmitSport() {

		// locData starts at 0,0, which is treated as having no location yet. Nothing is sent, so
		// submitState stays READY and later locations or ticks retry.
		if (locData.latitude != 0 || locData.longitude != 0) {
			int uid = appConfig.getUid();
			RequestParams params = new RequestParams();
			params.put("uid", "" + uid);
			// visible_duration is stored as a string number of minutes, with "60" as the default.
			params.put("duration",""+Integer.parseInt(sportSp.getString("visible_duration", "60")));
			// Uses a fixed activity name when the default option is checked, otherwise the custom
			// name, which is empty by default.
			params.put("pa_name",sportSp.getBoolean("sport_default_checked", false)?"跑步":sportSp.getString("sport_custom_name", ""));
			params.put("lat", "" + locData.latitude);
			params.put("lon", "" + locData.longitude);
			NetEngine.post("yuedongmi/", params, sportersHandler);
			// Set as soon as the request is queued, so the handler accepts the response when it
			// arrives.
			setSporting(true);
		}
	}

	/**
	 * Sends the current location with a PUT to the same path, taking the activity name from the
	 * "sport_name" key.
	 */
	final void updateSport(){
		int uid = appConfig.getUid();
		RequestParams params = new RequestParams();
		params.put("uid", "" + uid);
		params.put("pa_name",sportSp.getString("sport_name",""));
		params.put("lat", "" + locData.latitude);
		params.put("lon", "" + locData.longitude);
		NetEngine.put("yuedongmi/", params, sportersHandler);
		
	}
	
	/**
	 * The request is posted with no handler, and the local state is cleared at once without
	 * waiting for the server. Any response that arrives later is dropped by the isSporting check.
	 */
	public void closeSport() {

		RequestParams params = new RequestParams();
		

		params.put("uid", "" + appConfig.getUid());
		
		params.put("pa_name",sportSp.getString("sport_name",""));

		NetEngine.post("yueyoumi_pa", params, null);

		setSporting(false);

		submitState = SUBMIT_STATE_NONE;

		mSporterList.clear();

		// Broadcasts the now-empty list so that listeners clear the markers they show.
		sendBroadcast(SPORTERS_READY);

	}

	/**
	 * Returns the live object, which the listener updates in place.
	 */
	public LocationData getLocData() {
		return locData;
	}

	public List<Sporter> getSporterList() {
		return mSporterList;
	}

	public void initTimeCounter() {
		if (mTimeCounter != null) {
			try {
				mTimeCounter.cancel();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		// With "60", the countdown lasts 3,600,000 ms and ticks every 30,000 ms. Cancelling the
		// previous counter first keeps only one countdown running.
		mTimeCounter = new TimeCounter(Integer.parseInt(sportSp.getString("visible_duration", "60")) * 60 * 1000, LOCATION_INTERVAL * 1000);
		mTimeCounter.start();
	}

	public boolean isSporting() {
		return sporting;
	}

	/**
	 * Before onStartCommand creates the client this does nothing. The first call afterwards starts
	 * the client, and later calls ask for a fresh location.
	 */
	public void locate() {

		if (mLocClient != null) {
			if (mLocClient.isStarted()) {

				mLocClient.requestLocation();

			} else {
				mLocClient.start();
			}
		}
	}


	public void setSporting(boolean sporting) {
		this.sporting = sporting;

	}

	public class LocationBinder extends Binder {

		public LocationService getService() {

			return LocationService.this;
		}

	}

	class MyLocationListenner implements BDLocationListener {

		@Override
		public void onReceiveLocation(BDLocation location) {
			if (location == null)
				return;


			locData.latitude = location.getLatitude();
			locData.longitude = location.getLongitude();

			locData.accuracy = location.getRadius();

			locData.direction = location.getDerect();

			// A location that arrives while a submit is pending triggers it at once.
			if (submitState == SUBMIT_STATE_READY) {

				tryToSubmitSport();
			}
			
			LocationService.this.sendBroadcast(LOCATION_READY);  
			
		}

		@Override
		public void onReceivePoi(BDLocation location) {

		}

	}

	public class Sporter{

		GeoPoint mPoint;
		int mUid;
		String mName;
		
		String mPaName;
		
	    String mImagePath;
		
		public String getPaName() {
			return mPaName;
		}

		public void setPaName(String paName) {
			this.mPaName = paName;
		}

		public Sporter(GeoPoint point, String uid, String name, String pa_name, String image_path) {
			
			mPoint = point;		
			// The uid is received as a string and stored as an int.
			mUid = Integer.parseInt(uid);		
			mName = name;		
			mPaName = pa_name;		
			mImagePath = image_path;
		}

		public GeoPoint getPoint() {
			return mPoint;
		}

		public void setPoint(GeoPoint point) {
			this.mPoint = point;
		}

		public int getUid() {
			return mUid;
		}

		public void setUid(int uid) {
			this.mUid = uid;
		}

		public String getName() {
			return mName;
		}

		public void setName(String name) {
			this.mName = name;
		}

		public String getImagePath() {
			return mImagePath;
		}

		public void setImagePath(String imagePath) {
			this.mImagePath = imagePath;
		}
	    
	}

	/**
	 * 定时器，提交数据并查找其他运动者。
	 */
	class TimeCounter extends CountDownTimer {
		public TimeCounter(long millisInFuture, long countDownInterval) {
			super(millisInFuture, countDownInterval);
		}
		@Override
		public void onFinish() {
			
			// When the countdown ends, the user is asked whether to go on. Choosing to go on
			// restarts a full countdown, and choosing to finish only closes the dialog.
			new AlertDialog.Builder(LocationService.this).setTitle(R.string.tips).setMessage(R.string.sport_time_end)
					.setPositiveButton(R.string.go_on_sporting,new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog,
								int which) {
							initTimeCounter();
							
						}
					})
					.setNegativeButton(R.string.finish_sporting, null).show();
			
		}

		@Override
		public void onTick(long millisUntilFinished) {
			
			// Each tick asks for a new location, then retries a pending submit or sends an update
			// once submitted. Nothing is sent while submitState is NONE.
			mLocClient.requestLocation();  					
			
			if (submitState == SUBMIT_STATE_READY) {

				tryToSubmitSport();
				
			} else if(submitState == SUBMIT_STATE_DONE){
				
				updateSport();
				
			}
			
		}
	}

}
