/*
 * Binds search results from listSearchFollow to user_item rows that also carry a follow/unfollow
 * button. Each bind reads the Users entry, sets the name, button label and visibility, and
 * installs listeners for the row, the button and the avatar. A button tap shows the activity's
 * progress dialog and calls NetEngine.updateFollowStatus. On success it flips the entry's follow
 * flag and refreshes through adapter3, which relabels the button. Row taps return the username as
 * "at" or open OtherSenderWeiBoFragment, as in the other list adapters.
 */
package com.brarenia.bbs.activity;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.loopj.android.http.AsyncHttpResponseHandler;
import com.nostra13.universalimageloader.core.assist.ImageLoadingListener;
import com.brarenia.App;
import com.brarenia.activity.PictureShowActivity;
import com.brarenia.bean.Users;
import com.brarenia.engine.NetEngine;
import com.brarenia.fragment.OtherSenderWeiBoFragment;
import com.brarenia.util.AsyncImageUtils;
import com.brarenia.util.MyToast;
import com.brarenia.util.MainActivityUtil;
import com.brarenia.yymadult.R;

/** 搜索微友列表适配器 */
final class MyAdapter3 extends BaseAdapter {
	final FriendWeiBoActivity activity;
	private ImageLoadingListener animateFirstListener = new AsyncImageUtils.AnimateFirstDisplayListener();

	MyAdapter3(FriendWeiBoActivity activity) {
		this.activity = activity;
	}

	@Override
	public View getView(final int position, View convertView,
			ViewGroup parent) {
		final Users user;
		ViewHolder1 holder = null;
		// The entry is read once, before inflation, so the label, button state and follow request
		// below all use the same user for this position.
		user = activity.listSearchFollow.get(position);
		if (convertView == null) {
			convertView = activity.inflater.inflate(R.layout.user_item, null);
			holder = new ViewHolder1();
			holder.tv_UserName = (TextView) convertView
					.findViewById(R.id.tv_user_name);
			holder.imgHead = (ImageView) convertView
					.findViewById(R.id.iv_topicscomment_head);
			holder.ll_User_item = (RelativeLayout) convertView
					.findViewById(R.id.ll_user_item);
			holder.btn_State = (Button) convertView.findViewById(R.id.btn_state);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder1) convertView.getTag();
		}
		holder.tv_UserName.setText(user.username);
		convertView.setClickable(true);
		convertView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (activity.getIntent().hasExtra("type")) {
					Intent intent = activity.getIntent();
					intent.putExtra("at", activity.listSearchFollow.get(position).username);
					activity.setResult(Activity.RESULT_OK, intent);
					activity.finish();
					activity.overridePendingTransition(
							R.anim.animation_left_in,
							R.anim.animation_right_out); // 设置动画
				} else {
					Intent intent = MainActivityUtil.intentFor(activity,
							OtherSenderWeiBoFragment.class);
					intent.putExtra("user",
							activity.listSearchFollow.get(position));
					activity.startActivity(intent);
					activity.overridePendingTransition(
							R.anim.animation_right_in,
							R.anim.animation_left_out); // 设置动画
				}

			}
		});
		final String follow = user.follow;
		// "0" means not yet followed and gives the follow label. Any other value, including null,
		// gives the unfollow label.
		if ("0".equals(follow)) {
			holder.btn_State.setText("关注好友");
		} else {
			holder.btn_State.setText("取消关注");
		}
		// The current user's uid as a string, compared with the row's uid so the button is hidden
		// on the user's own entry. For example, uid 42 gives "42".
		final String userid = "" + activity.appConfig.getUid();
		if (user.uid.equals(userid)) {
			holder.btn_State.setVisibility(View.GONE);
		} else {
			holder.btn_State.setVisibility(View.VISIBLE);
		}

			holder.btn_State.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View arg0) {
					activity.pd.setMessage("正在处理,请稍候...");
					activity.pd.setCancelable(false);
					activity.pd.show();
					// The action comes from the follow value captured at bind time: "0" sends
					// "flag", anything else sends "unflag".
					String a = follow.equals("0") ? "flag" : "unflag";
					NetEngine.updateFollowStatus("follow",
							user.uid,
							userid, a,
							"FALSE", new AsyncHttpResponseHandler() {
								@Override
								public void onSuccess(String content) {
									super.onSuccess(content);
									MyToast.toast(activity.getApplicationContext(),
											"处理成功", Toast.LENGTH_SHORT);
									// On success the flag is inverted ("0" becomes "1", anything
									// else becomes "0") and the list is redrawn. This rebinds the
									// row with the new label and a listener that captures the new
									// value.
									String normal = follow.equals("0") ? "1"
											: "0";
									activity.listSearchFollow.get(position).follow = normal;
									activity.adapter3.notifyDataSetChanged();
								}

								@Override
								public void onFailure(Throwable error,
										String content) {
									super.onFailure(error, content);
									MyToast.toast(activity.getApplicationContext(),
											"处理失败", Toast.LENGTH_SHORT);
								}

								@Override
								public void onFinish() {
									super.onFinish();
									// The dismissal sits in onFinish so the dialog closes after
									// both success and failure.
									activity.pd.dismiss();
								}
							});
				}

			});

		String img_url = activity.listSearchFollow.get(position).img_url;

			// Only non-empty paths without an "http:" prefix are loaded, with NetEngine.HOST
			// prefixed; other values clear the image.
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

					}
				});
			} else {
				App.imageLoader.displayImage(null, holder.imgHead,
						AsyncImageUtils.options);
				// The avatar listener is removed so a recycled row cannot open the previous user's
				// picture.
				holder.imgHead.setOnClickListener(null);
			}
		return convertView;
	}

	@Override
	public Object getItem(int position) {
		return position;
	}

	@Override
	public int getCount() {
		// The row count tracks listSearchFollow, which a new search clears and later pages append
		// to.
		return activity.listSearchFollow.size();
	}

	@Override
	public long getItemId(int position) {
		return position;
	}
}
