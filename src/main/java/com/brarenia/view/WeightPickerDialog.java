/*
 * Shows a wheel of weights from min to max in steps of step, starting at the step nearest value.
 * Confirm reports the chosen weight through onWeightSet. The same rounding in valueAt makes the
 * labels and the reported value match.
 */
package com.brarenia.view;

import android.content.Context;
import android.content.DialogInterface;

import com.brarenia.yearweek.WheelAdapter;
import com.brarenia.yearweek.WheelView;
import com.brarenia.yymadult.R;

/**
 * 用滚轮选体重：从 min 到 max 每 step 一档，初始停在 value 上，确定时回调 onWeightSet。
 */
public abstract class WeightPickerDialog extends BrareniaDialog {

	public WeightPickerDialog(Context context, float value, final float min, float max, final float step) {
		super(context, R.style.dialog);
		// Rounding absorbs float error in the division; for example, min 30, max 150 and step 0.5
		// give 240 + 1 = 241 entries.
		final int count = Math.round((max - min) / step) + 1;
		final WheelView wheel = new WheelView(context, null);
		wheel.setAdapter(new WheelAdapter() {
			@Override
			public int getItemsCount() {
				return count;
			}

			@Override
			public String getItem(int index) {
				return String.valueOf(valueAt(min, step, index));
			}

			@Override
			public int getMaximumLength() {
				// The label at max is taken as the widest.
				return getItem(count - 1).length();
			}
		});
		// Snaps value to the nearest step; for example, 60.3 with min 30 and step 0.5 gives 60.6,
		// which rounds to index 61 and shows 60.5.
		wheel.setCurrentItem(Math.round((value - min) / step));
		setContent(0, context.getText(R.string.weight_with_unit), null, wheel,
				context.getText(R.string.confirm), new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						onWeightSet(valueAt(min, step, wheel.getCurrentItem()));
					}
				}, context.getText(R.string.cancel), null);
	}

	/** 第 index 档的值，去掉浮点误差(如 0.1 × 3 得 0.3) */
	private static float valueAt(float min, float step, int index) {
		// Rounds to hundredths, so the wheel label and the value passed to onWeightSet come out
		// the same.
		return Math.round((min + index * step) * 100) / 100f;
	}

	public abstract void onWeightSet(float weight);
}
