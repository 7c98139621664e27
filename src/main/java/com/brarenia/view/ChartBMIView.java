package com.brarenia.view;

import android.content.Context;
import android.util.AttributeSet;

import com.brarenia.bean.FactorData;

import java.util.List;

/**
 * BMI growth curve: FactorView's BMI chart over the whole view.
 */
public class ChartBMIView extends FactorView {
	private List<FactorData> data;

	public ChartBMIView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/** BMIs as numbers in text, dates as timestamps in text, in date order. */
	public void setData(List<FactorData> data) {
		this.data = data;
		initView();
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);
		if (data != null) {
			initView();
		}
	}

	private void initView() {
		// FactorView charts in the top half of the height it is given.
		initView(getWidth(), getHeight() * 2, data, "BMI", "");
	}
}
