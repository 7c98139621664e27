/*
 * Forwards a click on the view it is attached to into target.showNext(); the injector attaches it
 * to the right arrow button with the activity it was built for.
 */
package com.brarenia.nutrition;

import android.view.View;

final class NutritionChildHistoryActivity$$ViewInjector$2 implements View.OnClickListener
{
    final NutritionChildHistoryActivity target;
    
    NutritionChildHistoryActivity$$ViewInjector$2(final NutritionChildHistoryActivity target) {
        this.target = target;
    }
    
    @Override
    public void onClick(final View view) {
        this.target.showNext();
    }
}
