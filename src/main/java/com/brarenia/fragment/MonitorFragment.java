/*
 * Runs the monitoring screen: step count, a calorie ring and health indicators (weight, body fat,
 * BMI, blood fat, blood sugar, blood pressure). initView downloads the PHR to fill the calorie
 * ring. It then shows indicators cached in the JSONData table under uid + "health_indicators", and
 * requests homepage data for today's year, week and day, which it shows and writes back under the
 * same key on a background thread. Between onStart and onStop a local broadcast receiver updates
 * steps and calories. On the first start while the stored first-run flag is true, a full-screen
 * guide image covers the window until clicked.
 */
package com.brarenia.fragment;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.content.LocalBroadcastManager;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.j256.ormlite.stmt.QueryBuilder;
import com.j256.ormlite.stmt.Where;
import com.loopj.android.http.JsonHttpResponseHandler;
import com.brarenia.activity.MainActivity;
import com.brarenia.bean.Phr;
import com.brarenia.database.JSONData;
import com.brarenia.engine.NetEngine;
import com.brarenia.engine.NetEngine.NoNullJsonHandler;
import com.brarenia.fakeactionbar.FLayout;
import com.brarenia.fakeactionbar.FMenu;
import com.brarenia.fakeactionbar.FMenu.Position;
import com.brarenia.service.StepService;
import com.brarenia.util.DateUtil;
import com.brarenia.util.JSONUtils;
import com.brarenia.util.Utils;
import com.brarenia.view.CaloriesRing;
import com.brarenia.yymadult.R;

import java.sql.SQLException;

import org.json.JSONException;
import org.json.JSONObject;

import timber.log.Timber;

/**
 * The overflow menu is given as parallel arrays: index 0 pairs the Bluetooth scale label with
 * Fragment.class and id 1, and index 1 pairs the Bluetooth blood-pressure label with
 * BloodPressureMonitorFragment and id 2.
 */
@FLayout(R.layout.fragment_monitor)
@FMenu(
		// 溢出菜单中的子项
		names = { "蓝牙体重计", "蓝牙血压计" },
		fragments = { Fragment.class, BloodPressureMonitorFragment.class }, ids = { 1, 2 },
		positions = { Position.OVERFLOW, Position.OVERFLOW }, icons = { 0, 0 })
public class MonitorFragment extends BaseMonitorFragment {
	// Name of the private preferences file that holds the first-run flag for the guide image.
	private static final String SP_TAG = "moniTabFragment";

	/** 卡路里显示的view */
	CaloriesRing caloriesRing;
	/** 步数显示的textView */
    TextView stepsTv;
    /** 血脂显示的textView */
    TextView bloodFatTv;
    /** 体重显示的textView */
    TextView weightTv;
    /** 体重状态显示的textView */
    TextView weightJudgeTv;
    /** 体脂显示的textView */
    TextView bodyFatTv;
    /** 体脂状态显示的textView */
    TextView bodyFatJudgeTv;
    /** BMI显示的textView */
    TextView bmiTv;
    /** BMI状态显示的textView */
    TextView bmiJudgeTv;
    /** 血糖显示的textView */
    TextView bloodSugarTv;
    /** 血压显示的textView */
    TextView bloodPressureTv;

	private Context mContext;
	SharedPreferences mPreferences;
	// Read from the "isFristIn" key, which must match the key written when the guide is clicked.
	private boolean isFirstIn;
	// Set to true in onCreate and false in onStop, so the guide can only appear on the first
	// onStart after this instance is created.
	private boolean Tag;
	/** 引导图，移除后为null */
	private ImageView guideView;

	// 关联的Activity
	MainActivity mainActivity;
	
	/**
	 * 判断体脂、BMI指标等级
	 */
	private String getJudge(String value) {

        // Maps a level code to a label: "1" gives low, "3" high, "4" very high, and anything else,
        // for example "2" or an unknown code, gives normal.
        if (value.equals("1")) {
            return "偏低";
        } else if (value.equals("3")) {
            return "偏高";
        } else if (value.equals("4")) {
            return "超高";
        } else {
            return "正常";
        }
	}
	
	/**
	 * 判断体重指标等级
	 */
	private String getWeightJudge(String value) {
        // Same codes as getJudge, but with weight labels: "1" gives underweight, "3" overweight,
        // "4" obese, and anything else gives normal.
        if (value.equals("1")) {
            return "偏轻";
        } else if (value.equals("3")) {
            return "超重";
        } else if (value.equals("4")) {
            return "肥胖";
        } else {
            return "正常";
        }
    }

	/** 创建当前MonitorFragment实例 */
	public static MonitorFragment newInstance() {
		// Arguments are an empty Bundle.
		MonitorFragment fragment = new MonitorFragment();
		Bundle args = new Bundle();
		fragment.setArguments(args);
		return fragment;
	}

	/** 显示步数 */
    final void refreshStepsToday(int stepsToday) {
        // Appending "" turns the int into text, because setText(int) would treat the number as a
        // string resource id.
        stepsTv.setText(stepsToday + "");
    }

    /** 显示本地指标数据 */
	private void showLocalHealthIndicators() {
		JSONData jsonData = null;
		// Needs mainActivity, so this works only between onAttach and onDetach.
		QueryBuilder<JSONData, String> queryBuilder = mainActivity.getHelper().getJSONDataDao().queryBuilder();
		Where<JSONData, String> where = queryBuilder.where();
		try {
			where.eq("tag", appConfig.getUid() + "health_indicators");
			// queryForFirst returns null when no row matches, and SQL errors are logged. Either
			// way, nothing cached is shown.
			jsonData = queryBuilder.queryForFirst();
		} catch (SQLException e) {
			e.printStackTrace();
		}
		if (jsonData != null) {
			try {
				JSONObject jsonObject = new JSONObject(jsonData.jsonData);
				showHealthIndicators(jsonObject);
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
	}
	
	/** 检索及显示数据 */
	private void showOnline() {
		// Today is split into year, week of year and day of week, the three values the homepage
		// request takes.
		long currentTime = System.currentTimeMillis();
		int year = DateUtil.getYear(currentTime);
		int weekofYear = DateUtil.getWeekofYear(currentTime);
		int dayOfWeek = DateUtil.getDayofWeek(currentTime);
		NetEngine.getHomepage(appConfig.getUid(), year, weekofYear, dayOfWeek, new NoNullJsonHandler() {
			@Override
			public void onNoNullSuccess(JSONObject response) {
				String string = response.toString();
				// 按每段1000个字符分段输出日志
				for (int idx = 0; idx <= string.length(); idx += 1000) {
					int endIndex = idx + 1000;
					if (endIndex > string.length()) {
						endIndex = string.length();
					}
					Timber.d("获取到的首页第%s条：%s", idx + 1, string.substring(idx, endIndex));
				}
				// The reply can arrive after the fragment has left its activity or lost its views;
				// in that case nothing is shown or stored.
				final MainActivity activity = mainActivity;
				if (activity == null || getView() == null) {
					return;
				}
				try {
					// A reply without a "health_indicators" object throws here, so nothing is
					// shown or cached.
					final JSONObject jsonObject = response.getJSONObject("health_indicators");
					// The row key is uid + "health_indicators", the same key
					// showLocalHealthIndicators queries.
					final JSONData data = new JSONData(appConfig.getUid() + "health_indicators", "", "", appConfig.getUid(), jsonObject.toString());
					showHealthIndicators(jsonObject);
					new Thread(new Runnable() {
						@Override
						public void run() {
							// Uses the captured activity rather than mainActivity, which onDetach
							// may set to null before this thread runs.
							activity.getHelper().getRuntimeExceptionDao(JSONData.class).createOrUpdate(data);
						}
					}).start();
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		});
	}

	@Override
	protected void initView() {
		// The PHR reply is applied only while an activity is attached; it is stored in appConfig
		// and then supplies the ring's first value.
		NetEngine.downPhr("" + appConfig.getUid(), new JsonHttpResponseHandler() {
            @Override
            public void onSuccess(JSONObject response) {
                super.onSuccess(response);
                if (getActivity() != null) {
                    Phr phr = JSONUtils.getPhr(response);

                    appConfig.setPhr(phr);
                    // Calories are cut to one decimal: 123.46 * 10 = 1234.6, the int cast gives
                    // 1234, and 1234 / 10.0f is 123.4.
                    caloriesRing.setValues(appConfig.getPhr().getExee(),
                            (int) (StepService.getCalories()
                                    * 10)
                                    / 10.0f);
                }
            }
        });

		// Cached values are shown first, and the online reply replaces them if it arrives and
		// parses.
		showLocalHealthIndicators();
		showOnline();
	}

	// The cast throws ClassCastException if the host activity is not a MainActivity.
	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		// 关联Activity
        mainActivity = (MainActivity) activity;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// onCreate runs after onAttach, so getActivity is non-null here.
		mContext = getActivity();

        mPreferences = mContext.getSharedPreferences(SP_TAG, mContext.MODE_PRIVATE);
        isFirstIn = mPreferences.getBoolean("isFristIn", true);
        Tag = true;
	}

	@Override
	public void onDestroy() {
		// The guide was added to the activity's window, not to this fragment's views, so it is
		// removed here if it was never clicked.
		if (guideView != null) {
			getActivity().getWindowManager().removeViewImmediate(guideView);
			guideView = null;
		}
		super.onDestroy();
	}

	@Override
	public void onDetach() {
		super.onDetach();
		// Cleared so that late network callbacks find it null and skip their work.
		mainActivity = null;
	}

	@Override
	public void onStart() {
		super.onStart();
		// Registered here and unregistered in onStop, so the receiver is only active while the
		// fragment is started.
		registerReceiver();
		requestHeartRate();
        requestSteps();

        // Both conditions must hold: the stored first-run flag, and a start that has not yet been
        // followed by onStop.
        if (isFirstIn && Tag == true) {
            final WindowManager windowManager = getActivity().getWindowManager();
            WindowManager.LayoutParams layoutParams = new WindowManager.LayoutParams();

            final ImageView imageView = new ImageView(getActivity());
            // 设置图片
            imageView.setImageDrawable(getResources().getDrawable(R.drawable.adult_guide_two));
            // 使图片填满屏幕
            imageView.setScaleType(ImageView.ScaleType.FIT_XY);
            // Default LayoutParams are used, and the image is added straight to the window, so it
            // covers the whole screen. A click removes it.
            windowManager.addView(imageView, layoutParams);
            // Kept so that onDestroy can remove the image if it is still showing.
            guideView = imageView;
            imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // 点击后隐藏
                    if (guideView != null) {
                        windowManager.removeView(imageView);
                        guideView = null;
                    }
                    // Storing false stops the guide from appearing for later instances, because
                    // onCreate reads this key.
                    SharedPreferences.Editor editor = mPreferences.edit();
                    editor.putBoolean("isFristIn", false);
                    editor.commit();
                }
            });
        }
	}
	
	@Override
	public void onStop() {
		super.onStop();
		unregisterReceiver();
		// Prevents the guide from showing again when this instance restarts, even if it was never
		// clicked.
		Tag = false;
	}

	/** 注册步数\卡路里变化时的广播响应 */
	void registerReceiver() {
		// Listens for two actions, one for today's step count and one for calories.
		IntentFilter filter = new IntentFilter();
        filter.addAction("com.brarenia.StepService.ACTION_STEPS_TODAY_CHANGED");
        filter.addAction("com.brarenia.StepService.ACTION_CALORIES_CHANGED");
        LocalBroadcastManager.getInstance(getActivity()).registerReceiver(mReceiver, filter);
	}

	/** 显示指标 */
	public void showHealthIndicators(JSONObject jsonObject) {
        // Each indicator has its own try block, so a missing or malformed entry leaves only its
        // own views unchanged and the rest are still updated.
        Timber.d("格式：%s", jsonObject);
        try {
			weightTv.setText(jsonObject.getJSONObject("weight").getString("value"));
			weightJudgeTv.setText("体重 " + getWeightJudge(jsonObject.getJSONObject("weight").getString("level")));
		} catch (JSONException e) {
			// 如果返回结果出现异常，则无需显示
			e.printStackTrace();
		}
        
		try {
			// The body fat value is truncated toward zero and "%" is appended: 23.8 becomes "23%".
			bodyFatTv.setText((int)jsonObject.getJSONObject("body_fat").getDouble("value") + "%");
			bodyFatJudgeTv.setText("体脂 " + getJudge(jsonObject.getJSONObject("body_fat").getString("level")));
		} catch (JSONException e) {
			// 如果返回结果出现异常，则无需显示
			e.printStackTrace();
		}
        
		try {
			// BMI is truncated the same way: 24.9 becomes "24".
			bmiTv.setText((int)(jsonObject.getJSONObject("BMI").getDouble("value")) + "");
			bmiJudgeTv.setText("BMI " + getJudge(jsonObject.getJSONObject("BMI").getString("level")));
		} catch (JSONException e) {
			// 如果返回结果出现异常，则无需显示
			e.printStackTrace();
		}
        
		try {
			// Blood fat, blood sugar and blood pressure are shown as the raw value strings.
			bloodFatTv.setText(jsonObject.getJSONObject("blood_fat").getString("value"));
		} catch (JSONException e) {
			// 如果返回结果出现异常，则无需显示
			e.printStackTrace();
		}
		try {
			bloodSugarTv.setText(jsonObject.getJSONObject("blood_sugar").getString("value"));
		} catch (JSONException e) {
			// 如果返回结果出现异常，则无需显示
			e.printStackTrace();
		}
		try {
			bloodPressureTv.setText(jsonObject.getJSONObject("blood_pressure").getString("value"));
		} catch (JSONException e) {
			// 如果返回结果出现异常，则无需显示
			e.printStackTrace();
		}
	}

	
	void startWeight() {
		// Called by the click listener the injector sets on weightTv.
		startFragment(Utils.findWeightFragment(getActivity()));
	}

	/** 步数、卡路里变化的广播响应器 */
	BroadcastReceiver mReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            System.out.println("接到广播！！！");
            String action = intent.getAction();
            if ("com.brarenia.StepService.ACTION_STEPS_TODAY_CHANGED".equals(action)) {
                int stepsToday = intent.getIntExtra("steps", 0);
                refreshStepsToday(stepsToday);
            } else if ("com.brarenia.StepService.ACTION_CALORIES_CHANGED".equals(action)) {
                float calories = intent.getFloatExtra("calories", 0);
                // Uses the same one-decimal truncation as initView and reads the target from the
                // PHR in appConfig.
                caloriesRing.setValues(appConfig.getPhr().getExee(), (int) (calories * 10) / 10.0f);
            }
        }
    };
	
	void unregisterReceiver() {
		try {
			// Any exception from unregistering, for example when the receiver was never
			// registered, is logged and ignored.
			LocalBroadcastManager.getInstance(getActivity()).unregisterReceiver(mReceiver);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
