/*
 * Shows a list of Baike entries fetched over the network, with an animated image while the request
 * runs and a tap-to-retry text when nothing can be shown. onActivityCreated builds an adapter over
 * baikeList and starts loading. A successful response is parsed by JsonParser and saved raw in
 * SharedPreferences under "baike", and the parsed entries are appended to baikeList. When parsing
 * fails, the saved copy is parsed instead. Tapping an item opens EWebActivity with that entry's
 * nid.
 */
package com.brarenia.fragment;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.loopj.android.http.AsyncHttpResponseHandler;
import com.brarenia.activity.BaseActivity;
import com.brarenia.activity.EWebActivity;
import com.brarenia.bean.Baike;
import com.brarenia.engine.JsonParser;
import com.brarenia.engine.NetEngine;
import com.brarenia.fakeactionbar.FLayout;
import com.brarenia.fakeactionbar.FTitle;
import com.brarenia.fakeactionbar.FakeActionBarFragment;
import com.brarenia.yymadult.R;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;

/**
 * 百科列表
 */
@FLayout(R.layout.e_expert)
@FTitle(R.string.e_expert)
public class EExpertFragment extends FakeActionBarFragment {

	ListView lv_baike;

	ImageView iv_Loading;

	TextView tv_Loading;

	/**
	 * Backed directly by baikeList, so additions to the list appear only after
	 * notifyDataSetChanged.
	 */
	ArrayAdapter<Baike> arrayAdapter;

	public BaseActivity mainActivity;
	AnimationDrawable animDrawable = null;
	SharedPreferences sp = null;

	/**
	 * Shared with the adapter; loads append to it and nothing here clears it.
	 */
	List<Baike> baikeList;

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		mainActivity = (BaseActivity) getActivity();
		sp = mainActivity.getSharedPreferences("baike", Activity.MODE_PRIVATE);

		baikeList = new ArrayList<Baike>();

		// The loading image's background must be an AnimationDrawable, or this cast throws before
		// any load starts.
		animDrawable = (AnimationDrawable) iv_Loading.getBackground();

		arrayAdapter = new ArrayAdapter<Baike>(mainActivity, R.layout.baike_item, R.id.tv_baike_title, baikeList);

		lv_baike.setAdapter(arrayAdapter);

		lv_baike.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

				Intent intent = new Intent(mainActivity, EWebActivity.class);
				// position indexes baikeList directly, which matches because the adapter shows
				// that same list in the same order.
				intent.putExtra("nid", baikeList.get(position).nid);
				intent.putExtra("title", getString(R.string.brarenia_wiki));
				startActivity(intent);
			}
		});

		try {
			loading();
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	/**
	 * onStart and onFinish bracket the request with the loading animation, and only onSuccess
	 * changes the list. No onFailure is overridden here, so a failed request just stops the
	 * animation.
	 */
	private void loading() {

		NetEngine.getBaikeList(null, new AsyncHttpResponseHandler() {

			@Override
			public void onFinish() {
				super.onFinish();
				iv_Loading.setVisibility(View.GONE);
				animDrawable.stop();
			}

			@Override
			public void onStart() {
				super.onStart();
				iv_Loading.setVisibility(View.VISIBLE);
				animDrawable.start();
			}

			@Override
			public void onSuccess(String content) {
				super.onSuccess(content);

				try {
					List<Baike> temp = JsonParser.parseBaikeList(content);
					// Only a body that parses without JSONException reaches this write, and the
					// write happens before the null check below.
					sp.edit().putString("baike", content).commit();
					if (null != temp) {
						baikeList.addAll(temp);
						arrayAdapter.notifyDataSetChanged();
					} else {
						// fall back to the cached list
						try {
							// "[]" is the default when nothing has been stored under "baike" yet.
							List<Baike> temp1 = JsonParser.parseBaikeList(sp.getString("baike", "[]"));
							if (null != temp1) {
								baikeList.addAll(temp1);
								arrayAdapter.notifyDataSetChanged();
							} else {
								tv_Loading.setVisibility(View.VISIBLE);
							}
						} catch (JSONException e) {
							e.printStackTrace();
						}

					}

				} catch (JSONException e) {
					e.printStackTrace();
					// fall back to the cached list, or offer a retry
					try {
						// The response itself failed to parse, so the last stored response is
						// tried instead. An empty or null result counts as nothing to show.
						List<Baike> cached = JsonParser.parseBaikeList(sp.getString("baike", "[]"));
						if (null != cached && !cached.isEmpty()) {
							baikeList.addAll(cached);
							arrayAdapter.notifyDataSetChanged();
						} else {
							tv_Loading.setVisibility(View.VISIBLE);
						}
					} catch (JSONException e1) {
						e1.printStackTrace();
						// If the stored copy is also unreadable, the retry text is the only thing
						// shown.
						tv_Loading.setVisibility(View.VISIBLE);
					}
				}

			}

		});

	}

	/**
	 * Hides the retry text before reloading; the loading image comes back through onStart.
	 */
	public void refreshNow(View v) {
		tv_Loading.setVisibility(View.GONE);
		try {
			loading();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
