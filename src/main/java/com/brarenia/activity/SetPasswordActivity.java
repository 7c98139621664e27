/*
 * Sets or changes a three-digit password picked on three cyclic digit wheels and saves it in the
 * setting preferences under pwdValue. onCreate picks the starting step from whether a password is
 * already saved, and each call to settingPwd moves a small state machine kept in index: verify the
 * old password, enter a new one, then confirm it. getAllCode reads the wheels at each step, and a
 * mismatch resets all three wheels to 0.
 */
package com.brarenia.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.view.animation.AnticipateOvershootInterpolator;
import android.widget.TextView;
import android.widget.Toast;

import com.brarenia.util.MyToast;
import com.brarenia.view.WheelPwdView;
import com.brarenia.yearweek.OnWheelScrollListener;
import com.brarenia.yearweek.WheelAdapter;
import com.brarenia.yearweek.WheelView;
import com.brarenia.yymadult.R;

/**
*<Code for set and change password>
 */
@SuppressLint("ShowToast") public class SetPasswordActivity extends Activity {
	// index = 0 ==> this is the first time of input
	// index = 1 ==> this is the second time to confirm password
	// index = -1 ==> this is for input orignal password
	private int index = 0;
	// for store the first time typed password
	private String newPwd = "";
	private SharedPreferences sp = null;
	private TextView tv = null;
	/**
	 * Saved password, read once in onCreate; an empty value means none has been set yet.
	 */
	private String oldPwd = "";
	// control the wheel view
	String strs[] = { "0", "1", "2", "3", "4", "5", "6", "7", "8", "9" };

	/**
	 * A wheel's current index equals its digit because the adapter maps position n to strs[n], so
	 * wheels at 1, 0 and 7 give "107".
	 */
	private String getAllCode() {
		String a = getWheel(R.id.passw_1).getCurrentItem() + "";
		String b = getWheel(R.id.passw_2).getCurrentItem() + "";
		String c = getWheel(R.id.passw_3).getCurrentItem() + "";
		return a + b + c;
	}

	private WheelPwdView getWheel(int id) {
		return (WheelPwdView) findViewById(id);
	}

	private void initWheel(int id) {
		WheelPwdView wheel = getWheel(id);
		wheel.setAdapter(new WheelAdapter() {

			@Override
			public String getItem(int count) {
				return strs[count];
			}

			@Override
			public int getItemsCount() {
				// Ten items keep every position inside strs, from 0 to 9.
				return 10;
			}

			@Override
			public int getMaximumLength() {
				return 5;
			}
		});
		wheel.setVisibleItems(5);
		// Cyclic wheels wrap from 9 back to 0 when scrolled past the end.
		wheel.setCyclic(true);
		wheel.setCurrentItem(0);
		wheel.addScrollingListener(scrolledListener);
		wheel.setInterpolator(new AnticipateOvershootInterpolator());
	}

	/**
	 * Every callback is empty, so scrolling has no effect on the stored state.
	 */
	OnWheelScrollListener scrolledListener = new OnWheelScrollListener() {
		public void onScrollingStarted(WheelView wheelView) {
		}

		public void onScrollingFinished(WheelView wheelView) {
		}

		public void onScrollingStarted(WheelPwdView wheelView) {
		}

		public void onScrollingFinished(WheelPwdView wheelView) {
		}
	};

	@Override
	public void onBackPressed() {
		super.onBackPressed();
		this.finish();
		overridePendingTransition(R.anim.animation_left_in, R.anim.animation_right_out);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.passw_layout);
		tv = (TextView) findViewById(R.id.tv_setpwd_info);
		sp = getSharedPreferences("setting", Context.MODE_PRIVATE);
		// have not set password, so just input password
		oldPwd = sp.getString("pwdValue", "");
		// With no saved password the old-password check is skipped and entry starts at step 0.
		if ("".equals(oldPwd)) {
			index = 0;
			tv.setText("请设置密码");
		} else {
			index = -1;
			tv.setText("请输入原密码");
		}

		initWheel(R.id.passw_1);
		initWheel(R.id.passw_2);
		initWheel(R.id.passw_3);
	}

	public void settingPwd(View view) {
		if (index == -1) {// need input origin password
			// A correct old password only unlocks the new entry; nothing is saved until the
			// confirmation matches.
			if (oldPwd.equals(getAllCode())) {
				index = 0;
				tv.setText("设置密码");
			} else {
				MyToast.toast(getApplicationContext(), "密码输入错误,请重新输入", Toast.LENGTH_LONG);
				getWheel(R.id.passw_1).setCurrentItem(0);
				getWheel(R.id.passw_2).setCurrentItem(0);
				getWheel(R.id.passw_3).setCurrentItem(0);
			}
		} else if (index == 0) {// the first time of input
			// The first entry is kept in newPwd and the wheels are reset so that the confirmation
			// starts from 000.
			newPwd = getAllCode();
			index = 1;
			getWheel(R.id.passw_1).setCurrentItem(0);
			getWheel(R.id.passw_2).setCurrentItem(0);
			getWheel(R.id.passw_3).setCurrentItem(0);
			tv.setText("再次输入，确认密码");
		} else if (index == 1) {// second time to confirm
			// On a match the password is written with commit, which saves synchronously, and then
			// the screen closes.
			if (newPwd.equals(getAllCode())) {
				MyToast.toast(getApplicationContext(), "设置成功", Toast.LENGTH_LONG);
				SharedPreferences.Editor edit = sp.edit();
				edit.putString("pwdValue", newPwd);
				edit.commit();
				finish();
			} else {
				// On a mismatch the flow returns to step 0, so both the new entry and its
				// confirmation must be typed again.
				index = 0;
				MyToast.toast(getApplicationContext(), "两次密码设置错误,请重新设置", Toast.LENGTH_LONG);
				getWheel(R.id.passw_1).setCurrentItem(0);
				getWheel(R.id.passw_2).setCurrentItem(0);
				getWheel(R.id.passw_3).setCurrentItem(0);
				tv.setText("设置密码");
			}
		}
	}
}
