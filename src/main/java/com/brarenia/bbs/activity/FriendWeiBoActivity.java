/*
 * Shows three switchable lists of users: the people the current user follows, the user's
 * followers, and keyword search results. Each is an XListView backed by its own list, page counter
 * and adapter. onCreate sets the layout, showView finds views and wires the three tab buttons, and
 * controlSystem creates lists and adapters through initData, sets up paging and attaches the
 * adapters. Each fetch goes through NetEngine. Its onSuccess parses a JSON array into Users,
 * appends them to the list the adapters read, and enables load-more only when a full page of
 * PAGE_COUNT came back. The followed and follower lists load the first time their tab is opened.
 */
package com.brarenia.bbs.activity;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.loopj.android.http.AsyncHttpResponseHandler;
import com.brarenia.activity.BaseActivity;
import com.brarenia.bean.Users;
import com.brarenia.engine.NetEngine;
import com.brarenia.util.MyToast;
import com.brarenia.view.XListView;
import com.brarenia.yymadult.R;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 微博好友 <h3>好友搜索</h3>
 * 
 */
public class FriendWeiBoActivity extends BaseActivity {
	Button btn_MyFollow1 = null, btn_FollowMe1 = null, btn_Search1 = null;
	/**
	 * Selected tab: 0 is search, 1 is my follows, 2 is followers. It starts at 0, and each tab
	 * button acts only when its tab is not already current.
	 */
	int currentIndex = 0;
	XListView listView1 = null, listView2 = null, listView3 = null;
	/**
	 * Page numbers start at 1. page1 and page2 are advanced before each load-more fetch; page3 is
	 * reset to 1 by a new search.
	 */
	int page1 = 1, page2 = 1;
	private int page3 = 1;
	/**
	 * Backing lists read directly by the three adapters. Fetches only append to them, except a new
	 * search, which clears listSearchFollow first.
	 */
	List<Users> listMyFollow = null, listFollowMe = null,
			listSearchFollow = null;
	LinearLayout ll_TwoTop = null, ll_ThreeTop = null, ll_FourTop = null;
	MyAdapter1 adapter1 = null;
	MyAdapter2 adapter2 = null;
	MyAdapter3 adapter3 = null;
	LayoutInflater inflater = null;
	private EditText et_Name = null;
	ProgressDialog pd = null;
	/**
	 * Page size sent with every request, and the threshold for enabling load-more.
	 */
	public int PAGE_COUNT = 20;

	/**
	 * Set the first time each tab is opened, so that tab's initial fetch happens once.
	 */
	public boolean myFollowOpened = false;
	public boolean followMeOpened = false;

	/**
	 * Last submitted search term, reused by searchUser() for later pages.
	 */
	public String keyWord = "";

	/**
	 * 获取关注我的
	 */
	private void GetFollowMeFriend() {
		NetEngine.getFollowMe(page2, PAGE_COUNT, appConfig.getUid(),
				new AsyncHttpResponseHandler() {
					@Override
					public void onStart() {
						super.onStart();
					}

					@Override
					public void onFailure(Throwable error, String content) {
						super.onFailure(error, content);
						listView2.setPullLoadEnable(false);
						MyToast.toast(getApplicationContext(), "网络异常,请检查网络", Toast.LENGTH_SHORT);
					}

					@Override
					public void onFinish() {
						super.onFinish();
						// stopRefresh is placed in onFinish so it runs after success and failure
						// alike.
						listView2.stopRefresh();
					}

					@Override
					public void onSuccess(String content) {
						super.onSuccess(content);
						try {
							List<Users> list = parserFollowMe(content);
							// Empty pages are not appended, so the adapter is notified only when
							// rows were added.
							if (list.size() != 0) {
								listFollowMe.addAll(list);
								adapter2.notifyDataSetChanged();
							}
							// A full page (20 rows with PAGE_COUNT 20) means more may exist, so
							// load-more is enabled and pull-refresh disabled.
							if (list.size() == PAGE_COUNT) {
								listView2.setPullRefreshEnable(false);
								listView2.setPullLoadEnable(true);
							}
							// A short page, say 7 rows, is treated as the last one: load-more and
							// pull-refresh both end up disabled and a success toast is shown. The
							// else-if branch only fires for more than PAGE_COUNT rows.
							if (list.size() < PAGE_COUNT) {
								listView2.setPullLoadEnable(false);
								if (listFollowMe.size() != 0) {
									listView2.setPullRefreshEnable(false);
								}
								MyToast.toast(getApplicationContext(),
										"获取新关注我的好友成功", Toast.LENGTH_SHORT);
								listView2.setPullLoadEnable(false);
								listView2.setPullRefreshEnable(false);
							} else if (list.size() != PAGE_COUNT) {
								listView2.setPullLoadEnable(false);
								MyToast.toast(getApplicationContext(),
										"网络异常,请检查网络", Toast.LENGTH_SHORT);
							}

						} catch (JSONException e) {
							e.printStackTrace();
							listView2.setPullLoadEnable(false);
							MyToast.toast(getApplicationContext(), "网络异常,请检查网络", Toast.LENGTH_SHORT);
						}

					}
				});
	}

	/**
	 * 获取我关注的
	 */
	private void GetMyFollowFriend() {
		NetEngine.getMyFollow(page1, PAGE_COUNT, appConfig.getUid(),
				new AsyncHttpResponseHandler() {
					@Override
					public void onStart() {
						super.onStart();
					}

					@Override
					public void onFailure(Throwable error) {
						super.onFailure(error);
						MyToast.toast(getApplicationContext(), "网络异常,请检查网络", Toast.LENGTH_SHORT);
						listView1.setPullLoadEnable(false);
					}

					@Override
					public void onFinish() {
						super.onFinish();
						listView1.stopRefresh();
					}

					@Override
					public void onSuccess(String content) {
						super.onSuccess(content);
						try {
							List<Users> list = parserMyFollow(content);
							// Added even when empty. A parse failure turns load-more off.
							listMyFollow.addAll(list);
							adapter1.notifyDataSetChanged();
							// Exactly PAGE_COUNT rows shows a success toast and enables load-more.
							// Fewer rows disables load-more, and also pull-refresh once the list
							// holds anything. More rows shows a network error.
							if (list.size() == PAGE_COUNT) {
								MyToast.toast(getApplicationContext(),
										"获取新的我关注的好友成功", Toast.LENGTH_SHORT);
								listView1.setPullRefreshEnable(false);
								listView1.setPullLoadEnable(true);
							} else if (list.size() < PAGE_COUNT) {
								if (listMyFollow.size() != 0) {
									listView1.setPullRefreshEnable(false);
								}
								listView1.setPullLoadEnable(false);
							} else {
								MyToast.toast(getApplicationContext(),
										"网络异常,请检查网络", Toast.LENGTH_SHORT);
								listView1.setPullLoadEnable(false);
							}
						} catch (JSONException e) {
							e.printStackTrace();
							listView1.setPullLoadEnable(false);
							MyToast.toast(getApplicationContext(), "网络异常,请检查网络", Toast.LENGTH_SHORT);
						}
					}
				});
	}

	/**
	 * 添加好友
	 */
	private void GetSearchFriend(final String... key) {
		// Only key[0] is sent; both callers pass the single keyWord.
		NetEngine.getSearchFriend(page3, PAGE_COUNT, key[0],
				new AsyncHttpResponseHandler() {
					@Override
					public void onStart() {
						super.onStart();
					}

					@Override
					public void onFailure(Throwable error, String content) {
						super.onFailure(error, content);
						MyToast.toast(getApplicationContext(), "网络异常,请检查网络", Toast.LENGTH_SHORT);
						listView3.setPullLoadEnable(false);
					}

					@Override
					public void onFinish() {
						super.onFinish();
						listView3.stopRefresh();
						// Pull-refresh is disabled after every search request; searchUser(View)
						// re-enables it for the next new search.
						listView3.setPullRefreshEnable(false);
					}

					@Override
					public void onSuccess(String content) {
						super.onSuccess(content);
						try {
							List<Users> list = parserSearchFriend(content);
							if (list.size() != 0) {
								listSearchFollow.addAll(list);
								adapter3.notifyDataSetChanged();
							}
							// A short page ends paging. The toast separates "no matches at all"
							// (the list is still empty after the append) from a final page of
							// results.
							if (list.size() < PAGE_COUNT) {
								if (listSearchFollow.size() == 0) {
									MyToast.toast(getApplicationContext(),
											"没有找到匹配的好友", Toast.LENGTH_SHORT);
								} else {
									MyToast.toast(getApplicationContext(),
											getResources().getString(
													R.string.query_success), Toast.LENGTH_SHORT);
								}
								listView3.setPullLoadEnable(false);
							} else {
								MyToast.toast(getApplicationContext(),
										getResources().getString(
												R.string.query_success), Toast.LENGTH_SHORT);
								listView3.setPullLoadEnable(true);
							}
						} catch (JSONException e) {
							e.printStackTrace();
							MyToast.toast(getApplicationContext(), "网络异常,请检查网络", Toast.LENGTH_SHORT);
							listView3.setPullLoadEnable(false);
						}
					}
				});
	}

	/**
	 * 控制区
	 */
	private void controlSystem() {
		// initData must run first: the adapters and lists it creates are attached below and read
		// by the tab buttons wired in showView.
		this.initData();
		// The search list starts with both gestures off until a keyword is submitted.
		listView3.setPullRefreshEnable(false);
		listView3.setPullLoadEnable(false);

		listView1.setRefreshOnStart(true);
		listView1.setPullLoadEnable(false);
		listView2.setRefreshOnStart(true);
		listView2.setPullLoadEnable(false);
		// The pull-to-refresh callbacks are empty; only load-more fetches, after advancing the
		// page counter.
		listView1.setXListViewListener(new XListView.IXListViewListener() {
			@Override
			public void onRefresh() {
			}

			@Override
			public void onLoadMore() {
				page1++;
				refreshMyFollow();

			}
		});

		listView2.setXListViewListener(new XListView.IXListViewListener() {
			@Override
			public void onRefresh() {

			}

			@Override
			public void onLoadMore() {
				page2++;
				refreshFollowMe();
			}
		});
		listView3.setXListViewListener(new XListView.IXListViewListener() {

			@Override
			public void onRefresh() {

			}

			@Override
			public void onLoadMore() {
				// searchUser() advances page3 itself, unlike the other two listeners.
				searchUser();
			}
		});

		listView1.setAdapter(adapter1);
		listView2.setAdapter(adapter2);
		listView3.setAdapter(adapter3);
	}

	private void initData() {
		inflater = getLayoutInflater();

		adapter1 = new MyAdapter1(this);
		adapter2 = new MyAdapter2(this);
		adapter3 = new MyAdapter3(this);
		listMyFollow = new ArrayList<Users>();
		listFollowMe = new ArrayList<Users>();
		listSearchFollow = new ArrayList<Users>();
		pd = new ProgressDialog(this);
	}

	/**
	 * 解析关注我的列表
	 */
	final List<Users> parserFollowMe(final String result) throws JSONException {
		// The input must be a JSON array; other text throws JSONException, which the callers catch
		// and report as a network error.
		JSONArray jsonArray = new JSONArray(result);
		List<Users> list = new ArrayList<Users>();
		for (int i = 0; i < jsonArray.length(); i++) {
			JSONObject jsonObject = jsonArray.getJSONObject(i);
			// Each element becomes a Users built from uid, beiguanzhu_name, beiguanzhu_pic and a
			// fixed "1", so every follower row gets a non-"0" follow value.
			list.add(new Users(jsonObject.getString("uid"), jsonObject
					.getString("beiguanzhu_name"), jsonObject
					.getString("beiguanzhu_pic"), "1"));
		}
		return list;
	}

	/**
	 * 解析我关注列表
	 */
	final List<Users> parserMyFollow(final String result) throws JSONException {
		JSONArray jsonArray = new JSONArray(result);
		List<Users> list = new ArrayList<Users>();
		for (int i = 0; i < jsonArray.length(); i++) {
			JSONObject jsonObject = jsonArray.getJSONObject(i);
			// This list takes its id from content_id rather than uid and fixes the follow value at
			// "0".
			list.add(new Users(jsonObject.getString("content_id"), jsonObject
					.getString("guanzhu_name"), jsonObject
					.getString("guanzhu_pic"), "0"));
		}
		return list;
	}

	/**
	 * 解析搜索好友列表
	 */
	final List<Users> parserSearchFriend(final String result)
			throws JSONException {
		JSONArray jsonArray = new JSONArray(result);
		List<Users> list = new ArrayList<Users>();
		for (int i = 0; i < jsonArray.length(); i++) {
			JSONObject jsonObject = jsonArray.getJSONObject(i);
			// Search results carry their own flag_status, which MyAdapter3 treats as followed
			// unless it is "0".
			list.add(new Users(jsonObject.getString("uid"), jsonObject
					.getString("name"), jsonObject.getString("picture"),
					jsonObject.getString("flag_status")));
		}
		return list;
	}

	/**
	 * 界面控制区域
	 */
	private void showView() {
		listView1 = (XListView) findViewById(R.id.slv_friend1);
		listView2 = (XListView) findViewById(R.id.slv_friend2);
		listView3 = (XListView) findViewById(R.id.slv_friend3);
		et_Name = (EditText) findViewById(R.id.et_KeyName);

		ll_TwoTop = (LinearLayout) findViewById(R.id.ll_twotop);
		ll_ThreeTop = (LinearLayout) findViewById(R.id.ll_threetop);
		ll_FourTop = (LinearLayout) findViewById(R.id.ll_fourtop);
		btn_MyFollow1 = (Button) findViewById(R.id.btn_myfollow1);
		btn_FollowMe1 = (Button) findViewById(R.id.btn_followme1);
		btn_Search1 = (Button) findViewById(R.id.btn_search1);

		btn_Search1.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Switching to search only restyles the tabs and shows the search panel; no fetch
				// starts until a keyword is submitted.
				if (currentIndex != 0) {
					btn_MyFollow1.setBackgroundResource(R.drawable.wbfriend_normal);
					btn_FollowMe1
							.setBackgroundResource(R.drawable.wbfriend_normal);
					btn_Search1.setBackgroundResource(R.drawable.wbfriend);
					currentIndex = 0;
					ll_TwoTop.setVisibility(View.GONE);
					ll_ThreeTop.setVisibility(View.GONE);
					ll_FourTop.setVisibility(View.VISIBLE);
					adapter3.notifyDataSetChanged();
				}

			}
		});
		btn_MyFollow1.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (currentIndex != 1) {
					btn_MyFollow1.setBackgroundResource(R.drawable.wbfriend);
					btn_FollowMe1
							.setBackgroundResource(R.drawable.wbfriend_normal);
					btn_Search1
							.setBackgroundResource(R.drawable.wbfriend_normal);
					ll_TwoTop.setVisibility(View.VISIBLE);
					ll_ThreeTop.setVisibility(View.GONE);
					ll_FourTop.setVisibility(View.GONE);
					currentIndex = 1;
					// The first visit triggers the initial fetch, with page1 still at 1.
					if (!myFollowOpened) {
						refreshMyFollow();
						myFollowOpened = true;
					}
					adapter1.notifyDataSetChanged();
				}
			}
		});
		btn_FollowMe1.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (currentIndex != 2) {
					btn_MyFollow1
							.setBackgroundResource(R.drawable.wbfriend_normal);
					btn_FollowMe1.setBackgroundResource(R.drawable.wbfriend);
					btn_Search1
							.setBackgroundResource(R.drawable.wbfriend_normal);
					currentIndex = 2;
					ll_TwoTop.setVisibility(View.GONE);
					ll_ThreeTop.setVisibility(View.VISIBLE);
					ll_FourTop.setVisibility(View.GONE);

					if (!followMeOpened) {
						followMeOpened = true;
						// The flag is set before the fetch starts, so a second tap cannot request
						// the first page again.
						refreshFollowMe();
					}
					adapter2.notifyDataSetChanged();
				}
			}
		});
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
		this.finish();
		this.overridePendingTransition(R.anim.animation_left_in,
				R.anim.animation_right_out); // 设置动画

	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Order matters: the layout must be set before showView looks up views, and showView must
		// run before controlSystem configures the XListViews it found.
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.weibofriend);
		this.showView();
		this.controlSystem();
		Log.i("ACTIVITY", getClass().getName());
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	/**
	 * 刷新获取关注我的微友
	 */
	public void refreshFollowMe() {
		this.GetFollowMeFriend();
	}

	/**
	 * 刷新获取我的关注
	 */
	public void refreshMyFollow() {
		this.GetMyFollowFriend();
	}

	/**
	 * 加载下一页搜索结果
	 */
	public void searchUser() {
		// Fetches the next page for the current keyword. page3 is only reset by searchUser(View).
		page3++;
		this.GetSearchFriend(keyWord);
	}

	/** 微博好友搜索方法 */
	public void searchUser(View v) {
		// A blank or whitespace-only keyword is rejected with a toast and leaves the previous
		// results in place.
		if (et_Name.getText().toString().trim().equals("")) {
			MyToast.toast(getApplicationContext(), "关键字不能为空", Toast.LENGTH_SHORT);
		} else {
			keyWord = et_Name.getText().toString().trim();

			// A new search clears the old results and restarts at page 1 before fetching, because
			// GetSearchFriend only appends.
			listSearchFollow.clear();
			page3 = 1;
			listView3.setPullRefreshEnable(true);
			listView3.setRefreshOnStart(true);
			GetSearchFriend(keyWord);
		}
	}

}
