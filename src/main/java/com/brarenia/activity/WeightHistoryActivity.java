/*
 * Shows the stored body measurements as six bar graphs, one per metric, with a row of tabs
 * choosing which graph is visible. onCreate inflates the layout, binds views through ButterKnife,
 * attaches the tab listeners, then loads every HealthTrack row through the ORMLite DBHelper. Rows
 * without a date are dropped and each remaining row becomes one Bar in each graph, so all six
 * graphs hold bars for the same dates in the same order. The arrow buttons page all graphs
 * together, while the date label is always read from the weight graph. No tab is selected at
 * start, so graph visibility until the first tab click is what the layout declares.
 */
package com.brarenia.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.j256.ormlite.android.apptools.OrmLiteBaseActivity;
import com.brarenia.database.HealthTrack;
import com.brarenia.sqlite.DBHelper;
import com.brarenia.view.Bar;
import com.brarenia.view.BarGraph;
import com.brarenia.yymadult.R;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class WeightHistoryActivity extends OrmLiteBaseActivity<DBHelper> implements View.OnClickListener {
	
	/**
	 * Values passed to setDisplayType from onClick; a value outside one to six is stored but
	 * changes no button or graph.
	 */
	public static final int DISPLAY_TYPE_WEIGHT = 1;
	public static final int DISPLAY_TYPE_FAT = 2;
	public static final int DISPLAY_TYPE_BONE = 3;
	public static final int DISPLAY_TYPE_MUSCLE = 4;
	public static final int DISPLAY_TYPE_VISCERAL_FAT = 5;
	public static final int DISPLAY_TYPE_WATER = 6;

	/**
	 * Package-private so the view injector in the same package can assign these fields.
	 */
	BarGraph mWeightGraph;

	BarGraph mFatGraph;

	BarGraph mBoneGraph;

	BarGraph mMuscleGraph;

	BarGraph mVisceralGraph;

	BarGraph mWaterGraph;

	TextView mDateTv;

	TextView mWeightBt;

	TextView mFatBt;

	TextView mBoneBt;

	TextView mMuscleBt;

	TextView mVisceralFatBt;

	TextView mWaterBt;

	/**
	 * Written only by setDisplayType; it stays 0, matching no constant, until the first tab click.
	 */
	private int displayType;

	/**
	 * All six graphs must move together because showTitle reads only the weight graph; skipping
	 * one would leave it out of step with the label.
	 */
	void showPrevious() {
		mWeightGraph.showPrevious();
		mFatGraph.showPrevious();
		mBoneGraph.showPrevious();
		mMuscleGraph.showPrevious();
		mVisceralGraph.showPrevious();
		mWaterGraph.showPrevious();
		
		showTitle();
	}

	void showNext() {
		mWeightGraph.showNext();
		mFatGraph.showNext();
		mBoneGraph.showNext();
		mMuscleGraph.showNext();
		mVisceralGraph.showNext();
		mWaterGraph.showNext();

		showTitle();
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.weight_history);

		// Must follow setContentView so the views exist, and precede initOnClicks, which
		// dereferences the bound fields.
		ButterKnife.inject(this);

		initOnClicks();
		
		showLocal();
	}

	/**
	 * Only these six views get this activity as listener; the arrows get their own listeners from
	 * the injector.
	 */
	private void initOnClicks() {
		mWeightBt.setOnClickListener(this);
		mFatBt.setOnClickListener(this);
		mBoneBt.setOnClickListener(this);
		mMuscleBt.setOnClickListener(this);
		mVisceralFatBt.setOnClickListener(this);
		mWaterBt.setOnClickListener(this);
	}

	/**
	 * Loads every row at once; the returned list is then edited in place, so it must support
	 * removal through its iterator.
	 */
	private void showLocal() {
		DBHelper dbHelper = getHelper();
		List<HealthTrack> tracks = dbHelper.getHealthTrackDao().queryForAll();

		showHealthTracks(tracks);
	}

	/**
	 * The order matters: filter first, then fill the graphs, then set the title, since the title
	 * reads the year and month the weight graph has after setBars.
	 */
	private void showHealthTracks(List<HealthTrack> tracks) {
		clearHealthTracksWithoutDate(tracks);
		
		setDataToGraph(tracks);
		
		showTitle();
	}

	/**
	 * Removes through the iterator because removing from the list during iteration would throw
	 * ConcurrentModificationException. Example: rows dated d1, null, d2 leave d1, d2.
	 */
	private void clearHealthTracksWithoutDate(List<HealthTrack> tracks) {
		Iterator<HealthTrack> iterator=tracks.iterator();
		
		while (iterator.hasNext()) {
			HealthTrack track=iterator.next();
			if(track.getDate()==null){
				iterator.remove();
			}
		}
	}

	private void showTitle() {
		int year=mWeightGraph.getYear();
		int month=mWeightGraph.getMonth();
		
		// A year of 0 clears the label; otherwise year Y and month M give Y年M月, with the month not
		// zero-padded.
		String title=year==0?"":year+"年"+month+"月";
		
		mDateTv.setText(title);
	}

	/**
	 * Each track yields one bar in each of the six lists with the same date, so position i in
	 * every list describes the same record; values are passed on unconverted.
	 */
	private void setDataToGraph(List<HealthTrack> tracks) {
		List<Bar> weightBars=new ArrayList<Bar>();
		List<Bar> fatBars=new ArrayList<Bar>();
		List<Bar> boneBars=new ArrayList<Bar>();
		List<Bar> muscleBars=new ArrayList<Bar>();
		List<Bar> visceralBars=new ArrayList<Bar>();
		List<Bar> waterBars=new ArrayList<Bar>();
		
		for (HealthTrack healthTrack : tracks) {
			Bar weightBar=new Bar();
			weightBar.setValue(healthTrack.getWeight());
			weightBar.setDate(healthTrack.getDate());
			weightBars.add(weightBar);
			
			Bar fatBar=new Bar();
			fatBar.setValue(healthTrack.getBodyFat());
			fatBar.setDate(healthTrack.getDate());
			fatBars.add(fatBar);
			
			Bar boneBar=new Bar();
			boneBar.setValue(healthTrack.getBone());
			boneBar.setDate(healthTrack.getDate());
			boneBars.add(boneBar);
			
			Bar muscleBar=new Bar();
			muscleBar.setValue(healthTrack.getMuscle());
			muscleBar.setDate(healthTrack.getDate());
			muscleBars.add(muscleBar);
			
			Bar visceralBar=new Bar();
			visceralBar.setValue(healthTrack.getVisceralFat());
			visceralBar.setDate(healthTrack.getDate());
			visceralBars.add(visceralBar);
			
			Bar waterBar=new Bar();
			waterBar.setValue(healthTrack.getBodyWater());
			waterBar.setDate(healthTrack.getDate());
			waterBars.add(waterBar);
		}
		
		mWeightGraph.setBars(weightBars);
		mFatGraph.setBars(fatBars);
		mBoneGraph.setBars(boneBars);
		mMuscleGraph.setBars(muscleBars);
		mVisceralGraph.setBars(visceralBars);
		mWaterGraph.setBars(waterBars);
	}

	@Override
	public void onClick(View v) {
		// Ids not listed are ignored; the bone tab's layout id is skeletonBt.
		switch (v.getId()) {
		case R.id.weightBt:
			setDisplayType(DISPLAY_TYPE_WEIGHT);
			break;
		case R.id.fatBt:
			setDisplayType(DISPLAY_TYPE_FAT);
			break;
		case R.id.skeletonBt:
			setDisplayType(DISPLAY_TYPE_BONE);
			break;
		case R.id.muscleBt:
			setDisplayType(DISPLAY_TYPE_MUSCLE);
			break;
		case R.id.visceralFatBt:
			setDisplayType(DISPLAY_TYPE_VISCERAL_FAT);
			break;
		case R.id.waterBt:
			setDisplayType(DISPLAY_TYPE_WATER);
			break;
		}
	}

	/**
	 * Disables the chosen tab so it reads as selected and cannot be clicked again, and shows only
	 * its graph. GONE rather than INVISIBLE lets the visible graph take the freed space.
	 */
	private void setDisplayType(int displayType) {
		this.displayType = displayType;
		switch (this.displayType) {
		case DISPLAY_TYPE_WEIGHT:
			mWeightBt.setEnabled(false);
			mFatBt.setEnabled(true);
			mBoneBt.setEnabled(true);
			mMuscleBt.setEnabled(true);
			mVisceralFatBt.setEnabled(true);
			mWaterBt.setEnabled(true);
			
			mWeightGraph.setVisibility(View.VISIBLE);
			mFatGraph.setVisibility(View.GONE);
			mBoneGraph.setVisibility(View.GONE);
			mMuscleGraph.setVisibility(View.GONE);
			mVisceralGraph.setVisibility(View.GONE);
			mWaterGraph.setVisibility(View.GONE);
			break;
		case DISPLAY_TYPE_FAT:
			mWeightBt.setEnabled(true);
			mFatBt.setEnabled(false);
			mBoneBt.setEnabled(true);
			mMuscleBt.setEnabled(true);
			mVisceralFatBt.setEnabled(true);
			mWaterBt.setEnabled(true);
			
			mWeightGraph.setVisibility(View.GONE);
			mFatGraph.setVisibility(View.VISIBLE);
			mBoneGraph.setVisibility(View.GONE);
			mMuscleGraph.setVisibility(View.GONE);
			mVisceralGraph.setVisibility(View.GONE);
			mWaterGraph.setVisibility(View.GONE);
			break;
		case DISPLAY_TYPE_BONE:
			mWeightBt.setEnabled(true);
			mFatBt.setEnabled(true);
			mBoneBt.setEnabled(false);
			mMuscleBt.setEnabled(true);
			mVisceralFatBt.setEnabled(true);
			mWaterBt.setEnabled(true);
			
			mWeightGraph.setVisibility(View.GONE);
			mFatGraph.setVisibility(View.GONE);
			mBoneGraph.setVisibility(View.VISIBLE);
			mMuscleGraph.setVisibility(View.GONE);
			mVisceralGraph.setVisibility(View.GONE);
			mWaterGraph.setVisibility(View.GONE);
			break;
		case DISPLAY_TYPE_MUSCLE:
			mWeightBt.setEnabled(true);
			mFatBt.setEnabled(true);
			mBoneBt.setEnabled(true);
			mMuscleBt.setEnabled(false);
			mVisceralFatBt.setEnabled(true);
			mWaterBt.setEnabled(true);
			
			mWeightGraph.setVisibility(View.GONE);
			mFatGraph.setVisibility(View.GONE);
			mBoneGraph.setVisibility(View.GONE);
			mMuscleGraph.setVisibility(View.VISIBLE);
			mVisceralGraph.setVisibility(View.GONE);
			mWaterGraph.setVisibility(View.GONE);
			break;
		case DISPLAY_TYPE_VISCERAL_FAT:
			mWeightBt.setEnabled(true);
			mFatBt.setEnabled(true);
			mBoneBt.setEnabled(true);
			mMuscleBt.setEnabled(true);
			mVisceralFatBt.setEnabled(false);
			mWaterBt.setEnabled(true);
			
			mWeightGraph.setVisibility(View.GONE);
			mFatGraph.setVisibility(View.GONE);
			mBoneGraph.setVisibility(View.GONE);
			mMuscleGraph.setVisibility(View.GONE);
			mVisceralGraph.setVisibility(View.VISIBLE);
			mWaterGraph.setVisibility(View.GONE);
			break;
		case DISPLAY_TYPE_WATER:
			mWeightBt.setEnabled(true);
			mFatBt.setEnabled(true);
			mBoneBt.setEnabled(true);
			mMuscleBt.setEnabled(true);
			mVisceralFatBt.setEnabled(true);
			mWaterBt.setEnabled(false);
			
			mWeightGraph.setVisibility(View.GONE);
			mFatGraph.setVisibility(View.GONE);
			mBoneGraph.setVisibility(View.GONE);
			mMuscleGraph.setVisibility(View.GONE);
			mVisceralGraph.setVisibility(View.GONE);
			mWaterGraph.setVisibility(View.VISIBLE);
			break;
		}
	}
}
