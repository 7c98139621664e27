/*
 * Shows the user's collected weekly exercise plans in an expandable list: each week is a group
 * whose single child row hosts a nested list of that week's tracks, grouped by day.
 * onActivityCreated builds the footer, then initData fills the data from the cached "week" JSON
 * and calls refreshData, which replaces it from the server and re-caches the reply. The footer's
 * tap calls refreshData while the list is empty and moreData otherwise; moreData appends further
 * weeks. parseJsonData fills six index-aligned lists that SportAdapter reads by group position,
 * and deleting a week removes one index from each. When the fragment is opened from chat, tapping
 * a week returns it to the calling activity instead.
 */
package com.brarenia.fragment;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.BaseExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.loopj.android.http.AsyncHttpResponseHandler;
import com.brarenia.App;
import com.brarenia.AppConfig;
import com.brarenia.activity.BaseActivity;
import com.brarenia.bean.SportTrack;
import com.brarenia.engine.NetEngine;
import com.brarenia.fakeactionbar.FLayout;
import com.brarenia.util.MyToast;
import com.brarenia.util.SharedUtils;
import com.brarenia.util.Utils;
import com.brarenia.view.EveryExpandableListView;
import com.brarenia.yymadult.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

@FLayout(R.layout.collectsportweek)
public class CollectSportWeekFragment extends BaseFragment {
	AppConfig appConfig;
	ExpandableListView elv_Sport;
	/**
	 * Read from the hosting activity's "fromChat" intent extra in initData; when true, week
	 * headers get the return-to-caller tap handler.
	 */
	public boolean fromChat;
	public BaseActivity mainActivity;
	BaseExpandableListAdapter adapter = null;
	/**
	 * groupData, groupids, idList, dateIdList, paContentList and childData are kept index-aligned:
	 * entry i of each describes the same week, and the adapters and the delete handler index them
	 * all by group position.
	 */
	List<String> groupData = null;
	List<List<SportTrack>> childData = null;
	List<String> groupids = null;
	List<String> idList;
	List<String> dateIdList;
	List<String> paContentList;
	LayoutInflater inflater = null;
	private View footView = null;
	TextView tv_footView = null;
	ImageView iv_footView = null;
	AnimationDrawable animDrawable = null;
	SharedUtils sUtil = null;
	/**
	 * One progress dialog is shared: it is shown while a delete runs and is also passed to
	 * shareweek.
	 */
	ProgressDialog pd = null;

	/**
	 * Needs onActivityCreated to have set mainActivity, sUtil, appConfig and the footer views
	 * first. The cached weeks are shown at once, and the closing refreshData then replaces them
	 * from the server.
	 */
	private void initData() {
		fromChat = mainActivity.getIntent().getBooleanExtra("fromChat", false);
		groupData = new ArrayList<String>();
		groupids = new ArrayList<String>();
		idList = new ArrayList<String>();
		dateIdList = new ArrayList<String>();
		paContentList = new ArrayList<String>();
		pd = new ProgressDialog(mainActivity);
		childData = new ArrayList<List<SportTrack>>();
		try {
			// Tag "" makes parseJsonData clear every list before filling it, and the "[]" default
			// leaves them empty when nothing is cached. A malformed cache is only logged, so the
			// screen is still built.
			parseJsonData(sUtil.getStringData("week", "[]"), "");
		} catch (Exception e) {
			e.printStackTrace();
		}
		elv_Sport.setGroupIndicator(null);

		// The footer image's background must be an AnimationDrawable or this cast throws; it is
		// started and stopped around each request.
		animDrawable = (AnimationDrawable) iv_footView.getBackground();

		if (groupData.size() == 0) {
			tv_footView.setText("点击获取周运动");
		} else {
			tv_footView.setText("获取更多");
		}
		// With no weeks yet, the footer acts as a first-load button. Otherwise it pages in more,
		// since moreData needs a last pid to exist.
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
		adapter = new SportAdapter();
		elv_Sport.setAdapter(adapter);

		// Groups start collapsed, so each one is expanded to show its single child row.
		for (int i = 0; i < groupData.size(); i++) {
			elv_Sport.expandGroup(i);
		}

		refreshData();
	}

	/**
	 * Inflates the footer row and keeps its label and spinner image; this must run before
	 * initData, which uses all three.
	 */
	private void showView() {
		footView = (View) inflater.inflate(R.layout.footerview, null);
		tv_footView = (TextView) footView.findViewById(R.id.tv_event_load);
		iv_footView = (ImageView) footView.findViewById(R.id.iv_event_load);
	}

	/**
	 * Requests further weeks, passing the pid of the last week held with "10" and 1, so groupids
	 * must not be empty. The footer calls this only when groupData is non-empty, and the two lists
	 * grow together.
	 */
	protected void moreData() {
		NetEngine.downweek("" + appConfig.getUid(), groupids.get(groupids
				.size() - 1), "10", 1, new AsyncHttpResponseHandler() {
			@Override
			public void onFailure(Throwable error, String content) {
				super.onFailure(error, content);
				MyToast.toast(mainActivity, mainActivity.getResources()
						.getString(R.string.check_network),
						Toast.LENGTH_SHORT);
				tv_footView.setText("获取更多");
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
			public void onSuccess(String arg0) {
				super.onSuccess(arg0);
				try {
					// Tag "more" appends without clearing, and a week whose pid is already held is
					// skipped, so an overlapping page adds nothing twice. Unlike refreshData, this
					// reply is not written to the cache.
					parseJsonData(arg0, "more");
					MyToast.toast(mainActivity, "获取完成", Toast.LENGTH_SHORT);
					adapter.notifyDataSetChanged();
					// Newly added groups arrive collapsed, so every group is expanded again.
					for (int j = 0; j < groupData.size(); j++) {
						elv_Sport.expandGroup(j);
					}
				} catch (Exception e) {
					e.printStackTrace();
					MyToast.toast(mainActivity,
							mainActivity.getResources().getString(R.string.query_failed),
							Toast.LENGTH_SHORT);
				}
				tv_footView.setText("获取更多");
			};
		});

	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// mainActivity is set first because every later step and handler reads it; a host that is
		// not a BaseActivity makes this cast throw.
		mainActivity = (BaseActivity) getActivity();
		mShareTitle = "分享运动计划";
		inflater = mainActivity.getLayoutInflater();
		// sUtil is opened on the name "collect"; initData reads its "week" entry, and refreshData
		// and the delete handler write it.
		sUtil = new SharedUtils(mainActivity, "collect");
		appConfig = App.getAppConfig();
		// showView must precede initData, which reads the footer views it creates.
		showView();
		initData();
	}

	/**
	 * Turns a JSON array of week objects into one entry per aligned list. Each object needs
	 * date_id, pid, id and a pacontent array whose items carry pa_name, day, duration and ex. A
	 * missing key or bad JSON throws JSONException, and every caller catches it. The return value
	 * is the input array's length, which also counts skipped duplicates.
	 */
	protected int parseJsonData(String data, String tag) throws JSONException {
		JSONArray jsonArray = new JSONArray(data);
		if (tag.equals("")) {
			groupData.clear();
			groupids.clear();
			idList.clear();
			dateIdList.clear();
			paContentList.clear();
			childData.clear();
		}
		for (int i = 0; i < jsonArray.length(); i++) {
			JSONObject jsonObject = jsonArray.getJSONObject(i);
			String dateId = jsonObject.getString("date_id");
			// An element whose pid is already held is skipped as a whole, so the lists stay
			// aligned.
			if (groupids.contains(jsonObject.getString("pid"))) {
				continue;
			}
			// A date_id equal to the text "null" falls back to the pid, which then has to fit the
			// same year-week format that the adapters parse.
			if ("null".equals(dateId)) {
				dateId = jsonObject.getString("pid");
			}
			// Every list gets one entry per added element, so the lists stay aligned.
			dateIdList.add(dateId);
			groupData.add(dateId);
			groupids.add(jsonObject.getString("pid"));
			idList.add(jsonObject.getString("id"));
			paContentList.add(jsonObject.getString("pacontent"));
			List<SportTrack> childstep = new ArrayList<SportTrack>();
			JSONArray pacontent = jsonObject.getJSONArray("pacontent");
			for (int j = 0; j < pacontent.length(); j++) {
				JSONObject pacontj = pacontent.getJSONObject(j);
				SportTrack stt = new SportTrack("", pacontj.getString("pa_name"),
						"", pacontj.getString("day"), pacontj
								.getString("duration"), pacontj
								.getString("ex"), "");
				// contains and sort rely on SportTrack's equals and compareTo, so an equal track
				// within one week is kept once, and the list is ordered before parserEveryData
				// groups it by day.
				if (!childstep.contains(stt)) {
					childstep.add(stt);
				}
			}
			Collections.sort(childstep);
			// Each week adds its own track list, even when it equals one already held.
			childData.add(childstep);
		}
		return jsonArray.length();
	}

	/**
	 * Fetches the first page of weeks with "1", "10" and 0, and on success replaces everything
	 * held.
	 */
	protected void refreshData() {
		System.out.println("用户id是-----------" + appConfig == null);
		NetEngine.downweek("" + appConfig.getUid(), "1", "10", 0,
				new AsyncHttpResponseHandler() {
					@Override
					public void onFailure(Throwable error, String content) {
						super.onFailure(error, content);
						MyToast.toast(mainActivity, mainActivity.getResources()
								.getString(R.string.check_network),
								Toast.LENGTH_SHORT);
						// On failure the held data stays, so the footer label is chosen by whether
						// any weeks are present.
						if (groupData.size() == 0) {
							tv_footView.setText("点击获取周运动");
						} else {
							tv_footView.setText("获取更多");
						}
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
					public void onSuccess(String data) {
						super.onSuccess(data);
						try {
							parseJsonData(data, "");
							// The reply is cached only after it parses, because a parse exception
							// skips this line, so a bad reply never overwrites the last good
							// cache.
							sUtil.setStringData("week", data);
							if (groupData.size() == 0) {
								tv_footView.setText("点击获取周运动");
							} else {
								tv_footView.setText("获取更多");
							}

							// Both branches notify the adapter, so an empty reply also clears
							// weeks that were shown before.
							if (groupData.size() != 0) {
								MyToast.toast(mainActivity, "获取成功",
										Toast.LENGTH_SHORT);
								adapter.notifyDataSetChanged();
								for (int i = 0; i < groupData.size(); i++) {
									elv_Sport.expandGroup(i);
								}
							} else if (groupData.size() == 0) {
								MyToast.toast(mainActivity, "没有运动数据",
										Toast.LENGTH_SHORT);
								adapter.notifyDataSetChanged();
							}
						} catch (Exception e) {
							e.printStackTrace();
							MyToast.toast(mainActivity, mainActivity.getResources()
									.getString(R.string.query_failed),
									Toast.LENGTH_SHORT);
						}
					};
				});
	}

	/**
	 * Outer adapter: one group per week, labelled from its date id, with exactly one child per
	 * week. That child row hosts a nested EveryExpandableListView of the week's tracks, grouped by
	 * day.
	 */
	final class SportAdapter extends BaseExpandableListAdapter {
		@Override
		public Object getChild(int groupPosition, int childPosition) {
			return childData.get(groupPosition);
		}

		@Override
		public long getChildId(int groupPosition, int childPosition) {
			return childPosition;
		}

		/**
		 * Rebuilds the day grouping and a fresh inner adapter on every call, even for a reused
		 * convertView, so the nested list matches the current childData entry.
		 */
		@Override
		public View getChildView(final int groupPosition,
				final int childPosition, boolean isLastChild, View convertView,
				ViewGroup parent) {
			if (convertView == null) {
				convertView = (View) inflater.inflate(R.layout.apl_childs_item,
						null);
			}
			final List<String> daysList = new ArrayList<String>();
			final List<List<SportTrack>> ssslistTrack1 = new ArrayList<List<SportTrack>>();
			parserEveryData(childData.get(groupPosition), daysList,
					ssslistTrack1);
			EveryExpandableListView elv_ECL = (EveryExpandableListView) convertView
					.findViewById(R.id.elv_recipecheck_everymeal);
			// The date id must contain a dash followed by a part that starts with six digits. For
			// "w-201507", part [1] is "201507", giving year 2015 and week 7, since parseInt drops
			// the leading zero. Fewer parts or digits make this throw.
			String dayid = dateIdList.get(groupPosition);
			String[] groupYearWeek;
			groupYearWeek = dayid.split("-");
			final int currentYearSport = (Integer.parseInt(groupYearWeek[1]
					.substring(0, 4)));
			final int currentWeekSport = (Integer.parseInt(groupYearWeek[1]
					.substring(4, 6)));

			elv_ECL.setGroupIndicator(null);
			// Inner adapter: its groups are the days in daysList, and its children are that day's
			// tracks in ssslistTrack1 at the same index.
			BaseExpandableListAdapter elv_adapter = new BaseExpandableListAdapter() {
				@Override
				public Object getChild(int dayPosition,
						int childPosition) {
					return ssslistTrack1.get(dayPosition).get(childPosition);
				}
				@Override
				public long getChildId(int dayPosition,
						int childPosition) {
					return childPosition;
				}

				@Override
				public View getChildView(final int dayPosition,
						final int childPosition, boolean isLastChild,
						View convertView, ViewGroup parent) {
					if (convertView == null) {
						convertView = inflater.inflate(
								R.layout.everychildsport, null);
					}
					TextView good = (TextView) convertView
							.findViewById(R.id.tv_aplchilds_type);
					TextView sportname = (TextView) convertView
							.findViewById(R.id.tv_aplchilds_canbie);
					TextView sportTime = (TextView) convertView
							.findViewById(R.id.tv_aplchilds_foodname);
					TextView sportAmount = (TextView) convertView
							.findViewById(R.id.tv_aplchilds_foodmount);
					SportTrack sportday = ssslistTrack1.get(dayPosition).get(
							childPosition);
					good.setBackgroundColor(Color.DKGRAY);
					sportname.setText("项目 :  " + sportday.getSportName());
					sportTime.setText("时间 :  " + sportday.getSportDuration()
							+ "分钟");
					sportAmount.setText("运动量 :  "
							+ sportday.getSportAmount());

					// Each exercise row opens a translucent menu titled with the week. The first
					// item deletes the whole week's collection and the second shares it.
					convertView.setClickable(true);
					convertView.setOnClickListener(new OnClickListener() {
						@Override
						public void onClick(View v) {
							final Dialog dialog = new Dialog(
									mainActivity, R.style.dialog);
							Window window = dialog.getWindow();
							WindowManager.LayoutParams params = window
									.getAttributes();
							params.alpha = 0.9f;
							window.setAttributes(params);
							LayoutInflater inflater = mainActivity
									.getLayoutInflater();
							View menuView = inflater.inflate(
									R.layout.menutitlesport1, null);
							TextView sportTitle = (TextView) menuView
									.findViewById(R.id.menutitlename);
							sportTitle.setText(currentYearSport + "年" + "  "
									+ currentWeekSport + "周");
							View sportCollect = menuView
									.findViewById(R.id.menutitle1);
							View sportShare = menuView
									.findViewById(R.id.menutitle2);

							sportCollect.setOnClickListener(new OnClickListener() {

								@Override
								public void onClick(View v) {
									dialog.dismiss();
									new AlertDialog.Builder(mainActivity)
											.setMessage("是否删除该收藏")
											.setPositiveButton(
													"是",
													new DialogInterface.OnClickListener() {
														@Override
														public void onClick(
																DialogInterface dialog,
																int which) {
															// The delete targets the whole week through its pid,
															// not the tapped exercise, using the groupPosition
															// captured when this row was built.
															NetEngine
																	.deleteWeek(
																			""
																					+ appConfig
																							.getUid(),
																			groupids
																					.get(groupPosition),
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
																						String data) {
																					super.onSuccess(data);
																					// Only a reply body of exactly "[true]" counts as
																					// deleted. Any other reply shows the failure toast
																					// and leaves the lists unchanged.
																					if ("[true]"
																							.equals(data)) {
																						MyToast.toast(
																								mainActivity,
																								mainActivity.getResources()
																										.getString(
																												R.string.delete_success),
																								Toast.LENGTH_SHORT);
																						// The same index is removed from all six lists to
																						// keep them aligned. The cached "week" JSON is then
																						// reset to an empty array, so the cache holds no
																						// weeks until a later successful refresh stores a
																						// reply.
																						groupData
																								.remove(groupPosition);
																						childData
																								.remove(groupPosition);
																						groupids
																								.remove(groupPosition);
																						adapter.notifyDataSetChanged();
																						idList.remove(groupPosition);
																						dateIdList
																								.remove(groupPosition);
																						paContentList
																								.remove(groupPosition);
																						sUtil.setStringData(
																								"week",
																								"[]");
																					} else {
																						MyToast.toast(
																								mainActivity,
																								mainActivity.getResources()
																										.getString(
																												R.string.delete_failed),
																								Toast.LENGTH_SHORT);
																					}
																				};
																			});
														}

													}).show();
								}
							});
							sportShare.setOnClickListener(new OnClickListener() {

								@Override
								public void onClick(View v) {
									dialog.dismiss();
									// Sharing hands shareweek the year and week shown in the
									// title, null, and the shared progress dialog.
									shareweek(currentYearSport,
											currentWeekSport, null, pd);
								}
							});
							dialog.setContentView(menuView);
							dialog.show();
						}
					});
					return convertView;
				}

				@Override
				public int getChildrenCount(int dayPosition) {
					return ssslistTrack1.get(dayPosition).size();
				}

				@Override
				public Object getGroup(int dayPosition) {
					return dayPosition;
				}

				@Override
				public int getGroupCount() {
					return daysList.size();
				}

				@Override
				public long getGroupId(int dayPosition) {
					return dayPosition;
				}

				@Override
				public View getGroupView(int dayPosition,
						boolean isExpanded, View convertView, ViewGroup parent) {

					if (convertView == null) {
						convertView = inflater.inflate(R.layout.everygroupsport,
								null);
					}
					TextView txtView = (TextView) convertView
							.findViewById(R.id.tv_everysport_type);
					txtView.setTextColor(Color.parseColor("#0082C9"));
					txtView.setTextSize(17);
					// The day text must parse as an integer before Utils.parser turns it into the
					// header text.
					txtView.setText(Utils.parser(Integer.parseInt(daysList
							.get(dayPosition))));

					ImageView isExp = (ImageView) convertView
							.findViewById(R.id.iv_everysport);
					Drawable drawable = (Drawable) isExp.getBackground();
					isExp.setVisibility(View.GONE);
					txtView.setTextColor(Color.parseColor("#434343"));
					if (drawable != null) {
						if (isExpanded) {
							drawable.setState(new int[] {
									android.R.attr.state_enabled,
									android.R.attr.state_expanded });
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
			elv_ECL.setAdapter(elv_adapter);

			// Every day is expanded, so the nested list shows all tracks without further taps.
			for (int i = 0; i < daysList.size(); i++) {
				elv_ECL.expandGroup(i);
			}
			return convertView;
		}

		// Groups the tracks by day of week, keeping the order of first appearance
		private void parserEveryData(List<SportTrack> listSportDatatemp,
				List<String> days, List<List<SportTrack>> tracks) {
			// Example: tracks on days "3", "1", "3" give days ["3", "1"] and tracks [[first,
			// third], [second]]. Since both lists start empty and a new day adds one entry to
			// each, tracks[k] belongs to days[k]. daysTemp mirrors days and only answers the
			// membership test.
			List<String> daysTemp = new ArrayList<String>();
			int sizeTemp = 0;
			for (int i = 0; i < listSportDatatemp.size(); i++) {
				SportTrack sportTrack = listSportDatatemp.get(i);
				if (!daysTemp.contains(sportTrack.getDayOfWeek())) {
					daysTemp.add(sportTrack.getDayOfWeek());
					days.add(sportTrack.getDayOfWeek());
					tracks.add(new ArrayList<SportTrack>());
					sizeTemp = daysTemp.size() - 1;
					tracks.get(sizeTemp).add(sportTrack);
				} else {
					// A repeated day is compared by equals against every stored day; days holds no
					// duplicates, so exactly one list receives the track.
					for (int j = 0; j < days.size(); j++) {
						if (sportTrack.getDayOfWeek().equals(days.get(j))) {
							tracks.get(j).add(sportTrack);
						}
					}
				}
			}
		}

		@Override
		public int getChildrenCount(int groupPosition) {
			// Each week has exactly one child: the row that hosts its nested per-day list.
			return 1;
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
		public View getGroupView(final int groupPosition, boolean isExpanded,
				View convertView, ViewGroup parent) {
			if (convertView == null) {
				convertView = inflater.inflate(R.layout.apl_groups, null);
			}
			TextView textView = (TextView) convertView
					.findViewById(R.id.tv_aplgroups_name);
			TextView cancangle = (TextView) convertView
					.findViewById(R.id.tv_aplgroups_num);
			// This is the same year-week parsing as in getChildView, but the substrings are shown
			// unchanged, so "201507" is shown as year 2015 and week 07.
			String dayid = groupData.get(groupPosition);
			String[] groupYearWeek;
			groupYearWeek = dayid.split("-");
			textView.setText(groupYearWeek[1].substring(0, 4) + "年" + "  "
					+ groupYearWeek[1].substring(4, 6) + "周");
			textView.setTextColor(Color.parseColor("#000000"));
			cancangle.setVisibility(View.GONE);
			ImageView isExp = (ImageView) convertView
					.findViewById(R.id.iv_aplitem_next);
			Drawable drawable = (Drawable) isExp.getBackground();

			// The fromChat handler is attached only inside this branch, so it depends on the
			// indicator image having a background drawable.
			if (drawable != null) {
				if (isExpanded) {
					drawable.setState(new int[] { android.R.attr.state_enabled,
							android.R.attr.state_expanded });
				} else {
					drawable.setState(new int[] { android.R.attr.state_enabled });
				}
				// Opened from chat, a tap on a week asks for confirmation. It then returns that
				// week's pid, date_id and raw pacontent in an Intent to the caller.
				if (fromChat) {
					convertView.setOnClickListener(new OnClickListener() {
						public void onClick(View v) {
							new AlertDialog.Builder(
									mainActivity)
									.setMessage(R.string.share_collection_confirm)
									.setPositiveButton(
											R.string.confirm,
											new DialogInterface.OnClickListener() {
												public void onClick(
														DialogInterface dialog,
														int which) {
													Intent sws = new Intent();
													sws.putExtra("pid",
															(String) groupids
																	.get(groupPosition));
													sws.putExtra(
															"date_id",
															(String) dateIdList
																	.get(groupPosition));
													sws.putExtra(
															"pacontent",
															(String) paContentList
																	.get(groupPosition));
													mainActivity.setResult(Activity.RESULT_OK, sws);
													mainActivity.finish();
												};
											})
									.setNegativeButton(R.string.cancel, null)
									.show();
						}
					});
				}
			}
			return convertView;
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
}
