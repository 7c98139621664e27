/*
 * Shows one of three group lists (all, joined, created), chosen by currentPage, with
 * pull-to-refresh and load-more paging. groups keeps one cached list per page, and listGroups
 * points at the current one, so the adapter and both response handlers read and change the same
 * cache. changeData fills an empty cache from the database, binds the adapter and always starts a
 * network refresh. The refresh handler replaces both the page's database rows and the cached list,
 * while the load-more handler only appends to the list. mainActivity must be set before
 * controlSystem runs, because initData and changeData need its inflater and database helper.
 */
package com.brarenia.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.j256.ormlite.dao.RuntimeExceptionDao;
import com.j256.ormlite.stmt.DeleteBuilder;
import com.j256.ormlite.stmt.QueryBuilder;
import com.j256.ormlite.stmt.UpdateBuilder;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.nostra13.universalimageloader.core.assist.ImageLoadingListener;
import com.brarenia.App;
import com.brarenia.activity.BaseActivity;
import com.brarenia.database.Groups;
import com.brarenia.engine.NetEngine;
import com.brarenia.fakeactionbar.FLayout;
import com.brarenia.fakeactionbar.FakeActionBarFragment;
import com.brarenia.util.AsyncImageUtils;
import com.brarenia.util.MyToast;
import com.brarenia.view.XListView;
import com.brarenia.yymadult.R;

import java.sql.SQLException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/*
 * 按不同的URL下载不同页面的数据
 * 显示不同的页面
 * 联网获取的数据存放进数据库
 * 内存中没有数据时，从数据库中取出数据
 */
@FLayout(R.layout.list_page)
public class GroupListFragment extends FakeActionBarFragment {
	/**
	 * Set by GroupListFragment$$ViewInjector before the fragment uses them.
	 */
	XListView lv_groups;
	TextView tv_Loading;

	PtrlvAdapter ptrlvAdapter = null;
	List<Groups> listGroups = null;
	/**
	 * Indexed by the PAGE_ constants 0 to 2; built once in initData.
	 */
	private List<Groups>[] groups = null;
	LayoutInflater inflater = null;
	public AsyncHttpResponseHandler bbsloadResponseHandler;
	public BaseActivity mainActivity;
	/**
	 * The PAGE_ values select both the cache slot and the NetEngine call; PAGE_COUNT is the number
	 * of rows requested per page.
	 */
	public static final int PAGE_ALL = 0;
	public static final int PAGE_COUNT = 10;
	public static final int PAGE_JOINED = 1;
	public static final int PAGE_CREATED = 2;

	/**
	 * One handler serves all three pages, and it reads currentPage when the response arrives.
	 */
	public AsyncHttpResponseHandler bbsrefreshResponseHandler = new AsyncHttpResponseHandler() {

		@Override
		public void onFailure(Throwable arg0, String arg1) {
			super.onFailure(arg0, arg1);
			// The fragment may have been detached before the response arrived, so no views are
			// touched then.
			if (getActivity() == null) {
				return;
			}
			// With nothing on screen, the error goes into the loading label; otherwise the cached
			// rows stay visible and only a toast appears.
			if (listGroups.size() == 0) {
				// 没记录看看什么原因
				tv_Loading.setVisibility(View.VISIBLE);
				tv_Loading.setText("哎呀，网络不给力，稍后再试试吧");
			} else {
				// 有记录，显示错误信息
				MyToast.toast(mainActivity, "网络不给力", Toast.LENGTH_SHORT);
			}
		}

		@Override
		public void onFinish() {
			super.onFinish();
			if (getActivity() == null) {
				return;
			}
			// onFinish follows both success and failure, so the pull header always collapses.
			lv_groups.stopRefresh();// 停止刷新
		}

		@Override
		public void onStart() {
			super.onStart();
		}

		@Override
		public void onSuccess(String arg0) {
			super.onSuccess(arg0);
			if (getActivity() == null) {
				return;
			}
			// An empty answer leaves any existing rows untouched; the label is shown only when
			// there is nothing else to show.
			if (arg0.equals("[null]") || "[]".equals(arg0)) {
				if (listGroups.size() == 0) {
					tv_Loading.setVisibility(View.VISIBLE);
					tv_Loading.setText("没有获取到数据");
				}
				return;
			}
			tv_Loading.setVisibility(View.GONE);
			// If parsing throws, the current list and database rows are kept as they are.
			List<Groups> list = new ArrayList<Groups>();
			try {
				list = parserJson(arg0);
				System.out.println("联网获取的数据是====" + list);
				// 要把当前数据保存，所以要把同类型的全都删除，一次性重新添加
				DeleteBuilder<Groups, ?> db = mainActivity.getHelper()
						.getRuntimeExceptionDao(Groups.class).deleteBuilder();
				// Only this page's rows are deleted, so the same group stored under another
				// groupindex survives.
				db.where().eq("groupindex", currentPage);
				db.delete();
				System.out.println("清空数据库执行=============");
				for (int i = 0; i < list.size(); i++) {
					mainActivity.getHelper()
							.getRuntimeExceptionDao(Groups.class)
							.create(list.get(i));
				}
				System.out.println("添加到数据库执行=============");
			} catch (JSONException e) {
				e.printStackTrace();
				return;
			} catch (Exception e) {
				e.printStackTrace();
			}
			lv_groups.setRefreshTime(System.currentTimeMillis());
			// Cleared in place rather than reassigned, so groups[currentPage] receives the new
			// rows too.
			listGroups.clear();
			for (int i = 0; i < list.size(); i++) {
				// contains relies on Groups.equals, so a group repeated in the response is added
				// once.
				if (!listGroups.contains(list.get(i)))
					listGroups.add(list.get(i));
			}
			Collections.sort(listGroups);
			System.out.println("listview 要显示的数据是===" + listGroups);
			ptrlvAdapter.notifyDataSetChanged();
			// 如果数据量小于10，则隐藏底部加载更多
			if (listGroups.size() < 10) {
				lv_groups.setPullLoadEnable(false);
			} else {
				lv_groups.setPullLoadEnable(true);
			}
		}
	};

	/**
	 * Holds a row's child views in its tag, so recycled rows skip findViewById.
	 */
	class ViewHolder {
		RelativeLayout rl;
		TextView tv_Title, tv_Name, tv_Desc;
		ImageView imgEnterOut, imgHead;
	}

	/**
	 * 改变数据正常模式
	 */
	private void changeData(int index) {
		System.out.println("changeDate 调用================");
		// The database is queried only when the cache is empty. After the first load the cached
		// list is reused and refreshed from the network. On SQLException the slot keeps its empty
		// list.
		if (groups[index].size() == 0) {
			// 从数据库中获取
			RuntimeExceptionDao<Groups, Integer> dao = mainActivity.getHelper()
					.getRuntimeExceptionDao(Groups.class);
			QueryBuilder<Groups, Integer> db = dao.queryBuilder();
			try {
				db.where().eq("groupindex", index + "");
				groups[index] = db.query();
			} catch (SQLException e) {
				e.printStackTrace();
			}
		}
		if (groups[index] == null) {
			groups[index] = new ArrayList<Groups>();
		}
		listGroups = groups[index];
		System.out.println("数据库中取到的数据是===" + listGroups.toString());
		Collections.sort(listGroups);
		// Rebinding on each call makes the adapter read the list just assigned to listGroups.
		lv_groups.setAdapter(ptrlvAdapter);
		if (listGroups.size() == 0) {
			// 没有数据，所以显示正在加载数据
			tv_Loading.setVisibility(View.VISIBLE);
			tv_Loading.setText("正在努力拉取数据...");
			lv_groups.setRefreshOnStart(true);
			// 如果没数据先隐藏底部
			lv_groups.setPullLoadEnable(false);
		} else {
			tv_Loading.setVisibility(View.GONE);
			// 如果数据量小于10，则隐藏底部加载更多
			if (listGroups.size() < 10) {
				lv_groups.setPullLoadEnable(false);
			}
			ptrlvAdapter.notifyDataSetChanged();
		}
		// 重新更新一次数据,注意不需要显示进度条
		refreshMessage(index);
	}

	/**
	 * Applies the new status and counts to the first equal entry in each of the three caches.
	 * groups must already be built by initData.
	 */
	public void changeGroupItem(Groups g, String flagStatus, String topicCount,
			String memberCount) {
		for (int i = 0; i < 3; i++) {// 这里从3个列表中都更新数据
			int index = groups[i].indexOf(g);
			if (index != -1) {
				groups[i].get(index).flag_status = flagStatus;
				groups[i].get(index).topic_count = topicCount;
				groups[i].get(index).member_count = memberCount;
			}
		}
	}

	/**
	 * Defaults to 0 (PAGE_ALL); subclasses set it in onCreate, before onActivityCreated reaches
	 * initData.
	 */
	protected int currentPage;

	/**
	 * 各项监听设置
	 */
	private void controlSystem() {
		System.out.println("onScroll执行");
		initData();
		bbsloadResponseHandler = new AsyncHttpResponseHandler() {

			@Override
			public void onFailure(Throwable arg0, String arg1) {
				super.onFailure(arg0, arg1);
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
				lv_groups.stopLoadMore();// 停止加载更多
			}

			@Override
			public void onSuccess(String arg0) {
				super.onSuccess(arg0);
				if (getActivity() == null) {
					return;
				}
				// The toast does not return early: parsing "[]" gives an empty list, so nothing is
				// appended and size 0 < 10 turns the footer off.
				if (arg0.equals("[null]") || "[]".equals(arg0)) {
					MyToast.toast(mainActivity, "没有更多数据", Toast.LENGTH_SHORT);
				}
				List<Groups> list = new ArrayList<Groups>();
				try {
					list = parserJson(arg0);
				} catch (Exception e) {
					e.printStackTrace();
				}
				// Appended without the duplicate check used on refresh, then the whole list is
				// re-sorted.
				listGroups.addAll(list);
				Collections.sort(listGroups);
				ptrlvAdapter.notifyDataSetChanged();
				if (list.size() < 10) {
					lv_groups.setPullLoadEnable(false);
				}
			}
		};
		// Pull-down restarts from the first page; pull-up continues after the last loaded group.
		lv_groups.setXListViewListener(new XListView.IXListViewListener() {

			@Override
			public void onRefresh() {
				refreshMessage(currentPage);
			}

			@Override
			public void onLoadMore() {
				loadMessage(currentPage);
			}
		});
	}

	/**
	 * 数据初始化
	 */
	private void initData() {
		// Runs once per instance; later calls only reselect the current page.
		if (groups == null) {
			groups = new List[3];
			groups[0] = new ArrayList<Groups>();
			groups[1] = new ArrayList<Groups>();
			groups[2] = new ArrayList<Groups>();
			inflater = mainActivity.getLayoutInflater();
			ptrlvAdapter = new PtrlvAdapter();
		}
		changeData(currentPage);
	}

	/**
	 * Every method reads listGroups at call time, so the adapter follows whichever page changeData
	 * selected.
	 */
	final class PtrlvAdapter extends BaseAdapter {

		private ImageLoadingListener animateFirstListener = new AsyncImageUtils.AnimateFirstDisplayListener();

		@Override
		public int getCount() {
			return listGroups.size();
		}

		@Override
		public Object getItem(int position) {
			// Returns the position, not the group; callers needing data read listGroups directly.
			return position;
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(final int position, View v, ViewGroup arg2) {
			final ViewHolder vh;
			if (v == null) {
				v = inflater.inflate(R.layout.groups_item, null);
				vh = new ViewHolder();
				vh.rl = (RelativeLayout) v.findViewById(R.id.rl_event_item);
				vh.tv_Title = (TextView) v.findViewById(R.id.tv_title);
				vh.tv_Name = (TextView) v.findViewById(R.id.tv_name);
				vh.tv_Desc = (TextView) v.findViewById(R.id.tv_desc);
				vh.imgEnterOut = (ImageView) v.findViewById(R.id.iv_enterout);
				vh.imgHead = (ImageView) v.findViewById(R.id.iv_groups_item);
				v.setTag(vh);
			} else {
				vh = (ViewHolder) v.getTag();
			}
			final Groups group = listGroups.get(position);
			vh.imgEnterOut.setVisibility(View.VISIBLE);
			// The click reads listGroups at click time and opens OneGroupTopicsFragment with that
			// group under the argument key "group".
			vh.rl.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					Bundle b = new Bundle();
					b.putSerializable("group", listGroups.get(position));
					OneGroupTopicsFragment oneGroupTopicsFragment = new OneGroupTopicsFragment();
					oneGroupTopicsFragment.setArguments(b);
					startFragment(oneGroupTopicsFragment);
				}
			});
			vh.tv_Title.setText(group.title);
			vh.tv_Name.setText("创建人:" + group.name);
			vh.tv_Desc.setText(group.desc);
			// "0", which parserJson uses when flag_status is absent, selects groupout; any other
			// value selects groupenter.
			if (group.flag_status.equals("0")) {
				vh.imgEnterOut.setBackgroundResource(R.drawable.groupout);
			} else {
				vh.imgEnterOut.setBackgroundResource(R.drawable.groupenter);
			}

			// Loaded asynchronously into the recycled ImageView with the shared display options.
			App.imageLoader.displayImage(group.img_url, vh.imgHead,
					AsyncImageUtils.optionsxiaozu, animateFirstListener);
			return v;
		}
	}

	/**
	 * 解析
	 */
	final List<Groups> parserJson(String input) throws JSONException {
		JSONArray arr = new JSONArray(input);
		List<Groups> lst = new ArrayList<Groups>();
		for (int i = 0; i < arr.length(); i++) {
			JSONObject o = arr.getJSONObject(i);
			String nid = o.getString("nid");
			String title = o.getString("title");
			String date = o.getString("created");
			String desc = "";
			if (o.has("description")) {
				desc = o.getString("description");
			} else if (o.has("desc")) {
				desc = o.getString("desc");
			}
			String name = o.getString("name");
			String img_url = o.getString("img_url");
			String topic_count = o.getString("og_post_count");
			String member_count = o.getString("og_member_count");
			String flagStatus = "0";
			if (o.has("flag_status")) {
				flagStatus = o.getString("flag_status");
			}
			lst.add(new Groups(nid, title, desc, name, img_url, date,
					flagStatus, member_count, topic_count, currentPage + ""));
		}
		return lst;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// Must come before controlSystem, which uses mainActivity for the inflater and database
		// helper.
		mainActivity = (BaseActivity) getActivity();
		controlSystem();
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		System.out.println("onActivity=====执行===================");
		// Only request code 111 with RESULT_OK is handled, reading the extras groupid, flag,
		// topicnum and usernum. The probe Groups carries only nid, so the lookup depends on
		// Groups.equals matching on it.
		if (requestCode == 111) {
			if (resultCode == Activity.RESULT_OK) {
				String nid = data.getStringExtra("groupid");
				System.out.println("onActivity=====执行===================" + nid);

				Groups group = new Groups();
				group.nid = nid;
				int index = listGroups.indexOf(group);
				if (index != -1) {
					String flagStatus = data.getStringExtra("flag");
					listGroups.get(index).flag_status = flagStatus;
					listGroups.get(index).topic_count = data
							.getStringExtra("topicnum");
					listGroups.get(index).member_count = data
							.getStringExtra("usernum");
					try {
						UpdateBuilder<Groups, ?> db = mainActivity
								.getHelper().getRuntimeExceptionDao(Groups.class)
								.updateBuilder();
						// Matches by nid only, so the row is updated under every page index it is
						// stored in.
						db.where().eq("nid", nid);
						db.updateColumnValue("flag_status", flagStatus);
						db.updateColumnValue("topic_count",
								data.getStringExtra("topicnum"));
						db.updateColumnValue("member_count",
								data.getStringExtra("usernum"));
						db.update();
						changeGroupItem(listGroups.get(index), flagStatus,
								data.getStringExtra("topicnum"),
								data.getStringExtra("usernum"));
						// Re-sorts, rebinds and refreshes the current page from the network after
						// the caches are updated.
						changeData(currentPage);
					} catch (SQLException e) {
						e.printStackTrace();
					}
					ptrlvAdapter.notifyDataSetChanged();
				}
			}
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		// Each resume re-selects the current page and starts a new network refresh.
		changeData(currentPage);
	}

	/**
	 * 把秒级时间戳转换为日期，如 2013-04-12
	 */
	public String parserTime(String s) {
		String date = "";
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
		try {
			Date d = new Date(Long.parseLong(s + "000"));
			date = sdf.format(d);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return date;
	}

	/**
	 * 加载更多时初始数据
	 */
	protected void loadMessage(int type) {
		switch (type) {
		case PAGE_ALL:
			NetEngine.getAllGroups(
					Integer.parseInt(listGroups.get(listGroups.size() - 1).nid),
					PAGE_COUNT, 0, bbsloadResponseHandler);
			break;
		case PAGE_JOINED:
			NetEngine.getMyJoinedGroups(appConfig.getUid(),
					Integer.parseInt(listGroups.get(listGroups.size() - 1).nid),
					PAGE_COUNT, 0, bbsloadResponseHandler);
			break;
		case PAGE_CREATED:
			NetEngine.getMyCreateGroups(appConfig.getUid(),
					Integer.parseInt(listGroups.get(listGroups.size() - 1).nid),
					PAGE_COUNT, 0, bbsloadResponseHandler);
			break;
		default:
			break;
		}
	}

	/**
	 * 刷新更多时初始数据
	 */
	protected void refreshMessage(int type) {
		switch (type) {
		case PAGE_ALL:
			NetEngine.getAllGroups(1, PAGE_COUNT, 0, bbsrefreshResponseHandler);
			break;
		case PAGE_JOINED:
			NetEngine.getMyJoinedGroups(appConfig.getUid(), 1, PAGE_COUNT, 0,
					bbsrefreshResponseHandler);
			break;
		case PAGE_CREATED:
			NetEngine.getMyCreateGroups(appConfig.getUid(), 1, PAGE_COUNT, 0,
					bbsrefreshResponseHandler);
			break;
		default:
			break;
		}
	}
}
