/*
 * Supplies the fragment's mEvents list to the ListView as one event_item row per event, so a
 * replaced or extended list shows after notifyDataSetChanged. getView reuses rows through the
 * ViewHolder kept in each row's tag. It fills date, weekday, title, place and time through the
 * fragment's parser helpers and colors the row by flagStatus. A tap on the row opens the event
 * details fragment, and a tap on the image opens the picture screen.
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

/**
 * 展示事件列表
 */
final class EventListJoinedFragment$EventListAdapter extends BaseAdapter {

	final EventListJoinedFragment fragment;

	/** 异步图片加载监听器 */
	private ImageLoadingListener animateFirstListener = new AsyncImageUtils.AnimateFirstDisplayListener();

	EventListJoinedFragment$EventListAdapter(EventListJoinedFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public int getCount() {
		// Counts the fragment's current list, not a copy, so it follows both the replace done on
		// refresh and the append done on load-more.
		return fragment.mEvents.size();
	}

	@Override
	public Object getItem(int position) {
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView,
			ViewGroup parent) {
		EventListJoinedFragment$ViewHolder vh;
		// Only a fresh row is inflated and has its views looked up; a recycled row gets its holder
		// back from the tag.
		if (convertView == null) {
			convertView = View.inflate(fragment.mainActivity, R.layout.event_item,
					null);
			vh = new EventListJoinedFragment$ViewHolder();
			vh.rl = (RelativeLayout) convertView
					.findViewById(R.id.rl_event_item);
			vh.tv_Riqi = (TextView) convertView.findViewById(R.id.tv_riqi);
			vh.tv_Xingqi = (TextView) convertView
					.findViewById(R.id.tv_xingqi);
			vh.tv_Title = (TextView) convertView
					.findViewById(R.id.tv_title);
			vh.tv_Location = (TextView) convertView.findViewById(R.id.tv_location);
			vh.tv_Time = (TextView) convertView.findViewById(R.id.tv_time);
			vh.imageView = (ImageView) convertView
					.findViewById(R.id.iv_eventitem_content);
			vh.ll_Time = (LinearLayout) convertView
					.findViewById(R.id.ll_time);
			convertView.setTag(vh);
		} else {
			vh = (EventListJoinedFragment$ViewHolder) convertView.getTag();
		}

		// Listeners are set on every bind because a recycled row still carries the one made for
		// its previous position; the nid is read from mEvents at click time.
		vh.rl.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				EventInfoFragment eventInfoFragment = new EventInfoFragment();
				Bundle bundle = new Bundle();
				bundle.putInt("event", fragment.mEvents.get(position).nid);
				eventInfoFragment.setArguments(bundle);
				fragment.startFragment(eventInfoFragment);
			}
		});

		final Event event = fragment.mEvents.get(position);
		vh.tv_Riqi.setText(fragment.parser(event.startRiqi));

		vh.tv_Xingqi.setText(fragment.parserXingqi(event.startRiqi));

		vh.tv_Title.setText(event.title);

		vh.tv_Location.setText("地点:" + event.location);

		vh.tv_Time.setText("时间:" + event.startRiqi + " "
				+ event.startShijian);

		// 我的活动是以下2个状态 0 未报名显示我要参加 1报名显示我要退出
		int status = event.flagStatus;
		// Status 0 and 1 each pick a background and weekday color; any other value sets neither.
		if (status == 0) {
			vh.ll_Time.setBackgroundResource(R.drawable.event_exit);
			vh.tv_Xingqi.setTextColor(Color.parseColor("#487BB5"));
		} else if (status == 1) {
			vh.ll_Time.setBackgroundResource(R.drawable.event_attend);
			vh.tv_Xingqi.setTextColor(Color.parseColor("#E65D3D"));
		}
		// Only the literal text "null" hides the picture; any other value, even an empty one, goes
		// to the image loader and makes the image clickable.
		if ("null".equals(event.imgUrl)) {
			vh.imageView.setVisibility(View.GONE);
		} else {
			vh.imageView.setVisibility(View.VISIBLE);
			App.imageLoader.displayImage(event.imgUrl,
					vh.imageView, AsyncImageUtils.options,
					animateFirstListener);
			vh.imageView
					.setOnClickListener(new android.view.View.OnClickListener() {

						@Override
						public void onClick(View v) {
							Intent intent = new Intent(fragment.mainActivity,
									PictureShowActivity.class);
							intent.putExtra("url", event.imgUrl);
							fragment.startActivity(intent);
						}
					});

		}
		return convertView;
	}
}
