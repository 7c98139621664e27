/*
 * Startup screen that either asks for a three-digit lock code or moves on to the next screen by
 * itself. onCreate reads the "openPwd" flag and the "pwdValue" code from the "setting"
 * preferences, sets up three cyclic digit wheels and calls begin. With the lock on, the wheel
 * panel slides up and the scroll listener opens the app when the wheels stop on the stored code.
 * With it off, the activity leaves at once if BBSService is running, or else after a two-second
 * delay. startMain chooses the intro, login or main screen and finishes this activity.
 */
package com.brarenia.activity;

import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.view.View;
import android.view.animation.AnticipateOvershootInterpolator;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.brarenia.datatrans.DataTrans;
import com.brarenia.service.BBSService;
import com.brarenia.service.LocationService;
import com.brarenia.service.StepService;
import com.brarenia.util.Utils;
import com.brarenia.view.WheelPwdView;
import com.brarenia.yearweek.OnWheelScrollListener;
import com.brarenia.yearweek.WheelAdapter;
import com.brarenia.yearweek.WheelView;
import com.brarenia.yymadult.R;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class SplashActivity extends BaseActivity {

	private SharedPreferences sp = null;
	private LinearLayout ll_zhuanlun = null;
	/**
	 * Stored code from "pwdValue"; it stays empty when none was saved.
	 */
	String password ="";

	/** 对应数字的字符 */
	String[] strs1 = { "0", "1", "2", "3", "4", "5", "6", "7", "8", "9" };
	/** 用**代替 */
	String[] strs2 = { "*", "*", "*", "*", "*", "*", "*", "*", "*", "*" };
	/** 当前的字符 */
	String[] strs = null;
	/**
	 * One adapter is shared by all three wheels and reads strs on each item request, so swapping
	 * strs changes what every wheel shows.
	 */
	WheelAdapter adapter = null;

	/**
	 * Joins the current index of each wheel, e.g. indexes 1, 0 and 7 give "107". With ten items
	 * per wheel, each index equals the digit shown from strs1.
	 */
	final String getAllCode() {
		String one = getWheel(R.id.passw_1).getCurrentItem() + "";
		String Two = getWheel(R.id.passw_2).getCurrentItem() + "";
		String Three = getWheel(R.id.passw_3).getCurrentItem() + "";
		return one + Two + Three;
	}

	private WheelPwdView getWheel(int id) {
		return (WheelPwdView) findViewById(id);
	}
	
	/**
	 * Needs adapter and scrolledListener set first; onCreate creates the adapter before calling
	 * this.
	 */
	private void initWheel(int id) {
		WheelPwdView wheel = getWheel(id);
		wheel.setAdapter(adapter);
		wheel.setVisibleItems(5);
		wheel.setCyclic(true);
		wheel.setCurrentItem(0);
		wheel.addScrollingListener(scrolledListener);
		wheel.setInterpolator(new AnticipateOvershootInterpolator());
	}
	/** 手势密码功能未开启 ，false */
	private boolean openPwd = false;
	Drawable createFromStream = null;
	private List<View> pagerList = new ArrayList<View>();
	/**
	 * ll_zhuanlun must already be found; onCreate assigns it before calling begin. The panel
	 * slides in from 800 px below over one second, and fillAfter keeps it at its final place.
	 */
	public void begin() {
		int defX = (int) ll_zhuanlun.getLeft();
		int defY = (int) ll_zhuanlun.getTop();

		if (openPwd) {// 已开通
			ll_zhuanlun.setVisibility(View.VISIBLE);
			TranslateAnimation mAnimation = new TranslateAnimation(defX, defX,
					defY + 800, defY);
			mAnimation.setDuration(1000);
			mAnimation.setFillAfter(true);
			ll_zhuanlun.startAnimation(mAnimation);
		} else {// 未开通进主界面
			ll_zhuanlun.setVisibility(View.GONE);
			// The service already runs, so the delay and the slide transition are skipped.
			if (Utils.isServiceRunning(this, BBSService.class)) { // true if service is running
				startMain(false);
			}else{
				// Location and step services start only when a username is stored.
				if (!appConfig.getUsername().equals("")) {
					System.out.println("Service=====启动========");
					startService(new Intent(this, LocationService.class));//启动位置更新服务
					startService(new Intent(this, StepService.class));//启动计步服务
				}
				new Handler().postDelayed(new StartMainTask(this), 2000);
			}
		}
	}
	private SharedPreferences uid_login = null;
	boolean destory_user =false;
	@Override
	protected void onCreate(Bundle savedInstanceState) {		
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_splash);
		uid_login = getSharedPreferences("user_login", MODE_PRIVATE);
		// Read once here; startMain sends the user to login when this is true.
		destory_user = uid_login.getBoolean("isAtLogin", false);
		if(!"".equals(appConfig.getUsername())){//用户已登陆
		}
		// Wheels start masked with asterisks.
		strs = strs2;
		adapter = new SplashWheelAdapter(this);
		initWheel(R.id.passw_1);
		initWheel(R.id.passw_2);
		initWheel(R.id.passw_3);
		ll_zhuanlun = (LinearLayout) findViewById(R.id.ll_zhuanlun);
		sp = getSharedPreferences("setting", MODE_PRIVATE);
		openPwd = sp.getBoolean("openPwd", false);
		password = sp.getString("pwdValue", "");
		// Creates a directory named "sdcard" under the external storage root if it is absent; the
		// mkdir result is not checked.
		File file = new File(Environment.getExternalStorageDirectory(),"sdcard");
		if(!file.exists()){
			file.mkdir();
		}
		begin();
		//holder
		int size = 30;
        // Thirty empty ImageViews are placed in the static DataTrans.homePageItem list.
        for (int i=0;i<size;i++){
           View view = new  ImageView(this);
           pagerList.add(view);
        }
        DataTrans.homePageItem = pagerList;
	}
	@Override
	protected void onDestroy() {
		super.onDestroy();
		if(createFromStream!=null)
			createFromStream = null;
	}
	/**
	 * Re-setting the adapter and then restoring the current item makes a wheel redraw with the new
	 * strs without moving it.
	 */
	OnWheelScrollListener scrolledListener = new OnWheelScrollListener() {

		public void onScrollingFinished(WheelView wheel) {// 滚动停的时候

		}

		public void onScrollingFinished(WheelPwdView wheel) {// 滚动停的时候
			// The code is checked each time any wheel stops, before masking. A match calls
			// startMain, which finishes the activity.
			if (password.equals(getAllCode())) {
				startMain(true); 
			}
			int currentItem = wheel.getCurrentItem();
			strs = strs2;
			wheel.setAdapter(adapter);
			wheel.setCurrentItem(currentItem);
		}

		public void onScrollingStarted(WheelView wheel) {

		}

		public void onScrollingStarted(WheelPwdView wheel) {//滚动开始的时候
			// While a wheel is turning, its digits are shown.
			strs = strs1;
			int currentItem = wheel.getCurrentItem();
			wheel.setAdapter(adapter);
			wheel.setCurrentItem(currentItem);
		}
	};

	/**
	 * On the first call ever, "slider" is set to true and IntroActivity opens with type "main".
	 * Later calls open LoginActivity when isAtLogin was true or the username is empty, and
	 * MainActivity otherwise. bool only chooses the slide transition; every path ends with finish.
	 */
	protected void startMain(boolean bool) {
		SharedPreferences sp = getSharedPreferences("slider", MODE_PRIVATE);
		if (!sp.getBoolean("slider", false)) {
			sp.edit().putBoolean("slider", true).commit();
			Intent intent = new Intent(this, IntroActivity.class);
			intent.putExtra("type", "main");
			startActivity(intent);
		} else {
			System.out.println("是否已经注销===="+destory_user);
			if(destory_user ){//没有登录
				startActivity(new Intent(this, LoginActivity.class));
			}else if(appConfig.getUsername().equals("")){//已经注销
				startActivity(new Intent(this, LoginActivity.class));
			}else{
				startActivity(new Intent(this, MainActivity.class));
			}
		}
		if(bool){
			overridePendingTransition(R.anim.animation_right_in,R.anim.animation_left_out);
		}
		finish();
	}

}
