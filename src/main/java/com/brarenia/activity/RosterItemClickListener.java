/*
 * Opens a chat with a roster row's jid when the row is tapped.
 */
package com.brarenia.activity;

import android.view.View;

class RosterItemClickListener implements View.OnClickListener {
	final RosterListAdapter adapter ;
	final String jid ;
	final RosterItemViewHolder holder ;
	
	RosterItemClickListener(RosterListAdapter adapter,String jid,RosterItemViewHolder holder){
		this.adapter = adapter;
		this.jid = jid ;
		this.holder = holder;
	}
	@Override
	public void onClick(View arg0) {
		// The jid serves as both conversant and user name, with no initial message. holder.picture
		// is read at tap time, so it carries whatever avatar path the lookup has stored by then,
		// possibly null.
		adapter.activity.startChatActivity(jid, jid, null, holder.picture );
	}
}
