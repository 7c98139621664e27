/*
 * Adapts RosterListActivity's mRosterList to chat_list_item rows. refresh rebuilds that list from
 * the roster content provider, leaving out the subscribe-in group and sorting by alias; callers
 * must then call notifyDataSetChanged. Each bound row gets fresh click and long-click listeners
 * for its jid. It also starts an avatar lookup whose reply lands in the row's holder.
 */
package com.brarenia.activity;

import android.database.Cursor;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.brarenia.chat.data.RosterProvider;
import com.brarenia.engine.NetEngine;
import com.brarenia.yymadult.R;

import java.util.HashMap;

class RosterListAdapter extends BaseAdapter {
	final RosterListActivity activity;
	
	RosterListAdapter(RosterListActivity activity) {
		this.activity = activity;
	}

	@Override
	public int getCount() {
		return activity.mRosterList.size();
	}

	@Override
	public Object getItem(int arg0) {
		return activity.mRosterList.get(arg0);
	}

	@Override
	public long getItemId(int arg0) {
		// Row positions double as ids, so an id does not follow a contact across refreshes.
		return arg0;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		RosterItemViewHolder holder;
		
		// New rows inflate the layout once and cache their child views in a holder tag; recycled
		// rows reuse that holder.
		if(convertView == null) {
			convertView = View.inflate(activity, R.layout.chat_list_item, null);
			holder = new RosterItemViewHolder(this);
			holder.avatarIv = (ImageView) convertView .findViewById(R.id.avatarIv);
			holder.nameTv = (TextView) convertView.findViewById(R.id.nameTv);
			holder.timeTv = (TextView) convertView.findViewById(R.id.timeTv);
			holder.messageTv = (TextView) convertView.findViewById(R.id.messageTv);
			convertView.setTag(holder);
		} else {
			holder = (RosterItemViewHolder) convertView.getTag();
		}
		
		final String jid = activity.mRosterList.get(position).get("jid");
		// The shown name is the jid's part before "@", so "bob@host" gives "bob". Every jid must
		// contain "@", since indexOf otherwise returns -1 and substring throws.
		String uName = jid.substring(0,jid.indexOf("@"));
		
		holder.nameTv.setText(uName); 	
		
		// Listeners are replaced on every bind so a recycled row acts on the jid it now shows.
		convertView.setOnClickListener(new RosterItemClickListener(this,jid,holder));
		
		convertView.setOnLongClickListener(new RosterItemLongClickListener(this,jid));
		
		// 头像
		NetEngine.getPicByUname(uName, new PictureResponseHandler(this,holder));
		
		return convertView;
	}
	
	public void refresh() {
		
		activity.mRosterList.clear();
		// Selects rows outside the "brarenia_subscribe_in" group, ordered by alias.
		Cursor cursor = activity.getContentResolver().query(RosterProvider.CONTENT_URI,
				RosterListActivity.ROSTER_QUERY, "roster_group != ?", new String[] { "brarenia_subscribe_in" },
				"alias");		
		while (cursor.moveToNext()) {
			HashMap<String, String> item = new HashMap<String, String>();
			item.put("jid", cursor.getString(cursor.getColumnIndex("jid")));
			item.put("alias", cursor.getString(cursor.getColumnIndex("alias")));
			activity.mRosterList.add(item);
		}
		cursor.close();
	}
}
