/*
 * Handles the reply to the first network load of the list. A parsed non-empty list is appended to
 * the fragment's shared newsLetters, shown, and stored in the local cache in place of that type's
 * earlier rows. A null list, a parse error or a failed request hides the loading view and shows
 * the retry view, and an empty list shows that view with other text.
 */
package com.brarenia.fragment;

import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.j256.ormlite.dao.RuntimeExceptionDao;
import com.j256.ormlite.stmt.DeleteBuilder;
import com.j256.ormlite.stmt.Where;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.brarenia.database.NewsLetter;
import com.brarenia.engine.JsonParser;
import com.brarenia.util.MyToast;

import java.sql.SQLException;
import java.util.List;

import org.json.JSONException;

class InitialLoadResponseHandler extends AsyncHttpResponseHandler {
	final NewsLetterListFragment4 fragment;

	InitialLoadResponseHandler(NewsLetterListFragment4 fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onSuccess(String response) {
		super.onSuccess(response);
		try {
			// A null result and a JSONException both end on the retry view, but only the null case
			// also shows a toast.
			List<NewsLetter> list = JsonParser.parseNewsLetterList(response, fragment.type);
			if (list == null) {
				MyToast.toast(fragment.mainActivity, "网络连接失败 ", Toast.LENGTH_SHORT);
				fragment.loadingView.setVisibility(View.GONE);
				fragment.load_fail.setVisibility(View.VISIBLE);
			} else if (list != null && list.size() != 0) {
				fragment.newsLetters.addAll(list);
				// The first item's nid becomes since_id, which later page and refresh requests
				// send to the server.
				fragment.since_id = fragment.newsLetters.get(0).nid;
				fragment.adapter.notifyDataSetChanged();
				fragment.listView.setRefreshTime(System.currentTimeMillis());
				// With pageCount 20, a reply of 20 items keeps pull-to-load on and a reply of 8
				// turns it off.
				fragment.checkisHasmore(list);

				try {

					// Rows of this type are deleted before the new ones are inserted, so the cache
					// holds only this reply; a failed delete is printed and the inserts still run.
					DeleteBuilder<NewsLetter, ?> builder = fragment.mainActivity.getHelper().getRuntimeExceptionDao(NewsLetter.class).deleteBuilder();
					Where<NewsLetter, ?> where = builder.where();
					where.eq("newstype", fragment.type);
					builder.delete();
				} catch (SQLException e) {
					e.printStackTrace();
				}
				RuntimeExceptionDao<NewsLetter, Integer> dao = fragment.mainActivity.getHelper().getRuntimeExceptionDao(NewsLetter.class);
				int siz = list.size();
				for (int i = 0; i < siz; i++) {
					dao.create(list.get(i));
				}
			} else if (list.size() == 0) {
				fragment.loadingView.setVisibility(View.GONE);
				fragment.load_fail.setVisibility(View.VISIBLE);
				((TextView) fragment.load_fail).setText("没有信息");
			} else {
				fragment.loadingView.setVisibility(View.GONE);
				fragment.load_fail.setVisibility(View.VISIBLE);
			}
		} catch (JSONException e) {
			e.printStackTrace();
			fragment.loadingView.setVisibility(View.GONE);
			fragment.load_fail.setVisibility(View.VISIBLE);
		}
	}

	@Override
	public void onFailure(Throwable error, String content) {
		MyToast.toast(fragment.mainActivity, "网络连接失败 ", Toast.LENGTH_SHORT);
		fragment.loadingView.setVisibility(View.GONE);
		fragment.load_fail.setVisibility(View.VISIBLE);
	}
}
