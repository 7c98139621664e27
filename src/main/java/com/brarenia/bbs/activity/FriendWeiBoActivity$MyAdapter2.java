/*
 * Binds each Users entry of listFollowMe to a recycled user_item row, the same way as the
 * my-follow adapter but over the followers list. If the launching intent carries "type", a row tap
 * returns the username as the "at" result. Otherwise it opens OtherSenderWeiBoFragment with a
 * slide animation. An avatar tap opens PictureShowActivity. Unlike the my-follow adapter, absolute
 * "http:" URLs are displayed as well.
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

/** 关注我的微友列表适配器 */
final class MyAdapter2 extends BaseAdapter {
	final FriendWeiBoActivity activity;
	private ImageLoadingListener animateFirstListener = new AsyncImageUtils.AnimateFirstDisplayListener();

	MyAdapter2(FriendWeiBoActivity activity) {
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
		// The listener is replaced on every bind because the closure captures position; an old
		// listener left on a recycled view would act on the wrong user.
		convertView.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (activity.getIntent().hasExtra("type")) {
					Intent intent = activity.getIntent();
					intent.putExtra("at", activity.listFollowMe.get(position).username);
					activity.setResult(Activity.RESULT_OK, intent);
					activity.finish();
					activity.overridePendingTransition(
							R.anim.animation_left_in,
							R.anim.animation_right_out); // 设置动画
				} else {
					Intent intent = MainActivityUtil.intentFor(activity,
							OtherSenderWeiBoFragment.class);
					intent.putExtra("user",activity.listFollowMe.get(position));
					activity.startActivity(intent);
					activity.overridePendingTransition(
							R.anim.animation_right_in,
							R.anim.animation_left_out); // 设置动画
				}

			}
		});
		String img_url = activity.listFollowMe.get(position).img_url;
		
		holder.tv_UserName.setText(activity.listFollowMe.get(position).username);

		// The URL is normalised before use: "/p.png" becomes NetEngine.HOST + "/p.png", while an
		// "http:..." value is used as is.
		if (!img_url.equals("")) {
			if (!img_url.startsWith("http:")) {
				img_url = NetEngine.HOST + img_url;
			}
			// Copied into a final local so the click listener can capture the resolved URL.
			final String url = img_url;
			App.imageLoader.displayImage(url, holder.imgHead, AsyncImageUtils.options,
					animateFirstListener);
			holder.imgHead.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View arg0) {
					Intent intent = new Intent(activity,
							PictureShowActivity.class);
					intent.putExtra("url", url);
					activity.startActivity(intent);

				}
			});
		} else {
			// With no path, any pending load into this recycled ImageView is cancelled before the
			// view is cleared. This stops a late result for an earlier row from overwriting the
			// empty avatar.
			App.imageLoader.cancelDisplayTask(holder.imgHead);
			holder.imgHead.setImageDrawable(null);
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
		// Backed directly by listFollowMe, so the activity notifies this adapter after each
		// append.
		return activity.listFollowMe.size();
	}

	@Override
	public long getItemId(int position) {
		return position;
	}
}
