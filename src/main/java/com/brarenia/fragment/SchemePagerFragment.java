/*
 * A pager fragment whose only page, declared through FPager, is SchemeTabFragment.
 */
package com.brarenia.fragment;

import com.brarenia.fakeactionbar.FPager;
import com.brarenia.fakeactionbar.PagerFragment;

@FPager(fragmentClasses = { SchemeTabFragment.class})
public class SchemePagerFragment extends PagerFragment{

}
