/*
 * Dialog-styled activity with five wheels for year, month, day, hour and minute, seeded from the
 * launching intent and returned through setResult. The year wheel covers 2011–2050, so index =
 * year − 2011; month and day indexes are value − 1; hour and minute indexes equal the value. One
 * shared listener rebuilds the day wheel when a wheel starts or stops scrolling, so the day count
 * fits the chosen month and year. Confirm writes bYear..bMinute and finishes with RESULT_OK;
 * cancel finishes without setting a result.
 */
package com.brarenia.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.AnticipateOvershootInterpolator;
import android.widget.Button;

import com.brarenia.view.WheelPwdView;
import com.brarenia.yearweek.OnWheelScrollListener;
import com.brarenia.yearweek.WheelAdapter;
import com.brarenia.yearweek.WheelView;
import com.brarenia.yymadult.R;

import java.util.ArrayList;
import java.util.List;

public class TimeDialog extends Activity {
	WheelView w1, w2, w3, w4, w5;
	/**
	 * True from a WheelView scroll start until its finish.
	 */
	boolean wheelScrolled = false;

	OnWheelScrollListener scrolledListener = new OnWheelScrollListener() {

		// WheelPwdView callbacks do nothing; only WheelView scrolling updates the day wheel.
		@Override
		public void onScrollingStarted(WheelPwdView wheel) {
		}

		@Override
		public void onScrollingFinished(WheelPwdView wheel) {
		}

		@Override
		public void onScrollingFinished(WheelView wheel) {
			wheelScrolled = false;
			// Year item 5 maps to 2016; month stays zero-based, as getDay expects.
			int year = w1.getCurrentItem() + 2011;
			int month = w2.getCurrentItem();
			int dayWhell = w3.getCurrentItem() + 1;
			int dayMaximum = getDay(year, month);
			w3.setAdapter(
					new DoubleWheelAdapter(TimeDialog.this, 1, dayMaximum, "日"));
			// Keeps the day in range: day 31 picked, month moved to April (index 3) gives 30 days,
			// so item 29 (day 30) is selected.
			if (dayWhell <= dayMaximum) {
				w3.setCurrentItem(dayWhell - 1);
			} else {
				w3.setCurrentItem(dayMaximum - 1);
			}
		}

		@Override
		public void onScrollingStarted(WheelView wheel) {
			wheelScrolled = true;
			int year = w1.getCurrentItem() + 2011;
			int month = w2.getCurrentItem();
			// The day adapter is swapped without reselecting; onScrollingFinished restores the
			// selection.
			int dayMaximum = getDay(year, month);
			w3.setAdapter(
					new DoubleWheelAdapter(TimeDialog.this, 1, dayMaximum, "日"));

		}
	};

	// month is zero-based
	static int getDay(int year, int month) {
		int[] days = { 31, 28, 31, 30, 31, 30, 31, 31, 30, 31, 30, 31 };
		// Leap rule: 2012 gives February 29 days, 1900 gives 28, 2000 gives 29.
		if (year % 4 == 0 && year % 100 != 0 || year % 400 == 0) {
			days[1]++;
		}
		// month must be 0–11, or the array access throws.
		return days[month];
	}

	private WheelView getWheel(int id) {
		return (WheelView) findViewById(id);
	}

	private void initWheel1(int year, int id) {
		w1 = getWheel(id);
		// 40 items, from 2011 through 2050.
		w1.setAdapter(new DoubleWheelAdapter(this, 2011, 2050, "年"));
		w1.setCurrentItem(year - 2011);
		w1.addScrollingListener(scrolledListener);
		w1.setCyclic(true);
		w1.setInterpolator(new AnticipateOvershootInterpolator());
	}

	private void initWheel2(int month, int id) {
		w2 = getWheel(id);
		w2.setAdapter(new DoubleWheelAdapter(this, 1, 12, "月"));
		w2.setCurrentItem(month - 1);
		w2.addScrollingListener(scrolledListener);
		w2.setCyclic(true);
		w2.setInterpolator(new AnticipateOvershootInterpolator());
	}

	private void initWheel3(int year, int month, int day, int id) {
		w3 = getWheel(id);
		// month arrives one-based and is shifted for getDay, so month 2 of 2013 gives 28 days.
		w3.setAdapter(new DoubleWheelAdapter(this, 1, getDay(year, month - 1),
				"日"));
		w3.setCurrentItem(day - 1);
		w3.addScrollingListener(scrolledListener);
		w3.setCyclic(true);
		w3.setInterpolator(new AnticipateOvershootInterpolator());
	}

	private void initWheel4(int hour, int id) {
		w4 = getWheel(id);
		// 0..23 inclusive is 24 items. The index equals the hour.
		w4.setAdapter(new DoubleWheelAdapter(this, 0, 23, "时"));
		w4.setCurrentItem(hour);
		w4.addScrollingListener(scrolledListener);
		w4.setCyclic(true);
		w4.setInterpolator(new AnticipateOvershootInterpolator());
	}

	private void initWheel5(int m, int id) {
		w5 = getWheel(id);
		w5.setAdapter(new DoubleWheelAdapter(this, 0, 59, "分"));
		w5.setCurrentItem(m);
		w5.addScrollingListener(scrolledListener);
		w5.setCyclic(true);
		w5.setInterpolator(new AnticipateOvershootInterpolator());
	}

	private boolean testWheelValue(int id, int value) {
		WheelView wheel = getWheel(id);
		// Compares the wheel index, not the displayed value.
		return wheel.getCurrentItem() == value;
	}

	/** Called when the activity is first created. */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.timedialog);
		final Window window = getWindow();
		WindowManager.LayoutParams windowParams = window.getAttributes();
		// Assigning replaces every existing window flag with FLAG_DIM_BEHIND alone.
		windowParams.flags = WindowManager.LayoutParams.FLAG_DIM_BEHIND;
		windowParams.alpha = 0.9f;
		windowParams.dimAmount = 0.6f;
		window.setAttributes(windowParams);
		Intent intenti = getIntent();
		// Defaults used when the caller supplies no extra.
		int year = intenti.getIntExtra("year", 1970);
		int month = intenti.getIntExtra("month", 1);
		int day = intenti.getIntExtra("day", 1);
		int hour = intenti.getIntExtra("hour", 12);
		int minute = intenti.getIntExtra("minute", 0);
		initWheel1(year, R.id.passw_1);
		initWheel2(month, R.id.passw_2);
		initWheel3(year, month, day, R.id.passw_3);
		initWheel4(hour, R.id.passw_4);
		initWheel5(minute, R.id.passw_5);
		Log.i("ACTIVITY", "" + this.getClass().getName());
		((Button) findViewById(R.id.btn_mix))
				.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Reverses the index mapping from the initWheel methods; hour and minute need no
				// offset.
				int y = w1.getCurrentItem() + 2011;
				int mo = w2.getCurrentItem() + 1;
				int d = w3.getCurrentItem() + 1;
				int h = w4.getCurrentItem() + 0;
				int m = w5.getCurrentItem() + 0;
				// Reuses the launching intent, so its original extras return alongside the
				// b-prefixed ones.
				Intent intent = getIntent();
				intent.putExtra("bYear", y);
				intent.putExtra("bMonth", mo);
				intent.putExtra("bDay", d);
				intent.putExtra("bHour", h);
				intent.putExtra("bMinute", m);

				setResult(RESULT_OK, intent);
				finish();
			}
		});
		((Button) findViewById(R.id.btn_cancel))
				.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {

						finish();
					}
				});

	}

	/**
	 * Wheel adapter backed by labels built once for every integer from l to u inclusive.
	 */
	static class DoubleWheelAdapter implements WheelAdapter {
		String unit = "";
		List<String> list = null;
		final TimeDialog dialog;

		public DoubleWheelAdapter(TimeDialog dialog, int l, int u, String unit) {
			super();
			this.dialog = dialog;
			this.unit = unit;
			list = new ArrayList<String>();
			// The loop advances the parameter l: (1, 3, "日") gives "1  日", "2  日", "3  日".
			for (; l <= u; l++) {
				list.add(l + "  " + unit);

			}
		}

		@Override
		public String getItem(int index) {
			return list.get(index);
		}

		@Override
		public int getItemsCount() {
			return list.size();
		}

		@Override
		public int getMaximumLength() {
			// Ascending non-negative ranges put the most digits in the last label, so its length
			// is the widest; needs l ≤ u so the list isn't empty.
			return list.get(list.size() - 1).length();
		}

	}

}
