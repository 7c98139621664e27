/*
 * Shows the events the current user has published as a pull-to-refresh list, backed by a local
 * database cache and a paged network source. onActivityCreated wires the listeners, fills mEvents
 * from cached rows marked myPublish, and then requests the first page. A pull fetches that page
 * again, and reaching the last row requests the next one. Both response paths parse the JSON into
 * Event objects, write them to the database on a worker thread, then update mEvents and the
 * adapter on the UI thread. Several methods swap the loading image, loading text and list
 * visibility depending on whether mEvents is empty.
 */
package com.brarenia.fragment;

import android.graphics.Color;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.content.Intent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.InjectView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshBase.OnLastItemVisibleListener;
import com.handmark.pulltorefresh.library.PullToRefreshBase.OnRefreshListener;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.j256.ormlite.stmt.QueryBuilder;
import com.loopj.android.http.JsonHttpResponseHandler;
import com.nostra13.universalimageloader.core.assist.ImageLoadingListener;
import com.brarenia.App;
import com.brarenia.activity.BaseActivity;
import com.brarenia.activity.PictureShowActivity;
import com.brarenia.bbs.activity.EventInfoFragment;
import com.brarenia.database.Event;
import com.brarenia.engine.NetEngine;
import com.brarenia.fakeactionbar.FLayout;
import com.brarenia.fakeactionbar.FakeActionBarFragment;
import com.brarenia.util.AsyncImageUtils;
import com.brarenia.util.AsyncImageUtils.AnimateFirstDisplayListener;
import com.brarenia.util.DateUtil;
import com.brarenia.util.MyToast;
import com.brarenia.yymadult.R;

import java.sql.SQLException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

@FLayout(R.layout.newpublishevent)
public class EventListMineFragment extends FakeActionBarFragment {

	/**
	 * Host activity, set in onActivityCreated; used for inflation, database access and posting
	 * work to the UI thread.
	 */
	public BaseActivity mainActivity;
	@InjectView(R.id.prlv_event_newpublish)
	public PullToRefreshListView mPullRefreshListView;
	@InjectView(R.id.iv_loading)
	ImageView iv_Loading;
	@InjectView(R.id.tv_loading)
	TextView tv_Loading;
	/**
	 * Frame animation taken from iv_Loading's background in initData; it is null until then, so
	 * refreshData must not run earlier.
	 */
	AnimationDrawable anim_Loading;

	/**
	 * Handles the first-page request from refreshData. Each callback returns early when the
	 * fragment has no activity, since the views it touches may already be gone.
	 */
	JsonHttpResponseHandler mRefreshHandler = new JsonHttpResponseHandler() {
		@Override
		public void onSuccess(JSONArray response) {
			if (getActivity() == null)
				return;
			// refreshGettedJson replaces the list; if it is empty, the empty text is shown.
			refreshGettedJson(response);
		}

		@Override
		public void onFailure(Throwable e, String errorResponse) {
			if (getActivity() == null)
				return;
			// On failure the spinner stops and the text becomes a retry prompt; the tv_Loading
			// click listener only retries while iv_Loading is hidden, which this line ensures.
			anim_Loading.stop();
			iv_Loading.setVisibility(View.GONE);
			tv_Loading.setText(R.string.no_data_click_to_refresh);
		}

		@Override
		public void onFinish() {
			if (getActivity() == null)
				return;
			anim_Loading.stop();
			iv_Loading.setVisibility(View.GONE);
			mPullRefreshListView.onRefreshComplete();
		}
	};

	JsonHttpResponseHandler mLoadMoreHandler = new JsonHttpResponseHandler() {
		@Override
		public void onSuccess(JSONArray response) {
			if (getActivity() == null)
				return;
			loadingMore = false;
			loadGettedJson(response);
		}

		@Override
		public void onFinish() {
			// Runs after success or failure, and needs no activity check because it only touches a
			// field; without it a failed request would block every later load-more.
			loadingMore = false;
		}
	};
	EventListAdapter eventListAdapter = new EventListAdapter();

	class EventListAdapter extends BaseAdapter {
		private ImageLoadingListener animateFirstListener = new AnimateFirstDisplayListener();

		@Override
		public int getCount() {
			return mEvents.size();
		}

		@Override
		public Object getItem(int position) {
			return position;
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(final int position, View convertView, ViewGroup parent) {

			ViewHolder holder;
			// A fresh row is inflated and its children looked up once; a recycled row reuses the
			// holder stored in its tag.
			if (convertView == null) {
				convertView = View.inflate(mainActivity, R.layout.event_item,
						null);
				holder = new ViewHolder();
				holder.rl = (RelativeLayout) convertView
						.findViewById(R.id.rl_event_item);
				holder.tv_Riqi = (TextView) convertView
						.findViewById(R.id.tv_riqi);
				holder.tv_Xingqi = (TextView) convertView
						.findViewById(R.id.tv_xingqi);
				holder.tv_Title = (TextView) convertView
						.findViewById(R.id.tv_title);
				holder.tv_Location = (TextView) convertView
						.findViewById(R.id.tv_location);
				holder.tv_Time = (TextView) convertView
						.findViewById(R.id.tv_time);
				holder.imageView = (ImageView) convertView
						.findViewById(R.id.iv_eventitem_content);
				holder.ll_Time = (LinearLayout) convertView
						.findViewById(R.id.ll_time);

				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}
			// Listeners are set again on every bind because recycled rows keep the previous row's
			// listeners; the captured position picks the event whose nid goes to the detail
			// fragment.
			holder.rl.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					EventInfoFragment eventinfo = new EventInfoFragment();
					Bundle bnd = new Bundle();
					bnd.putInt("event", mEvents.get(position).nid);
					eventinfo.setArguments(bnd);
					startFragment(eventinfo);

				}
			});
			final Event event = mEvents.get(position);
			holder.tv_Riqi.setText(parser(event.startRiqi));
			holder.tv_Xingqi.setText(parserXingqi(event.startRiqi));
			holder.tv_Title.setText(event.title);
			holder.tv_Location.setText("地点:" + event.location);
			holder.tv_Time.setText("时间:" + event.startRiqi + " "
					+ event.startShijian);
			// flagStatus 0 and 1 pick the background and weekday colour; any other value leaves
			// whatever the recycled row already had.
			int status = event.flagStatus;
			if (status == 0) {// 我要参加
				holder.ll_Time.setBackgroundResource(R.drawable.event_exit);
				holder.tv_Xingqi.setTextColor(Color.parseColor("#487BB5"));
			} else if (status == 1) {// 我要退出
				holder.ll_Time.setBackgroundResource(R.drawable.event_attend);
				holder.tv_Xingqi.setTextColor(Color.parseColor("#E65D3D"));
			}

			// The literal string "null" marks an event without an image, and the image view is
			// then hidden.
			if ("null".equals(event.imgUrl)) {
				holder.imageView.setVisibility(View.GONE);
			} else {
				holder.imageView.setVisibility(View.VISIBLE);
				App.imageLoader.displayImage(event.imgUrl, holder.imageView,
						AsyncImageUtils.options, animateFirstListener);
				holder.imageView.setOnClickListener(new OnClickListener() {

					@Override
					public void onClick(View v) {
						Intent intent = new Intent(mainActivity,
								PictureShowActivity.class);
						intent.putExtra("url", event.imgUrl);
						startActivity(intent);
					}
				});
			}
			return convertView;
		}
	}

	class ViewHolder {
		RelativeLayout rl;
		TextView tv_Riqi;
		TextView tv_Xingqi;
		TextView tv_Title;
		TextView tv_Location;
		ImageView imageView;
		TextView tv_Time;
		LinearLayout ll_Time;
	}

	List<Event> mEvents = new ArrayList<Event>();

	/**
	 * Parses each array element into an Event. An element with a missing or mistyped field throws
	 * JSONException and is skipped, so the result may be shorter than the array. created is in
	 * seconds, so 1500 becomes 1500000 ms.
	 */
	private List<Event> getEventsFromJson(JSONArray json) {
		List<Event> events = new ArrayList<Event>();
		for (int i = 0; i < json.length(); i++) {
			try {
				JSONObject event = json.getJSONObject(i);
				int nid = event.getInt("nid");
				String title = event.getString("title");
				java.util.Date created = new java.util.Date(
						event.getLong("created") * 1000l);
				String start_riqi = event.getString("start_riqi");
				String start_shijian = event.getString("start_shijian");
				String end_riqi = event.getString("end_riqi");
				String end_shijian = event.getString("end_shijian");
				String location = event.getString("location");
				String img_url = event.getString("img_url");
				int status = event.getInt("flag_status");
				Event e = new Event(nid, title, created, start_riqi,
						start_shijian, end_riqi, end_shijian, location,
						img_url, status);
				events.add(e);
			} catch (JSONException e1) {
				e1.printStackTrace();
			}

		}
		return events;
	}

	private static final int PAGE_SIZE = 20;

	/**
	 * Loads cached published events, newest created first, so the list has content before the
	 * network responds. It must run after injection because it reads iv_Loading.
	 */
	private void initData() {
		anim_Loading = (AnimationDrawable) iv_Loading.getBackground();
		try {
			QueryBuilder<Event, Integer> queryBuilder = mainActivity
					.getHelper().getEventDao().queryBuilder();
			queryBuilder.where().eq("myPublish", true);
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
	 * True while a load-more request is in flight; it stops repeated requests while the last item
	 * stays visible.
	 */
	boolean loadingMore = false;

	/**
	 * Appends the next page. A short page, e.g. 12 events against PAGE_SIZE 20, sets havingMore to
	 * false; this path never sets it back to true. The database write runs off the UI thread, and
	 * mEvents changes only afterwards, on the UI thread.
	 */
	final void loadGettedJson(JSONArray response) {
		final List<Event> temp = getEventsFromJson(response);
		if (temp.size() < PAGE_SIZE)
			havingMore = false;

		new Thread(new Runnable() {

			@Override
			public void run() {
				saveEvents(temp);
				mainActivity.runOnUiThread(new Runnable() {

					@Override
					public void run() {
						mEvents.addAll(temp);
						refreshUI();
					}
				});
			}
		}).start();

	}

	private boolean havingMore = true;

	/**
	 * Allows one load-more at a time and none once the last page is reached. It passes the last
	 * loaded event's nid with PAGE_SIZE and 1, where refreshData passes 1, PAGE_SIZE and 0.
	 */
	final void loadMoreData() {
		if (!loadingMore && havingMore) {
			loadingMore = true;
			NetEngine.getMyPublishedEvent(appConfig.getUid(),
					mEvents.get(mEvents.size() - 1).nid, PAGE_SIZE, 1,
					mLoadMoreHandler);
			MyToast.toast(mainActivity, "正在获取更多", Toast.LENGTH_SHORT);
		}
	}

	/**
	 * The spinner only animates when nothing is on screen yet; otherwise the pull header shows
	 * progress.
	 */
	final void refreshData() {
		if (mEvents.isEmpty())
			anim_Loading.start();
		NetEngine.getMyPublishedEvent(appConfig.getUid(), 1, PAGE_SIZE, 0,
				mRefreshHandler);
	}

	/**
	 * Replaces the list with the first page. havingMore is recomputed, so 20 events give true and
	 * 5 give false, and a refresh re-enables paging after the end was reached.
	 */
	final void refreshGettedJson(JSONArray response) {

		final List<Event> temp = getEventsFromJson(response);
		havingMore = temp.size() >= PAGE_SIZE;
		new Thread(new Runnable() {

			@Override
			public void run() {
				saveEvents(temp);
				mainActivity.runOnUiThread(new Runnable() {

					@Override
					public void run() {
						// The list is swapped rather than merged, so cached events absent from the
						// new page leave the screen but stay in the database; an empty page shows
						// the no-data text instead of the list.
						mEvents = temp;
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

	/**
	 * Posts to the UI thread, so any thread may call it; it shows the list whenever mEvents has
	 * items and always notifies the adapter.
	 */
	final void refreshUI() {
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
				.setOnRefreshListener(new OnRefreshListener<ListView>() {
					@Override
					public void onRefresh(PullToRefreshBase<ListView> refreshView) {
						refreshData();
					}
				});

		mPullRefreshListView
				.setOnLastItemVisibleListener(new OnLastItemVisibleListener() {

					@Override
					public void onLastItemVisible() {
						loadMoreData();
					}
				});

		// Tapping the loading text retries only while iv_Loading is hidden, so a second tap does
		// not start a second request.
		tv_Loading.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				if (iv_Loading.getVisibility() != View.VISIBLE) {
					iv_Loading.setVisibility(View.VISIBLE);
					tv_Loading.setText(R.string.pulling_data);

					refreshData();
				}

			}
		});
	}

	/**
	 * Runs on a worker thread. Each event is marked myPublish so initData finds it later. An
	 * existing row keeps its stored myAttend flag, which getEventsFromJson does not fill, and is
	 * updated; otherwise a new row is created.
	 */
	final void saveEvents(List<Event> events) {
		for (Event event : events) {
			Event dbEvent = mainActivity.getHelper().getEventDao()
					.queryForId(event.nid);
			event.myPublish = true;
			if (dbEvent == null) {
				mainActivity.getHelper().getEventDao().create(event);
			} else {
				event.myAttend = dbEvent.myAttend;
				mainActivity.getHelper().getEventDao().update(event);

			}

		}
	}

	/**
	 * Maps "1" to the exit label and any other value to the join label; a null status throws
	 * NullPointerException.
	 */
	public String getStatus(String status) {
		String result = null;
		if (status.equals("1")) {
			result = "我要退出";
		} else {
			result = "我要参加";
		}
		return result;
	}

	/**
	 * Parses a yyyy-MM-dd string to epoch milliseconds in the default time zone; a string that
	 * does not parse yields 0.
	 */
	public long getTime(String end_riqi) {
		long time = 0;
		SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
		try {
			time = dateFormat.parse(end_riqi).getTime();
		} catch (ParseException e) {
			e.printStackTrace();
		}
		return time;
	}

	/**
	 * initData must come before refreshData because it sets anim_Loading, which refreshData may
	 * start.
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
	 * Builds month and day text from the dash-separated parts, e.g. [y, 03, 08] gives 03月08日; the
	 * string "null" gives a fixed 01月01日.
	 */
	public CharSequence parser(String startRiqi) {
		String result = null;
		if ("null".equals(startRiqi)) {
			result = "01月01日";
		} else {
			String[] split = startRiqi.split("-");
			result = split[1] + "月" + split[2] + "日";
		}
		return result;
	}

	public String parser(int week) {
		String result = "";
		// 1 , 2 ,3 ,4 ,5, 6, 7 代表 周一到周日
		switch (week) {
		case 1:
			result = "周一";
			break;
		case 2:
			result = "周二";
			break;
		case 3:
			result = "周三";
			break;
		case 4:
			result = "周四";
			break;
		case 5:
			result = "周五";
			break;
		case 6:
			result = "周六";
			break;
		case 7:
			result = "周日";
			break;
		}
		return result;

	}

	/**
	 * Builds the weekday label through DateUtil.getDayofWeek and parser(int); a string that does
	 * not parse, including "null", yields an empty string.
	 */
	public String parserXingqi(String startRiqi) {
		String returnString = "";
		SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
		long time = 0;
		try {
			time = dateFormat.parse(startRiqi).getTime();
			returnString = parser(DateUtil.getDayofWeek(time));
		} catch (ParseException e) {
			e.printStackTrace();
		}
		return returnString;
	}
}
