/*
 * Gives RosterSearchActivity its roster service adapter by wrapping the bound binder's
 * IXMPPRosterService proxy when the service connects.
 */
package com.brarenia.activity;

import android.annotation.TargetApi;
import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.Build;
import android.os.IBinder;

import com.brarenia.chat.XMPPRosterServiceAdapter;
import com.brarenia.chat.service.IXMPPRosterService;

class RosterSearchServiceConnection implements ServiceConnection {
	final RosterSearchActivity activity;

	RosterSearchServiceConnection(RosterSearchActivity activity) {
		this.activity = activity;
	}

	@TargetApi(Build.VERSION_CODES.HONEYCOMB)
	@Override
	public void onServiceConnected(ComponentName className, IBinder service) {
		activity.serviceAdapter = new XMPPRosterServiceAdapter(
				IXMPPRosterService.Stub.asInterface(service));
	}

	@Override
	public void onServiceDisconnected(ComponentName className) {
	}
}
