/*
 * Feeds the comments of a WebActivity to a ListView by reading the activity's listComments
 * directly, so changes there appear once the activity calls notifyDataSetChanged. Each row is
 * inflated once and its views are cached in a CommentViewHolder stored as the row's tag. Recycled
 * rows only rebind the name, body, formatted time and avatar image.
 */
package com.brarenia.activity;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.assist.ImageLoadingListener;
import com.brarenia.App;
import com.brarenia.engine.NetEngine;
import com.brarenia.util.AsyncImageUtils;
import com.brarenia.yymadult.R;

class CommentAdapter extends BaseAdapter {
	final WebActivity activity;

	/**
	 * One listener instance is shared by every row's avatar load.
	 */
	private ImageLoadingListener animateFirstListener = new AsyncImageUtils.AnimateFirstDisplayListener();

	CommentAdapter(WebActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public int getCount() {
		return activity.listComments.size();
	}

	@Override
	public Object getItem(int i) {
		// Returns the position itself rather than the Topics entry, so callers that need the
		// comment must index listComments.
		return i;
	}

	@Override
	public long getItemId(int i) {
		return i;
	}

	@Override
	public View getView(int i, View view, ViewGroup group) {
		CommentViewHolder viewHolder;
		if (view == null) {
			// With no parent passed, the row is inflated without layout params from the list.
			view = activity.inflater.inflate(R.layout.topics_comment_item, null);
			viewHolder = new CommentViewHolder(activity);
			viewHolder.tv_Name = (TextView) view
					.findViewById(R.id.tv_topicscomment_name);
			viewHolder.tv_Info = (TextView) view
					.findViewById(R.id.tv_topicscomment_info);
			viewHolder.tv_Time = (TextView) view
					.findViewById(R.id.tv_topicscomment_time);
			viewHolder.iv_Head = (ImageView) view
					.findViewById(R.id.iv_topicscomment_head);

			view.setTag(viewHolder);
		} else {
			viewHolder = (CommentViewHolder) view.getTag();
		}
		viewHolder.tv_Name.setText(activity.listComments.get(i).getName());
		viewHolder.tv_Info.setText(activity.listComments.get(i).getBody());
		// created holds epoch seconds as text, which parserTime turns into a display string.
		viewHolder.tv_Time.setText(activity.parserTime(activity.listComments.get(i).getCreated()));
		String heaInfo = activity.listComments.get(i).getImg_url();
		// The stored avatar path is appended to NetEngine.HOST as is, with no separator added, to
		// form the address the image loader fetches.
		String url = NetEngine.HOST + heaInfo;
		App.imageLoader.displayImage(url, viewHolder.iv_Head, AsyncImageUtils.options, animateFirstListener);
		return view;
	}
}
