/*
 * Lets the user tick any subset of the names the caller passes in, then hands the ticks back as a
 * result. onCreate turns the "veg" names and "check" flags into a list of maps. The adapter, the
 * row clicks and the select-all box all read and change that one list, and onResume attaches the
 * adapter. Row clicks and select-all keep each other in step, and OK returns one flag per name in
 * the original order.
 */
package com.brarenia.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.TextView;

import com.brarenia.yymadult.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class MultiSelectActivity extends Activity implements
		AdapterView.OnItemClickListener, View.OnClickListener {
	private static final String TAG = "MultiSelectActivity";

	private ListView contactsDelList;
	private Button contactsDelBtn;
	private Button contactsCancelBtn;
	private MultiSelectActivity$MultiSelectAdapter adapter;
	private CheckBox selectAll;

	/**
	 * Set by the adapter to the holder of the most recently inflated row.
	 */
	MultiSelectActivity$SelectListItemViews holderViews;

	/**
	 * One map per name, keyed "name" (String) and "check" (Boolean); null until onCreate fills it.
	 */
	List<HashMap<String, Object>> list = null;

	/**
	 * Builds a fresh adapter on each resume, so the list redraws from the current maps.
	 */
	private void refreshData() {
		adapter = new MultiSelectActivity$MultiSelectAdapter(this, this);
		contactsDelList.setAdapter(adapter);
	}

	@Override
	public void onClick(View v) {
		int viewId = v.getId();
		switch (viewId) {
		case R.id.select_all:
			// The checkbox has already toggled when this click listener runs, so isChecked gives
			// the new state to copy onto every item.
			if (selectAll.isChecked()) {
				for (int i = 0; i < adapter.getCount(); i++) {
					list.get(i).put("check", true);
				}
			} else {
				for (int i = 0; i < adapter.getCount(); i++) {
					list.get(i).put("check", false);
				}
			}
			adapter.notifyDataSetChanged();

			break;
		// Finishes without setResult, so the caller gets the default cancelled result and keeps
		// its old flags.
		case R.id.btn_cancel:
			finish();
			break;
		case R.id.btn_ok:
			// Reuses the launching intent, so its other extras go back with the result and its
			// "check" extra is replaced by the new flags.
			Intent i = getIntent();
			boolean[] res = new boolean[list.size()];
			for (int j = 0; j < list.size(); j++) {
				res[j] = (Boolean) list.get(j).get("check");
			}
			i.putExtra("check", res);
			setResult(Activity.RESULT_OK, i);
			finish();
			break;
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.mutiselect);
		Window window = this.getWindow();
		WindowManager.LayoutParams params = window.getAttributes();
		// Replaces all window flags with dim-behind alone, then makes the window 90% opaque and
		// dims what lies behind it by 60%.
		params.flags = WindowManager.LayoutParams.FLAG_DIM_BEHIND;
		params.alpha = 0.9f;
		params.dimAmount = 0.6f;
		window.setAttributes(params);
		String tip_name = getIntent().getStringExtra("name");
		TextView tip = (TextView) findViewById(R.id.tv_selectname);
		tip.setText(tip_name);

		list = new ArrayList<HashMap<String, Object>>();

		boolean[] is_check_veg = this.getIntent().getBooleanArrayExtra("check");
		String[] veg = this.getIntent().getStringArrayExtra("veg");

		boolean all_checked = true;
		// The loop length comes from the flags, so "veg" must hold at least as many names, and a
		// null "check" extra throws here.
		for (int i = 0; i < is_check_veg.length; i++) {
			HashMap<String, Object> map = new HashMap<String, Object>();
			map.put("name", veg[i]);
			map.put("check", is_check_veg[i]);
			if (!is_check_veg[i])
				all_checked = false;
			list.add(map);
		}

		contactsDelList = (ListView) findViewById(R.id.contacts_delete_list);
		contactsDelBtn = (Button) findViewById(R.id.btn_ok);
		contactsCancelBtn = (Button) findViewById(R.id.btn_cancel);

		selectAll = (CheckBox) findViewById(R.id.contacts_delete_list_header)
				.findViewById(R.id.select_all);
		contactsDelList.setOnItemClickListener(this);
		contactsDelBtn.setOnClickListener(this);
		contactsCancelBtn.setOnClickListener(this);
		selectAll.setOnClickListener(this);
		// Select-all is pre-ticked only when every incoming flag is true; an empty list also
		// counts as all ticked.
		if (all_checked) {
			selectAll.setChecked(true);
		}

	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		Log.i(TAG, "onItemClick");

		// Unticking any row clears select-all. Ticking a row rescans the list: with three rows and
		// two already ticked, ticking the third finds none unticked and sets select-all.
		if ((Boolean) list.get(position).get("check")) {
			list.get(position).put("check", false);
			selectAll.setChecked(false);

		} else {
			list.get(position).put("check", true);

			// 如果所有选项都被选中, 勾上全选选项
			boolean item_is_all_checked = true;
			for (int i = 0; i < list.size(); i++) {
				boolean is_checked = (Boolean) list.get(i).get("check") == true;
				if (!is_checked) {
					item_is_all_checked = false;
					break;
				}
			}
			if (item_is_all_checked) {
				selectAll.setChecked(true);
			}
		}

		adapter.notifyDataSetChanged();

	}

	@Override
	protected void onResume() {
		super.onResume();
		refreshData();
	}

}
