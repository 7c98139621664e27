/*
 * Sends a roster add request for one searched user when that user's add-friend button is tapped.
 * It uses the service adapter held by the search activity and reports the outcome in a short
 * toast.
 */
package com.brarenia.activity;

import android.os.RemoteException;
import android.view.View;
import android.widget.Toast;

import com.brarenia.bean.Users;
import com.brarenia.util.MyToast;
import com.brarenia.yymadult.R;

class AddFriendClickListener implements View.OnClickListener {
	final UserListAdapter adapter;
	final Users user;
	
	AddFriendClickListener(UserListAdapter adapter,Users user) {
		this.adapter = adapter;
		this.user = user;
	}
	
	@Override
	public void onClick(View v) {
		// Without a bound, authenticated connection the tap is ignored, and no toast is shown.
		if(adapter.activity.serviceAdapter == null || !adapter.activity.serviceAdapter.isAuthenticated()) {
			return ;
		}
		boolean result = false;
		try {
			// For username "bob" this adds "bob@localhost" with alias "bob" to group "brarenia".
			// The result only turns true if the call returns without throwing.
			adapter.activity.serviceAdapter.addRosterItem(
			user.username + "@localhost",
			user.username, "brarenia");
			result = true;
		} catch (RemoteException e) {
			//失败
		}
		MyToast.toast(adapter.activity, result ? R.string.request_sent: R.string.request_sending_failed,Toast.LENGTH_SHORT);
	}
	
}
