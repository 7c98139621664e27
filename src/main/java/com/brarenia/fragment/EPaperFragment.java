/*
 * Shows five child fragments in a FragmentTabHost and uses five TextViews as the tab buttons.
 * initView sets up the host and adds the tabs in a fixed order, so each tab's index is its
 * position in that order. onActivityCreated registers this fragment as the click listener for all
 * five labels. A click turns every label grey, colours the tapped one green and switches to the
 * matching tab index.
 */
package com.brarenia.fragment;

import android.app.Activity;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.FragmentTabHost;
import android.view.View;
import android.widget.TextView;

import com.brarenia.fakeactionbar.FLayout;
import com.brarenia.fakeactionbar.FTitle;
import com.brarenia.fakeactionbar.FakeActionBarFragment;
import com.brarenia.yymadult.R;

/**
 * 会刊
 */
@FLayout(R.layout.yueyounewsletter)
@FTitle(R.string.brarenia_journal)
public class EPaperFragment extends FakeActionBarFragment implements
		View.OnClickListener {

	FragmentTabHost mTabHost;

	TextView tvOne = null;

	TextView tvTwo = null;

	TextView tvThree = null;

	TextView tvFour = null;

	TextView tvFive = null;

	/**
	 * These fields are never assigned in this class; the tab host creates its own fragment
	 * instances from the classes passed to addTab.
	 */
	NewsLetterListFragment1 mNewsLetterListFragment1;
	NewsLetterListFragment2 mNewsLetterListFragment2;
	NewsLetterListFragment3 mNewsLetterListFragment3;
	NewsLetterListFragment4 mNewsLetterListFragment4;
	EveryDayFoodFragment mEveryDayFragment;

	private Activity mainActivity;

	private void controlSystem() {
		initData();
	}

	/**
	 * Resets every label to grey so that only the label recoloured right after this call stands
	 * out.
	 */
	private void initBtnColor() {
		tvOne.setTextColor(Color.parseColor("#999999"));
		tvTwo.setTextColor(Color.parseColor("#999999"));
		tvThree.setTextColor(Color.parseColor("#999999"));
		tvFour.setTextColor(Color.parseColor("#999999"));
		tvFive.setTextColor(Color.parseColor("#999999"));
	}

	private void initData() {
		tvOne.setOnClickListener(this);
		tvTwo.setOnClickListener(this);
		tvFour.setOnClickListener(this);
		tvThree.setOnClickListener(this);
		tvFive.setOnClickListener(this);
	}

	@Override
	protected void initView() {
		// Child fragments go into the realcontent container through the child fragment manager, so
		// they are nested inside this fragment.
		mTabHost.setup(getActivity(), getChildFragmentManager(), R.id.realcontent); // FragmentContainer
		mTabHost.addTab(mTabHost.newTabSpec("Tab1").setIndicator("Tab1"),
				NewsLetterListFragment1.class, null);
		mTabHost.addTab(mTabHost.newTabSpec("Tab2").setIndicator("Tab2"),
				NewsLetterListFragment2.class, null);
		mTabHost.addTab(mTabHost.newTabSpec("Tab3").setIndicator("Tab3"),
				NewsLetterListFragment3.class, null);
		mTabHost.addTab(mTabHost.newTabSpec("Tab4").setIndicator("Tab4"),
				NewsLetterListFragment4.class, null);
		mTabHost.addTab(mTabHost.newTabSpec("Tab5").setIndicator("Tab5"),
				EveryDayFoodFragment.class, null);
		// The first tab is selected, but its label is not highlighted; label colours change only
		// on click.
		mTabHost.setCurrentTab(0);

	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);

		controlSystem();
	}

	@Override
	public void onClick(View v) {
		// Cases map labels to tab indexes in the order they were added: ttv1 to 0 through ttv5 to
		// 4, the EveryDayFoodFragment tab. Clicks on any other view fall to the default and are
		// ignored.
		switch (v.getId()) {
		case R.id.ttv1:
			initBtnColor();
			tvOne.setTextColor(Color.parseColor("#6CB030"));
			mTabHost.setCurrentTab(0);
			break;
		case R.id.ttv2:
			initBtnColor();
			tvTwo.setTextColor(Color.parseColor("#6CB030"));
			mTabHost.setCurrentTab(1);
			break;
		case R.id.ttv3:
			initBtnColor();
			tvThree.setTextColor(Color.parseColor("#6CB030"));
			mTabHost.setCurrentTab(2);
			break;
		case R.id.ttv4:
			initBtnColor();
			tvFour.setTextColor(Color.parseColor("#6CB030"));
			mTabHost.setCurrentTab(3);
			break;

		case R.id.ttv5:
			initBtnColor();
			tvFive.setTextColor(Color.parseColor("#6CB030"));
			mTabHost.setCurrentTab(4);
			break;

		default:
			break;
		}

	}

}
