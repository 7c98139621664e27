/*
 * A settings screen that saves a step length and a pedometer mode in the "sport" preferences, and
 * lets the user pick a Bluetooth heart-rate device. onCreate binds the views, then reads
 * preferences and screen width and registers the Bluetooth receiver, then attaches listeners,
 * restores saved values and builds the device dialog, and finally binds OldHeartRateService. The
 * connect button opens the dialog, which turns Bluetooth on or starts discovery. BtReceiver fills
 * the device list as devices are found. The dialog's positive button either starts bonding, with
 * BtReceiver connecting once bonding completes, or hands an already known device to the service.
 */
package com.brarenia.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.ServiceConnection;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.IBinder;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.brarenia.service.OldHeartRateService;
import com.brarenia.util.Utils;
import com.brarenia.yymadult.R;

import java.util.ArrayList;
import java.util.List;

public class SportSettingActivity extends Activity implements View.OnClickListener{

	private static final int BUBBLE_MARGIN_DP = 27;		//气泡左右边距都是27dp
	private static final int BUBBLE_WIDTH_DP = 55;		//气泡宽度
	
	/**
	 * Progress 0..29 maps to step lengths (p+1)*5, which is 5..150. This value is also the divisor
	 * for the bubble offset, so progress 29 places the bubble at the full bubbleTotalDistance.
	 */
	private static final int SEEKBAR_MAX = 29;
	
	RelativeLayout stepLengthRl;				//步长气泡
	TextView stepLengthTv;						//步长气泡上面的文字
	SeekBar stepLengthsSb;						//步长seekbar
	
	RadioGroup pedometerModeRg;					//计步模式的radio group
	RadioButton walkingRb;						//步行
	RadioButton runningRb;						//跑步
	RadioButton climbingRb;
	Button connectBluetoothBt;					//连接蓝牙的button
	
	/**
	 * Created with the activity, registered in initData and unregistered in onDestroy, so it
	 * receives broadcasts only between those two calls.
	 */
	SportSettingActivity.BtReceiver btReceiver = new BtReceiver();  //广播接受者，监听有关蓝牙的广播
	SharedPreferences sportPref;					//运动相关的preference
	
	BluetoothAdapter btAdapter;						//蓝牙适配器
	/**
	 * Stays null until onServiceConnected runs; both the dialog's connect button and the bond
	 * broadcast call into it.
	 */
	OldHeartRateService mOldHeartRateService;			//蓝牙心率服务
	/**
	 * Left padding in pixels that puts the bubble at the right end of the track.
	 */
	int bubbleTotalDistance;						//气泡拖到最右点的距离
	
	AlertDialog mDialog;							//蓝牙设备对话框
	RelativeLayout mDialogRl;						//设备列表对话框的布局，包括进度条和设备列表
	ProgressBar mWorkingPb;						//对话框上的进度条
	ListView mDeviceLv;								//设备列表

	/**
	 * Shared with DeviceAdapter, which reads its rows from this list; it is cleared each time a
	 * new discovery starts.
	 */
	List<BluetoothDevice> mDeviceList = new ArrayList<BluetoothDevice>();	//设备列表数据数组
	DeviceAdapter mDeviceAdapter = new DeviceAdapter();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.sport_setting);
		// The order of these calls matters: the listeners and views need the injected fields, and
		// initViews uses sportPref and bubbleTotalDistance, which initData sets.
		ButterKnife.inject(this);
		initData();
		initListeners();
		initViews();
		bindHeartRateService();
	}
	
	private ServiceConnection mHeartRateServiceConn = new ServiceConnection() {
		@Override
		public void onServiceDisconnected(ComponentName name) {
		}
		
		@Override
		public void onServiceConnected(ComponentName name, IBinder service) {
			// The cast only works if the service's binder is a HeartRateBinder.
			mOldHeartRateService = ((OldHeartRateService.HeartRateBinder)service).getService();
		}
	};
	
	/**
	 * 绑定心率服务
	 */
	private void bindHeartRateService() {
		Intent intent = new Intent(this, OldHeartRateService.class);
		bindService(intent, mHeartRateServiceConn, BIND_AUTO_CREATE);
	}
	
	/**
	 * 解除绑定心率服务
	 */
	private void unbindHeartRateService() {
		unbindService(mHeartRateServiceConn);
	}
	
	/**
	 * 初始化数据
	 */
	private void initData() {
		sportPref = getSharedPreferences("sport", Context.MODE_PRIVATE);
		
		DisplayMetrics dm = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(dm);
		// Screen width minus both side margins and the bubble's own width. If dp2px gives 81 for
		// 27 dp and 165 for 55 dp, a 1080-pixel screen gives 1080-162-165=753.
		bubbleTotalDistance = dm.widthPixels - Utils.dp2px(this, BUBBLE_MARGIN_DP)*2 - Utils.dp2px(this, BUBBLE_WIDTH_DP);
		
		btAdapter = BluetoothAdapter.getDefaultAdapter();
		
		// These four actions are the ones BtReceiver tells apart.
		IntentFilter filter = new IntentFilter(BluetoothAdapter.ACTION_STATE_CHANGED);
		filter.addAction(BluetoothDevice.ACTION_FOUND);
		filter.addAction(BluetoothAdapter.ACTION_DISCOVERY_FINISHED);
		filter.addAction(BluetoothDevice.ACTION_BOND_STATE_CHANGED);
		registerReceiver(btReceiver, filter);
	}
	
	/**
	 * 初始化监听
	 */
	private void initListeners() {
		stepLengthsSb.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
			@Override
			public void onStopTrackingTouch(SeekBar arg0) {
				// Saved only when the finger lifts, not on every move or on setProgress. Progress
				// 10 is stored as the string "55".
				sportPref.edit().putString("step_length", ""+((stepLengthsSb.getProgress()+1)*5)).commit();
			}
			
			@Override
			public void onStartTrackingTouch(SeekBar arg0) {
				
			}
			
			@Override
			public void onProgressChanged(SeekBar sb, int progress, boolean arg2) {
				stepLengthTv.setText(""+((sb.getProgress()+1)*5));
				// With bubbleTotalDistance 753 and progress 10, the padding is 753*10/29=259, as
				// integer division drops the .6.
				stepLengthRl.setPadding(bubbleTotalDistance*sb.getProgress()/SEEKBAR_MAX, 0, 0, 0);
			}
		});
		
		pedometerModeRg.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(RadioGroup radioGroup, int checkedId) {
				switch (checkedId) {
				case R.id.walkingRb:
					sportPref.edit().putString("pedometer_mode", "walking").commit();
					break;
				case R.id.runningRb:
					sportPref.edit().putString("pedometer_mode", "running").commit();
					break;
				case R.id.climbingRb:
					sportPref.edit().putString("pedometer_mode", "climbing").commit();
					break;
				default:
					break;
				}
			}
		});
	}
	
	/**
	 * 初始化视图
	 */
	private void initViews() {
		//初始化步长seekbar
		stepLengthsSb.setProgress(Integer.parseInt(sportPref.getString("step_length", "55"))/5-1);
		// The line above turns the default "55" into 55/5-1=10. setProgress calls the listener
		// only when the value changes, so the bubble offset is applied here directly as well.
		stepLengthRl.setPadding(bubbleTotalDistance*stepLengthsSb.getProgress()/SEEKBAR_MAX, 0, 0, 0);
		
		//初始化计步模式
		String pedometerMode = sportPref.getString("pedometer_mode", "walking");
		// Any stored value other than "walking" or "running" selects climbing. setChecked also
		// fires the group listener, which writes the same mode back.
		if (pedometerMode.equals("walking")) {
			walkingRb.setChecked(true);
		} else if (pedometerMode.equals("running")){
			runningRb.setChecked(true);
		} else {
			climbingRb.setChecked(true);
		}
		
		//连接蓝牙
		connectBluetoothBt.setOnClickListener(this);
		
		//设备列表对话框
		mDialogRl = (RelativeLayout)View.inflate(this, R.layout.bluetooth_dialog, null);
		// The dialog and its content are built once and reused on every open; showBtDialog only
		// resets their state.
		mWorkingPb = (ProgressBar)mDialogRl.findViewById(R.id.workingPb);
		mDeviceLv = (ListView)mDialogRl.findViewById(R.id.deviceLv);
		mDeviceLv.setAdapter(mDeviceAdapter);
		mDialog = new AlertDialog.Builder(this).create();
		mDialog.setButton(DialogInterface.BUTTON_POSITIVE, getString(R.string.connect), new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				//停止搜索蓝牙
				btAdapter.cancelDiscovery();
				// -1 means no row has been chosen; showBtDialog sets it back to -1 each time it
				// opens the dialog.
				if (mDeviceAdapter.getCheckedIndex()!=-1){
					BluetoothDevice device = mDeviceList.get(mDeviceAdapter.getCheckedIndex());
					// An unbonded device only starts bonding here, and the connect happens later
					// in BtReceiver once the bond reaches BOND_BONDED. A device in any other bond
					// state is connected at once.
					if (device.getBondState()==BluetoothDevice.BOND_NONE) {
						try {
							Utils.createBond(mDeviceList.get(mDeviceAdapter.getCheckedIndex()));
						} catch (Exception e) {
							// If bonding fails to start, the exception is printed and nothing is
							// connected.
							e.printStackTrace();
						}
					} else {
						mOldHeartRateService.connect(device);
					}
				}
			}
		});
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Both must match the registerReceiver and bindService calls made in onCreate.
		unregisterReceiver(btReceiver);
		unbindHeartRateService();
	}
	
	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.connectBluetoothBt:
			showBtDialog();
			break;

		default:
			break;
		}
	}
	
	/******************************* 以下是蓝牙搜索部分 ****************************/
	
	/**
	 * 显示蓝牙对话框
	 */
	private void showBtDialog() {
		// When Bluetooth is off, this only asks for it to be enabled. Discovery then starts from
		// the ACTION_STATE_CHANGED broadcast once the adapter reports enabled.
		if (!btAdapter.isEnabled()) {
			btAdapter.enable();
			mDialog.setTitle("正在打开蓝牙……");
		} else {
			mDeviceList.clear();
			btAdapter.startDiscovery();
			mDialog.setTitle("正在搜索设备……");
		}
		mDeviceAdapter.setCheckedIndex(-1);
		// Shows the progress bar and hides the list until the first device is found.
		mWorkingPb.setVisibility(View.VISIBLE);
		mDeviceLv.setVisibility(View.GONE);
		mDialog.setView(mDialogRl);
		mDialog.show();
		// The dialog's buttons exist only after show, so the connect button is hidden here. It
		// stays hidden until ACTION_FOUND shows it.
		mDialog.getButton(AlertDialog.BUTTON_POSITIVE).setVisibility(View.GONE);
	}
	
	private class BtReceiver extends BroadcastReceiver{
		@Override
		public void onReceive(Context context, Intent intent) {
			// Every Bluetooth broadcast but a bond change is ignored unless the device dialog is
			// showing: 连接 closes it before the bond it starts completes.
			if (mDialog.isShowing() || intent.getAction().equals(BluetoothDevice.ACTION_BOND_STATE_CHANGED)) {
				String action = intent.getAction();
				//蓝牙状态改变
				if (action.equals(BluetoothAdapter.ACTION_STATE_CHANGED)) {
					// State broadcasts also arrive for intermediate states, so discovery starts
					// only once the adapter is actually enabled.
					if (btAdapter.isEnabled()) {
						mDeviceList.clear();
						btAdapter.startDiscovery();
						mDialog.setTitle("正在搜索设备……");
					}
				}
				//搜索完毕
				else if (action.equals(BluetoothAdapter.ACTION_DISCOVERY_FINISHED)) {
					mDialog.setTitle("搜索完成");
				}
				//找到设备
				else if (action.equals(BluetoothDevice.ACTION_FOUND)) {
					// The first device found swaps the progress bar for the list and reveals the
					// connect button.
					if (mDeviceLv.getVisibility()==View.GONE) {
						mWorkingPb.setVisibility(View.GONE);
						mDeviceLv.setVisibility(View.VISIBLE);
						mDialog.getButton(AlertDialog.BUTTON_POSITIVE).setVisibility(View.VISIBLE);
					}
					BluetoothDevice device = intent.getParcelableExtra(BluetoothDevice.EXTRA_DEVICE);
					// Each broadcast appends its device, so a device reported twice shows up as
					// two rows.
					mDeviceList.add(device);
					mDeviceAdapter.notifyDataSetChanged();
				}
				//完成配对
				else if (action.equals(BluetoothDevice.ACTION_BOND_STATE_CHANGED)) {
					BluetoothDevice device = intent.getParcelableExtra(BluetoothDevice.EXTRA_DEVICE);
					// Other bond states, including a failed bond returning to BOND_NONE, do
					// nothing.
					if (device.getBondState()==BluetoothDevice.BOND_BONDED) {
						mOldHeartRateService.connect(device);
					}
				}
			}
		}
	}
	
	private class DeviceAdapter extends BaseAdapter {
		/**
		 * Row position of the chosen device, or -1 for none. Before showBtDialog first sets it, it
		 * holds Java's default of 0.
		 */
		private int checkedIndex;

		int getCheckedIndex() {
			return checkedIndex;
		}

		@Override
		public int getCount() {
			return mDeviceList.size();
		}

		@Override
		public Object getItem(int i) {
			return mDeviceList.get(i);
		}

		@Override
		public long getItemId(int i) {
			// Every row reports id 0.
			return 0;
		}

		@Override
		public View getView(final int position, View view, ViewGroup parent) {
			// A new RadioButton and its listener are made only for a fresh view; recycled views
			// keep theirs and get only new text and a new tag.
			if (view==null) {
				view = new RadioButton(SportSettingActivity.this);
				((RadioButton)view).setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
				view.setPadding(Utils.dp2px(SportSettingActivity.this, 2), Utils.dp2px(SportSettingActivity.this, 2),
						Utils.dp2px(SportSettingActivity.this, 2), Utils.dp2px(SportSettingActivity.this, 2));
				((RadioButton)view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
					@Override
					public void onCheckedChanged(CompoundButton button, boolean checked) {
						if (checked) {
							// Records the row position this view currently shows, kept in its tag.
							setCheckedIndex((Integer)button.getTag());
						}
					}
				});
			}
			((RadioButton)view).setText(mDeviceList.get(position).getName());
			// The tag is rewritten on every bind, so a recycled button reports the position it
			// shows now.
			view.setTag(position);

			return view;
		}

		void setCheckedIndex(int checkedIndex) {
			this.checkedIndex = checkedIndex;
		}

	}

}
