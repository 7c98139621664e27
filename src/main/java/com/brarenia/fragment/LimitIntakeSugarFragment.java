/*
 * Shows the user's added-sugar intake limit fetched from the server. initView requests the limit
 * record for the logged-in uid and writes the first array element's "added_sugar" value into the
 * injected TextView.
 */
package com.brarenia.fragment;

import android.widget.TextView;

import com.loopj.android.http.AsyncHttpResponseHandler;
import com.brarenia.engine.NetEngine;
import com.brarenia.fakeactionbar.FLayout;
import com.brarenia.fakeactionbar.FTitle;
import com.brarenia.fakeactionbar.FakeActionBarFragment;
import com.brarenia.yymadult.R;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

@FLayout(R.layout.limit_intake_sugar)
@FTitle(R.string.sugar)
public class LimitIntakeSugarFragment extends FakeActionBarFragment {
	TextView sugarLimitTv;

	@Override
	protected void initView() {

		NetEngine.getLimitTake(appConfig.getUid() + "", "volume", "1",
				new AsyncHttpResponseHandler() {
					// A failed request is passed to the superclass only, so the user gets no
					// message and the text view stays unchanged.
					public void onFailure(Throwable e, String content) {
						super.onFailure(e, content);
					}

					public void onSuccess(String content) {
						super.onSuccess(content);
						JSONObject o;
						try {
							// The reply must be a JSON array whose first object holds
							// "added_sugar". For example, [{"added_sugar":"25g"}] shows "25g". An
							// empty array or a missing key throws JSONException, which is only
							// printed.
							o = new JSONArray(content).getJSONObject(0);
							sugarLimitTv.setText(o.getString("added_sugar"));
						} catch (JSONException e) {
							e.printStackTrace();
						}

					}
				});
	}

}
