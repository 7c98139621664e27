/*
 * Collects heart-rate readings passed to processHeartRate by subclasses and publishes them as
 * local broadcasts. For each reading it keeps the current, minimum, maximum and time-weighted
 * average values and at most one sample per minute. Subclasses implement start, stop and
 * initialize, and mConnectionState decides whether the one-second timer started in onCreate counts
 * elapsed seconds. A global ACTION_REQUEST_ALL broadcast makes the service resend both the time
 * and the reading broadcasts. Each reading after the first also adds a calorie estimate from
 * NativeUtil to the StepService total.
 */
package com.brarenia.service;

import android.app.Service;
import android.bluetooth.BluetoothAdapter;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Binder;
import android.os.IBinder;
import android.support.v4.content.LocalBroadcastManager;

import com.brarenia.App;
import com.brarenia.AppConfig;
import com.brarenia.util.NativeUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import timber.log.Timber;

/**
 * Base service that collects heart rate readings and broadcasts them.
 */
public abstract  class HeartRateService extends Service {

	AppConfig appConfig;
	
    public final static String ACTION_CONNECTED = "com.brarenia.bluetooth.le.ACTION_CONNECTED";
    public final static String ACTION_CONNECTING = "com.brarenia.bluetooth.le.ACTION_CONNECTING";
    public final static String ACTION_DISCONNECTED = "com.brarenia.bluetooth.le.ACTION_DISCONNECTED";
    public final static String ACTION_SCANNING= "com.brarenia.bluetooth.le.ACTION_SCANNING";
    public final static String ACTION_AVAILABLE_DEVICE_FOUND= "com.brarenia.bluetooth.le.ACTION_AVAILABLE_DEVICE_FOUND";
    public final static String ACTION_AVAILABLE_DEVICE_NOT_FOUND= "com.brarenia.bluetooth.le.ACTION_AVAILABLE_DEVICE_NOT_FOUND";

    public final static String ACTION_HEART_RATE_CHANGED = "com.brarenia.HeartRate.ACTION_HEART_RATE_CHANGED";
    public final static String ACTION_HEART_RATE_TIME_CHANGED = "com.brarenia.HeartRate.ACTION_HEART_RATE_TIME_CHANGED";
    public final static String ACTION_REQUEST_ALL= "com.brarenia.HeartRate.ACTION_REQUEST_ALL"; 
    
    public final static String EXTRA_HEART_RATE_SECONDS = "com.brarenia.HeartRate.EXTRA_HEART_RATE_SECONDS";
    
    public final static String EXTRA_MIN_HEART_RATE = "min_heart_rate";
    public final static String EXTRA_MAX_HEART_RATE = "max_heart_rate";
    public final static String EXTRA_AVERAGE_HEART_RATE = "average_heart_rate";
    public final static String EXTRA_CURRENT_HEART_RATE = "heart_rate";
    public final static String EXTRA_HEART_RATES_BY_MINUTE = "com.brarenia.HeartRate.EXTRA_HEART_RATES_BY_MINUTE";

    public static final int STATE_DISCONNECTED = 0;
    public static final int STATE_CONNECTING = 1;
    public static final int STATE_CONNECTED = 2;

    /**
     * Not assigned in this class. The timer counts seconds only while it equals STATE_CONNECTED.
     */
    protected int mConnectionState;
    protected BluetoothAdapter mBluetoothAdapter;
    
    /**
     * mHeartRates and mHeartRateTimes are parallel lists: index i holds a stored reading and the
     * millisecond time it was stored. Both grow only in processHeartRate and are never trimmed
     * here.
     */
    protected List<Integer> mHeartRates = new ArrayList<Integer>();
    protected ArrayList<Integer> mHeartRatesByMinute = new ArrayList<Integer>();
    protected List<Long> mHeartRateTimes = new ArrayList<Long>();
    /**
     * Starts at 0, so the first nonzero reading always passes the per-minute check and becomes the
     * first sample.
     */
    protected long lastHeartRateByMinuteTime = 0;
    
    protected int mCurrentHeartRate = 0;
    protected int mAverageHearRate = 0;
    /**
     * A minimum of 0 means no reading has been stored yet, which processHeartRate relies on.
     */
    protected int mMinHearRate = 0;
    protected int mMaxHearRate = 0;
    protected int mHeartRateSeconds =0;
    
    Timer timer = new Timer();
	/**
	 * Runs on the Timer's own thread, not the main thread, once a second after onCreate schedules
	 * it.
	 */
	TimerTask task = new TimerTask() {
		@Override
		public void run() {
			if (mConnectionState == STATE_CONNECTED) {
				
				mHeartRateSeconds = mHeartRateSeconds+1;
				
				broadcastHeartRateTimeChanged();
			}
		}
	};
	
	final void broadcastHeartRateTimeChanged(){
		
		final Intent intent = new Intent(ACTION_HEART_RATE_TIME_CHANGED);
		intent.putExtra(EXTRA_HEART_RATE_SECONDS, mHeartRateSeconds);		
		 LocalBroadcastManager.getInstance(HeartRateService.this).sendBroadcast(intent);	
	}
	
	 /**
	  * Sends the elapsed time first, then the reading figures. It is called for every
	  * ACTION_REQUEST_ALL received.
	  */
	 public void broadcastAll(){
		 
		 broadcastHeartRateTimeChanged();
		 broadcastHeartRateChanged();
	 }
    
    protected void broadcastHeartRateChanged(){
    		final Intent intent = new Intent(ACTION_HEART_RATE_CHANGED);
			intent.putExtra(EXTRA_CURRENT_HEART_RATE, mCurrentHeartRate);
			intent.putExtra(EXTRA_MAX_HEART_RATE, mMaxHearRate);
			intent.putExtra(EXTRA_MIN_HEART_RATE, mMinHearRate);			
			intent.putExtra(EXTRA_AVERAGE_HEART_RATE, mAverageHearRate);
			intent.putExtra(EXTRA_HEART_RATES_BY_MINUTE,mHeartRatesByMinute);			
			LocalBroadcastManager.getInstance(HeartRateService.this).sendBroadcast(intent);	
	}
    
    /**
     * Registered through the Context, not LocalBroadcastManager, so requests arrive as global
     * broadcasts while the replies go out locally.
     */
    BroadcastReceiver mReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			if (ACTION_REQUEST_ALL.equals(intent.getAction())) {

				broadcastAll();
			}

		}
	};


    public abstract void start();
    public abstract void stop();
    public abstract boolean initialize();
    
    
    public int getCurrentRate(){
    	// Returns the newest stored reading, or 0 when there is none. Zero readings are never
    	// stored.
    	return mHeartRates.isEmpty()?0:mHeartRates.get(mHeartRates.size()-1);
    }

    public class LocalBinder extends Binder {

		public HeartRateService getService() {

			return HeartRateService.this;
		}

	}
         
    private final IBinder mBinder = new LocalBinder();

    @Override
    public IBinder onBind(Intent intent) {
        return mBinder;
    }


    @Override
    public void onCreate() {
    	super.onCreate();
    	appConfig = App.getAppConfig();
    	// The first tick comes one second after creation, then one every second.
    	timer.schedule(task, 1000, 1000);
    	registerReceiver(mReceiver, new IntentFilter(ACTION_REQUEST_ALL));
    }

    @Override
    public void onDestroy() {
    	super.onDestroy();
    	// A cancelled Timer cannot be scheduled again, so the counter stops for good with the
    	// service.
    	timer.cancel();
    	unregisterReceiver(mReceiver);
    }

    /**
     * Sends one of the ACTION_* connection states, with no extras, the way the readings are sent.
     */
    protected void broadcastUpdate(final String action) {
    	LocalBroadcastManager.getInstance(this).sendBroadcast(new Intent(action));
    }

    
    protected void processHeartRate(int hr){
    	
		// A reading of 0 is ignored entirely, so no figures change and nothing is broadcast.
		if (hr != 0) {

			mCurrentHeartRate = hr;
			
			long now = System.currentTimeMillis();
			Timber.d("获取心率：%s", hr);
			// Takes a per-minute sample only when strictly more than 60,000 ms have passed since
			// the last one.
			if(now - lastHeartRateByMinuteTime > 60 * 1000){
				
				Timber.d("符合条件");
				mHeartRatesByMinute.add(hr);				
				lastHeartRateByMinuteTime = now;
			}
			mHeartRates.add(hr);
			mHeartRateTimes.add(System.currentTimeMillis());
			if (mMaxHearRate < hr) {
				mMaxHearRate = hr;
			}
			
			if (mMinHearRate == 0 || hr < mMinHearRate) {
				mMinHearRate = hr;
			}
			
			// Because hr is nonzero here, the average is 0 only before the first reading, which
			// then becomes the average directly.
			if (mAverageHearRate == 0) {
				mAverageHearRate = hr;
			} else {
				
				// time-weighted average of the readings
				long sum = 0;
				int n = 0;
				// Each reading is weighted by the time until the next one, so the newest reading
				// has no weight yet. For example, 60 at 0 ms, 80 at 1000 ms and 100 at 4000 ms
				// give sum 60×1000 + 80×3000 = 300000 and n = 4000, so the average is 75.
				for (int i = 0; i < mHeartRates.size() - 1; i++) {
					int t = (int) (mHeartRateTimes.get(i + 1) - mHeartRateTimes.get(i));

					sum += mHeartRates.get(i) * t;
					n += t;
				}
				
				mAverageHearRate = (int) (sum / n);
				//卡路里计算
				try{					
					// Estimates calories for the interval just closed. It uses the previous
					// reading, true when sex equals "man", the parsed age, the weight and the gap
					// converted to hours (a 1,800,000 ms gap gives 0.5). A non-numeric age is
					// caught below, and the reading is still broadcast.
					float totalKal = NativeUtil.getCaloriesByHR(this,appConfig.getPhr().getSex().equals("man"),mHeartRates.get(mHeartRates.size()-2),
							Integer.parseInt(appConfig.getPhr().getAge()), appConfig.getPhr().getWeight()
							, ((mHeartRateTimes.get(mHeartRateTimes.size()-1) - mHeartRateTimes.get(mHeartRateTimes.size()-2))/3600.0/1000.0));
					
					Timber.d("totalKal:%s", totalKal);
					
					// Only estimates under 10 are added to the StepService total.
					if(totalKal < 10){
						StepService.setCalories(StepService.getCalories()+totalKal);
					}
					
				}catch(NumberFormatException ex){
					
					ex.printStackTrace();
				}
				
				
			}
			
			broadcastHeartRateChanged();
		} 
    }
    
    
    
}
