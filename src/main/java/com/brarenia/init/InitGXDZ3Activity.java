/*
 * Shows a list of dishes handed over by the previous screen, lets the user tick them one at a time
 * or all at once, and uploads the ticked names together with the current date parts and the
 * earlier screens' answers. The dishes live in the activity's list field. LikeAdapter reads that
 * field and the inflater directly, and both the select-all icon and each row click write the
 * checked flag into the same FoodLike objects that startNext reads later.
 */
package com.brarenia.init;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.Toast;

import com.loopj.android.http.AsyncHttpResponseHandler;
import com.brarenia.activity.SelectChangeFoodOneActivity;
import com.brarenia.bean.FoodLike;
import com.brarenia.engine.NetEngine;
import com.brarenia.util.DateUtil;
import com.brarenia.util.MyToast;
import com.brarenia.yymadult.R;

import java.util.List;

public class InitGXDZ3Activity extends InitActivity {

	private ListView lv_Init;
	ImageView iv_Init;

	/**
	 * Static, so it is shared by every instance of this screen; initData resets it to false.
	 */
	static boolean bAllSelect = false;
	List<FoodLike> list = null;
	LayoutInflater inflater = null;
	LikeAdapter adapter;
	ProgressDialog pd = null;
	/**
	 * Separator placed between the selected dish names in the uploaded string.
	 */
	private String tag = "#$$#";

	private void executeProgram() {
		initData();
	}

	private void initData() {
		bAllSelect = false;
		adapter = new LikeAdapter(this);
		// The adapter is created before this list is assigned, which works because it reads the
		// list only when the ListView asks for rows after setAdapter.
		list = (List<FoodLike>) getIntent().getSerializableExtra(
				"classic_dishes");
		pd = new ProgressDialog(InitGXDZ3Activity.this);
		inflater = getLayoutInflater();
		iv_Init.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// The select-all state starts false each time this screen opens and is not worked
				// out from the items' own checks.
				bAllSelect = !bAllSelect;
				// Flips every item to the new state, not just the unchecked ones, so a partly
				// ticked list becomes all checked on the first tap.
				int nSize = list.size();
				for (int j = 0; j < nSize; j++) {
					list.get(j).setChecked(bAllSelect);
				}

				if (bAllSelect)
					iv_Init.setBackgroundResource(R.drawable.quanxuan_icon_light);
				else
					iv_Init.setBackgroundResource(R.drawable.quanxuan_icon_normal);

				adapter.notifyDataSetChanged();
			}
		});
		// Attaching last means the list and inflater that the adapter depends on are already set.
		lv_Init.setAdapter(adapter);
	}

	private void initView() {
		iv_Init = (ImageView) findViewById(R.id.iv_initthree);

		lv_Init = (ListView) findViewById(R.id.lv_initthree);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.initgxdz3);
		// Must run before executeProgram, because initData registers a listener on iv_Init and
		// attaches the adapter to lv_Init.
		initView();
		executeProgram();
	}

	/**
	 * 监听
	 * 
	 * @param view
	 */
	public void startNext(View view) {

		StringBuilder sb = new StringBuilder("");
		int nSize = list.size();
		for (int j = 0; j < nSize; j++) {
			if (list.get(j).isChecked()) {
				// Each checked name is followed by the separator, so ticking A and C gives
				// "A#$$#C#$$#", and the trailing separator is cut below to give "A#$$#C"; with
				// nothing ticked the result is an empty string.
				sb.append(list.get(j).getFood_name() + tag);
			}
		}
		String dish = sb.toString();
		// 去掉末尾的分隔符
		if (dish.endsWith(tag)) {
			dish = dish.substring(0, dish.length() - tag.length());
		}
		String classicdishes = dish;

		// Each date part reads the clock separately.
		String fyear = "" + DateUtil.getYear(System.currentTimeMillis());
		String fweek = "" + DateUtil.getWeekofYear(System.currentTimeMillis());
		String fweekday = "" + DateUtil.getDayofWeek(System.currentTimeMillis());

		// These three values come from the intent that started this screen and may be null if it
		// lacks the extras.
		String fprovincename = getIntent().getStringExtra("province");
		String fregionname = getIntent().getStringExtra("area");
		String fvegetable = getIntent().getStringExtra("like_food");
		
		
		// The progress dialog is shown in onStart and dismissed in onFinish, so it closes whether
		// the request succeeds or fails.
		NetEngine.uploadFoodLike(appConfig.getUid() + "", fyear, fweek,
				fweekday, fprovincename, fregionname, fvegetable,
				classicdishes, new AsyncHttpResponseHandler() {
					@Override
					public void onStart() {
						super.onStart();
						pd.setMessage("正在提交,请稍后...");
						pd.show();
					}

					@Override
					public void onFinish() {
						super.onFinish();
						pd.dismiss();
					}

					@Override
					public void onSuccess(String content) {
						super.onSuccess(content);
						// Only the exact body "[true]" counts as success; any other body shows the
						// failure toast and stays on this screen.
						if ("[true]".equals(content)) {
							MyToast.toast(
									getApplicationContext(),
									getResources().getString(
											R.string.upload_success),
									Toast.LENGTH_SHORT);
							Intent intent = new Intent(
									InitGXDZ3Activity.this,
									SelectChangeFoodOneActivity.class);
							// Opens the next screen with the "first" flag set.
							intent.putExtra("first", true);
							startNextActivity(intent);
						} else {
							MyToast.toast(
									getApplicationContext(),
									getResources().getString(
											R.string.upload_failed),
									Toast.LENGTH_SHORT);
						}
					}

					@Override
					public void onFailure(Throwable error, String content) {
						super.onFailure(error, content);
						MyToast.toast(
								getApplicationContext(),
								getResources().getString(
										R.string.upload_failed),
								Toast.LENGTH_SHORT);
					}

				});
	}

}
