package com.brarenia.fragment;

/**
 * 吃多了?: how long which sport burns off a food. That job stands in FoodSportFragment, which
 * nothing else opens; this is the name under which the 方案 menu and CuisineFragment start it.
 */
public class OvereatFragment extends FoodSportFragment {
}
