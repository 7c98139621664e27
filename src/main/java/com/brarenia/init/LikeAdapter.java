/*
 * Supplies InitGXDZ3Activity's ListView with one row per FoodLike, showing the name, an image
 * loaded through App.imageLoader, and a check icon. It reads the activity's list and inflater
 * fields directly, so both must be set before the ListView draws. A click on a row toggles that
 * item's checked flag, which is the same object the activity's select-all and upload code read.
 */
package com.brarenia.init;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.brarenia.App;
import com.brarenia.bean.FoodLike;
import com.brarenia.util.AsyncImageUtils;
import com.brarenia.util.AsyncImageUtils.AnimateFirstDisplayListener;
import com.brarenia.yymadult.R;

final class LikeAdapter extends BaseAdapter{

	private final InitGXDZ3Activity activity;
	
	LikeAdapter(InitGXDZ3Activity activity) {
		this.activity = activity;
	}

	@Override
	public int getCount() {
		return activity.list.size();
	}

	@Override
	public Object getItem(int position) {
		return activity.list.get(position);
	}

	/**
	 * The row position doubles as the id.
	 */
	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		final ViewHolder holder;
		final FoodLike mainlist = activity.list.get(position);
		// A new row is inflated and its views are looked up once; recycled rows reuse the
		// ViewHolder stored in the tag.
		if (convertView == null) {
			holder = new ViewHolder(activity);
			convertView = activity.inflater.inflate(R.layout.foodlikeitemthree,
					null);
			holder.tv_Foodname = (TextView) convertView
					.findViewById(R.id.tv_foodlike_three);
			holder.iv_checked = (ImageView) convertView
					.findViewById(R.id.iv_foodlike_three_cb);
			holder.iv_foodpic = (ImageView) convertView
					.findViewById(R.id.iv_foodlike_three);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		holder.tv_Foodname.setText(mainlist.getFood_name());
		App.imageLoader.displayImage(mainlist.getFood_img(),
				holder.iv_foodpic, AsyncImageUtils.options, new AnimateFirstDisplayListener());
		// The icon is set again from the item's flag on every bind, so a recycled row never keeps
		// the previous item's state.
		if (mainlist.isChecked()) {
			holder.iv_checked
					.setBackgroundResource(R.drawable.quanxuan_icon_light);
		} else {
			holder.iv_checked
					.setBackgroundResource(R.drawable.quanxuan_icon_normal);
		}

		convertView.setClickable(true);
		convertView.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Flips only this item and repaints only this row. The activity's bAllSelect and
				// its select-all icon are left as they were.
				mainlist.setChecked(!mainlist.isChecked());
				if (mainlist.isChecked()) {
					holder.iv_checked
							.setBackgroundResource(R.drawable.quanxuan_icon_light);
				} else {
					holder.iv_checked
							.setBackgroundResource(R.drawable.quanxuan_icon_normal);
				}

			}
		});

		return convertView;
	}

	static class ViewHolder {

		final InitGXDZ3Activity activity;
	
		ViewHolder(InitGXDZ3Activity activity) {
			this.activity = activity;
		}
	
		TextView tv_Foodname;
		ImageView iv_checked;
		ImageView iv_foodpic;
	}
}
