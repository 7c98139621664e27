/*
 * Runs the live sport screen: a Baidu map with the user's route, current position and nearby
 * sporters, plus time, distance, step and heart-rate readouts and pause, stop and save controls.
 * onResume registers LocationReceiver and binds the sport, step, heart-rate and XMPP services, and
 * onPause undoes all of it. The step broadcast receiver follows onStart and onStop instead.
 * Service callbacks and broadcasts reach the views as messages through mHandler, while
 * LocationReceiver writes the route, position and sporter list straight into this activity's
 * fields. Saving uploads the sport through NetEngine and, only on success, stores it locally,
 * stops the services and closes the screen.
 */
package com.brarenia.activity;

import android.annotation.TargetApi;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.ServiceConnection;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.support.v4.content.LocalBroadcastManager;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.baidu.mapapi.BMapManager;
import com.baidu.mapapi.map.MapController;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.MyLocationOverlay;
import com.baidu.mapapi.map.OverlayItem;
import com.baidu.mapapi.map.RouteOverlay;
import com.baidu.platform.comapi.basestruct.GeoPoint;
import com.loopj.android.http.JsonHttpResponseHandler;
import com.brarenia.App;
import com.brarenia.chat.XMPPRosterServiceAdapter;
import com.brarenia.chat.service.IXMPPRosterService;
import com.brarenia.chat.service.XMPPService;
import com.brarenia.database.Sport;
import com.brarenia.engine.NetEngine;
import com.brarenia.service.OldHeartRateService;
import com.brarenia.service.SportService;
import com.brarenia.service.StepService;
import com.brarenia.util.ImageUtil;
import com.brarenia.util.Utils;
import com.brarenia.view.SliderLocker;
import com.brarenia.view.SquareButton;
import com.brarenia.yymadult.R;

import org.json.JSONArray;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

public class SportMapActivity extends BaseActivity implements View.OnClickListener {

	/**
	 * The view fields are set by SportMapActivity$$ViewInjector during onCreate and are null
	 * before that and after its reset.
	 */
	MapView mMapView;

	TextView sportTimeTv;

	TextView distanceTv;

	TextView stepCountTv;

	TextView heartHateTv;

	ImageButton sportDetailBt;

	LinearLayout controlLl;

	ImageButton lockBt;

	ImageButton seeSportsBt;

	Button mapBt;
	Button satelliteBt;

	SliderLocker sliderLocker;

	Button pauseSportBt;

	LinearLayout pauseOptionsLl;

	Button stopAndSaveSportBt;

	Button stopSportBt;

	Button restartSportBt;

	Button resumeSportBt;

	PopupWindow seePw;

	/**
	 * Filled by initSeeSports with one toggle per sport; its titles are matched against each
	 * sporter's PaName to filter the map.
	 */
	SquareButton[] seeSbs;

	BMapManager mBMapManager = null;
	SportService mSportService;
	StepService mStepService;
	MapController mMapController = null;
	/**
	 * Created with the activity but registered only between onResume and onPause.
	 */
	LocationReceiver mLocationReceiver = new LocationReceiver(this);
	/**
	 * Keys are sport names from string resources, matched against a sporter's PaName by setMarker.
	 */
	HashMap<String, Drawable> mMarkerMap = new HashMap<String, Drawable>();
	MyLocationOverlay myLocationOverlay = null;
	SporterOverlay mSporterOverLay;
	/**
	 * Replaced by LocationReceiver on each SPORTERS_READY and holds every sporter, while the
	 * overlay shows only the filtered subset.
	 */
	List<OverlayItem> mSporterItemList = new ArrayList<OverlayItem>();
	RouteOverlay mRouteOverlay;

	/**
	 * Set when the XMPP service connects; SporterOverlay checks it for null before sending friend
	 * requests.
	 */
	public XMPPRosterServiceAdapter serviceAdapter;

	private ServiceConnection xmppServiceConnection;

	private Intent xmppServiceIntent;

	OldHeartRateService mOldHeartRateService;

	private ServiceConnection sportServiceConn = new ServiceConnection() {

		@Override
		public void onServiceConnected(ComponentName name, IBinder service) {
			// Stores the service and registers mSportCallback, so time and distance changes reach
			// mHandler, then calls locate().
			mSportService = ((SportService.SportBinder) service).getService();
			mSportService.registerCallback(mSportCallback);
			mSportService.locate();
		}

		// mSportService keeps its old value after a disconnect, so stopSportService and
		// uploadSportDetail still see a non-null reference.
		@Override
		public void onServiceDisconnected(ComponentName name) {

		}
	};

	private ServiceConnection mStepServiceConn = new ServiceConnection() {

		@Override
		public void onServiceConnected(ComponentName name, IBinder service) {
			mStepService = ((StepService.StepBinder) service).getService();
			// reloadSettings runs on every connection, which happens on each resume.
			mStepService.reloadSettings();
		}

		@Override
		public void onServiceDisconnected(ComponentName name) {
			mStepService = null;
		}
	};

	private ServiceConnection mHeartRateServiceConn = new ServiceConnection() {

		@Override
		public void onServiceConnected(ComponentName name, IBinder service) {
			mOldHeartRateService = ((OldHeartRateService.HeartRateBinder) service)
					.getService();
		}

		@Override
		public void onServiceDisconnected(ComponentName name) {
		}
	};

	/**
	 * Only time and distance are used; their values go into arg1 of a message to mHandler rather
	 * than to the views directly.
	 */
	SportService.ICallback mSportCallback = new SportService.ICallback() {

		@Override
		public void currentSpeedChanged(float speed) {
		}

		@Override
		public void timeChanged(int time) {
			mHandler.sendMessage(mHandler.obtainMessage(MSG_TYPE_TIME, time, 0));
		}

		@Override
		public void altitudeChanged(double altitude) {

		}

		@Override
		public void averageSpeedChanged(float averageSpeed) {

		}

		@Override
		public void distanceChanged(int distance) {
			mHandler.sendMessage(mHandler.obtainMessage(MSG_TYPE_DISTANCE,
					distance, 0));
		}

		@Override
		public void maxSpeedChanged(float maxSpeed) {

		}

		@Override
		public void minSpeedChanged(float minSpeed) {

		}
	};
	/**
	 * Listens through LocalBroadcastManager and forwards the steps extra, which is 0 when absent,
	 * as a MSG_TYPE_STEP message.
	 */
	private BroadcastReceiver mReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			if ("com.brarenia.StepService.ACTION_STEPS_TODAY_CHANGED".equals(intent
					.getAction())) {
				int stepCount = intent.getIntExtra("steps", 0);
				mHandler.sendMessage(mHandler.obtainMessage(MSG_TYPE_STEP,
						stepCount, 0));
			}
		}
	};

	/**
	 * These what values must match the cases in MyHandler.handleMessage.
	 */
	private static final int MSG_TYPE_TIME = 1;
	private static final int MSG_TYPE_DISTANCE = 2;
	private static final int MSG_TYPE_STEP = 3;

	/**
	 * Created in onCreate on the activity's thread, so its messages are handled there.
	 */
	Handler mHandler;

	private void bindHeartRateService() {
		bindService(new Intent(this, OldHeartRateService.class),
				mHeartRateServiceConn, Context.BIND_AUTO_CREATE);
	}

	private void bindSportService() {
		bindService(new Intent(this, SportService.class), sportServiceConn,
				Context.BIND_AUTO_CREATE);
	}

	private void bindStepService() {
		bindService(new Intent(this, StepService.class), mStepServiceConn,
				Context.BIND_AUTO_CREATE | Context.BIND_DEBUG_UNBIND);
	}

	/**
	 * Needs xmppServiceIntent and xmppServiceConnection from registerXMPPService, which onCreate
	 * calls before the first onResume.
	 */
	private void bindXMPPService() {
		this.bindService(xmppServiceIntent, xmppServiceConnection,
				Context.BIND_AUTO_CREATE);
	}

	/**
	 * Keeps a sporter only if the first SquareButton whose title equals its PaName is checked; a
	 * sporter whose PaName matches no title is left out. Every item is cast to SporterOverlayItem,
	 * which is what LocationReceiver fills the list with.
	 */
	private List<OverlayItem> filterSporterItemList() {
		List<OverlayItem> list = new ArrayList<OverlayItem>();
		for (OverlayItem i : mSporterItemList) {
			SporterOverlayItem soi = (SporterOverlayItem) i;
			for (SquareButton sb : seeSbs) {
				if (sb.getTitle().equals(soi.getPaName())) {
					if (sb.isChecked()) {
						list.add(soi);
					}
					// Stopping at the first matching title means a sporter can be added at most
					// once.
					break;
				}
			}
		}
		return list;
	}

	private Drawable getMarker(int resId) {
		// Markers are scaled to a 30 dp square so every sport icon has the same size on the map.
		int size = Utils.dp2px(this, 30);
		return new BitmapDrawable(getResources(), ImageUtil.getBitmap(
				getResources(), resId, size, size));
	}

	private void initLock() {
		lockBt.setOnClickListener(this);
	}

	private void initMap() {
		mapBt.setOnClickListener(this);
		// Needs mMapView injected; the sporter overlay is added to the map before the route and
		// location overlays.
		initSporters();
		mBMapManager = App.getBMapManager();
		mMapController = mMapView.getController(); // 得到mMapView的控制权,可以用它控制和驱动平移和缩放
		mMapController.setZoom(14); // 设置地图zoom级别
		mMapController.enableClick(true);
		mRouteOverlay = new RouteOverlay(this, mMapView);
		mMapView.getOverlays().add(mRouteOverlay);
		myLocationOverlay = new MyLocationOverlay(mMapView);
		mMapView.getOverlays().add(myLocationOverlay);
		myLocationOverlay.enableCompass();
		mMapView.refresh();
	}

	private void initSee() {
		// The popup content is inflated without a parent; initSeeSports runs first so seeSbs
		// exists for the handlers set up after it.
		LinearLayout ll = (LinearLayout) LayoutInflater.from(this).inflate(
				R.layout.sports_see_dialog, null);

		initSeeSports(ll);
		initSeeCheckAll(ll);
		initSeeConfirm(ll);
		initSeeWindow(ll);
	}

	private void initSeeCheckAll(LinearLayout ll) {
		CheckBox cb = (CheckBox) ll.findViewById(R.id.seeCheckAllCb);
		// Checking or unchecking this box sets every sport button the same way; the map only
		// changes when the confirm button calls refreshSporters.
		cb.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

			@Override
			public void onCheckedChanged(CompoundButton buttonView,
					boolean isChecked) {
				SquareButton[] arrayOfSquareButton = seeSbs;
				int i = arrayOfSquareButton.length;
				for (int j = 0; j < i; j++) {
					SquareButton sb = arrayOfSquareButton[j];
					sb.setChecked(isChecked);
				}
			}
		});
	}

	private void initSeeConfirm(LinearLayout ll) {
		Button bt = (Button) ll.findViewById(R.id.seeConfirmBt);
		bt.setOnClickListener(this);
	}

	private void initSeeSports(LinearLayout ll) {
		seeSbs = new SquareButton[] {
				(SquareButton) ll.findViewById(R.id.aerobicsSb),
				(SquareButton) ll.findViewById(R.id.badmintonSb),
				(SquareButton) ll.findViewById(R.id.baseballSb),
				(SquareButton) ll.findViewById(R.id.basketballSb),
				(SquareButton) ll.findViewById(R.id.bicyclingSb),
				(SquareButton) ll.findViewById(R.id.climbingSb),
				(SquareButton) ll.findViewById(R.id.footballSb),
				(SquareButton) ll.findViewById(R.id.golfSb),
				(SquareButton) ll.findViewById(R.id.pingpongSb),
				(SquareButton) ll.findViewById(R.id.ridingSb),
				(SquareButton) ll.findViewById(R.id.ropeSkippingSb),
				(SquareButton) ll.findViewById(R.id.runningSb),
				(SquareButton) ll.findViewById(R.id.skatingSb),
				(SquareButton) ll.findViewById(R.id.skiingSb),
				(SquareButton) ll.findViewById(R.id.swimmingSb),
				(SquareButton) ll.findViewById(R.id.tennisSb),
				(SquareButton) ll.findViewById(R.id.volleyballSb),
				(SquareButton) ll.findViewById(R.id.walkSb) };
		View.OnClickListener ocl = new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				SquareButton sb = (SquareButton) v;
				sb.setChecked((sb.isChecked()) ? false : true);
			}
		};
		SquareButton[] arrayOfSquareButton = seeSbs;
		int i = arrayOfSquareButton.length;
		for (int j = 0; j < i; j++) {
			SquareButton sb = arrayOfSquareButton[j];
			sb.setOnClickListener(ocl);
		}
	}

	private void initSeeWindow(LinearLayout ll) {
		// Focusable in touch mode lets the content view receive the key events handled below while
		// the popup has focus.
		ll.setFocusableInTouchMode(true);
		ll.setOnKeyListener(new View.OnKeyListener() {

			@Override
			public boolean onKey(View v, int keyCode, KeyEvent event) {
				if (event.getAction() == KeyEvent.ACTION_UP) {
					// On key release, MENU closes the popup only while it shows and BACK closes it
					// in any case; both then consume the key, and other keys fall through.
					if ((keyCode == KeyEvent.KEYCODE_MENU && seePw.isShowing())
							|| keyCode == KeyEvent.KEYCODE_BACK) {
						seePw.dismiss();
						return true;
					}
				}
				return false;
			}
		});
		// Full width and content height; onClick shows it from the bottom when seeSportsBt is
		// pressed.
		seePw = new PopupWindow(ll, LayoutParams.MATCH_PARENT,
				LayoutParams.WRAP_CONTENT);
		seePw.setBackgroundDrawable(getResources().getDrawable(
				R.color.transparent));
		seePw.setOutsideTouchable(true);
		seePw.setFocusable(true);
		seePw.setAnimationStyle(R.style.bottom_menu_anim_style);
		seePw.update();
		seePw.setTouchable(true);
		// The button is wired only after seePw exists, so its click cannot reach a null popup.
		seeSportsBt.setOnClickListener(this);
	}

	private void initSlideLocker() {
		sliderLocker
				.setOnLockStateChangedListener(new SliderLocker.OnLockStateChangedListener() {

					@Override
					public void onLockedStateChanged(boolean isLocked) {
						// Locking hides the control row and unlocking shows it again; lockBt's
						// click is what calls lock().
						if (isLocked) {
							controlLl.setVisibility(View.GONE);
						} else {
							controlLl.setVisibility(View.VISIBLE);
						}
					}
				});
	}

	private void initSporters() {
		// The overlay's default marker is the running icon; setMarker swaps in a per-sport icon
		// when the PaName has one.
		mSporterOverLay = new SporterOverlay(this,
				getMarker(R.drawable.sport_running_pressed), this, mMapView);
		mMapView.getOverlays().add(mSporterOverLay);

		// Aerobics uses the running icon as well.
		mMarkerMap.put(getString(R.string.sport_aerobics),
				getMarker(R.drawable.sport_running_pressed));
		mMarkerMap.put(getString(R.string.sport_badminton),
				getMarker(R.drawable.sport_badminton_pressed));
		mMarkerMap.put(getString(R.string.sport_baseball),
				getMarker(R.drawable.sport_baseball_pressed));
		mMarkerMap.put(getString(R.string.sport_basketball),
				getMarker(R.drawable.sport_basketball_pressed));
		mMarkerMap.put(getString(R.string.sport_bicycling),
				getMarker(R.drawable.sport_bicycling_pressed));
		mMarkerMap.put(getString(R.string.sport_climbing),
				getMarker(R.drawable.sport_climbing_pressed));
		mMarkerMap.put(getString(R.string.sport_football),
				getMarker(R.drawable.sport_football_pressed));
		mMarkerMap.put(getString(R.string.sport_golf),
				getMarker(R.drawable.sport_golf_pressed));
		mMarkerMap.put(getString(R.string.sport_pingpong),
				getMarker(R.drawable.sport_pingpong_pressed));
		mMarkerMap.put(getString(R.string.sport_riding),
				getMarker(R.drawable.sport_riding_pressed));
		mMarkerMap.put(getString(R.string.sport_rope_skipping),
				getMarker(R.drawable.sport_rope_skipping_pressed));
		mMarkerMap.put(getString(R.string.sport_running),
				getMarker(R.drawable.sport_running_pressed));
		mMarkerMap.put(getString(R.string.sport_skating),
				getMarker(R.drawable.sport_skating_pressed));
		mMarkerMap.put(getString(R.string.sport_skiing),
				getMarker(R.drawable.sport_skiing_pressed));
		mMarkerMap.put(getString(R.string.sport_swimming),
				getMarker(R.drawable.sport_swimming_pressed));
		mMarkerMap.put(getString(R.string.sport_tennis),
				getMarker(R.drawable.sport_tennis_pressed));
		mMarkerMap.put(getString(R.string.sport_volleyball),
				getMarker(R.drawable.sport_volleyball_pressed));
		mMarkerMap.put(getString(R.string.sport_walk),
				getMarker(R.drawable.sport_walk_pressed));
	}

	private void initViews() {
		sportDetailBt.setOnClickListener(this);
		mapBt.setOnClickListener(this);
		satelliteBt.setOnClickListener(this);
		pauseSportBt.setOnClickListener(this);
		stopAndSaveSportBt.setOnClickListener(this);
		stopSportBt.setOnClickListener(this);
		restartSportBt.setOnClickListener(this);
		resumeSportBt.setOnClickListener(this);
		initLock();
		initSee();
		initSlideLocker();
	}

	final void refreshDistance(int distance) {
		// Integer division drops the last digit before the float division, e.g. 12345 becomes 1234
		// and then 12.34.
		distanceTv.setText(distance / 10 / 100.0f + "");
	}

	final void refreshHr() {
		// A value of -1 from getCurrentHr means there is no reading, so the label keeps its
		// previous text.
		if (mOldHeartRateService != null
				&& mOldHeartRateService.getCurrentHr() != -1)
			heartHateTv.setText(mOldHeartRateService.getCurrentHr() + "");
	}

	/**
	 * Runs on each sporter broadcast and after the filter is confirmed; it clears the overlay and
	 * re-adds only the filtered items. Any exception is printed and leaves the map as it was.
	 */
	final void refreshSporters() {
		try {
			if (mSporterOverLay != null) {
				// removeAll is skipped when the overlay is already empty.
				if (mSporterOverLay.size() != 0)
					mSporterOverLay.removeAll();
				mSporterOverLay.addItem(filterSporterItemList());
				mMapView.refresh();
			}
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}

	final void refreshStep(int stepCount) {
		stepCountTv.setText(stepCount + "");
	}

	final void refreshTime(int time) {

		// Hours, minutes and seconds are each derived by Utils from the same total of seconds and
		// joined with colons.
		sportTimeTv.setText(Utils.secToHourStr(time) + ":"
				+ Utils.secToMinStr(time) + ":" + Utils.secToSecStr(time));
	}

	private void registerReceiver() {
		IntentFilter filter = new IntentFilter();
		filter.addAction("com.brarenia.StepService.ACTION_STEPS_TODAY_CHANGED");
		// Only broadcasts sent through the same LocalBroadcastManager arrive here; onStop removes
		// the registration.
		LocalBroadcastManager.getInstance(this).registerReceiver(mReceiver,
				filter);
	}

	private void registerXMPPService() {
		xmppServiceIntent = new Intent(this, XMPPService.class);
		xmppServiceIntent.setAction("com.brarenia.XMPPSERVICE");
		this.xmppServiceConnection = new ServiceConnection() {

			@Override
			@TargetApi(11)
			public void onServiceConnected(ComponentName name, IBinder service) {
				// asInterface wraps the raw binder, so roster calls go through the
				// IXMPPRosterService interface.
				serviceAdapter = new XMPPRosterServiceAdapter(
						IXMPPRosterService.Stub.asInterface(service));
			}

			@Override
			public void onServiceDisconnected(ComponentName name) {
			}
		};
	}

	final void setMarker(SporterOverlayItem item) {
		// Items whose PaName is not a key keep the marker they already have.
		if (mMarkerMap.containsKey(item.getPaName()))
			item.setMarker(mMarkerMap.get(item.getPaName()));
	}

	private void startStepService() {
		startService(new Intent(this, StepService.class));
	}

	final void stopHeartRateService() {
		// These stop methods act only after the service has connected, since each field is set in
		// onServiceConnected.
		if (mOldHeartRateService != null)
			stopService(new Intent(this, OldHeartRateService.class));
	}

	final void stopSportService() {
		if (mSportService != null)
			stopService(new Intent(this, SportService.class));
	}

	private void stopStepService() {
		if (mStepService != null)
			mStepService.saveAndStop();
	}

	private String timeToString(int time) {
		// Pads single digits: 7 gives "07", while 12 gives "12".
		if (time >= 10) {
			return time + "";
		} else {
			return "0" + time;
		}
	}

	private void unbindHeartRateService() {
		unbindService(this.mHeartRateServiceConn);
	}

	private void unbindSportService() {
		unbindService(this.sportServiceConn);
	}

	private void unbindStepService() {
		unbindService(this.mStepServiceConn);
	}

	private void unbindXMPPService() {
		try {
			// unbindService throws IllegalArgumentException when the connection is not bound; it
			// is caught and printed here.
			unbindService(this.xmppServiceConnection);
		} catch (IllegalArgumentException e) {
			e.printStackTrace();
		}
	}

	private void unregisterReceiver() {
		try {
			// Any failure is printed so onStop always completes.
			LocalBroadcastManager.getInstance(this).unregisterReceiver(
					mReceiver);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Needs mSportService and mStepService connected and a route with start and end points;
	 * sportUploadHandler receives the result and does the saving and closing.
	 */
	final void uploadSportDetail() {
		int time = this.mSportService.getTime();
		GeoPoint gp = mSportService.getRoute().getStart();
		// Locations are written as "longitude,latitude" in degrees, e.g. E6 values 116397000 and
		// 39915000 give "116.397,39.915".
		String startLoc = ((float) gp.getLongitudeE6()) / 1E6 + ","
				+ ((float) gp.getLatitudeE6()) / 1E6;
		gp = mSportService.getRoute().getEnd();
		String endLoc = ((float) gp.getLongitudeE6()) / 1E6 + ","
				+ ((float) gp.getLatitudeE6()) / 1E6;

		// Distance is truncated to int for the upload, while onSuccess stores it locally as a
		// float.
		NetEngine.uploadSport(appConfig.getUid(), mSportService.getPaName(),
				time, -1, -1, -1, startLoc, endLoc,
				(int) mSportService.getDistance(), mStepService.getStepLength(),
				mStepService.getStepsThisSport(), mStepService.getSpeed(),
				mStepService.getMinSpeed(), mStepService.getMaxSpeed(),
				mSportService.getAltitude(), -1, this.sportUploadHandler);
	}

	private JsonHttpResponseHandler sportUploadHandler = new JsonHttpResponseHandler() {

		@Override
		public void onFailure(Throwable e, JSONArray errorResponse) {
			// A failed upload is not sent again automatically; the user can press save again.
			// Nothing is stored locally until a request succeeds.
			super.onFailure(e, errorResponse);
		}

		@Override
		public void onSuccess(JSONArray response) {
			super.onSuccess(response);
			// The locations are recomputed from the service when the response arrives instead of
			// being reused from uploadSportDetail.
			GeoPoint gp = mSportService.getRoute().getStart();
			String startLoc = ((float) gp.getLongitudeE6()) / 1E6 + ","
					+ ((float) gp.getLatitudeE6()) / 1E6;
			gp = mSportService.getRoute().getEnd();
			String endLoc = ((float) gp.getLongitudeE6()) / 1E6 + ","
					+ ((float) gp.getLatitudeE6()) / 1E6;

			Sport sport = new Sport();
			sport.setUid(appConfig.getUid());
			sport.setDate(new Date());
			sport.setName(mSportService.getPaName());
			sport.setDuration(mSportService.getTime());
			sport.setStartLoc(startLoc);
			sport.setEndLoc(endLoc);
			sport.setDistance((float) mSportService.getDistance());
			sport.setStepLength(mStepService.getStepLength());
			sport.setStepCount(mStepService.getStepsThisSport());
			// An average speed of -1 means there is no speed data, so the three speed fields keep
			// their defaults.
			if (mSportService.getAverageSpeed() != -1) {
				sport.setAverageSpeed(mSportService.getAverageSpeed());
				sport.setMinSpeed(mSportService.getMinSpeed());
				sport.setMaxSpeed(mSportService.getMaxSpeed());
			}
			sport.setAltitude(mSportService.getAltitude());
			// The services are stopped only after every value has been read from them, and finish
			// comes last.
			getHelper().getSportDao().create(sport);
			mStepService.stopSport();
			stopSportService();
			stopHeartRateService();
			finish();
		}
	};

	@Override
	public void onClick(View v) {
		// All of these views share this listener and are told apart by id.
		switch (v.getId()) {
		case R.id.satelliteBt:
			mapBt.setBackgroundResource(R.drawable.button_left_noselect);
			satelliteBt.setBackgroundResource(R.drawable.button_right_select);
			mMapView.setSatellite(true);
			break;
		case R.id.mapBt:
			mapBt.setBackgroundResource(R.drawable.button_left_select);
			satelliteBt.setBackgroundResource(R.drawable.button_right_noselect);
			mMapView.setSatellite(false);
			break;
		case R.id.seeSportsBt:
			// Anchored to the pressed button and shown 72 dp up from the bottom edge.
			seePw.showAtLocation(v, Gravity.BOTTOM, 0, Utils.dp2px(this, 72));
			break;
		case R.id.sportDetailBt:
			startActivity(new Intent(this, SportDetailActivity.class));
			break;
		case R.id.lockBt:
			sliderLocker.lock();
			break;
		case R.id.pauseSportBt:
			// Pausing only swaps the control rows; nothing is sent to the services here.
			controlLl.setVisibility(View.GONE);
			pauseOptionsLl.setVisibility(View.VISIBLE);
			break;
		case R.id.stopAndSaveSportBt:
			uploadSportDetail();
			break;
		case R.id.stopSportBt:
			// Discards the sport: the same teardown as a successful save, but nothing is uploaded
			// or stored.
			mStepService.stopSport();
			stopSportService();
			stopHeartRateService();
			finish();
			break;
		case R.id.resumeSportBt:
			controlLl.setVisibility(View.VISIBLE);
			pauseOptionsLl.setVisibility(View.GONE);
			break;
		case R.id.seeConfirmBt:
			// Closing the picker applies the new filter to the current sporter list.
			seePw.dismiss();
			refreshSporters();
			break;
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The content view is set before ButterKnife.inject, and injection runs before initMap and
		// initViews, which use the injected views. mHandler also exists before any service can
		// post to it.
		setContentView(R.layout.sport_map);
		mHandler = new MyHandler(this);
		ButterKnife.inject(this);
		registerXMPPService();
		initMap();
		initViews();
	}

	@Override
	protected void onDestroy() {
		// The map view is destroyed before the superclass call.
		mMapView.destroy();
		super.onDestroy();
	}

	@Override
	protected void onPause() {
		super.onPause();
		mMapView.onPause();
		// Mirrors onResume: the receiver is removed and all four services are unbound while the
		// screen is not in the foreground.
		unregisterReceiver(mLocationReceiver);
		unbindSportService();
		unbindStepService();
		unbindHeartRateService();
		unbindXMPPService();
	}

	@Override
	protected void onRestoreInstanceState(Bundle state) {
		super.onRestoreInstanceState(state);
		mMapView.onRestoreInstanceState(state);
	}

	@Override
	protected void onResume() {
		super.onResume();
		mMapView.onResume();

		IntentFilter filter = new IntentFilter();
		filter.addAction("com.brarenia.location.LOCATION_READY");
		filter.addAction("com.brarenia.location.SPORTERS_READY");
		// Registered on the system broadcast path, unlike the step receiver, which uses
		// LocalBroadcastManager.
		registerReceiver(mLocationReceiver, filter);
		bindSportService();
		bindStepService();
		bindHeartRateService();
		bindXMPPService();
	}

	@Override
	protected void onSaveInstanceState(Bundle state) {
		super.onSaveInstanceState(state);
		mMapView.onSaveInstanceState(state);
	}

	@Override
	protected void onStart() {
		super.onStart();
		// The step receiver lives from onStart to onStop, a wider window than the service
		// bindings.
		registerReceiver();
	}

	@Override
	protected void onStop() {
		super.onStop();
		unregisterReceiver();
	}
}
