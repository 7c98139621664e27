/*
 * Shows a diet questionnaire: it restores the user's earlier answers, lets them pick foods in each
 * category and a year and week, then sends everything to the server. onCreate binds the views,
 * then controlSystemRecipe (through initData) opens the per-user preferences, ticks the saved
 * items and sets the radio buttons. Each food picker opens MultiSelectActivity with its category
 * index and checked array. onActivityResult writes the chosen names back into the matching
 * EditText. submitRecipe reads those fields and the radio buttons and posts them through
 * NetEngine; only a "[true]" reply saves the answers for the next visit.
 */
package com.brarenia.activity;

import android.app.ProgressDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.Toast;

import com.loopj.android.http.AsyncHttpResponseHandler;
import com.brarenia.App;
import com.brarenia.engine.NetEngine;
import com.brarenia.util.DateUtil;
import com.brarenia.util.MyToast;
import com.brarenia.util.Utils;
import com.brarenia.yymadult.R;

public class RecipeSurvey extends BaseActivity {
	private Button btn_SelectTime = null;
	private EditText et_ZhuCaiOne = null;
	private EditText et_ZhuCaiTwo = null;
	private EditText et_ZhuCaiThree = null;
	private EditText et_FuCaiOne = null;
	private EditText et_FuCaiTwo = null;
	private EditText et_FuCaiThree = null;
	private EditText et_GuoMin = null;

	/**
	 * Year and week sent with the questionnaire; initData sets them to today's week and the
	 * YearWeekActivity result can replace them.
	 */
	private int current_Recipe_Year = 0;
	private int current_Recipe_Week = 0;
	/**
	 * Request code that onActivityResult uses to spot the year/week picker result.
	 */
	private static final int RECIPE_CHECK_TRF = 123;
	ProgressDialog pdRecipe = null;
	private NetEngine engineRecipe = null;
	/**
	 * Opened in initData with a name built from the user id, so each user keeps a separate set of
	 * saved answers under keys s1 to s10.
	 */
	SharedPreferences spRecipeLike = null;

	/************************************* 运动 **********************************/
	private int currentSportYear = 0;
	/**
	 * Filled by initDataSport and passed to the picker in selectTimeSport; onActivityResult has no
	 * branch for SPORT_SURVEY, so a result under that code changes nothing.
	 */
	private int currentSportWeek = 0;
	private int SPORT_SURVEY = 898;

	/************* 膳食数据 ***************/
	private static String[] strZhucai1 = { "鸡胸", "鸡翅", "鸡腿", "鸭", "鹅", "鸽",
			"火鸡", "鸡蛋", "鸭蛋", "皮蛋", "鹌鹑蛋" };
	/**
	 * Each name array is paired by position with one checkedItems array and one EditText, and by
	 * category index (0 to 6) with a case in onActivityResult; reordering an array changes which
	 * saved names show as ticked.
	 */
	private static String[] strZhucai2 = { "猪肉", "猪小排", "猪大排", "培根", "猪里脊",
			"牛肉", "牛肉(里脊)", "牛腩", "牛柳", "牛尾", "羊肉", "羊腿", "驴肉", "兔肉" };
	private static String[] strZhucai3 = { "三文鱼", "金枪鱼", "鳕鱼", "鲭鱼", "鲷鱼",
			"多宝鱼", "沙丁鱼", "带鱼", "马面鱼", "鲅鱼", "凤尾鱼", "小黄花鱼", "黄鱼", "鲤鱼", "鲫鱼",
			"草鱼", "鲮鱼", "武昌鱼", "鲈鱼", "鳝", "罗非鱼", "胖头鱼", "平鱼", "鲥鱼", "鳗鱼", "鳜鱼",
			"青鱼", "蛙", "虾", "蟹", "蚝", "螺", "蚌", "蛤", "蛏", "鲍", "贝" };
	private static String[] strFucai1 = { "胡萝卜", "彩椒", "番茄", "西红柿", "红椒", "南瓜" };
	private static String[] strFucai2 = { "小油菜", "芥菜", "西兰花", "菠菜", "空心菜",
			"生菜", "油麦菜", "青椒", "韭菜", "蒿", "苋菜", "荠菜", "通菜", "香菜", "马齿苋", "香椿",
			"蕨菜", "芹", "蒜苔", "蒜苗" };
	private static String[] strFucai3 = { "白菜", "萝卜", "荸荠", "豆苗", "西葫芦",
			"洋葱", "蒜", "荷兰豆", "甘蓝", "山药", "花菜", "豌豆", "豆芽", "茄子",
			"冬瓜", "黄瓜", "苦瓜", "丝瓜", "笋", "莲藕", "豆角", "茭白", "杏鲍菇", "平菇",
			"茶树菇", "口蘑", "香菇", "木耳", "海带", "紫菜", "草菇", "银耳", "地衣", "鸡枞",
			"牛肝菌", "羊肚菌", "发菜", "石花菜", "猴头菇" };
	private String[] guomins = { "花生", "树坚果" };
	/**
	 * Separator that takes the place of commas in the submitted field values; onSuccess turns it
	 * back into commas before saving.
	 */
	String tag="#$$#";
	/**
	 * Set by selectVeg and again in onActivityResult; they say which name array and field the next
	 * multi-select result fills.
	 */
	private String[] currentVeg;
	private EditText currentEditText;
	/**
	 * Request code for MultiSelectActivity results.
	 */
	private int MUTI_SELECT=222;

	/**
	 * Checked state per category, sent to MultiSelectActivity and replaced by the array it
	 * returns.
	 */
	private boolean[] checkedItems0;
	private boolean[] checkedItems1;
	private boolean[] checkedItems2;
	private boolean[] checkedItems3;
	private boolean[] checkedItems4;
	private boolean[] checkedItems5;
	private boolean[] checkedItems6;

	/**
	 * Must run after showViewRecipe, because initData and the setText calls below use the bound
	 * views. A missing key reads as "", which ticks nothing and leaves the field empty. The first
	 * radio button of each pair is the default for any value other than the one tested.
	 */
	private void controlSystemRecipe() {
		initData();
		String s1 = spRecipeLike.getString("s1", "");
		String s2 = spRecipeLike.getString("s2", "");
		String s3 = spRecipeLike.getString("s3", "");
		String s4 = spRecipeLike.getString("s4", "");
		String s5 = spRecipeLike.getString("s5", "");
		String s6 = spRecipeLike.getString("s6", "");
		String s7 = spRecipeLike.getString("s7", "");
		String s8 = spRecipeLike.getString("s8", "");
		String s9 = spRecipeLike.getString("s9", "");
		String s10 = spRecipeLike.getString("s10", "");
		// Each checkedItems array runs parallel to its name array. An item is ticked when its name
		// is one whole entry of the saved comma-joined string.
		checkedItems0 = new boolean[strZhucai1.length];
		for (int i = 0; i < checkedItems0.length; i++) {
			if (containsItem(s1, strZhucai1[i])) {
				checkedItems0[i] = true;
			}
		}
		checkedItems1 = new boolean[strZhucai2.length];
		for (int i = 0; i < checkedItems1.length; i++) {
			if (containsItem(s2, strZhucai2[i])) {
				checkedItems1[i] = true;
			}
		}
		checkedItems2 = new boolean[strZhucai3.length];
		for (int i = 0; i < checkedItems2.length; i++) {
			if (containsItem(s3, strZhucai3[i])) {
				checkedItems2[i] = true;
			}
		}
		checkedItems3 = new boolean[strFucai1.length];
		for (int i = 0; i < checkedItems3.length; i++) {
			if (containsItem(s4, strFucai1[i])) {
				checkedItems3[i] = true;
			}
		}
		checkedItems4 = new boolean[strFucai2.length];
		for (int i = 0; i < checkedItems4.length; i++) {
			if (containsItem(s5, strFucai2[i])) {
				checkedItems4[i] = true;
			}
		}
		checkedItems5 = new boolean[strFucai3.length];
		for (int i = 0; i < checkedItems5.length; i++) {
			if (containsItem(s6, strFucai3[i])) {
				checkedItems5[i] = true;
			}
		}
		checkedItems6 = new boolean[guomins.length];
		for (int i = 0; i < checkedItems6.length; i++) {
			if (containsItem(s7, guomins[i])) {
				checkedItems6[i] = true;
			}
		}

		et_ZhuCaiOne.setText(s1);
		et_ZhuCaiTwo.setText(s2);
		et_ZhuCaiThree.setText(s3);
		et_FuCaiOne.setText(s4);
		et_FuCaiTwo.setText(s5);
		et_FuCaiThree.setText(s6);
		et_GuoMin.setText(s7);
		if (s8.equals("均衡灵活")) {
			((RadioButton) findViewById(R.id.rb_zhoushipu2)).setChecked(true);
			((RadioButton) findViewById(R.id.rb_zhoushipu1)).setChecked(false);
		} else {
			((RadioButton) findViewById(R.id.rb_zhoushipu1)).setChecked(true);
			((RadioButton) findViewById(R.id.rb_zhoushipu2)).setChecked(false);
		}
		if (s9.equals("快捷")) {
			((RadioButton) findViewById(R.id.rb_caipu2)).setChecked(true);
			((RadioButton) findViewById(R.id.rb_caipu1)).setChecked(false);
		} else {
			((RadioButton) findViewById(R.id.rb_caipu1)).setChecked(true);
			((RadioButton) findViewById(R.id.rb_caipu2)).setChecked(false);
		}
		// An unknown or empty s10 checks rb_kouwei1.
		setCheck(s10);

		((RadioButton) findViewById(R.id.rb_kouwei1))
				.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						// Each listener calls setCheck so the other three taste buttons are
						// cleared and only one stays checked.
						setCheck("综合");
					}
				});
		((RadioButton) findViewById(R.id.rb_kouwei2))
				.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						setCheck("喜甜");
					}
				});
		((RadioButton) findViewById(R.id.rb_kouwei3))
				.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						setCheck("喜辣");
					}
				});
		((RadioButton) findViewById(R.id.rb_kouwei4))
				.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						setCheck("忌甜辣");
					}
				});

	}

	/**
	 * Splits on commas and compares each trimmed part with the whole item. For example "鸡胸, 鸭"
	 * gives "鸡胸" and " 鸭", so "鸭" matches, while "鸡" does not match "鸡胸". An empty saved string
	 * gives one empty part, which matches no name in the arrays.
	 */
	private static boolean containsItem(String saved, String item) {
		for (String part : saved.split(",")) {
			if (part.trim().equals(item)) {
				return true;
			}
		}
		return false;
	}

	/**
	 * Checks one of the four taste buttons and clears the rest. Any value not tested here,
	 * including "综合", selects rb_kouwei1.
	 */
	final void setCheck(String s) {
		if (s.equals("忌甜辣")) {
			((RadioButton) findViewById(R.id.rb_kouwei1)).setChecked(false);
			((RadioButton) findViewById(R.id.rb_kouwei2)).setChecked(false);
			((RadioButton) findViewById(R.id.rb_kouwei3)).setChecked(false);
			((RadioButton) findViewById(R.id.rb_kouwei4)).setChecked(true);

		} else if (s.equals("喜甜")) {

			((RadioButton) findViewById(R.id.rb_kouwei1)).setChecked(false);
			((RadioButton) findViewById(R.id.rb_kouwei2)).setChecked(true);
			((RadioButton) findViewById(R.id.rb_kouwei3)).setChecked(false);
			((RadioButton) findViewById(R.id.rb_kouwei4)).setChecked(false);

		} else if (s.equals("喜辣")) {

			((RadioButton) findViewById(R.id.rb_kouwei1)).setChecked(false);
			((RadioButton) findViewById(R.id.rb_kouwei2)).setChecked(false);
			((RadioButton) findViewById(R.id.rb_kouwei3)).setChecked(true);
			((RadioButton) findViewById(R.id.rb_kouwei4)).setChecked(false);
		} else {

			((RadioButton) findViewById(R.id.rb_kouwei1)).setChecked(true);
			((RadioButton) findViewById(R.id.rb_kouwei2)).setChecked(false);
			((RadioButton) findViewById(R.id.rb_kouwei3)).setChecked(false);
			((RadioButton) findViewById(R.id.rb_kouwei4)).setChecked(false);

		}
	}

	/**
	 * Defaults the questionnaire to the current year and week and writes them on btn_SelectTime,
	 * so btn_SelectTime must already be bound. The "first" extra renames the upload button and, in
	 * submitRecipe, sends the user to MainActivity after upload.
	 */
	private void initData() {
		int current_week = DateUtil.getWeekofYear(System.currentTimeMillis());
		int current_year = DateUtil.getYear(System.currentTimeMillis());
		current_Recipe_Week = current_week;
		current_Recipe_Year = current_year;
		btn_SelectTime.setText(current_Recipe_Year + "年  "
				+ current_Recipe_Week + "周");
		pdRecipe = new ProgressDialog(this);
		spRecipeLike = getSharedPreferences(appConfig.getUid() + "recipelike",
				MODE_PRIVATE);
		if(getIntent().hasExtra("first")){
			((Button)findViewById(R.id.btn_upload)).setText("完成");
		}
	}

	/**
	 * Sets the sport year and week to the current date; nothing else in this class changes them.
	 */
	private void initDataSport() {
		int current_week = DateUtil.getWeekofYear(System.currentTimeMillis());
		int current_year = DateUtil.getYear(System.currentTimeMillis());
		currentSportWeek = current_week;
		currentSportYear = current_year;
	}

	/**
	 * Binds the views that later methods read and write; onCreate calls it before anything else.
	 */
	private void showViewRecipe() {
		btn_SelectTime = (Button) findViewById(R.id.btn_surveyrecipe_time);
		et_ZhuCaiOne = (EditText) findViewById(R.id.et_zhucaione);
		et_ZhuCaiTwo = (EditText) findViewById(R.id.et_zhucaitwo);
		et_ZhuCaiThree = (EditText) findViewById(R.id.et_zhucaithree);
		et_FuCaiOne = (EditText) findViewById(R.id.et_fucaione);
		et_FuCaiTwo = (EditText) findViewById(R.id.et_fucaitwo);
		et_FuCaiThree = (EditText) findViewById(R.id.et_fucaithree);
		et_GuoMin = (EditText) findViewById(R.id.et_guomin);

	}

	/**
	 * Adds a slide-out animation on top of the default back handling.
	 */
	@Override
	public void onBackPressed() {
		super.onBackPressed();
		finish();
		overridePendingTransition(R.anim.animation_left_in,
				R.anim.animation_right_out);
	}

	/**
	 * Each picker method passes its category index, title, checked array, field and name array;
	 * the index must match the case that handles it in onActivityResult.
	 */
	public void zhucaiTwo(View view) {
		selectVeg(1,"红肉", checkedItems1,et_ZhuCaiTwo, strZhucai2);
	}

	public void zhucaiOne(View view) {
		selectVeg(0,"禽肉", checkedItems0, et_ZhuCaiOne, strZhucai1);
	}

	public void zhucaiThree(View view) {
		selectVeg(2,"水产",checkedItems2, et_ZhuCaiThree, strZhucai3);
	}

	public void fucaiOne(View view) {
		selectVeg(3,"橙红色蔬菜", checkedItems3,et_FuCaiOne, strFucai1);
	}

	public void fucaiTwo(View view) {
		selectVeg(4,"深绿色蔬菜", checkedItems4,et_FuCaiTwo, strFucai2);
	}

	public void fucaiThree(View view) {
		selectVeg(5,"其他类蔬菜", checkedItems5,et_FuCaiThree, strFucai3);
	}
	public void guomin(View view) {
		selectVeg(6,"过敏食材", checkedItems6,et_GuoMin, guomins);
	}
	/**
	 * Stores the target field and name array, then opens MultiSelectActivity with the current
	 * ticks; the result comes back in onActivityResult under MUTI_SELECT.
	 */
	private void selectVeg(int index,String name, boolean[] zs, EditText editText,
			String[] veg) {
		currentEditText = editText;
		currentVeg = veg;
		Intent intent = new Intent(this, MultiSelectActivity.class);
		intent.putExtra("index", index);
		intent.putExtra("name", name);
		intent.putExtra("check", zs);
		intent.putExtra("veg", veg);
		startActivityForResult(intent, MUTI_SELECT);
	}

	/**
	 * Opens the picker at the currently selected year and week.
	 */
	public void selectTimeRecipe(View view) {
		Intent intent = new Intent(this, YearWeekActivity.class);
		intent.putExtra("year", current_Recipe_Year);
		intent.putExtra("week", current_Recipe_Week);
		startActivityForResult(intent, RECIPE_CHECK_TRF);

	}

	public void selectTimeSport(View view) {
		Intent intent = new Intent(this, YearWeekActivity.class);
		intent.putExtra("year", currentSportYear);
		intent.putExtra("week", currentSportWeek);
		startActivityForResult(intent, SPORT_SURVEY);
	}

	/**
	 * Handles two results, both only when RESULT_OK. The date result updates the year, week and
	 * button text. The multi-select result stores the returned array by index and rebuilds the
	 * field text from it.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (RESULT_OK == resultCode && requestCode == RECIPE_CHECK_TRF) {
			current_Recipe_Year = data.getIntExtra("year", 0);
			current_Recipe_Week = data.getIntExtra("week", 0);
			btn_SelectTime.setText(current_Recipe_Year + "年  "
					+ current_Recipe_Week + "周");
		}else if(RESULT_OK==resultCode&&requestCode==MUTI_SELECT){
			boolean[] check = data.getBooleanArrayExtra("check");
			// With the -1 default no case matches, so currentVeg and currentEditText keep the
			// values set by selectVeg.
			int index = data.getIntExtra("index", -1);
			switch (index) {
			case 0:
				checkedItems0=check;
				currentVeg=strZhucai1;
				currentEditText=et_ZhuCaiOne;
				break;
			case 1:
				checkedItems1=check;
				currentVeg=strZhucai2;
				currentEditText=et_ZhuCaiTwo;
				break;
			case 2:
				checkedItems2=check;
				currentVeg=strZhucai3;
				currentEditText=et_ZhuCaiThree;
				break;
			case 3:
				checkedItems3=check;
				currentVeg=strFucai1;
				currentEditText=et_FuCaiOne;
				break;
			case 4:
				checkedItems4=check;
				currentVeg=strFucai2;
				currentEditText=et_FuCaiTwo;
				break;
			case 5:
				checkedItems5=check;
				currentVeg=strFucai3;
				currentEditText=et_FuCaiThree;
				break;
			case 6:
				checkedItems6=check;
				currentVeg=guomins;
				currentEditText=et_GuoMin;
				break;
			}
			// Joins the names of the ticked positions with commas and drops the trailing comma.
			// For example [true,false,true] in category 3 gives "胡萝卜,番茄," and then "胡萝卜,番茄". With
			// nothing ticked the result stays "" and the field is cleared.
			StringBuilder sb=new StringBuilder("");
			for(int position=0;position<check.length;position++){
				if(check[position])
				sb.append(currentVeg[position]).append(",");
			}
			String result=sb.toString();
			if(result.length()>=2)
			result=result.substring(0, result.length()-1);
			currentEditText.setText(result);
		}
	}

	/**
	 * Collects the answers, checks them and posts them. A progress dialog blocks input while the
	 * request runs, and the screen closes once the server replies, whatever the outcome.
	 */
	public void submitRecipe(View view) {
		// 食物提交
		final String z1 = et_ZhuCaiOne.getText().toString().replace(",", tag);
		final String z2 = et_ZhuCaiTwo.getText().toString().replace(",", tag);
		final String z3 = et_ZhuCaiThree.getText().toString().replace(",", tag);
		final String f1 = et_FuCaiOne.getText().toString().replace(",", tag);
		final String f2 = et_FuCaiTwo.getText().toString().replace(",", tag);
		final String f3 = et_FuCaiThree.getText().toString().replace(",", tag);
		final String g1 = et_GuoMin.getText().toString().replace(",", tag);
		// Radio choices become codes here; an empty string stands for the first, default option in
		// each group.
		String z4 = "";
		if (((RadioButton) findViewById(R.id.rb_zhoushipu2)).isChecked()) {
			z4 = "dietitian_daily";
		}
		String method = "";
		if (((RadioButton) findViewById(R.id.rb_caipu2)).isChecked()) {
			method = "compact";
		}
		String kouwei = "";
		if (((RadioButton) findViewById(R.id.rb_kouwei3)).isChecked()) {
			kouwei = "hot";
		} else if (((RadioButton) findViewById(R.id.rb_kouwei2)).isChecked()) {
			kouwei = "sweet";
		} else if (((RadioButton) findViewById(R.id.rb_kouwei4)).isChecked()) {
			kouwei = "not_hot_not_sweet";
		}
		// Edition 1 sends an empty identity; every other edition sends "student".
		String identity;
		if (App.getAppEdition() == 1) {
			identity = "";
		} else {
			identity = "student";
		}
		// Needs at least one food field filled; the allergy field g1 does not count toward this.
		if ("".equals(z1) && "".equals(z2) && "".equals(z3) && "".equals(f1)
				&& "".equals(f2) && "".equals(f3)) {
			MyToast.toast(this, "至少输入一种食物", Toast.LENGTH_SHORT);
			return;
		}

		// With no connection a toast shows and nothing is sent.
		if (Utils.isConnected()) {
			NetEngine.dietaryQuestionnaire(appConfig.getUid()
					+ "", current_Recipe_Year + "",
					current_Recipe_Week + "", z1, z2, z3, f1, f2, f3, g1, z4, method,
					kouwei, identity, new AsyncHttpResponseHandler() {
						@Override
						public void onFailure(Throwable error, String content) {
							super.onFailure(error, content);
							MyToast.toast(
									getApplicationContext(),
									getResources().getString(
											R.string.check_network)
											+ ":" + content,
									Toast.LENGTH_SHORT);
						}

						@Override
						public void onFinish() {
							super.onFinish();
							// Dismisses the dialog that onStart showed, on success or failure.
							pdRecipe.dismiss();
						}

						@Override
						public void onStart() {
							super.onStart();
							pdRecipe.setMessage("正在提交,请稍候...");
							pdRecipe.setCancelable(false);
							pdRecipe.show();
						}

						@Override
						public void onSuccess(String content) {
							super.onSuccess(content);

							// Only the exact body "[true]" counts as success; any other reply
							// takes the failure branch.
							if ("[true]".equals(content)) {
								MyToast.toast(
										getApplicationContext(),
										getResources().getString(
												R.string.upload_success),
										Toast.LENGTH_SHORT);
								// Answers are saved only after a successful upload. They are
								// stored comma-joined, the form that controlSystemRecipe and
								// containsItem read back.
								SharedPreferences.Editor edit = spRecipeLike.edit();
								edit.putString("s1", z1.replace(tag, ","));
								edit.putString("s2", z2.replace(tag, ","));
								edit.putString("s3", z3.replace(tag, ","));
								edit.putString("s4", f1.replace(tag, ","));
								edit.putString("s5", f2.replace(tag, ","));
								edit.putString("s6", f3.replace(tag, ","));
								edit.putString("s7", g1.replace(tag, ","));
								// Saves the label text that controlSystemRecipe compares against,
								// not the code that was sent.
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
								edit.putString("s8", zhoushipu);
								edit.putString("s9", caipu);

								String tt = "综合";
								if (((RadioButton) findViewById(R.id.rb_kouwei3))
										.isChecked()) {
									tt = "喜辣";
								} else if (((RadioButton) findViewById(R.id.rb_kouwei2))
										.isChecked()) {
									tt = "喜甜";
								} else if (((RadioButton) findViewById(R.id.rb_kouwei4))
										.isChecked()) {
									tt = "忌甜辣";
								}
								edit.putString("s10", tt);
								// commit writes synchronously, so the saved answers are stored
								// before finish closes the screen.
								edit.commit();
								// On the first run the user goes to MainActivity; otherwise two
								// broadcasts go out under the app's own action names.
								if(getIntent().hasExtra("first")){
									startActivity(new Intent(RecipeSurvey.this, MainActivity.class));
								}else {
									sendBroadcast(new Intent()
											.setAction("com.brarenia.myyesudoo"));
									sendBroadcast(new Intent()
											.setAction("com.brarenia.yueshi"));
								}
								finish();
							} else {

								MyToast.toast(
										getApplicationContext(),
										getResources().getString(
												R.string.upload_failed),
										Toast.LENGTH_SHORT);
								// After a failed upload the answers are not saved, but the screen
								// still closes and the first run still opens MainActivity.
								if(getIntent().hasExtra("first")){
									startActivity(new Intent(RecipeSurvey.this, MainActivity.class));
								}
								finish();

							}

						}

					});
		} else {
			MyToast.toast(appConfig.context, "请检查手机网络", Toast.LENGTH_SHORT);
		}
	}

	/**
	 * Runs the same diet submission; the sport year and week are not used.
	 */
	public void submitSport(View view) {
		// 根据文本框信息 提交
		submitRecipe(view);
	}

	/**
	 * Order matters: views are bound before controlSystemRecipe reads and fills them.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.recipesurvey);
		showViewRecipe();
		initDataSport();
		controlSystemRecipe();
	}
}
