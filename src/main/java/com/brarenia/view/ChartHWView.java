package com.brarenia.view;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The weight growth curve: drawn as ChartView draws the height one.
 */
public class ChartHWView extends ChartView {

	public ChartHWView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
