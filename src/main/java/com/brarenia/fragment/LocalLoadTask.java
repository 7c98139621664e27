/*
 * Reads the cached newsletters of the fragment's type on the main thread, posted from
 * onActivityCreated once the views exist.
 */
package com.brarenia.fragment;

import com.j256.ormlite.stmt.QueryBuilder;
import com.j256.ormlite.stmt.Where;
import com.brarenia.database.NewsLetter;

import java.sql.SQLException;

class LocalLoadTask implements Runnable {
	final NewsLetterListFragment4 fragment;

	LocalLoadTask(NewsLetterListFragment4 fragment) {
		this.fragment = fragment;
	}

	// shows the cached newsletters and loads from the network when there are none
	@Override
	public void run() {
		try {
			QueryBuilder<NewsLetter, ?> builder = fragment.mainActivity.getHelper().getRuntimeExceptionDao(NewsLetter.class).queryBuilder();
			Where<NewsLetter, ?> where = builder.where();
			where.eq("newstype", fragment.type);
			// The query result replaces the list object itself, and the adapter reads
			// fragment.newsLetters on each call. If the query throws, the empty list from
			// onActivityCreated stays and the network load runs.
			fragment.newsLetters = builder.query();
		} catch (SQLException e) {
			e.printStackTrace();
		}
		if (fragment.newsLetters.size() == 0) {
			fragment.loadNewsLetterListTask();
		}
		fragment.checkisHasmore(fragment.newsLetters);
		fragment.adapter.notifyDataSetChanged();
	}
}
