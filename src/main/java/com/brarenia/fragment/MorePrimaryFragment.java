/*
 * Top-level entry for the more section; FragmentClass points it at MorePagerFragment, and it adds
 * no code.
 */
package com.brarenia.fragment;

import com.brarenia.fakeactionbar.PrimaryFragment;
import com.brarenia.fakeactionbar.PrimaryFragment.FragmentClass;

@FragmentClass(fragmentClass = MorePagerFragment.class)
public class MorePrimaryFragment extends PrimaryFragment {

}
