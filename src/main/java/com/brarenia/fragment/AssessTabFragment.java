/*
 * Shows a titled tab screen whose four tabs, in the order of the FTab names, open
 * DietaryAssessFragment, HealthTrackFragment, NutrientsLackFragment and HeredityAssessFragment.
 */
package com.brarenia.fragment;

import com.brarenia.fakeactionbar.FTab;
import com.brarenia.fakeactionbar.FTitle;
import com.brarenia.fakeactionbar.TabFragment;
import com.brarenia.yymadult.R;

@FTab(names = { "膳食", "生理", "营养不足", "遗传" }, fragments = { DietaryAssessFragment.class, HealthTrackFragment.class, NutrientsLackFragment.class, HeredityAssessFragment.class })
@FTitle(R.string.title_assess)
public class AssessTabFragment extends TabFragment {

}
