/*
 * Handles clicks on one checkbox in the live-status list. It writes the toggled flag into the
 * fragment's listChildsStatus map at the stored group and child positions, and keeps its own copy
 * of the flag so repeated clicks keep alternating.
 */
package com.brarenia.fragment;

import android.view.View;

class NutritionCheckAdultFragment$LiveStatusCheckAdapter$CheckClickListener
  implements View.OnClickListener
{
  final NutritionCheckAdultFragment$LiveStatusCheckAdapter adapter;
  /**
   * Seeded with the flag read when the row was bound; any value other than "0" counts as checked,
   * so the first click on such a row stores "0".
   */
  String checks;
  final int groupPosition;
  final int childPosition;

  NutritionCheckAdultFragment$LiveStatusCheckAdapter$CheckClickListener(NutritionCheckAdultFragment$LiveStatusCheckAdapter adapter, String checks, int groupPosition, int childPosition)
  {
    this.adapter=adapter;this.checks=checks;this.groupPosition=groupPosition;this.childPosition=childPosition;
  }
  
  // Toggles the item's "check" flag between "0" and "1"
  public void onClick(View view)
  {
    if (checks.equals("0")) {
      adapter.fragment.listChildsStatus.get(groupPosition).get(childPosition).put("check", "1");
      checks = "1";
    } else {
      adapter.fragment.listChildsStatus.get(groupPosition).get(childPosition).put("check", "0");
      checks = "0";
    }
  }
}
