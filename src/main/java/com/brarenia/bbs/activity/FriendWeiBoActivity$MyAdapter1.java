/*
 * Binds each Users entry of the activity's listMyFollow list to a user_item row showing the name
 * and avatar. Rows are recycled through a FriendWeiBoActivity$ViewHolder kept in the view tag, so
 * getView rebinds every field and listener on each call. Tapping a row does one of two things. If
 * the launching intent has a "type" extra, the chosen username goes back to the caller as the "at"
 * result; otherwise OtherSenderWeiBoFragment opens for that user. Tapping the avatar opens
 * PictureShowActivity with the image URL.
 */
package com.brarenia.bbs.activity;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.assist.ImageLoadingListener;
import com.brarenia.App;
import com.brarenia.engine.NetEngine;
import com.brarenia.fragment.OtherSenderWeiBoFragment;
import com.brarenia.activity.PictureShowActivity;
import com.brarenia.util.AsyncImageUtils;
import com.brarenia.util.MainActivityUtil;
import com.brarenia.yymadult.R;

/** 我的关注列表适配器 */
final class MyAdapter1 extends BaseAdapter {
	/**
	 * Owning activity. Its inflater, listMyFollow and intent are read on every bind, so initData
	 * must have run before the list first asks for rows.
	 */
	final FriendWeiBoActivity activity;
	private ImageLoadingListener animateFirstListener = new AsyncImageUtils.AnimateFirstDisplayListener();

	MyAdapter1(FriendWeiBoActivity activity) {
		this.activity = activity;
	}

	@Override
	public View getView(final int position, View convertView,
			ViewGroup parent) {
		FriendWeiBoActivity$ViewHolder holder = null;
		if (convertView == null) {
			convertView = activity.inflater.inflate(R.layout.user_item, null);
			holder = new FriendWeiBoActivity$ViewHolder();
			holder.tv_UserName = (TextView) convertView
					.findViewById(R.id.tv_user_name);
			holder.imgHead = (ImageView) convertView
					.findViewById(R.id.iv_topicscomment_head);
			convertView.setTag(holder);
		} else {
			holder = (FriendWeiBoActivity$ViewHolder) convertView.getTag();
		}
		convertView.setClickable(true);
		// The listener is replaced on every bind because it captures position; an older listener
		// on a recycled view would act on another user.
		convertView.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// The intent that started this activity is filled in and returned, so the caller
				// gets back its own extras plus "at".
				if (activity.getIntent().hasExtra("type")) {
					Intent intent = activity.getIntent();
					intent.putExtra("at", activity.listMyFollow.get(position).username);
					activity.setResult(Activity.RESULT_OK, intent);
					activity.finish();
					activity.overridePendingTransition(
							R.anim.animation_left_in,
							R.anim.animation_right_out); // 设置动画
				} else {
					Intent intent = MainActivityUtil.intentFor(activity,
							OtherSenderWeiBoFragment.class);
					intent.putExtra("user",
							activity.listMyFollow.get(position));
					activity.startActivity(intent);
				}

			}
		});
		String img_url = activity.listMyFollow.get(position).img_url;

		holder.tv_UserName.setText(activity.listMyFollow.get(position).username);

			// A non-empty path that does not start with "http:" is treated as relative to
			// NetEngine.HOST. For example, "/a.jpg" loads NetEngine.HOST + "/a.jpg".
			if (!img_url.equals("") && !img_url.startsWith("http:")) {
				final String url = NetEngine.HOST + img_url;
				App.imageLoader.displayImage(url, holder.imgHead,
						AsyncImageUtils.options, animateFirstListener);

				holder.imgHead.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View arg0) {
						Intent intent = new Intent(activity,
								PictureShowActivity.class);
						intent.putExtra("url", url);
						activity.startActivity(intent);
						activity.overridePendingTransition(
								R.anim.animation_right_in,
								R.anim.animation_left_out); // 设置动画

					}
				});
			} else {
				// Empty or "http:" paths clear the recycled ImageView and drop its listener. A
				// reused row therefore keeps neither the previous user's picture nor its click
				// target.
				App.imageLoader.displayImage(null, holder.imgHead,
						AsyncImageUtils.options);
				holder.imgHead.setOnClickListener(null);
				holder.imgHead.setClickable(false);
			}

		return convertView;
	}

	@Override
	public Object getItem(int position) {
		return position;
	}

	@Override
	public int getCount() {
		// The row count follows listMyFollow directly, so code that appends to the list must then
		// call notifyDataSetChanged.
		return activity.listMyFollow.size();
	}

	@Override
	public long getItemId(int position) {
		return position;
	}
}
