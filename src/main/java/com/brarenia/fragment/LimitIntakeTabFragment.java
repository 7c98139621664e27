/*
 * Groups the alcohol, sugar and solid-fat limit screens as tabs under one titled TabFragment. Each
 * fragment in the list is matched by position with the tab label in names.
 */
package com.brarenia.fragment;

import com.brarenia.fakeactionbar.FTab;
import com.brarenia.fakeactionbar.FTitle;
import com.brarenia.fakeactionbar.TabFragment;
import com.brarenia.yymadult.R;

@FTab(fragments = { LimitIntakeAlcoholFragment.class,
		LimitIntakeSugarFragment.class, LimitIntakeSolidFatFragment.class }, names = {
		"酒精", "食糖", "固态脂肪" })
@FTitle(R.string.limit_intake)
public class LimitIntakeTabFragment extends TabFragment {
}
