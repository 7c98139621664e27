/*
 * Handles clicks on one checkbox in the "other" list. It writes the toggled flag into
 * listChildsOther at its stored positions and keeps a local copy so successive clicks alternate.
 */
package com.brarenia.fragment;

import android.view.View;

class NutritionCheckAdultFragment$OtherAdapter$CheckClickListener
  implements View.OnClickListener
{
  final NutritionCheckAdultFragment$OtherAdapter adapter;
  /**
   * Taken from the row's map at bind time; any value but "0" counts as checked, so a first click
   * stores "0".
   */
  String checks;
  final int groupPosition;
  final int childPosition;

  NutritionCheckAdultFragment$OtherAdapter$CheckClickListener(NutritionCheckAdultFragment$OtherAdapter adapter, String checks, int groupPosition, int childPosition)
  {
    this.adapter=adapter;this.checks=checks;this.groupPosition=groupPosition;this.childPosition=childPosition;
  }
  
  // Toggles the item's "check" flag between "0" and "1"
  public void onClick(View view)
  {
    if (checks.equals("0")) {
      adapter.fragment.listChildsOther.get(groupPosition).get(childPosition).put("check", "1");
      checks = "1";
    } else {
      adapter.fragment.listChildsOther.get(groupPosition).get(childPosition).put("check", "0");
      checks = "0";
    }
  }
}
