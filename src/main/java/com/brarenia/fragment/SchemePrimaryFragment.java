/*
 * A primary fragment with an empty body that names SchemePagerFragment through its FragmentClass
 * annotation.
 */
package com.brarenia.fragment;

import com.brarenia.fakeactionbar.PrimaryFragment;
import com.brarenia.fakeactionbar.PrimaryFragment.FragmentClass;

@FragmentClass(fragmentClass = SchemePagerFragment.class)
public class SchemePrimaryFragment  extends PrimaryFragment{

}
