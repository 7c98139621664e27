/*
 * Forwards a click on the view it is attached to into target.showPrevious(); the injector attaches
 * it to the left arrow button with the activity it was built for.
 */
package com.brarenia.nutrition;

import android.view.View;

final class NutritionChildHistoryActivity$$ViewInjector$1 implements View.OnClickListener
{
    final NutritionChildHistoryActivity target;
    
    NutritionChildHistoryActivity$$ViewInjector$1(final NutritionChildHistoryActivity target) {
        this.target = target;
    }
    
    @Override
    public void onClick(final View view) {
        this.target.showPrevious();
    }
}
