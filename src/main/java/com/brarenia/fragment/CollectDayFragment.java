/*
 * Shows the user's collected day meal plans as a two-level list: each outer group is one collected
 * day, and its single child hosts a nested expandable list of that day's food entries, grouped by
 * each entry's getDayOfWeek value. On start it renders the JSON cached under "day" in the
 * "collect" preferences, then refreshData fetches the first page and overwrites that cache, and
 * moreData appends the next page requested with the last stored dmid. parseJsonData fills several
 * lists that the adapters read by group index, and a delete removes the same index from each of
 * them. Tapping a food opens a menu to view it, delete the whole day on the server, or share it.
 * When opened from chat, tapping a day hands its identifiers back to the calling activity.
 */
package com.brarenia.fragment;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager.LayoutParams;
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
import com.brarenia.activity.BaseActivity;
import com.brarenia.bean.SportTrack;
import com.brarenia.engine.NetEngine;
import com.brarenia.fakeactionbar.FLayout;
import com.brarenia.util.MyToast;
import com.brarenia.util.SharedUtils;
import com.brarenia.util.Utils;
import com.brarenia.view.EveryExpandableListView;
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

/**
 * @category class description 分享的日食谱
 */
@FLayout(R.layout.collectday)
public class CollectDayFragment extends BaseFragment {

	/**
	 * Set by CollectDayFragment$$ViewInjector; initData dereferences it, so binding must have
	 * happened before onActivityCreated.
	 */
	ExpandableListView elv_Sport = null;
	BaseExpandableListAdapter adapter = null;
	/**
	 * One key per outer group: the object's date_id, or its dmid when date_id is the string
	 * "null"; its size is the outer group count and each key is split to build the header text.
	 */
	List<String> groupData = null;
	/**
	 * Food entries per outer group, at the same index as the key in groupData.
	 */
	List<List<SportTrack>> childData = null;
	/**
	 * The dmid of each group; used as the delete id, as the chat result, and (last element) as the
	 * paging argument for moreData.
	 */
	List<String> groupids = null;
	LayoutInflater inflater = null;
	private View footView = null;
	TextView tv_footView = null;
	ImageView iv_footView = null;
	AnimationDrawable animDrawable = null;
	SharedUtils sUtil = null;
	ProgressDialog pd = null;
	public BaseActivity mainActivity = null;
	/**
	 * Entry ids collected by parseJsonData and trimmed on delete; no adapter reads it.
	 */
	List<String> idList = null;
	/**
	 * One thumb_merge_pic per group, returned to the chat caller.
	 */
	List<String> pictureList = null;
	/**
	 * Group key per index (date_id or dmid); the nested list parses its date parts from here.
	 */
	List<String> dateIdList=null;
	/**
	 * Read from the host intent's "fromChat" extra in initData; switches group taps into
	 * pick-and-return mode.
	 */
	public boolean fromChat=false;
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// The host activity must be a BaseActivity, otherwise this cast throws ClassCastException.
		mainActivity=(BaseActivity) getActivity();
		mShareTitle="分享日食谱";
		// Preferences file that holds the cached JSON under the key "day".
		sUtil = new SharedUtils(mainActivity, "collect");
		inflater = mainActivity.getLayoutInflater();
		// showView must run first: initData reads tv_footView, iv_footView and footView, which
		// showView inflates.
		showView();
		initData();
	}

	/**
	 * Builds the lists and image options, shows whatever is cached so the screen is not empty,
	 * wires the footer, then starts a network refresh.
	 */
	private void initData() {
		fromChat=mainActivity.getIntent().getBooleanExtra("fromChat", false);
		options = new DisplayImageOptions.Builder()
		.showStubImage(android.R.color.transparent) //设置图片在下载期间显示的图片
		.showImageForEmptyUri(android.R.color.transparent)//设置图片Uri为空或是错误的时候显示的图片
		.showImageOnFail(android.R.color.transparent)  //设置图片加载/解码过程中错误时候显示的图片
		.cacheInMemory()//设置下载的图片是否缓存在内存中
		.cacheOnDisc()//设置下载的图片是否缓存在SD卡中
		.displayer(new RoundedBitmapDisplayer(0))//设置成圆角图片
		.build();//构建完成

		adapter = new SportAdapter();
		groupData = new ArrayList<String>();
		childData = new ArrayList<List<SportTrack>>();
		groupids = new ArrayList<String>();
		idList = new ArrayList<String>();
		pictureList = new ArrayList<String>();
		dateIdList = new ArrayList<String>();
		pd = new ProgressDialog(mainActivity);
		try {
			// The default "[]" yields no groups; a corrupt cache is only printed, leaving whatever
			// lists parseJsonData had filled before failing.
			parseJsonData(sUtil.getStringData("day", "[]"), "");
		} catch (Exception e) {
			e.printStackTrace();
		}
		// Hides the built-in arrow; each group row draws its own via iv_aplitem_next.
		elv_Sport.setGroupIndicator(null);
		// The footer image's background must be an AnimationDrawable, or this cast throws.
		animDrawable = (AnimationDrawable) iv_footView.getBackground();
		if (groupData.size() == 0) {
			tv_footView.setText("点击获取日食谱");
		} else {
			tv_footView.setText("获取更多");
		}
		// With nothing loaded, a footer tap fetches the first page; otherwise it asks for the next
		// one.
		tv_footView.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				if (groupData.size() == 0) {
					refreshData();
				} else {
					moreData();
				}
			}
		});
		// The footer is added before setAdapter, which older ListView versions require.
		elv_Sport.addFooterView(footView);
		elv_Sport.setAdapter(adapter);
		// 此方法是打开时
		for (int i = 0; i < groupData.size(); i++) {
			elv_Sport.collapseGroup(i);
		}
		for (int i = 0; i < groupData.size(); i++) {
			elv_Sport.expandGroup(i);
		}
		// Runs even when the cache was shown, so the server copy always replaces it.
		refreshData();
	}

	// 获取更多的时候获取 再拼接上新的数据
	protected void moreData() {
		// Requests the page after the last stored dmid; the footer only calls this once groupData
		// has entries, so groupids.get(size - 1) has an element. The other arguments mirror
		// refreshData, which passes "1" and 0 in their place.
		NetEngine.downday(String.valueOf(appConfig.getUid()),
				groupids.get(groupids.size() - 1), "10", 1,
				new AsyncHttpResponseHandler() {
					@Override
					public void onFailure(Throwable error, String content) {
						super.onFailure(error, content);
					}

					@Override
					public void onFinish() {
						super.onFinish();
						animDrawable.stop();
						iv_footView.setVisibility(View.INVISIBLE);
					}

					@Override
					public void onStart() {
						super.onStart();
						iv_footView.setVisibility(View.VISIBLE);
						tv_footView.setText("正在获取更多数据");
						animDrawable.start();
					}

					@Override
					public void onSuccess(String content) {
						super.onSuccess(content);
						try {
							// Any state other than "" appends; groups whose key already exists are
							// skipped, so an overlapping page adds only new days.
							parseJsonData(content, "more");
							MyToast.toast(mainActivity, "获取完成", Toast.LENGTH_SHORT);
							adapter.notifyDataSetChanged();
							// 此方法是打开时
							for (int i = 0; i < groupData.size(); i++) {
								elv_Sport.collapseGroup(i);
							}
							tv_footView.setText("获取更多");
						} catch (Exception e) {
							e.printStackTrace();
							MyToast.toast(
									mainActivity,
									mainActivity.getResources()
											.getString(R.string.query_failed),
									Toast.LENGTH_SHORT);
						}
					}
				});
	}

	// 把服务器上面解析到的json文件添加到listview上面
	protected int parseJsonData(String content, String state)
			throws JSONException {
		// Parses an array of day objects; state "" replaces the lists, any other value appends.
		// Each object needs date_id, dmid, id, thumb_merge_pic and a mealcontent array, or
		// getString/getJSONArray throws JSONException, leaving the lists partly filled.
		JSONArray ja = new JSONArray(content);
		// The clear happens only after the JSONArray parsed, so invalid content keeps the old
		// lists.
		if (state.equals("")) {
			groupData.clear();
			idList.clear();
			pictureList.clear();
			dateIdList.clear();
			groupids.clear();
			childData.clear();
		}
		for (int i = 0; i < ja.length(); i++) {
			// 解析最外层
			JSONObject jo = ja.getJSONObject(i);
			// A date_id of the literal string "null" means the day is keyed by its dmid instead.
			String groupKey = "null".equals(jo.getString("date_id")) ? jo.getString("dmid") : jo.getString("date_id");
			// Duplicate keys, within one payload or against earlier pages, are dropped with all
			// their meals.
			if (groupData.contains(groupKey)) {
				continue;
			}
			if ("null".equals(jo.getString("date_id"))) {
				if (!groupData.contains(jo.getString("date_id"))) {
					groupData.add(jo.getString("dmid"));

				}
				if (!dateIdList.contains(jo.getString("dmid"))) {
					dateIdList.add(jo.getString("dmid"));
				}

			} else {
				if (!groupData.contains(jo.getString("date_id"))) {
					groupData.add(jo.getString("date_id"));
					dateIdList.add(jo.getString("date_id"));
				}
				if (!dateIdList.contains(jo.getString("date_id"))) {
					dateIdList.add(jo.getString("date_id"));
				}
			}
			if (!idList.contains(jo.getString("id"))) {
				idList.add(jo.getString("id"));
			}
			// Adds a picture only while pictureList is shorter than groupData, so it ends up with
			// at most one picture per group.
			if (pictureList.size() < groupData.size()) {
				pictureList.add(jo.getString("thumb_merge_pic"));
			}

			if (!groupids.contains(jo.getString("dmid"))) {
				groupids.add(jo.getString("dmid"));
			}
			// Each object that opens a new group appends one list to childData, keeping it aligned
			// with groupData.
			List<SportTrack> lstSportTrack = new ArrayList<SportTrack>();// 每天的食谱
			JSONArray jsonArray = jo.getJSONArray("mealcontent");// 每天的第几餐
			for (int j = 0; j < jsonArray.length(); j++) {
				JSONObject object = jsonArray.getJSONObject(j);

				// 解析内部的时候解析进去
				SportTrack sportTrack = new SportTrack(object.getString("thumbpath"),
						object.getString("foodname"), "",
						object.getString("canbie"), object.getString("amount"),
						object.getString("unit"), object.getString("nid"));

				// Relies on SportTrack.equals, so repeated entries inside one mealcontent collapse
				// to one.
				if (!lstSportTrack.contains(sportTrack)) {
					lstSportTrack.add(sportTrack);
				}

			}
			// 进行排序
			Collections.sort(lstSportTrack);

			childData.add(lstSportTrack);// 把内部的数据放进去，就多一个List<SportTrack>

		}

		// Counts every object in the payload, including skipped duplicates; the callers shown
		// ignore it.
		return ja.length();
	}

	/**
	 * Inflates the load-more footer and keeps its text and spinner views for initData and the
	 * request callbacks.
	 */
	private void showView() {
		footView = inflater.inflate(R.layout.footerview, null);
		tv_footView = (TextView) footView.findViewById(R.id.tv_event_load);
		iv_footView = (ImageView) footView.findViewById(R.id.iv_event_load);
	}

	/**
	 * Built in initData; the nested adapters pass it to every image load.
	 */
	DisplayImageOptions options = null;

	// listview适配器，通过适配器显示数据
	final class SportAdapter extends BaseExpandableListAdapter {
		/**
		 * One listener per adapter, but the images it remembers are kept in a static list shared
		 * by all.
		 */
		ImageLoadingListener animateFirstListener = new AnimateFirstDisplayListener();

		@Override
		public Object getChild(int groupPosition, int childPosition) {

			// The single child of a group stands for its whole food list.
			return childData.get(groupPosition);
		}

		@Override
		public long getChildId(int groupPosition, int childPosition) {

			return childPosition;
		}

		@Override
		public View getChildView(final int groupPosition,
				final int childPosition, boolean isLastChild, View converView,
				final ViewGroup parent) {
			// 外部listview的childview
			if (converView == null) {
				// No holder here: every call re-parses the day's foods and builds a new nested
				// adapter for the row.
				converView = inflater.inflate(R.layout.apl_childs_item, null);

			}
			// Filled by parserEveryData as two parallel lists: inner group names and the foods
			// under each.
			final List<String> dayslist_name = new ArrayList<String>();// 有序列表
																		// 一周
																		// 每天
			final ArrayList<List<SportTrack>> childlist_info = new ArrayList<List<SportTrack>>();
			// listview里面的listview
			List<SportTrack> list = childData.get(groupPosition);
			parserEveryData(list, dayslist_name, childlist_info);

			EveryExpandableListView elv_ChildList = (EveryExpandableListView) converView
					.findViewById(R.id.elv_recipecheck_everymeal);

			// The key's second dash-separated part is read as four year digits, two week digits
			// and one weekday digit; a key without a dash or with fewer than seven digits there
			// throws here.
			String date_id = dateIdList.get(groupPosition).split("-")[1];
			final int year = Integer.parseInt(date_id.substring(0, 4));

			final int weekOfYear = Integer.parseInt(date_id.substring(4, 6));
			final int dayOfweek = Integer.parseInt(date_id.substring(6, 7));

			// Inner adapter: groups are the distinct getDayOfWeek values of this day, children are
			// the foods under each.
			BaseExpandableListAdapter adapter2 = new BaseExpandableListAdapter() {

				@Override
				public Object getChild(int dayNum, int childPosition) {
					return childlist_info.get(dayNum).get(childPosition);
				}

				@Override
				public long getChildId(int groupPosition, int childPosition) {
					return childPosition;
				}

				// 第二个listview的item
				@Override
				public View getChildView(final int dayNum,
						final int childPosition, boolean isLastChild,
						View convertView, ViewGroup parent) {
					// dayNum is the inner group index, shared by dayslist_name and childlist_info.
					final SportTrack sportTrack = childlist_info.get(dayNum)
							.get(childPosition);
					ViewHolder viewHolder;
					if (convertView == null) {
						convertView = inflater.inflate(R.layout.everychild,
								null);
						viewHolder = new ViewHolder();
						viewHolder.tv_Canbie = (TextView) convertView
								.findViewById(R.id.tv_aplchilds_canbie);
						viewHolder.tv_Amount = (TextView) convertView
								.findViewById(R.id.tv_aplchilds_foodmount);
						viewHolder.tv_Name = (TextView) convertView
								.findViewById(R.id.tv_aplchilds_foodname);
						viewHolder.iv_Pic = (ImageView) convertView
								.findViewById(R.id.everychildimageview);
						// The canbie text is hidden once at inflation; recycled rows keep it
						// hidden.
						viewHolder.tv_Canbie.setVisibility(View.GONE);
						convertView.setTag(viewHolder);
					} else {
						viewHolder = (ViewHolder) convertView.getTag();
					}
					viewHolder.tv_Name.setText(sportTrack.getSportName());
					// Amount is shown as getSportDuration followed by the servings suffix.
					viewHolder.tv_Amount.setText(sportTrack.getSportDuration()
							+ "人份");
					String thumbPath = sportTrack.getSportType();
					// getSportType is treated as the image path; it is appended to NetEngine.HOST
					// and its first Chinese run is percent-encoded by getURL.
					App.imageLoader.displayImage(
							getURL(NetEngine.HOST + thumbPath),
							viewHolder.iv_Pic, options, animateFirstListener);

					// The row handles its own taps because isChildSelectable returns false for
					// inner children.
					convertView.setClickable(true);
					convertView.setBackgroundColor(Color.parseColor("#F8F8F8"));

					convertView
							.setOnClickListener(new OnClickListener() {

								@Override
								public void onClick(View view) {
									// Builds a popup with a 0.9 alpha window holding the food's
									// name and five actions.
									final Dialog dialog = new Dialog(
											mainActivity,
											R.style.dialog);
									Window window = dialog.getWindow();
									LayoutParams params = window
											.getAttributes();
									params.alpha = 0.9f;
									window.setAttributes(params);
									View menuView = mainActivity
											.getLayoutInflater()
											.inflate(R.layout.menutitle3, null);
									TextView tv = (TextView) menuView
											.findViewById(R.id.menutitlename);
									tv.setText(sportTrack.getSportName());
									View food = menuView
											.findViewById(R.id.menutitle1);
									View Delete = menuView
											.findViewById(R.id.menutitle2);
									View share = menuView
											.findViewById(R.id.menutitle6);
									View share_rrdsh = menuView
											.findViewById(R.id.menutitle7);
									View share_order = menuView
											.findViewById(R.id.menutitle8);
									food.setOnClickListener(new OnClickListener() {

										@Override
										public void onClick(View v) {
											dialog.dismiss();
											// getIsPlan is passed as the id FoodInfoFragment
											// opens.
											startFragment(FoodInfoFragment
													.newInstance(sportTrack
															.getIsPlan()));
										}
									});
									Delete.setOnClickListener(new OnClickListener() {

										@Override
										public void onClick(View v) {
											dialog.dismiss();
											new AlertDialog.Builder(
													mainActivity)
													.setMessage(
															"是否删除该收藏")
													.setPositiveButton(
															"是",
															new DialogInterface.OnClickListener() {

																@Override
																public void onClick(
																		DialogInterface dialog,
																		int which) {
																	// Deletes the whole outer group (the day),
																	// identified by its dmid, not the single food
																	// tapped.
																	NetEngine
																			.deleteDay(
																					String.valueOf(appConfig
																							.getUid()),
																					groupids.get(groupPosition),
																					new AsyncHttpResponseHandler() {

																						@Override
																						public void onFailure(
																								Throwable error,
																								String content) {
																							super.onFailure(
																									error,
																									content);
																							MyToast.toast(
																									mainActivity,
																									mainActivity.getResources()
																											.getString(
																													R.string.check_network),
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
																							pd.setMessage("正在删除,请稍后...");
																							pd.show();
																						}

																						@Override
																						public void onSuccess(
																								String content) {
																							super.onSuccess(content);
																							// Only a body of exactly "[true]" counts as success;
																							// anything else shows the failure toast.
																							if ("[true]"
																									.equals(content)) {
																								// The same groupPosition is removed from every
																								// per-group list so their indexes stay paired.
																								MyToast.toast(
																										mainActivity,
																										mainActivity.getResources()
																												.getString(
																														R.string.delete_success),
																										Toast.LENGTH_SHORT);
																								// 移除数据
																								groupData
																										.remove(groupPosition);
																								childData
																										.remove(groupPosition);
																								groupids.remove(groupPosition);
																								dateIdList.remove(groupPosition);
																								idList.remove(groupPosition);
																								pictureList
																										.remove(groupPosition);
																								// 更新列表
																								adapter.notifyDataSetChanged();
																								// The cache is emptied rather than rewritten, so the
																								// next start shows nothing until the refresh
																								// returns.
																								sUtil.setStringData(
																										"day",
																										"[]");
																							} else {
																								MyToast.toast(
																										mainActivity,
																										mainActivity.getResources()
																												.getString(
																														R.string.delete_failed),
																										Toast.LENGTH_SHORT);
																							}
																						}
																					});
																}
															}).show();
										}
									});
									share.setOnClickListener(new OnClickListener() {

										@Override
										public void onClick(View v) {
											dialog.dismiss();
											// getIsPlan is also what sharefood receives as the day
											// id.
											final String dayid = sportTrack
													.getIsPlan();
											sharefood(appConfig.getUid(),
													dayid, null, pd);
										}
									});
									share_rrdsh
											.setOnClickListener(new OnClickListener() {

												@Override
												public void onClick(View v) {
													dialog.dismiss();
													// Shares this meal: the week position parsed from
													// the group key plus the name of the inner group the
													// food sits in.
													sharemeal(
															appConfig.getUid(),
															year,
															weekOfYear,
															dayOfweek,
															dayslist_name
																	.get(dayNum),
															null, pd);
												}
											});
									share_order
											.setOnClickListener(new OnClickListener() {

												@Override
												public void onClick(View v) {
													dialog.dismiss();
													// Same as the previous share but with an empty
													// string in place of the meal name.
													sharemeal(
															appConfig.getUid(),
															year,
															weekOfYear,
															dayOfweek, "",
															null, pd);

												}
											});

									dialog.setContentView(menuView);
									dialog.show();
								}
							});
					return convertView;
				}

				@Override
				public int getChildrenCount(int groupPosition) {

					// Sizes come from the buckets built by parserEveryData.
					return childlist_info.get(groupPosition).size();
				}

				// 二层listview
				@Override
				public Object getGroup(int groupPosition) {

					return groupPosition;
				}

				@Override
				public int getGroupCount() {

					// One inner group per distinct getDayOfWeek value.
					return dayslist_name.size();// 天数
				}

				@Override
				public long getGroupId(int groupPosition) {

					return groupPosition;
				}

				@Override
				public View getGroupView(int groupPosition, boolean isExpanded,
						View convertView, ViewGroup parent) {
					// groupView
					if (convertView == null) {
						convertView = inflater.inflate(
								R.layout.everygroupsport, null);
					}
					TextView textView = (TextView) convertView
							.findViewById(R.id.tv_everysport_type); // 每天的

					textView.setTextColor(Color.parseColor("#0082C9"));
					textView.setTextSize(17);
					String name = dayslist_name.get(groupPosition);
					if ("零食".endsWith(name)) {
						name = "加餐";
					}
					textView.setText(name);

					ImageView iv_EveryGroup = (ImageView) convertView
							.findViewById(R.id.iv_everysport);

					Drawable d = iv_EveryGroup.getBackground();
					// The indicator image is hidden, so inner headers show text only.
					iv_EveryGroup.setVisibility(View.GONE);
					textView.setTextColor(Color.parseColor("#434343"));
					if (d != null) {
						if (isExpanded) {
							d.setState(new int[] { android.R.attr.state_enabled,
									android.R.attr.state_expanded });
						} else {
							d.setState(new int[] { android.R.attr.state_enabled });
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

					// Inner rows are not selectable through the list; taps reach the row's own
					// click listener instead.
					return false;
				}

			};
			elv_ChildList.setGroupIndicator(null);
			elv_ChildList.setAdapter(adapter2);// 给listview添加适配器
			for (int i = 0; i < dayslist_name.size(); i++) {
				elv_ChildList.expandGroup(i);
			}

			return converView;
		}

		@Override
		public int getChildrenCount(int groupPosition) {

			// Each day has exactly one child row, which holds the nested list.
			return 1;// 子listview的数量永远只有1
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

		// 第一层列表
		@Override
		public View getGroupView(final int groupPosition, boolean isExpanded,
				View converView, ViewGroup parent) {
			if (converView == null) {
				converView = inflater.inflate(R.layout.apl_groups, null);
			}
			TextView main_plan = (TextView) converView
					.findViewById(R.id.tv_aplgroups_name);
			TextView totleFood = (TextView) converView
					.findViewById(R.id.tv_aplgroups_num);

			// The key's second dash part gives the header: "YYYYWWD" becomes year, week and
			// Utils.parser of the weekday digit; keys without that shape throw here.
			String groupText = groupData.get(groupPosition);
			String[] groups = groupText.split("-");

			main_plan.setText(groups[1].substring(0, 4) + "年  "
					+ groups[1].substring(4, 6) + "周  "
					+ Utils.parser(Integer.parseInt(groups[1].substring(6, 7))));

			main_plan.setTextColor(Color.parseColor("#000000"));
			totleFood.setVisibility(View.GONE);
			ImageView iv_EveryGroup = (ImageView) converView
					.findViewById(R.id.iv_aplitem_next);
			Drawable d = iv_EveryGroup.getBackground();
			if (d != null) {
				if (isExpanded) {
					d.setState(new int[] { android.R.attr.state_enabled,
							android.R.attr.state_expanded });
				} else {

					d.setState(new int[] { android.R.attr.state_enabled });
				}
				// In chat mode a confirmed tap returns this group's dmid, date_id and picture as
				// RESULT_OK and finishes the host activity.
				if(fromChat){
					converView.setOnClickListener(new OnClickListener() {
						
						@Override
						public void onClick(View v) {
							new AlertDialog.Builder(mainActivity).setMessage(
									R.string.share_collection_confirm)
									.setPositiveButton(R.string.confirm, new DialogInterface.OnClickListener() {
										
										@Override
										public void onClick(DialogInterface dialog, int which) {
											Intent intent = new Intent();
											intent.putExtra("dmid", groupids.get(groupPosition));
											intent.putExtra("date_id",
													dateIdList.get(groupPosition));
											intent.putExtra("picture", pictureList
													.get(groupPosition));
											mainActivity.setResult(Activity.RESULT_OK, intent);
											mainActivity.finish();
									
											
										}
									})
									.setNegativeButton(R.string.cancel, null)
									.show();
						}
					});
				}
			}
			return converView;
		}

		@Override
		public boolean hasStableIds() {

			return true;
		}

		@Override
		public boolean isChildSelectable(int groupPosition, int childPosition) {

			return true;
		}

		// 把每天的数据做一个解析
		private void parserEveryData(List<SportTrack> childlist_everydata,
				List<String> dayslist_name,
				List<List<SportTrack>> childlist_info) {

			List<String> day = new ArrayList<String>();
			for (int i = 0; i < childlist_everydata.size(); i++) {
				SportTrack sportTrack = childlist_everydata.get(i);

				if (!day.contains(sportTrack.getDayOfWeek())) {

					day.add(sportTrack.getDayOfWeek());

					dayslist_name.add(sportTrack.getDayOfWeek());
					// 把时间加上

					childlist_info.add(new ArrayList<SportTrack>());
					// The new bucket was just appended, so day.size() - 1 is its index, the same
					// as in dayslist_name.
					childlist_info.get(day.size() - 1).add(sportTrack);

				} else {
					// Later foods with a known key go into the bucket at the matching name's
					// index.
					for (int j = 0; j < dayslist_name.size(); j++) {

						if (sportTrack.getDayOfWeek().equals(dayslist_name.get(j))) {

							childlist_info.get(j).add(sportTrack);
						}
					}
				}
			}
		}
	}

	/**
	 * Caches the inner row's views in the row tag so recycled rows skip findViewById.
	 */
	public class ViewHolder {
		public TextView tv_Name;
		public TextView tv_Amount;
		public TextView tv_Canbie;
		public ImageView iv_Pic;
	}

	// 图片第一次显示时淡入
	static class AnimateFirstDisplayListener extends SimpleImageLoadingListener {

		/**
		 * Static, so each URI fades in only on its first display in the process, across all
		 * adapters.
		 */
		static final List<String> displayedImages = Collections
				.synchronizedList(new LinkedList<String>());

		@Override
		public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
			if (loadedImage != null) {
				ImageView imageView = (ImageView) view;
				// Failed loads (null bitmap) are not recorded and can still fade in later.
				boolean firstDisplay = !displayedImages.contains(imageUri);
				if (firstDisplay) {
					FadeInBitmapDisplayer.animate(imageView, 500);
					displayedImages.add(imageUri);
				}
			}
		}
	}

	/**
	 * Encoder某个字符串
	 */
	public String getURL(String str) {
		try {

			// Finds only the first run of CJK characters; String.replace then encodes every
			// occurrence of that exact run in UTF-8, while different runs stay as they are. An
			// unsupported charset leaves str unchanged.
			Pattern pattern = Pattern.compile("([\u4e00-\u9fa5]+)");
			Matcher matcher = pattern.matcher(str);
			if (matcher.find()) {
				String chinese = matcher.group();
				str = str.replace(chinese, URLEncoder.encode(chinese, "UTF-8"));
			}
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		return str;
	}

	// 获取第一页收藏数据
	protected void refreshData() {
		// Fetches the first page, which then replaces everything shown.
		NetEngine.downday(String.valueOf(appConfig.getUid()), "1", "10", 0,
				new AsyncHttpResponseHandler() {
					@Override
					public void onFailure(Throwable error, String content) {
						super.onFailure(error, content);
						// On failure the footer text returns to its idle label, since onStart had
						// replaced it.
						tv_footView.setText(groupData.size() == 0 ? "点击获取日食谱" : "获取更多");
						MyToast.toast(mainActivity,
								mainActivity.getResources().getString(R.string.check_network),
								Toast.LENGTH_SHORT);
					}

					@Override
					public void onFinish() {
						super.onFinish();
						animDrawable.stop();
						iv_footView.setVisibility(View.INVISIBLE);
					}

					@Override
					public void onStart() {
						super.onStart();
						iv_footView.setVisibility(View.VISIBLE);
						tv_footView.setText("正在获取收藏数据");
						animDrawable.start();
					}

					@Override
					public void onSuccess(String content) {

						// After the try, the raw body is cached under "day" even if parsing
						// failed, and initData parses that cache on the next start.
						super.onSuccess(content);
						try {
							// The empty state makes this a full replace of all per-group lists.
							parseJsonData(content, "");
							if (groupData.size() == 0) {
								tv_footView.setText("点击获取日食谱");
							} else {
								tv_footView.setText("获取更多");
							}
							if (groupData.size() != 0) {
								MyToast.toast(mainActivity, "获取成功", Toast.LENGTH_SHORT);
								// 解析成功
								adapter.notifyDataSetChanged();
								// 此方法是打开时
								for (int i = 0; i < groupData.size(); i++) {
									// Opens every group so the fresh list is fully expanded.
									elv_Sport.expandGroup(i);
								}
							} else if (groupData.size() == 0) {
								MyToast.toast(mainActivity, "没有收藏数据", Toast.LENGTH_SHORT);

							}
						} catch (Exception e) {
							e.printStackTrace();
							MyToast.toast(
									mainActivity,
									mainActivity.getResources()
											.getString(R.string.query_failed),
									Toast.LENGTH_SHORT);
						}
						// 不能忘记存
						sUtil.setStringData("day", content);
					}
				});
	}
}
