/*
 * Shows four heredity assessment results for the current user, first from a local cache and then
 * from the network. initHeredity reads the JSONData row tagged with the uid plus "heredity" and,
 * if one is found, passes its JSON to showData. A network reply other than the literal "[]" is
 * saved under the same tag through createOrUpdate and then shown. That reply replaces the cached
 * text both on screen and in storage.
 */
package com.brarenia.fragment;

import android.os.Bundle;
import android.widget.TextView;

import com.j256.ormlite.stmt.QueryBuilder;
import com.j256.ormlite.stmt.Where;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.brarenia.database.JSONData;
import com.brarenia.engine.NetEngine;
import com.brarenia.fakeactionbar.FLayout;
import com.brarenia.fakeactionbar.FMenu;
import com.brarenia.fakeactionbar.FakeActionBarFragment;
import com.brarenia.yymadult.R;

import java.sql.SQLException;

import org.json.JSONException;
import org.json.JSONObject;

@FLayout(R.layout.heredity_assess)
@FMenu(ids = { HeredityAssessFragment.ITEM_EXAMINE }, icons = { R.drawable.ic_menu_examine }, positions = { FMenu.Position.RIGHT }, names = { "检查" }, fragments = { HeredityCheckFragment.class })
public class HeredityAssessFragment extends FakeActionBarFragment {

	public static final int ITEM_EXAMINE = 1;

	TextView goutAssessTv;
	TextView obesityAssessTv;
	TextView diabetesAssessTv;
	TextView hypertensionAssessTv;

	/**
	 * 初始化数据
	 */
	private void initHeredity() {
		// A SQLException is only printed and leaves cached null, so the screen stays blank until
		// the network reply arrives.
		JSONData cached = null;
		try {
			QueryBuilder<JSONData, ?> queryBuilder = mainActivity.getHelper()
					.getRuntimeExceptionDao(JSONData.class).queryBuilder();
			Where<JSONData, ?> where = queryBuilder.where();
			where.eq("tag",
					appConfig.getUid() + "heredity");
			cached = queryBuilder.queryForFirst();
		} catch (SQLException e) {
			e.printStackTrace();
		}

		if (cached != null) {
			showData(cached.jsonData);
		}

	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		initHeredity();

		NetEngine.getHeredity(appConfig.getUid(), new AsyncHttpResponseHandler() {
			@Override
			public void onSuccess(String result) {
				super.onSuccess(result);
				// A "[]" reply skips both caching and display, so any cached result already on
				// screen stays.
				if (!result.equals("[]")) {
					JSONData remoteHeredity = new JSONData(appConfig.getUid()
							+ "heredity", "", "", appConfig.getUid(),  result);
					mainActivity
							.getHelper()
							.getRuntimeExceptionDao(JSONData.class)
							.createOrUpdate(remoteHeredity);
					showData(result);
				}
			}
		});
	}

	// Expects one JSON object holding all four *_result keys. A missing key, or a reply that is
	// not an object, throws JSONException, which is only printed; fields set before the failure
	// keep their new text.
	public void showData(String result) {

		try {
			JSONObject json = new JSONObject(result);
			goutAssessTv.setText(json.getString("gout_result"));
			obesityAssessTv.setText(json.getString("obesity_result"));
			diabetesAssessTv.setText(json.getString("diabetes_result"));
			hypertensionAssessTv.setText((json
					.getString("hypertension_result")));
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

}
