package com.brarenia.nutrition;

import android.content.DialogInterface;
import android.content.Intent;

import com.brarenia.activity.LoginActivity;

/**
 * Login button of the login prompt; it opens LoginActivity.
 */
class NutritionChildHistoryActivity$3 implements DialogInterface.OnClickListener
{
    final NutritionChildHistoryActivity activity;
    
    NutritionChildHistoryActivity$3(final NutritionChildHistoryActivity activity) {
        this.activity = activity;
    }
    
    @Override
    public void onClick(final DialogInterface dialogInterface, final int which) {
        // This activity stays on the back stack. The range dialog must be opened again after
        // logging in.
        final Intent intent = new Intent(this.activity, LoginActivity.class);
        this.activity.startActivity(intent);
    }
}
