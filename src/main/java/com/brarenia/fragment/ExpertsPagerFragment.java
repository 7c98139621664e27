/*
 * Pager over AssessTabFragment and ExpertsTabFragment, declared only through the FPager
 * annotation.
 */
package com.brarenia.fragment;

import com.brarenia.fakeactionbar.FPager;
import com.brarenia.fakeactionbar.PagerFragment;

@FPager(fragmentClasses = { AssessTabFragment.class, ExpertsTabFragment.class })
public class ExpertsPagerFragment extends PagerFragment {

}
