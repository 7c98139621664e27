/*
 * Shows a pull-to-refresh list of shared posts in five categories, numbered 0 to 4. Each category
 * keeps one list in weiBoItems and stores its rows in the database under bbsindex equal to the
 * category plus 11. changeData shows a category's list, loading it from the database or else
 * starting a refresh. refreshMessage fetches the newest page and replaces that category's stored
 * rows, while loadMessage pages on from a cursor kept in the last item. onActivityCreated must set
 * mainActivity before controlSystem builds the handlers, and the handlers must exist before
 * changeIndex sends the first request.
 */
package com.brarenia.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.TextView;
import android.widget.Toast;

import com.j256.ormlite.stmt.DeleteBuilder;
import com.j256.ormlite.stmt.QueryBuilder;
import com.j256.ormlite.stmt.UpdateBuilder;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.brarenia.activity.BaseActivity;
import com.brarenia.database.BBSItem;
import com.brarenia.engine.NetEngine;
import com.brarenia.fakeactionbar.FLayout;
import com.brarenia.util.JSONUtils;
import com.brarenia.util.MyToast;
import com.brarenia.util.Utils;
import com.brarenia.view.XListView;
import com.brarenia.view.XListView.IXListViewListener;
import com.brarenia.yymadult.R;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

@FLayout(value=R.layout.weibo_mainpage)
public class ShareWeiBoFragment extends BaseWeiBoFragment {
	XListView lv_weibos;
	public BaseActivity mainActivity;
	/**
	 * One list per category; listBBSItems points at the selected one, so adding to or sorting
	 * listBBSItems changes the cached list itself.
	 */
	public List<BBSItem>[] weiBoItems;
	TextView tv_Loading;
	/**
	 * List position minus one for the header row, so -1 means the header was clicked.
	 */
	int currentId = 0;

	public AsyncHttpResponseHandler bbsloadResponseHandler;

	public AsyncHttpResponseHandler bbsrefreshResponseHandler;
	/**
	 * Sent as the page size; a reply with fewer items turns load-more off.
	 */
	public static final int PAGE_COUNT = 10;
	/**
	 * Paging cursor taken from the last item's another2, split on ';'.
	 */
	private String wb_id = "";
	private String og_id = "";
	/**
	 * The "bbs_main" preferences, passed to the parser and used to store each category's last
	 * cursor.
	 */
	SharedPreferences sp = null;
	/**
	 * Selected category index from 0 to 4, not a page number; plus 11 it gives the bbsindex tag.
	 */
	int currentPage=0;
	

	private void controlSystem() {
		initData();
		bbsloadResponseHandler = new AsyncHttpResponseHandler() {
			@Override
			public void onFailure(Throwable error, String content) {
				super.onFailure(error, content);
				if (getActivity() == null) {
					return;
				}
				MyToast.toast(mainActivity, "网络不给力", Toast.LENGTH_SHORT);
			}

			@Override
			public void onFinish() {
				super.onFinish();
				if (getActivity() == null) {
					return;
				}
				lv_weibos.stopLoadMore();
			}

			@Override
			public void onSuccess(String content) {
				super.onSuccess(content);
				if (getActivity() == null) {
					return;
				}
				// An empty reply only shows a toast. Parsing still runs, and a parse error is
				// reported and leaves the list and load-more as they are.
				if (content.equals("[null]") || "[]".equals(content)) {
					MyToast.toast(mainActivity, "没有更多数据", Toast.LENGTH_SHORT);
				}
				List<BBSItem> listItems = new ArrayList<BBSItem>();
				try {
					// The tag is currentPage plus 11, so category 2 parses and stores as 13.
					listItems = JSONUtils.parseBBSItemJson(content, sp,
							currentPage + 11, appConfig);
				} catch (Exception e) {
					e.printStackTrace();
					MyToast.toast(mainActivity, "网络不给力", Toast.LENGTH_SHORT);
					return;
				}
				// Load-more appends and then re-sorts by BBSItem's natural order, without the
				// duplicate check that refresh does.
				listBBSItems.addAll(listItems);
				Collections.sort(listBBSItems);
				ptrlvAdapter.notifyDataSetChanged();
				// Judged on this page alone: a reply of 7 items (fewer than 10) disables
				// load-more.
				if (listItems.size() < PAGE_COUNT) {
					lv_weibos.setPullLoadEnable(false);
				}
			}
		};

		// Reached only through refreshHandlerFor, which drops success replies for a category that
		// is no longer shown.
		bbsrefreshResponseHandler = new AsyncHttpResponseHandler() {
			public void onFailure(Throwable error, String content) {
				super.onFailure(error, content);
				if (getActivity() == null) {
					return;
				}
				// With nothing on screen, the error goes in the label rather than in a toast.
				if (listBBSItems.size() == 0) {
					tv_Loading.setVisibility(View.VISIBLE);
					tv_Loading.setText("哎呀，网络不给力，稍后再试试吧");
				} else {
					MyToast.toast(mainActivity, "网络不给力", Toast.LENGTH_SHORT);
				}
			}

			public void onFinish() {
				super.onFinish();
				if (getActivity() == null) {
					return;
				}
				lv_weibos.stopRefresh();
			}

			public void onStart() {
				super.onStart();

			}

			@Override
			public void onSuccess(String content) {
				super.onSuccess(content);
				if (getActivity() == null) {
					return;
				}
				if (content.equals("[null]") || "[]".equals(content)) {
					if (listBBSItems.size() == 0) {
						tv_Loading.setVisibility(View.VISIBLE);
						tv_Loading.setText("没有获取到数据");
					}
				} else {
					tv_Loading.setVisibility(View.GONE);
					List<BBSItem> listItems = new ArrayList<BBSItem>();
					try {
						listItems = JSONUtils.parseBBSItemJson(content, sp,
								currentPage + 11, appConfig);
						// Replaces the stored rows for this tag with the new page. If parsing
						// fails, nothing is deleted and listItems stays empty; if the database
						// fails part-way, the parsed items are still merged below.
						DeleteBuilder<BBSItem, ?> builder = mainActivity
								.getHelper()
								.getRuntimeExceptionDao(BBSItem.class)
								.deleteBuilder();
						builder.where().eq("bbsindex", currentPage + 11);
						builder.delete();
						for (int i = 0; i < listItems.size(); i++) {
							mainActivity
							.getHelper()
							.getRuntimeExceptionDao(BBSItem.class)
							.create(listItems.get(i));
						}
						
					} catch (Exception e) {
						e.printStackTrace();
					}
					lv_weibos.setRefreshTime(System.currentTimeMillis());
					for (int i = 0; i < listItems.size(); i++) {
						// contains uses BBSItem equality, so items already in the list are not
						// added twice.
						if(!listBBSItems.contains(listItems.get(i))){
							listBBSItems.add(listItems.get(i));
						}
					}
					Collections.sort(listBBSItems);
					ptrlvAdapter.notifyDataSetChanged();
					// Unlike load-more, this checks the whole list, e.g. 12 merged items enable
					// load-more even if the page held only 3.
					if (listBBSItems.size() < PAGE_COUNT) {
						lv_weibos.setPullLoadEnable(false);
					} else {
						lv_weibos.setPullLoadEnable(true);
					}
				}

			}
		};
		// Both gestures act on the category selected at the time of the gesture.
		lv_weibos.setXListViewListener(new IXListViewListener() {
			@Override
			public void onLoadMore() {
				loadMessage(currentPage);
			}

			@Override
			public void onRefresh() {
				refreshMessage(currentPage);
			}
		});

		lv_weibos.setOnItemClickListener(new OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// Position 0 is the header and position size+1 the footer, so only positions 1 to
				// size pick an item.
				currentId = position - 1;
				if ((currentId != -1)
						&& (currentId != listBBSItems.size())) {
					BBSItem item = listBBSItems.get(position - 1);
					// pFlag "weibo" opens the post detail; any other flag opens the topic detail
					// with the item under "topic".
					if (item.pFlag.equals("weibo")) {
						WeiboInfoFragment fragment = new WeiboInfoFragment();
						Bundle bundle = new Bundle();
						bundle.putSerializable("bbs_item", item);
						bundle.putString("type", "mainpageweibo");
						fragment.setArguments(bundle);
						startFragment(fragment);
					} else {
						TopicInfoFragment fragment = new TopicInfoFragment();
						Bundle bundle1 = new Bundle();
						bundle1.putSerializable("topic", item);
						fragment.setArguments(bundle1);
						startFragment(fragment);
					}
				}
			}
		});
		// The first page of the category stored under weibogroupindex/share, once the handlers exist.
		changeIndex(currentPage);
	}

	private void initData() {
		// Last chosen category, stored under "weibogroupindex"/"share", defaulting to 0.
		currentPage=mainActivity.getSharedPreferences("weibogroupindex", Context.MODE_PRIVATE).getInt("share", 0);
		weiBoItems = new List[5];
		weiBoItems[0] = new ArrayList<BBSItem>();
		weiBoItems[1] = new ArrayList<BBSItem>();
		weiBoItems[2] = new ArrayList<BBSItem>();
		weiBoItems[3] = new ArrayList<BBSItem>();
		weiBoItems[4] = new ArrayList<BBSItem>();
		sp = mainActivity.getSharedPreferences("bbs_main",
				Context.MODE_PRIVATE);
		inflater = mainActivity.getLayoutInflater();
		// The adapter is made once and reused; changeData only swaps which list it shows.
		ptrlvAdapter = new PtrlvAdapter(this);
	}

	// Updates the comment count of the item in every cached page
	public void changeBBSItem(BBSItem item, String comment_count) {
		// indexOf uses BBSItem equality, so a probe item carrying only pId and pFlag finds the
		// real item in each list.
		for (int i = 0; i < 5; i++) {
			int index = weiBoItems[i].indexOf(item);
			if (index != -1) {
				weiBoItems[i].get(index).comment_count = comment_count;
			}
		}
	}

	public void changeForwardCount(BBSItem item, String forward_times) {
		for (int i = 0; i < 5; i++) {
			int index = weiBoItems[i].indexOf(item);
			if (index != -1) {
				weiBoItems[i].get(index).forward_times = forward_times;
			}
		}
	}

	/**
	 * Removes the item from every category list that holds it.
	 */
	public void removeBBSItem(BBSItem item) {
		for (int i = 0; i < 5; i++) {
			int index = weiBoItems[i].indexOf(item);
			if (index != -1) {
				weiBoItems[i].remove(item);
			}
		}
	}

	public void changeData(int index) {
		// Only an empty list is loaded from the database; a list already in memory is kept as it
		// is.
		if (weiBoItems[index].size() == 0) {
			QueryBuilder<BBSItem, ?> queryBuilder = mainActivity
					.getHelper().getRuntimeExceptionDao(BBSItem.class)
					.queryBuilder();
			try {
				// Matches stored rows by tag, e.g. category 4 reads bbsindex 15.
				queryBuilder.where().eq("bbsindex", "" + (index + 11));
				weiBoItems[index] = queryBuilder.query();
			} catch (SQLException e) {
				e.printStackTrace();
			}
		}
		// Makes sure listBBSItems is never null after this point.
		if (weiBoItems[index] == null) {
			weiBoItems[index] = new ArrayList<BBSItem>();
		}
		listBBSItems = weiBoItems[index];
		lv_weibos.setAdapter(ptrlvAdapter);
		if (listBBSItems.size() == 0) {
			// With nothing cached, shows the loading text, turns load-more off and fetches the
			// first page.
			lv_weibos.setRefreshOnStart(true);
			lv_weibos.setPullLoadEnable(false);
			tv_Loading.setVisibility(View.VISIBLE);
			tv_Loading.setText("正在努力拉取数据...");
			refreshMessage(index);
		} else {
			// another2 holds "wbId;ogId": "123;45" gives 123 and 45, a single part leaves ogId
			// empty, and three or more parts leave both empty.
			String[] str = listBBSItems.get(listBBSItems.size() - 1).another2
					.split(";");
			String lastWbId = "";
			String lastOgId = "";
			if (str.length == 1) {
				lastWbId = str[0];
			} else if (str.length == 2) {
				lastWbId = str[0];
				lastOgId = str[1];
			}
			// Saves the cursor per tag, e.g. "wb_id_13" for category 2.
			sp.edit().putString("wb_id_" + (index + 11), lastWbId).commit();
			sp.edit().putString("og_id_" + (index + 11), lastOgId).commit();
			tv_Loading.setVisibility(View.GONE);
			ptrlvAdapter.notifyDataSetChanged();
		}
	}
	public void changeIndex(int index){
		currentPage=index;
		changeData(currentPage);
	}
	/**
	 * Needs a non-empty listBBSItems. changeData turns load-more off for an empty list, and
	 * refresh turns it back on only at 10 or more items.
	 */
	protected void loadMessage(int index) {
		String[] str = listBBSItems.get(listBBSItems.size() - 1).another2
				.split(";");
		wb_id = "";
		og_id = "";
		if (str.length == 1) {
			wb_id = str[0];
		} else if (str.length == 2) {
			wb_id = str[0];
			og_id = str[1];
		}
		// Each index maps to a category name, with "" for index 0; any other index sends no
		// request.
		switch (index) {
		case 0:
			NetEngine.getWeiBoShare("", PAGE_COUNT + "", wb_id, og_id, "", "",
					"", bbsloadResponseHandler);
			break;
		case 1:
			NetEngine.getWeiBoShare("food", PAGE_COUNT + "", wb_id, og_id, "",
					"", "", bbsloadResponseHandler);
			break;
		case 2:
			NetEngine.getWeiBoShare("meal", PAGE_COUNT + "", wb_id, og_id, "",
					"", "", bbsloadResponseHandler);
			break;
		case 3:
			NetEngine.getWeiBoShare("recipe_daily", PAGE_COUNT + "", wb_id,
					og_id, "", "", "", bbsloadResponseHandler);
			break;
		case 4:
			NetEngine.getWeiBoShare("pa_schedule", PAGE_COUNT + "", wb_id,
					og_id, "", "", "", bbsloadResponseHandler);
			break;
		}
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// controlSystem and its handlers use mainActivity, so it must be set first.
		mainActivity = (BaseActivity) getActivity();
		controlSystem();
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (resultCode == Activity.RESULT_OK) {
			// The new item is only a probe, matched by BBSItem equality on pId with pFlag "weibo".
			String id = data.getStringExtra("bbsid");
			// A probe for the result's "bbsid" is enough, because lookups go through BBSItem
			// equality.
			BBSItem item = new BBSItem();
			item.pFlag = "weibo";
			item.pId = id;
			switch (requestCode) {
			case Utils.COMMENT_VALUE:
				int index = listBBSItems.indexOf(item);
				if (index != -1) {
					// Adds one to the stored count text, e.g. "4" becomes "5".
					String comment_count = ""
							+ (Integer.parseInt(listBBSItems.get(index).comment_count) + 1);
					listBBSItems.get(index).comment_count = comment_count;
					try {
						UpdateBuilder<BBSItem, ?> builder = mainActivity
								.getHelper()
								.getRuntimeExceptionDao(BBSItem.class)
								.updateBuilder();
						// The stored row is matched by pId and the "weibo" flag, the same fields
						// the probe carries.
						builder.where().eq("pId", id).and()
								.eq("pFlag", "weibo");
						builder.updateColumnValue("comment_count", comment_count);
						builder.update();
					} catch (SQLException e) {
						e.printStackTrace();
					}
					ptrlvAdapter.notifyDataSetChanged();
					// Copies the new count into every cached category list, including the one
					// already updated.
					changeBBSItem(item, comment_count);
				}
				break;
			case Utils.FORWARD_VALUE:
				int index1 = listBBSItems.indexOf(item);
				if (index1 != -1) {
					String forward_times = ""
							+ (Integer.parseInt(listBBSItems.get(index1).forward_times) + 1);
					listBBSItems.get(index1).forward_times = forward_times;
					try {
						UpdateBuilder<BBSItem, ?> builder = mainActivity
								.getHelper()
								.getRuntimeExceptionDao(BBSItem.class)
								.updateBuilder();
						builder.where().eq("pId", id).and()
								.eq("pFlag", "weibo");
						builder.updateColumnValue("forward_times", forward_times);
						builder.update();
					} catch (SQLException e) {
						e.printStackTrace();
					}
					ptrlvAdapter.notifyDataSetChanged();
					changeForwardCount(item, forward_times);
				}
				break;

			case Utils.WEIBOINFO_VALUE:
				int index2 = listBBSItems.indexOf(item);
				if (index2 != -1) {
					// Removes the item from the shown list and the database, then from every
					// cached category list.
					listBBSItems.remove(item);
					try {
						DeleteBuilder<BBSItem, ?> builder = mainActivity.getHelper().getRuntimeExceptionDao(BBSItem.class).deleteBuilder();
						builder.where().eq("pId", id).and()
								.eq("pFlag", "weibo");
						builder.delete();
					} catch (SQLException e) {
						e.printStackTrace();
					}
					ptrlvAdapter.notifyDataSetChanged();
					removeBBSItem(item);
				}
				break;
			}
		}
	}
	@Override
	public void onPause() {
		super.onPause();
	}

	@Override
	public void onResume() {
		super.onResume();
		// Shows the current category again. A cached list is reused, so a new fetch starts only
		// while that list is still empty.
		changeData(currentPage);
	}

	/**
	 * Passes a refresh reply on to bbsrefreshResponseHandler only while its tab is still shown.
	 */
	private AsyncHttpResponseHandler refreshHandlerFor(final int index) {
		return new AsyncHttpResponseHandler() {
			@Override
			public void onFailure(Throwable error, String content) {
				// Failure and finish are always forwarded, so the message or label is shown and
				// the refresh spinner stops even after the user changes category.
				bbsrefreshResponseHandler.onFailure(error, content);
			}

			@Override
			public void onFinish() {
				bbsrefreshResponseHandler.onFinish();
			}

			@Override
			public void onSuccess(String content) {
				// A reply for category 1 that arrives after switching to 3 is dropped, so it never
				// enters the wrong list or replaces the wrong stored rows.
				if (index == currentPage) {
					bbsrefreshResponseHandler.onSuccess(content);
				}
			}
		};
	}

	/**
	 * Empty cursors ask for the newest page of the category.
	 */
	protected void refreshMessage(int index) {
		switch (index) {
		case 0:
			NetEngine.getWeiBoShare("", PAGE_COUNT + "", "", "", "", "", "",
					refreshHandlerFor(index));
			break;
		case 1:
			NetEngine.getWeiBoShare("food", PAGE_COUNT + "", "", "", "", "", "",
					refreshHandlerFor(index));
			break;
		case 2:
			NetEngine.getWeiBoShare("meal", PAGE_COUNT + "", "", "", "", "", "",
					refreshHandlerFor(index));
			break;
		case 3:
			NetEngine.getWeiBoShare("recipe_daily", PAGE_COUNT + "", "", "",
					"", "", "", refreshHandlerFor(index));
			break;
		case 4:
			NetEngine.getWeiBoShare("pa_schedule", PAGE_COUNT + "", "", "", "",
					"", "", refreshHandlerFor(index));
			break;
		}
	}
}
