package com.brarenia.fragment;

import android.content.Intent;
import android.graphics.Color;
import android.text.Html;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.assist.ImageLoadingListener;
import com.brarenia.App;
import com.brarenia.activity.PictureShowActivity;
import com.brarenia.database.FoodInfo;
import com.brarenia.engine.NetEngine;
import com.brarenia.yymadult.R;

/**
 * Rows mirror fragment.listAll one to one. Rows with status "tag" are section headers.
 */
final class EveryDayAdapter extends BaseAdapter {
	@Override
	public int getCount() {
		return fragment.listAll.size();
	}

	@Override
	public boolean isEnabled(int position) {
		// 标签行不可点击
		if (fragment.listAll.get(position).getStatus().equals("tag")) {
			return false;
		} else {
			return super.isEnabled(position);
		}
	}

	@Override
	public Object getItem(int position) {
		// Returns the position, not the FoodInfo. Callers read fragment.listAll instead.
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			convertView = fragment.inflater.inflate(
					R.layout.everydayfood_item, null);
			holder = new ViewHolder();
			holder.food_pic = (ImageView) convertView
					.findViewById(R.id.food_pic);
			holder.tv_heart = (TextView) convertView
					.findViewById(R.id.food_heart);
			holder.tv_number = (TextView) convertView
					.findViewById(R.id.food_number);
			holder.tv_name = (TextView) convertView.findViewById(R.id.food_name);

			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		final FoodInfo info = fragment.listAll.get(position);
		// Recycled views move between header and food rows. Each branch therefore sets visibility
		// and colours again, or a header could keep a food row's picture.
		if (info.getStatus().equals("tag")) {
			holder.food_pic.setVisibility(View.GONE);
			holder.tv_heart.setVisibility(View.GONE);
			holder.tv_number.setVisibility(View.GONE);

			holder.tv_name.setText(info.getFood_name());
			holder.tv_name.setTextColor(Color.parseColor("#434343"));
			convertView.setBackgroundColor(Color.parseColor("#F8F8F8"));
		} else {
			convertView.setBackgroundColor(Color.parseColor("#FFFFFF"));
			holder.tv_name.setTextColor(Color.parseColor("#A9938D"));
			holder.food_pic.setVisibility(View.VISIBLE);
			holder.tv_heart.setVisibility(View.VISIBLE);
			holder.tv_number.setVisibility(View.VISIBLE);
			holder.tv_name.setText(fragment.getString(R.string.food_name_with_colon) + info.getFood_name());
			// Needs a ';' in the amount value. parseJson always adds one; header rows never reach
			// this branch.
			holder.tv_number.setText(Html
					.fromHtml(fragment.getString(R.string.mass_per_portion_with_colon) + "<font color='#E65037'>"
							+ info.getAmount_factor().split(";")[1] + "</font> " + fragment.getString(R.string.gram)));
			holder.tv_heart.setText(Html.fromHtml(fragment.getString(R.string.calorie_of_food_with_colon) + "<font color='#E65037'>"
					+ info.getCalories() + "</font>  kcal"));

			fragment.getURL(NetEngine.HOST + info.getPicture());
			// Part 0 of "original;thumb" is the original picture. The tag records which URL this
			// recycled ImageView was last given.
			String url = fragment.getURL(NetEngine.HOST
					+ info.getPicture().split(";")[0]);
			holder.food_pic.setTag(url);
			App.imageLoader.a(url,
					holder.food_pic, fragment.options, animateFirstListener);
			holder.food_pic.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					// Uses the static activity reference, because the adapter keeps only the
					// fragment.
					Intent intent = new Intent(EveryDayFoodFragment.mainActivity,
							PictureShowActivity.class);
					intent.putExtra("url", fragment.getURL(NetEngine.HOST
							+ info.getPicture().split(";")[0]));
					fragment.startActivity(intent);
				}
			});
		}

		return convertView;
	}

	private ImageLoadingListener animateFirstListener = new AnimateFirstDisplayListener();

	EveryDayAdapter(EveryDayFoodFragment fragment) {
		super();
		this.fragment = fragment;
	}

	final EveryDayFoodFragment fragment;

}
