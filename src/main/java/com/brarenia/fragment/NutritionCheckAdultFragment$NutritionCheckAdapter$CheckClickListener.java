/*
 * Handles clicks on one checkbox in the nutrition list. It writes the toggled flag into listChilds
 * at the stored positions and tracks the flag locally so repeated clicks alternate.
 */
package com.brarenia.fragment;

import android.view.View;

class NutritionCheckAdultFragment$NutritionCheckAdapter$CheckClickListener
  implements View.OnClickListener
{
  final NutritionCheckAdultFragment$NutritionCheckAdapter adapter;
  /**
   * Seeded from the row's map at bind time; anything other than "0" counts as checked, so the
   * first click on such a row stores "0".
   */
  String checks;
  final int groupPosition;
  final int childPosition;

  NutritionCheckAdultFragment$NutritionCheckAdapter$CheckClickListener(NutritionCheckAdultFragment$NutritionCheckAdapter adapter, String checks, int groupPosition, int childPosition)
  {
    this.adapter=adapter;this.checks=checks;this.groupPosition=groupPosition;this.childPosition=childPosition;
  }
  
  // Toggles the item's "check" flag between "0" and "1"
  public void onClick(View view)
  {
    if (checks.equals("0")) {
      adapter.fragment.listChilds.get(groupPosition).get(childPosition).put("check", "1");
      checks = "1";
    } else {
      adapter.fragment.listChilds.get(groupPosition).get(childPosition).put("check", "0");
      checks = "0";
    }
  }
}
