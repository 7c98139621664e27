/*
 * Declares, through FPager, a pager whose pages are the monitor tab and the heart-rate tab, in
 * that order.
 */
package com.brarenia.fragment;

import com.brarenia.fakeactionbar.FPager;
import com.brarenia.fakeactionbar.PagerFragment;

@FPager(fragmentClasses = { MonitorTabFragment.class, HeartRateTabFragment.class })
public class MonitorPagerFragment extends PagerFragment {

}
