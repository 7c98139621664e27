/*
 * Handles the choice in the contact long-press dialog by removing that row's jid from the roster,
 * through the list activity's service adapter.
 */
package com.brarenia.activity;

import android.content.DialogInterface;

class DeleteContactClickListener implements DialogInterface.OnClickListener {
	final RosterItemLongClickListener longClickListener;

	DeleteContactClickListener(RosterItemLongClickListener listener) {
		this.longClickListener = listener;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		longClickListener.adapter.activity.mServiceAdapter
				.removeRosterItem(longClickListener.jid);
	}
}
