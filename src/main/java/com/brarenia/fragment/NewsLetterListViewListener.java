package com.brarenia.fragment;

import com.brarenia.engine.NetEngine;
import com.brarenia.view.XListView;

class NewsLetterListViewListener implements XListView.IXListViewListener {
	final NewsLetterListFragment4 fragment;

	NewsLetterListViewListener(NewsLetterListFragment4 fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onLoadMore() {
		// The page is advanced before the request. LoadMoreResponseHandler steps it back when the
		// request fails or the reply does not parse into a list.
		fragment.page++;
		try {
			NetEngine.getNewsLetterList("瘦身", fragment.page, fragment.pageCount, fragment.since_id, new LoadMoreResponseHandler(this));
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onRefresh() {
		// Refresh starts over from the first page with no since_id.
		fragment.page = 1;
		fragment.since_id = 0;
		try {
			NetEngine.getNewsLetterList("瘦身", fragment.page, fragment.pageCount, fragment.since_id, new RefreshResponseHandler(this));
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
