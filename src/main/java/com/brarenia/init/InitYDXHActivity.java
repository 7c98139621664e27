/*
 * Collects the user's activity level and weekly exercise choices during setup, then uploads them
 * with details passed in through the starting Intent. A single-choice dialog sets
 * indexHealthyEventLevel, and three lazily built multi-choice dialogs write comma-joined exercise
 * names into their TextViews. startNext shows the shared ProgressDialog pd and starts a chain of
 * requests: health check, then basic profile, then the exercise schedule unless level 0 is chosen.
 * Each failure branch dismisses pd; success ends in onSubmitDone, which offers two follow-up
 * screens. ButterKnife injection must come before initData, which uses the injected button.
 */
package com.brarenia.init;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;

import com.loopj.android.http.AsyncHttpResponseHandler;
import com.brarenia.App;
import com.brarenia.engine.NetEngine;
import com.brarenia.util.Constants;
import com.brarenia.util.DateUtil;
import com.brarenia.util.MyToast;
import com.brarenia.view.BrareniaDialog;
import com.brarenia.yymadult.R;

public class InitYDXHActivity extends InitActivity {

	Button btn2HeartEventLevel;

	TextView aerobicExerciseTv;

	TextView muscleStrengtheningExerciseTv;

	TextView boneStrengtheningExerciseTv;

	/**
	 * Cached dialogs, built on first use by the getters below and reused after that.
	 */
	AlertDialog mAerobicExerciseDialog;
	AlertDialog mMuscleStrengtheningExerciseDialog;
	AlertDialog mBoneStrengtheningExerciseDialog;

	/**
	 * The dialog is built once. Its preselection comes from splitting the TextView text on commas
	 * and matching each piece exactly against Constants.AEROBIC_EXERCISES; text changed later by
	 * other means is not re-read. Example: text "X,Y" checks the items equal to X and Y.
	 */
	private AlertDialog getAerobicExerciseDialog() {
		if (mAerobicExerciseDialog == null) {

			final String[] strSexArray = this.aerobicExerciseTv.getText()
					.toString().split(",");
			final int[] count = { 0 };
			final boolean[] checkedItems = new boolean[Constants.AEROBIC_EXERCISES.length];
			for (int i = 0; i < checkedItems.length; i++) {
				checkedItems[i] = false;
				for (String exercise : strSexArray) {
					if (exercise.equals(Constants.AEROBIC_EXERCISES[i])) {
						checkedItems[i] = true;
						count[0] += 1;
						break;
					}
				}
			}

			mAerobicExerciseDialog = new AlertDialog.Builder(this)
					.setMultiChoiceItems(Constants.AEROBIC_EXERCISES,
							checkedItems,
							new DialogInterface.OnMultiChoiceClickListener() {
								@Override
								public void onClick(DialogInterface dialog,
										int which, boolean isChecked) {
									// checkedItems is captured by both listeners, so toggles stay
									// in the array between openings even when the user cancels.
									if (isChecked) {
										checkedItems[which] = true;
										count[0] += 1;
									} else {
										checkedItems[which] = false;
										count[0] -= 1;
									}
								}
							}).setPositiveButton(R.string.confirm, new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
							// Checked names are joined in array order with commas and no spaces;
							// for example, items 0 and 2 checked give "A,C". With nothing checked
							// the result is an empty string, which clears the TextView.
							String sex = "";
							for (int index = 0; index < checkedItems.length; index++) {
								if (checkedItems[index]) {
									if (sex.equals("")) {
										sex += Constants.AEROBIC_EXERCISES[index];
									} else {
										sex += "," + Constants.AEROBIC_EXERCISES[index];
									}
								}
							}
							aerobicExerciseTv.setText(sex);
						}

					}).setNegativeButton(R.string.cancel, null).create();

		}
		return mAerobicExerciseDialog;
	}

	/**
	 * Same construction as the aerobic dialog, using Constants.BONE_STRENGTHENING_EXERCISES and
	 * boneStrengtheningExerciseTv.
	 */
	private AlertDialog getBoneStrengtheningDialog() {
		if (mBoneStrengtheningExerciseDialog == null) {
			final String[] strSexArray = this.boneStrengtheningExerciseTv
					.getText().toString().split(",");
			final int[] count = { 0 };
			final boolean[] checkedItems = new boolean[Constants.BONE_STRENGTHENING_EXERCISES.length];
			for (int i = 0; i < checkedItems.length; i++) {
				checkedItems[i] = false;
				for (String exercise : strSexArray) {
					if (exercise.equals(Constants.BONE_STRENGTHENING_EXERCISES[i])) {
						checkedItems[i] = true;
						count[0] += 1;
						break;
					}
				}
			}

			mBoneStrengtheningExerciseDialog = new AlertDialog.Builder(this)
					.setMultiChoiceItems(Constants.BONE_STRENGTHENING_EXERCISES,
							checkedItems,
							new DialogInterface.OnMultiChoiceClickListener() {
								@Override
								public void onClick(DialogInterface dialog,
										int which, boolean isChecked) {
									if (isChecked) {
										checkedItems[which] = true;
										count[0] += 1;
									} else {
										checkedItems[which] = false;
										count[0] -= 1;
									}
								}
							}).setPositiveButton(R.string.confirm, new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
							String sex = "";
							for (int index = 0; index < checkedItems.length; index++) {
								if (checkedItems[index]) {
									if (sex.equals("")) {
										sex += Constants.BONE_STRENGTHENING_EXERCISES[index];
									} else {
										sex += "," + Constants.BONE_STRENGTHENING_EXERCISES[index];
									}
								}
							}
							boneStrengtheningExerciseTv.setText(sex);
						}

					}).setNegativeButton(R.string.cancel, null).create();

		}
		return mBoneStrengtheningExerciseDialog;
	}

	/**
	 * Same construction as the aerobic dialog, using Constants.MUSCLE_STRENGTHENING_EXERCISES and
	 * muscleStrengtheningExerciseTv.
	 */
	private AlertDialog getMuscleStrengtheningDialog() {
		if (mMuscleStrengtheningExerciseDialog == null) {

			final String[] strSexArray = this.muscleStrengtheningExerciseTv
					.getText().toString().split(",");
			final int[] count = { 0 };
			final boolean[] checkedItems = new boolean[Constants.MUSCLE_STRENGTHENING_EXERCISES.length];
			for (int i = 0; i < checkedItems.length; i++) {
				checkedItems[i] = false;
				for (String exercise : strSexArray) {
					if (exercise.equals(Constants.MUSCLE_STRENGTHENING_EXERCISES[i])) {
						checkedItems[i] = true;
						count[0] += 1;
						break;
					}
				}
			}

			mMuscleStrengtheningExerciseDialog = new AlertDialog.Builder(this)
					.setMultiChoiceItems(Constants.MUSCLE_STRENGTHENING_EXERCISES,
							checkedItems,
							new DialogInterface.OnMultiChoiceClickListener() {
								@Override
								public void onClick(DialogInterface dialog,
										int which, boolean isChecked) {
									if (isChecked) {
										checkedItems[which] = true;
										count[0] += 1;
									} else {
										checkedItems[which] = false;
										count[0] -= 1;
									}
								}
							}).setPositiveButton(R.string.confirm, new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
							String sex = "";
							for (int index = 0; index < checkedItems.length; index++) {
								if (checkedItems[index]) {
									if (sex.equals("")) {
										sex += Constants.MUSCLE_STRENGTHENING_EXERCISES[index];
									} else {
										sex += "," + Constants.MUSCLE_STRENGTHENING_EXERCISES[index];
									}
								}
							}
							muscleStrengtheningExerciseTv.setText(sex);
							System.out.println("222222222====" + sex);
						}

					}).setNegativeButton(R.string.cancel, null).create();

		}
		return mMuscleStrengtheningExerciseDialog;
	}

	/**
	 * The current week and year are captured once, at creation, and submitSport sends these stored
	 * values. A screen left open past a week boundary therefore still reports the starting week.
	 */
	private void initData() {

		int week_Of_Year = DateUtil.getWeekofYear(System.currentTimeMillis());
		int year = DateUtil.getYear(System.currentTimeMillis());// 通过当前时间得到年份
		this.current_Sport_week = week_Of_Year;
		this.current_Sport_year = year;
		// pd is created here and shared by every submit step; the back handler and all response
		// handlers rely on it being set.
		pd = new ProgressDialog(this);

		btn2HeartEventLevel.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				setHealthyEventLevel();
			}
		});
	}

	/**
	 * Final success step, reached from submitPhr when level 0 is chosen and otherwise from
	 * submitSport. The follow-up dialog is not cancelable, so the user must pick one of its two
	 * buttons, each starting a different next activity.
	 */
	final void onSubmitDone() {
		MyToast.toast(getApplicationContext(), getResources().getString(R.string.upload_success), Toast.LENGTH_SHORT);
		pd.dismiss();
		new BrareniaDialog.Builder(this)
				.setIcon(R.drawable.tips)
				.setTitle("下一步膳食定制")
				.setMessage("1.选择营养师定制：您会得到有专业营养师为您搭配的完美膳食方案 (需时1分钟)。\n\n2.选择个性定制:系统将会依据您个人的喜好为您提供营养膳食方案(需时5分钟)。")
				.setPositiveButton("营养师定制", new android.content.DialogInterface.OnClickListener() {

							@Override
							public void onClick(DialogInterface dialog, int which) {
								Intent intent = new Intent(InitYDXHActivity.this, InitYYDZActivity.class);
								InitYDXHActivity.this.startNextActivity(intent);
							}
						})
				.setNegativeButton("个性定制", new android.content.DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						Intent intent = new Intent(InitYDXHActivity.this, InitGXDZ1Activity.class);
						InitYDXHActivity.this.startNextActivity(intent);
					}
				}).setCancelable(false).show();
	}

	void editAerobicExercise() {
		AlertDialog alertDialog = getAerobicExerciseDialog();
		alertDialog.show();
	}

	void editBoneStrengtheningExercise() {
		AlertDialog alertDialog = getBoneStrengtheningDialog();
		alertDialog.show();
	}

	void editMuscleStrengtheningExercise() {
		AlertDialog alertDialog = getMuscleStrengtheningDialog();
		alertDialog.show();
	}

	/**
	 * While pd is showing, back only dismisses it; otherwise the activity finishes with a
	 * left-in/right-out transition.
	 */
	@Override
	public void onBackPressed() {

		if (pd != null && pd.isShowing()) {
			pd.dismiss();
		} else {
			super.onBackPressed();
			finish();
			overridePendingTransition(R.anim.animation_left_in,R.anim.animation_right_out);
		}

	}

	@Override
	protected void onCreate(Bundle arg0) {
		super.onCreate(arg0);

		setContentView(R.layout.initydxh);
		ButterKnife.inject(this);
		initData();
	}

	/**
	 * Display labels that are index-aligned with str2HealthyEventLevel1, whose entries are what
	 * submitPhr sends as energy_level.
	 */
	String[] str2HealthyEventLevel = { "久坐", "小运动量1级", "小运动量2级", "中等运动量1级", "中等运动量2级",
			"中等运动量3级", "大运动量1级", "大运动量2级", "大运动量3级" };
	private String[] str2HealthyEventLevel1 = { "sedentary13", "low_active14",
			"low_active15", "active16", "active17", "active18", "very_active19",
			"very_active20", "very_active21" };

	// 设置锻炼强度
	int indexHealthyEventLevel = 1;

	/**
	 * The dialog opens with indexHealthyEventLevel preselected. Picking an item closes it, updates
	 * the button label and the index, and for index 0 also opens a note dialog.
	 */
	public void setHealthyEventLevel() {
		AlertDialog alertDialog = new AlertDialog.Builder(this)
				.setSingleChoiceItems(str2HealthyEventLevel,
						indexHealthyEventLevel,
						new android.content.DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog, int which) {
								dialog.dismiss();
								btn2HeartEventLevel.setText(str2HealthyEventLevel[which]);
								indexHealthyEventLevel = which;
								if (which == 0) {
									showAlertInfo();
								}
							}
						}

				).show();

	}

	protected void showAlertInfo() {
		new AlertDialog.Builder(this)
				.setMessage(
						"选择久坐意味着您基本不运动，我们建议您循序渐进增加运动量，同时增加食物摄入，可以保证营养更均衡，更有活力！")
				.show();

	}

	// 显示身体活动水平的说明
	public void showDengjiInfomation(View view) {
		new BrareniaDialog.Builder(this).setIcon(R.drawable.question)
				.setTitle("身体活动水平")
				.setMessage(getResources().getString(R.string.pal_explanation))
				.show();
	}

	// 启动下一个页面
	public void startNext(View view) {

		// Submits when level 0 is chosen or at least one exercise field has non-blank text.
		// Example: index 3 with all three fields empty gets the toast, while index 0 with them
		// empty proceeds.
		if (indexHealthyEventLevel == 0
				|| !(aerobicExerciseTv.getText().toString().trim().equals("")
						&& muscleStrengtheningExerciseTv.getText().toString().trim().equals("")
						&& boneStrengtheningExerciseTv.getText().toString().trim().equals(""))) {
			pd.setMessage("正在提交,请稍后...");
			pd.setCancelable(false);
			pd.show();
			submitBlsc();
		} else {
			MyToast.toast(getApplicationContext(), "请输入至少一项运动",
					Toast.LENGTH_SHORT);
		}

	}

	/**
	 * First request in the chain. Only an exact "[true]" body continues to submitPhr; any other
	 * body or a network failure dismisses pd.
	 */
	public void submitBlsc() {

		// Seconds since the epoch as a string; for example, 1234567 ms gives "1234".
		final String rili = "" + System.currentTimeMillis() / 1000l;
		String uid = "" + appConfig.getUid();

		String sex = getIntent().getStringExtra("sex");
		String risk_factor = getIntent().getStringExtra("check_index");
		NetEngine.healthCheck(uid, sex, rili, risk_factor,
				new AsyncHttpResponseHandler() {

					@Override
					public void onFailure(Throwable error, String content) {
						super.onFailure(error, content);
						MyToast.toast(getApplicationContext(), "提交病理检查失败",
								Toast.LENGTH_SHORT);
						pd.dismiss();
					}

					@Override
					public void onSuccess(String content) {
						super.onSuccess(content);

						if ("[true]".equals(content)) {
							MyToast.toast(getApplicationContext(), "提交病理检查成功",
									Toast.LENGTH_SHORT);
							submitPhr();
						} else {
							MyToast.toast(getApplicationContext(), "提交病理检查失败",
									Toast.LENGTH_SHORT);
							pd.dismiss();
						}
					}
				});
	}

	// 提交点亮信息
	public void submitPhr() {
		// 得到从上个界面传过来的信息
		String age = getIntent().getStringExtra("age");
		String height = getIntent().getStringExtra("height");
		String weight = getIntent().getStringExtra("weight");
		String stress = getIntent().getStringExtra("heart");
		String baby_age = getIntent().getStringExtra("birthday");
		String nickname = getIntent().getStringExtra("nickname");

		// 减肥方案B时不传energy_level
		String energy_level = (!App.isWeightloss() || appConfig
				.isWeightLossPlanA()) ? str2HealthyEventLevel1[indexHealthyEventLevel]
				: null;

		final String sex = getIntent().getStringExtra("sex");
		String uid = "" + appConfig.getUid();

		// energy_level is the str2HealthyEventLevel1 entry at indexHealthyEventLevel; for example,
		// index 3 sends "active16". It is null when App.isWeightloss() is true and
		// isWeightLossPlanA() is false.
		NetEngine.initPhr(uid, age, height, weight, stress, sex, energy_level,
				baby_age, null, new AsyncHttpResponseHandler() {

					@Override
					public void onFailure(Throwable error, String content) {
						super.onFailure(error, content);
						MyToast.toast(getApplicationContext(), "上传基本信息失败",
								Toast.LENGTH_SHORT);
						pd.dismiss();
					}

					@Override
					public void onSuccess(String arg0) {
						super.onSuccess(arg0);

						// This step accepts any body that contains "[true]", unlike the exact
						// match used by the other two steps.
						if (arg0.contains("[true]")) {
							// Level 0 skips the schedule upload and finishes at once.
							if (indexHealthyEventLevel == 0) {
								onSubmitDone();
							} else {
								MyToast.toast(getApplicationContext(), "上传基本信息成功",
										Toast.LENGTH_SHORT);
								submitSport();
							}
						} else {
							MyToast.toast(getApplicationContext(), "上传基本信息失败",
									Toast.LENGTH_SHORT);
							pd.dismiss();
						}

					}

				});

		// Sent alongside initPhr rather than after it. Its failure only shows a toast and never
		// touches pd, so it cannot end or hold up the chain.
		NetEngine.postUserExtInfo(null, nickname,
				new AsyncHttpResponseHandler() {
					@Override
					public void onFailure(Throwable error, String content) {
						super.onFailure(error, content);
						MyToast.toast(getApplicationContext(), "提交姓名昵称失败",
								Toast.LENGTH_SHORT);
					}
				});

	}

	private int current_Sport_year = 0;
	private int current_Sport_week = 0;

	public void submitSport() {

		String strYear = "" + current_Sport_year;
		String strWeek = "" + current_Sport_week;
		String strUid = "" + appConfig.getUid();

		String aerobicExercise = aerobicExerciseTv.getText().toString();

		String muscleStrengtheningExercise = muscleStrengtheningExerciseTv
				.getText().toString();

		String boneStrengtheningExercise = boneStrengtheningExerciseTv.getText()
				.toString();

		// The three TextView strings (comma-joined names or empty) go in their positions as they
		// are, with empty strings in the other slots.
		NetEngine.postPaSchedule(strUid, strYear, strWeek, aerobicExercise, "",
				"", "", muscleStrengtheningExercise, "",
				boneStrengtheningExercise, "", new AsyncHttpResponseHandler() {

					@Override
					public void onFailure(Throwable error, String content) {
						super.onFailure(error, content);
						pd.dismiss();
						MyToast.toast(getApplicationContext(), getString(R.string.failed) + content,
								Toast.LENGTH_SHORT);
					}

					@Override
					public void onFinish() {
						super.onFinish();
					}

					@Override
					public void onStart() {
						super.onStart();
					}

					@Override
					public void onSuccess(String arg0) {
						super.onSuccess(arg0);
						// Only an exact "[true]" completes; any other body shows falseInfo in a
						// dialog.
						if ("[true]".equals(arg0)) {
							onSubmitDone();
						} else {
							pd.dismiss();
							// A server message about missing energy_level replaces falseInfo with
							// a longer explanation. The field keeps that text, so later failures
							// in this activity show it too.
							if (arg0 != null && arg0.contains("Please fill in your energy_level info first")) {
								falseInfo = "您之前选择的运动量级别是“久坐”，即每天除基本的生活活动之外没有计划做适量的运动，这意味着我们无法为您制定合适的运动计划。适量运动是健康不可或缺的基石，建议您适当提升你的运动量级别，从而我们可以您制定科学合理的运动计划。";
							}
							new AlertDialog.Builder(InitYDXHActivity.this).setTitle("提示").setMessage(falseInfo).show();
						}
					}
				});

	}

	/**
	 * Shared progress dialog, null until initData runs.
	 */
	ProgressDialog pd = null;
	/**
	 * Default failure message for the schedule dialog, overwritten in place in the energy_level
	 * case.
	 */
	String falseInfo = "网络异常";
}
