/*
 * Caches one comment row's avatar and three text views so getView skips repeated findViewById
 * lookups.
 */
package com.brarenia.activity;

import android.widget.ImageView;
import android.widget.TextView;

class CommentViewHolder {
	final WebActivity activity;
	ImageView iv_Head;
	TextView tv_Info;
	TextView tv_Name;
	TextView tv_Time;

	CommentViewHolder(WebActivity webActivity) {
		this.activity = webActivity;
	}

}
