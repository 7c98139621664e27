/*
 * Handles the reply to a pull-to-load request sent by NewsLetterListViewListener and appends the
 * next page to the shared list. Every outcome ends with stopLoadMore, so the list's footer always
 * leaves its loading state.
 */
package com.brarenia.fragment;
import android.widget.Toast;

import com.loopj.android.http.AsyncHttpResponseHandler;
import com.brarenia.database.NewsLetter;
import com.brarenia.engine.JsonParser;
import com.brarenia.util.MyToast;

import java.util.List;

import org.json.JSONException;

class LoadMoreResponseHandler extends AsyncHttpResponseHandler {
	final NewsLetterListViewListener listener;

	LoadMoreResponseHandler(NewsLetterListViewListener listener) {
		this.listener = listener;
	}

	@Override
	public void onSuccess(String response) {
		super.onSuccess(response);
		try {
			List<NewsLetter> list = JsonParser.parseNewsLetterList(response, listener.fragment.type);
			if (list != null) {
				if (list.size() != 0) {
					listener.fragment.newsLetters.addAll(list);
					listener.fragment.adapter.notifyDataSetChanged();
				} else {
					MyToast.toast(listener.fragment.mainActivity, "没有更多了", Toast.LENGTH_SHORT);
				}
				// An empty page turns pull-to-load off here, because zero is below pageCount.
				listener.fragment.checkisHasmore(list);
			} else {
				// Undoes the increment from onLoadMore: if page went from 2 to 3 and this reply
				// fails, it returns to 2, so the next attempt asks for page 3 again.
				listener.fragment.page--;
				MyToast.toast(listener.fragment.mainActivity, "加载失败", Toast.LENGTH_SHORT);
			}
			listener.fragment.listView.stopLoadMore();
		} catch (JSONException e) {
			e.printStackTrace();
			listener.fragment.page--;
			MyToast.toast(listener.fragment.mainActivity, "加载失败", Toast.LENGTH_SHORT);
			listener.fragment.listView.stopLoadMore();
		}

	}

	@Override
	public void onFailure(Throwable error, String content) {
		listener.fragment.page--;
		MyToast.toast(listener.fragment.mainActivity, "加载失败", Toast.LENGTH_SHORT);
		listener.fragment.listView.stopLoadMore();
	}
}
