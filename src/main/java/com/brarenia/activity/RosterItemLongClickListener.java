/*
 * On a long press of a roster row, shows a one-item dialog whose selection hands off to
 * DeleteContactClickListener to remove that row's jid.
 */
package com.brarenia.activity;

import android.app.AlertDialog;
import android.view.View;

class RosterItemLongClickListener implements View.OnLongClickListener {

	final RosterListAdapter adapter;
	final String jid;

	RosterItemLongClickListener(RosterListAdapter adapter, String jid) {
		this.adapter = adapter;
		this.jid = jid;
	}

	@Override
	public boolean onLongClick(View arg0) {

		String[] items = { "删除联系人" };

		new AlertDialog.Builder(adapter.activity)
				.setItems(
						items,
						new  DeleteContactClickListener(this))
				.show();
		// Returning true consumes the long press, so the row's plain click does not also fire on
		// release.
		return true;
	}

}
