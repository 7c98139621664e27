/*
 * Shows the user's saved items of type "cang" in a pull-to-refresh XListView, first from the local
 * ORMLite table and then from the server through NetEngine.getCollectNewsLetter. onActivityCreated
 * wires the views and reads the cached rows filtered by newstype. It fetches from the server only
 * when that cache is empty. Refresh, load-more and the retry view all call the same endpoint with
 * the shared page, pageCount and since_id fields, and a successful fetch replaces the cached rows
 * of this type. Tapping an item opens WebActivity for a result, and an OK result deletes that item
 * from both the table and the in-memory list using the stored location and nid.
 */
package com.brarenia.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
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
import com.j256.ormlite.stmt.Where;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.brarenia.App;
import com.brarenia.activity.BaseActivity;
import com.brarenia.activity.WebActivity;
import com.brarenia.database.NewsLetter;
import com.brarenia.engine.JsonParser;
import com.brarenia.engine.NetEngine;
import com.brarenia.fakeactionbar.FLayout;
import com.brarenia.fakeactionbar.FakeActionBarFragment;
import com.brarenia.util.AsyncImageUtils;
import com.brarenia.util.AsyncImageUtils.AnimateFirstDisplayListener;
import com.brarenia.util.MyToast;
import com.brarenia.view.XListView;
import com.brarenia.view.XListView.IXListViewListener;
import com.brarenia.yymadult.R;

import java.sql.SQLException;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.json.JSONException;

/**
 * 收藏
 */
@FLayout(R.layout.newsletterlist)
public class CollectNewsLetterFragment extends FakeActionBarFragment {
	public LayoutInflater inflater;
	public BaseActivity mainActivity;
	XListView listView;
	MyListAdapter adapter;
	public View mainView;
	// 收藏列表为空时显示的界面
	private View emptyView;
	// 当前页数
	int page = 1;
	// 每一页的条数
	int pageCount = 20;
	// 列表第一条的nid
	int since_id = 0;
	//加载失败的提示 画面
	View load_fail;
    // 数据
	List<NewsLetter> newsLetters;
	boolean isStart = false;
	/* 取消收藏的数据源 */
	public int location=-1;
	/**
	 * Set on click together with location, and read by onActivityResult to match the table row to
	 * delete.
	 */
	public  String nid = "";
	/**
	 * Set to "cang" before any query and used as the newstype column value for every read, delete
	 * and parse.
	 */
	public String type="";
	/* 加载中的页面*/
	View loadingView;
	/**初始化数据*/
	@Override
	public void onActivityCreated(Bundle activityCreated) {
		super.onActivityCreated(activityCreated);
		mainActivity = (BaseActivity) this.getActivity();
		inflater = mainActivity.getLayoutInflater();
		mainView = getView();
		listView = (XListView) mainView.findViewById(R.id.newsletter_list);
		type="cang";
		emptyView=(View) mainView.findViewById(R.id.list_emptyView);
		loadingView =mainView.findViewById(R.id.ll_loading);
        load_fail =mainView.findViewById(R.id.tv_load_fail);
        // The failure view also works as a retry button: it shows the loading view again and
        // repeats the initial fetch with the current page and since_id.
        load_fail.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View view) {
				loadingView.setVisibility(View.VISIBLE);
                load_fail.setVisibility(View.GONE);
                loadNewsLetterListTask();
			}
		});
		// Starts as an empty list so that a failed query below leaves the adapter with zero rows
		// instead of null.
		newsLetters = new ArrayList<NewsLetter>();
		// 从数据库 获取数据
		try {
			// Only rows whose newstype equals type are read; the query result replaces the list
			// instance, and the adapter reads it through the field on every call.
			QueryBuilder queryBuilder = mainActivity.getHelper().getRuntimeExceptionDao(NewsLetter.class).queryBuilder();
			queryBuilder.where().eq("newstype", type);
			newsLetters = queryBuilder.query();
		} catch (SQLException e1) {
			e1.printStackTrace();
		}

		// 设置适配器
		adapter = new MyListAdapter();
		listView.setEmptyView(emptyView);
		listView.setPullLoadEnable(true);
		listView.setPullRefreshEnable(true);
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(new OnItemClickListener() {

			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// The id is the adapter position (see getItemId); -1 and size are turned away so
				// every newsLetters.get below stays within 0..size-1.
				if (id != -1 && id != newsLetters.size()) {
					// Kept so that onActivityResult can remove this entry from the list.
					location = (int) id;
					Intent intent = new Intent(mainActivity, WebActivity.class);
					intent.putExtra("nid", newsLetters.get((int) id).nid);
					nid= newsLetters.get((int) id).nid+"";
					intent.putExtra("cang", true);
					intent.putExtra("title", newsLetters.get((int) id).title);
					intent.putExtra("pic", newsLetters.get((int) id).img_url);
					// Request code 632 is the one onActivityResult checks before deleting the
					// item.
					startActivityForResult(intent, 632);
				}

			}
		});
		// 分页逻辑
		listView.setXListViewListener(new IXListViewListener() {

			public void onRefresh() {
				// A refresh always restarts from page 1 with since_id 0, however far load-more has
				// gone.
				page = 1;
				since_id = 0;
				try {
					NetEngine.getCollectNewsLetter(appConfig.getUid() + "", "" + page, pageCount + "", since_id+""
							, new AsyncHttpResponseHandler() {

						@Override
						public void onSuccess(String response) {
							// The response can arrive after the fragment is detached; getActivity
							// is then null and no view is touched.
							if (getActivity() != null) {
								try {
									List<NewsLetter> tempNewsList = JsonParser.parseNewsLetterList(response, type);
									if (tempNewsList != null && tempNewsList.size() != 0) {
										// A non-empty first page replaces the whole list, dropping
										// rows added by earlier load-more calls, and since_id
										// becomes the nid of its first row.
										newsLetters.clear();
										newsLetters.addAll(tempNewsList);
										since_id = newsLetters.get(0).nid;
										adapter.notifyDataSetChanged();
										listView.setRefreshTime(System.currentTimeMillis());
										checkisHasmore(tempNewsList);
										//更新数据库数据
										try {
											// The cache for this type is cleared and refilled with
											// the refreshed list, so the table holds only the
											// latest first page; a failed delete is only logged
											// and the inserts still run.
											DeleteBuilder deleteBuilder = mainActivity.getHelper().getRuntimeExceptionDao(NewsLetter.class).deleteBuilder();
											deleteBuilder.where().eq("newstype", type);
											deleteBuilder.delete();
										} catch (SQLException e) {
											e.printStackTrace();
										}
										RuntimeExceptionDao<NewsLetter, Object> dao = mainActivity.getHelper().getRuntimeExceptionDao(NewsLetter.class);
										for (int i = 0; i < newsLetters.size(); i++) {
											dao.create(newsLetters.get(i));
										}
									} else if (tempNewsList != null && tempNewsList.size() == 0) {
										MyToast.toast(mainActivity, "没有新数据", Toast.LENGTH_SHORT);
									} else {
										MyToast.toast(mainActivity, "更新失败", Toast.LENGTH_SHORT);
									}
									listView.stopRefresh();
								} catch (JSONException e) {
									e.printStackTrace();
									listView.stopRefresh();
								}
							}
						}

						@Override
						public void onFailure(Throwable error, String content) {
							if (getActivity() != null) {
								listView.stopRefresh();
							}
						}

					});
				} catch (Exception e) {
					e.printStackTrace();
				}
			}

			public void onLoadMore() {
				// The page is advanced before the request and stepped back when the request or
				// parsing fails.
				page++;
				// 加载更多
				try {
					// Sends the since_id captured by the last refresh or initial load, so every
					// later page is requested relative to the same first nid.
					NetEngine.getCollectNewsLetter(appConfig.getUid() + "", "" + page, pageCount + "", since_id+""
						, new AsyncHttpResponseHandler() {

					@Override
					public void onSuccess(String response) {
						FragmentActivity activity = getActivity();
						try {
							if (activity != null) {
								List<NewsLetter> tempNewsList = JsonParser.parseNewsLetterList(response, type);
								if (tempNewsList != null) {
									if (tempNewsList.size() != 0) {
										newsLetters.addAll(tempNewsList);
										adapter.notifyDataSetChanged();
									} else {
										MyToast.toast(mainActivity, "没有更多了", Toast.LENGTH_SHORT);
									}
									// Runs on the batch alone, so an empty batch (0 < 20) turns
									// pull-load off.
									checkisHasmore(tempNewsList);
								} else {
									// A null parse result undoes the increment so that the next
									// pull asks for the same page again.
									page--;
									MyToast.toast(mainActivity, "加载失败", Toast.LENGTH_SHORT);
								}
								listView.stopLoadMore();
							}
						} catch (JSONException e) {
							e.printStackTrace();
							page--;
							listView.stopLoadMore();
						}

					}

					@Override
					public void onFailure(Throwable error, String content) {
						// Undone even when the fragment is gone, which keeps page in step with
						// what was actually loaded.
						page--;
						if (getActivity() != null) {
							listView.stopLoadMore();
						}
					}
				});
				} catch (Exception e) {
					e.printStackTrace();
				}
			}

		});
		// The server is asked only when the cache for this type is empty; otherwise the cached
		// rows stay until the user pulls to refresh.
		if (newsLetters.size() == 0) {
			// 从服务器加载
			loadNewsLetterListTask();
		}
		// With the cached list, for example 12 rows is fewer than pageCount 20, so load-more is
		// turned off; 20 or more rows keep it on.
		checkisHasmore(newsLetters);
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		//修改数据源
            if (requestCode == 632 && resultCode == Activity.RESULT_OK) {
    			// Deletion happens only when a username is configured.
    			if(!"".equals(appConfig.getUsername())){
    				try {
    					// The where clause matches both the nid saved on click and this type, so
    					// only that one cached row is removed.
    					DeleteBuilder deleteBuilder = mainActivity.getHelper().getRuntimeExceptionDao(NewsLetter.class).deleteBuilder();
    					Where<NewsLetter, Object> where = deleteBuilder.where();
    					where.eq("nid", nid);
    					where.and();
    					where.eq("newstype", type);
    					deleteBuilder.delete();
    				} catch (SQLException e) {
    					e.printStackTrace();
    				}
    				// location is the index stored in onItemClick; the list shrinks after the
    				// table delete has been attempted, whether or not that delete succeeded.
    				newsLetters.remove(location);
    				adapter.notifyDataSetChanged();
    			}
           }
	}

	// 从网络加载收藏数据
	final void loadNewsLetterListTask() {
		// 从服务器拉取数据
		try {
			// Sends the current page and since_id, which are 1 and 0 on the first call but may
			// have changed when the retry view calls this later.
			NetEngine.getCollectNewsLetter(appConfig.getUid() + "", "" + page, pageCount + "", since_id+ ""
					, new AsyncHttpResponseHandler() {
				@Override
				public void onSuccess(String response) {
					super.onSuccess(response);
					FragmentActivity activity = getActivity();
					try {
						if (activity != null) {
							List<NewsLetter> tempNewsList = JsonParser.parseNewsLetterList(response, type);
							// null from the parser means the response could not be read, so the
							// loading view gives way to the failure and retry view.
							if (tempNewsList == null) {
								MyToast.toast(mainActivity, "网络连接失败 ", Toast.LENGTH_SHORT);
								loadingView.setVisibility(View.GONE);
								load_fail.setVisibility(View.VISIBLE);
							} else if (tempNewsList != null && tempNewsList.size() != 0) {
								// Rows are appended instead of replacing the list, and since_id is
								// then taken from whatever row is first.
								newsLetters.addAll(tempNewsList);
								since_id = newsLetters.get(0).nid;
								adapter.notifyDataSetChanged();
								// 设置ListView最新的刷新时间
								 listView.setRefreshTime(System.currentTimeMillis());
								// 检查是否还有更多数据未加载
								checkisHasmore(tempNewsList);
								//数据保存在数据库中
									//更新数据库数据
									try {
										// Rows of this type are deleted and only this batch is
										// inserted, so the cache mirrors the latest server result.
										DeleteBuilder deleteBuilder = mainActivity.getHelper().getRuntimeExceptionDao(NewsLetter.class).deleteBuilder();
										deleteBuilder.where().eq("newstype", type);
										deleteBuilder.delete();
									} catch (SQLException e) {
										e.printStackTrace();
									}
									RuntimeExceptionDao<NewsLetter, Object> dao = mainActivity.getHelper().getRuntimeExceptionDao(NewsLetter.class);
									int count=tempNewsList.size();
									for ( int i = 0; i < count; i++) {
										dao.create(tempNewsList.get(i));
									}
							}else if(tempNewsList!=null&&tempNewsList.size() == 0){
								// An empty result reuses the failure view with the text 没有信息, and
								// tapping it still triggers a retry.
								loadingView.setVisibility(View.GONE);
								load_fail.setVisibility(View.VISIBLE);
								((TextView) load_fail).setText("没有信息");
							} else {
								loadingView.setVisibility(View.GONE);
								load_fail.setVisibility(View.VISIBLE);
							}
						}
					} catch (JSONException e) {
						// A parse error is only logged, and the loading view stays as it was.
						e.printStackTrace();
					}
				}

				@Override
				public void onFailure(Throwable error, String content) {
					if (getActivity() != null) {
						loadingView.setVisibility(View.GONE);
						load_fail.setVisibility(View.VISIBLE);
					}
				}
			});
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	// 检查是否还有更多数据
	final void checkisHasmore(List<NewsLetter> newslist) {
		// null leaves the pull-load state unchanged. A batch shorter than pageCount means no
		// further page: 19 rows disable load-more, while exactly 20 enable it even if nothing
		// follows.
		if (newslist != null) {
			if (newslist.size() < pageCount) {
				listView.setPullLoadEnable(false);
			} else {
				listView.setPullLoadEnable(true);
			}
		}
	}

	/**
	 * Reads newsLetters directly on every call, so changes to that list show after
	 * notifyDataSetChanged.
	 */
	public class MyListAdapter extends BaseAdapter{

		class ViewHolder {
			// 图标
			ImageView art_icon;
		    //标题
			TextView art_title;
			//时间
			TextView art_time;
			//评论数
			TextView art_count;
		}

		/**
		 * Dates show year, month and day only; newsLetter.time goes through new Date(long), which
		 * reads it as milliseconds since the epoch.
		 */
		private DateFormat df = new SimpleDateFormat("yyyy-MM-dd");
		@Override
		public int getCount() {
			System.out.println("size:"+newsLetters.size());
			return newsLetters.size();
		}

		@Override
		public Object getItem(int pos) {
			return newsLetters.get(pos);
		}

		@Override
		public long getItemId(int pos) {
			// Returns the position, so the id passed to onItemClick is the list index.
			return pos;
		}

		@Override
		public View getView(int pos, View convertView, ViewGroup parent) {
			ViewHolder holder =null;
			// Recycled rows reuse the ViewHolder stored in the view's tag, so the findViewById
			// lookups run only once per row view.
			if(convertView==null){
				
				convertView = inflater.inflate(R.layout.newsletterlist_item, null);
				holder= new ViewHolder();
				holder.art_icon = (ImageView) convertView.findViewById(R.id.art_icon);
				holder.art_title = (TextView) convertView.findViewById(R.id.art_title);
				holder.art_time = (TextView) convertView.findViewById(R.id.art_time);
				holder.art_count =(TextView) convertView.findViewById(R.id.art_commentcount);
				convertView.setTag(holder);
			}else{

				holder=(ViewHolder) convertView.getTag();
			}

			NewsLetter newsLetter = newsLetters.get(pos);
			holder.art_title.setText(newsLetter.title);
			holder.art_time.setText(df.format(new Date(newsLetter.time)));
			holder.art_count.setText(newsLetter.comment_count);
			// 获取图片
			App.imageLoader.displayImage(newsLetter.img_url, holder.art_icon, AsyncImageUtils.options, new AnimateFirstDisplayListener());
			return convertView;
		}

	}
}
