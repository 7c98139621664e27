/*
 * Shows the fragment's flat string list two entries per row: entry 2n fills the row's first text
 * view and entry 2n+1 its second, so the row count is half the list size. Rows alternate between
 * two background shades by position, and a recycled view is reused when the list supplies one.
 */
package com.brarenia.fragment;

import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.brarenia.yymadult.R;

import timber.log.Timber;

final class FoodInfoAdapter extends BaseAdapter {
	private final FoodInfoFragment fragment;
	FoodInfoAdapter(FoodInfoFragment foodInfoFragment) {
		fragment = foodInfoFragment;
	}

	@Override
	public int getCount() {
		Timber.d("list size:%s",fragment.list.size());
		// Integer division: 20 entries give 10 rows, and an odd trailing entry would not be shown.
		return fragment.list.size()/2;
	}

	@Override
	public Object getItem(int position) {
		return null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		if (convertView == null) {

			convertView = fragment.inflater.inflate(R.layout.adviceitem, null);
		}
		TextView tv_nutrition_advise_name = (TextView) convertView
				.findViewById(R.id.tv_nutrition_advise_name);
		TextView tv_nutrition_advise_value = (TextView) convertView
				.findViewById(R.id.tv_nutrition_advise_value);
		tv_nutrition_advise_value.setGravity(Gravity.CENTER_VERTICAL);
		if(position%2==0){
			tv_nutrition_advise_name.setBackgroundColor(Color.parseColor("#F8F8F8"));
			tv_nutrition_advise_value.setBackgroundColor(Color.parseColor("#F8F8F8"));
		}else{
			tv_nutrition_advise_name.setBackgroundColor(Color.parseColor("#F5F6F8"));
			tv_nutrition_advise_value.setBackgroundColor(Color.parseColor("#F5F6F8"));
		}
		// Row 3, for example, shows entries 6 and 7.
		tv_nutrition_advise_name.setText(fragment.list.get(position * 2));
		tv_nutrition_advise_value.setText(fragment.list.get(position * 2 + 1));
		return convertView;
	}



}
