/*
 * Top-level monitor entry whose FragmentClass annotation points at MonitorPagerFragment; it adds
 * no code of its own.
 */
package com.brarenia.fragment;

import com.brarenia.fakeactionbar.PrimaryFragment;
import com.brarenia.fakeactionbar.PrimaryFragment.FragmentClass;

@FragmentClass(fragmentClass = MonitorPagerFragment.class)
public class MonitorPrimaryFragment extends PrimaryFragment {

}
