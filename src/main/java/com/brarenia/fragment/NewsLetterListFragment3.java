/*
 * Shows a paged list of one news category that is first read from a local ORMLite cache and then
 * fetched from the network through NetEngine. onCreateView finds the views, and onActivityCreated
 * then wires the list and the retry view and posts a cache read that falls back to
 * loadNewsLetterListTask when the cache is empty. Pull-to-refresh reloads page 1, and pull-up
 * loads the next page. Every successful first load or refresh replaces the cached rows whose
 * newstype equals the type field. All handlers share the newsLetters list, and the adapter reads
 * that field on each call.
 */
package com.brarenia.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.j256.ormlite.dao.RuntimeExceptionDao;
import com.j256.ormlite.stmt.DeleteBuilder;
import com.j256.ormlite.stmt.QueryBuilder;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.brarenia.App;
import com.brarenia.activity.BaseActivity;
import com.brarenia.activity.WebActivity;
import com.brarenia.database.NewsLetter;
import com.brarenia.engine.JsonParser;
import com.brarenia.engine.NetEngine;
import com.brarenia.util.AsyncImageUtils;
import com.brarenia.util.AsyncImageUtils.AnimateFirstDisplayListener;
import com.brarenia.util.MyToast;
import com.brarenia.view.XListView;
import com.brarenia.view.XListView.IXListViewListener;
import com.brarenia.yymadult.R;

import java.sql.SQLException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.json.JSONException;

public class NewsLetterListFragment3 extends Fragment {
	View load_fail;
	List<NewsLetter> newsLetters;
	XListView listView;
	/**
	 * Page number sent to the server, starting at 1. Load-more raises it before the request and
	 * lowers it again on failure, so a retry asks for the same page.
	 */
	int page = 1;
	int pageCount = 20;
	/**
	 * nid of the first item after a first load or refresh, sent with later requests. 0 means none
	 * is known yet.
	 */
	int since_id = 0;
	private View mainView;
	public LayoutInflater inflater;
	BaseActivity mainActivity;
	MyListAdapter adapter;
	private NetEngine engine;
	View loadingView;
	private View emptyView;

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {

		super.onActivityCreated(savedInstanceState);

		// Runs after onCreateView, so load_fail, listView, emptyView and mainView are already set
		// here.
		mainActivity = (BaseActivity) getActivity();
		inflater = mainActivity.getLayoutInflater();

		// Retry on the failure view shows the spinner again and repeats the first-page request
		// with the current page and since_id.
		load_fail.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				loadingView.setVisibility(View.VISIBLE);

				load_fail.setVisibility(View.GONE);
				loadNewsLetterListTask();
			}
		});

		newsLetters = new ArrayList<NewsLetter>();
		adapter = new MyListAdapter();
		listView.setEmptyView(emptyView);

		listView.setPullLoadEnable(true);
		listView.setPullRefreshEnable(true);

		listView.setAdapter(adapter);

		listView.setOnItemClickListener(new OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
					long id) {
				// The id comes from getItemId, which is the position, so it indexes newsLetters
				// directly. Ids of -1 and of newsLetters.size() are ignored and open nothing.
				if (id != -1 && id != newsLetters.size()) {
					Intent intent = new Intent(mainActivity, WebActivity.class);
					intent.putExtra("nid", newsLetters.get((int) id).nid);
					intent.putExtra("title", newsLetters.get((int) id).title);
					intent.putExtra("pic", newsLetters.get((int) id).img_url);
					startActivity(intent);
				}
			}

		});

		listView.setXListViewListener(new IXListViewListener() {

			@Override
			public void onLoadMore() {
				// Advanced before the request is sent. Each failure path below decrements it, so
				// page keeps pointing at the last page that loaded.
				page++;
				try {
					NetEngine.getNewsLetterList("疾病探秘", page, pageCount,
							since_id, new AsyncHttpResponseHandler() {
								@Override
								public void onSuccess(String response) {
									super.onSuccess(response);
									try {
										List<NewsLetter> list = JsonParser
												.parseNewsLetterList(response, type);

										if (list != null) {
											if (list.size() != 0) {
												newsLetters.addAll(list);
												adapter.notifyDataSetChanged();
											} else {
												MyToast.toast(mainActivity,
														"没有更多了", Toast.LENGTH_SHORT);
											}
											// An empty page also reaches here. Because 0 is less
											// than pageCount, pull-up loading is switched off.
											checkisHasmore(list);

										} else {
											// 加载失败
											page--;
											MyToast.toast(mainActivity, "加载失败",
													Toast.LENGTH_SHORT);
										}
										listView.stopLoadMore();
									} catch (JSONException e) {
										e.printStackTrace();
										page--;
										listView.stopLoadMore();
									}

								}

								@Override
								public void onFailure(Throwable error, String content) {
									page--;
									MyToast.toast(mainActivity, "加载失败", Toast.LENGTH_SHORT);
									listView.stopLoadMore();
								}
							});
				} catch (Exception e) {
					e.printStackTrace();

				}
			}

			@Override
			public void onRefresh() {
				// Refresh starts over from page 1 with no since_id. The since_id is then taken
				// again from the first item of the new result.
				page = 1;
				since_id = 0;
				try {
					NetEngine.getNewsLetterList("疾病探秘", page, pageCount,
							since_id, new AsyncHttpResponseHandler() {

								@Override
								public void onSuccess(String response) {
									super.onSuccess(response);

									try {
										List<NewsLetter> list = JsonParser
												.parseNewsLetterList(response, type);

										if (list != null) {
											// Clearing the list before appending keeps the
											// in-memory list equal to page 1 only, matching the
											// cache rows written below.
											newsLetters.clear();
											newsLetters.addAll(list);
											if (!newsLetters.isEmpty()) {
												since_id = newsLetters.get(0).nid;
											}
											adapter.notifyDataSetChanged();
											listView.setRefreshTime(System
													.currentTimeMillis());
											checkisHasmore(list);
											// Replace the cached entries of this type
											try {
												// Deletes only the rows of this fragment's type
												// before the new page is inserted, so other
												// categories sharing the table keep their cache.
												DeleteBuilder<NewsLetter, ?> deleteBuilder = mainActivity
														.getHelper()
														.getRuntimeExceptionDao(
																NewsLetter.class)
														.deleteBuilder();
												deleteBuilder.where().eq(
														"newstype", type);
												deleteBuilder.delete();
											} catch (SQLException e) {
												e.printStackTrace();
											}
											RuntimeExceptionDao<NewsLetter, Integer> lowsDAO = mainActivity.getHelper().getRuntimeExceptionDao(NewsLetter.class);
											for(int i = 0,len = list.size();i<len ;i++){
												lowsDAO.create(list.get(i));
											}
										} else {

											MyToast.toast(mainActivity, "更新失败",
													Toast.LENGTH_SHORT);
										}
										listView.stopRefresh();
									} catch (JSONException e) {
										e.printStackTrace();
										MyToast.toast(mainActivity, "更新失败", Toast.LENGTH_SHORT);
										listView.stopRefresh();
									}

								}
							});
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});

		// Posting to the view defers the cache read until the view is attached. newsLetters is
		// replaced by the query result, and the adapter picks it up because it reads the field on
		// each call. If the query throws, the empty list from onActivityCreated stays.
		mainView.post(new Runnable() {

			@Override
			public void run() {
				try {
					QueryBuilder<NewsLetter, ?> queryBuilder = mainActivity
							.getHelper()
							.getRuntimeExceptionDao(NewsLetter.class)
							.queryBuilder();
					queryBuilder.where().eq("newstype", type);
					newsLetters = queryBuilder.query();
				} catch (SQLException e) {
					e.printStackTrace();
				}
				// An empty cache, which also covers a failed query, triggers the network load.
				// Otherwise only the cached rows are shown until the user refreshes.
				if (newsLetters.size() == 0) {
					loadNewsLetterListTask();
				}
				checkisHasmore(newsLetters);
				adapter.notifyDataSetChanged();
			}
		});
	}

	/**
	 * Turns pull-up loading on only when a full page came back. With pageCount 20, a list of 20
	 * enables it and a list of 7 disables it. A null list leaves the current setting unchanged.
	 */
	final void checkisHasmore(List<NewsLetter> list) {
		if (list != null)
			if (list.size() < pageCount) {
				listView.setPullLoadEnable(false);
			} else {

				listView.setPullLoadEnable(true);
			}
	}

	/**
	 * Sets both the parser's type argument and the newstype value used in the cache delete and
	 * query.
	 */
	String type = "jibingtanmi";

	/**
	 * First-page network load used when the cache is empty and by the retry view. The response
	 * falls into one of three cases. A null parse result shows the failure view. A non-empty
	 * result is appended, sets since_id and replaces the cache. An empty result shows the failure
	 * view with a no-data message.
	 */
	final void loadNewsLetterListTask() {
		try {
			NetEngine.getNewsLetterList("疾病探秘", page, pageCount, since_id,
					new AsyncHttpResponseHandler() {
						@Override
						public void onSuccess(String response) {
							super.onSuccess(response);

							try {
								List<NewsLetter> list = JsonParser
										.parseNewsLetterList(response, type);
								if (list == null) {
									MyToast.toast(mainActivity, "网络连接失败 ", Toast.LENGTH_SHORT);
									loadingView.setVisibility(View.GONE);

									load_fail.setVisibility(View.VISIBLE);
								} else if (list != null && list.size() != 0) {
									newsLetters.addAll(list);
									since_id = newsLetters.get(0).nid;
									adapter.notifyDataSetChanged();
									listView.setRefreshTime(System
											.currentTimeMillis());
									checkisHasmore(list);
									// Replace the cached entries of this type
									try {
										DeleteBuilder<NewsLetter, ?> deleteBuilder = mainActivity
												.getHelper()
												.getRuntimeExceptionDao(
														NewsLetter.class)
												.deleteBuilder();
										deleteBuilder.where()
												.eq("newstype", type);
										deleteBuilder.delete();
									} catch (SQLException e) {
										e.printStackTrace();
									}
									RuntimeExceptionDao<NewsLetter, Integer> dao = mainActivity
											.getHelper()
											.getRuntimeExceptionDao(
													NewsLetter.class);
									for (int i = 0, len = list.size(); i < len; i++) {
										dao.create(list.get(i));
									}
								} else if (list.size() == 0) {
									loadingView.setVisibility(View.GONE);
									load_fail.setVisibility(View.VISIBLE);
									((TextView) load_fail).setText("没有信息");
								} else {
									loadingView.setVisibility(View.GONE);
									load_fail.setVisibility(View.VISIBLE);
								}
							} catch (JSONException e) {
								e.printStackTrace();
								// A parse error is handled like a network failure: the spinner is
								// hidden and the tap-to-retry view is shown.
								loadingView.setVisibility(View.GONE);
								load_fail.setVisibility(View.VISIBLE);
							}

						}

						@Override
						public void onFailure(Throwable error, String content) {
							MyToast.toast(mainActivity, "网络连接失败 ", Toast.LENGTH_SHORT);
							loadingView.setVisibility(View.GONE);
							load_fail.setVisibility(View.VISIBLE);
						}
					});

		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// Inflated without a parent, and the fields set here are needed by onActivityCreated,
		// which runs afterwards.
		mainView = inflater.inflate(R.layout.newsletterlist, null);
		listView = (XListView) mainView.findViewById(R.id.newsletter_list);
		emptyView = mainView.findViewById(R.id.list_emptyView);
		loadingView = mainView.findViewById(R.id.ll_loading);
		load_fail = mainView.findViewById(R.id.tv_load_fail);
		return mainView;
	}

	private static final int DAOHANG = 110;

	/**
	 * Binds newsLetters to rows and reuses recycled rows through a ViewHolder stored in each row's
	 * tag.
	 */
	public class MyListAdapter extends BaseAdapter {
		class ViewHolder {
			ImageView art_icon;
			TextView art_title;
			TextView art_time;
			TextView art_count;
		}

		@Override
		public int getCount() {
			System.out.println("size:" + newsLetters.size());
			return newsLetters.size();
		}

		@Override
		public Object getItem(int position) {
			return newsLetters.get(position);
		}

		@Override
		public long getItemId(int position) {
			// Using the position as the id lets the click listener index newsLetters with the id
			// it receives.
			return position;
		}

		private SimpleDateFormat df;
		{
			// One formatter per adapter instance, used only from getView on the UI thread.
			df = new SimpleDateFormat("yyyy-MM-dd");
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder holder = null;
			View view = null;
			// Only a new row gets inflated and has its child views looked up. A recycled row
			// returns the holder stored in its tag.
			if (convertView == null) {
				view = inflater.inflate(R.layout.newsletterlist_item, null);
				holder = new ViewHolder();
				holder.art_icon = (ImageView) view.findViewById(R.id.art_icon);
				holder.art_title = (TextView) view.findViewById(R.id.art_title);
				holder.art_time = (TextView) view.findViewById(R.id.art_time);
				holder.art_count = (TextView) view
						.findViewById(R.id.art_commentcount);
				view.setTag(holder);
			} else {
				view = convertView;
				holder = (ViewHolder) view.getTag();
			}
			NewsLetter item = newsLetters.get(position);
			holder.art_title.setText(item.title);
			// item.time is passed to the Date constructor, so it is read as milliseconds since the
			// epoch and shown as year-month-day.
			holder.art_time.setText(df.format(new Date(item.time)));
			holder.art_count.setText(item.comment_count);

			// The shared image loader fills the icon asynchronously, so a recycled row can briefly
			// show the previous item's image.
			App.imageLoader.displayImage(item.img_url, holder.art_icon,
					AsyncImageUtils.options,
					new AnimateFirstDisplayListener());

			return view;
		}

	};

}
