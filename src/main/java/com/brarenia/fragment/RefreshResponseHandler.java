/*
 * Handles the reply to a pull-to-refresh request, which onRefresh sends with page 1 and since_id
 * 0. A parsed list replaces both the shown newsletters and the cached rows of this type. A null
 * list, a parse error or a failed request keeps the current list and shows a toast. Every path
 * ends with stopRefresh.
 */
package com.brarenia.fragment;
import android.widget.Toast;

import com.j256.ormlite.dao.RuntimeExceptionDao;
import com.j256.ormlite.stmt.DeleteBuilder;
import com.j256.ormlite.stmt.Where;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.brarenia.database.NewsLetter;
import com.brarenia.engine.JsonParser;
import com.brarenia.util.MyToast;

import java.sql.SQLException;
import java.util.Iterator;
import java.util.List;

import org.json.JSONException;

class RefreshResponseHandler extends AsyncHttpResponseHandler {
	final NewsLetterListViewListener listener;

	RefreshResponseHandler(NewsLetterListViewListener listener) {
		this.listener = listener;
	}

	@Override
	public void onSuccess(String response) {
		super.onSuccess(response);

		try {
			List<NewsLetter> list = JsonParser.parseNewsLetterList(response, listener.fragment.type);
			if (list != null) {
				// Clearing and refilling keeps the same list object that the adapter reads. Unlike
				// the initial load, an empty reply still empties both the list and the cache.
				listener.fragment.newsLetters.clear();
				listener.fragment.newsLetters.addAll(list);
				if (!listener.fragment.newsLetters.isEmpty()) {
					// On an empty reply, since_id stays at the 0 that onRefresh set.
					listener.fragment.since_id = listener.fragment.newsLetters.get(0).nid;
				}
				listener.fragment.adapter.notifyDataSetChanged();
				listener.fragment.listView.setRefreshTime(System.currentTimeMillis());
				listener.fragment.checkisHasmore(list);
				// replace the cached newsletters of this type
				try {
					DeleteBuilder<NewsLetter, ?> builder = listener.fragment.mainActivity.getHelper().getRuntimeExceptionDao(NewsLetter.class).deleteBuilder();
					Where<NewsLetter, ?> where = builder.where();
					where.eq("newstype", listener.fragment.type);
					builder.delete();
				} catch (SQLException e) {
					e.printStackTrace();
				}
				// Inserts every item now in newsLetters, which after the clear are exactly the
				// parsed items.
				RuntimeExceptionDao<NewsLetter, Integer> dao = listener.fragment.mainActivity.getHelper().getRuntimeExceptionDao(NewsLetter.class);
				for (Iterator<NewsLetter> iterator = listener.fragment.newsLetters.iterator(); iterator.hasNext();) {
					NewsLetter newsLetter = iterator.next();
					dao.create(newsLetter);
				}
			} else {
				MyToast.toast(listener.fragment.mainActivity, "更新失败", Toast.LENGTH_SHORT);
			}
			listener.fragment.listView.stopRefresh();
		} catch (JSONException e) {
			e.printStackTrace();
			MyToast.toast(listener.fragment.mainActivity, "更新失败", Toast.LENGTH_SHORT);
			listener.fragment.listView.stopRefresh();
		}
	}

	@Override
	public void onFailure(Throwable error, String content) {
		MyToast.toast(listener.fragment.mainActivity, "更新失败", Toast.LENGTH_SHORT);
		listener.fragment.listView.stopRefresh();
	}
}
