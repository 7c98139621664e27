/*
 * Shows a month-paged history of HealthTrack records as four bar graphs, with one graph visible at
 * a time. After the activity is created, showLocal loads every stored record, drops records
 * without a date, turns each record into one bar per graph and writes the month title. The type
 * buttons go through onClick to setDisplayType, which swaps the visible graph. The arrow buttons,
 * wired by the injector, page all four graphs together, and the title is read from mHeartGraph
 * alone.
 */
package com.brarenia.fragment;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.TextView;

import com.brarenia.activity.MainActivity;
import com.brarenia.database.HealthTrack;
import com.brarenia.fakeactionbar.FLayout;
import com.brarenia.fakeactionbar.FTitle;
import com.brarenia.fakeactionbar.FakeActionBarFragment;
import com.brarenia.view.Bar;
import com.brarenia.view.BarGraph;
import com.brarenia.yymadult.R;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

@FLayout(R.layout.heart_rate_pedometer_history)
@FTitle(R.string.heart_rate_pedometer_history)
public class HeartRateHistoryFragment extends FakeActionBarFragment implements
		View.OnClickListener {
	public static final int DISPLAY_TYPE_HEART = 1;
	public static final int DISPLAY_TYPE_STEP = 2;
	public static final int DISPLAY_TYPE_RATE = 3;
	public static final int DISPLAY_TYPE_DISTANCE = 4;

	private List<List<HealthTrack>> mHealthTrackListList = new ArrayList<List<HealthTrack>>();
	/**
	 * Holds one of the DISPLAY_TYPE_* values once a button is pressed. It starts at 0, which
	 * matches no case, so until then the graphs keep whatever visibility the layout gives them.
	 */
	private int displayType;

	// ///////////////////
	// VIEWS
	// ///////////////////

	BarGraph mHeartGraph;
	BarGraph mStepGraph;
	BarGraph mRateGraph;
	BarGraph mDistanceGraph;

	TextView mDateTv;

	Button mHeartBt;

	Button mStepBt;
	Button mRateBt;

	Button mDistanceBt;

	ImageButton mLeftArrowBt;
	ImageButton mRightArrowBt;

	/**
	 * Steps all four graphs back together and then refreshes the title from mHeartGraph. Paging
	 * only some of the graphs would let the hidden ones drift from the title.
	 */
	void showPrevious() {
		mHeartGraph.showPrevious();
		mStepGraph.showPrevious();
		mRateGraph.showPrevious();
		mDistanceGraph.showPrevious();
		showTitle();
	}

	void showNext() {
		mHeartGraph.showNext();
		mStepGraph.showNext();
		mRateGraph.showNext();
		mDistanceGraph.showNext();
		showTitle();
	}

	/**
	 * Removes items through the iterator so the list can change while it is being walked; calling
	 * list.remove inside a for-each loop would throw ConcurrentModificationException. The caller's
	 * list is changed in place, so it must be mutable.
	 */
	private void clearHealthTracksWithoutDate(List<HealthTrack> healthTracks) {

		Iterator<HealthTrack> it = healthTracks.iterator();
		while (it.hasNext()) {
			HealthTrack item = it.next();
			if (item.getDate() == null) {
				it.remove();
			}
		}
	}

	/**
	 * Builds four parallel bar lists with one bar per record, in list order, and each bar carries
	 * the record's date. The third graph's bars take getFbg as the value and getPbg as the larger
	 * value. An empty list gives every graph an empty bar list.
	 */
	private void setDataToGraph(List<HealthTrack> healthTracks) {
		List<Bar> barForWeight = new ArrayList<Bar>();
		List<Bar> barForBodyFat = new ArrayList<Bar>();
		List<Bar> barForBloodSugar = new ArrayList<Bar>();
		List<Bar> barForBloodCholestern = new ArrayList<Bar>();

		for (HealthTrack h : healthTracks) {
			{
				Bar b = new Bar();
				b.setValue(h.getWeight());
				b.setDate(h.getDate());
				barForWeight.add(b);
			}

			{
				Bar b = new Bar();
				b.setValue(h.getBodyFat());
				b.setDate(h.getDate());
				barForBodyFat.add(b);
			}

			{
				Bar b = new Bar();
				b.setValue(h.getFbg());
				b.setLargerValue(h.getPbg());
				b.setDate(h.getDate());
				barForBloodSugar.add(b);
			}

			{
				Bar b = new Bar();
				b.setValue(h.getCholesterol());
				b.setDate(h.getDate());
				barForBloodCholestern.add(b);
			}
		}

		mHeartGraph.setBars(barForWeight);

		mStepGraph.setBars(barForBodyFat);

		mRateGraph.setBars(barForBloodSugar);

		mDistanceGraph.setBars(barForBloodCholestern);

	}

	/**
	 * Enables every type button except the chosen one and shows only the chosen graph. For
	 * example, DISPLAY_TYPE_RATE (3) disables mRateBt and leaves only mRateGraph VISIBLE. An
	 * unknown value is stored but changes no view.
	 */
	private void setDisplayType(int displayType) {
		this.displayType = displayType;
		switch (this.displayType) {
		case HeartRateHistoryFragment.DISPLAY_TYPE_HEART:
			mHeartBt.setEnabled(false);
			mStepBt.setEnabled(true);
			mRateBt.setEnabled(true);
			mDistanceBt.setEnabled(true);
			mHeartGraph.setVisibility(View.VISIBLE);
			mStepGraph.setVisibility(View.GONE);
			mRateGraph.setVisibility(View.GONE);
			mDistanceGraph.setVisibility(View.GONE);
			break;
		case HeartRateHistoryFragment.DISPLAY_TYPE_STEP:
			mHeartBt.setEnabled(true);
			mStepBt.setEnabled(false);
			mRateBt.setEnabled(true);
			mDistanceBt.setEnabled(true);
			mHeartGraph.setVisibility(View.GONE);
			mStepGraph.setVisibility(View.VISIBLE);
			mRateGraph.setVisibility(View.GONE);
			mDistanceGraph.setVisibility(View.GONE);
			break;
		case HeartRateHistoryFragment.DISPLAY_TYPE_RATE:
			mHeartBt.setEnabled(true);
			mStepBt.setEnabled(true);
			mRateBt.setEnabled(false);
			mDistanceBt.setEnabled(true);
			mHeartGraph.setVisibility(View.GONE);
			mStepGraph.setVisibility(View.GONE);
			mRateGraph.setVisibility(View.VISIBLE);
			mDistanceGraph.setVisibility(View.GONE);
			break;
		case HeartRateHistoryFragment.DISPLAY_TYPE_DISTANCE:
			mHeartBt.setEnabled(true);
			mStepBt.setEnabled(true);
			mRateBt.setEnabled(true);
			mDistanceBt.setEnabled(false);
			mHeartGraph.setVisibility(View.GONE);
			mStepGraph.setVisibility(View.GONE);
			mRateGraph.setVisibility(View.GONE);
			mDistanceGraph.setVisibility(View.VISIBLE);
			break;
		default:
			break;
		}
	}

	private void showHealthTracks(List<HealthTrack> healthTracks) {
		// Delete data without date
		clearHealthTracksWithoutDate(healthTracks);
		setDataToGraph(healthTracks);
		showTitle();
	}

	/**
	 * Casts the host to MainActivity, so hosting this fragment in any other activity throws
	 * ClassCastException. The query runs on the calling thread.
	 */
	private void showLocal() {
		List<HealthTrack> healthTracks = ((MainActivity) getActivity())
				.getHelper().getHealthTrackDao().queryForAll();

		showHealthTracks(healthTracks);
	}

	/**
	 * A year of 0 from mHeartGraph gives an empty title. Otherwise year Y and month M join as Y年M月
	 * with no zero padding, so month 3 shows as 3月.
	 */
	private void showTitle() {
		int year = mHeartGraph.getYear();
		int month = mHeartGraph.getMonth();
		String title = null;

		if (year == 0) {
			title = "";
		} else {
			title = year + "年" + month + "月";
		}

		mDateTv.setText(title);

	}

	/**
	 * Makes this fragment the click handler for the four type buttons. The arrow buttons get their
	 * listeners from the injector instead.
	 */
	@Override
	protected void initView() {
		mHeartBt.setOnClickListener(this);
		mStepBt.setOnClickListener(this);
		mRateBt.setOnClickListener(this);
		mDistanceBt.setOnClickListener(this);
	}

	/**
	 * Loading waits until after super.onActivityCreated, so the host activity exists before
	 * showLocal casts it and asks it for the DAO.
	 */
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		showLocal();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.heartBt:
			setDisplayType(HeartRateHistoryFragment.DISPLAY_TYPE_HEART);
			break;
		case R.id.stepBt:
			setDisplayType(HeartRateHistoryFragment.DISPLAY_TYPE_STEP);
			break;
		case R.id.rateBt:
			setDisplayType(HeartRateHistoryFragment.DISPLAY_TYPE_RATE);
			break;

		case R.id.distanceBt:
			setDisplayType(HeartRateHistoryFragment.DISPLAY_TYPE_DISTANCE);
			break;
		default:
			break;
		}
	}

}
