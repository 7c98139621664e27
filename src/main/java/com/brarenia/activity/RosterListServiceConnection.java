/*
 * Connects RosterListActivity to the bound XMPP roster service. On connect it wraps the binder's
 * IXMPPRosterService proxy in an XMPPRosterServiceAdapter, stores it on the activity and logs the
 * connection state. A disconnect is only logged, so mServiceAdapter keeps the last adapter.
 */
package com.brarenia.activity;

import android.annotation.TargetApi;
import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.Build;
import android.os.IBinder;
import android.util.Log;

import com.brarenia.chat.XMPPRosterServiceAdapter;
import com.brarenia.chat.service.IXMPPRosterService;

class RosterListServiceConnection implements ServiceConnection {
	final RosterListActivity activity;
	
	RosterListServiceConnection(RosterListActivity activity) {
		this.activity = activity;
	}
	
	@TargetApi(Build.VERSION_CODES.HONEYCOMB)
	@Override
	public void onServiceConnected(ComponentName className, IBinder service) {
		Log.i("activity.RosterListActivity", "called onServiceConnected()");
		
		activity.mServiceAdapter = new XMPPRosterServiceAdapter(
													IXMPPRosterService.Stub.asInterface(service));
		// The connection state is only written to the log here.
		Log.i("activity.RosterListActivity", "getConnectionState(): " + activity.mServiceAdapter.getConnectionState());
	}
	
	@Override
	public void onServiceDisconnected(ComponentName className) {
		Log.i("activity.RosterListActivity", "called onServiceDisconnected()");
	}
}
