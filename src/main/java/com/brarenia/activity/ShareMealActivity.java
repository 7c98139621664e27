/*
 * Fetches a shared meal plan named by the "sid" and "type" intent extras and shows it as an
 * expandable list: one group header per meal, with its foods as children. onCreate finds the list,
 * then initData builds the empty lists, dialog, image options and adapter, then refreshData starts
 * the request. On success, parseJsonData fills three parallel lists that the adapter reads by
 * index, and every group is expanded. collect sends the parsed ids to a collect endpoint, so it
 * only does something useful after a successful load.
 */
package com.brarenia.activity;

import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Bitmap;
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
import com.brarenia.engine.NetEngine;
import com.brarenia.fragment.FoodInfoFragment;
import com.brarenia.util.MyToast;
import com.brarenia.util.Utils;
import com.brarenia.util.MainActivityUtil;
import com.brarenia.yymadult.R;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ShareMealActivity extends BaseActivity {
	ExpandableListView elv_Meal = null;
	BaseExpandableListAdapter adapter = null;
	private NetEngine engine = null;
	ProgressDialog pd = null;
	/**
	 * groupData, groupmids and childData are filled together in parseJsonData, so index i in each
	 * refers to the same meal. The adapter relies on this to pair a header with its children.
	 */
	List<String> groupData = null;
	private List<String> groupmids = null;
	List<List<HashMap<String, Object>>> childData = null;
	LayoutInflater inflater = null;
	/**
	 * Overwritten on every parsed meal, so after parsing it holds the "mid" of the last array
	 * entry; collect sends this value.
	 */
	private String mid = "";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.sharemeal);
		inflater = this.getLayoutInflater();
		// The order matters: initData calls setAdapter on elv_Meal, which showView assigns. The
		// request callbacks use pd and the lists that initData creates.
		showView();
		initData();
		refreshData();
	}

	private void showView() {
		elv_Meal = (ExpandableListView) this.findViewById(R.id.elv_collectmeal);
		elv_Meal.setGroupIndicator(null);
	}

	/**
	 * 按餐循环
	 */
	protected int parseJsonData(String jsonData) throws JSONException {

		// Malformed JSON throws here. Results are appended to the existing lists, not put in place
		// of them, so a second call adds the same meals again.
		JSONArray jay = new JSONArray(jsonData);
		for (int i = 0; i < jay.length(); i++) {
			List<HashMap<String, Object>> list = new ArrayList<HashMap<String, Object>>();
			JSONObject jobject = jay.getJSONObject(i);
			String mealid = jobject.getString("date_id");
			mid = jobject.getString("mid");

			// The server may send the literal text "null" for date_id; the meal's mid then serves
			// as its id.
			if (mealid.equals("null"))
				mealid = mid;

			groupmids.add(mealid);
			// The id must contain a hyphen, and its second segment must be at least 7 characters
			// long with a digit at index 6. For segment "1234056", the header starts with "1234年
			// 05周" followed by Utils.parser(6). Any other shape throws an unchecked exception,
			// which the catch in onSuccess turns into a failure toast.
			String[] time = mealid.split("-");
			mealid = time[1];
			String tempTime = mealid.substring(0, 4) + "年" + "  " + mealid.substring(4, 6) + "周" + "   "
					+ Utils.parser(Integer.parseInt(mealid.substring(6, 7))) + "  " + jobject.getString("canbie");
			groupData.add(tempTime);
			HashMap<String, Object> map = new HashMap<String, Object>();
			// Each mealcontent entry becomes a map of four string fields. A meal with an empty
			// array still adds an empty child list, so the indexes stay aligned.
			for (int j = 0; j < jobject.getJSONArray("mealcontent").length(); j++) {
				JSONObject mealcontent = jobject.getJSONArray("mealcontent").getJSONObject(j);
				map = new HashMap<String, Object>();
				map.put("nid", mealcontent.getString("nid"));
				map.put("foodname", mealcontent.getString("foodname"));
				map.put("amount", mealcontent.getString("amount"));
				map.put("thumbpath", mealcontent.getString("thumbpath"));
				list.add(map);
			}
			childData.add(list);
		}
		// The caller ignores this count and checks groupData.size() instead.
		return jay.length();
	}

	protected void refreshData() {
		// onStart shows the progress dialog and onFinish dismisses it, so the dialog closes on
		// success and on failure alike.
		NetEngine.getShareData(getIntent().getStringExtra("sid"), getIntent().getStringExtra("type"),
				new AsyncHttpResponseHandler() {

					@Override
					public void onFailure(Throwable error, String content) {
						super.onFailure(error, content);
						MyToast.toast(getApplicationContext(), getResources().getString(R.string.check_network),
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
						pd.setMessage("正在获取详细数据...");
						pd.show();
					}

					@Override
					public void onSuccess(String content) {
						super.onSuccess(content);
						try {
							parseJsonData(content);
							if (groupData.size() != 0) {
								MyToast.toast(getApplicationContext(), "获取成功", Toast.LENGTH_SHORT);
								adapter.notifyDataSetChanged();
								// Groups are expanded only after notifyDataSetChanged, so the list
								// already knows the new group count.
								for (int i = 0; i < groupData.size(); i++) {
									elv_Meal.expandGroup(i);
								}
							} else {
								MyToast.toast(getApplicationContext(), getResources().getString(R.string.query_failed),
										Toast.LENGTH_SHORT);
							}
						} catch (Exception e) {
							// Catches JSON, index and number-format errors from parseJsonData
							// alike, and reports them all as a failed query.
							e.printStackTrace();
							MyToast.toast(getApplicationContext(), getResources().getString(R.string.query_failed),
									Toast.LENGTH_SHORT);
						}

					}
				});

	}

	private void initData() {
		pd = new ProgressDialog(this);
		// getChildView reads these options, so they must exist before any row is drawn.
		// RoundedBitmapDisplayer(0) rounds corners with a zero radius.
		options = new DisplayImageOptions.Builder().showStubImage(android.R.color.transparent) // resource or
																					// drawable
				.showImageForEmptyUri(android.R.color.transparent) // resource or drawable
				.showImageOnFail(android.R.color.transparent) // resource or drawable
				.cacheInMemory().cacheOnDisc().displayer(new RoundedBitmapDisplayer(0)).build();
		groupData = new ArrayList<String>();
		groupmids = new ArrayList<String>();
		childData = new ArrayList<List<HashMap<String, Object>>>();
		adapter = new AplAdapter();
		elv_Meal.setAdapter(adapter);
		for (int i = 0; i < groupData.size(); i++) {
			elv_Meal.expandGroup(i);
		}
	}

	/**
	 * Stored as the row's tag so that a recycled row reuses its child views without looking them
	 * up again.
	 */
	public class ViewHolder {
		public TextView tv_Canbie;
		public TextView tv_Amount;
		public TextView tv_Name;
		public ImageView iv_Pic;
	}

	final class AplAdapter extends BaseExpandableListAdapter {

		/**
		 * The listener's displayed-URI list is static, so the fade-in plays once per image URI
		 * across all adapters in the process.
		 */
		private ImageLoadingListener animateFirstListener = new AnimateFirstDisplayListener();

		@Override
		public Object getChild(final int i, int j) {
			return childData.get(i).get(j);
		}

		@Override
		public long getChildId(int groupPosition, int j) {
			// Ids are plain positions within the group, combined with hasStableIds returning true.
			return j;
		}

		@Override
		public View getChildView(final int i, final int j, boolean isLastChild, View v, ViewGroup parent) {
			final ViewHolder vh;
			if (v == null) {
				v = inflater.inflate(R.layout.everychild, null);
				vh = new ViewHolder();
				vh.tv_Canbie = (TextView) v.findViewById(R.id.tv_aplchilds_canbie);
				vh.tv_Amount = (TextView) v.findViewById(R.id.tv_aplchilds_foodmount);
				vh.tv_Name = (TextView) v.findViewById(R.id.tv_aplchilds_foodname);
				vh.iv_Pic = (ImageView) v.findViewById(R.id.everychildimageview);
				// The meal category is already part of each group header string built in
				// parseJsonData.
				vh.tv_Canbie.setVisibility(View.GONE);
				v.setTag(vh);
			} else {
				vh = (ViewHolder) v.getTag();
			}
			vh.tv_Name.setText((String) childData.get(i).get(j).get("foodname"));
			vh.tv_Amount.setText((String) childData.get(i).get(j).get("amount") + "人份");
			// The relative thumbpath is joined to NetEngine.HOST, then getURL percent-encodes its
			// first run of Chinese characters before loading.
			App.imageLoader.displayImage(getURL(NetEngine.HOST + (String) childData.get(i).get(j).get("thumbpath")), vh.iv_Pic,
					options, animateFirstListener);
			// A new listener is set on every bind, so the captured i and j always match the row
			// now shown, even when the view is recycled.
			v.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View view) {
					Intent intent = MainActivityUtil.intentFor(ShareMealActivity.this, FoodInfoFragment.class);
					intent.putExtra("fid", (String) childData.get(i).get(j).get("nid"));
					startActivity(intent);
					ShareMealActivity.this.overridePendingTransition(R.anim.animation_right_in,
							R.anim.animation_left_out);
				}
			});
			return v;
		}

		@Override
		public int getChildrenCount(int i) {
			return childData.get(i).size();
		}

		@Override
		public Object getGroup(int groupPosition) {
			return groupData.get(groupPosition);
		}

		@Override
		public int getGroupCount() {
			return groupData.size();
		}

		@Override
		public long getGroupId(int groupPosition) {
			return groupPosition;
		}

		@Override
		public View getGroupView(int i, boolean b, View v, ViewGroup parent) {
			if (v == null) {
				v = inflater.inflate(R.layout.apl_groups, null);
			}
			TextView tv_Group = (TextView) v.findViewById(R.id.tv_aplgroups_name);
			TextView tv_child = (TextView) v.findViewById(R.id.tv_aplgroups_num);
			tv_child.setVisibility(View.GONE);
			String temp = groupData.get(i);
			// Only a header whose meal category is "零食" is relabelled.
			if (temp.endsWith("  零食")) {
				// Example: a header ending "...  零食" loses its last two characters and keeps the
				// two spaces, giving "...  加餐".
				temp = temp.substring(0, temp.length() - 2) + "加餐";
			}

			tv_Group.setText(temp);

			ImageView pic = (ImageView) v.findViewById(R.id.iv_aplitem_next);
			// Setting expanded or collapsed states lets a state-list background show the matching
			// arrow. A view without a background is left as it is.
			Drawable background = pic.getBackground();
			if (background != null) {
				if (b) {
					background.setState(new int[] { android.R.attr.state_enabled, android.R.attr.state_expanded });
				} else {
					background.setState(new int[] { android.R.attr.state_enabled });
				}
			}
			return v;
		}

		@Override
		public boolean hasStableIds() {
			return true;
		}

		@Override
		public boolean isChildSelectable(int groupPosition, int childPosition) {
			return true;
		}
	}

	public void collect(View v) {
		// This sends the first group's id, so nothing is sent if nothing has been parsed yet.
		if (groupmids.isEmpty()) {
			MyToast.toast(getApplicationContext(), getResources().getString(R.string.query_failed),
					Toast.LENGTH_SHORT);
			return;
		}
		// Sends the last parsed mid, the current user id as a string, the type "meal" and the id
		// of the first group only.
		NetEngine.collectShare(mid, appConfig.getUid() + "", "meal", groupmids.get(0), new AsyncHttpResponseHandler() {

			@Override
			public void onFailure(Throwable error, String content) {
				super.onFailure(error, content);
				MyToast.toast(getApplicationContext(), getResources().getString(R.string.check_network),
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
				// Only the exact strings "[true]" and "[false]" map to fixed messages; any other
				// body is shown in the toast as it is.
				if (content == null)
					MyToast.toast(getApplicationContext(), getResources().getString(R.string.check_network),
							Toast.LENGTH_SHORT);
				else if (content != null && "[true]".equals(content))
					MyToast.toast(getApplicationContext(), getResources().getString(R.string.collect_success),
							Toast.LENGTH_SHORT);
				else if (content != null && "[false]".equals(content))
					MyToast.toast(getApplicationContext(), getResources().getString(R.string.collect_failed),
							Toast.LENGTH_SHORT);
				else {
					MyToast.toast(getApplicationContext(), content, Toast.LENGTH_SHORT);
				}

			}

		});
	}

	// 对URL中第一段中文进行编码
	public String getURL(String url) {
		try {
			String regEx = "([\u4e00-\u9fa5]+)"; // 匹配中文字符
			Pattern p = Pattern.compile(regEx);
			Matcher m = p.matcher(url);
			if (m.find()) {
				String chinese = m.group();
				String encoded = URLEncoder.encode(chinese, "UTF-8");
				// Only the first run found is encoded, but replace swaps every occurrence of that
				// same run. For "a/汤/菜" only 汤 is encoded; for "a/菜/菜" both are. If the encoding
				// fails, the url is returned unchanged.
				url = url.replace(chinese, encoded);
			}
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		return url;
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
		ShareMealActivity.this.finish();
		// The exit slides in from the left and out to the right, the reverse of the transition
		// used when opening a food item.
		overridePendingTransition(R.anim.animation_left_in, R.anim.animation_right_out);
	}

	static class AnimateFirstDisplayListener extends SimpleImageLoadingListener {

		/**
		 * Synchronized because image callbacks may arrive from several threads. The list only
		 * grows, for as long as the process lives.
		 */
		static final List<String> displayedImages = Collections.synchronizedList(new LinkedList<String>());

		@Override
		public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
			if (loadedImage != null) {
				ImageView imageView = (ImageView) view;
				// A URI shown before, for example in a row recycled while scrolling, appears at
				// once without the 500 ms fade.
				boolean firstDisplay = !displayedImages.contains(imageUri);
				if (firstDisplay) {
					FadeInBitmapDisplayer.animate(imageView, 500);
					displayedImages.add(imageUri);
				}
			}
		}
	}

	/**
	 * Null until initData runs, and read by getChildView for every image load.
	 */
	DisplayImageOptions options;
}
