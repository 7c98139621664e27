/*
 * Holds one row's four views, stored as the row's tag, so recycled rows in getView skip
 * findViewById.
 */
package com.brarenia.fragment;

import android.widget.ImageView;
import android.widget.TextView;

class NewsLetterListAdapterViewHolder {
	TextView art_time;
	ImageView art_icon;
	TextView art_title;
	TextView art_count;
	final NewsLetterListFragment4.MyListAdapter adapter;

	NewsLetterListAdapterViewHolder(NewsLetterListFragment4.MyListAdapter adapter) {
		this.adapter = adapter;
	}
}
