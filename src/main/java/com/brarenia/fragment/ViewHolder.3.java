package com.brarenia.fragment;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Caches a row's child views in the row's tag, so lookups happen only on first inflate.
 */
class ViewHolder {
	ImageView food_pic;
	LinearLayout ll_food;
	TextView tv_heart, tv_number, tv_name;
}
