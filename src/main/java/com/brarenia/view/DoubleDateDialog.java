/*
 * Shows a dialog with two three-wheel date pickers and reports the chosen range through
 * OnDatesSetListener. w4–w6 hold the start year, month and day, and w1–w3 hold the end date. Each
 * wheel stores an index: years are offset from 2011, and months and days from 1. One shared scroll
 * listener rebuilds the day wheels so a day never exceeds its month's length. The confirm button
 * turns the indexes back into calendar values before dismissing.
 */
package com.brarenia.view;

import android.content.Context;
import android.view.View;
import android.view.animation.AnticipateOvershootInterpolator;
import android.widget.Button;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.brarenia.yearweek.OnWheelScrollListener;
import com.brarenia.yearweek.WheelView;
import com.brarenia.yymadult.R;

import timber.log.Timber;

public class DoubleDateDialog extends BrareniaDialog {
	public interface OnDatesSetListener {
		public void onDatesSet(int startYear, int startMonth, int startDay, int endYear, int endMonth, int endDay);
	}

	// Keeps the day wheels within the number of days of the selected month
	OnWheelScrollListener scrolledListener = new OnWheelScrollListener() {
		@Override
		public void onScrollingStarted(WheelView wheel) {
			// Gives w3 a fresh 1..n range, where n comes from the year and month on w1/w2.
			w3.setAdapter(new DoubleWheelAdapter(1, getDay(w1.getCurrentItem() + 2011, w2.getCurrentItem()),
					getContext().getString(R.string.day_of_month)));
		}

		@Override
		public void onScrollingStarted(WheelPwdView wheel) {

		}

		@Override
		public void onScrollingFinished(WheelPwdView wheel) {

		}

		@Override
		public void onScrollingFinished(WheelView wheel) {
			// The variable names aside, w3 follows w1/w2 and w6 follows w4/w5. Days are read
			// before the adapters are replaced so the choice can be restored afterwards.
			int oldStartDay = w3.getCurrentItem() + 1;
			int oldEndDay = w6.getCurrentItem() + 1;
			int maxStartDay = getDay(w1.getCurrentItem() + 2011, w2.getCurrentItem());
			int maxEndDay = getDay(w4.getCurrentItem() + 2011, w5.getCurrentItem());
			w3.setAdapter(new DoubleWheelAdapter(1, maxStartDay, getContext().getString(R.string.day_of_month)));
			// Clamps to the month length. Day 31 moved to February 2012 gives a maximum of 29 and
			// index 28, while day 15 stays at index 14.
			if (oldStartDay <= maxStartDay) {
				w3.setCurrentItem(oldStartDay - 1);
			}
			else {
				w3.setCurrentItem(maxStartDay - 1);
			}
			w6.setAdapter(new DoubleWheelAdapter(1, maxEndDay, getContext().getString(R.string.day_of_month)));
			if (oldEndDay <= maxEndDay) {
				w6.setCurrentItem(oldEndDay - 1);
			}
			else {
				w6.setCurrentItem(maxEndDay - 1);
			}
		}

	};
	@InjectView(R.id.passw_1)
	WheelView w1;
	@InjectView(R.id.passw_2)
	WheelView w2;
	@InjectView(R.id.passw_3)
	WheelView w3;
	@InjectView(R.id.passw_4)
	WheelView w4;
	@InjectView(R.id.passw_5)
	WheelView w5;
	@InjectView(R.id.passw_6)
	WheelView w6;
	/**
	 * Called once per confirm click, with the start fields first and then the end fields.
	 */
	OnDatesSetListener mCallback;

	public DoubleDateDialog(Context context, int startYear, int startMonth, int startDay, int endYear, int endMonth, int endDay, OnDatesSetListener callback) {
		super(context, R.style.dialog);
		mCallback = callback;
		View view = View.inflate(context, R.layout.double_date_dialog, null);
		// Must run before the initWheel calls, which dereference w1–w6.
		ButterKnife.inject(this, view);
		Timber.d("time:%s, %s, %s, %s, %s, %s", startYear, startMonth, startDay, endYear, endMonth, endDay);
		initWheel4(startYear);
		initWheel5(startMonth);
		initWheel6(startYear, startMonth, startDay);
		initWheel1(endYear);
		initWheel2(endMonth);
		initWheel3(endYear, endMonth, endDay);
		((TextView) view.findViewById(R.id.titleTv)).setText(R.string.select_start_time);
		// Must come before the dialog-level findViewById calls below, which search only the
		// content view.
		setContentView(view);
		((Button) findViewById(R.id.positiveButton)).setText(R.string.confirm);
		view.findViewById(R.id.positiveButton).setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Reads the wheels by id, passing w4–w6 as the start date and w1–w3 as the end
				// date. Year index 9 becomes 2020 and month index 0 becomes 1.
				mCallback.onDatesSet(
						getWheel(R.id.passw_4).getCurrentItem() + 2011, getWheel(R.id.passw_5).getCurrentItem() + 1,
						getWheel(R.id.passw_6).getCurrentItem() + 1, getWheel(R.id.passw_1).getCurrentItem() + 2011,
						getWheel(R.id.passw_2).getCurrentItem() + 1, getWheel(R.id.passw_3).getCurrentItem() + 1);
				dismiss();
			}
		});
		((Button) findViewById(R.id.negativeButton)).setText(R.string.cancel);
		view.findViewById(R.id.negativeButton).setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				dismiss();
			}
		});

	}

	/**
	 * Number of days in the given month; the month is zero-based.
	 */
	static int getDay(int year, int month) {

		// A new array is built on every call, so the leap-year increment never carries over. A
		// month outside 0–11 throws ArrayIndexOutOfBoundsException.
		int[] days = { 31, 28, 31, 30, 31, 30, 31, 31, 30, 31, 30, 31 };
		// 2012 and 2000 give February 29 days; 2100 keeps 28.
		if (((year % 4 == 0) && (year % 100 != 0)) || (year % 400 == 0)) {
			days[1] += 1;
		}
		return days[month];

	}

	private WheelView getWheel(int id) {
		return (WheelView) findViewById(id);
	}

	private void initWheel1(int current) {
		// Index i shows year 2011 + i, so 2020 selects index 9. The wheel wraps from 2050 back to
		// 2011.
		w1.setAdapter(new DoubleWheelAdapter(2011, 2050, getContext().getString(R.string.year)));
		w1.setCurrentItem(current - 2011);
		w1.addScrollingListener(scrolledListener);
		w1.setCyclic(true);
		w1.setInterpolator(new AnticipateOvershootInterpolator());
	}

	private void initWheel2(int current) {
		w2.setAdapter(new DoubleWheelAdapter(1, 12, getContext().getString(R.string.month)));
		w2.setCurrentItem(current - 1);
		w2.addScrollingListener(scrolledListener);
		w2.setCyclic(true);
		w2.setInterpolator(new AnticipateOvershootInterpolator());
	}

	private void initWheel3(int year, int month, int day) {
		// The 1-based month becomes getDay's zero-based index, so month 2 of 2013 gives a 1..28
		// range, and day becomes index day - 1.
		w3.setAdapter(new DoubleWheelAdapter(1, getDay(year, month - 1), getContext().getString(R.string.day_of_month)));
		w3.setCurrentItem(day - 1);
		w3.addScrollingListener(scrolledListener);
		w3.setCyclic(true);
		w3.setInterpolator(new AnticipateOvershootInterpolator());
	}

	private void initWheel4(int current) {
		w4.setAdapter(new DoubleWheelAdapter(2011, 2050, getContext().getString(R.string.year)));
		w4.setCurrentItem(current - 2011);
		w4.addScrollingListener(scrolledListener);
		w4.setCyclic(true);
		w4.setInterpolator(new AnticipateOvershootInterpolator());
	}

	private void initWheel5(int current) {
		w5.setAdapter(new DoubleWheelAdapter(1, 12, getContext().getString(R.string.month)));
		w5.setCurrentItem(current - 1);
		w5.addScrollingListener(scrolledListener);
		w5.setCyclic(true);
		w5.setInterpolator(new AnticipateOvershootInterpolator());
	}

	private void initWheel6(int year, int month, int day) {
		w6.setAdapter(new DoubleWheelAdapter(1, getDay(year, month - 1), getContext().getString(R.string.day_of_month)));
		w6.setCurrentItem(day - 1);
		w6.addScrollingListener(scrolledListener);
		w6.setCyclic(true);
		w6.setInterpolator(new AnticipateOvershootInterpolator());
	}

}
