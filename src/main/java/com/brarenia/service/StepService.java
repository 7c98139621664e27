/*
 * Restores the day's totals from preferences in onCreate, then chains the sensor into
 * StepDetector, StepDisplayer and mStepListener, so each detected step ends in addStep. addStep
 * rolls the day over, updates totals and speed, and calls broadcastAll. Sport figures are reset by
 * startSport and grow only while mSporting is set; bound screens read them through the StepBinder.
 * Totals reach disk only in save, which runs from onDestroy and saveAndStop, so a process that
 * ends without either loses the steps since the last save.
 */
package com.brarenia.service;

import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.os.Binder;
import android.os.IBinder;
import android.support.v4.content.LocalBroadcastManager;

import com.brarenia.App;
import com.brarenia.pedometer.PedometerSettings;
import com.brarenia.pedometer.StepDetector;
import com.brarenia.pedometer.StepDisplayer;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 计步服务：StepDetector 从计步传感器（没有时用加速度传感器）数出步子，经 StepDisplayer 交给本服务。
 * 每一步更新今日步数、距离、速度和卡路里，运动中（以 "sport"=true 启动）还有本次运动的步数，
 * 都以广播发出；运动界面经 StepBinder 读取本次运动的数据。今日步数和卡路里存在 "pedometer"
 * 偏好里，换天清零。
 */
public class StepService extends Service {

	public final static String ACTION_STEPS_TODAY_CHANGED = "com.brarenia.StepService.ACTION_STEPS_TODAY_CHANGED";
	public final static String ACTION_STEPS_THIS_SPORT_CHANGED = "com.brarenia.StepService.ACTION_STEPS_THIS_SPORT_CHANGED";
	public final static String ACTION_SPEED_CHANGED = "com.brarenia.StepService.ACTION_SPEED_CHANGED";
	public final static String ACTION_DISTANCE_CHANGED = "com.brarenia.StepService.ACTION_DISTANCE_CHANGED";
	public final static String ACTION_CALORIES_CHANGED = "com.brarenia.StepService.ACTION_CALORIES_CHANGED";
	/**
	 * Registered as a system-wide action in onCreate; any sender gets the current values back
	 * through broadcastAll.
	 */
	public final static String ACTION_REQUEST_ALL = "com.brarenia.StepService.ACTION_REQUEST_ALL";

	public final static String EXTRA_STEPS = "steps";
	public final static String EXTRA_SPEED = "speed";
	public final static String EXTRA_DISTANCE = "distance";
	public final static String EXTRA_CALORIES = "calories";

	/**
	 * 只有这个范围内的两步间隔才用来算速度，与 StepDetector 的步间隔相同；搜索期一次补上的 8 步间隔为 0，不算。
	 */
	private static final int STEP_INTERVAL_MIN = 200;
	private static final int STEP_INTERVAL_MAX = 2000;

	/**
	 * 今日消耗的卡路里；心率服务按心率估算的部分也加在这里。
	 */
	private static float mCalories = 0;

	/**
	 * Static, so the day's calories can be read without binding; the field is shared by every
	 * instance and overwritten from preferences in onCreate.
	 */
	public static float getCalories() {
		return mCalories;
	}

	/**
	 * Replaces the total rather than adding to it, broadcasts only locally, and reaches disk only
	 * at the next save.
	 */
	public static void setCalories(float calories) {
		mCalories = calories;
		Intent intent = new Intent(ACTION_CALORIES_CHANGED);
		intent.putExtra(EXTRA_CALORIES, calories);
		LocalBroadcastManager.getInstance(App.getInstance()).sendBroadcast(intent);
	}

	/**
	 * Returned by onBind, so bound screens call getService and then use the getters and stopSport
	 * directly.
	 */
	public static class StepBinder extends Binder {
		final StepService service;

		public StepBinder(StepService s) {
			service = s;
		}

		public StepService getService() {
			return service;
		}
	}

	StepBinder mBinder = new StepBinder(this);
	SensorManager mSensorManager;
	StepDetector mStepDetector;
	StepDisplayer mStepDisplayer;
	PedometerSettings mSettings;
	SharedPreferences mState;

	/**
	 * checkDay clears the totals whenever today's yyyy-MM-dd date differs from this.
	 */
	String mDay;
	int mStepsToday;
	int mStepsThisSport;
	boolean mSporting = false;
	/**
	 * 0 means no sport has started, which getSpeed reports as -1.
	 */
	long mSportStartTime = 0;
	/**
	 * 0 before the first step, so the first interval equals the epoch milliseconds, far above
	 * STEP_INTERVAL_MAX, and sets no speed.
	 */
	long mLastStepTime = 0;
	/** 步长，厘米 */
	int mStepLength;
	/** 体重，千克 */
	float mWeight;
	/** 当前速度、本次运动的最小和最大速度，km/h；-1 表示还没有 */
	float mSpeed = 0;
	float mMinSpeed = -1;
	float mMaxSpeed = -1;

	/**
	 * onStep counts a step, showStep only re-sends the current values, and passValue is ignored.
	 */
	StepDisplayer.Listener mStepListener = new StepDisplayer.Listener() {
		@Override
		public void onStep() {
			addStep();
		}

		@Override
		public void showStep() {
			broadcastAll();
		}

		@Override
		public void passValue() {
		}
	};

	/**
	 * 页面 onStart 时以全局广播 ACTION_REQUEST_ALL 索取当前数值。
	 */
	BroadcastReceiver mReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			if (ACTION_REQUEST_ALL.equals(intent.getAction())) {
				broadcastAll();
			}
		}
	};

	@Override
	public IBinder onBind(Intent intent) {
		return mBinder;
	}

	@Override
	public void onCreate() {
		super.onCreate();
		mState = getSharedPreferences("pedometer", Context.MODE_PRIVATE);
		mDay = mState.getString("day", "");
		mStepsToday = mState.getInt("steps_today", 0);
		mCalories = mState.getFloat("calories", 0);
		// Runs after loading, so a total saved on an earlier date is cleared at start.
		checkDay();

		mSettings = new PedometerSettings(getSharedPreferences("sport", Context.MODE_PRIVATE));
		mStepDisplayer = new StepDisplayer(mSettings);
		mStepDisplayer.addListener(mStepListener);
		mStepDetector = new StepDetector(this);
		mStepDetector.addStepListener(mStepDisplayer);
		// Must follow creating mSettings and mStepDisplayer, since it reads both.
		reloadSettings();

		mSensorManager = (SensorManager) getSystemService(Context.SENSOR_SERVICE);
		// The step-detector sensor reports steps directly; otherwise StepDetector works from
		// accelerometer samples, and with neither no step is ever counted.
		Sensor sensor = mSensorManager.getDefaultSensor(Sensor.TYPE_STEP_DETECTOR);
		if (sensor == null) {
			sensor = mSensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
		}
		if (sensor != null) {
			mSensorManager.registerListener(mStepDetector, sensor, SensorManager.SENSOR_DELAY_GAME);
		}
		registerReceiver(mReceiver, new IntentFilter(ACTION_REQUEST_ALL));
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		// A START_STICKY restart can deliver a null intent, which must not reset the sport; only
		// an explicit sport=true start does.
		if (intent != null && intent.getBooleanExtra("sport", false)) {
			startSport();
		}
		return Service.START_STICKY;
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		mSensorManager.unregisterListener(mStepDetector);
		unregisterReceiver(mReceiver);
		save();
	}

	/**
	 * 重新读取步长和体重，并把当前数值广播一遍。
	 */
	public void reloadSettings() {
		mStepLength = mSettings.getStepLength();
		// Weight comes from the app's profile config, not from the sport preferences.
		mWeight = App.getAppConfig().getPhr().getWeight();
		mStepDisplayer.reloadSettings();
	}

	/**
	 * 开始一次运动：本次运动的步数、时间和速度从零算起。
	 */
	final void startSport() {
		mSporting = true;
		mStepsThisSport = 0;
		mSportStartTime = System.currentTimeMillis();
		mMinSpeed = -1;
		mMaxSpeed = -1;
		// Sent once so screens show 0 at once instead of waiting for the first step.
		broadcast(new Intent(ACTION_STEPS_THIS_SPORT_CHANGED).putExtra(EXTRA_STEPS, mStepsThisSport));
	}

	/**
	 * 结束运动；今日计步照常进行。
	 */
	public void stopSport() {
		// The step count and speeds stay as they are, but getSpeed's elapsed time keeps growing,
		// so its average falls until the next startSport.
		mSporting = false;
	}

	public void saveAndStop() {
		save();
		stopSelf();
	}

	final void save() {
		// commit writes synchronously, so the values are on disk before saveAndStop calls
		// stopSelf.
		mState.edit().putString("day", mDay).putInt("steps_today", mStepsToday)
				.putFloat("calories", mCalories).commit();
	}

	/**
	 * 换了一天则今日步数和卡路里清零。
	 */
	final void checkDay() {
		// The date uses the device's default time zone.
		String today = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(new Date());
		if (!today.equals(mDay)) {
			mDay = today;
			mStepsToday = 0;
			mCalories = 0;
		}
	}

	final void addStep() {
		checkDay();
		long now = System.currentTimeMillis();
		long interval = now - mLastStepTime;
		mLastStepTime = now;
		mStepsToday++;
		// 约每千克体重每公里 1 千卡
		mCalories += mWeight * mStepLength / 100000f;
		// Both bounds are exclusive; outside them mSpeed keeps its last value.
		if (interval > STEP_INTERVAL_MIN && interval < STEP_INTERVAL_MAX) {
			// 步长 (cm) / 间隔 (ms)，1 cm/ms = 36 km/h
			mSpeed = mStepLength * 36f / interval;
			if (mSporting) {
				// -1 marks no minimum yet; the maximum needs no such check because any speed
				// exceeds -1.
				if (mMinSpeed == -1 || mSpeed < mMinSpeed) {
					mMinSpeed = mSpeed;
				}
				if (mSpeed > mMaxSpeed) {
					mMaxSpeed = mSpeed;
				}
			}
		}
		if (mSporting) {
			mStepsThisSport++;
		}
		broadcastAll();
	}

	/**
	 * 广播今日步数、距离（米）、当前速度和卡路里，运动中还有本次运动的步数。
	 */
	final void broadcastAll() {
		broadcast(new Intent(ACTION_STEPS_TODAY_CHANGED).putExtra(EXTRA_STEPS, mStepsToday));
		if (mSporting) {
			broadcast(new Intent(ACTION_STEPS_THIS_SPORT_CHANGED).putExtra(EXTRA_STEPS, mStepsThisSport));
		}
		// Uses the current step length for all of today's steps, so 1000 steps at 55 cm give 550.0
		// m even if the length changed midday.
		broadcast(new Intent(ACTION_DISTANCE_CHANGED).putExtra(EXTRA_DISTANCE, mStepsToday * mStepLength / 100f));
		// 页面读 float 速度，SportDetailActivity 的 StepReceiver 读 int
		LocalBroadcastManager.getInstance(this).sendBroadcast(new Intent(ACTION_SPEED_CHANGED).putExtra(EXTRA_SPEED, mSpeed));
		// The cast truncates, so 3.96 km/h arrives here as 3.
		sendBroadcast(new Intent(ACTION_SPEED_CHANGED).putExtra(EXTRA_SPEED, (int) mSpeed));
		broadcast(new Intent(ACTION_CALORIES_CHANGED).putExtra(EXTRA_CALORIES, mCalories));
	}

	/**
	 * 多数页面用 LocalBroadcastManager 接收，SportDetailActivity 用全局接收器，所以两处都发。
	 */
	private void broadcast(Intent intent) {
		LocalBroadcastManager.getInstance(this).sendBroadcast(intent);
		sendBroadcast(intent);
	}

	/**
	 * Centimetres, as read by the last reloadSettings.
	 */
	public int getStepLength() {
		return mStepLength;
	}

	public int getStepsThisSport() {
		return mStepsThisSport;
	}

	/**
	 * 本次运动的平均速度 km/h；没有开始运动时为 -1。
	 */
	public float getSpeed() {
		long time = System.currentTimeMillis() - mSportStartTime;
		// The time check avoids dividing by zero when called in the same millisecond as
		// startSport.
		if (mSportStartTime == 0 || time == 0) {
			return -1;
		}
		// For example, 600 steps at 55 cm over 300000 ms give 600 × 55 × 36 / 300000 = 3.96 km/h.
		return mStepsThisSport * mStepLength * 36f / time;
	}

	public float getMinSpeed() {
		// Stays -1 until a step during a sport falls inside the interval limits.
		return mMinSpeed;
	}

	public float getMaxSpeed() {
		return mMaxSpeed;
	}
}
