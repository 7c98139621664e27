/*
 * Tab container with a single tab, MoreFragment, labelled as more, with its title taken from
 * R.string.more.
 */
package com.brarenia.fragment;

import com.brarenia.fakeactionbar.FTab;
import com.brarenia.fakeactionbar.FTitle;
import com.brarenia.fakeactionbar.TabFragment;
import com.brarenia.yymadult.R;

@FTab(fragments = { MoreFragment.class }, names = { "更多" })
@FTitle(R.string.more)
public class MoreTabFragment extends TabFragment {

}
