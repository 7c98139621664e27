/*
 * Shows a wheel of whole centimetres from 100 to 250, starting at 160. Confirm reports the chosen
 * height through onHeightSet.
 */
package com.brarenia.view;

import android.content.Context;
import android.content.DialogInterface;

import com.brarenia.yearweek.WheelAdapter;
import com.brarenia.yearweek.WheelView;
import com.brarenia.yymadult.R;

/**
 * 用滚轮选身高(100 到 250 厘米，初始 160)，确定时回调 onHeightSet。
 */
public abstract class HeightPickerDialog extends BrareniaDialog {
	private static final int MIN_CM = 100;
	private static final int MAX_CM = 250;

	public HeightPickerDialog(Context context) {
		super(context, R.style.dialog);
		final WheelView wheel = new WheelView(context, null);
		wheel.setAdapter(new WheelAdapter() {
			@Override
			public int getItemsCount() {
				// 250 − 100 + 1 = 151 entries, both ends included.
				return MAX_CM - MIN_CM + 1;
			}

			@Override
			public String getItem(int index) {
				// Index 0 is 100 cm, so index 60 reads "160".
				return String.valueOf(MIN_CM + index);
			}

			@Override
			public int getMaximumLength() {
				// The widest label, "250", has three characters.
				return 3;
			}
		});
		wheel.setCurrentItem(160 - MIN_CM);
		setContent(0, "身高(厘米)", null, wheel,
				context.getText(R.string.confirm), new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						// Converts the index back to centimetres; for example, index 75 gives 175
						// cm. Cancel has a null listener and only closes.
						onHeightSet(MIN_CM + wheel.getCurrentItem());
					}
				}, context.getText(R.string.cancel), null);
	}

	public abstract void onHeightSet(int cm);
}
