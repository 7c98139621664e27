/*
 * Gives list fragments a shared adapter that turns BBSItem records into rows showing either a
 * microblog post or a group topic, plus helpers that turn date strings and second-based timestamps
 * into display text. Subclasses fill listBBSItems and inflater, and PtrlvAdapter reads both
 * through its fragment reference each time the list asks for a count or a row. Each row's child
 * views are cached in a ViewHolder stored as the row's tag. A row showing a forwarded post may
 * fetch that post's details over the network, store them back into the item, and redraw only if
 * the row still shows that item. Image taps open PictureShowActivity with either a picture URL or
 * a sport flag.
 */
package com.brarenia.fragment;

import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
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
import com.brarenia.fakeactionbar.FakeActionBarFragment;
import com.brarenia.util.AsyncImageUtils;
import com.brarenia.util.DateUtil;
import com.brarenia.util.Utils;
import com.brarenia.yymadult.R;

import org.json.JSONException;
import org.json.JSONObject;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

/**
 * 带头像和下拉刷新控件的Fragment基类
 * 
 */
public class BaseWeiBoFragment extends FakeActionBarFragment {
	// 确定Adapter
	public PtrlvAdapter ptrlvAdapter = null;
	/**
	 * Backing data for PtrlvAdapter; a subclass has to assign it before the adapter is attached,
	 * since getCount and getView read it with no null check. Items of forwarded posts are changed
	 * in place here once their details arrive.
	 */
	public List<BBSItem> listBBSItems = null;
	/**
	 * Used by getView to inflate each new row, so it must be set along with listBBSItems.
	 */
	public LayoutInflater inflater = null;
	
	/**
	 * Parses a yyyy-MM-dd string into epoch milliseconds at midnight in the device's default time
	 * zone; a string that does not parse yields 0 after the stack trace is printed.
	 */
	public long getTime(String user_time) {
		SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd");
		Date d = null;
		long l=0;
		try {
			d = formatter.parse(user_time);
			l = d.getTime();
		} catch (ParseException e) {
			e.printStackTrace();
		}
		return l;
	}
	/**
	 * Builds month and day text from the second and third dash-separated parts, so x-03-05 becomes
	 * 03月05日; the literal text null maps to 01月01日. Input with fewer than three parts makes the
	 * array index throw.
	 */
	public CharSequence parser(String s) {
		if ("null".equals(s)) {
			s = "01月01日";
		} else {
			String[] ss = s.split("-");

			s = ss[1] + "月" + ss[2] + "日";
		}

		return s;
	}

	/**
	 * Maps 1 through 7 to the labels for Monday through Sunday; any other value returns an empty
	 * string, which parserXingqi passes on unchanged.
	 */
	public String parser(int i) {
		String s = "";
		switch (i) {
		case 1:
			s = "周一";
			break;
		case 2:
			s = "周二";
			break;
		case 3:
			s = "周三";
			break;
		case 4:
			s = "周四";
			break;
		case 5:
			s = "周五";
			break;
		case 6:
			s = "周六";
			break;
		case 7:
			s = "周日";
			break;

		default:
			break;
		}
		return s;
	}
	
	/**
	 * Appending 000 to the digits multiplies the seconds by 1000 as text, so 1500 becomes 1500000
	 * ms before formatting as yyyy-MM-dd in the default time zone. A null argument becomes
	 * null000, which fails to parse; that and any other failure are caught and an empty string is
	 * returned.
	 */
	public String parserTime(String date) {

		SimpleDateFormat simple = new SimpleDateFormat("yyyy-MM-dd");
		String time = "";
		try {
			// the timestamp is in seconds
			time = simple.format(new Date(Long.parseLong(date + "000")));
		} catch (Exception e) {
			e.printStackTrace();
		}
		return time;
	}

	/**
	 * Same seconds-to-milliseconds step as parserTime, but the result shows month, day and 24-hour
	 * time; any failure again gives an empty string.
	 */
	public String parserTime2(String date) {
		SimpleDateFormat simple = new SimpleDateFormat("MM-dd HH:mm");
		String time = "";

		try {
			time = simple.format(new Date(Long.parseLong(date + "000")));
		} catch (Exception e) {
			e.printStackTrace();
		}
		return time;
	}
	
	/**
	 * Parses yyyy-MM-dd, hands the milliseconds to DateUtil.getDayofWeek and labels the result
	 * with parser(int); an unparseable string or a result outside 1 to 7 gives an empty string.
	 */
	public String parserXingqi (String date){
		SimpleDateFormat simple = new SimpleDateFormat("yyyy-MM-dd");
		String xinqi="";
		try {
			Date time=simple.parse(date);
			int i = DateUtil.getDayofWeek(time.getTime());
			xinqi = parser(i);
			
		} catch (ParseException e) {
			e.printStackTrace();
		}
		
		return xinqi;
		
	}
	
	/**
	 * Keeps no data of its own: every call reads listBBSItems and inflater through baseFragment,
	 * so the list shows changes once the adapter reports that its data changed.
	 */
	static final class PtrlvAdapter extends BaseAdapter {
		final BaseWeiBoFragment baseFragment;
		/**
		 * One listener instance is shared by every image load this adapter starts.
		 */
		private ImageLoadingListener animateFirstListener = new AsyncImageUtils.AnimateFirstDisplayListener();

		PtrlvAdapter(BaseWeiBoFragment baseFragment) {
			this.baseFragment = baseFragment;
		}

		@Override
		public int getCount() {
			return baseFragment.listBBSItems.size();
		}

		@Override
		public Object getItem(int position) {
			// Returns the boxed position rather than the BBSItem, so callers get no item from it.
			return position;
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {

			// New rows are inflated and their views looked up once into a ViewHolder kept as the
			// tag; recycled rows reuse that holder. A recycled row keeps its earlier listeners,
			// visibility and images, so the branches below set them again for each item.
			final BBSItem item = baseFragment.listBBSItems.get(position);
			final ViewHolder holder;
			if (convertView == null) {
				// With a null parent the root's layout parameters are not resolved against the
				// list at inflation time.
				convertView = baseFragment.inflater.inflate(
						R.layout.bbs_item,
						null);
				holder = new ViewHolder(baseFragment);
				holder.wbView = convertView.findViewById(R.id.wb_bbs_item);
				holder.ogView = convertView.findViewById(R.id.og_bbs_item);
				holder.og_title = (TextView) convertView
						.findViewById(R.id.tv_title);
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
				holder.tv_from = (TextView) convertView
						.findViewById(R.id.tv_from);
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
				holder = (ViewHolder) convertView.getTag();
			}
			// Records which item this row now shows; the forward-details callback compares against
			// this tag so a late response does not draw into a row recycled for another item.
			holder.ll_Forward.setTag(item);

			// weibo items show wbView and hide ogView, og items the reverse; an item with any
			// other flag leaves the row's views as its previous binding set them.
			if (item.pFlag.equals("weibo")) {

				// Listeners are replaced on every bind because the anonymous classes capture this
				// item; the forward screen receives the whole item, while the comment screen below
				// receives only pId under the wid key.
				holder.ll_Zhuanfa.setOnClickListener(new OnClickListener() {

					@Override
					public void onClick(View v) {
						SendMessageFragment fragment = new SendMessageFragment();
						Bundle bundle = new Bundle();
						bundle.putString("type", "forward");
						bundle.putSerializable("bbsItem", item);
						fragment.setArguments(bundle);
						baseFragment.startFragment(fragment);
					}
				});

				holder.ll_Pinglun.setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View v) {
						SendMessageFragment fragment = new SendMessageFragment();
						Bundle bundle = new Bundle();
						bundle.putString("type", "comment");
						bundle.putSerializable("wid", item.pId);
						fragment.setArguments(bundle);
						baseFragment.startFragment(fragment);
					}
				});

				holder.wbView.setVisibility(View.VISIBLE);
				holder.ogView.setVisibility(View.GONE);
				holder.tv_Sender.setText("" + item.pUserName);
				holder.tv_Forward_times.setText(item.forward_times);
				holder.tv_Comment_count.setText(item.comment_count);
				// pCreated holds seconds; appending 000 turns it into milliseconds for DateUtil,
				// and a non-numeric value throws NumberFormatException here, outside any try.
				String date = DateUtil.formatTimeStampString(baseFragment.mainActivity, Long.parseLong(item.pCreated +"000"));
				holder.tv_Time.setText(date);

				// A body that is blank after trimming hides the message view; otherwise the body
				// is rendered as HTML.
				if (item.pBodyMessage.trim().equals("")) {
					holder.tv_Message.setVisibility(View.GONE);
				} else {
					holder.tv_Message.setVisibility(View.VISIBLE);
					holder.tv_Message.setText(Html.fromHtml(item.pBodyMessage ));
				}
				holder.tv_from.setText("来自:微博");

				App.imageLoader.displayImage(item.pUserHead,
						holder.imgHead, AsyncImageUtils.options,
						animateFirstListener);
				// The picture counts as absent when pBodyPic is empty or the text null. Otherwise
				// the thumbnail URL is shown in the row and the full URL is passed on tap, with
				// request code Utils.WEIBOIMGView_BAck.
				if (item.pBodyPic.equals("") || item.pBodyPic.equals("null")) {
					holder.imageView.setVisibility(View.GONE);
					holder.tv_WeiBo_Canbie.setVisibility(View.GONE);
				} else {
					holder.imageView.setEnabled(true);
					holder.imageView.setVisibility(View.VISIBLE);
					App.imageLoader.displayImage(item.pBodyThumbPic,
							holder.imageView, AsyncImageUtils.options,
							animateFirstListener);
					holder.imageView.setOnClickListener(new OnClickListener() {
						@Override
						public void onClick(View v) {
							Intent intent = new Intent(
									baseFragment.mainActivity,
									PictureShowActivity.class);
							intent.putExtra("url", item.pBodyPic);
							baseFragment.startActivityForResult(intent, Utils.WEIBOIMGView_BAck);
						}
					});
					// The category label is hidden first and shown only for a matching share type.
					// daymeal must be tested before meal, because contains(meal) is also true for
					// daymeal. For meal;x the part after the semicolon is appended, giving
					// (餐食谱_x).
					holder.tv_WeiBo_Canbie.setVisibility(View.GONE);
					if (item.pShareType.contains("food")) {
						holder.tv_WeiBo_Canbie.setVisibility(View.VISIBLE);
						holder.tv_WeiBo_Canbie.setText("(食物)");
					} else if (item.pShareType.contains("daymeal")) {
						holder.tv_WeiBo_Canbie.setVisibility(View.VISIBLE);
						holder.tv_WeiBo_Canbie.setText("(日食谱)");
					} else if (item.pShareType.contains("meal")) {
						holder.tv_WeiBo_Canbie.setVisibility(View.VISIBLE);
						String mealtype = "";
						String array[] = item.pShareType.split(";");
						if (array.length == 2) {
							mealtype = "_" + item.pShareType.split(";")[1];
						}
						holder.tv_WeiBo_Canbie.setText("(餐食谱" + mealtype + ")");
					}
				}

				// pShareType may carry a suffix after a semicolon; when it splits into exactly two
				// parts only the first is compared, so pa;x counts as pa, and pa with no suffix
				// matches as well.
				String sharetype = item.pShareType;
				String shareArray[] = sharetype.split(";");
				if (shareArray.length == 2) {
					sharetype = item.pShareType.split(";")[0];
				}

				// pa posts show a bundled drawable even if the picture branch above hid the image
				// view. Cancelling the loader's pending task first keeps a thumbnail requested
				// earlier for this recycled view from replacing the drawable, and the tap listener
				// is replaced so the viewer opens in sport mode.
				if ("pa".equals(sharetype)) {
					holder.imageView.setVisibility(View.VISIBLE);
					holder.tv_WeiBo_Canbie.setVisibility(View.VISIBLE);
					holder.tv_WeiBo_Canbie.setText("(周运动)");
					App.imageLoader.cancelDisplayTask(holder.imageView);
					holder.imageView.setImageBitmap(BitmapFactory
							.decodeResource(baseFragment.getResources(),
									R.drawable.sharepa));
					holder.imageView.setOnClickListener(new OnClickListener() {
						@Override
						public void onClick(View v) {
							Intent intent = new Intent(
									baseFragment.mainActivity,
									PictureShowActivity.class);
							intent.putExtra("sport", true);
							baseFragment.startActivity(intent);
						}
					});
				}

				// mForwardId equal to the text null means the post is not a forward. A non-empty
				// mUserName means the forward details are already in the item, so they are drawn
				// at once; otherwise they are requested and written into the item, so later binds
				// of the same item skip the request once user_name has arrived.
				if (item.mForwardId.equals("null")) {
					holder.ll_Forward.setVisibility(View.GONE);
				} else {
					holder.ll_Forward.setVisibility(View.VISIBLE);
					if (!item.mUserName.equals("")) {
						showForwardView(holder, item);
					} else {
						try {
							NetEngine.getWeiBoInfo(item.mForwardId,
									new JsonHttpResponseHandler() {
										@Override
										public void onSuccess(JSONObject response) {
											super.onSuccess(response);
											try {
												if (response.has("photo_url")) {
													item.mBodyPic = response
															.getString("photo_url");
												}
												if (response
														.has("photo_thumb_url")) {
													item.mBodyThumbPic = response
															.getString("photo_thumb_url");
												}
												if (response.has("sid")) {

													item.mForwardId = response.getString("sid");
													item.mShareFlag = response.getString("share_flag");
													item.mShareType = response.getString("share_type");
													item.mSharePic = response.getString("share_pic_url");
													item.mShareThumbPic = response.getString("share_pic_thumb_url");
													if (response.getString("share_flag").equals("1")) {
														item.mBodyPic = response.getString("share_pic_url");
														item.mBodyThumbPic = response.getString("share_pic_thumb_url");
													}

												}
												if (response.has("sender")) {
													item.mUserId = response.getString("sender");
												}
												if (response.has("user_name")) {
													item.mUserName = response
															.getString("user_name");
												}
												if (response.has("message")) {
													item.mBodyMessage = response
															.getString("message");
												}
												if (response.has("created")) {
													item.mCreated = response
															.getString("created");
												}
												if (response.has("user_pic")) {
													item.mUserHead = response
															.getString("user_pic");
												}
												// Reference comparison with the tag set during
												// binding: the row is redrawn only if it was not
												// rebound to another item while the request was in
												// flight.
												if (holder.ll_Forward.getTag() == item) {
													showForwardView(holder, item);
												}
											} catch (JSONException e) {
												e.printStackTrace();
											}
										};
									});
						} catch (Exception e) {
							e.printStackTrace();
						}

					}
				}
			} else if (item.pFlag.equals("og")) {

				// Group topic rows take title, time, group name and poster from the item and load
				// pUserHead into iv_Topics_item.
				holder.wbView.setVisibility(View.GONE);
				holder.ogView.setVisibility(View.VISIBLE);
				holder.og_title.setText(item.pTitle);
				String date = DateUtil.formatTimeStampString(baseFragment.mainActivity, Long.parseLong(item.pCreated+"000"));
				holder.og_timename.setText(date);
				if (item.pBodyMessage.equals("")) {
					holder.tv_Topics_Message.setVisibility(View.GONE);
				} else {
					holder.tv_Topics_Message.setVisibility(View.VISIBLE);

					holder.tv_Topics_Message
							.setText(item.pBodyMessage.toString());
				}
				holder.og_nametime.setText("来自：小组[ " + item.pGroupName
						+ "]");

				holder.og_people.setText(item.pUserName);
				App.imageLoader.displayImage(item.pUserHead,
						holder.iv_Topics_item, AsyncImageUtils.options,
						animateFirstListener);
				// pShareFlag 1 marks shared content, which makes the image and label visible. A
				// share type containing pa, matched as a substring here unlike the exact
				// comparison for weibo rows, gets the sport drawable and sport-mode viewer;
				// anything else gets its thumbnail and the same food, daymeal and meal labelling
				// as weibo rows.
				if (item.pShareFlag.equals("1")) {
					holder.og_imageview.setVisibility(View.VISIBLE);
					holder.tv_Topic_Canbie.setVisibility(View.VISIBLE);
					if (item.pShareType.contains("pa")) {
						holder.og_imageview.setImageBitmap(BitmapFactory
								.decodeResource(baseFragment.getResources(),
										R.drawable.sharepa));
						holder.og_imageview.setOnClickListener(new OnClickListener() {
									@Override
									public void onClick(View v) {
										Intent intent = new Intent(
												baseFragment.mainActivity,
												PictureShowActivity.class);
										intent.putExtra("sport", true);
										baseFragment.startActivity(intent);
									}
								});
						holder.tv_Topic_Canbie.setText("(周运动)");
					} else {
						App.imageLoader.displayImage(
								item.pBodyThumbPic, holder.og_imageview,
								AsyncImageUtils.options,
								animateFirstListener);

						holder.og_imageview.setOnClickListener(new OnClickListener() {
							@Override
							public void onClick(View v) {
								Intent intent = new Intent(
										baseFragment.mainActivity,
										PictureShowActivity.class);
								intent.putExtra("url", item.pBodyPic);
								baseFragment.startActivity(intent);
							}

						});

						holder.tv_Topic_Canbie.setVisibility(View.GONE);
						if (item.pShareType.contains("food")) {
							holder.tv_Topic_Canbie.setVisibility(View.VISIBLE);
							holder.tv_Topic_Canbie.setText("(食物)");
						} else if (item.pShareType.contains("daymeal")) {
							holder.tv_Topic_Canbie.setVisibility(View.VISIBLE);
							holder.tv_Topic_Canbie.setText("(日食谱)");
						} else if (item.pShareType.contains("meal")) {
							holder.tv_Topic_Canbie.setVisibility(View.VISIBLE);
							String mealtype = "";
							String array[] = item.pShareType.split(";");
							if (array.length == 2) {
								mealtype = "_" + item.pShareType.split(";")[1];
							}

							holder.tv_Topic_Canbie.setText("(餐食谱" + mealtype + ")");
						}

					}
				} else {

					// Unshared topics hide the label and image, then show the image again only
					// when pBodyPic is neither empty nor the text null.
					holder.tv_Topic_Canbie.setVisibility(View.GONE);
					holder.og_imageview.setVisibility(View.GONE);
					if (item.pBodyPic.equals("")
							|| item.pBodyPic.equals("null")) {

					} else {
						holder.og_imageview.setEnabled(true);
						holder.og_imageview.setVisibility(View.VISIBLE);
						App.imageLoader.displayImage(item.pBodyThumbPic,
								holder.og_imageview,
								AsyncImageUtils.options,
								animateFirstListener);

						holder.og_imageview.setOnClickListener(new OnClickListener() {
							@Override
							public void onClick(View v) {
								Intent intent = new Intent(
										baseFragment.mainActivity,
										PictureShowActivity.class);
								intent.putExtra("url", item.pBodyPic);
								baseFragment.startActivityForResult(intent, Utils.WEIBOIMGView_BAck);
							}
						});

					}

				}
			}
			return convertView;
		}

		/**
		 * Draws the forwarded post's sender, time, HTML message, avatar and picture from the
		 * item's m fields; mCreated must be numeric seconds, converted the same way as pCreated.
		 */
		final void showForwardView(final ViewHolder holder, final BBSItem item) {

			if (item.mUserName == null) {

			}

			holder.tv_Forward_Sender.setText(item.mUserName);
			// The time shown is built from mCreated, converted from seconds as above.
			String date = DateUtil.formatTimeStampString(baseFragment.mainActivity, Long.parseLong(item.mCreated +"000"));

			holder.tv_Forward_Time.setText(date);
			holder.tv_Forward_Message.setText(Html
					.fromHtml(item.mBodyMessage));
			// The forward avatar path is joined to NetEngine.HOST, whereas the post and topic
			// avatars above go to the loader as stored.
			App.imageLoader.displayImage(NetEngine.HOST + item.mUserHead,
					holder.forward_ImgHead, AsyncImageUtils.options,
					animateFirstListener);

			// Unlike the row's own share type, mShareType is compared whole, so a value with a
			// semicolon suffix does not take the pa branch.
			String sharetype = item.mShareType;
			if ("pa".equals(sharetype)) {
				holder.forward_ImageView.setVisibility(View.VISIBLE);
				holder.forward_ImageView.setImageBitmap(BitmapFactory
						.decodeResource(baseFragment.getResources(),
								R.drawable.sharepa));
				holder.forward_ImageView.setOnClickListener(new OnClickListener() {
							@Override
							public void onClick(View v) {
								Intent intent = new Intent(
										baseFragment.mainActivity,
										PictureShowActivity.class);
								intent.putExtra("sport", true);
								baseFragment.startActivity(intent);
							}
						});
			} else if (item.mBodyPic.equals("")
					|| item.mBodyPic.equals("null")) {

				holder.forward_ImageView.setVisibility(View.GONE);
			} else {
				// Forward picture taps open the viewer with startActivity, so no result comes
				// back, unlike the weibo picture tap.
				holder.forward_ImageView.setVisibility(View.VISIBLE);
				App.imageLoader.displayImage(item.mBodyThumbPic,
						holder.forward_ImageView, AsyncImageUtils.options,
						animateFirstListener);
				holder.forward_ImageView.setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View v) {
						Intent intent = new Intent(baseFragment.mainActivity,
								PictureShowActivity.class);
						intent.putExtra("url", item.mBodyPic);
						baseFragment.startActivity(intent);
					}
				});
			}
		}

	}

	/**
	 * 实现下拉刷新控件所需要的控件Id，和Views
	 * 
	 */
	static class ViewHolder {
		final BaseWeiBoFragment baseFragment;
		ViewHolder(BaseWeiBoFragment baseFragment) {
			this.baseFragment = baseFragment;
		}
		ImageView imgHead;
		TextView tv_Sender;
		TextView tv_Time;
		TextView tv_Message;
		TextView tv_Forward_Message;
		TextView tv_Forward_Sender;
		TextView tv_Forward_Time;
		/**
		 * Besides holding the forward box, this view's tag carries the BBSItem the row currently
		 * shows.
		 */
		RelativeLayout ll_Forward;
		ImageView imageView;
		ImageView forward_ImageView;
		ImageView forward_ImgHead;
		LinearLayout ll_Zhuanfa;
		LinearLayout ll_Pinglun;
		TextView tv_from;
		TextView tv_WeiBo_Canbie;
		TextView tv_Topic_Canbie;
		TextView tv_Forward_times;
		TextView tv_Comment_count;
		TextView tv_Topics_Message;

		// Og
		View wbView;
		/**
		 * wbView and ogView are the row's two alternative sub-layouts; getView makes one visible
		 * and hides the other for each weibo or og item.
		 */
		View ogView;
		TextView og_title;
		ImageView og_imageview;
		TextView og_timename;
		TextView og_nametime;
		TextView og_people;
		ImageView iv_Topics_item;

	}
	
}
