/*
 * Hosts five content tabs in a FragmentTabHost, four newsletter lists and an everyday food list,
 * switched by five text labels. onCreateView inflates the layout, and showView sets up the tabs in
 * the child fragment manager and finds the labels. onActivityCreated then makes this fragment the
 * click listener of each label. A click greys every label, colours the chosen one green and
 * selects the tab at the matching index.
 */
package com.brarenia.fragment;

import android.app.Activity;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTabHost;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.TextView;

import com.brarenia.yymadult.R;

public class YueYouNewsLetterFragment extends Fragment implements OnClickListener {
    private Activity mainActivity;
    private FragmentTabHost mTabHost;
    NewsLetterListFragment1 mNewsLetterListFragment1;
    NewsLetterListFragment2 mNewsLetterListFragment2;
    NewsLetterListFragment3 mNewsLetterListFragment3;
    NewsLetterListFragment4 mNewsLetterListFragment4;
    EveryDayFoodFragment mEveryDayFragment;
    private View mainView;
    private TextView tvOne = null;
    private TextView tvTwo = null;
    private TextView tvThree = null;
    private TextView tvFour = null;
    private TextView tvFive = null;

    private void controlSystem() {
        initData();
    }

    /**
     * Resets all five labels to grey before one is highlighted, so after any click exactly one
     * label shows the selected colour.
     */
    private void initBtnColor() {
        tvOne.setTextColor(Color.parseColor("#999999"));
        tvTwo.setTextColor(Color.parseColor("#999999"));
        tvThree.setTextColor(Color.parseColor("#999999"));
        tvFour.setTextColor(Color.parseColor("#999999"));
        tvFive.setTextColor(Color.parseColor("#999999"));
    }

    private void initData() {
        // This runs from onActivityCreated, after showView has found the labels; called before
        // that, each label would still be null.
        tvOne.setOnClickListener(this);
        tvTwo.setOnClickListener(this);
        tvFour.setOnClickListener(this);
        tvThree.setOnClickListener(this);
        tvFive.setOnClickListener(this);

    }

    private void showView() {
        mTabHost = (FragmentTabHost) mainView.findViewById(android.R.id.tabhost);
        // Tabs render into realcontent through the child fragment manager. The order added here
        // fixes the indices that onClick uses, from ttv1 at 0 to ttv5 at 4.
        mTabHost.setup(getActivity(), getChildFragmentManager(), R.id.realcontent);
        mTabHost.addTab(mTabHost.newTabSpec("Tab1").setIndicator("Tab1"), NewsLetterListFragment1.class, null);
        mTabHost.addTab(mTabHost.newTabSpec("Tab2").setIndicator("Tab2"), NewsLetterListFragment2.class, null);
        mTabHost.addTab(mTabHost.newTabSpec("Tab3").setIndicator("Tab3"), NewsLetterListFragment3.class, null);
        mTabHost.addTab(mTabHost.newTabSpec("Tab4").setIndicator("Tab4"), NewsLetterListFragment4.class, null);
        mTabHost.addTab(mTabHost.newTabSpec("Tab5").setIndicator("Tab5"), EveryDayFoodFragment.class, null);
        // Starts on the first tab. Label colours change only in onClick.
        mTabHost.setCurrentTab(0);

        tvOne = (TextView) mainView.findViewById(R.id.ttv1);
        tvTwo = (TextView) mainView.findViewById(R.id.ttv2);
        tvThree = (TextView) mainView.findViewById(R.id.ttv3);
        tvFour = (TextView) mainView.findViewById(R.id.ttv4);
        tvFive = (TextView) mainView.findViewById(R.id.ttv5);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        controlSystem();
    }

    @Override
    public void onClick(View v) {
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

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The view is inflated without a parent and kept in mainView for the lookups in showView.
        mainView = inflater.inflate(R.layout.yueyounewsletter, null);
        showView();
        return mainView;
    }
}
