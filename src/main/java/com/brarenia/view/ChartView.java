package com.brarenia.view;

import android.content.Context;
import android.util.AttributeSet;

import com.brarenia.bean.FactorData;
import com.brarenia.bean.FactorTime;

import java.util.ArrayList;
import java.util.List;

/**
 * Growth curve of one measure (height here, weight in ChartHWView) over time. FactorView draws it,
 * scaled to the values, from points handed over as FactorData, over the whole view.
 */
public class ChartView extends FactorView {
	private List<FactorData> points;

	public ChartView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/** Times are timestamps as text, in date order. */
	public void setData(List<FactorTime> data) {
		points = new ArrayList<FactorData>();
		for (FactorTime item : data) {
			points.add(new FactorData(String.valueOf(item.getValue()), item.getTime()));
		}
		initView();
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);
		if (points != null) {
			initView();
		}
	}

	private void initView() {
		// FactorView charts in the top half of the height it is given.
		initView(getWidth(), getHeight() * 2, points, "", "");
	}
}
