/*
 * Shows a user's health assessment (weight, body fat, blood sugar, blood fat and blood pressure)
 * in a fragment whose fake action bar offers history and examine items. When the activity is
 * created, it first renders any assessment cached in the local database, then requests a fresh one
 * over the network. On success, the response is stored under the same tag and shown again through
 * the same cache read. On start, a full-screen guide image is laid over the window while a stored
 * flag is still true, and tapping the image writes that flag as false. The InjectView fields are
 * filled by the matching view injector.
 */
package com.brarenia.fragment;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.ImageView.ScaleType;
import android.widget.TextView;

import butterknife.InjectView;

import com.j256.ormlite.dao.RuntimeExceptionDao;
import com.j256.ormlite.stmt.QueryBuilder;
import com.j256.ormlite.stmt.Where;
import com.brarenia.activity.MainActivity;
import com.brarenia.database.HealthAssess;
import com.brarenia.database.HealthAssess.BloodFat;
import com.brarenia.database.HealthAssess.BloodPressure;
import com.brarenia.database.HealthAssess.BloodSugar;
import com.brarenia.database.HealthAssess.Weight;
import com.brarenia.database.JSONData;
import com.brarenia.engine.NetEngine;
import com.brarenia.engine.NetEngine.HealthAssessJsonHandler;
import com.brarenia.fakeactionbar.FLayout;
import com.brarenia.fakeactionbar.FMenu;
import com.brarenia.fakeactionbar.FMenu.Position;
import com.brarenia.fakeactionbar.FakeActionBarFragment;
import com.brarenia.yymadult.R;

import java.sql.SQLException;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The menu arrays are read by index: entry 0 is the history item with id ITEM_HISTORY and entry 1
 * the examine item with id ITEM_EXAMINE, and both sit on the right.
 */
@FLayout(R.layout.fragment_health_track)
@FMenu(fragments = { HealthTrackHistoryFragment.class, Fragment.class },
icons = { R.drawable.ic_menu_history, R.drawable.ic_menu_examine },
ids = { HealthTrackFragment.ITEM_HISTORY, HealthTrackFragment.ITEM_EXAMINE },
names = { "历史", "检查" },
positions = { Position.RIGHT, Position.RIGHT })
public class HealthTrackFragment extends FakeActionBarFragment {

	// Set in onActivityCreated and used for all database access, so initHealthAssess must not run
	// before that assignment.
	MainActivity mainActivity;
	public static final int ITEM_HISTORY = 2;
	public static final int ITEM_EXAMINE = 1;

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		mainActivity = (MainActivity) getActivity();
		// Renders the cached copy first so stored values appear before the network reply arrives;
		// if nothing is cached, the views keep their layout text.
		initHealthAssess();
		// The request is keyed by the current uid, which is also part of the cache tag, so each
		// uid has its own stored assessment.
		NetEngine.getHealthAssessment(appConfig.getUid(), new HealthAssessJsonHandler() {
			@Override
			public void onHealthSuccess(JSONObject response) {
				super.onHealthSuccess(response);
				new HealthAssess(response);
				// The tag uid + "health_assess" is the same one initHealthAssess queries, so
				// storing the raw response text makes it visible to the reread just below.
				JSONData data = new JSONData(appConfig.getUid() + "health_assess", "", "",
						appConfig.getUid(), response.toString());
				mainActivity.getHelper().getJSONDataDao().createOrUpdate(data);
				// Re-renders by reading back from the database rather than from the parsed
				// response, so what is displayed always goes through one parsing path.
				initHealthAssess();
			}
		});

		// These preference reads run after the request is sent but before onStart, which needs
		// isFirstIn and Tag.
		mContext = getActivity();
		mPreferences = mContext.getSharedPreferences(SP_TAG, mContext.MODE_PRIVATE);
		// Defaults to true, so the guide keeps showing until the click handler writes false under
		// this same key.
		isFirstIn = mPreferences.getBoolean("isFristIn", true);
		// Allows the guide only on the start that follows this creation; onPause clears it, so
		// later restarts of the same view skip the guide.
		Tag = true;
	}

	@Override
	protected void onMenuItemClicked(int itemId) {
		// Only the examine item is handled; any other id does nothing here.
		switch (itemId) {
		case ITEM_EXAMINE:
			// Chooses the examine screen from the current uid. The own uid opens
			// HealthExamineFragment, the other uid opens HealthExamineChildFragment, and any other
			// value opens nothing.
			if(appConfig.getUid() == appConfig.getMyUid()){
				startFragment(HealthExamineFragment.class);
			}else if (appConfig.getUid() == appConfig.getItUid()) {
				startFragment(HealthExamineChildFragment.class);
			}
			break;
		default:
			break;
		}
		
		
	}
	
	// Name of the private preferences file that holds the "isFristIn" flag.
	private static final String SP_TAG ="healthTrackFragment";
	private Context mContext;
	SharedPreferences mPreferences;
	private boolean isFirstIn;
	private boolean Tag;
	// Holds the overlay while it is attached to the window and null otherwise, so onDestroyView
	// knows whether it still has to remove it.
	private ImageView mGuideView;
	
	@Override
	public void onDestroyView() {
		// The overlay is added to the activity's window, not to the fragment's view tree, so it
		// would stay on screen after this view is destroyed unless removed here.
		if (mGuideView != null) {
			getActivity().getWindowManager().removeViewImmediate(mGuideView);
			mGuideView = null;
		}
		super.onDestroyView();
	}
	
	@Override
	public void onPause() {
		super.onPause();
		Tag = false;
	}
	
	@Override
	public void onStart() {
		super.onStart();
		// isFirstIn is read only in onActivityCreated, so after a tap it stays true in this
		// instance; Tag, cleared by onPause, is what stops a second overlay on a later onStart.
		if (isFirstIn && Tag) {
			final WindowManager wm = (WindowManager) getActivity().getWindowManager();
			// Default LayoutParams match the parent in both directions, so the overlay covers the
			// window.
			WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
			final ImageView imageView = new ImageView(getActivity());
			imageView.setImageDrawable(getResources().getDrawable(R.drawable.adult_guide_six));
			// FIT_XY stretches the image to the overlay's size and ignores its aspect ratio.
			imageView.setScaleType(ScaleType.FIT_XY);
			wm.addView(imageView, lp);
			mGuideView = imageView;
			imageView.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					// Tapping removes the overlay and stores the flag as false. Later creations then
					// read false and skip the guide.
					imageView.setVisibility(View.GONE);
					wm.removeView(imageView);
					mGuideView = null;
					SharedPreferences.Editor editor = mPreferences.edit();
					editor.putBoolean("isFristIn", false);
					editor.commit();
				}
			});
		}
	}
	
	@InjectView(R.id.latest_weight_tv)
	TextView mWeightTv;
	@InjectView(R.id.bmi_tv)
	TextView mBmiTv;
	@InjectView(R.id.weight_result_tv)
	TextView mWeightResultTv;
	@InjectView(R.id.weight_advice_tv)
	TextView mWeightAdviceTv;
	@InjectView(R.id.body_fat_tv)
	TextView mBodyFatTv;
	@InjectView(R.id.visceral_fat_tv)
	TextView mVisceralFatTv;
	@InjectView(R.id.fat_result_tv)
	TextView mFatResultTv;
	@InjectView(R.id.fat_advice_tv)
	TextView mFatAdviceTv;
	
	@InjectView(R.id.fbg_tv)
	TextView mFbgTv;
	@InjectView(R.id.pbg_tv)
	TextView mPbgTv;
	@InjectView(R.id.blood_sugar_result_tv)
	TextView mBloodSugarResultTv;
	@InjectView(R.id.blood_sugar_advice_tv)
	TextView mBloodSugarAdviceTv;
	
	@InjectView(R.id.systolic_blood_pressure_tv)
	TextView mSystolicBloodPressureTv;
	@InjectView(R.id.diastolic_blood_pressure_tv)
	TextView mDiastolicBloodPressureTv;
	@InjectView(R.id.blood_pressure_result_tv)
	TextView mBloodPressureResultTv;
	@InjectView(R.id.blood_pressure_advice_tv)
	TextView mBloodPressureAdviceTv;
	
	@InjectView(R.id.triglyceride_tv)
	TextView mTriglycerideTv;
	@InjectView(R.id.cholesterol_tv)
	TextView mCholesterolTv;
	@InjectView(R.id.hdl_c_tv)
	TextView mHdlCTv;
	@InjectView(R.id.ldl_c_tv)
	TextView mLdlCTv;
	@InjectView(R.id.blood_fat_result_tv)
	TextView mBloodFatResultTv;
	@InjectView(R.id.blood_fat_advice_tv) 
	TextView mBloodFatAdviceTv;

	// Takes the first stored row whose tag is uid + "health_assess", parses its JSON into a
	// HealthAssess and passes it to showData. A missing row, a query error or invalid JSON leaves
	// the views unchanged; errors are only printed.
	final void initHealthAssess() {
		// read database for health assess data at first
		RuntimeExceptionDao<JSONData, Integer> jsonDataDao = mainActivity.getHelper().getRuntimeExceptionDao(JSONData.class);
		QueryBuilder<JSONData, Integer> queryBuilder = jsonDataDao.queryBuilder();
		Where<JSONData, Integer> where = queryBuilder.where();
		JSONData data=null;
		try {
			where.eq("tag", appConfig.getUid() + "health_assess");
			data = queryBuilder.queryForFirst();
		} catch (SQLException e) {
			e.printStackTrace();
		}
		if (data != null) {
			try {
				JSONObject jsonObject = new JSONObject(data.jsonData);
				HealthAssess healthAssess = new HealthAssess(jsonObject);
				if (healthAssess != null) {
					showData(healthAssess);
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		
	}
	
	// Each section is filled only when its object is non-null. Within a section, measurement lines
	// are set only when their value is non-empty, but the result and advice lines are always set
	// from the object, even when that text is empty.
	public void showData(HealthAssess healthAssess) {
		// Returns when the fragment has no activity, because getString needs one and the network
		// callback can arrive after the fragment detaches.
		if (getActivity() == null) {
			return;
		}
		
		Weight weight = healthAssess.getWeight();
		if (weight != null) {
			String weightText = null;
			// Example: weight "60" and standard "55" give the weight label + "60kg(" + the
			// standard label + "55kg)". A standard that already contains "kg" is used as-is,
			// without its label.
			if (weight.getWeight() != null && !weight.getWeight().equals("")) {
				if(weight.getWeight().contains("kg"))
				weightText = getString(R.string.weight_with_colon)
						+ weight.getWeight();
				else
					weightText = getString(R.string.weight_with_colon)
					+ weight.getWeight() + "kg";
				String standardWeight = null;
				if (weight.getStandard().contains("kg"))
					standardWeight = weight.getStandard();
				else
					standardWeight = getString(R.string.standard_weight_with_colon)
								+ weight.getStandard() + "kg";
				weightText = weightText + "(" + standardWeight + ")";
				mWeightTv.setText(weightText);
			}
			try {
				// The sign of the adjustment picks the advice. "2.5" selects the lose text and
				// "-1" the gain text, each with the original string inserted, while "0" shows
				// please_keep.
				float adjust = Float.parseFloat(weight.getAdjustment());
				if (adjust > 0) {
					mWeightAdviceTv.setText(getString(R.string.weight_advice_lose,
							weight.getAdjustment()));
				} else if (adjust < 0) {
					mWeightAdviceTv.setText(getString(R.string.weight_advice_gain,
							weight.getAdjustment()));
				} else {
					mWeightAdviceTv.setText(R.string.please_keep);
				}
			} catch (NumberFormatException nfe) {
				// if adjust value is not a float, display message directly.
				mWeightAdviceTv.setText(weight.getAdjustment());
			}
			if (weight.getBmi() != null && !weight.getBmi().equals("")) {
				mBmiTv.setText(getString(R.string.bmi_with_colon)
						+ weight.getBmi());
			}
			mWeightResultTv.setText(weight.getSize());
			// Body fat gets "%" appended and visceral fat gets "级"; an empty value leaves that
			// line unchanged.
			if (!TextUtils.isEmpty(weight.getBodyFatValue())) {
				mBodyFatTv.setText(getString(R.string.body_fat_with_colon)
						+ weight.getBodyFatValue() + "%");
			}
			if (!TextUtils.isEmpty(weight.getVisceralFatValue())) {
				mVisceralFatTv.setText(getString(R.string.visceral_fat_with_colon)
						+ weight.getVisceralFatValue() + "级");
			}
			// These two views take the body fat and visceral fat texts, not the judge and result
			// pair used by the other sections.
			mFatResultTv.setText(weight.getBodyFat());
			mFatAdviceTv.setText(weight.getVisceralFat());
		}
		
		BloodSugar bloodSugar = healthAssess.getBloodSugar();
		if (bloodSugar != null) {
			// Glucose and blood fat values get "mmol/L" appended; a null or empty value leaves the
			// line as it was.
			if (!TextUtils.isEmpty(bloodSugar.getFastingGlucose())) {
				mFbgTv.setText(getString(R.string.fasting_blood_glucose_with_colon) 
					+ bloodSugar.getFastingGlucose() + "mmol/L");
			}
			if (!TextUtils.isEmpty(bloodSugar.getPostprandialGlucose())) {
				mPbgTv.setText(getString(R.string.postprandial_blood_glucose_with_colon) 
					+ bloodSugar.getPostprandialGlucose() + "mmol/L");
			}
			mBloodSugarResultTv.setText(bloodSugar.getJudge());
			mBloodSugarAdviceTv.setText(bloodSugar.getResult());
		}
		
		BloodFat bloodFat = healthAssess.getBloodFat();
		if (bloodFat != null) {
			if (!TextUtils.isEmpty(bloodFat.getTriglycerides())) {
				mTriglycerideTv.setText(getString(R.string.triglyceride_with_colon) 
					+ bloodFat.getTriglycerides() + "mmol/L");
			}
			if (!TextUtils.isEmpty(bloodFat.getCholesterol())) {
				mCholesterolTv.setText(getString(R.string.cholesterol_with_colon) 
					+ bloodFat.getCholesterol() + "mmol/L");
			}
			if (!TextUtils.isEmpty(bloodFat.getHdlC())) {
				mHdlCTv.setText(getString(R.string.hdl_c_with_colon) 
					+ bloodFat.getHdlC() + "mmol/L");
			}
			if (!TextUtils.isEmpty(bloodFat.getLdlC())) {
				mLdlCTv.setText(getString(R.string.ldl_c_with_colon) 
					+ bloodFat.getLdlC() + "mmol/L");
			}
			mBloodFatResultTv.setText(bloodFat.getJudge());
			mBloodFatAdviceTv.setText(bloodFat.getResult());
		}
		
		BloodPressure bloodPressure = healthAssess.getBloodPressure();
		if (bloodPressure != null) {
			// Pressure values get "mmHg" appended and are likewise skipped when empty.
			if (!TextUtils.isEmpty(bloodPressure.getSystolicPressure())) {
				mSystolicBloodPressureTv.setText(getString(R.string.systolic_blood_pressure_with_colon) 
					+ bloodPressure.getSystolicPressure() + "mmHg");
			}
			if (!TextUtils.isEmpty(bloodPressure.getDiastolicPressure())) {
				mDiastolicBloodPressureTv.setText(getString(R.string.diastolic_blood_pressure_with_colon) 
					+ bloodPressure.getDiastolicPressure() + "mmHg");
			}
			mBloodPressureResultTv.setText(bloodPressure.getJudge());
			mBloodPressureAdviceTv.setText(bloodPressure.getResult());
		}
	}
}
