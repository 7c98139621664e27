/*
 * Primary fragment whose content class, ExpertsPagerFragment, is named only by its FragmentClass
 * annotation.
 */
package com.brarenia.fragment;

import com.brarenia.fakeactionbar.PrimaryFragment;
import com.brarenia.fakeactionbar.PrimaryFragment.FragmentClass;

@FragmentClass(fragmentClass = ExpertsPagerFragment.class)
public class ExpertsPrimaryFragment extends PrimaryFragment {

}
