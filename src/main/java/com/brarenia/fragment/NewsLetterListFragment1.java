/*
 * Shows a pageable, pull-to-refresh list of newsletter items of one `type`, with the items also
 * kept in a local ORMLite cache. Once the activity is attached, setup runs after a 300 ms delay.
 * It shows the cached rows for the type and goes to the network only when that cache is empty.
 * Refresh starts again at page 1, replaces the list and rewrites the cache; load-more appends the
 * next page and rolls the page counter back when that load fails. The adapter reads the fragment's
 * `newsLetters` field on every call, so each change to that list is followed by
 * `notifyDataSetChanged`.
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

import java.sql.SQLException;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.json.JSONException;

public class NewsLetterListFragment1 extends Fragment {

	private View mainView;
	BaseActivity mainActivity;
	XListView listView;
	LayoutInflater inflater;
	MyListAdapter adapter;
	List<NewsLetter> newsLetters;
	/**
	 * One-based page number sent with each request: load-more raises it, its failure branches
	 * lower it again, and refresh resets it to 1.
	 */
	int page = 1;
	/**
	 * Page size sent to the server; any response shorter than this turns load-more off in
	 * checkisHasmore.
	 */
	int pageCount = 20;
	/**
	 * Holds the nid of the first list item after a successful first load or refresh, and is sent
	 * with every request; it is 0 until then and after each refresh starts.
	 */
	int since_id = 0;
	private View emptyView;
	View loadingView;
	View load_fail;
	/**
	 * Set by the item click handler; -1 and "" until the first tap.
	 */
	public int location = -1;
	public String nid = "";
	/**
	 * Passed to the parser and used as the `newstype` column value, so the cache holds rows of
	 * several types side by side.
	 */
	public String type = "hot";
	/**
	 * Needs mainActivity and the views from onCreateView, so it runs only from the delayed
	 * runnable in onActivityCreated.
	 */
	final void executeProgram() {
		inflater = mainActivity.getLayoutInflater();
		// The retry view hides itself and shows the loading view before fetching again.
		load_fail.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				loadingView.setVisibility(View.VISIBLE);
				load_fail.setVisibility(View.GONE);
				loadNewsLetterListTask();
			}
		});
		// The cache query below replaces this list; the adapter reads the field on each call, so
		// it picks up the new list.
		newsLetters = new ArrayList<NewsLetter>();
		adapter = new MyListAdapter(this);
		listView.setEmptyView(emptyView);
		listView.setPullLoadEnable(true);
		listView.setPullRefreshEnable(true);
		listView.setAdapter(adapter);
		
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// Ids come from getItemId, which returns the position, so they index newsLetters;
				// -1 and size do not match an item and are ignored.
				if(id == -1 || id == newsLetters.size()){
					
				} else {
					// The raw list position is stored, while the item is looked up by id.
					location = position;
					Intent intent = new Intent(mainActivity, WebActivity.class);
					intent.putExtra("nid", newsLetters.get((int) id).nid);
					nid = newsLetters.get((int) id).nid+"";
					intent.putExtra("title", newsLetters.get((int) id).title);
					intent.putExtra("pic", newsLetters.get((int) id).img_url);
					startActivity(intent);
				}
			}
		});
		
		listView.setXListViewListener(new XListView.IXListViewListener() {
			
			@Override
			public void onLoadMore() {
				// The page is raised before the request, so the request names the next page; a
				// failure lowers it again, so a retry asks for the same page.
				page ++;
				AsyncHttpResponseHandler handler = new AsyncHttpResponseHandler(){
					@Override
					public void onSuccess(String arg0) {
						// Once the fragment has no activity, the response is dropped without
						// touching any view.
						if(getActivity() == null)return;
						List<NewsLetter> newsLetters = null;
						try{
							newsLetters = JsonParser.parseNewsLetterList(arg0,type);
							if(newsLetters != null){
								if(newsLetters.size() != 0){
									NewsLetterListFragment1.this.newsLetters.addAll(newsLetters);
									adapter.notifyDataSetChanged();
								} else {
									MyToast.toast(mainActivity, "没有更多了", Toast.LENGTH_SHORT);
								}
								checkisHasmore(newsLetters);
							} else {
								page --;
								MyToast.toast(mainActivity, "加载失败", Toast.LENGTH_SHORT);
							}
							listView.stopLoadMore();
						}catch(JSONException e){
							e.printStackTrace();
							page --;
							MyToast.toast(mainActivity, "加载失败", Toast.LENGTH_SHORT);
							listView.stopLoadMore();
						}
					}
					@Override
					public void onFailure(Throwable arg0, String arg1) {
						if(getActivity() == null)return;
						page --;
						MyToast.toast(mainActivity, "加载失败", Toast.LENGTH_SHORT);
						listView.stopLoadMore();
					}
				};
				try {
					NetEngine.getNewsLetterList("",page, pageCount,since_id, handler);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
			
			@Override
			public void onRefresh() {
				// Refresh always fetches from page 1 with since_id 0.
				page =1;
				since_id = 0;
				AsyncHttpResponseHandler handler = new AsyncHttpResponseHandler(){
					@Override
					public void onSuccess(String arg0) {
						if(getActivity() == null)return;
						try{
							List<NewsLetter> newsLetters = JsonParser.parseNewsLetterList(arg0,type);
							// On an empty or null result the shown list and the cache are both
							// left as they were.
							if(newsLetters != null && newsLetters.size() != 0){
								NewsLetterListFragment1.this.newsLetters.clear();
								NewsLetterListFragment1.this.newsLetters.addAll(newsLetters);
								since_id = NewsLetterListFragment1.this.newsLetters.get(0).nid;
								adapter.notifyDataSetChanged();
								listView.setRefreshTime(System.currentTimeMillis());
								checkisHasmore(newsLetters);
								// This type's cached rows are deleted and then rewritten from the
								// new list, so the cache matches what is shown; rows of other
								// types are untouched.
								try {
									DeleteBuilder<NewsLetter, ?> delBuilder = mainActivity.getHelper().getRuntimeExceptionDao(NewsLetter.class).deleteBuilder();
									delBuilder.where().eq("newstype",type);
									delBuilder.delete();
								} catch (SQLException e) {
									e.printStackTrace();
								}
								RuntimeExceptionDao<NewsLetter, Integer> daos = mainActivity.getHelper().getRuntimeExceptionDao(NewsLetter.class);
								int size = NewsLetterListFragment1.this.newsLetters.size();
								for (int i = 0; i < size; i++) {
									daos.create(NewsLetterListFragment1.this.newsLetters.get(i));
								}
							}else if(newsLetters != null && newsLetters.size() == 0){
								MyToast.toast(mainActivity, "没有新数据", Toast.LENGTH_SHORT);
							}else{
								MyToast.toast(mainActivity, "更新失败", Toast.LENGTH_SHORT);
							}
							
							listView.stopRefresh();
							
						}catch(JSONException e){
							e.printStackTrace();
							MyToast.toast(mainActivity, "更新失败", Toast.LENGTH_SHORT);
							listView.stopRefresh();
						}
					}
				};
				try {
					NetEngine.getNewsLetterList("",page, pageCount,since_id, handler);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});
		
		// If the query throws, newsLetters stays the empty list made above, and the code below
		// then fetches from the network.
		try {
			QueryBuilder<NewsLetter, ?> queryBuilder = mainActivity.getHelper().getRuntimeExceptionDao(NewsLetter.class).queryBuilder();
			queryBuilder.where().eq("newstype",type);
			newsLetters = queryBuilder.query();
		} catch (SQLException e1) {
			e1.printStackTrace();
		}
		
		
		// With any cached rows, nothing is fetched until the user refreshes or loads more.
		if(newsLetters.size() == 0){
			loadNewsLetterListTask();
		}
		
		checkisHasmore(newsLetters);
		adapter.notifyDataSetChanged();
		
	}

	/**
	 * With pageCount 20, a page of 12 items turns pull-to-load off, and a page of 20 turns it on.
	 * A null list leaves the setting as it was.
	 */
	final void checkisHasmore(List<NewsLetter> newsLetters){
		if(newsLetters == null)return;
		if(newsLetters.size() < pageCount){
			listView.setPullLoadEnable(false);
		}else {
			listView.setPullLoadEnable(true);
		}
	}
	
	/**
	 * Used for the first load and for retry; it appends to the list rather than replacing it, and
	 * requests the current page and since_id.
	 */
	final void loadNewsLetterListTask(){
		AsyncHttpResponseHandler handler = new AsyncHttpResponseHandler(){
			@Override
			public void onSuccess(String arg0) {
				if(getActivity() == null)return;
				try{
					List<NewsLetter> newsLetters = JsonParser.parseNewsLetterList(arg0,type);
					// A null parse result is handled like a network failure and shows the retry
					// view.
					if(newsLetters == null){
						MyToast.toast(mainActivity, "网络连接失败 ", Toast.LENGTH_SHORT);
						loadingView.setVisibility(View.GONE);
						load_fail.setVisibility(View.VISIBLE);
					}else if(newsLetters != null && newsLetters.size() != 0){
						NewsLetterListFragment1.this.newsLetters.addAll(newsLetters);
						since_id = NewsLetterListFragment1.this.newsLetters.get(0).nid;
						adapter.notifyDataSetChanged();
						listView.setRefreshTime(System.currentTimeMillis());
						checkisHasmore(newsLetters);
						try {
							DeleteBuilder<NewsLetter, ?> delBuilder = mainActivity.getHelper().getRuntimeExceptionDao(NewsLetter.class).deleteBuilder();
							delBuilder.where().eq("newstype",type);
							delBuilder.delete();
						} catch (SQLException e) {
							e.printStackTrace();
						}
						RuntimeExceptionDao<NewsLetter, Integer> daos = mainActivity.getHelper().getRuntimeExceptionDao(NewsLetter.class);
						// Only the freshly fetched items are stored, after this type's old rows
						// are deleted.
						int size = newsLetters.size();
						for (int i = 0; i < size; i++) {
							daos.create(newsLetters.get(i));
						}
					} else if(newsLetters != null && newsLetters.size() == 0){
						loadingView.setVisibility(View.GONE);
						load_fail.setVisibility(View.VISIBLE);
						((TextView)load_fail).setText("没有信息");
					}else{
						loadingView.setVisibility(View.GONE);
						load_fail.setVisibility(View.VISIBLE);
					}
				}catch(JSONException e){
					e.printStackTrace();
				}
			}
			@Override
			public void onFailure(Throwable arg0, String arg1) {
				if(getActivity() == null)return;
				MyToast.toast(mainActivity, "网络连接失败 ", Toast.LENGTH_SHORT);
				loadingView.setVisibility(View.GONE);
				load_fail.setVisibility(View.VISIBLE);
			}
		};
		try {
			NetEngine.getNewsLetterList("",page, pageCount,since_id, handler);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		mainActivity = (BaseActivity) getActivity();
		// Posted on the root view, so setup runs on the UI thread 300 ms later.
		mainView.postDelayed(new Runnable() {
			
			@Override
			public void run() {
				executeProgram();
			}
		}, 300);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// Inflated without a parent, so the container's layout params are not applied to the root.
		mainView = inflater.inflate(R.layout.newsletterlist, null);
		listView = (XListView) mainView.findViewById(R.id.newsletter_list);
		emptyView = mainView.findViewById(R.id.list_emptyView);
		loadingView = mainView.findViewById(R.id.ll_loading);
		load_fail = mainView.findViewById(R.id.tv_load_fail);
		return mainView;
	}

	/**
	 * Static adapter that reaches the data through an explicit fragment reference. It reads the
	 * fragment's inflater, which executeProgram sets before the adapter is attached.
	 */
	public static class MyListAdapter extends BaseAdapter {

		final NewsLetterListFragment1 fragment;
		private DateFormat df = new SimpleDateFormat("yyyy-MM-dd");
		public MyListAdapter(NewsLetterListFragment1 fragment) {
			this.fragment = fragment;
		}

		@Override
		public int getCount() {
			System.out.println("size:"+fragment.newsLetters.size());
			return fragment.newsLetters.size();
		}

		@Override
		public Object getItem(int arg0) {
			return fragment.newsLetters.get(arg0);
		}

		@Override
		public long getItemId(int arg0) {
			// The position doubles as the id, which the click handler uses as an index into
			// newsLetters.
			return arg0;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup arg2) {
			ViewHolder holder;
			// New rows are inflated and their child views cached in a holder; recycled rows reuse
			// the holder stored in their tag.
			if(convertView == null){
				convertView = fragment.inflater.inflate(R.layout.newsletterlist_item, null);
				holder = new ViewHolder(this);
				holder.art_icon = (ImageView) convertView.findViewById(R.id.art_icon);
				holder.art_title = (TextView) convertView.findViewById(R.id.art_title);
				holder.art_time = (TextView) convertView.findViewById(R.id.art_time);
				holder.art_count = (TextView) convertView.findViewById(R.id.art_commentcount);
				convertView.setTag(holder);
			}else{
				holder = (ViewHolder) convertView.getTag();
			}
			
			NewsLetter newsletter = fragment.newsLetters.get(position);
			holder.art_title.setText(newsletter.title);
			// `time` is read as epoch milliseconds and shown as a date in the default time zone.
			holder.art_time.setText(df.format(new Date(newsletter.time)));
			holder.art_count.setText(newsletter.comment_count);
			// Each bind requests the image again for the row's view, so a recycled row shows this
			// item's image rather than the old one.
			App.imageLoader.displayImage(newsletter.img_url, holder.art_icon
					, AsyncImageUtils.options, new AsyncImageUtils.AnimateFirstDisplayListener());
			return convertView;
		}

		/**
		 * Caches a row's child views so binding skips findViewById.
		 */
		static class ViewHolder {
			final MyListAdapter adapter;
			ViewHolder(MyListAdapter adapter){
				this.adapter = adapter;
			}
			ImageView art_icon;
			TextView art_title;
			TextView art_time;
			TextView art_count;
		}

	}
}
