/*
 * Caches a search row's name, avatar, container and follow button views, kept in the row's tag by
 * the search adapter.
 */
package com.brarenia.bbs.activity;

import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

class ViewHolder1 {
	TextView tv_UserName;
	ImageView imgHead;
	RelativeLayout ll_User_item;
	Button btn_State;
}
