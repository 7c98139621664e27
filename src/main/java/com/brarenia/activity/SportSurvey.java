/*
 * Screen where the user picks up to six sports from four fixed category lists and uploads them for
 * a year/week period. onCreate binds the views, then seeds the year/week fields from the current
 * time and creates the progress dialog. That order matters because initData writes to
 * btn_SelectTime. Tapping a field opens a list dialog that writes the chosen name into that
 * EditText. Submitting posts the six texts with the recipe year/week through NetEngine. On a
 * "[true]" reply the screen either offers the next setup step, when launched with the "first"
 * extra, or broadcasts two intents and closes.
 */
package com.brarenia.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.loopj.android.http.AsyncHttpResponseHandler;
import com.brarenia.engine.NetEngine;
import com.brarenia.util.DateUtil;
import com.brarenia.util.MyToast;
import com.brarenia.view.BrareniaDialog;
import com.brarenia.yymadult.R;

public class SportSurvey extends BaseActivity {

	/**
	 * Request code for the YearWeekActivity launched by selectTimeRecipe; onActivityResult matches
	 * it to update the recipe year/week.
	 */
	private static final int RECIPE_CHECK_TRF = 123;

	/**
	 * Choices for the two Y fields; selectSport shows them as given, and the picked string is
	 * exactly what gets uploaded.
	 */
	private static String strYs[] = { "武术", "步行", "跑步", "骑车", "舞蹈", "高尔夫",
			"游泳", "旱冰", "滑冰", "滑雪", "动感单车", "爬山", "骑马", "赛马", "水球", "滑板",
			"冲浪", "皮划艇", "门球", "击剑" };
	private static String strSs[] = { "行走", "家务", "园艺", "清洁", "狩猎", "捕鱼", "木工",
			"农业生产" };
	/**
	 * Choices for the two J fields.
	 */
	private static String strJs[] = { "羽毛球", "乒乓球", "壁球", "回力球", "手球", "拳击",
			"健美操", "阻力训练", "登山", "攀岩" };
	/**
	 * Choices for the two G fields.
	 */
	private static String strGs[] = { "跑步", "篮球", "排球", "足球", "垒球", "棒球", "网球",
			"排球", "橄榄球", "跳绳" };

	private Button btn_SelectTime = null;

	/**
	 * Year/week sent with the upload; seeded with the current week in initData and replaced by a
	 * RESULT_OK reply from the picker.
	 */
	private int current_Recipe_Year = 0;
	private int current_Recipe_Week = 0;
	/**
	 * Created in initData and shown or dismissed by the upload handler's onStart/onFinish, so
	 * initData must run before any submit.
	 */
	ProgressDialog pdRecipe = null;

	/**
	 * Seeded in initDataSport and handed to the picker by selectTimeSport.
	 */
	private int currentSportYear = 0;
	private int currentSportWeek = 0;
	/**
	 * Request code for selectTimeSport; onActivityResult has no case for it, so its reply reaches
	 * the default branch and changes nothing.
	 */
	private int SPORT_SURVEY = 898;

	private EditText et_Y1, et_Y2, et_G1, et_G2, et_J1, et_J2;
	private NetEngine engineSport = null;

	/**
	 * Message shown for a reply other than "[true]"; once replaced by the energy_level
	 * explanation, the new text stays for later failures on this screen.
	 */
	String falseInfo = "网络异常";

	private void controlSystemRecipe() {
		initData();
	}

	private void initData() {
		int currentWeek = DateUtil.getWeekofYear(System.currentTimeMillis());// 当前周
		int currentYear = DateUtil.getYear(System.currentTimeMillis());
		current_Recipe_Week = currentWeek;
		current_Recipe_Year = currentYear;
		// With year Y and week W the label reads "Y年  W周"; onActivityResult builds the same
		// format.
		btn_SelectTime.setText(current_Recipe_Year + "年  "
				+ current_Recipe_Week + "周");
		pdRecipe = new ProgressDialog(this);

	}

	private void initDataSport() {
		int currentWeek = DateUtil.getWeekofYear(System.currentTimeMillis());// 当前周
		int currentYear = DateUtil.getYear(System.currentTimeMillis());
		currentSportWeek = currentWeek;
		currentSportYear = currentYear;

		// The "first" extra marks the setup flow; it relabels the upload button here and picks the
		// success path after upload.
		if (getIntent().hasExtra("first")) {
			((Button) findViewById(R.id.btn_upload)).setText("下一步");
		}

	}

	private void showViewRecipe() {

		// Must run before initData, which sets this button's text.
		btn_SelectTime = (Button) findViewById(R.id.btn_surveyrecipe_time);

	}

	private void showViewSport() {
		// Each pair of fields matches one choice array: Y with strYs, G with strGs, J with strJs.
		et_Y1 = (EditText) findViewById(R.id.et_youyangone);
		et_Y2 = (EditText) findViewById(R.id.et_youyangtwo);
		et_G1 = (EditText) findViewById(R.id.et_gugeone);
		et_G2 = (EditText) findViewById(R.id.et_gugetwo);
		et_J1 = (EditText) findViewById(R.id.et_jirouone);
		et_J2 = (EditText) findViewById(R.id.et_jiroutwo);
	}

	public void guGeOne(View v) {
		selectSport(et_G1, strGs);
	}

	public void guGeTwo(View v) {
		selectSport(et_G2, strGs);
	}

	public void jiRouOne(View v) {
		selectSport(et_J1, strJs);
	}

	public void jiRouTwo(View v) {
		selectSport(et_J2, strJs);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		switch (requestCode) {
		case RECIPE_CHECK_TRF:
			if (Activity.RESULT_OK == resultCode) {
				// Missing extras fall back to 0, which would then be shown and uploaded.
				current_Recipe_Year = data.getIntExtra("year", 0);
				current_Recipe_Week = data.getIntExtra("week", 0);
				btn_SelectTime.setText(current_Recipe_Year + "年  "
						+ current_Recipe_Week + "周");
			}
			break;

		default:
			break;
		}
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
		finish();
		// Plays the left-in/right-out slide when leaving the screen.
		overridePendingTransition(R.anim.animation_left_in,
				R.anim.animation_right_out);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.sportsurvey);
		showViewRecipe();
		showViewSport();
		initDataSport();
		controlSystemRecipe();

	}

	/**
	 * The list dialog's which is an index into ss, so ss[which] is the tapped label; dismissing
	 * without a pick leaves the field unchanged.
	 */
	public void selectSport(final EditText et, final String[] ss) {
		new AlertDialog.Builder(this).setItems(ss,
				new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						et.setText(ss[which]);
					}
				}).show();

	}

	// 选择日期
	public void selectTimeRecipe(View v) {
		Intent intent = new Intent(this, YearWeekActivity.class);
		intent.putExtra("year", current_Recipe_Year);
		intent.putExtra("week", current_Recipe_Week);
		// The picker starts at the current recipe year/week; its reply is handled under
		// RECIPE_CHECK_TRF.
		startActivityForResult(intent, RECIPE_CHECK_TRF);
	}

	public void selectTimeSport(View v) {

		Intent intent = new Intent(this, YearWeekActivity.class);
		intent.putExtra("year", currentSportYear);
		intent.putExtra("week", currentSportWeek);
		startActivityForResult(intent, SPORT_SURVEY);

	}

	public void submitSport(View v) {

		submitSport1(v);

	}

	public void submitSport1(View v) {

		// Rejects only when all six fields are blank after trimming; one filled field is enough,
		// and the untrimmed text is what gets sent.
		if (et_G1.getText().toString().trim().equals("")
				&& et_G2.getText().toString().trim().equals("")
				&& et_J2.getText().toString().trim().equals("")
				&& et_J1.getText().toString().trim().equals("")
				&& et_Y1.getText().toString().trim().equals("")
				&& et_Y2.getText().toString().trim().equals("")) {
			MyToast.toast(getApplicationContext(), "请输入至少一项运动", Toast.LENGTH_SHORT);
		} else {
			// Arguments in order: uid, recipe year, recipe week, Y1, Y2, two empty strings, J1,
			// J2, G1, G2; the sport year/week fields are not sent.
			NetEngine
					.postPaSchedule("" + appConfig.getUid(), ""
							+ current_Recipe_Year, "" + current_Recipe_Week,
							et_Y1.getText().toString(), et_Y2.getText()
									.toString(), "", "", et_J1.getText()
									.toString(), et_J2.getText().toString(),
							et_G1.getText().toString(), et_G2.getText()
									.toString(),
							new AsyncHttpResponseHandler() {
								// A network failure shows a toast; onFinish still dismisses the
								// progress dialog afterwards.
								public void onFailure(Throwable error,
										String content) {
									super.onFailure(error, content);
									MyToast.toast(
											getApplicationContext(),
											getResources().getString(
													R.string.check_network),
											Toast.LENGTH_SHORT);
								};

								public void onFinish() {
									super.onFinish();
									pdRecipe.dismiss();
								};

								public void onStart() {
									super.onStart();
									pdRecipe.setMessage("正在提交,请稍后...");
									pdRecipe.show();
								};

								public void onSuccess(String t) {

									super.onSuccess(t);
									// Success requires the body to be exactly "[true]".
									if ("[true]".equals(t)) {
										MyToast.toast(
												getApplicationContext(),
												getResources().getString(
														R.string.upload_success),
												Toast.LENGTH_SHORT);

										// Setup flow: a dialog that can't be cancelled offers two
										// next screens; each passes "first" along and finishes
										// this activity.
										if (getIntent().hasExtra("first")) {
											new BrareniaDialog.Builder(
													SportSurvey.this)
													.setIcon(
															R.drawable.tips)
													.setTitle("下一步膳食定制")
													.setMessage(
															"1.选择营养师定制：您会得到有专业营养师为您搭配的完美膳食方案 (需时1分钟)。\n\n2.选择个性定制:系统将会依据您个人的喜好为您提供营养膳食方案(需时5分钟)。")
													.setPositiveButton(
															"营养师定制",
															new DialogInterface.OnClickListener() {

																@Override
																public void onClick(
																		DialogInterface dialog,
																		int which) {
																	Intent intent = new Intent(
																			SportSurvey.this,
																			RecipeSurvey.class);
																	intent.putExtra(
																			"first",
																			"first");
																	startActivity(intent);
																	finish();

																}
															})
													.setNegativeButton(
															"个性定制",
															new DialogInterface.OnClickListener() {

																@Override
																public void onClick(
																		DialogInterface dialog,
																		int which) {
																	Intent intent = new Intent(
																			SportSurvey.this,
																			InitActivityOne.class);
																	intent.putExtra(
																			"first",
																			"first");
																	startActivity(intent);

																	finish();
																}
															})
													.setCancelable(false)
													.show();

										} else {
											// Outside setup, two broadcasts go out so listeners
											// can react to the new data, then the screen closes.
											sendBroadcast(new Intent(
													"com.brarenia.myyesudoo"));
											sendBroadcast(new Intent(
													"com.brarenia.yueshi"));
											finish();
										}
									} else {
										// Null-guarded substring check picks the longer
										// explanation over the default network message.
										if (t != null
												&& t.contains("Please fill in your energy_level info first")) {
											falseInfo = "您之前选择的运动量级别是“久坐”，即每天除基本的生活活动之外没有计划做适量的运动，这意味着我们无法为您制定合适的运动计划。"
													+ "适量运动是健康不可或缺的基石，建议您适当提升你的运动量级别，从而我们可以您制定科学合理的运动计划。";

										}
										new AlertDialog.Builder(SportSurvey.this)
												.setTitle("提示")
												.setMessage(falseInfo).show();
									}

								};
							});
		}

	}

	public void youYangOne(View v) {
		selectSport(et_Y1, strYs);
	}

	public void youYangTwo(View v) {
		selectSport(et_Y2, strYs);
	}

}
