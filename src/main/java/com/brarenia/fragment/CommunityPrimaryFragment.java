/*
 * Primary-level entry whose @FragmentClass annotation points at CommunityPagerFragment, which
 * hosts the community tabs.
 */
package com.brarenia.fragment;

import com.brarenia.fakeactionbar.PrimaryFragment;
import com.brarenia.fakeactionbar.PrimaryFragment.FragmentClass;

@FragmentClass(fragmentClass = CommunityPagerFragment.class)
public class CommunityPrimaryFragment extends PrimaryFragment {

}
