/*
 * Holds a member row's avatar and name views so recycled rows skip findViewById.
 */
package com.brarenia.bbs.activity;

import android.widget.ImageView;
import android.widget.TextView;

class UserInfoActivityViewHolder {
	ImageView imgView;
	TextView tv;
	final UserInfoActivity activity;
	UserInfoActivityViewHolder(UserInfoActivity activity){
		this.activity = activity;
	}

}
