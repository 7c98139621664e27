/*
 * Displays a paged list of consultations fetched by NetEngine.getUnReadConsultations in an
 * XListView, with pull-to-refresh and load-more. The consultions list backs the adapter directly,
 * and page and since_id are the paging parameters sent with each request. onCreate builds the
 * image options, creates the list, wires the views and then starts the first load. Refresh resets
 * the paging and replaces the list contents. Load more advances page and appends, and it rolls
 * page back on failure. After each successful load, checkisHasmore enables load-more only when a
 * full page came back.
 */
package com.brarenia.consult;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.text.format.DateUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.loopj.android.http.AsyncHttpResponseHandler;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;
import com.brarenia.App;
import com.brarenia.activity.BaseTitleActivity;
import com.brarenia.activity.LoginActivity;
import com.brarenia.engine.JsonParser;
import com.brarenia.engine.NetEngine;
import com.brarenia.util.AsyncImageUtils;
import com.brarenia.util.MyToast;
import com.brarenia.view.XListView;
import com.brarenia.yymadult.R;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;

public class UnReadConsultListActivity extends BaseTitleActivity {
	/** 未解决问题列表 */
	List <Consultation>consultions;
	private View emptyView;
	ConsultionListAdapter adapter;
	XListView xListView;
	View loadingView;
	View load_fail;
	Bitmap defaultUserHead;
	/**
	 * Page size sent with every request, and also the threshold checkisHasmore uses to decide
	 * whether another page may exist.
	 */
	private static final int PAGE_COUNT = 20;
	// 请求参数since_id，取自列表第一项
	int since_id = 0; 
	// 用于加载更多的列表
	int page = 1;
	// 图片加载设置
	DisplayImageOptions optionUser;
	/**
	 * Initial load, also re-run from the load_fail click. It appends results and takes since_id
	 * from the first item. On an empty or null result, a parse error or a network failure, it
	 * hides loadingView and shows load_fail.
	 */
	final void GetConsultionListTask() {
		NetEngine.getUnReadConsultations(PAGE_COUNT, page, since_id,
				new AsyncHttpResponseHandler() {

					@Override
					public void onSuccess(String content) {
						super.onSuccess(content);
						try {
							List<Consultation> newConsultions = JsonParser.parseConsultationList(content);
							if (newConsultions!=null) {
								if (newConsultions.size()>0) {
									consultions.addAll(newConsultions);
									// 更新最新的since_id
									since_id = consultions.get(0).id;
									adapter.notifyDataSetChanged();
									xListView.setRefreshTime(System.currentTimeMillis());
									// Example: 20 items returned keeps load-more enabled; 7 items
									// disables it.
									checkisHasmore(newConsultions.size(),
											PAGE_COUNT);
								}else {
									loadingView.setVisibility(View.GONE);
									load_fail.setVisibility(View.VISIBLE);
									((TextView)load_fail).setText("没有到解决的问题,点击重新刷新");							
								}
								
							} else {
								loadingView.setVisibility(View.GONE);
								load_fail.setVisibility(View.VISIBLE);
							}
						} catch (JSONException e) {
							loadingView.setVisibility(View.GONE);
							load_fail.setVisibility(View.VISIBLE);
							e.printStackTrace();
						}
					}

					@Override
					public void onStart() {
						super.onStart();

					}

					@Override
					public void onFinish() {
						super.onFinish();

					}

					@Override
					public void onFailure(Throwable error, String content) {
						super.onFailure(error, content);
						loadingView.setVisibility(View.GONE);
						load_fail.setVisibility(View.VISIBLE);
					}

				});
	}

	/** 这个方法用来检查是否有加载更多 */
	final void checkisHasmore(int loaded, int total) {
		// A short page means the end was reached. For example, 13 < 20 turns pull-to-load off.
		if (loaded < total) {
			xListView.setPullLoadEnable(false);
		} else {
			xListView.setPullLoadEnable(true);
		}
	}

	// 初始化
	private void initView() {
		initXlistView();

	}

	private void initXlistView() {
		// This setup must run before any request, because every response callback uses xListView,
		// adapter, loadingView and load_fail.
		xListView = (XListView) findViewById(R.id.lv_consult);
		adapter = new ConsultionListAdapter();
		xListView.setAdapter(adapter);
		xListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// 注意如果有头一个View，必须把id的位置对应减去1。
				// 有尾必须判断是否等于这个集合的数量
				if (id != -1 && id != consultions.size()) {
					Intent intent = new Intent(UnReadConsultListActivity.this,
							ConsultationActicity.class);
					intent.putExtra("type", 2);
					intent.putExtra("data",
							consultions.get((int) id));
					startActivity(intent);
				}

			}
		});
		// 设置空的View
		emptyView = findViewById(R.id.list_emptyView);
		// The empty view is shown while the adapter reports zero rows.
		xListView.setEmptyView(emptyView);
		loadingView = findViewById(R.id.ll_loading);
		load_fail = findViewById(R.id.tv_load_fail);
		// Tapping the failure text shows the loading indicator again and retries the initial load.
		load_fail.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				loadingView.setVisibility(View.VISIBLE);
				load_fail.setVisibility(View.GONE);
				GetConsultionListTask();
			}
		});
		// 设置监听
		xListView.setXListViewListener(new XListView.IXListViewListener() {
			@Override
			public void onRefresh() {// 刷新任务，用于更新最新的消息。
				// Refresh starts over with page 1 and since_id 0, then replaces the whole list
				// rather than appending.
				page = 1;
				since_id = 0;
				NetEngine.getUnReadConsultations(PAGE_COUNT, page,
						since_id, new AsyncHttpResponseHandler() {

							@Override
							public void onSuccess(String content) {
								super.onSuccess(content);
								try {
									List<Consultation> newDoctors = JsonParser
											.parseConsultationList(content);
									if (newDoctors != null) {
										// Clearing before addAll makes the list match the response
										// exactly. An empty response leaves the list empty and
										// since_id at 0.
										consultions.clear();
										consultions.addAll(newDoctors);
										// 更新最新的since_id
										if (!consultions.isEmpty()) {
											since_id = consultions.get(0).id;
										}
										adapter.notifyDataSetChanged();
										xListView.setRefreshTime(System.currentTimeMillis());
										
										checkisHasmore(newDoctors.size(),
												PAGE_COUNT);
									} else {
										MyToast.toast(
												getApplicationContext(), "更新失败",
												Toast.LENGTH_SHORT);
									}
								} catch (JSONException e) {
									MyToast.toast(getApplicationContext(),
											"更新失败", Toast.LENGTH_SHORT);
									e.printStackTrace();
								}
							}

							@Override
							public void onStart() {
								super.onStart();

							}

							@Override
							public void onFinish() {
								super.onFinish();
								// onFinish runs after both success and failure, so the refresh
								// header always stops.
								xListView.stopRefresh();
							}

							@Override
							public void onFailure(Throwable error,
									String content) {
								super.onFailure(error, content);
								MyToast.toast(getApplicationContext(), "更新失败",
										Toast.LENGTH_SHORT);
							}

						});
			}

			@Override
			public void onLoadMore() {// 加载更多任务，用于加载更多的消息。
				// page is advanced before the request. Every failure path decrements it, so the
				// next attempt asks for the same page. For example, a failed request for page 2
				// sets page back to 1, and the next load-more asks for 2 again.
				page++;
				NetEngine.getUnReadConsultations(PAGE_COUNT, page,
						since_id, new AsyncHttpResponseHandler() {

							@Override
							public void onSuccess(String content) {
								super.onSuccess(content);
								try {
									List<Consultation> newDoctors = JsonParser
											.parseConsultationList(content);
									if (newDoctors != null) {
										// 判断是否有数据，如果有更新adapter，如果没有提示没有更多
										if (newDoctors.size() != 0) {
											consultions.addAll(newDoctors);
											adapter.notifyDataSetChanged();
										} else {
											MyToast.toast(
													getApplicationContext(),
													"没有更多了",
													Toast.LENGTH_SHORT);
										}

										// This is also reached for an empty page, where 0 < 20
										// turns load-more off.
										checkisHasmore(newDoctors.size(),
												PAGE_COUNT);

									} else {
										page--;
										MyToast.toast(
												getApplicationContext(), "加载失败",
												Toast.LENGTH_SHORT);
									}
								} catch (JSONException e) {
									page--;
									MyToast.toast(getApplicationContext(),
											"加载失败", Toast.LENGTH_SHORT);
									e.printStackTrace();
								}
							}

							@Override
							public void onStart() {
								super.onStart();

							}

							@Override
							public void onFinish() {
								super.onFinish();
								// Called for both outcomes, so the load-more footer always stops.
								xListView.stopLoadMore();
							}

							@Override
							public void onFailure(Throwable error,
									String content) {
								super.onFailure(error, content);
								page--;
								MyToast.toast(getApplicationContext(), "加载失败",
										Toast.LENGTH_SHORT);
							}

						});

			}
		});

	}

	/**
	 * Opens LoginActivity on top of this screen.
	 */
	protected void login() {
		startActivity(new Intent(UnReadConsultListActivity.this,
				LoginActivity.class));
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.consult_list);
		// Uses the user drawable as stub, empty-URI and failure image, caches in memory and on
		// disc, and draws with corner radius 0.
		optionUser= new DisplayImageOptions.Builder()
		.showStubImage(R.drawable.user)
		.showImageForEmptyUri(R.drawable.user)
		.showImageOnFail(R.drawable.user)
		.cacheInMemory()
		.cacheOnDisc()
		.displayer(new RoundedBitmapDisplayer(0)).build();
		// 获取设置的density
		float density = getResources().getDisplayMetrics().density;
		// The list must exist before initView, because the adapter's getCount reads it as soon as
		// it is attached.
		consultions = new ArrayList<Consultation>();
		initView();
		setTitleName("待解决问题");
		GetConsultionListTask();
		// The fallback head image for rows whose user_pic is null or blank.
		defaultUserHead=BitmapFactory.decodeResource(getResources(), R.drawable.user);

	}

	@Override
	public void onDestroy() {
		super.onDestroy();
	}

	/**
	 * Reads consultions directly, so every change to the list must be followed by
	 * notifyDataSetChanged. getItemId returns the position, which onItemClick uses as the list
	 * index.
	 */
	class ConsultionListAdapter extends BaseAdapter {
		@Override
		public int getCount() {
			return consultions.size();
		}

		@Override
		public Object getItem(int position) {
			return consultions.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			Consultation cs = consultions.get(position);
			// A new row is inflated on every call, and convertView is not reused.
			View view = View.inflate(UnReadConsultListActivity.this,
					R.layout.consult_list_item, null);
			((TextView) view.findViewById(R.id.tv_question))
					.setText("Q:" + cs.description);
			((TextView) view.findViewById(R.id.tv_answer)).setVisibility(View.GONE);
			((TextView) view.findViewById(R.id.tv_time))
					.setText(DateUtils.getRelativeTimeSpanString(cs.created));
			((TextView) view.findViewById(R.id.tv_user_name))
					.setText(cs.user_data.username);
			ImageView ivHead=(ImageView) view.findViewById(R.id.iv_user_head);
			//设置图片
			if (cs.user_data.user_pic!=null&&!cs.user_data.user_pic.trim().equals("")) {
				String imageUri=cs.user_data.user_pic;
				// Paths not starting with "http:" or "https:" are treated as relative and prefixed with
				// NetEngine.HOST.
				if (!imageUri.startsWith("http:") && !imageUri.startsWith("https:")) {
					imageUri=NetEngine.HOST+imageUri;
				}
				App.imageLoader.displayImage(imageUri, ivHead, optionUser,new AsyncImageUtils.AnimateFirstDisplayListener());
			}else {
				// A null, empty or whitespace-only user_pic falls back to the decoded default
				// head.
				ivHead.setImageBitmap(defaultUserHead);
			}
			return view;
		}
	}
}
