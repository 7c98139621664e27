/*
 * Shows another user's profile page: their name and picture, a follow toggle, and a sorted, paged
 * list of their posts and topics. The list is held in listBBSItems and rendered by PtrlvAdapter.
 * onCreate reads the Users argument, initView builds the load-more footer, and onActivityCreated
 * calls controlSystem to wire listeners and response handlers, then refreshMessage to fetch the
 * first page. The refresh handler merges results without duplicates, and the footer click calls
 * loadMessage to append the next page using the last item as cursor. The footer is removed once a
 * response shows fewer than PAGE_COUNT items. Follow state lives in newFollow, set by a status
 * query and flipped after each successful update.
 */
package com.brarenia.fragment;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.loopj.android.http.AsyncHttpResponseHandler;
import com.brarenia.App;
import com.brarenia.bbs.activity.FriendWeiBoActivity;
import com.brarenia.bean.Users;
import com.brarenia.database.BBSItem;
import com.brarenia.engine.NetEngine;
import com.brarenia.fakeactionbar.FLayout;
import com.brarenia.fakeactionbar.FakeActionBarFragment;
import com.brarenia.util.AsyncImageUtils;
import com.brarenia.util.DateUtil;
import com.brarenia.util.JSONUtils;
import com.brarenia.util.MyToast;
import com.brarenia.view.ScrollListView;
import com.brarenia.yymadult.R;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;

@FLayout(R.layout.people_mainpage)
public class OtherSenderWeiBoFragment extends FakeActionBarFragment {

	/**
	 * Key of the Users object in the fragment arguments. A caller must supply it, since
	 * onActivityCreated and later code read user's fields directly.
	 */
	public static final String PARAM_USER = "user";

	/**
	 * Page size sent with each list request, and the threshold for removing the footer: fewer than
	 * 10 items means no further page is offered.
	 */
	public static final int PAGE_COUNT = 10;

	public PtrlvAdapter ptrlvAdapter = null;
	/**
	 * Shared with PtrlvAdapter, which reads this field on every getCount and getView, so replacing
	 * the list here is seen by the adapter on its next redraw.
	 */
	public List<BBSItem> listBBSItems = null;
	public LayoutInflater inflater = null;
	/**
	 * Both handlers are created in controlSystem and must exist before refreshMessage or
	 * loadMessage pass them to NetEngine.
	 */
	public AsyncHttpResponseHandler bbsrefreshResponseHandler;
	public AsyncHttpResponseHandler bbsloadResponseHandler;

	/**
	 * Spinner animation taken from the footer icon's background in initView; the load handler
	 * starts and stops it.
	 */
	AnimationDrawable animdraw;

	ProgressDialog pdDelete;
	/**
	 * Follow state as strings: "1" means followed and "-1" means not followed. "" means the status
	 * query has not yet succeeded, in which case followStatus does nothing.
	 */
	String oldFollow = "";
	String newFollow = "";

	ScrollListView lv_weibos = null;

	/**
	 * True between the load handler's onStart and onFinish. The footer click ignores taps while it
	 * is set, so only one next-page request runs at a time.
	 */
	Boolean loading = false;
	int currentId = 0;
	View footerView;
	ImageView iv_EventLoad;
	TextView tv_EventLoad;

	TextView tv_Loading = null;

	private Users user;

	// 用户信息
	ImageView iv_UserPic;
	ImageView iv_UserSex;
	TextView tv_UserName;
	RelativeLayout title;
	Button btn_Follow;
	View title1View;
	Button pb1;
	Button pb2;
	Button pb3;

	/**
	 * Cursor for the next page, recomputed by loadMessage from the last item on every call.
	 */
	private String wb_id = "";
	/**
	 * Preferences file "bbs_othersender", opened in initData and passed to the JSON parser with
	 * each response.
	 */
	SharedPreferences sp = null;

	/**
	 * Evaluates to 10 * 2 + 1 = 21 and is passed unchanged to the JSON parser and to changeData.
	 */
	int currentPage = PAGE_COUNT * 2 + 1;

	/**
	 * Runs from onActivityCreated. It binds the follow button and calls initData, which needs
	 * footerView from initView. It then creates both list response handlers and the item click
	 * listener, and starts the follow-status query.
	 */
	private void controlSystem() {
		btn_Follow.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				followStatus(v);
			}
		});

		initData();
		// ---------------------- 业务 ----------------------

		// 下载下一页的数据的回调函数
		bbsloadResponseHandler = new AsyncHttpResponseHandler() {
			@Override
			public void onFailure(Throwable error, String content) {
				super.onFailure(error, content);
				// Callbacks can arrive after the fragment has left its activity, so each UI update
				// is skipped when getActivity() is null.
				if (getActivity() != null) {
					MyToast.toast(getActivity(), "网络不给力", Toast.LENGTH_SHORT);
				}
			}

			@Override
			public void onFinish() {
				super.onFinish();
				if (getActivity() != null) {
					// Clearing loading here, rather than in onSuccess, re-enables the footer after
					// failures as well.
					loading = false;
					iv_EventLoad.setVisibility(View.GONE);
					animdraw.stop();
					tv_EventLoad.setText("点击加载更多");
				}
			}

			@Override
			public void onStart() {
				super.onStart();
				if (getActivity() != null) {
					loading = true;
					iv_EventLoad.setVisibility(View.VISIBLE);
					animdraw.start();
					tv_EventLoad.setText("正在加载更多");
				}
			}

			@Override
			public void onSuccess(String content) {
				super.onSuccess(content);
				if (getActivity() != null) {
					// An empty page only adds a toast; parsing still runs on the same content.
					if (content.equals("[null]") || "[]".equals(content)) {
						MyToast.toast(getActivity(), "没有更多数据", Toast.LENGTH_SHORT);
					}
					List<BBSItem> tempList = new ArrayList<BBSItem>();
					try {
						// A parse failure is reported and leaves the list and the footer as they are.
						tempList = JSONUtils.parseBBSItemJson(content, sp,
								currentPage, appConfig);
					} catch (Exception e) {
						e.printStackTrace();
						MyToast.toast(getActivity(), "网络不给力", Toast.LENGTH_SHORT);
						return;
					}
					// Appended without a duplicate check, unlike the refresh handler, then
					// re-sorted so the last item remains the cursor source for loadMessage.
					listBBSItems.addAll(tempList);
					Collections.sort(listBBSItems);
					ptrlvAdapter.notifyDataSetChanged();
					// Decided by the size of this page alone: a page of 7 removes the footer,
					// while a full page of 10 keeps it. The count check avoids removing a footer
					// that is already gone.
					if (tempList.size() < PAGE_COUNT
							&& lv_weibos.getFooterViewsCount() == 1) {
						lv_weibos.removeFooterView(footerView);
					}
				}
			}
		};

		// 下载最新的数据的回调函数
		bbsrefreshResponseHandler = new AsyncHttpResponseHandler() {
			@Override
			public void onFailure(Throwable error, String content) {
				super.onFailure(error, content);
				if (getActivity() != null) {
					// With nothing shown yet, the failure goes into the centre text and the footer
					// is dropped so no load-more is offered. Otherwise a toast keeps the existing
					// list visible.
					if (listBBSItems.size() == 0) {
						tv_Loading.setVisibility(View.VISIBLE);
						tv_Loading.setText("哎呀，网络不给力，稍后再试试吧");
						if (lv_weibos.getFooterViewsCount() != 0) {
							lv_weibos.removeFooterView(footerView);
						}
					} else {
						MyToast.toast(getActivity(), "网络不给力", Toast.LENGTH_SHORT);
					}
				}
			}

			@Override
			public void onSuccess(String content) {
				super.onSuccess(content);
				if (getActivity() != null) {
					// Empty replies leave the list untouched; the no-data text appears only if the
					// list is still empty.
					if (content.equals("[null]") || "[]".equals(content)) {
						if (listBBSItems.size() == 0) {
							tv_Loading.setVisibility(View.VISIBLE);
							tv_Loading.setText("没有获取到数据");
						}
						return;
					}
					tv_Loading.setVisibility(View.GONE);

					List<BBSItem> tempList = new ArrayList<BBSItem>();
					try {
						tempList = JSONUtils.parseBBSItemJson(content, sp,
								currentPage, appConfig);
					} catch (Exception e) {
						e.printStackTrace();
						if (listBBSItems.size() == 0) {
							tv_Loading.setVisibility(View.VISIBLE);
							tv_Loading.setText("没有获取到数据");
						}
						return;
					}
					// contains relies on BBSItem equality, so a refresh returning items already
					// shown adds only the new ones.
					for (int i = 0; i < tempList.size(); i++) {
						if (!listBBSItems.contains(tempList.get(i))) {
							listBBSItems.add(tempList.get(i));
						}
					}
					Collections.sort(listBBSItems);

					// Unlike the load handler, this checks the merged list size. For example, 4
					// items after merging removes the footer, while 12 keeps it.
					if (listBBSItems.size() < PAGE_COUNT
							&& lv_weibos.getFooterViewsCount() == 1) {
						lv_weibos.removeFooterView(footerView);
					}
					ptrlvAdapter.notifyDataSetChanged();
				}
			}
		};

		lv_weibos.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> adapter, View v, int position,
									long id) {
				// position indexes listBBSItems directly. Items whose pFlag is "weibo" open
				// WeiboInfoFragment and every other item opens TopicInfoFragment, each with the
				// item serialized into its arguments.
				currentId = position;
				BBSItem item = listBBSItems.get(position);
				if (item.pFlag.equals("weibo")) {
					WeiboInfoFragment frag = new WeiboInfoFragment();
					Bundle bundle = new Bundle();
					bundle.putSerializable("bbs_item", item);
					bundle.putString("type", "mainpageweibo");
					frag.setArguments(bundle);
					startFragment(frag);
				} else {
					TopicInfoFragment frag = new TopicInfoFragment();
					Bundle bundle = new Bundle();
					bundle.putSerializable("topic", item);
					frag.setArguments(bundle);
					startFragment(frag);
				}
			}

		});

		// Queries follow status between appConfig's uid and this user's uid. A reply of exactly
		// "[true]" sets both follow strings to "1" and the label to 取消关注; any other reply sets
		// them to "-1" and the label to 关注. The button is shown in both cases.
		NetEngine.getFollowStatus(appConfig.getUid() + "", "follow", user.uid
				+ "", new AsyncHttpResponseHandler() {
			@Override
			public void onFailure(Throwable error, String content) {
				super.onFailure(error, content);
				MyToast.toast(getActivity(), "执行错误", Toast.LENGTH_SHORT);
			}

			@Override
			public void onSuccess(String content) {
				super.onSuccess(content);
				boolean flag = "[true]".equals(content) ? true : false;
				if (flag != false) {
					btn_Follow.setVisibility(View.VISIBLE);
					btn_Follow.setText("取消关注");
					oldFollow = "1";
					newFollow = "1";
				} else if (flag == false) {
					btn_Follow.setVisibility(View.VISIBLE);
					btn_Follow.setText("关注");
					oldFollow = "-1";
					newFollow = "-1";
				}

			}
		});

	}

	/**
	 * 初始化 数据
	 */
	private void initData() {

		// Fills the header from user, creates the list and its adapter, and shows the loading
		// text. The injected views must already be set, and footerView must already be created by
		// initView.
		title.setVisibility(View.GONE);
		tv_UserName.setText(user.username);
		App.imageLoader.displayImage(NetEngine.HOST + user.img_url, iv_UserPic,
				AsyncImageUtils.optionperson);

		listBBSItems = new ArrayList<BBSItem>();

		sp = getActivity().getSharedPreferences("bbs_othersender", Context.MODE_PRIVATE);
		inflater = getActivity().getLayoutInflater();

		// The footer is added before setAdapter; the handlers later test getFooterViewsCount() ==
		// 1 to know it is still attached.
		lv_weibos.addFooterView(footerView);

		ptrlvAdapter = new PtrlvAdapter(this);
		lv_weibos.setAdapter(ptrlvAdapter);
		// 数据与界面的初始化完成

		tv_Loading.setVisibility(View.VISIBLE);
		tv_Loading.setText("正在加载数据...");

		changeData(currentPage);
	}

	/**
	 * Gives the fragment a new empty list and re-attaches the adapter, which then reports zero
	 * rows until a handler fills the list.
	 */
	public void changeData(int position) {
		listBBSItems = new ArrayList<BBSItem>();
		lv_weibos.setAdapter(ptrlvAdapter);

	}

	/**
	 * Maps the current state to the request flag: "1" sends "unflag" and "-1" sends "flag". A
	 * progress dialog is shown first. It is dismissed in onFinish, or at once when the state is
	 * still unknown.
	 */
	public void followStatus(View view) {
		System.out
				.println("followStatus点击事件被执行+\u3009\u3009\u3009\u3009\u3009\u3009\u3009\u3009\u3009\u3009\u3009\u3009\u3009\u3009\u3009\u3009\u3009\u3009\u3009");
		pdDelete = new ProgressDialog(getActivity());
		pdDelete.setMessage("处理中...");
		pdDelete.show();

		String followFlag = "";
		if (newFollow.equals("1")) {
			followFlag = "unflag";
		} else if ("-1".equals(newFollow)) {
			followFlag = "flag";
		}
		if ("".equals(followFlag)) {
			pdDelete.dismiss();
			return;
		}

		NetEngine.updateFollowStatus("follow", user.uid, appConfig.getUid()
				+ "", followFlag, "FALSE", new AsyncHttpResponseHandler() {
			@Override
			public void onFailure(Throwable error, String content) {
				super.onFailure(error, content);
				MyToast.toast(getActivity(), "处理失败", Toast.LENGTH_SHORT);
			}

			@Override
			public void onFinish() {
				super.onFinish();
				pdDelete.dismiss();
			}

			@Override
			public void onSuccess(String content) {
				super.onSuccess(content);
				MyToast.toast(getActivity(), "处理成功", Toast.LENGTH_SHORT);
				// The button flips only after the call succeeds; on failure newFollow and the
				// label keep their old values.
				if ("1".equals(newFollow)) {
					newFollow = "-1";
					btn_Follow.setText("关注");
				} else {
					newFollow = "1";
					btn_Follow.setText("取消关注");
				}

			}
		});
	}

	/**
	 * 将时间日期戳转换为毫秒
	 * 
	 * @param date
	 * @return
	 */
	public long getTime(String date) {
		// Parses a yyyy-MM-dd string in the default time zone to epoch milliseconds; an
		// unparseable string returns 0.
		SimpleDateFormat sd = new SimpleDateFormat("yyyy-MM-dd");
		long t = 0;
		try {
			t = sd.parse(date).getTime();
		} catch (ParseException e) {
			e.printStackTrace();
		}
		return t;
	}

	@Override
	protected void initView() {

		// Shows title1View and hides the three pb buttons, then inflates the footer and takes its
		// spinner. The cast requires the footer icon's background to be an AnimationDrawable.
		title1View.setVisibility(View.VISIBLE);
		pb1.setVisibility(View.GONE);
		pb2.setVisibility(View.GONE);
		pb3.setVisibility(View.GONE);

		footerView = getActivity().getLayoutInflater().inflate(
				R.layout.footerview, null);
		iv_EventLoad = (ImageView) footerView.findViewById(R.id.iv_event_load);
		tv_EventLoad = (TextView) footerView.findViewById(R.id.tv_event_load);
		animdraw = (AnimationDrawable) iv_EventLoad.getBackground();

		btn_Follow.setVisibility(View.VISIBLE);

		footerView.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (loading == false) {
					loadMessage();
				}
			}
		});
	}

	/**
	 * 装在另外的消息
	 */
	protected void loadMessage() {
		// Uses another2 of the last item after sorting. With an empty list nothing is requested.
		// The text before the first ";" is the request cursor, e.g. "57;3" gives
		// "57". Three or more parts leave wb_id as "".
		if (listBBSItems.size() == 0) {
			return;
		}
		String wid[] = listBBSItems.get(listBBSItems.size() - 1).another2
				.split(";");
		wb_id = "";
		if (wid.length == 1) {
			wb_id = wid[0];
		} else if (wid.length == 2) {
			wb_id = wid[0];
		}
		// The request carries this user's uid, the cursor, PAGE_COUNT and 1; the load handler
		// appends whatever comes back.
		NetEngine.downISenderWeiBoPage(user.uid + "", wb_id, PAGE_COUNT,
				1, bbsloadResponseHandler);
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// controlSystem must precede refreshMessage because it creates bbsrefreshResponseHandler,
		// which refreshMessage passes on.
		setTitle(user.username + " 的主页");
		controlSystem();
		refreshMessage();
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Without arguments user stays null and onActivityCreated fails on user.username.
		if (getArguments() != null) {
			user = (Users) getArguments().getSerializable(PARAM_USER);
		}
	}

	public CharSequence parser(String date) {
		// The literal string "null" yields a fixed "01月01日". Otherwise the second and third
		// dash-separated parts become month and day, so input with fewer than three parts throws
		// ArrayIndexOutOfBoundsException.
		if ("null".equals(date)) {
			return "01月01日";
		}
		String d[] = date.split("-");
		return d[1] + "月" + d[2] + "日";
	}

	public String parser(int date) {
		String re = "";
		// Maps 1 to 7 to the labels 周一 through 周日; any other value returns an empty string.
		switch (date) {
			case 1:
				re = "周一";
				break;
			case 2:
				re = "周二";
				break;
			case 3:
				re = "周三";
				break;
			case 4:
				re = "周四";
				break;
			case 5:
				re = "周五";
				break;
			case 6:
				re = "周六";
				break;
			case 7:
				re = "周日";
				break;
			default:
				break;
		}
		return re;
	}

	public String parserTime(String time) {
		SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd");

		String date = "";
		try {
			// Appending "000" turns a seconds string into milliseconds, so "1" becomes 1000.
			// Non-numeric input is caught and yields "".
			date = formatter.format(new Date(Long.parseLong(time + "000")));
		} catch (Exception e) {
			e.printStackTrace();
		}
		return date;
	}

	public String parserTime2(String time) {
		SimpleDateFormat formatter = new SimpleDateFormat("MM-dd HH:mm");

		String date = "";
		try {
			// Same seconds-to-milliseconds step as parserTime, formatted as month-day and 24-hour
			// time.
			date = formatter.format(new Date(Long.parseLong(time + "000")));
		} catch (Exception e) {
			e.printStackTrace();
		}
		return date;
	}

	/**
	 * 将时间转换为星期几
	 * 
	 * @param time
	 * @return
	 */
	public String parserXingqi(String time) {
		SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd");

		String date = "";
		try {
			// The result is non-empty only when DateUtil returns a value from 1 to 7; a parse
			// failure yields "".
			int dayOfWeek = DateUtil.getDayofWeek(formatter.parse(time).getTime());
			date = parser(dayOfWeek);

		} catch (ParseException e) {
			e.printStackTrace();
		}
		return date;
	}

	/**
	 * 刷新消息
	 */
	protected void refreshMessage() {
		// First-page request: the fixed cursor "1" and the last argument 0 distinguish it from
		// loadMessage's next-page call.
		NetEngine.downISenderWeiBoPage(user.uid + "", "1", PAGE_COUNT, 0,
				bbsrefreshResponseHandler);
	}

	public void startFriendActivity1(View view) {
		startFragment(AtPageWeiBoFragment.class);
	}

	public void startFriendActivity2(View view) {
		Intent intent = new Intent(getActivity(), FriendWeiBoActivity.class);
		// The two activity launches differ only in the "index" extra, 1 here and 2 below.
		intent.putExtra("index", 1);
		startActivity(intent);
	}

	public void startFriendActivity3(View view) {
		Intent intent = new Intent(getActivity(), FriendWeiBoActivity.class);
		intent.putExtra("index", 2);
		startActivity(intent);
	}
}
