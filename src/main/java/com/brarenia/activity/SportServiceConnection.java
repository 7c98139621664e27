/*
 * When the service connects, stores the SportService from its binder in the activity, registers
 * the activity's callback and asks the service to locate; a disconnect changes nothing.
 */
package com.brarenia.activity;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

import com.brarenia.service.SportService.SportBinder;

class SportServiceConnection implements ServiceConnection {
	final SportDetailActivity activity;

	SportServiceConnection(SportDetailActivity sportDetailActivity) {
		this.activity = sportDetailActivity;
	}

	public void onServiceDisconnected(ComponentName name) {

	}

	public void onServiceConnected(ComponentName name, IBinder service) {
		// The cast relies on this connection being used only to bind SportService.
		activity.sportService = ((SportBinder) service).getService();
		activity.sportService.registerCallback(activity.mSportCallback);
		activity.sportService.locate();
	}
}
