/*
 * Binds each entry of the fragment's listBBSItems to a bbs_item row, showing either the weibo
 * section or the og section according to the item's pFlag. The first time a row is built, the
 * layout is inflated through the fragment's inflater, and every child view is looked up once and
 * kept in a ViewHolder stored as the row's tag. Later calls reuse those references. Pictures load
 * asynchronously through App.imageLoader. Tapping a picture opens PictureShowActivity with either
 * the full picture URL or a "sport" flag for "pa" shares. The adapter only reads the list, so the
 * fragment must call notifyDataSetChanged after every change to it.
 */
package com.brarenia.bbs.activity;

import android.content.Intent;
import android.graphics.BitmapFactory;
import android.text.Html;
import android.text.format.DateUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.assist.ImageLoadingListener;
import com.brarenia.App;
import com.brarenia.activity.PictureShowActivity;
import com.brarenia.database.BBSItem;
import com.brarenia.engine.NetEngine;
import com.brarenia.util.AsyncImageUtils;
import com.brarenia.yymadult.R;

	final class PtrlvAdapter extends BaseAdapter {
		/**
		 * One listener instance is shared by every row and passed to every displayImage call
		 * below.
		 */
		private ImageLoadingListener animateFirstListener = new AsyncImageUtils.AnimateFirstDisplayListener();
		/**
		 * Supplies the data list, the inflater and the resources, and starts activities for image
		 * taps. The fragment creates this adapter only after creating listBBSItems, so getCount
		 * never sees a null list.
		 */
		final SearchMessageFragment fragment;
		PtrlvAdapter(SearchMessageFragment f){
			super();
			this.fragment = f;
		}

		/**
		 * Reads the fragment's own list on every call, so the row count follows any change the
		 * fragment makes to it.
		 */
		public int getCount() {
			return fragment.listBBSItems.size();
		}

		public Object getItem(int position) {
			return position;
		}

		public long getItemId(int position) {
			return position;
		}

		public View getView(int position, View convertView, ViewGroup parent) {

			final BBSItem item = fragment.listBBSItems.get(position);
			ViewHolder holder = null;

			if (convertView == null) {
				convertView = fragment.inflater.inflate(R.layout.bbs_item, null);
				holder = new ViewHolder(fragment);
				holder.wbView = (View) convertView.findViewById(R.id.wb_bbs_item);
				holder.ogView = (View) convertView.findViewById(R.id.og_bbs_item);

				holder.og_title = ((TextView) convertView
						.findViewById(R.id.tv_title));
				holder.og_timename = ((TextView) convertView
						.findViewById(R.id.tv_time_name));
				holder.og_nametime = ((TextView) convertView
						.findViewById(R.id.tv_name_time));
				holder.og_people = ((TextView) convertView
						.findViewById(R.id.tv_people));
				holder.og_imageview = ((ImageView) convertView
						.findViewById(R.id.og_imageView));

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
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}

			// pFlag must be non-null. A flag other than "weibo" or "og" runs neither branch, so
			// the row keeps whatever its recycled views last showed.
			if (item.pFlag.equals("weibo")) {// 微博
				holder.wbView.setVisibility(View.VISIBLE);
				holder.ogView.setVisibility(View.GONE);
				// Concatenating "" makes a null user name appear as the word null.
				holder.tv_Sender.setText(item.pUserName+"");
				// pCreated holds seconds, and appending "000" turns it into milliseconds, e.g.
				// "1400000000" becomes 1400000000000. A non-numeric value makes parseLong throw
				// out of getView.
				holder.tv_Time.setText(DateUtils.getRelativeTimeSpanString(Long
						.parseLong(item.pCreated + "000")));
				holder.tv_Message.setText(Html
						.fromHtml(item.pBodyMessage));
				App.imageLoader.displayImage(item.pUserHead,
						holder.imgHead, AsyncImageUtils.options,
						animateFirstListener);
				// Both an empty string and the literal text "null" mean the post has no picture.
				// Otherwise the thumbnail is shown, but a tap opens the full pBodyPic.
				if (item.pBodyPic.equals("")
						|| item.pBodyPic.equals("null")) {
					holder.imageView.setVisibility(View.GONE);
				} else {
					holder.imageView.setEnabled(true);
					holder.imageView.setVisibility(View.VISIBLE);
					App.imageLoader.displayImage(item.pBodyThumbPic,
							holder.imageView, AsyncImageUtils.options,
							animateFirstListener);
					holder.imageView.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							Intent intent = new Intent(fragment.getActivity(),
									PictureShowActivity.class);
							intent.putExtra("url", item.pBodyPic);
							fragment.startActivity(intent);
						}
					});
				}
				// A "pa" share overrides the picture handling above, even when there is no
				// picture. cancelDisplayTask stops a thumbnail load already queued for this view,
				// so it cannot overwrite the sharepa drawable. The new click listener replaces the
				// URL listener.
				if ("pa".equals(item.pShareType)) {
					holder.imageView.setVisibility(View.VISIBLE);
					App.imageLoader.cancelDisplayTask(holder.imageView);
					holder.imageView.setImageBitmap(BitmapFactory
							.decodeResource(fragment.getResources(),
									R.drawable.sharepa));
					holder.imageView.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							Intent intent = new Intent(fragment.getActivity(),
									PictureShowActivity.class);
							intent.putExtra("sport", true);
							fragment.startActivity(intent);
						}
					});
				} 
				// The forward block is shown unless mForwardId is the literal text "null". Because
				// the row is recycled, it must be hidden explicitly in that case.
				if (item.mForwardId.equals("null")) {// 转发标示
					holder.ll_Forward.setVisibility(View.GONE);
				} else {
					holder.ll_Forward.setVisibility(View.VISIBLE);
					holder.tv_Forward_Sender.setText(item.mUserName);
					// Converts mCreated from seconds to milliseconds in the same way as pCreated
					// above.
					holder.tv_Forward_Time
							.setText(DateUtils.getRelativeTimeSpanString(Long
									.parseLong(item.mCreated + "000")));
					holder.tv_Forward_Message.setText(Html
							.fromHtml(item.mBodyMessage));
					// The forwarded author's head path is prefixed with NetEngine.HOST, while the
					// poster's pUserHead above is used as given.
					App.imageLoader.displayImage(NetEngine.HOST+item.mUserHead,
							holder.forward_ImgHead, AsyncImageUtils.options,
							animateFirstListener);
					// Applies the same empty-or-"null" test to the forwarded picture, with a tap
					// opening the full mBodyPic.
					if (item.mBodyPic.equals("")
							|| item.mBodyPic.equals("null")) {
						holder.forward_ImageView.setVisibility(View.GONE);
					} else {
						holder.forward_ImageView.setVisibility(View.VISIBLE);
						App.imageLoader.displayImage(item.mBodyThumbPic,
								holder.forward_ImageView, AsyncImageUtils.options,
								animateFirstListener);
						holder.forward_ImageView
								.setOnClickListener(new View.OnClickListener() {
									@Override
									public void onClick(View v) {
										Intent intent = new Intent(
												fragment.getActivity(),
												PictureShowActivity.class);
										intent.putExtra("url", item.mBodyPic);
										fragment.startActivity(intent);
									}
								});
					}
					// As with the main picture, a "pa" forward shows the sharepa drawable and a
					// tap opens PictureShowActivity with the sport flag.
					if ("pa".equals(item.mShareType)) {
						holder.forward_ImageView.setVisibility(View.VISIBLE);
						holder.forward_ImageView.setImageBitmap(BitmapFactory
								.decodeResource(fragment.getResources(),
										R.drawable.sharepa));
						holder.forward_ImageView
								.setOnClickListener(new View.OnClickListener() {
									@Override
									public void onClick(View v) {
										Intent intent = new Intent(
												fragment.getActivity(),
												PictureShowActivity.class);
										intent.putExtra("sport", true);
										fragment.startActivity(intent);
									}
								});
					} 
				}
			} else if (item.pFlag.equals("og")) {
				holder.wbView.setVisibility(View.GONE);
				holder.ogView.setVisibility(View.VISIBLE);
				
				fragment.parserTime2(item.pCreated);
				holder.og_title.setText(item.pTitle);
				
				// The og row shows pCreated as a relative time span, using the same
				// seconds-to-milliseconds conversion.
				holder.og_timename.setText(DateUtils.getRelativeTimeSpanString(Long
						.parseLong(item.pCreated + "000")) );
				// Produces text such as "[ Name]": a space after the opening bracket and none
				// before the closing one.
				holder.og_nametime.setText("[ "+item.pGroupName+"]");
				
				
				holder.og_people.setText(item.pUserName);
				// The image appears only when pShareFlag is exactly "1" and is hidden for any
				// other value. A "pa" share shows the bundled drawable; anything else loads the
				// thumbnail and opens pBodyPic on tap.
				if (item.pShareFlag.equals("1")) {
					holder.og_imageview.setVisibility(View.VISIBLE);
					if ("pa".equals(item.pShareType)) {
						holder.og_imageview.setImageBitmap(BitmapFactory
								.decodeResource(fragment.getResources(),
										R.drawable.sharepa));
						holder.og_imageview
								.setOnClickListener(new View.OnClickListener() {
									@Override
									public void onClick(View v) {
										Intent intent = new Intent(
												fragment.getActivity(),
												PictureShowActivity.class);
										intent.putExtra("sport", true);
										fragment.startActivity(intent);
									}
								});
					} else {
						App.imageLoader.displayImage(item.pBodyThumbPic,holder.og_imageview, AsyncImageUtils.options,
								animateFirstListener);
						holder.og_imageview
								.setOnClickListener(new View.OnClickListener() {
									@Override
									public void onClick(View v) {
										Intent intent = new Intent(
												fragment.getActivity(),
												PictureShowActivity.class);
										intent.putExtra("url", item.pBodyPic);
										fragment.startActivity(intent);
									}
								});
					}
				} else {
					holder.og_imageview.setVisibility(View.GONE);
				}

			}
			return convertView;
		}

	}
