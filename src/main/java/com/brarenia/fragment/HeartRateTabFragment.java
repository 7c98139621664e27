/*
 * Declares a tab container with HeartRateFragment as its single tab, titled by the sport-monitor
 * string.
 */
package com.brarenia.fragment;

import com.brarenia.fakeactionbar.FTab;
import com.brarenia.fakeactionbar.FTitle;
import com.brarenia.fakeactionbar.TabFragment;
import com.brarenia.yymadult.R;

@FTab(fragments = { HeartRateFragment.class }, names = { "运动监测" })
@FTitle(R.string.title_sport_monitor)
public class HeartRateTabFragment extends TabFragment {

}
