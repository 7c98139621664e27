package com.brarenia.nutrition;

import android.content.DialogInterface;

/**
 * Cancel button of the login prompt; it leaves the screen as it is.
 */
class NutritionChildHistoryActivity$2 implements DialogInterface.OnClickListener
{
    final NutritionChildHistoryActivity activity;
    
    NutritionChildHistoryActivity$2(final NutritionChildHistoryActivity activity) {
        this.activity = activity;
    }
    
    /**
     * Empty on purpose: the dialog simply closes on cancel.
     */
    @Override
    public void onClick(final DialogInterface dialogInterface, final int which) {
    }
}
