/*
 * Hosts three child fragments (FoodSearchFragment, OvereatFragment, LimitIntakeTabFragment) in a
 * FragmentTabHost and switches them with three TextView buttons rather than the host's own tab
 * indicators. onCreateView inflates the layout, registers the tabs, selects tab 0 and looks up the
 * buttons. onActivityCreated then attaches the click listeners, so it relies on onCreateView
 * having run first. On each click every button icon is reset to its normal drawable, then the
 * tapped button gets its highlighted drawable and the matching tab index is selected.
 */
package com.brarenia.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTabHost;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.brarenia.AppConfig;
import com.brarenia.activity.MainActivity;
import com.brarenia.yymadult.R;

public class CuisineFragment extends Fragment implements View.OnClickListener {

	/* 主view */
	private View mainView;

	/* 主Activity */
	private MainActivity mainActivity;

	/**
	 * Built in onCreateView with getChildFragmentManager, so the tab fragments are children of
	 * this fragment and are shown inside R.id.realcontent.
	 */
	private FragmentTabHost mTabHost;

	/* 三个按钮 */
	private TextView btn_Total_Two = null;
	private TextView btn_Total_Three = null;
	private TextView btn_Total_Four = null;

	/* config */
	private AppConfig config = null;

	/**
	 * 控制
	 */
	private void controlSystem() {
		initData();
	}

	/**
	 * Resets all three buttons to their normal top icons; onClick calls it before highlighting
	 * one, so at most one button looks selected.
	 */
	private void initBtnColor() {

		btn_Total_Two.setCompoundDrawablesWithIntrinsicBounds(null,
				this.getResources().getDrawable(
						R.drawable.bottom_meishihui_icon02_normal), null, null);
		btn_Total_Three
				.setCompoundDrawablesWithIntrinsicBounds(
						null,
						this.getResources().getDrawable(
								R.drawable.bottom_meishihui_icon03_normal),
						null, null);
		btn_Total_Four.setCompoundDrawablesWithIntrinsicBounds(null,
				this.getResources().getDrawable(
						R.drawable.bottom_meishihui_icon04_normal), null, null);

	}

	/**
	 * Uses the buttons assigned in onCreateView; calling this before the view exists would hit
	 * null fields.
	 */
	private void initData() {
		btn_Total_Two.setOnClickListener(this);
		btn_Total_Four.setOnClickListener(this);
		btn_Total_Three.setOnClickListener(this);
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		this.mainActivity = (MainActivity) getActivity();
		controlSystem();
	}

	@Override
	public void onClick(View v) {

		// ttv1 selects tab 0, ttv2 tab 1 and ttv3 tab 2, in the order the tabs were added; any
		// other id does nothing.
		switch (v.getId()) {
		case R.id.ttv1:
			initBtnColor();
			btn_Total_Two.setCompoundDrawablesWithIntrinsicBounds(null,
					this.getResources().getDrawable(
							R.drawable.bottom_meishihui_icon02), null, null);
			mTabHost.setCurrentTab(0);
			break;
		case R.id.ttv2:
			initBtnColor();
			btn_Total_Three
					.setCompoundDrawablesWithIntrinsicBounds(
							null,
							this.getResources().getDrawable(
									R.drawable.bottom_meishihui_icon03), null,
							null);
			mTabHost.setCurrentTab(1);
			break;
		case R.id.ttv3:
			initBtnColor();
			btn_Total_Four.setCompoundDrawablesWithIntrinsicBounds(null,
					this.getResources().getDrawable(
							R.drawable.bottom_meishihui_icon04), null, null);
			mTabHost.setCurrentTab(2);
			break;
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		// Inflated with a null parent, so the root's layout params are not resolved against the
		// container.
		mainView = inflater.inflate(R.layout.cuisine, null);
		// 初始化
		mTabHost = (FragmentTabHost) mainView
				.findViewById(android.R.id.tabhost);
		// setup must come before addTab, because the host needs the fragment manager and content
		// id to create the tab fragments.
		mTabHost.setup(getActivity(), getChildFragmentManager(),
				R.id.realcontent);
		// 首页
		mTabHost.addTab(mTabHost.newTabSpec("Tab1").setIndicator("Tab1"),
				FoodSearchFragment.class, null);
		mTabHost.addTab(mTabHost.newTabSpec("Tab2").setIndicator("Tab2"),
				OvereatFragment.class, null);
		mTabHost.addTab(mTabHost.newTabSpec("Tab3").setIndicator("Tab3"),
				LimitIntakeTabFragment.class, null);
		// Tab 0 is selected at start, but no button icon is highlighted here, so the buttons show
		// their layout icons until the first click.
		mTabHost.setCurrentTab(0);

		/* tab按钮 */
		btn_Total_Two = (TextView) mainView.findViewById(R.id.ttv1);
		btn_Total_Three = (TextView) mainView.findViewById(R.id.ttv2);
		btn_Total_Four = (TextView) mainView.findViewById(R.id.ttv3);
		return mainView;
	}

}
