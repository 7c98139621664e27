/*
 * Sends the drink strength the user typed, with the current uid, to NetEngine.getLimitTake. It
 * shows the "alcohol" string from the first object of the reply in alcoholLimitTv.
 */
package com.brarenia.fragment;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.loopj.android.http.AsyncHttpResponseHandler;
import com.brarenia.engine.NetEngine;
import com.brarenia.fakeactionbar.FLayout;
import com.brarenia.fakeactionbar.FakeActionBarFragment;
import com.brarenia.util.MyToast;
import com.brarenia.yymadult.R;

import org.json.JSONArray;
import org.json.JSONException;

/**
 * 酒精 tab of LimitIntakeTabFragment. The user gives the strength of the drink; the same limit
 * request as the sugar and solid-fat tabs, sent with that percentage, returns the alcohol allowed
 * today under "alcohol".
 */
@FLayout(R.layout.limit_intake_alcohol)
public class LimitIntakeAlcoholFragment extends FakeActionBarFragment {
	EditText alcoholPercentageEt;
	TextView alcoholLimitTv;

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		// The views are looked up here because they only exist once the fragment's view has been
		// created.
		alcoholPercentageEt = (EditText) view.findViewById(R.id.alcoholPercentageEt);
		alcoholLimitTv = (TextView) view.findViewById(R.id.alcoholLimitTv);
		view.findViewById(R.id.alcoholQueryBt).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				query();
			}
		});
	}

	void query() {
		String percentage = alcoholPercentageEt.getText().toString().trim();
		// The text is trimmed first, so input made only of spaces counts as empty and shows a
		// toast instead of sending a request.
		if ("".equals(percentage)) {
			MyToast.toast(getActivity(), "请输入酒的度数", Toast.LENGTH_SHORT);
			return;
		}
		// The literal "volume" goes as the second argument, and the typed text is sent unparsed.
		NetEngine.getLimitTake(appConfig.getUid() + "", "volume", percentage,
				new AsyncHttpResponseHandler() {
					public void onFailure(Throwable e, String content) {
						super.onFailure(e, content);
						MyToast.toast(getActivity(), getString(R.string.check_network), Toast.LENGTH_SHORT);
					}

					public void onSuccess(String content) {
						super.onSuccess(content);
						try {
							// Only element 0 is read. An empty array or a missing "alcohol" key
							// throws JSONException, which is only printed, so the text shown
							// before stays as it was.
							alcoholLimitTv.setText(new JSONArray(content).getJSONObject(0)
									.getString("alcohol"));
						} catch (JSONException e) {
							e.printStackTrace();
						}
					}
				});
	}
}
