package com.brarenia.init;

import android.widget.ImageView;
import android.widget.TextView;

/**
 * Keeps one row's child views so that recycled rows skip findViewById.
 */
class ViewHolder {

	final InitGXDZ3Activity activity;
	
	ViewHolder(InitGXDZ3Activity activity) {
		this.activity = activity;
	}
	
	TextView tv_Foodname;
	ImageView iv_checked;
	ImageView iv_foodpic;
}
