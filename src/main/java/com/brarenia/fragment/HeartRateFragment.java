/*
 * Shows live heart-rate, step, calorie, speed, distance, time and location readings on one screen,
 * and lets the user choose which heart-rate service to connect. The services report through
 * broadcasts. mReceiver is registered in onStart and unregistered in onStop, and it turns each
 * action into text on the injected views. Tapping the heart-rate view opens a chooser dialog that
 * sets mServiceClass and binds that service. On connection the fragment initializes the service
 * and either starts it or asks to turn Bluetooth on; waitingForBt and onActivityResult start it
 * once the radio is on. A location client fills locationTv, and a one-time guide image covers the
 * window until tapped.
 */
package com.brarenia.fragment;

import android.annotation.TargetApi;
import android.app.Activity;
import android.app.Dialog;
import android.bluetooth.BluetoothAdapter;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.ServiceConnection;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.IBinder;
import android.support.v4.content.LocalBroadcastManager;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.InjectView;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.nineoldandroids.animation.Animator;
import com.nineoldandroids.animation.AnimatorListenerAdapter;
import com.nineoldandroids.view.ViewHelper;
import com.nineoldandroids.view.ViewPropertyAnimator;
import com.brarenia.activity.MainActivity;
import com.brarenia.fakeactionbar.FLayout;
import com.brarenia.fakeactionbar.FMenu;
import com.brarenia.fakeactionbar.FakeActionBarFragment;
import com.brarenia.service.HeartRateClassicService;
import com.brarenia.service.HeartRateLeService;
import com.brarenia.service.HeartRateService;
import com.brarenia.service.StepService;
import com.brarenia.util.BluetoothUtils;
import com.brarenia.view.HeartRateView;
import com.brarenia.yymadult.R;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

import timber.log.Timber;

/**
 * fragment for heartrate sensor
 */
@FMenu(positions = FMenu.Position.RIGHT, names = {"历史"}, icons = {R.drawable.ic_menu_history}, ids = {HeartRateFragment.ITEM_HISTORY}, fragments = {HeartRateHistoryFragment.class})
@FLayout(R.layout.fragment_heartrate)
@TargetApi(18)
public class HeartRateFragment extends FakeActionBarFragment {

    public static final int ITEM_SWITCH = 1;
    // Matches the ids entry of the FMenu annotation above, which pairs this id with the history
    // fragment.
    public static final int ITEM_HISTORY = 2;

    private Context mContext;
    // 名为，heartFragment的存储文件
    private static final String SP_TAG = "heartFragment";
    // 判断是否第一次进来，保证只进来一次
    private boolean isFirstIn;
    // 存储文件的全局变量
    SharedPreferences mPreferences;

    // 判断当前的Fragment是否处于最前台，面向用户
    private boolean Tag;

    // Guide image added to the window manager, null when not shown
    private ImageView mGuideView;

    // Each annotated field is assigned by HeartRateFragment$$ViewInjector.inject, which throws if
    // the layout lacks the id; the fields are null before injection and after reset.
    @InjectView(R.id.caloriesTv)
    TextView caloriesTv;
    @InjectView(R.id.heartRateTv)
    TextView heartRateTv;
    @InjectView(R.id.heartRateView)
    HeartRateView heartRateView;
    @InjectView(R.id.messageTv)
    TextView messageTv;
    @InjectView(R.id.timeTv)
    TextView timeTv;
    @InjectView(R.id.stepsTv)
    TextView stepsTv;
    @InjectView(R.id.speedTv)
    TextView speedTv;
    @InjectView(R.id.distanceTv)
    TextView distanceTv;
    @InjectView(R.id.maxHeartRateTv)
    TextView maxHeartRateTv;
    @InjectView(R.id.minHeartRateTv)
    TextView minHeartRateTv;
    @InjectView(R.id.averageHeartRateTv)
    TextView averageHeartRateTv;

    @InjectView(R.id.locationTv)
    TextView locationTv;
    @InjectView(R.id.altitudeTv)
    TextView altitudeTv;

    // Created in onCreate by initLocClient; its listener writes the resolved address into
    // locationTv.
    LocationClient mLocClient;

    // Set in onServiceConnected and cleared by onServiceDisconnected, onStop and onDestroy; the
    // code outside the connection callback checks it for null before use.
    HeartRateService mHeartRateService;
    // Chosen by the dialog in startSwitch before each bind; bindService uses it as the Intent's
    // target class, so it must be set before bindService runs.
    Class<? extends HeartRateService> mServiceClass;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initLocClient();
        mContext = getActivity();
        mPreferences = mContext.getSharedPreferences(SP_TAG,
                getActivity().MODE_PRIVATE);
        // 取得相应的值，如果没有该值，说明还未写入，用true作为默认值
        isFirstIn = mPreferences.getBoolean("isFristIn", true);
        // Tag is true at each creation and is cleared in onPause. Only onStart reads it, so the
        // guide image can appear only before this instance's first pause.
        Tag = true;
    }

    // Handles the answer to the request made by enableBluetooth. The service is started only if
    // the user agreed and a service is still bound; a refusal leaves waitingForBt true.
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_ENABLE_BT) {
            if (resultCode == Activity.RESULT_OK && mHeartRateService != null) {
                mHeartRateService.start();
            }
        }
    }

    boolean waitingForBt = false;
    // Read once when the fragment object is built; it is null on a device without Bluetooth, which
    // enableBluetooth treats the same as a radio that is off.
    BluetoothAdapter mBtAdapter = BluetoothAdapter.getDefaultAdapter();
    private static final int REQUEST_ENABLE_BT = 1;

    // Launches the system request only when the adapter is missing or off; the answer comes back
    // to onActivityResult under REQUEST_ENABLE_BT.
    final void enableBluetooth() {
        if (mBtAdapter == null || !mBtAdapter.isEnabled()) {
            Intent enableBtIntent = new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE);
            startActivityForResult(enableBtIntent, REQUEST_ENABLE_BT);
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        mainActivity = (MainActivity) getActivity();
    }

    // broadcast receiver
    private final BroadcastReceiver mReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, final Intent intent) {
            // Dispatches on the action string, and an action not listed has no effect. The status,
            // step and heart-rate branches write straight to injected views.
            final String action = intent.getAction();
            if (BluetoothAdapter.ACTION_STATE_CHANGED.equals(action)) {
                final int state = intent.getIntExtra(BluetoothAdapter.EXTRA_STATE, -1);
                // Only a change to on counts, and only if onServiceConnected found the radio off
                // and set waitingForBt; clearing the flag first makes later on-events do nothing.
                if (state == BluetoothAdapter.STATE_ON && waitingForBt && mHeartRateService != null)
                {
                    waitingForBt = false;
                    mHeartRateService.start();
                }
            }
            else if ("com.brarenia.bluetooth.le.ACTION_CONNECTED".equals(action))
            {
                showMessage();
                messageTv.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_bluetooth, 0, 0, 0);
                messageTv.setText("连接成功");
                // Fades the message out over two seconds, then removes it from the layout.
                // showMessage cancels this animation, so a later status that arrives before the
                // fade ends is shown at full opacity.
                ViewPropertyAnimator.animate(messageTv).alpha(0f).setDuration(2000L)
                        .setListener(new AnimatorListenerAdapter() {
                            @Override
                            public void onAnimationEnd(Animator anim) {
                                super.onAnimationEnd(anim);
                                messageTv.setVisibility(View.GONE);
                            }
                        });
            }
            else if ("com.brarenia.bluetooth.le.ACTION_DISCONNECTED".equals(action))
            {
                showMessage();
                messageTv.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_bluetooth_disabled, 0, 0, 0);
                messageTv.setText("连接已断开");
            }
            else if ("com.brarenia.bluetooth.le.ACTION_SCANNING".equals(action))
            {
                showMessage();
                messageTv.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_bluetooth, 0, 0, 0);
                messageTv.setText("正在搜索");
            }
            else if ("com.brarenia.bluetooth.le.ACTION_AVAILABLE_DEVICE_NOT_FOUND".equals(action))
            {
                // When no device is found, the service is started again, so scanning repeats as
                // long as a service is bound.
                if (mHeartRateService != null)
                {
                    mHeartRateService.start();
                }
            }
            else if ("com.brarenia.bluetooth.le.ACTION_AVAILABLE_DEVICE_FOUND".equals(action))
            {
                showMessage();
                messageTv.setText("搜索成功，正在连接");
            }
            else if ("com.brarenia.bluetooth.le.ACTION_CONNECTING".equals(action))
            {
                showMessage();
                messageTv.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_bluetooth, 0, 0, 0);
                messageTv.setText("正在连接");
            }
            else if ("com.brarenia.StepService.ACTION_STEPS_TODAY_CHANGED".equals(action))
            {
                // A missing extra defaults to 0, so the view shows 0 rather than keeping its old
                // text.
                int steps = intent.getIntExtra("steps", 0);
                stepsTv.setText(steps + "");
            }
            else if ("com.brarenia.StepService.ACTION_CALORIES_CHANGED".equals(action))
            {
                float calories = intent.getFloatExtra("calories", 0);
                caloriesTv.setText(decimalFormat.format(calories));
            }
            else if ("com.brarenia.StepService.ACTION_SPEED_CHANGED".equals(action))
            {
                float speed = intent.getFloatExtra("speed", 0);
                speedTv.setText(decimalFormat.format(speed));
            }
            else if ("com.brarenia.StepService.ACTION_DISTANCE_CHANGED".equals(action))
            {
                float distance = intent.getFloatExtra("distance", 0);//unit meter
                // Distance arrives in meters and is shown in kilometers with one decimal: 1234 m
                // becomes 1.234 and is formatted as 1.2.
                distanceTv.setText(decimalFormat.format(distance / 1000));// km
            }
            else if ("com.brarenia.HeartRate.ACTION_HEART_RATE_CHANGED".equals(action))
            {
                final List<Integer> rates = intent.getIntegerArrayListExtra("com.brarenia.HeartRate.EXTRA_HEART_RATES_BY_MINUTE");
                // Hides the prompt only when the broadcast carries per-minute rates and messageTv
                // still shows exactly the text compared here; any other status text stays.
                if (rates != null && !rates.isEmpty() && messageTv.getText().toString().equals("点击连接心率计"))
                {
                    messageTv.setVisibility(View.GONE);
                }

                // showHrRecords ignores a null or empty list, so the graph keeps its previous
                // snapshots in that case.
                showHrRecords(rates);

                final int heartRate = intent.getIntExtra("heart_rate", 0);
                heartRateTv.setText(heartRate + "");

                final int maxHeartRate = intent.getIntExtra("max_heart_rate", 0);
                maxHeartRateTv.setText(maxHeartRate + "");

                final int minHeartRate = intent.getIntExtra("min_heart_rate", 0);
                minHeartRateTv.setText(minHeartRate + "");

                final int averageHeartRate = intent.getIntExtra("average_heart_rate", 0);
                averageHeartRateTv.setText(averageHeartRate + "");
            }
            else if ("com.brarenia.HeartRate.ACTION_HEART_RATE_TIME_CHANGED".equals((action)))
            {
                final int seconds = intent.getIntExtra("com.brarenia.HeartRate.EXTRA_HEART_RATE_SECONDS", 0);
                // Uses no zero padding: 3725 seconds gives 3725/3600 = 1, 3725/60 % 60 = 2 and
                // 3725 % 60 = 5, shown as 1:2:5.
                final String time = seconds / 3600 + ":" + seconds / 60 % 60 + ":" + seconds % 60;
                timeTv.setText(time);
            }
        }
    };

    // Keeps at least one integer digit and exactly one decimal, so 12 is shown as 12.0; it is used
    // for calories, speed and distance.
    DecimalFormat decimalFormat = new DecimalFormat("0.0");
    // Lists every action mReceiver handles. The same receiver is also registered with the activity
    // for ACTION_STATE_CHANGED, because that system broadcast does not pass through
    // LocalBroadcastManager.
    private IntentFilter makeBtUpdateIntentFilter() {
        final IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(BluetoothAdapter.ACTION_STATE_CHANGED);
        intentFilter.addAction("com.brarenia.bluetooth.le.ACTION_CONNECTED");
        intentFilter.addAction("com.brarenia.bluetooth.le.ACTION_DISCONNECTED");
        intentFilter.addAction("com.brarenia.bluetooth.le.ACTION_CONNECTING");
        intentFilter.addAction("com.brarenia.bluetooth.le.ACTION_SCANNING");
        intentFilter.addAction("com.brarenia.bluetooth.le.ACTION_AVAILABLE_DEVICE_FOUND");
        intentFilter.addAction("com.brarenia.bluetooth.le.ACTION_AVAILABLE_DEVICE_NOT_FOUND");
        intentFilter.addAction("com.brarenia.HeartRate.ACTION_HEART_RATE_CHANGED");
        intentFilter.addAction("com.brarenia.HeartRate.ACTION_HEART_RATE_TIME_CHANGED");
        intentFilter.addAction("com.brarenia.StepService.ACTION_STEPS_TODAY_CHANGED");
        intentFilter.addAction("com.brarenia.StepService.ACTION_CALORIES_CHANGED");
        intentFilter.addAction("com.brarenia.StepService.ACTION_SPEED_CHANGED");
        intentFilter.addAction("com.brarenia.StepService.ACTION_DISTANCE_CHANGED");
        return intentFilter;
    }

    // Cancels a running fade first, or its end listener could hide the message just shown. It then
    // forces full opacity, because the fade leaves alpha at 0.
    private void showMessage() {
        ViewPropertyAnimator.animate(messageTv).cancel();
        ViewHelper.setAlpha(messageTv, 1f);
        messageTv.setVisibility(View.VISIBLE);
    }

    // Turns each per-minute rate into one snapshot, in the same order, and the new list replaces
    // what heartRateView showed.
    final void showHrRecords(List<Integer> rates) {
        if (rates == null || rates.isEmpty())
            return;
        final List<HeartRateView.HeartRateSnapshot> snapshots = new ArrayList<HeartRateView.HeartRateSnapshot>();
        for (int rate : rates) {
            snapshots.add(new HeartRateView.HeartRateSnapshot(rate));
        }
        heartRateView.setSnapshots(snapshots);
    }

    ArrayList<String> list = null;

    // BIND_AUTO_CREATE creates the service if needed. The binder arrives later in
    // mServiceConnection.onServiceConnected, not when this call returns.
    private void bindService()
    {
        // service
        final Intent serviceIntent = new Intent(mainActivity, mServiceClass);
        mainActivity.bindService(serviceIntent, mServiceConnection, mainActivity.BIND_AUTO_CREATE);
    }

    // Unbinding a connection that is not bound throws IllegalArgumentException. The catch lets
    // onStop and tryToBindService call this whatever the bind state.
    private void unbindService()
    {
        try {
            mainActivity.unbindService(mServiceConnection);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private final ServiceConnection mServiceConnection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName componentName,
                                       IBinder service) {
            // 获取服务
            mHeartRateService = ((HeartRateService.LocalBinder) service)
                    .getService();
            // The binder must be a HeartRateService.LocalBinder, or the cast above throws. The
            // calorie and current-rate text are filled in right away instead of waiting for the
            // next broadcast.
            caloriesTv.setText(decimalFormat.format(StepService.getCalories()));
            heartRateTv.setText(mHeartRateService.getCurrentRate() + "");

            Timber.d("连上心率计le了");
            // Nothing is started when initialize returns false. If the radio is off, waitingForBt
            // lets the state-change broadcast start the service once the radio comes on.
            if (mHeartRateService.initialize()) {
                Timber.d("心率计蓝牙获取成功");
                if (mBtAdapter.isEnabled())
                {
                    Timber.d("蓝牙已经打开，尝试连接心率带");
                    mHeartRateService.start();
                }
                else {
                    Timber.d("蓝牙未打开，尝试打开蓝牙");
                    waitingForBt = true;
                    enableBluetooth();
                }
            }
        }

        @Override
        public void onServiceDisconnected(ComponentName componentName) {
            // Clearing the field makes the next choice in the dialog bind again through
            // tryToBindService.
            mHeartRateService = null;
        }
    };

    @Override
    public void onStart() {
        // Each start re-registers the receiver and asks the location client for a position. onStop
        // undoes the registration and the bind.
        super.onStart();
        // 扫描获取位置信息, 以及街道信息
        locate();
        // register broadcast receiver
        registerReceiver();

        requestHeartRate();
        requestSteps();

        //如果第一次进入那么显示提示框，如果不是那么不显示
        if (isFirstIn == true && Tag == true) {
            final WindowManager wm = getActivity().getWindowManager();
            // Default LayoutParams fill the window, so the image covers the whole screen until it
            // is tapped.
            final WindowManager.LayoutParams params = new WindowManager.LayoutParams();
            final ImageView mHelpImageView = new ImageView(getActivity());
            mHelpImageView.setImageDrawable(getResources().getDrawable(R.drawable.adult_guide_four));
            mHelpImageView.setScaleType(ImageView.ScaleType.FIT_XY);
            wm.addView(mHelpImageView, params);
            // Kept so onDestroy can remove the image if the fragment goes away before it is
            // tapped.
            mGuideView = mHelpImageView;
            mHelpImageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    wm.removeView(mHelpImageView);
                    mGuideView = null;
                    final SharedPreferences.Editor editor = mPreferences.edit();
                    editor.putBoolean("isFristIn", false);
                    // commit writes synchronously, under the same key that onCreate reads.
                    editor.commit();
                }
            });
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        Tag = false;
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // Drops the service reference and takes a still-shown guide image off the window before
        // this method returns.
        if (mHeartRateService != null){
            mHeartRateService = null;
        }
        if (mGuideView != null) {
            getActivity().getWindowManager().removeViewImmediate(mGuideView);
            mGuideView = null;
        }
    }

    private void registerReceiver()
    {
        // register broadcast receiver
        if (BluetoothUtils.isBleEnabled(mainActivity)) {
            LocalBroadcastManager.getInstance(getActivity()).registerReceiver(mReceiver, makeBtUpdateIntentFilter());
            mainActivity.registerReceiver(mReceiver, new IntentFilter(BluetoothAdapter.ACTION_STATE_CHANGED));
        }
    }

    @Override
    public void onStop() {
        // The service field is cleared here as well, because onServiceDisconnected is not called
        // for a normal unbind.
        super.onStop();
        unregisterReceiver();
        unbindService();
        mHeartRateService = null;
    }

    private void unregisterReceiver()
    {
        // The activity-level unregister throws IllegalArgumentException when registerReceiver
        // skipped registration; the catch absorbs it.
        try {
            LocalBroadcastManager.getInstance(getActivity()).unregisterReceiver(mReceiver);
            mainActivity.unregisterReceiver(mReceiver);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void initLocClient() {
        mLocClient = new LocationClient(getActivity().getApplicationContext());
        mLocClient.registerLocationListener(new BDLocationListener() {
            @Override
            public void onReceiveLocation(BDLocation bdLocation) {
                locationTv.setText(bdLocation.getAddrStr());
            }

            @Override
            public void onReceivePoi(BDLocation bdLocation) {

            }
        });
        final LocationClientOption option = new LocationClientOption();
        // Requesting address type "all" makes the client resolve an address string, which the
        // listener above writes to locationTv.
        option.setAddrType("all");
        mLocClient.setLocOption(option);
    }

    // The first call starts the client. Later calls, once the client reports started, ask the
    // running client for a new fix.
    public void locate() {
        if (mLocClient != null){
            if (mLocClient.isStarted()){
                mLocClient.requestLocation();
            } else {
                mLocClient.start();
            }
        }
    }

    // The second and third options both bind HeartRateLeService; only the first binds
    // HeartRateClassicService. Each option dismisses the dialog before binding.
    public void startSwitch() {
        final View windowView = mainActivity.getLayoutInflater().inflate(R.layout.heartselect, null);
        final LinearLayout old1 = (LinearLayout) windowView.findViewById(R.id.oldweight1);
        final LinearLayout old2 = (LinearLayout) windowView.findViewById(R.id.oldweight2);
        final LinearLayout newTv = (LinearLayout) windowView.findViewById(R.id.newweight);
        final Dialog dialog = new Dialog(mainActivity, R.style.dialog);
        Window window = dialog.getWindow();
        // 设置透明度为0.9
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.alpha = 0.9f;
        window.setAttributes(lp);
        dialog.setContentView(windowView);
        old1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                mServiceClass = HeartRateClassicService.class;
                tryToBindService();
            }
        });
        old2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                mServiceClass = HeartRateLeService.class;
                tryToBindService();
            }
        });
        newTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                mServiceClass = HeartRateLeService.class;
                tryToBindService();
            }
        });
        dialog.show();
    }

    // With no service bound, this just binds. Otherwise isAssignableFrom keeps the current service
    // when it is an instance of the chosen class or a subclass of it. For any other choice it
    // stops the service, unbinds and binds the new class. mHeartRateService keeps the old
    // reference until the new onServiceConnected replaces it.
    final void tryToBindService() {
        if (mHeartRateService == null) {
            //如果第一次开启，mHeartRateService为空
            Timber.d("第一次");
            bindService();
        } else {
            if (mServiceClass.isAssignableFrom(mHeartRateService.getClass())) {
                //原来开启的Service和这次选择的Service是一样的，不做处理
                Timber.d("一样");
            } else {
                //证明原来开启的Service和第二次开启的不是一个service
                Timber.d("不一样");

                mHeartRateService.stop();

                unbindService();
                bindService();
            }
        }
    }

}
