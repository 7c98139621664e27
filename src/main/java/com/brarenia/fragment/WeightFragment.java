/*
 * Drives a Bluetooth body-composition scale from a fragment. Once a scale type has been picked, it
 * loads the last saved reading. It then looks for a bonded device matching the name and address
 * saved in the "Bluetooth" preferences, and otherwise discovers devices whose names match a regex
 * resource and pairs with them. After bonding, a ConnectThread opens the socket and sends the
 * user's sex, height and age, and a ConnectedThread feeds hex replies to MyHandler. MyHandler
 * updates the views and calls updateData, which keeps one HealthTrack per day and offers an
 * upload. The threads and the handler share btSocket, btDev, isRecording, sb and mHandler, so
 * initData must run before any of them.
 */
package com.brarenia.fragment;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothSocket;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.graphics.PointF;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.InjectView;

import com.j256.ormlite.stmt.QueryBuilder;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.JsonHttpResponseHandler;
import com.nineoldandroids.view.ViewHelper;
import com.brarenia.activity.WeightHistoryActivity;
import com.brarenia.activity.WeightWarnActivity;
import com.brarenia.bluetooth.ClsUtils;
import com.brarenia.bluetooth.Constants;
import com.brarenia.database.HealthTrack;
import com.brarenia.engine.NetEngine;
import com.brarenia.fakeactionbar.FLayout;
import com.brarenia.fakeactionbar.FMenu;
import com.brarenia.fakeactionbar.FTitle;
import com.brarenia.fakeactionbar.FakeActionBarFragment;
import com.brarenia.fakeactionbar.PrimaryFragment;
import com.brarenia.util.DateUtil;
import com.brarenia.util.JSONUtils;
import com.brarenia.util.MyToast;
import com.brarenia.util.Utils;
import com.brarenia.view.BrareniaDialog;
import com.brarenia.yymadult.R;

import java.io.IOException;
import java.io.OutputStream;
import java.sql.SQLException;
import java.util.Date;
import java.util.List;
import java.util.Set;

import org.json.JSONObject;

import timber.log.Timber;

/**
 * Menu ids 1 and 2 are the values of MENU_ITEM_SWITCH and MENU_ITEM_HISTORY that onMenuItemClicked
 * switches on.
 */
@FLayout(R.layout.weight)
@FTitle(R.string.bluetooth_weighing_machine)
@FMenu(
        ids = {1, 2},
        names = {"", ""},
        positions = {FMenu.Position.RIGHT, FMenu.Position.RIGHT},
        fragments = {Fragment.class, Fragment.class},
        icons = {R.drawable.ic_menu_switch, R.drawable.ic_menu_history}
)
public class WeightFragment extends FakeActionBarFragment {
    // Time of the last reading updateData accepted. Its check divides the gap in ms by 1000 and
    // needs more than 1, so a gap of 1999 ms gives 1 and is dropped, while 2000 ms gives 2 and is
    // stored.
    private Date mLastDate;
    public static final int MENU_ITEM_SWITCH = 1;
    public static final int MENU_ITEM_HISTORY = 2;

    // Weight of the newest stored record, set in initData. It stays 0 when none exists, which
    // MyHandler treats as having no previous weight.
    float mLastWeightValue = 0.0f;
    boolean mSearching = false;
    HealthTrack mHealthTrack;
    private BluetoothAdapter btAdapt = null;
    // socket is only copied into btSocket by manageConnectedSocket. btSocket is the one the
    // threads read from, write to and close.
    public BluetoothSocket socket = null;
    public BluetoothSocket btSocket = null;

    @InjectView(R.id.view_bar)
    View mViewBar;
    @InjectView(R.id.youbiao_weight)
    ImageView mYouBiaoIv;

    @InjectView(R.id.lastWeightTv)
    TextView mLastWeightTv;

    @InjectView(R.id.weightTv)
    TextView mWeightTv;

    @InjectView(R.id.weightVariationTv)
    TextView mWeightVariationTv;

    @InjectView(R.id.bodyFatTv)
    TextView mBodyFatTv;

    @InjectView(R.id.visceralFatTv)
    TextView mVisceralFatTv;

    @InjectView(R.id.boneTv)
    TextView mBoneTv;

    @InjectView(R.id.bodyWaterTv)
    TextView mBodyWaterTv;

    @InjectView(R.id.muscleTv)
    TextView mMuscleTv;


    // Maps an upper-case hex digit to 0-15; indexOf gives -1 for any other character.
    private static byte charToByte(char c) {
        return (byte) "0123456789ABCDEF".indexOf(c);
    }

    // Upper-cases the input, then decodes pairs of hex digits: "fe0a" gives {(byte) 0xFE, 0x0A}.
    // An odd trailing digit is ignored, and null or empty input returns null.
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
            d[i] = (byte) (charToByte(hexChars[pos]) << 4 | charToByte(hexChars[pos + 1]));
        }
        return d;
    }

    @InjectView(R.id.pb_weight)
    ProgressBar pb;
    @InjectView(R.id.messageTv)
    TextView mMessageTv; // 搜索的时候的文字提醒
    // Created in initData and posted to by every thread of this screen.
    Handler mHandler; // 处理消息的Handler
    WeightFragment$ConnectedThread manageThread;
    public boolean isRecording = false; // 是否记录状态
    private OutputStream outStream = null;
    StringBuilder sb = new StringBuilder(""); // 缓冲从体重秤获得的数据
    BluetoothDevice btDev = null;
    private int index = 0;

    SharedPreferences sp = null; // 用来存储蓝牙地址和蓝牙名字
    private boolean hasRegister = false; // 防止重复Registe BroadcardReceiver
    PointF initPoint = null; // 移动图标的起始Point
    PointF initPoint1 = null; // 移动图标的起始Point
    TranslateAnimation tranAnim = null; // 动画
    int barlength = 0; // 条状的长度
    int youbiaolength = 0; // 游标图片宽度的一半
    // Created in initData and shown while the PHR downloads.
    ProgressDialog pd = null;


    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        sp = mainActivity.getSharedPreferences("Bluetooth", Context.MODE_PRIVATE);

        // current_weight is 0 until a choice is made in switchWeight (-1 for this scale, 1 for the
        // other one), so the first visit shows the chooser. Any non-zero value goes straight to
        // executeProgram.
        if (mainActivity.getSharedPreferences("weight", Context.MODE_PRIVATE).getInt("current_weight", 0) == 0) {
            switchWeight();
        } else {
            executeProgram();
        }

    }

    final void executeProgram() {

        // initData runs first so that btAdapt, mHandler and pd exist before this method and its
        // dialog callbacks use them.
        initData();
        // getDefaultAdapter returns null on a device without Bluetooth, and nothing else is
        // started then.
        if (btAdapt == null) {
            MyToast.toast(mainActivity, "没有找到相应的蓝牙服务，您的设备可能不支持蓝牙", Toast.LENGTH_SHORT);
            Timber.e("没有找到相应的蓝牙服务，您的设备可能不支持蓝牙");
        } else {
            View view = mainActivity.getLayoutInflater().inflate(R.layout.weight_dialog_content, null);
            new BrareniaDialog.Builder(mainActivity).setIcon(R.drawable.tips).setTitle(R.string.please_confirm).setView(view).setPositiveButton(R.string.confirm, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                /*检测用户是否具有phr,没有则重新获取,否则跳转*/
                    if (appConfig.getPhr() == null || appConfig.getPhr().getHeight() < 0.1) {
                        // A height under 0.1 counts as a missing PHR, the same test MyHandler
                        // uses. onSuccess replaces the config's PHR, and onFinish continues the
                        // flow whether or not the download succeeded.
                        NetEngine.downPhr(appConfig.getUid() + "", new JsonHttpResponseHandler() {
                            @Override
                            public void onFinish() {
                                super.onFinish();

                                pd.dismiss();
                                // continue_weight defaults to true, so the reminder activity shows
                                // unless it was turned off. Its result, request 109, re-enters
                                // checkBlueState through onActivityResult.
                                if (mainActivity.getSharedPreferences("notice_" + appConfig.getUid(), Context.MODE_PRIVATE).getBoolean("continue_weight", true) == true) {
                                    // 根据用户设置先显示称重提醒
                                    startActivityForResult(new Intent(mainActivity, WeightWarnActivity.class), 109);
                                } else {
                                    // Here checkBlueState runs on the thread that calls onFinish;
                                    // the matching branch below starts a new Thread for it.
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
                    } else {

                        if (mainActivity.getSharedPreferences("notice_" + appConfig.getUid(), Context.MODE_PRIVATE).getBoolean("continue_weight", true) == true) {
                            // 根据用户设置先显示称重提醒
                            startActivityForResult(new Intent(mainActivity, WeightWarnActivity.class), 109);
                        } else {
                            new Thread() {
                                public void run() {
                                    checkBlueState();
                                }
                            }.start();
                        }

                    }

                }
            }).show();

        }

    }

    // May run on the main thread or on a worker thread, and does its UI work only by posting to
    // mHandler. Only STATE_OFF posts code 3; the turning-on and turning-off states fall through to
    // the bonded-device search.
    final void checkBlueState() {

        if (btAdapt.getState() == BluetoothAdapter.STATE_OFF) {
            Timber.e("蓝牙未打开，请先打开蓝牙");
            //蓝牙未打开，向用户显示提示信息
            mHandler.sendEmptyMessage(3);

        } else {
            Timber.e("蓝牙已经打开，开启服务端监听，注册和搜索");
            boolean isOpen = false;
      /*已经与体重秤配对成功，那么此时就不需要搜索了*/
            Set<BluetoothDevice> disc = btAdapt.getBondedDevices();
            if (disc.size() > 0) {
                for (BluetoothDevice device : disc) {
                    // A bonded device counts as the user's scale when its name is a prefix of the
                    // saved name and its address equals the saved address. The saved values come
                    // from searchDevices, and the first match is connected at once.
                    if (device.getName() != null && sp.getString("mybluetooth_name", "").startsWith(device.getName())
                            && sp.getString("mybluetooth_address", "").equals(device.getAddress())) {
                        //已配对的设备中找到自己的体重秤,直接连接

                        mHandler.sendEmptyMessage(6);
                        bond_and_connect(device);
                        isOpen = true;
                        break;
                    }
                }
            }

            // With no bonded match, including the first run when nothing is saved yet, discovery
            // is started.
            if (isOpen == false) {
                registerAndDiscover();
            }

        }

    }

    // Called from checkBlueState and after each failed connect in ConnectThread. hasRegister makes
    // the receiver register only once, and onDestroy unregisters it.
    final void registerAndDiscover() {
  /*注册接收器*/
        IntentFilter intent = new IntentFilter();
        intent.addAction(BluetoothDevice.ACTION_FOUND);
        intent.addAction(BluetoothDevice.ACTION_BOND_STATE_CHANGED);
        intent.addAction(BluetoothAdapter.ACTION_SCAN_MODE_CHANGED);
        intent.addAction(BluetoothAdapter.ACTION_STATE_CHANGED);
        intent.addAction(BluetoothAdapter.ACTION_REQUEST_DISCOVERABLE);
        intent.addAction(BluetoothDevice.ACTION_BOND_STATE_CHANGED);
        if (hasRegister == false) {
            mainActivity.registerReceiver(searchDevices, intent);
            hasRegister = true;
        }

        if (btAdapt.isDiscovering()) {
            Timber.e("蓝牙正在搜索并取消");

            // A running discovery is cancelled before startDiscovery, so each call begins a fresh
            // scan.
            btAdapt.cancelDiscovery();
        }
        Timber.e("蓝牙开始搜索");

        btAdapt.startDiscovery();
        mHandler.sendEmptyMessage(2);

    }

    // Formats the first len bytes as two upper-case hex digits, each followed by a space: {0x0A,
    // (byte) 0xFE} gives "0A FE ". %02X prints a negative byte as its unsigned value.
    static String processCommandResponse(final byte[] data, final int len) {
        StringBuffer sb = new StringBuffer(len);
        for (int i = 0; i < len; i++) {

            System.out.println("开始:" + i + "--" + data[i]);
            sb.append(String.format("%02X ", data[i]));


        }

        return sb.toString();
    }

    private void initData() {
        pd = new ProgressDialog(mainActivity);
        // The post defers reading positions and widths until the cursor view has been laid out, so
        // barlength and youbiaolength are 0 until this Runnable runs.
        mYouBiaoIv.post(new Runnable() {
            @Override
            public void run() {
                initPoint = new PointF(ViewHelper.getX(mYouBiaoIv), ViewHelper.getY(mYouBiaoIv));
                initPoint1 = new PointF(ViewHelper.getX(mYouBiaoIv), ViewHelper.getY(mYouBiaoIv));
                barlength = mViewBar.getWidth();
                youbiaolength = mYouBiaoIv.getWidth() / 2;

            }
        });


        try {
            // The newest HealthTrack row by date supplies the last weight. A query failure leaves
            // mHealthTrack null and mLastWeightValue at 0.
            mHealthTrack = mainActivity.getHelper().getHealthTrackDao().queryBuilder().orderBy("date", false).queryForFirst();
            if (mHealthTrack != null) {
                mLastWeightValue = mHealthTrack.getWeight();
                mLastWeightTv.setText("上次体重:" + mLastWeightValue + "kg");
            }

        } catch (SQLException e) {
            mHealthTrack = null;
            e.printStackTrace();
        }
        btAdapt = BluetoothAdapter.getDefaultAdapter();

        // Built here on the thread calling initData, so messages are dispatched on that thread's
        // looper.
        mHandler = new WeightFragment$MyHandler(this);
    }


    private void manageConnectedSocket() {
        btSocket = socket;


        manageThread = new WeightFragment$ConnectedThread(this);
        manageThread.start();

    }

    // Logs every extra of each broadcast, then reacts to two actions. A found device whose name
    // matches the scale regex has its name and address saved for checkBlueState's bonded-device
    // match, and is then handed to bond_and_connect. A bond-state change for a matching device
    // updates the text, and BOND_BONDED starts a ConnectThread; this is how a fresh pairing leads
    // to a connection.
    private BroadcastReceiver searchDevices = new BroadcastReceiver() {
        public void onReceive(Context content, Intent intent) {

            String action = intent.getAction();

            Bundle bundle = intent.getExtras();
            Object[] lstName = bundle.keySet().toArray();

            // 显示所有收到的消息及其细节
            for (int i = 0; i < lstName.length; i++) {
                String keyName = lstName[i].toString();
                Log.e("xinxi:", String.valueOf(bundle.get(keyName)));
            }
            if (BluetoothDevice.ACTION_FOUND.equals(action)) {
                //查找到设备
                BluetoothDevice device = intent
                        .getParcelableExtra(BluetoothDevice.EXTRA_DEVICE);
                Timber.e("蓝牙设备找了：" + device.getName());

                if (device.getName() != null && device.getName().matches(getString(R.string.yym_scale_bluetooth_device_name_regex))) {

                    mHandler.sendEmptyMessage(2);
                    // Both values are written before bonding, so a later visit can find this
                    // device among the bonded ones.
                    sp.edit().putString("mybluetooth_name", device.getName()).commit();
                    sp.edit().putString("mybluetooth_address", device.getAddress()).commit();

                    bond_and_connect(device);

                }
            }
            if (BluetoothAdapter.ACTION_DISCOVERY_STARTED.equals(action)) {
                Timber.e("蓝牙开始搜索");
            }

            if (BluetoothAdapter.ACTION_DISCOVERY_FINISHED.equals(action)) {
                Timber.e("蓝牙搜索完成");
            }

            if (BluetoothDevice.ACTION_BOND_STATE_CHANGED.equals(action)) {
                //接收配对消息
                BluetoothDevice device = intent
                        .getParcelableExtra(BluetoothDevice.EXTRA_DEVICE);
                if (device.getName() == null || !device.getName().matches(getString(R.string.yym_scale_bluetooth_device_name_regex))) {
                    return;
                }

                switch (device.getBondState()) {
                    case BluetoothDevice.BOND_BONDING:
                        mMessageTv.setText("正在配对");
                        break;
                    case BluetoothDevice.BOND_BONDED:
                        mMessageTv.setText("请求连接蓝牙秤");
                        new WeightFragment$ConnectThread(WeightFragment.this).start();
                        break;
                }

            }

        }
    };

    // Fetches the adapter's device object for the address and stops discovery before pairing or
    // connecting. An unbonded device is paired through ClsUtils with a fixed PIN, and the
    // connection then starts from the receiver's BOND_BONDED case, not here. An already bonded
    // device gets a ConnectThread at once.
    public void bond_and_connect(BluetoothDevice device) {
        btDev = btAdapt.getRemoteDevice(device.getAddress());
        btAdapt.cancelDiscovery();


        if (btDev.getBondState() != BluetoothDevice.BOND_BONDED) {
            try {
                Timber.e("没有与蓝牙秤配对，默认输入pin码");

                ClsUtils.setPin(btDev.getClass(), btDev, "0000"); // 手机和蓝牙采集器配对
                ClsUtils.createBond(btDev.getClass(), btDev);
            } catch (Exception e) {
                Timber.e("setPiN failed!");
                e.printStackTrace();
            }

        } else {
            Timber.e("已经与蓝牙秤配对");
            new WeightFragment$ConnectThread(this).start();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The result code is ignored. Both request 110, from the Bluetooth settings screen opened
        // by MyHandler, and request 109, from the weighing reminder, re-run checkBlueState on a
        // new thread.
        if (requestCode == 110) { // 打开蓝牙
     /*打开蓝牙不知道是否成功,再次进行蓝牙判断*/
            new Thread() {
                @Override
                public void run() {
                    checkBlueState();
                }
            }.start();

        } else if (requestCode == 109) {
            new Thread() {
                @Override
                public void run() {
                    checkBlueState();
                }
            }.start();
        }
    }


    // Writes the decoded bytes of a hex command to btSocket's output stream and does nothing when
    // there is no socket. Failures to get the stream or to write are only shown as toasts, so
    // callers are not told.
    public void sendMessage(final String sendMess) {
   /*发送指令给蓝牙秤*/
        if (btSocket != null) {

            try {
                outStream = btSocket.getOutputStream();
            } catch (IOException e) {
                Toast.makeText(mainActivity, " Output stream creation failed.", Toast.LENGTH_SHORT).show();
            }
            byte[] buffer = hexStringToBytes(sendMess);
            System.out.println(buffer.length + "-" + buffer[0]);
            try {
                outStream.write(buffer);
            } catch (IOException e) {
                Toast.makeText(mainActivity, "发送数据失败", Toast.LENGTH_SHORT).show();
            }

        }
    }

    // Builds the body as hex pairs: "00", then 01 for sex "man" and 00 otherwise, then "00",
    // height in cm, age and "01". It prefixes "FE" and appends the BCC that Constants.getBCC
    // computes over the body bytes. A 1.75 m, 30-year-old man gives the body "000100af1e01", since
    // 175 is "af" and 30 is "1e". Heights of 256 cm or more produce three hex digits, so each
    // field is one byte only up to 255. Any exception, such as a missing PHR or a non-numeric age,
    // posts code 9.
    final void sendUserMessage() {
        // 将用户的性别、身高和年龄发送给体重秤

        try {
            StringBuilder sb = new StringBuilder("");
            String header = "FE";
            sb.append("00");
            if (appConfig.getPhr().getSex().equals("man")) {
                sb.append("01");
            } else {
                sb.append("00");
            }
            sb.append("00");
            int int_height = (int) (appConfig.getPhr().getHeight() * 100);
            System.out.println("身高:"+int_height);
            String height = Integer.toHexString(int_height);
            sb.append(height.length() < 2 ? "0" + height : height);
            String age = Integer.toHexString(Integer.parseInt(appConfig.getPhr().getAge()));
            sb.append(age.length() < 2 ? "0" + age : age);
            sb.append("01");
            System.out.println("检验结果:" + sb.toString());
            mHandler.sendEmptyMessage(8);
            sendMessage(header + sb.toString() + Constants.getBCC(Constants.hexStringToByteArray(sb.toString())));
        } catch (Exception e) {

            mHandler.sendEmptyMessage(9);
            Timber.e("发送指令有误");
        }

    }

    // Keeps at most one record per day. A reading on the same day as the newest record overwrites
    // it. If the newest record is from an earlier day, the rows from Utils.getFixedHealthTrackList
    // are created, the reading on the first, today's. With no record at all, mHealthTrack is created.
    private void saveWeight() {
        //先判断下是否记录过今天的体重:如果记录过,则覆盖一下当天的体重数据,如果没有记录过,则添加体重数据
        HealthTrack tempTrack = null;
        QueryBuilder<HealthTrack, Integer> builder = mainActivity.getHelper().getHealthTrackDao().queryBuilder();
        try {
            // A query failure leaves tempTrack null, so the reading is created as a new row.
            tempTrack = builder.orderBy("date", false).queryForFirst();
        } catch (SQLException e1) {
            e1.printStackTrace();
        }

        //判断跟以前的数据是同一天在更新,不同天就新建
        if (tempTrack != null && DateUtil.isSameDay(tempTrack.getDate(), mHealthTrack.getDate())) {
            tempTrack.setWeight(mHealthTrack.getWeight());
            tempTrack.setBodyFat(mHealthTrack.getBodyFat());
            tempTrack.setBone(mHealthTrack.getBone());
            tempTrack.setMuscle(mHealthTrack.getMuscle());
            tempTrack.setVisceralFat(mHealthTrack.getVisceralFat());
            tempTrack.setBodyWater(mHealthTrack.getBodyWater());
            tempTrack.setWeightSynchronized(mHealthTrack.isWeightSynchronized());
            // The existing row keeps its own id and date and takes the new measurements and the
            // sync flag. This is what lets the second saveWeight call after an upload mark the
            // same row as synced.
            mainActivity.getHelper().getHealthTrackDao().update(tempTrack);
        } else if (tempTrack != null && DateUtil.isBeforeDay(tempTrack.getDate(), mHealthTrack.getDate())) {

            List<HealthTrack> healthTrackList = Utils.getFixedHealthTrackList(tempTrack);
            if (!healthTrackList.isEmpty()) {
                tempTrack = healthTrackList.get(0);
                tempTrack.setWeight(mHealthTrack.getWeight());
                tempTrack.setBodyFat(mHealthTrack.getBodyFat());
                tempTrack.setBone(mHealthTrack.getBone());
                tempTrack.setMuscle(mHealthTrack.getMuscle());
                tempTrack.setVisceralFat(mHealthTrack.getVisceralFat());
                tempTrack.setBodyWater(mHealthTrack.getBodyWater());
                tempTrack.setWeightSynchronized(mHealthTrack.isWeightSynchronized());

            }

            for (HealthTrack fixedHealthTrack : healthTrackList) {
                mainActivity.getHelper().getHealthTrackDao().create(fixedHealthTrack);
            }
        } else {

            mainActivity.getHelper().getHealthTrackDao().create(mHealthTrack);
        }
    }


    // Called by MyHandler for every parsed reading, before it cuts the strings to one decimal, so
    // the stored values keep their full precision. An accepted reading becomes a new HealthTrack
    // dated now. The upload dialog is shown and the row is saved at once, before the user answers.
    final void updateData(String res[]) {

        Date date = new Date();
        if (mLastDate == null || (date.getTime() - mLastDate.getTime()) / 1000 > 1) {
            mLastDate = date;
            mHealthTrack = new HealthTrack();
            mHealthTrack.setUid(appConfig.getUid());
            mHealthTrack.setWeight(Float.parseFloat(res[6]));
            mHealthTrack.setBodyFat(Float.parseFloat(res[7]));
            mHealthTrack.setBone(Float.parseFloat(res[8]));
            mHealthTrack.setMuscle(Float.parseFloat(res[9]));
            mHealthTrack.setVisceralFat(Float.parseFloat(res[10]));
            mHealthTrack.setBodyWater(Float.parseFloat(res[11]));
            mHealthTrack.setDate(mLastDate);
            showUploadDialog(res[7]);



            saveWeight();

        }

    }

    // Offers the upload only when body fat parses above 0. On success the sync flag is set and
    // saveWeight runs again, which then takes its same-day update path. onFinish calls
    // mainActivity.navigate whether the post succeeded or failed.
    private void showUploadDialog(String bodyFat) {
        float bodyFat_ = Float.parseFloat(bodyFat);
        if (bodyFat_ > 0.0f) {

            new BrareniaDialog.Builder(getActivity()).setTitle("将信息提交至服务器？").setMessage("每周共可以提交7次").setPositiveButton(R.string.confirm, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    NetEngine.postHealthTrack(appConfig.getUid(), mHealthTrack.getDate(), mHealthTrack.getWeight(), mHealthTrack.getBodyWater(), mHealthTrack.getBodyFat(), mHealthTrack.getVisceralFat(), mHealthTrack.getMuscle(), mHealthTrack.getBone(), new AsyncHttpResponseHandler() {
                        @Override
                        public void onFinish() {
                            mainActivity.navigate(1, 1, 1);
                        }

                        @Override
                        public void onSuccess(String response) {
                            mHealthTrack.setWeightSynchronized(true);
                            saveWeight();
                        }
                    });
                }
            }).setNegativeButton(R.string.cancel, null).show();


        }

    }

    @Override
    protected void onMenuItemClicked(int itemId) {
        switch (itemId) {
            case MENU_ITEM_HISTORY:
                startActivity(new Intent(mainActivity, WeightHistoryActivity.class));
                break;
            case MENU_ITEM_SWITCH:
                switchWeight();
                break;
        }
    }

    // Shows a chooser dialog at 0.9 alpha. The first choice stores -1 and runs executeProgram in
    // this fragment. The second stores 1, goes back through the parent and starts
    // NewWeightFragment, so the parent fragment must be a PrimaryFragment or the cast throws.
    public void switchWeight() {
        View view = mainActivity.getLayoutInflater().inflate(R.layout.weightselect, null);
        LinearLayout linShortBlue = (LinearLayout) view.findViewById(R.id.oldweight);
        LinearLayout linLongBlue = (LinearLayout) view.findViewById(R.id.newweight);
        final Dialog dialog = new Dialog(mainActivity, R.style.dialog);
        Window window = dialog.getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        params.alpha = 0.9f;
        window.setAttributes(params);
        dialog.setContentView(view);
        linShortBlue.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                mainActivity.getSharedPreferences("weight", Context.MODE_PRIVATE).edit().putInt("current_weight", -1).commit();
                dialog.dismiss();
                executeProgram();
            }
        });

        linLongBlue.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                dialog.dismiss();
                mainActivity.getSharedPreferences("weight", Context.MODE_PRIVATE).edit().putInt("current_weight", 1).commit();
                PrimaryFragment primaryFragment = (PrimaryFragment) getParentFragment();
                primaryFragment.onBackPressed();
                primaryFragment.startFragment(NewWeightFragment.class);
            }
        });
        dialog.show();


    }


    @Override
    public void onDestroy() {
        // Sent while btSocket is still open; sendMessage skips it when there is no socket.
        sendMessage("FD35000000000035");
        try {
            if (btSocket != null) {
                // Closing the socket makes the reader thread's read fail, which posts code 0 and
                // ends its loop.
                btSocket.close();
                btSocket = null;


            }

            if (hasRegister == true) {
                mainActivity.unregisterReceiver(searchDevices);
                hasRegister = false;
            }

        } catch (Exception e) {
            e.printStackTrace();
            Log.e("TAG", "最后的bug");
        }


        super.onDestroy();
    }


}
