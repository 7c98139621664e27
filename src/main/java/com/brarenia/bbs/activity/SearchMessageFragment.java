/*
 * Searches posts ("weibo") or topics ("topic") by keyword and lists the results in an XListView
 * through PtrlvAdapter. searchMessage clears the shared listBBSItems, increments searchSerial and
 * calls RefreshAsyncTask for a first page. The load-more footer is enabled only after a refresh
 * returns items; onLoadMore then calls LoadAsyncTask, which pages onward from the last item's
 * cursor. The loading flag blocks overlapping load-more requests, and searchSerial makes
 * LoadAsyncTask drop pages that belong to an earlier search. tv_Loading and iv_Loading serve as a
 * status and retry area. The remaining methods are date and weekday formatting helpers.
 */
package com.brarenia.bbs.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.TextView;
import android.widget.Toast;

import com.loopj.android.http.AsyncHttpResponseHandler;
import com.brarenia.database.BBSItem;
import com.brarenia.engine.NetEngine;
import com.brarenia.fakeactionbar.FLayout;
import com.brarenia.fakeactionbar.FTitle;
import com.brarenia.fakeactionbar.FakeActionBarFragment;
import com.brarenia.fragment.TopicInfoFragment;
import com.brarenia.fragment.WeiboInfoFragment;
import com.brarenia.util.DateUtil;
import com.brarenia.util.JSONUtils;
import com.brarenia.util.MyToast;
import com.brarenia.view.XListView;
import com.brarenia.yymadult.R;

import java.io.Serializable;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;

@FLayout(R.layout.weibo_search)
@FTitle(R.string.title_community_search)
public class SearchMessageFragment extends FakeActionBarFragment {

	XListView lv_weibos;

	ImageView iv_Loading;
	TextView tv_Loading;

	RadioButton rb_wb;
	RadioButton rb_og;

	EditText et_Message;

	/**
	 * The list, the adapter and the inflater are shared with PtrlvAdapter, which reads them
	 * directly. All three are created in initData.
	 */
	PtrlvAdapter ptrlvAdapter = null;
	List<BBSItem> listBBSItems = null;
	LayoutInflater inflater = null;
	// 是否正在加载...
	Boolean loading = false;
	// 网络引擎
	private NetEngine engine = null;
	// 加载动画
	AnimationDrawable anim_Loading = null;

	private String wb_id = "";
	private String og_id = "";

	/**
	 * keyWord and keyType are set only in searchMessage and are sent with both the refresh request
	 * and the load-more request.
	 */
	private String keyWord = "";
	private String keyType = "";
	// Counts submitted searches so a page requested for an earlier search is dropped.
	private int searchSerial = 0;

	public SharedPreferences sp;

	/**
	 * Runs from onActivityCreated. initData has to come first because it creates the adapter and
	 * the list that the listeners below use.
	 */
	private void controlSystem() {

		// 初始化数据
		initData();

		// 初始化监听器
		lv_weibos.setPullRefreshEnable(false);
		// Load-more stays off until a refresh returns at least one item, because LoadAsyncTask
		// reads the last item of the list.
		lv_weibos.setPullLoadEnable(false);

		lv_weibos.setAdapter(ptrlvAdapter);
		lv_weibos.setXListViewListener(new XListView.IXListViewListener() {

			@Override
			public void onRefresh() {
			}

			@Override
			public void onLoadMore() {
				// The flag is cleared in LoadAsyncTask's onFinish, which also runs after a failed
				// request.
				if (!loading) {
					loading = true;
					LoadAsyncTask();
				} else {
					MyToast.toast(getActivity(), "正在加载更多...",
							Toast.LENGTH_SHORT);
				}
			}
		});
		lv_weibos.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
					long id) {
				// 列表带有头部，位置需减一
				Serializable sz = listBBSItems.get(position - 1);
				if (sz instanceof BBSItem) {
					WeiboInfoFragment wif = new WeiboInfoFragment();
					Bundle bundle = new Bundle();
					bundle.putSerializable("bbs_item", sz);
					bundle.putString("type", "mainpageweibo");

					wif.setArguments(bundle);
					startFragment(wif);
				} else {
					TopicInfoFragment tif = new TopicInfoFragment();
					Bundle bundle = new Bundle();
					bundle.putSerializable("topic", sz);
					tif.setArguments(bundle);
					startFragment(tif);
				}

			}
		});

	}

	// 初始化数据
	private void initData() {
		// This private preferences file is passed to the JSON parser along with appConfig on every
		// response.
		sp = getActivity().getSharedPreferences("bbs_search", Context.MODE_PRIVATE);
		// The loading image's background must be an AnimationDrawable; otherwise this cast throws.
		anim_Loading = (AnimationDrawable) iv_Loading.getBackground();
		DisplayMetrics dm = getResources().getDisplayMetrics();
		// 缩放比
		float scale = dm.density;

		inflater = getActivity().getLayoutInflater();
		listBBSItems = new ArrayList<BBSItem>();

		ptrlvAdapter = new PtrlvAdapter(this);
		// Tapping the status text reruns the refresh only while the spinner is hidden, which
		// prevents a second request while one is shown as running. Both the success and failure
		// paths of the refresh hide the spinner again.
		tv_Loading.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (iv_Loading.getVisibility() != View.VISIBLE) {
					iv_Loading.setVisibility(View.VISIBLE);
					RefreshAsyncTask();
				}
			}
		});

	}

	/**
	 * Requests the page after the last listed item. The list must not be empty, or get(size - 1)
	 * throws.
	 */
	public void LoadAsyncTask() {
		String lastId;
		// Captures the serial of the search this page belongs to, for comparison when the response
		// arrives.
		final int serial = searchSerial;

		// another2 形如 "微博lastid;话题lastid"
		if ("weibo".equals(keyType)) {
			// For example, another2 "120;45" gives the cursor "120" for weibo and "45" for topic.
			// A value with no ";" makes the topic branch throw ArrayIndexOutOfBoundsException.
			lastId = listBBSItems.get(listBBSItems.size() - 1) .another2.split(";")[0];
		} else {
			
			lastId = listBBSItems.get(listBBSItems.size() - 1) .another2.split(";")[1];
		}

		NetEngine.wbogSearch(keyType, "10", keyWord, "1", lastId,
				new AsyncHttpResponseHandler() {

					@Override
					public void onStart() {
						super.onStart();
						tv_Loading.setText("正在拉取数据,请稍候... ");
						anim_Loading.start();
					}

					@Override
					public void onFinish() {
						super.onFinish();
						anim_Loading.stop();
						tv_Loading.setText("点击输入更多");
						loading = false;
					}

					@Override
					public void onSuccess(String content) {
						super.onSuccess(content);
						// If the user searched again meanwhile, searchSerial has moved on (e.g.
						// captured 3, now 4) and the page is discarded. onFinish still clears the
						// loading flag.
						if (serial != searchSerial) {
							return;
						}
						try {
							List<BBSItem> tempList = JSONUtils
									.parseBBSItemJson(content, sp, appConfig); // 解析json
							if (tempList.size() == 0) {
								MyToast.toast(getActivity(), "没有更多数据",
										Toast.LENGTH_SHORT);
							} else {
								listBBSItems.addAll(tempList);
								// The merged list is re-sorted by BBSItem's natural order, so new
								// rows may land among the existing ones.
								Collections.sort(listBBSItems);
								ptrlvAdapter.notifyDataSetChanged();
								MyToast.toast(getActivity(), "获取更多成功",
										Toast.LENGTH_SHORT);
							}

						} catch (Exception e) {
							e.printStackTrace();
							MyToast.toast(getActivity(), "获取更多失败,请检查网络",
									Toast.LENGTH_SHORT);
						}
					}

					@Override
					public void onFailure(Throwable error, String content) {
						super.onFailure(error, content);
						MyToast.toast(getActivity(), "获取更多失败,请检查网络",
								Toast.LENGTH_SHORT);
					}
				});
	}

	/**
	 * An empty cursor asks for the first page. The results are inserted at the front of the list.
	 */
	public void RefreshAsyncTask() {

		NetEngine.wbogSearch(keyType, "10", keyWord, "1", "",
				new AsyncHttpResponseHandler() {

					@Override
					public void onStart() {
						super.onStart();
						tv_Loading.setText("正在拉取数据,请稍候... ");

						anim_Loading.start();
					}

					@Override
					public void onFinish() {
						super.onFinish();
					}

					@Override
					public void onSuccess(String content) {
						super.onSuccess(content);
						try {
							List<BBSItem> list = JSONUtils.parseBBSItemJson(
									content, sp, appConfig);
							list.remove(listBBSItems);
							int count = list.size() + 0;

							if (list.size() != 0) {
								listBBSItems.addAll(0, list);
								ptrlvAdapter.notifyDataSetChanged();
							}
							if (count != 0) {
								ptrlvAdapter.notifyDataSetChanged();
								// Toasts appear only while the status area is hidden; while it is
								// visible, it is the feedback.
								if (tv_Loading.getVisibility() != View.VISIBLE) {
									MyToast.toast(getActivity(), "获取成功",
											Toast.LENGTH_SHORT);
								}
								// The first non-empty result makes load-more possible, since the
								// list now has a last item for the cursor.
								lv_weibos.setPullLoadEnable(true);
							} else {
								if (tv_Loading.getVisibility() != View.VISIBLE) {
									MyToast.toast(getActivity(), "没有新信息",
											Toast.LENGTH_SHORT);
								}
							}

						} catch (Exception e) {
							e.printStackTrace();
							if (tv_Loading.getVisibility() != View.VISIBLE) {
								MyToast.toast(getActivity(), "刷新失败,请检查网络",
										Toast.LENGTH_SHORT);
							}
							tv_Loading.setText("网络异常，点击重新获取...");
						}
						anim_Loading.stop();
						// tv_Loading is hidden only when there is something to show. On an empty
						// result it stays, so it can still be tapped to retry.
						if (listBBSItems.size() != 0) {
							lv_weibos.setVisibility(View.VISIBLE);
							tv_Loading.setVisibility(View.GONE);
							iv_Loading.setVisibility(View.GONE);
						} else {
							iv_Loading.setVisibility(View.GONE);
						}
					}

					@Override
					public void onFailure(Throwable error, String content) {
						super.onFailure(error, content);
						if (tv_Loading.getVisibility() != View.VISIBLE) {
							MyToast.toast(getActivity(), "刷新失败,请检查网络",
									Toast.LENGTH_SHORT);
						}
						tv_Loading.setText("网络异常，点击重新获取...");
						anim_Loading.stop();
						iv_Loading.setVisibility(View.GONE);
					}
				});
	}

	/**
	 * Parses a yyyy-MM-dd string as midnight in the default time zone and returns epoch
	 * milliseconds, or 0 if parsing fails.
	 */
	public long getTime(String time) {
		long cTime = 0;
		SimpleDateFormat parser = new SimpleDateFormat("yyyy-MM-dd");
		try {
			Date date = parser.parse(time);
			cTime = date.getTime();
		} catch (ParseException e) {
			e.printStackTrace();
		}
		return cTime;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		controlSystem();
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// A result for request code 111 only redraws the rows from the current list; no data is
		// fetched.
		if (requestCode == 111 && resultCode == Activity.RESULT_OK) {
			ptrlvAdapter.notifyDataSetChanged();
		}
	}

	/**
	 * Splits on "-" and uses parts 1 and 2 as month and day, so "y-07-09" becomes 07月09日. The
	 * literal "null" gives 01月01日, and fewer than three parts throws.
	 */
	public CharSequence parser(String time) {
		String bgstr = "";
		if ("null".equals(time)) {
			bgstr = "01月01日";
		} else {
			bgstr = time.split("-")[1] + "月" + time.split("-")[2] + "日";
		}

		return bgstr;
	}

	/**
	 * Maps 1 to 7 onto the labels Monday through Sunday; any other number returns an empty string.
	 */
	public String parser(int wid) {
		String xingqi = "";
		switch (wid) {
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
			xingqi = "";
			break;
		}
		return xingqi;

	}

	/**
	 * Treats times as seconds, converts them to milliseconds and formats the result as yyyy-MM-dd
	 * in the default zone. Any failure, such as non-numeric input, returns "".
	 */
	public String parserTime(String times) {
		SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd");
		String result = "";
		try {
			result = formatter
					.format(new Date(Long.parseLong(times + "000")));
		} catch (Exception e) {
			e.printStackTrace();
		}
		return result;
	}

	/**
	 * Works the same way as parserTime, but formats as month-day hour:minute.
	 */
	public String parserTime2(String times) {
		SimpleDateFormat formatter = new SimpleDateFormat("MM-dd HH:mm");
		String result = "";
		try {
			result = formatter
					.format(new Date(Long.parseLong(times + "000")));
		} catch (Exception e) {
			e.printStackTrace();
		}
		return result;
	}

	/**
	 * Parses a yyyy-MM-dd date and turns DateUtil's day-of-week number into a label through
	 * parser(int). It returns "" if the date cannot be parsed.
	 */
	public String parserXingqi(String time) {
		SimpleDateFormat parser = new SimpleDateFormat("yyyy-MM-dd");
		long cTime = 0;
		String result = "";
		try {
			Date date = parser.parse(time);
			cTime = date.getTime();
			result = parser(DateUtil.getDayofWeek(cTime));
		} catch (ParseException e) {
			e.printStackTrace();
		}
		return result;
	}

	// 搜索按钮点击
	public void searchMessage() {
		// Whitespace-only input counts as empty, and no request is sent.
		if (et_Message.getText().toString().trim().equals("")) {
			MyToast.toast(getActivity(), "关键字不能为空", Toast.LENGTH_SHORT);
		} else {
			// Old results are removed and drawn away before the new request, and incrementing
			// searchSerial makes any pending load-more response for the old search be ignored.
			listBBSItems.clear();
			searchSerial++;
			ptrlvAdapter.notifyDataSetChanged();
			keyWord = et_Message.getText().toString().trim();
			// Load-more is turned off until this search's refresh returns items, so onLoadMore
			// cannot page from an empty list.
			lv_weibos.setPullLoadEnable(false);
			// Any state other than the weibo button being checked searches topics.
			keyType = rb_wb.isChecked() ? "weibo" : "topic";
			RefreshAsyncTask();
		}
		
		
	}

}
