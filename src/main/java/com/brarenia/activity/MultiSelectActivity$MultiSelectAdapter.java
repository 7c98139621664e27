/*
 * Adapts the activity's list of name/check maps to list rows, reading list straight from the
 * activity so every call sees its current contents. Each row inflates its layout once, keeps its
 * text view and checkbox in a holder set as the view tag, and is refilled from the map at its
 * position on every call.
 */
package com.brarenia.activity;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.TextView;

import com.brarenia.yymadult.R;

class MultiSelectActivity$MultiSelectAdapter extends BaseAdapter {

	public MultiSelectActivity$MultiSelectAdapter(MultiSelectActivity multiSelectActivity, Context context) {
		super();
		// Keeps the activity so rows can read list and store the newest row holder.
		activity = multiSelectActivity;
	}

	final MultiSelectActivity activity;

	@Override
	public int getCount() {
		return activity.list.size();
	}

	@Override
	public Object getItem(int position) {
		// Returns the position itself, not the map, so callers index list directly.
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = LayoutInflater.from(activity).inflate(
					R.layout.mutiselect_list_item, null);
			activity.holderViews = new MultiSelectActivity$SelectListItemViews(activity);
			activity.holderViews.nameView = (TextView) convertView
					.findViewById(R.id.name);
			activity.holderViews.delCheckBox = (CheckBox) convertView
					.findViewById(R.id.delete_list_item);
			convertView.setTag(activity.holderViews);
		} 
		MultiSelectActivity$SelectListItemViews holder = (MultiSelectActivity$SelectListItemViews) convertView.getTag();
		// Each map must hold a String under "name" and a Boolean under "check"; a missing "check"
		// fails when the null is unboxed for setChecked.
		holder.nameView.setText((String) activity.list.get(position).get("name"));
		holder.delCheckBox.setChecked((Boolean) activity.list.get(position).get("check"));
		return convertView;
	}

}
