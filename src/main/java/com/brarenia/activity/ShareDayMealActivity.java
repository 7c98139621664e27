/*
 * Shows a shared day-meal plan fetched from the server as a two-level list, and lets the user
 * collect it. onCreate binds the list view, builds the empty lists and adapter, then asks
 * NetEngine for the share named by the "sid" and "type" intent extras. parseJsonData appends one
 * label to groupData and one sorted food list to childData for each entry in the response, keeping
 * both lists index-aligned. SportAdapter shows one row per group, and inside that row a nested
 * list of the same foods grouped again by day of week. The shared ProgressDialog is shown in each
 * request's onStart and dismissed in its onFinish.
 */
package com.brarenia.activity;

import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.loopj.android.http.AsyncHttpResponseHandler;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.assist.ImageLoadingListener;
import com.nostra13.universalimageloader.core.assist.SimpleImageLoadingListener;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;
import com.brarenia.App;
import com.brarenia.bean.SportTrack;
import com.brarenia.engine.NetEngine;
import com.brarenia.fragment.FoodInfoFragment;
import com.brarenia.util.MyToast;
import com.brarenia.util.Utils;
import com.brarenia.view.EveryExpandableListView;
import com.brarenia.util.MainActivityUtil;
import com.brarenia.yymadult.R;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ShareDayMealActivity extends BaseActivity {

	/**
	 * Image options used for every food thumbnail; a transparent colour is used while loading, for
	 * an empty URI and on failure, and images are cached in memory and on disc.
	 */
	DisplayImageOptions options;
	ExpandableListView elv_Sport = null;
	BaseExpandableListAdapter adapter = null;
	List<String> groupData = null;
	/**
	 * Index-aligned with groupData: childData.get(i) holds the foods for group label
	 * groupData.get(i).
	 */
	List<List<SportTrack>> childData = null;
	private List<String> groupmids = null;
	private NetEngine engine = null;
	LayoutInflater inflater = null;
	ProgressDialog pd = null;
	/**
	 * Holds the dmid of the last entry parsed by parseJsonData and is sent by collect; it stays
	 * empty until a response has been parsed.
	 */
	String dmid = "";

	/**
	 * Needs elv_Sport to be set by showView first, and must run before refreshData, whose
	 * callbacks use pd, adapter and the lists.
	 */
	private void initData() {
		options = new DisplayImageOptions.Builder()
				.showStubImage(android.R.color.transparent)
				.showImageForEmptyUri(android.R.color.transparent)
				.showImageOnFail(android.R.color.transparent)
				.cacheInMemory()
				.cacheOnDisc()
				.displayer(new RoundedBitmapDisplayer(0))
				.build();
		adapter = new SportAdapter(this);
		groupData = new ArrayList<String>();
		childData = new ArrayList<List<SportTrack>>();
		groupmids = new ArrayList<String>();
		pd = new ProgressDialog(this);
		elv_Sport.setGroupIndicator(null);
		elv_Sport.setAdapter(adapter);
		for (int i = 0, count = groupData.size(); i < count; i++) {
			elv_Sport.expandGroup(i);
		}
	}

	private void showView() {
		elv_Sport = (ExpandableListView) findViewById(R.id.elv_collectsportweek);
	}

	public void collect(View v) {
		// Needs at least one loaded group, so nothing is sent while groupData is empty.
		if (groupData.isEmpty()) {
			return;
		}
		// The request carries the last parsed dmid, the user id as text, the type "daymeal" and
		// the first group's label.
		NetEngine.collectShare(dmid, appConfig.getUid() + "", "daymeal",
				groupData.get(0), new AsyncHttpResponseHandler() {
					@Override
					public void onFailure(Throwable error, String content) {
						super.onFailure(error, content);
						MyToast.toast(getApplicationContext(), getResources()
								.getString(R.string.check_network),
								Toast.LENGTH_SHORT);
					}

					@Override
					public void onFinish() {
						super.onFinish();
						pd.dismiss();
					}

					@Override
					public void onStart() {
						super.onStart();
						pd.setMessage("正在收藏,请稍后...");
						pd.show();
					}

					@Override
					public void onSuccess(String content) {
						super.onSuccess(content);
						// The server answers "[true]" or "[false]"; any other non-null body is
						// shown to the user as it is.
						if (content == null) {
							MyToast.toast(getApplicationContext(),
									getResources().getString(
											R.string.check_network),
									Toast.LENGTH_SHORT);
						} else if (content != null && "[true]".equals(content)) {
							MyToast.toast(
									getApplicationContext(),
									getResources()
											.getString(R.string.collect_success),
									Toast.LENGTH_SHORT);
						} else if (content != null && "[false]".equals(content)) {
							MyToast.toast(
									getApplicationContext(),
									getResources()
											.getString(R.string.collect_failed),
									Toast.LENGTH_SHORT);
						} else {
							MyToast.toast(getApplicationContext(), content,
									Toast.LENGTH_SHORT);
						}
					}
				});
	}

	/**
	 * 因为网络编码问题不支持中文
	 */
	public String getURL(String url) {
		try {
			// Only the first run of characters in the U+4E00–U+9FA5 range is found; replace then
			// swaps every occurrence of that same run for its percent-encoded UTF-8 form, and the
			// rest of the URL is left untouched.
			Pattern pattern = Pattern.compile("([\u4e00-\u9fa5]+)");
			Matcher macher = pattern.matcher(url);
			if (macher.find()) {
				String chinese = macher.group();
				url = url.replace(chinese, URLEncoder.encode(chinese, "UTF-8"));
			}
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		return url;
	}

	@Override
	public void onBackPressed() {
		// Plays the slide-right animation, the reverse of the slide-left one used when a food
		// detail screen is opened.
		super.onBackPressed();
		finish();
		overridePendingTransition(R.anim.animation_left_in,
				R.anim.animation_right_out);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The order matters: views first, then the adapter and lists that use them, then the
		// network load.
		setContentView(R.layout.shareday);
		inflater = getLayoutInflater();
		showView();
		initData();
		refreshData();
	}

	/**
	 * 解析JSON数据
	 */
	protected int parseJsonData(String response) throws JSONException {
		JSONArray jsonArray = new JSONArray(response);
		for (int i = 0, il = jsonArray.length(); i < il; i++) {
			JSONObject jsonObject = jsonArray.getJSONObject(i);
			dmid = jsonObject.getString("dmid");
			// org.json returns the text "null" for a JSON null, so an entry without a date_id is
			// labelled by its dmid.
			if ("null".equals(jsonObject.getString("date_id"))) {
				groupData.add(jsonObject.getString("dmid"));
			} else {
				groupData.add(jsonObject.getString("date_id"));
			}
			List<SportTrack> foodList = new ArrayList<SportTrack>();
			JSONArray array = jsonObject.getJSONArray("mealcontent");
			for (int j = 0, jl = array.length(); j < jl; j++) {
				JSONObject obj = array.getJSONObject(j);
				foodList.add(new SportTrack(obj.getString("thumbpath"), obj
						.getString("foodname"), "", obj.getString("canbie"),
						obj.getString("amount"), obj.getString("unit"), obj
								.getString("nid")));
			}
			// Depends on SportTrack being Comparable; the sorted order is the order in which rows
			// appear before regrouping by day.
			Collections.sort(foodList);
			childData.add(foodList);
		}
		return jsonArray.length();
	}

	protected void refreshData() {
		// Reads the "sid" and "type" extras from the launching intent; the dialog is shown in
		// onStart and dismissed in onFinish, whatever the outcome.
		NetEngine.getShareData(getIntent().getStringExtra("sid"), getIntent()
				.getStringExtra("type"), new AsyncHttpResponseHandler() {
			@Override
			public void onFailure(Throwable error, String content) {
				super.onFailure(error, content);
				MyToast.toast(getApplicationContext(), getResources()
						.getString(R.string.check_network), Toast.LENGTH_SHORT);
			}

			@Override
			public void onFinish() {
				super.onFinish();
				pd.dismiss();
			}

			@Override
			public void onStart() {
				super.onStart();
				pd.setMessage("正在获取详细信息...");
				pd.show();
			}

			@Override
			public void onSuccess(String content) {
				super.onSuccess(content);
				try {
					parseJsonData(content);
					// An empty array counts as a failed query, in the same way as a parse error.
					if (groupData.size() != 0) {
						MyToast.toast(getApplicationContext(), "获取成功",
								Toast.LENGTH_SHORT);
						adapter.notifyDataSetChanged();
						// Each group is expanded so its nested list is visible at once; this needs
						// notifyDataSetChanged first so the list knows the new group count.
						for (int i = 0, count = groupData.size(); i < count; i++) {
							elv_Sport.expandGroup(i);
						}
					} else {
						MyToast.toast(getApplicationContext(), getResources()
								.getString(R.string.query_failed),
								Toast.LENGTH_SHORT);
					}
				} catch (Exception e) {
					e.printStackTrace();
					MyToast.toast(getApplicationContext(), getResources()
							.getString(R.string.query_failed),
							Toast.LENGTH_SHORT);
				}
			}
		});
	}

	/**
	 * Fades an image in only the first time its URI finishes loading; the static list is shared by
	 * every listener, so later loads of the same URI appear without animation.
	 */
	static class AnimateFirstDisplayListener extends SimpleImageLoadingListener {

		static final List<String> displayedImages = Collections
				.synchronizedList(new LinkedList<String>());

		@Override
		public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
			if (loadedImage != null) {
				ImageView imageView = (ImageView) view;
				boolean firstDisplay = !displayedImages.contains(imageUri);
				if (firstDisplay) {
					FadeInBitmapDisplayer.animate(imageView, 500);
					displayedImages.add(imageUri);
				}
			}
		}
	}

	/**
	 * Outer adapter: each group is one entry of groupData and always has exactly one child row,
	 * which holds a nested expandable list.
	 */
	static final class SportAdapter extends BaseExpandableListAdapter {

		final ShareDayMealActivity activity;
		ImageLoadingListener animateFirstListener = new AnimateFirstDisplayListener();

		SportAdapter(ShareDayMealActivity activity) {
			this.activity = activity;
		}

		// Groups the tracks by day of week, keeping the order of first appearance
		private void parserEveryData(List<SportTrack> mid, List<String> sportType,
				List<List<SportTrack>> sportData) {
			List<String> date = new ArrayList<String>();
			for (int z = 0; z < mid.size(); z++) {
				SportTrack sTrack = mid.get(z);
				if (!date.contains(sTrack.getDayOfWeek())) {
					date.add(sTrack.getDayOfWeek());
					sportType.add(sTrack.getDayOfWeek());
					sportData.add(new ArrayList<SportTrack>());
					sportData.get(date.size() - 1).add(sTrack);
				} else {
					for (int k = 0; k < sportType.size(); k++) {
						if (sTrack.getDayOfWeek().equals(sportType.get(k))) {
							sportData.get(k).add(sTrack);
						}
					}
				}
			}
		}

		@Override
		public Object getChild(int groupPosition, int childPosition) {
			// Returns the whole food list of the group, because the single child row shows all of
			// it.
			return activity.childData.get(groupPosition);
		}

		@Override
		public long getChildId(int groupPosition, int childPosition) {
			return childPosition;
		}

		@Override
		public View getChildView(int groupPosition, final int childPosition,
				boolean isLastChild, View convertView, ViewGroup parent) {
			if (convertView == null) {
				convertView = activity.inflater.inflate(R.layout.apl_childs_item,
						null);
			}
			// The nested grouping is rebuilt from childData every time the row is bound, so it
			// always matches the current data.
			List<String> sportType = new ArrayList<String>();
			final List<List<SportTrack>> sportData = new ArrayList<List<SportTrack>>();
			parserEveryData(activity.childData.get(groupPosition), sportType,
					sportData);
			final List<String> sporttypes = sportType;
			EveryExpandableListView sport_Scroll = (EveryExpandableListView) convertView
					.findViewById(R.id.elv_recipecheck_everymeal);
			BaseExpandableListAdapter adapter = new BaseExpandableListAdapter() {

				@Override
				public Object getChild(int groupPosition, int childPosition) {
					return sportData.get(groupPosition).get(childPosition);
				}

				@Override
				public long getChildId(int groupPosition, int childPosition) {
					return childPosition;
				}

				@Override
				public View getChildView(int groupPosition, int childPosition,
						boolean isLastChild, View convertView, ViewGroup parent) {
					// The listener is set again on every bind, so a recycled row opens the track
					// it shows now and not the one it showed before.
					final SportTrack sTrack = sportData.get(groupPosition).get(
							childPosition);
					ViewHolder holder = null;
					if (convertView == null) {
						convertView = activity.inflater.inflate(
								R.layout.everychild, null);
						holder = new ViewHolder(activity);
						holder.tv_Canbie = (TextView) convertView.findViewById(R.id.tv_aplchilds_canbie);
						holder.tv_Amount = (TextView) convertView.findViewById(R.id.tv_aplchilds_foodmount);
						holder.tv_Name = (TextView) convertView.findViewById(R.id.tv_aplchilds_foodname);
						holder.iv_Pic = (ImageView) convertView.findViewById(R.id.everychildimageview);
						// The canbie text view is hidden when the row is first inflated, and
						// reused rows keep that state.
						holder.tv_Canbie
								.setVisibility(View.GONE);
						convertView.setTag(holder);
					} else {
						holder = (ViewHolder) convertView.getTag();
					}
					convertView.setOnClickListener(new View.OnClickListener() {
						public void onClick(View v) {
							Intent intent = MainActivityUtil.intentFor(activity,
									FoodInfoFragment.class);
							// The food id passed to the detail screen is read through getIsPlan.
							intent.putExtra("fid", sTrack.getIsPlan());
							activity.startActivity(intent);
							activity.overridePendingTransition(
									R.anim.animation_right_in,
									R.anim.animation_left_out);
						}
					});
					holder.tv_Name.setText(sTrack.getSportName());
					holder.tv_Amount.setText(sTrack.getSportDuration() + "人份");
					// The thumbnail URL is NetEngine.HOST followed by the track's getSportType
					// value, passed through getURL so that any Chinese text in it is
					// percent-encoded.
					App.imageLoader.displayImage(activity.getURL(NetEngine.HOST
							+ sTrack.getSportType()), holder.iv_Pic,
							activity.options, animateFirstListener);
					return convertView;
				}

				@Override
				public int getChildrenCount(int groupPosition) {
					return sportData.get(groupPosition).size();
				}

				@Override
				public Object getGroup(int groupPosition) {
					return groupPosition;
				}

				@Override
				public int getGroupCount() {
					return sporttypes.size();
				}

				@Override
				public long getGroupId(int groupPosition) {
					return groupPosition;
				}

				@Override
				public View getGroupView(int groupPosition, boolean isExpanded,
						View convertView, ViewGroup parent) {
					if (convertView == null) {
						convertView = activity.inflater.inflate(
								R.layout.everygroupsport, null);
						convertView.setBackgroundColor(Color.parseColor("#ECF2FC"));
					}
					TextView tv_SportType = (TextView) convertView
							.findViewById(R.id.tv_everysport_type);
					tv_SportType.setTextColor(Color.parseColor("#0082C9"));
					tv_SportType.setTextSize(17);
					String type = sporttypes.get(groupPosition);
					// A group whose day text is 零食 is shown as 加餐; every other value is shown as
					// it is.
					tv_SportType.setText(("零食".equals(type)) ? "加餐" : type);
					ImageView iv_Indicator = (ImageView) convertView
							.findViewById(R.id.iv_everysport);
					// The indicator background is a state drawable; adding state_expanded switches
					// it to its expanded look.
					Drawable drawable = iv_Indicator.getBackground();
					if (drawable != null) {
						if (isExpanded) {
							drawable.setState(new int[] { android.R.attr.state_enabled, android.R.attr.state_expanded });
						} else {
							drawable.setState(new int[] { android.R.attr.state_enabled });
						}
					}
					return convertView;
				}

				@Override
				public boolean hasStableIds() {
					return false;
				}

				@Override
				public boolean isChildSelectable(int groupPosition,
						int childPosition) {
					return false;
				}

			};
			sport_Scroll.setGroupIndicator(null);
			sport_Scroll.setAdapter(adapter);
			// Every nested group is expanded so the row shows all of its foods without any
			// tapping.
			for (int z = 0; z < sportType.size(); z++) {
				sport_Scroll.expandGroup(z);
			}
			return convertView;
		}

		@Override
		public int getChildrenCount(int groupPosition) {
			// Always one child row, because that row holds the group's entire nested list.
			return 1;
		}

		@Override
		public Object getGroup(int groupPosition) {
			return activity.groupData.get(groupPosition);
		}

		@Override
		public int getGroupCount() {
			return activity.groupData.size();
		}

		@Override
		public long getGroupId(int groupPosition) {
			return groupPosition;
		}

		@Override
		public View getGroupView(int groupPosition, boolean isExpanded,
				View convertView, ViewGroup parent) {
			if (convertView == null) {
				convertView = activity.inflater.inflate(R.layout.apl_groups, null);
			}
			TextView tv_GroupName = (TextView) convertView
					.findViewById(R.id.tv_aplgroups_name);
			TextView tv_Day = (TextView) convertView
					.findViewById(R.id.tv_aplgroups_num);

			// The label needs a "-" and a second part of at least seven characters. For
			// "a-1234567" the title becomes "1234年  56周  " followed by Utils.parser(7); a shorter
			// second part or no "-" makes the indexing throw.
			String[] dt = activity.groupData.get(groupPosition).split("-");

			tv_GroupName.setText(dt[1].substring(0, 4) + "年" + "  "
					+ dt[1].substring(4, 6) + "周" + "  "
					+ Utils.parser(Integer.parseInt(dt[1].substring(6, 7))));
			tv_GroupName.setTextColor(Color.parseColor("#000000"));
			tv_Day.setVisibility(View.GONE);

			ImageView iv = (ImageView) convertView.findViewById(R.id.iv_aplitem_next);
			Drawable drawable = iv.getBackground();
			if (drawable != null) {
				if (isExpanded) {
					drawable.setState(new int[] { android.R.attr.state_enabled, android.R.attr.state_expanded });
				} else {
					drawable.setState(new int[] { android.R.attr.state_enabled });
				}
			}
			return convertView;
		}

		@Override
		public boolean hasStableIds() {
			// The ids are positions, and groups are only appended, so each group keeps its id for
			// as long as the list exists.
			return true;
		}

		@Override
		public boolean isChildSelectable(int groupPosition, int childPosition) {
			return true;
		}
	}

	/**
	 * Caches the views of one nested food row so a recycled row skips findViewById.
	 */
	public static class ViewHolder {

		public TextView tv_Name;
		public TextView tv_Amount;
		public ImageView iv_Pic;
		public TextView tv_Canbie;
		final ShareDayMealActivity activity;

		public ViewHolder(ShareDayMealActivity activity) {
			this.activity = activity;
		}
	}
}
