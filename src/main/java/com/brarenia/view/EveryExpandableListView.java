/*
 * Lets an expandable list inside a scrolling parent show all its rows at once.
 */
package com.brarenia.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ExpandableListView;

/**
 * 放在 ScrollView 里的 ExpandableListView：按不限高度测量，一次显示全部行，由外层负责滚动。
 */
public class EveryExpandableListView extends ExpandableListView {

	public EveryExpandableListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// AT_MOST with a huge size, shifted right by 2 to keep clear of the mode bits, lets the
		// list grow to the full height of its rows.
		super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST));
	}
}
