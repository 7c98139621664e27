package com.brarenia.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;

import com.loopj.android.http.JsonHttpResponseHandler;
import com.brarenia.App;
import com.brarenia.bean.FactorData;
import com.brarenia.bean.FactorTime;
import com.brarenia.engine.NetEngine;
import com.brarenia.view.ChartBMIView;
import com.brarenia.view.ChartHWView;
import com.brarenia.view.ChartView;
import com.brarenia.yymadult.R;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * 生长曲线: height (chartView1..4), weight (chartView5..8) and BMI (chartView9..12) over the last
 * month, quarter, half year and year. Height and weight come from the child's examination
 * records (downtargetAdolescent), BMI from downBmi; times are the server's seconds. A plain
 * Fragment, like the other screens whose injector binds no action bar.
 */
public class GrowthCurveFragment extends Fragment {
	/** The span of the n-th chart of each row, in days. */
	static final int[] SPAN_DAYS = { 30, 91, 182, 365 };

	ChartView chartView1;
	ChartView chartView2;
	ChartView chartView3;
	ChartView chartView4;
	ChartHWView chartView5;
	ChartHWView chartView6;
	ChartHWView chartView7;
	ChartHWView chartView8;
	ChartBMIView chartView9;
	ChartBMIView chartView10;
	ChartBMIView chartView11;
	ChartBMIView chartView12;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.growth_curve, null);
		ButterKnife.inject(this, view);
		return view;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		String uid = App.getAppConfig().getUid() + "";
		final long now = System.currentTimeMillis();
		final long from = now - 365L * 24 * 3600 * 1000;
		NetEngine.downtargetAdolescent(uid, from, now,
				new JsonHttpResponseHandler() {
					@Override
					public void onSuccess(JSONArray response) {
						super.onSuccess(response);
						ChartView[] heightCharts = { chartView1, chartView2, chartView3, chartView4 };
						ChartHWView[] weightCharts = { chartView5, chartView6, chartView7, chartView8 };
						for (int n = 0; n < SPAN_DAYS.length; n++) {
							List<FactorTime> heights = new ArrayList<FactorTime>();
							List<FactorTime> weights = new ArrayList<FactorTime>();
							for (int i = 0; i < response.length(); i++) {
								JSONObject record = response.optJSONObject(i);
								if (within(record.optLong("rili"), n, now)) {
									String time = record.optString("rili");
									heights.add(new FactorTime(time, (int) Math.round(record.optDouble("height", 0))));
									weights.add(new FactorTime(time, (int) Math.round(record.optDouble("weight", 0))));
								}
							}
							heightCharts[n].setData(heights);
							weightCharts[n].setData(weights);
						}
					}
				});
		NetEngine.downBmi(uid, from, now, new JsonHttpResponseHandler() {
			@Override
			public void onSuccess(JSONArray response) {
				super.onSuccess(response);
				ChartBMIView[] bmiCharts = { chartView9, chartView10, chartView11, chartView12 };
				for (int n = 0; n < SPAN_DAYS.length; n++) {
					List<FactorData> bmis = new ArrayList<FactorData>();
					for (int i = 0; i < response.length(); i++) {
						JSONObject record = response.optJSONObject(i);
						if (within(record.optLong("riqi"), n, now)) {
							bmis.add(new FactorData(record.optString("bmi"), record.optString("riqi")));
						}
					}
					bmiCharts[n].setData(bmis);
				}
			}
		});
	}

	/** Whether a time in seconds falls inside the span of the n-th chart ending now (ms). */
	static boolean within(long seconds, int n, long now) {
		return seconds * 1000 >= now - SPAN_DAYS[n] * 24L * 3600 * 1000;
	}
}
