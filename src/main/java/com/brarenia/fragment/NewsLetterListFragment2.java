/*
 * Shows a paged, pull-to-refresh list of newsletter articles of one type, backed by a local
 * ORMLite cache. On start a posted Runnable reads the cached rows for the type, and the server is
 * asked only when the cache is empty. Refresh reloads page one and rewrites the cache, while
 * load-more appends later pages to memory only. The async handlers and the adapter share page,
 * since_id and newsLetters, and every change to the list is followed by notifyDataSetChanged.
 * Views are bound in onCreateView and must exist before onActivityCreated wires the listeners.
 */
package com.brarenia.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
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
import com.brarenia.util.MyToast;
import com.brarenia.view.XListView;
import com.brarenia.yymadult.R;

import org.json.JSONException;

import java.sql.SQLException;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class NewsLetterListFragment2 extends Fragment {
	private static final int DAOHANG = 110;
	View loadingView;
	View load_fail;
	/**
	 * One-based page number. onLoadMore raises it before the request and lowers it on failure, so
	 * a failed page is asked for again next time.
	 */
	int page = 1;
	/**
	 * Used both as the request size and as the threshold in checkisHasmore for whether more pages
	 * exist.
	 */
	int pageCount = 20;
	XListView listView;
	private View emptyView;
	private NetEngine engine;
	BaseActivity mainActivity;
	List<NewsLetter> newsLetters;
	/**
	 * nid of the first list item after a load, sent with every request; 0 after a refresh.
	 */
	int since_id = 0;
	LayoutInflater inflater;
	MyListAdapter adapter;

	private View mainView;
	/**
	 * Filters cache rows by the newstype column and is passed to the parser; requests always send
	 * the fixed category string instead.
	 */
	String type = "child";

	/**
	 * Reads the outer newsLetters field on every call, so it follows the list even after the field
	 * is reassigned in the posted Runnable.
	 */
	public class MyListAdapter extends BaseAdapter {
		private DateFormat df = new SimpleDateFormat("yyyy-MM-dd");

		public MyListAdapter() {
		}

		public int getCount() {
			System.out.println("size:" + newsLetters.size());
			return newsLetters.size();
		}

		public Object getItem(int position) {
			return newsLetters.get(position);
		}

		public long getItemId(int position) {
			// The row id equals the position, and the item click handler uses that id as the index
			// into newsLetters.
			return position;
		}

		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder holder = null;
			// Inflates and caches child views only for new rows; recycled rows reuse the holder
			// stored in the tag.
			if (convertView == null) {
				convertView = inflater.inflate(R.layout.newsletterlist_item,
						null);
				holder = new ViewHolder();
				holder.art_icon = (ImageView) convertView
						.findViewById(R.id.art_icon);
				holder.art_title = (TextView) convertView
						.findViewById(R.id.art_title);
				holder.art_time = (TextView) convertView
						.findViewById(R.id.art_time);
				holder.art_count = (TextView) convertView
						.findViewById(R.id.art_commentcount);
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}
			NewsLetter news = newsLetters.get(position);
			holder.art_title.setText(news.title);
			// news.time is used as epoch milliseconds and shown as year-month-day only.
			holder.art_time.setText(df.format(new Date(news.time)));
			holder.art_count.setText(news.comment_count);
			App.imageLoader.displayImage(news.img_url, holder.art_icon,
					AsyncImageUtils.options,
					new AsyncImageUtils.AnimateFirstDisplayListener());

			return convertView;
		}

		class ViewHolder {
			ImageView art_icon;
			TextView art_title;
			TextView art_time;
			TextView art_count;
		}
	}

	// 检查是否还有更多的文章
	final void checkisHasmore(List<NewsLetter> data) {
		// A short page means the end of the data: 12 items with pageCount 20 disables load-more,
		// while exactly 20 keeps it on even if the next page is empty. Null leaves the footer
		// unchanged.
		if (data != null) {
			if (data.size() < pageCount) {
				listView.setPullLoadEnable(false);

			} else {
				listView.setPullLoadEnable(true);
			}
		}
	}

	final void loadNewsLetterListTask() {
		// 服务器加载新的
		try {
			// First load, used when the cache is empty and when the failure view is tapped. It
			// appends to newsLetters rather than replacing it.
			NetEngine.getNewsLetterList("育儿经", page, pageCount, since_id,new AsyncHttpResponseHandler(){
				@Override
				public void onFailure(Throwable error, String content) {
					super.onFailure(error, content);
					// Swaps the spinner for the tap-to-retry view.
					loadingView.setVisibility(View.GONE);
					load_fail.setVisibility(View.VISIBLE);
				}

				@Override
				public void onSuccess(String content) {
					super.onSuccess(content);
					try {
						List<NewsLetter> news=JsonParser.parseNewsLetterList(content, type);
						// A null parse result is treated as a network failure.
						if (news == null) {

							MyToast.toast(mainActivity, "网络连接失败 ",
									Toast.LENGTH_SHORT);

							loadingView.setVisibility(View.GONE);
							load_fail.setVisibility(View.VISIBLE);
						} else {

							// 服务器加载时便存到数据库中
							if (news != null && news.size() != 0) {
								newsLetters.addAll(news);
								// Taken after the append, so it is the nid of the first item in
								// the whole list.
								since_id = newsLetters.get(0).nid;
								adapter.notifyDataSetChanged();
								listView.setRefreshTime(System
										.currentTimeMillis());
								checkisHasmore(news);
								// Replaces the cache for this type: old rows are deleted first,
								// then this page is inserted, so stored rows never mix two loads.
								try {
									DeleteBuilder ds = mainActivity
											.getHelper()
											.getRuntimeExceptionDao(
													NewsLetter.class)
											.deleteBuilder();
									ds.where().eq("newstype", type);
									ds.delete();
								} catch (SQLException e) {
									e.printStackTrace();
								}

								RuntimeExceptionDao<NewsLetter, ?> dao = mainActivity
										.getHelper().getRuntimeExceptionDao(
												NewsLetter.class);
								int size = news.size();
								for (int i = 0; i < size; i++) {
									dao.create(news.get(i));
								}

							} else if (news.size() == 0) {
								// An empty result reuses the retry view and changes its text;
								// tapping it still triggers a new request.
								loadingView.setVisibility(View.GONE);
								load_fail.setVisibility(View.VISIBLE);
								((TextView) load_fail).setText("没有信息");

							} else {
								loadingView.setVisibility(View.GONE);
								load_fail.setVisibility(View.VISIBLE);
							}
						}
					} catch (JSONException e) {
						e.printStackTrace();
						loadingView.setVisibility(View.GONE);
						load_fail.setVisibility(View.VISIBLE);
					}
					
				}	
			});
		
			
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// The host must be a BaseActivity, since getHelper supplies the ORMLite DAOs.
		mainActivity = (BaseActivity) getActivity();
		inflater = mainActivity.getLayoutInflater();

		load_fail.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				loadingView.setVisibility(View.VISIBLE);
				load_fail.setVisibility(View.GONE);
				loadNewsLetterListTask();
			}
		});
		// Created before the adapter, because getCount reads it as soon as the adapter is
		// attached.
		newsLetters = new ArrayList<NewsLetter>();
		adapter = new MyListAdapter();
		listView.setEmptyView(emptyView);
		listView.setPullLoadEnable(true);
		listView.setPullRefreshEnable(true);
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// ListView reports id -1 for header and footer rows, so only real items open the
				// article.
				if (id != -1 && id != newsLetters.size()) {
					Intent intent = new Intent(mainActivity, WebActivity.class);
					// WebActivity receives the item's nid, title and image URL as extras.
					intent.putExtra("nid", newsLetters.get((int) id).nid);
					intent.putExtra("title", newsLetters.get((int) id).title);
					intent.putExtra("pic", newsLetters.get((int) id).img_url);
					startActivity(intent);
				}
			}

		});
		listView.setXListViewListener(new XListView.IXListViewListener() {

			public void onRefresh() {
				// Resets paging before the request so the server returns the newest first page.
				page = 1;
				since_id = 0;
				try {
					NetEngine.getNewsLetterList("育儿经", page, pageCount, since_id,new AsyncHttpResponseHandler(){
						@Override
						public void onFailure(Throwable error, String content) {
							super.onFailure(error, content);
							listView.stopRefresh();
						}

						@Override
						public void onSuccess(String content) {
							super.onSuccess(content);
							try {
								List<NewsLetter> news=JsonParser.parseNewsLetterList(content, type);
								if (news != null) {
									// Clear and addAll replace the content. An empty result leaves
									// the list empty and keeps the old since_id.
									newsLetters.clear();
									newsLetters.addAll(news);
									if (!newsLetters.isEmpty()) {
										since_id = newsLetters.get(0).nid;
									}
									adapter.notifyDataSetChanged();
									listView.setRefreshTime(System
											.currentTimeMillis());
									checkisHasmore(news);
									// The cache is rewritten with the refreshed first page,
									// matching the initial load.
									try {

										DeleteBuilder ds = mainActivity
												.getHelper()
												.getRuntimeExceptionDao(
														NewsLetter.class)
												.deleteBuilder();
										ds.where().eq("newstype", type);
										ds.delete();
									} catch (SQLException e) {
										e.printStackTrace();
									}
									RuntimeExceptionDao<NewsLetter, ?> dao = mainActivity
											.getHelper().getRuntimeExceptionDao(
													NewsLetter.class);
									int size = newsLetters.size();
									for (int i = 0; i < size; i++) {
										dao.create(newsLetters.get(i));
									}
									
								} else {
									MyToast.toast(mainActivity, "更新失败",
											Toast.LENGTH_SHORT);
								}
								// Called on success and on null results so the header never stays
								// in its loading state.
								listView.stopRefresh();
								
							} catch (JSONException e) {
								e.printStackTrace();
								listView.stopRefresh();
							}
						}
					});
				} catch (Exception e) {
					e.printStackTrace();
				}
			}

			public void onLoadMore() {
				// Worked example: on page 1 this asks for page 2. A failure, null result or parse
				// error brings it back to 1.
				page++;
				try {
					NetEngine.getNewsLetterList("育儿经", page,
							pageCount, since_id,new AsyncHttpResponseHandler(){
						@Override
						public void onFailure(Throwable error, String content) {
							super.onFailure(error, content);
							page--;
							listView.stopLoadMore();
						}

						@Override
						public void onSuccess(String content) {
							super.onSuccess(content);
							try {
								List<NewsLetter> news=JsonParser.parseNewsLetterList(content, type);
								if (news != null) {
									if (news.size() != 0) {
										// Appended pages are kept in memory only, so the cache
										// never holds more than the first page.
										newsLetters.addAll(news);
										adapter.notifyDataSetChanged();
									} else {
										MyToast.toast(mainActivity, "没有更多了",
												Toast.LENGTH_SHORT);

									}
									// An empty page counts as short, which disables load-more.
									checkisHasmore(news);
								} else {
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
					});
				} catch (Exception e) {
					e.printStackTrace();
				}
			}

		});

		// Deferred until the view is laid out; runs on the UI thread. The query result replaces
		// the newsLetters object. If the query throws, the earlier empty list stays and a network
		// load follows.
		mainView.post(new Runnable() {

			public void run() {
				// 读数据库
				try {

					QueryBuilder<NewsLetter, ?> qb = mainActivity.getHelper()
							.getRuntimeExceptionDao(NewsLetter.class)
							.queryBuilder();
					qb.where().eq("newstype", type);
					newsLetters = qb.query();
				} catch (SQLException e) {
					e.printStackTrace();
				}
				// Only an empty cache goes to the server; cached data is shown without a request
				// until the user refreshes.
				if (newsLetters.size() == 0) {
					loadNewsLetterListTask();
				}
				checkisHasmore(newsLetters);
				adapter.notifyDataSetChanged();
			}
		});

	}

	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// Inflated without a parent, so layout params from the container are not applied.
		mainView = inflater.inflate(R.layout.newsletterlist, null);
		listView = (XListView) mainView.findViewById(R.id.newsletter_list);
		emptyView = mainView.findViewById(R.id.list_emptyView);
		loadingView = mainView.findViewById(R.id.ll_loading);
		// Later cast to TextView to show the empty message, so this layout view must be a
		// TextView.
		load_fail = mainView.findViewById(R.id.tv_load_fail);

		return mainView;
	}

}
