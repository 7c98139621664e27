/*
 * Shows the events the user has joined. Rows saved with myAttend set are read from the local
 * database first, then replaced by the first page fetched from the server. Pull-to-refresh
 * refetches that page, reaching the last item appends the next one, and tapping the status text
 * retries. Each response is parsed on the calling thread, written to the database on a worker
 * thread, and then applied to mEvents and the adapter on the UI thread.
 */
package com.brarenia.fragment;

import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshBase.OnLastItemVisibleListener;
import com.handmark.pulltorefresh.library.PullToRefreshBase.OnRefreshListener;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.j256.ormlite.stmt.QueryBuilder;
import com.loopj.android.http.JsonHttpResponseHandler;
import com.brarenia.activity.BaseActivity;
import com.brarenia.database.Event;
import com.brarenia.engine.NetEngine;
import com.brarenia.fakeactionbar.FLayout;
import com.brarenia.fakeactionbar.FakeActionBarFragment;
import com.brarenia.util.DateUtil;
import com.brarenia.util.MyToast;
import com.brarenia.yymadult.R;

import java.sql.SQLException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 我参加的活动
 */
@FLayout(R.layout.newpublishevent)
public class EventListJoinedFragment extends FakeActionBarFragment {

	/**
	 * 每次查找的条数
	 */
	private static final int PAGE_SIZE = 20;

	public PullToRefreshListView mPullRefreshListView;

	public BaseActivity mainActivity;

	ImageView iv_Loading;

	AnimationDrawable anim_Loading;

	TextView tv_Loading;

	/**
	 * Every callback returns early once the fragment is detached, since the views it touches may
	 * be gone.
	 */
	JsonHttpResponseHandler mRefreshHandler = new JsonHttpResponseHandler() {
		@Override
		public void onFailure(Throwable error, String content) {
			if (getActivity() == null)
				return;
			anim_Loading.stop();
			iv_Loading.setVisibility(View.GONE);
			// After a failure the text becomes the tap-to-retry prompt; hiding the spinner is what
			// lets the tv_Loading click handler fire again.
			tv_Loading.setText(R.string.no_data_click_to_refresh);
		}

		public void onFinish() {
			if (getActivity() == null)
				return;
			anim_Loading.stop();
			iv_Loading.setVisibility(View.GONE);
			mPullRefreshListView.onRefreshComplete();
		};

		@Override
		public void onSuccess(JSONArray response) {
			if (getActivity() == null)
				return;
			mPullRefreshListView.onRefreshComplete();
			refreshGettedJson(response);
		};
	};

	/**
	 * 加载更多handler
	 */
	JsonHttpResponseHandler mLoadMoreHandler = new JsonHttpResponseHandler() {

		@Override
		public void onFinish() {
			// Clearing the flag here as well as in onSuccess keeps a failed request from blocking
			// every later load-more.
			loadingMore = false;
		}

		public void onSuccess(JSONArray response) {
			if (getActivity() == null)
				return;
			loadingMore = false;
			loadGettedJson(response);
		};
	};

	EventListJoinedFragment$EventListAdapter eventListAdapter = new EventListJoinedFragment$EventListAdapter(this);
	List<Event> mEvents = new ArrayList<Event>();
	boolean loadingMore = false;

	/**
	 * 是否有更多的数据
	 */
	private boolean havingMore = true;// 默认有更多数据

	private List<Event> getEventsFromJson(JSONArray response) {
		List<Event> events = new ArrayList<Event>();
		for (int i = 0; i < response.length(); i++) {
			try {
				JSONObject object = response.getJSONObject(i);
				int nid = object.getInt("nid");
				String title = object.getString("title");
				// created arrives in seconds and is scaled to milliseconds, e.g. 1500000000
				// becomes 1500000000000.
				Date created = new Date(object.getLong("created") * 1000);
				String start_Riqi = object.getString("start_riqi");
				String start_Shijian = object
						.getString("start_shijian");
				String end_Riqi = object
						.getString("end_riqi");
				String end_Shijian = object
						.getString("end_shijian");
				String location = object.getString("location");
				String img_Url = object.getString("img_url");
				int flag_status = object.getInt("flag_status");
				Event event = new Event(nid, title, created, start_Riqi,
						start_Shijian, end_Riqi, end_Shijian, location, img_Url, flag_status);
				events.add(event);
			} catch (JSONException e) {
				// A malformed entry is skipped and the rest still parsed, so 20 entries with one
				// bad give 19 events, and that short count also ends paging.
				e.printStackTrace();
			}
		}
		return events;
	}

	private void initData() {
		// anim_Loading is only set here, so initData must run before refreshData and the handlers
		// use it.
		anim_Loading = (AnimationDrawable) iv_Loading.getBackground();
		try {
			QueryBuilder<Event, Integer> queryBuilder = mainActivity
					.getHelper().getEventDao().queryBuilder();
			// Reads only events stored with myAttend set, as saveEvents does, newest created
			// first.
			queryBuilder.where().eq("myAttend", true);
			mEvents = queryBuilder.orderBy("created", false).query();
		} catch (SQLException e) {
			e.printStackTrace();
		}
		if (mEvents.isEmpty()) {
			iv_Loading.setVisibility(View.VISIBLE);
			tv_Loading.setVisibility(View.VISIBLE);
			mPullRefreshListView.setVisibility(View.GONE);
		}
		mPullRefreshListView.setAdapter(eventListAdapter);
	}

	/**
	 * 读取加载的json数据
	 */
	final void loadGettedJson(JSONArray json) {
		final List<Event> events = getEventsFromJson(json);
		// 如果返回数据条数不足每页数据大小,则不提供继续载入的功能
		if (events.size() < PAGE_SIZE) {
			// A short page ends paging: 20 parsed events keep it on, 7 turn it off; this path only
			// ever clears it.
			havingMore = false;
		}
		// The database writes run off the UI thread. The list update and refreshUI are posted back to it.
		new Thread(new Runnable() {
			@Override
			public void run() {
				// 保存到数据库
				saveEvents(events);
				mainActivity.runOnUiThread(new Runnable() {
					@Override
					public void run() {
						// 保存所有数据
						mEvents.addAll(events);
						refreshUI();
					}
				});
			}
		}).start();
	}

	final void loadMoreData() {
		if (!loadingMore && havingMore) {
			loadingMore = true;
			// The nid of the last event shown goes with the request, so this expects mEvents to
			// hold at least one event.
			NetEngine.getMyAttendEvents(
					appConfig.getUid(),
					mEvents.get(mEvents.size() - 1).nid, PAGE_SIZE, 1,
					mLoadMoreHandler);
			MyToast.toast(mainActivity, "正在获取更多", Toast.LENGTH_SHORT);
		}
	}

	final void refreshData() {
		// The spinner runs only when nothing cached is on screen.
		if (mEvents.isEmpty()) {
			anim_Loading.start();
		}
		NetEngine.getMyAttendEvents(appConfig.getUid(), 1, PAGE_SIZE, 0,
				mRefreshHandler);
	}

	/**
	 * 读取刷新的json数据
	 */
	final void refreshGettedJson(JSONArray json) {
		// Unlike load-more, a refresh sets havingMore both ways from the parsed count, so a full
		// page after a short one re-enables paging.
		final List<Event> events = getEventsFromJson(json);
		// 如果返回数据条数不足每页数据大小,则不提供继续载入的功能
		havingMore = events.size() >= PAGE_SIZE;
		new Thread(new Runnable() {
			@Override
			public void run() {
				// 保存到数据库
				saveEvents(events);
				mainActivity.runOnUiThread(new Runnable() {
					@Override
					public void run() {
						// The whole list is swapped for the first page, dropping pages loaded
						// earlier; the adapter sees it because it reads this field on each call.
						mEvents = events;
						// 如果加载后还是没有数据则设置为"空"状态
						if (mEvents.isEmpty()) {
							anim_Loading.stop();
							tv_Loading.setText("没有数据");
							tv_Loading.setVisibility(View.VISIBLE);
							mPullRefreshListView.setVisibility(View.GONE);
						}
						refreshUI();
					}
				});
			}
		}).start();
	}

	final void refreshUI() {
		// Posts to the UI thread even when already on it, so callers on any thread can use it.
		mainActivity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				if (mEvents.size() != 0) {
					iv_Loading.setVisibility(View.GONE);
					tv_Loading.setVisibility(View.GONE);
					mPullRefreshListView.setVisibility(View.VISIBLE);
				}
				eventListAdapter.notifyDataSetChanged();
			}
		});
	}

	private void registerOnclick() {
		mPullRefreshListView
				.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
					@Override
					public void onRefresh(
							PullToRefreshBase<ListView> refreshView) {
						refreshData();
					}
				});
		mPullRefreshListView
				.setOnLastItemVisibleListener(new PullToRefreshBase.OnLastItemVisibleListener() {
					@Override
					public void onLastItemVisible() {
						loadMoreData();
					}
				});
		tv_Loading.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// A visible spinner marks a request in progress, so a tap while loading does
				// nothing.
				if (iv_Loading.getVisibility() != View.VISIBLE) {
					iv_Loading.setVisibility(View.VISIBLE);
					tv_Loading.setText(R.string.pulling_data);
					refreshData();
				}
			}
		});

	}

	/**
	 * Runs on a worker thread; each event is looked up by nid so a stored row is updated rather
	 * than duplicated.
	 */
	final void saveEvents(List<Event> events) {
		for (Event event : events) {
			Event _event = mainActivity.getHelper().getEventDao()
					.queryForId(event.nid);
			// Marks the event as joined so the myAttend query in initData finds it later.
			event.myAttend = true;
			if (null == _event) {
				mainActivity.getHelper().getEventDao().create(event);
			} else {
				// getEventsFromJson reads no publish flag, so the stored value is copied over to
				// survive the update.
				event.myPublish = _event.myPublish; //保持以前的状态
				mainActivity.getHelper().getEventDao().update(event);
			}
		}
	}

	/**
	 * 根据日期：yyyy-mm-dd,返回01月01日的格式
	 */
	public CharSequence parser(String str) {
		String result = null;
		// The text "null" falls back to 01月01日; otherwise the second and third dash-separated
		// parts become month and day, e.g. parts 03 and 05 give 03月05日.
		if ("null".equals(str)) {
			result = "01月01日";
		} else {
			String[] split = str.split("-");
			result = split[1] + "月" + split[2] + "日";
		}
		return result;
	}

	/**
	 * 根据日期转化成周几
	 */
	public String parser(int dayOfWeek) {
		String xingqi = "";
		// 1 maps to 周一 through 7 to 周日; any other number gives an empty string.
		switch (dayOfWeek) {
		case 1:
			xingqi = "周一";
			break;
		case 2:
			xingqi = "周二";
			break;
		case 3:
			xingqi = "周三";
			break;
		case 4:
			xingqi = "周四";
			break;
		case 5:
			xingqi = "周五";
			break;
		case 6:
			xingqi = "周六";
			break;

		case 7:
			xingqi = "周日";
			break;

		default:
			break;
		}
		return xingqi;
	}

	/**
	 * 解析日期
	 */
	public String parserXingqi(String riqi) {
		SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");
		String xingqi ="";
		// An unparsable date leaves the weekday empty instead of failing the row.
		try {
			xingqi = parser(DateUtil.getDayofWeek(simpleDateFormat.parse(riqi)
					.getTime()));
		} catch (ParseException e) {
			e.printStackTrace();
		}
		return xingqi;
	}

	/**
	 * 根据报名的状态,获取字符串
	 */
	public String getStatus(String status) {
		return status.equals("1") ? "我要退出" : "我要参加";

	}

	/**
	 * 根据日期转化成毫秒数
	 */
	public long getTime(String riqi) {
		SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");
		long time = 0;
		try {
			time = simpleDateFormat.parse(riqi).getTime();
		} catch (ParseException e) {
			e.printStackTrace();
		}
		return time;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		mainActivity = (BaseActivity) getActivity();
		registerOnclick();
		initData();
		// refreshUI runs before the network call so cached rows show at once.
		refreshUI();
		// 刷新获取数据
		refreshData();
	}
}
