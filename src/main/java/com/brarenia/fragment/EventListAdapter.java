/*
 * Binds the fragment's event list to list rows. It reads the fragment's mEvents on every call, so
 * a replaced list shows up after notifyDataSetChanged. getView inflates a row once and caches its
 * child views in a ViewHolder stored as the row's tag. It then fills in the text, the status
 * styling and an optional image for the event at that position. Row taps open an event detail
 * fragment and image taps open a picture activity, both through the owning fragment.
 */
package com.brarenia.fragment;

import android.graphics.Color;
import android.os.Bundle;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.assist.ImageLoadingListener;
import com.brarenia.App;
import com.brarenia.activity.PictureShowActivity;
import com.brarenia.bbs.activity.EventInfoFragment;
import com.brarenia.database.Event;
import com.brarenia.util.AsyncImageUtils;
import com.brarenia.util.AsyncImageUtils.AnimateFirstDisplayListener;
import com.brarenia.yymadult.R;

final class EventListAdapter extends BaseAdapter {

	/**
	 * One listener instance is reused for every image request this adapter makes.
	 */
	private ImageLoadingListener animateFirstListener = new AnimateFirstDisplayListener();
	final EventListLatestFragment fragment;

	EventListAdapter(EventListLatestFragment f) {
		fragment = f;
	}

	@Override
	public int getCount() {
		return fragment.mEvents.size();
	}

	@Override
	public Object getItem(int position) {
		// Returns the position itself, not the Event; code that needs the event reads
		// fragment.mEvents.
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {

		ViewHolder holder;
		// A null convertView means no recycled row is available, so the layout is inflated and its
		// views are looked up once; recycled rows reuse the holder from their tag.
		if (convertView == null) {
			convertView = View.inflate(fragment.mainActivity,
					R.layout.event_item, null);
			holder = new ViewHolder(fragment);
			holder.rl = (RelativeLayout) convertView
					.findViewById(R.id.rl_event_item);
			holder.tv_Riqi = (TextView) convertView.findViewById(R.id.tv_riqi);
			holder.tv_Xingqi = (TextView) convertView
					.findViewById(R.id.tv_xingqi);
			holder.tv_Title = (TextView) convertView.findViewById(R.id.tv_title);
			holder.tv_Location = (TextView) convertView
					.findViewById(R.id.tv_location);
			holder.tv_Time = (TextView) convertView.findViewById(R.id.tv_time);
			holder.imageView = (ImageView) convertView
					.findViewById(R.id.iv_eventitem_content);
			holder.ll_Time = (LinearLayout) convertView
					.findViewById(R.id.ll_time);
			convertView.setTag(holder);
		} else {

			holder = (ViewHolder) convertView.getTag();

		}
		// Listeners are set again on every bind because a recycled row would otherwise keep the
		// position of the event it showed before.
		holder.rl.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				EventInfoFragment eif = new EventInfoFragment();
				Bundle bundle = new Bundle();
				// Only the event's nid is handed to the detail fragment, under the key "event".
				bundle.putInt("event", fragment.mEvents.get(position).nid);
				eif.setArguments(bundle);
				fragment.startFragment(eif);
			}
		});
		final Event event = fragment.mEvents.get(position);
		holder.tv_Riqi.setText(fragment.parser(event.startRiqi));
		holder.tv_Xingqi.setText(fragment.parserXingqi(event.startRiqi));
		holder.tv_Title.setText(event.title);
		holder.tv_Location.setText("地点:" + event.location);
		holder.tv_Time.setText("时间:" + event.startRiqi + " " + event.startShijian);

		int flagStatus = event.flagStatus;
		// flagStatus 0 and 1 each pick a background for the date block and a colour for the
		// weekday text.
		if (flagStatus == 0) {
			holder.ll_Time.setBackgroundResource(R.drawable.event_exit);
			holder.tv_Xingqi.setTextColor(Color.parseColor("#487BB5"));
		} else if (flagStatus == 1) {
			holder.ll_Time.setBackgroundResource(R.drawable.event_attend);
			holder.tv_Xingqi.setTextColor(Color.parseColor("#E65D3D"));
		}
		 // A literal "null" string in imgUrl hides the image view; any other value is loaded
		 // through the shared image loader and made tappable.
		 if ("null".equals(event.imgUrl)) {
				holder.imageView.setVisibility(View.GONE);
			} else {
				holder.imageView.setVisibility(View.VISIBLE);
				App.imageLoader.displayImage(event.imgUrl,
						holder.imageView, AsyncImageUtils.options,
						animateFirstListener);
				holder.imageView.setOnClickListener(new View.OnClickListener() {
					
					@Override
					public void onClick(View v) {
						Intent i = new Intent(fragment.mainActivity,PictureShowActivity.class);
						i.putExtra("url", event.imgUrl);
						fragment.startActivity(i);
					}
				});
			}

		return convertView;
	}

	/**
	 * Holds one row's child views so findViewById runs only when the row is first inflated.
	 */
	static class ViewHolder {
		RelativeLayout rl;
		TextView tv_Riqi;
		TextView tv_Xingqi;
		TextView tv_Title;
		TextView tv_Location;
		TextView tv_Time;
		ImageView imageView;
		LinearLayout ll_Time;
		final EventListLatestFragment fragment;

		ViewHolder(EventListLatestFragment f) {
			fragment = f;
		}

	}
}
