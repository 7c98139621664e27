/*
 * Pager with a single page, MoreTabFragment, declared through FPager.
 */
package com.brarenia.fragment;

import com.brarenia.fakeactionbar.FPager;
import com.brarenia.fakeactionbar.PagerFragment;

@FPager(fragmentClasses = MoreTabFragment.class)
public class MorePagerFragment extends PagerFragment {

}
