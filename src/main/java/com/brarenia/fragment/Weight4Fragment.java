/*
 * Runs a Bluetooth LE body-composition scale session inside a support Fragment. It scans for a
 * device whose name matches a resource pattern, connects over GATT, turns on notifications for the
 * weight characteristic, and turns each notification into hex text that Constants.getShowData
 * splits into comma-separated fields. The scan and GATT callbacks do no UI work themselves; they
 * post message codes to weightHandler, a MyHandler, which updates the widgets and drives the next
 * step. Startup goes from onActivityCreated, after 300 ms, into switchWeight or executeProgram,
 * and executeProgram calls initData before any Bluetooth use because initData creates pd, both
 * handlers and mBluetoothAdapter. updateData turns a parsed reading into a HealthTrack row, and
 * saveWeight merges that row into the database by day.
 */
package com.brarenia.fragment;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothGattService;
import android.bluetooth.BluetoothManager;
import android.bluetooth.BluetoothProfile;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.graphics.PointF;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.TranslateAnimation;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.j256.ormlite.stmt.QueryBuilder;
import com.loopj.android.http.JsonHttpResponseHandler;
import com.brarenia.App;
import com.brarenia.AppConfig;
import com.brarenia.activity.MainActivity;
import com.brarenia.activity.WeightHistoryActivity;
import com.brarenia.activity.WeightWarnActivity;
import com.brarenia.bluetooth.Constants;
import com.brarenia.bluetooth.GattAttributes;
import com.brarenia.database.HealthTrack;
import com.brarenia.engine.NetEngine;
import com.brarenia.fakeactionbar.PrimaryFragment;
import com.brarenia.util.DateUtil;
import com.brarenia.util.JSONUtils;
import com.brarenia.util.Utils;
import com.brarenia.yymadult.R;

import org.json.JSONObject;

import java.sql.SQLException;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.UUID;

public class Weight4Fragment extends Fragment {
    @SuppressLint("NewApi")
    static class MyHandler extends Handler {
        private long beginTime;
        final Weight4Fragment fragment;

        MyHandler(Weight4Fragment weight4Fragment) {
            this.fragment = weight4Fragment;
        }

        /**
         * Overriding dispatchMessage replaces Handler's own dispatch, so a Runnable posted to this
         * handler would not run; only the codes listed below do anything, and any other code
         * reaches default and is dropped.
         */
        public void dispatchMessage(Message message) {
            String[] split;
            switch (message.what) {
                case Weight4Fragment.ACTION_GATT_CONNECTED /*360*/:
                    // A null mGetCharacteristic means services have not been found on this
                    // connection, because close clears it, so discovery starts; otherwise the
                    // known characteristic is read again straight away.
                    if (this.fragment.mGetCharacteristic == null) {
                        System.out.println("jinlaile2");
                        this.fragment.startDiscoverServices();
                        return;
                    }
                    this.fragment.getData(null);
                    return;
                case Weight4Fragment.ACTION_GATT_SERVICES_DISCOVERED /*362*/:
                    this.fragment.displayGattServices(this.fragment.getSupportedGattServices());
                    return;
                case Weight4Fragment.ACTION_DATA_AVAILABLE /*363*/:
                    // The characteristic object is passed by reference; its value is copied into
                    // the message data when the notification arrives.
                    BluetoothGattCharacteristic characteristic = (BluetoothGattCharacteristic) message.obj;
                    // Only notifications from the weight characteristic are used; the hex text is
                    // handed on as code 1 with its length in arg1, and case 1 reads only obj.
                    if (Weight4Fragment.UUID_WEIGHT_GET.equals(characteristic.getUuid())) {
                        Log.e(Weight4Fragment.TAG, "获取体重");
                        byte[] data = message.getData().getByteArray("value");
                        if (data != null && data.length > 0) {
                            byte[] commandBytes = new byte[data.length];
                            System.arraycopy(data, 0, commandBytes, 0, commandBytes.length);
                            String hexString = Weight4Fragment.processCommandResponse(commandBytes, commandBytes.length);
                            this.fragment.weightHandler.obtainMessage(1, hexString.length(), -1, hexString).sendToTarget();
                            return;
                        }
                        return;
                    }
                    return;
                case 0:
                    this.fragment.isRecording = false;
                    return;
                // Each code-1 message appends to fragment.sb, so hex text left from earlier
                // messages is joined with this one before parsing; sb is replaced by an empty
                // builder on both branches. The fields used afterwards are indexes 6 to 11, in the
                // order updateData stores them: weight, body fat, bone, muscle, visceral fat and
                // body water.
                case 1:
                    this.fragment.initPoint = this.fragment.initPoint1;
                    String hexString = (String) message.obj;
                    StringBuilder builder = this.fragment.sb;
                    builder.append(hexString);
                    // processCommandResponse ends every byte with a space, so "0A FF " becomes
                    // "0AFF" here.
                    hexString = this.fragment.sb.toString().replace(" ", "");
                    System.out.println(hexString);
                    String reportContent = Constants.getShowData(hexString);
                    split = reportContent.split(",");
                    if (split.length > 2) {
                        // updateData parses the fields before they are cut to one decimal below,
                        // so the database gets the full parsed value while the screen shows the
                        // shortened one.
                        this.fragment.updateData(split);
                        this.fragment.mHandler.sendEmptyMessage(5);
                        // Cutting at the dot keeps one decimal digit without rounding: "65.48" has
                        // its dot at index 2 and becomes substring(0, 4), "65.4". A value with no
                        // dot, or one that starts with a dot, is left as it is.
                        int indexOf = split[6].indexOf(".");
                        if (!(indexOf == -1 || indexOf == 0)) {
                            split[6] = split[6].substring(0, indexOf + 2);
                        }
                        float weight = Float.parseFloat(split[6]);
                        // mLastWeightValue comes from the newest stored row read in initData; at 1
                        // or below it counts as no history, and the change text is left untouched.
                        if (this.fragment.mLastWeightValue > 1.0f) {
                            float abs = weight - this.fragment.mLastWeightValue;
                            DecimalFormat fnum = new DecimalFormat("##0.0");
                            String incTxt = "";
                            if (Math.abs(abs) < 1.0f) {
                                incTxt = "";
                            }
                            // The change is formatted with "##0.0": a reading of 66.9 against 65.4
                            // gives abs 1.5 and "↑1.5kg", a reading of 64.0 gives "↓1.4kg", and a
                            // change of exactly 0 also takes the down-arrow branch.
                            if (abs > 0.0f) {
                                this.fragment.mWeightVariationTv.setText("↑" + incTxt + fnum.format(abs) + "kg");
                            } else {
                                this.fragment.mWeightVariationTv.setText("↓" + incTxt + fnum.format(Math.abs(abs)) + "kg");
                            }
                        }
                        this.fragment.mWeightTv.setText(split[6]);
                        // The value stored back into weight is weight divided by height squared,
                        // minus 14, or 0 when there is no PHR height; with 70 and a height of 1.75
                        // it is 70 / 3.0625 - 14, about 8.86.
                        weight = (this.fragment.appConfig.getPhr() == null || this.fragment.appConfig.getPhr().getHeight() < 0.1) ? 0.0f : ((Float.parseFloat(split[6]) / (this.fragment.appConfig.getPhr().getHeight() * this.fragment.appConfig.getPhr().getHeight())) - 14.0f);
                        int moveLength = 0;
                        if (weight > 0.0f) {
                            // The offset maps 0 to 20 onto 0 to barlength and caps at the bar's
                            // full width: with barlength 400, 8.86 gives (8.86 / 20) * 400, about
                            // 177 pixels, and 25 gives 400. A value of 0 or less leaves the
                            // indicator where it is.
                            if (weight > 20.0f) {
                                moveLength = this.fragment.barlength;
                            } else {
                                moveLength = (int) ((weight / 20.0f) * this.fragment.barlength);
                            }
                            // Subtracting youbiaolength, half the indicator's width, puts the
                            // indicator's centre at the offset; the animation always starts from
                            // the view's laid-out position, and setFillAfter keeps the view at the
                            // end point after the 1000 ms run.
                            this.fragment.tranAnim = new TranslateAnimation(0.0f, ((float) moveLength) - ((float) this.fragment.youbiaolength), 0.0f, 0.0f);
                            this.fragment.tranAnim.setDuration(1000);
                            this.fragment.tranAnim.setFillAfter(true);
                            this.fragment.mYouBiaoIv.startAnimation(this.fragment.tranAnim);
                        }
                        indexOf = split[7].indexOf(".");
                        if (!(indexOf == -1 || indexOf == 0)) {
                            split[7] = split[7].substring(0, indexOf + 2);
                        }
                        this.fragment.mBodyFatTv.setText(split[7] + "%");
                        indexOf = split[10].indexOf(".");
                        if (!(indexOf == -1 || indexOf == 0)) {
                            split[10] = split[10].substring(0, indexOf + 2);
                        }
                        this.fragment.mVisceralFatTv.setText(split[10] + "级");
                        indexOf = split[8].indexOf(".");
                        if (!(indexOf == -1 || indexOf == 0)) {
                            split[8] = split[8].substring(0, indexOf + 2);
                        }
                        this.fragment.mBoneTv.setText(split[8] + "%");
                        indexOf = split[11].indexOf(".");
                        if (!(indexOf == -1 || indexOf == 0)) {
                            split[11] = split[11].substring(0, indexOf + 2);
                        }
                        this.fragment.mBodyWaterTv.setText(split[11] + "%");
                        indexOf = split[9].indexOf(".");
                        if (!(indexOf == -1 || indexOf == 0)) {
                            split[9] = split[9].substring(0, indexOf + 2);
                        }
                        this.fragment.mMuscleTv.setText(split[9] + "%");
                        this.fragment.pb.setVisibility(View.GONE);
                        this.fragment.mMessageTv.setText("数据获取成功");
                    } else {
                        this.fragment.mHandler.sendEmptyMessage(5);
                    }
                    this.fragment.sb = new StringBuilder("");
                    return;
                // Sent by the scan callback when the scale is found, and again from case 5, so the
                // spinner and search text show while the connection or the next search runs.
                case 2:
                    this.beginTime = System.currentTimeMillis();
                    this.fragment.pb.setVisibility(View.VISIBLE);
                    this.fragment.mMessageTv.setText("正在搜索");
                    return;
                case 3:
                    this.fragment.pb.setVisibility(View.GONE);
                    this.fragment.mMessageTv.setText("蓝牙未打开,点击打开蓝牙");
                    this.fragment.mMessageTv.setClickable(true);
                    // The listener checks the current text, so taps do nothing once another status
                    // has replaced this message; request code 110 comes back through
                    // onActivityResult to checkBlueState.
                    this.fragment.mMessageTv.setOnClickListener(new View.OnClickListener() {
                        public void onClick(View view) {
                            if (((TextView) view).getText().toString().equals("蓝牙未打开,点击打开蓝牙")) {
                                fragment.startActivityForResult(new Intent("android.settings.BLUETOOTH_SETTINGS"), 110);
                            }
                        }
                    });
                    return;
                case 4:
                    this.fragment.mMessageTv.setText("数据发送失败,尝试重新发送数据");
                    return;
                // Ends one measurement. pd.dismiss assumes initData has created pd, and the
                // delayed Runnable disconnects and closes the GATT after 3000 ms, then calls
                // checkBlueState, which scans again for the next reading.
                case 5:
                    this.fragment.mMessageTv.setText("获取数据成功，蓝牙连接断开！");
                    this.fragment.pd.dismiss();
                    this.fragment.pb.setVisibility(View.GONE);
                    sendEmptyMessage(2);
                    this.fragment.mHandler.postDelayed(new Runnable() {
                        public void run() {
                            fragment.disconnect();
                            fragment.close();
                            fragment.checkBlueState();
                        }
                    }, 3000);
                    return;
                case 6:
                    this.fragment.pb.setVisibility(View.VISIBLE);
                    return;
                case 8:
                    this.fragment.mMessageTv.setText("连接已成功,正在获取数据");
                    return;
                // Code 9 shows its message and then chains into code 5, so the same teardown and
                // rescan follow.
                case 9:
                    this.fragment.pb.setVisibility(View.GONE);
                    this.fragment.mMessageTv.setText("请先获取您的Phr数据");
                    sendEmptyMessage(5);
                    return;
                default:
                    return;
            }
        }
    }

    /**
     * The 36x values are message codes that mGattCallback posts to weightHandler; MyHandler also
     * handles codes 0 to 9 on the same handler, so a new code must not reuse any of them.
     */
    public static final int ACTION_DATA_AVAILABLE = 363;
    public static final int ACTION_GATT_CONNECTED = 360;
    public static final int ACTION_GATT_DISCONNECTED = 361;
    public static final int ACTION_GATT_SERVICES_DISCOVERED = 362;
    public static final int ACTION_WEIGHT_GETWEIGHT = 365;
    public static final String EXTRAS_DEVICE_ADDRESS = "DEVICE_ADDRESS";
    public static final String EXTRAS_DEVICE_NAME = "DEVICE_NAME";
    public static final int EXTRA_DATA = 364;
    /**
     * Each scanLeDevice(true) call stops its own scan after this many milliseconds, which is 10
     * seconds.
     */
    private static final long SCAN_PERIOD = 10000;
    private static final String TAG = "蓝牙4";
    /**
     * displayGattServices compares these same GattAttributes strings against UUID.toString(),
     * which is lowercase, while MyHandler and setCharacteristicNotification compare parsed UUIDs,
     * so the strings must be lowercase for both kinds of check to agree.
     */
    public static final UUID UUID_WEIGHT_GET = UUID.fromString(GattAttributes.WEIGHT_GET);
    public static final UUID UUID_WEIGHT_SEND = UUID.fromString(GattAttributes.DESCRITPOR_WRITE);
    TextView mBodyFatTv;
    TextView mBodyWaterTv;
    BluetoothAdapter mBluetoothAdapter;
    private String mBluetoothDeviceAddress;
    private BluetoothGatt mBluetoothGatt;
    private BluetoothManager mBluetoothManager;
    TextView mBoneTv;
    BluetoothDevice mDevice;
    String mDeviceAddress;
    BluetoothGattCharacteristic mGetCharacteristic;
    Button mHistoryBt;
    Handler mHandler;
    TextView mLastWeightTv;
    /**
     * Stays 0 when the database has no row, and case 1 treats that as having no previous weight.
     */
    float mLastWeightValue = 0.0f;
    boolean mSearching = false;

    TextView mMessageTv;
    TextView mMuscleTv;
    private BluetoothGattCharacteristic mNotifyCharacteristic;
    private BluetoothGattCharacteristic mSendCharacteristic;
    View mViewBar;
    TextView mWeightVariationTv;
    TextView mWeightTv;
    ImageView mYouBiaoIv;
    TextView mVisceralFatTv;
    ProgressBar pb;

    /**
     * weightHandler receives every Bluetooth event as a message, while mHandler is a plain Handler
     * used for delayed Runnables such as the scan timeout and the teardown in case 5; initData
     * creates both.
     */
    Handler weightHandler;
    MainActivity mainActivity;
    AppConfig appConfig = App.getAppConfig();
    public boolean isRecording = false;

    /**
     * Collects hex text across code-1 messages until case 1 parses it and replaces it with an
     * empty builder.
     */
    StringBuilder sb = new StringBuilder("");
    private int index = 0;

    private LayoutInflater inflater;

    SharedPreferences sp = null;

    /**
     * Records whether mStateReceiver is registered, so checkBlueState registers it at most once
     * and onDestroy unregisters it only when it is registered.
     */
    private boolean hasRegister = false;

    private View mainView;

    private HealthTrack mHealthTrack;
    private Date mLastDate;
    /**
     * Scan results are moved onto the UI thread; the first device whose name matches the scale
     * pattern stops the scan before connect is called.
     */
    @SuppressLint("NewApi")
	BluetoothAdapter.LeScanCallback mLeScanCallback = new BluetoothAdapter.LeScanCallback() {
        public void onLeScan(final BluetoothDevice device, int rssi, final byte[] scanRecord) {
            mainActivity.runOnUiThread(new Runnable() {

            	public void run() {
                    // Devices that advertise no name cannot match the scale name pattern
                    if(device.getName() != null && device.getName().matches(getString(R.string.yym_scale_bluetooth_device_name_regex)))
		            {
		            	 Log.e(TAG, "搜索成功");
		            	 weightHandler.sendEmptyMessage(2);
		            	 mDevice = device;
		            	 scanLeDevice(false);
		            	 mDeviceAddress = mDevice.getAddress() ;
		            	 Log.e(TAG, "开始连接");
		            	 boolean ret = connect(mDeviceAddress);
		            	 Log.d(TAG, "Connect request result=" + ret);
		            	 
		             }
                }
            });
        }
    };

    // Implements callback methods for GATT events that the app cares about.
    // For example,connection change and services discovered.
    @SuppressLint("NewApi")
	private final BluetoothGattCallback mGattCallback = new BluetoothGattCallback() {
        @Override
        public void onConnectionStateChange(BluetoothGatt gatt, int status, int newState) {
        	Log.e(TAG, "onConnectionStateChange");
            if (newState == BluetoothProfile.STATE_CONNECTED)
            {
                Log.e(TAG, "连接成功" );
                weightHandler.sendEmptyMessage(ACTION_GATT_CONNECTED);
           } else if (newState == BluetoothProfile.STATE_DISCONNECTED)
            {
                Log.e(TAG, "取消连接" );
                weightHandler.sendEmptyMessage(ACTION_GATT_DISCONNECTED);
            }
        }

        @Override
        public void onDescriptorWrite(BluetoothGatt gatt, BluetoothGattDescriptor descriptor,
                int status) {
            super.onDescriptorWrite(gatt, descriptor, status);
            weightHandler.sendEmptyMessage(ACTION_WEIGHT_GETWEIGHT);
        }

        // Discovery results reach MyHandler as code 362 only on success; any other status is only
        // logged.
        @Override
        public void onServicesDiscovered(BluetoothGatt gatt, int status) {
        	Log.e(TAG, "onServicesDiscovered");
            if (status == BluetoothGatt.GATT_SUCCESS) {
                weightHandler.sendEmptyMessage(ACTION_GATT_SERVICES_DISCOVERED);
            } else {
                Log.w(TAG, "onServicesDiscovered received: " + status);
            }
        }

        // Notifications arrive in MyHandler as code 363, and the characteristic itself travels in
        // obj so that MyHandler can check its UUID.
        @Override
        public void onCharacteristicChanged(
                BluetoothGatt gatt, BluetoothGattCharacteristic characteristic) {
        	Log.e(TAG, "onCharacteristicChanged");
            Message message = new Message();
            message.what = ACTION_DATA_AVAILABLE;
            message.obj = characteristic;
            byte[] value = characteristic.getValue();
            Bundle bundle = new Bundle();
            bundle.putByteArray("value", value == null ? null : value.clone());
            message.setData(bundle);
            weightHandler.sendMessage(message);
        }

    };

    /**
     * Stays registered until the adapter reports STATE_ON, then unregisters itself and starts
     * scanning, so an adapter switched on by enable() in checkBlueState moves straight into the
     * search.
     */
    private final BroadcastReceiver mStateReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getIntExtra(BluetoothAdapter.EXTRA_STATE, BluetoothAdapter.ERROR) == BluetoothAdapter.STATE_ON) {
                mainActivity.unregisterReceiver(this);
                hasRegister = false;
                scanLeDevice(true);
            }
        }
    };

    /**
     * Gives a digit's value by its position in "0123456789ABCDEF", so 'B' yields 11; the input
     * must already be uppercase, which hexStringToBytes ensures.
     */
    private static byte charToByte(char c) {
        return (byte) "0123456789ABCDEF".indexOf(c);
    }

    /**
     * enable() only requests the adapter to turn on and returns before it is on. In that branch
     * the scan is started by mStateReceiver once the adapter reports it is on.
     */
    final void checkBlueState() {

        if (!this.mBluetoothAdapter.isEnabled()) {
            Log.e(TAG, "蓝牙未打开，请先打开蓝牙");
            // Guarded by hasRegister, so a second call while the adapter is still off does not
            // register the receiver twice.
            if (!hasRegister) {
                mainActivity.registerReceiver(mStateReceiver, new IntentFilter(BluetoothAdapter.ACTION_STATE_CHANGED));
                hasRegister = true;
            }
            this.mBluetoothAdapter.enable();
        } else {
            Log.e(TAG, "蓝牙已经打开，开启服务端监听，注册和搜索");
            scanLeDevice(true);
        }
    }

    /**
     * Walks every characteristic of every service, keeping the weight-read and write
     * characteristics; getData runs as soon as the read one is seen, which can be before the write
     * one is found. Code 8, the connected status, is posted only when the list is not null.
     */
    @SuppressLint("NewApi")
	final void displayGattServices(List<BluetoothGattService> list) {
        if (list != null) {
            Iterator it = list.iterator();
            while (it.hasNext()) {
                for (BluetoothGattCharacteristic bluetoothGattCharacteristic : ((BluetoothGattService) it
                        .next()).getCharacteristics()) {
                    String uuidString = bluetoothGattCharacteristic.getUuid().toString();
                    if (uuidString.equals(GattAttributes.WEIGHT_GET)) {
                        mGetCharacteristic = bluetoothGattCharacteristic;
                        getData(null);
                    } else if (uuidString.equals(GattAttributes.DESCRITPOR_WRITE)) {
                        mSendCharacteristic = bluetoothGattCharacteristic;
                    }
                }
              
            }
            weightHandler.sendEmptyMessage(8);
        }
    }

    /**
     * Needs a height from the PHR before measuring: with none, or one under 0.1, it downloads the
     * PHR first and continues from onFinish; otherwise it continues at once. Either way the next
     * step is the warning screen with request code 109, unless the per-user "continue_weight" flag
     * is false, and both routes reach checkBlueState.
     */
    final void executeProgram() {
        initData();

        if(appConfig.getPhr() == null || appConfig.getPhr().getHeight() < 0.1){
            NetEngine.downPhr(appConfig.getUid() + "", new JsonHttpResponseHandler(){

                // onFinish runs after both success and failure, so the flow goes on even when the
                // download fails and the PHR stays missing; pd exists because initData ran at the
                // top of executeProgram.
                @Override
                public void onFinish() {
                    super.onFinish();
                    pd.dismiss();
                    if(mainActivity.getSharedPreferences("notice_" + appConfig.getUid(), Context.MODE_PRIVATE).getBoolean("continue_weight", true)) {
                        startActivityForResult(new Intent(mainActivity, WeightWarnActivity.class), 109);
                    } else {
                        checkBlueState();
                    }
                }

                @Override
                public void onStart() {
                    super.onStart();
                    pd.setMessage("正在获取您的Phr");
                    pd.show();
                }

                @Override
                public void onSuccess(JSONObject response) {
                    super.onSuccess(response);
                    appConfig.setPhr(JSONUtils.getPhr(response));
                }
            });
        }else if(mainActivity.getSharedPreferences("notice_" + appConfig.getUid(), Context.MODE_PRIVATE)
                .getBoolean("continue_weight", true)) {
                startActivityForResult(new Intent(mainActivity, WeightWarnActivity.class), 109);
                    } else {
                          checkBlueState();
                        }

    }

    /**
     * Reads pairs of hex digits, in either case: "0a1B" gives {0x0A, 0x1B}. Null or empty input
     * returns null, and with an odd length the last digit is dropped because the length is halved
     * with integer division.
     */
    public static byte[] hexStringToBytes(String hexString) {
        if (hexString == null || hexString.equals("")) {
            return null;
        }
        hexString = hexString.toUpperCase();
        int length = hexString.length() / 2;
        char[] hexChars = hexString.toCharArray();
        byte[] d = new byte[length];
        for (int i = 0; i < length; i++) {
            int pos = i * 2;
            // The first digit of each pair is the high nibble: "1B" gives (1 << 4) | 11, which is
            // 27.
            d[i] = (byte) ((charToByte(hexChars[pos+1]) | (charToByte(hexChars[pos]) << 4)));
        }
        return d;
    }

    /**
     * Must run before any Bluetooth step, because it creates pd, mHandler, weightHandler and
     * mBluetoothAdapter, several of which are used elsewhere without a null check; executeProgram
     * calls it first.
     */
    @SuppressLint("NewApi")
	private void initData() {
        pd = new ProgressDialog(mainActivity);
        // The sizes are read in a posted Runnable because they are only known after layout; until
        // it runs, barlength and youbiaolength stay 0.
        mYouBiaoIv.post(new Runnable() {
           
			public void run() {
                initPoint = new PointF(mYouBiaoIv.getX(), mYouBiaoIv.getY());
                initPoint1 = new PointF(mYouBiaoIv.getX(), mYouBiaoIv.getY());
                barlength = mViewBar.getWidth();
                // Half the indicator's width, so case 1 can centre the indicator on the computed
                // offset.
                youbiaolength = mYouBiaoIv.getWidth() / 2;
            }
        });
        try {
            // Orders by date descending and takes the first row, so mLastWeightValue becomes the
            // latest stored weight; a query error leaves mLastWeightValue unchanged.
            mHealthTrack = mainActivity.getHelper().getHealthTrackDao().queryBuilder().orderBy("date", false).queryForFirst();
            if (mHealthTrack != null) {
                mLastWeightValue = mHealthTrack.getWeight();
            }
        } catch (SQLException e) {
            mHealthTrack = null;
            e.printStackTrace();
        }
        // Both handlers bind to the looper of the calling thread, which is the UI thread on each
        // path that reaches initData here.
        mHandler = new Handler();

        weightHandler = new MyHandler(this);

        final BluetoothManager bluetoothManager =
                (BluetoothManager) mainActivity.getSystemService(Context.BLUETOOTH_SERVICE);
        mBluetoothAdapter = bluetoothManager.getAdapter();
    }

    final void initViews() {
        Calendar calendar = Calendar.getInstance();
        int year = calendar.get(Calendar.YEAR);
        int month = calendar.get(Calendar.MONTH) + 1;
        int day = calendar.get(Calendar.DAY_OF_MONTH);
        Utils.getDayOfWeek(mainActivity, calendar);
        // The history button opens WeightHistoryActivity.
        mHistoryBt.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                mainActivity.startActivity(new Intent(mainActivity, WeightHistoryActivity.class));
            }
        });
    }

	/**
	 * Renders each byte as two uppercase hex digits followed by a space, reading it as unsigned:
	 * {0x0A, -1} gives "0A FF ". Only the first length bytes are read, so length must not exceed
	 * data.length.
	 */
	static String processCommandResponse(byte[] data, int length) {
        StringBuffer sb = new StringBuffer(length);
        for (int i = 0; i < length; i++) {
        	System.out.println("开始:"+i+"--"+data[i]);

        	sb.append(String.format("%02X ", Byte.valueOf(data[i])));

           

        }
        return sb.toString();
    }

    @Override
	public void onActivityCreated(Bundle savedInstanceState) {
        mainActivity = (MainActivity) getActivity();
        sp = mainActivity.getSharedPreferences("Bluetooth", mainActivity.MODE_PRIVATE);
        mainView.postDelayed(new Runnable() {
            @Override
            public void run() {
                sp = mainActivity.getSharedPreferences("Bluetooth", mainActivity.MODE_PRIVATE);
                list = new ArrayList<>();
                for(int i = 0; i < 10; i ++){
                    list.add("P" + i + ":" + sp.getFloat("P" + i, 0.0f));
                }
                Weight4Fragment.this.initViews();
                // A stored "current_weight" of 0 means no scale type has been chosen yet, so
                // switchWeight asks; the dialog stores -1 or 1, so later runs skip the question.
                if(mainActivity.getSharedPreferences("weight", Context.MODE_PRIVATE).getInt("current_weight", 0) == 0){
                    switchWeight();
                    }else{
                    executeProgram();
                    }
            }
        }, 300);
        super.onActivityCreated(savedInstanceState);
    }

	/**
	 * Both the warning screen (109) and Bluetooth settings (110) lead back to checkBlueState,
	 * whatever resultCode is.
	 */
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case 109:
            case 110:
                checkBlueState();
                break;
        }
    }

	/**
	 * ButterKnife.inject fills the view fields through Weight4Fragment$$ViewInjector and throws if
	 * any of those views is missing from the weight layout.
	 */
	@SuppressLint("InflateParams")
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mainView = inflater.inflate(R.layout.weight, null);
        ButterKnife.inject(this, mainView);
        return mainView;
    }

	/**
	 * Clearing the characteristics as well as the GATT makes the next connection go through
	 * service discovery again in MyHandler's code 360.
	 */
	@SuppressLint("NewApi")
	public void close() {
        if (mBluetoothGatt != null) {
            mBluetoothGatt.close();
            mBluetoothGatt = null;
            mGetCharacteristic = null;
            mSendCharacteristic = null;
            mNotifyCharacteristic = null;
            Log.e(TAG, "关闭");
        }
    }

	/**
	 * Reuses the stored BluetoothGatt only when the address matches and close has not cleared it;
	 * otherwise it opens a new connection with autoConnect set to true and remembers the address.
	 * Returns false only for a null adapter or address, a null device lookup or a failed
	 * reconnect.
	 */
	@SuppressLint("NewApi")
	public boolean connect(String address) {
    	Log.e(TAG, "开始连接");
    	if (mBluetoothAdapter == null || address == null) {
            Log.w(TAG, "BluetoothAdapter not initialized or unspecified address.");
            return false;
        }

        // Previously connected device.  Try to reconnect.
        if (mBluetoothDeviceAddress != null && address.equals(mBluetoothDeviceAddress)
                && mBluetoothGatt != null) {
            Log.d(TAG, "Trying to use an existing mBluetoothGatt for connection.");
            if (mBluetoothGatt.connect()) {
                return true;
            } else {
                return false;
            }
        }

        final BluetoothDevice device = mBluetoothAdapter.getRemoteDevice(address);
        if (device == null) {
            Log.w(TAG, "Device not found.  Unable to connect.");
            return false;
        }
        
        mBluetoothGatt = device.connectGatt(mainActivity, true, mGattCallback);
        mBluetoothGatt.connect();
        Log.d(TAG, "Trying to create a new connection.");
        mBluetoothDeviceAddress = address;
        return true;
    }

	/**
	 * With DESCRITPOR true and a readable characteristic, it turns off notifications on the
	 * previously remembered one and reads this one. Separately, a characteristic with the notify
	 * property becomes mNotifyCharacteristic and gets notifications turned on; data matters only
	 * for the write characteristic in setCharacteristicNotification.
	 */
	@SuppressLint("NewApi")
	public void controlCharacter(
            BluetoothGattCharacteristic aCharacteristic, byte[] data, boolean DESCRITPOR) {
        int charaProp = aCharacteristic.getProperties();
        if ((charaProp & BluetoothGattCharacteristic.PROPERTY_READ) > 0 && DESCRITPOR) {
            if (mNotifyCharacteristic != null) {
                setCharacteristicNotification(mNotifyCharacteristic, false, data);
                mNotifyCharacteristic = null;
            }
            readCharacteristic(aCharacteristic);
        }
        if ((charaProp & BluetoothGattCharacteristic.PROPERTY_NOTIFY) > 0) {
            mNotifyCharacteristic = aCharacteristic;
            setCharacteristicNotification(aCharacteristic, true, data);
        }
    }

	/**
	 * Only asks the GATT to drop the link; close must follow to release it, as case 5 and
	 * onDestroy both do.
	 */
	@SuppressLint("NewApi")
	public void disconnect() {
        if (mBluetoothAdapter == null || mBluetoothGatt == null) {
            Log.w(TAG, "BluetoothAdapter not initialized");
            return;
        }
        mBluetoothGatt.disconnect();
        Log.e(TAG, "取消连接");
    }
	
	/**
	 * Does nothing until displayGattServices has found the weight-read characteristic, and it
	 * passes null as data.
	 */
	public void getData(View v) {
        if (this.mGetCharacteristic != null) {
            controlCharacter(this.mGetCharacteristic, null, true);
        }
    }

    /**
     * Returns null before connect has created a GATT or after close has cleared it;
     * displayGattServices does nothing with a null list.
     */
    @SuppressLint("NewApi")
	public List<BluetoothGattService> getSupportedGattServices() {
        if (mBluetoothGatt == null) return null;
        Log.e(TAG, "得到支持的GATT服务：" + mBluetoothGatt.getServices().toString());
        return mBluetoothGatt.getServices();
    }

    @Override
	public void onDestroy() {
        super.onDestroy();
        if (mHandler != null) {
            mHandler.removeCallbacksAndMessages(null);
        }
        if (weightHandler != null) {
            weightHandler.removeCallbacksAndMessages(null);
        }
        if (mBluetoothAdapter != null) {
            scanLeDevice(false);
        }
        if (hasRegister) {
            mainActivity.unregisterReceiver(mStateReceiver);
            hasRegister = false;
        }
        disconnect();
        close();
    }

    /**
     * Returns without reading when the adapter or the GATT is missing.
     */
    @SuppressLint("NewApi")
	public void readCharacteristic(BluetoothGattCharacteristic characteristic) {
        Log.e(TAG, "readCharacteristic");
        if (mBluetoothAdapter == null || mBluetoothGatt == null) {
            Log.w(TAG, "BluetoothAdapter not initialized");
            return;
        }
        
        mBluetoothGatt.readCharacteristic(characteristic);
    }

    /**
     * Each start posts its own stop to mHandler after SCAN_PERIOD, so the scan ends after 10
     * seconds even if no scale is found; stopping early does not remove stops that are already
     * posted.
     */
    @SuppressLint("NewApi")
    final void scanLeDevice(final boolean enable) {
        if (enable) {
            // Stops scanning after a pre-defined scan period.
            mHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                	
                    mBluetoothAdapter.stopLeScan(mLeScanCallback);

                }
            }, SCAN_PERIOD);

            mBluetoothAdapter.startLeScan(mLeScanCallback);
        } else {
        	
                   mBluetoothAdapter.stopLeScan(mLeScanCallback);

        }
    }

    /**
     * For the weight-read characteristic it also writes the client configuration descriptor with
     * the enable-notification value, which a BLE device needs before it sends notifications; for
     * the write characteristic it writes data instead. Any other characteristic gets only the
     * local setting.
     */
    @SuppressLint("NewApi")
	public void setCharacteristicNotification(BluetoothGattCharacteristic characteristic,
                                              boolean enabled, byte[] data) {
    	Log.e(TAG, "setCharacteristicNotification");
        if (mBluetoothAdapter == null || mBluetoothGatt == null) {
            Log.w(TAG, "BluetoothAdapter not initialized");
            return;
        }
        mBluetoothGatt.setCharacteristicNotification(characteristic, enabled);
        if (UUID_WEIGHT_GET.equals(characteristic.getUuid())) {
            BluetoothGattDescriptor descriptor =
                    characteristic.getDescriptor(
                            UUID.fromString(GattAttributes.CLIENT_CHARACTERISTIC_CONFIG));
            if (descriptor != null) {
                descriptor.setValue(BluetoothGattDescriptor.ENABLE_NOTIFICATION_VALUE);
                mBluetoothGatt.writeDescriptor(descriptor);
            }
        } else if (UUID_WEIGHT_SEND.equals(characteristic.getUuid())) {
            characteristic.setValue(data);
            mBluetoothGatt.writeCharacteristic(characteristic);
        }
    }

    /**
     * Requires mBluetoothGatt to be set; discoverServices only starts discovery, and the result
     * comes back through onServicesDiscovered as code 362.
     */
    @SuppressLint("NewApi")
	public void startDiscoverServices() {
        System.out.println("jinlaile3");
        Log.i(TAG, "Connected to GATT server.");
        Log.i(TAG, "Attempting to start service discovery:" +
                mBluetoothGatt.discoverServices());
    }

    /**
     * Filled in onActivityCreated with the stored P0 to P9 values as text.
     */
    ArrayList<String> list;
    
    /**
     * Shows a dialog at alpha 0.9 that chooses the scale type. The old choice stores -1 and runs
     * executeProgram here; the new choice stores 1 and replaces this fragment with
     * NewWeightFragment through the parent, which must be a PrimaryFragment for the cast to work.
     */
    public void switchWeight(){

    	LayoutInflater factory = mainActivity.getLayoutInflater();
		View view = factory.inflate(R.layout.weightselect, null);
		LinearLayout old = (LinearLayout)view.findViewById(R.id.oldweight);
		LinearLayout new1 = (LinearLayout)view.findViewById(R.id.newweight);
		final Dialog dialog = new Dialog(mainActivity, R.style.dialog);
        Window dialogWindow = dialog.getWindow();
        WindowManager.LayoutParams p = dialogWindow.getAttributes(); // 获取对话框当前的参数值
        p.alpha = 0.9f;                    //透明度
        dialogWindow.setAttributes(p);
		dialog.setContentView(view);
		old.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
                 mainActivity.getSharedPreferences("weight",Context.MODE_PRIVATE).edit().putInt("current_weight",-1).commit();
				 dialog.dismiss();
				executeProgram();
			}
		});
		new1.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
                dialog.dismiss();
                mainActivity.getSharedPreferences("weight",Context.MODE_PRIVATE).edit().putInt("current_weight",1).commit();
                PrimaryFragment primaryFragment = (PrimaryFragment) getParentFragment();
                primaryFragment.onBackPressed();
                primaryFragment.startFragment(NewWeightFragment.class);
			}
		});
		dialog.show();

    }

    private int currentPage = 0;
    /**
     * Set by the Runnable posted in initData; while both are still 0, case 1 computes a
     * translation of 0 and leaves the indicator in place.
     */
    int barlength = 0;
    int youbiaolength = 0;
    ProgressDialog pd = null;

    /**
     * Case 1 copies initPoint1 into initPoint; both hold the indicator's laid-out position.
     */
    PointF initPoint = null;
    PointF initPoint1 = null;
    TranslateAnimation tranAnim = null;

	/**
	 * Requires mHealthTrack to be set; updateData assigns it just before calling. If the newest
	 * row is the same day, it is overwritten. If it is an earlier day, every row from
	 * Utils.getFixedHealthTrackList is inserted, the reading on the first, today's. Otherwise,
	 * with no row or a later one, mHealthTrack is inserted.
	 */
	private void saveWeight(){
        QueryBuilder<HealthTrack,Integer> trackQueryBuilder = mainActivity.getHelper().getHealthTrackDao().queryBuilder();
        HealthTrack mLastDBHealthTrack = null ;
        try {
            // A failed query leaves mLastDBHealthTrack null, so the reading is inserted as a new
            // row.
            mLastDBHealthTrack = trackQueryBuilder.orderBy("date", false).queryForFirst();
        } catch (SQLException e) {
            e.printStackTrace();
        }
        if (mLastDBHealthTrack != null && DateUtil.isSameDay(mLastDBHealthTrack.getDate(), mHealthTrack.getDate())) {
            mLastDBHealthTrack.setWeight(mHealthTrack.getWeight());
            mLastDBHealthTrack.setBodyFat(mHealthTrack.getBodyFat());
            mLastDBHealthTrack.setBone(mHealthTrack.getBone());
            mLastDBHealthTrack.setMuscle(mHealthTrack.getMuscle());
            mLastDBHealthTrack.setVisceralFat(mHealthTrack.getVisceralFat());
            mLastDBHealthTrack.setBodyWater(mHealthTrack.getBodyWater());
            mLastDBHealthTrack.setWeightSynchronized(mHealthTrack.isWeightSynchronized());
            mainActivity.getHelper().getHealthTrackDao().update(mLastDBHealthTrack);
        } else if (mLastDBHealthTrack != null && DateUtil.isBeforeDay(mLastDBHealthTrack.getDate(), mHealthTrack.getDate())) {
            List<HealthTrack> fixedHealthTrackList = Utils.getFixedHealthTrackList(mLastDBHealthTrack);
            if (!fixedHealthTrackList.isEmpty()) {
                mLastDBHealthTrack = fixedHealthTrackList.get(0);
                mLastDBHealthTrack.setWeight(mHealthTrack.getWeight());
                mLastDBHealthTrack.setBodyFat(mHealthTrack.getBodyFat());
                mLastDBHealthTrack.setBone(mHealthTrack.getBone());
                mLastDBHealthTrack.setMuscle(mHealthTrack.getMuscle());
                mLastDBHealthTrack.setVisceralFat(mHealthTrack.getVisceralFat());
                mLastDBHealthTrack.setBodyWater(mHealthTrack.getBodyWater());
                mLastDBHealthTrack.setWeightSynchronized(mHealthTrack.isWeightSynchronized());
            }
            for (HealthTrack hackTrack : fixedHealthTrackList) {
                mainActivity.getHelper().getHealthTrackDao().create(hackTrack);
            }
        } else {
            mainActivity.getHelper().getHealthTrackDao().create(mHealthTrack);
        }
    }

    /**
     * A reading less than 2 seconds after the previous saved one is skipped, because the gap is
     * cut to whole seconds first: 1999 ms gives 1 and returns, while 2000 ms gives 2 and saves.
     * Case 1 still updates the screen for a skipped reading.
     */
    final void updateData(String[] split) {
        Date date = new Date();
        if (mLastDate != null&&(date.getTime() - mLastDate.getTime())/1000 <= 1) {
            return;
        }
        mLastDate = date;
        mHealthTrack = new HealthTrack();
        mHealthTrack.setUid(appConfig.getUid());
        mHealthTrack.setWeight(Float.parseFloat(split[6]));
        mHealthTrack.setBodyFat(Float.parseFloat(split[7]));
        mHealthTrack.setBone(Float.parseFloat(split[8]));
        mHealthTrack.setMuscle(Float.parseFloat(split[9]));
        mHealthTrack.setVisceralFat(Float.parseFloat(split[10]));
        mHealthTrack.setBodyWater(Float.parseFloat(split[11]));
        mHealthTrack.setDate(mLastDate);
        saveWeight();

    }
}
