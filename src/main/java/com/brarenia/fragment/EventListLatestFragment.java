/*
 * Shows a paged list of events, first from the local database and then from the network.
 * onActivityCreated registers listeners, loads cached rows and starts a refresh. Pull-to-refresh
 * replaces the list, and reaching the last item appends the next page. Each response is parsed
 * into Event objects and written to the database on a background thread, then merged into mEvents
 * on the UI thread before the adapter is notified. loadingMore and havingMore gate paging, and the
 * loading image and text take the list's place while it is empty.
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
import com.handmark.pulltorefresh.library.PullToRefreshListView;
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

@FLayout(R.layout.newpublishevent)
public class EventListLatestFragment extends FakeActionBarFragment {

	/**
	 * A page shorter than this marks the end: for example, 13 parsed events is below 20, so
	 * havingMore becomes false and no further page is requested.
	 */
	private static final int PAGE_SIZE = 20;

	public PullToRefreshListView mPullRefreshListView;

	public BaseActivity mainActivity;
	ImageView iv_Loading;
	AnimationDrawable anim_Loading;

	TextView tv_Loading;

	/**
	 * Every callback checks getActivity() so no view is touched after the fragment is detached.
	 */
	JsonHttpResponseHandler mRefreshHandler = new JsonHttpResponseHandler() {
		@Override
		public void onFailure(Throwable e, String s) {
			if (getActivity() != null) {
				anim_Loading.stop();
				iv_Loading.setVisibility(View.GONE);
				tv_Loading.setText(R.string.no_data_click_to_refresh);
			}
		}

		@Override
		public void onFinish() {
			if (getActivity() != null) {
				anim_Loading.stop();
				iv_Loading.setVisibility(View.GONE);
				mPullRefreshListView.onRefreshComplete();
			}
		}

		@Override
		public void onSuccess(JSONArray array) {
			if (getActivity() != null) {
				// refreshGettedJson replaces the list; if it is empty, the empty text is shown.
				refreshGettedJson(array);
			}
		}
	};

	/**
	 * loadingMore is cleared in onFinish as well as onSuccess, so a later last-item event can
	 * request again after a failed load.
	 */
	JsonHttpResponseHandler mLoadMoreHandler = new JsonHttpResponseHandler() {
		@Override
		public void onSuccess(JSONArray array) {
			if (getActivity() != null) {
				loadingMore = false;
				loadGettedJson(array);
			}
		}

		@Override
		public void onFinish() {
			loadingMore = false;
		}
	};

	/**
	 * The adapter reads mEvents by reference on each call, so reassigning mEvents in
	 * refreshGettedJson is seen after the next notifyDataSetChanged.
	 */
	EventListAdapter eventListAdapter = new EventListAdapter(this);
	List<Event> mEvents = new ArrayList<Event>();
	boolean loadingMore = false;
	private boolean havingMore = true;

	/**
	 * A malformed entry is logged and skipped, so the result can be shorter than the array;
	 * created is treated as seconds, so 1500 becomes 1,500,000 milliseconds.
	 */
	private List<Event> getEventsFromJson(JSONArray array) {
		List<Event> result = new ArrayList<Event>();
		for (int i = 0; i < array.length(); i++) {
			try {
				JSONObject jsonObject;
				jsonObject = array.getJSONObject(i);
				int nid = jsonObject.getInt("nid");
				String title = jsonObject.getString("title");
				Date created = new Date(jsonObject.getLong("created") * 1000);
				String startRiqi = jsonObject.getString("start_riqi");
				String startShijian = jsonObject.getString("start_shijian");
				String endRiqi = jsonObject.getString("end_riqi");
				String endShijian = jsonObject.getString("end_shijian");
				String location = jsonObject.getString("location");
				String imgUrl = jsonObject.getString("img_url");
				int flagStatus = jsonObject.getInt("flag_status");
				Event anEvent = new Event(nid, title, created, startRiqi,
						startShijian, endRiqi, endShijian, location, imgUrl,
						flagStatus);

				result.add(anEvent);
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		return result;
	}

	private void initData() {
		// anim_Loading must be set here before refreshData runs, because refreshData starts it
		// when the list is empty.
		anim_Loading = (AnimationDrawable) iv_Loading.getBackground();
		try {
			// Cached events are shown newest first by created; a SQLException leaves the empty
			// initial list in place.
			mEvents = mainActivity.getHelper().getEventDao().queryBuilder()
					.orderBy("created", false).query();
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

	final void loadGettedJson(JSONArray array) {
		final List<Event> list = getEventsFromJson(array);
		if (list.size() < PAGE_SIZE) {
			havingMore = false;
		}
		// Saving runs off the UI thread, and only the UI thread appends to mEvents.
		new Thread(new Runnable() {

			@Override
			public void run() {
				saveEvents(list);
				mainActivity.runOnUiThread(new Runnable() {

					@Override
					public void run() {
						mEvents.addAll(list);
						refreshUI();
					}
				});
			}
		}).start();
	}

	final void loadMoreData() {
		// loadingMore blocks a second request while one is in flight, and havingMore stops
		// requests after a short page.
		if (!loadingMore && havingMore) {
			loadingMore = true;
			// The last loaded event's nid is sent with the request, so this needs at least one
			// event in mEvents.
			NetEngine.getNewPublishEvent(
					appConfig.getUid(),
					mEvents.get(mEvents.size() - 1).nid,
					PAGE_SIZE, 1,
					mLoadMoreHandler);
			MyToast.toast(mainActivity, "正在获取更多", Toast.LENGTH_SHORT);
		}
	}

	final void refreshData() {
		if (mEvents.isEmpty()) {
			anim_Loading.start();
		}
		NetEngine.getNewPublishEvent(appConfig.getUid(), 1, PAGE_SIZE,
				0,
				mRefreshHandler);
	}

	final void refreshGettedJson(JSONArray array) {
		final List<Event> list = getEventsFromJson(array);
		// Unlike loadGettedJson, a full page sets havingMore back to true, so paging resumes after
		// a refresh.
		if (list.size() < PAGE_SIZE) {
			havingMore = false;
		} else {
			havingMore = true;
		}
		new Thread(new Runnable() {

			@Override
			public void run() {
				saveEvents(list);
				mainActivity.runOnUiThread(new Runnable() {

					@Override
					public void run() {
						// The new page replaces the list rather than being appended to it.
						mEvents = list;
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
		// Posting through runOnUiThread lets background and UI callers use this alike; the list is
		// made visible only once it has events.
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
		mPullRefreshListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {

			@Override
			public void onRefresh(PullToRefreshBase<ListView> refreshView) {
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
				// A retry starts only when the loading image is hidden, so taps during a load send
				// no extra request.
				if (iv_Loading.getVisibility() != View.VISIBLE) {
					iv_Loading.setVisibility(View.VISIBLE);
					tv_Loading.setText(R.string.pulling_data);
					refreshData();
				}
			}
		});
	}

	/**
	 * 对于已经存在的活动,保留本地的参加和发布状态后再更新
	 */
	final void saveEvents(List<Event> eventList) {
		// Each lookup and write swallows RuntimeException, so one failing event does not stop the
		// rest of the list from being saved.
		for (Event event : eventList) {
			Event existEvent =null;
			try {
				existEvent = mainActivity.getHelper().getEventDao()
						.queryForId(event.nid);
			} catch (RuntimeException e) {
			}
			if (existEvent == null) {
				try {
					mainActivity.getHelper().getEventDao().create(event);
					
				} catch (RuntimeException e) {
				}
			} else {
				event.myAttend = existEvent.myAttend;
				event.myPublish = existEvent.myPublish;
				try {
					mainActivity.getHelper().getEventDao().update(event);
				} catch (RuntimeException e) {
				}
			}
		}
	}

	/**
	 * Only the exact string "1" returns the first label; any other string returns the second.
	 */
	public String getStatus(String jsonFlagStatus) {
		if (jsonFlagStatus.equals("1")) {
			return "我要退出";
		} else {
			return "我要参加";
		}
	}

	/**
	 * Returns milliseconds for a yyyy-MM-dd string, or 0 when it does not parse.
	 */
	public long getTime(String jsonTime) {
		SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd");
		long time = 0;
		try {
			time = df.parse(jsonTime).getTime();
		} catch (ParseException e) {
			e.printStackTrace();
		}
		return time;
	}

	/**
	 * mainActivity must be set before initData, which reads the database through it, and initData
	 * must run before refreshData, which uses anim_Loading.
	 */
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		mainActivity = (BaseActivity) getActivity();
		registerOnclick();
		initData();
		refreshUI();
		refreshData();
	}

	/**
	 * Splits on '-' and joins the second and third parts with month and day labels, keeping any
	 * zero padding; the literal "null" gives a fixed default.
	 */
	public CharSequence parser(String time) {
		if ("null".equals(time)) {
			return "01月01日";
		}
		String[] mon_day = time.split("-");
		return mon_day[1] + "月" + mon_day[2] + "日";
	}

	/**
	 * Maps 1 to Monday through 7 to Sunday; any other value gives an empty string.
	 */
	public String parser(int i) {
		String xingqi = "";
		switch (i) {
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
	 * Parses a yyyy-MM-dd date and passes DateUtil's day-of-week value to parser(int); text that
	 * does not parse, such as "null", gives an empty string.
	 */
	public String parserXingqi(String time) {
		SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd");
		String xingqi = "";

		try {
			xingqi = parser(DateUtil.getDayofWeek(df.parse(time).getTime()));
		} catch (ParseException e) {
			e.printStackTrace();
		}
		return xingqi;
	}
}
