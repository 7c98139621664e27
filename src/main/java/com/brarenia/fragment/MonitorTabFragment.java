/*
 * Tab container with a single tab, MonitorFragment, labelled as monitoring, with its title taken
 * from R.string.title_monitor.
 */
package com.brarenia.fragment;

import com.brarenia.fakeactionbar.FTab;
import com.brarenia.fakeactionbar.FTitle;
import com.brarenia.fakeactionbar.TabFragment;
import com.brarenia.yymadult.R;

@FTab(fragments = { MonitorFragment.class }, names = { "监测" })
@FTitle(R.string.title_monitor)
public class MonitorTabFragment extends TabFragment {

}
