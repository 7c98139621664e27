package com.brarenia.fragment;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

/**
 * Row view cache that EventListAdapter stores as each row's tag.
 */
class ViewHolder {
	RelativeLayout rl;
	TextView tv_Riqi;
	TextView tv_Xingqi;
	TextView tv_Title;
	TextView tv_Location;
	TextView tv_Time;
	ImageView imageView;
	LinearLayout ll_Time;
	final EventListLatestFragment fragment;

	ViewHolder(EventListLatestFragment f) {
		fragment = f;
	}

}
