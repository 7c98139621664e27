/*
 * Caches one roster row's child views and the avatar path fetched for it. It is stored as the row
 * view's tag, so recycled rows skip findViewById.
 */
package com.brarenia.activity;

import android.widget.ImageView;
import android.widget.TextView;

class RosterItemViewHolder {
	public ImageView avatarIv;
	public TextView nameTv;
	public TextView timeTv;
	public TextView messageTv;
	public String picture;
	final RosterListAdapter adapter;
	
	RosterItemViewHolder(RosterListAdapter adapter) {
		this.adapter = adapter;
	}
}
