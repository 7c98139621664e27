/*
 * Declares a titled tab screen whose four tabs show the food, meal, day and sport-week collection
 * fragments, in order, under the names given.
 */
package com.brarenia.fragment;

import com.brarenia.fakeactionbar.FTab;
import com.brarenia.fakeactionbar.FTitle;
import com.brarenia.fakeactionbar.TabFragment;
import com.brarenia.yymadult.R;

@FTab(fragments = { CollectFoodFragment.class, CollectMealFragment.class, CollectDayFragment.class, CollectSportWeekFragment.class }, names = { "菜谱", "餐食谱",
		"日食谱", "运动计划" })
@FTitle(R.string.collect)
public class CollectTabFragment extends TabFragment {
	
}
