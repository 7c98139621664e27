/*
 * Adapter for UserInfoActivity's member list. It reads the activity's listUsers and inflater
 * directly, so it always reflects the list the activity currently holds. Each row shows a member's
 * name and an avatar loaded by the shared image loader. Tapping the avatar opens
 * PictureShowActivity with that image URL. Rows are recycled through a view holder stored as the
 * view's tag.
 */
package com.brarenia.bbs.activity;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.assist.ImageLoadingListener;
import com.brarenia.App;
import com.brarenia.activity.PictureShowActivity;
import com.brarenia.util.AsyncImageUtils;
import com.brarenia.util.AsyncImageUtils.AnimateFirstDisplayListener;
import com.brarenia.yymadult.R;

class UserInfoActivityPtrlvAdapterUsers extends BaseAdapter {

	private ImageLoadingListener animateFirstListener = new AnimateFirstDisplayListener();
	final UserInfoActivity activity;

	UserInfoActivityPtrlvAdapterUsers(UserInfoActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public int getCount() {
		return activity.listUsers.size();
	}

	@Override
	public Object getItem(int position) {
		// Returns the position itself rather than the Users entry.
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {

		UserInfoActivityViewHolder holder;
		// A row is inflated only when no recycled view is offered; otherwise the holder stored in
		// the tag supplies the child views without another lookup.
		if (convertView == null) {
			convertView = activity.inflater.inflate(R.layout.user_griditem,
					null);
			holder = new UserInfoActivityViewHolder(activity);
			holder.imgView = (ImageView) convertView
					.findViewById(R.id.iv_topicscomment_head);
			holder.tv = (TextView) convertView.findViewById(R.id.tv_user_name);
			convertView.setTag(holder);
		} else {
			holder = (UserInfoActivityViewHolder) convertView.getTag();
		}

		holder.tv.setText(activity.listUsers.get(position).username);
		App.imageLoader.displayImage(
				activity.listUsers.get(position).img_url, holder.imgView,
				AsyncImageUtils.options, animateFirstListener);
		// The listener is replaced on every bind, so a recycled row opens the avatar of its
		// current position.
		holder.imgView.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent(activity, PictureShowActivity.class);
				intent.putExtra("url",
						activity.listUsers.get(position).img_url);
				activity.startActivity(intent);
			}
		});
		return convertView;
	}
}
