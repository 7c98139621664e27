/*
 * Shows one row per food category: a name tile, a select-all toggle and a grid of that category's
 * foods, all read from the owning activity's list. The toggle flips every food in its category and
 * redraws all rows, while tapping a grid cell flips only that food. The checked flags live on the
 * shared FoodLike objects, which the activity reads when moving on.
 */
package com.brarenia.init;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.brarenia.App;
import com.brarenia.bean.FoodLike;
import com.brarenia.util.AsyncImageUtils;
import com.brarenia.view.ScrollGridView;
import com.brarenia.yymadult.R;

/**
 * Reads the activity's list and inflater on every call, so both must be set before this adapter is
 * attached.
 */
class FoodLikeListAdapter extends BaseAdapter
{
	private final InitGXDZ2Activity activity;

	FoodLikeListAdapter(InitGXDZ2Activity activity)
	{
		this.activity = activity;
	}

	@Override
	public int getCount()
	{
		return activity.list.size();
	}

	@Override
	public Object getItem(int position)
	{
		return activity.list.get(position);
	}

	@Override
	public long getItemId(int position)
	{
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent)
	{
		// Recycled rows are reused, but their widgets are looked up again on each call because no
		// holder is kept for rows.
		if (convertView == null)
		{
			convertView = activity.inflater.inflate(R.layout.foodlikeitem, null);
		}

		final FoodType type = activity.list.get(position);
		TextView tv_name = (TextView) convertView.findViewById(R.id.tv_foodlikeitem);
		final ImageView iv_like = (ImageView) convertView.findViewById(R.id.iv_foodlikeitem);
		ScrollGridView gv = (ScrollGridView) convertView.findViewById(R.id.gv_foodlikeitem);
		LinearLayout ll_quanxuan = (LinearLayout) convertView.findViewById(R.id.ll_foodlike_quanxuan);

		// The toggle icon follows the category's select flag, so a redrawn row keeps its state.
		tv_name.setText(type.tabname);
		tv_name.setBackgroundResource(type.img);
		if (type.select)
		{
			iv_like.setBackgroundResource(R.drawable.quanxuan_icon_light);
		}
		else
		{
			iv_like.setBackgroundResource(R.drawable.quanxuan_icon_normal);
		}

		ll_quanxuan.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				//控制是何种效果的展示 
				type.select = !type.select;
				if (type.select)
				{
					//选中
					iv_like.setBackgroundResource(R.drawable.quanxuan_icon_light);
					// Pushes the new category state into every food; with an empty food list only
					// the icon changes.
					for (int j = 0; j < type.list.size(); j++)
					{
						type.list.get(j).isChecked = true;
					}
					// Redrawing all rows rebuilds each row's grid adapter, which recolours the
					// cells from the updated flags.
					activity.listAdapter.notifyDataSetChanged();
				}
				else
				{
					//未选中
					iv_like.setBackgroundResource(R.drawable.quanxuan_icon_normal);
					for (int j = 0; j < type.list.size(); j++)
					{
						type.list.get(j).isChecked = false;
					}
					activity.listAdapter.notifyDataSetChanged();
				}
			}
		});

		//每一行的gridview
		gv.setAdapter(new BaseAdapter()
		{

			@Override
			public int getCount()
			{
				// A new grid adapter is built for each bound row and captures that row's position,
				// so it reads that category's foods.
				return activity.list.get(position).list.size();
			}

			@Override
			public Object getItem(int position)
			{
				return position;
			}

			@Override
			public long getItemId(int position)
			{
				return position;
			}

			@Override
			public View getView(int itemPosition, View convertView, ViewGroup parent)
			{
				final FoodLike like = activity.list.get(position).list.get(itemPosition);
				ViewHolder holder = null;
				if (convertView == null)
				{
					holder = new ViewHolder(activity);
					convertView = activity.inflater.inflate(R.layout.gv_item, null);
					holder.tv_name = (TextView) convertView.findViewById(R.id.tv_gvitem_foodname);
					holder.iv_pic = (ImageView) convertView.findViewById(R.id.iv_gvitem_foodpic);
					holder.ll_bg = (LinearLayout) convertView.findViewById(R.id.ll_gvitem);
					convertView.setTag(holder);
				}
				else
				{
					holder = (ViewHolder) convertView.getTag();
				}
				holder.tv_name.setText(like.getFood_name());
				App.imageLoader.displayImage(like.getFood_img(), holder.iv_pic, AsyncImageUtils.options, new AsyncImageUtils.AnimateFirstDisplayListener());
				if (like.isChecked)
				{
					holder.ll_bg.setBackgroundResource(R.drawable.shapered);
				}
				else
				{
					holder.ll_bg.setBackgroundResource(R.drawable.shapegray);
				}
				final ViewHolder fholder = holder;
				convertView.setClickable(true);
				convertView.setOnClickListener(new View.OnClickListener()
				{

					@Override
					public void onClick(View v)
					{
						// Changes only this food; the category's select-all flag stays as it was,
						// so the toggle icon can disagree with the cells.
						like.isChecked = !like.isChecked;
						if (like.isChecked)
						{
							fholder.ll_bg.setBackgroundResource(R.drawable.shapered);
						}
						else
						{
							fholder.ll_bg.setBackgroundResource(R.drawable.shapegray);
						}
					}
				});
				return convertView;
			}
		});

		return convertView;
	}

}
