/*
 * Caches a user_item row's name and avatar views, reused through the row's view tag.
 */
package com.brarenia.bbs.activity;

import android.widget.ImageView;
import android.widget.TextView;

class FriendWeiBoActivity$ViewHolder {
	TextView tv_UserName;
	ImageView imgHead;
}
