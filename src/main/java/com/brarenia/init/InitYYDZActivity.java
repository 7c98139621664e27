/*
 * Runs a food-preference questionnaire with seven buttons and three radio groups. The buttons show
 * comma-joined choices from seven fixed option lists, and the radio groups hold the week plan, the
 * recipe style and the taste. onCreate binds the views, then controlSystemRecipe loads the last
 * saved answers from per-user SharedPreferences into the buttons, the boolean check arrays and the
 * radios. Each list button opens MultiSelectActivity with its index and check array, and
 * onActivityResult stores the returned array and rewrites that button's text. startNext sends the
 * answers with each comma swapped for a separator tag, and only on success saves them back and
 * opens MainActivity.
 */
package com.brarenia.init;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.RadioButton;
import android.widget.Toast;

import java.util.Arrays;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.loopj.android.http.AsyncHttpResponseHandler;
import com.brarenia.App;
import com.brarenia.activity.MainActivity;
import com.brarenia.activity.MultiSelectActivity;
import com.brarenia.activity.YearWeekActivity;
import com.brarenia.engine.NetEngine;
import com.brarenia.util.DateUtil;
import com.brarenia.util.MyToast;
import com.brarenia.yymadult.R;

/**
 * 营养调查表
 */

public class InitYYDZActivity extends InitActivity {

	/**
	 * Request code for the year and week picker started by selectTimeRecipe.
	 */
	private static final int RECIPE_CHECK_TRF = 123;
	/**
	 * Options for list index 3; the position of each entry matches the position in its check array
	 * and in the arrays exchanged with MultiSelectActivity.
	 */
	private static String[] strFucai1 = { "胡萝卜", "彩椒", "番茄", "西红柿", "红椒",
			"南瓜" };
	/**
	 * Options for list index 4, opened by fucaiTwo.
	 */
	private static String[] strFucai2 = { "\u5c0f\u6cb9\u83dc", "\u82a5\u83dc",
			"\u897f\u5170\u82b1", "\u83e0\u83dc", "\u7a7a\u5fc3\u83dc",
			"\u751f\u83dc", "\u6cb9\u9ea6\u83dc", "\u9752\u6912", "\u97ed\u83dc",
			"\u84bf", "\u82cb\u83dc", "\u8360\u83dc", "\u901a\u83dc", "\u9999\u83dc",
			"\u9a6c\u9f7f\u82cb", "\u9999\u693f", "\u8568\u83dc", "\u82b9",
			"\u849c\u82d4", "\u849c\u82d7" };
	/**
	 * Options for list index 5, opened by fucaiThree.
	 */
	private static String[] strFucai3 = { "\u767d\u83dc", "\u841d\u535c",
			"\u8378\u8360", "\u8c46\u82d7", "\u897f\u846b\u82a6", "\u6d0b\u8471",
			"\u849c", "\u8377\u5170\u8c46", "\u7518\u84dd", "\u5c71\u836f",
			"\u82b1\u83dc", "\u8c4c\u8c46", "\u8c46\u82bd", "\u8304\u5b50",
			"\u51ac\u74dc", "\u9ec4\u74dc", "\u82e6\u74dc", "\u4e1d\u74dc", "\u7b0b",
			"\u83b2\u85d5", "\u8c46\u89d2", "\u832d\u767d", "\u674f\u9c8d\u83c7",
			"\u5e73\u83c7", "\u8336\u6811\u83c7", "\u53e3\u8611", "\u9999\u83c7",
			"\u6728\u8033", "\u6d77\u5e26", "\u7d2b\u83dc", "\u8349\u83c7",
			"\u94f6\u8033", "\u5730\u8863", "\u9e21\u679e", "\u725b\u809d\u83cc",
			"\u7f8a\u809a\u83cc", "\u53d1\u83dc", "\u77f3\u82b1\u83dc",
			"\u7334\u5934\u83c7" };
	/**
	 * Options for list index 0, opened by zhucaiOne.
	 */
	private static String[] strZhucai1 = { "\u9e21\u80f8", "\u9e21\u7fc5",
			"\u9e21\u817f", "\u9e2d", "\u9e45", "\u9e3d", "\u706b\u9e21",
			"\u9e21\u86cb", "\u9e2d\u86cb", "\u76ae\u86cb", "\u9e4c\u9e51\u86cb" };
	/**
	 * Options for list index 1, opened by zhucaiTwo.
	 */
	private static String[] strZhucai2 = { "猪肉", "猪小排", "猪大排", "培根", "猪里脊",
			"牛肉", "牛肉(里脊)", "牛腩", "牛柳", "牛尾", "羊肉", "羊腿", "驴肉", "兔肉" };
	/**
	 * Options for list index 2, opened by zhucaiThree.
	 */
	private static String[] strZhucai3 = { "\u4e09\u6587\u9c7c", "\u91d1\u67aa\u9c7c",
			"\u9cd5\u9c7c", "\u9cad\u9c7c", "\u9cb7\u9c7c", "\u591a\u5b9d\u9c7c",
			"\u6c99\u4e01\u9c7c", "\u5e26\u9c7c", "\u9a6c\u9762\u9c7c", "\u9c85\u9c7c",
			"\u51e4\u5c3e\u9c7c", "\u5c0f\u9ec4\u82b1\u9c7c", "\u9ec4\u9c7c",
			"\u9ca4\u9c7c", "\u9cab\u9c7c", "\u8349\u9c7c", "\u9cae\u9c7c",
			"\u6b66\u660c\u9c7c", "\u9c88\u9c7c", "\u9cdd", "\u7f57\u975e\u9c7c",
			"\u80d6\u5934\u9c7c", "\u5e73\u9c7c", "\u9ca5\u9c7c", "\u9cd7\u9c7c",
			"\u9cdc\u9c7c", "\u9752\u9c7c", "\u86d9", "\u867e", "\u87f9", "\u869d",
			"\u87ba", "\u868c", "\u86e4", "\u86cf", "\u9c8d", "\u8d1d" };

	/**
	 * Set by the injector during ButterKnife.inject in onCreate, and hidden when
	 * App.isWeightloss() is true.
	 */
	@InjectView(R.id.previousBt)
	Button previousBt;

	/**
	 * These buttons show the chosen names as comma-joined text, and startNext builds its request
	 * from this text rather than from the check arrays.
	 */
	private Button et_ZhuCaiOne = null, et_ZhuCaiTwo = null,
			et_ZhuCaiThree = null, et_FuCaiOne = null, et_FuCaiTwo = null,
			et_FuCaiThree = null, et_GuoMin = null;

	/**
	 * Year and week sent with the questionnaire; initData sets them to the current ones.
	 */
	private int current_Recipe_Year = 0, current_Recipe_Week = 0;
	ProgressDialog pdRecipe = null;
	/**
	 * Per-user preferences whose keys s1 to s7 hold the seven lists and s8 to s10 hold the week
	 * plan, recipe style and taste.
	 */
	SharedPreferences spRecipeLike = null;
	/**
	 * One array per list index 0 to 6, each as long as its option list; onActivityResult replaces
	 * an array with the one MultiSelectActivity returns.
	 */
	private boolean[] checkedItems0, checkedItems1, checkedItems2,
			checkedItems3, checkedItems4, checkedItems5, checkedItems6;
	/**
	 * Button and option list of the selection in progress; onActivityResult reassigns both from
	 * the returned index.
	 */
	private Button currentEditText;
	private String[] currentVeg;

	private String[] guomins = { "花生", "树坚果" };
	/**
	 * Put in place of each comma in the request values, and turned back into commas before saving.
	 */
	String tag = "#$$#";

	/**
	 * Request code for MultiSelectActivity.
	 */
	private int MUTI_SELECT = 222;

	/**
	 * Loads saved answers into the check arrays, buttons and radios, and wires the taste radios to
	 * setCheck. It must run after showViewRecipe, because it writes to the buttons that method
	 * looks up.
	 */
	private void controlSystemRecipe() {

		initData();

		// Missing keys read as empty, so a first launch gives empty buttons and the first radio of
		// every group, including the taste choice through setCheck.
		String zhucai1 = spRecipeLike.getString("s1", "");
		String zhucai2 = spRecipeLike.getString("s2", "");
		String zhucai3 = spRecipeLike.getString("s3", "");
		String fucai1 = spRecipeLike.getString("s4", "");
		String fucai2 = spRecipeLike.getString("s5", "");
		String fucai3 = spRecipeLike.getString("s6", "");
		String guomin = spRecipeLike.getString("s7", "");
		String zhoushipu = spRecipeLike.getString("s8", "");
		String caipu = spRecipeLike.getString("s9", "");
		String kouwei = spRecipeLike.getString("s10", "");

		// An item counts as checked when its name appears in the stored string. Lists where one name
		// holds another (鸭 in 鸭蛋) match whole entries; the others match by substring. An empty
		// stored value leaves every item unchecked.
		checkedItems0 = new boolean[strZhucai1.length];
		for (int i = 0; i < checkedItems0.length; i++) {
			// The split runs once for each item; an empty string splits into one empty entry,
			// which matches no option.
			if (Arrays.asList(zhucai1.split(",")).contains(strZhucai1[i])) {
				checkedItems0[i] = true;
			}
		}

		checkedItems1 = new boolean[strZhucai2.length];
		for (int i = 0; i < checkedItems1.length; i++) {
			// A stored "猪肉,牛肉" splits into two entries, so "牛肉(里脊)" stays unchecked because only
			// whole entries are compared.
			if (Arrays.asList(zhucai2.split(",")).contains(strZhucai2[i])) {
				checkedItems1[i] = true;
			}
		}

		checkedItems2 = new boolean[strZhucai3.length];
		for (int i = 0; i < checkedItems2.length; i++) {
			// A name is checked when it appears anywhere in the stored text, even inside a longer
			// stored name.
			if (zhucai3.contains(strZhucai3[i])) {
				checkedItems2[i] = true;
			}
		}

		checkedItems3 = new boolean[strFucai1.length];
		for (int i = 0; i < checkedItems3.length; i++) {
			if (fucai1.contains(strFucai1[i])) {
				checkedItems3[i] = true;
			}
		}

		checkedItems4 = new boolean[strFucai2.length];
		for (int i = 0; i < checkedItems4.length; i++) {
			if (fucai2.contains(strFucai2[i])) {
				checkedItems4[i] = true;
			}
		}

		checkedItems5 = new boolean[strFucai3.length];
		for (int i = 0; i < checkedItems5.length; i++) {
			if (Arrays.asList(fucai3.split(",")).contains(strFucai3[i])) {
				checkedItems5[i] = true;
			}
		}

		checkedItems6 = new boolean[guomins.length];
		for (int i = 0; i < checkedItems6.length; i++) {
			if (guomin.contains(guomins[i])) {
				checkedItems6[i] = true;
			}
		}

		// The buttons show the stored text unchanged, so the comma form saved in onSuccess is what
		// startNext later reads and sends.
		et_ZhuCaiOne.setText(zhucai1);
		et_ZhuCaiTwo.setText(zhucai2);
		et_ZhuCaiThree.setText(zhucai3);
		et_FuCaiOne.setText(fucai1);
		et_FuCaiTwo.setText(fucai2);
		et_FuCaiThree.setText(fucai3);
		et_GuoMin.setText(guomin);

		// Only the exact text "均衡灵活" selects the second week-plan radio; any other value,
		// including empty, selects the first.
		if (zhoushipu.equals("均衡灵活")) {

			((RadioButton) findViewById(R.id.rb_zhoushipu2)).setChecked(true);
			((RadioButton) findViewById(R.id.rb_zhoushipu1)).setChecked(false);

		} else {
			((RadioButton) findViewById(R.id.rb_zhoushipu1)).setChecked(true);
			((RadioButton) findViewById(R.id.rb_zhoushipu2)).setChecked(false);

		}

		// Only "快捷" selects the second recipe radio; anything else selects the first.
		if (caipu.equals("快捷")) {
			((RadioButton) findViewById(R.id.rb_caipu2)).setChecked(true);
			((RadioButton) findViewById(R.id.rb_caipu1)).setChecked(false);
		} else {
			((RadioButton) findViewById(R.id.rb_caipu1)).setChecked(true);
			((RadioButton) findViewById(R.id.rb_caipu2)).setChecked(false);
		}

		// Applies the stored taste. Each click handler below passes one of the same strings
		// onSuccess saves, and setCheck clears the other four radios by hand.
		this.setCheck(kouwei);

		((RadioButton) findViewById(R.id.rb_kouwei1))
				.setOnClickListener(new OnClickListener() {

					@Override
					public void onClick(View v) {

						setCheck("综合");
					}
				});

		((RadioButton) findViewById(R.id.rb_kouwei2))
				.setOnClickListener(new OnClickListener() {

					@Override
					public void onClick(View v) {

						setCheck("喜甜");
					}
				});

		((RadioButton) findViewById(R.id.rb_kouwei3))
				.setOnClickListener(new OnClickListener() {

					@Override
					public void onClick(View v) {

						setCheck("喜辣");

					}
				});
		((RadioButton) findViewById(R.id.rb_kouwei_not_hot))
				.setOnClickListener(new OnClickListener() {

					@Override
					public void onClick(View v) {
						setCheck("不喜辣");
					}
				});
		((RadioButton) findViewById(R.id.rb_kouwei4))
				.setOnClickListener(new OnClickListener() {

					@Override
					public void onClick(View v) {
						setCheck("忌甜辣");
					}
				});
	}

	/**
	 * Sets the week and year to the current ones, creates the progress dialog and opens the
	 * per-user preferences; the "first" extra only relabels the upload button.
	 */
	private void initData() {

			/*
			 * 到系统这周
			 */
			int currentTime = DateUtil.getWeekofYear(System.currentTimeMillis());
			int year = DateUtil.getYear(System.currentTimeMillis());
			current_Recipe_Week = currentTime;
			current_Recipe_Year = year;

		pdRecipe = new ProgressDialog(this);
		// The file name is the uid followed by "recipelike", so each uid keeps its own answers.
		spRecipeLike = getSharedPreferences(appConfig.getUid() + "recipelike",
				Context.MODE_PRIVATE);

		if(getIntent().hasExtra("first")){
			((Button) findViewById(R.id.btn_upload)).setText("完成");
		}

	}

	/**
	 * Checks the taste radio that matches value and unchecks the other four; any value not named
	 * here, including empty, checks rb_kouwei1.
	 */
	final void setCheck(String value) {
		if (value.equals("忌甜辣")) {
			((RadioButton) findViewById(R.id.rb_kouwei1)).setChecked(false);
			((RadioButton) findViewById(R.id.rb_kouwei2)).setChecked(false);
			((RadioButton) findViewById(R.id.rb_kouwei3)).setChecked(false);
			((RadioButton) findViewById(R.id.rb_kouwei4)).setChecked(true);
			((RadioButton) findViewById(R.id.rb_kouwei_not_hot))
					.setChecked(false);
		} else if (value.equals("喜甜")) {
			((RadioButton) findViewById(R.id.rb_kouwei1)).setChecked(false);
			((RadioButton) findViewById(R.id.rb_kouwei2)).setChecked(true);
			((RadioButton) findViewById(R.id.rb_kouwei3)).setChecked(false);
			((RadioButton) findViewById(R.id.rb_kouwei4)).setChecked(false);
			((RadioButton) findViewById(R.id.rb_kouwei_not_hot))
					.setChecked(false);
		} else if (value.equals("喜辣")) {
			((RadioButton) findViewById(R.id.rb_kouwei1)).setChecked(false);
			((RadioButton) findViewById(R.id.rb_kouwei2)).setChecked(false);
			((RadioButton) findViewById(R.id.rb_kouwei3)).setChecked(true);
			((RadioButton) findViewById(R.id.rb_kouwei4)).setChecked(false);
			((RadioButton) findViewById(R.id.rb_kouwei_not_hot))
					.setChecked(false);
		} else if (value.equals("不喜辣")) {
			((RadioButton) findViewById(R.id.rb_kouwei1)).setChecked(false);
			((RadioButton) findViewById(R.id.rb_kouwei2)).setChecked(false);
			((RadioButton) findViewById(R.id.rb_kouwei3)).setChecked(false);
			((RadioButton) findViewById(R.id.rb_kouwei4)).setChecked(false);
			((RadioButton) findViewById(R.id.rb_kouwei_not_hot))
					.setChecked(true);
		} else {
			((RadioButton) findViewById(R.id.rb_kouwei1)).setChecked(true);
			((RadioButton) findViewById(R.id.rb_kouwei2)).setChecked(false);
			((RadioButton) findViewById(R.id.rb_kouwei3)).setChecked(false);
			((RadioButton) findViewById(R.id.rb_kouwei4)).setChecked(false);
			((RadioButton) findViewById(R.id.rb_kouwei_not_hot))
					.setChecked(false);
		}
	}

	/**
	 * Looks up the seven list buttons; controlSystemRecipe sets their text, so this must run
	 * first.
	 */
	private void showViewRecipe() {

		et_ZhuCaiOne = (Button) findViewById(R.id.et_zhucaione);
		et_ZhuCaiTwo = (Button) findViewById(R.id.et_zhucaitwo);
		et_ZhuCaiThree = (Button) findViewById(R.id.et_zhucaithree);
		et_FuCaiOne = (Button) findViewById(R.id.et_fucaione);
		et_FuCaiTwo = (Button) findViewById(R.id.et_fucaitwo);
		et_FuCaiThree = (Button) findViewById(R.id.et_fucaithree);
		et_GuoMin = (Button) findViewById(R.id.et_guomin);
	}

	/**
	 * Opens the selection for list index 3 with its current check array.
	 */
	public void fucaiOne(View v) {
		selectVeg(3, "橙红色蔬菜", checkedItems3, et_FuCaiOne, strFucai1);
	}

	public void fucaiThree(View v) {
		selectVeg(5, "其他类蔬菜", checkedItems5, et_FuCaiThree, strFucai3);
	}

	public void fucaiTwo(View v) {
		selectVeg(4, "深绿色蔬菜", checkedItems4, et_FuCaiTwo, strFucai2);
	}

	/**
	 * Allergies use list index 6, and startNext does not count them as food input.
	 */
	public void guomin(View v) {
		selectVeg(6, "过敏食材", checkedItems6, et_GuoMin, guomins);
	}

	/**
	 * 
	 * @param index 刷新哪个按钮的
	 * @param title 标题
	 * @param checked 选中项
	 * @param editText 关联view
	 * @param veg 列表
	 */
	private void selectVeg(int index,String title,boolean[] checked, Button editText, String[] veg){
		// Kept for onActivityResult, which also sets both again from the returned index.
		currentEditText = editText;
		currentVeg = veg;
		
		// MultiSelectActivity gets the index, title, check array and options, and this code reads
		// "check" and "index" back from its result.
		Intent intent = new Intent(this,MultiSelectActivity.class);
		
		intent.putExtra("index", index);
		intent.putExtra("name", title);
		intent.putExtra("check", checked);
		intent.putExtra("veg", veg);
		
		startActivityForResult(intent, MUTI_SELECT);
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// An OK result for request 412 closes this screen with OK as well.
		if(requestCode == 412 && resultCode == RESULT_OK){
			setResult(RESULT_OK);
			finish();
		} 
		else if(resultCode == RESULT_OK && requestCode == MUTI_SELECT){
			boolean[] checked = data.getBooleanArrayExtra("check");
			// The index picks the check array, option list and button to update; an index outside
			// 0 to 6 keeps those set by selectVeg.
			int index = data.getIntExtra("index", -1);
			
			//更新view的check集合
			switch (index) {
			case 0:
				checkedItems0 = checked;
				currentVeg = strZhucai1;
				currentEditText = et_ZhuCaiOne;
				break;
			case 1:
				checkedItems1 = checked;
				currentVeg = strZhucai2;
				currentEditText = et_ZhuCaiTwo;
				break;
			case 2:
				checkedItems2 = checked;
				currentVeg = strZhucai3;
				currentEditText = et_ZhuCaiThree;
				break;
			case 3:
				checkedItems3 = checked;
				currentVeg = strFucai1;
				currentEditText = et_FuCaiOne;
				break;
			case 4:
				checkedItems4 = checked;
				currentVeg = strFucai2;
				currentEditText = et_FuCaiTwo;
				break;
			case 5:
				checkedItems5 = checked;
				currentVeg = strFucai3;
				currentEditText = et_FuCaiThree;
				break;
			case 6:
				checkedItems6 = checked;
				currentVeg = guomins;
				currentEditText = et_GuoMin;
				break;
			default:
				break;
			}
			
			// Checked {true, false, true} over {"A", "B", "C"} builds "A,C,", and the trim gives
			// "A,C"; checked must not be longer than currentVeg.
			StringBuilder sb = new StringBuilder("");
			for (int i = 0; i < checked.length; i++) {
				if(checked[i]){
					sb.append(currentVeg[i])
						.append(",");
				}
			}
			
			String des = sb.toString();
					//去除后面的,
			if(des.length() >= 2){
				des = des.substring(0, des.length()-1);
			}
			
			currentEditText.setText(des);
		}
		
	}

	/**
	 * The order matters here: layout, then injection, then button lookup, then loading the saved
	 * answers into those buttons.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.inityydz);
		ButterKnife.inject(this);
		if (App.isWeightloss()) {
			previousBt.setVisibility(View.GONE);
		}

		showViewRecipe();
		controlSystemRecipe();
	}

	public void selectTimeRecipe(View v) {
		Intent intent = new Intent(this, YearWeekActivity.class);
		intent.putExtra("year", current_Recipe_Year);
		intent.putExtra("week", current_Recipe_Week);
		startActivityForResult(intent, RECIPE_CHECK_TRF);
	}

	/**
	 * Collects the answers and refuses to send when all six food lists are empty, even if
	 * allergies are set; otherwise it posts them through NetEngine.
	 */
	public void startNext(View v) {
		// Commas become the tag, so "猪肉,牛肉" is sent as "猪肉#$$#牛肉".
		final String zhucai1 = et_ZhuCaiOne.getText().toString()
				.replace(",", tag);
		final String zhucai2 = et_ZhuCaiTwo.getText().toString()
				.replace(",", tag);
		final String zhucai3 = et_ZhuCaiThree.getText().toString()
				.replace(",", tag);
		final String fucai1 = et_FuCaiOne.getText().toString().replace(",", tag);
		final String fucai2 = et_FuCaiTwo.getText().toString().replace(",", tag);
		final String fucai3 = et_FuCaiThree.getText().toString().replace(",",
				tag);
		final String guomin = et_GuoMin.getText().toString().replace(",", tag);

		// The request uses codes: the second week-plan radio sends "dietitian_daily" and the
		// second recipe radio sends "compact", while the first radio of each sends an empty
		// string.
		final String zhoushipu;
		if (((RadioButton) findViewById(R.id.rb_zhoushipu2)).isChecked()) {
			zhoushipu = "dietitian_daily";
		} else {
			zhoushipu = "";
		}
		final String caipu;
		if (((RadioButton) findViewById(R.id.rb_caipu2)).isChecked()) {
			caipu = "compact";
		} else {
			caipu = "";
		}
		final String kouwei;
		// Taste codes are tested in this order, and with no radio checked the value is empty.
		if (((RadioButton) findViewById(R.id.rb_kouwei3)).isChecked()) {
			kouwei = "hot";
		} else if (((RadioButton) findViewById(R.id.rb_kouwei2)).isChecked()) {
			kouwei = "sweet";
		} else if (((RadioButton) findViewById(R.id.rb_kouwei4)).isChecked()) {
			kouwei = "not_hot_not_sweet";
		} else if (((RadioButton) findViewById(R.id.rb_kouwei_not_hot))
				.isChecked()) {
			kouwei = "not_hot";
		} else {
			kouwei = "";
		}

		// Edition 1 sends an empty type, and every other edition sends "student".
		String studentType = "";
		if (App.getAppEdition() == 1) {
		} else {
			studentType = "student";
		}

		if ("".equals(zhucai1) && "".equals(zhucai2) && "".equals(zhucai3)
				&& "".equals(fucai1) && "".equals(fucai2) && "".equals(fucai3)) {
			MyToast.toast(InitYYDZActivity.this, "至少输入一种食物", Toast.LENGTH_SHORT);
			return;
		}

		// Uid, year and week are sent as decimal strings.
		NetEngine.dietaryQuestionnaire("" + appConfig.getUid(),
				"" + current_Recipe_Year, "" + current_Recipe_Week, zhucai1,
				zhucai2, zhucai3, fucai1, fucai2, fucai3, guomin, zhoushipu,
				caipu, kouwei, studentType, new AsyncHttpResponseHandler() {
					// Shows the network message, and the dialog is still closed in onFinish.
					public void onFailure(Throwable arg0, String arg1) {
						super.onFailure(arg0, arg1);
						MyToast.toast(getApplicationContext(), getResources()
								.getString(R.string.check_network),
								Toast.LENGTH_SHORT);
					};

					public void onFinish() {
						super.onFinish();
						pdRecipe.dismiss();
					}

					// The dialog cannot be cancelled, so the screen stays blocked until onFinish.
					public void onStart() {
						super.onStart();
						pdRecipe.setMessage("正在提交,请稍候...");
						pdRecipe.setCancelable(false);
						pdRecipe.show();
					}

					// Saving only after the server accepts the answers keeps the preferences at
					// the last submitted set.
					public void onSuccess(String arg0) {
						super.onSuccess(arg0);
						MyToast.toast(getApplicationContext(),
								InitYYDZActivity.this.getResources().getString(
										R.string.upload_success),
								Toast.LENGTH_SHORT);

						Editor ed = spRecipeLike.edit();
						// Values go back to comma form so the matching in controlSystemRecipe can
						// reload them.
						ed.putString("s1", zhucai1.replace(tag, ","));
						ed.putString("s2", zhucai2.replace(tag, ","));
						ed.putString("s3", zhucai3.replace(tag, ","));
						ed.putString("s4", fucai1.replace(tag, ","));
						ed.putString("s5", fucai2.replace(tag, ","));
						ed.putString("s6", fucai3.replace(tag, ","));
						ed.putString("s7", guomin.replace(tag, ","));

						// These are saved as the display strings that controlSystemRecipe and
						// setCheck compare against, not as the request codes.
						String zhoushipu;
						if (((RadioButton) findViewById(R.id.rb_zhoushipu2))
								.isChecked()) {
							zhoushipu = "均衡灵活";
						} else {
							zhoushipu = "完美搭配";
						}
						String caipu;
						if (((RadioButton) findViewById(R.id.rb_caipu2))
								.isChecked()) {
							caipu = "快捷";
						} else {
							caipu = "标准";
						}
						ed.putString("s8", zhoushipu);
						ed.putString("s9", caipu);

						String kouwei;
						if (((RadioButton) findViewById(R.id.rb_kouwei3))
								.isChecked()) {
							kouwei = "喜辣";
						} else if (((RadioButton) findViewById(R.id.rb_kouwei_not_hot))
								.isChecked()) {
							kouwei = "不喜辣";
						} else if (((RadioButton) findViewById(R.id.rb_kouwei2))
								.isChecked()) {
							kouwei = "喜甜";
						} else if (((RadioButton) findViewById(R.id.rb_kouwei4))
								.isChecked()) {
							kouwei = "忌甜辣";
						} else {
							kouwei = "综合";
						}
						ed.putString("s10", kouwei);

						// commit writes synchronously, before this screen moves on.
						ed.commit();

						// Opens MainActivity with the "init" extra, then finishes this screen with
						// OK.
						Intent intent = new Intent(InitYYDZActivity.this,
								MainActivity.class);
						intent.putExtra("init", true);
						startActivity(intent);

						setResult(RESULT_OK);
						finish();
					}
				});
	}

	/**
	 * Opens the selection for list index 0.
	 */
	public void zhucaiOne(View v) {
		selectVeg(0, "禽肉", checkedItems0, et_ZhuCaiOne, strZhucai1);
	}

	/**
	 * Opens the selection for list index 2.
	 */
	public void zhucaiThree(View v) {
		selectVeg(2, "水产", checkedItems2, et_ZhuCaiThree, strZhucai3);
	}

	/**
	 * Opens the selection for list index 1.
	 */
	public void zhucaiTwo(View v) {
		selectVeg(1, "红肉", checkedItems1, et_ZhuCaiTwo, strZhucai2);
	}

}
