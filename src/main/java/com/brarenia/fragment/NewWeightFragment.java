/*
 * Drives a Bluetooth body scale from a fragment. initView builds ten user pages, loads the newest
 * stored HealthTrack and makes sure a profile with a height exists. It then either connects to the
 * saved bonded scale or runs discovery for a device whose name matches a regex. Three background
 * threads write the shared socket fields and post to MyHandler, which owns all UI updates:
 * AcceptThread listens, ConnectThread dials out and ConnectedThread reads. On connect, a user
 * packet for the current page is sent. Each read is turned into hex, parsed into fields 6 to 11
 * and, when valid, saved, offered for upload and shown in the pager, after which a finish command
 * is written.
 */
package com.brarenia.fragment;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothServerSocket;
import android.bluetooth.BluetoothSocket;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v4.view.ViewPager.OnPageChangeListener;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.j256.ormlite.stmt.QueryBuilder;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.JsonHttpResponseHandler;
import com.brarenia.activity.MainActivity;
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
import com.brarenia.util.DateUtil;
import com.brarenia.util.JSONUtils;
import com.brarenia.util.MyToast;
import com.brarenia.util.Utils;
import com.brarenia.view.BrareniaDialog.Builder;
import com.brarenia.yymadult.R;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.Method;
import java.sql.SQLException;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

import org.json.JSONObject;

import timber.log.Timber;

@FLayout(R.layout.newweight)
@FMenu(
		ids = { NewWeightFragment.MENU_ITEM_SWITCH, NewWeightFragment.MENU_ITEM_HISTORY },
		positions = { FMenu.Position.RIGHT, FMenu.Position.RIGHT },
		icons = { R.drawable.ic_menu_switch, R.drawable.ic_menu_history },
		names = { "", "" },
		fragments = { Fragment.class, Fragment.class })
@FTitle(R.string.bluetooth_weighing_machine)
public class NewWeightFragment extends FakeActionBarFragment {
	// Filled by the view injector's inject before initView runs, and nulled by its reset.
	ViewPager viewPager;
	ProgressBar pb;
	TextView mMessageTv;
	// 用于保存体重称的体重数据,以便上传到服务器
	HealthTrack mHealthTrack;
	// 用于分析上一次体重数据
	float mLastWeightValue = 0.00f;
	// Set in initView and used by the pager adapter to inflate every page, so it must exist before
	// the adapter builds any item.
	LayoutInflater inflater;
	// Created once in initViewPager; MESSAGE_READ reattaches this same adapter so that every page
	// is rebuilt from list.
	MYViewPagerAdapter adapter;
	// 声明一个bluetoolth的实例
	BluetoothAdapter btAdapt = null;
	// 声明一个socket的引用
	public BluetoothSocket socket = null;
	// The socket used for all I/O. ConnectThread sets it after an outgoing connect, and
	// manageConnectedSocket copies an accepted socket into it. sendMessage and ConnectedThread
	// read from it, and a null value stops the read loop.
	public BluetoothSocket btSocket = null;
	// 读取线程是否在运行
	public boolean isRecording = false;
	// 蓝牙输出流
	private OutputStream outStream = null;
	// Collects the hex text of incoming reads for the MESSAGE_READ parse. It is replaced with an
	// empty builder after every parse, whether the parse succeeded or not.
	StringBuilder sb = new StringBuilder("");
	// 声明一个要连接的蓝牙设备
	BluetoothDevice btDev = null;
	// Preferences named Bluetooth. They hold the remembered scale name and address, and the last
	// weight of each page under keys P0 to P9.
	SharedPreferences sp = null;
	// 是否已经登记过
	private boolean hasRegister = false;
	// 动画
	TranslateAnimation tranAnim = null;
	// Width of the bar view in pixels. It is measured after layout in instantiateItem and serves
	// as the full travel of the marker.
	int barlength = 0;
	// Half of the marker image's width, subtracted so that the marker's centre, not its left edge,
	// lands on the computed distance.
	int youbiaolength = 0;
	// Shown while the profile downloads, and dismissed in that request's onFinish and again on
	// MESSAGE_FINISH.
	ProgressDialog pd = null;
	// One entry per scale page, in the form name:lastWeight, or name:lastWeight:result once a
	// reading has arrived. Having three parts is what makes a page show the reading.
	ArrayList<String> list = null;
	// 连接

	boolean isConnected;
	// Page index sent as the first field of the user packet when a connection opens; it is updated
	// whenever a page is selected.
	int currentPage = 0;
	private boolean isShow = true;
	// 管理线程
	ConnectedThread manageThread;
	// 服务端线程
	public AcceptThread serverThread;
	// Created in initData and tied to the looper of the thread that calls it. Every thread reports
	// here instead of touching views directly.
	Handler mHandler;
	public static final String TAG = "WeightActivity";

	// Matched in onMenuItemClicked against the ids declared in the FMenu annotation.
	public static final int MENU_ITEM_SWITCH = 1;
	public static final int MENU_ITEM_HISTORY = 2;
	// Time of the last reading that was accepted; updateData drops readings that arrive too soon
	// after it.
	private Date mLastDate;

	// Resumes once the profile step is settled. If Bluetooth is off, it only posts message 3.
	// Otherwise it restarts the listening thread, then connects directly to a bonded device that
	// matches the saved name prefix and address, or falls back to discovery.
	final void checkBlueState() {
		if (btAdapt.getState() == BluetoothAdapter.STATE_OFF) {
			Timber.e("蓝牙未打开，请先打开蓝牙");
			mHandler.sendEmptyMessage(3);
		} else {
			Timber.e("蓝牙已经打开，开启服务端监听，注册和搜索");
			// 开启蓝牙服务端的线程,用来接收从服务端过来的数据
			if (serverThread != null) {
				serverThread.cancel();
			}
			serverThread = new AcceptThread(this);
			serverThread.start();
			boolean isHasDev = false;
			Set<BluetoothDevice> devices = btAdapt.getBondedDevices();
			if (devices.size() > 0) {
				for (Iterator<BluetoothDevice> iterator = devices.iterator(); iterator.hasNext();) {
					BluetoothDevice device = iterator.next();
					// 如果设备名字是之前保存的且地址相同
					if (device.getName() != null && sp.getString("mybluetooth_name", "").startsWith(device.getName()) && sp.getString("mybluetooth_address", "").equals(device.getAddress())) {
						isHasDev = true;// 表示当前设备已经与蓝牙配对,直接进行连接
						mHandler.sendEmptyMessage(6);
						bond_and_connect(device);
						break;
					}
				}
			}
			if (!isHasDev) {
				// 蓝牙已经打开，但是未发现已配对的设备，准备开始搜索该设备并进行连接
				registerAndDiscover();
			}
		}
	}

	/**
	 * 如果持有健康资料信息,那就检查是否需要重新测量
	 */
	final void executeProgram() {
		// initData runs first so the pager, progress dialog, handler and Bluetooth adapter are all
		// set before any branch below uses them.
		initData();
		// 手机没有蓝牙服务，无法使用蓝牙称
		if (btAdapt == null) {
			finish();
			MyToast.toast(getActivity(), "没有找到相应的蓝牙服务，您的设备可能不支持蓝牙", Toast.LENGTH_SHORT);
			Timber.e("没有找到相应的蓝牙服务，您的设备可能不支持蓝牙");
		} else if (appConfig.getPhr() == null || (appConfig.getPhr() != null && appConfig.getPhr().getHeight() < 0.1)) {
			// 如果为空,需要从服务器重新下载
			NetEngine.downPhr(appConfig.getUid() + "", new JsonHttpResponseHandler() {
				@Override
				public void onFinish() {
					super.onFinish();
					pd.dismiss();
					// The continue_weight flag is kept per user and defaults to true. While it is
					// set, the warning screen opens first and onActivityResult with code 109
					// resumes at checkBlueState.
					if (getActivity().getSharedPreferences("notice_" + appConfig.getUid(), Context.MODE_PRIVATE).getBoolean("continue_weight", true)) {
						Intent intent = new Intent(getActivity(), WeightWarnActivity.class);
						startActivityForResult(intent, 109);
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

					// The parsed profile replaces the cached one, so later height, sex and age
					// lookups use it.
					appConfig.setPhr(JSONUtils.getPhr(response));
				}
			});
		} else {
			if (getActivity().getSharedPreferences("notice_" + appConfig.getUid(), Context.MODE_PRIVATE).getBoolean("continue_weight", true)) {
				Intent intent = new Intent(getActivity(), WeightWarnActivity.class);
				startActivityForResult(intent, 109);
			} else {
				checkBlueState();
			}
		}
	}

	// Parses pairs of hex digits into bytes, case-insensitively. Null or empty input gives null,
	// and a trailing odd digit is ignored. Example: "FD35" gives 0xFD and 0x35, which are the
	// signed bytes -3 and 53.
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
			// The high digit is shifted into the top four bits, the low digit is OR-ed in, and the
			// result is narrowed to a signed byte.
			d[i] = (byte) (charToByte(hexChars[pos]) << 4 | charToByte(hexChars[pos + 1]));
		}
		return d;
	}

	// Sorting by date descending makes queryForFirst return the newest record, whose weight seeds
	// mLastWeightValue. A SQL failure leaves mHealthTrack null.
	private void initData() {
		// 初始化数据
		initViewPager();
		pd = new ProgressDialog(getActivity());
		// 查看上次体重值
		try {
			mHealthTrack = (HealthTrack) (((MainActivity) getActivity()).getHelper().getHealthTrackDao().queryBuilder().orderBy("date", false).queryForFirst());
			if (mHealthTrack != null) {
				mLastWeightValue = mHealthTrack.getWeight();
			}
		} catch (SQLException e) {
			mHealthTrack = null;
			e.printStackTrace();
		}
		// Null on a device without Bluetooth, which executeProgram checks right after this call.
		btAdapt = BluetoothAdapter.getDefaultAdapter();// 获得bluetoothadapter实例
		// 初始化工作
		mHandler = new MyHandler(this);
	}

	private void initViewPager() {
		adapter = new MYViewPagerAdapter(this);
		viewPager.setAdapter(adapter);
		viewPager.setOnPageChangeListener(new OnPageChangeListener() {
			@Override
			public void onPageSelected(int currentPage) {
				// Removing the pending message 10 before queuing a new one means only a page held
				// for a full second sends a user packet. Swiping across pages 1, 2 and 3 quickly
				// sends one packet, for page 3.
				mHandler.removeMessages(10);
				Message msg = new Message();
				msg.what = 10;
				msg.arg1 = currentPage;
				NewWeightFragment.this.currentPage = currentPage;
				mHandler.sendMessageDelayed(msg, 1000);
			}

			@Override
			public void onPageScrolled(int arg0, float arg1, int arg2) {
			}

			@Override
			public void onPageScrollStateChanged(int arg0) {
			}
		});
	}

	/**
	 * 管理数据流的线程
	 */
	final void manageConnectedSocket() {
		// Copies the socket accepted by AcceptThread into btSocket, so that sendMessage and the
		// reader use it, then starts reading.
		this.btSocket = socket;
		manageThread = new ConnectedThread(this);
		manageThread.start();
	}

	/**
	 * 注册广播和开始搜索设备
	 */
	final void registerAndDiscover() {
		// Registers searchDevices at most once per registration cycle. hasRegister is set even if
		// registering threw, and onDestroy clears it. Discovery is always restarted, with any scan
		// in progress cancelled first.
		IntentFilter filter = new IntentFilter();// 创建一个IntentFilter实例
		filter.addAction("android.bluetooth.device.action.FOUND");// 设置了一系列用于
		filter.addAction("android.bluetooth.device.action.BOND_STATE_CHANGED");
		filter.addAction("android.bluetooth.adapter.action.SCAN_MODE_CHANGED");
		filter.addAction("android.bluetooth.adapter.action.STATE_CHANGED");
		filter.addAction(BluetoothAdapter.ACTION_REQUEST_DISCOVERABLE);
		filter.addAction(BluetoothDevice.ACTION_BOND_STATE_CHANGED);
		if (!hasRegister) {
			try {
				getActivity().registerReceiver(searchDevices, filter);
			} catch (Exception e) {
				e.printStackTrace();
			}
			hasRegister = true;
		}
		if (btAdapt.isDiscovering()) {
			Timber.e("蓝牙正在搜索并取消");
			// 取消搜索
			btAdapt.cancelDiscovery();
		}
		Timber.e("蓝牙开始搜索");
		btAdapt.startDiscovery();
		// Switches the UI to the searching state, showing the progress bar and the text.
		mHandler.sendEmptyMessage(2);
	}

	// Merges mHealthTrack into the local store, compared against the newest row. If that row is
	// from the same day, its measurements are overwritten. If it is from an earlier day, gap rows
	// are built from it and inserted. Otherwise, including an empty table, mHealthTrack is
	// inserted as a new row.
	private void saveWeight() {
		QueryBuilder<HealthTrack, Integer> qb = ((MainActivity) getActivity()).getHelper().getHealthTrackDao().queryBuilder();
		HealthTrack track = null;
		try {
			track = qb.orderBy("date", false).queryForFirst();
		} catch (SQLException e) {
			e.printStackTrace();
		}
		// 查找经最近的一条数据
		if (track != null && DateUtil.isSameDay(track.getDate(), mHealthTrack.getDate())) {
			// 如果该日期相同,那就直接替换
			track.setWeight(mHealthTrack.getWeight());
			track.setBodyFat(mHealthTrack.getBodyFat());
			track.setBone(mHealthTrack.getBone());
			track.setMuscle(mHealthTrack.getMuscle());
			track.setVisceralFat(mHealthTrack.getVisceralFat());
			track.setBodyWater(mHealthTrack.getBodyWater());
			track.setWeightSynchronized(mHealthTrack.isWeightSynchronized());

			((MainActivity) getActivity()).getHelper().getHealthTrackDao().update(track);
		} else if (track != null && DateUtil.isBeforeDay(track.getDate(), mHealthTrack.getDate())) {
			// 补缺运动
			List<HealthTrack> _tracks = Utils.getFixedHealthTrackList(track);
			if (!_tracks.isEmpty()) {
				track = _tracks.get(0);
				track.setWeight(mHealthTrack.getWeight());
				track.setBodyFat(mHealthTrack.getBodyFat());
				track.setBone(mHealthTrack.getBone());
				track.setMuscle(mHealthTrack.getMuscle());
				track.setVisceralFat(mHealthTrack.getVisceralFat());
				track.setBodyWater(mHealthTrack.getBodyWater());
				track.setWeightSynchronized(mHealthTrack.isWeightSynchronized());
			}

			for (HealthTrack _track : _tracks) {
				((MainActivity) getActivity()).getHelper().getHealthTrackDao().create(_track);
			}
		} else {
			((MainActivity) getActivity()).getHelper().getHealthTrackDao().create(mHealthTrack);
		}
	}

	// Builds the user packet in hex: 0 plus the page digit, 01 for man or 00 otherwise, 00, height
	// in centimetres, age, and 01. It then prefixes FE and appends the BCC of those bytes.
	// Example: page 2, man, 1.75 m, age 30 gives 02 01 00 AF 1E 01 before framing.
	final void sendUserMessage(int currentPage) {
		try {
			StringBuilder sb = new StringBuilder("");
			sb.append("0" + currentPage);// 第几个键盘
			if (appConfig.getPhr().getSex().equals("man")) {
				sb.append("01");
			} else {
				sb.append("00");// 性别
			}
			sb.append("00");
			// The cast truncates, so a height of 1.758 m is sent as 175.
			int height = (int) (appConfig.getPhr().getHeight() * 100);
			System.out.println("身高:" + height);
			String heightStr = Integer.toHexString(height);
			// A single-digit hex value gets a leading 0 so that each field fills one byte.
			sb.append((heightStr.length() < 2) ? "0" + heightStr : heightStr);// 身高
			heightStr = Integer.toHexString(Integer.parseInt(appConfig.getPhr().getAge()));

			sb.append((heightStr.length() < 2) ? "0" + heightStr : heightStr);// 年龄
			sb.append("01");// 运动量
			System.out.println("检验结果:" + sb.toString());
			byte[] temp = Constants.hexStringToByteArray(sb.toString());
			String searchMM = "FE" + sb.toString() + Constants.getBCC(temp);
			sendMessage(searchMM);
		} catch (Exception e) {
			// Any failure, such as a missing profile or a non-numeric age, posts message 9, which
			// asks the user to fetch the profile.
			mHandler.sendEmptyMessage(MyHandler.MESSAGE_GET_PHR_SUCCESS);
			Timber.e("发送指令有误");
		}
	}

	// The dialog is offered only when body fat parses above zero. On confirm, the current
	// mHealthTrack is posted. onFinish navigates whatever the outcome, while success marks the
	// record synchronized and saves it again.
	private void showUploadDialog(String bodyFatString) {
		if (Float.parseFloat(bodyFatString) > 0) {
			new Builder(getActivity()).setTitle("将信息提交至服务器？").setMessage("每周共可以提交7次").setPositiveButton(R.string.confirm, new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {
					NetEngine.postHealthTrack(appConfig.getUid(), mHealthTrack.getDate(), mHealthTrack.getWeight(), mHealthTrack.getBodyWater(), mHealthTrack.getBodyFat(),
							mHealthTrack.getVisceralFat(), mHealthTrack.getMuscle(), mHealthTrack.getBone(), new AsyncHttpResponseHandler() {
								@Override
								public void onFinish() {
									mainActivity.navigate(1, 1, 1);
								}

								@Override
								public void onSuccess(String response) {
									mHealthTrack.setWeightSynchronized(true);
									// If the newest stored row is now from the same day as this
									// reading, this second save takes the same-day branch and
									// writes the synchronized flag into that row.
									saveWeight();
								}

							});
				}
			}).setNegativeButton(R.string.cancel, null).show();
		}
	}

	/**
	 * 更新数据
	 * 
	 * @param _strBytData
	 */
	final void updateData(final String[] _strBytData) {
		// The seconds difference uses integer division, so a reading passes only after 2000 ms or
		// more. Example: a gap of 1999 ms gives 1, which is not greater than 1, so the reading is
		// dropped.
		Date currentDate = new Date();
		// 如果与上次时间不一致,并且大于两秒,那才进入 ，防止连续进入，搞出多条数据
		if (mLastDate == null || ((currentDate.getTime() - mLastDate.getTime()) / 1000 > 1)) {
			mLastDate = currentDate;
			mHealthTrack = new HealthTrack();
			mHealthTrack.setUid(appConfig.getUid());
			// Indices 6 to 11 are weight, body fat, bone, muscle, visceral fat and body water.
			// MyHandler checks that these parse before calling here.
			mHealthTrack.setWeight(Float.parseFloat(_strBytData[6]));
			mHealthTrack.setBodyFat(Float.parseFloat(_strBytData[7]));
			mHealthTrack.setBone(Float.parseFloat(_strBytData[8]));
			mHealthTrack.setMuscle(Float.parseFloat(_strBytData[9]));
			mHealthTrack.setVisceralFat(Float.parseFloat(_strBytData[10]));
			mHealthTrack.setBodyWater(Float.parseFloat(_strBytData[11]));
			mHealthTrack.setDate(mLastDate);
			// 上传数据
			showUploadDialog(_strBytData[7]);
			// The dialog does not block, so the reading is stored right away; the upload path
			// saves again only after a successful post.
			saveWeight();
		}
	}

	/**
	 * 配对并连接
	 * 
	 * @param item
	 */
	public void bond_and_connect(BluetoothDevice item) {

		// Resolves the device by address and stops discovery. An unbonded device gets PIN 0000 and
		// a bond request through ClsUtils, and its connection starts later from the BOND_BONDED
		// broadcast in searchDevices. A bonded device connects at once.
		btDev = btAdapt.getRemoteDevice(item.getAddress());
		btAdapt.cancelDiscovery();// 一旦连接成功我们就不再需要搜索，因为搜索是非常耗费系统资源的。所以用此命令停止。
		/* 进行配对 */
		if (btDev.getBondState() != BluetoothDevice.BOND_BONDED) {
			try {
				// 没有和蓝牙秤配对,默认输入pin码
				Timber.e("没有与蓝牙秤配对，默认输入pin码");
				ClsUtils.setPin(btDev.getClass(), btDev, "0000");
				ClsUtils.createBond(btDev.getClass(), btDev);
			} catch (Exception ex) {
				Timber.e("setPiN failed!");
				ex.printStackTrace();
			}
		} else {
			// 已经配对的设备,直接开启对于该设备的接受连接子线程来建立与用户站在秤之间的连接
			Timber.e("已经与蓝牙秤配对");
			new ConnectThread(this).start();
		}

	}

	/**
	 * 接收活动结果，响应startActivityForResult()
	 */
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Code 109 comes from the warning screen and 110 from Bluetooth settings. Both resume at
		// checkBlueState, which reads the adapter state again.
		super.onActivityResult(requestCode, resultCode, data);
		if (requestCode == 110 || requestCode == 109) {
			checkBlueState();
		}
	}

	@Override
	public void onDestroy() {
		// The finish command is written first, while btSocket may still be open. After that, each
		// close has its own catch, so a failure in one still lets the others run.
		sendMessage("FD35000000000035");
		try {
			if (socket != null) {

				try {
					socket.close();
				} catch (Exception e) {
					e.printStackTrace();
				}
				socket = null;
			}
			if (btSocket != null) {
				try {
					btSocket.close();
				} catch (Exception e) {
					e.printStackTrace();
				}
				btSocket = null;
			}
			if (serverThread != null) {
				serverThread.cancel();
			}
			if (hasRegister) {
				try {
					getActivity().unregisterReceiver(searchDevices);
				} catch (Exception e) {
					e.printStackTrace();
				}

				hasRegister = false;
			}
		} catch (Exception e) {
			e.printStackTrace();
			Log.e("TAG", "最后的bug");
		}
		Timber.d("界面关闭了");
		super.onDestroy();
	}

	@Override
	protected void initView() {
		inflater = getActivity().getLayoutInflater();
		sp = getActivity().getSharedPreferences("Bluetooth", Context.MODE_PRIVATE);
		list = new ArrayList<String>();
		// Ten pages P0 to P9, each seeded as Pn:savedWeight, with 0.0 when nothing is saved. The
		// pager's count comes from this list, so it must be filled before executeProgram builds
		// the adapter.
		for (int i = 0; i < 10; i++) {
			list.add("P" + i + ":" + sp.getFloat("P" + i, 0.0f));
		}
		executeProgram();
	}

	@Override
	protected void onMenuItemClicked(int menuId) {
		switch (menuId) {
		case MENU_ITEM_SWITCH:
			switchWeight();
			break;
		case MENU_ITEM_HISTORY:
			startActivity(new Intent(mainActivity, WeightHistoryActivity.class));
			break;

		default:
			break;
		}
	}

	/**
	 * @param mess
	 *            发送的指令
	 */
	public void sendMessage(String mess) {
		// Does nothing without btSocket. Otherwise it converts the hex command with
		// hexStringToBytes and writes it, showing a toast if getting the stream or writing fails.
		if (btSocket != null) {
			try {
				outStream = btSocket.getOutputStream();
			} catch (IOException e) {
				Toast.makeText(getActivity(), " Output stream creation failed.", Toast.LENGTH_SHORT).show();
			}

			byte[] b = hexStringToBytes(mess);
			System.out.println(b.length + "-" + b[0]);
			try {
				outStream.write(b);
			} catch (IOException e) {
				Toast.makeText(getActivity(), "发送数据失败", Toast.LENGTH_SHORT).show();
			}

		}
	}

	public void switchWeight() {
		// The oldweight choice stores current_weight -1 and replaces the parent fragment with
		// WeightFragment. The newweight choice stores 1 and reruns executeProgram, which rebuilds
		// the pager, dialog and handler.
		View view = getActivity().getLayoutInflater().inflate(R.layout.weightselect, null);
		LinearLayout oldweight = (LinearLayout) view.findViewById(R.id.oldweight);
		LinearLayout newweight = (LinearLayout) view.findViewById(R.id.newweight);
		final Dialog dialog = new Dialog(getActivity(), R.style.dialog);
		Window window = dialog.getWindow();
		WindowManager.LayoutParams lp = window.getAttributes();
		lp.alpha = 0.9f;
		window.setAttributes(lp);
		dialog.setContentView(view);
		oldweight.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				getActivity().getSharedPreferences("weight", Context.MODE_PRIVATE).edit().putInt("current_weight", -1).commit();
				dialog.dismiss();
				FakeActionBarFragment fragment = (FakeActionBarFragment) getParentFragment();
				fragment.finish();
				fragment.startFragment(WeightFragment.class);
			}
		});
		newweight.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.dismiss();
				getActivity().getSharedPreferences("weight", Context.MODE_PRIVATE).edit().putInt("current_weight", 1).commit();
				executeProgram();
			}
		});
		dialog.show();
	}

	/**
	 * 蓝牙广播接收机
	 */
	private BroadcastReceiver searchDevices = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			String action = intent.getAction();
			Bundle b = intent.getExtras();
			// Every extra in the broadcast is logged by key before the action is checked.
			Object[] lstName = b.keySet().toArray();
			// 显示所有收到的消息及其细节
			for (int i = 0; i < lstName.length; i++) {
				String keyName = lstName[i].toString();
				Log.e("xinxi:", String.valueOf(b.get(keyName)));
			}
			// 如果搜索到了可用蓝牙服务
			if (BluetoothDevice.ACTION_FOUND.equals(action)) {
				BluetoothDevice btd = intent.getParcelableExtra(BluetoothDevice.EXTRA_DEVICE);
				Timber.e("蓝牙设备找了：" + btd.getName());
				// Only names that match the scale regex are used. The name and address are saved
				// so that the next checkBlueState can connect to the bonded device without
				// discovery.
				if (btd.getName() != null && btd.getName().matches(getString(R.string.yym_scale_bluetooth_device_name_regex))) {
					mHandler.sendEmptyMessage(2);
					sp.edit().putString("mybluetooth_name", btd.getName()).commit();
					sp.edit().putString("mybluetooth_address", btd.getAddress()).commit();
					bond_and_connect(btd);
				}
			}
			if (BluetoothAdapter.ACTION_DISCOVERY_STARTED.equals(action)) {
				Timber.e("蓝牙开始搜索");
			}

			if (BluetoothAdapter.ACTION_DISCOVERY_FINISHED.equals(action)) {
				Timber.e("蓝牙搜索完成");
			}
			// 如果发现与设备的配对状态发生了变化，尝试用该设备进行连接
			if (BluetoothDevice.ACTION_BOND_STATE_CHANGED.equals(action)) {
				BluetoothDevice device = intent.getParcelableExtra(BluetoothDevice.EXTRA_DEVICE);
				// Bond changes for other devices are ignored, so only the scale's pairing updates
				// the message text.
				if (device.getName() != null && device.getName().matches(getString(R.string.yym_scale_bluetooth_device_name_regex))) {
					switch (device.getBondState()) {
					case BluetoothDevice.BOND_BONDING:
						mMessageTv.setText("正在配对");
						break;
					// Pairing has finished, so the outgoing connection starts here; this completes
					// the unbonded path of bond_and_connect.
					case BluetoothDevice.BOND_BONDED:
						mMessageTv.setText("请求连接蓝牙秤");
						new ConnectThread(NewWeightFragment.this).start();
						break;
					}
				}
			}
		}
	};

	// Returns the character's position in the digit string: '0' to '9' give 0 to 9, 'A' to 'F'
	// give 10 to 15, and any other character gives -1.
	private static byte charToByte(char c) {
		return (byte) "0123456789ABCDEF".indexOf(c);
	}

	static String processCommandResponse(byte[] data, int len) {
		// Writes each of the first len bytes as two uppercase hex digits followed by a space. For
		// example, the bytes -3 and 53 become "FD 35 ". MyHandler strips the spaces later.
		StringBuffer txtBuffer = new StringBuffer(len);
		for (int i = 0; i < len; i++) {
			System.out.println("开始:" + i + "--" + data[i]);
			txtBuffer.append(String.format("%02X ", data[i]));
		}
		return txtBuffer.toString();
	}

	/**
	 * 接收线程
	 * 
	 */
	static class AcceptThread extends Thread {
		private final BluetoothServerSocket serverSocket;
		final NewWeightFragment fragment;

		public AcceptThread(NewWeightFragment newWeightFragment) {
			fragment = newWeightFragment;
			BluetoothServerSocket tmp = null;
			try {
				// Looks up the hidden channel-based listen method on the adapter class; no service
				// record is used on this path.
				Method m = fragment.btAdapt.getClass().getMethod("listenUsingRfcommOn", new Class[] { int.class });
				// If this reflective call throws, the service-record listen is skipped and
				// serverSocket stays null. A successful call is replaced by the service-record
				// socket and then closed.
				tmp = (BluetoothServerSocket) m.invoke(fragment.btAdapt, Integer.valueOf(1));
				BluetoothServerSocket first = tmp;
				tmp = fragment.btAdapt.listenUsingRfcommWithServiceRecord("BrareniaWeightBluetooth", Constants.BT_WELL_KNOWN_SERIAL_BOARD_UUID);
				if (first != null) {
					first.close();
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
			// Null when any step above threw. In that case run exits at once and cancel does
			// nothing.
			serverSocket = tmp;
		}

		public void cancel() {
			try {
				if (serverSocket != null) {
					serverSocket.close();
				}
			} catch (IOException e) {
			}
		}

		public void run() {
			BluetoothSocket socket = null;
			// Loops only while isRecording is true, which the ConnectedThread constructor sets.
			// The first accepted socket is handed over, then the server socket is closed and the
			// loop ends. An accept failure, including the close caused by cancel, also ends it.
			while (fragment.isRecording && serverSocket != null) {
				try {
					socket = serverSocket.accept();
					fragment.socket = socket;
					Log.e("WeightActivity", "++BluetoothSocket established! DataLink open.++");
				} catch (IOException e) {
					e.printStackTrace();
					break;
				}
				if (socket != null) {
					fragment.manageConnectedSocket();
					try {
						serverSocket.close();
					} catch (IOException e) {
						e.printStackTrace();
					}
					break;
				}
			}
		}
	}

	static class ConnectThread extends Thread {
		final NewWeightFragment fragment;

		ConnectThread(NewWeightFragment newWeightFragment) {
			fragment = newWeightFragment;
		}

		/**
		 * Opens an RFCOMM socket to btDev with the serial board UUID and blocks in connect. It
		 * then sends the user packet for currentPage and starts the reader. On any failure it
		 * closes the socket, removes the bond, shows the reconnecting state and restarts
		 * discovery, so a scale that is found again is paired from scratch.
		 */
		public void run() {
			// 尝试与该服务进行连接
			try {
				// 创建一个Socket连接：只需要服务器在注册时的UUID号
				fragment.btSocket = fragment.btDev.createRfcommSocketToServiceRecord(Constants.BT_WELL_KNOWN_SERIAL_BOARD_UUID);
				Timber.d("连接");
				// 连接
				fragment.btSocket.connect();
				Timber.d("连接完了");
				fragment.sendUserMessage(fragment.currentPage);
				fragment.manageThread = new ConnectedThread(fragment);
				fragment.manageThread.start();
				Timber.e("连接成功，接受线程启动");
			} catch (Exception e) {
				Timber.d("没连上");
				Timber.e(" 连接失败：" + e.getMessage(), e);
				try {
					if (fragment.btSocket != null) {
						fragment.btSocket.close();
					}
				} catch (IOException e2) {
					e2.printStackTrace();
				}
				try {
					ClsUtils.removeBond(fragment.btDev.getClass(), fragment.btDev);
				} catch (Exception e1) {
					e1.printStackTrace();
				}
				fragment.mHandler.sendEmptyMessage(MyHandler.MESSAGE_RECONNECTING);
				fragment.registerAndDiscover();
			}
		}
	}

	static class ConnectedThread extends Thread {
		private InputStream inStream = null;
		final NewWeightFragment fragment;
		private long wait;

		public ConnectedThread(NewWeightFragment weightFragment) {
			fragment = weightFragment;
			fragment.isRecording = false;
			wait = 100l;
			// isRecording is set on the constructing thread before start, so both read loops see
			// true from their first check.
			fragment.isRecording = true;
		}

		@Override
		public void run() {
			// Each pass fetches the input stream again and reads up to 1024 bytes. It posts their
			// hex text as MESSAGE_READ with the byte count in arg1, then sleeps wait, which is 100
			// ms. A read or sleep failure posts MESSAGE_DISCONNECT, which stops the loop from the
			// main thread.
			while (fragment.isRecording) {
				try {
					if (fragment.btSocket != null) {
						inStream = fragment.btSocket.getInputStream();
					} else {

						fragment.isRecording = false;
						break;
					}
				} catch (IOException e) {
					Toast.makeText(fragment.getActivity(), " input stream creation failed.", Toast.LENGTH_SHORT);
				}
				byte[] readInpuBfuter = new byte[1024];
				if (inStream != null) {
					try {
						int bytesRead = inStream.read(readInpuBfuter);
						if (bytesRead > 0) {
							byte[] data = new byte[bytesRead];
							// Copying to the exact count makes the hex text cover only the bytes
							// read, not the rest of the 1024-byte buffer.
							System.arraycopy(readInpuBfuter, 0, data, 0, data.length);
							String _strBuffer = NewWeightFragment.processCommandResponse(data, bytesRead);
							Message message = fragment.mHandler.obtainMessage(MyHandler.MESSAGE_READ, bytesRead, -1, _strBuffer);
							message.sendToTarget();
						}
						Thread.sleep(wait);
					} catch (Exception e) {
						fragment.mHandler.sendEmptyMessage(MyHandler.MESSAGE_DISCONNECT);
					}
				}
			}
		}
	}

	public static class MYViewPagerAdapter extends PagerAdapter {
		final NewWeightFragment fragment;

		public MYViewPagerAdapter(NewWeightFragment newWeightFragment) {
			fragment = newWeightFragment;
		}

		@Override
		public void destroyItem(View container, int position, Object object) {
			((ViewPager) container).removeView((View) object);
		}

		@Override
		public int getCount() {
			// The page count follows list, which initView always fills with ten entries.
			return fragment.list.size();
		}

		@Override
		public Object instantiateItem(View container, int position) {
			// Builds one page from its list entry. It shows the account and last weight, and, when
			// a result is present, the trimmed measurements, the change from the last weight and
			// an animated BMI marker.
			final View itemView = fragment.inflater.inflate(R.layout.weightitem, null);
			((ViewPager) container).addView(itemView);
			final View barView = (View) itemView.findViewById(R.id.view_bar);// 柱
			final ImageView youbiaoIv = (ImageView) itemView.findViewById(R.id.youbiao_weight);
			TextView lastWeightTv = (TextView) itemView.findViewById(R.id.lastWeightTv);// 上次体重

			TextView weightTv = (TextView) itemView.findViewById(R.id.weightTv);// 当前体重
			TextView weightVariationTv = (TextView) itemView.findViewById(R.id.weightVariationTv);// 相比上次体重变化
			TextView bodyFatTv = (TextView) itemView.findViewById(R.id.bodyFatTv);// 脂肪
			TextView visceralFatTv = (TextView) itemView.findViewById(R.id.visceralFatTv);// 内脏脂肪
			TextView boneTv = (TextView) itemView.findViewById(R.id.boneTv);// 骨头
			TextView bodyWaterTv = (TextView) itemView.findViewById(R.id.bodyWaterTv);// 水分
			TextView muscleTv = (TextView) itemView.findViewById(R.id.muscleTv);// 肌肉
			TextView accountTv = (TextView) itemView.findViewById(R.id.tv_account);

			// 对returndata进行分割
			final String[] lastdata = fragment.list.get(position).split(":");
			accountTv.setText("当前账户:" + lastdata[0]);
			lastWeightTv.setText("(上次: " + lastdata[1] + "kg)");
			fragment.mLastWeightValue = Float.parseFloat(lastdata[1]);
			if (lastdata.length == 3) {
				final String[] fields = lastdata[2].split(",");
				// Keeps one digit after the point by cutting, not rounding, so 65.37 becomes 65.3.
				// A value without a point, or one that starts with a point, is left as it is.
				int index = fields[6].indexOf(".");
				if (index != -1 && index != 0) {
					fields[6] = fields[6].substring(0, index + 2);
				}
				final float weight = Float.parseFloat(fields[6]);
				SharedPreferences.Editor e = fragment.sp.edit();
				// Storing the trimmed weight under Pn makes the next initView show it as this
				// page's last weight.
				e.putFloat("P" + position, weight);
				e.commit();

				// A last weight of 1 or less, such as the 0.0 seed, means there is no real
				// previous value, so no change is shown.
				if (fragment.mLastWeightValue > 1) {
					final float var = weight - fragment.mLastWeightValue;
					// The #.0 pattern drops the leading zero, so changes under 1 kg get a 0 added
					// in front: 0.4 formats as .4 and displays as ↑0.4kg. A change of exactly 0
					// takes the down-arrow branch.
					DecimalFormat df = new DecimalFormat("#.0");
					String startZero = "";
					if (Math.abs(var) < 1) {
						startZero = "0";
					}
					if (var > 0) {
						weightVariationTv.setText("↑" + startZero + df.format(var) + "kg");
					} else {

						weightVariationTv.setText("↓" + startZero + df.format(Math.abs(var)) + "kg");
					}
				}

				weightTv.setText(fields[6]);
				// Posting defers the work until after layout, so the bar and marker widths are
				// measured and not zero.
				youbiaoIv.post(new Runnable() {
					@Override
					public void run() {
						fragment.barlength = barView.getWidth();
						fragment.youbiaolength = youbiaoIv.getWidth() / 2;
						// BMI is weight divided by height squared, minus 14, which places 14 at
						// the bar's left end and 34 at its right end. Example: 70 kg at 1.75 m
						// gives 22.86 - 14 = 8.86, so the marker moves 8.86/20 of barlength.
						float bmi = (fragment.appConfig.getPhr() == null || fragment.appConfig.getPhr().getHeight() < 0.1) ? 0 : Float.parseFloat(fields[6]) / (fragment.appConfig.getPhr().getHeight() * fragment.appConfig.getPhr().getHeight()) - 14;// 体重换算成Bmi后减14
						if (bmi > 0) {
							int distance = 0;
							// Values above 20 are clamped to the full bar length; values of 0 or
							// below skip the animation entirely.
							if (bmi > 20) {
								distance = fragment.barlength;
							} else {
								distance = (int) (bmi / 20 * fragment.barlength);
							}
							// Shifts back by half the marker's width so its centre lands on
							// distance. Fill-after keeps it there once the 1000 ms animation ends.
							fragment.tranAnim = new TranslateAnimation(0, distance - fragment.youbiaolength, 0, 0);
							fragment.tranAnim.setDuration(1000);
							fragment.tranAnim.setFillAfter(true);
							youbiaoIv.startAnimation(fragment.tranAnim);
						}
					}
				});

				// The remaining fields use the same one-decimal truncation before getting their
				// unit suffix.
				index = fields[7].indexOf(".");
				if (index != -1 && index != 0) {
					fields[7] = fields[7].substring(0, index + 2);
				}
				bodyFatTv.setText(fields[7] + "%");// 脂肪

				index = fields[10].indexOf(".");
				if (index != -1 && index != 0) {
					fields[10] = fields[10].substring(0, index + 2);
				}
				visceralFatTv.setText(fields[10] + "级");// 内脏脂肪

				index = fields[8].indexOf(".");
				if (index != -1 && index != 0) {
					fields[8] = fields[8].substring(0, index + 2);
				}
				boneTv.setText(fields[8] + "%");// 骨头

				index = fields[11].indexOf(".");
				if (index != -1 && index != 0) {
					fields[11] = fields[11].substring(0, index + 2);
				}
				bodyWaterTv.setText(fields[11] + "%");// 水分

				index = fields[9].indexOf(".");
				if (index != -1 && index != 0) {
					fields[9] = fields[9].substring(0, index + 2);
				}
				muscleTv.setText(fields[9] + "%");// 肌肉
			}
			return itemView;
		}

		@Override
		public boolean isViewFromObject(View view, Object object) {
			// Pages are their own keys, because instantiateItem returns the inflated view itself.
			return view == object;
		}
	}

	// Runs on the looper that created it. All background threads report here, so every view change
	// happens in this switch.
	static class MyHandler extends Handler {
		public static final int MESSAGE_DISCONNECT = 0;
		public static final int MESSAGE_READ = 1;
		public static final int MESSAGE_BLUETOOTH_SEARCHING = 2;
		public static final int MESSAGE_BLUETOOTH_NOT_OPEN = 3;
		public static final int MESSAGE_ERROR = 4;
		public static final int MESSAGE_FINISH = 5;
		public static final int MESSAGE_BLUETOOTH_CHECKING = 6;
		public static final int MESSAGE_RECONNECTING = 7;
		public static final int MESSAGE_BLUETOOTH_CONNECTED = 8;
		public static final int MESSAGE_GET_PHR_SUCCESS = 9;
		public static final int MESSAGE_CALL_BACK_AFTER_SCOLL = 10;
		private long beginTime;
		final NewWeightFragment fragment;

		MyHandler(NewWeightFragment newWeightFragment) {
			fragment = newWeightFragment;
		}

		@Override
		public void dispatchMessage(Message msg) {
			// Overriding dispatchMessage instead of handleMessage routes every message through
			// this switch, whether or not it has a callback.
			Timber.d("收到消息：%s", msg.what);
			switch (msg.what) {
			case MESSAGE_DISCONNECT:
				fragment.isRecording = false;
				break;
			case MESSAGE_READ:
				String readMessage = (String) msg.obj;
				// Parses the collected hex, with spaces removed, through Constants.getShowData. A
				// valid result needs more than 11 fields, an integer page at index 2 and parseable
				// floats at indices 6 to 11; otherwise position stays -1.
				fragment.sb.append(readMessage);
				String temp = fragment.sb.toString().replace(" ", "");
				System.out.println(temp);
				final String result = Constants.getShowData(temp);
				final String[] datas = result.split(",");
				int position = -1;
				if (datas.length > 11) {
					try {
						position = Integer.parseInt(datas[2]);
						for (int i = 6; i <= 11; i++) {
							Float.parseFloat(datas[i]);
						}
					} catch (NumberFormatException e) {
						position = -1;
					}
				}
				// A valid reading is saved through updateData and attached to its page's list
				// entry. Reattaching the adapter then makes instantiateItem redraw every page from
				// list, and MESSAGE_FINISH is queued.
				if (position >= 0 && position < fragment.list.size()) {
					fragment.updateData(datas);
					// The name and last weight are kept, and any earlier result for this page is
					// replaced.
					fragment.list.set(position, fragment.list.get(position).split(":")[0] + ":" + fragment.list.get(position).split(":")[1] + ":" + result);
					// 替换调上次数据的位置
					System.out.println("替换:" + position + ":" + fragment.list.get(position) + "," + result);
					// Reattaching the adapter throws away the cached page views; setCurrentItem
					// then shows the page that the scale reported.
					fragment.viewPager.setAdapter(fragment.adapter);
					fragment.viewPager.setCurrentItem(position);
					fragment.mHandler.sendEmptyMessage(NewWeightFragment.MyHandler.MESSAGE_FINISH);
				} else {
					fragment.mMessageTv.setText("数据发送失败,请检查您的phr信息!");
				}
				// The buffer is reset after every read, so each parse sees only the bytes of one
				// read.
				fragment.sb = new StringBuilder("");
				break;
			case NewWeightFragment.MyHandler.MESSAGE_BLUETOOTH_SEARCHING:
				beginTime = System.currentTimeMillis();
				fragment.pb.setVisibility(View.VISIBLE);
				fragment.mMessageTv.setText("正在搜索");
				break;
			case NewWeightFragment.MyHandler.MESSAGE_BLUETOOTH_CONNECTED:
				fragment.mMessageTv.setText("连接已成功,正在获取数据");
				break;
			case NewWeightFragment.MyHandler.MESSAGE_BLUETOOTH_CHECKING:
				fragment.pb.setVisibility(View.VISIBLE);
				fragment.mMessageTv.setText("请赤脚站在体重秤上,正在连接");
				break;
			case NewWeightFragment.MyHandler.MESSAGE_BLUETOOTH_NOT_OPEN:
				fragment.pb.setVisibility(View.GONE);
				fragment.mMessageTv.setText("蓝牙未打开,点击打开蓝牙");
				fragment.mMessageTv.setClickable(true);
				// The click opens Bluetooth settings only while the text still shows the prompt.
				// Returning with code 110 goes back to checkBlueState.
				fragment.mMessageTv.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View view) {
						if (((TextView) view).getText().toString().equals("蓝牙未打开,点击打开蓝牙")) {// 打开蓝牙
							Intent intent = new Intent("android.settings.BLUETOOTH_SETTINGS");
							fragment.startActivityForResult(intent, 110);
						}
					}
				});
				break;
			case NewWeightFragment.MyHandler.MESSAGE_ERROR:
				fragment.mMessageTv.setText("数据发送失败,尝试重新发送数据");
				// Resends the user packet for the page currently shown.
				fragment.sendUserMessage(fragment.currentPage);
				break;
			// Writes the finish command, shows success and hides both progress indicators.
			case NewWeightFragment.MyHandler.MESSAGE_FINISH:
				// 发送关闭字段
				fragment.sendMessage("FD35000000000035");
				fragment.mMessageTv.setText("获取数据成功，蓝牙连接断开！");
				fragment.pd.dismiss();
				fragment.pb.setVisibility(View.GONE);
				fragment.isConnected = false;
				break;
			case NewWeightFragment.MyHandler.MESSAGE_RECONNECTING:
				fragment.mMessageTv.setText("正在重新连接,请稍后");
				break;
			case NewWeightFragment.MyHandler.MESSAGE_GET_PHR_SUCCESS:
				fragment.mMessageTv.setText("请先获取您的Phr数据");
				fragment.pb.setVisibility(View.GONE);
				break;
			case NewWeightFragment.MyHandler.MESSAGE_CALL_BACK_AFTER_SCOLL:
				// Sends the user packet for the page that stayed selected for the one-second delay
				// set in onPageSelected.
				fragment.sendUserMessage(msg.arg1);
				break;
			// Message 11 restarts discovery from the main thread.
			case 11:
				// 重新注册广播并搜索设备
				fragment.registerAndDiscover();
				break;
			}
		}
	}

}
