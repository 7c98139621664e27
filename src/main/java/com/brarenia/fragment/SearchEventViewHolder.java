/*
 * Holds the child views of one result row, found once when the row is inflated and reused through
 * the row's tag on each later bind.
 */
package com.brarenia.fragment;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

class SearchEventViewHolder {
	final SearchEventFragment fragment;
	SearchEventViewHolder(SearchEventFragment fragment) {
		this.fragment = fragment;
	}

	ImageView imageView;
	RelativeLayout rl;
	TextView tv_Xingqi;
	TextView tv_Riqi;
	TextView tv_Title;
	TextView tv_Location;
	TextView tv_Time;
	LinearLayout ll_Time;
}
