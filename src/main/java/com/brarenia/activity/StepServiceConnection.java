/*
 * Keeps the activity's stepService field in line with the binding: it is set from the StepBinder
 * on connection and cleared on disconnection, so code that uses it must allow null.
 */
package com.brarenia.activity;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

import com.brarenia.service.StepService.StepBinder;

class StepServiceConnection implements ServiceConnection {
	final SportDetailActivity activity;

	StepServiceConnection(SportDetailActivity sportDetailActivity) {
		this.activity = sportDetailActivity;
	}

	public void onServiceDisconnected(ComponentName name) {
		activity.stepService = null;
	}

	public void onServiceConnected(ComponentName name, IBinder service) {
		activity.stepService = ((StepBinder) service).getService();

	}
}
