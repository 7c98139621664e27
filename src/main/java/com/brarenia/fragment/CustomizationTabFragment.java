/*
 * Collects edits to a personal health record, diet preferences and exercise choices, and sends
 * them to the server as one chained pass when the submit menu item is pressed. The public change
 * methods store each edit in fields or in the shared mPhr and mQuota objects, and raise a change
 * flag for that area. A submit starts only the first needed upload, and each network handler
 * starts the next: health check, then basic record, then sport and dietary together. The sport and
 * dietary replies each set a done flag, and whichever arrives second calls endUpload, which clears
 * the flags, drops the shared progress dialog and calls finish.
 */
package com.brarenia.fragment;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.widget.Toast;

import com.loopj.android.http.AsyncHttpResponseHandler;
import com.brarenia.App;
import com.brarenia.activity.SelectChangeFoodOneActivity;
import com.brarenia.bean.Phr;
import com.brarenia.bean.Quota;
import com.brarenia.engine.NetEngine;
import com.brarenia.fakeactionbar.FMenu;
import com.brarenia.fakeactionbar.FTab;
import com.brarenia.fakeactionbar.FTitle;
import com.brarenia.fakeactionbar.TabFragment;
import com.brarenia.util.Constants;
import com.brarenia.util.DateUtil;
import com.brarenia.view.BrareniaDialog;
import com.brarenia.yymadult.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import timber.log.Timber;

/**
 * The single right-side menu id 1 equals MENU_ITEM_SUBMIT, which onMenuItemClicked dispatches on.
 */
@FMenu(fragments = Fragment.class, icons = { 0 }, ids = { 1 }, positions = { FMenu.Position.RIGHT }, names = { "完成" })
@FTab(fragments = { CustomizeHealthFragment.class, CustomizeFoodFragment.class, CustomizeSportFragment.class }, names = {
		"健康档案", "食谱", "运动" })
@FTitle(R.string.customization)
public class CustomizationTabFragment extends TabFragment {

	// Values for mFoodOption, set through onFoodOptionChanged; uploadDietary treats any value
	// other than KEEP or RECUSTOMIZE the way it treats PERSONAL.
	public static final int FOOD_OPTION_KEEP = 1;
	public static final int FOOD_OPTION_RECUSTOMIZE = 2;
	public static final int FOOD_OPTION_PERSONAL = 3;

	// Values for mSportOption; uploadSport treats every value other than KEEP as a new custom
	// schedule.
	public static final int SPORT_OPTION_KEEP = 1;
	public static final int SPORT_OPTION_RECUSTOMIZE = 2;
	// Both are opened in initView on the "favorite_temp" file; the handlers write the submitted
	// choices through editor only after a successful reply.
	SharedPreferences pref;

	SharedPreferences.Editor editor;
	Phr mPhr;
	Quota mQuota;
	String mDietaryType, mDietaryDifficulty;
	// Default to the current week and year in initView; the week-order change methods replace them
	// per area.
	int mSportWeekOfYear, mSportYear, mDietaryWeekOfYear, mDietaryYear;
	ProgressDialog mProgressDialog;
	// The four change flags choose which uploads a submit runs. The two done flags pair the
	// parallel sport and dietary replies so that endUpload runs once, after both.
	boolean mPhrChanged = false, mDiseaseChanged = false, mDietaryChanged = false, mSportChanged = false,
			mDietaryDone = false, mSportDone = false;
	int mFoodOption = FOOD_OPTION_KEEP, mSportOption = SPORT_OPTION_KEEP;

	public static final int MENU_ITEM_SUBMIT = 1;

	// Each holds a comma-separated selection. Uploads swap the commas for "#$$#" before sending,
	// while the raw form is what gets stored in the preferences.
	String mFlavor = "", mAllergyFood = "", mWhiteMeat = "", mRedMeat = "", mAquatic = "", mOrangeVegetables = "",
			mDarkGreenVegetables = "", mOtherVegetables = "";
	String mAerobicExercise = "", mMuscleStrengtheningExercise = "", mBoneStrengtheningExercise = "";

	public void setDietaryChanged(boolean dietaryChanged) {
		this.mDietaryChanged = dietaryChanged;
	}

	public void setDiseaseChanged(boolean diseaseChanged) {
		this.mDiseaseChanged = diseaseChanged;
	}

	public void setPhrChanged(boolean phrChanged) {
		this.mPhrChanged = phrChanged;
	}

	public void setSportChanged(boolean sportChanged) {
		this.mSportChanged = sportChanged;
	}

	// Runs when the pass ends, whether it succeeded or failed. Clearing the change flags makes the
	// next submit start from a clean state. Nulling the dialog makes getProgressDialog build a new
	// one.
	final void endUpload() {

		if (mFoodOption == FOOD_OPTION_PERSONAL) {
			startIndividual();

		}

		mPhrChanged = false;
		mDiseaseChanged = false;
		mDietaryChanged = false;
		mSportChanged = false;
		if (mProgressDialog != null) {
			mProgressDialog.dismiss();
			mProgressDialog = null;
		}
		finish();

	}

	// Turns a comma list into rows of key = name and value = "0". A row's position sets its code
	// number in getIndex.
	private static List<HashMap<String, String>> getArrayList(String strs) {
		List<HashMap<String, String>> list = new ArrayList<HashMap<String, String>>();
		String[] ss = strs.split(",");
		for (int i = 0; i < ss.length; ++i) {
			HashMap<String, String> m = new HashMap<String, String>();
			m.put("key", ss[i]);
			m.put("value", "0");
			list.add(m);
		}
		return list;
	}

	// Example: rows with values 0 and 1 and prefix "D" give "D001:0;D002:1;". The trailing ';' is
	// stripped in getIndex().
	private String getIndex(List<HashMap<String, String>> list, String prefix) {
		StringBuilder sb = new StringBuilder("");
		for (int i = 0; i < list.size(); ++i) {
			HashMap<String, String> map = list.get(i);
			sb.append(parse(i + 1, prefix) + ":" + map.get("value") + ";");
		}
		return sb.toString();
	}

	// Reuses one dialog across every step of a pass, so each step only swaps the message shown.
	private ProgressDialog getProgressDialog(String message) {
		if (mProgressDialog == null) {
			mProgressDialog = new ProgressDialog(getActivity());
		}
		mProgressDialog.setMessage(message);
		return mProgressDialog;
	}

	// Left-pads the number with zeros to three digits: 7 becomes "007" and 42 becomes "042".
	// Numbers of four or more digits are kept whole.
	private String parse(int num, String prefix) {
		String s = "" + num;
		while (s.length() < 3) {
			s = "0" + s;
		}
		return prefix + s;
	}

	private void startIndividual() {
		Intent intent = new Intent(getActivity(), SelectChangeFoodOneActivity.class);
		startActivity(intent);

	}

	// Clears only its own done flag. With KEEP it asks the server to reuse the last questionnaire
	// for the chosen year and week. With RECUSTOMIZE it sends the full selection. Any other option
	// sends nothing and counts as done at once, and endUpload then opens the individual food
	// screen.
	private void uploadDietary() {
		mDietaryDone = false;
		getProgressDialog("正在提交膳食喜好").show();
		if (mFoodOption == FOOD_OPTION_KEEP) {
			NetEngine.dietaryQuestionnaireAsLast("" + mDietaryYear, "" + mDietaryWeekOfYear, mDietaryHandler);
		} else if (mFoodOption == FOOD_OPTION_RECUSTOMIZE) {
			String customerType = null;
			// Only app edition 2 sends a customer type; every other edition sends null.
			if (App.getAppEdition() == 2) {
				customerType = "student";
			}
			String plan = null;
			// A null type or "perfect" gives the weekly plan, and any other type gives the daily
			// one.
			if (mDietaryType != null && !mDietaryType.equals("perfect")) {
				plan = "dietitian_daily";
			} else {
				plan = "dietitian_week";
			}
			String avgCal = null;
			// A null difficulty or "standard" sends no average-calorie value; any other difficulty
			// sends "compact".
			if (mDietaryDifficulty != null && !mDietaryDifficulty.equals("standard")) {
				avgCal = "compact";
			}

			String allerys = mAllergyFood.replace(",", "#$$#");
			String whiteMeat = mWhiteMeat.replace(",", "#$$#");
			String redMeat = mRedMeat.replace(",", "#$$#");
			String aquatic = mAquatic.replace(",", "#$$#");
			String orangeVegetables = mOrangeVegetables.replace(",", "#$$#");
			String darkGreenVegetables = mDarkGreenVegetables.replace(",", "#$$#");
			String otherVegetables = mOtherVegetables.replace(",", "#$$#");
			// The check uses the raw fields. Allergy foods do not count as a choice, so at least
			// one food group must be non-empty.
			if (TextUtils.isEmpty(mWhiteMeat) && TextUtils.isEmpty(mRedMeat) && TextUtils.isEmpty(mAquatic)
					&& TextUtils.isEmpty(mOrangeVegetables) && TextUtils.isEmpty(mDarkGreenVegetables)
					&& TextUtils.isEmpty(mOtherVegetables)) {
				new BrareniaDialog.Builder(getActivity()).setTitle("参数不足").setMessage("至少选择一种食物")
						.setPositiveButton(R.string.confirm, mStopUploadListener).show();
				return;
			}
			NetEngine.dietaryQuestionnaire("" + appConfig.getUid(), "" + mDietaryYear, "" + mDietaryWeekOfYear,
					whiteMeat, redMeat, aquatic, orangeVegetables, darkGreenVegetables, otherVegetables, allerys,
					customerType, avgCal, mFlavor.equals("mix") ? mFlavor : null, plan, mDietaryHandler);
		} else {
			mDietaryDone = true;
			if (mSportDone)
				endUpload();
		}
	}

	// The Atkins variant sends only uid, sex and a Unix time in seconds. The other variant also
	// sends the disease and medication code string from getIndex(). Both replies go to
	// mHealthCheckHandler, which moves on to uploadPhr.
	private void uploadHealthCheck(boolean atkins) {
		getProgressDialog("正在提交基本信息").show();
		if (atkins) {
			NetEngine.healthCheckAtkins("" + appConfig.getUid(), mPhr.getSex(), "" + System.currentTimeMillis() / 1000,
					mHealthCheckHandler);
		} else {
			NetEngine.healthCheck("" + appConfig.getUid(), mPhr.getSex(), "" + System.currentTimeMillis() / 1000,
					getIndex(), mHealthCheckHandler);
		}

	}

	// Activity level is left out for weight-loss users not on plan A, and target weight is sent
	// only for weight-loss plan A. mPhr and mQuota reach appConfig only after this call succeeds.
	final void uploadPhr() {
		getProgressDialog("正在提交基本信息").show();
		NetEngine.initPhr("" + appConfig.getUid(), mPhr.getAge(), "" + mPhr.getHeight(), "" + mPhr.getWeight(),
				"" + mQuota.rlCizhi, mPhr.getSex(),
				App.isWeightloss() && !appConfig.isWeightLossPlanA() ? null : mPhr.getPal(), mPhr.getBirthday(),
				App.isWeightloss() && appConfig.isWeightLossPlanA() ? "" + mPhr.getTargetWeight() : null, mPhrHandler);
	}

	// KEEP reuses the last schedule for the chosen year and week. Any other option sends the three
	// exercise lists, with the other slots left as empty strings.
	private void uploadSport() {
		mSportDone = false;
		getProgressDialog("正在提交运动").show();
		Timber.d("运动提交类型：%s, 膳食提交类型：%s", mSportOption, mFoodOption);
		if (mSportOption == SPORT_OPTION_KEEP) {
			NetEngine.postPaScheduleAsLast("" + mSportYear, "" + mSportWeekOfYear, mSportHandler);
		} else {
			String aerobicExercise = mAerobicExercise.replace(",", "#$$#");
			String muscleStrengtheningExercise = mMuscleStrengtheningExercise.replace(",", "#$$#");
			String boneStrengtheningExercise = mBoneStrengtheningExercise.replace(",", "#$$#");
			if (TextUtils.isEmpty(aerobicExercise) && TextUtils.isEmpty(muscleStrengtheningExercise)
					&& TextUtils.isEmpty(boneStrengtheningExercise)) {
				new BrareniaDialog.Builder(getActivity()).setTitle("参数不足").setMessage("至少选择一项运动")
						.setPositiveButton(R.string.confirm, mStopUploadListener).show();
				return;
			}
			NetEngine.postPaSchedule("" + appConfig.getUid(), "" + mSportYear, "" + mSportWeekOfYear, aerobicExercise, "",
					"", "", muscleStrengtheningExercise, "", boneStrengtheningExercise, "", mSportHandler);
		}
	}

	// Both done flags are cleared before either request starts, so neither reply can end the pass
	// early. The dialog message is set here, then replaced by each upload in turn.
	final void uploadSportAndDietary() {
		getProgressDialog("正在提交运动和膳食喜好").show();
		mSportDone = false;
		mDietaryDone = false;
		uploadSport();
		uploadDietary();
	}

	// Joins the "D" codes of the disease rows and the "M" codes of the medication rows. The
	// substring drops the final ';', which relies on both lists being non-empty.
	protected String getIndex() {
		String s = getIndex(mGottenDiseaseList, "D") + getIndex(mPharmacyList, "M");
		s = s.substring(0, s.length() - 1);
		Timber.d("档案里面提交的东西：%s", s);
		return s;
	}

	// A dietary or sport upload stopped for want of a choice sends nothing, so no reply ends it.
	// Confirming its warning takes the progress dialog down and leaves the screen open.
	DialogInterface.OnClickListener mStopUploadListener = new DialogInterface.OnClickListener() {
		@Override
		public void onClick(DialogInterface dialog, int which) {
			mProgressDialog.dismiss();
		}
	};

	// Success saves the edited record and quota, and then forces a sport and dietary resubmit.
	// Failure ends the pass, so later steps are skipped and the change flags are cleared.
	AsyncHttpResponseHandler mPhrHandler = new AsyncHttpResponseHandler() {
		@Override
		public void onFailure(Throwable error, String content) {
			if (getActivity() != null) {
				String msg = "基本信息提交失败：" + content;
				new BrareniaDialog.Builder(getActivity()).setTitle("提示").setMessage(msg).setPositiveButton(R.string.confirm, null).show();
				endUpload();
			}
		};

		@Override
		public void onSuccess(String content) {
			// With no activity attached, neither branch does anything, so the pass stays open and
			// its dialog is never dismissed here.
			if (getActivity() != null) {
				Timber.d("saving:%s", mPhr.getPal());
				appConfig.setPhr(mPhr);
				appConfig.setQuota(mQuota);
				// 基本信息改动后，运动和膳食都需要重新提交
				mSportChanged = true;
				mDietaryChanged = true;
				uploadSportAndDietary();
			}
		};
	};
	// A successful health check always goes on to uploadPhr, even when no basic field changed.
	// That call then triggers the sport and dietary uploads.
	AsyncHttpResponseHandler mHealthCheckHandler = new AsyncHttpResponseHandler() {
		@Override
		public void onFailure(Throwable error, String content) {
			System.out.println("提交运动失败===：" + content);
			if (getActivity() != null) {
				String msg = "健康状况提交失败：" + content;
				new BrareniaDialog.Builder(getActivity()).setTitle("提示").setMessage(msg).setPositiveButton(R.string.confirm, null).show();
				endUpload();
			}
		};

		@Override
		public void onSuccess(String content) {
			System.out.println("提交健康状况成功===：" + content);
			if (getActivity() != null) {
				uploadPhr();
			}
		}
	};

	AsyncHttpResponseHandler mSportHandler = new AsyncHttpResponseHandler() {
		@Override
		public void onFailure(Throwable error, String content) {
			System.out.println("提交运动失败===：" + content);
			if (getActivity() != null) {
				// Two known server messages are matched by substring and replaced with local text;
				// any other content is shown as received.
				if (content != null && content.contains("Please fill in your energy_level info first")) {
					content = "您之前选择的运动量级别是“久坐”，即每天除基本的生活活动之外没有计划做适量的运动，这意味着我们无法为您制定合适的运动计划"
							+ "。适量运动是健康不可或缺的基石，建议您适当提升你的运动量级别，从而我们可以您制定科学合理的运动计划。";
				} else if (content != null && content.contains("No enough times")) {
					content = "您本周的运动定制次数已经用完";
				}
				new BrareniaDialog.Builder(getActivity()).setTitle("运动提交失败").setMessage(content)
						.setPositiveButton(R.string.confirm, null).show();
				System.out.println(">>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>" + content);
				// A failure still counts as done, so the pass can finish once the dietary reply
				// arrives.
				mSportDone = true;
				if (mDietaryDone)
					endUpload();
			}
		}

		@Override
		public void onSuccess(String content) {
			System.out.println("提交运动成功===：" + content);
			if (getActivity() != null) {
				mSportDone = true;

				// Each commit writes synchronously, one at a time, and only the sport choices from
				// this pass are stored.
				editor.putString("aerobic", mAerobicExercise).commit();
				editor.putString("muscle", mMuscleStrengtheningExercise).commit();
				editor.putString("bone", mBoneStrengtheningExercise).commit();
				if (mDietaryDone)
					endUpload();
			}
		}
	};

	AsyncHttpResponseHandler mDietaryHandler = new AsyncHttpResponseHandler() {
		@Override
		public void onFailure(Throwable error, String content) {
			System.out.println("膳食提交失败==");
			if (getActivity() != null) {
				// Only the "No enough times" message is replaced; other content is shown as
				// received.
				if (content != null && content.contains("No enough times")) {
					content = "您本周的膳食定制次数已经用完";
				}
				new BrareniaDialog.Builder(getActivity()).setTitle("膳食提交失败").setMessage(content)
						.setPositiveButton(R.string.confirm, null).show();
				mDietaryDone = true;
				if (mSportDone) {
					endUpload();
				}
			}
		}

		@Override
		public void onSuccess(String content) {
			System.out.println("膳食提交成功==" + content);
			if (getActivity() != null) {
				mDietaryDone = true;
				// A null type or difficulty is passed to putString as it stands.
				editor.putString("dietary_type", mDietaryType).commit();
				editor.putString("dietary_difficulty", mDietaryDifficulty).commit();
				editor.putString("flavor", mFlavor).commit();
				editor.putString("allergy_food", mAllergyFood).commit();
				editor.putString("white_meat", mWhiteMeat).commit();
				editor.putString("red_meat", mRedMeat).commit();
				editor.putString("aquatic", mAquatic).commit();
				editor.putString("orange", mOrangeVegetables).commit();
				editor.putString("dark_green", mDarkGreenVegetables).commit();
				editor.putString("other", mOtherVegetables).commit();
				if (mSportDone) {
					endUpload();
				}
			}
		}
	};

	@Override
	protected void initView() {
		super.initView();
		// Both areas start on the current week, so a submit without a week-order change targets
		// this week.
		mSportWeekOfYear = mDietaryWeekOfYear = DateUtil.getWeekofYear(System.currentTimeMillis());
		mSportYear = mDietaryYear = DateUtil.getYear(System.currentTimeMillis());
		pref = getActivity().getSharedPreferences("favorite_temp", Context.MODE_PRIVATE);
		editor = pref.edit();
		// Edits change these objects in place; they are written back to appConfig only when the
		// basic record upload succeeds.
		mPhr = appConfig.getPhr();
		mQuota = appConfig.getQuota();

	}

	public void onAerobicExerciseChange(String aerobicExercise) {
		setSportChanged(true);
		this.mAerobicExercise = aerobicExercise;
	}

	public void onAllergyFoodChanged(String allergyFood) {
		setDietaryChanged(true);
		this.mAllergyFood = allergyFood;
	}

	public void onAquaticChanged(String aquatic) {
		setDietaryChanged(true);
		this.mAquatic = aquatic;
	}

	public void onBirthdayChanged(String birthday) {
		// Expects year-month-day split by '-'. Other shapes are ignored, and a part that is not a
		// number makes parseInt throw. Calendar.MONTH counts from 0, hence the -1.
		String[] birs = birthday.split("-");
		if (birs.length == 3) {
			int y = Integer.parseInt(birs[0]);
			int m = Integer.parseInt(birs[1]) - 1;
			int d = Integer.parseInt(birs[2]);
			// Age is recomputed only when the date differs. Example: a birth day of the 15th, with
			// today being the 10th of the birth month, lowers the plain year difference by one.
			if (!mPhr.getBirthday().equals(birthday)) {
				setPhrChanged(true);
				mPhr.setBirthday(birthday);
				java.util.Calendar cal = java.util.Calendar.getInstance();
				int age = cal.get(java.util.Calendar.YEAR) - y;
				if (cal.get(java.util.Calendar.MONTH) < m ||
						(cal.get(java.util.Calendar.MONTH) == m && cal.get(java.util.Calendar.DAY_OF_MONTH) < d)) {
					age--;
				}
				mPhr.setAge("" + age);
			}
		}
	}

	public void onBoneStrengtheningExerciseChange(String boneStrengtheningExercise) {
		setSportChanged(true);
		this.mBoneStrengtheningExercise = boneStrengtheningExercise;
	}

	public void onDarkGreenVegetablesChanged(String darkGreenVegetables) {
		setDietaryChanged(true);
		this.mDarkGreenVegetables = darkGreenVegetables;
	}

	public void onDietaryWeekOrderChanged(int year, int week) {
		setDietaryChanged(true);
		this.mDietaryYear = year;
		this.mDietaryWeekOfYear = week;
	}

	public void onDifficultyChanged(String difficulty) {
		setDietaryChanged(true);
		this.mDietaryDifficulty = difficulty;
	}

	public void onDiseaseChanged(String jibing) {
		setDiseaseChanged(true);
		mPhr.setJibing(jibing);

		// Must match the list behind mGottenDiseaseList item for item, since jbs[i] is read by
		// that list's index.
		String[] jbs = "糖尿病,冠心病,心绞痛,高血压,高脂血症,脂肪肝,肝硬化,酒精依赖,慢性肝炎,胆囊疾病,痛风,肥胖,更年期,骨质疏松,甲状腺功能亢进,乳腺增生,退行性骨关节炎,风湿性关节炎,类风湿性关节炎,过敏,哮喘,白癜风,前列腺问题"
				.split(",");
		// Spaces are removed before matching. Every row is reset to "0" and set to "1" only if its
		// name appears in the new selection, so removed items are cleared.
		String[] mis = jibing.replace(" ", "").split(",");
		for (int i = 0; i < mGottenDiseaseList.size(); ++i) {
			HashMap<String, String> map = mGottenDiseaseList.get(i);
			map.put("value", "0");
			for (String mi : mis) {
				if (mi.equals(jbs[i])) {
					map.put("value", "1");
					break;
				}
			}
		}

	}

	public void onFlavorChanged(String flavor) {
		setDietaryChanged(true);
		this.mFlavor = flavor;
	}

	// Changing the option does not raise a change flag, so a submit after only this change uploads
	// nothing.
	public void onFoodOptionChanged(int index) {
		mFoodOption = index;
	}

	public void onHeightChanged(float height) {
		// Exact float comparison; any different value marks the record as changed.
		if (mPhr.getHeight() != height) {
			setPhrChanged(true);
			mPhr.setHeight(height);
		}
	}

	@Override
	protected void onMenuItemClicked(int itemId) {
		switch (itemId) {
		case MENU_ITEM_SUBMIT:
			// The if/else chain starts only the first needed step. Later steps are started by the
			// handlers, so each submit makes one chained pass. A lone dietary or sport upload marks
			// the other side done, so that its own reply ends the pass.
			if (App.isWeightloss() && appConfig.isWeightLossPlanA()) {
				// 减脂通道的修改都先提交症状到Atkins
				uploadHealthCheck(true);
			} else
			if (mDiseaseChanged) {
				uploadHealthCheck(false);
			} else if (mPhrChanged) {
				uploadPhr();
			} else if (mDietaryChanged && mSportChanged) {
				uploadSportAndDietary();
			} else if (mDietaryChanged) {
				mSportDone = true;
				uploadDietary();
			} else if (mSportChanged) {
				mDietaryDone = true;
				uploadSport();
			} else {
				Toast.makeText(getActivity(), "没有选项修改了", Toast.LENGTH_SHORT).show();
			}
			break;
		default:
			break;

		}
	}

	public void onMuscleStrengtheningExerciseChange(String muscleStrengtheningExercise) {
		setSportChanged(true);
		this.mMuscleStrengtheningExercise = muscleStrengtheningExercise;
	}

	public void onOrangeVegetablesChanged(String orangeVegetables) {
		setDietaryChanged(true);
		this.mOrangeVegetables = orangeVegetables;
	}

	public void onOtherVegetablesChanged(String otherVegetables) {
		setDietaryChanged(true);
		this.mOtherVegetables = otherVegetables;
	}

	public void onPalChanged(int index) {
		// The index selects from Constants.PALS; an index outside its range throws.
		onPalChanged(Constants.PALS[index]);

	}

	public void onPalChanged(String pal) {
		if (!mPhr.getPal().equals(pal)) {
			setPhrChanged(true);
			mPhr.setPal(pal);
			Timber.d("pal:%s", mPhr.getPal());
		}
	}

	public void onPharmacyChanged(String yongyao) {
		setDiseaseChanged(true);
		mPhr.setYongyao(yongyao);

		// Must match the list behind mPharmacyList item for item, since yys[i] is read by that
		// list's index.
		String[] yys = "肾素血管紧张素抑制剂,肾素血管紧张素受体阻滞剂,β受体阻滞剂,钙离子拮抗剂,噻嗪类利尿剂,抗高血压药物（非噻嗪类利尿剂）,他汀类降胆固醇药物,非他汀类降胆固醇药物,阿司匹林类连续服用≧2天/周,阿司匹林类连续服用≧3片/周,阿司匹林类连续服用剂量≧100-249mg,胰岛素,二甲双胍,H2受体阻滞剂,口服类固醇药物,非那雄胺/普罗斯佳,布洛芬连续服用≧2天/周,布洛芬连续服用≧3天/周,扑热息痛连续服用≧2天/周,扑热息痛连续服用≧3片/周"
				.split(",");
		String[] mis = yongyao.toString().replace(" ", "").split(",");
		for (int i = 0; i < mPharmacyList.size(); ++i) {
			HashMap<String, String> map = mPharmacyList.get(i);
			map.put("value", "0");
			for (String mi : mis) {
				if (mi.equals(yys[i])) {
					map.put("value", "1");
					break;
				}
			}
		}
	}

	public void onRedMeatChanged(String redMeat) {
		setDietaryChanged(true);
		this.mRedMeat = redMeat;
	}

	public void onSexChanged(String sex) {
		if (!mPhr.getSex().equals(sex)) {
			setPhrChanged(true);
			mPhr.setSex(sex);
		}
	}

	// Like onFoodOptionChanged, this raises no change flag.
	public void onSportOptionChanged(int index) {
		this.mSportOption = index;
	}

	public void onSportWeekOrderChanged(int year, int week) {
		setSportChanged(true);
		this.mSportYear = year;
		this.mSportWeekOfYear = week;
	}

	public void onTargetWeightChanged(float targetWeight) {
		if (mPhr.getTargetWeight() != targetWeight) {
			setPhrChanged(true);
			mPhr.setTargetWeight(targetWeight);
		}
	}

	public void onTypeChanged(String type) {
		setDietaryChanged(true);
		this.mDietaryType = type;
	}

	public void onWeightChanged(float weight) {
		// Unlike height and target weight, any call marks the record changed, even with an equal
		// value.
		setPhrChanged(true);
		mPhr.setWeight(weight);
	}

	public void onWeightLossChanged(float weightLoss) {
		setPhrChanged(true);
		// Stored in the quota as a string; uploadPhr sends it as it is.
		mQuota.rlCizhi = String.valueOf(weightLoss);
	}

	public void onWhiteMeatChanged(String whiteMeat) {
		setDietaryChanged(true);
		this.mWhiteMeat = whiteMeat;
	}

	// Initialised before any method runs, despite being declared last. Row order sets the D and M
	// code numbers, so reordering changes what the server receives.
	private List<HashMap<String, String>> mGottenDiseaseList = getArrayList("糖尿病,冠心病,心绞痛,高血压,高脂血症,脂肪肝,肝硬化,酒精依赖,慢性肝炎,胆囊疾病,痛风,肥胖,更年期,骨质疏松,甲状腺功能亢进,乳腺增生,退行性骨关节炎,风湿性关节炎,类风湿性关节炎,过敏,哮喘,白癜风,前列腺问题");
	private List<HashMap<String, String>> mPharmacyList = getArrayList(
			"肾素血管紧张素抑制剂,肾素血管紧张素受体阻滞剂,β受体阻滞剂,钙离子拮抗剂,噻嗪类利尿剂,抗高血压药物（非噻嗪类利尿剂）,他汀类降胆固醇药物,非他汀类降胆固醇药物,阿司匹林类连续服用≧2天/周,阿司匹林类连续服用≧3片/周,阿司匹林类连续服用剂量≧100-249mg,胰岛素,二甲双胍,H2受体阻滞剂,口服类固醇药物,非那雄胺/普罗斯佳,布洛芬连续服用≧2天/周,布洛芬连续服用≧3天/周,扑热息痛连续服用≧2天/周,扑热息痛连续服用≧3片/周");
}
