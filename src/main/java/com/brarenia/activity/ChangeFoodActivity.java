/*
 * Lets the user swap one planned food for another. The current food's id and its plan context
 * (year, week, day, meal, amount, unit) come from intent extras. A keyword search sends the food
 * id, the keyword and the amount to the server and parses the JSON array it returns into the list
 * shown by ChangeAdapter. Tapping a row's exchange button calls replace, which posts the swap and
 * returns RESULT_OK to the caller when the reply is "[true]". onCreate must run showView before
 * controlSystem, because initData writes to tv_Title. One ProgressDialog is shared by both
 * requests, and cancelling it closes the screen.
 */
package com.brarenia.activity;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.loopj.android.http.AsyncHttpResponseHandler;
import com.brarenia.engine.NetEngine;
import com.brarenia.util.MyToast;
import com.brarenia.util.Utils;
import com.brarenia.yymadult.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ChangeFoodActivity extends BaseActivity {
	private TextView tv_Title = null;
	private EditText et_Name = null;
	private ListView lv_Foods = null;
	private String fid = null;

	private String foodname = null;
	private String week = null;
	private String xingqi = null;
	private String amount = null;
	private String canbie = null;
	private String unit = null;
	private String year = null;
	ProgressDialog pd = null;
	/**
	 * Shared with ChangeAdapter, which reads it directly. Each entry holds the keys nid, name,
	 * recommand and amount.
	 */
	List<HashMap<String, String>> list = null;
	ChangeAdapter adapter = null;

	/**
	 * initData builds the adapter before it is attached here, so setAdapter never receives null.
	 */
	private void controlSystem() {
		initData();
		lv_Foods.setAdapter(adapter);
	}

	private void initData() {
		fid = getIntent().getStringExtra("fid");
		foodname = getIntent().getStringExtra("foodname");
		year = getIntent().getStringExtra("year");
		week = getIntent().getStringExtra("week");
		unit = getIntent().getStringExtra("unit");
		canbie = getIntent().getStringExtra("canbie");
		amount = getIntent().getStringExtra("amount");
		xingqi = getIntent().getStringExtra("xingqi");
		tv_Title.setText(getString(R.string.switch_food) + " -" + foodname);
		pd = new ProgressDialog(this);
		// Cancelling the progress dialog during a request closes the whole screen, not just the
		// dialog.
		pd.setOnCancelListener(new DialogInterface.OnCancelListener() {
			@Override
			public void onCancel(DialogInterface dialog) {
				finish();
				overridePendingTransition(R.anim.animation_left_in,
						R.anim.animation_right_out);
			}
		});
		// The adapter reads list only when the ListView asks for data, and list is assigned on the
		// next line, before that happens.
		adapter = new ChangeAdapter(this);
		list = new ArrayList<HashMap<String, String>>();
	}

	/**
	 * Appends to list without clearing it; searchFood clears it first. For example,
	 * [{"nid":"5","name":"rice","recommand":"1","amount":"2"}] adds one map. A non-array or an
	 * object missing any key throws JSONException, and rows parsed before the bad one stay in the
	 * list.
	 */
	final void parserData(String jsonString) throws JSONException {
		JSONArray jsonArray = new JSONArray(jsonString);
		for (int i = 0; i < jsonArray.length(); i++) {
			HashMap<String, String> map = new HashMap<String, String>();
			JSONObject temp = jsonArray.getJSONObject(i);
			String nid = temp.getString("nid");
			String name = temp.getString("name");
			map.put("nid", nid);
			map.put("name", name);
			map.put("recommand", temp.getString("recommand"));
			map.put("amount", temp.getString("amount"));
			list.add(map);
		}
	}

	private void showView() {
		tv_Title = (TextView) findViewById(R.id.titleTv);
		et_Name = (EditText) findViewById(R.id.et_KeyName);
		lv_Foods = (ListView) findViewById(R.id.lv_foods);
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
		finish();
		overridePendingTransition(R.anim.animation_left_in,
				R.anim.animation_right_out);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.changefood);
		// Views must be looked up before controlSystem, whose initData sets the title text.
		showView();
		controlSystem();
	}

	/**
	 * Sends the user id as a string along with the plan context from the extras, the chosen
	 * replacement nid and the original fid. The name parameter is not used here.
	 */
	protected void replace(final String nid, final String name) {
		if (Utils.isConnected()) {
			NetEngine.replaceFood(appConfig.getUid() + "", year, week, xingqi,
				amount, unit, canbie, nid, fid, new AsyncHttpResponseHandler() {

				@Override
				public void onFailure(Throwable t, String strMsg) {
					super.onFailure(t, strMsg);
					MyToast.toast(getApplicationContext(), getResources()
							.getString(R.string.check_network),
							Toast.LENGTH_SHORT);
				}
				@Override
				public void onFinish() {
					super.onFinish();
					pd.dismiss();
				}
				@Override
				public void onStart() {
					super.onStart();
					pd.setMessage(getString(R.string.exchanging));
					pd.show();
				}
				@Override
				public void onSuccess(String string) {
					super.onSuccess(string);
					// Only the exact body "[true]" counts as a successful swap; any other reply
					// shows the failure toast and keeps the screen open.
					if ("[true]".equals(string)) {
						MyToast.toast(getApplicationContext(), getString(R.string.exchange)
								+ getString(R.string.success), Toast.LENGTH_SHORT);
						// With the "brarenia" extra the incoming intent is returned unchanged.
						// Otherwise "fid" is overwritten with the new nid, so the caller receives
						// the replacement food's id.
						if (getIntent().hasExtra("brarenia")) {
							Intent intent = getIntent();
							ChangeFoodActivity.this.setResult(Activity.RESULT_OK, intent);
							ChangeFoodActivity.this.finish();
							ChangeFoodActivity.this.overridePendingTransition(
									R.anim.animation_left_in,
									R.anim.animation_right_out);
						} else {
							Intent intent = getIntent();
							intent.putExtra("fid", nid);
							ChangeFoodActivity.this.setResult(Activity.RESULT_OK, intent);
							ChangeFoodActivity.this.finish();
							ChangeFoodActivity.this.overridePendingTransition(
									R.anim.animation_left_in,
									R.anim.animation_right_out);
						}
					} else {
						MyToast.toast(getApplicationContext(), getString(R.string.exchange)
								+ getString(R.string.failed), Toast.LENGTH_SHORT);
					}
				}
			});
		} else {
			MyToast.toast(this, "请检查手机网络", Toast.LENGTH_SHORT);
		}
	}

	public void searchFood(View v) {
		// The check uses the trimmed text, so a keyword of only spaces is rejected like an empty
		// one.
		if (et_Name.getText().toString().trim().equals("")) {
			MyToast.toast(getApplicationContext(), R.string.key_should_not_empty,
					Toast.LENGTH_SHORT);
		} else {
			// Old results are cleared and the view refreshed before the request, so stale rows
			// vanish even when the request fails or the device is offline.
			list.clear();
			adapter.notifyDataSetChanged();
			if (Utils.isConnected()) {
				NetEngine.getReplaceSearchFood(fid, et_Name.getText().toString()
						.trim(), amount, new AsyncHttpResponseHandler() {

					@Override
					public void onFailure(Throwable t) {
						super.onFailure(t);
						MyToast.toast(getApplicationContext(), getResources()
								.getString(R.string.check_network),
								Toast.LENGTH_SHORT);
					}
					@Override
					public void onFinish() {
						super.onFinish();
						pd.dismiss();
					}
					@Override
					public void onStart() {
						super.onStart();
						pd.setMessage(getString(R.string.searching_food));
						pd.show();
					}
					@Override
					public void onSuccess(String string) {
						super.onSuccess(string);
						try {
							parserData(string);
							MyToast.toast(getApplicationContext(),
									R.string.query_success, Toast.LENGTH_SHORT);
							// The list is refreshed only after parsing finishes, so all new rows
							// appear at once.
							adapter.notifyDataSetChanged();
						} catch (Exception e) {
							e.printStackTrace();
							// Still refreshes so any rows parsed before the failure are shown.
							adapter.notifyDataSetChanged();
							MyToast.toast(getApplicationContext(),
									R.string.query_failed, Toast.LENGTH_SHORT);
						}
					}
				});

			} else {
				MyToast.toast(this, "请检查手机网络", Toast.LENGTH_SHORT);
			}
		}
	}

}
