/*
 * Holds the user search results for RosterSearchActivity and renders them as chat_list_item rows
 * with a visible add-friend button. refresh sends the search through NetEngine with the shared
 * responseHandler. When the reply arrives, that handler replaces userList and calls
 * notifyDataSetChanged. Each bound row loads the user's avatar from HOST plus img_url and gets an
 * AddFriendClickListener for its user.
 */
package com.brarenia.activity;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.loopj.android.http.JsonHttpResponseHandler;
import com.brarenia.App;
import com.brarenia.bean.Users;
import com.brarenia.engine.NetEngine;
import com.brarenia.yymadult.R;

import java.util.ArrayList;
import java.util.List;

class UserListAdapter extends BaseAdapter {
	final RosterSearchActivity activity;
	/**
	 * UserListResponseHandler replaces its contents in place; an empty reply leaves zero rows.
	 */
	List<Users> userList = new ArrayList<Users>();
	/**
	 * One handler is reused for every search, so each successful reply overwrites the previous
	 * results.
	 */
	JsonHttpResponseHandler responseHandler = new UserListResponseHandler(this);
	
	UserListAdapter(RosterSearchActivity activity) {
		this.activity = activity;
	}

	@Override
	public int getCount() {
		return userList.size();
	}

	@Override
	public Object getItem(int arg0) {
		return userList.get(arg0);
	}

	@Override
	public long getItemId(int arg0) {
		return arg0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		Users user = userList.get(position);
		UserListViewHolder holder;

		if (convertView == null) {
			convertView = View.inflate(activity, R.layout.chat_list_item, null);
			holder = new UserListViewHolder(this);
			holder.avatarIv = (ImageView) convertView .findViewById(R.id.avatarIv);
			holder.nameTv = (TextView) convertView.findViewById(R.id.nameTv);
			holder.messageTv = (TextView) convertView.findViewById(R.id.messageTv);
			holder.addFriendbt = (Button) convertView.findViewById(R.id.addFriendBt);
			convertView.setTag(holder);
			// 加好友按钮显示
			holder.addFriendbt.setVisibility(View.VISIBLE);
		} else {
			holder = (UserListViewHolder) convertView.getTag();
		}

		// Rebound on every call so recycled rows add the user they now show
		holder.addFriendbt.setOnClickListener(new AddFriendClickListener(this,user));

		String imgUrl = NetEngine.HOST + user.img_url;
		// Uses the activity's rounded-corner, cached display options.
		App.imageLoader.displayImage(imgUrl, holder.avatarIv, activity.mOptions);
		holder.nameTv.setText(user.username);
		return convertView;
	}
	
	public void refresh() {
		// The field is read when refresh is called, so injection must already have run; 50 and 1
		// are passed as further search arguments.
		NetEngine.searchUser(activity.chatterNameEt.getText().toString(),50, 1,
				responseHandler);
	}
}
