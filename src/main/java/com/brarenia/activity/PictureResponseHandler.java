/*
 * Receives the JSON reply for one roster row's avatar lookup. It stores the picture path on that
 * row's holder and loads HOST plus that path into the row's avatar view.
 */
package com.brarenia.activity;

import com.loopj.android.http.JsonHttpResponseHandler;
import com.brarenia.App;
import com.brarenia.engine.NetEngine;

import org.json.JSONException;
import org.json.JSONObject;

class PictureResponseHandler extends JsonHttpResponseHandler {
	final RosterListAdapter adapter;
	final RosterItemViewHolder holder;
	
	PictureResponseHandler(RosterListAdapter adapter,RosterItemViewHolder holder) {
		this.adapter = adapter;
		this.holder = holder;
	}
	
	@Override
	public void onSuccess(int statusCode, JSONObject response) {
		super.onSuccess(response);
		try {
			// A reply without "picture" throws JSONException, which is only logged, leaving the
			// holder and image as they were. The stored path is what a later tap on the row passes
			// to the chat screen.
			holder.picture = response.getString("picture");
			App.imageLoader.displayImage(NetEngine.HOST + holder.picture,
					holder.avatarIv, adapter.activity.mOptions);
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
}
