/*
 * Caches the views of one event_item row so the adapter finds them once per inflated row, not on
 * every bind.
 */
package com.brarenia.fragment;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

class EventListJoinedFragment$ViewHolder {
	RelativeLayout rl;
	TextView tv_Riqi;
	TextView tv_Xingqi;
	TextView tv_Title;
	TextView tv_Location;
	TextView tv_Time;
	ImageView imageView;
	LinearLayout ll_Time;
}
