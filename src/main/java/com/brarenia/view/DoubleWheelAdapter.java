/*
 * Supplies wheel labels for each whole number of a range, each followed by two spaces and a unit.
 */
package com.brarenia.view;

import com.brarenia.yearweek.WheelAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 从 from 到 to(含)的数字加单位，如 (1, 12, "月") 得到 "1  月" … "12  月"，序号 0 是 from。
 */
class DoubleWheelAdapter implements WheelAdapter {
	private final List<String> list = new ArrayList<String>();

	DoubleWheelAdapter(int from, int to, String unit) {
		for (int i = from; i <= to; i++) {
			list.add(i + "  " + unit);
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
		// The last label is taken as the longest, as it is when from is not negative.
		return list.get(list.size() - 1).length();
	}
}
