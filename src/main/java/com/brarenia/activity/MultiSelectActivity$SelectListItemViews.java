/*
 * Holds one list row's name text view and checkbox so recycled rows are refilled without repeated
 * view lookups, and keeps the owning activity.
 */
package com.brarenia.activity;

import android.widget.CheckBox;
import android.widget.TextView;

final class MultiSelectActivity$SelectListItemViews {

	/**
	 * 姓名
	 */
	TextView nameView;

	/**
	 * 删除选框
	 */
	CheckBox delCheckBox;
	
	final MultiSelectActivity activity;
	
	MultiSelectActivity$SelectListItemViews(MultiSelectActivity multiSelectActivity)
	{
		activity = multiSelectActivity;
	}
}
