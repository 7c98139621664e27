/*
 * Binds the parent ChangeFoodActivity's list of string maps to rows with no copy of its own. Count
 * and row data are read live from activity.list, so the activity must call notifyDataSetChanged
 * after it changes that list. Each row shows a food name, an amount with a portion suffix, a
 * recommendation label and an exchange button. The button hands that row's nid and name to
 * activity.replace.
 */
package com.brarenia.activity;

import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.brarenia.yymadult.R;

import java.util.HashMap;

final class ChangeAdapter extends BaseAdapter {
	final ChangeFoodActivity activity;
	ChangeAdapter(ChangeFoodActivity activity) {
		this.activity = activity;
	}
	@Override
	public int getCount() {
		return activity.list.size();
	}

	@Override
	public Object getItem(int position) {
		// Returns the position, not the row's map; callers must read activity.list themselves.
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			// Recycled row views are reused as they are; a new row is inflated only when none is
			// supplied.
			convertView = activity.getLayoutInflater().inflate(R.layout.changeitem, null);
		}
		TextView tv_Amount = (TextView) convertView.findViewById(R.id.tv_aplchilds_foodmount);
		TextView tv_recommand = (TextView) convertView.findViewById(R.id.tv_aplchilds_tuijian);
		TextView tv_Tihuan = (TextView) convertView.findViewById(R.id.tv_aplchilds_tihuan);
		tv_Tihuan.setText(R.string.exchange);
		tv_Tihuan.setBackgroundResource(R.drawable.btnselector3);
		tv_Tihuan.setClickable(true);
		// A new listener is attached on every bind, so a recycled row always sends the entry for
		// its current position.
		tv_Tihuan.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				activity.replace(activity.list.get(position).get("nid"),
						activity.list.get(position).get("name"));
			}
		});
		TextView tv_Name = (TextView) convertView.findViewById(R.id.tv_aplchilds_foodname);
		tv_Name.setText(activity.list.get(position).get("name"));
		tv_Amount.setText(activity.list.get(position).get("amount")+activity.getString(R.string.portion));
		// parserData always fills "recommand". Only the exact string "0" gives the red
		// not-recommended label, and any other value, for example "1", shows the black recommended
		// label.
		if (activity.list.get(position).get("recommand").equals("0")) {
			tv_recommand.setTextColor(Color.RED);
			tv_recommand.setText(activity.getString(R.string.not_recommand_with_colon));
		}else { 
			tv_recommand.setTextColor(Color.BLACK);
			tv_recommand.setText(activity.getString(R.string.recommand_with_colon));
		}
		return convertView;
	}
}
