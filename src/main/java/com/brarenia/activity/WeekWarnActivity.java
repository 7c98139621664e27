/*
 * Shows a dimmed, semi-transparent prompt with two buttons, each of which writes two values to a
 * per-user preferences file and then closes. Checking the box stores continue as false, and
 * leaving it unchecked stores true; both cases store time as year and week of year joined by a
 * colon. Only the main button also opens SportSurvey, passing a "first" extra.
 */
package com.brarenia.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.CheckBox;

import com.brarenia.App;
import com.brarenia.AppConfig;
import com.brarenia.util.DateUtil;
import com.brarenia.yymadult.R;

public class WeekWarnActivity extends Activity {
	AppConfig appConfig;
	SharedPreferences spNotice = null;
	CheckBox cb = null;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.weekinfowarn);
		appConfig = App.getAppConfig();
		// The file name includes the uid, so each account keeps its own answer.
		spNotice = getSharedPreferences("notice_" + appConfig.getUid(),
				Context.MODE_PRIVATE);
		Window w = getWindow();
		WindowManager.LayoutParams lp = w.getAttributes();
		// Assigning flags replaces all window flags with FLAG_DIM_BEHIND alone. That flag makes
		// dimAmount 0.6 darken whatever lies behind, while alpha 0.9 makes this window slightly
		// transparent.
		lp.flags = WindowManager.LayoutParams.FLAG_DIM_BEHIND;
		lp.alpha = 0.9f;
		lp.dimAmount = 0.6f;
		w.setAttributes(lp);
		Button btnMix = (Button) findViewById(R.id.btn_mix);
		cb = (CheckBox) findViewById(R.id.check_notice);
		btnMix.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent(WeekWarnActivity.this,
						SportSurvey.class);
				intent.putExtra("first", "first");
				startActivity(intent);
				// SportSurvey is started before the values are saved; each put uses its own editor
				// and commit, so there are two separate synchronous writes.
				if (cb.isChecked()) {
					spNotice.edit().putBoolean("continue", false).commit();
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
					spNotice.edit().putBoolean("continue", true).commit();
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
		((Button) findViewById(R.id.btn_cancel))
				.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						// Same writes as the main button, but no survey is opened.
						if (cb.isChecked()) {
							spNotice.edit().putBoolean("continue", false)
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
						} else {
							spNotice.edit().putBoolean("continue", true)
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
}
