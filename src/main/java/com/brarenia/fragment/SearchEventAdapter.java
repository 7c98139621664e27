/*
 * Shows search results as list rows. getView reuses a row view together with the holder stored in
 * its tag, and fills the row from the Event at that position in the fragment's listEvents. Date
 * text comes from the fragment's parser helpers. Tapping a row opens an EventInfoFragment for that
 * event, and tapping its picture opens a full-size image screen. The fragment owns the data: this
 * adapter only reads listEvents, and the row click writes currentId.
 */
package com.brarenia.fragment;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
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

final class SearchEventAdapter extends BaseAdapter {
	final SearchEventFragment fragment;
	/**
	 * One listener instance is shared by every row's image load.
	 */
	private ImageLoadingListener animateFirstListener = new AsyncImageUtils.AnimateFirstDisplayListener();

	SearchEventAdapter(SearchEventFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public int getCount() {
		// Reads the fragment's list directly, so the fragment must have created it in initData
		// before the list view asks for a count.
		return fragment.listEvents.size();
	}

	@Override
	public Object getItem(int position) {
		// Returns the boxed position, not the Event; callers must look the event up in listEvents
		// themselves.
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		SearchEventViewHolder searchEventViewHolder = null;
		// A null convertView means a new row: inflate it, find each child view once and keep them
		// in a holder in the view's tag. A recycled row reuses that holder without any
		// findViewById calls.
		if (convertView == null) {
			convertView = fragment.inflater.inflate(R.layout.event_item, null);
			searchEventViewHolder = new SearchEventViewHolder(fragment);
			searchEventViewHolder.rl = (RelativeLayout) convertView.findViewById(R.id.rl_event_item);
			searchEventViewHolder.tv_Riqi = (TextView) convertView.findViewById(R.id.tv_riqi);
			searchEventViewHolder.tv_Xingqi = (TextView) convertView.findViewById(R.id.tv_xingqi);
			searchEventViewHolder.tv_Title = (TextView) convertView.findViewById(R.id.tv_title);
			searchEventViewHolder.tv_Location = (TextView) convertView.findViewById(R.id.tv_location);
			searchEventViewHolder.tv_Time = (TextView) convertView.findViewById(R.id.tv_time);
			searchEventViewHolder.imageView = (ImageView) convertView.findViewById(R.id.iv_eventitem_content);
			searchEventViewHolder.ll_Time = (LinearLayout) convertView.findViewById(R.id.ll_time);
			convertView.setTag(searchEventViewHolder);
		} else {
			searchEventViewHolder = (SearchEventViewHolder) convertView.getTag();
		}

		final SearchEventViewHolder holder = searchEventViewHolder;
		// The listener is replaced on every bind, so a recycled row always captures the position
		// it now shows.
		holder.rl.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Records the tapped row so onActivityResult can later update the same event.
				fragment.currentId = position;
				EventInfoFragment infoFragment = new EventInfoFragment();
				Bundle bundle = new Bundle();
				// Only the event's nid is passed, under the key "event"; the detail fragment loads
				// everything else itself.
				bundle.putInt("event", fragment.listEvents.get(position).nid);
				infoFragment.setArguments(bundle);
				fragment.startFragment(infoFragment);

			}

		});
		final Event event = fragment.listEvents.get(position);

		holder.tv_Riqi.setText(fragment.parser(event.startRiqi));

		holder.tv_Xingqi.setText(fragment.parserXingqi(event.startRiqi));

		holder.tv_Title.setText(event.title);

		holder.tv_Location.setText("地点:" + event.location);
		// Both labels use fixed prefixes followed by the raw start date and start time strings.
		holder.tv_Time.setText("时间:" + event.startRiqi + " " + event.startShijian);

		int flagStatus=event.flagStatus;
		
		// Status 0 and 1 each choose a background and weekday colour; any other value leaves the
		// row's styling unchanged.
		if (flagStatus==0) {
			holder.ll_Time.setBackgroundResource(R.drawable.event_exit);
			holder.tv_Xingqi.setTextColor(Color.parseColor("#487BB5"));
		} else if(1 == flagStatus){
			holder.ll_Time.setBackgroundResource(R.drawable.event_attend);
			holder.tv_Xingqi.setTextColor(Color.parseColor("#E65D3D"));
		}

		// Compares against the literal text "null", not a Java null; a row with that text hides
		// its image slot.
		if ("null".equals(event.imgUrl)) {
			holder.imageView.setVisibility(View.GONE);
		} else {
			holder.imageView.setVisibility(View.VISIBLE);
			App.imageLoader.displayImage(event.imgUrl, holder.imageView, AsyncImageUtils.options, animateFirstListener);

			// 点击查看大图
			holder.imageView.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					// The picture listener captures this bind's event, so the full-size screen
					// gets the URL of the row that was tapped.
					Intent intent = new Intent(fragment.mainActivity, PictureShowActivity.class);
					intent.putExtra("url", event.imgUrl);
					fragment.startActivity(intent);
				}
			});
		}

		return convertView;
	}

}
