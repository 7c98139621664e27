/*
 * Runs the event search screen. The user types a keyword; searchEvent clears the list, shows a
 * spinning indicator and sends one network request. onSuccess parses the JSON array into Event
 * objects, appends them to listEvents for the adapter and saves them to the local database on a
 * background thread. onActivityCreated must run first: it sets mainActivity and, through initData,
 * creates the lists, inflater, adapter and animation that the other methods use. The adapter reads
 * listEvents and the date helpers and writes currentId, which onActivityResult uses to pick the
 * row to update.
 */
package com.brarenia.fragment;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Toast;

import com.loopj.android.http.AsyncHttpResponseHandler;
import com.brarenia.activity.BaseActivity;
import com.brarenia.database.Event;
import com.brarenia.engine.NetEngine;
import com.brarenia.fakeactionbar.FLayout;
import com.brarenia.fakeactionbar.FTitle;
import com.brarenia.fakeactionbar.FakeActionBarFragment;
import com.brarenia.util.DateUtil;
import com.brarenia.util.MyToast;
import com.brarenia.yymadult.R;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 活动搜索
 */

@FLayout(R.layout.searchevent)
@FTitle(R.string.title_event_search)
public class SearchEventFragment extends FakeActionBarFragment {

	ListView lv_event;

	ImageView iv_Refresh;

	EditText et_KeyName;

	LinearLayout ll_Refresh;

	SearchEventAdapter ptrlvAdapter = null;
	List<Event> listEvents = null;
	LayoutInflater inflater = null;
	/**
	 * Guards against a second search while a request is in flight; onFinish clears it.
	 */
	Boolean refreshing = false;
	AnimationDrawable animRefresh = null;
	/**
	 * Collects every parsed result; each save works on a snapshot of this list.
	 */
	List<Event> listRefrsh = null;
	private int currentRefreshNumber = 1;

	public BaseActivity mainActivity;

	int currentId = 0;

	public static final int SHUA_XIN_SOME = 900;
	public static final int REFRESH_SUCCESS = 901;
	public static final int REFRESH_FALSE = 902;

	private void controlSystem() {
		initData();
		lv_event.setAdapter(ptrlvAdapter);
	}

	private void initData() {
		listRefrsh = new ArrayList<Event>();
		inflater = mainActivity.getLayoutInflater();
		ptrlvAdapter = new SearchEventAdapter(this);
		// The image's background must already be an AnimationDrawable, or this cast throws
		// ClassCastException.
		animRefresh = (AnimationDrawable) iv_Refresh.getBackground();
		listEvents = new ArrayList<Event>();
	}

	/**
	 * Any missing key or wrong type throws JSONException and discards the whole batch. The created
	 * value is in seconds and is multiplied by 1000 for Date, so 5 becomes 5000 milliseconds.
	 */
	final List<Event> parserJson(String content) throws JSONException {
		JSONArray json = new JSONArray(content);
		List<Event> listEvents = new ArrayList<Event>();

		for (int i = 0; i < json.length(); i++) {
			JSONObject object = json.getJSONObject(i);
			int nid = object.getInt("nid");

			String title = object.getString("title");

			long l = object.getLong("created");
			Date create = new Date(l * 1000);
			String startRiqi = object.getString("start_riqi");
			String startShijian = object.getString("start_shijian");
			String endRiqi = object.getString("end_riqi");
			String endShijian = object.getString("end_shijian");
			String location = object.getString("location");
			String imgUrl = object.getString("img_url");
			int flagStatus = object.getInt("flag_status");

			Event event = new Event(nid, title, create, startRiqi, startShijian, endRiqi, endShijian, location,
					imgUrl, flagStatus);
			listEvents.add(event);

		}

		return listEvents;
	}

	/**
	 * Inserts events whose nid is new. For events already stored, it copies the stored myAttend
	 * and myPublish flags into the fresh event before updating, so server data does not overwrite
	 * those local flags.
	 */
	final void saveEvents(List<Event> listEvents) {
		for (Event event : listEvents) {
			Event event_db = mainActivity.getHelper().getEventDao().queryForId(event.nid);
			if (event_db == null) {
				mainActivity.getHelper().getEventDao().create(event);
			} else {
				event.myAttend = event_db.myAttend;
				event.myPublish = event_db.myPublish;
				mainActivity.getHelper().getEventDao().update(event);
			}
		}

	}

	/**
	 * params[0] is the keyword; calling with no arguments throws ArrayIndexOutOfBoundsException.
	 */
	public void RefreshAsyncTask(String... params) {

		NetEngine.getSearchEvent(params[0], currentRefreshNumber, 200, 0, new AsyncHttpResponseHandler() {
			@Override
			public void onFailure(Throwable error, String content) {
				super.onFailure(error, content);
				MyToast.toast(mainActivity, "查询失败,请检查网络", Toast.LENGTH_SHORT);

			}

			@Override
			public void onFinish() {
				super.onFinish();
				ll_Refresh.setVisibility(View.GONE);
				animRefresh.stop();
				refreshing = false;
			}

			@Override
			public void onStart() {
				super.onStart();

			}

			@Override
			public void onSuccess(String content) {
				super.onSuccess(content);

				try {
					List<Event> listEvents4Refresh = parserJson(content);// 解析json，得到活动的list，
					// 刷新adapter,修改访问数据库
					listEvents.addAll(listEvents4Refresh);
					ptrlvAdapter.notifyDataSetChanged();
					listRefrsh.addAll(listEvents4Refresh);
					// The background thread gets its own copy, so it never iterates listRefrsh
					// while the main thread adds to it.
					final List<Event> toSave = new ArrayList<Event>(listRefrsh);
					new Thread(new Runnable() {
						@Override
						public void run() {
							// Locks on the fragment so saves from overlapping searches run one at
							// a time.
							synchronized (SearchEventFragment.this) {
								saveEvents(toSave);
							}
						}

					}).start();
					MyToast.toast(mainActivity, getResources().getString(R.string.query_success), Toast.LENGTH_SHORT);
				} catch (JSONException e) {
					e.printStackTrace();
					MyToast.toast(mainActivity, "查询失败", Toast.LENGTH_SHORT);
				}
			}

		});
	}

	protected void RefreshData(String id) {
		RefreshAsyncTask(id);
	}

	public String getStatus(String status) {
		// Only "1" selects the first label; every other value gets the second, and null throws
		// NullPointerException.
		if (status.equals("1")) {
			return "我要退出";
		} else {
			return "我要参加";
		}
	}

	/**
	 * Returns 0 when the text is not in yyyy-MM-dd form.
	 */
	public long getTime(String startTime) {
		long longTime = 0;
		SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
		try {
			Date parse = dateFormat.parse(startTime);
			longTime = parse.getTime();
		} catch (ParseException e) {
			e.printStackTrace();
		}

		return longTime;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		mainActivity = (BaseActivity) getActivity();
		controlSystem();
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// On a matching request code with RESULT_OK, copies the returned extras into the event the
		// adapter last marked through currentId. Missing int extras default to -1.
		if (requestCode == 111 && resultCode == Activity.RESULT_OK) {
			int status_id = data.getIntExtra("status_id", -1);
			String body = data.getStringExtra("body");
			String users = data.getStringExtra("users");
			int uid = data.getIntExtra("uid", -1);
			String username = data.getStringExtra("username");
			String userPic = data.getStringExtra("userpic");

			listEvents.get(currentId).flagStatus = status_id;
			listEvents.get(currentId).body = body;
			listEvents.get(currentId).users = users;
			listEvents.get(currentId).uid = uid;
			listEvents.get(currentId).username = username;
			listEvents.get(currentId).userPic = userPic;
			ptrlvAdapter.notifyDataSetChanged();
		}

	}

	/**
	 * Takes the second and third dash-separated parts as month and day, so "y-05-09" gives month
	 * "05" and day "09". Text with fewer than three parts throws ArrayIndexOutOfBoundsException.
	 */
	public CharSequence parser(String s) {
		String[] splits = s.split("-");

		return splits[1] + "月" + splits[2] + "日";

	}

	/**
	 * Maps 1 through 7 to weekday labels; any other number returns an empty string.
	 */
	public String parser(int i) {
		String s = "";
		switch (i) {
		case 1:
			s = "周一";
			break;
		case 2:
			s = "周二";
			break;
		case 3:
			s = "周三";
			break;
		case 4:
			s = "周四";
			break;
		case 5:
			s = "周五";
			break;
		case 6:
			s = "周六";
			break;
		case 7:
			s = "周日";
			break;
		}

		return s;

	}

	/**
	 * Appends "000" to turn a seconds string into milliseconds, so "12" becomes 12000. Any failure
	 * returns "".
	 */
	public String parserTime(String shijian) {// 时间格式化，加000
		SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
		String str = "";
		try {
			str = dateFormat.format(new Date(Long.parseLong(shijian + "000")));
		} catch (Exception e) {
			e.printStackTrace();
		}
		return str;
	}

	/**
	 * Parses the date and passes its milliseconds to DateUtil.getDayofWeek, then maps the number
	 * to a label with parser(int). A parse failure returns "".
	 */
	public String parserXingqi(String startRiqi) {// 得到星期
		String str = "";
		int weekNumber = -1;
		SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
		try {
			Date d = dateFormat.parse(startRiqi);
			long milliSeconds = d.getTime();
			weekNumber = DateUtil.getDayofWeek(milliSeconds);
			str = parser(weekNumber);
		} catch (ParseException e) {
			e.printStackTrace();
		}
		return str;
	}

	public void searchEvent(View view) {// 查询

		// An empty keyword shows a prompt and sends no request. A non-empty one is ignored while
		// refreshing is true.
		if (et_KeyName.getText().toString().equals("")) {
			MyToast.toast(mainActivity, "请输入关键字", Toast.LENGTH_SHORT);
		} else if (!refreshing) {
			refreshing = true;
			ll_Refresh.setVisibility(View.VISIBLE);
			animRefresh.start();
			// Clears the old results before sending the request, so onSuccess can simply append.
			listEvents.clear();
			ptrlvAdapter.notifyDataSetChanged();

			RefreshData(et_KeyName.getText().toString());
		}

	}
}
