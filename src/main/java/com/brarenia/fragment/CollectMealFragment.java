/*
 * Shows the user's collected meal plans as an expandable list, with one group per plan and one
 * child row per food in it. Plans come from the server through NetEngine.downmeal and are parsed
 * by parseJsonData into index-aligned lists that the inner adapter reads directly. The last full
 * response is cached under the key "meal", so the list fills from cache at startup before
 * refreshData replaces it. A footer view either starts a full refresh or appends the next page
 * through moreData. Tapping a food opens a menu to view, delete, or share. When the activity was
 * opened from chat, tapping a group instead returns that plan to the caller.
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
import android.view.WindowManager;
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
import com.brarenia.engine.NetEngine;
import com.brarenia.fakeactionbar.FLayout;
import com.brarenia.util.MyToast;
import com.brarenia.util.SharedUtils;
import com.brarenia.util.Utils;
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

//我(C)的->收藏的计划
@FLayout(R.layout.collectmeal)
public class CollectMealFragment extends BaseFragment {

	/**
	 * Assigned by the generated injector; showView and initData both dereference it, so it must be
	 * bound before onActivityCreated runs.
	 */
	ExpandableListView elv_Meal = null;
	BaseExpandableListAdapter adapter = null; // 对可折叠列表进行绑定数据的适配器
	ProgressDialog pd = null;
	/**
	 * 分组数据
	 */
	List<String> groupData = null;
	/**
	 * 获取所有计划/更多计划时用到的id
	 */
	private List<String> groupids = null;
	/**
	 * 删除计划时用到的mid
	 */
	List<String> groupmids = null;
	/**
	 * 分组的子数据
	 */
	List<List<HashMap<String, Object>>> childData = null;
	DisplayImageOptions options;
	LayoutInflater inflater = null;

	// 底部加载更多
	private View footView = null;
	TextView tv_footView = null;
	ImageView iv_footView = null;
	/**
	 * Background of the footer image, fetched in initData; both requests start it in onStart and
	 * stop it in onFinish.
	 */
	AnimationDrawable animDrawable = null;
	// 第三个界面的计划（用于聊天的时候分享用）
	List<String> idList;
	/**
	 * Along with groupData, groupids, groupmids, idList, canbieList, pictureList and childData,
	 * this holds one entry per group at the same index. parseJsonData appends to each list per
	 * group, and the delete handler removes the same index from each, so the adapter can read any
	 * of them by groupPosition.
	 */
	List<String> dateIdList;
	List<String> canbieList;
	List<String> pictureList;
	/**
	 * Read from the launching intent in initData; when true, group clicks hand the selected plan
	 * back to the calling activity.
	 */
	public boolean fromChat;
public CollectMealFragment() {

	}

	
	public BaseActivity mainActivity;

	/**
	 * showView must run before initData, because initData reads the footer image's background and
	 * attaches footView to the list.
	 */
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		mainActivity = (BaseActivity) getActivity();
		mShareTitle="分享餐食谱";
		inflater = mainActivity.getLayoutInflater();
		
		// Preferences file "collect"; its "meal" entry holds the raw JSON of the last successful
		// refresh.
		sUitl = new SharedUtils(mainActivity, "collect");
		showView();
		initData();
	}

	SharedUtils sUitl = null;

	/**
	 * Builds the image options and empty lists, fills them from the cache, wires the adapter and
	 * footer, then always issues a network refresh.
	 */
	private void initData() {
		fromChat = mainActivity.getIntent().getBooleanExtra("fromChat", false);

		pd = new ProgressDialog(mainActivity);

		// Stub, empty-URI and failure images are all transparent; images are cached in memory and
		// on disc, and the rounded displayer uses radius 0.
		options = new DisplayImageOptions.Builder()
				.showStubImage(android.R.color.transparent)
				.showImageForEmptyUri(android.R.color.transparent)
				.showImageOnFail(android.R.color.transparent).cacheInMemory().cacheOnDisc()
				.displayer(new RoundedBitmapDisplayer(0)).build();

		
		//底部加载更多的动画
		animDrawable=(AnimationDrawable) iv_footView.getBackground();
		
		
		
		groupData = new ArrayList<String>();
		groupids = new ArrayList<String>();
		groupmids = new ArrayList<String>();
		idList = new ArrayList<String>();
		dateIdList = new ArrayList<String>();
		canbieList = new ArrayList<String>();
		pictureList = new ArrayList<String>();
		childData = new ArrayList<List<HashMap<String, Object>>>();

		// 数据的初始化
		try {
			// The default "[]" gives zero groups. A corrupt cache throws here and is only logged,
			// leaving the lists in whatever state parsing reached.
			parseJsonData(sUitl.getStringData("meal", "[]"), "");

		} catch (Exception e) {
			e.printStackTrace();
		}

		// The adapter keeps no copy of its own and reads the fragment's lists on every call. The
		// footer is added before setAdapter, which ListView requires on older Android versions.
		adapter = new AplAdapter();
		//添加加载更多
		
		elv_Meal.addFooterView(footView);
		// 将数据绑定到列表
		elv_Meal.setAdapter(adapter);
		// Groups start expanded, and this is repeated after each load because new groups arrive
		// collapsed.
		for (int i = 0; i < groupData.size(); i++) {
			elv_Meal.expandGroup(i); // 将可折叠列表全部展开
		}
		
		//判断底部是获取多少数据还是获取更多
		if (groupData.size() == 0) {
			tv_footView.setText("点击获取餐食谱");

		} else {
			tv_footView.setText("获取更多");

		}
		//设置底部的点击事件
		tv_footView.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// With no groups there is no last id to page from, so the footer does a full
				// refresh; otherwise it fetches the next page.
				if (groupData.size() == 0) {
					refreshData();
				} else {
					moreData();
				}

			}
		});
		//获取收藏的列表--首次加载所有的数据
		refreshData();
	}

	/**
	 * 在底部创建一个视图
	 */
	private void showView() {
		
		// Inflated with a null parent because addFooterView attaches it later.
		footView = inflater.inflate(R.layout.footerview, null);
	tv_footView = (TextView) footView.findViewById(R.id.tv_event_load);
		iv_footView=(ImageView) footView.findViewById(R.id.iv_event_load);
		
		
		// Removes the built-in group indicator; getGroupView draws its own arrow from the row's
		// background drawable.
		elv_Meal.setGroupIndicator(null);
	}

	/*
    *处理的中文的链接
     */
	public String getURL(String mUrl) {
		// find() locates only the first run of characters in the basic CJK range. That run is
		// URL-encoded as UTF-8, and every occurrence of the same run is replaced. Other, different
		// runs are left as they are, and a URL without such characters is returned unchanged.
		String mTempUrl = mUrl;
		// 对链接进行编码
		try {
			Pattern mPattern = Pattern.compile("([\u4e00-\u9fa5]+)");
			Matcher matcher = mPattern.matcher(mTempUrl);
			if (matcher.find()) {
				String mMethodName = matcher.group();
				mMethodName = URLEncoder.encode(mMethodName, "UTF-8");
				mTempUrl = mTempUrl
						.replace(matcher.group(), mMethodName);
			}
		} catch (UnsupportedEncodingException e) {

			e.printStackTrace();
		}
		return mTempUrl;
	}

	/**
	 * 动画
	 */
	private static class AnimateFirstDisplayListener extends
			SimpleImageLoadingListener {

		/**
		 * Static, so it is shared by every adapter instance for the life of the process; the
		 * synchronized wrapper guards the contains/add pair's individual calls.
		 */
		static final List<String> displayedImages =
				Collections.synchronizedList(new LinkedList<String>());

		@Override
		public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
			if (loadedImage != null) {
				ImageView imageView = (ImageView) view;
				// Only the first successful load of a URI fades in over 500 ms; later loads of the
				// same URI appear without animation.
				boolean firstDisplay = !displayedImages.contains(imageUri);
				if (firstDisplay) {
					FadeInBitmapDisplayer.animate(imageView, 500);
					displayedImages.add(imageUri);
				}
			}
		}
	}

	/**
	 * 加载更多的数据
	 */
	protected void moreData() {
		// Uses the id of the last group as the paging argument. Its precondition, a non-empty
		// groupids, is met because the footer only calls this when groupData is non-empty. Results
		// are appended and are not written to the cache.
		NetEngine.downmeal(appConfig.getUid() + "", groupids.get(groupids.size() - 1),
				"10", 1, new AsyncHttpResponseHandler() {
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
					public void onSuccess(String response) {

						super.onSuccess(response);
						try {
							// 解析时已将每组的子数据加入childData
							parseJsonData(response, "more");
							adapter.notifyDataSetChanged();
							tv_footView.setText("获取更多");
							MyToast.toast(mainActivity, "获取完成",
									Toast.LENGTH_SHORT);
							for (int i = 0; i < groupData.size(); i++) {
								elv_Meal.expandGroup(i); // 将可折叠列表全部展开
							}
						} catch (Exception e) {
							e.printStackTrace();
							MyToast.toast(mainActivity,
									mainActivity.getResources().getString(R.string.query_failed),
									Toast.LENGTH_SHORT);
						}

					}
				});
	}

	/**
	 * 解析获取到的计划方案
	 * 
	 * @param response
	 * @param which 为空时先清空已有的数据
	 * @return 最后一组的子数据
	 * @throws JSONException
	 */
	protected List<HashMap<String, Object>> parseJsonData(String response,
			String which) throws JSONException {
		// Stays null when the array is empty or its first element lacks date_id; otherwise it ends
		// as the child list of the last group added.
		List<HashMap<String, Object>> child = null;
		JSONArray ja = new JSONArray(response);
		// An empty which resets all the aligned lists for a full reload; any other value appends
		// after the existing groups.
		if (which.equals("")) {
			groupmids.clear();
			groupData.clear();
			groupids.clear();
			idList.clear();
			dateIdList.clear();
			canbieList.clear();
			pictureList.clear();
			childData.clear();
		}
		for (int i = 0; i < ja.length(); i++) {
			child = new ArrayList<HashMap<String, Object>>();
			JSONObject jsonObject = ja.getJSONObject(i);

			// The first element without date_id ends parsing, so later elements in the same
			// response are ignored.
			if (jsonObject.has("date_id")) {
				String datid = jsonObject.getString("date_id");
				// A literal "null" string is replaced by the mid value, which must then follow the
				// same dash-separated format.
				if (datid.equals("null")) {
					datid = jsonObject.getString("mid");
				}
				dateIdList.add(datid);
				groupmids.add(jsonObject.getString("mid"));
				// The part after the first dash needs at least 7 characters. For example,
				// "7-1234056" gives "1234056", so the year part is "1234", the week part is "05",
				// and the digit passed to Utils.parser is 6. A value without a dash or with a
				// shorter part throws, and that group is not added.
				String[] s = datid.split("-");
				datid = s[1];
				groupData.add(datid.substring(0, 4) + "年  "
						+ datid.substring(4, 6) + "周   "
						+ Utils.parser(Integer.parseInt(datid.substring(6, 7)))
						+ "  " + jsonObject.getString("canbie"));
				groupids.add(jsonObject.getString("id"));
				idList.add(jsonObject.getString("id"));
				canbieList.add(jsonObject.getString("canbie"));

			} else {
				break;
			}
			pictureList.add(jsonObject.getString("thumb_merge_pic"));
			HashMap<String, Object> map = new HashMap<String, Object>();
			for (int j = 0; j < jsonObject.getJSONArray("mealcontent")
					.length(); j++) {
				JSONObject jsonObject2 = jsonObject.getJSONArray("mealcontent")
						.getJSONObject(j);
				System.out.println("获取餐食谱的数据是/////////////////////////////////////"
						+ jsonObject2.toString());
				map = new HashMap<String, Object>();
				map.put("nid", jsonObject2.getString("nid"));
				map.put("foodname", jsonObject2.getString("foodname"));
				map.put("amount", jsonObject2.getString("amount"));
				map.put("thumbpath",  jsonObject2.getString("thumbpath"));
				// HashMap.equals compares all four entries, so a food repeated with an identical
				// nid, name, amount and thumbnail is listed once per group.
				if (!child.contains(map)) {
					child.add(map);
				}
			}
			childData.add(child);
		}
		return child;
	}

	/**
	 * 刷新加载数据
	 */
	protected void refreshData() {
		// Always requests from the first position, and onSuccess parses with which == "" so the
		// list is rebuilt rather than appended.
		NetEngine.downmeal(appConfig.getUid() + "", "1", "10", 0,
				new AsyncHttpResponseHandler() {
					@Override
					public void onFailure(Throwable error, String content) {

						super.onFailure(error, content);
					}

					@Override
					public void onFinish() {

						super.onFinish();
						//暂停动画
						animDrawable.stop();
						iv_footView.setVisibility(View.INVISIBLE);
					}

					@Override
					public void onStart() {

						super.onStart();
						//开启动画
						iv_footView.setVisibility(View.VISIBLE);
						tv_footView.setText("正在获取收藏数据");
						animDrawable.start();
					}

					@Override
					public void onSuccess(String response) {

						super.onSuccess(response);
						try {
							// 解析时已将每组的子数据加入childData
							parseJsonData(response, "");
							// The response is cached only after it parses without error, so a bad
							// response never overwrites a good cache.
							sUitl.setStringData("meal", response);
							adapter.notifyDataSetChanged();
							if (groupData.size() == 0) {
								tv_footView.setText("点击获取餐食谱");

							} else {
								tv_footView.setText("获取更多");

							}
							if (groupData.size() != 0) {
								MyToast.toast(mainActivity, "获取成功",
										Toast.LENGTH_SHORT);
								adapter.notifyDataSetChanged();
								for (int i = 0; i < groupData.size(); i++) {
									elv_Meal.expandGroup(i);
								} // 将可折叠列表全部展开
							} else if (groupData.size() == 0) {
								MyToast.toast(mainActivity, "没有收藏数据",
										Toast.LENGTH_SHORT);

							}
						} catch (Exception e) {

							e.printStackTrace();
							MyToast.toast(mainActivity,
									mainActivity.getResources().getString(R.string.query_failed),
									Toast.LENGTH_SHORT);
						}

					}
				});
	}

	/**
	 * Holds the child row's views so recycled rows skip the findViewById lookups.
	 */
	public class ViewHolder {
		public ImageView iv_Pic;
		public TextView tv_Amount;
		public TextView tv_Canbie;
		public TextView tv_Name;
	}

	/**
	 * 孙子界面的适配器
	 */
	final class AplAdapter extends BaseExpandableListAdapter {

		/**
		 * Each adapter has its own listener, but the fade-in history is the static list, so it is
		 * shared.
		 */
		private ImageLoadingListener animateFirstListener = new AnimateFirstDisplayListener();

		@Override
		public Object getChild(int arg0, int arg1) {

			return childData.get(arg0).get(arg1);
		}

		@Override
		public long getChildId(int arg0, int arg1) {

			// The id is just the child's position within its group.
			return arg1;
		}

		@Override
		public View getChildView(final int groupPosition,
				final int childPosition, boolean arg2, View convertView,
				ViewGroup arg4) {
			ViewHolder holder;
			// New rows are inflated and tagged with a holder; recycled rows reuse the holder
			// stored in their tag.
			if (convertView == null) {
				convertView = inflater.inflate(R.layout.everychild, null);
				holder = new ViewHolder();
				holder.tv_Canbie = (TextView) convertView
						.findViewById(R.id.tv_aplchilds_canbie);
				holder.tv_Amount = (TextView) convertView
						.findViewById(R.id.tv_aplchilds_foodmount);
				holder.tv_Name = (TextView) convertView
						.findViewById(R.id.tv_aplchilds_foodname);
				holder.iv_Pic = (ImageView) convertView
						.findViewById(R.id.everychildimageview);
				//隐藏餐别
				holder.tv_Canbie.setVisibility(View.GONE);
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}
			holder.tv_Name.setText((String) childData.get(groupPosition)
					.get(childPosition).get("foodname"));
			holder.tv_Amount.setText((String) childData.get(groupPosition)
					.get(childPosition).get("amount") + "人份");
			//计划里面三级列表的图片
			App.imageLoader.displayImage(getURL(NetEngine.HOST+(String) childData.get(groupPosition)
					.get(childPosition).get("thumbpath")), holder.iv_Pic, options,
					animateFirstListener);
			convertView.setClickable(true);
			convertView.setBackgroundColor(Color.parseColor("#F8F8F8"));

			// Parses the group's date id with the same split and substring rules as parseJsonData.
			// The captured year, week and position feed the meal-share menu item.
			String datid = dateIdList.get(groupPosition);
			String s1[] = datid.split("-");
			datid = s1[1];
			final int year = Integer.parseInt(datid.substring(0, 4));
			final int week = Integer.parseInt(datid.substring(4, 6));
			final int position = Integer.parseInt(datid.substring(6, 7));
			final String canbie = canbieList.get(groupPosition);
			convertView.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {

					final Dialog dialog = new Dialog(mainActivity,
							R.style.dialog);
					Window w = dialog.getWindow();
					WindowManager.LayoutParams lp = w.getAttributes();
					// Makes the menu dialog window 90% opaque.
					lp.alpha = 0.9f;
					w.setAttributes(lp);

					View layout = mainActivity.getLayoutInflater().inflate(
							R.layout.menutitle2, null);
					
					TextView name = (TextView) layout
							.findViewById(R.id.menutitlename);
					name.setText((String) childData.get(groupPosition)
							.get(childPosition).get("foodname"));
					View menutitle1 = layout.findViewById(R.id.menutitle1);
					View menutitle2 = layout.findViewById(R.id.menutitle2);
					View menutitle6 = layout.findViewById(R.id.menutitle6);
					View menutitle7 = layout.findViewById(R.id.menutitle7);
					menutitle1.setOnClickListener(new OnClickListener() {

						@Override
						public void onClick(View v) {
							dialog.dismiss();
							// Opens the food's detail screen using the nid of this child.
							startFragment(FoodInfoFragment.newInstance((
									String) childData.get(groupPosition).get(childPosition)
									.get("nid"))); 

						}
					});
					menutitle2.setOnClickListener(new OnClickListener() {

						@Override
						public void onClick(View v) {
							dialog.dismiss();

							// Deletion sends the group's mid, so it removes the whole plan, not
							// just the tapped food.
							NetEngine.deleteMeal(appConfig.getUid() + "",
									groupmids.get(groupPosition) + "",
									new AsyncHttpResponseHandler() {
										@Override
										public void onFailure(Throwable error,
												String content) {

											super.onFailure(error, content);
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
										public void onSuccess(String response) {

											super.onSuccess(response);
											// Only the exact body "[true]" counts as success; any
											// other body shows the delete-failed message.
											if ("[true]".equals(response)) {
												MyToast.toast(
														mainActivity,
														mainActivity.getResources()
																.getString(
																		R.string.delete_success),
														Toast.LENGTH_SHORT);
												// The same index is removed from every aligned list
												// to keep them in step. The cache is then set to an
												// empty array, so a restart shows nothing until
												// refreshData returns.
												groupData.remove(groupPosition);
												childData
														.remove(groupPosition);
												groupmids
														.remove(groupPosition);
												groupids.remove(groupPosition);
												canbieList
														.remove(groupPosition);
												idList.remove(groupPosition);
												dateIdList
														.remove(groupPosition);
												pictureList
														.remove(groupPosition);
												adapter.notifyDataSetChanged();
												sUitl.setStringData("meal",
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
					});
					//菜单项的点击--分享家常菜
					menutitle6.setOnClickListener(new OnClickListener() {

						@Override
						public void onClick(View arg0) {
							dialog.dismiss();
							String nid = (String) childData.get(groupPosition)
									.get(childPosition).get("nid");
							// Shares only the tapped food, identified by its nid.
							sharefood(appConfig.getUid(), nid, null, pd);

						}

					});
					//菜单项的点击--分享餐食谱
					menutitle7.setOnClickListener(new OnClickListener() {

						@Override
						public void onClick(View arg0) {

							dialog.dismiss();
							// Shares the whole plan using the values captured when the row was
							// bound.
							sharemeal(appConfig.getUid(), year, week, position, canbie, null, pd);
						}
					});
					dialog.setContentView(layout);
					dialog.show();

				}
			});

			return convertView;
		}

		@Override
		public int getChildrenCount(int arg0) {

			// Matches childData's per-group list, including the duplicates that parseJsonData
			// dropped.
			return childData.get(arg0).size();
		}

		@Override
		public Object getGroup(int arg0) {

			return groupData.get(arg0);
		}

		@Override
		public int getGroupCount() {

			return groupData.size();
		}

		@Override
		public long getGroupId(int arg0) {

			return arg0;
		}

		@Override
		public View getGroupView(final int groupPosition, boolean isExpanded,
				View convertView, ViewGroup arg3) {

			if (convertView == null) {
				convertView = inflater.inflate(R.layout.apl_groups, null);
			}
			TextView name = (TextView) convertView
					.findViewById(R.id.tv_aplgroups_name);
			TextView num = (TextView) convertView
					.findViewById(R.id.tv_aplgroups_num);
			// The count view is hidden. The title replaces one label word with another only on
			// screen, and groupData keeps the original text.
			num.setVisibility(View.GONE);
			//里面一级列表的标题
			name.setText(groupData.get(groupPosition).replace("零食", "加餐"));

			ImageView mImageView = (ImageView) convertView
					.findViewById(R.id.iv_aplitem_next);
			// 获取箭头的背景，按展开状态切换
			Drawable mDrawable = mImageView.getBackground();
			// The arrow's state list is switched between expanded and plain; rows whose arrow has
			// no background drawable get neither this nor the chat click handler below.
			if (mDrawable != null) {
				if (isExpanded) {
					mDrawable
							.setState(new int[] { android.R.attr.state_enabled,
									android.R.attr.state_expanded });
				} else {
					mDrawable.setState(new int[] { android.R.attr.state_enabled });
				}

				// 当从聊天跳过来的时候，点击分组确认分享
				if (fromChat) {
					// The handler is attached only when fromChat is true and stays on the recycled
					// view.
					convertView.setOnClickListener(new OnClickListener() {

						@Override
						public void onClick(View arg0) {

							new AlertDialog.Builder(mainActivity)
									.setMessage(R.string.share_collection_confirm)
									.setPositiveButton(R.string.confirm,
											new DialogInterface.OnClickListener() {

												@Override
												public void onClick(
														DialogInterface arg0,
														int arg1) {

													// 点击确定后，将一些信息封装到intent里面
													Intent intent = new Intent();
													// The mid, date id, meal label and merged picture of
													// the chosen group are returned as extras for the
													// chat screen to share.
													intent.putExtra("mid",
															groupmids
																	.get(groupPosition));
													intent.putExtra("date_id",
															dateIdList
																	.get(groupPosition));
													intent.putExtra("canbie",
															canbieList
																	.get(groupPosition));
													intent.putExtra("picture",
															pictureList
																	.get(groupPosition));
													// Closes the hosting activity, so the result goes
													// straight back to the screen that started it.
													mainActivity.setResult(Activity.RESULT_OK, intent);
													mainActivity.finish();

												}
											}).setNegativeButton(R.string.cancel, null)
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
		public boolean isChildSelectable(int arg0, int arg1) {

			return true;
		}

	}

}
