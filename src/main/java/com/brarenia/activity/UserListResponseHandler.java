/*
 * Turns a JSON array of search results into Users objects. On each successful reply it replaces
 * the adapter's list and refreshes the view.
 */
package com.brarenia.activity;

import com.loopj.android.http.JsonHttpResponseHandler;
import com.brarenia.bean.Users;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class UserListResponseHandler extends JsonHttpResponseHandler {
	final UserListAdapter adapter;

	UserListResponseHandler(UserListAdapter adapter) {
		this.adapter = adapter;
	}
	
	@Override
	public void onSuccess(JSONArray response) {
		super.onSuccess(response);
		// Clearing first means results never pile up across searches.
		adapter.userList.clear();
		for (int i = 0; i < response.length(); i++) {
			// A JSONException is logged and skips only the item being read; the loop continues
			// with the rest.
			try {
				JSONObject jsonItem = (JSONObject) response.get(i);
				adapter.userList.add(new Users(jsonItem.getString("uid"),
						jsonItem.getString("name"), jsonItem
								.getString("picture"), jsonItem
								.getString("flag_status")));
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		// Runs once after the loop, even if every item failed, in which case the list shows empty.
		adapter.notifyDataSetChanged();
	}
}
