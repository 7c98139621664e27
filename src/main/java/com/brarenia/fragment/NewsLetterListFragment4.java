/*
 * Shows a pull-to-refresh list of newsletters of one type. onCreateView must run first to inflate
 * the layout and find its views. onActivityCreated then builds the adapter, attaches the listeners
 * and posts LocalLoadTask, which fills the list from the cache and falls back to a network load.
 * The helper classes in this package read and change the package-private fields page, since_id,
 * newsLetters and the views directly, so these fields are the state shared by every load path.
 */
package com.brarenia.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.brarenia.App;
import com.brarenia.activity.BaseActivity;
import com.brarenia.database.NewsLetter;
import com.brarenia.engine.NetEngine;
import com.brarenia.util.AsyncImageUtils;
import com.brarenia.util.AsyncImageUtils.AnimateFirstDisplayListener;
import com.brarenia.view.XListView;
import com.brarenia.yymadult.R;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class NewsLetterListFragment4 extends Fragment {

	private static final int DAOHANG = 110;
	private NetEngine engine;
	private View mainView, emptyView;
	MyListAdapter adapter;
	public LayoutInflater inflater;
	XListView listView;
	/**
	 * One-based page number; onLoadMore increments it, failed load-more replies step it back and
	 * onRefresh resets it to 1.
	 */
	int page = 1;
	int pageCount = 20;
	/**
	 * Zero until a load sets it to the nid of the first newsletter; onRefresh resets it to zero.
	 */
	int since_id = 0;
	String type = "shoushen";
	View loadingView;
	View load_fail;
	BaseActivity mainActivity;
	List<NewsLetter> newsLetters;

	/**
	 * Turns pull-to-load off when a list holds fewer than pageCount items, taken as the last page
	 * (7 of 20 turns it off). A full page of 20 turns it on, and null leaves it as it was.
	 */
	final void checkisHasmore(List<NewsLetter> list) {
		if (list != null) {
			if (list.size() < pageCount) {
				listView.setPullLoadEnable(false);
			} else {
				listView.setPullLoadEnable(true);
			}
		}
	}

	/**
	 * The reply goes to InitialLoadResponseHandler, which appends to newsLetters and replaces the
	 * cache for this type. Errors thrown while sending the request are only printed.
	 */
	final void loadNewsLetterListTask() {
		try {
			NetEngine.getNewsLetterList("瘦身", page, pageCount, since_id, new InitialLoadResponseHandler(this));
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		mainActivity = (BaseActivity) getActivity();
		inflater = mainActivity.getLayoutInflater();
		load_fail.setOnClickListener(new RetryClickListener(this));
		// The list must exist before the adapter is attached, since getCount reads it.
		newsLetters = new ArrayList<NewsLetter>();
		adapter = new MyListAdapter(this);
		listView.setEmptyView(emptyView);
		listView.setPullLoadEnable(true);
		listView.setPullRefreshEnable(true);
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(new ItemClickListener(this));
		listView.setXListViewListener(new NewsLetterListViewListener(this));
		// Posting defers the cache read until the task runs on the main thread, after this method
		// has returned.
		mainView.post(new LocalLoadTask(this));
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		mainView = inflater.inflate(R.layout.newsletterlist, null);
		listView = (XListView) mainView.findViewById(R.id.newsletter_list);
		emptyView = mainView.findViewById(R.id.list_emptyView);
		loadingView = mainView.findViewById(R.id.ll_loading);
		load_fail = mainView.findViewById(R.id.tv_load_fail);
		return mainView;
	}

	public static class MyListAdapter extends BaseAdapter {

		final NewsLetterListFragment4 fragment;

		private DateFormat df = new SimpleDateFormat("yyyy-MM-dd");

		public MyListAdapter(NewsLetterListFragment4 fragment) {
			this.fragment = fragment;
		}

		/**
		 * Reads the fragment's field on every call, so a list reassigned by LocalLoadTask is seen
		 * after notifyDataSetChanged.
		 */
		@Override
		public int getCount() {
			System.out.println("size:" + fragment.newsLetters.size());
			return fragment.newsLetters.size();
		}

		@Override
		public Object getItem(int position) {
			return fragment.newsLetters.get(position);
		}

		@Override
		public long getItemId(int position) {
			// ItemClickListener relies on this id being the position when it indexes newsLetters.
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			NewsLetterListAdapterViewHolder holder;
			if (convertView == null) {
				convertView = fragment.inflater.inflate(R.layout.newsletterlist_item, null);
				holder = new NewsLetterListAdapterViewHolder(this);
				holder.art_icon = (ImageView) convertView.findViewById(R.id.art_icon);
				holder.art_title = (TextView) convertView.findViewById(R.id.art_title);
				holder.art_time = (TextView) convertView.findViewById(R.id.art_time);
				holder.art_count = (TextView) convertView.findViewById(R.id.art_commentcount);
				convertView.setTag(holder);
			} else {
				holder = (NewsLetterListAdapterViewHolder) convertView.getTag();
			}
			NewsLetter n = fragment.newsLetters.get(position);
			holder.art_title.setText(n.title);
			// n.time is taken as milliseconds since the epoch and shown as year-month-day.
			holder.art_time.setText(df.format(new Date(n.time)));
			holder.art_count.setText(n.comment_count);
			App.imageLoader.displayImage(n.img_url, holder.art_icon, AsyncImageUtils.options, new AnimateFirstDisplayListener());
			return convertView;
		}
	}

}
