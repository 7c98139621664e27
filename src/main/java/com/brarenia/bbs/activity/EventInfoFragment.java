/*
 * Shows one event's details from a locally stored Event record, fills in the creator and body from
 * the network when the stored body is empty, loads the attendee list on first visit to that tab,
 * and toggles the current user's attendance. initView grabs the two loading animations and calls
 * controlSystem. That runs initData, which loads the Event by the "event" argument id and fills
 * the header, then getIntro, which shows cached values and fetches details only when needed.
 * event, listUsers, adapter and pd are created in initData and shared by every later callback, so
 * all network handlers depend on initData having run first.
 */
package com.brarenia.bbs.activity;

import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.AnimationDrawable;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.loopj.android.http.AsyncHttpResponseHandler;
import com.nostra13.universalimageloader.core.assist.ImageLoadingListener;
import com.brarenia.App;
import com.brarenia.activity.MainActivity;
import com.brarenia.activity.PictureShowActivity;
import com.brarenia.bean.Users;
import com.brarenia.database.Event;
import com.brarenia.engine.NetEngine;
import com.brarenia.fakeactionbar.FLayout;
import com.brarenia.fakeactionbar.FTitle;
import com.brarenia.fakeactionbar.FakeActionBarFragment;
import com.brarenia.util.AsyncImageUtils;
import com.brarenia.util.AsyncImageUtils.AnimateFirstDisplayListener;
import com.brarenia.util.DateUtil;
import com.brarenia.util.MyToast;
import com.brarenia.view.ScrollListView;
import com.brarenia.yymadult.R;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

@FTitle(R.string.event_details)
@FLayout(R.layout.eventinfo)
public class EventInfoFragment extends FakeActionBarFragment {
	/**
	 * These view fields are assigned by the injector in the same package, which is why they are
	 * package-visible rather than private.
	 */
	TextView tv_Riqi;
	//星期
	TextView tv_Xingqi;
	//标题
	TextView tv_Title;
	//地点
	TextView tv_Location;
	//开始时间
	TextView tv_BeginTime;
	TextView tv_EndTime;
	//简介
	TextView tv_Intro;
	Button btn_Status;
	ImageView imageRefresh;
	ImageView imageRefresh1;
	/**
	 * Loaded from the database in initData, updated in memory by the details response, and written
	 * back to the database only after an attendance change.
	 */
	Event event = null;
	/**
	 * Both drawables are taken from the refresh images' backgrounds in initView; the layout must
	 * give those images AnimationDrawable backgrounds or the casts fail.
	 */
	AnimationDrawable animDrawable = null;
	AnimationDrawable animDrawable1 = null;
	LinearLayout ll_intro;
	LinearLayout ll_users;
	ScrollListView lv_EventUser;
	ImageView iv_ContentPic;
	TextView tv_State;
	ImageView iv_UserHead;
	TextView tv_UserName;
	LinearLayout ll_Time;
	Button btnInfo;
	Button btnPeople;
	NetEngine engine = null;
	ProgressDialog pd = null;
	/**
	 * 0 means the intro tab is shown and 1 the users tab; it starts at 0, so the first showIntro
	 * call does nothing.
	 */
	private int currentItem = 0;
	/**
	 * Backs MyUserAdapter directly; filled by parserUsers from the cached users JSON or from the
	 * network, and edited in place on attendance changes.
	 */
	List<Users> listUsers = null;
	LayoutInflater inflater = null;
	MyUserAdapter adapter = null;
	String eventBody = "";

	/**
	 * params[0] is the event nid as text. onStart shows the progress dialog and onFinish hides it
	 * and the spinner whether or not the request succeeded. On failure only the base handler runs,
	 * so the cached values shown earlier stay on screen.
	 */
	private void GetEventInfo(String... params) {
		NetEngine.getEventInfo(params[0], new AsyncHttpResponseHandler() {
			@Override
			public void onFailure(Throwable error, String content) {
				super.onFailure(error, content);
			}

			@Override
			public void onFinish() {
				super.onFinish();
				pd.dismiss();
				imageRefresh.setVisibility(View.GONE);
				animDrawable.stop();
			}

			@Override
			public void onStart() {
				super.onStart();
				pd.setMessage("正在获取详细信息,请稍候...");
				pd.show();
			}

			@Override
			public void onSuccess(String content) {
				super.onSuccess(content);
				try {
					// All four keys are read before any field is assigned, so a missing key throws
					// JSONException below and leaves the event unchanged.
					int uid = new JSONObject(content).getInt("uid");
					String body = new JSONObject(content).getString("body");
					String username = new JSONObject(content).getString("name");
					String userPic = new JSONObject(content).getString("picture");
					// A relative picture path gets NetEngine.HOST prefixed, for example "/pic.jpg"
					// becomes HOST + "/pic.jpg"; a value already starting with "http:" is kept as
					// is.
					if(!userPic.startsWith("http:")){
						userPic = NetEngine.HOST + userPic;
					}
					// These updates change only the in-memory event; nothing here saves them to
					// the database.
					event.username = username;
					event.userPic = userPic;
					event.body = body;
					eventBody = body;
					event.uid = uid;
					tv_Intro.setText(event.body);
					tv_UserName.setText("创建人:" + event.username);
					App.imageLoader.displayImage(event.userPic, iv_UserHead,AsyncImageUtils.options, new AnimateFirstDisplayListener());
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		});
	}

	/**
	 * Requests attendees for the event nid in params[0], passing the current user's uid and the
	 * fixed "1000" argument. onFinish hides the attendee spinner whether or not the request
	 * succeeded.
	 */
	private void UserAsyncTask(String... params) {
		NetEngine.getEventUsers(params[0], appConfig.getUid() + "", "1000", new AsyncHttpResponseHandler() {
			@Override
			public void onFailure(Throwable error, String content) {
				super.onFailure(error, content);
			}

			@Override
			public void onFinish() {
				super.onFinish();
				imageRefresh1.setVisibility(View.GONE);
				animDrawable1.stop();
			}

			@Override
			public void onSuccess(String content) {
				super.onSuccess(content);
				// A body shorter than 3 characters is treated as no list, so "[]" (length 2)
				// leaves listUsers as it was.
				if (content.length() >= 3) {
					try {
						// Clearing first makes the response replace the cached users rather than
						// append to them, since parserUsers only adds.
						listUsers.clear();
						parserUsers(content);
						lv_EventUser.setAdapter(adapter);
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			}
		});

	}

	/**
	 * initData must run before getIntro because getIntro reads event and uses adapter, pd and the
	 * animations set up beforehand.
	 */
	private void controlSystem() {
		initData();
		getIntro();
	}

	/**
	 * Cached values are always shown first; the network call is made only when the stored body is
	 * null or empty, so an event with a saved body never refetches details here.
	 */
	private void getIntro() {
		showCache(event);
		if (event.body == null || event.body.equals("")) {
			imageRefresh.setVisibility(View.VISIBLE);
			animDrawable.start();
			GetEventInfo(event.nid + "");
		}
	}

	private void initData() {
		//获取实例
		pd = new ProgressDialog(getActivity());
		DisplayMetrics dm = getResources().getDisplayMetrics();
		float density = dm.density;
		listUsers = new ArrayList<Users>();
		adapter = new MyUserAdapter();
		inflater = this.getActivity().getLayoutInflater();
		// The Event id comes from the "event" fragment argument, falling back to -1 when the
		// argument is absent.
		event = ((MainActivity) this.getActivity()).getHelper().getEventDao().queryForId(getArguments().getInt("event", -1));
		tv_Riqi.setText(parser(event.startRiqi));
		tv_Xingqi.setText(parserXingqi(event.startRiqi));
		tv_Title.setText(event.title);
		tv_Location.setText("地点:" + event.location);
		tv_BeginTime.setText("开始时间:" + event.startRiqi + " " + event.startShijian);
		tv_EndTime.setText("结束时间:" + event.endRiqi + " " + event.endShijian);
		tv_State.setText(event.flagStatus == 0 ? "是否参加:未参加" : "是否参加:已参加");
		btn_Status.setText(getStatus(event.flagStatus));
		// flagStatus 0 means not attending and gets the blue weekday color and exit background;
		// any other value is shown as attending.
		if (event.flagStatus == 0) {
			ll_Time.setBackgroundResource(R.drawable.event_exit);
			tv_Xingqi.setTextColor(Color.parseColor("#487BB5"));
		} else {
			ll_Time.setBackgroundResource(R.drawable.event_attend);
			tv_Xingqi.setTextColor(Color.parseColor("#E65D3D"));
		}
		tv_Intro.setText(event.body);
		// The literal string "null" in imgUrl hides the content picture; any other value is loaded
		// and made clickable to open PictureShowActivity with that url.
		if ("null".equals(event.imgUrl)) {
			iv_ContentPic.setVisibility(View.GONE);
		} else {
			iv_ContentPic.setVisibility(View.VISIBLE);
			iv_ContentPic.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					Intent intent = new Intent(EventInfoFragment.this.getActivity(), PictureShowActivity.class);
					intent.putExtra("url", event.imgUrl);
					startActivity(intent);
				}
			});
			App.imageLoader.displayImage(event.imgUrl, iv_ContentPic,AsyncImageUtils.options, new AnimateFirstDisplayListener());
		}
	}

	/**
	 * Reads everything from the fragment's event field. The cached users JSON is parsed into
	 * listUsers and the adapter is attached so the users tab can show them without a request.
	 */
	private void showCache(Event event) {
		eventBody = this.event.body;
		tv_Intro.setText(this.event.body);
		tv_UserName.setText("创建人:" + this.event.username);
		App.imageLoader.displayImage(this.event.userPic, iv_UserHead,AsyncImageUtils.options, new AnimateFirstDisplayListener());
		iv_UserHead.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(EventInfoFragment.this.getActivity(), PictureShowActivity.class);
				intent.putExtra("url", EventInfoFragment.this.event.userPic);
				startActivity(intent);
			}
		});

		parserUsers(this.event.users);
		lv_EventUser.setAdapter(adapter);
	}

	/**
	 * 1 gives the quit label; every other value gives the join label, matching the two-way check
	 * in updateStatus.
	 */
	public String getStatus(int status) {
		return status == 1 ? "我要退出" : "我要参加";
	}

	@Override
	protected void initView() {
		// These must be fetched before controlSystem, because getIntro may start animDrawable
		// immediately.
		animDrawable = (AnimationDrawable) imageRefresh.getBackground();
		animDrawable1 = (AnimationDrawable) imageRefresh1.getBackground();
		controlSystem();
	}

	/**
	 * Splits a year-month-day string on '-' and joins the month and day parts with the Chinese
	 * month and day suffixes, keeping any zero padding. The literal string "null" yields the fixed
	 * default label instead.
	 */
	public CharSequence parser(String time) {
		String[] tm = time.split("-");
		return time.equals("null") ? "01月01日" : tm[1] + "月" + tm[2] + "日";
	}

	/**
	 * Maps 1 through 7 to the Monday through Sunday labels; any other value returns an empty
	 * string.
	 */
	public String parser(int week) {
		String result = "";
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

	public String parserTime(String time) {
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
		String dateStr = "";
		try {
			// time is in seconds
			dateStr = sdf.format(new Date(Long.parseLong(time + "000")));
		} catch (Exception e) {
			e.printStackTrace();
		}

		return dateStr;
	}

	/**
	 * Adds to listUsers without clearing it, so callers that want a replacement must clear first.
	 * Null or empty input adds nothing; a JSONException stops the loop, keeping users added before
	 * the bad element.
	 */
	public void parserUsers(String content) {
		if ((content == null || content.equals(""))) {
			return;
		}
		try {
			JSONArray jsonarray = new JSONArray(content);
			JSONObject object = new JSONObject();
			for (int i = 0; i < jsonarray.length(); i++) {
				object = jsonarray.getJSONObject(i);
				String uid = object.getString("uid");
				String username = object.getString("name");
				String picture = object.getString("user_pic");
				if(!picture.startsWith("http:")){
					picture = NetEngine.HOST + picture;
				}
				listUsers.add(new Users(uid, username, picture, ""));
			}

		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Parses a year-month-day string, takes its weekday from DateUtil and maps it through
	 * parser(int); an unparseable string returns an empty string.
	 */
	public String parserXingqi(String time) {
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
		String dateStr = "";
		try {
			dateStr = parser(DateUtil.getDayofWeek(sdf.parse(time).getTime()));
		} catch (ParseException e) {
			e.printStackTrace();
		}

		return dateStr;
	}

	public void showIntro() {
		if (currentItem == 0) {

		} else {
			currentItem = 0;
			ll_intro.setVisibility(View.VISIBLE);
			ll_users.setVisibility(View.GONE);
			btnInfo.setBackgroundResource(R.drawable.wbfriend);
			btnPeople.setBackgroundResource(R.drawable.wbfriend_normal);
		}
	}

	/**
	 * Attendees are fetched only when listUsers is empty, so an event with no attendees is
	 * requested again on every switch to this tab.
	 */
	public void showUsers() {
		if (currentItem == 1) {

		} else {
			currentItem = 1;
			ll_intro.setVisibility(View.GONE);
			ll_users.setVisibility(View.VISIBLE);
			if (listUsers.size() == 0) {
				imageRefresh1.setVisibility(View.VISIBLE);
				animDrawable1.start();
				UserAsyncTask(event.nid + "");
			}
			btnPeople.setBackgroundResource(R.drawable.wbfriend);
			btnInfo.setBackgroundResource(R.drawable.wbfriend_normal);
		}
	}

	/**
	 * The five params are passed in order to updateFollowStatus. A response of exactly "[true]" or
	 * "[false]" counts as success; anything else shows a failure toast and changes nothing.
	 */
	public void updateFollowSateus(String... params) {
		final MainActivity activity = (MainActivity) getActivity();
		pd.setMessage("正在处理,请稍候...");
		pd.show();
		NetEngine.updateFollowStatus(params[0], params[1], params[2], params[3], params[4], new AsyncHttpResponseHandler() {
			@Override
			public void onFailure(Throwable error, String content) {
				super.onFailure(error, content);
				MyToast.toast(getActivity(), "执行错误", Toast.LENGTH_SHORT);
			}

			@Override
			public void onFinish() {
				super.onFinish();
				pd.dismiss();
			}

			@Override
			public void onSuccess(String content) {
				super.onSuccess(content);
				if ("[true]".equals(content) || "[false]".equals(content)) {
					MyToast.toast(activity, "处理成功", Toast.LENGTH_SHORT);
					// The new state is the inverse of the local flagStatus, not a value read from
					// the response.
					if (event.flagStatus != 0) {
						event.flagStatus = 0;
						event.myAttend = false;
						btn_Status.setText("我要参加");
						tv_State.setText("是否参加:未参加");
						// Removes only the first entry whose uid matches the current user's uid;
						// if none matches, the list is left unchanged.
						int index = -1;
						for (int i = 0; i < listUsers.size(); i++) {
							if (listUsers.get(i).uid.equals("" + appConfig.getUid())) {
								index = i;
								break;
							}
						}
						if (index >= 0 && listUsers.size() > index) {
							listUsers.remove(index);
						}
					} else {
						event.flagStatus = 1;
						event.myAttend = true;
						btn_Status.setText("我要退出");
						tv_State.setText("是否参加:已参加");
						listUsers.add(new Users(appConfig.getUid() + "", appConfig.getUsername(), NetEngine.HOST+ appConfig.getUser_pic(), ""));
					}
					// The flipped state is saved to the database before the header is recolored
					// with the same colors initData uses.
					activity.getHelper().getEventDao().update(event);
					if (event.flagStatus == 0) {
						ll_Time.setBackgroundResource(R.drawable.event_exit);
						tv_Xingqi.setTextColor(Color.parseColor("#487BB5"));
					} else {
						ll_Time.setBackgroundResource(R.drawable.event_attend);
						tv_Xingqi.setTextColor(Color.parseColor("#E65D3D"));
					}
					// Needed so the list view reflects the user added to or removed from listUsers
					// above.
					adapter.notifyDataSetChanged();
				} else {
					MyToast.toast(getActivity(), "处理失败", Toast.LENGTH_SHORT);
				}
			}
		});
	}


	public void updateStatus() {
		String uid = appConfig.getUid() + "";
		// flagStatus 1 sends "unflag" and any other value sends "flag", along with the fixed
		// "event" type and "FALSE".
		updateFollowSateus("event", event.nid + "", uid, event.flagStatus == 1 ? "unflag" : "flag", "FALSE");
	}

	/**
	 * Reads the fragment's listUsers directly, so the row count follows its current size. getItem
	 * returns the position itself rather than the user.
	 */
	class MyUserAdapter extends BaseAdapter {
		private ImageLoadingListener animateFirstListener = new AnimateFirstDisplayListener();

		@Override
		public int getCount() {
			return listUsers.size();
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
			ViewHolder h = null;
			if (convertView == null) {
				convertView = inflater.inflate(R.layout.user_item, null);
				h = new ViewHolder();
				h.imgView = (ImageView) convertView.findViewById(R.id.iv_topicscomment_head);
				h.tv = (TextView) convertView.findViewById(R.id.tv_user_name);

				convertView.setTag(h);
			} else {
				h = (ViewHolder) convertView.getTag();
			}
			h.tv.setText(listUsers.get(position).username);
			App.imageLoader.displayImage(listUsers.get(position).img_url, h.imgView, AsyncImageUtils.options, animateFirstListener);
			h.imgView.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					Intent intent = new Intent(EventInfoFragment.this.getActivity(), PictureShowActivity.class);
					intent.putExtra("url", listUsers.get(position).img_url);
					EventInfoFragment.this.startActivity(intent);
				}
			});
			return convertView;
		}
	}

	/**
	 * Caches a row's avatar and name views so reused rows skip findViewById.
	 */
	class ViewHolder {
		ImageView imgView;
		TextView tv;
	}
}
