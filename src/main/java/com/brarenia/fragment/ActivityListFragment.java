/*
 * Shows a paged, locally cached list of BBSItem posts for the tab chosen by currentPage, and opens
 * a detail fragment when a row is tapped. controlSystem, run from onActivityCreated, builds two
 * HTTP handlers; initData then fills the list from database rows whose bbsindex matches the tab,
 * and changeData starts a server refresh when that list is empty. Refresh replies replace the
 * tab's cached rows and merge into listBBSItems. Load-more replies append the page that follows
 * the ids held in the last item's another2. onActivityResult bumps comment or forward counts, or
 * deletes a post, in memory and in the database.
 */
package com.brarenia.fragment;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.TextView;
import android.widget.Toast;

import com.j256.ormlite.dao.RuntimeExceptionDao;
import com.j256.ormlite.stmt.DeleteBuilder;
import com.j256.ormlite.stmt.QueryBuilder;
import com.j256.ormlite.stmt.UpdateBuilder;
import com.j256.ormlite.stmt.Where;
import com.loopj.android.http.AsyncHttpResponseHandler;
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

@FLayout(R.layout.weibo_mainpage)
public class ActivityListFragment extends BaseWeiBoFragment {
	XListView lv_weibos;
	TextView tv_Loading;
	/**
	 * Data index of the last tapped row, which is the list position minus the header row.
	 */
	int currentId = 0;
	/**
	 * Cursor ids sent with load-more requests, reset on every loadMessage call from the last
	 * item's another2.
	 */
	private String wb_id = "";
	private String og_id = "";
	/**
	 * Preferences file "bbs_main", opened in initData; it holds per-tab cursors and is passed to
	 * the JSON parser.
	 */
	SharedPreferences sp = null;
	/**
	 * Tab indexes into weiBoItems and values of the bbsindex column; refreshMessage and
	 * loadMessage also handle an unnamed tab 5.
	 */
	public static final int PAGE_ALL = 0;
	public static final int PAGE_WEIBO = 1;
	public static final int PAGE_TOPIC = 2;
	public static final int PAGE_FRIENDS = 3;
	public static final int PAGE_ME = 4;
	/**
	 * Page size requested from the server; a load-more page shorter than this turns paging off.
	 */
	public static final int PAGE_COUNT = 10;
	protected int currentPage;
	/**
	 * Six per-tab lists, created in initData and walked by changeBBSItem, changeForwardCount and
	 * removeBBSItem.
	 */
	public List<BBSItem>[] weiBoItems;
	public View rootView;
	/* 初始化数据 */
	private void controlSystem() {
		 bbsloadResponseHandler = new AsyncHttpResponseHandler() {
			@Override
			public void onFailure(Throwable error, String content) {
				super.onFailure(error, content);
				// Each callback skips its work once getActivity is null, so views of a detached
				// fragment are not touched.
				if(getActivity()!=null){
				MyToast.toast(mainActivity, "网络不给力", Toast.LENGTH_SHORT);
				}
			}

			@Override
			public void onFinish() {
				super.onFinish();
				if(getActivity()!=null){
				lv_weibos.stopLoadMore();
				}
			}

			@Override
			public void onSuccess(String arg0) {
				super.onSuccess(arg0);
				if(getActivity()!=null){
				// The toast does not return, so the same reply still goes on to the parser.
				if(arg0 == null || arg0.equals("[null]")||"[]".equals(arg0)) {
					MyToast.toast(mainActivity, "没有更多数据", Toast.LENGTH_SHORT);
				}
				List<BBSItem> items = new ArrayList<BBSItem>();
				try {
					items = JSONUtils.parseBBSItemJson(arg0, sp, currentPage,appConfig);
					
					
				} catch(Exception e) {
					e.printStackTrace();
					MyToast.toast(mainActivity, "网络不给力", Toast.LENGTH_SHORT);
					return;
				}
				listBBSItems.addAll(items);
				Collections.sort(listBBSItems);
				System.out.println("数据添加成功！！！");
				ptrlvAdapter.notifyDataSetChanged();
				System.out.println("界面更新完毕");
				// A reply with 7 items turns pull-to-load off; a full page of 10 leaves it on.
				if(items.size() < PAGE_COUNT) {
					lv_weibos.setPullLoadEnable(false);
				}
				}
			}

		};

		// Handles first-load and pull-to-refresh replies.
		bbsrefreshResponseHandler = new AsyncHttpResponseHandler() {

			@Override
			public void onFailure(Throwable arg0, String arg1) {
				super.onFailure(arg0, arg1);
				System.out.println("失败++++===="+arg1);
				if(getActivity()!=null){
				// With nothing shown yet, the error goes into the loading label instead of a
				// toast.
				if(listBBSItems.size() == 0) {
					tv_Loading.setVisibility(View.VISIBLE);
					tv_Loading.setText("哎呀，网络不给力，稍后再试试吧");
				} else {	
					MyToast.toast(mainActivity, "网络不给力", Toast.LENGTH_SHORT);
				}
				}
			}

			@Override
			public void onFinish() {
				super.onFinish();
				if(getActivity()!=null){
				lv_weibos.stopRefresh();
				}
			}

			@Override
			public void onSuccess(String arg0) {
				super.onSuccess(arg0);
				System.out.println("成功+++++++=="+arg0);
				if(getActivity()!=null){
				if(arg0 == null || arg0.equals("[null]")||"[]".equals(arg0)) {
					if(listBBSItems.size() == 0) {
						tv_Loading.setVisibility(View.VISIBLE);
						tv_Loading.setText("没有获取到数据");
					} 
				} else {
					tv_Loading.setVisibility(View.GONE);
					List<BBSItem> items = new ArrayList<BBSItem>();
					try {
						items = JSONUtils.parseBBSItemJson(arg0, sp, currentPage,appConfig);
						 
						// Deletes every cached row whose bbsindex equals this tab, then stores the
						// new items, so the tab's cache becomes this reply.
						RuntimeExceptionDao<BBSItem, Integer> dao = mainActivity.getHelper().getRuntimeExceptionDao(BBSItem.class);
						DeleteBuilder<BBSItem, Integer> deleteBuilder = dao.deleteBuilder();
			
						deleteBuilder.where().eq("bbsindex", currentPage);
						deleteBuilder.delete();
						for(int i = 0; i<items.size(); i++){
							dao.create(items.get(i));
						}
					} catch(Exception e) {
						// The error is only logged; items then holds either an empty list or the
						// parsed page, and the merge below still runs.
						e.printStackTrace();
					}
					lv_weibos.setRefreshTime(System.currentTimeMillis());
					// contains relies on BBSItem.equals, so posts already shown are skipped rather
					// than duplicated, and older posts stay.
					for(int i = 0; i<items.size(); i++){
						if(!listBBSItems.contains(items.get(i))){
							listBBSItems.add(items.get(i));
						}
					}
					Collections.sort(listBBSItems);
					ptrlvAdapter.notifyDataSetChanged();
					// Uses the whole list's size, not the page size: with 12 items shown, loading
					// more stays enabled.
					if(listBBSItems.size() < 10) {
						lv_weibos.setPullLoadEnable(false);
					} else {
						lv_weibos.setPullLoadEnable(true);
					}
				}
				}
			}
		};
		// The first refresh in initData sends with these handlers, so they are made first.
		initData();
		// Pull gestures go to refreshMessage or loadMessage for the current tab, which reuse the
		// handlers built above.
		lv_weibos.setXListViewListener(new IXListViewListener() {
			@Override
			public void onRefresh() {
				refreshMessage(currentPage);
			}

			@Override
			public void onLoadMore() {
				loadMessage(currentPage);
			}
		});
		lv_weibos.setOnItemClickListener(new OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				currentId = position - 1;
				// Index -1 is the header row and listBBSItems.size() is the row after the last
				// item; taps on either are ignored.
				if(!(currentId == -1 || currentId == listBBSItems.size())) {
					BBSItem item = listBBSItems.get(position - 1);
					// Items flagged "weibo" open WeiboInfoFragment; every other flag opens
					// TopicInfoFragment, each getting the item in its arguments.
					if(item.pFlag.equals("weibo")) {
						WeiboInfoFragment fragment = new WeiboInfoFragment();		
						Bundle bundle =new Bundle();
						bundle.putSerializable("bbs_item", item);
						bundle.putString("type", "mainpageweibo");
						fragment.setArguments(bundle);
						startFragment(fragment);
					} else {
						TopicInfoFragment fragment = new TopicInfoFragment();
						Bundle bundle =new Bundle();
						bundle.putSerializable("topic", item);
						fragment.setArguments(bundle);
						startFragment(fragment);
					}
				}
			}
		});
			
	}

	private void initData() {
		// 创建微博集合
		weiBoItems = new List[6];

		// The per-tab lists are rebuilt on every call, and the database is read only while
		// ptrlvAdapter is still null; later calls just attach the existing adapter to the list
		// view.
		for(int i = 0; i < 6; i++) {
			weiBoItems[i] = new ArrayList<BBSItem>();
		}

		// 获取配置
		sp = mainActivity.getSharedPreferences("bbs_main", Activity.MODE_PRIVATE);
		// 添加适配器

		if(ptrlvAdapter == null) {
			inflater = mainActivity.getLayoutInflater();
			ptrlvAdapter = new PtrlvAdapter(this);

			// 初始化数据库数据
			System.out.println("当前的他给是======="+currentPage);
			// True whenever this runs, since the lists were just created, so the tab is always
			// read from the database here.
			if(weiBoItems[currentPage].size() == 0) {
				// 从数据库获取
				QueryBuilder<BBSItem, ?> queryBuilder = mainActivity.getHelper().getRuntimeExceptionDao(BBSItem.class).queryBuilder();
				try {
					Where<BBSItem, ?> where = queryBuilder.where();
					where.eq("bbsindex", "" + currentPage);
					weiBoItems[currentPage] = queryBuilder.query();
				} catch(SQLException e) {
					e.printStackTrace();
				}
			}
			// Keeps listBBSItems non-null before the adapter is attached.
			if(weiBoItems[currentPage] == null) {
				weiBoItems[currentPage] = new ArrayList<BBSItem>();
			}
			// listBBSItems is the same object as the tab's list, so changes made through either
			// are seen by the adapter.
			listBBSItems = weiBoItems[currentPage];
			lv_weibos.setAdapter(ptrlvAdapter);
			changeData(currentPage);
		} else {
			inflater = mainActivity.getLayoutInflater();
			lv_weibos.setAdapter(ptrlvAdapter);
		}
	}

	// 更改博文添加评论
	public void changeBBSItem(BBSItem bbsItem, String change_count) {
		// Finds the post through BBSItem.equals, so the probe item built in onActivityResult can
		// match it, and sets the comment count of the first match in each tab list.
		for(int i = 0; i < 6; i++) {
			int index = weiBoItems[i].indexOf(bbsItem);
			if(index != -1) {
				BBSItem item = weiBoItems[i].get(index);
				item.comment_count = change_count;
			}
		}
	}

	// 更改博文转发数量
	public void changeForwardCount(BBSItem bbsItem, String change_count) {
		// Same walk as changeBBSItem, writing forward_times instead.
		for(int i = 0; i < 6; i++) {
			int index = weiBoItems[i].indexOf(bbsItem);
			if(index != -1) {
				BBSItem item = weiBoItems[i].get(index);
				item.forward_times = change_count;
			}
		}

	}

	// 更改删除数据
	public void removeBBSItem(BBSItem bbsItem) {

		// remove drops only the first equal element in each list that holds the post.
		for(int i = 0; i < 6; i++) {
			int index = weiBoItems[i].indexOf(bbsItem);
			if(index != -1) {
				weiBoItems[i].remove(bbsItem);
			}
		}
	}

	public void changeData(int position) {
		// With no items, this shows the loading label and starts a refresh; otherwise it saves the
		// last item's cursor ids for this tab and redraws.
		if(listBBSItems.size() == 0) {
			lv_weibos.setRefreshOnStart(true);
			lv_weibos.setPullLoadEnable(false);
			tv_Loading.setVisibility(View.VISIBLE);
			tv_Loading.setText("正在努力拉取数据...");
			refreshMessage(position);
		} else {
			String bbsid = listBBSItems.get(listBBSItems.size() - 1).another2;
			// another2 holds "wb_id;og_id" of the last item
			String ip = "", op = "";
			String[] split = bbsid.split(";");

			// Example: another2 "123;45" gives ip 123 and op 45, and "123" gives ip 123 with an
			// empty op; any other count leaves both empty.
			if(split.length == 1) {
				ip = split[0];
			} else if(split.length == 2) {
				ip = split[0];
				op = split[1];
			}
			// Keys carry the tab number, so each tab keeps its own cursor.
			sp.edit().putString("wb_id_" + position, ip).commit();
			sp.edit().putString("og_id_" + position, op).commit();
			tv_Loading.setVisibility(View.GONE);
			ptrlvAdapter.notifyDataSetChanged();
		}
	}

	protected void loadMessage(final int currentTabID) {
		final String[] s_arry;
		System.out.println("加载更多！！！！");
		// Reads the cursor from the last shown item, so listBBSItems must hold at least one item
		// when this is called.
		s_arry = listBBSItems.get(listBBSItems.size() - 1).another2.split(";");
		wb_id = "";
		og_id = "";
		if(s_arry.length == 1){
			wb_id = s_arry[0];
		}else if(s_arry.length == 2){
			wb_id = s_arry[0];
			og_id = s_arry[1];
		}
		// PAGE_ME and tab 5 parse og_id as an integer, so their items need a numeric second field
		// in another2; an unlisted tab sends no request.
		switch(currentTabID) {
		case PAGE_ALL:
			NetEngine.downAllWeiBoOgPage(""+appConfig.getUid(), PAGE_COUNT, wb_id, og_id, bbsloadResponseHandler);
			break;
		case PAGE_WEIBO:
			NetEngine.downWeiBoOgPage(appConfig.getUid(), PAGE_COUNT, wb_id, og_id, bbsloadResponseHandler);
			break;
		case PAGE_TOPIC:
			NetEngine.downWeiBoPage(appConfig.getUid(), wb_id, PAGE_COUNT, 1, bbsloadResponseHandler);
			break;
		case PAGE_FRIENDS:
			NetEngine.downAllWeiBoPage(wb_id, PAGE_COUNT, 1, bbsloadResponseHandler);
			break;
		case PAGE_ME:
			NetEngine.getAllGroupTopics(""+appConfig.getUid(), Integer.parseInt(og_id), PAGE_COUNT, 1, bbsloadResponseHandler);
			break;
		case 5:
			NetEngine.getAllTopics(Integer.parseInt(og_id), PAGE_COUNT, 1, bbsloadResponseHandler);
			break;
		}
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		System.out.println("onCreateView   被调用===============");
		// All handler, data and listener setup starts here, once the activity exists.
		controlSystem();
	}

	/**
	 * Assigned in controlSystem before initData can send the first request.
	 */
	public AsyncHttpResponseHandler bbsloadResponseHandler;
	public AsyncHttpResponseHandler bbsrefreshResponseHandler;

	@Override
	public void onPause() {
		
		super.onPause();
		
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		System.out.println("再次回到该界面");
		// Only RESULT_OK results are handled, and data must then carry the post id under "bbsid".
		if(resultCode == Activity.RESULT_OK) {
			String bbs_id = data.getStringExtra("bbsid");
			int index = 0;
			// Probe item carrying only the flag and id, matched to the shown post through
			// BBSItem.equals.
			BBSItem item = new BBSItem();
			item.pFlag = "weibo";
			item.pId = bbs_id;
			switch(requestCode) {
			case Utils.COMMENT_VALUE:
				index = listBBSItems.indexOf(item);
				if(index != -1) {
					// Counts are strings, so "4" is parsed, incremented and written back as "5" to
					// the list, the database row and every tab list.
					int change_count = Integer.parseInt(listBBSItems.get(index).comment_count);
					change_count ++ ;

					listBBSItems.get(index).comment_count = "" + change_count;
					try {
						UpdateBuilder<BBSItem, ?> db_bbsItem = mainActivity.getHelper().getRuntimeExceptionDao(BBSItem.class).updateBuilder();
						Where<BBSItem, ?> where = db_bbsItem.where();
						where.eq("pId", bbs_id);
						where.and();
						where.eq("pFlag", "weibo");
						db_bbsItem.updateColumnValue("comment_count", "" + change_count);
						db_bbsItem.update();
					} catch(SQLException e) {
						e.printStackTrace();
					}
					ptrlvAdapter.notifyDataSetChanged();
					changeBBSItem(item, change_count + "");
				}
				break;
			case Utils.FORWARD_VALUE:
				index = listBBSItems.indexOf(item);
				if(index != -1) {
					int change_count = Integer.parseInt(listBBSItems.get(index).forward_times);
					change_count ++;
					listBBSItems.get(index).forward_times = "" + change_count;

					try {
						UpdateBuilder<BBSItem, ?> db_bbsItem = mainActivity.getHelper().getRuntimeExceptionDao(BBSItem.class).updateBuilder();
						Where<BBSItem, ?> where = db_bbsItem.where();
						where.eq("pId", bbs_id);
						where.and();
						where.eq("pFlag", "weibo");
						db_bbsItem.updateColumnValue("forward_times", "" + change_count);
						db_bbsItem.update();
					} catch(SQLException e) {
						e.printStackTrace();
					}
					ptrlvAdapter.notifyDataSetChanged();;
					changeForwardCount(item, change_count + "");
				}
				break;
			// The post leaves the shown list, its database row (matched by pId and the weibo flag)
			// and every tab list.
			case Utils.WEIBOINFO_VALUE:
				index = listBBSItems.indexOf(item);
				if(index != -1) {
					listBBSItems.remove(item);

					try {
						DeleteBuilder<BBSItem, ?> db_bbsItem = mainActivity.getHelper().getRuntimeExceptionDao(BBSItem.class).deleteBuilder();
						Where<BBSItem, ?> where = db_bbsItem.where();
						where.eq("pId", bbs_id);
						where.and();
						where.eq("pFlag", "weibo");
						db_bbsItem.delete();
					} catch(SQLException e) {
						e.printStackTrace();
					}
					ptrlvAdapter.notifyDataSetChanged();
					removeBBSItem(item);
				}
				break;
			case Utils.WEIBOIMGView_BAck:
				System.out.println("图片查看完毕，谢谢！");
				break;
			}
		}
	}

	@Override
	public void onResume() {
		
		super.onResume();
		System.out.println("onResume、执行了。。。。。。");
	}

	protected void refreshMessage(final int currentTabID) {
		// Requests the first page of the tab's feed with no cursor ids, and the reply goes to
		// bbsrefreshResponseHandler; an unlisted tab sends nothing.
		switch(currentTabID) {
		case PAGE_ALL:
			NetEngine.downAllWeiBoOgPage(""+appConfig.getUid(), 10, "", "", bbsrefreshResponseHandler);
			break;
		case PAGE_WEIBO:
			NetEngine.downAllWeiBoPage("1", PAGE_COUNT, 0, bbsrefreshResponseHandler);
			break;
		case PAGE_TOPIC:
			NetEngine.getAllTopics(1, PAGE_COUNT, 0, bbsrefreshResponseHandler);
			break;
		case PAGE_FRIENDS:
			NetEngine.downWeiBoOgPage(appConfig.getUid(), PAGE_COUNT, "", "", bbsrefreshResponseHandler);
			break;
		case PAGE_ME:
			NetEngine.getAllGroupTopics(""+appConfig.getUid(), 1, PAGE_COUNT, 0, bbsrefreshResponseHandler);
			break;
		case 5:
			NetEngine.downWeiBoPage(appConfig.getUid(), 1 + "", PAGE_COUNT, 0, bbsrefreshResponseHandler);
			break;
		}
	}

}
