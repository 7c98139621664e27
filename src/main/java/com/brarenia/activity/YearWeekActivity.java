/*
 * A translucent dialog with two cyclic wheels. It turns the incoming year and week into wheel
 * positions, and on confirm turns the positions back and returns them in the same intent that
 * started it. Cancel only closes the dialog, so the caller gets RESULT_CANCELED and no new values.
 */
package com.brarenia.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.AnticipateOvershootInterpolator;

import com.brarenia.yearweek.WheelAdapter;
import com.brarenia.yearweek.WheelView;
import com.brarenia.yymadult.R;

/**
 * Dialog-style picker of a year (2012–2050) and a week (1–54). Takes the extras "year" and
 * "week" and returns the chosen ones under the same keys with RESULT_OK.
 */
public class YearWeekActivity extends Activity {
	WheelView yearWheel;
	WheelView weekWheel;

	/** Items from..to inclusive, each followed by desc, as in the other date wheels. */
	static WheelAdapter adapter(final int from, final int to, final String desc) {
		// For adapter(2012, 2050, "年") the count is 39 and item 3 is "2015  年".
		return new WheelAdapter() {
			@Override
			public String getItem(int index) {
				return (from + index) + "  " + desc;
			}

			@Override
			public int getItemsCount() {
				return to - from + 1;
			}

			@Override
			public int getMaximumLength() {
				// The last item is taken as the widest, which holds because the numbers only grow:
				// "54  周" is longer than "1  周".
				return getItem(getItemsCount() - 1).length();
			}
		};
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.passw_layout_year_week);
		Window win = getWindow();
		WindowManager.LayoutParams params = win.getAttributes();
		// Assigning flags replaces every window flag with FLAG_DIM_BEHIND alone. dimAmount 0.6
		// darkens what lies behind the dialog, and alpha 0.9 leaves the dialog itself slightly
		// see-through.
		params.flags = WindowManager.LayoutParams.FLAG_DIM_BEHIND;
		params.alpha = 0.9f;
		params.dimAmount = 0.6f;
		win.setAttributes(params);

		yearWheel = (WheelView) findViewById(R.id.passw_1);
		yearWheel.setAdapter(adapter(2012, 2050, "年"));
		// Positions are offsets from the first item: year 2015 gives position 3, and week 10 gives
		// position 9. The defaults land on position 0.
		yearWheel.setCurrentItem(getIntent().getIntExtra("year", 2012) - 2012);
		yearWheel.setCyclic(true);
		yearWheel.setInterpolator(new AnticipateOvershootInterpolator());
		weekWheel = (WheelView) findViewById(R.id.passw_2);
		weekWheel.setAdapter(adapter(1, 54, "周"));
		weekWheel.setCurrentItem(getIntent().getIntExtra("week", 1) - 1);
		weekWheel.setCyclic(true);
		weekWheel.setInterpolator(new AnticipateOvershootInterpolator());

		findViewById(R.id.btn_mix).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Writing into getIntent() sends back every extra the caller passed, with year and
				// week overwritten.
				Intent data = getIntent();
				data.putExtra("year", yearWheel.getCurrentItem() + 2012);
				data.putExtra("week", weekWheel.getCurrentItem() + 1);
				setResult(RESULT_OK, data);
				finish();
			}
		});
		findViewById(R.id.btn_cancel).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
	}
}
