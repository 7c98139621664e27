/*
 * Shows a dietary assessment: a total score plus six risk rows, each with a title and a
 * percentage. When the activity is created it first renders any cached survey JSON stored in the
 * local database under the key uid + "downDietarySurvey". It then asks NetEngine for fresh data; a
 * response other than "[]" is saved under the same key with createOrUpdate and rendered again. The
 * FLayout and FMenu annotations give the layout and a right-side menu item that opens
 * LifeInputFragment.
 */
package com.brarenia.fragment;

import android.os.Bundle;
import android.widget.TextView;

import butterknife.InjectView;

import com.j256.ormlite.dao.RuntimeExceptionDao;
import com.j256.ormlite.stmt.QueryBuilder;
import com.j256.ormlite.stmt.Where;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.brarenia.activity.MainActivity;
import com.brarenia.database.JSONData;
import com.brarenia.engine.NetEngine;
import com.brarenia.fakeactionbar.FLayout;
import com.brarenia.fakeactionbar.FMenu;
import com.brarenia.fakeactionbar.FakeActionBarFragment;
import com.brarenia.yymadult.R;

import java.sql.SQLException;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

@FLayout(R.layout.fragment_dietary_assess)
@FMenu(ids = { DietaryAssessFragment.ITEM_EXAMINE }, icons = { R.drawable.ic_menu_examine }, names = { "检查" }, fragments = { LifeInputFragment.class }, positions = { FMenu.Position.RIGHT })
public class DietaryAssessFragment extends FakeActionBarFragment {
	// Menu id used in the FMenu annotation; it must match the ids array there.
	public static final int ITEM_EXAMINE = 1;
	@InjectView(R.id.tv_dietaryscore)
	TextView mScoreTv;
	@InjectView(R.id.titleTv1)
	TextView mTitleTv1;
	@InjectView(R.id.titleTv2)
	TextView mTitleTv2;
	@InjectView(R.id.titleTv3)
	TextView mTitleTv3;
	@InjectView(R.id.titleTv4)
	TextView mTitleTv4;
	@InjectView(R.id.titleTv5)
	TextView mTitleTv5;
	@InjectView(R.id.titleTv6)
	TextView mTitleTv6;
	@InjectView(R.id.valueTv1)
	TextView mValueTv1;
	@InjectView(R.id.valueTv2)
	TextView mValueTv2;
	@InjectView(R.id.valueTv3)
	TextView mValueTv3;
	@InjectView(R.id.valueTv4)
	TextView mValueTv4;
	@InjectView(R.id.valueTv5)
	TextView mValueTv5;
	@InjectView(R.id.valueTv6)
	TextView mValueTv6;
	// Assigned in onActivityCreated and used for database access; it is null before that callback.
	MainActivity mainActivity;

	// Turns a ratio string into a percent change with one decimal: the value minus 1, times 1000,
	// cut to int, then divided by 10. "1.5" gives 50.0, "0.75" gives -25.0. An empty string counts
	// as "1", which yields 0.
	private float getScore(String string) {
		if (string.equals("")) {
			string = "1";

		}
		float v = Float.parseFloat(string);
		int value = (int) ((v - 1) * 1000);
		return (float) value / 10;

	}

	// Reads the cached survey for this user; a SQLException is printed and leaves jsonData null,
	// so nothing is drawn.
	private void initLifeStyle() {

		/* 得到用户的数据 */
		RuntimeExceptionDao<JSONData, String> dataDao = mainActivity
				.getHelper().getRuntimeExceptionDao(
						com.brarenia.database.JSONData.class);
		QueryBuilder<JSONData, String> builder = dataDao.queryBuilder();
		Where<JSONData, String> where = builder.where();
		JSONData jsonData = null;
		try {
			where.eq("tag", appConfig.getUid() + "downDietarySurvey");
			jsonData = builder.queryForFirst();
		} catch (SQLException e) {
			e.printStackTrace();
		}
		if (jsonData != null) {
			showData(jsonData.jsonData);
		}

	}

	// A positive score colors the title blue and the value red; zero or a negative score makes
	// both black.
	private void showData(TextView titleView, TextView valueView, float score) {
		valueView.setText("增加" + score + "%");
		if (score > 0) {
			titleView.setTextColor(getResources().getColor(R.color.font_blue));
			valueView.setTextColor(getResources().getColor(R.color.font_red));
		} else {
			titleView.setTextColor(getResources().getColor(R.color.font_black));
			valueView
					.setTextColor(getResources().getColor(R.color.font_black));
		}

	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		mainActivity = (MainActivity) getActivity();
		initLifeStyle();
		// Runs after the cache has been shown, so the screen shows stored values first and is
		// updated when the response arrives.
		NetEngine.downDietarySurvey(appConfig.getUid(),
				new AsyncHttpResponseHandler() {
					@Override
					public void onSuccess(String content) {
						super.onSuccess(content);
						// "[]" means no survey; the cache is left as it was and nothing is
						// redrawn.
						if (!content.equals("[]")) {
							JSONData data = new JSONData(appConfig.getUid()
									+ "downDietarySurvey", "", "",
									appConfig.getUid(), content);
							mainActivity
									.getHelper()
									.getRuntimeExceptionDao(JSONData.class)
									.createOrUpdate(data);

							showData(content);
						}
					}
				});

	}

	// Parses a JSON array and reads its first object. For "" or "[]" the parse or getJSONObject(0)
	// throws JSONException before the check below, and the catch only prints it, leaving the views
	// unchanged.
	public void showData(String data) {
		try {

			JSONArray array = new JSONArray(data);
			JSONObject jsonObject = array.getJSONObject(0);
			if (!"".equals(data) && !"[]".equals(data)) {
				// The total score is shown as the raw string from the server.
				mScoreTv.setText(jsonObject.getString("dietary_score"));
				// The six keys fill rows 1 to 6 in this order; each value goes through getScore
				// before display.
				showData(mTitleTv1, mValueTv1,
						getScore(jsonObject.getString("major_chronic_disease")));
				showData(mTitleTv2, mValueTv2,
						getScore(jsonObject.getString("cvd")));
				showData(mTitleTv3, mValueTv3,
						getScore(jsonObject.getString("chd")));
				showData(mTitleTv4, mValueTv4,
						getScore(jsonObject.getString("stroke")));
				showData(mTitleTv5, mValueTv5,
						getScore(jsonObject.getString("diabetes")));
				showData(mTitleTv6, mValueTv6,
						getScore(jsonObject.getString("cancer")));

			}
		} catch (JSONException e) {
			e.printStackTrace();
		}

	}
}
