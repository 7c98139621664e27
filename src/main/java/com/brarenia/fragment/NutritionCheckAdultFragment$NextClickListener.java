/*
 * Moves the fragment's three-page checklist forward one page per click. It reads and writes the
 * fragment's shared currentIndex, swaps the header background, shows one of the three expandable
 * lists and adjusts the Previous and Next buttons. PreviousClickListener undoes each step, so both
 * listeners must keep the same mapping from index to list.
 */
package com.brarenia.fragment;

import android.view.View;

import com.brarenia.yymadult.R;

/**
 * Forward counterpart of PreviousClickListener. Each case sets the index, header background,
 * visible list and buttons.
 */
class NutritionCheckAdultFragment$NextClickListener
  implements View.OnClickListener
{
  final NutritionCheckAdultFragment fragment;

  NutritionCheckAdultFragment$NextClickListener(NutritionCheckAdultFragment fragment)
  {
    this.fragment=fragment;
  }
  
  // Steps forward one page: 0 -> 1 (live status), 1 -> 2 (other)
  public void onClick(View v)
  {
    // Logs the page index before it changes.
    timber.log.Timber.d("当前：%s", new Object[] { Integer.valueOf(fragment.currentIndex) });
    // On page 2 the default case applies and nothing happens; Next is also hidden there.
    switch (fragment.currentIndex) {
    case 0: 
      fragment.currentIndex = 1;
      fragment.ll_recipecheck_head0.setBackgroundResource(R.drawable.bg_nutrient_check_live);
      fragment.expandList.setVisibility(View.GONE);
      fragment.expandListStatus.setVisibility(View.VISIBLE);
      fragment.expandListOther.setVisibility(View.GONE);
      // Leaving page 0 shows Previous, which PreviousClickListener hides again on return to page
      // 0.
      fragment.btn_Last.setVisibility(View.VISIBLE);
      return;
    case 1: 
      fragment.currentIndex = 2;
      fragment.ll_recipecheck_head0.setBackgroundResource(R.drawable.bg_nutrient_check_angiocarpy);
      fragment.expandList.setVisibility(View.GONE);
      fragment.expandListStatus.setVisibility(View.GONE);
      fragment.expandListOther.setVisibility(View.VISIBLE);
      // Next is hidden on the last page; stepping back from page 2 shows it again.
      fragment.btn_Next.setVisibility(View.GONE);
      return;
    default: 
      return;
    }
  }
}
