/*
 * A pager screen set up through @FPager with CommunityTabFragment as its page class.
 */
package com.brarenia.fragment;

import com.brarenia.fakeactionbar.FPager;
import com.brarenia.fakeactionbar.PagerFragment;

@FPager(fragmentClasses = CommunityTabFragment.class)
public class CommunityPagerFragment extends PagerFragment {

}
