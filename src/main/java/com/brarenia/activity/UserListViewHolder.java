/*
 * Caches one search-result row's views, including its add-friend button, as the row's tag, so
 * UserListAdapter can rebind recycled rows without new lookups.
 */
package com.brarenia.activity;

import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

class UserListViewHolder {
	public Button addFriendbt;
	public ImageView avatarIv;
	public TextView nameTv;
	public TextView messageTv;
	final UserListAdapter adapter;
	
	UserListViewHolder(UserListAdapter adapter) {
		this.adapter = adapter;
	}
}
