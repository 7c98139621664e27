/*
 * Renders each BBSItem in OtherSenderWeiBoFragment's listBBSItems as one list row, reading the
 * fragment's list and inflater on every call rather than keeping its own copy. getView inflates a
 * row once and caches its subviews in a WeiBoViewHolder stored as the row's tag. It then fills
 * either the post layout (pFlag "weibo") or the topic layout (pFlag "og"), wiring click listeners
 * that open picture, forward and comment screens through the fragment. A post that forwards
 * another is shown via showForwardView. When the forwarded post's details are missing, they are
 * first fetched from the network and written back into the item.
 */
package com.brarenia.fragment;

import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.loopj.android.http.JsonHttpResponseHandler;
import com.nostra13.universalimageloader.core.assist.ImageLoadingListener;
import com.brarenia.App;
import com.brarenia.activity.PictureShowActivity;
import com.brarenia.database.BBSItem;
import com.brarenia.engine.NetEngine;
import com.brarenia.util.AsyncImageUtils;
import com.brarenia.util.DateUtil;
import com.brarenia.yymadult.R;

import org.json.JSONException;
import org.json.JSONObject;

final class PtrlvAdapter extends BaseAdapter {

	/**
	 * Source of the list, inflater, resources and screen navigation; every row action goes through
	 * it.
	 */
	final OtherSenderWeiBoFragment weiBoFragment;
	/**
	 * One listener instance shared by all image loads of this adapter.
	 */
	private ImageLoadingListener animateFirstListener = new AsyncImageUtils.AnimateFirstDisplayListener();

	PtrlvAdapter(OtherSenderWeiBoFragment weiBoFragment) {
		this.weiBoFragment = weiBoFragment;
	}

	/**
	 * Fills the forwarded-post block from the item's m-prefixed fields. mCreated is a seconds
	 * string, so "000" is appended before parsing, and a non-numeric value throws
	 * NumberFormatException. The head image URL is prefixed with NetEngine.HOST.
	 */
	final void showForwardView(final WeiBoViewHolder viewHoder, final BBSItem items) {
		if (items.mUserName == null) {
		}

		viewHoder.tv_Forward_Sender.setText(items.mUserName);
		String parserTime = DateUtil.formatTimeStampString(
				weiBoFragment.getActivity(),
				Long.parseLong(items.mCreated + "000"));
		viewHoder.tv_Forward_Time.setText(parserTime);
		viewHoder.tv_Forward_Message.setText(Html.fromHtml(items.mBodyMessage));

		App.imageLoader.displayImage(NetEngine.HOST + items.mUserHead,
				viewHoder.forward_ImgHead, AsyncImageUtils.options,
				animateFirstListener);

		// A "pa" share shows the bundled sharepa image, and a tap opens the picture screen with
		// only the sport flag. Other types show the body thumbnail and pass the full image URL, or
		// hide the image when mBodyPic is "" or the string "null".
		if ("pa".equals(items.mShareType)) {
			viewHoder.forward_ImageView.setVisibility(View.VISIBLE);
			viewHoder.forward_ImageView.setImageBitmap(BitmapFactory
					.decodeResource(weiBoFragment.getResources(),
							R.drawable.sharepa));
			viewHoder.forward_ImageView
					.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							Intent it = new Intent(
									weiBoFragment.getActivity(),
									PictureShowActivity.class);
							it.putExtra("sport", true);
							weiBoFragment.startActivity(it);
						}
					});
		} else {
			if (items.mBodyPic.equals("") || items.mBodyPic.equals("null")) {
				viewHoder.forward_ImageView.setVisibility(View.GONE);
			} else {
				viewHoder.forward_ImageView.setVisibility(View.VISIBLE);
				App.imageLoader.displayImage(items.mBodyThumbPic,
						viewHoder.forward_ImageView, AsyncImageUtils.options,
						animateFirstListener);
				viewHoder.forward_ImageView
						.setOnClickListener(new View.OnClickListener() {

							@Override
							public void onClick(View v) {
								Intent it = new Intent(
										weiBoFragment.getActivity(),
										PictureShowActivity.class);
								it.putExtra("url", items.mBodyPic);
								weiBoFragment.startActivity(it);
							}
						});
			}
		}
	}

	@Override
	public int getCount() {
		// The row count follows the fragment's current list field, so replacing that list takes
		// effect on the next notifyDataSetChanged or setAdapter.
		return weiBoFragment.listBBSItems.size();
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
	public View getView(int position, View convertView, ViewGroup parent) {
		final WeiBoViewHolder holder;
		// ListView wraps this adapter when a footer is present, so positions here cover only list
		// items.
		final BBSItem items = weiBoFragment.listBBSItems.get(position);

		// A row is inflated and its subviews looked up only when there is no recycled view;
		// recycled rows reuse the holder kept in their tag.
		if (convertView == null) {
			convertView = weiBoFragment.inflater.inflate(R.layout.bbs_item,
					null);
			holder = new WeiBoViewHolder(weiBoFragment);
			holder.wbView = convertView.findViewById(R.id.wb_bbs_item);
			holder.ogView = convertView.findViewById(R.id.og_bbs_item);
			holder.og_title = (TextView) convertView.findViewById(R.id.tv_title);
			holder.og_timename = (TextView) convertView
					.findViewById(R.id.tv_time_name);
			holder.og_nametime = (TextView) convertView
					.findViewById(R.id.tv_name_time);
			holder.og_people = (TextView) convertView
					.findViewById(R.id.tv_people);
			holder.og_imageview = (ImageView) convertView
					.findViewById(R.id.og_imageView);
			holder.iv_Topics_item = (ImageView) convertView
					.findViewById(R.id.iv_topics_item);
			holder.tv_Sender = (TextView) convertView
					.findViewById(R.id.tv_sender);
			holder.tv_Time = (TextView) convertView.findViewById(R.id.tv_time);
			holder.tv_Message = (TextView) convertView
					.findViewById(R.id.tv_message);
			holder.imgHead = (ImageView) convertView
					.findViewById(R.id.iv_weibo_head);
			holder.imageView = (ImageView) convertView
					.findViewById(R.id.imageView);
			holder.ll_Forward = (RelativeLayout) convertView
					.findViewById(R.id.ll_forward);
			holder.tv_Forward_Message = (TextView) convertView
					.findViewById(R.id.tv_forward_message);
			holder.tv_Forward_Sender = (TextView) convertView
					.findViewById(R.id.tv_forward_sender);
			holder.tv_Forward_Time = (TextView) convertView
					.findViewById(R.id.tv_forward_time);
			holder.forward_ImageView = (ImageView) convertView
					.findViewById(R.id.iv_forward_imageView);
			holder.forward_ImgHead = (ImageView) convertView
					.findViewById(R.id.iv_forward_head);
			holder.tv_WeiBo_Canbie = (TextView) convertView
					.findViewById(R.id.tv_weibo_canbie);
			holder.tv_Topic_Canbie = (TextView) convertView
					.findViewById(R.id.tv_topic_canbie);
			holder.tv_Forward_times = (TextView) convertView
					.findViewById(R.id.tv_forward_times);
			holder.tv_Comment_count = (TextView) convertView
					.findViewById(R.id.tv_comment_count);
			holder.tv_Topics_Message = (TextView) convertView
					.findViewById(R.id.tv_topic_message);
			holder.ll_Zhuanfa = (LinearLayout) convertView
					.findViewById(R.id.ll_zhuanfa);
			holder.ll_Pinglun = (LinearLayout) convertView
					.findViewById(R.id.ll_pinglun);
			convertView.setTag(holder);
		} else {
			holder = (WeiBoViewHolder) convertView.getTag();
		}
		// Tagging the forward block with the current item lets the asynchronous forward fetch
		// below check whether this recycled row still shows the same item before drawing into it.
		holder.ll_Forward.setTag(items);

		// Listeners are set anew on every bind because rows are recycled. Each captures the
		// current items: forward passes the whole item, comment passes only its pId.
		if (items.pFlag.equals("weibo")) {
			// 微薄=========================================================

			// 转发
			holder.ll_Zhuanfa.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					SendMessageFragment frag = new SendMessageFragment();
					Bundle bundle = new Bundle();
					bundle.putString("type", "forward");
					bundle.putSerializable("bbsItem", items);
					frag.setArguments(bundle);
					weiBoFragment.startFragment(frag);
				}
			});
			holder.ll_Pinglun.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					SendMessageFragment frag = new SendMessageFragment();
					Bundle bundle = new Bundle();
					bundle.putString("type", "comment");
					bundle.putString("wid", items.pId);
					frag.setArguments(bundle);
					weiBoFragment.startFragment(frag);
				}
			});

			// Both layouts live in one row, so each branch shows its own and hides the other.
			holder.wbView.setVisibility(View.VISIBLE);
			holder.ogView.setVisibility(View.GONE);
			holder.tv_Sender.setText("" + items.pUserName);
			holder.tv_Forward_times.setText(items.forward_times);
			holder.tv_Comment_count.setText(items.comment_count);
			// pCreated is a seconds string; appending "000" gives milliseconds, so "1" becomes
			// 1000.
			String parserTime = DateUtil.formatTimeStampString(
					weiBoFragment.getActivity(),
					Long.parseLong(items.pCreated + "000"));
			holder.tv_Time.setText(parserTime);

			// Blank or whitespace-only text hides the message view instead of leaving an empty
			// gap.
			if (items.pBodyMessage.trim().equals("")) {
				holder.tv_Message.setVisibility(View.GONE);
			} else {
				holder.tv_Message.setVisibility(View.VISIBLE);
				holder.tv_Message.setText(Html.fromHtml(items.pBodyMessage));
			}

			App.imageLoader.displayImage(items.pUserHead, holder.imgHead,
					AsyncImageUtils.options, animateFirstListener);

			// There is no picture when pBodyPic is "" or the string "null"; the label is hidden
			// with it.
			if (items.pBodyPic.equals("") || items.pBodyPic.equals("null")) {
				holder.imageView.setVisibility(View.GONE);
				holder.tv_WeiBo_Canbie.setVisibility(View.GONE);
			} else {
				holder.imageView.setEnabled(true);
				holder.imageView.setVisibility(View.VISIBLE);
				App.imageLoader.displayImage(items.pBodyThumbPic, holder.imageView,
						AsyncImageUtils.options, animateFirstListener);
				holder.imageView.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						Intent it = new Intent(weiBoFragment.getActivity(),
								PictureShowActivity.class);
						it.putExtra("url", items.pBodyPic);
						weiBoFragment.startActivity(it);
					}
				});

				// The label starts hidden and is shown only for a known share type. "daymeal" is
				// tested before "meal" because it also contains "meal". A type with exactly one
				// ";" adds its second part, so "meal;2" gives "(餐食谱_2)".
				holder.tv_WeiBo_Canbie.setVisibility(View.GONE);
				if (items.pShareType.contains("food")) {
					holder.tv_WeiBo_Canbie.setVisibility(View.VISIBLE);
					holder.tv_WeiBo_Canbie.setText("(食物)");
				} else if (items.pShareType.contains("daymeal")) {
					holder.tv_WeiBo_Canbie.setVisibility(View.VISIBLE);
					holder.tv_WeiBo_Canbie.setText("(日食谱)");
				} else if (items.pShareType.contains("meal")) {
					holder.tv_WeiBo_Canbie.setVisibility(View.VISIBLE);
					String mealSuffix = "";
					if (items.pShareType.split(";").length == 2)
						mealSuffix = "_" + items.pShareType.split(";")[1];
					holder.tv_WeiBo_Canbie.setText("(餐食谱" + mealSuffix + ")");
				}
			}

			// With exactly two parts only the text before ";" is compared, so both "pa" and "pa;x"
			// select the fixed sharepa image. This runs after the picture branch and overrides it,
			// even when pBodyPic is empty.
			String sType = items.pShareType;
			String[] s = sType.split(";");
			if (s.length == 2)
				sType = s[0];

			if ("pa".equals(sType)) {
				holder.imageView.setVisibility(View.VISIBLE);
				holder.tv_WeiBo_Canbie.setVisibility(View.VISIBLE);
				holder.tv_WeiBo_Canbie.setText("(周运动)");
				// Cancelling the pending load stops a thumbnail requested above from replacing the
				// fixed image when it arrives.
				App.imageLoader.cancelDisplayTask(holder.imageView);
				holder.imageView.setImageBitmap(BitmapFactory.decodeResource(
						weiBoFragment.getResources(), R.drawable.sharepa));
				holder.imageView.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						Intent it = new Intent(weiBoFragment.getActivity(),
								PictureShowActivity.class);
						it.putExtra("sport", true);
						weiBoFragment.startActivity(it);
					}
				});
			}

			// The string "null" in mForwardId means the post forwards nothing.
			if (items.mForwardId.equals("null")) {
				holder.ll_Forward.setVisibility(View.GONE);
			} else {
				holder.ll_Forward.setVisibility(View.VISIBLE);
				// A non-empty mUserName means the forwarded details are already in the item;
				// otherwise they are fetched.
				if (!items.mUserName.equals("")) {
					showForwardView(holder, items);
				} else {
					try {
						// Only keys present in the response overwrite the item's fields, and when
						// share_flag is "1" the share pictures replace the body pictures. A share
						// key missing after "sid" throws JSONException, which is caught, keeping
						// the fields already set and skipping the redraw. Since the item itself is
						// updated, later binds find mUserName set and skip the fetch, unless the
						// response had no user_name.
						NetEngine.getWeiBoInfo(items.mForwardId,
								new JsonHttpResponseHandler() {

									@Override
									public void onSuccess(JSONObject response) {
										super.onSuccess(response);
										try {
											if (response.has("photo_url")) {
												items.mBodyPic = response
														.getString("photo_url");
											}
											if (response
													.has("photo_thumb_url")) {
												items.mBodyThumbPic = response
														.getString("photo_thumb_url");
											}
											if (response.has("sid")) {
												items.mForwardId = response
														.getString("sid");
												items.mShareFlag = response
														.getString("share_flag");
												items.mShareType = response
														.getString("share_type");
												items.mSharePic = response
														.getString("share_pic_url");
												items.mShareThumbPic = response
														.getString("share_pic_thumb_url");
												if (response
														.getString("share_flag")
														.equals("1")) {
													items.mBodyPic = response
															.getString("share_pic_url");
													items.mBodyThumbPic = response
															.getString("share_pic_thumb_url");
												}
											}
											if (response.has("sender")) {
												items.mUserId = response
														.getString("sender");
											}
											if (response.has("user_name")) {
												items.mUserName = response
														.getString("user_name");
											}
											if (response.has("message")) {
												items.mBodyMessage = response
														.getString("message");
											}
											if (response.has("created")) {
												items.mCreated = response
														.getString("created");
											}
											if (response.has("user_pic")) {
												items.mUserHead = response
														.getString("user_pic");
											}
											// Draws only if the row still belongs to this item. If
											// it was recycled for another item, the stored data
											// shows on this item's next bind.
											if (holder.ll_Forward.getTag() == items) {
												showForwardView(holder, items);
											}
										} catch (JSONException e) {
											e.printStackTrace();
										}
									}
								});
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			}

		} else if (items.pFlag.equals("og")) {
			// 专题=================================================
			holder.wbView.setVisibility(View.GONE);
			// Topic rows show title, time, body text, group name and poster; pCreated is converted
			// as for posts.
			holder.ogView.setVisibility(View.VISIBLE);
			holder.og_title.setText(items.pTitle);

			String timeStamp = DateUtil.formatTimeStampString(
					weiBoFragment.getActivity(),
					Long.parseLong(items.pCreated + "000"));
			holder.og_timename.setText(timeStamp);

			if (items.pBodyMessage.equals("")) {
				holder.tv_Topics_Message.setVisibility(View.GONE);
			} else {
				holder.tv_Topics_Message.setVisibility(View.VISIBLE);
				holder.tv_Topics_Message.setText(items.pBodyMessage.toString());
			}

			holder.og_nametime.setText("来自：小组[ " + items.pGroupName + "]");

			holder.og_people.setText(items.pUserName);
			App.imageLoader.displayImage(items.pUserHead, holder.iv_Topics_item,
					AsyncImageUtils.options, animateFirstListener);

			// A pShareFlag of "1" shows the image and label. Types containing "pa" get the fixed
			// image and "(周运动)"; other types get the body thumbnail and the same food, daymeal and
			// meal labels as posts.
			if (items.pShareFlag.equals("1")) {
				holder.og_imageview.setVisibility(View.VISIBLE);
				holder.tv_Topic_Canbie.setVisibility(View.VISIBLE);
				if (items.pShareType.contains("pa")) {
					holder.og_imageview.setImageBitmap(BitmapFactory
							.decodeResource(weiBoFragment.getResources(),
									R.drawable.sharepa));
					holder.og_imageview.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							Intent it = new Intent(weiBoFragment.getActivity(),
									PictureShowActivity.class);
							it.putExtra("sport", true);
							weiBoFragment.startActivity(it);
						}
					});
					holder.tv_Topic_Canbie.setText("(周运动)");
				} else {
					App.imageLoader.displayImage(items.pBodyThumbPic,
							holder.og_imageview, AsyncImageUtils.options,
							animateFirstListener);
					holder.og_imageview.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							Intent it = new Intent(weiBoFragment.getActivity(),
									PictureShowActivity.class);
							it.putExtra("url", items.pBodyPic);
							weiBoFragment.startActivity(it);
						}
					});

					holder.tv_Topic_Canbie.setVisibility(View.GONE);
					if (items.pShareType.contains("food")) {
						holder.tv_Topic_Canbie.setVisibility(View.VISIBLE);
						holder.tv_Topic_Canbie.setText("(食物)");
					} else if (items.pShareType.contains("daymeal")) {
						holder.tv_Topic_Canbie.setVisibility(View.VISIBLE);
						holder.tv_Topic_Canbie.setText("(日食谱)");
					} else if (items.pShareType.contains("meal")) {
						holder.tv_Topic_Canbie.setVisibility(View.VISIBLE);
						String mealSuffix = "";
						if (items.pShareType.split(";").length == 2)
							mealSuffix = "_" + items.pShareType.split(";")[1];
						holder.tv_Topic_Canbie.setText("(餐食谱" + mealSuffix + ")");
					}
				}
			} else {
				// Without the share flag the label stays hidden, and the image appears only for a
				// pBodyPic that is neither "" nor "null".
				holder.tv_Topic_Canbie.setVisibility(View.GONE);
				holder.og_imageview.setVisibility(View.GONE);
				if (!items.pBodyPic.equals("") && !items.pBodyPic.equals("null")) {
					holder.og_imageview.setEnabled(true);
					holder.og_imageview.setVisibility(View.VISIBLE);
					App.imageLoader.displayImage(items.pBodyThumbPic,
							holder.og_imageview, AsyncImageUtils.options,
							animateFirstListener);
					holder.og_imageview.setOnClickListener(new View.OnClickListener() {

						@Override
						public void onClick(View v) {
							Intent it = new Intent(weiBoFragment.getActivity(),
									PictureShowActivity.class);
							it.putExtra("url", items.pBodyPic);
							weiBoFragment.startActivity(it);
						}
					});
				}
			}
		}
		return convertView;
	}
}
