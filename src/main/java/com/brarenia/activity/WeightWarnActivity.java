/*
 * Shows a dimmed, translucent dialog-style screen with a fixed hint to stand on the scale before
 * opening the screen, plus a "don't remind again" checkbox. The choice is kept per user in a
 * SharedPreferences file named from the app config's uid, under the boolean key continue_weight:
 * false when the box is checked, true otherwise. The confirm button writes only that flag and
 * closes the screen. The cancel button, hidden at creation, also records the current year and week
 * of year under time when clicked.
 */
package com.brarenia.activity;

import android.app.Activity;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.TextView;

import com.brarenia.App;
import com.brarenia.AppConfig;
import com.brarenia.util.DateUtil;
import com.brarenia.yymadult.R;

/**
 * 提示
 */
public class WeightWarnActivity extends Activity {
	AppConfig appConfig;

	/**
	 * Named per uid, so each user keeps a separate reminder setting.
	 */
	SharedPreferences spNotice = null;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// 去除标题栏
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		// Follows requestWindowFeature, which Android accepts only before content is set.
		setContentView(R.layout.weekinfowarn);

		appConfig = App.getAppConfig();
		spNotice = getSharedPreferences("notice_" + appConfig.getUid(),
				MODE_PRIVATE);
		TextView tv = (TextView) findViewById(R.id.tv_info);
		tv.setText("先站在体重秤上，然后打开本界面可以较快的获取数据哦^^!");

		Window window = getWindow();

		// 设置窗口特征
		WindowManager.LayoutParams wl = window.getAttributes();
		// Assigning flags replaces every existing window flag with FLAG_DIM_BEHIND alone, which is
		// what makes dimAmount take effect.
		wl.flags = WindowManager.LayoutParams.FLAG_DIM_BEHIND;
		wl.alpha = 0.9f;
		wl.dimAmount = 0.6f;

		window.setAttributes(wl);
		// 设置确定按钮
		Button btn_mix = (Button) findViewById(R.id.btn_mix);
		cb = (CheckBox) findViewById(R.id.check_notice);

		cb.setText("不再提醒");
		btn_mix.setText("确定");
		btn_mix.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// A checked box stores false, meaning the reminder should not continue; commit
				// writes synchronously before finish closes the screen.
				if (cb.isChecked()) {
					spNotice.edit().putBoolean("continue_weight", false)
							.commit();
				} else {
					spNotice.edit().putBoolean("continue_weight", true)
							.commit();
				}
				finish();
			}
		});
		// 设置取消按钮
		Button btn_cancel = (Button) findViewById(R.id.btn_cancel);
		btn_cancel.setVisibility(View.GONE);
		btn_cancel.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Both branches also store time as year and week joined by a colon, for example
				// week 7 of year Y gives Y:7; each edit is committed separately.
				if (cb.isChecked()) {
					spNotice.edit().putBoolean("continue_weight", false)
							.commit();
					// 记录当前年份和周数
					spNotice.edit()
							.putString(
									"time",
									DateUtil.getYear(System
											.currentTimeMillis())
											+ ":"
											+ DateUtil
													.getWeekofYear(System
															.currentTimeMillis()))
							.commit();

				} else {
					spNotice.edit().putBoolean("continue_weight", true)
							.commit();
					spNotice.edit()
							.putString(
									"time",
									DateUtil.getYear(System
											.currentTimeMillis())
											+ ":"
											+ DateUtil
													.getWeekofYear(System
															.currentTimeMillis()))
							.commit();
				}

				finish();
			}
		});
	}

	/**
	 * Declared after onCreate but assigned there before either listener can run.
	 */
	CheckBox cb = null;

}
