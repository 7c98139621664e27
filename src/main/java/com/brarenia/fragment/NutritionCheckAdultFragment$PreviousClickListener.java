/*
 * Moves the checklist back one page per click, using the fragment's currentIndex, which it shares
 * with NextClickListener. From page 2 it returns to the live-status list and shows Next again;
 * from page 1 it returns to the nutrition list and hides itself. Each step also sets the header
 * background and the visibility of all three lists, so no earlier visibility state carries over.
 */
package com.brarenia.fragment;

import android.view.View;

import com.brarenia.yymadult.R;

/**
 * Back button handler. Pages are 0 nutrition, 1 live status and 2 other. Exactly one of the three
 * lists is visible.
 */
class NutritionCheckAdultFragment$PreviousClickListener
  implements View.OnClickListener
{
  final NutritionCheckAdultFragment fragment;

  NutritionCheckAdultFragment$PreviousClickListener(NutritionCheckAdultFragment fragment)
  {
    this.fragment=fragment;
  }
  
  // Steps back one page: 2 -> 1 (live status), 1 -> 0 (nutrition)
  public void onClick(View v)
  {
    // Logs the index before it changes.
    timber.log.Timber.d("当前：%s", new Object[] { Integer.valueOf(fragment.currentIndex) });
    // On page 0 the default case applies and nothing happens, which matches Previous being hidden
    // there.
    switch (fragment.currentIndex) {
    case 1: 
      // Page 0 has no earlier page, so Previous hides itself; NextClickListener shows it again
      // when leaving page 0.
      fragment.btn_Last.setVisibility(View.GONE);
      fragment.currentIndex = 0;
      fragment.ll_recipecheck_head0.setBackgroundResource(R.drawable.bg_nutrient_check_nutrient);
      fragment.expandList.setVisibility(View.VISIBLE);
      fragment.expandListStatus.setVisibility(View.GONE);
      fragment.expandListOther.setVisibility(View.GONE);
      return;
    case 2: 
      // Next was hidden on page 2, so it is shown again here.
      fragment.btn_Next.setVisibility(View.VISIBLE);
      fragment.currentIndex = 1;
      fragment.ll_recipecheck_head0.setBackgroundResource(R.drawable.bg_nutrient_check_live);
      fragment.expandList.setVisibility(View.GONE);
      fragment.expandListStatus.setVisibility(View.VISIBLE);
      fragment.expandListOther.setVisibility(View.GONE);
      return;
    default: 
      return;
    }
  }
}
