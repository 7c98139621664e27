/*
 * Shows one group's details and its list of topics. The group arrives as a serialized argument,
 * initData fills the header views and builds the list's header, footer and adapter, and
 * refreshData then loads the first page. onActivityCreated runs controlSystem before refreshData,
 * so listTopics, the adapter and the footer exist before any response arrives. Tapping the footer
 * calls loadData, which fetches the page after the last topic's nid and appends it, and the
 * loading flag refuses a second tap while a request is running. The join/leave control flips
 * exitState through NetEngine and keeps the member count, state label and right-hand menu button
 * in step.
 */
package com.brarenia.fragment;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.InjectView;
import butterknife.OnClick;

import com.loopj.android.http.AsyncHttpResponseHandler;
import com.brarenia.App;
import com.brarenia.activity.PictureShowActivity;
import com.brarenia.bbs.activity.UserInfoActivity;
import com.brarenia.bean.Topics;
import com.brarenia.database.Groups;
import com.brarenia.engine.NetEngine;
import com.brarenia.fakeactionbar.FLayout;
import com.brarenia.fakeactionbar.FMenu;
import com.brarenia.fakeactionbar.FMenu.Position;
import com.brarenia.fakeactionbar.FTitle;
import com.brarenia.fakeactionbar.FakeActionBarFragment;
import com.brarenia.util.AsyncImageUtils;
import com.brarenia.util.DateUtil;
import com.brarenia.util.MyToast;
import com.brarenia.view.ScrollListView;
import com.brarenia.yymadult.R;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * This declares one right-side menu item whose id 1 equals ITEM_CREATE, which onMenuItemClicked
 * dispatches on.
 */
@FMenu(ids={1}, names={"创建"},icons={0},positions={Position.RIGHT},fragments={Fragment.class})
@FLayout(R.layout.one_group_topics)
@FTitle(R.string.group_details)
public class OneGroupTopicsFragment extends FakeActionBarFragment {
	// The same key is used to read the group argument in initData and to pass the group to
	// UserInfoActivity in startUserInfo.
	public static final String PARAM_GROUP = "group";
	// This stays null until initData reads it from the arguments.
	public Groups group;
	public static final int ITEM_CREATE=1;
	@InjectView(R.id.prlv_group_onetopics)ScrollListView lv_topics;
	@InjectView(R.id.tv_title)TextView tv_Title;
	@InjectView(R.id.tv_desc)TextView tv_Desc;
	@InjectView(R.id.ll_infos)LinearLayout ll_Info;
	@InjectView(R.id.tv_name)TextView tv_Name;
	@InjectView(R.id.btn_onegroupstate)LinearLayout btn_onegroupstate;
	@InjectView(R.id.btn_onegroupuser)LinearLayout btn_onegroupuser;
	@InjectView(R.id.btn_infos)TextView btn_infos;
	@InjectView(R.id.iv_group)ImageView imgHead;
	@InjectView(R.id.tv_state)TextView tv_State;
	@InjectView(R.id.iv_state)ImageView iv_State;
	@InjectView(R.id.tv_time)TextView tv_Time;
	@InjectView(R.id.tv_chengyuan_count)TextView tv_UserNum;
	@InjectView(R.id.tv_groupnum)TextView tv_TopicNum;

	PtrlvAdapter ptrlvAdapter = null;
	List<Topics> listTopics = null;
	LayoutInflater inflater = null;
	// This is boxed, so !loading auto-unboxes it. It is true from a loadData request's onStart
	// until its onFinish.
	Boolean loading = false;

	private TextView tv_Refresh = null;
	ImageView iv_Load = null;
	View headView = null;
	View footView = null;
	AnimationDrawable animLoad = null;
	// This holds the list position of the last tapped topic, which onActivityResult uses for
	// request code 111.
	int currentId = 0;
	// "1" means the user belongs to the group: it shows mRightBts and makes changeState send
	// "delete". "0" sends "create".
	String exitState = "";

	// initData must run before setAdapter, because it is what creates ptrlvAdapter and listTopics.
	private void controlSystem() {
		initData();

		lv_topics.setAdapter(ptrlvAdapter);
		lv_topics.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// Taps on a view tagged "HEADVIEW" are ignored, and so is any tap while the list
				// is empty.
				if (("" + "HEADVIEW").equals(view.getTag())||(listTopics.size()==0)){
					return;
				}

				// The position is remembered so that a later result can update this same topic.
				currentId = position;
				Fragment fragment = new TopicInfoFragment();
				Bundle bundle = new Bundle();
				bundle.putSerializable("topic", listTopics.get(position));
				fragment.setArguments(bundle);
				startFragment(fragment);
			}
		});
	}

	private void initData() {
		// Precondition: the fragment's arguments must hold a Groups object under PARAM_GROUP, or
		// the field reads below throw NullPointerException.
		group = (Groups) getArguments().getSerializable(PARAM_GROUP);
		// These texts are later read back with Integer.parseInt in changeState and
		// onActivityResult, so both counts must be plain decimal integers.
		tv_TopicNum.setText(group.topic_count);
		tv_UserNum.setText(group.member_count);
		tv_Title.setText(group.title);
		tv_Desc.setText(group.desc);
		tv_Name.setText("组长:" + group.name);
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
		String created = group.created;
		// created is in Unix seconds, and appending "000" turns it into milliseconds, e.g.
		// "1400000000" becomes 1400000000000. Unlike in parserTime, a non-numeric value throws
		// here.
		String data_string = sdf.format(new Date(Long.parseLong(created+"000")));
		tv_Time.setText("创建时间:" + data_string);
		exitState = group.flag_status;
		System.out.println("进入的状态时======" + exitState);
		// flag_status must be non-null; only "1" shows the right-hand buttons.
		if (exitState.equals("1")) {
			mRightBts.setVisibility(View.VISIBLE);
		} else {
			mRightBts.setVisibility(View.GONE);
		}
		// For the group's owner (the name equals the logged-in username), the info, member and
		// join controls are hidden and their state views are left unset.
		if (group.name.equals(appConfig.getUsername())) {
			btn_infos.setVisibility(View.GONE);
			btn_onegroupuser.setVisibility(View.GONE);
			btn_onegroupstate.setVisibility(View.GONE);
		} else {
			btn_infos.setVisibility(View.VISIBLE);
			btn_onegroupuser.setVisibility(View.VISIBLE);
			btn_onegroupstate.setVisibility(View.VISIBLE);
			tv_State.setText(exitState.equals("0") ? "未加入" : "已加入");
			iv_State.setBackgroundResource(exitState.equals("0") ? R.drawable.weijiaru_icon : R.drawable.yijiaru_icon);
			// The join/leave click is wired only for non-owners.
			btn_onegroupstate.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					changeState();
				}
			});
		}
		float density = this.getResources().getDisplayMetrics().density;
		App.imageLoader.displayImage(group.img_url, imgHead, AsyncImageUtils.optionsxiaozu, new AsyncImageUtils.AnimateFirstDisplayListener());
		// Tapping the group image opens it full size by passing its URL as the "url" extra.
		imgHead.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(getActivity(), PictureShowActivity.class);
				intent.putExtra("url", group.img_url);
				startActivity(intent);
			}
		});
		// The list starts empty, so the adapter reports zero rows until refreshData succeeds.
		listTopics = new ArrayList<Topics>();
		inflater = getActivity().getLayoutInflater();

		headView = inflater.inflate(R.layout.headview, null);
		// This tag is what onItemClick compares against to skip the header.
		headView.setTag("HEADVIEW");
		tv_Refresh = (TextView) headView.findViewById(R.id.tv_event_refresh);
		tv_Refresh.setText("正在加载，请稍候...");
		footView = inflater.inflate(R.layout.footerview, null);
		iv_Load = (ImageView) footView.findViewById(R.id.iv_event_load);
		// The footer is the only control shown here that loads more. A tap while a request is
		// running just shows a toast.
		footView.setOnClickListener(new View.OnClickListener() {
			@Override public void onClick(View v) {
				if (!loading) {
					loadData();
				} else {
					MyToast.toast(getActivity(), "正在获取更多", Toast.LENGTH_SHORT);
				}
			}
		});

		ptrlvAdapter = new PtrlvAdapter();
		// The footer image's background must be an AnimationDrawable, or this cast throws.
		animLoad = (AnimationDrawable) iv_Load.getBackground();
	}

	// The action is chosen from the current exitState: "1" sends "delete" and anything else sends
	// "create". Local state changes only in onSuccess.
	protected void changeState() {
		NetEngine.controlGroupState("1".equals(exitState) ? "delete" : "create", "" + appConfig.getUid(), group.nid, new AsyncHttpResponseHandler() {
			@Override
			public void onFailure(Throwable arg0, String arg1) {
				super.onFailure(arg0, arg1);
				MyToast.toast(getActivity(), "处理失败:" + arg1, Toast.LENGTH_SHORT);
			}

			@Override
			public void onFinish() {
				super.onFinish();
			}

			@Override
			public void onSuccess(String arg0) {
				super.onSuccess(arg0);
				System.out.println("处理的返回时+++++" + arg0);
				MyToast.toast(getActivity(), "处理成功", Toast.LENGTH_SHORT);
				// A success flips the state and moves the displayed member count by one, e.g.
				// state "0" with count "12" becomes "1" and "13".
				if (exitState.equals("0")) {
					exitState = "1";
					String userNum = tv_UserNum.getText()
							.toString();
					tv_UserNum.setText(Integer.parseInt(userNum) + 1 + "");
				} else {
					exitState = "0";
					String userNum = tv_UserNum.getText().toString();
					tv_UserNum.setText(Integer.parseInt(userNum) - 1 + "");
				}
				// This repeats initData's label, icon and menu-button rules for the new state.
				tv_State.setText(exitState.equals("0") ? "未加入" : "已加入");
				iv_State.setBackgroundResource(exitState.equals("0") ? R.drawable.weijiaru_icon : R.drawable.yijiaru_icon);
				if (exitState.equals("1")) {
					mRightBts.setVisibility(View.VISIBLE);
				} else {
					mRightBts.setVisibility(View.GONE);
				}
			}
		});
	}

	// The paging cursor is the last topic's nid parsed as an int, with a page size of 10. It needs
	// a non-empty listTopics, and refreshData adds the footer only when the list has items.
	protected void loadData() {
		NetEngine.getOneGroupTopics(group.nid, Integer.parseInt(listTopics.get(listTopics.size() - 1).getNid()), 10, 1, new AsyncHttpResponseHandler() {
			@Override
			public void onFailure(Throwable arg0, String arg1) {
				super.onFailure(arg0, arg1);
				MyToast.toast(getActivity(), "获取失败，请检查网络", Toast.LENGTH_SHORT);
			}

			@Override
			public void onStart() {
				super.onStart();
				loading = true;
				iv_Load.setVisibility(View.VISIBLE);
				animLoad.start();
			}

			@Override
			public void onFinish() {
				super.onFinish();
				// loopj calls onFinish after both success and failure, so the flag and the spinner
				// are always reset.
				loading = false;
				iv_Load.setVisibility(View.INVISIBLE);
				animLoad.stop();
			}

			@Override
			public void onSuccess(String arg0) {
				super.onSuccess(arg0);
				try {
					List<Topics> list = parserJson(arg0);
					listTopics.addAll(list);
					// The whole list is re-sorted by Topics' own ordering after appending, so the
					// server's page order is not kept as received.
					Collections.sort(listTopics);
					ptrlvAdapter.notifyDataSetChanged();
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		});
	}

	@Override public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// The views and adapter are set up before the first request, because the response handler
		// writes into them.
		controlSystem();
		refreshData();
	}

	@Override public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// On code 111, the "info" extra is stored as the body of the topic at currentId. On code
		// 123, the topic count goes up by one and the first page is reloaded.
		if ((requestCode == 111) && (resultCode == Activity.RESULT_OK)) {
			String comment_count = data.getStringExtra("info");
			listTopics.get(currentId).setBody(comment_count);
		} else if ((requestCode == 123) && (resultCode == Activity.RESULT_OK)) {
			String userNum = tv_TopicNum.getText().toString();
			tv_TopicNum.setText(Integer.parseInt(userNum) + 1 + "");
			refreshData();
		}
	}

	// ITEM_CREATE matches the id declared in @FMenu; other ids are ignored.
	@Override protected void onMenuItemClicked(int itemId) {
		switch (itemId) {
		case ITEM_CREATE:
			// 创建话题
			sendTopics();
			break;
		default:
			break;
		}
	}

	// This converts seconds to milliseconds the same way as initData, but any failure returns ""
	// instead of throwing, e.g. "abc" gives "".
	public String parserTime(String time) {
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
		String data_string;
		try {
			data_string = sdf.format(new Date(Long.parseLong(time + "000")));
		} catch (Exception e) {
			e.printStackTrace();
			data_string = "";
		}
		return data_string;
	}

	// This follows the same rule as parserTime, with a month-day and hour:minute pattern.
	public String parserTime2(String time) {
		SimpleDateFormat sdf = new SimpleDateFormat("MM-dd HH:mm");
		String data_string;
		try {
			data_string = sdf.format(new Date(Long.parseLong(time + "000")));
		} catch (Exception e) {
			e.printStackTrace();
			data_string = "";
		}
		return data_string;
	}

	// The adapter reads listTopics directly, so any change to that list needs notifyDataSetChanged
	// to show.
	final class PtrlvAdapter extends BaseAdapter {
		@Override public int getCount() {
			return listTopics.size();
		}

		@Override public Object getItem(int position) {
			// This returns the position as an Integer, not the Topics object.
			return position;
		}

		@Override public long getItemId(int position) {
			return position;
		}

		@Override public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder holder;
			// This local group is a Topics row and hides the fragment's Groups field inside this
			// method.
			Topics group = listTopics.get(position);
			// New rows store their ViewHolder in the tag, and recycled rows reuse it to skip
			// findViewById.
			if (convertView == null) {
				convertView = inflater.inflate(R.layout.topics_group_item, null);

				holder = new ViewHolder();
				holder.og_title = (TextView) convertView.findViewById(R.id.tv_title);
				holder.og_timename = (TextView) convertView.findViewById(R.id.tv_time_name);
				holder.og_nametime = (TextView) convertView.findViewById(R.id.tv_name_time);
				holder.og_people = (TextView) convertView.findViewById(R.id.tv_people);
				holder.tv_count = (TextView) convertView.findViewById(R.id.tv_comment_count);
				holder.og_ivhead = (ImageView) convertView.findViewById(R.id.iv_topics_item);

				convertView.setTag(holder);

			} else {
				holder = (ViewHolder) convertView.getTag();
			}
			holder.og_title.setText(group.getTitle());
			// The seconds timestamp is widened to milliseconds before DateUtil formats it.
			String data_string = DateUtil.formatTimeStampString(getActivity(), Long.parseLong(group.getCreated()+"000"));
			holder.og_timename.setText(data_string);
			holder.og_nametime.setText("来自:小组[ " + group.getGroupname() + "]");
			holder.og_people.setText(group.getName());
			// This is "" when the JSON carried no comment_count.
			holder.tv_count.setText(""+group.comment_count);
			App.imageLoader.displayImage(group.getImg_url(), holder.og_ivhead, AsyncImageUtils.options, new AsyncImageUtils.AnimateFirstDisplayListener());
			return convertView;
		}
	}

	class ViewHolder {
		TextView og_title, og_people, og_timename, og_nametime,tv_count;
		ImageView og_ivhead;
	}

	// The response must be a JSON array. Each listed key is read with getString, which throws
	// JSONException when a key is missing, so one bad element drops the whole page. comment_count
	// is the only optional field.
	final List<Topics> parserJson(String arg0) throws JSONException {
		JSONArray jas = new JSONArray(arg0);
		List<Topics> topics = new ArrayList<Topics>();
		for (int i = 0; i < jas.length(); i++) {
			JSONObject jo = jas.getJSONObject(i);
			String nid = jo.getString("nid");
			String title = jo.getString("title");
			String created = jo.getString("created");
			String name = jo.getString("name");
			String user_pic_url = jo.getString("user_pic_url");
			String belongs_og_id = jo.getString("belongs_og_id");
			String belongs_og_name = jo.getString("belongs_og_name");
			String comment_count = "";
			String share_flag = jo.getString("share_flag");
			String share_type = jo.getString("share_type");
			String share_canbie = jo.getString("share_canbie");
			// Type and canbie are joined with ";", e.g. "img" and "1" give "img;1".
			String share_info = share_type + ";" + share_canbie;
			String share_pic_url = jo.getString("share_pic_url");
			String share_pic_thumb_url = jo.getString("share_pic_thumb_url");
			Topics topic = new Topics(nid, title, created, name, user_pic_url, belongs_og_id, belongs_og_name, comment_count, share_flag,
					share_info, share_pic_url, share_pic_thumb_url);
			if (jo.has("comment_count")) {
				topic.comment_count = jo.getString("comment_count");
			}
			topics.add(topic);
		}
		return topics;
	}

	protected void refreshData() {
		// The first page uses cursor 1 and page size 20. Results replace the contents of
		// listTopics.
		NetEngine.getOneGroupTopics(group.nid, 1, 20, 0, new AsyncHttpResponseHandler() {
			@Override
			public void onFailure(Throwable arg0, String arg1) {
				// Failure here is silent, unlike in loadData.
				super.onFailure(arg0, arg1);
			}

			@Override
			public void onSuccess(String arg0) {
				super.onSuccess(arg0);
				try {
					List<Topics> list = parserJson(arg0);
					lv_topics.removeHeaderView(headView);
					// The first page replaces the list instead of appending to it.
					listTopics.clear();
					listTopics.addAll(list);
					Collections.sort(listTopics);
					if (listTopics.size()!= 0) {
						if (lv_topics.getHeaderViewsCount()!=0) {
							lv_topics.removeHeaderView(headView);
						}
					}
					if (listTopics.size()!= 0) {
						// The footer is added only once and only when there are topics, so
						// repeated refreshes don't stack footers and loadData never runs on an
						// empty list.
						if (lv_topics.getFooterViewsCount()==0) {
							lv_topics.addFooterView(footView);
						}
					}
					ptrlvAdapter.notifyDataSetChanged();
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		});
	}

	// This opens the compose fragment in "create" mode for this group.
	public void sendTopics() {
		Fragment fragment = new SendMessageFragment();
		Bundle bundle = new Bundle();
		bundle.putString("type", "create");
		bundle.putSerializable("group", group);
		fragment.setArguments(bundle);
		startFragment(fragment);
	}

	@OnClick(R.id.btn_infos)
	public void showDesc() {
		if (ll_Info.getVisibility() == View.VISIBLE) {
			ll_Info.setVisibility(View.GONE);
		} else {
			ll_Info.setVisibility(View.VISIBLE);
		}
	}

	// The view parameter is ignored; the only effect is hiding the topic list.
	public void showListUsers(View view) {

		lv_topics.setVisibility(View.GONE);
	}

	@OnClick(R.id.btn_onegroupuser)
	public void startUserInfo() {
		Intent intent = new Intent(getActivity(), UserInfoActivity.class);
		intent.putExtra(PARAM_GROUP, group);
		startActivity(intent);
	}
}
